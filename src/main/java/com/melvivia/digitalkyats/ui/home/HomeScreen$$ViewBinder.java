/*
 * ButterKnife view binder for HomeScreen. bind looks up the required view with id showcaseView in
 * the given source and stores it in the fragment's showcaseView field as a FrameLayout, failing
 * when that view is missing. unbind sets the field back to null.
 */
package com.melvivia.digitalkyats.ui.home;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class HomeScreen$$ViewBinder<T extends HomeScreen> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.showcaseView, "field 'showcaseView'"), R.id.showcaseView, "field 'showcaseView'");
    target.showcaseView = (FrameLayout) view;
  }

  @Override
  public void unbind(T target) {
    target.showcaseView = null;
  }
}
