/*
 * Binds the five views of the merchant transfer configuration layout into the fragment's fields,
 * and routes clicks on the merchant row to its merchantSelection method. bind looks up each
 * required view by id and casts it to the field's type. Only the merchant row gets a click
 * listener here; the transfer button's listener is set by the fragment itself. unbind nulls all
 * five fields, so no views are kept after the layout is gone.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

public class DummyMerchantConfigFragment$$ViewBinder<T extends DummyMerchantConfigFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.merchant_selection, "field 'merchantSelection' and method 'merchantSelection'");
    target.merchantSelection = (LinearLayout) finder.castView(view, R.id.merchant_selection, "field 'merchantSelection'");
    // The debouncing listener drops repeat taps until the main thread runs the task it posts, so
    // one tap opens one merchant search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.merchantSelection();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.point_trans_btn, "field 'transferBtn'");
    target.transferBtn = (CustomButton) finder.castView(view, R.id.point_trans_btn, "field 'transferBtn'");
    view = (View) finder.findRequiredView(source, R.id.loading_spinner, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.loading_spinner, "field 'progressBar'");
    view = (View) finder.findRequiredView(source, R.id.configuration_txt, "field 'merchantListItem'");
    target.merchantListItem = (CustomTextView) finder.castView(view, R.id.configuration_txt, "field 'merchantListItem'");
    view = (View) finder.findRequiredView(source, R.id.status_cardView, "field 'balanceStatus'");
    target.balanceStatus = (CardView) finder.castView(view, R.id.status_cardView, "field 'balanceStatus'");
  }

  @Override
  public void unbind(T target) {
    target.merchantSelection = null;
    target.transferBtn = null;
    target.progressBar = null;
    target.merchantListItem = null;
    target.balanceStatus = null;
  }
}
