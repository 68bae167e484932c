/*
 * Connects the fields of a SelectNearByLocationCashIn to the views of its inflated layout, then
 * detaches them again. bind looks up each view by resource ID in the given source, casts it to the
 * field's type and stores it on the target. Four of those views also get click listeners, and each
 * one forwards to the target's onViewClicked, which tells them apart by view ID. unbind sets each
 * field that bind assigned back to null, so code in the target that runs afterwards must check a
 * field before using it.
 */
package com.melvivia.digitalkyats.cash_in_out.general.activity;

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
 * T is bounded by the fragment type, so the binder can write that fragment's package-visible
 * fields directly without reflection.
 */
public class SelectNearByLocationCashIn$$ViewBinder<T extends SelectNearByLocationCashIn> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The close button is only stored here; its click handling is attached by the fragment itself
    // in onViewCreated.
    view = finder.castView((View) finder.findRequiredView(source, R.id.close, "field 'close'"), R.id.close, "field 'close'");
    target.close = (AppCompatImageView)(view);
    view = finder.castView((View) finder.findRequiredView(source, R.id.txt_current_location, "field 'txtCurrentLocation'"), R.id.txt_current_location, "field 'txtCurrentLocation'");
    target.txtCurrentLocation = (CustomTextView)(view);
    view = finder.castView((View) finder.findRequiredView(source, R.id.currentLoction, "field 'currentLoction' and method 'onViewClicked'"), R.id.currentLoction, "field 'currentLoction'");
    target.currentLoction = (LinearLayout)(view);
    // A DebouncingOnClickListener drops further clicks that arrive before it re-enables itself, so
    // a quick double tap on this row runs onViewClicked once instead of making the same choice
    // twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View v) {
          target.onViewClicked(v);
        }
      }
    );
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_myCurent, "field 'llMyCurent' and method 'onViewClicked'"), R.id.ll_myCurent, "field 'llMyCurent'");
    target.llMyCurent = (LinearLayout)(view);
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View v) {
          target.onViewClicked(v);
        }
      }
    );
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_division, "field 'llDivision' and method 'onViewClicked'"), R.id.ll_division, "field 'llDivision'");
    target.llDivision = (LinearLayout)(view);
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View v) {
          target.onViewClicked(v);
        }
      }
    );
    view = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView)(view);
    view = finder.castView((View) finder.findRequiredView(source, R.id.lin_current_location, "field 'linCurrentLocation'"), R.id.lin_current_location, "field 'linCurrentLocation'");
    target.linCurrentLocation = (LinearLayout)(view);
    view = finder.castView((View) finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'"), R.id.edt_search, "field 'edtSearch'");
    target.edtSearch = (AutoCompleteTextView)(view);
    // Clearing the search text also goes through onViewClicked; the switch there separates the
    // four clickable views by their IDs.
    view = finder.castView((View) finder.findRequiredView(source, R.id.edt_search_clear, "field 'edtSearchClear' and method 'onViewClicked'"), R.id.edt_search_clear, "field 'edtSearchClear'");
    target.edtSearchClear = (CustomTextView)(view);
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View v) {
          target.onViewClicked(v);
        }
      }
    );
    view = finder.castView((View) finder.findRequiredView(source, R.id.rv_current_location, "field 'rvCurrentLocation'"), R.id.rv_current_location, "field 'rvCurrentLocation'");
    target.rvCurrentLocation = (RecyclerView)(view);
    view = finder.castView((View) finder.findRequiredView(source, R.id.no_record, "field 'noRecord'"), R.id.no_record, "field 'noRecord'");
    target.noRecord = (CustomTextView)(view);
    view = finder.castView((View) finder.findRequiredView(source, R.id.lin_total, "field 'linTotal'"), R.id.lin_total, "field 'linTotal'");
    target.linTotal = (LinearLayout)(view);
    view = finder.castView((View) finder.findRequiredView(source, R.id.lin_recent, "field 'linRecent'"), R.id.lin_recent, "field 'linRecent'");
    target.linRecent = (LinearLayout)(view);
    view = finder.castView((View) finder.findRequiredView(source, R.id.pro_loading, "field 'proLoading'"), R.id.pro_loading, "field 'proLoading'");
    target.proLoading = (ProgressBar)(view);
  }

  @Override
  public void unbind(final T target) {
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
