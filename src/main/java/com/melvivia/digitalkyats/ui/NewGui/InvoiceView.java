/*
 * Shows a payment receipt on screen and can export it as a one-page PDF that the share button
 * hands to other apps. Data comes in through the launching Intent in one of three shapes: a
 * bonus-point transfer, a bonus-point distribution, or an ordinary transaction. Each shape has its
 * own binder that fills shared TextViews and hides rows that do not apply. The PDF builder then
 * reads those same views back, so binding must always finish before a PDF is built. The pdfPath
 * field links the two steps: empty means no file exists yet, and a non-empty value means the
 * button can share straight away.
 */
package com.melvivia.digitalkyats.ui.NewGui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.CommonUtils;
import garteto.DateFormatter;
import garteto.LoyaltyModel;
import garteto.LoyaltyRecord;
import garteto.PdfReportSection;
import garteto.PhoneNumberFormatter;
import garteto.ReceiptPdfBuilder;
import garteto.ShareUtils;

/**
 * Every binder writes into the view fields, so onCreate calls bindViews before any of them.
 */
public class InvoiceView  extends AppCompatActivity {
    /**
     * Comes from the "object" extra and is read only in the ordinary transaction flow; it stays
     * null in both bonus-point flows.
     */
    private TransationModel transactionModel;
    /**
     * The trimmed "TransactionMode" extra; null in the bonus-point flows, and generateReceiptPdf
     * uses that null to read its title and amount label from the views instead.
     */
    private String transactionMode;
    private CustomTextView invoiceName;
    private CustomTextView invoiceNumber;
    private CustomTextView invoiceOperatorNumber;
    private CustomTextView receiverName;
    private CustomTextView receiverNumber;
    private CustomTextView transactionIdText;
    private CustomTextView transactionTypeText;
    private CustomTextView dateText;
    private CustomTextView amountText;
    private CustomTextView remarksText;
    private CustomTextView commissionText;
    private CustomTextView cicoText;
    private CustomTextView transTypeLabel;
    private ImageView qrCodeImage;
    /**
     * The raw code from the "qrcode" extra; createQrBitmap adds the URL suffix, so this field
     * holds only the code itself.
     */
    private String qrCode= "";

    /**
     * pdfPath stays empty until a receipt file is written and is reset to empty if writing fails;
     * the share button uses it to choose between sharing and generating.
     */
    private String mobileNumber, pdfPath = "";

    /**
     * Both are filled only for an overseas top-up whose Intent carries "fcurrency"; a non-empty
     * amount turns on the foreign-currency row both on screen and in the PDF.
     */
    private String fCurrencyAmount = "", fCurrencyCode = "";
    private boolean isFixedAmountTrans = false;
    /**
     * Trimmed vehicle text from the "vehicle" extra; the PDF adds a car-details row only when this
     * is non-empty.
     */
    private String vehicleDetails = "";

    private CustomButton shareButton;
    private TextView vehicleNoText;
    private LinearLayout vehicleRow, fCurrencyRow, receiverNameRow, cashbackRow, cicoRow, commissionRow;
    LinearLayout transTypeRow, remarkRow;
    private CustomTextView fCurrencyValue, receiverNumberText, fCurrencyTypeText,cashbackValue;
    /**
     * Raw "cashback" extra, kept as text; updateCashbackAndCurrency decides from its value whether
     * the cashback row appears.
     */
    private String cashback;
    /**
     * Makes the PDF label the second row as the operator rather than the sender account number, to
     * match the on-screen label set for overseas top-ups.
     */
    private boolean isOverseasTopUp;

    private boolean isBonusPointTrans = false;
    private boolean isBonusPointDist = false;
    private String senderName;
    LoyaltyModel transResponse;
    private LoyaltyRecord distributionResponse;
    /**
     * The "TYPE_ID" extra from the bonus-point flows; generateReceiptPdf checks it for the value
     * 8, but both outcomes pick the same label.
     */
    private int typeId = 0;
    CustomTextView amountPaidText;
    private String titleText = "";
    CustomTextView receiptTitle;
    /**
     * Passed into each ReceiptPdfBuilder and replaced with the document it returns; after writing,
     * the document is closed but stays in this field.
     */
    PdfDocument pdfDocument;

