/*
 * Shows the receipt for a completed tax payment. onCreate applies the language, sets up the
 * toolbar, then fills the receipt views from the tax form details and the transaction passed in
 * the launching intent's extras. While it fills them, it stores the transaction through DbHelper
 * and renders the main layout into a PNG on external storage, keeping the file's path for sharing.
 * One click handler routes the home, share and next buttons: home returns to the tax payment
 * screen, share opens the PDF viewer, and next opens a dialog with repeat payment, invoice and
 * share. The receipt and PDF paths from the extras are passed on to the invoice and PDF screens.
 */
package com.melvivia.digitalkyats.oktaxpayment.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.taxPayment.PDFViewerActivity;
import com.melvivia.digitalkyats.taxPayment.TaxPaymentActivity;
import com.melvivia.digitalkyats.taxPayment.model.IRDModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import garteto.DbHelper;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ShareUtils;

public class ReceiptActivity extends AppCompatActivity implements View.OnClickListener {


    CustomTextView successNameText;
    CustomTextView amountText;
    CustomTextView transIdText;
    CustomTextView balanceText;
    CustomTextView dateText;
    CustomTextView timeText;
    LinearLayout balanceLayout, categoryLayout;
    LinearLayout mainLayout;
    LinearLayout homeLayout;
    LinearLayout shareLayout;
    LinearLayout nextLayout;
    CustomTextView nameText;
    CustomTextView irdOfficeText;
    private CustomTextView okDollarNoText, totalEmpText, emailText, taxMonthYearText;

    private IRDModel irdModel;
    private TransationModel transactionModel;
    /**
     * Set only when a transaction was passed and the PNG was written; otherwise null, which makes
     * shareReceipt do nothing.
     */
    private String imagePath;
    private String pdfFilePath = "";
    private String receiptFilePath = "";


    /**
     * initLanguage runs before setContentView so the layout and toolbar strings are inflated with
     * the chosen locale, and populateViews runs after it because it needs the inflated views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLanguage();
        setContentView(R.layout.activity_receipt);
        setupToolbar();
        populateViews();

    }

    /**
     * Removes spaces and dashes, then rewrites the international prefix into "(+CC)0" form, and
     * the first matching rule wins. For example "+95 9-123" becomes "+959123" and then
     * "(+95)09123". Likewise "00959123" drops "00", takes "95" as the country code and yields
     * "(+95)09123". Because the "00" rule is checked first, the "0095" rule only applies when
     * "0095" is not at the start. Any exception, such as null input or "00" followed by fewer than
     * two characters, returns an empty string. Other numbers come back with only spaces and dashes
     * removed.
     */
    public static String formatPhoneNumber2(String phoneNo) {
        try {
            if (phoneNo.contains(" "))
                phoneNo = phoneNo.replace(" ", "");
            if (phoneNo.contains("-"))
                phoneNo = phoneNo.replace("-", "");
            if (phoneNo.contains("+95")) {
                return phoneNo.replace("+95", "(+95)0");
            } else if (phoneNo.startsWith("00")) {
                phoneNo = phoneNo.substring(2);
                String countryCode = phoneNo.substring(0, 2);
                String phoneNumber = phoneNo.substring(2);
                return "(+" + countryCode + ")0" + phoneNumber;
            } else if (phoneNo.contains("0095")) {
                return phoneNo.replace("0095", "(+95)0");
            }
            return phoneNo;
        } catch (Exception ignored) {
            ignored.printStackTrace();
            return "";
        }
    }

    /**
     * Reads the "lang" preference, defaulting to "en". For "en" or "my" the resources are left
     * unchanged, and any other value switches the locale through applyDefaultLanguage.
     */
    private void initLanguage() {
        String lang = AppPreferences.getInstance().getString("lang", "en");
        if (lang.equalsIgnoreCase("en") || lang.equalsIgnoreCase("my")) {
            AppPreferences.getInstance().getString("TAX_INITIAL_DEFAULT_LANG", lang);
        }

        if (lang.equalsIgnoreCase("en") || lang.equalsIgnoreCase("my")) {

        } else {
            applyDefaultLanguage();
        }
    }

