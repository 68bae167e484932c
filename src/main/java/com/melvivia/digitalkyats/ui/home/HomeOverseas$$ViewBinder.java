/*
 * Looks up the recyclerView and container views by id in the given source and assigns them to
 * HomeOverseas' fields. It fails with an error naming the field if an id is absent, and unbind
 * nulls both fields.
 */
package com.melvivia.digitalkyats.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class HomeOverseas$$ViewBinder<T extends HomeOverseas> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.container = null;
  }
}
