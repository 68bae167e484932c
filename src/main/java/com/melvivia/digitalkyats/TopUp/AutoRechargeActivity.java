/*
 * Shows, edits and saves one auto top-up setting: a minimum amount the user types and a top-up
 * amount picked from an operator-specific list. onCreate loads the saved rows from DbHelper,
 * themes the header from the ACCOUNTOPERATOR preference, chooses a spinner list with a prompt item
 * (no saved setting) or without one (saved setting), and attaches the listeners in a set order.
 * The chosen amount is checked against the stored balance when picked and again when the terms
 * view is tapped. That tap replaces the table contents with the new pair and, on success, returns
 * to the home screen. A USSD dial is started on every create, and a broadcast receiver writes a
 * "balance" extra into the available-amount field until onBackPressed or onDestroy unregisters it.
 */
package com.melvivia.digitalkyats.TopUp;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import garteto.TopupAmountAdapter;
import garteto.DbHelper;
import garteto.ProfileStore;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.AnalyticsLogger;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Its fields are the state shared by the anonymous listeners built in onCreate: the spinner list,
 * the last accepted amount, the saved row count and the edit flag.
 */
public class AutoRechargeActivity extends BaseActivity {

    RelativeLayout termsLayout;
    /**
     * selectedAmount holds the spinner label, commas included, of the last amount that passed the
     * balance check; it stays null until one does. amountDigits is the minimum amount with commas
     * removed, set on each terms tap.
     */
    String selectedAmount, amountDigits = "";
    CustomEdittext minimumAmountEdit;
    Spinner amountSpinner;
    TopupAmountAdapter amountAdapter;
    /**
     * Number of entries returned by getAutoTopups; 0 means nothing is saved, and more than 1 means
     * a saved pair is shown with element 0 as the minimum and element 1 as the amount label.
     */
    int listCount = 0;
    /**
     * The array behind the current adapter, so a spinner position indexes it directly in
     * onItemSelected and indexOf.
     */
    String[] amountValues;
    CustomTextView termsAcceptText, amountTitleText;
    /**
     * True while the fields are editable; the balance receiver reopens the keyboard only in this
     * state.
     */
    private boolean isEditing;
    /** The edit icon in the action bar; it re-enables a saved setting for editing. */
    ImageView img_editProfile;
    LinearLayout termsLinear, signHeaderLayout, signatureLayout;
    ImageView signatureImage;
    BroadcastReceiver balanceReceiver;
    /**
     * Static so it can be read outside this instance; it is reassigned on each onCreate and
     * written by the balance receiver.
     */
    public static CustomEdittext availableAmountEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_recharge_layout);
        // Must run before the end of onCreate, because img_editProfile is only looked up here and
        // is used once the saved-row count is known.
        setCustomActionBar_Auto();
        setupBackButton();

        AppPreferences.getInstance().putValue("ACCESSABILITY_STATUS", "ON");

        isEditing = true;
        mTitleOfHeader.setText(R.string.nauto_topup_heading);
        mTitleOfHeader.setTypeface(AppUtils2.getAppTypeface(AutoRechargeActivity.this), Typeface.BOLD);
        // Lists with the prompt string at index 0 are used when no setting is saved, so position 0
        // means nothing is chosen yet.
        String[] amount = {getResources().getString(R.string.auto_topupselectamount), "1,000",
                "3,000", "5,000", "10,000", "20,000", "30,000", "50,000"};
        String[] amountooredoo = {getResources().getString(R.string.auto_topupselectamount), "1,000",
                "3,000", "5,000", "10,000", "20,000", "30,000", "100,000"};
        String[] amounttelenor = {getResources().getString(R.string.auto_topupselectamount), "1,000",
                "3,000", "5,000", "10,000", "20,000", "30,000", "100,000"};

        // Lists without a prompt are used when a saved setting exists, so every position is an
        // amount and the saved label can be matched to one.
        String[] amount1 = {"1,000", "3,000", "5,000", "10,000", "20,000", "30,000", "50,000"};
        String[] amountooredoo1 = {"1,000", "3,000", "5,000", "10,000", "20,000", "30,000", "100,000"};
        String[] amounttelenor1 = {"1,000", "3,000 ", "5,000", "10,000", "20,000", "30,000", "100,000"};

        String[] amount_mytel = {getResources().getString(R.string.auto_topupselectamount), "1,000",
                "3,000", "5,000", "10,000", "20,000", "30,000", "50,000"};

        String[] amount_Mytel1 = {"1,000", "3,000", "5,000", "10,000", "20,000", "30,000", "50,000"};

        // The phone number is display-only; it is filled from the MOBILENO preference further
        // down.
        CustomEdittext secureEdit = findViewById(R.id.mobile_number_edittext_auto);
        secureEdit.setEnabled(false);
        secureEdit.setFocusable(false);
        availableAmountEdit = findViewById(R.id.available_amount_edittext_auto);
        minimumAmountEdit = findViewById(R.id.minimum_amount_edittext_auto_enter);
        termsAcceptText = findViewById(R.id.textview_tnc_accept_tandc);
        TextInputLayout input_sim_amount = findViewById(R.id.input_sim_amount);
        signatureImage = findViewById(R.id.auto_topup_signature_img);

        CustomTextView termsView = findViewById(R.id.auto_topup_terms);
        signHeaderLayout = findViewById(R.id.sign_header_layout);
        CustomTextView terms_txt = findViewById(R.id.textview_terms_header);
        CustomTextView signname = findViewById(R.id.textview_signature);
        signatureLayout = findViewById(R.id.signature_linear);
        termsLinear = findViewById(R.id.termscondition_linear_layout);
        termsLayout = findViewById(R.id.tandc_linear);
        amountTitleText = findViewById(R.id.amt_txt_title);
        // The amount title, the signature and terms sections stay hidden until an amount is chosen
        // or editing starts.
        amountTitleText.setVisibility(View.GONE);
        amountSpinner = findViewById(R.id.sp_auto_amt);
        amountSpinner.setEnabled(false);
        signHeaderLayout.setVisibility(View.GONE);
        signatureLayout.setVisibility(View.GONE);
        termsLinear.setVisibility(View.GONE);
        termsLayout.setVisibility(View.GONE);

        CustomTextView tv_available_balance_hint = findViewById(R.id.avilable_mainbalance_auto);
        tv_available_balance_hint.setText(AppUtils2.formatCurrency(AppPreferences.getInstance().getBalance(getApplicationContext()), 0));
        ArrayList<String> amountSplitUp = new ArrayList<>();
        amountSplitUp = DbHelper.getInstance().getAutoTopups();

        // Set before any branch below, since each operator branch and every listener reads it to
        // decide between the prompt list and the saved-setting flow.
        listCount = amountSplitUp.size();

        // Each operator value sets the header drawable and one background color on five views,
        // then picks its own pair of amount lists.
        if (AppPreferences.getInstance().getValue("ACCOUNTOPERATOR", "").equals("Ooredoo")) {
            mcustomHeaderBg.setBackgroundResource(R.drawable.ooredoo_heading);
            termsView.setBackgroundColor(getResources().getColor(R.color.oredoo_heading));
            signHeaderLayout.setBackgroundColor(getResources().getColor(R.color.oredoo_heading));
            terms_txt.setBackgroundColor(getResources().getColor(R.color.oredoo_heading));
            signname.setBackgroundColor(getResources().getColor(R.color.oredoo_heading));
            termsLayout.setBackgroundColor(getResources().getColor(R.color.oredoo_heading));

            // More than one saved entry means a setting exists, so the list without a prompt is
            // shown and the saved label is preselected.
            if (listCount > 1) {

                amountValues = amount1;
                amountAdapter = new TopupAmountAdapter(getApplicationContext(), amount1);
                amountSpinner.setAdapter(amountAdapter);

                if (!amountSplitUp.get(1).equals(null)) {
                    amountTitleText.setVisibility(View.VISIBLE);
                    int selectedamount = 0;
                    // The last label that contains the saved text wins, and no match leaves index
                    // 0. For example, a saved "5,000" selects index 2 in the seven-item list.
                    for (int i = 0; i < amount1.length; i++) {
                        if (amount1[i].contains(amountSplitUp.get(1))) {
                            selectedamount = i;
                        }
                    }
                    amountSpinner.setSelection(selectedamount);
                }
            } else {
                amountValues = amount;
                amountAdapter = new TopupAmountAdapter(getApplicationContext(), amount);
                amountSpinner.setAdapter(amountAdapter);
            }

        } else if (AppPreferences.getInstance().getValue("ACCOUNTOPERATOR", "").equals("Mytel")) {
            mcustomHeaderBg.setBackgroundResource(R.drawable.ooredoo_heading);
            termsView.setBackgroundColor(getResources().getColor(R.color.oredoo_heading));
            signHeaderLayout.setBackgroundColor(getResources().getColor(R.color.oredoo_heading));
            terms_txt.setBackgroundColor(getResources().getColor(R.color.oredoo_heading));
            signname.setBackgroundColor(getResources().getColor(R.color.oredoo_heading));
            termsLayout.setBackgroundColor(getResources().getColor(R.color.oredoo_heading));

            if (listCount > 1) {
                amountValues = amount_Mytel1;
                amountAdapter = new TopupAmountAdapter(getApplicationContext(), amount_Mytel1);
                amountSpinner.setAdapter(amountAdapter);
                if (!amountSplitUp.get(1).equals(null)) {
                    amountTitleText.setVisibility(View.VISIBLE);
                    int selectedamount = 0;
                    for (int i = 0; i < amount_Mytel1.length; i++) {
                        if (amount_Mytel1[i].contains(amountSplitUp.get(1))) {
                            selectedamount = i;
                        }
                    }
                    amountSpinner.setSelection(selectedamount);
                }
            } else {
                amountValues = amount_mytel;
                amountAdapter = new TopupAmountAdapter(getApplicationContext(), amount_mytel);
                amountSpinner.setAdapter(amountAdapter);
            }
        } else if (AppPreferences.getInstance().getValue("ACCOUNTOPERATOR", "").equals("Mpt")) {
            mcustomHeaderBg.setBackgroundResource(R.drawable.mpt_heading);
            termsView.setBackgroundColor(getResources().getColor(R.color.navigationBarMPT));
            signHeaderLayout.setBackgroundColor(getResources().getColor(R.color.navigationBarMPT));
            terms_txt.setBackgroundColor(getResources().getColor(R.color.navigationBarMPT));
            signname.setBackgroundColor(getResources().getColor(R.color.navigationBarMPT));
            termsLayout.setBackgroundColor(getResources().getColor(R.color.navigationBarMPT));


            if (listCount > 1) {
                amountValues = amountooredoo1;
                amountAdapter = new TopupAmountAdapter(getApplicationContext(), amountooredoo1);
                amountSpinner.setAdapter(amountAdapter);
                if (!amountSplitUp.get(1).equals(null)) {
                    amountTitleText.setVisibility(View.VISIBLE);
                    int selectedamount = 0;
                    for (int i = 0; i < amountooredoo1.length; i++) {
                        if (amountooredoo1[i].contains(amountSplitUp.get(1))) {
                            selectedamount = i;
                        }
                    }
                    amountSpinner.setSelection(selectedamount);
                }
            } else {
                amountValues = amountooredoo;
                amountAdapter = new TopupAmountAdapter(getApplicationContext(), amountooredoo);
                amountSpinner.setAdapter(amountAdapter);
            }
        } else if (AppPreferences.getInstance().getValue("ACCOUNTOPERATOR", "").equals("Telenor")) {
            mcustomHeaderBg.setBackgroundResource(R.drawable.newtopup_telenor_heading);
            termsView.setBackgroundColor(getResources().getColor(R.color.telenor_color));
            signHeaderLayout.setBackgroundColor(getResources().getColor(R.color.telenor_color));
            terms_txt.setBackgroundColor(getResources().getColor(R.color.telenor_color));
            signname.setBackgroundColor(getResources().getColor(R.color.telenor_color));
            termsLayout.setBackgroundColor(getResources().getColor(R.color.telenor_color));
            if (listCount > 1) {
                amountValues = amounttelenor1;
                amountAdapter = new TopupAmountAdapter(getApplicationContext(), amounttelenor1);
                amountSpinner.setAdapter(amountAdapter);
                if (!amountSplitUp.get(1).equals(null)) {
                    amountTitleText.setVisibility(View.VISIBLE);
                    int selectedamount = 0;
                    for (int i = 0; i < amounttelenor1.length; i++) {
                        if (amounttelenor1[i].contains(amountSplitUp.get(1))) {
                            selectedamount = i;
                        }
                    }
                    amountSpinner.setSelection(selectedamount);
                }
            } else {
                amountValues = amounttelenor;
                amountAdapter = new TopupAmountAdapter(getApplicationContext(), amounttelenor);
                amountSpinner.setAdapter(amountAdapter);
            }
        }

        // Limits how many characters the minimum-amount field accepts.
        minimumAmountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        minimumAmountEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // With a saved setting, the saved values are copied into preferences and the minimum field
        // is filled. The block at the end of onCreate then switches the screen to read-only.
        if (listCount > 1) {
            amountSpinner.setEnabled(true);
            termsAcceptText.setVisibility(View.VISIBLE);
            termsLayout.setVisibility(View.GONE);
            AppPreferences.getInstance()
                    .putValue("AUTOTOPUPAMOUNTSTATUS", amountSplitUp.get(0));

            AppPreferences.getInstance()
                    .putValue("AUTOTOPUPAMOUNT_REQUIRED", amountSplitUp.get(1));

            // The TextWatcher that adds grouping commas is not attached yet, so formatAmount
            // groups the saved value here; for example, "2500" is shown as "2,500".
            minimumAmountEdit.setText(formatAmount(amountSplitUp.get(0)));

        }
        String mobileNumberStr = AppPreferences.getInstance().getValue("MOBILENO", "");
        // For example, "00959123" is shown as "+959123" in the phone field, while the terms text
        // uses "09123" after "+95" is replaced with "0".
        if (mobileNumberStr.startsWith("0095")) {
            mobileNumberStr = mobileNumberStr.replaceFirst("0095", "+95");
        }
        String mobileNumber = mobileNumberStr;
        mobileNumber = mobileNumber.replace("+95", "0");


        secureEdit.setText(mobileNumberStr);

        termsAcceptText.setText(getResources().getString(R.string.auto_topup_terms_conditionq) + " " +
                AppPreferences.getInstance().getValue("ACCOUNTOPERATOR", "") + " " + mobileNumber + " .");

        // Runs on every onCreate; without the call permission it only requests it, and the result
        // handler dials later.
        dialUssdCode();
        try {
            // The signature URL from the first stored profile is cached in PROFILE_PIC_SIGN and
            // loaded into the signature image. Any exception here is swallowed, so the image can
            // stay empty.
            ProfileStore profileStore = ProfileStore.getInstance(this);
            ArrayList<Profile> profileList = profileStore.getProfiles();
            if (profileList.size() > 0) {
                AppPreferences.getInstance().putValue("PROFILE_PIC_SIGN", profileList.get(0).getsignature());
                Glide.with(this).load(AppPreferences.getInstance().getValue("PROFILE_PIC_SIGN", "")).into(signatureImage);
            }
        } catch (Exception ex) {

        }


        // Checks the minimum before the spinner can open. An empty field consumes the touch
        // (returns true) and focuses the field. A value of 999.99 or less is cleared, an alert is
        // shown, and false is returned, so the touch still reaches the spinner.
        amountSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                String index = minimumAmountEdit.getText().toString();

                if (index.length() > 0) {
                    // Commas are removed before parsing, so "1,000" parses as 1000 and passes,
                    // while "999" fails.
                    float floatvalue = Float.valueOf(Float.parseFloat(index.replace(",", "")));
                    if (floatvalue <= 999.99) {
                        minimumAmountEdit.setText("");
                        showAlert(getResources().getString(R.string.auto_topup_min_onethousand));
                        showKeyboard(minimumAmountEdit);
                        return false;

                    } else {
                        hideKeyboard();
                    }

                } else {
                    showKeyboard(minimumAmountEdit);
                    return true;
                }

                return false;
            }

        });

        // Items containing a comma are amounts; anything else is the prompt. The amount is
        // stripped to digits, e.g. "10,000" becomes "10000", and is accepted only if it is no more
        // than the balance. With a balance of 4000, choosing "5,000" resets the spinner to 0,
        // which calls this listener again with the prompt. With a saved setting there is no
        // prompt, so the last accepted amount is selected again instead.
        amountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Only amount labels contain a comma; the prompt string is the one item treated as
                // "nothing chosen".
                String selectedItem = amountValues[position];
                if (selectedItem.contains(",")) {
                    signHeaderLayout.setVisibility(View.VISIBLE);
                    signatureLayout.setVisibility(View.VISIBLE);
                    termsLinear.setVisibility(View.VISIBLE);
                    termsLayout.setVisibility(View.VISIBLE);
                } else {
                    signHeaderLayout.setVisibility(View.GONE);
                    signatureLayout.setVisibility(View.GONE);
                    termsLinear.setVisibility(View.GONE);
                    termsLayout.setVisibility(View.GONE);
                }
                if (selectedItem.contains(",")) {
                    selectedItem = selectedItem.replace("  MMK", "");
                    selectedItem = selectedItem.replace(",", "");
                    selectedItem = selectedItem.replace("  ", "");
                    selectedItem = selectedItem.replace("  ", "");
                    selectedItem = selectedItem.replace(" ", "");
                    selectedItem = selectedItem.replace(" ", "");
                    selectedItem = selectedItem.trim();
                    BigDecimal b2 = new BigDecimal(AppPreferences.getInstance().getBalance(getApplicationContext()));
                    BigDecimal b1 = new BigDecimal(selectedItem);
                    // compareTo returning 1 or 0 means the balance is at least the amount. Only
                    // then is the label, commas included, remembered for the terms tap.
                    if (b2.compareTo(b1) == 1 || b2.compareTo(b1) == 0) {
                        selectedAmount = amountValues[position];

                    } else {
                        int previous = Arrays.asList(amountValues).indexOf(selectedAmount);
                        if (listCount <= 1) {
                            amountSpinner.setSelection(0);
                        } else if (previous >= 0) {
                            amountSpinner.setSelection(previous);
                        }
                        // The low-balance dialog is shown after the spinner has been reset or
                        // restored, so the invalid amount never becomes selectedAmount.
                        showResultDialog(getApplicationContext().getResources().getString(R.string.auto_topup_lowbalance), "0");
                    }
                }
                // Runs for prompt and amount items alike, so any selection closes the keyboard.
                hideKeyboard();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        minimumAmountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // With two or more characters the spinner and the terms button become available.
                // Otherwise the spinner goes back to the prompt at index 0 when it has one, and
                // stays enabled only when a saved setting exists.
                if (minimumAmountEdit.getText().toString().trim().length() >= 2) {
                    amountSpinner.setEnabled(true);
                    termsView.setVisibility(View.VISIBLE);
                } else {
                    if (listCount <= 1) {
                        amountSpinner.setSelection(0);
                    }
                    if (listCount >= 1) {
                        amountSpinner.setEnabled(true);
                        termsView.setVisibility(View.VISIBLE);
                    } else {
                        amountSpinner.setEnabled(false);
                        termsView.setVisibility(View.GONE);
                        termsLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The watcher is detached while it rewrites the text, because the setText below
                // would otherwise call it again without end. It is re-attached at the end, even
                // after a parse failure.
                minimumAmountEdit.removeTextChangedListener(this);
                try {
                    String originalString = s.toString();

                    // The hint text switches between two strings depending on whether the field
                    // has content.
                    if (originalString.length() > 0) {
                        input_sim_amount.setHint(getResources().getString(R.string.auto_topup_enter_minimum_phone_no_hint));
                    } else {
                        input_sim_amount.setHint(getResources().getString(R.string.auto_topup_enter_minimum_phone_no));
                    }

                    Long longval;
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    // Empty text, such as after the spinner touch clears the field, throws
                    // NumberFormatException. The catch below leaves the text as it is.
                    longval = Long.parseLong(originalString);

                    // Locale.US fixes the grouping separator as a comma, which the comma stripping
                    // elsewhere relies on. For example, "12345" becomes "12,345" with the cursor
                    // placed at the end.
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    formatter.applyPattern("#,###,###,###");
                    String formattedString = formatter.format(longval);

                    minimumAmountEdit.setText(formattedString);
                    minimumAmountEdit.setSelection(minimumAmountEdit.getText().length());
                    // to place the cursor at the end of text
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                minimumAmountEdit.addTextChangedListener(this);
            }
        });


        termsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commas are removed so the minimum can be parsed; "2,500" becomes "2500".
                amountDigits = minimumAmountEdit.getText().toString();
                amountDigits = amountDigits.replace(",", "");
                // The checks run in order: empty field, then no accepted amount, then a minimum of
                // 999 or less. Because of this order, Integer.parseInt never sees an empty string.
                if (minimumAmountEdit.getText().toString().trim().length() == 0) {
                    showResultDialog(getResources().getString(R.string.auto_topup_enter_minimum_phone_no), "0");

                } else if (selectedAmount == null || selectedAmount.length() == 0) {
                    showResultDialog(getResources().getString(R.string.auto_topupselectamount), "0");
                } else if (Integer.parseInt(amountDigits) <= 999) {
                    showResultDialog(getResources().getString(R.string.auto_topup_min_onethousand), "0");
                } else {
                    // The label is stripped the same way as in onItemSelected, so "5,000" becomes
                    // "5000" for the balance comparison.
                    String strwithoutsplsymbols = selectedAmount;
                    strwithoutsplsymbols = strwithoutsplsymbols.replace("  MMK", "");
                    strwithoutsplsymbols = strwithoutsplsymbols.replace(",", "");
                    strwithoutsplsymbols = strwithoutsplsymbols.replace("  ", "");
                    strwithoutsplsymbols = strwithoutsplsymbols.replace("  ", "");
                    strwithoutsplsymbols = strwithoutsplsymbols.replace(" ", "");
                    strwithoutsplsymbols = strwithoutsplsymbols.replace(" ", "");
                    strwithoutsplsymbols = strwithoutsplsymbols.trim();
                    BigDecimal b2 = new BigDecimal(AppPreferences.getInstance().getBalance(getApplicationContext()));
                    BigDecimal b1 = new BigDecimal(strwithoutsplsymbols);
                    // The balance is checked again here because it may have changed through the
                    // broadcast since the amount was picked.
                    if (b2.compareTo(b1) == 1 || b2.compareTo(b1) == 0) {
                        long affectedRowId = 0;
                        try {
                            //Delete existing auto Top-up details from the DB
                            DbHelper.getInstance().clearTable("Auto_topup");

                            // Clearing the table first keeps at most one saved pair: the minimum
                            // digits and the full amount label. These are the two entries read
                            // back through getAutoTopups on the next onCreate.
                            affectedRowId = DbHelper.getInstance().saveAutoTopup(amountDigits, selectedAmount);
                            // Only a row id of 1 or more counts as saved; in that case an
                            // analytics event is logged and AUTOTOPUP_TOGGLE_Status is set to ON.
                            // Any exception skips the success dialog silently.
                            if (affectedRowId >= 1) {
                                final String Name = AppConstants2.AUTO_TOPUP_EVENT;
                                final String userName = AppPreferences.getInstance().getValue("names", "");
                                final String mobileNumber = AppPreferences.getInstance().getValue("MOBILENO", "");
                                AnalyticsLogger.logEvent(Name, userName, mobileNumber);
                                AppPreferences.getInstance().putValue("AUTOTOPUP_TOGGLE_Status", "ON");

                                // The request code "1" makes the dialog show the success image and
                                // go to the home screen when OK is pressed.
                                showResultDialog(getResources().getString(R.string.auto_topup_added_success), "1");
                            }
                        } catch (Exception e) {

                        }

                    } else {
                        showResultDialog(getApplicationContext().getResources().getString(R.string.auto_topup_lowbalance), "0");
                    }
                }
            }
        });

        // Runs after all listeners are set, so it overrides the earlier enabling. Any saved entry
        // makes the screen read-only with the edit icon shown, while no entry hides the icon.
        if (listCount >= 1) {
            isEditing = false;
            img_editProfile.setVisibility(View.VISIBLE);
            minimumAmountEdit.setEnabled(false);
            amountSpinner.setEnabled(false);
            termsLayout.setVisibility(View.GONE);
            termsView.setVisibility(View.GONE);
        } else {
            isEditing = true;
            img_editProfile.setVisibility(View.GONE);
        }

        //Edit Layout
        img_editProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverses the read-only state and shows all the terms and signature sections, so
                // the user can change the minimum, pick again and resubmit.
                isEditing = true;
                minimumAmountEdit.setEnabled(true);
                amountSpinner.setEnabled(true);

                termsLayout.setVisibility(View.VISIBLE);
                termsView.setVisibility(View.VISIBLE);
                signHeaderLayout.setVisibility(View.VISIBLE);
                signatureLayout.setVisibility(View.VISIBLE);
                termsLinear.setVisibility(View.VISIBLE);
                termsLayout.setVisibility(View.VISIBLE);
                showKeyboard(minimumAmountEdit);
            }
        });


        // Copies the "balance" extra into the available-amount field. This assumes the intent
        // carries extras, and reopens the keyboard only while isEditing is true.
        balanceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("Broadcast", intent.getExtras().getString("balance"));


                String balance = intent.getExtras().getString("balance");
                availableAmountEdit.setText(balance);
                if (isEditing) {
                    showKeyboard(minimumAmountEdit);
                }
            }
        };
        // The action is prefixed with this app's package name, so senders must build the same
        // string.
        IntentFilter balanceFilter = new IntentFilter(getPackageName() + "AUTO_TOPUP_ACTION");
        // On API 33 and later the receiver is registered as not exported, so other apps cannot
        // deliver this action to it. It is unregistered in onBackPressed, or else in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(balanceReceiver, balanceFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(balanceReceiver, balanceFilter);
        }

    }

    // Dials the balance USSD code, asking for the call permission first where needed
    private void dialUssdCode() {
        try {
            // Below API 23, CALL_PHONE is granted at install time, so the code dials straight
            // away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int callphoneResult = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE);
                if (callphoneResult != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1005 is the one that onRequestPermissionsResult matches to
                    // retry the dial.
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE},
                            1005);
                } else {

                    // URLEncoder turns "#" into "%23" and leaves "*" as it is. A raw "#" would
                    // start the fragment of the tel URI and be dropped from the number.
                    String ussd = URLEncoder.encode("*124#", "UTF-8");
                    Intent i = new Intent(Intent.ACTION_CALL);
                    i.setData(Uri.parse("tel:" + ussd));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            } else {
                String ussd = URLEncoder.encode("*124#", "UTF-8");
                Intent i = new Intent(Intent.ACTION_CALL);
                i.setData(Uri.parse("tel:" + ussd));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // ACCESSABILITY_STATUS is "ON" while this screen is in the foreground; onStop and
        // onBackPressed set it back to "OFF".
        AppPreferences.getInstance().putValue("ACCESSABILITY_STATUS", "ON");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1005: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialUssdCode();

                } else {
                    Toast.makeText(this, getString(R.string.permission_msg_call), Toast.LENGTH_SHORT).show();
                }
                // The dial is retried only when the permission was granted. dialUssdCode checks the
                // permission again itself.

                break;
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        AppPreferences.getInstance().putValue("ACCESSABILITY_STATUS", "OFF");
    }

    /**
     * Shows a one-button message dialog. requestCode "1" marks success: it swaps in the success
     * image, and OK starts the home screen in a cleared task. Any other code just dismisses the
     * dialog.
     */
    public void showResultDialog(String strMsg, final String requestCode) {
        final Dialog dialog = new Dialog(AutoRechargeActivity.this);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        ImageView img = (ImageView) dialog.findViewById(R.id.alert);

        if (requestCode.equals("1")) {
            img.setImageResource(R.drawable.success);
        }
        CustomTextView text = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView tv_title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        CustomButton dialogButton = (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomButton dialog_cancel_button = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        dialog_cancel_button.setVisibility(View.GONE);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.mainLayout);
        text.setText(strMsg);
        text.setTypeface(AppUtils2.getAppTypeface(AutoRechargeActivity.this), Typeface.BOLD);
        dialog.setCancelable(true);

        // For a message that contains the personal-account text, the OK button is hidden and the
        // colors change. Such a dialog can then only be closed with back or an outside tap, since
        // it is cancelable.
        if (strMsg.contains(getString(R.string.personal_account_text))) {
            dialogButton.setVisibility(View.GONE);
            text.setTextColor(getResources().getColor(R.color.white));
            layout.setBackgroundResource(R.drawable.custom_layout_reg);
        }

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestCode.equals("1")) {
                    Intent i = new Intent(getApplicationContext(), NewHomeScreen.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /** The common custom action bar, plus its edit icon. */
    private void setCustomActionBar_Auto() {
        setCustomActionBar();
        // The edit icon lives in the custom action bar view, so it can be found only after
        // setCustomActionBar has installed that view.
        img_editProfile = (ImageView) getSupportActionBar().getCustomView().findViewById(R.id.img_editProfile);
    }

    //Setup back button
    private void setupBackButton() {
        // Hides the keyboard first, so it does not stay on screen after the activity finishes.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                onBackPressed();
            }
        });
    }

    @Override
    public void showAlert(String strMsg) {
        final Dialog dialog = new Dialog(AutoRechargeActivity.this);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.show_message_registration);
        ImageView img = (ImageView) dialog.findViewById(R.id.alert);
        img.setImageResource(R.drawable.auto_topup);


        CustomTextView text = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView dialogButton = (CustomTextView) dialog.findViewById(R.id.tv_ok);
        text.setText(strMsg);
        text.setTypeface(AppUtils2.getAppTypeface(AutoRechargeActivity.this), Typeface.BOLD);
        dialog.setCancelable(true);


        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // After the spinner touch clears a too-small minimum, dismissing returns focus and
                // the keyboard to the empty field.
                if (minimumAmountEdit.getText().toString().length() == 0) {
                    showKeyboard(minimumAmountEdit);
                }
            }
        });

        dialog.show();
    }

    /**
     * Parses the amount as it is, e.g. "5000.00" is shown as "5,000" and "1000.05" as "1,000".
     * Null or empty input returns "". With no fraction digits, the formatter rounds
     * half-even, so 1234.5 becomes "1,234".
     */
    String formatAmount(String originalString) {
        if (originalString != null && !originalString.equals("") && !originalString.isEmpty()) {
            String inputString = originalString;

            double doubleval;
            // A value that is not numeric makes Double.parseDouble throw, and nothing here catches
            // it. Callers pass the saved minimum string.
            doubleval = Double.parseDouble(inputString);

            DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
            formatter.applyPattern("#,###,###,###");


            return formatter.format(doubleval);
        } else {
            return "";
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // The receiver is nulled after unregistering, so the null check in onDestroy skips a
        // second unregister, which would throw IllegalArgumentException.
        unregisterReceiver(balanceReceiver);
        balanceReceiver = null;
        AppPreferences.getInstance().putValue("ACCESSABILITY_STATUS", "OFF");
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        // Covers exits that do not go through onBackPressed, such as finishing from the success
        // dialog's home navigation.
        if (balanceReceiver != null) {
            unregisterReceiver(balanceReceiver);
            balanceReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public <T> void response(int requestCode, T response) {

    }

    @Override
    public void hideKeyboard() {
        // With no focused view there is no window token to use, so nothing is hidden.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
