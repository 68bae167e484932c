/*
 * Shows the receipt screen after a tax payment and lets the user go home, open an invoice, repeat
 * the payment or share the receipt as a PDF. loadExtras builds the shared row list `items` from
 * stored profile values, the transaction id extra and a semicolon-separated `key=value` string
 * from the intent, and sets `dateTime` from the transaction date extra when present. The
 * more-options dialog reads that shared state. The invoice option rebuilds a `key=value` string
 * for TaxInvoiceActivity, and the share option turns the rows into a one-section PDF with a QR
 * image of an encrypted summary, saves it under external storage and hands it to a share intent.
 * The activity also handles a balance request result by storing the wallet and cashback balances
 * in preferences.
 */
package com.melvivia.digitalkyats.ui.oktax;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.BalanceDto;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import garteto.AesGcmCipher;
import garteto.ConfirmPaymentAdapter;
import garteto.CommonUtils;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.PhoneNumberFormatter;
import garteto.ShareUtils;
import garteto.ReceiptPdfBuilder;
import garteto.PdfReportSection;
import garteto.ServiceConstants;
import garteto.RequestCallback;
import garteto.LabelValueItem;

/**
 * Listens for clicks on its own home and more buttons, and receives request results through
 * RequestCallback.
 */
public class OkTaxReceiptActivity extends BaseActivity implements View.OnClickListener, RequestCallback {

    private CustomTextView dateText;
    private CustomTextView timeText;
    RecyclerView itemContainer;
    ConfirmPaymentAdapter adapter;
    /**
     * Rows shown in the list and reused for the PDF and the QR payload. They are filled only in
     * loadExtras, so later readers depend on its order: three profile rows first, then the parsed
     * intent pairs.
     */
    List<LabelValueItem> items;
    LinearLayout invoiceLayout;
    ImageView tickIcon;
    ImageView homeButton;
    ImageView moreButton;
    private String transactionId = "";
    /**
     * Raw `key=value;` string from the intent, appended unchanged to the invoice data.
     */
    private String receiptData = "";
    /**
     * Transaction time after conversion to the double-space day/time form; it stays empty when the
     * intent carries no date extra.
     */
    private String dateTime = "";
    /**
     * Passed to the PDF builder and replaced by the document it returns; it is closed after every
     * write attempt.
     */
    private PdfDocument pdfDocument;
    private String filePath;

    @Override

