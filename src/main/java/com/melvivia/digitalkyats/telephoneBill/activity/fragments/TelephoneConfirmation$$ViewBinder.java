/*
 * Connects the annotated fields of TelephoneConfirmation to the views of its layout and routes
 * taps on the pay view to onPayBill. bind looks up each id in source through the Finder, casts the
 * view to the field's type and assigns it, so the fragment's fields are usable only after bind has
 * run. unbind clears the same ten fields, so the fragment keeps no view references after it.
 */
package com.melvivia.digitalkyats.telephoneBill.activity.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets any subclass of TelephoneConfirmation use this same binder.
 */
public class TelephoneConfirmation$$ViewBinder<T extends TelephoneConfirmation> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the quoted field when the id is missing, so every id
    // looked up here must exist in the inflated layout.
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_bill_view, "field 'llViewBill'"), R.id.ll_bill_view, "field 'llViewBill'");
    target.llViewBill = (LinearLayout)view;
    // The pay view is looked up once and used both for the field and for the listener, so the
    // click handler sits on the exact view the field holds.
    view = (View) finder.findRequiredView(source, R.id.pay, "field 'pay' and method 'onPayBill'");
    target.pay = (TextView) finder.castView(view, R.id.pay, "field 'pay'");
    // The debouncing listener ignores further taps until the current click has been handled, so a
    // quick double tap calls onPayBill only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPayBill();
      }
    });
    view = finder.castView((View) finder.findRequiredView(source, R.id.txt_city, "field 'city'"), R.id.txt_city, "field 'city'");
    target.city = (CustomTextView)view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.txt_tlenum, "field 'telephonNumber'"), R.id.txt_tlenum, "field 'telephonNumber'");
    target.telephonNumber = (CustomTextView)view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.txt_billmon, "field 'billMonth'"), R.id.txt_billmon, "field 'billMonth'");
    target.billMonth = (CustomTextView)view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.txt_bill_num, "field 'billNum'"), R.id.txt_bill_num, "field 'billNum'");
    target.billNum = (CustomTextView)view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.txt_amount, "field 'amount'"), R.id.txt_amount, "field 'amount'");
    target.amount = (CustomTextView)view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_total_bill_view, "field 'llTotalAmount'"), R.id.ll_total_bill_view, "field 'llTotalAmount'");
    target.llTotalAmount = (LinearLayout)view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.txt_bill_num_total, "field 'totalBillAmount'"), R.id.txt_bill_num_total, "field 'totalBillAmount'");
    target.totalBillAmount = (CustomTextView)view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.txt_feeamount, "field 'totalservicefeeamount'"), R.id.txt_feeamount, "field 'totalservicefeeamount'");
    target.totalservicefeeamount = (CustomTextView)view;
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields bind set; the click listener stays attached to the pay view itself.
    target.llViewBill = null;
    target.pay = null;
    target.city = null;
    target.telephonNumber = null;
    target.billMonth = null;
    target.billNum = null;
    target.amount = null;
    target.llTotalAmount = null;
    target.totalBillAmount = null;
    target.totalservicefeeamount = null;
  }
}
