/*
 * Connects SelectNearByLocationPayto's view fields and its single click handler to the inflated
 * layout for ButterKnife. bind looks up each id in the source, casts the view, and stores it on
 * the target. For clickable ids it also attaches a debounced listener that forwards to
 * onViewClicked, where the view id chooses the action. unbind later clears the stored fields so
 * the fragment drops its view references.
 */
package com.melvivia.digitalkyats.ui.NewGui.promotions;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

public class SelectNearByLocationPayto$$ViewBinder<T extends SelectNearByLocationPayto> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView throws if the id is missing from the layout, and castView throws if the
     * view found is not the expected type. A layout change that removes or retypes one of these
     * ids therefore fails here at bind time, and the message names the field or method.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.close = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.close, "field 'close'"), R.id.close, "field 'close'");
        target.txtCurrentLocation = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_current_location, "field 'txtCurrentLocation'"), R.id.txt_current_location, "field 'txtCurrentLocation'");
        // When an id is both a field and a click target, one lookup serves both: the view is
        // stored on the target and then gets the listener. The local variable is then reused for
        // the next such id.
        View view = (View) finder.findRequiredView(source, R.id.currentLoction, "field 'currentLoction' and method 'onViewClicked'");
        target.currentLoction = (LinearLayout) finder.castView(view, R.id.currentLoction, "field 'currentLoction'");
        // DebouncingOnClickListener drops a tap that arrives while a tap from another debounced
        // view is still being handled, so a very fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_myCurent, "field 'llMyCurent' and method 'onViewClicked'");
        target.llMyCurent = (LinearLayout) finder.castView(view, R.id.ll_myCurent, "field 'llMyCurent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_division, "field 'llDivision' and method 'onViewClicked'");
        target.llDivision = (LinearLayout) finder.castView(view, R.id.ll_division, "field 'llDivision'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These ids are bound as fields only and get no click listener.
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.linCurrentLocation = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_current_location, "field 'linCurrentLocation'"), R.id.lin_current_location, "field 'linCurrentLocation'");
        target.edtSearch = (AutoCompleteTextView) finder.castView((View) finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'"), R.id.edt_search, "field 'edtSearch'");
        view = (View) finder.findRequiredView(source, R.id.edt_search_clear, "field 'edtSearchClear' and method 'onViewClicked'");
        target.edtSearchClear = (CustomTextView) finder.castView(view, R.id.edt_search_clear, "field 'edtSearchClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rvCurrentLocation = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_current_location, "field 'rvCurrentLocation'"), R.id.rv_current_location, "field 'rvCurrentLocation'");
        target.noRecord = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.no_record, "field 'noRecord'"), R.id.no_record, "field 'noRecord'");
        target.linTotal = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_total, "field 'linTotal'"), R.id.lin_total, "field 'linTotal'");
        target.linRecent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_recent, "field 'linRecent'"), R.id.lin_recent, "field 'linRecent'");
        target.proLoading = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.pro_loading, "field 'proLoading'"), R.id.pro_loading, "field 'proLoading'");
        ((View) finder.findRequiredView(source, R.id.relative_Nearby, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        ((View) finder.findRequiredView(source, R.id.relative_Promotion, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        ((View) finder.findRequiredView(source, R.id.relative_allmerchants, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Sets every field that bind assigned back to null but leaves the click listeners on the
     * views. After this, target code that reads these fields sees null, so callbacks that arrive
     * after the view is gone must check them first.
     */
    public void unbind(T target) {
        target.close = null;
        target.txtCurrentLocation = null;
        target.currentLoction = null;
        target.llMyCurent = null;
        target.llDivision = null;
        target.recyclerView = null;
        target.linCurrentLocation = null;
        target.edtSearch = null;
        target.edtSearchClear = null;
        target.rvCurrentLocation = null;
        target.noRecord = null;
        target.linTotal = null;
        target.linRecent = null;
        target.proLoading = null;
    }
}
