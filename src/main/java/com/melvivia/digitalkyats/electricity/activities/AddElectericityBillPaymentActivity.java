package com.melvivia.digitalkyats.electricity.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import butterknife.Bind;
import butterknife.ButterKnife;
import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.electricity.eCustomView.ECustomEdittext;
import com.melvivia.digitalkyats.electricity.model.C_EbBillRequestModel;
import com.melvivia.digitalkyats.electricity.model.EbBillPaymentInfoDto;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CustomKeyboard;
import garteto.DualClickListener;
import garteto.PhoneNumberHelper;
import garteto.ResponseCallback;
import garteto.ServiceConstants;
import garteto.TransactionApiClient;

/**
 * Activity for adding electricity bill payment
 *
 */
public class AddElectericityBillPaymentActivity extends BaseActivity implements View.OnClickListener, DualClickListener, ResponseCallback, PhoneNumberHelper.PhoneNumberCallback {

    String logTag = "AddElectericityBill";
    int mode = 0;
    TransactionApiClient billApiTask = null;
    private Intent intent;

    CustomTextView customTextViewInfo;

    @Bind(R.id.bill_amount_clear)
    ImageView bill_amount_clear;
    @Bind(R.id.card_view_get_bill)
    CardView cardViewGetBill;
    @Bind(R.id.contact_number_clear)
    ImageView contact_number_clear;


    @Bind(R.id.contact_operater)
    CustomTextView contact_operater;

    @Bind(R.id.ct_registration_text_female)
    CustomTextView ctRegistrationTextFemale;

    @Bind(R.id.ct_registration_text_male)
    CustomTextView ctRegistrationTextMale;

    @Bind(R.id.customTextViewAmountBottomError)
    CustomTextView customTextViewAmountBottomError;

    @Bind(R.id.customTextViewExtra)
    CustomTextView customTextViewExtra;


    @Bind(R.id.customTextViewMeterReadDate)
    CustomTextView customTextViewMeterReadDate;

    @Bind(R.id.customTextViewPay)
    CustomTextView customTextViewPay;

    @Bind(R.id.customTextViewPrefix)
    CustomTextView customTextViewPrefix;

    @Bind(R.id.customTextViewSendButton)
    CustomTextView customTextViewSendButton;

    @Bind(R.id.customTextViewVIP)
    CustomTextView customTextViewVIP;

    String billReference;
    @Bind(R.id.etAccountNumberCompCode)
    ECustomEdittext etAccountNumber;

    @Bind(R.id.etBillAmount)
    ECustomEdittext etBillAmount;

    @Bind(R.id.etConfirmAmount)
    ECustomEdittext etConfirmAmount;

    @Bind(R.id.etCustReferenceNumber)
    ECustomEdittext etCustReferenceNumber;


    @Bind(R.id.etDivision)
    ECustomEdittext etDivision;


    @Bind(R.id.etInnerNameOnBill)
    ECustomEdittext etInnerNameOnBill;


    @Bind(R.id.etMeterNumber)
    ECustomEdittext etMeterNumber;

    @Bind(R.id.etNameOnBill)
    ECustomEdittext etNameOnBill;

    @Bind(R.id.etRemark)
    ECustomEdittext etRemark;

    @Bind(R.id.etServiceFees)
    ECustomEdittext etServiceFees;

    @Bind(R.id.etTariff)
    ECustomEdittext etTariff;

    @Bind(R.id.etTownship)
    ECustomEdittext etTownship;

    @Bind(R.id.etcontactNumber)
    ECustomEdittext etcontactNumber;


    String accountNumber;


    Animation animationOut;


    Animation animationIn;
    @Bind(R.id.imageViewMaleFemale)
    ImageView imageViewMaleFemale;
    @Bind(R.id.imageViewPopUp)
    ImageView imageViewPopUp;
    @Bind(R.id.imageViewResetName)
    ImageView imageViewResetName;

    EbBillPaymentInfoDto billPaymentInfo;
    C_EbBillRequestModel billRequest;

