/*
 * Binds the toolbar_container FrameLayout of a SelectPatternFragment from its inflated view in
 * bind, where ButterKnife throws if the view is missing, and clears the field again in unbind.
 */
package com.melvivia.digitalkyats.signup.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class SelectPatternFragment$$ViewBinder<T extends SelectPatternFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_container, "field 'toolbar_container'"), R.id.toolbar_container, "field 'toolbar_container'");
    target.toolbar_container = (FrameLayout) view;
  }

  @Override public void unbind(T target) {
    // Dropping the reference lets the fragment outlive its view without holding it.
    target.toolbar_container = null;
  }
}
