/*
 * Displays a receipt in a full-screen window with no title bar. onCreate binds the layout's views
 * through ButterKnife and reads the IRD and transaction models from the intent extras. It then
 * calls populateReceipt, which writes the receipt amount as comma-grouped digits and as words.
 * populateReceipt also copies account, payer, address, office and the current date into the
 * LinedTextView fields. The models are only read; they must be set before populateReceipt runs,
 * which onCreate's order provides.
 */
package com.melvivia.digitalkyats.taxPayment;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.taxPayment.Utils.LinedTextView;
import com.melvivia.digitalkyats.taxPayment.model.IRDModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import garteto.AppUtils2;
import garteto.NumberToWords;

/*shows a tax payment receipt filled from the passed IRD and transaction models*/
public class PDFViewerActivity extends AppCompatActivity {
    /**
     * These views are assigned by ButterKnife.bind in onCreate and are null until then.
     */
    @Bind(R.id.tax_logo)
    ImageView taxLogo;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.header_layout)
    LinearLayout headerLayout;
    @Bind(R.id.bank_account_no_tv)
    TextView bankAccountNoTv;
    @Bind(R.id.semicolon_1)
    TextView semicolon1;
    @Bind(R.id.bank_account_no_ltv)
    LinedTextView bankAccountNoLtv;
    @Bind(R.id.tax_payer_name_tv)
    TextView taxPayerNameTv;
    @Bind(R.id.semicolon_2)
    TextView semicolon2;
    @Bind(R.id.tax_payer_name_ltv)
    LinedTextView taxPayerNameLtv;
    @Bind(R.id.tin_no_tv)
    TextView tinNoTv;
    @Bind(R.id.semicolon_3)
    TextView semicolon3;
    @Bind(R.id.tin_no_ltv)
    LinedTextView tinNoLtv;
    @Bind(R.id.address_tv)
    TextView addressTv;
    @Bind(R.id.semicolon_4)
    TextView semicolon4;
    @Bind(R.id.address_ltv)
    LinedTextView addressLtv;
    @Bind(R.id.deposit_bank_name_tv)
    TextView depositBankNameTv;
    @Bind(R.id.semicolon_5)
    TextView semicolon5;
    @Bind(R.id.deposit_bank_name_ltv)
    LinedTextView depositBankNameLtv;
    @Bind(R.id.tax_type_tv)
    TextView taxTypeTv;
    @Bind(R.id.semicolon_6)
    TextView semicolon6;
    @Bind(R.id.tax_type_ltv)
    LinedTextView taxTypeLtv;
    @Bind(R.id.payment_type_tv)
    TextView paymentTypeTv;
    @Bind(R.id.semicolon_7)
    TextView semicolon7;
    @Bind(R.id.payment_type_ltv)
    LinedTextView paymentTypeLtv;
    @Bind(R.id.tax_payment_duration_tv)
    TextView taxPaymentDurationTv;
    @Bind(R.id.semicolon_8)
    TextView semicolon8;
    @Bind(R.id.tax_payment_duration_ltv)
    LinedTextView taxPaymentDurationLtv;
    @Bind(R.id.payment_amt_duration_tv)
    TextView paymentAmtDurationTv;
    @Bind(R.id.semicolon_9)
    TextView semicolon9;
    @Bind(R.id.payment_amt_duration_ltv)
    LinedTextView paymentAmtDurationLtv;
    @Bind(R.id.kyats_in_letter_tv)
    TextView kyatsInLetterTv;
    @Bind(R.id.semicolon_10)
    TextView semicolon10;
    @Bind(R.id.kyats_in_letter_ltv)
    LinedTextView kyatsInLetterLtv;
    @Bind(R.id.body_details)
    LinearLayout bodyDetails;
    @Bind(R.id.date_tv)
    TextView dateTv;
    @Bind(R.id.date_ltv)
    LinedTextView dateLtv;
    @Bind(R.id.date_layout)
    LinearLayout dateLayout;
    @Bind(R.id.thank_you)
    TextView thankYou;
    @Bind(R.id.ird_ofc_ctv)
    TextView irdOfcCtv;
    @Bind(R.id.office_name_tv)
    TextView officeNameTv;
    @Bind(R.id.office_name_ltv)
    LinedTextView officeNameLtv;
    @Bind(R.id.office_name)
    LinearLayout officeName;
    @Bind(R.id.confirmation_detail_layout)
    RelativeLayout confirmationDetailLayout;
    public static int pageWidth;
    public static int pageHeight;

    /**
     * Both models arrive as Serializable extras and stay null if the intent carried no extras.
     */
    private TransationModel transationModel;
    IRDModel irdModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView or Android throws. The fullscreen
        // flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdfviewer);
        // Binding must follow setContentView, because the views are looked up in the content that
        // was just set.
        ButterKnife.bind(this);
        Bundle mBundle=null;
        mBundle=getIntent().getExtras();
        if (mBundle!=null)
        {
            // RECEIPT_URL is only logged here.
            Log.e("pdf path: ",mBundle.getString("RECEIPT_URL"));
            String pdfpath = mBundle.getString("PDF_FILE_PATH");
            // The keys must match the ones the caller put in the extras: a missing key leaves the
            // model null, and an object of another class makes the cast throw ClassCastException.
            irdModel = (IRDModel) mBundle.getSerializable("mIRDModel");
            transationModel =(TransationModel) mBundle.getSerializable("mTransationModel");
        }
        // Any exception while filling is printed, and the fields set so far stay as they are.
        // Examples are a NullPointerException when a model is missing and a NumberFormatException
        // from the amount.
        try {
            populateReceipt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs both models non-null. The amount in words and the amount in digits are both derived
     * from the same getAmountReceipt string.
     */
    private void populateReceipt() {
        String toWords;
        // A dotted amount is split on a literal dot; the regex escape is needed because an
        // unescaped dot matches any character. For 1500.5 this gives 1500 and 5.
        if (transationModel.getAmountReceipt().contains(".")) {
            String amtVal[] = transationModel.getAmountReceipt().split("\\.");
            long integerPart = Long.parseLong(amtVal[0]);
            // split drops trailing empty strings, so 1500. yields one part and only the words for
            // the integer part are used.
            if (amtVal.length == 1) {
                toWords =NumberToWords.toWords(integerPart);
            } else {
                // A single fraction digit is read as tenths and padded, so 5 becomes 50. 1500.5
                // then reads as the words for 1500, Point, then the words for 50.
                String fraction = amtVal[1].length() == 1 ? amtVal[1] + "0" : amtVal[1];
                long decimalPart = Long.parseLong(fraction);
                // parseLong would lose a leading zero, so Zero is inserted: 1500.05 reads as the
                // words for 1500, Point Zero, then the words for 5.
                toWords = NumberToWords.toWords(Long.parseLong(amtVal[0])) + " Point " + (fraction.startsWith("0") ? "Zero " : "") + NumberToWords.toWords(decimalPart);
            }

        } else {
            // Without a dot the amount is parsed as an int, so a value above 2147483647 throws
            // NumberFormatException.
            toWords = NumberToWords.toWords(Integer.parseInt(transationModel.getAmountReceipt()));
        }
        String irdOfficeName = irdModel.getIrdOfficeName();
        String durations=irdModel.getPaymentDurations();
        String bankAccNo=irdModel.getBankAccountNo();
        String division=irdModel.getIrdDivision();
        String township=irdModel.getIrdTownship();
        // English locale keeps month abbreviations in English whatever the device language is. The
        // time comes from the default time zone.
        Calendar c = Calendar.getInstance(Locale.ENGLISH);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy-hh-mm-ss-aa", Locale.ENGLISH);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String fileCreationFormattedDate = sdf.format(c.getTime());
        String formattedDate = dateFormat.format(c.getTime());

        bankAccountNoLtv.setText(irdModel.getBankAccountNo());
        taxPayerNameLtv.setText(irdModel.getEmpName());
        // The TIN field is filled with the transaction id.
        tinNoLtv.setText(transationModel.getTransatId());
        // String concatenation prints null for a missing division or township instead of throwing.
        addressLtv.setText(division + ", " + township);
        depositBankNameLtv.setText(irdOfficeName);
        // Tax type and payment type are fixed text, the same on every receipt.
        taxTypeLtv.setText("Income Tax(Salary Tax-Corporate)");
        paymentTypeLtv.setText("Prepaid Tax");
        taxPaymentDurationLtv.setText(durations);
        // The amount string is parsed again as a double, passed through formatTwoDecimals, and
        // then grouped by formatNumberWithCommas.
        String data = AppUtils2.formatNumberWithCommas(AppUtils2.formatTwoDecimals(Double.valueOf(Double.parseDouble(String.valueOf(transationModel.getAmountReceipt())))));
        paymentAmtDurationLtv.setText(data);
        kyatsInLetterLtv.setText(toWords);
        dateLtv.setText(formattedDate);
        officeNameLtv.setText(irdModel.getIrdOfficeName());
    }

}
