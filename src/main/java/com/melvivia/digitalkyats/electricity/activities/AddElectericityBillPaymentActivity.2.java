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
import garteto.AppUtils2;
import garteto.CustomKeyboard;
import garteto.DualClickListener;
import garteto.HintArrayAdapter;
import garteto.PhoneNumberHelper;
import garteto.ResponseCallback;
import garteto.ServiceConstants;

public class AddElectericityBillPaymentActivity extends BaseActivity implements View.OnClickListener, DualClickListener, ResponseCallback, PhoneNumberHelper.PhoneNumberCallback {

    public CustomKeyboard presenter;
    @Bind
    CustomTextView customTextViewSendButton;
    @Bind
    LinearLayout linearLayoutExtraText;
    @Bind
    ScrollView scrollViewElectric;
    @Bind
    Spinner spinnerMeterReadDate;
    @Bind
    CustomTextView customTextViewMeterReadDate;
    @Bind
    CustomTextView customTextViewPay;
    @Bind
    TextView textViewOr;
    @Bind
    Spinner spinnerPayFor;
    @Bind
    ECustomEdittext etAccountNumber, etNameOnBill, etcontactNumber, etBillAmount, etConfirmAmount, etRemark, etMeterNumber,
            etCustReferenceNumber, etTownship, etTariff, etInnerNameOnBill, etServiceFees, etDivision;
    @Bind
    LinearLayout linearLayoutAccountNumber, linearCustRefNumber, linearLayoutOut, linearLayoutMeterNumber, linearLayoutNameOnBill, linearLayoutBillInvoice, linearLayoutTarrif,
            linearLayoutForPay, linearLayoutContactNumber, linearLayoutTownShip, linearLayoutBillAmount, linearLayoutConfirmAmount, linearLayoutServiceFees, linearLayoutRemark;
    @Bind
    CustomTextView select_contact_number;
    @Bind
    TextInputLayout textInputLayoutAmount, textInputLayoutAmountConfirm, textInputLayoutTownship, textInputLayoutMeterNumber;

    @Bind
    CardView cardViewGetBill;

    private Intent intent;
    String billReference;

