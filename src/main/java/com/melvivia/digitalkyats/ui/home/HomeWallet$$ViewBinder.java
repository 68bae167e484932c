/*
 * Copies the views with ids recyclerView and showcaseView into a HomeWallet fragment's fields
 * through a ButterKnife finder, and nulls both fields on unbind.
 */
package com.melvivia.digitalkyats.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class HomeWallet$$ViewBinder<T extends HomeWallet> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if an id is missing, so the bound layout must contain both ids.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.showcaseView, "field 'showcaseView'");
    target.showcaseView = finder.castView(view, R.id.showcaseView, "field 'showcaseView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.showcaseView = null;
  }
}
