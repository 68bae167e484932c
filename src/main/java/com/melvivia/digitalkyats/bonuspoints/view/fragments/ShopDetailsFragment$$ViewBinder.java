/*
 * Binds ShopDetailsFragment's seven text fields and its open-days container to views looked up by
 * id, and clears them on unbind. Unlike the merchant menu binder, it attaches no click listeners.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class ShopDetailsFragment$$ViewBinder<T extends ShopDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing, findRequiredView fails with this field name in its message, so a
    // layout change surfaces at bind time.
    view = finder.findRequiredView(source, R.id.shop_name_value, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shop_name_value, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.mobile_txt, "field 'mobileNo'");
    target.mobileNo = finder.castView(view, R.id.mobile_txt, "field 'mobileNo'");
    view = finder.findRequiredView(source, R.id.opening_days_txt, "field 'shopOpeningDays'");
    target.shopOpeningDays = finder.castView(view, R.id.opening_days_txt, "field 'shopOpeningDays'");
    view = finder.findRequiredView(source, R.id.working_hors_txt, "field 'workingHrs'");
    target.workingHrs = finder.castView(view, R.id.working_hors_txt, "field 'workingHrs'");
    view = finder.findRequiredView(source, R.id.email_id_txt, "field 'mailId'");
    target.mailId = finder.castView(view, R.id.email_id_txt, "field 'mailId'");
    view = finder.findRequiredView(source, R.id.facebook_id_txt, "field 'facebookId'");
    target.facebookId = finder.castView(view, R.id.facebook_id_txt, "field 'facebookId'");
    view = finder.findRequiredView(source, R.id.website_text, "field 'websideId'");
    target.websideId = finder.castView(view, R.id.website_text, "field 'websideId'");
    view = finder.findRequiredView(source, R.id.open_days, "field 'openLayout'");
    target.openLayout = finder.castView(view, R.id.open_days, "field 'openLayout'");
  }

  /**
   * Clears the same eight fields that bind set, so the fragment's view references are null after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.shopName = null;
    target.mobileNo = null;
    target.shopOpeningDays = null;
    target.workingHrs = null;
    target.mailId = null;
    target.facebookId = null;
    target.websideId = null;
    target.openLayout = null;
  }
}
