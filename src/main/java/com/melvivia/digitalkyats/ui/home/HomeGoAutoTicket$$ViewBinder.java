/*
 * Looks up the recyclerView and container views by id in the given source and assigns them to the
 * fragment's fields. It fails with an error naming the field when an id is missing, and unbind
 * sets both fields back to null.
 */
package com.melvivia.digitalkyats.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class HomeGoAutoTicket$$ViewBinder<T extends HomeGoAutoTicket> implements ButterKnife.ViewBinder<T> {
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
