/*
 * Shows an operator's preset top-up amounts in a refreshable list and lets the user pick one or
 * type a custom amount, then returns the phone number, operator, amount and promotion details to
 * the hosting activity with result code 100 and finishes it. Its inputs come from static fields of
 * Recharge_Activity. Offers are requested through NetworkRequestSender and arrive in the
 * RequestCallback methods, which sort the amounts and bind them to RechargeTopupOfferAdapter. A
 * typed amount is comma-formatted while it is entered and checked against per-operator limits
 * before it is returned, while operator colours and layout toggles follow the keyboard and the
 * entry state. Flags shared between the swipe handler and the callbacks decide whether the
 * progress dialog or the swipe spinner gets stopped.
 */
package com.melvivia.digitalkyats.ui.request_money.Recharge;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopUp.AutoRechargeActivity;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.TopupOfferModel;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import garteto.ApiJsonHelper;
import garteto.ApiUrls;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.MessageProgressDialog;
import garteto.NetworkRequestSender;
import garteto.RequestCallback;
import garteto.RechargeTopupOfferAdapter;

/**
 * Acts as the network callback for the offer request and as the listener the offer adapter calls
 * when a row is tapped, so both paths end in the same result intent.
 */
public class Tab_Topup_fragment extends Fragment implements RequestCallback, RechargeTopupOfferAdapter.OfferSelectedListener, ApiUrls {
    public static String TAG = "Tab_Topup_fragment";
    public RelativeLayout infoLayout;
    public CustomTextView autoPaymentText;
    /**
     * Copied from Recharge_Activity when the view is built; a promotionCodeId of "None" makes both
     * result extras "None" instead of these values.
     */
    public String promotionId = "", promotionCodeId = "";
    /**
     * Set together by the swipe handler. refreshLoading stops later fetches from opening the
     * progress dialog, and swipeRefreshing makes showOffers also stop the swipe spinner. Nothing
     * shown here clears them, so they stay set after the first swipe.
     */
    public Boolean refreshRequested = false, swipeRefreshing = false, refreshLoading = false;
    /**
     * Sent as the plan type in every offer request.
     */
    public String topupType = "Topup";
    static String[] operators = {"Select Operator", "Telenor", "Ooredoo", "Mpt", "MecTel"};
    static String[] sampleNumbers = {"09000000001", "09000000002", "09000000003", "09000000004", "09000000005", "0900000006", "09000000007", "09000000008"};
    /**
     * amount holds the top-up amount as a digit string: the validated custom amount or the tapped
     * offer with commas removed. It is what goes into the result intent.
     */
    String phoneNo, operator, recipientName, amountType = "", topupMode = "", amount = "", amountText = "";
    ListView offerListView;
    CustomTextView noMessageView;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout bottomAmountLayout;
    CustomEdittext amountField;
    CustomTextView submitButton, dummyAmountField;
    private int counter = 0;
    /**
     * Holds only the most recently created progress dialog, so hideLoading can dismiss that one
     * and no earlier one.
     */
    private MessageProgressDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.autotopup_topup_tabtopup, container, false);

        // Every time this view is created the stored accessibility status is reset to "OFF"; it
        // becomes "ON" only when the auto top-up screen is actually launched below.
        AppPreferences.getInstance().saveValue(AppPreferences.getInstance().ACCESSABILITY_STATUS, (Object) "OFF");
        offerListView = rootView.findViewById(R.id.newtopuptab1_Listview);
        noMessageView = rootView.findViewById(R.id.newtopuptab1_no_msgId);
        swipeRefreshLayout = rootView.findViewById(R.id.topup_amt_swipe_refresh_layout);
        infoLayout = rootView.findViewById(R.id.relative_layout_txt);
        infoLayout.setVisibility(RelativeLayout.GONE);
        autoPaymentText = rootView.findViewById(R.id.auto_payment_topup_txt);

        bottomAmountLayout = rootView.findViewById(R.id.bottom_linear_amt_layout);
        amountField = rootView.findViewById(R.id.topup_amt_fieldId);

        // Seeds amountText with the field's starting text, commas removed; the layout listener
        // later overwrites it on each layout pass.
        amountText = amountField.getText().toString();
        amountText = amountText.replace(",", "");

        submitButton = rootView.findViewById(R.id.topup_amt_btnId);
        dummyAmountField = rootView.findViewById(R.id.topup_amt_fieldId_dummy);
        dummyAmountField.setTextColor(getResources().getColor(R.color.white));
        TextView tt = rootView.findViewById(R.id.tt);
        new Recharge_Activity();
        // These static fields must already be set by Recharge_Activity. If topupMode or operator
        // is null, the equals calls below throw a NullPointerException.
        topupMode = Recharge_Activity.topupType;
        phoneNo = Recharge_Activity.phoneNo;
        operator = Recharge_Activity.operator;
        recipientName = Recharge_Activity.recipientName;
        promotionId = Recharge_Activity.promotionId;
        promotionCodeId = Recharge_Activity.promotionCodeId;

        if (topupMode.equals("TopUpMynumber")) {
            showMyNumberLayout(rootView);
        }

        if (topupMode.equals("TopUpOthernumber")) {
            showOtherNumberLayout(rootView);
        }

        // For Mpt the custom amount entry starts hidden. For Mpt on the user's own number it also
        // stays hidden, because the keyboard listener further down is not registered for Mpt.
        if (operator.equals("Mpt")) {
            bottomAmountLayout.setVisibility(View.GONE);
        }

        amountField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The limit is recomputed on each edit and counts the commas the formatter
                // inserts. Six characters fit "50,000" and seven fit "100,000", which match the
                // upper bounds in validateAmount.
                if (operator.equals("Ooredoo")) {
                    setMaxLength(amountField, 6);
                } else if (operator.equals("MecTel")) {
                    setMaxLength(amountField, 6);
                } else {
                    setMaxLength(amountField, 7);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher is detached before setText and re-attached afterwards; otherwise
                // setText would call afterTextChanged again and recurse.
                amountField.removeTextChangedListener(this);
                try {
                    String originalString = s.toString();
                    Long longval;
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    // Example: "12345" or "12,345" parses to 12345 and is shown as "12,345" with
                    // the cursor at the end. An empty or non-numeric string throws
                    // NumberFormatException, which is caught, so the text is left unchanged.
                    longval = Long.parseLong(originalString);
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    formatter.applyPattern("#,###,###,###");
                    String formattedString = formatter.format(longval);

                    //setting text after format to EditText
                    amountField.setText(formattedString);
                    amountField.setSelection(amountField.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }

                amountField.addTextChangedListener(this);

                // Apply the operator colours once an amount is entered.
                if (s.toString().length() > 0) {
                    styleOperatorAccent();
                } else {
                    submitButton.setBackgroundResource(R.drawable.topup_default_gray_bg);
                    submitButton.setTextColor(getResources().getColor(R.color.black));
                }
            }
        });

        // Return the entered amount to the calling activity
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e(TAG, "####: " + amountField.getText().toString().trim());

                // An empty field only shows the "enter amount" message and returns nothing to the
                // activity.
                if (amountField.getText().toString().trim().equals("") || amountField.getText().toString().trim().equals(" ") || amountField.getText().toString().trim().equals(null)) {
                    showMessageDialog(getResources().getString(R.string.topup_amt_text));
                } else {
                    // Commas added by the formatter are stripped before parsing, so "12,000"
                    // becomes 12000.
                    int amount = Integer.parseInt(amountField.getText().toString().trim().replace(",", ""));
                    amountType = "CustomAmount";

                    // validateAmount shows its own message on failure and, on success, stores the
                    // amount string in the field that the intent reads below.
                    if (validateAmount(amount)) {
                        BigDecimal balance = new BigDecimal(AppPreferences.getInstance().getBalance(getActivity()));
                        BigDecimal topupAmount = new BigDecimal(Tab_Topup_fragment.this.amount);
                        Intent intent = new Intent();
                        intent.putExtra("phone_no", phoneNo);
                        intent.putExtra("operator", operator);
                        intent.putExtra("amount", Tab_Topup_fragment.this.amount);
                        intent.putExtra("name", recipientName);
                        intent.putExtra("plantype", "Top-Up Plan");
                        // The two promotion extras are always sent together, either both taken
                        // from Recharge_Activity or both "None".
                        if (!promotionCodeId.equals("None")) {
                            intent.putExtra("PromotionId", promotionId);
                            intent.putExtra("PromotionCODEID", promotionCodeId);
                        } else {
                            intent.putExtra("PromotionId", "None");
                            intent.putExtra("PromotionCODEID", "None");
                        }
                        // Result code 100 is the same code onOfferSelected uses, so the caller
                        // receives tapped and typed amounts the same way.
                        getActivity().setResult(100, intent);
                        getActivity().finish();
                    } else {
                        // The field is cleared after a rejected amount; the limit or denomination
                        // message has already been shown.
                        amountField.setText("");
                    }
                }
            }
        });

        // The first load uses the progress dialog because refreshLoading is still false at this
        // point.
        fetchOffers(this.operator, false);

        // Apply the operator's default colours.
        resetOperatorStyle();

        // Refresh data
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.red, R.color.blue);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The list is hidden until a reply arrives. showOffers shows it again on
                        // success, and requestSuccess shows it on a non-200 code.
                        refreshRequested = true;
                        swipeRefreshing = true;
                        refreshLoading = true;
                        fetchOffers(operator, true);
                        offerListView.setVisibility(View.GONE);
                    }
                }
        );


        // Only the user's own number with a non-Mpt operator switches between the info banner and
        // the amount entry depending on the keyboard.
        if (topupMode.equals("TopUpMynumber") && !operator.equals("Mpt")) {
            // Show the amount layout while the keyboard is open or an amount is entered.

            final RelativeLayout listLayout = rootView.findViewById(R.id.other_topup_list_main_layout);

            listLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // The soft keyboard is assumed open when the layout is shorter than the root
                    // view by more than a third. Example: root 1800 px and layout 1100 px gives a
                    // difference of 700 px, which is more than 600, so the amount entry is shown.
                    int heightDiff = listLayout.getRootView().getHeight() - listLayout.getHeight();

                    if (heightDiff > listLayout.getRootView().getHeight() / 3) {

                        infoLayout.setVisibility(RelativeLayout.GONE);
                        bottomAmountLayout.setVisibility(LinearLayout.VISIBLE);
                        amountField.requestFocus();
                    } else {

                        // With the keyboard closed, the amount entry stays visible only while the
                        // field holds at least one digit; an empty field brings the info banner
                        // back.
                        amountText = amountField.getText().toString();
                        amountText = amountText.replace(",", "");

                        if (amountText.trim().length() >= 1) {

                            infoLayout.setVisibility(RelativeLayout.GONE);
                            bottomAmountLayout.setVisibility(LinearLayout.VISIBLE);
                            amountField.requestFocus();
                        } else {
                            infoLayout.setVisibility(RelativeLayout.VISIBLE);
                            bottomAmountLayout.setVisibility(LinearLayout.GONE);
                        }
                    }
                }
            });
        }

        autoPaymentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MecTel gets a "no service" message instead of auto top-up, whatever the platform
                // version.
                if(!operator.equals("MecTel")) {
                    // Auto top-up is only supported on Android Lollipop and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    /*  Check if the accessibility service is ON.
                    *   If ON redirect to the Auto Topup activity.
                    *   If OFF ask the user to turn it on.
                    */
                        boolean autoFillServiceEnabled = ApiJsonHelper.isAccessibilityServiceEnabled(getActivity());
                        Log.d("Value--", String.valueOf(autoFillServiceEnabled));

                        // If the accessibility service is off, the dialog sends the user to system
                        // settings. If it is on, the status is stored as "ON" before
                        // AutoRechargeActivity is opened.
                        if (!autoFillServiceEnabled) {
                            showAccessibilityDialog(getResources().getString(R.string.topup_auto_settings));
                        } else {
                            AppPreferences.getInstance().saveValue(AppPreferences.getInstance().ACCESSABILITY_STATUS, (Object) "ON");
                            Intent innerIntent = new Intent(getContext(), AutoRechargeActivity.class);
                            startActivity(innerIntent);
                        }
                    } else {
                        showMessageDialog(getResources().getString(R.string.topup_airtime_support));
                    }
                }else{
                    showMessageDialog(getResources().getString(R.string.sms_no_service) + " MecTel");
                }
            }
        });

        // Tapping the placeholder field swaps the info banner for the real amount entry, focuses
        // the real field and asks for the keyboard.
        dummyAmountField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infoLayout.setVisibility(RelativeLayout.GONE);
                bottomAmountLayout.setVisibility(LinearLayout.VISIBLE);
                focusAmountField(amountField);
                InputMethodManager inputMethodManager = (InputMethodManager) Tab_Topup_fragment.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(amountField, InputMethodManager.SHOW_IMPLICIT);
                amountField.requestFocus();

            }
        });

        // Mpt own number: keep the info layout and hide the amount entry.
        if (operator.equals("Mpt") && topupMode.equals("TopUpMynumber")) {
            infoLayout.setVisibility(RelativeLayout.VISIBLE);
            dummyAmountField.setVisibility(View.GONE);
            tt.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onOfferSelected(String offer) {
        amount = offer.replace(",", "");

        Intent intent = new Intent();
        intent.putExtra("phone_no", phoneNo);
        intent.putExtra("operator", operator);
        intent.putExtra("amount", amount);
        intent.putExtra("name", recipientName);
        intent.putExtra("plantype", "Top-Up Plan");
        if (!promotionCodeId.equals("None")) {
            intent.putExtra("PromotionId", promotionId);
            intent.putExtra("PromotionCODEID", promotionCodeId);
        } else {
            intent.putExtra("PromotionId", "None");
            intent.putExtra("PromotionCODEID", "None");
        }
        getActivity().setResult(100, intent);
        getActivity().finish();
    }

    /**
     * Only the operator argument is used for the request. The dialog is skipped once a swipe
     * refresh has set refreshLoading, because the swipe spinner is showing progress instead.
     */
    private void fetchOffers(String operator, boolean refreshActivated) {

        if (!refreshLoading) {
            showLoading();
        }
        NetworkRequestSender requestSender = new NetworkRequestSender(getActivity(), this);
        requestSender.requestDataPlans(BASE_URL + "RestService.svc", topupType, operator);

    }

    /**
     * Turns the response data and code into offer models through TopupOfferModel and hands them to
     * showOffers for sorting and binding.
     */
    public void loadOffers(String offer, String code) {
        ArrayList<TopupOfferModel> OperatorOffers = new ArrayList<>();
        OperatorOffers.clear();
        showOffers(new TopupOfferModel(getActivity()).getTopupOffer(offer, code));
    }

    /**
     * Accepted ranges: Telenor 1000–100000 and Mytel 1000–50000, both in multiples of 1000;
     * Ooredoo 1000–50000 in any step; MecTel 1000–30000 in multiples of 1000; Mpt 1000–100000 in
     * any step. Example: Telenor 2500 gives the denomination message, and 150000 gives the 100k
     * message. Any other operator returns false without a message. On success the amount is stored
     * in this.amount as a string.
     */
    public boolean validateAmount(int amount) {

        if (operator.equals("Telenor")) {

            if (amount >= 1000 && amount <= 100000) {
                if (amount % 1000 == 0) {
                    this.amount = amount + "";
                    return true;
                } else {
                    showMessageDialog(getResources().getString(R.string.topup_denomination));
                    return false;
                }
            } else {
                showMessageDialog(getResources().getString(R.string.topup_100k_limit));
                return false;
            }

        } else if (operator.equals("Mytel")) {

            if (amount >= 1000 && amount <= 50000) {
                if (amount % 1000 == 0) {
                    this.amount = amount + "";
                    return true;
                } else {
                    showMessageDialog(getResources().getString(R.string.topup_denomination));
                    return false;
                }
            } else {
                showMessageDialog(getResources().getString(R.string.topup_50k_limit));
                return false;
            }

        } else if (operator.equals("Ooredoo")) {

            if (amount >= 1000 && amount <= 50000) {
                this.amount = amount + "";
                return true;
            } else {
                showMessageDialog(getResources().getString(R.string.topup_50k_limit));
                return false;
            }


        } else if (operator.equals("MecTel")) {

            if (amount >= 1000 && amount <= 30000) {
                if (amount % 1000 == 0) {
                    this.amount = amount + "";
                    return true;
                } else {
                    showMessageDialog(getResources().getString(R.string.topup_denomination));
                    return false;
                }
            } else {
                showMessageDialog(getResources().getString(R.string.topup_30k_limit));
                return false;
            }

        } else if (this.operator.equals("Mpt")) {

            if (amount >= 1000 && amount <= 100000) {
                this.amount = amount + "";
                return true;
            } else {
                showMessageDialog(getResources().getString(R.string.topup_100k_limit));
                return false;
            }
        }
        return false;
    }

    /**
     * Uses only views already bound in onCreateView, so it must be called after those lookups; the
     * rootView argument is not read.
     */
    public void showMyNumberLayout(View rootView) {
        submitButton.setBackgroundResource(R.drawable.topup_default_gray_bg);
        submitButton.setTextColor(getResources().getColor(R.color.black));
        offerListView.setVisibility(View.VISIBLE);
        bottomAmountLayout.setVisibility(LinearLayout.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        hideKeyboard();
    }

    /**
     * Same as the own-number layout except that the info banner is hidden, so another number
     * always goes straight to amount entry.
     */
    public void showOtherNumberLayout(View rootView) {
        infoLayout.setVisibility(RelativeLayout.GONE);
        submitButton.setBackgroundResource(R.drawable.topup_default_gray_bg);
        submitButton.setTextColor(getResources().getColor(R.color.black));
        offerListView.setVisibility(View.VISIBLE);
        bottomAmountLayout.setVisibility(LinearLayout.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        hideKeyboard();
    }

    public void styleOperatorAccent() {

        // MecTel is checked with a separate if, so for MecTel the chain below matches nothing. An
        // operator outside these five keeps its current styling.
        if (operator.equals("MecTel")) {
            bottomAmountLayout.setBackgroundResource(R.drawable.mpt_heading);
            infoLayout.setBackgroundResource(R.drawable.mpt_heading);
            submitButton.setBackgroundResource(R.drawable.telenor_rounded_edittext);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        }
        if (operator.equals("Telenor")) {
            bottomAmountLayout.setBackgroundColor(getResources().getColor(R.color.telenor_color));
            infoLayout.setBackgroundColor(getResources().getColor(R.color.telenor_color));
            submitButton.setBackgroundResource(R.drawable.telenor_rounded_edittext);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        } else if (operator.equals("Ooredoo")) {
            bottomAmountLayout.setBackgroundResource(R.drawable.ooredoo_heading);
            infoLayout.setBackgroundResource(R.drawable.ooredoo_heading);
            submitButton.setBackgroundResource(R.drawable.ooredoo_rounded_edittext);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        } else if (operator.equals("Mpt")) {

            bottomAmountLayout.setBackgroundResource(R.drawable.mpt_bg_gradiant);
            infoLayout.setBackgroundResource(R.drawable.mpt_bg_gradiant);
            submitButton.setBackgroundResource(R.drawable.telenor_rounded_edittext);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        } else if (operator.equals("Mytel")) {
            bottomAmountLayout.setBackgroundColor(getResources().getColor(R.color.navigationBarShop));
            infoLayout.setBackgroundColor(getResources().getColor(R.color.navigationBarShop));
            submitButton.setBackgroundResource(R.drawable.mytel_rounded_edittext);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Puts back the operator background with a gray button and black text. Mytel instead keeps its
     * rounded drawable, still with black text.
     */
    public void resetOperatorStyle() {


        if (operator.equals("MecTel")) {
            bottomAmountLayout.setBackgroundColor(getResources().getColor(R.color.navigationBarMPT));
            infoLayout.setBackgroundColor(getResources().getColor(R.color.navigationBarMPT));
            submitButton.setBackgroundResource(R.drawable.topup_default_gray_bg);
            submitButton.setTextColor(getResources().getColor(R.color.black));
        }
        if (operator.equals("Telenor")) {

            bottomAmountLayout.setBackgroundColor(getResources().getColor(R.color.telenor_color));
            infoLayout.setBackgroundColor(getResources().getColor(R.color.telenor_color));
            submitButton.setBackgroundResource(R.drawable.topup_default_gray_bg);
            submitButton.setTextColor(getResources().getColor(R.color.black));

        } else if (operator.equals("Ooredoo")) {
            bottomAmountLayout.setBackgroundResource(R.drawable.ooredoo_heading);
            infoLayout.setBackgroundResource(R.drawable.ooredoo_heading);
            submitButton.setBackgroundResource(R.drawable.topup_default_gray_bg);
            submitButton.setTextColor(getResources().getColor(R.color.black));
        } else if (operator.equals("Mpt")) {

            bottomAmountLayout.setBackgroundResource(R.drawable.mpt_bg_gradiant);
            infoLayout.setBackgroundResource(R.drawable.mpt_bg_gradiant);
            submitButton.setBackgroundResource(R.drawable.topup_default_gray_bg);
            submitButton.setTextColor(getResources().getColor(R.color.black));
        } else if (operator.equals("Mytel")) {
            bottomAmountLayout.setBackgroundColor(getResources().getColor(R.color.navigationBarShop));
            infoLayout.setBackgroundColor(getResources().getColor(R.color.navigationBarShop));
            submitButton.setBackgroundResource(R.drawable.mytel_rounded_edittext);
            submitButton.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Sorts in place by amount. Each amount string is parsed to an int and the ints are sorted
     * ascending; the same list is then cleared and refilled with new models that carry only the
     * amount. Example: "5000", "1000", "3000" become 1000, 3000, 5000. Duplicates are kept, and a
     * non-numeric amount throws NumberFormatException before the list is cleared.
     */
    public ArrayList<TopupOfferModel> sortOffers(ArrayList<TopupOfferModel> offers) {

        int offerArray[] = new int[offers.size()];

        for (int i = 0; i < offerArray.length; i++) {
                offerArray[i] = Integer.parseInt(offers.get(i).getTopupamt().toString());
        }
        offers.clear();

        Arrays.sort(offerArray);

        for (int i : offerArray) {
            TopupOfferModel offerModel = new TopupOfferModel(getActivity());
            offerModel.setTopupamt(i + "");
            offers.add(offerModel);
        }
        return offers;
    }

    public void showOffers(ArrayList<TopupOfferModel> offers) {

        // An empty reply swaps the list for the "no offers" message.
        if (offers.size() != 0) {
            offerListView.setVisibility(View.VISIBLE);
            noMessageView.setVisibility(View.GONE);
            offers = sortOffers(offers);
            new Tab_Topup_fragment();
            RechargeTopupOfferAdapter adapter = new RechargeTopupOfferAdapter(getActivity(), offers, operator, this);
            offerListView.setAdapter(adapter);
        } else {
            offerListView.setVisibility(View.GONE);
            noMessageView.setVisibility(View.VISIBLE);
        }

        // The progress dialog is dismissed on both branches; a swipe refresh also stops the
        // spinner.
        if (!swipeRefreshing) {
            hideLoading();
        } else {
            hideLoading();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void showMessageDialog(String msg) {

        final Dialog dialog;
        dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        // The no-title feature must be requested before setContentView, or Android throws when the
        // feature is requested.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_registration);
        CustomTextView content = dialog.findViewById(R.id.dialog_editext);
        CustomTextView ok = dialog.findViewById(R.id.tv_ok);
        ImageView imageView = dialog.findViewById(R.id.alert);
        imageView.setImageResource(R.drawable.flat_icon_my_number);
        content.setText(msg);
        content.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        // Back or an outside tap closes the dialog just like OK.
        dialog.setCancelable(true);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void hideKeyboard() {
        // Hide the keyboard for the focused view, if any:
        View view = getActivity().getCurrentFocus();
        // getCurrentFocus returns null when nothing in the activity has focus, and there is then
        // no window token to hide the keyboard from.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void setMaxLength(EditText input, int length) {
        // setFilters replaces every filter on the field, so only this length limit stays in force.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(length);
        input.setFilters(FilterArray);
    }

    //show progress dialog
    private void showLoading() {
        // A new dialog is created on every call and the reference is overwritten.
        loadingDialog = new MessageProgressDialog(getActivity(), getResources().getString(R.string.loading_msg),
                0);
        loadingDialog.show();

    }

    //hide progress dialog
    private void hideLoading() {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public <T> void requestSuccess(int requesyCode, T body) {

        // Only replies carrying this request code are handled; any other code is ignored.
        if (requesyCode == 1211343) {
            CommomResponse resp = (CommomResponse) body;
            String responsecode = resp.getCode();
            if (!refreshLoading) {
                // After a swipe refresh no dialog was opened, so none is dismissed here.
                hideLoading();
            }
            // For any code other than "200" the list is left as it was, shown again after a swipe
            // refresh hid it.
            if (responsecode.equalsIgnoreCase("200")) {
                // The response code is compared ignoring case, and only "200" reaches the offer
                // parsing.
                loadOffers(resp.getData(), responsecode);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                offerListView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public <T> void requestFailure(int requestCode, T body) {
        // Both the dialog and the swipe spinner are stopped, so whichever one is showing ends
        // before the toast appears.
        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(getActivity(), R.string.server_down, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        // Handled like a server failure but with a different toast message.
        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(getActivity(), R.string.opps_msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    // Asks the user to turn on the accessibility service and opens its settings.
    public void showAccessibilityDialog(String msg) {

        final Dialog dialog;
        dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_registration);
        CustomTextView content = dialog.findViewById(R.id.dialog_editext);
        CustomTextView ok = dialog.findViewById(R.id.tv_ok);
        ImageView imageView = dialog.findViewById(R.id.alert);
        imageView.setImageResource(R.drawable.ele_mobile_number);
        content.setText(msg);
        content.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        // Back or an outside tap closes the dialog without opening settings; only OK leads to the
        // accessibility settings screen.
        dialog.setCancelable(true);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                // Opens the system accessibility settings with request code 0.
                startActivityForResult(intent, 0);
            }
        });
        dialog.show();
    }

    private void focusAmountField(View field) {
        // The keyboard mode is changed only when the field actually took focus. The mode applies
        // to the activity's whole window, not just this field.
        if (field.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
