/*
 * Hosts a form for adding or editing a bonus points rule: a maximum and minimum range, a
 * per-amount, a points value, a start and end date, an expiry and an ACTIVE/INACTIVE status. The
 * fields are revealed step by step. Each text-changed handler checks its field and shows the next
 * card, while each clear handler and each empty-text branch hides later cards and empties their
 * text, which in turn fires those fields' own handlers. Dates come from a
 * SmoothDateRangePickerFragment that fills both date fields, the expiry and the yyyyMMdd000000
 * codes. Submit passes every value to BonusPointsPresenter with this fragment as callback, and
 * onConfigLoaded removes the fragment and reports the result.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusPointsItemListResponse;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.ResponseBonusPointsConfig;
import com.melvivia.digitalkyats.bonuspoints.view.BonusPointsActivity;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.leavjenn.smoothdaterangepicker.date.SmoothDateRangePickerFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.BonusPointsConfigCallback;
import garteto.BonusPointsPresenter;
import garteto.CommonUtils;
import garteto.DateFormatter;
import garteto.MessageCallback;

/**
 * Serves as the click listener for submit and both date fields, and as the
 * BonusPointsConfigCallback handed to the presenter on submit.
 */
@SuppressLint("ValidFragment")
public class BonusPointFragment extends Fragment implements View.OnClickListener,BonusPointsConfigCallback {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and are null before that call
     * and again after the binder's unbind.
     */
    @Bind(R.id.min_range_editText)
    CustomEdittext miniRange;
    @Bind(R.id.activity_scroll_list)
    ScrollView scrollView;
    @Bind(R.id.max_range_editText)
    CustomEdittext maxRange;
    @Bind(R.id.per_amount_editText)
    CustomEdittext perAmount;
    /**
     * Cards wrapping each step of the form; the handlers below toggle their visibility to move
     * forward or back through the steps.
     */
    @Bind(R.id.points_cardView)
    CardView pointsCardView;
    @Bind(R.id.per_amount_cardView)
    CardView perAmountCardView;
    @Bind(R.id.start_date_cardView)
    CardView startEndCardView;
    @Bind(R.id.main_range_cardView)
    CardView minRangeCardView;
    @Bind(R.id.status_cardView)
    CardView statusCardView;


    @Bind(R.id.expire_date_cardView)
    CardView expiryDateCardView;
    @Bind(R.id.points_editText)
    CustomEdittext bonusPoints;
    @Bind(R.id.start_date_editText)
    CustomEdittext startDateEdt;
    @Bind(R.id.end_date_editText)
    CustomEdittext endDateEdt;
    @Bind(R.id.expire_date_editText)
    CustomEdittext expDate;
    @Bind(R.id.ref_editText)
    CustomEdittext refId;
    @Bind(R.id.submit)
    CustomButton submit;
    @Bind(R.id.loading_spinner)
    ProgressBar progressBar;

    /**
     * Only the minRange, maxRange and perAmount layouts get their hints switched in this class;
     * the other layouts are only bound.
     */
    @Bind(R.id.agent_input_layout_name)
    TextInputLayout refTextInputLayout;
    @Bind(R.id.main_range_input_layout_name)
    TextInputLayout minRangeTextInputLayout;
    @Bind(R.id.max_range_input_layout_name)
    TextInputLayout maxRangeTextInputLayout;
    @Bind(R.id.per_amount_input_layout_name)
    TextInputLayout perAmountTextInputLayout;
    @Bind(R.id.points_input_layout_name)
    TextInputLayout pointsTextInputLayout;
    @Bind(R.id.start_date_input_layout_name)
    TextInputLayout startDateTextInputLayout;
    @Bind(R.id.end_date_input_layout_name)
    TextInputLayout endDateTextInputLayout;
    @Bind(R.id.expire_date_input_layout_name)
    TextInputLayout expireDaysTextInputLayout;
    /**
     * Clear icons, each shown while its field holds text; a click runs the matching ValueClear
     * handler.
     */
    @Bind(R.id.max_range_clear)
    AppCompatImageView maxClear;
    @Bind(R.id.mini_range_clear)
    AppCompatImageView minClear;
    @Bind(R.id.per_amount_clear)
    AppCompatImageView perAmountClear;
    @Bind(R.id.point_clear)
    AppCompatImageView pointClear;
    @Bind(R.id.expire_clear)
    AppCompatImageView expireClear;

