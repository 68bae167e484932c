/*
 * Collects a slab made of a minimum and maximum amount, a cashback amount and a calculation type,
 * plus a per-amount value for the third type, and submits it to the server as a signed request.
 * Text watchers put thousands separators into the range fields and check the cashback against the
 * maximum. After every edit or type choice they recompute whether the submit button is shown. A
 * submit click checks login, blank fields and that max exceeds min, then builds the parameter
 * bundle from the same fields, including the calculationType set by the radio clicks. The network
 * layer reports back through requestSuccess, requestFailure or requestInternetIssue, which close
 * the loading dialog and may show a result dialog whose OK button returns to ViewKickback.
 */
package com.melvivia.digitalkyats.ui.merchant;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.customView.Typewriter;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.AuthDto;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import garteto.ApiUrls;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.MessageProgressDialog;
import garteto.NetworkRequestSender;
import garteto.PhoneNumberHelper;
import garteto.ProgressDialogs;
import garteto.RequestCallback;
import garteto.ScreenHelper;

/**
 * The activity is its own click listener for submit and the three type buttons, and the
 * RequestCallback passed to NetworkRequestSender, so all results arrive on this instance.
 */
public class AddKickBack extends BaseActivity implements View.OnClickListener, RequestCallback, PhoneNumberHelper.PhoneNumberCallback {
    private CustomButton submitButton;
    private MessageProgressDialog progressDialog;
    private AppCompatRadioButton radioFixed, radioRatio, radioPercentage;
    /**
     * Set to "Fixed", "Percentage" or "R" by the radio clicks and sent as disbtype; it stays empty
     * until a type is chosen, and the submit checks refuse to send without a checked type.
     */
    private String calculationType = "";
    /**
     * Holds the server's result description from the last response that was not a login redirect.
     */
    private String message = "";
    private CustomEdittext minRangeEdittext, maxRangeEdittext, addRangeEdittext, perAmountEdittext;
    /**
     * Plays an animated example text for whichever calculation type was last chosen.
     */
    private Typewriter typewriter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomActionBar();
        setContentView(R.layout.activity_add_kick_back);

