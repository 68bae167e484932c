package com.melvivia.digitalkyats.bill_payment_history;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.model.TransationInfoModel;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import garteto.DateFormatter;
import garteto.ReportCallback;
import garteto.ReportIconAdapter;
import garteto.TransactionAdapter;
import garteto.ContactsRepository;
import garteto.DbHelper;
import garteto.RetrofitClients;
import garteto.PaymentApi;
import garteto.ApiJsonHelper;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ShareUtils;
import garteto.RawResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for bill payment history. It loads rows from the server into DbHelper, shows them in a
 * list, filters them by a date range or a month and year, and exports them as PDF or spreadsheet.
 */
public class BillPaymentHistory extends BaseActivity implements ReportCallback {


    RecyclerView transactionList;

    /**
     * Static, so the value is shared by every instance of this screen and outlives it. It starts
     * at 3 and becomes 2 once a date range is applied.
     */
    public static int dateFilterMode = 3;

    public CustomTextView titleText;
    public RelativeLayout actionBarLayout;
    public LinearLayout contentLayout2;
    public CustomTextView footerText;
    CustomTextView sortDateView, dateTimeSortView, bonusPointSortView;
    CustomTextView cashBackSortView, amountSortView;

    public ArrayList<TransationModel> allTransactions = new ArrayList<>();
    public ArrayList<TransationModel> filteredTransactions = new ArrayList<>();
    public ArrayList<TransationModel> filteredTransactions2 = new ArrayList<>();
    public ArrayList<TransationModel> displayedTransactions2 = new ArrayList<>();
    public int filterStep2 = 0;
    public ImageView calendarIcon;

    TransactionAdapter transactionAdapter;
    private CustomTextView billMonthSortView;
    private CustomTextView headerTextA;
    private CustomTextView balanceText;
    CustomTextView ageText;
    public ImageView cancelSearchIcon;
    ArrayList<TransationModel> currentList = new ArrayList<>();

    ArrayList<TransationModel> ageFilterList = new ArrayList<>();
    String fromDateText = "";
    String periodTo = "";
    String monthYearFilter = "";
    int amountFilterIndex = 0, amountIndex = 0;
    int filterFlagZ = 0;
    ReportIconAdapter emptyAdapter = new ReportIconAdapter(5);
    File exportFile;
    File csvFile;
    int columnCount;
    int pickerDay;
    int pickerYear;
    Calendar fromCalendar, toCalendar;
    private String amountSelection = "All";
    private String filterOperator = "All";
    private boolean isFirstLoad = true;
    private long fromMillis = 0L;
    private long toMillis = 0L;
    int filterYearIndex;
    int filterMonthIndex;
    int filterDayIndex;
    int filterTypeIndex;
    int filterSortIndex;
    int filterStatusIndex;

    private File altReportDir;
    File altPdfFile;

    /** Tracks how many times response() has been called. */
    private int pendingCount = 0;

    private int loadIndex;
    private int lastLoadedIndex;


    private void bindTransactions(ArrayList<TransationModel> items) {
        transactionAdapter = new TransactionAdapter(items, this);
        transactionList.setAdapter(transactionAdapter);
        transactionAdapter.notifyDataSetChanged();
    }

