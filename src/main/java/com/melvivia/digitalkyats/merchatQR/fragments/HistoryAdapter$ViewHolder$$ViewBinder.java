/*
 * Wires one history row to its views: bind looks up each of the nine row views by resource id in
 * the given source and stores it, cast to the field's type, in the matching field of the row
 * holder, and unbind clears those same fields. The quoted field name is what ButterKnife reports
 * if a required view is missing or has the wrong type. bind must therefore run on an inflated row
 * layout before the holder reads any of these fields.
 */
package com.melvivia.digitalkyats.merchatQR.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

/**
 * T is bounded by HistoryAdapter.ViewHolder so the binder can write that holder's package-visible
 * fields directly.
 */
public class HistoryAdapter$ViewHolder$$ViewBinder<T extends HistoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair first finds the view, failing if it is absent, then casts it to the field's
        // type; field names do not always follow the id, as root_cons lands in rootCons and
        // txtName in userName.
        view = (View) finder.findRequiredView(source, R.id.root_cons, "field 'rootCons'");
        target.rootCons = (ConstraintLayout) finder.castView(view, R.id.root_cons, "field 'rootCons'");
        view = (View) finder.findRequiredView(source, R.id.imgAddrefund, "field 'imgAddrefund'");
        target.imgAddrefund = (ImageView) finder.castView(view, R.id.imgAddrefund, "field 'imgAddrefund'");
        view = (View) finder.findRequiredView(source, R.id.txtName, "field 'userName'");
        target.userName = (CustomTextView) finder.castView(view, R.id.txtName, "field 'userName'");
        view = (View) finder.findRequiredView(source, R.id.imgAddFavour, "field 'imgAddFavour'");
        target.imgAddFavour = (ImageView) finder.castView(view, R.id.imgAddFavour, "field 'imgAddFavour'");
        view = (View) finder.findRequiredView(source, R.id.amountText, "field 'amountText'");
        target.amountText = (CustomTextView) finder.castView(view, R.id.amountText, "field 'amountText'");
        view = (View) finder.findRequiredView(source, R.id.refundTv, "field 'refundTv'");
        target.refundTv = (CustomTextView) finder.castView(view, R.id.refundTv, "field 'refundTv'");
        view = (View) finder.findRequiredView(source, R.id.imgArrow, "field 'imgArrow'");
        target.imgArrow = (ImageView) finder.castView(view, R.id.imgArrow, "field 'imgArrow'");
        view = (View) finder.findRequiredView(source, R.id.amountTextcompany, "field 'amountTextcompany'");
        target.amountTextcompany = (CustomTextView) finder.castView(view, R.id.amountTextcompany, "field 'amountTextcompany'");
        view = (View) finder.findRequiredView(source, R.id.txtcompanyname, "field 'txtcompanyname'");
        target.txtcompanyname = (CustomTextView) finder.castView(view, R.id.txtcompanyname, "field 'txtcompanyname'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the holder's references to the row views; the fields must not
        // be read after this.
        target.rootCons = null;
        target.imgAddrefund = null;
        target.userName = null;
        target.imgAddFavour = null;
        target.amountText = null;
        target.refundTv = null;
        target.imgArrow = null;
        target.amountTextcompany = null;
        target.txtcompanyname = null;
    }
}
