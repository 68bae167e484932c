/*
 * Binds the nine view fields of BankCounterUsedAndUnUsedDetailed from its layout. bind looks up
 * each id through ButterKnife's Finder and casts the view to the field's type, and unbind clears
 * the same fields. The fragment calls ButterKnife.bind in onViewCreated and ButterKnife.unbind in
 * onDestroyView, so these fields hold views only between those two calls.
 */
package com.melvivia.digitalkyats.ui.add_money.bankcounterservice;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class BankCounterUsedAndUnUsedDetailed$$ViewBinder<T extends BankCounterUsedAndUnUsedDetailed>
    implements ButterKnife.ViewBinder<T>
{

    /**
     * Every lookup goes through findRequiredView, so a layout that lacks one of these ids fails
     * during bind instead of leaving the field null. The string argument names the field in that
     * failure message, and castView checks that the found view matches the field's type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        target.bank_name = (CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.bank_name, "field 'bank_name'"), R.id.bank_name, "field 'bank_name'");
        target.amount = (CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.amount, "field 'amount'"), R.id.amount, "field 'amount'");
        target.otp_one_edit_text = (CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.otp_one_edit_text, "field 'otp_one_edit_text'"), R.id.otp_one_edit_text, "field 'otp_one_edit_text'");
        target.otp_two_edit_text = (CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.otp_two_edit_text, "field 'otp_two_edit_text'"), R.id.otp_two_edit_text, "field 'otp_two_edit_text'");
        target.otp_three_edit_text = (CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.otp_three_edit_text, "field 'otp_three_edit_text'"), R.id.otp_three_edit_text, "field 'otp_three_edit_text'");
        target.otp_four_edit_text = (CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.otp_four_edit_text, "field 'otp_four_edit_text'"), R.id.otp_four_edit_text, "field 'otp_four_edit_text'");
        target.otp_five_edit_text = (CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.otp_five_edit_text, "field 'otp_five_edit_text'"), R.id.otp_five_edit_text, "field 'otp_five_edit_text'");
        target.otp_six_edit_text = (CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.otp_six_edit_text, "field 'otp_six_edit_text'"), R.id.otp_six_edit_text, "field 'otp_six_edit_text'");
        target.qrCodeImage = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.qrCodeImage, "field 'qrCodeImage'"), R.id.qrCodeImage, "field 'qrCodeImage'");
    }

    /**
     * Sets every field that bind assigned back to null, so the fragment keeps no references to a
     * destroyed view hierarchy. Any field added to bind must also be cleared here.
     */
    @Override
    public void unbind(T t)
    {
        t.bank_name = null;
        t.amount = null;
        t.otp_one_edit_text = null;
        t.otp_two_edit_text = null;
        t.otp_three_edit_text = null;
        t.otp_four_edit_text = null;
        t.otp_five_edit_text = null;
        t.otp_six_edit_text = null;
        t.qrCodeImage = null;
    }
}
