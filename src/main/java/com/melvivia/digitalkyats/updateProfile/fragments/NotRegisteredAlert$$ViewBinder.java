/*
 * Connects NotRegisteredAlert's four annotated view fields to views in its layout and clears them
 * again. bind looks up each id through the ButterKnife Finder, which throws if a required view is
 * absent, and casts it to the field's type. unbind sets the same four fields back to null.
 */
package com.melvivia.digitalkyats.updateProfile.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class NotRegisteredAlert$$ViewBinder<T extends NotRegisteredAlert> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
    view = finder.findRequiredView(source, R.id.tv_invite, "field 'tv_invite'");
    target.tv_invite = finder.castView(view, R.id.tv_invite, "field 'tv_invite'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.ll_invite, "field 'll_invite'");
    target.ll_invite = finder.castView(view, R.id.ll_invite, "field 'll_invite'");
  }

  @Override public void unbind(T target) {
    target.iv_close = null;
    target.tv_invite = null;
    target.tv_title = null;
    target.ll_invite = null;
  }
}
