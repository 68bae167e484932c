package com.melvivia.digitalkyats.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

/**
 * Binds the statement's transaction list (the one @Bind field of NewTransationDitails).
 */
public class NewTransationDitails$$ViewBinder<T extends NewTransationDitails> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.transaction_details, "field 'mTramsationDetails'");
    target.mTramsationDetails = finder.castView(view, R.id.transaction_details, "field 'mTramsationDetails'");
  }

  @Override public void unbind(T target) {
    target.mTramsationDetails = null;
  }
}
