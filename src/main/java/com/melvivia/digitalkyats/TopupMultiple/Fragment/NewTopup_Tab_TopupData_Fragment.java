/*
 * Lets the user pick or type a mobile topup amount for one phone number and operator, then either
 * adds it to a multi-recharge list or hands it back to the calling screen. The fragment copies its
 * selection state from Topup_Plan_Activity_Multiple, requests the operator's offer list over the
 * network and fills a ListView once the response arrives. Offer taps and the custom-amount button
 * both set the shared amount field, scan the existing recharge list for a duplicate and then run
 * proceedToConfirm. The loaded offers also set the minimum and maximum amounts that custom-amount
 * validation later enforces.
 */
package com.melvivia.digitalkyats.TopupMultiple.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopupMultiple.Model.RechargeListModel;
import com.melvivia.digitalkyats.TopupMultiple.Topup_Confirmation_Multiple;
import com.melvivia.digitalkyats.TopupMultiple.Topup_Plan_Activity_Multiple;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.model.TopupOfferModel;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import com.nispok.snackbar.Snackbar;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import garteto.DualClickListener;
import garteto.TopupOfferAdapter;
import garteto.TopupUtils;
import garteto.MessageProgressDialog;
import garteto.RequestCallback;
import garteto.AppConstants2;
import garteto.ScreenHelper;
import garteto.NetworkRequestSender;
import garteto.TransactionDetails2;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

public class NewTopup_Tab_TopupData_Fragment extends Fragment implements DualClickListener, TopupOfferAdapter.OfferSelectListener, RequestCallback, ApiUrls {

    public static String TAG = NewTopup_Tab_TopupData_Fragment.class.getSimpleName();
    public Boolean planFlag;
    ListView offerListView;
    CustomTextView noMessageView;

    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout bottomLayout;
    CustomEdittext amountField;
    CustomTextView topupButton;

    Activity activity;
    /**
     * amount holds the amount being processed, formatted with thousands separators (for example
     * "5,000") once validateAmount has accepted it or an offer was tapped.
     */
    String operatorName, phoneNumber, accountName, amount = "", planName = "", clickedPlus;
    int rechargeNo;
    int planType;
    public ArrayList<RechargeListModel> rechargeList;
    /**
     * Set by the duplicate scans in the button handler and onOfferSelected, read and cleared by
     * proceedToConfirm; it is reset only on the duplicate path.
     */
    Boolean duplicateFound = false;
    /**
     * Sent back to the caller as the "topup_warning" extra; stays "None" unless an
     * insufficient-funds or same-plan exit overwrites it first.
     */
    private String topupWarning = "None";
    private MessageProgressDialog loadingDialog;
    public Boolean forceRefresh = false;
    /**
     * refreshing marks a swipe refresh, so the swipe spinner is stopped once offers arrive;
     * showLoader suppresses the modal loading dialog because the swipe spinner already shows
     * progress.
     */
    public Boolean refreshing = false, showLoader = false;
    public String topupMode = "Topup";
    String amountSource = "";
    private boolean validNumber;
    /**
     * Fallback bounds for custom amounts; showOffers replaces them with the smallest and largest
     * loaded offer amounts.
     */
    private int minAmount = 1000, maxAmount = 50000;

