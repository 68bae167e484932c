/*
 * Shows a money-transfer receipt on screen and can export it as a PDF that the share button hands
 * to other apps. onCreate picks one of three sources from the launching Intent: a bonus-point
 * transfer, a bonus-point distribution, or a general or cash-in/cash-out transaction described by
 * many string extras. Each source fills the same text views. generatePdf then reads the text those
 * views show, together with fields such as isFromCico, fcurrency, vehicleNo and transactionMode
 * set during loading, so it must run after loading. It writes the file under external storage and
 * keeps its path in pdfPath, which the share button checks before sharing.
 */
package com.melvivia.digitalkyats.ui.NewGui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ApiUrls;
import garteto.CommonUtils;
import garteto.LoyaltyModel;
import garteto.LoyaltyRecord;
import garteto.PdfReportSection;
import garteto.PhoneNumberFormatter;
import garteto.ReceiptPdfBuilder;
import garteto.ShareUtils;

/**
 * Receipt activity that holds the loaded receipt state in fields and keeps no data outside its own
 * views and the written PDF file.
 */
public class CICOInvoiceView extends AppCompatActivity {

    /**
     * Text views filled by the loading methods and later read back as the values of the PDF rows.
     */
    private CustomTextView invoiceNameText, invoiceNumberText, invoiceReceiverText, transactionIdText,
            transactionTypeText, dateText, remarksText, amountText,
            receiverNumberText, cashbackValueText, fCurrencyTypeText, fCurrencyValueText, paymentTypeText, cicoAmountText, commissionText,
            cicoLabelText, cashInAmountText, cashInAmountLabelText, invoiceNumberOprText;
    private CustomTextView receiverNameText;
    CustomTextView receiptTitleText, tv_amt_paid;
    private TransationModel transactionModel;
    /**
     * Trimmed "TransactionMode" extra, compared by exact match with fixed mode strings such as
     * "Top-Up Plan" and "OVERSEAS TOPUP" both here and in generatePdf.
     */
    private String transactionMode;
    /**
     * Comes from the "transType" extra on the general path and from "TYPE_ID" on the bonus paths.
     * In loadFromIntent, 1 shows the cash-in total as given, and any other value adds the
     * commission to it.
     */
    private int transType;
    private ImageView qrCodeImage;
    /**
     * Filled from the "qrcode" extra only on the general path. On the bonus paths it stays empty,
     * so generateQrBitmap returns null and the PDF gets no code image.
     */
    private String qrCodeData = "";
    /**
     * Empty until generatePdf picks a file name, and cleared again if writing fails. The share
     * button uses it to choose between sharing and building.
     */
    private String pdfPath = "";
    LinearLayout cicoRow, paymentTypeTable, cashInAmountRow, transTypeRow, remarkRow;
    private LinearLayout cashbackRow, receiverNameRow, fcurrencyRow, commissionRow;
    private CustomButton shareButton;
    /**
     * fcurrency and fcurrencyType are set only for an "OVERSEAS TOPUP" Intent that carries
     * "fcurrency". A non-empty fcurrency shows the foreign-currency row and adds it to the PDF.
     */
    private String cashbackAmount, fcurrency = "", fcurrencyType = "";
    /**
     * Passed into ReceiptPdfBuilder, replaced by the document it returns, and closed after
     * writing.
     */
    PdfDocument pdfDocument;
    private boolean isBonusPointTrans = false, isBonusPointDist = false;
    private boolean isTopUpReceipt = false;
    private String paymentType = "";
    private String vehicleNo = "";
    private LinearLayout vehicleRow;
    private TextView vehicleNoText;
    private boolean isFromCico = false;
    private CustomTextView transTypeLabelText;
    private String screenTitle = "";
    LoyaltyModel bonusPointTransResponse;
    private LoyaltyRecord bonusPointDistResponse;
    /**
     * Defaults to "(+95)" and is reassigned only from the "receiver_country_code" extra on the
     * cash-in/cash-out path. The receiver-number branches test whether it contains "+95".
     */
    private String countryCode = "(+95)";
    /**
     * Signed-in user's number from the "MOBILENO" preference, run through normalizeMobileNumber.
     * loadFromIntent declares a local of the same name for the receiver.
     */
    private String mobileNumber;
    private boolean isOverseasTopUp = false;