    /**
     * Takes the language from the TAX_INITIAL_DEFAULT_LANG preference, falling back to "my", and
     * makes it the JVM default locale. It then writes a copy of the current configuration with
     * that locale into the resources, so later getString calls and inflation use it. API 17 and
     * above use setLocale, and older versions assign the locale field directly.
     */
    public void applyDefaultLanguage () {
        String locale = AppPreferences.getInstance().getString("TAX_INITIAL_DEFAULT_LANG", "my");
        Locale myLocale = new Locale(locale);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration(getResources().getConfiguration());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(myLocale);
        } else {
            //noinspection deprecation
            config.locale = myLocale;
        }
        //noinspection deprecation
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /**
     * No navigation icon is set here, so the screen is left through its buttons or the back key.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar1);
        CustomTextView customTextView = findViewById(R.id.toolbar_title_text);
        customTextView.setTextSize(20);
        customTextView.setText(getString(R.string.receipt));
        setSupportActionBar(toolbar);
    }

    /**
     * The intent must carry extras, because getExtras() is dereferenced without a check. Either
     * model may be absent, and then its section of the receipt keeps the layout's defaults.
     */
    private void populateViews() {

        Bundle extras = getIntent().getExtras();
        irdModel = (IRDModel) extras.getSerializable("mIRDModel");
        transactionModel = (TransationModel) extras.getSerializable("TAX_TRANS_MODEL");
        receiptFilePath = extras.getString("RECEIPT_FILE_PATH");
        pdfFilePath = extras.getString("PDF_FILE_PATH");

        nameText = findViewById(R.id.name_ctv);
        amountText = findViewById(R.id.transcation_summnery_amount_input);
        successNameText = findViewById(R.id.transaction_success_name);
        irdOfficeText = findViewById(R.id.ird_office_value_ctv);
        okDollarNoText = findViewById(R.id.ok_dollar_no_value_ctv);
        totalEmpText = findViewById(R.id.total_no_emp_value_ctv);
        emailText = findViewById(R.id.email_value_ctv);
        taxMonthYearText = findViewById(R.id.tax_month_year_value_ctv);
        transIdText = findViewById(R.id.transcation_summnery_transid_input);
        balanceText = findViewById(R.id.transaction_summary_balance_input);
        dateText = findViewById(R.id.transcation_success_date_input);
        timeText = findViewById(R.id.transcation_success_time_input);
        balanceLayout = findViewById(R.id.lin_balance);
        categoryLayout = findViewById(R.id.lin_categery);
        mainLayout = findViewById(R.id.main_layout);

        homeLayout = findViewById(R.id.home_layout);
        homeLayout.setOnClickListener(this);
        shareLayout = findViewById(R.id.share_layout);
        shareLayout.setOnClickListener(this);
        nextLayout = findViewById(R.id.next_layout);
        nextLayout.setOnClickListener(this);


        if (irdModel != null) {
            // The number shown is the user's stored MOBILENO preference, not a field of the tax
            // model, reformatted by formatPhoneNumber2.
            String mobileNo = AppPreferences.getInstance().getString("MOBILENO", "");
            nameText.setText(irdModel.getEmpName());
            irdOfficeText.setText(irdModel.getIrdOfficeName());
            okDollarNoText.setText(formatPhoneNumber2(mobileNo));
            totalEmpText.setText(irdModel.getEmpCount());
            emailText.setText(irdModel.getEmail());
            taxMonthYearText.setText(irdModel.getMonth() + " " + irdModel.getYear());
        }

        if (transactionModel != null) {

            successNameText.setText(transactionModel.getDestination());
            // Commas are stripped before parsing, so "1,234.5" is parsed as 1234.5, then cut to
            // two decimals and regrouped with commas. A value that is still not numeric throws
            // NumberFormatException.
            String amount = AppUtils2.formatNumberWithCommas(AppUtils2.formatTwoDecimals(Double.parseDouble(String.valueOf(transactionModel.getAmountReceipt().replace(",", "")))));
            String balance = AppUtils2.formatNumberWithCommas(AppUtils2.formatTwoDecimals(Double.parseDouble(String.valueOf(transactionModel.getBalance()))));
            amountText.setText(amount);
            balanceText.setText(balance);

            transIdText.setText(transactionModel.getTransatId());
            String date = transactionModel.getDate();
            // The date must hold a date and a time separated by a space, and only the first two
            // parts are used. A value with no space throws ArrayIndexOutOfBoundsException at
            // arrOfStr[1].
            String[] arrOfStr = date.split(" ");
            Log.e("date time ", transactionModel.getDate());
            String datestr = arrOfStr[0];
            String timeStr = arrOfStr[1];
            dateText.setText(datestr);
            timeText.setText(timeStr);

            cacheTransaction(transactionModel);

            // The snapshot is taken after every receipt field is filled so they all appear in the
            // image; the comma-free amount goes into the file name.
            imagePath = saveViewAsImage(mainLayout, transactionModel.getAmountReceipt().replace(",", ""));
        }
        // saveViewAsImage hides the category and balance rows after capturing, so they are shown
        // again here; this line also runs when no transaction was passed.
        setSummaryVisibility(true);
    }

    private void cacheTransaction(TransationModel transactionModel) {

        DbHelper.getInstance().saveTransaction(transactionModel);
    }

