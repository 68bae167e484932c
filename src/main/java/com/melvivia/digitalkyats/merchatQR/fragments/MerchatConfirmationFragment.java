/*
 * Shows a merchant QR payment for review, converts its amount using an exchange-rate quote, checks
 * the wallet balance and submits the payment. When the view is created, the fragment requests a
 * quote for the QR's currency and amount. populateDetails then turns the quote and the QR details
 * into DetailItem rows in add_view. The bill amount row stays editable when the QR amount is empty
 * or "0". button1 works in two phases chosen by its label: "next" checks the balance and rebuilds
 * the rows read-only in add_view_confim, and the pay label sends the payment under request id
 * 1213456. requestSuccess then rewrites detailItems into a receipt and shows it in a dialog.
 */
package com.melvivia.digitalkyats.merchatQR.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.merchatQR.MerchantQRActivity;
import com.melvivia.digitalkyats.model.unionPay.current.CurrencyResponseModel;
import com.melvivia.digitalkyats.model.unionPay.current.Data;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import garteto.AppConstants2;
import garteto.ApiUrls;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CommonUtils;
import garteto.CountryCurrency;
import garteto.CountryCurrencyList;
import garteto.DetailItem;
import garteto.JsonAssetLoader;
import garteto.NetworkRequestSender;
import garteto.ApiService;
import garteto.UpiMerchantQrInfoResponse;
import garteto.UpiPaymentEmvResponse;
import garteto.RequestCallback;
import garteto.RetrofitClients;
import garteto.ScreenHelper;
import garteto.TransactionDetails2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements RequestCallback so that NetworkRequestSender can report the payment result.
 * requestSuccess and requestFailure only act on the request id 1213456 used in submitPayment.
 */
public class MerchatConfirmationFragment extends Fragment implements RequestCallback {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Gets onResult("welcome") after a payment returns code 200.
     */
    MerchantDetailFragment.MerchantDetailListener listener;
    /**
     * Rows built by populateDetails, in display order. showConfirmDetails and requestSuccess
     * change these same DetailItem objects in place, so values set for the confirmation step carry
     * over into the receipt.
     */
    List<DetailItem> detailItems;
    TextInputLayout textInputLayout;
    /**
     * Converted amount as text. It starts as the quote's exchangeAmt and is replaced by rate times
     * bill amount after each edit, for example "2501.0". showConfirmDetails parses it for the
     * balance check.
     */
    private String exchangeAmount;
    /**
     * Last payment response, read again by buildReceiptModel.
     */
    private UpiPaymentEmvResponse payResponse;
    /**
     * The converted amount row. updateConvertedAmount rewrites its value with a trailing "mmk" so
     * that the confirmation rows format it as an mmk amount.
     */
    private DetailItem convertedItem;
    ConstraintLayout itemLayout;
    private LinearLayout add_view;
    private LinearLayout add_view_confim;
    private String paramOne;
    private String paramTwo;
    UpiMerchantQrInfoResponse qrInfo;

    CustomButton button1;
    /**
     * Rate per unit of the QR currency, taken from the quote. While it is still "0", every
     * recomputed converted amount is 0.
     */
    private String exchangeRate = "0";
    /**
     * Replaced by the currency label of the bill amount row and used as the last part of the
     * generated receipt number.
     */
    private String CURR_CODE = "USD";
    private boolean quote = false;
    /**
     * Bill amount in the QR currency with commas and "mmk" removed. It is fixed in
     * showConfirmDetails and sent as Amount by submitPayment.
     */
    private String payAmount = "0";
    private MerchantQRActivity qrActivity;

    LinearLayout logoTop;
    View logoTopView;
    private BankCustomEditText rmarks;
    private RelativeLayout rel_remarks;

    /**
     * The bill amount field found while rows are built. It stays null until populateDetails
     * reaches that row, and showConfirmDetails falls back to the QR amount while it is null.
     */
    private BankCustomEditText edt_amt;
    /**
     * The converted amount row's field, written by updateConvertedAmount.
     */
    private BankCustomEditText edt_convert_amt;
    CustomTextView tvMerchantName;
    CustomTextView tvMerchantDescription;
    CustomTextView tvCurrency;
    CustomTextView tvAmount;
    CustomTextView tvConvertedAmount;

