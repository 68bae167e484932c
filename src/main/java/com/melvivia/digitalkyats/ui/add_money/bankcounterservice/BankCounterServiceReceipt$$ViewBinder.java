/*
 * Generated ButterKnife binder that copies twelve widgets from an inflated layout into the
 * matching package-visible fields of a BankCounterServiceReceipt fragment, and clears them again.
 * bind must run after the layout is inflated and before the fragment touches any of these fields.
 * unbind returns the fields to null so the fragment stops holding views that no longer exist.
 */
package com.melvivia.digitalkyats.ui.add_money.bankcounterservice;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class BankCounterServiceReceipt$$ViewBinder<T extends BankCounterServiceReceipt> implements ButterKnife.ViewBinder<T> {
  /**
   * Each line looks up a view by id in source, casts it to the declared field type and stores it
   * on target; findRequiredView fails with the quoted field description when the id is absent, so
   * a layout missing any of these ids fails here. The local view only holds each lookup result in
   * turn.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;

    target.bank_name = (CustomTextView) finder.castView(view = finder.findRequiredView(source, R.id.bank_name, "field 'bank_name'"), R.id.bank_name, "field 'bank_name'");
    target.amount = (CustomTextView) finder.castView(view = finder.findRequiredView(source, R.id.amount, "field 'amount'"), R.id.amount, "field 'amount'");
    target.otp_one_edit_text = (CustomTextView) finder.castView(view = finder.findRequiredView(source, R.id.otp_one_edit_text, "field 'otp_one_edit_text'"), R.id.otp_one_edit_text, "field 'otp_one_edit_text'");
    target.otp_two_edit_text = (CustomTextView) finder.castView(view = finder.findRequiredView(source, R.id.otp_two_edit_text, "field 'otp_two_edit_text'"), R.id.otp_two_edit_text, "field 'otp_two_edit_text'");
    target.otp_three_edit_text = (CustomTextView) finder.castView(view = finder.findRequiredView(source, R.id.otp_three_edit_text, "field 'otp_three_edit_text'"), R.id.otp_three_edit_text, "field 'otp_three_edit_text'");
    target.otp_four_edit_text = (CustomTextView) finder.castView(view = finder.findRequiredView(source, R.id.otp_four_edit_text, "field 'otp_four_edit_text'"), R.id.otp_four_edit_text, "field 'otp_four_edit_text'");
    target.otp_five_edit_text = (CustomTextView) finder.castView(view = finder.findRequiredView(source, R.id.otp_five_edit_text, "field 'otp_five_edit_text'"), R.id.otp_five_edit_text, "field 'otp_five_edit_text'");
    target.otp_six_edit_text = (CustomTextView) finder.castView(view = finder.findRequiredView(source, R.id.otp_six_edit_text, "field 'otp_six_edit_text'"), R.id.otp_six_edit_text, "field 'otp_six_edit_text'");
    target.arrow1 = (ImageView) finder.castView(view = finder.findRequiredView(source, R.id.arrow1, "field 'arrow1'"), R.id.arrow1, "field 'arrow1'");
    target.imageView1 = (ImageView) finder.castView(view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'"), R.id.imageView1, "field 'imageView1'");
    target.progress_id = (ProgressBar) finder.castView(view = finder.findRequiredView(source, R.id.progress_id, "field 'progress_id'"), R.id.progress_id, "field 'progress_id'");
    target.scrollview = (ScrollView) finder.castView(view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'"), R.id.scrollview, "field 'scrollview'");
  }

  @Override
  public void unbind(T target) {
    target.bank_name = null;
    target.amount = null;
    target.otp_one_edit_text = null;
    target.otp_two_edit_text = null;
    target.otp_three_edit_text = null;
    target.otp_four_edit_text = null;
    target.otp_five_edit_text = null;
    target.otp_six_edit_text = null;
    target.arrow1 = null;
    target.imageView1 = null;
    target.progress_id = null;
    target.scrollview = null;
  }
}
