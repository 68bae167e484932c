/*
 * Shows bill-payment totals from the local database, either as a day-by-day bar or line chart or
 * as a pie chart split by payment kind. The view is driven by five filter spinners, a period
 * spinner and a chart-type popup menu. onCreate wires the spinners and sets a default range, which
 * runs from the last recorded payment time to GraphView.defaultEndDate. It also fills the phone
 * spinner with two fixed entries plus operator names read through DbHelper. Each spinner callback
 * stores its position in a field and reruns the loader that chartType selects; that loader queries
 * DbHelper with all the stored positions and dates and fills the shared xLabels and amountValues
 * lists, one entry per day. The period spinner can instead open a custom-range dialog or a month
 * dialog, whose OK buttons set fromDate, toDate, monthValue and yearValue before loading.
 */
package com.melvivia.digitalkyats.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.melvivia.digitalkyats.MerchantSurvey.GraphView;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.customView.NDSpinner;
import com.melvivia.digitalkyats.model.TransationModel;

import java.lang.reflect.Field;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import com.github.mikephil.charting.components.Legend;
import garteto.DateFormatter;
import garteto.LineChartBuilder;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import garteto.SummaryBarChartBuilder;
import garteto.DbHelper;
import garteto.TransactionDao;
import garteto.AppUtils2;

/**
 * Acts as the single listener for all six spinners; onItemSelected tells them apart by the view id
 * of the parent it receives.
 */
