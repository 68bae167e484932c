package com.melvivia.digitalkyats.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.OfferModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.DbHelper;
import garteto.PhoneNumberFormatter;
import garteto.ReportCallback;
import garteto.TransactionAdapter;

/**
 * Transaction history screen. It also writes the CSV statement export.
 */
public class NewTransationDitails extends BaseActivity implements TransactionAdapter.Listener, ReportCallback {

    /**
     * Holds rows in database order. The CSV export reads it by the same index as the exported
     * list.
     */
    public ArrayList<TransationModel> allTransactions = new ArrayList<>();
    public LinearLayout container;
    public ArrayList<TransationModel> transactions;
    public int filterMode = 0;
    public CustomEdittext primaryInput;
    public CustomEdittext endDateInput;
    public ImageView filterIcon2;
    public ImageView clearIcon2;
    String amountQuery = "";
    String dateQuery = "";
    String destinationQuery = "";
    TransactionAdapter adapter;
    /**
     * Placeholders shown in the electricity bill description until the parsed bill details replace
     * them.
     */
    String billAddress = "xxxxxxxx";
    String dueDate = "xxxxxxxx";
    String billMonth = "xxxxxxx";
    String billSuffix = "xxxxxxxx";
    private boolean isRefreshing = false;
    private ArrayList<TransationModel> backupTransactions;
    PopupWindow filterPopup;

