/*
 * Charts top-up totals from DbHelper in a bar chart for the current month. The day, week and month
 * buttons, and the three "-All" spinner options, sum records per calendar day into
 * dayCountHashMap, keyed by the dd-MMM-yyyy day string. A build method then turns that map into
 * one value per day, week or month, appending matching labels to arr. Choosing a single operator
 * in a spinner instead fetches survey rows for that name and plots per-operator totals. Every
 * redraw clears the chart and arr before filling them, because the build methods only append
 * labels; values and labels then go together to ColoredBarChartBuilder.populate.
 */
package com.melvivia.digitalkyats.MerchantSurvey;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.TopupTransactionSurvey;
import com.melvivia.digitalkyats.model.TopupTransationModel;
import com.melvivia.digitalkyats.model.Topup_Survey_model;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.math.BigDecimal;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

import garteto.ColoredBarChartBuilder;
import garteto.DbHelper;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public class TOPUP_Survey extends BaseActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Assigned only in setupChart, which onCreate calls before any button or spinner can draw into
     * it.
     */
    BarChart barChart;
    /**
     * Holds the last full list returned by getAllTopups and is replaced on each daily-style load.
     * It is read in index order, because the grouping merges only records of one day that sit next
     * to each other.
     */
    ArrayList<TopupTransationModel> topupTransactionRecords;
    /**
     * month is 1-based and year has four digits; onCreate replaces both with the current date.
     * weekCount stays 0 until the week button sets it, and buildWeeklyValues adds a sixth week
     * only when it is above 5.
     */
    int weekCount = 0, month = 1, year = 2016;
    /**
     * Despite the name, holds the bar values (not labels) most recently built; its order matches
     * arr entry by entry.
     */
    ArrayList<String> xVals = new ArrayList<String>();
    /**
     * X-axis labels, parallel to the values passed with them to ColoredBarChartBuilder.populate.
     */
    ArrayList<String> arr = new ArrayList<String>();
    /**
     * Per-day totals keyed by the zero-padded dd-MMM-yyyy string from formatToDay, for example
     * "05-Mar-" followed by the year. Nothing clears the map, so each load overwrites the days it
     * finds and keeps days stored by earlier loads.
     */
    HashMap<String, TopupTransactionSurvey> dayCountHashMap = new HashMap<>();
    TextView dayButton, weekButton, monthButton;
    // survey records for the selected cashback, loyality or operator filter
    ArrayList<Topup_Survey_model> nby_model_list_title;
    String operator = "", operatorselected = "";

    Spinner cashbackSpinner,loyalitySpinner,operatorSpinner;
    /**
     * In each array, index 0 is a placeholder that onItemSelected ignores and index 1 selects the
     * per-day "-All" chart. The remaining names are passed to DbHelper as the filter; they only
     * get a nonzero bar if they equal a name in the fixed operator list of the load methods.
     */
    private String[] cashbackOptions = {"CashBack", "CashBack-All" , "Mpt", "Ooredoo", "Telenor", "MecTel"};
    private String[] loyalityOptions = {"Loyality", "Loyality-All" , "Mpt", "Ooredoo", "Telenor", "MecTel"};
    private String[] operatorOptions = {"Operator", "Operator-All" , "Mpt", "Ooredoo", "Telenor", "MecTel"};

    /**
     * Cuts a dd-MMM-yyyy HH:mm:ss timestamp down to its dd-MMM-yyyy day. Both formats use English
     * month names, so the result matches the keys the build methods create. An unparsable input
     * returns the empty string instead of throwing.
     */
    public static String formatToDay(String date) {

        String inputFormat = "dd-MMM-yyyy HH:mm:ss";
        String outputFormat = "dd-MMM-yyyy";
        SimpleDateFormat inputFormater = new SimpleDateFormat(inputFormat, Locale.ENGLISH);
        SimpleDateFormat outputFormater = new SimpleDateFormat(outputFormat, Locale.ENGLISH);
        String retStr = "";
        try {
            Date d = inputFormater.parse(date); //catch exception
            retStr = outputFormater.format(d);
        } catch (ParseException e) {
        }
        return retStr;
    }

    /**
     * Parses a dd-MMM-yyyy day and returns its week within the month as the default Calendar
     * counts it. The result depends on the device locale's first day of the week and can reach 6
     * in a month spanning six calendar rows. If parsing fails, the stack trace is printed and the
     * week of the current date is returned, because instance still holds the time getInstance gave
     * it.
     */
    public static int getWeekOfMonth(String date) {
        int week = -1;

        Calendar instance = Calendar.getInstance();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Date dateinstance;
        try {
            dateinstance = simpleDateFormat.parse(date);
            instance.setTime(dateinstance);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        week = instance.get(Calendar.WEEK_OF_MONTH);

        return week;
    }

    /**
     * Uses the same parsing as getWeekOfMonth. Calendar.MONTH is zero-based, so the +1 turns it
     * into 1 to 12, the scale buildMonthlyValues switches on. A parse failure yields the current
     * month.
     */
    public static int getMonthOfDate(String date) {
        int month = -1;

        Calendar instance = Calendar.getInstance();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Date dateinstance;
        try {
            dateinstance = simpleDateFormat.parse(date);
            instance.setTime(dateinstance);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        month = instance.get(Calendar.MONTH);

        return month + 1;
    }

    /**
     * Returns 1 to 31 for the parsed day, or today's day of month if the string does not parse.
     */
    public static int getDayOfMonth(String date) {
        int day = -1;

        Calendar instance = Calendar.getInstance();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Date dateinstance;
        try {
            dateinstance = simpleDateFormat.parse(date);
            instance.setTime(dateinstance);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        day = instance.get(Calendar.DAY_OF_MONTH);

        return day;
    }

    /**
     * Returns the four-digit year of the parsed day, or the current year on a parse failure.
     */
    public static int getYearOfDate(String date) {
        int day = -1;

        Calendar instance = Calendar.getInstance();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Date dateinstance;
        try {
            dateinstance = simpleDateFormat.parse(date);
            instance.setTime(dateinstance);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        day = instance.get(Calendar.YEAR);

        return day;
    }

    /**
     * Takes a 1-based month and shifts it to GregorianCalendar's zero-based one, then asks for the
     * largest day that month allows. For example, month 2 gives 29 in a leap year and 28
     * otherwise.
     */
    public static int daysInMonth(int year, int month) {
        Calendar cal = new GregorianCalendar(year, month - 1, 1);

        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before the findViewById lookups below, or they find no views.
        setContentView(R.layout.topup_grapview);


        toolbar.setBackgroundColor(getResources().getColor(R.color.redHeader));
        buttonLogout.setVisibility(View.GONE);

        dayButton = (TextView) findViewById(R.id.dayWiseRecord);
        weekButton = (TextView) findViewById(R.id.WeekWiseRecord);
        monthButton = (TextView) findViewById(R.id.monthWiseRecord);
        cashbackSpinner = (Spinner) findViewById(R.id.Cashback_filter);
        loyalitySpinner =  (Spinner) findViewById(R.id.loyality_filter);
        operatorSpinner = (Spinner) findViewById(R.id.spinner_operator);


        ArrayAdapter<String> cashbackSpinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cashbackOptions);
        cashbackSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cashbackSpinner.setAdapter(cashbackSpinnerArrayAdapter);
        // All three spinners share this activity as listener; onItemSelected tells them apart by
        // the view id.
        cashbackSpinner.setOnItemSelectedListener(this);

        ArrayAdapter<String> loyalitySpinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, loyalityOptions);
        loyalitySpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        loyalitySpinner.setAdapter(loyalitySpinnerArrayAdapter);
        loyalitySpinner.setOnItemSelectedListener(this);

        ArrayAdapter<String> operatorSpinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, operatorOptions);
        operatorSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        operatorSpinner.setAdapter(operatorSpinnerArrayAdapter);
        operatorSpinner.setOnItemSelectedListener(this);


        // setupChart assigns barChart, so it has to run before anything calls clear or populate on
        // it.
        setupChart();

        // Kept final so the week handler can read it later. It holds the moment onCreate ran, and
        // its week count is what the week button uses.
        final Calendar calendar = Calendar.getInstance();
        // The +1 gives the 1-based month that daysInMonth, getMonthAbbreviation and the build
        // methods expect.
        month = calendar.get(Calendar.MONTH) + 1; // Note: zero based!
        year = calendar.get(Calendar.YEAR);


        dayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loadDailyRecords refreshes dayCountHashMap and already draws the daily chart.
                // The chart is then rebuilt here, after clearing arr, because buildDailyValues
                // appends another set of day labels.
                loadDailyRecords();
                arr.clear();
                int TD = daysInMonth(year, month);
                xVals = buildDailyValues(month, year);
                ColoredBarChartBuilder.populate(TOPUP_Survey.this, barChart, TD, xVals, arr);
            }
        });


        weekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map is first refreshed from the daily amounts; the daily chart that call
                // draws is then replaced by the weekly one.
                loadDailyRecords();
                arr.clear();
                // Number of week rows in the month of onCreate's calendar, passed to populate as
                // the bar count; with more than 5, buildWeeklyValues adds a sixth bar.
                weekCount = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
                xVals = buildWeeklyValues(month, year);
                ColoredBarChartBuilder.populate(TOPUP_Survey.this, barChart, weekCount, xVals, arr);
            }
        });

        monthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the selected month's days are read, so eleven of the twelve bars stay at
                // zero.
                loadDailyRecords();
                arr.clear();
                xVals = buildMonthlyValues(month, year);
                // Twelve bars, one for each month label buildMonthlyValues appends.
                ColoredBarChartBuilder.populate(TOPUP_Survey.this, barChart, 12, xVals, arr);
            }
        });

        bindBackButton();
    }

    @Override
    public <T> void response(int requestCode, T response) {

    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A spinner reports its first selection when laid out; that is the placeholder at index 0,
        // so that path redraws nothing.
        switch (parent.getId()) {
            case R.id.Cashback_filter:

                // The placeholder does nothing, "CashBack-All" plots per-day cashback totals for
                // the current month, and any other item is an operator name charted per operator.
                if (cashbackSpinner.getSelectedItem().toString().equals("CashBack") || cashbackSpinner.getSelectedItem().toString().equals("CashBack-All")){
                    if (cashbackSpinner.getSelectedItem().toString().equals("CashBack-All")){
                        barChart.clear();
                        arr.clear();
                        loadCashbackAllRecords();
                        // loadCashbackAllRecords has already drawn the daily chart. arr is cleared
                        // again so that buildDailyValues does not append a second set of labels.
                        arr.clear();
                        int TD = daysInMonth(year, month);
                        xVals = buildDailyValues(month, year);
                        ColoredBarChartBuilder.populate(TOPUP_Survey.this, barChart, TD, xVals, arr);
                    }
                } else {
                    barChart.clear();
                    arr.clear();
                    // After clear, setupChart looks the chart view up again and reapplies its axis
                    // and legend settings.
                    setupChart();
                    loadCashbackRecords();
                }
                break;

            case R.id.loyality_filter:

                // Works like the cashback branch. The "-All" path does not clear the chart here,
                // because loadLoyalityAllRecords clears it itself before drawing.
                if (loyalitySpinner.getSelectedItem().toString().equals("Loyality") || loyalitySpinner.getSelectedItem().toString().equals("Loyality-All")){
                    if (loyalitySpinner.getSelectedItem().toString().equals("Loyality-All")){
                        loadLoyalityAllRecords();
                        arr.clear();
                        int TD = daysInMonth(year, month);
                        xVals = buildDailyValues(month, year);
                        ColoredBarChartBuilder.populate(TOPUP_Survey.this, barChart, TD, xVals, arr);
                    }


                } else {
                    barChart.clear();
                    arr.clear();
                    setupChart();
                    loadLoyalityRecords();
                }
                break;

            case R.id.spinner_operator:

                if (operatorSpinner.getSelectedItem().toString().equals("Operator") || operatorSpinner.getSelectedItem().toString().equals("Operator-All")){
                    // Operator-All charts per-day top-up amounts through loadOperatorAllRecords,
                    // which draws the chart itself, so no second populate follows here.
                    if (operatorSpinner.getSelectedItem().toString().equals("Operator-All")){
                        loadOperatorAllRecords();
                    }
                } else {

                    barChart.clear();
                    arr.clear();
                    setupChart();
                    loadOperatorRecords();
                }

                break;


        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Closes the activity when the action bar's back area is tapped.
     */
    private void bindBackButton() {
        custom_action_bar_lay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sums getAmount per calendar day, stores one TopupTransactionSurvey per day in
     * dayCountHashMap, then draws the current month's daily chart.
     */
    private void loadDailyRecords() {

        topupTransactionRecords = DbHelper.getInstance().getAllTopups();
        // i: first record of the current day, j: record being summed,
        // day: day of month of the current run, stored with the sum
        int i = 0, j = 0, day = 1;

        int listSize = topupTransactionRecords.size();

        // records are summed in consecutive runs of the same day
        while (i < listSize && j < listSize) {
            // Trace: records on day 3, day 3 and day 4 with amounts 10, 20 and 5. The first pass
            // adds 10 and 20 while j moves to 2, meets day 4, sets i to 2 and stores 30.0. The
            // second pass stores 5.0; j then reaches the size and both loops stop.
            String startDate = formatToDay(topupTransactionRecords.get(i).getTimedate1());
            day = getDayOfMonth(startDate);
            Double day_sum_amt = 0.0;

            while (j < listSize) {
                // This matches only when the stored timestamp already uses the zero-padded English
                // dd-MMM-yyyy form that formatToDay produces. Record i itself has to match so that
                // j advances, which is what lets the outer loop end.
                if (topupTransactionRecords.get(j).getTimedate1().contains(startDate)) {

                    BigDecimal amt = new BigDecimal(topupTransactionRecords.get(j).getAmount());
                    day_sum_amt = day_sum_amt + amt.doubleValue();
                    j++;
                } else {

                    // A different day ends the run; i jumps to j, so the next pass starts on the
                    // first record of that day.
                    day = getDayOfMonth(startDate);
                    i = j;
                    break;
                }
            }
            TopupTransactionSurvey tts = new TopupTransactionSurvey();
            tts.setDate(day);
            tts.setTotalAmount(day_sum_amt);
            tts.setWeek(TOPUP_Survey.getWeekOfMonth(startDate));
            tts.setMonth(TOPUP_Survey.getMonthOfDate(startDate));
            tts.setYear(TOPUP_Survey.getYearOfDate(startDate));
            // put replaces any earlier entry with the same key. A day whose records are split over
            // several runs therefore keeps only the last run's sum.
            dayCountHashMap.put(startDate, tts);
            Log.e("DATE BTN", "getReceivedTransactionRecord: " + "CHKK: " + day + "--" + day_sum_amt + "--" + TOPUP_Survey.getWeekOfMonth(startDate) + "--" + TOPUP_Survey.getMonthOfDate(startDate) + "--" + TOPUP_Survey.getYearOfDate(startDate));
        }

        // The chart is drawn for the month and year fields only; days of other months stay in the
        // map but are not shown.
        barChart.clear();
        arr.clear();
        int TD = daysInMonth(year, month);
        xVals = buildDailyValues(month, year);
        ColoredBarChartBuilder.populate(TOPUP_Survey.this, barChart, TD, xVals, arr);
    }


    /**
     * Uses the same run-by-run daily summation as loadDailyRecords, but over getCashBack. It
     * writes into the same dayCountHashMap and draws the current month's daily chart.
     */
    private void loadCashbackAllRecords() {
            topupTransactionRecords = DbHelper.getInstance().getAllTopups();
            // i: first record of the current day, j: record being summed,
            // day: day of month of the current run, stored with the sum
            int i = 0, j = 0, day = 1;

            int listSize = topupTransactionRecords.size();

            while (i < listSize && j < listSize) {
                String startDate = formatToDay(topupTransactionRecords.get(i).getTimedate1());
                day = getDayOfMonth(startDate);
                Double day_sum_amt = 0.0;

                while (j < listSize) {
                    if (topupTransactionRecords.get(j).getTimedate1().contains(startDate)) {

                        // Each cashback value goes through BigDecimal and then to double, so the
                        // day total is a floating-point sum.
                        BigDecimal amt = new BigDecimal(topupTransactionRecords.get(j).getCashBack());
                        day_sum_amt = day_sum_amt + amt.doubleValue();
                        j++;
                    } else {

                        day = getDayOfMonth(startDate);
                        i = j;
                        break;
                    }
                }
                TopupTransactionSurvey tts = new TopupTransactionSurvey();
                tts.setDate(day);
                tts.setTotalAmount(day_sum_amt);
                tts.setWeek(TOPUP_Survey.getWeekOfMonth(startDate));
                tts.setMonth(TOPUP_Survey.getMonthOfDate(startDate));
                tts.setYear(TOPUP_Survey.getYearOfDate(startDate));
                dayCountHashMap.put(startDate, tts);
                Log.e("DATE BTN", "getReceivedTransactionRecord_cashback_all: " + "CHKK: " + day + "--" + day_sum_amt + "--" + TOPUP_Survey.getWeekOfMonth(startDate) + "--" + TOPUP_Survey.getMonthOfDate(startDate) + "--" + TOPUP_Survey.getYearOfDate(startDate));
            }

            barChart.clear();
            arr.clear();
            int TD = daysInMonth(year, month);
            xVals = buildDailyValues(month, year);
            Log.e("DATE totalDays", "getReceivedTransactionRecord_cashback_all: " + "CHKK: " + TD + "--" + xVals);
            ColoredBarChartBuilder.populate(TOPUP_Survey.this, barChart, TD, xVals, arr);
    }
    /**
     * Sums getLoyality per day the same way as loadDailyRecords; the results overwrite any amount
     * or cashback totals stored for the same days.
     */
    private void loadLoyalityAllRecords(){

        topupTransactionRecords = DbHelper.getInstance().getAllTopups();
        // i: first record of the current day, j: record being summed,
        // day: day of month of the current run, stored with the sum
        int i = 0, j = 0, day = 1;

        int listSize = topupTransactionRecords.size();

        while (i < listSize && j < listSize) {
            String startDate = formatToDay(topupTransactionRecords.get(i).getTimedate1());
            day = getDayOfMonth(startDate);
            Double day_sum_amt = 0.0;

            while (j < listSize) {
                if (topupTransactionRecords.get(j).getTimedate1().contains(startDate)) {

                    BigDecimal amt = new BigDecimal(topupTransactionRecords.get(j).getLoyality());
                    day_sum_amt = day_sum_amt + amt.doubleValue();
                    j++;
                } else {

                    day = getDayOfMonth(startDate);
                    i = j;
                    break;
                }
            }
            TopupTransactionSurvey tts = new TopupTransactionSurvey();
            tts.setDate(day);
            tts.setTotalAmount(day_sum_amt);
            tts.setWeek(TOPUP_Survey.getWeekOfMonth(startDate));
            tts.setMonth(TOPUP_Survey.getMonthOfDate(startDate));
            tts.setYear(TOPUP_Survey.getYearOfDate(startDate));
            dayCountHashMap.put(startDate, tts);
            Log.e("DATE BTN", "getReceivedTransactionRecord_loyality_all: " + "CHKK: " + day + "--" + day_sum_amt + "--" + TOPUP_Survey.getWeekOfMonth(startDate) + "--" + TOPUP_Survey.getMonthOfDate(startDate) + "--" + TOPUP_Survey.getYearOfDate(startDate));
        }

        barChart.clear();
        arr.clear();
        int TD = daysInMonth(year, month);
        xVals = buildDailyValues(month, year);
        ColoredBarChartBuilder.populate(TOPUP_Survey.this, barChart, TD, xVals, arr);
    }
    /**
     * Produces the same per-day getAmount totals as loadDailyRecords; here the day number is
     * computed from startDate when the entry is stored.
     */
    private void loadOperatorAllRecords(){

        topupTransactionRecords = DbHelper.getInstance().getAllTopups();
        // i: first record of the current day, j: record being summed
        int i = 0, j = 0;

        int listSize = topupTransactionRecords.size();

        Log.e("OEPR - " + listSize, "getReceivedTransactionRecord_operator_all ENTERED ");
        for (int k = 0; k < listSize; k++) {
            TopupTransationModel topupTransationModel = topupTransactionRecords.get(k);
        }
        new ArrayList<>();


        while (i < listSize && j < listSize) {
            String startDate = formatToDay(topupTransactionRecords.get(i).getTimedate1());
            Double day_sum_amt = 0.0;

            while (j < listSize) {
                if (topupTransactionRecords.get(j).getTimedate1().contains(startDate)) {

                    BigDecimal amt = new BigDecimal(topupTransactionRecords.get(j).getAmount());
                    day_sum_amt = day_sum_amt + amt.doubleValue();
                    j++;
                } else {

                    i = j;
                    break;
                }
            }
            TopupTransactionSurvey tts = new TopupTransactionSurvey();
            tts.setDate(getDayOfMonth(startDate));
            tts.setTotalAmount(day_sum_amt);
            tts.setWeek(TOPUP_Survey.getWeekOfMonth(startDate));
            tts.setMonth(TOPUP_Survey.getMonthOfDate(startDate));
            tts.setYear(TOPUP_Survey.getYearOfDate(startDate));
            dayCountHashMap.put(startDate, tts);
        }
        barChart.clear();
        arr.clear();
        int TD = daysInMonth(year, month);
        xVals = buildDailyValues(month, year);
        ColoredBarChartBuilder.populate(TOPUP_Survey.this, barChart, TD, xVals, arr);
    }

    /**
     * Finds the chart view and applies display settings only; data is added later by
     * ColoredBarChartBuilder.populate.
     */
    public void setupChart() {


        barChart = (BarChart)findViewById(R.id.barChartDefault);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        // With this MPAndroidChart setting, values are drawn above the bars only while at most 60
        // entries are visible. Below, both y axes aim for 8 labels and keep 15 percent headroom
        // above the tallest bar.
        barChart.setMaxVisibleValueCount(60);
        barChart.setDrawGridBackground(false);

        //X-axis
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(2);

        //Y-axis
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setSpaceTop(15f);

        //Legend
        Legend chartLegend = barChart.getLegend();
        chartLegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        chartLegend.setForm(Legend.LegendForm.SQUARE);
        chartLegend.setFormSize(9f);
        chartLegend.setTextSize(11f);
        chartLegend.setXOffset(4f);
    }

    /**
     * month is 1-based. Values outside 1 to 12 throw ArrayIndexOutOfBoundsException. Uses
     * English month names.
     */
    public String getMonthAbbreviation(int month) {
        // For example, month 3 reads "March" from the zero-based array and keeps its first three
        // letters, "Mar". That is the same form MMM produces in formatToDay.
        return new DateFormatSymbols(Locale.ENGLISH).getMonths()[month - 1].substring(0, 3);
    }

    /**
     * Returns one value per day of mon: the map total as a Double string, or "0" for a day with no
     * entry. As a side effect it appends labels "1" to the last day to arr, so callers clear arr
     * first. For a 30-day month, both the list and the labels get 30 entries.
     */
    public ArrayList<String> buildDailyValues(int mon, int year) {
        ArrayList<String> valueSet = new ArrayList<String>();
        int totalDays = daysInMonth(year, mon);
        String dayCompare = getMonthAbbreviation(mon);

        for (int i = 1; i <= totalDays; i++) {
            String haskeyCompare;
            // Days below 10 get a leading zero to match formatToDay's dd, so day 5 gives "05-"
            // followed by the month abbreviation and year.
            if (i < 10) {
                haskeyCompare = "0" + i + "-" + dayCompare + "-" + year;

            } else {
                haskeyCompare = i + "-" + dayCompare + "-" + year;
            }

            if (dayCountHashMap.containsKey(haskeyCompare)) {
                valueSet.add(dayCountHashMap.get(haskeyCompare).getTotalAmount() + "");
            } else {
                valueSet.add("0");
            }
            arr.add(i + "");
        }
        return valueSet;
    }

    /**
     * Adds each day's stored total to the bucket for the week number kept in its
     * TopupTransactionSurvey, so weeks follow the rules used by getWeekOfMonth. Weeks 1 to 5 are
     * always returned, with labels Week1 to Week5. The sixth is added only when weekCount, set by
     * the week button, is above 5. Days without an entry add nothing.
     */
    public ArrayList<String> buildWeeklyValues(int mon, int year) {
        ArrayList<String> wVals = new ArrayList<String>();
        Double week1 = 0.0, week2 = 0.0, week3 = 0.0, week4 = 0.0, week5 = 0.0, week6 = 0.0;
        int totalDays = daysInMonth(year, mon);
        String monthCompare = getMonthAbbreviation(mon);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, mon);
        calendar.set(Calendar.DATE, 1);

        for (int i = 1; i <= totalDays; i++) {

            String dateCompare;
            if (i < 10) {
                dateCompare = "0" + i + "-" + monthCompare + "-" + year;

            } else {
                dateCompare = i + "-" + monthCompare + "-" + year;
            }

            if (dayCountHashMap.containsKey(dateCompare)) {
                switch (dayCountHashMap.get(dateCompare).getWeek()) {
                    case 1:
                        week1 = week1 + dayCountHashMap.get(dateCompare).getTotalAmount();
                        break;
                    case 2:
                        week2 = week2 + dayCountHashMap.get(dateCompare).getTotalAmount();
                        break;
                    case 3:
                        week3 = week3 + dayCountHashMap.get(dateCompare).getTotalAmount();
                        break;
                    case 4:
                        week4 = week4 + dayCountHashMap.get(dateCompare).getTotalAmount();
                        break;
                    case 5:
                        week5 = week5 + dayCountHashMap.get(dateCompare).getTotalAmount();
                        break;
                    case 6:
                        week6 = week6 + dayCountHashMap.get(dateCompare).getTotalAmount();
                        break;
                }
            } else {
                switch (getWeekOfMonth(dateCompare)) {
                    case 1:
                        week1 = week1 + 0;
                        break;
                    case 2:
                        week2 = week2 + 0;
                        break;
                    case 3:
                        week3 = week3 + 0;
                        break;
                    case 4:
                        week4 = week4 + 0;
                        break;
                    case 5:
                        week5 = week5 + 0;
                        break;
                    case 6:
                        week6 = week6 + 0;
                        break;
                }
            }
        }

        arr.add("Week1");
        arr.add("Week2");
        arr.add("Week3");
        arr.add("Week4");
        arr.add("Week5");

        wVals.add(Double.toString(week1));
        wVals.add(Double.toString(week2));
        wVals.add(Double.toString(week3));
        wVals.add(Double.toString(week4));
        wVals.add(Double.toString(week5));

        if (weekCount>5){
            arr.add("Week6");
            wVals.add(Double.toString(week6));
        }

        return wVals;

    }

    /**
     * Iterates only the days of mon, so only the bucket for that month can become nonzero. For
     * month 3, Mar holds the month's total and the other eleven stay 0.0. Returns twelve values
     * and appends the labels Jan to Dec to arr.
     */
    public ArrayList<String> buildMonthlyValues(int mon, int year) {
        ArrayList<String> monthVals = new ArrayList<String>();
        Double jan = 0.0, feb = 0.0, mar = 0.0, apr = 0.0, may = 0.0, jun = 0.0, jul = 0.0, aug = 0.0, sep = 0.0, oct = 0.0, nov = 0.0, dec = 0.0;
        int totalDays = daysInMonth(year, mon);
        String monthCompare = getMonthAbbreviation(mon);


        for (int i = 1; i <= totalDays; i++) {

            String dateCompare;
            if (i < 10) {
                dateCompare = "0" + i + "-" + monthCompare + "-" + year;

            } else {
                dateCompare = i + "-" + monthCompare + "-" + year;
            }

            if (dayCountHashMap.containsKey(dateCompare)) {

                if (dayCountHashMap.containsKey(dateCompare)) {
                    // getMonth is 1-based, as stored from getMonthOfDate, so case 1 is January.
                    switch (dayCountHashMap.get(dateCompare).getMonth()) {
                        case 1:
                            jan = jan + dayCountHashMap.get(dateCompare).getTotalAmount();
                            break;
                        case 2:
                            feb = feb + dayCountHashMap.get(dateCompare).getTotalAmount();
                            break;
                        case 3:
                            mar = mar + dayCountHashMap.get(dateCompare).getTotalAmount();
                            break;
                        case 4:
                            apr = apr + dayCountHashMap.get(dateCompare).getTotalAmount();
                            break;
                        case 5:
                            may = may + dayCountHashMap.get(dateCompare).getTotalAmount();
                            break;
                        case 6:
                            jun = jun + dayCountHashMap.get(dateCompare).getTotalAmount();
                            break;
                        case 7:
                            jul = jul + dayCountHashMap.get(dateCompare).getTotalAmount();
                            break;
                        case 8:
                            aug = aug + dayCountHashMap.get(dateCompare).getTotalAmount();
                            break;
                        case 9:
                            sep = sep + dayCountHashMap.get(dateCompare).getTotalAmount();
                            break;
                        case 10:
                            oct = oct + dayCountHashMap.get(dateCompare).getTotalAmount();
                            break;
                        case 11:
                            nov = nov + dayCountHashMap.get(dateCompare).getTotalAmount();
                            break;
                        case 12:
                            dec = dec + dayCountHashMap.get(dateCompare).getTotalAmount();
                            break;
                    }
                } else {
                    switch (getWeekOfMonth(dateCompare)) {
                        case 1:
                            jan = jan + 0;
                            break;
                        case 2:
                            feb = feb + 0;
                            break;
                        case 3:
                            mar = mar + 0;
                            break;
                        case 4:
                            apr = apr + 0;
                            break;
                        case 5:
                            may = may + 0;
                            break;
                        case 6:
                            jun = jun + 0;
                            break;
                        case 7:
                            jul = jul + 0;
                            break;
                        case 8:
                            aug = aug + 0;
                            break;
                        case 9:
                            sep = sep + 0;
                            break;
                        case 10:
                            oct = oct + 0;
                            break;
                        case 11:
                            nov = nov + 0;
                            break;
                        case 12:
                            dec = dec + 0;
                            break;
                    }
                }

            }
        }
        arr.add("Jan");
        arr.add("Feb");
        arr.add("Mar");
        arr.add("Apr");
        arr.add("May");
        arr.add("Jun");
        arr.add("Jul");
        arr.add("Aug");
        arr.add("Sep");
        arr.add("Oct");
        arr.add("Nov");
        arr.add("Dec");

        monthVals.add(Double.toString(jan));
        monthVals.add(Double.toString(feb));
        monthVals.add(Double.toString(mar));
        monthVals.add(Double.toString(apr));
        monthVals.add(Double.toString(may));
        monthVals.add(Double.toString(jun));
        monthVals.add(Double.toString(jul));
        monthVals.add(Double.toString(aug));
        monthVals.add(Double.toString(sep));
        monthVals.add(Double.toString(oct));
        monthVals.add(Double.toString(nov));
        monthVals.add(Double.toString(dec));

        return monthVals;
    }

    /**
     * Plots top-up amounts for the operator chosen in operatorSpinner as six bars, in the fixed
     * order of the operator list below. Any name with no rows gets "0", and survey names outside
     * that list are fetched but never shown.
     */
    private void loadOperatorRecords() {

        barChart.clear();
        arr.clear();
        ArrayList<String> operatorAmount = new ArrayList<>();


        ArrayList<String> operator = new ArrayList<>();
        operator.add("Telenor");
        operator.add("Ooredoo");
        operator.add("Mpt");
        operator.add("MecTel");
        operator.add("Mpt CDMA(800)");
        operator.add("Mpt CDMA(450)");

        HashMap<String, String> hashMapOperator = new HashMap<>();
        String date_now = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
        Log.e("NOW DATE ", "OPERATOR: " + date_now);
        nby_model_list_title = DbHelper.getInstance().getOperatorSurveys(operatorSpinner.getSelectedItem().toString());

        int listSize = nby_model_list_title.size();
        String startDate = formatToDay(date_now);
        Double amount;
        double sumAmt = 0;
        for (int i = 0; i < listSize; i++) {
            Topup_Survey_model topupSurveyModel = nby_model_list_title.get(i);
            Log.e(listSize + " OEPR - " + i, "CASHBACK: " + topupSurveyModel.getCashBack());
            Log.e("OEPR - " + i, "Operator: " + topupSurveyModel.getOperator());
            Log.e("OEPR - " + i, "BONUS: " + topupSurveyModel.getLoyality());
            Log.e("OEPR - " + i, "Amount: " + topupSurveyModel.getAmount());
            Log.e("OEPR - " + i, "Mob Num: " + topupSurveyModel.getMobileno());

            amount = Double.valueOf(0.0);


            // sumAmt is not reset between operators, so each key ends up holding the running total
            // up to its last row. For example, rows A 10, B 5, A 2 store A as "17.0" and B as
            // "15.0".
            sumAmt += Double.valueOf(nby_model_list_title.get(i).getAmount());
            hashMapOperator.put(nby_model_list_title.get(i).getOperator(), sumAmt + "");

        }


        // Cleared again right before the labels are added, so arr holds exactly the six operator
        // names.
        barChart.clear();
        arr.clear();

        for (int i = 0; i < operator.size(); i++) {
            if (hashMapOperator.containsKey(operator.get(i))) {
                operatorAmount.add(hashMapOperator.get(operator.get(i)));
            } else {
                operatorAmount.add("0");
            }
            arr.add(operator.get(i));
        }

        int TD;
        // One bar per fixed operator name, so TD equals the sizes of both operatorAmount and arr.
        TD=operator.size();

        for (int i=0;i<operatorAmount.size();i++){
            Log.e("ARR ITEMS", "getTrainReceivedTOPUPTransactionOperator: "+ operatorAmount.get(i));
        }
        ColoredBarChartBuilder.populate(TOPUP_Survey.this, barChart, TD, operatorAmount, arr);
    }


    /**
     * Builds the same per-operator chart as loadOperatorRecords, filtered by the cashback spinner
     * and summing getCashBack. Double.parseDouble throws on a null or non-numeric cashback string,
     * which ends the handler.
     */
    private void  loadCashbackRecords() {

        barChart.clear();
        arr.clear();
        ArrayList<String> cashbackAmount = new ArrayList<>();


        ArrayList<String> operator = new ArrayList<>();
        operator.add("Telenor");
        operator.add("Ooredoo");
        operator.add("Mpt");
        operator.add("MecTel");
        operator.add("Mpt CDMA(800)");
        operator.add("Mpt CDMA(450)");
        Double amount = 0.0;
        Double sumAmt = 0.0;
        HashMap<String, String> cbhashMapTopup = new HashMap<>();
        String date_now = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss").format(Calendar.getInstance().getTime());

        Log.e("DATE ", "getTrainReceivedTOPUPCB: " + cashbackSpinner.getSelectedItem().toString());

        nby_model_list_title = DbHelper.getInstance().getCashBackSurveys(cashbackSpinner.getSelectedItem().toString());

        String startDate = formatToDay(date_now);

        for (int i = 0; i < nby_model_list_title.size(); i++) {
            amount = 0.0;

            Topup_Survey_model topupSurveyModel = nby_model_list_title.get(i);
            amount = Double.parseDouble((nby_model_list_title.get(i).getCashBack()));
            sumAmt += amount;
            // sumAmt carries over from row to row, so each operator's entry is the cumulative
            // cashback up to its last row.
            cbhashMapTopup.put(nby_model_list_title.get(i).getOperator(), sumAmt + "");

        }

        barChart.clear();
        arr.clear();

        for (int i = 0; i < operator.size(); i++) {
            if (cbhashMapTopup.containsKey(operator.get(i))) {
                cashbackAmount.add(cbhashMapTopup.get(operator.get(i)));
            } else {
                cashbackAmount.add("0");
            }
            arr.add(operator.get(i));
        }

        int TD;
        TD=operator.size();

        ColoredBarChartBuilder.populate(TOPUP_Survey.this, barChart, TD, cashbackAmount, arr);
    }


    /**
     * Builds a per-operator chart of getLoyality sums for the loyalty spinner's choice, the same
     * way as loadCashbackRecords.
     */
    private void  loadLoyalityRecords() {

        barChart.clear();
        arr.clear();
        ArrayList<String> loyalityAmount = new ArrayList<>();


        ArrayList<String> operator = new ArrayList<>();
        operator.add("Telenor");
        operator.add("Ooredoo");
        operator.add("Mpt");
        operator.add("MecTel");
        operator.add("Mpt CDMA(800)");
        operator.add("Mpt CDMA(450)");
        Double amount = 0.0;
        HashMap<String, String> lhashMapTopup = new HashMap<>();
        String date_now = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
        nby_model_list_title = DbHelper.getInstance().getLoyalitySurveys(loyalitySpinner.getSelectedItem().toString());

        String startDate = formatToDay(date_now);

        double sumAmt = 0;
        for (int i = 0; i < nby_model_list_title.size(); i++) {
            amount = Double.valueOf(0.0);

            Topup_Survey_model topupSurveyModel = nby_model_list_title.get(i);
            amount = Double.valueOf(Double.parseDouble(nby_model_list_title.get(i).getLoyality()));
            sumAmt += amount;
            lhashMapTopup.put(nby_model_list_title.get(i).getOperator(), sumAmt + "");

        }

        barChart.clear();
        arr.clear();

        for (int i = 0; i < operator.size(); i++) {
            if (lhashMapTopup.containsKey(operator.get(i))) {
                loyalityAmount.add(lhashMapTopup.get(operator.get(i)));
            } else {
                loyalityAmount.add("0");
            }
            arr.add(operator.get(i));

        }

        int TD;
        TD=operator.size();

        // Draws six bars, one per fixed operator, even when only the selected operator has rows.
        ColoredBarChartBuilder.populate(TOPUP_Survey.this, barChart, TD, loyalityAmount, arr);
    }



}
