/*
 * Loads the user's tax payment history, shows it newest first, and opens an invoice screen for a
 * tapped record. onCreate sets up the header and list, then sends a Login through
 * NetworkRequestSender. The callbacks dismiss the progress dialog and, for request code 1008 with
 * server code "200", parse the data field into a Data array. showRecords drops duplicates, sorts
 * the rest and hands them to HistoryAdapter, which reports taps back through onItemSelected.
 * onItemSelected rebuilds a "title=value;" string in the same shape as scanned tax QR text and
 * passes it, with the transaction time, to TaxInvoiceActivity.
 */
package com.melvivia.digitalkyats.ui.oktax;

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
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.oktax.pojo.history.Data;
import com.melvivia.digitalkyats.ui.oktax.pojo.history.TaxHistoryModel;
import com.melvivia.digitalkyats.ui.oktax.pojo.paymentmodel.Login;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DbHelper;
import garteto.HistoryAdapter;
import garteto.HistoryItemListener;
import garteto.NetworkRequestSender;
import garteto.RequestCallback;
import garteto.ServiceConstants;

public class OkTaxHistoryActivity extends BaseActivity implements RequestCallback, HistoryItemListener {
    RecyclerView recyclerView;
    /**
     * Rebuilt on each successful load; dedupeAndSort edits it in place before the adapter receives
     * it.
     */
    ArrayList<Data> records;
    HistoryAdapter adapter;
    CustomTextView messageView;
    private String extraData = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ok_tax_history);
        setupToolbar();
        bindViews();
        // fetchHistory is called only here, so history loads once per onCreate.
        fetchHistory();
    }

    /**
     * Sets up the same header as the payment screen, titled for history. The Toolbar parent lookup
     * again depends on setCustomView having attached the inflated view first.
     */
    private void setupToolbar() {
        ActionBar actionBar = getSupportActionBar();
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

        mTitleOfHeader.setText(getResources().getString(R.string.tax_history));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Toolbar parent = (Toolbar) toolbar.getParent();
        parent.setContentInsetsAbsolute(0, 0);
        parent.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mcustomHeaderBg.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.icon_primary));
        }
    }

    private void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.tax_history_rv);
        messageView = (CustomTextView) findViewById(R.id.message);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void fetchHistory() {
        // When offline, only a toast appears and the list and message view keep their layout
        // visibility.
        if (AppUtils2.isNetworkConnected(this)) {
            AppUtils2.showProgressDialog(this, getString(R.string.please_wait), false);
            // Sends the same Login fields the payment screen builds; the answer is handled under
            // request code 1008 below.
            new NetworkRequestSender(this, this).postLogin(buildLogin());
        } else {
            AppUtils2.showCustomToastWithIcon(this, R.string.no_internet, "", false, true);
        }
    }

    /**
     * The mobile number, version code, and SIM and customer ids identify the account; ostype,
     * limit and offset are 0 and otp is null.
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

    @Override
    public <T> void response(int requestCode, T object) {

    }

    @Override
    public <T> void requestSuccess(int requestCode, T object) {
        AppUtils2.dismissProgressDialog();
        // For code 1008, any server code other than "200" swaps the list for the message view;
        // other request codes only show the retry toast.
        if (requestCode == 1008) {
            TaxHistoryModel model = (TaxHistoryModel) object;
            if (model.getCode().equals("200")) {
                showRecords(new Gson().fromJson(model.getData(), Data[].class));
            } else {
                messageView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                AppUtils2.showCustomToastWithIcon(this, R.string.please_try_again_later, "", false, true);
            }
        } else {
            AppUtils2.showCustomToastWithIcon(this, R.string.please_try_again_later, "", false, true);
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, T object) {
        AppUtils2.dismissProgressDialog();
        // Handled exactly like requestSuccess, so a failure object whose code is "200" still
        // renders its records.
        if (requestCode == 1008) {
            TaxHistoryModel model = (TaxHistoryModel) object;
            if (model.getCode().equals("200")) {
                showRecords(new Gson().fromJson(model.getData(), Data[].class));
            } else {
                messageView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                AppUtils2.showCustomToastWithIcon(this, R.string.please_try_again_later, "", false, true);
            }
        } else {
            AppUtils2.showCustomToastWithIcon(this, R.string.please_try_again_later, "", false, true);
        }
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        AppUtils2.dismissProgressDialog();
        // A network problem also hides the list and shows the message view.
        messageView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        AppUtils2.showCustomToastWithIcon(this, R.string.please_try_again_later, "", false, true);
    }

    private void showRecords(Data[] data) {
        // The result of Arrays.asList is copied into a new ArrayList because dedupeAndSort clears
        // and refills records, which a fixed-size list would reject.
        records = new ArrayList<>(Arrays.asList(data));
        dedupeAndSort();
        adapter = new HistoryAdapter(this, records, this);
        recyclerView.setAdapter(adapter);

        // data.length counts records before deduplication, but since deduplication only removes
        // repeats it is zero exactly when records is empty. The adapter has already been set with
        // that empty list.
        if (data.length == 0) {
            AppUtils2.showCustomToastWithIcon(this, R.string.no_record_found, "", false, true);
            messageView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the first record for each transaction id and also treats equal objects as duplicates.
     * Each record is checked against all records kept so far, so the cost grows with the square of
     * the count. Example: ids A, B, A, C keep A, B, C in that order before sorting.
     */
    private void dedupeAndSort() {
        List<Data> uniqueList = new ArrayList<>();
        for (Data item : records) {
            boolean isContained = false;
            for (Data summaryLstItem : uniqueList) {
                if (summaryLstItem.getTransactionId().equals(item.getTransactionId())
                        || summaryLstItem.equals(item)) {
                    isContained = true;
                    break;
                }
            }

            if (!isContained) {
                uniqueList.add(item);
            }
        }

        records.clear();
        records.addAll(uniqueList);

        // Uses a raw Comparator with casts to order records by transaction time, newest first.
        Collections.sort(records, new Comparator() {
            @Override
            public int compare(Object lhsObj, Object rhsObj) {
                Data lhs = (Data) lhsObj;
                Data rhs = (Data) rhsObj;
                return compareDates(lhs, rhs);
            }

            public int compareDates(Data lhs, Data rhs) {
                // A new formatter is built for each comparison. parse reads from the start of the
                // string and ignores trailing text, so a time with fractional seconds after the
                // seconds field still parses.
                DateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                try {
                    Date d1 = f.parse(lhs.getTransactionTime());
                    Date d2 = f.parse(rhs.getTransactionTime());
                    if (d1 != null && d2 != null) {
                        // Returning 1 when lhs is earlier puts later times before earlier ones.
                        if (d1.compareTo(d2) == -1) {
                            return 1;
                        } else if (d1.compareTo(d2) == 1) {
                            return -1;
                        } else {
                            return 0;
                        }
                    } else {
                        return 0;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }

    @Override
    public void onItemSelected(Data item) {
        // Labels come from the stored language. formatField leaves out any field whose value is
        // "", so the invoice string holds only filled fields.
        if (item != null) {
            Intent intent = new Intent(this, TaxInvoiceActivity.class);
            StringBuilder b = new StringBuilder();

            AppPreferences appPreferences = AppPreferences.getInstance();
            AppPreferences.getInstance();
            String merchantName = appPreferences.getString("names", "");
            b.append(formatField(getResourcesForLanguage("").getString(R.string.ok_name), merchantName));
            AppPreferences appPreferences2 = AppPreferences.getInstance();
            AppPreferences.getInstance();
            String merchantMobile = appPreferences2.getString("MOBILENO", "");
            b.append(formatField(getResourcesForLanguage("").getString(R.string.ok_dollar_number), merchantMobile));
            b.append(formatField(getResourcesForLanguage("").getString(R.string.ok_transaction_id), item.getTransactionId()));
            b.append(formatField(getResourcesForLanguage("").getString(R.string.taxpayer), item.getPayerName()));
            b.append(formatField(getResourcesForLanguage("").getString(R.string.taxpayer_identification_number), item.getPayerRegNum()));
            b.append(formatField(getResourcesForLanguage("").getString(R.string.nrc_number), item.getCompanyOrCitizenIdNumber()));
            b.append(formatField(getResourcesForLanguage("").getString(R.string.tax_office), item.getTaxOffice()));
            b.append(formatField(getResourcesForLanguage("").getString(R.string.tax_type), item.getTaxType()));
            b.append(formatField(getResourcesForLanguage("").getString(R.string.fiscal_year), item.getIncomeYear()));
            b.append(formatField(getResourcesForLanguage("").getString(R.string.bank_account_number), item.getBankAcNum()));
            b.append(formatField(getResourcesForLanguage("").getString(R.string.address), item.getAddress()));
            b.append(formatField(getResourcesForLanguage("").getString(R.string.supplier), item.getSupplier()));
            // The bill amount is never left out, because " MMK" is appended before formatField
            // sees it.
            b.append(formatField(getResourcesForLanguage("").getString(R.string.bill_amount), AppUtils2.formatAmountPlain(item.getPayAmount(), this) + " MMK"));
            b.append(formatField(getResourcesForLanguage("").getString(R.string.ird_transaction_code), item.getTransactionCode()));
            intent.putExtra(ServiceConstants.scannedTaxQrKey, b.toString());
            intent.putExtra(ServiceConstants.taxTransDateTimeKey, item.getTransactionTime());
            startActivity(intent);
        }
    }

    /**
     * Both "my" and "mm" select locale "my"; every call here passes "", so the stored "lang"
     * preference is used, defaulting to "my".
     */
    private Resources getResourcesForLanguage(String language) {
        Configuration config1 = getResources().getConfiguration();
        if (language.equals("my") || language.equals("mm")) {
            config1.locale = new Locale("my");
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

    /**
     * Returns "" for an empty value so the caller can append without checking. Each pair ends with
     * ';', so the string splits the same way as the QR text parsed on the payment screen. Example:
     * ("Tax Office", "East") gives "Tax Office=East;".
     */
    private String formatField(String title, String value) {
        if (!value.equals(""))
            return title + "=" + value + ";";
        else
            return "";
    }

}