    private void writeCsvFile(String[] columnNames, ArrayList<TransationModel> activityList, File reportFile) {
        try {
            OutputStream outputStream;
            OutputStreamWriter streamWriter;
            PrintWriter csvWriter;
            // This keeps a reference to the list being exported. Rows edited below, such as masked
            // destinations and rewritten comments, are the same objects.
            backupTransactions = activityList;
            double totalAmount = 0, discountTotal = 0, totalDr = 0, totalCr = 0;
            outputStream = new FileOutputStream(reportFile);
            // These three bytes are the UTF-8 byte order mark. They are written before the writer
            // is wrapped so that spreadsheet apps open the file as UTF-8. They must come before
            // any text.
            outputStream.write(0xEF);
            outputStream.write(0xBB);
            outputStream.write(0xBF);
            streamWriter = new OutputStreamWriter(outputStream, "UTF-8");
            csvWriter = new PrintWriter(streamWriter);
            // Every header cell is followed by a comma, and every data row also ends with one. The
            // trailing empty column is part of the layout.
            for (int i = 0; i < columnNames.length; i++) {
                csvWriter.append(columnNames[i]);
                csvWriter.append(",");
            }
            csvWriter.append("\n");

            for (int i = 0; i < activityList.size(); i++) {
                boolean isOverseas = false;

                if (!TextUtils.isEmpty(activityList.get(i).getPromoDetails())
                        && activityList.get(i).getPromoDetails().contains("#OK-PMC")) {
                    if (activityList.get(i).getPromoDetails().contains(",")) {
                        String[] promoDetailsArray = activityList.get(i).getPromoDetails().split(",");
                        String promoMsg = "";
                        if (!activityList.get(i).getPromoDetails().startsWith("#OK-PMC")) {
                            promoMsg = promoMsg + promoDetailsArray[0].replaceAll("#OK-PMC", " ");
                        }
                        if (!TextUtils.isEmpty(promoDetailsArray[0]) && promoDetailsArray.length > 1) {
                            promoMsg = promoMsg + " " + getResources().getString(R.string.promocode_new) + " " + promoDetailsArray[1];
                        }
                        if (!TextUtils.isEmpty(promoDetailsArray[0])) {
                            if (!TextUtils.isEmpty(promoDetailsArray[2])) {
                                if (!promoDetailsArray[2].equals("true") && !promoDetailsArray[2].equals("false")) {

                                    // The offer is built only when there are more than 14 fields
                                    // and fields 8 and 12 have no decimal point. Fields 2, 8, 9,
                                    // 10 and 12 are parsed as integers.
                                    if (promoDetailsArray.length <= 14 || promoDetailsArray[2].equals("true")
                                            || promoDetailsArray[2].equals("false")
                                            || promoDetailsArray[8].contains(".")
                                            || promoDetailsArray[12].contains(".")) { } else {
                                        OfferModel offerModel = new OfferModel();

                                        offerModel.setPromotionCode(promoDetailsArray[1]);
                                        offerModel.setAmountType(Integer.valueOf(promoDetailsArray[2]));
                                        offerModel.setPaymentType(promoDetailsArray[3]);
                                        offerModel.setValue(promoDetailsArray[4]);
                                        offerModel.setMinimumBalnceAmount(promoDetailsArray[5]);
                                        offerModel.setPromotionType(promoDetailsArray[6]);
                                        offerModel.setBuyingQty(Integer.parseInt(promoDetailsArray[8]));
                                        offerModel.setFreeQty(Integer.parseInt(promoDetailsArray[9]));
                                        offerModel.setProductValidationRuleValue(Integer.parseInt(promoDetailsArray[10]));
                                        offerModel.setCompanyName(promoDetailsArray[7]);
                                        offerModel.setProductName(promoDetailsArray[11]);
                                        offerModel.setPromotionTransactionCount(Integer.parseInt(promoDetailsArray[12]));
                                        String toAgentNumber = "";
                                        // The agent number is whichever of fields 13 and 14 is not
                                        // the user's own MOBILENO. If both differ, field 14 wins.
                                        // If both match, the number stays empty.
                                        if (!AppPreferences.getInstance().getValue("MOBILENO", "").equalsIgnoreCase(promoDetailsArray[13])) {
                                            toAgentNumber = promoDetailsArray[13];
                                        }
                                        if (!AppPreferences.getInstance().getValue("MOBILENO", "").equalsIgnoreCase(promoDetailsArray[14])) {
                                            toAgentNumber = promoDetailsArray[14];
                                        }
                                        String[] agentMobilArray = PhoneNumberFormatter.getInstance()
                                                .splitPhoneNumber(toAgentNumber);
                                        // Built from elements 0 and 3 of the split number as
                                        // "(part0)part3".
                                        String combineMobile = "(" + agentMobilArray[0].concat(")").concat(agentMobilArray[3]);
                                        offerModel.setAgentMobileNumber(combineMobile);

                                        if (activityList.get(i).getIsCredit().equalsIgnoreCase("Dr")) {
                                            //set destination
                                            if (offerModel.getPaymentType().equalsIgnoreCase("0")) {
                                                String destination = activityList.get(i).getDestination();
                                                // Destinations longer than 5 characters keep only
                                                // their last 4 characters. For example, "0912345678"
                                                // becomes "XXXXXX5678". This replaces promoMsg, so
                                                // the promotion-code text built above is dropped. It
                                                // also sets isOverseas, which makes later columns
                                                // print this masked value directly.
                                                if (destination.length() > 5) {
                                                    isOverseas = true;
                                                    String hiddenPart = destination.substring(0, destination.length() - 4);
                                                    String hashedChars = "";
                                                    for (int t = 0; t < hiddenPart.length(); t++) {
                                                        hashedChars = hashedChars + "X";
                                                    }
                                                    promoMsg = hashedChars + destination
                                                            .substring(destination.length() - 4, destination.length());
                                                    activityList.get(i).setDestination(promoMsg);
                                                }

                                                // The agent number is masked the same way only for a
                                                // single-transaction promotion in this debit,
                                                // payment-type-0 branch.
                                                if (offerModel.getPromotionTransactionCount() == 1) {
                                                    String destination1 = offerModel.getAgentMobileNumber();
                                                    if (destination1.length() > 5) {
                                                        String hiddenPart1 = destination1.substring(0, destination1.length() - 4);
                                                        StringBuilder hashedChars1 = new StringBuilder();
                                                        for (int t = 0; t < hiddenPart1.length(); t++) {
                                                            hashedChars1.append("X");
                                                        }
                                                        offerModel.setAgentMobileNumber(hashedChars1 + destination1
                                                                .substring(destination1.length() - 4, destination1.length()));
                                                    }
                                                }
                                            }
                                        }

                                        if (offerModel.getPromotionTransactionCount() == 1) {
                                            if (activityList.get(i).getIsCredit().equals("Cr")) {
                                                promoMsg = promoMsg + " " + getResources().getString(R.string.sender_acc_number)
                                                        + " " + offerModel.getAgentMobileNumber();
                                            } else {
                                                promoMsg = promoMsg + " " + getResources().getString(R.string.receiver_acc_number)
                                                        + " " + offerModel.getAgentMobileNumber();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // This runs for any "#OK-PMC" detail that contains a comma, even when no
                        // offer was parsed. Both the promo details and the comments on the row
                        // object are overwritten with promoMsg. Later columns read those changed
                        // comments.
                        activityList.get(i).setPromoDetails(promoMsg);
                        activityList.get(i).setComments(promoMsg);
                    }
                }
                csvWriter.append(activityList.get(i).getTransatId());
                csvWriter.append(",");
                if (activityList.get(i).getAmount().isEmpty()) {
                    csvWriter.append(activityList.get(i).getAmount());
                } else {
                    // new BigDecimal(double) prints the exact binary value. 1500 prints as "1500",
                    // but 0.1 prints as a long expansion starting "0.1000000000000000055". An
                    // empty amount is written as an empty field.
                    csvWriter.append(String.valueOf(new BigDecimal(Double.parseDouble(activityList.get(i).getAmount()))));
                }

                // An unparsable amount is skipped in the total and only logged.
                try {
                    totalAmount += Double.parseDouble(activityList.get(i).getAmount());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                csvWriter.append(",");
                // The sender column is always the user's own MOBILENO, formatted from parts 0 and
                // 3 of the split number.
                String[] remarkssenderNo = PhoneNumberFormatter.getInstance().splitPhoneNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
                csvWriter.append("(" + remarkssenderNo[0] + ")" + remarkssenderNo[3]);

                csvWriter.append(",");
                if (activityList.get(i).getIsCredit().equals("Cr")) {
                    if (activityList.get(i).getComments().contains("#Refund-")) {
                        csvWriter.append("XXXXXXXXXX");
                    } else if (!activityList.get(i).getTrnastionType().equals("PAYTO")) {
                        // The tax checks read allTransactions by position i. reloadTransactions
                        // fills allTransactions in database order and sorts only transactions, so
                        // the two lists line up only when the exported list is in that same order.
                        if (allTransactions.get(i).getComments().toLowerCase().contains("tax code")
                                || allTransactions.get(i).getComments().toLowerCase().contains("corporate-tax")
                                || allTransactions.get(i).getComments().toLowerCase().contains("commercial-tax")) {
                            String[] displayDestination = PhoneNumberFormatter.getInstance().splitPhoneNumber(allTransactions.get(i).getDestination());
                            csvWriter.append("(" + displayDestination[0] + ")" + displayDestination[3]);
                        } else {
                            csvWriter.append("XXXXXXXXXX");
                        }
                    } else {
                        if (isOverseas) {
                            csvWriter.append(activityList.get(i).getDestination());
                        } else {
                            if (activityList.get(i).getDestination().isEmpty()
                                    && activityList.get(i).getOperator() != null && !activityList.get(i).getOperator().isEmpty()) {
                                String[] remarksOperator = PhoneNumberFormatter.getInstance().splitPhoneNumber(activityList.get(i).getOperator());
                                csvWriter.append("(" + remarksOperator[0] + ")" + remarksOperator[3]);
                            } else {
                                String[] remarksDestination = PhoneNumberFormatter.getInstance().splitPhoneNumber(activityList.get(i).getDestination());
                                csvWriter.append("(" + remarksDestination[0] + ")" + remarksDestination[3]);
                            }
                        }
                    }
                } else {
                    // Markers are matched after "~comments~" is stripped. Bill payments and
                    // TopUpPlan rows show the user's own number, and other #OK top-ups show the
                    // mask.
                    if (!activityList
                            .get(i).getComments().replace("~comments~", "")
                            .contains("#OK-PMC")
                            && (activityList
                            .get(i).getComments().replace("~comments~", "")
                            .contains("#OK") || activityList.get(i).getComments().replace("~comments~", "").contains("#OKBILLPAYMENT"))) {
                        if (activityList.get(i).getComments().replace("~comments~", "").contains("#OKBILLPAYMENT") || activityList.get(i).getComments().replace("~comments~", "").contains("TopUpPlan")) {
                            String[] remarksDestination = PhoneNumberFormatter.getInstance().splitPhoneNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
                            csvWriter.append("(" + remarksDestination[0] + ")" + remarksDestination[3]);
                        } else {
                            csvWriter.append("XXXXXXXXXX");
                        }

                    } else if (activityList.get(i).getComments().contains("OK Dollar Wallet")) {
                        String[] remarksDestination = PhoneNumberFormatter.getInstance().splitPhoneNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
                        csvWriter.append("(" + remarksDestination[0] + ")" + remarksDestination[3]);
                    } else if (activityList.get(i).getComments().contains("Bank To Wallet")) {
                        csvWriter.append("xxxxxxx");
                    } else {
                        String[] remarksDestination = PhoneNumberFormatter.getInstance().splitPhoneNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
                        csvWriter.append("(" + remarksDestination[0] + ")" + remarksDestination[3]);
                    }
                }

                csvWriter.append(",");
                String remarks;
                if (activityList.get(i).getIsCredit().equals("Cr")) {

                    if (allTransactions.get(i).getComments().toLowerCase().contains("tax code")
                            || allTransactions.get(i).getComments().toLowerCase().contains("corporate-tax")
                            || allTransactions.get(i).getComments().toLowerCase().contains("commercial-tax")) {
                        remarks = "XXXXXXXXXX";
                    } else {
                        String[] mobileRemarks = PhoneNumberFormatter.getInstance().splitPhoneNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
                        remarks = "(" + mobileRemarks[0] + ")" + mobileRemarks[3];
                    }
                } else {
                    if (!activityList.get(i).getComments().replace("~comments~", "").contains("#OK-PMC")
                            && activityList.get(i).getComments().replace("~comments~", "").contains("#OK")
                            && !activityList.get(i).getComments().replace("~comments~", "").contains("#OKBILLPAYMENT")) {
                        if (activityList.get(i).getComments().replace("~comments~", "").contains("#OKBILLPAYMENT")) {
                            remarks = "XXXXXXXXXX";
                        } else {
                            remarks = "";
                            // Doubled dashes are collapsed before splitting, so "a--b-c" gives [a,
                            // b, c]. Index 3 holds the number and index 7 the overseas prefix. A
                            // short array is caught and leaves remarks empty.
                            String[] mobileRemarks = activityList.get(i).getComments().replace("~comments~", "").replace("--", "-").split("-");
                            try {
                                if (allTransactions.get(i).getComments().contains("TopUpPlan") && allTransactions.get(i).getComments().contains("Overseas")) {
                                    String mobileNo = "(+" + mobileRemarks[7].replace(" ", "") + ")" + mobileRemarks[3];
                                    remarks = mobileNo;
                                } else {
                                    if (mobileRemarks != null && mobileRemarks.length > 3) {
                                        remarks = mobileRemarks[3];
                                        // Non-overseas #OK remarks get a fixed "(+95)" prefix in
                                        // front of field 3.
                                        String mobileprefix = "(+95" + ")";
                                        remarks = mobileprefix + remarks;
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (activityList
                            .get(i).getComments().replace("~comments~", "")
                            .contains("#OKBILLPAYMENT")) {
                        PhoneNumberFormatter.getInstance().splitPhoneNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
                        remarks = "XXXXXXXXXX";
                    } else {
                        // An empty operator falls back to the destination.
                        String operator = activityList.get(i).getOperator().equalsIgnoreCase("")
                                ? activityList.get(i).getDestination() : activityList.get(i).getOperator();
                        String[] remarksOperator = PhoneNumberFormatter.getInstance().splitPhoneNumber(operator);

                        if (isOverseas) {
                            remarks = activityList.get(i).getDestination();
                        } else {
                            if (allTransactions.get(i).getComments().toLowerCase().contains("tax code")
                                    || allTransactions.get(i).getComments().toLowerCase().contains("corporate-tax")
                                    || allTransactions.get(i).getComments().toLowerCase().contains("commercial-tax")) {
                                remarks = "XXXXXXXXXX";

                            } else {
                                if (allTransactions.get(i).getComments().contains("OK Dollar Wallet")) {
                                    remarks = "XXXXXXXXXX";
                                } else {
                                    remarks = "(" + remarksOperator[0] + ")" + remarksOperator[3];
                                }
                            }
                        }
                    }
                }

                // Applied after every branch above, so a wallet transaction always shows the mask
                // in the remarks column.
                if (AppUtils2.isWalletTransaction(allTransactions.get(i).getComments())) {
                    remarks = "XXXXXXXXXX";
                }
                csvWriter.append(remarks);
                csvWriter.append(",");
                // Only an exact "Cr" is labelled Credit. Any other value, including an empty one,
                // is written as Debit.
                csvWriter.append(activityList.get(i).getIsCredit().equals("Cr") ? "Credit" : "Debit");
                csvWriter.append(",");

                // The business name is wrapped in quotes so any comma inside it stays in one CSV
                // field. Debit names also have their commas removed.
                try {
                    if (activityList.get(i).getIsCredit().equals("Cr")) {
                        if (activityList.get(i).getSenderBusinessName().contains("OKNAME")) {
                            csvWriter.append("-");
                        } else if (activityList.get(i).getTrnastionType().contains("PAYWITHOUT ID")) {
                            csvWriter.append("-");
                        } else if (!activityList.get(i).getSenderBusinessName().equals("")) {
                            csvWriter.append("\"" + activityList.get(i).getSenderBusinessName() + "\"");
                        } else {
                            csvWriter.append("-");
                        }
                    } else {
                        if (!activityList.get(i).getmBusinessName().isEmpty()) {
                            if (!activityList.get(i).getmBusinessName().equals("")) {
                                csvWriter.append("\"" + activityList.get(i).getmBusinessName().replace(",", "") + "\"");
                            } else {
                                csvWriter.append("-");
                            }
                        } else {
                            csvWriter.append("-");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                csvWriter.append(",");
                try {
                    csvWriter.append(activityList.get(i).getAccountType());
                } catch (Exception e) {
                    e.printStackTrace();
                    csvWriter.append("xxxxxxxx");
                }
                csvWriter.append(",");

                // Display statement for refund transaction.
                if (activityList.get(i).getComments().contains("#Refund-")) {

                    // "#Refund-x-y" splits to ["#Refund", "x", "y"] and is written as "REFUND-y".
                    // With fewer parts it is written as plain "REFUND".
                    String[] refundRemarks = activityList.get(i).getComments().split("-");
                    if (refundRemarks != null) {
                        if (refundRemarks.length > 2) {
                            csvWriter.append("REFUND-" + refundRemarks[2]);
                        } else {
                            csvWriter.append("REFUND");
                        }
                    } else {
                        csvWriter.append("REFUND");
                    }
                } else if (activityList.get(i).getComments().contains("AirTime")) {
                    csvWriter.append("AIRTIME-TOPUP");
                } else if (activityList.get(i).getComments().contains("MPU")) {
                    csvWriter.append("MPU");
                } else if (activityList.get(i).getComments().contains("Visa")) {
                    csvWriter.append("Visa");
                } else if (activityList.get(i).getComments().contains("Master Card")) {
                    csvWriter.append("Master Card");
                } else if (activityList.get(i).getComments().contains("TopUpPlan") || activityList.get(i).getComments().contains("topup")) {
                    csvWriter.append("Top-Up");
                } else if (activityList.get(i).getComments().contains("DataPlan")) {
                    csvWriter.append("Data Plan");
                } else {
                    if (!activityList.get(i).getComments().contains("#OK-PMC") && activityList
                            .get(i).getComments().contains("#OK") && !activityList.get(i).getComments().contains("#OKBILLPAYMENT")) {
                        csvWriter.append("TOPUP");
                    } else if (activityList.get(i).getComments().contains("#OKBILLPAYMENT")) {
                        // The bill type is the first token containing PAYMENTTYPE, with its prefix
                        // removed. It stays "xxxxxx" when no token has one.
                        String[] billtypepay = activityList.get(i).getComments().replace("~comments~", "").replace("--", "-").split("-");
                        if (billtypepay != null) {
                            String result = "xxxxxx";
                            for (String res : billtypepay) {
                                if (res.contains("PAYMENTTYPE")) {
                                    result = res.replace("PAYMENTTYPE:", "").trim();
                                    break;
                                }
                            }
                            csvWriter.append(result);
                        } else {
                            csvWriter.append("BILL PAYMENT");
                        }


                    } else if (activityList.get(i).getComments().contains("cashout")) {
                        csvWriter.append("Cash Out");
                    } else if (activityList.get(i).getComments().contains("cashin")) {
                        csvWriter.append("Cash In");
                    } else if (activityList.get(i).getComments().contains("Landline")) {
                        String finalCmnt = activityList.get(i).getPaymentTypeFromCmnt();
                        csvWriter.append(finalCmnt);
                    } else if (activityList.get(i).getComments1().contains("cashout")) {
                        csvWriter.append("Cash Out");
                    } else if (allTransactions.get(i).getComments().toLowerCase().contains("tax code")
                            || allTransactions.get(i).getComments().toLowerCase().contains("corporate-tax")
                            || allTransactions.get(i).getComments().toLowerCase().contains("commercial-tax")) {
                        csvWriter.append("TAX PAYMENT");
                    } else if (activityList.get(i).getComments1().contains("cashin")) {
                        csvWriter.append("Cash In");
                    } else if (activityList.get(i).getTrnastionType().toLowerCase().contains("paytoid")
                            || activityList.get(i).getTrnastionType().toLowerCase().contains("paywithout id")) {
                        if (allTransactions.get(i).getComments().toLowerCase().contains("tax code")
                                || allTransactions.get(i).getComments().toLowerCase().contains("corporate-tax")
                                || allTransactions.get(i).getComments().toLowerCase().contains("commercial-tax")) {
                            csvWriter.append("TAX PAYMENT");
                        } else {
                            csvWriter.append("HIDE MY NUMBER PAY TO");
                        }
                    } else
                        csvWriter.append(activityList.get(i).getTrnastionType());
                }
                csvWriter.append(",");

                BigDecimal decimal;
                // An empty wallet balance is treated as 0 for the before-balance.
                if (!activityList.get(i).getmWalletbalance().equals("")) {
                    decimal = new BigDecimal(activityList.get(i).getmWalletbalance());
                } else {
                    decimal = new BigDecimal("0");
                }

                // Before-balance column. For a credit with no kickback it is balance minus amount,
                // for example 1000 - 200 = 800. A credit with a kickback uses the stored balance
                // as is, or the kickback when the balance is empty.
                if (activityList.get(i).getIsCredit().equals("Cr")) {
                    double before_balance = 0;

                    // This reads adapter.items, not activityList, at the same index. The adapter's
                    // list must therefore hold the same rows in the same order as the list being
                    // exported.
                    double refundbalance = Double
                            .parseDouble(adapter.items.get(i).getReceivedKickback().equals("") ? "0" : adapter.items.get(i).getReceivedKickback());
                    if (refundbalance != 0) {
                        Double.parseDouble(adapter.items.get(i).getAmount());
                        if (adapter.items.get(i) != null && adapter.items.get(i).getmWalletbalance() != null
                                && !adapter.items.get(i).getmWalletbalance().equals("")) {
                            before_balance = Double.parseDouble(adapter.items.get(i).getmWalletbalance());
                        } else if (adapter.items.get(i) != null && adapter.items.get(i).getmWalletbalance() != null
                                && adapter.items.get(i).getmWalletbalance().equals("")) {
                            before_balance = Double.parseDouble(adapter.items.get(i).getmWalletbalance().equals("") ?
                                    "0" : adapter.items.get(i).getmWalletbalance())
                                    + Double.parseDouble(adapter.items.get(i).getReceivedKickback());
                        } else {
                            before_balance = Double.parseDouble(adapter.items.get(i).getmWalletbalance().equals("") ?
                                    "0" : adapter.items.get(i).getmWalletbalance())
                                    + Double.parseDouble(adapter.items.get(i).getReceivedKickback());
                        }
                    } else {
                        before_balance = Double.parseDouble(String.valueOf(decimal.subtract(new BigDecimal(adapter.items.get(i).getAmount()))));
                    }
                    // Goes through BigDecimal(double), so fractional results print with their full
                    // binary expansion.
                    csvWriter.append(String.valueOf(new BigDecimal(before_balance)));
                } else {
                    // For a debit the before-balance is balance plus amount minus kickback. For
                    // example, 1000 + 200 - 5 = 1195.
                    BigDecimal decimal1 = decimal.add(new BigDecimal(activityList.get(i).getAmount()));
                    Double norDisValue = 0.0;

                    if (activityList.get(i).getReceivedKickback() == null) {
                        norDisValue = 0.0;
                    } else if (activityList.get(i).getReceivedKickback().equals("")) {
                        norDisValue = 0.0;
                    } else {
                        norDisValue = Double.valueOf(activityList.get(i).getReceivedKickback());
                    }
                    String value = decimal1.subtract(new BigDecimal(norDisValue)).toString();
                    csvWriter.append(value);
                }

                csvWriter.append(",");

                if (activityList.get(i).getReceivedKickback() == null) {
                    csvWriter.append("0");
                } else if (activityList.get(i).getReceivedKickback().equals("")) {
                    csvWriter.append("0");
                } else {
                    csvWriter.append(activityList.get(i).getReceivedKickback());
                }
                csvWriter.append(",");

                // Empty kickbacks add nothing to the total. Unparsable ones are logged and
                // skipped.
                try {
                    if (activityList.get(i).getReceivedKickback().equals("")) {
                        discountTotal += 0;
                    } else {
                        discountTotal += Double.parseDouble(activityList.get(i).getReceivedKickback());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Credit rows put the amount in the Cr column and 0 in Dr. Debit rows do the
                // reverse.
                if (activityList.get(i).getIsCredit().equals("Cr")) {
                    if (activityList.get(i).getAmount().isEmpty()) {
                        csvWriter.append(activityList.get(i).getAmount());
                    } else {
                        csvWriter.append(String.valueOf(new BigDecimal(Double.parseDouble(activityList.get(i).getAmount()))));
                    }
                    csvWriter.append(",");
                    csvWriter.append("0");
                    totalCr += Double.parseDouble(activityList.get(i).getAmount());
                } else {
                    csvWriter.append("0");
                    csvWriter.append(",");
                    if (activityList.get(i).getAmount().isEmpty()) {
                        csvWriter.append(activityList.get(i).getAmount());
                    } else {
                        csvWriter.append(String.valueOf(new BigDecimal(Double.parseDouble(activityList.get(i).getAmount()))));
                    }
                    totalDr += Double.parseDouble(activityList.get(i).getAmount());
                }
                //Wallet Balance
                csvWriter.append(",");

                if (!activityList.get(i).getmWalletbalance().equals("")) {
                    csvWriter.append(activityList.get(i).getmWalletbalance());
                } else {
                    double bf = Double.parseDouble(activityList.get(i).getAmount());
                    double walletAft = 0.0;
                    // This compares strings, not numbers. An amount of "50" becomes "50.0" through
                    // String.valueOf(double), so a kickback stored as "50" does not match and the
                    // balance stays 0.0.
                    if (activityList.get(i).getReceivedKickback().equals(String.valueOf(bf))) {
                        // The after-balance comes from the next row's wallet balance plus this
                        // amount. It falls back to that row's kickback, and on the last row to
                        // this row's own kickback.
                        if (activityList.size() > i + 1 && activityList.get(i + 1) != null
                                && activityList.get(i + 1).getmWalletbalance() != null
                                && !activityList.get(i + 1).getmWalletbalance().equals("")) {
                            walletAft = bf +
                                    Double.parseDouble(activityList.get(i + 1).getmWalletbalance());
                        } else if (activityList.size() > i + 1 && activityList.get(i + 1) != null
                                && activityList.get(i + 1).getmWalletbalance() != null
                                && activityList.get(i + 1).getmWalletbalance().equals("")) {
                            double refund = Double.parseDouble(activityList.get(i + 1).getmWalletbalance().equals("") ?
                                    "0" : activityList.get(i + 1).getmWalletbalance());
                            walletAft = refund + Double.parseDouble(activityList.get(i + 1).getReceivedKickback());
                        } else {
                            double refund = Double.parseDouble(activityList.get(i).getmWalletbalance().equals("") ?
                                    "0" : activityList.get(i).getmWalletbalance());
                            walletAft = refund + Double.parseDouble(activityList.get(i).getReceivedKickback());
                        }
                    }
                    csvWriter.append(String.valueOf(walletAft));
                }

                csvWriter.append(",");
                // The English locale keeps day and month names in English whatever the device
                // language is.
                SimpleDateFormat formatter = new SimpleDateFormat("E dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
                String formattedDate = formatter.format(adapter.items.get(i).getmTranscationDate());

                SimpleDateFormat reqFormat = new SimpleDateFormat("E dd-MMM-yyyy HH:mm:ss");

                csvWriter.append(formattedDate);
                csvWriter.append(",");

                if (!activityList
                        .get(i).getComments().replace("~comments~", "")
                        .contains("#OK-PMC")
                        && activityList
                        .get(i).getComments().replace("~comments~", "")
                        .contains("#OK") && !activityList.get(i).getComments().replace("~comments~", "").contains("#OKBILLPAYMENT")) {
                    // Overseas #OK comments use field 4 as the plan kind, field 5 as the amount
                    // and field 8 as the unit. A data plan uses field 9 as its name only when
                    // there are more than 10 fields.
                    String[] overseasRemarks = activityList.get(i).getComments().replace("~comments~", "").replace("--", "-").split("-");

                    if (overseasRemarks != null) {
                        if (overseasRemarks.length > 4) {
                            if (overseasRemarks[4] != null) {
                                String remarkText = overseasRemarks[4].replace(",", " ");
                                if (overseasRemarks.length > 9 && activityList.get(i).getComments().toLowerCase().contains("overseas")) {
                                    if (overseasRemarks[5] != null) {
                                        String amount = "";
                                        if (!overseasRemarks[5].isEmpty()) {
                                            amount = AppUtils2.formatAmountPlain(overseasRemarks[5], this).toString();
                                        }

                                        String planName = "";
                                        if (overseasRemarks[4].equalsIgnoreCase("DataPlan")) {
                                            if (overseasRemarks.length > 10) {
                                                planName = overseasRemarks[9] + " - ";
                                            }
                                            remarkText = getResources().getString(R.string.overseas_dataplan) + " - " + planName + amount + " " + overseasRemarks[8];
                                        } else {
                                            remarkText = getResources().getString(R.string.overseas_talktime) + " - " + amount + " " + overseasRemarks[8];
                                        }

                                    }
                                }

                                csvWriter.append("\"" + remarkText + "\"");
                            }
                        } else {
                            csvWriter.append(activityList.get(i).getComments().replace(",", " "));
                        }
                    } else {
                        csvWriter.append(activityList.get(i).getComments().replace(",", " "));
                    }
                } else {
                    if (activityList.get(i).getComments().replace("~comments~", "").contains("#OKBILLPAYMENT")) {
                        String billstement = AppUtils2.parseBillPaymentComment(activityList.get(i).getComments());
                        // The return value is not used. The call still reassigns the dueDate field
                        // through buildBillDescription.
                        buildBillDescription(activityList.get(i).getComments().replace("~comments~", "").trim()).replace(",", " ");
                        csvWriter.append(billstement.replace(",", " "));
                    } else if (allTransactions.get(i).getComments().contains("AirTime Offer")) {
                        csvWriter.append(getResources().getString(R.string.remarks) + " : " + allTransactions.get(i).getComments().replace("#", "").replace("-na", ""));
                    } else {
                        csvWriter.append(AppUtils2.cleanTransactionComment(activityList.get(i).getComments().replace(",", " ")));
                    }
                }
                csvWriter.append(",");
                csvWriter.append("\n");
            }
            // Totals row after two blank lines. TOTAL is column 1 and the amount sum is column 2.
            // Eight empty fields fill columns 3 to 10, so the discount, credit and debit sums land
            // in columns 11 to 13, matching the kickback, Cr and Dr columns of each row. The sums
            // print as doubles, such as "1500.0".
            csvWriter.append("\n");
            csvWriter.append("\n");
            csvWriter.append("TOTAL");
            csvWriter.append(",");
            csvWriter.append("" + totalAmount);
            csvWriter.append(",");
            csvWriter.append("");
            csvWriter.append(",");
            csvWriter.append("");
            csvWriter.append(",");
            csvWriter.append("");
            csvWriter.append(",");
            csvWriter.append("");
            csvWriter.append(",");
            csvWriter.append("");
            csvWriter.append(",");
            csvWriter.append("");
            csvWriter.append(",");
            csvWriter.append("");
            csvWriter.append(",");
            csvWriter.append("");
            csvWriter.append(",");
            csvWriter.append("" + discountTotal);
            csvWriter.append(",");
            csvWriter.append("" + totalCr);
            csvWriter.append(",");
            csvWriter.append("" + totalDr);
            // Closing the PrintWriter also closes the file stream. Sharing happens only after
            // that, so the file is complete when shared.
            csvWriter.flush();
            csvWriter.close();
            shareReport(reportFile.getAbsolutePath(), "EX");

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a one-line bill text from a colon-separated comment. DTH uses field 4 without "#",
     * and Viber joins fields 1 and 2. Anything else is treated as an electricity bill.
     */
    private String buildBillDescription(String remarks) {
        String[] splitList = remarks.split(":");
        String display = "";

        if (remarks.toLowerCase().contains("dth")) {
            String dthNum = splitList[4].replace("#", "").trim();
            return dthNum;
        } else if (remarks.toLowerCase().contains("viber")) {
            String viber = splitList[1].replace("Name", "").trim();
            String viberdes = splitList[2].replace("- 1-REF", "").trim();
            String fullviber = viber + viberdes;
            return fullviber;
        } else {
            String electricNo = "";
            // The meter number comes from field 2 and the name from field 6. Each stays empty when
            // the comment has too few fields.
            if (splitList.length > 2) {
                electricNo = splitList[2].replace("-Destination", "").trim();
            }
            String name = "";

            if (splitList.length > 6) {
                name = splitList[6];
            }

            name = name.replace("Due Date", "");
            Log.e("name", name);

            String billDetailsText = decodeValue(remarks);
            String[] billDetailsSplitList = remarks.replace("~comments~", "").replace("--", "-").split("-");
            parseBillDetails(billDetailsText, billDetailsSplitList);

            DateFormatter dateRDateFormatter = DateFormatter.getInstance();
            // Reassigns the shared dueDate field with the reformatted value, from day-month-year
            // format to day-and-date format.
            dueDate = dateRDateFormatter.format(dueDate, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY, DateFormatter.DateFormatType.OUTPUT_DAY_DATE);

            // This gives, for example, "EB bill : Meter No: 123, name, address, Bill Month: month,
            // Due Date: date suffix".
            display = "EB bill" + " : " +
                    "Meter No:" + " " +
                    electricNo + ", " +
                    name + ", " +
                    billAddress + ", " +
                    "Bill Month: " + billMonth + ", " +
                    "Due Date: " + dueDate + " " + billSuffix;
        }
        return display;
    }



    /**
     * Resets all filters and reloads the list from the local database.
     */
    public void reloadTransactions() {
        isRefreshing = true;
        AppUtils2.showCancelableProgressDialog(this, "", false);

        endDateInput.setText("");
        endDateInput.setVisibility(View.GONE);
        // Requests the first page: offset 0, 50 rows.
        loadTransactions("0", String.valueOf(50));
        dateQuery = "";
        amountQuery = "";
        destinationQuery = "";
        allTransactions.clear();
        transactions.clear();
        // The list is replaced with a fresh database result. allTransactions gets the rows before
        // sorting, so only transactions is sorted.
        transactions = DbHelper.getInstance().getTransactions();
        if (transactions != null) {
            for (TransationModel transationModel : transactions) {
                allTransactions.add(transationModel);
            }
            if (transactions.size() > 0) {
                Collections.sort(transactions);
            }
        }

        showTransactions(transactions);

        // The popup is dropped after dismissal so the next filter opens a fresh one.
        if (filterPopup != null) {
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
            filterPopup = null;
        }
    }

}
