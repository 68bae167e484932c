/*
 * Binds six views from the inflated layout onto the fragment's annotated fields, and clears them
 * again when the fragment is done with them. bind looks up each id in the source view, casts it to
 * the field's type and assigns it. unbind nulls the same six fields so that the fragment holds no
 * views after its view is gone. The fragment calls ButterKnife.bind in onCreateView, so these
 * fields can be used only after that call.
 */
package com.melvivia.digitalkyats.updateProfile.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;

public class BusinessWorkingDaysStatus$$ViewBinder<T extends BusinessWorkingDaysStatus> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required, so an id missing from the layout makes findRequiredView fail with
    // the quoted field description instead of leaving the field null.
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.cancel_logo, "field 'cancel_logo'"), R.id.cancel_logo, "field 'cancel_logo'");
    target.cancel_logo = (CustomButton) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.submit_logo, "field 'submit_logo'"), R.id.submit_logo, "field 'submit_logo'");
    target.submit_logo = (CustomButton) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_selected_items, "field 'tv_selected_items'"), R.id.tv_selected_items, "field 'tv_selected_items'");
    target.tv_selected_items = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.iv_status_open_twenty_four, "field 'iv_status_open_twenty_four'"), R.id.iv_status_open_twenty_four, "field 'iv_status_open_twenty_four'");
    target.iv_status_open_twenty_four = (AppCompatImageView) view;
    // The id tv_open_twenty_four fills the field named tv_open_twenty_fou, and the description
    // string uses the field name.
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_open_twenty_four, "field 'tv_open_twenty_fou'"), R.id.tv_open_twenty_four, "field 'tv_open_twenty_fou'");
    target.tv_open_twenty_fou = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_open_twenty_four, "field 'll_open_twenty_four'"), R.id.ll_open_twenty_four, "field 'll_open_twenty_four'");
    target.ll_open_twenty_four = (LinearLayout) view;
  }

  /**
   * Nulls exactly the fields that bind sets, so any field added to bind has to be cleared here
   * too.
   */
  @Override
  public void unbind(T target) {
    target.cancel_logo = null;
    target.submit_logo = null;
    target.tv_selected_items = null;
    target.iv_status_open_twenty_four = null;
    target.tv_open_twenty_fou = null;
    target.ll_open_twenty_four = null;
  }
}
