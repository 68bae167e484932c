/*
 * Charts top-up history as a bar, line or pie graph and redraws it whenever one of six filter
 * spinners or the chart-type popup changes. Spinner callbacks copy each chosen position into an
 * index field. The period choice may open a range or month picker that rewrites the shared
 * startDate, endDate, month and year fields. Each load method turns those fields into query date
 * strings and asks DbHelper for grouped records. It then walks the days from startDate to endDate
 * to build one value per day, or one total per operator for the pie, and passes the lists to
 * setBarData, setLineData, setPieData or a builder class. The series lists and chartLabels are
 * shared fields that every load clears and rebuilds.
 */
package com.melvivia.digitalkyats.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.melvivia.digitalkyats.model.TopupTransactionSurvey;

import java.lang.reflect.Field;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;

import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.DbHelper;
import garteto.LineChartBuilder;
import garteto.PhoneNumberFormatter;
import garteto.SummaryBarChartBuilder;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * One listener serves all six spinners, and onItemSelected tells them apart by view id. The chart
 * gesture interface is registered on the pie chart in setPieData, and its callbacks only log.
 */
public class TOPUP_Chartview extends BaseActivity implements AdapterView.OnItemSelectedListener, OnChartGestureListener {

    private DateFormatter presenter;
    NDSpinner periodSpinner;
    Spinner amountSpinner, operatorSpinner, filterSpinner, rechargeTypeSpinner, phoneSpinner;
    /**
     * Each index field holds the last chosen position of its spinner and starts at 0 until the
     * first selection callback. Load methods receive these positions as plain ints, so what a
     * number means comes from the order of the matching string-array resource and from the
     * position checks in the load methods.
     */
    int amountIndex;
    int operatorIndex;
    /**
     * These dates bound the day axis of every bar and line chart. Outside monthly mode they are
     * also formatted as yyyy-MM-dd for the database query. They start as the last transaction date
     * and the default end date, and the two pickers rewrite them.
     */
    private Date startDate, endDate;
    int periodIndex;
    int filterIndex;
    int rechargeTypeIndex;
    BarChart barChart;
    LineChart lineChart;
    PieChart pieChart;
    /**
     * Shared parser for the text from GraphView.defaultEndDate, which must match this pattern, for
     * example "05-Mar-2024 13:45:00". A mismatch throws ParseException and leaves endDate
     * unchanged.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);

    /**
     * Per-day values kept as strings, one list per chart series. Every load clears them before
     * appending, so values from an earlier range or filter never carry over into the next chart.
     */
    private final ArrayList<String> amountValues = new ArrayList<>();
    private final ArrayList<String> mptAmounts = new ArrayList<>();
    private final ArrayList<String> telenorAmounts = new ArrayList<>();
    private final ArrayList<String> ooredooAmounts = new ArrayList<>();
    private final ArrayList<String> mectelAmounts = new ArrayList<>();
    private final ArrayList<String> mytelAmounts = new ArrayList<>();
    private final ArrayList<String> airtelAmounts = new ArrayList<>();

    /**
     * The first two entries are the placeholder texts added in onCreate, and beneficiary rows
     * follow them. countryCodes holds only the rows, so row k sits at phoneNumbers index k + 2 and
     * at countryCodes index k.
     */
    private final ArrayList<String> phoneNumbers = new ArrayList<>();
    private final ArrayList<String> countryCodes = new ArrayList<>();
    /**
     * Passed unchanged as the sort argument of every grouped query. The shown code only assigns it
     * here.
     */
    String sortOrder = "DESC";
    /**
     * phoneNumber is the spinner text or a number rebuilt from it. month is the month number
     * without padding, such as "3", and year is four digits. In monthly mode month and year stand
     * in for the query start and end strings.
     */
    String phoneNumber,month,year;
    ArrayList<String> chartLabels = new ArrayList<>();
    /**
     * Holds "bargraph", "piegraph" or "linegraph", as set by the popup items. refreshChart treats
     * any other text as a bar chart.
     */
    String chartType = "bargraph";
    CustomTextView moreButton;
    /**
     * Non-null only between showMorePopup and the next toggle, pause, resume or touch dispatch,
     * each of which dismisses the popup and sets this back to null.
     */
    PopupWindow morePopup = null;

    /**
     * month is 1-based and must be 1 to 12. The first three letters of the English month name are
     * returned, so 3 gives "Mar". These abbreviations form the day keys and chart labels used
     * throughout.
     */
    public static String getMonthAbbreviation(int month){
        DateFormatSymbols dfs = new DateFormatSymbols(Locale.ENGLISH);
        return dfs.getMonths()[month - 1].substring(0, 3);
    }

    /**
     * Returns month numbers from 1 to 12, one for each calendar month the range touches, in order.
     * Only the month and year fields of the two dates are read.
     */
    public static ArrayList<Integer> getMonthsBetween(Date fromDate, Date toDate) {
        ArrayList<Integer> monthsBetween = new ArrayList<>();
        int tMonth;
        int fMonth;
        int tYear;
        int fYear;
        Calendar c = Calendar.getInstance(Locale.ENGLISH);
        c.setTime(fromDate);
        fMonth = c.get(Calendar.MONTH) + 1;
        fYear = c.get(Calendar.YEAR);
        c.setTime(toDate);
        tYear = c.get(Calendar.YEAR);
        tMonth = c.get(Calendar.MONTH) + 1;
        int diff;
        // Years are not compared in this branch. When the end month number is larger, the list
        // runs straight from the start month to the end month, so 3 Jan to 20 Mar gives [1, 2, 3].
        if (tMonth - fMonth > 0) {
            for (int i = fMonth; i <= tMonth; i++) {
                monthsBetween.add(i);
            }
        } else if ((fMonth == tMonth) && (fYear == tYear)) {
            monthsBetween.add(fMonth);
        } else {
            // Wraps past December. For Nov 2023 to Feb 2024, diff = 2 - 11 + 12 = 3, so i runs 11
            // to 14 and yields [11, 12, 1, 2]. For Mar 2023 to Mar 2024, diff is 12, giving
            // thirteen entries from 3 round to 3.
            diff = (tMonth - fMonth) + 12;
            for (int i = fMonth; i <= fMonth + diff; i++) {
                if (i > 12)
                    monthsBetween.add(i - 12);
                else
                    monthsBetween.add(i);
            }
        }
        return monthsBetween;
    }

