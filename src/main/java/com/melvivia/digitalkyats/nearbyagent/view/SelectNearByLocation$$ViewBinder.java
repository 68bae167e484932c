/*
 * Connects the dialog's layout views to SelectNearByLocation's fields and sends taps on four of
 * them to its onViewClicked method. ButterKnife calls bind after onCreateView inflates the layout
 * and unbind from onDestroyView, and the two stay paired because unbind clears exactly the fields
 * that bind set. Each assignment looks up a view by resource id in the given source and casts it
 * to the field's declared type. The message passed with each lookup names the field, so a missing
 * or mistyped view can be traced back to it.
 */
package com.melvivia.digitalkyats.nearbyagent.view;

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

/**
 * Generic over T so subclasses of SelectNearByLocation share these bindings; because the binder
 * writes the fields directly, the target's bound fields cannot be private.
 */
public class SelectNearByLocation$$ViewBinder<T extends SelectNearByLocation> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.close = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.close, "field 'close'"), R.id.close, "field 'close'");
    target.txtCurrentLocation = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_current_location, "field 'txtCurrentLocation'"), R.id.txt_current_location, "field 'txtCurrentLocation'");
    // One view variable serves both the field cast and the listener; these four ids match the
    // @OnClick list on onViewClicked, which chooses the action by the clicked view's id.
    view = (View) finder.findRequiredView(source, R.id.currentLoction, "field 'currentLoction' and method 'onViewClicked'");
    target.currentLoction = (LinearLayout) finder.castView(view, R.id.currentLoction, "field 'currentLoction'");
    // DebouncingOnClickListener ignores further taps, on this and the other debounced views, until
    // the main thread re-enables clicks after the first tap is handled, so a double tap cannot
    // select and dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View value) {
        target.onViewClicked(value);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_myCurent, "field 'llMyCurent' and method 'onViewClicked'");
    target.llMyCurent = (LinearLayout) finder.castView(view, R.id.ll_myCurent, "field 'llMyCurent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View value) {
        target.onViewClicked(value);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_division, "field 'llDivision' and method 'onViewClicked'");
    target.llDivision = (LinearLayout) finder.castView(view, R.id.ll_division, "field 'llDivision'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View value) {
        target.onViewClicked(value);
      }
    });
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.linCurrentLocation = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_current_location, "field 'linCurrentLocation'"), R.id.lin_current_location, "field 'linCurrentLocation'");
    target.edtSearch = (AutoCompleteTextView) finder.castView((View) finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'"), R.id.edt_search, "field 'edtSearch'");
    // The clear control is a text view used as a button; its tap goes through the same
    // onViewClicked switch, which empties the search field.
    view = (View) finder.findRequiredView(source, R.id.edt_search_clear, "field 'edtSearchClear' and method 'onViewClicked'");
    target.edtSearchClear = (CustomTextView) finder.castView(view, R.id.edt_search_clear, "field 'edtSearchClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View value) {
        target.onViewClicked(value);
      }
    });
    target.rvCurrentLocation = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_current_location, "field 'rvCurrentLocation'"), R.id.rv_current_location, "field 'rvCurrentLocation'");
    target.noRecord = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.no_record, "field 'noRecord'"), R.id.no_record, "field 'noRecord'");
    target.linTotal = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_total, "field 'linTotal'"), R.id.lin_total, "field 'linTotal'");
    target.linRecent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_recent, "field 'linRecent'"), R.id.lin_recent, "field 'linRecent'");
    target.proLoading = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.pro_loading, "field 'proLoading'"), R.id.pro_loading, "field 'proLoading'");
  }

  /**
   * Nulling the fields lets the destroyed view hierarchy be collected; the click listeners stay on
   * the views, and code running after this, such as the search result callback, finds these fields
   * null.
   */
  @Override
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
