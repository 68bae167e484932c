/*
 * Connects RedeemPointFragment's views to its fields. bind looks up each required view by resource
 * id, casts it to the field's type and stores it. Clicks on the submit button and on the scan
 * button both go to the fragment's single OnClick handler through debouncing listeners. unbind
 * sets the same four fields back to null, so the fragment stops holding those views.
 */
package com.melvivia.digitalkyats.ui.NewGui.bonus_discount;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

public class RedeemPointFragment$$ViewBinder<T extends RedeemPointFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field. It is used in the error raised when the view is
    // missing or has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.total_input, "field 'tvTotal'");
    target.tvTotal = (CustomTextView) finder.castView(view, R.id.total_input, "field 'tvTotal'");
    view = (View) finder.findRequiredView(source, R.id.loyalty_discount_listview, "field 'mRecylerView'");
    target.mRecylerView = (RecyclerView) finder.castView(view, R.id.loyalty_discount_listview, "field 'mRecylerView'");
    view = (View) finder.findRequiredView(source, R.id.los_dis_redeem_button_submit, "field 'btnSubmit' and method 'OnClick'");
    target.btnSubmit = (CustomButton) finder.castView(view, R.id.los_dis_redeem_button_submit, "field 'btnSubmit'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a fast double
    // tap on submit reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fab_scan_redeem, "field 'fab_button_scan' and method 'OnClick'");
    target.fab_button_scan = (FloatingActionButton) finder.castView(view, R.id.fab_scan_redeem, "field 'fab_button_scan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTotal = null;
    target.mRecylerView = null;
    target.btnSubmit = null;
    target.fab_button_scan = null;
  }
}
