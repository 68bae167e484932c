/*
 * Bill payment history screen: it reads bill payment rows from the local DbHelper store and binds
 * them to a RecyclerView, in most paths through a new TransactionAdapter. It adds text search,
 * drop-down filters, sortable column headers, and PDF or CSV export. onCreate runs setupActionBar,
 * initViews, setupSearchClickListener and loadLocationNames in that order, because each later step
 * uses views or fields an earlier one sets. Category, amount and period picks re-run the DbHelper
 * query with the filter fields, while provider picks and text search only narrow lists already in
 * memory. Nearly every path rebuilds displayedTransactions2, which the header sorts reorder and
 * the PDF report totals.
 */
package com.melvivia.digitalkyats.bill_payment_history;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomEdittextDrawableCancel;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import garteto.AppUtils2;
import garteto.DbHelper;
import garteto.ReportCallback;
import garteto.ReportIconAdapter;
import garteto.TransactionAdapter;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.melvivia.digitalkyats.CashIn_CashOut_Report.Dialog.WrapContentLinearLayoutManager;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import garteto.AppPreferences;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageButton;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.model.TransationInfoModel;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import garteto.DateFormatter;
import garteto.ContactsRepository;
import garteto.RetrofitClients;
import garteto.ApiService;
import garteto.ApiJsonHelper;
import garteto.ShareUtils;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import garteto.PopupExpandableAdapter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigDecimal;
import garteto.FontConverter;
import garteto.StringUtils;
import garteto.PhoneNumberFormatter;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import com.melvivia.digitalkyats.model.TownShipModel;
import garteto.LocationRepository;
import garteto.NrcState;
import garteto.ProfileStore;
import android.annotation.SuppressLint;
import android.widget.Toast;
import garteto.PdfLayoutBuilder;
import garteto.PdfDocument2;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewBillPaymentHistory_Chartview;
import java.io.FileInputStream;
import java.nio.channels.FileChannel;
import garteto.CommonUtils;

/**
 * This screen lists bill payments loaded from the local store, with text search, popup filters and
 * sortable column headers. Each header click cycles its own column through three sort states.
 *
 * Screen for bill payment history. It loads rows from the server into DbHelper, shows them in a
 * list, filters them by a date range or a month and year, and exports them as PDF or spreadsheet.
 *
 * Bill payment history screen. Each drop-down pick narrows the payments list by category, amount,
 * period or service provider: category, amount and period picks run a new getBillPayments query,
 * and provider picks filter the current results locally.
 *
 * Screen for bill payment history. It builds and shares a PDF report of the transactions currently
 * shown.
 *
 * Bill payment history screen. It lists transactions with text search, filter-aware reloads, a
 * chart report and CSV export. As a ReportCallback it lets callers reset the first-load flag.
 */
public class BillPaymentHistory extends BaseActivity implements ReportCallback  {
    private SwipeRefreshLayout refreshLayout;
    public RelativeLayout actionBarLayout;
    public ImageView backIcon;
    public ImageView shareButton;
    public CustomTextView titleText;
    RecyclerView transactionList;
    /**
     * This is replaced by the list loaded from DbHelper in initViews, so the empty list created
     * here is dropped.
     *
     * allTransactions holds a copy of the latest query result and is the source every category and
     * provider filter reads from. displayedTransactions2 is the list the TransactionAdapter is
     * built on.
     */
    public ArrayList<TransationModel> allTransactions = new ArrayList<>();
    /**
     * Holds the result of the last category, amount, date-range or month query. Once any of
     * amountFilterIndex, amountIndex or filterFlagZ is non-zero, the search watcher, the cancel
     * icon, showTransactions and refreshTransactionList read their base rows from here instead of
     * from allTransactions.
     */
    public ArrayList<TransationModel> filteredTransactions = new ArrayList<>();
    /**
     * Scratch list for one text-search pass: each pass clears it, adds every matching row, then
     * copies its contents into displayedTransactions2. Its size decides whether the empty adapter
     * or a real one is bound.
     */
    public ArrayList<TransationModel> filteredTransactions2 = new ArrayList<>();
    /**
     * This is the list that the header sort handlers reorder and bind. The due month and due date
     * handlers swap in a new list object.
     *
     * displayedTransactions2 is the list the PDF totals and table are built from.
     */
    public ArrayList<TransationModel> displayedTransactions2 = new ArrayList<>();

    /**
     * Header layout found in setupActionBar under the same view id as backButtonLayout, so both
     * fields refer to one view.
     */
    public LinearLayout contentLayout;

    public LinearLayout contentLayout2;
    /**
     * Header view found in setupActionBar whose click behaves like back: it closes an open search
     * and rebinds the list, or finishes the activity when search is hidden.
     */
    public LinearLayout emptyLayout;
    /**
     * Search box: every text change re-filters the list. Its visibility is what back, the header
     * back layouts and the search icon test to decide whether to close search or to leave the
     * screen.
     */
    public CustomEdittextDrawableCancel searchEdit;
    /**
     * Header search field that setupActionBar keeps invisible, giving it only a hint text.
     */
    public CustomEdittextDrawableCancel dateInput;
    /**
     * Label of the period filter (R.id.period_filter): a click opens the period popup, and a pick
     * writes the chosen option's text here.
     */
    public CustomTextView footerText;
    // Per-column sort state: 0 default, 1 first order, 2 reversed order.
    public   int dayCount = 0;
    public int filterStep2 = 0;
    public int filterStep3 = 0;
    /**
     * Sort state for the header bound to R.id.telephone_number, which orders rows by transaction
     * type text.
     */
    public int amountCount = 0;
    public int filterStep5 = 0;
    public int filterStep6 = 0;
    public int filterStep7 = 0;
    public int filterStep8 = 0;
    public int filterStep9 = 0;
    /**
     * Sort state for the date-time header; it follows the same 0, 1, 2 cycle as the other counters
     * and is reset with them.
     */
    public int failedTotal = 0;
    public int filterStep11 = 0;
    /**
     * Category filter label; a pick in the 'filter' popup writes the chosen category text into it.
     */
    public CustomTextView filterText;
    public CustomTextView amountFilterView;
    public CustomTextView providerFilterView;
    ImageView calendarIcon;
    /**
     * Localized currency text read from resources in onCreate.
     */
    SpannableString kyatsText;
    private int loadIndex;
    /**
     * Base list for one search pass: filled from allTransactions or filteredTransactions,
     * depending on whether a filter is active, and then scanned for matches.
     */
    ArrayList<TransationModel> displayedTransactions = new ArrayList<>();
    ArrayList<TransationModel> historyTransactions = new ArrayList<>();
    /**
     * Query result that provider picks start from: resetState and the provider 'all' group refill
     * allTransactions from it. After initViews and loadTransactions it refers to the same list
     * object as allTransactions, so clearing one clears the other until a filter assigns it a new
     * list.
     */
    ArrayList<TransationModel> currentList = new ArrayList<>();
    private LinearLayout searchLayout;
    public ImageView cancelSearchIcon;
    private int lastLoadedIndex;
    int pageSize = 10;
    String searchQuery = "";
    String selectionY = "";
    String selectionZ = "";
    float minHeight = 40.0f, maxHeight = 40.0f;
    float currentOffsetX = 0.0f, currentOffsetY = 0.0f;
    /**
     * Category subset built by the 'filter' popup from allTransactions, then copied into
     * filteredTransactions and shown.
     */
    ArrayList<TransationModel> amountFilterList = new ArrayList<>();
    /**
     * Collects rows whose comments mention electricity for category 3; amountFilterList is then
     * made to refer to this same list object.
     */
    ArrayList<TransationModel> electricityTransactions = new ArrayList<>();
    /**
     * Provider subset: provider picks fill it from allTransactions, and refreshTransactionList and
     * the search close handlers read it. Those readers pass it through a HashSet, so duplicate
     * rows drop out.
     */
    ArrayList<TransationModel> categoryTransactions = new ArrayList<>();
    ArrayList<TransationModel> ageFilterList = new ArrayList<>();
    /**
     * Copy of the rows returned by the last amount-popup query.
     */
    ArrayList<TransationModel> amountTransactions = new ArrayList<>();
    int selectedRow = 0;
    ArrayList<TransationModel> recentTransactions = new ArrayList<>();
    /**
     * These placeholder strings are per-row scratch fields for the PDF remarks: generatePdfReport
     * resets each one before it parses a row's comments, so no value carries over from the
     * previous row.
     */
    String maskedAccount = "xxxxxxxx";
    String maskedPhone = "xxxxxxxx";
    String maskedNrc = "xxxxxxxx";
    String maskedCard = "xxxxxxxx";
    String billMonth = "xxxxxxx";
    String billReference = "xxxxxxxx";
    String commentSummary = "xxxxxxxx";
    String maskedReference = "xxxxxxxx";
    /**
     * State name for the PDF address, filled by loadLocationNames in the preferred language.
     */
    String addressCountry = "";
    /**
     * Township name for the PDF address; it is used only when hasExtraAddressLine is true.
     */
    String addressTownship = "";
    /**
     * loadLocationNames stores a city name here, and the PDF address line places it before the
     * state name.
     */
    String accountNumber = "";
    /**
     * fromDateText and periodTo hold the custom range as dd-MMM-yyyy text for the PDF period row;
     * shareReport clears both after each share.
     */
    String fromDateText = "";
    String periodTo = "";
    /**
     * Month-and-year argument passed to most filtered queries and read by the PDF period row; the
     * period 'All' pick and loadTransactions set it back to empty.
     */
    String accountNumber2 = "";

    /**
     * Both setupActionBar and setupSearchClickListener attach a click listener to this view; the
     * one set later, in setupSearchClickListener, replaces the first.
     */
    LinearLayout backButtonLayout;
    CustomTextView sortDateView, billMonthSortView;
    CustomTextView dateTimeSortView;
    CustomTextView amountSortView;
    CustomTextView bonusPointSortView;
    CustomTextView cashBackSortView;
    /**
     * Header bound to R.id.bill_due_date; its clicks sort by due date.
     */
    private CustomTextView balanceText;
    /**
     * Header bound to R.id.balance; its clicks sort by wallet balance.
     */
    private CustomTextView ageText;
    private CustomTextView headerText;

    /**
     * Adapter set on the list whenever a query or search yields no rows, so the old rows
     * disappear.
     */
    ReportIconAdapter emptyAdapter = new ReportIconAdapter(5);
    int rowCount;
    int columnCount;
    int itemCount;
    /**
     * amountFilterIndex, amountIndex and filterFlagZ all at 0 means no filter is active. Search
     * and cancel then read allTransactions.
     *
     * amountFilterIndex is the category position and amountIndex is the amount position; both are
     * passed to every getBillPayments call.
     */
    int amountFilterIndex = 0;
    int amountIndex = 0;
    /**
     * resetState stores the group and child positions of the last provider pick here and in
     * ageFilterIndex.
     */
    int pageStart = 0;
    int ageFilterIndex = 0;
    private File altReportDir;
    /**
     * Built by initTransactionFilter; it fills displayedTransactions2 from allTransactions
     * according to dateFilterMode.
     */
    Filter transactionFilter;
    /**
     * Replaced by a new adapter on most rebinds. The due month and due date sorts, the CSV export,
     * the export and chart buttons and the PDF fallback all read its items list.
     */
    TransactionAdapter transactionAdapter;
    /**
     * Search and filter picks set this to false; response() and setFirstLoad from ReportCallback
     * set it back to true.
     */
    private boolean isFirstLoad = true;
    /**
     * Position of the period option: 0 is all, 1 opens the custom range dialog, and 2 or more
     * opens the month-and-year dialog. It is stored before any dialog opens, so a cancelled dialog
     * still leaves it set.
     */
    int filterFlagZ = 0;
    /**
     * Static, so the chosen search field is shared by every instance of this activity and outlives
     * any one of them.
     *
     * Static, so the value is shared by every instance of this screen and outlives it. It starts
     * at 3 and becomes 2 once a date range is applied.
     *
     * Static, so the date filter mode is shared by every instance of this screen in the process.
     */
    public static int dateFilterMode = 3; // search by: 1 destination, 2 date, 3 amount
    /**
     * Elapsed-realtime value of the last accepted report button tap; later taps within 1000 ms of
     * it are ignored.
     */
    private long lastClickTime = 0L;
    /**
     * Current time as text, set in initViews and again by loadTransactions.
     */
    String currentDateString;
    /**
     * True only while a text search has matches. showTransactions and refreshTransactionList check
     * it to re-apply that search to new data instead of showing the data unsearched.
     */
    private boolean hasResults = false;
    // ---- 1.  Top-level items ----
    private String filterLabel = "Filter";
    private String amountLabel =   "Amount";
    private String periodLabel =   "Period";
    private String ageLabel =   "Age";
    private String providerLabel =   "Service Provider";

    // ---- 2.  Sub-item texts ----
    private String amountFilterValue =   "All";

    /**
     * Text of the picked category option. It is passed into the filtered queries, and provider
     * picks test it so they apply only when it names the matching category.
     */
    private String amountSelection =  "All";
       /**
        * Text of the picked period option, shown as the period parameter in the PDF.
        */
       private String periodSelection =  "All";
  private String providerSelection =   "All";

    /**
     * Provider picked in the service popup, or 'All'. It is passed as the last query argument and
     * printed in the PDF parameters.
     */
    private String filterOperator =  "All";
    /** Tracks how many times response() has been called. */
    private int pendingCount = 0;

    /**
     * fromMillis and toMillis are the custom range in epoch milliseconds, and 0 means no range.
     * Both are parsed from dd-MMM-yyyy text, so each one is local midnight at the start of its
     * day.
     */
    private long fromMillis = 0L;
    private long toMillis = 0L;

    /**
     * Set to ten days before now in initViews and loadTransactions.
     */
    String startDate;
    /**
     * dispatchTouchEvent and loadTransactions dismiss and clear this when it is set;
     * showFilterPopup keeps its popup in a local variable and does not store it here.
     */
    PopupWindow filterPopup;
    /**
     * Option arrays loaded from resources in onCreate; their positions are the indexes the popup
     * handlers switch on.
     */
    String[] filterOptions;
    String[] amountOptions;
    String[] serviceOptions;
    String[] periodOptions;

    /**
     * Calendar parts that showDateRangeDialog sets when it opens; its Done handler turns them into
     * two dates that it only logs.
     */
    int filterYearIndex;
    int filterMonthIndex;
    int filterDayIndex;
    int filterTypeIndex;
    int filterSortIndex;
    int filterStatusIndex;
    /**
     * Provider group titles, backed by the serviceOptions array through Arrays.asList.
     */
    List<String> groupTitles;
    /**
     * Provider children per group, filled in initViews in the same order as groupTitles.
     */
    List<ArrayList<String>> groupChildren;
    /**
     * Start and end of day for the custom range, set by its Done handler and cleared by the period
     * 'All' pick.
     */
    Calendar fromCalendar;
    Calendar toCalendar;
    /**
     * Set by loadLocationNames when the matched township has a group name; the PDF address then
     * also includes addressTownship.
     */
    private boolean hasExtraAddressLine = false;
    /**
     * Village name from the profile, added to the PDF address when it is not empty.
     */
    private String addressLine3 = "";
    /**
     * csvFile holds the base path "Bill Payment" that prepareExportFiles appends '.pdf' to in
     * order to name exportFile; altPdfFile is the second PDF inside the 'Bill Payment1' folder.
     */
    File csvFile, altPdfFile, exportFile;

    /**
     * Saved profiles; loadLocationNames, the PDF and getLocalizedResources read only the first
     * entry.
     */
    ArrayList<Profile> profiles;
    /**
     * reportButton opens the chart screen, and clearIcon opens or closes the search box.
     */
    ImageView reportButton, clearIcon;
    public RelativeLayout relativeLayout;
    int pageNumber;
    private CustomTextView headerTextA;
    /**
     * Month text built by the month dialog as a two-digit month, a dash and the year, then passed
     * to the query.
     */
    String monthYearFilter = "";
    /**
     * pickerDay and pickerYear, with columnCount, give the month picker its starting date.
     */
    int pickerDay;
    int pickerYear;
    int pageIndex;
    public static int requestCode = 3;
    int selectedIndex;
    public CustomTextView infoText;
    public CustomTextView statusText;
    /**
     * Runs setupActionBar before initViews and setupSearchClickListener, because
     * setupSearchClickListener needs backButtonLayout from the header and the header handlers use
     * views that initViews finds. loadLocationNames runs last and also applies the app locale.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_bill_payment_histoy);
        // Keeps the screen on while this activity is in front.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The four arrays feed the popups, and a pick's position is the index the handlers switch
        // on, so reordering a resource array changes which branch each option runs.
        filterOptions = getResources().getStringArray(R.array.bill_payment_history);
        amountOptions = getResources().getStringArray(R.array.amount_t);
        serviceOptions = getResources().getStringArray(R.array.service_provider);
        periodOptions = getResources().getStringArray(R.array.period_rece);

        // Group titles come from the array the provider popup shows, so entry n of groupChildren
        // must belong to entry n of R.array.service_provider.
        groupTitles = Arrays.asList(serviceOptions);

        // Localized currency text kept for display.
        kyatsText = new SpannableString(getResources().getString(R.string.kyats));
        setupActionBar();

        initViews();
        setupSearchClickListener();
        loadLocationNames();
    }

    /**
     * Replaces the back layout listener from setupActionBar with one that does the same work:
     * while search is open it closes it and rebuilds allTransactions for the active filters;
     * otherwise it finishes the activity.
     */
    private void setupSearchClickListener() {
        backButtonLayout.setOnClickListener(v -> {
            if (searchEdit.getVisibility() == View.VISIBLE) {
                searchEdit.setVisibility(View.GONE);
                cancelSearchIcon.setVisibility(View.GONE);
                searchEdit.setText("");
                // allTransactions was just cleared, so when no filter is active the size check
                // below passes and every bill payment is reloaded from DbHelper.
                allTransactions.clear();

                if (amountFilterIndex==0&&amountIndex==0&&filterFlagZ==0){

                    if (allTransactions.size()==0){
                        allTransactions = DbHelper.getInstance().getBillPayments();

                    }

                }else{

                    ArrayList<TransationModel> newRecords = new ArrayList<>();

                    // Re-runs the active query with the current category, amount and period
                    // positions, range millis, month text, category text and provider.
                    newRecords = DbHelper.getInstance().getBillPayments(amountFilterIndex,amountIndex,filterFlagZ, String.valueOf(fromMillis), String.valueOf(toMillis), accountNumber2, amountSelection, filterOperator);

                    allTransactions.addAll(newRecords);


                    // A provider pick left rows in categoryTransactions, and these replace the
                    // query result. The HashSet removes duplicate rows but does not keep their
                    // order, and this path binds the list without sorting it.
                    if (categoryTransactions.size() > 0) {
                        Set<TransationModel> set = new HashSet<>();
                        set.addAll(categoryTransactions);

                        allTransactions.clear();
                        allTransactions.addAll(set);
                    } else {
                        allTransactions.addAll(categoryTransactions);
                    }

                }


                // Binds a new adapter on allTransactions itself, so displayedTransactions2 keeps
                // whatever the search last put in it.
                bindTransactions(allTransactions);


            } else {
                // Exit only if search bar not visible

                finish();
            }
        });
    }