    private boolean isReceiptFlag = false, isMultiPayment = false;
    private String comments="";
    /**
     * Turns a stored or received number into display form; a null input throws inside the try,
     * which is caught, so the method returns "".
     */
    private static String formatPhoneNumber(String mobileNumber) {
        try {
            if (mobileNumber.contains(" ")) {
                mobileNumber.replace(" ", "");
            }
            // Hyphens are removed before the prefix checks, so "09-123-456" is tested as
            // "09123456".
            if (mobileNumber.contains("-")) {
                mobileNumber = mobileNumber.replace("-", "");
            }
            // The checks run in this order and only the first match applies. For example,
            // "+95912345678" becomes "0912345678", and "0095912345678" becomes "0912345678"
            // because replaceFirst swaps only the leading "0095".
            if (mobileNumber.contains("+95")) {
                return mobileNumber.replace("+95", "0");
            } else if (mobileNumber.contains("0095")) {
                return mobileNumber.replaceFirst("0095", "0");
            } else if (mobileNumber.contains("+91")) {
                return mobileNumber.replace("+91", "(+91) ");
            } else if (mobileNumber.contains("+66")) {
                return mobileNumber.replace("+66", "(+66) ");
            } else if (mobileNumber.contains("+65")) {
                return mobileNumber.replace("+65", "(+65) ");
            } else if (mobileNumber.contains("+86")) {
                return mobileNumber.replace("+86", "(+86) ");
            } else {
                return mobileNumber;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has its own title row, so the action bar is hidden before the content is set.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_invoice_view);

        bindViews();

        // The Intent extras decide the flow. The bonus-point transfer check comes first, so an
        // Intent carrying both bonus keys is treated as a transfer. Neither bonus flow builds the
        // PDF here; it is built the first time share is tapped.
        if (getIntent().hasExtra("IsBonusPointTransResponse")) {
            Bundle bundle = getIntent().getExtras();
            titleText = getString(R.string.bonus_points_trans);
            // The default of true applies only if the key holds no boolean; hasExtra has already
            // confirmed the key exists.
            isBonusPointTrans = bundle.getBoolean("IsBonusPointTransResponse", true);
            transResponse = (LoyaltyModel) bundle.getSerializable("BonusPointTransResponse");
            senderName = bundle.getString("SenderName");
            typeId = bundle.getInt("TYPE_ID");
            bindBonusPointTrans();
        } else if (getIntent().hasExtra("IsBonusPointDistResponse")) {
            Bundle bundle = getIntent().getExtras();
            titleText = getString(R.string.point_distribution);
            isBonusPointDist = bundle.getBoolean("IsBonusPointDistResponse", true);
            distributionResponse = (LoyaltyRecord) bundle.getSerializable("bonusPointsDistributionResponse");
            typeId = bundle.getInt("TYPE_ID");
            bindBonusPointDist();
        } else {
            // Only the ordinary transaction flow builds its PDF automatically. The work is posted
            // to the decor view, so it runs after onCreate returns, on the UI thread, once
            // bindTransactionIntent has filled every view the builder reads.
            bindTransactionIntent();
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // On devices where checkPdfSupport is false, no file is made and pdfPath
                        // stays empty, so the share button tries again on each tap.
                        if (AppUtils2.checkPdfSupport()) {
                            generateReceiptPdf();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Puts one PdfReportSection together from the bound views and the fields set during binding,
     * writes it to a fixed file on external storage, and on success stores that file's location in
     * pdfPath.
     */
    private void generateReceiptPdf() throws Exception {
        ArrayList<PdfReportSection> sectionList = new ArrayList<>();
        ArrayList<PdfReportSection.ReceiptRow> rowList = new ArrayList<>();

        PdfReportSection reportSection1 = new PdfReportSection();
        String titleForSection;
        String amountPaidS;
        // In the ordinary flow, the title and amount label are looked up again through
        // getLocalizedString, so they follow the stored language setting. In the bonus flows,
        // where the mode is null, they are copied from the views the bonus binder filled.
        if (transactionMode != null) {
            if (transactionMode.equals("BONUS"))
                titleForSection = getLocalizedString(R.string.redeem_amount);
            else
                titleForSection = getLocalizedString(R.string.transaction_receipt);

            // "BONUS" is a point redemption, so the amount is labelled as points sent. Every other
            // mode, including typeId 8, gets the amount-paid label.
            if (transactionMode.equals("BONUS"))
                amountPaidS = getLocalizedString(R.string.point_sent);
            else if (typeId == 8)
                amountPaidS = getLocalizedString(R.string.amt_paid);
            else
                amountPaidS = getLocalizedString(R.string.amt_paid);
        } else {
            titleForSection = receiptTitle.getText().toString();
            amountPaidS = amountPaidText.getText().toString();
        }
        reportSection1.setAmountLabel(amountPaidS);
        reportSection1.setSubtitle("");
        reportSection1.setTitle(titleForSection);

        reportSection1.setAmount(amountText.getText().toString());

        // A QR image is added only in the ordinary flow. It is null when the "qrcode" extra was
        // missing or empty.
        if (transactionMode != null) {

            Bitmap qr = createQrBitmap(qrCode);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            reportSection1.setQrBitmap(qr);
        }
        // Subscriber accounts ("SUBSBR", matched without regard to case) get no business name. The
        // same test later decides whether the business-name row is added at all.
        String usertype = AppPreferences.getInstance().getString("usertype", "");
        String businessName = "";

        if (!usertype.equalsIgnoreCase("SUBSBR"))
            businessName = AppPreferences.getInstance().getString("BusinessName", "");

        // Each row is created with a label and value. Rows 3, 7, 9 and 10 are filled only under a
        // condition, and each is added to the list further down under that same condition, so an
        // unfilled row is never added.
        PdfReportSection.ReceiptRow receiptRow1 = new PdfReportSection.ReceiptRow();
        receiptRow1.setLabel(getLocalizedString(R.string.sender_acc_name));
        receiptRow1.setValue(AppUtils2.translateDigitsPair(invoiceName.getText().toString().trim()));

        PdfReportSection.ReceiptRow receiptRow2 = new PdfReportSection.ReceiptRow();
        if (isOverseasTopUp)
            receiptRow2.setLabel(getLocalizedString(R.string.r_operator));
        else
            receiptRow2.setLabel(getLocalizedString(R.string.sender_acc_number));
        receiptRow2.setValue(invoiceNumber.getText().toString().trim());

        PdfReportSection.ReceiptRow receiptRow3 = new PdfReportSection.ReceiptRow();
        // Plan and offer modes hide the receiver-name row on screen, so the PDF leaves it out too.
        // It is also left out when the name is blank after trimming.
        if (transactionMode != null && !transactionMode.equals("Top-Up Plan") && !transactionMode.equals("Data Plan") && !transactionMode.equals("Special Offer")) {
            if (receiverName.getText().toString().trim().length() > 0) {
                receiptRow3.setLabel(getLocalizedString(R.string.receiver_acc_name));
                receiptRow3.setValue(AppUtils2.translateComma(receiverName.getText().toString().trim()));
            }
        }
        PdfReportSection.ReceiptRow receiptRow4 = new PdfReportSection.ReceiptRow();
        receiptRow4.setLabel(getLocalizedString(R.string.receiver_mobile_number));
        receiptRow4.setValue(receiverNumber.getText().toString().trim());

        String transId = "";
        // The bonus flows have no TransationModel, so the ID is read back from the view; the
        // ordinary flow takes it from the model.
        if (isBonusPointTrans || isBonusPointDist) {
            transId = transactionIdText.getText().toString();
        } else {
            transId = transactionModel.getTransatId();
        }
        PdfReportSection.ReceiptRow receiptRow5 = new PdfReportSection.ReceiptRow();
        receiptRow5.setLabel(getLocalizedString(R.string.transaction_ID));
        receiptRow5.setValue(transId);

        PdfReportSection.ReceiptRow receiptRow6 = new PdfReportSection.ReceiptRow();
        receiptRow6.setLabel(getLocalizedString(R.string.trans_type));
        receiptRow6.setValue(transactionTypeText.getText().toString());

        PdfReportSection.ReceiptRow receiptRow7 = new PdfReportSection.ReceiptRow();
        // The label and value come from the views that updateCashbackAndCurrency filled, for
        // example "<buy in> USD" and "10 USD".
        if (fCurrencyAmount != null && fCurrencyAmount.length() > 0) {
            receiptRow7.setLabel(fCurrencyTypeText.getText().toString());
            receiptRow7.setValue(fCurrencyValue.getText().toString());
        }

        PdfReportSection.ReceiptRow receiptRow8 = new PdfReportSection.ReceiptRow();
        receiptRow8.setLabel(getLocalizedString(R.string.date_time));
        receiptRow8.setValue(dateText.getText().toString());

        PdfReportSection.ReceiptRow receiptRow9 = new PdfReportSection.ReceiptRow();
        // Date is built here but added after the vehicle row, so the PDF order differs from the
        // build order.
        if (!vehicleDetails.isEmpty()) {
            receiptRow9.setLabel(getLocalizedString(R.string.car_details));
            receiptRow9.setValue(vehicleDetails);
        }

        PdfReportSection.ReceiptRow receiptRow10 = new PdfReportSection.ReceiptRow();
        // Remarks containing a run of twenty X characters are left out; otherwise the row carries
        // the view's text even if that row is hidden on screen.
        if (!remarksText.getText().toString().contains("XXXXXXXXXXXXXXXXXXXX")) {
            receiptRow10.setLabel(getLocalizedString(R.string.remarks));
            receiptRow10.setValue(AppUtils2.translateComma(remarksText.getText().toString()));
        }

        PdfReportSection.ReceiptRow receiptRow11 = new PdfReportSection.ReceiptRow();
        receiptRow11.setLabel(getLocalizedString(R.string.sender_business_name));
        receiptRow11.setValue(AppUtils2.translateComma(businessName.toUpperCase()));

        // Final row order is: sender name, sender number or operator, optional receiver name,
        // receiver number, optional business name, transaction ID, type, optional foreign
        // currency, optional vehicle, date, optional remarks.
        rowList.add(receiptRow1);
        rowList.add(receiptRow2);

        if (transactionMode != null && !transactionMode.equals("Top-Up Plan") && !transactionMode.equals("Data Plan") && !transactionMode.equals("Special Offer")) {
            if (receiverName.getText().toString().trim().length() > 0) {
                rowList.add(receiptRow3);
            }
        }
        rowList.add(receiptRow4);

        if (!usertype.equalsIgnoreCase("SUBSBR"))
            rowList.add(receiptRow11);

        rowList.add(receiptRow5);

        rowList.add(receiptRow6);
        if (fCurrencyAmount != null && fCurrencyAmount.length() > 0) {
            rowList.add(receiptRow7);
        }
        if (!vehicleDetails.isEmpty())
            rowList.add(receiptRow9);

        rowList.add(receiptRow8);

        if (!remarksText.getText().toString().contains("XXXXXXXXXXXXXXXXXXXX")) {
            rowList.add(receiptRow10);
        }

        // Receipts go in a "PAYAPP_PDF" folder at the root of external storage. mkdirs is tried
        // first and mkdir only if mkdirs reports failure; the result is not checked again before
        // writing.
        String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "PAYAPP_PDF";
        File folder = new File(externalPath);
        boolean success = true;
        if (!folder.exists()) {
            success = folder.mkdirs();
        }
        if (success) {

        } else {
            success = folder.mkdir();
        }

        // The builder receives the whole list of sections, but this method only ever puts one
        // section in it.
        reportSection1.setRows(rowList);
        sectionList.add(reportSection1);

        // The file name is fixed, so each new receipt overwrites the last one; FileOutputStream
        // truncates the existing file.
        pdfPath = folder + File.separator + "/Pay_App Transaction receipt.pdf";

        ReceiptPdfBuilder receiptPdfBuilder = new ReceiptPdfBuilder(this, sectionList, pdfDocument);
        PdfDocument document = receiptPdfBuilder.build();
        // A null document means the builder could not render on this device. The user sees a toast
        // and pdfPath keeps its old value.
        if (document != null) {
            pdfDocument = document;
            try {
                // try-with-resources closes the stream even when writeTo throws. The IOException
                // is then caught outside, which clears pdfPath so the next share tap regenerates
                // instead of sharing a partial file.
                try (FileOutputStream outputStream = new FileOutputStream(pdfPath)) {
                    pdfDocument.writeTo(outputStream);
                }
                Log.d("ez_Receipt", "The external pdf file should be stored at: " + pdfPath.toString());
            } catch (IOException e) {
                pdfPath = "";
            }
            // The document is closed whether or not the write succeeded; the file on disk, not
            // this object, is what gets shared.
            pdfDocument.close();
        } else {
            AppUtils2.showCenterToast(getApplicationContext(), "Generate PDF is not available for your android version.");
        }
    }

    /**
     * Fills the receipt from the LoyaltyModel extra for a bonus-point transfer. The sender is the
     * "SenderName" extra, or the shop name when that extra is absent.
     */
    private void bindBonusPointTrans() {
        if (senderName != null)
            invoiceName.setText(senderName);
        else
            invoiceName.setText(transResponse.getShopName());
        PhoneNumberFormatter phoneNumberFormatter = PhoneNumberFormatter.getInstance();
        // splitPhoneNumber's result is read as code at index 0 and local number at index 3. When
        // the code contains "95", the first character of the local number is dropped: a code of 95
        // and a local number of "09123" give "(95)9123".
        String[] source = phoneNumberFormatter.splitPhoneNumber(AppPreferences.getInstance(this).getString("MOBILENO", ""));
        if (source[0].contains("95")) {
            invoiceNumber.setText("(" + source[0].concat(")").concat(source[3].substring(1)));
        } else {
            invoiceNumber.setText("(" + source[0].concat(")").concat(source[3]));
        }

        source = PhoneNumberFormatter.getInstance().splitPhoneNumber(transResponse.getDestinationNo());
        if (source[0].contains("95")) {
            receiverNumber.setText("(" + source[0].concat(")").concat(source[3].substring(1)));
        } else {
            receiverNumber.setText("(" + source[0].concat(")").concat(source[3]));
        }
        // Converts the response timestamp from the day-month-year-with-seconds pattern into the
        // long day-date-time display pattern.
        dateText.setText(DateFormatter.getInstance().format(transResponse.getDataTime(), DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY_HHMMSS, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME));

        // Removes ".0" from the points text, so "150.0" is shown as "150".
        amountText.setText(transResponse.getSentPoint().replace(".0", ""));

        transactionIdText.setText(transResponse.getTransId());
        receiptTitle.setText(getString(R.string.bonus_points_trans));
        amountPaidText.setText(getResources().getString(R.string.mmk_point_str));

        // No receiver name, remarks or transaction type exists for a point transfer, so those
        // views and rows are hidden.
        receiverName.setVisibility(View.GONE);
        remarkRow.setVisibility(View.GONE);
        remarksText.setVisibility(View.GONE);
        transTypeRow.setVisibility(View.GONE);
        receiverNameRow.setVisibility(View.GONE);


    }

    /**
     * Fills the receipt from the LoyaltyRecord extra for a point distribution. Unlike the transfer
     * flow, numbers are shown as code and local number joined by a space, without parentheses or a
     * dropped digit.
     */
    private void bindBonusPointDist() {

        invoiceName.setText(distributionResponse.getShopName());

        PhoneNumberFormatter phoneNumberFormatter = PhoneNumberFormatter.getInstance();
        String[] source = phoneNumberFormatter.splitPhoneNumber(AppPreferences.getInstance(this).getString("MOBILENO", ""));
        invoiceNumber.setText(source[0].concat(" ").concat(source[3]));
        // The receiver name is set to the "unknown" string but its row is hidden below, so it
        // shows on screen only through the PDF's own logic, which skips it when the mode is null.
        receiverName.setText(getString(R.string.unknown));

        source = PhoneNumberFormatter.getInstance().splitPhoneNumber(distributionResponse.getDestinationNo());
        receiverNumber.setText(source[0].concat(" ").concat(source[3]));

        dateText.setText(DateFormatter.getInstance().format(distributionResponse.getDataTime(), DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY_HHMMSS, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME));

        amountText.setText(distributionResponse.getSentPoint());

        transactionIdText.setText(distributionResponse.getTransId());
        receiptTitle.setText(getString(R.string.point_distribution));
        amountPaidText.setText(getResources().getString(R.string.point_sent));

        // The amount label uses the app's own typeface at normal weight, like the other labels the
        // binders relabel.
        amountPaidText.setTypeface(Typeface.create(AppUtils2.getAppTypeface(this), Typeface.NORMAL));

        transTypeRow.setVisibility(View.GONE);
        remarkRow.setVisibility(View.GONE);
        remarksText.setVisibility(View.GONE);
        receiverNameRow.setVisibility(View.GONE);

    }

    /**
     * Looks up every view the binders and the PDF builder use, and sets up the share button. It
     * reads the logged-in number from the "MOBILENO" preference and formats it once, so later
     * operator checks see the formatted form.
     */
    private void bindViews() {
        invoiceName = (CustomTextView) findViewById(R.id.transaction_invoice_name);
        invoiceNumber = (CustomTextView) findViewById(R.id.transaction_invoice_number);
        invoiceOperatorNumber = (CustomTextView) findViewById(R.id.transaction_invoice_number_opr);
        receiverName = (CustomTextView) findViewById(R.id.transaction_receiver_name);
        receiverNumber = (CustomTextView) findViewById(R.id.transaction_invoice_receiver);
        transactionIdText = (CustomTextView) findViewById(R.id.transaction_invoice_transactionId);
        transactionTypeText = (CustomTextView) findViewById(R.id.transaction_invoice_transactiontype);
        dateText = (CustomTextView) findViewById(R.id.transaction_invoice_date);
        remarksText = (CustomTextView) findViewById(R.id.transaction_invoice_remarks);
        amountText = (CustomTextView) findViewById(R.id.transaction_invoice_amount);
        receiverNameRow = (LinearLayout) findViewById(R.id.receiver_name_row);
        cashbackRow = findViewById(R.id.cashbackRow);
        fCurrencyRow = findViewById(R.id.fcurrencyRow);
        receiverNumberText = (CustomTextView) findViewById(R.id.receiver_number_text);
        cashbackValue = (CustomTextView) findViewById(R.id.cashback_value);
        fCurrencyTypeText = (CustomTextView) findViewById(R.id.fCurrencyType);
        fCurrencyValue = (CustomTextView) findViewById(R.id.fCurrency);
        cicoRow = (LinearLayout) findViewById(R.id.tr_cico);
        commissionRow = (LinearLayout) findViewById(R.id.tr_commission);
        cicoText = (CustomTextView) findViewById(R.id.cico_ctv);
        commissionText = (CustomTextView) findViewById(R.id.commission_ctv);
        receiptTitle = (CustomTextView) findViewById(R.id.ctv_trans_receipt_title);
        qrCodeImage = (ImageView) findViewById(R.id.tranasaction_invoice_qrode);
        shareButton = findViewById(R.id.invoice_share);
        amountPaidText = (CustomTextView) findViewById(R.id.tv_amt_paid);
        mobileNumber = AppPreferences.getInstance().getString("MOBILENO", "");

        mobileNumber = formatPhoneNumber(mobileNumber);
        // If a PDF already exists, the tap shares it. If not, the tap only generates one, and the
        // user must tap again to share it. Exceptions are printed and otherwise ignored, so a
        // failed build leaves the screen unchanged.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (!pdfPath.equals(""))
                        openPdf(pdfPath);
                    else {
                        if (AppUtils2.checkPdfSupport()) {
                            generateReceiptPdf();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        vehicleRow = findViewById(R.id.vehicleRow);
        vehicleNoText = findViewById(R.id.tvVehicleNo);
        transTypeRow = findViewById(R.id.tr_trans_type);
        remarkRow = findViewById(R.id.remarkTableRow);
    }

    /**
     * Fills the receipt for an ordinary transaction. The Intent must carry "object" and
     * "TransactionMode"; a missing mode throws at the trim call. The mode chooses how the sender
     * block is shown, then common steps bind the receiver, date, remarks, amount and QR code.
     */
    private void bindTransactionIntent()
    {
        Intent intent = getIntent();
        if (intent != null) {
            transactionModel = (TransationModel) intent.getSerializableExtra("object");
            transactionIdText.setText(transactionModel.getTransatId());
            if (intent.hasExtra("isMultipayment")) {
                isMultiPayment = intent.getBooleanExtra("isMultipayment", false);
            }
            transactionMode = intent.getStringExtra("TransactionMode").trim();
            // Plan and offer purchases have no receiver name. The sender line shows an operator
            // name, when one is found, before the user's own number.
            if (transactionMode.equals("Top-Up Plan") || transactionMode.equals("Data Plan") || transactionMode.equals("Special Offer")) {
                receiverNameRow.setVisibility(View.GONE);
                receiverNumberText.setText(R.string.receiver_mobile_number);
                transactionTypeText.setText(transactionMode);
                transactionTypeText.setTypeface(Typeface.create(AppUtils2.getAppTypeface(this), Typeface.NORMAL));
                String operatorName = getOperatorName(mobileNumber, "f");
                operatorName = operatorName.toUpperCase(Locale.ENGLISH).trim();
                if (!AppUtils2.toSafeString(operatorName).isEmpty())
                    invoiceNumber.setText(operatorName + " " + mobileNumber.trim());
                else
                    invoiceNumber.setText(mobileNumber.trim());
                invoiceName.setText(AppUtils2.translateDigitsPair(AppPreferences.getInstance().
                        getString("names",")").trim()));
                invoiceName.setTypeface(Typeface.create(AppUtils2.getAppTypeface(this), Typeface.NORMAL));
                isFixedAmountTrans = true;
            } else if (transactionMode.equals("AirTime Offer")) {
                transactionTypeText.setText("AirTime Offer");
                invoiceNumber.setText("XXXXXXXXXX");
                invoiceName.setText("XXXXXXXXXX");
            } else if (transactionMode.equals("OVERSEAS TOPUP")) {
                // The currency code and amount are read only when "fcurrency" is present.
                // updateCashbackAndCurrency, called through bindCashback below, needs them already
                // set to show the currency row.
                if (intent.hasExtra("fcurrency")) {
                    fCurrencyCode = intent.getStringExtra("fcurrencyType");
                    fCurrencyAmount = intent.getStringExtra("fcurrency");
                }

                receiverNameRow.setVisibility(View.GONE);
                receiverNumberText.setText(R.string.receiver_mobile_number);
                transactionTypeText.setText(transactionMode);
                findViewById(R.id.remarkTableRow).setVisibility(View.GONE);

                invoiceOperatorNumber.setText(getResources().getString(R.string.r_operator));
                isOverseasTopUp = true;
                // For overseas top-ups, the second sender row holds the operator stored in the
                // "topupoperatortemp" preference instead of a phone number, and its label is
                // switched to match.
                invoiceNumber.setText(AppPreferences.getInstance().getString(
                        "topupoperatortemp", "").trim());
                invoiceName.setText(AppUtils2.translateDigitsPair(AppPreferences.getInstance().
                        getString("names", "")).trim());
            } else if (transactionMode.equals("PAYTOID") || transactionMode.equals("PAYWITHOUT ID")) {
                transactionTypeText.setText(R.string.hideyournumber);
                invoiceNumber.setText("XXXXXXXXXX");
                invoiceName.setText("XXXXXXXXXX");
            } else {
                transactionTypeText.setText(transactionMode);
                String operatorName = getOperatorName(mobileNumber, "f");
                operatorName = operatorName.toUpperCase(Locale.ENGLISH).trim();
                if (!AppUtils2.toSafeString(operatorName).isEmpty())
                    invoiceNumber.setText(operatorName + " " + mobileNumber.trim());
                else
                    invoiceNumber.setText(mobileNumber.trim());
                invoiceName.setText(AppUtils2.translateDigitsPair(AppPreferences.getInstance().
                        getString("names", "").trim()));
            }

            bindCashback(intent);

            // The "name" extra is the receiver's name, despite the local variable's name. An empty
            // result hides the receiver-name row further down.
            String senderName = intent.getStringExtra("name");
            senderName = AppUtils2.translateComma(senderName);
            receiverName.setText(senderName);

            String receiverNumberS = intent.getStringExtra("MobileNumber");
            // A missing "MobileNumber" extra becomes "" through formatPhoneNumber's catch, so the
            // string checks below never see null.
            receiverNumberS = formatPhoneNumber(receiverNumberS).trim();


            // A number that gets an operator name is shown as it is. Otherwise, in a
            // multi-payment, a number starting with "00" whose split code is not 95 is redisplayed
            // as "(code) number".
            String senderOperatorName = getOperatorName(receiverNumberS, "f")
                    .toUpperCase(Locale.ENGLISH).trim();
            if (!AppUtils2.toSafeString(senderOperatorName).isEmpty()) {
                receiverNumber.setText(receiverNumberS);
            } else if (isMultiPayment) {
                receiverNumber.setText(receiverNumberS);
                if (receiverNumberS != null && !receiverNumberS.isEmpty()) {
                    if (receiverNumberS.startsWith("00")) {
                        PhoneNumberFormatter phoneNumberFormatter = PhoneNumberFormatter.getInstance();
                        String[] source = phoneNumberFormatter.splitPhoneNumber(receiverNumberS);
                        if (source[0] != null && !source[0].isEmpty() && !source[0].equalsIgnoreCase("95")
                                && !source[0].equalsIgnoreCase("+95") && source[3] != null && !source[3].isEmpty()) {
                            receiverNumber.setText("(" + source[0] + ") " + source[3]);
                        }
                    }
                }
            } else {
                receiverNumber.setText(receiverNumberS);
            }
            dateText.setText(DateFormatter.getInstance().format(transactionModel.getDate(), DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY_HHMMSS, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME));


            // Remarks are shown only when non-empty and free of "#OK"; otherwise the whole remarks
            // row is hidden.
            comments = AppUtils2.toSafeString(transactionModel.getComments());
            if ((comments.length() > 0) && !comments.contains("#OK")) {
                remarksText.setText(comments);
            } else {
                findViewById(R.id.remarkTableRow).setVisibility(View.GONE);
            }

            // Point redemptions show the amount with two decimals and no currency; every other
            // mode gets the plain formatted amount followed by " MMK".
            if (transactionMode.equals("BONUS")) {

                amountText.setText(AppUtils2.formatAmount(transactionModel.getAmount(), 2));
                receiptTitle.setText(getString(R.string.redeem_amount));
                amountPaidText.setText(getResources().getString(R.string.point_sent));
                amountPaidText.setTypeface(Typeface.create(AppUtils2.getAppTypeface(this), Typeface.NORMAL));


            } else {
                amountText.setText(AppUtils2.formatAmountPlain(transactionModel.getAmount(), this) + " MMK");
            }
            // Overseas top-ups override the type text, hide the QR image, and rewrite a leading
            // "00" on the receiver as "+". For example, "0066 812345678" becomes "+66 812345678"
            // and "0066812345678" becomes "+66812345678".
            if (transactionMode.equals("OVERSEAS TOPUP")) {
                qrCodeImage.setVisibility(View.GONE);
                transactionTypeText.setText("Overseas Top-Up");

                String mobileNo = "";
                if (receiverNumberS.contains(" ")) {
                    if (receiverNumberS.startsWith("00")) {
                        String firstNo = receiverNumberS.substring(0, 2);
                        String[] splits = receiverNumberS.split(" ");
                        if (splits[0].startsWith("00")) {
                            String replaceNo = splits[0].replace(firstNo, "+");
                            mobileNo = replaceNo + " " + splits[1];
                        } else {
                            mobileNo = receiverNumberS;
                        }
                    } else {
                        mobileNo = receiverNumberS;
                    }
                } else {
                    if (receiverNumberS.startsWith("00")) {
                        mobileNo = "+" + receiverNumberS.substring(2);
                    } else {
                        mobileNo = receiverNumberS;
                    }
                }

                receiverNumber.setText(mobileNo.trim());
                findViewById(R.id.remarkTableRow).setVisibility(View.GONE);
                // The two-decimal amount replaces the plain one set above, so overseas receipts
                // always show decimals.
                String amt = AppUtils2.formatAmount(transactionModel.getAmount(), 2);
                amountText.setText(amt + " MMK");

                isFixedAmountTrans = true;
            } else if (transactionMode.equals("Top-Up Plan")) {
                qrCodeImage.setVisibility(View.GONE);
                isFixedAmountTrans = true;
            } else if (transactionMode.equals("Data Plan")) {
                qrCodeImage.setVisibility(View.GONE);
                isFixedAmountTrans = true;
            } else if (transactionMode.equals("Special Offer")) {
                qrCodeImage.setVisibility(View.GONE);
                isFixedAmountTrans = true;
            }

            // setImageBitmap is called even when createQrBitmap returns null, which leaves the
            // view with no image. The visibility set above for overseas and plan modes is not
            // changed here.
            qrCode = intent.getStringExtra("qrcode");
            Bitmap qr = createQrBitmap(qrCode);
            qrCodeImage.setImageBitmap(qr);

            if (receiverName.getText().toString().trim().length() == 0) {
                receiverNameRow.setVisibility(View.GONE);
            }
            // The vehicle row starts hidden and is shown only for a non-empty "vehicle" extra. The
            // trimmed text is kept for the PDF.
            if (intent.hasExtra("vehicle") && !intent.getStringExtra("vehicle").isEmpty()) {
                vehicleRow.setVisibility(View.VISIBLE);
                vehicleNoText.setText(intent.getStringExtra("vehicle"));
                vehicleDetails = vehicleNoText.getText().toString().trim();

            }

            // Cash-in/cash-out receipts relabel the type row as the payment type and show the
            // paid-amount and commission rows, each filled only when its extra is present.
            if (intent.hasExtra("FROM_CICO")) {
                boolean isCico = intent.getBooleanExtra("FROM_CICO", false);
                if (isCico) {
                    transTypeLabel = findViewById(R.id.trans_type_label);
                    transTypeLabel.setText(getString(R.string.r_payment_type));
                    cicoRow.setVisibility(View.VISIBLE);
                    commissionRow.setVisibility(View.VISIBLE);
                    if (intent.hasExtra("CICO_PAID_AMOUNT")) cicoText.setText(intent.getStringExtra("CICO_PAID_AMOUNT"));
                    if (intent.hasExtra("COMMISSION")) commissionText.setText(intent.getStringExtra("COMMISSION"));
                }
            }


        }
    }

    /**
     * Stores the optional "cashback" extra, then refreshes both the cashback and foreign-currency
     * rows. A missing extra leaves cashback null, which hides the row.
     */
    private void bindCashback(Intent intent) {
        if (intent.hasExtra("cashback")) {
            cashback = intent.getStringExtra("cashback");
        }
        updateCashbackAndCurrency();
    }

    /**
     * Cashback shows only when present, not "0", and free of "Rules". A value containing "Rules"
     * leaves the row's visibility as the layout set it, and a formatting failure hides the row.
     */
    private void updateCashbackAndCurrency(){
        try {
            if (cashback != null && cashback.length() > 0 && !cashback.equals("0")) {
                try {
                    if(!cashback.contains("Rules")) {
                        cashbackRow.setVisibility(View.VISIBLE);
                        cashbackValue.setText(AppUtils2.formatAmount(cashback, 2)+" MMK");
                    }
                } catch (Exception e) {
                    cashbackRow.setVisibility(View.GONE);
                }
            } else {
                cashbackRow.setVisibility(View.GONE);
            }

            // Example: code "USD" and amount "10" show "<buy in> USD" as the label and "10 USD" as
            // the value.
            if (fCurrencyAmount != null && fCurrencyAmount.length() > 0) {
                fCurrencyRow.setVisibility(View.VISIBLE);

                fCurrencyTypeText.setText(getString(R.string.buy_in) + " " + fCurrencyCode);

                fCurrencyValue.setText(fCurrencyAmount+" "+fCurrencyCode);
            } else {
                fCurrencyRow.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            Log.i("Exception", "" + e);
        }
    }

    /**
     * The encoded text is the code followed by ApiUrls.qrUrlSuffix, and the result carries a logo.
     */
    private Bitmap createQrBitmap(String accNumeniQrCode) {
        Context context = this;
        if (accNumeniQrCode == null || accNumeniQrCode.isEmpty()) return null; // a receipt without a code: no picture (an empty text can't be encoded)
        return CommonUtils.generateQrWithLogo(accNumeniQrCode + ApiUrls.qrUrlSuffix, context);
    }

    /**
     * Looks up strings in the language stored under "lang", which defaults to "my", instead of the
     * activity's current configuration. Chinese ("zh") falls back to English for these PDF labels.
     */
    private String getLocalizedString(int key) {
        Context context = CrashActivity.getAppContext();
        String languageCode = AppPreferences.getInstance().getString("lang","my").toLowerCase();
        if (languageCode.toLowerCase().equalsIgnoreCase("zh")) {
            languageCode = "en";
        }
        return CommonUtils.getLocalizedString(context, key, languageCode);
    }

    /**
     * Hands the file to other apps through ShareUtils as "application/pdf"; the last argument is
     * passed as an empty string.
     */
    private void openPdf(String path) {
        ShareUtils.shareFile(this, path, "application/pdf", "");
    }

    /**
     * Maps a display number to an operator name by prefix. Any number not starting with "+95"
     * returns "", and callers then show the bare number without an operator label.
     */
    private String getOperatorName(String phone, String merchant) {
        String operatorName = "";
        if (!phone.startsWith("+95")) {
            operatorName = "";
        } else {
            if (phone.startsWith("(+95)979")) {
                operatorName = "Telenor";
            } else if (phone.startsWith("(+95)0979")) {
                operatorName = "Telenor";
            } else if (phone.startsWith("(+95)978")) {
                operatorName = "Telenor";
            } else if (phone.startsWith("(+95)0978")) {
                operatorName = "Telenor";
            } else if (phone.startsWith("(+95)977")) {
                operatorName = "Telenor";
            } else if (phone.startsWith("(+95)0977")) {
                operatorName = "Telenor";
            } else if (phone.startsWith("(+95)976")) {
                operatorName = "Telenor";
            } else if (phone.startsWith("(+95)0976")) {
                operatorName = "Telenor";
            } else if (phone.startsWith("(+95)975")) {
                operatorName = "Telenor";
            } else if (phone.startsWith("(+95)0975")) {
                operatorName = "Telenor";
            }
            //Ooredoo
            else if (phone.startsWith("(+95)0997")) {
                operatorName = "Ooredoo";
            } else if (phone.startsWith("(+95)997")) {
                operatorName = "Ooredoo";
            } else if (phone.startsWith("(+95)99")) {
                operatorName = "Ooredoo";
            } else if (phone.startsWith("(+95)099")) {
                operatorName = "Ooredoo";
            }
            //Mektel
            else if (phone.startsWith("(+95)093")) {
                operatorName = "MecTel";
            } else if (phone.startsWith("(+95)93")) {
                operatorName = "MecTel";
            }
            //Mpt new numbers
            else if (phone.startsWith("(+95)0973")) {
                operatorName = "Mpt";
            } else if (phone.startsWith("(+95)973")) {
                operatorName = "Mpt";
            } else if (phone.startsWith("(+95)980")) {
                operatorName = "Mpt";
            } else if (phone.startsWith("(+95)0980")) {
                operatorName = "Mpt";
            }
            //Mpt Old numbers
            else if (phone.startsWith("(+95)0949")) {
                operatorName = "Mpt";
            } else if (phone.startsWith("(+95)949")) {
                operatorName = "Mpt";
            } else if (phone.startsWith("(+95)0947")) {
                operatorName = "Mpt";
            } else if (phone.startsWith("(+95)947")) {
                operatorName = "Mpt";
            } else if (phone.startsWith("(+95)0986")) {
                operatorName = "Mpt";
            } else if (phone.startsWith("(+95)986")) {
                operatorName = "Mpt";
            } else if (merchant.equals("OVERSEAS TOPUP")) {
                String operator = AppPreferences.getInstance().getString("overseastopupcountrycode", "");
                operatorName = operator;
            } else {
                if (phone.startsWith("(+95)0969")) operatorName = "Mytel";
                else if (phone.startsWith("(+95)0969")) operatorName = "Mytel";
                else operatorName = "Mpt";
            }
        }
        return operatorName;
    }
}
