/*
 * Generated ButterKnife binder for CommonNotes: bind finds the back button and title view by id in
 * the inflated layout and casts them into the fragment's fields, and unbind clears both
 * references.
 */
package com.melvivia.digitalkyats.updateProfile.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class CommonNotes$$ViewBinder<T extends CommonNotes> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.back = finder.castView((View) finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
    target.title = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.title = null;
  }
}
