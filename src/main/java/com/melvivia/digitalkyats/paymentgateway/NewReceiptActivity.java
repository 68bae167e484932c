/*
 * Shows a payment receipt built from the launching intent's extras and can export it as a
 * shareable PDF. onCreate binds the views, fills them from the extras, hides the cashback row and
 * wires two buttons. Home starts the home screen and finishes; More gathers payee, amount and
 * transaction id and, when AppUtils2.checkPdfSupport allows, calls createReceiptPdf. That method
 * builds one PdfReportSection of labelled rows plus a QR image, has ReceiptPdfBuilder render it,
 * writes it to a timestamped file under external storage's Documents folder and hands the path to
 * openPdfFile. The pdfDocument and pdfFile fields carry state between the click handler and
 * createReceiptPdf.
 */
package com.melvivia.digitalkyats.paymentgateway;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import androidx.appcompat.app.AlertDialog;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.PhoneNumberFormatter;
import garteto.PdfReportSection;
import garteto.ReceiptPdfBuilder;
import garteto.ShareUtils;
import garteto.TransactionKeys;

public class NewReceiptActivity extends BaseActivity {

    @Bind(value = {R.id.transcation_summnery_amount_input})
    CustomTextView customTextViewSpent;

    @Bind(value = {R.id.transcation_success_name_of_name_input})
    CustomTextView customTextViewName;

    @Bind(value = {R.id.transcation_success_number_of_destimnation_input})
    CustomTextView customTextViewNumber;

    @Bind(value = {R.id.transcation_summnery_catagories_input})
    CustomTextView customTextViewCategories;

    @Bind(value = {R.id.transcation_summnery_balance_input})
    CustomTextView customTextViewBalance;

    @Bind(value = {R.id.transcation_summnery_transid_input})
    CustomTextView customTextViewTransID;

    @Bind(value = {R.id.transcation_summnery_transtypeid_input})
    CustomTextView customTextViewTransType;

    @Bind(value = {R.id.transcation_summnery_kickback_input})
    CustomTextView customTextViewCashBack;

    @Bind(value = {R.id.transcation_success_time_input})
    CustomTextView customTextViewTime;

    @Bind(value = {R.id.transcation_success_date_input})
    CustomTextView customTextViewDate;

    @Bind(value = {R.id.transcation_summery_kickback_lay})
    LinearLayout linearLayoutKickBack;

    @Bind(value = {R.id.transaction_infor_home})
    LinearLayout linearLayoutHome;

    @Bind(value = {R.id.transaction_info_more})
    LinearLayout linearLayoutMore;

