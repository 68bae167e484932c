/*
 * Lets the user pick a top-up offer or type a custom amount for a phone number, then passes the
 * chosen amount to a confirmation screen. onCreateView reads the number, operator, mode and
 * promotion ids from static fields of Topup_Plan_Activity, wires the views and sends a network
 * request for offers. requestSuccess parses the reply into offers, and showOffers sorts them and
 * takes the allowed amount range from the smallest and largest offer. Typed amounts pass through
 * validateAmount, while offer taps pass through onOfferSelected and an optional cashback dialog.
 * Every path ends in proceedToConfirmation, which checks the balance, TopupUtils.shouldAllowTopup
 * and login before starting New_Topup_Confirmation, so the shared amount field must be set before
 * it runs.
 */
package com.melvivia.digitalkyats.TopUp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.melvivia.digitalkyats.DialogHelper.CommonDialogs;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopupMultiple.CashbackDialog;
import com.melvivia.digitalkyats.TopupMultiple.Model.TopupCustomJsonData;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.model.TopupOfferModel;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ApiJsonHelper;
import garteto.ApiUrls;
import garteto.DialogRequest;
import garteto.MessageProgressDialog;
import garteto.NetworkRequestSender;
import garteto.RequestCallback;
import garteto.AutoTopupOfferAdapter;
import garteto.TopupUtils;

/**
 * Acts as its own network callback, offer-click listener and cashback listener, so every
 * asynchronous result comes back to this instance and updates its fields directly.
 */
public class Auto_Topup_Tab_Topup_fragment extends Fragment implements CashbackDialog.CashbackSelectListener, AutoTopupOfferAdapter.OfferClickListener, RequestCallback, ApiUrls {

