package com.melvivia.digitalkyats.bill_payment_history;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomEdittextDrawableCancel;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import garteto.ReportIconAdapter;
import garteto.ReportCallback;
import garteto.TransactionAdapter;
import garteto.DbHelper;
import garteto.TextTranslator;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.PhoneNumberFormatter;

public class BillPaymentHistory extends BaseActivity implements ReportCallback {

    public ArrayList<TransationModel> allTransactions = new ArrayList<>();
    public ArrayList<TransationModel> filteredTransactions = new ArrayList<>();
    public ArrayList<TransationModel> filteredTransactions2 = new ArrayList<>();
    public ArrayList<TransationModel> displayedTransactions2 = new ArrayList<>();
    RecyclerView transactionList;
    public CustomEdittextDrawableCancel searchEdit;
    public CustomTextView filterText;
    public LinearLayout contentLayout2;
    public ImageView cancelSearchIcon;

    public int dayCount = 0;
    public int filterStep2 = 0;

    public int filterStep3 = 0;

    public int amountCount = 0;
    public int filterStep5 = 0;

    public int filterStep6 = 0;

    public int filterStep7 = 0;

    public int filterStep8 = 0;

    public int filterStep9 = 0;

    public int failedTotal = 0;
    public int filterStep11 = 0;
    String startDate;
    String currentDateString;
    ArrayList<TransationModel> displayedTransactions = new ArrayList<>();
    ArrayList<TransationModel> currentList = new ArrayList<>();
    String searchQuery = "";
    String selectionY = "";
    String selectionZ = "";
    String fromDateText = "";
    String periodTo = "";
    String accountNumber2 = "";
    int amountFilterIndex = 0;
    int amountIndex = 0;
    int pageStart = 0;
    int ageFilterIndex = 0;
    int filterFlagZ = 0;
    ReportIconAdapter emptyAdapter = new ReportIconAdapter(5);
    TransactionAdapter transactionAdapter;
    PopupWindow filterPopup;
    private boolean isFirstLoad = true;
    private long fromMillis = 0;
    private long toMillis = 0;
    private boolean hasResults = false;

    private void resetState(int pageStart, int ageFilterIndex) {
        allTransactions.clear();
        allTransactions.addAll(currentList);
        setArrowDrawables();
        dayCount = 0;
        filterStep2 = 0;
        filterStep3 = 0;
        amountCount = 0;
        filterStep5 = 0;
        filterStep6 = 0;
        filterStep7 = 0;
        filterStep8 = 0;
        filterStep9 = 0;
        failedTotal = 0;
        filterStep11 = 0;
        // The two arguments become the new paging and age-filter positions after the counters are
        // cleared.
        this.pageStart = pageStart;
        this.ageFilterIndex = ageFilterIndex;
    }

