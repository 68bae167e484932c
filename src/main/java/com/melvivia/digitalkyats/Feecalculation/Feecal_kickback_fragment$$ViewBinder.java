/*
 * Wires the views of the kickback fragment's layout into that fragment's fields and attaches two
 * click handlers, following ButterKnife's ViewBinder contract. bind runs once for each inflated
 * view tree. For each ID it finds the view in the source, casts it to the field's type and stores
 * it on the target. The country flag and the contact icon also get debouncing click listeners that
 * call callCountryList and callContacts. unbind clears every field that bind set, so it pairs with
 * one earlier bind call.
 */
package com.melvivia.digitalkyats.Feecalculation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets the same bindings serve Feecal_kickback_fragment and any subclass of it.
 */
public class Feecal_kickback_fragment$$ViewBinder<T extends Feecal_kickback_fragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView makes every view mandatory: if an ID is absent from the source, ButterKnife
   * raises an error that quotes the description string, naming the field and method, instead of
   * leaving the field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.new_send_money_country_image, "field 'mCountryImage' and method 'callCountryList'");
    target.mCountryImage = (ImageView) finder.castView(view, R.id.new_send_money_country_image, "field 'mCountryImage'");
    // DebouncingOnClickListener drops clicks that arrive right after an earlier one, so a quick
    // double tap on the flag opens the country list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callCountryList();
      }
    });
    // From here on each view is only bound to a field, with no handler, so the description string
    // names just the field.
    view = (View) finder.findRequiredView(source, R.id.new_send_money_countrycode, "field 'mCountryCode'");
    target.mCountryCode = (CustomTextView) finder.castView(view, R.id.new_send_money_countrycode, "field 'mCountryCode'");
    view = (View) finder.findRequiredView(source, R.id.new_send_money_contact_image, "field 'mSelectFromContact' and method 'callContacts'");
    target.mSelectFromContact = (ImageView) finder.castView(view, R.id.new_send_money_contact_image, "field 'mSelectFromContact'");
    // The same debouncing applies to the contact icon, so callContacts runs once for a burst of
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callContacts();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.new_send_money_mobilenumber, "field 'mMobileNumber'");
    target.mMobileNumber = (CustomAutoCompleteTextView) finder.castView(view, R.id.new_send_money_mobilenumber, "field 'mMobileNumber'");
    view = (View) finder.findRequiredView(source, R.id.new_send_money_country_image_confirmation, "field 'mConformationCountryImage'");
    target.mConformationCountryImage = (ImageView) finder.castView(view, R.id.new_send_money_country_image_confirmation, "field 'mConformationCountryImage'");
    view = (View) finder.findRequiredView(source, R.id.new_send_money_countrycode_confirmaion, "field 'mConformationCountryCode'");
    target.mConformationCountryCode = (CustomTextView) finder.castView(view, R.id.new_send_money_countrycode_confirmaion, "field 'mConformationCountryCode'");
    view = (View) finder.findRequiredView(source, R.id.new_Send_money_confirmation, "field 'new_Send_money_confirmation'");
    target.new_Send_money_confirmation = (CustomEdittext) finder.castView(view, R.id.new_Send_money_confirmation, "field 'new_Send_money_confirmation'");
    view = (View) finder.findRequiredView(source, R.id.new_send_money_confirmation_number_layout, "field 'mConformationLayout'");
    target.mConformationLayout = (RelativeLayout) finder.castView(view, R.id.new_send_money_confirmation_number_layout, "field 'mConformationLayout'");
    view = (View) finder.findRequiredView(source, R.id.new_send_money_show_name_layout, "field 'mNameLayout'");
    target.mNameLayout = (RelativeLayout) finder.castView(view, R.id.new_send_money_show_name_layout, "field 'mNameLayout'");
    view = (View) finder.findRequiredView(source, R.id.new_send_money_country_userphoto, "field 'mUserPhoto'");
    target.mUserPhoto = (ImageView) finder.castView(view, R.id.new_send_money_country_userphoto, "field 'mUserPhoto'");
    view = (View) finder.findRequiredView(source, R.id.new_send_money_username, "field 'mUserName'");
    target.mUserName = (CustomTextView) finder.castView(view, R.id.new_send_money_username, "field 'mUserName'");
    view = (View) finder.findRequiredView(source, R.id.feedback_main, "field 'mMainLayout'");
    target.mMainLayout = (LinearLayout) finder.castView(view, R.id.feedback_main, "field 'mMainLayout'");
    view = (View) finder.findRequiredView(source, R.id.sendmoney_cross_image, "field 'mCrossImage'");
    target.mCrossImage = (AppCompatImageView) finder.castView(view, R.id.sendmoney_cross_image, "field 'mCrossImage'");
  }

  /**
   * Nulls each of the thirteen fields bound above so the fragment stops referencing views once its
   * layout is gone; the listeners stay set on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mCountryImage = null;
    target.mCountryCode = null;
    target.mSelectFromContact = null;
    target.mMobileNumber = null;
    target.mConformationCountryImage = null;
    target.mConformationCountryCode = null;
    target.new_Send_money_confirmation = null;
    target.mConformationLayout = null;
    target.mNameLayout = null;
    target.mUserPhoto = null;
    target.mUserName = null;
    target.mMainLayout = null;
    target.mCrossImage = null;
  }
}