    @Bind(R.id.linearCustRefNumber)
    LinearLayout linearCustRefNumber;
    @Bind(R.id.linearLayoutAccountNumber)
    LinearLayout linearLayoutAccountNumber;
    @Bind(R.id.linearLayoutBillAmount)
    LinearLayout linearLayoutBillAmount;
    @Bind(R.id.linearLayoutBillInvoice)
    LinearLayout linearLayoutBillInvoice;
    @Bind(R.id.linearLayoutConfirmAmount)
    LinearLayout linearLayoutConfirmAmount;
    @Bind(R.id.linearLayoutContactNumber)
    LinearLayout linearLayoutContactNumber;
    @Bind(R.id.linearLayoutDivision)
    LinearLayout linearLayoutDivision;
    @Bind(R.id.linearLayoutExtraText)
    LinearLayout linearLayoutExtraText;
    @Bind(R.id.linearLayoutForPay)
    LinearLayout linearLayoutForPay;
    @Bind(R.id.linearLayoutInnerSecond)
    LinearLayout linearLayoutInnerSecond;
    @Bind(R.id.linearLayoutInputNameOver)
    LinearLayout linearLayoutInputNameOver;
    @Bind(R.id.linearLayoutMeterNumber)
    LinearLayout linearLayoutMeterNumber;
    @Bind(R.id.linearLayoutMeterReadDate)
    LinearLayout linearLayoutMeterReadDate;
    @Bind(R.id.linearLayoutNameOnBill)
    LinearLayout linearLayoutNameOnBill;
    @Bind(R.id.linearLayoutOut)
    LinearLayout linearLayoutOut;
    @Bind(R.id.linearLayoutPrefixFemale)
    LinearLayout linearLayoutPrefixFemale;
    @Bind(R.id.linearLayoutPrefixMale)
    LinearLayout linearLayoutPrefixMale;
    @Bind(R.id.linearLayoutRemark)
    LinearLayout linearLayoutRemark;
    @Bind(R.id.linearLayoutServiceFees)
    LinearLayout linearLayoutServiceFees;
    @Bind(R.id.linearLayoutTarrif)
    LinearLayout linearLayoutTarrif;
    @Bind(R.id.linearLayoutTownShip)
    LinearLayout linearLayoutTownShip;
    @Bind(R.id.meter_number_clear_icon)
    ImageView meterNumberClearIcon;
    PhoneNumberHelper billPresenter;
    Dialog alertDialog;
    CustomButton payButton;
    @Bind(R.id.popupTextView)
    TextView popupTextView;
    private String[] malePrefixes;
    private String[] femalePrefixes;
    private ProgressDialog progressDialog;
    public CustomKeyboard presenter;
    private boolean isBusy;

    @Bind(R.id.scrollViewElectric)
    ScrollView scrollViewElectric;

    @Bind(R.id.select_contact_number)
    CustomTextView select_contact_number;
    @Bind(R.id.spinnerMeterReadDate)
    Spinner spinnerMeterReadDate;


    @Bind(R.id.spinnerPayFor)
    Spinner spinnerPayFor;
    @Bind(R.id.textInputLayoutAmount)
    TextInputLayout textInputLayoutAmount;
    @Bind(R.id.textInputLayoutAmountConfirm)
    TextInputLayout textInputLayoutAmountConfirm;
    @Bind(R.id.textInputLayoutCompCodeNumber)
    TextInputLayout textInputLayoutCompCodeNumber;
    @Bind(R.id.textInputLayoutDivision)
    TextInputLayout textInputLayoutDivision;
    @Bind(R.id.textInputLayoutLedgerNumber)
    TextInputLayout textInputLayoutLedgerNumber;
    @Bind(R.id.textInputLayoutMeterNumber)
    TextInputLayout textInputLayoutMeterNumber;
    @Bind(R.id.textInputLayoutRemark)
    TextInputLayout textInputLayoutRemark;
    @Bind(R.id.textInputLayoutTariff)
    TextInputLayout textInputLayoutTariff;
    @Bind(R.id.textInputLayoutTownship)
    TextInputLayout textInputLayoutTownship;
    @Bind(R.id.textViewOr)
    TextView textViewOr;
    CustomButton cancelButton;
    private String townshipId;
    private Calendar calendar;
    List<String> dateList = new ArrayList<>();
    int retryCount = 0;
    private String meterTypeCode = "12";
    private String divisionId = "0b86f7b3-5e33-4bb4-92df-dfc821289caa";
    private String divisionCode = "";
    private String imageType = "";
    private String billType = "";
    private String defaultMeterNumber = "";
    private String accountNumber2 = "";