    private void setSummaryVisibility(boolean isVisible) {
        if (isVisible) {
            categoryLayout.setVisibility(View.VISIBLE);
            balanceLayout.setVisibility(View.VISIBLE);
        } else {
            categoryLayout.setVisibility(View.GONE);
            balanceLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Renders the view through captureView, then copies a view.getWidth() by view.getHeight()
     * region. Arguments are evaluated left to right, so captureView has already laid the view out
     * at its measured size and the copy covers the whole rendering. The PNG is written only when
     * external storage is mounted, into a fixed subdirectory that is created if absent. Its name
     * is the time in milliseconds, "@", the AppUtils2-formatted amount and "_bonus_point.png".
     * Returns the absolute path, or null when storage is not mounted, the write failed or any
     * exception occurred.
     */
    private String saveViewAsImage(View view, String amount) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(captureView(view), 0, 0, view.getWidth(), view.getHeight());

            File file = null;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                File sdCardDirectory = new File(Environment.getExternalStorageDirectory(), "/OkDollar/salarytax");

                if (!sdCardDirectory.exists()) {
                    sdCardDirectory.mkdirs();
                }

                String fileName = File.separator + System.currentTimeMillis() + "@" + AppUtils2.formatAmountPlain(amount, ReceiptActivity.this) + "_bonus_point.png";
                file = saveBitmap(bitmap, fileName, sdCardDirectory);
            }


            setSummaryVisibility(false);
            if (file != null) {
                return file.getAbsolutePath();
            } else {
                return null;
            }

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    /**
     * Measuring with UNSPECIFIED lets the view take its full natural size, even past the screen
     * edge. Laying it out at (0,0) with that size before drawing makes the ARGB_8888 bitmap hold
     * the complete content. This also changes the view's own bounds until the next layout pass.
     */
    private Bitmap captureView(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(canvas);

        return bitmap;
    }

    /**
     * Returns null when writing failed, so a non-null result means the file was written.
     */
    private File saveBitmap(Bitmap bitmap, String name, File bm_path) {
        // Creates the directory if it is missing, so this method does not depend on the caller
        // having made it.
        File directory = new File(bm_path.getAbsolutePath());
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File file = new File(bm_path.getAbsolutePath(), name);
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so compress ignores the quality value 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception ignored) {
            // Any failure opening, writing or closing the stream returns null, which the caller
            // treats as no saved image.
            ignored.printStackTrace();
            return null;
        }
        return file;
    }

    @Override
    public void onClick(View v) {
        // Views with other ids fall through the switch and are ignored.
        switch (v.getId()) {
            case R.id.home_layout:
                goToHome();
                break;
            case R.id.share_layout:
                openPdfViewer();
                break;
            case R.id.next_layout:
                showMoreDialog();
                break;
        }
    }

    /**
     * The more-payment row is hidden and the invoice row shown, and the dialog can be cancelled by
     * the user. Each option dismisses the dialog before acting, so it is gone before the next
     * screen or share sheet appears.
     */
    public void showMoreDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.more_dialog);
        RelativeLayout morePayment = (RelativeLayout) dialog.findViewById(R.id.relative_morePayment);
        RelativeLayout invoicee = (RelativeLayout) dialog.findViewById(R.id.relative_invoice);
        RelativeLayout repeatPayment = (RelativeLayout) dialog.findViewById(R.id.relative_repeatPayment);
        RelativeLayout share = (RelativeLayout) dialog.findViewById(R.id.relative_Share);

        CustomTextView repeatText = (CustomTextView) dialog.findViewById(R.id.repeatText);
        CustomTextView moreText = (CustomTextView) dialog.findViewById(R.id.moreText);
        morePayment.setVisibility(View.GONE);
        invoicee.setVisibility(View.VISIBLE);

        dialog.setCancelable(true);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        repeatPayment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                repeatPayment();
            }
        });
        invoicee.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                openTaxInvoice();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                shareReceipt();
            }
        });
    }

    /**
     * Forwards the receipt path, PDF path and both models under the same keys this screen received
     * them.
     */
    private void openTaxInvoice() {
        Intent intent = new Intent(ReceiptActivity.this, TaxInvoiceView.class);
        intent.putExtra("RECEIPT_FILE_PATH", receiptFilePath);
        intent.putExtra("PDF_FILE_PATH", pdfFilePath);
        intent.putExtra("mIRDModel", irdModel);
        intent.putExtra("TAX_TRANS_MODEL", transactionModel);
        startActivity(intent);
    }

    /**
     * Repeating a payment simply returns to the tax payment screen, the same as the home button.
     */
    private void repeatPayment() {
        goToHome();
    }

    /**
     * Unlike openTaxInvoice, this puts the receipt path under RECEIPT_URL and the transaction
     * under mTransactionModel.
     */
    private void openPdfViewer() {

        Intent intent = new Intent(ReceiptActivity.this, PDFViewerActivity.class);
        intent.putExtra("RECEIPT_URL", receiptFilePath);
        intent.putExtra("PDF_FILE_PATH", pdfFilePath);
        intent.putExtra("mIRDModel", irdModel);
        intent.putExtra("mTransactionModel", transactionModel);
        startActivity(intent);
    }

    /**
     * Shares the PNG saved in populateViews with an image MIME type, and does nothing when no
     * image was saved.
     */
    private void shareReceipt() {
        if (imagePath != null)
            ShareUtils.shareFile(this, imagePath, "image/*", "");
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity; goToHome then starts
        // TaxPaymentActivity, so back always lands on the tax payment screen rather than the
        // previous one.
        super.onBackPressed();
        goToHome();
    }

    private void goToHome() {
        Intent intent = new Intent(ReceiptActivity.this, TaxPaymentActivity.class);
        // CLEAR_TOP removes activities above an existing TaxPaymentActivity in the task, and
        // finish closes this receipt. overridePendingTransition, called after both, applies the
        // fade animation to that switch.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