    /**
     * Sends request 1032 with the agent code and token stored in preferences. The progress dialog
     * shown here is dismissed in both onResponse and onFailure.
     */
    private void fetchTransactions(String pin, String startIndex, String lastIndex) {

        Bundle params = new Bundle();
        AppUtils2.showProgressDialog(this, getString(R.string.wait));
        params.putString("agentcode", AppPreferences.getInstance().getString("MOBILENO", ""));
        params.putString("securetoken", AppPreferences.getInstance().getString("token", ""));
        params.putString("pin", pin);
        params.putString("startindex", startIndex);
        params.putString("lastindex", lastIndex);

        RetrofitClients.getRetrofit().create(PaymentApi.class).sendRequest(1032,
                ApiJsonHelper.buildRequest(requestBaseUrl + ";requesttype=TRANSINFO", params)).enqueue(new Callback<RawResponseBody>() {
            @Override
            public void onResponse(Call<RawResponseBody> call, Response<RawResponseBody> response) {
                try {
                    AppUtils2.dismissProgressDialog();
                    // Views are touched only while the context is still active.
                    if (AppUtils2.isContextActive(getApplicationContext())) {

                        // For a non-200 reply nothing is saved, but the list is still rebuilt from
                        // rows DbHelper already holds.
                        if (response.code() == 200) {
                            String xml = new String(response.body().bytes(), "UTF-8");

                            // Success is a plain substring match on the reply. Any other result
                            // code stores nothing, but the list below is still reloaded.
                            if (xml.contains("<resultcode>0</resultcode>")) {
                                TransationInfoModel infoModel = new TransationInfoModel(xml);
                                ArrayList<TransationModel> transactions = infoModel.getmTransationModel();

                                for (int i = 0; i < transactions.size(); i++) {
                                    TransationModel tx = transactions.get(i);
                                    ConstactModel contact = null;
                                    try {
                                        // substring(1) drops the first character of the
                                        // destination. A null or empty destination throws; the
                                        // error is logged, contact stays null and the row keeps no
                                        // name.
                                        String dest = tx.getDestination().substring(1);
                                        contact = ContactsRepository.getInstance(getApplicationContext()).findByNumber(dest);
                                    } catch (Exception e) {
                                        Log.d("dddd", e.getMessage());
                                    }

                                    if (contact != null && !contact.getName().equals("")) {
                                        tx.setDestinationPersonName(contact.getName());
                                        tx.setPhotoUrl(contact.getPhotoUrl());
                                    }

                                    DbHelper.getInstance().insertTransaction(tx);
                                    // The match is exact and case-sensitive. Only "Cr" rows are
                                    // also written to the credit table.
                                    if (tx.getIsCredit().equals("Cr")) {
                                        DbHelper.getInstance().insertCreditTransaction(transactions.get(i));
                                    }
                                }
                            }


                        }
                        allTransactions = DbHelper.getInstance().getAllTransactions();

                        // clear() empties the old list object before the reference is replaced.
                        // After this, currentList and allTransactions point to the same list.
                        currentList.clear();
                        currentList = allTransactions;
                        refreshList(allTransactions);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<RawResponseBody> call, Throwable t) {
                AppUtils2.dismissProgressDialog();
                t.printStackTrace();
            }
        });
    }

    /**
     * An empty list shows a toast and the placeholder adapter. Otherwise a new adapter is built on
     * every call.
     */
    private void refreshList(ArrayList<TransationModel> data) {
        if (data.size() == 0) {
            AppUtils2.showToast(this, R.string.no_records);
            transactionList.setAdapter(emptyAdapter);
        } else {
            transactionAdapter = new TransactionAdapter(data, this);
            transactionList.setAdapter(transactionAdapter);
            transactionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * setCompoundDrawables draws a drawable only within its own bounds, so setBounds is required;
     * without it the arrows would not appear. All nine headers share one Drawable instance and the
     * fixed 17x25 pixel size.
     */
    public void setArrowDrawables() {
        Drawable arrow = getResources().getDrawable(R.drawable.da);
        arrow.setBounds(0, 0, 17, 25);
        sortDateView.setCompoundDrawables(null, null, arrow, null);
        amountSortView.setCompoundDrawables(null, null, arrow, null);
        headerTextA.setCompoundDrawables(null, null, arrow, null);
        billMonthSortView.setCompoundDrawables(null, null, arrow, null);
        balanceText.setCompoundDrawables(null, null, arrow, null);
        cashBackSortView.setCompoundDrawables(null, null, arrow, null);
        dateTimeSortView.setCompoundDrawables(null, null, arrow, null);
        ageText.setCompoundDrawables(null, null, arrow, null);
        bonusPointSortView.setCompoundDrawables(null, null, arrow, null);
    }

    /**
     * Called when a request completes. For request 1032, up to five times,
     * copies the transactions into the displayed list and refreshes the adapter;
     * otherwise shows a "no record" message and hides the list.
     */
    @Override
    public <T> void response(int statusCode, T body) {
        // This counts every call, whatever its status code. After five calls in total, any later
        // 1032 response goes to the else branch.
        pendingCount += 1;
        if (statusCode == 1032 && pendingCount <= 5) {

            isFirstLoad = true;
            lastLoadedIndex = loadIndex;

            displayedTransactions2.clear();
            allTransactions.clear();

            if (allTransactions != null && allTransactions.size() > 0) {
                for (TransationModel t : allTransactions) {
                    displayedTransactions2.add(t);
                }

                Collections.sort(allTransactions);

                if (transactionAdapter == null) {
                    transactionAdapter = new TransactionAdapter(displayedTransactions2, this);
                    transactionList.setAdapter(transactionAdapter);
                }
                transactionAdapter.notifyDataSetChanged();
            }
        } else {
            AppUtils2.showToast(this, R.string.no_record_found);
            // The list is hidden here, and nothing in this class makes it visible again.
            transactionList.setVisibility(View.GONE);
        }
    }

    /**
     * The transparent background lets the layout's own shape show. requestWindowFeature must run
     * before setContentView; Android throws if it is called after content is added.
     */
    public void showExportDialog(Context context) {
        final Dialog dialogBox = new Dialog(context);
        dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBox.setContentView(R.layout.pdf_excel_dialog_bill);
        ImageButton pdfButton = dialogBox.findViewById(R.id.pdf_i);
        ImageButton excelButton = dialogBox.findViewById(R.id.excel_i);
        dialogBox.setCancelable(true);
        pdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prepareExportFiles();
                dialogBox.dismiss();
            }
        });
        excelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportExcel();
                dialogBox.dismiss();
            }
        });
        dialogBox.show();
        hideKeyboard();
    }

    /**
     * Each PDF path is a folder path with ".pdf" appended. For example, "<external>/Bill Payment"
     * becomes the sibling file "<external>/Bill Payment.pdf", not a file inside that folder.
     */
    private void prepareExportFiles() {
        try {
            csvFile = new File(Environment.getExternalStorageDirectory() + "/Bill Payment");
            altReportDir = new File(Environment.getExternalStorageDirectory() + "/Bill Payment1");
            // Only the "Bill Payment1" folder is created; "Bill Payment" is used only as a name.
            if (!altReportDir.exists()) {
                altReportDir.mkdirs();
                Log.i("Log", "Pdf Directory created");
            }
            exportFile = new File(csvFile + ".pdf");
            altPdfFile = new File(altReportDir + ".pdf");
            // An existing file is replaced with an empty one. A missing file is not created here.
            if (exportFile.exists()) {
                exportFile.delete();
                exportFile.createNewFile();
            }
            if (altPdfFile.exists()) {
                altPdfFile.delete();
                altPdfFile.createNewFile();
            }
            generatePdfReport();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void exportExcel() {
        new ExportTransactionsTask().execute();
    }

    /**
     * "PDF" is matched ignoring case. Any other type is offered with the spreadsheet, CSV and text
     * MIME types.
     */
    private void shareReport(String filePath, String fileType) {
        if (fileType.equalsIgnoreCase("PDF")) {
            ShareUtils.shareFile(this, filePath, "application/pdf", "Pay Wallet");
        } else {
            ShareUtils.shareFileWithTypes(this, filePath, "Pay Wallet",
                    "application/vnd.ms-excel",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                    "application/x-excel",
                    "text/csv",
                    "text/plain",
                    "text/comma-separated-values");
        }
        // The period labels are cleared so the next export does not carry the previous date range.
        fromDateText = "";
        periodTo = "";
    }


    public void showDateRangeDialog() {
        final Dialog dialog = new Dialog(BillPaymentHistory.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View dialogView = getLayoutInflater().inflate(R.layout.new_calender_layout, null, false);

        final DatePicker fromPicker = dialogView.findViewById(R.id.from);
        final DatePicker toPicker = dialogView.findViewById(R.id.to);
        CustomButton doneButton = dialogView.findViewById(R.id.done);

        CustomTextView fromLabel = dialogView.findViewById(R.id.from_text);
        CustomTextView toLabel = dialogView.findViewById(R.id.to_text);

        fromLabel.setVisibility(View.VISIBLE);
        toLabel.setVisibility(View.VISIBLE);

        fromPicker.setCalendarViewShown(false);
        toPicker.setCalendarViewShown(false);

        Calendar today = Calendar.getInstance();
        // From Android M the two pickers are linked, and changes on the from picker go to a
        // listener built for toPicker. Below M only upper limits are set: one second before now
        // for toPicker, now for fromPicker.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            AppUtils2.linkDatePickers(fromPicker, toPicker);
            fromPicker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                    today.get(Calendar.DAY_OF_MONTH),
                    AppUtils2.createDateChangedListener(toPicker));
        } else {
            toPicker.setMaxDate(new Date().getTime() - 1000);
            fromPicker.setMaxDate(System.currentTimeMillis());
        }

        Calendar cal = Calendar.getInstance();
        filterYearIndex = cal.get(Calendar.YEAR);
        filterDayIndex = cal.get(Calendar.DAY_OF_MONTH);
        // MONTH is 0-based, and one more is subtracted here. Calendar is lenient, so a January
        // value of -1 rolls back to December of the previous year.
        filterMonthIndex = cal.get(Calendar.MONTH) - 1;
        filterTypeIndex = cal.get(Calendar.YEAR);
        filterStatusIndex = cal.get(Calendar.DAY_OF_MONTH);
        filterSortIndex = cal.get(Calendar.MONTH);
        fromCalendar = null;
        toCalendar = null;

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dateFilterMode = 2;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    Date currentDate = new Date();
                    Date selectedDate = new Date();

                    Calendar toCal = Calendar.getInstance();
                    Calendar fromCal = Calendar.getInstance();
                    // Worked example for 15 March (MONTH 2): fromCal becomes 14 February and toCal
                    // becomes 16 March. These dates are only logged; the filter below uses the
                    // picker values.
                    fromCal.set(filterYearIndex, filterMonthIndex, filterDayIndex - 1);
                    Date fromDate1 = fromCal.getTime();
                    toCal.set(filterTypeIndex, filterSortIndex, filterStatusIndex + 1);

                    String toText = sdf.format(toCal.getTime());
                    Date toDate = sdf.parse(toText);
                    String fromText = sdf.format(fromDate1);
                    Date fromDate = sdf.parse(fromText);

                    Log.i("to_date", toDate.toString());
                    Log.i("from_date", fromDate.toString());

                    if (ageFilterList == null) {
                        ageFilterList = new ArrayList<>();
                        AppUtils2.showMessage(BillPaymentHistory.this,
                                getResources().getString(R.string.nodatapresent));
                    }

                    ageFilterList.clear();

                    int fromDay = fromPicker.getDayOfMonth();
                    // DatePicker months are 0-based, so +1 gives the calendar month. 5 March 2024
                    // gives "5-3-2024", without zero padding.
                    int fromMonth = fromPicker.getMonth() + 1;
                    int fromYear = fromPicker.getYear();

                    int toDay = toPicker.getDayOfMonth();
                    int toMonth = toPicker.getMonth() + 1;
                    int toYear = toPicker.getYear();

                    String fromDateStr = fromDay + "-" + fromMonth + "-" + fromYear;
                    String toDateStr = toDay + "-" + toMonth + "-" + toYear;

                    fromDateText = DateFormatter.getInstance().convert(fromDateStr,
                            DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY,
                            DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
                    periodTo = DateFormatter.getInstance().convert(toDateStr,
                            DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY,
                            DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);

                    fromCalendar = AppUtils2.getStartCalendar(
                            fromPicker.getDayOfMonth(),
                            fromPicker.getMonth(),
                            fromPicker.getYear());
                    toCalendar = AppUtils2.getEndCalendar(
                            toPicker.getDayOfMonth(),
                            toPicker.getMonth(),
                            toPicker.getYear());

                    new ArrayList<TransationModel>().clear();

                    // No Locale is passed, so parsing month abbreviations depends on the device's
                    // default locale.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                    Date fromDateObj;

                    try {
                        fromDateObj = dateFormat.parse(fromDateText);
                        // If parsing fails, fromMillis and toMillis keep their earlier values, or
                        // 0 on first use.
                        fromMillis = fromDateObj.getTime();
                        System.out.println("Date in milli :: " + fromMillis);
                        // The pattern has no time, so toMillis is midnight at the start of the
                        // chosen end day in the default time zone.
                        fromDateObj = dateFormat.parse(periodTo);
                        toMillis = fromDateObj.getTime();
                        System.out.println("Date in milli :: " + toMillis);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The month filter is cleared so it is not combined with the date range.
                    monthYearFilter = "";
                    ArrayList<TransationModel> filtered2 = DbHelper.getInstance().getFilteredTransactions(amountFilterIndex,
                            amountIndex, filterFlagZ,
                            String.valueOf(fromMillis), String.valueOf(toMillis),
                            monthYearFilter, amountSelection, filterOperator);

                    // If currentList still points to allTransactions after a load, this clear()
                    // also empties allTransactions.
                    currentList.clear();
                    currentList = filtered2;

                    filteredTransactions.clear();
                    filteredTransactions.addAll(filtered2);

                    showTransactions(filtered2);
                } catch (Exception e) {
                    Log.e("BillPaymentHistory", e.getMessage());
                }
            }
        });

        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * Shows one picker with only month and year. Its result is passed to the same DbHelper query
     * that the date range uses.
     */
    public void showMonthYearDialog() {
        final Dialog dialog = new Dialog(BillPaymentHistory.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View dialogView = getLayoutInflater().inflate(R.layout.new_calender_layout, null, false);

        DatePicker picker = dialogView.findViewById(R.id.from);
        DatePicker picker2 = dialogView.findViewById(R.id.to);
        picker2.setVisibility(View.GONE);

        CustomTextView fromLabel = dialogView.findViewById(R.id.from_text);
        CustomTextView toLabel = dialogView.findViewById(R.id.to_text);
        CustomButton doneButton = dialogView.findViewById(R.id.done);

        // Today is the upper limit, so future months cannot be picked.
        picker.setMaxDate(System.currentTimeMillis());

        Calendar cal = Calendar.getInstance();
        pickerYear = cal.get(Calendar.YEAR);
        columnCount = cal.get(Calendar.MONTH);
        pickerDay = cal.get(Calendar.DAY_OF_MONTH);


        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    displayedTransactions2.clear();

                    if (ageFilterList == null) {
                        ageFilterList = new ArrayList<>();
                    }

                    ageFilterList.clear();
                    System.out.println("Clicked month done : mTranstionList size : "
                            + allTransactions.size());

                    NumberFormat formatter = new DecimalFormat("00");
                    // The format is "MM-yyyy" with a zero-padded month, for example "03-2024" for
                    // March 2024.
                    monthYearFilter = formatter.format(picker.getMonth() + 1) +
                            "-" + picker.getYear();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The query runs even if building the month text threw, and then uses the previous
                // monthYearFilter. fromMillis and toMillis are not reset, so an earlier range is
                // passed along too.
                ArrayList<TransationModel> filtered2 = DbHelper.getInstance().getFilteredTransactions(amountFilterIndex,
                        amountIndex, filterFlagZ,
                        String.valueOf(fromMillis), String.valueOf(toMillis),
                        monthYearFilter, amountSelection, filterOperator);

                currentList.clear();
                currentList = filtered2;

                filteredTransactions.clear();
                filteredTransactions.addAll(filtered2);
                showTransactions(filtered2);
                dialog.dismiss();
            }
        });

        fromLabel.setVisibility(View.GONE);
        toLabel.setVisibility(View.GONE);
        picker2.setVisibility(View.GONE);

        // The picker starts at today. The listener does nothing; the value is read only when Done
        // is pressed.
        picker.init(pickerYear, columnCount, pickerDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int i, int i1, int i2) {
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // From Lollipop the spinner views are looked up by system id names. A zero id or a
            // missing view is skipped, so a picker in calendar mode is left unchanged.
            int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
            if (daySpinnerId != 0) {
                View daySpinner = picker.findViewById(daySpinnerId);
                if (daySpinner != null) {
                    daySpinner.setVisibility(View.GONE);
                }
            }

            int monthSpinnerId = Resources.getSystem().getIdentifier("month", "id", "android");
            if (monthSpinnerId != 0) {
                View monthSpinner = picker.findViewById(monthSpinnerId);
                if (monthSpinner != null) {
                    monthSpinner.setVisibility(View.VISIBLE);
                }
            }

            int yearSpinnerId = Resources.getSystem().getIdentifier("year", "id", "android");
            if (yearSpinnerId != 0) {
                View yearSpinner = picker.findViewById(yearSpinnerId);
                if (yearSpinner != null) {
                    yearSpinner.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Before Lollipop the inner spinners are private fields found by reflection. Each is
            // matched under two field names because the name differs between platform versions.
            Field[] datePickerFields = picker.getClass().getDeclaredFields();
            for (Field field : datePickerFields) {
                if (field.getName().equals("mDayPicker") || field.getName().equals("mDaySpinner")) {
                    field.setAccessible(true);
                    Object dayPicker = null;
                    try {
                        dayPicker = field.get(picker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) dayPicker).setVisibility(View.GONE);
                }

                if (field.getName().equals("mMonthPicker") || field.getName().equals("mMonthSpinner")) {
                    field.setAccessible(true);
                    Object monthPicker = null;
                    try {
                        monthPicker = field.get(picker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) monthPicker).setVisibility(View.VISIBLE);
                }
                if (field.getName().equals("mYearPicker") || field.getName().equals("mYearSpinner")) {
                    field.setAccessible(true);
                    Object yearPicker = null;
                    try {
                        yearPicker = field.get(picker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) yearPicker).setVisibility(View.VISIBLE);
                }
            }
        }

        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.show();
    }
}
