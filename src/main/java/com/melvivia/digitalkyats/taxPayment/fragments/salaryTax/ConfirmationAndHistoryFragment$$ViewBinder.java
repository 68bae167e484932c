/*
 * Binds the four views of the confirmation-and-history layout into the fragment's fields, wires
 * the pay button to onViewClicked, and clears those fields on unbind. ButterKnife calls bind with
 * the inflated root as source. Each view is looked up as required, so a layout missing any of
 * these ids fails during bind instead of leaving a null field.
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

public class ConfirmationAndHistoryFragment$$ViewBinder<T extends ConfirmationAndHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ird_details_rv, "field 'irdDetailsRv'");
    target.irdDetailsRv = (RecyclerView) finder.castView(view, R.id.ird_details_rv, "field 'irdDetailsRv'");
    view = (View) finder.findRequiredView(source, R.id.message_ctv, "field 'messageCtv'");
    target.messageCtv = (CustomTextView) finder.castView(view, R.id.message_ctv, "field 'messageCtv'");
    view = (View) finder.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onViewClicked'");
    target.payBtn = (CustomButton) finder.castView(view, R.id.pay_btn, "field 'payBtn'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.payment_details_layout, "field 'paymentDetailsLayout'");
    target.paymentDetailsLayout = (RelativeLayout) finder.castView(view, R.id.payment_details_layout, "field 'paymentDetailsLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields once the view is destroyed stops the fragment holding the old view tree.
    // Code that runs after unbind must not touch these views.
    target.irdDetailsRv = null;
    target.messageCtv = null;
    target.payBtn = null;
    target.paymentDetailsLayout = null;
  }
}
