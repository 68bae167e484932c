/*
 * Shows charts of received-money totals on one screen, with spinners for chart filters, phone
 * operator and period, and redraws after each change. onCreate builds the action bar and views,
 * fills the phone spinner from the received-money operators, and then attaches one shared
 * selection listener before the adapters of the other five spinners are set. onItemSelected stores
 * the changed position and calls loadBarChart or loadPieChart. The period spinner can instead open
 * a date-range or month dialog, whose OK button reloads with the chosen dates. The filter
 * positions, chartType, selectedPhone, startDate, endDate, selectedMonth and selectedYear fields
 * are the shared state every loader reads, and each load refills the labels and values lists.
 */
package com.melvivia.digitalkyats.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import garteto.SummaryBarChartBuilder;
import garteto.LineChartBuilder;
import garteto.DbHelper;
import garteto.TransactionDao;
import garteto.AppUtils2;
import garteto.DateFormatter;

/**
 * Acts as the single item-selected listener for all six spinners and tells them apart by view id
 * in onItemSelected.
 */
public class NewReceivedMoney_Chartview extends BaseActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Source of the latest received-money time. It is created in onCreate before initViews needs
     * it.
     */
    private TransactionDao transactionDao;
    /**
     * Anchor for the chart-type popup, assigned in setupActionBar.
     */
    CustomTextView moreButton;
    /**
     * Parses the string from GraphView.defaultEndDate(), so that string must match this
     * day-month-year pattern with English month names. On a mismatch the ParseException is logged
     * and endDate keeps its previous value.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
    Spinner ageSpinner, amountSpinner, genderSpinner, phoneSpinner, filterSpinner;
    /**
     * Static, so every instance of this screen shares it. onDestroy clears it only while it still
     * points at that instance's own view.
     */
    static NDSpinner periodSpinner;
    /**
     * Selected indices of the spinners, passed to the database queries as ints. For
     * periodPosition, 0 and 1 use the default range, 2 a custom date range and 3 a single month.
     */
    int amountPosition, genderPosition, agePosition, periodPosition, filterPosition;
    PieChart pieChart;
    BarChart barChart;
    LineChart lineChart;
    /**
     * Text of the chosen phone spinner item. The loaders map the two fixed labels to query values
     * and pass operator entries through unchanged.
     */
    String selectedPhone;
    /**
     * Items of the phone spinner: two fixed labels at indices 0 and 1, followed by the operators
     * read from the database.
     */
    private final ArrayList<String> phoneNumbers = new ArrayList<>();
    /**
     * Chart values as strings, kept parallel to labels. Entry i is the total for the day named at
     * labels[i], or "0" when the query returned nothing for that day.
     */
    private final ArrayList<String> values = new ArrayList<>();
    /**
     * One of bargraph, piegraph or linegraph, set from the more popup. Every reload branches on
     * it.
     */
    String chartType = "bargraph";
    /**
     * Passed unchanged as the sort order to every query.
     */
    String sortOrder = "DESC";
    ArrayList<String> labels = new ArrayList<>();
    /**
     * Current period bounds read by loadBarChart and loadPieChart. They are overwritten by period
     * changes and by both dialogs.
     */
    private Date startDate = null;
    private Date endDate = null;
    /**
     * Count shown in the pie legend title when the computed transaction count is empty or zero. It
     * comes from the count intent extra.
     */
    private String countLabel = "";
    /**
     * Created lazily by parseDate and dropped in onDestroy.
     */
    private DateFormatter dateFormatter;
    /**
     * Month string from checkDigit and year string. The loaders send these instead of the date
     * bounds when periodPosition is 3.
     */
    String selectedMonth, selectedYear;

    /**
     * Returns the first three letters of the English month name for a 1-based month, e.g. 3
     * selects March and yields Mar. Values outside 1 to 12 throw an index exception, either from
     * the array lookup or from substring.
     */
    public static String getMonthAbbreviation(int monNo) {
        DateFormatSymbols dfs = new DateFormatSymbols(Locale.ENGLISH);
        String[] monthTxts = dfs.getMonths();
        // Subtracts one because the months array is zero-based.
        String monthTxt = monthTxts[monNo - 1];
        return monthTxt.substring(0, 3);
    }

    /**
     * Lists the 1-based months from startDate to endDate, ignoring years. When the end month is
     * after the start month, every month in between is listed, so 2 and 5 give [2, 3, 4, 5].
     * Otherwise only the start month is returned, so 11 and 2 give [11]. Any exception, such as a
     * null date reaching setTime, yields an empty list.
     */
    public static ArrayList<Integer> getMonthRange(Date startDate, Date endDate) {
        ArrayList<Integer> monthList = new ArrayList<>();
        try {
            Calendar startCal = Calendar.getInstance(Locale.ENGLISH);
            startCal.setTime(startDate);
            int sMonth = startCal.get(Calendar.MONTH) + 1;
            // Reuses the same Calendar for the end date, so the start month must be read before
            // this call.
            startCal.setTime(endDate);
            int eMonth = startCal.get(Calendar.MONTH) + 1;
            int data = eMonth - sMonth;
            if (data > 0) {
                for (int i = sMonth; i <= eMonth; i++) {
                    monthList.add(i);
                }
            } else {
                monthList.add(sMonth);
            }
        } catch (Exception e) {
            return new ArrayList<>();
        }
        return monthList;
    }

    /**
     * Works like getMonthRange but follows a range that runs past December. When the end month is
     * not after the start month and the dates are not in the same month of the same year, the loop
     * wraps. Start 11 and end 2 give data = -9 and neededForLoop = 3, so i runs from 11 to 14 and
     * the list is [11, 12, 1, 2]. Equal months in different years give 13 entries: start 3 yields
     * 3 to 12, then 1, 2 and 3. Exceptions return an empty list.
     */
    public static ArrayList<Integer> getMonthRangeAcrossYears(Date startDate, Date endDate) {
        ArrayList<Integer> monthList = new ArrayList<>();
        try {
            Calendar startCal = Calendar.getInstance(Locale.ENGLISH);
            startCal.setTime(startDate);
            int sMonth = startCal.get(Calendar.MONTH) + 1;
            int sYear = startCal.get(Calendar.YEAR);
            startCal.setTime(endDate);
            int eYear = startCal.get(Calendar.YEAR);
            int eMonth = startCal.get(Calendar.MONTH) + 1;
            int data = eMonth - sMonth;
            if (data > 0) {
                for (int i = sMonth; i <= eMonth; i++) {
                    monthList.add(i);
                }
            } else {
                if (sMonth == eMonth && sYear == eYear) {
                    monthList.add(sMonth);
                } else {
                    // range wraps past December into the next year
                    int totalmonthsOfDef = 12;
                    // data is zero or negative here, so this is the number of months after the
                    // start month. Adding it to sMonth gives the last month, counted past 12.
                    int neededForLoop = totalmonthsOfDef + data;
                    for (int i = sMonth; i <= sMonth + neededForLoop; i++) {
                        // Values past 12 fold back to January onwards, e.g. 13 becomes 1.
                        if (i > totalmonthsOfDef) {
                            monthList.add(i - totalmonthsOfDef);
                        } else {
                            monthList.add(i);
                        }
                    }
                }
            }
        } catch (Exception e) {
            return new ArrayList<>();
        }
        return monthList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_received_money__chartview);
        // Must exist before initViews runs, because initViews calls getLatestReceivedDate, which
        // reads from it.
        transactionDao = new TransactionDao(this);
        setupActionBar();
        // Builds the spinners and the default period. Chart loads then start from the selection
        // events the spinners report once their adapters are set.
        initViews();


    }

    /**
     * Appends the operator column of each row of the received-money operators cursor to
     * phoneNumbers, after the two fixed labels that initViews adds first. An empty cursor adds
     * nothing. An exception is logged, and the spinner keeps whatever was added before it. The
     * cursor is closed in finally whether or not reading succeeded.
     */
    private void loadOperators() {
        Cursor cursor = null;
        try {
            Log.i("Enter", "getDISTINCT_PhoneNumber Function");
            cursor = DbHelper.getInstance().getReceivedMoneyOperators();
            if (cursor.getCount() > 0) {
                Log.i("getRownCount()> 0", "Enter IF Contion");
                if (cursor.moveToFirst()) {
                    // Walks every row from the first to the last.
                    for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                        phoneNumbers.add(cursor.getString(cursor.getColumnIndex("operator")));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Looks up the three chart views. The loaders make only one of them visible at a time.
     */
    private void initCharts() {
        barChart = findViewById(R.id.barChartDefault);
        // A negative left extra offset pulls the bar chart's content toward the left edge.
        barChart.setExtraOffsets(-10f, 0f, 0f, 0f);
        lineChart = findViewById(R.id.lineChartDefault);
        pieChart = findViewById(R.id.pieChartDefault);

    }

    /**
     * Wires up the spinners and sets the default period before any chart is drawn. The order
     * matters. The charts must be found before a loader can run. startDate and endDate are set
     * before the listeners are attached, so the first loads have a range. The phone list must be
     * filled before its adapter is made.
     */
    private void initViews() {
        try {
            filterSpinner = findViewById(R.id.filter_spinner);
            amountSpinner = findViewById(R.id.amount_spinner);
            genderSpinner = findViewById(R.id.gender_spinner);
            ageSpinner = findViewById(R.id.age_spinner);
            periodSpinner = findViewById(R.id.period_spinner);
            phoneSpinner = findViewById(R.id.phone_spinner);
            Intent i = getIntent();
            if (i != null) {
                // Read once here and used as the fallback count in the pie legend title.
                countLabel = i.getStringExtra("count");
            }
            initCharts();
            // The default range starts at the latest received-money time stored by the DAO and
            // ends at GraphView's default end date.
            startDate = getLatestReceivedDate();
            try {
                endDate = dateFormat.parse(GraphView.defaultEndDate());

                // Month and year of the default end date. The loaders use them instead of the
                // dates when periodPosition is 3.
                selectedMonth = (String) DateFormat.format("MM", endDate);
                selectedYear = (String) DateFormat.format("yyyy", endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Cleared first so the two fixed labels always sit at indices 0 and 1, ahead of the
            // operators.
            phoneNumbers.clear();
            String num_str = getResources().getString(R.string.phn_num);
            phoneNumbers.add(num_str);
            String all_str = getResources().getString(R.string.all);
            phoneNumbers.add(all_str);
            loadOperators();
            setupPhoneSpinner();
            setSpinnerListeners();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Attaches this activity as listener to every spinner before setupAdapters gives them data.
     * The selection each spinner reports for its first item then reaches onItemSelected and loads
     * a chart. Exceptions are only logged.
     */
    private void setSpinnerListeners() {
        try {
            filterSpinner.setOnItemSelectedListener(this);
            amountSpinner.setOnItemSelectedListener(this);
            genderSpinner.setOnItemSelectedListener(this);
            ageSpinner.setOnItemSelectedListener(this);
            periodSpinner.setOnItemSelectedListener(this);
            phoneSpinner.setOnItemSelectedListener(this);

            setupAdapters();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * setup phone number spinner
     */
    private void setupPhoneSpinner() {
        ArrayAdapter<String> array_spinner = new ArrayAdapter<String>
                (this, R.layout.spinner_dropdown_item, phoneNumbers);
        phoneSpinner.setAdapter(array_spinner);
        // Starts from the first item, the phn_num label, which the loaders translate into the
        // query value Mobile Number. The text is trimmed here, but later selections in
        // onItemSelected are not.
        selectedPhone = phoneSpinner.getSelectedItem().toString().trim();
    }

    /**
     * Re-creates the period adapter, which returns the period spinner to its first item. It is
     * used after a chart type change and after a rejected date range.
     */
    private void setPeriodAdapter() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(NewReceivedMoney_Chartview.this, R.array.period_arrays, R.layout.spinner_item_topup);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        periodSpinner.setAdapter(adapter);
    }

    /**
     * Gives each filter spinner its item array from resources. The chosen positions go to the
     * database queries as plain indices, so reordering an array changes which label maps to which
     * query value.
     */
    private void setupAdapters() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(NewReceivedMoney_Chartview.this, R.array.amount_arrays, R.layout.spinner_item_topup);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        amountSpinner.setAdapter(adapter);

        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(NewReceivedMoney_Chartview.this, R.array.gender_type_trans_details_arrays, R.layout.spinner_item_topup);
        adapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
        genderSpinner.setAdapter(adapter1);

        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(NewReceivedMoney_Chartview.this, R.array.age_type_arrays, R.layout.spinner_item_topup);
        adapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);
        ageSpinner.setAdapter(adapter2);

        // The period spinner gets the same array that setPeriodAdapter uses.
        ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(NewReceivedMoney_Chartview.this, R.array.period_arrays, R.layout.spinner_item_topup);
        adapter3.setDropDownViewResource(R.layout.spinner_dropdown_item);
        periodSpinner.setAdapter(adapter3);

        ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(NewReceivedMoney_Chartview.this, R.array.filter_arrays_for_transaction_details, R.layout.spinner_item_topup);
        adapter4.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // The prompt is the title the spinner shows when it opens in dialog mode.
        filterSpinner.setPrompt("Hint");
        filterSpinner.setAdapter(adapter4);


    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long nums) {
        try {
            switch (adapterView.getId()) {
                case R.id.filter_spinner:
                    filterPosition = filterSpinner.getSelectedItemPosition();
                    if (chartType.equals("bargraph")) {
                        Log.i("TOPUP CHART", "Enter bargraph");
                        // The sort column is always _id. The other filters come from the stored
                        // fields, so earlier choices on other spinners stay in effect.
                        loadBarChart("_id", sortOrder, filterPosition, amountPosition,
                                genderPosition, agePosition, periodPosition, selectedPhone);
                        periodSpinner.setEnabled(true);
                    } else if (chartType.equals("piegraph")) {
                        Log.i("TOPUP CHART", "Enter piegraph");
                        loadPieChart("_id", sortOrder, filterPosition, amountPosition,
                                genderPosition, agePosition, periodPosition, selectedPhone);
                        periodSpinner.setEnabled(true);
                    } else if (chartType.equals("linegraph")) {
                        Log.i("TOPUP CHART", "Enter linegraph");
                        // loadBarChart also builds the line chart, showing the line view when
                        // chartType is linegraph.
                        loadBarChart("_id", sortOrder, filterPosition,
                                amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                        periodSpinner.setEnabled(true);
                    } else {
                        Log.i("TOPUP CHART", "Enter else bargraph");
                        loadBarChart("_id", sortOrder, filterPosition, amountPosition,
                                genderPosition, agePosition, periodPosition, selectedPhone);
                        periodSpinner.setEnabled(true);
                    }
                    break;
                case R.id.amount_spinner:
                    amountPosition = amountSpinner.getSelectedItemPosition();
                    if (chartType.equals("bargraph")) {
                        Log.i("TOPUP CHART", "Enter bargraph");
                        loadBarChart("_id", sortOrder, filterPosition, amountPosition,
                                genderPosition, agePosition, periodPosition, selectedPhone);
                        periodSpinner.setEnabled(true);
                    } else if (chartType.equals("piegraph")) {
                        Log.i("TOPUP CHART", "Enter piegraph");
                        loadPieChart("_id", sortOrder, filterPosition, amountPosition,
                                genderPosition, agePosition, periodPosition, selectedPhone);
                        periodSpinner.setEnabled(true);
                    } else if (chartType.equals("linegraph")) {
                        Log.i("TOPUP CHART", "Enter linegraph");
                        loadBarChart("_id", sortOrder, filterPosition,
                                amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                        periodSpinner.setEnabled(true);
                    } else {
                        Log.i("TOPUP CHART", "Enter else bargraph");
                        loadBarChart("_id", sortOrder, filterPosition, amountPosition,
                                genderPosition, agePosition, periodPosition, selectedPhone);
                        periodSpinner.setEnabled(true);
                    }
                    break;
                case R.id.gender_spinner:
                    genderPosition = genderSpinner.getSelectedItemPosition();
                    if (chartType.equals("bargraph")) {
                        Log.i("TOPUP CHART", "Enter bargraph");
                        loadBarChart("_id", sortOrder, filterPosition,
                                amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                        periodSpinner.setEnabled(true);
                    } else if (chartType.equals("piegraph")) {
                        Log.i("TOPUP CHART", "Enter piegraph");
                        loadPieChart("_id", sortOrder, filterPosition,
                                amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                        periodSpinner.setEnabled(true);
                    } else if (chartType.equals("linegraph")) {
                        Log.i("TOPUP CHART", "Enter linegraph");
                        loadBarChart("_id", sortOrder, filterPosition,
                                amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                        periodSpinner.setEnabled(true);
                    } else {
                        Log.i("TOPUP CHART", "Enter else bargraph");
                        loadBarChart("_id", sortOrder, filterPosition,
                                amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                        periodSpinner.setEnabled(true);
                    }

                    break;
                case R.id.age_spinner:
                    agePosition = ageSpinner.getSelectedItemPosition();
                    if (chartType.equals("bargraph")) {
                        Log.i("TOPUP CHART", "Enter bargraph");
                        loadBarChart("_id", sortOrder, filterPosition,
                                amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                        periodSpinner.setEnabled(true);
                    } else if (chartType.equals("piegraph")) {
                        Log.i("TOPUP CHART", "Enter piegraph");
                        loadPieChart("_id", sortOrder, filterPosition,
                                amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                        periodSpinner.setEnabled(true);
                    } else if (chartType.equals("linegraph")) {
                        Log.i("TOPUP CHART", "Enter linegraph");
                        loadBarChart("_id", sortOrder, filterPosition,
                                amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                        periodSpinner.setEnabled(true);
                    } else {
                        Log.i("TOPUP CHART", "Enter else bargraph");
                        loadBarChart("_id", sortOrder, filterPosition,
                                amountPosition, genderPosition, agePosition, periodPosition,
                                selectedPhone);
                        periodSpinner.setEnabled(true);
                    }

                    break;
                case R.id.period_spinner:
                    periodPosition = periodSpinner.getSelectedItemPosition();
                    // Position 2 asks for a custom range. The chart is reloaded only when that
                    // dialog's OK is pressed.
                    if (periodPosition == 2) {
                        Locale locale = getResources().getConfiguration().locale;
                        // Changes the default locale for the whole process, not just this dialog,
                        // so the saved locale is put back once the dialog is shown.
                        Locale.setDefault(Locale.ENGLISH);
                        showDateRangeDialog();
                        Locale.setDefault(locale);
                    } else if (periodPosition == 0 || periodPosition == 1) {
                        // Positions 0 and 1 both restore the default range, from the latest
                        // received time to GraphView's default end date. They differ only in the
                        // periodPosition passed to the query.
                        try {
                            startDate = getLatestReceivedDate();
                            endDate = dateFormat.parse(GraphView.defaultEndDate());
                            selectedMonth = (String) DateFormat.format("MM", endDate);
                            selectedYear = (String) DateFormat.format("yyyy", endDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (chartType.equals("bargraph")) {
                            loadBarChart("_id", sortOrder, filterPosition,
                                    amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                            periodSpinner.setEnabled(true);
                        } else if (chartType.equals("piegraph")) {
                            loadPieChart("_id", sortOrder, filterPosition,
                                    amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                            periodSpinner.setEnabled(true);
                        } else if (chartType.equals("linegraph")) {
                            loadBarChart("_id", sortOrder, filterPosition,
                                    amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                            periodSpinner.setEnabled(true);
                        } else {
                            loadBarChart("_id", sortOrder, filterPosition,
                                    amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                            periodSpinner.setEnabled(true);
                        }

                    } else if (periodPosition == 3) {
                        // Position 3 picks a single month. selectedMonth and selectedYear are set
                        // only when the dialog's OK is pressed, so until then the values from the
                        // default end date remain.
                        Locale locale = getResources().getConfiguration().locale;
                        Locale.setDefault(Locale.ENGLISH);
                        showMonthDialog();
                        Locale.setDefault(locale);
                    }
                    break;
                case R.id.phone_spinner:
                    // The loaders compare this text, ignoring case, against the two fixed labels.
                    // An operator entry is sent to the query as it is.
                    selectedPhone = phoneSpinner.getSelectedItem().toString();
                    if (chartType.equals("bargraph")) {
                        Log.i("TOPUP CHART", "Enter bargraph");
                        loadBarChart("_id", sortOrder, filterPosition,
                                amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                        periodSpinner.setEnabled(true);
                    } else if (chartType.equals("piegraph")) {
                        Log.i("TOPUP CHART", "Enter piegraph");
                        loadPieChart("_id", sortOrder, filterPosition,
                                amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                        periodSpinner.setEnabled(true);
                    } else if (chartType.equals("linegraph")) {
                        Log.i("TOPUP CHART", "Enter linegraph");
                        loadBarChart("_id", sortOrder, filterPosition,
                                amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                        periodSpinner.setEnabled(true);
                    } else {
                        Log.i("TOPUP CHART", "Enter else bargraph");
                        loadBarChart("_id", sortOrder, filterPosition,
                                amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                        periodSpinner.setEnabled(true);
                    }

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Opens a two-picker dialog for a custom period. Set only copies the picked dates into
     * startDate, endDate and the two labels. OK does the same, then measures the range with
     * AppUtils2.daysBetween and reloads. It treats a zero-day range as one whole day and a
     * negative one as an error.
     */
    public void showDateRangeDialog() {
        final Dialog dialog = new Dialog(NewReceivedMoney_Chartview.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_date_topup);
        final DatePicker datePickerFrom = (DatePicker) dialog.findViewById(R.id.datePicker_from);
        final DatePicker datePickerTo = (DatePicker) dialog.findViewById(R.id.datePicker_to);
        final TextView textViewFrom = (TextView) dialog.findViewById(R.id.textViewFrom);
        final TextView textViewTo = (TextView) dialog.findViewById(R.id.textViewTO);
        CustomButton btnSet = (CustomButton) dialog.findViewById(R.id.btn_set);
        CustomButton btnOk = (CustomButton) dialog.findViewById(R.id.btn_ok);
        // A one-element array, so the anonymous listeners can write the chosen end-date text.
        final String[] dateChoosen = new String[1];
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        Calendar now = Calendar.getInstance(Locale.ENGLISH);
        int mYear = now.get(Calendar.YEAR);
        int mMonth = now.get(Calendar.MONTH);
        int mDay = now.get(Calendar.DAY_OF_MONTH);
        final Calendar selectedDate = Calendar.getInstance();
        Calendar minDate = Calendar.getInstance();
        // From API 23 the limits come from AppUtils2, and the from picker starts at today with a
        // listener tied to the to picker. On older versions only maximum dates are set, with the
        // to picker capped one second before now.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppUtils2.setDatePickerLimits(datePickerFrom, datePickerTo);
            datePickerFrom.init(minDate.get(Calendar.YEAR), minDate.get(Calendar.MONTH),
                    minDate.get(Calendar.DAY_OF_MONTH),
                    AppUtils2.createDateChangedListener(datePickerTo));
        } else {
            datePickerTo.setMaxDate(new Date().getTime() - 1000);
            datePickerFrom.setMaxDate(System.currentTimeMillis());
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // DatePicker months are zero-based, so one is added before building the label.
                    // Picker month 2 and day 5 give 5-Mar- followed by the year.
                    int mm = datePickerFrom.getMonth() + 1;
                    int dd = datePickerFrom.getDayOfMonth();
                    int yy = datePickerFrom.getYear();

                    String date = dd + "-" + NewReceivedMoney_Chartview.getMonthAbbreviation(mm) + "-" + yy;
                    // startOfDay and endOfDay from GraphView give the bounds stored in the fields,
                    // which later loadBarChart and loadPieChart calls read.
                    startDate = GraphView.startOfDay(dd, mm, yy);
                    textViewFrom.setText(date);
                    // Year, month and day joined with hyphens, with month and day passed through
                    // checkDigit. It is sent to the date-based loaders as their month and year
                    // arguments.
                    String fromDate = yy + "-" + checkDigit(mm) + "-" + checkDigit(dd);
                    int dtD = datePickerTo.getDayOfMonth();
                    int dtM = datePickerTo.getMonth() + 1;
                    int dtY = datePickerTo.getYear();
                    int tDay = datePickerTo.getDayOfMonth();
                    int tMonth = datePickerTo.getMonth() + 1;

                    dateChoosen[0] = tDay + "-"
                            + NewReceivedMoney_Chartview.getMonthAbbreviation(datePickerTo.getMonth() + 1) + "-"
                            + datePickerTo.getYear();
                    int tYear = datePickerTo.getYear();


                    endDate = GraphView.endOfDay(dtD, dtM, dtY);
                    textViewTo.setText(dateChoosen[0]);
                    String toDate = tYear + "-" + checkDigit(tMonth) + "-" + checkDigit(tDay);
                    // Decides the path: one day or more loads the range, zero days means a single
                    // day, and a negative count means the end is before the start.
                    long days = AppUtils2.daysBetween(startDate, endDate);
                    if (days >= 1) {
                        if (chartType.equals("bargraph")) {
                            // bargraph and linegraph both use loadPieChartByDate, which picks the
                            // view from chartType. piegraph ignores the picked strings and reloads
                            // the type totals from the updated fields.
                            loadPieChartByDate("_id", sortOrder, filterPosition, amountPosition, genderPosition,
                                    agePosition, periodPosition, selectedPhone, startDate, endDate, fromDate, toDate);
                            periodSpinner.setEnabled(true);
                        } else if (chartType.equals("piegraph")) {
                            periodSpinner.setEnabled(true);
                            loadPieChart("_id", sortOrder, filterPosition, amountPosition,
                                    genderPosition, agePosition, periodPosition, selectedPhone);

                        } else if (chartType.equals("linegraph")) {
                            loadPieChartByDate("_id", sortOrder, filterPosition, amountPosition,
                                    genderPosition, agePosition, periodPosition, selectedPhone, startDate, endDate,
                                    fromDate, toDate);
                            periodSpinner.setEnabled(true);
                        }

                    } else if (days == 0) {
                        // A same-day range is rebuilt to run from 00:00 to 23:59 of the picked
                        // days before loading, replacing the bounds set above.
                        startDate = GraphView.buildDateTime(dd + "", mm, yy, "00", "00");
                        endDate = GraphView.buildDateTime(tDay + "", tMonth, tYear, "23", "59");
                        if (chartType.equals("bargraph")) {
                            loadPieChartByDate("_id", sortOrder, filterPosition, amountPosition,
                                    genderPosition, agePosition, periodPosition, selectedPhone, startDate, endDate,
                                    fromDate, toDate);
                            periodSpinner.setEnabled(true);
                        } else if (chartType.equals("piegraph")) {
                            loadPieChart("_id", sortOrder, filterPosition,
                                    amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                            periodSpinner.setEnabled(true);
                        } else if (chartType.equals("linegraph")) {
                            loadPieChartByDate("_id", sortOrder, filterPosition, amountPosition,
                                    genderPosition, agePosition, periodPosition, selectedPhone, startDate, endDate,
                                    fromDate, toDate);
                            periodSpinner.setEnabled(true);
                        }
                    } else {
                        // Rejects the range and resets the period spinner to its first item.
                        // startDate and endDate keep the picked values.
                        showToast(NewReceivedMoney_Chartview.this,
                                NewReceivedMoney_Chartview.this.getString(R.string.wrong_date_selection));
                        setPeriodAdapter();
                    }
                    // Dismissed on every OK outcome, the rejected range included, unless an
                    // exception is thrown first.
                    dialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Set previews the choice. It updates the labels and the fields, but draws nothing and
        // keeps the dialog open.
        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int mm = datePickerFrom.getMonth() + 1;
                    int dd = datePickerFrom.getDayOfMonth();
                    int yy = datePickerFrom.getYear();
                    int dtM = datePickerTo.getMonth() + 1;
                    int dtY = datePickerTo.getYear();
                    String str_from = getMonthAbbreviation(mm);
                    String str_to = getMonthAbbreviation(dtM);

                    String date = dd + "-" + str_from + "-" + yy;
                    startDate = GraphView.startOfDay(dd, mm, yy);
                    textViewFrom.setText(date);

                    int dtD = datePickerTo.getDayOfMonth();

                    dateChoosen[0] = dtD + "-" + str_to + "-" + datePickerTo.getYear();
                    endDate = GraphView.endOfDay(dtD, dtM, dtY);
                    textViewTo.setText(dateChoosen[0]);


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // The cancel listener does nothing. Backing out leaves the period spinner on position 2
        // and the fields unchanged, unless Set was pressed.
        dialog.show();
    }


    /**
     * Opens a dialog whose date picker is cut down to month and year. OK turns the chosen month
     * into its first and last day, stores the month and year strings for later loads, and draws
     * the chart for that month. The dialog stays open if an exception is thrown before dismiss.
     */
    public void showMonthDialog() {
        final Dialog alertDialog = new Dialog(NewReceivedMoney_Chartview.this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.popup_month_topup);
        final DatePicker datePicker = alertDialog.findViewById(R.id.thePicker);
        // Future dates cannot be picked.
        datePicker.setMaxDate(System.currentTimeMillis());

        CustomButton btnOk = alertDialog.findViewById(R.id.btn_ok);

        datePicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return true;
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    int selected_month = datePicker.getMonth() + 1;
                    int selected_date = datePicker.getDayOfMonth();
                    int select_year = datePicker.getYear();
                    Log.i("select_month", String.valueOf(selected_month));
                    Log.i("select_year", String.valueOf(select_year));

                    // Month as produced by checkDigit. It becomes selectedMonth and also the month
                    // argument of loadChartByDate.
                    String toMonth = checkDigit(selected_month);
                    try {
                        // The startDate and endDate fields are reset to the default range here and
                        // then set to the chosen month below. Only tDate is used for the bar and
                        // line charts drawn now, while later loads read these fields.
                        startDate = getLatestReceivedDate();

                        endDate = dateFormat.parse(GraphView.defaultEndDate());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    selectedMonth = toMonth;
                    selectedYear = String.valueOf(select_year);
                    // The day is set to 1 before the month so that a current day such as 31 cannot
                    // roll the calendar into the next month. getActualMaximum then gives the
                    // month's length, e.g. 30 for picker month 3, which is April.
                    Calendar mycal = Calendar.getInstance(Locale.ENGLISH);
                    mycal.set(Calendar.DAY_OF_MONTH,1);
                    mycal.set(Calendar.YEAR,select_year);
                    mycal.set(Calendar.MONTH,datePicker.getMonth());
                    int maxDays = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);
                    // The stored range covers the whole chosen month, from its first day to its
                    // last.
                    startDate = GraphView.startOfDay(1, selected_month, select_year);
                    endDate = GraphView.endOfDay(maxDays, selected_month, select_year);
                    // The last day, the month string and the year joined with hyphens, then parsed
                    // by parseDate into tDate.
                    String selectedDate = maxDays + "-" + toMonth + "-" + select_year;

                    Log.i("select_date", selectedDate);
                    Date tDate = parseDate(selectedDate);
                    if (chartType.equals("bargraph")) {
                        // Passes tDate as both start and end. loadChartByDate then lists a single
                        // month and runs its days up to tDate's day of the month.
                        loadChartByDate("_id", sortOrder, filterPosition, amountPosition,
                                genderPosition, agePosition, periodPosition, selectedPhone, tDate, tDate, String.valueOf(toMonth),
                                String.valueOf(select_year));
                        periodSpinner.setEnabled(true);
                    } else if (chartType.equals("piegraph")) {
                        // The pie view is loaded from the stored fields. With periodPosition 3,
                        // the query uses selectedMonth and selectedYear.
                        loadPieChart("_id", sortOrder, filterPosition, amountPosition, genderPosition,
                                agePosition, periodPosition, selectedPhone);
                        periodSpinner.setEnabled(true);
                    } else if (chartType.equals("linegraph")) {
                        loadChartByDate("_id", sortOrder, filterPosition, amountPosition,
                                genderPosition, agePosition, periodPosition, selectedPhone, tDate, tDate, String.valueOf(toMonth),
                                String.valueOf(select_year));
                        periodSpinner.setEnabled(true);
                    }

                    alertDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Hide the day picker and show the month and year pickers
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // System id lookups return 0 when the id is not found, and findViewById may return
            // null. Each view is changed only when both are present.
            int _day = Resources.getSystem().getIdentifier("day", "id", "android");
            if (_day != 0) {
                View mDayPicker = datePicker.findViewById(_day);
                if (mDayPicker != null) {
                    mDayPicker.setVisibility(View.GONE);
                }
            }
            int _month = Resources.getSystem().getIdentifier("month", "id", "android");
            if (_month != 0) {
                View mMonthPicker = datePicker.findViewById(_month);
                if (mMonthPicker != null) {
                    mMonthPicker.setVisibility(View.VISIBLE);
                }
            }
            int _year = Resources.getSystem().getIdentifier("year", "id", "android");
            if (_year != 0) {
                View mYearPicker = datePicker.findViewById(_year);
                if (mYearPicker != null) {
                    mYearPicker.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Older pickers keep their day, month and year views in private fields under one of
            // two names. They are found by reflection and toggled the same way.
            Field[] datePickerDialogFields = datePicker.getClass().getDeclaredFields();
            for (Field datePickerDialogField : datePickerDialogFields) {
                if (datePickerDialogField.getName().equals("mDayPicker") || datePickerDialogField.getName().equals("mDaySpinner")) {
                    datePickerDialogField.setAccessible(true);
                    Object dayPicker = null;
                    try {
                        dayPicker = datePickerDialogField.get(datePicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) dayPicker).setVisibility(View.GONE);
                }
                if (datePickerDialogField.getName().equals("mMonthPicker") || datePickerDialogField.getName().equals("mMonthSpinner")) {
                    datePickerDialogField.setAccessible(true);
                    Object monthPicker = null;
                    try {
                        monthPicker = datePickerDialogField.get(datePicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) monthPicker).setVisibility(View.VISIBLE);
                }
                if (datePickerDialogField.getName().equals("mYearPicker") || datePickerDialogField.getName().equals("mYearSpinner")) {
                    datePickerDialogField.setAccessible(true);
                    Object yearPicker = null;
                    try {
                        yearPicker = datePickerDialogField.get(datePicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) yearPicker).setVisibility(View.VISIBLE);
                }
            }
        }

        alertDialog.show();
    }

    /**
     * Replaces the action bar with a custom view holding a back area, a title and a more button,
     * then tints the toolbar, the view and the status bar.
     */
    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.custom_actionbar_received_details_chart, null);
        final LinearLayout leftlay_back_lay = mCustomView.findViewById(R.id.custom_action_bar_lay_back_set);
        final ImageView leftImage = mCustomView.findViewById(R.id.custom_actionbar_application_left_image_set);
        final CustomTextView titletextView = mCustomView.findViewById(R.id.custom_actionbar_application_textview_title_of_application_set);
        moreButton = (CustomTextView) mCustomView.findViewById(R.id.more);
        final RelativeLayout bgRL = (RelativeLayout) mCustomView.findViewById(R.id.custom_action_bar_application_set);
        bgRL.setBackgroundColor(getResources().getColor(R.color.topblu));
        // The back area closes this screen directly, while the left image goes through
        // onBackPressed.
        leftlay_back_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewReceivedMoney_Chartview.this.finish();
            }
        });
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titletextView.setText(getResources().getText(R.string.received_history_statistics));
        // A TextView must be selected for a marquee to scroll, if the layout enables one.
        titletextView.setSelected(true);
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(mCustomView);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showMorePopup();
            }
        });
        // The custom view has a parent only after setCustomView has attached it, so this must come
        // after that call. Zero insets let the view fill the toolbar's full width.
        Toolbar parent = (Toolbar) mCustomView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
        parent.setBackgroundColor(getResources().getColor(R.color.topblu));
        bgRL.setBackgroundColor(getResources().getColor(R.color.topblu));
        window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar colour can only be set from Lollipop on.
            window.setStatusBarColor(getResources().getColor(R.color.headerblu));
        }
    }

    /**
     * Shows a drop-down under the more button with three chart type choices. Each choice sets
     * chartType, reloads with the current filters and period, closes the popup, and then resets
     * the period spinner to its first item.
     */
    public void showMorePopup() {
        try {
            LayoutInflater layoutInflater
                    = (LayoutInflater) getBaseContext()
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupMoreView = layoutInflater.inflate(R.layout.popupmore_for_chart, null);
            final PopupWindow popupMore = new PopupWindow(popupMoreView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            CustomTextView bargraph = (CustomTextView) popupMoreView.findViewById(R.id.bargraph);
            CustomTextView pieGraph = (CustomTextView) popupMoreView.findViewById(R.id.piegraph);
            CustomTextView linegraph = (CustomTextView) popupMoreView.findViewById(R.id.linegraph);
            bargraph.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chartType = "bargraph";
                    // The load runs before setPeriodAdapter, so it still uses the period that was
                    // selected.
                    loadBarChart("_id", sortOrder, filterPosition, amountPosition,
                            genderPosition, agePosition, periodPosition, selectedPhone);
                    popupMore.dismiss();
                    setPeriodAdapter();
                    periodSpinner.setEnabled(true);
                }
            });
            pieGraph.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    chartType = "piegraph";
                    loadPieChart("_id", sortOrder, filterPosition, amountPosition,
                            genderPosition, agePosition, periodPosition, selectedPhone);
                    popupMore.dismiss();
                    setPeriodAdapter();
                    periodSpinner.setEnabled(true);
                }
            });
            linegraph.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chartType = "linegraph";
                    loadBarChart("_id", sortOrder, filterPosition,
                            amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    popupMore.dismiss();
                    setPeriodAdapter();
                    periodSpinner.setEnabled(true);
                }
            });
            // Focusable and outside-touchable, with a background drawable set, so touches outside
            // the popup dismiss it.
            popupMore.setOutsideTouchable(true);
            popupMore.setFocusable(true);
            popupMore.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupMore.update();
            // The offsets place the popup 50 pixels right of and 30 pixels above the more button's
            // bottom-left corner.
            popupMore.showAsDropDown(moreButton, 50, -30);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Turns the DAO's latest received-money time in milliseconds into a Date truncated to whole
     * seconds by formatting and reparsing it. A time ending in .750 seconds comes back ending in
     * .000. If parsing fails, the current time is returned instead.
     */
    private Date getLatestReceivedDate() {
        Date date = new Date();
        long transactionDate = transactionDao.getLastReceivedMoneyTime();
        Date date2 = new Date(transactionDate);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
        try {
            date = dateFormat.parse(dateFormat.format(date2));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Queries daily received-money totals and draws them as a bar or line chart, depending on
     * chartType. The query bounds are month and year strings for periodPosition 3 and yyyy-MM-dd
     * dates otherwise, or null while the fields are unset. Results are looked up by keys built as
     * unpadded day, short month and year, such as 5-Mar- plus the year. One label and one value
     * are produced for every day from the first of the range's first month to endDate. An empty
     * result clears the current chart without drawing.
     */
    private void loadBarChart(String chartColumn, String chartOrder, int filterPosition,
                              int amountPosition, int genderPosition, int agePosition,
                              int periodPosition, String phoneNumber) {
        try {
            // Translates the two fixed spinner labels into the literal values the query expects.
            // Operator numbers pass through unchanged.
            if (phoneNumber.equalsIgnoreCase(getResources().getString(R.string.phn_num))) {

                phoneNumber = "Mobile Number";
            } else if (phoneNumber.equalsIgnoreCase(getResources().getString(R.string.others_all))) {

                phoneNumber = "All";
            }
            // labels and values are shared fields, so they are emptied before refilling.
            barChart.clear();
            labels.clear();
            values.clear();
            String firstDate = null;
            String lastDate = null;
            if (periodPosition == 3) {
                if (selectedMonth != null && selectedYear != null) {
                    String fdate = selectedMonth;
                    String sdate = selectedYear;
                    firstDate = fdate;
                    lastDate = sdate;
                }

            } else {

                if (startDate != null && endDate != null) {
                    String fdate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(startDate);
                    String sdate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(endDate);
                    firstDate = fdate;
                    lastDate = sdate;
                }
            }

            HashMap<String, TransationModel> chartResult = DbHelper.getInstance().queryReceivedMoneyTotals(chartColumn, chartOrder, filterPosition,
                    amountPosition, genderPosition, agePosition, periodPosition, phoneNumber, firstDate, lastDate);
            // Months to draw, wraps past December included, e.g. [11, 12, 1, 2].
            ArrayList<Integer> range = getMonthRangeAcrossYears(startDate, endDate);
            if ((chartResult.size() > 0)) {

                // Becomes true at December. Each later month is then taken as the year after
                // startDate's year.
                boolean flag = false;

                for (int h = 0; h < range.size(); h++) {
                    Calendar dateCalendar = Calendar.getInstance(Locale.ENGLISH);
                    dateCalendar.setTime(startDate);
                    int year;
                    // With range [11, 12, 1, 2] and startDate in year Y, November and December use
                    // Y, and January and February use Y+1.
                    if(range.get(h)==12){
                        year = dateCalendar.get(Calendar.YEAR);
                        flag=true;
                    }else if(flag){
                        year = dateCalendar.get(Calendar.YEAR) + 1;
                    }else{
                        year = dateCalendar.get(Calendar.YEAR);
                    }
                    // Moves to day 1 of the month so that getActualMaximum gives its length.
                    dateCalendar.set(year, range.get(h) - 1, 1);
                    int day = dateCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    // The last month stops at endDate's day instead of the month's end. An end on
                    // the 10th yields labels 1 to 10 for that month.
                    if (range.size() - 1 == h) {
                        dateCalendar.setTime(endDate);
                        day = dateCalendar.get(Calendar.DAY_OF_MONTH);
                    }
                    String month = getMonthAbbreviation(range.get(h));
                    for (int i = 1; i <= day; i++) {
                        // Lookups hit only when the result keys use the same form: the day without
                        // padding, the three-letter English month and the year.
                        String key = i + "-" + month + "-" + (year);
                        if (chartResult.containsKey(key)) {
                            values.add(chartResult.get(key).getTotalAmount() + "");
                        } else {
                            // Days with no stored total are plotted as zero, so every day in the
                            // range has a point.
                            values.add("0");
                        }
                        labels.add(i + "-" + month + "-" + (year + ""));
                    }
                    if (flag) {
                        year = dateCalendar.get(Calendar.YEAR) + 1;
                    }
                }

                if (chartType.equals("bargraph")) {
                    barChart.setVisibility(View.VISIBLE);
                    lineChart.setVisibility(View.GONE);
                    pieChart.setVisibility(View.GONE);
                    // Count, values and labels are passed together. They stay aligned because each
                    // day adds one of each.
                    SummaryBarChartBuilder.populate(NewReceivedMoney_Chartview.this, barChart,
                            labels.size(), values, labels);

                } else if (chartType.equals("linegraph")) {

                    barChart.setVisibility(View.GONE);
                    lineChart.setVisibility(View.VISIBLE);
                    pieChart.setVisibility(View.GONE);
                    LineChartBuilder.populate(NewReceivedMoney_Chartview.this, lineChart,
                            labels.size(), values, labels);

                }

            } else {
                // Nothing matched, so the chart for the current type is cleared. A piegraph type
                // leaves the charts as they were.
                if (chartType.equals("linegraph")) {

                    lineChart.clear();
                } else if (chartType.equals("bargraph")) {

                    barChart.clear();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Month version of loadBarChart, used by the month dialog. The query gets the month and year
     * strings, and the day labels come from getMonthRange, which does not wrap years. It also
     * totals the amounts of the matched days and the transaction counts of every result row. These
     * totals feed the pie view when chartType is piegraph.
     */
    private void loadChartByDate(String chartColumn, String chartOrder, int filterPosition,
                                 int amountPosition, int genderPosition, int agePosition,
                                 int periodPosition, String phoneNumber, Date startDate, Date endDate,
                                 String fromMonth, String fromYear) {
        try {

            if (phoneNumber.equalsIgnoreCase(getResources().getString(R.string.phn_num))) {

                phoneNumber = "Mobile Number";
            } else if (phoneNumber.equalsIgnoreCase(getResources().getString(R.string.others_all))) {

                phoneNumber = "All";
            }
            barChart.clear();
            labels.clear();
            values.clear();
            HashMap<String, TransationModel> chartResult = DbHelper.getInstance().receivedMoneyTotalsByDate(chartColumn, chartOrder, filterPosition, amountPosition, genderPosition, agePosition,
                    periodPosition, phoneNumber, fromMonth, fromYear);
            ArrayList<Integer> range = getMonthRange(startDate, endDate);
            double totalAmount = 0.0;
            int transCount = 0;
            if ((chartResult.size() > 0)) {

                for (int h = 0; h < range.size(); h++) {

                    Calendar dateCalendar = Calendar.getInstance(Locale.ENGLISH);
                    dateCalendar.setTime(startDate);
                    int year = dateCalendar.get(Calendar.YEAR);

                    // The month length and the year come from startDate, not from range.get(h).
                    // For the last month, the length is replaced by endDate's day below.
                    int day = dateCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

                    // From the month dialog, start and end are both the month's last day, so the
                    // single month is also the last one. The days then run from 1 to that last
                    // day, e.g. 30 for April.
                    if (range.size() - 1 == h) {
                        dateCalendar.setTime(endDate);
                        day = dateCalendar.get(Calendar.DAY_OF_MONTH);
                    }

                    String month = getMonthAbbreviation(range.get(h));

                    for (int i = 1; i <= day; i++) {
                        String key = i + "-" + month + "-" + (year);
                        if (chartResult.containsKey(key)) {
                            Log.i("TOPUP Enter IF", "");
                            values.add(chartResult.get(key).getTotalAmount() + "");
                            totalAmount += chartResult.get(key).getTotalAmount();
                        } else {
                            Log.i("TOPUP Enter ELSE", "amount = 0");
                            values.add("0");
                        }
                        labels.add(i + "-" + month + "-" + (year + ""));
                    }
                }
                // Transaction counts are summed over every returned row, not only over days inside
                // the drawn range.
                for (TransationModel model : chartResult.values()) {
                    if (model != null) {
                        String count = model.getTransCount();
                        if (count != null && !count.isEmpty()) {
                            transCount += Integer.parseInt(count);
                        }
                    }
                }
                if (chartType.equals("bargraph")) {
                    barChart.setVisibility(View.VISIBLE);
                    lineChart.setVisibility(View.GONE);
                    pieChart.setVisibility(View.GONE);
                    SummaryBarChartBuilder.populate(NewReceivedMoney_Chartview.this, barChart,
                            labels.size(), values, labels);

                } else if (chartType.equals("linegraph")) {

                    barChart.setVisibility(View.GONE);
                    lineChart.setVisibility(View.VISIBLE);
                    pieChart.setVisibility(View.GONE);
                    LineChartBuilder.populate(NewReceivedMoney_Chartview.this, lineChart,
                            labels.size(), values, labels);

                } else if (chartType.equals("piegraph")) {
                    barChart.setVisibility(View.GONE);
                    lineChart.setVisibility(View.GONE);
                    pieChart.setVisibility(View.VISIBLE);
                    // Only the first slice gets the summed amount. The other three are "0", so
                    // setupPieChart leaves them out.
                    setupPieChart(String.valueOf(totalAmount), "0", "0", "0", String.valueOf(transCount));
                }

            } else {
                if (chartType.equals("linegraph")) {
                    lineChart.clear();
                } else if (chartType.equals("bargraph")) {

                    barChart.clear();
                } else if (chartType.equals("piegraph")) {

                    // For the pie view, an empty result shows the no-data text instead.
                    pieChart.clear();
                    pieChart.setDescription("");

                    pieChart.setNoDataText("No chart data available");
                    pieChart.invalidate();

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Range version used by the date-range dialog. It passes the dialog's from and to strings to
     * the same date query as loadChartByDate. It builds the day list with getMonthRangeAcrossYears
     * and the year logic of loadBarChart, so a range through December gets the right years in its
     * labels. It also totals the matched amounts and the transaction counts for the pie view.
     */
    private void loadPieChartByDate(String chartColumn, String chartOrder, int filterPosition,
                                    int amountPosition, int genderPosition, int agePosition,
                                    int periodPosition, String phoneNumber, Date startDate, Date endDate,
                                    String fromMonth, String fromYear) {
        try {

            if (phoneNumber.equalsIgnoreCase(getResources().getString(R.string.phn_num))) {

                phoneNumber = "Mobile Number";
            } else if (phoneNumber.equalsIgnoreCase(getResources().getString(R.string.others_all))) {

                phoneNumber = "All";
            }
            barChart.clear();
            labels.clear();
            values.clear();
            HashMap<String, TransationModel> chartResult = DbHelper.getInstance().receivedMoneyTotalsByDate(chartColumn, chartOrder, filterPosition,
                    amountPosition, genderPosition, agePosition, periodPosition, phoneNumber, fromMonth, fromYear);
            // Spans years, unlike loadChartByDate, so 11 to 2 gives [11, 12, 1, 2].
            ArrayList<Integer> range = getMonthRangeAcrossYears(startDate, endDate);
            double totalAmount = 0.0;
            int transCount = 0;
            if ((chartResult.size() > 0)) {

                boolean flag = false;

                for (int h = 0; h < range.size(); h++) {

                    Calendar dateCalendar = Calendar.getInstance(Locale.ENGLISH);
                    dateCalendar.setTime(startDate);
                    int year;
                    if(range.get(h)==12){
                        year = dateCalendar.get(Calendar.YEAR);
                        flag=true;
                    }else if(flag){
                        year = dateCalendar.get(Calendar.YEAR) + 1;
                    }else{
                        year = dateCalendar.get(Calendar.YEAR);
                    }
                    dateCalendar.set(year, range.get(h) - 1, 1);
                    int day = dateCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    if (range.size() - 1 == h) {
                        dateCalendar.setTime(endDate);
                        day = dateCalendar.get(Calendar.DAY_OF_MONTH);
                    }
                    String month = getMonthAbbreviation(range.get(h));

                    for (int i = 1; i <= day; i++) {
                        String key = i + "-" + month + "-" + (year);
                        if (chartResult.containsKey(key)) {
                            values.add(chartResult.get(key).getTotalAmount() + "");
                            // Only days inside the drawn range add to the pie total.
                            totalAmount += chartResult.get(key).getTotalAmount();
                        } else {
                            values.add("0");
                        }
                        labels.add(i + "-" + month + "-" + (year + ""));
                    }
                    if (flag) {
                        year = dateCalendar.get(Calendar.YEAR) + 1;
                    }
                }
                for (TransationModel model : chartResult.values()) {
                    if (model != null) {
                        String count = model.getTransCount();
                        if (count != null && !count.isEmpty()) {
                            transCount += Integer.parseInt(count);
                        }
                    }
                }

                if (chartType.equals("bargraph")) {
                    barChart.setVisibility(View.VISIBLE);
                    lineChart.setVisibility(View.GONE);
                    pieChart.setVisibility(View.GONE);
                    SummaryBarChartBuilder.populate(NewReceivedMoney_Chartview.this, barChart,
                            labels.size(), values, labels);

                } else if (chartType.equals("linegraph")) {

                    barChart.setVisibility(View.GONE);
                    lineChart.setVisibility(View.VISIBLE);
                    pieChart.setVisibility(View.GONE);
                    LineChartBuilder.populate(NewReceivedMoney_Chartview.this, lineChart,
                            labels.size(), values, labels);
                } else {

                    // Any other chartType, piegraph included, shows one slice holding the summed
                    // amount.
                    barChart.setVisibility(View.GONE);
                    lineChart.setVisibility(View.GONE);
                    pieChart.setVisibility(View.VISIBLE);
                    setupPieChart(String.valueOf(totalAmount), "0", "0", "0", String.valueOf(transCount));
                }

            } else {
                if (chartType.equals("linegraph")) {
                    lineChart.clear();
                } else if (chartType.equals("bargraph")) {
                    barChart.clear();
                } else if (chartType.equals("piegraph")) {
                    pieChart.clear();
                    pieChart.setDescription("");

                    pieChart.setNoDataText("No chart data available");
                    pieChart.invalidate();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the pie view and fills it with totals per transaction type. The view is first cleared
     * and given the no-data text, which stays when the query returns nothing. Otherwise it reads
     * five fixed types from the result map and gives each missing type "0". It then passes four
     * amounts to setupPieChart, with PAYWITHOUT ID and PAYTOID combined.
     */
    private void loadPieChart(String chartColumn, String chartOrder, int filterPosition,
                              int amountPosition, int genderPosition, int agePosition,
                              int periodPosition, String phoneNumber) {

        try {
            if (phoneNumber.equalsIgnoreCase(getResources().getString(R.string.phn_num))) {

                phoneNumber = "Mobile Number";
            } else if (phoneNumber.equalsIgnoreCase(getResources().getString(R.string.others_all))) {

                phoneNumber = "All";
            }
            // Switches to the pie view before querying, so the bar and line charts are hidden even
            // when no data comes back.
            barChart.setVisibility(View.GONE);
            lineChart.setVisibility(View.GONE);
            pieChart.setVisibility(View.VISIBLE);
            pieChart.clear();
            pieChart.setDescription("");

            pieChart.setNoDataText("No chart data available");
            pieChart.invalidate();
            labels.clear();
            values.clear();
            String firstDate = null;
            String lastDate = null;
            // Same bound rule as loadBarChart: month and year strings for periodPosition 3,
            // yyyy-MM-dd dates otherwise.
            if (periodPosition == 3) {
                if (selectedMonth != null && selectedYear != null) {
                    String fdate = selectedMonth;
                    String sdate = selectedYear;
                    firstDate = fdate;
                    lastDate = sdate;
                }

            } else {

                if (startDate != null && endDate != null) {
                    String fdate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(startDate);
                    String sdate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(endDate);
                    firstDate = fdate;
                    lastDate = sdate;
                }
            }
            // This query's results are looked up by transaction type name rather than by day.
            HashMap<String, TransationModel> chartResult = DbHelper.getInstance().queryTransactionTotals(chartColumn, chartOrder, filterPosition,
                    amountPosition, genderPosition, agePosition, periodPosition, phoneNumber, firstDate, lastDate);
            // Order matters: PAYWITHOUT ID comes before PAYTOID, so the first sets totalAmount and
            // the second adds to it.
            ArrayList<String> trasnationTypes = new ArrayList<>();
            trasnationTypes.add("PAYTO");
            trasnationTypes.add("PAYWITHOUT ID");
            trasnationTypes.add("PAYTOID");
            trasnationTypes.add("TOLL");
            trasnationTypes.add("TICKET");
            Double totalAmount = 0.0;
            int transCount = 0;
            if ((chartResult.size() > 0)) {
                String paytoAmount = "";
                String tollAmount = "";
                String PayWithoutAmount = "";
                String ticketAmount = "";
                for (int i = 0; i < trasnationTypes.size(); i++) {
                    if (chartResult.containsKey(trasnationTypes.get(i))) {

                        if (chartResult.get(trasnationTypes.get(i)).getTrnastionType()
                                .equals("PAYTO")) {
                            paytoAmount = chartResult.get(trasnationTypes.get(i)).getTotalAmount().toString();

                        }
                        // PAYWITHOUT ID and PAYTOID are summed into one slice
                        if (chartResult.get(trasnationTypes.get(i)).getTrnastionType()
                                .equals("PAYWITHOUT ID") ||
                                chartResult.get(trasnationTypes.get(i)).getTrnastionType()
                                        .equals("PAYTOID")) {
                            // For example, 500.0 and 250.0 give totalAmount 750.0 and the slice
                            // string 750.0. If PAYWITHOUT ID is missing, PAYTOID is added to the
                            // starting 0.0.
                            if (chartResult.get(trasnationTypes.get(i)).getTrnastionType()
                                    .equals("PAYWITHOUT ID")) {
                                totalAmount = chartResult.get(trasnationTypes.get(i)).getTotalAmount();

                            }
                            if (chartResult.get(trasnationTypes.get(i)).getTrnastionType()
                                    .equals("PAYTOID")) {
                                totalAmount += chartResult.get(trasnationTypes.get(i)).getTotalAmount();

                            }
                            PayWithoutAmount = String.valueOf(totalAmount);
                        }
                        if (chartResult.get(trasnationTypes.get(i)).getTrnastionType()
                                .equals("TOLL")) {
                            tollAmount = chartResult.get(trasnationTypes.get(i)).getTotalAmount().toString();


                        }
                        if (chartResult.get(trasnationTypes.get(i)).getTrnastionType()
                                .equals("TICKET")) {
                            ticketAmount = chartResult.get(trasnationTypes.get(i)).getTotalAmount().toString();


                        }

                    } else {
                        // Missing types become "0", so setupPieChart leaves them out. PAYTOID gets
                        // no value here when missing, so the combined slice keeps what PAYWITHOUT
                        // ID set.
                        String type = trasnationTypes.get(i);
                        if (type.equals("PAYTO")) {

                            paytoAmount = "0";
                        }
                        if (type.equals("PAYWITHOUT ID")) {
                            PayWithoutAmount = "0";

                            if (type.equals("PAYTOID")) {

                                PayWithoutAmount = "0";
                            }

                        }
                        if (type.equals("TOLL")) {

                            tollAmount = "0";
                        }
                        if (type.equals("TICKET")) {

                            ticketAmount = "0";
                        }
                    }
                }

                // Counts of all returned rows, including types outside the list, add up to the
                // legend count.
                for (TransationModel model : chartResult.values()) {
                    if (model != null) {
                        String count = model.getTransCount();
                        if (count != null && !count.isEmpty()) {
                            transCount += Integer.parseInt(count);
                        }
                    }
                }

                // Argument order is PAYTO, then the combined pay-without-ID amount, TOLL and
                // TICKET, matching setupPieChart's parameters.
                setupPieChart(paytoAmount, PayWithoutAmount, tollAmount, ticketAmount,
                        String.valueOf(transCount));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds the pie from four amount strings and a transaction count. A slice and its legend
     * label are added only for amounts whose trimmed text is not exactly 0. The description shows
     * the sum of all four. Every amount must parse as a number. A parse failure is logged before
     * the chart is touched, so this method leaves the chart as it was.
     */
    private void setupPieChart(String payto, String payWithOutID, String toll, String ticket, String transaCount) {

        try {
            //plot a pie chart
            Double totalAmount = Double.parseDouble(payto.trim()) + Double.parseDouble(payWithOutID.trim())
                    + Double.parseDouble(toll.trim()) + Double.parseDouble(ticket.trim());
            //legends titles
            ArrayList<String> xVals = new ArrayList<>();
            // Legend labels follow the same order and the same zero test as the slices below, so
            // label i names slice i.
            String title = "";
            if (!payto.trim().equals("0")) {
                title = getString(R.string.pay_to) + " : " + formatedAmount_For_chatview(payto) + " MMK ";
                xVals.add(title);
            }
            if (!payWithOutID.trim().equals("0")) {
                title = getString(R.string.hideyournumber) + " : " + formatedAmount_For_chatview(payWithOutID) + " MMK ";
                xVals.add(title);
            }
            if (!toll.trim().equals("0")) {
                title = getString(R.string.toll) + " : " + formatedAmount_For_chatview(toll) + " MMK ";
                xVals.add(title);
            }
            if (!ticket.trim().equals("0")) {
                title = getString(R.string.tickets) + " : " + formatedAmount_For_chatview(ticket) + " MMK ";
                xVals.add(title);
            }

            int[] colours = new int[4];

            ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();
            // Each entry carries a fixed tag from 0 to 3 for its type.
            if (!payto.trim().equals("0")) {
                yVals1.add(new PieEntry(Float.valueOf(payto.trim()), 0));
            }

            if (!payWithOutID.trim().equals("0")) {
                yVals1.add(new PieEntry(Float.valueOf(payWithOutID.trim()), 1));
            }
            if (!toll.trim().equals("0")) {
                yVals1.add(new PieEntry(Float.valueOf(toll.trim()), 2));
            }
            if (!ticket.trim().equals("0")) {
                yVals1.add(new PieEntry(Float.valueOf(ticket.trim()), 3));
            }
            // When every amount is 0, a no-record toast is shown, and the empty data set is still
            // set on the chart.
            if (yVals1.size() == 0) {
                showToast(NewReceivedMoney_Chartview.this, getString(R.string.no_record));
            }
            pieChart.setNoDataText("");

            // The title count is the computed transaction count when present and not 0, and
            // otherwise countLabel from the intent.
            String strtitle = getString(R.string.no_of) + "(" + countLabel + ")";
            if (transaCount == null || transaCount.isEmpty() || transaCount.equals("0")) {
            } else {
                strtitle = getString(R.string.no_of) + "(" + transaCount + ")";
            }
            //create pie data set
            PieDataSet dataSet = new PieDataSet(yVals1, strtitle);
            colours[0] = Color.RED;
            colours[1] = Color.GREEN;
            colours[2] = Color.BLUE;
            colours[3] = Color.CYAN;
            int[] red_green = {Color.GREEN, Color.MAGENTA};


            // Colours are taken by slice position, so if PAYTO is absent the next slice present
            // takes red.
            dataSet.setColors(colours);
            dataSet.setSliceSpace(2);
            dataSet.setValueTextColor(Color.WHITE);
            dataSet.setValueTypeface(AppUtils2.getAppTypeface(getApplicationContext()));
            //create pie data object
            PieData data = new PieData(xVals, dataSet);
            data.setValueTextSize(13);
            //set ledgend positioning from the pieChart
            Legend l = pieChart.getLegend();
            l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
            l.setXOffset(7f);
            l.setYOffset(5f);
            // The description total is the sum of all four amounts, e.g. 100, 750.0, 0 and 0 give
            // 850.0 before formatting.
            pieChart.setDescription(getString(R.string.total_amount) + " " + formatedAmount_For_chatview(String.valueOf(totalAmount)) + " MMK");
            pieChart.setDescriptionColor(getResources().getColor(R.color.topblu));
            pieChart.setDescriptionTextSize(12);
            pieChart.setDescriptionTypeface(AppUtils2.getAppTypeface(getApplicationContext()));
            //set the data to the chart
            pieChart.setData(data);
            // Animates the slices in over 1.5 seconds.
            pieChart.animateY(1500);
            //make the chart touchable
            pieChart.setTouchEnabled(true);
            pieChart.setCenterText("PieGraph");
            pieChart.setCenterTextSize(14f);
            pieChart.setCenterTextColor(getResources().getColor(R.color.black));
            pieChart.setDrawSliceText(false);
            pieChart.setDrawMarkerViews(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the DateFormatter on first use and reuses it after that. onDestroy drops it.
     */
    public Date parseDate(String date) {
        if (dateFormatter == null) {
            dateFormatter = new DateFormatter();
        }
        return dateFormatter.parse(date, DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY);
    }

    /**
     * Clears the static periodSpinner only when it still refers to this screen's view. Another
     * instance created since then keeps its own.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dateFormatter = null;
        if (periodSpinner != null && periodSpinner == findViewById(R.id.period_spinner)) {
            periodSpinner = null;
        }
    }

    /**
     * Overrides a base-class result callback. This screen takes no action on it.
     */
    @Override
    public <T> void response(int requestCode, T result) {

    }


}
