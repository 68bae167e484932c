/*
 * Copies fourteen views of a used deposit card row into the matching fields of a
 * BankCounterDepositAdapter.UsedViewHolder, and clears them again. bind looks each view up in the
 * source by resource id through the ButterKnife finder and casts it to the field's type. unbind
 * sets each of those same fields back to null. The holder's constructor reaches bind through
 * ButterKnife.bind, so unbind only matters after a bind has filled the fields.
 */
package com.melvivia.digitalkyats.ui.add_money.bankcounterservice;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

/**
 * The bound on T lets this binder serve UsedViewHolder or any subclass, and assign its
 * package-visible fields directly.
 */
public class BankCounterDepositAdapter$UsedViewHolder$$ViewBinder<T extends BankCounterDepositAdapter.UsedViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is missing, or a view can't be cast to the field's type,
   * binding stops with an error that uses the quoted field description, and the fields after it
   * stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each pair of lines fetches the view for an id and then casts that same view. The id and
    // description are passed again so that a failed cast can be reported.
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
    view = finder.findRequiredView(source, R.id.bank_transaction_time, "field 'bank_transaction_time'");
    target.bank_transaction_time = finder.castView(view, R.id.bank_transaction_time, "field 'bank_transaction_time'");
    view = finder.findRequiredView(source, R.id.bank_transaction_date, "field 'bank_transaction_date'");
    target.bank_transaction_date = finder.castView(view, R.id.bank_transaction_date, "field 'bank_transaction_date'");
    view = finder.findRequiredView(source, R.id.bank_transaction_code, "field 'bank_transaction_code'");
    target.bank_transaction_code = finder.castView(view, R.id.bank_transaction_code, "field 'bank_transaction_code'");
    view = finder.findRequiredView(source, R.id.ok_account_number, "field 'ok_account_number'");
    target.ok_account_number = finder.castView(view, R.id.ok_account_number, "field 'ok_account_number'");
    view = finder.findRequiredView(source, R.id.ok_account_name, "field 'ok_account_name'");
    target.ok_account_name = finder.castView(view, R.id.ok_account_name, "field 'ok_account_name'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
  }

  /**
   * Drops the holder's references to the row's views and leaves the views themselves untouched.
   * Calling it before bind only writes null over fields that are already null.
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
    target.bank_transaction_time = null;
    target.bank_transaction_date = null;
    target.bank_transaction_code = null;
    target.ok_account_number = null;
    target.ok_account_name = null;
    target.count = null;
  }
}
