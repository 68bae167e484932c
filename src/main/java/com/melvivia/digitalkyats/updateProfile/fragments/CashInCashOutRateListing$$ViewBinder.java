/*
 * Attaches the cancel and submit buttons of CashInCashOutRateListing to their fields through
 * required lookups, which throw when either id is missing or is not a CustomButton. unbind sets
 * both fields back to null.
 */
package com.melvivia.digitalkyats.updateProfile.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;

public class CashInCashOutRateListing$$ViewBinder<T extends CashInCashOutRateListing> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel_logo, "field 'cancel_logo'");
    target.cancel_logo = (CustomButton) finder.castView(view, R.id.cancel_logo, "field 'cancel_logo'");
    view = finder.findRequiredView(source, R.id.submit_logo, "field 'submit_logo'");
    target.submit_logo = (CustomButton) finder.castView(view, R.id.submit_logo, "field 'submit_logo'");
  }

  @Override
  public void unbind(T target) {
    target.cancel_logo = null;
    target.submit_logo = null;
  }
}
