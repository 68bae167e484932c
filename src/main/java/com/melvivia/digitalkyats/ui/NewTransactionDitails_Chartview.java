/*
 * Charts stored transaction totals as a bar, line or pie chart and lets the user narrow them with
 * six spinners, two picker dialogs and a chart-type popup. Each spinner handler saves its choice
 * in a field and, except where a period dialog takes over, reloads the chart for the current
 * chartType with every saved filter, so these fields are the state shared by all loaders. The day
 * loaders look query results up by day-Mon-year labels, one per day of the range, and pass
 * parallel label and value lists to the chart builders; the pie loaders gather four per-type
 * amounts for drawPieChart. The range lives in fromDate and toDate, or in selectedMonth and
 * selectedYear when one month is chosen. onCreate must create dbHelper and find the views before
 * it computes the default range and fills the phone spinner.
 */
package com.melvivia.digitalkyats.ui;

import android.app.Dialog;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import garteto.SummaryBarChartBuilder;
import garteto.LineChartBuilder;
import garteto.DbHelper;
import garteto.TransactionDao;
import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.PhoneNumberFormatter;

/**
 * Covers the deprecated calls used below, such as Resources.getColor(int) and
 * Configuration.locale.
 */
@SuppressWarnings("deprecation")
public class NewTransactionDitails_Chartview extends BaseActivity implements AdapterView.OnItemSelectedListener, OnChartGestureListener {

    /**
     * Position of the age spinner, passed to each query as ageType; like the other position fields
     * it stays 0 until the spinner reports a selection.
     */
    int agePosition;

    /**
     * The action bar view found in setupActionBar; showMoreMenu anchors the chart-type popup below
     * it, so setupActionBar must have run before the popup can open.
     */
    CustomTextView more;
    /**
     * Month as two digits and year as four digits, taken from toDate in onCreate and on period 0
     * or 1, and from the picker in showMonthPickerDialog; when periodPosition is 3 the loaders
     * send them in the from and to slots of the query.
     */
    String selectedMonth,selectedYear;
    /**
     * Position of the amount spinner, passed to each query as amountType.
     */
    int amountPosition ;
    int genderPosition;
    /**
     * Chart kind: only "bargraph", "piegraph" or "linegraph" are ever assigned, in showMoreMenu.
     * Handlers and loaders compare it to choose which loader runs and which chart view stays
     * visible; the line chart goes through the bar loaders, which read this field to switch views.
     */
    String chartType="bargraph";
    /**
     * Position of the filter spinner; in pie mode a 0 is stored as 1 by the filter handler and
     * that 1 is then also what the bar loaders receive.
     */
    int filterPosition;
    /**
     * Position of the period spinner: 0 or 1 uses the default range (1 is stored as 0), 2 a range
     * from the date dialog and 3 one month from the month dialog.
     */
    int periodPosition;
    /*
            * Date variables
	 */
    private Date fromDate,toDate;
    /*
     * Chart views
     */
    BarChart barChart;
    /**
     * Only one of the three charts is visible at a time; each loader sets the visibility of all
     * three for the current chartType.
     */
    LineChart lineChart;
    PieChart pieChart;

    /*
     * Spinners for filter
     */
    Spinner amountSpinner,genderSpinner;
    Spinner ageSpinner;
    NDSpinner periodSpinner;
    Spinner filterSpinner;
    // DataBase Instance
    private TransactionDao dbHelper;
    private DateFormatter presenter;
    /**
     * Passed as orderby to the queries; no code in this class changes it.
     */
    String sortOrder="DESC";
    /**
     * Insertion-ordered, duplicate-free source of the phone spinner entries. onCreate adds the two
     * fixed entries first so they head the list, then loadOperators appends each distinct operator
     * label in first-seen order.
     */
    private final Set<String> optionSet = new LinkedHashSet<>();

    /**
     * Values for the day charts, parallel to chartLabels: entry k is the total for label k as a
     * string, "0" for days without a row. Both lists are cleared at the start of each loader and
     * filled together, so they keep the same length.
     */
    private final ArrayList<String> chartValues = new ArrayList<>();

    /**
     * Day labels built as day, three-letter month and year joined by hyphens, without zero padding
     * on the day; the same text is used to look up the query results.
     */
    ArrayList<String> chartLabels= new ArrayList<>();
    /**
     * Parses GraphView.defaultEndDate() into toDate; the English locale lets the month
     * abbreviation parse whatever the device language is.
     */
    SimpleDateFormat dateFormat=new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss",Locale.ENGLISH);
    /**
     * Returns the first three letters of the English name of a 1-based month: 1 gives "Jan", 12
     * gives "Dec". Month 0 indexes -1 and month 13 reaches the empty 13th entry of getMonths(), so
     * both throw. The day labels built with it must match the keys of the totals maps.
     */
    public static String getMonthAbbreviation(int i) {
        return new DateFormatSymbols(Locale.ENGLISH).getMonths()[i - 1].substring(0, 3);
    }