    private String billerName = "";
    private String contactMobile = "";
    private String custRefNumber = "";
    private String defaultReadDate = "";


    private String defaultTariff = "";
    private boolean amountDisabled = false;
    private boolean amountEdited = false;
    private boolean townshipSelected = false;
    private boolean custRefFlow = false;

    private boolean meterChecked = false;
    private boolean nameEdited = false;
    private boolean billFetched = false;
    private boolean billConfirmed = false;
    private String popupFlag = "";
    private String billRefText = "";
    private String allowAddMeterData = "";
    private String meterReadDateStatus = "";
    private String checkedFlag = "";
    private String custReferenceNumber = "";
    private String nameOnBill = "";
    private String custRefVisibleFlag = "";
    /**
     * Must stay numeric text, because the bill-amount watcher parses it with Integer.parseInt on
     * every change. "0" leaves the confirm row under the watcher's control.
     */
    private String actualBillAmount = "0";
    /**
     * Parsed as an integer whenever the amount is shorter than four characters. An empty value is
     * treated like zero and the fee field shows "0".
     */
    private String serviceFee = "0";
    private String cashBack = "0";
    private String lastFontMode = "";
    private String paidAlertText = "";
    private String popUpImageUrl = "";
    private String billAmount = "";
    private String popupShowMode = "";

