/*
 * Connects SelectIRDFragment to its inflated view. bind looks up five views by id, casts each one
 * to its field's type and stores it on the fragment, and routes clicks on the confirm button to
 * the fragment's onViewClicked. unbind clears the same five fields, so the fragment keeps no views
 * once ButterKnife.unbind runs in onDestroyView.
 */
package com.melvivia.digitalkyats.taxPayment.fragments.salaryTax;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

public class SelectIRDFragment$$ViewBinder<T extends SelectIRDFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so each of these ids must exist in it.
    view = finder.findRequiredView(source, R.id.info_body, "field 'infoBody'");
    target.infoBody = finder.<RelativeLayout>castView(view, R.id.info_body, "field 'infoBody'");
    view = finder.findRequiredView(source, R.id.header_ctv, "field 'header_ctv'");
    target.header_ctv = finder.<CustomTextView>castView(view, R.id.header_ctv, "field 'header_ctv'");
    view = finder.findRequiredView(source, R.id.message_ctv, "field 'messageCtv'");
    target.messageCtv = finder.<CustomTextView>castView(view, R.id.message_ctv, "field 'messageCtv'");
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = finder.<CustomButton>castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    // The debouncing listener drops a click that follows another too quickly, so a fast double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ird_details_rv, "field 'irdDetailsRv'");
    target.irdDetailsRv = finder.<RecyclerView>castView(view, R.id.ird_details_rv, "field 'irdDetailsRv'");
  }

  @Override public void unbind(T target) {
    target.infoBody = null;
    target.header_ctv = null;
    target.messageCtv = null;
    target.confirmBtn = null;
    target.irdDetailsRv = null;
  }
}
