/*
 * Fills the five view fields of a MerchantSurveyAdapter.ViewHolder from an inflated list row, and
 * clears them again. bind looks up each view by its resource id through the ButterKnife Finder and
 * casts it to the field's type. unbind sets the same five fields back to null. The holder's fields
 * stay null until bind has run.
 */
package com.melvivia.digitalkyats.MerchantSurvey.merchantserveynew.adapters;

import android.view.View;
import android.widget.RatingBar;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class MerchantSurveyAdapter$ViewHolder$$ViewBinder<T extends MerchantSurveyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
      View view;
      // Each view is required. The string argument names the target field in the error ButterKnife
      // raises when that id is missing from the row layout.
      view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'");
      target.txtUserName = finder.castView(view, R.id.txt_user_name, "field 'txtUserName'");
      view = finder.findRequiredView(source, R.id.txt_user_mobile, "field 'txtUserMobile'");
      target.txtUserMobile = finder.castView(view, R.id.txt_user_mobile, "field 'txtUserMobile'");
      view = finder.findRequiredView(source, R.id.rt_user_status, "field 'rtUserStatus'");
      target.rtUserStatus = finder.castView(view, R.id.rt_user_status, "field 'rtUserStatus'");
      view = finder.findRequiredView(source, R.id.user_feed_back, "field 'userFeedBack'");
      target.userFeedBack = finder.castView(view, R.id.user_feed_back, "field 'userFeedBack'");
      view = finder.findRequiredView(source, R.id.card_total, "field 'cardView'");
      target.cardView = finder.castView(view, R.id.card_total, "field 'cardView'");
      }

  /**
   * Drops every reference that bind set, so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
          target.txtUserName = null;
          target.txtUserMobile = null;
          target.rtUserStatus = null;
          target.userFeedBack = null;
          target.cardView = null;
      }
}
