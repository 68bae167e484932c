package com.melvivia.digitalkyats.ui.NewGui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.merchant.KickBackConfirmation;

import garteto.AppUtils2;
import garteto.ContactsRepository;
import garteto.PhoneNumberFormatter;

/**
 * The merchant's "Transfer To KickBack" form, opened from MerchantSettingActivity with "position"
 * 991 (the KICK BACK transaction key) and "Type" "9955". It takes the receiver's local number, the
 * amount and a remark, and hands them to KickBackConfirmation, which sends PAYTOKICKBACK.
 */
public class TransferToKickBack_New extends BaseActivity implements View.OnClickListener {
    private CustomEdittext mobileNumberEdittext, amountEdittext, commentEdittext;
    private CustomButton nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomActionBar();
        setContentView(R.layout.activity_transfer_to_kick_back);
        mTitleOfHeader.setText(getResources().getString(R.string.transfer_to_kickback));
        mobileNumberEdittext = (CustomEdittext) findViewById(R.id.transfer_kickback_editext_mobileno);
        amountEdittext = (CustomEdittext) findViewById(R.id.transfer_kickback_editext_amount);
        commentEdittext = (CustomEdittext) findViewById(R.id.transfer_kickback_editext_comment);
        nextButton = (CustomButton) findViewById(R.id.transfer_kickback_submit);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.transfer_kickback_submit) {
            return;
        }
        String number = mobileNumberEdittext.getText().toString().trim();
        String amount = amountEdittext.getText().toString().replace(",", "").trim();
        if (!AppUtils2.isValidPhoneLength(number)) {
            showToast(R.string.enter_mobile_no);
            return;
        }
        if (!amount.matches("\\d+") || Long.parseLong(amount) <= 0) {
            showToast(R.string.enter_payable_amount);
            return;
        }
        hideKeyboard();
        // KickBackConfirmation shows "MOBILENO" in the "+95..." form and sends it as "0095...".
        String mobileNo = PhoneNumberFormatter.getInstance().toPlusFormat(AppUtils2.toInternationalNumber(number));
        ConstactModel contact = ContactsRepository.getInstance(getApplicationContext()).getContactByNumber(number);
        String name = contact.getName() == null ? "" : contact.getName();
        Intent intent = new Intent(this, KickBackConfirmation.class);
        intent.putExtra("number", mobileNo);
        intent.putExtra("MOBILENO", mobileNo);
        intent.putExtra("name", name);
        intent.putExtra("amount", amount);
        intent.putExtra("comment", commentEdittext.getText().toString());
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