    /**
     * Indexed by Calendar.MONTH, which is zero-based, so index 0 gives Jan and 11 gives Dec; the
     * More handler uses it to spell the month in the receipt date.
     */
    String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};
    /**
     * Null until the first successful build; createReceiptPdf passes it to ReceiptPdfBuilder,
     * replaces it with the built document, writes it and closes it.
     */
    PdfDocument pdfDocument;
    /**
     * Set by the More handler before createReceiptPdf runs, which reads it as the output path.
     */
    File pdfFile;
    float pendingAmount = 0;
    float feeAmount = 0;
    float cashBackAmount = 0;
    float balanceAmount = 0;

    /**
     * payeeName is replaced by the name extra when that extra is present; statusInfo and
     * referenceInfo are passed to createReceiptPdf as they stand, and meterType may be rewritten
     * by the More handler.
     */
    String payeeName = "xxxxxxxx";
    String statusInfo = "xxxxxxxx";
    String referenceInfo = "xxxxxxxx";
    String meterType = "xxxxxxxx";
    String cardInfo= "xxxxxxxx";
    /**
     * Filled by the More handler; spentAmount holds the displayed amount with its commas removed.
     */
    String transactionId="";
    String spentAmount="";

    private CustomTextView toolbarTitleText;
    private Toolbar toolbar;

    @Override
    public <T> void response(int requestCode, T response) {

    }

    File documentsDir;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_payment_gateway);

        // Must follow setContentView: the binder looks the views up in the inflated layout and
        // throws if a required id is missing.
        ButterKnife.bind(this);

        final Intent intent = getIntent();

        // The date extra is required, since split is called on it directly; a missing extra makes
        // onCreate fail here.
        String dateTime = intent.getStringExtra(TransactionKeys.transactionDateKey);

        // Splitting the string into date and time
        String[] dateTimeArray = dateTime.split(" ");

        String date = "";
        String time = "";

        // Check if the dateTime string is in the expected format (2 parts separated by space)
        if (dateTimeArray.length == 2) {
            // Exactly one space yields a date part and a time part. With no space or several, an
            // alert is shown and both views get empty text, while the rest of the screen still
            // fills in.
            date = dateTimeArray[0];
            time = dateTimeArray[1];

        } else {
            // Handle invalid date/time format
            showAlert(getResources().getString(R.string.somthing_worng_msg));
        }

        String formattedBalance = intent.getStringExtra(TransactionKeys.transactionBalanceKey);
        // Balance and amount go through AppUtils2.formatAmount with mode 1 before display; the
        // More handler later reads the amount back from this view, so the PDF amount comes from
        // this displayed text.
        customTextViewBalance.setText(AppUtils2.formatAmount(formattedBalance,1));

        // Cashback is shown unformatted, but its row is hidden at the end of setup.
        customTextViewCashBack.setText(intent.getStringExtra(TransactionKeys.cashbackKey));

        // The category is the fixed text PAYTO, not an intent extra; createReceiptPdf receives the
        // same literal.
        customTextViewCategories.setText("PAYTO");
        customTextViewDate.setText(date);
        customTextViewName.setText(intent.getStringExtra(TransactionKeys.nameKey));
        customTextViewNumber.setText(intent.getStringExtra(TransactionKeys.destinationMobileNumberKey));

        String transactionAmount = intent.getStringExtra(TransactionKeys.transactionAmountKey);

        customTextViewSpent.setText(AppUtils2.formatAmount(transactionAmount,1));

        customTextViewTime.setText(time);
        customTextViewTransID.setText(intent.getStringExtra(TransactionKeys.transactionIdKey));
        customTextViewTransType.setText(intent.getStringExtra(TransactionKeys.transactionTypeKey));

        setupToolbar();
        // Hidden after the views are filled, so the cashback row stays out of sight on this
        // screen.
        linearLayoutKickBack.setVisibility(View.GONE);

        linearLayoutHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the home screen, then finishes this activity so it is removed from the
                // back stack.
                navigateToHome();
                finish();
            }
        });

        linearLayoutMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Values are read at tap time; a missing extra leaves the field's previous
                    // value in place.
                    if (intent.getStringExtra(TransactionKeys.nameKey) != null) {
                        payeeName = intent.getStringExtra(TransactionKeys.nameKey);
                    }

                    if (customTextViewSpent.getText().toString() != null) {
                        // Removes thousands separators, so a displayed 1,250 becomes 1250, letting
                        // createReceiptPdf format it again and append MMK.
                        spentAmount = customTextViewSpent.getText().toString().replaceAll(",", "");
                    }

                    if (intent.getStringExtra(TransactionKeys.transactionIdKey) != null)
                    {
                        transactionId = intent.getStringExtra(TransactionKeys.transactionIdKey);
                    }

                    // Initialize file path
                    documentsDir = new File(Environment.getExternalStorageDirectory() + "/Documents");

                    // Check if the directory exists or not
                    if (!documentsDir.exists()) {
                        // Create the directory
                        documentsDir.mkdirs();
                        // Check if the directory is created or not via logs
                        Log.i("Log", "Pdf Directory created");
                    }
                    // PDF file name setup
                    pdfFile = new File(documentsDir, "Receipt_" + System.currentTimeMillis() + ".pdf");

                    // Check if the file exists and create a new file

                    if (pdfFile.exists()) {
                        // The name carries the current millisecond time, so a clash needs two
                        // exports in the same millisecond; if the file exists it is deleted and
                        // recreated empty before the PDF is written over it.
                        pdfFile.delete();
                        pdfFile.createNewFile();
                    }

                    // Receipt date, time and month come from the moment of the tap, not from the
                    // transaction time in the intent.
                    Calendar calendar = Calendar.getInstance();
                    Calendar instance = Calendar.getInstance();

                    // MONTH picks the short name, so index 5 gives June and the date reads
                    // day-June-year; monthYrs instead uses the locale's abbreviated month with the
                    // year.
                    String mon = months[instance.get(Calendar.MONTH)];
                    int year = instance.get(Calendar.YEAR);

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM-yyyy");
                    String monthYrs = simpleDateFormat.format(calendar.getTime());

                    String date = calendar.get(Calendar.DATE) + "-" + mon + "-" + year;
                    String time = new SimpleDateFormat("HH:mm:ss").format(calendar.getTime());

                    SimpleDateFormat sdf = new SimpleDateFormat("E dd-MM-yyyy HH:mm:ss");

                    // A value containing true or false, in any letter case, becomes a meter label;
                    // any other value passes through and is trimmed in the call below.
                    if (meterType.toLowerCase().contains("true")) {
                        meterType = "My Meter";

                    } else if (meterType.toLowerCase().contains("false")) {
                        meterType = "Other Meter";
                    }

                    // When checkPdfSupport returns false nothing is created and no message
                    // appears. The destination number view's text fills the sender-number argument
                    // and both receiver and payee number arguments, and the date argument is the
                    // tap date plus HH:mm:ss time.
                    if (AppUtils2.checkPdfSupport())
                        createReceiptPdf(pdfDocument, payeeName, customTextViewNumber.getText().toString(), transactionId, date + " " + time, spentAmount, "PAYTO", "Wallet Balance", "IsCredit", "", payeeName, statusInfo, referenceInfo, meterType.trim(), sdf.toString(), customTextViewNumber.getText().toString(), customTextViewNumber.getText().toString(), monthYrs);
                } catch (FileNotFoundException e) {
                    // FileNotFoundException must be caught before IOException because it is a
                    // subclass; both paths log the trace and show the same receipt-failed toast.
                    e.printStackTrace();
                    AppUtils2.showCenterToast((Context) NewReceiptActivity.this, getString(R.string.receipt_not));
                } catch (IOException e) {
                    e.printStackTrace();
                    AppUtils2.showCenterToast((Context) NewReceiptActivity.this, getString(R.string.receipt_not));
                }

            }
        });

    }

    // Builds the receipt PDF from the transaction details and opens it for sharing
    private void createReceiptPdf(PdfDocument pdfDocument, String payeeNamexx, String senderNum, String transactionId, String date, String spentAmount, String category, String balance, String debit, String hashData, String payeeName,
                                  String statusInfo, String referenceInfo, String typeInfo, String hashedInvoiceDueInfos, String receiverNumb, String payeeMobile, String monthYrs)
            throws IOException {
        String senderNumber = null;
        String senderAc = null;
        String rName = null;
        String tcType = category;
        String rNumber = null;

        // Chooses which side the device user is on. Only debit equal to Cr takes the destination
        // branch; the More handler passes IsCredit, so there the user's stored name and number
        // become the sender and senderNum becomes the receiver number.
        if (debit.equals("Cr")) { // For Destination AC
            if (!category.equals("PAYTO")) {
                // For non-PAYTO credits the sender is masked with X characters, which also makes
                // the sender-number lookup below skip splitting; paytoid and paywithout id
                // categories are relabelled HIDE MY NUMBER.
                senderNumber = "XXXXXXXXXX";
                senderAc = "************";
                rName = AppPreferences.getInstance().getString("names", "");
                rNumber = AppPreferences.getInstance().getString("MOBILENO", "");

                if (category.toLowerCase().contains("paytoid") || category.toLowerCase().contains("paywithout id")) {
                    tcType = "HIDE MY NUMBER";
                }
            } else {
                String accountNames = AppPreferences.getInstance().getString("names", "");
                accountNames.replace(",", " ");
                senderAc = payeeNamexx;
                rNumber = AppPreferences.getInstance().getString("MOBILENO", "");
                senderNumber = senderNum;
            }
        } else { // For Source AC
            senderAc = AppPreferences.getInstance().getString("names", "");
            // Commas in the stored account names become spaces, so A,B is shown as A B.
            senderAc = senderAc.replace(",", " ");
            senderNumber = AppPreferences.getInstance().getString("MOBILENO", "");
            rNumber = senderNum;
        }

        String headerTitle = "Transaction Receipt";
        String headerSubTitle = "";
        String amountLabel = "Total Paid Bill Amount";
        // spentAmount arrives without commas and is formatted again here: 1250 goes through
        // formatAmount mode 1 and gets the MMK suffix.
        String amountValue = AppUtils2.formatAmount(spentAmount, 1) + " MMK";

        ArrayList<PdfReportSection> sections = new ArrayList<>();
        ArrayList<PdfReportSection.ReceiptRow> reportRows = new ArrayList<>();
        PdfReportSection pdfSection = new PdfReportSection();
        pdfSection.setTitle(headerTitle);
        pdfSection.setSubtitle(headerSubTitle);
        pdfSection.setAmountLabel(amountLabel);
        pdfSection.setAmount(amountValue);

        // Generating PDF Content
        ByteArrayOutputStream receiptLogoStream = new ByteArrayOutputStream();
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        // PNG is lossless, so Bitmap.compress ignores the quality value 10.
        logo.compress(Bitmap.CompressFormat.PNG, 10, receiptLogoStream);

        ByteArrayOutputStream receiptQrStream = new ByteArrayOutputStream();
        // The QR encodes payee name, sender number, transaction id, date string and amount joined
        // by commas; the bitmap itself is attached to the section.
        Bitmap bmpq = AppUtils2.generateQrCode(payeeNamexx
                + "," + senderNum
                + "," + transactionId
                + "," + date
                + "," + spentAmount);
        bmpq.compress(Bitmap.CompressFormat.PNG, 10, receiptQrStream);
        pdfSection.setQrBitmap(bmpq);

        PdfReportSection.ReceiptRow senderAcRow = new PdfReportSection.ReceiptRow();
        senderAcRow.setLabel("Sender Account Name ");
        senderAcRow.setValue(AppUtils2.translateDigitsPair(senderAc));

        String[] splitPhnNumData = null;
        String tTypex = "";
        String carrier = "";

        // A number with no x or X is split by PhoneNumberFormatter and part 3 gives the operator
        // name. An exception from the split leaves the result null; one from the operator lookup
        // keeps the split but leaves carrier empty. Either is ignored.
        try {
            String senderPhnNumXX = senderNumber;

            if (!senderPhnNumXX.contains("x") && !senderPhnNumXX.contains("X")) {
                splitPhnNumData = PhoneNumberFormatter.getInstance().splitPhoneNumber(senderPhnNumXX);
                carrier = AppUtils2.getMobileOperatorName(splitPhnNumData[3]);
            } else {
                splitPhnNumData = null;
            }
        } catch (Exception e) {


        }
        // With a 95, +95 or 0095 prefix in part 0, the value becomes carrier, space, bracketed
        // prefix and part 3, so +95 with part 3 of 123 gives carrier followed by (+95)123. Other
        // prefixes give a space and part 3 only; an unsplit or masked number is shown after a
        // space.
        if (splitPhnNumData != null) {
            if (splitPhnNumData[0].equals("0095") || splitPhnNumData[0].equals("+95") || splitPhnNumData[0].equals("95")) {
                String typeCode = "(" + splitPhnNumData[0] + ")";
                String number = splitPhnNumData[3];
                tTypex = carrier + " " + typeCode + number;
            } else {
                tTypex = " " + splitPhnNumData[3];
            }
        } else {
            tTypex = " " + senderNumber;
        }

        PdfReportSection.ReceiptRow senderNumberRow = new PdfReportSection.ReceiptRow();
        senderNumberRow.setLabel("Sender Account Number");
        senderNumberRow.setValue(tTypex);

        PdfReportSection.ReceiptRow mobNumberDestinationRow = new PdfReportSection.ReceiptRow();
        mobNumberDestinationRow.setLabel("Pay Mobile Number");
        mobNumberDestinationRow.setValue(payeeMobile);

        // Resets the working variables so the receiver lookup cannot reuse sender results.
        splitPhnNumData = null;
        tTypex = "";
        carrier = "";

        try {
            String receiverPhnNumXX = rNumber;
            if (!receiverPhnNumXX.contains("x") && !receiverPhnNumXX.contains("X")) {
                splitPhnNumData = PhoneNumberFormatter.getInstance().splitPhoneNumber(receiverPhnNumXX);
                carrier = AppUtils2.getMobileOperatorName(splitPhnNumData[3]);
            } else {
                splitPhnNumData = null;
            }
        } catch (Exception e) {


        }
        // Same formatting as the sender row, except an unsplit receiver number falls back to
        // receiverNumb with no leading space.
        if (splitPhnNumData != null) {
            if (splitPhnNumData[0].equals("0095") || splitPhnNumData[0].equals("+95") || splitPhnNumData[0].equals("95")) {
                String typeCode = "(" + splitPhnNumData[0] + ")";
                String number = splitPhnNumData[3];
                tTypex = carrier + " " + typeCode + number;
            } else {
                tTypex = " " + splitPhnNumData[3];
            }
        } else {
            tTypex = receiverNumb;
        }

        PdfReportSection.ReceiptRow receiverNumberRow = new PdfReportSection.ReceiptRow();
        receiverNumberRow.setLabel("Receiver Account Number");
        receiverNumberRow.setValue(tTypex);

        PdfReportSection.ReceiptRow transactionIdRow = new PdfReportSection.ReceiptRow();
        transactionIdRow.setLabel("Transaction ID");
        transactionIdRow.setValue(transactionId);

        PdfReportSection.ReceiptRow transactionTypeRow = new PdfReportSection.ReceiptRow();
        transactionTypeRow.setLabel("Transaction Type");
        transactionTypeRow.setValue(tcType);

        PdfReportSection.ReceiptRow payBillMonthRow = new PdfReportSection.ReceiptRow();
        payBillMonthRow.setLabel("Pay Bill Month");
        payBillMonthRow.setValue("" + monthYrs);

        PdfReportSection.ReceiptRow payBillTimeRow = new PdfReportSection.ReceiptRow();
        payBillTimeRow.setLabel("Dates & Time");
        payBillTimeRow.setValue(date);

        PdfReportSection.ReceiptRow remarkRow = new PdfReportSection.ReceiptRow();
        remarkRow.setLabel("Remark");
        // The remark is hashData after AppUtils2.translateComma; the More handler passes an empty
        // string.
        remarkRow.setValue(AppUtils2.translateComma(hashData));

        AlertDialog.Builder dBuilder = new AlertDialog.Builder(NewReceiptActivity.this);
        dBuilder.setMessage(pdfFile + " is created completely");

        // Rows are added to the single section in this order before the section goes to
        // ReceiptPdfBuilder.
        reportRows.add(senderAcRow);
        reportRows.add(senderNumberRow);
        reportRows.add(mobNumberDestinationRow);
        reportRows.add(receiverNumberRow);
        reportRows.add(transactionIdRow);
        reportRows.add(transactionTypeRow);
        reportRows.add(payBillMonthRow);
        reportRows.add(payBillTimeRow);
        reportRows.add(remarkRow);

        pdfSection.setRows(reportRows);
        sections.add(pdfSection);
        // The current pdfDocument field, null on the first export, is handed to the builder; a
        // null build result leads to the unsupported-version toast below.
        ReceiptPdfBuilder pdfBuilder = new ReceiptPdfBuilder(NewReceiptActivity.this, sections, this.pdfDocument);

        PdfDocument pdfDoc = pdfBuilder.build();
        if (pdfDoc != null) {
            this.pdfDocument = pdfDoc;

            try {
                String targetPdf =
                        pdfFile.toString();
                File filePath = new File(targetPdf);
                // try-with-resources closes the stream even if writeTo throws; on failure the
                // document is closed and the method returns before any sharing.
                try (FileOutputStream outputStream = new FileOutputStream(filePath)) {
                    this.pdfDocument.writeTo(outputStream);
                }
                Log.d("ez_Receipt", "The external pdf file should be stored at: " + targetPdf);
            } catch (IOException e) {
                e.printStackTrace();
                this.pdfDocument.close();
                AppUtils2.showCenterToast((Context) NewReceiptActivity.this, getString(R.string.receipt_not));
                return;
            }
            // Close the document
            this.pdfDocument.close();
            // The document is closed only after it has been written, then its absolute path is
            // passed on for sharing.
            openPdfFile(pdfFile.getAbsolutePath());
        } else {
            AppUtils2.showCenterToast((Context) NewReceiptActivity.this, "Generate PDF is not available for your android version.");
        }
    }

    private void openPdfFile(String pathz) {

        ShareUtils.shareFile(this, pathz, "*/*", "Example Wallet");

    }

    private void navigateToHome() {
        // Starts the home screen from a new thread; with FLAG_ACTIVITY_CLEAR_TOP an existing home
        // instance in the task is brought forward and the activities above it are closed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(NewReceiptActivity.this, NewHomeScreen.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        }).start();
    }

    private void setupToolbar()
    {
        // Window.setStatusBarColor exists from API 21, so older versions keep the default status
        // bar color.
        if (Build.VERSION.SDK_INT >= 21)
        {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.navigationBarHome));
        }

        /*
        * toolbar settings*/
        toolbar = findViewById(R.id.toolbar1);
        toolbarTitleText = findViewById(R.id.toolbar_title_text);
        // The built-in title is blanked so only the custom title view shows text, and the toolbar
        // image is hidden.
        toolbar.setTitle("");
        findViewById(R.id.toolbar_title_text).setVisibility(View.VISIBLE);
        findViewById(R.id.img_toolbar).setVisibility(View.GONE);
        toolbarTitleText.setText("Payment Receipt");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));

        // The navigation arrow goes through onBackPressed so it behaves like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The home screen is also started only when the title text equals the str_receipt string;
        // in every case the inherited back handling then runs.
        if (toolbarTitleText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.str_receipt))) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(NewReceiptActivity.this, NewHomeScreen.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
            }).start();
        }
        super.onBackPressed();
    }
}