    /**
     * Each touch anywhere in the activity first dismisses and clears filterPopup when that field
     * is set, then dispatches normally, so a touch event is never consumed here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (filterPopup != null) {
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
            filterPopup = null;
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Builds a Filter that writes its result into displayedTransactions2 in place. publishResults
     * only calls notifyDataSetChanged, so the result appears only when transactionAdapter is bound
     * to that same list.
     */
    public void initTransactionFilter() {
        transactionFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint yields empty FilterResults, while a null or empty
                // allTransactions yields null, which publishResults treats as no results.
                if (constraint != null) {
                    if (allTransactions == null) {
                        return null;
                    }
                    if (allTransactions.size() == 0) return null;

                    // The output list is emptied before matching, so an exception during the loop
                    // would leave it partly filled.
                    displayedTransactions2.clear();

                    if (constraint.equals("")) {

                        for (TransationModel items : allTransactions) {
                            displayedTransactions2.add(items);
                        }

                    }

                    if (!constraint.equals("")) {
                        for (TransationModel records : allTransactions) {

                            // dateFilterMode chooses the field: 1 matches destination by
                            // substring, 3 needs the formatted amount to equal the query after
                            // trimming, and 2 matches the date text without regard to case. In
                            // mode 3 a query equal to a row's formatted amount matches, but a
                            // prefix of it does not.
                            if (dateFilterMode == 1 && records.getDestination().contains(constraint.toString())) {
                                displayedTransactions2.add(records);
                            }

                            if (dateFilterMode == 3 && AppUtils2.formatAmountPlain(records.getAmount(), BillPaymentHistory.this).toString().trim().equals(constraint.toString().trim())) {

                                displayedTransactions2.add(records);
                            }


                            if (dateFilterMode == 2 && records.getDate().toLowerCase().contains(constraint.toString().toLowerCase())) {

                                displayedTransactions2.add(records);
                            }
                        }
                    }


                    if (displayedTransactions2 != null && displayedTransactions2.size() > 0) {
                        Collections.sort(allTransactions);

                    }

                    // results.values is displayedTransactions2 itself, not a copy, so
                    // publishResults and the adapter share the list.
                    FilterResults results = new FilterResults();
                    results.values = displayedTransactions2;
                    results.count = displayedTransactions2.size();
                    return results;

                } else {
                    return new FilterResults();
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Both branches only notify the adapter, and any exception from it is printed and
                // dropped.
                try {
                    if (results != null && results.count > 0) {

                        transactionAdapter.notifyDataSetChanged();

                    } else {
                        transactionAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        };
    }


    /**
     * Finds the search views and wires the search watcher and cancel icon. It then builds the
     * provider children, attaches nine sort-header handlers and four filter popups, and sets up
     * pull to refresh. Finally it loads the first rows from DbHelper, starting a download when the
     * store is empty and the device is online.
     */
    private void initViews() {
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);

        searchEdit = (CustomEdittextDrawableCancel) findViewById(R.id.search_edit);
        cancelSearchIcon = (ImageView) findViewById(R.id.cancel_search);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            // Each change re-runs the search from scratch over the base list: allTransactions when
            // the category, amount and period positions are all 0, otherwise filteredTransactions.
            @Override
            public void onTextChanged(CharSequence search, int start, int before, int count) {

                if (search != null) {
                    if (!search.toString().equals("")) {


                        displayedTransactions.clear();

                        if ((amountFilterIndex == 0) && (amountIndex == 0) && (filterFlagZ == 0)) {
                            displayedTransactions.addAll(allTransactions);
                        } else {
                            displayedTransactions.addAll(filteredTransactions);
                        }
                        // A lone '0' is wiped from the box and not searched. setText("") re-enters
                        // this watcher with empty text, which only clears hasResults and hides the
                        // cancel icon.
                        if (search.toString().equals("0") && search.length() == 1) {
                            searchEdit.setText("");
                            return;
                        }


                        // Marks that the user has acted on the list; the same flag is cleared by
                        // every filter pick.
                        isFirstLoad = false;

                        filteredTransactions2.clear();

                        for (int h = 0; h < displayedTransactions.size(); h++) {

                            // A row matches when the query is a substring of the amount,
                            // transaction id or operator, compared case-sensitively, or of the
                            // comments, compared case-insensitively. Example: '50' matches amounts
                            // '500' and '1500' and any id containing '50'. The four getters must
                            // not return null.
                            if (displayedTransactions.get(h).getAmount().contains(search.toString()) ||
                                    displayedTransactions.get(h).getTransatId().contains(search.toString()) ||
                                    displayedTransactions.get(h).getOperator().contains(search.toString()) ||
                                    displayedTransactions.get(h).getComments().toLowerCase().contains(search.toString().toLowerCase())) {
                                filteredTransactions2.add(displayedTransactions.get(h));
                            }
                        }
                        displayedTransactions2.clear();
                        displayedTransactions2.addAll(filteredTransactions2);


                        // No match binds the empty adapter and leaves displayedTransactions2
                        // empty, so sort headers then return without doing anything.
                        if (filteredTransactions2.size() == 0) {
                            hasResults = false;

                            AppUtils2.showCustomToast(BillPaymentHistory.this, R.string.no_record_found);
                            transactionList.setAdapter(emptyAdapter);
                        } else {

                            // The adapter is built on displayedTransactions2 itself, so a later
                            // header sort of that list reorders what the adapter shows.
                            transactionAdapter = new TransactionAdapter(displayedTransactions2, BillPaymentHistory.this);
                            transactionList.setAdapter(transactionAdapter);
                            transactionAdapter.notifyDataSetChanged();
                            hasResults = true;
                        }


                        // The icon appears only while the box holds text.
                        if (searchEdit.getText().length() > 0) {
                            cancelSearchIcon.setVisibility(View.VISIBLE);
                        } else {
                            cancelSearchIcon.setVisibility(View.GONE);
                        }

                    } else {
                        // Empty text means no search is active; the list itself is left as it was.
                        hasResults = false;
                        cancelSearchIcon.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        cancelSearchIcon.setOnClickListener(new View.OnClickListener() {
            // Acts only when the box has text. It clears the search and resets every sort counter
            // and arrow, then shows the base list in TransationModel's natural order with a new
            // adapter.
            @Override
            public void onClick(View v) {

                hasResults = false;
                if (searchEdit.getText().toString().length() > 0) {
                    // setText("") fires the watcher, which hides the cancel icon again; this
                    // handler has already set hasResults to false.
                    searchEdit.setText("");
                    displayedTransactions.clear();

                    filteredTransactions2.clear();
                    setArrowDrawables();
                    dayCount = 0;
                    filterStep2 = 0;
                    filterStep3 = 0;
                    amountCount = 0;
                    filterStep5 = 0;
                    filterStep6 = 0;
                    filterStep7 = 0;
                    filterStep8 = 0;
                    filterStep9 = 0;
                    failedTotal = 0;
                    filterStep11 = 0;

                    ArrayList<TransationModel> displayedData = new ArrayList<>();

                    // The same filter test as the watcher decides the base list, so cancelling
                    // returns to the filtered rows when a filter is set.
                    if ((amountFilterIndex == 0) && (amountIndex == 0) && (filterFlagZ == 0)) {
                        displayedData.addAll(allTransactions);
                    } else {
                        displayedData.addAll(filteredTransactions);
                    }

                    if (displayedData.size() > 0) {
                        Collections.sort(displayedData);

                        // The adapter holds displayedData, a separate list, while
                        // displayedTransactions2 gets the same rows; header sorts reorder
                        // displayedTransactions2 and rebind it.
                        transactionAdapter = new TransactionAdapter(displayedData, BillPaymentHistory.this);
                        transactionList.setAdapter(transactionAdapter);

                        transactionAdapter.notifyDataSetChanged();
                        displayedTransactions2.clear();
                        displayedTransactions2.addAll(displayedData);

                    } else {
                        // Nothing in the base list: the empty adapter is shown and
                        // displayedTransactions2 keeps its previous contents.
                        transactionList.setAdapter(emptyAdapter);
                        AppUtils2.showCustomToast(BillPaymentHistory.this, R.string.no_record_found);
                    }

                }

            }
        });



        // Children are listed in step with groupTitles: group 0 has none, group 1 has one, group 2
        // has eight and group 3 has two. The child click handler reads these lists by position, so
        // each child's index here must match its case label there.
        groupChildren = new ArrayList<>();

        List list1 = new ArrayList<String>();
        groupChildren.add((ArrayList<String>) list1);

        List list2 = new ArrayList<String>();
        list2.add("Mpt");
        groupChildren.add((ArrayList<String>) list2);


        List list3 = new ArrayList<String>();
        list3.add("iTunes Gift Card");
        list3.add("Google Play Gift Card");
        list3.add("Skype Gift Card");
        list3.add("Steam Wallet Gift Card");
        list3.add("Facebook Gift Card");
        list3.add("Xbox Gift Card");
        list3.add("Windows Store Gift Card");
        list3.add("Viber Out Credits");
        groupChildren.add((ArrayList<String>) list3);

        List list4 = new ArrayList<String>();
        // The two group-3 labels come from string resources, so they follow the app language while
        // the other children are fixed literals.
        list4.add(getResources().getString(R.string.ele_my_meter));
        list4.add(getResources().getString(R.string.ele_other_meter));
        groupChildren.add((ArrayList<String>) list4);

        sortDateView = (CustomTextView) findViewById(R.id.trans_rc);
        // Transaction id header. Like every sort header, a click resets the other counters and all
        // arrows, then acts on its own counter: 0 sorts ascending and shows the down arrow, 1
        // sorts descending with the up arrow, and 2 restores newest date first with the neutral
        // arrow, going back to 0.
        sortDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing to sort, the click leaves every counter and arrow unchanged.
                if (displayedTransactions2 == null) return;
                if (displayedTransactions2.size() == 0) return;
                setArrowDrawables();
                dayCount = 0;

                filterStep3 = 0;
                amountCount = 0;
                filterStep5 = 0;
                filterStep6 = 0;
                filterStep7 = 0;
                filterStep8 = 0;
                filterStep9 = 0;
                failedTotal = 0;
                filterStep11 = 0;

                if (filterStep2 == 0) {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            TransationModel o1 = (TransationModel) first;
                            TransationModel o2 = (TransationModel) second;

                            // Ids are compared as numbers, so '9' sorts before '10', which plain
                            // string order would reverse. Long.valueOf expects decimal text that
                            // fits a long. A null or empty id compares equal to any row.
                            if ((o1.getTransatId() != null) && (o2.getTransatId() != null) && (!o1.getTransatId().equals("")) && (!o2.getTransatId().equals(""))) {
                                long amount1, amount2;

                                amount1 = Long.valueOf(o1.getTransatId());
                                amount2 = Long.valueOf(o2.getTransatId());
                                if (amount1 < amount2) {
                                    return -1;
                                }
                                if (amount1 > amount2) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });

                    // The next click on this header takes the descending branch.
                    filterStep2 = 1;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_down);
                    img.setBounds(0, 0, 17, 25);
                    sortDateView.setCompoundDrawables(null, null, img, null);

                } else if (filterStep2 == 1) {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            TransationModel o1 = (TransationModel) first;
                            TransationModel o2 = (TransationModel) second;

                            if ((o1.getTransatId() != null) && (o2.getTransatId() != null) && (!o1.getTransatId().equals("")) && (!o2.getTransatId().equals(""))) {
                                long amount1, amount2;

                                amount1 = Long.valueOf(o1.getTransatId());
                                amount2 = Long.valueOf(o2.getTransatId());
                                if (amount1 > amount2) {

                                    return -1;
                                }
                                if (amount1 < amount2) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });

                    filterStep2 = 2;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_up);
                    img.setBounds(0, 0, 17, 25);
                    sortDateView.setCompoundDrawables(null, null, img, null);

                } else {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            TransationModel o1 = (TransationModel) first;
                            TransationModel o2 = (TransationModel) second;

                            // Third state: reversed date comparison, so the newest transaction
                            // comes first; null or empty dates compare equal.
                            if ((o1.getmTranscationDate() != null) && (o2.getmTranscationDate() != null) && (!o1.getmTranscationDate().equals("")) && (!o2.getmTranscationDate().equals(""))) {
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == -1) {
                                    return 1;
                                }
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == 1) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });


                    filterStep2 = 0;
                    Drawable img = getResources().getDrawable(R.drawable.da);
                    img.setBounds(0, 0, 17, 25);
                    sortDateView.setCompoundDrawables(null, null, img, null);
                }
                // Rebinding builds a new adapter on the sorted list.
                bindTransactions(displayedTransactions2);
            }
        });



        amountSortView = (CustomTextView) findViewById(R.id.amount);
        // Amount header: the first click sorts ascending by numeric value, the second descending,
        // and the third returns to newest date first. Its counter is filterStep3.
        amountSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (displayedTransactions2 == null) return;
                if (displayedTransactions2.size() == 0) return;
                setArrowDrawables();
                dayCount = 0;
                filterStep2 = 0;

                amountCount = 0;
                filterStep5 = 0;
                filterStep6 = 0;
                filterStep7 = 0;
                filterStep8 = 0;
                filterStep9 = 0;
                failedTotal = 0;
                filterStep11 = 0;

                if (filterStep3 == 0) {

                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            TransationModel o1 = (TransationModel) first;
                            TransationModel o2 = (TransationModel) second;

                            // Amounts are parsed with Double.valueOf, so '900' sorts before
                            // '1000'. A null or empty amount compares equal to any row.
                            if ((o1.getAmount() != null) && (o2.getAmount() != null) && (!o1.getAmount().equals("")) && (!o2.getAmount().equals(""))) {
                                double amount1, amount2;

                                amount1 = Double.valueOf(o1.getAmount());
                                amount2 = Double.valueOf(o2.getAmount());
                                if (amount1 < amount2) {


                                    return -1;
                                }
                                if (amount1 > amount2) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });
                    filterStep3 = 1;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_down);
                    img.setBounds(0, 0, 17, 25);
                    amountSortView.setCompoundDrawables(null, null, img, null);

                } else if (filterStep3 == 1) {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            TransationModel o1 = (TransationModel) first;
                            TransationModel o2 = (TransationModel) second;

                            if ((o1.getAmount() != null) && (o2.getAmount() != null) && (!o1.getAmount().equals("")) && (!o2.getAmount().equals(""))) {
                                double amount1, amount2;

                                amount1 = Double.valueOf(o1.getAmount());
                                amount2 = Double.valueOf(o2.getAmount());
                                if (amount1 > amount2) {

                                    return -1;
                                }
                                if (amount1 < amount2) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });
                    filterStep3 = 2;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_up);
                    img.setBounds(0, 0, 17, 25);
                    amountSortView.setCompoundDrawables(null, null, img, null);

                } else {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            TransationModel o1 = (TransationModel) first;
                            TransationModel o2 = (TransationModel) second;

                            if ((o1.getmTranscationDate() != null) && (o2.getmTranscationDate() != null) && (!o1.getmTranscationDate().equals("")) && (!o2.getmTranscationDate().equals(""))) {
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == -1) {
                                    return 1;
                                }
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == 1) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });


                    filterStep3 = 0;
                    Drawable img = getResources().getDrawable(R.drawable.da);
                    img.setBounds(0, 0, 17, 25);
                    amountSortView.setCompoundDrawables(null, null, img, null);
                }

                bindTransactions(displayedTransactions2);

            }
        });


        headerTextA = (CustomTextView) findViewById(R.id.telephone_number);
        // Transaction type header, counter amountCount: ascending text order, then descending,
        // then newest date first.
        headerTextA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (displayedTransactions2 == null) return;
                if (displayedTransactions2.size() == 0) return;

                setArrowDrawables();
                dayCount = 0;
                filterStep2 = 0;
                filterStep3 = 0;

                filterStep5 = 0;
                filterStep6 = 0;
                filterStep7 = 0;
                filterStep8 = 0;
                filterStep9 = 0;
                failedTotal = 0;
                filterStep11 = 0;

                // Sorting starts from the list's current order, so rows the comparator treats as
                // equal keep their positions, because Collections.sort is stable.
                if (amountCount == 0) {

                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            TransationModel o1 = (TransationModel) first;
                            TransationModel o2 = (TransationModel) second;

                            // Pairs with an empty type, or a type containing X or x, compare as equal.
                            // All other types are ordered by String.compareTo, so uppercase
                            // letters sort before lowercase.
                            if ((o1.getTrnastionType() != null) && (o2.getTrnastionType() != null) && (!o1.getTrnastionType().equals("")) && (!o2.getTrnastionType().equals("")) &&
                                    (!o2.getTrnastionType().contains("X")) && (!o2.getTrnastionType().contains("x")) && (!o1.getTrnastionType().contains("X")) && (!o1.getTrnastionType().contains("x"))) {

                                return (o1.getTrnastionType().compareTo(o2.getTrnastionType()));
                            } else {
                                return 0;
                            }

                        }
                    });
                    amountCount = 1;
                    Drawable img = getResources().getDrawable(R.drawable.red_icon_down);
                    img.setBounds(0, 0, 17, 25);
                    headerTextA.setCompoundDrawables(null, null, img, null);

                } else if (amountCount == 1) {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            TransationModel o1 = (TransationModel) first;
                            TransationModel o2 = (TransationModel) second;

                            if ((o1.getTrnastionType() != null) && (o2.getTrnastionType() != null) && (!o1.getTrnastionType().equals("")) && (!o2.getTrnastionType().equals("")) &&
                                    (!o2.getTrnastionType().contains("X")) && (!o2.getTrnastionType().contains("x")) && (!o1.getTrnastionType().contains("X")) && (!o1.getTrnastionType().contains("x"))) {

                                // The operands are swapped relative to the first state, giving the
                                // descending order.
                                return o2.getTrnastionType().compareTo(o1.getTrnastionType());
                            } else {
                                return 0;
                            }

                        }
                    });
                    amountCount = 2;
                    Drawable img = getResources().getDrawable(R.drawable.red_icon_up);
                    img.setBounds(0, 0, 17, 25);
                    headerTextA.setCompoundDrawables(null, null, img, null);


                } else {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            TransationModel o1 = (TransationModel) first;
                            TransationModel o2 = (TransationModel) second;

                            if ((o1.getmTranscationDate() != null) && (o2.getmTranscationDate() != null) && (!o1.getmTranscationDate().equals("")) && (!o2.getmTranscationDate().equals(""))) {
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == -1) {
                                    return 1;
                                }
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == 1) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });
                    amountCount = 0;


                    Drawable img = getResources().getDrawable(R.drawable.da);
                    img.setBounds(0, 0, 17, 25);
                    headerTextA.setCompoundDrawables(null, null, img, null);
                }
                bindTransactions(displayedTransactions2);

            }
        });


        billMonthSortView = (CustomTextView) findViewById(R.id.bill_month);
        // Due month header. Unlike the others, its first two states rebuild the list from
        // transactionAdapter.items and then make displayedTransactions2 refer to a new list
        // object. Its counter is filterStep5.
        billMonthSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (displayedTransactions2 == null) return;
                if (displayedTransactions2.size() == 0) return;
                setArrowDrawables();

                dayCount = 0;
                filterStep2 = 0;
                filterStep3 = 0;
                amountCount = 0;

                filterStep6 = 0;
                filterStep7 = 0;
                filterStep8 = 0;
                filterStep9 = 0;
                failedTotal = 0;
                filterStep11 = 0;

                if (filterStep5 == 0) {
                    List<TransationModel> midArayList2 = new ArrayList<TransationModel>();
                    List<TransationModel> midArayList3 = new ArrayList<TransationModel>();

                    // Rows with a due month are sorted; rows without one go to the end.
                    for (int j = 0; j < transactionAdapter.items.size(); j++) {
                        // Each row's due month must be non-null, because equals is called on it.
                        if ((transactionAdapter.items.get(j).getStr_due_month().equals("")) || (transactionAdapter.items.get(j).getStr_due_month().length() <= 0))
                            midArayList2.add(transactionAdapter.items.get(j));
                        else
                            midArayList3.add(transactionAdapter.items.get(j));
                    }


                    // Due months are compared as strings, character by character, so for example
                    // '10' sorts before '9'.
                    Collections.sort(midArayList3, (o1, o2) -> (o1.getStr_due_month().compareTo(o2.getStr_due_month())));


                    List<TransationModel> midArayList4 = new ArrayList<TransationModel>();
                    midArayList4.addAll(midArayList3);
                    // Inserting at index size is the same as appending, so the rows without a due
                    // month follow the sorted ones in their original order.
                    midArayList4.addAll(midArayList3.size(), midArayList2);
                    // The loop has already copied every row out of transactionAdapter.items, which
                    // is often this same list object, so clearing it here loses none of them.
                    displayedTransactions2.clear();

                    displayedTransactions2 = (ArrayList<TransationModel>) midArayList4;

                    filterStep5 = 1;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_down);
                    img.setBounds(0, 0, 17, 25);
                    billMonthSortView.setCompoundDrawables(null, null, img, null);

                } else if (filterStep5 == 1) {
                    List<TransationModel> midArayList2 = new ArrayList<TransationModel>();
                    List<TransationModel> midArayList3 = new ArrayList<TransationModel>();

                    for (int j = 0; j < transactionAdapter.items.size(); j++) {
                        if ((transactionAdapter.items.get(j).getStr_due_month().equals("")) || (transactionAdapter.items.get(j).getStr_due_month().length() <= 0))
                            midArayList2.add(transactionAdapter.items.get(j));
                        else
                            midArayList3.add(transactionAdapter.items.get(j));
                    }


                    // Same split as the first state, but with the operands swapped, so due months
                    // sort in descending string order.
                    Collections.sort(midArayList3, (o1, o2) -> (o2.getStr_due_month().compareTo(o1.getStr_due_month())));


                    List<TransationModel> midArayList4 = new ArrayList<TransationModel>();
                    midArayList4.addAll(midArayList3);
                    midArayList4.addAll(midArayList3.size(), midArayList2);
                    displayedTransactions2.clear();

                    displayedTransactions2 = (ArrayList<TransationModel>) midArayList4;

                    filterStep5 = 2;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_up);
                    img.setBounds(0, 0, 17, 25);
                    billMonthSortView.setCompoundDrawables(null, null, img, null);

                } else {
                    // Third state sorts whatever list displayedTransactions2 now refers to, newest
                    // date first.
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            TransationModel o1 = (TransationModel) first;
                            TransationModel o2 = (TransationModel) second;

                            if ((o1.getmTranscationDate() != null) && (o2.getmTranscationDate() != null) && (!o1.getmTranscationDate().equals("")) && (!o2.getmTranscationDate().equals(""))) {
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == -1) {
                                    return 1;
                                }
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == 1) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });
                    filterStep5 = 0;

                    Drawable img = getResources().getDrawable(R.drawable.da);
                    img.setBounds(0, 0, 17, 25);
                    billMonthSortView.setCompoundDrawables(null, null, img, null);
                }
                bindTransactions(displayedTransactions2);

            }
        });

        balanceText = (CustomTextView) findViewById(R.id.bill_due_date);
        // Due date header, counter filterStep6: the same split-and-append scheme as the due month
        // header, applied to the due date text.
        balanceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (displayedTransactions2 == null) return;
                if (displayedTransactions2.size() == 0) return;
                setArrowDrawables();

                dayCount = 0;
                filterStep2 = 0;
                filterStep3 = 0;
                amountCount = 0;
                filterStep5 = 0;
                filterStep7 = 0;
                filterStep8 = 0;
                filterStep9 = 0;
                failedTotal = 0;
                filterStep11 = 0;

                if (filterStep6 == 0) {
                    List<TransationModel> midArayList2 = new ArrayList<TransationModel>();
                    List<TransationModel> midArayList3 = new ArrayList<TransationModel>();

                    // Rows with a due date are sorted; rows without one go to the end.
                    for (int j = 0; j < transactionAdapter.items.size(); j++) {
                        // Each row's due date must be non-null, because equals is called on it.
                        if ((transactionAdapter.items.get(j).getStr_due_date().equals("")) || (transactionAdapter.items.get(j).getStr_due_date().length() <= 0))
                            midArayList2.add(transactionAdapter.items.get(j));
                        else
                            midArayList3.add(transactionAdapter.items.get(j));
                    }


                    // Due dates are compared as strings, so the order is by characters rather than
                    // by calendar.
                    Collections.sort(midArayList3, (o1, o2) -> (o1.getStr_due_date().compareTo(o2.getStr_due_date())));


                    List<TransationModel> midArayList4 = new ArrayList<TransationModel>();
                    midArayList4.addAll(midArayList3);
                    midArayList4.addAll(midArayList3.size(), midArayList2);
                    displayedTransactions2.clear();

                    displayedTransactions2 = (ArrayList<TransationModel>) midArayList4;

                    filterStep6 = 1;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_down);
                    img.setBounds(0, 0, 17, 25);
                    balanceText.setCompoundDrawables(null, null, img, null);

                } else if (filterStep6 == 1) {
                    List<TransationModel> midArayList2 = new ArrayList<TransationModel>();
                    List<TransationModel> midArayList3 = new ArrayList<TransationModel>();

                    for (int j = 0; j < transactionAdapter.items.size(); j++) {
                        if ((transactionAdapter.items.get(j).getStr_due_date().equals("")) || (transactionAdapter.items.get(j).getStr_due_date().length() <= 0))
                            midArayList2.add(transactionAdapter.items.get(j));
                        else
                            midArayList3.add(transactionAdapter.items.get(j));
                    }


                    Collections.sort(midArayList3, (o1, o2) -> (o2.getStr_due_date().compareTo(o1.getStr_due_date())));


                    List<TransationModel> midArayList4 = new ArrayList<TransationModel>();
                    midArayList4.addAll(midArayList3);
                    midArayList4.addAll(midArayList3.size(), midArayList2);
                    displayedTransactions2.clear();

                    // displayedTransactions2 now refers to a new list that holds the sorted rows
                    // followed by the rows without a due date.
                    displayedTransactions2 = (ArrayList<TransationModel>) midArayList4;

                    filterStep6 = 2;

                    Drawable imgb = getResources().getDrawable(R.drawable.red_icon_up);
                    imgb.setBounds(0, 0, 17, 25);
                    balanceText.setCompoundDrawables(null, null, imgb, null);

                } else {
                    // Third state restores newest date first on the current list.
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            TransationModel o1 = (TransationModel) first;
                            TransationModel o2 = (TransationModel) second;

                            if ((o1.getmTranscationDate() != null) && (o2.getmTranscationDate() != null) && (!o1.getmTranscationDate().equals("")) && (!o2.getmTranscationDate().equals(""))) {
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == -1) {
                                    return 1;
                                }
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == 1) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });

                    filterStep6 = 0;

                    Drawable img = getResources().getDrawable(R.drawable.da);
                    img.setBounds(0, 0, 17, 25);
                    balanceText.setCompoundDrawables(null, null, img, null);
                }
                bindTransactions(displayedTransactions2);
            }
        });


        bonusPointSortView = (CustomTextView) findViewById(R.id.bonus_point);
        // Bonus point header, counter filterStep7; the comparators treat empty points as 0.0.
        bonusPointSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (displayedTransactions2 == null) return;
                if (displayedTransactions2.size() == 0) return;
                setArrowDrawables();

                dayCount = 0;
                filterStep2 = 0;
                filterStep3 = 0;
                amountCount = 0;
                filterStep5 = 0;
                filterStep6 = 0;
                filterStep8 = 0;
                filterStep9 = 0;
                failedTotal = 0;
                filterStep11 = 0;

                // The first click puts the highest loyalty points first and the second click the
                // lowest first. The third click goes back to newest-first by date.
                if (filterStep7 == 0) {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            TransationModel o1 = (TransationModel) first;
                            TransationModel o2 = (TransationModel) second;


                            // An empty points value counts as 0.0, so a row without points sorts
                            // as if it had none.
                            Double bonusPoints1 = 0.00;
                            Double bonusPoints2 = 0.00;

                            if (!o1.getLoyalty_ponits().equals("") && (o1.getLoyalty_ponits() != null)) {
                                bonusPoints1 = Double.valueOf(o1.getLoyalty_ponits());
                            }


                            if (!o2.getLoyalty_ponits().equals("") && (o2.getLoyalty_ponits() != null)) {
                                bonusPoints2 = Double.valueOf(o2.getLoyalty_ponits());
                            }
                            if (bonusPoints1 > bonusPoints2) {
                                return -1;
                            }
                            // Rows with equal points keep their current order, because
                            // Collections.sort is stable.
                            if (bonusPoints1 < bonusPoints2) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });

                    filterStep7 = 1;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_down);
                    img.setBounds(0, 0, 17, 25);
                    bonusPointSortView.setCompoundDrawables(null, null, img, null);

                } else if (filterStep7 == 1) {
                    // Second state: ascending points, lowest first.
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            TransationModel o1 = (TransationModel) first;
                            TransationModel o2 = (TransationModel) second;

                            Double bonusPoints1 = 0.00;
                            Double bonusPoints2 = 0.00;

                            if (!o1.getLoyalty_ponits().equals("") && (o1.getLoyalty_ponits() != null)) {
                                bonusPoints1 = Double.valueOf(o1.getLoyalty_ponits());
                            }


                            if (!o2.getLoyalty_ponits().equals("") && (o2.getLoyalty_ponits() != null)) {
                                bonusPoints2 = Double.valueOf(o2.getLoyalty_ponits());
                            }
                            if (bonusPoints1 < bonusPoints2) {
                                return -1;
                            }
                            if (bonusPoints1 > bonusPoints2) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });

                    filterStep7 = 2;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_up);
                    img.setBounds(0, 0, 17, 25);
                    bonusPointSortView.setCompoundDrawables(null, null, img, null);

                } else {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            TransationModel o1 = (TransationModel) first;
                            TransationModel o2 = (TransationModel) second;

                            if ((o1.getmTranscationDate() != null) && (o2.getmTranscationDate() != null) && (!o1.getmTranscationDate().equals("")) && (!o2.getmTranscationDate().equals(""))) {
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == -1) {
                                    return 1;
                                }
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == 1) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });

                    filterStep7 = 0;

                    Drawable img = getResources().getDrawable(R.drawable.da);
                    img.setBounds(0, 0, 17, 25);
                    bonusPointSortView.setCompoundDrawables(null, null, img, null);
                }
                bindTransactions(displayedTransactions2);
            }
        });


        cashBackSortView = (CustomTextView) findViewById(R.id.cash_back_amount);
        // Cash back header, counter filterStep8: the first click puts the highest received
        // kickback first, the second the lowest, and the third newest date first.
        cashBackSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (displayedTransactions2 == null) return;
                if (displayedTransactions2.size() == 0) return;
                setArrowDrawables();
                dayCount = 0;
                filterStep2 = 0;
                filterStep3 = 0;
                amountCount = 0;
                filterStep5 = 0;
                filterStep6 = 0;
                filterStep7 = 0;
                filterStep9 = 0;
                failedTotal = 0;
                filterStep11 = 0;

                if (filterStep8 == 0) {

                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            TransationModel o1 = (TransationModel) first;
                            TransationModel o2 = (TransationModel) second;

                            Double cash1 = 0.00;
                            Double cash2 = 0.00;

                            // An empty kickback counts as 0.0. Example: kickbacks '', '5' and '2'
                            // sort as 5, 2, empty in the first state.
                            if (!o1.getReceivedKickback().equals("") && (o1.getReceivedKickback() != null)) {
                                cash1 = Double.valueOf(o1.getReceivedKickback());
                            }

                            if (!o2.getReceivedKickback().equals("") && (o2.getReceivedKickback() != null)) {
                                cash2 = Double.valueOf(o2.getReceivedKickback());
                            }

                            if (cash1 > cash2) {

                                return -1;
                            }
                            if (cash1 < cash2) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    filterStep8 = 1;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_down);
                    img.setBounds(0, 0, 17, 25);
                    cashBackSortView.setCompoundDrawables(null, null, img, null);

                } else if (filterStep8 == 1) {
                    // Second state: ascending kickback.
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            TransationModel o1 = (TransationModel) first;
                            TransationModel o2 = (TransationModel) second;

                            Double cash1 = 0.00;
                            Double cash2 = 0.00;

                            if (!o1.getReceivedKickback().equals("") && (o1.getReceivedKickback() != null)) {
                                cash1 = Double.valueOf(o1.getReceivedKickback());
                            }

                            if (!o2.getReceivedKickback().equals("") && (o2.getReceivedKickback() != null)) {
                                cash2 = Double.valueOf(o2.getReceivedKickback());
                            }

                            if (cash1 < cash2) {

                                return -1;
                            }
                            if (cash1 > cash2) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    filterStep8 = 2;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_up);
                    img.setBounds(0, 0, 17, 25);
                    cashBackSortView.setCompoundDrawables(null, null, img, null);

                } else {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            TransationModel o1 = (TransationModel) first;
                            TransationModel o2 = (TransationModel) second;

                            if ((o1.getmTranscationDate() != null) && (o2.getmTranscationDate() != null) && (!o1.getmTranscationDate().equals("")) && (!o2.getmTranscationDate().equals(""))) {
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == -1) {
                                    return 1;
                                }
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == 1) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });
                    filterStep8 = 0;

                    Drawable img = getResources().getDrawable(R.drawable.da);
                    img.setBounds(0, 0, 17, 25);
                    cashBackSortView.setCompoundDrawables(null, null, img, null);
                }
                bindTransactions(displayedTransactions2);
            }
        });

        dateTimeSortView = (CustomTextView) findViewById(R.id.datetime);
        // Date header, counter failedTotal: the first click puts the oldest first, the second the
        // newest, and the third uses TransationModel's own compareTo.
        dateTimeSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (displayedTransactions2 == null) return;
                if (displayedTransactions2.size() == 0) return;
                setArrowDrawables();

                dayCount = 0;
                filterStep2 = 0;
                filterStep3 = 0;
                amountCount = 0;
                filterStep5 = 0;
                filterStep6 = 0;
                filterStep7 = 0;
                filterStep8 = 0;
                filterStep9 = 0;
                filterStep11 = 0;

                if (failedTotal == 0) {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            TransationModel o1 = (TransationModel) first;
                            TransationModel o2 = (TransationModel) second;

                            // Null or empty dates compare equal to any row.
                            if ((o1.getmTranscationDate() != null) && (o2.getmTranscationDate() != null) && (!o1.getmTranscationDate().equals("")) && (!o2.getmTranscationDate().equals(""))) {
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == -1) {
                                    return -1;
                                }
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == 1) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });

                    failedTotal = 1;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_down);
                    img.setBounds(0, 0, 17, 25);
                    dateTimeSortView.setCompoundDrawables(null, null, img, null);

                } else if (failedTotal == 1) {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            TransationModel o1 = (TransationModel) first;
                            TransationModel o2 = (TransationModel) second;

                            if ((o1.getmTranscationDate() != null) && (o2.getmTranscationDate() != null) && (!o1.getmTranscationDate().equals("")) && (!o2.getmTranscationDate().equals(""))) {
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == -1) {
                                    return 1;
                                }
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == 1) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });

                    failedTotal = 2;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_up);
                    img.setBounds(0, 0, 17, 25);
                    dateTimeSortView.setCompoundDrawables(null, null, img, null);

                } else {
                    // The third state uses the model's natural order, not the explicit
                    // newest-first comparator the other headers use.
                    Collections.sort(displayedTransactions2);
                    failedTotal = 0;

                    Drawable img = getResources().getDrawable(R.drawable.da);
                    img.setBounds(0, 0, 17, 25);
                    dateTimeSortView.setCompoundDrawables(null, null, img, null);
                }

                bindTransactions(displayedTransactions2);
            }
        });


        ageText = (CustomTextView) findViewById(R.id.balance);
        // Wallet balance header, counter filterStep9: ascending, descending, then newest date
        // first.
        ageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (displayedTransactions2 == null) return;
                if (displayedTransactions2.size() == 0) return;
                setArrowDrawables();

                dayCount = 0;
                filterStep2 = 0;
                filterStep3 = 0;
                amountCount = 0;
                filterStep5 = 0;
                filterStep6 = 0;
                filterStep7 = 0;
                filterStep8 = 0;
                failedTotal = 0;
                filterStep11 = 0;

                if (filterStep9 == 0) {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            TransationModel o1 = (TransationModel) first;
                            TransationModel o2 = (TransationModel) second;


                            // Balances are compared as doubles; a null or empty balance compares
                            // equal to any row.
                            if ((o1.getmWalletbalance() != null) && (o2.getmWalletbalance() != null) && (!o1.getmWalletbalance().equals("")) && (!o2.getmWalletbalance().equals(""))) {


                                double walletB1 = Double.valueOf(o1.getmWalletbalance());
                                double walletB2 = Double.valueOf(o2.getmWalletbalance());

                                if (walletB1 < walletB2) {

                                    return -1;
                                }
                                if (walletB1 > walletB2) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }

                        }

                    });

                    filterStep9 = 1;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_down);
                    img.setBounds(0, 0, 17, 25);
                    ageText.setCompoundDrawables(null, null, img, null);

                } else if (filterStep9 == 1) {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            TransationModel o1 = (TransationModel) first;
                            TransationModel o2 = (TransationModel) second;

                            if ((o1.getmWalletbalance() != null) && (o2.getmWalletbalance() != null) && (!o1.getmWalletbalance().equals("")) && (!o2.getmWalletbalance().equals(""))) {


                                double walletB1 = Double.valueOf(o1.getmWalletbalance());
                                double walletB2 = Double.valueOf(o2.getmWalletbalance());

                                if (walletB1 > walletB2) {

                                    return -1;
                                }
                                if (walletB1 < walletB2) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }

                        }

                    });

                    filterStep9 = 2;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_up);
                    img.setBounds(0, 0, 17, 25);
                    ageText.setCompoundDrawables(null, null, img, null);

                } else {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            TransationModel o1 = (TransationModel) first;
                            TransationModel o2 = (TransationModel) second;

                            if ((o1.getmTranscationDate() != null) && (o2.getmTranscationDate() != null) && (!o1.getmTranscationDate().equals("")) && (!o2.getmTranscationDate().equals(""))) {
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == -1) {
                                    return 1;
                                }
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == 1) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });
                    // The counter goes back to 0, so the next click sorts ascending again.
                    filterStep9 = 0;

                    Drawable imgb = getResources().getDrawable(R.drawable.da);
                    imgb.setBounds(0, 0, 17, 25);
                    dateTimeSortView.setCompoundDrawables(null, null, imgb, null);
                }

                bindTransactions(displayedTransactions2);
            }
        });


        // filterText, amountFilterView, footerText and providerFilterView show the current
        // category, amount, period and provider choices.
        filterText = (CustomTextView) findViewById(R.id.filter);
        amountFilterView = (CustomTextView) findViewById(R.id.amount_filter);
        providerFilterView = (CustomTextView) findViewById(R.id.service_provider_filter);
        footerText = (CustomTextView) findViewById(R.id.period_filter);

        // All four popups are 800 pixels wide. The key string selects the branch in
        // showFilterPopup, and 'service' is the only key that builds the expandable provider list.
        filterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup(v, filterOptions, 800, "filter");
            }
        });
        amountFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup(v, amountOptions, 800, "amount");
            }
        });
        footerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup(v, periodOptions, 800, "period");
            }
        });
        providerFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup(v, serviceOptions, 800, "service");
            }
        });

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.billpayment_swipe);
        // Pull to refresh hides search, drops every filter through loadTransactions, and resets
        // the four labels and selection texts. loadTransactions reads only DbHelper, so no network
        // request is made here.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                searchLayout.setVisibility(View.GONE);
                searchEdit.setVisibility(View.GONE);
                refreshLayout.setRefreshing(true);
                hasResults = false;
                setArrowDrawables();
                loadTransactions();

                filterText.setText(getResources().getString(R.string.filter));
                amountFilterView.setText(getResources().getString(R.string.amount));
                footerText.setText(getResources().getString(R.string.period));
                providerFilterView.setText(getResources().getString(R.string.service_provider));

                // loadTransactions finishes synchronously, so the spinner can stop straight away.
                refreshLayout.setRefreshing(false);
                // These texts feed the PDF parameters, so resetting them keeps the report in step
                // with the cleared filters.
                amountFilterValue = "All";
                amountSelection = "All";
                periodSelection = "All";
                providerSelection = "All";
                filterOperator = "All";


            }
        });

        //recyclerview
        transactionList = findViewById(R.id.last_tranation_historydetails_listview);
        // Vertical list layout, set before any adapter is bound.
        transactionList.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // currentDateString is now and startDate ten days earlier, both as yyyy-MM-dd HH:mm:ss.SSS
        // text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Calendar calendar = Calendar.getInstance();
        currentDateString = simpleDateFormat.format(calendar.getTime());
        calendar.add(Calendar.DATE, -10);
        startDate = simpleDateFormat.format(calendar.getTime());

        //check db
        allTransactions = DbHelper.getInstance().getBillPayments();


        // clear() acts on the previous, still empty list; after the assignment both names refer to
        // the list returned by DbHelper.
        currentList.clear();
        currentList = allTransactions;
        // Online with an empty local store starts a first download of rows 0 to 50, whose callback
        // reloads from DbHelper and rebinds. In either case any local rows are bound now.
        if (AppUtils2.isNetworkConnected(this)) {

            if (allTransactions.size() == 0)
                fetchTransactions(AppPreferences.getInstance().getRegisteredMobile(this), String.valueOf(0), String.valueOf(50));

            displayedTransactions2.clear();

            if (allTransactions != null)
                displayedTransactions2.addAll(allTransactions);

            // With no local rows nothing is bound, and the list stays blank until the download
            // callback or a filter binds something.
            if ((allTransactions != null) && (allTransactions.size() > 0)) {
                Collections.sort(allTransactions);

                bindTransactions(displayedTransactions2);
            }
        } else {
            // Offline, only the rows already stored are shown.
            displayedTransactions2.clear();


            if (allTransactions != null)
                displayedTransactions2.addAll(allTransactions);

            if ((allTransactions != null) && (allTransactions.size() > 0)) {
                Collections.sort(allTransactions);

                bindTransactions(displayedTransactions2);
            }
        }

        // The filter is built last, after allTransactions holds its first rows.
        initTransactionFilter();
    }


    /**
     * Builds a new adapter on the given list object, not a copy, so later changes to that list
     * show after a notify.
     */
    private void bindTransactions(ArrayList<TransationModel> items) {
        transactionAdapter = new TransactionAdapter(items, this);
        transactionList.setAdapter(transactionAdapter);
        transactionAdapter.notifyDataSetChanged();
    }

    /**
     * Posts a TRANSINFO request under code 1032 with agent code, token, pin and the start and last
     * indexes as Bundle strings. A progress dialog stays up until either callback runs. On a
     * successful reply each row is enriched with a contact, saved, and saved again as received
     * money when it is a credit; the screen then reloads from DbHelper.
     */
    private void fetchTransactions(String pin, String startIndex, String lastIndex) {

        Bundle params = new Bundle();
        AppUtils2.showProgressDialog(this, getString(R.string.wait));
        params.putString("agentcode", AppPreferences.getInstance().getString("MOBILENO", ""));
        params.putString("securetoken", AppPreferences.getInstance().getString("token", ""));
        params.putString("pin", pin);
        params.putString("startindex", startIndex);
        params.putString("lastindex", lastIndex);

        RetrofitClients.createBfRetrofit().create(ApiService.class).postUrlStatus(1032,
                ApiJsonHelper.buildRequest(requestHeader + ";requesttype=TRANSINFO", params)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    AppUtils2.dismissProgressDialog();
                    // When the app is no longer running, the reply is ignored, so neither the
                    // store nor the views change.
                    if (AppUtils2.isAppRunning(getApplicationContext())) {

                        if (response.code() == 200) {
                            String xml = new String(response.body().bytes(), "UTF-8");

                            // Success is found by a substring test on the raw XML. Any other
                            // result code saves nothing but still reaches the reload below.
                            if (xml.contains("<resultcode>0</resultcode>")) {
                                TransationInfoModel infoModel = new TransationInfoModel(xml);
                                ArrayList<TransationModel> transactions = infoModel.getmTransationModel();

                                for (int i = 0; i < transactions.size(); i++) {
                                    TransationModel tx = transactions.get(i);
                                    ConstactModel contact = null;
                                    try {
                                        // The destination's first character is dropped before the
                                        // contact lookup. An empty destination or a failed lookup
                                        // is only logged, and the row is saved without a name or
                                        // photo.
                                        String dest = tx.getDestination().substring(1);
                                        contact = ContactsRepository.getInstance(getApplicationContext()).getContactByNumber(dest);
                                    } catch (Exception e) {
                                        Log.d("dddd", e.getMessage());
                                    }

                                    // A contact is applied only when it has a non-empty name.
                                    if (contact != null && !contact.getName().equals("")) {
                                        tx.setDestinationPersonName(contact.getName());
                                        tx.setPhotoUrl(contact.getPhotoUrl());
                                    }

                                    DbHelper.getInstance().saveTransaction(tx);
                                    // Credit rows, marked 'Cr', are also stored as received money,
                                    // in addition to the transaction save.
                                    if (tx.getIsCredit().equals("Cr")) {
                                        DbHelper.getInstance().saveReceivedMoney(transactions.get(i));
                                    }
                                }
                            }


                        }
                        // The reload also runs for a non-200 reply or a failed result code, so the
                        // screen shows whatever the local store holds.
                        allTransactions = DbHelper.getInstance().getBillPayments();

                        currentList.clear();
                        currentList = allTransactions;
                        displayedTransactions2.clear();
                        displayedTransactions2.addAll(allTransactions);
                        // refreshList binds allTransactions directly, while displayedTransactions2
                        // holds a copy of the same rows for sorting.
                        refreshList(allTransactions);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppUtils2.dismissProgressDialog();
                t.printStackTrace();
            }
        });
    }

    /**
     * Empty data shows a toast and the empty adapter; otherwise a new adapter is built on the
     * given list object.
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
     * Puts the neutral arrow on all nine headers. A single Drawable with 17 by 25 bounds is shared
     * by every header, so changing its bounds for one header would change them for all.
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
        // pendingCount only grows, so from the sixth call on, every call takes the else branch,
        // even for code 1032.
        pendingCount += 1;
        if (statusCode == 1032 && pendingCount <= 5) {

            isFirstLoad = true;
            // Remembers loadIndex as the last loaded position.
            lastLoadedIndex = loadIndex;

            displayedTransactions2.clear();

            // The rows come from allTransactions as it stands; response() does not query DbHelper
            // itself.
            if (allTransactions != null && allTransactions.size() > 0) {
                for (TransationModel t : allTransactions) {
                    displayedTransactions2.add(t);
                }

                Collections.sort(allTransactions);

                // An existing adapter is only notified, so the new rows appear only if that
                // adapter holds displayedTransactions2.
                if (transactionAdapter == null) {
                    transactionAdapter = new TransactionAdapter(displayedTransactions2, this);
                    transactionList.setAdapter(transactionAdapter);
                }
                transactionAdapter.notifyDataSetChanged();
            }
        } else {
            AppUtils2.showToast(this, R.string.no_record_found);
            // Hides the list view itself; showTransactions makes it visible again when a later
            // search finds matches.
            transactionList.setVisibility(View.GONE);
        }
    }

    /**
     * Two-button dialog: the PDF button runs prepareExportFiles on the main thread, and the
     * spreadsheet button starts ExportTransactionsTask; each dismisses the dialog after starting
     * its export.
     */
    public void showExportDialog(Context context) {
        final Dialog dialogBox = new Dialog(context);
        // A ColorDrawable of 0 gives the dialog a transparent background, so only the layout's own
        // shape shows.
        dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBox.setContentView(R.layout.pdf_excel_dialog_bill);
        ImageButton pdfButton = dialogBox.findViewById(R.id.pdf_i);
        ImageButton excelButton = dialogBox.findViewById(R.id.excel_i);
        // Tapping outside or pressing back closes the dialog without exporting.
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
     * The PDF is "<external>/Bill Payment.pdf"; the temporary one sits inside the "Bill Payment1"
     * folder, as "<external>/Bill Payment1/Bill Payment1.pdf".
     */
    private void prepareExportFiles() {
        try {
            csvFile = new File(Environment.getExternalStorageDirectory() + "/Bill Payment");
            // The 'Bill Payment1' folder is created when missing; mkdirs' result is not checked.
            altReportDir = new File(Environment.getExternalStorageDirectory() + "/Bill Payment1");
            if (!altReportDir.exists()) {
                altReportDir.mkdirs();
                Log.i("Log", "Pdf Directory created");
            }
            // exportFile is csvFile's path plus '.pdf'; csvFile itself is never created as a file.
            exportFile = new File(csvFile + ".pdf");
            altPdfFile = new File(altReportDir, altReportDir.getName() + ".pdf");
            // An existing file is deleted and recreated empty; a missing one is left for the PDF
            // writer to create.
            if (exportFile.exists()) {
                exportFile.delete();
                exportFile.createNewFile();
            }
            if (altPdfFile.exists()) {
                altPdfFile.delete();
                altPdfFile.createNewFile();
            }
            // Any exception from the file setup or from generatePdfReport is printed and dropped,
            // and the user sees no message.
            generatePdfReport();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void exportExcel() {
        // Each call creates a new task, since an AsyncTask instance can run only once.
        new ExportTransactionsTask().execute();
    }

    /**
     * A PDF is shared with one MIME type; any other file is offered under spreadsheet and text
     * types so more apps can open the CSV. Afterwards the range texts are cleared, so the next PDF
     * reports the period as 'All' unless month text is set.
     */
    private void shareReport(String filePath, String fileType) {
        if (fileType.equalsIgnoreCase("PDF")) {
            ShareUtils.shareFile(this, filePath, "application/pdf", "Pay Wallet");
        } else {
            ShareUtils.shareFiles(this, filePath, "Pay Wallet",
                    "application/vnd.ms-excel",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                    "application/x-excel",
                    "text/csv",
                    "text/plain",
                    "text/comma-separated-values");
        }
        fromDateText = "";
        periodTo = "";
    }


    /**
     * Shows two date pickers. Done turns the picked days into fromMillis and toMillis, keeps
     * display texts for the PDF, and re-runs the query with the active filters before showing the
     * result. Cancelling the dialog leaves the previous range in place.
     */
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

        // Hiding the calendar view leaves only the spinner controls in both pickers.
        fromPicker.setCalendarViewShown(false);
        toPicker.setCalendarViewShown(false);

        Calendar today = Calendar.getInstance();
        // On API 23 and up the two pickers are linked by AppUtils2, and the 'from' picker starts
        // at today with a listener made for the 'to' picker. Below that, the 'to' picker is capped
        // one second before now and the 'from' picker at now.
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
        // filterMonthIndex is the previous zero-based month, and fromCal below takes the day minus
        // one. Example: on day 15 of month index 5 it becomes day 14 of month index 4. The dates
        // built from these fields are only logged.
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
                // dateFilterMode switches to 2 as soon as Done is tapped, before any parsing, so a
                // later failure still leaves it at 2.
                dateFilterMode = 2;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    Date currentDate = new Date();
                    Date selectedDate = new Date();

                    Calendar toCal = Calendar.getInstance();
                    Calendar fromCal = Calendar.getInstance();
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

                    // Scratch list reset for this range; nothing below fills it.
                    ageFilterList.clear();

                    int fromDay = fromPicker.getDayOfMonth();
                    // Picker months are zero-based, hence the +1. A picker on day 5, month index 0
                    // gives '5-1-' followed by the year, which DateFormatter converts from its
                    // DD_MM_YYYY type to DD_MMM_YYYY text.
                    int fromMonth = fromPicker.getMonth() + 1;
                    int fromYear = fromPicker.getYear();

                    int toDay = toPicker.getDayOfMonth();
                    int toMonth = toPicker.getMonth() + 1;
                    int toYear = toPicker.getYear();

                    String fromDateStr = fromDay + "-" + fromMonth + "-" + fromYear;
                    String toDateStr = toDay + "-" + toMonth + "-" + toYear;

                    fromDateText = DateFormatter.getInstance().format(fromDateStr,
                            DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY,
                            DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
                    periodTo = DateFormatter.getInstance().format(toDateStr,
                            DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY,
                            DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);

                    // The calendars hold the start and end of the chosen days; the query itself
                    // uses fromMillis and toMillis.
                    fromCalendar = AppUtils2.getStartOfDay(
                            fromPicker.getDayOfMonth(),
                            fromPicker.getMonth(),
                            fromPicker.getYear());
                    toCalendar = AppUtils2.getEndOfDay(
                            toPicker.getDayOfMonth(),
                            toPicker.getMonth(),
                            toPicker.getYear());

                    new ArrayList<TransationModel>().clear();

                    // The default locale was set to English by the period pick, which this
                    // month-name pattern relies on for parsing. Both texts parse to local midnight
                    // at the start of their day, and a parse failure leaves the previous millis in
                    // place.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                    Date fromDateObj;

                    try {
                        fromDateObj = dateFormat.parse(fromDateText);
                        fromMillis = fromDateObj.getTime();
                        System.out.println("Date in milli :: " + fromMillis);
                        fromDateObj = dateFormat.parse(periodTo);
                        toMillis = fromDateObj.getTime();
                        System.out.println("Date in milli :: " + toMillis);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The month text is cleared, so the query filters by range only.
                    monthYearFilter = "";
                    ArrayList<TransationModel> filtered2 = DbHelper.getInstance().getBillPayments(amountFilterIndex,
                            amountIndex, filterFlagZ,
                            String.valueOf(fromMillis), String.valueOf(toMillis),
                            monthYearFilter, amountSelection, filterOperator);

                    // currentList now refers to the range result, so later provider picks and
                    // resetState start from it.
                    currentList = filtered2;

                    filteredTransactions.clear();
                    filteredTransactions.addAll(filtered2);

                    // showTransactions re-applies an active search when hasResults is true;
                    // otherwise it binds the result directly.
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
     * Reuses the range layout with only the 'from' picker, hides that picker's day control so just
     * month and year can be chosen, and on Done runs the query with the resulting month text.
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

        // Months after the current one cannot be picked.
        picker.setMaxDate(System.currentTimeMillis());

        Calendar cal = Calendar.getInstance();
        pickerYear = cal.get(Calendar.YEAR);
        // columnCount holds the current zero-based month, used as the picker's starting month.
        columnCount = cal.get(Calendar.MONTH);
        pickerDay = cal.get(Calendar.DAY_OF_MONTH);


        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // displayedTransactions2 is emptied first; showTransactions refills it with
                    // the query result.
                    displayedTransactions2.clear();

                    if (ageFilterList == null) {
                        ageFilterList = new ArrayList<>();
                    }

                    ageFilterList.clear();
                    System.out.println("Clicked month done : mTranstionList size : "
                            + allTransactions.size());

                    NumberFormat formatter = new DecimalFormat("00");
                    // The month is zero-padded to two digits and joined to the year with a dash; a
                    // picker at month index 2 gives '03-' followed by the year.
                    monthYearFilter = formatter.format(picker.getMonth() + 1) +
                            "-" + picker.getYear();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This call sits outside the try, so if building the text failed it uses the
                // previous monthYearFilter. Range millis from an earlier custom range are passed
                // along as well.
                ArrayList<TransationModel> filtered2 = DbHelper.getInstance().getBillPayments(amountFilterIndex,
                        amountIndex, filterFlagZ,
                        String.valueOf(fromMillis), String.valueOf(toMillis),
                        monthYearFilter, amountSelection, filterOperator);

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

        // The no-op listener is only needed to give init its starting date.
        picker.init(pickerYear, columnCount, pickerDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            }
        });

        // From Lollipop on, the day control is found by its framework id name and hidden.
        // getIdentifier returns 0 for an unknown name and findViewById can return null, so both
        // cases are checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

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
            // Older pickers keep their spinners in private fields, which are read by reflection
            // under either of two names each and then shown or hidden.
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

    /**
     * Opens a drop-down under the tapped view. For 'filter', 'amount' and 'period' it is a flat
     * list whose pick resets sorting and re-runs the DbHelper query. For 'service' it is an
     * expandable provider list whose picks narrow allTransactions in memory. The popup is local,
     * so dispatchTouchEvent does not close it.
     */
    public void showFilterPopup(View view, final String[] spinnerItems, int width, final String key) {
        final PopupWindow popupWindow = new PopupWindow(this);
        if (!key.equals("service")) {
            ListView listView = new ListView(this);
            listView.setVerticalScrollBarEnabled(false);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item_trans, R.id.items, spinnerItems);
            adapter.setDropDownViewResource(R.layout.spinner_item_trans);
            listView.setDividerHeight(0);
            listView.setBackgroundResource(R.drawable.drop_down_pop);
            listView.setDivider(null);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Arrows are reset for every pick, whatever the key.
                    setArrowDrawables();
                    switch (key) {
                        case "filter":
                            setArrowDrawables();
                            dayCount = 0;
                            filterStep2 = 0;
                            filterStep3 = 0;
                            amountCount = 0;
                            filterStep5 = 0;
                            filterStep6 = 0;
                            filterStep7 = 0;
                            filterStep8 = 0;
                            filterStep9 = 0;
                            failedTotal = 0;
                            filterStep11 = 0;
                            // The category position is stored first, because the query reads it.
                            amountFilterIndex = position;  // filter index
                            ArrayList<TransationModel> bill = DbHelper.getInstance().getBillPayments(amountFilterIndex, amountIndex, filterFlagZ, String.valueOf(fromMillis), String.valueOf(toMillis), accountNumber2, amountSelection, filterOperator);
                            // While currentList and allTransactions are the same object, this
                            // clear also empties allTransactions, which is refilled from bill two
                            // lines down.
                            currentList.clear();
                            currentList = bill;
                            allTransactions.clear();
                            allTransactions.addAll(bill);
                            filterLabel = "Filter";
                            // The category text goes into amountSelection, which provider picks
                            // later test before they apply.
                            amountSelection = spinnerItems[position];
                            isFirstLoad = false;

                            displayedTransactions2.clear();

                            amountFilterList.clear();
                            categoryTransactions.clear();

                            Set<TransationModel> unique1139a = new HashSet<>();

                            // categoryTransactions briefly holds every row, but it is cleared
                            // again after the list is shown, so any earlier provider narrowing is
                            // dropped.
                            for (TransationModel model_1139a : allTransactions) {
                                categoryTransactions.add(model_1139a);
                            }
                            providerLabel = "Service Provider";

                            // A new category drops the provider choice and shows 'All' on its
                            // label.
                            filterOperator = "All";
                            providerFilterView.setText("All");

                            // Positions follow R.array.bill_payment_history. Position 0 keeps
                            // every row, and the others keep rows whose lower-cased comments
                            // contain a category keyword.
                            switch (position) {
                                case 0:
                                    amountFilterList.clear();
                                    for (TransationModel model_1139 : allTransactions) {
                                        amountFilterList.add(model_1139);
                                    }
                                    break;
                                case 1:
                                    // postpaid bills whose number starts with 9 or 09
                                    amountFilterList.clear();
                                    for (TransationModel model : allTransactions) {
                                        if (model.getComments().toLowerCase().contains("post-paid")) {
                                            // For 'post-paid' comments the number is the third
                                            // dash-separated part, and for 'post paid' comments it
                                            // is the eighth space-separated word. Example: 'A-B-
                                            // 0912' splits into three parts, and part 2 trims to
                                            // '0912', which starts with '09' and is kept.
                                            if (model.getComments().contains("-")) {
                                                String[] comments = model.getComments().split("-");
                                                if (comments.length > 2) {
                                                    String numberPart = comments[2].trim();
                                                    if (numberPart.startsWith("9") || numberPart.startsWith("09")) {
                                                        amountFilterList.add(model);
                                                    }
                                                }
                                            }
                                        } else if (model.getComments().toLowerCase().contains("post paid")) {
                                            String[] comments1 = model.getComments().split(" ");
                                            if (comments1.length > 7) {
                                                String mobile = comments1[7].trim();
                                                if (mobile.startsWith("9") || mobile.startsWith("09")) {
                                                    amountFilterList.add(model);
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case 2:
                                    amountFilterList.clear();
                                    for (TransationModel model : allTransactions) {
                                        String comment = model.getComments();
                                        // Keyword matches are substring tests on lower-cased
                                        // comments, so any comment containing the keyword anywhere
                                        // is included.
                                        if (comment.toLowerCase().contains("landline")) {
                                            amountFilterList.add(model);
                                        }
                                    }
                                    break;
                                case 3:
                                    amountFilterList.clear();
                                    electricityTransactions.clear();
                                    for (TransationModel model : allTransactions) {
                                        String comment = model.getComments();
                                        if (comment.toLowerCase().contains("electricity")) {
                                            electricityTransactions.add(model);
                                        }
                                    }
                                    // amountFilterList now refers to electricityTransactions
                                    // itself, not a copy, so a later clear of either one empties
                                    // both.
                                    amountFilterList = electricityTransactions;
                                    break;
                                case 4:
                                    amountFilterList.clear();
                                    for (TransationModel model : allTransactions) {
                                        String comment = model.getComments();
                                        if (comment.toLowerCase().contains("ycdc")) {
                                            amountFilterList.add(model);
                                        }
                                    }
                                    break;
                                case 5:
                                    amountFilterList.clear();
                                    for (TransationModel model : allTransactions) {
                                        String comment = model.getComments();
                                        if (comment.toLowerCase().contains("gift")) {
                                            amountFilterList.add(model);
                                        }
                                    }
                                    break;

                                case 6:
                                    amountFilterList.clear();
                                    for (TransationModel model : allTransactions) {
                                        String comment = model.getComments();
                                        if (comment.toLowerCase().contains("dth")) {
                                            amountFilterList.add(model);
                                        }
                                    }
                                    break;



                            }
                            // filteredTransactions takes a copy, so search and cancel read the
                            // category rows from now on.
                            filteredTransactions.clear();
                            filteredTransactions.addAll(amountFilterList);


                            showTransactions(amountFilterList);
                            // The label shows the picked text, which the refresh handler sets back
                            // to the resource string.
                            filterText.setText(spinnerItems[position]);
                            categoryTransactions.clear();
                            break;
                        case "amount":
                            setArrowDrawables();
                            dayCount = 0;
                            filterStep2 = 0;
                            filterStep3 = 0;
                            amountCount = 0;
                            filterStep5 = 0;
                            filterStep6 = 0;
                            filterStep7 = 0;
                            filterStep8 = 0;
                            filterStep9 = 0;
                            failedTotal = 0;
                            filterStep11 = 0;
                            // The amount position is stored before the query, which reads it.
                            amountIndex = position;
                            // Unlike the category pick, this path does not change allTransactions;
                            // only currentList, amountTransactions and filteredTransactions take
                            // the result.
                            ArrayList<TransationModel> biltamount = DbHelper.getInstance().getBillPayments(amountFilterIndex, amountIndex, filterFlagZ, String.valueOf(fromMillis), String.valueOf(toMillis), accountNumber2, amountSelection, filterOperator);
                            isFirstLoad = false;
                            currentList = biltamount;

                            amountLabel = "Amount";

                            if (amountTransactions == null) {
                                amountTransactions = new ArrayList<>();
                            }
                            amountTransactions.clear();
                            amountTransactions.addAll(biltamount);
                            // amountFilterValue becomes the amount parameter value in the PDF.
                            amountFilterValue = spinnerItems[position];
                            filteredTransactions.clear();
                            filteredTransactions.addAll(biltamount);
                            showTransactions(biltamount);
                            amountFilterView.setText(spinnerItems[position]);
                            break;
                        case "period":
                            setArrowDrawables();
                            dayCount = 0;
                            filterStep2 = 0;
                            filterStep3 = 0;
                            amountCount = 0;
                            filterStep5 = 0;
                            filterStep6 = 0;
                            filterStep7 = 0;
                            filterStep8 = 0;
                            filterStep9 = 0;
                            failedTotal = 0;
                            filterStep11 = 0;
                            // The period position is stored before the dialogs open, so it stays
                            // set even if the dialog is cancelled.
                            filterFlagZ = position;  // this position is period index
                            periodLabel = "Period";
                            periodSelection = spinnerItems[position];
                            switch (position) {
                                case 0:
                                    Locale current6 = getResources().getConfiguration().locale;
                                    // Locale.setDefault changes the default for the whole process,
                                    // so every later SimpleDateFormat built without a locale
                                    // formats and parses English month names, which the range
                                    // dialog's dd-MMM-yyyy parsing expects.
                                    Locale.setDefault(Locale.ENGLISH);

                                    // 'All' clears the month text and both calendars before
                                    // querying.
                                    accountNumber2 = "";
                                    fromCalendar = null;
                                    toCalendar = null;

                                    ArrayList<TransationModel> bill100 = DbHelper.getInstance().getBillPayments(amountFilterIndex, amountIndex, filterFlagZ, String.valueOf(fromMillis), String.valueOf(toMillis), accountNumber2, amountSelection, filterOperator);
                                    showTransactions(bill100);
                                    break;
                                case 1:
                                    // custom
                                    Locale current5 = getResources().getConfiguration().locale;
                                    Locale.setDefault(Locale.ENGLISH);
                                    // The range dialog runs the query itself when Done is tapped.
                                    showDateRangeDialog();
                                    break;
                                default:
                                    Locale current7 = getResources().getConfiguration().locale;
                                    Locale.setDefault(Locale.ENGLISH);
                                    // Every position from 2 on opens the month-and-year dialog.
                                    showMonthYearDialog();
                                    break;
                            }
                            // The label changes as soon as the option is picked, before any dialog
                            // finishes.
                            footerText.setText(spinnerItems[position]);
                            break;
                    }
                    // Any pick closes the popup, including options that match no case.
                    popupWindow.dismiss();
                }
            });
            // Focusable, so the list can take key and touch input while it is shown.
            popupWindow.setFocusable(true);
            popupWindow.setWidth(width);
            popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(listView);
            popupWindow.update();
            popupWindow.showAsDropDown(view);
        } else {
            //provider
            final ExpandableListView expListView = new ExpandableListView(this);
            // Group indicators and dividers are removed, so the adapter's own rows draw the whole
            // list.
            expListView.setGroupIndicator(null);
            expListView.setDivider(null);
            expListView.setDividerHeight(0);
            expListView.setVerticalScrollBarEnabled(false);
            PopupExpandableAdapter myAdapter2 = new PopupExpandableAdapter(this, groupTitles, groupChildren);
            expListView.setAdapter(myAdapter2);
            ExpandableListView.OnChildClickListener onChildclcklistener = new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                    // Set only by a child whose category check passed; only then is the list
                    // refreshed.
                    boolean validToFilter = false;
                    switch (groupPosition) {
                        case 1:
                            switch (childPosition) {
                                case 0: // postpaid
                                    // A provider child applies only when the category text
                                    // contains the English keyword or one of two fixed escaped
                                    // strings; otherwise a toast asks for that category and
                                    // nothing changes.
                                    if (amountSelection.toLowerCase().contains("postpaid")
                                            || amountSelection.contains("\u1019\u102d\u102f\u1018\u102d\u102f\u1004\u1039\u1038\u1016\u102f\u1014\u1039\u1038\u1018\u102e\u101c\u1039")
                                            || amountSelection.contains("\u540e\u4ed8\u8d39\u624b\u673a\u1039")) {
                                        // resetState refills allTransactions from currentList and
                                        // clears all sort state before narrowing.
                                        resetState(groupPosition, childPosition);
                                        isFirstLoad = false;

                                        displayedTransactions2.clear();

                                        categoryTransactions.clear();

                                        for (TransationModel model_13910 : allTransactions) {
                                            // Keeps rows whose lower-cased comments contain
                                            // 'post-paid'.
                                            if (model_13910.getComments().toLowerCase().contains("post-paid")) {
                                                categoryTransactions.add(model_13910);
                                            }
                                        }
                                        providerLabel = "Service Provider";

                                        // The child's label becomes filterOperator, so later
                                        // queries and the PDF use it.
                                        filterOperator = groupChildren.get(groupPosition).get(childPosition);
                                        providerFilterView.setText(groupChildren.get(groupPosition).get(childPosition));
                                        validToFilter = true;
                                    } else {
                                        showToast(getString(R.string.postpaid));
                                    }
                                    break;

                            }
                            break;
                        case 2:
                            switch (childPosition) {
                                case 0:
                                    // Each gift card child uses the same category check and keeps
                                    // rows whose lower-cased comments contain that child's own
                                    // label.
                                    if (amountSelection.toLowerCase().contains("gift card")
                                            || amountSelection.contains("\u101c\u1000\u1039\u1031\u1006\u102c\u1004\u1039\u1000\u1012\u1039")
                                            || amountSelection.contains("\u793c\u7269\u5361")) {
                                        resetState(groupPosition, childPosition);
                                        isFirstLoad = false;

                                        displayedTransactions2.clear();

                                        categoryTransactions.clear();

                                        // amountFilterList is emptied here, though the refresh
                                        // below reads only categoryTransactions.
                                        amountFilterList.clear();

                                        for (TransationModel model_1391 : allTransactions) {
                                            if (model_1391.getComments().toLowerCase().contains("itunes gift card") &&
                                                    model_1391.getComments().toLowerCase().contains("gift card")) {
                                                categoryTransactions.add(model_1391);
                                            }
                                        }
                                        providerLabel = "Service Provider";

                                        filterOperator = groupChildren.get(groupPosition).get(childPosition);
                                        providerFilterView.setText(groupChildren.get(groupPosition).get(childPosition));
                                        validToFilter = true;
                                    } else {
                                        showToast(getString(R.string.please_select_giftcard));
                                    }
                                    break;
                                case 1:
                                    if (amountSelection.toLowerCase().contains("gift card")
                                            || amountSelection.contains("\u101c\u1000\u1039\u1031\u1006\u102c\u1004\u1039\u1000\u1012\u1039")
                                            || amountSelection.contains("\u793c\u7269\u5361")) {
                                        resetState(groupPosition, childPosition);
                                        isFirstLoad = false;

                                        displayedTransactions2.clear();

                                        categoryTransactions.clear();

                                        amountFilterList.clear();

                                        for (TransationModel model_1392 : allTransactions) {
                                            if (model_1392.getComments().toLowerCase().contains("google play gift card") &&
                                                    model_1392.getComments().toLowerCase().contains("gift card")) {
                                                categoryTransactions.add(model_1392);
                                            }
                                        }
                                        providerLabel = "Service Provider";

                                        filterOperator = groupChildren.get(groupPosition).get(childPosition);
                                        providerFilterView.setText(groupChildren.get(groupPosition).get(childPosition));
                                        validToFilter = true;
                                    } else {
                                        showToast(getString(R.string.please_select_giftcard));
                                    }
                                    break;
                                case 2:
                                    if (amountSelection.toLowerCase().contains("gift card")
                                            || amountSelection.contains("\u101c\u1000\u1039\u1031\u1006\u102c\u1004\u1039\u1000\u1012\u1039")
                                            || amountSelection.contains("\u793c\u7269\u5361")) {
                                        resetState(groupPosition, childPosition);
                                        isFirstLoad = false;

                                        displayedTransactions2.clear();

                                        categoryTransactions.clear();

                                        amountFilterList.clear();

                                        for (TransationModel model_1393 : allTransactions) {
                                            if (model_1393.getComments().toLowerCase().contains("skype gift card") &&
                                                    model_1393.getComments().toLowerCase().contains("gift card")) {
                                                categoryTransactions.add(model_1393);
                                            }
                                        }
                                        providerLabel = "Service Provider";

                                        filterOperator = groupChildren.get(groupPosition).get(childPosition);
                                        providerFilterView.setText(groupChildren.get(groupPosition).get(childPosition));
                                        validToFilter = true;
                                    } else {
                                        showToast(getString(R.string.please_select_giftcard));
                                    }
                                    break;
                                case 3:
                                    if (amountSelection.toLowerCase().contains("gift card")
                                            || amountSelection.contains("\u101c\u1000\u1039\u1031\u1006\u102c\u1004\u1039\u1000\u1012\u1039")
                                            || amountSelection.contains("\u793c\u7269\u5361")) {
                                        resetState(groupPosition, childPosition);
                                        isFirstLoad = false;

                                        displayedTransactions2.clear();

                                        categoryTransactions.clear();

                                        amountFilterList.clear();

                                        for (TransationModel model_1394 : allTransactions) {
                                            if (model_1394.getComments().toLowerCase().contains("steam wallet gift card") &&
                                                    model_1394.getComments().toLowerCase().contains("gift card")) {
                                                categoryTransactions.add(model_1394);
                                            }
                                        }
                                        providerLabel = "Service Provider";

                                        filterOperator = groupChildren.get(groupPosition).get(childPosition);
                                        providerFilterView.setText(groupChildren.get(groupPosition).get(childPosition));
                                        validToFilter = true;
                                    } else {
                                        showToast(getString(R.string.please_select_giftcard));
                                    }
                                    break;
                                case 4:
                                    if (amountSelection.toLowerCase().contains("gift card")
                                            || amountSelection.contains("\u101c\u1000\u1039\u1031\u1006\u102c\u1004\u1039\u1000\u1012\u1039")
                                            || amountSelection.contains("\u793c\u7269\u5361")) {
                                        resetState(groupPosition, childPosition);
                                        isFirstLoad = false;

                                        displayedTransactions2.clear();

                                        categoryTransactions.clear();

                                        amountFilterList.clear();

                                        for (TransationModel model_1395 : allTransactions) {
                                            if (model_1395.getComments().toLowerCase().contains("facebook gift card") &&
                                                    model_1395.getComments().toLowerCase().contains("gift card")) {
                                                categoryTransactions.add(model_1395);
                                            }
                                        }
                                        providerLabel = "Service Provider";

                                        filterOperator = groupChildren.get(groupPosition).get(childPosition);
                                        providerFilterView.setText(groupChildren.get(groupPosition).get(childPosition));
                                        validToFilter = true;
                                    } else {
                                        showToast(getString(R.string.please_select_giftcard));
                                    }
                                    break;
                                case 5:
                                    if (amountSelection.toLowerCase().contains("gift card")
                                            || amountSelection.contains("\u101c\u1000\u1039\u1031\u1006\u102c\u1004\u1039\u1000\u1012\u1039")
                                            || amountSelection.contains("\u793c\u7269\u5361")) {
                                        resetState(groupPosition, childPosition);
                                        isFirstLoad = false;

                                        displayedTransactions2.clear();

                                        categoryTransactions.clear();

                                        amountFilterList.clear();

                                        for (TransationModel model_1396 : allTransactions) {
                                            if (model_1396.getComments().toLowerCase().contains("xbox gift card") &&
                                                    model_1396.getComments().toLowerCase().contains("gift card")) {
                                                categoryTransactions.add(model_1396);
                                            }
                                        }
                                        providerLabel = "Service Provider";

                                        filterOperator = groupChildren.get(groupPosition).get(childPosition);
                                        providerFilterView.setText(groupChildren.get(groupPosition).get(childPosition));
                                        validToFilter = true;
                                    } else {
                                        showToast(getString(R.string.please_select_giftcard));
                                    }
                                    break;
                                case 6:
                                    if (amountSelection.toLowerCase().contains("gift card")
                                            || amountSelection.contains("\u101c\u1000\u1039\u1031\u1006\u102c\u1004\u1039\u1000\u1012\u1039")
                                            || amountSelection.contains("\u793c\u7269\u5361")) {
                                        resetState(groupPosition, childPosition);
                                        isFirstLoad = false;

                                        displayedTransactions2.clear();

                                        categoryTransactions.clear();

                                        amountFilterList.clear();

                                        for (TransationModel model_1397 : allTransactions) {
                                            if (model_1397.getComments().toLowerCase().contains("windows store gift card") &&
                                                    model_1397.getComments().toLowerCase().contains("gift card")) {
                                                categoryTransactions.add(model_1397);
                                            }
                                        }
                                        providerLabel = "Service Provider";

                                        filterOperator = groupChildren.get(groupPosition).get(childPosition);
                                        providerFilterView.setText(groupChildren.get(groupPosition).get(childPosition));
                                        validToFilter = true;
                                    } else {
                                        showToast(getString(R.string.please_select_giftcard));
                                    }
                                    break;
                                case 7:
                                    if (amountSelection.toLowerCase().contains("gift card")
                                            || amountSelection.contains("\u101c\u1000\u1039\u1031\u1006\u102c\u1004\u1039\u1000\u1012\u1039")
                                            || amountSelection.contains("\u793c\u7269\u5361")) {
                                        resetState(groupPosition, childPosition);
                                        isFirstLoad = false;

                                        displayedTransactions2.clear();

                                        categoryTransactions.clear();

                                        amountFilterList.clear();

                                        for (TransationModel model_1398 : allTransactions) {
                                            // Unlike the other gift card children, this test's OR
                                            // also keeps every row whose comments contain 'gift
                                            // card'.
                                            if ((model_1398.getComments().toLowerCase().contains("viber out credits") &&
                                                    model_1398.getComments().toLowerCase().contains("giftcard")) || model_1398.getComments().toLowerCase().contains("gift card")) {
                                                categoryTransactions.add(model_1398);
                                            }
                                        }
                                        providerLabel = "Service Provider";

                                        filterOperator = groupChildren.get(groupPosition).get(childPosition);
                                        providerFilterView.setText(groupChildren.get(groupPosition).get(childPosition));
                                        validToFilter = true;
                                    } else {
                                        showToast(getString(R.string.please_select_giftcard));
                                    }
                                    break;
                            }
                            break;
                        case 3:
                            switch (childPosition) {
                                case 0:
                                    // Electricity children need the electricity category to be
                                    // picked.
                                    if (amountSelection.toLowerCase().contains("electricity")
                                            || amountSelection.contains("\u1019\u102e\u1010\u102c\u1001")
                                            || amountSelection.contains("\u7535\u8d39")) {
                                        resetState(groupPosition, childPosition);
                                        isFirstLoad = false;

                                        displayedTransactions2.clear();

                                        // Rows are gathered in a HashSet to drop duplicates; the
                                        // sort in refreshTransactionList then restores a date
                                        // order.
                                        Set<TransationModel> unique13914 = new HashSet<>();

                                        //amountFilterList clear
                                        amountFilterList.clear();
                                        categoryTransactions.clear();

                                        for (TransationModel model_13914 : allTransactions) {
                                            // Child 0 needs 'metertype' and 'true' in the
                                            // lower-cased comments, and child 1 needs 'metertype'
                                            // and 'false'.
                                            if (model_13914.getComments().toLowerCase().contains("electricity") &&
                                                    model_13914.getComments().toLowerCase().contains("metertype") &&
                                                    model_13914.getComments().toLowerCase().contains("true")) {
                                                unique13914.add(model_13914);
                                            }
                                        }
                                        categoryTransactions.addAll(unique13914);
                                        providerLabel = "Service Provider";

                                        filterOperator = groupChildren.get(groupPosition).get(childPosition);
                                        providerFilterView.setText(groupChildren.get(groupPosition).get(childPosition));
                                        validToFilter = true;
                                    } else {
                                        showToast(getString(R.string.select_electricity));
                                    }
                                    break;
                                case 1:
                                    if (amountSelection.toLowerCase().contains("electricity")
                                            || amountSelection.contains("\u1019\u102e\u1010\u102c\u1001")
                                            || amountSelection.contains("\u7535\u8d39")) {
                                        resetState(groupPosition, childPosition);
                                        isFirstLoad = false;

                                        displayedTransactions2.clear();

                                        //amountFilterList clear
                                        amountFilterList.clear();
                                        categoryTransactions.clear();

                                        Set<TransationModel> unique13915 = new HashSet<>();

                                        unique13915.clear();

                                        for (TransationModel model_13915 : allTransactions) {
                                            if (model_13915.getComments().toLowerCase().contains("electricity") &&
                                                    model_13915.getComments().toLowerCase().contains("metertype") &&
                                                    model_13915.getComments().toLowerCase().contains("false")) {
                                                unique13915.add(model_13915);
                                            }
                                        }
                                        categoryTransactions.addAll(unique13915);
                                        providerLabel = "Service Provider";

                                        filterOperator = groupChildren.get(groupPosition).get(childPosition);
                                        providerFilterView.setText(groupChildren.get(groupPosition).get(childPosition));
                                        validToFilter = true;
                                    } else {
                                        showToast(getString(R.string.select_electricity));
                                    }
                                    break;

                                default:
                                    break;
                            }
                            break;

                        default:
                            break;
                    }
                    // refreshTransactionList shows categoryTransactions, or re-runs the active
                    // search over the base list when hasResults is true; the extra sort and notify
                    // follow.
                    if (validToFilter) {
                        refreshTransactionList();
                        Collections.sort(displayedTransactions2);
                        if (displayedTransactions2.size() > 0) {
                            transactionAdapter.notifyDataSetChanged();
                        }
                    }
                    popupWindow.dismiss();
                    // Returning false lets the list handle the click as well.
                    return false;
                }
            };
            ExpandableListView.OnGroupClickListener onGroupClickListener = new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                    providerLabel = "Service Provider";
                    filterOperator = groupTitles.get(groupPosition);
                    switch (groupPosition) {
                        case 0:
                            Log.i("group", "0");

                            displayedTransactions2.clear();

                            categoryTransactions.clear();
                            // allTransactions is refilled from currentList, and
                            // categoryTransactions copies it so refreshTransactionList has rows to
                            // show.
                            allTransactions.clear();
                            allTransactions.addAll(currentList);
                            if (allTransactions != null) {
                                for (TransationModel model_113951a : allTransactions) {
                                    categoryTransactions.add(model_113951a);
                                }
                            }
                            refreshTransactionList();
                            // A new adapter is bound only when rows exist; the notify after it
                            // uses whatever adapter is current.
                            if (allTransactions != null && allTransactions.size() > 0) { // Ensure there are transactions
                                transactionAdapter = new TransactionAdapter(displayedTransactions2, BillPaymentHistory.this);
                                transactionList.setAdapter(transactionAdapter);
                                transactionAdapter.notifyDataSetChanged();

                            }

                            transactionAdapter.notifyDataSetChanged();
                            providerFilterView.setText(groupTitles.get(groupPosition));
                            popupWindow.dismiss();
                            break;
                        case 1:
                            break;
                    }
                    return false;
                }
            };
            expListView.setOnGroupClickListener(onGroupClickListener);
            expListView.setOnChildClickListener(onChildclcklistener);

            popupWindow.setFocusable(true);
            popupWindow.setWidth(width);
            popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(expListView);
            popupWindow.update();
            popupWindow.showAsDropDown(view);
        }
    }

    /**
     * Restores allTransactions from currentList and clears every sort counter and arrow. It stores
     * the provider pick's group and child positions in pageStart and ageFilterIndex; the
     * parameters hide those fields, hence this.
     */
    private void resetState(int pageStart, int ageFilterIndex) {
        allTransactions.clear();
        allTransactions.addAll(currentList);
        setArrowDrawables();
        dayCount = 0;
        filterStep2 = 0;
        filterStep3 = 0;
        amountCount = 0;
        filterStep5 = 0;
        filterStep6 = 0;
        filterStep7 = 0;
        filterStep8 = 0;
        filterStep9 = 0;
        failedTotal = 0;
        filterStep11 = 0;
        this.pageStart = pageStart;
        this.ageFilterIndex = ageFilterIndex;
    }

    /**
     * The parameter hides the field of the same name, so inside this method allTransactions is the
     * list passed in. With no active search the list is bound directly; with one, the current
     * search text is re-applied to the base list.
     */
    private void showTransactions(ArrayList<TransationModel> allTransactions) {
        if (hasResults == false) {
            displayedTransactions2.clear();

            if (allTransactions.size() == 0) {
                // An empty result shows a centered toast and the empty adapter.
                AppUtils2.showCenterToast((Context) this, getResources().getString(R.string.nodatapresent));
                transactionList.setAdapter(emptyAdapter);
            } else {
                displayedTransactions2.addAll(allTransactions);
                // The adapter takes the passed list while displayedTransactions2 gets a copy of
                // its rows, so header sorts reorder the copy and then rebind it.
                transactionAdapter = new TransactionAdapter(allTransactions, this);
                transactionList.setAdapter(transactionAdapter);
                transactionAdapter.notifyDataSetChanged();
            }
            return;
        } else {
            if (searchEdit.getText().toString() != null) {
                if (!searchEdit.getText().toString().equals("")) {


                    displayedTransactions.clear();

                    // With no filter active, the base list is the passed result; otherwise it is
                    // filteredTransactions, which the caller updated just before.
                    if ((amountFilterIndex == 0 && amountIndex == 0 && filterFlagZ == 0)) {

                        displayedTransactions.addAll(allTransactions);

                    } else {
                        displayedTransactions.addAll(filteredTransactions);
                    }


                    // A lone '0' is wiped instead of searched, as in the watcher.
                    if (searchEdit.getText().toString().equals("0") && searchEdit.getText().length() == 1) {
                        searchEdit.setText("");

                    } else {
                        isFirstLoad = false;

                        filteredTransactions2.clear();

                        for (int i = 0; i < displayedTransactions.size(); i++) {
                            if (displayedTransactions.get(i).getAmount().contains(searchEdit.getText().toString())
                                    || displayedTransactions.get(i).getTransatId().contains(searchEdit.getText().toString())
                                    || displayedTransactions.get(i).getOperator().contains(searchEdit.getText().toString())
                                    || displayedTransactions.get(i).getComments().toLowerCase().contains(searchEdit.getText().toString().toLowerCase()) ) {
                                filteredTransactions2.add(displayedTransactions.get(i));
                            }
                        }

                        displayedTransactions2.clear();
                        displayedTransactions2.addAll(filteredTransactions2);

                        if (filteredTransactions2.size() == 0) {
                            AppUtils2.showCustomToast(this, R.string.no_record_found);
                            transactionList.setAdapter(emptyAdapter);
                        } else {
                            // Makes the list visible again in case response() hid it.
                            transactionList.setVisibility(View.VISIBLE);

                            transactionAdapter = new TransactionAdapter(displayedTransactions2, this);

                            transactionList.setAdapter(transactionAdapter);

                            transactionAdapter.notifyDataSetChanged();
                        }


                        if (searchEdit.getText().length() > 0) {


                            cancelSearchIcon.setVisibility(View.VISIBLE);


                        } else {

                            cancelSearchIcon.setVisibility(View.GONE);

                        }
                    }

                } else {
                    cancelSearchIcon.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Writes a UTF-8 CSV with a byte order mark, one header line, one line per payment, two blank
     * lines and a TOTAL line, then hands the file to shareReport. Values are not quoted, so a
     * comma inside a value adds a column; the remarks column is the only one whose commas are
     * removed.
     */
    private void writeCsvFile(String[] fileHeader, List<TransationModel> billPayments, File file) {


        OutputStream os = null;
        try {

            os = new FileOutputStream(file);
            // These three bytes are the UTF-8 byte order mark, written raw before the writer wraps
            // the stream, so spreadsheet apps read the file as UTF-8.
            os.write(0xEF);
            os.write(0xBB);
            os.write(0xBF);
            PrintWriter w = new PrintWriter(new OutputStreamWriter(os, "UTF-8"));
            int i = 0;
            // Every header cell is followed by a comma, so each line ends with an empty trailing
            // column, as every data line does.
            for (i = 0; i < fileHeader.length; i++) {
                w.append(fileHeader[i]);
                w.append(",");
            }
            w.append("\n");

            double amountTotal = 0, kickbackTotal = 0, receivedKickback;
            long loyalityTotal = 0;
            for (i = 0; i < billPayments.size(); i++) {
                String destination = "", mobileNo = "";

                String generalRemark = "", comments[] = {};
                String customerName = "", township = "", payFor = "", billMonth = "", dueDate = "-";
                // Only comments tagged #OKBILLPAYMENT are split. The third colon-separated part,
                // minus '-Destination', is the destination, and the dash-separated parts feed the
                // bill month and due date parsing below.
                if (billPayments.get(i).getComments().replace("~comments~", "").contains("#OKBILLPAYMENT")) {
                    destination = billPayments.get(i).getComments().split(":")[2].replace("-Destination", "").trim();
                    if (billPayments.get(i).getComments() != null && !billPayments.get(i).getComments().equals(""))
                        comments = billPayments.get(i).getComments().replace("~comments~", "").replace("--", "-").split("-");
                } else {
                    destination = "";
                }

                // Column 1 is the transaction id.
                w.append(billPayments.get(i).getTransatId());
                w.append(",");

                try {


                    // An amount that fails to parse is left out of the total, but it is still
                    // written in its column.
                    amountTotal = amountTotal + Double.valueOf(billPayments.get(i).getAmount());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The account holder column is the same for every row: the saved mobile number
                // shown as part 0 in brackets followed by part 3.
                String[] formattedPhone = PhoneNumberFormatter.getInstance().splitPhoneNumber(AppPreferences.getInstance().getString("MOBILENO", ""));

                w.append("(" + formattedPhone[0] + ")" + formattedPhone[3]);
                w.append(",");

                // Bill type column: '-' for an empty type. For 'Post-paid' comments it is
                // 'Postpaid' when the last word starts with '095' or '95' and 'Landline'
                // otherwise, so a last word '0950' gives Postpaid and '0123' gives Landline.
                // 'PAYMENTTYPE' comments give the text after 'PAYMENTTYPE:', and any other row
                // gives its type.
                if (billPayments.get(i).getTrnastionType() == null || billPayments.get(i).getTrnastionType().equals("")) {
                    w.append("-");
                } else if (billPayments.get(i).getComments().contains("Post-paid")) {
                    String[] commentWords = billPayments.get(i).getComments().split(" ");
                    if (commentWords.length > 1) {
                        if (commentWords[commentWords.length - 1].trim().startsWith("095") || commentWords[commentWords.length - 1].trim().startsWith("95")) {
                            w.append("Postpaid");
                        } else {
                            w.append("Landline");
                        }
                    } else {
                        w.append("Postpaid");
                    }
                } else if (billPayments.get(i).getComments().contains("PAYMENTTYPE")) {

                    String[] typeParts = billPayments.get(i).getComments().replace("~comments~", "").replace("--", "-").split("-");

                    String payType = "xxxxxx";
                    for (String comment : typeParts) {
                        if (comment.contains("PAYMENTTYPE")) {
                            payType = comment.replace("PAYMENTTYPE:", "").trim();
                            break;
                        }
                    }
                    w.append(payType);


                } else {
                    w.append(billPayments.get(i).getTrnastionType());
                }

                w.append(",");

                // Dash-split comments with 11, 12 or 13 parts hold name, township, division, due
                // date, pay-for and mobile at fixed positions that shift by one for each extra
                // part; for 12 parts the name is at index 10 and the due date at 11. Other lengths
                // keep the defaults.
                if (comments.length > 0) {

                    if (comments.length == 11) {
                        customerName = comments[9].replace("Name :", "");
                        township = comments[8].replace("Township :", "").contains("xxxxxxxx") ? comments[8].replace("Township :", "") + " , " + comments[7].replace("Division :", "") : comments[8].replace("Township :", "") + " Township, " + comments[7].replace("Division :", "");

                        dueDate = comments[10].replace("Due Dates :", "");
                        payFor = comments[6].replace("PayFor:", "");
                        mobileNo = comments[5];

                    } else if (comments.length == 12) {

                        customerName = comments[10].replace("Name :", "");

                        township = comments[9].replace("Township :", "").contains("xxxxxxxx") ? comments[9].replace("Township :", "") + ", " + comments[8].replace("Division :", "") : comments[9].replace("Township :", "") + " Township, " + comments[8].replace("Division :", "");

                        dueDate = comments[11].replace("Due Dates :", "");
                        payFor = comments[7].replace("PayFor:", "");
                        mobileNo = comments[6];

                    } else if (comments.length == 13) {
                        customerName = comments[11].replace("Name :", "");
                        township = comments[10].replace("Township :", "").contains("xxxxxxxx") ? comments[10].replace("Township :", "") + ", " + comments[9].replace("Division :", "") : comments[10].replace("Township :", "") + " Township, " + comments[9].replace("Division :", "");

                        dueDate = comments[12].replace("Due Dates :", "");
                        payFor = comments[8].replace("PayFor:", "");
                        mobileNo = comments[7];

                    }

                    // The township suffix added by the 'Township, ' branch is removed again.
                    township = township.replace("Township ", "");
                    dueDate = dueDate.replace("#", "");
                    try {
                        // Takes the due date after its colon and up to the first space, turns
                        // slashes into dashes, reads it as month-day-year, and rebuilds it as
                        // year-month-day for parsing.
                        String dueDateString = dueDate.split(":")[1].split(" ")[0].replaceAll("/", "-");

                        String splitDate[] = dueDateString.split("-");

                        String strDate = splitDate[2] + "-" + splitDate[0] + "-" + splitDate[1];

                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        Date date = dateFormat.parse(strDate);

                        //Setting the date to the calendar object
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // The bill month is the month before the due date
                        calendar.add(Calendar.MONTH, -1);
                        dateFormat = new SimpleDateFormat("MMMM", Locale.ENGLISH);
                        String date2 = dateFormat.format(calendar.getTime());
                        billMonth = date2;
                        // Bill month is written upper-cased, for example 'MARCH'.
                        w.append(date2.toUpperCase());
                        w.append(",");
                        // The due date is reformatted to DateFormatter's day-date output with
                        // commas removed, so it stays in a single column.
                        dueDate = DateFormatter.getInstance().format(dueDateString, DateFormatter.DateFormatType.OUTPUT_SLASH_MM_DD_YYYY, DateFormatter.DateFormatType.OUTPUT_DAY_DATE).replace(",", "");
                        w.append(dueDate.toUpperCase());
                        w.append(",");
                    } catch (Exception e) {
                        w.append("-");
                        w.append(",");
                        w.append("-");
                        w.append(",");
                        dueDate = "-";
                        billMonth = "-";
                    }
                } else if (billPayments.get(i).getComments().toLowerCase().contains("post paid")) {
                    // Post paid comments are split on commas: part 1 holds 'Month-' followed by
                    // the month, and part 2 holds 'Due Date-' followed by the date.
                    String[] cmts = billPayments.get(i).getComments().split(",");
                    billMonth = "-";

                    if (cmts.length > 2) {
                        String due_date = cmts[2].replace("Due Date-", "");
                        String[] splitCmts = due_date.split("-");
                        String dueDate2 = "-";
                        if (splitCmts[1] != null && splitCmts[1].length() > 0) {
                            // The first two dash fields are swapped, so a day-month-year date
                            // reaches DateFormatter as month-day-year; it is formatted twice,
                            // ending as day-date text without commas.
                            dueDate = splitCmts[1].trim() + "-" + splitCmts[0].trim() + "-" + splitCmts[2].trim();
                            dueDate2 = DateFormatter.getInstance().format(dueDate, DateFormatter.DateFormatType.OUTPUT_SLASH_MM_DD_YYYY, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
                            dueDate = DateFormatter.getInstance().format(dueDate2, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY, DateFormatter.DateFormatType.OUTPUT_DAY_DATE).replace(",", "");
                            payFor = cmts[1].replace("Month-", "");
                            billMonth = cmts[1].replace("Month-", "");
                        } else {
                            dueDate = "-";
                        }

                    } else {
                        // With fewer than three parts there is no due date, so both columns get
                        // '-'.
                        dueDate = "-";
                        payFor = "";
                        billMonth = "-";
                    }
                    w.append(billMonth);
                    w.append(",");
                    w.append(dueDate);
                    w.append(",");

                } else if (billPayments.get(i).getComments().toLowerCase().contains("landline")) {

                    // Refund rows carry no bill month or due date.
                    if (billPayments.get(i).getComments().toLowerCase().contains("landline bill refund")) {

                        w.append("-");
                        w.append(",");
                        w.append("-");
                        w.append(",");

                    } else {


                        // Landline comments use the same comma layout as post paid ones.
                        String[] cmts = billPayments.get(i).getComments().split(",");
                        String dueDate2 = "-";
                        billMonth = "-";
                        if (cmts.length > 2) {
                            String due_date = "";
                            if (billPayments.get(i).getComments().toLowerCase().contains("viewing")) {
                                due_date = cmts[2].replace("Due Date-", "");

                            } else {
                                due_date = cmts[2].replace("Due Date-", "");
                            }
                            String[] splitCmts = due_date.split("-");

                            if (splitCmts[1] != null && splitCmts[1].length() > 0) {
                                String datestr = splitCmts[1].trim() + "-" + splitCmts[0].trim() + "-" + splitCmts[2].trim();

                                Log.e("BillPaymentHistory", "sendCSVFile: " + datestr);

                                dueDate2 = DateFormatter.getInstance().format(datestr, DateFormatter.DateFormatType.OUTPUT_SLASH_MM_DD_YYYY, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
                                dueDate2 = DateFormatter.getInstance().format(dueDate2, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY, DateFormatter.DateFormatType.OUTPUT_DAY_DATE).replace(",", "");
                                billMonth = cmts[1].replace("Month-", "");
                            }
                        }
                        Log.e("BillPaymentHistory", "sendCSVFile: " + dueDate2);
                        dueDate = dueDate2;
                        payFor = "";
                        w.append(billMonth);
                        w.append(",");
                        w.append(dueDate);
                        w.append(",");

                    }


                } else {
                    // Every other row writes '-' for both date columns.
                    w.append("-");
                    w.append(",");
                    w.append("-");
                    w.append(",");
                }
                // Column 6 is the bill amount.
                w.append(billPayments.get(i).getAmount());
                w.append(",");

                // Opening balance: for a credit, the wallet balance minus the amount; otherwise,
                // the balance plus the amount minus the received kickback. Example: a debit of
                // 1000 with balance 5000 and kickback 10 gives 5000 + 1000 - 10 = 5990. BigDecimal
                // expects numeric balance and amount text.
                BigDecimal balance = new BigDecimal(billPayments.get(i).getmWalletbalance());
                if (billPayments.get(i).getIsCredit().equals("Cr")) {
                    w.append(balance.subtract(new BigDecimal(billPayments.get(i).getAmount())).toString());
                } else {
                    BigDecimal temp = balance.add(new BigDecimal(billPayments.get(i).getAmount()));
                    receivedKickback = Double.valueOf(0);
                    if (billPayments.get(i).getReceivedKickback() == null)
                        receivedKickback = 0.0;
                    else
                        receivedKickback = billPayments.get(i).getReceivedKickback().equals("") ? 0.0 : Double.valueOf(billPayments.get(i).getReceivedKickback());

                    w.append(temp.subtract(BigDecimal.valueOf(receivedKickback).stripTrailingZeros()).toString());
                }
                w.append(",");

                // Loyalty points: a null or empty value writes 0 and adds nothing; any other value
                // is parsed with Long.parseLong into the total, so it must be whole-number text.
                if (billPayments.get(i).getLoyality() == null) {
                    w.append("0");
                } else if (billPayments.get(i).getLoyality().equals("")) {
                    w.append("0");
                } else {
                    w.append(billPayments.get(i).getLoyality());
                    loyalityTotal = Long.parseLong(billPayments.get(i).getLoyality()) + loyalityTotal;
                }

                w.append(",");


                if (billPayments.get(i).getReceivedKickback() == null) {
                    w.append("0");
                } else if (billPayments.get(i).getReceivedKickback().equals("")) {
                    w.append("0");
                } else {
                    w.append(billPayments.get(i).getReceivedKickback());
                }

                // A kickback that fails to parse is written as it is but left out of the total.
                try {
                    if (billPayments.get(i).getReceivedKickback().equals("")) {
                        kickbackTotal = kickbackTotal + 0.0;
                    } else {
                        kickbackTotal = kickbackTotal + Double.parseDouble(billPayments.get(i).getReceivedKickback());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                w.append(",");


                // The credit column is always 0, the debit column repeats the bill amount, and the
                // closing balance is the stored wallet balance.
                w.append("0");
                w.append(",");
                w.append(billPayments.get(i).getAmount());
                w.append(",");
                w.append(billPayments.get(i).getmWalletbalance());
                w.append(",");


                // The date is formatted with the default locale, which the period pick sets to
                // English.
                w.append(new SimpleDateFormat("E dd-MMM-yyyy HH:mm:ss").format(billPayments.get(i).getmTranscationDate()));
                w.append(",");

                // Remarks: for 'Post-paid' comments whose last word is not a 095 or 95 number, the
                // word 'Post-paid' is replaced by 'Landline'. A single-word comment leaves the
                // remark empty.
                if (billPayments.get(i).getComments().contains("Post-paid")) {
                    String[] commentWords = billPayments.get(i).getComments().split(" ");
                    if (commentWords.length > 1) {
                        if (commentWords[commentWords.length - 1].trim().startsWith("095") || commentWords[commentWords.length - 1].trim().startsWith("95")) {
                            generalRemark = billPayments.get(i).getComments();
                        } else {
                            generalRemark = billPayments.get(i).getComments().replace("Post-paid", "Landline");
                        }
                    }
                } else {
                    if (destination.equals("")) {
                        generalRemark = billPayments.get(i).getComments();
                    } else {
                        // Comments containing 'dth', 'giftcard' or 'landline' are kept as written.
                        if (billPayments.get(i).getComments().toLowerCase().contains("dth") || billPayments.get(i).getComments().toLowerCase().contains("giftcard") || billPayments.get(i).getComments().toLowerCase().contains("dth") || billPayments.get(i).getComments().toLowerCase().contains("landline")) {
                            generalRemark = billPayments.get(i).getComments();
                        } else {

                            // Other meter comments are rebuilt as 'Meter No: ...', taking the
                            // number from the colon part that holds '-Destination'.
                            comments = billPayments.get(i).getComments().split(":");

                            String Number = "xxxxxxx";
                            for (String comment : comments) {
                                if (comment.contains("-Destination")) {
                                    Number = comment.replace("-Destination", "").trim();
                                    break;
                                }
                            }

                            // Name, township and pay-for are converted to one encoding or the
                            // other by FontConverter, depending on what StringUtils.isUnicode
                            // reports for the name.
                            if (StringUtils.isUnicode(customerName)) {

                                customerName = FontConverter.convertToUnicode(customerName);
                                township = FontConverter.convertToUnicode(township);
                                payFor = FontConverter.convertToUnicode(payFor);
                            } else {

                                customerName = FontConverter.convertToZawgyi(customerName);
                                township = FontConverter.convertToZawgyi(township);
                                payFor = FontConverter.convertToZawgyi(payFor);

                            }
                            generalRemark = "Meter No: " + Number + " " + customerName + " " + township + " Bill Month: " + billMonth + " Due Date: " + dueDate + " " + payFor;
                        }
                    }
                }

                // Commas are removed so the remark stays in one column.
                w.append(generalRemark.replace(",", ""));
                w.append(",");
                w.append("\n");
            }
            w.append("\n");
            w.append("\n");
            // The TOTAL line is padded with empty cells so the values line up: the amount total
            // falls under the bill amount column, loyalty under bonus points, kickback under
            // cashback, 0 under credit, and the amount total again under debit.
            w.append("TOTAL");
            w.append(",");
            w.append(",");
            w.append(",");
            w.append(",");
            w.append(",");
            w.append("" + amountTotal);
            w.append(",");
            w.append(",");
            w.append("" + loyalityTotal);//loyality
            w.append(",");
            w.append("" + kickbackTotal);//rec kickback
            w.append(",");
            w.append("0");//cus kickback
            w.append(",");
            w.append("" + amountTotal);//Total Sub Amount

            // Flushing and closing before sharing makes sure the whole file is on disk when
            // another app opens it.
            w.flush();
            w.close();

            shareReport(file.getAbsolutePath(), "Ex");

        } catch (IOException e) {
            e.printStackTrace();
            // Write errors are rethrown unchecked; ExportTransactionsTask catches them and shows
            // the failed-export toast.
            throw new RuntimeException(e);
        } finally {
            // Closing the raw stream again after the writer has closed it is harmless; this block
            // covers the case where the writer was never created.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Drops every filter, range and search list, reloads all bill payments from DbHelper, binds
     * them, and resets the sort counters. Used by pull to refresh.
     */
    public void loadTransactions() {

        SimpleDateFormat mdyFormat2 = new SimpleDateFormat("yyyy-mm-dd hh:mm:ss.SSS");
        Calendar cal = Calendar.getInstance();
        currentDateString = mdyFormat2.format(cal.getTime());
        cal.add(Calendar.DATE, -10);
        startDate = mdyFormat2.format(cal.getTime());
        // The filter positions and millis go back to 0, which the search and cancel paths read as
        // no active filter.
        selectionY = "";
        searchQuery = "";
        selectionZ = "";
        fromDateText = "";
        periodTo = "";
        accountNumber2 = "";
        amountFilterIndex = 0;
        amountIndex = 0;
        pageStart = 0;
        ageFilterIndex = 0;
        filterFlagZ = 0;
        fromMillis = 0;
        toMillis = 0;
        displayedTransactions.clear();
        filteredTransactions.clear();
        displayedTransactions2.clear();

        allTransactions.clear();

        allTransactions = DbHelper.getInstance().getBillPayments();


        currentList.clear();
        // After this assignment currentList and allTransactions are again one list object.
        currentList = allTransactions;
        // displayedTransactions2 gets a copy of the rows, and the adapter is built on that copy.
        if (allTransactions != null) {
            for (TransationModel iTemp : allTransactions) {
                displayedTransactions2.add(iTemp);
            }
        }

        if (allTransactions != null) {

            if (allTransactions.size() > 0) {

                Collections.sort(allTransactions);

                transactionAdapter = new TransactionAdapter(displayedTransactions2, this);

                transactionList.setAdapter(transactionAdapter);

                transactionAdapter.notifyDataSetChanged();
            } else {
                transactionList.setAdapter(emptyAdapter);
                AppUtils2.showCustomToast(this, R.string.no_record_found);
            }

        } else {
            AppUtils2.showCustomToast(this, R.string.no_record_found);
            transactionList.setAdapter(emptyAdapter);
        }
    /*Here Filter Values Resetting*/
        if (filterPopup != null) {
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
            filterPopup = null;
        }

        // Sort counters are reset here, but the header arrows were reset by the refresh handler
        // before this call.
        dayCount = 0;
        filterStep2 = 0;
        filterStep3 = 0;
        amountCount = 0;
        filterStep5 = 0;
        filterStep6 = 0;
        filterStep7 = 0;
        filterStep8 = 0;
        filterStep9 = 0;
        failedTotal = 0;
        filterStep11 = 0;


    }
	
	/**
	 * Builds the address parts for the PDF from the first saved profile: the state name, the
	 * township's city name and, for grouped townships, the township name, each in the preferred
	 * language ('my', 'mm' or the English default). It finishes by reapplying the app locale.
	 */
	private void loadLocationNames() {
		profiles = ProfileStore.getInstance(this).getProfiles();
		if(profiles != null && profiles.size() > 0) {
			// The first division whose state code matches the profile's state, ignoring case,
			// supplies the state name.
			if (!profiles.get(0).getState().equals("")) {
				for (NrcState division : LocationRepository.getInstance().getCities()) {
					if (division.getStateCode().equalsIgnoreCase(profiles.get(0).getState())) {
						if (AppPreferences.getInstance().get(AppPreferences.getInstance().USER_PREFER_LANG, "")
								.equalsIgnoreCase("my")) {
							addressCountry = division.getStateBurmeseName();
						} else if (AppPreferences.getInstance().get(AppPreferences.getInstance().USER_PREFER_LANG, "")
								.equalsIgnoreCase("mm")) {
							addressCountry = division.getStateBurmeseUnicodeName();
						} else {
							addressCountry = division.getStateName();
						}
						break;
					}
				}
			}

			if (!profiles.get(0).getTownship().equals("")) {
				// Townships are looked up by the profile's state, then matched by town id or city
				// code.
				ArrayList<TownShipModel> townships = LocationRepository.getInstance()
						.getTownShipsByDivision(profiles.get(0).getState());

				String userLanguage = AppPreferences.getInstance().get(AppPreferences.getInstance().USER_PREFER_LANG, "");
				for (TownShipModel township : townships) {
					if (township.getTownId().equalsIgnoreCase(profiles.get(0).getTownship()) || township.getCitycode().equalsIgnoreCase(
							profiles.get(0).getTownship())) {
						// A township without a group name adds only a city name and the village; a
						// grouped one also adds the township name and sets hasExtraAddressLine.
						if(township.getGroupName().equals("")){
							hasExtraAddressLine=false;
							if (userLanguage.equalsIgnoreCase("my")) {
								accountNumber = township.getBCityBName();
							} else if (userLanguage.equalsIgnoreCase("mm")) {
								accountNumber = township.getUCityBUName();
							} else {
								accountNumber = township.getBCityName();
							}
							addressLine3 = profiles.get(0).getVillageName();
							break;
						}else{
							hasExtraAddressLine=true;
							if (userLanguage.equalsIgnoreCase("my")) {
								addressTownship = township.getCityBName();
								// When the township is the default city, its default city name is
								// used instead of the city name.
								if (township.getIsDefaultCity().equalsIgnoreCase("1")) {
									accountNumber = township.getDefaultCityBName();
								} else {
									accountNumber = township.getBCityBName();
								}
							} else if (userLanguage.equalsIgnoreCase("mm")) {
								addressTownship = township.getCityBUName();
								if (township.getIsDefaultCity().equalsIgnoreCase("1")) {
									accountNumber = township.getDefaultCityBUName();
								} else {
									accountNumber = township.getBCityBName();
								}
							} else {
								addressTownship = township.getToenName();
								if (township.getIsDefaultCity().equalsIgnoreCase("1")) {
									accountNumber = township.getDefaultCityName();
								} else {
									accountNumber = township.getBCityName();
								}
								// For the English default the township name gets the localized
								// township word from getLocalizedResources.
								addressTownship=addressTownship+" "+getLocalizedResources().getString(R.string.txt_township);
							}
							if(township.getGroupName().toLowerCase().contains("ycdc") || township.getGroupName().toLowerCase().contains("mcdc")){
								addressLine3="";
								if(township.getToenName().equalsIgnoreCase("Amarapura") || township.getToenName().equalsIgnoreCase("Patheingyi") ||
										township.getToenName().equalsIgnoreCase("PatheinGyi")){
									addressLine3 = profiles.get(0).getVillageName();
								}else{
									addressLine3 = profiles.get(0).getVillageName();
								}
							}
							// Only the first matching township is used.
							break;
						}
					}
				}
			}
		}
		AppUtils2.applyLocale(this);
	}

	/**
	 * Builds a Resources object for the preferred language: USER_PREFER_LANG when a profile
	 * exists, otherwise the 'lang' setting, which defaults to 'my'. It sets the locale on the
	 * Configuration object returned by getResources() before building it.
	 */
	private Resources getLocalizedResources(){
		String lang = AppPreferences.getInstance().get(AppPreferences.getInstance().USER_PREFER_LANG, "");
		Configuration conf = getResources().getConfiguration();
		if(profiles!=null && profiles.size()>0) {
			conf.locale = new Locale(lang);
		}else{
			lang=AppPreferences.getInstance().get("lang", "my");
            conf.locale = new Locale(lang);
		}
		DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return new Resources(getAssets(), metrics, conf);
	}

    /**
     * Builds one PdfDocument2: account rows on the left, then period, totals over
     * displayedTransactions2, closing balance, timestamp and row count on the right. The four
     * filter choices go in as parameters, and each transaction becomes a row of nine cells.
     * PdfLayoutBuilder writes it to exportFile, and the success callback shares it.
     */
    @SuppressLint("SimpleDateFormat")
    public  void generatePdfReport(){


        try {
            ArrayList<PdfDocument2> pdfReports = new ArrayList<>();
            PdfDocument2 pdfReportBuilder = new PdfDocument2();
            pdfReportBuilder.setTitle("Bill Payment Details");
            pdfReportBuilder.setSubtitle("\n");

            ArrayList<PdfDocument2.PdfInfoRow> rows = new ArrayList<>();
            ArrayList<PdfDocument2.PdfInfoRow> reportInfo = new ArrayList<>();


            PdfDocument2.PdfInfoRow row1 = new PdfDocument2.PdfInfoRow();
            row1.setLabel("Account Name");
            row1.setValue(AppUtils2.toTitleCase(AppUtils2.getSavedName()));

            rows.add(row1);

            PdfDocument2.PdfInfoRow row2 = new PdfDocument2.PdfInfoRow();
            row2.setLabel("Account Number");
            PhoneNumberFormatter formatter = PhoneNumberFormatter.getInstance();
            String[] parts = formatter.splitPhoneNumber(AppPreferences.getInstance().getString("MOBILENO", ""));
            // Account number shows part 0 of the saved mobile number in brackets followed by part
            // 3, as in the CSV.
            row2.setValue("(" + parts[0] + ")"+ parts[3]);
            rows.add(row2);

            PdfDocument2.PdfInfoRow row3 = new PdfDocument2.PdfInfoRow();
            row3.setLabel("E-mail");
           String emailId = "";

            // Email comes from the first profile, or a fixed 'not available' text when there is
            // none.
            if (profiles != null) {
                if(profiles.size()>0)
                    emailId =profiles.get(0).getEmailID();
                else
                    emailId = "Email Id not available";
            }
            else{
                emailId = "Email Id not available";
            }
            row3.setValue(emailId);

            rows.add(row3);

            // The business name row is added only for user types other than 'SUBSBR'.
            if(!AppPreferences.getInstance().getString("usertype", "").equals("SUBSBR")) {
               String busName = AppPreferences.getInstance().getString("BusinessName", "");

                    PdfDocument2.PdfInfoRow row4 = new PdfDocument2.PdfInfoRow();
                row4.setLabel("Business Name");
                row4.setValue( AppUtils2.translateComma(busName));
                rows.add(row4);

            }

            PdfDocument2.PdfInfoRow row5 = new PdfDocument2.PdfInfoRow();
            row5.setLabel("Account Type");
            String userType = AppPreferences.getInstance().getString("usertype", "");
            String accountType ="";

            // User type codes map to readable account types; an unknown code is printed as it is.
            if (userType.equalsIgnoreCase("SUBSBR")) {
                accountType = "Personal";
            } else if (userType.equalsIgnoreCase("MER")) {
                accountType = "Merchant";
            } else if (userType.equalsIgnoreCase("ADVMERCHANT") || userType.equalsIgnoreCase("ADVMER")) {
                accountType = "Advance Merchant";
            } else if (userType.equalsIgnoreCase("BANKAG") || userType.equalsIgnoreCase("AGENT")) {
                accountType = "Agent";
            } else {
                accountType = userType;
            }
            row5.setValue(accountType);
            rows.add(row5);

            PdfDocument2.PdfInfoRow row6 = new PdfDocument2.PdfInfoRow();
            row6.setLabel("Address");
            String addressInfo = "";

            if (profiles != null) {
                if(profiles.size()>0)
                    if (!profiles.get(0).getAddress1().equals("") && !profiles.get(0).getAddress2().equals("")) {
                        if(hasExtraAddressLine){

                            if(!addressLine3.equals("")){
                                addressInfo = profiles.get(0).getAddress2()+", "+addressLine3+", "+addressTownship+", "+accountNumber+", "+addressCountry;
                            }
                            else{
                                addressInfo = profiles.get(0).getAddress2()+", "+addressTownship+", "+accountNumber+", "+addressCountry;
                            }
                        }
                        else{
                            if(!addressLine3.equals("")){
                                addressInfo = profiles.get(0).getAddress2()+", "+addressLine3+", "+accountNumber+", "+addressCountry;
                            }
                            else{
                                addressInfo = profiles.get(0).getAddress2()+", "+accountNumber+", "+addressCountry;
                            }

                        }

                    }else {
                        addressInfo = "Address not available";
                    }
                else {
                    addressInfo = "Address not available";

                }
            }else {
                addressInfo = "Address not available";
            }

            row6.setValue(AppUtils2.translateComma(addressInfo));
            rows.add(row6);

            PdfDocument2.PdfInfoRow rowy1 = new PdfDocument2.PdfInfoRow();
            rowy1.setLabel("Period");
            String period = "";
            SimpleDateFormat dateFormatTime = new SimpleDateFormat("E, dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
            SimpleDateFormat formatFrom = new SimpleDateFormat("dd-MMM-yyyy");
            SimpleDateFormat formatTo = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
            try {
                // Period is 'All' with no range and no month text, the formatted month when month
                // text is set, and otherwise 'from To to' built from the range texts.
                if(fromDateText.equals("") && periodTo.equals("") && accountNumber2.equals(""))
                    period = "All";
                else if(!accountNumber2.equals("")) {
                    period = DateFormatter.getInstance().format(accountNumber2.replace("-", " "),
                            DateFormatter.DateFormatType.OUTPUT_MONTH_YYYY,
                            DateFormatter.DateFormatType.OUTPUT_MM_YYYY);
                }
                else{
                    period = fromDateText+" To "+ periodTo;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            rowy1.setValue(period);

            reportInfo.add(rowy1);



            PdfDocument2.PdfInfoRow rowy2 = new PdfDocument2.PdfInfoRow();
            rowy2.setLabel("Total Cashback Amount");
            double mKbAmount = 0;
            try {
                // Cash back total adds every non-empty kickback; a parse failure ends the loop, so
                // later rows are left out of the total.
                for (int balanceIndex = 0; displayedTransactions2.size() > balanceIndex; balanceIndex++) {
                    if(!displayedTransactions2.get(balanceIndex).getReceivedKickback().equals(""))
                        mKbAmount += Double.parseDouble(displayedTransactions2.get(balanceIndex).getReceivedKickback());
                }
            }catch (Exception e){
                e.getStackTrace();
            }


            rowy2.setValue(AppUtils2.formatAmountPlain(mKbAmount+"", this)+" MMK");
            reportInfo.add(rowy2);

            PdfDocument2.PdfInfoRow rowy3 = new PdfDocument2.PdfInfoRow();
            rowy3.setLabel("Total Debit Amount");
            BigDecimal totalDebitAmount = new BigDecimal("0");

            try {
                for (int balanceIndex = 0; displayedTransactions2.size() > balanceIndex; balanceIndex++) {
                    // The debit total counts only rows marked 'Dr'.
                    if (displayedTransactions2.get(balanceIndex).getIsCredit().equals("Dr"))
                        totalDebitAmount = totalDebitAmount.add(new BigDecimal(displayedTransactions2.get(balanceIndex).getAmount()));
                }
            }catch (Exception e){

            }

            rowy3.setValue(AppUtils2.formatAmountPlain(totalDebitAmount.toString(), this)+" MMK");
            reportInfo.add(rowy3);

            PdfDocument2.PdfInfoRow rowy4 = new PdfDocument2.PdfInfoRow();
            rowy4.setLabel("Total Transaction Amount");
            BigDecimal totalTransactionAmount = new BigDecimal("0");

            try {
                for (int balanceIndex = 0; displayedTransactions2.size() > balanceIndex; balanceIndex++) {
                    // The transaction total adds every row's amount, credit or debit.
                    totalTransactionAmount = totalTransactionAmount.add(new BigDecimal(displayedTransactions2.get(balanceIndex).getAmount()));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            rowy4.setValue(AppUtils2.formatAmountPlain(totalTransactionAmount.toString(), this)+" MMK");
            reportInfo.add(rowy4);


            PdfDocument2.PdfInfoRow rowy5 = new PdfDocument2.PdfInfoRow();
            rowy5.setLabel("Closing Balance");
            // Closing balance is the saved wallet balance, not a value computed from the rows.
            rowy5.setValue(AppUtils2.formatAmountPlain(AppPreferences.getInstance().getWalletBalance(this), this)+" MMK");
            reportInfo.add(rowy5);

            PdfDocument2.PdfInfoRow rowy6 = new PdfDocument2.PdfInfoRow();
            rowy6.setLabel("Date & Time");
            SimpleDateFormat dateFormatTim = new SimpleDateFormat("E, dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
            rowy6.setValue(dateFormatTim.format(new Date()));
            reportInfo.add(rowy6);

            PdfDocument2.PdfInfoRow rowy7 = new PdfDocument2.PdfInfoRow();
            rowy7.setLabel("Total Transactions");
            // The count is taken before the empty-list fallback below, so an empty filtered list
            // reports 0.
            rowy7.setValue(displayedTransactions2.size()+"");
            reportInfo.add(rowy7);

            pdfReportBuilder.setLeftInfoRows(rows);
            pdfReportBuilder.setRightInfoRows(reportInfo);

            ArrayList<PdfDocument2.ReportField> fields = new ArrayList<>();

            // Parameters pair each label with its choice: category text, amount text, provider and
            // period.
            PdfDocument2.ReportField row11 = new PdfDocument2.ReportField();
            row11.setName(filterLabel);
            row11.setValue(amountSelection);

            PdfDocument2.ReportField row12 = new PdfDocument2.ReportField();
            row12.setName(amountLabel);
            row12.setValue(amountFilterValue);

            PdfDocument2.ReportField row13 = new PdfDocument2.ReportField();
            row13.setName(providerLabel);
            row13.setValue( filterOperator);

            PdfDocument2.ReportField row14 = new PdfDocument2.ReportField();
            row14.setName(periodLabel);
            row14.setValue( periodSelection);

            fields.add(row11);
            fields.add(row12);
            fields.add(row13);
            fields.add(row14);
            pdfReportBuilder.setParameters(fields);

            // Eight header columns are set, while each row below carries nine cells, the last one
            // being the remarks.
            ArrayList<String> columns = new ArrayList<>();
            columns.add("Transaction ID"+"\n\n");
            columns.add("Bill Type"+"\n\n");
            columns.add("Cash Back"+"\n(MMK)"+"\n");
            columns.add("Bonus"+"\nPoints"+"\n");
            columns.add("Opening Balance"+"\n(MMK)"+"\n");
            columns.add("Debit"+"\n(MMK)"+"\n");
            columns.add("Closing Balance"+"\n(MMK)"+"\n");
            columns.add("Date & Time"+"\n\n");

            pdfReportBuilder.setTableHeaders(columns);

            // When nothing is in the filtered list, the table falls back to the adapter's rows.
            if(displayedTransactions2.size() == 0)
                displayedTransactions2 = transactionAdapter.items;

            // The adapter's list was assigned to displayedTransactions2 above, so from here on
            // both names can refer to one list object.
            ArrayList<PdfDocument2.PdfReportCell> tableValueList = new ArrayList<>();
            for (int transactionIndex = 0; displayedTransactions2.size() > transactionIndex; transactionIndex++) {

                String transatId = displayedTransactions2.get(transactionIndex).getTransatId();
                String trnastionType = displayedTransactions2.get(transactionIndex).getTrnastionType();
                // Any type containing 'Post-paid' is shown as 'Postpaid'.
                if(trnastionType.contains("Post-paid"))
                    trnastionType = "Postpaid";
                // Cash back cell shows the formatted kickback, or 0 when it is null or empty.
                String kickbackAmount = displayedTransactions2.get(transactionIndex).getReceivedKickback() != null
                        ? (!displayedTransactions2.get(transactionIndex).getReceivedKickback().equals("")
                        ? String.valueOf(AppUtils2.formatAmountPlain(displayedTransactions2.get(transactionIndex).getReceivedKickback(), this)) : "0") : "0";

                String loyality = displayedTransactions2.get(transactionIndex).getLoyality() != null
                        ? (!displayedTransactions2.get(transactionIndex).getLoyality().equals("") ? displayedTransactions2
                        .get(transactionIndex).getLoyality()
                        : "0")
                        : "0";
                // Opening balance uses the same formula as the CSV: balance minus amount for
                // credits, balance plus amount minus kickback otherwise.
                BigDecimal wallAmount = new BigDecimal(displayedTransactions2.get(transactionIndex).getmWalletbalance());

                String openingBalance;
                if (displayedTransactions2.get(transactionIndex).getIsCredit().equals("Cr")) {
                    BigDecimal cramt = new BigDecimal(displayedTransactions2.get(transactionIndex).getAmount());
                    openingBalance = String.valueOf(AppUtils2.formatAmountPlain(wallAmount.subtract(cramt).toString(), this));
                } else {
                    BigDecimal totalAmount = wallAmount.add(new BigDecimal(displayedTransactions2.get(transactionIndex).getAmount()));
                    Double kickbackAmount1;
                    if(displayedTransactions2.get(transactionIndex).getReceivedKickback() == null)
                        kickbackAmount1 = 0d;
                    else if (displayedTransactions2.get(transactionIndex).getReceivedKickback().equals("")) {
                        kickbackAmount1 = 0d;
                    } else {
                        kickbackAmount1 = Double.valueOf(displayedTransactions2.get(transactionIndex).getReceivedKickback());
                    }
                    openingBalance = String.valueOf(AppUtils2.formatAmountPlain(
                            totalAmount.subtract(new BigDecimal(kickbackAmount1)).toString(), this));
                }
                // Debit is shown only for 'Dr' rows; any other row shows '-'.
                String debitAmount = displayedTransactions2.get(transactionIndex).getIsCredit().equals("Dr")
                        ? String.valueOf(AppUtils2.formatAmountPlain(new BigDecimal(displayedTransactions2.get(transactionIndex).getAmount()).toString(), this))
                        : "-";
                String closingBalance = String.valueOf(AppUtils2.formatAmountPlain(new BigDecimal(displayedTransactions2.get(transactionIndex).getmWalletbalance()).toString(), this));
                String transDate;
                try {
                    SimpleDateFormat dateFormat1 = new SimpleDateFormat("E dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
                    transDate = dateFormat1.format(displayedTransactions2.get(transactionIndex).getmTranscationDate());
                }catch (Exception e){
                    e.printStackTrace();
                    transDate = "-";
                }
                // The remarks label is looked up in the preferred language through
                // getLocalizedString.
                String translatedString = getLocalizedString(R.string.remarks);
                String tempcomments = translatedString+" : ";
                // Placeholders are reset for each row, so fields a row lacks never show the
                // previous row's values.
                maskedAccount = "xxxxxxxx";
                maskedPhone = "xxxxxxxx";
                maskedNrc = "xxxxxxxx";
                maskedCard = "xxxxxxxx";
                billMonth = "xxxxxxx";
                billReference ="xxxxxxxx";
                maskedReference = "xxxxxxxx";
                commentSummary ="xxxxxxxx";
                // Comments are split on dashes after '~comments~' is removed and '--' is
                // collapsed, using the same layout as the CSV parser.
                String[] addDataArray = displayedTransactions2.get(transactionIndex).getComments().replace("~comments~", "").replace("--", "-").split("-");
                String commentsStr = displayedTransactions2.get(transactionIndex).getComments();
                if(commentsStr.replace("~comments~", "").contains("#OKBILLPAYMENT")) {
                    if(displayedTransactions2.get(transactionIndex).getComments().toLowerCase().contains("metertype")){
                        // meter bill: summary of meter number, name, township, bill month and due date
                        String CommentWithMeterNumber = "xxxxxxx";
                        // The meter number is the colon part holding '-Destination', with that
                        // marker removed.
                        String[] metercmtArray = displayedTransactions2.get(transactionIndex).getComments().split(":");
                        for (String strings:metercmtArray) {
                            if(strings.contains("-Destination")){
                                String newStr = strings.replace("-Destination","");
                                CommentWithMeterNumber = newStr.trim();
                                break;
                            }
                        }

                        // Same positions as the CSV: with 11 parts the name is at index 9,
                        // township at 8, division at 7, due date at 10, mobile at 5 and pay-for at
                        // 6.
                        if( addDataArray.length == 11) {
                            maskedAccount = addDataArray[9].replace("Name :", "");
                            if(addDataArray[8].replace("Township :", "").contains("xxxxxxxx"))
                                maskedNrc = addDataArray[8].replace("Township :", "") + " , " + addDataArray[7].replace("Division :", "");
                            else
                                maskedNrc= addDataArray[8].replace("Township :", "") + " Township" + ", " + addDataArray[7].replace("Division :", "");
                            maskedCard = addDataArray[10].replace("Due Dates :", "");
                            billReference = addDataArray[5];
                            maskedReference = addDataArray[6].replace("PayFor:", "");
                        }
                        else if( addDataArray.length == 12) {
                            maskedAccount = addDataArray[10].replace("Name :", "");
                            if(addDataArray[9].replace("Township :", "").contains("xxxxxxxx"))
                                maskedNrc = addDataArray[9].replace("Township :", "") + ", " +addDataArray[8].replace("Division :", "");
                            else
                                maskedNrc= addDataArray[9].replace("Township :", "") + " Township, " + addDataArray[8].replace("Division :", "") ;
                            maskedCard = addDataArray[11].replace("Due Dates :", "");
                            billReference = addDataArray[6];
                            maskedReference = addDataArray[7].replace("PayFor:", "");
                        }
                        else if( addDataArray.length == 13) {
                            maskedAccount = addDataArray[11].replace("Name :", "");
                            if(addDataArray[10].replace("Township :", "").contains("xxxxxxxx"))
                                maskedNrc = addDataArray[10].replace("Township :", "") + ", " +addDataArray[9].replace("Division :", "");
                            else
                                maskedNrc= addDataArray[10].replace("Township :", "") + " Township, " + addDataArray[9].replace("Division :", "");
                            maskedCard = addDataArray[12].replace("Due Dates :", "");
                            billReference = addDataArray[7];
                            maskedReference = addDataArray[8].replace("PayFor:", "");
                        }

                        maskedNrc = maskedNrc.replace("Township ","");
                        maskedCard = maskedCard.replace("#", "");
                        // The township text is split on spaces, and each non-empty word is passed
                        // through translateComma and rejoined with a trailing space; if that
                        // yields nothing, the original text is kept.
                        String[] nrcParts = maskedNrc.split(" ");
                        String maskedNrc2 = "";

                        for(String nrcPart : nrcParts){
                            if (!nrcPart.isEmpty()){
                                maskedNrc2 += AppUtils2.translateComma(nrcPart) +" " ;
                            }
                        }
                        if(AppUtils2.toSafeString(maskedNrc2).isEmpty()){
                            maskedNrc2 = maskedNrc ;
                        }

                        maskedReference = AppUtils2.translateComma(maskedReference);
                        maskedNrc = AppUtils2.translateComma(maskedNrc2);
                        maskedAccount = AppUtils2.translateComma(maskedAccount);
                        try {
                            // Same parsing as the CSV: text after the colon up to the first space,
                            // slashes turned into dashes, read as month-day-year, and the bill
                            // month set to the month before the due date.
                            maskedCard = maskedCard.split(":")[1];
                            maskedCard = maskedCard.split(" ")[0];
                            maskedCard = maskedCard.replaceAll("/", "-");
                            String[] maskedCard2 = maskedCard.split("-");
                            // the bill month is the month before the due date
                            String formatDateNew = maskedCard2[2] + "-" + maskedCard2[0] + "-" + maskedCard2[1];
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                            Date dt = format.parse(formatDateNew);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(dt);
                            calendar.add(Calendar.MONTH, -1);
                            SimpleDateFormat myFormat = new SimpleDateFormat("MMMM", Locale.ENGLISH);
                            billMonth = myFormat.format(calendar.getTime());
                            maskedCard = DateFormatter.getInstance().format(maskedCard , DateFormatter.DateFormatType.OUTPUT_SLASH_MM_DD_YYYY , DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
                        } catch (Exception e) {
                            maskedCard = "";
                            billMonth = "";
                        }
                        // The second format step turns the dd-MMM-yyyy text into DateFormatter's
                        // day-date output.
                        maskedCard = DateFormatter.getInstance().format(maskedCard , DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY , DateFormatter.DateFormatType.OUTPUT_DAY_DATE);
                        if(maskedCard.equals("") || maskedCard.equals("xxxxxxx"))
                            maskedCard = "-";

                        if(billMonth.equals("") || billMonth.equals("xxxxxxx"))
                            billMonth = "-";

                    // Summary reads 'Meter No: N, name, township, Bill Month: M, Due Date: D'
                    // followed by the pay-for text.
                    commentSummary = "Meter No: "+ CommentWithMeterNumber
                            +", "+maskedAccount
                            +", "+maskedNrc+", "+ "Bill Month: "  + billMonth +
                            ", "+"Due Date: "+
                            maskedCard +" "
                            +maskedReference;
                    }
                    else if (displayedTransactions2.get(transactionIndex).getComments().contains("DTH")) {     //for DTH
                        // Comments containing 'DTH' show colon parts 1 and 2, plus part 3 up to
                        // its first dash, so they need at least four colon parts.
                        String[] dthCommentArray = displayedTransactions2.get(transactionIndex).getComments().split(":");
                        String[] stbArray = dthCommentArray[3].split("-");
                        commentSummary = dthCommentArray[1] + "   " + dthCommentArray[2] + "   " + stbArray[0];
                    }
                    else if (displayedTransactions2.get(transactionIndex).getComments().contains("GiftCard")) {
                        // 'GiftCard' comments show colon parts 1 and 2, plus part 5 without '#'
                        // when they mention a beneficiary; part 4 must exist for the split to
                        // succeed.
                        String[] giftCardCommentArray = displayedTransactions2.get(transactionIndex).getComments().split(":");
                        String[] certificaterray = giftCardCommentArray[4].split("-");
                        System.out.println("GiftCardComments:"+giftCardCommentArray[1]+"   "+ giftCardCommentArray[2]+ "   "+certificaterray[0]+":dthCommentStringArray::"+giftCardCommentArray.toString());
                        if(displayedTransactions2.get(transactionIndex).getComments().toLowerCase().contains("beneficiary"))
                            commentSummary = giftCardCommentArray[1] + "   " + giftCardCommentArray[2]+ "   " + giftCardCommentArray[5].replace("#", "");
                        else
                            commentSummary = giftCardCommentArray[1] + "   " + giftCardCommentArray[2];
                    }
                    else
                        commentSummary = displayedTransactions2.get(transactionIndex).getComments();

                }
                else if(displayedTransactions2.get(transactionIndex).getComments().contains("Post-paid")){
                    // postpaid bills whose last word is not a mobile number are shown as landline
                    String[] landlineCommentstringArray = displayedTransactions2.get(transactionIndex).getComments().split(" ");
                    if(landlineCommentstringArray.length > 1){
                        String landLineStr = landlineCommentstringArray[landlineCommentstringArray.length-1].trim();
                        if(landLineStr.startsWith("095") || landLineStr.startsWith("95"))
                            commentSummary = displayedTransactions2.get(transactionIndex).getComments();
                        else
                            commentSummary = displayedTransactions2.get(transactionIndex).getComments().replace("Post-paid", "Landline");
                    }else
                        commentSummary = displayedTransactions2.get(transactionIndex).getComments();
                }
                else if(displayedTransactions2.get(transactionIndex).getComments().replace("~comments~", "").toLowerCase().contains("post")  ) {
                    commentSummary = displayedTransactions2.get(transactionIndex).getComments().replace("~comments~", "");
                }
                else
                    commentSummary = displayedTransactions2.get(transactionIndex).getComments();


                PdfDocument2.PdfReportCell row21 = new PdfDocument2.PdfReportCell();
                row21.setText(transatId);

                PdfDocument2.PdfReportCell row31 = new PdfDocument2.PdfReportCell();
                row31.setText(trnastionType);

                PdfDocument2.PdfReportCell row41 = new PdfDocument2.PdfReportCell();
                row41.setText(kickbackAmount);

                PdfDocument2.PdfReportCell row51= new PdfDocument2.PdfReportCell();
                row51.setText(loyality);

                PdfDocument2.PdfReportCell row61 = new PdfDocument2.PdfReportCell();
                row61.setText(openingBalance);

                PdfDocument2.PdfReportCell row71 = new PdfDocument2.PdfReportCell();
                row71.setText(debitAmount);

                PdfDocument2.PdfReportCell row81= new PdfDocument2.PdfReportCell();
                row81.setText(closingBalance);

                PdfDocument2.PdfReportCell row9 = new PdfDocument2.PdfReportCell();
                row9.setText(transDate);

                PdfDocument2.PdfReportCell row10 = new PdfDocument2.PdfReportCell();
                // The remarks cell is the label, a colon, and the summary, passed through
                // translateComma.
                row10.setText(AppUtils2.translateComma(tempcomments+commentSummary));

                ArrayList<PdfDocument2.PdfReportCell> tableValue = new ArrayList<>();
                tableValue.add(row21);
                tableValue.add(row31);
                tableValue.add(row41);
                tableValue.add(row51);
                tableValue.add(row61);
                tableValue.add( row71);
                tableValue.add(row81);
                tableValue.add(row9);
                tableValue.add(row10);
                PdfDocument2.PdfReportCell row101 = new PdfDocument2.PdfReportCell();
                row101.setCells(tableValue);
                tableValueList.add(row101);

            }
            // All rows are set at once on the single document that is then written.
            pdfReportBuilder.setTableRows(tableValueList);
            System.out.println("overAllPdfList:c"+transactionAdapter.items.size()+"::tableValueList::"+tableValueList.size());

            pdfReports.add(pdfReportBuilder);

            System.out.println("overAllPdfList:"+pdfReports.size());
            // On success, the temporary file in the 'Bill Payment1' folder is deleted when present
            // and the new PDF is shared; on failure only a toast shows.
            new PdfLayoutBuilder(this).generatePdf(exportFile.getPath(), pdfReports, this, new PdfLayoutBuilder.PdfCallback() {
                @Override
                public void pdfGenerationSuccess(File file) {
                    Toast.makeText(BillPaymentHistory.this, "PDF Created", Toast.LENGTH_SHORT).show();
                    if (altPdfFile.exists()){
                        altPdfFile.delete();
                    }
                    shareReport(file.getAbsolutePath(), "PDF");
                }

                @Override
                public void pdfGenerationFailure(Exception e) {
                    Toast.makeText(BillPaymentHistory.this, "PDF NOT Created", Toast.LENGTH_SHORT).show();
                }
            });



        } catch (Exception e) {
             // Any exception while building the report is printed and no PDF is written.
             System.out.println("billpymnt:pdf:"+e.getStackTrace());
            e.printStackTrace();

        }
    }

    /**
     * With an active search (hasResults) it re-runs the search over allTransactions or
     * filteredTransactions and binds the matches. Without one it shows categoryTransactions,
     * deduplicated and sorted newest first.
     */
    public void refreshTransactionList() {
        if (hasResults) {
            if (searchEdit.getText().toString() != null) {
                if (!searchEdit.getText().toString().equals("")) {
                    displayedTransactions.clear();
                    if (amountFilterIndex == 0 && amountIndex == 0 && filterFlagZ == 0)
                        displayedTransactions.addAll(allTransactions);
                    else
                        displayedTransactions.addAll(filteredTransactions);
                    // A lone '0' is wiped instead of searched, as in the watcher.
                    if (searchEdit.getText().toString().equals("0") && searchEdit.getText().length() == 1) {
                        searchEdit.setText("");
                    } else {
                        this.isFirstLoad = false;
                        filteredTransactions2.clear();
                        for (int i = 0; i < displayedTransactions.size(); i++) {
                            if (displayedTransactions.get(i).getAmount().contains(searchEdit.getText().toString()) || displayedTransactions.get(i).getTransatId().contains(searchEdit.getText().toString()) || displayedTransactions.get(i).getOperator().contains(searchEdit.getText().toString()) || displayedTransactions.get(i).getComments().toLowerCase().contains(searchEdit.getText().toString().toLowerCase()))
                                filteredTransactions2.add(displayedTransactions.get(i));
                        }
                        this.displayedTransactions2.clear();
                        this.displayedTransactions2.addAll(filteredTransactions2);
                        if (filteredTransactions2.size() == 0) {
                            AppUtils2.showCustomToast(this, R.string.no_record_found);
                            transactionList.setAdapter(emptyAdapter);
                        } else {
                            transactionAdapter = new TransactionAdapter(this.displayedTransactions2, this);
                            transactionList.setAdapter(transactionAdapter);
                            transactionAdapter.notifyDataSetChanged();
                        }
                        if (searchEdit.getText().length() > 0)
                            cancelSearchIcon.setVisibility(View.VISIBLE);
                        else
                            cancelSearchIcon.setVisibility(View.GONE);
                    }
                } else
                    cancelSearchIcon.setVisibility(View.GONE);
            }
        } else {
            this.displayedTransactions2.clear();
            // A HashSet drops duplicate provider rows; the sorts that follow put them back in
            // order.
            if (categoryTransactions.size() > 0) {
                Set<TransationModel> set = new HashSet<TransationModel>();
                set.addAll(categoryTransactions);
                this.displayedTransactions2.clear();
                this.displayedTransactions2.addAll(set);
            } else {
                this.displayedTransactions2.addAll(categoryTransactions);
            }
            // Collections.sort is stable, so rows with equal dates keep the order from this
            // natural sort when the date sort below runs.
            Collections.sort(this.displayedTransactions2);

            if (this.displayedTransactions2 == null) {
                AppUtils2.showCenterToast(this, getResources().getString(R.string.nodatapresent));
                this.displayedTransactions2.clear();
            }

            // Newest transactions first
            Collections.sort(this.displayedTransactions2, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByDate((TransationModel) o1, (TransationModel) o2);
                }

                public int compareByDate(TransationModel t1, TransationModel t2) {
                    if (((t1.getmTranscationDate() != null) && (t2.getmTranscationDate() != null)) && (!t1.getmTranscationDate().equals("")) && (!t2.getmTranscationDate().equals(""))) {
                        if ((t1.getmTranscationDate().compareTo(t2.getmTranscationDate()) > 0)) {
                            return -1;
                        } else if ((t1.getmTranscationDate().compareTo(t2.getmTranscationDate()) < 0)) {
                            return 1;
                        } else return 0;

                    } else return 0;

                }
            });
            System.out.println("mTransition_selected size : " + this.displayedTransactions2.size());
            try {
                // No provider rows: a toast and the empty adapter.
                if (this.displayedTransactions2.size() == 0) {
                    AppUtils2.showCenterToast(this, getResources().getString(R.string.nodatapresent));
                    this.displayedTransactions2.clear();
                    transactionList.setAdapter(emptyAdapter);
                } else {
                    transactionAdapter = new TransactionAdapter(this.displayedTransactions2, this);
                    transactionList.setAdapter(transactionAdapter);
                    transactionAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Inflates the custom header, wires the share, report, search and back controls, installs the
     * header as the action bar's custom view, and colors the toolbar and status bar. It must run
     * before setupSearchClickListener, which replaces the back layout listener set here.
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        final View v1 = LayoutInflater.from(this).inflate(R.layout.header_bill_payment_history, null);
        contentLayout = (LinearLayout) v1.findViewById(R.id.custom_action_bar_lay_back);
        contentLayout2 = (LinearLayout) v1.findViewById(R.id.refresh_layout);
        shareButton = (ImageView) v1.findViewById(R.id.share_bill);

        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Export is offered only when the adapter exists and has rows.
                if (transactionAdapter != null && transactionAdapter.items != null && transactionAdapter.items.size() > 0)
                    showExportDialog(BillPaymentHistory.this);
                else
                    AppUtils2.showCenterToast(BillPaymentHistory.this, getResources().getString(R.string.nodatapresent));
            }
        });

        clearIcon = (ImageView) v1.findViewById(R.id.search_icons);
        clearIcon.setVisibility(View.VISIBLE);
        reportButton = (ImageView) v1.findViewById(R.id.report_icons);
        reportButton.setVisibility(View.VISIBLE);
        reportButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return; // Prevent multiple rapid taps
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // The chart screen opens unless an adapter exists and is empty, so with no adapter
                // yet it still opens.
                if (transactionAdapter != null && transactionAdapter.items != null && transactionAdapter.items.size() == 0) {
                    AppUtils2.showCenterToast(BillPaymentHistory.this, getResources().getString(R.string.nodatapresent));
                } else {
                    Intent intent = new Intent(BillPaymentHistory.this, NewBillPaymentHistory_Chartview.class);
                    startActivity(intent);
                }
            }
        });

        // Toggles search. Opening clears and shows the box. Closing hides it and shows the
        // unsearched list: filteredTransactions or allTransactions while a search has matches,
        // otherwise a fresh query narrowed by any provider rows.
        clearIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty adapter and the search hidden, only a toast shows and the box
                // stays closed.
                if (transactionAdapter != null && transactionAdapter.items != null && transactionAdapter.items.size() == 0 && searchEdit.getVisibility() == View.GONE) {
                    AppUtils2.showCenterToast(BillPaymentHistory.this, getResources().getString(R.string.nodatapresent));
                } else if (searchEdit.getVisibility() == View.VISIBLE) {
                        searchLayout.setVisibility(View.GONE);
                        searchEdit.setVisibility(View.GONE);
                        hideKeyboard();
                        if (hasResults) {
                            // While a search has matches, the filtered rows are preferred and
                            // allTransactions is the fallback; only the fallback also refreshes
                            // displayedTransactions2.
                            if (filteredTransactions.size() > 0) {
                                bindTransactions(filteredTransactions);
                            } else {
                                bindTransactions(allTransactions);
                                displayedTransactions2.clear();
                                displayedTransactions2.addAll(allTransactions);
                            }
                        } else {
                            // This local variable hides the field, so the field is reached through
                            // BillPaymentHistory.this below.
                            ArrayList<TransationModel> categoryTransactions = DbHelper.getInstance().getBillPayments(amountFilterIndex, amountIndex, filterFlagZ, String.valueOf(fromMillis), String.valueOf(toMillis), accountNumber2, amountSelection, filterOperator);
                            allTransactions.clear();
                            allTransactions.addAll(categoryTransactions);
                            if (BillPaymentHistory.this.categoryTransactions.size() > 0) {
                                Set<TransationModel> set = new HashSet<TransationModel>();
                                set.addAll(BillPaymentHistory.this.categoryTransactions);
                                allTransactions.clear();
                                allTransactions.addAll(set);
                            } else {
                                allTransactions.addAll(BillPaymentHistory.this.categoryTransactions);
                            }
                            bindTransactions(allTransactions);
                            displayedTransactions2.clear();
                            displayedTransactions2.addAll(allTransactions);
                            // hasResults was already false on this path; it is set again after the
                            // rebind.
                            hasResults = false;
                        }
                } else {
                    // Opening starts from an empty box.
                    searchEdit.setText("");
                    searchLayout.setVisibility(View.VISIBLE);
                    searchEdit.setVisibility(View.VISIBLE);
                }
            }
        });

        backIcon = (ImageView) v1.findViewById(R.id.refresh);
        // The refresh icon stays hidden; pull to refresh is the only refresh control.
        backIcon.setVisibility(View.GONE);

        backButtonLayout = (LinearLayout) v1.findViewById(R.id.custom_action_bar_lay_back);
        emptyLayout = (LinearLayout) v1.findViewById(R.id.custom_action_bar_lay_pay);
        calendarIcon = v1.findViewById(R.id.custom_actionbar_application_right_image);
        titleText = v1.findViewById(R.id.custom_actionbar_application_textview_title_of_application);
        actionBarLayout = v1.findViewById(R.id.custom_action_bar_application);
        // Title text is centered vertically in the custom header.
        titleText.setGravity(Gravity.CENTER_VERTICAL);

        // The custom view is installed only when an action bar exists; the header views are set up
        // either way.
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(v1);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        titleText.setText(getResources().getString(R.string.bill_payment));
        dateInput = v1.findViewById(R.id.search_transaction_1);
        // Kept invisible rather than gone, so it still takes its space in the header.
        dateInput.setVisibility(View.INVISIBLE);
        dateInput.setHint(getResources().getString(R.string.search_byamount));
        ImageView topleftImageview = v1.findViewById(R.id.custom_actionbar_application_left_image);
        topleftImageview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Same close-or-finish logic as the back layout and onBackPressed.
        emptyLayout.setOnClickListener(new OnClickListener()  {
            @Override
            public void onClick(View v) {
                if (searchEdit.getVisibility() == View.VISIBLE) {
                    searchEdit.setVisibility(View.GONE);
                    cancelSearchIcon.setVisibility(View.GONE);
                    searchEdit.setText("");
                    allTransactions.clear();
                    // allTransactions was just cleared, so with no filter active the size check
                    // passes and all bill payments are reloaded.
                    if (amountFilterIndex == 0 && amountIndex == 0 && filterFlagZ == 0) {
                        if (allTransactions.size() == 0)
                            allTransactions = DbHelper.getInstance().getBillPayments();
                    } else {
                        ArrayList<TransationModel> categoryTransactions = new ArrayList<>();
                        categoryTransactions = DbHelper.getInstance().getBillPayments(amountFilterIndex, amountIndex, filterFlagZ, String.valueOf(fromMillis), String.valueOf(toMillis), accountNumber2, amountSelection, filterOperator);
                        allTransactions.addAll(categoryTransactions);
                        if (BillPaymentHistory.this.categoryTransactions.size() > 0) {
                            Set<TransationModel> set = new HashSet<TransationModel>();
                            set.addAll(BillPaymentHistory.this.categoryTransactions);
                            allTransactions.clear();
                            allTransactions.addAll(set);
                        } else {
                            allTransactions.addAll(BillPaymentHistory.this.categoryTransactions);
                        }
                    }
                    bindTransactions(allTransactions);
                } else finish();
            }
        });
        backButtonLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchEdit.getVisibility() == View.VISIBLE) {
                    searchEdit.setVisibility(View.GONE);
                    cancelSearchIcon.setVisibility(View.GONE);
                    searchEdit.setText("");
                    allTransactions.clear();
                    if (amountFilterIndex == 0 && amountIndex == 0 && filterFlagZ == 0) {
                        if (allTransactions.size() == 0)
                            allTransactions = DbHelper.getInstance().getBillPayments();
                    } else {
                        ArrayList<TransationModel> categoryTransactions = new ArrayList<>();
                        categoryTransactions = DbHelper.getInstance().getBillPayments(amountFilterIndex, amountIndex, filterFlagZ, String.valueOf(fromMillis), String.valueOf(toMillis), accountNumber2, amountSelection, filterOperator);
                        allTransactions.addAll(categoryTransactions);
                        if (BillPaymentHistory.this.categoryTransactions.size() > 0) {
                            Set<TransationModel> set = new HashSet<TransationModel>();
                            set.addAll(BillPaymentHistory.this.categoryTransactions);
                            allTransactions.clear();
                            allTransactions.addAll(set);
                        } else {
                            allTransactions.addAll(BillPaymentHistory.this.categoryTransactions);
                        }
                    }
                    bindTransactions(allTransactions);
                } else finish();
            }
        });
        // The custom view's parent is cast to Toolbar; setContentInsetsAbsolute(0, 0) removes the
        // start inset so the header spans the full width.
        Toolbar p = (Toolbar) v1.getParent();
        p.setContentInsetsAbsolute(0, 0);
        p.setBackgroundColor(getResources().getColor(R.color.airtime_green));
        calendarIcon.setImageDrawable(getResources().getDrawable(R.drawable.more_dot));
        calendarIcon.setVisibility(View.GONE);
        actionBarLayout.setBackgroundColor(getResources().getColor(R.color.airtime_green));
        window = getWindow();
        // Status bar color needs API 21 or higher.
        if (Build.VERSION.SDK_INT >= 21)
            window.setStatusBarColor(getResources().getColor(R.color.navigationBarTransactionStatics));
    }

    /**
     * ReportCallback hook that lets callers reset the first-load flag.
     */
    @Override
    public void setFirstLoad(boolean firstLoad) {
        this.isFirstLoad = firstLoad;
    }

    /**
     * A 'zh' language setting falls back to 'en'; any other value is the lower-cased 'lang'
     * setting, defaulting to 'my'. It resolves the string through the application context from
     * CrashActivity, not through this activity.
     */
    private String getLocalizedString(int resId) {
        Context context = CrashActivity.getAppContext();
        AppPreferences prefs = AppPreferences.getInstance();
        String languagePref = prefs.getValue("lang", "my");

        String language;
        if (languagePref.toLowerCase().equalsIgnoreCase("zh")) {
            language = "en";
        } else {
            language = AppPreferences.getInstance().getValue("lang", "my").toLowerCase();
        }

        return CommonUtils.getLocalizedString(context, resId, language);
    }

    /**
     * Back closes an open search and rebinds the list for the active filters, using the same logic
     * as the header back layouts; otherwise it finishes.
     */
    @Override
    public void onBackPressed() {
        if (searchEdit.getVisibility() == View.VISIBLE) {
            searchEdit.setVisibility(View.GONE);
            cancelSearchIcon.setVisibility(View.GONE);
            searchEdit.setText("");
            allTransactions.clear();
            if (amountFilterIndex == 0 && amountIndex == 0 && filterFlagZ == 0) {
                // allTransactions was just cleared, so with no filter active this always reloads
                // every bill payment.
                if (allTransactions.size() == 0)
                    allTransactions = DbHelper.getInstance().getBillPayments();
            } else {
                ArrayList<TransationModel> categoryTransactions = new ArrayList<>();
                categoryTransactions = DbHelper.getInstance().getBillPayments(amountFilterIndex, amountIndex, filterFlagZ, String.valueOf(fromMillis), String.valueOf(toMillis), accountNumber2, amountSelection, filterOperator);
                allTransactions.addAll(categoryTransactions);
                // Any provider rows replace the query result, with duplicates removed by the
                // HashSet.
                if (this.categoryTransactions.size() > 0) {
                    Set<TransationModel> set = new HashSet<TransationModel>();
                    set.addAll(this.categoryTransactions);
                    allTransactions.clear();
                    allTransactions.addAll(set);
                } else {
                    allTransactions.addAll(this.categoryTransactions);
                }
            }
            bindTransactions(allTransactions);
        } else finish();
    }

    /**
     * Writes 'Bill Payment.csv' at the external storage root from transactionAdapter.items on a
     * background thread, behind a progress dialog; writeCsvFile also starts the share.
     */
    public class ExportTransactionsTask extends AsyncTask<String, Void, Boolean> {

        /**
         * Built when the task is created on the main thread, and shown in onPreExecute.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(BillPaymentHistory.this);

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Exporting database...");
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                File mFileName = new File(Environment.getExternalStorageDirectory(), "Bill Payment.csv");
                // An existing file is deleted and recreated, so each export starts from an empty
                // file.
                if (mFileName.exists()) {
                    mFileName.delete();
                    mFileName.createNewFile();
                } else
                    mFileName.createNewFile();

                String accountLevel = AppPreferences.getInstance().getValue("userleveltype", "");

                // Fourteen headers, in the column order writeCsvFile writes for each row.
                String[] header = {"TRANSACTION ID", "ACCOUNT HOLDER NUMBER", "BILL TYPE", "BILL MONTH", "BILL DUE DATE", "Bill AMOUNT (MMK)", "OPENING BALANCE (MMK)", "BONUS/LOYALTY POINTS", "CASHBACK AMOUNT (MMK)",
                            "CREDIT AMOUNT (MMK)", "DEBIT AMOUNT (MMK)", "CLOSING BALANCE (MMK)", "DATE & TIME", "REMARKS"};

                // The exported rows are the adapter's, meaning what the list currently shows, not
                // displayedTransactions2.
                writeCsvFile(header, transactionAdapter.items, mFileName);

                return true;
            } catch (Exception e) {
                Log.e("MainActivity", e.getMessage(), e);
                return false;
            }

        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // The dialog is dismissed only while it is still showing.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (success) {
                Toast.makeText(BillPaymentHistory.this, "Export succeed", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(BillPaymentHistory.this, "Export failed", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