        // Looks up views from the layout, so it must run after setContentView.
        initializeIds();
    }

    private void initializeIds() {
        minRangeEdittext = (CustomEdittext) findViewById(R.id.add_kickbac_editext_minmumval);
        maxRangeEdittext = (CustomEdittext) findViewById(R.id.add_kickbac_editext_maxmumval);
        addRangeEdittext = (CustomEdittext) findViewById(R.id.add_kickbac_editext_points);
        // These limits count the commas the watchers insert, so a full minimum or maximum field
        // holds e.g. 99,999,999 (ten characters); the cashback field stays unformatted and takes
        // up to eight digits.
        minRangeEdittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        maxRangeEdittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        addRangeEdittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

        perAmountEdittext = (CustomEdittext) findViewById(R.id.add_kickbac_editext_perAmount);
        submitButton = (CustomButton) findViewById(R.id.add_kickbac_submit);

        radioFixed = (AppCompatRadioButton) findViewById(R.id.radio_fixed);
        radioFixed.setTypeface(AppUtils2.getAppTypeface(getApplicationContext()));
        radioRatio = (AppCompatRadioButton) findViewById(R.id.radio_ratio);
        radioRatio.setTypeface(AppUtils2.getAppTypeface(getApplicationContext()));
        radioPercentage = (AppCompatRadioButton) findViewById(R.id.radio_percentage);
        radioPercentage.setTypeface(AppUtils2.getAppTypeface(getApplicationContext()));

        radioFixed.setOnClickListener(this);
        radioRatio.setOnClickListener(this);
        radioPercentage.setOnClickListener(this);

        submitButton.setOnClickListener(this);

        typewriter = (Typewriter) findViewById(R.id.activity_add_kikback_typewriter);

        // Defaults to "my" when no language is stored, so the app typeface is applied unless
        // another language was saved.
        String myString = AppPreferences.getInstance().getValue("lang", "my");
        if (myString.equals("my")) {
            typewriter.setTypeface(AppUtils2.getAppTypeface(this));
        }

        setupHeader();
        setupBackButton();

        // Pressing Done on the cashback field submits. performClick calls the listener even while
        // the button is hidden, so onClick's own checks guard this path. Returning false leaves
        // the keyboard's default Done handling in place.
        addRangeEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitButton.performClick();
                }
                return false;
            }
        });

        minRangeEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Detached while the text is rewritten so setText does not fire this watcher again
                // and recurse; it is re-attached below whether or not parsing succeeded.
                minRangeEdittext.removeTextChangedListener(this);
                try {
                    String originalString = editable.toString();
                    Long longval;
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    // Commas are stripped and the number reparsed. Typing 7 after "123,456" gives
                    // "123,4567", then 1234567, then "1,234,567", and leading zeros drop out (007
                    // becomes 7). An empty or non-numeric text throws NumberFormatException, which
                    // is caught so the text stays as typed.
                    longval = Long.parseLong(originalString);
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    formatter.applyPattern("#,###,###,###");
                    String formattedString = formatter.format(longval);
                    minRangeEdittext.setText(formattedString);
                    minRangeEdittext.setSelection(minRangeEdittext.getText().length());
                    // to place the cursor at the end of text in EditText
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                minRangeEdittext.addTextChangedListener(this);
                // Runs after every edit, even ones that fail to parse, so clearing the field hides
                // the submit button.
                updateSubmitVisibility();
            }
        });
        maxRangeEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same detach, reformat and re-attach steps as the minimum field's watcher.
                maxRangeEdittext.removeTextChangedListener(this);
                try {
                    String originalString = editable.toString();
                    Long longval;
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    longval = Long.parseLong(originalString);
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    formatter.applyPattern("#,###,###,###");
                    String formattedString = formatter.format(longval);
                    maxRangeEdittext.setText(formattedString);
                    maxRangeEdittext.setSelection(maxRangeEdittext.getText().length());
                    // to place the cursor at the end of text in EditText
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                maxRangeEdittext.addTextChangedListener(this);
                // Keeps the submit button in step with this field, including when it has just been
                // emptied.
                updateSubmitVisibility();
            }
        });

        addRangeEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Detached so the setText calls below, including the clearing ones, do not
                // re-enter this watcher.
                addRangeEdittext.removeTextChangedListener(this);
                try {
                    String originalString = editable.toString();
                    Long longval;
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    longval = Long.parseLong(originalString);
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    // No grouping in this pattern, so the cashback stays plain digits (0500
                    // becomes 500) and can be sent as typed.
                    formatter.applyPattern("##########");
                    String cashBack = formatter.format(longval);
                    // Both range fields must be filled first; with either blank the entry is
                    // cleared and a toast shown on each keystroke.
                    if (minRangeEdittext.getText().toString().trim().isEmpty() || maxRangeEdittext.getText().toString().trim().isEmpty()) {
                        showToast(getResources().getString(R.string.min_max_not_enter));
                        addRangeEdittext.setText("");
                    } else {
                        double maxval = Double.parseDouble(maxRangeEdittext.getText().toString().trim().replace(",", ""));
                        double cashbackval = Double.parseDouble(cashBack);
                        // Cashback must be strictly below the maximum. With max "5,000", typing
                        // 4999 keeps it, but the keystroke reaching 5000 clears the field with a
                        // toast.
                        if (cashbackval < maxval) {
                            addRangeEdittext.setText(cashBack);
                            addRangeEdittext.setSelection(addRangeEdittext.getText().length());
                        } else {
                            showToast(getResources().getString(R.string.max_greater_cashback));
                            addRangeEdittext.setText("");
                        }
                    }
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();

                }
                addRangeEdittext.addTextChangedListener(this);
                updateSubmitVisibility();
            }
        });
        perAmountEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The per-amount field is not reformatted; it only affects whether submit is
                // shown.
                updateSubmitVisibility();
            }
        });
    }

    /**
     * Styles the toolbar, title, logout button and window fields inherited from BaseActivity.
     * setStatusBarColor exists only from Lollipop on, hence the version check.
     */
    public void setupHeader() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.header_bg_color));
        mTitleOfHeader.setText(getResources().getString(R.string.label_addcashback));
        mTitleOfHeader.setGravity(Gravity.CENTER);
        buttonLogout.setVisibility(View.INVISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.navigationBarHome));
        }

    }

    /**
     * Back opens ViewKickback as a new activity and finishes this one instead of just popping the
     * stack.
     */
    private void setupBackButton() {
        backButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(AddKickBack.this, ViewKickback.class);
                        startActivity(i);
                        finish();
                    }
                });
    }

    private void showLoading() {
        // A new dialog is made on each call and kept in progressDialog, so hideLoading dismisses
        // whichever one was stored last.
        progressDialog = new MessageProgressDialog(this, getResources().getString(R.string.loading_msg), 0);
        ProgressDialogs.showProgress(progressDialog);

    }

    private void hideLoading() {
        ProgressDialogs.dismissProgress(progressDialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_kickbac_submit:
                // A logged-out user is sent to the login screen and nothing is validated.
                if (AppUtils2.isLoggedIn()) {
                    // Sending is blocked by any blank range or cashback field, by no type being
                    // checked, or by the ratio type without a per-amount value.
                    if (AppUtils2.isBlank(maxRangeEdittext.getText().toString())
                            || AppUtils2.isBlank(minRangeEdittext.getText().toString())
                            || AppUtils2.isBlank(addRangeEdittext.getText().toString())
                            || (!radioFixed.isChecked() && !radioPercentage.isChecked() && !radioRatio.isChecked())
                            || (radioRatio.isChecked() && AppUtils2.isBlank(perAmountEdittext.getText().toString()))) {
                        // With all three numeric fields blank, a single combined toast shows.
                        // Otherwise each missing field gets its own toast and inline error, and a
                        // missing type gets its toast.
                        if (AppUtils2.isBlank(minRangeEdittext.getText().toString()) &&
                                AppUtils2.isBlank(maxRangeEdittext.getText().toString()) &&
                                AppUtils2.isBlank(addRangeEdittext.getText().toString())) {
                            showToast(R.string.PleaseFillAddCashBackValidation);
                        } else {
                            if (AppUtils2.isBlank(maxRangeEdittext.getText().toString())) {
                                showToast(R.string.PleaseFillMaxRange);
                                maxRangeEdittext.setError(getResources().getString(R.string.PleaseFillMaxRange));
                            }
                            if (AppUtils2.isBlank(minRangeEdittext.getText().toString())) {
                                showToast(R.string.PleaseFillMinRange);
                                minRangeEdittext.setError(getResources().getString(R.string.PleaseFillMinRange));
                            }
                            if (AppUtils2.isBlank(addRangeEdittext.getText().toString())) {
                                showToast(R.string.PleaseFillCashBackPoint);
                                addRangeEdittext.setError(getResources().getString(R.string.PleaseFillCashBackPoint));
                            }
                            if (!radioFixed.isChecked() && !radioPercentage.isChecked() && !radioRatio.isChecked()) {
                                showToast(R.string.please_select_calculation_type);
                            }
                        }
                    } else {
                        // Commas are removed before parsing. Max must be strictly greater, so a
                        // slab like 1,000 to 1,000 is rejected.
                        double minRange = Double.parseDouble(minRangeEdittext.getText().toString().trim().replace(",", ""));
                        double maxRange = Double.parseDouble(maxRangeEdittext.getText().toString().trim().replace(",", ""));
                        if (maxRange > minRange) {
                            sendKickBackRequest();
                        } else {
                            showToast(getResources().getString(R.string.max_greater_min));
                        }
                    }
                } else {
                    new ScreenHelper(getApplicationContext(), this).startLoginActivity(ScreenHelper.requestCodeU, ScreenHelper.requestCodeC2);
                }

                break;
            case R.id.radio_fixed:
                // The code keeps the three type buttons exclusive itself: each click checks its
                // own button and unchecks the other two.
                radioFixed.setChecked(true);
                radioRatio.setChecked(false);
                radioPercentage.setChecked(false);
                typewriter.animateText(getResources().getString(R.string.fixedKickback));
                // Only hidden; any per-amount text stays but is sent only for the "R" type.
                perAmountEdittext.setVisibility(View.GONE);
                calculationType = "Fixed";
                updateSubmitVisibility();
                // Closes the keyboard so the typewriter example is not covered.
                hideKeyboard();
                break;
            case R.id.radio_percentage:
                radioFixed.setChecked(false);
                radioRatio.setChecked(false);
                radioPercentage.setChecked(true);
                typewriter.animateText(getResources().getString(R.string.percentageExample));
                perAmountEdittext.setVisibility(View.GONE);
                calculationType = "Percentage";
                updateSubmitVisibility();
                hideKeyboard();
                break;
            case R.id.radio_ratio:
                radioFixed.setChecked(false);
                radioRatio.setChecked(true);
                radioPercentage.setChecked(false);
                typewriter.animateText(getResources().getString(R.string.ratioExample));
                // The per-amount field is shown only for this type, matching the extra field
                // updateSubmitVisibility requires.
                perAmountEdittext.setVisibility(View.VISIBLE);
                calculationType = "R";
                updateSubmitVisibility();
                hideKeyboard();
                break;
        }
    }

    private void sendKickBackRequest() {
        // Without a connection, no loading dialog is shown and nothing is sent; only a toast
        // appears.
        if (AppUtils2.isNetworkConnected(this)) {
            showLoading();
            // The request type is appended to the base URL, and buildSignedParams combines it with
            // the parameter bundle. requestSuccess handles this call under request code 100051.
            String url = ApiUrls.BASE_URL + ";requesttype=KICKBACKSLABS";
            String mUrl = AppUtils2.buildSignedParams(url, buildRequestBundle());
            new NetworkRequestSender(getApplicationContext(), this).requestCode100051(mUrl);
        } else {
            AppUtils2.showCustomToastBoxed(this, R.string.no_internet, false);
        }
    }

    /**
     * Builds a custom dialog around the message; requestWindowFeature has to come before
     * setContentView, which Android enforces. The OK button opens ViewKickback and finishes this
     * activity.
     */
    @Override
    public void showAlert(String message) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_registration);
        CustomTextView msgTextView = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView okButton = (CustomTextView) dialog.findViewById(R.id.tv_ok);
        LinearLayout layoutregToast = (LinearLayout) dialog.findViewById(R.id.layoutregToast);

        msgTextView.setText(message);
        msgTextView.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        dialog.setCancelable(true);
        // Messages containing the personal-account text get no OK button and white text on another
        // background. Because the dialog is cancelable, back or an outside tap still closes it and
        // leaves the user on this screen.
        if (message.contains(getString(R.string.personal_account_text))) {
            okButton.setVisibility(View.GONE);
            msgTextView.setTextColor(this.getResources().getColor(R.color.white));
            layoutregToast.setBackgroundResource(R.drawable.custom_layout_reg);
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AddKickBack.this, ViewKickback.class);
                startActivity(i);
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Used for the slab-overlap result; builds the same dialog as showAlert with the same OK
     * behaviour.
     */
    public void showMessageDialog(String message) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_registration);
        CustomTextView msgTextView = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView okButton = (CustomTextView) dialog.findViewById(R.id.tv_ok);
        LinearLayout layoutregToast = (LinearLayout) dialog.findViewById(R.id.layoutregToast);

        msgTextView.setText(message);
        msgTextView.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        dialog.setCancelable(true);
        if (message.contains(getString(R.string.personal_account_text))) {
            okButton.setVisibility(View.GONE);
            msgTextView.setTextColor(this.getResources().getColor(R.color.white));
            layoutregToast.setBackgroundResource(R.drawable.custom_layout_reg);
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AddKickBack.this, ViewKickback.class);
                startActivity(i);
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shows submit only once a type is checked and its fields are non-empty. Fixed and percentage
     * need min, max and cashback, and the ratio type also needs per-amount; with no type checked
     * it stays hidden.
     */
    public void updateSubmitVisibility() {
        if (radioFixed.isChecked() || radioPercentage.isChecked()) {
            if (minRangeEdittext.length() == 0 || maxRangeEdittext.length() == 0 || addRangeEdittext.length() == 0) {
                submitButton.setVisibility(View.GONE);
            } else {
                submitButton.setVisibility(View.VISIBLE);
            }

        } else if (radioRatio.isChecked()) {
            if (minRangeEdittext.length() == 0 || maxRangeEdittext.length() == 0 || addRangeEdittext.length() == 0 || perAmountEdittext.length() == 0) {
                submitButton.setVisibility(View.GONE);
            } else {
                submitButton.setVisibility(View.VISIBLE);
            }
        } else {
            submitButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        // getCurrentFocus is null when no view has focus, and hideSoftInputFromWindow needs a
        // view's window token, so the keyboard is left alone in that case.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Parses the range fields again, so "1,000" becomes 1000.0 and is sent as "1000.0" by
     * String.valueOf. When max is not above min, an empty bundle is returned. Its only caller here
     * runs after onClick has made the same check.
     */
    private Bundle buildRequestBundle() {
        Bundle bundle = new Bundle();
        double minRange = Double.parseDouble(minRangeEdittext.getText().toString().trim().replace(",", ""));
        double maxRange = Double.parseDouble(maxRangeEdittext.getText().toString().trim().replace(",", ""));

        if (maxRange > minRange) {
            bundle.putString("minrange", String.valueOf(minRange));
            bundle.putString("maxrange", String.valueOf(maxRange));
            bundle.putString("disbtype", calculationType);
            bundle.putString("action", "add");
            // Sent as typed, which the cashback watcher keeps free of commas.
            bundle.putString("amount", addRangeEdittext.getText().toString());
            // Token, PIN and mobile number come from preferences; the token and mobile number fall
            // back to an empty string when nothing is stored.
            bundle.putString("securetoken", AppPreferences.getInstance().getValue("token", ""));
            bundle.putString("pin", (AppPreferences.getInstance().getPin(this)));
            bundle.putString("agentcode", AppPreferences.getInstance().getValue("MOBILENO", ""));
            // peramt is included only for the "R" type with a non-blank value.
            if (calculationType.equals("R") && !AppUtils2.isBlank(perAmountEdittext.getText().toString())) {
                bundle.putString("peramt", perAmountEdittext.getText().toString());
            }
        }
        return bundle;
    }

    @Override
    public <T> void response(int requestCode, T responseDto) {

    }

    @Override
    public <T> void requestSuccess(int requestCode, T dto) {
        // Only request code 100051 is handled, and only that path hides the loading dialog.
        if (requestCode == 100051) {
            hideLoading();
            AuthDto data = (AuthDto) dto;
            String resultCode = data.response.getResultcode();
            // Result "0" shows a fixed success text rather than the server description, "929"
            // sends the user to login, and any other code shows the server description.
            if (resultCode.equals("0")) {
                message = data.response.getResultdescription();
                showAlert(getResources().getString(R.string.successfully_added));

            } else if (resultCode.equals("929")) {
                new ScreenHelper(getApplicationContext(), this).startLoginActivity(ScreenHelper.requestCodeU, ScreenHelper.requestCodeC2);
            } else {
                message = data.response.getResultdescription();

                // The overlap text is matched ignoring case and gets its own dialog; other
                // failures go to showAlert.
                if (message.equalsIgnoreCase("Kick Back Slab OverLap")) {
                    showMessageDialog(message);
                } else {
                    showAlert(message);
                }
            }

        }
    }

    @Override
    public <T> void requestFailure(int requestCode, T transferResponse) {
        // Failure and connection problems only close the loading dialog; no message is shown here.
        hideLoading();
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        hideLoading();
    }


    @Override
    public void onDomesticTransfer(String amountRate, String convertAmount, int requestCode, String fee, String rate) {

    }

    @Override
    public void onForeignTransfer(String amountRate, String convertAmount, int requestCode, String fee, String rate) {

    }

    @Override
    public void onAmountError(int requestCode) {

    }

    @Override
    public void onAmountChecked(int requestCode) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10001 closes this screen, sets the ViewCashBack preference to true and
        // opens ViewKickback. Other codes go only to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10001:
                finish();
                AppPreferences.getInstance().putValue("ViewCashBack", true);
                startActivity(new Intent(this, ViewKickback.class));
                break;
        }
    }
}
