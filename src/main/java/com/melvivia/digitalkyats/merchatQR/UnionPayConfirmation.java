/*
 * Shows a QR merchant payment converted into mmk, lets a logged-in user confirm it, then waits for
 * the outcome and shows a receipt. Details come either from a Data extra or from a status lookup
 * on the emvCpqrcPayload extra. Both paths end in an exchange-rate request whose answer fills
 * detailsMap and the on-screen rows, which also sets the amount the balance check reads.
 * Confirming posts the payload, token and originMsgId and, on code 200, shows a waiting dialog.
 * The outcome arrives as a UNIONPAYCONFIRM broadcast and is verified by message id; a verified
 * payment unregisters the receiver and opens a receipt dialog.
 */
package com.melvivia.digitalkyats.merchatQR;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.merchatQR.fragments.MerchatReceiptDialogFragment;
import com.melvivia.digitalkyats.merchatQR.fragments.ReceiptCommonModel;
import com.melvivia.digitalkyats.model.nodificationuab.UABPaymentStaus;
import com.melvivia.digitalkyats.model.uabstatus.Data;
import com.melvivia.digitalkyats.model.uabstatus.UabConfirmRequestModel;
import com.melvivia.digitalkyats.model.uabstatus.UabStausResponseModel;
import com.melvivia.digitalkyats.model.uabstatus.status.StatusResponseNewModel;
import com.melvivia.digitalkyats.model.unionPay.current.CurrencyResponseModel;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import garteto.ApiService;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ApiUrls;
import garteto.CountryCurrency;
import garteto.CountryCurrencyList;
import garteto.DateFormatter;
import garteto.JsonAssetLoader;
import garteto.PaymentProgressDialog;
import garteto.RetrofitClients;
import garteto.RetryOtpDialog;
import garteto.ScreenHelper;
import garteto.TransactionDetails2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the progress dialog's retry listener. onRetry2 resubmits the payment, while
 * onCancel5 only hides the dialog.
 */