    public void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before loadExtras, because it writes into the date
        // and time text views and the list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ok_tax_receipt);
        initHeader();
        bindViews();
        loadExtras();
        AppPreferences.getInstance().put("token", (Object) "XX");

    }

    /**
     * Installs a custom toolbar layout titled with the receipt string; its back arrow and history
     * icon are hidden, so the screen is left only through home, the dialog or the system back key.
     */
    private void initHeader() {
        ActionBar actionBar = getSupportActionBar();
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.header_tax_payment_toolbar, null);

        // backButton, mTitleOfHeader, mcustomHeaderBg and window are not declared here, so these
        // assignments fill fields that BaseActivity provides.
        backButton = (ImageView) mCustomView.findViewById(R.id.back_arrow);
        mTitleOfHeader = (CustomTextView) mCustomView.findViewById(R.id.title);
        ImageView history = (ImageView) mCustomView.findViewById(R.id.history);
        history.setVisibility(View.INVISIBLE);
        history.setEnabled(false);
        mcustomHeaderBg = (RelativeLayout) mCustomView.findViewById(R.id.custom_action_bar_application);
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(mCustomView);
            actionBar.setDisplayShowCustomEnabled(true);

            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        mTitleOfHeader.setText(getResources().getString(R.string.receipt));

        backButton.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
            }
        });

        // After setCustomView the inflated header sits inside the support Toolbar, whose content
        // insets are zeroed so the header spans the full bar width.
        Toolbar parent = (Toolbar) mCustomView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
        parent.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        mcustomHeaderBg.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        window = getWindow();
        // setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.icon_primary));
        }
    }

    private void bindViews() {
        invoiceLayout = (LinearLayout) findViewById(R.id.view_invoice_layout);
        itemContainer = (RecyclerView) findViewById(R.id.item_container);
        dateText = (CustomTextView) findViewById(R.id.date_ctv);
        timeText = (CustomTextView) findViewById(R.id.time_ctv);
        tickIcon = (ImageView) findViewById(R.id.tick);
        homeButton = (ImageView) findViewById(R.id.home_btn);
        moreButton = (ImageView) findViewById(R.id.more_btn);
        homeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        itemContainer.setNestedScrollingEnabled(false);
    }

    private void loadExtras() {
        items = new ArrayList<>();
        // Without the QR extra, or with an empty one, the list stays empty: not even the three
        // profile rows are added.
        if (getIntent() != null && getIntent().hasExtra(ServiceConstants.scannedTaxQrKey)) {
            String qrData = getIntent().getStringExtra(ServiceConstants.scannedTaxQrKey);
            if (!qrData.equals("")) {
                receiptData = qrData;
                items.addAll(buildDefaultItems());
                // Each `;` segment must hold a `=`, otherwise subArray[1] throws. For example,
                // `Tax=500;Ref=7` adds the rows Tax/500 and Ref/7 after the profile rows. A
                // trailing `;` adds nothing, because split drops trailing empty pieces.
                String[] receiptArray = qrData.split(";");
                for (int i = 0; i < receiptArray.length; i++) {
                    String[] subArray = receiptArray[i].split("=");
                    LabelValueItem item = new LabelValueItem();
                    item.setLabel(subArray[0].trim());
                    item.setValue(subArray[1].trim());
                    items.add(item);
                }
            }
        }

        // date and time
        String[] dateTimeArray = new SimpleDateFormat("E, dd-MMM-yyy  HH:mm:ss", Locale.ENGLISH).format(new Date()).split("  ");
        dateText.setText(dateTimeArray[0]);
        timeText.setText(dateTimeArray[1]);

        // When the transaction time is given, it replaces the current time in both text views and
        // is kept in dateTime, which the invoice, the PDF rows and the QR payload all reuse.
        if (getIntent().hasExtra(ServiceConstants.taxTransDateTimeKey)) {
            dateTime = getIntent().getStringExtra(ServiceConstants.taxTransDateTimeKey);
            dateTime = DateFormatter.getInstance().format(dateTime, DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY_HHMMSS, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_DOUBLE_SPACE);
            String[] dateAndTime = dateTime.split("  ");
            dateText.setText(dateAndTime[0]);
            timeText.setText(dateAndTime[1]);
        }

        for (LabelValueItem row : items) {
            row.setTitle(row.getLabel());   // the adapter's rows show each item's title beside its value
        }
        itemContainer.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConfirmPaymentAdapter(this, items, true);
        itemContainer.setAdapter(adapter);
    }

    /**
     * Produces the name, number and transaction id rows, with labels from the "mm" resources. As a
     * side effect it stores the transaction id extra in the transactionId field, which
     * buildInvoiceData reads later.
     */
    private List<LabelValueItem> buildDefaultItems() {
        String name = AppPreferences.getInstance().getString("names", "");

        String mobile = AppPreferences.getInstance().getString("MOBILENO", "");


        if (getIntent().hasExtra(ServiceConstants.taxTransIdKey)) {
            transactionId = getIntent().getStringExtra(ServiceConstants.taxTransIdKey);
        }

        List<LabelValueItem> items = new ArrayList<>();

        LabelValueItem item = new LabelValueItem();
        item.setLabel(localizedResources("mm").getString(R.string.ok_name));
        item.setValue(name);
        items.add(item);

        item = new LabelValueItem();
        item.setLabel(localizedResources("mm").getString(R.string.ok_dollar_number));
        item.setValue(mobile);
        items.add(item);

        item = new LabelValueItem();
        item.setLabel(localizedResources("mm").getString(R.string.ok_transaction_id));
        item.setValue(transactionId);
        items.add(item);

        return items;
    }

    @Override
    public void onClick(View v) {
        // Home opens the home screen without finishing this activity; the more button opens the
        // options dialog.
        int id = v.getId();
        if (id == R.id.home_btn) {
            navigateTo(NewHomeScreen.class, false);
        } else if (id == R.id.more_btn) {
            showMoreDialog();
        }
    }

    /**
     * Starts the destination as single-top in a new task, with a scene transition on API 21 and
     * above, and finishes this activity only when asked.
     */
    private void navigateTo(Class destination, boolean finished) {
        Intent next = new Intent(this, destination);
        next.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT > 20) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
            startActivity(next, options.toBundle());
        } else {
            startActivity(next);
        }

        if (finished) {
            finish();
        }
    }

    private void showMoreDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        // requestWindowFeature has to come before setContentView, because the platform rejects
        // window features once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.more_dialog);

        RelativeLayout repeatpayment = (RelativeLayout) dialog.findViewById(R.id.relative_morePayment);
        RelativeLayout invoice = (RelativeLayout) dialog.findViewById(R.id.relative_invoice);
        RelativeLayout more_repeatpayment = (RelativeLayout) dialog.findViewById(R.id.relative_repeatPayment);
        RelativeLayout share = (RelativeLayout) dialog.findViewById(R.id.relative_Share);

        CustomTextView repeatText = (CustomTextView) dialog.findViewById(R.id.repeatText);
        // The empty language tag makes localizedResources use the language saved in preferences
        // for the dialog labels.
        repeatText.setText(localizedResources("").getString(R.string.more_payment));
        CustomTextView invoiceText = (CustomTextView) dialog.findViewById(R.id.invoice);
        invoiceText.setText(localizedResources("").getString(R.string.invoce_trans));
        CustomTextView shareText = (CustomTextView) dialog.findViewById(R.id.share);
        shareText.setText(localizedResources("").getString(R.string.share));

        dialog.setCancelable(true);
        dialog.show();

        // The "more payment" row is hidden, so only invoice, repeat payment and share stay
        // visible.
        repeatpayment.setVisibility(View.GONE);

        // Invoice transaction
        invoice.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Sends a freshly built `key=value` string, not the raw intent string, so the
                // invoice screen gets the profile fields in the same format as the parsed pairs.
                Intent nextIntent = new Intent(OkTaxReceiptActivity.this, TaxInvoiceActivity.class);
                String data = buildInvoiceData();
                nextIntent.putExtra(ServiceConstants.scannedTaxQrKey, data);
                nextIntent.putExtra(ServiceConstants.taxTransDateTimeKey,dateTime);
                startActivity(nextIntent);
                dialog.dismiss();
            }
        });

        // More payment
        more_repeatpayment.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
                Intent mainIntent = new Intent(OkTaxReceiptActivity.this, OkTaxActivity.class);
                // CLEAR_TOP removes the activities above an existing OkTaxActivity instance, so
                // the user returns to the payment screen instead of stacking a new one.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (Build.VERSION.SDK_INT > 20) {
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(OkTaxReceiptActivity.this);
                    startActivity(mainIntent, options.toBundle());
                } else {
                    startActivity(mainIntent);
                }
            }
        });

        // Share Receipt
        share.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
                // The PDF work is posted to the decor view so that it runs on a later pass of the
                // UI loop, after the dialog dismissal has been handled. Any failure is only
                // printed, and no file is shared.
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (AppUtils2.checkPdfSupport()) {
                                generatePdf();
                            }
                        } catch (Exception pEx) {
                            pEx.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Prefixes name, number and transaction id in the same `label=value;` form that loadExtras
     * parses, then appends receiptData. Fields with empty values are dropped.
     */
    private String buildInvoiceData() {
        String name = AppPreferences.getInstance().getString("names", "");
        String mobile = AppPreferences.getInstance().getString("MOBILENO", "");
        PhoneNumberFormatter.getInstance().splitNumber(mobile);
        String data = "";
        data = data + formatField(localizedResources("mm").getString(R.string.ok_name), name);
        data = data + formatField(localizedResources("mm").getString(R.string.ok_dollar_number), mobile);
        data = data + formatField(localizedResources("mm").getString(R.string.ok_transaction_id), transactionId);
        data = data + receiptData;
        return data;
    }

    private String formatField(String key, String value) {
        // Empty values produce nothing, so no `label=` entry appears. For example, ("Name","X")
        // gives `Name=X;` and ("Name","") gives an empty string.
        return value.equals("") ? "" : key + "=" + value + ";";
    }


    private void shareFile(String filepath) {

        ShareUtils.shareFile(this, filepath, "image/*", "");

    }


    /**
     * Builds one report section whose rows mirror `items` with display formatting, followed by
     * Date and Time rows. It writes the PDF to a timestamped file and shares it only when the
     * write succeeds.
     */
    private void generatePdf() throws Exception {

        ArrayList<PdfReportSection> arReportToDraw = new ArrayList<>();
        ArrayList<PdfReportSection.ReceiptRow> arRows = new ArrayList<>();

        PdfReportSection pdfReportSection = new PdfReportSection();

        pdfReportSection.setTitle(localizedResources("").getString(R.string.transaction_receipt));
        pdfReportSection.setSubtitle("");
        pdfReportSection.setFooter("");
        pdfReportSection.setDescription("");

        // The encrypted summary becomes the QR image printed on the receipt.
        String hashcode = buildHashPayload();
        Bitmap bitmap = CommonUtils.encodeAsBitmap(hashcode, this);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        pdfReportSection.setQrBitmap(bitmap);

        for (int i = 0; i < items.size(); i++) {
            PdfReportSection.ReceiptRow row = new PdfReportSection.ReceiptRow();
            row.setLabel(items.get(i).getLabel());
            // The checks run in order and the first match wins. Values with the "0095" prefix are
            // shown as piece 0 in brackets followed by piece 3 of the split number. Values with
            // both brackets get their hyphens turned into slashes. The second-to-last row is
            // otherwise treated as the amount and gets an "MMK" suffix.
            if (items.get(i).getValue().startsWith("0095")) {
                String[] array = PhoneNumberFormatter.getInstance().splitNumber(items.get(i).getValue());
                String amt = "(" + array[0] + ") " + array[3];
                row.setValue(amt);
            } else if (items.get(i).getValue().contains("(") && items.get(i).getValue().contains(")")) {
                String date = items.get(i).getValue().replace("-", "/");
                row.setValue(date);
            } else if (i == items.size() - 2) {
                String amount = AppUtils2.formatAmountPlain(items.get(i).getValue(), this).toString();
                row.setValue(amount + " " + "MMK");

            } else {
                row.setValue(items.get(i).getValue());
            }

            arRows.add(row);
        }

        String date;
        String time;
        // dateTime already has the double-space form when it came from the intent. If it does not,
        // it is reformatted first, and the split still has to yield two parts.
        if (dateTime.contains("  ")) {
            String[] array = dateTime.split("  ");
            date = array[0];
            time = array[1];
        } else {
            String[] array = DateFormatter.getInstance().format(dateTime, DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_TIME_DOUBLE_SPACE).split("  ");
            date = array[0];
            time = array[1];
        }

        PdfReportSection.ReceiptRow rowDate = new PdfReportSection.ReceiptRow();
        rowDate.setLabel("Date");
        rowDate.setValue(date);

        PdfReportSection.ReceiptRow rowTime = new PdfReportSection.ReceiptRow();
        rowTime.setLabel("Time");
        rowTime.setValue(time);

        arRows.add(rowDate);
        arRows.add(rowTime);

        pdfReportSection.setRows(arRows);

        arReportToDraw.add(pdfReportSection);

        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/OKDOLLAR_PDF";
        File myDir = new File(root);
        if (!myDir.exists()) {
            if (!myDir.mkdirs()) {
                myDir.mkdir();
            }
        }
        // The millisecond timestamp keeps each share from overwriting an earlier receipt.
        String uniqueFileName = "TAX_PAYMENT_RECEIPT_" + System.currentTimeMillis() + ".pdf";

        filePath = myDir + File.separator + uniqueFileName;

        // The current pdfDocument is null on the first share; the builder's result replaces it.
        ReceiptPdfBuilder pdfBuilder = new ReceiptPdfBuilder(OkTaxReceiptActivity.this,
                arReportToDraw,
                pdfDocument);

        PdfDocument pdf = pdfBuilder.build();

        // A null result from the builder means no PDF can be produced, and the user sees a message
        // instead.
        if (pdf != null) {

            pdfDocument = pdf;
            try {

                String path = filePath.toString();

                try (FileOutputStream outputStream = new FileOutputStream(filePath)) {
                    pdfDocument.writeTo(outputStream);
                }
                Log.d("ez_Receipt", "The external pdf file should be stored at: " + path);


            } catch (IOException pIOEX) {
                pdfDocument.close();
                return;
            }

            pdfDocument.close();
            shareFile(filePath);
        } else {
            AppUtils2.showMessage((Context) this, "Generate PDF is not available for your android version.");
        }

    }

    /**
     * Builds `label=value;` pairs with English labels, in a fixed order: number, name, transaction
     * id, amount, date/time, tax id. It reads items by position, so the list must have at least 13
     * rows, with profile rows at 0–2. Empty values are left out. The joined string is then
     * encrypted with AES-GCM and returned for the QR code.
     */
    private String buildHashPayload() throws GeneralSecurityException {
        String payload = "";
        String dollarNumber = items.get(1).getValue();
        payload = payload + formatField(localizedResources("en").getString(R.string.ok_dollar_number), dollarNumber);
        String name = items.get(0).getValue();
        payload = payload + formatField(localizedResources("en").getString(R.string.ok_name), name);
        String transactionId = items.get(2).getValue();
        payload = payload + formatField(localizedResources("en").getString(R.string.ok_transaction_id), transactionId);
        String amount = items.get(12).getValue();
        payload = payload + formatField(localizedResources("en").getString(R.string.bill_amount), "" + amount);
        payload = payload + formatField(localizedResources("en").getString(R.string.transaction_date_time), dateTime);
        String taxIdt = items.get(4).getValue();
        payload = payload + formatField(localizedResources("en").getString(R.string.taxpayer_identification_number), taxIdt);
        return AesGcmCipher.encrypt("YOUR_ENCRYPTION_KEY", payload);
    }

    @Override
    public void onBackPressed() {
        navigateTo(NewHomeScreen.class, false);
    }

    @Override public <T> void requestSuccess(int requestCode, T data) {
        // Acts only when the network is connected and the request code matches the balance
        // request. Other codes and offline results are ignored.
        if (AppUtils2.isNetworkConnected(getApplicationContext())) {
            if (requestCode == 1041910) {
                AppUtils2.dismissProgress();

                final BalanceDto mBalanceDto = (BalanceDto) data;
                // A result code of "0" counts as success and updates the stored wallet balance.
                if (mBalanceDto.response.getResultcode().equals("0")) {
                    AppPreferences.getInstance().put("walletbalance", (Object) mBalanceDto.response.getAmount());
                    String udv = mBalanceDto.response.getUdv1();
                    if (udv != null && !udv.isEmpty()) {
                        // Both `|` and `@` are treated as separators, and the second piece is
                        // stored as the cashback balance. For example, `a|b` becomes `a@b`, which
                        // splits into `[a, b]` and stores `b`. A value with no separator makes
                        // values[1] throw.
                        udv = udv.replace("|", "@");
                        String[] values = udv.split("@");
                        udv = values[1];
                        AppPreferences.getInstance().put("cashbackbaclance", (Object) udv);
                    }
                }
            }
        }
    }

    @Override public void requestInternetIssue(int requestCode) {

    }

    @Override public <T> void response(int requestCode, T data) {

    }

    @Override public <T> void requestFailure(int requestCode, T data) {

    }

    /**
     * Returns a separate Resources object for one language, so single strings can be read in
     * Myanmar or English whatever the UI language is. "mm", "my" and "en" are used as given, and
     * any other tag, including the empty one, falls back to the saved "lang" preference, which
     * defaults to "my".
     */
    private android.content.res.Resources localizedResources(String language) {
        android.content.res.Configuration conf = getResources().getConfiguration();

        if (language.equals("mm")) {
            conf.locale = new Locale("mm");
        } else if (language.equals("my")) {
            conf.locale = new Locale("my");
        } else if (language.equals("en")) {
            conf.locale = new Locale("en");
        } else {

            String lang = AppPreferences.getInstance().getString("lang", "my");
            conf.locale = new Locale(lang);
        }

        // The new Resources object is built from the app's assets and the current display metrics,
        // so only the locale differs.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        android.content.res.AssetManager assets = getAssets();

        return new android.content.res.Resources(assets, dm, conf);
    }
}
