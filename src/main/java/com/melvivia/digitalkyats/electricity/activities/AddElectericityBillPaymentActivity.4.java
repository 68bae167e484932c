package com.melvivia.digitalkyats.electricity.activities;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputFilter.AllCaps;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;
import androidx.cardview.widget.CardView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.electricity.eCustomView.ECustomEdittext;
import com.melvivia.digitalkyats.ui.BaseActivity;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ContactMatcher;
import garteto.CustomKeyboard;
import garteto.DualClickListener;
import garteto.HintArrayAdapter;
import garteto.MeterReadDateAdapter;
import garteto.PhoneNumberHelper;
import garteto.ResponseCallback;
import garteto.ServiceConstants;

/**
 * Screen for paying an electricity bill. Rows are shown or hidden step by step as earlier fields
 * are filled, and clearing an earlier field hides and empties the rows after it. In this class,
 * visibility 8 is View.GONE and 0 is View.VISIBLE.
 */
public class AddElectericityBillPaymentActivity extends BaseActivity implements OnClickListener, DualClickListener, ResponseCallback, PhoneNumberHelper.PhoneNumberCallback {
    public CustomKeyboard presenter;
    CustomTextView customTextView;
    @Bind
    CardView cardViewGetBill;
    @Bind
    CustomTextView ctRegistrationTextFemale;
    @Bind
    CustomTextView ctRegistrationTextMale;
    @Bind
    CustomTextView customTextViewMeterReadDate;
    @Bind
    CustomTextView customTextViewPay;
    @Bind
    CustomTextView customTextViewSendButton;
    String billReference;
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
    ECustomEdittext etTariff;
    @Bind
    ECustomEdittext etTownship;
    @Bind
    ECustomEdittext etcontactNumber;
    String accountNumber;
    Animation showAnimation;
    Animation hideAnimation;
    @Bind
    ImageView imageViewPopUp;
    @Bind
    ImageView imageViewResetName;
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
    LinearLayout linearLayoutInnerSecond;
    @Bind
    LinearLayout linearLayoutMeterNumber;
    @Bind
    LinearLayout linearLayoutNameOnBill;
    @Bind
    LinearLayout linearLayoutOut;
    @Bind
    LinearLayout linearLayoutPrefixFemale;
    @Bind
    LinearLayout linearLayoutPrefixMale;
    @Bind
    LinearLayout linearLayoutRemark;
    @Bind
    LinearLayout linearLayoutServiceFees;
    @Bind
    LinearLayout linearLayoutTarrif;
    @Bind
    ImageView meterNumberClearIcon;
    CustomButton customButton;
    @Bind
    TextView popupTextView;
    @Bind
    ScrollView scrollViewElectric;
    @Bind
    CustomTextView select_contact_number;
    @Bind
    Spinner spinnerMeterReadDate;
    @Bind
    Spinner spinnerPayFor;
    @Bind
    TextInputLayout textInputLayoutCompCodeNumber;
    @Bind
    TextInputLayout textInputLayoutLedgerNumber;
    @Bind
    TextInputLayout textInputLayoutMeterNumber;
    @Bind
    TextInputLayout textInputLayoutRemark;
    @Bind
    TextInputLayout textInputLayoutTariff;
    @Bind
    TextView textViewOr;
    /**
     * Counts onItemSelected calls on spinnerPayFor. The first call (count 1) always takes the
     * reset branch, so the spinner's own initial selection reveals nothing.
     */
    int mode = 0;
    List<String> itemList = new ArrayList<>();
    /**
     * Counts onItemSelected calls on spinnerMeterReadDate. It is still 0 on the first call, which
     * therefore takes the reset branch whatever position is reported.
     */
    int retryCount = 0;
    /**
     * Parsed with Integer.parseInt as the exact length of a customer reference number. With "12",
     * the Get Bill card appears only at exactly 12 digits. A non-numeric value would throw in
     * initialise() and in the reference watcher.
     */
    private String meterTypeCode = "12";
    private String divisionId = "";
    private String townshipId = "";
    private String divisionName = "";
    private String townshipName = "";
    private String billerId = "";
    private String serviceFee = "";
    /**
     * While true, a meter number of one or more characters shows the name-on-bill section instead
     * of the Get Bill card. Any name on bill longer than one character sets it back to false.
     */
    private boolean billFetched = false;
    /**
     * Only "YES", compared ignoring case, lets the touch and focus handlers show popupTextView.
     * The default "" keeps it hidden.
     */
    private String popupFlag = "";
    private String meterType = "";
    private String custReferenceNumber = "";
    /**
     * "0" hides the customer reference row and the "or" label, and "1" shows them. Any other
     * value, including the default "", leaves their visibility unchanged.
     */
    private String custRefVisibleFlag = "";

