/*
 * Connects each view field of BusinessContactDetails to its view in the fragment's inflated
 * layout, and clears those fields again. bind looks up every view by its resource id and casts it
 * to the field's declared type before assigning it. unbind sets the same fourteen fields back to
 * null so that the fragment no longer holds the old view tree.
 */
package com.melvivia.digitalkyats.updateProfile.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class BusinessContactDetails$$ViewBinder<T extends com.melvivia.digitalkyats.updateProfile.fragments.BusinessContactDetails> implements ButterKnife.ViewBinder<T> {
  /**
   * Each of the fourteen lookups uses findRequiredView, so a layout that lacks any listed id makes
   * binding fail with an exception whose text includes the quoted field description; castView then
   * gives the found view the field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only until it is assigned
    // to the target field.
    View view;
    view = finder.findRequiredView(source, R.id.cancel_logo, "field 'cancel_logo'");
    target.cancel_logo = finder.castView(view, R.id.cancel_logo, "field 'cancel_logo'");
    view = finder.findRequiredView(source, R.id.submit_logo, "field 'submit_logo'");
    target.submit_logo = finder.castView(view, R.id.submit_logo, "field 'submit_logo'");
    view = finder.findRequiredView(source, R.id.ll_contact_details_parent, "field 'll_contact_details_parent'");
    target.ll_contact_details_parent = finder.castView(view, R.id.ll_contact_details_parent, "field 'll_contact_details_parent'");
    view = finder.findRequiredView(source, R.id.til_business_email, "field 'til_business_email'");
    target.til_business_email = finder.castView(view, R.id.til_business_email, "field 'til_business_email'");
    view = finder.findRequiredView(source, R.id.edt_business_email, "field 'edt_business_email'");
    target.edt_business_email = finder.castView(view, R.id.edt_business_email, "field 'edt_business_email'");
    view = finder.findRequiredView(source, R.id.til_business_website, "field 'til_business_website'");
    target.til_business_website = finder.castView(view, R.id.til_business_website, "field 'til_business_website'");
    view = finder.findRequiredView(source, R.id.edt_business_website, "field 'edt_business_website'");
    target.edt_business_website = finder.castView(view, R.id.edt_business_website, "field 'edt_business_website'");
    view = finder.findRequiredView(source, R.id.til_business_facebook, "field 'til_business_facebook'");
    target.til_business_facebook = finder.castView(view, R.id.til_business_facebook, "field 'til_business_facebook'");
    view = finder.findRequiredView(source, R.id.edt_business_facebook, "field 'edt_business_facebook'");
    target.edt_business_facebook = finder.castView(view, R.id.edt_business_facebook, "field 'edt_business_facebook'");
    view = finder.findRequiredView(source, R.id.til_business_instagram, "field 'til_business_instagram'");
    target.til_business_instagram = finder.castView(view, R.id.til_business_instagram, "field 'til_business_instagram'");
    view = finder.findRequiredView(source, R.id.edt_business_instagram, "field 'edt_business_instagram'");
    target.edt_business_instagram = finder.castView(view, R.id.edt_business_instagram, "field 'edt_business_instagram'");
    view = finder.findRequiredView(source, R.id.ll_youtube_parent, "field 'll_youtube_parent'");
    target.ll_youtube_parent = finder.castView(view, R.id.ll_youtube_parent, "field 'll_youtube_parent'");
    view = finder.findRequiredView(source, R.id.menu_inside_layout, "field 'menu_inside_layout'");
    target.menu_inside_layout = finder.castView(view, R.id.menu_inside_layout, "field 'menu_inside_layout'");
    view = finder.findRequiredView(source, R.id.cv_website, "field 'cv_website'");
    target.cv_website = finder.castView(view, R.id.cv_website, "field 'cv_website'");
  }

  /**
   * Nulls exactly the fields that bind assigns, so the fragment drops its references to the views
   * without itself being changed otherwise.
   */
  @Override
  public void unbind(T target) {
    target.cancel_logo = null;
    target.submit_logo = null;
    target.ll_contact_details_parent = null;
    target.til_business_email = null;
    target.edt_business_email = null;
    target.til_business_website = null;
    target.edt_business_website = null;
    target.til_business_facebook = null;
    target.edt_business_facebook = null;
    target.til_business_instagram = null;
    target.edt_business_instagram = null;
    target.ll_youtube_parent = null;
    target.menu_inside_layout = null;
    target.cv_website = null;
  }
}
