/*
 * Connects the views of a BankCounterUsedCode fragment's layout to its annotated fields, and later
 * releases them. bind looks up each id in the given source through the ButterKnife Finder, casts
 * the match to the field's declared type and stores it on the target. unbind nulls the same 18
 * fields. BankCounterUsedCode calls ButterKnife.bind in onViewCreated before setupViews, so every
 * field here is filled before any of them is read.
 */
package com.melvivia.digitalkyats.ui.add_money.bankcounterservice;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

/**
 * The type parameter lets one binder serve BankCounterUsedCode or any subclass, since it only
 * touches fields declared there. Those fields must not be private, because they are assigned
 * directly from this class.
 */
public class BankCounterUsedCode$$ViewBinder<T extends BankCounterUsedCode> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView. A layout that lacks one of these ids therefore
   * makes binding fail with an exception carrying the quoted field description, instead of leaving
   * a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.bank_name, "field 'bank_name'"), R.id.bank_name, "field 'bank_name'");
    target.bank_name = (CustomTextView) (view);
    view = finder.castView((View) finder.findRequiredView(source, R.id.amount, "field 'amount'"), R.id.amount, "field 'amount'");
    target.amount = (CustomTextView) (view);
    // The six single-character boxes are bound as CustomTextView. In the fragment they only
    // receive text through setText; nothing reads input from them.
    view = finder.castView((View) finder.findRequiredView(source, R.id.otp_one_edit_text, "field 'otp_one_edit_text'"), R.id.otp_one_edit_text, "field 'otp_one_edit_text'");
    target.otp_one_edit_text = (CustomTextView) (view);
    view = finder.castView((View) finder.findRequiredView(source, R.id.otp_two_edit_text, "field 'otp_two_edit_text'"), R.id.otp_two_edit_text, "field 'otp_two_edit_text'");
    target.otp_two_edit_text = (CustomTextView) (view);
    view = finder.castView((View) finder.findRequiredView(source, R.id.otp_three_edit_text, "field 'otp_three_edit_text'"), R.id.otp_three_edit_text, "field 'otp_three_edit_text'");
    target.otp_three_edit_text = (CustomTextView) (view);
    view = finder.castView((View) finder.findRequiredView(source, R.id.otp_four_edit_text, "field 'otp_four_edit_text'"), R.id.otp_four_edit_text, "field 'otp_four_edit_text'");
    target.otp_four_edit_text = (CustomTextView) (view);
    view = finder.castView((View) finder.findRequiredView(source, R.id.otp_five_edit_text, "field 'otp_five_edit_text'"), R.id.otp_five_edit_text, "field 'otp_five_edit_text'");
    target.otp_five_edit_text = (CustomTextView) (view);
    view = finder.castView((View) finder.findRequiredView(source, R.id.otp_six_edit_text, "field 'otp_six_edit_text'"), R.id.otp_six_edit_text, "field 'otp_six_edit_text'");
    target.otp_six_edit_text = (CustomTextView) (view);
    view = finder.castView((View) finder.findRequiredView(source, R.id.code_time, "field 'code_time'"), R.id.code_time, "field 'code_time'");
    target.code_time = (CustomTextView) (view);
    view = finder.castView((View) finder.findRequiredView(source, R.id.code_date, "field 'code_date'"), R.id.code_date, "field 'code_date'");
    target.code_date = (CustomTextView) (view);
    view = finder.castView((View) finder.findRequiredView(source, R.id.ok_account_number, "field 'ok_account_number'"), R.id.ok_account_number, "field 'ok_account_number'");
    target.ok_account_number = (CustomTextView) (view);
    view = finder.castView((View) finder.findRequiredView(source, R.id.ok_account_name, "field 'ok_account_name'"), R.id.ok_account_name, "field 'ok_account_name'");
    target.ok_account_name = (CustomTextView) (view);
    view = finder.castView((View) finder.findRequiredView(source, R.id.contact_name, "field 'contact_name'"), R.id.contact_name, "field 'contact_name'");
    target.contact_name = (CustomTextView) (view);
    view = finder.castView((View) finder.findRequiredView(source, R.id.count, "field 'count'"), R.id.count, "field 'count'");
    target.count = (CustomTextView) (view);
    view = finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    target.name = (CustomTextView) (view);
    view = finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
    target.time = (CustomTextView) (view);
    view = finder.castView((View) finder.findRequiredView(source, R.id.ok_remarks, "field 'ok_remarks'"), R.id.ok_remarks, "field 'ok_remarks'");
    target.ok_remarks = (CustomTextView) (view);
    // This is the only entry bound as a plain ImageView. The fragment either shows a generated
    // bitmap in it or hides it.
    view = finder.castView((View) finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'"), R.id.imageView1, "field 'imageView1'");
    target.imageView1 = (ImageView) (view);
  }

  /**
   * Clearing the fields drops this object's references to the old view tree. Any later access to
   * these fields hits null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.bank_name = null;
    target.amount = null;
    target.otp_one_edit_text = null;
    target.otp_two_edit_text = null;
    target.otp_three_edit_text = null;
    target.otp_four_edit_text = null;
    target.otp_five_edit_text = null;
    target.otp_six_edit_text = null;
    target.code_time = null;
    target.code_date = null;
    target.ok_account_number = null;
    target.ok_account_name = null;
    target.contact_name = null;
    target.count = null;
    target.name = null;
    target.time = null;
    target.ok_remarks = null;
    target.imageView1 = null;
  }
}