    private String serviceFee = "0";
    /**
     * Fills the bill form from the extras of the stored intent, so the intent field must be set
     * before this is called. Most fields are shown read-only and the user mainly adds a remark
     * before submitting.
     */
    private void populateBillDetails()
    {
        // Stops long-press copy and text selection on the meter number.
        etMeterNumber.setLongClickable(false);
        etMeterNumber.setTextIsSelectable(false);
        select_contact_number.setVisibility(View.GONE);

        textInputLayoutMeterNumber.setHint(getResources().getString(R.string.ele_meter_number));
        textInputLayoutTownship.setHint(getResources().getString(R.string.txt_township));

        linearLayoutTownShip.setVisibility(View.VISIBLE);

        linearCustRefNumber.setVisibility(View.VISIBLE);
        linearLayoutMeterNumber.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollViewElectric.getLayoutParams();

        // Both amount extras must be present and numeric. They are parsed before the try block
        // below, so a bad value here is not caught by it.
        Double totalPaidAmount           = Double.parseDouble(intent.getStringExtra("totalPaidAmount").trim());
        Double pendingAmount             = Double.parseDouble(intent.getStringExtra("pendingAmount").trim());

        //get intent data for populate values
        String strTotalPaidAmount   = String.valueOf(totalPaidAmount.intValue());
        String pendingTextAmount    = String.valueOf(pendingAmount.intValue());

        // format amounts with thousands separators
        try {
            if (!strTotalPaidAmount.equals("")) {
                String strTotalPaidAmount2 = "";

                if (strTotalPaidAmount.contains(","))
                    strTotalPaidAmount2 = strTotalPaidAmount.replaceAll(",", "");
                else
                    strTotalPaidAmount2 = strTotalPaidAmount;

                // With a Locale.US format this pattern groups by thousands with commas, so 1234567
                // becomes "1,234,567" and -1234 becomes "-1,234". The result does not depend on
                // the device locale.
                Long longval = Long.parseLong(strTotalPaidAmount2);
                DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                formatter.applyPattern("#,###,###,###");
                strTotalPaidAmount = formatter.format(longval);
            }
            if (!pendingTextAmount.equals("")) {
                String strTotalPaidAmount2 = "";
                if (pendingTextAmount.contains(","))
                    strTotalPaidAmount2 = pendingTextAmount.replaceAll(",", "");
                else
                    strTotalPaidAmount2 = pendingTextAmount;

                Long longval = Long.parseLong(strTotalPaidAmount2);
                DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                formatter.applyPattern("#,###,###,###");
                pendingTextAmount = formatter.format(longval);
            }
        } catch (NumberFormatException e) {
            // If parsing fails, the amounts keep their plain ungrouped text and the form still
            // fills.
            e.printStackTrace();
        }

        // Turning off focus in touch mode keeps a tap from making this field editable, so it acts
        // as a display. The same is done for the other bill fields below.
        etDivision.setFocusableInTouchMode(false);
        etDivision.setText(intent.getStringExtra(ServiceConstants.divisionKey));
        etDivision.setTypeface(AppUtils2.getAppTypeface(this));
        etTownship.setFocusableInTouchMode(false);
        etTownship.setText(intent.getStringExtra(ServiceConstants.townshipKey));
        etTownship.setTypeface(AppUtils2.getAppTypeface(this));
        textViewOr.setVisibility(View.GONE);
        etMeterNumber.setText(intent.getStringExtra(ServiceConstants.newMeterNumberKey));

        customTextViewMeterReadDate.setVisibility(View.VISIBLE);

        customTextViewMeterReadDate.setText(getResources().getString(R.string.meter_read_date));

        HintArrayAdapter adapterReadDate = new HintArrayAdapter(AddElectericityBillPaymentActivity.this, android.R.layout.simple_spinner_dropdown_item);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        int monthName = calendar.get(Calendar.MONTH);

        // The same date is added twice so that position 1 exists for setSelection(1). With a
        // single entry that index would be out of range.
        adapterReadDate.add(intent.getStringExtra(ServiceConstants.meterReadDateKey));//get date

        adapterReadDate.add(intent.getStringExtra(ServiceConstants.meterReadDateKey));//get date


        spinnerMeterReadDate.setAdapter(adapterReadDate);
        // The spinner is disabled, so the shown read date cannot be changed by the user.
        spinnerMeterReadDate.setEnabled(false);
        spinnerMeterReadDate.setSelection(1);

        etCustReferenceNumber.setFocusableInTouchMode(false);
        if (((String) AppPreferences.getInstance().getValue("lang", "")).equalsIgnoreCase("my")) {
            textInputLayoutAmount.setHint(getResources().getString(R.string.ele_current_paid_amount));
            textInputLayoutAmountConfirm.setHint(getResources().getString(R.string.ele_adjust_bill_amount));

        } else {
            textInputLayoutAmount.setHint(getResources().getString(R.string.ele_current_paid_amount));
            textInputLayoutAmountConfirm.setHint(getResources().getString(R.string.ele_adjust_bill_amount));

        }
        etCustReferenceNumber.setText(intent.getStringExtra(ServiceConstants.custRefNumberKey));

        linearLayoutOut.setVisibility(View.VISIBLE);

        etNameOnBill.setFocusableInTouchMode(false);
        etNameOnBill.setText(AppUtils2.translateDigitsPair(intent.getStringExtra(ServiceConstants.nameOnBillKey)));
        etInnerNameOnBill.setText(intent.getStringExtra(AppUtils2.translateDigitsPair(ServiceConstants.nameOnBillKey)));

        linearLayoutAccountNumber.setVisibility(View.VISIBLE);
        linearLayoutNameOnBill.setVisibility(View.VISIBLE);

        etAccountNumber.setFocusableInTouchMode(false);
        String text = intent.getStringExtra(ServiceConstants.accountNumberKey);
        etAccountNumber.setText(text);

        linearLayoutBillInvoice.setVisibility(View.VISIBLE);
        linearLayoutTarrif.setVisibility(View.VISIBLE);
        etTariff.setFocusableInTouchMode(false);
        etTariff.setText(intent.getStringExtra(ServiceConstants.meterNumberField));

        linearLayoutForPay.setVisibility(View.VISIBLE);
        spinnerPayFor.setEnabled(false);
        customTextViewPay.setText(getResources().getString(R.string.ele_pay_for));
        customTextViewPay.setVisibility(View.VISIBLE);
        HintArrayAdapter adapterMonth = new HintArrayAdapter(AddElectericityBillPaymentActivity.this, android.R.layout.simple_spinner_dropdown_item);

        // Every case-insensitive match adds its label twice, for the same index reason as the
        // read-date spinner. The payFor extra must not be null. If no branch matches,
        // spinnerPayFor gets no adapter from this method.
        if (((String) AppPreferences.getInstance().getValue("lang", "")).equalsIgnoreCase("my")) {

            if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Business")) {
                adapterMonth.add(getResources().getString(R.string.ele_business));
                adapterMonth.add(getResources().getString(R.string.ele_business));
                spinnerPayFor.setAdapter(adapterMonth);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Office")) {
                adapterMonth.add(getResources().getString(R.string.ele_office_text));
                adapterMonth.add(getResources().getString(R.string.ele_office_text));
                spinnerPayFor.setAdapter(adapterMonth);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Home")) {
                adapterMonth.add(getResources().getString(R.string.ele_home_text));
                adapterMonth.add(getResources().getString(R.string.ele_home_text));
                spinnerPayFor.setAdapter(adapterMonth);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Shop")) {
                adapterMonth.add(getResources().getString(R.string.ele_shop));
                adapterMonth.add(getResources().getString(R.string.ele_shop));
                spinnerPayFor.setAdapter(adapterMonth);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("????????")) {
                adapterMonth.add(getResources().getString(R.string.ele_business));
                adapterMonth.add(getResources().getString(R.string.ele_business));
                spinnerPayFor.setAdapter(adapterMonth);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("????")) {
                adapterMonth.add(getResources().getString(R.string.ele_office_text));
                adapterMonth.add(getResources().getString(R.string.ele_office_text));
                spinnerPayFor.setAdapter(adapterMonth);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("????")) {
                adapterMonth.add(getResources().getString(R.string.ele_home_text));
                adapterMonth.add(getResources().getString(R.string.ele_home_text));
                spinnerPayFor.setAdapter(adapterMonth);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("?????")) {
                adapterMonth.add(getResources().getString(R.string.ele_shop));
                adapterMonth.add(getResources().getString(R.string.ele_shop));
                spinnerPayFor.setAdapter(adapterMonth);
            }

        } else {

            if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("????????")) {
                adapterMonth.add(getResources().getString(R.string.ele_business));
                adapterMonth.add(getResources().getString(R.string.ele_business));
                spinnerPayFor.setAdapter(adapterMonth);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("????")) {
                adapterMonth.add(getResources().getString(R.string.ele_office_text));
                adapterMonth.add(getResources().getString(R.string.ele_office_text));
                spinnerPayFor.setAdapter(adapterMonth);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("????")) {
                adapterMonth.add(getResources().getString(R.string.ele_home_text));
                adapterMonth.add(getResources().getString(R.string.ele_home_text));
                spinnerPayFor.setAdapter(adapterMonth);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("?????")) {
                adapterMonth.add(getResources().getString(R.string.ele_shop));
                adapterMonth.add(getResources().getString(R.string.ele_shop));
                spinnerPayFor.setAdapter(adapterMonth);
            }

