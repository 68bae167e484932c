/*
 * Shows the receipt screen after an electricity bill payment and lets the user share it, view it
 * as an invoice or start another payment. The FROM_SCREEN argument picks one of two modes. When it
 * names SolorBillPaySuccessActivity the solar rows are filled; otherwise the regular rows are.
 * Both modes store a new walletbalance preference. ButterKnife binds the views in onCreateView,
 * then onViewCreated fills them, so args and the bill fields are set before any dialog action
 * reads them. The dialog's share and invoice actions gather values into fields, write a PDF
 * through ReceiptPdfBuilder into an external-storage file, and hand it to a share intent or an
 * InvoiceFragment.
 */
package com.melvivia.digitalkyats.electricity.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.zxing.WriterException;
import com.melvivia.digitalkyats.DialogHelper.CommonDialogs;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.electricity.activities.ElectricityBillActivity;
import com.melvivia.digitalkyats.electricity.solorelectricity.solorbill.SolorElectricityActivity;
import com.melvivia.digitalkyats.electricity.solorelectricity.solorbillreceipt.SolorBillPaySuccessActivity;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import com.google.zxing.BarcodeFormat;
import garteto.DialogRequest;
import garteto.ServiceConstants;
import garteto.QrCodeEncoder;
import garteto.AppConstants2;
import garteto.CommonUtils;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.PhoneNumberFormatter;
import garteto.ShareUtils;
import garteto.ReceiptPdfBuilder;
import garteto.PdfReportSection;
import androidx.fragment.app.FragmentManager;

/**
 * Fields filled by populateViews, namely args and the solar strings, are the state that the dialog
 * handlers, the PDF writers and getTotalAmount read later.
 */
public class ReceiptFragment extends Fragment implements FragmentManager.OnBackStackChangedListener {


    @Bind(R.id.transcation_success_date_input)
    CustomTextView ctDate;
    @Bind(R.id.lin_mainLayout)
    LinearLayout mainLayout;

    @Bind(R.id.bottom_buttons)
    LinearLayout linHide;

    @Bind(R.id.lin_name_of_bill)
    LinearLayout linNameOfBill;

    @Bind(R.id.lin_bill_on_the_month)
    LinearLayout linBillOnTheMonth;

    @Bind(R.id.lin_total_paid)
    LinearLayout linTotalPaid;

    @Bind(R.id.lin_cash_back)
    LinearLayout linCashBack;

    @Bind(R.id.rootLayout)
    RelativeLayout rootLayout;

    @Bind(R.id.scroll_solor)
    ScrollView scrollSolor;

    @Bind(R.id.transcation_summery_scrollview)
    ScrollView transcationSummeryScrollview;

    @Bind(R.id.lin_solor_add_view)
    LinearLayout lin_solor_add_view;


    @Bind(R.id.transcation_summnery_transtypeid_input)
    CustomTextView transcationSummneryTranstypeid;

    @Bind(R.id.transcation_summnery_catagories_input)
    CustomTextView transcationSummnery;

    @Bind(R.id.transcation_success_time_input)
    CustomTextView ctTime;
    @Bind(R.id.transcation_summnery_transid_input)
    CustomTextView customTextViewTransactionID;

    @Bind(R.id.transcation_summnery_balance_input)
    CustomTextView ctBalance;

    @Bind(R.id.transcation_summnery_amount_input)
    CustomTextView ctPaidAmount;

    @Bind(R.id.txt_solor_transcation_summnery_amount_input)
    CustomTextView solor_amount;

    @Bind(R.id.transcation_success_name)
    CustomTextView ctName;
    @Bind(R.id.txt_solor_transcation_success_name)
    CustomTextView txt_solor_transcation_success_name;
    @Bind(R.id.solor_transcation_success_date_input)
    CustomTextView solorDate;

    @Bind(R.id.solor_transcation_success_time_input)
    CustomTextView solorTime;

    @Bind(R.id.txt_mmk)
    CustomTextView txtMmk;


    @Bind(R.id.service_fees_value)
    CustomTextView ctServiceFees;
    @Bind(R.id.name_on_bill_value)
    CustomTextView name_on_bill_value;
    @Bind(R.id.total_paid_amount_value)
    CustomTextView ctTotalPaidAmount;
    @Bind(R.id.bill_on_month_value)
    CustomTextView customTextViewPayBillmonth;

    float balanceAmount = 0;
    float serviceFeeAmount = 0;
    float totalAmount = 0;
    float cashBackAmount = 0;
    /**
     * These eight-x strings stay as placeholders until an invoice or share action copies the
     * matching arguments in. A missing argument keeps the placeholder in the PDF.
     */
    String billName = "xxxxxxxx";
    String divisionTownship = "xxxxxxxx";
    String billMonthText = "xxxxxxxx";
    String meterType = "xxxxxxxx";
    String payFor = "xxxxxxxx";
    /**
     * transactionId and paidAmountText are filled only by the regular invoice and share actions,
     * so on the solar path they keep their empty starting values.
     */
    String transactionId = "";
    String paidAmountText = "";
    /**
     * meterNumber holds the solar account number on the solar path, and the METER_NUMBER argument
     * once a regular invoice or share action has run.
     */
    String meterNumber = "";
    String division = "";
    String township = "";
    String remarks = "";
    /**
     * Set only on the solar path, by casting the host activity. shareReceipt reads its resources
     * for the error message.
     */
    private SolorBillPaySuccessActivity solorActivity;
    String logTag = "ReceiptFragment";

    @Bind(R.id.service_fees_linear)
    LinearLayout linearLayoutServiceFees;

    @Bind(R.id.transaction_share)
    LinearLayout linearLayoutShare;

    @Bind(R.id.transaction_infor_home)
    LinearLayout linearLayoutHome;

    @Bind(R.id.transcation_summery_kickback_lay)
    LinearLayout linearLayoutCashback;
    /**
     * Taken from getArguments in populateViews and read again by the dialog handlers,
     * getTotalAmount and writeElectricityPdf.
     */
    Bundle args;

    /**
     * Starts null and is handed to ReceiptPdfBuilder. After a successful build it holds the built
     * document, which is closed once written.
     */
    private PdfDocument pdfDocument;
    /**
     * These point at whichever PDF was written last: the Documents, Electricity_Payment or
     * Solor_Payment folder under external storage, each holding a file named after its folder.
     */
    File pdfFile;
    File pdfDirectory;

    /**
     * Parallel label and value lists, plus a label/amount pair. writeElectricityPdf appends to
     * them and the invoice dialog receives them; the regular invoice action clears them before
     * each build.
     */
    List<String> transactionTitles = new ArrayList<>();
    List<String> transactionValues = new ArrayList<>();
    List<String> transactionAmounts = new ArrayList<>();
    /**
     * Overwritten by each PDF writer with the comma-joined text encoded in the QR image, and
     * passed to the regular invoice as its qrcode.
     */
    private String qrCodeText = "";
    private String pdfTitle = "";
    /**
     * Decides the mode. toSafeString treats a missing value like an empty one, which selects the
     * regular path.
     */
    private String sourceScreen = "";
    /**
     * Solar values read from args in populateViews. If reading or formatting fails, they are all
     * set to emptyMarker.
     */
    private String transactionNo = "";
    private String billAmount = "";
    private String paymentDateTime = "";
    private String serviceFee = "";
    /**
     * Label and value lists written by writeSolorPdf and sent by showInvoice. They stay null until
     * a solar PDF has been built.
     */
    private ArrayList detailTitles;
    private ArrayList detailValues;
    /**
     * Becomes true once a background solar build succeeds; after that the invoice action shows the
     * existing file without building again.
     */
    private boolean pdfGenerated = false;
    /**
     * Path of the last captured solar bill image, or null when capturing failed.
     */
    private String shareFilePath;
    @Bind(R.id.txt_solor_categery)
    CustomTextView txtSolorCategery;
    @Bind(R.id.txt_solor_categery_values)
    CustomTextView txtSolorCategeryValues;
    @Bind(R.id.lin_solor_categery)
    LinearLayout linSolorCategery;
    @Bind(R.id.txt_solor_trans)
    CustomTextView txtSolorTrans;
    @Bind(R.id.txt_solor_trans_values)
    CustomTextView txtSolorTransValues;
    @Bind(R.id.lin_solor_trans)
    LinearLayout linSolorTrans;
    @Bind(R.id.txt_solor_trans_type)
    CustomTextView txtSolorTransType;
    @Bind(R.id.txt_solor_trans_type_value)
    CustomTextView txtSolorTransTypeValue;
    @Bind(R.id.lin_solor_trans_type)
    LinearLayout linSolorTransType;
    @Bind(R.id.txt_solor_account_number)
    CustomTextView txtSolorAccountNumber;
    @Bind(R.id.txt_solor_account_number_values)
    CustomTextView txtSolorAccountNumberValues;
    @Bind(R.id.lin_solor_account_number)
    LinearLayout linSolorAccountNumber;
    @Bind(R.id.txt_solor_balance)
    CustomTextView txtSolorBalance;
    @Bind(R.id.txt_solor_balance_value)
    CustomTextView txtSolorBalanceValue;
    @Bind(R.id.lin_solor_balance)
    LinearLayout linSolorBalance;
    @Bind(R.id.txt_solor_service_fee)
    CustomTextView txtSolorServiceFee;
    @Bind(R.id.txt_solor_service_fee_values)
    CustomTextView txtSolorServiceFeeValues;
    @Bind(R.id.lin_service_fee)
    LinearLayout lin_service_fee;

