/*
 * Copies the views with ids recyclerView and container into a HomeTrain fragment's fields through
 * a ButterKnife finder, and clears both fields again on unbind.
 */
package com.melvivia.digitalkyats.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class HomeTrain$$ViewBinder<T extends HomeTrain> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, so the layout must contain both ids.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.container = null;
  }
}