    /**
     * initViews must run before any populate method because each of them writes into the bound
     * views. Only the general path builds the PDF automatically. The bonus paths build it on the
     * first share tap.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_invoice_view);
        initViews();
        // Each bonus path is chosen by the presence of its flag key, not its value. The value is
        // then read with a default of true.
        if (getIntent().hasExtra("IsBonusPointTransResponse")) {
            Bundle b = getIntent().getExtras();
            screenTitle = getString(R.string.bonus_points_trans);
            isBonusPointTrans = b.getBoolean("IsBonusPointTransResponse", true);
            bonusPointTransResponse = (LoyaltyModel) b.getSerializable("BonusPointTransResponse");
            transType = b.getInt("TYPE_ID");
            populateBonusPointTrans();

        } else if (getIntent().hasExtra("IsBonusPointDistResponse")) {
            Bundle b = getIntent().getExtras();
            screenTitle = getString(R.string.point_distribution);
            isBonusPointDist = b.getBoolean("IsBonusPointDistResponse", true);
            bonusPointDistResponse = (LoyaltyRecord) b.getSerializable("bonusPointsDistributionResponse");
            transType = b.getInt("TYPE_ID");
            populateBonusPointDist();
        } else {
            loadFromIntent();
            // Queues the PDF build on the main thread so it runs after onCreate returns and reads
            // the text loadFromIntent has just set. A failure is printed and swallowed, so the
            // screen still shows; the share button retries the build as long as pdfPath is empty.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (AppUtils2.checkPdfSupport()) {
                            generatePdf();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }


    /**
     * Binds every view, loads and normalizes the user's number, and wires the share button. It
     * runs for all three sources.
     */
    private void initViews() {
        invoiceNameText = findViewById(R.id.transaction_invoice_name);
        invoiceNumberText = findViewById(R.id.transaction_invoice_number);
        invoiceNumberOprText = findViewById(R.id.transaction_invoice_number_opr);
        receiverNameText = findViewById(R.id.transaction_receiver_name);
        invoiceReceiverText = findViewById(R.id.transaction_invoice_receiver);
        transactionIdText = findViewById(R.id.transaction_invoice_transactionId);
        transactionTypeText = findViewById(R.id.transaction_invoice_transactiontype);
        dateText = findViewById(R.id.transaction_invoice_date);
        remarksText = findViewById(R.id.transaction_invoice_remarks);
        amountText = findViewById(R.id.transaction_invoice_amount);
        receiverNameRow = findViewById(R.id.receiver_name_row);
        cashbackRow = findViewById(R.id.cashbackRow);
        fcurrencyRow = findViewById(R.id.fcurrencyRow);
        receiverNumberText = findViewById(R.id.receiver_number_text);
        cashbackValueText = findViewById(R.id.cashback_value);
        fCurrencyTypeText = findViewById(R.id.fCurrencyType);
        fCurrencyValueText = findViewById(R.id.fCurrency);
        receiptTitleText = findViewById(R.id.ctv_trans_receipt_title);
        cicoRow = findViewById(R.id.tr_cico);
        commissionRow = findViewById(R.id.tr_commission);
        paymentTypeTable = findViewById(R.id.payment_type_table);
        paymentTypeText = findViewById(R.id.payment_type);
        cicoAmountText = findViewById(R.id.cico_ctv);
        commissionText = findViewById(R.id.commission_ctv);
        cicoLabelText = findViewById(R.id.cico_label);
        cashInAmountText = findViewById(R.id.tb_cash_in_amt_tv);
        cashInAmountLabelText = findViewById(R.id.tb_cash_in_amt_tv_la);
        // The payment-type table is made visible for every source, not only cash-in/cash-out.
        paymentTypeTable.setVisibility(View.VISIBLE);
        qrCodeImage = findViewById(R.id.tranasaction_invoice_qrode);
        shareButton = findViewById(R.id.invoice_share);
        tv_amt_paid = findViewById(R.id.tv_amt_paid);
        mobileNumber = AppPreferences.getInstance().getString("MOBILENO", "");
        // Example: a stored "+95912345678" becomes "(+95)0912345678", the form getOperatorName
        // matches against.
        mobileNumber = normalizeMobileNumber(mobileNumber);
        cashInAmountRow = findViewById(R.id.tb_cash_in_amt);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // A non-empty path is shared at once. An empty one only triggers a build, so
                    // the file is shared on a later tap.
                    if (!pdfPath.equals("")) {
                        openPdf(pdfPath);
                    } else {
                        if (AppUtils2.checkPdfSupport()) {
                            generatePdf();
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
     * Fills the views for the general path. "TransactionMode", "patmentType", "MobileNumber" and
     * "cash_in_total" must be present because their values are trimmed or parsed without a null
     * check. So must "COMMISSION" whenever transType is not 1.
     */
    private void loadFromIntent() {

        Intent intent = getIntent();
        if (intent != null) {
            transactionModel = (TransationModel) intent.getSerializableExtra("object");
            // The "object" extra must hold a TransationModel. Later steps and generatePdf call its
            // getters without a null check.
            transactionIdText.setText(transactionModel.getTransatId());
            transType = intent.getExtras().getInt("transType");
            transactionMode = intent.getStringExtra("TransactionMode").trim();
            paymentType = intent.getStringExtra("patmentType").trim();

            // The first comparison is case-sensitive and the second ignores case. Any other
            // payment type, including an empty one, is labelled as cash out.
            if (paymentType.equals(getString(R.string.cashin_heading)) || paymentType.equalsIgnoreCase(getString(R.string.home_transfer_to))) {
                paymentTypeText.setText(getString(R.string.cash_in));
            } else {
                paymentTypeText.setText(getString(R.string.cash_outs));
            }

            // Chooses the label of the cash-in/cash-out amount row. Only the home-transfer type
            // gets the net-paid-digital label.
            if (paymentType.equalsIgnoreCase(getString(R.string.home_transfer_to))) {
                cicoLabelText.setText(getString(R.string.net_paid_digital_amount));
            } else {
                cicoLabelText.setText(getString(R.string.net_payable));
            }

            // For the plan modes the sender number is the user's number prefixed by its operator
            // label, uppercased and joined with no space. Example: "(+95)0979..." becomes
            // "<LABEL>(+95)0979...", where "<LABEL>" is the uppercased label. isTopUpReceipt is
            // set here and again below.
            if (transactionMode.equals("Top-Up Plan") || transactionMode.equals("Data Plan") || transactionMode.equals("Special Offer")) {
                receiverNameRow.setVisibility(View.GONE);
                receiverNumberText.setText(R.string.receiver_mobile_number);
                transactionTypeText.setText(transactionMode);
                String operatorMobile = getOperatorName(mobileNumber, "f").toUpperCase(Locale.ENGLISH).trim();
                invoiceNumberText.setText(operatorMobile + mobileNumber.trim());
                String accountName = AppPreferences.getInstance().getString("names", "");
                invoiceNameText.setText(AppUtils2.translateDigitsPair(accountName).trim());
                isTopUpReceipt = true;
            } else if (transactionMode.equals("AirTime Offer")) {
                transactionTypeText.setText("AirTime Offer");
                invoiceNumberText.setText("XXXXXXXXXX");
                invoiceNameText.setText("XXXXXXXXXX");
            } else if (transactionMode.equals("OVERSEAS TOPUP")) {
                if (intent.hasExtra("fcurrency")) {
                    fcurrencyType = intent.getStringExtra("fcurrencyType");
                    fcurrency = intent.getStringExtra("fcurrency");
                }
                receiverNameRow.setVisibility(View.GONE);
                receiverNumberText.setText(R.string.receiver_mobile_number);
                transactionTypeText.setText(transactionMode);
                findViewById(R.id.remarkTableRow).setVisibility(View.GONE);
                invoiceNumberOprText.setText(getResources().getString(R.string.r_operator));
                isOverseasTopUp = true;
                invoiceNumberText.setText(AppPreferences.getInstance().getString("topupoperatortemp", "").trim());
                String accountName = AppPreferences.getInstance().getString("names", "");
                invoiceNameText.setText(AppUtils2.translateDigitsPair(accountName).trim());

            } else if (transactionMode.equals("PAYTOID") || transactionMode.equals("PAYWITHOUT ID")) {
                transactionTypeText.setText(R.string.hideyournumber);
                invoiceNumberText.setText("XXXXXXXXXX");
                invoiceNameText.setText("XXXXXXXXXX");
            } else {
                transactionTypeText.setText(transactionModel.getTrnastionType());
                String operatorMobile = getOperatorName(mobileNumber, "f").toUpperCase(Locale.ENGLISH).trim();
                invoiceNumberText.setText(operatorMobile + mobileNumber.trim());
                String accountName = AppPreferences.getInstance().getString("names", "");
                invoiceNameText.setText(AppUtils2.translateDigitsPair(accountName).trim());
            }

            // Must come after the mode branches because updateCashbackViews also reads fcurrency,
            // which only the overseas branch sets.
            applyCashbackFromIntent(intent);

            receiverNameText.setText(intent.getStringExtra("name"));
            // The receiver's number from the "MobileNumber" extra, normalized and shown with its
            // operator prefix. The local shadows the user's number field for the rest of this
            // method.
            String mobileNumber = normalizeMobileNumber(intent.getStringExtra("MobileNumber")).trim();
            String operatorMobile = getOperatorName(mobileNumber, "f").toUpperCase(Locale.ENGLISH).trim();
            invoiceReceiverText.setText(operatorMobile + mobileNumber);
            // A raw extra containing "+95(" overrides the prefixed text with the raw value minus
            // "+95". For example, "+95(09)123" is shown as "(09)123".
            if (intent.getStringExtra("MobileNumber").contains("+95(")) {

                invoiceReceiverText.setText(intent.getStringExtra("MobileNumber").replace("+95", ""));
            }
            // The weekday comes from the device clock at display time, not from the transaction
            // date. For example, "Mon, " is put before the model's date text.
            dateText.setText(getDayOfWeek() + ", " + transactionModel.getDate());
            String comment = intent.getStringExtra("comments");
            // A null or empty comment hides the remarks row, but remarksText keeps its layout
            // text, which generatePdf still reads.
            if (comment != null && comment.length() > 0) {
                remarksText.setText(comment);
            } else {
                findViewById(R.id.remarkTableRow).setVisibility(View.GONE);
            }

            amountText.setText(cashInAmountText.getText().toString());
            // For overseas numbers a leading "00" becomes "+". Example: "0066 812345" splits into
            // "0066" and "812345", the first part becomes "+66", and the result is "+66 812345".
            // Without a space, "0066812345" becomes "+66812345".
            if (transactionMode.equals("OVERSEAS TOPUP")) {
                qrCodeImage.setVisibility(View.GONE);
                transactionTypeText.setText("Overseas Top-Up");
                if (mobileNumber.contains(" ")) {
                    if (mobileNumber.startsWith("00")) {
                        String[] strings = mobileNumber.split(" ");
                        if (strings[0].startsWith("00")) {
                            String afterReplace = strings[0].replace(mobileNumber.substring(0, 2), "+");
                            mobileNumber = afterReplace;
                        }
                        mobileNumber = mobileNumber + " " + strings[1];
                    }
                } else {
                    if (mobileNumber.startsWith("00")) {
                        String afterReplace = "+" + mobileNumber.substring(2);
                        mobileNumber = afterReplace;
                    }
                }
                // With "+95" in countryCode the reformatted number is shown. Otherwise the raw
                // extra is shown with "+95" removed.
                if (countryCode.contains("+95")) {
                    invoiceReceiverText.setText(mobileNumber.trim());
                } else {
                    invoiceReceiverText.setText(intent.getStringExtra("MobileNumber").replace("+95", ""));
                }
                findViewById(R.id.remarkTableRow).setVisibility(View.GONE);
                String amount_payable = AppUtils2.formatAmount(transactionModel.getAmount(), 2);
                amountText.setText(amount_payable + " MMK");
                isTopUpReceipt = true;
            } else if (transactionMode.equals("Top-Up Plan")) {
                qrCodeImage.setVisibility(View.GONE);
                isTopUpReceipt = true;
            } else if (transactionMode.equals("Data Plan")) {
                qrCodeImage.setVisibility(View.GONE);
                isTopUpReceipt = true;
            } else if (transactionMode.equals("Special Offer")) {
                qrCodeImage.setVisibility(View.GONE);
                isTopUpReceipt = true;
            }

            // setImageBitmap receives null when the extra is missing or empty, which leaves the
            // code image view without a picture.
            qrCodeData = intent.getStringExtra("qrcode");
            qrCodeImage.setImageBitmap(generateQrBitmap(qrCodeData));

            // Hidden when the "name" extra is missing or blank. generatePdf uses the same blank
            // test to leave out the receiver-name row.
            if (receiverNameText.getText().toString().trim().length() == 0) {
                receiverNameRow.setVisibility(View.GONE);
            }

            // The trimmed vehicle number is kept in the field because generatePdf adds the vehicle
            // row only when it is non-empty.
            if (intent.hasExtra("vehicle") && !intent.getStringExtra("vehicle").isEmpty()) {
                vehicleRow.setVisibility(View.VISIBLE);
                vehicleNoText.setText(intent.getStringExtra("vehicle"));
                vehicleNo = vehicleNoText.getText().toString().trim();
            }

            // Cash-in/cash-out receipts need the "CICO_PAID_AMOUNT" and "COMMISSION" extras.
            // isFromCico also makes generatePdf add the cash-in, commission and net rows.
            if (intent.hasExtra("FROM_CICO") && intent.getBooleanExtra("FROM_CICO", false)) {
                isFromCico = intent.getBooleanExtra("FROM_CICO", false);
                transTypeLabelText = findViewById(R.id.trans_type_label);

                cicoAmountText.setText(intent.getStringExtra("CICO_PAID_AMOUNT"));
                // A commission text starting with ".00", such as ".00 MMK", is shown as "0 MMK".
                // Other text is shown as given.
                if (intent.getStringExtra("COMMISSION").startsWith(".00")) {
                    commissionText.setText("0 MMK");
                } else {
                    commissionText.setText(intent.getStringExtra("COMMISSION"));
                }
                cicoRow.setVisibility(View.VISIBLE);
                commissionRow.setVisibility(View.VISIBLE);
                // The hide-number flag replaces the sender name and number with X characters after
                // the mode branches have set them.
                if (intent.hasExtra("HideNumberVal") && intent.getBooleanExtra("HideNumberVal", false)) {
                    invoiceNumberText.setText("XXXXXXXXXX");
                    invoiceNameText.setText("XXXXXXXXXX");
                }
                if (intent.hasExtra("receiver_country_code")) {
                    countryCode = intent.getStringExtra("receiver_country_code");
                }
            }

            cashInAmountRow.setVisibility(View.VISIBLE);
            // Commas and a case-insensitive "mmk" are stripped before formatting. Example: "1,500
            // MMK" becomes "1500 " and is then formatted with " MMK" added.
            if (transType == 1) {
                String cash_in_temp = intent.getStringExtra("cash_in_total").replace(",", "").toLowerCase().replace("mmk", "");
                cash_in_temp = AppUtils2.formatAmountOrInt(cash_in_temp, CICOInvoiceView.this);
                cashInAmountText.setText(cash_in_temp + " MMK");

            } else {
                // parseDouble ignores surrounding spaces, so "1,000 MMK" and "50 MMK" give 1000.0
                // + 50.0 = 1050.0, and "1050.0" is formatted. Text that is not a number after
                // stripping throws NumberFormatException.
                Double paidAmount = Double.parseDouble(intent.getStringExtra("cash_in_total").replace(",", "")
                        .toLowerCase().replace("mmk", ""));
                Double commission_amount = Double.parseDouble(intent.getStringExtra("COMMISSION").toLowerCase().replace(",", "").replace("mmk", ""));
                Double total_amount = paidAmount + commission_amount;
                cashInAmountText.setText(AppUtils2.formatAmountOrInt(String.valueOf(total_amount), CICOInvoiceView.this) + " MMK");

            }


            // Both the label and the final amount text come straight from extras. The amount is
            // "cash_in_total" with " MMK" appended, replacing any amount set earlier in this
            // method.
            cashInAmountLabelText.setText(intent.getStringExtra("paid_or_cash_in"));
            amountText.setText(intent.getStringExtra("cash_in_total") + " MMK");
        }
    }

    /**
     * Shows the cashback row from the "cashback" extra, then hides it again if the model reports
     * no kickback. The hiding check runs last so it wins over updateCashbackViews. The model's
     * three kickback getters must not return null.
     */
    private void applyCashbackFromIntent(Intent intent) {
        if (intent.hasExtra("cashback")) {
            cashbackAmount = intent.getStringExtra("cashback");
        }
        updateCashbackViews();
        if (transactionModel != null) {
            if ((transactionModel.getKickinfo().contains("You did not get kickback amount"))
                    || (transactionModel.getKickbackenable().equals("F"))
                    || transactionModel.getReceivedKickback().equals("")) {
                cashbackRow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the visibility of the cashback and foreign-currency rows from the fields. Any exception
     * is logged and leaves the rows as they were at that point.
     */
    private void updateCashbackViews() {

        try {
            // Example: "250" shows "250 MMK", while "0", empty or null hides the row. Text
            // containing "Rules" leaves the row's visibility unchanged.
            if (cashbackAmount != null && cashbackAmount.length() > 0 && !cashbackAmount.equals("0")) {
                try {
                    if (!cashbackAmount.contains("Rules")) {
                        cashbackRow.setVisibility(View.VISIBLE);
                        cashbackValueText.setText(cashbackAmount + " MMK");
                    }
                } catch (Exception ex) {
                    cashbackRow.setVisibility(View.GONE);
                }
            } else {
                cashbackRow.setVisibility(View.GONE);
            }

            // Example: fcurrency "10" and fcurrencyType "USD" show the buy-in label plus " USD"
            // and the value "10 USD".
            if (fcurrency != null && fcurrency.length() > 0) {
                fcurrencyRow.setVisibility(View.VISIBLE);
                fCurrencyTypeText.setText(getString(R.string.buy_in) + " " + fcurrencyType);
                fCurrencyValueText.setText(fcurrency + " " + fcurrencyType);
            } else {
                fcurrencyRow.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Log.i("Exception", ex + "");
        }
    }

    /**
     * Fills the views from the bonus-point transfer response. There is no TransationModel on this
     * path, so generatePdf takes the transaction id from the view.
     */
    private void populateBonusPointTrans() {

        invoiceNameText.setText(bonusPointTransResponse.getShopName());
        // splitPhoneNumber must return at least four parts, because parts 0 and 3 are joined with
        // a space to form the shown number.
        String[] numberSplit = PhoneNumberFormatter.getInstance().splitPhoneNumber(AppPreferences.getInstance(this).
                getString("MOBILENO", ""));
        invoiceNumberText.setText(numberSplit[0]
                .concat(" ")
                .concat(numberSplit[3]));
        String[] numberSplit1 = PhoneNumberFormatter.getInstance().splitPhoneNumber(bonusPointTransResponse.getDestinationNo());

        // For a countryCode without "+95" the raw destination number is prefixed with that code.
        // Otherwise parts 0 and 3 of its split form are joined with a space.
        if (!countryCode.contains("+95")) {
            invoiceReceiverText.setText(countryCode.concat(bonusPointTransResponse.getDestinationNo()).trim());
        } else {
            invoiceReceiverText.setText(numberSplit1[0]
                    .concat(" ")
                    .concat(numberSplit1[3]).trim());
        }
        dateText.setText(bonusPointTransResponse.getDataTime());
        amountText.setText(bonusPointTransResponse.getSentPoint());
        transactionIdText.setText(bonusPointTransResponse.getTransId());
        receiptTitleText.setText(getString(R.string.bonus_points_trans));
        tv_amt_paid.setText(getResources().getString(R.string.point_sent));

        // Name, remarks and transaction-type rows are hidden because this response supplies none
        // of them.
        receiverNameText.setVisibility(View.GONE);
        remarkRow.setVisibility(View.GONE);
        remarksText.setVisibility(View.GONE);
        transTypeRow.setVisibility(View.GONE);
        receiverNameRow.setVisibility(View.GONE);
    }

    /**
     * Same layout as the transfer path, but the receiver number comes from the merchant number and
     * the title names point distribution.
     */
    private void populateBonusPointDist() {
        invoiceNameText.setText(bonusPointDistResponse.getShopName());
        String[] numberSplit = PhoneNumberFormatter.getInstance().splitPhoneNumber(AppPreferences.getInstance(this).
                getString("MOBILENO", ""));
        invoiceNumberText.setText(numberSplit[0]
                .concat(" ")
                .concat(numberSplit[3]));
        receiverNameText.setText(getString(R.string.unknown));
        String[] numberSplit1 = PhoneNumberFormatter.getInstance().splitPhoneNumber(bonusPointDistResponse.getMerchantNo());

        if (!countryCode.contains("+95")) {
            invoiceReceiverText.setText(countryCode.concat(bonusPointDistResponse.getMerchantNo()).trim());
        } else {
            invoiceReceiverText.setText(numberSplit1[0]
                    .concat(" ")
                    .concat(numberSplit1[3]).trim());
        }
        dateText.setText(bonusPointDistResponse.getSentPoint());
        amountText.setText(bonusPointDistResponse.getDestinationNo());
        transactionIdText.setText(bonusPointDistResponse.getTransId());
        receiptTitleText.setText(getString(R.string.point_distribution));
        tv_amt_paid.setText(getResources().getString(R.string.point_sent));
        transTypeRow.setVisibility(View.GONE);

        remarkRow.setVisibility(View.GONE);
        remarksText.setVisibility(View.GONE);
        receiverNameRow.setVisibility(View.GONE);


    }

    /**
     * "EE" with the English locale gives the short day name of the current device date, such as
     * "Tue".
     */
    private String getDayOfWeek() {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EE", Locale.ENGLISH);

        Date date = new Date();

        return simpleDateFormat.format(date);
    }

    /**
     * Appends ApiUrls.qrSuffix to the given text and draws the code with a logo through
     * CommonUtils.
     */
    private Bitmap generateQrBitmap(String encryptedData) {

        String rawData = encryptedData;
        if (rawData == null || rawData.isEmpty()) return null; // a receipt without a code: no picture (an empty text can't be encoded)
        rawData += ApiUrls.qrSuffix;
        return CommonUtils.generateQrWithLogo(rawData, this);
    }

    /**
     * Resolves a string in the app's stored language, "lang" defaulting to "my", with "zh" mapped
     * to "en". The PDF text then follows that setting rather than this activity's resources, using
     * the application context from CrashActivity.
     */
    private String getLocalizedString(int stringId) {
        Context context = CrashActivity.getAppContext();
        String language = AppPreferences.getInstance().getString("lang", "my");
        language = language.toLowerCase();
        if (language.equalsIgnoreCase("zh")) {
            language = "en";
        } else {
            language = AppPreferences.getInstance().getString("lang", "my");
            language = language.toLowerCase();
        }
        return CommonUtils.getLocalizedString(context, stringId, language);
    }

    /**
     * Builds one section whose rows copy the visible text, so it must run after a populate method.
     * The order of the add calls below sets the row order. Each call writes a new file and updates
     * pdfPath.
     */
    private void generatePdf() throws Exception {

        ArrayList<PdfReportSection> sections = new ArrayList<>();

        ArrayList<PdfReportSection.ReceiptRow> rows = new ArrayList<>();

        PdfReportSection reportSection = new PdfReportSection();
        reportSection.setTitle(getLocalizedString(R.string.send_digital_trans_receipt));
        reportSection.setSubtitle("");
        reportSection.setAmountLabel(transType == 8
                ? getLocalizedString(R.string.amt_paid)
                : getLocalizedString(R.string.amt_paid));
        reportSection.setAmount(amountText.getText().toString());

        // Null when qrCodeData is empty, in which case the section gets no code image.
        Bitmap qrBitmap = generateQrBitmap(qrCodeData);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (qrBitmap != null) qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        reportSection.setQrBitmap(qrBitmap);

        PdfReportSection.ReceiptRow receiverName = new PdfReportSection.ReceiptRow();
        receiverName.setLabel(getLocalizedString(R.string.sender_acc_name));
        receiverName.setValue(AppUtils2.translateDigitsPair(invoiceNameText.getText().toString().trim()));


        PdfReportSection.ReceiptRow sender = new PdfReportSection.ReceiptRow();
        // For overseas top-ups the sender-number view holds the operator value, so the row label
        // changes to match.
        sender.setLabel(getLocalizedString(isOverseasTopUp ? R.string.r_operator :  R.string.sender_acc_number));
        sender.setValue(invoiceNumberText.getText().toString().trim());


        PdfReportSection.ReceiptRow receiver = new PdfReportSection.ReceiptRow();
        // The receiver row's label and value are set under the same condition that later decides
        // whether it is added.
        if (!"Top-Up Plan".equals(transactionMode) && !"Data Plan".equals(transactionMode) && !"Special Offer".equals(transactionMode)) {
            if (receiverNameText.getText().toString().trim().length() > 0) {
                receiver.setLabel(getLocalizedString(R.string.receiver_acc_name));
                receiver.setValue(AppUtils2.translateDigitsPair(receiverNameText.getText().toString().trim()));
            }
        }


        PdfReportSection.ReceiptRow receiverNumber = new PdfReportSection.ReceiptRow();
        receiverNumber.setLabel(getLocalizedString(R.string.receiver_mobile_number));
        receiverNumber.setValue(invoiceReceiverText.getText().toString().trim());


        PdfReportSection.ReceiptRow paymentType = new PdfReportSection.ReceiptRow();
        paymentType.setLabel(getLocalizedString(R.string.payment_type_tax));
        paymentType.setValue(paymentTypeText.getText().toString());

        // The bonus paths have no TransationModel, so their id comes from the view. The general
        // path reads it from the model.
        String transationId = isBonusPointTrans || isBonusPointDist ? transactionIdText.getText().toString() : transactionModel.getTransatId();
        PdfReportSection.ReceiptRow transId = new PdfReportSection.ReceiptRow();
        transId.setLabel(getLocalizedString(R.string.transaction_ID));
        transId.setValue(transationId);

        PdfReportSection.ReceiptRow transactionType = new PdfReportSection.ReceiptRow();
        transactionType.setLabel(getLocalizedString(R.string.trans_type));
        transactionType.setValue(transactionTypeText.getText().toString());

        // The cash-in/cash-out rows start with fixed text. They are added only when isFromCico,
        // and in that case their label and value have already been replaced.
        PdfReportSection.ReceiptRow cicoAmount = new PdfReportSection.ReceiptRow();
        cicoAmount.setLabel("xxxx");
        cicoAmount.setValue("xxxx");

        PdfReportSection.ReceiptRow commission = new PdfReportSection.ReceiptRow();
        commission.setLabel("xxxx");
        commission.setValue("xxxx");

        PdfReportSection.ReceiptRow cshinAmt = new PdfReportSection.ReceiptRow();
        cshinAmt.setLabel(cashInAmountLabelText.getText().toString());
        cshinAmt.setValue(cashInAmountText.getText().toString());

        if (isFromCico) {
            cicoAmount.setLabel(cicoLabelText.getText().toString());
            cicoAmount.setValue(cicoAmountText.getText().toString());

            commission.setLabel(getLocalizedString(R.string.cashinout_commission));
            commission.setValue(commissionText.getText().toString());

        }


        // Filled and later added under the same non-empty fcurrency test used by
        // updateCashbackViews.
        PdfReportSection.ReceiptRow fCurrency = new PdfReportSection.ReceiptRow();

        if (fcurrency != null && fcurrency.length() > 0) {
            fCurrency.setLabel(fCurrencyTypeText.getText().toString());
            fCurrency.setValue(fCurrencyValueText.getText().toString());

        }

        PdfReportSection.ReceiptRow dateTime = new PdfReportSection.ReceiptRow();
        dateTime.setLabel(getLocalizedString(R.string.date_time));
        dateTime.setValue(dateText.getText().toString());

        PdfReportSection.ReceiptRow vehicle = new PdfReportSection.ReceiptRow();

        if (!vehicleNo.isEmpty()) {
            vehicle.setLabel(getLocalizedString(R.string.car_details));
            vehicle.setValue(vehicleNo);

        }

        PdfReportSection.ReceiptRow remarks = new PdfReportSection.ReceiptRow();

        // The remarks row is included unless its text contains twenty X characters. Its commas
        // pass through AppUtils2.translateComma.
        if (!remarksText.getText().toString().contains("XXXXXXXXXXXXXXXXXXXX")) {
            remarks.setLabel(getLocalizedString(R.string.remarks));
            remarks.setValue(AppUtils2.translateComma(remarksText.getText().toString()));

        }
        rows.add(receiverName);
        rows.add(sender);
        if (!"Top-Up Plan".equals(transactionMode) && !"Data Plan".equals(transactionMode) && !"Special Offer".equals(transactionMode)) {
            if (receiverNameText.getText().toString().trim().length() > 0) {
                rows.add(receiver);
            }
        }
        rows.add(receiverNumber);
        rows.add(paymentType);
        rows.add(transId);
        rows.add(transactionType);
        // Cash-in/cash-out rows are added in this order: total, commission, then the net amount.
        if (isFromCico) {
            rows.add(cshinAmt);
            rows.add(commission);
            rows.add(cicoAmount);

        }

        if (fcurrency != null && fcurrency.length() > 0) {
            rows.add(fCurrency);}

        if (!vehicleNo.isEmpty()) {
            rows.add(vehicle);
        }
        rows.add(dateTime);
        if (!remarksText.getText().toString().contains("XXXXXXXXXXXXXXXXXXXX")) {
            rows.add(remarks);
        }

        // Files go to a "WALLET_PDF" folder under the external storage root. If mkdirs and mkdir
        // both fail, the write below throws IOException and pdfPath is cleared.
        String directory_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WALLET_PDF";
        File file = new File(directory_path);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                file.mkdir();
            }
        }

        // Naming the file after the current time in milliseconds gives each build a new file
        // instead of overwriting an earlier receipt.
        pdfPath = file + File.separator + System.currentTimeMillis() + ".pdf";

        reportSection.setRows(rows);

        sections.add(reportSection);

        // The builder receives the current document field, which is null on the first build. A
        // null result means no document, and the user is shown a toast instead.
        ReceiptPdfBuilder receiptPdfBuilder = new ReceiptPdfBuilder(this, sections, pdfDocument);
        PdfDocument builtDoc = receiptPdfBuilder.build();
        if (builtDoc != null) {
            pdfDocument = builtDoc;

            try {
                String filePath = pdfPath.toString();
                // A write failure clears pdfPath, so the share button generates again.
                try (FileOutputStream outputStream = new FileOutputStream(pdfPath)) {
                    pdfDocument.writeTo(outputStream);
                }
                Log.d("ez_Receipt", "The external pdf file should be stored at: " + filePath);
            } catch (IOException e) {
                pdfPath = "";
            }

            // Closed after the write attempt whether or not it succeeded, so the page contents are
            // released once the file is written.
            pdfDocument.close();
        } else {
            AppUtils2.showCenterToast(getApplicationContext(),
                    "Generate PDF is not available for your android version.");
        }

    }

    /**
     * Shares the file at the given path through ShareUtils with the PDF MIME type.
     */
    private void openPdf(String path) {
        ShareUtils.shareFile(this, path, "application/pdf", "");
    }

    /**
     * Removes hyphens and rewrites every "+95", or else every "0095", to "(+95)0". Example:
     * "0095912345" becomes "(+95)0912345". A null argument throws inside the try, so the method
     * returns "".
     */
    private static String normalizeMobileNumber(String pMobileNumber) {

        try {

            if (pMobileNumber.contains(" ")) {
                pMobileNumber.replace(" ", "");
            }
            if (pMobileNumber.contains("-")) {
                pMobileNumber = pMobileNumber.replace("-", "");
            }
            String mStr = "(+95)";

            if (pMobileNumber.contains("+95")) {
                return pMobileNumber.replace("+95", mStr + 0);
            } else if (pMobileNumber.contains("0095")) {
                return pMobileNumber.replace("0095", mStr + 0);
            }
            return pMobileNumber;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns "" unless input_number starts with "(+95)". The first matching branch wins, so
     * prefixes in earlier branches take precedence over later ones. lang only matters on the final
     * fallback, where "OVERSEAS TOPUP" returns the stored overseas country code.
     */
    private String getOperatorName(String input_number, String lang) {

        String operator = "";
        // Numbers without the "(+95)" prefix, including raw "+95" or "00" forms, fall through and
        // get an empty label.
        if (input_number.startsWith("(+95)")) {

            // Each prefix is listed with and without the 0 that normalizeMobileNumber inserts, so
            // both normalized and unnormalized local forms match.
            if (input_number.startsWith("(+95)979") || input_number.startsWith("(+95)0979") || input_number.startsWith("(+95)978") ||
                    input_number.startsWith("(+95)0978") || input_number.startsWith("(+95)977") || input_number.startsWith("(+95)0977") ||
                    input_number.startsWith("(+95)976") || input_number.startsWith("(+95)0976") || input_number.startsWith("(+95)975") ||
                    input_number.startsWith("(+95)0975")) {

                operator = "Telenor";

            } else if (input_number.startsWith("(+95)0997") || input_number.startsWith("(+95)997") || input_number.startsWith("(+95)99") ||
                    input_number.startsWith("(+95)099")) {

                operator = "Ooredoo";

            } else if (input_number.startsWith("(+95)093") || input_number.startsWith("(+95)93")) {

                operator = "MecTel";

            } else if (input_number.startsWith("(+95)0973") || input_number.startsWith("(+95)973") || input_number.startsWith("(+95)980") || input_number.startsWith("(+95)0980")) {

                operator = "Mpt";

            } else if (input_number.startsWith("(+95)0949") || input_number.startsWith("(+95)949") ||
                    input_number.startsWith("(+95)0947") || input_number.startsWith("(+95)947") ||
                    input_number.startsWith("(+95)0986") || input_number.startsWith("(+95)986")) {

                operator = "Mpt";

            } else {
                // Every call in this class passes "f", so on these paths the remaining "(+95)"
                // numbers go to the nested checks below.
                if (lang.equals("OVERSEAS TOPUP")) {
                    operator = AppPreferences.getInstance().getString("overseastopupcountrycode", "");
                } else if (input_number.startsWith("(+95)0969") || input_number.startsWith("(+95)0969")) {
                    operator = "Mytel";

                } else {
                    // Any other "(+95)" number falls back to the same label as the two branches
                    // above.
                    operator = "Mpt";
                }
            }
        }
        return operator;
    }
}