    /**
     * Configures filters, spinners, watchers and touch handlers for the form. The watchers rewrite
     * each other's fields, so the length thresholds below depend on each other. Change them
     * together.
     */
    private void initialise() {
        // Turning off long click removes the long-press selection and paste menu on these fields.
        // The meter number watcher turns it back on for the two amount fields.
        this.etAccountNumber.setLongClickable(false);
        this.etTariff.setLongClickable(false);
        this.etCustReferenceNumber.setLongClickable(false);
        this.etcontactNumber.setLongClickable(false);
        this.etTownship.setLongClickable(false);
        this.etDivision.setLongClickable(false);
        this.etNameOnBill.setLongClickable(false);
        this.etInnerNameOnBill.setLongClickable(false);
        this.etMeterNumber.setLongClickable(false);
        this.etMeterNumber.setTextIsSelectable(false);
        this.customTextViewMeterReadDate.setVisibility(8);
        this.customTextViewPay.setVisibility(8);
        this.etBillAmount.setLongClickable(false);
        this.etConfirmAmount.setLongClickable(false);
        InputFilter[] mobileFilterArray = {new LengthFilter(11)};
        InputFilter[] amoutnFilterArray = {new LengthFilter(10)};
        // The filter array is built once from meterTypeCode as it stands now. A later change to
        // meterTypeCode does not change this limit, but it does change the length checks in the
        // reference watcher.
        InputFilter[] compCodeNumberfilterArray = {new LengthFilter(Integer.parseInt(this.meterTypeCode))};
        // Applied to the meter number field below. Input is capped at 20 characters and letters
        // are upper-cased as they are typed.
        InputFilter[] billReferencefilterArray = {new LengthFilter(20), new AllCaps()};
        InputFilter[] meterNumberFilterArray = {new LengthFilter(8)};
        InputFilter[] depositFilterArray = {new LengthFilter(4)};
        InputFilter[] tarrifFilterArray = {new LengthFilter(9)};
        // With both flags off, the first tap on the division field goes to its click listener
        // instead of raising the keyboard.
        this.etDivision.setFocusable(false);
        this.etDivision.setFocusableInTouchMode(false);
        textViewOr.setTypeface(AppUtils2.getAppTypeface(this));
        this.popupTextView.setOnClickListener(this);

        // Position 0 holds the prompt text. The pay-for listener treats position 0 as "nothing
        // chosen" and resets the rows after it.
        final HintArrayAdapter payFor = new HintArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item);
        payFor.add(getResources().getString(R.string.ele_select_pay_for));
        payFor.add(getResources().getString(R.string.ele_home_text));
        payFor.add(getResources().getString(R.string.ele_office_text));
        payFor.add(getResources().getString(R.string.ele_business));
        payFor.add(getResources().getString(R.string.ele_shop));
        payFor.add(getResources().getString(R.string.ele_others));

        this.spinnerPayFor.setAdapter(payFor);


        // Calendar.MONTH is zero-based, so 1 is added. For example, March gives 3.
        Calendar calender = Calendar.getInstance();
        int year = calender.get(Calendar.YEAR);
        int month = calender.get(Calendar.MONTH) + 1;

        ArrayList readDateArrayList = new ArrayList();


        // Months below 10 get a leading "0", so the day and month are always two digits each.
        // Month 3 becomes "03" and month 11 stays "11".
        if (month >= 10) {
            readDateArrayList.add("01/" + month + "/" + year);
            readDateArrayList.add("02/" + month + "/" + year);
            readDateArrayList.add("03/" + month + "/" + year);
            readDateArrayList.add("04/" + month + "/" + year);
            readDateArrayList.add("05/" + month + "/" + year);
        } else {
            readDateArrayList.add("01/0" + month + "/" + year);
            readDateArrayList.add("02/0" + month + "/" + year);
            readDateArrayList.add("03/0" + month + "/" + year);
            readDateArrayList.add("04/0" + month + "/" + year);
            readDateArrayList.add("05/0" + month + "/" + year);
        }

        MeterReadDateAdapter meterReadDateAdapter = new MeterReadDateAdapter(this, readDateArrayList);


        ArrayList<String> payforList = new ArrayList<>();

        payforList.add(getResources().getString(R.string.ele_home_text));
        payforList.add(getResources().getString(R.string.ele_office_text));
        payforList.add(getResources().getString(R.string.ele_business));
        payforList.add(getResources().getString(R.string.ele_shop));

        MeterReadDateAdapter pay_forAdapter = new MeterReadDateAdapter(this, payforList);

