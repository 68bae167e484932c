/*
 * Shows a bar chart of stored transaction totals for the user, filtered by debit or credit type,
 * gender, amount band, age band and a date or time range, and can send the charted figures as a
 * CSV file. onCreate sets the locale, builds the action bar, spinners and chart, then may request
 * recent transactions from the server. Received transactions are saved through DbHelper and the
 * chart is redrawn from TransactionDao. Each spinner handler updates the shared filter fields and
 * redraws through showDailyChart or showHourlyChart. Those two methods refill the parallel
 * dateLabels and amountValues lists, which exportCsv later writes out.
 */
package com.melvivia.digitalkyats.MerchantSurvey;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.charts.BarChart;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.model.TopupTransactionSurvey;
import com.melvivia.digitalkyats.model.TransationInfoModel;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import com.github.mikephil.charting.components.YAxis;
import garteto.ColoredBarChartBuilder;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import garteto.ContactsRepository;
import garteto.DbHelper;
import garteto.TransactionDao;
import garteto.RetrofitClients;
import garteto.ApiService;
import garteto.ApiJsonHelper;
import garteto.AppPreferences;
import garteto.AppUtils2;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * requestHeader, showToast, response and changeLang are used here without being declared, so they
 * come from the BaseActivity hierarchy; response is overridden below to react to the server reply.
 */
public class TransactionStatics extends BaseActivity {
    private Calendar calendar;
    private BarChart barChart;
    /**
     * Holds one x-axis label per bar, at the same index as its amount in amountValues; both lists
     * are cleared and refilled together on every redraw, and exportCsv pairs them by index.
     */
    private final ArrayList<String> dateLabels = new ArrayList<>();
    /**
     * Bar amounts kept as strings, in the same order as dateLabels; the send-report button exports
     * only when this list is non-empty.
     */
    private final ArrayList<String> amountValues = new ArrayList<>();
    /**
     * month is 1-based (1 to 12), following the Calendar.MONTH + 1 used wherever it is set; the
     * written 01 is an octal literal with value 1, and onCreate replaces month and year with
     * today's before any chart is drawn. The hour and minute fields hold the choices from the time
     * dialog.
     */
    private int month = 01, year = 2015, fromHour = 0, toHour = 0, fromMinute = 0, toMinute = 0;
    /**
     * The age and amount defaults are the widest bands, the same values the "all" spinner options
     * restore.
     */
    private int minAge = 0, maxAge = 100;
    private int minAmount = 0, maxAmount = 99999999;
    /**
     * day is a string because it starts as "%" and is later set to an unpadded day of month such
     * as "7"; transactionType is either "Dr" or "Cr".
     */
    private String day = "%", transactionType = "Dr";
    /**
     * '%' is the value set for the third gender option and for the default case, in contrast to
     * 'M' and 'F'.
     */
    private char gender = '%';
    private Spinner transTypeSpinner, genderSpinner, amountSpinner, dateTimeSpinner, ageSpinner;
    private CustomTextView titleText, rightActionText;
    private RelativeLayout headerLayout;
    /**
     * The current range that every filter handler passes to the chart methods; the
     * transaction-type and date/time handlers rewrite it, while the gender, amount and age
     * handlers reuse it.
     */
    private Date fromDate, toDate;
    private String language;
    private Context context;
    /**
     * Created in onCreate before parseDateTime first uses it, since parseDateTime reads the last
     * survey date through it.
     */
    private TransactionDao transactionStore;

    /**
     * Turns a "dd-MMM-yyyy HH:mm:ss" string into an unpadded "d-MMM-yyyy" day key, so day 05 of
     * March becomes "5-Mar-" followed by the year; this is the same key shape showDailyChart
     * builds. When the input does not parse, the empty string is returned.
     */
    public static String formatDate(String objDate) {
        String returnValue = "";
        SimpleDateFormat fmt = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat fmtOut = new SimpleDateFormat("d-MMM-yyyy", Locale.ENGLISH);

        java.util.Date dateObj;
        try {
            dateObj = fmt.parse(objDate);
            returnValue = fmtOut.format(dateObj);

        } catch (ParseException e) {
        }
        return returnValue;
    }

    /**
     * Parses a "dd-MMM-yyyy" string and returns its week of the month; if parsing fails the
     * exception is only printed and the Calendar still holds the current time, so the week of
     * today is returned.
     */
    public static int getWeekOfMonth(String objDate) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        SimpleDateFormat fmt = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Date date = null;
        try {
            date = fmt.parse(objDate);
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar.get(Calendar.WEEK_OF_MONTH);
    }

    /**
     * Returns the 1-based month of a "dd-MMM-yyyy" string, adding 1 to the 0-based Calendar.MONTH;
     * on a parse failure it reports the current month.
     */
    public static int getMonthNumber(String objDate) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        SimpleDateFormat fmt = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Date date = null;
        try {
            date = fmt.parse(objDate);
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar.get(Calendar.MONTH) + 1;
    }