    void setBillAmountClearListener() {
        this.bill_amount_clear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Clearing the amount also empties the confirmation and remark and hides the rows
                // that depend on an entered amount.
                AddElectericityBillPaymentActivity.this.etBillAmount.setText("");
                AddElectericityBillPaymentActivity.this.etConfirmAmount.setText("");
                AddElectericityBillPaymentActivity.this.linearLayoutConfirmAmount.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.etRemark.setText("");
                AddElectericityBillPaymentActivity.this.linearLayoutRemark.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutExtraText.setVisibility(View.GONE);

            }
        });
    }

    void setContactClearListener() {
        this.contact_number_clear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Clearing the contact number also clears the operator label, remark and bill
                // amount and hides every amount row. Focus then returns to the number field.
                AddElectericityBillPaymentActivity.this.etcontactNumber.setText("");
                AddElectericityBillPaymentActivity.this.contact_operater.setText("");
                AddElectericityBillPaymentActivity.this.contact_operater.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.etRemark.setText("");
                AddElectericityBillPaymentActivity.this.etBillAmount.setText("");
                AddElectericityBillPaymentActivity.this.linearLayoutBillAmount.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutConfirmAmount.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutServiceFees.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutRemark.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutExtraText.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.etcontactNumber.requestFocus();
            }
        });
    }


    private void setMeterClearListener() {
        this.meterNumberClearIcon.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                AddElectericityBillPaymentActivity.this.etMeterNumber.setText("");
                AddElectericityBillPaymentActivity.this.etCustReferenceNumber.setText("");
                // Clearing the meter number returns the action button to its get-bill label.
                AddElectericityBillPaymentActivity.this.customTextViewSendButton.setText(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.ele_get_bill));
                // The customer-reference row is updated 200 ms later on this thread's looper. "0"
                // hides the row and the "or" label, "1" shows both, and any other value leaves
                // them as they are.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (AddElectericityBillPaymentActivity.this.custRefVisibleFlag.equalsIgnoreCase("0")) {
                            AddElectericityBillPaymentActivity.this.linearCustRefNumber.setVisibility(View.GONE);
                            AddElectericityBillPaymentActivity.this.textViewOr.setVisibility(View.GONE);
                            return;
                        }
                        if (AddElectericityBillPaymentActivity.this.custRefVisibleFlag.equalsIgnoreCase("1")) {
                            AddElectericityBillPaymentActivity.this.linearCustRefNumber.setVisibility(View.VISIBLE);
                            AddElectericityBillPaymentActivity.this.textViewOr.setVisibility(View.VISIBLE);
                        }
                    }
                }, 200);

            }
        });
    }

    /**
     * Creates the activity
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.electricity_add_bill_layout);
        // Binding must follow setContentView, because the @Bind fields are looked up in the
        // inflated layout and stay null until this call.
        ButterKnife.bind(this);
        this.intent = getIntent();
        this.calendar = Calendar.getInstance();
        if (intent != null) {
            this.popupFlag = intent.getStringExtra( ServiceConstants.emptyValue );
        }
        presenter = new CustomKeyboard(this, R.id.keyboard_view,
                R.xml.hexkbd, R.xml.smallkbd);

        presenter.bindEditText( R.id.meter_number_edittext );
        customTextViewExtra.setTypeface(AppUtils2.getAppTypeface(this));
        customTextViewVIP.setTypeface(AppUtils2.getAppTypeface(this));
        customTextViewPay.setTypeface(AppUtils2.getAppTypeface(this));
        InputFilter[] FilterArray = new InputFilter[1];
        // The limit counts the thousands separators too, so "12,345,678" (10 characters) is the
        // longest amount that fits. The filter also applies to the text the formatting watchers
        // set back.
        FilterArray[0] = new InputFilter.LengthFilter( 10 );
        this.etBillAmount.setFilters(FilterArray);
        this.etConfirmAmount.setFilters(FilterArray);
        // With DirectToTownship set to "0", the township picker opens straight away and its result
        // comes back under request code 1002.
        if (this.intent.hasExtra("DirectToTownship") && this.intent.getStringExtra("DirectToTownship").equalsIgnoreCase("0")) {
            imageViewPopUp.setVisibility(View.GONE);
            startActivityForResult(new Intent(getApplicationContext(), SelectTownShipactivity.class), 1002);
            overridePendingTransition(R.anim.slide_up_info, R.anim.no_change);
        }
        // The "home" extra picks the mode, compared case-insensitively. "ADJUST" loads existing
        // bill details and blocks touch focus on both amount fields. "PAY" sets amountDisabled and
        // fills the form from the intent. A missing or other value builds the blank form.
        if (!this.intent.hasExtra("home") || !this.intent.getStringExtra("home").equalsIgnoreCase("ADJUST")) {
            if (!this.intent.hasExtra("home") || !this.intent.getStringExtra("home").equalsIgnoreCase("PAY")) {
                setupFormViews();
            } else {
                this.amountDisabled = true;
                this.townshipId = this.intent.getStringExtra(ServiceConstants.townshipIdKey);
                populateFromIntent();
            }
        } else {
            this.amountEdited = true;
            populateBillDetails();
            this.townshipId = this.intent.getStringExtra(ServiceConstants.townshipIdKey);
            this.etBillAmount.setFocusableInTouchMode(false);
            this.etConfirmAmount.setFocusableInTouchMode(false);
        }
        this.animationOut = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
        this.animationIn = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
        this.malePrefixes = getResources().getStringArray(R.array.male_prefix);
        this.femalePrefixes = getResources().getStringArray(R.array.female_prefix);
        this.cardViewGetBill.getVisibility();
        setupToolbar();
        setBillAmountClearListener();
        setContactClearListener();
        setMeterClearListener();
        Float.parseFloat(AppUtils2.formatAmount(AppPreferences.getInstance().getStoredAmount(this), 0).replaceAll(",", ""));
        this.etBillAmount.addTextChangedListener(new TextWatcher() {
            // Digit-only copy of the text before each change, used to tell deletions from
            // insertions.
            String previousBillText = "";

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.previousBillText = s.toString().replaceAll(",", "");
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This length counts the characters of the incoming text, commas included. Four
                // characters, such as "1000" before it is reformatted to "1,000", reveal the
                // confirm, fee, extra-text and remark rows. Anything shorter hides them again.
                if (s.toString().length() < 4) {
                    AddElectericityBillPaymentActivity.this.linearLayoutConfirmAmount.setVisibility( View.GONE);
                    AddElectericityBillPaymentActivity.this.linearLayoutServiceFees.setVisibility(View.GONE);
                    AddElectericityBillPaymentActivity.this.linearLayoutExtraText.setVisibility(View.GONE);
                    AddElectericityBillPaymentActivity.this.linearLayoutRemark.setVisibility(View.GONE);

                    // The empty check keeps Integer.parseInt away from an unset fee. A positive
                    // fee is shown, otherwise the field reads "0".
                    if (!AddElectericityBillPaymentActivity.this.serviceFee.equalsIgnoreCase("") && Integer.parseInt(AddElectericityBillPaymentActivity.this.serviceFee) > 0) {
                        AddElectericityBillPaymentActivity.this.etServiceFees.setText(AddElectericityBillPaymentActivity.this.serviceFee);
                    } else {
                        AddElectericityBillPaymentActivity.this.etServiceFees.setText("0");
                    }
                } else if (s.length() > 3) {
                    AddElectericityBillPaymentActivity.this.linearLayoutConfirmAmount.setVisibility( View.VISIBLE);
                    AddElectericityBillPaymentActivity.this.linearLayoutServiceFees.setVisibility( View.VISIBLE);
                    AddElectericityBillPaymentActivity.this.linearLayoutExtraText.setVisibility(View.VISIBLE);
                    AddElectericityBillPaymentActivity.this.linearLayoutRemark.setVisibility(View.VISIBLE);
                    // The scroll fires only when exactly the fourth character arrives, so the
                    // newly shown rows are scrolled to once rather than on every keystroke. It
                    // runs 500 ms after they become visible.
                    if (s.length() == 4) {
                        AddElectericityBillPaymentActivity.this.scrollViewElectric.postDelayed(new Runnable() {
                            public void run() {
                                AddElectericityBillPaymentActivity.this.scrollViewElectric.scrollBy(0, 200);
                            }
                        }, 500);
                    }
                }
                // Reformat the amount with thousands separators without re-triggering this watcher
                AddElectericityBillPaymentActivity.this.etBillAmount.removeTextChangedListener( this);
                try {
                    String originalString = s.toString();
                    if (!originalString.equals( "" )) {
                        if (originalString.contains( "," )) {
                            originalString = originalString.replaceAll( ",", "" );
                        }
                        // Commas are stripped before parsing, so "12,345" and "12345" both become
                        // 12345 and are written back as "12,345". Input that is not a whole number
                        // ends in the catch and stays as typed.
                        Long longval = Long.parseLong( originalString );
                        // Locale.US fixes ',' as the grouping separator, which every
                        // comma-stripping step in this class relies on. The device locale could
                        // produce a different separator.
                        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance( Locale.US );
                        formatter.applyPattern( "#,###,###,###" );
                        String formattedString = formatter.format( longval );
                        AddElectericityBillPaymentActivity.this.etBillAmount.setText( formattedString );
                        // setText moves the cursor, so it is put back at the end to keep new
                        // digits appending.
                        AddElectericityBillPaymentActivity.this.etBillAmount.setSelection( AddElectericityBillPaymentActivity.this.etBillAmount.getText().length() );
                    }
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                AddElectericityBillPaymentActivity.this.etBillAmount.getText().toString().equalsIgnoreCase("");
                if (s.toString().length() > 0) {
                    AddElectericityBillPaymentActivity.this.textInputLayoutAmount.setHint(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.bill_amount));
                } else {
                    AddElectericityBillPaymentActivity.this.textInputLayoutAmount.setHint(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.ele_bill_amount));
                }
                AddElectericityBillPaymentActivity.this.etBillAmount.addTextChangedListener( this);
            }

            public void afterTextChanged(Editable s) {
                // Digit counts are compared with commas removed. When the amount got shorter, the
                // confirmation is cleared and has to be typed again.
                if (AddElectericityBillPaymentActivity.this.etBillAmount.getText().toString().replaceAll(",", "").length() < this.previousBillText.length()) {
                    AddElectericityBillPaymentActivity.this.etConfirmAmount.setText("");
                }
                // A positive actualBillAmount keeps the confirm row hidden whatever was typed.
                if (Integer.parseInt(AddElectericityBillPaymentActivity.this.actualBillAmount) > 0) {
                    AddElectericityBillPaymentActivity.this.linearLayoutConfirmAmount.setVisibility(View.GONE);
                    return;
                }

            }
        });
        this.etConfirmAmount.addTextChangedListener(new TextWatcher() {
            String previousConfText;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.previousConfText = s.toString();
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With no bill amount, confirmation input is not formatted or checked, and the Get
                // Bill card is hidden.
                String billAmountStr = AddElectericityBillPaymentActivity.this.etBillAmount.getText().toString().replaceAll(",", "");
                if (billAmountStr.length() > 0) {
                    AddElectericityBillPaymentActivity.this.etConfirmAmount.getText().toString().replaceAll(",", "");
                    AddElectericityBillPaymentActivity.this.etConfirmAmount.removeTextChangedListener( this);

                    try {
                        String originalString = s.toString();
                        if (!originalString.equals( "" )) {
                            if (originalString.contains( "," )) {
                                originalString = originalString.replaceAll( ",", "" );
                            }
                            Long longval = Long.parseLong( originalString );
                            DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance( Locale.US );
                            formatter.applyPattern( "#,###,###,###" );
                            String formattedString = formatter.format( longval );
                            AddElectericityBillPaymentActivity.this.etConfirmAmount.setText( formattedString );
                            AddElectericityBillPaymentActivity.this.etConfirmAmount.setSelection( AddElectericityBillPaymentActivity.this.etConfirmAmount.getText().length() );
                        }
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }
                    // The listener is attached again before the prefix check, so trimming the text
                    // below runs this watcher once more on the shortened value.
                    AddElectericityBillPaymentActivity.this.etConfirmAmount.addTextChangedListener( this);
                    // The confirmation must stay a prefix of the bill amount; drop the last typed digit otherwise
                    if (billAmountStr.length() < 1 || AddElectericityBillPaymentActivity.this.etBillAmount.getText().toString().replaceAll(",", "").startsWith(s.toString().replaceAll(",", ""))) {
                        if (s.toString().length() > 0) {
                            AddElectericityBillPaymentActivity.this.textInputLayoutAmountConfirm.setHint(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.confirm_bill_amount));
                        } else {
                            AddElectericityBillPaymentActivity.this.textInputLayoutAmountConfirm.setHint(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.ele_re_bill_amount));
                        }
                    } else {
                        if (count > 0) {
                            // Example: the bill amount is "12,500" and the confirmation is typed
                            // as "13". "12500" does not start with "13", so the text is cut back
                            // to "1". Only insertions (count > 0) are undone, so deleting digits
                            // is never reversed.
                            AddElectericityBillPaymentActivity.this.etConfirmAmount.setText(s.subSequence(0, s.toString().length() - 1));
                            AddElectericityBillPaymentActivity.this.etConfirmAmount.setSelection(AddElectericityBillPaymentActivity.this.etConfirmAmount.getText().toString().length());
                        }
                    }
                } else {
                    AddElectericityBillPaymentActivity.this.cardViewGetBill.setVisibility(View.GONE);
                }
            }

            public void afterTextChanged(Editable s) {
                String billAmountStr = AddElectericityBillPaymentActivity.this.etBillAmount.getText().toString().replaceAll(",", "");
                // A confirmation typed while the bill amount is empty is wiped.
                if (billAmountStr.length() == 0 && s.length() > 0) {
                    AddElectericityBillPaymentActivity.this.etConfirmAmount.setText("");
                }
                if (billAmountStr.length() <= 0) {
                    return;
                }
                // The Get Bill card appears only when both fields hold the same digits and the
                // amount is at least 1000. Typing is capped by the 10-character filter, so the
                // formatted text holds at most eight digits, as in "99,999,999", which is well
                // inside int range.
                if (!String.valueOf(billAmountStr).equalsIgnoreCase(AddElectericityBillPaymentActivity.this.etConfirmAmount.getText().toString().replaceAll(",", "")) || Integer.parseInt(billAmountStr) < 1000) {
                    AddElectericityBillPaymentActivity.this.cardViewGetBill.setVisibility(View.GONE);
                    return;
                }
                AddElectericityBillPaymentActivity.this.cardViewGetBill.setVisibility(View.VISIBLE);
                // Both fields go through the same pattern, so this matches whenever the digits do.
                // The button then switches to submit and the remark row is shown and focused.
                if (AddElectericityBillPaymentActivity.this.etBillAmount.getText().toString().equalsIgnoreCase(AddElectericityBillPaymentActivity.this.etConfirmAmount.getText().toString())) {
                    AddElectericityBillPaymentActivity.this.customTextViewSendButton.setText(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.ele_submit));
                    AddElectericityBillPaymentActivity.this.linearLayoutExtraText.setVisibility(View.VISIBLE);
                    AddElectericityBillPaymentActivity.this.linearLayoutRemark.setVisibility(View.VISIBLE);
                    AddElectericityBillPaymentActivity.this.etRemark.requestFocus();
                    AddElectericityBillPaymentActivity.this.cardViewGetBill.setVisibility(View.VISIBLE);
                }
                ((InputMethodManager) AddElectericityBillPaymentActivity.this.getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                // A customer reference longer than two characters hides the pop-up image.
                if (AddElectericityBillPaymentActivity.this.etCustReferenceNumber.getText().length() > 2) {
                    AddElectericityBillPaymentActivity.this.imageViewPopUp.setVisibility(View.GONE);
                }
            }
        });
        this.etInnerNameOnBill.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Switch the typeface when the input language changes
                if (charSequence.toString().length() == 1 || !AppUtils2.getCurrentInputLanguage(AddElectericityBillPaymentActivity.this).equalsIgnoreCase(AddElectericityBillPaymentActivity.this.lastFontMode)) {
                    try {
                        String currentInputType = AppUtils2.getCurrentInputLanguage(AddElectericityBillPaymentActivity.this);
                        // An empty input language leaves both the typeface and lastFontMode
                        // unchanged.
                        if (!AppUtils2.toSafeString((Object) currentInputType).isEmpty()) {
                            // "my_mm" selects the typeface for flag true and is remembered. Any
                            // other language selects flag false and resets lastFontMode to "", so
                            // a later switch back to "my_mm" is detected.
                            if (currentInputType.equalsIgnoreCase("my_mm")) {
                                AddElectericityBillPaymentActivity.this.lastFontMode = "my_mm";
                                AddElectericityBillPaymentActivity.this.etInnerNameOnBill.setTypeface(AppUtils2.getTypefaceByFlag(AddElectericityBillPaymentActivity.this, true));
                                return;
                            }
                            AddElectericityBillPaymentActivity.this.etInnerNameOnBill.setTypeface(AppUtils2.getTypefaceByFlag(AddElectericityBillPaymentActivity.this, false));
                            AddElectericityBillPaymentActivity.this.lastFontMode = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            public void afterTextChanged(Editable editable) {
            }
        });

    }


}
