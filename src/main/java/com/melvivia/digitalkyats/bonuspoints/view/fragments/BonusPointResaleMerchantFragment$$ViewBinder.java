/*
 * Binds the resale merchant form's views onto the target fragment: two clickable rows, the submit
 * text, three edit fields and the merchant name text. Each click goes through a debouncing
 * listener. Taps on the merchant_selectiona row go to onbacPressedf, taps on ll_selectmerchant go
 * to onBackClick, and taps on submit go to onSubmitClick. unbind clears all seven fields, matching
 * the seven that bind sets.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import butterknife.internal.DebouncingOnClickListener;

public class BonusPointResaleMerchantFragment$$ViewBinder<T extends com.melvivia.digitalkyats.bonuspoints.view.fragments.BonusPointResaleMerchantFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    LinearLayout view;
    view = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.merchant_selectiona, "field 'llmerchant_selectiona' and method 'onbacPressedf'"), R.id.merchant_selectiona, "field 'llmerchant_selectiona'");
    target.llmerchant_selectiona = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onbacPressedf();
      }
    });
    com.melvivia.digitalkyats.customView.CustomTextView view1;
    // The submit view is kept as a plain View so its listener can be set after the cast; it is the
    // same object that is stored in target.submit.
    View submitView = (View) finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmitClick'");
    view1 = finder.castView(submitView, R.id.submit, "field 'submit'");
    target.submit = view1;
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    com.melvivia.digitalkyats.customView.CustomEdittext view2;
    view2 = finder.castView((View) finder.findRequiredView(source, R.id.edt_number, "field 'mMobileNumber'"), R.id.edt_number, "field 'mMobileNumber'");
    target.mMobileNumber = view2;
    // The locals are reused for later fields of the same declared type: select_merchant goes
    // through the CustomTextView local, while selling_point and selling_amount go through the
    // CustomEdittext one.
    view1 = finder.castView((View) finder.findRequiredView(source, R.id.select_merchant, "field 'mSelectMerchant'"), R.id.select_merchant, "field 'mSelectMerchant'");
    target.mSelectMerchant = view1;
    view2 = finder.castView((View) finder.findRequiredView(source, R.id.selling_point, "field 'mSellingPoint'"), R.id.selling_point, "field 'mSellingPoint'");
    target.mSellingPoint = view2;
    view2 = finder.castView((View) finder.findRequiredView(source, R.id.selling_amount, "field 'mSellingAmount'"), R.id.selling_amount, "field 'mSellingAmount'");
    target.mSellingAmount = view2;
    // The LinearLayout local is reused for the second clickable row, whose taps go to onBackClick
    // instead of the first row's handler.
    view = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_selectmerchant, "field 'llSelectMerchant' and method 'onBackClick'"), R.id.ll_selectmerchant, "field 'llSelectMerchant'");
    target.llSelectMerchant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.llmerchant_selectiona = null;
    target.submit = null;
    target.mMobileNumber = null;
    target.mSelectMerchant = null;
    target.mSellingPoint = null;
    target.mSellingAmount = null;
    target.llSelectMerchant = null;
  }
}