public class NewBillPaymentHistory_Chartview extends BaseActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Filter spinners; their selected positions are copied into the int fields below and passed
     * unchanged to every DbHelper query.
     */
    Spinner filterSpinner;
    Spinner amountSpinner;
    Spinner genderSpinner;
    Spinner ageSpinner;
    Spinner phoneSpinner;
    /**
     * Display text of the chosen phone entry; each loader maps it to "Mobile Number" or "All", or
     * passes it through, before querying.
     */
    String selectedPhone;
    /**
     * Static, so the reference outlives this activity instance; onDestroy releases it.
     */
    static NDSpinner periodSpinner;
    /**
     * All positions start at 0 and change only in onItemSelected. The loaders read them from these
     * fields, so a change on one spinner reuses the last values of all the others.
     */
    int amountPosition;
    int genderPosition;
    int agePosition;
    int filterPosition;
    int periodPosition;

    BarChart barChart;
    LineChart lineChart;
    PieChart pieChart;

    /**
     * Supplies the last bill-payment time that getCurrentDate uses as the default start, so it
     * must exist before getCurrentDate is first called.
     */
    private TransactionDao timeProvider;

    private DateFormatter pendingRequest;


    /**
     * Backs the phone spinner: two fixed resource strings first, then operator names read from the
     * database.
     */
    private final ArrayList<String> phoneOptions = new ArrayList<>();

    /**
     * Chart values as strings, one per day. They stay index-aligned with xLabels, and each loader
     * clears both before refilling them.
     */
    private final ArrayList<String> amountValues = new ArrayList<>();

    /**
     * Must match the text GraphView.defaultEndDate returns, since that text is parsed with this
     * pattern; a ParseException is only printed and leaves toDate as it was.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);

    /**
     * Selects the loader. In onItemSelected, "piegraph" goes to loadPieChartData and any other
     * value goes to loadChartData; only the popup in showMoreMenu assigns it.
     */
    String chartType = "bargraph";
    /**
     * Passed as the ordering argument to every DbHelper query; nothing in this class changes it.
     */
    String sortOrder = "DESC";

    ArrayList<String> xLabels = new ArrayList<>();

    /**
     * Current period bounds. The non-month loaders format them as yyyy-MM-dd for the query, and
     * loadChartData also uses them to decide which days to plot.
     */
    private Date fromDate;
    private Date toDate;

    /**
     * Opens the chart-type popup and also serves as the anchor that showMoreMenu positions that
     * popup against.
     */
    CustomTextView moreButton;

    /**
     * Expects 1 to 12 and returns the first three letters of the English month name, for example 1
     * gives "Jan" and 9 gives "Sep". The loaders build their map keys and their axis labels with
     * it.
     */
    public static String getMonthShortName(int monthNumber) {
        String monthName = new DateFormatSymbols(Locale.ENGLISH).getMonths()[monthNumber - 1];
        return monthName.substring(0, 3);
    }



    /**
     * Returns the month numbers from the start month to the end month inclusive, ignoring years.
     * When the end month is not after the start month, only the start month is returned: 3 to 5
     * gives [3, 4, 5], while 11 to 2 gives [11]. Any exception, such as one from a null date,
     * yields an empty list.
     */
    public static ArrayList<Integer> listMonthsBetween(Date dateFrom, Date dateTo) {
        try {
            ArrayList<Integer> months = new ArrayList<>();
            Calendar cal1 = Calendar.getInstance(Locale.ENGLISH);
            cal1.setTime(dateFrom);
            int fromMonth = cal1.get(Calendar.MONTH) + 1;
            cal1.setTime(dateTo);
            int toMonth = cal1.get(Calendar.MONTH) + 1;

            int diff = toMonth - fromMonth;

            if (diff > 0) {

                for (int i = fromMonth; i <= toMonth; i++) {
                    months.add(i);
                }
            } else {
                months.add(fromMonth);
            }
            return months;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }


    public static ArrayList<Integer> listMonthsSpanningYears(Date dateFrom, Date dateTo) {

        // Unlike listMonthsBetween there is no catch here, so an exception from a null date
        // reaches the caller.
        ArrayList<Integer> months = new ArrayList<>();
        Calendar cal1 = Calendar.getInstance(Locale.ENGLISH);
        cal1.setTime(dateFrom);
        int fromMonth = cal1.get(Calendar.MONTH) + 1;
        int fromYear = cal1.get(Calendar.YEAR);
        cal1.setTime(dateTo);
        int toMonth = cal1.get(Calendar.MONTH) + 1;
        int toYear = cal1.get(Calendar.YEAR);

        int diff = toMonth - fromMonth;

        // A later month in the same calendar order is listed directly, for example 3 to 5 gives
        // [3, 4, 5]; the same month in the same year gives just that month.
        if (diff > 0) {

            for (int i = fromMonth; i <= toMonth; i++) {
                months.add(i);
            }
        } else if (fromMonth == toMonth && fromYear == toYear) {
            months.add(fromMonth);
        } else {
            // Wraps past December by adding 12. From 11 to 2, diff is -9 and becomes 3, i runs
            // from 11 to 14, and the list is [11, 12, 1, 2]. The same month in different years
            // gives diff 12, so 4 to 4 yields 13 entries: 4 through 12, then 1 through 4.
            diff = 12 + diff;

            for (int i = fromMonth; i <= fromMonth + diff; i++) {
                if (i > 12) {
                    months.add(i - 12);
                } else {
                    months.add(i);
                }
            }

        }
        return months;
    }

    /**
     * Setup order matters: the spinners and charts are looked up first, then the default dates are
     * set, then the phone list is loaded and bound to its spinner.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_bill_payment_history__chartview);
        setupActionBar();
        // Created before getCurrentDate runs a few lines below, because that method reads the last
        // payment time from it.
        timeProvider=new TransactionDao(this);
        // Also registers this activity as the listener and sets adapters on every spinner except
        // the phone one; that adapter waits until phoneOptions is filled below.
        findFilterSpinners();


        findChartViews();


        // default date range
        fromDate = getCurrentDate();

        // The end of the default range is parsed with dateFormat, and its month and year also seed
        // monthValue and yearValue, so month mode has values before the month dialog is ever used.
        // On a parse failure toDate stays null, and the non-month loaders then send null bounds.
        try {
            toDate = dateFormat.parse(GraphView.defaultEndDate());
            monthValue = (String) DateFormat.format("MM", toDate);
            yearValue = (String) DateFormat.format("yyyy", toDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Cleared first so the two fixed entries always sit at positions 0 and 1, ahead of the
        // operators.
        phoneOptions.clear();
        phoneOptions.add(getResources().getString(R.string.phn_num));
        phoneOptions.add(getResources().getString(R.string.all));
        fetchBillPaymentOperatorsFromDB();


        // Runs after the database read so the adapter sees the full list; it also sets
        // selectedPhone from the first entry.
        populatePhoneSpinner();

    }

    /**
     * Appends each row's operator column to phoneOptions in cursor order; duplicates are not
     * filtered here. Any exception, including one from a null cursor, is printed and stops the
     * read while keeping the rows added so far, and the cursor is closed in finally either way.
     */
    private void fetchBillPaymentOperatorsFromDB() {
        Cursor cursor = null;
        try {
            Log.i("Enter", "getDISTINCT_PhoneNumber Function");
            cursor = DbHelper.getInstance().getBillPaymentOperators();
            if (cursor.getCount() > 0) {
                Log.i("getRownCount()> 0", "Enter IF Contion");
                if (cursor.moveToFirst()) {
                    // Loop through the cursor
                    while (!cursor.isAfterLast()) {
                        phoneOptions.add(cursor.getString(cursor.getColumnIndex("operator")));
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Looks up the three chart views, which the loaders switch between by setting their
     * visibility.
     */
    private void findChartViews() {
        barChart = (BarChart) findViewById(R.id.barChartDefault);
        lineChart = (LineChart) findViewById(R.id.lineChartDefault);
        pieChart = (PieChart) findViewById(R.id.pieChartDefault);
    }

    /**
     * Must run before setSpinnerListeners, which uses these references. The period view is cast to
     * NDSpinner and stored in the static field.
     */
    private void findFilterSpinners() {
        filterSpinner = (Spinner) findViewById(R.id.filter_spinner);
        amountSpinner = (Spinner) findViewById(R.id.amount_spinner);
        genderSpinner = (Spinner) findViewById(R.id.gender_spinner);
        ageSpinner = (Spinner) findViewById(R.id.age_spinner);
        periodSpinner = (NDSpinner) findViewById(R.id.period_spinner);
        phoneSpinner = (Spinner) findViewById(R.id.phone_spinner);
        setSpinnerListeners();
    }

    /**
     * Listeners are attached before the adapters are set in populateSpinnerAdapters. The phone
     * spinner gets its adapter later in onCreate, from populatePhoneSpinner.
     */
    private void setSpinnerListeners() {
        filterSpinner.setOnItemSelectedListener(this);
        amountSpinner.setOnItemSelectedListener(this);
        genderSpinner.setOnItemSelectedListener(this);
        ageSpinner.setOnItemSelectedListener(this);
        periodSpinner.setOnItemSelectedListener(this);
        phoneSpinner.setOnItemSelectedListener(this);
        populateSpinnerAdapters();
    }

    /**
     * The one layout given is used for both the closed and the dropdown views. With a non-empty
     * list the first entry is selected by default, so selectedPhone starts as the trimmed phn_num
     * string.
     */
    private void populatePhoneSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, R.layout.spinner_dropdown_item, phoneOptions);

        phoneSpinner.setAdapter(adapter);
        selectedPhone = phoneSpinner.getSelectedItem().toString().trim();
    }

    private void setPeriodDropdownAdapter() {
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(
                this, R.array.period_arrays, R.layout.spinner_item_topup);
        adapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);

    }

    /**
     * Each spinner's entries come from a string-array resource. Positions in these arrays are what
     * the int position fields hold and what DbHelper receives.
     */
    private void populateSpinnerAdapters() {

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.amount_arrays, R.layout.spinner_item_topup);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        amountSpinner.setAdapter(adapter);

        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(
                this, R.array.gender_type_trans_details_arrays, R.layout.spinner_item_topup);
        adapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
        genderSpinner.setAdapter(adapter1);

        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(
                this, R.array.age_type_arrays, R.layout.spinner_item_topup);
        adapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);
        ageSpinner.setAdapter(adapter2);

        ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(
                this, R.array.period_arrays, R.layout.spinner_item_topup);
        adapter3.setDropDownViewResource(R.layout.spinner_dropdown_item);
        periodSpinner.setAdapter(adapter3);


        // The same array also supplies the pie legend labels in drawPieChart, so its entry order
        // matters there too.
        ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(
                this, R.array.filter_arrays_for_Bill_payment_details, R.layout.spinner_item_topup);
        adapter4.setDropDownViewResource(R.layout.spinner_dropdown_item);
        filterSpinner.setAdapter(adapter4);

    }


    /**
     * Responses delivered through this BaseActivity hook are ignored; every chart here is filled
     * from DbHelper queries.
     */
    @Override
    public <T> void response(final int id, T responseData) {
    }

    /**
     * Stores the new position of the spinner that changed and reloads. Every non-period branch
     * follows the same rule: "piegraph" calls loadPieChartData, any other chartType calls
     * loadChartData and re-enables the period spinner, and the branch then calls
     * setPeriodDropdownAdapter.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.age_spinner:
                agePosition = ageSpinner.getSelectedItemPosition();
                if (chartType.equals("bargraph")) {
                    Log.i("TOPUP CHART", "Enter bargraph");
                    loadChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    periodSpinner.setEnabled(true);
                } else if (chartType.equals("piegraph")) {
                    Log.i("TOPUP CHART", "Enter piegraph");
                    loadPieChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                } else if (chartType.equals("linegraph")) {
                    Log.i("TOPUP CHART", "Enter linegraph");
                    loadChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    periodSpinner.setEnabled(true);
                } else {
                    Log.i("TOPUP CHART", "Enter else bargraph");
                    loadChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    periodSpinner.setEnabled(true);
                }
                setPeriodDropdownAdapter();

                break;
            case R.id.amount_spinner:
                amountPosition = amountSpinner.getSelectedItemPosition();

                if (chartType.equals("bargraph")) {
                    Log.i("TOPUP CHART", "Enter bargraph");
                    loadChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    periodSpinner.setEnabled(true);
                } else if (chartType.equals("piegraph")) {
                    Log.i("TOPUP CHART", "Enter piegraph");
                    loadPieChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                } else if (chartType.equals("linegraph")) {
                    Log.i("TOPUP CHART", "Enter linegraph");
                    loadChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    periodSpinner.setEnabled(true);
                } else {
                    Log.i("TOPUP CHART", "Enter else bargraph");
                    loadChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    periodSpinner.setEnabled(true);
                }
                setPeriodDropdownAdapter();

                break;
            case R.id.filter_spinner:
                filterPosition = filterSpinner.getSelectedItemPosition();

                if (chartType.equals("bargraph")) {
                    Log.i("TOPUP CHART", "Enter bargraph");
                    loadChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    periodSpinner.setEnabled(true);
                } else if (chartType.equals("piegraph")) {
                    Log.i("TOPUP CHART", "Enter piegraph");
                    loadPieChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                } else if (chartType.equals("linegraph")) {
                    Log.i("TOPUP CHART", "Enter linegraph");
                    loadChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    periodSpinner.setEnabled(true);
                } else {
                    Log.i("TOPUP CHART", "Enter else bargraph");
                    loadChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    periodSpinner.setEnabled(true);
                }
                setPeriodDropdownAdapter();

                break;
            case R.id.gender_spinner:
                genderPosition = genderSpinner.getSelectedItemPosition();

                if (chartType.equals("bargraph")) {
                    Log.i("TOPUP CHART", "Enter bargraph");
                    loadChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    periodSpinner.setEnabled(true);
                } else if (chartType.equals("piegraph")) {
                    Log.i("TOPUP CHART", "Enter piegraph");
                    loadPieChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                } else if (chartType.equals("linegraph")) {
                    Log.i("TOPUP CHART", "Enter linegraph");
                    loadChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    periodSpinner.setEnabled(true);
                } else {
                    Log.i("TOPUP CHART", "Enter else bargraph");
                    loadChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    periodSpinner.setEnabled(true);
                }

                setPeriodDropdownAdapter();
                break;
            case R.id.period_spinner:
                // Positions 0 and 1 restore the default range and reload at once. Position 2 opens
                // the custom-range dialog and 3 opens the month dialog, and those two load only
                // when their OK button is pressed; any other position does nothing.
                periodPosition = periodSpinner.getSelectedItemPosition();
                switch (periodPosition) {
                    case 0:
                    case 1:

                        // reset to the default date range

                        try {
                            // Recomputed on every call rather than cached, so a payment recorded
                            // since onCreate moves the default start.
                            fromDate = getCurrentDate();
                            toDate = dateFormat.parse(GraphView.defaultEndDate());
                            monthValue = (String) DateFormat.format("MM", toDate);
                            yearValue = (String) DateFormat.format("yyyy", toDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (chartType.equals("bargraph")) {
                            loadChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                            periodSpinner.setEnabled(true);
                        } else if (chartType.equals("piegraph")) {
                            loadPieChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                        } else if (chartType.equals("linegraph")) {
                            loadChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                            periodSpinner.setEnabled(true);
                        } else {
                            loadChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                            periodSpinner.setEnabled(true);
                        }

                        break;
                    case 2:
                        popPeriodStartDialogEvent();
                        break;
                    case 3:
                        popSelectMonthEvent();
                        break;
                }

                break;
            case R.id.phone_spinner:
                // Unlike populatePhoneSpinner, this value is not trimmed, so an entry with
                // surrounding spaces reaches the loaders exactly as it is listed.
                selectedPhone = phoneSpinner.getSelectedItem().toString();
                if (chartType.equals("bargraph")) {
                    Log.i("TOPUP CHART", "Enter bargraph");
                    loadChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    periodSpinner.setEnabled(true);
                } else if (chartType.equals("piegraph")) {
                    Log.i("TOPUP CHART", "Enter piegraph");
                    loadPieChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                } else if (chartType.equals("linegraph")) {
                    Log.i("TOPUP CHART", "Enter linegraph");
                    loadChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    periodSpinner.setEnabled(true);
                } else {
                    Log.i("TOPUP CHART", "Enter else bargraph");
                    loadChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    periodSpinner.setEnabled(true);
                }
                setPeriodDropdownAdapter();
                break;

        }
    }

    /**
     * Two-digit month and four-digit year strings for month mode, set in onCreate from the MM and
     * yyyy patterns or later by the month dialog. When periodPosition is 3, they are sent to
     * DbHelper in place of the start and end dates.
     */
    String monthValue;
    String yearValue;

    /**
     * Builds a fresh two-picker range dialog on each call. OK reads both pickers, updates fromDate
     * and toDate, and reloads the chart; Set only copies the picker values into those fields and
     * the two labels, without loading or closing the dialog.
     */
    public void showDatePickerDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_date_topup);
        final DatePicker pickerFrom = (DatePicker) dialog.findViewById(R.id.datePicker_from);
        final DatePicker pickerTo = (DatePicker) dialog.findViewById(R.id.datePicker_to);
        final TextView txtViewFrom = (TextView) dialog.findViewById(R.id.textViewFrom);
        final TextView txtViewTo = (TextView) dialog.findViewById(R.id.textViewTO);
        final CustomButton btnOK = (CustomButton) dialog.findViewById(R.id.btn_ok);
        final CustomButton btnSet = (CustomButton) dialog.findViewById(R.id.btn_set);

        // A one-element array, so the anonymous listeners can reuse it for the label text of both
        // ends.
        final String[] value = new String[1];

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        final Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        // From API 23, AppUtils2 sets the picker limits and a change listener, and the from picker
        // starts at today. Below that, both pickers are only capped: the to picker at one second
        // before now and the from picker at now.
        if (Build.VERSION.SDK_INT >= 23) {
            AppUtils2.setDatePickerLimits(pickerFrom, pickerTo);
            pickerFrom.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), AppUtils2.createDateChangedListener(pickerTo));


        } else {
            pickerTo.setMaxDate(new Date().getTime() - 1000);
            pickerFrom.setMaxDate(System.currentTimeMillis());
        }

        pickerFrom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        pickerTo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months are zero-based, hence the +1 before the month is named or put
                // into strings.
                int selectedMonth = pickerFrom.getMonth() + 1;
                int selectedDay = pickerFrom.getDayOfMonth();
                int selectedYear = pickerFrom.getYear();
                value[0] = selectedDay + "-" + getMonthShortName(selectedMonth) + "-" + selectedYear;

                fromDate = GraphView.startOfDay(selectedDay, selectedMonth, selectedYear);
                txtViewFrom.setText(value[0]);
                // Year, month and day are joined by hyphens, with month and day passed through
                // checkDigit. These strings are the bounds that loadMonthlyChartDataInRange sends
                // to billPaymentTotalsByDate.
                String startDate = selectedYear + "-" + checkDigit(selectedMonth) + "-" + checkDigit(selectedDay);

                int selectedToDay = pickerTo.getDayOfMonth();
                int selectedToMonth = pickerTo.getMonth() + 1;
                int selectedToYear = pickerTo.getYear();

                value[0] = pickerTo.getDayOfMonth() + "-" + getMonthShortName(pickerTo.getMonth() + 1) + "-" + pickerTo.getYear();

                toDate = GraphView.endOfDay(selectedToDay, selectedToMonth, selectedToYear);
                txtViewTo.setText(value[0]);

                String endDate = selectedToYear + "-" + checkDigit(selectedToMonth) + "-" + checkDigit(selectedToDay);


                // The branch depends on AppUtils2.daysBetween. One day or more loads the range as
                // chosen; zero rebuilds the bounds as 00:00 and 23:59 of the chosen days; a
                // negative count shows a toast and loads nothing.
                long difference = AppUtils2.daysBetween(fromDate, toDate);

                if (difference >= 1) {
                    if (chartType.equals("bargraph")) {

                        loadMonthlyChartDataInRange("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone, fromDate, toDate, startDate, endDate);

                        periodSpinner.setEnabled(true);

                    } else if (chartType.equals("piegraph")) {

                        // The pie loader takes no date arguments. Because periodPosition is 2
                        // here, it rebuilds yyyy-MM-dd bounds from the fromDate and toDate fields
                        // assigned just above.
                        loadPieChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);

                    } else if (chartType.equals("linegraph")) {

                        loadMonthlyChartDataInRange("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone, fromDate, toDate, startDate, endDate);

                        periodSpinner.setEnabled(true);
                    }
                } else if (difference == 0) {
                    fromDate = GraphView.buildDateTime(selectedDay + "", selectedMonth, selectedYear, "00", "00");
                    toDate = GraphView.buildDateTime(selectedToDay + "", selectedToMonth, selectedToYear, "23", "59");


                    if (chartType.equals("bargraph")) {

                        loadMonthlyChartDataInRange("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone, fromDate, toDate, startDate, endDate);
                        periodSpinner.setEnabled(true);

                    } else if (chartType.equals("piegraph")) {

                        loadPieChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                        periodSpinner.setEnabled(true);

                    } else if (chartType.equals("linegraph")) {

                        loadMonthlyChartDataInRange("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone, fromDate, toDate, startDate, endDate);
                        periodSpinner.setEnabled(true);

                    }
                } else {
                    showToast(NewBillPaymentHistory_Chartview.this, getString(R.string.wrong_date_selection));
                    setPeriodDropdownAdapter();
                }
                // Dismisses the dialog on every outcome, including a rejected range.
                dialog.dismiss();
            }

        });

        // Changes fromDate, toDate and the labels without reloading the chart; pressing OK
        // afterwards reads the pickers again anyway.
        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedMonth = pickerFrom.getMonth() + 1;
                int selectedDay = pickerFrom.getDayOfMonth();
                int selectedYear = pickerFrom.getYear();
                value[0] = selectedDay + "-" + getMonthShortName(selectedMonth) + "-" + selectedYear;
                fromDate = GraphView.startOfDay(selectedDay, selectedMonth, selectedYear);
                txtViewFrom.setText(value[0]);

                int selecteToddMonth = pickerTo.getMonth() + 1;
                int selectedToYear = pickerTo.getYear();

                value[0] = pickerTo.getDayOfMonth() + "-" + getMonthShortName(pickerTo.getMonth() + 1) + "-" + pickerTo.getYear();
                toDate = GraphView.endOfDay(pickerTo.getDayOfMonth(), selecteToddMonth, selectedToYear);
                txtViewTo.setText(value[0]);


            }

        });

        dialog.show();
    }


    /**
     * Month dialog in which the day field is hidden, so only a month and year can be picked,
     * capped at the current date. OK resets fromDate and toDate to the default range, stores the
     * chosen month and year in monthValue and yearValue, and loads that month.
     */
    public void showMonthPickerDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_month_topup);
        final DatePicker thePicker = (DatePicker) dialog.findViewById(R.id.thePicker);
        final CustomButton btnOK = (CustomButton) dialog.findViewById(R.id.btn_ok);


        thePicker.setMaxDate(System.currentTimeMillis());
        thePicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedMonth = thePicker.getMonth() + 1;
                int selectedDay = thePicker.getDayOfMonth();
                int selectedYear = thePicker.getYear();

                Log.i("select_month", String.valueOf(selectedMonth));
                Log.i("select_year", String.valueOf(selectedYear));

                // Formatted with checkDigit and later stored in monthValue, which month-mode
                // queries read.
                String month = checkDigit(selectedMonth);

                // The range fields go back to the default here; the chosen month itself travels in
                // monthValue, yearValue and the date built below.
                try {
                    fromDate = getCurrentDate();
                    toDate = dateFormat.parse(GraphView.defaultEndDate());

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                monthValue = month;
                yearValue = String.valueOf(selectedYear);


                // Day 1 is set before the year and month so that the current day cannot push the
                // calendar into the following month. On the 31st, for example, choosing a 30-day
                // month would otherwise resolve to the next month and report the wrong last day.
                Calendar mycal = Calendar.getInstance(Locale.ENGLISH);
                mycal.set(Calendar.DAY_OF_MONTH, 1);
                mycal.set(Calendar.YEAR, selectedYear);
                mycal.set(Calendar.MONTH, thePicker.getMonth());
                // Get the lastDay of Month
                int lastday = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);

                // Built with a numeric month because parseDate reads dd-MM-yyyy; the result is
                // midnight on the month's last day.
                String dateValue = lastday + "-" + month + "-" + selectedYear;
                Log.i("select_date", dateValue);
                Date date = parseDate(dateValue);
                if (chartType.equals("bargraph")) {

                    // The same date is passed as both ends, so listMonthsBetween returns only that
                    // month. Because that month is also the last one, its day count comes from the
                    // date, giving one point per day of the month. The month and year strings go
                    // to DbHelper as the query bounds.
                    loadChartDataInRange("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone, date, date, String.valueOf(month), String.valueOf(selectedYear));
                    periodSpinner.setEnabled(true);

                } else if (chartType.equals("piegraph")) {
                    periodSpinner.setEnabled(true);
                    // periodPosition is 3 here, so the pie loader reads the monthValue and
                    // yearValue set above.
                    loadPieChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);

                } else if (chartType.equals("linegraph")) {

                    loadChartDataInRange("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone, date, date, String.valueOf(month), String.valueOf(selectedYear));
                    periodSpinner.setEnabled(true);
                }
                dialog.dismiss();
            }

        });


        // From API 21, the picker's inner day, month and year views are found by their framework
        // ids, and only the day view is hidden. An id or view that cannot be found is skipped.
        if (Build.VERSION.SDK_INT >= 21) {
            int resourceId = Resources.getSystem()
                    .getIdentifier("day", "id", "android");
            if (resourceId != 0) {
                View v = thePicker.findViewById(resourceId);
                if (v != null) v.setVisibility(View.GONE);
            }

            resourceId = Resources.getSystem()
                    .getIdentifier("month", "id", "android");
            if (resourceId != 0) {
                View v = thePicker.findViewById(resourceId);
                if (v != null) v.setVisibility(View.VISIBLE);
            }

            resourceId = Resources.getSystem().getIdentifier("year", "id", "android");
            if (resourceId != 0) {
                View v = thePicker.findViewById(resourceId);
                if (v != null) v.setVisibility(View.VISIBLE);
            }
        } else {
            // Below API 21 the same views are reached through DatePicker's private fields. Each
            // field is matched by either of two names and made accessible by reflection.
            for (Field field1 : thePicker.getClass().getDeclaredFields()) {
                if (field1.getName().equals("mDayPicker") || field1.getName().equals("mDaySpinner")) {
                    field1.setAccessible(true);
                    Object dayPicker = null;
                    try {
                        dayPicker = field1.get(thePicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) dayPicker).setVisibility(View.GONE);
                }
                if (field1.getName().equals("mMonthPicker") || field1.getName().equals("mMonthSpinner")) {
                    field1.setAccessible(true);
                    Object dayPicker = null;
                    try {
                        dayPicker = field1.get(thePicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) dayPicker).setVisibility(View.VISIBLE);
                }
                if (field1.getName().equals("mYearPicker") || field1.getName().equals("mYearSpinner")) {
                    field1.setAccessible(true);
                    Object dayPicker = null;
                    try {
                        dayPicker = field1.get(thePicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) dayPicker).setVisibility(View.VISIBLE);
                }
            }
        }
        dialog.show();


    }


    /**
     * Replaces the default action bar with an inflated custom view holding the back controls, the
     * title and the chart-type menu button. The bar, the toolbar and the status bar are all
     * coloured airtime_green.
     */
    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        LayoutInflater layoutInflater = LayoutInflater.from(this);

        View customActionBarView = layoutInflater.inflate(R.layout.actionbar_bill, null);
        LinearLayout custom_action_bar_home_view = (LinearLayout) customActionBarView.findViewById(R.id.custom_action_bar_lay_back_set);

        ImageView custom_actionbar_application_left_image = (ImageView) customActionBarView.findViewById(R.id.custom_actionbar_application_left_image_set);
        CustomTextView custom_actionbar_application_textview_title_of_application = (CustomTextView) customActionBarView.findViewById(R.id.custom_actionbar_application_textview_title_of_application_set);

        moreButton = (CustomTextView) customActionBarView.findViewById(R.id.more);

        RelativeLayout actionbar_layout = (RelativeLayout) customActionBarView.findViewById(R.id.custom_action_bar_application_set);
        actionbar_layout.setBackgroundColor(getResources().getColor(R.color.airtime_green));

        // Tapping the back area finishes the activity directly, while the arrow image goes through
        // onBackPressed.
        custom_action_bar_home_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        custom_actionbar_application_left_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        custom_actionbar_application_textview_title_of_application.setText(R.string.bill_payment_statistics); //Change the Actionbar Title
        if (null != actionBar) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(customActionBarView);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu();
            }
        });

        // Read after setCustomView, because the view was inflated without a root and has a parent
        // only once the action bar holds it. Zero insets let the custom view fill the full toolbar
        // width.
        Toolbar parent = (Toolbar) customActionBarView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
        parent.setBackgroundColor(getResources().getColor(R.color.airtime_green));
        actionbar_layout.setBackgroundColor(getResources().getColor(R.color.airtime_green));
        window = NewBillPaymentHistory_Chartview.this.getWindow();
        // setStatusBarColor exists only from Lollipop, so older devices keep their existing status
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(NewBillPaymentHistory_Chartview.this.getResources().getColor(R.color.airtime_green));
        }
    }

    /**
     * Shows a popup offering the three chart types. Each option sets chartType before loading,
     * since the loaders read that field to decide which chart to show; it then closes the popup
     * and re-enables the period spinner.
     */
    public void showMoreMenu() {
        LayoutInflater layoutInflater
                = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popupView = layoutInflater.inflate(R.layout.popupmore_for_chart, null);
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        CustomTextView graph = (CustomTextView) popupView.findViewById(R.id.bargraph);
        CustomTextView pie = (CustomTextView) popupView.findViewById(R.id.piegraph);
        CustomTextView line = (CustomTextView) popupView.findViewById(R.id.linegraph);

        graph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chartType = "bargraph";
                loadChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                popupWindow.dismiss();
                setPeriodDropdownAdapter();
                periodSpinner.setEnabled(true);
            }
        });
        pie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chartType = "piegraph";
                loadPieChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                popupWindow.dismiss();
                setPeriodDropdownAdapter();
                periodSpinner.setEnabled(true);
            }
        });


        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chartType = "linegraph";
                loadChartData("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                popupWindow.dismiss();
                setPeriodDropdownAdapter();
                periodSpinner.setEnabled(true);
            }
        });


        // Focusable and outside-touchable with a transparent background drawable, so a tap
        // elsewhere closes the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.update();
        // Displaying the popup at the specified location, + offsets.
        popupWindow.showAsDropDown(moreButton, 50, -30);
    }


    /**
     * Gives the start of the default range: the time of the last bill payment, read from
     * timeProvider. Formatting and re-parsing with a seconds-only pattern drops the milliseconds;
     * if parsing fails, the current time is returned instead.
     */
    private Date getCurrentDate() {

        Date date = new Date();

        long time= timeProvider.getLastBillPaymentTime();

        Date date1=new Date(time);
        
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);

        try {
            date=simpleDateFormat.parse(simpleDateFormat.format(date1));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Day-by-day loader for the bar and line charts. It maps the phone entry, resets the chart and
     * the shared lists, builds the query bounds, and asks queryBillPaymentTotals for a map keyed
     * by day text. It then emits one value and one label for every day of the covered months,
     * using 0 for any day without a key.
     */
    private void loadChartData(String sortColumnName, String orderBySelected, int filterSelectedPosition, int amountSelectedPosition, int genderSelectedPosition, int ageSelectedPosition, int periodSelectedPosition, String phone) {
        String selectedPhoneNumber;
        // Matching ignores case: an entry equal to phn_num becomes the literal "Mobile Number", an
        // entry equal to others_all becomes "All", and operator names pass through unchanged.
        if (phone.equalsIgnoreCase(getResources().getString(R.string.phn_num))) {
            selectedPhoneNumber = "Mobile Number";
        } else if (phone.equalsIgnoreCase(getResources().getString(R.string.others_all))) {

            selectedPhoneNumber = "All";
        } else {
            selectedPhoneNumber = phone;
        }

        barChart.clear();
        xLabels.clear();
        amountValues.clear();
        String startDate = null;
        String endDate = null;


        // Month mode sends month and year strings, such as "03" and the year, as the two bounds;
        // other periods send yyyy-MM-dd dates. When the values needed are null, both bounds stay
        // null.
        if (periodSelectedPosition == 3) {
            if (monthValue != null && yearValue != null) {
                startDate = monthValue;
                endDate = yearValue;

            }
        } else if (fromDate != null && toDate != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            startDate = sdf.format(fromDate);
            endDate = sdf.format(toDate);
        }
        HashMap<String, TransationModel> list = DbHelper.getInstance().queryBillPaymentTotals(sortColumnName, orderBySelected, filterSelectedPosition, amountSelectedPosition, genderSelectedPosition, ageSelectedPosition, periodSelectedPosition, selectedPhoneNumber, startDate, endDate);

        // The day range comes from fromDate and toDate, except in month mode, where it covers the
        // chosen month, as the query above does.
        Date periodFrom = fromDate;
        Date periodTo = toDate;
        if (periodSelectedPosition == 3 && startDate != null) {
            periodFrom = parseDate("01-" + monthValue + "-" + yearValue);
            Calendar monthCal = Calendar.getInstance(Locale.ENGLISH);
            monthCal.setTime(periodFrom);
            // getActualMaximum on the first of the month gives that month's length, for example
            // 30, so month mode plots from day 1 to the last day.
            periodTo = parseDate(monthCal.getActualMaximum(Calendar.DATE) + "-" + monthValue + "-" + yearValue);
        }
        // Months between the two bounds, wrapping across a year end, for example November to
        // February gives [11, 12, 1, 2].
        ArrayList<Integer> monthList = listMonthsSpanningYears(periodFrom, periodTo);

        for (int i = 0; i < monthList.size(); i++) {

        }

        if (list.size() > 0) {

            // Set when December is reached; every later month then gets the next year. For
            // November to February with start year Y, November and December use Y, and January and
            // February use Y + 1.
            boolean moveToNextYear = false;

            for (int i = 0; i < monthList.size(); i++) {


                Calendar cal1 = Calendar.getInstance(Locale.ENGLISH);
                cal1.setTime(periodFrom);


                int year = 0;
                if (monthList.get(i) == 12) {
                    year = cal1.get(Calendar.YEAR);
                    moveToNextYear = true;
                } else if (moveToNextYear) {
                    year = cal1.get(Calendar.YEAR) + 1;
                } else {
                    year = cal1.get(Calendar.YEAR);
                }


                // The month length comes from the first of the month in the computed year, so
                // February gets 28 or 29 days as that year requires.
                cal1.set(year, monthList.get(i) - 1, 1);
                int lastDay = cal1.getActualMaximum(Calendar.DATE);


                // The last month stops at periodTo's day of month, so day 10 gives ten entries;
                // earlier months run to their full length. Days always start at 1, so the first
                // month is drawn from its first day even when periodFrom falls later.
                if (monthList.size() - 1 == i) {
                    cal1.setTime(periodTo);
                    lastDay = cal1.get(Calendar.DATE);
                }


                String foramatterMonth = getMonthShortName(monthList.get(i));

                for (int j = 1; j <= lastDay; j++) {
                    // Keys have an unpadded day, the short month name and the year, for example
                    // "5-Mar-" followed by the year. A day whose key is absent from the map is
                    // charted as 0.
                    String mapKey = j + "-" + foramatterMonth + "-" + year;
                    if (list.containsKey(mapKey)) {
                        Log.i("TOPUP Enter IF", "");
                        amountValues.add("" + list.get(mapKey).getTotalAmount());
                    } else {

                        Log.i("TOPUP Enter ELSE", "amount = 0");
                        amountValues.add("" + "0");
                    }


                    String yrStr = "" + year;
                    // Labels use the same text as the key, so label i and value i always describe
                    // the same day.
                    xLabels.add(j + "-" + foramatterMonth + "-" + yrStr);


                }


                if (moveToNextYear) {
                    year = cal1.get(Calendar.YEAR);

                }


            }
            // Only the bar and line charts are drawn here; each builder receives the point count,
            // the values and the labels.
            if (chartType.equals("bargraph")) {
                barChart.setVisibility(View.VISIBLE);
                lineChart.setVisibility(View.GONE);
                pieChart.setVisibility(View.GONE);

                SummaryBarChartBuilder.populate(this, barChart, xLabels.size(), amountValues, xLabels);

            } else if (chartType.equals("linegraph")) {
                barChart.setVisibility(View.GONE);
                lineChart.setVisibility(View.VISIBLE);
                pieChart.setVisibility(View.GONE);

                LineChartBuilder.populate(this, lineChart, xLabels.size(), amountValues, xLabels);

            }
        } else {
            // With an empty result the chart for the current type is cleared; any other type
            // clears the pie chart and shows its no-data text.
            if (chartType.equals("linegraph")) {
                lineChart.clear();
            } else if (chartType.equals("bargraph")) {
                barChart.clear();
            } else {
                pieChart.clear();
                pieChart.setDescription("");
                pieChart.setNoDataText("No chart data available");
                pieChart.invalidate();
            }
        }


    }


    //<editor-fold desc="Date Range Month Year wise Barchart">
    private void loadChartDataInRange(String sortColumnName, String orderBySelected, int filterSelectedPosition, int amountSelectedPosition, int genderSelectedPosition, int ageSelectedPosition, int periodSelectedPosition, String phone, Date startPeriod, Date endPeriod, String startDate, String endDate) {
        // Called only from the month dialog. It queries billPaymentTotalsByDate with the caller's
        // string bounds and lists months with listMonthsBetween, so there is no wrap across a year
        // end. Every month takes its year from startPeriod, and every month except the last also
        // takes its length from startPeriod; the last stops at endPeriod's day of month. With one
        // date as both ends, this gives one value per day of that month.
        String selectedPhoneNumber;
        if (phone.equalsIgnoreCase(getResources().getString(R.string.phn_num))) {
            selectedPhoneNumber = "Mobile Number";
        } else if (phone.equalsIgnoreCase(getResources().getString(R.string.others_all))) {

            selectedPhoneNumber = "All";
        } else {
            selectedPhoneNumber = phone;
        }
        barChart.clear();
        xLabels.clear();
        amountValues.clear();

        HashMap<String, TransationModel> list = DbHelper.getInstance().billPaymentTotalsByDate(sortColumnName, orderBySelected, filterSelectedPosition, amountSelectedPosition, genderSelectedPosition, ageSelectedPosition, periodSelectedPosition, selectedPhoneNumber, startDate, endDate);

        // Gives a single month when both ends fall in the same month, as they do when the month
        // dialog calls this method.
        ArrayList<Integer> monthList = listMonthsBetween(startPeriod, endPeriod);

        if (list.size() > 0) {



            for (int i = 0; i < monthList.size(); i++) {

                Calendar cal1 = Calendar.getInstance(Locale.ENGLISH);
                cal1.setTime(startPeriod);

                int year = cal1.get(Calendar.YEAR);
                int lastDay = cal1.getActualMaximum(Calendar.DATE);

                if (monthList.size() - 1 == i) {
                    cal1.setTime(endPeriod);
                    lastDay = cal1.get(Calendar.DATE);
                }


                String foramatterMonth = getMonthShortName(monthList.get(i));

                for (int j = 1; j <= lastDay; j++) {
                    String mapKey = j + "-" + foramatterMonth + "-" + year;
                    if (list.containsKey(mapKey)) {
                        Log.i("TOPUP Enter IF", "");
                        amountValues.add("" + list.get(mapKey).getTotalAmount());
                    } else {

                        Log.i("TOPUP Enter ELSE", "amount = 0");
                        amountValues.add("" + "0");
                    }


                    String yrStr = "" + year;
                    xLabels.add(j + "-" + foramatterMonth + "-" + yrStr);


                }


            }
            if (chartType.equals("bargraph")) {
                barChart.setVisibility(View.VISIBLE);
                lineChart.setVisibility(View.GONE);
                pieChart.setVisibility(View.GONE);

                SummaryBarChartBuilder.populate(this, barChart, xLabels.size(), amountValues, xLabels);

            } else if (chartType.equals("linegraph")) {
                barChart.setVisibility(View.GONE);
                lineChart.setVisibility(View.VISIBLE);
                pieChart.setVisibility(View.GONE);

                LineChartBuilder.populate(this, lineChart, xLabels.size(), amountValues, xLabels);

            }
        } else {
            if (chartType.equals("linegraph")) {
                lineChart.clear();
            } else if (chartType.equals("bargraph")) {
                barChart.clear();
            } else {
                pieChart.clear();
                pieChart.setDescription("");
                pieChart.setNoDataText("No chart data available");
                pieChart.invalidate();
            }
        }


    }

    /**
     * Called by the custom-range dialog. It performs the same day-by-day fill as loadChartData,
     * but the query goes to billPaymentTotalsByDate with the caller's yyyy-MM-dd strings, and the
     * months come from startPeriod and endPeriod with the December year carry-over. Days in the
     * first month start at 1, not at startPeriod's day.
     */
    private void loadMonthlyChartDataInRange(String sortColumnName, String orderBySelected, int filterSelectedPosition, int amountSelectedPosition, int genderSelectedPosition, int ageSelectedPosition, int periodSelectedPosition, String phone, Date startPeriod, Date endPeriod, String startDate, String endDate) {
        String selectedPhoneNumber;
        if (phone.equalsIgnoreCase(getResources().getString(R.string.phn_num))) {
            selectedPhoneNumber = "Mobile Number";
        } else if (phone.equalsIgnoreCase(getResources().getString(R.string.others_all))) {

            selectedPhoneNumber = "All";
        } else {
            selectedPhoneNumber = phone;
        }
        barChart.clear();
        xLabels.clear();
        amountValues.clear();

        HashMap<String, TransationModel> list = DbHelper.getInstance().billPaymentTotalsByDate(sortColumnName, orderBySelected, filterSelectedPosition, amountSelectedPosition, genderSelectedPosition, ageSelectedPosition, periodSelectedPosition, selectedPhoneNumber, startDate, endDate);

        // Wraps across years, for example a range from November to February gives [11, 12, 1, 2],
        // with the last two placed in the next year by the loop below.
        ArrayList<Integer> monthList = listMonthsSpanningYears(startPeriod, endPeriod);
        if (list.size() > 0) {

            boolean moveToNextYear = false;

            for (int i = 0; i < monthList.size(); i++) {

                Calendar cal1 = Calendar.getInstance(Locale.ENGLISH);
                cal1.setTime(startPeriod);

                int year = 0;
                if (monthList.get(i) == 12) {
                    year = cal1.get(Calendar.YEAR);
                    moveToNextYear = true;
                } else if (moveToNextYear) {
                    year = cal1.get(Calendar.YEAR) + 1;
                } else {
                    year = cal1.get(Calendar.YEAR);
                }

                cal1.set(year, monthList.get(i) - 1, 1);
                int lastDay = cal1.getActualMaximum(Calendar.DATE);

                // As in loadChartData, the final month is cut at endPeriod's day of month, for
                // example day 3 gives three points for that month.
                if (monthList.size() - 1 == i) {
                    cal1.setTime(endPeriod);
                    lastDay = cal1.get(Calendar.DATE);
                }


                String foramatterMonth = getMonthShortName(monthList.get(i));

                for (int j = 1; j <= lastDay; j++) {
                    String mapKey = j + "-" + foramatterMonth + "-" + year;
                    if (list.containsKey(mapKey)) {
                        Log.i("TOPUP Enter IF", "");
                        amountValues.add("" + list.get(mapKey).getTotalAmount());
                        System.out.println("TOPUP getTotalAmount " + list.get(mapKey).getTotalAmount());
                    } else {

                        Log.i("TOPUP Enter ELSE", "amount = 0");
                        amountValues.add("" + "0");
                    }


                    String yrStr = "" + year;
                    xLabels.add(j + "-" + foramatterMonth + "-" + yrStr);


                }

                if (moveToNextYear) {
                    year = cal1.get(Calendar.YEAR);

                }

            }
            if (chartType.equals("bargraph")) {
                barChart.setVisibility(View.VISIBLE);
                lineChart.setVisibility(View.GONE);
                pieChart.setVisibility(View.GONE);

                SummaryBarChartBuilder.populate(this, barChart, xLabels.size(), amountValues, xLabels);

            } else if (chartType.equals("linegraph")) {
                barChart.setVisibility(View.GONE);
                lineChart.setVisibility(View.VISIBLE);
                pieChart.setVisibility(View.GONE);

                LineChartBuilder.populate(this, lineChart, xLabels.size(), amountValues, xLabels);

            }
        } else {
            if (chartType.equals("linegraph")) {
                lineChart.clear();
            } else if (chartType.equals("bargraph")) {
                barChart.clear();
            } else {
                pieChart.clear();
                pieChart.setDescription("");
                pieChart.setNoDataText("No chart data available");
                pieChart.invalidate();
            }
        }


    }

    //</editor-fold>

    private void loadPieChartData(String sortColumnName, String orderBySelected, int filterSelectedPosition, int amountSelectedPosition, int genderSelectedPosition, int ageSelectedPosition, int periodSelectedPosition, String phone) {
        // Splits the totals across six fixed payment kinds. It shows only the pie chart, builds
        // the bounds as loadChartData does, and queries billPaymentTotalsByType. It then turns
        // each kind into an amount string, or "0" when that kind's key is absent, adds up the
        // transaction counts, and passes everything to drawPieChart.
        String selectedPhoneNumber;
        if (phone.equalsIgnoreCase(getResources().getString(R.string.phn_num))) {
            selectedPhoneNumber = "Mobile Number";
        } else if (phone.equalsIgnoreCase(getResources().getString(R.string.others_all))) {

            selectedPhoneNumber = "All";
        } else {
            selectedPhoneNumber = phone;
        }
        // Visibility is switched before querying, so the pie view is the one shown even when the
        // result is empty.
        barChart.setVisibility(View.GONE);
        lineChart.setVisibility(View.GONE);
        pieChart.setVisibility(View.VISIBLE);

        pieChart.clear();
        String p, l, e, d, g, y;

        xLabels.clear();
        amountValues.clear();
        String startDate = null;
        String endDate = null;

        if (periodSelectedPosition == 3) {
            if (monthValue != null && yearValue != null) {
                startDate = monthValue;
                endDate = yearValue;

            }
        } else if (fromDate != null && toDate != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            startDate = sdf.format(fromDate);
            endDate = sdf.format(toDate);
        }

        HashMap<String, TransationModel> list = DbHelper.getInstance().billPaymentTotalsByType(sortColumnName, orderBySelected, filterSelectedPosition, amountSelectedPosition, genderSelectedPosition, ageSelectedPosition, periodSelectedPosition, selectedPhoneNumber, startDate, endDate);


        // Fixed order in which the kinds are checked. Each key is looked up in the map, and when
        // it is present, its amount goes to whichever variable matches the lowercase transaction
        // type stored in its model.
        ArrayList<String> keys = new ArrayList<>();


        keys.add("POSTPAID");
        keys.add("LANDLINE");
        keys.add("ELECTRICITY");
        keys.add("YCDC");
        keys.add("GiftCard");
        keys.add("DTH");
        Double totalAmount = 0d;
        if (list.size() > 0) {

            // Reset to empty on each call with data. Each loop pass then fills the variable that
            // matches its key, using "0" where the map lacks that key.
            p = "";
            l = "";
            e = "";
            d = "";
            g = "";
            y = "";

            for (int i = 0; i < keys.size(); i++) {

                if (list.containsKey(keys.get(i))) {
                    if (list.get(keys.get(i)).getTrnastionType().toLowerCase().contains("postpaid")) {
                        p = list.get(keys.get(i)).getTotalAmount().toString();
                        System.out.println("PieChart total amt: postpaid " + list.get(keys.get(i)).getTotalAmount().toString());
                    }
                    if (list.get(keys.get(i)).getTrnastionType().toLowerCase().contains("landline")) {
                        l = list.get(keys.get(i)).getTotalAmount().toString();
                        System.out.println("PieChart total amt: postpaid " + list.get(keys.get(i)).getTotalAmount().toString());
                    }
                    if (list.get(keys.get(i)).getTrnastionType().toLowerCase().contains("electricity")) {
                        e = list.get(keys.get(i)).getTotalAmount().toString();

                    }
                    if (list.get(keys.get(i)).getTrnastionType().toLowerCase().contains("dth")) {
                        d = list.get(keys.get(i)).getTotalAmount().toString();

                    }
                    if (list.get(keys.get(i)).getTrnastionType().toLowerCase().contains("ycdc")) {
                        y = list.get(keys.get(i)).getTotalAmount().toString();

                    }
                    if (list.get(keys.get(i)).getTrnastionType().toLowerCase().contains("giftcard")) {
                        g = list.get(keys.get(i)).getTotalAmount().toString();

                    }
                } else {
                    String transtype = keys.get(i);
                    if (transtype.toLowerCase().contains("postpaid")) {
                        p = "0";
                        System.out.println("PieChart postpaid ELSE: " + "Trans_type " + transtype);
                    }
                    if (transtype.toLowerCase().contains("landline")) {
                        l = "0";
                        System.out.println("PieChart postpaid ELSE: " + "Trans_type " + transtype);
                    }
                    if (transtype.toLowerCase().contains("electricity")) {
                        e = "0";

                    }
                    if (transtype.toLowerCase().contains("dth")) {
                        d = "0";

                    }
                    if (transtype.toLowerCase().contains("giftcard")) {
                        g = "0";

                    }
                    if (transtype.toLowerCase().contains("ycdc")) {
                        y = "0";

                    }


                }


            }
            // Counts are stored as text; null or empty counts are skipped, so counts "3", "" and
            // "4" sum to 7 for the data set label.
            int transCounts = 0;

            for (TransationModel model : list.values()) {
                if (model != null && model.getTransCount() != null && !model.getTransCount().isEmpty()) {
                    transCounts = transCounts + Integer.parseInt(model.getTransCount());
                }
            }

            // drawPieChart takes dth fourth and ycdc sixth, so d here arrives as its h and y
            // arrives as its d.
            drawPieChart(p, l, e, d, g, y, transCounts);


        } else {
            if (chartType.equals("linegraph")) {
                lineChart.clear();
            } else if (chartType.equals("bargraph")) {
                barChart.clear();
            } else {
                pieChart.clear();
                pieChart.setDescription("");
                pieChart.setNoDataText("No chart data available");
                pieChart.invalidate();
            }
        }

    }

    /**
     * Draws the pie from six amount strings, in this order: postpaid, landline, electricity, dth
     * (h), gift card and ycdc (d). Each must parse as a number, because all six are summed for the
     * description. A kind is left out of both the labels and the slices only when its trimmed text
     * is exactly "0"; text such as "0.0" still gets an entry.
     */
    private void drawPieChart(String p, String l, String e, String h, String g, String d, int transCounts) {
        pieChart.clear();
        pieChart.setDescription("");
        pieChart.setNoDataText("No chart data available");
        pieChart.invalidate();
        double total = Double.parseDouble(p.trim()) + Double.parseDouble(l.trim()) + Double.parseDouble(e.trim()) + Double.parseDouble(h.trim()) + Double.parseDouble(g.trim()) + Double.parseDouble(d.trim());

        // Slice colours are assigned by position: the first slice drawn is red and the second
        // green, whatever kinds they are.
        int[] colors = new int[6];
        ArrayList<String> xVals = new ArrayList();

        // Legend names come from positions 1, 6, 2, 5 and 4 of the filter array, so reordering
        // that array changes these labels; ycdc uses a literal name instead.
        String[] rewardsArray = getResources().getStringArray(R.array.filter_arrays_for_Bill_payment_details);// localized labels
        CustomTextView txt = new CustomTextView(this);
        txt.setTypeface(AppUtils2.getAppTypeface(this));
        if (!p.trim().equals("0")) {// postpaid check
            txt.setText(rewardsArray[1]);
            xVals.add(txt.getText().toString() + " : " + formatedAmount_For_chatview(p) + " MMK ");
        }
        if (!l.trim().equals("0")) {// landline check
            txt.setText(rewardsArray[6]);
            xVals.add(txt.getText().toString() + " : " + formatedAmount_For_chatview(l) + " MMK ");
        }
        if (!e.trim().equals("0")) {// electricity check
            txt.setText(rewardsArray[2]);
            xVals.add(txt.getText().toString() + " : " + formatedAmount_For_chatview(e) + " MMK ");
        }
        if (!h.trim().equals("0")) {// dth check
            txt.setText(rewardsArray[5]);
            xVals.add(txt.getText().toString() + " : " + formatedAmount_For_chatview(h) + " MMK ");
        }
        if (!g.trim().equals("0")) { // gift card check
            txt.setText(rewardsArray[4]);
            xVals.add(txt.getText().toString() + " : " + formatedAmount_For_chatview(g) + " MMK ");
        }

        if (!d.trim().equals("0")) { // ycdc check
            xVals.add("Ycdc" + " : " + formatedAmount_For_chatview(d) + " MMK ");
        }


        // Entries follow the same order and the same zero test as the labels, so label n names
        // slice n.
        ArrayList<PieEntry> yVals1 = new ArrayList<>();

        if (!p.trim().equals("0")) { // postpaid check
            yVals1.add(new PieEntry(Float.valueOf(p.trim()).floatValue(), 0));
        }
        if (!l.trim().equals("0")) { // landline check
            yVals1.add(new PieEntry(Float.valueOf(l.trim()).floatValue(), 0));
        }
        if (!e.trim().equals("0")) {// electricity check
            yVals1.add(new PieEntry(Float.valueOf(e.trim()).floatValue(), 1));
        }
        if (!h.trim().equals("0")) {// dth check
            yVals1.add(new PieEntry(Float.valueOf(h.trim()).floatValue(), 2));
        }
        if (!g.trim().equals("0")) { // gift card check
    yVals1.add(new PieEntry(Float.valueOf(g.trim()).floatValue(), 3));
        }
        if (!d.trim().equals("0")) { // ycdc check
    yVals1.add(new PieEntry(Float.valueOf(d.trim()).floatValue(), 4));
        }

        System.out.println("PieChart data's entries : " + yVals1.toString());
        System.out.println("PieChart data's labels : " + xVals.toString());

        // The data set label shows the summed transaction count in brackets after the no_of text,
        // for example "(7)" for a total of 7.
        PieDataSet dataSet = new PieDataSet(yVals1, getString(R.string.no_of) + "(" + transCounts + ")");
        dataSet.setValueTypeface(AppUtils2.getAppTypeface(this));
        colors[0] = Color.RED;
        colors[1] = Color.GREEN;
        colors[2] = Color.BLUE;
        colors[3] = Color.CYAN;
        colors[4] = Color.DKGRAY;
        colors[5] = Color.BLACK;

        int[] colors2 = {Color.GREEN, Color.MAGENTA};
        dataSet.setColors(colors);
        dataSet.setSliceSpace(2f);
        dataSet.setValueTextColor(Color.WHITE);

        // Pairs the label list with the single data set, so each label lines up with one slice.
        PieData pieData = new PieData(xVals, dataSet);
        pieData.setValueTextSize(13f);
        pieData.setValueTypeface(AppUtils2.getAppTypeface(this));


        Legend legend = pieChart.getLegend();
        legend.setTypeface(AppUtils2.getAppTypeface(this));

        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        legend.setXOffset(7f);
        legend.setYOffset(5f);

        // The description shows the sum of all six amounts, formatted and suffixed with MMK.
        pieChart.setDescription(getString(R.string.total_amount) + " " + formatedAmount_For_chatview(String.valueOf(total)) + " MMK");
        pieChart.setDescriptionTypeface(AppUtils2.getAppTypeface(this));

        pieChart.setDescriptionColor(getResources().getColor(R.color.airtime_green));
        pieChart.setDescriptionTextSize(12);

        pieChart.setData(pieData);
        pieChart.animateY(1500);  // 1500 ms intro animation
        pieChart.setTouchEnabled(true);
        pieChart.setCenterText("PieGraph");
        pieChart.setCenterTextSize(14f);
        pieChart.setCenterTextColor(getResources().getColor(R.color.black));

        // Slice text is turned off, so names and amounts appear only in the legend placed right of
        // the chart.
        pieChart.setDrawSliceText(false);

        pieChart.setDrawMarkerViews(true);

    }


    /**
     * Reads a day-month-year string with a numeric month, for example "28-02-" followed by a year,
     * and returns midnight of that day in the default time zone. The round trip through the
     * dd-MMM-yyyy form drops any time part, and unparseable text returns null.
     */
    public Date parseDate(String date) {
        Date parsedDate;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        try {
            parsedDate = simpleDateFormat.parse(simpleDateFormat.format(dateFormat.parse(date)));
        } catch (ParseException e) {
            e.printStackTrace();
            parsedDate = null;
        }
        return parsedDate;
    }

    // the pickers are always shown in English
    private void popPeriodStartDialogEvent() {
        Locale locale = getResources().getConfiguration().locale;
        // This changes the default locale for the whole process, not just the dialog. The saved
        // locale is put back once the dialog has been built and shown.
        Locale.setDefault(Locale.ENGLISH);
        showDatePickerDialog();
        Locale.setDefault(locale);
    }

    // the picker is always shown in English
    private void popSelectMonthEvent() {
        Locale locale = getResources().getConfiguration().locale;
        // As in popPeriodStartDialogEvent, this sets the process-wide default locale to English
        // while the dialog is built.
        Locale.setDefault(Locale.ENGLISH);
        showMonthPickerDialog();
        Locale.setDefault(locale);
    }


    /**
     * The static reference is compared with this activity's own view, so a spinner that already
     * belongs to a newer instance is left alone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.pendingRequest = null;
        if (periodSpinner == findViewById(R.id.period_spinner)) periodSpinner = null;

    }

    /**
     * When nothing is selected, the stored positions and the current chart stay as they are.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
