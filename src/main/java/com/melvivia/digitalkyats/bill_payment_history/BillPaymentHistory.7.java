package com.melvivia.digitalkyats.bill_payment_history;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.PhoneNumberFormatter;
import garteto.PdfLayoutBuilder;
import garteto.PdfDocument2;
import garteto.PdfGenerator2;
import garteto.ReportCallback;
import garteto.TransactionAdapter;

/**
 * Screen for bill payment history. It builds and shares a PDF report of the transactions currently
 * shown.
 */
public class BillPaymentHistory extends BaseActivity implements ReportCallback {

    public CustomTextView footerText;

    public ArrayList<TransationModel> allTransactions = new ArrayList<>();
    public ArrayList<TransationModel> filteredTransactions = new ArrayList<>();
    public ArrayList<TransationModel> filteredTransactions2 = new ArrayList<>();
    /**
     * displayedTransactions2 is the list the PDF totals and table are built from.
     */
    public ArrayList<TransationModel> displayedTransactions2 = new ArrayList<>();

    File altPdfFile;
    ArrayList<Profile> profiles;
    /**
     * Static, so the date filter mode is shared by every instance of this screen in the process.
     */
    public static int dateFilterMode = 3;
    TransactionAdapter transactionAdapter;
    int pageIndex;
    public int filterStep11 = 0;
    ArrayList<TransationModel> displayedTransactions = new ArrayList<>();
    File exportFile;
    public LinearLayout contentLayout2;
    /**
     * Per-row parsing results for the meter comment. They are reset for each table row while the
     * PDF is built.
     */
    String maskedAccount = "xxxxxxxx",maskedPhone = "xxxxxxxx",maskedNrc = "xxxxxxxx",maskedCard = "xxxxxxxx",billMonth = "xxxxxxx",billReference = "xxxxxxxx",
            commentSummary = "xxxxxxxx",maskedReference="xxxxxxxx";
    private boolean hasExtraAddressLine = false;
    String addressCountry = "";
    private String addressLine3= "";
    String addressTownship= "";
    String accountNumber= "";
    String fromDateText = "";
    String periodTo = "";
    String accountNumber2 = "";
   public ImageView cancelSearchIcon ;
    private String filterLabel = "Filter";
    private String amountLabel = "Amount";
    private String periodLabel = "Period";
    private String providerLabel = "Service Provider";
    private String amountFilterValue = "All";
    private String amountSelection= "All";
    private String periodSelection = "All";
    private String filterOperator = "All";