public class UnionPayConfirmation extends AppCompatActivity implements RetryOtpDialog.RetryListener, PaymentProgressDialog.RetryListener {
    @Bind(R.id.lin_sender_add_view)
    LinearLayout linSenderAddView;
    @Bind(R.id.toolbar_title_text)
    CustomTextView toolbar_title_text;
    @Bind(R.id.payButton)
    CustomButton pay;
    /**
     * Alias of this, so the anonymous click listener can hand the activity to ScreenHelper and the
     * network check.
     */
    private UnionPayConfirmation activity;
    /**
     * Label-to-value rows kept in insertion order, which is also their display order. It is null
     * until the exchange-rate response arrives.
     */
    private LinkedHashMap<String, Object> detailsMap;
    /**
     * Sent as origMsgID when confirming. It is set from the orginMsgId extra or from the status
     * lookup, and stays empty if neither succeeds.
     */
    private String originMsgId = "";
    /**
     * Converted mmk amount as a plain number string. It stays "0" until populateDetails runs, so
     * pressing pay earlier passes the balance check for any non-negative stored balance.
     */
    private String amount = "0";
    /**
     * Non-null only while registered. It is set to null after unregistering so that onDestroy and
     * showReceiptFragment never unregister it twice, which Android rejects.
     */
    private PaymentResultReceiver resultReceiver;
    /**
     * The waiting dialog currently shown, or null when none is.
     */
    private PaymentProgressDialog progressDialog;
    /**
     * Country-currency table, parsed from assets on the first getCurrencyName call and reused
     * afterwards.
     */
    private CountryCurrencyList currencyConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_union_pay_confirmation);
        // Binding must come before any use of pay, toolbar_title_text or linSenderAddView,
        // including in the network callbacks started below.
        ButterKnife.bind(this);


        activity = this;

        // With a senderInfo extra, the caller has already supplied the Data and message id, so
        // only the exchange rate is fetched. Otherwise the transaction is first looked up from the
        // QR payload.
        if (getIntent() != null && getIntent().hasExtra("senderInfo")) {
            Data data = (Data) getIntent().getSerializableExtra("data");
            originMsgId = getIntent().getStringExtra("orginMsgId");
            fetchExchangeDetails(data);
        } else {
            fetchTransactionStatus();
        }

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login with request code 55, and onActivityResult
                // resumes the payment when that screen returns.
                if (!AppUtils2.isLoggedIn()) {
                    ScreenHelper screenHelper = new ScreenHelper(getApplicationContext(), activity);
                    screenHelper.startLoginActivity(ScreenHelper.loginScreen, 55);

                } else {
                    confirmPayment();
                }

            }
        });
        toolbar_title_text.setText(getString(R.string.confirmation_page));

        resultReceiver = new PaymentResultReceiver();


        // Receives the payment outcome posted after a confirm request. RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps out.
        registerReceiver(resultReceiver, new IntentFilter("UNIONPAYCONFIRM"), Context.RECEIVER_NOT_EXPORTED);
    }


    /**
     * The balance check runs first, so a short balance shows the add-money dialog even when
     * offline. With enough balance, nothing is sent unless the network is connected.
     */
    private void confirmPayment() {
        if (!hasSufficientBalance(amount)) {
            showNoBalanceDialog(CrashActivity.getContext());
            return;
        }

        if (AppUtils2.isNetworkConnected(activity))
            submitPayment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);

        // Only the login request is handled here, and the payment resumes only if the user is now
        // actually logged in.
        if (requestCode == 55 && AppUtils2.isLoggedIn()) {

            confirmPayment();
        }

    }

    /**
     * Blocking dialog for an insufficient balance. Cancel closes it and leaves the screen through
     * onBackPressed, while the OK button, relabelled to add money, goes to cash-in.
     */
    public void showNoBalanceDialog(Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog_new_uab);
        final CustomTextView msgEditText = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        final CustomTextView tvTitle = (CustomTextView) dialog.findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.no_balance_msg));
        final CustomButton tvOk = (CustomButton) dialog.findViewById(R.id.tv_ok);
        final CustomButton tvCancel = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        tvOk.setText(getString(R.string.add_money));
        final LinearLayout llmain = (LinearLayout) dialog
                .findViewById(R.id.mainLayout);
        msgEditText.setText(getString(R.string.no_balance));
        msgEditText.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);
        final ImageView imgLogo = (ImageView) dialog.findViewById(R.id.alert);

        imgLogo.setImageResource(R.drawable.insufficient_balance);
        // Not cancelable, so the user has to choose one of the two buttons.
        dialog.setCancelable(false);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onBackPressed();
            }
        });

        tvOk.setOnClickListener(view -> onAddMoneyClicked(dialog, view));
        dialog.show();

    }

    /**
     * When offline, the dialog stays open and a toast is shown, so the user can try again or
     * cancel. When online, it opens the cash-in home with the add/withdraw source position, for a
     * result under ScreenHelper.cashInRequestCode.
     */
    private void onAddMoneyClicked(final Dialog dialog, View view) {
        if (AppUtils2.isNetworkConnected(CrashActivity.getContext())) {
            dialog.dismiss();
            startActivityForResult(new Intent(CrashActivity.getContext(), CashInHomeActivity.class).putExtra(AppConstants2.Position, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal()), ScreenHelper.cashInRequestCode);
        } else {
            AppUtils2.showCustomToastBoxed(CrashActivity.getContext(), R.string.no_internet, false);
        }

    }

    /**
     * Normalises the amount text and compares it with the walletbalance preference. Example:
     * "1,250.555 MMK" becomes "1250.555", which rounds half-up to 1250.56. With a stored balance
     * of "1000" the comparison is negative, so a toast is shown and false returned; a balance
     * equal to the amount passes.
     */
    private boolean hasSufficientBalance(String amount) {


        String amt = amount;
        try {
            // A null or empty amount counts as zero.
            if (TextUtils.isEmpty(amount)) {
                amt = "0";
            }
            // MMK is stripped before MM, so that "MMK" does not leave a stray K behind.
            amt = amt.replace(",", "").replace("MMK", "").replace("MM", "").replace(" ", "");

            BigDecimal finalamt = new BigDecimal(amt);
            finalamt = finalamt.setScale(2, BigDecimal.ROUND_HALF_UP);

            // The balance defaults to "0" when never stored, which fails any positive amount.
            String walletbalance = AppPreferences.getInstance().getString("walletbalance", "0");

            BigDecimal wallbal = new BigDecimal(walletbalance);
            if (wallbal.compareTo(finalamt) < 0) {
                AppUtils2.showCenterToast(CrashActivity.getContext(), getString(R.string.InsufficiantBalance));
                return false;
            } else {


                return true;
            }

        } catch (Exception e) {
            // an unparsable amount or balance does not block the payment
        }
        return true;

    }


    /**
     * The dialog is shown only while the app runs and this activity is not finishing. It is
     * cancelable and reports retry and cancel back to this activity.
     */
    public void showProgress() {

        if (AppUtils2.isAppRunning(this) && !isFinishing()) {


            progressDialog = new PaymentProgressDialog(this, 101);
            progressDialog.setRetryListener(this);

            progressDialog.setCancelable(true);

            progressDialog.show();


        }
    }

    /**
     * Dismisses the dialog, which also cancels its countdown. The field is cleared so a second
     * call does nothing.
     */
    public void hideProgress() {

        if (AppUtils2.isAppRunning(this) && !isFinishing()) {

            // The null check makes this a no-op when showProgress never ran.
            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.dismiss();

                progressDialog = null;

            }
        }


    }

    /**
     * Sets the UBI_RECEIVER preference, then posts the confirm request with the device id, stored
     * mobile number, token extra, the QR payload wrapped in a one-element list, and originMsgId. A
     * successful reply only means the request was accepted: the dialog from showProgress then
     * waits for the UNIONPAYCONFIRM broadcast.
     */
    private void submitPayment() {
        AppPreferences.getInstance().put("UBI_RECEIVER", true);
        // A blocking spinner covers the request and is dismissed first in both callbacks.
        AppUtils2.showProgressDialog(this, "", false);


        UabConfirmRequestModel model = new UabConfirmRequestModel();
        model.setDeviceID(AppUtils2.getAndroidId(this));
        model.setUserID(AppPreferences.getInstance().getString("MOBILENO", ""));
        model.setToken(getIntent().getStringExtra("token"));
        List<String> stringList = new ArrayList<>();
        stringList.add(getIntent().getStringExtra("emvCpqrcPayload"));
        model.setEmvCpqrcPayload(stringList);

        model.setOrigMsgID(originMsgId);


        ApiService apiInterface;

        apiInterface = RetrofitClients.createGsonRetrofit(ApiUrls.uabBaseUrl).create(ApiService.class);


        Call<StatusResponseNewModel> call = apiInterface.confirmAdditionalResult(model);
        call.enqueue(new Callback<StatusResponseNewModel>() {
            @Override
            public void onResponse(Call<StatusResponseNewModel> call, Response<StatusResponseNewModel> response) {
                AppUtils2.dismissProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // The request counts as accepted only with a data object and code "200".
                        // Otherwise the server's message is shown when present, else a generic
                        // technical error.
                        if (response.body().getData() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {

                            showProgress();

                        } else
                            showErrorMessage(response.body().getMessage() != null ? response.body().getMessage() : getString(R.string.technical_error_from_server));

                    } else showErrorMessage(getString(R.string.technical_error_from_server));
                } else showErrorMessage(getString(R.string.technical_error_from_server));

            }

            @Override
            public void onFailure(Call<StatusResponseNewModel> call, Throwable t) {
                AppUtils2.dismissProgressDialog();
                showErrorMessage(getString(R.string.technical_error_from_server));
            }
        });
    }


    /**
     * Looks up the transaction from the emvCpqrcPayload extra. Every failure branch disables pay,
     * since there would be no transaction to confirm.
     */
    private void fetchTransactionStatus() {
        AppUtils2.showProgressDialog(this, "", false);


        Map<String, String> map = new HashMap<>();

        map.put("emvCpqrcPayload", getIntent().getStringExtra("emvCpqrcPayload"));


        ApiService apiInterface;

        apiInterface = RetrofitClients.createGsonRetrofit(ApiUrls.uabBaseUrl).create(ApiService.class);


        Call<UabStausResponseModel> call = apiInterface.getAdditionalData(map);
        call.enqueue(new Callback<UabStausResponseModel>() {
            @Override
            public void onResponse(Call<UabStausResponseModel> call, Response<UabStausResponseModel> response) {
                AppUtils2.dismissProgressDialog();
                if (response.isSuccessful()) {
                    if (response != null && response.body() != null) {
                        if (response.body().getData() != null) {
                            // fetchExchangeDetails only enqueues its call, so originMsgId is
                            // already stored by the time its response arrives.
                            fetchExchangeDetails(response.body().getData());
                            originMsgId = response.body().getData().getMsgID();
                        } else {
                            pay.setEnabled(false);
                            showErrorMessage(getString(R.string.receipt_not));
                        }
                    } else {
                        pay.setEnabled(false);
                        showErrorMessage(getString(R.string.technical_error_from_server));
                    }
                } else {
                    pay.setEnabled(false);
                    showErrorMessage(getString(R.string.technical_error_from_server));
                }

            }

            @Override
            public void onFailure(Call<UabStausResponseModel> call, Throwable t) {
                // A failed lookup dismisses the spinner, shows an error and disables pay.
                AppUtils2.dismissProgressDialog();
                pay.setEnabled(false);
                showErrorMessage(getString(R.string.technical_error_from_server));
            }
        });
    }


    private void showErrorMessage(String serverError) {

        AppUtils2.showCustomToastString(CrashActivity.getContext(), serverError, false);
    }

    /**
     * Rebuilds the rows from detailsMap in insertion order, skipping blank values. A value
     * containing "mmk" is shown as a formatted mmk amount and also copied into amount, lowercased
     * with mmk and commas removed. The converted amount comes after the exchange rate, so it
     * overwrites the rate's value; for example, "12,500.00mmk" leaves "12500.00".
     */
    private void populateDetails() {
        // Clearing first keeps a repeated call from duplicating rows.
        linSenderAddView.removeAllViews();

        for (Map.Entry<String, Object> map : detailsMap.entrySet()) {
            // Rows are inflated unattached, so a skipped row is simply dropped and only kept rows
            // are added at the end of the loop.
            LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.list_item_exchange_add_view, linSenderAddView, false);
            CustomTextView title = (CustomTextView) view.findViewById(R.id.txt_label_title);
            CustomTextView value = (CustomTextView) view.findViewById(R.id.txt_label_value);
            if (AppUtils2.toSafeString(map.getValue()).isEmpty()) continue;
            title.setText(map.getKey().toString());
            if (map.getValue().toString().contains("mmk")) {
                amount = map.getValue().toString().toLowerCase().replace("mmk", "").replace(",", "");
                value.setText(AppUtils2.formatMmkAmount(title.getTextSize(), map.getValue().toString().replace("mmk", "").trim(), 0));
            } else value.setText(map.getValue().toString());
            linSenderAddView.addView(view);
        }

    }

    /**
     * Retry from the progress dialog: close it and send the confirm request again with the current
     * fields.
     */
    @Override
    public void onRetry2(int responseCode) {
        hideProgress();
        submitPayment();
    }


    /**
     * Unregisters the receiver only if showReceiptFragment has not already done so.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (resultReceiver != null) {
            unregisterReceiver(resultReceiver);
            resultReceiver = null;
        }
    }

    @Override
    public void onCancel5() {
        hideProgress();
    }


    /**
     * Asks for the payment status of the given message id. A receipt is shown only when code is
     * "200", data is present, paymentStatus is the string "true" and okTransactionId is longer
     * than 4 characters; every other answer shows an error toast.
     */
    private void verifyPayment(String msgId) {

        Map<String, String> map = new HashMap<>();

        map.put("relTrxMsgID", msgId);


        ApiService apiInterface;

        apiInterface = RetrofitClients.createGsonRetrofit(ApiUrls.uabBaseUrl).create(ApiService.class);


        Call<UABPaymentStaus> call = apiInterface.getUpiPaymentStatus(map);
        call.enqueue(new Callback<UABPaymentStaus>() {
            @Override
            public void onResponse(Call<UABPaymentStaus> call, Response<UABPaymentStaus> response) {
                if (response.isSuccessful()) {

                    if (response != null && response.body() != null) {
                        if (response.body().getData() != null && AppUtils2.toSafeString(response.body().getCode()).equals("200")) {
                            if (response.body().getData().getPaymentStatus() != null && response.body().getData().getPaymentStatus().equals("true")) {


                                if (response.body().getData().getOkTransactionId() != null && response.body().getData().getOkTransactionId().length() > 4) {


                                    showReceiptFragment(response.body().getData());
                                } else {

                                    showErrorMessage(getString(R.string.something_wrong));
                                }

                                // Returning here keeps the paid case from also reaching the error
                                // toast below.
                                return;
                            }
                            showErrorMessage(getString(R.string.something_wrong));
                        } else {
                            showErrorMessage(getString(R.string.something_wrong));
                        }
                    } else showErrorMessage(getString(R.string.technical_error_from_server));

                } else {
                    showErrorMessage(getString(R.string.technical_error_from_server));

                }

            }

            @Override
            public void onFailure(Call<UABPaymentStaus> call, Throwable t) {
                showErrorMessage(getString(R.string.technical_error_from_server));
            }
        });

    }

    /**
     * Stops listening before opening the receipt, so a later broadcast cannot start verification
     * again. The non-cancelable receipt dialog gets the built model plus the message id, reference
     * label and markup.
     */
    private void showReceiptFragment(com.melvivia.digitalkyats.model.nodificationuab.Data data) {
        if (resultReceiver != null) {
            unregisterReceiver(resultReceiver);
            resultReceiver = null;
        }

        MerchatReceiptDialogFragment receiptDialogFragment = MerchatReceiptDialogFragment.newInstance(buildReceiptModel(data), data.getMsgId(), data.getReferenceLabel(), data.getMarkUp());
        receiptDialogFragment.setCancelable(false);
        receiptDialogFragment.show(getSupportFragmentManager(), MerchatReceiptDialogFragment.class.getName());
    }


    /**
     * Returns the name of the first currency whose country field equals the argument, or "" when
     * none matches. An unmatched code therefore turns "12.00 " plus the name into just "12.00 ".
     */
    private String getCurrencyName(String networkCountryIso) {
        if (currencyConfig == null) {
            currencyConfig = new JsonAssetLoader(CrashActivity.getInstance()).parseObject("country_currency_code.json", CountryCurrencyList.class);
        }
        for (CountryCurrency item : currencyConfig.getCurrencies()) {
            if (AppUtils2.toSafeString(item.getCountry()).equals(networkCountryIso)) {
                return item.getName();
            }
        }
        return "";

    }

    /**
     * Builds the receipt rows in order: payer name and mobile, merchant name and id, transaction
     * id, bill amount in the merchant currency, exchange rate, then the converted mmk amount.
     */
    private ReceiptCommonModel buildReceiptModel(com.melvivia.digitalkyats.model.nodificationuab.Data data) {


        ReceiptCommonModel receiptcommon = new ReceiptCommonModel();
        LinkedHashMap<String, Object> hshNames = new LinkedHashMap<>();
        String name = AppPreferences.getInstance().getString("names", "");
        String mobile = AppPreferences.getInstance().getString("MOBILENO", "");
        hshNames.put(getString(R.string.payer_ok_doll), "" + name + "\n " + mobile);
        hshNames.put(getString(R.string.merchant_name), AppUtils2.toSafeString(data.getMerchantName()));
        hshNames.put(getString(R.string.mer_id), AppUtils2.toSafeString(data.getMid()));
        hshNames.put(getString(R.string.ok_transaction_id), AppUtils2.toSafeString(data.getOkTransactionId()));

        hshNames.put(getString(R.string.bill_amount), AppUtils2.toSafeString(AppUtils2.formatAmountPlain(data.getAmount(), CrashActivity.getContext()) + " " + getCurrencyName(data.getMerchantCountry())));

        hshNames.put(getString(R.string.exchange_rate), "1 " + getCurrencyName(data.getMerchantCountry()) + " = " + AppUtils2.toSafeString(data.getBillConvRate()) + "mmk");
        hshNames.put(getString(R.string.converted_amount), AppUtils2.toSafeString(AppUtils2.formatAmountPlain(data.getBillAmt(), CrashActivity.getContext())) + "mmk");

        receiptcommon.setStatus("HIDE");

        try {


            if (data.getAmount() != null) {
                Double amt = Double.parseDouble(data.getBillConvRate());
                Double billAmount = Double.parseDouble(data.getAmount());


            }


        } catch (Exception ex) {

        }
        // The receipt's headline amount is the converted bill amount, not the merchant-currency
        // amount.
        receiptcommon.setAmount(AppUtils2.formatAmountPlain(String.valueOf(data.getBillAmt()), CrashActivity.getContext()).toString());

        String datetime = data.getCreateDateTime();
        String date = DateFormatter.getInstance().format(datetime, DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME_RE);
        String time = DateFormatter.getInstance().format(datetime, DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_HH_MM_SS_);
        receiptcommon.setExtras(hshNames);
        // The date and time strings travel in the payer and payee name fields.
        receiptcommon.setPayerName(date);
        receiptcommon.setPayeeName(time);
        receiptcommon.setShared(false);
        receiptcommon.setRemarks(getString(R.string.bill_payment_receipt));
        receiptcommon.setStatus("UBIPAYMENT");
        receiptcommon.setTransactionId("UAB BANK Merchant Receipt");

        receiptcommon.setRefund(true);
        receiptcommon.setSuccess(true);
        receiptcommon.setPrinted(true);

        // The receipt number is the transaction id followed by the bill amount, so "TX12345" and
        // "12500" give "TX1234512500". It falls back to the current time in milliseconds only when
        // both are empty.
        receiptcommon.setReceiptNo(AppUtils2.toSafeString(data.getOkTransactionId()) + AppUtils2.toSafeString(data.getBillAmt()));

        if (AppUtils2.toSafeString(receiptcommon.getReceiptNo()).isEmpty())
            receiptcommon.setReceiptNo(System.currentTimeMillis() + "");

        return receiptcommon;

    }

    /**
     * Requests the mmk equivalent of the transaction, sending its currency, its amount and a fixed
     * exchange-currency code. On success it builds detailsMap in display order (merchant,
     * transaction id, original amount, rate, converted amount, date and time) and renders it. Any
     * failure shows a generic toast and leaves the rows as they were.
     */
    private void fetchExchangeDetails(Data data) {
        AppUtils2.showProgressDialog(this, "", false);


        ApiService apiInterface;

        // Each request builds its own Gson Retrofit client on uabBaseUrl.
        apiInterface = RetrofitClients.createGsonRetrofit(ApiUrls.uabBaseUrl).create(ApiService.class);

        HashMap<String, Object> hs = new HashMap<>();
        hs.put("origCurrency", data.getTrxCurrency());
        hs.put("origAmt", data.getTrxAmt());
        hs.put("exchangeCurrency", "104");

        Call<CurrencyResponseModel> call = apiInterface.getExchangeRateInquiry(hs);
        call.enqueue(new Callback<CurrencyResponseModel>() {
            @Override
            public void onResponse(Call<CurrencyResponseModel> call, Response<CurrencyResponseModel> response) {
                AppUtils2.dismissProgressDialog();
                if (response.isSuccessful()) {

                    if (response != null && response.body() != null) {
                        if (response.body().getData() != null) {
                            detailsMap = new LinkedHashMap<>(0);

                            detailsMap.put(getString(R.string.merchant_name), data.getMerchantName());
                            detailsMap.put(getString(R.string.transId), data.getInsID());
                            detailsMap.put(getString(R.string.amount), data.getTrxAmt() + " " + getCurrencyName(data.getTrxCurrency()));
                            detailsMap.put(getString(R.string.exchange_rate), "1 " + getCurrencyName(AppUtils2.toSafeString(data.getTrxCurrency())) + " = " + AppUtils2.formatAmountPlain(response.body().getData().getExchangeRate(), CrashActivity.getContext()) + "mmk");
                            // The trailing mmk has two jobs: it marks this row and the rate row
                            // for mmk formatting, and it lets populateDetails copy the converted
                            // amount for the balance check.
                            detailsMap.put(getString(R.string.converted_amount), response.body().getData().getExchangeAmt() + "mmk");

                            String datetime = data.getCreateDateTime();
                            String date = DateFormatter.getInstance().format(datetime, DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME_RE);
                            String time = DateFormatter.getInstance().format(datetime, DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_HH_MM_SS_);
                            detailsMap.put(getString(R.string.date_time), date + " " + time);
                            populateDetails();
                        } else showGenericError();
                    } else showGenericError();
                } else showGenericError();

            }

            @Override
            public void onFailure(Call<CurrencyResponseModel> call, Throwable t) {
                AppUtils2.dismissProgressDialog();
                showGenericError();

            }
        });
    }

    private void showGenericError() {
        AppUtils2.showCustomToastString(CrashActivity.getContext(), getString(R.string.something_wrong), false);
    }

    /**
     * Handles the UNIONPAYCONFIRM broadcast. The waiting dialog closes for every outcome; a status
     * of "Success" starts verification with the msgId extra, and any other status shows a
     * payment-failed toast.
     */
    class PaymentResultReceiver extends BroadcastReceiver {

        private PaymentResultReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            hideProgress();
            if (intent.getStringExtra("status").equals("Success")) {
                String msgId = intent.getStringExtra("msgId");
                verifyPayment(msgId);
            } else {
                AppUtils2.showCustomToastString(UnionPayConfirmation.this, getString(R.string.payment_failed), false);

            }
        }
    }

}
