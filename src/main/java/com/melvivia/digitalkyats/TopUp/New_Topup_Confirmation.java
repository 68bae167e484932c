/*
 * Confirmation screen for a mobile top-up. onCreate reads the number, operator, amount, plan,
 * promotion and cashback values from the launching Intent, shows them, and copies several into
 * AppPreferences under topup*temp keys that later steps read back. It then starts either a fee and
 * kickback lookup or a direct top-up request. Depending on the number prefix and the stored
 * promotion flags, the confirm button sends a list-based TOPUP transaction, a promotion check
 * followed by a PAYTO, or a PAYTO to the operator's stored merchant number. Replies come back
 * through the RequestCallback and ResponseCallback methods, which re-enable the button, save the
 * result through DbHelper and open TransactionSucessFull before finishing. A session broadcast
 * receiver is registered in onResume and unregistered in onPause, with a guarded second unregister
 * in onStop.
 */
package com.melvivia.digitalkyats.TopUp;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.AdvertisementModel;
import com.melvivia.digitalkyats.ui.NewGui.transactionsucess.TransactionSucessFull;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.FeeLimitKickbackDto;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.MectelTopup;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import garteto.AnalyticsLogger;
import garteto.ApiJsonHelper;
import garteto.ApiUrls;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CommonUtils;
import garteto.DateFormatter;
import garteto.DbHelper;
import garteto.LocationRepository;
import garteto.NetworkRequestSender;
import androidx.core.app.ActivityCompat;
import garteto.ProfileStore;
import garteto.RequestCallback;
import garteto.ResponseCallback;
import garteto.TopupProgressDialog;
import garteto.TopupUtils;
import garteto.TransactionApiClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the top-up confirmation screen, displaying transaction details,
 * processing top-up requests, and managing transaction responses.
 */
