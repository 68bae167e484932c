/*
 * Sets HelpSupportQueryFragment.recyclerView from the required view my_recycler_view and clears it
 * on unbind. If the id is missing, binding fails with a message that names the field.
 */
package com.melvivia.digitalkyats.helpSupport.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class HelpSupportQueryFragment$$ViewBinder<T extends HelpSupportQueryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.my_recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
