/*
 * Wires the three views of a BlankFragment from its inflated layout into the fragment's fields,
 * then clears them again. bind looks up each id and casts the view to the field's type. unbind
 * sets the same three fields to null, so the fragment no longer holds the destroyed views.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvivia.digitalkyats.R;

// Generated code from Butter Knife. Do not modify!
public class BlankFragment$$ViewBinder<T extends BlankFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails, quoting the field name, when an id is missing, so each id must exist
   * in the layout given as source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rv_common, "field 'rvList'");
    target.rvList = (RecyclerView) finder.castView(view, R.id.rv_common, "field 'rvList'");
    view = (View) finder.findRequiredView(source, R.id.srl_common, "field 'srlCommon'");
    target.srlCommon = (SwipeRefreshLayout) finder.castView(view, R.id.srl_common, "field 'srlCommon'");
    view = (View) finder.findRequiredView(source, R.id.fab_filterDone, "field 'fabFilterDone'");
    target.fabFilterDone = (FloatingActionButton) finder.castView(view, R.id.fab_filterDone, "field 'fabFilterDone'");
  }

  @Override public void unbind(T target) {
    target.rvList = null;
    target.srlCommon = null;
    target.fabFilterDone = null;
  }
}