public class New_Topup_Confirmation extends BaseActivity implements TopupProgressDialog.Callback2, RequestCallback,
        ResponseCallback {
    public static String TAG = "New_Topup_Confirmation";
    /**
     * Static, so it outlives this activity. handleTransactionResult and handleTransactionSuccess
     * set it to the saved model just before sending it as the MODEL extra.
     */
    public static TransationModel lastTransaction;
    /**
     * Static and set from the "operator" extra in onCreate. It chooses the header styling and is
     * sent by submitTopUp, and any later instance of this screen overwrites it.
     */
    public static String operatorName;
    /**
     * Registered as a signal-strength PhoneStateListener in onCreate and detached with LISTEN_NONE
     * in onDestroy.
     */
    Connectivity connectivity;
    TelephonyManager telephonyManager;
    LinearLayout bonusLayout, cashbackLayout, sellAmountLayout;
    View bonusTopView, cashbackTopView;
    ImageView adImage;
    RelativeLayout confirmLayout;
    CustomTextView operatorText, phoneNumberText, nameText, mpinText, planTypeText, cashbackText, bonusText, topAmountText, sellAmountText, promoCodeText;
    LinearLayout promoLayout;
    CustomTextView operatorImageText, topAmountLabel;
    CustomButton confirmButton;
    SpannableString kyatsText;
    String userName;
    ArrayList<AdvertisementModel> adList;
    ArrayList<String> adImagePaths;
    /**
     * Set true just before submitTopUpRequest sends, and set false again in
     * handleTransactionSuccess.
     */
    public Boolean isBusy = false;
    /**
     * Both promotion fields come from the PromotionId and PromotionCODEID extras. A promocodeId of
     * "None", or a missing one, hides the promo row.
     */
    public String promotionId = "";
    public String promocodeId = "";
    Boolean promoApplied = false;
    LinearLayout messageLayout = null;
    /**
     * Filled only for a Data Plan. It is stored as topupDatapack_Size on success and cleared by
     * the back button.
     */
    String dataSize = "";
    /**
     * amount holds the raw amount extra. The confirm handler strips it in place, removing commas,
     * then ".00", then ".0", so "1,000.00" becomes "1000" before any request uses it.
     */
    String planType = "", amount = "";
    private Context context;
    /**
     * Holds the last reply read under request code 1006 in requestSuccess.
     */
    private FeeLimitKickbackDto feeKickbackDto;
    private DateFormatter dateFormatter;
    private CustomTextView cashbackMsgText;
    /**
     * The last request body handed to TransactionApiClient. logTransaction reports it together
     * with the server reply when the 143322210 reply counts as a failure.
     */
    private Trans_SuccessTransaction successTransaction;
    private long sessionStartTime = 0;
    /**
     * When true, onResume shows the session alert. The receiver and the login return both reset it
     * to false.
     */
    private Boolean sessionExpired = false;
    /**
     * Read from the cash_back_type extra. A value of 2 shows the blinking cashback message, and
     * submitTopUp then sends amount plus one, so "500" goes out as "501".
     */
    private int cashBackType = 0;
    private String cashBackMsg = "";
    // RetrieveTopUpSim is asked under serviceCode + "/"; the payment is posted to serviceCode + a suffix.
    private final String endpointPath = ApiUrls.BASE_URL;
    /**
     * Also the URL given to postTenFieldRequest in submitTopUp.
     */
    private final String serviceCode = ApiUrls.BASE_URL + "RestService.svc";
    /**
     * Appended by submitTopUpRequest, which posts one transaction.
     */
    private final String singleSuffix = "/AddSuccessTransaction";
    /**
     * Appended by the 093 path, which wraps its single transaction in a list.
     */
    private final String listSuffix = "/AddSuccessTransactionList";
    /**
     * Elapsed-realtime stamp of the last accepted confirm tap. It starts at 0, so the first tap
     * after boot plus five seconds is always accepted.
     */
    private long lastClickTime = 0;
    /**
     * Receives the session broadcast whose filter onResume registers. It only reacts to intents
     * that carry the "expire" extra.
     */
    private BroadcastReceiver sessionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("expire")) {
                    // A true "expire" (SessionTimerService) clears the token and shows the session dialog at once.
                    // A false value only updates the countdown text.
                    if (intent.getBooleanExtra("expire", false)) {
                        AppPreferences.getInstance().put("token", "");
                        sessionExpired = false;
                        showMessageDialog(getResources().getString(R.string.seesionalert1));
                    } else {
                        // Stored as received; nothing on this screen displays or parses it.
                        countdownValue = intent.getStringExtra("countdownvalue");
                    }
                }
            }
        }
    };
    /**
     * Compact fourteen-digit pattern running from year down to seconds with no separators.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Reset to empty in onCreate and again in handleTransactionSuccess.
     */
    String pendingType = "";
    /**
     * The reference and type label set by the 093 branch of the confirm handler before it submits.
     */
    String mectelReference = "";
    String mectelType = "";
    String countdownValue = "";

    /**
     * Dismisses the dialog once the progress callback has finished.
     */
    @Override
    public void onFinished() {
        // Progress-dialog callback. It only hides the shared loading dialog from AppUtils2.
        hideLoading();
    }

    /**
     * Handles the approved top-up payment result.
     */
    @Override
    public <T> void response(int reqType, T dto) {
        // Only code 10018 does any work here. Codes 1006 and 10008 fall through with no action,
        // and requestSuccess has its own cases for those codes.
        switch (reqType) {
            case 1006: {
            }
            break;
            case 10008: {
            }
            break;
            case 10018: {
                TransationModel transaction = (TransationModel) dto;
                // For TOPUP results, the operator is copied from the destination and the comment
                // is rebuilt as #OK-cellId-operator-number-plan-na#. Hyphens and spaces are
                // removed from the plan label, so "Top-Up Plan" becomes "TopUpPlan" and index 2 of
                // a split on '-' stays the operator.
                if (transaction.getTrnastionType().equals("TOPUP")) {
                    transaction.setOperator(transaction.getDestination());
                    String topUpPlanType = planTypeText.getText().toString().replace("-", "").replace(" ", "");
                    // Unlike the confirm handler, this path does not replace a -1 cell id, so -1
                    // can appear in this remark.
                    int cellID = AppUtils2.getCellId(this);
                    String remark = "#OK-" + cellID + "-" + AppPreferences.getInstance().get("topupoperatortemp", "")
                            + "-" + AppPreferences.getInstance().get("topupnumbertemp", "") +
                            "-" + topUpPlanType + "-na#";
                    Log.e("BENEFICIARY DETAILS", "response - " + remark);
                    transaction.setComments(remark);
                }
                handleTransactionResult(transaction);
            }
            break;
        }
    }

    /**
     * Shows the loading dialog and sends the given signed request parameters.
     *
     * @param endPoint The signed request parameters.
     */
    private void sendRequest(String endPoint) {
        // The dialog stays up until requestSuccess or requestFailure hides it.
        showLoading();
        String oParams = endPoint;
        NetworkRequestSender obj = new NetworkRequestSender(getApplicationContext(), this);
        obj.requestCode1006(oParams);
    }

    /**
     * Sends the ten-field top-up request. It runs from checkAndSubmit for numbers not starting
     * with 093, and from checkFeeAndSubmit when amount validation fails. The current wallet
     * balance, cashback type and TopupUtils.getLastNumber go along with the location, cell, plan
     * and number fields.
     */
    private void submitTopUp() {
        showLoading();
        String latitude = "", longitude = "";
        String location = getLocationFromNetwork();
        // The location string is "lat,long" split at its first comma, so "16.8,96.1" gives "16.8"
        // and "96.1". A string with no comma makes indexOf return -1, and substring then throws.
        latitude = location.substring(0, location.indexOf(","));
        longitude = location.substring(location.indexOf(",") + 1, location.length());

        String locationId = getLACAndCID(this);
        String isCellIdPresent = "false";
        // Both coordinates exactly "0.0" mark isCellIdPresent as "true". Any other pair, including
        // a single zero, marks it "false".
        if (latitude.equals("0.0") && longitude.equals("0.0")) {
            isCellIdPresent = "true";
        } else {
            isCellIdPresent = "false";
        }
        String topupPlanType = "";
        // The displayed plan label maps to "0", "1" or "2". Any other label, such as a localized
        // one, leaves the plan type empty.
        if (planTypeText.getText().toString().equals("Top-Up Plan")) {
            topupPlanType = "0";
        } else if (planTypeText.getText().toString().equals("Data Plan")) {
            topupPlanType = "1";
        } else if (planTypeText.getText().toString().equals("Special Offer")) {
            topupPlanType = "2";
        }
        String topupAmount = amount;
        // Integer.valueOf needs a plain integer string here, which the cleaned amount normally is.
        if (cashBackType == 2) {
            topupAmount = String.valueOf(Integer.valueOf(amount) + 1);
        }
        String promoCode = TopupUtils.getLastNumber();
        NetworkRequestSender entity = new NetworkRequestSender(getApplicationContext(), this);
        entity.postTenFieldRequest(serviceCode, AppPreferences.getInstance().get("MOBILENO", ""),
                latitude, longitude, locationId, operatorName, topupAmount,
                phoneNumberText.getText().toString(), topupPlanType, isCellIdPresent,
                AppPreferences.getInstance().get("walletbalance", ""), cashBackType, promoCode);
    }

    /**
     * Scans a JSON array of Operator and MobileNumber entries for the first one whose trimmed
     * Operator equals the stored topupoperatortemp, ignoring case. That number is saved as
     * topupoperatormerchantnumber, and when it is non-empty the fee lookup starts, or the login
     * screen if the user is logged out. A match with an empty number still stops the scan. With no
     * match the stored number is left unchanged, and bad JSON is only printed.
     */
    private void findMerchantNumber(String s) {
        try {
            JSONArray array = new JSONArray(s);
            for (int i = 0; array.length() > i; i++) {
                JSONObject object = array.getJSONObject(i);
                String operatorName = object.getString("Operator").trim();
                if (operatorName.equalsIgnoreCase(AppPreferences.getInstance().get("topupoperatortemp", ""))) {
                    String merchantNumber = object.getString("MobileNumber");
                    AppPreferences.getInstance().put("topupoperatormerchantnumber", merchantNumber);
                    if (merchantNumber.length() > 0) {
                        if (AppUtils2.isLoggedIn())
                            checkFeeAndSubmit(merchantNumber);
                        else openLoginScreen();
                    }
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_topup_confirmation_page);
        dateFormatter = new DateFormatter();
        setCustomActionBar();
        // These markers are reset first so values from an earlier transaction do not leak into
        // this one.
        pendingType = "";
        TRANSCATON_TOPUPTYPE = "";
        TRANSCATON_TOPUPNO = "";
        kyatsText = new SpannableString(getResources().getString(R.string.kyats));
        context = this;
        connectivity = new Connectivity(this);
        // Clears the merchant number and comment. The confirm handler treats an empty
        // topupoperatormerchantnumber as "server down", so a value left by an earlier screen is
        // not reused.
        AppPreferences.getInstance().put("topupoperatormerchantcomment", "");
        AppPreferences.getInstance().put("topupoperatormerchantnumber", "");
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Signal-strength updates go to the Connectivity listener until onDestroy removes it.
        telephonyManager.listen(connectivity, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        phoneNumberText = (CustomTextView) findViewById(R.id.new_topup_your_number);
        nameText = (CustomTextView) findViewById(R.id.new_topup_your_name);
        operatorText = (CustomTextView) findViewById(R.id.new_topup_your_operator);
        planTypeText = (CustomTextView) findViewById(R.id.new_topup_your_topupconf_type);
        cashbackText = (CustomTextView) findViewById(R.id.new_topup_your_topupconf_cashbk);
        bonusText = (CustomTextView) findViewById(R.id.new_topup_your_topupconf_bonus);
        sellAmountText = (CustomTextView) findViewById(R.id.new_topup_your_topupconf_sellamt);
        promoCodeText = (CustomTextView) findViewById(R.id.promocodevalue);
        promoLayout = (LinearLayout) findViewById(R.id.promolayout);
        cashbackMsgText = (CustomTextView) findViewById(R.id.cashback_msg);
        operatorImageText = (CustomTextView) findViewById(R.id.new_topconf_img_oper);
        CustomTextView operatorLabelText = (CustomTextView) findViewById(R.id.new_topup_lab_operator);
        // Only the Burmese language setting, the default "my", shrinks the operator label to 14.
        if (AppPreferences.getInstance().get("lang", "my").equals("my")) {
            operatorLabelText.setTextSize(14);
        }
        confirmButton = (CustomButton) findViewById(R.id.text_topupconfm_btn);
        topAmountText = (CustomTextView) findViewById(R.id.new_topup_your_topupconf_topamt);
        cashbackLayout = (LinearLayout) findViewById(R.id.newtopup_confm_cashbk_layout);
        bonusLayout = (LinearLayout) findViewById(R.id.newtopup_confm_bonus_layout);
        sellAmountLayout = (LinearLayout) findViewById(R.id.newtopup_confm_sellamt_layout);
        cashbackTopView = findViewById(R.id.newtopup_confm_cashbk_topview);
        bonusTopView = findViewById(R.id.newtopup_confm_bonus_topview);
        topAmountLabel = (CustomTextView) findViewById(R.id.lab_topconf_topamt);
        confirmLayout = (RelativeLayout) findViewById(R.id.new_topup_confirm_lay);
        adImage = (ImageView) findViewById(R.id.ad_gif);
        mpinText = (CustomTextView) findViewById(R.id.mpin);
        backButton.setVisibility(View.VISIBLE);
        buttonLogout.setVisibility(View.GONE);
        Intent in = getIntent();
        // The formatted amount is for display only; the raw extra is kept separately in amount
        // below.
        SpannableString amtValue = AppUtils2.formatAmountPlain(in.getStringExtra("amount"), getApplicationContext());
        phoneNumberText.setText(in.getStringExtra("phone_no"));
        operatorText.setText(in.getStringExtra("operator"));
        topAmountText.setText(amtValue + " MMK");
        planTypeText.setText(in.getStringExtra("plantype"));
        // Data plans carry a separate dataSize extra and hide the cashback row at once.
        if (planTypeText.getText().toString().equals("Data Plan")) {
            dataSize = in.getStringExtra("dataSize");
            cashbackLayout.setVisibility(View.GONE);
        } else {
            dataSize = "";
        }
        amount = "";
        amount = in.getStringExtra("amount");
        planType = in.getStringExtra("plantype");
        promotionId = in.getStringExtra("PromotionId");
        promocodeId = in.getStringExtra("PromotionCODEID");
        // A missing PromotionCODEID extra leaves promocodeId null. The NullPointerException from
        // equals is caught here, and the promo row is hidden as if the value were "None".
        try {
            if (!promocodeId.equals("None")) {
                promoLayout.setVisibility(View.VISIBLE);
                promoCodeText.setText(promocodeId);
            } else {
                promoLayout.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            promoLayout.setVisibility(View.GONE);
        }

        operatorName = in.getStringExtra("operator");
        // The name extra is compared with R.string.Unknown, ignoring case. On a match, the
        // R.string.unknown text is shown and stored as topupnametemp in place of the extra.
        if (!in.getStringExtra("name").equalsIgnoreCase(getResources().getString(R.string.Unknown))) {
            nameText.setText(in.getStringExtra("name"));
            userName = in.getStringExtra("name");
            AppPreferences.getInstance().put("topupnametemp", userName);
        } else {
            nameText.setText(getResources().getString(R.string.unknown));
            AppPreferences.getInstance().put("topupnametemp", getResources().getString(R.string.unknown));
        }
        // Both cashback extras are optional. Without them the type stays 0 and the message stays
        // empty.
        if (in.hasExtra("cash_back_type"))
            cashBackType = in.getIntExtra("cash_back_type", 0);
        if (in.hasExtra("cash_back_msg"))
            cashBackMsg = in.getStringExtra("cash_back_msg");
        if (cashBackType == 2) {
            cashbackMsgText.setVisibility(View.VISIBLE);
            cashbackMsgText.setText(cashBackMsg);
            // Fades the message from transparent to opaque over 1000 ms, then back, forever,
            // starting 20 ms late.
            Animation animation = new AlphaAnimation(0, 1);
            animation.setDuration(1000);
            animation.setStartOffset(20);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            cashbackMsgText.startAnimation(animation);
        } else {
            cashbackMsgText.setVisibility(View.GONE);
        }
        // These temp keys are read later. checkFeeAndSubmit and the PAYTO builders read
        // topupamttemp, the remarks read topupoperatortemp and topupnumbertemp, and
        // findMerchantNumber matches against topupoperatortemp.
        AppPreferences.getInstance().put("topupnumbertemp", in.getStringExtra("phone_no"));
        AppPreferences.getInstance().put("topupamttemp", in.getStringExtra("amount"));
        AppPreferences.getInstance().put("topupoperatortemp", operatorName);
        // The sell-amount row is always hidden on this screen.
        sellAmountLayout.setVisibility(View.GONE);
        String plantype1 = planTypeText.getText().toString();

        // Non-top-up plans reuse the plan label, so "Data Plan" shows "Data Plan Amount".
        if (plantype1.equals("Top-Up Plan")) {
            topAmountLabel.setText(getResources().getString(R.string.topup_amtname));
        } else {
            topAmountLabel.setText(plantype1 + " Amount");
        }
        // Styling is chosen by the lower-cased operator extra. Each named case sets the button,
        // header and status-bar colour. An unmatched name keeps the default button and header and
        // hides custom_action_bar_lay_submit_log.
        switch (operatorName.toLowerCase()) {
            case "telenor":
                confirmButton.setBackgroundResource(R.drawable.topup_telenor);
                buttonLogout.setBackgroundResource(R.drawable.newtopup_telenor_heading);
                buttonLogout.setText(operatorName);
                buttonLogout.setTextSize(16);
                mcustomHeaderBg.setBackgroundResource(R.drawable.newtopup_telenor_heading);
                // setStatusBarColor exists only from API 21, so older devices keep the default bar
                // colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(getResources().getColor(R.color.navigationBarTelenor));
                }
                break;
            case "ooredoo":
                confirmButton.setBackgroundResource(R.drawable.topup_ooredoo);
                buttonLogout.setBackgroundResource(R.drawable.ooredoo_heading);
                buttonLogout.setText(operatorName);
                buttonLogout.setTextSize(16);
                mcustomHeaderBg.setBackgroundResource(R.drawable.ooredoo_heading);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(getResources().getColor(R.color.navigationBarOoredoo));
                }
                break;
            case "mytel":
                confirmButton.setBackgroundResource(R.drawable.topup_button);
                buttonLogout.setBackgroundResource(R.drawable.mytel_heading);
                buttonLogout.setText(operatorName);
                buttonLogout.setTextSize(16);
                mcustomHeaderBg.setBackgroundResource(R.drawable.mytel_heading);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(getResources().getColor(R.color.navigationBarShop));
                }
                break;
            case "mectel":
                confirmButton.setBackgroundResource(R.drawable.topup_mpt);
                buttonLogout.setBackgroundResource(R.drawable.mpt_heading);
                buttonLogout.setText(operatorName);
                buttonLogout.setTextSize(16);
                mcustomHeaderBg.setBackgroundResource(R.drawable.mpt_heading);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(getResources().getColor(R.color.navigationBarMPT));
                }
                break;
            default:
                confirmButton.setBackgroundResource(R.drawable.topup_mpt);
                custom_action_bar_lay_submit_log.setVisibility(View.GONE);
                mcustomHeaderBg.setBackgroundResource(R.drawable.mpt_heading);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(getResources().getColor(R.color.navigationBarMPT));
                }
                break;
        }

        mTitleOfHeader.setTypeface(AppUtils2.getAppTypeface(this), Typeface.NORMAL);
        mTitleOfHeader.setText(getResources().getString(R.string.confirmation_page));
        mTitleOfHeader.setTextSize(18);

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 5000) { //prevents mulit click on confirm button
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                // A logged-out user is sent to login, and nothing is submitted.
                if (AppUtils2.isLoggedIn()) {
                    amount = amount.replace(",", "");
                    amount = amount.replace(".00", "");
                    amount = amount.replace(".0", "");
                    String phoneNumber = phoneNumberText.getText().toString();
                    // Numbers starting with 093 skip the merchant lookup. They go straight to the
                    // list-based transaction below, with the number rewritten and a remark built
                    // the same way as in submitMerchantTopUp.
                    if (phoneNumber.startsWith("093") || phoneNumber.startsWith("0931")) {
                        int cellID = 0;
                        cellID = AppUtils2.getCellId(New_Topup_Confirmation.this);
                        // getCellId returning -1 is replaced by 1, so this remark never carries
                        // -1.
                        if (cellID == -1) cellID = 1;
                        String topupPlanType = "";
                        topupPlanType = planTypeText.getText().toString();
                        String topUpPlanType = topupPlanType.replace("-", "").replace(" ", "");
                        String remark = "#OK-" + cellID +
                                "-" + AppPreferences.getInstance().get("topupoperatortemp", "") +
                                "-" + AppPreferences.getInstance().get("topupnumbertemp", "") +
                                "-" + topUpPlanType + "-na#";
                        // The local form becomes 0095 followed by the number without its leading
                        // zero, so 0931234 becomes 0095931234.
                        phoneNumber = "0095" + phoneNumber.substring(1);
                        // The product code is the type label followed by the cleaned amount, so an
                        // amount of 1000 yields a code ending in 1000.
                        mectelReference = "MECTEL" + amount;
                        mectelType = "MECTEL";
                        // The button is disabled before sending. The callbacks, or the catch block
                        // in the submitter, turn it back on.
                        confirmButton.setEnabled(false);
                        submitMectelTransaction(amount, phoneNumber, mectelReference, mectelType, remark);
                    } else {
                        if (AppUtils2.isNetworkConnected(New_Topup_Confirmation.this)) {
                            // A 500 ms vibration acknowledges the tap before the request.
                            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            v1.vibrate(500);
                            // The promotion path needs both TOPUP_PROMOCODE equal to
                            // "TOPUP_PROMOTION" and pCODETYPE equal to "topup", ignoring case. The
                            // code is verified by requestPromoCode before any money request goes
                            // out.
                            if (AppPreferences.getInstance().get("TOPUP_PROMOCODE", "").equals("TOPUP_PROMOTION") && AppPreferences.getInstance().get("pCODETYPE", "")
                                    .toLowerCase().equals("topup")) {
                                confirmButton.setEnabled(false);
                                requestPromoCode();
                            } else {
                                // Only findMerchantNumber fills the merchant number. While it is
                                // still empty, the server-down dialog appears and the button stays
                                // usable.
                                if (AppPreferences.getInstance().get("topupoperatormerchantnumber", "").length() != 0) {
                                    confirmButton.setEnabled(false);
                                    submitMerchantTopUp();
                                } else {
                                    confirmButton.setEnabled(true);
                                    CommonUtils commonUtils = new CommonUtils(New_Topup_Confirmation.this, New_Topup_Confirmation.this);
                                    commonUtils.showDialog(getString(R.string.top_up_server_down), R.drawable.flat_icon_my_number);
                                }
                            }
                        } else {
                            buttonLogout.setEnabled(false);
                            AppUtils2.showCustomToastBoxed(New_Topup_Confirmation.this, R.string.no_internet, false);
                        }
                    }

                } else
                    openLoginScreen();
            }
        });

        // checkAndSubmit runs as soon as the screen opens, before any tap. For 093 numbers it
        // starts the fee lookup, and for others it sends submitTopUp directly.
        if (AppUtils2.isNetworkConnected(this))
            checkAndSubmit();
        else
            AppUtils2.showCustomToastBoxed(this, R.string.no_internet, false);

        setupBackButton();

        // The ad is loaded last, after all request work has been started.
        loadAds();
    }

    /**
     * Builds one TOPUP transaction for a 093 number, sent with transaction type PAYTO, and posts
     * it as a one-element list to serviceCode plus listSuffix. Kickback and bonus are fixed at
     * "0.0" and "0". The kickback MSISDN comes from TopupUtils.getOperatorNumber of the type
     * label. Any exception while building or sending hides loading, re-enables the button and
     * shows the generic error toast.
     */
    private void submitMectelTransaction(String amount, String phoneNumber, String mecRef, String trnastionType, String remark) {

        final ArrayList<Trans_SuccessTransaction> transactionMultiList = new ArrayList<Trans_SuccessTransaction>();
        try {
            showLoading();
            Trans_SuccessTransaction successModel = new Trans_SuccessTransaction();
            successModel.lTransactions = new Trans_Transactions();
            successModel.lTransactions.setAmount(amount);
            successModel.lTransactions.setPromoCodeId("");
            successModel.lTransactions.setLocalTransactionType("TOPUP");
            // The stored PIN goes in the password field of the request body.
            successModel.lTransactions.setPassword(AppPreferences.getInstance().getPin(this));
            successModel.lTransactions.setBalance("");
            successModel.lTransactions.setMobileNumber(AppPreferences.getInstance().get("MOBILENO", ""));
            successModel.lTransactions.setMode(true);
            successModel.lTransactions.setResultCode(0);
            successModel.lTransactions.setResultDescription("");
            successModel.lTransactions.setTransactionID("");
            successModel.lTransactions.setTransactionType("PAYTO");
            successModel.lTransactions.setTransactionTime("");
            successModel.lTransactions.setKickBackMsisdn(TopupUtils.getOperatorNumber(trnastionType));
            successModel.lTransactions.setDestination(phoneNumber);
            successModel.lTransactions.setIsMectelTopUp(true);
            successModel.lTransactions.setProductCode(mecRef);
            successModel.lTransactions.setOperator(trnastionType);
            successModel.lTransactions.setOsType("0");
            successModel.lTransactions.setClientIp(AppUtils2.getLocalIpAddress());
            // '#' becomes 'O' and spaces become '_', so "#OK-1-x-na#" is sent as "OOK-1-x-naO".
            // handleTransactionResult turns "OOK" back into "#OK" before it parses the comment.
            String comments = remark.replace("#", "O").replace(" ", "_");
            successModel.lTransactions.setComments(comments);

            successModel.lTransactions.setKickback("0.0");
            successModel.lTransactions.setBonus("0");


            String latitude = "", longitude = "";
            // Same first-comma split as in submitTopUp. A failure here lands in the outer catch,
            // and nothing is sent.
            String location = getLocationFromNetwork();
            latitude = location.substring(0, location.indexOf(","));
            longitude = location.substring(location.indexOf(",") + 1, location.length());
            String cellID = getLACAndCID(this);
            ArrayList<Profile> profile = ProfileStore.getInstance(this).getProfiles();
            String township = "Unknown";
            try {
                String townshipCode = profile.get(0).getTownship();
                township = LocationRepository.getInstance().getTownShipDetails(townshipCode)[0];
            } catch (Exception e) {

            }
            if (township.equals("")) {
                township = "Unknown";
            }
            // A null or empty cell value is sent as "0".
            if (cellID == null) {
                cellID = "0";
            } else if (cellID.equals("")) {
                cellID = "0";
            }

            successModel.lGeoLocation = new Trans_GeoLocations();
            successModel.lGeoLocation.setCellID(cellID);
            successModel.lGeoLocation.setLatitude(latitude);
            successModel.lGeoLocation.setLongitude(longitude);
            //special
            successModel.lTransactions.setSecureToken(AppPreferences.getInstance().get("token", ""));

            successModel.lProximity = new Trans_Proximity();
            if (lwifi != null) {
                successModel.lProximity.setWifiUsers(lwifi);
                successModel.lProximity.setmWifiDevice(lwifi.toString());
                String joinedWifi = TextUtils.join(", ", lwifi);
                successModel.lProximity.setmWifiDevice(joinedWifi);
            }
            if (lBlue != null) {
                successModel.lProximity.setBlueToothUsers(lBlue);
                String joinedWifi = TextUtils.join(", ", lBlue);
                successModel.lProximity.setmBltDevice(joinedWifi);
            }
            // TransactionType is an inherited field. Selection mode is true for any value other
            // than 0.
            successModel.lProximity.setSelectionMode(!(TransactionType == 0));

            successModel.lExternalReference = new Trans_ExternalReference();
            successModel.lExternalReference.setEndStation("");
            successModel.lExternalReference.setStartStation("");
            successModel.lExternalReference.setDirection(false);
            successModel.lExternalReference.setVendorID("");
            successModel.TransactionsCellTower = new TransactionsCellTower();
            TelephonyManager tel = (TelephonyManager)
                    getSystemService(Context.TELEPHONY_SERVICE);

            if (tel != null) {
                String networkOperator = tel.getNetworkOperator();

                // The network operator string is split into MCC and MNC: "12345" gives MCC "123"
                // and MNC "45". An operator string shorter than three characters leaves both unset.
                if (networkOperator != null && networkOperator.length() >= 3) {
                    successModel.TransactionsCellTower.setMnc(networkOperator.substring(3));
                    successModel.TransactionsCellTower.setMcc(networkOperator.substring(0, 3));
                }
                String networkType = "";
                successModel.TransactionsCellTower.setSignalStrength(networkType);
                int type = tel.getPhoneType();
                // The cast to GsmCellLocation is wrapped, so a failed lookup or cast falls back to
                // LAC "0".
                if (tel.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                    try {
                        // without any location permission the LAC is sent as "0"
                        if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0
                                && ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                            successModel.TransactionsCellTower.setLac("0");
                        } else {
                            GsmCellLocation location1 = (GsmCellLocation) tel.getCellLocation();
                            successModel.TransactionsCellTower.setLac(location1.getLac() + "");
                        }
                    } catch (Exception e) {
                        successModel.TransactionsCellTower.setLac("0");
                    }
                } else if (type == 2) {
                    CdmaCellLocation location2 = (CdmaCellLocation) tel.getCellLocation();
                    successModel.TransactionsCellTower.setLac(location2.getNetworkId() + "");
                }
            }

            // On Wi-Fi, the connected name is the Wi-Fi name and the network type is
            // rangeOfConnection. Otherwise both fields carry getNetworkType.
            if (Connectivity.isConnectedWifi(getApplicationContext())) {
                successModel.TransactionsCellTower.setConnectedwifiName(Connectivity.getWifiName(getApplicationContext()));
            } else {
                successModel.TransactionsCellTower.setConnectedwifiName(Connectivity.getNetworkType(getApplicationContext()));
            }
            if (Connectivity.isConnectedWifi(getApplicationContext())) {
                successModel.TransactionsCellTower.setNetworkType(Connectivity.rangeOfConnection(getApplicationContext()));
            } else {
                successModel.TransactionsCellTower.setNetworkType(Connectivity.getNetworkType(getApplicationContext()));
            }
            successModel.TransactionsCellTower.setNetworkSpeed(Connectivity.rangeOfConnection(getApplicationContext()));

            // SSID and MAC come from the current Wi-Fi connection info whenever the service is
            // available, even when not on Wi-Fi.
            WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
            if (wifiManager != null) {
                successModel.TransactionsCellTower.setSsid(wifiManager.getConnectionInfo().getSSID());
                successModel.TransactionsCellTower.setMac(wifiManager.getConnectionInfo().getMacAddress());
            }
            transactionMultiList.add(successModel);

            // Kept so logTransaction can report exactly what was sent if the reply counts as a
            // failure.
            successTransaction = successModel;
            TransactionApiClient apiClient = new TransactionApiClient(getApplicationContext(), this);
            apiClient.sendTransactionListRetry(endpointPath, serviceCode + listSuffix, transactionMultiList);
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            confirmButton.setEnabled(true);
            showToast(R.string.opps_msg);
        }

    }

    /**
     * Back clears the stored data-pack size and finishes without sending anything.
     */
    private void setupBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataSize = "";
                AppPreferences.getInstance().put("topupDatapack_Size", dataSize);
                finish();
            }
        });
    }

    /**
     * Runs once from onCreate, and only when online. Nothing happens unless the phone, operator
     * and amount are all non-blank according to AppUtils2.isBlank. Numbers starting with 093 go to
     * checkFeeAndSubmit, or to login first. Other numbers go to submitTopUp. Exceptions are only
     * printed.
     */
    private void checkAndSubmit() {
        try {
            String phoneNumber = phoneNumberText.getText().toString();
            String operator = operatorText.getText().toString();
            if (!AppUtils2.isBlank(phoneNumber) && !AppUtils2.isBlank(operator) && !AppUtils2.isBlank(amount)) {
                phoneNumber = phoneNumberText.getText().toString();
                if (phoneNumber.startsWith("093")) {
                    if (AppUtils2.isLoggedIn())
                        checkFeeAndSubmit(phoneNumber);
                    else openLoginScreen();
                } else
                    submitTopUp();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 10003 is the login started by openLoginScreen. Whatever the result
            // code, the fee lookup is retried with the stored merchant number.
            case 10003:
                sessionExpired = false;
                String phone = AppPreferences.getInstance().get("topupoperatormerchantnumber", "");
                checkFeeAndSubmit(phone);
                break;
        }
    }

    /**
     * Reads the amount from topupamttemp, not from the amount field. A 093 number is rewritten to
     * 0095 form and queried as TOPUP without validation. Other numbers are queried as PAYTO only
     * when TopupUtils.validateTopupAmount accepts the number and amount; otherwise submitTopUp
     * runs instead. The signed FEELIMITKICKBACKINFO query carries the buildPaymentBundle values
     * and goes out through sendRequest.
     */
    public void checkFeeAndSubmit(String phoneNumber) {
        String amount = AppPreferences.getInstance().get("topupamttemp", "");
        String transType = "PAYTO";
        Boolean isMectelTopUp = false;

        if (phoneNumber.startsWith("093")) {
            phoneNumber = "0095" + phoneNumber.substring(1);
            transType = "TOPUP";
            isMectelTopUp = true;
        }
        if (isMectelTopUp)
            sendRequest(AppUtils2.buildSignedParams(ApiUrls.baseUrl + ";requesttype=FEELIMITKICKBACKINFO",
                    buildPaymentBundle(amount, "", transType, phoneNumber)));
        else {
            if (TopupUtils.validateTopupAmount(phoneNumber, amount))
                sendRequest(AppUtils2.buildSignedParams(ApiUrls.baseUrl + ";requesttype=FEELIMITKICKBACKINFO",
                        buildPaymentBundle(amount, "", transType, phoneNumber)));
            else
                submitTopUp();
        }
    }

    /**
     * Pays the stored merchant number through submitTopUpRequest, as a PAYTO with local type
     * TOPUP. Location starts at "0.0","0.0" with geocode "0". If reading the location throws after
     * latitude is set, the new latitude is kept with the default longitude. The remark is saved as
     * topupoperatormerchantcomment and then read back as the comment argument.
     */
    private void submitMerchantTopUp() {
        String latitude = "0.0", longitude = "0.0";
        String suggestedGeoCode = "0";
        try {
            String location = getLocationFromNetwork();
            latitude = location.substring(0, location.indexOf(","));
            longitude = location.substring(location.indexOf(",") + 1, location.length());
            suggestedGeoCode = getLACAndCID(this);
            ArrayList<Profile> profile = ProfileStore.getInstance(this).getProfiles();
            String township = "Unknown";
            try {
                String townshipCode = profile.get(0).getTownship();
                township = LocationRepository.getInstance().getTownShipDetails(townshipCode)[0];
            } catch (Exception e) {

            }
            if (township.equals("")) {
                township = "Unknown";
            }
            if (suggestedGeoCode == null) {
                suggestedGeoCode = "0";
            } else if (suggestedGeoCode.equals("")) {
                suggestedGeoCode = "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int cellID = 0;
        cellID = AppUtils2.getCellId(this);
        // -1 from getCellId is replaced by 1, as in the confirm handler.
        if (cellID == -1) cellID = 1;
        String topupPlanType = planTypeText.getText().toString();
        topupPlanType = topupPlanType.replace("-", "").replace(" ", "");
        String remark = "#OK-" + cellID + "-" + AppPreferences.getInstance().get("topupoperatortemp", "") + "-" +
                AppPreferences.getInstance().get("topupnumbertemp", "") + "-" + topupPlanType + "-na#";
        AppPreferences.getInstance().put("topupoperatormerchantcomment", remark);
        // Positional values: no transaction id, time or balance, result code "0", sendSMS true,
        // empty stations with direction false, kickback "0.0", bonus "0" and an empty promo code
        // id.
        submitTopUpRequest(AppPreferences.getInstance().get("MOBILENO", ""),
                "TOPUP", AppPreferences.getInstance().getPin(this), AppPreferences.getInstance().get("topupoperatormerchantnumber", ""),
                AppPreferences.getInstance().get("topupamttemp", ""), "PAYTO",
                "", "", "", latitude, longitude, suggestedGeoCode, "0",
                "", true, AppPreferences.getInstance().get("topupoperatormerchantcomment", ""), "",
                "", false, "", "0.0", "0", "");
    }

    /**
     * Assembles a Trans_SuccessTransaction from the given fields plus device, proximity and
     * cell-tower data, then posts it to serviceCode plus singleSuffix. resultCode must parse as an
     * int, or the build is abandoned. Any exception outside the cell-tower block re-enables the
     * button without a message and sends nothing. Loading is shown only after the body is
     * complete, so an early failure leaves no dialog to dismiss.
     */
    @SuppressLint({"WifiManagerLeak", "MissingPermission"})
    public void submitTopUpRequest(String mobileNumber, String localTransactionType, String pin, String destNumber,
                                   String amount, String transactionType, String transactionId, String transactionTime,
                                   String balance, String latitude, String longitude, String geocode,
                                   String resultCode, String resultDiscription, boolean sendSMS, String commnets,
                                   String starstion, String endstington, Boolean direction, String productCode, String kickback,
                                   String bonus, String promoCodeID) {

        try {
            Trans_SuccessTransaction successModel = new Trans_SuccessTransaction();

            successModel.lTransactions = new Trans_Transactions();
            successModel.lTransactions.setAmount(amount);
            successModel.lTransactions.setPromoCodeId(promoCodeID);
            successModel.lTransactions.setLocalTransactionType(localTransactionType);
            successModel.lTransactions.setPassword(pin);
            successModel.lTransactions.setBalance(balance);
            successModel.lTransactions.setDestination(destNumber);
            successModel.lTransactions.setMobileNumber(mobileNumber);
            successModel.lTransactions.setMode(true);
            successModel.lTransactions.setResultCode(Integer.parseInt(resultCode));
            successModel.lTransactions.setResultDescription(resultDiscription);
            successModel.lTransactions.setTransactionID(transactionId);
            successModel.lTransactions.setTransactionType(transactionType);
            successModel.lTransactions.setTransactionTime(transactionTime);
            successModel.lTransactions.setComments(commnets);
            successModel.lTransactions.setKickback(kickback);
            successModel.lTransactions.setBonus(bonus);

            // The kickback MSISDN is looked up from the stored operator name, not from the
            // destination.
            successModel.lTransactions.setKickBackMsisdn(TopupUtils.getOperatorNumber(AppPreferences.getInstance().get("topupoperatortemp", "")));
            successModel.lGeoLocation = new Trans_GeoLocations();
            successModel.lGeoLocation.setCellID(geocode);
            successModel.lGeoLocation.setLatitude(latitude);
            successModel.lGeoLocation.setLongitude(longitude);
            //special
            successModel.lTransactions.setSecureToken(AppPreferences.getInstance().get("token", ""));

            successModel.lProximity = new Trans_Proximity();
            if (lwifi != null) {
                successModel.lProximity.setWifiUsers(lwifi);
                successModel.lProximity.setmWifiDevice(lwifi.toString());
                String joinedWifi = TextUtils.join(", ", lwifi);
                successModel.lProximity.setmWifiDevice(joinedWifi);
            }
            if (lBlue != null) {
                successModel.lProximity.setBlueToothUsers(lBlue);
                String joinedWifi = TextUtils.join(", ", lBlue);
                successModel.lProximity.setmBltDevice(joinedWifi);
            }
            successModel.lProximity.setSelectionMode(!(TransactionType == 0));

            successModel.lExternalReference = new Trans_ExternalReference();
            // Station, direction and vendor fields are copied only when both stations are
            // non-empty. Otherwise the external reference stays at its defaults.
            if (!endstington.isEmpty() && !starstion.isEmpty()) {
                successModel.lExternalReference.setEndStation(endstington);
                successModel.lExternalReference.setStartStation(starstion);
                successModel.lExternalReference.setDirection(direction);
                successModel.lExternalReference.setVendorID(productCode);
            }
            successModel.TransactionsCellTower = new TransactionsCellTower();

            // Cell-tower and connection details are best effort. Any exception, for example from
            // an operator string shorter than three characters in substring, silently skips the
            // rest of this block while the transaction is still sent.
            try {
                TelephonyManager tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

                if (tel != null) {
                    String networkOperator = tel.getNetworkOperator();
                    // For "12345" the MNC is "45" and the MCC is "123", the same split as the 093
                    // path but without the length check.
                    successModel.TransactionsCellTower.setMnc(networkOperator.substring(3));
                    successModel.TransactionsCellTower.setMcc(networkOperator.substring(0, 3));
                    String networkType = "";
                    successModel.TransactionsCellTower.setSignalStrength(networkType);
                    int type = tel.getPhoneType();
                    // Here the GSM lookup has no location-permission check. A SecurityException or
                    // failed cast falls back to LAC "0".
                    if (tel.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                        try {
                            GsmCellLocation location1 = (GsmCellLocation) tel.getCellLocation();
                            successModel.TransactionsCellTower.setLac(location1.getLac() + "");
                        } catch (Exception e) {
                            successModel.TransactionsCellTower.setLac("0");
                        }

                    } else if (type == 2) {
                        CdmaCellLocation location2 = (CdmaCellLocation) tel.getCellLocation();
                        successModel.TransactionsCellTower.setLac(location2.getNetworkId() + "");
                    }

                }

                if (Connectivity.isConnectedWifi(getApplicationContext())) {
                    successModel.TransactionsCellTower.setConnectedwifiName(Connectivity.getWifiName(getApplicationContext()));
                } else {
                    successModel.TransactionsCellTower.setConnectedwifiName(Connectivity.getNetworkType(getApplicationContext()));
                }
                if (Connectivity.isConnectedWifi(getApplicationContext())) {
                    successModel.TransactionsCellTower.setNetworkType(Connectivity.rangeOfConnection(getApplicationContext()));
                } else {
                    successModel.TransactionsCellTower.setNetworkType(Connectivity.getNetworkType(getApplicationContext()));
                }
                successModel.TransactionsCellTower.setNetworkSpeed(Connectivity.rangeOfConnection(getApplicationContext()));
            } catch (Exception e) {

            }

            WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
            if (wifiManager != null) {
                successModel.TransactionsCellTower.setSsid(wifiManager.getConnectionInfo().getSSID());
                successModel.TransactionsCellTower.setMac(wifiManager.getConnectionInfo().getMacAddress());
            }

            String logJson = new Gson().toJson(successModel);

            // isBusy and successTransaction are set just before the send, so they describe this
            // request.
            showLoading();
            isBusy = true;
            successTransaction = successModel;
            TransactionApiClient apiClient = new TransactionApiClient(getApplicationContext(), this);
            apiClient.sendTransactionRetry(endpointPath, serviceCode + singleSuffix, successModel);

        } catch (Exception e) {
            confirmButton.setEnabled(true);
        }
    }

    /**
     * Handles a TransationModel from response code 10018 or from the 1041880 reply. A result code
     * other than "0" shows the server description and stops. Otherwise, after best-effort
     * analytics, the model is marked debit "Dr", saved through saveTransaction and as a row
     * through insertTransaction, and the last top-up number and amount are stored.
     * TransactionSucessFull then opens with the model, name, cashback text and plan type, and this
     * screen finishes.
     */
    public void handleTransactionResult(final TransationModel model) {
        try {
            if (!model.getResultcode().equals("0")) {
                AppUtils2.showIconAlert(this, model.getDescripton(), R.drawable.flat_icon_other_number);
                return;
            }
            // TOPUP_TYPE values 23 and 24 pick which analytics event is logged. Any other value
            // logs none here.
            int transType = AppPreferences.getInstance().get("TOPUP_TYPE", 0);
            if (transType == 23) {
                AnalyticsLogger.logEvent(AppConstants2.TopUpMyNumberSuccess, AppPreferences.getInstance().get("names", ""),
                        AppPreferences.getInstance().get("MOBILENO", ""), AppPreferences.getInstance().get("topupoperatortemp", ""),
                        amount, planType, phoneNumberText.getText().toString());
            } else if (transType == 24) {
                AnalyticsLogger.logEvent(AppConstants2.TopUpOtherNumberSuccess, AppPreferences.getInstance().get("names", ""),
                        AppPreferences.getInstance().get("MOBILENO", ""), AppPreferences.getInstance().get("topupoperatortemp", ""),
                        amount, planType, phoneNumberText.getText().toString());
            }
            if (AppPreferences.getInstance().get("topupoperatortemp", "").equals("Mectel")) {
                AnalyticsLogger.logEvent(AppConstants2.MectelSuccess, AppPreferences.getInstance().get("names", ""),
                        AppPreferences.getInstance().get("MOBILENO", ""), AppPreferences.getInstance().get("topupoperatortemp", ""),
                        amount, planType, phoneNumberText.getText().toString());
            }
        } catch (Exception e) {
            // An exception in this block only re-enables the button, and the saving below still
            // runs.
            confirmButton.setEnabled(true);
        }

        model.setIsCredit("Dr");
        DbHelper.getInstance().saveTransaction(model);

        lastTransaction = model;

        AppPreferences.getInstance().put("topupnumber", AppPreferences.getInstance().get("topupnumbertemp", ""));
        AppPreferences.getInstance().put("topupamt", model.getAmount());
        String dateTime = "" + AppUtils2.getLocalDate();
        AppPreferences.getInstance().put("duration", dateTime);
        String comment = model.getComments();
        Log.d("Comment----", comment);
        // Restores the "#OK" prefix that the 093 path encoded as "OOK", so the contains check
        // below matches either form.
        comment = comment.replace("OOK", "#OK");

        String operatorRef = "";
        // Index 2 of the '-' split is the operator part of the remark, so
        // "#OK-5-X-0912-TopUpPlan-na#" gives "X". The split uses the raw comment, and the "OOK"
        // form has the same positions.
        if (comment.length() >= 4 && comment.contains("#OK-")) {
            String[] splitReponse = model.getComments().split("-");
            operatorRef = splitReponse[2];
        }
        String kickbackText = "";
        // An empty kickback is stored as "0.0" and an empty loyalty value as "0", so the database
        // row never holds blanks for them.
        if (model.getReceivedKickback().equals("") || model.getReceivedKickback().length() == 0) {
            kickbackText = "0.0";
        } else {
            kickbackText = model.getReceivedKickback();
        }
        String loyaltyText = "";
        if (model.getLoyalty_ponits().equals("") || model.getLoyalty_ponits().length() == 0) {
            loyaltyText = "0";
        } else {
            loyaltyText = model.getLoyalty_ponits();
        }

        // This local planType shadows the field. The row gets the displayed label, while the
        // extras below use this.planType from the Intent.
        String planType = planTypeText.getText().toString();
        String name = nameText.getText().toString();
        Double amount1 = Double.parseDouble(model.getAmount());
        DbHelper.getInstance().insertTransaction(model.getSource(), model.getDestination(), amount1, model.getDate(), AppPreferences.getInstance().get("topupnumbertemp", ""),
                "+95", operatorRef, model.getOperator(), kickbackText, loyaltyText, planType, dateFormatter.format(model.getmTranscationDate(), DateFormatter.DateFormatType.OUTPUT_D_MMM_YYYY),
                model.getBalance(), model.getTransatId(), dateFormatter.format(model.getmTranscationDate(), DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD), dateFormatter.formatDate(model.getmTranscationDate()),
                dateFormatter.formatTime(model.getmTranscationDate()), dateFormatter.formatDay(model.getmTranscationDate()), name, "Success");
        if (planTypeText.getText().toString().equals("Data Plan")) {
            AppPreferences.getInstance().put("topupDatapack_Size", dataSize);
        } else {
            AppPreferences.getInstance().put("topupDatapack_Size", "");
        }

        AppPreferences.getInstance().put("LASTTRANSACTION", false);
        TRANSCATON_TYPE = "TOPUP";
        TRANSCATON_TOPUPTYPE = this.planType;
        lastTransaction.setMerchantName(name);
        // Only this success path bumps the recharge counter.
        incrementRechargeCount();
        Intent intent = new Intent(this, TransactionSucessFull.class);
        intent.putExtra("MODEL", lastTransaction);
        intent.putExtra("IS_COMMENT", true);
        intent.putExtra("TYPE_ID", AppPreferences.getInstance().get("TOPUP_TYPE", 0));
        intent.putExtra("NAME", name);
        // The cashback row text without its " MMK" suffix, so "50.00 MMK" gives "50.00". It is "0"
        // when no kickback was found.
        intent.putExtra("KickBACK", cashbackText.getText().toString().replace(" MMK", ""));
        intent.putExtra("PlanType", this.planType);
        // Payment-request ids are forwarded only when both extras came in with this screen.
        if (getIntent().hasExtra("RequestId") && getIntent().hasExtra("IsPaymentRequest")) {
            intent.putExtra("RequestId", getIntent().getStringExtra("RequestId"));
            intent.putExtra("IsPaymentRequest", getIntent().getBooleanExtra("IsPaymentRequest", false));
        }
        startActivity(intent);
        finish();
    }

    /**
     * Adds one to validate_recharge_count, starting from 0 when it was never set.
     */
    private void incrementRechargeCount() {
        int iCount = AppPreferences.getInstance().get("validate_recharge_count", 0);
        iCount++;
        AppPreferences.getInstance().put("validate_recharge_count", iCount);
    }

    /**
     * Uses the shared AppUtils2 progress dialog, so hideLoading dismisses whichever dialog is
     * current.
     */
    private void showLoading() {
        AppUtils2.showProgressDialog(this, getResources().getString(R.string.loading_msg), false);
    }

    private void hideLoading() {
        AppUtils2.dismissProgressDialog();
    }

    /**
     * The fourth argument, transPassword, is stored as the destination. The PIN, secure token and
     * agent code are read from AppPreferences.
     */
    public Bundle buildPaymentBundle(String amount1, String mobileNo, String transtionType, String transPassword) {
        Bundle bundle = new Bundle();
        bundle.putString("amount", amount1);
        bundle.putString("pin", AppPreferences.getInstance().getPin(this));
        bundle.putString("securetoken", AppPreferences.getInstance().get("token", ""));
        bundle.putString("transtype", transtionType);
        bundle.putString("destination", transPassword);
        bundle.putString("agentcode", AppPreferences.getInstance().get("MOBILENO", ""));
        return bundle;
    }

    /**
     * Callback triggered when a network request succeeds.
     * Handles responses from the API for various request types.
     *
     * @param reqType Request ID indicating the type of API call.
     * @param dto     Data returned from the server.
     */
    @Override
    public <T> void requestSuccess(int reqType, T dto) {
        // Replies are ignored when AppUtils2.isAppRunning reports false. Otherwise the confirm
        // button is re-enabled for every code before dispatch.
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            confirmButton.setEnabled(true);
            switch (reqType) {
                case 10018: {
                    hideLoading();
                    MectelTopup obj = (MectelTopup) dto;
                    if (obj.response.getResultcode().equals("0")) {

                    }
                }
                break;
                case 10008: {
                    hideLoading();
                    // Code "200" passes the Data JSON to findMerchantNumber. Only the exact
                    // message "Mobile Number is not valid" triggers the wrong-number alert, and
                    // other failures show nothing.
                    CommomResponse merchantNumber = (CommomResponse) dto;
                    String code = merchantNumber.getCode();
                    String msg = merchantNumber.getMsg();
                    if (code.equals("200")) {
                        findMerchantNumber(merchantNumber.getData());
                    } else if (msg.equals("Mobile Number is not valid")) {
                        showAlert(getResources().getString(R.string.str_incorret_number));
                    }
                }
                break;
                case 1006: {
                    hideLoading();
                    feeKickbackDto = (FeeLimitKickbackDto) dto;

                    // A result of "0" fills the cashback row. The kickback is rounded half-even to
                    // two places, so "12.345" becomes 12.34 and "12.355" becomes 12.36. The row is
                    // hidden if the formatted text is "0", and a value containing "Kick-Back"
                    // counts as no cashback.
                    if (feeKickbackDto.response.getResultcode().equals("0")) {
                        if (!feeKickbackDto.response.getKickback().contains("Kick-Back")) {
                            try {
                                BigDecimal b1 = new BigDecimal(feeKickbackDto.response.getKickback()).setScale(2, BigDecimal.ROUND_HALF_EVEN);
                                SpannableString kickback = AppUtils2.formatAmountPlain(b1 + "", getApplicationContext());
                                if (kickback.toString().equals("0")) {
                                    cashbackLayout.setVisibility(View.GONE);
                                }
                                cashbackText.setText(kickback + " MMK");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            cashbackText.setText("0");
                            cashbackLayout.setVisibility(View.GONE);
                        }
                    } else if (feeKickbackDto.response.getResultcode().equals("929")) {
                        AppPreferences.getInstance().put("token", "");
                        showMessageDialog(feeKickbackDto.response.getResultdescription());
                    } else if (feeKickbackDto.response.getResultcode().equals("930")) {
                        AppPreferences.getInstance().put("token", "");
                        showMessageDialog(getResources().getString(R.string.seesionalert1));
                    } else {
                        // Any other result code hides the cashback row and sets its text to "0".
                        cashbackText.setText("0");
                        cashbackLayout.setVisibility(View.GONE);
                    }
                }
                break;
                case 75: {
                    hideLoading();
                    CommomResponse promoCode = (CommomResponse) dto;
                    String code = promoCode.getCode();
                    String msg = promoCode.getMsg();

                    // Code "200" with Data "true" submits the promo top-up. "200" with any other
                    // Data marks the promotion not applied and alerts. Other codes show the server
                    // message.
                    if (code.equals("200")) {
                        if (promoCode.getData().equals("true")) {
                            submitPromoTopUp();
                        } else {
                            promoApplied = false;
                            showAlert(getResources().getString(R.string.invaild_promo));
                        }
                    } else {
                        showAlert(msg);
                    }
                }
                break;
            }
        }
    }

    /**
     * Callback triggered when a network request fails.
     *
     * @param reqType Request ID of the failed API call.
     * @param dto     Data returned with the failure.
     */
    @Override
    public <T> void requestFailure(int reqType, T dto) {
        // Failures only restore the button and hide loading. No message is shown.
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            confirmButton.setEnabled(true);
            hideLoading();
        }
    }

    /**
     * Callback triggered when a network request succeeds.
     * Handles responses from the API for various request types.
     *
     * @param postionId   Request ID indicating the type of API call.
     * @param requestType Request type of the API call.
     * @param requestData Data returned from the server.
     */
    @Override
    public <T> void requestSuccess(int postionId, int requestType, String requestData) {
        // Handles raw-string replies by position id. 1041880 expects a JSON array and 143322210 a
        // single JSON object. Any other id only re-enables the button, and both handled cases
        // return before that line.
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            boolean isFalseTransaction = false;
            switch (postionId) {
                case 1041880: {
                    hideLoading();
                    if (requestData != null) {
                        if (!requestData.equals("")) {
                            try {
                                JSONArray jsonAray = new JSONArray(requestData);
                                // Entries without Data are skipped. The first "200" entry with
                                // non-empty Data has its quotes removed, is parsed into a
                                // TransationModel and ends the method through
                                // handleTransactionResult. Each non-200 entry shows its message
                                // and the loop continues, so several alerts can stack.
                                for (int i = 0; i < jsonAray.length(); i++) {
                                    JSONObject jsonObject = jsonAray.getJSONObject(i);
                                    if (jsonObject.has("Data")) {
                                        String data = jsonObject.getString("Data");
                                        String code = jsonObject.getString("Code");
                                        String msg = jsonObject.getString("Msg");
                                        if (code.equals("200")) {
                                            if (data != null) {
                                                if (!data.equals("")) {
                                                    data = data.replace("\"", "");
                                                    TransationModel model = new TransationModel(data);
                                                    handleTransactionResult(model);
                                                    return;
                                                }
                                            }
                                        } else {
                                            confirmButton.setEnabled(true);
                                            showAlert(msg);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                confirmButton.setEnabled(true);
                            }
                        }
                    }
                    return;
                }
                case 143322210: {
                    hideLoading();
                    // The stored promotion keys are cleared whatever the reply, so the next
                    // confirm tap no longer takes the promotion path.
                    AppPreferences.getInstance().put("promoCode", "");
                    AppPreferences.getInstance().put("promoCodeID", "");
                    AppPreferences.getInstance().put("pCODETYPE", "");
                    AppPreferences.getInstance().put("promodestination", "");
                    AppPreferences.getInstance().put("TOPUP_PROMOCODE", "");
                    try {
                        JSONObject jsonObject = new JSONObject(requestData);
                        String strResultDescription = "";
                        int iCode = jsonObject.getInt("Code");
                        String strMsg = jsonObject.getString("Msg");
                        // Code 200 counts as success only when the embedded model has result "0"
                        // and type PAYTO. Anything else is toasted and logged as a false
                        // transaction.
                        if (iCode == 200) {
                            String data = jsonObject.getString("Data").replace("\"", "");
                            TransationModel model = new TransationModel(data);
                            if (model.getResultcode().equals("0") && model.getTrnastionType().equals("PAYTO"))
                                handleTransactionSuccess(model);
                            else {
                                confirmButton.setEnabled(true);
                                showToast(strMsg);
                                isFalseTransaction = true;
                            }
                        } else if (iCode == 500) {
                            try {
                                String dataStr = jsonObject.getString("Data");
                                if (!"".equals(dataStr)) {
                                    String data = dataStr.replace("\"", "");
                                    TransationModel model = new TransationModel(data);
                                    if (model.getResultcode().equals("0") && model.getTrnastionType().equals("PAYTO")) {
                                        handleTransactionSuccess(model);
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                            }
                            confirmButton.setEnabled(true);
                            showToast(strMsg);
                            isFalseTransaction = true;
                        } else {
                            // Codes 930 and 929 both show the session alert. Unlike the fee reply,
                            // the token is not cleared here until OK is pressed.
                            if (iCode == 930) {
                                confirmButton.setEnabled(true);
                                strResultDescription = getResources().getString(R.string.seesionalert1);
                                showMessageDialog(strResultDescription);
                                isFalseTransaction = true;
                            } else if (iCode == 929) {
                                confirmButton.setEnabled(true);
                                showMessageDialog(getResources().getString(R.string.seesionalert1));
                                isFalseTransaction = true;
                            } else {
                                confirmButton.setEnabled(true);
                                showToast(strMsg);
                                isFalseTransaction = true;
                            }
                        }
                        // Every failed outcome reports the sent body and the parsed reply through
                        // logTransaction.
                        if (isFalseTransaction) {
                            JSONObject jsonObject1 = new JSONObject(requestData);
                            logTransaction(successTransaction, jsonObject1, "");
                        }
                    } catch (Exception e) {
                        confirmButton.setEnabled(true);
                        e.printStackTrace();
                    }
                }
                return;
            }
            confirmButton.setEnabled(true);
        }
    }

    /**
     * Handles a successful top-up transaction and processes its details.
     *
     * @param model Transaction details.
     */
    private void handleTransactionSuccess(final TransationModel model) {

     // Analytics failures are swallowed, so logging can never block saving the transaction.
     try {
         int transType = AppPreferences.getInstance().get("TOPUP_TYPE", 0);

         if (transType == 23) {
             AnalyticsLogger.logEvent(AppConstants2.TopUpMyNumberSuccess, AppPreferences.getInstance().get("names", ""),
                     AppPreferences.getInstance().get("MOBILENO", ""), AppPreferences.getInstance().get("topupoperatortemp", ""),
                     amount, planType, phoneNumberText.getText().toString());
         } else if (transType == 24) {
             AnalyticsLogger.logEvent(AppConstants2.TopUpOtherNumberSuccess, AppPreferences.getInstance().get("names", ""),
                     AppPreferences.getInstance().get("MOBILENO", ""), AppPreferences.getInstance().get("topupoperatortemp", ""),
                     amount, planType, phoneNumberText.getText().toString());
         } else if (transType == 34) {
             AnalyticsLogger.logEvent(AppConstants2.AutoTopUpSuccess, AppPreferences.getInstance().get("names", ""),
                     AppPreferences.getInstance().get("MOBILENO", ""), AppPreferences.getInstance().get("topupoperatortemp", ""),
                     amount, planType, phoneNumberText.getText().toString());
         }
         if (AppPreferences.getInstance().get("topupoperatortemp", "").equals("Ooredoo")) {
             AnalyticsLogger.logEvent(AppConstants2.OoredooSuccess, AppPreferences.getInstance().get("names", ""),
                     AppPreferences.getInstance().get("MOBILENO", ""), AppPreferences.getInstance().get("topupoperatortemp", ""),
                     amount, planType, phoneNumberText.getText().toString());
         } else if (AppPreferences.getInstance().get("topupoperatortemp", "").equals("Mpt")) {
             AnalyticsLogger.logEvent(AppConstants2.MptSuccess, AppPreferences.getInstance().get("names", ""),
                     AppPreferences.getInstance().get("MOBILENO", ""), AppPreferences.getInstance().get("topupoperatortemp", ""),
                     amount, planType, phoneNumberText.getText().toString());
         } else if (AppPreferences.getInstance().get("topupoperatortemp", "").equals("Telenor")) {
             AnalyticsLogger.logEvent(AppConstants2.TelenorSuccess, AppPreferences.getInstance().get("names", ""),
                     AppPreferences.getInstance().get("MOBILENO", ""), AppPreferences.getInstance().get("topupoperatortemp", ""),
                     amount, planType, phoneNumberText.getText().toString());
         }
     }catch (Exception e){

     }

        model.setIsCredit("Dr");
        DbHelper.getInstance().saveTransaction(model);

        lastTransaction = model;

        AppPreferences.getInstance().put("topupnumber", AppPreferences.getInstance().get("topupnumbertemp", ""));
        AppPreferences.getInstance().put("topupamt", model.getAmount());
        String dateTime = "" + AppUtils2.getLocalDate();
        AppPreferences.getInstance().put("duration", dateTime);
        String comment = model.getComments();
        Log.d("Comment----", comment);
        String operatorRef = "";
        // The comment is split as stored, with no "OOK" conversion. Index 2 is the operator part
        // of an "#OK-" remark.
        if (comment.length() >= 4 && comment.contains("#OK-")) {
            String[] splitReponse = model.getComments().split("-");
            operatorRef = splitReponse[2];
        }
        String kickbackText = "";
        Log.d("Log Kickback", model.getReceivedKickback());
        Log.d("Log Loyalty", model.getLoyalty_ponits());

        if (model.getReceivedKickback().equals("") || model.getReceivedKickback().length() == 0) {
            Log.d("Enter IF:Kickback", model.getReceivedKickback());
            kickbackText = "0.0";
        } else {
            Log.d("Enter Else:Kickback", model.getReceivedKickback());
            kickbackText = model.getReceivedKickback();
        }
        String loyaltyText = "";
        if (model.getLoyalty_ponits().equals("") || model.getLoyalty_ponits().length() == 0) {
            Log.d("Enter IF:Loyalty", model.getLoyalty_ponits());
            loyaltyText = "0";
        } else {
            Log.d("Enter Else:Loyalty", model.getLoyalty_ponits());
            loyaltyText = model.getLoyalty_ponits();
        }

        String planType = planTypeText.getText().toString();
        String name = nameText.getText().toString();
        Double amount1 = Double.parseDouble(model.getAmount());
        if (planTypeText.getText().toString().equals("Data Plan")) {
            AppPreferences.getInstance().put("topupDatapack_Size", dataSize);
            // Only data plans also record the cleaned amount alongside the pack size.
            AppPreferences.getInstance().put("topupamtDatapack_Size", amount);
        } else {
            AppPreferences.getInstance().put("topupDatapack_Size", "");
        }
        DbHelper.getInstance().insertTransaction(model.getSource(), model.getDestination(), amount1, model.getDate(), AppPreferences.getInstance().get("topupnumbertemp", ""),
                "+95", operatorRef, model.getOperator(), kickbackText, loyaltyText, planType, dateFormatter.format(model.getmTranscationDate(), DateFormatter.DateFormatType.OUTPUT_D_MMM_YYYY),
                model.getBalance(), model.getTransatId(), dateFormatter.format(model.getmTranscationDate(), DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD), dateFormatter.formatDate(model.getmTranscationDate()), dateFormatter.formatTime(model.getmTranscationDate()), dateFormatter.formatDay(model.getmTranscationDate()),
                name, "Success");

        AppPreferences.getInstance().put("LASTTRANSACTION", false);
        pendingType = "";
        TRANSCATON_TYPE = "TOPUP";
        TRANSCATON_TOPUPTYPE = this.planType;
        Log.e("Log PlanType_ok--", this.planType);
        TRANSCATON_TOPUPNO = phoneNumberText.getText().toString();
        Log.e("Log", "I am calling showing dialog");
        isBusy = false;
        Intent intent = new Intent(this, TransactionSucessFull.class);
        intent.putExtra("MODEL", lastTransaction);
        intent.putExtra("IS_COMMENT", true);
        intent.putExtra("TYPE_ID", AppPreferences.getInstance().get("TOPUP_TYPE", 0));
        // The name comes from topupnametemp, which onCreate set to the extra or the unknown text.
        intent.putExtra("NAME", AppPreferences.getInstance().get("topupnametemp", ""));
        intent.putExtra("KickBACK", cashbackText.getText().toString().replace(" MMK", ""));
        intent.putExtra("PlanType", this.planType);
        if (getIntent().hasExtra("RequestId") && getIntent().hasExtra("IsPaymentRequest")) {
            intent.putExtra("RequestId", getIntent().getStringExtra("RequestId"));
            intent.putExtra("IsPaymentRequest", getIntent().getBooleanExtra("IsPaymentRequest", false));
        }
        startActivity(intent);
        finish();
    }

    /**
     * Serializes the sent transaction and the reply with Gson, using an empty string for either
     * one when it is null. Both go to ApiJsonHelper.sendErrorReport with the extra data string and
     * the "TopUp" tag.
     */
    private void logTransaction(Trans_SuccessTransaction success, JSONObject response, String data) {
        String mdata = "";
        String mResponse = "";
        if (success != null) {
            mdata = new Gson().toJson(success);
        }
        if (response != null) {
            mResponse = new Gson().toJson(response);
        }
        ApiJsonHelper.sendErrorReport(mdata, mResponse, data, "TopUp");
    }

    /**
     * Callback triggered when a network request fails.
     *
     * @param reqType  Request ID of the failed API call.
     * @param subCode  Request type of the failed API call.
     * @param errorMsg Error message received.
     */
    @Override
    public <T> void requestFailure(int reqType, int subCode, String errorMsg) {
        // Same recovery as the two-argument failure callback: restore the button and hide loading,
        // with no message.
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            confirmButton.setEnabled(true);
            hideLoading();
        }
    }

    /**
     * Callback triggered when a network request cannot reach the server.
     *
     * @param postionId Request ID of the API call.
     */
    @Override
    public void requestInternetIssue(int postionId) {
        // Unlike the other failures, a connectivity problem also shows the generic error toast.
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            hideLoading();
            confirmButton.setEnabled(true);
            showToast(R.string.opps_msg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recreated when null, matching the nulling in onDestroy.
        if (dateFormatter == null)
            dateFormatter = new DateFormatter();
        // The receiver is registered on every resume, and a session that expired while paused
        // shows its alert again here.
        registerReceiver(sessionReceiver, new IntentFilter("OKdollar_Session"));
        if (sessionExpired) {
            showMessageDialog(getResources().getString(R.string.seesionalert1));
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration made in onResume.
        unregisterReceiver(sessionReceiver);
    }

    @Override
    public void onStop() {
        try {
            // The receiver is normally already unregistered by onPause, and the
            // IllegalArgumentException from a second unregister is swallowed.
            unregisterReceiver(sessionReceiver);
        } catch (Exception e) {

        }
        super.onStop();
    }

    /**
     * Non-cancellable alert with one button and no title. OK clears the token and opens login for
     * request 10003, whose return retries the fee lookup in onActivityResult.
     */
    public void showMessageDialog(String message) {

        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        CustomTextView text = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);
        CustomButton ok =
                (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomButton cancel =
                (CustomButton) dialog.findViewById(R.id.tv_cancel);
        cancel.setVisibility(View.GONE);
        LinearLayout mLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);
        text.setText(message);
        text.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        dialog.setCancelable(false);
        ImageView imgAlert1 = (ImageView) dialog.findViewById(R.id.alert);
        imgAlert1.setImageResource(R.drawable.flat_icon_other_number);
        // When the message contains the personal-account text, OK is hidden as well as Cancel, so
        // Back closes the dialog.
        if (message.contains(getString(R.string.personal_account_text))) {
            dialog.setCancelable(true);
            ok.setVisibility(View.GONE);
            text.setTextColor(getResources().getColor(R.color.white));
            mLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AppPreferences.getInstance().put("token", "");
                openLoginScreen();
            }

        });
        dialog.show();
    }

    /**
     * Shows one dashboard ad picked by NewHomeScreen.advertisementIndex. The shared index is reset
     * to 0 when out of range, so index 3 with three ads becomes 0. With no ads nothing loads, and
     * screens 850 pixels tall or less never load the image.
     */
    public void loadAds() {

        DbHelper d = DbHelper.getInstance();
        adList = d.getAdvertisementsByPosition("dashboard");

        adImagePaths = new ArrayList<String>();

        int arraySize = adList.size();

        // reset the index when it is out of range
        if (NewHomeScreen.advertisementIndex >= arraySize) {
            NewHomeScreen.advertisementIndex = 0;
        }

        if (arraySize >= 1) {
            String imagePath = adList.get(NewHomeScreen.advertisementIndex).getImagePath();
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels;
            // Glide loads it as a bitmap with a 10% thumbnail first, caches both source and result
            // on disk, and shows the placeholder while loading.
            if (height > 850)
                Glide.with(this).asBitmap().load(imagePath).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ads_designer_water).into(adImage);

        }
    }

    /**
     * Posts the promotion check with the stored promoCodeID and the amount already cleaned by the
     * confirm handler. The SIM id and customer id come from DbHelper, and OSType "0" and OTP "1"
     * are fixed.
     */
    private void requestPromoCode() {
        HashMap<String, String> loginPojo = new HashMap<String, String>();
        loginPojo.put("MobileNumber", AppPreferences.getInstance().get("MOBILENO", ""));
        loginPojo.put("Simid", DbHelper.getInstance().getSimId());
        loginPojo.put("MSID", DbHelper.getInstance().getCustomerId());
        loginPojo.put("OSType", "0");
        loginPojo.put("OTP", "1");
        loginPojo.put("PromotionId", AppPreferences.getInstance().get("promoCodeID", ""));
        loginPojo.put("TransAmount", amount);

        Log.e("Promotion", "Query=" + loginPojo.toString());

        NetworkRequestSender entity = new NetworkRequestSender(this, this);
        entity.postHashMapCode75(loginPojo);
    }

    /**
     * Works like submitMerchantTopUp, but takes its location from AppUtils2.getLatLong and
     * getCellLocationId, and passes promoCode as the promo code id. The comment gains "-promo-"
     * with the code joined straight to "na#", so code ABC ends in "-TopUpPlan-promo-ABCna#".
     */
    public void submitPromoTopUp() {
        String geoLatitude, geoLongitude, cellLocationId;
        int cellID_Number = 0;
        String location = AppUtils2.getLatLong(this);
        geoLatitude = location.substring(0, location.indexOf(","));
        geoLongitude = location.substring(location.indexOf(",") + 1, location.length());
        cellLocationId = AppUtils2.getCellLocationId(this);
        try {
            // If getCellId throws, the cell number stays 0; a -1 result becomes 1.
            cellID_Number = AppUtils2.getCellId(this);
            if (cellID_Number == -1) cellID_Number = 1;
        } catch (Exception e) {
        }

        String topupPlanType = planTypeText.getText().toString();
        topupPlanType = topupPlanType.replace("-", "").replace(" ", "");
        String comment = "#OK-" + cellID_Number + "-" + AppPreferences.getInstance().get("topupoperatortemp", "") +
                "-" + AppPreferences.getInstance().get("topupnumbertemp", "") + "-" + topupPlanType + "-promo" + "-" +
                AppPreferences.getInstance().get("promoCode", "") + "na#";

        AppPreferences.getInstance().put("topupoperatormerchantcomment", comment);

        submitTopUpRequest(AppPreferences.getInstance().get("MOBILENO", ""),
                "TOPUP", AppPreferences.getInstance().getPin(this), AppPreferences.getInstance().get("topupoperatormerchantnumber", ""),
                AppPreferences.getInstance().get("topupamttemp", ""), "PAYTO",
                "", "", "", geoLatitude, geoLongitude, cellLocationId, "0",
                "", true, comment, "", "", false, "", "0.0", "0", AppPreferences.getInstance().get("promoCode", ""));
    }

    /**
     * Starts OKLoginActivity for request 10003 with the top-up marker, the country-coded mobile
     * number, the stored code and SECURELOGIN 2. onActivityResult retries the fee lookup when it
     * returns.
     */
    public void openLoginScreen() {
        String isRegister = AppPreferences.getInstance().get("false", "");
        Intent intent = new Intent(this, OKLoginActivity.class);
        intent.putExtra(AppConstants2.EmptyText, AppConstants2.Topup);
        intent.putExtra("mobileNo", AppPreferences.getInstance().get("MOBILENO_CC", ""));
        intent.putExtra("Code", AppPreferences.getInstance().getCode(this));
        intent.putExtra("SECURELOGIN", 2);
        startActivityForResult(intent, 10003);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the signal-strength listener attached in onCreate.
        telephonyManager.listen(connectivity, PhoneStateListener.LISTEN_NONE);
        dateFormatter = null;
    }
}
