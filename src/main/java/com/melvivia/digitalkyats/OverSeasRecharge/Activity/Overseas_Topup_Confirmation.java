/*
 * Shows the confirmation screen for an overseas mobile top-up and sends the payment once the user
 * confirms. The number, operator, plan type and foreign amount come from the launching intent, and
 * the amount is also shown converted to kyats at the session rate. On creation, if the device is
 * online and the fields are filled, a ten-field request goes to the REST service. A reply under
 * request code 10008 supplies operator merchant numbers, the last of which is stored in
 * preferences and triggers a fee, limit and kickback query whose reply (code 1006) fills the
 * cashback row. Confirm requires login, enough balance and a stored merchant number before
 * submitTopup builds a PAYTO transaction with location, cell-tower and Wi-Fi data; its reply (code
 * 143322210) is saved locally and opens the success screen. The steps share state through
 * preference keys such as topupnumbertemp, topupamttemp, topupoperatortemp,
 * topupoperatormerchantnumber and token, rather than through fields.
 */
package com.melvivia.digitalkyats.OverSeasRecharge.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.model.Connectivity;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.model.Trans_ExternalReference;
import com.melvivia.digitalkyats.model.Trans_GeoLocations;
import com.melvivia.digitalkyats.model.Trans_Proximity;
import com.melvivia.digitalkyats.model.Trans_SuccessTransaction;
import com.melvivia.digitalkyats.model.Trans_Transactions;
import com.melvivia.digitalkyats.model.TransactionsCellTower;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.NewGui.transactionsucess.TransactionSucessFull;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.FeeLimitKickbackDto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ApiUrls;
import garteto.DateFormatter;
import garteto.DbHelper;
import garteto.LocationRepository;
import garteto.NetworkRequestSender;
import androidx.core.app.ActivityCompat;
import garteto.ProfileStore;
import garteto.RequestCallback;
import garteto.ResponseCallback;
import garteto.TopUpSession;
import garteto.TopupProgressDialog;
import garteto.TopupUtils;
import garteto.TransactionApiClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Overseas_Topup_Confirmation extends BaseActivity implements TopupProgressDialog.Callback2, RequestCallback, ResponseCallback {

    /**
     * This activity itself, kept so showWaitDialog can hand the progress dialog a context.
     */
    private Activity activity;
    /**
     * Last fee, limit and kickback reply, assigned only in the request-code 1006 branch of
     * requestSuccess.
     */
    private FeeLimitKickbackDto feeLimitInfo;
    TableRow cashbackRow;
    View cashbackTopView, bonusTopView;
    /**
     * Plan type text from the intent; copied into BaseActivity.TRANSCATON_TOPUPTYPE after a
     * successful top-up so the success screen can read it.
     */
    private String selectedPlanType;
    private CustomTextView headerTextView;

    /**
     * Static, so it outlives this activity; holds the most recent successful transaction and is
     * also passed to the success screen as the "MODEL" extra.
     */
    public static TransationModel lastTransaction;

    ImageView adGifView;
    LinearLayout feeLayout = null;
    /**
     * Filled from the "dataSize" extra only when the plan label is exactly "Data Plan", otherwise
     * empty.
     */
    String dataSize = "";
    String pendingNote = "";
    /**
     * Plan type extra again, passed to the success screen under the "PlanType" key.
     */
    String planTypeCode = "";
    RelativeLayout confirmLayout;
    /**
     * Parses the "duration" preference, a fourteen-digit timestamp running from the year down to
     * seconds, for the repeat-top-up check.
     */
    DateFormat transactionDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    LinearLayout bonusLayout, sellAmountLayout;
    String amountLabel = "", pinLabel = "";

    /**
     * Operator name from the intent; spaces are removed in sendTopupRequest before it is posted.
     */
    String operator = "";
    /**
     * Foreign amount as typed; the Confirm handler overwrites it with a copy stripped of commas
     * and a trailing ".00" or ".0".
     */
    String amount = "";
    /**
     * Unmodified amount extra, used for display and inside the transaction comment string.
     */
    String rawAmount = "";
    private Toolbar toolbar;
    CustomTextView topAmountLabelView, operatorTextView, countryCodeView, yourOperatorView, phoneNumberView, exchangeRateView, currencyTypeView;
    CustomTextView operatorImageView, nameView, planTypeView, topAmountView, cashbackView;
    private DateFormatter dateParser;

    private CustomTextView operatorIdTextView;
    CustomTextView mpinView;
    CustomButton confirmButton;
    SpannableString kyatsSuffix;
    private Context appContext;
    String contactName;
    Connectivity connectivity;
    TelephonyManager telephonyManager;
    /**
     * Set true when the transaction is posted and back to false once a successful reply has been
     * handled.
     */
    public Boolean isProcessing = false;
    public String promotionId = "";
    public String promotionCodeId = "";
    Boolean isBusy = false;
    /**
     * Country code from the intent; shown on screen, written into the transaction comment and
     * stored with the local record.
     */
    String countryCode = "";

    public static String TAG = "Overseas_Topup_Confirmation";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.overseasconfirmationlayout);
        initToolbar();
        dateParser = new DateFormatter();
        activity = this;
        // Clears the stored country code so nothing from an earlier top-up remains before the
        // intent's value is written further down.
        AppPreferences.getInstance().put("overseastopupcountrycode", "");
        pendingNote = "";
        // Resets the static descriptors the success screen reads; they are set again only after a
        // successful top-up.
        BaseActivity.TRANSCATON_TOPUPTYPE = "";
        BaseActivity.TRANSCATON_TOPUPNO = "";
        kyatsSuffix = new SpannableString(getResources().getString(R.string.kyats));
        appContext = this;
        connectivity = new Connectivity(this);
        // Clears the merchant comment and number; the Confirm handler refuses to submit until a
        // merchant-list reply stores a number again.
        AppPreferences.getInstance().put("topupoperatormerchantcomment", "");
        AppPreferences.getInstance().put("topupoperatormerchantnumber", "");
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Starts signal-strength updates into connectivity; onDestroy stops them with LISTEN_NONE.
        telephonyManager.listen(connectivity, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

        operatorTextView = (CustomTextView) findViewById(R.id.tx_overseasoperator);
        countryCodeView = (CustomTextView) findViewById(R.id.countrycode);
        currencyTypeView = (CustomTextView) findViewById(R.id.tx_currencytype);
        phoneNumberView = (CustomTextView) findViewById(R.id.overseas_topup_your_number);
        nameView = (CustomTextView) findViewById(R.id.new_topup_your_name);
        yourOperatorView = (CustomTextView) findViewById(R.id.new_topup_your_operator);
        planTypeView = (CustomTextView) findViewById(R.id.new_topup_your_topupconf_type);
        exchangeRateView = (CustomTextView) findViewById(R.id.overseas_exchange);
        cashbackView = (CustomTextView) findViewById(R.id.new_topup_your_topupconf_cashbk);
        operatorImageView = (CustomTextView) findViewById(R.id.new_topconf_img_oper);
        CustomTextView labelOperator = (CustomTextView) findViewById(R.id.new_topup_lab_operator);

        String lang = AppPreferences.getInstance().get("lang", "my");
        lang.equals("my");

        confirmButton = (CustomButton) findViewById(R.id.text_topupconfm_btn);
        topAmountView = (CustomTextView) findViewById(R.id.overseas_topup_your_topupconf_topamt);

        // Placeholder text in which the last three characters are drawn at 60% size; it is
        // replaced by the formatted intent amount a few lines later.
        SpannableString str = new SpannableString("1000 MMK");
        str.setSpan(new RelativeSizeSpan(0.6f), str.length() - 3, str.length(), 0);
        topAmountView.setText(str);
        cashbackRow = (TableRow) findViewById(R.id.newtopup_confm_cashbk_layout);
        bonusLayout = (LinearLayout) findViewById(R.id.newtopup_confm_bonus_layout);
        sellAmountLayout = (LinearLayout) findViewById(R.id.newtopup_confm_sellamt_layout);


        cashbackTopView = findViewById(R.id.newtopup_confm_cashbk_topview);
        bonusTopView = findViewById(R.id.newtopup_confm_bonus_topview);
        topAmountLabelView = (CustomTextView) findViewById(R.id.lab_topconf_topamt);
        confirmLayout = (RelativeLayout) findViewById(R.id.new_topup_confirm_lay);
        adGifView = (ImageView) findViewById(R.id.ad_gif);
        mpinView = (CustomTextView) findViewById(R.id.mpin);
        Intent intent = getIntent();
        AppUtils2.formatAmountPlain(intent.getStringExtra("amount"), getApplicationContext());
        phoneNumberView.setText(intent.getStringExtra("phone_no"));
        String phoneNo = intent.getStringExtra("phone_no");
        operator = intent.getStringExtra("operator");
        selectedPlanType = intent.getStringExtra("plantype");
        rawAmount = intent.getStringExtra("amount");
        countryCode = intent.getStringExtra("countrycode");
        String mcurrencyrate = intent.getStringExtra("mcurrencyrate");
        String mexchange = intent.getStringExtra("mexchange");
        contactName = intent.getStringExtra("name");

        operatorTextView.setText(intent.getStringExtra("operator"));
        // Labels the currency with the operator code held in the shared TopUpSession.
        currencyTypeView.setText(getString(R.string.buy_in)+" "+TopUpSession.getInstance().getOperatorCode());
        countryCodeView.setText(countryCode);
        AppPreferences.getInstance().put("overseastopupcountrycode", countryCode);

        // The top amount shows the foreign amount, while exchangeRateView shows its kyat value
        // from convertToKyats at the session rate.
        topAmountView.setText(AppUtils2.formatAmountPlain(rawAmount,this));
        exchangeRateView.setText(AppUtils2.formatAmountPlain(convertToKyats(rawAmount),this));

        planTypeView.setText(intent.getStringExtra("plantype"));


        // The label is compared as exact English text, so only a plan labelled "Data Plan" keeps a
        // data size.
        if (planTypeView.getText().toString().equals("Data Plan")) {
            dataSize = intent.getStringExtra("dataSize");
        } else {
            dataSize = "";
        }

        amount = "";
        amount = intent.getStringExtra("amount");
        planTypeCode = intent.getStringExtra("plantype");
        promotionId = intent.getStringExtra("PromotionId");
        promotionCodeId = intent.getStringExtra("PromotionCODEID");


        operator = intent.getStringExtra("operator");
        // The number, the converted kyat amount and the operator go into temporary preferences;
        // submitTopup and requestFeeLimitKickback read them back from there, so the kyat value,
        // not the foreign amount, is what gets charged.
        AppPreferences.getInstance().put("topupnumbertemp", intent.getStringExtra("phone_no"));
        AppPreferences.getInstance().put("topupamttemp", convertToKyats(amount));
        AppPreferences.getInstance().put("topupoperatortemp", operator);

        planTypeView.getText().toString();
        planTypeView.getText().toString();

        final int SDK_INT = Build.VERSION.SDK_INT;
        // Tints the toolbar, and the status bar only on API 21 and up, where setStatusBarColor
        // exists.
        setToolbarColor(toolbar, R.color.overseastollbar);
        if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.overseastollbar));
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login first; the result comes back through
                // onActivityResult with request code 10003.
                if (!AppUtils2.isLoggedIn()) {
                    navigateToLogin();
                    return;
                }
                // Normalises the stored amount in place, so "1,500.00" becomes "1500"; later taps
                // work on the already stripped value.
                amount = amount.replace(",", "");
                amount = amount.replaceAll("\\.00$", "");
                amount = amount.replaceAll("\\.0$", "");

                // Both sides are BigDecimal built from strings, so a non-numeric balance
                // preference or amount throws here.
                BigDecimal balance = new BigDecimal(AppPreferences.getInstance().getBalance(getApplicationContext()));

                BigDecimal availBal = new BigDecimal(convertToKyats(amount));

                // compareTo returns -1, 0 or 1, so the test lets only a balance at or above the
                // cost through; a balance of 3000 against a cost of 3750.0 gives -1 and shows the
                // low-balance dialog.
                if (!(balance.compareTo(availBal) == 1 || balance.compareTo(availBal) == 0)) {
                    showErrorDialog(getString(R.string.auto_topup_lowbalance));
                } else {
                    String mobileNum = phoneNumberView.getText().toString();
                    // ignore repeated taps within five seconds
                    if (SystemClock.elapsedRealtime() - lastClickTime < 5000) {
                        return;
                    }
                    // The time is recorded before the repeat-top-up check, so a tap blocked by
                    // that check still restarts the five-second window.
                    lastClickTime = SystemClock.elapsedRealtime();

                    String Cur_mno = phoneNumberView.getText().toString();
                    // Compares this top-up with the number and amount stored under "topupnumber"
                    // and "topupamt".
                    String pre_mno = AppPreferences.getInstance().get("topupnumber", "");

                    Log.d("confm pre_mno--", pre_mno);
                    Log.d("cur_mno--", Cur_mno);

                    String Cur_amt = amount;
                    String pre_amt = AppPreferences.getInstance().get("topupamt", "");

                    // replace removes every ".00" in the text, not just a trailing one; "1500.00"
                    // becomes "1500" on both sides before the comparison.
                    pre_amt = pre_amt.replace(".00", "");
                    Log.d("pre_amt--", pre_amt);
                    Cur_amt = Cur_amt.replace(".00", "");
                    Log.d("cur_amt--", Cur_amt);

                    // Only a repeat of both the same number and the same amount goes through the
                    // two-minute check; any other combination submits at once.
                    if (pre_mno.equals(Cur_mno) && pre_amt.equals(Cur_amt)) {
                        String prDate = "";
                        // The "duration" preference is used only when non-empty; otherwise the
                        // empty string is handed to the parser.
                        if (AppPreferences.getInstance().get("duration", "").length() != 0) {
                            prDate = AppPreferences.getInstance().get("duration", "");
                        }

                        Log.d("pre_Date--", prDate);
                        Date pre_Date = null;
                        try {
                            pre_Date = transactionDateFormat.parse(prDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Milliseconds since the previous top-up; 120000 ms is two minutes.
                        long diff = new Date().getTime() - pre_Date.getTime();

                        // the same number and amount may only be topped up again after two minutes
                        if (diff > 120000) {
                            // The network check comes first, then the merchant number check; a
                            // missing merchant number shows the server-down alert instead of
                            // submitting.
                            if (AppUtils2.isNetworkConnected(Overseas_Topup_Confirmation.this)) {
                                if (AppPreferences.getInstance().get("topupoperatormerchantnumber", "").length() != 0) {
                                    // Disabling Confirm blocks a second submission; each request
                                    // callback re-enables it.
                                    confirmButton.setEnabled(false);

                                    submitTopup();
                                } else {
                                    showAlert(getString(R.string.top_up_server_down));
                                }
                            } else {
                                buttonLogout.setEnabled(false);
                                AppUtils2.showCustomToastBoxed(Overseas_Topup_Confirmation.this, R.string.no_internet, false);
                            }
                        } else {
                            showMessageDialog(getResources().getString(R.string.same_amt_and_no_alert_other));
                        }

                    } else {
                        // Different number or amount: the same network and merchant checks run
                        // without any time limit.
                        if (AppUtils2.isNetworkConnected(Overseas_Topup_Confirmation.this)) {

                            if (AppPreferences.getInstance().get("topupoperatormerchantnumber", "").length() != 0) {
                                confirmButton.setEnabled(false);
                                submitTopup();
                            } else {
                                showAlert(getString(R.string.top_up_server_down));
                            }
                        } else {
                            buttonLogout.setEnabled(false);
                            AppUtils2.showCustomToastBoxed(Overseas_Topup_Confirmation.this, R.string.no_internet, false);
                        }
                    }
                }
            }
        });
        // Starts the merchant lookup only when online; offline, the merchant number stays empty,
        // so a later Confirm shows the server-down alert.
        if (AppUtils2.isNetworkConnected(this)) {
            startTopupIfValid();
        } else {
            AppUtils2.showCustomToastBoxed(this, R.string.no_internet, false);
        }
    }

    /**
     * Binds the toolbar and its header views; the title is emptied so only the custom header text
     * appears, and the back arrow hides the keyboard and closes the screen.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.overseastoolbar);
        headerTextView = (CustomTextView) findViewById(R.id.txt_topupheaderid);
        operatorIdTextView = (CustomTextView) findViewById(R.id.txt_topup_operatorid);
        headerTextView.setText(getString(R.string.toolbar_confirmation));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                finish();
            }
        });
    }

    /**
     * Cancellable rounded dialog with a single OK button that dismisses it; used for the
     * two-minute repeat warning.
     */
    public void showMessageDialog(final String message) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_registration);

        CustomTextView mTextView = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView btnok = (CustomTextView) dialog.findViewById(R.id.tv_ok);
        ImageView alertImageView = (ImageView) dialog.findViewById(R.id.alert);
        alertImageView.setImageResource(R.drawable.overseas);
        mTextView.setText(message);
        mTextView.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        dialog.setCancelable(true);
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Starts the top-up process if the amount, operator, and number fields are valid.
     */
    private void startTopupIfValid() {
        // Any exception from building or sending the request is printed and swallowed, so the
        // screen stays open without a merchant number.
        try {
            if (!AppUtils2.isBlank(phoneNumberView.getText().toString())
                    && !AppUtils2.isBlank(operator)
                    && !AppUtils2.isBlank(amount)) {
                sendTopupRequest();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called when an activity returns a result.
     * Used here to continue processing after login.
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the data intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10003 is the request code navigateToLogin starts the login screen with.
        if (requestCode == 10003) {
            // Successfully logged in
            if (AppUtils2.isLoggedIn()) {
                // After login, clears sessionExpired and repeats the fee and kickback query for
                // the stored merchant number; the wait dialog is hidden in the 1006 branch or in
                // the failure callbacks.
                sessionExpired = false;
                String merchantNumber = AppPreferences.getInstance().get("topupoperatormerchantnumber", "");
                showWaitDialog();
                requestFeeLimitKickback(merchantNumber);
            }
        }
    }
    /**
     * Builds a signed payment-service URL with requesttype FEELIMITKICKBACKINFO; the pin bundle
     * carries the kyat amount from topupamttemp, an empty password, mode PAYTO and the merchant
     * number as destination.
     */
    public void requestFeeLimitKickback(String phoneNumber) {
        String topupAmount = AppPreferences.getInstance().get("topupamttemp", "");
        sendRequest(AppUtils2.buildSignedParams(ApiUrls.PAYMENT_SERVICE_URL + ";requesttype=FEELIMITKICKBACKINFO", createPinBundle(topupAmount, "", "PAYTO", phoneNumber)));
    }

    /**
     * Sends the top-up transaction to the backend (for Pay To mode).
     */
    private void submitTopup() {
        // Defaults kept whenever the location or cell lookup below fails.
        String _locationNum = "0.0", _locationName = "0.0", _comments = "0";
        try {
            // The location text is "lat,lng" split at the first comma, so "16.8,96.1" gives "16.8"
            // and "96.1"; without a comma, indexOf returns -1, substring throws, and the defaults
            // remain.
            String num = getLocationFromNetwork();
            _locationNum = num.substring(0, num.indexOf(","));
            _locationName = num.substring(num.indexOf(",") + 1, num.length());

            // This LAC and CID text is later passed as the geo cell ID, not as the transaction
            // comment.
            _comments = getLACAndCID(this);

            ArrayList<Profile> profileList;
            ProfileStore profileStore = ProfileStore.getInstance(this);
            profileList = profileStore.getProfiles();
            String township = "Unknown";
            try {
                String townshipName = profileList.get(0).getTownship();
                township = LocationRepository.getInstance().getTownShipDetails(townshipName)[0];
            } catch (Exception e) {

            }
            township.equals("");

            // A null or empty cell text is replaced by "0".
            if (_comments == null)
                _comments = "0";
            else if (_comments.equals(""))
                _comments = "0";
        } catch (Exception e) {
            e.printStackTrace();

        }

        // A cell ID of -1 is replaced by 1; it is used only inside the comment string.
        int cellId = AppUtils2.getCellId(this);
        if (cellId == -1) {
            cellId = 1;
        }
        planTypeView.getText().toString().replace("-", "").replace(" ", "");
        // Strips hyphens and spaces from the plan label, so "Top-Up Plan" becomes "TopUpPlan" and
        // "Data Plan" becomes "DataPlan".
        String topuptype = planTypeView.getText().toString().replace("-", "");
        topuptype = topuptype.replace(" ", "");

        String operator_cde = AppPreferences.getInstance().get("topupoperatortemp", "");
        String topupnumbertemp = AppPreferences.getInstance().get("topupnumbertemp", "");
        // The comment reads like
        // "#OK-1-<operator>-<number>-TopUpPlan-<rawAmount>-Overseas-<countryCode>-na#"; after a
        // hyphen split, index 2 is the operator, which the success handler relies on.
        String comment = "#OK-" + cellId + "-" + operator_cde + "-" + topupnumbertemp + "-" + topuptype + "-" + rawAmount + "-Overseas-" + countryCode + "-na#";
        // Stored and then read back as the comments argument a few lines below.
        AppPreferences.getInstance().put("topupoperatormerchantcomment", comment);

        // The sender's account number, stored PIN and merchant destination all come from
        // preferences.
        String accountNumber = AppPreferences.getInstance().get("MOBILENO", "");
        String mPin = AppPreferences.getInstance().getPin(this);
        String destination = AppPreferences.getInstance().get("topupoperatormerchantnumber", "");

        // This local shadows the amount field and holds the kyat amount stored in onCreate.
        String amount = AppPreferences.getInstance().get("topupamttemp", "");
        String destIMSI = "PAYTO";
        String type = "TOPUP";
        String comments = AppPreferences.getInstance().get("topupoperatormerchantcomment", "");

        // Positional arguments: type "TOPUP", transactionType "PAYTO", cell text as cellId,
        // resultCode "0" (must parse as an int), kickback "0.0", bonus "0", and empty station
        // strings, so no external reference is filled.
        sendTransaction(accountNumber, type, mPin, destination, amount, destIMSI, "", "", "", _locationNum, _locationName, _comments, "0", "", true, comments, "", "", Boolean.valueOf(false), "", "0.0", "0", "");
    }

    /**
     * Builds the transaction with geo, proximity and cell tower details and posts it.
     */
    public void sendTransaction(String mobileNumber, String localTransactionType, String password, String destination,
                                String amount, String transactionType, String transactionId, String transactionTime,
                                String balance, String latitude, String longitude, String cellId, String resultCode,
                                String resultDescription, boolean mode, String comments, String startStation,
                                String endStation, Boolean direction, String vendorId, String kickback, String bonus,
                                String promoCodeId) {
        try {
            // Assembles a success-transaction object with transaction, geo, proximity,
            // external-reference and cell-tower parts and posts it; any exception before the post
            // re-enables Confirm instead of sending.
            Trans_SuccessTransaction transaction = new Trans_SuccessTransaction();
            transaction.lTransactions = new Trans_Transactions();
            transaction.lTransactions.setAmount(amount);
            transaction.lTransactions.setPromoCodeId(promoCodeId);
            transaction.lTransactions.setLocalTransactionType(localTransactionType);
            transaction.lTransactions.setPassword(password);
            transaction.lTransactions.setBalance(balance);
            transaction.lTransactions.setDestination(destination);
            transaction.lTransactions.setMobileNumber(mobileNumber);
            transaction.lTransactions.setMode(true);
            // resultCode has to be numeric; a non-numeric value throws into the outer catch and
            // nothing is sent.
            transaction.lTransactions.setResultCode(Integer.parseInt(resultCode));
            transaction.lTransactions.setResultDescription(resultDescription);
            transaction.lTransactions.setTransactionID(transactionId);
            transaction.lTransactions.setTransactionType(transactionType);
            transaction.lTransactions.setTransactionTime(transactionTime);
            transaction.lTransactions.setComments(comments);
            transaction.lTransactions.setKickback(kickback);
            transaction.lTransactions.setBonus(bonus);
            transaction.lGeoLocation = new Trans_GeoLocations();
            transaction.lGeoLocation.setCellID(cellId);
            transaction.lGeoLocation.setLatitude(latitude);
            transaction.lGeoLocation.setLongitude(longitude);
            // The secure token and the kickback number for "overseas" are added alongside the
            // caller's values.
            transaction.lTransactions.setSecureToken(AppPreferences.getInstance().get("token", ""));
            transaction.lTransactions.setKickBackMsisdn(TopupUtils.getOperatorNumber("overseas"));
            transaction.lProximity = new Trans_Proximity();
            // The inherited Wi-Fi list, when present, is attached and flattened to comma-separated
            // text; the second setmWifiDevice call replaces the toString value set just before.
            if (lwifi != null) {
                transaction.lProximity.setWifiUsers(lwifi);
                transaction.lProximity.setmWifiDevice(lwifi.toString());
                String wifiDevices = TextUtils.join(", ", lwifi);
                transaction.lProximity.setmWifiDevice(wifiDevices);
            }
            if (lBlue != null) {
                transaction.lProximity.setBlueToothUsers(lBlue);
                String bluetoothDevices = TextUtils.join(", ", lBlue);
                transaction.lProximity.setmBltDevice(bluetoothDevices);
            }
            // Selection mode is true whenever the inherited TransactionType is non-zero.
            transaction.lProximity.setSelectionMode(TransactionType != 0);
            transaction.lExternalReference = new Trans_ExternalReference();
            // The external reference is filled only when both stations are non-empty; top-ups pass
            // "", so it stays an empty object.
            if (!endStation.isEmpty() && !startStation.isEmpty()) {
                transaction.lExternalReference.setEndStation(endStation);
                transaction.lExternalReference.setStartStation(startStation);
                transaction.lExternalReference.setDirection(direction);
                transaction.lExternalReference.setVendorID(vendorId);
            }
            transaction.TransactionsCellTower = new TransactionsCellTower();
            // Cell-tower details sit in their own try, so a failure here leaves some fields unset
            // but the transaction is still posted.
            try {
                TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                if (manager != null) {
                    // The network operator string is MCC then MNC; "12345" gives MCC "123" and MNC
                    // "45", and an empty string makes substring throw into the inner catch.
                    String networkOperator = manager.getNetworkOperator();
                    transaction.TransactionsCellTower.setMnc(networkOperator.substring(3));
                    transaction.TransactionsCellTower.setMcc(networkOperator.substring(0, 3));
                    transaction.TransactionsCellTower.setSignalStrength("");
                    if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                        try {
                            // Without either location permission the LAC is recorded as "0"; with
                            // one, GSM uses getLac and CDMA uses the network ID.
                            if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                                    && ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                                transaction.TransactionsCellTower.setLac("0");
                            } else {
                                GsmCellLocation cellLocation = (GsmCellLocation) manager.getCellLocation();
                                transaction.TransactionsCellTower.setLac("" + cellLocation.getLac());
                            }
                        } catch (Exception e) {
                            transaction.TransactionsCellTower.setLac("0");
                        }
                    } else if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                        if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                            transaction.TransactionsCellTower.setLac("0");
                        } else {
                            CdmaCellLocation cellLocation = (CdmaCellLocation) manager.getCellLocation();
                            transaction.TransactionsCellTower.setLac("" + cellLocation.getNetworkId());
                        }
                    }
                }
                // On Wi-Fi, the Wi-Fi name and connection range are recorded; otherwise, the
                // mobile network type fills both fields.
                if (Connectivity.isConnectedWifi(getApplicationContext())) {
                    transaction.TransactionsCellTower.setConnectedwifiName(Connectivity.getWifiName(getApplicationContext()));
                } else {
                    transaction.TransactionsCellTower.setConnectedwifiName(Connectivity.getNetworkType(getApplicationContext()));
                }
                if (Connectivity.isConnectedWifi(getApplicationContext())) {
                    transaction.TransactionsCellTower.setNetworkType(Connectivity.rangeOfConnection(getApplicationContext()));
                } else {
                    transaction.TransactionsCellTower.setNetworkType(Connectivity.getNetworkType(getApplicationContext()));
                }
                transaction.TransactionsCellTower.setNetworkSpeed(Connectivity.rangeOfConnection(getApplicationContext()));
            } catch (Exception e) {
            }
            // SSID and MAC are read outside the inner try, so a failure here goes to the outer
            // catch and the send is abandoned.
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                transaction.TransactionsCellTower.setSsid(wifiManager.getConnectionInfo().getSSID());
                transaction.TransactionsCellTower.setMac(wifiManager.getConnectionInfo().getMacAddress());
            }
            new Gson().toJson(transaction);
            // The wait dialog is shown and isProcessing set before posting; the reply arrives in
            // requestSuccess(int, int, String) under code 143322210.
            showWaitDialog();
            isProcessing = true;
            new TransactionApiClient(getApplicationContext(), this).sendTransactionRetry(baseUrl, baseUrl + ApiUrls.TRANSACTION_ENDPOINT, transaction);
        } catch (Exception e) {
            confirmButton.setEnabled(true);
        }
    }

    /**
     * Shows the shared progress dialog from AppUtils2; it relies on activity, which onCreate sets.
     */
    private void showWaitDialog() {

        AppUtils2.showProgressDialog(activity, getResources().getString(R.string.wait), false);
    }

    /**
     * Dismisses whichever progress dialog AppUtils2 is currently showing.
     */
    private void hideWaitDialog() {

        AppUtils2.dismissProgressDialog();
    }

    /**
     * Bundle for the signed request: the amount, the stored PIN, the session token, the transfer
     * mode, the destination and the user's own mobile number as agent code.
     */
    public Bundle createPinBundle(String amount, String password, String mode, String destinationNumber) {
        final Bundle bundle = new Bundle();
        bundle.putString("amount", amount);
        final String epinString = AppPreferences.getInstance().getPin(this);
        bundle.putString("pin", epinString);
        String authToken = AppPreferences.getInstance().get("token", "");
        bundle.putString("securetoken", authToken);
        bundle.putString("transtype", mode);
        bundle.putString("destination", destinationNumber);

        bundle.putString("agentcode", AppPreferences.getInstance().get("MOBILENO", ""));
        return bundle;
    }

    @Override
    public <T> void requestSuccess(int requestCode, T response) {
        // Every typed reply re-enables Confirm before its branch runs.
        confirmButton.setEnabled(true);
        // fee, limit and kickback info
        if (requestCode == 1006) {
            hideWaitDialog();
            feeLimitInfo = (FeeLimitKickbackDto) response;
            if (feeLimitInfo.response.getResultcode().equals("0")) {
                // With result "0", a kickback text containing "Kick-Back" is treated as no value,
                // so the row is hidden with "0".
                if (feeLimitInfo.response.getKickback().contains("Kick-Back")) {
                    cashbackView.setText("0");
                    cashbackRow.setVisibility(View.GONE);
                } else {
                    try {
                        // Parses to two places with HALF_EVEN, so "12.345" gives 12.34; zero hides
                        // the row, and a parse failure is printed and leaves the row as it was.
                        BigDecimal mKickBack = new BigDecimal(feeLimitInfo.response.getKickback()).setScale(2, RoundingMode.HALF_EVEN);
                        SpannableString finalAmount = AppUtils2.formatAmountPlain("" + mKickBack, getApplicationContext());
                        if (mKickBack.signum() == 0) {
                            cashbackRow.setVisibility(View.GONE);
                        } else {
                            cashbackRow.setVisibility(View.VISIBLE);
                            cashbackView.setText(finalAmount);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (feeLimitInfo.response.getResultcode().equals("929")) {
                AppPreferences.getInstance().put("token", "");
                showSessionDialog(feeLimitInfo.response.getResultdescription());

            } else if (feeLimitInfo.response.getResultcode().equals("930")) {
                AppPreferences.getInstance().put("token", "");
                showSessionDialog(getResources().getString(R.string.seesionalert1));
            } else {
                // Any other result code hides the cashback row.
                cashbackView.setText("0");
                cashbackRow.setVisibility(View.GONE);
            }
        } else if (requestCode == 10008) {
            // operator merchant numbers
            CommomResponse commomResponse = (CommomResponse) response;
            String message = commomResponse.getMsg();
            String statuscode = commomResponse.getCode();
            hideWaitDialog();
            // "200" stores the merchant list; the specific invalid-number message shows an alert,
            // and other failures just close the wait dialog.
            if (statuscode.equals("200")) {
                processMerchantList(commomResponse.getData());
            } else if (message.equals("Mobile Number is not valid")) {
                showAlert(getResources().getString(R.string.str_incorret_number));
            }
        }
    }


    @Override
    public <T> void requestFailure(int requestCode, T response) {
        // Typed request failures re-enable Confirm and drop the wait dialog without a message.
        confirmButton.setEnabled(true);
        hideWaitDialog();
    }

    @Override
    public <T> void requestSuccess(int requestCode, int status, String response) {
        // result of the top-up transaction
        if (requestCode == 143322210) {
            // Promo preferences are cleared before parsing, so they are reset whether the top-up
            // succeeded or not.
            hideWaitDialog();
            AppPreferences.getInstance().put("promoCode", "");
            AppPreferences.getInstance().put("promoCodeID", "");
            AppPreferences.getInstance().put("pCODETYPE", "");
            AppPreferences.getInstance().put("promodestination", "");
            AppPreferences.getInstance().put("TOPUP_PROMOCODE","");
            try {
                final JSONObject jsonObject = new JSONObject(response);
                // Reads Code, Msg and Data; a missing key throws into the catch, which re-enables
                // Confirm.
                final int statuscode = jsonObject.getInt("Code");
                String message = jsonObject.getString("Msg");

                if (statuscode == 200) {
                    String data = jsonObject.getString("Data");
                    // All double quotes are removed from Data before TransationModel parses it.
                    data = data.replace("\"", "");
                    Log.i("Topup Response", data);

                    TransationModel transactionInfo = new TransationModel(data);
                    // Marked as a debit, saved, and kept in the static lastTransaction for the
                    // success screen.
                    transactionInfo.setIsCredit("Dr");
                    DbHelper.getInstance().saveTransaction(transactionInfo);
                    lastTransaction = transactionInfo;

                    // Records the phone, amount and local date of this top-up under
                    // session_topup_* keys.
                    AppPreferences.getInstance().put("session_topup_phone", AppPreferences.getInstance().get("topupnumbertemp", ""));
                    AppPreferences.getInstance().put("session_topup_amount", transactionInfo.getAmount());
                    String dates = "";
                    dates = dates + AppUtils2.getLocalDate();

                    AppPreferences.getInstance().put("session_topup_date", dates);

                    Log.d("Comment----", transactionInfo.getComments());
                    String operatorNumber = "";
                    // For a comment built by submitTopup, splitting "#OK-1-OPR-..." on "-" makes
                    // index 2 "OPR", the operator code; fewer than three parts throws into the
                    // catch.
                    if (transactionInfo.getComments().length() >= 4) {
                        if (transactionInfo.getComments().contains("#OK-")) {
                            String[] temp = transactionInfo.getComments().split("-");
                            operatorNumber = temp[2];
                        }
                    }

                    String kickBack = "0.0";
                    String loyaltyPoint = "0";

                    Log.d("Log Kickback", transactionInfo.getReceivedKickback());
                    Log.d("Log Loyalty", transactionInfo.getLoyalty_ponits());

                    // An empty kickback becomes "0.0" and, below, an empty loyalty value becomes
                    // "0", so the database always gets numeric text.
                    if (transactionInfo.getReceivedKickback().equals("") || transactionInfo.getReceivedKickback().equals(null) || transactionInfo.getReceivedKickback().length() == 0) {
                        Log.d("Enter IF:Kickback", transactionInfo.getReceivedKickback());
                        kickBack = "0.0";
                    } else {
                        Log.d("Enter Else:Kickback", transactionInfo.getReceivedKickback());
                        kickBack = transactionInfo.getReceivedKickback();
                    }

                    if (transactionInfo.getLoyalty_ponits().equals("") || transactionInfo.getLoyalty_ponits().equals(null) || transactionInfo.getLoyalty_ponits().length() == 0) {
                        Log.d("Enter IF:Loyalty", transactionInfo.getLoyalty_ponits());
                        loyaltyPoint = "0";
                    } else {
                        Log.d("Enter Else:Loyalty", transactionInfo.getLoyalty_ponits());
                        loyaltyPoint = transactionInfo.getLoyalty_ponits();
                    }



                    String planType = planTypeView.getText().toString();
                    // A non-numeric amount throws here and the success path is abandoned with
                    // Confirm re-enabled.
                    Double amount = Double.parseDouble(transactionInfo.getAmount());
                    // Clears the stored data-pack size unless the plan is "Data Plan".
                    if (!planTypeView.getText().toString().equals("Data Plan")) {
                        AppPreferences.getInstance().put("topupDatapack_Size", "");
                    }

                    // Stores the top-up locally with the transaction date formatted five ways, the
                    // country code, the operator from the comment, "Unknown" and "Success".
                    DbHelper.getInstance().insertTransaction(transactionInfo.getSource(),
                            transactionInfo.getDestination(),
                            amount,
                            transactionInfo.getDate(),
                            AppPreferences.getInstance().get("topupnumbertemp", ""),
                            countryCode,
                            operatorNumber,
                            transactionInfo.getDestination(),
                            kickBack,
                            loyaltyPoint,
                            planType,
                            dateParser.format(transactionInfo.getmTranscationDate(), DateFormatter.DateFormatType.OUTPUT_D_MMM_YYYY),
                            transactionInfo.getBalance(),
                            transactionInfo.getTransatId(),
                            dateParser.format(transactionInfo.getmTranscationDate(), DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD),
                            dateParser.formatTime(transactionInfo.getmTranscationDate()),
                            dateParser.formatDay(transactionInfo.getmTranscationDate()),
                            dateParser.formatMonth(transactionInfo.getmTranscationDate()),
                            "Unknown",
                            "Success");

                    AppPreferences.getInstance().put("LASTTRANSACTION", false);
                    pendingNote = "";
                    // Static descriptors read by the success screen: type, plan type and top-up
                    // number.
                    BaseActivity.TRANSCATON_TYPE = "OVERSEAS TOPUP";
                    BaseActivity.TRANSCATON_TOPUPTYPE = selectedPlanType;
                    Log.e("Log PlanType_ok--", planTypeCode);
                    BaseActivity.TRANSCATON_TOPUPNO = phoneNumberView.getText().toString();

                    Log.e("Log", "I am calling showing dialog");

                    isProcessing = false;
                    // The success screen gets the transaction, the displayed foreign amount and
                    // its currency, the cashback text and the contact name; finish stops Back from
                    // returning here.
                    Intent i = new Intent(this, TransactionSucessFull.class);
                    i.putExtra("MODEL", lastTransaction);
                    i.putExtra("IS_COMMENT", true);
                    i.putExtra("fcurrencyType", TopUpSession.getInstance().getOperatorCode());
                    i.putExtra("fcurrency", topAmountView.getText().toString());
                    i.putExtra("TYPE_ID", AppPreferences.getInstance().get("OVERSEAS_TOPUP", 0));
                    i.putExtra("KickBACK", cashbackView.getText().toString());
                    i.putExtra("PlanType", planTypeCode);
                    i.putExtra("contactName", contactName);
                    startActivity(i);
                    finish();

                } else if (statuscode == 930) {
                    // 930 and 929 both re-enable Confirm and show the standard session alert.
                    confirmButton.setEnabled(true);
                    showSessionDialog(getResources().getString(R.string.seesionalert1));
                } else if (statuscode == 929) {
                    confirmButton.setEnabled(true);
                    showSessionDialog(getResources().getString(R.string.seesionalert1));
                } else {
                    confirmButton.setEnabled(true);
                    // Any other code shows a toast with the code and the server message.
                    showToast(statuscode + " " + message);
                }
            } catch (Exception e) {
                confirmButton.setEnabled(true);
                e.printStackTrace();

            }
        } else {
            // Other request codes only re-enable Confirm.
            confirmButton.setEnabled(true);
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, int statuscode, String response) {
        // A failed transaction post re-enables Confirm and hides the wait dialog without a
        // message.
        confirmButton.setEnabled(true);
        hideWaitDialog();
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        // On a connection problem, Confirm is re-enabled, the wait dialog hidden and a generic
        // message shown.
        confirmButton.setEnabled(true);
        hideWaitDialog();
        showToast(R.string.opps_msg);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Recreated if null, since onDestroy clears it.
        if(dateParser == null) {
            dateParser = new DateFormatter();
        }
        // Registration here pairs with the unregister in onPause; a pending session expiry is
        // shown as soon as the screen resumes.
        registerReceiver(sessionReceiver, new IntentFilter("OKdollar_Session"));
        if (sessionExpired) {
            showSessionDialog(getResources().getString(R.string.seesionalert1));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(sessionReceiver);
    }

    @Override
    public void onStop() {
        try {
            // The receiver is normally already unregistered in onPause, and unregistering twice
            // throws IllegalArgumentException, so the call is wrapped.
            unregisterReceiver(sessionReceiver);
        } catch (Exception e) {

        }
        super.onStop();
    }

    public void showSessionDialog(String message) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);

        CustomTextView mTextView = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);
        CustomButton btnok = (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomButton btncancel = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        btncancel.setVisibility(View.GONE);
        LinearLayout mainLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);
        mTextView.setText(message);
        mTextView.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        // The dialog cannot be cancelled, so OK is the only way out, and it clears the token and
        // opens login. For the personal-account message, OK is hidden and Back closes it.
        dialog.setCancelable(false);
        ImageView alertImageView = (ImageView) dialog.findViewById(R.id.alert);
        alertImageView.setImageResource(R.drawable.overseas);

        // For the personal-account message, the text turns white on a different background.
        if (message.contains(getString(R.string.personal_account_text))) {
            dialog.setCancelable(true);
            btnok.setVisibility(View.GONE);
            mTextView.setTextColor(getResources().getColor(R.color.white));
            mainLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // OK clears the token again and opens login for result code 10003.
                AppPreferences.getInstance().put("token", "");
                navigateToLogin();
            }
        });
        dialog.show();
    }

    public void showErrorDialog(final String message) {
        // Error dialog built on appContext with an HTML-formatted body; the cancel button is
        // hidden, so the main button is the one that dismisses it.
        final Dialog dialog = new Dialog(appContext);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_window);

        CustomTextView Title_Txt = (CustomTextView) dialog.findViewById(R.id.title);
        CustomTextView alert = (CustomTextView) dialog.findViewById(R.id.alert);
        CustomButton mSettings = (CustomButton) dialog.findViewById(R.id.btn_settings);
        CustomButton mCancel = (CustomButton) dialog.findViewById(R.id.btn_cancel);

        ImageView alertIcon = (ImageView) dialog.findViewById(R.id.alert_icon);
        alertIcon.setImageResource(R.drawable.overseas);

        Title_Txt.setText(appContext.getResources().getString(R.string.error_msg));
        alert.setTextSize(16);
        alert.setText(Html.fromHtml(message));

        // The no-balance message also changes the title and relabels the button as OK.
        if (message.equals(appContext.getResources().getString(R.string.no_balance))) {
            Title_Txt.setText(appContext.getResources().getString(R.string.no_balance_msg));
            mSettings.setText(R.string.ok);
        }
        mCancel.setVisibility(View.GONE);

        mSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message.equals(appContext.getResources().getString(R.string.no_balance));
                dialog.dismiss();

            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void sendRequest(String url) {

        // Posts through NetworkRequestSender; the reply is handled under request code 1006 in
        // requestSuccess(int, T).
        new NetworkRequestSender(getApplicationContext(), this).requestCode1006(url);
    }

    private void sendTopupRequest() {
        showWaitDialog();
        // Location is split at the first comma as in submitTopup, but here without a fallback, so
        // a text without a comma throws into startTopupIfValid's catch.
        String num = getLocationFromNetwork();
        String lat = num.substring(0, num.indexOf(","));
        String lng = num.substring(num.indexOf(",") + 1, num.length());
        String cellId = getLACAndCID(this);

        // "true" only when both coordinates are "0.0", that is when no location was found.
        String isPayTo = lat.equals("0.0") && lng.equals("0.0") ? "true" : "false";
        String type = "";

        // Maps the plan label to a type code: "Top-Up Plan" 0, "Data Plan" 1, "Special Offer" 2,
        // any other label empty.
        if (planTypeView.getText().toString().equals("Top-Up Plan")) {
            type = "0";
        } else if (planTypeView.getText().toString().equals("Data Plan")) {
            type = "1";
        } else if (planTypeView.getText().toString().equals("Special Offer")) {
            type = "2";
        }
        operator = operator.replace(" ", "");
        operator = operator.trim();
        // Value from TopupUtils.getLastNumber, passed as the last field of the request.
        String currentBalance = TopupUtils.getLastNumber();
        // Posts the user's number, location, cell, operator, the unstripped foreign amount, the
        // target number, plan type, the location flag, the stored wallet balance, 0 and the value
        // above.
        new NetworkRequestSender(getApplicationContext(), this).postTenFieldRequest(
                ApiUrls.BASE_URL + "RestService.svc",
                AppPreferences.getInstance().get("MOBILENO", ""),
                lat,
                lng,
                cellId,
                operator,
                amount,
                phoneNumberView.getText().toString(),
                type,
                isPayTo,
                AppPreferences.getInstance().get("walletbalance", ""),
                0,
                currentBalance);
    }


    /**
     * Required by TopupProgressDialog.Callback2; nothing to do here.
     */
    @Override
    public void onFinished() {
    }

    /**
     * Strips the amount text to a plain number and multiplies it by the session product code,
     * which is used as the exchange rate. For example, "1,500.00" becomes "1500", and at a rate of
     * 2.5 the result is "3750.0". Only a trailing ".00" or ".0" is removed, so "10.05" keeps its
     * decimals. A null or non-numeric amount or rate throws here.
     */
    String convertToKyats(String amount){
        double dB = 0;
        String   value  =
                amount.replace("," , "")
                        .replaceAll("\\.00$" , "")
                        .replaceAll("\\.0$" , "");
        dB = Double.parseDouble(value);

        double rate = Double.parseDouble(TopUpSession.getInstance().getProductCode());

        // String.valueOf on a double always has a decimal part and switches to exponent form at
        // ten million or more, so 12000000 becomes "1.2E7"; BigDecimal still parses that form.
        return String.valueOf(dB*rate);
    }
    /**
     * Each array element's MobileNumber overwrites the stored merchant number, so the last one
     * wins; an empty array leaves number empty and nothing follows, and bad JSON is printed and
     * ignored.
     */
    private void processMerchantList(String merchantNumber) {
        try {
            String number = "";
            JSONArray numbersArr = new JSONArray(merchantNumber);
            for (int i = 0; i < numbersArr.length(); i++) {
                JSONObject mJsonObject = numbersArr.getJSONObject(i);
                number = mJsonObject.getString("MobileNumber");
                AppPreferences.getInstance().put("topupoperatormerchantnumber", number);
            }

            if (number.length() > 0) {
                // With a merchant number, a logged-in user gets the fee and kickback query;
                // otherwise login opens and the query repeats in onActivityResult.
                if (AppUtils2.isLoggedIn()) {
                    requestFeeLimitKickback(number);
                } else {
                    navigateToLogin();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the signal-strength updates started in onCreate.
        telephonyManager.listen(connectivity, PhoneStateListener.LISTEN_NONE);
        dateParser = null;
    }


    /**
     * Elapsed-realtime value of the last Confirm tap that passed the balance check, used for the
     * five-second repeat guard.
     */
    private long lastClickTime = 0;
    /**
     * When true, onResume shows the session dialog; cleared after login and by the session
     * receiver.
     */
    private Boolean sessionExpired = false;
    public void navigateToLogin() {
        AppPreferences.getInstance().get("false", "");
        // Opens login with fingerprint disabled, the top-up marker, the stored country-coded
        // number, the login code and SECURELOGIN 2, for result code 10003.
        Intent intent = new Intent(this, OKLoginActivity.class);
        intent.putExtra(AppConstants2.DisableFingerPrint, true);
        intent.putExtra(AppConstants2.EmptyText, AppConstants2.Topup);
        intent.putExtra("mobileNo", AppPreferences.getInstance().get("MOBILENO_CC", ""));
        intent.putExtra("Code", AppPreferences.getInstance().getLoginCode(this));
        intent.putExtra("SECURELOGIN", 2);
        startActivityForResult(intent, 10003);
    }

    /**
     * An "expire" (SessionTimerService) of true clears the token and prompts for login. A value of false only
     * records the countdown text.
     */
    private BroadcastReceiver sessionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent getintent) {
            if (getintent != null && getintent.hasExtra("expire")) {
                if (getintent.getBooleanExtra("expire", false)) {
                    AppPreferences.getInstance().put("token", "");
                    sessionExpired = false;
                    showSessionDialog(getResources().getString(R.string.seesionalert1));
                } else {
                    countdownValue = getintent.getStringExtra("countdownvalue");
                }
                countdownValue.equals("");
            }
        }
    };

    @Override
    public <T> void response(int requestCode, T data) {

    }
    /**
     * Last countdown text delivered by the session broadcast.
     */
    String countdownValue = "";

}
