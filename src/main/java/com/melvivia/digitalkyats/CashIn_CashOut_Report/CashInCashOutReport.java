/*
 * Shows the logged-in user's cash-in and cash-out transfer report as a list that can be sorted,
 * filtered and searched. setUpClickListeners sends the report request when the device is online.
 * requestSuccess then gives each returned row cash-in and cash-out amounts, a shown amount, a
 * counterparty number and a balance, fills allTransactions, displayedList, sentList and
 * receivedList, and snapshots them. Spinner selections run through filterByType and
 * showFilterPopup, the range and month dialogs report back through onDateRangeSelected and
 * onMonthYearSelected, and showFilteredList is the common path that copies a chosen list into
 * displayedList, applies any search text and rebuilds the adapter. Taps on column headings re-sort
 * displayedList through a three-step cycle per column, and the header icons open search, sharing
 * and a totals menu.
 */
package com.melvivia.digitalkyats.CashIn_CashOut_Report;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.CashIn_CashOut_Report.Dialog.WrapContentLinearLayoutManager;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.customView.NDSpinner;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import garteto.AppConstants;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.DateFormatter.DateFormatType;
import garteto.DateRangeDialog;
import garteto.FilterPresenter;
import garteto.FilterScreen;
import garteto.MonthFilterDialog;
import garteto.NetworkRequestSender;
import androidx.core.content.PermissionChecker;
import androidx.core.app.ActivityCompat;
import garteto.PhoneNumberFormatter;
import garteto.ReportCallback;
import garteto.ReportIconAdapter;
import garteto.RequestCallback;
import garteto.ShareReportDialog;
import garteto.CashInOutTransactionAdapter;
import garteto.TransactionListListener;
import garteto.TransactionResponse;
import garteto.TransactionResponse.Transaction;

/**
 * The activity is its own listener for heading taps, spinner selections, both date dialogs, the
 * adapter's TransactionListListener, FilterPresenter's FilterScreen calls and the report and
 * network callbacks, so all of them share the list fields below on this one instance.
 */
