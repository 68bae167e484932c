/*
 * Builds a one-section PDF receipt for a cash transaction and passes the file to a share action.
 * generatePdf sets the title, description and amount from the cash type and from whether the
 * receiver number equals the stored MOBILENO preference. It fills six label and value rows from
 * buildRowValues, prepares output files under external storage, asks ReceiptPdfBuilder for a
 * PdfDocument, writes it and calls sharePdf. All labels go through getLocalizedString, which reads
 * the lang preference. The constructor's context must be an Activity, because sharePdf casts it.
 */
package garteto;

import android.app.Activity;
import android.content.Context;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import android.text.SpannableString;
import android.util.Log;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CashInOutReceipt {
    TransactionResponse.Transaction transaction;
    Context context;
    PdfDocument pdfDocument;
    /**
     * Set by generatePdf. pdfFile is the written receipt, and tempPdfFile is a second path in the
     * temp directory, prepared alongside it.
     */
    File pdfFile, reportDir, tempDir, tempPdfFile;



    public CashInOutReceipt(TransactionResponse.Transaction transaction, Context context) {
        this.transaction = transaction;
        this.context = context;
    }


    /**
     * Failures while preparing directories are only printed. A failed write deletes the file and
     * rethrows, and parse errors from the amount text escape as runtime exceptions.
     */
    public void generatePdf() throws Exception {
        ArrayList<PdfReportSection> sectionArrayList = new ArrayList<>();
        ArrayList<PdfReportSection.ReceiptRow> rows = new ArrayList<>();
        PdfReportSection section1 = new PdfReportSection();
        // Cash type 0 shows the recharge amount alone; every other type adds the commission. For
        // example, recharge 10000 with commission 200 gives 10200.
        double amount = transaction.getCashType() == 0 ? (transaction.getRechargeAmount()) : (transaction.getRechargeAmount() + transaction.getCommissionPercent());

        section1.setTitle(transaction.getCashType() == 0 ? (getLocalizedString(R.string.home_cash_in_title) + " "+getLocalizedString(R.string.str_trans_receipt)) : getLocalizedString(R.string.home_cash_out_title) + " "+getLocalizedString(R.string.str_trans_receipt));

        section1.setHeader("");
        AppPreferences appPreferences=AppPreferences.getInstance();
        String myNumber= appPreferences.getString("MOBILENO","");
        // The amount is kept as text with an MMK suffix, and the branches below strip that suffix
        // and any commas before parsing it again.
        String amt = AppUtils2.formatAmountPlain(String.valueOf(amount), context) + " MMK";
        if (transaction.getCashType() == 0) {
            if(transaction.getReceiverPhoneNumber().equals(myNumber)){
                section1.setDescription(getLocalizedString(R.string.net_received_number));
                double receiveAmt=transaction.getRechargeAmount();
            }else{
                section1.setDescription(getLocalizedString(R.string.net_paid_digital_amount));
            }
        } else {
            if(transaction.getReceiverPhoneNumber().equals(myNumber)){
                section1.setDescription(getLocalizedString(R.string.net_received_number));
                if (amt.toLowerCase().contains("mmk")) {
                    // Integer.parseInt accepts only a whole number, so text that still holds a
                    // decimal point throws NumberFormatException out of generatePdf.
                    String receiveAmt=Integer.parseInt(amt.replace("MMK", "").replace(",", "").trim())  + "";
                    amt = AppUtils2.formatAmountPlain(receiveAmt, context) + " MMK";
                }

            }else{
                section1.setDescription(getLocalizedString(R.string.net_paid_digital_amount));
                if (amt.toLowerCase().contains("mmk")) {
                    // Double.parseDouble accepts fractional text here; the value is then formatted
                    // again.
                    amt = AppUtils2.formatAmountPlain((Double.parseDouble(amt.replace("MMK", "").replace(",", "").trim()) + ""), context) + " MMK";
                }
            }
        }
        section1.setAmount(amt);

        PdfReportSection.ReceiptRow row1 = new PdfReportSection.ReceiptRow();
        PdfReportSection.ReceiptRow row2 = new PdfReportSection.ReceiptRow();
        PdfReportSection.ReceiptRow row3 = new PdfReportSection.ReceiptRow();
        PdfReportSection.ReceiptRow row4 = new PdfReportSection.ReceiptRow();
        PdfReportSection.ReceiptRow row5 = new PdfReportSection.ReceiptRow();
        PdfReportSection.ReceiptRow row6 = new PdfReportSection.ReceiptRow();

        // Both branches fill the same six rows, in the order buildRowValues returns them. Only the
        // label of row 4 changes, depending on whether the receiver is the stored number.
        if(transaction.getCashType() == 0){
            String receiver = transaction.getReceiverPhoneNumber();
            List<String> rowValues = buildRowValues(transaction, false);
            row1.setLabel(getLocalizedString(R.string.transId));
            row1.setValue(rowValues.get(0));
            row2.setLabel(getLocalizedString(R.string.phn_no));
            row2.setValue(rowValues.get(1));
            row3.setLabel(getLocalizedString(R.string.payment_type_tax));
            row3.setValue(rowValues.get(2));
            row4.setLabel(getLocalizedString(receiver.equals(myNumber)?R.string.new_paid_amount:R.string.offer_net_paid_amount));
            row4.setValue(rowValues.get(3));
            row5.setLabel(getLocalizedString(R.string.commission_fee));
            row5.setValue(rowValues.get(4));
            row6.setLabel(getLocalizedString(R.string.offer_date_time));
            row6.setValue(rowValues.get(5));
        }
        else{
            String otherParty = transaction.getReceiverPhoneNumber();
            List<String> rowValues = buildRowValues(transaction, false);
            row1.setLabel(getLocalizedString(R.string.transId));
            row1.setValue(rowValues.get(0));
            row2.setLabel(getLocalizedString(R.string.phn_no));
            row2.setValue(rowValues.get(1));
            row3.setLabel(getLocalizedString(R.string.payment_type_tax));
            row3.setValue(rowValues.get(2));
            row4.setLabel(getLocalizedString(otherParty.equals(myNumber)?R.string.new_paid_amount:R.string.offer_net_paid_amount));
            row4.setValue(rowValues.get(3));
            row5.setLabel(getLocalizedString(R.string.commission_fee));
            row5.setValue(rowValues.get(4));
            row6.setLabel(getLocalizedString(R.string.offer_date_time));
            row6.setValue(rowValues.get(5));
        }

        rows.add(row1);
        rows.add(row2);
        rows.add(row3);
        rows.add(row4);
        rows.add(row5);
        rows.add(row6);

        section1.setRows(rows);

        sectionArrayList.add(section1);


        try {
            // Missing report and temp directories are created, and an existing file at either path
            // is deleted and recreated empty. IOException is printed and swallowed, so generation
            // goes on with the paths already set.
            reportDir = new File(Environment.getExternalStorageDirectory() + "/OK$/CASHINOUT");
            tempDir = new File(Environment.getExternalStorageDirectory() + "/OK$/CASHINOUT/temp");
            if (!reportDir.exists())
                reportDir.mkdirs();
            if (!tempDir.exists())
                tempDir.mkdirs();
            pdfFile = new File(reportDir + "/CASH_INOUT.pdf");
            tempPdfFile = new File(tempDir + "/CASH_INOUT.pdf");
            if (pdfFile.exists()) {
                pdfFile.delete();
                pdfFile.createNewFile();
            }
            if (tempPdfFile.exists()) {
                tempPdfFile.delete();
                tempPdfFile.createNewFile();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // A null result from the builder means there is no document, so a toast is shown instead
        // of writing or sharing.
        ReceiptPdfBuilder receiptPdfBuilder = new ReceiptPdfBuilder(context, sectionArrayList, pdfDocument);
        PdfDocument pdfDocument1 = receiptPdfBuilder.build();

        if (pdfDocument1 != null) {
            pdfDocument = pdfDocument1;

            String targetPdf;
            targetPdf = pdfFile.toString();
            // Try-with-resources closes the stream. On a write error the document is closed and
            // the partial file deleted before the exception is rethrown.
            try (FileOutputStream fos = new FileOutputStream(pdfFile)) {
                pdfDocument.writeTo(fos);
                Log.d("ez_Receipt", "The external pdf file should be stored at: " + targetPdf);
            } catch (IOException e) {
                Log.e("ez_Receipt", "Could not write the pdf file: " + targetPdf, e);
                pdfDocument.close();
                pdfFile.delete();
                throw e;
            }

            // The document is closed only after the write succeeds, and the finished file is then
            // shared.
            pdfDocument.close();
            sharePdf(pdfFile);
        } else {
            AppUtils2.showCenterToast(context, "Generate PDF is not available for your android version.");
        }


    }

    /**
     * The cast throws ClassCastException unless the context is an Activity.
     */
    public void sharePdf(File file) {
        String path = file.getAbsolutePath();
        ShareUtils.shareFile((Activity) context, path, "application/pdf", "Report By,\nOK Android Application");


    }
    /**
     * Both cash types use the same rule: "Received Digital Money" when the receiver is the stored
     * number, "Sent Digital Money" otherwise.
     */
    private String getTransactionLabel() {
        AppPreferences appPreferences=AppPreferences.getInstance();
        String myNumber= appPreferences.getString("MOBILENO","");
        String transactionLabel;

        if (transaction.getCashType() == 0) {
            transactionLabel = transaction.getReceiverPhoneNumber().equals(myNumber) ? "Received Digital Money":"Sent Digital Money";
        } else {
            transactionLabel = transaction.getReceiverPhoneNumber().equals(myNumber)?"Received Digital Money":"Sent Digital Money";
        }

        return transactionLabel;
    }

    /**
     * Returns six strings in a fixed order: transaction id, phone number, transaction label,
     * amount with MMK, commission with MMK, and date and time. generatePdf reads them by index 0
     * to 5, so the order must stay in step. target must be a TransactionResponse.Transaction, or
     * the cast throws.
     */
    List<String> buildRowValues(final Object target, boolean isFull) {

        final TransactionResponse.Transaction transaction = (TransactionResponse.Transaction) target;

        AppPreferences appPreferences=AppPreferences.getInstance();
        String myNumber= appPreferences.getString("MOBILENO","");
        String amount;
        String phoneNumber;



        // For cash type 1 the shown number is the other party, and the amount is the total minus
        // the commission. For example, total 10200 and commission 200 give "10000.0", because
        // String.valueOf on a double keeps the decimal part.
        if (transaction.getCashType() == 1) {
            if(transaction.getReceiverPhoneNumber().equals(myNumber)){
                phoneNumber = transaction.getRequesterPhoneNumber();
                amount = String.valueOf(transaction.getTotalAmount()-transaction.getCommissionPercent());
            }else{
                phoneNumber = transaction.getReceiverPhoneNumber();
                amount = String.valueOf(transaction.getTotalAmount()-transaction.getCommissionPercent());
            }

        } else {
            // Other types show whichever of requester and receiver is not the stored number,
            // together with the full total.
            phoneNumber = transaction.getRequesterPhoneNumber().equals(myNumber) ? transaction.getReceiverPhoneNumber() : transaction.getRequesterPhoneNumber();
            amount = String.valueOf(transaction.getTotalAmount());
        }
        final String formattedNumber;

        // Elements 0 and 3 of the split are used, so splitPhoneNumber must return at least four
        // parts.
        String[] strings = PhoneNumberFormatter.getInstance(). splitPhoneNumber(phoneNumber);
        // A missing payment type, or PAYTOID, hides the number behind a fixed run of X characters.
        if (transaction.getPaymentType() == null || transaction.getPaymentType().equals("PAYTOID")) {
            formattedNumber = "XXXXXXXXXXX";
        } else if (isFull) {
            formattedNumber = "(" + strings[0] + ")" + strings[3];
        } else {
            formattedNumber = "(" + strings[0] + ")" + strings[3];
        }



        final String cashCommission = Double.toString(transaction.getCommissionPercent());
        final SpannableString ssTransactionAmount1 = AppUtils2.formatAmountPlain(amount, context);
        final SpannableString ssTransactionCommission1 = AppUtils2.formatAmountPlain(cashCommission, context);
        DateFormatter dateFormatter = DateFormatter.getInstance();
        String dateTime = dateFormatter.format(transaction.getConvertedDate(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME_24_HRS);
        // The formatted date is split on two spaces and its first two parts are rejoined. Fewer
        // than two parts throws ArrayIndexOutOfBoundsException.
        String[] dateTimes = dateTime.split("  ");
        final String rowData1 = dateTimes[0] +"  "+dateTimes[1];


        // The anonymous ArrayList subclass fills itself in an instance initializer and keeps a
        // reference to this receipt object, which its call to getTransactionLabel needs.
        return new ArrayList<String>() {{
            add(transaction.getTransactionId() + "");
            add(formattedNumber);
            add(getTransactionLabel());
            add(ssTransactionAmount1 + " MMK");

            add(ssTransactionCommission1 + " MMK");

            add(rowData1);

        }};
    }

    /**
     * Resolves the string from the application context held by CrashActivity, not from the field.
     * The lang preference defaults to my. A value of zh, in any letter case, is replaced with en;
     * any other value is lowercased before lookup.
     */
    private String getLocalizedString(int id) {
        Context context = CrashActivity.getAppContext();
        AppPreferences appPreferences = AppPreferences.getInstance();
        String language = appPreferences.getString("lang", "my");
        if (language.toLowerCase().equalsIgnoreCase("zh")){
            language = "en";
        }else {
            language = appPreferences.getString("lang", "my").toLowerCase();
        }

        return CommonUtils.getLocalizedString(context, id, language);
    }
}
