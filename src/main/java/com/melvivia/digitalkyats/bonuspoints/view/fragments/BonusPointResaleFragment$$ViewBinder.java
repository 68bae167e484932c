/*
 * Binds the merchant selection row and the earned-points text onto the target fragment and routes
 * clicks on the row to onSelectMerchant; unbind clears both fields.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import butterknife.internal.DebouncingOnClickListener;

public class BonusPointResaleFragment$$ViewBinder<T extends com.melvivia.digitalkyats.bonuspoints.view.fragments.BonusPointResaleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    LinearLayout view;
    view = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.merchant_selection, "field 'selectMerchant' and method 'onSelectMerchant'"), R.id.merchant_selection, "field 'selectMerchant'");
    target.selectMerchant = view;
    // Taps arriving in quick succession are collapsed by the debouncing listener, so one burst of
    // taps starts the merchant screen and finishes the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectMerchant();
      }
    });
    com.melvivia.digitalkyats.customView.CustomTextView view1;
    view1 = finder.castView((View) finder.findRequiredView(source, R.id.earn_points, "field 'earnPoints'"), R.id.earn_points, "field 'earnPoints'");
    target.earnPoints = view1;
  }

  @Override
  public void unbind(T target) {
    target.selectMerchant = null;
    target.earnPoints = null;
  }
}
