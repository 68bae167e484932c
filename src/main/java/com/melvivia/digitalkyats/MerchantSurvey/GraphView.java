/*
 * Shows a bar chart that sums eight numeric survey answers over surveys picked by gender, score
 * band, age band and a date or time window. The filter values live in fields that the four
 * spinners and their dialogs set, and every change ends in loadChart, which re-queries
 * TransactionDao with the current fields and redraws. The chart is set up once in setupChart, then
 * refilled on every load. The screen switches the app language to "eng" on entry and puts the
 * saved language back on leaving. The window runs from the last "Cr" survey transaction date to
 * five days past now until a time or date dialog replaces it.
 */
package com.melvivia.digitalkyats.MerchantSurvey;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.model.CustomerSurveyModel;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import garteto.ColoredBarChartBuilder;
import garteto.TransactionDao;
import garteto.AppPreferences;
import garteto.AppUtils2;

/**
 * Activity state is shared between the spinner listeners, dialog callbacks and loadChart, so each
 * listener must update the filter fields before it calls loadChart.
 */
public class GraphView extends BaseActivity {

    /**
     * Kept as a field so the date/time spinner can get the same adapter attached again after a
     * dialog opens.
     */
    ArrayAdapter<String> filterAdapter;
    private BarChart barChart;
    /**
     * Held as a string because it is joined straight into date text for parsing and display.
     */
    private String day;
    /**
     * fromHour/fromMinute and toHour/toMinute hold the latest time-picker values, which the time
     * dialog's OK button reads.
     */
    private int month, year, ageMin, ageMax, scoreMin, scoreMax, fromHour, toHour,
            fromMinute, toMinute;
    /**
     * The current query window; both are replaced together by each date/time option before
     * loadChart reads them.
     */
    private Date startDate, endDate;
    private Context context;
    private Spinner genderSpinner, scoreSpinner, ageSpinner, dateTimeSpinner;
    private TransactionDao surveyData;
    private String savedLanguage;
    /**
     * Filled by loadChart and passed to ColoredBarChartBuilder; each holds exactly eight entries
     * after a load that finds data and is empty otherwise.
     */
    private final ArrayList<String> labels
            = new ArrayList<>();
    private final ArrayList<String> values
            = new ArrayList<>();
    /**
     * Either '%' for no single gender or 'M'/'F', passed unchanged to findCustomerSurveys.
     */
    private char gender;
    /**
     * Set just before filterAdapter is attached again, so the position-0 selection that follows is
     * ignored once and does not reset the window.
     */
    private boolean adapterReset;

    /**
     * Sets wide default filters: ages and scores 0 to 100, gender '%'. onCreate overwrites day,
     * month and year with today's date before any load.
     */
    public GraphView() {
        month = 1;
        year = 2015;
        day = "%";
        ageMin = 0;
        ageMax = 100;
        scoreMin = 0;
        scoreMax = 100;
        fromHour = 0;
        toHour = 0;
        fromMinute = 0;
        toMinute = 0;
        gender = '%';
    }

