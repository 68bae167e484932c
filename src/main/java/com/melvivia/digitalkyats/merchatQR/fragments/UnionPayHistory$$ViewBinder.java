/*
 * Connects the history fragment's annotated view fields to the views in its inflated layout and
 * releases them again. bind looks up each view by resource id, casts it to the field's type, and
 * stores it on the target. For txtCancel, imgSearch, imgSort and imgClose it also attaches a
 * debounced click listener that forwards to the target's single onViewClicked handler. unbind
 * clears the same fields, so it must run only after bind and before the fragment's views are
 * reused.
 */
package com.melvivia.digitalkyats.merchatQR.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter accepts UnionPayHistory or a subclass, so the same binder serves any fragment
 * that inherits those fields.
 */
public class UnionPayHistory$$ViewBinder<T extends UnionPayHistory>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws if the layout lacks the id, naming the field from the
        // description string; castView then checks that the found view is a ConstraintLayout.
        target.searchView = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.searchView, "field 'searchView'"), R.id.searchView, "field 'searchView'");
        target.edtSearch = (CustomEdittext) finder.castView((View) finder.findRequiredView(source, R.id.edtSearch, "field 'edtSearch'"), R.id.edtSearch, "field 'edtSearch'");
        // For clickable views the found view is kept in a local variable so that one lookup serves
        // both the field assignment and the listener registration.
        View view = (View) finder.findRequiredView(source, R.id.txtCancel, "field 'txtCancel' and method 'onViewClicked'");
        target.txtCancel = (CustomTextView) finder.castView(view, R.id.txtCancel, "field 'txtCancel'");
        // The debouncing listener collapses rapid repeated taps, so onViewClicked is not entered
        // twice for one burst of clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtSortCount = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txtSortCount, "field 'txtSortCount'"), R.id.txtSortCount, "field 'txtSortCount'");
        // The same local variable is reused for each clickable view; every assignment replaces the
        // previous lookup before its listener is set.
        view = (View) finder.findRequiredView(source, R.id.imgSearch, "field 'imgSearch' and method 'onViewClicked'");
        target.imgSearch = (ImageView) finder.castView(view, R.id.imgSearch, "field 'imgSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The field cons is filled from the id imageView5, so renaming either the field or the
        // layout id must keep this pairing.
        target.cons = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.imageView5, "field 'cons'"), R.id.imageView5, "field 'cons'");
        view = (View) finder.findRequiredView(source, R.id.imgSort, "field 'imgSort' and method 'onViewClicked'");
        target.imgSort = (ImageView) finder.castView(view, R.id.imgSort, "field 'imgSort'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.imgClose, "field 'imgClose' and method 'onViewClicked'");
        target.imgClose = (ImageView) finder.castView(view, R.id.imgClose, "field 'imgClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rvList, "field 'rvList'"), R.id.rvList, "field 'rvList'");
        target.txtTotalRecords = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txtTotalRecords, "field 'txtTotalRecords'"), R.id.txtTotalRecords, "field 'txtTotalRecords'");
        target.constNoRecord = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.consNoRecord, "field 'constNoRecord'"), R.id.consNoRecord, "field 'constNoRecord'");
        target.appCompatImageView2 = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.appCompatImageView2, "field 'appCompatImageView2'"), R.id.appCompatImageView2, "field 'appCompatImageView2'");
        target.progres = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progres, "field 'progres'"), R.id.progres, "field 'progres'");
    }

    /**
     * Setting every bound field to null drops the fragment's references to views of a destroyed
     * layout; code that touches these fields after unbind will hit null.
     */
    @Override
    public void unbind(T target) {
        target.searchView = null;
        target.edtSearch = null;
        target.txtCancel = null;
        target.txtSortCount = null;
        target.imgSearch = null;
        target.cons = null;
        target.imgSort = null;
        target.imgClose = null;
        target.rvList = null;
        target.txtTotalRecords = null;
        target.constNoRecord = null;
        target.appCompatImageView2 = null;
        target.progres = null;
    }
}
