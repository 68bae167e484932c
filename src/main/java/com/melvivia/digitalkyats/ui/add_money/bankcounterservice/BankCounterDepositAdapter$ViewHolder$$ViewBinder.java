/*
 * Fills the fourteen view fields of BankCounterDepositAdapter.ViewHolder from a row, and clears
 * them again. bind resolves each id through the ButterKnife finder and casts the view to the
 * field's type. unbind nulls the same fields in the same order. It differs from the UsedViewHolder
 * binder only in its three extra fields: it binds code_time, code_date and contact_name where that
 * binder has the three bank_transaction fields.
 */
package com.melvivia.digitalkyats.ui.add_money.bankcounterservice;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

/**
 * The bound on T is ViewHolder, so the binder can assign that holder's package-visible fields
 * directly.
 */
public class BankCounterDepositAdapter$ViewHolder$$ViewBinder<T extends BankCounterDepositAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs after the holder's constructor has made the banklayout view visible. If any of the
   * fourteen ids is missing from the row or can't be cast, binding stops with an error that names
   * the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bank_name, "field 'bank_name'");
    target.bank_name = finder.castView(view, R.id.bank_name, "field 'bank_name'");
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.otp_one_edit_text, "field 'otp_one_edit_text'");
    target.otp_one_edit_text = finder.castView(view, R.id.otp_one_edit_text, "field 'otp_one_edit_text'");
    view = finder.findRequiredView(source, R.id.otp_two_edit_text, "field 'otp_two_edit_text'");
    target.otp_two_edit_text = finder.castView(view, R.id.otp_two_edit_text, "field 'otp_two_edit_text'");
    view = finder.findRequiredView(source, R.id.otp_three_edit_text, "field 'otp_three_edit_text'");
    target.otp_three_edit_text = finder.castView(view, R.id.otp_three_edit_text, "field 'otp_three_edit_text'");
    view = finder.findRequiredView(source, R.id.otp_four_edit_text, "field 'otp_four_edit_text'");
    target.otp_four_edit_text = finder.castView(view, R.id.otp_four_edit_text, "field 'otp_four_edit_text'");
    view = finder.findRequiredView(source, R.id.otp_five_edit_text, "field 'otp_five_edit_text'");
    target.otp_five_edit_text = finder.castView(view, R.id.otp_five_edit_text, "field 'otp_five_edit_text'");
    view = finder.findRequiredView(source, R.id.otp_six_edit_text, "field 'otp_six_edit_text'");
    target.otp_six_edit_text = finder.castView(view, R.id.otp_six_edit_text, "field 'otp_six_edit_text'");
    view = finder.findRequiredView(source, R.id.code_time, "field 'code_time'");
    target.code_time = finder.castView(view, R.id.code_time, "field 'code_time'");
    view = finder.findRequiredView(source, R.id.code_date, "field 'code_date'");
    target.code_date = finder.castView(view, R.id.code_date, "field 'code_date'");
    view = finder.findRequiredView(source, R.id.ok_account_number, "field 'ok_account_number'");
    target.ok_account_number = finder.castView(view, R.id.ok_account_number, "field 'ok_account_number'");
    view = finder.findRequiredView(source, R.id.ok_account_name, "field 'ok_account_name'");
    target.ok_account_name = finder.castView(view, R.id.ok_account_name, "field 'ok_account_name'");
    // contact_name is required like the rest, so the bank_counter_service_card layout must contain
    // that id before a holder can be built.
    view = finder.findRequiredView(source, R.id.contact_name, "field 'contact_name'");
    target.contact_name = finder.castView(view, R.id.contact_name, "field 'contact_name'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
  }

  /**
   * Clears the references so the holder no longer keeps the row's views. The views themselves are
   * left as they are.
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
  }
}