    private void showTransactions(ArrayList<TransationModel> allTransactions) {
        // Without results mode, the given list is shown as it is. An empty list gets the
        // placeholder adapter and a toast.
        if (hasResults == false) {
            displayedTransactions2.clear();

            if (allTransactions.size() == 0) {
                AppUtils2.showCenterToast((Context) this, getResources().getString(R.string.nodatapresent));
                transactionList.setAdapter(emptyAdapter);
            } else {
                displayedTransactions2.addAll(allTransactions);
                transactionAdapter = new TransactionAdapter(allTransactions, this);
                transactionList.setAdapter(transactionAdapter);
                transactionAdapter.notifyDataSetChanged();
            }
            return;
        } else {
            if (searchEdit.getText().toString() != null) {
                if (!searchEdit.getText().toString().equals("")) {


                    displayedTransactions.clear();

                    // The search runs on the full list when no filter index or flag is set.
                    // Otherwise it runs on the filtered list.
                    if ((amountFilterIndex == 0 && amountIndex == 0 && filterFlagZ == 0)) {

                        displayedTransactions.addAll(allTransactions);

                    } else {
                        displayedTransactions.addAll(filteredTransactions);
                    }


                    // A search of a lone "0" clears the field instead of matching.
                    if (searchEdit.getText().toString().equals("0") && searchEdit.getText().length() == 1) {
                        searchEdit.setText("");

                    } else {
                        isFirstLoad = false;

                        filteredTransactions2.clear();

                        for (int i = 0; i < displayedTransactions.size(); i++) {
                            // Amount, transaction id and operator match as case-sensitive
                            // substrings. Only the comments are compared without case.
                            if (displayedTransactions.get(i).getAmount().contains(searchEdit.getText().toString())
                                    || displayedTransactions.get(i).getTransatId().contains(searchEdit.getText().toString())
                                    || displayedTransactions.get(i).getOperator().contains(searchEdit.getText().toString())
                                    || displayedTransactions.get(i).getComments().toLowerCase().contains(searchEdit.getText().toString().toLowerCase()) ) {
                                filteredTransactions2.add(displayedTransactions.get(i));
                            }
                        }

                        displayedTransactions2.clear();
                        displayedTransactions2.addAll(filteredTransactions2);

                        // No match shows the placeholder adapter instead of an empty transaction
                        // list.
                        if (filteredTransactions2.size() == 0) {
                            AppUtils2.showCustomToast(this, R.string.no_record_found);
                            transactionList.setAdapter(emptyAdapter);
                        } else {
                            transactionList.setVisibility(View.VISIBLE);

                            transactionAdapter = new TransactionAdapter(displayedTransactions2, this);

                            transactionList.setAdapter(transactionAdapter);

                            transactionAdapter.notifyDataSetChanged();
                        }


                        if (searchEdit.getText().length() > 0) {


                            cancelSearchIcon.setVisibility(View.VISIBLE);


                        } else {

                            cancelSearchIcon.setVisibility(View.GONE);

                        }
                    }

                } else {
                    cancelSearchIcon.setVisibility(View.GONE);
                }
            }

        }
    }