    public static String logTag = "Auto_Topup_Tab_Topup_fragment";
    CustomEdittext amountField;
    CustomTextView amountDummyField;
    public CustomTextView autoPaymentText;
    public RelativeLayout topupHintLayout;
    /**
     * Promotion ids copied from the plan activity; when the code id is "None",
     * proceedToConfirmation sends "None" for both extras instead of these values.
     */
    public String promotionId = "";
    public String promotionCodeId = "";
    public Boolean refreshOffers = false;
    /**
     * Set when a pull-to-refresh starts; showOffers and stopRefresh then also stop the swipe
     * spinner.
     */
    public Boolean refreshingList = false;
    /**
     * While true, sendTopupRequest opens no modal loading dialog and requestSuccess leaves
     * dismissal to showOffers, because the swipe spinner shows progress instead.
     */
    public Boolean refreshLoading = false;
    /**
     * Request type sent with every offer query.
     */
    public String topupType = "Topup";
    SwipeRefreshLayout swipeRefreshLayout;
    CustomTextView noMsgText;
    ListView topupListView;
    LinearLayout bottomAmountLayout;
    /**
     * Bounds for typed amounts; they start at 1000 and 50000 and are replaced by the lowest and
     * highest offer amounts once a non-empty offer list loads.
     */
    private int minAmount = 1000, maxAmount = 50000;
    String amountSource = "";
    String topupMode = "";
    /**
     * amount is a plain digit string written by validateAmount or onOfferSelected and read by
     * proceedToConfirmation; the other two come from the plan activity.
     */
    String phoneNo, amount = "", operator;
    String amountText = "";
    CustomTextView topupButton;
    Activity activity;
    String planName;
    Gson gson;
    /**
     * Cashback option forwarded as an extra; 0 means none, and it is reset on every path that does
     * not go through the cashback dialog and on resume.
     */
    private int cashBackType = 0;
    private String cashBackMsg = "";
    private MessageProgressDialog loadingDialog;
    /**
     * Result of TopupUtils.shouldAllowTopup for the current amount and number; when false the user
     * gets a message instead of the confirmation screen.
     */
    private boolean canTopUp;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View rootview = inflater.inflate(R.layout.autotopup_topup_tabtopup, container, false);
        // Reset to OFF each time the view is built; it is switched to ON only just before
        // AutoRechargeActivity is launched.
        AppPreferences.getInstance().put("ACCESSABILITY_STATUS", "OFF");
        activity = getActivity();
        gson = new Gson();
        topupListView = (ListView) rootview.findViewById(R.id.newtopuptab1_Listview);
        noMsgText = (CustomTextView) rootview.findViewById(R.id.newtopuptab1_no_msgId);
        swipeRefreshLayout = (SwipeRefreshLayout) rootview.findViewById(R.id.topup_amt_swipe_refresh_layout);
        topupHintLayout = (RelativeLayout) rootview.findViewById(R.id.relative_layout_txt);
        topupHintLayout.setVisibility(View.GONE);
        autoPaymentText = (CustomTextView) rootview.findViewById(R.id.auto_payment_topup_txt);
        bottomAmountLayout = (LinearLayout) rootview.findViewById(R.id.bottom_linear_amt_layout);
        amountField = (CustomEdittext) rootview.findViewById(R.id.topup_amt_fieldId);
        try {
            // Shrinks the amount text for a non-English UI on one device brand; any exception here
            // is swallowed so it cannot stop view setup.
            if (!AppPreferences.getInstance().get("lang", "en").equalsIgnoreCase("en") && AppUtils2.getDeviceBrand().equalsIgnoreCase("huawei"))
                amountField.setTextSize(14);
        } catch (Exception e) {
        }
        // amountText keeps the field's text without grouping commas; the layout listener below
        // refreshes it whenever the keyboard closes.
        amountText = amountField.getText().toString();
        amountText = amountText.replace(",", "");
        topupButton = (CustomTextView) rootview.findViewById(R.id.topup_amt_btnId);
        amountDummyField = (CustomTextView) rootview.findViewById(R.id.topup_amt_fieldId_dummy);
        amountDummyField.setTextColor(getResources().getColor(R.color.white));
        final TextView tt = (TextView) rootview.findViewById(R.id.tt);
        // These come from static fields of Topup_Plan_Activity, which must be set before this view
        // is built; topupMode, operator and promotionCodeId are later called with equals and so
        // must not be null.
        topupMode = Topup_Plan_Activity.topupType;
        phoneNo = Topup_Plan_Activity.phoneNumber;
        operator = Topup_Plan_Activity.operatorName;
        planName = Topup_Plan_Activity.contactName;
        promotionId = Topup_Plan_Activity.promotionId;
        promotionCodeId = Topup_Plan_Activity.promotionCodeId;
        // The two mode values pick slightly different starting views; any other mode keeps the
        // layout defaults.
        if (topupMode.equals("TopUpMynumber")) {
            showMyNumberView();
        }
        if (topupMode.equals("TopUpOthernumber")) {
            showOtherNumberView();
        }

