/*
 * Shows the payer and tax fields read from a scanned tax QR string, checks the wallet balance
 * against the bill, and posts a tax payment. onCreate builds a shared items list with two entries
 * from stored preferences, then one entry per "title=value" segment of the QR text. Later steps
 * read that list by fixed index: 2 to 12 for the request fields and 11 for the amount. A pay tap
 * checks connectivity and balance, builds a Login and a TaxPayInfo, and sends them through
 * NetworkRequestSender with this activity as the callback. The callbacks dismiss the progress
 * dialog and then either open the receipt screen with the raw QR text and the returned transaction
 * data, or show a toast.
 */
package com.melvivia.digitalkyats.ui.oktax;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.oktax.pojo.paymentmodel.Data;
import com.melvivia.digitalkyats.ui.oktax.pojo.paymentmodel.Login;
import com.melvivia.digitalkyats.ui.oktax.pojo.paymentmodel.PaymentInfo;
import com.melvivia.digitalkyats.ui.oktax.pojo.paymentmodel.TaxPayInfo;
import com.melvivia.digitalkyats.ui.oktax.pojo.paymentmodel.TaxPayeeInfo;
import com.melvivia.digitalkyats.ui.oktax.pojo.paymentmodel.TaxPaymentModel;
import com.melvivia.digitalkyats.ui.oktax.pojo.paymentmodel.TaxPaymentResponseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ConfirmPaymentAdapter;
import garteto.DbHelper;
import garteto.LabelValueItem;
import garteto.NetworkRequestSender;
import garteto.PhoneNumberFormatter;
import garteto.RequestCallback;
import garteto.ServiceConstants;

