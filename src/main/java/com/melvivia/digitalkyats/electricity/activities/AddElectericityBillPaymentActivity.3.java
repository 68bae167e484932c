package com.melvivia.digitalkyats.electricity.activities;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import butterknife.Bind;
import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.electricity.eCustomView.ECustomEdittext;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;
import garteto.AppPreferences;
import garteto.CustomKeyboard;
import garteto.DualClickListener;
import garteto.HintArrayAdapter;
import garteto.PhoneNumberHelper;
import garteto.ResponseCallback;
import garteto.ServiceConstants;

/**
 * Screen for paying an electricity bill. It also acts as the click, dual-click, response and
 * phone-number callback.
 */
public class AddElectericityBillPaymentActivity extends BaseActivity implements View.OnClickListener, DualClickListener, ResponseCallback, PhoneNumberHelper.PhoneNumberCallback {
    public CustomKeyboard customKeyboard;
    String accountNumber;
    String billReference;
    @Bind
    CardView cardViewGetBill;
    @Bind
    CustomTextView customTextViewMeterReadDate;
    @Bind
    CustomTextView customTextViewPay;
    @Bind
    CustomTextView customTextViewSendButton;
    @Bind
    ECustomEdittext etAccountNumber;
    @Bind
    ECustomEdittext etBillAmount;
    @Bind
    ECustomEdittext etConfirmAmount;
    @Bind
    ECustomEdittext etCustReferenceNumber;
    @Bind
    ECustomEdittext etDivision;
    @Bind
    ECustomEdittext etInnerNameOnBill;
    @Bind
    ECustomEdittext etMeterNumber;
    @Bind
    ECustomEdittext etNameOnBill;
    @Bind
    ECustomEdittext etRemark;
    @Bind
    ECustomEdittext etServiceFees;
    @Bind
    ECustomEdittext etTariff;
    @Bind
    ECustomEdittext etTownship;
    @Bind
    ECustomEdittext etcontactNumber;
    private Intent intent;
    @Bind
    LinearLayout linearCustRefNumber;
    @Bind
    LinearLayout linearLayoutAccountNumber;
    @Bind
    LinearLayout linearLayoutBillAmount;
    @Bind
    LinearLayout linearLayoutBillInvoice;
    @Bind
    LinearLayout linearLayoutConfirmAmount;
    @Bind
    LinearLayout linearLayoutContactNumber;
    @Bind
    LinearLayout linearLayoutExtraText;
    @Bind
    LinearLayout linearLayoutForPay;
    @Bind
    LinearLayout linearLayoutMeterNumber;
    @Bind
    LinearLayout linearLayoutNameOnBill;
    @Bind
    LinearLayout linearLayoutOut;
    @Bind
    LinearLayout linearLayoutRemark;
    @Bind
    LinearLayout linearLayoutServiceFees;
    @Bind
    LinearLayout linearLayoutTarrif;
    @Bind
    LinearLayout linearLayoutTownShip;
    @Bind
    ScrollView scrollViewElectric;
    @Bind
    CustomTextView select_contact_number;
    @Bind
    Spinner spinnerMeterReadDate;
    @Bind
    Spinner spinnerPayFor;
    @Bind
    TextInputLayout textInputLayoutAmount;
    @Bind
    TextInputLayout textInputLayoutMeterNumber;
    @Bind
    TextInputLayout textInputLayoutTownship;
    @Bind
    TextView textViewOr;
    /**
     * Defaults that stay in place until the screen sets them. serviceFee is replaced from the
     * intent in populateFromIntent.
     */
    private String meterTypeCode = "12";
    private String serviceFee = "0";