    /**
     * Builds "day-abbr-year 00:00:00" and parses it with an English locale so month abbreviations
     * match. For day 5 and month 3 the text is "5-" plus the abbreviation TransactionStatics gives
     * for 3, then the year and midnight; a one-digit day still parses under "dd". If parsing
     * fails, the current moment is returned.
     */
    public static Date startOfDay(int day, int month, int year) {

        String date = day + "-" + TransactionStatics.getMonthAbbreviation(month) + "-" + year
                + " 00:00:00";

        Date dateTime = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss",
                Locale.ENGLISH);
        try {
            dateTime = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * Same as startOfDay but ends at 23:59:59, so a range built from the two covers whole days at
     * both ends.
     */
    public static Date endOfDay(int day, int month, int year) {

        String date = day + "-" + TransactionStatics.getMonthAbbreviation(month) + "-" + year
                + " 23:59:59";

        Date dateTime = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss",
                Locale.ENGLISH);
        try {
            dateTime = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * Returns now plus five days as text in the same pattern the other methods parse, so callers
     * can turn it back into a Date.
     */
    public static String defaultEndDate() {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss",
                Locale.ENGLISH);
        Calendar c = Calendar.getInstance(Locale.ENGLISH);
        c.add(Calendar.DAY_OF_YEAR, 5);
        return simpleDateFormat.format(c.getTime());
    }

    /**
     * Joins unpadded hour and minute strings into one timestamp. For hour "9" and minute "5" the
     * time part is "9:5:00", which "HH:mm:ss" still parses. If parsing fails, the current moment
     * is returned.
     */
    public static Date buildDateTime(String day, int monthInt, int year, String hour,
                                     String minute) {

        String date = day + "-" + TransactionStatics.getMonthAbbreviation(monthInt) + "-" + year +
                " " + hour + ":" + minute + ":00";

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss",
                Locale.ENGLISH);
        Date dateTime = new Date();
        try {
            dateTime = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * Setup order matters. The layout must be set before initSpinners and setupChart look up
     * views. The first load needs both dates set, and the listeners are attached only after that.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomActionBar();
        setContentView(R.layout.activity_graph_view);
        surveyData = new TransactionDao(this);
        context = this;
        toolbar.setBackgroundColor(getResources().getColor(R.color.statics_header_color));
        mTitleOfHeader.setText(getResources().getString(R.string.title_activity_graph_view));
        // The language in use is saved before it is forced to "eng" so both back paths can restore
        // it; "my" is used when no preference is stored.
        savedLanguage = AppPreferences.getInstance().getString("lang", "my");
        changeLang("eng");
        initSpinners();
        buttonLogout.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the language before finishing so the previous screen is not left in
                // English.
                changeLang(savedLanguage);
                finish();
            }
        });
        setupChart();
        // Calendar months count from 0, so 1 is added to get the 1–12 month that
        // TransactionStatics and the date strings use.
        Calendar c = Calendar.getInstance(Locale.ENGLISH);
        month = c.get(Calendar.MONTH) + 1;
        year = c.get(Calendar.YEAR);
        day = c.get(Calendar.DAY_OF_MONTH) + "";

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss",
                Locale.ENGLISH);
        try {
            // The default end is five days after now, so recent surveys stay inside the window.
            endDate = simpleDateFormat.parse(defaultEndDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The default start is the date of the last "Cr" survey transaction.
        startDate = loadStartDate();
        barChart.clear();
        values.clear();
        labels.clear();
        // First chart load with the widest filters; the clears just above repeat what loadChart
        // itself does first.
        loadChart(gender, scoreMin, scoreMax, ageMin, ageMax, startDate,
                endDate);
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Positions 0 and 1, and any unknown position, all map to '%'; 2 maps to 'M' and 3
                // to 'F'. Each case reloads with the other filters unchanged.
                switch (position) {
                    case 0:
                        gender = '%';
                        loadChart(gender, scoreMin, scoreMax, ageMin, ageMax,
                                startDate, endDate);
                        break;
                    case 1:
                        gender = '%';
                        loadChart(gender, scoreMin, scoreMax, ageMin, ageMax,
                                startDate, endDate);
                        break;
                    case 2:
                        gender = 'M';
                        loadChart(gender, scoreMin, scoreMax, ageMin, ageMax,
                                startDate, endDate);
                        break;
                    case 3:
                        gender = 'F';
                        loadChart(gender, scoreMin, scoreMax, ageMin, ageMax,
                                startDate, endDate);
                        break;
                    default:
                        gender = '%';
                        loadChart(gender, scoreMin, scoreMax, ageMin, ageMax,
                                startDate, endDate);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        scoreSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Score bands by index: 0 and 1 mean 0–100, then 0–29, 30–50, 51–70 and 71–100;
                // unknown indexes fall back to 0–100. The bands meet without gaps, so a score of
                // 50 lands only in 30–50.
                switch (position) {
                    case 0:
                        scoreMin = 0;
                        scoreMax = 100;
                        loadChart(gender, scoreMin, scoreMax, ageMin, ageMax,
                                startDate, endDate);
                        break;
                    case 1:
                        scoreMin = 0;
                        scoreMax = 100;
                        loadChart(gender, scoreMin, scoreMax, ageMin, ageMax,
                                startDate, endDate);
                        break;
                    case 2:
                        scoreMin = 0;
                        scoreMax = 29;
                        loadChart(gender, scoreMin, scoreMax, ageMin, ageMax,
                                startDate, endDate);
                        break;
                    case 3:
                        scoreMin = 30;
                        scoreMax = 50;
                        loadChart(gender, scoreMin, scoreMax, ageMin, ageMax,
                                startDate, endDate);
                        break;
                    case 4:
                        scoreMin = 51;
                        scoreMax = 70;
                        loadChart(gender, scoreMin, scoreMax, ageMin, ageMax,
                                startDate, endDate);
                        break;
                    case 5:
                        scoreMin = 71;
                        scoreMax = 100;
                        loadChart(gender, scoreMin, scoreMax, ageMin, ageMax,
                                startDate, endDate);
                        break;
                    default:
                        scoreMin = 0;
                        scoreMax = 100;
                        loadChart(gender, scoreMin, scoreMax, ageMin, ageMax,
                                startDate, endDate);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        ageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Age bands by index: 0 and 1 mean 0–100, then 0–19, 20–34, 35–50, 51–64 and
                // 65–100. An unknown index falls back to 0–100.
                switch (position) {
                    case 0:
                        ageMin = 0;
                        ageMax = 100;
                        loadChart(gender, scoreMin, scoreMax, ageMin, ageMax,
                                startDate, endDate);
                        break;
                    case 1:
                        ageMin = 0;
                        ageMax = 100;
                        loadChart(gender, scoreMin, scoreMax, ageMin, ageMax,
                                startDate, endDate);
                        break;
                    case 2:
                        ageMin = 0;
                        ageMax = 19;
                        loadChart(gender, scoreMin, scoreMax, ageMin, ageMax,
                                startDate, endDate);
                        break;
                    case 3:
                        ageMin = 20;
                        ageMax = 34;
                        loadChart(gender, scoreMin, scoreMax, ageMin, ageMax,
                                startDate, endDate);
                        break;
                    case 4:
                        ageMin = 35;
                        ageMax = 50;
                        loadChart(gender, scoreMin, scoreMax, ageMin, ageMax,
                                startDate, endDate);
                        break;
                    case 5:
                        ageMin = 51;
                        ageMax = 64;
                        loadChart(gender, scoreMin, scoreMax, ageMin, ageMax,
                                startDate, endDate);
                        break;
                    case 6:
                        ageMin = 65;
                        ageMax = 100;
                        loadChart(gender, scoreMin, scoreMax, ageMin, ageMax,
                                startDate, endDate);
                        break;
                    default:
                        ageMin = 0;
                        ageMax = 100;
                        loadChart(gender, scoreMin, scoreMax, ageMin, ageMax,
                                startDate, endDate);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        dateTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 puts back the default window, 1 opens a same-day time window dialog,
                // and 2 opens a date range dialog. Options 1 and 2 reload only from their dialog
                // buttons.
                switch (position) {
                    case 0:
                        // Skips the selection that setAdapter triggers after a dialog opens, so a
                        // window the dialog is about to set is not replaced by the default one.
                        if (adapterReset) {
                            adapterReset = false;
                            break;
                        }
                        // Repeats onCreate's default: today's day, month and year, end five days
                        // ahead, start at the last "Cr" survey date.
                        Calendar c = Calendar.getInstance(Locale.ENGLISH);
                        month = c.get(Calendar.MONTH) + 1;
                        year = c.get(Calendar.YEAR);
                        day = c.get(Calendar.DAY_OF_MONTH) + "";
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM" +
                                "-yyyy " +
                                "HH:mm:ss", Locale.ENGLISH);
                        try {
                            endDate = simpleDateFormat.parse(defaultEndDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        startDate = loadStartDate();
                        barChart.clear();
                        values.clear();
                        labels.clear();
                        loadChart(gender, scoreMin, scoreMax, ageMin, ageMax,
                                startDate, endDate);
                        break;
                    case 1:
                        // Time dialog: both pickers set hours and minutes on the day held in
                        // day/month/year, which the date row can change through
                        // showCalendarDialog.
                        final Dialog dialog = new Dialog(GraphView.this,
                                android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                        dialog.setContentView(R.layout.popup_time);
                        TimePicker timePickerFrom = (TimePicker) dialog.findViewById(R.id
                                .timePicker_from);
                        TimePicker timePickerTo = (TimePicker) dialog.findViewById(R.id
                                .timePicker_to);
                        final TextView fromTextView = (TextView) dialog.findViewById(R.id
                                .textViewFrom);
                        final TextView toTextView = (TextView) dialog.findViewById(R.id
                                .textViewTO);
                        final TextView dateTextView = (TextView) dialog.findViewById(R.id
                                .textViewDate);
                        LinearLayout datelayout = (LinearLayout) dialog.findViewById(R.id
                                .datelayout);
                        // Shown as day/month/year without padding, for example "5/3/" followed by
                        // the year.
                        dateTextView.setText(String.format("%s/%d/%d", day, month, year));
                        CustomButton btnCancel = (CustomButton) dialog.findViewById(R.id
                                .btn_settings);
                        CustomButton btnOK = (CustomButton) dialog.findViewById(R.id.btn_ok);
                        // The fields start from the pickers' current values, so OK works even if
                        // neither picker is moved. "%d:%d" shows 9 and 5 as "9:5".
                        fromTextView.setText(String.format("%d:%d",
                                timePickerFrom.getCurrentHour(),
                                timePickerFrom.getCurrentMinute()));
                        fromHour = timePickerFrom.getCurrentHour();
                        fromMinute = timePickerFrom.getCurrentMinute();
                        toTextView.setText(String.format("%d:%d", timePickerTo.getCurrentHour(),
                                timePickerTo.getCurrentMinute()));
                        toHour = timePickerTo.getCurrentHour();
                        toMinute = timePickerTo.getCurrentMinute();
                        // Each change updates both the label and the field that OK reads.
                        timePickerFrom.setOnTimeChangedListener(new TimePicker
                                .OnTimeChangedListener() {
                            @Override
                            public void onTimeChanged(TimePicker view, int hour, int minute) {
                                fromTextView.setText(String.format("%d:%d", hour, minute));
                                fromHour = hour;
                                fromMinute = minute;
                            }
                        });
                        timePickerTo.setOnTimeChangedListener(new TimePicker
                                .OnTimeChangedListener() {
                            @Override
                            public void onTimeChanged(TimePicker view, int hour, int minute) {
                                toTextView.setText(String.format("%d:%d", hour, minute));
                                toHour = hour;
                                toMinute = minute;
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Both ends use the same day, so only the hours and minutes differ
                                // between them.
                                startDate = buildDateTime(day, month, year, "" + fromHour,
                                        "" + fromMinute);
                                endDate = buildDateTime(day, month, year, "" + toHour, "" +
                                        toMinute);
                                long daysBetween = AppUtils2.daysBetween(startDate,
                                        endDate);
                                // Loads and closes only when AppUtils2.daysBetween returns zero or
                                // more. Otherwise the dialog stays open with an error toast.
                                if (daysBetween >= 0) {
                                    loadChart(gender, scoreMin, scoreMax, ageMin,
                                            ageMax,
                                            startDate, endDate);
                                    dialog.dismiss();
                                } else {
                                    showToast(getString(R.string.wrong_time_selection));
                                }
                            }
                        });
                        datelayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showCalendarDialog(dateTextView);
                            }
                        });
                        dialog.show();
                        // Resetting the adapter lets the same entry be picked again
                        adapterReset = true;
                        dateTimeSpinner.setAdapter(filterAdapter);
                        break;
                    case 2:
                        // Date range dialog. The touch listeners below block the pickers, so they
                        // keep the values they open with.
                        final Dialog dialogRange = new Dialog(GraphView.this);
                        dialogRange.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogRange.setContentView(R.layout.popup_date);
                        DatePicker datePickerFrom = (DatePicker) dialogRange.findViewById(R.id
                                .datePicker_from);
                        DatePicker datePickerTo = (DatePicker) dialogRange.findViewById(R.id
                                .datePicker_to);
                        final TextView fromDateTextView = (TextView) dialogRange.findViewById(R
                                .id.textViewFrom);
                        final TextView toDateTextView = (TextView) dialogRange.findViewById(R.id
                                .textViewTO);
                        CustomButton mbtnCancel = (CustomButton) dialogRange.findViewById(R.id
                                .btn_settings1);
                        CustomButton mbtnOK = (CustomButton) dialogRange.findViewById(R.id
                                .btn_ok1);
                        // A one-element array lets the inner click handler store the text, which a
                        // plain local could not be assigned from there.
                        final String[] datePickerToTxt = new String[1];
                        // Touches on the pickers are consumed so they cannot be changed directly
                        datePickerFrom.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });
                        datePickerTo.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });
                        // Validates and loads whatever startDate and endDate hold at the time of
                        // the click. Within this dialog only the btn_settings1 handler below
                        // changes them.
                        mbtnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                long daysBetween = AppUtils2.daysBetween(startDate,
                                        endDate);
                                if (daysBetween >= 0) {
                                    loadChart(gender, scoreMin, scoreMax, ageMin,
                                            ageMax,
                                            startDate, endDate);
                                    dialogRange.dismiss();
                                } else {
                                    showToast(getString(R.string.wrong_date_selection));
                                }
                            }
                        });
                        // Copies the pickers into the shared day/month/year, sets startDate to the
                        // start of the "from" day and endDate to the end of the "to" day, then
                        // shows both dates in the text views.
                        mbtnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // DatePicker months count from 0, so 1 is added to match the 1–12
                                // month the date helpers expect.
                                month = datePickerFrom.getMonth() + 1;
                                day = datePickerFrom.getDayOfMonth() + "";
                                year = datePickerFrom.getYear();
                                String datePickerFromTxt = day + "-" + TransactionStatics
                                        .getMonthAbbreviation(month) + "-" + year;
                                startDate = startOfDay(datePickerFrom.getDayOfMonth(), month,
                                        year);
                                fromDateTextView.setText(datePickerFromTxt);
                                datePickerToTxt[0] = datePickerTo.getDayOfMonth() + "-" +
                                        TransactionStatics.getMonthAbbreviation(datePickerTo
                                                .getMonth() + 1) + "-" + datePickerTo.getYear();
                                endDate = endOfDay(datePickerTo.getDayOfMonth(),
                                        datePickerTo.getMonth() + 1, datePickerTo.getYear());
                                toDateTextView.setText(datePickerToTxt[0]);
                            }
                        });
                        dialogRange.show();
                        // Same adapter reset as the time dialog, so the following position-0
                        // callback is skipped.
                        adapterReset = true;
                        dateTimeSpinner.setAdapter(filterAdapter);
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Shows two toasts, one with a fixed text and one that includes the adapter view's
                // toString.
                showToast("Spinner1: unselected");
                Toast.makeText(getApplicationContext(), "Nothing Selecting " +
                        adapterView, Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Must run after setContentView. Every spinner gets its items from a string array, and the
     * position-to-filter mappings in onCreate depend on the order of those arrays.
     */
    private void initSpinners() {
        genderSpinner = (Spinner) findViewById(R.id.spinnerGender);
        scoreSpinner = (Spinner) findViewById(R.id.spinnerScore);
        ageSpinner = (Spinner) findViewById(R.id.spinnerAge);
        barChart = (BarChart) findViewById(R.id.barChart);
        dateTimeSpinner = (Spinner) findViewById(R.id.spinnerDateTime);
        // The age array's order must match the age band cases in onCreate.
        ArrayAdapter<String> ageAdapter = new ArrayAdapter<>(
                this, R.layout.spinner_item, getResources().getStringArray(R.array.age_type_arrays));
        ageSpinner.setAdapter(ageAdapter);
        ArrayAdapter<String> scoreAdapter = new ArrayAdapter<>(
                this, R.layout.spinner_item, getResources().getStringArray(R.array
                .score_type_arrays));
        scoreSpinner.setAdapter(scoreAdapter);
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<>(
                this, R.layout.spinner_item, getResources().getStringArray(R.array
                .gender_type_arrays));
        genderSpinner.setAdapter(genderAdapter);
        // The filter array's order must match dateTimeSpinner's cases: default window, time
        // window, date range.
        filterAdapter = new ArrayAdapter<>(
                this, R.layout.spinner_item, getResources().getStringArray(R.array
                .filter_type_arrays));
        dateTimeSpinner.setAdapter(filterAdapter);
    }

    /**
     * The parameters hide the fields of the same names, so the chart uses exactly the values
     * passed in. Every call site passes the current fields.
     */
    private void loadChart(char gender, int scoreMin, int scoreMax, int ageMin, int ageMax,
                           Date startDate, Date endDate) {
        // Everything is cleared first, so an empty result leaves a blank chart rather than the
        // previous bars.
        values.clear();
        labels.clear();
        barChart.clear();
        // The query runs on each call; there is no caching between filter changes.
        ArrayList<CustomerSurveyModel> customerSurveyModels = surveyData.findCustomerSurveys
                (gender, scoreMin, scoreMax, ageMin, ageMax, startDate, endDate);
        if (customerSurveyModels.size() > 0) {

            // Answers marked "X" are skipped in the totals
            float q1Total = 0;
            float q2Total = 0;
            float q3Total = 0;
            float q4Total = 0;
            float q5Total = 0;
            float q6Total = 0;
            float q7Total = 0;
            float q8Total = 0;
            // Each answer other than "X" must parse as a float. For three surveys whose Q1 is "2",
            // "X" and "3", q1Total becomes 5.0.
            for (int j = 0; j < customerSurveyModels.size(); j++) {
                if (!customerSurveyModels.get(j).getQ1().equals("X")) {
                    q1Total += Float.parseFloat(customerSurveyModels.get(j).getQ1());
                }
                if (!customerSurveyModels.get(j).getQ2().equals("X")) {
                    q2Total += Float.parseFloat(customerSurveyModels.get(j).getQ2());
                }
                if (!customerSurveyModels.get(j).getQ3().equals("X")) {
                    q3Total += Float.parseFloat(customerSurveyModels.get(j).getQ3());
                }
                if (!customerSurveyModels.get(j).getQ4().equals("X")) {
                    q4Total += Float.parseFloat(customerSurveyModels.get(j).getQ4());
                }
                if (!customerSurveyModels.get(j).getQ5().equals("X")) {
                    q5Total += Float.parseFloat(customerSurveyModels.get(j).getQ5());
                }
                if (!customerSurveyModels.get(j).getQ6().equals("X")) {
                    q6Total += Float.parseFloat(customerSurveyModels.get(j).getQ6());
                }
                if (!customerSurveyModels.get(j).getQ7().equals("X")) {
                    q7Total += Float.parseFloat(customerSurveyModels.get(j).getQ7());
                }
                if (!customerSurveyModels.get(j).getQ8().equals("X")) {
                    q8Total += Float.parseFloat(customerSurveyModels.get(j).getQ8());
                }
            }

            // Totals are stored as strings in question order; String.valueOf turns 5.0f into
            // "5.0".
            values.add(String.valueOf(q1Total));
            values.add(String.valueOf(q2Total));
            values.add(String.valueOf(q3Total));
            values.add(String.valueOf(q4Total));
            values.add(String.valueOf(q5Total));
            values.add(String.valueOf(q6Total));
            values.add(String.valueOf(q7Total));
            values.add(String.valueOf(q8Total));
            // Makes the labels Ques1 to Ques8, one for each total above and in the same order, so
            // the label and value lists line up by index.
            int temp = 0;
            while (temp < 8) {
                temp++;
                Log.e("", "Ques" + temp);
                labels.add("Ques" + temp);
            }
            // Bar count comes from labels.size(), which is always 8 here.
            ColoredBarChartBuilder.populate(context, barChart, labels.size(), values, labels);
        } else {
            // No surveys match, so only a toast is shown and the chart stays cleared.
            showToast(getString(R.string.no_record_between_range));
        }
    }

    /**
     * One-time MPAndroidChart setup: bottom x labels with none skipped, left axis outside the
     * chart, right axis hidden. loadChart only swaps data, so these settings stay between loads.
     */
    private void setupChart() {
        barChart = (BarChart) findViewById(R.id.barChart);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        // The library draws value text only while fewer than 60 entries are visible, which the
        // eight bars always satisfy.
        barChart.setMaxVisibleValueCount(60);
        barChart.setDrawGridBackground(false);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(2);
        xAxis.setLabelsToSkip(0);
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Keeps 15 percent of space above the tallest bar so the value text above it fits.
        leftAxis.setSpaceTop(15f);
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setSpaceTop(15f);
        rightAxis.setEnabled(false);
        Legend l = barChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(16f);
        l.setXOffset(4f);
        // Legend labels are fixed to three entries, set here rather than taken from the chart
        // data.
        List<String> legendString = new ArrayList<>();
        legendString.add("Excellent");
        legendString.add("Good");
        legendString.add("Poor");
        l.setComputedLabels(legendString);
        l.setWordWrapEnabled(true);
    }

    /**
     * Falls back to the current moment when the stored text cannot be parsed in "dd-MMM-yyyy
     * HH:mm:ss" form.
     */
    private Date loadStartDate() {
        Date dateReceived = new Date();

        // Asks TransactionDao for the latest survey transaction date of type "Cr", returned as
        // text.
        String lastDateTime = surveyData.getLastSurveyTransactionDate("Cr");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss",
                Locale.ENGLISH);
        try {
            dateReceived = simpleDateFormat.parse(lastDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateReceived;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Puts back the language saved in onCreate after the fade transition is set, matching the
        // toolbar back button.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        changeLang(savedLanguage);
    }

    /**
     * No request results are handled on this screen.
     */
    @Override
    public <T> void response(int requestCode, T response) {

    }

    /**
     * Day picker for the time dialog. Only the btn_settings1 handler writes the shared
     * day/month/year and the caller's text view; btn_ok1 just closes.
     */
    private void showCalendarDialog(final TextView textViewT) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.calender_layout);
        DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker_from);
        final TextView dateTextView = (TextView) dialog.findViewById(R.id.textViewFrom);
        CustomButton mbtnOK = (CustomButton) dialog.findViewById(R.id.btn_ok1);
        CustomButton mbtnCancel = (CustomButton) dialog.findViewById(R.id.btn_settings1);
        mbtnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mbtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month = datePicker.getMonth() + 1;
                day = datePicker.getDayOfMonth() + "";
                year = datePicker.getYear();
                // Shown without padding, for example "5/3/" followed by the year. The new
                // day/month/year are used by the time dialog's next OK.
                String toDateString = day + "/" + (month) + "/" + year;
                dateTextView.setText(toDateString);
                textViewT.setText(toDateString);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
