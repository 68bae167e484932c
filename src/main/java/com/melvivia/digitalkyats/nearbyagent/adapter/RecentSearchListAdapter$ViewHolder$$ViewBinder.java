/*
 * Binds the RecentSearchListAdapter row holder to its views. bind looks up the image, the two text
 * lines and the root layout by id, casts each one and stores it in the holder. It also sends root
 * clicks to onViewClicked. unbind clears those same four fields.
 */
package com.melvivia.digitalkyats.nearbyagent.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

public class RecentSearchListAdapter$ViewHolder$$ViewBinder<T extends RecentSearchListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  public RecentSearchListAdapter$ViewHolder$$ViewBinder() {
  }

  /**
   * ButterKnife.bind(this, view) in the holder constructor reaches here. Every lookup is required,
   * so a missing id or a wrong view type fails with an error naming the field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View)finder.findRequiredView(source, R.id.img_location, "field 'imgLocation'"), R.id.img_location, "field 'imgLocation'");
    target.imgLocation = (AppCompatImageView)view;
    view = finder.castView((View)finder.findRequiredView(source, R.id.txt_line1, "field 'txtLine1'"), R.id.txt_line1, "field 'txtLine1'");
    target.txtLine1 = (CustomTextView)view;
    view = finder.castView((View)finder.findRequiredView(source, R.id.txt_line2, "field 'txtLine2'"), R.id.txt_line2, "field 'txtLine2'");
    target.txtLine2 = (CustomTextView)view;
    view = finder.findRequiredView(source, R.id.rel_root, "field 'relRoot' and method 'onViewClicked'");
    target.relRoot = (RelativeLayout)finder.castView(view, R.id.rel_root, "field 'relRoot'");
    // The root view serves as both the relRoot field and the click source. The debouncing listener
    // skips a repeated click that comes before the main thread runs the re-enable step it posted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clears every field that bind set, so the holder stops referring to the row's views.
   */
  @Override
  public void unbind(T target) {
    target.imgLocation = null;
    target.txtLine1 = null;
    target.txtLine2 = null;
    target.relRoot = null;
  }
}
