/*
 * Looks up each view the confirmation screen needs by its id in the given source, casts it to the
 * field's type and stores it on the target fragment, then routes clicks on the submit view to the
 * fragment's onSubmitClick. unbind clears the same five fields, so the fragment keeps no view
 * references once its layout is released.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import butterknife.internal.DebouncingOnClickListener;

public class BonusPointResaleConfirmation$$ViewBinder<T extends com.melvivia.digitalkyats.bonuspoints.view.fragments.BonusPointResaleConfirmation> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    com.melvivia.digitalkyats.customView.CustomTextView view;
    // findRequiredView fails with the quoted field description when the id is absent, so each of
    // these ids must exist in the layout the fragment inflates.
    view = finder.castView((View) finder.findRequiredView(source, R.id.mobileNumber, "field 'mMobileNumber'"), R.id.mobileNumber, "field 'mMobileNumber'");
    target.mMobileNumber = view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.merchant, "field 'mMerchant'"), R.id.merchant, "field 'mMerchant'");
    target.mMerchant = view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.selling_point, "field 'mSellingPoint'"), R.id.selling_point, "field 'mSellingPoint'");
    target.mSellingPoint = view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.selling_amount, "field 'mSellingAmount'"), R.id.selling_amount, "field 'mSellingAmount'");
    target.mSellingAmount = view;
    view = (com.melvivia.digitalkyats.customView.CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmitClick'"), R.id.submit, "field 'submit'");
    target.submit = view;
    // A debouncing listener collapses taps arriving in quick succession, so a fast double tap on
    // submit does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mMobileNumber = null;
    target.mMerchant = null;
    target.mSellingPoint = null;
    target.mSellingAmount = null;
    target.submit = null;
  }
}