public class OkTaxConfirmationActivity extends BaseActivity implements RequestCallback {
    /**
     * Shared by position: parseExtras fills it, the adapter displays it, and the pay button and
     * buildTaxPayInfo read it by index, so the order of entries is the contract between them.
     */
    List<LabelValueItem> items;
    ConfirmPaymentAdapter adapter;
    /**
     * Raw QR text kept so openReceipt can pass the unparsed string on; it stays "" when no usable
     * extra arrived.
     */
    private String extraData = "";
    RecyclerView recyclerView;
    private CustomButton payButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ok_tax_confirmation);
        setupToolbar();
        bindViews();
        parseExtras();
        setupRecyclerView();
        setupPayButton();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConfirmPaymentAdapter(OkTaxConfirmationActivity.this, items, false);
        recyclerView.setAdapter(adapter);
    }

    private void parseExtras() {
        items = new ArrayList<>();
        // Without the extra, or with an empty string, items stays empty, so the pay button's read
        // of index 11 throws and the click shows the QR error toast.
        if (getIntent() != null && getIntent().hasExtra(ServiceConstants.scannedTaxQrKey)) {
            LabelValueItem labelValueItem;
            String qrData = getIntent().getStringExtra(ServiceConstants.scannedTaxQrKey);
            if (!qrData.equals("")) {
                // The two preference rows come first, so the first QR segment lands at index 2,
                // which is where buildTaxPayInfo starts reading.
                items.addAll(buildDefaultItems());
                extraData = qrData;
                // String.split drops trailing empty strings, so "a=1;b=2;" gives two segments; an
                // empty segment between two ';' still adds an item with an empty title and value,
                // because "".split("=") returns [""].
                String[] splitedStrings = qrData.split(";");
                for (int j = 0; j < splitedStrings.length; j++) {
                    // A segment made only of '=' characters splits to an empty array, so split[0]
                    // throws and the catch skips that segment, moving every later pair down one
                    // index.
                    try {
                        // A segment without a value ("k=" or "k") keeps its place with value "",
                        // so later pairs stay at their indexes. Only the text between the first
                        // and second '=' is kept, so "k=a=b" yields value "a".
                        String[] split = splitedStrings[j].split("=");
                        labelValueItem = new LabelValueItem();
                        labelValueItem.setTitle(split[0].trim());
                        labelValueItem.setValue(split.length > 1 ? split[1].trim() : "");
                        items.add(labelValueItem);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Builds the two leading rows from the stored "names" and "MOBILENO" values. Their titles come
     * from resources built for locale "mm" by getMyanmarResources, so they do not follow the app's
     * language setting.
     */
    private List<LabelValueItem> buildDefaultItems() {
        AppPreferences appPreferences = AppPreferences.getInstance();
        AppPreferences.getInstance();
        String merchantName = appPreferences.getString("names", "");
        AppPreferences appPreferences2 = AppPreferences.getInstance();
        AppPreferences.getInstance();
        String merchantMobile = appPreferences2.getString("MOBILENO", "");
        // Only element 3 of the split number is shown, so the split must yield at least four
        // parts; this call sits outside the try in parseExtras.
        String[] phnParts = PhoneNumberFormatter.getInstance().splitPhoneNumber(merchantMobile);
        List<LabelValueItem> items = new ArrayList<>();
        LabelValueItem detailItem = new LabelValueItem();
        detailItem.setTitle(getMyanmarResources().getString(R.string.ok_name));
        detailItem.setValue(merchantName);
        items.add(detailItem);
        LabelValueItem labelValueItem = new LabelValueItem();
        labelValueItem.setTitle(getMyanmarResources().getString(R.string.ok_dollar_number));
        labelValueItem.setValue(phnParts[3]);
        items.add(labelValueItem);
        return items;
    }

    private void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.confirm_payment_rv);
        payButton = (CustomButton) findViewById(R.id.pay_btn);
    }

    /**
     * Replaces the action bar content with the inflated header, hides and disables its history
     * icon, and makes the back arrow close this screen. backButton, mTitleOfHeader,
     * mcustomHeaderBg and window are not declared in this class, so they are inherited fields.
     */
    private void setupToolbar() {
        ActionBar actionBar = getSupportActionBar();
        // Inflated with no parent; it gets one only when setCustomView attaches it below.
        View toolbar = LayoutInflater.from(this).inflate(R.layout.header_tax_payment_toolbar, null);
        backButton = (ImageView) toolbar.findViewById(R.id.back_arrow);
        mTitleOfHeader = (CustomTextView) toolbar.findViewById(R.id.title);
        ImageView historyIcon = (ImageView) toolbar.findViewById(R.id.history);
        historyIcon.setVisibility(View.INVISIBLE);
        historyIcon.setEnabled(false);

        mcustomHeaderBg = (RelativeLayout) toolbar.findViewById(R.id.custom_action_bar_application);
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(toolbar);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        mTitleOfHeader.setText(getResources().getString(R.string.tax_payment));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getParent() returns the Toolbar only after setCustomView in the actionBar branch above
        // has attached the view, so this must stay after that block.
        Toolbar parent = (Toolbar) toolbar.getParent();
        // Zero content insets let the custom view span the full toolbar width.
        parent.setContentInsetsAbsolute(0, 0);
        parent.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mcustomHeaderBg.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        window = getWindow();
        // Window.setStatusBarColor exists only from API 21, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.icon_primary));
        }
    }

    private void setupPayButton() {
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception in the check ends in the QR error toast and no request is sent.
                // This includes a list shorter than 12 items and an amount that is not a number.
                try {
                    if (AppUtils2.isNetworkConnected(OkTaxConfirmationActivity.this)) {
                        // The balance is the stored "walletbalance" string, defaulting to "0", and
                        // items.get(11) is the tenth QR segment. Example: a balance of "5000" and
                        // a bill of "3000.5" pass (5000 >= 3000.5) and submit; a balance of "0"
                        // shows the no-balance toast.
                        double showdefaultBalance = Double.parseDouble(AppPreferences.getInstance().getString("walletbalance", "0"));
                        double bill = Double.parseDouble(items.get(11).getValue());
                        if (showdefaultBalance >= bill) {
                            submitPayment();
                        } else {
                            AppUtils2.showCustomToastTexts(OkTaxConfirmationActivity.this, getResourcesForLanguage("").getString(R.string.no_balance), "", false, true);
                        }
                    } else {
                        AppUtils2.showCustomToastWithIcon(OkTaxConfirmationActivity.this, R.string.no_internet, "", false, true);
                    }
                } catch (Exception e) {
                    AppUtils2.showCustomToastWithIcon(OkTaxConfirmationActivity.this, R.string.qrcode_error, "", false, true);
                }
            }
        });
    }

    /**
     * The progress dialog opened here is dismissed by requestSuccess, requestFailure and
     * requestInternetIssue; response does not touch it.
     */
    private void submitPayment() {
        TaxPaymentModel data = new TaxPaymentModel();
        Login login = buildLogin();
        TaxPayInfo taxPayInfo = buildTaxPayInfo();
        data.setLogin(login);
        data.setTaxPayInfo(taxPayInfo);
        AppUtils2.showProgressDialog(this, getString(R.string.please_wait), false);
        new NetworkRequestSender(this, this).postTaxPayment(data);
    }

    /**
     * Identifies the account by the stored mobile number, the app version code, and the SIM and
     * customer ids from DbHelper. ostype, limit and offset are sent as 0 and otp as null.
     */
    private Login buildLogin() {
        Login login = new Login();
        AppPreferences appPreferences = AppPreferences.getInstance();
        AppPreferences.getInstance();
        login.setMobileNumber(appPreferences.getString("MOBILENO", ""));
        login.setAppId(AppUtils2.getVersionCode(this));
        login.setSimid(DbHelper.getInstance().getSimId());
        login.setMsid(DbHelper.getInstance().getCustomerId());
        login.setOstype(0);
        login.setLimit(0);
        login.setOffset(0);
        login.setOtp(null);
        return login;
    }

    /**
     * Maps items 2 through 12, in order, to payer name, registration number, company or citizen
     * id, address, tax type, income year, bank account, tax office, supplier, amount and
     * transaction code.
     */
    private TaxPayInfo buildTaxPayInfo() {
        TaxPayInfo taxPayInfo = new TaxPayInfo();
        TaxPayeeInfo taxPayeeInfo = new TaxPayeeInfo();
        PaymentInfo paymentInfo = new PaymentInfo();
        String payerName = "";
        String payerRegNum = "";
        String companyOrCitizenIdNumber = "";
        String address = "";
        String taxType = "";
        String incomeYear = "";
        String bankAccountNumber = "";
        String taxOffice = "";
        String supplier = "";
        String amount = "";
        String transactionCode = "";
        // Reads stop at the first missing index. For example, with exactly 12 items every field up
        // to the amount is filled and transactionCode stays "".
        try {
            payerName = items.get(2).getValue();
            payerRegNum = items.get(3).getValue();
            companyOrCitizenIdNumber = items.get(4).getValue();
            address = items.get(5).getValue();
            taxType = items.get(6).getValue();
            incomeYear = items.get(7).getValue();
            bankAccountNumber = items.get(8).getValue();
            taxOffice = items.get(9).getValue();
            supplier = items.get(10).getValue();
            amount = items.get(11).getValue();
            transactionCode = items.get(12).getValue();
        } catch (Exception e) {
        }

        taxPayeeInfo.setAddress(address);
        taxPayeeInfo.setBankAcNum(bankAccountNumber);
        taxPayeeInfo.setCompanyOrCitizenIdNumber(companyOrCitizenIdNumber);
        taxPayeeInfo.setIncomeYear(incomeYear);
        taxPayeeInfo.setPayAmount(amount);
        taxPayeeInfo.setPayerName(payerName);
        taxPayeeInfo.setPayerRegNum(payerRegNum);
        taxPayeeInfo.setSupplier(supplier);
        taxPayeeInfo.setTaxOffice(taxOffice);
        taxPayeeInfo.setTaxType(taxType);

        AppPreferences appPreferences = AppPreferences.getInstance();
        AppPreferences.getInstance();
        taxPayeeInfo.setAgentName(appPreferences.getString("names", ""));
        AppPreferences agentType = AppPreferences.getInstance();
        AppPreferences.getInstance();
        String userTypeId = agentType.getString("usertype", "");
        String digit = "";
        // The checks run in this order on the lowercased "usertype" value, and the first match
        // wins. "SubAdvance" contains "sub", so it maps to "Personal", not "Advance Merchant". A
        // value with none of the substrings, including "", maps to "Merchant".
        if (userTypeId.toLowerCase().contains("sub")) {
            digit = "Personal";
        } else if (userTypeId.toLowerCase().contains("adv")) {
            digit = "Advance Merchant";
        } else if (userTypeId.toLowerCase().contains("dummy")) {
            digit = "Safety Cashier";
        } else if (userTypeId.toLowerCase().contains("agent")) {
            digit = "Agents";
        } else {
            digit = "Merchant";
        }
        taxPayeeInfo.setAgentType(digit);

        taxPayeeInfo.setTransactionCode(transactionCode);
        // The same amount string goes into both the payee info and the payment info. source is the
        // stored mobile number, as in buildLogin.
        String pwd = AppPreferences.getInstance().getPassword(this);
        AppPreferences appPreferences2 = AppPreferences.getInstance();
        AppPreferences.getInstance();
        String token = appPreferences2.getString("token", "");
        AppPreferences appPreferences3 = AppPreferences.getInstance();
        AppPreferences.getInstance();
        String source = appPreferences3.getString("MOBILENO", "");
        paymentInfo.setPassword(pwd);
        paymentInfo.setSecureToken(token);
        paymentInfo.setSource(source);
        paymentInfo.setTaxAmount(amount);
        taxPayInfo.setTaxPayeeInfo(taxPayeeInfo);
        taxPayInfo.setPaymentInfo(paymentInfo);
        return taxPayInfo;
    }

    @Override
    public <T> void response(int requestCode, T object) {

    }

    @Override
    public <T> void requestSuccess(int requestCode, T object) {
        AppUtils2.dismissProgressDialog();
        // Only request code 108 is handled; for any other code the dialog is dismissed and nothing
        // else happens.
        if (requestCode == 108) {
            TaxPaymentResponseModel responseModel = (TaxPaymentResponseModel) object;
            // The server code is compared as a string. "200" has Gson parse the data field into
            // Data for the receipt, "302" and "303" show the server's own message, and any other
            // code shows the generic retry text.
            if (responseModel.getCode().equals("200")) {
                Gson gson = new GsonBuilder().create();
                Data model = gson.fromJson(responseModel.getData(), Data.class);
                openReceipt(model);
            } else if (responseModel.getCode().equals("302")) {
                AppUtils2.showCustomToastTexts(OkTaxConfirmationActivity.this, responseModel.getMsg(), "", false, true);
            } else if (responseModel.getCode().equals("303")) {
                AppUtils2.showCustomToastTexts(OkTaxConfirmationActivity.this, responseModel.getMsg(), "", false, true);
            } else {
                AppUtils2.showCustomToastTexts(OkTaxConfirmationActivity.this, getResourcesForLanguage("").getString(R.string.please_try_again_later), "", false, true);
            }
        }
    }

    private void openReceipt(Data model) {
        Intent intent = new Intent(this, OkTaxReceiptActivity.class);
        // The receipt is started with NEW_TASK and SINGLE_TOP, and this screen is not finished
        // here, so it stays open beneath.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The receipt receives the raw QR text rather than items, plus the transaction id and
        // timestamp from the response.
        intent.putExtra(ServiceConstants.scannedTaxQrKey, extraData);
        intent.putExtra(ServiceConstants.taxTransIdKey, model.getTransid());
        intent.putExtra(ServiceConstants.taxTransDateTimeKey, model.getResponsects());
        // makeSceneTransitionAnimation needs API 21, the first level above KITKAT_WATCH.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT_WATCH) {
            startActivity(intent, ActivityOptions
                    .makeSceneTransitionAnimation(this).toBundle());
        } else {
            startActivity(intent);
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, T object) {
        AppUtils2.dismissProgressDialog();
        if (requestCode == 108) {
            TaxPaymentResponseModel responseModel = (TaxPaymentResponseModel) object;
            // On failure, "300", "302" and "303" show the server message and every other code
            // shows the generic retry text.
            if (responseModel.getCode().equals("300") || responseModel.getCode().equals("302") || responseModel.getCode().equals("303")) {
                AppUtils2.showCustomToastTexts(OkTaxConfirmationActivity.this, responseModel.getMsg(), "", false, true);
            } else {
                AppUtils2.showCustomToastTexts(OkTaxConfirmationActivity.this, getResourcesForLanguage("").getString(R.string.please_try_again_later), "", false, true);
            }
        }
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        AppUtils2.dismissProgressDialog();
        AppUtils2.showCustomToastTexts(OkTaxConfirmationActivity.this, getResourcesForLanguage("").getString(R.string.please_try_again_later), "", false, true);
    }

    /**
     * Builds a separate Resources object for locale "mm" using the current display metrics, so
     * strings taken from it resolve for that locale whatever the app language is.
     */
    private Resources getMyanmarResources() {
        Configuration config = getResources().getConfiguration();
        config.locale = new Locale("mm");
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new Resources(getAssets(), metrics, config);
    }

    /**
     * Every call in this class passes "", which falls to the last branch and uses the stored
     * "lang" preference, defaulting to "my".
     */
    private Resources getResourcesForLanguage(String language) {
        Configuration config1 = getResources().getConfiguration();
        if (language.equals("mm")) {
            config1.locale = new Locale("mm");
        } else if (language.equals("my")) {
            config1.locale = new Locale("my");
        } else if (language.equals("en")) {
            config1.locale = new Locale("en");
        } else {
            AppPreferences appPreferences = AppPreferences.getInstance();
            AppPreferences.getInstance();
            String lang = appPreferences.getString("lang", "my");
            config1.locale = new Locale(lang);
        }

        DisplayMetrics metrics1 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics1);
        AssetManager assets = getAssets();
        return new Resources(assets, metrics1, config1);
    }
}
