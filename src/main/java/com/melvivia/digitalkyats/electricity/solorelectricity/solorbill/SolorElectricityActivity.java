/*
 * A screen that pays a solar electricity bill from the wallet. On creation it binds views, starts
 * tracking the keyboard and checks the stored wallet balance. Above 500 it sets up the form;
 * otherwise it shows a no-balance dialog. Each submit press is dispatched on the button's label
 * and on whether the amount section is visible. The first press verifies the account, the second
 * checks the amount, and the third, under the pay label, logs in if needed and pays. These steps
 * send action codes 2, 4 and 1 to the presenter, whose replies come back through
 * onConfirmRequired, setServiceCharge, onPaymentSuccess and showError. The presenter reads form
 * values through the getter methods. Back from the confirmation layout returns to the form.
 */
package com.melvivia.digitalkyats.electricity.solorelectricity.solorbill;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.DialogHelper.CommonDialogs;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.electricity.model.requestmodel.solor.SolorBillPaySucessResponseModel;
import com.melvivia.digitalkyats.electricity.solorelectricity.solorbillreceipt.SolorBillPaySuccessActivity;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import garteto.DialogRequest;
import garteto.DualClickListener;
import garteto.SolorBillPayView;
import garteto.SolorBillPayPresenter;
import garteto.AmountWatcher;
import garteto.AppConstants2;
import garteto.ScreenHelper;
import garteto.CommonUtils;
import garteto.TransactionDetails2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.PhoneNumberFormatter;

/**
 * Acts as the presenter's view (SolorBillPayView) and as the listener for buttons in the shared
 * dialogs (DualClickListener).
 */
public class SolorElectricityActivity extends BaseActivity implements DualClickListener, SolorBillPayView {


    @Bind(R.id.edt_user_name)
    EditText edtUserName;
    @Bind(R.id.edt_user_number)
    CustomEdittext edtUserNumber;
    @Bind(R.id.edt_account_number)
    CustomEdittext edtAccountNumber;
    @Bind(R.id.edt_bill_amount)
    CustomEdittext edtBillAmount;
    @Bind(R.id.edt_remark)
    EditText edtRemark;
    @Bind(R.id.btn_submit)
    CustomButton btnSubmit;
    @Bind(R.id.card_solor_bill_details)
    LinearLayout cardSolorBillDetails;
    @Bind(R.id.lin_confirmation)
    LinearLayout linConfirmation;
    @Bind(R.id.toolbar_title_text)
    CustomTextView txtTitle;
    @Bind(R.id.toolbar1)
    Toolbar toolbar;
    @Bind(R.id.lin_bil_amount)
    LinearLayout linBilAmount;
    @Bind(R.id.lin_remarks)
    LinearLayout linRemarks;
    @Bind(R.id.til_account_number)
    TextInputLayout tilAccountNumber;
    @Bind(R.id.til_amount)
    TextInputLayout tilAmount;
    @Bind(R.id.til_remarks)
    TextInputLayout tilRemarks;

    /**
     * Written only by the global layout listener from trackKeyboardVisibility; read by the
     * toolbar's back arrow.
     */
    boolean keyboardVisible = false;

    /**
     * Captured in onConfirmRequired so that later edits of the account field can be compared
     * against it.
     */
    private String verifiedAccountNumber;// account number which verified it is right string
    /**
     * Set true in onConfirmRequired and reset to false only by an "Invalid" error in showError.
     */
    private boolean accountVerified = false;