    /**
     * Lists 1-based months from date1's month to date2's month, looking only at month fields and
     * never at years. With months 3 and 5 it returns 3, 4, 5; when the to month is not later, as
     * in 11 to 2 across a year end or in equal months, only the from month is returned. A null
     * date throws inside setTime, the exception is printed and the list comes back empty.
     */
    public static ArrayList<Integer> getMonthNumbers(Date date1, Date date2){
        ArrayList<Integer> months= new ArrayList<>();
        try {
            // One calendar is reused for both dates; Calendar.MONTH is 0-based, hence the +1 so
            // the list holds values from 1 to 12.
            Calendar cal= Calendar.getInstance(Locale.ENGLISH);
            cal.setTime(date1);
            int fromMonth=cal.get(Calendar.MONTH)+1;
            cal.setTime(date2);
            int toMonth=cal.get(Calendar.MONTH)+1;
            // Strictly greater, so equal months fall to the else branch and give a single entry.
            if(toMonth - fromMonth>0){
                while (fromMonth<=toMonth){
                    months.add(fromMonth++);
                }
            }else{
                months.add(fromMonth);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return months;
    }


    /**
     * Builds the 1-based month list for a range that may cross a year end. With from month 11 and
     * to month 2 of the next year, diff is (2 - 11) + 12 = 3 and the loop yields 11, 12, 1, 2.
     * Equal months one year apart give 13 entries, from that month round to the same month. Each
     * year between the dates adds 12 months to the list.
     */
    public static ArrayList<Integer> getMonthNumbersWrapping(Date date1, Date date2){
        ArrayList<Integer> months= new ArrayList<>();
        try {
            Calendar cal= Calendar.getInstance(Locale.ENGLISH);
            cal.setTime(date1);
            int fromMonth=cal.get(Calendar.MONTH)+1;
            int fromYear=cal.get(Calendar.YEAR);
            cal.setTime(date2);
            int toMonth=cal.get(Calendar.MONTH)+1;
            int toYear=cal.get(Calendar.YEAR);
            // Same-year forward range: a plain count from the from month to the to month, e.g. 3
            // to 5 gives 3, 4, 5.
            if(toMonth - fromMonth>0 && fromYear==toYear){
                while (fromMonth<=toMonth){
                    months.add(fromMonth++);
                }
            }else  if(fromMonth==toMonth && fromYear==toYear){//same year same month
                months.add(fromMonth);
            }else{
                // Each year between the dates adds 12, so diff is the forward distance in months
                // and the loop can run past 12, folded back into 1 to 12 by the i > 12 check.
                int diff = (toMonth - fromMonth) + (toYear - fromYear) * 12;
                // When date2 is earlier than date1, diff is negative and the loop never runs, so
                // the list is empty; from month 5 to month 3 of the same year gives diff -2.
                for(int i=fromMonth; i<=fromMonth+diff; i++){
                    if(i > 12){
                        // Folds 13 to 1, 14 to 2, 24 to 12 and 25 to 1, since (13 - 1) % 12 + 1 =
                        // 1 and (24 - 1) % 12 + 1 = 12.
                        months.add((i - 1) % 12 + 1);
                    }else{
                        months.add(i);
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return months;
    }

    private ArrayList<String> phoneOptions = new ArrayList<>();

    Spinner phoneSpinner;

    /**
     * Order matters: the layout is set before any findViewById, and dbHelper must exist before
     * getFirstTransactionDate reads the stored dates. Any failure inside the try is printed, and
     * the screen keeps whatever had been set up by then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_details_chartview);
        try {

            // Created first because getFirstTransactionDate, called below, reads the stored dates
            // through it.
            dbHelper = new TransactionDao(this);
            setupActionBar();
            // initSpinners also registers this activity as listener of all six spinners and gives
            // five of them their adapters; the phone spinner gets its adapter only after
            // loadOperators below.
            initSpinners();
            initCharts();
            /* get first transaction date for application*/
            fromDate=getFirstTransactionDate();
            try {
                // The default end date also supplies the initial selectedMonth and selectedYear,
                // so a month query has values before the month picker is ever used; if parsing
                // fails all three stay null.
                toDate = dateFormat.parse(GraphView.defaultEndDate());
                selectedMonth = (String)DateFormat.format("MM",  toDate);
                selectedYear = (String)DateFormat.format("yyyy",  toDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The two fixed entries go in before loadOperators, so they are the first spinner
            // items and the first of them becomes the initial selectedPhone.
            optionSet.add(getResources().getString(R.string.phn_num));
            optionSet.add(getResources().getString(R.string.others_all));
            // loadOperators fills phoneOptions, which setupPhoneSpinner then wraps in its adapter,
            // so these two calls must stay in this order.
            loadOperators();
            setupPhoneSpinner();


        }catch (Exception e){
            e.printStackTrace();
        }

        // Placed after the try so the gesture listener is registered even when part of the setup
        // threw.
        barChart.setOnChartGestureListener(this);

    }

    /**
     * For each stored transaction, takes its operator, or its destination when the operator is
     * empty or the type is "PAYTOKICKBACK", and turns that number into a label of "(" + part 0 +
     * ")" + part 3 from PhoneNumberFormatter.splitPhoneNumber. The set keeps one copy of each
     * label in first-seen order. The phone spinner handler takes these labels apart at the
     * parentheses, so both places must keep the same format.
     */
    private void loadOperators() {
        try {

            final ArrayList<TransationModel> transations = DbHelper.getInstance().getTransactions();

            for (TransationModel model : transations) {
                String phone_opt = "";
                if (!model.getOperator().isEmpty() && !model.getTrnastionType().equals("PAYTOKICKBACK")) {
                    phone_opt = model.getOperator();
                } else {
                    phone_opt = model.getDestination();
                }
                // A transaction whose chosen value is empty adds no entry.
                if (!phone_opt.isEmpty()) {
                    // Only elements 0 and 3 of the split are used, so it must return at least four
                    // entries.
                    String[] half = PhoneNumberFormatter.getInstance().splitPhoneNumber(phone_opt);
                    String both = "(" + half[0] + ")" + half[3];
                    optionSet.add(both);
                }
            }
            // The list is a copy taken after the loop; if anything in the loop throws,
            // phoneOptions keeps its previous value while the set keeps whatever was added before
            // the failure.
            phoneOptions = new ArrayList<String>(optionSet);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Looks up the three chart views that every loader and handler uses without null checks, and
     * gives the pie chart's centre text the app typeface.
     */
    private void initCharts() {
        barChart=(BarChart) findViewById(R.id.barChartDefault);
        lineChart =(LineChart) findViewById(R.id.lineChartDefault);
        pieChart=(PieChart) findViewById(R.id.pieChartDefault);
        pieChart.setCenterTextTypeface(AppUtils2.getAppTypeface(this));
    }

    /**
     * Finds the six spinners; setSpinnerListeners, called last, needs all of them assigned.
     */
    private void initSpinners(){
        filterSpinner=(Spinner) findViewById(R.id.filter_spinner);
        amountSpinner=(Spinner) findViewById(R.id.amount_spinner);
        genderSpinner=(Spinner) findViewById(R.id.gender_spinner);
        ageSpinner=(Spinner) findViewById(R.id.age_spinner);
        periodSpinner=(NDSpinner) findViewById(R.id.period_spinner);
        phoneSpinner = findViewById(R.id.phone_spinner);
        setSpinnerListeners();

    }

    /**
     * One handler, onItemSelected, serves all six spinners and tells them apart by view id.
     * setupSpinnerAdapters runs only after every listener is set.
     */
    private void setSpinnerListeners() {
        filterSpinner.setOnItemSelectedListener(this);
        amountSpinner.setOnItemSelectedListener(this);
        genderSpinner.setOnItemSelectedListener(this);
        ageSpinner.setOnItemSelectedListener(this);
        periodSpinner.setOnItemSelectedListener(this);
        phoneSpinner.setOnItemSelectedListener(this);
        setupSpinnerAdapters();
    }

    /**
     * The adapter wraps phoneOptions as built by loadOperators. A spinner given a non-empty
     * adapter selects position 0, so selectedPhone starts as the first optionSet entry and the
     * loaders have a phone value before the user picks one.
     */
    private void setupPhoneSpinner() {
        final ArrayAdapter<String> phoneOptionsAdapter = new ArrayAdapter<String>(this, R.layout.trans_peroid_spinner_dropdown_item, phoneOptions);
        phoneSpinner.setAdapter(phoneOptionsAdapter);
        selectedPhone = phoneSpinner.getSelectedItem().toString().trim();
    }

    /**
     * Fills five spinners from string-array resources, each with the same item and dropdown
     * layouts. The positions in these arrays are the ints the loaders pass to DbHelper and the
     * period handler branches on, so reordering an array changes what each stored position means.
     */
    private void setupSpinnerAdapters() {
        try {

            /* initialise the amount spinner*/
            ArrayAdapter<CharSequence> amountAdapter = ArrayAdapter.createFromResource(
                    this, R.array.amount_arrays, R.layout.spinner_item_topup);
            amountAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            amountSpinner.setAdapter(amountAdapter);

        /* initialise the gender spinner*/

            ArrayAdapter<CharSequence> genderAdapter = ArrayAdapter.createFromResource(
                    this, R.array.gender_type_trans_details_arrays, R.layout.spinner_item_topup);
            genderAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            genderSpinner.setAdapter(genderAdapter);

        /* initialise the age spinner*/
            ArrayAdapter<CharSequence> ageAdapter = ArrayAdapter.createFromResource(
                    this, R.array.age_type_arrays, R.layout.spinner_item_topup);
            ageAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            ageSpinner.setAdapter(ageAdapter);



            ArrayAdapter<CharSequence> periodAdapter = ArrayAdapter.createFromResource(
                    this, R.array.period_arrays, R.layout.spinner_item_topup);
            periodAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            periodSpinner.setAdapter(periodAdapter);

            ArrayAdapter<CharSequence> filterAdapter= ArrayAdapter.createFromResource(
                    this, R.array.filter_arrays_for_transaction_details, R.layout.spinner_item_topup);
            filterAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            filterSpinner.setAdapter(filterAdapter);

            ArrayAdapter<CharSequence> periodAdapter1 = ArrayAdapter.createFromResource(
                    this, R.array.period_arrays, R.layout.spinner_item_topup);
            periodAdapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
            periodSpinner.setAdapter(periodAdapter1);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The phone filter handed to every loader: either a fixed spinner entry as text or an
     * international number built by the phone handler. Each loader turns the phn_num entry into
     * "Mobile Number" and the others_all entry into "All" before querying.
     */
    String selectedPhone;
    /**
     * Handles all six spinners by view id. The filter, phone, amount, gender and age cases each
     * save the new choice in a field and reload the chart for the current chartType with every
     * saved filter, so a change to one spinner keeps the others in force. In those cases
     * "linegraph" and any value other than "piegraph" go to loadBarChart, which draws the line
     * chart when chartType asks for it. Failures in any case are printed and the handler returns.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            switch (adapterView.getId()) {
            /* Handle the filter selection */

                case R.id.filter_spinner:
                    // The position is read from the spinner itself; in pie mode it may be replaced
                    // just below.
                    filterPosition = filterSpinner.getSelectedItemPosition();
                    if (chartType.equals("bargraph")) {

                        loadBarChart("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);


                    } else if (chartType.equals("piegraph")) {
                        // In pie mode positions 0 and 1 are both stored as 1, which
                        // loadPieChartFiltered serves through its per-type cursor path; the stored
                        // 1 is also what later bar reloads receive.
                        if (position == 1 || position == 0) {
                            filterPosition = 1;
                        }
                        // Unlike the other cases, the filter case uses loadPieChartFiltered for
                        // the pie chart.
                        loadPieChartFiltered("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    } else if (chartType.equals("linegraph")) {
                        loadBarChart("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    } else {

                        loadBarChart("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    }
                    refreshChart();
                    break;

                case R.id.phone_spinner:

                    // Entries equal to R.string.all, R.string.others_all or R.string.phn_num are
                    // passed through as text. Any other entry must have the "(code)number" form
                    // built in loadOperators, which is split back into its parts here.
                    if (phoneSpinner.getSelectedItem().toString().equals(getString(R.string.all)) || phoneSpinner.getSelectedItem().toString().equals(getString(R.string.others_all)) || phoneSpinner.getSelectedItem().toString().equals(getString(R.string.phn_num))) {
                        selectedPhone = phoneSpinner.getSelectedItem().toString();
                    }
                    else{
                        // For the label "(12)3456" the ")" is at index 3, so numberh is "3456" and
                        // operatorCode is substring(1, 3), "12"; both go to
                        // buildInternationalNumber with the number first. A label with no ")"
                        // makes substring(1, -1) throw, which the outer catch prints, leaving
                        // selectedPhone unchanged.
                        String numberh = phoneSpinner.getSelectedItem().toString().substring(phoneSpinner.getSelectedItem().toString().indexOf(")") + 1);
                        String operatorCode = phoneSpinner.getSelectedItem().toString().substring(1, phoneSpinner.getSelectedItem().toString().indexOf(")"));
                        selectedPhone = PhoneNumberFormatter.getInstance().buildInternationalNumber(numberh, operatorCode);
                    }
                    if (chartType.equals("bargraph")) {
                        // The log lines record which chart path the phone change took.
                        Log.i("TOPUP CHART","Enter bargraph");

                        loadBarChart("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);


                    } else if (chartType.equals("piegraph")) {
                        Log.i("TOPUP CHART","Enter piegraph");
                        loadPieChart("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    } else if (chartType.equals("linegraph")) {
                        Log.i("TOPUP CHART","Enter linegraph");
                        loadBarChart("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    } else {
                        Log.i("TOPUP CHART","Enter else bargraph");
                        loadBarChart("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    }

                    refreshChart();
                    break;

                /* Handle the amount selection*/
                case R.id.amount_spinner:

                    // Same reload as the other filters: store the position, then reload with every
                    // saved value.
                    amountPosition = amountSpinner.getSelectedItemPosition();
                    if (chartType.equals("bargraph")) {

                        loadBarChart("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);


                    } else if (chartType.equals("piegraph")) {
                        loadPieChart("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    } else if (chartType.equals("linegraph")) {
                        loadBarChart("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    } else {

                        loadBarChart("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    }
                    refreshChart();

                    break;
                /* Handle the gender selection */


                case R.id.gender_spinner:

                    // Gender follows the same store-then-reload pattern as amount.
                    genderPosition = genderSpinner.getSelectedItemPosition();

                    if (chartType.equals("bargraph")) {

                        loadBarChart("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);


                    } else if (chartType.equals("piegraph")) {
                        loadPieChart("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    } else if (chartType.equals("linegraph")) {
                        loadBarChart("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    } else {

                        loadBarChart("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    }
                    refreshChart();
                    break;
                /* Handle the age selection */
                case R.id.age_spinner:

                    // Age also follows the same store-then-reload pattern.
                    agePosition = ageSpinner.getSelectedItemPosition();
                    if (chartType.equals("bargraph")) {

                        loadBarChart("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);


                    } else if (chartType.equals("piegraph")) {
                        loadPieChart("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    } else if (chartType.equals("linegraph")) {
                        loadBarChart("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    } else {

                        loadBarChart("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    }

                    refreshChart();
                    break;
                /* Handle period selection */
                case R.id.period_spinner:

                    // Unlike the other cases, positions 2 and 3 only open a dialog here; the
                    // reload happens in that dialog's OK handler. Any other position not listed
                    // below does nothing.
                    periodPosition = periodSpinner.getSelectedItemPosition();
                    if (periodPosition == 2) {

                        // Force English locale
                        Locale locale = getResources().getConfiguration().locale;
                        // Locale.setDefault changes the default for the whole process, not just
                        // the picker, so the saved locale is put back once the dialog is shown.
                        Locale.setDefault(Locale.ENGLISH);

                        // The date range dialog; its OK handler reloads the chart.
                        showDatePickerDialog();
                        Locale.setDefault(locale);
                    } else if (periodPosition == 0 || periodPosition == 1) {
                        // Positions 0 and 1 restore the default range: end from
                        // GraphView.defaultEndDate, month and year from that end, start from the
                        // first transaction, which discards any range picked earlier in a dialog.
                        try {
                            toDate = dateFormat.parse(GraphView.defaultEndDate());
                            selectedMonth = (String)DateFormat.format("MM",  toDate);
                            selectedYear = (String)DateFormat.format("yyyy",  toDate);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        fromDate=getFirstTransactionDate();
                        // Position 1 is stored as 0 so the query receives the same period type for
                        // both; the spinner itself still shows position 1.
                        if(periodPosition == 1){
                            periodPosition = 0;
                        }
                        if (chartType.equals("bargraph")) {

                            loadBarChart("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);

                        } else if (chartType.equals("piegraph")) {
                            loadPieChart("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                        } else if (chartType.equals("linegraph")) {
                            loadBarChart("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                        } else {

                            loadBarChart("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition , selectedPhone);
                        }
                    } else if (periodPosition == 3) {

                        // Force English locale
                        Locale locale = getResources().getConfiguration().locale;
                        Locale.setDefault(Locale.ENGLISH);
                        // The month dialog; its OK handler sets selectedMonth and selectedYear and
                        // reloads.
                        showMonthPickerDialog();
                        Locale.setDefault(locale);
                    }

                    break;

                default:
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Shows a dialog with a from picker and a to picker. "Set" only copies the picks into
     * fromDate, toDate and the two text labels; "OK" reads the pickers again, reloads the chart
     * for the range and closes the dialog. The dialog is opened for period position 2, so fromDate
     * and toDate, not the month fields, are what later reloads read.
     */
    public void showDatePickerDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.popup_date_topup);

        final DatePicker datePicker_from = dialog.findViewById(R.id.datePicker_from);
        final DatePicker datePicker_to = dialog.findViewById(R.id.datePicker_to);

        final TextView textViewFrom = dialog.findViewById(R.id.textViewFrom);
        final TextView textViewTo = dialog.findViewById(R.id.textViewTO);
        final CustomButton buttonset = dialog.findViewById(R.id.btn_set);
        final CustomButton ok = dialog.findViewById(R.id.btn_ok);

        // A one-element array so the anonymous click listeners, which may only capture final
        // locals, can store the to-date label text.
        final String[] Datestr_to = new String[1];


        try {
            Calendar calendar =Calendar.getInstance(Locale.ENGLISH);

            // From API 23, AppUtils2 sets both pickers' limits and the from picker starts at today
            // with a change listener that AppUtils2 builds around the to picker. Older versions
            // only cap the to picker one second before now and the from picker at now.
            if (Build.VERSION.SDK_INT >= 23){

                AppUtils2.setDatePickerLimits(datePicker_from, datePicker_to);
                datePicker_from.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), AppUtils2.createDateChangedListener(datePicker_to));


            }else {
                long nineteen_year_time_stamp = new Date().getTime() - 1000 ;
                datePicker_to.setMaxDate(nineteen_year_time_stamp);
                datePicker_from.setMaxDate(System.currentTimeMillis());
            }

            ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View param1View) {

                    int temp_month = datePicker_from.getMonth() + 1;
                    int temp_day = datePicker_from.getDayOfMonth();
                    int temp_year = datePicker_from.getYear();

                    // Label text is day, three-letter month and year joined by hyphens, e.g. day 5
                    // of month 3 gives "5-Mar-" followed by the year; fromDate is set from
                    // GraphView.startOfDay for the same day.
                    String date_from = "" + temp_day + "-" +getMonthAbbreviation(temp_month) + "-" + temp_year;
                    fromDate = GraphView.startOfDay(temp_day, temp_month, temp_year);
                    textViewFrom.setText(date_from);

                    // The query string for the range: year, then month and day each passed through
                    // checkDigit, joined by hyphens.
                    String fromDate_str = ("" + temp_year) + "-" + checkDigit(temp_month) + "-" + checkDigit(temp_day);

                    int temp_to_day = datePicker_to.getDayOfMonth();
                    int temp_to_month= datePicker_to.getMonth()+1;
                    int temp_to_year = datePicker_to.getYear();
                    Datestr_to[0] = ""+datePicker_to.getDayOfMonth( )+"-"+ getMonthAbbreviation(datePicker_to.getMonth()+1)+"-"+datePicker_to.getYear();
                    // toDate comes from GraphView.endOfDay, so the range reaches to the end of the
                    // last picked day.
                    toDate = GraphView.endOfDay(temp_to_day, temp_to_month, temp_to_year);
                    textViewTo.setText(Datestr_to[0]);
                    String toDate_str =("" + temp_to_year)+"-"+checkDigit(temp_to_month)+"-"+checkDigit(temp_to_day)  ;
                    // The day count chooses the outcome: 1 or more loads the range as picked, 0
                    // rebuilds both ends as 00:00 and 23:59 with GraphView.buildDateTime and then
                    // loads, and a negative count shows a toast without reloading.
                    long days = (AppUtils2.daysBetween(fromDate, toDate));

                    if( days >=1){

                        // In range mode the bar and line charts both use loadChartForDateRange,
                        // which receives the dates and strings built above.
                        if(chartType.equals("bargraph")){
                            loadChartForDateRange("_id",sortOrder,filterPosition, amountPosition, genderPosition, agePosition, periodPosition,selectedPhone, fromDate,toDate, fromDate_str,toDate_str);
                        }else if(chartType.equals("piegraph")){
                            // The pie chart is given no dates; loadPieChartFiltered reads the
                            // fromDate and toDate fields just updated and formats them itself,
                            // since periodPosition is not 3 here.
                            loadPieChartFiltered("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                        }else if(chartType.equals("linegraph")){
                            loadChartForDateRange("_id",sortOrder,filterPosition, amountPosition, genderPosition, agePosition, periodPosition,selectedPhone, fromDate,toDate, fromDate_str,toDate_str);
                        }


                    }else if ( days == 0){
                        // When both pickers name the same day, the two ends share one date, so
                        // loadChartForDateRange starts and stops on that day and draws a single
                        // label.
                        fromDate = GraphView.buildDateTime(""+temp_day, temp_month, temp_year, "00", "00");
                        toDate = GraphView.buildDateTime(""+temp_to_day, temp_to_month, temp_to_year, "23", "59");
                        if(chartType.equals("bargraph")){
                            loadChartForDateRange("_id",sortOrder,filterPosition, amountPosition, genderPosition, agePosition, periodPosition,selectedPhone, fromDate,toDate, fromDate_str,toDate_str);

                        }else if(chartType.equals("piegraph")){
                            loadPieChartFiltered("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                        }else if(chartType.equals("linegraph")){
                            loadChartForDateRange("_id",sortOrder,filterPosition, amountPosition, genderPosition, agePosition, periodPosition,selectedPhone, fromDate,toDate, fromDate_str,toDate_str);

                        }

                    }
                    else{

                        // The chart is not reloaded here, but fromDate and toDate already hold the
                        // reversed picks, so a later spinner change reloads with them.
                        showToast(NewTransactionDitails_Chartview.this, getString(R.string.wrong_date_selection));
                        refreshChart();

                    }
                    // Reached after all three outcomes, so the dialog closes even after the toast.
                    dialog.dismiss();
                }
            });
            // Set previews the picks in the labels; OK reads the pickers again, so what gets
            // loaded is whatever the pickers show when OK is pressed. The fields change here even
            // if the dialog is then closed without OK.
            buttonset.setOnClickListener(new View.OnClickListener() {
                public void onClick(View param1View) {

                    int temp_month = datePicker_from.getMonth() + 1;
                    int temp_day = datePicker_from.getDayOfMonth();
                    int temp_year = datePicker_from.getYear();

                    String date_from = "" + temp_day + "-" +getMonthAbbreviation(temp_month) + "-" + temp_year;
                    fromDate = GraphView.startOfDay(temp_day, temp_month, temp_year);
                    textViewFrom.setText(date_from);

                    int temp_to_month= datePicker_to.getMonth()+1;
                    int temp_to_year = datePicker_to.getYear();
                    Datestr_to[0] = "" + datePicker_to.getDayOfMonth() + "-"+ getMonthAbbreviation(datePicker_to.getMonth() + 1) + "-" + datePicker_to.getYear();
                    toDate = GraphView.endOfDay(datePicker_to.getDayOfMonth(),temp_to_month, temp_to_year);
                    textViewTo.setText(Datestr_to[0]);
                }
            });
            dialog.show();

        }catch (Exception e){
            dialog.dismiss();
        }

    }//end of show date picker dialog method

    /**
     * Shows a picker reduced to month and year. On OK it restores the default fromDate and toDate,
     * stores the picked month and year in selectedMonth and selectedYear and reloads: the bar and
     * line charts get the month's last day as both dates, and the pie chart reads the month fields
     * because periodPosition is 3.
     */
    public void showMonthPickerDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.popup_month_topup);
        final DatePicker thePicker = dialog.findViewById(R.id.thePicker);

        CustomButton ok = dialog.findViewById(R.id.btn_ok);

        // Capped at now, so a month after the current one cannot be picked.
        thePicker.setMaxDate(System.currentTimeMillis());

        // consume touch events on the picker
        thePicker.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent ev){
                return true;
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View param1View) {
                try {
                    int temp_month = thePicker.getMonth() + 1;
                    int temp_day = thePicker.getDayOfMonth();
                    int temp_year = thePicker.getYear();
                    String select_month=String.valueOf(temp_month);
                    String select_year=String.valueOf(temp_year);
                    Log.i("select_month",select_month);
                    Log.i("select_year",select_year);
                    // The month string passed on and stored is the checkDigit form; the values
                    // logged above are the plain numbers.
                    select_month=checkDigit(temp_month);

                    try {
                        // Resets the range fields to the default; the bar and line loaders below
                        // take their dates as parameters instead.
                        fromDate=getFirstTransactionDate();
                        toDate = dateFormat.parse(GraphView.defaultEndDate());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    selectedMonth=select_month;
                    selectedYear=select_year;
                    String select_date=select_month+"-"+select_year;
                    Calendar cal = Calendar.getInstance(Locale.ENGLISH);
                    // The day is set to 1 so that today's day, say 31, cannot push a 30-day month
                    // into the next one when the fields are recomputed; getActualMaximum then
                    // gives the picked month's length, e.g. 29 for February of a leap year.
                    cal.set(Calendar.DAY_OF_MONTH, 1);
                    cal.set(Calendar.YEAR, temp_year);
                    cal.set(Calendar.MONTH, thePicker.getMonth());
                    int actualMaxDate = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                    // Last day, month string and year joined by hyphens, the form parseDate reads
                    // as dd-MM-yyyy.
                    String toDate_select=actualMaxDate+"-"+select_date;
                    Log.i("select_date",toDate_select);
                    Date to_date=parseDate(toDate_select);
                    if(chartType.equals("bargraph")){
                        // Both dates are the month's last day, so getMonthNumbers gives one month
                        // and the day loop runs from 1 to that last day; the month and year
                        // strings take the place of the two query date strings.
                        loadBarChartForDates("_id",sortOrder,filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone, to_date, to_date,String.valueOf(select_month) , String.valueOf(select_year));

                    }else if(chartType.equals("piegraph")){
                        // periodPosition is 3 here, so loadPieChartFiltered sends selectedMonth
                        // and selectedYear, just set above, to its queries.
                        loadPieChartFiltered("_id", sortOrder, filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    }else if(chartType.equals("linegraph")){
                        loadBarChartForDates("_id",sortOrder,filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone, to_date, to_date,String.valueOf(select_month) , String.valueOf(select_year));

                    }
                    dialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // From API 21 the framework ids "day", "month" and "year" are looked up and the matching
        // child views inside the picker hidden or shown; an id of 0 or a missing child leaves that
        // column as it is.
        if (Build.VERSION.SDK_INT >= 21) {

            int dpId = Resources.getSystem().getIdentifier("day", "id", "android");
            if (dpId != 0) {
                View dp = thePicker.findViewById(dpId);

                if (dp != null) {
                    dp.setVisibility(View.GONE);

                }
            }
            int mpId = Resources.getSystem().getIdentifier("month", "id", "android");
            if (mpId != 0) {
                View mp = thePicker.findViewById(mpId);
                if (mp != null) {
                    mp.setVisibility(View.VISIBLE);
                }
            }
            int ypId = Resources.getSystem().getIdentifier("year", "id", "android");
            if (ypId != 0) {
                View yp = thePicker.findViewById(ypId);
                if (yp != null) {
                    yp.setVisibility(View.VISIBLE);
                }
            }

        } else {
            // Before API 21 the picker's own declared fields with the listed names are read by
            // reflection and their views hidden or shown; getDeclaredFields covers only the
            // picker's runtime class, not its superclasses.
            Field[] datePickerDialogFields = thePicker.getClass().getDeclaredFields();
            for (Field datePickerDialogField : datePickerDialogFields) {
                if (datePickerDialogField.getName().equals("mDayPicker") || datePickerDialogField.getName().equals("mDaySpinner")) {
                    datePickerDialogField.setAccessible(true);
                    Object dayPicker = null;
                    try {
                        dayPicker = datePickerDialogField.get(thePicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) dayPicker).setVisibility(View.GONE);
                }

                if (datePickerDialogField.getName().equals("mMonthPicker") || datePickerDialogField.getName().equals("mMonthSpinner")) {
                    datePickerDialogField.setAccessible(true);
                    Object monthPicker = null;
                    try {
                        monthPicker = datePickerDialogField.get(thePicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) monthPicker).setVisibility(View.VISIBLE);
                }
                if (datePickerDialogField.getName().equals("mYearPicker") || datePickerDialogField.getName().equals("mYearSpinner")) {
                    datePickerDialogField.setAccessible(true);
                    Object yearPicker = null;
                    try {
                        yearPicker = datePickerDialogField.get(thePicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) yearPicker).setVisibility(View.VISIBLE);
                }
            }
        }

        // Shown only after the columns have been adjusted.
        dialog.show();
    }

    /**
     * Replaces the action bar with a custom view: the back area finishes the activity, the back
     * icon calls onBackPressed, and the more view opens showMoreMenu. It also sets the title,
     * removes the toolbar's content insets and colours the bar and, from API 21, the status bar.
     */
    public void setupActionBar() {
        try{
            ActionBar actionBar = getSupportActionBar();
            LayoutInflater inflator = LayoutInflater.from(this);
            View v = inflator.inflate(R.layout.custom_actionbar_transaction_details_chart, null);
            LinearLayout lay_back = v.findViewById(R.id.custom_action_bar_lay_back_set);
            ImageView backButton = v
                    .findViewById(R.id.custom_actionbar_application_left_image_set);
            CustomTextView title = v
                    .findViewById(R.id.custom_actionbar_application_textview_title_of_application_set);
             more =  v.findViewById(R.id.more);
            RelativeLayout custom_action_bar_application =  v.findViewById(R.id.custom_action_bar_application_set);
            custom_action_bar_application.setBackgroundColor(getResources().getColor(R.color.topblu));
            lay_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewTransactionDitails_Chartview.this.finish();
                }
            });
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            title.setText(getResources().getText(R.string.transaction_history_statistics));
            title.setSelected(true);//for marque
            // Without an action bar the custom view is never attached.
            if(actionBar!= null) {
                actionBar.setDisplayShowHomeEnabled(false);
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setCustomView(v);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(false);
            }

            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMoreMenu();

                }
            });
            // The custom view's parent is the Toolbar only after setCustomView above has attached
            // it; with no action bar the parent is null and the next call throws into the catch.
            Toolbar actionBarParent = (Toolbar) v.getParent();
            actionBarParent.setContentInsetsAbsolute(0, 0);
            actionBarParent.setBackgroundColor(getResources().getColor(R.color.topblu));
            custom_action_bar_application.setBackgroundColor(getResources().getColor(R.color.topblu));
            Window window = getWindow();
            // Window.setStatusBarColor exists only from API 21.
            if(Build.VERSION.SDK_INT>=21)
                window.setStatusBarColor(getResources().getColor(R.color.headerblu));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows a popup with three chart choices below the more view. Each choice sets chartType
     * first, because the loader reads it to decide which chart to fill and show, then reloads with
     * every saved filter and closes the popup. The line choice also goes through loadBarChart.
     */
    public void showMoreMenu(){
        final PopupWindow popup;
        final CustomTextView bargraph,piegraph,linegraph;

        try {
            LayoutInflater layoutInflater
                    = (LayoutInflater) getBaseContext()
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.popupmore_for_chart, null);
            popup = new PopupWindow(
                    popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            bargraph=popupView.findViewById(R.id.bargraph);
            piegraph=popupView.findViewById(R.id.piegraph);
            linegraph=popupView.findViewById(R.id.linegraph);
            bargraph.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chartType="bargraph";
                    loadBarChart("_id",sortOrder,filterPosition, amountPosition, genderPosition, agePosition, periodPosition, selectedPhone);
                    popup.dismiss();
                    refreshChart();
                }
            });
            piegraph.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chartType="piegraph";
                    loadPieChart("_id",sortOrder,filterPosition, amountPosition, genderPosition, agePosition, periodPosition,selectedPhone);
                    popup.dismiss();
                    refreshChart();
                }
            });
            linegraph.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chartType="linegraph";
                    loadBarChart("_id",sortOrder,filterPosition, amountPosition, genderPosition, agePosition, periodPosition,selectedPhone);
                    popup.dismiss();
                    refreshChart();
                }
            });
            // Outside touch, focus and a transparent background are set together so a touch
            // outside the popup closes it.
            popup.setOutsideTouchable(true);
            popup.setFocusable(true);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.update();
            // Offsets are in pixels: 50 to the right of and 30 above the default drop-down spot
            // under the more view.
            popup.showAsDropDown(more, 50, -30);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the earliest date from dbHelper.getTransactionDates. It starts from the current
     * time, which is what comes back when the list is empty and the fallback parse fails, or when
     * any step throws.
     */
    private Date getFirstTransactionDate(){
        Date firstDate=new Date();
        try {

            ArrayList<Date> transationDates = dbHelper.getTransactionDates();
            SimpleDateFormat old_formatter=new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss",Locale.ENGLISH);

            new SimpleDateFormat( "dd-MMM-yyyy HH:mm:ss" ,Locale.ENGLISH);
            
            // Sorted ascending by Date.compareTo, treating a null on either side as equal; the
            // natural-order sort after it gives the same ascending order for a list without nulls,
            // so element 0 is the earliest date.
            Collections.sort(transationDates, new Comparator<Date>() {

                public int compare(Date t1, Date t2) {
                    return compareDates(t1, t2);
                }

                public int compareDates(Date date1, Date date2) {
                    if (date1 == null || date2 == null) {
                        return 0;
                    }
                    return date1.compareTo(date2);
                }

            });
            Collections.sort(transationDates);
            if (transationDates != null && transationDates.size() >0) {
                firstDate = transationDates.get(0);
            }else{
                // Empty list: the current calendar's text is parsed with old_formatter; on a
                // ParseException firstDate keeps the current time set above.
                try {
                    Calendar calendar = Calendar.getInstance();
                    firstDate = old_formatter.parse(calendar.getTime().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return firstDate;
    };

    // load bar chart default
    private void loadBarChart(String name,
                              String orderby,
                              int filterType,
                              int amountType,
                              int genderType,
                              int ageType,
                              int periodType,
                              String phoneName) {

        // Default day-chart loader. It clears all three charts and both lists, queries per-day
        // totals for the saved range, and when rows come back builds one label and one value for
        // every day from chartFrom to chartTo, then fills the bar or line chart for chartType, or
        // a one-slice pie chart for any other type. When nothing comes back, only the chart for
        // chartType is cleared again.
        try{
            barChart.clear();
            chartLabels.clear();

            chartValues.clear();
            lineChart.clear();
            pieChart.clear();

            // The pie chart is reset here so it shows "No chart data available" unless something
            // draws it later.
            pieChart.setDescription("");
            pieChart.setNoDataText("No chart data available");
            pieChart.invalidate();


            String  fromDate2=null, toDate2=null;


            // Fixed entries become the values the query receives; any other text, such as a built
            // international number, is passed unchanged.
            String phone=phoneName;
            if(phone.equalsIgnoreCase(getResources().getString(R.string.phn_num))){
                phone="Mobile Number";
            }else if(phone.equalsIgnoreCase(getResources().getString(R.string.others_all))){
                phone="All";
            }


            // Month mode sends month and year in the from and to slots; other periods send
            // yyyy-MM-dd dates. If a needed field is null, both strings stay null.
            if(periodType==3) {    //month selected
                if(selectedMonth!=null && selectedYear!=null) {
                    fromDate2= selectedMonth;
                    toDate2= selectedYear;

                }
            }else{
                if(fromDate!=null && toDate!=null) {
                    fromDate2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(fromDate);
                    toDate2 = new SimpleDateFormat("yyyy-MM-dd",  Locale.ENGLISH).format(toDate);

                }
            }
            // Rows are looked up below by day labels of the form day-Mon-year, so only rows keyed
            // that way add to the chart values.
            HashMap<String,TransationModel> map = DbHelper.getInstance().queryTransationTotals(name,orderby, filterType,  amountType,  genderType,
                    ageType,  periodType, phone,  fromDate2, toDate2) ;

            Date chartFrom=fromDate, chartTo=toDate;
            // In month mode the chart covers the whole selected month: "01-MM-yyyy" is parsed and
            // a copy moved to the month's last day, so month "04" gives the 1st to the 30th. In
            // other modes the saved range is used as is.
            if(periodType==3 && selectedMonth!=null && selectedYear!=null) {
                chartFrom=parseDate("01-"+selectedMonth+"-"+selectedYear);
                Calendar monthCal = Calendar.getInstance(Locale.ENGLISH);
                monthCal.setTime(chartFrom);
                monthCal.set(Calendar.DAY_OF_MONTH, monthCal.getActualMaximum(Calendar.DAY_OF_MONTH));
                chartTo=monthCal.getTime();
            }
            // A range from November to February of the next year gives 11, 12, 1, 2.
            ArrayList<Integer> monthlist=getMonthNumbersWrapping(chartFrom,chartTo);
            for(int j=0;j<monthlist.size();j++){

            }
            if(map.size()>0 ) {
                boolean enter=true;double total_amount=0;
                int countoperator_transction=0;

                // The calendar is advanced i months from chartFrom so each month's year is read
                // from it; with 11, 12, 1, 2 starting in year Y the labels carry Y, Y, Y+1, Y+1.
                for(int i=0;i<monthlist.size();i++){
                    Calendar cal = Calendar.getInstance(Locale.ENGLISH);
                    cal.setTime(chartFrom);
                    cal.add(Calendar.MONTH, i);
                    int year=cal.get(Calendar.YEAR);
                    if(monthlist.get(i)==12){
                        enter=false;
                    }

                    // Every month runs from day 1 to its last day, except that the final month
                    // stops at chartTo's day. Unlike loadChartForDateRange, the first month starts
                    // at day 1, not at chartFrom's day. From the 10th of January to the 5th of
                    // March of a non-leap year this gives 31 + 28 + 5 = 64 labels.
                    int actualDate=cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                    if(monthlist.size()-1==i ){
                        cal.setTime(chartTo);
                        actualDate=cal.get(Calendar.DAY_OF_MONTH);
                    }
                    String date=getMonthAbbreviation(monthlist.get(i));
                    for(int j=1;j<=actualDate;j++){
                        String valuedate=""+j+"-"+date+"-"+year;
                        // A day without a row gets "0", so every day has a bar or point and both
                        // lists grow together.
                        if(map.containsKey(valuedate)){
                            Log.i("TOPUP Enter IF","");
                            chartValues.add("" + map.get(valuedate).getTotalAmount());
                            total_amount+=map.get(valuedate).getTotalAmount();
                        }else{
                            Log.i("TOPUP Enter ELSE","amount = 0");
                            chartValues.add("" + 0);
                        }
                        String finalyear=""+year;
                        Log.i("TOPUP date ",valuedate);

                        chartLabels.add(j + "-" + date + "-" + finalyear);
                    }

                    if(!enter){
                        cal.get(Calendar.YEAR);
                    }

                }
                // The count adds every row's count, whether or not its key fell inside the
                // labelled days; a count that is not an integer throws into the outer catch before
                // anything is drawn.
                for(TransationModel model : map.values() ){
                    if(model!=null && model.getTransCount()!=null && !model.getTransCount().isEmpty())
                        countoperator_transction+=Integer.parseInt(model.getTransCount());
                }

            // The chosen view is made visible before the builders receive the label count, the
            // values and the labels.
            if(chartType.equals("bargraph")) {
                barChart.setVisibility(View.VISIBLE);
                lineChart.setVisibility(View.GONE);
                pieChart.setVisibility(View.GONE);
                SummaryBarChartBuilder.populate(this, barChart, chartLabels.size(), chartValues,chartLabels);

            }else if(chartType.equals("linegraph")) {
                barChart.setVisibility(View.GONE);
                lineChart.setVisibility(View.VISIBLE);
                pieChart.setVisibility(View.GONE);
                LineChartBuilder.populate(this, lineChart, chartLabels.size(), chartValues,chartLabels);

            }else {
                barChart.setVisibility(View.GONE);
                lineChart.setVisibility(View.GONE);
                pieChart.setVisibility(View.VISIBLE);
                // The formatted range total goes in the first amount slot with "0" in the other
                // three, so drawPieChart shows at most one slice, under the R.string.pay_to label.
                drawPieChart(""+AppUtils2.formatAmountPlain(String.valueOf(total_amount),this), "0", "0", "0",String.valueOf(countoperator_transction));
            }


        } else {
            // The other charts were already cleared at the top, so only the current one is cleared
            // again.
            if(chartType.equals("linegraph")){
                lineChart.clear();
            }else if(chartType.equals("bargraph")){
                barChart.clear();
            }else{
                pieChart.clear();
                pieChart.setDescription("");
                pieChart.setNoDataText("No chart data available");
                pieChart.invalidate();
            }
        }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    // load bar chart for dates reload
    private void loadBarChartForDates(String name,
                                      String orderby,
                                      int filterType,
                                      int amountType,
                                      int genderType,
                                      int ageType,
                                      int periodType,
                                      String phoneName,
                                      Date fromDate,
                                      Date toDate,
                                      String  fromDate_str,
                                      String  toDate_str){
        // Day-chart loader used by the month picker. Its fromDate and toDate parameters hide the
        // fields of the same name, and fromDate_str and toDate_str, which carry month and year
        // here, are sent to queryTransationTotalsWithKickback. Unlike loadBarChart it clears only
        // the bar chart and the two lists before querying.
        try{
            String phone=phoneName;
            if(phone.equalsIgnoreCase(getResources().getString(R.string.phn_num))){
                phone="Mobile Number";
            }else if(phone.equalsIgnoreCase(getResources().getString(R.string.others_all))){
                phone="All";
            }
            barChart.clear();
            chartLabels.clear();

            chartValues.clear();

            // A failed query leaves an empty map, which leads to the no-data branch below.
            HashMap<String,TransationModel> map = new HashMap<>();
            try {

                map = DbHelper.getInstance().queryTransationTotalsWithKickback(name,orderby, filterType,  amountType,  genderType,
                        ageType,  periodType, phone,  fromDate_str, toDate_str) ;
            }catch (Exception e){
                map = new HashMap<>();
            }

            // getMonthNumbers, not the wrapping version, so a range crossing a year end yields
            // only its first month; the month picker passes the same date twice, which yields
            // exactly one month.
            ArrayList<Integer> monthlist=getMonthNumbers(fromDate,toDate);

            if(map.size()>0 ) {
                double total_amount=0;
                int countoperator_transction=0;
                for(int i=0;i<monthlist.size();i++){
                    Calendar cal = Calendar.getInstance(Locale.ENGLISH);
                    // The calendar is not advanced per month: each month takes fromDate's year and
                    // fromDate's month length, and only the last is cut at toDate's day. With the
                    // month picker's single month of April, days 1 to 30 are labelled.
                    cal.setTime(fromDate);
                    int year=cal.get(Calendar.YEAR);
                    int actualDate=cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                    if(monthlist.size()-1==i ){
                        cal.setTime(toDate);
                        actualDate=cal.get(Calendar.DAY_OF_MONTH);
                    }
                    String date=getMonthAbbreviation(monthlist.get(i));
                    for(int j=1;j<=actualDate;j++){
                        String valuedate=""+j+"-"+date+"-"+year;
                        if(map.containsKey(valuedate)){
                            Log.i("TOPUP Enter IF","");
                            chartValues.add("" + map.get(valuedate).getTotalAmount());
                            total_amount+=map.get(valuedate).getTotalAmount();
                        }else{
                            Log.i("TOPUP Enter ELSE","amount = 0");
                            chartValues.add("" + 0);
                        }
                        String finalyear=""+year;


                        chartLabels.add(j + "-" + date + "-" + finalyear);
                    }

                }
                // The count is summed over every returned row, as in loadBarChart.
                for(TransationModel model : map.values() ){
                    if(model!=null && model.getTransCount()!=null && !model.getTransCount().isEmpty())
                        countoperator_transction+=Integer.parseInt(model.getTransCount());
                }

                if(chartType.equals("bargraph")) {
                    barChart.setVisibility(View.VISIBLE);
                    lineChart.setVisibility(View.GONE);
                    pieChart.setVisibility(View.GONE);
                    SummaryBarChartBuilder.populate(this, barChart, chartLabels.size(), chartValues,chartLabels);

                }else if(chartType.equals("linegraph")) {
                    barChart.setVisibility(View.GONE);
                    lineChart.setVisibility(View.VISIBLE);
                    pieChart.setVisibility(View.GONE);
                    LineChartBuilder.populate(this, lineChart, chartLabels.size(), chartValues,chartLabels);

                }else {
                    barChart.setVisibility(View.GONE);
                    lineChart.setVisibility(View.GONE);
                    pieChart.setVisibility(View.VISIBLE);
                    drawPieChart(""+AppUtils2.formatAmountPlain(String.valueOf(total_amount),this), "0", "0", "0",String.valueOf(countoperator_transction));
                }


            } else {
                if(chartType.equals("linegraph")){
                    lineChart.clear();
                }else if(chartType.equals("bargraph")){
                    barChart.clear();
                }else{
                    pieChart.clear();
                    pieChart.setDescription("");
                    pieChart.setNoDataText("No chart data available");
                    pieChart.invalidate();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }


    // load bar chart in given date selected
    private void loadChartForDateRange(String name, String orderby, int filterType, int amountType,
                                       int genderType, int ageType, int periodType, String phoneName, Date fromDate, Date toDate,
                                       String  fromDate_str, String  toDate_str) {
        // Day-chart loader for the date dialog. It sends the yyyy-MM-dd strings to
        // queryTransationTotalsWithKickback and labels each day from fromDate to toDate, using the
        // wrapping month list so the range may cross a year end. From the 28th of January to the
        // 3rd of February this yields 4 + 3 = 7 labels. A failing query is not caught separately,
        // so the outer catch prints it and the bar chart stays cleared.
        try {
            barChart.clear();
            chartLabels.clear();

            chartValues.clear();

            // The fixed spinner entries are mapped to "Mobile Number" or "All" as in the other
            // loaders.
            String phone=phoneName;
            if(phone.equalsIgnoreCase(getResources().getString(R.string.phn_num))){
                phone="Mobile Number";
            }else if(phone.equalsIgnoreCase(getResources().getString(R.string.others_all))){
                phone="All";
            }
            HashMap<String,TransationModel> map = DbHelper.getInstance().queryTransationTotalsWithKickback(name,orderby, filterType,  amountType,  genderType,
                    ageType,  periodType, phone,  fromDate_str,toDate_str) ;

            ArrayList<Integer> monthlist=getMonthNumbersWrapping(fromDate,toDate);

            if(map.size()>0 ) {
                boolean enter=true;double total_amount=0;
                for(int i=0;i<monthlist.size();i++){
                    Calendar cal = Calendar.getInstance(Locale.ENGLISH);
                    cal.setTime(fromDate);
                    cal.add(Calendar.MONTH, i);
                    int startDay = (i==0) ? cal.get(Calendar.DAY_OF_MONTH) : 1;
                    // The calendar is advanced by i months, so each month's year is read from it,
                    // and a list of 11, 12, 1, 2 starting in year Y is labelled Y, Y, Y+1, Y+1.
                    int year=cal.get(Calendar.YEAR);
                    if(monthlist.get(i)==12){
                        enter=false;
                    }

                    int actualDate=cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                    // Only the last month is cut off at toDate's day; earlier months run to their
                    // own maximum day computed above. The first month starts at fromDate's day and
                    // later months at day 1.
                    if(monthlist.size()-1==i ){
                        cal.setTime(toDate);
                        actualDate=cal.get(Calendar.DAY_OF_MONTH);
                    }
                    String date=getMonthAbbreviation(monthlist.get(i));
                    for(int j=startDay;j<=actualDate;j++){
                        String valuedate=""+j+"-"+date+"-"+year;
                        if(map.containsKey(valuedate)){
                            Log.i("TOPUP Enter IF","");
                            chartValues.add("" + map.get(valuedate).getTotalAmount());
                            total_amount+=map.get(valuedate).getTotalAmount();
                        }else{
                            Log.i("TOPUP Enter ELSE","amount = 0");
                            chartValues.add("" + 0);
                        }
                        String finalyear=""+year;


                        chartLabels.add(j + "-" + date + "-" + finalyear);
                    }

                    if(!enter){
                        cal.get(Calendar.YEAR);
                    }

                }
                // Row counts are summed the same way as in the other day loaders.
                int countoperator_transction=0;
                for(TransationModel model : map.values() ){
                    if(model!=null && model.getTransCount()!=null && !model.getTransCount().isEmpty())
                        countoperator_transction+=Integer.parseInt(model.getTransCount());
                }
                if(chartType.equals("bargraph")) {
                    barChart.setVisibility(View.VISIBLE);
                    lineChart.setVisibility(View.GONE);
                    pieChart.setVisibility(View.GONE);
                    SummaryBarChartBuilder.populate(this, barChart, chartLabels.size(), chartValues,chartLabels);

                }else if(chartType.equals("linegraph")) {
                    barChart.setVisibility(View.GONE);
                    lineChart.setVisibility(View.VISIBLE);
                    pieChart.setVisibility(View.GONE);
                    LineChartBuilder.populate(this, lineChart, chartLabels.size(), chartValues,chartLabels);

                }else {
                    barChart.setVisibility(View.GONE);
                    lineChart.setVisibility(View.GONE);
                    pieChart.setVisibility(View.VISIBLE);
                    // Here the raw total is passed without formatting, unlike the other day
                    // loaders.
                    drawPieChart(String.valueOf(total_amount), "0", "0", "0",String.valueOf(countoperator_transction));
                }


            } else {
                if(chartType.equals("linegraph")){
                    lineChart.clear();
                }else if(chartType.equals("bargraph")){
                    barChart.clear();
                }else{
                    pieChart.clear();
                    pieChart.setDescription("");
                    pieChart.setNoDataText("No chart data available");
                    pieChart.invalidate();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }


    // load pie chart default
    private void loadPieChart(String name, String orderby, int filterType, int amountType,
                              int genderType, int ageType, int periodType, String phoneName) {
        // Pie loader for the non-filter spinners and the chart-type popup. It asks
        // transactionTotalsByType for rows keyed by type name and checks five names in a fixed
        // order: "PAYTO", "TOLL" and "TICKET" each fill one slice, while "PAYWITHOUT ID" and
        // "PAYTOID" are added into one. With rows of 100 and 50 for those two, the shared slice
        // text is "150.0". After the loop all four strings hold a number, which drawPieChart needs
        // because it parses each one.
        try {
            barChart.setVisibility(View.GONE);
            lineChart.setVisibility(View.GONE);
            pieChart.setVisibility(View.VISIBLE);
            pieChart.clear();
            chartLabels.clear();

            chartValues.clear();
            pieChart.setDescription("");
            pieChart.setNoDataText("No chart data available");
            pieChart.invalidate();
            // Start empty; when the map has rows, each is set below either from its row or to "0".
            String payto_amount = "", hideyournumber_amount = "", toll_amount = "", ticket_amount = "";

            String phone=phoneName;
            if(phone.equalsIgnoreCase(getResources().getString(R.string.phn_num))){
                phone="Mobile Number";
            }else if(phone.equalsIgnoreCase(getResources().getString(R.string.others_all))){
                phone="All";
            }


            String  fromDate2=null, toDate2=null;
            if(periodType==3) {    //month selected
                if(selectedMonth!=null && selectedYear!=null) {
                    fromDate2= selectedMonth;
                    toDate2= selectedYear;

                }
            }else{
                if(fromDate!=null && toDate!=null) {
                    fromDate2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(fromDate);
                    toDate2 = new SimpleDateFormat("yyyy-MM-dd",  Locale.ENGLISH).format(toDate);
                }
            }
            int countoperator_transction=0;
            HashMap<String,TransationModel> map = DbHelper.getInstance().transactionTotalsByType(name,orderby, filterType,  amountType,  genderType,
                    ageType,  periodType,  phone,  fromDate2, toDate2) ;
            ArrayList<String> transationClasses = new ArrayList<>();
            // Order matters: "PAYWITHOUT ID" comes before "PAYTOID", so the first assigns
            // hideyournumber_amount2 and the second adds to it.
            transationClasses.add("PAYTO");
            transationClasses.add("PAYWITHOUT ID");
            transationClasses.add("PAYTOID");
            transationClasses.add("TOLL");
            transationClasses.add("TICKET");

            Double hideyournumber_amount2 = 0.0;
            if(map.size()>0 ) {

                for(int i=0;i<transationClasses.size();i++){

                    if(map.containsKey(transationClasses.get(i))){
                        if(map.get(transationClasses.get(i)).getTrnastionType().equals("PAYTO"))
                            payto_amount=map.get(transationClasses.get(i)).getTotalAmount().toString();
                        if(map.get(transationClasses.get(i)).getTrnastionType().equals("PAYWITHOUT ID") || map.get(transationClasses.get(i)).getTrnastionType().equals("PAYTOID") ){
                            if(map.get(transationClasses.get(i)).getTrnastionType().equals("PAYWITHOUT ID"))
                                hideyournumber_amount2=map.get(transationClasses.get(i)).getTotalAmount();
                            if(map.get(transationClasses.get(i)).getTrnastionType().equals("PAYTOID"))
                                hideyournumber_amount2=hideyournumber_amount2+map.get(transationClasses.get(i)).getTotalAmount();
                            hideyournumber_amount=String.valueOf(hideyournumber_amount2);
                        }
                        if(map.get(transationClasses.get(i)).getTrnastionType().equals("TOLL"))
                            toll_amount=map.get(transationClasses.get(i)).getTotalAmount().toString();
                        if(map.get(transationClasses.get(i)).getTrnastionType().equals("TICKET"))
                            ticket_amount=map.get(transationClasses.get(i)).getTotalAmount().toString();

                    }else {
                        String transation_type = transationClasses.get(i);
                        if (transation_type.equals("PAYTO"))
                            payto_amount = "0";
                        // A missing "PAYWITHOUT ID" sets the shared slice to "0"; a "PAYTOID" row
                        // later in the list still overwrites it with its own total.
                        if (transation_type.equals("PAYWITHOUT ID")) {
                            hideyournumber_amount = "0";
                            if (transation_type.equals("PAYTOID"))
                                hideyournumber_amount = "0";
                        }
                        if (transation_type.equals("TOLL"))
                            toll_amount = "0";
                        if (transation_type.equals("TICKET"))
                            ticket_amount = "0";
                    }

                }

                // Counts are summed over every row; a row with an empty count is logged with its
                // account type instead.
                for(TransationModel model : map.values() ){
                    if(model!=null && model.getTransCount()!=null){

                        if(!model.getTransCount().isEmpty()) {
                            countoperator_transction += Integer.parseInt(model.getTransCount());
                        }

                        else{
                            Log.d("ddd",model.getAccountType());
                        }

                    }

                }
                drawPieChart(payto_amount, hideyournumber_amount, toll_amount, ticket_amount,String.valueOf(countoperator_transction));

            } else {
                pieChart.clear();
                pieChart.setDescription("");
                pieChart.setNoDataText("No chart data available");
                pieChart.invalidate();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }


    }

    // load pie chart for given date
    private void loadPieChartFiltered(String name, String orderby, int filterType, int amountType,
                                      int genderType, int ageType, int periodType, String phoneName) {
        // Pie loader used by the filter spinner and both dialogs. For filter 0 or 1 it reads four
        // totals cursors, otherwise the same per-type map as loadPieChart. The four amount strings
        // start as "0", so a type with no value keeps its slice hidden.
        try {
            String phone=phoneName;
            barChart.setVisibility(View.GONE);
            lineChart.setVisibility(View.GONE);
            pieChart.setVisibility(View.VISIBLE);
            pieChart.clear();
            chartLabels.clear();

            chartValues.clear();
            pieChart.setDescription("");
            pieChart.setNoDataText("No chart data available");
            pieChart.invalidate();
            String payto_amount = "0", hideyournumber_amount = "0", toll_amount = "0", ticket_amount = "0";
            double hideyournumber_amount2 = 0;
            ArrayList<String> transationClasses = new ArrayList<>();
            transationClasses.add("PAYTO");
            transationClasses.add("PAYWITHOUT ID");
            transationClasses.add("PAYTOID");
            transationClasses.add("TOLL");
            transationClasses.add("TICKET");

            if(phone.equalsIgnoreCase(getResources().getString(R.string.phn_num))){
                phone="Mobile Number";
            }else if(phone.equalsIgnoreCase(getResources().getString(R.string.others_all))){
                phone="All";
            }


            String  fromDate2=null, toDate2=null;
            if(periodType==3) {    //month selected
                if(selectedMonth!=null && selectedYear!=null) {
                    fromDate2= selectedMonth;
                    toDate2= selectedYear;

                }
            }else{
                if(fromDate!=null && toDate!=null) {
                    fromDate2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(fromDate);
                    toDate2 = new SimpleDateFormat("yyyy-MM-dd",  Locale.ENGLISH).format(toDate);
                }
            }
            int countoperator_transction=0;
            // For filters 0 and 1, the cursors for codes 2, 3, 4 and 5 fill payto_amount,
            // hideyournumber_amount, toll_amount and ticket_amount in that order, and every
            // non-null count column is added to the total count.
            if(filterType ==0 || filterType ==1) {
                Cursor cursor2 = DbHelper.getInstance().getTotalsCursor(2,amountType,genderType,ageType,periodType,phone,  fromDate2, toDate2) ;
                Cursor cursor3 = DbHelper.getInstance().getTotalsCursor(3,amountType,genderType,ageType,periodType,phone,  fromDate2, toDate2) ;
                Cursor cursor4 = DbHelper.getInstance().getTotalsCursor(4,amountType,genderType,ageType,periodType,phone,  fromDate2, toDate2) ;
                Cursor cursor5 = DbHelper.getInstance().getTotalsCursor(5,amountType,genderType,ageType,periodType,phone,  fromDate2, toDate2) ;
               try {//this 0 for amount 1st for count
                    if(cursor2.getString(0)==null){
                        payto_amount="0";
                    }else{
                        payto_amount=cursor2.getString(0);
                    }
                   if(cursor2.getString(1)!=null ){
                       countoperator_transction+=Integer.valueOf(cursor2.getString(1));
                   }
                   if(cursor3.getString(0)==null){
                       hideyournumber_amount="0";
                   }else{
                       hideyournumber_amount=cursor3.getString(0);
                   }
                   if(cursor3.getString(1)!=null ){
                       countoperator_transction+=Integer.valueOf(cursor3.getString(1));
                   }
                   if(cursor4.getString(0)==null){
                       toll_amount="0";
                   }else{
                       toll_amount=cursor4.getString(0);
                   }
                   if(cursor4.getString(1)!=null ){
                       countoperator_transction+=Integer.valueOf(cursor4.getString(1));
                   }
                   if(cursor5.getString(0)==null){
                       ticket_amount="0";
                   }else{
                       ticket_amount=cursor5.getString(0);
                   }
                   if(cursor5.getString(1)!=null ){
                       countoperator_transction+=Integer.valueOf(cursor5.getString(1));
                   }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closed in finally, so the four cursors are released even when a read or a
                    // number conversion throws; the pie chart is still drawn with whatever amounts
                    // were set before the failure.
                    if(cursor2!=null) cursor2.close();
                    if(cursor3!=null) cursor3.close();
                    if(cursor4!=null) cursor4.close();
                    if(cursor5!=null) cursor5.close();
                }

                drawPieChart(payto_amount,hideyournumber_amount,toll_amount,ticket_amount,String.valueOf(countoperator_transction));
            }else{
                // Same per-type merge as loadPieChart, except that absent types keep their initial
                // "0" instead of being set in an else branch.
                HashMap<String,TransationModel> map = DbHelper.getInstance().transactionTotalsByType(name,orderby, filterType,  amountType,  genderType,
                        ageType,  periodType,  phone,  fromDate2, toDate2) ;

                for(int i=0;i<transationClasses.size();i++){

                    if(map.containsKey(transationClasses.get(i))){
                        if(map.get(transationClasses.get(i)).getTrnastionType().equals("PAYTO"))
                            payto_amount=map.get(transationClasses.get(i)).getTotalAmount().toString();
                        if(map.get(transationClasses.get(i)).getTrnastionType().equals("PAYWITHOUT ID") || map.get(transationClasses.get(i)).getTrnastionType().equals("PAYTOID") ){
                            if(map.get(transationClasses.get(i)).getTrnastionType().equals("PAYWITHOUT ID"))
                                hideyournumber_amount2=map.get(transationClasses.get(i)).getTotalAmount();
                            if(map.get(transationClasses.get(i)).getTrnastionType().equals("PAYTOID"))
                                hideyournumber_amount2=hideyournumber_amount2+map.get(transationClasses.get(i)).getTotalAmount();
                            hideyournumber_amount=String.valueOf(hideyournumber_amount2);
                        }
                        if(map.get(transationClasses.get(i)).getTrnastionType().equals("TOLL"))
                            toll_amount=map.get(transationClasses.get(i)).getTotalAmount().toString();
                        if(map.get(transationClasses.get(i)).getTrnastionType().equals("TICKET"))
                            ticket_amount=map.get(transationClasses.get(i)).getTotalAmount().toString();

                        map.get(transationClasses.get(i)).getTransCount().toString();

                    }



                }
                for(TransationModel model : map.values() ){
                    if(model!=null && model.getTransCount()!=null  ){
                        if(!model.getTransCount().isEmpty()) {
                            countoperator_transction += Integer.parseInt(model.getTransCount());

                        }

                    }

                }

                drawPieChart(payto_amount, hideyournumber_amount, toll_amount, ticket_amount,String.valueOf(countoperator_transction));
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the pie chart from four amount strings and a count. Amounts exactly equal to "0" get
     * no legend label and no slice, and the description shows the sum of all four. For ("150",
     * "0", "20", "0", "7") the total is 170.0, two slices and two labels appear, and the data set
     * label ends in "(7)". When the count ends up "0" the chart is cleared again after being set
     * up, so only the no-data text shows. Text that does not parse as a number throws into the
     * catch before any data is set.
     */
    private void drawPieChart(String payto_amount, String hideyournumber_amount, String toll_amount, String ticket_amount, String total_count){
        try {
            double total = Double.parseDouble(payto_amount.trim()) + Double.parseDouble(hideyournumber_amount.trim()) + Double.parseDouble(toll_amount.trim()) + Double.parseDouble(ticket_amount.trim());

            int[] colour = new int[4];
            ArrayList<String> xVals = new ArrayList<>();
            // The test is on exact text, so "0.0" or "0.00" still adds a label and a slice.
            if (!payto_amount.trim().equals("0")) {
                xVals.add(getString(R.string.pay_to) + " : " + AppUtils2.formatAmountPlain(payto_amount, this) + " MMK ");
            }
            if (!hideyournumber_amount.trim().equals("0")) {
                xVals.add(getString(R.string.hideyournumber) + " : " + AppUtils2.formatAmountPlain(hideyournumber_amount, this) + " MMK ");
            }

            if (!toll_amount.trim().equals("0")) {
                xVals.add(getString(R.string.toll) + " : " + AppUtils2.formatAmountPlain(toll_amount, this) + " MMK ");
            }

            if (!ticket_amount.trim().equals("0")) {
                xVals.add(getString(R.string.tickets) + " : " + AppUtils2.formatAmountPlain(ticket_amount, this) + " MMK ");
            }

            ArrayList<PieEntry> yvalues = new ArrayList<>();
            if (!payto_amount.trim().equals("0")) {
            yvalues.add(new PieEntry(Float.valueOf(payto_amount.trim()), 0));
        }
            if (!hideyournumber_amount.trim().equals("0")) {
            yvalues.add(new PieEntry(Float.valueOf(hideyournumber_amount.trim()), 1));
        }
            if (!toll_amount.trim().equals("0")) {
            yvalues.add(new PieEntry(Float.valueOf(toll_amount.trim()), 2));
        }
            if (!ticket_amount.trim().equals("0")) {
            yvalues.add(new PieEntry(Float.valueOf(ticket_amount.trim()), 3));
        }
            // An empty count is replaced by the number of shown slices, so with no slices it
            // becomes "0" and the chart is cleared at the end.
            if (total_count.equals("")) {
                total_count = String.valueOf(xVals.size());
            }

            PieDataSet dataSet = new PieDataSet(yvalues, getString(R.string.no_of) + " (" + total_count + ")");
            colour[0] = Color.RED;
            colour[1] = Color.GREEN;
            colour[2] = Color.BLUE;
            colour[3] = Color.CYAN;
            int[] color2 = {Color.GREEN, Color.MAGENTA};
            dataSet.setValueTypeface(AppUtils2.getAppTypeface(this));
            dataSet.setColors(colour);
            dataSet.setSliceSpace(2f);
            dataSet.setValueTextColor(Color.WHITE);

            PieData data = new PieData(xVals, dataSet);
            data.setValueTypeface(AppUtils2.getAppTypeface(this));
            data.setValueTextSize(13f);
            Legend mLegend = pieChart.getLegend();
            mLegend.setTypeface(AppUtils2.getAppTypeface(this));
            mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
            mLegend.setXOffset(7f);
            mLegend.setYOffset(5f);
            pieChart.setDescriptionTypeface(AppUtils2.getAppTypeface(this));
            pieChart.setDescription(getString(R.string.total_amount) + " " + AppUtils2.formatAmountPlain(String.valueOf(total), this) + " MMK");
            pieChart.setDescriptionColor(getResources().getColor(R.color.topblu));
            pieChart.setDescriptionTextSize(12f);
            pieChart.setDescriptionTypeface(AppUtils2.getAppTypeface(this));

            // The no-data text is blanked while data is set, and restored below only when the
            // count is zero.
            pieChart.setNoDataText("");

            pieChart.setData(data);

            pieChart.animateY(1500);
            pieChart.setTouchEnabled(true);
            pieChart.setCenterText("PieGraph");
            pieChart.setCenterTextSize(14f);
            pieChart.setCenterTextColor(getResources().getColor(R.color.black));
            pieChart.setCenterTextTypeface(AppUtils2.getAppTypeface(this));
            pieChart.setDrawSliceText(false);
            pieChart.setDrawMarkerViews(true);
            if (total_count.equals("") || total_count.equals("0")) {
                pieChart.clear();
                pieChart.setDescription("");
                pieChart.setNoDataText("No chart data available");
                pieChart.invalidate();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Parses "dd-MM-yyyy" text into a Date at midnight of that day, passing it through
     * "dd-MMM-yyyy" text and back; both formats use the English locale, so the month abbreviation
     * does not depend on the device language. SimpleDateFormat is lenient by default, so day 31 of
     * month 04 rolls over to the 1st of May. Returns null when the text does not parse.
     */
    public Date parseDate(String date){

        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Date date1 = null;
        try {
            date1 = inputFormat.parse(date);
            String outputDateStr = outputFormat.format(date1);
            date1 = outputFormat.parse(outputDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            date1 = null;
        }
        return date1;
    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public <T> void response(int requestCode, T responseObject) {

    }

    /**
     * Base cleanup runs first, then the presenter reference is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter=null;
    }


    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    /**
     * The fling, scale and translate callbacks only log their values at error level; the other
     * gesture callbacks do nothing.
     */
    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        Log.e("onChartFling x",""+velocityX);
        Log.e("onChartFling y",""+velocityY);
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        Log.e("onChartScale x",""+scaleX);
        Log.e("onChartScale y",""+scaleY);
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        Log.e("onChartTranslate x",""+dX);
        Log.e("onChartTranslate y",""+dY);
    }
    private void refreshChart(){

    }

}