        // For the operator excluded by isNotMpt, the typed-amount bar starts hidden.
        if (!isNotMpt()) {
            bottomAmountLayout.setVisibility(View.GONE);
        }
        amountField.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Installs a fresh 7-character length filter on every change; the limit counts
                // grouping commas too, so "123,456" already fills it.
                limitLength(amountField, 7);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Detached while the text is rewritten so that setText does not re-enter this
                // watcher, then re-attached below.
                amountField.removeTextChangedListener(this);
                try {
                    String originalString = editable.toString();
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    Long longval;

                    // Empty or non-numeric text throws NumberFormatException, which is caught so
                    // the text stays as it is; otherwise 12345, for example, becomes 12,345 with
                    // the cursor moved to the end.
                    longval = Long.parseLong(originalString);
                    // Locale.US fixes the comma as grouping separator, which the later
                    // replace(",", "") calls rely on.
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    formatter.applyPattern("#,###,###,###");
                    String formattedString = formatter.format(longval);
                    amountField.setText(formattedString);
                    amountField.setSelection(amountField.getText().length());
                } catch (NumberFormatException ne) {
                    ne.printStackTrace();
                }
                amountField.addTextChangedListener(this);
                // The button takes operator colours as soon as there is any text and goes back to
                // grey with black text when the field is empty.
                if (editable.toString().length() > 0) {
                    applyOperatorColors();
                } else {
                    topupButton.setBackgroundResource(R.drawable.topup_default_gray_bg);
                    topupButton.setTextColor(getResources().getColor(R.color.black));
                }
            }
        });

        //topupHintLayout listener
        topupHintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the hint forwards to the auto-payment action, but only for two operators
                // in own-number mode.
                if (operator.equals("Mpt") && topupMode.equals("TopUpMynumber")) {
                    autoPaymentText.performClick();
                }
                if (operator.equals("Mytel") && topupMode.equals("TopUpMynumber")) {
                    autoPaymentText.performClick();
                }
            }
        });


        //topup button listener

        topupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e(logTag, "####: " + amountField.getText().toString().trim());
                // Blank text shows the enter-amount message with zeroflow set, so that pressing OK
                // reopens amount entry.
                if (!amountField.getText().toString().trim().equals("") && !amountField.getText().toString().trim().equals(" ") && !amountField.getText().toString().trim().equals(null)) {
                    // Grouping commas are stripped before parsing; the 7-character limit keeps the
                    // number well inside int range.
                    int amt = Integer.parseInt(amountField.getText().toString().trim().replace(",", ""));
                    amountSource = "CustomAmount";
                    // On success validateAmount has already stored the value in amount; on failure
                    // it has shown its own message, and the field is cleared.
                    if (validateAmount(amt)) {
                        cashBackType = 0;
                        proceedToConfirmation();
                    } else {
                        amountField.setText("");
                    }
                } else
                    showMessageDialog(getResources().getString(R.string.topup_amt_text), true);

            }
        });
        //Send Request

        sendTopupRequest(operator, false);
        // Starts with the operator tint on the bar and hint and a grey button until an amount is
        // typed.
        applyDefaultColors();

        //swipeRefreshLayout setup
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.red, R.color.blue);
        // The flags are set before the request so that the reply is handled as a refresh; the list
        // stays hidden until showOffers or stopRefresh shows it again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshOffers = true;
                refreshingList = true;
                refreshLoading = true;
                sendTopupRequest(operator, true);
                topupListView.setVisibility(View.GONE);
            }
        });
        // Keyboard tracking runs only in own-number mode and only for operators other than the one
        // excluded by isNotMpt.
        if (topupMode.equals("TopUpMynumber") && !operator.equals("Mpt")) {
            // keyboard open close listener
            final RelativeLayout listLayout = (RelativeLayout) rootview.findViewById(R.id.other_topup_list_main_layout);
            listLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The height gap between the root view and this layout is used to detect the
                    // keyboard: a root of 1800 px and a layout of 1100 px give 700, which is above
                    // 600 (one third), so the keyboard counts as open and the amount bar is shown.
                    int heightDiff = listLayout.getRootView().getHeight() - listLayout.getHeight();
                    if (heightDiff > listLayout.getRootView().getHeight() / 3) {
                        topupHintLayout.setVisibility(View.GONE);
                        bottomAmountLayout.setVisibility(View.VISIBLE);
                        amountField.requestFocus();
                    } else {
                        // With the keyboard closed, the amount bar stays only if some amount has
                        // been typed; otherwise the hint comes back.
                        amountText = amountField.getText().toString();
                        amountText = amountText.replace(",", "");
                        if (amountText.trim().length() >= 1) {
                            topupHintLayout.setVisibility(View.GONE);
                            bottomAmountLayout.setVisibility(View.VISIBLE);
                            amountField.requestFocus();
                        } else {
                            topupHintLayout.setVisibility(View.VISIBLE);
                            bottomAmountLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

        autoPaymentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every operator but one goes on to automatic recharge; that one gets a no-service
                // message. Below Android 5.0 a not-supported message shows, and when
                // ApiJsonHelper.isAccessibilityEnabled returns false the settings dialog appears
                // instead.
                if (!operator.equals("MecTel")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (!ApiJsonHelper.isAccessibilityEnabled(activity)) {
                            showAccessibilityDialog(getResources().getString(R.string.topup_auto_settings));
                        } else {
                            // Marked ON just before AutoRechargeActivity starts; onCreateView sets
                            // it back to OFF.
                            AppPreferences.getInstance().put("ACCESSABILITY_STATUS", "ON");
                            Intent intent = new Intent(getContext(), AutoRechargeActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        showMessageDialog(getResources().getString(R.string.topup_airtime_support), false);
                    }
                } else
                    showMessageDialog(getResources().getString(R.string.sms_no_service) + " MecTel", false);
            }
        });
        //DummyField Listener
        amountDummyField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the hint for the amount bar and forces the soft keyboard open;
                // showMessageDialog triggers this with performClick after an invalid amount.
                topupHintLayout.setVisibility(View.GONE);
                bottomAmountLayout.setVisibility(View.VISIBLE);
                amountField.requestFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });
        //MPT own number: show the hint layout
        if (operator.equals("Mpt") && topupMode.equals("TopUpMynumber")) {
            topupHintLayout.setVisibility(View.VISIBLE);
            amountDummyField.setVisibility(View.GONE);
            tt.setVisibility(View.GONE);
        }
        return rootview;
    }

    /**
     * Case-insensitive comparison of operator with one fixed name; operator must be non-null.
     */
    private boolean isNotMpt() {
        return !operator.toLowerCase().equals("mpt");
    }

    /**
     * amount must already hold a numeric string, since an empty one makes Double.parseDouble
     * throw. The checks run in order: balance, then shouldAllowTopup, then login. A balance of
     * 20000 against an amount of 25000, for example, shows the insufficient-balance dialog before
     * login is ever asked for.
     */
    private void proceedToConfirmation() {
        Double userBalance = Double.parseDouble(AppPreferences.getInstance().getBalance(activity));
        Double topupRequestAmount = Double.parseDouble(amount);
        if (userBalance >= topupRequestAmount) {
            // Computed before the login check, so the value is fresh when onActivityResult calls
            // back in after login.
            canTopUp = TopupUtils.shouldAllowTopup(amount, phoneNo);
            if (AppUtils2.isLoggedIn()) {
                if (canTopUp) {
                    Intent int1 = new Intent(activity, New_Topup_Confirmation.class);
                    int1.putExtra("phone_no", phoneNo);
                    int1.putExtra("operator", operator);
                    int1.putExtra("amount", amount);
                    int1.putExtra("name", planName);
                    int1.putExtra("cash_back_type", cashBackType);
                    int1.putExtra("cash_back_msg", cashBackMsg);
                    int1.putExtra("plantype", "Top-Up Plan");

                    // When the code id is "None", both promotion extras are sent as "None"
                    // whatever promotionId holds.
                    if (!promotionCodeId.equals("None")) {
                        int1.putExtra("PromotionId", promotionId);
                        int1.putExtra("PromotionCODEID", promotionCodeId);
                    } else {
                        int1.putExtra("PromotionId", "None");
                        int1.putExtra("PromotionCODEID", "None");
                    }
                    startActivity(int1);
                } else {
                    showMessageDialog(getResources().getString(R.string.same_amt_and_no_alert_my), false);
                }

            } else {
                showLoginScreen();
            }
        } else {
            showInsufficientBalanceDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drops any cashback choice when the screen returns, so a later top-up does not reuse it.
        cashBackType = 0;
    }

    @Override
    public void onOfferSelected(TopupOfferModel offerModel) {
        // Offer amounts skip validateAmount; only commas are stripped, so "3,000" becomes "3000".
        amount = offerModel.getTopupamt().replace(",", "");
        // Offers with non-empty custom JSON go through the cashback popup path; the others go
        // straight to confirmation with no cashback.
        if (offerModel.getTopupCustomJsonData() != null && !offerModel.getTopupCustomJsonData().isEmpty()) {
            showCashbackPopup(offerModel);
        } else {
            cashBackType = 0;
            proceedToConfirmation();
        }
    }

    private void showCashbackPopup(TopupOfferModel offerModel) {
        TopupCustomJsonData jsonData = null;
        try {
            // A JsonParseException is swallowed and leaves jsonData null.
            jsonData = gson.fromJson(offerModel.getTopupCustomJsonData(), TopupCustomJsonData.class);
        } catch (JsonParseException e) {
        }
        if (jsonData != null) {
            // && binds tighter than ||, so this reads as (popup set and own-number mode) or
            // (other_popup set and other-number mode); the null checks keep Boolean unboxing from
            // throwing.
            if (jsonData.getPopup() != null && jsonData.getPopup() && topupMode.equals("TopUpMynumber") ||
                    (jsonData.getOther_popup() != null && jsonData.getOther_popup() && topupMode.equals("TopUpOthernumber"))) {
                // The dialog reports the choice through onCashbackSelected, which goes on to
                // confirmation.
                CashbackDialog cashbackDialog = CashbackDialog.newInstance(activity, jsonData, Auto_Topup_Tab_Topup_fragment.this);
                cashbackDialog.show(getChildFragmentManager(), "");
                return;
            }
        }
        // Without a matching popup flag, or when the JSON parses to null or not at all, the offer
        // proceeds with no cashback.
        cashBackType = 0;
        proceedToConfirmation();
    }

    /**
     * Shows the modal loading dialog unless refreshLoading is set; the reply comes back to this
     * fragment through requestSuccess, requestFailure or requestInternetIssue.
     */
    private void sendTopupRequest(String operator, boolean showLoading) {
        if (!refreshLoading) {
            showLoadingDialog();
        }
        NetworkRequestSender nrs = new NetworkRequestSender(activity, this);
        // Asks for the offer list of the given operator, with topupType as the request type.
        nrs.requestDataPlans(NewTopup_Tab_DataPlan.DATA_PLAN_URL, topupType, operator);
    }

    /**
     * Turns the raw response data and reply code into offer models through
     * TopupOfferModel.getTopupOffer and passes them to showOffers.
     */
    public void loadTopupOffers(String topupdata, String code) {
        TopupOfferModel top1 = new TopupOfferModel(activity);
        ArrayList<TopupOfferModel> topupOfferList1 = new ArrayList<>();
        topupOfferList1.clear();
        topupOfferList1 = top1.getTopupOffer(topupdata, code);
        showOffers(topupOfferList1);
    }

    /**
     * First picks the range message from maxAmount, then checks amt by operator. On success it
     * stores amt in amount and returns true; otherwise it shows a message and returns false.
     */
    public boolean validateAmount(int amt) {
        String mt = getResources().getString(R.string.topup_50k_limit);
        // Only 10000, 30000 and 50000 have their own messages; any other maximum, such as 20000
        // from a loaded offer list, uses the 100k message.
        if (maxAmount == 10000) {
            mt = getResources().getString(R.string.topup_10k_limit);
        } else if (maxAmount == 30000) {
            mt = getResources().getString(R.string.topup_30k_limit);
        } else if (maxAmount == 50000) {
            mt = getResources().getString(R.string.topup_50k_limit);
        } else {
            mt = getResources().getString(R.string.topup_100k_limit);
        }
        final String mt1 = mt;
        switch (operator.toLowerCase()) {
            case "telenor":

            case "mytel":

            case "mectel":

                // This operator group also needs whole thousands: with a range of 1000 to 50000,
                // 2500 passes the range, but 2500 % 1000 = 500, so the denomination message shows.
                if (amt >= minAmount && amt <= maxAmount) {

                    if (amt % 1000 == 0) {

                        amount = amt + "";

                        return true;
                    } else {

                        showMessageDialog(getResources().getString(R.string.topup_denomination), true);

                    }
                } else {

                    showMessageDialog(mt1, true);

                }
                break;

            case "ooredoo":

            case "mpt":

                // This group checks only the range, so 2500 is accepted and stored as "2500".
                if (amt >= minAmount && amt <= maxAmount) {

                    amount = amt + "";

                    return true;
                } else {
                    showMessageDialog(mt1, true);
                }
                break;
        }
        // Reached after a message has been shown, or for an operator with no case, where nothing
        // is shown at all.
        return false;
    }

    /**
     * Own-number start view: grey idle button, list and amount bar visible, keyboard hidden.
     */
    public void showMyNumberView() {

        topupButton.setBackgroundResource(R.drawable.topup_default_gray_bg);
        topupButton.setTextColor(getResources().getColor(R.color.black));
        topupListView.setVisibility(View.VISIBLE);
        bottomAmountLayout.setVisibility(View.VISIBLE);
        topupButton.setVisibility(View.VISIBLE);
        hideKeyboard();
    }

    /**
     * Same as showMyNumberView, but it also hides the hint layout.
     */
    public void showOtherNumberView() {
        topupHintLayout.setVisibility(View.GONE);
        topupButton.setBackgroundResource(R.drawable.topup_default_gray_bg);
        topupButton.setTextColor(getResources().getColor(R.color.black));
        topupListView.setVisibility(View.VISIBLE);
        bottomAmountLayout.setVisibility(View.VISIBLE);
        topupButton.setVisibility(View.VISIBLE);
        hideKeyboard();
    }

    /**
     * Active colours, used once the amount field has text: each case tints the amount bar and hint
     * and gives the button an operator background with white text. Unknown operators keep their
     * current look.
     */
    public void applyOperatorColors() {
        switch (operator.toLowerCase()) {

            case "mectel":

                bottomAmountLayout.setBackgroundResource(R.drawable.mpt_heading);
                topupHintLayout.setBackgroundResource(R.drawable.mpt_heading);
                topupButton.setBackgroundResource(R.drawable.telenor_rounded_edittext);  //Same Telenor BG
                topupButton.setTextColor(getResources().getColor(R.color.white));
                break;

            case "telenor":

                bottomAmountLayout.setBackgroundColor(getResources().getColor(R.color.telenor_color));
                topupHintLayout.setBackgroundColor(getResources().getColor(R.color.telenor_color));
                topupButton.setBackgroundResource(R.drawable.telenor_rounded_edittext);
                topupButton.setTextColor(getResources().getColor(R.color.white));
                break;

            case "ooredoo":

                bottomAmountLayout.setBackgroundResource(R.drawable.ooredoo_heading);
                topupHintLayout.setBackgroundResource(R.drawable.ooredoo_heading);
                topupButton.setBackgroundResource(R.drawable.ooredoo_rounded_edittext);
                topupButton.setTextColor(getResources().getColor(R.color.white));
                break;

            case "mpt":

                bottomAmountLayout.setBackgroundColor(getResources().getColor(R.color.navigationBarMPT));
                topupHintLayout.setBackgroundColor(getResources().getColor(R.color.navigationBarMPT));
                topupButton.setBackgroundResource(R.drawable.telenor_rounded_edittext);
                topupButton.setTextColor(getResources().getColor(R.color.white));
                break;

            case "mytel":

                bottomAmountLayout.setBackgroundColor(getResources().getColor(R.color.navigationBarShop));
                topupHintLayout.setBackgroundColor(getResources().getColor(R.color.navigationBarShop));
                topupButton.setBackgroundResource(R.drawable.mytel_rounded_edittext);
                topupButton.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }

    /**
     * Initial colours: the bar and hint get the operator tint while the button stays grey with
     * black text; unknown operators are left unchanged.
     */
    public void applyDefaultColors() {
        switch (operator.toLowerCase()) {
            case "telenor":
                bottomAmountLayout.setBackgroundColor(getResources().getColor(R.color.telenor_color));
                topupHintLayout.setBackgroundColor(getResources().getColor(R.color.telenor_color));
                topupButton.setBackgroundResource(R.drawable.topup_default_gray_bg);
                topupButton.setTextColor(getResources().getColor(R.color.black));
                break;

            case "ooredoo":
                bottomAmountLayout.setBackgroundResource(R.drawable.ooredoo_heading);
                topupHintLayout.setBackgroundResource(R.drawable.ooredoo_heading);
                topupButton.setBackgroundResource(R.drawable.topup_default_gray_bg);
                topupButton.setTextColor(getResources().getColor(R.color.black));
                break;

            case "mpt":
            case "mectel":
                bottomAmountLayout.setBackgroundColor(getResources().getColor(R.color.navigationBarMPT));
                topupHintLayout.setBackgroundColor(getResources().getColor(R.color.navigationBarMPT));
                topupButton.setBackgroundResource(R.drawable.topup_default_gray_bg);
                topupButton.setTextColor(getResources().getColor(R.color.black));
                break;
            case "mytel":
                bottomAmountLayout.setBackgroundColor(getResources().getColor(R.color.navigationBarShop));
                topupHintLayout.setBackgroundColor(getResources().getColor(R.color.navigationBarShop));
                topupButton.setBackgroundResource(R.drawable.topup_default_gray_bg);
                topupButton.setTextColor(getResources().getColor(R.color.black));
                break;
            default:
                break;
        }
    }

    /**
     * Sorts the offers in place by ascending amount, then takes the first and last as minAmount
     * and maxAmount: amounts 5000, 1000 and 10000 sort to 1000, 5000 and 10000, giving a range of
     * 1000 to 10000. An empty list shows the no-offers text and leaves the range unchanged.
     */
    public void showOffers(ArrayList<TopupOfferModel> topupOfferList) {
        final ArrayList<TopupOfferModel> topupOfferList1 = topupOfferList;
        AutoTopupOfferAdapter topupdapt;
        if (topupOfferList.size() != 0) {
            topupListView.setVisibility(View.VISIBLE);
            noMsgText.setVisibility(View.GONE);
            // The Object overload casts and calls the typed overload, which Java resolves as the
            // more specific method, so this is not recursion.
            Collections.sort(topupOfferList1, new Comparator() {
                public int compare(Object o1, Object o2) {
                    return compare((TopupOfferModel) o1, (TopupOfferModel) o2);
                }

                public int compare(TopupOfferModel topupOfferModel, TopupOfferModel topupOfferModel2) {
                    return topupOfferModel.getAmount().compareTo(topupOfferModel2.getAmount());
                }
            });
            minAmount = topupOfferList.get(0).getAmount();
            maxAmount = topupOfferList.get(topupOfferList.size() - 1).getAmount();
            // The adapter gets this fragment as its OfferClickListener, so offer taps reach
            // onOfferSelected.
            topupdapt = new AutoTopupOfferAdapter(activity, topupOfferList, operator,this);
            topupListView.setAdapter(topupdapt);
        } else {
            topupListView.setVisibility(View.GONE);
            noMsgText.setVisibility(View.VISIBLE);
        }
        // Both paths close the loading dialog; a refresh also stops the swipe spinner.
        if (!refreshingList) {
            dismissLoadingDialog();
        } else {
            dismissLoadingDialog();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * zeroflow marks input errors: it hides the keyboard first, and after OK it clicks the dummy
     * field to reopen amount entry. The dialog cannot be cancelled, so OK is the only way out.
     */
    public void showMessageDialog(String msg, final Boolean zeroflow) {
        if (zeroflow)
            hideKeyboard();
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_registration);
        final CustomTextView tv_info = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        final CustomTextView tv_ok = (CustomTextView) dialog.findViewById(R.id.tv_ok);
        final ImageView icon = (ImageView) dialog.findViewById(R.id.alert);
        icon.setImageResource(R.drawable.flat_icon_other_number);
        tv_info.setText(msg);
        tv_info.setTypeface(AppUtils2.getAppTypeface(activity), Typeface.BOLD);
        dialog.setCancelable(false);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (zeroflow)
                    amountDummyField.performClick();
            }
        });
        dialog.show();
    }

    /**
     * Does nothing when no view in the activity has focus, since there is then no window token to
     * hide from.
     */
    public void hideKeyboard() {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Replaces every existing filter on the field with a single length filter.
     */
    public void limitLength(EditText editText, int maxLength) {

        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(FilterArray);
    }

    /**
     * Each call creates a new dialog and keeps only the latest one in loadingDialog, so only that
     * one can be dismissed later.
     */
    private void showLoadingDialog() {
        loadingDialog = new MessageProgressDialog(activity, getResources().getString(R.string.loading_msg), 0);
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Acts only during a pull-to-refresh: shows the list hidden when the refresh started and stops
     * the spinner.
     */
    private void stopRefresh() {
        if (refreshingList) {
            topupListView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public <T> void requestSuccess(int requestCode, T object) {
        // Handles only this request code, and only while the fragment is attached and the activity
        // is not finishing, since the reply can arrive after the user has left. A code other than
        // "200" just ends any refresh, a null object changes nothing, and a parse or cast failure
        // shows the server-down toast.
        if (requestCode == 1211343 && isAdded() && !activity.isFinishing()) {
            try {
                if (!refreshLoading) {
                    dismissLoadingDialog();
                }
                if (object != null) {
                    CommomResponse response = (CommomResponse) object;
                    String code = response.getCode();
                    if (code.equalsIgnoreCase("200")) {
                        loadTopupOffers(response.getData(), code);
                    } else {
                        stopRefresh();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                dismissLoadingDialog();
                stopRefresh();
                Toast.makeText(activity, R.string.server_down, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, T object) {
        // Any failure, whatever its request code, closes the loading UI and shows the server-down
        // toast.
        if (isAdded() && !activity.isFinishing()) {
            dismissLoadingDialog();
            stopRefresh();
            Toast.makeText(activity, R.string.server_down, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        // Same cleanup as requestFailure, but with the connection message.
        if (isAdded() && !activity.isFinishing()) {
            dismissLoadingDialog();
            stopRefresh();
            Toast.makeText(activity, R.string.opps_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the login screen with the stored mobile number and code, expecting a result under
     * request code 10007.
     */
    void showLoginScreen() {
        AppPreferences.getInstance().get("false", "");
        Intent int1 = new Intent(getActivity(), OKLoginActivity.class);
        int1.putExtra(AppConstants2.LOGIN_FROM, AppConstants2.LOGIN_FROM_TOPUP);
        int1.putExtra(AppConstants2.LOGIN_REQUIRED_KEY, true);
        int1.putExtra("mobileNo", AppPreferences.getInstance().get("MOBILENO_CC", ""));
        int1.putExtra("Code", AppPreferences.getInstance().getCode(activity));
        int1.putExtra("SECURELOGIN", 6);
        startActivityForResult(int1, 10007);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When resultCode is 10007, confirmation continues with the amount and cashback choice
        // still held in the fields; any other result does nothing.
        if (resultCode == 10007) {
            proceedToConfirmation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Uses the same layout as showMessageDialog but can be cancelled; OK opens the system
     * accessibility settings so the user can enable the service checked before
     * AutoRechargeActivity starts.
     */
    public void showAccessibilityDialog(String msg) {
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_registration);
        final CustomTextView tv_info = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        final CustomTextView tv_ok = (CustomTextView) dialog.findViewById(R.id.tv_ok);
        final ImageView icon = (ImageView) dialog.findViewById(R.id.alert);
        icon.setImageResource(R.drawable.ele_mobile_number);
        tv_info.setText(msg);
        tv_info.setTypeface(AppUtils2.getAppTypeface(activity), Typeface.BOLD);
        dialog.setCancelable(true);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                startActivityForResult(intent, 0);
            }
        });
        dialog.show();
    }

    private void showInsufficientBalanceDialog() {
        // Hides the keyboard, then shows CommonDialogs through the activity's fragment manager
        // with the no-balance texts and the add-money and agent labels.
        hideKeyboard();
        DialogFragment cFrag = new CommonDialogs();
        DialogRequest mi = new DialogRequest(activity.getResources().getString(R.string.no_balance_msg), activity.getResources().getString(R.string.no_balance), true, R.drawable.insufficient_balance, true,
                true, true, true, false, activity.getResources().getString(R.string.add_money), activity.getResources().getString(R.string.oks_agent));
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants2.DIALOG_TYPE, 12);
        bundle.putSerializable(AppConstants2.DIALOG_DATA, mi);
        cFrag.setArguments(bundle);
        cFrag.setCancelable(true);
        cFrag.show(getActivity().getSupportFragmentManager(), "ContinueDialog");
    }

    @Override
    public void onCashbackSelected(int which, String msg) {
        cashBackType = which;
        cashBackMsg = msg;
        proceedToConfirmation();
    }

}