    // Fills the read-only bill payment form from the extras of the incoming intent.
    private void populateFromIntent() {

        // Long-press is turned off on every bill field, so no text-selection menu can open on
        // these prefilled values.
        etTownship.setLongClickable(false);
        etDivision.setLongClickable(false);
        etNameOnBill.setLongClickable(false);
        etInnerNameOnBill.setLongClickable(false);
        etAccountNumber.setLongClickable(false);
        etTariff.setLongClickable(false);
        etCustReferenceNumber.setLongClickable(false);
        etcontactNumber.setLongClickable(false);
        etBillAmount.setLongClickable(false);
        etConfirmAmount.setLongClickable(false);

        // The meter number is made fully inert: not clickable, not focusable, not long-clickable
        // and not selectable.
        etMeterNumber.setClickable(false);
        etMeterNumber.setFocusableInTouchMode(false);
        etMeterNumber.setFocusable(false);
        etMeterNumber.setFocusableInTouchMode(false);

        etMeterNumber.setLongClickable(false);
        etMeterNumber.setTextIsSelectable(false);
        select_contact_number.setVisibility(View.GONE);
        textInputLayoutMeterNumber.setHint(getResources().getString(R.string.ele_meter_number));
        textInputLayoutTownship.setHint(getResources().getString(R.string.txt_township));
        linearLayoutTownShip.setVisibility(View.VISIBLE);
        linearCustRefNumber.setVisibility(View.VISIBLE);
        linearLayoutMeterNumber.setVisibility(View.VISIBLE);
        customTextViewMeterReadDate.setVisibility(View.VISIBLE);
        customTextViewMeterReadDate.setText(getResources().getString(R.string.meter_read_date));
        customTextViewPay.setText(getResources().getString(R.string.ele_pay_for));
        // Pay-for is shown only as a value from the intent, so the spinner is disabled.
        this.spinnerPayFor.setEnabled(false);
        customTextViewPay.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollViewElectric.getLayoutParams();
        
        etDivision.setFocusableInTouchMode(false);
        etDivision.setText(intent.getStringExtra(ServiceConstants.divisionKey));
        etTownship.setFocusableInTouchMode(false);
        etTownship.setText(intent.getStringExtra(ServiceConstants.townshipKey));
        this.textViewOr.setVisibility(View.GONE);
        this.customTextViewMeterReadDate.setVisibility(View.VISIBLE);
        this.customTextViewMeterReadDate.setText(getResources().getString(R.string.meter_read_date));
        HintArrayAdapter adpater = new HintArrayAdapter(this, 17367049);
        Calendar today = Calendar.getInstance();
        today.get(1);
        today.get(2);
        // The same date is added twice so that index 1 exists for the setSelection(1) call below.
        adpater.add(intent.getStringExtra(ServiceConstants.meterReadDateKey));
        adpater.add(intent.getStringExtra(ServiceConstants.meterReadDateKey));
        this.spinnerMeterReadDate.setAdapter(adpater);
        this.spinnerMeterReadDate.setEnabled(false);
        this.spinnerMeterReadDate.setSelection(1);
        // A fresh adapter is needed here; reusing the one above would mix the pay-for entries into
        // the meter-read-date spinner.
        adpater = new HintArrayAdapter(this, 17367049);
        // Both branches map the same payFor values to the same labels and differ only in test
        // order. If payFor matches none of them, spinnerPayFor gets no adapter here. A missing
        // payFor extra throws NullPointerException on the first equalsIgnoreCase.
        if (((String) AppPreferences.getInstance().getValue("lang", "")).equalsIgnoreCase("my")) {
            if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Business")) {
                adpater.add(getResources().getString(R.string.ele_business));
                adpater.add(getResources().getString(R.string.ele_business));
                this.spinnerPayFor.setAdapter(adpater);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Office")) {
                adpater.add(getResources().getString(R.string.ele_office_text));
                adpater.add(getResources().getString(R.string.ele_office_text));
                this.spinnerPayFor.setAdapter(adpater);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Home")) {
                adpater.add(getResources().getString(R.string.ele_home_text));
                adpater.add(getResources().getString(R.string.ele_home_text));
                this.spinnerPayFor.setAdapter(adpater);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Shop")) {
                adpater.add(getResources().getString(R.string.ele_shop));
                adpater.add(getResources().getString(R.string.ele_shop));
                this.spinnerPayFor.setAdapter(adpater);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("????????")) {
                adpater.add(getResources().getString(R.string.ele_business));
                adpater.add(getResources().getString(R.string.ele_business));
                this.spinnerPayFor.setAdapter(adpater);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("????")) {
                adpater.add(getResources().getString(R.string.ele_office_text));
                adpater.add(getResources().getString(R.string.ele_office_text));
                this.spinnerPayFor.setAdapter(adpater);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("????")) {
                adpater.add(getResources().getString(R.string.ele_home_text));
                adpater.add(getResources().getString(R.string.ele_home_text));
                this.spinnerPayFor.setAdapter(adpater);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("?????")) {
                adpater.add(getResources().getString(R.string.ele_shop));
                adpater.add(getResources().getString(R.string.ele_shop));
                this.spinnerPayFor.setAdapter(adpater);
            }
        } else {
            if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("????????")) {
                adpater.add(getResources().getString(R.string.ele_business));
                adpater.add(getResources().getString(R.string.ele_business));
                this.spinnerPayFor.setAdapter(adpater);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("????")) {
                adpater.add(getResources().getString(R.string.ele_office_text));
                adpater.add(getResources().getString(R.string.ele_office_text));
                this.spinnerPayFor.setAdapter(adpater);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("????")) {
                adpater.add(getResources().getString(R.string.ele_home_text));
                adpater.add(getResources().getString(R.string.ele_home_text));
                this.spinnerPayFor.setAdapter(adpater);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("?????")) {
                adpater.add(getResources().getString(R.string.ele_shop));
                adpater.add(getResources().getString(R.string.ele_shop));
                this.spinnerPayFor.setAdapter(adpater);
            }
            // This chain runs after the one above, not instead of it. Only one chain can match a
            // given value, so at most one pair of entries is added.
            if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Business")) {
                adpater.add(getResources().getString(R.string.ele_business));
                adpater.add(getResources().getString(R.string.ele_business));
                this.spinnerPayFor.setAdapter(adpater);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Office")) {
                adpater.add(getResources().getString(R.string.ele_office_text));
                adpater.add(getResources().getString(R.string.ele_office_text));
                this.spinnerPayFor.setAdapter(adpater);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Home")) {
                adpater.add(getResources().getString(R.string.ele_home_text));
                adpater.add(getResources().getString(R.string.ele_home_text));
                this.spinnerPayFor.setAdapter(adpater);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Shop")) {
                adpater.add(getResources().getString(R.string.ele_shop));
                adpater.add(getResources().getString(R.string.ele_shop));
                this.spinnerPayFor.setAdapter(adpater);
            }
        }

        // The customer reference, name, account, tariff and contact fields are display-only. Touch
        // focus is turned off before each one is filled from its intent extra.
        etCustReferenceNumber.setFocusableInTouchMode(false);
        etCustReferenceNumber.setText(intent.getStringExtra(ServiceConstants.custRefNumberKey));
        // Spaces are removed from the meter number, e.g. "12 345 678" becomes "12345678". The
        // extra must be present, or replaceAll throws NullPointerException.
        etMeterNumber.setText(intent.getStringExtra(ServiceConstants.newMeterNumberKey).replaceAll(" ", ""));
        linearLayoutOut.setVisibility(View.VISIBLE);
        etNameOnBill.setFocusableInTouchMode(false);
        etNameOnBill.setText(intent.getStringExtra(ServiceConstants.nameOnBillKey));
        // The name on the bill fills both the outer and the inner field.
        etInnerNameOnBill.setText(intent.getStringExtra(ServiceConstants.nameOnBillKey));
        linearLayoutAccountNumber.setVisibility(View.VISIBLE);
        linearLayoutNameOnBill.setVisibility(View.VISIBLE);
        etAccountNumber.setFocusableInTouchMode(false);
        String tempAccount = intent.getStringExtra(ServiceConstants.accountNumberKey);
        etAccountNumber.setText(tempAccount);
        linearLayoutBillInvoice.setVisibility(View.VISIBLE);
        linearLayoutTarrif.setVisibility(View.VISIBLE);
        etTariff.setFocusableInTouchMode(false);
        etTariff.setText(intent.getStringExtra(ServiceConstants.meterNumberField));
        linearLayoutForPay.setVisibility(View.VISIBLE);
        linearLayoutContactNumber.setVisibility(View.VISIBLE);
        etcontactNumber.setFocusableInTouchMode(false);
        etcontactNumber.setText(intent.getStringExtra(ServiceConstants.mobileNumberKey));
        linearLayoutBillAmount.setVisibility(View.VISIBLE);
        linearLayoutConfirmAmount.setVisibility(View.VISIBLE);
        linearLayoutServiceFees.setVisibility(View.VISIBLE);
        linearLayoutRemark.setVisibility(View.VISIBLE);
        // The send button reports clicks to this activity in both amount cases. Only the prefilled
        // case relabels it as submit.
        this.customTextViewSendButton.setOnClickListener(this);
        // The bill amount extra must be present and numeric after trimming, or this throws. A
        // value of exactly zero means no amount came with the bill, so the user types it and
        // confirms it. Any other value is shown locked.
        Double billAmount = Double.parseDouble(intent.getStringExtra(ServiceConstants.billAmountKey).trim());
        if (billAmount.doubleValue() == 0.0d) {
            etBillAmount.setEnabled(true);
            etConfirmAmount.setEnabled(true);
            etBillAmount.requestFocus();
            etBillAmount.setFocusableInTouchMode(true);
            etConfirmAmount.setFocusableInTouchMode(true);
            linearLayoutConfirmAmount.setVisibility(View.VISIBLE);
            textInputLayoutAmount.setHint(getString(R.string.ele_bill_amount));
        } else {
            // intValue drops the fraction before formatting, e.g. 12345.75 gives "12345", which is
            // shown as "12,345".
            String amountString = String.valueOf(billAmount.intValue());
            try {
                if (!amountString.equals("")) {
                    Long amountValue = Long.parseLong(amountString.contains(",") ? amountString.replaceAll(",", "") : amountString);
                    // Locale.US keeps the comma as the grouping separator whatever the device
                    // locale is. The pattern groups by three, e.g. 1234567 gives "1,234,567".
                    DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    decimalFormat.applyPattern("#,###,###,###");
                    amountString = decimalFormat.format(amountValue);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Both amount fields get the same formatted text, even though the confirm row is
            // hidden below.
            etBillAmount.setText(amountString);
            etConfirmAmount.setText(amountString);
            etBillAmount.setFocusableInTouchMode(false);
            etConfirmAmount.setFocusableInTouchMode(false);
            etBillAmount.setEnabled(false);
            etConfirmAmount.setEnabled(false);
            etRemark.requestFocus();
            cardViewGetBill.setVisibility(View.VISIBLE);
            customTextViewSendButton.setText(getResources().getString(R.string.ele_submit));
            linearLayoutExtraText.setVisibility(View.VISIBLE);
            // The confirm row only appears when the user has to enter the amount; a prefilled
            // amount needs no confirmation.
            linearLayoutConfirmAmount.setVisibility(View.GONE);
            textInputLayoutAmount.setHint(getString(R.string.bill_amount));
        }
        // Only a trailing ".00" is stripped, e.g. "500.00" becomes "500". A value such as "500.50"
        // keeps its decimals and makes Integer.parseInt throw NumberFormatException. The extra
        // must be present.
        this.serviceFee = intent.getStringExtra(ServiceConstants.serviceFeesKey).replace(".00", "");
        // An empty fee, or one of zero or less, is shown as "0". The field serviceFee still keeps
        // the stripped text.
        if (this.serviceFee.equalsIgnoreCase("") || Integer.parseInt(this.serviceFee) <= 0) {
            etServiceFees.setText("0");
        } else {
            etServiceFees.setText(this.serviceFee);
        }
    }

}
