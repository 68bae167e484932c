/*
 * Binds the current-ticket fragment's content container and its empty-state container, image and
 * text to views in its layout. findRequiredView fails with the given field description when an id
 * is missing. unbind sets all four fields back to null, so they must not be used after it.
 */
package com.melvivia.digitalkyats.ui.NewGui.toll;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class TollCurrentTicketFragment$$ViewBinder<T extends TollCurrentTicketFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    // The empty-state view uses the id llinear_contact_item_row, the same id the favorite screen's
    // binder uses.
    view = finder.findRequiredView(source, R.id.llinear_contact_item_row, "field 'emptyContainer'");
    target.emptyContainer = finder.castView(view, R.id.llinear_contact_item_row, "field 'emptyContainer'");
    view = finder.findRequiredView(source, R.id.image, "field 'emptyImage'");
    target.emptyImage = finder.castView(view, R.id.image, "field 'emptyImage'");
    view = finder.findRequiredView(source, R.id.text, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.text, "field 'emptyText'");
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.emptyContainer = null;
    target.emptyImage = null;
    target.emptyText = null;
  }
}
