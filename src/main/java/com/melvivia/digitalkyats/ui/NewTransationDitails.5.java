package com.melvivia.digitalkyats.ui;

import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.OfferModel;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.PdfDocument2;
import garteto.PdfGenerator2;
import garteto.PdfLayoutBuilder;
import garteto.PhoneNumberFormatter;
import garteto.ReportCallback;
import garteto.TransactionAdapter;

public class NewTransationDitails extends BaseActivity implements TransactionAdapter.ItemListener, ReportCallback {
    /**
     * Static, so this value is shared by every instance of the activity.
     */
    public static int dateFilterMode = 3;
    TransactionAdapter adapter;
    int selectedPosition;
    File exportFile;
    File csvFile;
    public ArrayList<TransationModel> transactions;
    public ImageView filterIcon2;
    public ImageView clearIcon2;
    private ArrayList<Profile> profiles;
    public CustomEdittext primaryInput;
    public CustomEdittext endDateInput;
    public CustomTextView periodLabel2;
    public LinearLayout primaryInputContainer;
    /**
     * Read by index in parallel with adapter.items during PDF export.
     */
    public ArrayList<TransationModel> allTransactions = new ArrayList<>();
    public int amountMinIndex = 0;
    public int filterMode = 0;
    public int sortIndex = 0;
    public int scrollPosition = 0;
    ArrayList<TransationModel> transactionList = new ArrayList<>();
    /**
     * This placeholder is shown until a meter-type bill row replaces it, and it is kept across
     * rows.
     */
    String dueDate = "xxxxxxxx";
    String countryName = "";
    String stateName = "";
    String cityName = "";
    String fromDateFilter = "";
    String periodEndDate = "";
    String areaName = "";
    private String filterLabel = "Filter";
    private String amountLabel = "Amount";
    private String periodLabel = "Period";
    private String ageLabel = "Age";
    private String genderLabel = "Gender";
    private String amountValue = "All";
    private String amountChoice = "All";
    private String defaultPeriod = "All";
    private String ageValue = "All";
    private String ageChoice = "All";
    private int citySelection = 0;
    private boolean hasStateName = false;
    private String township = "";

