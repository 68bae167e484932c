/*
 * Binds the recently-viewed screen's views into TollRecentlyViewedFragment's fields by id and
 * connects the back image to the fragment's OnClick; unbind clears those fields again. A missing
 * or wrongly typed id makes bind fail.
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

public class TollRecentlyViewedFragment$$ViewBinder<T extends TollRecentlyViewedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.recyclerViewFav = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView_favourite, "field 'recyclerViewFav'"), R.id.recyclerView_favourite, "field 'recyclerViewFav'");
    target.actionBarTitle = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.action_bar_title, "field 'actionBarTitle'"), R.id.action_bar_title, "field 'actionBarTitle'");
    target.emptyContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.llinear_contact_item_row, "field 'emptyContainer'"), R.id.llinear_contact_item_row, "field 'emptyContainer'");
    target.emptyImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image, "field 'emptyImage'"), R.id.image, "field 'emptyImage'");
    target.emptyText = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.text, "field 'emptyText'"), R.id.text, "field 'emptyText'");
    // The back image gets only a listener and no field, so unbind does not touch it. Repeated
    // quick taps are dropped before they reach OnClick.
    view = (View) finder.findRequiredView(source, R.id.image_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Clears the five view fields so the fragment holds no references to the old layout.
   */
  @Override public void unbind(T target) {
    target.recyclerViewFav = null;
    target.actionBarTitle = null;
    target.emptyContainer = null;
    target.emptyImage = null;
    target.emptyText = null;
  }
}