            // Runs after the previous chain, not instead of it. An adapter set above can be set
            // again here, but the two chains match different strings.
            if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Business")) {
                adapterMonth.add(getResources().getString(R.string.ele_business));
                adapterMonth.add(getResources().getString(R.string.ele_business));
                spinnerPayFor.setAdapter(adapterMonth);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Office")) {
                adapterMonth.add(getResources().getString(R.string.ele_office_text));
                adapterMonth.add(getResources().getString(R.string.ele_office_text));
                spinnerPayFor.setAdapter(adapterMonth);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Home")) {
                adapterMonth.add(getResources().getString(R.string.ele_home_text));
                adapterMonth.add(getResources().getString(R.string.ele_home_text));
                spinnerPayFor.setAdapter(adapterMonth);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Shop")) {
                adapterMonth.add(getResources().getString(R.string.ele_shop));
                adapterMonth.add(getResources().getString(R.string.ele_shop));
                spinnerPayFor.setAdapter(adapterMonth);
            }

        }

        linearLayoutContactNumber.setVisibility(View.VISIBLE);
        etcontactNumber.setFocusableInTouchMode(false);
        etcontactNumber.setText(intent.getStringExtra(ServiceConstants.mobileNumberKey));

        linearLayoutBillAmount.setVisibility(View.VISIBLE);
        linearLayoutConfirmAmount.setVisibility(View.VISIBLE);

        linearLayoutServiceFees.setVisibility(View.VISIBLE);
        linearLayoutRemark.setVisibility(View.VISIBLE);

        // Taps on the send button are handled by this activity's onClick.
        customTextViewSendButton.setOnClickListener(this);

        // Every ".00" is removed, not only a trailing one. For example, "1,500.00" gives "1,500".
        String fees = intent.getStringExtra(ServiceConstants.serviceFeesKey).replace(".00", "");
        serviceFee = intent.getStringExtra(ServiceConstants.serviceFeesKey).replace(".00", "");
        // The field keeps the comma form in serviceFee, but the view shows it without commas:
        // "1,500" is stored and "1500" is displayed.
        etServiceFees.setText(serviceFee.replaceAll(",", ""));
        // The bill fields were made non-focusable above, so the initial focus goes to the remark.
        etRemark.requestFocus();
        // These values are the grouped strings from the try block, or the plain whole numbers if
        // formatting failed.
        etBillAmount.setText(strTotalPaidAmount);
        etConfirmAmount.setText(pendingTextAmount);

        cardViewGetBill.setVisibility(View.VISIBLE);
        customTextViewSendButton.setText(getResources().getString(R.string.ele_submit));
        linearLayoutExtraText.setVisibility(View.VISIBLE);


    }
}