    /**
     * Builds views, listeners and default dates, then fills the phone spinner. Charts are drawn
     * from the spinners' initial selection callbacks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom action bar is prepared before setContentView, and setupCustomActionBar runs
        // after it because it needs the support action bar that the content view brings.
        setCustomActionBar();
        setContentView(R.layout.activity_topup_chartview);
        setupCustomActionBar();
        // Attaches listeners and adapters to every spinner. Android delivers the initial selection
        // callbacks after layout, by which time the dates and phoneNumber set below are in place.
        // The load methods read phoneNumber with equalsIgnoreCase, so it must not be null when
        // they run.
        initSpinners();
        initCharts();
        // The range starts at the date of the last stored transaction. When that text cannot be
        // parsed, getServerDate falls back to the current time.
        startDate = getServerDate();
        try {
            // If parsing fails, endDate, month and year stay null. The load methods then pass null
            // query dates, because they check for null before formatting.
            endDate = dateFormat.parse(GraphView.defaultEndDate());
            month = (String) DateFormat.format("M", endDate);
            year = (String) DateFormat.format("yyyy", endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The two placeholder texts always lead the list, so loadPhoneSpinner can recognise and
        // skip them before it reinserts them at fixed positions.
        phoneNumbers.clear();
        phoneNumbers.add(getResources().getString(R.string.phn_num));
        phoneNumbers.add(getResources().getString(R.string.all_notification));
        // Beneficiaries must be loaded before the spinner is built, because loadPhoneSpinner reads
        // phoneNumbers as it stands.
        loadBeneficiaries();
        loadPhoneSpinner();
    }

    /**
     * Appends each row's number and country code to the two lists. Any failure, including a
     * missing column or a null cursor, is logged, and the rows read before it stay in the lists.
     * The cursor is closed in every case.
     */
    private void loadBeneficiaries() {
        Cursor cursor = null;
        try {
            cursor = DbHelper.getInstance().queryBeneficiaries();
            // An empty result leaves both lists unchanged. moveToFirst then positions on the first
            // row, and the do-while visits each row once.
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        phoneNumbers.add(cursor.getString(cursor.getColumnIndex("beneficiary_no")));
                        countryCodes.add(cursor.getString(cursor.getColumnIndex("country_code")));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Looks up the three chart views that the load methods show and hide. Only one chart is
     * visible at a time.
     */
    private void initCharts() {
        barChart = (BarChart) findViewById(R.id.barChartDefault);
        lineChart = (LineChart) findViewById(R.id.lineChartDefault);
        pieChart = (PieChart) findViewById(R.id.pieChartDefault);
        // A large visible-value limit keeps value labels drawn on the bar chart even when a long
        // range yields many entries.
        barChart.setMaxVisibleValueCount(10000);
    }

    /**
     * The spinners must be looked up before setSpinnerListeners, which both attaches this activity
     * as listener and sets the adapters.
     */
    private void initSpinners() {
        amountSpinner = (Spinner) findViewById(R.id.amount_spinner);
        operatorSpinner = (Spinner) findViewById(R.id.operator_spinner);
        periodSpinner = (NDSpinner) findViewById(R.id.period_spinner);
        filterSpinner = (Spinner) findViewById(R.id.filter_spinner);
        rechargeTypeSpinner = (Spinner) findViewById(R.id.recharetype_spinner);
        phoneSpinner = (Spinner) findViewById(R.id.phone_spinner);
        setSpinnerListeners();
    }

    /**
     * Listeners are set before the adapters, so the selection that each new adapter produces
     * reaches onItemSelected.
     */
    private void setSpinnerListeners() {
        amountSpinner.setOnItemSelectedListener(this);
        operatorSpinner.setOnItemSelectedListener(this);
        periodSpinner.setOnItemSelectedListener(this);
        filterSpinner.setOnItemSelectedListener(this);
        rechargeTypeSpinner.setOnItemSelectedListener(this);
        phoneSpinner.setOnItemSelectedListener(this);

        setSpinnerAdapters();
    }

    /**
     * Replacing the adapter puts the period selection back to its first entry. The popup items and
     * the wrong-range path use this to reset the period after a chart change or a rejected range.
     */
    private void setPeriodSpinnerAdapter() {
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this,
                R.array.period_arrays, R.layout.spinner_item_topup);
        adapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
        periodSpinner.setAdapter(adapter1);
    }

    /**
     * Builds the phone spinner items from phoneNumbers. Each stored number is split and shown as
     * "(first part)fourth part", using elements 0 and 3 of the split result. Empty strings and the
     * two placeholder texts are skipped.
     */
    private void loadPhoneSpinner() {
        ArrayList<String> list = new ArrayList<>();
        int count = countryCodes.size();
        String numberParts[];
        for (String aPhoneNumber : phoneNumbers) {
            if (!aPhoneNumber.isEmpty()) {
                if (!aPhoneNumber.equals(getResources().getString(R.string.phn_num)) &&
                        (!aPhoneNumber.equals(getResources().getString(R.string.all_notification)))) {
                    numberParts = PhoneNumberFormatter.getInstance().splitPhoneNumberByDialingCodes("", aPhoneNumber, false);
                    list.add("(" + numberParts[0] + ")" + numberParts[3]);
                }
            }
        }
        // The HashSet drops numbers that display the same, but it does not keep insertion order,
        // so beneficiaries may appear in any order after the two fixed entries.
        Set<String> hs = new HashSet();
        hs.addAll(list);
        list.clear();
        list.addAll(hs);
        // The placeholders go back at positions 0 and 1 after deduplication, so position 0 is
        // always the phn_num text.
        list.add(0, getResources().getString(R.string.phn_num));
        list.add(1, getResources().getString(R.string.all_notification));
        ArrayAdapter<String> adapter;
        adapter = new ArrayAdapter<>(this, R.layout.topup_peroid_spinner_dropdown_item, list);
        phoneSpinner.setAdapter(adapter);

        // The spinner starts on position 0, so phoneNumber begins as the phn_num placeholder. The
        // load methods turn that text into "Mobile Number" before querying.
        phoneNumber = phoneSpinner.getSelectedItem().toString().trim();
    }

    /**
     * Fills five spinners from string-array resources, all with the same item and dropdown
     * layouts. The phone spinner gets its adapter separately in loadPhoneSpinner.
     */
    private void setSpinnerAdapters() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.amount_arrays, R.layout.spinner_item_topup);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        amountSpinner.setAdapter(adapter);

        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this,
                R.array.operator_arrays, R.layout.spinner_item_topup);
        adapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);
        operatorSpinner.setAdapter(adapter2);

        ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(this,
                R.array.recharetype_arrays, R.layout.spinner_item_topup);
        adapter4.setDropDownViewResource(R.layout.spinner_dropdown_item);
        rechargeTypeSpinner.setAdapter(adapter4);

        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this,
                R.array.period_arrays, R.layout.spinner_item_topup);
        adapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
        periodSpinner.setAdapter(adapter1);

        ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(this,
                R.array.filter_arrays, R.layout.spinner_item_topup);
        adapter3.setDropDownViewResource(R.layout.spinner_dropdown_item);
        filterSpinner.setAdapter(adapter3);
    }

    /**
     * Stores the new position of whichever spinner fired and redraws. A period change can instead
     * open a picker, and the chart is then drawn when the picker's button is pressed.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.period_spinner:
                // Positions 0 and 1 restore the default range, position 2 opens the range picker
                // and position 3 opens the month picker. Other positions only store the index.
                periodIndex = periodSpinner.getSelectedItemPosition();

                if (periodIndex == 2) {
                    Locale current = getResources().getConfiguration().locale;
                    // Locale.setDefault changes the default for the whole process, not only the
                    // picker. The saved locale is put back once the dialog has been built and
                    // shown.
                    Locale.setDefault(Locale.ENGLISH);
                    showDateRangePicker();
                    Locale.setDefault(current);
                } else if (periodIndex == 0 || periodIndex == 1) {
                    try {
                        startDate = getServerDate();
                        endDate = dateFormat.parse(GraphView.defaultEndDate());
                        month = (String) DateFormat.format("M", endDate);
                        year = (String) DateFormat.format("yyyy", endDate);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (chartType.equals("bargraph")) {
                        // Positions 0 and 1 of the operator spinner use the per-operator loaders,
                        // which split amounts into six series. Any other position uses the
                        // single-series loader for the chosen operator.
                        if (operatorIndex == 0 || operatorIndex == 1) {//All
                            loadBarChartByOperator("_id", sortOrder, filterIndex, amountIndex, operatorIndex, rechargeTypeIndex, periodIndex, phoneNumber);
                        } else {
                            loadBarChart("_id", sortOrder, filterIndex, amountIndex, operatorIndex, rechargeTypeIndex, periodIndex, phoneNumber);
                        }
                        periodSpinner.setEnabled(true);
                    } else if (chartType.equals("piegraph")) {
                        // In this branch the pie is always built from the grouped operator map,
                        // even when one operator is chosen.
                        loadPieChartFromMap("_id", sortOrder, filterIndex, amountIndex, operatorIndex, rechargeTypeIndex, periodIndex, phoneNumber);
                        periodSpinner.setEnabled(true);
                    } else if (chartType.equals("linegraph")) {
                        if (operatorIndex == 0 || operatorIndex == 1) {//All
                            loadLineChartByOperator("_id", sortOrder, filterIndex, amountIndex, operatorIndex, rechargeTypeIndex, periodIndex, phoneNumber);
                        } else {
                            loadLineChart("_id", sortOrder, filterIndex, amountIndex, operatorIndex, rechargeTypeIndex, periodIndex, phoneNumber);
                        }
                        periodSpinner.setEnabled(true);
                    } else {//Default Bargraph
                        if (operatorIndex == 0 || operatorIndex == 1) {//All
                            loadBarChartByOperator("_id", sortOrder, filterIndex, amountIndex, operatorIndex, rechargeTypeIndex, periodIndex, phoneNumber);
                        } else {
                            loadBarChart("_id", sortOrder, filterIndex, amountIndex, operatorIndex, rechargeTypeIndex, periodIndex, phoneNumber);
                        }
                        periodSpinner.setEnabled(true);
                    }
                } else if (periodIndex == 3) {//Monthly
                    Locale current = getResources().getConfiguration().locale;
                    Locale.setDefault(Locale.ENGLISH);
                    showMonthPicker();
                    Locale.setDefault(current);
                }
                break;
            // The other four filter spinners only store the new position and redraw through
            // refreshChart.
            case R.id.filter_spinner:
                filterIndex = filterSpinner.getSelectedItemPosition();
                refreshChart();
                break;
            case R.id.amount_spinner:
                amountIndex = amountSpinner.getSelectedItemPosition();
                refreshChart();
                break;
            case R.id.operator_spinner:
                operatorIndex = operatorSpinner.getSelectedItemPosition();
                refreshChart();
                break;
            case R.id.recharetype_spinner:
                rechargeTypeIndex = rechargeTypeSpinner.getSelectedItemPosition();
                refreshChart();
                break;
            // The phone filter turns a displayed item back into a full number, except for the two
            // placeholder-like entries, which are passed through as text.
            case R.id.phone_spinner:
                String mPhoneString1;
                String mountryCode;
                // Unless the item equals the all or phn_num string resource, it is read as
                // "(code)rest". The text must then contain ")" at an index above 0.
                if (!phoneSpinner.getSelectedItem().toString().equals(getString(R.string.all)) && !phoneSpinner.getSelectedItem().toString().equals(getString(R.string.phn_num))) {
                    // For the item "(12)345", the rest is "345" and the code is "12".
                    // PhoneNumberFormatter then combines the two into the number passed to the
                    // queries.
                    mPhoneString1 = phoneSpinner.getSelectedItem().toString().substring(phoneSpinner.getSelectedItem().toString().indexOf(")") + 1);
                    mountryCode = phoneSpinner.getSelectedItem().toString().substring(1, phoneSpinner.getSelectedItem().toString().indexOf(")"));
                    phoneNumber = PhoneNumberFormatter.getInstance().buildInternationalNumberWithCode(mPhoneString1, mountryCode);
                } else {
                    // Placeholder text is kept as it is. Each load method maps it to the sentinel
                    // text it queries with.
                    phoneNumber = phoneSpinner.getSelectedItem().toString();
                }
                refreshChart();
                break;
        }
    }

    /**
     * Shows the chart view that matches chartType and reloads it with the current filters. The bar
     * and line cases always use the per-operator loaders, and the pie case uses the cursor-based
     * loader, whatever operator is selected.
     */
    private void refreshChart() {
        if (chartType.equals("bargraph")) {
            barChart.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.GONE);
            pieChart.setVisibility(View.GONE);
            loadBarChartByOperator("_id", sortOrder, filterIndex, amountIndex, operatorIndex, rechargeTypeIndex, periodIndex, phoneNumber);
            periodSpinner.setEnabled(true);
        } else if (chartType.equals("piegraph")) {
            barChart.setVisibility(View.GONE);
            lineChart.setVisibility(View.GONE);
            pieChart.setVisibility(View.VISIBLE);
            loadPieChartFromCursors("_id", sortOrder, filterIndex, amountIndex, operatorIndex, rechargeTypeIndex, periodIndex, phoneNumber);
            periodSpinner.setEnabled(true);
        } else if (chartType.equals("linegraph")) {
            barChart.setVisibility(View.GONE);
            lineChart.setVisibility(View.VISIBLE);
            pieChart.setVisibility(View.GONE);
            loadLineChartByOperator("_id", sortOrder, filterIndex, amountIndex, operatorIndex, rechargeTypeIndex, periodIndex, phoneNumber);
            periodSpinner.setEnabled(true);
        } else {//Default Bargraph
            barChart.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.GONE);
            pieChart.setVisibility(View.GONE);
            loadBarChartByOperator("_id", sortOrder, filterIndex, amountIndex, operatorIndex, rechargeTypeIndex, periodIndex, phoneNumber);
            periodSpinner.setEnabled(true);
        }
    }

    /**
     * Opens a month-and-year picker. Its button stores the chosen month and year and redraws in
     * monthly mode, where the load methods pass month and year as the query dates.
     */
    public void showMonthPicker() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_month_topup);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.thePicker);
        final CustomButton button = (CustomButton) dialog.findViewById(R.id.btn_ok);
        // Months after the current date cannot be chosen.
        datePicker.setMaxDate(System.currentTimeMillis());
        datePicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months are 0-based, so +1 gives the 1-to-12 form used in the month
                // field and in the date text below.
                int month = datePicker.getMonth()+1;
                int day = datePicker.getDayOfMonth();
                int year = datePicker.getYear();
                try {
                    // The day axis is reset to the default range. In monthly mode only the query
                    // narrows results to the chosen month.
                    startDate = getServerDate();
                    endDate = dateFormat.parse(GraphView.defaultEndDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Stores the month without padding, so March becomes "3".
                TOPUP_Chartview.this.month = String.valueOf(month);
                TOPUP_Chartview.this.year = String.valueOf(year);
                Log.i("select_month",String.valueOf(month));
                Log.i("select_year",String.valueOf(year));
                String theMonth = checkDigit(month);
                // The day is set to 1 before the year and month, so that a current date such as
                // the 31st cannot roll the calendar into the next month when a shorter month is
                // set. getActualMaximum then returns 28 to 31 for the chosen month.
                Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, datePicker.getMonth());
                int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                // Produces text such as "31-03-2024" in the dd-MM-yyyy form that parseDate
                // expects, provided checkDigit returns the month as two digits.
                String theEndDate = lastDay + "-" + theMonth + "-" + year;
                Date chosenDate = parseDate(theEndDate);
                // periodIndex is 3 here, so each loader uses month and year rather than the
                // formatted dates.
                if (chartType.equals("bargraph")) {
                    loadBarChartByOperator("_id", sortOrder, filterIndex, amountIndex, operatorIndex, rechargeTypeIndex, periodIndex, phoneNumber);
                    periodSpinner.setEnabled(true);
                } else if (chartType.equals("piegraph")) {
                    loadPieChartFromCursors("_id", sortOrder, filterIndex, amountIndex, operatorIndex, rechargeTypeIndex, periodIndex, phoneNumber);
                    periodSpinner.setEnabled(true);
                } else if (chartType.equals("linegraph")) {
                    loadLineChartByOperator("_id", sortOrder, filterIndex, amountIndex, operatorIndex, rechargeTypeIndex, periodIndex, phoneNumber);
                    periodSpinner.setEnabled(true);
                }
                // The dialog closes after the chart call returns. If a load throws, the dialog
                // stays open.
                dialog.dismiss();
            }
        });
        // Hide the day field so that only month and year can be chosen
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 the day, month and year fields are found by their system resource ids.
            // An id of 0 means the name is not found, and then that field is left as it is.
            int identifier = Resources.getSystem().getIdentifier("day", "id", "android");
            if(identifier != 0) {
                View dayView = datePicker.findViewById(identifier);
                if (dayView != null) {
                    dayView.setVisibility(View.GONE);
                }
            }
            int id1 = Resources.getSystem().getIdentifier("month", "id", "android");
            if(id1 != 0) {
                View monthView = datePicker.findViewById(id1);
                if (monthView != null) {
                    monthView.setVisibility(View.VISIBLE);
                }
            }
            int id2 = Resources.getSystem().getIdentifier("year", "id", "android");
            if(id2 != 0) {
                View yearView = datePicker.findViewById(id2);
                if (yearView != null) {
                    yearView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Before API 21 the private field holding each part of the picker is read by
            // reflection, under either of two names, and its view is shown or hidden the same way
            // as above.
            Field f[] = datePicker.getClass().getDeclaredFields();
            for (Field field : f) {
                if (field.getName().equals("mDayPicker") || field.getName().equals("mDaySpinner")) {
                    field.setAccessible(true);
                    Object dayPicker = null;
                    try {
                        dayPicker = field.get(datePicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) dayPicker).setVisibility(View.GONE);
                }
                if (field.getName().equals("mMonthPicker") || field.getName().equals("mMonthSpinner")) {
                    field.setAccessible(true);
                    Object monthPicker = null;
                    try {
                        monthPicker = field.get(datePicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) monthPicker).setVisibility(View.VISIBLE);
                }
                if (field.getName().equals("mYearPicker") || field.getName().equals("mYearSpinner")) {
                    field.setAccessible(true);
                    Object yearPicker = null;
                    try {
                        yearPicker = field.get(datePicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) yearPicker).setVisibility(View.VISIBLE);
                }
            }
        }
        dialog.show();
    }

    /**
     * Opens a dialog with from and to pickers. The set button only updates the labels and the date
     * fields. The ok button also validates the range and draws the chart.
     */
    public void showDateRangePicker() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_date_topup);

        final DatePicker fromDateSelection = (DatePicker) dialog.findViewById(R.id.datePicker_from);
        final DatePicker toDateSelection = (DatePicker) dialog.findViewById(R.id.datePicker_to);
        final TextView textViewFrom = (TextView) dialog.findViewById(R.id.textViewFrom);
        final TextView textViewTO = (TextView) dialog.findViewById(R.id.textViewTO);
        final CustomButton button = (CustomButton) dialog.findViewById(R.id.btn_set);
        final CustomButton buttonOk = (CustomButton) dialog.findViewById(R.id.btn_ok);

        // A one-element array lets the click listeners, which can only capture effectively final
        // locals, write the formatted end date text.
        final String[] setProperDateFormat = new String[1];

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });

        // Today's date seeds the from picker on API 23 and above.
        Calendar cal = Calendar.getInstance();
        final int startYear = cal.get(Calendar.YEAR);
        final int startMonth = cal.get(Calendar.MONTH);
        final int startDay = cal.get(Calendar.DAY_OF_MONTH);
        // AppUtils2 applies the picker limits and links the from picker to the to picker through a
        // date-changed listener. On older versions only the maximum dates are set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppUtils2.setDatePickerLimits(fromDateSelection , toDateSelection);
            fromDateSelection.init(startYear, startMonth, startDay, AppUtils2.createDateChangedListener(toDateSelection));
        } else {
            // The to picker's maximum is one second before now, and the from picker's maximum is
            // now.
            toDateSelection.setMaxDate(new Date().getTime() - 1000);
            fromDateSelection.setMaxDate(System.currentTimeMillis());
        }

        fromDateSelection.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        toDateSelection.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Builds startDate from the from picker at the start of the day and endDate from the to
        // picker at the end of the day. The chart is drawn only when the range covers at least one
        // day, or when both days are the same.
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int curMonth = fromDateSelection.getMonth() + 1;
                final int curDay = fromDateSelection.getDayOfMonth();
                final int curYear = fromDateSelection.getYear();
                String theDate = curDay + "-" + getMonthAbbreviation(curMonth) + "-" + curYear;
                // Month is 1-based again here, since GraphView.startOfDay receives curMonth after
                // the +1.
                startDate = GraphView.startOfDay(curDay, curMonth, curYear);
                textViewFrom.setText(theDate);
                theDate = curYear + "-" + checkDigit(curMonth) + "-" + checkDigit(curDay);

                int specificMonth = toDateSelection.getMonth() + 1;
                int specificDay = toDateSelection.getDayOfMonth();
                int specificYear = toDateSelection.getYear();
                // When both pickers show the same date, the end day used for endDate moves three
                // days on, for example 10 becomes 13. The label below still shows the to picker's
                // own day.
                if (curMonth == specificMonth && curDay == specificDay && curYear == specificYear) {
                    specificDay = toDateSelection.getDayOfMonth() + 3;
                }

                // The label uses the form "10-Mar-2024", built from the to picker directly rather
                // than from specificDay.
                setProperDateFormat[0] = toDateSelection.getDayOfMonth() + "-" + getMonthAbbreviation(toDateSelection.getMonth() + 1) + "-" + toDateSelection.getYear();
                endDate = GraphView.endOfDay(specificDay, specificMonth, specificYear);
                textViewTO.setText(setProperDateFormat[0]);
                String theEndDate = specificYear + "-" + checkDigit(specificMonth) + "-" + checkDigit(specificDay);
                // AppUtils2.daysBetween decides the path: 1 or more draws the chart, 0 rebuilds
                // the dates as 00:00 to 23:59 of each day, and a negative value rejects the range.
                long difference = AppUtils2.daysBetween(startDate, endDate);
                if (difference >= 1) {//1 Day difference
                    if (chartType.equals("bargraph")) {
                        loadBarChartByOperator("_id", sortOrder, filterIndex, amountIndex, operatorIndex, rechargeTypeIndex, periodIndex, phoneNumber);
                        periodSpinner.setEnabled(true);
                    } else if (chartType.equals("piegraph")) {
                        loadPieChartFromCursors("_id", sortOrder, filterIndex, amountIndex, operatorIndex, rechargeTypeIndex, periodIndex, phoneNumber);
                        periodSpinner.setEnabled(true);
                    } else if (chartType.equals("linegraph")) {
                        loadLineChartByOperator("_id", sortOrder, filterIndex, amountIndex, operatorIndex, rechargeTypeIndex, periodIndex, phoneNumber);
                        periodSpinner.setEnabled(true);
                    }
                } else if (difference == 0) {//Same day chosen
                    startDate = GraphView.buildDateTime(curDay + "", curMonth, curYear, "00", "00");
                    endDate = GraphView.buildDateTime(specificDay + "", specificMonth, specificYear, "23", "59");
                    if (chartType.equals("bargraph")) {
                        loadBarChartByOperator("_id", sortOrder, filterIndex, amountIndex, operatorIndex, rechargeTypeIndex, periodIndex, phoneNumber);
                        periodSpinner.setEnabled(true);
                    } else if (chartType.equals("piegraph")) {
                        periodSpinner.setEnabled(true);
                    } else if (chartType.equals("linegraph")) {
                        loadLineChartByOperator("_id", sortOrder, filterIndex, amountIndex, operatorIndex, rechargeTypeIndex, periodIndex, phoneNumber);
                        periodSpinner.setEnabled(true);
                    }
                } else {
                    showToast(TOPUP_Chartview.this, getString(R.string.wrong_date_selection));
                    setPeriodSpinnerAdapter();
                }
                dialog.dismiss();
            }
        });

        // Updates the from and to labels and the date fields from the pickers without validating
        // them or drawing a chart.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int curMonth = fromDateSelection.getMonth() + 1;
                int curDay = fromDateSelection.getDayOfMonth();
                int curYear = fromDateSelection.getYear();
                String theDate = curDay + "-" + getMonthAbbreviation(curMonth) + "-" + curYear;
                startDate = GraphView.startOfDay(curDay, curMonth, curYear);
                textViewFrom.setText(theDate);

                int specificMonth = toDateSelection.getMonth() + 1;
                int specificDay = toDateSelection.getDayOfMonth();
                int specificYear = toDateSelection.getYear();
                setProperDateFormat[0] = specificDay + "-" + getMonthAbbreviation(specificMonth) + "-" + specificYear;
                endDate = GraphView.endOfDay(specificDay, specificMonth, specificYear);
                textViewTO.setText(setProperDateFormat[0]);
            }
        });

        dialog.show();
    }

    /**
     * Inflates the toolbar layout with back, title and more controls and installs it as the custom
     * action bar view. It also colours the toolbar and the status bar.
     */
    @SuppressLint("RtlHardcoded")
    public void setupCustomActionBar() {
        final ActionBar ab = getSupportActionBar();
        View actionbarLayout = LayoutInflater.from(this).inflate(R.layout.custom_actionbar_topup_chart, null);
        LinearLayout lay_Back_Menu = (LinearLayout) actionbarLayout.findViewById(R.id.custom_action_bar_lay_back_set);
        ImageView ib_Back_Menu = (ImageView) actionbarLayout.findViewById(R.id.custom_actionbar_application_left_image_set);
        CustomTextView textViewTitle = (CustomTextView) actionbarLayout.findViewById(R.id.custom_actionbar_application_textview_title_of_application_set);
        moreButton = (CustomTextView) actionbarLayout.findViewById(R.id.more);
        RelativeLayout relativeLayout = (RelativeLayout) actionbarLayout.findViewById(R.id.custom_action_bar_application_set);
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.topup_new));

        // The back area finishes the activity directly, and the back image goes through
        // onBackPressed.
        lay_Back_Menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ib_Back_Menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        textViewTitle.setText(getResources().getText(R.string.topupandrecharge_history_statistics));
        textViewTitle.setSelected(true);
        textViewTitle.setGravity(Gravity.LEFT);
        if (ab != null) {
            ab.setDisplayShowHomeEnabled(false);
            ab.setDisplayShowTitleEnabled(false);
            ab.setCustomView(actionbarLayout);
            ab.setDisplayShowCustomEnabled(true);
            ab.setDisplayHomeAsUpEnabled(false);
        }
        // Toggles the chart-type popup. If a popup reference exists it is dismissed and cleared;
        // otherwise a new popup is shown.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (morePopup != null) {
                    if (morePopup.isShowing()) {
                        morePopup.dismiss();
                    }
                    morePopup = null;
                } else {
                    showMorePopup();
                }
            }
        });
        // The parent is read after setCustomView has placed the layout inside the toolbar. Zero
        // insets let the custom view reach the toolbar edges. This needs a non-null action bar.
        Toolbar parent = (Toolbar) actionbarLayout.getParent();
        parent.setContentInsetsAbsolute(0, 0);
        parent.setBackgroundColor(getResources().getColor(R.color.topup_new));
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.topup_new));
        // window is inherited. setStatusBarColor exists only from API 21, hence the version check.
        window = getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(getResources().getColor(R.color.topup_new_statusbar));
        }
    }

    /**
     * Shows a dropdown under the more control with three chart choices. Each choice sets
     * chartType, draws with the single-series loader for that type, closes the popup and resets
     * the period spinner.
     */
    public void showMorePopup() {
        LayoutInflater inflate = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflate.inflate(R.layout.popupmore_for_chart, null);
        morePopup = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        CustomTextView tv_barGraph = (CustomTextView) popupView.findViewById(R.id.bargraph);
        CustomTextView tv_pieGraph = (CustomTextView) popupView.findViewById(R.id.piegraph);
        CustomTextView tv_LineGraph = (CustomTextView) popupView.findViewById(R.id.linegraph);

        tv_barGraph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chartType = "bargraph";
                // The bar and line items call the single-series loaders even when the operator
                // spinner is on an all position. Later redraws through refreshChart use the
                // per-operator loaders instead.
                loadBarChart("_id", sortOrder, filterIndex, amountIndex, operatorIndex, rechargeTypeIndex, periodIndex, phoneNumber);
                morePopup.dismiss();
                // Resetting the period adapter returns the period spinner to its first entry after
                // a chart type change.
                setPeriodSpinnerAdapter();
                periodSpinner.setEnabled(true);
            }
        });
        tv_pieGraph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chartType = "piegraph";
                loadPieChartFromMap("_id", sortOrder, filterIndex, amountIndex, operatorIndex, rechargeTypeIndex, periodIndex, phoneNumber);
                morePopup.dismiss();
                setPeriodSpinnerAdapter();
                periodSpinner.setEnabled(true);
            }
        });
        tv_LineGraph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chartType = "linegraph";
                loadLineChart("_id", sortOrder, filterIndex, amountIndex, operatorIndex, rechargeTypeIndex, periodIndex, phoneNumber);
                morePopup.dismiss();
                setPeriodSpinnerAdapter();
                periodSpinner.setEnabled(true);
            }
        });
        // The popup is focusable and has a transparent background drawable, and it is placed 50 px
        // right of and 30 px above the bottom-left corner of the more control.
        morePopup.setOutsideTouchable(false);
        morePopup.setFocusable(true);
        morePopup.setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        morePopup.update();
        morePopup.showAsDropDown(moreButton, 50, -30);
    }

    /**
     * Builds the pie from operator totals. A single chosen operator uses the grouped map. The all
     * positions run six total queries, one per operator code from 2 to 7, the same codes the
     * per-operator loaders check.
     */
    private void loadPieChartFromCursors(String groupColumn, String order, int filter, int amount, int operator, int rechargeType, int period, String phoneNumber) {
        // Only the local parameter is rewritten. The field keeps the resource text so the spinner
        // comparison still works next time.
        if (phoneNumber.equalsIgnoreCase(getResources().getString(R.string.phn_num))){
            phoneNumber = "Mobile Number";
        } else if (phoneNumber.equalsIgnoreCase(getResources().getString(R.string.others_all))){
            phoneNumber = "All";
        }
        barChart.setVisibility(View.GONE);
        lineChart.setVisibility(View.GONE);
        pieChart.setVisibility(View.VISIBLE);
        pieChart.clear();
        pieChart.setDescription("");
        pieChart.setNoDataText("No chart data available");

        chartLabels.clear();
        amountValues.clear();
        mptAmounts.clear();
        telenorAmounts.clear();
        ooredooAmounts.clear();
        mectelAmounts.clear();
        // Query dates: in monthly mode the month and year strings, such as "3" and "2024".
        // Otherwise startDate and endDate are formatted as yyyy-MM-dd. Both stay null when their
        // source fields are null.
        String startDate = null, endDate = null;
        if (period == 3) {
            if (month != null && year != null) {
                startDate = month;
                endDate = year;
            }
        } else {
            if (this.startDate != null && this.endDate != null) {
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                startDate = sdf1.format(this.startDate);
                endDate = sdf1.format(this.endDate);
            }
        }
        String mptTotalAmount = "0";
        String ooredooTotalAmount = "0";
        String telenorTotalAmount = "0";
        String mectelTotalAmount = "0";
        String mytelTotalAmount = "0";
        String overseasTotalAmount = "0";
        Cursor cursor;
        ArrayList<String> opereatorName = new ArrayList<>();
        opereatorName.add("Mpt");
        opereatorName.add("Telenor");
        opereatorName.add("Ooredoo");
        opereatorName.add("Mectel");
        opereatorName.add("Mytel");
        if (operator != 0 && operator != 1) {
            TreeMap<String, TopupTransactionSurvey> map = DbHelper.getInstance().getOperatorSurveyMap(groupColumn, order, filter, amount, operator, rechargeType, period, phoneNumber, startDate, endDate);
            for (int i = 0; i < opereatorName.size(); i++) {
                if (map.containsKey(opereatorName.get(i))) {

                    if (map.get(opereatorName.get(i)).getTopupDetailOperator().equalsIgnoreCase("Mpt")) {
                        mptTotalAmount = map.get(opereatorName.get(i)).getTotalAmount().toString();
                    } else {
                        mptTotalAmount = "0";
                    }
                    if (map.get(opereatorName.get(i)).getTopupDetailOperator().equalsIgnoreCase("Ooredoo")) {
                        ooredooTotalAmount = map.get(opereatorName.get(i)).getTotalAmount().toString();
                    } else {
                        ooredooTotalAmount = "0";
                    }
                    if (map.get(opereatorName.get(i)).getTopupDetailOperator().equalsIgnoreCase("Telenor")) {
                        telenorTotalAmount = map.get(opereatorName.get(i)).getTotalAmount().toString();
                    } else {
                        telenorTotalAmount = "0";
                    }

                    if (map.get(opereatorName.get(i)).getTopupDetailOperator().equalsIgnoreCase("Mectel")) {
                        mectelTotalAmount = map.get(opereatorName.get(i)).getTotalAmount().toString();
                    } else {
                        mectelTotalAmount = "0";
                    }
                    if (map.get(opereatorName.get(i)).getTopupDetailOperator().equalsIgnoreCase("Mytel")) {
                        mytelTotalAmount = map.get(opereatorName.get(i)).getTotalAmount().toString();
                    } else {
                        mytelTotalAmount = "0";
                    }
                }
            }

            // Keys other than the five named operators are summed into the Overseas total. Keys
            // "X" with 100.0 and "Y" with 50.5 give "150.5".
            for (String name : map.keySet()) {
                if (name.equalsIgnoreCase("Mpt") || name.equalsIgnoreCase("Telenor") || name.equalsIgnoreCase("Ooredoo")
                        || name.equalsIgnoreCase("Mectel") || name.equalsIgnoreCase("Mytel")) {
                    continue;
                }
                overseasTotalAmount = String.valueOf(Double.parseDouble(overseasTotalAmount) + map.get(name).getTotalAmount());
            }

            setPieData(mptTotalAmount, telenorTotalAmount, ooredooTotalAmount
                    , mectelTotalAmount, mytelTotalAmount, overseasTotalAmount);
        } else {
            // Operator code 4 is read into the first cursor, then codes 5, 3, 2, 6 and 7, matching
            // the totals assigned below.
            cursor = DbHelper.getInstance().queryTotalAmount(filter, amount,
                    4, rechargeType, period, phoneNumber, startDate, endDate);
            Cursor cursor_Mectel = DbHelper.getInstance().queryTotalAmount(filter, amount,
                    5, rechargeType, period, phoneNumber, startDate, endDate);

            Cursor cursor_Telenor = DbHelper.getInstance().queryTotalAmount(filter, amount,
                    3, rechargeType, period, phoneNumber, startDate, endDate);
            Cursor cursor_MPT = DbHelper.getInstance().queryTotalAmount(filter, amount,
                    2, rechargeType, period, phoneNumber, startDate, endDate);
            Cursor cursor_MyTel = DbHelper.getInstance().queryTotalAmount(filter, amount,
                    6, rechargeType, period, phoneNumber, startDate, endDate);
            Cursor cursor_Airtel = DbHelper.getInstance().queryTotalAmount(filter, amount, 7, rechargeType, period, phoneNumber, startDate, endDate);
            try {
                // Each total comes from column 0 of its cursor, and null becomes "0" so setPieData
                // can parse it. A failure partway keeps the totals read before it and sets only
                // the Overseas total to "0".
                ooredooTotalAmount = cursor.getString(0) == null ? "0" : cursor.getString(0);
                mectelTotalAmount = cursor_Mectel.getString(0) == null ? "0" : cursor_Mectel.getString(0);
                telenorTotalAmount = cursor_Telenor.getString(0) == null ? "0" : cursor_Telenor.getString(0);
                mptTotalAmount = cursor_MPT.getString(0) == null ? "0" : cursor_MPT.getString(0);
                mytelTotalAmount = cursor_MyTel.getString(0) == null ? "0" : cursor_MyTel.getString(0);
                overseasTotalAmount = cursor_Airtel.getString(0) == null ? "0" : cursor_Airtel.getString(0);
            } catch (Exception e) {
                e.printStackTrace();
                overseasTotalAmount = "0";
            }
            // All six cursors are closed after reading. Null entries are skipped.
            for (Cursor c : new Cursor[]{cursor, cursor_Mectel, cursor_Telenor, cursor_MPT, cursor_MyTel, cursor_Airtel}) {
                if (c != null) c.close();
            }
            setPieData(mptTotalAmount, telenorTotalAmount, ooredooTotalAmount, mectelTotalAmount, mytelTotalAmount, overseasTotalAmount);
        }
    }

    /**
     * Builds the pie from a map of operator name to grouped record. Every operator missing from
     * the map stays at "0", and all other keys add to the Overseas total.
     */
    private void loadPieChartFromMap(String groupColumn, String order, int filter, int amount, int operator, int rechargeType, int period, String phoneNumber) {
        if (phoneNumber.equalsIgnoreCase(getResources().getString(R.string.phn_num))){
            phoneNumber = "Mobile Number";
        } else if (phoneNumber.equalsIgnoreCase(getResources().getString(R.string.others_all))){
            phoneNumber = "All";
        }
        barChart.setVisibility(View.GONE);
        lineChart.setVisibility(View.GONE);
        pieChart.setVisibility(View.VISIBLE);
        pieChart.clear();
        pieChart.setDescription("");
        pieChart.setNoDataText("No chart data available");

        chartLabels.clear();
        amountValues.clear();
        mptAmounts.clear();
        telenorAmounts.clear();
        ooredooAmounts.clear();
        mectelAmounts.clear();
        mytelAmounts.clear();
        airtelAmounts.clear();
        String startDate = null, endDate = null;
        if (period == 3) {
            if (month != null && year != null) {
                startDate = month;
                endDate = year;
            }
        } else {
            if (this.startDate != null && this.endDate != null) {
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                startDate = sdf1.format(this.startDate);
                endDate = sdf1.format(this.endDate);
            }
        }
        String mptTotalAmount = "0";
        String ooredooTotalAmount = "0";
        String telenorTotalAmount = "0";
        String mectelTotalAmount = "0";
        String mytelTotalAmount = "0";
        String overseasTotalAmount = "0";
        // The map is looked up by exact operator name, so key case must match the names in the
        // list below.
        TreeMap<String, TopupTransactionSurvey> map = DbHelper.getInstance().groupSurveysByOperator(groupColumn, order, filter, amount, operator, rechargeType, period, phoneNumber, startDate, endDate);
        ArrayList<String> list = new ArrayList<>();
        list.add("Mpt");
        list.add("Telenor");
        list.add("Ooredoo");
        list.add("Mectel");
        list.add("Mytel");
        // An empty map leaves all totals at "0" and clears the chart that chartType names instead
        // of drawing the pie.
        if (map.size() > 0) {
            for(int i = 0; i < list.size(); i++) {
                // The record's operator text is compared case-insensitively, so a record found
                // under one name fills only that operator's total.
                if (map.containsKey(list.get(i))) {

                    if (map.get(list.get(i)).getTopupDetailOperator().equalsIgnoreCase("Mpt")) {
                        mptTotalAmount = map.get(list.get(i)).getTotalAmount().toString();
                    }
                    if (map.get(list.get(i)).getTopupDetailOperator().equalsIgnoreCase("Telenor")) {
                        telenorTotalAmount = map.get(list.get(i)).getTotalAmount().toString();
                    }
                    if (map.get(list.get(i)).getTopupDetailOperator().equalsIgnoreCase("Ooredoo")) {
                        ooredooTotalAmount = map.get(list.get(i)).getTotalAmount().toString();
                    }
                    if (map.get(list.get(i)).getTopupDetailOperator().equalsIgnoreCase("Mectel")) {
                        mectelTotalAmount = map.get(list.get(i)).getTotalAmount().toString();
                    }
                    if (map.get(list.get(i)).getTopupDetailOperator().equalsIgnoreCase("Mytel")) {
                        mytelTotalAmount = map.get(list.get(i)).getTotalAmount().toString();
                    }
                } else {
                    if (list.get(i).equalsIgnoreCase("Mpt")) {
                        mptTotalAmount = "0";
                    }
                    if (list.get(i).equalsIgnoreCase("Telenor")) {
                        telenorTotalAmount = "0";
                    }
                    if (list.get(i).equalsIgnoreCase("Ooredoo")) {
                        ooredooTotalAmount = "0";
                    }
                    if (list.get(i).equalsIgnoreCase("Mectel")) {
                        mectelTotalAmount = "0";
                    }
                    if (list.get(i).equalsIgnoreCase("Mytel")) {
                        mytelTotalAmount = "0";
                    }
                }
            }

            // Sums the other keys, as in loadPieChartFromCursors. getTotalAmount must be non-null
            // for each of these keys.
            for (String name : map.keySet()) {
                if (name.equalsIgnoreCase("Mpt") || name.equalsIgnoreCase("Telenor") || name.equalsIgnoreCase("Ooredoo")
                        || name.equalsIgnoreCase("Mectel") || name.equalsIgnoreCase("Mytel")) {
                    continue;
                }
                overseasTotalAmount = String.valueOf(Double.parseDouble(overseasTotalAmount) + map.get(name).getTotalAmount());
            }

            setPieData(mptTotalAmount, telenorTotalAmount, ooredooTotalAmount, mectelTotalAmount, mytelTotalAmount, overseasTotalAmount);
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
     * Draws a single-series line of daily totals from startDate to endDate. Each day gets its
     * amount from the date-keyed map or "0", and each day also gets a label.
     */
    private void loadLineChart(String groupColumn, String order, int filter, int amount, int operator, int rechargeType, int period, String phoneNumber) {
        if (phoneNumber.equalsIgnoreCase(getResources().getString(R.string.phn_num))){
            phoneNumber = "Mobile Number";
        } else if (phoneNumber.equalsIgnoreCase(getResources().getString(R.string.others_all))){
            phoneNumber = "All";
        }
        barChart.setVisibility(View.GONE);
        lineChart.setVisibility(View.VISIBLE);
        pieChart.setVisibility(View.GONE);
        lineChart.clear();
        chartLabels.clear();
        amountValues.clear();
        mptAmounts.clear();
        telenorAmounts.clear();
        ooredooAmounts.clear();
        mectelAmounts.clear();
        mytelAmounts.clear();
        airtelAmounts.clear();
        String startDate = null, endDate = null;
        if (period == 3) {
            if (month != null && year != null) {
                startDate = month;
                endDate = year;
            }
        } else {
            if (this.startDate != null && this.endDate != null) {
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                startDate = sdf1.format(this.startDate);
                endDate = sdf1.format(this.endDate);
            }
        }
        // The map is keyed by day text such as "5-Mar-2024": an unpadded day, the month
        // abbreviation and a four-digit year.
        HashMap topupSurveyMap = DbHelper.getInstance().groupSurveysByTopupDate(groupColumn, order, filter, amount, operator, rechargeType, period, phoneNumber, startDate, endDate);
        // Days are walked month by month over the stored range, even in monthly mode, where only
        // the query narrows by month and year.
        ArrayList<Integer> monthsBetween = getMonthsBetween(this.startDate, this.endDate);
        if (topupSurveyMap.size() > 0) {
            // Becomes 1 once December has been visited, so the months after it use the start year
            // + 1. For Nov 2023 to Feb 2024 the years are 2023, 2023, 2024, 2024.
            int yearRightness = 0;
            for (int i = 0; i < monthsBetween.size(); i++) {
                Calendar c = Calendar.getInstance(Locale.ENGLISH);
                c.setTime(this.startDate);
                int year;
                if (monthsBetween.get(i) == 12){
                    year = c.get(Calendar.YEAR);
                    yearRightness = 1;
                } else {
                    if (yearRightness == 1)
                        year = c.get(Calendar.YEAR) + 1;
                    else
                        year = c.get(Calendar.YEAR);
                }
                // Set to the first of the month so that getActualMaximum gives that month's
                // length, such as 29 for Feb 2024.
                c.set(year, monthsBetween.get(i) - 1, 1);
                int MAX_DAY = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                // The last month stops at endDate's day of month rather than the month's end. A
                // range ending on 10 Mar gives 10 March points.
                if (monthsBetween.size() - 1 == i) {
                    c.setTime(this.endDate);
                    MAX_DAY = c.get(Calendar.DATE);
                }
                String day = "";
                String monthName = getMonthAbbreviation(monthsBetween.get(i));
                for (int j = 1; j <= MAX_DAY; j++) {
                    day = j + "-" + monthName + "-" + year;
                    if (topupSurveyMap.containsKey(day)) {
                        Log.i("TOPUP Enter IF","");
                        amountValues.add("" + ((TopupTransactionSurvey) topupSurveyMap.get(day)).getTotalAmount());
                    } else {
                        Log.i("TOPUP Enter ELSE","amount = 0");
                        amountValues.add("0");
                    }
                    // Line labels use a two-digit year, such as "5-Mar-24", while the lookup key
                    // above keeps four digits.
                    day = String.valueOf(year);
                    chartLabels.add(j + "-" + monthName + "-" +  day.substring(2));
                }
                if (yearRightness == 1)
                    year = c.get(Calendar.YEAR);
            }
            // amountValues and chartLabels grow together, one entry per day, so the label count is
            // also the point count passed to the builder.
            LineChartBuilder.populate(this, lineChart, chartLabels.size(), amountValues, chartLabels);
        } else {
            lineChart.clear();
        }
    }

    /**
     * Draws one series of daily totals. Days are matched under either of two key formats, and the
     * result can also be shown as a line or as a one-slice pie, depending on chartType.
     */
    private void loadBarChart(String groupColumn, String order, int filter, int amount, int operator, int rechargeType, int period, String phoneNumber) {
        if (phoneNumber.equalsIgnoreCase(getResources().getString(R.string.phn_num))){
            phoneNumber = "Mobile Number";
        } else if (phoneNumber.equalsIgnoreCase(getResources().getString(R.string.others_all))){
            phoneNumber = "All";
        }
        barChart.setVisibility(View.VISIBLE);
        lineChart.setVisibility(View.GONE);
        pieChart.setVisibility(View.GONE);
        barChart.clear();
        lineChart.clear();

        chartLabels.clear();
        amountValues.clear();
        mptAmounts.clear();
        telenorAmounts.clear();
        ooredooAmounts.clear();
        mectelAmounts.clear();
        mytelAmounts.clear();
        airtelAmounts.clear();
        String startDate = null, endDate = null;
        if (period == 3) {
            if (month != null && year != null) {
                startDate = month;
                endDate = year;
            }
        } else {
            if (this.startDate != null && this.endDate != null) {
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                startDate = sdf1.format(this.startDate);
                endDate = sdf1.format(this.endDate);
            }
        }
        // Unlike loadLineChart, this accepts keys in either of two day formats, checked for each
        // day below.
        HashMap<String, TopupTransactionSurvey> topupSurveyMap = DbHelper.getInstance().groupSurveysByDate(groupColumn, order, filter, amount, operator, rechargeType, period, phoneNumber, startDate, endDate);
        ArrayList<Integer> monthsBetween = getMonthsBetween(this.startDate, this.endDate);
        if (topupSurveyMap.size() > 0) {
            int yearRightness = 0;
            double totalAmounts = 0;
            for (int i = 0; i < monthsBetween.size(); i++) {
                Calendar c = Calendar.getInstance(Locale.ENGLISH);
                // The month is found by adding i months to startDate, which carries the year
                // across December directly. From 15 Nov 2023, i = 2 gives January 2024.
                c.setTime(this.startDate);
                c.add(Calendar.MONTH, i);
                int year = c.get(Calendar.YEAR);
                if (monthsBetween.get(i) == 12){
                    yearRightness = 1;
                }
                int MAX_DAY = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (monthsBetween.size() - 1 == i) {
                    c.setTime(this.endDate);
                    MAX_DAY = c.get(Calendar.DATE);
                }
                String day = "";
                String theMonth = "";
                String monthName = getMonthAbbreviation(monthsBetween.get(i));
                // Pads the month to two digits for the yyyy-MM-dd key, so 3 becomes "03".
                if (monthsBetween.get(i) < 10)
                    theMonth = "0" + monthsBetween.get(i);
                else
                    theMonth = String.valueOf(monthsBetween.get(i));
                for (int j = 1; j <= MAX_DAY; j++) {
                    day = j < 10 ? ("0" + String.valueOf(j)) : String.valueOf(j);
                    // For 5 March 2024 the keys are "5-Mar-2024" and "2024-03-05". The first
                    // format wins when both are present.
                    String dateWithMapKey = j + "-" + monthName + "-" + year;
                    String dateWithMapKeyAlternative = year + "-" + theMonth + "-" + day;
                    if (topupSurveyMap.containsKey(dateWithMapKey) || topupSurveyMap.containsKey(dateWithMapKeyAlternative)) {
                        Log.i("TOPUP Enter IF","");
                        Double dayAmount = 0.00;
                        if (topupSurveyMap.containsKey(dateWithMapKey)) {
                            dayAmount = (topupSurveyMap.get(dateWithMapKey) == null || topupSurveyMap.get(dateWithMapKey).getTotalAmount() == null) ? 0.00 : topupSurveyMap.get(dateWithMapKey).getTotalAmount();
                        } else if (topupSurveyMap.containsKey(dateWithMapKeyAlternative)) {
                            dayAmount = (topupSurveyMap.get(dateWithMapKeyAlternative) == null || topupSurveyMap.get(dateWithMapKeyAlternative).getTotalAmount() == null) ? 0.00 : topupSurveyMap.get(dateWithMapKeyAlternative).getTotalAmount();
                        }
                        // A missing record or a null total counts as 0.00 and is also added to
                        // totalAmounts.
                        amountValues.add(dayAmount + "");
                        totalAmounts += dayAmount;
                    } else {
                        Log.i("TOPUP Enter ELSE","amount = 0");
                        amountValues.add("0");
                    }
                    day = String.valueOf(year);
                    // Bar labels keep the four-digit year, such as "5-Mar-2024".
                    chartLabels.add(j + "-" + monthName + "-" + day);
                }
                if (yearRightness == 1)
                    year = c.get(Calendar.YEAR);
            }
            // The builder classes receive the same label count and value list.
            // SummaryBarChartBuilder draws the bar, and LineChartBuilder draws the line.
            if (chartType.equals("bargraph")) {
                barChart.setVisibility(View.VISIBLE);
                lineChart.setVisibility(View.GONE);
                pieChart.setVisibility(View.GONE);
                SummaryBarChartBuilder.populate(this, barChart, chartLabels.size(), amountValues, chartLabels);
            } else if (chartType.equals("linegraph")) {
                barChart.setVisibility(View.GONE);
                lineChart.setVisibility(View.VISIBLE);
                pieChart.setVisibility(View.GONE);
                LineChartBuilder.populate(this, lineChart, chartLabels.size(), amountValues, chartLabels);
            } else {
                barChart.setVisibility(View.GONE);
                lineChart.setVisibility(View.GONE);
                pieChart.setVisibility(View.VISIBLE);
                // The whole range total becomes a single first slice, with the other five amounts
                // set to "0".
                setPieData(String.valueOf(totalAmounts), "0", "0", "0", "0", "0");
            }
        } else {
            // With no records the chart for the current type is cleared. The pie also gets its
            // no-data text and is redrawn.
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
     * Draws six line series, one per operator slot, with one point per day. Map keys are the day
     * text followed by a space and the operator name.
     */
    private void loadLineChartByOperator(String groupColumn, String order, int filter,
                                      int amount, int operator, int rechargeType,
                                      int period, String phoneNumber) {
        // Any exception in the method is logged. The line chart then stays cleared or partly
        // built, and the activity keeps running.
        try {
            if (phoneNumber.equalsIgnoreCase(getResources().getString(R.string.phn_num))) {
                phoneNumber = "Mobile Number";
            } else if (phoneNumber.equalsIgnoreCase(getResources().getString(R.string.others_all))) {
                phoneNumber = "All";
            }
            lineChart.clear();

            chartLabels.clear();
            amountValues.clear();
            mptAmounts.clear();
            telenorAmounts.clear();
            ooredooAmounts.clear();
            mectelAmounts.clear();
            mytelAmounts.clear();
            airtelAmounts.clear();
            String startDate = null, endDate = null;
            if (period == 3) {
                if (month != null && year != null) {
                    startDate = month;
                    endDate = year;
                }
            } else {
                if (this.startDate != null && this.endDate != null) {
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    startDate = sdf1.format(this.startDate);
                    endDate = sdf1.format(this.endDate);
                }
            }

            // The map is keyed by day text plus the operator name, such as "5-Mar-2024" followed
            // by " " and the name.
            HashMap topupSurveyMap = DbHelper.getInstance().groupSurveysByDateOperator(groupColumn, order, filter, amount, operator, rechargeType, period, phoneNumber, startDate, endDate);
            ArrayList<Integer> monthsBetween = getMonthsBetween(this.startDate, this.endDate);
            if (topupSurveyMap.size() > 0) {
                // Months are walked with the same year rule as loadLineChart, including the year +
                // 1 after December.
                int yearRightness = 0, year;
                for (int i = 0; i < monthsBetween.size(); i++) {
                    Calendar c = Calendar.getInstance(Locale.ENGLISH);
                    c.setTime(this.startDate);
                    if (monthsBetween.get(i) == 12) {
                        year = c.get(Calendar.YEAR);
                        yearRightness = 1;
                    } else {
                        if (yearRightness == 1)
                            year = c.get(Calendar.YEAR) + 1;
                        else
                            year = c.get(Calendar.YEAR);
                    }
                    c.set(year, monthsBetween.get(i) - 1, 1);
                    int MAX_DAY = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                    if (monthsBetween.size() - 1 == i) {
                        c.setTime(this.endDate);
                        MAX_DAY = c.get(Calendar.DATE);
                    }
                    String day = "";
                    String monthName = getMonthAbbreviation(monthsBetween.get(i));
                    for (int j = 1; j <= MAX_DAY; j++) {
                        day = j + "-" + monthName + "-" + year;
                        // A day counts as present when any of the six exact operator keys exists.
                        // Otherwise the prefix fallback below is tried.
                        if (topupSurveyMap.containsKey(day + " Mpt") ||
                                topupSurveyMap.containsKey(day + " Telenor") ||
                                topupSurveyMap.containsKey(day + " Ooredoo") ||
                                topupSurveyMap.containsKey(day + " Mectel") ||
                                topupSurveyMap.containsKey(day + " Mytel") ||
                                topupSurveyMap.containsKey(day + " Airtel India")) {
                            try {
                                Log.i("TOPUP Enter IF", "");
                                Log.i(" date : " + j, day);
                                // At the all positions each of the six slots takes its own key's
                                // amount or "0". A record whose operator text does not contain the
                                // expected name also gives "0".
                                if (operator == 0 || operator == 1) {//All
                                    Log.i("TOPUP Enter IF", "Selected All");
                                    if (topupSurveyMap.get(day + " Mpt") != null) {
                                        if (((TopupTransactionSurvey) topupSurveyMap.get(day + " Mpt")).getTopupDetailOperator().contains("Mpt")) {
                                            mptAmounts.add((topupSurveyMap.get(day + " Mpt") == null ? "0" : (((TopupTransactionSurvey) topupSurveyMap.get(day + " Mpt")).getTotalMPTAmount() + "")));
                                        } else {
                                            mptAmounts.add("0");
                                        }
                                    } else {
                                        mptAmounts.add("0");
                                    }
                                    if (topupSurveyMap.get(day + " Telenor") != null) {
                                        if (((TopupTransactionSurvey) topupSurveyMap.get(day + " Telenor")).getTopupDetailOperator().contains("Telenor")) {
                                            telenorAmounts.add((topupSurveyMap.get(day + " Telenor") == null ? "0" : (((TopupTransactionSurvey) topupSurveyMap.get(day + " Telenor")).getTotalTelenorAmount() + "")));
                                        } else {
                                            telenorAmounts.add("0");
                                        }
                                    } else {
                                        telenorAmounts.add("0");
                                    }
                                    if (topupSurveyMap.get(day + " Ooredoo") != null) {
                                        if (((TopupTransactionSurvey) topupSurveyMap.get(day + " Ooredoo")).getTopupDetailOperator().contains("Ooredoo")) {
                                            ooredooAmounts.add((topupSurveyMap.get(day + " Ooredoo") == null ? "0" : (((TopupTransactionSurvey) topupSurveyMap.get(day + " Ooredoo")).getTotalOoredooAmount() + "")));
                                        } else {
                                            ooredooAmounts.add("0");
                                        }
                                    } else {
                                        ooredooAmounts.add("0");
                                    }
                                    if (topupSurveyMap.get(day + " Mectel") != null) {
                                        if (((TopupTransactionSurvey) topupSurveyMap.get(day + " Mectel")).getTopupDetailOperator().contains("Mectel")) {
                                            mectelAmounts.add((topupSurveyMap.get(day + " Mectel") == null ? "0" : (((TopupTransactionSurvey) topupSurveyMap.get(day + " Mectel")).getTotalMectelAmount() + "")));
                                        } else {
                                            mectelAmounts.add("0");
                                        }
                                    } else {
                                        mectelAmounts.add("0");
                                    }
                                    if (topupSurveyMap.get(day + " Mytel") != null) {
                                        if (((TopupTransactionSurvey) topupSurveyMap.get(day + " Mytel")).getTopupDetailOperator().contains("Mytel")) {
                                            mytelAmounts.add((topupSurveyMap.get(day + " Mytel") == null ? "0" : (((TopupTransactionSurvey) topupSurveyMap.get(day + " Mytel")).getTotalMytelAmount() + "")));
                                        } else {
                                            mytelAmounts.add("0");
                                        }
                                    } else {
                                        mytelAmounts.add("0");
                                    }
                                    // The sixth slot checks only that its amount is non-null, not
                                    // the operator text.
                                    if (topupSurveyMap.get(day + " Airtel India") != null) {
                                        if (((TopupTransactionSurvey) topupSurveyMap.get(day + " Airtel India")).getTotalAirtelAmount() != null) {
                                            airtelAmounts.add((topupSurveyMap.get(day + " Airtel India") == null ? "0" : (((TopupTransactionSurvey) topupSurveyMap.get(day + " Airtel India")).getTotalAirtelAmount() + "")));
                                        } else {
                                            airtelAmounts.add("0");
                                        }
                                    } else {
                                        airtelAmounts.add("0");
                                    }
                                } else if (operator == 2) {//MPT
                                    if (((TopupTransactionSurvey) topupSurveyMap.get(day + " Mpt")).getTopupDetailOperator().contains("Mpt")) {
                                        mptAmounts.add((topupSurveyMap.get(day + " Mpt") == null ? "0" : (((TopupTransactionSurvey) topupSurveyMap.get(day + " Mpt")).getTotalMPTAmount() + "")));
                                    } else {
                                        mptAmounts.add("0");
                                    }
                                    ooredooAmounts.add("0");
                                    telenorAmounts.add("0");
                                    mectelAmounts.add("0");
                                    mytelAmounts.add("0");
                                    airtelAmounts.add("0");
                                } else if (operator == 4) {//Ooredoo
                                    if (((TopupTransactionSurvey) topupSurveyMap.get(day + " Ooredoo")).getTopupDetailOperator().contains("Ooredoo")) {
                                        ooredooAmounts.add((topupSurveyMap.get(day + " Ooredoo") == null ? "0" : (((TopupTransactionSurvey) topupSurveyMap.get(day + " Ooredoo")).getTotalOoredooAmount() + "")));
                                    } else {
                                        ooredooAmounts.add("0");
                                    }
                                    mptAmounts.add("0");
                                    telenorAmounts.add("0");
                                    mectelAmounts.add("0");
                                    mytelAmounts.add("0");
                                    airtelAmounts.add("0");
                                } else if (operator == 3) {//Telenor
                                    if (((TopupTransactionSurvey) topupSurveyMap.get(day + " Telenor")).getTopupDetailOperator().contains("Telenor")) {
                                        telenorAmounts.add((topupSurveyMap.get(day + " Telenor") == null ? "0" : (((TopupTransactionSurvey) topupSurveyMap.get(day + " Telenor")).getTotalTelenorAmount() + "")));
                                    } else {
                                        telenorAmounts.add("0");
                                    }
                                    mptAmounts.add("0");
                                    ooredooAmounts.add("0");
                                    mectelAmounts.add("0");
                                    mytelAmounts.add("0");
                                    airtelAmounts.add("0");
                                } else if (operator == 5) {//Mectel
                                    if (((TopupTransactionSurvey) topupSurveyMap.get(day + " Mectel")).getTopupDetailOperator().contains("Mectel")) {
                                        mectelAmounts.add((topupSurveyMap.get(day + " Mectel") == null ? "0" : (((TopupTransactionSurvey) topupSurveyMap.get(day + " Mectel")).getTotalMectelAmount() + "")));
                                    } else {
                                        mectelAmounts.add("0");
                                    }
                                    mptAmounts.add("0");
                                    ooredooAmounts.add("0");
                                    telenorAmounts.add("0");
                                    mytelAmounts.add("0");
                                    airtelAmounts.add("0");
                                } else if (operator == 6) {//Mytel
                                    if (((TopupTransactionSurvey) topupSurveyMap.get(day + " Mytel")).getTopupDetailOperator().contains("Mytel")) {
                                        mytelAmounts.add((topupSurveyMap.get(day + " Mytel") == null ? "0" : (((TopupTransactionSurvey) topupSurveyMap.get(day + " Mytel")).getTotalMytelAmount() + "")));
                                    } else {
                                        mytelAmounts.add("0");
                                    }
                                    mptAmounts.add("0");
                                    ooredooAmounts.add("0");
                                    telenorAmounts.add("0");
                                    mectelAmounts.add("0");
                                    airtelAmounts.add("0");
                                } else if (operator == 7) {//Airtel India
                                    if (((TopupTransactionSurvey) topupSurveyMap.get(day + " Airtel India")).getTotalAirtelAmount() != null) {
                                        airtelAmounts.add((topupSurveyMap.get(day + " Airtel India") == null ? "0" : (((TopupTransactionSurvey) topupSurveyMap.get(day + " Airtel India")).getTotalAirtelAmount() + "")));
                                    } else {
                                        airtelAmounts.add("0");
                                    }
                                    mptAmounts.add("0");
                                    ooredooAmounts.add("0");
                                    telenorAmounts.add("0");
                                    mectelAmounts.add("0");
                                    mytelAmounts.add("0");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Stays true unless some key starting with the day text supplies an
                            // Overseas amount.
                            boolean isNotFound = true;
                            for (Object key : topupSurveyMap.keySet()) {
                                if (((String) key).equalsIgnoreCase(day + " Mpt") ||
                                        ((String) key).equalsIgnoreCase(day + " Telenor") ||
                                        ((String) key).equalsIgnoreCase(day + " Ooredoo") ||
                                        ((String) key).equalsIgnoreCase(day + " Mectel") ||
                                        ((String) key).equalsIgnoreCase(day + " Mytel")) {
                                    continue;
                                } else {
                                    // Same fallback as in loadBarChartByOperator. The first key starting
                                    // with this day's text and holding an Overseas amount fills
                                    // the sixth series, and the other five get zeros.
                                    if (((String) key).startsWith(day) && topupSurveyMap.get(key) != null) {
                                        if (((TopupTransactionSurvey) topupSurveyMap.get(key)).getTotalAirtelAmount() != null) {
                                            mptAmounts.add("0");
                                            ooredooAmounts.add("0");
                                            telenorAmounts.add("0");
                                            mectelAmounts.add("0");
                                            mytelAmounts.add("0");
                                            airtelAmounts.add((topupSurveyMap.get(key) == null ? "0" : (((TopupTransactionSurvey) topupSurveyMap.get(key)).getTotalAirtelAmount() + "")));
                                            isNotFound = false;
                                            break;
                                        }
                                    }
                                }
                            }
                            // With no exact or prefix match, the day gets "0" in all six series.
                            if (isNotFound) {
                                Log.i("TOPUP Enter ELSE", "amount = 0");
                                mptAmounts.add("0");
                                telenorAmounts.add("0");
                                ooredooAmounts.add("0");
                                mectelAmounts.add("0");
                                mytelAmounts.add("0");
                                airtelAmounts.add("0");
                            }
                        }
                        // Each day gets a label with a four-digit year, whichever branch ran
                        // above.
                        day = String.valueOf(year);
                        chartLabels.add(j + "-" + monthName + "-" + day);
                    }
                    if (yearRightness == 1)
                        year = c.get(Calendar.YEAR);
                }
                // Runs only when the map has records. With an empty map the line chart stays as
                // cleared above.
                setLineData(mptAmounts, telenorAmounts, ooredooAmounts, mectelAmounts, mytelAmounts, airtelAmounts, chartLabels.size(), chartLabels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws six grouped bar series, one per operator slot, with one bar group per day. The day
     * walk and key format are the same as in loadLineChartByOperator.
     */
    private void loadBarChartByOperator(String groupColumn, String order, int filter,
                                        int amount, int operator, int rechargeType,
                                        int period, String phoneNumber) {

        if (phoneNumber.equalsIgnoreCase(getResources().getString(R.string.phn_num))){
            phoneNumber = "Mobile Number";
        } else if (phoneNumber.equalsIgnoreCase(getResources().getString(R.string.others_all))){
            phoneNumber = "All";
        }

        // Only the bar chart is cleared, and visibility is left unchanged. refreshChart and
        // onItemSelected set which chart shows.
        barChart.clear();

        chartLabels.clear();
        amountValues.clear();
        mptAmounts.clear();
        telenorAmounts.clear();
        ooredooAmounts.clear();
        mectelAmounts.clear();
        mytelAmounts.clear();
        airtelAmounts.clear();
        String startDate = null, endDate = null;
        if (period == 3) {
            if (month != null && year != null) {
                startDate = month;
                endDate = year;
            }
        } else {
            if (this.startDate != null && this.endDate != null) {
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                startDate = sdf1.format(this.startDate);
                endDate = sdf1.format(this.endDate);
            }
        }

        // The map is typed, so the records need no casts, unlike the raw map in the line version.
        HashMap<String, TopupTransactionSurvey> topupSurveyMap = DbHelper.getInstance().groupSurveysByDateOperator(groupColumn, order, filter, amount, operator, rechargeType, period, phoneNumber, startDate, endDate);
        ArrayList<Integer> monthsBetween = getMonthsBetween(this.startDate, this.endDate);
        if (topupSurveyMap.size() > 0) {
            int yearRightness = 0, year;
            for (int i = 0; i < monthsBetween.size(); i++) {
                Calendar c = Calendar.getInstance(Locale.ENGLISH);
                c.setTime(this.startDate);
                if (monthsBetween.get(i) == 12) {
                    year = c.get(Calendar.YEAR);
                    yearRightness = 1;
                } else {
                    if (yearRightness == 1)
                        year = c.get(Calendar.YEAR) + 1;
                    else
                        year = c.get(Calendar.YEAR);
                }
                c.set(year, monthsBetween.get(i) - 1, 1);
                int MAX_DAY = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (monthsBetween.size() - 1 == i) {
                    c.setTime(this.endDate);
                    MAX_DAY = c.get(Calendar.DATE);
                }
                String day = "";
                String monthName = getMonthAbbreviation(monthsBetween.get(i));
                for (int j = 1; j <= MAX_DAY; j++) {
                    day = j + "-" + monthName + "-" + year;
                    Log.i("TOPUP CHART date : " + j, day);
                    // The day counts as present when any of the six exact keys exists, such as
                    // "5-Mar-2024" followed by " " and an operator name.
                    if (topupSurveyMap.containsKey(day + " Mpt") ||
                            topupSurveyMap.containsKey(day + " Telenor") ||
                            topupSurveyMap.containsKey(day + " Ooredoo") ||
                            topupSurveyMap.containsKey(day + " Mectel") ||
                            topupSurveyMap.containsKey(day + " Mytel") ||
                            topupSurveyMap.containsKey(day + " Airtel India")) {
                        try {
                            Log.i("TOPUP CHART Enter IF", "");
                            // At the all positions each slot takes its own amount or "0". The
                            // operator text must contain the slot's name, except for the sixth
                            // slot, which only needs a non-null amount.
                            if (operator == 0 || operator == 1) {//All
                                if (topupSurveyMap.get(day + " Mpt") != null) {
                                    if (topupSurveyMap.get(day + " Mpt").getTopupDetailOperator().contains("Mpt")) {
                                        mptAmounts.add((topupSurveyMap.get(day + " Mpt") == null ? "0" : (topupSurveyMap.get(day + " Mpt").getTotalMPTAmount() + "")));
                                    } else {
                                        mptAmounts.add("0");
                                    }
                                } else {
                                    mptAmounts.add("0");
                                }
                                if (topupSurveyMap.get(day + " Telenor") != null) {
                                    if (topupSurveyMap.get(day + " Telenor").getTopupDetailOperator().contains("Telenor")) {
                                        telenorAmounts.add((topupSurveyMap.get(day + " Telenor") == null ? "0" : (topupSurveyMap.get(day + " Telenor").getTotalTelenorAmount() + "")));
                                    } else {
                                        telenorAmounts.add("0");
                                    }
                                } else {
                                    telenorAmounts.add("0");
                                }
                                if (topupSurveyMap.get(day + " Ooredoo") != null) {
                                    if (topupSurveyMap.get(day + " Ooredoo").getTopupDetailOperator().contains("Ooredoo")) {
                                        ooredooAmounts.add((topupSurveyMap.get(day + " Ooredoo") == null ? "0" : (topupSurveyMap.get(day + " Ooredoo").getTotalOoredooAmount() + "")));
                                    } else {
                                        ooredooAmounts.add("0");
                                    }
                                } else {
                                    ooredooAmounts.add("0");
                                }
                                if (topupSurveyMap.get(day + " Mectel") != null) {
                                    if (topupSurveyMap.get(day + " Mectel").getTopupDetailOperator().contains("Mectel")) {
                                        mectelAmounts.add((topupSurveyMap.get(day + " Mectel") == null) ? "0" : (topupSurveyMap.get(day + " Mectel").getTotalMectelAmount() + ""));
                                    } else {
                                        mectelAmounts.add("0");
                                    }
                                } else {
                                    mectelAmounts.add("0");
                                }
                                if (topupSurveyMap.get(day + " Mytel") != null) {
                                    if (topupSurveyMap.get(day + " Mytel").getTopupDetailOperator().contains("Mytel")) {
                                        mytelAmounts.add((topupSurveyMap.get(day + " Mytel") == null) ? "0" : (topupSurveyMap.get(day + " Mytel").getTotalMytelAmount() + ""));
                                    } else {
                                        mytelAmounts.add("0");
                                    }
                                } else {
                                    mytelAmounts.add("0");
                                }
                                if (topupSurveyMap.get(day + " Airtel India") != null) {
                                    if (topupSurveyMap.get(day + " Airtel India").getTotalAirtelAmount() != null) {
                                        airtelAmounts.add((topupSurveyMap.get(day + " Airtel India") == null) ? "0" : (topupSurveyMap.get(day + " Airtel India").getTotalAirtelAmount() + ""));
                                    } else {
                                        airtelAmounts.add("0");
                                    }
                                } else {
                                    airtelAmounts.add("0");
                                }
                            } else if (operator == 2) {//MPT
                                if (topupSurveyMap.get(day + " Mpt").getTopupDetailOperator().contains("Mpt")) {
                                    mptAmounts.add((topupSurveyMap.get(day + " Mpt") == null ? "0" : (topupSurveyMap.get(day + " Mpt").getTotalMPTAmount() + "")));
                                } else {
                                    mptAmounts.add("0");
                                }
                                ooredooAmounts.add("0");
                                telenorAmounts.add("0");
                                mectelAmounts.add("0");
                                mytelAmounts.add("0");
                                airtelAmounts.add("0");
                            } else if (operator == 4) {//Ooredoo
                                if (topupSurveyMap.get(day + " Ooredoo").getTopupDetailOperator().contains("Ooredoo")) {
                                    ooredooAmounts.add((topupSurveyMap.get(day + " Ooredoo") == null ? "0" : (topupSurveyMap.get(day + " Ooredoo").getTotalOoredooAmount() + "")));
                                } else {
                                    ooredooAmounts.add("0");
                                }
                                mptAmounts.add("0");
                                telenorAmounts.add("0");
                                mectelAmounts.add("0");
                                mytelAmounts.add("0");
                                airtelAmounts.add("0");
                            } else if (operator == 3) {//Telenor
                                if (topupSurveyMap.get(day + " Telenor").getTopupDetailOperator().contains("Telenor")) {
                                    telenorAmounts.add((topupSurveyMap.get(day + " Telenor") == null ? "0" : (topupSurveyMap.get(day + " Telenor").getTotalTelenorAmount() + "")));
                                } else {
                                    telenorAmounts.add("0");
                                }
                                mptAmounts.add("0");
                                ooredooAmounts.add("0");
                                mectelAmounts.add("0");
                                mytelAmounts.add("0");
                                airtelAmounts.add("0");
                            } else if (operator == 5) {//Mectel
                                if (topupSurveyMap.get(day + " Mectel").getTopupDetailOperator().contains("Mectel")) {
                                    mectelAmounts.add((topupSurveyMap.get(day + " Mectel") == null ? "0" : (topupSurveyMap.get(day + " Mectel").getTotalMectelAmount() + "")));
                                } else {
                                    mectelAmounts.add("0");
                                }
                                mptAmounts.add("0");
                                ooredooAmounts.add("0");
                                telenorAmounts.add("0");
                                mytelAmounts.add("0");
                                airtelAmounts.add("0");
                            } else if (operator == 6) {//Mytel
                                if (topupSurveyMap.get(day + " Mytel").getTopupDetailOperator().contains("Mytel")) {
                                    mytelAmounts.add((topupSurveyMap.get(day + " Mytel") == null ? "0" : (topupSurveyMap.get(day + " Mytel").getTotalMytelAmount() + "")));
                                } else {
                                    mytelAmounts.add("0");
                                }
                                mptAmounts.add("0");
                                ooredooAmounts.add("0");
                                telenorAmounts.add("0");
                                mectelAmounts.add("0");
                                airtelAmounts.add("0");
                            } else if (operator == 7) {//Airtel India
                                if (topupSurveyMap.get(day + " Airtel India").getTotalAirtelAmount() != null) {
                                    airtelAmounts.add((topupSurveyMap.get(day + " Airtel India") == null ? "0" : (topupSurveyMap.get(day + " Airtel India").getTotalAirtelAmount() + "")));
                                } else {
                                    airtelAmounts.add("0");
                                }
                                mptAmounts.add("0");
                                ooredooAmounts.add("0");
                                telenorAmounts.add("0");
                                mectelAmounts.add("0");
                                mytelAmounts.add("0");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Stays true unless the fallback below finds a prefix match with an
                        // Overseas amount.
                        boolean differentDateData = true;
                        for (String key : topupSurveyMap.keySet()) {
                            if (key.equalsIgnoreCase(day + " Mpt") ||
                                    key.equalsIgnoreCase(day + " Telenor") ||
                                    key.equalsIgnoreCase(day + " Ooredoo") ||
                                    key.equalsIgnoreCase(day + " Mectel") ||
                                    key.equalsIgnoreCase(day + " Mytel")) {
                                continue;
                            } else {
                                // Fallback for a day without an exact key. The first other key starting
                                // with this day's text and carrying an Overseas amount goes into
                                // the sixth series, with zeros in the other five. A prefix such as
                                // "5-Mar-2024" does not match "15-Mar-2024", since that key starts
                                // with "15".
                                if (key.startsWith(day) && topupSurveyMap.get(key) != null) {
                                    if (topupSurveyMap.get(key).getTotalAirtelAmount() != null) {
                                        mptAmounts.add("0");
                                        ooredooAmounts.add("0");
                                        telenorAmounts.add("0");
                                        mectelAmounts.add("0");
                                        mytelAmounts.add("0");
                                        airtelAmounts.add((topupSurveyMap.get(key) == null ? "0" : (topupSurveyMap.get(key).getTotalAirtelAmount() + "")));
                                        differentDateData = false;
                                        break;
                                    }
                                }
                            }
                        }
                        // No data of any kind for this day, so all six series get "0".
                        if (differentDateData) {
                            Log.i("TOPUP Enter ELSE", "amount = 0");
                            mptAmounts.add("0");
                            telenorAmounts.add("0");
                            ooredooAmounts.add("0");
                            mectelAmounts.add("0");
                            mytelAmounts.add("0");
                            airtelAmounts.add("0");
                        }
                    }
                    // The label uses the four-digit year, so it has the same text as the day key
                    // without the operator suffix.
                    day = String.valueOf(year);
                    chartLabels.add(j + "-" + monthName + "-" + day);
                }
                if (yearRightness == 1)
                    year = c.get(Calendar.YEAR);
            }
            // Called only when the map is non-empty. Otherwise the bar chart stays cleared.
            setBarData(mptAmounts, telenorAmounts, ooredooAmounts, mectelAmounts, mytelAmounts, airtelAmounts, chartLabels.size(), chartLabels);
        }
    }

    /**
     * Returns the last stored transaction time, parsed as "dd-MMM-yyyy HH:mm:ss". If the text does
     * not parse, the current time is returned.
     */
    private Date getServerDate() {
        Date serverDate = new Date();
        String lastTransactionDate = DbHelper.getInstance().getLastTransactionDate();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
        try {
            // Formatting and then parsing with the same pattern keeps the time to whole seconds.
            serverDate = sdf.parse(lastTransactionDate);
            serverDate = outputFormat.parse(outputFormat.format(serverDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return serverDate;
    }

    /**
     * Draws one pie slice for each amount whose trimmed text is not exactly "0". Labels and
     * colours are added in the same fixed order, and the chart description carries the total of
     * all six amounts.
     */
    private void setPieData(String mptAmount, String telenorAmount, String ooredooAmount, String mectelAmount, String mytelAmount, String others) {

        // Every argument must parse as a double, or a NumberFormatException leaves the method. For
        // "1500", "0", "250.5", "0", "0", "0" the total is 1750.5.
        double totalAmount = Double.parseDouble(ooredooAmount.trim()) + Double.parseDouble(mectelAmount.trim()) + Double.parseDouble(telenorAmount.trim()) + Double.parseDouble(mptAmount.trim()) + Double.parseDouble(mytelAmount.trim()) + Double.parseDouble(others.trim());

        // lct and operatorName grow together, so slice k gets colour k and label k.
        List<Integer> lct = new ArrayList<>();
        ArrayList<String> operatorName = new ArrayList<>();
        if (!mptAmount.trim().equals("0")) {
            operatorName.add("Mpt");
            lct.add(getResources().getColor(R.color.topup_statis_mpt));
        }
        if (!telenorAmount.trim().equals("0")) {
            operatorName.add("Telenor");
            lct.add(getResources().getColor(R.color.topup_statis_telenor));
        }
        if (!ooredooAmount.trim().equals("0")) {
            operatorName.add("Ooredoo");
            lct.add(getResources().getColor(R.color.topup_statis_ooredoo));
        }
        if (!mectelAmount.trim().equals("0")) {
            operatorName.add("Mectel");
            lct.add(getResources().getColor(R.color.topup_statis_mectel));
        }
        if (!mytelAmount.trim().equals("0")) {
            operatorName.add("Mytel");
            lct.add(getResources().getColor(R.color.navigationBarShop));
        }
        if (!others.trim().equals("0")) {
            operatorName.add("Overseas");
            lct.add(getResources().getColor(R.color.overseas_new));
        }

        // The zero test compares text, so "0.0", which the map paths can produce from a Double,
        // counts as non-zero and adds an empty slice with its own label.
        int i = 0;
        ArrayList<Entry> yValues = new ArrayList<>();
        if (!mptAmount.trim().equals("0")) {
            yValues.add(new Entry(Float.valueOf(mptAmount.trim()), i++));
        }
        if (!telenorAmount.trim().equals("0")) {
            yValues.add(new Entry(Float.valueOf(telenorAmount.trim()), i++));
        }
        if (!ooredooAmount.trim().equals("0")) {
            yValues.add(new Entry(Float.valueOf(ooredooAmount.trim()), i++));
        }
        if (!mectelAmount.trim().equals("0")) {
            yValues.add(new Entry(Float.valueOf(mectelAmount.trim()), i++));
        }
        if (!mytelAmount.trim().equals("0")) {
            yValues.add(new Entry(Float.valueOf(mytelAmount.trim()), i++));
        }
        if (!others.trim().equals("0")) {
            yValues.add(new Entry(Float.valueOf(others.trim()), i++));
        }

        // The data set label shows how many slices were kept, such as "( 2 )" for the example
        // above.
        PieDataSet dataSet = new PieDataSet(yValues, getResources().getString(R.string.no_of_operator) + " ( " + operatorName.size() + " )");
        if (!mptAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_mpt)});
        }
        if (!telenorAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_telenor)});
        }
        if (!ooredooAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_ooredoo)});
        }
        if (!mectelAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_mectel)});
        }
        if (!mytelAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.navigationBarShop)});
        }
        if (!others.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_new)});
        }
        if (!mptAmount.trim().equals("0") && !telenorAmount.trim().equals("0") &&
                !ooredooAmount.trim().equals("0") && !mectelAmount.trim().equals("0") && !mytelAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_mpt), getResources().getColor(R.color.topup_statis_telenor),
                    getResources().getColor(R.color.topup_statis_ooredoo), getResources().getColor(R.color.topup_statis_mectel), getResources().getColor(R.color.navigationBarShop),
                    getResources().getColor(R.color.topup_new)});
        } else if (!mptAmount.trim().equals("0") && !ooredooAmount.trim().equals("0") &&
                !mectelAmount.trim().equals("0") && !mytelAmount.trim().equals("0") && !others.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_mpt), getResources().getColor(R.color.topup_statis_ooredoo),
                    getResources().getColor(R.color.topup_statis_mectel), getResources().getColor(R.color.navigationBarShop),
                    getResources().getColor(R.color.topup_new)});
        } else if (!mptAmount.trim().equals("0") && !telenorAmount.trim().equals("0") &&
                !ooredooAmount.trim().equals("0") && !mytelAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_mpt), getResources().getColor(R.color.topup_statis_telenor),
                    getResources().getColor(R.color.navigationBarShop), getResources().getColor(R.color.topup_statis_ooredoo)});
        } else if (!mectelAmount.trim().equals("0") && !telenorAmount.trim().equals("0") &&
                !others.trim().equals("0") && !mytelAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_mectel), getResources().getColor(R.color.topup_statis_telenor),
                    getResources().getColor(R.color.topup_new), getResources().getColor(R.color.navigationBarShop)});
        } else if (!mectelAmount.trim().equals("0") && !others.trim().equals("0") &&
                !mytelAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_mectel), getResources().getColor(R.color.topup_new),
                    getResources().getColor(R.color.navigationBarShop)});
        } else if (!mptAmount.trim().equals("0") && !telenorAmount.trim().equals("0") &&
                !ooredooAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_mpt), getResources().getColor(R.color.topup_statis_telenor),
                    getResources().getColor(R.color.topup_statis_ooredoo)});
        } else if (!mptAmount.trim().equals("0") && !telenorAmount.trim().equals("0") &&
                !mectelAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_mpt), getResources().getColor(R.color.topup_statis_telenor),
                    getResources().getColor(R.color.topup_statis_mectel)});
        } else if (!mptAmount.trim().equals("0") && !ooredooAmount.trim().equals("0") &&
                !mectelAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_mpt), getResources().getColor(R.color.topup_statis_ooredoo),
                    getResources().getColor(R.color.topup_statis_mectel)});
        } else if (!telenorAmount.trim().equals("0") && !ooredooAmount.trim().equals("0") &&
                !mectelAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_telenor), getResources().getColor(R.color.topup_statis_ooredoo),
                    getResources().getColor(R.color.topup_statis_mectel)});
        } else if (!telenorAmount.trim().equals("0") && !ooredooAmount.trim().equals("0") &&
                !mytelAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_telenor), getResources().getColor(R.color.topup_statis_ooredoo),
                    getResources().getColor(R.color.navigationBarShop)});
        } else if (!telenorAmount.trim().equals("0") && !ooredooAmount.trim().equals("0") &&
                !mectelAmount.trim().equals("0") && !others.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_telenor), getResources().getColor(R.color.topup_statis_ooredoo),
                    getResources().getColor(R.color.topup_statis_mectel), getResources().getColor(R.color.topup_new)});
        } else if (!telenorAmount.trim().equals("0") && !ooredooAmount.trim().equals("0") &&
                !mptAmount.trim().equals("0") && !others.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_telenor), getResources().getColor(R.color.topup_statis_ooredoo),
                    getResources().getColor(R.color.topup_statis_mpt), getResources().getColor(R.color.topup_new)});
        } else if (!mptAmount.trim().equals("0") && !ooredooAmount.trim().equals("0") &&
                !mectelAmount.trim().equals("0") && !others.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_mpt), getResources().getColor(R.color.topup_statis_ooredoo),
                    getResources().getColor(R.color.topup_statis_mectel), getResources().getColor(R.color.topup_new)});
        } else if (!mptAmount.trim().equals("0") && !ooredooAmount.trim().equals("0") &&
                !mytelAmount.trim().equals("0") && !others.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_mpt), getResources().getColor(R.color.topup_statis_ooredoo),
                    getResources().getColor(R.color.navigationBarShop), getResources().getColor(R.color.topup_new)});
        } else if (!mptAmount.trim().equals("0") && !telenorAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_mpt), getResources().getColor(R.color.topup_statis_telenor)});
        } else if (!mptAmount.trim().equals("0") && !mytelAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_mpt), getResources().getColor(R.color.navigationBarShop)});
        } else if (!mptAmount.trim().equals("0") && !ooredooAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_mpt), getResources().getColor(R.color.topup_statis_ooredoo)});
        } else if (!mptAmount.trim().equals("0") && !mytelAmount.trim().equals("0") &&
                !ooredooAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_mpt), getResources().getColor(R.color.navigationBarShop),
                    getResources().getColor(R.color.topup_statis_ooredoo)});
        } else if (!mptAmount.trim().equals("0") && !mectelAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_mpt), getResources().getColor(R.color.topup_statis_mectel)});
        } else if (!telenorAmount.trim().equals("0") && !ooredooAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_telenor), getResources().getColor(R.color.topup_statis_ooredoo)});
        } else if (!telenorAmount.trim().equals("0") && !mectelAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_telenor), getResources().getColor(R.color.topup_statis_mectel)});
        } else if (!telenorAmount.trim().equals("0") && !mytelAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_telenor), getResources().getColor(R.color.navigationBarShop)});
        } else if (!mytelAmount.trim().equals("0") && !mectelAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.navigationBarShop), getResources().getColor(R.color.topup_statis_mectel)});
        } else if (!ooredooAmount.trim().equals("0") && !mectelAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_ooredoo), getResources().getColor(R.color.topup_statis_mectel)});
        } else if (!ooredooAmount.trim().equals("0") && !mytelAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_ooredoo), getResources().getColor(R.color.navigationBarShop)});
        } else if (!others.trim().equals("0") && !mectelAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_ooredoo), getResources().getColor(R.color.topup_statis_mectel)});
        } else if (!others.trim().equals("0") && !mectelAmount.trim().equals("0") && !mytelAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_statis_ooredoo), getResources().getColor(R.color.topup_statis_mectel),
                    getResources().getColor(R.color.navigationBarShop)});
        } else if (!others.trim().equals("0") && !telenorAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_new), getResources().getColor(R.color.topup_statis_telenor)});
        } else if (!others.trim().equals("0") && !ooredooAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_new), getResources().getColor(R.color.topup_statis_ooredoo)});
        } else if (!others.trim().equals("0") && !mptAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_new), getResources().getColor(R.color.topup_statis_mpt)});
        } else if (!others.trim().equals("0") && !mptAmount.trim().equals("0") && !mytelAmount.trim().equals("0")) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.topup_new), getResources().getColor(R.color.topup_statis_mpt),
                    getResources().getColor(R.color.navigationBarShop)});
        }

        // This colour list, built beside operatorName, matches the entry order and is the one the
        // chart uses.
        dataSet.setColors(lct);
        PieData data = new PieData(operatorName, dataSet);
        data.setValueTextSize(10f);
        data.setValueTextColor(getResources().getColor(R.color.white));
        Legend legend = pieChart.getLegend();
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        legend.setXOffset(7f);
        legend.setYOffset(5f);
        // The total is passed as its Double string, such as "1750.5", through
        // formatedAmount_For_chatview.
        pieChart.setDescription(getResources().getString(R.string.total_amount) + " " + formatedAmount_For_chatview(String.valueOf(totalAmount)) + " MMK");
        pieChart.setDescriptionColor(getResources().getColor(R.color.topup_new));
        pieChart.setDescriptionTextSize(12f);
        pieChart.setData(data);
        pieChart.animateY(1500);
        pieChart.setTouchEnabled(true);
        pieChart.setCenterText("PieGraph");
        pieChart.setCenterTextSize(12f);
        pieChart.setCenterTextColor(getResources().getColor(R.color.black));

        // The activity receives the pie chart's gesture callbacks, which only log.
        pieChart.setPressed(true);
        pieChart.setOnChartGestureListener(this);
        // Checked after setData, so an all-zero result still clears the pie and shows the no-data
        // text.
        if (totalAmount == 0){
            pieChart.clear();
            pieChart.setDescription("");
            pieChart.setNoDataText("No chart data available");
        }
    }

    /**
     * Builds six line data sets from parallel string lists. Point i of each series uses x index i
     * and label chartLabels[i], and the running total of every point goes into the sixth set's
     * label.
     */
    private void setLineData(ArrayList<String> mptAmounts, ArrayList<String> telenorAmounts, ArrayList<String> ooredooAmounts, ArrayList<String> mectelAmounts, ArrayList<String> mytelAmounts, ArrayList<String> airtelAmounts, int size, ArrayList<String> chartLabels) {

        ArrayList<String> xVals = new ArrayList<>();

        // size is the label count. Each amount list must have at least that many entries, or
        // reading it throws.
        for (int i = 0; i < size; i++) {
            xVals.add(chartLabels.get(i));
        }

        ArrayList<Entry> mpt = new ArrayList<>();
        ArrayList<Entry> telenor = new ArrayList<>();
        ArrayList<Entry> ooredoo = new ArrayList<>();
        ArrayList<Entry> mectel = new ArrayList<>();
        ArrayList<Entry> mytel = new ArrayList<>();
        ArrayList<Entry> airtel = new ArrayList<>();

        //Setting Total Sum to the chart label
        double totalSum = 0;

        // A failure in any series stops reading the remaining series
        try {
            // Each value is parsed with Float.parseFloat, so text such as "1500.0" is accepted.
            // Each value is counted once in totalSum as the points are added.
            for (int i = 0; i < size; i++) {
                mpt.add(new Entry(Float.parseFloat(mptAmounts.get(i)), i));
                totalSum += Float.parseFloat(mptAmounts.get(i));
            }
            for (int i = 0; i < size; i++) {
                telenor.add(new Entry(Float.parseFloat(telenorAmounts.get(i)), i));
                totalSum += Float.parseFloat(telenorAmounts.get(i));
            }
            for (int i = 0; i < size; i++) {
                ooredoo.add(new Entry(Float.parseFloat(ooredooAmounts.get(i)), i));
                totalSum += Float.parseFloat(ooredooAmounts.get(i));
            }
            for (int i = 0; i < size; i++) {
                mectel.add(new Entry(Float.parseFloat(mectelAmounts.get(i)), i));
                totalSum += Float.parseFloat(mectelAmounts.get(i));
            }
            for (int i = 0; i < size; i++) {
                mytel.add(new Entry(Float.parseFloat(mytelAmounts.get(i)), i));
                totalSum += Float.parseFloat(mytelAmounts.get(i));
            }
            for (int i = 0; i < size; i++) {
                airtel.add(new Entry(Float.parseFloat(airtelAmounts.get(i)), i));
                totalSum += Float.parseFloat(airtelAmounts.get(i));
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<LineDataSet> pieDataSets = new ArrayList<>();
        LineDataSet set1, set2, set3, set4, set5, set6;

        // create a dataset and give it a type
        set1 = new LineDataSet(mpt, "Mpt");
        set1.setColor(getResources().getColor(R.color.topup_statis_mpt));
        set1.setLineWidth(3f);
        set1.setDrawCircleHole(true);
        set1.setDrawCircles(true);
        set1.setCircleRadius(12f);
        set1.setCircleColor(getResources().getColor(R.color.topup_statis_mpt));
        pieDataSets.add(set1);

        set2 = new LineDataSet(telenor, "Telenor");
        set2.setColor(getResources().getColor(R.color.topup_statis_telenor));
        set2.setLineWidth(3f);
        set2.setDrawCircleHole(true);
        set2.setDrawCircles(true);
        set2.setCircleRadius(12f);
        set2.setCircleColor(getResources().getColor(R.color.topup_statis_telenor));
        pieDataSets.add(set2);

        set3 = new LineDataSet(ooredoo, "Ooredoo");
        set3.setColor(getResources().getColor(R.color.topup_statis_ooredoo));
        set3.setLineWidth(3f);
        set3.setDrawCircleHole(true);
        set3.setDrawCircles(true);
        set3.setCircleRadius(12f);
        set3.setCircleColor(getResources().getColor(R.color.topup_statis_ooredoo));
        pieDataSets.add(set3);

        set4 = new LineDataSet(mectel, "Mectel");
        set4.setColor(getResources().getColor(R.color.topup_statis_mectel));
        set4.setLineWidth(3f);
        set4.setDrawCircleHole(true);
        set4.setDrawCircles(true);
        set4.setCircleRadius(12f);
        set4.setCircleColor(getResources().getColor(R.color.topup_statis_mectel));
        pieDataSets.add(set4);

        set5 = new LineDataSet(mytel, "Mytel");
        set5.setColor(getResources().getColor(R.color.navigationBarShop));
        set5.setLineWidth(3f);
        set5.setDrawCircleHole(true);
        set5.setDrawCircles(true);
        set5.setCircleRadius(12f);
        set5.setCircleColor(getResources().getColor(R.color.navigationBarShop));
        pieDataSets.add(set5);

        // The padded label puts the total after the sixth series name in the legend, such as
        // "Overseas ... 1750.5", after formatAmountPlain.
        set6 = new LineDataSet(airtel, "Overseas                   "
                + getString(R.string.total_amount) + " " + AppUtils2.formatAmountPlain(String.valueOf(totalSum), this) + " MMK");
        set6.setColor(getResources().getColor(R.color.topup_new));
        set6.setLineWidth(3f);
        set6.setDrawCircleHole(true);
        set6.setDrawCircles(true);
        set6.setCircleRadius(12f);
        set6.setCircleColor(getResources().getColor(R.color.topup_new));
        pieDataSets.add(set6);
        // The description position is set from the screen size, but the description text itself is
        // empty.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        lineChart.setDescriptionPosition(width / 1.05f, height / 1.42f);
        lineChart.setDescription("");
        // Data sets are shown in the order added: five named operators, then Overseas.
        LineData data = new LineData(xVals, pieDataSets);
        lineChart.setData(data);
        lineChart.animateY(1500);
    }

    /**
     * Bar counterpart of setLineData, with the same parsing, x indices and total in the sixth
     * set's label.
     */
    private void setBarData(ArrayList<String> mptAmounts, ArrayList<String> telenorAmounts, ArrayList<String> ooredooAmounts,
                            ArrayList<String> mectelAmounts, ArrayList<String> mytelAmounts, ArrayList<String> airtelAmounts,
                            int size, ArrayList<String> chartLabels) {

        ArrayList<String> xVals = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            xVals.add(chartLabels.get(i));
        }

        ArrayList<BarEntry> mpt = new ArrayList<>();
        ArrayList<BarEntry> telenor = new ArrayList<>();
        ArrayList<BarEntry> ooredoo = new ArrayList<>();
        ArrayList<BarEntry> mectel = new ArrayList<>();
        ArrayList<BarEntry> mytel = new ArrayList<>();
        ArrayList<BarEntry> airtel = new ArrayList<>();

        //Setting Total Sum to the chart label
        double totalSum = 0;

        // A failure in any series stops reading the remaining series
        try {
            for (int i = 0; i < size; i++) {
                mpt.add(new BarEntry(Float.parseFloat(mptAmounts.get(i)), i));
                totalSum += Float.parseFloat(mptAmounts.get(i));
            }
            for (int i = 0; i < size; i++) {
                telenor.add(new BarEntry(Float.parseFloat(telenorAmounts.get(i)), i));
                totalSum += Float.parseFloat(telenorAmounts.get(i));
            }
            for (int i = 0; i < size; i++) {
                ooredoo.add(new BarEntry(Float.parseFloat(ooredooAmounts.get(i)), i));
                totalSum += Float.parseFloat(ooredooAmounts.get(i));
            }
            for (int i = 0; i < size; i++) {
                mectel.add(new BarEntry(Float.parseFloat(mectelAmounts.get(i)), i));
                totalSum += Float.parseFloat(mectelAmounts.get(i));
            }
            for (int i = 0; i < size; i++) {
                mytel.add(new BarEntry(Float.parseFloat(mytelAmounts.get(i)), i));
                totalSum += Float.parseFloat(mytelAmounts.get(i));
            }
            for (int i = 0; i < size; i++) {
                airtel.add(new BarEntry(Float.parseFloat(airtelAmounts.get(i)), i));
                totalSum += Float.parseFloat(airtelAmounts.get(i));
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        BarDataSet set1 = new BarDataSet(mpt, "Mpt");
        set1.setColor(getResources().getColor(R.color.topup_statis_mpt));
        set1.setBarShadowColor(getResources().getColor(R.color.topup_statis_mpt));
        BarDataSet set2 = new BarDataSet(telenor, "Telenor");
        set2.setColor(getResources().getColor(R.color.topup_statis_telenor));
        set2.setBarShadowColor(getResources().getColor(R.color.topup_statis_telenor));
        BarDataSet set3 = new BarDataSet(ooredoo, "Ooredoo");
        set3.setColor(getResources().getColor(R.color.topup_statis_ooredoo));
        set3.setBarShadowColor(getResources().getColor(R.color.topup_statis_ooredoo));
        BarDataSet set4 = new BarDataSet(mectel, "Mectel");
        set4.setColor(getResources().getColor(R.color.topup_statis_mectel));
        set4.setBarShadowColor(getResources().getColor(R.color.topup_statis_mectel));
        BarDataSet set5 = new BarDataSet(mytel, "Mytel");
        set5.setColor(getResources().getColor(R.color.navigationBarShop));
        set5.setBarShadowColor(getResources().getColor(R.color.navigationBarShop));
        // As in setLineData, the sixth set's label carries the sum of all six series.
        BarDataSet set6 = new BarDataSet(airtel, "Overseas                   " +
                getString(R.string.total_amount) + " " + AppUtils2.formatAmountPlain(String.valueOf(totalSum), this) + " MMK");
        set6.setColor(getResources().getColor(R.color.topup_new));
        set6.setBarShadowColor(getResources().getColor(R.color.topup_new));

        ArrayList<BarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(set1); // add the datasets
        barDataSets.add(set2); // add the datasets
        barDataSets.add(set3); // add the datasets
        barDataSets.add(set4); // add the datasets
        barDataSets.add(set5); // add the datasets
        barDataSets.add(set6); // add the datasets

        // create a data object with the datasets
        BarData barData = new BarData(xVals, barDataSets);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        barChart.setDescriptionPosition(width / 1.05f, height / 1.42f);
        barChart.setDescription("");
        // A group space of 80 separates each day's six bars, and values are drawn at text size 10.
        barData.setGroupSpace(80f);
        barData.setValueTextSize(10f);
        barChart.setData(barData);

        // invalidate redraws the chart with the new data. Unlike setLineData, no animation is
        // started.
        barChart.invalidate();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dismisses the popup when the activity is paused, so it does not stay attached to a window
     * that is leaving the screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (morePopup != null) {
            if (morePopup.isShowing()) {
                morePopup.dismiss();
            }
            morePopup = null;
        }
    }


    /**
     * A popup reference left from before the pause is dismissed and cleared.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (morePopup != null) {
            if (morePopup != null) {
                if (morePopup.isShowing()) {
                    morePopup.dismiss();
                }
                morePopup = null;
            }
        }
    }

    /**
     * Any touch that reaches this activity's window first closes the popup, then continues to the
     * normal dispatch. Touches on the popup itself go to the popup's own window.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (morePopup != null) {
            if (morePopup.isShowing()) {
                morePopup.dismiss();
            }
            morePopup = null;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Parses "dd-MM-yyyy" text and returns the same day through a "dd-MMM-yyyy" round trip, so
     * "31-03-2024" gives 31 March 2024 at midnight. Returns null when the text does not parse.
     */
    public Date parseDate(String date) {
        Date newDate = null;
        Date newDate1 = null;
        SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        SimpleDateFormat format2 = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);

        try {
            newDate = format1.parse(date);
            newDate1 = format2.parse(format2.format(newDate));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate1;
    }

    /**
     * Drops the presenter reference when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * The chart gesture callbacks from setPieData's listener registration only write log lines.
     */
    @Override
    public void onChartLongPressed(MotionEvent me) {
        Log.e("onChartLongPressed", "onChartLongPressed");
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        Log.e("onChartDoubleTapped", "onChartDoubleTapped");
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        Log.e("onChartSingleTapped", "onChartSingleTapped");
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        Log.e("onChartFling", "onChartFling");
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        Log.e("onChartScale", "onChartScale");
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        Log.e("onChartTranslate", "onChartTranslate");
    }

    /**
     * Required by the inherited interface. It does nothing here.
     */
    @Override
    public <T> void response(int requestCode, T data) {

    }
}