    /**
     * The listener passed here is the one told about a successful payment.
     */
    public MerchatConfirmationFragment(MerchantDetailFragment.MerchantDetailListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // QRInfo holds the merchant, amount, currency and payload. Without it, fetchExchangeRate
        // goes to showErrorAndBack.
        if (getArguments() != null) {
            paramOne = getArguments().getString(ARG_PARAM1);
            paramTwo = getArguments().getString(ARG_PARAM2);
            if (getArguments().getSerializable("QRInfo") != null) {
                qrInfo = (UpiMerchantQrInfoResponse) getArguments().getSerializable("QRInfo");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_merchat_confirmation, container, false);
        // bindViews has to run first because setupActionClick and initButtons use button1 and the
        // other views it binds.
        bindViews(view);
        setupActionClick();
        initButtons();
        // The host has to be a MerchantQRActivity, or this cast throws. setConfirmMode and
        // resetToInput use it to change the toolbar.
        qrActivity = (MerchantQRActivity) getActivity();
        qrActivity.setUnionPayToolbar(true);
        return view;
    }

    private void initButtons() {


        // Starts the quote request. Rows only appear once its response arrives.
        this.fetchExchangeRate(false);


        this.button1.setText(getString(R.string.next));
    }

    /**
     * Offline, it only shows a toast and leaves the screen empty. Without QR details it shows an
     * error and goes back. Otherwise it shows a progress dialog, which both callbacks dismiss.
     */
    private void fetchExchangeRate(boolean isFromExchangeClick) {
        if (!AppUtils2.isNetworkConnected(getContext())) {
            AppUtils2.showCustomToastBoxed(getContext(), R.string.no_internet, false);
            return;
        }

        if (qrInfo != null && qrInfo.getBody() != null && qrInfo.getBody().getDetails() != null) {
            AppUtils2.showProgressDialog(getActivity(), "", false);
            final ApiService api = RetrofitClients.createGsonRetrofit(ApiUrls.baseUrl).create(ApiService.class);

            // The QR currency code and amount are sent as they arrived, together with a fixed
            // exchangeCurrency code.
            HashMap<String, Object> map = new HashMap<>();
            map.put("origCurrency", qrInfo.getBody().getDetails().getCurrency());
            map.put("origAmt", qrInfo.getBody().getDetails().getAmount());
            map.put("exchangeCurrency", "104");
            api.getExchangeRateInquiry(map).enqueue(new Callback<CurrencyResponseModel>() {
                @Override
                public void onResponse(Call<CurrencyResponseModel> call, Response<CurrencyResponseModel> response) {
                    AppUtils2.dismissProgressDialog();
                    // A successful HTTP response with a body but no data is treated like a
                    // failure: a toast, then back.
                    if (response.isSuccessful() && response.body() != null) {
                        quote = true;
                        if (response.body().getData() != null) {

                            populateDetails(response.body().getData());
                        } else {
                            showErrorAndBack();
                        }

                    } else {
                        showErrorAndBack();
                    }
                }

                @Override
                public void onFailure(Call<CurrencyResponseModel> call, Throwable t) {
                    AppUtils2.dismissProgressDialog();
                    showErrorAndBack();
                }
            });
        } else {
            showErrorAndBack();
        }
    }

    /**
     * Recomputes the converted amount from the bill field. For example, "1,250.5" becomes
     * "1250.5"; with exchangeRate "2" the product is 2501.0, which is stored as "2501.0" in
     * exchangeAmount and shown formatted in the converted field and in convertedItem.
     */
    private void updateConvertedAmount(boolean forSubmit) {
        String merchantAmount = edt_amt.getText().toString().replace(",", "").replace("mmk", "");


        // parseDouble would throw on an empty string or a lone ".", so both count as "0".
        if (merchantAmount.isEmpty() || merchantAmount.equals(".")) {
            merchantAmount = "0";
        }
        double exchangeAmount = Double.parseDouble(exchangeRate) * Double.parseDouble(merchantAmount);


        // Only the exact text "0", or an empty field or a lone ".", hides button1. The check
        // compares strings, not the parsed value.
        if (!merchantAmount.equals("0"))

            button1.setVisibility(View.VISIBLE);
        else button1.setVisibility(View.GONE);

        edt_convert_amt.setText(AppUtils2.formatMmkAmount(edt_convert_amt.getTextSize(), AppUtils2.formatAmountPlain(exchangeAmount + "", getContext()), 0));
        this.exchangeAmount = exchangeAmount + "";
        // The "mmk" suffix lets showConfirmDetails recognise this row and render it with
        // formatMmkAmount.
        convertedItem.setValue(AppUtils2.formatAmountPlain(exchangeAmount + "", getContext()) + "mmk");
    }

    /**
     * Builds the rows in a fixed order: merchant name and merchant ID when present, the bill
     * amount, the exchange rate when the quote has one, the converted amount when the quote has
     * exchangeAmt, and an empty remarks row. It then inflates one view per row into add_view and
     * wires the bill amount row as the input. Any exception is printed and swallowed, which leaves
     * whatever rows were already added.
     */
    private void populateDetails(Data quoteResponse) {
        try {
            if (quoteResponse != null && qrInfo != null && qrInfo.getBody() != null && qrInfo.getBody().getDetails() != null && qrInfo.getBody().getDetails().getMerchant() != null) {
                detailItems = new ArrayList<>();
                if (!AppUtils2.toSafeString(qrInfo.getBody().getDetails().getMerchant().getMerchantName()).isEmpty()) {
                    DetailItem newItem = new DetailItem();
                    newItem.setTitle(getString(R.string.merchant_name));
                    newItem.setIconRes(R.drawable.merchant_name_new);
                    newItem.setValue(qrInfo.getBody().getDetails().getMerchant().getMerchantName());
                    detailItems.add(newItem);
                }
                if (!AppUtils2.toSafeString(qrInfo.getBody().getDetails().getMerchant().getMerchantId()).isEmpty()) {
                    DetailItem newItem = new DetailItem();
                    newItem.setTitle(getString(R.string.mer_id));
                    newItem.setIconRes(R.drawable.merchantid);
                    newItem.setValue(qrInfo.getBody().getDetails().getMerchant().getMerchantId());
                    detailItems.add(newItem);
                }

                {
                    DetailItem newItem = new DetailItem();
                    newItem.setTitle(getString(R.string.bill_amount));
                    newItem.setIconRes(R.drawable.amount_new_upi);
                    // The QR amount is passed through two AppUtils2 helpers. Its result decides
                    // below whether the field is fixed or editable.
                    newItem.setValue(AppUtils2.normalizeMobileNumber(AppUtils2.formatAmountPlain(qrInfo.getBody().getDetails().getAmount(), getContext()).toString()));
                    detailItems.add(newItem);
                }
                if (!AppUtils2.toSafeString(quoteResponse.getExchangeRate()).isEmpty()) {
                    DetailItem newItem = new DetailItem();
                    newItem.setTitle(getString(R.string.exchange_rate));
                    newItem.setIconRes(R.drawable.exchange_rate);
                    // exchangeRate is set only here, so a quote without a rate keeps the earlier
                    // value, which is "0" at first.
                    exchangeRate = quoteResponse.getExchangeRate();
                    // Reads as "1 <currency label> = <formatted rate>mmk".
                    newItem.setValue("1 " + getCurrencyName(AppUtils2.toSafeString(qrInfo.getBody().getDetails().getCurrency())) + " = " + AppUtils2.formatAmountPlain(quoteResponse.getExchangeRate(), getContext()) + "mmk");
                    detailItems.add(newItem);
                }
                double exchAmt = 0, exchRate = 0;
                try {
                    exchAmt = Double.parseDouble(quoteResponse.getExchangeAmt());
                    exchRate = Double.parseDouble(quoteResponse.getExchangeRate());
                } catch (Exception e) {

                }
                if (!AppUtils2.toSafeString(quoteResponse.getExchangeAmt()).isEmpty()) {
                    convertedItem = new DetailItem();
                    convertedItem.setTitle(getString(R.string.conveted_amount));
                    convertedItem.setIconRes(R.drawable.kyats);
                    convertedItem.setValue(AppUtils2.formatAmountPlain(quoteResponse.getExchangeAmt(), getContext()) + "mmk");
                    detailItems.add(convertedItem);
                    // Seeds exchangeAmount so that the balance check works even if the bill amount
                    // is never edited.
                    exchangeAmount = quoteResponse.getExchangeAmt();
                }
                {
                    // The remarks row starts empty. showConfirmDetails and buildReceiptModel copy
                    // the rmarks text into it. It is never added to add_view, because the separate
                    // rmarks field takes that input.
                    DetailItem newItem = new DetailItem();
                    newItem.setTitle(getString(R.string.remarks));
                    newItem.setIconRes(R.drawable.remark_new);
                    newItem.setValue("");
                    detailItems.add(newItem);
                }
                add_view.removeAllViews();
                for (DetailItem d : detailItems) {
                    // Rows whose title contains the enter_remark text are skipped before anything
                    // is inflated.
                    if (d.getTitle().contains(getString(R.string.enter_remark))) {
                        continue;
                    }
                    // Each row gets a fresh layout, so itemLayout ends up holding the last row
                    // built.
                    itemLayout = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_view_union_pay_confirmation, add_view, false);
                    ImageView hint_icon = (ImageView) itemLayout.findViewById(R.id.hint_icon);
                    TextInputLayout textInputLayout = (TextInputLayout) itemLayout.findViewById(R.id.textInputLayout);
                    BankCustomEditText edt_values = (BankCustomEditText) itemLayout.findViewById(R.id.edt_values);
                    ConstraintLayout info_icon = (ConstraintLayout) itemLayout.findViewById(R.id.info_icon);
                    ImageView img_info = (ImageView) itemLayout.findViewById(R.id.img_info);
                    CustomTextView txt_remark_optinal = (CustomTextView) itemLayout.findViewById(R.id.txt_remark_optinal);
                    CustomTextView txt_currency = (CustomTextView) itemLayout.findViewById(R.id.txt_currency);
                    ConstraintLayout con_contry_amt = (ConstraintLayout) itemLayout.findViewById(R.id.con_contry_amt);
                    View view_bottom = itemLayout.findViewById(R.id.view_bottom);
                    // Rows with an empty title are skipped after inflating, so their views are
                    // never added.
                    if (AppUtils2.toSafeString(d.getTitle()).isEmpty()) {
                        continue;
                    }


                    if (d.getTitle().contains(getString(R.string.merchant_name))) {

                    }


                    if (d.getTitle().contains(getString(R.string.bill_amount))) {

                        // The label comes from getCurrencyName, and CURR_CODE takes the same text.
                        txt_currency.setText(getCurrencyName(qrInfo.getBody().getDetails().getCurrency()));
                        CURR_CODE = txt_currency.getText().toString();
                        itemLayout.setId(0);


                        info_icon.setVisibility(View.VISIBLE);
                        con_contry_amt.setVisibility(View.VISIBLE);

                        CommonUtils.setMaxLength(edt_values, 10);
                        // Reformats every edit and recomputes the conversion 1.5 s later. Because
                        // this watcher is attached before the row's value is set further down,
                        // setting a fixed QR amount also fires it, and that later makes button1
                        // visible for a fixed amount.
                        edt_values.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                                if (s.toString().length() > 0) {
                                    textInputLayout.setHint(getString(R.string.bill_amount));

                                    // trimDecimals may cut a third decimal digit through setText,
                                    // which runs this watcher again on the shorter text.
                                    String result = trimDecimals(s.toString(), edt_values);
                                    // A field holding exactly "0" is cleared, so a single typed
                                    // zero cannot start the amount.
                                    if ((s.toString().equals("0"))) {
                                        edt_values.setText("");
                                        return;

                                    }
                                    // The watcher is detached while formatAmountText may call
                                    // setText, so the formatted text does not start another pass.
                                    edt_values.removeTextChangedListener(this);

                                    formatAmountText(s.toString(), edt_values);
                                    edt_values.addTextChangedListener(this);
                                    // Each change schedules its own update and none are cancelled,
                                    // so they run in order and the last one reads the final text.
                                    // They run after the row loop has finished, so edt_convert_amt
                                    // is already bound even though that row is built later. The
                                    // comma-free amount is also written back into qrInfo.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            qrInfo.getBody().getDetails().setAmount(edt_values.getText().toString().replace(",", ""));

                                            updateConvertedAmount(true);
                                        }
                                    }, 1500);

                                } else {
                                    // An empty field hides button1 straight away.
                                    button1.setVisibility(View.GONE);
                                    textInputLayout.setHint(getString(R.string.enter_bill_amount));
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {


                            }
                        });

                        // A non-empty, non-zero QR amount is fixed: the field is disabled and
                        // button1 stays hidden until the delayed update shows it.
                        if (d.getValue() != null && !d.getValue().isEmpty() && !d.getValue().equals("0")) {
                            textInputLayout.setHint(getString(R.string.enter_bill_amount));

                            button1.setVisibility(View.GONE);

                            edt_values.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            edt_values.setId(0);
                            edt_values.setCursorVisible(false);
                            edt_values.setFocusableInTouchMode(false);
                            edt_values.setEnabled(false);

                            edt_amt = edt_values;
                        } else {
                            edt_amt = edt_values;
                            edt_values.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            edt_values.setId(0);
                            edt_values.setCursorVisible(true);
                            edt_values.setFocusableInTouchMode(true);
                            edt_values.setEnabled(true);
                            // For an open amount, the field takes focus and opens the keyboard
                            // after 2 s.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    edt_values.requestFocus();
                                    AppUtils2.showKeyboardBank(edt_values);
                                }
                            }, 2000);

                        }

                    }


                    if (d.getTitle().contains(getString(R.string.remarks))) {

                    }


                    if (d.getTitle().contains(getString(R.string.conveted_amount))) {
                        edt_convert_amt = edt_values;
                    }


                    textInputLayout.setHint(d.getTitle());
                    hint_icon.setImageResource(d.getIconRes());
                    // Values containing "mmk" are rendered by formatMmkAmount from the number
                    // without the suffix. Other values are shown as they are.
                    if (d.getValue().contains("mmk")) {

                        edt_values.setText(AppUtils2.formatMmkAmount((edt_values.getTextSize()), (d.getValue().replace("mmk", "").trim()), 0));
                    } else {
                        edt_values.setText(d.getValue());
                    }
                    if (d.getTitle().contains(getString(R.string.remarks))) {


                    } else {
                        add_view.addView(itemLayout);
                    }


                }


            } else {
                showErrorAndBack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Regroups the integer part once it has four or more characters and keeps any fraction. For
     * example, "12345.6" splits into "12345" and "6", so the text becomes
     * formatAmountPlain("12345") + ".6". "1234." keeps its trailing "." because split drops the
     * empty fraction. "123" and a lone "." (split gives no parts) are left untouched.
     * cursorPosition is only compared with 4.
     */
    private void formatAmountText(String newText, BankCustomEditText amount) {
        int cursorPosition = newText.length();
        String splitList[] = newText.split("\\.");
        String format = "";
        if (newText.contains(".")) {
            cursorPosition = splitList.length > 0 ? splitList[0].length() : 0;

            if (splitList.length > 1)
                format = "." + splitList[1];
            else {

            }
            if (format.isEmpty()) {
                format = ".";
            }
        }
        if (cursorPosition < 4) {
            return;
        }


        amount.setText(AppUtils2.formatAmountPlain(splitList[0], getContext()) + format);


    }

    /**
     * Shows a generic error toast, then leaves through the activity's back handling.
     */
    private void showErrorAndBack() {

        AppUtils2.showCustomToastString(getContext(), getString(R.string.something_wrong), false);
        getActivity().onBackPressed();
    }

    /**
     * The phase is chosen from the button label that setConfirmMode sets. Clicks while offline are
     * ignored without any message.
     */
    private void setupActionClick() {
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils2.isNetworkConnected(getContext())) {
                    if (button1.getText().toString().equals(getString(R.string.next))) {
                        AppUtils2.hideKeyboard(getActivity());
                        showConfirmDetails();
                    } else {
                        submitPayment();
                    }

                }
            }
        });
    }

    /**
     * The top logo views start hidden and only appear in confirm mode. The remarks watcher
     * switches both hints between remarks and enter_remark as the field fills or empties. The
     * textInputLayout it changes is the fragment-level one from the root layout.
     */
    private void bindViews(View view) {
        textInputLayout = (TextInputLayout) view.findViewById(R.id.textInputLayout);
        rel_remarks = (RelativeLayout) view.findViewById(R.id.rel_remarks);
        logoTopView = view.findViewById(R.id.logoTopView);
        rmarks = (BankCustomEditText) view.findViewById(R.id.rmarks);
        logoTop = (LinearLayout) view.findViewById(R.id.logoTop);
        add_view_confim = (LinearLayout) view.findViewById(R.id.add_view_confim);
        add_view = (LinearLayout) view.findViewById(R.id.add_view);
        button1 = (CustomButton) view.findViewById(R.id.button1);
        tvMerchantName = (CustomTextView) view.findViewById(R.id.tvMerchantName);
        tvMerchantDescription = (CustomTextView) view.findViewById(R.id.tvMerchantDescription);
        tvCurrency = (CustomTextView) view.findViewById(R.id.tvCurrency);
        tvAmount = (CustomTextView) view.findViewById(R.id.tvAmount);
        tvConvertedAmount = (CustomTextView) view.findViewById(R.id.tvConvertedAmount);
        logoTopView.setVisibility(View.GONE);
        logoTop.setVisibility(View.GONE);
        rmarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    rmarks.setHint(getString(R.string.remarks));
                    textInputLayout.setHint((getString(R.string.remarks)));
                } else {
                    rmarks.setHint(getString(R.string.enter_remark));
                    textInputLayout.setHint((getString(R.string.enter_remark)));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }

    /**
     * Fixes payAmount, then requires the converted amount to be no more than the stored wallet
     * balance before switching to confirm mode. For example, exchangeAmount "21005.0" against
     * walletbalance "30000" passes, while "35000.0" opens the no-balance dialog.
     */
    private void showConfirmDetails() {


        if (edt_amt != null) {
            // An empty bill field stops here with a toast, and the screen stays in input mode.
            if (edt_amt.getText().toString().length() == 0) {
                AppUtils2.showCustomToastString(getContext(), getString(R.string.enter_bill_amount), false);
                return;
            }

            payAmount = edt_amt.getText().toString().replace(",", "").toLowerCase().replace("mmk", "");
        } else
            payAmount = qrInfo.getBody().getDetails().getAmount().replace(",", "").toLowerCase().replace("mmk", "");

        boolean bal = false;


        try {

            // Any parse failure, including having no converted amount yet, leaves bal false and
            // counts as insufficient balance.
            double amount = Double.parseDouble(exchangeAmount.toLowerCase().replace(",", "").replace("mmk", ""));
            if ((amount) <= Float.parseFloat(AppPreferences.getInstance().getString("walletbalance", "0"))) {
                bal = true;
            }

        } catch (Exception e) {

        }


        if (!bal) {
            showInsufficientBalance();
            return;
        }


        setConfirmMode(true);

        add_view_confim.removeAllViews();
        // Each row becomes a title, colon and value line. These setValue calls stay in detailItems
        // and reach the receipt.
        for (DetailItem d : detailItems) {

            LinearLayout row = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.list_item_exchange_add_view, add_view_confim, false);
            CustomTextView txt_label_title = (CustomTextView) row.findViewById(R.id.txt_label_title);
            CustomTextView txt_label_value = (CustomTextView) row.findViewById(R.id.txt_label_value);
            CustomTextView txtColon = (CustomTextView) row.findViewById(R.id.txtColon);
            txtColon.setVisibility(View.VISIBLE);

            if (d.getTitle().equals(getString(R.string.remarks)) || d.getTitle().equals(getString(R.string.enter_remark))) {
                d.setValue(rmarks.getText().toString());
            }


            // Rows with an empty value are left out, so the remarks row only appears when a remark
            // was typed.
            if (!AppUtils2.toSafeString(d.getTitle()).isEmpty() && !AppUtils2.toSafeString(d.getValue()).isEmpty()) {

                txt_label_title.setText(d.getTitle());
                if (d.getTitle().equals(getString(R.string.bill_amount))) {

                    // The bill amount is shown as payAmount plus the currency label, for example
                    // "10 USD".
                    d.setValue(payAmount + " " + getCurrencyName(qrInfo.getBody().getDetails().getCurrency()));
                }
                if (d.getValue().contains("mmk")) {

                    txt_label_value.setText(AppUtils2.formatMmkAmount((txt_label_value.getTextSize()), (d.getValue().replace("mmk", "").trim()), 0));
                } else {
                    txt_label_value.setText(d.getValue());
                }
                add_view_confim.addView(row);


            }

        }
    }

    /**
     * Sends the stored token, mobile number, device id, payAmount, stored password and, when
     * present, the QR payload through NetworkRequestSender. The progress dialog stays up until one
     * of the RequestCallback methods dismisses it.
     */
    private void submitPayment() {
        AppUtils2.showProgressDialog(getActivity(), "Please Wait!", false);

        NetworkRequestSender networkRequestSender = new NetworkRequestSender(getActivity(), this);
        Map<String, String> params = new HashMap<>();
        if (qrInfo != null && qrInfo.getBody() != null && qrInfo.getBody().getDetails() != null) {
            UpiMerchantQrInfoResponse.Details payloadData = qrInfo.getBody().getDetails();
            if (payloadData != null && payloadData.getPayload() != null) {
                params.put("mpQrcPayload", payloadData.getPayload());
            }
        }

        params.put("Token", AppPreferences.getInstance().getString("UPI_TOKEN", ""));
        params.put("MobileNo", AppPreferences.getInstance().getString("MOBILENO", ""));
        params.put("DeviceId", AppUtils2.getAndroidId(getActivity()));
        params.put("Amount", payAmount);
        params.put("Password", AppPreferences.getInstance().getPassword(getActivity()));

        // The id 1213456 is how requestSuccess and requestFailure recognise this call.
        networkRequestSender.logAndPutMap(1213456, params, ApiUrls.baseUrl);
    }

    /**
     * Switches between the editable view and the read-only summary: toolbar title and style, logo,
     * button label, row containers and the remarks field. setupActionClick reads the button label
     * to pick the phase.
     */
    public void setConfirmMode(boolean isConfirmMode) {
        if (isConfirmMode) {
            qrActivity.setToolbarTitle(getString(R.string.check_details));
            qrActivity.setUnionPayToolbar(false);
            logoTopView.setVisibility(View.VISIBLE);
            logoTop.setVisibility(View.VISIBLE);
            button1.setText(getString(R.string.pay));
            add_view.setVisibility(View.GONE);
            add_view_confim.setVisibility(View.VISIBLE);
            rel_remarks.setVisibility(View.GONE);
            rmarks.setCursorVisible(false);
            rmarks.setFocusableInTouchMode(false);
            rmarks.setEnabled(false);
        } else {
            qrActivity.setToolbarTitle(getString(R.string.union_pay));
            qrActivity.setUnionPayToolbar(true);
            rel_remarks.setVisibility(View.VISIBLE);
            rmarks.setCursorVisible(true);
            rmarks.setFocusableInTouchMode(true);
            rmarks.setEnabled(true);
            logoTopView.setVisibility(View.GONE);
            logoTop.setVisibility(View.GONE);
            button1.setText(getString(R.string.next));
            add_view.setVisibility(View.VISIBLE);
            add_view_confim.setVisibility(View.GONE);
        }
    }

    private void showInsufficientBalance() {
        showNoBalanceDialog(getContext());
    }

    /**
     * Shows a dialog that cannot be cancelled. tv_cancel dismisses it and goes back. tv_ok is
     * relabelled add_money and hands off to openAddMoney.
     */
    public void showNoBalanceDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog_new_uab);
        CustomTextView dialogbody = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView tv_title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(getString(R.string.no_balance_msg));
        CustomButton buttonNo = (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomButton buttonYes = (CustomButton) dialog.findViewById(R.id.tv_cancel);

        buttonNo.setText(getString(R.string.add_money));
        LinearLayout mainLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);

        dialogbody.setText(getString(R.string.no_balance));
        dialogbody.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);
        ImageView alert = dialog.findViewById(R.id.alert);
        alert.setImageResource(R.drawable.insufficient_balance);
        dialog.setCancelable(false);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                getActivity().onBackPressed();
            }
        });
        buttonNo.setOnClickListener(v -> openAddMoney(dialog, v));
        dialog.show();
    }

    /**
     * Only when online: dismisses the dialog, leaves this screen, then starts the cash-in screen
     * for a result, passing the FROM_ADD_WITHDRAW ordinal as its position. Offline, it only shows
     * a toast and keeps the dialog open.
     */
    private void openAddMoney(Dialog dialog, View v) {

        if (AppUtils2.isNetworkConnected(getContext())) {
            dialog.dismiss();
            getActivity().onBackPressed();
            startActivityForResult(new Intent(getContext(), CashInHomeActivity.class).putExtra(AppConstants2.Position, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal()), ScreenHelper.requestCodeSmallA);

        } else {

            AppUtils2.showCustomToastBoxed(getContext(), R.string.no_internet, false);
        }
    }


    /**
     * For code 200 it tells the listener, fills the bill amount and converted amount rows from the
     * response, inserts transaction id and QR voucher rows, and opens the receipt dialog with the
     * order id. Any other code shows the server message, or a generic error when the message is
     * empty.
     */
    @Override
    public <T> void requestSuccess(int requestId, T response) {
        AppUtils2.dismissProgressDialog();
        if (1213456 == requestId) {
            this.payResponse = (UpiPaymentEmvResponse) response;
            if (payResponse != null) {
                if (payResponse.getCode() == 200) {
                    listener.onResult("welcome");
                    LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
                    int index = 0;
                    int listPosition = 0;
                    for (DetailItem item : detailItems) {
                        // listPosition marks where the new rows go. It is the merchant ID row's
                        // index, or the bill amount row's index when the ID row is missing or sits
                        // at index 0.
                        if (item.getTitle().equalsIgnoreCase(getString(R.string.mer_id))) {
                            listPosition = index;
                        }

                        if (item.getTitle().equalsIgnoreCase(getString(R.string.bill_amount))) {
                            if (listPosition == 0) {
                                listPosition = index;
                            }
                            if (payResponse.getData() != null) {
                                // The response amount is used when the response has data;
                                // otherwise payAmount is used. Either is followed by the currency
                                // label.
                                item.setValue(AppUtils2.formatAmountPlain(payResponse.getData().getAmount(), getContext()) + " " + getCurrencyName(qrInfo.getBody().getDetails().getCurrency()));
                            } else {
                                item.setValue(AppUtils2.formatAmountPlain(payAmount, getContext()) + " " + getCurrencyName(qrInfo.getBody().getDetails().getCurrency()));
                            }
                            detailItems.set(index, item);
                        }


                        // The converted amount comes from the response when present, otherwise
                        // from exchangeAmount. With neither, the value set on this row earlier is
                        // kept.
                        if (item.getTitle().equalsIgnoreCase(getString(R.string.conveted_amount))) {
                            if (payResponse != null && payResponse.getData() != null && payResponse.getData().getConvertedAmount() != null) {
                                item.setValue(AppUtils2.formatAmountPlain(payResponse.getData().getConvertedAmount() + "", getContext()).toString());
                            } else if (!(AppUtils2.toSafeString(exchangeAmount).isEmpty())) {
                                item.setValue(AppUtils2.formatAmountPlain(exchangeAmount + "", getContext()).toString());
                            }

                        }
                        index++;
                    }

                    // Example: rows [name, ID, bill, rate, converted, remarks] give listPosition
                    // 1. The transaction id goes in at 1 and the voucher at 2, giving [name,
                    // transaction id, voucher, ID, bill, ...]. When listPosition stays 0, the id
                    // goes first and the voucher second.
                    if (payResponse.getData() != null) {
                        DetailItem newItem = new DetailItem();
                        newItem.setTitle(getString(R.string.ok_transaction_id));
                        newItem.setValue(payResponse.getData().getTransactionId());
                        if (listPosition != 0) {
                            detailItems.add(listPosition, newItem);
                        } else {
                            detailItems.add(0, newItem);
                        }

                    }

                    DetailItem newItem = null;
                    if (payResponse.getData() != null) {
                        newItem = new DetailItem();
                        newItem.setTitle(getString(R.string.qr_voucher));
                        newItem.setValue(payResponse.getData().getQrVoucher());
                    }
                    if (newItem != null) {
                        if (listPosition != 0) {
                            detailItems.add(listPosition + 1, newItem);
                        } else if (detailItems.size() > 1) {

                            detailItems.add(1, newItem);
                        }


                    }
                    // The order id is passed to the receipt dialog next to the receipt model, or
                    // "" when the response has no data.
                    String merchantQR = "";
                    if (payResponse.getData() != null) {
                        merchantQR = payResponse.getData().getOrderId();
                    }
                    final MerchatReceiptDialogFragment dialogFragment = MerchatReceiptDialogFragment.newInstance(buildReceiptModel(detailItems), merchantQR);
                    dialogFragment.setCancelable(false);
                    dialogFragment.show(getActivity().getSupportFragmentManager(), MerchatReceiptDialogFragment.class.getName());
                } else if (payResponse.getCode() == 500) {

                    AppUtils2.showCustomToastString(getContext(), AppUtils2.toSafeString(payResponse.getMessage()).isEmpty() ? getString(R.string.something_wrong) : payResponse.getMessage(), false);
                } else {

                    AppUtils2.showCustomToastString(getContext(), AppUtils2.toSafeString(payResponse.getMessage()).isEmpty() ? getString(R.string.something_wrong) : payResponse.getMessage(), false);
                }

            }

        }
    }

    /**
     * Copies every row into an ordered title-to-value map and refreshes the remarks value from
     * rmarks. A repeated title keeps its first position but takes the later value. The date and
     * time strings are stored in the payer and payee name fields, and the response's receipt
     * number goes in the currency field.
     */
    private ReceiptCommonModel buildReceiptModel(List<DetailItem> list) {
        LinkedHashMap<String, Object> extras = new LinkedHashMap<String, Object>();
        ReceiptCommonModel result = new ReceiptCommonModel();
        for (DetailItem d : list) {

            if (d.getTitle().equals(getString(R.string.remarks))) {
                d.setValue(rmarks.getText().toString());
            }
            extras.put(d.getTitle(), d.getValue());
        }
        // The receipt amount follows the same order as the converted row: response value first,
        // then exchangeAmount.
        if (payResponse != null && payResponse.getData() != null && payResponse.getData().getConvertedAmount() != null) {
            result.setAmount(AppUtils2.formatAmountPlain(payResponse.getData().getConvertedAmount() + "", getContext()).toString());
        } else if (!(AppUtils2.toSafeString(exchangeAmount).isEmpty())) {
            result.setAmount(AppUtils2.formatAmountPlain(exchangeAmount + "", getContext()).toString());
        }
        Calendar calendar = Calendar.getInstance();
        String date = "";
        String time = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("E, dd-MMM-yyyy");
            SimpleDateFormat stf2 = new SimpleDateFormat("HH:mm:ss");
            date = sdf.format(calendar.getTime());
            time = stf2.format(calendar.getTime());

        } catch (Exception e) {
            // The catch branch repeats the same two formats on the same moment.
            SimpleDateFormat sdf = new SimpleDateFormat("E, dd-MMM-yyyy");
            SimpleDateFormat stf2 = new SimpleDateFormat("HH:mm:ss");
            date = sdf.format(calendar.getTime());
            time = stf2.format(calendar.getTime());

        }

        result.setExtras(extras);
        result.setPayerName(date);
        try {
            // shared becomes true only when the response has a receipt number, and an exception
            // here sets it to false.
            if ((payResponse.getData() != null) && (payResponse.getData().getReceiptNo() != null)) {
                result.setCurrency("" + AppUtils2.formatAmountPlain(payResponse.getData().getReceiptNo() + "", getContext()));
                result.setShared(true);
            }
        } catch (Exception e) {

            result.setShared(false);
        }
        result.setPayeeName(time);
        result.setRemarks(getString(R.string.bill_payment_receipt));
        result.setStatus("UBIPAYMENT");
        result.setTransactionId("Acme Receipt");
        result.setRefund(true);
        result.setPrinted(true);
        result.setSuccess(true);

        // For example, payAmount "10" and CURR_CODE "USD" give
        // "_Upi_transaction_<millis>@amount_10_USD".
        result.setReceiptNo("_Upi_transaction_" + System.currentTimeMillis() + "@" + "amount_" + AppUtils2.toSafeString(payAmount) + "_" + CURR_CODE);

        return result;
    }

    /**
     * The error toast is shown only for the payment request, but the progress dialog is dismissed
     * for any id.
     */
    @Override
    public <T> void requestFailure(int requestId, T response) {
        if (1213456 == requestId) {
            AppUtils2.showCustomToastString(getContext(), getString(R.string.error_internal_server), false);
        }
        AppUtils2.dismissProgressDialog();
    }

    @Override
    public void requestInternetIssue(int requestId) {
        AppUtils2.dismissProgressDialog();
    }

    /**
     * Cuts one character from a fraction longer than two digits and writes the result back, so
     * "12.345" becomes "12.34". The length guard skips short texts such as "1.". Returns the
     * field's text after any change, trimmed.
     */
    private String trimDecimals(String edt_new, BankCustomEditText edt_new2) {
        if (edt_new.contains(".") && edt_new.length() > 2) {

            String[] splitList = edt_new.split("\\.");
            if (splitList.length > 1) {
                String decimalPart = splitList[1];
                if (splitList[1].length() > 2) {
                    decimalPart = decimalPart.substring(0, decimalPart.length() - 1);
                    edt_new2.setText(splitList[0] + "." + decimalPart);
                } else {

                }
            } else {

            }
        }
        return edt_new2.getText().toString().trim();
    }

    /**
     * Gives the current phase label, "next" or the pay text set by setConfirmMode.
     */
    public String getButtonText() {
        return button1.getText().toString();
    }

    public void resetToInput() {
        setConfirmMode(false);
        qrActivity.setUnionPayToolbar(true);
    }

    /**
     * Loaded once, on the first getCurrencyName call, then reused.
     */
    CountryCurrencyList currencyCodes;

    /**
     * Compares the code with each entry's getCountryCode value and returns the first match's
     * getCurrencyCode. With no match, the input comes back unchanged. The list is read from the
     * country_currency_code.json asset, using CrashActivity.getInstance() as the context.
     */
    private String getCurrencyName(String currencyCode) {
        if (currencyCodes == null) {
            JsonAssetLoader loader = new JsonAssetLoader(CrashActivity.getInstance());
            currencyCodes = loader.parseObject("country_currency_code.json", CountryCurrencyList.class);
        }
        for (CountryCurrency c : currencyCodes.getCurrencies()) {
            if (AppUtils2.toSafeString(c.getCountryCode()).equals(currencyCode)) {
                return c.getCurrencyCode();
            }
        }
        return currencyCode;
    }
}