    /**
     * Returns the day of the month of a "dd-MMM-yyyy" string, or today's day when parsing fails.
     */
    public static int getDayOfMonth(String objDate) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        SimpleDateFormat fmt = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Date date = null;
        try {
            date = fmt.parse(objDate);
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns the year of a "dd-MMM-yyyy" string, or the current year when parsing fails.
     */
    public static int getYearOf(String objDate) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        SimpleDateFormat fmt = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Date date = null;
        try {
            date = fmt.parse(objDate);
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Takes a 1-based month and returns the first three letters of its English name, so 3 gives
     * "Mar". m must be within 1 to 12: 0 indexes the array at -1, and 13 reaches the empty
     * trailing entry that DateFormatSymbols adds, which has no three characters to cut.
     */
    public static String getMonthAbbreviation(int m) {
        DateFormatSymbols dfs = new DateFormatSymbols(Locale.ENGLISH);
        String[] months = dfs.getMonths();
        String month = months[m - 1];
        return month.substring(0, 3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for ColoredBarChartBuilder.populate, which receives it on each redraw.
        context = TransactionStatics.this;
        setCustomActionBar();
        transactionStore = new TransactionDao(this);
        // Any stored "lang" value other than "en", including a missing one, selects the Burmese
        // locale. This runs before setContentView so that the inflated layout and later getString
        // calls resolve against the chosen configuration.
        if (AppPreferences.getInstance().get("lang", "my").equals("en")) {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = getBaseContext().getResources().getConfiguration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        } else {
            // Writes "my" back, so an unknown or missing preference is normalised to the value
            // that was applied.
            AppPreferences.getInstance().put("lang", (Object) "my");
            Locale locale = new Locale("my");
            Locale.setDefault(locale);
            Configuration config = getBaseContext().getResources().getConfiguration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }
        // setupActionBar assigns titleText, rightActionText and headerLayout, which the next three
        // statements use, so it has to run first.
        setContentView(R.layout.activity_transaction_statics);
        setupActionBar();
        titleText.setText(getString(R.string.title_activity_transaction_statics));
        rightActionText.setText(R.string.send_report);
        headerLayout.setBackgroundColor(
                getResources().getColor(R.color.statics_header_color));
        // Adapters must be in place before the listeners are attached below; setupChart must run
        // before any showDailyChart call, because those calls clear barChart.
        initSpinners();
        setupChart();
        //fetch Previous Record
        if (AppUtils2.isNetworkConnected(this)) {
            fetchTransactions(AppPreferences.getInstance().getPin(this), "0", "20");
        }
        // The initial range ends at today: month, year and the unpadded day come from a fresh
        // Calendar.
        calendar = Calendar.getInstance(Locale.ENGLISH);
        month = (calendar.get(Calendar.MONTH) + 1);
        year = calendar.get(Calendar.YEAR);
        day = "" + calendar.get(Calendar.DATE);
        // The end date comes from GraphView.defaultEndDate in "dd-MMM-yyyy HH:mm:ss" form; if it
        // does not parse, toDate keeps its previous value, which is null on first creation.
        String toDateStr = GraphView.defaultEndDate();
        SimpleDateFormat sdt = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);
        try {
            toDate = sdt.parse(toDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The start date is the last stored survey transaction date for the current type, so it
        // has to be recomputed whenever the type changes.
        fromDate = parseDateTime(transactionType);
        // Position 0 is ignored; 1 selects debits and 2 selects credits. Each of these resets the
        // range to run from the last transaction of that type up to the default end date, then
        // draws the daily chart with the other filters kept.
        transTypeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (position == 1) {
                    transactionType = "Dr";
                    calendar = Calendar.getInstance(Locale.ENGLISH);
                    month = (calendar.get(Calendar.MONTH) + 1);
                    year = calendar.get(Calendar.YEAR);
                    day = "" + calendar.get(Calendar.DATE);
                    String toDateStr = GraphView.defaultEndDate();
                    SimpleDateFormat sdt = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);
                    try {
                        toDate = sdt.parse(toDateStr);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Recomputed after transactionType is updated, so the start date follows the
                    // newly chosen type.
                    fromDate = parseDateTime(transactionType);
                    showDailyChart(transactionType, gender, minAmount, maxAmount, minAge, maxAge, fromDate, toDate);
                } else if (position == 2) {
                    transactionType = "Cr";
                    calendar = Calendar.getInstance(Locale.ENGLISH);
                    month = (calendar.get(Calendar.MONTH) + 1);
                    year = calendar.get(Calendar.YEAR);
                    day = "" + calendar.get(Calendar.DATE);
                    String toDateStr = GraphView.defaultEndDate();
                    SimpleDateFormat sdt = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);
                    try {
                        toDate = sdt.parse(toDateStr);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    fromDate = parseDateTime(transactionType);
                    showDailyChart(transactionType, gender, minAmount, maxAmount, minAge, maxAge, fromDate, toDate);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Positions 1 and 2 pick 'M' and 'F'; every other position, including the 0 reported when
        // the spinner is first laid out, sets '%'. Every branch redraws the daily chart over the
        // current range.
        genderSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                switch (position) {
                    case 1:
                        gender = 'M';
                        showDailyChart(transactionType, gender, minAmount, maxAmount, minAge, maxAge, fromDate, toDate);
                        break;
                    case 2:
                        gender = 'F';
                        showDailyChart(transactionType, gender, minAmount, maxAmount, minAge, maxAge, fromDate, toDate);
                        break;
                    case 3:
                        gender = '%';
                        showDailyChart(transactionType, gender, minAmount, maxAmount, minAge, maxAge, fromDate, toDate);
                        break;
                    default:
                        gender = '%';
                        showDailyChart(transactionType, gender, minAmount, maxAmount, minAge, maxAge, fromDate, toDate);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Each position maps to a minimum and maximum amount passed to the query; position 1 and
        // the default both restore the full band from 0 to 99999999. Each branch redraws the daily
        // chart with the other filters kept.
        amountSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                switch (position) {
                    case 1:
                        minAmount = 0;
                        maxAmount = 99999999;
                        showDailyChart(transactionType, gender, minAmount, maxAmount, minAge, maxAge, fromDate, toDate);
                        break;
                    case 2:
                        minAmount = 0;
                        maxAmount = 1000;
                        showDailyChart(transactionType, gender, minAmount, maxAmount, minAge, maxAge, fromDate, toDate);
                        break;
                    case 3:
                        minAmount = 1001;
                        maxAmount = 10000;
                        showDailyChart(transactionType, gender, minAmount, maxAmount, minAge, maxAge, fromDate, toDate);
                        break;
                    case 4:
                        minAmount = 10001;
                        maxAmount = 50000;
                        showDailyChart(transactionType, gender, minAmount, maxAmount, minAge, maxAge, fromDate, toDate);
                        break;
                    case 5:
                        minAmount = 50000;
                        maxAmount = 100000;
                        showDailyChart(transactionType, gender, minAmount, maxAmount, minAge, maxAge, fromDate, toDate);
                        break;
                    case 6:
                        minAmount = 100001;
                        maxAmount = 200000;
                        showDailyChart(transactionType, gender, minAmount, maxAmount, minAge, maxAge, fromDate, toDate);
                        break;
                    case 7:
                        minAmount = 200001;
                        maxAmount = 500000;
                        showDailyChart(transactionType, gender, minAmount, maxAmount, minAge, maxAge, fromDate, toDate);
                        break;
                    case 8:
                        minAmount = 500000;
                        maxAmount = 99999999;
                        showDailyChart(transactionType, gender, minAmount, maxAmount, minAge, maxAge, fromDate, toDate);
                        break;
                    default:
                        minAmount = 0;
                        maxAmount = 99999999;

                        showDailyChart(transactionType, gender, minAmount, maxAmount, minAge, maxAge, fromDate, toDate);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Position 0 resets the range to its default and draws the daily chart; 1 opens a
        // time-of-day dialog for one day; 2 opens a from/to date dialog. Nothing is drawn for 1 or
        // 2 until the user confirms in the dialog.
        dateTimeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                switch (position) {
                    case 0:
                        calendar = Calendar.getInstance(Locale.ENGLISH);
                        month = (calendar.get(Calendar.MONTH) + 1);
                        year = calendar.get(Calendar.YEAR);
                        day = "" + calendar.get(Calendar.DATE);
                        String toDateStr = GraphView.defaultEndDate();
                        SimpleDateFormat sdt = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);
                        try {
                            toDate = sdt.parse(toDateStr);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        fromDate = parseDateTime(transactionType);
                        showDailyChart(transactionType, gender, minAmount, maxAmount, minAge, maxAge, fromDate, toDate);
                        break;
                    case 1:

                        // Time dialog: the day shown comes from the day, month and year fields,
                        // which showDatePicker can change, and two pickers choose the start and
                        // end times.
                        final Dialog dialog = new Dialog(TransactionStatics.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                        dialog.setContentView(R.layout.popup_time);
                        TimePicker fromTime = (TimePicker) dialog.findViewById(R.id.timePicker_from);
                        TimePicker toTime = (TimePicker) dialog.findViewById(R.id.timePicker_to);
                        final TextView fromtxtview = (TextView) dialog.findViewById(R.id.textViewFrom);
                        final TextView totxtview = (TextView) dialog.findViewById(R.id.textViewTO);
                        LinearLayout dateLayout = (LinearLayout) dialog.findViewById(R.id.datelayout);
                        final TextView txtdate = (TextView) dialog.findViewById(R.id.textViewDate);
                        // Shown as day/month/year, for example 7/3/ followed by the year, matching
                        // the label format showDatePicker writes back.
                        txtdate.setText(String.format("%s/%d/%d", day, month, year));
                        CustomButton datesetpment = (CustomButton) dialog.findViewById(R.id.btn_settings);
                        CustomButton btnOK = (CustomButton) dialog.findViewById(R.id.btn_ok);
                        // The hour fields are seeded from the pickers' initial values, so pressing
                        // OK without touching a picker still uses the times on screen;
                        // getCurrentHour reports a 0 to 23 hour.
                        fromtxtview.setText(String.format("%d:%d", fromTime.getCurrentHour(), fromTime.getCurrentMinute()));
                        fromHour = fromTime.getCurrentHour();
                        fromMinute = fromTime.getCurrentMinute();

                        totxtview.setText(String.format("%d:%d", toTime.getCurrentHour(), toTime.getCurrentMinute()));
                        toHour = toTime.getCurrentHour();
                        toMinute = toTime.getCurrentMinute();

                        // Keeps fromHour, fromMinute and the label in step with each change; the
                        // minute is not zero-padded, so 9:05 shows as "9:5".
                        fromTime.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                                fromtxtview.setText(String.format("%d:%d", hourOfDay, minute));
                                fromHour = hourOfDay;
                                fromMinute = minute;

                            }
                        });

                        toTime.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                                totxtview.setText(String.format("%d:%d", hourOfDay, minute));
                                toHour = hourOfDay;
                                toMinute = minute;
                            }
                        });

                        // This button only closes the dialog; the chosen times are not applied and
                        // the range stays as it was.
                        datesetpment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Builds both ends on the selected day from the chosen hours and minutes.
                        // When AppUtils2.daysBetween is not negative, the hourly chart is drawn;
                        // otherwise a toast is shown. The fields are assigned before this check,
                        // so the other filter spinners reuse this range afterwards.
                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                fromDate = GraphView.buildDateTime(day, month, year, fromHour + "", fromMinute + "");
                                toDate = GraphView.buildDateTime(day, month, year, toHour + "", toMinute + "");

                                if (AppUtils2.daysBetween(fromDate, toDate) >= 0) {
                                    showHourlyChart(transactionType, gender, minAmount, maxAmount, minAge, maxAge, fromDate, toDate);
                                } else {
                                    showToast(TransactionStatics.this, TransactionStatics.this.getString(R.string.wrong_time_selection));
                                }
                                dialog.dismiss();
                            }
                        });
                        // Tapping the date row opens showDatePicker, which updates day, month and
                        // year and rewrites txtdate, so a later OK uses the new day.
                        dateLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                showDatePicker(txtdate);

                            }
                        });
                        dialog.show();
                        break;
                    case 2:

                        // Date-range dialog: the local fromDate and toDate pickers shadow the Date
                        // fields of the same names, which is why the handlers write
                        // TransactionStatics.this.fromDate and toDate explicitly.
                        final Dialog dialog1 = new Dialog(TransactionStatics.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.setContentView(R.layout.popup_date);
                        final DatePicker fromDate = (DatePicker) dialog1.findViewById(R.id.datePicker_from);
                        final DatePicker toDate = (DatePicker) dialog1.findViewById(R.id.datePicker_to);
                        final TextView fromView = (TextView) dialog1.findViewById(R.id.textViewFrom);
                        final TextView toView = (TextView) dialog1.findViewById(R.id.textViewTO);
                        CustomButton btnSetings = (CustomButton) dialog1.findViewById(R.id.btn_settings1);
                        CustomButton btnOk = (CustomButton) dialog1.findViewById(R.id.btn_ok1);
                        // A one-element array lets the anonymous click handlers assign a label
                        // that the enclosing method declared final.
                        final String[] toDateLabel = new String[1];
                        dialog1.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        });
                        // Returning true consumes every touch event on the picker view, so this
                        // listener, rather than the picker, handles the touch.
                        fromDate.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });

                        toDate.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });
                        // Sets the range from the start of the from-day to the end of the to-day
                        // and compares them with daysBetween. A difference of 1 or more draws the
                        // daily chart. A difference of 0 means the same day, so the range is
                        // rebuilt as 00:00 to 23:59 and drawn hourly as 24 bars. A negative
                        // difference only shows a toast, but the fields keep the new range.
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // DatePicker.getMonth is 0-based, so 1 is added before it is used
                                // as a month number or passed to getMonthAbbreviation.
                                int frMon = fromDate.getMonth() + 1;
                                int frDay = fromDate.getDayOfMonth();
                                int frYear = fromDate.getYear();
                                String fromDateLabel = frDay + "-" + getMonthAbbreviation(frMon) + "-" + frYear;
                                TransactionStatics.this.fromDate = GraphView.startOfDay(frDay, frMon, frYear);
                                fromView.setText(fromDateLabel);
                                int toDay = toDate.getDayOfMonth();
                                int toMon = toDate.getMonth() + 1;
                                int toYear = toDate.getYear();
                                // The label uses an unpadded day and the English month
                                // abbreviation, for example "5-Mar-" followed by the year.
                                toDateLabel[0] = toDate.getDayOfMonth() + "-" + getMonthAbbreviation(toDate.getMonth() + 1) + "-" + toDate.getYear();
                                TransactionStatics.this.toDate = GraphView.endOfDay(toDay, toMon, toYear);
                                toView.setText(toDateLabel[0]);
                                long diffDay = AppUtils2.daysBetween(TransactionStatics.this.fromDate, TransactionStatics.this.toDate);

                                if (diffDay >= 1) {
                                    showDailyChart(transactionType, gender, minAmount, maxAmount, minAge, maxAge, TransactionStatics.this.fromDate, TransactionStatics.this.toDate);

                                } else if (diffDay == 0) {
                                    TransactionStatics.this.fromDate = GraphView.buildDateTime(frDay + "", frMon, frYear, "00", "00");
                                    TransactionStatics.this.toDate = GraphView.buildDateTime(toDay + "", toMon, toYear, "23", "59");
                                    showHourlyChart(transactionType, gender, minAmount, maxAmount, minAge, maxAge, TransactionStatics.this.fromDate, TransactionStatics.this.toDate);
                                } else {
                                    showToast(TransactionStatics.this, TransactionStatics.this.getString(R.string.wrong_date_selection));
                                }
                                dialog1.dismiss();

                            }
                        });
                        // Applies both picked days to the range fields and labels but neither
                        // draws a chart nor closes the dialog; the OK button does both.
                        btnSetings.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int frMon = fromDate.getMonth() + 1;
                                int frDay = fromDate.getDayOfMonth();
                                int frYear = fromDate.getYear();
                                String fromDateLabel = frDay + "-" + getMonthAbbreviation(frMon) + "-" + frYear;
                                TransactionStatics.this.fromDate = GraphView.startOfDay(frDay, frMon, frYear);
                                fromView.setText(fromDateLabel);
                                int toMon = toDate.getMonth() + 1;
                                int toYear = toDate.getYear();
                                toDateLabel[0] = toDate.getDayOfMonth() + "-" + getMonthAbbreviation(toDate.getMonth() + 1) + "-" + toDate.getYear();
                                TransactionStatics.this.toDate = GraphView.endOfDay(toDate.getDayOfMonth(), toMon, toYear);
                                toView.setText(toDateLabel[0]);
                            }
                        });
                        dialog1.show();
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Each position maps to an inclusive-looking pair of ages passed to the query, such as 20
        // to 34 for position 3; all positions except 0 redraw the daily chart.
        ageSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                switch (position) {
                    case 0:
                        // the initial selection only resets the range, without redrawing
                        minAge = 0;
                        maxAge = 100;
                        break;
                    case 1:
                        minAge = 0;
                        maxAge = 100;
                        showDailyChart(transactionType, gender, minAmount, maxAmount, minAge, maxAge, fromDate, toDate);
                        break;
                    case 2:
                        minAge = 0;
                        maxAge = 19;
                        showDailyChart(transactionType, gender, minAmount, maxAmount, minAge, maxAge, fromDate, toDate);
                        break;
                    case 3:
                        minAge = 20;
                        maxAge = 34;
                        showDailyChart(transactionType, gender, minAmount, maxAmount, minAge, maxAge, fromDate, toDate);
                        break;
                    case 4:
                        minAge = 35;
                        maxAge = 50;
                        showDailyChart(transactionType, gender, minAmount, maxAmount, minAge, maxAge, fromDate, toDate);
                        break;
                    case 5:
                        minAge = 51;
                        maxAge = 64;
                        showDailyChart(transactionType, gender, minAmount, maxAmount, minAge, maxAge, fromDate, toDate);
                        break;
                    case 6:
                        minAge = 65;
                        maxAge = 100;
                        showDailyChart(transactionType, gender, minAmount, maxAmount, minAge, maxAge, fromDate, toDate);
                        break;

                    default:
                        minAge = 0;
                        maxAge = 100;
                        showDailyChart(transactionType, gender, minAmount, maxAmount, minAge, maxAge, fromDate, toDate);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Sends a TRANSINFO request built from the stored mobile number, token, the given pin and an
     * index window. On a reply containing result code 0, it parses the transactions, saves each
     * one locally, and then calls response(1032) so the chart is redrawn from the updated store.
     */
    private void fetchTransactions(String PinNumber, String StartINdex, String LastIndex) {
        Bundle bundle = new Bundle();
        bundle.putString("agentcode", AppPreferences.getInstance().get("MOBILENO", ""));
        bundle.putString("securetoken", AppPreferences.getInstance().get("token", ""));
        bundle.putString("pin", PinNumber);
        bundle.putString("startindex", StartINdex);
        bundle.putString("lastindex", LastIndex);
        // The request type is appended to the inherited requestHeader, and the bundle values are
        // added by ApiJsonHelper to form the URL that is posted with code 1032.
        String jsonReq = requestHeader + ";requesttype=TRANSINFO";
        String url = ApiJsonHelper.buildUrlWithBundle(jsonReq, bundle);
        RetrofitClients
                .createBfRetrofit()
                .create(ApiService.class)
                .postUrlOutcome(1032, url)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // The reply is dropped if the app is no longer running, so no data is
                            // saved and no chart is drawn after the user has left.
                            if (!AppUtils2.isAppRunning(getApplicationContext())) return;
                            // Any status other than 200 is ignored without notice, and so is a
                            // body lacking the result-code-0 tag checked below.
                            if (response.code() != 200) return;
                            String strResponse = new String(response.body().bytes(), "UTF-8");
                            if (strResponse.contains("<resultcode>0</resultcode>")) {
                                TransationInfoModel transationInfoModel = new TransationInfoModel(strResponse);
                                ArrayList<TransationModel> transactionModel = transationInfoModel.getmTransationModel();
                                // Each transaction is optionally labelled with a contact name,
                                // then saved; one that fails the contact lookup is still saved,
                                // just without a name.
                                for (int i = 0; i < transactionModel.size(); i++) {
                                    ConstactModel getContactByNumberObj = null;
                                    try {
                                        TransationModel transactionModelObj = transactionModel.get(i);
                                        // The destination number drops its first character before
                                        // the contact lookup, so "X123" is looked up as "123"; an
                                        // empty destination makes substring throw, which the
                                        // surrounding catch handles.
                                        String ToMobileNo = transactionModelObj.getDestination().substring(1, transactionModelObj.getDestination().length());
                                        getContactByNumberObj = ContactsRepository.getInstance(getApplicationContext()).getContactByNumber(ToMobileNo);
                                    } catch (Exception e) {
                                        Log.d("dddd", e.getMessage());
                                    }

                                    // A contact is applied only when it exists and has a non-empty
                                    // name; the photo URL is copied along with the name.
                                    if (getContactByNumberObj != null && !getContactByNumberObj.getName().equals("")) {
                                        transactionModel.get(i).setDestinationPersonName(getContactByNumberObj.getName());
                                        transactionModel.get(i).setPhotoUrl(getContactByNumberObj.getPhotoUrl());
                                    }

                                    // Every transaction is saved, and credit ("Cr") entries are
                                    // also saved a second time as received money.
                                    DbHelper.getInstance().saveTransaction(transactionModel.get(i));

                                    if (transactionModel.get(i).getIsCredit().equals("Cr")) {
                                        DbHelper.getInstance().saveReceivedMoney(transactionModel.get(i));
                                    }
                                }

                                // Called once after all entries are stored, so the chart query
                                // sees the whole batch.
                                response(1032, transationInfoModel);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A network failure is only printed; the chart keeps whatever the spinners
                    // last drew.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Opens a single-date dialog used by the time dialog to choose its day. The btn_settings1
     * button applies the chosen date to the shared day, month and year fields and to both labels.
     * The btn_ok1 button only closes the dialog without applying anything.
     */
    private void showDatePicker(final TextView txtdate) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.calender_layout);
        final DatePicker fromDate = (DatePicker) dialog.findViewById(R.id.datePicker_from);
        final TextView fromView = (TextView) dialog.findViewById(R.id.textViewFrom);
        CustomButton btnOk = (CustomButton) dialog.findViewById(R.id.btn_ok1);
        CustomButton btnSetings = (CustomButton) dialog.findViewById(R.id.btn_settings1);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        btnSetings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Month is converted from the picker's 0-based value to the 1-based month used
                // elsewhere; day is kept as an unpadded string, for example "7".
                month = (fromDate.getMonth() + 1);
                day = fromDate.getDayOfMonth() + "";
                year = fromDate.getYear();
                String fromDateLabel = day + "/" + month + "/" + year;
                fromView.setText(fromDateLabel);
                txtdate.setText(fromDateLabel);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Binds each filter spinner to its string array; the position numbers tested in the listeners
     * in onCreate assume the entry order of these arrays.
     */
    private void initSpinners() {
        transTypeSpinner = (Spinner) findViewById(R.id.spinnerTransType);
        genderSpinner = (Spinner) findViewById(R.id.spinnerGender);
        amountSpinner = (Spinner) findViewById(R.id.spinnerAmount);
        dateTimeSpinner = (Spinner) findViewById(R.id.spinnerDateTime);
        ageSpinner = (Spinner) findViewById(R.id.spinnerAge);
        ArrayAdapter<String> spinnerArrayAdapterAge = new ArrayAdapter<String>(this, R.layout.spinner_item,
                getResources().getStringArray(R.array.age_type_arrays));
        ageSpinner.setAdapter(spinnerArrayAdapterAge);
        ArrayAdapter<String> spinnerArrayAdapterAmount = new ArrayAdapter<String>(this, R.layout.spinner_item,
                getResources().getStringArray(R.array.amount_type_arrays));
        amountSpinner.setAdapter(spinnerArrayAdapterAmount);
        ArrayAdapter<String> spinnerArrayAdapterGender = new ArrayAdapter<String>(this, R.layout.spinner_item,
                getResources().getStringArray(R.array.gender_type_arrays));
        genderSpinner.setAdapter(spinnerArrayAdapterGender);
        ArrayAdapter<String> spinnerArrayAdapterDrCr = new ArrayAdapter<String>(this, R.layout.spinner_item,
                getResources().getStringArray(R.array.type_arrays));
        transTypeSpinner.setAdapter(spinnerArrayAdapterDrCr);
        ArrayAdapter<String> spinnerArrayAdapterDate = new ArrayAdapter<String>(this, R.layout.spinner_item,
                getResources().getStringArray(R.array.filter_type_arrays));
        dateTimeSpinner.setAdapter(spinnerArrayAdapterDate);
    }

    /**
     * Replaces the default exit transition with a fade.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Returns the last stored survey transaction time for the given type, parsed as "dd-MMM-yyyy
     * HH:mm:ss" in English. The result is formatted and parsed again with the same pattern, so it
     * comes back to second precision. When the stored string does not parse, the current time from
     * new Date() is returned instead.
     */
    private Date parseDateTime(String transactionType) {
        String date = transactionStore.getLastSurveyTransactionDate(transactionType);
        Date startDate = new Date();
        SimpleDateFormat fmt = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat fmtDateTime = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
        try {
            startDate = fmt.parse(date);
            String parsedDate = fmtDateTime.format(startDate);
            startDate = fmtDateTime.parse(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startDate;
    }

    /**
     * Configures the bar chart once: values are drawn above the bars, the x axis sits at the
     * bottom with no grid, and the left axis shows 8 labels formatted by MmkValueFormatter. The
     * right axis is disabled, and the legend sits below on the left with square markers.
     */
    private void setupChart() {
        barChart = (BarChart) findViewById(R.id.barChartDefault);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        // The chart library draws value labels only while the number of entries is below this
        // limit, so values stay visible for up to 5000 bars.
        barChart.setMaxVisibleValueCount(5000);
        barChart.setDrawGridBackground(false);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(2);
        // Skipping no labels forces a label on every bar, so each day or hour is named on the x
        // axis.
        xAxis.setLabelsToSkip(0);
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setValueFormatter(new ColoredBarChartBuilder.MmkValueFormatter());
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setSpaceTop(15f);
        rightAxis.setEnabled(false);
        rightAxis.setValueFormatter(new ColoredBarChartBuilder.MmkValueFormatter());
        Legend chartLegend = barChart.getLegend();
        chartLegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        chartLegend.setForm(Legend.LegendForm.SQUARE);
        chartLegend.setFormSize(9f);
        chartLegend.setTextSize(11f);
        chartLegend.setXOffset(4f);

    }


    @Override
    public <T> void response(int disposition, T data) {
        if (disposition == 1032) {
            showDailyChart(transactionType, gender, minAmount, maxAmount, minAge, maxAge, fromDate, toDate);
            transTypeSpinner.setSelection(1);
        }
    }

    /**
     * Draws one bar per calendar day. Totals come from querySurveyTotalsByDay, keyed by an
     * unpadded "d-MMM-yyyy" string, and days without a key get 0. When the query returns nothing,
     * a toast is shown and the chart is left cleared, with empty lists.
     */
    private void showDailyChart(String transactionType, char gender, int minAmount, int maxAmount, int minAge, int maxAge, Date fromDate, Date toDate) {
        barChart.clear();
        dateLabels.clear();
        amountValues.clear();
        HashMap<String, TopupTransactionSurvey> transactionStatics = transactionStore.querySurveyTotalsByDay(transactionType, gender, minAmount, maxAmount, minAge, maxAge, fromDate, toDate);
        ArrayList<Integer> monthsBetweenDate = getMonthsBetween(fromDate, toDate);
        if (transactionStatics.size() > 0) {
            // Walks every month from getMonthsBetween. For example, a range from 20 January to 5
            // March gives months 1, 2 and 3, producing bars for 1–31 January, all of February, and
            // 1–5 March.
            for (int i = 0; i < monthsBetweenDate.size(); i++) {
                Calendar cal = Calendar.getInstance(Locale.ENGLISH);
                cal.setTime(fromDate);
                // The year is read from fromDate and used for every month in the list.
                int Year = cal.get(Calendar.YEAR);
                int First = 1;
                // move to the listed month so its own length is used
                cal.set(Calendar.DAY_OF_MONTH, 1);
                cal.set(Calendar.MONTH, monthsBetweenDate.get(i) - 1);
                int Last = cal.getActualMaximum(Calendar.DATE);
                // The last listed month stops at toDate's day, while every month, including the
                // first, starts at day 1.
                if (monthsBetweenDate.size() - 1 == i) {
                    cal.setTime(toDate);
                    Last = cal.get(Calendar.DAY_OF_MONTH);
                }
                String monthAbbreviation = getMonthAbbreviation(monthsBetweenDate.get(i));
                for (int day = First; day <= Last; day++) {
                    // Built to match the query's key format, for example day 5 of March gives
                    // "5-Mar-" followed by the four-digit year.
                    String dateKey = day + "-" + monthAbbreviation + "-" + Year;
                    if (transactionStatics.containsKey(dateKey)) {
                        amountValues.add(transactionStatics.get(dateKey).getTotalAmount() + "");
                    } else {
                        amountValues.add("0");
                    }
                    // A four-digit year keeps its last two digits for the shorter axis label, such
                    // as "5-Mar-" followed by two digits.
                    String YearStr = (Year + "").substring(2, (Year + "").length());
                    dateLabels.add(day + "-" + monthAbbreviation + "-" + YearStr);
                }

            }
            // Hands the bar count and both parallel lists to the chart builder, which fills
            // barChart.
            ColoredBarChartBuilder.populate(context, barChart, dateLabels.size(), amountValues, dateLabels);
        } else {
            showToast(this, getString(R.string.no_record));
        }
    }

    /**
     * Draws one bar per hour of a single day. The keys append the hour to the day key and are all
     * taken from toDate's day, so, for example, hour 14 looks up "5-Mar-" followed by the year and
     * " 14". Hours without data get 0. An empty query result only shows a toast.
     */
    private void showHourlyChart(String transactionType, char gender, int minAmount, int maxAmount, int minAge, int maxAge, Date fromDate, Date toDate) {
        barChart.clear();
        dateLabels.clear();
        amountValues.clear();
        HashMap<String, TopupTransactionSurvey> transactionStatics = transactionStore.querySurveyTotalsByHour(transactionType, gender, minAmount, maxAmount, minAge, maxAge, fromDate, toDate);
        ArrayList<Integer> HoursBeterrn = getHoursBetween(fromDate, toDate);
        if (transactionStatics.size() > 0) {
            for (int i = 0; i < HoursBeterrn.size(); i++) {
                Calendar cal = Calendar.getInstance(Locale.ENGLISH);
                cal.setTime(toDate);
                int day = cal.get(Calendar.DATE);
                int Year = cal.get(Calendar.YEAR);
                String monthAbbreviation = getMonthAbbreviation(cal.get(Calendar.MONTH) + 1);
                String dateKey = day + "-" + monthAbbreviation + "-" + Year + " " + HoursBeterrn.get(i);
                if (transactionStatics.containsKey(dateKey)) {
                    amountValues.add(transactionStatics.get(dateKey).getTotalAmount() + "");//from Db
                } else {
                    amountValues.add("0");
                }
                // The label shows month, day and hour, such as "Mar/5 14:00".
                dateLabels.add(monthAbbreviation + "/" + day + " " + HoursBeterrn.get(i) + ":00");
            }
            ColoredBarChartBuilder.populate(context, barChart, dateLabels.size(), amountValues, dateLabels);
        } else {
            showToast(this, getString(R.string.no_record_between_range));
        }
    }

    /**
     * Writes the current chart as a two-column CSV, one row per bar, to the root of external
     * storage, named from a fixed prefix and the stored mobile number. It then offers the file
     * through an ACTION_SEND chooser. An IOException is only printed, and no share is started.
     */
    private void exportCsv() {
        String outFileName = "OK_Transaction_Record" + AppPreferences.getInstance().get("MOBILENO", "");
        try {
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + outFileName + ".csv");
            // createNewFile just returns false when the file already exists; FileWriter opens it
            // without append mode, so the old contents are replaced.
            file.createNewFile();
            FileWriter fw = new FileWriter(file);
            try {
                fw.append("Dates");
                fw.append(",");
                fw.append("Amount(MMK)");
                fw.append("\n");
                // Rows pair each amount with the label at the same index; both lists are filled
                // together, so their sizes match.
                for (int i = 0; i < amountValues.size(); i++) {
                    fw.append(dateLabels.get(i));
                    fw.append(",");
                    fw.append(amountValues.get(i));
                    fw.append("\n");
                }
                fw.flush();
            } finally {
                // Closed in finally so the file handle is released even if a write fails, before
                // the IOException reaches the outer catch.
                fw.close();
            }
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("vnd.android.cursor.dir/email");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file.getAbsolutePath())));
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "OK Transaction Statics Report");
            TransactionStatics.this.startActivity(Intent.createChooser(
                    shareIntent, "Report By,\nOK Android Application"));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*
        Set the Topbar design
    */
    private void setupActionBar() {

        // Inflates the custom action bar view and stores its title, right-action text and header
        // layout in the fields onCreate uses right after this call. It also wires the export and
        // back actions.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.custom_bar_setting, null);
        ImageView imgLeft = (ImageView) mCustomView.findViewById(R.id.custom_actionbar_application_left_image_set);
        LinearLayout layoutRight = (LinearLayout) mCustomView.findViewById(R.id.custom_action_bar_lay_pay_set);
        rightActionText = (CustomTextView) mCustomView.findViewById(R.id.custom_actionbar_application_right_image_set);
        titleText = (CustomTextView) mCustomView.findViewById(R.id.custom_actionbar_application_textview_title_of_application_set);
        headerLayout = (RelativeLayout) mCustomView.findViewById(R.id.custom_action_bar_application_set);
        actionBar.setCustomView(mCustomView);

        // setBackground needs API 16; older versions set the same drawable by resource id.
        if (Build.VERSION.SDK_INT >= 16) {
            layoutRight.setBackground(getResources().getDrawable(R.drawable.selecter_sample));
        } else {
            layoutRight.setBackgroundResource(R.drawable.selecter_sample);
        }
        rightActionText.setBackgroundResource(0);
        // Exports only when the last redraw produced bars, so an empty chart sends nothing.
        layoutRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amountValues.size() > 0) {
                    exportCsv();
                }
            }
        });
        // Calls the inherited changeLang with the language field before closing the screen.
        imgLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeLang(language);
                finish();
            }
        });
        actionBar.setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((Toolbar) mCustomView.getParent()).setContentInsetsAbsolute(0, 0);
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.navigationBarTransactionStatics));
        }
    }

    /**
     * Returns the 1-based month numbers from fromDate's month to toDate's month inclusive, for
     * example [1, 2, 3] for January to March. Only month numbers are compared, not years; when
     * toMonth is not greater than frMonth, only the start month is returned.
     */
    ArrayList<Integer> getMonthsBetween(Date fromDate, Date toDate) {
        ArrayList<Integer> iMonthsBetweenDate = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.setTime(fromDate);
        int frMonth = cal.get(Calendar.MONTH) + 1;
        cal.setTime(toDate);
        int toMonth = cal.get(Calendar.MONTH) + 1;
        if (toMonth - frMonth > 0) {
            for (int i = frMonth; i <= toMonth; i++) {
                iMonthsBetweenDate.add(i);
            }
        } else {
            iMonthsBetweenDate.add(frMonth);
        }
        return iMonthsBetweenDate;
    }

    /**
     * Returns the 0 to 23 hours from fromDate's hour to toDate's hour inclusive, so 9 to 17 gives
     * nine entries. When the end hour is not later than the start hour, only the start hour is
     * returned; the list name holds hours despite its wording.
     */
    ArrayList<Integer> getHoursBetween(Date fromDate, Date toDate) {
        ArrayList<Integer> iMonthsBetweenDate = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.setTime(fromDate);
        int frHour = cal.get(Calendar.HOUR_OF_DAY);
        cal.setTime(toDate);
        int toHour = cal.get(Calendar.HOUR_OF_DAY);
        if (toHour - frHour > 0) {
            for (int i = frHour; i <= toHour; i++) {
                iMonthsBetweenDate.add(i);
            }
        } else {
            iMonthsBetweenDate.add(frHour);
        }
        return iMonthsBetweenDate;
    }
}
