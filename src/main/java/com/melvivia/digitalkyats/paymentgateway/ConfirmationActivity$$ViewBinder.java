package com.melvivia.digitalkyats.paymentgateway;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class ConfirmationActivity$$ViewBinder<T extends ConfirmationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.amount_text_value, "field 'customTextViewAmount'");
    target.customTextViewAmount = finder.castView(view, R.id.amount_text_value, "field 'customTextViewAmount'");
    view = (View) finder.findRequiredView(source, R.id.mobile_number_text_value, "field 'customTextViewDestinationNumber'");
    target.customTextViewDestinationNumber = finder.castView(view, R.id.mobile_number_text_value, "field 'customTextViewDestinationNumber'");
    view = (View) finder.findRequiredView(source, R.id.merchant_name, "field 'customTextViewMerchantName'");
    target.customTextViewMerchantName = finder.castView(view, R.id.merchant_name, "field 'customTextViewMerchantName'");
    view = (View) finder.findRequiredView(source, R.id.button_send, "field 'cardViewSend'");
    target.cardViewSend = finder.castView(view, R.id.button_send, "field 'cardViewSend'");
  }

  @Override public void unbind(T target) {
    target.customTextViewAmount = null;
    target.customTextViewDestinationNumber = null;
    target.customTextViewMerchantName = null;
    target.cardViewSend = null;
  }
}