    @SuppressLint("SimpleDateFormat")
    public  void generatePdfReport(){


        try {
            ArrayList<PdfDocument2> pdfReports = new ArrayList<>();
            PdfDocument2 pdfReportBuilder = new PdfDocument2();
            pdfReportBuilder.setTitle("Bill Payment Details");
            pdfReportBuilder.addText("\n");

            ArrayList<PdfDocument2.PdfInfoRow> rows = new ArrayList<>();
            ArrayList<PdfDocument2.PdfInfoRow> reportInfo = new ArrayList<>();


            PdfDocument2.PdfInfoRow row1 = new PdfDocument2.PdfInfoRow();
            row1.setLabel("Account Name");
            row1.setValue(AppUtils2.formatAccountName(AppUtils2.getSavedName()));

            rows.add(row1);

            PdfDocument2.PdfInfoRow row2 = new PdfDocument2.PdfInfoRow();
            row2.setLabel("Account Number");
            PhoneNumberFormatter formatter = PhoneNumberFormatter.getInstance();
            String[] parts = formatter.splitPhoneNumber(AppPreferences.getInstance().getString("MOBILENO", ""));
            // Needs splitPhoneNumber to return at least four parts. The first is shown in
            // brackets, followed by the fourth.
            row2.setValue("(" + parts[0] + ")"+ parts[3]);
            rows.add(row2);

            PdfDocument2.PdfInfoRow row3 = new PdfDocument2.PdfInfoRow();
            row3.setLabel("E-mail");
           String emailId = "";

            // The e-mail comes only from the first profile. Both a null list and an empty list
            // print the same fallback text.
            if (profiles != null) {
                if(profiles.size()>0)
                    emailId =profiles.get(0).getEmailID();
                else
                    emailId = "Email Id not available";
            }
            else{
                emailId = "Email Id not available";
            }
            row3.setValue(emailId);

            rows.add(row3);

            // The business name row is added for every user type except "SUBSBR", and this
            // comparison is case-sensitive.
            if(!AppPreferences.getInstance().getString("usertype", "").equals("SUBSBR")) {
               String busName = AppPreferences.getInstance().getString("BusinessName", "");

                    PdfDocument2.PdfInfoRow row4 = new PdfDocument2.PdfInfoRow();
                row4.setLabel("Business Name");
                row4.setValue( AppUtils2.translateComma(busName));
                rows.add(row4);

            }

            PdfDocument2.PdfInfoRow row5 = new PdfDocument2.PdfInfoRow();
            row5.setLabel("Account Type");
            String userType = AppPreferences.getInstance().getString("usertype", "");
            String accountType ="";

            // Known user types map to readable names, ignoring case. Any other type is printed as
            // stored.
            if (userType.equalsIgnoreCase("SUBSBR")) {
                accountType = "Personal";
            } else if (userType.equalsIgnoreCase("MER")) {
                accountType = "Merchant";
            } else if (userType.equalsIgnoreCase("ADVMERCHANT") || userType.equalsIgnoreCase("ADVMER")) {
                accountType = "Advance Merchant";
            } else if (userType.equalsIgnoreCase("BANKAG") || userType.equalsIgnoreCase("AGENT")) {
                accountType = "Agent";
            } else {
                accountType = userType;
            }
            row5.setValue(accountType);
            rows.add(row5);

            PdfDocument2.PdfInfoRow row6 = new PdfDocument2.PdfInfoRow();
            row6.setLabel("Address");
            String addressInfo = "";

            if (profiles != null) {
                if(profiles.size()>0)
                    if (!profiles.get(0).getAddress1().equals("") && !profiles.get(0).getAddress2().equals("")) {
                        if(hasExtraAddressLine){

                            if(!addressLine3.equals("")){
                                addressInfo = profiles.get(0).getAddress2()+", "+addressLine3+", "+addressTownship+", "+accountNumber+", "+addressCountry;
                            }
                            else{
                                addressInfo = profiles.get(0).getAddress2()+", "+addressTownship+", "+accountNumber+", "+addressCountry;
                            }
                        }
                        else{
                            if(!addressLine3.equals("")){
                                addressInfo = profiles.get(0).getAddress2()+", "+addressLine3+", "+accountNumber+", "+addressCountry;
                            }
                            else{
                                addressInfo = profiles.get(0).getAddress2()+", "+accountNumber+", "+addressCountry;
                            }

                        }

                    }else {
                        addressInfo = "Address not available";
                    }
                else {
                    addressInfo = "Address not available";

                }
            }else {
                addressInfo = "Address not available";
            }

            row6.setValue(AppUtils2.translateComma(addressInfo));
            rows.add(row6);

            PdfDocument2.PdfInfoRow rowy1 = new PdfDocument2.PdfInfoRow();
            rowy1.setLabel("Period");
            String period = "";
            SimpleDateFormat dateFormatTime = new SimpleDateFormat("E, dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
            SimpleDateFormat formatFrom = new SimpleDateFormat("dd-MMM-yyyy");
            SimpleDateFormat formatTo = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
            try {
                // The period is "All" when all three values are empty. A non-empty accountNumber2
                // wins over the from/to range, with '-' turned into spaces before converting. If
                // the conversion throws, the period prints empty.
                if(fromDateText.equals("") && periodTo.equals("") && accountNumber2.equals(""))
                    period = "All";
                else if(!accountNumber2.equals("")) {
                    period = DateFormatter.getInstance().convert(accountNumber2.replace("-", " "),
                            DateFormatter.DateFormatType.OUTPUT_MONTH_YYYY,
                            DateFormatter.DateFormatType.OUTPUT_MM_YYYY);
                }
                else{
                    period = fromDateText+" To "+ periodTo;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            rowy1.setValue(period);

            reportInfo.add(rowy1);



            PdfDocument2.PdfInfoRow rowy2 = new PdfDocument2.PdfInfoRow();
            rowy2.setLabel("Total Cashback Amount");
            double mKbAmount = 0;
            try {
                // Cashback is summed as a double, and empty values are skipped. A null or
                // non-numeric value throws. The sum gathered up to that row is then kept.
                for (int balanceIndex = 0; displayedTransactions2.size() > balanceIndex; balanceIndex++) {
                    if(!displayedTransactions2.get(balanceIndex).getReceivedKickback().equals(""))
                        mKbAmount += Double.parseDouble(displayedTransactions2.get(balanceIndex).getReceivedKickback());
                }
            }catch (Exception e){
                e.getStackTrace();
            }


            rowy2.setValue(AppUtils2.formatAmountPlain(mKbAmount+"", this)+" MMK");
            reportInfo.add(rowy2);

            PdfDocument2.PdfInfoRow rowy3 = new PdfDocument2.PdfInfoRow();
            rowy3.setLabel("Total Debit Amount");
            BigDecimal totalDebitAmount = new BigDecimal("0");

            try {
                // Only rows marked "Dr" count towards the debit total. If an amount fails to
                // parse, the loop stops silently and the partial total is printed.
                for (int balanceIndex = 0; displayedTransactions2.size() > balanceIndex; balanceIndex++) {
                    if (displayedTransactions2.get(balanceIndex).getIsCredit().equals("Dr"))
                        totalDebitAmount = totalDebitAmount.add(new BigDecimal(displayedTransactions2.get(balanceIndex).getAmount()));
                }
            }catch (Exception e){

            }

            rowy3.setValue(AppUtils2.formatAmountPlain(totalDebitAmount.toString(), this)+" MMK");
            reportInfo.add(rowy3);

            PdfDocument2.PdfInfoRow rowy4 = new PdfDocument2.PdfInfoRow();
            rowy4.setLabel("Total Transaction Amount");
            BigDecimal totalTransactionAmount = new BigDecimal("0");

            try {
                // This total adds every row, credit and debit alike, with no sign applied.
                for (int balanceIndex = 0; displayedTransactions2.size() > balanceIndex; balanceIndex++) {
                    totalTransactionAmount = totalTransactionAmount.add(new BigDecimal(displayedTransactions2.get(balanceIndex).getAmount()));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            rowy4.setValue(AppUtils2.formatAmountPlain(totalTransactionAmount.toString(), this)+" MMK");
            reportInfo.add(rowy4);


            PdfDocument2.PdfInfoRow rowy5 = new PdfDocument2.PdfInfoRow();
            rowy5.setLabel("Closing Balance");
            rowy5.setValue(AppUtils2.formatAmountPlain(AppPreferences.getInstance().getWalletBalance(this), this)+" MMK");
            reportInfo.add(rowy5);

            PdfDocument2.PdfInfoRow rowy6 = new PdfDocument2.PdfInfoRow();
            rowy6.setLabel("Date & Time");
            SimpleDateFormat dateFormatTim = new SimpleDateFormat("E, dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
            // The timestamp is taken when the report is built, not from any transaction.
            rowy6.setValue(dateFormatTim.format(new Date()));
            reportInfo.add(rowy6);

            PdfDocument2.PdfInfoRow rowy7 = new PdfDocument2.PdfInfoRow();
            rowy7.setLabel("Total Transactions");
            rowy7.setValue(displayedTransactions2.size()+"");
            reportInfo.add(rowy7);

            // Header rows describe the account. Summary rows describe the period and its totals.
            pdfReportBuilder.setHeaderRows(rows);
            pdfReportBuilder.setSummaryRows(reportInfo);

            ArrayList<PdfDocument2.ReportField> fields = new ArrayList<>();

            PdfDocument2.ReportField row11 = new PdfDocument2.ReportField();
            row11.setLabel(filterLabel);
            row11.setValue(amountSelection);

            PdfDocument2.ReportField row12 = new PdfDocument2.ReportField();
            row12.setLabel(amountLabel);
            row12.setValue(amountFilterValue);

            PdfDocument2.ReportField row13 = new PdfDocument2.ReportField();
            row13.setLabel(providerLabel);
            row13.setValue( filterOperator);

            PdfDocument2.ReportField row14 = new PdfDocument2.ReportField();
            row14.setLabel(periodLabel);
            row14.setValue( periodSelection);

            fields.add(row11);
            fields.add(row12);
            fields.add(row13);
            fields.add(row14);
            pdfReportBuilder.setFilterRows(fields);

            // The newlines pad every header to three lines so they line up. Each table row adds a
            // ninth cell, the remarks text, which has no header of its own.
            ArrayList<String> columns = new ArrayList<>();
            columns.add("Transaction ID"+"\n\n");
            columns.add("Bill Type"+"\n\n");
            columns.add("Cash Back"+"\n(MMK)"+"\n");
            columns.add("Bonus"+"\nPoints"+"\n");
            columns.add("Opening Balance"+"\n(MMK)"+"\n");
            columns.add("Debit"+"\n(MMK)"+"\n");
            columns.add("Closing Balance"+"\n(MMK)"+"\n");
            columns.add("Date & Time"+"\n\n");

            pdfReportBuilder.setColumnHeaders(columns);

            // When nothing is in the filtered list, the table falls back to the adapter's rows.
            // The cast needs that list to really be an ArrayList, or a ClassCastException ends the
            // report through the outer catch.
            if(displayedTransactions2.size() == 0)
                displayedTransactions2 = (ArrayList<TransationModel>) transactionAdapter.transactions;

            ArrayList<PdfDocument2.PdfReportCell> tableValueList = new ArrayList<>();
            for (int transactionIndex = 0; displayedTransactions2.size() > transactionIndex; transactionIndex++) {

                String transatId = displayedTransactions2.get(transactionIndex).getTransatId();
                String trnastionType = displayedTransactions2.get(transactionIndex).getTrnastionType();
                // Any type containing "Post-paid" is shown in the table as "Postpaid".
                if(trnastionType.contains("Post-paid"))
                    trnastionType = "Postpaid";
                // Cashback and bonus points print "0" when null or empty.
                String kickbackAmount = displayedTransactions2.get(transactionIndex).getReceivedKickback() != null
                        ? (!displayedTransactions2.get(transactionIndex).getReceivedKickback().equals("")
                        ? String.valueOf(AppUtils2.formatAmountPlain(displayedTransactions2.get(transactionIndex).getReceivedKickback(), this)) : "0") : "0";

                String loyality = displayedTransactions2.get(transactionIndex).getLoyality() != null
                        ? (!displayedTransactions2.get(transactionIndex).getLoyality().equals("") ? displayedTransactions2
                        .get(transactionIndex).getLoyality()
                        : "0")
                        : "0";
                // The wallet balance on a row is the balance after that transaction. The opening
                // balance is worked back from it.
                BigDecimal wallAmount = new BigDecimal(displayedTransactions2.get(transactionIndex).getmWalletbalance());

                String openingBalance;
                // For a credit, opening = closing − amount. For example, closing 5000 with a
                // credit of 1000 gives an opening of 4000.
                if (displayedTransactions2.get(transactionIndex).getIsCredit().equals("Cr")) {
                    BigDecimal cramt = new BigDecimal(displayedTransactions2.get(transactionIndex).getAmount());
                    openingBalance = String.valueOf(AppUtils2.formatAmountPlain(wallAmount.subtract(cramt).toString(), this));
                } else {
                    // For a debit, opening = closing + amount − cashback. For example, closing
                    // 5000, debit 1000 and cashback 20 give an opening of 5980. A null or empty
                    // cashback counts as 0.
                    BigDecimal totalAmount = wallAmount.add(new BigDecimal(displayedTransactions2.get(transactionIndex).getAmount()));
                    Double kickbackAmount1;
                    if(displayedTransactions2.get(transactionIndex).getReceivedKickback() == null)
                        kickbackAmount1 = 0d;
                    else if (displayedTransactions2.get(transactionIndex).getReceivedKickback().equals("")) {
                        kickbackAmount1 = 0d;
                    } else {
                        kickbackAmount1 = Double.valueOf(displayedTransactions2.get(transactionIndex).getReceivedKickback());
                    }
                    openingBalance = String.valueOf(AppUtils2.formatAmountPlain(
                            totalAmount.subtract(new BigDecimal(kickbackAmount1)).toString(), this));
                }
                String debitAmount = displayedTransactions2.get(transactionIndex).getIsCredit().equals("Dr")
                        ? String.valueOf(AppUtils2.formatAmountPlain(new BigDecimal(displayedTransactions2.get(transactionIndex).getAmount()).toString(), this))
                        : "-";
                String closingBalance = String.valueOf(AppUtils2.formatAmountPlain(new BigDecimal(displayedTransactions2.get(transactionIndex).getmWalletbalance()).toString(), this));
                String transDate;
                try {
                    SimpleDateFormat dateFormat1 = new SimpleDateFormat("E dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
                    // If the transaction date cannot be formatted, the cell shows "-" instead of
                    // failing the row.
                    transDate = dateFormat1.format(displayedTransactions2.get(transactionIndex).getmTranscationDate());
                }catch (Exception e){
                    e.printStackTrace();
                    transDate = "-";
                }
                String translatedString = getLocalizedString(R.string.remarks);
                String tempcomments = translatedString+" : ";
                // These fields are reset for every row, so a row that matches none of the parsing
                // branches never shows values left from the previous row.
                maskedAccount = "xxxxxxxx";
                maskedPhone = "xxxxxxxx";
                maskedNrc = "xxxxxxxx";
                maskedCard = "xxxxxxxx";
                billMonth = "xxxxxxx";
                billReference ="xxxxxxxx";
                maskedReference = "xxxxxxxx";
                commentSummary ="xxxxxxxx";
                // Comments have "~comments~" removed, "--" collapsed to "-", and are then split on
                // "-". Only the meter branch reads these fields.
                String[] addDataArray = displayedTransactions2.get(transactionIndex).getComments().replace("~comments~", "").replace("--", "-").split("-");
                String commentsStr = displayedTransactions2.get(transactionIndex).getComments();
                // Bill payment comments branch on "metertype" (case-insensitive), then "DTH", then
                // "GiftCard". Anything else is printed as-is.
                if(commentsStr.replace("~comments~", "").contains("#OKBILLPAYMENT")) {
                    if(displayedTransactions2.get(transactionIndex).getComments().toLowerCase().contains("metertype")){
                        // meter bill: summary of meter number, name, township, bill month and due date
                        String CommentWithMeterNumber = "xxxxxxx";
                        // The meter number is the first ':'-separated segment containing
                        // "-Destination", with that suffix removed and trimmed. It keeps its
                        // initial value if no segment matches.
                        String[] metercmtArray = displayedTransactions2.get(transactionIndex).getComments().split(":");
                        for (String strings:metercmtArray) {
                            if(strings.contains("-Destination")){
                                String newStr = strings.replace("-Destination","");
                                CommentWithMeterNumber = newStr.trim();
                                break;
                            }
                        }

                        // Meter comments come in 11, 12 or 13 fields. Each extra field shifts
                        // name, township, division, due date, reference and pay-for by one index.
                        // Any other length leaves the reset values in place.
                        if( addDataArray.length == 11) {
                            maskedAccount = addDataArray[9].replace("Name :", "");
                            if(addDataArray[8].replace("Township :", "").contains("xxxxxxxx"))
                                maskedNrc = addDataArray[8].replace("Township :", "") + " , " + addDataArray[7].replace("Division :", "");
                            else
                                maskedNrc= addDataArray[8].replace("Township :", "") + " Township" + ", " + addDataArray[7].replace("Division :", "");
                            maskedCard = addDataArray[10].replace("Due Dates :", "");
                            billReference = addDataArray[5];
                            maskedReference = addDataArray[6].replace("PayFor:", "");
                        }
                        else if( addDataArray.length == 12) {
                            maskedAccount = addDataArray[10].replace("Name :", "");
                            if(addDataArray[9].replace("Township :", "").contains("xxxxxxxx"))
                                maskedNrc = addDataArray[9].replace("Township :", "") + ", " +addDataArray[8].replace("Division :", "");
                            else
                                maskedNrc= addDataArray[9].replace("Township :", "") + " Township, " + addDataArray[8].replace("Division :", "") ;
                            maskedCard = addDataArray[11].replace("Due Dates :", "");
                            billReference = addDataArray[6];
                            maskedReference = addDataArray[7].replace("PayFor:", "");
                        }
                        else if( addDataArray.length == 13) {
                            maskedAccount = addDataArray[11].replace("Name :", "");
                            if(addDataArray[9].replace("Township :", "").contains("xxxxxxxx"))
                                maskedNrc = addDataArray[10].replace("Township :", "") + ", " +addDataArray[9].replace("Division :", "");
                            else
                                maskedNrc= addDataArray[10].replace("Township :", "") + " Township, " + addDataArray[9].replace("Division :", "");
                            maskedCard = addDataArray[12].replace("Due Dates :", "");
                            billReference = addDataArray[7];
                            maskedReference = addDataArray[8].replace("PayFor:", "");
                        }

                        // The word "Township " is dropped. The rest is rejoined from its non-empty
                        // space-separated words, each passed through translateComma, with a
                        // trailing space. If nothing is left, the unsplit text is kept.
                        maskedNrc = maskedNrc.replace("Township ","");
                        maskedCard = maskedCard.replace("#", "");
                        String[] str = maskedNrc.split(" ");
                        String maskedNrc2 = "";

                        for(String sTr : str){
                            if (!sTr.isEmpty()){
                                maskedNrc2 += AppUtils2.translateComma(sTr) +" " ;
                            }
                        }
                        if(AppUtils2.toSafeString(maskedNrc2).isEmpty()){
                            maskedNrc2 = maskedNrc ;
                        }

                        maskedReference = AppUtils2.translateComma(maskedReference);
                        maskedNrc = AppUtils2.translateComma(maskedNrc2);
                        maskedAccount = AppUtils2.translateComma(maskedAccount);
                        try {
                            // The due date is the text after the first ':' and before the first
                            // space, with '/' turned into '-'. It is read as month-day-year and
                            // rebuilt as yyyy-MM-dd for parsing.
                            maskedCard = maskedCard.split(":")[1];
                            maskedCard = maskedCard.split(" ")[0];
                            maskedCard = maskedCard.replaceAll("/", "-");
                            String[] maskedCard2 = maskedCard.split("-");
                            // the bill month is the month before the due date
                            String formatDateNew = maskedCard2[2] + "-" + maskedCard2[0] + "-" + maskedCard2[1];
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                            Date dt = format.parse(formatDateNew);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(dt);
                            // The bill month is the month before the due date. A due date in March
                            // gives "February", and one in January gives "December" of the year
                            // before.
                            calendar.add(Calendar.MONTH, -1);
                            SimpleDateFormat myFormat = new SimpleDateFormat("MMMM", Locale.ENGLISH);
                            billMonth = myFormat.format(calendar.getTime());
                            maskedCard = DateFormatter.getInstance().convert(maskedCard , DateFormatter.DateFormatType.OUTPUT_SLASH_MM_DD_YYYY , DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
                        } catch (Exception e) {
                            maskedCard = "";
                            billMonth = "";
                        }
                        maskedCard = DateFormatter.getInstance().convert(maskedCard , DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY , DateFormatter.DateFormatType.OUTPUT_DAY_DATE);
                        if(maskedCard.equals("") || maskedCard.equals("xxxxxxx"))
                            maskedCard = "-";

                        if(billMonth.equals("") || billMonth.equals("xxxxxxx"))
                            billMonth = "-";

                    commentSummary = "Meter No: "+ CommentWithMeterNumber
                            +", "+maskedAccount
                            +", "+maskedNrc+", "+ "Bill Month: "  + billMonth +
                            ", "+"Due Date: "+
                            maskedCard +" "
                            +maskedReference;
                    }
                    else if (displayedTransactions2.get(transactionIndex).getComments().contains("DTH")) {     //for DTH
                        // A DTH comment needs at least four ':'-separated segments. With fewer,
                        // the index throws, and the outer catch ends the whole report with no PDF.
                        String[] dthCommentArray = displayedTransactions2.get(transactionIndex).getComments().split(":");
                        String[] stbArray = dthCommentArray[3].split("-");
                        commentSummary = dthCommentArray[1] + "   " + dthCommentArray[2] + "   " + stbArray[0];
                    }
                    else if (displayedTransactions2.get(transactionIndex).getComments().contains("GiftCard")) {
                        // A gift card comment needs at least five ':' segments, and six when it
                        // mentions a beneficiary. Fewer throws and ends the report the same way as
                        // above.
                        String[] giftCardCommentArray = displayedTransactions2.get(transactionIndex).getComments().split(":");
                        String[] certificaterray = giftCardCommentArray[4].split("-");
                        System.out.println("GiftCardComments:"+giftCardCommentArray[1]+"   "+ giftCardCommentArray[2]+ "   "+certificaterray[0]+":dthCommentStringArray::"+giftCardCommentArray.toString());
                        if(displayedTransactions2.get(transactionIndex).getComments().toLowerCase().contains("beneficiary"))
                            commentSummary = giftCardCommentArray[1] + "   " + giftCardCommentArray[2]+ "   " + giftCardCommentArray[5].replace("#", "");
                        else
                            commentSummary = giftCardCommentArray[1] + "   " + giftCardCommentArray[2];
                    }
                    else
                        commentSummary = displayedTransactions2.get(transactionIndex).getComments();

                }
                else if(displayedTransactions2.get(transactionIndex).getComments().contains("Post-paid")){
                    // postpaid bills whose last word is not a mobile number are shown as landline
                    String[] landlineCommentstringArray = displayedTransactions2.get(transactionIndex).getComments().split(" ");
                    // If the last space-separated word starts with "095" or "95", the comment
                    // keeps "Post-paid". Otherwise "Post-paid" is shown as "Landline".
                    if(landlineCommentstringArray.length > 1){
                        String landLineStr = landlineCommentstringArray[landlineCommentstringArray.length-1].trim();
                        if(landLineStr.startsWith("095") || landLineStr.startsWith("95"))
                            commentSummary = displayedTransactions2.get(transactionIndex).getComments();
                        else
                            commentSummary = displayedTransactions2.get(transactionIndex).getComments().replace("Post-paid", "Landline");
                    }else
                        commentSummary = displayedTransactions2.get(transactionIndex).getComments();
                }
                else if(displayedTransactions2.get(transactionIndex).getComments().replace("~comments~", "").toLowerCase().contains("post")  ) {
                    commentSummary = displayedTransactions2.get(transactionIndex).getComments().replace("~comments~", "");
                }
                else
                    commentSummary = displayedTransactions2.get(transactionIndex).getComments();

                String str = commentSummary;


                PdfDocument2.PdfReportCell row21 = new PdfDocument2.PdfReportCell();
                row21.setText(transatId);

                PdfDocument2.PdfReportCell row31 = new PdfDocument2.PdfReportCell();
                row31.setText(trnastionType);

                PdfDocument2.PdfReportCell row41 = new PdfDocument2.PdfReportCell();
                row41.setText(kickbackAmount);

                PdfDocument2.PdfReportCell row51= new PdfDocument2.PdfReportCell();
                row51.setText(loyality);

                PdfDocument2.PdfReportCell row61 = new PdfDocument2.PdfReportCell();
                row61.setText(openingBalance);

                PdfDocument2.PdfReportCell row71 = new PdfDocument2.PdfReportCell();
                row71.setText(debitAmount);

                PdfDocument2.PdfReportCell row81= new PdfDocument2.PdfReportCell();
                row81.setText(closingBalance);

                PdfDocument2.PdfReportCell row9 = new PdfDocument2.PdfReportCell();
                row9.setText(transDate);

                PdfDocument2.PdfReportCell row10 = new PdfDocument2.PdfReportCell();
                // The remarks cell is the localized "remarks" label, then " : ", then the summary.
                // The whole text passes through translateComma.
                row10.setText(AppUtils2.translateComma(tempcomments+str));

                ArrayList<PdfDocument2.PdfReportCell> tableValue = new ArrayList<>();
                tableValue.add(row21);
                tableValue.add(row31);
                tableValue.add(row41);
                tableValue.add(row51);
                tableValue.add(row61);
                tableValue.add( row71);
                tableValue.add(row81);
                tableValue.add(row9);
                tableValue.add(row10);
                PdfDocument2.PdfReportCell row101 = new PdfDocument2.PdfReportCell();
                row101.setCells(tableValue);
                tableValueList.add(row101);

            }
            pdfReportBuilder.setTableRows(tableValueList);
            System.out.println("overAllPdfList:c"+transactionAdapter.transactions.size()+"::tableValueList::"+tableValueList.size());

            pdfReports.add(pdfReportBuilder);

            System.out.println("overAllPdfList:"+pdfReports.size());
            // exportFile must be set before this call. A null path is caught by the outer catch,
            // and no PDF is made. A failure only shows a toast.
            new PdfLayoutBuilder(this).generatePdf(exportFile.getPath(), pdfReports, this, new PdfGenerator2.PdfCallback() {
                @Override
                public void pdfGenerationSuccess(File file) {
                    Toast.makeText(BillPaymentHistory.this, "PDF Created", Toast.LENGTH_SHORT).show();
                    // altPdfFile must be non-null when success is reported. It is deleted before
                    // the new file is shared.
                    if (altPdfFile.exists()){
                        altPdfFile.delete();
                    }
                    shareReport(file.getAbsolutePath(), "PDF");
                }

                @Override
                public void pdfGenerationFailure(Exception e) {
                    Toast.makeText(BillPaymentHistory.this, "PDF NOT Created", Toast.LENGTH_SHORT).show();
                }
            });



        } catch (Exception e) {
             System.out.println("billpymnt:pdf:"+e.getStackTrace());
            e.printStackTrace();

        }
    }

}