        // Position 0 is the prompt, so the dates start at position 1. The read-date listener
        // resets the dependent rows whenever position 0 is selected.
        final HintArrayAdapter meterReadDate = new HintArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item);

        meterReadDate.add(getResources().getString(R.string.ele_sel_meter_read_date));

        if (month >= 10) {
            meterReadDate.add("01/" + month + "/" + year);
            meterReadDate.add("02/" + month + "/" + year);
            meterReadDate.add("03/" + month + "/" + year);
            meterReadDate.add("04/" + month + "/" + year);
            meterReadDate.add("05/" + month + "/" + year);
            meterReadDate.add("05/" + month + "/" + year);
        } else {
            meterReadDate.add("01/0" + month + "/" + year);
            meterReadDate.add("02/0" + month + "/" + year);
            meterReadDate.add("03/0" + month + "/" + year);
            meterReadDate.add("04/0" + month + "/" + year);
            meterReadDate.add("05/0" + month + "/" + year);
            meterReadDate.add("05/0" + month + "/" + year);
        }
        this.spinnerMeterReadDate.setAdapter(meterReadDate);
        findViewById(R.id.drop_down).setOnClickListener(this);
        findViewById(R.id.imageView7).setOnClickListener(this);
        this.etDivision.setOnClickListener(this);
        this.etMeterNumber.setFilters(billReferencefilterArray);
        this.etTownship.setOnClickListener(this);
        this.etMeterNumber.setOnClickListener(this);
        this.etNameOnBill.setOnClickListener(this);
        this.ctRegistrationTextMale.setOnClickListener(this);
        this.ctRegistrationTextFemale.setOnClickListener(this);
        this.linearLayoutInnerSecond.setOnClickListener(this);
        this.linearLayoutPrefixMale.setOnClickListener(this);
        this.linearLayoutPrefixFemale.setOnClickListener(this);
        this.linearLayoutNameOnBill.setOnClickListener(this);
        this.etInnerNameOnBill.setOnClickListener(this);
        this.select_contact_number.setOnClickListener(this);
        this.etCustReferenceNumber.setOnClickListener(this);

        this.etCustReferenceNumber.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        this.etCustReferenceNumber.setFilters(compCodeNumberfilterArray);
        this.customTextViewSendButton.setOnClickListener(this);
        this.etTariff.setFilters(tarrifFilterArray);
        this.etTariff.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Input type 2 is InputType.TYPE_CLASS_NUMBER. Together with the filter below, the contact
        // number is digits only, at most 11.
        this.etcontactNumber.setInputType(2);
        this.etcontactNumber.setFilters(mobileFilterArray);
        this.etcontactNumber.setText(AppUtils2.buildPhonePrefixHint());
        this.etBillAmount.setFilters(amoutnFilterArray);
        this.etConfirmAmount.setFilters(amoutnFilterArray);
        // Choosing a real date reveals the tariff row and moves focus there. Choosing the prompt,
        // or the first callback at any position, hides and empties the tariff row and every row
        // after it.
        this.spinnerMeterReadDate.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (retryCount <= 0 || AddElectericityBillPaymentActivity.this.spinnerMeterReadDate.getSelectedItemPosition() == 0) {
                    AddElectericityBillPaymentActivity.this.customTextViewMeterReadDate.setVisibility(8);
                    AddElectericityBillPaymentActivity.this.customTextViewMeterReadDate.setText(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.meter_read_date));
                    AddElectericityBillPaymentActivity.this.linearLayoutTarrif.setVisibility(8);
                    AddElectericityBillPaymentActivity.this.etTariff.setText("");
                    AddElectericityBillPaymentActivity.this.etCustReferenceNumber.setText("");
                    AddElectericityBillPaymentActivity.this.spinnerPayFor.setSelection(0);
                    // Clearing the contact field does not leave it empty. Its watcher, added
                    // further down, sees text that does not start with "09" and writes the prefix
                    // hint back.
                    AddElectericityBillPaymentActivity.this.etcontactNumber.setText("");
                    AddElectericityBillPaymentActivity.this.etConfirmAmount.setText("");
                    AddElectericityBillPaymentActivity.this.etBillAmount.setText("");
                    AddElectericityBillPaymentActivity.this.etRemark.setText("");
                    AddElectericityBillPaymentActivity.this.linearCustRefNumber.setVisibility(8);
                    AddElectericityBillPaymentActivity.this.linearLayoutForPay.setVisibility(8);
                    AddElectericityBillPaymentActivity.this.linearLayoutBillAmount.setVisibility(8);
                    AddElectericityBillPaymentActivity.this.linearLayoutConfirmAmount.setVisibility(8);
                    AddElectericityBillPaymentActivity.this.linearLayoutServiceFees.setVisibility(8);
                    AddElectericityBillPaymentActivity.this.linearLayoutRemark.setVisibility(8);
                } else {
                    AddElectericityBillPaymentActivity.this.customTextViewMeterReadDate.setVisibility(0);
                    AddElectericityBillPaymentActivity.this.customTextViewMeterReadDate.setText(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.meter_read_date));
                    AddElectericityBillPaymentActivity.this.linearLayoutTarrif.setVisibility(0);
                    AddElectericityBillPaymentActivity.this.etTariff.requestFocus();
                    AddElectericityBillPaymentActivity.this.showKeyboard(AddElectericityBillPaymentActivity.this.etTariff);
                }
                // Incremented after the check, including on the reset branch, so only the very
                // first callback is suppressed.
                retryCount = retryCount + 1;
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        this.spinnerMeterReadDate.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                AddElectericityBillPaymentActivity.this.hideKeyboard();
                // Returning false lets the spinner go on to open its dropdown after the keyboard
                // is hidden.
                return false;
            }
        });
        this.textInputLayoutMeterNumber.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The text link is shown only when the popup flag is "YES" and the popup image
                    // is currently GONE. Otherwise the link is hidden. The image is then loaded
                    // either way.
                    if (popupFlag.equalsIgnoreCase("YES") && AddElectericityBillPaymentActivity.this.imageViewPopUp.getVisibility() == 8) {
                        AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.VISIBLE);
                    } else {
                        AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.GONE);
                    }
                    // Runs on every focus gain, so the popup image is reloaded each time. The
                    // placeholder shows until Glide finishes.
                    Glide.with(AddElectericityBillPaymentActivity.this).load(ServiceConstants.meterNumberPopupImage).placeholder(getResources().getDrawable(R.drawable.ads_placeholder)).into(imageViewPopUp);
                }
            }
        });

        this.textInputLayoutMeterNumber.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (popupFlag.equalsIgnoreCase("YES") && AddElectericityBillPaymentActivity.this.imageViewPopUp.getVisibility() == 8) {
                    AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.VISIBLE);
                } else {
                    AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.GONE);
                }
                Glide.with(AddElectericityBillPaymentActivity.this).load(ServiceConstants.meterNumberPopupImage).placeholder(getResources().getDrawable(R.drawable.ads_placeholder)).into(imageViewPopUp);
                return false;
            }
        });
        // Clears the customer reference once the meter number is longer than one character, and
        // reveals the Get Bill card from three characters. A shrink below three resets the whole
        // form.
        this.etMeterNumber.addTextChangedListener(new TextWatcher() {
            // meter number length before the current edit
            int length = 0;

            // Runs before the edit is applied, so length records the size of the previous meter
            // number. afterTextChanged compares against it.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                AddElectericityBillPaymentActivity.this.billReference = AddElectericityBillPaymentActivity.this.getMeterNumber();
                this.length = AddElectericityBillPaymentActivity.this.billReference.length();
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A backspace character is treated as a space. A leading space or a double space
                // makes the field rewrite itself trimmed. That setText re-enters this watcher, and
                // because setText resets the caret, the selection is moved back to the end.
                String text = s.toString().replace("\b", " ");
                // Every edit to the meter number re-enables both amount fields and their
                // long-press menus, which initialise() had turned off.
                AddElectericityBillPaymentActivity.this.etBillAmount.setLongClickable(true);
                AddElectericityBillPaymentActivity.this.etBillAmount.setEnabled(true);
                AddElectericityBillPaymentActivity.this.etConfirmAmount.setLongClickable(true);
                AddElectericityBillPaymentActivity.this.etConfirmAmount.setEnabled(true);
                if (text.startsWith(" ")) {
                    AddElectericityBillPaymentActivity.this.etMeterNumber.setText(text.trim());
                    AddElectericityBillPaymentActivity.this.etMeterNumber.setSelection(AddElectericityBillPaymentActivity.this.etMeterNumber.getText().length());
                } else if (text.contains("  ")) {
                    AddElectericityBillPaymentActivity.this.etMeterNumber.setText(text.trim());
                    AddElectericityBillPaymentActivity.this.etMeterNumber.setSelection(AddElectericityBillPaymentActivity.this.etMeterNumber.getText().length());
                } else if (s.toString().length() >= 1) {
                    AddElectericityBillPaymentActivity.this.textInputLayoutMeterNumber.setHint(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.ele_meter_number));
                } else {
                    AddElectericityBillPaymentActivity.this.textInputLayoutMeterNumber.setHint(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.enter_meter_number));
                }
            }

            public void afterTextChanged(Editable editable) {
                AddElectericityBillPaymentActivity.this.billReference = AddElectericityBillPaymentActivity.this.getMeterNumber();
                if (AddElectericityBillPaymentActivity.this.billReference.length() >= 1) {
                    AddElectericityBillPaymentActivity.this.meterNumberClearIcon.setVisibility(View.VISIBLE);
                } else {
                    AddElectericityBillPaymentActivity.this.meterNumberClearIcon.setVisibility(View.GONE);
                }
                // The threshold is above one character so that this watcher and the reference
                // watcher do not loop. When the reference watcher clears the meter number, the
                // length here is 0 and the reference is left alone.
                if (AddElectericityBillPaymentActivity.this.billReference.length() > 1) {
                    AddElectericityBillPaymentActivity.this.etCustReferenceNumber.setText("");
                }
                // Four cases. Not fetched and under 3 characters: hide Get Bill and apply
                // custRefVisibleFlag. Not fetched and 3 or more: show Get Bill and hide the other
                // entry rows. Fetched and empty: same as the first case. Fetched and not empty:
                // show the name-on-bill section and hide Get Bill.
                if (AddElectericityBillPaymentActivity.this.billReference.length() < 1 || !AddElectericityBillPaymentActivity.this.billFetched) {
                    if (AddElectericityBillPaymentActivity.this.billReference.length() < 3 || AddElectericityBillPaymentActivity.this.billFetched) {
                        if (AddElectericityBillPaymentActivity.this.getMeterNumber().length() <= 3) {
                            AddElectericityBillPaymentActivity.this.cardViewGetBill.setVisibility(View.GONE);
                        }
                        if (AddElectericityBillPaymentActivity.this.custRefVisibleFlag.equalsIgnoreCase("0")) {
                            AddElectericityBillPaymentActivity.this.linearCustRefNumber.setVisibility(View.GONE);
                            AddElectericityBillPaymentActivity.this.textViewOr.setVisibility(View.GONE);
                        } else if (AddElectericityBillPaymentActivity.this.custRefVisibleFlag.equalsIgnoreCase("1")) {
                            AddElectericityBillPaymentActivity.this.linearCustRefNumber.setVisibility(View.VISIBLE);
                            AddElectericityBillPaymentActivity.this.textViewOr.setVisibility(View.VISIBLE);
                        }
                    } else {
                        AddElectericityBillPaymentActivity.this.cardViewGetBill.setVisibility(View.VISIBLE);
                        AddElectericityBillPaymentActivity.this.customTextViewSendButton.setText(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.ele_get_bill));
                        AddElectericityBillPaymentActivity.this.textViewOr.setVisibility(View.GONE);
                        AddElectericityBillPaymentActivity.this.linearCustRefNumber.setVisibility(View.GONE);
                        AddElectericityBillPaymentActivity.this.linearLayoutNameOnBill.setVisibility(View.GONE);
                        AddElectericityBillPaymentActivity.this.linearLayoutOut.setVisibility(View.GONE);
                    }
                } else {
                    AddElectericityBillPaymentActivity.this.linearCustRefNumber.setVisibility(View.GONE);
                    AddElectericityBillPaymentActivity.this.linearLayoutNameOnBill.setVisibility(View.VISIBLE);
                    AddElectericityBillPaymentActivity.this.linearLayoutOut.setVisibility(View.VISIBLE);
                    AddElectericityBillPaymentActivity.this.cardViewGetBill.setVisibility(View.GONE);
                    AddElectericityBillPaymentActivity.this.cardViewGetBill.getVisibility();
                    AddElectericityBillPaymentActivity.this.textViewOr.setVisibility(View.GONE);
                }
                // reset the form only when the meter number shrank below three characters
                if (this.length <= 0 || this.length <= AddElectericityBillPaymentActivity.this.getMeterNumber().length() || AddElectericityBillPaymentActivity.this.etMeterNumber.getText().length() >= 3) {
                    return;
                }
                // Example: deleting from "ABC" to "AB" gives a previous length of 3 and a current
                // length of 2, so the form resets. Typing from "A" to "AB", or filling an empty
                // field in one paste (previous length 0), returns early.
                AddElectericityBillPaymentActivity.this.linearLayoutRemark.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutBillAmount.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutForPay.setVisibility(View.GONE);
                if (AddElectericityBillPaymentActivity.this.billReference.length() > 1) {
                    AddElectericityBillPaymentActivity.this.etCustReferenceNumber.setText("");
                }
                AddElectericityBillPaymentActivity.this.etNameOnBill.setText("");
                AddElectericityBillPaymentActivity.this.etInnerNameOnBill.setText("");
                AddElectericityBillPaymentActivity.this.linearLayoutAccountNumber.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutContactNumber.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutServiceFees.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutBillInvoice.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutNameOnBill.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutConfirmAmount.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutExtraText.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutTarrif.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutOut.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutInnerSecond.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.etInnerNameOnBill.setText("");
                AddElectericityBillPaymentActivity.this.etAccountNumber.setText("");
                AddElectericityBillPaymentActivity.this.etTariff.setText("");
                AddElectericityBillPaymentActivity.this.customTextViewMeterReadDate.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.customTextViewPay.setVisibility(View.GONE);
                // If the selection changes, the spinner listeners run their reset branch for
                // position 0 and clear their own dependent fields as well.
                AddElectericityBillPaymentActivity.this.spinnerMeterReadDate.setSelection(0, true);
                AddElectericityBillPaymentActivity.this.spinnerPayFor.setSelection(0, true);
                AddElectericityBillPaymentActivity.this.linearLayoutForPay.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.etcontactNumber.setText("");
                AddElectericityBillPaymentActivity.this.etRemark.setText("");
                AddElectericityBillPaymentActivity.this.etBillAmount.setText("");
                AddElectericityBillPaymentActivity.this.linearLayoutRemark.setVisibility(View.GONE);
                if (AddElectericityBillPaymentActivity.this.getMeterNumber().length() < 3) {
                    AddElectericityBillPaymentActivity.this.cardViewGetBill.setVisibility(View.GONE);
                }
                if (AddElectericityBillPaymentActivity.this.custRefVisibleFlag.equalsIgnoreCase("0")) {
                    AddElectericityBillPaymentActivity.this.linearCustRefNumber.setVisibility(View.GONE);
                    AddElectericityBillPaymentActivity.this.textViewOr.setVisibility(View.GONE);
                } else if (AddElectericityBillPaymentActivity.this.custRefVisibleFlag.equalsIgnoreCase("1")) {
                    AddElectericityBillPaymentActivity.this.linearCustRefNumber.setVisibility(View.VISIBLE);
                    AddElectericityBillPaymentActivity.this.textViewOr.setVisibility(View.VISIBLE);
                }
            }

        });
        this.etRemark.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    AddElectericityBillPaymentActivity.this.textInputLayoutRemark.setHint(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.remark));
                } else {
                    AddElectericityBillPaymentActivity.this.textInputLayoutRemark.setHint(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.remarks_enter));
                }
            }
        });
        this.etTariff.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty tariff reveals the customer reference row. A stored
                // custReferenceNumber is copied in once and then cleared, so later tariff edits do
                // not put it back.
                if (s.length() > 0) {
                    AddElectericityBillPaymentActivity.this.textInputLayoutTariff.setHint(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.tariff));
                    AddElectericityBillPaymentActivity.this.linearCustRefNumber.setVisibility(0);
                    if (!AddElectericityBillPaymentActivity.this.custReferenceNumber.equalsIgnoreCase("")) {
                        AddElectericityBillPaymentActivity.this.etCustReferenceNumber.setText(AddElectericityBillPaymentActivity.this.custReferenceNumber);
                        AddElectericityBillPaymentActivity.this.custReferenceNumber = "";
                        return;
                    }
                    return;
                }
                // An empty tariff hides and empties every row after the tariff, the same cascade
                // the read-date listener uses for its prompt position.
                AddElectericityBillPaymentActivity.this.linearCustRefNumber.setVisibility(8);
                AddElectericityBillPaymentActivity.this.textInputLayoutTariff.setHint(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.ele_enter_tarrif));
                AddElectericityBillPaymentActivity.this.etCustReferenceNumber.setText("");
                AddElectericityBillPaymentActivity.this.spinnerPayFor.setSelection(0);
                AddElectericityBillPaymentActivity.this.etcontactNumber.setText("");
                AddElectericityBillPaymentActivity.this.etConfirmAmount.setText("");
                AddElectericityBillPaymentActivity.this.etBillAmount.setText("");
                AddElectericityBillPaymentActivity.this.etRemark.setText("");
                AddElectericityBillPaymentActivity.this.linearCustRefNumber.setVisibility(8);
                AddElectericityBillPaymentActivity.this.linearLayoutForPay.setVisibility(8);
                AddElectericityBillPaymentActivity.this.linearLayoutBillAmount.setVisibility(8);
                AddElectericityBillPaymentActivity.this.linearLayoutConfirmAmount.setVisibility(8);
                AddElectericityBillPaymentActivity.this.linearLayoutServiceFees.setVisibility(8);
                AddElectericityBillPaymentActivity.this.linearLayoutRemark.setVisibility(8);
            }

            public void afterTextChanged(Editable editable) {
                // Scrolls only when the first character is typed, not on every keystroke. The 500
                // ms post lets the rows made visible in onTextChanged be laid out before
                // scrolling.
                if (editable.toString().length() == 1) {
                    AddElectericityBillPaymentActivity.this.scrollViewElectric.postDelayed(new Runnable() {
                        public void run() {
                            AddElectericityBillPaymentActivity.this.scrollViewElectric.scrollBy(0, 200);
                        }
                    }, 500);
                }
            }
        });
        // Created once and reused by the contact watcher for every edit.
        final ContactMatcher contactMatcher = ContactMatcher.forPrefix("95");
        this.etcontactNumber.setText(AppUtils2.buildPhonePrefixHint());
        ECustomEdittext eCustomEdittext = this.etcontactNumber;
        eCustomEdittext.setSelection(eCustomEdittext.length());
        this.etcontactNumber.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Any text that no longer starts with "09" is replaced by the prefix hint, with
                // the caret at the end. This setText re-enters the watcher before the matcher call
                // below runs.
                if (!charSequence.toString().startsWith("09")) {
                    AddElectericityBillPaymentActivity.this.etcontactNumber.setText(AppUtils2.buildPhonePrefixHint());
                    AddElectericityBillPaymentActivity.this.etcontactNumber.setSelection(AddElectericityBillPaymentActivity.this.etcontactNumber.length());
                }
                AddElectericityBillPaymentActivity.this.applyContactInfo(contactMatcher.matchNumber(AddElectericityBillPaymentActivity.this, AddElectericityBillPaymentActivity.this.etcontactNumber));
            }

            public void afterTextChanged(Editable editable) {
            }
        });
        this.etNameOnBill.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    AddElectericityBillPaymentActivity.this.imageViewResetName.setVisibility(View.VISIBLE);
                } else {
                    AddElectericityBillPaymentActivity.this.imageViewResetName.setVisibility(View.GONE);
                }
                // A name longer than one character reveals the account number row. It also sets
                // billFetched to false, so the next meter number edit takes the Get Bill path
                // again.
                if (editable.length() > 1) {
                    AddElectericityBillPaymentActivity.this.linearLayoutAccountNumber.setVisibility(View.VISIBLE);
                    AddElectericityBillPaymentActivity.this.billFetched = false;
                    // The delayed scroll fires only when the name reaches exactly 3 characters, so
                    // the screen scrolls once per entry.
                    if (editable.length() == 3) {
                        AddElectericityBillPaymentActivity.this.scrollViewElectric.postDelayed(new Runnable() {
                            public void run() {
                                AddElectericityBillPaymentActivity.this.scrollViewElectric.scrollBy(0, 200);
                            }
                        }, 500);
                        return;
                    }
                    return;
                }
                AddElectericityBillPaymentActivity.this.linearLayoutAccountNumber.setVisibility(8);
            }
        });
        this.etCustReferenceNumber.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If the reference is empty or there is no name on bill, the user is still
                // entering a reference and this branch runs. With both filled, only the pay-for
                // row is revealed.
                if (AddElectericityBillPaymentActivity.this.etCustReferenceNumber.getText().length() < 1 || AddElectericityBillPaymentActivity.this.etNameOnBill.getText().toString().length() <= 0) {
                    // Typing a reference clears the meter number, keeping the two lookups mutually
                    // exclusive. Focus is requested back because the meter number rewrite can move
                    // it.
                    if (AddElectericityBillPaymentActivity.this.etCustReferenceNumber.getText().toString().length() > 0) {
                        AddElectericityBillPaymentActivity.this.etMeterNumber.setText("");
                        AddElectericityBillPaymentActivity.this.etCustReferenceNumber.requestFocus();
                    }
                    // The card appears only at the exact length. With meterTypeCode "12", 11
                    // digits keep the form in its reset state and the length filter blocks a 13th
                    // digit.
                    if (AddElectericityBillPaymentActivity.this.etCustReferenceNumber.getText().length() == Integer.parseInt(AddElectericityBillPaymentActivity.this.meterTypeCode)) {
                        AddElectericityBillPaymentActivity.this.cardViewGetBill.setVisibility(View.VISIBLE);
                        AddElectericityBillPaymentActivity.this.textViewOr.setVisibility(View.GONE);
                        AddElectericityBillPaymentActivity.this.linearLayoutMeterNumber.setVisibility(View.GONE);
                    } else {
                        if (AddElectericityBillPaymentActivity.this.getMeterNumber().length() <= 3) {
                            AddElectericityBillPaymentActivity.this.cardViewGetBill.setVisibility(View.GONE);
                            AddElectericityBillPaymentActivity.this.linearLayoutMeterNumber.setVisibility(View.VISIBLE);
                        }
                        // An empty or blank reference brings back the "or" label and the meter
                        // number row, so the user can switch to a meter number lookup.
                        if (s.toString().trim().length() == 0) {
                            AddElectericityBillPaymentActivity.this.textViewOr.setVisibility(View.VISIBLE);
                            AddElectericityBillPaymentActivity.this.linearLayoutMeterNumber.setVisibility(View.VISIBLE);
                        }
                        AddElectericityBillPaymentActivity.this.customTextViewPay.setVisibility(View.GONE);
                        AddElectericityBillPaymentActivity.this.spinnerPayFor.setSelection(0, true);
                        AddElectericityBillPaymentActivity.this.linearLayoutForPay.setVisibility(View.GONE);
                        AddElectericityBillPaymentActivity.this.linearLayoutContactNumber.setVisibility(View.GONE);
                        AddElectericityBillPaymentActivity.this.etcontactNumber.setText("");
                        AddElectericityBillPaymentActivity.this.etRemark.setText("");
                        AddElectericityBillPaymentActivity.this.etBillAmount.setText("");
                        AddElectericityBillPaymentActivity.this.customTextViewSendButton.setText(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.ele_get_bill));
                        AddElectericityBillPaymentActivity.this.linearLayoutBillAmount.setVisibility(View.GONE);
                        AddElectericityBillPaymentActivity.this.linearLayoutConfirmAmount.setVisibility(View.GONE);
                        AddElectericityBillPaymentActivity.this.linearLayoutServiceFees.setVisibility(View.GONE);
                        AddElectericityBillPaymentActivity.this.linearLayoutRemark.setVisibility(View.GONE);
                        AddElectericityBillPaymentActivity.this.linearLayoutExtraText.setVisibility(View.GONE);
                    }
                } else {
                    // Scrolls only when the full-length reference is reached. The pay-for row is
                    // revealed either way.
                    if (AddElectericityBillPaymentActivity.this.etCustReferenceNumber.getText().length() == Integer.parseInt(AddElectericityBillPaymentActivity.this.meterTypeCode)) {
                        AddElectericityBillPaymentActivity.this.scrollViewElectric.postDelayed(new Runnable() {
                            public void run() {
                                AddElectericityBillPaymentActivity.this.scrollViewElectric.scrollBy(0, 200);
                            }
                        }, 500);
                    }
                    AddElectericityBillPaymentActivity.this.linearLayoutForPay.setVisibility(View.VISIBLE);
                }
                if (s.toString().length() > 0) {
                    AddElectericityBillPaymentActivity.this.textInputLayoutCompCodeNumber.setHint(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.ele_customer_ref_number));
                } else {
                    AddElectericityBillPaymentActivity.this.textInputLayoutCompCodeNumber.setHint(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.ele_enter_comp_code_number));
                }
            }

            public void afterTextChanged(Editable editable) {
            }
        });

        this.etAccountNumber.addTextChangedListener(new TextWatcher() {
            // This int shadows the activity's String field of the same name. Inside the watcher,
            // this.accountNumber is the int length, and the qualified name is the String text.
            int accountNumber = 0;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                AddElectericityBillPaymentActivity.this.accountNumber = AddElectericityBillPaymentActivity.this.etAccountNumber.getText().toString();
                this.accountNumber = AddElectericityBillPaymentActivity.this.accountNumber.length();
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Scrolls once, when the account number reaches exactly 2 characters.
                if (s.toString().length() == 2) {
                    AddElectericityBillPaymentActivity.this.scrollViewElectric.postDelayed(new Runnable() {
                        public void run() {
                            AddElectericityBillPaymentActivity.this.scrollViewElectric.scrollBy(0, 400);
                        }
                    }, 500);
                }
                if (s.toString().length() >= 1) {
                    AddElectericityBillPaymentActivity.this.textInputLayoutLedgerNumber.setHint(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.electricity_account_number));
                } else {
                    AddElectericityBillPaymentActivity.this.textInputLayoutLedgerNumber.setHint(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.enter_electricity_account_number));
                }
            }

            public void afterTextChanged(Editable s) {
                AddElectericityBillPaymentActivity.this.accountNumber = AddElectericityBillPaymentActivity.this.etAccountNumber.getText().toString();
                // The bill invoice row is shown from 4 characters of account number and hidden
                // again below that.
                if (AddElectericityBillPaymentActivity.this.accountNumber.length() >= 4) {
                    AddElectericityBillPaymentActivity.this.linearLayoutBillInvoice.setVisibility(View.VISIBLE);
                } else {
                    AddElectericityBillPaymentActivity.this.linearLayoutBillInvoice.setVisibility(View.GONE);
                }
            }
        });



        // Touching the pay-for spinner hides both popup views and the keyboard. Returning false
        // still lets the dropdown open.
        this.spinnerPayFor.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                AddElectericityBillPaymentActivity.this.imageViewPopUp.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.hideKeyboard();
                return false;
            }
        });
        this.spinnerPayFor.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Incremented before the check, unlike retryCount. The first callback sees 1 and
                // takes the reset branch.
                mode = mode + 1;
                if (mode <= 1 || AddElectericityBillPaymentActivity.this.spinnerPayFor.getSelectedItemPosition() == 0) {
                    AddElectericityBillPaymentActivity.this.customTextViewPay.setText(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.ele_pay_for));
                    AddElectericityBillPaymentActivity.this.customTextViewPay.setVisibility(8);
                    AddElectericityBillPaymentActivity.this.linearLayoutContactNumber.setVisibility(8);
                    AddElectericityBillPaymentActivity.this.spinnerPayFor.setSelection(0);
                    AddElectericityBillPaymentActivity.this.etcontactNumber.setText("");
                    AddElectericityBillPaymentActivity.this.etConfirmAmount.setText("");
                    AddElectericityBillPaymentActivity.this.etBillAmount.setText("");
                    AddElectericityBillPaymentActivity.this.etRemark.setText("");
                    AddElectericityBillPaymentActivity.this.linearLayoutBillAmount.setVisibility(8);
                    AddElectericityBillPaymentActivity.this.linearLayoutConfirmAmount.setVisibility(8);
                    AddElectericityBillPaymentActivity.this.linearLayoutServiceFees.setVisibility(8);
                    AddElectericityBillPaymentActivity.this.linearLayoutRemark.setVisibility(8);
                    return;
                }
                // A real choice reveals the contact number row, focuses it and shows the keyboard.
                // The scroll is delayed so it runs after the row is laid out.
                AddElectericityBillPaymentActivity.this.customTextViewPay.setText(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.ele_pay_for));
                AddElectericityBillPaymentActivity.this.customTextViewPay.setVisibility(0);
                AddElectericityBillPaymentActivity.this.linearLayoutContactNumber.setVisibility(0);
                AddElectericityBillPaymentActivity.this.etcontactNumber.requestFocus();
                AddElectericityBillPaymentActivity.this.scrollViewElectric.postDelayed(new Runnable() {
                    public void run() {
                        AddElectericityBillPaymentActivity.this.scrollViewElectric.scrollBy(0, 200);
                    }
                }, 500);
                AddElectericityBillPaymentActivity.this.showKeyboard(AddElectericityBillPaymentActivity.this.etcontactNumber);
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // The reference field becomes focusable by touch only once a township has been entered.
        // Before that, each touch shows a short toast. Returning false leaves normal touch
        // handling in place.
        this.etCustReferenceNumber.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (!AddElectericityBillPaymentActivity.this.etTownship.getText().toString().isEmpty()) {
                    AddElectericityBillPaymentActivity.this.etCustReferenceNumber.setFocusableInTouchMode(true);
                    // Only this handler checks popupFlag for null. The else branch also makes the
                    // popup image visible, so the next touch on any field sees it as not GONE and
                    // hides the text link.
                    if (popupFlag != null && popupFlag.equalsIgnoreCase("YES") && AddElectericityBillPaymentActivity.this.imageViewPopUp.getVisibility() == 8) {
                        AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.VISIBLE);
                    } else {
                        AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.GONE);
                        AddElectericityBillPaymentActivity.this.imageViewPopUp.setVisibility(View.VISIBLE);
                    }
                    // Each field loads its own popup image into the same image view, so the view
                    // shows whichever field was touched last.
                    Glide.with(AddElectericityBillPaymentActivity.this).load(ServiceConstants.custRefPopupImage).placeholder(getResources().getDrawable(R.drawable.ads_placeholder)).into(imageViewPopUp);
                } else {
                    AppPreferences appPreferences = AppPreferences.getInstance();
                    // When the stored language is "my", the toast's text view is given the app
                    // typeface before it is shown. The toast duration 0 is Toast.LENGTH_SHORT.
                    if (((String) appPreferences.getString("lang", "")).equalsIgnoreCase("my")) {
                        Toast toast = Toast.makeText(AddElectericityBillPaymentActivity.this, AddElectericityBillPaymentActivity.this.getResources().getString(R.string.please_select_township), 0);
                        ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setTypeface(AppUtils2.getAppTypeface(AddElectericityBillPaymentActivity.this));
                        toast.show();
                    } else {
                        Toast.makeText(AddElectericityBillPaymentActivity.this, AddElectericityBillPaymentActivity.this.getResources().getString(R.string.please_select_township), 0).show();
                    }
                }
                return false;
            }
        });
        this.etAccountNumber.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Same popup rule as the other fields. After this touch the image is visible, so
                // later touches keep the text link hidden until something sets the image back to
                // GONE.
                if (popupFlag.equalsIgnoreCase("YES") && AddElectericityBillPaymentActivity.this.imageViewPopUp.getVisibility() == 8) {
                    AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.VISIBLE);
                } else {
                    AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.GONE);
                    AddElectericityBillPaymentActivity.this.imageViewPopUp.setVisibility(View.VISIBLE);
                }
                // Focusable-in-touch-mode is turned on at touch time. Returning false lets this
                // same touch go on to place the cursor.
                AddElectericityBillPaymentActivity.this.etAccountNumber.setFocusableInTouchMode(true);
                Glide.with(AddElectericityBillPaymentActivity.this).load(ServiceConstants.accountNumberPopupImage).placeholder(getResources().getDrawable(R.drawable.ads_placeholder)).into(imageViewPopUp);
                return false;
            }
        });
        this.etBillAmount.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (popupFlag.equalsIgnoreCase("YES") && AddElectericityBillPaymentActivity.this.imageViewPopUp.getVisibility() == 8) {
                    AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.VISIBLE);
                } else {
                    AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.GONE);
                    AddElectericityBillPaymentActivity.this.imageViewPopUp.setVisibility(View.VISIBLE);
                }
                Glide.with(AddElectericityBillPaymentActivity.this).load(ServiceConstants.billAmountPopupImage).placeholder(getResources().getDrawable(R.drawable.ads_placeholder)).into(imageViewPopUp);
                return false;
            }
        });
        this.etNameOnBill.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (popupFlag.equalsIgnoreCase("YES") && AddElectericityBillPaymentActivity.this.imageViewPopUp.getVisibility() == 8) {
                    AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.VISIBLE);
                } else {
                    AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.GONE);
                    AddElectericityBillPaymentActivity.this.imageViewPopUp.setVisibility(View.VISIBLE);
                }
                AddElectericityBillPaymentActivity.this.etNameOnBill.setFocusableInTouchMode(true);
                Glide.with(AddElectericityBillPaymentActivity.this).load(ServiceConstants.nameOnBillPopupImage).placeholder(getResources().getDrawable(R.drawable.ads_placeholder)).into(imageViewPopUp);
                return false;
            }
        });
        // Runs on both gaining and losing focus.
        this.etCustReferenceNumber.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                hidePopupIfShown();
            }
        });
        this.etInnerNameOnBill.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (popupFlag.equalsIgnoreCase("YES") && AddElectericityBillPaymentActivity.this.imageViewPopUp.getVisibility() == 8) {
                    AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.VISIBLE);
                } else {
                    AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.GONE);
                    AddElectericityBillPaymentActivity.this.imageViewPopUp.setVisibility(View.VISIBLE);
                }
                Glide.with(AddElectericityBillPaymentActivity.this).load(ServiceConstants.nameOnBillPopupImage).placeholder(getResources().getDrawable(R.drawable.ads_placeholder)).into(imageViewPopUp);
                return false;
            }
        });
        // Clears the name and everything after it, and shows the name row again so a new name can
        // be entered. The meter number and its watcher state are left as they are.
        this.imageViewResetName.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AddElectericityBillPaymentActivity.this.etInnerNameOnBill.setText("");
                AddElectericityBillPaymentActivity.this.etAccountNumber.setText("");
                AddElectericityBillPaymentActivity.this.linearLayoutNameOnBill.setVisibility(View.VISIBLE);
                AddElectericityBillPaymentActivity.this.linearLayoutAccountNumber.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutBillInvoice.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutTarrif.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.etTariff.setText("");
                AddElectericityBillPaymentActivity.this.customTextViewMeterReadDate.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.customTextViewPay.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.spinnerMeterReadDate.setSelection(0, true);
                AddElectericityBillPaymentActivity.this.spinnerPayFor.setSelection(0, true);
                AddElectericityBillPaymentActivity.this.linearCustRefNumber.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.etCustReferenceNumber.setText("");
                AddElectericityBillPaymentActivity.this.linearLayoutForPay.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutContactNumber.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.etcontactNumber.setText("");
                AddElectericityBillPaymentActivity.this.etRemark.setText("");
                AddElectericityBillPaymentActivity.this.etBillAmount.setText("");
                AddElectericityBillPaymentActivity.this.linearLayoutBillAmount.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutConfirmAmount.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutServiceFees.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutRemark.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutExtraText.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.cardViewGetBill.setVisibility(View.GONE);
            }
        });
        // Tariff popup. It follows the same show and hide rule and reuses the shared image view.
        this.etTariff.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (popupFlag.equalsIgnoreCase("YES") && AddElectericityBillPaymentActivity.this.imageViewPopUp.getVisibility() == 8) {
                    AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.VISIBLE);
                } else {
                    AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.GONE);
                    AddElectericityBillPaymentActivity.this.imageViewPopUp.setVisibility(View.VISIBLE);
                }
                Glide.with(AddElectericityBillPaymentActivity.this).load(ServiceConstants.tariffPopupImage).placeholder(getResources().getDrawable(R.drawable.ads_placeholder)).into(imageViewPopUp);
                return false;
            }
        });
        this.etNameOnBill.setOnEditorActionListener(new OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Action 5 is EditorInfo.IME_ACTION_NEXT. Next moves focus to the account number,
                // and any other action returns false so the default handling applies.
                if (i != 5) {
                    return false;
                }
                AddElectericityBillPaymentActivity.this.etAccountNumber.requestFocus();
                return true;
            }
        });

    }

}