    /**
     * Sent with submit and updated by the radio group listener; it starts as ACTIVE to match the
     * button checked in onViewCreated.
     */
    private String status = "ACTIVE";
    private ArrayAdapter<String> statusAdapter;
    private static final String[] statusOptions = {"ACTIVE","INACTIVE"};
    /**
     * ADD for a new rule and UPDATE when a "value" argument was given; passed to the presenter on
     * submit.
     */
    private String submitMode;
    /**
     * yyyyMMdd000000 forms of the chosen dates. The picker callback sets them, or toDateCode sets
     * them when editing; they stay null until one of those runs.
     */
    private String startDateCode;
    private String endDateCode;
    /**
     * Number of days between start and end, recomputed by AppUtils2.daysBetweenDates whenever
     * dates are prefilled or picked.
     */
    private long dayCount;

    /**
     * Receives "success" after a save; it is null whenever the no-argument constructor created the
     * fragment.
     */
    private MessageCallback callback;



    /**
     * When Android recreates a fragment it calls the no-argument constructor, so a callback passed
     * here is lost after such a recreation and onConfigLoaded then skips the notification.
     */
    @SuppressLint("ValidFragment")
    public BonusPointFragment(MessageCallback callback) {
        this.callback=callback;
    }

    public BonusPointFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();


    }

    /**
     * Inflates the form and binds the annotated fields and handlers to it; no other method may
     * touch those fields before this returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bonus_point, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Defaults to ADD; the arguments branch below changes it to UPDATE.
        submitMode="ADD";
        Bundle arguments = this.getArguments();

        // Both radio buttons get the app typeface from AppUtils2.
        RadioButton rbActive=(RadioButton)view.findViewById(R.id.active);
        rbActive.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        RadioButton rbInActive=(RadioButton)view.findViewById(R.id.inactive);
        if(rbInActive!=null)
        rbInActive.setTypeface(AppUtils2.getAppTypeface(getActivity()));



        // The check is made before the listener is attached, so it does not run the listener;
        // status already starts as ACTIVE to agree with it.
        RadioGroup radioGroup = (RadioGroup)view.findViewById(R.id.radio_group);
        radioGroup.check(R.id.active);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to its position in the group. The first child gives
                // ACTIVE and any other child gives INACTIVE.
                int index = group.indexOfChild(group.findViewById(checkedId));
                if(index==0)
                    status="ACTIVE";
                else
                    status="INACTIVE";
                Log.i("index",""+index);
            }

        });

        // Edit mode. The fields are filled in the order the form reveals them. maxRange must come
        // first because maxOnTextChanged empties miniRange. Each later setText then fires its own
        // handler with the earlier fields already filled, so the cards open one after another.
        if (arguments != null) {
            minRangeTextInputLayout.setHint(getString(R.string.maximum_range));
            maxRangeTextInputLayout.setHint(getString(R.string.minimum_range));
            perAmountTextInputLayout.setHint(getString(R.string.perAmount));
            // The "value" argument holds a JSON form of the list item being edited, read back with
            // Gson.
            BonusPointsItemListResponse item=new Gson().fromJson(arguments.getString("value"),BonusPointsItemListResponse.class);
            refId.setText(item.getSerialno());
            // The reference number stays fixed while editing.
            refId.setEnabled(false);
            maxRange.setText(item.getMaxrange());
            miniRange.setText(item.getMinrange());
            perAmount.setText(item.getPeramount());
            bonusPoints.setText(item.getPoint());
            // The start date is shown in DateFormatter's dd MMM yyyy output and also stored as a
            // code. Setting the text fires startDateOnTextChanged, which shows the expiry card.
            if(item.getStartdate()!=null) {
                startDateEdt.setText(DateFormatter.getInstance().format(item.getStartdate(), DateFormatter.DateFormatType.LOCALE,
                        DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY));
                startDateCode = toDateCode(item.getStartdate());
            }
            // dayCount needs both dates, so it is computed only when the start date is also
            // present; both dates are passed in the same display format.
            if(item.getEnddate()!=null) {
                if(item.getStartdate()!=null){
                    dayCount = AppUtils2.daysBetweenDates(DateFormatter.getInstance().format(item.getStartdate(), DateFormatter.DateFormatType.LOCALE,
                            DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY),DateFormatter.getInstance().format(item.getEnddate(), DateFormatter.DateFormatType.LOCALE,
                            DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY));
                }
                endDateEdt.setText(DateFormatter.getInstance().format(item.getEnddate(), DateFormatter.DateFormatType.LOCALE,
                        DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY));
                endDateCode = toDateCode(item.getEnddate());
            }

            // Expiry is set last. Its handler shows the status card and submit, completing the
            // prefilled form.
            expDate.setText(item.getExpiry());
            submitMode="UPDATE";
        }else{
            // Add mode: the hints ask for input instead of labelling a value.
            minRangeTextInputLayout.setHint(getString(R.string.enter_maximum_range));
            maxRangeTextInputLayout.setHint(getString(R.string.enter_minimum_range));
            perAmountTextInputLayout.setHint(getString(R.string.enter_perAmount));
        }

        setupViews(view);
    }

    /**
     * Submit, expDate and both date fields report clicks to onClick. bindFocusListeners then gives
     * expDate a new click listener, and because a view holds only one, taps on expiry reach
     * onExpiryClicked.
     */
    private void setupViews(View v) {
        statusAdapter = new ArrayAdapter<String>(this.getActivity(),
                android.R.layout.simple_spinner_item, statusOptions);
        statusAdapter.setDropDownViewResource(R.layout.myspinner_dropdown);
        submit.setOnClickListener(this);
        expDate.setOnClickListener(this);
        startDateEdt.setOnClickListener(this);
        endDateEdt.setOnClickListener(this);
        bindFocusListeners();
    }

    /**
     * bonusPoints and expDate get focus and click listeners that scroll the form to its bottom
     * after a delay.
     */
    private void bindFocusListeners() {
        bonusPoints.setOnFocusChangeListener((v, hasFocus) -> onBonusPointsFocusChanged(v, hasFocus));
        bonusPoints.setOnClickListener(v -> onBonusPointsClicked(v));
        expDate.setOnFocusChangeListener((v, hasFocus) -> onExpiryFocusChanged(v, hasFocus));
        expDate.setOnClickListener(v -> onExpiryClicked(v));
    }

    /**
     * Posts a scroll to the bottom of scrollView that runs after delayMs, 1500 here. hasFocus is
     * not read, so losing focus also schedules the scroll.
     */
    private void onBonusPointsFocusChanged(View v, boolean hasFocus) {
        int delayMs = 1500;
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, scrollView.getBottom());
            }
        }, delayMs);
    }

    /**
     * Same delayed scroll as the focus case, run when points is tapped.
     */
    private void onBonusPointsClicked(View v) {
        int delayMs = 1500;
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, scrollView.getBottom());
            }
        }, delayMs);
    }

    /**
     * Expiry uses a shorter delay of 500 before scrolling to the bottom.
     */
    private void onExpiryFocusChanged(View v, boolean hasFocus) {
        int delayMs = 500;
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, scrollView.getBottom());
            }
        }, delayMs);
    }

    /**
     * Same 500 delay scroll, run when the expiry field is tapped.
     */
    private void onExpiryClicked(View v) {
        int delayMs = 500;
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, scrollView.getBottom());
            }
        }, delayMs);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // End date: the picker opens only when the start date text is longer than two
            // characters, so a range is picked only after a start exists.
            case R.id.end_date_editText:
                if(startDateEdt.getText().toString().length()>2){
                    // -1 marks a part that could not be read. All six values become the picker's
                    // initial start and end.
                    int dayFrom=-1;
                    int monthFrom=-1;
                    int yearFrom=-1;

                    int dayTo=-1;
                    int monthTo=-1;
                    int yearTo=-1;
                    if(!startDateEdt.getText().toString().equals("")){
                        try {
                            // The text is split on "-" and read as day, month abbreviation, year.
                            // Any exception leaves the remaining values at -1.
                            String[] end = startDateEdt.getText().toString().split("-");
                            yearFrom=Integer.parseInt(end[2]);
                            dayFrom=Integer.parseInt(end[0]);
                            String currentMonth = end[1];
                            // Parses the month abbreviation alone with English names;
                            // Calendar.MONTH then gives it zero-based, so "Mar" gives 2.
                            Date date = new SimpleDateFormat("MMM", Locale.ENGLISH).parse(currentMonth.toString());
                            Calendar cal = Calendar.getInstance(Locale.ENGLISH);
                            cal.setTime(date);
                            monthFrom = cal.get(Calendar.MONTH);

                            Calendar cal1 = Calendar.getInstance(Locale.ENGLISH);
                            // The end date is read only inside the start date's try, so a start
                            // date that fails to parse leaves every To value at -1.
                            if(!endDateEdt.getText().toString().equals("")){
                                try {
                                    String[] from = endDateEdt.getText().toString().split("-");
                                    yearTo=Integer.parseInt(from[2]);
                                    dayTo=Integer.parseInt(from[0]);
                                    String currentMonthFrom = from[1];
                                    Date dateFrom = new SimpleDateFormat("MMM", Locale.ENGLISH).parse(currentMonthFrom.toString());
                                    Calendar calFrom = Calendar.getInstance(Locale.ENGLISH);
                                    calFrom.setTime(dateFrom);
                                    monthTo = calFrom.get(Calendar.MONTH);
                                } catch (Exception e) {
                                    Log.i("Exception",""+e);
                                }
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The picker opens at the parsed start and end and uses the "lang" preference,
                    // defaulting to "my". It returns zero-based months and an expiry value.
                    SmoothDateRangePickerFragment smoothDateRangePickerFragment = SmoothDateRangePickerFragment.newInstance(new SmoothDateRangePickerFragment.OnDateRangeSetListener() {
                                                                                                                      @Override
                                                                                                                      public void onDateRangeSet(SmoothDateRangePickerFragment view, int yearStart, int monthStart,
                                                                                                                                                 int dayStart, int yearEnd, int monthEnd,
                                                                                                                                                 int dayEnd,int expDate) {
                                                                                                                                    // Builds two forms of each date. Months become
                                                                                                                                    // one-based, and days and months are padded to two
                                                                                                                                    // digits for the codes, so monthStart 4 and dayStart
                                                                                                                                    // 7 give "05" and "07" and a code of year + "0507" +
                                                                                                                                    // "000000". The text handed to DateFormatter keeps
                                                                                                                                    // the day unpadded, as in year + "-05-7 00:00:00.0".
                                                                                                                                    String dayStartString="";
                                                                                                                                    String dayEndString="";
                                                                                                                                    String monthserverStartString="";
                                                                                                                                    String monthserverEndString="";
                                                                                                                                    int mStartdate=monthStart+1;
                                                                                                                                    int mEnddate=monthEnd+1;
                                                                                                                                    dayStartString=""+dayStart;
                                                                                                                                    dayEndString=""+dayEnd;
                                                                                                                                    monthserverStartString=""+mStartdate;
                                                                                                                                    monthserverEndString=""+mEnddate;
                                                                                                                                    if(dayStart<10)
                                                                                                                                        dayStartString="0"+dayStart;
                                                                                                                                    if(dayEnd<10)
                                                                                                                                        dayEndString="0"+dayEnd;
                                                                                                                                    if(mStartdate<10)
                                                                                                                                        monthserverStartString="0"+mStartdate;
                                                                                                                                    if(mEnddate<10)
                                                                                                                                        monthserverEndString="0"+mEnddate;
                                                                                                                                    startDateCode=yearStart+""+monthserverStartString+""+dayStartString+""+"000000";
                                                                                                                                    endDateCode=yearEnd+""+monthserverEndString+""+dayEndString+""+"000000";
                                                                                                                                    startDateEdt.setText(DateFormatter.getInstance().format(yearStart+"-"+monthserverStartString+"-"+dayStart+" 00:00:00.0", DateFormatter.DateFormatType.LOCALE,
                                                                                                                                            DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY));
                                                                                                                                    endDateEdt.setText(DateFormatter.getInstance().format(yearEnd+"-"+monthserverEndString+"-"+dayEnd+" 00:00:00.0", DateFormatter.DateFormatType.LOCALE,
                                                                                                                                            DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY));
                                                                                                                                    // Passes both dates to daysBetweenDates as
                                                                                                                                    // day-month-year with the padded month.
                                                                                                                                    dayCount=AppUtils2.daysBetweenDates(dayStart+"-"+monthserverStartString+"-"+yearStart,dayEnd+"-"+monthserverEndString+"-"+yearEnd);
                                                                                                                                    // The callback's expDate parameter hides the field
                                                                                                                                    // of the same name, so the field is reached through
                                                                                                                                    // BonusPointFragment.this.
                                                                                                                                    BonusPointFragment.this.expDate.setText(""+expDate);

                                                                                                                      }

                                                                                                                      // Cancelling empties both dates and the expiry.
                                                                                                                      // Their handlers then hide status and submit, and
                                                                                                                      // the expiry card is hidden here too.
                                                                                                                      @Override public void onDateRangeCancel() {
                                                                                                                          startDateEdt.setText("");
                                                                                                                          endDateEdt.setText("");
                                                                                                                          expDate.setText("");
                                                                                                                          expiryDateCardView.setVisibility(View.GONE);
                                                                                                                      }
                                                                                                                  }, yearFrom, monthFrom, dayFrom,yearTo, monthTo, dayTo,
                            AppPreferences.getInstance().getString("lang","my"));
                    // Shown through the activity's platform FragmentManager, not the support
                    // manager that onConfigLoaded uses.
                    smoothDateRangePickerFragment.show(getActivity().getFragmentManager(), "smoothDateRangePicker");
                }
                break;
            // Start date: the same parsing and picker as the end-date case, but it opens with no
            // length check on the start text.
            case R.id.start_date_editText:
                {
                    int dayFrom=-1;
                    int monthFrom=-1;
                    int yearFrom=-1;

                    int dayTo=-1;
                    int monthTo=-1;
                    int yearTo=-1;
                    if(!startDateEdt.getText().toString().equals("")){
                        try {
                            String[] end = startDateEdt.getText().toString().split("-");
                            yearFrom=Integer.parseInt(end[2]);
                            dayFrom=Integer.parseInt(end[0]);
                            String currentMonth = end[1];
                            Date date = new SimpleDateFormat("MMM", Locale.ENGLISH).parse(currentMonth.toString());
                            Calendar cal = Calendar.getInstance(Locale.ENGLISH);
                            cal.setTime(date);
                            monthFrom = cal.get(Calendar.MONTH);

                            Calendar cal1 = Calendar.getInstance(Locale.ENGLISH);
                            if(!endDateEdt.getText().toString().equals("")){
                                try {
                                    String[] from = endDateEdt.getText().toString().split("-");
                                    yearTo=Integer.parseInt(from[2]);
                                    dayTo=Integer.parseInt(from[0]);
                                    String currentMonthFrom = from[1];
                                    Date dateFrom = new SimpleDateFormat("MMM", Locale.ENGLISH).parse(currentMonthFrom.toString());
                                    Calendar calFrom = Calendar.getInstance(Locale.ENGLISH);
                                    calFrom.setTime(dateFrom);
                                    monthTo = calFrom.get(Calendar.MONTH);
                                } catch (Exception e) {
                                    Log.i("Exception",""+e);
                                }
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Same callback as the end-date case: one picked range sets both date fields,
                    // both codes, dayCount and the expiry.
                    SmoothDateRangePickerFragment smoothDateRangePickerFragment = SmoothDateRangePickerFragment.newInstance(new SmoothDateRangePickerFragment.OnDateRangeSetListener() {
                                                                                                                      @Override
                                                                                                                      public void onDateRangeSet(SmoothDateRangePickerFragment view, int yearStart, int monthStart,
                                                                                                                                                 int dayStart, int yearEnd, int monthEnd,
                                                                                                                                                 int dayEnd,int expDate) {
                                                                                                                          String dayStartString="";
                                                                                                                          String dayEndString="";
                                                                                                                          String monthserverStartString="";
                                                                                                                          String monthserverEndString="";
                                                                                                                          int mStartdate=monthStart+1;
                                                                                                                          int mEnddate=monthEnd+1;
                                                                                                                          dayStartString=""+dayStart;
                                                                                                                          dayEndString=""+dayEnd;
                                                                                                                          monthserverStartString=""+mStartdate;
                                                                                                                          monthserverEndString=""+mEnddate;
                                                                                                                          if(dayStart<10)
                                                                                                                              dayStartString="0"+dayStart;
                                                                                                                          if(dayEnd<10)
                                                                                                                              dayEndString="0"+dayEnd;
                                                                                                                          if(mStartdate<10)
                                                                                                                              monthserverStartString="0"+mStartdate;
                                                                                                                          if(mEnddate<10)
                                                                                                                              monthserverEndString="0"+mEnddate;
                                                                                                                          startDateCode=yearStart+""+monthserverStartString+""+dayStartString+""+"000000";
                                                                                                                          endDateCode=yearEnd+""+monthserverEndString+""+dayEndString+""+"000000";
                                                                                                                          startDateEdt.setText(DateFormatter.getInstance().format(yearStart+"-"+monthserverStartString+"-"+dayStart+" 00:00:00.0", DateFormatter.DateFormatType.LOCALE,
                                                                                                                                  DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY));
                                                                                                                          endDateEdt.setText(DateFormatter.getInstance().format(yearEnd+"-"+monthserverEndString+"-"+dayEnd+" 00:00:00.0", DateFormatter.DateFormatType.LOCALE,
                                                                                                                                  DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY));
                                                                                                                          dayCount=AppUtils2.daysBetweenDates(dayStart+"-"+monthserverStartString+"-"+yearStart,dayEnd+"-"+monthserverEndString+"-"+yearEnd);
                                                                                                                          BonusPointFragment.this.expDate.setText(""+expDate);
                                                                                                                      }

                                                                                                                      @Override public void onDateRangeCancel() {
                                                                                                                          startDateEdt.setText("");
                                                                                                                          endDateEdt.setText("");
                                                                                                                          expDate.setText("");
                                                                                                                          expiryDateCardView.setVisibility(View.GONE);
                                                                                                                      }
                                                                                                                  }, yearFrom, monthFrom, dayFrom,yearTo, monthTo, dayTo,
                            AppPreferences.getInstance().getString("lang","my"));
                    smoothDateRangePickerFragment.show(getActivity().getFragmentManager(), "smoothDateRangePicker");

                }
                break;
            // Submit first checks connectivity and stops with a toast when offline. A valid login
            // then sends the form; otherwise the session is treated as expired.
            case R.id.submit:
                if(!AppUtils2.isNetworkConnected(getActivity())){
                    AppUtils2.showCustomToastBoxed(getActivity(), R.string.no_internet,false);
                    return;
                }
                if(AppUtils2.isLoggedIn()){
                    // A new presenter is made for each submit, with this fragment as its callback.
                    // The values go as raw field text, together with status, submitMode and both
                    // date codes, which are null if no date was prefilled or picked.
                    BonusPointsPresenter bonusPointsPresenter=new BonusPointsPresenter(this);
                    bonusPointsPresenter.submitLoyalty(miniRange.getText().toString(),maxRange.getText().toString(),expDate.getText().toString(),
                            refId.getText().toString(),perAmount.getText().toString(),bonusPoints.getText().toString(),status,getActivity(), progressBar,
                            submitMode,startDateCode,endDateCode);
                }else{
                    // Shows the expired-token alert, marks BonusPointsActivity as not running and
                    // closes the activity.
                    AppUtils2.showAlertDialog(getContext(), getActivity().getResources().getString(R.string.token_expired), R.drawable.flat_icon_new_bonus);
                    BonusPointsActivity.isRunning=false;
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * Runs on every change to the reference text and calls isRefIdFilled.
     */
    @OnTextChanged(R.id.ref_editText)
    public void refIdClick() {
        isRefIdFilled();
    }

    /**
     * Returns true when the reference field holds at least one character; whitespace counts as
     * filled.
     */
    public boolean isRefIdFilled() {
       if (TextUtils.isEmpty(refId.getText().toString()))
           return false;
        else
            return true;
    }

    // Turns a "yyyy-MM-dd ..." date into the "yyyyMMdd000000" form sent to the server
    private String toDateCode(String readable) {
        String code="";
        // Returns "" when the fragment has no arguments. Both callers run only in the edit branch
        // of onViewCreated, where arguments exist.
        if((getArguments()) != null){
            // Keeps only the text before the first space, splits it on "-" and joins year, month
            // and day unchanged, so those parts must already be zero-padded for the code to keep
            // its fixed width.
            String[] date = readable.split(" ")[0].split("-");
            String year = ""+date[0];
            String month = ""+date[1];
            String day = ""+date[2];
            code = year + "" + month + "" + day + "000000";
        }

        return code;
    }

    @Override
    public void onConfigLoaded(ResponseBonusPointsConfig responseBonusPointsConfig) {
        // Removes this fragment with commitAllowingStateLoss, which does not throw if the activity
        // has already saved its state. callback then gets "success" without regard to the
        // description.
        getActivity().getSupportFragmentManager().beginTransaction().remove(BonusPointFragment.this).commitAllowingStateLoss();
        if(callback!=null)
            callback.onMessage("success");
        String message =responseBonusPointsConfig.getResultdescription();
        // The description is shown as received, except that "Transaction Successful", matched in
        // any letter case, is replaced by the localized transation_done text.
        if(responseBonusPointsConfig.getResultdescription().equalsIgnoreCase("Transaction Successful")){
            message = getString(R.string.transation_done);
        }
        // The dialog always uses the success icon, the red_bus background colour and white text.
        new CommonUtils(getActivity(),getActivity()).showColoredDialog(message,R.drawable.success,getActivity().getResources().getColor(R.color.red_bus),getActivity().getResources().getColor(R.color.white));

    }

    @OnClick(R.id.max_range_clear)
    void maxValueClear(){
        maxRange.requestFocus();
        maxRange.setText("");
        miniRange.setEnabled(false);
        submit.setVisibility(View.GONE);
        perAmountCardView.setVisibility(View.GONE);
        pointsCardView.setVisibility(View.GONE);
        startEndCardView.setVisibility(View.GONE);
        expiryDateCardView.setVisibility(View.GONE);
        miniRange.setText("");
        perAmount.setText("");
        bonusPoints.setText("");
        startDateEdt.setText("");
        endDateEdt.setText("");
        expDate.setText("");

    }


    @OnTextChanged(R.id.max_range_editText)
    void maxOnTextChanged() {
        if(maxRange.getText().toString().length()>0){
            minRangeTextInputLayout.setHint(getString(R.string.maximum_range));
            maxClear.setVisibility(View.VISIBLE);
            miniRange.setText("");
            // Text that parseDouble cannot read leaves min as it is.
            // Min stays disabled for a max of 2 or less.
            try {
                // Only this check enables min; a max of "5" enables it. Min is disabled only in
                // the empty branch below and in maxValueClear.
                if(Double.parseDouble(maxRange.getText().toString())>2) {
                    miniRange.setEnabled(true);
                }
            } catch (NumberFormatException e) {
                Log.i("Exception",""+e);
            }

        }else{
            // Empty max restores the entry hint, disables min, hides its clear icon, and hides and
            // empties every later step.
            minRangeTextInputLayout.setHint(getString(R.string.enter_maximum_range));
            miniRange.setEnabled(false);
            maxClear.setVisibility(View.GONE);
            submit.setVisibility(View.GONE);
            perAmountCardView.setVisibility(View.GONE);
            pointsCardView.setVisibility(View.GONE);
            startEndCardView.setVisibility(View.GONE);
            expiryDateCardView.setVisibility(View.GONE);
            miniRange.setText("");
            perAmount.setText("");
            bonusPoints.setText("");
            startDateEdt.setText("");
            endDateEdt.setText("");
            expDate.setText("");

        }
    }

    @OnClick(R.id.mini_range_clear)
    void miniValueClear(){
        miniRange.requestFocus();
        miniRange.setText("");
        submit.setVisibility(View.GONE);
        perAmountCardView.setVisibility(View.GONE);
        pointsCardView.setVisibility(View.GONE);
        startEndCardView.setVisibility(View.GONE);
        expiryDateCardView.setVisibility(View.GONE);
        statusCardView.setVisibility((View.GONE));
        perAmount.setText("");
        bonusPoints.setText("");
        startDateEdt.setText("");
        endDateEdt.setText("");
        expDate.setText("");
    }

    @OnTextChanged(R.id.min_range_editText)
    void minOnTextChanged() {
        String miniValue = miniRange.getText().toString();
        String maxValue = maxRange.getText().toString();
        // Any min text swaps the hint to a label and shows the clear icon before the value is
        // checked.
        if(miniRange.getText().toString().length()>0){
            maxRangeTextInputLayout.setHint(getString(R.string.minimum_range));
            minClear.setVisibility(View.VISIBLE);
            // Text that parseDouble cannot read leaves the form as it is.
            try {
                // Min is kept only when it is at least 1 and below max; otherwise it is emptied,
                // which reruns this handler into the empty branch. With max 10, a min of 3 shows
                // the per-amount card, while 12 is wiped. This runs on every keystroke, so a first
                // digit of 0 is wiped at once.
                if(Double.parseDouble(maxRange.getText().toString())>Double.parseDouble(miniRange.getText().toString())&&Double.parseDouble(miniRange.getText().toString())>=1) {
                    perAmountCardView.setVisibility(View.VISIBLE);
                }else{
                    perAmountCardView.setVisibility(View.GONE);
                    miniRange.setText("");
                }
            } catch (NumberFormatException e) {
                Log.i("Exception",""+e);
            }

        }else{
            // Empty min hides every later card, status and submit, and empties the later fields.
            maxRangeTextInputLayout.setHint(getString(R.string.enter_minimum_range));
            minClear.setVisibility(View.GONE);
            submit.setVisibility(View.GONE);
            perAmountCardView.setVisibility(View.GONE);
            pointsCardView.setVisibility(View.GONE);
            startEndCardView.setVisibility(View.GONE);
            expiryDateCardView.setVisibility(View.GONE);
            statusCardView.setVisibility((View.GONE));
            perAmount.setText("");
            bonusPoints.setText("");
            startDateEdt.setText("");
            endDateEdt.setText("");
            expDate.setText("");
        }
    }

    @OnClick(R.id.per_amount_clear)
    void perAmountValueClear(){
        perAmount.requestFocus();
        perAmount.setText("");
        expiryDateCardView.setVisibility(View.GONE);
        submit.setVisibility(View.GONE);
        pointsCardView.setVisibility(View.GONE);
        startEndCardView.setVisibility((View.GONE));
        statusCardView.setVisibility((View.GONE));
        bonusPoints.setText("");
        startDateEdt.setText("");
        endDateEdt.setText("");
        expDate.setText("");
    }

    @OnTextChanged(R.id.per_amount_editText)
    void perAmountOnTextChanged() {
        if(perAmount.getText().toString().length()>0){
            try {
                // A value of 1 or more shows its clear icon and the points card. Anything lower is
                // wiped, which reruns this handler into the empty branch and so empties points and
                // the dates.
                if(Double.parseDouble(perAmount.getText().toString())>=1) {
                    perAmountClear.setVisibility(View.VISIBLE);
                    pointsCardView.setVisibility(View.VISIBLE);
                }else{
                    perAmountClear.setVisibility(View.GONE);
                    pointsCardView.setVisibility(View.GONE);
                    perAmount.setText("");
                }
            } catch (NumberFormatException e) {
                Log.i("Exception",""+e);
            }
            // This also runs after a wipe, but points is empty by then, so nothing is shown. When
            // points and expiry are already filled, as in edit mode, the date, expiry and status
            // cards and submit are shown again.
            try {
                if(bonusPoints.getText().toString().length()>0){
                    startEndCardView.setVisibility(View.VISIBLE);
                    expiryDateCardView.setVisibility(View.VISIBLE);
                    if(expDate.getText().toString().length()>0){
                        statusCardView.setVisibility((View.VISIBLE));
                        submit.setVisibility(View.VISIBLE);
                    }

                }
            }catch (Exception e){
                Log.i("Exception",""+e);
            }
        }
        else{
            // Empty per-amount hides every later card and submit and empties points, both dates
            // and expiry.
            perAmountClear.setVisibility(View.GONE);
            expiryDateCardView.setVisibility(View.GONE);
            submit.setVisibility(View.GONE);
            pointsCardView.setVisibility(View.GONE);
            startEndCardView.setVisibility((View.GONE));
            statusCardView.setVisibility((View.GONE));
            bonusPoints.setText("");
            startDateEdt.setText("");
            endDateEdt.setText("");
            expDate.setText("");
        }
    }

    @OnClick(R.id.point_clear)
    void pointValueClear(){
        bonusPoints.requestFocus();
        bonusPoints.setText("");
        submit.setVisibility(View.GONE);
        startEndCardView.setVisibility((View.GONE));
        expiryDateCardView.setVisibility((View.GONE));
        statusCardView.setVisibility((View.GONE));
        startDateEdt.setText("");
        endDateEdt.setText("");
        expDate.setText("");
    }

    @OnTextChanged(R.id.points_editText)
    void pointsOnTextChanged() {
        if(bonusPoints.getText().toString().length()>0){
            try {
                // Points must parse as an int above 0. "0" or a negative number changes nothing,
                // and text such as "1.5" or a number beyond int range is caught and also changes
                // nothing. The expiry card is shown later, by the start date handler.
                int pointsCheck=Integer.parseInt(bonusPoints.getText().toString());
                if(pointsCheck>0) {
                    pointClear.setVisibility(View.VISIBLE);
                    startEndCardView.setVisibility(View.VISIBLE);
                    if(expDate.getText().toString().length()>0){
                        statusCardView.setVisibility((View.VISIBLE));
                        submit.setVisibility(View.VISIBLE);
                    }
                }
            }
            catch (NumberFormatException e){
                Log.i("Exception",""+e);
            }
        }
        else{
            // Empty points hides its clear icon, the later cards and submit, and empties both
            // dates and expiry.
            pointClear.setVisibility(View.GONE);
            submit.setVisibility(View.GONE);
            startEndCardView.setVisibility((View.GONE));
            expiryDateCardView.setVisibility((View.GONE));
            statusCardView.setVisibility((View.GONE));
            startDateEdt.setText("");
            endDateEdt.setText("");
            expDate.setText("");
        }
    }

    @OnClick(R.id.expire_clear)
    void expireValueClear(){
        expDate.requestFocus();
        expDate.setText("");
        submit.setVisibility(View.GONE);
        statusCardView.setVisibility((View.GONE));
    }

    @OnTextChanged(R.id.start_date_editText)
    void startDateOnTextChanged() {
        if(startDateEdt.getText().toString().length()>0){
            expiryDateCardView.setVisibility(View.VISIBLE);
        }else{
            submit.setVisibility(View.GONE);
            expiryDateCardView.setVisibility(View.GONE);
            statusCardView.setVisibility((View.GONE));
        }
    }


    @OnTextChanged(R.id.expire_date_editText)
    void expiryDateOnTextChanged() {
       if(expDate.getText().toString().length()>0){
           expireClear.setVisibility(View.VISIBLE);
           statusCardView.setVisibility((View.VISIBLE));
           submit.setVisibility(View.VISIBLE);
       }else{
           expireClear.setVisibility(View.GONE);
           submit.setVisibility(View.GONE);
           statusCardView.setVisibility((View.GONE));
       }
    }


}
