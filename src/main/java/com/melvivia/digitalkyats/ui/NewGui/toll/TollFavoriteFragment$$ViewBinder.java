/*
 * Binds the favorite list, action bar title and empty-state container, image and text of
 * TollFavoriteFragment to layout views, and sends back-button clicks to its OnClick method. Each
 * lookup fails with the quoted field description when the id is absent from the layout.
 */
package com.melvivia.digitalkyats.ui.NewGui.toll;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

public class TollFavoriteFragment$$ViewBinder<T extends TollFavoriteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView_favourite, "field 'recyclerViewFav'");
    target.recyclerViewFav = finder.castView(view, R.id.recyclerView_favourite, "field 'recyclerViewFav'");
    view = finder.findRequiredView(source, R.id.action_bar_title, "field 'actionBarTitle'");
    target.actionBarTitle = finder.castView(view, R.id.action_bar_title, "field 'actionBarTitle'");
    view = finder.findRequiredView(source, R.id.llinear_contact_item_row, "field 'emptyContainer'");
    target.emptyContainer = finder.castView(view, R.id.llinear_contact_item_row, "field 'emptyContainer'");
    view = finder.findRequiredView(source, R.id.image, "field 'emptyImage'");
    target.emptyImage = finder.castView(view, R.id.image, "field 'emptyImage'");
    view = finder.findRequiredView(source, R.id.text, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.text, "field 'emptyText'");
    // The back image is looked up only to attach the listener. No field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.image_back, "method 'OnClick'");
    // The debounced listener drops repeat clicks that arrive before the next frame, so a double
    // tap pops the back stack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerViewFav = null;
    target.actionBarTitle = null;
    target.emptyContainer = null;
    target.emptyImage = null;
    target.emptyText = null;
  }
}
