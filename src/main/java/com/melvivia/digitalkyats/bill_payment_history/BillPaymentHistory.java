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

public class BillPaymentHistory extends BaseActivity implements ReportCallback  {
    private SwipeRefreshLayout refreshLayout;
    public RelativeLayout actionBarLayout;
    public ImageView backIcon;
    public ImageView shareButton;
    public CustomTextView titleText;
    RecyclerView transactionList;
    public ArrayList<TransationModel> allTransactions = new ArrayList<>();
    public ArrayList<TransationModel> filteredTransactions = new ArrayList<>();
    public ArrayList<TransationModel> filteredTransactions2 = new ArrayList<>();
    public ArrayList<TransationModel> displayedTransactions2 = new ArrayList<>();

    public LinearLayout contentLayout;

    public LinearLayout contentLayout2;
    public LinearLayout emptyLayout;
    public CustomEdittextDrawableCancel searchEdit;
    public CustomEdittextDrawableCancel dateInput;
    public CustomTextView footerText;
    public   int dayCount = 0;
    public int filterStep2 = 0;
    public int filterStep3 = 0;
    public int amountCount = 0;
    public int filterStep5 = 0;
    public int filterStep6 = 0;
    public int filterStep7 = 0;
    public int filterStep8 = 0;
    public int filterStep9 = 0;
    public int failedTotal = 0;
    public int filterStep11 = 0;
    public CustomTextView filterText;
    public CustomTextView amountFilterView;
    public CustomTextView providerFilterView;
    ImageView calendarIcon;
    SpannableString kyatsText;
    private int loadIndex;
    ArrayList<TransationModel> displayedTransactions = new ArrayList<>();
    ArrayList<TransationModel> historyTransactions = new ArrayList<>();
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
    ArrayList<TransationModel> amountFilterList = new ArrayList<>();
    ArrayList<TransationModel> electricityTransactions = new ArrayList<>();
    ArrayList<TransationModel> categoryTransactions = new ArrayList<>();
    ArrayList<TransationModel> ageFilterList = new ArrayList<>();
    ArrayList<TransationModel> amountTransactions = new ArrayList<>();
    int selectedRow = 0;
    ArrayList<TransationModel> recentTransactions = new ArrayList<>();
    String maskedAccount = "xxxxxxxx";
    String maskedPhone = "xxxxxxxx";
    String maskedNrc = "xxxxxxxx";
    String maskedCard = "xxxxxxxx";
    String billMonth = "xxxxxxx";
    String billReference = "xxxxxxxx";
    String commentSummary = "xxxxxxxx";
    String maskedReference = "xxxxxxxx";
    String addressCountry = "";
    String addressTownship = "";
    String accountNumber = "";
    String fromDateText = "";
    String periodTo = "";
    String accountNumber2 = "";

    LinearLayout backButtonLayout;
    CustomTextView sortDateView, billMonthSortView;
    CustomTextView dateTimeSortView;
    CustomTextView amountSortView;
    CustomTextView bonusPointSortView;
    CustomTextView cashBackSortView;
    private CustomTextView balanceText;
    private CustomTextView ageText;
    private CustomTextView headerText;

    ReportIconAdapter emptyAdapter = new ReportIconAdapter(5);
    int rowCount;
    int columnCount;
    int itemCount;
    int amountFilterIndex = 0;
    int amountIndex = 0;
    int pageStart = 0;
    int ageFilterIndex = 0;
    private File altReportDir;
    Filter transactionFilter;
    TransactionAdapter transactionAdapter;
    private boolean isFirstLoad = true;
    int filterFlagZ = 0;
    /**
     * Static, so the chosen search field is shared by every instance of this activity and outlives
     * any one of them.
     */
    public static int dateFilterMode = 3; // search by: 1 destination, 2 date, 3 amount
    private long lastClickTime = 0L;
    String currentDateString;
    private boolean hasResults = false;
    // ---- 1.  Top-level items ----
    private String filterLabel = "Filter";
    private String amountLabel =   "Amount";
    private String periodLabel =   "Period";
    private String ageLabel =   "Age";
    private String providerLabel =   "Service Provider";

    // ---- 2.  Sub-item texts ----
    private String amountFilterValue =   "All";

    private String amountSelection =  "All";
       private String periodSelection =  "All";
  private String providerSelection =   "All";

    private String filterOperator =  "All";
    private int pendingCount = 0;

    private long fromMillis = 0L;
    private long toMillis = 0L;

    String startDate;
    PopupWindow filterPopup;
    String[] filterOptions;
    String[] amountOptions;
    String[] serviceOptions;
    String[] periodOptions;

    int filterYearIndex;
    int filterMonthIndex;
    int filterDayIndex;
    int filterTypeIndex;
    int filterSortIndex;
    int filterStatusIndex;
    List<String> groupTitles;
    List<ArrayList<String>> groupChildren;
    Calendar fromCalendar;
    Calendar toCalendar;
    private boolean hasExtraAddressLine = false;
    private String addressLine3 = "";
    File csvFile, altPdfFile, exportFile;