    private List<View> views = new ArrayList<>();
    private String language = "";
    /**
     * The solar path compares arguments against this exact seven-x string, and writes it into
     * every value cell when reading fails.
     */
    private String emptyMarker = "xxxxxxx";
    /**
     * R.id.main_layout, found in populateViews. Its image is saved once the first layout pass has
     * given it a size.
     */
    LinearLayout contentLayout;

    /**
     * Draws a view into a new bitmap at the size it asks for with no constraints. Passing
     * MeasureSpec.UNSPECIFIED as both specs measures with no size limit. layout then places the
     * view at 0,0 at that size before drawing, so the view's own bounds change as a side effect. A
     * measured width or height of 0 makes createBitmap throw.
     */
    public static Bitmap captureView(View v) {
        v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), v
                .getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.draw(c);

        return b;
    }

    /**
     * Writes bmp as a PNG into parentDirectory/filePath, creating the folder first, and returns
     * that File whatever happened. The quality value 50 has no effect on PNG, which is lossless. A
     * failed open or write is only printed, so the returned file may be missing or incomplete.
     */
    public static File saveBitmap(Bitmap bmp, String filePath, File parentDirectory) {

        File imageDirectory = new File(parentDirectory.getAbsolutePath());
        if (!imageDirectory.exists())
            imageDirectory.mkdirs();
        File imageFile = new File(parentDirectory.getAbsolutePath(), filePath);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(imageFile);
            bmp.compress(Bitmap.CompressFormat.PNG, 50, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imageFile;
    }


    /**
     * Runs after onCreateView has bound the views, which populateViews relies on.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }


    private void setupViews(View view) {
        populateViews(view);

    }

    /**
     * Fills whichever receipt the FROM_SCREEN argument selects and stores the resulting wallet
     * balance. The solar branch reads string arguments, shows emptyMarker for marked ones, and
     * falls back to markers in every cell if anything throws. The regular branch reads the amount,
     * fee and name arguments, shows the totals and schedules a receipt image.
     */
    private void populateViews(View view) {
        args = new Bundle();
        args = getArguments();
        contentLayout = view.findViewById(R.id.main_layout);
        // The stored balance is formatted with no decimals and stripped of grouping commas so
        // Float.parseFloat accepts it; for example 20,000 becomes 20000. Only the regular branch
        // uses it.
        float balance = Float.parseFloat(AppUtils2.formatAmount(AppPreferences.getInstance().getBalance(getActivity()), 0).replaceAll(",", ""));
        try {
            // FROM_SCREEN is read only when args exist; any failure leaves the regular mode
            // selected.
            if (args != null) {
                sourceScreen = args.getString(ServiceConstants.FROM_SCREEN);
            }
        } catch (Exception e) {
            sourceScreen = "";
        }
        // Case-insensitive match on the activity's simple class name; only that name turns on the
        // solar layout.
        if (toSafeString(sourceScreen).equalsIgnoreCase(SolorBillPaySuccessActivity.class.getSimpleName())) {
            // Solar receipts hide the regular rows and switch which scroll view is shown before
            // any value is set.
            linNameOfBill.setVisibility(View.GONE);
            linBillOnTheMonth.setVisibility(View.GONE);
            linTotalPaid.setVisibility(View.GONE);
            linCashBack.setVisibility(View.GONE);
            scrollSolor.setVisibility(View.VISIBLE);
            transcationSummeryScrollview.setVisibility(View.GONE);
            txtSolorCategery.setText(getString(R.string.categories));
            txtSolorCategeryValues.setText(getString(R.string.solor));
            txtSolorTrans.setText(getString(R.string.transId));
            txtSolorTransType.setText(getString(R.string.type_prompt));
            txtSolorTransTypeValue.setText(getString(R.string.bill_payments));
            txtSolorBalance.setText(getString(R.string.balance));
            txtSolorServiceFee.setText(getString(R.string.ele_service_fees));
            txtSolorAccountNumber.setText(getString(R.string.solor_acc_number));
            try {
                // A key missing from args gives null here. The first equals call on a null value
                // below throws and lands in the outer catch, which fills every cell with
                // emptyMarker.
                meterNumber = args.getString(ServiceConstants.SOLAR_ACCOUNT_NUMBER);
                transactionNo = args.getString(ServiceConstants.SOLAR_TRANSACTION_ID);
                billAmount = args.getString(ServiceConstants.BILL_AMOUNT);
                paymentDateTime = args.getString(ServiceConstants.TRANSACTION_DATE);
                serviceFee = args.getString(ServiceConstants.SERVICE_FEE);
                String balanceAmount = args.getString("amountPrev");

                double balAmount = 0.0;
                try {
                    // The balance shown after a solar payment is the previous amount minus the fee
                    // and the bill. For example, amountPrev 10000, fee 100 and bill 5000 give
                    // 4900. If any of the three strings is null or not numeric, balAmount stays
                    // 0.0.
                    double balanceAmountNow = Double.parseDouble(balanceAmount) - Double.parseDouble(serviceFee);
                    double billAmt = Double.parseDouble(billAmount);
                    balAmount = balanceAmountNow - billAmt;

                } catch (Exception e) {
                    e.printStackTrace();

                }
                // The double goes through BigDecimal.toPlainString and back. A value printed with
                // an exponent, such as 1.0E7, becomes 10000000 on the way, and the number itself
                // is unchanged.
                String balAmountString = String.valueOf(balAmount);
                BigDecimal bigDecimal = new BigDecimal(balAmountString);
                String balAmountWithoutE = bigDecimal.toPlainString();
                double finalBalanceAmount = Double.valueOf(balAmountWithoutE);
                // '.' and Western digits whatever the app's language, as the balance is parsed back below.
                DecimalFormat df = new DecimalFormat("#.##", java.text.DecimalFormatSymbols.getInstance(Locale.US));

                txtSolorTransValues.setText(transactionNo);
                txtSolorAccountNumberValues.setText(meterNumber);
                txtSolorBalanceValue.setText(AppUtils2.formatAmountPlain(String.valueOf(finalBalanceAmount), getContext()));

                // A real fee is shown with two decimals and then grouped; for example 100 becomes
                // 100.00 before formatNumberWithCommas, sized by the cell's current text size. The
                // marker is shown as it is.
                if (!serviceFee.equals(emptyMarker)) {
                    txtSolorServiceFeeValues.setText(AppUtils2.formatMmkAmount(txtSolorServiceFeeValues.getTextSize(), AppUtils2.formatNumberWithCommas(formatAmount(Double.parseDouble(serviceFee))), 0));
                } else {
                    txtSolorServiceFeeValues.setText(serviceFee);
                }

                txt_solor_transcation_success_name.setText(AppPreferences.getInstance().getString("names", ""));
                // The MMK label is hidden whenever the amount is the marker, so the marker never
                // sits next to a currency label.
                if (!billAmount.equals(emptyMarker)) {
                    solor_amount.setText(AppUtils2.formatNumberWithCommas(formatAmount(Double.parseDouble(billAmount))));

                } else {
                    solor_amount.setText(billAmount);
                    txtMmk.setVisibility(View.GONE);
                }
                // One timestamp string is parsed twice by DateFormatter from its LOCALE_T form:
                // once for a day-month-year date and once for the time.
                if (!paymentDateTime.equals(emptyMarker)) {
                    String date_ = paymentDateTime;
                    String newDate = DateFormatter.getInstance().format(date_, DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
                    String newTime = DateFormatter.getInstance().format(date_, DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_HH_MM_SS_);
                    solorDate.setText(newDate);
                    solorTime.setText(newTime);
                } else {
                    solorDate.setText(paymentDateTime);
                    solorTime.setText(paymentDateTime);
                }

                // Throws ClassCastException if the host is another activity; the catch below then
                // shows markers.
                solorActivity = (SolorBillPaySuccessActivity) getActivity();

                // Rounded to at most two decimals with df, then parsed and printed as a double. A
                // balance of 4900 is stored as 4900.0, and 4900.456 as 4900.46. openSolorPayment
                // later reads this value.
                AppPreferences.getInstance().put("walletbalance", String.valueOf(Double.valueOf(df.format(finalBalanceAmount))));
            } catch (Exception e) {
                e.printStackTrace();

                solorDate.setText(emptyMarker);
                solorTime.setText(emptyMarker);
                solor_amount.setText(emptyMarker);
                txtMmk.setVisibility(View.GONE);
                txtSolorServiceFeeValues.setText(emptyMarker);
                txtSolorTransValues.setText(emptyMarker);
                txtSolorAccountNumberValues.setText(emptyMarker);
                txtSolorBalanceValue.setText(emptyMarker);
                txt_solor_transcation_success_name.setText(AppPreferences.getInstance().getString("names", ""));
                // Marking all five fields lets later PDF and share code see the same marker the
                // screen shows.
                meterNumber = transactionNo = billAmount = paymentDateTime = serviceFee = emptyMarker;
            }
        } else {
            // Regular receipts hide the solar scroll view; all their values come straight from
            // args.
            scrollSolor.setVisibility(View.GONE);
            transcationSummeryScrollview.setVisibility(View.VISIBLE);
            // Both strings have grouping commas removed before parsing, so amount 5,000 and fee
            // 100 give a totalAmount of 5100.
            float balanceAmount = Float.parseFloat(args.getString("amount").replaceAll(",", ""));
            float serviceFeeAmount = Float.parseFloat(args.getString(ServiceConstants.SERVICE_FEE).replaceAll(",", ""));
            float totalAmount = balanceAmount + serviceFeeAmount;
            // The remaining balance on the regular path is the stored wallet balance minus the
            // bill and the fee: 20000 - 5100 = 14900. It is stored, as the solar branch does.
            float currentBalance = balance - totalAmount;

            // new BigDecimal(float) keeps the exact binary value. A whole number prints as it is,
            // for example 14900, but a fraction such as 0.1 prints with many digits.
            String value = new BigDecimal(currentBalance).toPlainString();
            AppPreferences.getInstance().put("walletbalance", value);

            ctBalance.setText(AppUtils2.formatAmount(value, 0));
            ctPaidAmount.setText(args.getString("amount"));
            customTextViewTransactionID.setText(args.getString("tID"));
            ctDate.setText(args.getString("date"));
            ctTime.setText(args.getString("time"));

            // The shown month is the current month in three-letter English form, joined to the
            // current year by a hyphen. billMonthText is used only if the calendar code throws,
            // and then the year stays 0.
            String m = billMonthText.trim().replace("#", "");
            int year = 0;
            try {
                Calendar now = Calendar.getInstance();
                SimpleDateFormat format = new SimpleDateFormat("MMM", Locale.US);
                m = format.format(now.getTime());
                year = now.get(Calendar.YEAR);
            } catch (Exception e) {
                m = billMonthText.trim().replace("#", "");
            }
            customTextViewPayBillmonth.setText(m + "-" + year);
            ctTotalPaidAmount.setText(AppUtils2.formatAmount(new BigDecimal(totalAmount).toPlainString(), 0));

            // A fee above zero is shown as the original argument text, commas included; a zero or
            // negative fee shows 0.
            if (serviceFeeAmount > 0) {
                ctServiceFees.setText(args.getString(ServiceConstants.SERVICE_FEE));
            } else {
                ctServiceFees.setText("0");
            }
            name_on_bill_value.setText(args.getString(ServiceConstants.NAME_ON_BILL));
            // The payer's name comes from the names preference, not from args.
            ctName.setText(AppPreferences.getInstance().getString("names", ""));
            linearLayoutCashback.setVisibility(View.GONE);
            // Captures after the first layout pass, once contentLayout has a non-zero size; the
            // returned path is not kept.
            final String receiptAmount = args.getString("amount");
            contentLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (contentLayout.getWidth() > 0 && contentLayout.getHeight() > 0)
                        saveReceiptImage(contentLayout, receiptAmount, "");
                }
            });
        }

    }

    /**
     * false hides the balance row and the bottom buttons so a captured image leaves them out; true
     * brings them back. The fee row is made visible either way.
     */
    private void setSolorBillVisibility(boolean status) {
        linSolorBalance.setVisibility(status ? View.VISIBLE : View.GONE);
        linHide.setVisibility(status ? View.VISIBLE : View.GONE);
        lin_service_fee.setVisibility(View.VISIBLE);
    }

    /**
     * Saves a bitmap of contentLayout as a PNG in a hidden folder under external storage and
     * returns its path, or an empty string on any exception. The file name is the current time in
     * milliseconds, then amount, then a suffix. The call in populateViews passes an empty source,
     * which picks the electricity folder and suffix.
     */
    private String saveReceiptImage(View contentLayout, String amount, String sourceActivity) {
        try {
            Bitmap bmp = CommonUtils.viewToBitmap(contentLayout);
            String path;
            File f = null;

            // f stays null when external storage is not mounted, and then no folder or file is
            // created.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File tmp;
                if (sourceActivity.equalsIgnoreCase(SolorBillPaySuccessActivity.class.getSimpleName()))
                    tmp = new File(Environment.getExternalStorageDirectory(), "/SamplePay/.SamplePaySolorElectricity");
                else
                    tmp = new File(Environment.getExternalStorageDirectory(), "/SamplePay/.SamplePayElectricity");
                if (!tmp.exists()) {
                    tmp.mkdirs();
                }
                if (sourceActivity.equalsIgnoreCase(SolorBillPaySuccessActivity.class.getSimpleName()))
                    f = new File(tmp.getAbsolutePath() + File.separator + System.currentTimeMillis() + amount + "_SolorElectricity.png");
                else
                    f = new File(tmp.getAbsolutePath() + File.separator + System.currentTimeMillis() + amount + "_electricity.png");
            }

            assert f != null;
            FileOutputStream fos = new FileOutputStream(f);
            bmp.compress(Bitmap.CompressFormat.PNG, 50, fos);
            fos.close();
            path = f.getAbsolutePath();
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Opens the options dialog for the receipt, offering another payment, an invoice and sharing;
     * the repeat-payment row is hidden. Every action first checks the mode with the same
     * simple-name match that populateViews used, so solar and regular receipts take different
     * branches.
     */
    public void showMoreDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.more_dialog);

        RelativeLayout morePaymentLayout = dialog.findViewById(R.id.relative_morePayment);
        RelativeLayout invoiceLayout = dialog.findViewById(R.id.relative_invoice);
        RelativeLayout repeatPaymentLayout = dialog.findViewById(R.id.relative_repeatPayment);
        RelativeLayout shareLayout = dialog.findViewById(R.id.relative_Share);
        CustomTextView repeatText = dialog.findViewById(R.id.repeatText);
        CustomTextView moreText = dialog.findViewById(R.id.moreText);

        dialog.setCancelable(true);
        repeatPaymentLayout.setVisibility(View.GONE);
        dialog.show();

        // Starts a new payment. Solar receipts go through openSolorPayment's balance check.
        // Regular ones open the bill screen with CLEAR_TASK and NEW_TASK, which starts it in a
        // fresh task, and this activity is finished too.
        morePaymentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (toSafeString(sourceScreen).equalsIgnoreCase(SolorBillPaySuccessActivity.class.getSimpleName())) {
                    openSolorPayment();
                } else {
                    Intent intent = new Intent(getActivity(), ElectricityBillActivity.class);
                    intent.putExtra("home", "homefragment");
                    intent.putExtra(ServiceConstants.IS_MY_METER, true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        });
        // Does the same as the row handler above, but also passes back=true to the bill screen.
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (toSafeString(sourceScreen).equalsIgnoreCase(SolorBillPaySuccessActivity.class.getSimpleName())) {
                    openSolorPayment();
                } else {
                    Intent intent = new Intent(getActivity(), ElectricityBillActivity.class);
                    intent.putExtra("home", "homefragment");
                    intent.putExtra("back", "true");
                    intent.putExtra(ServiceConstants.IS_MY_METER, true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    getActivity().finish();
                }
            }

        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View view) {

                if (toSafeString(sourceScreen).equalsIgnoreCase(SolorBillPaySuccessActivity.class.getSimpleName())) {
                    setSolorBillVisibility(false);
                    shareFilePath = captureSolorBill(mainLayout, billAmount);
                    if (shareFilePath != null) {
                        ShareUtils.shareFile(getActivity(), shareFilePath, "image/*", "");
                    } else {
                        showToast(getString(R.string.something_wrong));
                    }
                } else {
                    if (AppUtils2.checkPdfSupport()) {
                        createElectricityPdf();
                    }

                }
                dialog.dismiss();
            }
        });
        // Solar receipts go through shareReceipt, which builds the solar PDF once. Regular
        // receipts gather the bill fields from args, write a fresh PDF and open InvoiceFragment
        // with the lists that writeElectricityPdf filled.
        invoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (toSafeString(sourceScreen).equalsIgnoreCase(SolorBillPaySuccessActivity.class.getSimpleName())) {
                    if (AppUtils2.checkPdfSupport()) {
                        shareReceipt(true);
                    }
                } else {
                    try {
                        // writeElectricityPdf appends to these lists, so clearing them keeps a
                        // second tap from doubling the rows.
                        transactionTitles.clear();
                        transactionValues.clear();
                        transactionAmounts.clear();
                        qrCodeText = "";
                        pdfTitle = "";
                        if (args.getString(ServiceConstants.NAME_ON_BILL) != null) {
                            billName = args.getString(ServiceConstants.NAME_ON_BILL);
                        }

                        if (args.getString(ServiceConstants.TOWNSHIP) != null) {
                            // Only the township key is checked before the division and township
                            // are joined with a comma.
                            divisionTownship = args.getString(ServiceConstants.DIVISION) + "," + args.getString(ServiceConstants.TOWNSHIP);
                            division = "" + args.getString(ServiceConstants.DIVISION);
                            township = "" + args.getString(ServiceConstants.TOWNSHIP);
                        }

                        if (args.getString(ServiceConstants.IS_MY_METER) != null) {
                            meterType = args.getString(ServiceConstants.IS_MY_METER);
                        }

                        if (args.getString(ServiceConstants.REMARKS) != null) {
                            remarks = args.getString(ServiceConstants.REMARKS);
                        }
                        if (args.getString(ServiceConstants.PAY_FOR) != null) {
                            payFor = args.getString(ServiceConstants.PAY_FOR);
                        }

                        if (ctPaidAmount.getText().toString() != null) {
                            paidAmountText = ctPaidAmount.getText().toString().replaceAll(",", "");
                        }

                        if (args.getString("tID") != null) {
                            transactionId = args.getString("tID");
                        }
                        if (args.getString(ServiceConstants.METER_NUMBER) != null) {
                            meterNumber = args.getString(ServiceConstants.METER_NUMBER);
                        }
                        // The invoice PDF goes to Documents/Documents.pdf; an existing file is
                        // deleted and recreated empty before writing.
                        pdfDirectory = new File(Environment.getExternalStorageDirectory() + "/Documents");
                        if (!pdfDirectory.exists()) {
                            pdfDirectory.mkdirs();
                            Log.i("Log", "Pdf Directory created");
                        }
                        pdfFile = new File(pdfDirectory, pdfDirectory.getName() + ".pdf");
                        if (pdfFile.exists()) {
                            pdfFile.delete();
                            pdfFile.createNewFile();
                        }

                        // IS_MY_METER arrives as text, and true or false maps to a label. The
                        // field keeps that label, so a later tap sees My Meter, which contains
                        // neither word, and leaves it alone.
                        if (meterType.toLowerCase().contains("true")) {
                            meterType = "My Meter";
                        } else if (meterType.toLowerCase().contains("false")) {
                            meterType = "Other Meter";
                        }

                        String residedatetime = ctDate.getText().toString() + " " + ctTime.getText().toString();
                        String remarks2 = "#" + remarks;

                        // This text is not put into the QR image. writeElectricityPdf only checks
                        // it for the word electricity and pulls the remarks back out of it:
                        // remarks of paid give a string ending in #paid, from which decodeRemarks
                        // returns paid.
                        String qrCodeTextTemp = "#OKBILLPAYMENT-PAYMENTTYPE:Electricity-Meter Number: " + meterNumber + "-Meter Type:" + meterType
                                + "-Pay For:" + payFor + "-Division: " + division + "-Township: " + township
                                + "-Name: " + billName + "-Due Dates:" + residedatetime + remarks2;

                        // When PDF output is not supported no file is written, yet the invoice
                        // still opens with the lists that were just cleared.
                        if (AppUtils2.checkPdfSupport()) {
                            writeElectricityPdf(pdfDocument, "Name", "Mobile",
                                    transactionId, ctDate.getText().toString() + " " + ctTime.getText().toString(),
                                    paidAmountText, "Electricity", "Wallet Balance", "IsCredit", qrCodeTextTemp, billName, divisionTownship, billMonthText, meterType.trim(), payFor.trim(), "destination");
                        }

                        // This local Bundle shadows the args field for the rest of the block and
                        // carries the invoice inputs.
                        Bundle args = new Bundle();
                        args.putString("path", pdfFile.getAbsolutePath());
                        args.putSerializable("tran_details_title", (ArrayList<String>) transactionTitles);
                        args.putSerializable("tran_details_value", (ArrayList<String>) transactionValues);
                        args.putSerializable("tran_amount", (ArrayList<String>) transactionAmounts);
                        args.putString("qrcode", qrCodeText);
                        args.putString("title", pdfTitle);

                        InvoiceFragment dialog = new InvoiceFragment();
                        dialog.setArguments(args);
                        dialog.show(getActivity().getSupportFragmentManager(), "InvoiceFragment");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        showToast(getString(R.string.something_wrong));
                    } catch (IOException e) {
                        e.printStackTrace();
                        showToast(getString(R.string.something_wrong));
                    }
                }

                dialog.dismiss();
            }
        });


    }

    /**
     * Drops null or blank messages, so no empty toast appears.
     */
    private void showToast(String message) {
        if (message != null && !message.trim().isEmpty()) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the solar PDF in the background the first time, then shows the saved result directly.
     * A failure to start shows a generic message through solorActivity.
     */
    private void shareReceipt(boolean isForInvoice) {

        try {
            if (!pdfGenerated) {
                createPdfInBackground(isForInvoice);
            } else {
                showInvoice(isForInvoice);
            }
        } catch (Exception e) {
            showToast(solorActivity.getResources().getString(R.string.something_wrong));
        }
    }

    /**
     * Shows a progress dialog and runs buildPdfFile off the main thread. Back on the main thread
     * it hides the dialog, then either sets pdfGenerated and shows the invoice, or shows an
     * unable-to-process message.
     */
    @SuppressLint("StaticFieldLeak")
    private void createPdfInBackground(final boolean isForInvoice) {

        try {
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        AppUtils2.showProgressDialog(getActivity(), getString(R.string.wait), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected Boolean doInBackground(Void... params) {

                    // buildPdfFile returns false instead of throwing, so a failed build reaches
                    // onPostExecute as false.
                    return buildPdfFile(false);
                }

                @Override
                protected void onPostExecute(Boolean s) {
                    super.onPostExecute(s);
                    try {
                        AppUtils2.hideProgressDialog();
                        if (s) {
                            pdfGenerated = true;
                            showInvoice(isForInvoice);
                        } else
                            Toast.makeText(getActivity(), getString(R.string.unable_to_process), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.execute();
        } catch (Exception e) {
            Toast.makeText(getActivity(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * true opens InvoiceFragment with the solar detail lists and a single total row; false shares
     * the captured bill image. Bill 5000 and fee 100 give a total of 5100.0, which is passed to
     * formatAmountPlain with MMK appended. The QR text is left empty for solar invoices.
     */
    private void showInvoice(boolean isForInvoice) {
        if (isForInvoice) {
            Bundle args = new Bundle();
            args.putString("path", pdfFile.getAbsolutePath());
            args.putSerializable("tran_details_title", detailTitles);
            args.putSerializable("tran_details_value", detailValues);
            transactionAmounts.clear();
            transactionAmounts.add(getString(R.string.total_meter_bill_amount));
            transactionAmounts.add(AppUtils2.formatAmountPlain(String.valueOf(getTotalAmount()), getActivity()) + " MMK");
            args.putSerializable("tran_amount", (ArrayList<String>) transactionAmounts);
            args.putString("qrcode", "");
            args.putString("title", getString(R.string.solor_electricity_meter_bill));
            InvoiceFragment dialog = new InvoiceFragment();
            dialog.setArguments(args);
            dialog.show(getActivity().getSupportFragmentManager(), "InvoiceFragment");
        } else {
            ShareUtils.shareFile(getActivity(), shareFilePath, "image/*", "");
        }
    }

    /**
     * Reads the walletbalance preference saved by populateViews. Below 500 it shows the
     * insufficient-balance dialog; otherwise it restarts the solar flow in a new task and finishes
     * this activity. A stored 4900.0 passes, while a missing or unparseable value counts as 0 and
     * shows the dialog.
     */
    private void openSolorPayment() {
        float walletBalance = 0;
        try {
            walletBalance = Float.parseFloat(AppPreferences.getInstance().getString("walletbalance", "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (walletBalance < 500) {
            showInsufficientBalanceDialog();
        } else {
            Intent intent = new Intent(getActivity(), SolorElectricityActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Offers add-money and agent actions, with the DialogRequest passed under
     * AppConstants2.Requested.
     */
    private void showInsufficientBalanceDialog() {
        DialogFragment dialogFragment = new CommonDialogs();
        DialogRequest dialogData = new DialogRequest(getString(R.string.no_balance_msg),
                getString(R.string.no_balance), true,
                R.drawable.insufficient_balance, true, true, true, true,
                false, getString(R.string.add_money), getString(R.string.oks_agent));
        Bundle b = new Bundle();
        b.putInt(AppConstants2.Position, 12);
        b.putSerializable(AppConstants2.Requested, dialogData);
        dialogFragment.setArguments(b);
        dialogFragment.setCancelable(true);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "ContinueDialog");
    }

    /**
     * Inflates the receipt layout and binds its views first, because the home and share listeners
     * below use bound fields. Values are filled later, in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ele_receipt_layout, container, false);
        ButterKnife.bind(this, view);

        // Home finishes the host activity, then starts the home screen from a new thread.
        linearLayoutHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getActivity().finish();
                openHomeScreen();
            }
        });

        linearLayoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreDialog();
            }
        });

        return view;
    }

    @Override
    public void onBackStackChanged() {

    }

    /**
     * Prepares Solor_Payment/Solor_Payment.pdf under external storage, deleting and recreating the
     * file if it exists, then writes the solar PDF into it. Any exception, including the unchecked
     * one that writeSolorPdf throws, turns into false.
     */
    private boolean buildPdfFile(boolean isForInvoice) {
        try {
            pdfDirectory = new File(Environment.getExternalStorageDirectory() + "/Solor_Payment");
            if (!pdfDirectory.exists()) {
                pdfDirectory.mkdirs();
                Log.i("Log", "Pdf Directory created");
            }
            pdfFile = new File(pdfDirectory, pdfDirectory.getName() + ".pdf");
            if (pdfFile.exists()) {
                pdfFile.delete();
                pdfFile.createNewFile();
            }

            // writeSolorPdf takes the meter, transaction, bill and fee values from fields rather
            // than from these arguments. The transaction type passed here is whatever text the
            // regular type cell holds.
            writeSolorPdf(pdfDocument, "Name", "Mobile",
                    transactionId, ctDate.getText().toString() + " " + ctTime.getText().toString(),
                    paidAmountText, transcationSummneryTranstypeid.getText().toString(), "Wallet Balance",
                    "IsCredit", "", billName, divisionTownship, billMonthText, meterType.trim(), payFor.trim(), "destination");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Refreshes bill fields from args, writes the receipt PDF and opens the share sheet with it;
     * a failure is printed and shown as a message, and nothing is shared.
     */
    private void createElectricityPdf() {
        try {
            if (args.getString(ServiceConstants.NAME_ON_BILL) != null) {
                // The share PDF title-cases the bill name, while the invoice path keeps it as
                // given.
                billName = AppUtils2.toTitleCase(args.getString(ServiceConstants.NAME_ON_BILL));
            }

            if (args.getString(ServiceConstants.TOWNSHIP) != null) {
                divisionTownship = args.getString(ServiceConstants.DIVISION) + "," + args.getString(ServiceConstants.TOWNSHIP);
                division = "" + args.getString(ServiceConstants.DIVISION);
                township = "" + args.getString(ServiceConstants.TOWNSHIP);
            }

            if (args.getString(ServiceConstants.IS_MY_METER) != null) {
                meterType = args.getString(ServiceConstants.IS_MY_METER);
            }

            if (args.getString(ServiceConstants.REMARKS) != null) {
                remarks = args.getString(ServiceConstants.REMARKS);
            }
            if (args.getString(ServiceConstants.PAY_FOR) != null) {
                payFor = args.getString(ServiceConstants.PAY_FOR);
            }

            if (ctPaidAmount.getText().toString() != null) {
                paidAmountText = ctPaidAmount.getText().toString().replaceAll(",", "");
            }

            if (args.getString("tID") != null) {
                transactionId = args.getString("tID");
            }
            if (args.getString(ServiceConstants.METER_NUMBER) != null) {
                meterNumber = args.getString(ServiceConstants.METER_NUMBER);
            }
            // Written to Electricity_Payment/Electricity_Payment.pdf; an existing file is deleted
            // and recreated first.
            pdfDirectory = new File(Environment.getExternalStorageDirectory() + "/Electricity_Payment");
            if (!pdfDirectory.exists()) {
                pdfDirectory.mkdirs();
                Log.i("Log", "Pdf Directory created");
            }
            pdfFile = new File(pdfDirectory, pdfDirectory.getName() + ".pdf");
            if (pdfFile.exists()) {
                pdfFile.delete();
                pdfFile.createNewFile();
            }

            if (meterType.toLowerCase().contains("true")) {
                meterType = "My Meter";
            } else if (meterType.toLowerCase().contains("false")) {
                meterType = "Other Meter";
            }

            String residedatetime = ctDate.getText().toString() + " " + ctTime.getText().toString();
            String remarks2 = "#" + remarks;

            String qrCodeTextTemp = "#OKBILLPAYMENT-PAYMENTTYPE:Electricity-Meter Number: " + meterNumber + "-Meter Type:" + meterType
                    + "-Pay For:" + payFor + "-Division: " + division + "-Township: " + township
                    + "-Name: " + billName + "-Due Dates:" + residedatetime + remarks2;

            // The share handler has already checked AppUtils2.checkPdfSupport before calling this
            // method.
            writeElectricityPdf(pdfDocument, "Name", "Mobile",
                    transactionId, ctDate.getText().toString() + " " + ctTime.getText().toString(),
                    paidAmountText, "Electricity", "Wallet Balance", "IsCredit", qrCodeTextTemp, billName, divisionTownship, billMonthText, meterType.trim(), payFor.trim(), "destination");

            sharePdfFile(pdfFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.something_wrong));
        }
    }

    private void sharePdfFile(String path) {
        ShareUtils.shareFile(getActivity(), path, "*/*", "");
    }

    /**
     * Builds one PDF section for the solar bill, then the alternating label/value list behind the
     * invoice detail rows. Any exception ends it early, is printed and is rethrown unchecked.
     */
    private void writeSolorPdf(PdfDocument document, String name, String mobile, String transactionId,
                               String dateTime, String paidAmountText, String transcationSummery,
                               String balance, String creditType, String qrCodeData, String billName, String divisionTownship, String billMonthText, String meterType, String payFor, String destination) {
        try {
            // Language, name and sender number all come from preferences; lang defaults to my.
            language = AppPreferences.getInstance().getString("lang", "my");
            String names = AppPreferences.getInstance().getString("names", "");
            String senderNumber = AppPreferences.getInstance().getString("MOBILENO", "");

            ByteArrayOutputStream bstream = new ByteArrayOutputStream();
            Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.logo);
            bitmap.compress(Bitmap.CompressFormat.PNG, 10, bstream);

            ByteArrayOutputStream bstream2 = new ByteArrayOutputStream();
            // The QR text joins the first five arguments with commas. From buildPdfFile that is
            // the literals Name and Mobile, the transactionId field, the regular date and time
            // cells and paidAmountText. A null QR bitmap makes compress throw, which ends the
            // method.
            qrCodeText = name + "," + mobile + "," + transactionId + "," + dateTime + "," + paidAmountText;
            Bitmap qrCodeGenerateBitmap = createQrCode(qrCodeText);
            qrCodeGenerateBitmap.compress(Bitmap.CompressFormat.PNG, 10, bstream2);

            ArrayList<PdfReportSection> pdfReportDatas = new ArrayList<>();
            ArrayList<PdfReportSection.ReceiptRow> receiptRows = new ArrayList<>();

            PdfReportSection section = new PdfReportSection();
            section.setQrBitmap(qrCodeGenerateBitmap);
            // Under zh the title stays the English literal; every other language takes the string
            // resource.
            String title = "Solar Electricity Meter Bill";
            if (language.equalsIgnoreCase("zh"))
                title = "Solar Electricity Meter Bill";
            else
                title = getString(R.string.solor_electricity_meter_bill);
            section.setTitle(title);
            section.setSubtitle("");
            section.setAmountLabel(getString(R.string.total_meter_bill_amount));
            // The float from getTotalAmount goes through toString and formatAmount, so 5100.0
            // becomes 5100.00 before grouping and the MMK suffix.
            section.setAmount(AppUtils2.formatNumberWithCommas(formatAmount(Double.parseDouble(getTotalAmount().toString()))) + " MMK");
            PdfReportSection.ReceiptRow receiptRowName = new PdfReportSection.ReceiptRow();
            receiptRowName.setLabel(getString(R.string.sender_acc_name));
            receiptRowName.setValue(AppUtils2.toTitleCase(names));
            String phoneNumberFormated = "";
            // Element 0 of splitNumber's result is used as the prefix and element 3 as the rest of
            // the number. A shorter or null result leaves the sender row empty.
            String[] phNumberFormat = PhoneNumberFormatter.getInstance().splitNumber(senderNumber);
            try {
                phoneNumberFormated = "(" + phNumberFormat[0] + ") " + phNumberFormat[3];
            } catch (Exception ne) {
                ne.printStackTrace();
            }

            PdfReportSection.ReceiptRow receiptRowSender = new PdfReportSection.ReceiptRow();
            receiptRowSender.setLabel(getString(R.string.str_sender_acc_number));
            receiptRowSender.setValue(phoneNumberFormated);
            PdfReportSection.ReceiptRow receiptRowMeterNo = new PdfReportSection.ReceiptRow();
            receiptRowMeterNo.setLabel(getString(R.string.solor_meter_number));
            receiptRowMeterNo.setValue(meterNumber);
            PdfReportSection.ReceiptRow receiptRowTransIdSolor = new PdfReportSection.ReceiptRow();
            receiptRowTransIdSolor.setLabel(getString(R.string.help_transaction_id));
            receiptRowTransIdSolor.setValue(transactionNo);
            PdfReportSection.ReceiptRow receiptRowTransType = new PdfReportSection.ReceiptRow();
            receiptRowTransType.setLabel(getString(R.string.transaction_type));
            receiptRowTransType.setValue(transcationSummery);
            PdfReportSection.ReceiptRow receiptRowDatetime = new PdfReportSection.ReceiptRow();
            receiptRowDatetime.setLabel(getString(R.string.datetime));
            receiptRowDatetime.setValue(solorDate.getText().toString() + " " + solorTime.getText().toString());

            PdfReportSection.ReceiptRow receiptRowBillAmount = new PdfReportSection.ReceiptRow();
            receiptRowBillAmount.setLabel(getString(R.string.meter_bill_amount));
            // billAmount and serviceFee are parsed here, so the emptyMarker values left by a
            // failed populateViews throw and end the build.
            receiptRowBillAmount.setValue(AppUtils2.formatNumberWithCommas(formatAmount(Double.parseDouble(billAmount))) + " MMK");
            PdfReportSection.ReceiptRow receiptRowServiceFees = new PdfReportSection.ReceiptRow();
            receiptRowServiceFees.setLabel(getString(R.string.ele_service_fees));
            receiptRowServiceFees.setValue(AppUtils2.formatNumberWithCommas(formatAmount(Double.parseDouble(serviceFee))) + " MMK");

            String userType = AppPreferences.getInstance().getString("usertype", "");
            String businessName = "";
            // SUBSBR users get no business name, and their row list skips the business row.
            if (!userType.equalsIgnoreCase("SUBSBR")) {
                businessName = AppPreferences.getInstance().getString("BusinessName", "");
            }

            PdfReportSection.ReceiptRow receiptRowBusinessName = new PdfReportSection.ReceiptRow();
            receiptRowBusinessName.setLabel(formatPrefix(R.string.r_bussiness_name));
            receiptRowBusinessName.setValue(AppUtils2.toTitleCase(businessName.toUpperCase()));

            receiptRows.add(receiptRowName);
            receiptRows.add(receiptRowSender);
            if (!userType.equalsIgnoreCase("SUBSBR"))
                receiptRows.add(receiptRowBusinessName);
            receiptRows.add(receiptRowMeterNo);
            receiptRows.add(receiptRowTransIdSolor);
            receiptRows.add(receiptRowTransType);
            receiptRows.add(receiptRowDatetime);
            receiptRows.add(receiptRowBillAmount);
            receiptRows.add(receiptRowServiceFees);

            section.setRows(receiptRows);
            pdfReportDatas.add(section);

            ReceiptPdfBuilder pdfGenerator = new ReceiptPdfBuilder(getActivity(), pdfReportDatas, pdfDocument);
            PdfDocument pdfDocument1 = pdfGenerator.build();

            // A null document from the builder is reported as PDF output being unavailable, and
            // the file is left untouched. A failed write ends it, but the document is still
            // closed.
            if (pdfDocument1 != null) {
                pdfDocument = pdfDocument1;
                try {
                    String path = pdfDirectory.toString();
                    try (FileOutputStream outputStream = new FileOutputStream(pdfFile)) {
                        pdfDocument.writeTo(outputStream);
                    }
                    Log.d("ez_Receipt", "The external pdf file should be stored at: " + path);
                } finally {
                    pdfDocument.close();
                }
            } else {
                AppUtils2.showMessage((Context) getActivity(), "Generate PDF is not available for your android version.");
            }

            // Alternating title/value pairs, split into the two detail lists below
            List<String> transactionTitles = new ArrayList<>();
            // Only the four merchant user types get the business name pair at the front of the
            // list.
            if (userType.equals("ADVMERCHANT") || userType.equals("ADVMER") || userType.equals("MER") || userType.equals("MERCHANT")) {
                transactionTitles.add(getString(R.string.r_bussiness_name));
                String cashInmerchantName = AppPreferences.getInstance().getString("BusinessName", "");
                transactionTitles.add(AppUtils2.toTitleCase(cashInmerchantName));
            }

            transactionTitles.add(getString(R.string.sender_acc_name));
            transactionTitles.add(AppUtils2.toTitleCase(names));
            transactionTitles.add(getString(R.string.str_sender_acc_number));
            String[] numbers = PhoneNumberFormatter.getInstance().splitNumber(senderNumber);
            // If the number cannot be split, the raw sender number is used as the value, so the
            // pairs stay aligned.
            try {
                transactionTitles.add("(" + numbers[0] + ") " + numbers[3]);
            } catch (Exception ne) {
                ne.printStackTrace();
                transactionTitles.add(senderNumber);
            }
            transactionTitles.add(getString(R.string.solor_meter_number));
            transactionTitles.add(meterNumber);
            transactionTitles.add(getString(R.string.help_transaction_id));
            transactionTitles.add(transactionNo);
            transactionTitles.add(getString(R.string.transaction_type));
            transactionTitles.add(transcationSummery);
            transactionTitles.add(getString(R.string.datetime));
            transactionTitles.add(solorDate.getText().toString() + " " + solorTime.getText().toString());

            detailTitles = new ArrayList<String>();
            detailValues = new ArrayList<String>();
            // transactionTitles holds label/value pairs, with labels at even indices and values at
            // odd ones; this loop splits them into detailTitles and detailValues. The date/time
            // pair is always last, and the service-fee pair is inserted just before it. An empty
            // entry is skipped on its own side only.
            int feeIndex = transactionTitles.size() - 2;
            // Without the merchant pair the list has 12 entries, so feeIndex is 10. The fee label
            // then goes in before the date/time label at 10, and the fee value before the
            // date/time value at 11. With the merchant pair the list has 14 entries and feeIndex
            // is 12.
            for (int i = 0; i < transactionTitles.size(); i++) {
                if (i % 2 == 0) {
                    if (!transactionTitles.get(i).isEmpty()) {
                        if (i == feeIndex)
                            detailTitles.add(getString(R.string.ele_service_fees));
                        detailTitles.add(transactionTitles.get(i));
                    }
                } else {
                    if (!transactionTitles.get(i).isEmpty()) {

                        if (i == feeIndex + 1) {
                            // The fee value uses serviceFee, formatted by formatAmountPlain with
                            // MMK appended.
                            detailValues.add(AppUtils2.formatAmountPlain(String.valueOf(serviceFee), getActivity()) + " MMK");
                        }

                        detailValues.add(transactionTitles.get(i));
                    }
                }
            }
        } catch (Exception e) {
            // Wrapping the exception in RuntimeException lets buildPdfFile's catch turn any
            // failure into false.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Adds the bill amount field to the fee argument, both stripped of commas, so 5,000 and 100
     * give 5100.0. A null or non-numeric part, or missing args, gives 0.
     */
    private Float getTotalAmount() {
        try {
            return Float.parseFloat(billAmount.replaceAll(",", "")) + Float.parseFloat(args.getString(ServiceConstants.SERVICE_FEE).replaceAll(",", ""));
        } catch (Exception ne) {
            return 0F;
        }
    }

    /**
     * Builds one regular electricity receipt section, writes it to pdfFile, and appends the same
     * facts to transactionTitles, transactionValues and transactionAmounts for the invoice. Both
     * callers pass IsCredit, so the final else branch runs: it takes the sender name and number
     * from preferences, turns commas in the name into spaces, and sets title to the summary
     * argument, Electricity. The amount is recomputed from args rather than taken from
     * paidAmountText.
     */
    private void writeElectricityPdf(PdfDocument document, String name, String mobile, String transactionId,
                                     String dateTime, String paidAmountText, String transcationSummery,
                                     String balance, String creditType, String qrCodeData, String
                                             billName, String divisionTownship, String billMonthText, String
                                             meterType, String payFor, String destination) throws IOException {

        String phoneNumber = "";
        String senderName = "";
        String accountNumber = "";
        String title = "";

        // Cr with any summary other than PAYTO masks the sender; PAYTO keeps the given name and
        // mobile.
        if (creditType.equals("Cr")) {
            if (!transcationSummery.equals("PAYTO")) {
                phoneNumber = "XXXXXXXXXX";
                senderName = "************";

                accountNumber = AppPreferences.getInstance().getString("MOBILENO", "");

                if (transcationSummery.toLowerCase().contains("paytoid") || transcationSummery.toLowerCase().contains("paywithout id")) {
                    title = "HIDE MY NUMBER";
                } else {
                    title = transcationSummery;
                }
            } else {
                senderName = name;
                phoneNumber = mobile;
                accountNumber = AppPreferences.getInstance().getString("MOBILENO", "");
                title = transcationSummery;
            }
        } else {
            senderName = AppPreferences.getInstance().getString("names", "");
            senderName = senderName.replace(",", " ");
            phoneNumber = AppPreferences.getInstance().getString("MOBILENO", "");
            accountNumber = mobile;
            title = transcationSummery;
        }

        language = AppPreferences.getInstance().getString("lang", "my");
        ByteArrayOutputStream bstream = new ByteArrayOutputStream();
        Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.logo);
        bitmap.compress(Bitmap.CompressFormat.PNG, 10, bstream);

        ByteArrayOutputStream bstream2 = new ByteArrayOutputStream();
        qrCodeText = name + "," + mobile + "," + transactionId + "," + dateTime + "," + paidAmountText;
        Bitmap qrCodeGenerateBitmap = createQrCode(qrCodeText);
        qrCodeGenerateBitmap.compress(Bitmap.CompressFormat.PNG, 10, bstream2);

        ArrayList<PdfReportSection> pdfReportDatas = new ArrayList<>();
        ArrayList<PdfReportSection.ReceiptRow> receiptRows = new ArrayList<>();

        PdfReportSection section = new PdfReportSection();

        // A title containing electricity gives the Electricity Meter Bill heading and the
        // paid-amount label from resources. Electricity, as passed by both callers, takes this
        // branch.
        if (title.toLowerCase().contains("electricity")) {
            pdfTitle = "Electricity Meter Bill";

        } else {
            pdfTitle = "Sample Pay Ltd";
        }
        section.setTitle(pdfTitle);
        section.setSubtitle("");
        String amountTitle = "";
        if (title.toLowerCase().contains("electricity")) {
            amountTitle = formatPrefix(R.string.paid_amount);
        } else {
            amountTitle = "Amount Paid";
        }

        float balanceAmount = Float.parseFloat(AppUtils2.formatAmount(AppPreferences.getInstance().getBalance(getActivity()), 0).replaceAll(",", ""));
        // Amount plus fee from args, with commas removed: 5,000 and 100 give 5100.0, which is
        // shown through formatAmount with 1 and MMK.
        float billAmount = Float.parseFloat(args.getString("amount").replaceAll(",", ""));
        float serviceFeeAmount = Float.parseFloat(args.getString(ServiceConstants.SERVICE_FEE).replaceAll(",", ""));
        float currentAmount = billAmount + serviceFeeAmount;
        section.setAmountLabel(amountTitle);
        section.setAmount(AppUtils2.formatAmount(String.valueOf(currentAmount), 1) + " MMK");
        section.setQrBitmap(qrCodeGenerateBitmap);
        PdfReportSection.ReceiptRow receiptRowName = new PdfReportSection.ReceiptRow();
        receiptRowName.setLabel(formatPrefix(R.string.offer_sender_acc_name) + " ");
        receiptRowName.setValue(AppUtils2.toTitleCase(senderName));
        String phoneNumberFormated = "";
        String optName = "";
        String[] phNumberFormat = null;
        // Numbers containing x or X are masked and are not split. A failure while splitting or
        // naming the operator is ignored.
        try {
            if (!phoneNumber.contains("x") && !phoneNumber.contains("X")) {
                phNumberFormat = PhoneNumberFormatter.getInstance().splitNumber(phoneNumber);
                optName = getOperatorName(phNumberFormat[3]);
            }
        } catch (Exception ne) {
        }
        // For the 0095, +95 and 95 prefixes, the label from getOperatorName goes in front, then
        // the bracketed prefix, then the rest with no space. Other prefixes get a space after the
        // bracket and no label.
        if (phNumberFormat != null) {
            if (phNumberFormat[0].equals("0095") || phNumberFormat[0].equals("+95") || phNumberFormat[0].equals("95")) {
                phoneNumberFormated = optName + "(" + phNumberFormat[0] + ")" + phNumberFormat[3];
            } else {
                phoneNumberFormated = "(" + phNumberFormat[0] + ") " + phNumberFormat[3];
            }
        } else {
            phoneNumberFormated = "(" + phNumberFormat[0] + ")" + phoneNumber;
        }

        // The PDF month is the current three-letter month and the year joined by a space, while
        // the screen uses a hyphen.
        String monthName = billMonthText.trim().replace("#", "");
        int year = 0;

        try {
            Calendar now = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("MMM", Locale.US);
            monthName = format.format(now.getTime());
            year = now.get(Calendar.YEAR);
        } catch (Exception e) {
            monthName = billMonthText.trim().replace("#", "");
        }

        String billMonth = monthName + " " + String.valueOf(year);




        PdfReportSection.ReceiptRow receiptRowSender = new PdfReportSection.ReceiptRow();
        receiptRowSender.setLabel(formatPrefix(R.string.offer_sender_acc_number));
        receiptRowSender.setValue(phoneNumberFormated);
        PdfReportSection.ReceiptRow receiptRowBillName = new PdfReportSection.ReceiptRow();
        receiptRowBillName.setLabel(formatPrefix(R.string.name_on_the_bill));
        receiptRowBillName.setValue(AppUtils2.toTitleCase(billName.trim()));

        PdfReportSection.ReceiptRow addresOnBill = new PdfReportSection.ReceiptRow();
        addresOnBill.setLabel(formatPrefix(R.string.meter_bill_address));
        addresOnBill.setValue(AppUtils2.toTitleCase(divisionTownship.trim()));

        PdfReportSection.ReceiptRow receiptRowTransId = new PdfReportSection.ReceiptRow();
        receiptRowTransId.setLabel(formatPrefix(R.string.transId));
        receiptRowTransId.setValue(transactionId);
        PdfReportSection.ReceiptRow eleService = new PdfReportSection.ReceiptRow();
        eleService.setLabel(formatPrefix(R.string.trans_type));
        eleService.setValue(title);

        PdfReportSection.ReceiptRow receiptRowBillMonth = new PdfReportSection.ReceiptRow();
        receiptRowBillMonth.setLabel(formatPrefix(R.string.bill_on_month));
        receiptRowBillMonth.setValue(billMonth.trim());

        PdfReportSection.ReceiptRow receiptRowMeterNumber = new PdfReportSection.ReceiptRow();
        receiptRowMeterNumber.setLabel(formatPrefix(R.string.ele_meter_number));
        receiptRowMeterNumber.setValue(meterNumber);

        PdfReportSection.ReceiptRow receiptRowPayFor = new PdfReportSection.ReceiptRow();
        receiptRowPayFor.setLabel(formatPrefix(R.string.pay_for));
        receiptRowPayFor.setValue(AppUtils2.toTitleCase(payFor));


        // The weekday prefix is today's, in English three-letter form, and is not derived from
        // dateTime.
        String outputDatePatternNew = "EEE";
        String currentDay = new SimpleDateFormat(outputDatePatternNew, Locale.US).format(new java.util.Date());

        PdfReportSection.ReceiptRow receiptRowDatetime = new PdfReportSection.ReceiptRow();
        receiptRowDatetime.setLabel(formatPrefix(R.string.datetime));
        receiptRowDatetime.setValue(currentDay + " " + dateTime);

        String businessName = "";
        String userType = AppPreferences.getInstance().getString("usertype", "");
        if (!userType.equalsIgnoreCase("SUBSBR")) {
            businessName = AppPreferences.getInstance().getString("BusinessName", "");
        }

        PdfReportSection.ReceiptRow receiptRowBusinessName = new PdfReportSection.ReceiptRow();
        receiptRowBusinessName.setLabel(formatPrefix(R.string.r_bussiness_name));
        receiptRowBusinessName.setValue(AppUtils2.toTitleCase(businessName.toUpperCase()));


        String recPhoneNumberFormated = "";

        String recOptName = "";
        String[] recPhNumberFormat = null;
        try {
            if (!accountNumber.contains("x") && !accountNumber.contains("X")) {
                recPhNumberFormat = PhoneNumberFormatter.getInstance().splitNumber(accountNumber);
                recOptName = getOperatorName(phNumberFormat[3]);
            }

        } catch (Exception ne) {
            recOptName = "";
        }
        if (recPhNumberFormat != null) {
            if (recPhNumberFormat[0].equals("0095") || recPhNumberFormat[0].equals("+95") || recPhNumberFormat[0].equals("95")) {
                recPhoneNumberFormated = recPhNumberFormat[3] + " " + recOptName;
            } else {
                recPhoneNumberFormated = " " + recPhNumberFormat[3];
            }
        }

        if (!meterType.toLowerCase().contains("true")) {
            meterType.toLowerCase().contains("false");
        }


        // The business row comes first here, while the solar PDF puts it after the name and number
        // rows.
        if (!userType.equalsIgnoreCase("SUBSBR"))
            receiptRows.add(receiptRowBusinessName);
        receiptRows.add(receiptRowName);
        receiptRows.add(receiptRowSender);
        receiptRows.add(receiptRowBillName);
        receiptRows.add(addresOnBill);
        receiptRows.add(receiptRowTransId);
        receiptRows.add(eleService);
        receiptRows.add(receiptRowMeterNumber);
        receiptRows.add(receiptRowBillMonth);
        receiptRows.add(receiptRowPayFor);
        receiptRows.add(receiptRowDatetime);

        section.setRows(receiptRows);
        pdfReportDatas.add(section);

        ReceiptPdfBuilder pdfGenerator = new ReceiptPdfBuilder(getActivity(), pdfReportDatas, pdfDocument);
        PdfDocument pdfDocument1 = pdfGenerator.build();

        if (pdfDocument1 != null) {
            pdfDocument = pdfDocument1;

            try {
                String path = pdfDirectory.toString();
                try (FileOutputStream outputStream = new FileOutputStream(pdfFile)) {
                    pdfDocument.writeTo(outputStream);
                }
                Log.d("ez_Receipt", "The external pdf file should be stored at: " + path);
            } finally {
                pdfDocument.close();
            }
        } else {
            AppUtils2.showMessage((Context) getActivity(), "Generate PDF is not available for your android version.");
        }


        // Titles and values are added in matching pairs, so index i of one list labels index i of
        // the other. They are appended rather than replaced; the invoice action clears the lists
        // before calling this.
        if (!userType.equalsIgnoreCase("SUBSBR")) {
            transactionTitles.add(formatPrefix(R.string.r_bussiness_name));
            transactionValues.add(businessName);
        }
        transactionTitles.add(formatPrefix(R.string.offer_sender_acc_name) + " ");
        transactionValues.add(senderName);
        transactionTitles.add(formatPrefix(R.string.offer_sender_acc_number));
        // This value is the bracketed prefix and the rest of the number, without the operator
        // label used in the PDF.
        transactionValues.add("(" + phNumberFormat[0] + ")" + phNumberFormat[3]);


        // qrCodeData from both callers names Electricity, so the bill name, address and pay-for
        // pairs are included.
        if (isElectricityType(qrCodeData)) {
            transactionTitles.add(formatPrefix(R.string.name_on_the_bill));
            transactionValues.add(billName.trim());
            transactionTitles.add(formatPrefix(R.string.meter_bill_address));
            transactionValues.add(divisionTownship.trim());
        }

        transactionTitles.add(formatPrefix(R.string.ele_meter_number));
        transactionValues.add(meterNumber);
        transactionTitles.add(formatPrefix(R.string.bill_on_month));
        transactionValues.add(billMonth.trim());
        transactionTitles.add(formatPrefix(R.string.transId));
        transactionValues.add(transactionId);
        transactionTitles.add(formatPrefix(R.string.trans_type));
        transactionValues.add(title);
        if (isElectricityType(qrCodeData)) {
            transactionTitles.add(formatPrefix(R.string.pay_for));
            transactionValues.add(payFor);
        }
        transactionTitles.add(formatPrefix(R.string.datetime));
        transactionValues.add(currentDay + " " + dateTime);


        // Only the remarks text, found after the second #, is added, and only when it is not
        // empty.
        String decodedRemarks = decodeRemarks(qrCodeData);
        if (decodedRemarks != null && decodedRemarks.length() > 0) {
            transactionTitles.add(formatPrefix(R.string.remarks));
            transactionValues.add(decodedRemarks);
        }

        transactionAmounts.add(amountTitle);
        transactionAmounts.add(AppUtils2.formatAmount(String.valueOf(currentAmount), 1) + " MMK");
    }

    /**
     * Case-insensitive test for the word electricity anywhere in the text.
     */
    public Boolean isElectricityType(String meterType) {
        return meterType.toLowerCase().contains("electricity");

    }

    /**
     * Maps null, blank text and any casing of null after trimming to an empty string. Other values
     * come back untrimmed, so ' abc ' stays ' abc '.
     */
    public String toSafeString(Object value) {
        return (value == null || value.toString().trim().equalsIgnoreCase("")) ? "" : (value.toString().trim().equalsIgnoreCase("null") ? "" : value.toString());
    }

    /**
     * Encodes the text as a QR bitmap through QrCodeEncoder and returns null when encoding throws
     * WriterException.
     */
    private Bitmap createQrCode(String qrCodeText) {

        QrCodeEncoder qrCodeEncoder = new QrCodeEncoder(qrCodeText, null, "TEXT_TYPE",
                BarcodeFormat.QR_CODE.toString(), 150);
        try {
            return qrCodeEncoder.encodeAsBitmap();

        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * URL-decodes the text, then joins the segments after the second # with nothing between them.
     * #OKBILL...#paid splits into an empty string, the payment text and paid, so the result is
     * paid. With empty remarks the trailing # yields no third segment and the result is empty.
     * Text without any # comes back whole.
     */
    public String decodeRemarks(String remarks) {
        StringBuilder builder = new StringBuilder();
        try {
            // Decoding turns + into a space; a bad percent escape throws, is printed, and leaves
            // the text undecoded.
            remarks = URLDecoder.decode(remarks, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (remarks.contains("#")) {
            String[] remarks2 = remarks.split("#");
            if (remarks2.length > 1) {
                if (remarks2.length > 2) {

                    for (int i = 2; i < remarks2.length; i++) {
                        builder.append(remarks2[i]);
                    }
                }
            }
        } else
            builder = new StringBuilder(remarks);
        return builder.toString();
    }

    /**
     * Both branches ask for the en locale, so labels come out in English whatever the lang
     * preference holds.
     */
    private String formatPrefix(int resId) {
        String currentLang = AppPreferences.getInstance().getString("lang", "my");
        if (currentLang.equalsIgnoreCase("en") || currentLang.equalsIgnoreCase("zh") || currentLang.equalsIgnoreCase("th"))
            return CommonUtils.getStringForLocale(CrashActivity.getAppContext(), resId, "en");
        else
            return CommonUtils.getStringForLocale(CrashActivity.getAppContext(), resId, "en");
    }

    /**
     * Checks the prefixes in order and returns the first matching label; anything unmatched gets
     * the final label. Order matters: 99 sits in the second group, so any number starting with 99
     * stops there.
     */
    public String getOperatorName(String recipientNo) {
        //phone number starts with 979 or 0979 or 978 or 0978
        //Telenor
        if (recipientNo.startsWith("979") || recipientNo.startsWith("0979") || recipientNo.startsWith("978") || recipientNo.startsWith("0978") || recipientNo.startsWith("977") || recipientNo.startsWith("0977") || recipientNo.startsWith("976") || recipientNo.startsWith("0976")) {
            return "Telenor";
        } else if (recipientNo.startsWith("0997") || recipientNo.startsWith("997") || recipientNo.startsWith("99") || recipientNo.startsWith("099")) {
            return "Ooredoo";
        } else if (recipientNo.startsWith("093") || recipientNo.startsWith("93")) {
            //MecTel
            return "MecTel";
        } else if (recipientNo.startsWith("0973") || recipientNo.startsWith("973") || recipientNo.startsWith("980") || recipientNo.startsWith("0980")) {
            return "Mpt";
        } else if (recipientNo.startsWith("0949") || recipientNo.startsWith("949") || recipientNo.startsWith("0947") || recipientNo.startsWith("947") || recipientNo.startsWith("0986") || recipientNo.startsWith("986")) {
            //MPT
            return "Mpt";
        }
        return "Mpt";
    }

    /**
     * Starts the home screen with CLEAR_TOP from a separate thread; the click handler finishes the
     * activity just before calling this.
     */
    private void openHomeScreen() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), NewHomeScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }).start();

    }

    /**
     * Uses US symbols, no grouping and exactly two decimals: 1234.5 gives 1234.50 and 100 gives
     * 100.00. Callers add grouping afterwards.
     */
    String formatAmount(Double value) {
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        formatter.applyPattern("#0.00");
        return formatter.format(value);
    }

    /**
     * Captures v with captureView, crops the bitmap to the view's current size, and saves it as a
     * PNG in the solor folder under external storage. Returns the path, or null if storage is not
     * mounted or anything throws. The file name is the current time in milliseconds, then @, then
     * the amount formatted by formatAmountPlain, then _solor_bill.png.
     */
    private String captureSolorBill(View v, String amount) {
        File f = null;
        try {
            Bitmap b = captureView(v);
            Bitmap bitmap = Bitmap.createBitmap(b, 0, 0, v.getWidth(), v.getHeight());
            String path;

            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File tmp = new File(Environment.getExternalStorageDirectory(), "/SamplePay/solor");
                if (!tmp.exists()) {
                    tmp.mkdirs();
                }
                String filePath = File.separator + System.currentTimeMillis() + "@" + AppUtils2.formatAmountPlain(amount, getContext()) + "_solor_bill.png";
                f = saveBitmap(bitmap, filePath, tmp);
            }

            // Restores the rows the share handler hid before capture; this line is reached only
            // when capturing and saving did not throw.
            setSolorBillVisibility(true);
            if (f != null) {
                path = f.getAbsolutePath();
                return path;
            } else {

                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Clears the bound view fields through the generated binder once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