    /**
     * Builds a one-document PDF statement from adapter.items, the rows currently in the adapter,
     * and writes it to exportFile. Rows are also read from allTransactions and transactions at the
     * same index y, so both lists must hold at least as many items as adapter.items, in the same
     * order. Any exception, including a malformed amount or comment, is caught at the bottom and
     * ends the export with only a stack trace; the user sees a toast only from the generator
     * callback.
     */
    public void generatePdfStatement() {
        try {
            ArrayList<PdfDocument2> overAllPdfList = new ArrayList<>();
            PdfDocument2 pdfDocument1 = new PdfDocument2();
            pdfDocument1.setTitle("Transaction Detail Statement");
            pdfDocument1.setSubTitle("All - Transaction Detail");
            ////// File Properties
            ArrayList<PdfDocument2.KeyValue> tableKeyValueList1 = new ArrayList<>();

            ArrayList<PdfDocument2.KeyValue> tableKeyValueList2 = new ArrayList<>();

            PdfDocument2.KeyValue map1 = new PdfDocument2.KeyValue();
            map1.setKey("Account Name");
            map1.setValue(AppUtils2.translateDigitsPair(AppUtils2.getSavedName()));
            tableKeyValueList1.add(map1);

            PdfDocument2.KeyValue map2 = new PdfDocument2.KeyValue();
            map2.setKey("Account Number");
            PhoneNumberFormatter phoneNumberFormatter = PhoneNumberFormatter.getInstance();
            // splitPhoneNumber must return at least four entries. The display form is "(" + entry
            // 0 + ")" + entry 3.
            String[] phoneNo = phoneNumberFormatter.splitPhoneNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
            String number = phoneNo[0];
            String mobile = phoneNo[3];
            String nu = "(" + number + ")" + mobile;
            map2.setValue(nu);
            tableKeyValueList1.add(map2);

            PdfDocument2.KeyValue map3 = new PdfDocument2.KeyValue();
            map3.setKey("E-mail");
            if(profiles != null){
                if(profiles.size() > 0){
                    map3.setValue( profiles.get(0).getEmailID());
                }else
                {
                    map3.setValue("Email Id not available");
                }
            }
            else
            {
                map3.setValue("Email Id not available");
            }

            tableKeyValueList1.add(map3);


            // For any user type other than "SUBSBR", profiles must be non-null and non-empty here.
            // Unlike the e-mail step, this step reads profiles.get(0) without a check.
            if (!AppPreferences.getInstance().getValue("usertype", "").equals("SUBSBR")) {
                PdfDocument2.KeyValue map4 = new PdfDocument2.KeyValue();
                map4.setKey("Business Name");
                map4.setValue(AppUtils2.translateComma(profiles.get(0).getBusinessName()));
                tableKeyValueList1.add(map4);

            }
            PdfDocument2.KeyValue map5 = new PdfDocument2.KeyValue();
            map5.setKey("Account Type");
            String data_display = "";
            String usertype = "";
            usertype = AppPreferences.getInstance().getValue("usertype", "");
            if (usertype.equalsIgnoreCase("SUBSBR")) {
                data_display = "Personal";
            } else if (usertype.equalsIgnoreCase("MER")) {
                data_display = "Merchant";
            } else if (usertype.equalsIgnoreCase("ADVMERCHANT") || usertype.equalsIgnoreCase("ADVMER")) {
                data_display = "Advance Merchant";
            } else if (usertype.equalsIgnoreCase("BANKAG") || usertype.equalsIgnoreCase("AGENT")) {
                data_display = "Agent";
            } else {
                // Unknown user types are shown as stored, and an empty preference gives an empty
                // value.
                data_display = usertype;
            }
            map5.setValue(data_display);
            tableKeyValueList1.add(map5);

            PdfDocument2.KeyValue map6 = new PdfDocument2.KeyValue();
            map6.setKey("Address");


            if(profiles != null){
                if(profiles.size() > 0)
                {
                    // Both address lines must be non-empty, but only address2 appears in the text.
                    // The order is address2, township if set, stateName if hasStateName, then
                    // cityName and countryName.
                    if(!profiles.get(0).getAddress1().equals("") && !profiles.get(0).getAddress2().equals(""))
                    {
                        if(hasStateName){
                            if(!township.equals("")){
                                map6.setValue(AppUtils2.translateComma(profiles.get(0).getAddress2()+", "+ township +", "+stateName + ", " + cityName + ", " + countryName));
                            }else{
                                map6.setValue(AppUtils2.translateComma(profiles.get(0).getAddress2()+", "+stateName + ", " + cityName + ", " + countryName));
                            }

                        }else{
                            if(!township.equals("")){
                                map6.setValue(AppUtils2.translateComma(profiles.get(0).getAddress2()+", "+ township +", "+cityName + ", " + countryName));
                            }else{
                                map6.setValue(AppUtils2.translateComma(profiles.get(0).getAddress2()+", "+cityName + ", " + countryName));
                            }

                        }
                    }
                    else
                    {
                        map6.setValue(AppUtils2.translateComma("Address not available"));
                    }

                }else
                {
                    map6.setValue(AppUtils2.translateComma("Address not available"));

                }
            }
            else
            {
                map6.setValue(AppUtils2.translateComma("Address not available"));
            }


            tableKeyValueList1.add(map6);

            PdfDocument2.KeyValue map7 = new PdfDocument2.KeyValue();
            map7.setKey("Period");
            // citySelection decides what Period shows: 1 shows the date range, 2 shows areaName,
            // and anything else shows "All". If only one date end is set, the other side of " To "
            // is blank.
            if(citySelection == 1) {
                if(fromDateFilter.equals("") && periodEndDate.equals("")){
                    map7.setValue("All");
                }else {
                    map7.setValue(fromDateFilter + " To " + periodEndDate);
                }
            }else if(citySelection == 2) {
                if(areaName.equals("")){
                    map7.setValue("All");
                }else {
                    map7.setValue(areaName);
                }
            }else{
                map7.setValue("All");
            }
            tableKeyValueList2.add(map7);

            PdfDocument2.KeyValue map8 = new PdfDocument2.KeyValue();
            map8.setKey("Total Cashback Amount");
            // Cashback is summed as a double, while the other totals use BigDecimal. Null or empty
            // values are skipped; non-numeric text throws and ends the export.
            double cashbackAmt = 0;
            for (int i = 0; adapter.items.size() > i; i++) {
                if(adapter.items.get(i).getReceivedKickback() != null && !adapter.items.get(i).getReceivedKickback().equals("")){
                    cashbackAmt = cashbackAmt + Double.parseDouble(adapter.items.get(i).getReceivedKickback());
                }

            }

            map8.setValue(AppUtils2.formatAmountPlain(cashbackAmt + "", this) + " MMK");
            tableKeyValueList2.add(map8);

            PdfDocument2.KeyValue map9 = new PdfDocument2.KeyValue();
            map9.setKey("Total Credit Amount");
            BigDecimal totalCashin = new BigDecimal("0");
            for (int i = 0; adapter.items.size() > i; i++) {
                // The direction flag is compared case-sensitively with "Cr" and "Dr".
                if (adapter.items.get(i).getIsCredit().equals("Cr")) {
                    totalCashin = totalCashin.add(new BigDecimal(adapter.items.get(i).getAmount()));
                }
            }
            map9.setValue(AppUtils2.formatAmountPlain(totalCashin.toString(), this) + " MMK");
            tableKeyValueList2.add(map9);

            PdfDocument2.KeyValue map10 = new PdfDocument2.KeyValue();
            map10.setKey("Total Debit Amount");
            BigDecimal totalCashout = new BigDecimal("0");
            for (int i = 0; adapter.items.size() > i; i++) {
                if (adapter.items.get(i).getIsCredit().equals("Dr")) {
                    totalCashout =totalCashout.add(new BigDecimal(adapter.items.get(i).getAmount()));
                }
            }
            map10.setValue(AppUtils2.formatAmountPlain(totalCashout.toString(), this) + " MMK");
            tableKeyValueList2.add(map10);

            PdfDocument2.KeyValue map11 = new PdfDocument2.KeyValue();
            map11.setKey("Total Transaction Amount");
            BigDecimal totalAmt = new BigDecimal("0");
            // The total adds every amount regardless of direction, so Cr 1000 plus Dr 400 gives
            // 1400, not 600. Rows whose flag is neither "Cr" nor "Dr" count here but in neither
            // credit nor debit.
            for (int i = 0; adapter.items.size() > i; i++) {
                totalAmt = totalAmt.add(new BigDecimal(adapter.items.get(i).getAmount()));
            }
            map11.setValue(AppUtils2.formatAmountPlain(totalAmt.toString(), this) + " MMK");
            tableKeyValueList2.add(map11);

            PdfDocument2.KeyValue map12 = new PdfDocument2.KeyValue();
            map12.setKey("Closing Balance");
            // The closing balance in the summary is the current stored balance, not the last row's
            // balance.
            map12.setValue(AppUtils2.formatAmountPlain(AppPreferences.getInstance().getBalance(this), this) + " MMK");
            tableKeyValueList2.add(map12);

            PdfDocument2.KeyValue map13 = new PdfDocument2.KeyValue();
            map13.setKey("Date & Time");
            SimpleDateFormat format = new SimpleDateFormat("E, dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
            String formattedDateTime = format.format(new Date());
            map13.setValue(formattedDateTime);
            tableKeyValueList2.add(map13);

            PdfDocument2.KeyValue map14 = new PdfDocument2.KeyValue();
            map14.setKey("Total Transactions");
            map14.setValue(adapter.items.size()+"");
            tableKeyValueList2.add(map14);

            pdfDocument1.setAccountDetails(tableKeyValueList1);
            pdfDocument1.setSummaryDetails(tableKeyValueList2);

            ////     Filter Properties
            ArrayList<PdfDocument2.Filter> filterList = new ArrayList<>();
            PdfDocument2.Filter filterMap1 = new PdfDocument2.Filter();
            filterMap1.setName(filterLabel);
            filterMap1.setValue(amountChoice);

            PdfDocument2.Filter filterMap2 = new PdfDocument2.Filter();
            filterMap2.setName(amountLabel);
            filterMap2.setValue(amountValue);

            PdfDocument2.Filter filterMap3 = new PdfDocument2.Filter();
            filterMap3.setName(genderLabel);
            filterMap3.setValue(ageChoice);

            PdfDocument2.Filter filterMap4 = new PdfDocument2.Filter();
            filterMap4.setName(ageLabel);
            filterMap4.setValue(ageValue);

            PdfDocument2.Filter filterMap5 = new PdfDocument2.Filter();
            filterMap5.setName(periodLabel);
            filterMap5.setValue(defaultPeriod);

            filterList.add(filterMap1);
            filterList.add(filterMap2);
            filterList.add(filterMap3);
            filterList.add(filterMap4);
            filterList.add(filterMap5);

            pdfDocument1.setFilters(filterList);

            // Table Header
            ArrayList<String> tableHeaderList = new ArrayList<>();
            // Every header is padded to exactly two line breaks, so all header cells span three
            // lines.
            tableHeaderList.add("Transaction ID" + "\n\n");
            tableHeaderList.add("Mobile Number" + "\n\n");
            tableHeaderList.add("Cash Back" + "\n(MMK)" + "\n");
            tableHeaderList.add("Opening Balance" + "\n(MMK)" + "\n");
            tableHeaderList.add("Credit" + "\n(MMK)" + "\n");
            tableHeaderList.add("Debit" + "\n(MMK)" + "\n");
            tableHeaderList.add("Closing Balance" + "\n(MMK)" + "\n");
            tableHeaderList.add("Date & Time" + "\n\n");


            pdfDocument1.setTableHeaders(tableHeaderList);

            //table Values

            ArrayList<PdfDocument2.TableCell> tableValueList1 = new ArrayList<>();

            for (int y = 0; y < adapter.items.size(); y++) {

                // Set when the destination number of an offer payment has been masked
                boolean isOfferTransaction =false;
                // Promo details are comma-separated offer fields; indexes 13 and 14 hold the sender and receiver numbers

                if (!TextUtils.isEmpty(adapter.items.get(y).getPromoDetails()) && adapter.items.get(y).getPromoDetails().contains("#OK-PMC") && adapter.items.get(y).getPromoDetails().contains(",")) {
                    String[] commentsplit = adapter.items.get(y).getPromoDetails().split(",");
                    String comment = "";
                    // When the details start with the marker, the comment starts empty. Otherwise
                    // field 0 is kept with the marker turned into a space, so "abc#OK-PMC" becomes
                    // "abc ".
                    if(!adapter.items.get(y).getPromoDetails().startsWith("#OK-PMC")){
                        comment = commentsplit[0].replaceAll("#OK-PMC", " ");
                    }
                    if (!TextUtils.isEmpty(commentsplit[0]) && commentsplit.length > 1) {
                        comment = comment + " " + getResources().getString(R.string.promocode_new) + " " + commentsplit[1];
                    }
                    // A full offer parse needs at least 15 fields. Field 2 must not be "true" or
                    // "false" because it goes through Integer.valueOf. Fields 8 and 12 must
                    // contain no "." because they go through parseInt. Fields 9 and 10 also go
                    // through parseInt with no guard, so a non-integer there aborts the whole
                    // export.
                    if (!TextUtils.isEmpty(commentsplit[0]) && commentsplit.length>14 && !TextUtils.isEmpty(commentsplit[2]) && !commentsplit[2].equals("true") && !commentsplit[2].equals("false") && !commentsplit[2].equals("true") && !commentsplit[2].equals("false") && !commentsplit[8].contains(".") && !commentsplit[12].contains(".")) {
                        OfferModel offers = new OfferModel();
                        offers.setPromotionCode(commentsplit[1]);
                        offers.setAmountType(Integer.valueOf(commentsplit[2]));
                        offers.setPaymentType(commentsplit[3]);
                        offers.setValue(commentsplit[4]);
                        offers.setMinimumBalnceAmount(commentsplit[5]);
                        offers.setPromotionType(commentsplit[6]);
                        offers.setBuyingQty(Integer.parseInt(commentsplit[8]));
                        offers.setFreeQty(Integer.parseInt(commentsplit[9]));
                        offers.setProductValidationRuleValue(Integer.parseInt(commentsplit[10]));
                        offers.setCompanyName(commentsplit[7]);
                        offers.setProductName(commentsplit[11]);
                        offers.setPromotionTransactionCount(Integer.parseInt(commentsplit[12]));
                        // The counterparty is whichever of fields 13 and 14 differs from the
                        // user's own number; field 14 wins when both differ. If both equal the
                        // user's number, an empty string goes to splitPhoneNumber.
                        String sender = "";
                        if(!AppPreferences.getInstance().getValue("MOBILENO", "").equalsIgnoreCase(commentsplit[13])){
                            sender = commentsplit[13];
                        }
                        if (!AppPreferences.getInstance().getValue("MOBILENO", "").equalsIgnoreCase(commentsplit[14])) {
                            sender = commentsplit[14];
                        }
                        PhoneNumberFormatter phoneNumberFormatter1 = PhoneNumberFormatter.getInstance();
                        String[] phoneNo1 = phoneNumberFormatter1.splitPhoneNumber(sender);
                        String number1 = phoneNo1[0];
                        String mobile1 = phoneNo1[3];
                        String nu1 = "(" + number1 + ")" + mobile1;
                        offers.setAgentMobileNumber(nu1);
                        // Only debit offer rows with payment type "0" get their destination masked
                        // and written back into the item.
                        if (adapter.items.get(y).getIsCredit().equalsIgnoreCase("Dr") && offers.getPaymentType().equalsIgnoreCase("0")  ) {
                            String beforNumber = adapter.items.get(y).getDestination();
                            // Only destinations longer than 5 characters are masked: "0912345678"
                            // becomes "XXXXXX5678". A shorter one is left as is and
                            // isOfferTransaction stays false, so the number column takes the
                            // normal path.
                            if (beforNumber.length() > 5) {
                                // Mask all but the last four digits
                                String maskedPart = beforNumber.substring(0,beforNumber.length()-4);
                                StringBuilder builder = new StringBuilder();
                                for (int j = 0; j < maskedPart.length(); j++) {
                                    builder.append ("X");
                                }
                                String appendZeros = builder.toString();
                                String lastFourChars = beforNumber.substring(beforNumber.length() - 4);
                                String formattedNumber = appendZeros + lastFourChars;
                                comment = formattedNumber;
                                adapter.items.get(y).setDestination(comment);
                                isOfferTransaction=true;
                            }
                            // The agent number is already in "(a)b" form, so the brackets count as
                            // characters and are masked along with the digits.
                            if(offers.getPromotionTransactionCount()==1) {
                                String benificiaryRecycleNumber = offers.getAgentMobileNumber();
                                if (benificiaryRecycleNumber.length() > 5) {
                                    String maskedPart = benificiaryRecycleNumber.substring(0,benificiaryRecycleNumber.length()-4);
                                    StringBuilder builder = new StringBuilder();
                                    for (int j = 0; j < maskedPart.length(); j++) {
                                        builder.append ("X");
                                    }
                                    String appendZeros = builder.toString();
                                    String lastFourChars = benificiaryRecycleNumber.substring(benificiaryRecycleNumber.length() - 4);
                                    String formattedNumber = appendZeros + lastFourChars;
                                    offers.setAgentMobileNumber(formattedNumber);
                                }

                            }
                        }

                        if (offers.getPromotionTransactionCount() == 1) {
                            if(adapter.items.get(y).getIsCredit().equals("Cr")) {
                                comment = comment + " " + getResources().getString(R.string.sender_acc_number) + " " + offers.getAgentMobileNumber();
                            }else{
                                comment = comment + " " + getResources().getString(R.string.receiver_acc_number) + " " + offers.getAgentMobileNumber();
                            }
                        }
                    }
                    // Both promoDetails and comments of the adapter item are overwritten with the
                    // built text. Every comment-based check later in this loop, and any later
                    // display of the list, sees the rewritten text and not the raw "#OK-PMC"
                    // string.
                    adapter.items.get(y).setPromoDetails(comment);
                    adapter.items.get(y).setComments(comment);
                }
                String transid = adapter.items.get(y).getTransatId();
                // number and mobile are reused from the account-number step above, so they are
                // reset for each row.
                number = "";
                String businessName = "";
                if (adapter.items.get(y).getIsCredit().equals("Cr")) {
                    if (adapter.items.get(y).getSenderBusinessName() != null && !adapter.items.get(y).getSenderBusinessName().equals("")) {
                        businessName = adapter.items.get(y).getSenderBusinessName();
                    }
                } else {
                    if (adapter.items.get(y).getmBusinessName() != null && !adapter.items.get(y).getmBusinessName().equals("")) {
                        businessName = adapter.items.get(y).getmBusinessName();
                    }
                }
                if (adapter.items.get(y).getIsCredit().equals("Cr")) {

                    // On credits only PAYTO rows show a counterpart number, taken from the
                    // operator or else the destination. Other credit rows are masked.
                    if (adapter.items.get(y).getTrnastionType().equals("PAYTO")) {
                        String operator= adapter.items.get(y).getOperator();
                        if(operator.equalsIgnoreCase("")) {
                            operator= adapter.items.get(y).getDestination();
                        }
                        PhoneNumberFormatter phoneNumberFormatter1 = PhoneNumberFormatter.getInstance();
                        String[] phoneNo1 = phoneNumberFormatter1.splitPhoneNumber(operator);

                        // An offer row already holds a masked destination, and that value takes
                        // priority.
                        if(isOfferTransaction){
                            number = adapter.items.get(y).getDestination();
                        }else if(!phoneNo1[3].equals("")){
                            String number1 = phoneNo1[0];
                            mobile = phoneNo1[3];
                             number = "(" + number1 + ")" + mobile;
                        }else{
                            number = "XXXXXXXXXX";
                        }
                    } else {
                        number = "XXXXXXXXXX";
                    }
                } else {
                    // Debit comments tagged "#OK", other than offer or bill ones, are split on "-"
                    // after "--" is collapsed. Field 3 holds the number. Index errors in this
                    // block are caught and leave the number empty.
                    if (adapter.items.get(y).getComments()
                            .replace("~comments~", "").contains("#OK") && !adapter.items.get(y).getComments()
                            .replace("~comments~", "").contains("#OK-PMC") && !adapter.items.get(y).getComments().replace("~comments~", "").contains("#OKBILLPAYMENT")) {
                        String topup = adapter.items.get(y).getComments()
                                .replace("~comments~", "");
                        number = "";
                        topup = topup.replace("--", "-");
                        String[] msg = topup.split("-");

                        try {
                            if (adapter.items.get(y).getComments().contains("TopUpPlan") && adapter.items.get(y).getComments().contains("Overseas")) {
                                // Overseas top-up plans show "(+field 7)field 3", with spaces
                                // removed from field 7.
                                String converter = "(+" + msg[7].replace(" ", "") + ")" + msg[3];
                                number = converter;
                            } else if (msg != null) {
                                if (msg.length > 3) {
                                    number = msg[3];
                                    PhoneNumberFormatter phoneNumberFormatter1 = PhoneNumberFormatter.getInstance();
                                    String[] phoneNo1 = phoneNumberFormatter1.splitPhoneNumber(number);
                                    mobile = phoneNo1[3];
                                    number = "(" + phoneNo1[0] + ")" + mobile;
                                }
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (adapter.items.get(y).getComments()
                            .replace("~comments~", "").contains("#OKBILLPAYMENT")) {
                        String billComments = adapter.items.get(y).getComments()
                                .replace("~comments~", "");
                        billComments = billComments.replace("--", "-");
                        String[] msg = billComments.split("-");

                        String number1 = "";
                        if (msg != null && msg.length > 3) {
                            // With "PayFor", the extracted destination is only logged and the
                            // column is masked. Otherwise the last field, with the label prefixes
                            // and "#" stripped, becomes the number.
                            if(adapter.items.get(y).getComments().contains("PayFor")){
                                number1 = msg[msg.length-4].replace("Destination:","").replace("#","").trim();
                                System.out.println("number : if EB but metertype means and payfor have : " + number1);
                                number = "XXXXXXXXXX";
                            }else{
                                number = msg[msg.length-1].replace("Destination:","").replace("Beneficiary:","").replace("#","").trim();

                            }
                            if(!number.equals("XXXXXXXXXX")){
                                PhoneNumberFormatter phoneNumberFormatter1 = PhoneNumberFormatter.getInstance();
                                String[] phoneNo1 = phoneNumberFormatter1.splitPhoneNumber(number);
                                mobile = phoneNo1[3];
                                number = "(" + phoneNo1[0] + ")" + mobile;
                            }

                        }
                    } else {
                        // Like line 545, this branch reads allTransactions at index y, relying on
                        // that list lining up with adapter.items.
                        String operator= allTransactions.get(y).getOperator();
                        if(operator.equalsIgnoreCase("")) {
                            operator= allTransactions.get(y).getDestination();
                        }
                        PhoneNumberFormatter phoneNumberFormatter1 = PhoneNumberFormatter.getInstance();
                        String[] phoneNo1 = phoneNumberFormatter1.splitPhoneNumber(operator);
                        String number1 = phoneNo1[0];
                        mobile = phoneNo1[3];
                        number = "(" + number1 + ")" + mobile;
                        if(isOfferTransaction){
                            number = adapter.items.get(y).getDestination();
                        }
                        else if (allTransactions.get(y).getComments().toLowerCase().contains("tax code")||
                                allTransactions.get(y).getComments().toLowerCase().contains("corporate-tax")||
                                allTransactions.get(y).getComments().toLowerCase().contains("commercial-tax")) {
                            number = "XXXXXXXXXX";
                        }else if(allTransactions.get(y).getComments().contains("OK Dollar Wallet"))
                        {
                            String cut = "";
                            String phno = "xxxxxxx";
                            try {
                                String cut1 = allTransactions.get(y).getComments().substring(allTransactions.get(y).getComments().lastIndexOf("ProjectId"));
                                String comments = allTransactions.get(y).getComments().replaceAll(cut1, "");

                                int fromindx = comments.indexOf("OK Dollar Wallet Number");

                                if(comments.toLowerCase().contains("mab")) {
                                    int toindx = comments.lastIndexOf("Account Number");
                                    cut = comments.substring(fromindx, toindx);
                                    cut1 = comments.replace(cut, "");
                                    phno = cut1.split(":")[1];
                                }else {
                                    int toindx = comments.lastIndexOf("Wallet Number");
                                    cut = comments.substring(fromindx, toindx);
                                    cut1 = comments.replace(cut, "");
                                    phno = cut1.split(":")[1];
                                }

                            }catch(Exception e){
                                e.printStackTrace();
                            }
                            // One leading zero is dropped before the prefix is added, so
                            // "0912345678" becomes "0095912345678".
                            if (phno.startsWith("0")) {
                                phno = phno.substring(1);
                            }
                            phno = "0095" + phno;

                            PhoneNumberFormatter phoneNumberFormatter2 = PhoneNumberFormatter.getInstance();
                            String[] phoneNo2 = phoneNumberFormatter2.splitPhoneNumber(phno);
                            String mobilenumber1 = "(" + phoneNo2[0] + ")" + phoneNo2[3];
                            number = mobilenumber1;
                        }
                    }
                }
                // This runs after every branch above and overrides the number for deposit, bank
                // and withdrawal comments. The broader "deposit" and "withdraw" terms already
                // match the commission and amount variants. The text comes from allTransactions,
                // not adapter.items.
                if (allTransactions.get(y).getComments().toLowerCase().contains("deposit".toLowerCase())||
                        allTransactions.get(y).getComments().toLowerCase().contains("withdrawal commission")||
                        allTransactions.get(y).getComments().toLowerCase().contains("deposit commission")||
                        allTransactions.get(y).getComments().toLowerCase().contains("#bank transfer from")||
                        allTransactions.get(y).getComments().toLowerCase().contains("Landline Bill payment".toLowerCase())||
                        allTransactions.get(y).getComments().toLowerCase().contains("Bank To Wallet".toLowerCase())||
                        allTransactions.get(y).getComments().toLowerCase().contains("Payment for SolarHome".toLowerCase())||
                        allTransactions.get(y).getComments().toLowerCase().contains("send money to bank".toLowerCase())||
                        allTransactions.get(y).getComments().toLowerCase().contains("deposit amount".toLowerCase())||
                        allTransactions.get(y).getComments().toLowerCase().contains("upi".toLowerCase())||
                        allTransactions.get(y).getComments().toLowerCase().contains("bank to wallet".toLowerCase())||
                        allTransactions.get(y).getComments().toLowerCase().contains("withdraw".toLowerCase())) {
                    number = "XXXXXXXXXXX";
                }


                String Cashback_amount = "";
                if (adapter.items.get(y).getReceivedKickback() != null
                        && !adapter.items.get(y).getReceivedKickback()
                        .equals("")) {
                    Cashback_amount = "" + AppUtils2.formatAmountPlain(adapter.items.get(y).getReceivedKickback(), this);
                } else {
                    Cashback_amount = "0";
                }


                String walletBalance = "" + AppUtils2.formatAmountPlain(adapter.items.get(y).getmWalletbalance().trim(), this);
                format = new SimpleDateFormat("E, dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
                formattedDateTime = format.format(adapter.items.get(y).getmTranscationDate());


                BigDecimal wallet= new BigDecimal("0");
                if (!adapter.items.get(y).getmWalletbalance().equals("")) {
                    wallet = new BigDecimal(adapter.items.get(y).getmWalletbalance());
                }
                 String openingBalance = "";
                // The opening balance is rebuilt from the row's own wallet balance. For a credit
                // with no cashback it is wallet minus amount: wallet 5000 and amount 1000 give
                // 4000. For a credit with cashback it is the wallet balance itself, or the
                // cashback alone when the balance is empty. The cashback getter must not return
                // null on Cr rows, since it is dereferenced here without a check.
                if (adapter.items.get(y).getIsCredit().equals("Cr")) {
                    Double ofersamt = Double.parseDouble((adapter.items.get(y).getReceivedKickback().equals("")) ? "0" :adapter.items.get(y).getReceivedKickback());
                    if (ofersamt != 0) {
                        Double openingBal = Double.parseDouble(adapter.items.get(y).getAmount());
                        double opbal;
                        if (adapter.items.get(y) != null && adapter.items.get(y).getmWalletbalance() != null && !adapter.items.get(y).getmWalletbalance().equals("")) {
                            opbal = Double.parseDouble(adapter.items.get(y).getmWalletbalance());
                        } else if (adapter.items.get(y) != null && adapter.items.get(y).getmWalletbalance() != null && adapter.items.get(y).getmWalletbalance().equals("")) {
                            opbal = Double.parseDouble((adapter.items.get(y).getmWalletbalance().equals("")) ? "0" :adapter.items.get(y).getmWalletbalance());
                            opbal = opbal + Double.parseDouble(adapter.items.get(y).getReceivedKickback());
                        } else {
                            opbal = Double.parseDouble((adapter.items.get(y).getmWalletbalance().equals("")) ? "0" :adapter.items.get(y).getmWalletbalance());
                            opbal = opbal + Double.parseDouble(adapter.items.get(y).getReceivedKickback());
                        }
                        openingBalance = "" + AppUtils2.formatAmountPlain(String.valueOf(opbal), this);
                    }
                    else {
                        BigDecimal bplus = wallet;
                        BigDecimal openingBal =new BigDecimal(adapter.items.get(y).getAmount()) ;
                        BigDecimal opbal = bplus.subtract(openingBal);
                        openingBalance = "" + AppUtils2.formatAmountPlain(opbal.toString(), this) ;

                    }

                }

                else {
                    // Debit opening balance is wallet plus amount minus cashback: wallet 3000,
                    // amount 500 and cashback 50 give 3450.
                    BigDecimal bplus = wallet;
                    BigDecimal openingBal = new BigDecimal(adapter.items.get(y).getAmount());
                    BigDecimal opbal = bplus.add(openingBal);
                    Double oferAmt = 0.0;
                    if (adapter.items.get(y).getReceivedKickback() == null) {
                        oferAmt = 0.0;
                    } else {
                        if (adapter.items.get(y).getReceivedKickback().equals("")) {
                            oferAmt = 0.0;
                        } else {
                            oferAmt = Double.valueOf(adapter.items.get(y).getReceivedKickback());
                        }
                    }
                    // new BigDecimal(double) keeps the exact binary value of the double. A
                    // cashback such as 50.0 stays exact, but 0.1 becomes a long binary expansion
                    // before formatting.
                    opbal = opbal.subtract(new BigDecimal (oferAmt ));
                    openingBalance = "" + AppUtils2.formatAmountPlain(opbal.toString(), this);
                }
                // When the wallet balance is empty, a closing balance is derived only if the
                // cashback text equals the amount printed as a double. For amount "100", did is
                // 100.0, so the cashback must read "100.0"; "100" does not match and the closing
                // balance stays 0.
                double closingBalance = 0;
                if (!adapter.items.get(y).getmWalletbalance().equals("")) {
                     closingBalance = Double.parseDouble(adapter.items.get(y).getmWalletbalance());
                } else {
                    Double did = Double.parseDouble(adapter.items.get(y).getAmount());
                    int nextIndex = y + 1;
                    if (adapter.items.get(y).getReceivedKickback().equals(String.valueOf(did))) {
                        if (adapter.items.size() > nextIndex && adapter.items.get(nextIndex) != null && adapter.items.get(nextIndex).getmWalletbalance() != null && !adapter.items.get(nextIndex).getmWalletbalance().equals("")) {
                            closingBalance =  did + Double.parseDouble(adapter.items.get(nextIndex).getmWalletbalance());
                        } else if (adapter.items.size() > nextIndex && adapter.items.get(nextIndex) != null && adapter.items.get(nextIndex).getmWalletbalance() != null && adapter.items.get(nextIndex).getmWalletbalance().equals("")) {
                            closingBalance = Double.parseDouble((adapter.items.get(nextIndex).getmWalletbalance().equals("")) ? "0" : adapter.items.get(nextIndex).getmWalletbalance());
                            closingBalance = closingBalance + Double.parseDouble(adapter.items.get(nextIndex).getReceivedKickback());
                        } else {
                            closingBalance = Double.parseDouble((adapter.items.get(y).getmWalletbalance().equals("")) ? "0" : adapter.items.get(y).getmWalletbalance());
                            closingBalance = closingBalance + Double.parseDouble(adapter.items.get(y).getReceivedKickback());
                        }

                    }
                }
                String closingBalnce = "" + AppUtils2.formatAmountPlain(String.valueOf(closingBalance), this);
                // Credit shows "0" for debit rows and for credits with an empty destination. Debit
                // shows "-" for every non-debit row.
                String credit = "0";
                if (adapter.items.get(y).getIsCredit().equals("Cr")) {
                    if(adapter.items.get(y).getDestination().equals(""))
                    {
                        credit="0";
                    }
                    else {
                        BigDecimal cr = new BigDecimal(adapter.items.get(y).getAmount());
                         credit = "" + AppUtils2.formatAmountPlain(String.valueOf(cr), this);
                    }

                }
                String debit = "-";
                if (adapter.items.get(y).getIsCredit().equals("Dr")) {
                    BigDecimal dbit=new BigDecimal(adapter.items.get(y).getAmount());
                    debit = "" + AppUtils2.formatAmountPlain(dbit.toString(), this);
                }



                String remarksLabel = getLocalizedText(R.string.remarks) + ": ";
                String remarks;
                if (adapter.items.get(y).getComments()
                        .replace("~comments~", "").contains("#OKBILLPAYMENT")) {
                    String comments = adapter.items.get(y).getComments()
                            .replace("~comments~", "");
                    comments = comments.replace("--", "-");
                    String[] msg = comments.split("-");
                    String billComments = AppUtils2.parseBillPaymentComment(adapter.items.get(y).getComments());

                    remarks = billComments;

                    // Meter-type bill comments must split into at least seven ":" parts, or
                    // setreplace[6] throws and aborts the export. dueDate is an instance field, so
                    // the value set here carries over to later rows.
                    if (transactions.get(y).getComments().toLowerCase().contains("metertype"))
                    {
                        String[] setreplace = transactions.get(y).getComments().split(":");
                        String setreplace1 = setreplace[2].replace("-Destination", "").trim();
                        String setreplace2 = setreplace[6].replace("- Due Date", "");

                        String data = transactions.get(y).getComments();

                        data = decodeValue(data).trim();

                        parseBillDetails(data,msg);
                        String date = DateFormatter.getInstance().formatDate(dueDate,DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY,DateFormatter.DateFormatType.OUTPUT_DAY_DATE);


                        dueDate = date;

                    }else{

                        comments = adapter.items.get(y).getComments()
                                .replace("~comments~", "");
                        comments = comments.replace("--", "-");
                        // The non-meter bill branch needs at least three "-" fields.
                        msg = comments.split("-");
                        String billIdAndName = msg[1]+"  "+ msg[2];
                    }



                } else if (adapter.items.get(y).getComments().replace("~comments~", "").contains("#OK") && !adapter.items.get(y).getComments().replace("~comments~", "").contains("#OKBILLPAYMENT")) {
                    String topup = adapter.items.get(y).getComments()
                            .replace("~comments~", "");
                    topup = topup.replace("--", "-");
                    String[] msg = topup.split("-");
                    if (msg != null) {
                        if (msg.length > 4) {
                            Log.e("topup", msg[4] + "-" + msg[3] + " " + msg[2] + " " + msg[1]);
                            // Top-up remarks need more than 4 fields. A field 3 starting with "0"
                            // shows field 4 alone; otherwise fields 4, 3, 2 and 1 are joined.
                            if (msg[3].startsWith("0")) {

                                remarks = msg[4];
                            } else {

                                remarks = msg[4] + "-" + msg[3] + " " + msg[2] + " " + msg[1];

                                // Overseas top-ups with more than 9 fields replace the remarks
                                // with the localized label, field 5 formatted as an amount, and
                                // field 8. DataPlan also adds field 9 when there are more than 10
                                // fields.
                                if (msg.length > 9 && adapter.items.get(y).getComments().toLowerCase().contains("overseas")) {
                                    if (msg[5] != null) {

                                        SpannableString content = SpannableString.valueOf("");
                                        if (!msg[5].isEmpty()) {
                                            content = AppUtils2.formatAmountPlain(msg[5], this);
                                        }
                                        if(msg[4].equalsIgnoreCase("DataPlan")){
                                            String date = "";
                                            if(msg.length>10){
                                                date = msg[9]+" - ";
                                            }
                                            remarks = getResources().getString(R.string.overseas_dataplan) + " - " + date + content + " " + msg[8];
                                        }else {
                                            remarks = getResources().getString(R.string.overseas_talktime) + " - " + content + " " + msg[8];
                                        }

                                    }
                                }
                            }
                        } else {
                            if (adapter.items.get(y).getComments().contains("redeempoint")) {
                                remarks = getLocalizedText(R.string.redeem_points);
                            } else {
                                remarks = adapter.items.get(y).getComments()
                                        .replace("~comments~", "");
                            }


                        }
                    } else {
                        remarks = adapter.items.get(y).getComments()
                                .replace("~comments~", "");
                    }

                } else if (adapter.items.get(y).getComments().contains("AirTime Offer")) {
                    remarks = adapter.items.get(y).getComments().replace("-na", "");
                    remarks = remarks.replace("#", "");
                } else {
                    if (adapter.items.get(y).getComments().replace("~comments~", "").contains("SEND MONEY TO BANK")) {
                        String ds =  adapter.items.get(y).getComments().replace("~comments~", "").replace("--", "-");
                        // The comment must have text after the marker: split drops a trailing
                        // empty part, so strMsg[1] would throw.
                        String[] strMsg = ds.split("SEND MONEY TO BANK");
                        remarks = "SEND MONEY TO BANK" + strMsg[1];
                        remarks=AppUtils2.cleanTransactionComment(remarks);
                    } else {
                        remarks = AppUtils2.cleanTransactionComment(adapter.items.get(y).getComments()
                                .replace("~comments~", ""));
                    }
                    // When the cleaned comment is empty, the "Remarks:" label is replaced by
                    // spaces so no label shows.
                    if (AppUtils2.cleanTransactionComment(adapter.items.get(y).getComments()
                            .replace("~comments~", "")).equals("")) {
                        remarksLabel = "            ";
                    }
                }
                // These final keyword checks mask the number whatever any earlier branch produced.
                // Note the masks here are 11 X characters, while the earlier ones are 10.
                if (adapter.items.get(y).getComments().toLowerCase().contains("solarhome"))
                    number = "XXXXXXXXXXX";
                if (adapter.items.get(y).getComments().toLowerCase().contains("landline"))
                    number = "XXXXXXXXXXX";
                if (adapter.items.get(y).getComments().toLowerCase().contains("post-paid") || adapter.items.get(y).getComments().toLowerCase().contains("post paid"))
                    number = "XXXXXXXXXXX";
                if (adapter.items.get(y).getComments().toLowerCase().contains("airtime"))
                    number = "XXXXXXXXXXX";

                // Cells must follow the header order. The remarks cell is a ninth cell with no
                // header entry and must stay last.
                ArrayList<PdfDocument2.TableCell> rowCells = new ArrayList<>();

                PdfDocument2.TableCell map_transid = new PdfDocument2.TableCell();
                map_transid.setText(transid);
                rowCells.add(map_transid);

                PdfDocument2.TableCell map_mobnumber = new PdfDocument2.TableCell();
                map_mobnumber.setText(number);
                rowCells.add(map_mobnumber);

                PdfDocument2.TableCell map_totalCashback = new PdfDocument2.TableCell();
                map_totalCashback.setText(Cashback_amount);
                rowCells.add(map_totalCashback);

                PdfDocument2.TableCell map_openingbal = new PdfDocument2.TableCell();
                map_openingbal.setText(openingBalance);
                rowCells.add(map_openingbal);

                PdfDocument2.TableCell map_credit = new PdfDocument2.TableCell();
                map_credit.setText(credit);
                rowCells.add(map_credit);

                PdfDocument2.TableCell map_debit = new PdfDocument2.TableCell();
                map_debit.setText(debit);
                rowCells.add(map_debit);

                PdfDocument2.TableCell map_closingbal = new PdfDocument2.TableCell();
                map_closingbal.setText(closingBalnce);
                rowCells.add(map_closingbal);

                PdfDocument2.TableCell map_datetime = new PdfDocument2.TableCell();
                map_datetime.setText(formattedDateTime);
                rowCells.add(map_datetime);

                PdfDocument2.TableCell map_remarks = new PdfDocument2.TableCell();
                map_remarks.setText(AppUtils2.translateComma(remarksLabel + remarks));
                rowCells.add(map_remarks);

                PdfDocument2.TableCell tableRow = new PdfDocument2.TableCell();
                tableRow.setCells(rowCells);
                tableValueList1.add(tableRow);

            }


            pdfDocument1.setTableRows(tableValueList1);

            System.out.println("overAllPdfList:c" + adapter.items.size() + "::tableValueList::" + tableValueList1.size());
            overAllPdfList.add(pdfDocument1);
            System.out.println("overAllPdfList:" + overAllPdfList.size());

            PdfLayoutBuilder pdfLayoutBuilder = new PdfLayoutBuilder(this);
            pdfLayoutBuilder.generatePdf(exportFile.getPath(), overAllPdfList, this, new PdfGenerator2.PdfCallback() {
                @Override
                public void pdfGenerationSuccess(File file) {
                    Toast.makeText(NewTransationDitails.this, "PDF Created", Toast.LENGTH_SHORT).show();
                    // After the PDF succeeds, any CSV export file is removed before the PDF is
                    // shared. csvFile must be non-null here.
                    if (csvFile.exists()) {
                        csvFile.delete();
                    }
                    shareReport(file.getAbsolutePath(), "PDF");
                }

                @Override
                public void pdfGenerationFailure(Exception e) {
                    Toast.makeText(NewTransationDitails.this, "PDF NOT Created", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // getStackTrace() prints the array reference, not the trace; the next line prints the
            // full trace.
            System.out.println("alltrand:pdf:" + e.getStackTrace());
            e.printStackTrace();
        }
    }


}
