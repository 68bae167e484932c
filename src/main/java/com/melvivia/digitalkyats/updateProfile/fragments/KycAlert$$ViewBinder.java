/*
 * Generated ButterKnife binder for KycAlert: bind finds the close icon and the two buttons by id
 * in the inflated sheet and assigns them to the fragment's fields, and unbind sets all three back
 * to null.
 */
package com.melvivia.digitalkyats.updateProfile.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class KycAlert$$ViewBinder<T extends KycAlert> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.iv_close = finder.castView((View) finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'"), R.id.iv_close, "field 'iv_close'");
    target.cancel_logo = finder.castView((View) finder.findRequiredView(source, R.id.cancel_logo, "field 'cancel_logo'"), R.id.cancel_logo, "field 'cancel_logo'");
    target.submit_logo = finder.castView((View) finder.findRequiredView(source, R.id.submit_logo, "field 'submit_logo'"), R.id.submit_logo, "field 'submit_logo'");
  }

  @Override
  public void unbind(T target) {
    target.iv_close = null;
    target.cancel_logo = null;
    target.submit_logo = null;
  }
}