    public NewTopup_Tab_TopupData_Fragment() {

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newtopup_tabtopup, container, false);
        offerListView = (ListView) view.findViewById(R.id.newtopuptab1_Listview);
        noMessageView = (CustomTextView) view.findViewById(R.id.newtopuptab1_no_msgId);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.topup_amt_swipe_refresh_layout);
        bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_linear_amt_layout);
        amountField = (CustomEdittext) view.findViewById(R.id.topup_amt_fieldId);
        topupButton = (CustomTextView) view.findViewById(R.id.topup_amt_btnId);

        // The phone number, operator, name, plan flags and the current recharge list are all read
        // from this object's fields; later code assumes operatorName and clickedPlus are non-null.
        Topup_Plan_Activity_Multiple topupPlanActivityMultiple = new Topup_Plan_Activity_Multiple();
        planName = topupPlanActivityMultiple.topupType;
        phoneNumber = topupPlanActivityMultiple.phoneNumber;
        operatorName = topupPlanActivityMultiple.operator;
        accountName = topupPlanActivityMultiple.name;
        clickedPlus = topupPlanActivityMultiple.clickedPlus;
        rechargeNo = topupPlanActivityMultiple.position;
        planFlag = topupPlanActivityMultiple.isFavorite;
        rechargeList = topupPlanActivityMultiple.sameAmountModels;
        planType = topupPlanActivityMultiple.topupCount;
        activity = getActivity();
        // resetViews makes the bottom layout visible, so it must run before the operator check
        // below, which hides it again for MPT and Mytel and leaves those operators with offer
        // selection only.
        resetViews();
        if (operatorName.toLowerCase().equals("mpt") || operatorName.toLowerCase().equals("mytel")) {
            bottomLayout.setVisibility(View.GONE);
        }
        // Reformats the typed amount with grouping commas as the user types, for example "12345"
        // becomes "12,345", and switches the button between the active and grey look.
        amountField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // setText below fires afterTextChanged again, so the watcher detaches itself first
                // and reattaches afterwards to avoid endless recursion.
                amountField.removeTextChangedListener(this);

                try {
                    String originalString = s.toString();

                    Long longval;
                    try {
                        if (!originalString.isEmpty() && !originalString.equals(" ")) {
                            if (originalString.contains(",")) {
                                originalString = originalString.replaceAll(",", "");
                            }
                            // Text that is not a plain number after removing commas throws here;
                            // the inner catch leaves the text unformatted and the watcher is still
                            // reattached.
                            longval = Long.parseLong(originalString);

                            DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                            formatter.applyPattern("#,###,###,###");
                            String formattedString = formatter.format(longval);

                            //setting text after format to EditText
                            amountField.setText(formattedString);
                            // Moves the cursor to the end, because setText would otherwise put it
                            // back at the start of the field.
                            amountField.setSelection(amountField.getText().length());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                amountField.addTextChangedListener(this);
                // s is the editable text after formatting, so any non-empty input gives the
                // operator-coloured button.
                if (s.toString().length() > 0) {
                    applyActiveTheme();
                } else {
                    topupButton.setBackgroundResource(R.drawable.topup_default_gray_bg);
                    topupButton.setTextColor(activity.getResources().getColor(R.color.black));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length filter counts the inserted commas as characters, so "100,000" already
                // uses all seven places.
                setMaxLength(amountField, 7);
            }
        });


        topupButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e(TAG, "####: " + amountField.getText().toString().trim());
                // An empty field opens the "enter amount" dialog instead of validating.
                if (!amountField.getText().toString().trim().equals("") && !amountField.getText().toString().trim().equals(" ")) {
                    int prepostAmount = 0;
                    // Strips the grouping commas before parsing, so "5,000" becomes 5000.
                    prepostAmount = Integer.parseInt(amountField.getText().toString().trim().replace(",", ""));

                    amountSource = "CustomAmount";

                    // On success validateAmount also stores the formatted amount in the amount
                    // field; on failure it has already shown a dialog and the field is cleared.
                    if (validateAmount(prepostAmount)) {
                        // Balance is read from preferences as a decimal string; the comparison
                        // below passes when balance is greater than or equal to the entered
                        // amount, for example 5000 against 5000 gives 0 and proceeds.
                        BigDecimal value = new BigDecimal(AppPreferences.getInstance().getBalance(getActivity()));
                        String freshAmt = amount.replace(",", "");

                        BigDecimal enteredValue = new BigDecimal(freshAmt);
                        if (value.compareTo(enteredValue) == 1 || value.compareTo(enteredValue) == 0) {
                            int len = rechargeList.size();

                            // Looks for an existing Top-Up Plan entry for the same number and
                            // amount; a match makes proceedToConfirm exit with the same_plan
                            // warning instead of adding it again.
                            for (int i = 0; i < len; i++) {
                                String amt = rechargeList.get(i).getAmount();
                                String phn = rechargeList.get(i).getPhoneNumber();
                                String plan = rechargeList.get(i).getPlanName();
                                if (amt.equalsIgnoreCase(amount) && phn.equalsIgnoreCase(phoneNumber) && plan.equalsIgnoreCase("Top-Up Plan")) {
                                    duplicateFound = true;
                                    break;
                                }
                            }
                            proceedToConfirm();

                        } else {
                            // When the balance is too small, the caller gets result 222 with
                            // topup_warning set to insufficient_fund.
                            finishInsufficientFunds();
                        }
                    } else {
                        amountField.setText("");
                    }
                } else {

                    showMessageDialog(getActivity().getResources().getString(R.string.topup_amt_text), false);
                }
            }
        });
        // The second argument is not read by loadOffers; the modal loader shows here because
        // showLoader is still false.
        loadOffers(operatorName, false);

        applyDefaultTheme();
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.red, R.color.blue);
        // A pull-to-refresh reloads offers with the swipe spinner instead of the modal dialog and
        // hides the list until the response arrives.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                forceRefresh = true;
                refreshing = true;
                showLoader = true;
                loadOffers(operatorName, true);
                offerListView.setVisibility(View.GONE);
            }

        });
        return view;
    }

    /**
     * Runs the checks in order: duplicate plan, total balance over the whole list plus this
     * amount, login state, number and amount rule, then either builds the list entry or returns to
     * the caller. Each failure ends in a distinct exit: same_plan result, insufficient_fund
     * result, login screen or alert dialog.
     */
    private void proceedToConfirm() {
        if (!duplicateFound) {
            if (AppUtils2.hasEnoughBalance(getActivity(), AppUtils2.getTotalAmount(amount, rechargeList))) {
                /**
                 * Check if the user is logged in, if logged in then go to the next step
                 * */
                boolean isLoggedIn = AppUtils2.isLoggedIn();
                if (isLoggedIn) {
                    /**
                     * Validate the given amount and phone number
                     * */
                    validNumber = TopupUtils.shouldAllowTopup(amount, phoneNumber);
                    if (validNumber) {
                        /**
                         * Proceed to next step
                         * */
                        if (!isPlainTopup()) {
                            // Outside the plain single-topup case the caller collects the amount
                            // through the result intent and adds the entry itself.
                            finishWithResult();
                        } else {
                            RechargeListModel model = new RechargeListModel();
                            model.setPhoneNumber(phoneNumber);
                            model.setOperatorName(operatorName);
                            model.setAmount(amount);
                            model.setName(accountName);
                            model.setPlanName("Top-Up Plan");
                            // rechargeNo is a zero-based position, so position 0 is stored as
                            // recharge number "1".
                            model.setRechargeNo(String.valueOf(rechargeNo + 1));
                            model.setCashBack("0");

                            // The new entry is appended to the same list object read from
                            // Topup_Plan_Activity_Multiple, and that full list is passed to the
                            // confirmation screen.
                            rechargeList.add(model);

                            Intent intent = new Intent(getActivity(), Topup_Confirmation_Multiple.class);
                            intent.putExtra("MODEL", rechargeList);
                            startActivity(intent);
                            activity.finish();
                        }
                    } else {
                        /**
                         * Show error message
                         * */
                        AppUtils2.showAlertDialog(getContext(),
                                getResources().getString(R.string.same_amt_and_no_alert_my),
                                R.drawable.flat_icon_other_number);
                    }
                } else {
                    /**
                     * Launch login screen
                     * */
                    launchLogin();
                }
            } else {
                finishInsufficientFunds();
            }
        } else {
            // Clears the flag before leaving so a later attempt is not treated as a duplicate by
            // mistake.
            duplicateFound = false;
            finishSamePlan();
        }

    }

    private boolean isPlainTopup() {
        // True only when exactly one topup is planned and clickedPlus is "None" after trimming;
        // this picks the branch that opens the confirmation screen directly.
        return planType == 1 && "None".equals(clickedPlus.trim());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Returns the selection to the calling activity with result code 222 and closes it; the caller
     * can tell a normal pick from a failed one through the topup_warning extra.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("phone_no", phoneNumber);
        intent.putExtra("operator", operatorName);
        intent.putExtra("amount", amount);
        intent.putExtra("name", accountName);
        intent.putExtra("plantype", "Top-Up Plan");
        intent.putExtra("topup_warning", topupWarning);
        intent.putExtra("ClickedPlus", clickedPlus);
        activity.setResult(222, intent);
        activity.finish();
    }

    private void finishInsufficientFunds() {
        topupWarning = "insufficient_fund";
        finishWithResult();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Called by the offer adapter with the offer's amount; unlike the custom-amount path it skips
     * range validation, because the amount comes from the loaded offers.
     */
    @Override
    public void onOfferSelected(String amount) {

        this.amount = amount;
        int len = rechargeList.size();

        for (int i = 0; i < len; i++) {
            String amt = rechargeList.get(i).getAmount();
            String phn = rechargeList.get(i).getPhoneNumber();
            String plan = rechargeList.get(i).getPlanName();
            // Commas are removed from the selected amount before comparing, so an offer shown as
            // "1,000" matches a stored "1000".
            if (amt.equalsIgnoreCase(this.amount.contains(",") ? this.amount.replace(",", "") : this.amount)
                    && phn.equalsIgnoreCase(phoneNumber) && plan.equalsIgnoreCase("Top-Up Plan")) {
                duplicateFound = true;
                break;
            }
        }
        proceedToConfirm();
    }

    private void loadOffers(String operatorName, boolean forceRefresh) {
        // Skips the modal dialog during a swipe refresh, where the swipe spinner already shows
        // progress.
        if (!showLoader) {
            showLoading();
        }

        // Results come back through requestSuccess, requestFailure or requestInternetIssue on this
        // fragment; topupMode "Topup" and the operator choose which plans the service returns.
        new NetworkRequestSender(getActivity(), this).requestDataPlans(BASE_URL + "RestService.svc", topupMode, operatorName);
    }

    /**
     * Parses the raw response data into offer models through TopupOfferModel and passes them on
     * for display.
     */
    public void fetchTopupOffers(String data, String code) {
        ArrayList<TopupOfferModel> amountList = new ArrayList<TopupOfferModel>();
        amountList.clear();
        TopupOfferModel model = new TopupOfferModel(getActivity());
        amountList = model.getTopupOffer(data, code);
        showOffers(amountList);
    }


    /**
     * Checks a custom amount against the offer bounds and operator rules and, when accepted,
     * stores its formatted form in the amount field. Example with Telenor and bounds 1000 to
     * 50000: 2500 is in range but 2500 % 1000 is 500, so the denomination dialog appears and false
     * is returned; 3000 passes and amount becomes "3,000".
     */
    public boolean validateAmount(int enterAmount) {
        final String topup50kMsg = getResources().getString(R.string.topup_50k_limit);
        String topupLimitMsg = topup50kMsg;
        int topupLimit = maxAmount;
        // The limit message follows the current maximum; any maximum other than 10000, 30000 or
        // 50000 uses the 100k message.
        if (topupLimit == 10000) {
            topupLimitMsg = getResources().getString(R.string.topup_10k_limit);
        } else if (topupLimit == 30000) {
            topupLimitMsg = getResources().getString(R.string.topup_30k_limit);
        } else if (topupLimit == 50000) {
            topupLimitMsg = getResources().getString(R.string.topup_50k_limit);
        } else {
            topupLimitMsg = getResources().getString(R.string.topup_100k_limit);
        }

        switch (operatorName.toLowerCase()) {
            // MPT and Ooredoo accept any whole amount inside the range.
            case "mpt":
            case "ooredoo":
                if (enterAmount < minAmount || enterAmount > maxAmount) {
                    showMessageDialog(topupLimitMsg, true);
                    return false;
                }
                amount = formatAmount(enterAmount + "");
                break;
            // Telenor, Mytel and Mectel also require a multiple of 1000.
            case "telenor":
            case "mytel":
            case "mectel":
                if (enterAmount < minAmount || enterAmount > maxAmount) {
                    showMessageDialog(topupLimitMsg, true);
                    return false;
                }
                if (enterAmount % 1000 == 0) {
                    amount = formatAmount(enterAmount + "");
                } else {
                    showMessageDialog(getResources().getString(R.string.topup_denomination), true);
                    return false;
                }

                break;
            default:
                // An unrecognised operator rejects the amount without a dialog, and the caller
                // then clears the field.
                return false;
        }
        return true;
    }

    /**
     * Drops a trailing ".00" or ".0", then adds grouping commas, for example "1500.00" becomes
     * "1500" and then "1,500".
     */
    String formatAmount(String amount) {
        String lastAmount = amount.replace(".00", "");
        lastAmount = lastAmount.replace(".0", "");
        Double value1 = Double.parseDouble(lastAmount);
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        formatter.applyPattern("#,###,###,###");
        return formatter.format(value1);
    }

    /**
     * Puts the button in its grey inactive look and shows the list, bottom bar and button; it
     * reads activity, so that field must be set first.
     */
    public void resetViews() {
        topupButton.setBackgroundResource(R.drawable.topup_default_gray_bg);
        topupButton.setTextColor(activity.getResources().getColor(R.color.black));
        offerListView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        topupButton.setVisibility(View.VISIBLE);
        hideKeyboard();
    }

    /**
     * Gives the bottom bar the operator's colour and the button a rounded white-text look once an
     * amount is typed; unknown operators keep the current look.
     */
    public void applyActiveTheme() {
        switch (operatorName.toLowerCase()) {
            case "telenor":
                bottomLayout.setBackgroundColor(activity.getResources().getColor(R.color.telenor_color));
                topupButton.setBackgroundResource(R.drawable.telenor_rounded_edittext);
                topupButton.setTextColor(activity.getResources().getColor(R.color.white));
                break;
            case "ooredoo":
                bottomLayout.setBackgroundResource(R.drawable.ooredoo_heading);
                topupButton.setBackgroundResource(R.drawable.ooredoo_rounded_edittext);
                topupButton.setTextColor(activity.getResources().getColor(R.color.white));
                break;
            case "mpt":
                bottomLayout.setBackgroundResource(R.drawable.mpt_bg_gradiant);
                topupButton.setBackgroundResource(R.drawable.telenor_rounded_edittext);
                topupButton.setTextColor(activity.getResources().getColor(R.color.white));
                break;
            case "mectel":
                bottomLayout.setBackgroundResource(R.drawable.mpt_heading);
                topupButton.setBackgroundResource(R.drawable.telenor_rounded_edittext);
                topupButton.setTextColor(activity.getResources().getColor(R.color.white));
                break;
            case "mytel":
                bottomLayout.setBackgroundResource(R.drawable.mpt_bg_gradiant);
                topupButton.setBackgroundResource(R.drawable.telenor_rounded_edittext);
                topupButton.setTextColor(activity.getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }

    /**
     * Same operator backgrounds as the active theme, but with the grey button and black text used
     * while no amount is entered.
     */
    public void applyDefaultTheme() {
        switch (operatorName.toLowerCase()) {
            case "telenor":
                bottomLayout.setBackgroundColor(activity.getResources().getColor(R.color.telenor_color));
                topupButton.setBackgroundResource(R.drawable.topup_default_gray_bg);
                topupButton.setTextColor(activity.getResources().getColor(R.color.black));
                break;
            case "ooredoo":
                bottomLayout.setBackgroundResource(R.drawable.ooredoo_heading);
                topupButton.setBackgroundResource(R.drawable.topup_default_gray_bg);
                topupButton.setTextColor(activity.getResources().getColor(R.color.black));
                break;
            case "mpt":
                bottomLayout.setBackgroundResource(R.drawable.mpt_bg_gradiant);
                topupButton.setBackgroundResource(R.drawable.topup_default_gray_bg);
                topupButton.setTextColor(activity.getResources().getColor(R.color.black));
                break;
            case "mectel":
                bottomLayout.setBackgroundResource(R.drawable.mpt_heading);
                topupButton.setBackgroundResource(R.drawable.topup_default_gray_bg);
                topupButton.setTextColor(activity.getResources().getColor(R.color.black));
                break;
            case "mytel":
                bottomLayout.setBackgroundResource(R.drawable.mpt_bg_gradiant);
                topupButton.setBackgroundResource(R.drawable.topup_default_gray_bg);
                topupButton.setTextColor(activity.getResources().getColor(R.color.black));
                break;
            default:
                break;
        }
    }


    /**
     * Sorts offers by ascending amount so the first and last entries give the minimum and maximum
     * used by validateAmount; an empty list shows the no-offers message and keeps the previous
     * bounds.
     */
    public void showOffers(ArrayList<TopupOfferModel> list) {
        if (list.size() != 0) {
            offerListView.setVisibility(View.VISIBLE);
            noMessageView.setVisibility(View.GONE);
            Collections.sort(list, new Comparator() {
                public int compare(Object o1, Object o2) {
                    return compareOffers((TopupOfferModel) o1, (TopupOfferModel) o2);
                }
                public int compareOffers(TopupOfferModel o1, TopupOfferModel o2) {
                    return o1.getAmount().compareTo(o2.getAmount());
                }
            });


            minAmount = list.get(0).getAmount();
            maxAmount = list.get(list.size() - 1).getAmount();
            // The fragment is passed twice, once as the offer-selection listener and once as the
            // dual-click listener.
            TopupOfferAdapter mAdapter = new TopupOfferAdapter(getActivity(), list, operatorName, this, this);
            offerListView.setAdapter(mAdapter);
        } else {
            offerListView.setVisibility(View.GONE);
            noMessageView.setVisibility(View.VISIBLE);
        }
        // The loading dialog is dismissed in both cases; a swipe refresh also needs its spinner
        // stopped.
        if (!refreshing) {
            hideLoading();
        } else {
            hideLoading();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void finishSamePlan() {
        topupWarning = "same_plan";
        finishWithResult();
    }

    /**
     * Shows a non-cancelable rounded message dialog with an alert icon that is closed only by its
     * OK button. When hideKeyboard is true, the keyboard is hidden first and OK clicks the amount
     * field again.
     */
    public void showMessageDialog(String message, boolean hideKeyboard) {
        if (hideKeyboard) {
            hideKeyboard();
        }
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_registration);
        CustomTextView text = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView ok = (CustomTextView) dialog.findViewById(R.id.tv_ok);
        ImageView alert = (ImageView) dialog.findViewById(R.id.alert);
        alert.setImageResource(R.drawable.flat_icon_other_number);
        text.setText(message);
        text.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        dialog.setCancelable(false);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (hideKeyboard) {
                    amountField.performClick();
                }
            }
        });

        dialog.show();
    }

    /**
     * Does nothing when no view in the activity has focus, since there is then no window token to
     * hide the keyboard from.
     */
    public void hideKeyboard() {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Replaces every existing input filter on the field with a single length filter.
     */
    public void setMaxLength(EditText editText, int max_length) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max_length)});
    }

    /*
     * Show progress dialog
     * */
    private void showLoading() {

        loadingDialog = new MessageProgressDialog(activity,
                getActivity().getResources().getString(R.string.loading_msg), 0);
        loadingDialog.show();
    }

    /*
     * Hide progress dialog
     * */
    private void hideLoading() {
        // The null check covers calls made before any loading dialog was created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public <T> void requestSuccess(int requestCode, T response) {

        // Ignores responses that arrive after the activity is finishing or the fragment is
        // detached, so no view or dialog is touched then.
        if (!activity.isFinishing() && isAdded()) {
            // Only the data-plan response code is handled; other request codes are ignored.
            if (requestCode == 1211343) {
                CommomResponse list = (CommomResponse) response;
                String code = list.getCode();
                if (!showLoader) {
                    hideLoading();
                }
                // Any code other than "200" only closes the loaders and shows the list again,
                // leaving the current offers in place.
                if (code.equalsIgnoreCase("200")) {
                    fetchTopupOffers(list.getData(), code);
                } else {
                    endLoading();
                }
            }
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, T response) {
        if (!activity.isFinishing() && isAdded()) {
            endLoading();
            Toast.makeText(activity, R.string.server_down, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shared cleanup for failed or non-200 responses: closes both loaders and makes the list
     * visible again after a refresh hid it.
     */
    private void endLoading() {
        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
        offerListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        if (!activity.isFinishing() && isAdded()) {
            endLoading();
            Toast.makeText(activity, getActivity().getResources().getString(R.string.opps_msg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the login screen with fingerprint turned off and the stored mobile number and code;
     * its outcome comes back through onActivityResult.
     */
    void launchLogin() {
        Intent intent = new Intent(getActivity(), OKLoginActivity.class);
        intent.putExtra(AppConstants2.EmptyText, AppConstants2.Topup);
        intent.putExtra(AppConstants2.DisableFingerPrint, true);
        intent.putExtra("mobileNo", AppPreferences.getInstance().getValue("MOBILENO_CC", ""));
        intent.putExtra("Code", AppPreferences.getInstance().getCode(getActivity()));
        intent.putExtra("SECURELOGIN", 6);
        startActivityForResult(intent, 10007);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 10007, the same number used to launch login, resumes the topup checks
        // from the start.
        if (resultCode == 10007) {
            proceedToConfirm();
        } else if (requestCode == ScreenHelper.requestCodeP) {
            startActivityForResult(new Intent(getActivity(),
                    CashInHomeActivity.class).putExtra(AppConstants2.Position, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal()), ScreenHelper.requestCodeSmallA);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public <T> void onFirstClickListener(T value, int requestCode) {
        // Request code 12 starts the login flow through ScreenHelper when online; without a
        // connection it shows the no-internet snackbar instead.
        if (requestCode == 12) {
            if (AppUtils2.isNetworkConnected(getActivity())) {
                new ScreenHelper(getActivity(), getActivity()).startLoginActivity(ScreenHelper.requestCodeQ, ScreenHelper.requestCodeSmallA);
            } else {
                showSnackbar(R.string.no_internet);
            }
        }
    }

    @Override
    public <T> void onSecondClickListener(T value, int requestCode) {

    }

    /**
     * Shows a short red multi-line message at the top of the activity in the app typeface.
     */
    public void showSnackbar(int msg) {
        Snackbar snackbar;
        snackbar = Snackbar.with(activity)
                .text(getResources().getString(msg))
                .textTypeface(AppUtils2.getAppTypeface(getActivity()))
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .position(Snackbar.SnackbarPosition.TOP)
                .duration(Snackbar.SnackbarDuration.LENGTH_SHORT);

        SnackbarManager.show(snackbar, activity);
    }
}
