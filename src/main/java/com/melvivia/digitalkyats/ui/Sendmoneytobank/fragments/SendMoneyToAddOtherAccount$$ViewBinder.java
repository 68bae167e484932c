/*
 * Binds two drawables into a SendMoneyToAddOtherAccount, loaded from resources through the
 * finder's context: presence_busy into mInvalidField and presence_online into mValidField; unbind
 * does nothing.
 */
package com.melvivia.digitalkyats.ui.Sendmoneytobank.fragments;

import android.content.res.Resources;

import butterknife.ButterKnife;

public class SendMoneyToAddOtherAccount$$ViewBinder<T extends SendMoneyToAddOtherAccount> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    Resources res = finder.getContext(source).getResources();
    target.mInvalidField = res.getDrawable(android.R.drawable.presence_busy);
    target.mValidField = res.getDrawable(android.R.drawable.presence_online);
  }

  @Override public void unbind(T target) {
  }
}