public class CashInCashOutReport extends BaseActivity implements
        View.OnClickListener,
        AdapterView.OnItemSelectedListener,
        DateRangeDialog.DateRangeListener,
        MonthFilterDialog.MonthFilterListener,
        TransactionListListener,
        FilterScreen,
        ReportCallback,
        RequestCallback {

    private CustomTextView headerTitle;
    ImageView shareIcon;
    ImageView reportIcon;
    ImageView searchIcon;
    ImageView actionRightIcon;
    /**
     * Input to filterByType. onResult sets it, and while dataPending is true it is swapped for
     * tempSourceList. Each type selection splits its rows into cashInList and cashOutList.
     */
    private List<Transaction> sourceList;
    TransactionListListener listener;
    LinearLayout backLayout;
    /**
     * Rebuilt by filterByType on each type selection. Rows whose receiver number equals the stored
     * MOBILENO go to cashInList and all others to cashOutList, whatever their cash type.
     */
    List<Transaction> cashInList;
    List<Transaction> cashOutList;
    /**
     * Remembers the sourceList that was in use the last time filterByType chose a list, and
     * replaces sourceList on the next call while dataPending is set.
     */
    List<Transaction> tempSourceList;
    /**
     * Scratch list. Closing a search fills it from dateFilterList, or from filteredResults when
     * dateFilterList is empty, and then passes it to showFilteredList.
     */
    private ArrayList<Transaction> fetchedList = new ArrayList<>();
    /**
     * Base rows for the live search in onTextChanged. Each keystroke clears it and refills it from
     * the list that matches the current spinner positions.
     */
    private ArrayList<Transaction> searchResults = new ArrayList<>();
    /**
     * Holds the list object from the last successful response, annotated in requestSuccess and
     * sorted by Transaction's natural order. It is null until the first response arrives.
     */
    private ArrayList<Transaction> allTransactions;
    /**
     * Collects the rows of every response. showFilterPopup copies it into snapshotPeriod when that
     * list is empty, for type 2 with period 2.
     */
    private ArrayList<Transaction> ownList = new ArrayList<>();
    /**
     * The working list that most operations rebuild in place: requestSuccess, showFilteredList,
     * the search and intersectAllLists clear and refill it, and the column sorts reorder it. An
     * adapter built on it shows those changes only after a notify call or when a new adapter is
     * built.
     */
    private ArrayList<Transaction> displayedList = new ArrayList<>();
    /**
     * Base list for searching when a sent or received type is combined with a range or month
     * period; the dialog callbacks copy snapshotPeriod into it. initFilterLists creates it, and
     * that must happen before any callback clears it.
     */
    private ArrayList<Transaction> periodBaseList;
    /**
     * The last list shown through showFilteredList or the dialog callbacks. Closing a search
     * restores from here, so this list decides what comes back when the search text is dropped.
     */
    private ArrayList<Transaction> dateFilterList = new ArrayList<>();
    /**
     * Assigned only in showFilterPopup, where it holds the rows picked for the current type and
     * period, sometimes as the displayedList object itself. It is the restore source when
     * dateFilterList is empty.
     */
    private ArrayList<Transaction> filteredResults;
    private String[] amountOptions;
    private String[] genderOptions;
    private String[] ageOptions;
    private String[] periodOptions;
    private String[] filterOptions;
    private String[] categoryOptions;
    private List<String> filterOptionList;
    /**
     * Four empty string lists created in initFilterLists, one each for types, amount, gender and
     * age.
     */
    private List<ArrayList<String>> filterSubLists;
    /**
     * splitByDirection puts rows whose receiver number is the stored MOBILENO into sentList and
     * all others into receivedList. Type positions 2 and 3 show these lists.
     */
    private ArrayList<Transaction> sentList = new ArrayList<>();
    private ArrayList<Transaction> receivedList = new ArrayList<>();
    private SpannableString kyatsText;
    /**
     * Built in onCreate with this activity as both arguments. showFilterPopup hands it the current
     * lists for the type, amount, age, gender and category keys.
     */
    private FilterPresenter presenter;
    private final String logTag = "CashInCashOutReport";
    /**
     * Flag written by the progress, filter and first-load callbacks, by the dialog results and by
     * the search.
     */
    private boolean loading = true;

    /**
     * showFilterPopup switches on the same literal values that the filterBy wrappers pass.
     * setSectionLabel overwrites filterKey and setPrimaryLabel overwrites amountKey.
     */
    private String filterKey = "mRFilter";
    private String amountKey = "mRAmount";
    private String periodKey = "mRPeriod";
    private String ageKey = "mRAge";
    private String genderKey = "mRGender";
    /**
     * The choice fields start at All, and setSubtitle overwrites filterChoice. showFilterPopup has
     * a parameter of the same name that shadows this field inside that method.
     */
    private String filterChoice = "All";
    private String amountChoice = "All";
    private String periodChoice = "All";
    private String ageChoice = "All";
    private String genderChoice = "All";
    /**
     * Most display paths replace this with a new adapter, while requestSuccess creates one only
     * when none exists. Sharing reads its items, so it reflects whatever the list showed last.
     */
    private CashInOutTransactionAdapter transactionAdapter;
    /**
     * Created once in initViews. showFilteredList and the search install it on the RecyclerView,
     * while the other display paths install a fresh WrapContentLinearLayoutManager.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Sort state per column: 0 is the default newest-first order, 1 is ascending and 2 is
     * descending. A tap on one column sets all the others to 0 through resetSortsExcept, so after
     * a tap at most one state is non-zero.
     */
    public int transactionIdSort = 0,
            nameSort = 0,
            initiateSort = 0,
            phoneSort = 0,
            dateSort = 0,
            balanceSort = 0,
            coAmountSort = 0,
            serviceFeeSort = 0,
            amountSort = 0;
    /**
     * Five snapshots whose intersection by transaction id becomes displayedList in
     * intersectAllLists. They are cloned from displayedList after each load; the presenter and
     * dialog callbacks also replace or extend snapshotPeriod and snapshotFiltered.
     */
    private ArrayList<Transaction> snapshotAll = new ArrayList<>(),
            snapshotReceived = new ArrayList<>(),
            snapshotPeriod = new ArrayList<>(),
            snapshotSent = new ArrayList<>(),
            snapshotFiltered = new ArrayList<>();
    /**
     * Spinner positions copied in showFilterPopup and set back to 0 by pull-to-refresh. Most other
     * code reads the spinners directly.
     */
    private int filterPosition = 0;
    private int periodPosition = 0;
    /**
     * Kept so that a touch elsewhere, the more icon or a refresh can close the popup. showMoreMenu
     * and showFilterPopup both assign it.
     */
    private PopupWindow popupWindow;
    /**
     * updateTotals fills these with the sums of total amount and commission over the list last
     * passed to it.
     */
    double totalAmount = 0;
    double totalCommission = 0;
    /**
     * Date label passed to ShareReportDialog: All, a dd-MMM-yyyy range from onDateRangeSelected,
     * or a month and year from onMonthYearSelected.
     */
    String dateRangeLabel = "All";
    /**
     * Spinner captions captured at share time; each is All when its spinner is at position 4 or
     * higher.
     */
    String filterLabel = "";
    String periodLabel = "";
    /**
     * While true, filterByType reads tempSourceList instead of sourceList. requestSuccess sets it
     * to false.
     */
    boolean dataPending = false;
    /**
     * ButterKnife fills these view fields from the content view in initViews, so they are null
     * until bind has run.
     */
    @Bind(R.id.no_record)
    CustomTextView no_record;
    @Bind(R.id.search_edit)
    CustomEdittext search_edit;
    @Bind(R.id.mRecyclerView)
    RecyclerView mTramsationDetails;
    @Bind(R.id.custom_action_bar_lay_submit_log)
    LinearLayout custom_action_bar_lay_submit_log;
    @Bind(R.id.title_of_header)
    CustomTextView mTitleOfHeader;
    @Bind(R.id.action_header_background)
    RelativeLayout mcustomHeaderBg;
    @Bind(R.id.search2)
    CustomEdittext search2;
    @Bind(R.id.tv_cio_transactionid)
    CustomTextView tv_cio_transactionid;
    @Bind(R.id.tv_cio_amount)
    CustomTextView tv_cio_amount;
    @Bind(R.id.tv_co_amount)
    CustomTextView tv_co_amount;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.refresh_new_icon)
    LinearLayout refresh_new_icon;
    @Bind(R.id.cancel_search)
    ImageButton cancelSearch;
    @Bind(R.id.filter)
    Spinner filter;
    @Bind(R.id.period_filter)
    NDSpinner period_filter;
    @Bind(R.id.no_record_layout)
    LinearLayout emptytextlayout;

    @Bind(R.id.tv_cio_phone)
    CustomTextView tv_cio_phone;
    @Bind(R.id.tv_cio_balance)
    CustomTextView tv_cio_balance;
    @Bind(R.id.tv_cio_date)
    CustomTextView tv_cio_date;
    @Bind(R.id.tv_cio_initiate)
    CustomTextView tv_cio_initiate;

    @Bind(R.id.tv_cio_servicefee)
    CustomTextView tv_cio_servicefee;
    /**
     * Range bounds kept by onDateRangeSelected for filterByDateRange; they are null until the
     * first range is picked.
     */
    Calendar startDate, endDate;
    /**
     * Month and year strings kept by onMonthYearSelected and compared as text against the
     * formatter output in filterByMonth.
     */
    String selectedMonth, selectedYear;
    /**
     * Adapter shown instead of results whenever a list comes out empty.
     */
    ReportIconAdapter emptyAdapter = new ReportIconAdapter(10);

    /**
     * The order of steps matters. The layout must be inflated and bound before the action bar and
     * spinners touch bound views. The string arrays must be loaded before setupFilters builds
     * spinner adapters from them. setupFilters also starts the report request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomActionBar();
        initViews();
        // On API 23 and up this asks for storage read and write permission; the answer arrives in
        // onRequestPermissionsResult with code 123.
        checkStoragePermission();
        presenter = new FilterPresenter(this, this);
        loadStringArrays();
        // Must follow initViews, because setUpToolbar styles the bound header views.
        setUpActionBar();
        setupFilters();
        ((TextView) findViewById(R.id.tvTitle)).setGravity(Gravity.CENTER_VERTICAL);
        // listener is passed to every CashInOutTransactionAdapter. sourceList and the cash lists are read
        // by filterByType, so they must exist before the first spinner selection callback.
        listener = this;
        sourceList = new ArrayList<>();
        this.cashOutList = new ArrayList<>();
        this.cashInList = new ArrayList<>();
        this.tempSourceList = new ArrayList<>();
    }

    private void initViews() {
        // setContentView must come before ButterKnife.bind, which looks up the annotated views in
        // this layout.
        setContentView(getLayoutId());
        // Keeps the screen on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        // The RecyclerView starts with a WrapContentLinearLayoutManager; showFilteredList later
        // swaps in the shared layoutManager.
        mTramsationDetails.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Loads the option arrays for each filter and the currency label. The spinner adapters and
     * showFilterPopup index into these arrays by position.
     */
    private void loadStringArrays() {
        filterOptions = getResources().getStringArray(R.array.filter_cash_in_out);
        categoryOptions = getResources().getStringArray(R.array.category);
        amountOptions = getResources().getStringArray(R.array.amount_t);
        genderOptions = getResources().getStringArray(R.array.gender_transaction);
        ageOptions = getResources().getStringArray(R.array.age_t);
        periodOptions = getResources().getStringArray(R.array.period_rece_cico);
        kyatsText = new SpannableString(getResources().getString(R.string.kyats));
    }

    private void setupFilters() {

        // Arrays.asList returns a fixed-size view backed by filterOptions; showFilterPopup passes
        // it to the presenter.
        filterOptionList = Arrays.asList(filterOptions);

        // Must run before setUpSpinners and setUpRefreshListener, because it creates
        // periodBaseList, which their callbacks clear.
        initFilterLists();

        setUpSpinners();

        // Starts the report load: a network request when connected, otherwise the offline empty
        // state.
        setUpClickListeners();

        setUpSearch();

        // Pull-to-refresh empties the search and the lists, then reloads.
        setUpRefreshListener();
    }

    /**
     * On a touch-down, closes the soft keyboard when the touch lands outside the focused text
     * field, and closes any held popup when focus is not on a text field. Every path then returns
     * the default dispatch, so the touch still reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (v instanceof EditText) {


                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);

                // Raw screen coordinates are compared with the field's global visible rectangle,
                // so the test works wherever the field sits on screen.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    Log.d("focus", "touchevent");
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            } else {
                // This branch also runs when no view has focus, since null is not an EditText.
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    popupWindow = null;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Routes taps on the eight column headings to their sort toggles. Each toggle first clears
     * every arrow and resets the other columns' states.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cio_transactionid:
                toggleTransactionIdSort();
                break;
            case R.id.tv_cio_phone:
                togglePhoneSort();
                break;

            case R.id.tv_cio_amount:
                toggleAmountSort();
                break;
            case R.id.tv_co_amount:
                toggleCoAmountSort();
                break;

            case R.id.tv_cio_balance:
                toggleBalanceSort();
                break;
            case R.id.tv_cio_servicefee:
                toggleServiceFeeSort();
                break;
            case R.id.tv_cio_date:
                toggleDateSort();
                break;

            case R.id.tv_cio_initiate:
                toggleInitiateSort();
                break;
        }
    }

    /**
     * Sorts by the counterparty number that requestSuccess stored in the display-date field. Rows
     * whose text contains the run of x characters are kept apart: ascending puts them first and
     * descending puts them last. An empty list is left alone, and any exception is printed and
     * abandons the sort.
     */
    private void togglePhoneSort() {
        if (displayedList.size() > 0) {
            try {
                clearSortIndicators();
                // Only phoneSort keeps its value; the other seven states return to 0.
                resetSortsExcept(false, true, false, false, false, false, false, false);
                if (phoneSort == 0) {
                    List<Transaction> titledTransactions = new ArrayList<>();
                    List<Transaction> untitledTransactions = new ArrayList<>();
                    for (int i = 0; i < displayedList.size(); i++) {
                        try {
                            // The first test is case-sensitive and the second lowercases the text
                            // first, so the lowercase run of x's set by requestSuccess is caught
                            // by the second. A row whose display date is null throws here, is
                            // skipped by the empty catch, and drops out of the rebuilt list.
                            if (!displayedList.get(i).getDisplayDate().contains("XXXX") &&
                                    !displayedList.get(i).getDisplayDate().toLowerCase().contains("xxxxx")) {
                                titledTransactions.add(displayedList.get(i));
                            } else {
                                untitledTransactions.add(displayedList.get(i));
                            }
                        } catch (NullPointerException e) {

                        }
                    }
                    // Plain string order, so numbers compare character by character: "10" sorts
                    // before "9".
                    Collections.sort(titledTransactions, (a, b) -> compareByName(a, b));
                    List<Transaction> sorted = new ArrayList<>();
                    sorted.addAll(untitledTransactions);
                    // x-run rows come first, then the named rows in ascending order.
                    sorted.addAll(untitledTransactions.size(), titledTransactions);

                    displayedList.clear();
                    // displayedList now points at the new list. The old list object is cleared
                    // first, and showTransactions builds a fresh adapter on the new one.
                    displayedList = (ArrayList<Transaction>) sorted;
                    phoneSort = 1;
                    Drawable img = getResources().getDrawable(R.drawable.white_icon_down);
                    // Each sort arrow is drawn 17 by 25 pixels at the right of its heading.
                    img.setBounds(0, 0, 17, 25);
                    tv_cio_phone.setCompoundDrawables(null, null, img, null);
                    if (displayedList.size() > 0) {
                        showTransactions(displayedList);
                    }
                    transactionAdapter.notifyDataSetChanged();
                } else if (phoneSort == 1) {
                    List<Transaction> titledTransactions = new ArrayList<>();
                    List<Transaction> untitledTransactions = new ArrayList<>();

                    for (int i = 0; i < displayedList.size(); i++) {
                        try {
                            if (!displayedList.get(i).getDisplayDate().contains("XXXX") &&
                                    !displayedList.get(i).getDisplayDate().toLowerCase().contains("xxxxx")) {
                                titledTransactions.add(displayedList.get(i));
                            } else {
                                untitledTransactions.add(displayedList.get(i));
                            }
                        } catch (NullPointerException e) {

                        }
                    }
                    // Second tap: descending order, with the x-run rows moved to the end.
                    Collections.sort(titledTransactions, (a, b) -> compareByNameDesc(a, b));
                    List<Transaction> sorted = new ArrayList<>();
                    sorted.addAll(titledTransactions);
                    sorted.addAll(titledTransactions.size(), untitledTransactions);
                    displayedList.clear();
                    displayedList = (ArrayList<Transaction>) sorted;
                    phoneSort = 2;
                    Drawable img = getResources().getDrawable(R.drawable.white_icon_up);
                    img.setBounds(0, 0, 17, 25);
                    tv_cio_phone.setCompoundDrawables(null, null, img, null);
                    if (displayedList.size() > 0) {
                        showTransactions(displayedList);
                    }
                    transactionAdapter.notifyDataSetChanged();
                } else {
                    // Third tap goes back to the default newest-first order by transaction time
                    // and the neutral arrow.
                    phoneSort = 0;
                    Drawable img = getResources().getDrawable(R.drawable.da);
                    img.setBounds(0, 0, 17, 25);
                    tv_cio_phone.setCompoundDrawables(null, null, img, null);
                    Collections.sort(displayedList, (a, b) -> comparePhoneDefault(a, b));
                    if (displayedList.size() > 0) {
                        showTransactions(displayedList);
                    }
                }
                transactionAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Compares the display-date text, which holds the counterparty number or the run of x
     * characters; a null on either side throws.
     */
    private static int compareByName(Transaction a, Transaction b) {
        String name1 = a.getDisplayDate();
        String name2 = b.getDisplayDate();
        return name1.compareTo(name2);
    }

    /**
     * Same as compareByName with the arguments swapped, which gives descending order.
     */
    private static int compareByNameDesc(Transaction a, Transaction b) {
        String name1 = a.getDisplayDate();
        String name2 = b.getDisplayDate();
        return name2.compareTo(name1);
    }

    /**
     * Default order used when a column's cycle returns to 0. It parses the transaction time with T
     * replaced by a space and orders newest first: for a at 10:00 and b at 11:00 on the same day
     * it returns a positive value, so b comes first. A time that does not parse leaves a date null
     * and throws, and the calling toggle catches that.
     */
    private static int comparePhoneDefault(Transaction a, Transaction b) {
        String firstDateText = a.getDates().replace("T", " ");
        String secondDateText = b.getDates().replace("T", " ");
        Date startDate = null, endDate = null;
        try {
            startDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(firstDateText);
            endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(secondDateText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return endDate.compareTo(startDate);
    }

    /**
     * Sorts by the numeric value of the transaction id: ascending on the first tap, descending on
     * the second, and the default newest-first time order on the third.
     */
    private void toggleTransactionIdSort() {
        if (displayedList.size() > 0) {
            try {
                clearSortIndicators();
                resetSortsExcept(true, false, false, false, false, false, false, false);
                if (transactionIdSort == 0) {
                    Collections.sort(displayedList, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            return compareTransactions((Transaction) first, (Transaction) second);
                        }

                        public int compareTransactions(Transaction one, Transaction two) {


                            // Ids whose text is empty compare equal to any other id. The rest are
                            // compared as doubles, so "9" comes before "10" here, unlike the text
                            // order of the phone sort.
                            if (String.valueOf(one.getTransactionId()) != null && String.valueOf(two.getTransactionId()) != null &&
                                    !String.valueOf(one.getTransactionId()).equals("") && !String.valueOf(two.getTransactionId()).equals("")) {
                                if (Double.valueOf(one.getTransactionId()) < Double.valueOf(two.getTransactionId())) {
                                    return -1;
                                } else if (Double.valueOf(one.getTransactionId()) > Double.valueOf(two.getTransactionId())) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                            return 0;

                        }
                    });
                    transactionIdSort = 1;
                    Drawable img = getResources().getDrawable(R.drawable.white_icon_down);
                    img.setBounds(0, 0, 17, 25);
                    tv_cio_transactionid.setCompoundDrawables(null, null, img, null);
                    if (displayedList.size() > 0) {
                        showTransactions(displayedList);
                    }
                    transactionAdapter.notifyDataSetChanged();
                } else if (transactionIdSort == 1) {
                    // Second tap: the same numeric test with the signs swapped, so the largest id
                    // comes first.
                    Collections.sort(displayedList, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            return compareTransactions((Transaction) first, (Transaction) second);
                        }

                        public int compareTransactions(Transaction one, Transaction two) {


                            if (String.valueOf(one.getTransactionId()) != null && String.valueOf(two.getTransactionId()) != null &&
                                    !String.valueOf(one.getTransactionId()).equals("") && !String.valueOf(two.getTransactionId()).equals("")) {
                                if (Double.valueOf(one.getTransactionId()) > Double.valueOf(two.getTransactionId())) {
                                    return -1;
                                } else if (Double.valueOf(one.getTransactionId()) <  Double.valueOf(two.getTransactionId())) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                            return 0;

                        }
                    });
                    transactionIdSort = 2;
                    Drawable img = getResources().getDrawable(R.drawable.white_icon_up);
                    img.setBounds(0, 0, 17, 25);
                    tv_cio_transactionid.setCompoundDrawables(null, null, img, null);
                    if (displayedList.size() > 0) {
                        showTransactions(displayedList);
                    }
                    transactionAdapter.notifyDataSetChanged();
                } else {
                    // Back to state 0, with the neutral arrow and the default time order.
                    transactionIdSort = 0;
                    Drawable img = getResources().getDrawable(R.drawable.da);
                    img.setBounds(0, 0, 17, 25);
                    tv_cio_transactionid.setCompoundDrawables(null, null, img, null);
                    Collections.sort(displayedList, (a, b) -> compareTransactionIdDefault(a, b));
                    if (displayedList.size() > 0) {
                        showTransactions(displayedList);
                    }
                    transactionAdapter.notifyDataSetChanged();
                }
                transactionAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * The same newest-first time order as comparePhoneDefault, used when the transaction-id cycle
     * returns to 0.
     */
    private static int compareTransactionIdDefault(Transaction a, Transaction b) {
        String firstDateText = a.getDates().replace("T", " ");
        String secondDateText = b.getDates().replace("T", " ");
        Date startDate = null, endDate = null;
        try {
            startDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(firstDateText);
            endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(secondDateText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return endDate.compareTo(startDate);
    }

    /**
     * Sorts by transaction time: oldest first on the first tap, newest first on the second, and
     * the same newest-first default on the third. Here a time that does not parse makes the pair
     * compare equal instead of throwing.
     */
    private void toggleDateSort() {
        if (displayedList.size() > 0) {
            try {
                clearSortIndicators();
                resetSortsExcept(false, false, false, false, false, false, false, true);
                if (dateSort == 0) {
                    Collections.sort(displayedList, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            return compareTransactions((Transaction) first, (Transaction) second);
                        }

                        public int compareTransactions(Transaction one, Transaction two) {


                            // Times arrive as yyyy-MM-ddTHH:mm:ss; replacing T with a space lets
                            // the space-separated pattern parse them.
                            String firstDateText = one.getDates().replace("T", " ");
                            String secondDateText = two.getDates().replace("T", " ");
                            Date startDate = null, endDate = null;
                            try {
                                startDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(firstDateText);
                                endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(secondDateText);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                return 0;
                            }
                            return startDate.compareTo(endDate);

                        }
                    });
                    dateSort = 1;
                    Drawable img = getResources().getDrawable(R.drawable.white_icon_down);
                    img.setBounds(0, 0, 17, 25);
                    tv_cio_date.setCompoundDrawables(null, null, img, null);
                    if (displayedList.size() > 0) {
                        showTransactions(displayedList);
                    }
                    transactionAdapter.notifyDataSetChanged();
                } else if (dateSort == 1) {
                    Collections.sort(displayedList, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            return compareTransactions((Transaction) first, (Transaction) second);
                        }

                        public int compareTransactions(Transaction one, Transaction two) {


                            String firstDateText = one.getDates().replace("T", " ");
                            String secondDateText = two.getDates().replace("T", " ");
                            Date startDate = null, endDate = null;
                            try {
                                // The parse targets are swapped, so the same compareTo call gives
                                // descending order.
                                endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(firstDateText);
                                startDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(secondDateText);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                return 0;
                            }
                            return startDate.compareTo(endDate);


                        }
                    });
                    dateSort = 2;
                    Drawable img = getResources().getDrawable(R.drawable.white_icon_up);
                    img.setBounds(0, 0, 17, 25);
                    tv_cio_date.setCompoundDrawables(null, null, img, null);
                    if (displayedList.size() > 0) {
                        showTransactions(displayedList);
                    }
                    transactionAdapter.notifyDataSetChanged();
                } else {
                    dateSort = 0;
                    Drawable img = getResources().getDrawable(R.drawable.da);
                    img.setBounds(0, 0, 17, 25);
                    tv_cio_date.setCompoundDrawables(null, null, img, null);
                    Collections.sort(displayedList, (a, b) -> compareDateDefault(a, b));
                    if (displayedList.size() > 0) {
                        showTransactions(displayedList);
                    }
                    transactionAdapter.notifyDataSetChanged();
                }
                transactionAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Newest-first time order used when the date cycle returns to state 0; it matches the
     * second-tap order.
     */
    private static int compareDateDefault(Transaction a, Transaction b) {
        String firstDateText = a.getDates().replace("T", " ");
        String secondDateText = b.getDates().replace("T", " ");
        Date startDate = null, endDate = null;
        try {
            startDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(firstDateText);
            endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(secondDateText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return endDate.compareTo(startDate);
    }

    /**
     * Sorts by the balance text that requestSuccess stored in the display-time field, parsed as a
     * double. Missing balances were stored as "0", so they sort together with zero balances.
     */
    private void toggleBalanceSort() {
        if (displayedList.size() > 0) {
            try {
                clearSortIndicators();
                resetSortsExcept(false, false, false, false, false, false, true, false);
                if (balanceSort == 0) {
                    Collections.sort(displayedList, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            return compareTransactions((Transaction) first, (Transaction) second);
                        }

                        public int compareTransactions(Transaction one, Transaction two) {

                            // Text that does not parse as a number throws NumberFormatException,
                            // which ends the sort through the outer catch.
                            if (String.valueOf(one.getDisplayTime()) != null && String.valueOf(two.getDisplayTime()) != null &&
                                    !String.valueOf(one.getDisplayTime()).equals("") && !String.valueOf(two.getDisplayTime()).equals("")) {
                                if (Double.parseDouble(one.getDisplayTime()) < Double.parseDouble(two.getDisplayTime())) {
                                    return -1;
                                } else if (Double.parseDouble(one.getDisplayTime()) > Double.parseDouble(two.getDisplayTime())) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                            return 0;

                        }
                    });
                    balanceSort = 1;
                    Drawable img = getResources().getDrawable(R.drawable.white_icon_down);
                    img.setBounds(0, 0, 17, 25);
                    tv_cio_balance.setCompoundDrawables(null, null, img, null);
                    if (displayedList.size() > 0) {
                        showTransactions(displayedList);
                    }
                    transactionAdapter.notifyDataSetChanged();
                } else if (balanceSort == 1) {
                    Collections.sort(displayedList, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            return compareTransactions((Transaction) first, (Transaction) second);
                        }

                        public int compareTransactions(Transaction one, Transaction two) {


                            if (String.valueOf(one.getDisplayTime()) != null && String.valueOf(two.getDisplayTime()) != null &&
                                    !String.valueOf(one.getDisplayTime()).equals("") && !String.valueOf(two.getDisplayTime()).equals("")) {
                                if (Double.parseDouble(one.getDisplayTime()) > Double.parseDouble(two.getDisplayTime())) {
                                    return -1;
                                } else if (Double.parseDouble(one.getDisplayTime()) < Double.parseDouble(two.getDisplayTime())) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                            return 0;

                        }
                    });
                    balanceSort = 2;
                    Drawable img = getResources().getDrawable(R.drawable.white_icon_up);
                    img.setBounds(0, 0, 17, 25);
                    tv_cio_balance.setCompoundDrawables(null, null, img, null);
                    if (displayedList.size() > 0) {
                        showTransactions(displayedList);
                    }
                    transactionAdapter.notifyDataSetChanged();
                } else {
                    balanceSort = 0;
                    Drawable img = getResources().getDrawable(R.drawable.da);
                    img.setBounds(0, 0, 17, 25);
                    tv_cio_balance.setCompoundDrawables(null, null, img, null);
                    Collections.sort(displayedList, (a, b) -> compareBalanceDefault(a, b));
                    if (displayedList.size() > 0) {
                        showTransactions(displayedList);
                    }
                    transactionAdapter.notifyDataSetChanged();
                }
                transactionAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Newest-first default for the balance column.
     */
    private static int compareBalanceDefault(Transaction a, Transaction b) {
        String firstDateText = a.getDates().replace("T", " ");
        String secondDateText = b.getDates().replace("T", " ");
        Date startDate = null, endDate = null;
        try {
            startDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(firstDateText);
            endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(secondDateText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return endDate.compareTo(startDate);
    }

    /**
     * Sorts by getCommissionPercent as a number, the same value that updateTotals and the
     * commission total add up.
     */
    private void toggleServiceFeeSort() {
        if (displayedList.size() > 0) {
            try {
                clearSortIndicators();
                resetSortsExcept(false, false, false, false, true, false, false, false);
                if (serviceFeeSort == 0) {
                    Collections.sort(displayedList, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            return compareTransactions((Transaction) first, (Transaction) second);
                        }

                        public int compareTransactions(Transaction one, Transaction two) {


                            // Pairs where either value's text is empty compare equal; the rest are
                            // compared numerically.
                            if (String.valueOf(one.getCommissionPercent()) != null && String.valueOf(two.getCommissionPercent()) != null &&
                                    !String.valueOf(one.getCommissionPercent()).equals("") && !String.valueOf(two.getCommissionPercent()).equals("")) {
                                if (Double.valueOf(one.getCommissionPercent()) < Double.valueOf(two.getCommissionPercent())) {
                                    return -1;
                                } else if (Double.valueOf(one.getCommissionPercent()) > Double.valueOf(two.getCommissionPercent())) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                            return 0;

                        }
                    });
                    serviceFeeSort = 1;
                    Drawable img = getResources().getDrawable(R.drawable.white_icon_down);
                    img.setBounds(0, 0, 17, 25);
                    tv_cio_servicefee.setCompoundDrawables(null, null, img, null);
                    if (displayedList.size() > 0) {
                        showTransactions(displayedList);
                    }
                    transactionAdapter.notifyDataSetChanged();
                } else if (serviceFeeSort == 1) {
                    Collections.sort(displayedList, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            return compareTransactions((Transaction) first, (Transaction) second);
                        }

                        public int compareTransactions(Transaction one, Transaction two) {


                            if (String.valueOf(one.getCommissionPercent()) != null && String.valueOf(two.getCommissionPercent()) != null &&
                                    !String.valueOf(one.getCommissionPercent()).equals("") && !String.valueOf(two.getCommissionPercent()).equals("")) {
                                if (Double.valueOf(one.getCommissionPercent()) > Double.valueOf(two.getCommissionPercent())) {
                                    return -1;
                                } else if (Double.valueOf(one.getCommissionPercent()) < Double.valueOf(two.getCommissionPercent())) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                            return 0;

                        }
                    });
                    serviceFeeSort = 2;
                    Drawable img = getResources().getDrawable(R.drawable.white_icon_up);
                    img.setBounds(0, 0, 17, 25);
                    tv_cio_servicefee.setCompoundDrawables(null, null, img, null);
                    if (displayedList.size() > 0) {
                        showTransactions(displayedList);
                    }
                    transactionAdapter.notifyDataSetChanged();
                } else {
                    serviceFeeSort = 0;
                    Drawable img = getResources().getDrawable(R.drawable.da);
                    img.setBounds(0, 0, 17, 25);
                    tv_cio_servicefee.setCompoundDrawables(null, null, img, null);
                    Collections.sort(displayedList, (a, b) -> compareServiceFeeDefault(a, b));
                    if (displayedList.size() > 0) {
                        showTransactions(displayedList);
                    }
                    transactionAdapter.notifyDataSetChanged();
                }
                transactionAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Newest-first default for the service fee column.
     */
    private static int compareServiceFeeDefault(Transaction a, Transaction b) {
        String firstDateText = a.getDates().replace("T", " ");
        String secondDateText = b.getDates().replace("T", " ");
        Date startDate = null, endDate = null;
        try {
            startDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(firstDateText);
            endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(secondDateText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return endDate.compareTo(startDate);
    }

    /**
     * Sorts by the shown amount that requestSuccess stored with setNumericAmount: the recharge
     * amount for cash type 0 and the total amount otherwise.
     */
    private void toggleAmountSort() {
        if (displayedList.size() > 0) {
            try {
                clearSortIndicators();
                resetSortsExcept(false, false, true, false, false, false, false, false);
                if (amountSort == 0) {
                    Collections.sort(displayedList, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            return compareTransactions((Transaction) first, (Transaction) second);
                        }

                        public int compareTransactions(Transaction one, Transaction two) {
                            // The shown amount defaults to 0 in requestSuccess, so its text is not
                            // empty here and every pair is compared numerically.
                            if (String.valueOf(one.getNumericAmount()) != null && String.valueOf(two.getNumericAmount()) != null &&
                                    !String.valueOf(one.getNumericAmount()).equals("") && !String.valueOf(two.getNumericAmount()).equals("")) {
                                if (Double.valueOf(one.getNumericAmount()) < Double.valueOf(two.getNumericAmount())) {
                                    return -1;
                                } else if (Double.valueOf(one.getNumericAmount()) > Double.valueOf(two.getNumericAmount())) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                            return 0;

                        }
                    });
                    amountSort = 1;
                    Drawable img = getResources().getDrawable(R.drawable.white_icon_down);
                    img.setBounds(0, 0, 17, 25);
                    tv_cio_amount.setCompoundDrawables(null, null, img, null);
                    if (displayedList.size() > 0) {
                        showTransactions(displayedList);
                    }
                    transactionAdapter.notifyDataSetChanged();
                } else if (amountSort == 1) {
                    Collections.sort(displayedList, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            return compareTransactions((Transaction) first, (Transaction) second);
                        }

                        public int compareTransactions(Transaction one, Transaction two) {
                            if (String.valueOf(one.getNumericAmount()) != null && String.valueOf(two.getNumericAmount()) != null &&
                                    !String.valueOf(one.getNumericAmount()).equals("") && !String.valueOf(two.getNumericAmount()).equals("")) {
                                if (Double.valueOf(one.getNumericAmount()) > Double.valueOf(two.getNumericAmount())) {
                                    return -1;
                                } else if (Double.valueOf(one.getNumericAmount()) < Double.valueOf(two.getNumericAmount())) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                            return 0;

                        }
                    });
                    amountSort = 2;
                    Drawable img = getResources().getDrawable(R.drawable.white_icon_up);
                    img.setBounds(0, 0, 17, 25);
                    tv_cio_amount.setCompoundDrawables(null, null, img, null);
                    if (displayedList.size() > 0) {
                        showTransactions(displayedList);
                    }
                    transactionAdapter.notifyDataSetChanged();
                } else {
                    amountSort = 0;
                    Drawable img = getResources().getDrawable(R.drawable.da);
                    img.setBounds(0, 0, 17, 25);
                    tv_cio_amount.setCompoundDrawables(null, null, img, null);
                    Collections.sort(displayedList, (a, b) -> compareAmountDefault(a, b));
                    if (displayedList.size() > 0) {
                        showTransactions(displayedList);
                    }
                    transactionAdapter.notifyDataSetChanged();
                }
                transactionAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Newest-first default for the amount column.
     */
    private static int compareAmountDefault(Transaction a, Transaction b) {
        String firstDateText = a.getDates().replace("T", " ");
        String secondDateText = b.getDates().replace("T", " ");
        Date startDate = null, endDate = null;
        try {
            startDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(firstDateText);
            endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(secondDateText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return endDate.compareTo(startDate);
    }

    /**
     * Sorts by getRemark parsed as a double; rows whose remark text is empty compare equal to any
     * other row.
     */
    private void toggleCoAmountSort() {
        if (displayedList.size() > 0) {
            try {
                clearSortIndicators();
                resetSortsExcept(false, false, false, false, false, true, false, false);
                if (coAmountSort == 0) {
                    Collections.sort(displayedList, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            return compareTransactions((Transaction) first, (Transaction) second);
                        }

                        public int compareTransactions(Transaction one, Transaction two) {


                            if (String.valueOf(one.getRemark()) != null && String.valueOf(two.getRemark()) != null &&
                                    !String.valueOf(one.getRemark()).equals("") && !String.valueOf(two.getRemark()).equals("")) {
                                if (Double.valueOf(one.getRemark()) < Double.valueOf(two.getRemark())) {
                                    return -1;
                                } else if (Double.valueOf(one.getRemark()) > Double.valueOf(two.getRemark())) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                            return 0;

                        }
                    });
                    coAmountSort = 1;
                    Drawable img = getResources().getDrawable(R.drawable.white_icon_down);
                    img.setBounds(0, 0, 17, 25);
                    tv_co_amount.setCompoundDrawables(null, null, img, null);
                    if (displayedList.size() > 0) {
                        showTransactions(displayedList);
                    }
                    transactionAdapter.notifyDataSetChanged();
                } else if (coAmountSort == 1) {
                    Collections.sort(displayedList, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            return compareTransactions((Transaction) first, (Transaction) second);
                        }

                        public int compareTransactions(Transaction one, Transaction two) {
                            if (String.valueOf(one.getRemark()) != null && String.valueOf(two.getRemark()) != null &&
                                    !String.valueOf(one.getRemark()).equals("") && !String.valueOf(two.getRemark()).equals("")) {
                                if (Double.valueOf(one.getRemark()) > Double.valueOf(two.getRemark())) {
                                    return -1;
                                } else if (Double.valueOf(one.getRemark()) < Double.valueOf(two.getRemark())) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                            return 0;

                        }
                    });
                    coAmountSort = 2;
                    Drawable img = getResources().getDrawable(R.drawable.white_icon_up);
                    img.setBounds(0, 0, 17, 25);
                    tv_co_amount.setCompoundDrawables(null, null, img, null);
                    if (displayedList.size() > 0) {
                        showTransactions(displayedList);
                    }
                    transactionAdapter.notifyDataSetChanged();
                } else {
                    coAmountSort = 0;
                    Drawable img = getResources().getDrawable(R.drawable.da);
                    img.setBounds(0, 0, 17, 25);
                    tv_co_amount.setCompoundDrawables(null, null, img, null);
                    Collections.sort(displayedList, (a, b) -> compareCoAmountDefault(a, b));
                    if (displayedList.size() > 0) {
                        showTransactions(displayedList);
                    }
                    transactionAdapter.notifyDataSetChanged();
                }
                transactionAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Newest-first default for the co amount column.
     */
    private static int compareCoAmountDefault(Transaction a, Transaction b) {
        String firstDateText = a.getDates().replace("T", " ");
        String secondDateText = b.getDates().replace("T", " ");
        Date startDate = null, endDate = null;
        try {
            startDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(firstDateText);
            endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(secondDateText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return endDate.compareTo(startDate);
    }

    /**
     * Sorts by getTotalAmount as a number. Unlike the other numeric columns, it checks the value
     * itself for null before comparing.
     */
    private void toggleInitiateSort() {
        if (displayedList.size() > 0) {
            try {
                clearSortIndicators();
                resetSortsExcept(false, false, false, true, false, false, false, false);
                if (initiateSort == 0) {
                    Collections.sort(displayedList, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            return compareTransactions((Transaction) first, (Transaction) second);
                        }

                        public int compareTransactions(Transaction one, Transaction two) {


                            if (one.getTotalAmount() != null && two.getTotalAmount() != null &&
                                    !one.getTotalAmount().equals("") && !two.getTotalAmount().equals("")) {
                                if (Double.valueOf(one.getTotalAmount()) < Double.valueOf(two.getTotalAmount())) {
                                    return -1;
                                } else if (Double.valueOf(one.getTotalAmount())> Double.valueOf(two.getTotalAmount())) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                            return 0;

                        }
                    });
                    initiateSort = 1;
                    Drawable img = getResources().getDrawable(R.drawable.white_icon_down);
                    img.setBounds(0, 0, 17, 25);
                    tv_cio_initiate.setCompoundDrawables(null, null, img, null);
                    if (displayedList.size() > 0) {
                        showTransactions(displayedList);
                    }
                    transactionAdapter.notifyDataSetChanged();
                } else if (initiateSort == 1) {
                    Collections.sort(displayedList, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            return compareTransactions((Transaction) first, (Transaction) second);
                        }

                        public int compareTransactions(Transaction one, Transaction two) {
                            if (one.getTotalAmount() != null && two.getTotalAmount() != null &&
                                    !one.getTotalAmount().equals("") && !two.getTotalAmount().equals("")) {
                                if (Double.valueOf(one.getTotalAmount()) > Double.valueOf(two.getTotalAmount())) {
                                    return -1;
                                } else if (Double.valueOf(one.getTotalAmount()) < Double.valueOf(two.getTotalAmount())) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                            return 0;

                        }
                    });
                    initiateSort = 2;
                    Drawable img = getResources().getDrawable(R.drawable.white_icon_up);
                    img.setBounds(0, 0, 17, 25);
                    tv_cio_initiate.setCompoundDrawables(null, null, img, null);
                    if (displayedList.size() > 0) {
                        showTransactions(displayedList);
                    }
                    transactionAdapter.notifyDataSetChanged();
                } else {
                    initiateSort = 0;
                    Drawable img = getResources().getDrawable(R.drawable.da);
                    img.setBounds(0, 0, 17, 25);
                    tv_cio_initiate.setCompoundDrawables(null, null, img, null);
                    Collections.sort(displayedList, (a, b) -> compareInitiateDefault(a, b));
                    if (displayedList.size() > 0) {
                        showTransactions(displayedList);
                    }
                    transactionAdapter.notifyDataSetChanged();
                }
                transactionAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Newest-first default for the initiate column.
     */
    private static int compareInitiateDefault(Transaction a, Transaction b) {
        String firstDateText = a.getDates().replace("T", " ");
        String secondDateText = b.getDates().replace("T", " ");
        Date startDate = null, endDate = null;
        try {
            startDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(firstDateText);
            endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(secondDateText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return endDate.compareTo(startDate);
    }

    /**
     * Shows a no-data toast for a null or empty result, stores the result as snapshotFiltered and
     * rebuilds displayedList from the snapshots. The adapter is only notified, so it shows the new
     * rows only if it was built on displayedList itself.
     */
    @Override
    public void showItems(ArrayList<Transaction> results) {
        showEmptyToast(results);
        // snapshotFiltered becomes the given list object, so later changes to that list also
        // change the intersection.
        snapshotFiltered = results;
        intersectAllLists();
        if (transactionAdapter != null) {
            transactionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the presenter's subtitle in filterChoice.
     */
    @Override
    public void setSubtitle(String sub) {
        filterChoice = sub;
    }

    /**
     * Stores the given text in amountKey.
     */
    @Override
    public void setPrimaryLabel(String text) {
        amountKey = text;
    }

    @Override
    public void setProgressVisible(boolean b) {
        loading = b;
    }

    /**
     * Opens the date-range dialog through openAmountFilterDialog; showFilterPopup calls this for
     * period position 2.
     */
    public void showAmountFilter() {
        openAmountFilterDialog();
    }

    /**
     * Opens the month dialog; showFilterPopup calls this for period position 3.
     */
    public void showDateFilter() {
        openDateFilterDialog();
    }

    /**
     * Stores the given text in filterKey.
     */
    @Override
    public void setSectionLabel(String text) {
        filterKey = text;
    }

    @Override
    public void setFilterEnabled(boolean b) {
        loading = b;
    }

    /**
     * Rebuilds displayedList from the snapshot intersection without building a new adapter.
     */
    @Override
    public void resetList() {
        intersectAllLists();
    }

    /**
     * Replaces snapshotAll with the given rows and notifies the current adapter; displayedList is
     * not rebuilt until intersectAllLists next runs.
     */
    @Override
    public void showFilterResults(int index, String pos, ArrayList<Transaction> filtered) {
        snapshotAll = filtered;
        transactionAdapter.notifyDataSetChanged();
    }

    @Override
    public void setFirstLoad(boolean b) {
        loading = b;
    }

    /**
     * Applies a finished period selection on the UI thread. It rebuilds displayedList from the
     * snapshots, makes snapshotPeriod the base for later searches and restores, and shows it,
     * narrowed by the search text when the search field is open.
     */
    @Override
    public void showSelected(final ArrayList<Transaction> selectedList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loading = false;
                intersectAllLists();
                // periodBaseList, the caller's list and dateFilterList all receive the same rows,
                // so a later search or search close starts from the period result.
                periodBaseList.clear();
                periodBaseList.addAll(snapshotPeriod);
                // The caller's list object is overwritten in place.
                selectedList.clear();
                selectedList.addAll(snapshotPeriod);
                dateFilterList.clear();
                dateFilterList.addAll(snapshotPeriod);
                Log.e("cico", "size date period:" + dateFilterList.size());
                if (search_edit.getVisibility() == View.VISIBLE && search_edit.getText().length() > 0) {
                    ArrayList<Transaction> searchfiltered = new ArrayList<>();
                    searchfiltered.clear();
                    searchfiltered = searchList(snapshotPeriod);
                    // A search with no hits shows the empty adapter and a toast; the totals keep
                    // their previous values.
                    if (searchfiltered.size() == 0) {
                        emptytextlayout.setVisibility(View.GONE);
                        mTramsationDetails.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        mTramsationDetails.setAdapter(emptyAdapter);
                        showToast(CashInCashOutReport.this, getString(R.string.no_record_found));
                    } else {
                        // Search hits come from a HashSet, which loses their order, so they are
                        // sorted newest first again.
                        Collections.sort(searchfiltered, new Comparator() {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss");

                            @Override
                            public int compare(Object first, Object second) {
                                return compareTransactions((Transaction) first, (Transaction) second);
                            }

                            public int compareTransactions(Transaction one, Transaction two) {

                                Date startDate = null, endDate = null;
                                try {
                                    startDate = sdf.parse(one.getDates());
                                    endDate = sdf.parse(two.getDates());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                return startDate.getTime() > endDate.getTime() ? -1 : 1;

                            }
                        });
                        transactionAdapter = new CashInOutTransactionAdapter(searchfiltered, CashInCashOutReport.this, listener);
                        mTramsationDetails.setLayoutManager(new WrapContentLinearLayoutManager(CashInCashOutReport.this, LinearLayoutManager.VERTICAL, false));
                        mTramsationDetails.setAdapter(transactionAdapter);
                        transactionAdapter.notifyDataSetChanged();
                        // Totals cover the whole period result even when the list shows only the
                        // search hits.
                        updateTotals(snapshotPeriod);
                    }
                } else {
                    transactionAdapter = new CashInOutTransactionAdapter(snapshotPeriod, CashInCashOutReport.this, listener);
                    mTramsationDetails.setLayoutManager(new WrapContentLinearLayoutManager(CashInCashOutReport.this, LinearLayoutManager.VERTICAL, false));
                    mTramsationDetails.setAdapter(transactionAdapter);
                    transactionAdapter.notifyDataSetChanged();
                    updateTotals(snapshotPeriod);
                }
            }
        });
    }

    /**
     * Works like showSelected but skips the snapshot intersection and the search: the period rows
     * become the shown list and the base for later searches and restores.
     */
    @Override
    public void showAll(final ArrayList<Transaction> list) {
        Log.e("7", "7");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                periodBaseList.clear();
                periodBaseList.addAll(snapshotPeriod);
                list.clear();
                list.addAll(snapshotPeriod);
                dateFilterList.clear();
                dateFilterList.addAll(snapshotPeriod);

                Log.e("cico", "period date nodata size:" + snapshotPeriod.size() + "," + list.size());
                // An empty period result shows the empty adapter and a toast instead of a list.
                if (list.size() == 0) {
                    showToast(CashInCashOutReport.this, getResources().getString(R.string.no_record_found));
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    mTramsationDetails.setVisibility(View.VISIBLE);
                    mTramsationDetails.setAdapter(emptyAdapter);
                } else {
                    emptytextlayout.setVisibility(View.GONE);
                    mTramsationDetails.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    transactionAdapter = new CashInOutTransactionAdapter(list, CashInCashOutReport.this, listener);
                    mTramsationDetails.setLayoutManager(new WrapContentLinearLayoutManager(CashInCashOutReport.this, LinearLayoutManager.VERTICAL, false));
                    mTramsationDetails.setAdapter(transactionAdapter);
                    transactionAdapter.notifyDataSetChanged();
                    // Totals are computed from the shown period rows.
                    updateTotals(list);
                }
            }
        });
    }

    /**
     * Shows a list after a column sort. An empty list gets the empty adapter and a toast;
     * otherwise a new adapter is built on the same list object, so the sorted order is what
     * appears.
     */
    public void showTransactions(ArrayList<Transaction> overall) {

        if (overall.size() == 0) {
            showToast(CashInCashOutReport.this, getResources().getString(R.string.no_record_found));
            mTramsationDetails.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            mTramsationDetails.setAdapter(emptyAdapter);
        } else {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            emptytextlayout.setVisibility(View.GONE);
            mTramsationDetails.setVisibility(View.VISIBLE);
            transactionAdapter = new CashInOutTransactionAdapter(overall, CashInCashOutReport.this, listener);
            mTramsationDetails.setLayoutManager(new WrapContentLinearLayoutManager(CashInCashOutReport.this, LinearLayoutManager.VERTICAL, false));
            mTramsationDetails.setAdapter(transactionAdapter);
            transactionAdapter.setItems(overall);

        }
    }

    /**
     * Keeps the picked bounds for filterByDateRange and builds the share label from them; nothing
     * is filtered here.
     */
    @Override
    public void onDateRangeSelected(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        Date date1 = startDate.getTime();
        Date date2 = endDate.getTime();
        // create the date formatter
        DateFormat formatter1 = new SimpleDateFormat("dd-MMM-yyyy");
        // Both dates are formatted as dd-MMM-yyyy and joined with " To ".
        dateRangeLabel = formatter1.format(date1) + " To " + formatter1.format(date2);
        Log.e("Data", "date :" + dateRangeLabel);
    }

    /**
     * Keeps the month and year for filterByMonth and sets the share label to the month
     * abbreviation followed by the year; for example, month "03" gives "Mar" and then the year.
     */
    @Override
    public void onMonthYearSelected(String month, String year) throws ParseException {
        selectedMonth = month;
        selectedYear = year;
        dateRangeLabel = toMonthAbbreviation(month) + " " + year;
    }

    /**
     * Maps two-digit month text from "01" to "12" to English three-letter names. Any other text,
     * such as "3" without the zero, gives an empty string.
     */
    private String toMonthAbbreviation(String mm) {
        String month = "";
        if (mm.equals("01")) {
            month = "Jan";
        } else if (mm.equals("02")) {
            month = "Feb";
        } else if (mm.equals("03")) {
            month = "Mar";
        } else if (mm.equals("04")) {
            month = "Apr";
        } else if (mm.equals("05")) {
            month = "May";
        } else if (mm.equals("06")) {
            month = "Jun";
        } else if (mm.equals("07")) {
            month = "Jul";
        } else if (mm.equals("08")) {
            month = "Aug";
        } else if (mm.equals("09")) {
            month = "Sep";
        } else if (mm.equals("10")) {
            month = "Oct";
        } else if (mm.equals("11")) {
            month = "Nov";
        } else if (mm.equals("12")) {
            month = "Dec";
        }
        return month;
    }

    /**
     * Variant of showSelected. After intersecting the snapshots it copies the given list into
     * displayedList, periodBaseList and dateFilterList, but it displays snapshotPeriod, searched
     * when search text is present.
     */
    @Override
    public void showEmpty(final ArrayList<Transaction> list) {
        Log.e("7", "7");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loading = false;
                // intersectAllLists refills displayedList, and the next lines clear it and replace
                // it with the given rows.
                intersectAllLists();
                displayedList.clear();
                periodBaseList.clear();
                periodBaseList.addAll(list);
                displayedList.addAll(list);
                dateFilterList.clear();
                dateFilterList.addAll(list);
                Log.e("cico", displayedList.toString());

                if (search_edit.getVisibility() == View.VISIBLE && search_edit.getText().length() > 0) {
                    ArrayList<Transaction> searchfiltered = new ArrayList<>();
                    searchfiltered.clear();
                    // The search runs over snapshotPeriod, not over the given list.
                    searchfiltered = searchList(snapshotPeriod);
                    if (searchfiltered.size() == 0) {
                        emptytextlayout.setVisibility(View.GONE);
                        mTramsationDetails.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        mTramsationDetails.setAdapter(emptyAdapter);
                        showToast(CashInCashOutReport.this, getString(R.string.no_record_found));
                    } else {
                        Collections.sort(searchfiltered, new Comparator() {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss");

                            @Override
                            public int compare(Object first, Object second) {
                                return compareTransactions((Transaction) first, (Transaction) second);
                            }

                            public int compareTransactions(Transaction one, Transaction two) {

                                Date startDate = null, endDate = null;
                                try {
                                    startDate = sdf.parse(one.getDates());
                                    endDate = sdf.parse(two.getDates());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                return startDate.getTime() > endDate.getTime() ? -1 : 1;

                            }
                        });
                        transactionAdapter = new CashInOutTransactionAdapter(searchfiltered, CashInCashOutReport.this, listener);
                        mTramsationDetails.setLayoutManager(new WrapContentLinearLayoutManager(CashInCashOutReport.this, LinearLayoutManager.VERTICAL, false));
                        mTramsationDetails.setAdapter(transactionAdapter);

                        updateTotals(snapshotPeriod);
                    }
                } else {
                    transactionAdapter = new CashInOutTransactionAdapter(snapshotPeriod, CashInCashOutReport.this, listener);
                    mTramsationDetails.setLayoutManager(new WrapContentLinearLayoutManager(CashInCashOutReport.this, LinearLayoutManager.VERTICAL, false));
                    mTramsationDetails.setAdapter(transactionAdapter);
                    transactionAdapter.notifyItemRangeInserted(0, list.size());
                    // Totals come from snapshotPeriod, the list the adapter holds.
                    updateTotals(snapshotPeriod);
                }
            }
        });
    }

    /**
     * Adds the grouped rows to snapshotPeriod without clearing it and totals only the new group.
     * Repeated calls keep adding, so snapshotPeriod holds every group passed since it was last
     * replaced.
     */
    @Override
    public void onFiltered(ArrayList<Transaction> grouped) {
        snapshotPeriod.addAll(grouped);
        Log.e("cico", "date filter applied new method" + snapshotPeriod.size());
        updateTotals(grouped);
    }

    /**
     * Replaces the contents of snapshotPeriod while keeping the same list object, so anything
     * holding a reference to it sees the new rows.
     */
    @Override
    public void updateResults(ArrayList<Transaction> newList) {
        snapshotPeriod.clear();
        snapshotPeriod.addAll(newList);
    }

    /**
     * Copies the same lists as showAll, but lays the rows out with a horizontal, reversed layout
     * manager and does not update totals.
     */
    @Override
    public void showResults(final ArrayList<Transaction> list) {
        Log.e("7", "7");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                periodBaseList.clear();
                periodBaseList.addAll(snapshotPeriod);
                list.clear();
                list.addAll(snapshotPeriod);
                dateFilterList.clear();
                dateFilterList.addAll(snapshotPeriod);

                if (list.size() == 0) {
                    showToast(CashInCashOutReport.this, getResources().getString(R.string.no_record_found));
                    mTramsationDetails.setVisibility(View.VISIBLE);
                    mTramsationDetails.setAdapter(emptyAdapter);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                } else {
                    emptytextlayout.setVisibility(View.GONE);
                    mTramsationDetails.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    transactionAdapter = new CashInOutTransactionAdapter(list, CashInCashOutReport.this, listener);
                    mTramsationDetails.setLayoutManager(new WrapContentLinearLayoutManager(CashInCashOutReport.this, LinearLayoutManager.HORIZONTAL, true));
                    mTramsationDetails.setAdapter(transactionAdapter);
                    transactionAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Handles the storage request made with code 123. Results follow the order of the request, so
     * index 0 is read storage and index 1 is write storage. If either is denied, an indefinite
     * snackbar offers to ask again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 123: {
                if (grantResults.length > 0) {
                    boolean writeStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean readStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (!writeStorage || !readStorage) {
                        Snackbar.make(findViewById(android.R.id.content),
                                "Please Grant Permissions to access file from storage",
                                Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            // The ENABLE action repeats the same two-permission
                                            // request, again with code 123, so its answer comes
                                            // back to this method.
                                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            },
                                                    123);
                                        }
                                    }
                                }).show();
                    }
                }
            }
            break;
        }
    }

    /**
     * Handles the report response tagged 1934. It annotates each row for display, stores the list,
     * splits it by direction, fills the working lists and snapshots displayedList. Responses with
     * any other id only hide the progress indicator, as this one does when it finishes.
     */
    @Override
    public <T> void requestSuccess(int id, T response) {
        if (id == 1934) {
            loading = true;
            final TransactionResponse data = (TransactionResponse) response;
            AppPreferences preferences = AppPreferences.getInstance();
            // The logged-in number stored under MOBILENO decides each row's direction. With the
            // empty default, a row counts as the user's only when its own number is also empty.
            String userId = preferences.getString("MOBILENO", "");
            ArrayList<Transaction> list = (ArrayList<Transaction>) data.getContent();
            for (Transaction tran : list) {
                String toId = tran.getReceiverPhoneNumber();
                // Cash type 0 uses the recharge amount and any other type uses the total amount.
                // If the user is the receiver the row is cash in, otherwise cash out: type 1 with
                // total 5000 and the user as receiver gives cash in 5000 and cash out 0.
                if (tran.getCashType() == 0) {
                    if (toId.equals(userId)) {
                        tran.setCashInAmount(tran.getRechargeAmount());
                        tran.setCashOutAmount(0.00);
                    } else {
                        tran.setCashInAmount(0.00);
                        tran.setCashOutAmount(tran.getRechargeAmount());
                    }
                }else{
                    if (toId.equals(userId)) {
                        tran.setCashOutAmount(0.00);
                        tran.setCashInAmount(tran.getTotalAmount());
                    } else {
                        tran.setCashOutAmount(tran.getTotalAmount());
                        tran.setCashInAmount(0.00);
                    }

                }
                // The amount search and sort read the amount the row shows.
                Double shown = tran.getCashType() == 0 ? tran.getRechargeAmount() : tran.getTotalAmount();
                tran.setNumericAmount(shown == null ? 0 : shown);
                // Counterparty number shown on the row, kept in the display-date field. Rows with
                // no payment type, or with PAYTOID, keep the run of x characters that the phone
                // sort groups apart.
                String fromID = "xxxxxxxxxxx";
                if (tran.getPaymentType() != null && !tran.getPaymentType().equals("PAYTOID")) {
                    if (tran.getCashType() == 1) {
                        // Picks whichever of receiver and requester is not the user. For type 1
                        // the receiver is tested; for other types the requester is.
                        fromID = tran.getReceiverPhoneNumber().equals(userId)? tran.getRequesterPhoneNumber() : tran.getReceiverPhoneNumber();
                    } else {
                        fromID =  tran.getRequesterPhoneNumber().equals(userId)? tran.getReceiverPhoneNumber() : tran.getRequesterPhoneNumber();
                    }
                }
                tran.setDisplayDate(fromID);
                // Balance text kept in the display-time field: the receiver's closing balance when
                // the user received, the sender's when the user requested. It is "0" when the
                // value is missing, when the text is zero or empty, or when neither side is the
                // user.
                String balance = "0";
                if(tran.getReceiverPhoneNumber().equals(userId)){
                    balance = (tran.getReceiverClosingBalance() == null  || tran.getReceiverClosingBalance().equals("0.0"))?"0" : String.valueOf(tran.getReceiverClosingBalance());
                }else if(tran.getRequesterPhoneNumber().equals(userId)){
                    balance = (tran.getSenderClosingBalance().equals("0.0") || tran.getSenderClosingBalance().equals(""))?"0" : tran.getSenderClosingBalance();
                }
                tran.setDisplayTime(balance);

            }
            // With dataPending cleared, filterByType reads sourceList again.
            dataPending = false;
            allTransactions = list;
            // allTransactions refers to the response list itself; fetchedList is a copy, so the
            // clear and addAll done through it when a search closes leave allTransactions whole.
            fetchedList = new ArrayList<>(list);
            if (allTransactions != null) {
                // A non-empty response makes the working lists start over; an empty one leaves
                // them as they were.
                if (allTransactions.size() > 0) {
                    displayedList.clear();
                    dateFilterList.clear();
                    splitByDirection();
                }
                // ownList is not cleared here, so each response adds its rows to it.
                for (int i = 0; i < allTransactions.size(); i++) {
                    displayedList.add(allTransactions.get(i));
                    ownList.add(allTransactions.get(i));
                    dateFilterList.add(allTransactions.get(i));
                }
            }
            if (allTransactions != null) {
                if (allTransactions.size() > 0) {
                    // Natural order from Transaction's compareTo; displayedList keeps the response
                    // order until a sort or filter runs.
                    Collections.sort(allTransactions);
                    Collections.sort(dateFilterList);
                    // Only the first load builds an adapter and computes totals. Later loads
                    // notify the existing adapter, which still holds the list it was built on.
                    if (transactionAdapter == null) {
                        emptytextlayout.setVisibility(View.GONE);
                        mTramsationDetails.setVisibility(View.VISIBLE);
                        transactionAdapter = new CashInOutTransactionAdapter(displayedList, CashInCashOutReport.this, listener);
                        mTramsationDetails.setAdapter(transactionAdapter);
                        updateTotals(displayedList);
                    }
                    transactionAdapter.notifyDataSetChanged();
                } else {
                    // An empty response shows the empty adapter and a no-record toast.
                    emptytextlayout.setVisibility(View.GONE);
                    mTramsationDetails.setVisibility(View.VISIBLE);
                    mTramsationDetails.setAdapter(emptyAdapter);
                    showToast(CashInCashOutReport.this, getResources().getString(R.string.no_record_found));
                }
            }
            // Every snapshot restarts as a copy of displayedList, so the snapshot intersection
            // equals the loaded rows until a filter replaces one of them.
            cloneAllListsAfterLoad();


        }
        // Runs for every id, so the indicator from requestTransactions is hidden whatever the
        // response.
        hideProgress();
    }

    /**
     * Splits allTransactions by whether the receiver number equals the stored MOBILENO: matches go
     * to sentList and the rest to receivedList. Both cash-type branches apply the same test.
     * allTransactions must not be null when this runs, which requestSuccess ensures by assigning
     * it first.
     */
    private void splitByDirection() {
        receivedList.clear();
        sentList.clear();
        AppPreferences preferences = AppPreferences.getInstance();
        String mobileNo = preferences.getString("MOBILENO", "");
        for (int i = 0; i < allTransactions.size(); i++) {
            String imobileNumber = allTransactions.get(i).getReceiverPhoneNumber();
            if (allTransactions.get(i).getCashType() == 0) {
                if (imobileNumber.equals(mobileNo)) {
                    sentList.add(allTransactions.get(i));
                } else {
                    receivedList.add(allTransactions.get(i));
                }
            } else {
                if (imobileNumber.equals(mobileNo)) {
                    sentList.add(allTransactions.get(i));
                } else {
                    receivedList.add(allTransactions.get(i));
                }
            }
        }
    }

    /**
     * A failure only hides the progress indicator; the lists keep their previous rows.
     */
    @Override
    public <T> void requestFailure(int id, T errorMsg) {
        hideProgress();
    }

    /**
     * Connectivity problems are handled the same way as failures.
     */
    @Override
    public void requestInternetIssue(int id) {
        hideProgress();
    }

    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermission();
        }
    }

    /**
     * PERMISSION_GRANTED is 0 and denials are negative, so the sum is 0 only when both permissions
     * are granted.
     */
    private void requestStoragePermission() {
        int result_read_external_storage = PermissionChecker.checkSelfPermission(CashInCashOutReport.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result_write_external_storage = PermissionChecker.checkSelfPermission(CashInCashOutReport.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result_read_external_storage + result_write_external_storage == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // When the system says a rationale is due, the request waits for the user to tap ENABLE on
        // a snackbar; otherwise it is made at once. Both use code 123.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                ||
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Snackbar.make(findViewById(android.R.id.content),
                    "Please Grant Permissions to access the file from storage",
                    Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                },
                                        123);
                            }
                        }
                    }).show();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        123
                );
            }
        }

    }

    @Override
    public <T> void response(int id, T response) {

    }

    /**
     * Applies one option from a filter list. It first picks filteredResults from the current type
     * and period positions and totals them, then acts on filterChoice. The type, amount, age,
     * gender and category keys go to the presenter. The period key shows unfiltered rows for
     * positions 0 and 1, or opens the range or month dialog for 2 and 3.
     */
    public void showFilterPopup(final String[] items,
                                String filterChoice,
                                final int get) throws ParseException {

        // The spinner positions are read once here, and the branches below test these copies.
        filterPosition = filter.getSelectedItemPosition();
        periodPosition = period_filter.getSelectedItemPosition();
        // The popup and its list view are built and dismissed within this call.
        popupWindow = new PopupWindow(CashInCashOutReport.this);
        ListView listView = new ListView(this);
        listView.setVerticalScrollBarEnabled(false);
        filteredResults = new ArrayList<>();
        if (displayedList != null) {
            // Period positions 0 and 1 start from every loaded row.
            if (get == 0 || get == 1) {
                filteredResults.addAll(allTransactions);
            } else {

                // With no period set, type 1 keeps cash-type 0 rows from displayedList and type 3
                // keeps cash-type 1 rows. The later branches take snapshotPeriod rows of the
                // matching cash type once period 2, 3 or 4 is selected.
                if (filterPosition == 1 && (periodPosition == 0 || periodPosition == 1)) {
                    for (int i = 0; i < displayedList.size(); i++) {
                        if (displayedList.get(i).getCashType() ==  0) {
                            filteredResults.add(displayedList.get(i));
                        }
                    }
                } else if (filterPosition == 3 && (periodPosition == 0 || periodPosition == 1)) {
                    for (int i = 0; i < displayedList.size(); i++) {
                        if (displayedList.get(i).getCashType() == 1) {
                            filteredResults.add(displayedList.get(i));
                        }
                    }
                } else if (filterPosition == 2 && periodPosition == 2) {
                    // When snapshotPeriod is empty it is seeded from ownList, which also changes
                    // the snapshot used by later intersections.
                    if (snapshotPeriod.size() == 0) {
                        snapshotPeriod.addAll(ownList);
                    }
                    for (int i = 0; i < snapshotPeriod.size(); i++) {
                        if (snapshotPeriod.get(i).getCashType() == 0) {
                            filteredResults.add(snapshotPeriod.get(i));
                        }
                    }
                } else if (filterPosition == 3 && periodPosition == 2) {
                    for (int i = 0; i < snapshotPeriod.size(); i++) {
                        if (snapshotPeriod.get(i).getCashType() == 1) {
                            filteredResults.add(snapshotPeriod.get(i));
                        }
                    }
                } else if ((filterPosition == 0 || filterPosition == 1 || filterPosition == 4) && periodPosition == 2) {
                    // filteredResults becomes the displayedList object itself, not a copy.
                    filteredResults = displayedList;
                } else if ((filterPosition == 0 || filterPosition == 1 || filterPosition == 4) && periodPosition == 3) {
                    // this combination leaves the list empty
                } else if (filterPosition == 3 && periodPosition == 3) {
                    for (int i = 0; i < snapshotPeriod.size(); i++) {
                        if (snapshotPeriod.get(i).getCashType() == 1) {
                            filteredResults.add(snapshotPeriod.get(i));
                        }
                    }
                } else if (filterPosition == 3 && periodPosition == 4) {
                    for (int i = 0; i < snapshotPeriod.size(); i++) {
                        if (snapshotPeriod.get(i).getCashType() == 1) {
                            filteredResults.add(snapshotPeriod.get(i));
                        }
                    }
                } else if (filterPosition == 2 && periodPosition == 3) {
                    for (int i = 0; i < snapshotPeriod.size(); i++) {
                        if (snapshotPeriod.get(i).getCashType() == 0) {
                            filteredResults.add(snapshotPeriod.get(i));
                        }
                    }
                } else if (filterPosition == 2 && periodPosition == 4) {
                    for (int i = 0; i < snapshotPeriod.size(); i++) {
                        if (snapshotPeriod.get(i).getCashType() == 0) {
                            filteredResults.add(snapshotPeriod.get(i));
                        }
                    }
                } else if (get != 3) {
                    // Fallback: keeps displayedList rows whose cash type equals get minus 1, so
                    // get 2 keeps type 1.
                    for (int i = 0; i < displayedList.size(); i++) {
                        if (displayedList.get(i).getCashType() == get - 1) {
                            filteredResults.add(displayedList.get(i));
                        }
                    }
                } else {
                    // get 3 here means the whole displayedList object.
                    filteredResults = displayedList;
                }

            }
        } else {
            filteredResults = displayedList;
        }
        // Totals reflect filteredResults, whichever list ends up on screen.
        updateTotals(filteredResults);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_trans, R.id.items, items);
        adapter.setDropDownViewResource(R.layout.spinner_item_trans);
        listView.setDividerHeight(0);
        listView.setBackgroundResource(R.drawable.drop_down_pop);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        // All sort arrows are cleared because the list is about to be replaced.
        clearSortIndicators();
        switch (filterChoice) {
            case "mRFilter":
                // filteredResults is shown only when it is non-empty; otherwise the presenter's
                // result stands.
                presenter.applyTypeFilter(filterOptionList, displayedList, allTransactions, snapshotAll, items, get);
                if (filteredResults != null && filteredResults.size() != 0) {
                    showFilteredList(filteredResults);
                }
                popupWindow.dismiss();
                break;
            case "mRAmount":
                presenter.applyAmountFilter(snapshotFiltered, displayedList, allTransactions, get, items);
                popupWindow.dismiss();
                break;
            case "mRAge":
                presenter.resetAmountFilter(snapshotSent, displayedList, allTransactions, get, items);
                popupWindow.dismiss();
                break;
            case "mRGender":
                presenter.refreshAmountFilter(snapshotReceived, displayedList, allTransactions, get, items);
                popupWindow.dismiss();
                break;
            case "mRPeriod":
                setPeriodLabel(items[get]);

                // Positions 0 and 1 mean no period. The share label resets to All, and the list
                // for the current type is shown, narrowed by the search field when it is open.
                if (get == 0 || get == 1) {
                    dateRangeLabel = "All";
                    if (filterPosition == 2) {
                        if (search_edit.getVisibility() == View.VISIBLE) {
                            String search = search_edit.getText().toString();
                            ArrayList<Transaction> searchfiltered = new ArrayList<>();
                            // With the field open but empty, searchList still returns every row,
                            // because any string contains the empty string.
                            searchfiltered = searchList(sentList);
                            showFilteredList(searchfiltered);
                        } else
                            showFilteredList(sentList);

                    } else if (filterPosition == 3) {
                        if (search_edit.getVisibility() == View.VISIBLE) {
                            String search = search_edit.getText().toString();
                            ArrayList<Transaction> searchfiltered = new ArrayList<>();
                            searchfiltered = searchList(receivedList);
                            showFilteredList(searchfiltered);
                        } else
                            showFilteredList(receivedList);
                    } else {
                        Locale locale = getResources().getConfiguration().locale;
                        // Sets the process-wide default locale to English, which affects every
                        // later formatter that uses the default locale, including the
                        // SimpleDateFormat instances in this class.
                        Locale.setDefault(Locale.ENGLISH);
                        // For the other types the search is applied only when text is present.
                        if (search_edit.getVisibility() == View.VISIBLE && search_edit.getText().length() > 0) {
                            String search = search_edit.getText().toString();
                            ArrayList<Transaction> searchfiltered = new ArrayList<>();
                            searchfiltered = searchList(filteredResults);
                            showFilteredList(searchfiltered);
                        } else
                            showFilteredList(filteredResults);
                    }

                    popupWindow.dismiss();
                } else if (get == 2) {
                    Locale locale = getResources().getConfiguration().locale;
                    Locale.setDefault(Locale.ENGLISH);
                    // Position 2 opens the date-range dialog, which is given this activity as its
                    // listener.
                    showAmountFilter();
                    popupWindow.dismiss();

                } else if (get == 3) {
                    Locale locale = getResources().getConfiguration().locale;
                    Locale.setDefault(Locale.ENGLISH);
                    // Position 3 opens the month dialog in the same way.
                    showDateFilter();
                    popupWindow.dismiss();

                }
                break;
            case "mCatergory":
                presenter.resetTypeFilter(filterOptionList, allTransactions, displayedList, snapshotAll, items, get);
                popupWindow.dismiss();
                break;

        }

    }


    /**
     * Layout inflated by initViews.
     */
    private int getLayoutId() {
        return R.layout.last_transaction_details2;
    }


    /**
     * Adds up total amount and commission over the given list into the two total fields; a null or
     * empty list gives 0 for both. Each call starts from 0, so the fields hold only the last
     * list's sums: rows of 1000 and 2500 give totalAmount 3500.
     */
    private void updateTotals(ArrayList<Transaction> filteredResults) {
        totalAmount = 0;
        totalCommission = 0;
        if (filteredResults != null) {
            for (int y = 0; y < filteredResults.size(); y++) {
                totalAmount = totalAmount + filteredResults.get(y).getTotalAmount();
                totalCommission = totalCommission + filteredResults.get(y).getCommissionPercent();
            }
        }
    }

    /**
     * Common display path. It copies result into displayedList and dateFilterList, sorts
     * displayedList newest first, then shows either all of it or, when search text is present,
     * only its search hits. result must not be displayedList itself, because displayedList is
     * cleared before result is copied in.
     */
    private void showFilteredList(final ArrayList<Transaction> result) {
        displayedList.clear();
        displayedList.addAll(result);
        dateFilterList.clear();
        dateFilterList.addAll(result);
        Log.e("cico", "Size list" + dateFilterList.size());
        // Newest first by the transaction time text.
        Collections.sort(displayedList, new Comparator() {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss");

            @Override
            public int compare(Object first, Object second) {
                return compareTransactions((Transaction) first, (Transaction) second);
            }

            public int compareTransactions(Transaction one, Transaction two) {

                Date startDate = null, endDate = null;
                try {
                    startDate = sdf.parse(one.getDates());
                    endDate = sdf.parse(two.getDates());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return startDate.getTime() > endDate.getTime() ? -1 : 1;

            }
        });
        // displayedList keeps every row of result; only the adapter receives the search hits.
        if (search_edit.getVisibility() == View.VISIBLE && search_edit.getText().length() > 0) {
            ArrayList<Transaction> searchfiltered = new ArrayList<>();
            searchfiltered = searchList(displayedList);
            Log.e("cico", "search size:" + searchfiltered.size());
            // No hits shows the empty adapter and a toast while displayedList keeps the full rows.
            if (searchfiltered.size() == 0) {
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                mTramsationDetails.setAdapter(emptyAdapter);
                showToast(CashInCashOutReport.this, getResources().getString(R.string.no_record_found));
            } else {
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                emptytextlayout.setVisibility(View.GONE);
                mTramsationDetails.setVisibility(View.VISIBLE);
                transactionAdapter = new CashInOutTransactionAdapter(searchfiltered, CashInCashOutReport.this, listener);
                // Reuses the layoutManager field instead of creating a new manager.
                mTramsationDetails.setLayoutManager(layoutManager);
                mTramsationDetails.setAdapter(transactionAdapter);
                transactionAdapter.notifyDataSetChanged();
                // Totals cover result, not only the search hits.
                updateTotals(result);
            }
        } else {
            transactionAdapter = new CashInOutTransactionAdapter(displayedList, CashInCashOutReport.this, listener);
            mTramsationDetails.setLayoutManager(layoutManager);
            mTramsationDetails.setAdapter(transactionAdapter);
            transactionAdapter.notifyDataSetChanged();
            updateTotals(result);
        }
    }

    private void setUpClickListeners() {
        // When connected, request the report; otherwise show the offline state with empty lists.
        if (AppUtils2.isNetworkConnected(this)) {
            loadOnline();
        } else {
            loadOffline();
        }
    }

    private void loadOnline() {
        requestTransactions();
        // The snapshots are taken from displayedList just after the request is sent;
        // requestSuccess replaces them once a response arrives.
        cloneAllLists();
    }

    private void loadOffline() {
        showToast(R.string.no_internet);
        // Empty lists make every snapshot empty, so intersections stay empty until a load
        // succeeds.
        displayedList.clear();
        cloneAllListsAgain();
    }

    /**
     * Shallow copies: the five lists are separate objects but share the same Transaction rows.
     */
    private void cloneAllLists() {
        this.snapshotAll = (ArrayList<Transaction>) displayedList.clone();
        this.snapshotSent = (ArrayList<Transaction>) displayedList.clone();
        this.snapshotReceived = (ArrayList<Transaction>) displayedList.clone();
        this.snapshotPeriod = (ArrayList<Transaction>) displayedList.clone();
        this.snapshotFiltered = (ArrayList<Transaction>) displayedList.clone();
    }

    /**
     * Sends a new request, clears the arrows, closes any popup and moves both spinners to position
     * 0. The refresh indicator is switched off within this same call, so it does not follow the
     * request; showProgress covers the request instead.
     */
    private void refreshAll() {
        swipeRefreshLayout.setRefreshing(true);
        clearSortIndicators();
        reloadTransactions();
        dismissPopup();
        resetFilterSelections();  // Reset all filter spinners

        // Stop the refreshing indicator
        swipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Position 0 is the first real option, not the last-entry hint. A changed position reaches
     * onItemSelected and runs the filters again.
     */
    private void resetFilterSelections() {
        filter.setSelection(0);
        period_filter.setSelection(0);
    }

    /**
     * Dismisses a showing popup and drops the reference, so the next more-icon tap opens a new
     * menu.
     */
    private void dismissPopup() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
    }

    /**
     * Headings and both spinners report to this activity. The listeners are attached before the
     * adapters and the initial selection are set.
     */
    private void setUpSpinners() {

        tv_cio_transactionid.setOnClickListener(this);
        tv_cio_amount.setOnClickListener(this);
        tv_co_amount.setOnClickListener(this);
        tv_cio_phone.setOnClickListener(this);
        tv_cio_servicefee.setOnClickListener(this);
        tv_cio_balance.setOnClickListener(this);
        tv_cio_date.setOnClickListener(this);
        tv_cio_initiate.setOnClickListener(this);

        filter.setOnItemSelectedListener(this);
        period_filter.setOnItemSelectedListener(this);

        setUpSpinnersAdapters();
    }

    /**
     * The hint entry is added after the real options, so option positions start at 0. That matches
     * the position checks in onItemSelected, filterByType and the search. The initial selection
     * index is the hint, the last entry.
     */
    private void setUpSpinnersAdapters() {
        ArrayAdapter filterAdapter = new ArrayAdapter
                (this, R.layout.spinner_item_topup);
        filterAdapter.setDropDownViewResource
                (R.layout.spinner_dropdown_item);
        filterAdapter.addAll(filterOptions);
        filterAdapter.add(getString(R.string.Filter));

        filter.setAdapter(filterAdapter);
        filter.setSelection(filterAdapter.getCount() - 1);

        // Period positions: showFilterPopup and filterByType treat 0 and 1 as no period, 2 as a
        // date range and 3 as a month.
        ArrayAdapter periodFilterAdapter = new ArrayAdapter
                (this, R.layout.spinner_item_topup);
        periodFilterAdapter.setDropDownViewResource
                (R.layout.spinner_dropdown_item);
        periodFilterAdapter.addAll(periodOptions);
        periodFilterAdapter.add(getString(R.string.period));

        period_filter.setAdapter(periodFilterAdapter);
        period_filter.setSelection(periodFilterAdapter.getCount() - 1);
    }

    /**
     * Same snapshot copy as cloneAllLists, taken after a response has filled displayedList.
     */
    private void cloneAllListsAfterLoad() {
        this.snapshotAll = (ArrayList<Transaction>) displayedList.clone();
        this.snapshotSent = (ArrayList<Transaction>) displayedList.clone();
        this.snapshotReceived = (ArrayList<Transaction>) displayedList.clone();
        this.snapshotPeriod = (ArrayList<Transaction>) displayedList.clone();
        this.snapshotFiltered = (ArrayList<Transaction>) displayedList.clone();
    }

    /**
     * On a pull this closes and empties the search, clears the shown, restore and period base
     * lists, and reloads. It then resets the stored positions and every column's sort state and
     * arrow.
     */
    private void setUpRefreshListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                search_edit.setText("");
                search_edit.setVisibility(View.GONE);
                cancelSearch.setVisibility(View.GONE);
                // dateFilterList is emptied, so closing a search before the next load restores
                // from filteredResults instead.
                dateFilterList.clear();
                displayedList.clear();
                periodBaseList.clear();
                refreshAll();

                periodPosition = 0;
                filterPosition = 0;
                resetSortIndicators();
                // All flags are false, so all eight sort states return to 0.
                resetSortsExcept(false, false, false, false, false, false, false, false);

            }
        });
    }

    /**
     * Puts the neutral arrow on six headings; the phone and service fee headings keep theirs,
     * which clearSortIndicators also covers.
     */
    public void resetSortIndicators() {

        Drawable img = getResources().getDrawable(R.drawable.da);
        img.setBounds(0, 0, 17, 25);
        tv_cio_transactionid.setCompoundDrawables(null, null, img, null);
        tv_cio_amount.setCompoundDrawables(null, null, img, null);
        tv_co_amount.setCompoundDrawables(null, null, img, null);
        tv_cio_initiate.setCompoundDrawables(null, null, img, null);
        tv_cio_date.setCompoundDrawables(null, null, img, null);
        tv_cio_balance.setCompoundDrawables(null, null, img, null);
    }

    /**
     * Wires the live search and the cancel button. Each keystroke picks a base list from the
     * spinner positions, keeps rows whose id, amount, remark, commission or counterparty number
     * contain the typed text, and shows them newest first, replacing displayedList.
     */
    private void setUpSearch() {
        AppPreferences pref = AppPreferences.getInstance();
        String loginMobile = pref.getString("MOBILENO", "");
        // Limits the search text to 40 characters.
        search_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String search = charSequence.toString();
                Set<Transaction> searchfiltered = new HashSet<>();
                // Only edits made while the field has focus are handled; text set while it has no
                // focus changes nothing here.
                if (search_edit.hasFocus()) {
                    if (charSequence == null || charSequence.toString().equals("")) {
                        cancelSearch.setVisibility(View.GONE);
                        // Clearing the text restores the period base for sent or received types
                        // with a range or month period, and every loaded row otherwise.
                        if (filter.getSelectedItemPosition() == 2 || (filter.getSelectedItemPosition() == 3)) {

                            if (period_filter.getSelectedItemPosition() == 2 || (period_filter.getSelectedItemPosition() == 3)) {
                                showFilteredList(periodBaseList);
                            }else {
                                showFilteredList(allTransactions);
                            }
                        } else {
                            showFilteredList(allTransactions);
                        }
                    } else {


                        // Text that starts with a space is trimmed, and a double space becomes one,
                        // instead of being searched. setText re-enters this
                        // watcher with the new text.
                        if (search_edit.getText().toString().startsWith(" ")) {
                            search_edit.setText(search_edit.getText().toString().trim());
                        } else if (search_edit.getText().toString().contains("  ")) {
                            search_edit.setText(search_edit.getText().toString().replace("  ", " "));

                        } else {


                            if (charSequence.equals("")) {
                            } else {
                                // searchResults is reset on each keystroke, so each search starts
                                // from a full base list rather than from the previous hits.
                                loading = false;
                                searchResults.clear();
                                searchfiltered.clear();
                                Log.e("pos", filterPosition + "," + periodPosition);
                                // Base list by position. No type and no period (0 or 4 in each)
                                // use all rows. Sent or received with a range or month use
                                // periodBaseList. Sent or received without a period use sentList
                                // or receivedList. Any remaining case with period 1, 2 or 3 uses
                                // displayedList, and the rest use all rows.
                                if ((filter.getSelectedItemPosition() == 0 || filter.getSelectedItemPosition() == 4) && (period_filter.getSelectedItemPosition() == 0 || period_filter.getSelectedItemPosition() == 4)) {
                                    searchResults.addAll(allTransactions);


                                } else if ((filter.getSelectedItemPosition() == 2 || (filter.getSelectedItemPosition() == 3)) && (period_filter.getSelectedItemPosition() == 2 || (period_filter.getSelectedItemPosition() == 3))) {

                                    // An empty periodBaseList leaves nothing to search, so the
                                    // no-record state follows.
                                    if (periodBaseList.size() > 0)
                                        searchResults.addAll(periodBaseList);

                                } else if (filter.getSelectedItemPosition() == 2 && (period_filter.getSelectedItemPosition() == 0 || period_filter.getSelectedItemPosition() == 4 || period_filter.getSelectedItemPosition() == 1)) {
                                    searchResults.addAll(sentList);
                                } else if (filter.getSelectedItemPosition() == 3 && (period_filter.getSelectedItemPosition() == 0 || period_filter.getSelectedItemPosition() == 1 || period_filter.getSelectedItemPosition() == 4)) {
                                    searchResults.addAll(receivedList);
                                } else if ((filter.getSelectedItemPosition() == 1 && (period_filter.getSelectedItemPosition() == 2 || period_filter.getSelectedItemPosition() == 3))) {
                                        searchResults.addAll(displayedList);
                                } else if (period_filter.getSelectedItemPosition() == 1 || period_filter.getSelectedItemPosition() == 2 || period_filter.getSelectedItemPosition() == 3 ) {
                                    searchResults.addAll(displayedList);
                                }else if ((filter.getSelectedItemPosition() == 0 && period_filter.getSelectedItemPosition() == 0)) {
                                    searchResults.addAll(allTransactions);
                                } else {
                                    searchResults.addAll(allTransactions);
                                }

                                if (searchResults != null) {
                                    for (int x = 0; x < searchResults.size(); x++) {

                                        if (searchResults.get(x).getPaymentType() != null) {
                                            searchResults.get(x).getPaymentType().equals("PAYTOID");
                                        }

                                        // displayNumber is the counterparty number or the x-run
                                        // text from the display-date field. maskDate is element 3
                                        // of PhoneNumberFormatter.splitPhoneNumber for it, and
                                        // stays the raw text when that text is empty.
                                        String displayNumber = searchResults.get(x).getDisplayDate();
                                        String maskDate = displayNumber;
                                        if (!displayNumber.equals(""))
                                            maskDate = PhoneNumberFormatter.getInstance().splitPhoneNumber(displayNumber)[3];


                                        // && binds tighter than ||, so the payment-type tests only
                                        // qualify the maskDate match. Numbers are matched on their
                                        // String.valueOf text: an amount of 5000 reads "5000.0",
                                        // so typing 5000 or 000 matches it.
                                        if (String.valueOf(searchResults.get(x).getRemark()).contains(charSequence.toString()) ||
                                                String.valueOf(searchResults.get(x).getNumericAmount()).contains(charSequence.toString()) ||
                                                String.valueOf(searchResults.get(x).getRemark()).contains(charSequence.toString()) ||
                                                String.valueOf(searchResults.get(x).getCommissionPercent()).contains(charSequence.toString()) ||
                                                String.valueOf(searchResults.get(x).getTransactionId()).contains(charSequence.toString())

                                                ||
                                                displayNumber.contains(charSequence.toString())
                                                ||
                                                (maskDate.contains(charSequence.toString()))
                                                        && searchResults.get(x).getPaymentType() != null
                                                        && !searchResults.get(x).getPaymentType().equals("PAYTOID")) {
                                            // The HashSet drops repeats of the same row object.
                                            searchfiltered.add(searchResults.get(x));
                                        }

                                    }

                                    if (searchfiltered.size() == 0) {
                                        showToast(getApplicationContext(), getApplicationContext().getResources().getString(R.string.no_record_found));
                                        mTramsationDetails.setVisibility(View.VISIBLE);
                                        mTramsationDetails.setAdapter(emptyAdapter);
                                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                                        // No hits leaves displayedList empty, so closing the
                                        // search has to rebuild from dateFilterList or
                                        // filteredResults.
                                        displayedList.clear();
                                    } else {
                                        displayedList.clear();
                                        displayedList.addAll(searchfiltered);
                                        // Hits are ordered newest first before display.
                                        Collections.sort(displayedList, new Comparator() {
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss");

                                            @Override
                                            public int compare(Object o1, Object o2) {
                                                return compareTransactions((Transaction) o1, (Transaction) o2);
                                            }

                                            public int compareTransactions(Transaction one, Transaction two) {

                                                Date startDate = null, endDate = null;
                                                try {
                                                    startDate = sdf.parse(one.getDates());
                                                    endDate = sdf.parse(two.getDates());
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                                return startDate.getTime() > endDate.getTime() ? -1 : 1;
                                            }
                                        });

                                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                                        emptytextlayout.setVisibility(View.GONE);
                                        mTramsationDetails.setVisibility(View.VISIBLE);
                                        // The adapter is built on displayedList, which now holds
                                        // only the hits.
                                        transactionAdapter = new CashInOutTransactionAdapter(displayedList, CashInCashOutReport.this, listener);
                                        mTramsationDetails.setLayoutManager(layoutManager);

                                        mTramsationDetails.setAdapter(transactionAdapter);
                                        transactionAdapter.notifyDataSetChanged();
                                    }
                                }

                                // The cancel icon stays visible while any text remains.
                                if (search_edit.getText().toString().length() > 0) {
                                    cancelSearch.setVisibility(View.VISIBLE);

                                } else {
                                    cancelSearch.setVisibility(View.GONE);

                                }


                            }
                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Drops the search text and restores the last filtered list, or filteredResults when
        // dateFilterList is empty; the search field stays open.
        cancelSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Does nothing when the text is already empty.
                if (search_edit.getText().length() > 0) {
                    fetchedList.clear();
                    if (dateFilterList.size() == 0)
                        fetchedList.addAll(filteredResults);
                    else
                        fetchedList.addAll(dateFilterList);
                    search_edit.setText("");
                    cancelSearch.setVisibility(View.GONE);
                    showFilteredList(fetchedList);
                }
            }

        });

    }

    /**
     * Opens the date-range dialog with a source list that matches the type: sentList for type 2,
     * receivedList for type 3, and all rows otherwise. The sent and received sources apply only
     * while period position 2 is selected.
     */
    public void openAmountFilterDialog() {
        if (filter.getSelectedItemPosition() == 2 &&
                period_filter.getSelectedItemPosition() == 2) {
            new DateRangeDialog(this, this, displayedList, sentList, snapshotPeriod, filterPosition).show();

        } else if (filter.getSelectedItemPosition() == 3 &&
                period_filter.getSelectedItemPosition() == 2) {
            new DateRangeDialog(this, this, displayedList, receivedList, snapshotPeriod, filterPosition).show();

        } else {
            new DateRangeDialog(this, this, displayedList, allTransactions, snapshotPeriod, filterPosition).show();
        }
    }

    /**
     * Month counterpart of openAmountFilterDialog, keyed on period position 3.
     */
    public void openDateFilterDialog() {
        if (filter.getSelectedItemPosition() == 2 &&
                period_filter.getSelectedItemPosition() == 3) {
            new MonthFilterDialog(this, this, displayedList, sentList, snapshotPeriod).show();

        } else if (filter.getSelectedItemPosition() == 3 &&
                period_filter.getSelectedItemPosition() == 3) {
            new MonthFilterDialog(this, this, displayedList, receivedList, snapshotPeriod).show();

        } else {
            new MonthFilterDialog(this, this, displayedList, allTransactions, snapshotPeriod).show();
        }
    }

    /**
     * Shows a long no-data toast when the presenter hands back null or no rows.
     */
    private void showEmptyToast(ArrayList<Transaction> filteredList) {
        if (filteredList == null || (filteredList != null && filteredList.size() == 0)) {
            Toast.makeText(this, getResources().getText(R.string.nodatapresent), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Public entry for a reload; refreshAll uses it.
     */
    public void reloadTransactions() {
        requestTransactions();
    }

    /**
     * Shows the progress indicator, which requestSuccess, requestFailure or requestInternetIssue
     * hides, and posts the body to the cash transfer report path under BASE_URL.
     */
    private void requestTransactions() {
        showProgress(this, "");
        String urlRequest = AppConstants.BASE_URL + "/CashInOutService/ListCashTransferReport";
        NetworkRequestSender sender = new NetworkRequestSender(this, this);
        sender.sendRequest(buildRequestBody(),urlRequest);
    }

    /**
     * Request body: a fixed CountryCode and the logged-in number from MOBILENO, which is empty if
     * none is stored.
     */
    private JsonObject buildRequestBody() {
        JsonObject body = new JsonObject();
        try {
            body.addProperty("CountryCode", "95");
            AppPreferences pref = AppPreferences.getInstance();
            String userid = pref.getString("MOBILENO", "");
            body.addProperty("PhoneNumber",userid);
        }catch (JsonIOException e){
            e.printStackTrace();
        }
        return body;

    }

    /**
     * Rebuilds displayedList from the rows whose transaction id, as trimmed text, appears in all
     * five snapshots. Each pass keeps the rows of the next snapshot that match an id in the
     * running set, so the kept objects come from the last one, snapshotReceived. For example,
     * snapshotAll with ids 1, 2 and 3, snapshotPeriod with 2 and 3, and the rest complete leave 2
     * and 3.
     */
    public void intersectAllLists() {
        List<ArrayList<Transaction>> categoryList = new ArrayList<>();
        categoryList.add(snapshotAll);
        categoryList.add(snapshotSent);
        categoryList.add(snapshotPeriod);
        categoryList.add(snapshotFiltered);
        categoryList.add(snapshotReceived);

        displayedList.clear();
        // Starting from snapshotAll means the first pass compares it with itself.
        Set<Transaction> intersection = new HashSet<>(categoryList.get(0));

        for (List<Transaction> x : categoryList) {

            Set<Transaction> y = new HashSet<>();
            // Nested loops: each pass costs the snapshot size times the running set size.
            for (Transaction item : x) {
                for (Transaction value : intersection) {
                    // Matching is by id text, so different objects with the same id all survive a
                    // pass.
                    if (String.valueOf(value.getTransactionId()).trim().equals(String.valueOf(item.getTransactionId()).trim())) {
                        y.add(item);
                    }
                }
            }
            intersection = y;
        }
        Iterator<Transaction> iterator = intersection.iterator();
        if (iterator != null) {
            while (iterator.hasNext()) {

                displayedList.add(iterator.next());
            }
        }

        // The HashSet order is discarded by sorting with Transaction's natural order.
        Collections.sort(displayedList);
    }

    /**
     * Inflates the custom header, keeps references to its icons and title, installs it as the
     * action bar view, and then wires the icons.
     */
    private void setUpActionBar() {
        final ActionBar bar = getSupportActionBar();
        View v = LayoutInflater.from(this).inflate(R.layout.header_recieved_money2, null);
        custom_action_bar_lay_back = (LinearLayout) v.findViewById(R.id.custom_action_bar_lay_back);

        shareIcon = (ImageView) v.findViewById(R.id.share_icons);
        searchIcon = (ImageView) v.findViewById(R.id.search_icons);
        actionRightIcon = (ImageView) v.findViewById(R.id.custom_actionbar_app_right_image);
        reportIcon = (ImageView) v.findViewById(R.id.report_icons);
        headerTitle = (CustomTextView) v.findViewById(R.id.tvTitle);
        headerTitle.setGravity(Gravity.CENTER_VERTICAL);
        backLayout = (LinearLayout) v
                .findViewById(R.id.custom_action_bar_lay_back);

        setUpToolbar(v, bar);

        setUpHeaderListeners();

    }

    private void setUpHeaderListeners() {
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the rows the adapter currently holds, including search hits, together
                // with the date, type and period labels.
                if (transactionAdapter != null && transactionAdapter.items.size() > 0) {
                    // Positions below 4 take the spinner caption; any higher position is labelled
                    // All.
                    if (filter.getSelectedItemPosition() < 4) {
                        filterLabel = filter.getSelectedItem().toString();
                    } else {
                        filterLabel = "All";
                    }
                    if (period_filter.getSelectedItemPosition() < 4) {
                        periodLabel = period_filter.getSelectedItem().toString();
                    } else {
                        periodLabel = "All";
                    }
                    new ShareReportDialog(CashInCashOutReport.this, transactionAdapter.items, dateRangeLabel, filterLabel, periodLabel).create().show();
                } else {
                    // With no adapter or no rows, a short no-record toast replaces the share
                    // dialog.
                    Toast.makeText(CashInCashOutReport.this, getString(R.string.no_record_found), Toast.LENGTH_SHORT).show();
                }
            }
        });

        reportIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Toggles the search field. Closing it restores the last filtered list; opening it is
        // allowed only when displayedList has rows.
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (search_edit.getVisibility() == View.VISIBLE) {
                    // The field is hidden before its text is cleared; the watcher handles only
                    // edits made while the field has focus.
                    search_edit.setVisibility(View.GONE);
                    cancelSearch.setVisibility(View.GONE);
                    search_edit.setText("");
                    fetchedList.clear();
                    if (dateFilterList.size() == 0)
                        fetchedList.addAll(filteredResults);
                    else
                        fetchedList.addAll(dateFilterList);
                    if (fetchedList.size() == 0) {
                        mTramsationDetails.setVisibility(View.VISIBLE);
                        mTramsationDetails.setAdapter(emptyAdapter);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        showToast(CashInCashOutReport.this, getString(R.string.no_record_found));
                    } else {
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        emptytextlayout.setVisibility(View.GONE);
                        mTramsationDetails.setVisibility(View.VISIBLE);
                        showFilteredList(fetchedList);
                    }

                } else {
                    if (displayedList.size() > 0) {

                        search_edit.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        emptytextlayout.setVisibility(View.GONE);
                        mTramsationDetails.setVisibility(View.VISIBLE);
                    } else {
                        mTramsationDetails.setVisibility(View.VISIBLE);
                        mTramsationDetails.setAdapter(emptyAdapter);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        showToast(CashInCashOutReport.this, getString(R.string.no_record_found));
                    }
                }
            }
        });
        // Back in the header closes an open search and restores the list, and otherwise finishes
        // the activity, as onBackPressed does.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (search_edit.getVisibility() == View.VISIBLE) {
                    fetchedList.clear();
                    if (dateFilterList.size() == 0)
                        fetchedList.addAll(filteredResults);
                    else
                        fetchedList.addAll(dateFilterList);
                    search_edit.setText("");
                    search_edit.setVisibility(View.GONE);
                    cancelSearch.setVisibility(View.GONE);
                    showFilteredList(fetchedList);
                } else
                    finish();
            }
        });
        // Toggles the totals menu: a held popup reference is dismissed and dropped, otherwise
        // showMoreMenu opens a new one.
        actionRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    popupWindow = null;
                } else {
                    showMoreMenu();
                }
            }
        });

    }

    /**
     * Builds a Resources object for the language code saved under lang, falling back to the fixed
     * default code, so the menu and totals dialog use that language rather than the system one.
     * Each call creates a new object.
     */
    private Resources getLocalizedResources() {
        Configuration conf = getResources().getConfiguration();
        AppPreferences pref = AppPreferences.getInstance();
        String language = pref.getString("lang", "my");
        conf.locale = new Locale(language);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        AssetManager assetManager = getAssets();
        return new Resources(assetManager, displayMetrics, conf);
    }

    /**
     * Drops down a menu with total amount and total commission. Each entry adds up displayedList
     * at tap time, not the cached total fields, and shows the result in a timed dialog.
     */
    public void showMoreMenu() {


        LayoutInflater inflater = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);

        View popupView = inflater.inflate(R.layout.popup_for_moretopup, null);
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transaction-count entry is hidden.
        popupView.findViewById(R.id.txtTotalTrans).setVisibility(View.GONE);
        CustomTextView txtTotalAmount = (CustomTextView) popupView.findViewById(R.id.txtTotalAmount);
        txtTotalAmount.setText(getLocalizedResources().getString(R.string.total_amount));

        CustomTextView txtTotalCB = (CustomTextView) popupView.findViewById(R.id.txtTotalCB);
        txtTotalCB.setText(getLocalizedResources().getString(R.string.total_commission));

        txtTotalAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double totalAmount = 0.00;
                int size = displayedList.size();
                for (int i = 0; i < size; i++) {
                    totalAmount = totalAmount + displayedList.get(i).getTotalAmount();
                }

                showTotalDialog(getLocalizedResources().getString(R.string.total_amount), String.valueOf(totalAmount), 1);
                popupWindow.dismiss();
            }
        });

        txtTotalCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double totalCb = 0.00;
                int size = displayedList.size();
                for (int i = 0; i < size; i++) {
                    totalCb = totalCb + displayedList.get(i).getCommissionPercent();
                }
                showTotalDialog(getLocalizedResources().getString(R.string.total_commission), String.valueOf(totalCb), 1);
                popupWindow.dismiss();
            }
        });
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.update();
        // Anchored below the more icon, shifted 50 pixels right and 30 pixels up.
        popupWindow.showAsDropDown(actionRightIcon, 50, -30);
    }

    /**
     * Shows a label and a formatted amount, and closes itself after 4000 ms. Empty text, a space,
     * "0" or "0.0" shows as 0, so a sum of 0.0 from String.valueOf displays 0. Types 0 and 1
     * format with argument 2, other types with 1, and MMK is appended.
     */
    private void showTotalDialog(String totalValue, String amount, int type) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(0));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.topup_total_transaction);
        CustomTextView tvTransHead = (CustomTextView) dialog.findViewById(R.id.trans_title);
        CustomTextView tvTransVal = (CustomTextView) dialog.findViewById(R.id.trans_value);
        ImageView logoImg = (ImageView) dialog.findViewById(R.id.imageView);
        tvTransHead.setText(totalValue);
        logoImg.setBackgroundResource(R.drawable.flat_icon_toll_amount);

        if (!amount.isEmpty() && !amount.equals("") &&
                !amount.equals(" ") && !amount.equals(null)
                && !amount.equals("0") && !amount.equals("0.0")) {
            if (type == 0 || type == 1) {
                amount = AppUtils2.formatAmount(amount, 2);
                tvTransVal.setText(amount + " MMK");
            } else {
                amount = AppUtils2.formatAmount(amount, 1);
                tvTransVal.setText(amount + " MMK");
            }
        } else {
            tvTransVal.setText("0");
        }

        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            } else {
                dialog.show();
            }
        } catch (Exception e) {
        }
        // Four seconds later the dialog is dismissed if it is still showing; any exception there
        // is swallowed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {

                }
            }
        }, 4000L);


    }

    /**
     * Installs v as the custom action bar view and styles the header and status bar. v.getParent()
     * is the Toolbar only after setCustomView, so this relies on getSupportActionBar returning
     * non-null.
     */
    private void setUpToolbar(View v, ActionBar bar) {
        if (bar != null) {
            bar.setDisplayShowHomeEnabled(false);
            bar.setDisplayShowTitleEnabled(false);
            bar.setCustomView(v);
            bar.setDisplayShowCustomEnabled(true);
            bar.setDisplayHomeAsUpEnabled(false);
        }
        showHeaderIcons();
        headerTitle.setText(getResources().getString(R.string.transaction_detail));
        mTitleOfHeader.setGravity(Gravity.CENTER_VERTICAL);
        search2.setVisibility(View.INVISIBLE);
        search2.setHint(getResources().getString(R.string.search_byamount));
        buttonLogout.setVisibility(View.INVISIBLE);
        Toolbar parent = (Toolbar) v.getParent();
        parent.setContentInsetsAbsolute(0, 0);
        parent.setBackgroundColor(getResources().getColor(R.color.topup_new));
        mcustomHeaderBg.setBackgroundColor(getResources().getColor(R.color.topup_new));
        window = getWindow();
        // Setting the status bar color needs API 21 or newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.topup_new_statusbar));
        }
    }

    /**
     * Share, search and more icons are shown; the report and refresh icons stay hidden.
     */
    private void showHeaderIcons() {
        shareIcon.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.VISIBLE);
        actionRightIcon.setVisibility(View.VISIBLE);
        reportIcon.setVisibility(View.GONE);
        refresh_new_icon.setVisibility(View.GONE);
    }

    /**
     * Snapshot copy taken after the offline path empties displayedList.
     */
    private void cloneAllListsAgain() {
        this.snapshotAll = (ArrayList<Transaction>) displayedList.clone();
        this.snapshotSent = (ArrayList<Transaction>) displayedList.clone();
        this.snapshotReceived = (ArrayList<Transaction>) displayedList.clone();
        this.snapshotPeriod = (ArrayList<Transaction>) displayedList.clone();
        this.snapshotFiltered = (ArrayList<Transaction>) displayedList.clone();
    }

    /**
     * Creates the four filter sub-lists and periodBaseList. setupFilters runs it before attaching
     * any listener that clears periodBaseList.
     */
    private void initFilterLists() {
        filterSubLists = new ArrayList<>();
        ArrayList<String> types = new ArrayList<>();
        this.filterSubLists.add(types);
        ArrayList<String> amount = new ArrayList<>();
        this.filterSubLists.add(amount);
        ArrayList<String> gender = new ArrayList<>();
        this.filterSubLists.add(gender);
        ArrayList<String> age = new ArrayList<>();
        this.filterSubLists.add(age);
        periodBaseList = new ArrayList<>();

    }

    /**
     * Sets every sort state to 0 except those whose flag is true. Flag order: 1 transaction id, 2
     * phone, 3 amount, 4 initiate, 5 service fee, 6 co amount, 7 balance, 8 date. For example,
     * togglePhoneSort passes true only in position 2.
     */
    private void resetSortsExcept(boolean except1, boolean except2, boolean except3, boolean except4, boolean except5, boolean except6, boolean except7, boolean except8) {
        if (!except1) {
            transactionIdSort = 0;
        }

        if (!except4) {
            initiateSort = 0;

        }

        if (!except2) {
            phoneSort = 0;
        }

        if (!except7) {
            balanceSort = 0;

        }
        if (!except8) {
            dateSort = 0;

        }
        if (!except6) {
            coAmountSort = 0;
        }

        if (!except5) {
            serviceFeeSort = 0;
        }

        if (!except3) {

            amountSort = 0;

        }
    }

    /**
     * Puts the neutral arrow on all eight headings; the sort states are left to resetSortsExcept.
     */
    public void clearSortIndicators() {

        Drawable img = getResources().getDrawable(R.drawable.da);
        img.setBounds(0, 0, 17, 25);
        tv_cio_transactionid.setCompoundDrawables(null, null, img, null);
        tv_cio_date.setCompoundDrawables(null, null, img, null);
        tv_cio_amount.setCompoundDrawables(null, null, img, null);
        tv_co_amount.setCompoundDrawables(null, null, img, null);
        tv_cio_balance.setCompoundDrawables(null, null, img, null);
        tv_cio_phone.setCompoundDrawables(null, null, img, null);
        tv_cio_servicefee.setCompoundDrawables(null, null, img, null);
        tv_cio_initiate.setCompoundDrawables(null, null, img, null);

    }

    /**
     * Handles a type spinner selection. It rebuilds cashInList and cashOutList from sourceList,
     * then shows the list for the type and period positions. Type 2 shows sentList and type 3
     * receivedList when no range or month is set. With a range or month, the matching list goes
     * through filterByDateRange or filterByMonth, and no type shows every row.
     */
    private void filterByType(int position) {

        cashInList.clear();
        cashOutList.clear();
        AppPreferences pref = AppPreferences.getInstance();
        String meId = pref.getString("MOBILENO", "");
        // While a load is pending, the remembered tempSourceList stands in for sourceList.
        if (dataPending) {
            sourceList = tempSourceList;
        }
        // Both cash-type branches apply the same receiver test.
        for (int i = 0; i < sourceList.size(); i++) {
            if (sourceList.get(i).getCashType() == 0) {
                if (sourceList.get(i).getReceiverPhoneNumber().equals(meId)) {
                    cashInList.add(sourceList.get(i));
                } else {
                    cashOutList.add(sourceList.get(i));
                }
            } else {
                if (sourceList.get(i).getReceiverPhoneNumber().equals(meId)) {
                    cashInList.add(sourceList.get(i));
                } else {
                    cashOutList.add(sourceList.get(i));
                }
            }
        }
        Log.e("data", "pos:" + filter.getSelectedItemPosition() + ",," + period_filter.getSelectedItemPosition());
        // position equals the filter spinner's selected position, so these first two branches and
        // the later ones read the same value.
        if (position == 2 && period_filter.getSelectedItemPosition() != 2 &&
                period_filter.getSelectedItemPosition() != 3) {

            showFilteredList(sentList);

        } else if (position == 3 && period_filter.getSelectedItemPosition() != 2 &&
                period_filter.getSelectedItemPosition() != 3) {
            showFilteredList(receivedList);

        } else if ((filter.getSelectedItemPosition() == 0 ||
                (filter.getSelectedItemPosition() == 1 && period_filter.getSelectedItemPosition() == 1) ||
                period_filter.getSelectedItemPosition() == 4)) {
            // No type, type 1 with period 1, or period 4 shows every loaded row.
            tempSourceList = sourceList;
            showFilteredList(allTransactions);
        } else if (filter.getSelectedItemPosition() == 1 && period_filter.getSelectedItemPosition() == 2) {
            tempSourceList = sourceList;
            // Range filtering needs the startDate and endDate set by an earlier
            // onDateRangeSelected.
            showFilteredList(filterByDateRange(allTransactions));
        } else if (filter.getSelectedItemPosition() == 1&& period_filter.getSelectedItemPosition() ==3){
            tempSourceList = sourceList;
            // Month filtering compares against selectedMonth and selectedYear from
            // onMonthYearSelected.
            showFilteredList(filterByMonth(allTransactions));
        }else if (filter.getSelectedItemPosition() == 2&& period_filter.getSelectedItemPosition() ==1){
            tempSourceList = sourceList;
            showFilteredList(sentList);
        }else if (filter.getSelectedItemPosition() == 3&& period_filter.getSelectedItemPosition() ==1){
            tempSourceList = sourceList;
            showFilteredList(receivedList);
        }
        else if (filter.getSelectedItemPosition() == 2&& period_filter.getSelectedItemPosition() ==2){
            tempSourceList = sourceList;
            showFilteredList(filterByDateRange(sentList));
        }else if (filter.getSelectedItemPosition() == 3&& period_filter.getSelectedItemPosition()==2){
            tempSourceList = sourceList;
            showFilteredList(filterByDateRange(receivedList));
        }
        else if (filter.getSelectedItemPosition() == 3&& period_filter.getSelectedItemPosition()==3){
            tempSourceList = sourceList;
            showFilteredList(filterByMonth(receivedList));
        }
        else if (filter.getSelectedItemPosition() == 0&&period_filter.getSelectedItemPosition()==2)
        {tempSourceList = sourceList;
            showFilteredList(filterByDateRange(allTransactions));
        }else if (filter.getSelectedItemPosition() == 0&&period_filter.getSelectedItemPosition()==3){
            tempSourceList = sourceList;
            showFilteredList(filterByMonth(allTransactions));

        }
        else if (filter.getSelectedItemPosition() == 1&&period_filter.getSelectedItemPosition()==3){
            tempSourceList = sourceList;
            showFilteredList(filterByMonth(allTransactions));

        }
        else if (filter.getSelectedItemPosition() == 2&&period_filter.getSelectedItemPosition()==3){
            tempSourceList = sourceList;
            showFilteredList(filterByMonth(sentList));

        }
        else if (allTransactions != null && allTransactions.size() > 0) {
            // Any other combination shows every row once data has loaded; before that, the view is
            // left unchanged.
            showFilteredList(allTransactions);
        }
    }

    /**
     * Returns the rows of vals that match the search field's text, using the same fields as the
     * live search. It returns an empty list when the field is hidden or vals is null. Hits are
     * collected in a HashSet, so their order is arbitrary and callers sort them.
     */
    private ArrayList<Transaction> searchList(ArrayList<Transaction> vals) {
        ArrayList<Transaction> searchresult = new ArrayList<>();
        searchresult.clear();
        AppPreferences pref = AppPreferences.getInstance();
        String meId = pref.getString("MOBILENO", "");
        Set<Transaction> searchfiltered = new HashSet<>();
        searchfiltered.clear();
        if (search_edit.getVisibility() == View.VISIBLE) {
            String search = search_edit.getText().toString();

            if (vals != null) {
                for (int x = 0; x < vals.size(); x++) {

                    String displayNumber = vals.get(x).getDisplayDate();
                    if (vals.get(x).getPaymentType() != null) {
                        vals.get(x).getPaymentType().equals("PAYTOID");
                    }
                    String maskDate = displayNumber;
                    if (!displayNumber.equals(""))
                        maskDate = PhoneNumberFormatter.getInstance().splitPhoneNumber(displayNumber)[3];


                    // && binds tighter than ||, so the payment-type tests only qualify the
                    // maskDate match.
                    if (String.valueOf(vals.get(x).getRemark()).contains(search.toString()) ||
                            String.valueOf(vals.get(x).getNumericAmount()).contains(search.toString()) ||
                            String.valueOf(vals.get(x).getRemark()).contains(search.toString()) ||
                            String.valueOf(vals.get(x).getCommissionPercent()).contains(search.toString()) ||
                            String.valueOf(vals.get(x).getTransactionId()).contains(search.toString()) || displayNumber.contains(search.toString())

                            ||
                            (maskDate.contains(search.toString()))
                                    && vals.get(x).getPaymentType() != null
                                    && !vals.get(x).getPaymentType().equals("PAYTOID")) {
                        searchfiltered.add(vals.get(x));
                    }

                }
                searchresult.addAll(searchfiltered);
                Log.e("cico", "search filtered value size:" + searchresult.size());
            }
        }
        return searchresult;
    }

    /**
     * Keeps rows whose timestamp lies strictly between startDate and endDate, so a row exactly on
     * either bound is excluded. Both bounds are null until onDateRangeSelected has run. Rows
     * carrying the minimum placeholder timestamp, with either separator, are skipped.
     */
    private ArrayList<Transaction> filterByDateRange(ArrayList<Transaction> prevResult) {
        ArrayList<Transaction> filteredReslts = new ArrayList<>();
        filteredReslts.clear();
        AppPreferences pref = AppPreferences.getInstance();
        String meId = pref.getString("MOBILENO", "");

        Set<Transaction> set = new HashSet<>();
        set.clear();
        for (int x = 0; x < prevResult.size(); x++) {
            String givendate = prevResult.get(x).getConvertedDate();
            Log.e("givendate_iiiiiiii", givendate);
            Log.e("iiiiiiii", "" + x);
            // Each row's time is first converted to dd-MM-yyyy and parsed; if that fails, the
            // outer catch skips the row.
            DateFormat convertFormat = new SimpleDateFormat("dd-MM-yyyy");
            if (!givendate.contains("0001-01-01 00:00:00") && !givendate.contains("0001-01-01T00:00:00")) {
                try {
                    String date = DateFormatter.getInstance().format(givendate,
                            DateFormatType.LOCALE_T,
                            DateFormatType.OUTPUT_DD_MM_YYYY);
                    Date refineDate = convertFormat.parse(date);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(refineDate);
                    int month = calendar.get(Calendar.MONTH);
                    Log.e("mmmjjjjjjjj", refineDate.toString());

                    // The range test uses the full time with T replaced by a space; a time that
                    // does not parse leaves transactionDate null and the row is skipped.
                    String trnDate = prevResult.get(x).getConvertedDate().replace("T", " ");
                    Date transactionDate = null;
                    try {
                        transactionDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(trnDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (transactionDate != null && this.startDate.getTime().before(transactionDate)
                            && this.endDate.getTime().after(transactionDate)) {
                        filteredReslts.add(prevResult.get(x));
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        return filteredReslts;
    }

    /**
     * Keeps rows whose converted date falls in selectedMonth and selectedYear. The formatter
     * output is split on spaces and tokens 0 and 2 are compared as text with the stored month and
     * year, so that output must be space-separated with the month first and the year third. Only
     * the T form of the placeholder timestamp is skipped here.
     */
    private ArrayList<Transaction> filterByMonth(ArrayList<Transaction> prevResult) {
        ArrayList<Transaction> arrayList = new ArrayList<>();
        arrayList.clear();
        for (int x = 0; x < prevResult.size(); x++) {
            String dateS = prevResult.get(x).getConvertedDate();
            if (!dateS.contains("0001-01-01T00:00:00")) {
                String dateme = DateFormatter.getInstance().format(dateS,
                        DateFormatType.LOCALE_T,
                        DateFormatType.OUTPUT_MM_DD_YYYY);
                String[] splitDate = dateme.split(" ");
                String month = selectedMonth;
                String year = selectedYear;
                if (splitDate[0].equals(month) && splitDate[2].equals(year)) {
                    arrayList.add(prevResult.get(x));
                }
            }
        }
        Log.e("cico", "filteredmonthsize" + arrayList.size());
        return arrayList;

    }

    /**
     * The four filterBy wrappers differ only in the option array and the key that selects
     * showFilterPopup's branch.
     */
    private void filterByAmount(int get) throws ParseException {

        showFilterPopup(amountOptions, "mRAmount", get);

    }


    private void filterByGender(int get) throws ParseException {
        showFilterPopup(genderOptions, "mRGender", get);
    }

    private void filterByAge(int get) throws ParseException {
        showFilterPopup(ageOptions, "mRAge", get);
    }

    private void filterByPeriod(int get) throws ParseException {
        showFilterPopup(periodOptions, "mRPeriod", get);
    }

    public void setPeriodLabel(String sub) {
    }


    @Override
    public void setTitle(String title) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Dispatches by spinner id. Type positions below 4 go to filterByType and period positions
     * below 4 go to showFilterPopup through filterByPeriod; higher positions are ignored.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.filter:
                if (position < 4)
                    filterByType(position);
                break;
            case R.id.amount_filter:
                // The amount spinner accepts positions below 8, the other extra spinners below 4.
                if (position < 8) {
                    try {
                        filterByAmount(position);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.period_filter:
                if (position < 4) {
                    try {
                        filterByPeriod(position);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                break;
            case R.id.gender_filter:
                if (position < 4) {
                    try {
                        filterByGender(position);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.age_filter:
                if (position < 4) {
                    try {
                        filterByAge(position);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Keeps the adapter's result as the next input for filterByType.
     */
    @Override
    public void onResult(List<Transaction> result) {
        sourceList = result;
    }

    /**
     * System back closes an open search and restores the last filtered list before it leaves the
     * screen.
     */
    @Override
    public void onBackPressed() {

        if (search_edit.getVisibility() == View.VISIBLE) {
            fetchedList.clear();
            if (dateFilterList.size() == 0)
                fetchedList.addAll(filteredResults);
            else
                fetchedList.addAll(dateFilterList);
            search_edit.setText("");
            search_edit.setVisibility(View.GONE);
            cancelSearch.setVisibility(View.GONE);
            showFilteredList(fetchedList);
        } else
            finish();
    }
}