    private void writeCsvFile(String[] fileHeader, List<TransationModel> billPayments, File file) {


        try {

            OutputStream os = new FileOutputStream(file);
            // These three bytes are the UTF-8 byte order mark, so spreadsheet programs read the
            // file as UTF-8. This keeps the non-Latin names and remarks readable. They must be
            // written before any text goes through the writer.
            os.write(0xEF);
            os.write(0xBB);
            os.write(0xBF);
            PrintWriter w = new PrintWriter(new OutputStreamWriter(os, "UTF-8"));
            int i = 0;
            // Each header name is followed by a comma, including the last one. Data rows follow
            // the same pattern.
            for (i = 0; i < fileHeader.length; i++) {
                w.append(fileHeader[i]);
                w.append(",");
            }
            w.append("\n");

            double amountTotal = 0, kickbackTotal = 0, receivedKickback;
            long loyalityTotal = 0;
            for (i = 0; i < billPayments.size(); i++) {
                String destination = "", mobileNo = "";

                String generalRemark = "", comments[] = {};
                String customerName = "", township = "", payFor = "", billMonth = "", dueDate = "-";
                // Only comments tagged #OKBILLPAYMENT are parsed into fields. The destination is
                // the third ':'-separated part, so such a comment needs at least two ':'
                // characters. A shorter one throws an index exception that is not caught in this
                // method.
                if (billPayments.get(i).getComments().replace("~comments~", "").contains("#OKBILLPAYMENT")) {
                    destination = billPayments.get(i).getComments().split(":")[2].replace("-Destination", "").trim();
                    if (billPayments.get(i).getComments() != null && !billPayments.get(i).getComments().equals(""))
                        comments = billPayments.get(i).getComments().replace("~comments~", "").replace("--", "-").split("-");
                } else {
                    destination = "";
                }

                w.append(billPayments.get(i).getTransatId());
                w.append(",");

                try {


                    // Amounts that fail to parse are left out of amountTotal, but they are still
                    // written as they are in their row.
                    amountTotal = amountTotal + Double.valueOf(billPayments.get(i).getAmount());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The same stored MOBILENO is formatted and written on every row. It is not taken
                // from the transaction.
                String[] formattedPhone = PhoneNumberFormatter.getInstance().splitPhoneNumber(AppPreferences.getInstance().getString("MOBILENO", ""));

                w.append("(" + formattedPhone[0] + ")" + formattedPhone[3]);
                w.append(",");

                // The type column gets "-" when there is no type. A "Post-paid" comment is
                // labelled Postpaid if its last space-separated word starts with 095 or 95, and
                // Landline otherwise. A one-word comment stays Postpaid.
                if (billPayments.get(i).getTrnastionType() == null || billPayments.get(i).getTrnastionType().equals("")) {
                    w.append("-");
                } else if (billPayments.get(i).getComments().contains("Post-paid")) {
                    String[] str = billPayments.get(i).getComments().split(" ");
                    if (str.length > 1) {
                        if (str[str.length - 1].trim().startsWith("095") || str[str.length - 1].trim().startsWith("95")) {
                            w.append("Postpaid");
                        } else {
                            w.append("Landline");
                        }
                    } else {
                        w.append("Postpaid");
                    }
                } else if (billPayments.get(i).getComments().contains("PAYMENTTYPE")) {

                    // Takes the PAYMENTTYPE value from the first '-' part that holds it. The
                    // default string is written if no part matches.
                    String[] typeParts = billPayments.get(i).getComments().replace("~comments~", "").replace("--", "-").split("-");

                    String payType = "xxxxxx";
                    for (String comment : typeParts) {
                        if (comment.contains("PAYMENTTYPE")) {
                            payType = comment.replace("PAYMENTTYPE:", "").trim();
                            break;
                        }
                    }
                    w.append(payType);


                } else {
                    w.append(billPayments.get(i).getTrnastionType());
                }

                w.append(",");

                // Every branch from here to the amount column writes exactly two fields, bill
                // month and due date, each followed by a comma. The totals row below relies on
                // this column count.
                if (comments.length > 0) {

                    // In all three layouts, the name is second to last and the due date is last.
                    // Township, division, pay-for and mobile sit at fixed offsets before them. Any
                    // other length leaves these fields empty.
                    if (comments.length == 11) {
                        customerName = comments[9].replace("Name :", "");
                        township = comments[8].replace("Township :", "").contains("xxxxxxxx") ? comments[8].replace("Township :", "") + " , " + comments[7].replace("Division :", "") : comments[8].replace("Township :", "") + " Township, " + comments[7].replace("Division :", "");

                        dueDate = comments[10].replace("Due Dates :", "");
                        payFor = comments[6].replace("PayFor:", "");
                        mobileNo = comments[5];

                    } else if (comments.length == 12) {

                        customerName = comments[10].replace("Name :", "");

                        township = comments[9].replace("Township :", "").contains("xxxxxxxx") ? comments[9].replace("Township :", "") + ", " + comments[8].replace("Division :", "") : comments[9].replace("Township :", "") + " Township, " + comments[8].replace("Division :", "");

                        dueDate = comments[11].replace("Due Dates :", "");
                        payFor = comments[7].replace("PayFor:", "");
                        mobileNo = comments[6];

                    } else if (comments.length == 13) {
                        customerName = comments[11].replace("Name :", "");
                        township = comments[10].replace("Township :", "").contains("xxxxxxxx") ? comments[10].replace("Township :", "") + ", " + comments[9].replace("Division :", "") : comments[10].replace("Township :", "") + " Township, " + comments[9].replace("Division :", "");

                        dueDate = comments[12].replace("Due Dates :", "");
                        payFor = comments[8].replace("PayFor:", "");
                        mobileNo = comments[7];

                    }

                    township = township.replace("Township ", "");
                    dueDate = dueDate.replace("#", "");
                    try {
                        // The due date is taken from the text after the first ':' up to the first
                        // space. Slashes become dashes and month-day-year is assumed. Anything
                        // unparsable falls to the catch below, which writes "-" for both columns.
                        String dueDateString = dueDate.split(":")[1].split(" ")[0].replaceAll("/", "-");

                        String splitDate[] = dueDateString.split("-");

                        // The parts are reordered to yyyy-MM-dd to match the parser below.
                        String strDate = splitDate[2] + "-" + splitDate[0] + "-" + splitDate[1];

                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        Date date = dateFormat.parse(strDate);

                        //Setting the date to the calendar object
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // The bill month is the month before the due date
                        calendar.add(Calendar.MONTH, -1);
                        // Locale.ENGLISH keeps the month name the same on every device. Calendar
                        // handles the step back from January, giving December of the year before.
                        dateFormat = new SimpleDateFormat("MMMM", Locale.ENGLISH);
                        String date2 = dateFormat.format(calendar.getTime());
                        billMonth = date2;
                        w.append(date2.toUpperCase());
                        w.append(",");
                        // Commas are removed because no field is quoted, so a comma would start a
                        // new column.
                        dueDate = DateFormatter.getInstance().formatDate(dueDateString, DateFormatter.DateFormatType.OUTPUT_SLASH_MM_DD_YYYY, DateFormatter.DateFormatType.OUTPUT_DAY_DATE).replace(",", "");
                        w.append(dueDate.toUpperCase());
                        w.append(",");
                    } catch (Exception e) {
                        w.append("-");
                        w.append(",");
                        w.append("-");
                        w.append(",");
                        dueDate = "-";
                        billMonth = "-";
                    }
                } else if (billPayments.get(i).getComments().toLowerCase().contains("post paid")) {
                    // The post-paid layout is comma-separated, with the month in part 1 and "Due
                    // Date-..." in part 2. The due date needs at least one '-' after its prefix,
                    // or the index access below throws.
                    String[] cmts = billPayments.get(i).getComments().split(",");
                    billMonth = "-";

                    if (cmts.length > 2) {
                        String due_date = cmts[2].replace("Due Date-", "");
                        String[] splitCmts = due_date.split("-");
                        String dueDate2 = "-";
                        if (splitCmts[1] != null && splitCmts[1].length() > 0) {
                            // The first two date parts are swapped before formatting. The result
                            // goes through two DateFormatter conversions to reach the day-date
                            // form.
                            dueDate = splitCmts[1].trim() + "-" + splitCmts[0].trim() + "-" + splitCmts[2].trim();
                            dueDate2 = DateFormatter.getInstance().formatDate(dueDate, DateFormatter.DateFormatType.OUTPUT_SLASH_MM_DD_YYYY, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
                            dueDate = DateFormatter.getInstance().formatDate(dueDate2, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY, DateFormatter.DateFormatType.OUTPUT_DAY_DATE).replace(",", "");
                            payFor = cmts[1].replace("Month-", "");
                            billMonth = cmts[1].replace("Month-", "");
                        } else {
                            dueDate = "-";
                        }

                    } else {
                        dueDate = "-";
                        payFor = "";
                        billMonth = "-";
                    }
                    w.append(billMonth);
                    w.append(",");
                    w.append(dueDate);
                    w.append(",");

                } else if (billPayments.get(i).getComments().toLowerCase().contains("landline")) {

                    // Refund rows have no bill month or due date, so they only fill both columns
                    // with "-".
                    if (billPayments.get(i).getComments().toLowerCase().contains("landline bill refund")) {

                        w.append("-");
                        w.append(",");
                        w.append("-");
                        w.append(",");

                    } else {


                        String[] cmts = billPayments.get(i).getComments().split(",");
                        String dueDate2 = "-";
                        billMonth = "-";
                        if (cmts.length > 2) {
                            String due_date = "";
                            if (billPayments.get(i).getComments().toLowerCase().contains("viewing")) {
                                due_date = cmts[2].replace("Due Date-", "");

                            } else {
                                due_date = cmts[2].replace("Due Date-", "");
                            }
                            String[] splitCmts = due_date.split("-");

                            if (splitCmts[1] != null && splitCmts[1].length() > 0) {
                                String datestr = splitCmts[1].trim() + "-" + splitCmts[0].trim() + "-" + splitCmts[2].trim();

                                Log.e("BillPaymentHistory", "sendCSVFile: " + datestr);

                                dueDate2 = DateFormatter.getInstance().formatDate(datestr, DateFormatter.DateFormatType.OUTPUT_SLASH_MM_DD_YYYY, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
                                dueDate2 = DateFormatter.getInstance().formatDate(dueDate2, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY, DateFormatter.DateFormatType.OUTPUT_DAY_DATE).replace(",", "");
                                billMonth = cmts[1].replace("Month-", "");
                            }
                        }
                        Log.e("BillPaymentHistory", "sendCSVFile: " + dueDate2);
                        dueDate = dueDate2;
                        payFor = "";
                        w.append(billMonth);
                        w.append(",");
                        w.append(dueDate);
                        w.append(",");

                    }


                } else {
                    w.append("-");
                    w.append(",");
                    w.append("-");
                    w.append(",");
                }
                w.append(billPayments.get(i).getAmount());
                w.append(",");

                // The amount and wallet balance must be plain decimal strings, because a
                // NumberFormatException from BigDecimal is not caught here. For a credit with
                // balance 1000 and amount 200, the cell is 800. For a debit with kickback 5, it is
                // 1000 + 200 - 5 = 1195.
                BigDecimal balance = new BigDecimal(billPayments.get(i).getmWalletbalance());
                if (billPayments.get(i).getIsCredit().equals("Cr")) {
                    w.append(balance.subtract(new BigDecimal(billPayments.get(i).getAmount())).toString());
                } else {
                    BigDecimal temp = balance.add(new BigDecimal(billPayments.get(i).getAmount()));
                    receivedKickback = Double.valueOf(0);
                    if (billPayments.get(i).getReceivedKickback() == null)
                        receivedKickback = 0.0;
                    else
                        receivedKickback = billPayments.get(i).getReceivedKickback().equals("") ? 0.0 : Double.valueOf(billPayments.get(i).getReceivedKickback());

                    w.append(temp.subtract(new BigDecimal(receivedKickback)).toString());
                }
                w.append(",");

                if (billPayments.get(i).getLoyality() == null) {
                    w.append("0");
                } else if (billPayments.get(i).getLoyality().equals("")) {
                    w.append("0");
                } else {
                    w.append(billPayments.get(i).getLoyality());
                    // Loyalty must be a whole number. A decimal value throws
                    // NumberFormatException, which is not caught here.
                    loyalityTotal = Long.parseLong(billPayments.get(i).getLoyality()) + loyalityTotal;
                }

                w.append(",");


                if (billPayments.get(i).getReceivedKickback() == null) {
                    w.append("0");
                } else if (billPayments.get(i).getReceivedKickback().equals("")) {
                    w.append("0");
                } else {
                    w.append(billPayments.get(i).getReceivedKickback());
                }

                // A null kickback throws here, is caught, and adds nothing to kickbackTotal. The
                // cell above already wrote 0 for it.
                try {
                    if (billPayments.get(i).getReceivedKickback().equals("")) {
                        kickbackTotal = kickbackTotal + 0.0;
                    } else {
                        kickbackTotal = kickbackTotal + Double.parseDouble(billPayments.get(i).getReceivedKickback());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                w.append(",");


                // The customer kickback column is always 0.
                w.append("0");
                w.append(",");
                w.append(billPayments.get(i).getAmount());
                w.append(",");
                w.append(billPayments.get(i).getmWalletbalance());
                w.append(",");


                // This uses the device default locale, unlike the English month column. The
                // pattern has no comma, so the timestamp stays one field.
                w.append(new SimpleDateFormat("E dd-MMM-yyyy HH:mm:ss").format(billPayments.get(i).getmTranscationDate()));
                w.append(",");

                // A one-word "Post-paid" comment leaves the remark empty. Otherwise a number not
                // starting with 095 or 95 has "Post-paid" renamed to "Landline" in the remark.
                if (billPayments.get(i).getComments().contains("Post-paid")) {
                    String[] str = billPayments.get(i).getComments().split(" ");
                    if (str.length > 1) {
                        if (str[str.length - 1].trim().startsWith("095") || str[str.length - 1].trim().startsWith("95")) {
                            generalRemark = billPayments.get(i).getComments();
                        } else {
                            generalRemark = billPayments.get(i).getComments().replace("Post-paid", "Landline");
                        }
                    }
                } else {
                    if (destination.equals("")) {
                        generalRemark = billPayments.get(i).getComments();
                    } else {
                        if (billPayments.get(i).getComments().toLowerCase().contains("dth") || billPayments.get(i).getComments().toLowerCase().contains("giftcard") || billPayments.get(i).getComments().toLowerCase().contains("dth") || billPayments.get(i).getComments().toLowerCase().contains("landline")) {
                            generalRemark = billPayments.get(i).getComments();
                        } else {

                            // The comment is re-split on ':' to find the "-Destination" part. The
                            // default string is used when none is found.
                            comments = billPayments.get(i).getComments().split(":");

                            String Number = "xxxxxxx";
                            for (String comment : comments) {
                                if (comment.contains("-Destination")) {
                                    Number = comment.replace("-Destination", "").trim();
                                    break;
                                }
                            }

                            // The encoding found in customerName decides how township and pay-for
                            // are converted too, so all three end up in the same encoding.
                            if (TextTranslator.getInstance().isUnicode(customerName)) {

                                customerName = TextTranslator.getInstance().toUnicode(customerName);
                                township = TextTranslator.getInstance().toUnicode(township);
                                payFor = TextTranslator.getInstance().toUnicode(payFor);
                            } else {

                                customerName = TextTranslator.getInstance().toZawgyi(customerName);
                                township = TextTranslator.getInstance().toZawgyi(township);
                                payFor = TextTranslator.getInstance().toZawgyi(payFor);

                            }
                            generalRemark = "Meter No: " + Number + " " + customerName + " " + township + " Bill Month: " + billMonth + " Due Date: " + dueDate + " " + payFor;
                        }
                    }
                }

                // Commas are stripped so the remark stays one column. The trailing comma matches
                // the header's field-plus-comma shape.
                w.append(generalRemark.replace(",", ""));
                w.append(",");
                w.append("\n");
            }
            // The totals row starts two blank lines after the data. TOTAL plus five commas puts
            // amountTotal in column 6, under the amount. After that come an empty balance column,
            // then loyalty, received kickback, a fixed 0, and the sub amount again.
            w.append("\n");
            w.append("\n");
            w.append("TOTAL");
            w.append(",");
            w.append(",");
            w.append(",");
            w.append(",");
            w.append(",");
            w.append("" + amountTotal);
            w.append(",");
            w.append(",");
            w.append("" + loyalityTotal);//loyality
            w.append(",");
            w.append("" + kickbackTotal);//rec kickback
            w.append(",");
            w.append("0");//cus kickback
            w.append(",");
            w.append("" + amountTotal);//Total Sub Amount

            w.flush();
            w.close();

            // The report is shared only after the writer is flushed and closed. After an
            // IOException nothing is shared.
            shareReport(file.getAbsolutePath(), "Ex");

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void loadTransactions() {

        SimpleDateFormat mdyFormat2 = new SimpleDateFormat("yyyy-mm-dd hh:mm:ss.SSS");
        Calendar cal = Calendar.getInstance();
        currentDateString = mdyFormat2.format(cal.getTime());
        // The start of the default period is ten days before the current time.
        cal.add(Calendar.DATE, -10);
        startDate = mdyFormat2.format(cal.getTime());
        selectionY = "";
        searchQuery = "";
        selectionZ = "";
        fromDateText = "";
        periodTo = "";
        accountNumber2 = "";
        amountFilterIndex = 0;
        amountIndex = 0;
        pageStart = 0;
        ageFilterIndex = 0;
        filterFlagZ = 0;
        fromMillis = 0;
        toMillis = 0;
        displayedTransactions.clear();
        filteredTransactions.clear();
        displayedTransactions2.clear();

        allTransactions.clear();

        // currentList is assigned this same list object below, not a copy. Changes through one
        // name show through the other.
        allTransactions = DbHelper.getInstance().getBillPayments();


        currentList.clear();
        currentList = allTransactions;
        // A null result from the database falls through to the empty adapter and the no-record
        // toast.
        if (allTransactions != null) {
            for (TransationModel iTemp : allTransactions) {
                // displayedTransactions2 is filled before the sort below, so the adapter shows the
                // list in database order.
                displayedTransactions2.add(iTemp);
            }
        }

        if (allTransactions != null) {

            if (allTransactions.size() > 0) {

                Collections.sort(allTransactions);

                transactionAdapter = new TransactionAdapter(displayedTransactions2, this);

                transactionList.setAdapter(transactionAdapter);

                transactionAdapter.notifyDataSetChanged();
            } else {
                transactionList.setAdapter(emptyAdapter);
                AppUtils2.showCustomToast(this, R.string.no_record_found);
            }

        } else {
            AppUtils2.showCustomToast(this, R.string.no_record_found);
            transactionList.setAdapter(emptyAdapter);
        }
    /*Here Filter Values Resetting*/
        if (filterPopup != null) {
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
            filterPopup = null;
        }

        // These counters are zeroed after the list is loaded and shown, matching resetState.
        dayCount = 0;
        filterStep2 = 0;
        filterStep3 = 0;
        amountCount = 0;
        filterStep5 = 0;
        filterStep6 = 0;
        filterStep7 = 0;
        filterStep8 = 0;
        filterStep9 = 0;
        failedTotal = 0;
        filterStep11 = 0;


    }

}