    /**
     * Created in initHelpers, so it stays null while the balance check has not passed.
     */
    private CommonUtils messageDisplayer;
    private LinkedHashMap<String, String> confirmationDetails;
    /**
     * Assigned only in initHelpers; setupInputListeners, showConfirmation, showLoading and
     * onPaymentSuccess all read it.
     */
    private Context context;
    RelativeLayout rootLayout;
    private SolorBillPayPresenter navigator;
    /**
     * First parsed from the "walletbalance" preference in checkBalance, then overwritten in
     * initHelpers from getBalance.
     */
    private float walletBalance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solor_electricity);
        // Binding must happen before checkBalance, because setupToolbar uses the bound toolbar and
        // text fields.
        ButterKnife.bind(this);

        trackKeyboardVisibility();

        // The "starter" tag makes a low balance open the no-balance dialog instead of closing the
        // screen.
        checkBalance("starter");
    }
    /**
     * Called with "starter" from onCreate and with "" from onActivityResult. setupToolbar runs on
     * every call, so the name and number are refilled each time.
     */
    private void checkBalance(String from) {
        //initialize toolbar
        setupToolbar();

       try {
            // A stored value that does not parse, such as an empty string, drops to 0 and then
            // fails the balance test below.
            walletBalance = Float.parseFloat(AppPreferences.getInstance().getString("walletbalance", "0"));
        }catch (Exception e)
        {
            walletBalance = 0;
        }

          // The test is strictly greater than, so a balance of exactly 500 still counts as
          // insufficient.
          if (walletBalance > 500) {
                    //initialize helpers after balance check
                    initHelpers();
                } else {
                    // When called after returning from request code 1, a low balance closes the
                    // screen instead of opening the dialog again.
                    if (from.equalsIgnoreCase("starter"))
                        showNoBalanceDialog();
                    else
                        finish();
                }

    }
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);   // the title is the toolbar's own title text
        // The account field is still empty here, so this hides the submit button until the user
        // types.
        updateSubmitVisibility();
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the keyboard is tracked as visible, the first tap only dismisses it; the
                // next tap goes back.
                if (keyboardVisible)
                    hideKeyboard();
                else
                    onBackPressed();
            }
        });
        try {
            edtUserName.setText(AppPreferences.getInstance().getString("names", ""));
            String[] mobileNumbers = PhoneNumberFormatter.getInstance().splitNumber(AppPreferences.getInstance().getString("MOBILENO", ""));
            // Needs at least four parts: part 0 is shown in parentheses, followed directly by part
            // 3, and parts 1 and 2 are not shown.
            if (mobileNumbers != null && mobileNumbers.length > 3)
                edtUserNumber.setText("(" + mobileNumbers[0] + ")" + mobileNumbers[3]);
        } catch (Exception e) {
            // A failure here is only logged, and the name and number fields keep whatever text
            // they had.
            e.printStackTrace();
        }
    }

    private void initHelpers() {
        try {
            // context must be set before setupInputListeners, which reads its resources for the
            // title.
            context = this;
            rootLayout = (RelativeLayout) findViewById(R.id.rLayout_solar_root);
            navigator = new SolorBillPayPresenter(this);
            // The stored balance is formatted with no decimals and commas are stripped before
            // parsing; for example, a formatted "1,250" becomes 1250.
            walletBalance = Float.parseFloat(AppUtils2.formatAmount(AppPreferences.getInstance().getBalance(this), 0).replaceAll(",", ""));

            messageDisplayer = new CommonUtils(getApplicationContext(), this);
            setupInputListeners();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    private void setupInputListeners() {
        showKeyboard2();
        // The form opens with the keyboard up and the account field focused.
        edtAccountNumber.requestFocus();

        txtTitle.setText(context.getResources().getString(R.string.electricity_bill_solor));
        // The remarks and amount sections stay hidden until onConfirmRequired reveals the amount
        // section.
        linRemarks.setVisibility(View.GONE);
        linBilAmount.setVisibility(View.GONE);

        // onSubmitClicked branches on this label, so the form stage must start at Submit.
        btnSubmit.setText(getString(R.string.Submit));


        try {
            // The name and mobile fields are prefilled from preferences; focusing either one hides
            // the keyboard.
            edtUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b == true) {
                        hideKeyboard();
                    }
                }
            });
            edtUserNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b == true) {
                        hideKeyboard();
                    }
                }
            });

            edtAccountNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The floating hint switches between a prompt when the field is empty and a
                    // plain label when it has text.
                    if(s.toString().length()>0){
                        //if text box has values
                        tilAccountNumber.setHint(getString(R.string.solor_acc_number));
                    }else{
                        //no value in text box
                        tilAccountNumber.setHint(getString(R.string.enter_solor_acc_number));
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            edtBillAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(s.toString().length()>0){
                        //if text box has values
                        tilAmount.setHint(getString(R.string.bill_amount));
                    }else{
                        //no value in text box
                        tilAmount.setHint(getString(R.string.enter_bill_amount));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            edtRemark.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(s.toString().length()>0){
                        //if text box has values
                        tilRemarks.setHint(getString(R.string.remark));
                    }else{
                        //no value in text box
                        tilRemarks.setHint(getString(R.string.remarks_enter));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // This is a second watcher on the account field and runs alongside the hint watcher.
            // Once the account has been verified, any edit hides the amount and remarks sections
            // again. When the text matches the verified number, ignoring case, the old amount and
            // remark are also cleared. accountVerified is left unchanged here.
            edtAccountNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (accountVerified) {
                        if (s.toString().equalsIgnoreCase(verifiedAccountNumber)) {
                            linRemarks.setVisibility(View.GONE);

                            linBilAmount.setVisibility(View.GONE);
                            edtBillAmount.setText("");
                            edtRemark.setText("");

                        } else {
                            linRemarks.setVisibility(View.GONE);
                            linBilAmount.setVisibility(View.GONE);
                        }
                    }

                    // Re-evaluated on every keystroke, so the button shows or hides as the account
                    // field fills or empties.
                    updateSubmitVisibility();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            try {
                AmountWatcher amountWatcher = new AmountWatcher(null, edtBillAmount, this, null, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Amount edits also re-run the visibility check, which looks only at the account
            // field.
            edtBillAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateSubmitVisibility();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            edtRemark.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Done on the remark field acts as a submit press only while the button is
                    // visible. Returning false lets the keyboard's default Done handling continue.
                    if (actionId == EditorInfo.IME_ACTION_DONE && btnSubmit.getVisibility() == View.VISIBLE) {
                        btnSubmit.performClick();
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound fields after the activity is destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick({

            R.id.btn_submit,
    })
    public void onViewClicked(View view) {
        // Only the submit button is routed here, through the @OnClick binding and the debouncing
        // listener.
        switch (view.getId()) {


            case R.id.btn_submit:
                onSubmitClicked();
                break;
        }
    }

    /**
     * The label and the amount section's visibility decide the stage. The Submit label with the
     * amount hidden verifies the account. The Submit label with the amount shown checks the
     * amount. The pay label, set by setServiceCharge, falls through to login and payment.
     */
    private void onSubmitClicked() {
        if (btnSubmit.getText().toString().equalsIgnoreCase(getString(R.string.Submit))) {
            if (linBilAmount.getVisibility() == View.GONE) {
                // An all-zero account such as "000" is rejected with a toast. Non-numeric or very
                // long values are not treated as zero and go on to verification.
                if (!isAccountZero(edtAccountNumber.getText().toString()))
                    requestBill();
                else
                    Toast.makeText(context, getString(R.string.please_enter_valid_account), Toast.LENGTH_SHORT).show();
            } else {
                submitBillAmount();
            }
        } else if (btnSubmit.getText().toString().equalsIgnoreCase(getString(R.string.ele_get_bill))) {
            requestBill();
        } else {
            requireLoginThenProceed();
        }
    }

    private void submitBillAmount()
    {
        double enteredValue = 0;

        try
        {
            // Commas are removed first; an unparsable or empty amount becomes 0 and triggers the
            // "enter amount" toast.
            enteredValue = Double.parseDouble(edtBillAmount.getText().toString().replace(",", ""));
        } catch (Exception e)
        {
            e.printStackTrace();
            enteredValue = 0;
        }


        if (enteredValue == 0)
        {
            showNormalToast(getString(R.string.please_enter_amount));
            return;
        }



        // The minimum is inclusive: 500 passes and 499.99 is rejected.
        if (enteredValue >= 500.0)
        {
            hideKeyboard();
            navigator.startAction(4);
        }
        else
            showNormalToast(getString(R.string.minimum_500_mmk));
    }
    private void requestBill() {
        // The keyboard is hidden before the presenter starts action 2.
        hideKeyboard();
        navigator.startAction(2);
    }
    private void requireLoginThenProceed() {
        // A user who is not logged in is sent to the login screen with request code 100;
        // onActivityResult resumes the payment from there.
        if (!AppUtils2.isLoggedIn()) {
            new ScreenHelper(getApplicationContext(), this).startForResult(ScreenHelper.requestCodeZ2, 100);
        } else
            navigator.startAction(1);
    }
    /**
     * <b>callback</b> receive value from activities startedForResult
     *
     * @param requestCode request code of the started activity
     * @param resultCode  result from success or cancel
     * @param data        data received from intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 continues the payment only if login succeeded. Code 1 re-runs the balance
        // check, which closes the screen if the balance is still 500 or less.
        switch (requestCode) {
            case 100:
                if (AppUtils2.isLoggedIn()) {
                    navigator.startAction(1);
                }
                break;
            case 1:
                checkBalance("");
                break;
        }
    }


    /**
     * <b>showConfirmation</b> display all details in the confirmation layout
     */
    private void showConfirmation(double serviceFeeMpt) {
        try {
            // LinkedHashMap keeps insertion order, so rows appear as name, mobile, account,
            // amount, fee, remark.
            confirmationDetails = new LinkedHashMap<>();
            confirmationDetails.put(context.getString(R.string.name), edtUserName.getText().toString());
            confirmationDetails.put(context.getString(R.string.mobile_num), edtUserNumber.getText().toString());
            confirmationDetails.put(context.getString(R.string.solor_acc_number), edtAccountNumber.getText().toString());
            // Commas are removed, then the amount is formatted to two decimals and grouped again;
            // for example, "1,500" becomes 1500.0 and then "1500.00" before grouping.
            String billAmount = AppUtils2.formatNumberWithCommas(formatAmount(Double.valueOf(Double.parseDouble(edtBillAmount.getText().toString().replace(",", "")))));
            confirmationDetails.put(context.getString(R.string.bill_amount), billAmount);
            confirmationDetails.put(context.getString(R.string.service_fee_mpt), AppUtils2.formatNumberWithCommas(formatAmount(Double.valueOf(serviceFeeMpt))));
            confirmationDetails.put(context.getString(R.string.remark), edtRemark.getText().toString());

            LayoutInflater inflater = LayoutInflater.from(context);
            // Clearing first keeps rows from piling up when the confirmation is shown again after
            // going back.
            linConfirmation.removeAllViews();

            for (Map.Entry<String, String> entry : confirmationDetails.entrySet()) {
                View mVotelayout = inflater.inflate(R.layout.include_participate, null, false);
                CustomTextView tvVotingLabel = (CustomTextView) mVotelayout.findViewById(R.id.tv_voting_label);
                CustomTextView tvVotingValue = (CustomTextView) mVotelayout.findViewById(R.id.tv_voting_value);

                // Rows with empty values, such as a blank remark, are left out entirely.
                if (!entry.getValue().toString().isEmpty()) {
                    tvVotingLabel.setText(entry.getKey().toString());
                    // Amount rows are found by comparing label text, so only the bill amount and
                    // fee rows get MMK formatting.
                    if (tvVotingLabel.getText().toString().equalsIgnoreCase(getString(R.string.bill_amount)) || tvVotingLabel.getText().toString().equalsIgnoreCase(getString(R.string.service_fee_mpt)))
                        tvVotingValue.setText(AppUtils2.formatMmkAmount(tvVotingValue.getTextSize(), entry.getValue(), 0));
                    else
                        tvVotingValue.setText(entry.getValue().toString());
                    linConfirmation.addView(mVotelayout);
                }
            }
        } catch (Exception e)

        {
            e.printStackTrace();
        }
    }

    /**
     * <b>formatAmount</b> additional format of amount with two decimal place
     *
     * @param value original value
     * @return string with amount(eg: 12.99)
     */
    String formatAmount(Double value) {
        // Locale.US fixes the decimal point, and the pattern has no grouping; 1234.5 becomes
        // "1234.50" and 5 becomes "5.00".
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        decimalFormat.applyPattern("#0.00");
        return decimalFormat.format(value);
    }

    /**
     * <b>trackKeyboardVisibility</b> check whether keyboard is opened or not and store it in keyboardVisible
     */
    private void trackKeyboardVisibility() {
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int previousHeight;
            private final Rect visibleFrame = new Rect();
            @Override
            public void onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(visibleFrame);
                final int frameHeight = visibleFrame.height();
                // The first pass only records a height, since there is nothing to compare it with
                // yet.
                if (previousHeight != 0) {
                    if (previousHeight > (frameHeight + 150)) {
                        keyboardVisible = true;
                    } else if ((previousHeight + 150) < frameHeight) {
                        keyboardVisible = false;
                    }
                }
                previousHeight = frameHeight;
            }
        });
    }

    /**
     * <b>onBackPressed</b> if on submit page , then back to payment form fill layout
     */
    @Override
    public void onBackPressed() {
        // Going back from the confirmation restores the form and the Submit label. With the amount
        // section still visible, the next press re-checks the amount.
        if (linConfirmation.getVisibility() == View.VISIBLE) {
            cardSolorBillDetails.setVisibility(View.VISIBLE);
            linConfirmation.setVisibility(View.GONE);
            btnSubmit.setText(getString(R.string.Submit));
            txtTitle.setText(getString(R.string.electricity_bill_solor));
        } else
            finish();
    }

    private void updateSubmitVisibility() {
        // The text is trimmed, so an account field holding only spaces keeps the button hidden.
        if (edtAccountNumber.getText().toString().trim().length() > 0) {
            btnSubmit.setVisibility(View.VISIBLE);

        } else {
            btnSubmit.setVisibility(View.GONE);
        }
    }


    @Override
    public void showLoading() {
       // Reads context, which is set only once initHelpers has run.
       AppUtils2.showProgressDialog(this, context.getResources().getString(R.string.wait), false);
    }

    @Override
    public void hideLoading() {
        AppUtils2.dismissProgressDialog();
    }


    @Override
    public void showError(String error) {
        // The check is case-sensitive. A matching message undoes verification and hides the amount
        // section, so the next submit verifies the account again.
        if (error.contains("Invalid")) {
            linRemarks.setVisibility(View.GONE);
            linBilAmount.setVisibility(View.GONE);
            accountVerified = false;
            showMessage(getString(R.string.invalid_solor_number), false);

        } else if (error != null && error.isEmpty()) {
            return;
        } else {
            showMessage(error, false);
        }
    }

    /**
     * <b>showMessage</b> displays message with dismiss
     *
     * @param mDesc   show message
     * @param isclose dismiss dialog or not
     */
    private void showMessage(String mDesc, boolean isclose) {
        // Relies on messageDisplayer, which is created in initHelpers.
        messageDisplayer.showDismissableDialog(mDesc, R.drawable.payment_gateway, isclose);
    }

    /**
     * <b>onPaymentSuccess</b> called when solar bill pay process is finished using callback
     */
    @Override
    public void onPaymentSuccess(SolorBillPaySucessResponseModel result) {
        // A missing result or missing inner result shows a toast and leaves the screen as it is.
        if (result != null && result.getResult() != null) {
            // The stored token is cleared before the receipt screen opens; the response object is
            // passed under its class-name key.
            AppPreferences.getInstance().putValue("token", "");
            Bundle extra = new Bundle();
            extra.putSerializable("SolorBillPaySucessResponseModel", result);
            startNextActivity(SolorBillPaySuccessActivity.class, extra, null, true);
        } else
            showNormalToast(context.getResources().getString(R.string.unable_to_process));
    }

    /**
     * <b>onConfirmRequired</b> called when the solar account number is verified
     */
    @Override
    public void onConfirmRequired() {
        // The verified number is recorded before the fields are cleared, so the account watcher
        // can compare against it.
        verifiedAccountNumber = edtAccountNumber.getText().toString();
        linRemarks.setVisibility(View.GONE);
        linBilAmount.setVisibility(View.VISIBLE);
        btnSubmit.setText(getString(R.string.Submit));
        accountVerified = true;
        edtBillAmount.requestFocus();
        // Clearing after focusing fires the amount watchers, resetting the hint to the prompt.
        edtBillAmount.setText("");
        edtRemark.setText("");

        showKeyboard2();
    }

    /**
     * <b>setServiceCharge</b> called when fee is requested from server
     *
     * @param value service charge percentage of the bill amount
     */
    @Override
    public void setServiceCharge(Double value) {
        try {
            // The form card is swapped for the confirmation list and the label changes to pay,
            // which routes the next press to requireLoginThenProceed.
            cardSolorBillDetails.setVisibility(View.GONE);
            linConfirmation.setVisibility(View.VISIBLE);
            btnSubmit.setText(getString(R.string.pay));
            txtTitle.setText(getString(R.string.pay_confirmation));
            Double serviceCharge = getAmount() * value / 100;
            showConfirmation(Math.round(serviceCharge));
        } catch (Exception e) {
            e.printStackTrace();
            showNormalToast(getString(R.string.something_wrong));
        }
    }

    private void showKeyboard2() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the keyboard's state rather than only opening it.
        manager.toggleSoftInput(2, 0);
    }

    @Override
    public String getOkAccountNumber() {
        // Returns the user's stored mobile number from preferences, not the solar account number.
        return AppPreferences.getInstance().getString("MOBILENO", "");
    }

    @Override
    public String getName() {
        return edtUserName.getText().toString();
    }

    @Override
    public String getPassword() {
        return AppPreferences.getInstance().getPassword(this);
    }

    @Override
    public Double getAmount() {
        // The text is trimmed, then "MMK" and commas are removed; for example, "1,500 MMK" becomes
        // 1500.0. Empty text throws NumberFormatException.
        return Double.parseDouble(edtBillAmount.getText().toString().trim().replace("MMK", "").replace(",", ""));
    }

    @Override
    public String getSolarAccountNumber() {
        return edtAccountNumber.getText().toString();
    }

    @Override
    public <T> void response(int position, T response) {

    }

    private void showNoBalanceDialog() {
        DialogFragment dummyDialog = new CommonDialogs();
        DialogRequest model = new DialogRequest(getString(R.string.no_balance_msg), getString(R.string.no_balance), true, R.drawable.insufficient_balance, true, true, true, true, false, getString(R.string.add_money), getString(R.string.oks_agent));
        Bundle bundle = new Bundle();
        // Position 12 is the value matched in onFirstClickListener when the dialog's first button
        // is pressed.
        bundle.putInt(AppConstants2.Position, 12);
        bundle.putSerializable(AppConstants2.Requested, model);
        dummyDialog.setArguments(bundle);
        // Not cancelable, so the dialog can only be closed through its buttons.
        dummyDialog.setCancelable(false);
        dummyDialog.show(getSupportFragmentManager(), "ContinueDialog");
    }

    /**
     * <b>onFirstClickListener</b> callback for first button click interaction
     *
     * @param response value passed by the dialog
     * @param position id of the dialog that was clicked
     * @param <T>      type of the value
     */
    @Override
    public <T> void onFirstClickListener(T response, int position) {
        // Only position 12 is handled; without a network connection the user gets a toast instead
        // of the cash-in screen.
        switch (position) {
            case 12:
                //CASH IN
                if (AppUtils2.isNetworkConnected(this)) {
                    Intent intent = new Intent(getApplicationContext(), CashInHomeActivity.class);
                    intent.putExtra(AppConstants2.Position, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal());
                    startActivityForResult(intent, ScreenHelper.requestCodeSmallA);
                } else
                    showToast(R.string.no_internet);
                break;
        }
    }

    /**
     * Values like "0" or "0000" return true. Empty, non-numeric, or too large for int, such as
     * eleven digits, throw inside parseInt and return false.
     */
    private boolean isAccountZero(String account) {
        try {
            return Integer.parseInt(account.trim()) == 0;

        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public <T> void onSecondClickListener(T response, int position) {

    }

    @Override
    protected void onUserLeaveHint() {
        // Hides the keyboard when the user leaves the screen, for example by pressing Home.
        super.onUserLeaveHint();
        hideKeyboard();
    }


}
