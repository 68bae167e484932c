/*
 * Connects BankCounterDetailed to its inflated layout: bind looks up each of nine views by
 * resource id in the source, casts it to the field's declared type and stores it on the target,
 * and unbind sets those same nine fields back to null. The fragment must call bind before touching
 * any of these fields, since they stay null until then.
 */
package com.melvivia.digitalkyats.ui.add_money.bankcounterservice;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class BankCounterDetailed$$ViewBinder<T extends BankCounterDetailed> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The single local view is reused for every lookup, and each field is assigned right after
        // its own lookup.
        view = finder.findRequiredView(source, R.id.bank_name, "field 'bank_name'");
        target.bank_name = (CustomTextView) finder.castView(view, R.id.bank_name, "field 'bank_name'");
        view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
        target.amount = (CustomTextView) finder.castView(view, R.id.amount, "field 'amount'");
        view = finder.findRequiredView(source, R.id.otp_one_edit_text, "field 'otp_one_edit_text'");
        target.otp_one_edit_text = (CustomTextView) finder.castView(view, R.id.otp_one_edit_text, "field 'otp_one_edit_text'");
        view = finder.findRequiredView(source, R.id.otp_two_edit_text, "field 'otp_two_edit_text'");
        target.otp_two_edit_text = (CustomTextView) finder.castView(view, R.id.otp_two_edit_text, "field 'otp_two_edit_text'");
        view = finder.findRequiredView(source, R.id.otp_three_edit_text, "field 'otp_three_edit_text'");
        target.otp_three_edit_text = (CustomTextView) finder.castView(view, R.id.otp_three_edit_text, "field 'otp_three_edit_text'");
        view = finder.findRequiredView(source, R.id.otp_four_edit_text, "field 'otp_four_edit_text'");
        target.otp_four_edit_text = (CustomTextView) finder.castView(view, R.id.otp_four_edit_text, "field 'otp_four_edit_text'");
        view = finder.findRequiredView(source, R.id.otp_five_edit_text, "field 'otp_five_edit_text'");
        target.otp_five_edit_text = (CustomTextView) finder.castView(view, R.id.otp_five_edit_text, "field 'otp_five_edit_text'");
        view = finder.findRequiredView(source, R.id.otp_six_edit_text, "field 'otp_six_edit_text'");
        target.otp_six_edit_text = (CustomTextView) finder.castView(view, R.id.otp_six_edit_text, "field 'otp_six_edit_text'");
        view = finder.findRequiredView(source, R.id.qrCodeImage, "field 'qrCodeImage'");
        target.qrCodeImage = (ImageView) finder.castView(view, R.id.qrCodeImage, "field 'qrCodeImage'");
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
        target.qrCodeImage = null;
    }
}
