/*
 * Wires OneStopBonusFragment's view fields to views found by id in the given source, and clears
 * them again on unbind. bind looks up each id with findRequiredView and then casts the result to
 * the field's type, assigning seven fields in turn. unbind nulls those same seven fields, so the
 * fragment keeps no reference to the old view tree.
 */
package com.melvivia.digitalkyats.ui.NewGui.OneStopRedeem;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class OneStopBonusFragment$$ViewBinder<T extends OneStopBonusFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the target field, so a missing view or a view of the wrong
    // type reports which field it was meant for.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mBonusRecylerView'");
    target.mBonusRecylerView = finder.castView(view, R.id.recyclerView, "field 'mBonusRecylerView'");
    view = finder.findRequiredView(source, R.id.total_points_input, "field 'mTotalPoints'");
    target.mTotalPoints = finder.castView(view, R.id.total_points_input, "field 'mTotalPoints'");
    view = finder.findRequiredView(source, R.id.totalCardView, "field 'totalCardView'");
    target.totalCardView = finder.castView(view, R.id.totalCardView, "field 'totalCardView'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.llinear_contact_item_row, "field 'emptyContainer'");
    target.emptyContainer = finder.castView(view, R.id.llinear_contact_item_row, "field 'emptyContainer'");
    view = finder.findRequiredView(source, R.id.image, "field 'emptyImage'");
    target.emptyImage = finder.castView(view, R.id.image, "field 'emptyImage'");
    view = finder.findRequiredView(source, R.id.text, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.text, "field 'emptyText'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind assigns; a field added to bind needs a matching line
    // here.
    target.mBonusRecylerView = null;
    target.mTotalPoints = null;
    target.totalCardView = null;
    target.container = null;
    target.emptyContainer = null;
    target.emptyImage = null;
    target.emptyText = null;
  }
}
