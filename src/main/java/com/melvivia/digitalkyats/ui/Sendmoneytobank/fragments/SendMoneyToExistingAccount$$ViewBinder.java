/*
 * Fills the two drawable fields of a SendMoneyToExistingAccount target from the platform's
 * presence_busy and presence_online icons, resolving resources through the context the finder
 * derives from the source, while unbind leaves the target untouched.
 */
package com.melvivia.digitalkyats.ui.Sendmoneytobank.fragments;

import android.content.Context;
import android.content.res.Resources;

import butterknife.ButterKnife;

public class SendMoneyToExistingAccount$$ViewBinder<T extends com.melvivia.digitalkyats.ui.Sendmoneytobank.fragments.SendMoneyToExistingAccount> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.mInvalidField = res.getDrawable(android.R.drawable.presence_busy);
    target.mValidField = res.getDrawable(android.R.drawable.presence_online);
  }

  @Override public void unbind(T target) {
  }
}