    ArrayList<Profile> profiles;
    ImageView reportButton, clearIcon;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_bill_payment_histoy);
        // The flag holds only while this window is shown, so the screen stays on for as long as
        // the history is open.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        filterOptions = getResources().getStringArray(R.array.bill_payment_history);
        amountOptions = getResources().getStringArray(R.array.amount_t);
        serviceOptions = getResources().getStringArray(R.array.service_provider);
        periodOptions = getResources().getStringArray(R.array.period_rece);

        // Arrays.asList returns a fixed-size view backed by serviceOptions, so adding to or
        // removing from groupTitles throws UnsupportedOperationException.
        groupTitles = Arrays.asList(serviceOptions);

        kyatsText = new SpannableString(getResources().getString(R.string.kyats));
        setupActionBar();

        // setupSearchClickListener dereferences backButtonLayout, so that field must already be
        // assigned when it runs.
        initViews();
        setupSearchClickListener();
        loadLocationNames();
    }

    /**
     * Back press closes an open search box and rebuilds the list instead of leaving. The activity
     * finishes only when the search box is not visible.
     */
    private void setupSearchClickListener() {
        backButtonLayout.setOnClickListener(v -> {
            if (searchEdit.getVisibility() == View.VISIBLE) {
                searchEdit.setVisibility(View.GONE);
                cancelSearchIcon.setVisibility(View.GONE);
                searchEdit.setText("");
                // The list is emptied before it is rebuilt, so records from the last search are
                // never mixed into the reloaded list.
                allTransactions.clear();

                // With all three filter indices at zero no filter is active, so the plain bill
                // payment list is loaded. Otherwise the query uses the current filter state.
                if (amountFilterIndex==0&&amountIndex==0&&filterFlagZ==0){

                    if (allTransactions.size()==0){
                        allTransactions = DbHelper.getInstance().getBillPayments();

                    }

                }else{

                    ArrayList<TransationModel> newRecords = new ArrayList<>();

                    // The period bounds go to the database as decimal strings of epoch
                    // milliseconds. They are "0" when no period was picked.
                    newRecords = DbHelper.getInstance().getFilteredBillPayments(amountFilterIndex,amountIndex,filterFlagZ, String.valueOf(fromMillis), String.valueOf(toMillis), accountNumber2, amountSelection, filterOperator);

                    allTransactions.addAll(newRecords);


                    if (categoryTransactions.size() > 0) {
                        // The HashSet drops duplicates by TransationModel's equals/hashCode and
                        // keeps no order.
                        Set<TransationModel> set = new HashSet<>();
                        set.addAll(categoryTransactions);

                        allTransactions.clear();
                        allTransactions.addAll(set);
                    } else {
                        allTransactions.addAll(categoryTransactions);
                    }

                }


                bindTransactions(allTransactions);


            } else {
                // Exit only if search bar not visible

                finish();
            }
        });
    }


    /**
     * Any touch closes the filter popup before normal dispatch. The reference is cleared so a
     * dismissed popup is never reused.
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
     * The filter reads allTransactions and refills displayedTransactions2 in place. The same list
     * object is returned as the result, not a copy.
     */
    public void initTransactionFilter() {
        transactionFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint yields empty FilterResults, with count 0 and null values.
                if (constraint != null) {
                    if (allTransactions == null) {
                        // A null or empty source returns null instead of FilterResults.
                        // publishResults checks for null before reading count.
                        return null;
                    }
                    if (allTransactions.size() == 0) return null;

                    displayedTransactions2.clear();

                    if (constraint.equals("")) {

                        // An empty query keeps every record.
                        for (TransationModel items : allTransactions) {
                            displayedTransactions2.add(items);
                        }

                    }

                    if (!constraint.equals("")) {
                        // Each pass tests one value of dateFilterMode only, so a record is added
                        // at most once per query.
                        for (TransationModel records : allTransactions) {

                            // Mode 1 is a case-sensitive substring match on the destination.
                            if (dateFilterMode == 1 && records.getDestination().contains(constraint.toString())) {
                                displayedTransactions2.add(records);
                            }

                            // Mode 3 is an exact match: the record amount is run through the app's
                            // amount formatter and compared, trimmed on both sides, with the
                            // trimmed query, so the query must equal the formatted text.
                            if (dateFilterMode == 3 && AppUtils2.formatAmountSmallDecimal(records.getAmount(), BillPaymentHistory.this).toString().trim().equals(constraint.toString().trim())) {

                                displayedTransactions2.add(records);
                            }


                            // Mode 2 is a case-insensitive substring match on the date string.
                            if (dateFilterMode == 2 && records.getDate().toLowerCase().contains(constraint.toString().toLowerCase())) {

                                displayedTransactions2.add(records);
                            }
                        }
                    }


                    if (displayedTransactions2 != null && displayedTransactions2.size() > 0) {
                        Collections.sort(allTransactions);

                    }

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
                // Exceptions during the refresh are printed and swallowed, so a failed refresh
                // leaves the screen as it was instead of crashing.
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

}
