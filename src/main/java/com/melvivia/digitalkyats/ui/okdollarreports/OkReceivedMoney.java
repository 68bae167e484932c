/*
 * Shows the user's received-money transactions from a local database in a sortable, filterable
 * list, and exports the rows on screen to a PDF or CSV file that is then shared. onCreate wires
 * the views, and setupRecyclerView loads the stored rows. If there are none, fetchTransactions
 * asks the presenter for a page from the server; showResponse saves each returned row to the
 * database and reloads. Spinner, search and period changes all go through applyFilters, which
 * queries the database and hands the result to showList. showList swaps between the data adapter
 * and an empty-state adapter. Both exports read adapter.items, so they follow the current filter
 * and sort order.
 */
package com.melvivia.digitalkyats.ui.okdollarreports;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.CashIn_CashOut_Report.Dialog.WrapContentLinearLayoutManager;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittextDrawableCancel;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.customView.NDSpinner;
import com.melvivia.digitalkyats.model.KickBackModel;
import com.melvivia.digitalkyats.model.MerchantListModel;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.model.TownShipModel;
import com.melvivia.digitalkyats.model.TransationInfoModel;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.OfferModel;
import com.melvivia.digitalkyats.ui.NewReceivedMoney_Chartview;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import garteto.AppPreferences;
import garteto.ApiJsonHelper;
import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.DbHelper;
import android.widget.ArrayAdapter;
import garteto.LocationRepository;
import garteto.NrcState;
import garteto.ReceivedMoneyPresenter;
import garteto.PdfDocument2;
import garteto.PdfLayoutBuilder;
import garteto.PhoneNumberFormatter;
import garteto.ProfileStore;
import okhttp3.ResponseBody;
import garteto.ReportIconAdapter;
import garteto.ResponseView;
import garteto.ShareUtils;
import garteto.ReceivedMoneyAdapter;

import retrofit2.Response;

/**
 * Acts as the view for ReceivedMoneyPresenter through ResponseView; the presenter reports results
 * through showResponse and showProgress. It also handles the clicks on the column headers and the
 * selections in the three filter spinners.
 */
public class OkReceivedMoney extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ResponseView {
    ImageView reportIcon;
    /**
     * Placed on the RecyclerView whenever there is nothing to show. The share, report and sort
     * handlers test whether this adapter or the data adapter is attached to decide whether any
     * data is present.
     */
    ReportIconAdapter emptyAdapter = new ReportIconAdapter(0);
    ImageView shareIcon;
    /**
     * Written under a report folder in external storage; its path is handed to the PDF builder and
     * then shared once generation succeeds.
     */
    File pdfFile;
    ImageView searchIcon;
    File reportDir, tempDir;
    /**
     * Sits in a separate temporary folder; it is recreated before each export and deleted after a
     * successful PDF build.
     */
    File tempPdfFile;
    @Bind(R.id.trans_rc)
    CustomTextView transaction_id;
    @Bind(R.id.mobi_rc)
    CustomTextView mobi_rc;
    @Bind(R.id.amount_rc)
    CustomTextView amount;
    @Bind(R.id.acc_type_rc)
    CustomTextView acc_type_rc;
    @Bind(R.id.balance_rc)
    CustomTextView balance;


    @Bind(R.id.date)
    CustomTextView date;

    @Bind(R.id.user_rc)
    CustomTextView user_rc;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.search_edit)
    CustomEdittextDrawableCancel search_edit;
    @Bind(R.id.period_filter)
    NDSpinner period_filter;
    /**
     * allReceived holds every stored received-money row. currentList is a snapshot taken when the
     * search bar is toggled open: the full list when no filter is active, otherwise the filtered
     * list.
     */
    ArrayList<TransationModel> allReceived, currentList;

    ArrayList<KickBackModel> merchants;
    ArrayList<Profile> profiles;
    /**
     * pageSize is 10 after initFields and is sent as the "lastindex" request parameter; the start
     * index sent is the size of the list already held.
     */
    int startPosition;
    int pageSize;
    /**
     * stateName, townName and cityName are resolved by loadUserLocation and only used to build the
     * PDF address. monthValue and yearValue come from the month dialog and go to the database
     * query; an empty string means no month filter.
     */
    String stateName = "", townName = "", cityName = "", monthValue = "", yearValue = "";
    @Bind(R.id.lin_search_view)
    LinearLayout lin_search_view;

    @Bind(R.id.cancelSearch)
    ImageView cancelSearch;

    ArrayList<TransationModel> filteredReceived;
    float defaultSize = 40, minSize = 40, offset = 0, threshold = 50;
    /**
     * The three selection strings hold the visible text of each spinner, captured by applyFilters
     * and printed as report parameters in the PDF. periodFrom and periodTo hold the formatted ends
     * of the chosen date range, and the raw and formatted strings are their intermediate forms.
     */
    private String filterSelection, amountSelection, periodSelection, formattedFrom = "", formattedTo = "", periodFrom = "", periodTo = "", rawFrom = "", rawTo = "";
    private String filterLabel, amountLabel, periodLabel;
    /**
     * Every character that specialCharFilter refuses in the search box. villageName is filled from
     * the profile by loadUserLocation.
     */
    private String specialChars = "~#^|$%&*!/:;[]{}()@+=,", villageName = "";
    /**
     * Set by loadUserLocation when the matched township belongs to a group; only then is townName
     * included in the PDF address.
     */
    private boolean hasGroup = false;


    /**
     * Elapsed-realtime timestamp of the last accepted tap on the chart icon, used to drop taps
     * that come less than a second apart.
     */
    private long lastClickTime = 0;

    @Bind(R.id.filter)
    Spinner filter;
    @Bind(R.id.amount_filter)
    Spinner amount_filter;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    public ReceivedMoneyAdapter adapter;
    String[] filterLabels;
    String[] amountLabels, periodLabels;

    public LinearLayout backLayout;
    public ImageView leftImage;
    public LinearLayout payLayout;
    public ImageView rightImage;
    public CustomTextView titleText;
    public RelativeLayout actionBarLayout;

    /**
     * Start-of-day epoch milliseconds of the chosen date range, passed to the database as strings;
     * 0 means no range is set.
     */
    private long fromMillis, toMillis;

    /**
     * Last sort applied to each column: 0 none, 1 ascending, 2 descending. sortColumn reads the
     * value to choose the next step, so repeated taps cycle through ascending, descending and
     * default order.
     */
    int transSort, mobileSort, amountSort, accTypeSort, balanceSort, dateSort;

    @Bind(R.id.parentHorizontalHSV)
    HorizontalScrollView parentHorizontalHSV;
    private ReceivedMoneyPresenter paymentPresenter;


    /**
     * Returning "" drops the whole inserted chunk, and returning null accepts it. A chunk is
     * refused when it is itself a substring of specialChars, or when any of its characters is in
     * that set, is a surrogate half (as in emoji) or is of type OTHER_SYMBOL. Example: pasting
     * "ab#c" inserts nothing, because '#' is in the set.
     */
    private InputFilter specialCharFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null && specialChars.contains("" + source)) {
                return "";
            }
            for (int i = start; i < end; i++) {
                if (source != null) {
                    int type = Character.getType(source.charAt(i));
                    if ((type == Character.SURROGATE) || (type == Character.OTHER_SYMBOL)) {
                        return "";
                    }
                    if (specialChars.indexOf(source.charAt(i)) >= 0) {
                        return "";
                    }
                }
            }
            return null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ok_received_money);
        ButterKnife.bind(this);
        // Requests the legacy merge sort for Arrays. The column comparators below return 0 for
        // blank or unusable values, which can break the consistency that the newer sort checks
        // for. sortColumn also catches IllegalArgumentException around those sorts.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // The order matters. initFields creates the presenter, the layout manager and pageSize
        // before setupRecyclerView may request a page. setupSpinners sets the hint selections
        // before it attaches the listeners.
        initFields();
        setCustomActionBar();
        initActionBarViews();
        setupSearchListeners();
        setupSpinners();
        setupClickListeners();
        setupRecyclerView();
        setupSwipeRefresh();
        loadUserLocation();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupRecyclerView() {
        // filteredReceived is set to the same list object as allReceived. sortColumn checks that
        // identity before clearing filteredReceived, so the master list is never emptied by a
        // sort. With no stored rows, the empty-state adapter is shown and the first page is
        // requested from index 0 with a size of 10.
        allReceived = DbHelper.getInstance().getReceivedMoney();
        filteredReceived = allReceived;
        System.out.println("receivedMoneyTemp::" + filteredReceived.size());
        currentList = new ArrayList<>();
        adapter = new ReceivedMoneyAdapter(this, allReceived, new ArrayList<>());
        mRecyclerView.setAdapter(adapter);
        if (allReceived.size() == 0) {
            mRecyclerView.setAdapter(emptyAdapter);
            fetchTransactions(filteredReceived.size(), pageSize);
        }
        // Returning true blocks the pull-to-refresh gesture. That happens when the first visible
        // row is past position 0, when the top row is partly scrolled off, or when the list has no
        // child views at all, so an empty list cannot be pulled to refresh.
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout swipeRefreshLayout, View view) {
                return ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 0 || mRecyclerView.getChildAt(0) == null || mRecyclerView.getChildAt(0).getTop() < 0;
            }
        });
    }

    /**
     * Only the array from the last setFilters call stays attached, so the character filter is the
     * one in force. The 40-character cap is applied separately in the watcher's afterTextChanged.
     */
    private void setupSearchFilter() {
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(40);
        search_edit.setFilters(filterArray);
        search_edit.setFilters(new InputFilter[]{specialCharFilter});
    }

    private void initFields() {
        // The hint entry is appended after each label array. The fixed indices used elsewhere (4
        // for type, 8 for amount, 3 for period) are those hint positions, so these arrays are
        // expected to hold 4, 8 and 3 entries.
        filterLabels = getResources().getStringArray(R.array.filter_recieved);
        amountLabels = getResources().getStringArray(R.array.amount_t);
        periodLabels = getResources().getStringArray(R.array.period_rece);
        // The view must be attached before fetchTransactions runs, because the presenter reports
        // its results back through this activity.
        paymentPresenter = new ReceivedMoneyPresenter();
        paymentPresenter.attachView(this);
        allReceived = new ArrayList<>();
        filteredReceived = new ArrayList<>();
        merchants = new ArrayList<>();

        // These fixed English strings are the parameter names printed beside the selections in the
        // PDF report.
        filterLabel = "Filter";
        amountLabel = "Amount";
        periodLabel = "Period";
        filterSelection = "All";
        amountSelection = "All";
        periodSelection = "All";
        fromMillis = 0;
        toMillis = 0;
        startPosition = 0;
        pageSize = 10;

        // A placeholder adapter; setupRecyclerView replaces it with one bound to the stored rows.
        adapter = new ReceivedMoneyAdapter(this, filteredReceived, new ArrayList<>());
        mRecyclerView.setHasFixedSize(true);

        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false);

        new LinearLayoutManager(this) {
            @Override
            public boolean canScrollHorizontally() {
                return true;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // A vertical WrapContentLinearLayoutManager drives the list; the anonymous
        // LinearLayoutManager built just above is never attached.
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Inflates the custom header and binds the share, search and chart icons and the back
     * controls. Everything except the left-image listener runs inside a try, so a failure here is
     * only logged.
     */
    private void initActionBarViews() {
        try {
            ActionBar actionBar = getSupportActionBar();
            LayoutInflater mInflater = LayoutInflater.from(this);
            View mCustomView = mInflater.inflate(R.layout.header_recieved_money, null);
            backLayout = mCustomView.findViewById(R.id.custom_action_bar_lay_back);
            leftImage = mCustomView.findViewById(R.id.custom_actionbar_application_left_image);
            payLayout = mCustomView.findViewById(R.id.custom_action_bar_lay_pay);
            rightImage = mCustomView.findViewById(R.id.custom_actionbar_application_right_image);
            titleText = mCustomView.findViewById(R.id.custom_actionbar_application_textview_title_of_application);
            actionBarLayout = mCustomView.findViewById(R.id.custom_action_bar_application);
            shareIcon = mCustomView.findViewById(R.id.share_icons);
            searchIcon = mCustomView.findViewById(R.id.search_icons);
            reportIcon = mCustomView.findViewById(R.id.report_icons);
            shareIcon.setVisibility(View.VISIBLE);
            searchIcon.setVisibility(View.VISIBLE);
            reportIcon.setVisibility(View.VISIBLE);
            shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing needs the data adapter to be attached and adapter.items to hold
                    // rows; otherwise a centred "no data" toast is shown.
                    if (mRecyclerView.getAdapter() instanceof ReceivedMoneyAdapter && adapter.items.size() > 0) {
                        showPdfExcelDialog(OkReceivedMoney.this);
                    } else {
                        AppUtils2.showToastCentered(OkReceivedMoney.this, getResources().getString(R.string.nodatapresent));
                    }

                }
            });
            reportIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Debounce: a second tap less than 1000 ms after the last accepted one is
                    // ignored. For example, taps at elapsed 5000 ms and 5600 ms open the chart
                    // only once.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    if (mRecyclerView.getAdapter() instanceof ReceivedMoneyAdapter && adapter.items.size() > 0) {
                        Intent i = new Intent(OkReceivedMoney.this, NewReceivedMoney_Chartview.class);
                        // The chart screen only receives the row count, as a string, taken from
                        // filteredReceived rather than from adapter.items.
                        i.putExtra("count", String.valueOf(filteredReceived.size()));
                        startActivity(i);
                    } else {
                        Toast.makeText(OkReceivedMoney.this, getResources().getText(R.string.nodatapresent), Toast.LENGTH_LONG).show();
                    }
                }
            });
            searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> filterInputs = new ArrayList<>();
                    // For each spinner, index 0 and the hint index both count as unfiltered. When
                    // all three are unfiltered, the full list becomes the search base. Otherwise
                    // the search text is cleared, the filters are reapplied and the filtered rows
                    // become the base. The bar only toggles open or closed when that base is
                    // non-empty.
                    if ((filter.getSelectedItemPosition() == 0 || filter.getSelectedItemPosition() == 4) && (amount_filter.getSelectedItemPosition() == 0 || amount_filter.getSelectedItemPosition() == 8) && (period_filter.getSelectedItemPosition() == 0 || period_filter.getSelectedItemPosition() == 3)) {
                        showList(allReceived, filterInputs);
                        currentList.clear();
                        currentList.addAll(allReceived);
                    } else {
                        // Clearing the text fires the text watcher, which for an empty string only
                        // hides the cancel button.
                        search_edit.setText("");
                        applyFilters(filter.getSelectedItemPosition(), amount_filter.getSelectedItemPosition(), String.valueOf(fromMillis), String.valueOf(toMillis), monthValue, yearValue);
                        currentList.clear();
                        currentList.addAll(filteredReceived);
                    }
                    cancelSearch.setVisibility(View.GONE);

                    if (currentList.size() > 0) {
                        if (lin_search_view.getVisibility() == View.VISIBLE) {
                            lin_search_view.setVisibility(View.GONE);
                            search_edit.setText("");
                            hideKeyboard();
                        } else {
                            lin_search_view.setVisibility(View.VISIBLE);
                            search_edit.requestFocus();
                            showKeyboard(search_edit);
                        }
                    } else {
                        Toast.makeText(OkReceivedMoney.this, getResources().getText(R.string.nodatapresent), Toast.LENGTH_LONG).show();
                    }

                }
            });
            // Replaces the default title and home button with the inflated header, which is what
            // makes the icons above visible.
            if (actionBar != null) {
                actionBar.setDisplayShowHomeEnabled(false);
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setCustomView(mCustomView);
            }
            titleText.setText(getResources().getString(R.string.ReceivedMoney));
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (lin_search_view.getVisibility() == View.VISIBLE) {
                        search_edit.setText("");
                        lin_search_view.setVisibility(View.GONE);
                        applyFilters(filter.getSelectedItemPosition(), amount_filter.getSelectedItemPosition(), String.valueOf(fromMillis), String.valueOf(toMillis), monthValue, yearValue);

                    } else {
                        finish();
                    }
                }
            });
            // The custom view's parent is cast to a Toolbar. The insets are zeroed so the header
            // spans the full width; a different parent type throws and is caught below.
            Toolbar parent = (Toolbar) mCustomView.getParent();
            parent.setContentInsetsAbsolute(0, 0);
            parent.setBackgroundColor(getResources().getColor(R.color.metro_blue));
            rightImage.setImageDrawable(getResources().getDrawable(R.drawable.more_dot));
            actionBarLayout.setBackgroundColor(getResources().getColor(R.color.metro_blue));
            // Status-bar colouring uses the window flags available from API 21 onward; older
            // devices keep the default bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.navigationBarBillPayment));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same rule as the back arrow and the system back button: the first press closes an
        // open search and reapplies the filters, and a press with no search open finishes the
        // activity.
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lin_search_view.getVisibility() == View.VISIBLE) {
                    search_edit.setText("");
                    lin_search_view.setVisibility(View.GONE);
                    applyFilters(filter.getSelectedItemPosition(), amount_filter.getSelectedItemPosition(), String.valueOf(fromMillis), String.valueOf(toMillis), monthValue, yearValue);
                } else {
                    hideKeyboard();
                    finish();
                }
            }
        });
    }

    /**
     * Installs the input filter, a watcher that normalises the text and re-queries on every
     * change, and the cancel button that clears the search.
     */
    private void setupSearchListeners() {
        setupSearchFilter();

        search_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (search_edit != null) {
                    if (!search_edit.getText().toString().equals("")) {
                        // Each correction removes the watcher, edits the text and re-adds the
                        // watcher, so setText does not re-enter onTextChanged recursively. A
                        // leading space clears the whole field, a leading ".." becomes ".", and a
                        // trailing double space is trimmed.
                        if (search_edit.getText().toString().startsWith(" ")) {
                            search_edit.removeTextChangedListener(this);
                            search_edit.setText("");
                            search_edit.addTextChangedListener(this);
                        }
                        if (search_edit.getText().toString().startsWith("..")) {
                            search_edit.removeTextChangedListener(this);
                            search_edit.setText(search_edit.getText().toString().replace("..", "."));
                            search_edit.addTextChangedListener(this);
                        }
                        if (search_edit.getText().toString().endsWith("  ")) {
                            search_edit.removeTextChangedListener(this);
                            search_edit.setText(search_edit.getText().toString().trim());
                            search_edit.addTextChangedListener(this);
                        }
                        ArrayList<TransationModel> filteredTemp = new ArrayList<>();
                        for (int i = 0; i < currentList.size(); i++) {
                            if (s.toString().startsWith("09") || s.toString().startsWith("0095")) {
                                String destination = s.toString();
                                if (s.toString().startsWith("09")) {
                                    destination = "0095" + s.toString().substring(1);
                                }
                                if (String.format("%.2f", Double.parseDouble(currentList.get(i).getAmount())).contains(s.toString())
                                        || currentList.get(i).getComments().toLowerCase().contains(s.toString())
                                        || currentList.get(i).getTrnastionType().toLowerCase().contains(s.toString())
                                        || currentList.get(i).getTransatId().contains(s.toString())
                                        || currentList.get(i).getDestination().contains(destination)
                                        || (!currentList.get(i).getmWalletbalance().equals("")) && String.format("%.2f", Double.parseDouble(currentList.get(i).getmWalletbalance())).contains(s.toString()))
                                    filteredTemp.add(currentList.get(i));

                            } else {
                                if (String.format("%.2f", Double.parseDouble(currentList.get(i).getAmount())).contains(s.toString())
                                        || currentList.get(i).getComments().toLowerCase().contains(s.toString())
                                        || currentList.get(i).getTrnastionType().toLowerCase().contains(s.toString())
                                        || currentList.get(i).getTransatId().contains(s.toString())
                                        || currentList.get(i).getDestination().contains(s.toString())
                                        || (!currentList.get(i).getmWalletbalance().equals("")) && String.format("%.2f", Double.parseDouble(currentList.get(i).getmWalletbalance())).contains(s.toString()))
                                    filteredTemp.add(currentList.get(i));
                            }

                        }


                        // The list shown comes from applyFilters, which sends the current search
                        // text to the database query together with the spinner and period state.
                        applyFilters(filter.getSelectedItemPosition(), amount_filter.getSelectedItemPosition(), String.valueOf(fromMillis), String.valueOf(toMillis), monthValue, yearValue);
                        if (search_edit.getText().length() > 0) {
                            cancelSearch.setVisibility(View.VISIBLE);
                        } else {
                            cancelSearch.setVisibility(View.GONE);
                        }

                    } else if (search_edit.getText().toString().equals("")) {
                        cancelSearch.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (search_edit != null) {
                    // Removes only the last character, but that deletion changes the Editable and
                    // triggers the watcher again. A paste that reaches 45 characters is therefore
                    // trimmed back to 40 one character at a time.
                    if (search_edit.getText().toString().length() > 40) {
                        search_edit.getText().delete(search_edit.getText().length() - 1, search_edit.getText().length());
                    }

                }

            }
        });

        // Acts only when there is text: it clears the text, hides itself and re-queries with the
        // search term now empty.
        cancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (search_edit != null) {
                    if (search_edit.getText() != null && search_edit.getText().toString().length() > 0) {
                        search_edit.setText("");
                        cancelSearch.setVisibility(View.GONE);
                        applyFilters(filter.getSelectedItemPosition(), amount_filter.getSelectedItemPosition(), String.valueOf(fromMillis), String.valueOf(toMillis), monthValue, yearValue);
                    }
                }
            }
        });
    }

    /**
     * The spinners are built with their hint entries selected before the listeners are attached.
     * When a listener later reports that hint position, onItemSelected ignores it because of the
     * position checks there.
     */
    private void setupSpinners() {
        resetSortIcons();
        setupFilterSpinners();
        filter.setOnItemSelectedListener(this);
        amount_filter.setOnItemSelectedListener(this);
        period_filter.setOnItemSelectedListener(this);

    }

    /**
     * All six sortable header cells route to onClick, which maps each one to its stored sort
     * state.
     */
    private void setupClickListeners() {
        transaction_id.setOnClickListener(this);
        mobi_rc.setOnClickListener(this);
        amount.setOnClickListener(this);
        acc_type_rc.setOnClickListener(this);
        balance.setOnClickListener(this);
        date.setOnClickListener(this);
    }

    /**
     * Does nothing while the app is not running, and shows a toast when offline. Request code 1034
     * tags the call so its reply reaches showResponse. The account number, token and PIN come from
     * stored preferences, and the indices come from the caller.
     */
    private void fetchTransactions(int startPosition, int pageSize) {
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            if (AppUtils2.isNetworkConnected(this)) {
                Bundle params = new Bundle();
                params.putString("agentcode", AppPreferences.getInstance().getString("MOBILENO", ""));
                params.putString("securetoken", AppPreferences.getInstance().getString("token", ""));
                params.putString("pin", AppPreferences.getInstance().getPin(getApplicationContext()));
                params.putString("startindex", String.valueOf(startPosition));
                params.putString("lastindex", String.valueOf(pageSize));
                paymentPresenter.fetchData(1034, ApiJsonHelper.buildUrlWithBundle(baseUrl + ";requesttype=TRANSINFO", params));
            } else {
                AppUtils2.showCustomToast(this, R.string.no_internet);
            }
        }
    }

    /**
     * refreshData reads the local database without waiting, so the refresh indicator is turned on
     * and off within the same callback.
     */
    private void setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setProgressViewOffset(false, 0, 200);  // Set offset for the progress spinner
                swipeRefreshLayout.setRefreshing(true);  // Show the refresh animation

                refreshData();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Clears sort icons, filter selections and search, then reloads every stored row. It reads the
     * database only; nothing is fetched from the server here.
     */
    private void refreshData() {
        resetSortIcons();
        resetFilters();
        setupSearchFilter();
        if (lin_search_view.getVisibility() == View.VISIBLE) {
            search_edit.setText("");
            lin_search_view.setVisibility(View.GONE);
        }
        allReceived = DbHelper.getInstance().getReceivedMoney();
        showList(allReceived, new ArrayList<>());
    }

    /**
     * Selects the hint entries (4, 8, 3). onItemSelected ignores those positions, so no query
     * runs, and the range and month values are cleared for the next applyFilters.
     */
    private void resetFilters() {
        filter.setSelection(4);
        amount_filter.setSelection(8);
        period_filter.setSelection(3);
        filterSelection = "All";
        amountSelection = "All";
        periodSelection = "All";
        fromMillis = 0;
        toMillis = 0;
        monthValue = "";
        yearValue = "";
    }

    /**
     * Dialog offering the two export formats. Each button checks adapter.items again before
     * exporting and always dismisses the dialog.
     */
    public void showPdfExcelDialog(final Context activtiy) {
        try {
            final Dialog dialog = new Dialog(activtiy);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.pdf_excel_dialog);
            ImageButton pdf_i = (ImageButton) dialog.findViewById(R.id.pdf_i);
            ImageButton excel_i = (ImageButton) dialog.findViewById(R.id.excel_i);


            dialog.setCancelable(true);
            pdf_i.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.items.size() > 0) {
                        createPdfFiles();
                    } else {
                        AppUtils2.showCustomToast(OkReceivedMoney.this, R.string.no_recents_found);
                    }
                    dialog.dismiss();
                }
            });
            excel_i.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.items.size() > 0) {
                        exportCsv();
                    } else {
                        AppUtils2.showCustomToast(OkReceivedMoney.this, R.string.no_recents_found);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Starts the background CSV export; the task below shows its own progress dialog and result
     * toast.
     */
    private void exportCsv() {
        try {
            new MainActivity().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Writes the CSV in doInBackground and reports success or failure on the UI thread. It returns
     * a Boolean boxed as Object, which onPostExecute casts back.
     */
    @SuppressLint("StaticFieldLeak")
    public class MainActivity extends AsyncTask {

        private final ProgressDialog progressDialog = new ProgressDialog(
                OkReceivedMoney.this);

        @Override
        protected void onPreExecute() {
            progressDialog
                    .setMessage("Exporting database..."
                    );
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object... args) {

            try {
                // The file sits at the root of external storage under a fixed name. Any earlier
                // export is deleted first, so each export replaces the last.
                File file0 = new File(Environment.getExternalStorageDirectory(), "OK_Dollar Received money reports.csv");
                if (file0.exists()) {
                    file0.delete();
                    file0.createNewFile();

                } else {
                    file0.createNewFile();
                }

                // Ten header titles, one per CSV column. For user level ADVMERCHANT, writeCsv adds
                // one more cell per row after the account type, which shifts later cells one
                // column to the right.
                String[] headerRecap = new String[]{"TRANSACTION ID", "ACCOUNT HOLDER NUMBER", "SOURCE NUMBER", "BUSINESS NAME", "ACCOUNT TYPE", "OPENING BALANCE", "RECEIVED AMOUNT (MMK)", "CLOSING BALANCE", "DATE & TIME", "REMARKS"};
                writeCsv(headerRecap, adapter.items, file0);

                return true;
            } catch (Exception e) {
                // Any exception during writing is logged here, and the false result makes
                // onPostExecute show the failure toast.
                Log.e("MainActivity", e.getMessage(), e);
                return false;
            }
        }

        protected void onPostExecute(Object success) {


            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if ((Boolean) success) {
                Toast.makeText(OkReceivedMoney.this, "Export succeed", Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(OkReceivedMoney.this, "Export failed",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Positions below each spinner's hint index trigger work, and the hint itself is ignored. For
     * the period spinner, 0 clears the range and month and re-queries at once, 1 opens the
     * date-range dialog and 2 opens the month-year dialog; both dialogs query when confirmed.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.filter:
                if (position < 4) {
                    resetSortIcons();
                    applyFilters(filter.getSelectedItemPosition(), amount_filter.getSelectedItemPosition(), String.valueOf(fromMillis), String.valueOf(toMillis), monthValue, yearValue);
                }
                break;
            case R.id.amount_filter:
                if (position < 8) {
                    resetSortIcons();
                    applyFilters(filter.getSelectedItemPosition(), amount_filter.getSelectedItemPosition(), String.valueOf(fromMillis), String.valueOf(toMillis), monthValue, yearValue);
                }
                break;
            case R.id.period_filter:
                if (position < 3) {

                    if (position == 0) {
                        fromMillis = 0;
                        toMillis = 0;
                        monthValue = "";
                        yearValue = "";
                        resetSortIcons();
                        applyFilters(filter.getSelectedItemPosition(), amount_filter.getSelectedItemPosition(), String.valueOf(fromMillis), String.valueOf(toMillis), monthValue, yearValue);


                    } else if (position == 1) {
                        // Forces the English default locale before the pickers open, so the
                        // "dd-MMM-yyyy" strings built and parsed in the range dialog use English
                        // month abbreviations.
                        Locale.setDefault(Locale.ENGLISH);
                        showDateRangeDialog();
                    } else if (position == 2) {
                        Locale.setDefault(Locale.ENGLISH);
                        showMonthYearDialog();
                    }
                }
                break;

        }
    }

    // Apply all filters based on selections from spinners
    private void applyFilters(int typePosition, int amountPosition, String fromDate, String toDate, String month, String year) {
        // Only when every spinner is at index 0 and the search is empty is the stored list shown
        // without a query; the hint indices still go to the database. The query result is sorted
        // with TransationModel's natural order. The selected texts are then recorded for the PDF,
        // including when the result is empty.
        if (filter.getSelectedItemPosition() == 0 && amount_filter.getSelectedItemPosition() == 0 && period_filter.getSelectedItemPosition() == 0 && search_edit.getText().toString().isEmpty()) {
            showList(allReceived, new ArrayList<>());
        } else {
            filteredReceived = DbHelper.getInstance().searchReceivedMoney(typePosition, amountPosition, fromDate, toDate, month, year, search_edit.getText().toString());
            Collections.sort(filteredReceived);
            showList(filteredReceived, new ArrayList<>());
        }

        filterSelection = filter.getSelectedItem().toString();
        amountSelection = amount_filter.getSelectedItem().toString();
        periodSelection = period_filter.getSelectedItem().toString();
    }

    // Month-Year Dialog
    public void showMonthYearDialog() {
        // Reuses the two-picker calendar layout but shows only the first picker, with the day
        // field hidden. Done clears any date range and stores a 1-based month and the year. For
        // example, month index 2 becomes monthValue "3".
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View new_view = getLayoutInflater().inflate(R.layout.new_calender_layout, null, false);

        DatePicker picker = (DatePicker) new_view.findViewById(R.id.from);
        DatePicker picker1 = (DatePicker) new_view.findViewById(R.id.to);
        picker1.setVisibility(View.GONE);
        CustomTextView from = (CustomTextView) new_view.findViewById(R.id.from_text), to = (CustomTextView) new_view.findViewById(R.id.to_text);
        CustomButton done = (CustomButton) new_view.findViewById(R.id.done);

        // Get current date
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                formattedFrom = "";
                formattedTo = "";
                periodFrom = "";
                periodTo = "";
                fromMillis = 0;
                toMillis = 0;

                monthValue = String.valueOf(picker.getMonth() + 1);
                yearValue = String.valueOf(picker.getYear());
                resetSortIcons();
                applyFilters(filter.getSelectedItemPosition(), amount_filter.getSelectedItemPosition(), String.valueOf(fromMillis), String.valueOf(toMillis), monthValue, yearValue);

                dialog.dismiss();
            }
        });
        from.setVisibility(View.GONE);
        to.setVisibility(View.GONE);
        picker1.setVisibility(View.GONE);

        // Each date change caps the picker at the current time. Before the user changes anything,
        // the picker starts at today without that cap.
        picker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                datePicker.setMaxDate(System.currentTimeMillis());
            }
        });
        // From API 21 the picker's internal day, month and year fields are found through system
        // resource ids. An id of 0 or a view that is not found leaves that field as it is, for
        // example when the picker is in calendar mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
            if (dayId != 0) {
                View dayPicker = picker.findViewById(dayId);
                if (dayPicker != null) {
                    dayPicker.setVisibility(View.GONE);
                }
            }

            int monthId = Resources.getSystem().getIdentifier("month", "id", "android");
            if (monthId != 0) {
                View monthPicker = picker.findViewById(monthId);
                if (monthPicker != null) {
                    monthPicker.setVisibility(View.VISIBLE);
                }
            }

            int yearId = Resources.getSystem().getIdentifier("year", "id", "android");
            if (yearId != 0) {
                View yearPicker = picker.findViewById(yearId);
                if (yearPicker != null) {
                    yearPicker.setVisibility(View.VISIBLE);
                }
            }
        } else {


            // Older platforms expose the fields only as private members, so they are found by name
            // with reflection and made accessible. If the get fails, the value stays null and the
            // cast to View throws.
            Field[] datePickerFields = picker.getClass().getDeclaredFields();

            for (Field datePickerField : datePickerFields) {
                if (datePickerField.getName().equals("mDayPicker") || datePickerField.getName().equals("mDaySpinner")) {
                    datePickerField.setAccessible(true);
                    Object dayPicker = null;
                    try {
                        dayPicker = datePickerField.get(picker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) dayPicker).setVisibility(View.GONE);
                }
                if (datePickerField.getName().equals("mMonthPicker") || datePickerField.getName().equals("mMonthSpinner")) {
                    datePickerField.setAccessible(true);
                    Object monthPicker = null;
                    try {
                        monthPicker = datePickerField.get(picker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) monthPicker).setVisibility(View.VISIBLE);
                }
                if (datePickerField.getName().equals("mYearPicker") || datePickerField.getName().equals("mYearSpinner")) {
                    datePickerField.setAccessible(true);
                    Object yearPicker = null;
                    try {
                        yearPicker = datePickerField.get(picker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) yearPicker).setVisibility(View.VISIBLE);
                }
            }
        }
        dialog.setContentView(new_view);
        dialog.setCancelable(true);
        dialog.show();

    }

    // Date Range Picker Dialog
    public void showDateRangeDialog() {
        // Shows "from" and "to" pickers without calendar views. From API 23 AppUtils2 sets their
        // limits and links the first picker's changes to the second. Before API 23, "from" is
        // capped at now and "to" at one second before now.
        try {
            final Dialog dialog = new Dialog(this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            View new_view = getLayoutInflater().inflate(R.layout.new_calender_layout, null, false);

            final DatePicker picker = (DatePicker) new_view.findViewById(R.id.from);
            final DatePicker picker1 = (DatePicker) new_view.findViewById(R.id.to);
            CustomButton done = (CustomButton) new_view.findViewById(R.id.done);

            CustomTextView from = (CustomTextView) new_view.findViewById(R.id.from_text), to = (CustomTextView) new_view.findViewById(R.id.to_text);
            from.setVisibility(View.VISIBLE);
            to.setVisibility(View.VISIBLE);
            picker.setCalendarViewShown(false);
            picker1.setCalendarViewShown(false);
            // Get current date
            Calendar calendar = Calendar.getInstance();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AppUtils2.setDatePickerLimits(picker,picker1);
                picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), AppUtils2.createDateChangedListener(picker1));
            } else {
                picker1.setMaxDate(new Date().getTime() - 1000);
                picker.setMaxDate(System.currentTimeMillis());
            }


            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // Pickers return 0-based months, hence +1. A from date of day 5 with month
                        // index 0 builds "5-1-" followed by the year. DateFormatter turns it into
                        // "dd-MMM-yyyy" text, and parsing that gives local midnight in
                        // milliseconds.
                        int fromDay = picker.getDayOfMonth(),
                                fromMonth = picker.getMonth() + 1,
                                fromYear = picker.getYear();

                        int toDay = picker1.getDayOfMonth(),
                                toMonth = picker1.getMonth() + 1,
                                toYear = picker1.getYear();
                        rawFrom = fromDay + "-" + fromMonth + "-" + fromYear;
                        rawTo = toDay + "-" + toMonth + "-" + toYear;
                        formattedFrom = DateFormatter.getInstance().format(rawFrom, DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
                        formattedTo = DateFormatter.getInstance().format(rawTo, DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
                        periodFrom = formattedFrom;
                        periodTo = formattedTo;
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                        // If parsing fails, fromMillis and toMillis keep their previous values and
                        // the query still runs with them.
                        try {

                            Date fromMill = sdf.parse(formattedFrom);
                            fromMillis = fromMill.getTime();
                            System.out.println("Date in milli :: " + fromMillis);


                            Date toMill = sdf.parse(formattedTo);
                            toMillis = toMill.getTime();
                            System.out.println("Date in milli :: " + toMillis);


                        } catch (ParseException e) {
                            e.printStackTrace();

                        }

                        // The sort icons are reset because the new query result arrives in natural
                        // order, not in any column order.
                        resetSortIcons();
                        applyFilters(filter.getSelectedItemPosition(), amount_filter.getSelectedItemPosition(), String.valueOf(fromMillis), String.valueOf(toMillis), monthValue, yearValue);
                    } catch (Exception e) {
                        Log.e("dateFilterPopUp", e.getMessage());
                    }

                    dialog.dismiss();
                }
            });
            dialog.setContentView(new_view);
            dialog.setCancelable(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the tapped header and its remembered state to sortColumn, which also stores the next
     * state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trans_rc:
                sortColumn(v, transSort);

                break;
            case R.id.mobi_rc:

                sortColumn(v, mobileSort);

                break;
            case R.id.amount_rc:
                sortColumn(v, amountSort);

                break;
            case R.id.acc_type_rc:
                sortColumn(v, accTypeSort);

                break;
            case R.id.balance_rc:
                sortColumn(v, balanceSort);

                break;
            case R.id.date:
                sortColumn(v, dateSort);

                break;

        }
    }

    // Sort column based on selected view and state
    private void sortColumn(View v, int state) {
        // Does nothing while the empty-state adapter is attached or there are no items. Otherwise
        // it resets all header icons and applies the step chosen by the column's state: 0 sorts
        // ascending, 1 sorts descending, and 2 restores natural order. It then redisplays
        // adapter.items and records the new state for that column.
        CustomTextView selectedTextView = (CustomTextView) v;
        int newState = 0;

        if (mRecyclerView.getAdapter() instanceof ReportIconAdapter) {
            return;
        }
        if (adapter.items.size() == 0) {
            return;
        }

        resetSortIcons();
        switch (state) {
            case 0: // Sort ascending
                newState = 1;
                try {
                    // Apply ascending sort based on clicked column
                    switch (v.getId()) {
                        // IDs are compared as Double values, so "900" sorts before "1000", unlike
                        // a string comparison. A null or blank ID on either side compares as
                        // equal.
                        case R.id.trans_rc:
                            Collections.sort(adapter.items, new Comparator<TransationModel>() {
                                @Override
                                public int compare(TransationModel t1, TransationModel t2) {
                                    if (t1.getTransatId() != null && t2.getTransatId() != null && !t1.getTransatId().equals("") && !t2.getTransatId().equals("")) {
                                        if (Double.valueOf(t1.getTransatId()) < Double.valueOf(t2.getTransatId())) {
                                            return -1;
                                        } else if (Double.valueOf(t1.getTransatId()) > Double.valueOf(t2.getTransatId())) {
                                            return 1;
                                        } else {
                                            return 0;
                                        }
                                    }
                                    return 0;
                                }
                            });
                            break;
                        case R.id.mobi_rc:

                            // Rows of type "paytoid" or "paywithout id" (any case) stay first, in
                            // their current order. The others follow, sorted by destination
                            // string. The merged list becomes filteredReceived and is shown
                            // straight away.
                            ArrayList<TransationModel> paidFirst = new ArrayList<>(), criteriaB = new ArrayList<>();

                            for (int i = 0; i < adapter.items.size(); i++) {
                                if (adapter.items.get(i).getTrnastionType().toLowerCase().equals("paytoid") || adapter.items.get(i).getTrnastionType().toLowerCase().equals("paywithout id")) {
                                    paidFirst.add(adapter.items.get(i));
                                } else {
                                    criteriaB.add(adapter.items.get(i));
                                }
                            }

                            Collections.sort(criteriaB, (p1, p2) -> compareDestination(p1, p2)); // Ascending by destination

                            ArrayList<TransationModel> mergedList = new ArrayList<>();

                            mergedList.addAll(paidFirst); // Add paid items
                            mergedList.addAll(paidFirst.size(), criteriaB); // Add sorted remaining items

                            // Clears the old filtered list only when it is a different object from
                            // allReceived; clearing the shared list would wipe the stored rows
                            // that later filters fall back to.
                            if (filteredReceived != allReceived) {
                                filteredReceived.clear();
                            }
                            filteredReceived = mergedList;
                            showList(filteredReceived, new ArrayList<>());
                            break;
                        case R.id.amount_rc:
                            Collections.sort(adapter.items, new Comparator<TransationModel>() {
                                @Override
                                public int compare(TransationModel t1, TransationModel t2) {
                                    // Amounts that are blank or contain "x", which marks masked
                                    // values, compare as equal to anything, so those rows are not
                                    // reordered against each other.
                                    if (t1.getAmount() != null && t2.getAmount() != null && !t1.getAmount().equals("") && !t2.getAmount().equals("") && !t1.getAmount().contains("x") && !t2.getAmount().contains("x")) {
                                        if (Double.valueOf(t1.getAmount()) < Double.valueOf(t2.getAmount())) {
                                            return -1;
                                        } else if (Double.valueOf(t1.getAmount()) > Double.valueOf(t2.getAmount())) {
                                            return 1;
                                        } else {
                                            return 0;
                                        }
                                    }
                                    return 0;
                                }
                            });
                            break;
                        case R.id.acc_type_rc:


                            // Account types containing "xxxxxxx" (masked) are kept first in their
                            // current order, followed by the other rows sorted by account type
                            // text.
                            ArrayList<TransationModel> specialItems = new ArrayList<>(), regularItems = new ArrayList<>();

                            for (int i = 0; i < adapter.items.size(); i++) {
                                if (!adapter.items.get(i).getAccountType().toLowerCase().contains("xxxxxxx")) {
                                    regularItems.add(adapter.items.get(i));
                                } else {
                                    specialItems.add(adapter.items.get(i));
                                }
                            }
                            Collections.sort(regularItems, (p1, p2) -> compareAccountType(p1, p2)); // Ascending by account type
                            ArrayList<TransationModel> combinedList = new ArrayList<>();

                            combinedList.addAll(specialItems);
                            combinedList.addAll(specialItems.size(), regularItems);

                            if (filteredReceived != allReceived) {
                                filteredReceived.clear();
                            }
                            filteredReceived = combinedList;

                            showList(filteredReceived, new ArrayList<>());

                            break;
                        case R.id.balance_rc:
                            Collections.sort(adapter.items, new Comparator<TransationModel>() {
                                @Override
                                public int compare(TransationModel t1, TransationModel t2) {
                                    // Balances are compared numerically; rows with a blank balance
                                    // compare as equal and are not reordered against the others.
                                    if (t1.getmWalletbalance() != null && t2.getmWalletbalance() != null && !t1.getmWalletbalance().equals("") && !t2.getmWalletbalance().equals("")) {
                                        if (Double.valueOf(t1.getmWalletbalance()) < (Double.valueOf(t2.getmWalletbalance()))) {
                                            return -1;
                                        } else if (Double.valueOf(t1.getmWalletbalance()) > (Double.valueOf(t2.getmWalletbalance()))) {
                                            return 1;
                                        } else {
                                            return 0;
                                        }
                                    }
                                    return 0;
                                }
                            });
                            break;
                        case R.id.date:
                            Collections.sort(adapter.items, new Comparator<TransationModel>() {
                                @Override
                                public int compare(TransationModel t1, TransationModel t2) {
                                    if (t1.getmTranscationDate() != null && t2.getmTranscationDate() != null && !t1.getmTranscationDate().equals("") && !t2.getmTranscationDate().equals("")) {
                                        // Date.compareTo returns exactly -1, 0 or 1, so these
                                        // equality tests cover every ordering of two dates.
                                        if (t1.getmTranscationDate().compareTo(t2.getmTranscationDate()) == -1) {
                                            return -1;
                                        } else if (t1.getmTranscationDate().compareTo(t2.getmTranscationDate()) == 1) {
                                            return 1;
                                        } else {
                                            return 0;
                                        }
                                    }
                                    return 0;
                                }
                            });
                            break;
                    }

                    // The down-arrow icon marks the ascending state; the 17 by 25 pixel bounds
                    // match the neutral icon set by resetSortIcons.
                    Drawable img_sub_new = getResources().getDrawable(R.drawable.red_icon_down);
                    img_sub_new.setBounds(0, 0, 17, 25);
                    selectedTextView.setCompoundDrawables(null, null, img_sub_new, null);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    Drawable img_sub_new = getResources().getDrawable(R.drawable.red_icon_down);
                    img_sub_new.setBounds(0, 0, 17, 25);
                    selectedTextView.setCompoundDrawables(null, null, img_sub_new, null);
                }
                break;
            case 1: // Sort descending
                newState = 2;
                try {
                    // Apply descending sort
                    switch (v.getId()) {
                        case R.id.trans_rc:
                            Collections.sort(adapter.items, new Comparator<TransationModel>() {
                                @Override
                                public int compare(TransationModel t1, TransationModel t2) {
                                    if (t1.getTransatId() != null && t2.getTransatId() != null && !t1.getTransatId().equals("") && !t2.getTransatId().equals("")) {
                                        if (Double.valueOf(t1.getTransatId()) > Double.valueOf(t2.getTransatId())) {
                                            return -1;
                                        } else if (Double.valueOf(t1.getTransatId()) < Double.valueOf(t2.getTransatId())) {
                                            return 1;
                                        } else {
                                            return 0;
                                        }
                                    }
                                    return 0;
                                }
                            });
                            break;
                        case R.id.mobi_rc:
                            // Descending by mobile reverses the current order rather than sorting.
                            // It gives a true descending order only because the previous tap on
                            // this column left the list in ascending order.
                            Collections.reverse(adapter.items);
                            break;
                        case R.id.amount_rc:
                            Collections.sort(adapter.items, new Comparator<TransationModel>() {
                                @Override
                                public int compare(TransationModel t1, TransationModel t2) {
                                    if (t1.getAmount() != null && t2.getAmount() != null && !t1.getAmount().equals("") && !t2.getAmount().equals("")) {
                                        if (Double.valueOf(t1.getAmount()) > Double.valueOf(t2.getAmount())) {
                                            return -1;
                                        } else if (Double.valueOf(t1.getAmount()) < (Double.valueOf(t2.getAmount()))) {
                                            return 1;
                                        } else {
                                            return 0;
                                        }
                                    }
                                    return 0;
                                }
                            });
                            break;
                        case R.id.acc_type_rc:


                            // The order is reversed from the ascending case: the other rows come
                            // first, sorted descending by account type, and the masked rows come
                            // last.
                            ArrayList<TransationModel> specialItems = new ArrayList<>(), regularItems = new ArrayList<>();

                            for (int i = 0; i < adapter.items.size(); i++) {
                                if (!adapter.items.get(i).getAccountType().toLowerCase().contains("xxxxxxx")) {
                                    regularItems.add(adapter.items.get(i));
                                } else {
                                    specialItems.add(adapter.items.get(i));
                                }
                            }
                            Collections.sort(regularItems, (p1, p2) -> compareAccountTypeDesc(p1, p2)); // Descending by account type

                            ArrayList<TransationModel> combinedList = new ArrayList<>();

                            combinedList.addAll(regularItems);
                            combinedList.addAll(regularItems.size(), specialItems);


                            if (filteredReceived != allReceived) {
                                filteredReceived.clear();
                            }
                            filteredReceived = combinedList;

                            showList(filteredReceived,new ArrayList<>());


                            break;
                        case R.id.balance_rc:
                            Collections.sort(adapter.items, new Comparator<TransationModel>() {
                                @Override
                                public int compare(TransationModel t1, TransationModel t2) {
                                    if (t1.getmWalletbalance() != null && t2.getmWalletbalance() != null && !t1.getmWalletbalance().equals("") && !t2.getmWalletbalance().equals("")) {
                                        if (Double.valueOf(t1.getmWalletbalance()) > Double.valueOf(t2.getmWalletbalance())) {
                                            return -1;
                                        } else if (Double.valueOf(t1.getmWalletbalance()) < (Double.valueOf(t2.getmWalletbalance()))) {
                                            return 1;
                                        } else {
                                            return 0;
                                        }
                                    }
                                    return 0;
                                }
                            });
                            break;
                        case R.id.date:
                            Collections.sort(adapter.items, new Comparator<TransationModel>() {
                                @Override
                                public int compare(TransationModel t1, TransationModel t2) {
                                    if (t1.getmTranscationDate() != null && t2.getmTranscationDate() != null && !t1.getmTranscationDate().equals("") && !t2.getmTranscationDate().equals("")) {
                                        // Swapping the return values of the ascending comparator
                                        // puts the newest dates first.
                                        if (t1.getmTranscationDate().compareTo(t2.getmTranscationDate()) == -1) {
                                            return 1;
                                        } else if (t1.getmTranscationDate().compareTo(t2.getmTranscationDate()) == 1) {
                                            return -1;
                                        } else {
                                            return 0;
                                        }
                                    }
                                    return 0;
                                }
                            });
                            break;
                    }
                    Drawable img_sub_new = getResources().getDrawable(R.drawable.red_icon_up);
                    img_sub_new.setBounds(0, 0, 17, 25);
                    selectedTextView.setCompoundDrawables(null, null, img_sub_new, null);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    Drawable img_sub_new = getResources().getDrawable(R.drawable.red_icon_up);
                    img_sub_new.setBounds(0, 0, 17, 25);
                    selectedTextView.setCompoundDrawables(null, null, img_sub_new, null);
                }
                break;
            default: // Reset sort
                // Uses TransationModel's own compareTo, the same order applyFilters uses for a
                // fresh query.
                Collections.sort(adapter.items); // Reset sorting based on default comparator
                newState = 0;
                Drawable img_sub_new = getResources().getDrawable(R.drawable.da);
                img_sub_new.setBounds(0, 0, 17, 25);
                selectedTextView.setCompoundDrawables(null, null, img_sub_new, null);
                break;
        }

        // Refresh list with sorted items
        ArrayList<String> states = new ArrayList<>();
        // Re-binds the list that was just sorted in place. For the mobile and account-type cases
        // this is filteredReceived, which showList has just set as adapter.items.
        showList(adapter.items, states);

        // Update corresponding column sort state
        switch (v.getId()) {
            case R.id.trans_rc:
                transSort = newState;
                break;
            case R.id.mobi_rc:
                mobileSort = newState;
                break;
            case R.id.amount_rc:
                amountSort = newState;
                break;
            case R.id.acc_type_rc:
                accTypeSort = newState;
                break;
            case R.id.balance_rc:
                balanceSort = newState;
                break;
            case R.id.date:
                dateSort = newState;
                break;

        }
    }

    /**
     * Plain string comparisons used by the mobile and account-type sorts. A null destination or
     * account type throws a NullPointerException.
     */
    private static int compareDestination(TransationModel p1, TransationModel p2) {
        return p1.getDestination().compareTo(p2.getDestination());
    }

    private static int compareAccountType(TransationModel p1, TransationModel p2) {
        return p1.getAccountType().compareTo(p2.getAccountType());
    }

    private static int compareAccountTypeDesc(TransationModel p1, TransationModel p2) {
        return p2.getAccountType().compareTo(p1.getAccountType());
    }

    /**
     * The parameter shadows the field of the same name. A non-empty list re-attaches the data
     * adapter and rebinds it; an empty one shows the empty-state adapter and a boxed "no record"
     * toast.
     */
    private void showList(ArrayList<TransationModel> filteredReceived, List<String> filterInputs) {
        if (filteredReceived.size() > 0) {
            mRecyclerView.setAdapter(adapter);
            adapter.setData(filteredReceived, filterInputs);
            adapter.notifyDataSetChanged();
        } else {
            mRecyclerView.setAdapter(emptyAdapter);
            AppUtils2.showCustomToastBoxed(this, R.string.no_record_found, false);

        }
    }

    /**
     * Handles only HTTP 200 while the app is running. The body is decoded as UTF-8 and success is
     * recognised by the substring "<resultcode>0</resultcode>". Every returned row is saved to the
     * transactions table, and rows marked "Cr" are also saved to the received-money table. Any
     * exception, including a cast or parse failure, is printed and dropped.
     */
    @Override
    public <T> void showResponse(T response, int request) {
        try {
            if (AppUtils2.isAppRunning(getApplicationContext())) {
                Response<ResponseBody> r = (Response) response;
                if (r.code() == 200) {
                    AppUtils2.dismissProgressDialog();
                    String resp = new String(r.body().bytes(), "UTF-8");

                    if (resp.contains("<resultcode>0</resultcode>")) {
                        TransationInfoModel model = new TransationInfoModel(resp);
                        ArrayList<TransationModel> list = model.getmTransationModel();
                        if (list.size() > 0) {
                            // A timestamp is stored under "date" only when the reply held at least
                            // one row.
                            AppPreferences.getInstance().put("date", (Object) AppUtils2.getCurrentTimestamp());
                        }
                        for (int i = 0; i < list.size(); i++) {
                            DbHelper.getInstance().saveTransaction(list.get(i));
                            if (list.get(i).getIsCredit().equals("Cr")) {

                                DbHelper.getInstance().saveReceivedMoney(list.get(i));

                            }

                        }
                        response(1034, model);


                    } else if (resp.contains("<resultcode>999</resultcode>")) {

                    } else if (resp.contains("<resultcode>929</resultcode>")) {


                    }


                    // Reloads only when the screen had no rows. If rows were already shown, newly
                    // saved ones appear after a refresh or a new filter.
                    if (allReceived.size() == 0) {
                        allReceived = DbHelper.getInstance().getReceivedMoney();
                        filteredReceived = allReceived;
                        System.out.println("receivedMoneyTemp:ServerRes:" + filteredReceived.size());
                        currentList = new ArrayList<>();

                        if (allReceived.size() == 0) {
                            mRecyclerView.setAdapter(emptyAdapter);

                        } else {
                            adapter = new ReceivedMoneyAdapter(this, allReceived, new ArrayList<>());
                            mRecyclerView.setAdapter(adapter);
                        }
                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both later callbacks only dismiss the shared progress dialog; the message text passed to
     * showMessage is not displayed.
     */
    @Override
    public void showProgress() {
        AppUtils2.showProgressDialog(this, "");
    }

    @Override
    public void setLoading(boolean b) {
        AppUtils2.dismissProgressDialog();
    }

    @Override
    public void showMessage(String message) {
        AppUtils2.dismissProgressDialog();
    }

    /**
     * Makes sure both folders exist, and deletes and recreates the report and temporary files so
     * each export starts from an empty file, then builds the report into pdfFile.
     */
    public void createPdfFiles() {
        try {
            reportDir = new File(Environment.getExternalStorageDirectory() + "/OK_Dollar Received money reports");
            tempDir = new File(Environment.getExternalStorageDirectory() + "/Documents1");
            if (!reportDir.exists()) {
                reportDir.mkdirs();
                Log.i("Log", "Pdf Directory created");
            }
            if (!tempDir.exists()) {
                tempDir.mkdirs();
                Log.i("Log", "Pdf temp Directory created");
            }
            // The file is named after its folder, so each export writes to the same path in the
            // report folder.
            pdfFile = new File(reportDir, reportDir.getName() + ".pdf");
            tempPdfFile = new File(tempDir, tempDir.getName() + ".pdf");
            if (tempPdfFile.exists()) {
                tempPdfFile.delete();
                tempPdfFile.createNewFile();

            }
            if (pdfFile.exists()) {
                pdfFile.delete();
                pdfFile.createNewFile();
            }
            buildPdfReport();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a single PdfDocument2 from adapter.items. It holds account rows on the left, period
     * and totals on the right, the filter parameters, eight column titles and one table row per
     * item. PdfLayoutBuilder then renders it asynchronously, and the callback shares the result.
     * Any exception while assembling the document is printed and no file is produced.
     */
    public void buildPdfReport() {
        try {
            ArrayList<PdfDocument2> overAllPdfList = new ArrayList<>();
            PdfDocument2 document = new PdfDocument2();
            document.setTitle("Received Money Statement");

            document.setSubtitle("\n\n");
            ArrayList<PdfDocument2.PdfInfoRow> infoRowArrayList = new ArrayList<>();
            ArrayList<PdfDocument2.PdfInfoRow> pdfInfoRowArrayList = new ArrayList<>();
            PdfDocument2.PdfInfoRow infoRow = new PdfDocument2.PdfInfoRow();
            infoRow.setLabel("Account Name");
            // Commas in the stored names get a following space before the digits are passed to
            // translateDigitsPair.
            infoRow.setValue(AppUtils2.translateDigitsPair(AppPreferences.getInstance().getString("names", "").replace(",",", ")));
            infoRowArrayList.add(infoRow);


            infoRow = new PdfDocument2.PdfInfoRow();
            infoRow.setLabel("Account Number");
            String[] mobiNo = PhoneNumberFormatter.getInstance().splitPhoneNumber(AppPreferences.getInstance().getString("MOBILENO", ""));

            // Formatted as "(" + first part + ")" + fourth part of the split number, the same
            // pattern used for every phone column in this file.
            String mobile = "(" + mobiNo[0] + ")" + mobiNo[3];
            infoRow.setValue(mobile);
            infoRowArrayList.add(infoRow);

            String emailId = "";
            infoRow = new PdfDocument2.PdfInfoRow();
            infoRow.setLabel("E-mail");
            // Takes the e-mail of the first profile; an absent or empty profile list gives a fixed
            // "not available" text.
            if (profiles != null) {
                if (profiles.size() > 0) {
                    emailId = profiles.get(0).getEmailID();
                } else {
                    emailId = "Email Id not available";
                }
            } else {
                emailId = "Email Id not available";
            }
            infoRow.setValue(emailId);

            infoRowArrayList.add(infoRow);

            // The business-name row is left out for the "SUBSBR" user type.
            if (!(AppPreferences.getInstance().getString("usertype", "").equals("SUBSBR"))) {
                infoRow = new PdfDocument2.PdfInfoRow();
                infoRow.setLabel("Business Name");
                String businessName = "";
                businessName = AppUtils2.translateComma(AppPreferences.getInstance().getString("BusinessName", ""));

                infoRow.setValue(businessName);
                infoRowArrayList.add(infoRow);
            }

            infoRow = new PdfDocument2.PdfInfoRow();
            infoRow.setLabel("Account Type");
            String accType = "";
            accType = AppPreferences.getInstance().getString("usertype", "");

            // Maps the stored user-type code to a display label, ignoring case. An unrecognised
            // code is printed as it is.
            if (accType.equalsIgnoreCase("SUBSBR")) {
                accType = "Personal";
            } else if (accType.equalsIgnoreCase("MER")) {
                accType = "Merchant";
            } else if (accType.equalsIgnoreCase("ADVMERCHANT") || accType.equalsIgnoreCase("ADVMER")) {
                accType = "Advance Merchant";
            } else if (accType.equalsIgnoreCase("BANKAG") || accType.equalsIgnoreCase("AGENT")) {
                accType = "Agent";
            }
            infoRow.setValue(accType);
            infoRowArrayList.add(infoRow);

            infoRow = new PdfDocument2.PdfInfoRow();
            infoRow.setLabel("Address");
            String address = "";

            if (profiles != null) {
                if (profiles.size() > 0) {
                    if (profiles.get(0).getAddress1().equals("") || profiles.get(0).getAddress2().equals("")) {
                        address = "Address not available";
                    } else {
                        if (hasGroup) {
                            if (!villageName.equals("")) {
                                address = profiles.get(0).getAddress2() + ", " + villageName + ", " + townName + ", " + cityName + ", " + stateName;
                            } else {
                                address = profiles.get(0).getAddress2() + ", " + townName + ", " + cityName + ", " + stateName;
                            }
                        } else {
                            if (!villageName.equals("")) {
                                address = profiles.get(0).getAddress2() + ", " + villageName + ", " + cityName + ", " + stateName;
                            } else {
                                address = profiles.get(0).getAddress2() + ", " + cityName + ", " + stateName;
                            }
                        }
                    }
                } else {
                    address = "Address not available";
                }
            } else {
                address = "Address not available";
            }
            infoRow.setValue(AppUtils2.translateComma(address));
            infoRowArrayList.add(infoRow);


            infoRow = new PdfDocument2.PdfInfoRow();
            infoRow.setLabel("Period");
            String period = "";
            try {
                // Index 0 and the hint index 3 both print "All". For index 1 the text joins the
                // two formatted range ends with " To ". For index 2 the text is DateFormatter's
                // month-and-year output for a string such as "3 " followed by the year. A
                // formatting exception leaves the text empty.
                if (period_filter.getSelectedItemPosition() == 3 || period_filter.getSelectedItemPosition() == 0) {
                    period = "All";
                } else if (period_filter.getSelectedItemPosition() == 1) {
                    period = periodFrom + " To " + periodTo;
                } else if (period_filter.getSelectedItemPosition() == 2) {
                    period = DateFormatter.getInstance().format(monthValue + " " + yearValue, DateFormatter.DateFormatType.INPUT_MM_YYYY, DateFormatter.DateFormatType.OUTPUT_MMM_YYYY);
                } else {
                    period = "All";
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

            infoRow.setValue(period);
            pdfInfoRowArrayList.add(infoRow);

            infoRow = new PdfDocument2.PdfInfoRow();
            infoRow.setLabel("Total Cashback Amount");
            double totalCashBack = 0.0;
            // A blank kickback adds nothing; each other value is parsed as a double and added.
            for (int i = 0; i < adapter.items.size(); i++) {

                if (!adapter.items.get(i).getReceivedKickback().equals("")) {
                    totalCashBack += Double.parseDouble(adapter.items.get(i).getReceivedKickback());
                } else {
                    totalCashBack += 0.0;
                }
            }

            infoRow.setValue(AppUtils2.formatAmountPlain(String.valueOf(totalCashBack), this) + " MMK");
            pdfInfoRowArrayList.add(infoRow);

            infoRow = new PdfDocument2.PdfInfoRow();
            infoRow.setLabel("Total Received Amount");
            String totalRecivedAmount = "0";

            BigDecimal totalRecDecimal = new BigDecimal(0);
            BigDecimal totalTransDecimal = new BigDecimal(0);


            // Sums only the "Cr" rows, exactly, with BigDecimal. For example, credits "100" and
            // "50.5" total 150.5. A non-numeric amount ends the loop at that row and the partial
            // sum is kept.
            try {
                for (int i = 0; adapter.items.size() > i; i++) {
                    if (adapter.items.get(i).getIsCredit().equals("Cr")) {
                        totalTransDecimal = new BigDecimal(adapter.items.get(i).getAmount());
                        totalRecDecimal = totalRecDecimal.add(totalTransDecimal);
                    }
                }


            } catch (Exception e) {
                e.getStackTrace();
            }

            totalRecivedAmount = AppUtils2.formatAmountPlain(String.valueOf(totalRecDecimal), this).toString();
            infoRow.setValue(totalRecivedAmount + " MMK");
            pdfInfoRowArrayList.add(infoRow);

            infoRow = new PdfDocument2.PdfInfoRow();
            infoRow.setLabel("Total Transaction Amount");
            String totalTransAmount = "0";


            try {
                // Resets the accumulator so this total covers every row, credit or debit; as
                // above, a bad amount keeps the partial sum.
                totalTransDecimal = new BigDecimal(0);
                for (int i = 0; adapter.items.size() > i; i++) {
                    totalTransDecimal = totalTransDecimal.add(new BigDecimal(adapter.items.get(i).getAmount()));
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            totalTransAmount = AppUtils2.formatAmountPlain(String.valueOf(totalTransDecimal), this).toString();
            infoRow.setValue(totalTransAmount + " MMK");
            pdfInfoRowArrayList.add(infoRow);

            infoRow = new PdfDocument2.PdfInfoRow();
            infoRow.setLabel("Closing Balance");
            String closingBal = "";
            // The closing balance comes from the stored wallet balance, not from the last row of
            // the table.
            closingBal = AppUtils2.formatAmountPlain(AppPreferences.getInstance().getString("walletbalance", ""), this) + " MMK";
            infoRow.setValue(closingBal);
            pdfInfoRowArrayList.add(infoRow);

            infoRow = new PdfDocument2.PdfInfoRow();
            infoRow.setLabel("Date & Time");
            // The generation time is printed with English day and month names, regardless of the
            // default locale.
            SimpleDateFormat df = new SimpleDateFormat("E, dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
            String reportDate = df.format(new Date());
            infoRow.setValue(reportDate);
            pdfInfoRowArrayList.add(infoRow);

            infoRow = new PdfDocument2.PdfInfoRow();
            infoRow.setLabel("Total Transactions");

            infoRow.setValue("" + adapter.items.size());
            pdfInfoRowArrayList.add(infoRow);


            document.setLeftInfoRows(infoRowArrayList);
            document.setRightInfoRows(pdfInfoRowArrayList);

            ArrayList<PdfDocument2.ReportField> reportFields = new ArrayList<>();
            // Each parameter pairs a fixed label with the spinner text captured by the last
            // applyFilters call. Before any filter has run, all three selections read "All".
            PdfDocument2.ReportField filterField = new PdfDocument2.ReportField();
            filterField.setName(filterLabel);
            filterField.setValue(filterSelection);

            PdfDocument2.ReportField amountField = new PdfDocument2.ReportField();
            amountField.setName(amountLabel);
            amountField.setValue(amountSelection);

            PdfDocument2.ReportField periodField = new PdfDocument2.ReportField();
            periodField.setName(periodLabel);
            periodField.setValue(periodSelection);

            reportFields.add(filterField);
            reportFields.add(amountField);
            reportFields.add(periodField);

            document.setParameters(reportFields);


            // Each title carries two line breaks, either both trailing or one splitting off the
            // unit, so every header cell takes the same number of lines.
            ArrayList<String> headers = new ArrayList<>();
            headers.add("Transaction ID\n\n");
            headers.add("Mobile Number\n\n");
            headers.add("Business Name\n\n");
            headers.add("Cash Back\n" + "(MMK)\n");
            headers.add("Opening Balance\n" + "(MMK)\n");
            headers.add("Credit\n" + "(MMK)\n");
            headers.add("Closing Balance\n" + "(MMK)\n");
            headers.add("Date & Time\n\n");
            document.setTableHeaders(headers);
            ArrayList<PdfDocument2.PdfReportCell> tableValueList = new ArrayList<>();
            for (int i = 0; adapter.items.size() > i; i++) {
                // Set when the destination of a promotion payment has been masked
                boolean isPromotePlan = false;

                if (!TextUtils.isEmpty(adapter.items.get(i).getComments())) {
                    // A promotion comment carries the "#OK-PMC" tag and comma-separated fields.
                    // Field 0 gives an optional prefix with the tag replaced by a space, and field
                    // 1 is shown after the promo-code label. Fields 2 to 14 describe the offer and
                    // are read only when there are more than 14 fields and field 2 is neither
                    // "true" nor "false".
                    if (adapter.items.get(i).getComments().contains("#OK-PMC")) {
                        if (adapter.items.get(i).getComments().contains(",")) {
                            String details[] = adapter.items.get(i).getComments().split(",");
                            String comments = "";

                            if (!adapter.items.get(i).getComments().startsWith("#OK-PMC")) {
                                comments = "" + details[0].replaceAll("#OK-PMC", " ");

                            }
                            if (!TextUtils.isEmpty(details[0])) {
                                if (details.length > 1) {
                                    comments = comments + " " + getResources().getString(R.string.promocode_new) + " " + details[1];
                                }
                            }

                            if (details.length > 14 && !TextUtils.isEmpty(details[0]) && !TextUtils.isEmpty(details[2]) && !details[2].equals("true") && !details[2].equals("false")) {
                                if (!details[2].equals("true") && !details[2].equals("false")) {
                                    // Fields 8 and 12 are parsed as integers further down. A "."
                                    // in either one skips building the offer, so the row keeps the
                                    // prefix and promo-code text only.
                                    if ((details[8].contains(".") || details[12].contains("."))) {
                                        isPromotePlan = false;
                                    } else {
                                        OfferModel offerModel = new OfferModel();
                                        offerModel.setPromotionCode(details[1]);
                                        offerModel.setAmountType(Integer.valueOf(details[2]));
                                        offerModel.setPaymentType(details[3]);
                                        offerModel.setValue(details[4]);
                                        offerModel.setMinimumBalnceAmount(details[5]);
                                        offerModel.setPromotionType(details[6]);
                                        offerModel.setBuyingQty(Integer.parseInt(details[8]));
                                        offerModel.setFreeQty(Integer.parseInt(details[9]));
                                        offerModel.setProductValidationRuleValue(Integer.parseInt(details[10]));
                                        offerModel.setCompanyName(details[7]);
                                        offerModel.setProductName(details[11]);
                                        offerModel.setPromotionTransactionCount(Integer.parseInt(details[12]));

                                        String agentMobileNumber = "";
                                        // Of the two agent-number fields, 14 takes precedence over
                                        // 13; each is used only when it differs from the user's
                                        // own number.
                                        if (!AppPreferences.getInstance().getString("MOBILENO", "").equalsIgnoreCase(details[13])) {
                                            agentMobileNumber = details[13];
                                        }
                                        if (!AppPreferences.getInstance().getString("MOBILENO", "").equalsIgnoreCase(details[14])) {
                                            agentMobileNumber = details[14];
                                        }

                                        String[] mobiNoAgentFinal = PhoneNumberFormatter.getInstance().splitPhoneNumber(agentMobileNumber);
                                        offerModel.setAgentMobileNumber("(" + mobiNoAgentFinal[0].concat(")").concat(mobiNoAgentFinal[3]));

                                        // For a debit with payment type "0", every character of
                                        // the destination except the last four becomes X when it
                                        // is longer than 5. For example, "0912345678" becomes
                                        // "XXXXXX5678". The masked value is written back to the
                                        // item in adapter.items and also replaces the comment text
                                        // built so far.
                                        if ((adapter.items.get(i).getIsCredit().equalsIgnoreCase("Dr") && offerModel.getPaymentType().equalsIgnoreCase("0"))) {
                                            String destination = adapter.items.get(i).getDestination();
                                            if (destination.length() > 5) {
                                                String s = destination.substring(0, destination.length() - 4);
                                                String mask = "";
                                                for (int y = 0; y < s.length(); y++) {
                                                    mask = mask + "X";
                                                }
                                                comments = mask + destination.substring(destination.length() - 4);
                                                adapter.items.get(i).setDestination(comments);
                                                isPromotePlan = true;
                                            }
                                            // With a transaction count of 1, the formatted agent
                                            // number is masked the same way, keeping its last four
                                            // characters.
                                            if (offerModel.getPromotionTransactionCount() == 1) {
                                                String input = offerModel.getAgentMobileNumber();
                                                if (input.length() > 5) {
                                                    String s = input.substring(0, input.length() - 4);
                                                    StringBuilder mask1 = new StringBuilder();
                                                    for (int y = 0; y < s.length(); y++) {
                                                        mask1.append("X");
                                                    }
                                                    mask1.append(input.substring(input.length() - 4));
                                                    offerModel.setAgentMobileNumber(mask1.toString());
                                                }
                                            }
                                        }
                                        // With a transaction count of 1, the agent number is
                                        // appended under the sender label for credits and under
                                        // the receiver label otherwise.
                                        if (offerModel.getPromotionTransactionCount() == 1) {
                                            if (adapter.items.get(i).getIsCredit().equals("Cr")) {
                                                comments = comments + " " + getResources().getString(R.string.sender_acc_number) + " " + offerModel.getAgentMobileNumber();
                                            } else {
                                                comments = comments + " " + getResources().getString(R.string.receiver_acc_number) + " " + offerModel.getAgentMobileNumber();
                                            }
                                        }
                                    }
                                }
                            }

                            // Writes the rebuilt text back onto the shared item, so the list on
                            // screen and any later export see the rewritten comment instead of the
                            // tagged original.
                            adapter.items.get(i).setPromoDetails(comments);
                            adapter.items.get(i).setComments(comments);

                        }
                    }
                }
                String transactionId = adapter.items.get(i).getTransatId();

                // Credits: non-PAYTO rows show a fixed X mask. PAYTO rows show the
                // promotion-masked destination, otherwise the formatted number, or an X mask when
                // its fourth part is empty. Debits with "#OK" tags take their number from the
                // comment. Any other debit keeps the literal text "null".
                String destination = "null";
                if (adapter.items.get(i).getIsCredit().equals("Cr")) {
                    if (!adapter.items.get(i).getTrnastionType().equals("PAYTO")) {
                        destination = "XXXXXXXXXX";
                    } else if (adapter.items.get(i).getTrnastionType().equals("PAYTO")) {
                        String[] mobiNo1 = PhoneNumberFormatter.getInstance().splitPhoneNumber(adapter.items.get(i).getDestination());
                        if (isPromotePlan) {
                            destination = adapter.items.get(i).getDestination();
                        } else if (!mobiNo1[3].equals("")) {
                            destination = "(" + mobiNo1[0] + ")" + mobiNo1[3];
                        } else {
                            destination = "XXXXXXXXXXX";
                        }

                    }
                } else {
                    // After removing "~comments~" and collapsing "--", the comment is split on "-"
                    // and the fourth piece is used. For example, "#OK-a-b-c" gives "(+95)c". With
                    // fewer than four pieces the number part is left empty.
                    if (adapter.items.get(i).getComments().replace("~comments~", "").contains("#OK") && !adapter.items.get(i).getComments().replace("~comments~", "").contains("#OKBILLPAYMENT")) {
                        String mobiorgNo = "";
                        String temp = adapter.items.get(i).getComments();
                        temp = temp.replace("~comments~", "");
                        temp = temp.replace("--", "-");
                        String arr[] = temp.split("-");
                        if (arr != null) {
                            if (arr.length > 3) {
                                mobiorgNo = arr[3];
                            }
                        }
                        destination = "(+95)" + mobiorgNo;

                    } else if (adapter.items.get(i).getComments().replace("~comments~", "").contains("#OKBILLPAYMENT")) {
                        // Bill payments take the last "-" piece, with "Destination:" and "#"
                        // removed, but only when the split gives more than three pieces.
                        String temp = adapter.items.get(i).getComments();
                        temp = temp.replace("~comments~", "");
                        temp = temp.replace("--", "-");
                        String arr[] = temp.split("-");
                        if (arr != null) {
                            if (arr.length > 3) {
                                destination = "(+95)" + arr[arr.length - 1].replace("Destination:", "").replace("#", "").trim();
                            }
                        } else {
                            String[] mobiNo1 = PhoneNumberFormatter.getInstance().splitPhoneNumber(adapter.items.get(i).getDestination());
                            if (isPromotePlan) {
                                destination = adapter.items.get(i).getDestination();
                            } else {
                                destination = "(" + mobiNo1[0] + ")" + mobiNo1[3];
                            }
                        }

                    }
                }


                // Rows whose comment names one of these bank, withdrawal, deposit or commission
                // flows always show a masked number, whatever was chosen above.
                if (adapter.items.get(i).getComments().toLowerCase().contains("withdraw") || adapter.items.get(i).getComments().toLowerCase().contains("bank to wallet") || adapter.items.get(i).getComments().toLowerCase().contains("deposit commission") || adapter.items.get(i).getComments().toLowerCase().contains("withdrawal commission") || adapter.items.get(i).getComments().toLowerCase().contains("ok dollar wallet to sai sai pay") || adapter.items.get(i).getComments().toLowerCase().contains("send money to bank") || adapter.items.get(i).getComments().toLowerCase().contains("deposit amount")) {
                    destination = "XXXXXXXXXXX";
                }

                String businessname = "-";
                businessname = adapter.items.get(i).getSenderBusinessName().equals("") ? "-" : adapter.items.get(i).getSenderBusinessName();

                String cashback = "0";

                // Airtime rows and blank kickbacks show "0"; any other kickback is formatted with
                // formatAmountPlain.
                if (adapter.items.get(i).getReceivedKickback() != null) {
                    if (adapter.items.get(i).getComments().toLowerCase().contains("airtime")) {
                        cashback = "0";
                    } else if (!adapter.items.get(i).getReceivedKickback().equals("")) {
                        cashback = "" + AppUtils2.formatAmountPlain(adapter.items.get(i).getReceivedKickback(), this);
                    } else {
                        cashback = "0";
                    }

                } else {
                    cashback = "0";
                }


                String openingBalance = "0";
                String sendingAmount = "-";

                // Credits with a nonzero kickback show the wallet balance unchanged. Credits
                // without one show balance minus amount, so 1500 and 500 give 1000. Debits show
                // balance plus amount minus kickback, so 1000, 200 and 5 give 1195. A blank or
                // null balance gives "0".
                if (adapter.items.get(i).getmWalletbalance() != null) {
                    if (!adapter.items.get(i).getmWalletbalance().equals("")) {
                        BigDecimal currentBalance = new BigDecimal(adapter.items.get(i).getmWalletbalance().toString());
                        if (adapter.items.get(i).getIsCredit().equals("Cr")) {

                            if (Double.parseDouble(adapter.items.get(i).getReceivedKickback().equals("") ? "0" : adapter.items.get(i).getReceivedKickback()) != 0) {
                                openingBalance = "" + AppUtils2.formatAmountPlain(new BigDecimal(Double.parseDouble(adapter.items.get(i).getmWalletbalance())).toString(), this);
                            } else {
                                openingBalance = "" + AppUtils2.formatAmountPlain(currentBalance.subtract(new BigDecimal(adapter.items.get(i).getAmount().toString())).toString(), this);
                            }
                        } else {
                            BigDecimal BigbPlusRec = currentBalance.add(new BigDecimal(adapter.items.get(i).getAmount().toString()));
                            Double receivedkickback = 0.0;
                            if (adapter.items.get(i).getReceivedKickback() == null) {
                                receivedkickback = 0.0;
                            } else if (adapter.items.get(i).getReceivedKickback().equals("")) {
                                receivedkickback = 0.0;
                            } else {
                                receivedkickback = Double.valueOf(adapter.items.get(i).getReceivedKickback());
                            }
                            openingBalance = "" + AppUtils2.formatAmountPlain(BigbPlusRec.subtract(new BigDecimal(receivedkickback)).toString(), this);
                        }
                    } else {
                        if (Double.parseDouble(adapter.items.get(i).getReceivedKickback().equals("") ? "0" : adapter.items.get(i).getReceivedKickback()) != 0) {
                            openingBalance = "" + AppUtils2.formatAmountPlain(new BigDecimal(Double.parseDouble(adapter.items.get(i).getmWalletbalance().equals("") ? "0" : adapter.items.get(i).getmWalletbalance())).toString(), this);
                        } else {
                            openingBalance = "0";
                        }
                    }
                } else {
                    openingBalance = "0";
                }
                // The credit column shows "-" for debits. A credit with a blank destination and a
                // nonzero kickback shows the wallet balance as an unformatted double; any other
                // credit shows the formatted amount.
                if (adapter.items.get(i).getIsCredit().equals("Cr")) {
                    if (adapter.items.get(i).getDestination().equals("") && Double.parseDouble(adapter.items.get(i).getReceivedKickback().equals("") ? "0" : adapter.items.get(i).getReceivedKickback()) != 0) {

                        sendingAmount = "" + Double.parseDouble(adapter.items.get(i).getmWalletbalance().equals("") ? "0" : adapter.items.get(i).getmWalletbalance());

                    } else {
                        sendingAmount = "" + AppUtils2.formatAmountPlain(new BigDecimal(adapter.items.get(i).getAmount().toString()).toString(), this);
                    }
                } else {
                    sendingAmount = "-";
                }
                // The closing-balance column is the row's wallet balance as stored, or 0 when it
                // is null or blank.
                String closingBal1 = "0";
                BigDecimal currentBalance1;
                if (adapter.items.get(i).getmWalletbalance() == null) {
                    currentBalance1 = new BigDecimal("0");
                } else if (!adapter.items.get(i).getmWalletbalance().equals("")) {
                    currentBalance1 = new BigDecimal(adapter.items.get(i).getmWalletbalance().toString());
                } else {
                    currentBalance1 = new BigDecimal("0");
                }
                closingBal1 = "" + AppUtils2.formatAmountPlain(currentBalance1.toString(), this);


                String dateAndtime = new SimpleDateFormat("E, dd-MMM-yyyy HH:mm:ss ", Locale.ENGLISH).format(adapter.items.get(i).getmTranscationDate());
                String remarks = "";


                String saremarks = "";
                String s = "";

                try {
                    remarks = adapter.items.get(i).getComments();
                    // The remark is the text between the last "~" and the first "[". For example,
                    // "x~Hello[1]" gives "Hello". With no "[", or a "[" before that "~", substring
                    // throws and the catch below decides the remark instead.
                    s = remarks.substring(remarks.lastIndexOf("~") + 1, remarks.indexOf("["));

                    if (!s.equalsIgnoreCase("")) {
                        saremarks = AppUtils2.getLocalizedText(R.string.remarks) + " : ";
                        remarks = s;
                    } else {
                        saremarks = "";
                        remarks = "";
                    }
                } catch (Exception e) {
                    // An empty comment gives blank padding. Cash-in, lucky-draw and top-up
                    // comments are hidden unless they contain the card marker checked here. Any
                    // other comment is shown in full after the localized remarks label.
                    if (adapter.items.get(i).getComments().equalsIgnoreCase("")) {
                        saremarks = "    ";
                        remarks = "     ";
                    } else if (adapter.items.get(i).getComments().toLowerCase().contains("cash_in_") || adapter.items.get(i).getComments().toLowerCase().contains("luckydraw winner.") || adapter.items.get(i).getComments().toLowerCase().contains("luckydraw") || adapter.items.get(i).getComments().toLowerCase().contains("top-up") || adapter.items.get(i).getComments().toLowerCase().contains("topup")) {
                        if (adapter.items.get(i).getComments() != null && !adapter.items.get(i).getComments().equalsIgnoreCase("") && adapter.items.get(i).getComments().contains("MPU Card")) {
                            saremarks = AppUtils2.getLocalizedText(R.string.remarks) + " : ";
                            remarks = adapter.items.get(i).getComments();
                        } else {
                            saremarks = "";
                            remarks = "";
                        }
                    } else {
                        saremarks = AppUtils2.getLocalizedText(R.string.remarks) + " : ";
                        remarks = adapter.items.get(i).getComments();
                    }
                }

                PdfDocument2.PdfReportCell tableReportCell1 = new PdfDocument2.PdfReportCell();

                tableReportCell1.setText(transactionId);

                PdfDocument2.PdfReportCell tableReportCell2 = new PdfDocument2.PdfReportCell();

                tableReportCell2.setText(destination);

                PdfDocument2.PdfReportCell tableReportCell3 = new PdfDocument2.PdfReportCell();

                tableReportCell3.setText(businessname);

                PdfDocument2.PdfReportCell tableReportCell4 = new PdfDocument2.PdfReportCell();

                tableReportCell4.setText(cashback);

                PdfDocument2.PdfReportCell tableReportCell5 = new PdfDocument2.PdfReportCell();

                tableReportCell5.setText(openingBalance);

                PdfDocument2.PdfReportCell tableReportCell6 = new PdfDocument2.PdfReportCell();

                tableReportCell6.setText(sendingAmount);

                PdfDocument2.PdfReportCell tableReportCell7 = new PdfDocument2.PdfReportCell();

                tableReportCell7.setText(closingBal1);

                PdfDocument2.PdfReportCell tableReportCell8 = new PdfDocument2.PdfReportCell();

                tableReportCell8.setText(dateAndtime);

                PdfDocument2.PdfReportCell tableReportCell9 = new PdfDocument2.PdfReportCell();

                // The row's ninth cell holds the remarks text, after the eight cells that match
                // the header titles.
                tableReportCell9.setText(AppUtils2.translateComma(saremarks + remarks));


                ArrayList<PdfDocument2.PdfReportCell> row = new ArrayList<>();
                row.add(tableReportCell1);
                row.add(tableReportCell2);
                row.add(tableReportCell3);
                row.add(tableReportCell4);
                row.add(tableReportCell5);
                row.add(tableReportCell6);
                row.add(tableReportCell7);
                row.add(tableReportCell8);
                row.add(tableReportCell9);

                PdfDocument2.PdfReportCell rowCell = new PdfDocument2.PdfReportCell();
                rowCell.setCells(row);
                tableValueList.add(rowCell);


            }
            document.setTableRows(tableValueList);
            System.out.println("overAllPdfList:c" + adapter.items.size() + "::tableValueList::" + tableValueList.size());

            overAllPdfList.add(document);
            System.out.println("overAllPdfList:" + overAllPdfList.size());

            // Generation reports back through the callback. On success the temporary file is
            // removed and the produced file is offered through the share sheet; on failure only a
            // toast is shown.
            new PdfLayoutBuilder(this).generatePdf(pdfFile.getPath(), overAllPdfList, this, new PdfLayoutBuilder.PdfCallback() {
                @Override
                public void pdfGenerationSuccess(File path) {
                    Toast.makeText(OkReceivedMoney.this, "PDF Created", Toast.LENGTH_SHORT).show();
                    if (tempPdfFile.exists()) {
                        tempPdfFile.delete();
                    }
                    shareExportedFile(path.getAbsolutePath(), "PDF");
                }

                @Override
                public void pdfGenerationFailure(Exception e) {
                    Toast.makeText(OkReceivedMoney.this, "PDF NOT Created", Toast.LENGTH_SHORT).show();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The keyboard is hidden before the share sheet opens. A "pdf" type, in any case, shares with
     * the PDF MIME type; any other type shares with the list of spreadsheet and text MIME types.
     */
    private void shareExportedFile(String filePath, String fileType) {
        hideKeyboard();
        if (fileType.equalsIgnoreCase("pdf")) {
            ShareUtils.shareFile(this, filePath, "application/pdf", "Ok Dollar");
        } else {
            ShareUtils.shareFiles(this, filePath, "Ok Dollar", "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/x-excel", "text/csv", "text/plain", "text/comma-separated-values");

        }
    }


    /**
     * Writes the header cells and then one line per item, each cell followed by a comma, so every
     * line ends with a trailing comma. A final TOTAL line follows, and then the file is shared.
     * Only IOException is caught here; other runtime errors reach the export task, which reports
     * failure.
     */
    private void writeCsv(String[] csv, ArrayList<TransationModel> itemsforcsv, File file) {


        try (OutputStream outputStream = new FileOutputStream(file)) {

            //Write BOM
            outputStream.write(0xef);
            outputStream.write(0xbb);
            outputStream.write(0xbf);

            // The UTF-8 byte-order mark written above lets spreadsheet applications decode the
            // non-ASCII text; the writer encodes the same charset.
            PrintWriter w;
            w = new PrintWriter(new OutputStreamWriter(outputStream, "UTF-8"));

            for (int i = 0; i < csv.length; i++) {
                w.append(csv[i]);
                w.append(",");

            }
            w.append("\n");
            double totalTransAmount = 0;


            for (int i = 0; i < itemsforcsv.size(); i++) {
                // Set when the destination of a promotion payment has been masked
                boolean isPromotePlan = false;

                // Uses the same promotion-comment parsing as the PDF builder, including writing
                // the masked destination and rewritten comment back onto the shared items.
                if (!TextUtils.isEmpty(itemsforcsv.get(i).getComments())) {
                    if (itemsforcsv.get(i).getComments().contains("#OK-PMC")) {
                        if (itemsforcsv.get(i).getComments().contains(",")) {
                            String details[] = itemsforcsv.get(i).getComments().split(",");
                            String comments = "";

                            if (!itemsforcsv.get(i).getComments().startsWith("#OK-PMC")) {
                                comments = "" + details[0].replaceAll("#OK-PMC", " ");

                            }
                            if (!TextUtils.isEmpty(details[0])) {
                                if (details.length > 1) {
                                    comments = comments + " " + getResources().getString(R.string.promocode_new) + " " + details[1];
                                }
                            }

                            if (details.length > 14 && !TextUtils.isEmpty(details[0]) && !TextUtils.isEmpty(details[2]) && !details[2].equals("true") && !details[2].equals("false")) {
                                if (!details[2].equals("true") && !details[2].equals("false")) {
                                    if ((details[8].contains(".") || details[12].contains("."))) {
                                        isPromotePlan = false;
                                    } else {
                                        OfferModel offerModel = new OfferModel();
                                        offerModel.setPromotionCode(details[1]);
                                        offerModel.setAmountType(Integer.valueOf(details[2]));
                                        offerModel.setPaymentType(details[3]);
                                        offerModel.setValue(details[4]);
                                        offerModel.setMinimumBalnceAmount(details[5]);
                                        offerModel.setPromotionType(details[6]);
                                        offerModel.setBuyingQty(Integer.parseInt(details[8]));
                                        offerModel.setFreeQty(Integer.parseInt(details[9]));
                                        offerModel.setProductValidationRuleValue(Integer.parseInt(details[10]));
                                        offerModel.setCompanyName(details[7]);
                                        offerModel.setProductName(details[11]);
                                        offerModel.setPromotionTransactionCount(Integer.parseInt(details[12]));

                                        String agentMobileNumber = "";
                                        if (!AppPreferences.getInstance().getString("MOBILENO", "").equalsIgnoreCase(details[13])) {
                                            agentMobileNumber = details[13];
                                        }
                                        if (!AppPreferences.getInstance().getString("MOBILENO", "").equalsIgnoreCase(details[14])) {
                                            agentMobileNumber = details[14];
                                        }

                                        String[] mobiNoAgentFinal = PhoneNumberFormatter.getInstance().splitPhoneNumber(agentMobileNumber);
                                        offerModel.setAgentMobileNumber("(" + mobiNoAgentFinal[0].concat(")").concat(mobiNoAgentFinal[3]));

                                        if ((itemsforcsv.get(i).getIsCredit().equalsIgnoreCase("Dr") && offerModel.getPaymentType().equalsIgnoreCase("0"))) {
                                            String destination = itemsforcsv.get(i).getDestination();
                                            if (destination.length() > 5) {
                                                String s = destination.substring(0, destination.length() - 4);
                                                String mask = "";
                                                for (int y = 0; y < s.length(); y++) {
                                                    mask = mask + "X";
                                                }
                                                comments = mask + destination.substring(destination.length() - 4);
                                                itemsforcsv.get(i).setDestination(comments);
                                                isPromotePlan = true;
                                            }
                                            if (offerModel.getPromotionTransactionCount() == 1) {
                                                String input = offerModel.getAgentMobileNumber();
                                                if (input.length() > 5) {
                                                    String s = input.substring(0, input.length() - 4);
                                                    String mask1 = "";
                                                    for (int y = 0; y < s.length(); y++) {
                                                        mask1 = mask1 + "X";
                                                    }
                                                    mask1 = mask1 + input.substring(input.length() - 4);
                                                    offerModel.setAgentMobileNumber(mask1);
                                                }
                                            }

                                        }
                                        if (offerModel.getPromotionTransactionCount() == 1) {
                                            if (itemsforcsv.get(i).getIsCredit().equals("Cr")) {
                                                comments = comments + " " + getResources().getString(R.string.sender_acc_number) + " " + offerModel.getAgentMobileNumber();
                                            } else {
                                                comments = comments + " " + getResources().getString(R.string.receiver_acc_number) + " " + offerModel.getAgentMobileNumber();
                                            }
                                        }
                                    }
                                }
                            }

                            itemsforcsv.get(i).setPromoDetails(comments);
                            itemsforcsv.get(i).setComments(comments);

                        }
                    }
                }
                w.append(itemsforcsv.get(i).getTransatId());
                w.append(",");
                // The account-holder column is always the user's own number, formatted as in the
                // PDF.
                String[] mobiNo = PhoneNumberFormatter.getInstance().splitPhoneNumber(AppPreferences.getInstance().getString("MOBILENO", ""));
                String mobile = "(" + mobiNo[0] + ")" + mobiNo[3];

                w.append(mobile);
                w.append(",");

                // Credits that are not refunds show a number only for PAYTO: the promotion-masked
                // destination, an X mask when blank, or the formatted number. Debits without "#OK"
                // tags show the user's own number, and tagged debits show the mask.
                String destination = "XXXXXXXXXX";

                if (itemsforcsv.get(i).getIsCredit().equals("Cr")) {
                    if (!(itemsforcsv.get(i).getComments().contains("#Refund-"))) {
                        if (itemsforcsv.get(i).getTrnastionType().equals("PAYTO")) {
                            if(isPromotePlan) {
                                destination = itemsforcsv.get(i).getDestination();
                            }else {
                                if (itemsforcsv.get(i).getDestination().equals("")) {
                                    destination = "XXXXXXXXXX";
                                } else {
                                    String[] mobiNoSource = PhoneNumberFormatter.getInstance().splitPhoneNumber(itemsforcsv.get(i).getDestination());
                                    destination = "(" + mobiNoSource[0] + ")" + mobiNoSource[3];
                                }
                            }
                        }
                    }

                } else {
                    if (!itemsforcsv.get(i).getComments().replace("~comments~", "").contains("#OK") && !itemsforcsv.get(i).getComments().replace("~comments~", "").contains("#OKBILLPAYMENT")) {
                        String[] mobiNoSource = PhoneNumberFormatter.getInstance().splitPhoneNumber(AppPreferences.getInstance().getString("MOBILENO", ""));
                        destination = "(" + mobiNoSource[0] + ")" + mobiNoSource[3];
                    } else {
                        destination = "XXXXXXXXXX";
                    }
                }

                // Indexes adapter.items rather than the parameter; the export task passes
                // adapter.items, so both refer to the same row. This keyword list omits the two
                // commission phrases that the PDF builder also masks.
                if (adapter.items.get(i).getComments().toLowerCase().contains("withdraw") || adapter.items.get(i).getComments().toLowerCase().contains("bank to wallet") || adapter.items.get(i).getComments().toLowerCase().contains("ok dollar wallet to sai sai pay") || adapter.items.get(i).getComments().toLowerCase().contains("send money to bank") || adapter.items.get(i).getComments().toLowerCase().contains("deposit amount")) {
                    destination = "XXXXXXXXXXX";
                }

                w.append(destination);
                w.append(",");
                try {
                    if (itemsforcsv.get(i).getIsCredit().equals("Cr")) {

                        // For credits, a sender business name containing "OKNAME", a PAYWITHOUT ID
                        // type or a blank name gives "-". Debits use the row's own business-name
                        // field, or "-" when it is empty.
                        if (itemsforcsv.get(i).getSenderBusinessName().contains("OKNAME")) {
                            w.append("-");
                        } else if (itemsforcsv.get(i).getTrnastionType().contains("PAYWITHOUT ID")) {
                            w.append("-");
                        } else if (!itemsforcsv.get(i).getSenderBusinessName().equals("")) {
                            w.append(itemsforcsv.get(i).getSenderBusinessName());

                        } else {
                            w.append("-");
                        }
                    } else {
                        if (!itemsforcsv.get(i).getmBusinessName().isEmpty()) {
                            if (!itemsforcsv.get(i).getmBusinessName().equals("")) {
                                w.append(itemsforcsv.get(i).getmBusinessName());
                            } else {
                                w.append("-");
                            }
                        } else {
                            w.append("-");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                w.append(",");
                w.append(itemsforcsv.get(i).getAccountType());
                w.append(",");

                // Only for the ADVMERCHANT user level, an extra cell holds the row's formatted
                // number when a merchant's number matches it from the seventh character on, and
                // "-" otherwise. The merchant list is filled by response code 100052.
                if (AppPreferences.getInstance().getString("userleveltype", "").equals("ADVMERCHANT")) {
                    boolean b = false;
                    if (merchants != null) {
                        for (int j = 0; merchants.size() > j; j++) {

                            if (merchants.get(j).get_ML_mobileno().substring(6).equals(itemsforcsv.get(i).getDestination().substring(6))) {
                                b = true;
                                String[] mobiNo1 = PhoneNumberFormatter.getInstance().splitPhoneNumber(itemsforcsv.get(i).getDestination());
                                String mobile1 = "(" + mobiNo1[0] + ")" + mobiNo1[3];

                                w.append(mobile1);
                                break;
                            }
                        }
                        if (!b) {
                            w.append("-");
                        }
                    } else {
                        w.append("-");
                    }
                    w.append(",");
                }

                // A blank balance always resolves to zero here; the nested checks cannot give any
                // other result.
                BigDecimal currentBalance;
                if (!itemsforcsv.get(i).getmWalletbalance().equals("")) {
                    currentBalance = new BigDecimal(itemsforcsv.get(i).getmWalletbalance().toString());
                } else {
                    try {
                        if (itemsforcsv.get(i).getDestination().equals("")) {
                            if (!itemsforcsv.get(i).getmWalletbalance().equals("")) {
                                currentBalance = new BigDecimal(itemsforcsv.get(i).getmWalletbalance());
                            } else {
                                currentBalance = new BigDecimal("0");
                            }

                        } else {
                            currentBalance = new BigDecimal("0");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        currentBalance = new BigDecimal("0");
                    }

                }
                // Credits write balance minus amount, or "0" when the balance is blank. Debits
                // write balance plus amount minus kickback with trailing zeros stripped; for
                // example "1000", "200" and 5.0 give 1195.
                if (itemsforcsv.get(i).getIsCredit().equals("Cr")) {
                    if (!itemsforcsv.get(i).getmWalletbalance().equals("")) {
                        w.append(currentBalance.subtract(new BigDecimal(itemsforcsv.get(i).getAmount().toString())).toString());
                    } else {
                        w.append("0");
                    }
                } else {
                    BigDecimal BigbPlusRec1 = currentBalance.add(new BigDecimal(itemsforcsv.get(i).getAmount().toString()));
                    Double receivedkickback1 = 0.0;
                    if (itemsforcsv.get(i).getReceivedKickback() == null) {
                        receivedkickback1 = 0.0;
                    } else if (itemsforcsv.get(i).getReceivedKickback().equals("")) {
                        receivedkickback1 = 0.0;
                    } else {
                        receivedkickback1 = Double.valueOf(itemsforcsv.get(i).getReceivedKickback());
                    }
                    w.append(BigbPlusRec1.subtract(BigDecimal.valueOf(receivedkickback1).stripTrailingZeros()).toString());
                }
                w.append(",");


                // The amount is written as a double string, so "500" appears as "500.0", and it is
                // added to the running total for the TOTAL line.
                totalTransAmount = totalTransAmount + Double.parseDouble(itemsforcsv.get(i).getAmount());
                w.append("" + Double.parseDouble(itemsforcsv.get(i).getAmount()));

                w.append(",");

                try {
                    // A row with a blank destination gets amount plus balance, or "0" when the
                    // balance is blank; every other row gets the raw stored balance string.
                    if (itemsforcsv.get(i).getDestination().equals("")) {
                        if (!itemsforcsv.get(i).getmWalletbalance().equals("")) {
                            w.append("" + (Double.parseDouble(itemsforcsv.get(i).getAmount()) + Double.parseDouble(itemsforcsv.get(i).getmWalletbalance())));
                        } else {
                            w.append("0");
                        }

                    } else {
                        w.append(itemsforcsv.get(i).getmWalletbalance());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    w.append(itemsforcsv.get(i).getmWalletbalance());
                }
                w.append(",");
                // Unlike the PDF date there is no comma after the weekday, since a comma would
                // split the cell.
                w.append(new SimpleDateFormat("E dd-MMM-yyyy HH:mm:ss ", Locale.ENGLISH).format(itemsforcsv.get(i).getmTranscationDate()));
                w.append(",");
                try {

                    // Tries the comment text of the row's on-screen view first.
                    // findViewHolderForAdapterPosition returns null for rows that are not laid
                    // out, and the resulting exception falls through to parsing the stored
                    // comment.
                    CustomTextView sender = (CustomTextView) mRecyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.last_trasncation_textview_row_comment);
                    if (!AppUtils2.toSafeString((Object) sender.getText().toString()).isEmpty()) {
                        w.append(sender.getText().toString().replace("Remarks:", ""));
                    } else {
                        w.append(" ");
                    }
                } catch (Exception e) {
                    try {
                        String remarks = "";
                        remarks = itemsforcsv.get(i).getComments();
                        // Same "~" to "[" rule as the PDF; an empty result writes blank padding.
                        String s = remarks.substring(remarks.lastIndexOf("~") + 1, remarks.indexOf("["));
                        if (!s.equalsIgnoreCase("")) {
                            w.append(s);


                        } else {
                            w.append("  ");
                        }

                    } catch (Exception e1) {


                        // Cash-in, lucky-draw and top-up comments are blanked. Other comments lose
                        // "#", "-na" and "1#", and their commas become spaces so the cell is not
                        // split. Comments mentioning "@sender" are written empty.
                        if (!itemsforcsv.get(i).getComments().equalsIgnoreCase("") && (itemsforcsv.get(i).getComments().toLowerCase().contains("cash_in_") || itemsforcsv.get(i).getComments().toLowerCase().contains("luckydraw winner.") || itemsforcsv.get(i).getComments().toLowerCase().contains("luckydraw") || itemsforcsv.get(i).getComments().toLowerCase().contains("topup") || itemsforcsv.get(i).getComments().toLowerCase().contains("top-up"))) {
                            w.append("  ");
                        } else if (!itemsforcsv.get(i).getComments().equalsIgnoreCase("")) {
                            String result = itemsforcsv.get(i).getComments();
                            result = result.replace("#", "");
                            result = result.replace("-na", "");
                            result = result.replace("1#", "");
                            result = result.replace(",", " ");
                            if (result.toLowerCase().contains("@sender")) {
                                w.append("");
                            } else {
                                w.append(result);
                            }
                        } else if (itemsforcsv.size() > 10) {
                            if (itemsforcsv.get(i).getComments().contains("MPU Card")) {
                                w.append(itemsforcsv.get(i).getComments());
                            } else {
                                w.append("  ");
                            }
                        } else {
                            w.append("  ");
                        }

                    }
                }
                w.append(",");
                w.append("\n");

            }

            // Two blank lines, then "TOTAL" followed by six commas, which puts the summed amount
            // in the seventh column under the received-amount title.
            w.append("\n");
            w.append("\n");
            w.append("TOTAL");
            w.append(",");
            w.append("");
            w.append(",");
            w.append("");
            w.append(",");
            w.append("");
            w.append(",");
            w.append("");
            w.append(",");
            w.append("");
            w.append(",");
            w.append("" + totalTransAmount);
            w.flush();
            w.close();

            // "ex" is not "pdf", so the file is shared with the spreadsheet and text MIME types.
            shareExportedFile(file.getAbsolutePath(), "ex");


        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Resolves the first profile's state, township, city and village into display names for the
     * PDF address. The "my" and "mm" language codes pick the two alternative name fields, and any
     * other code uses the plain names. Lookups stop at the first match.
     */
    private void loadUserLocation() {
        profiles = ProfileStore.getInstance(this).getProfiles();

        if (profiles != null && profiles.size() > 0) {
            if (!profiles.get(0).getState().equals("")) {
                for (NrcState n : LocationRepository.getInstance().getCities()) {
                    if ((n.getStateCode()).equalsIgnoreCase(profiles.get(0).getState())) {
                        if (AppPreferences.getInstance().getString("USER_PREFER_LANG", "").equalsIgnoreCase("my")) {
                            stateName = n.getStateBurmeseName();
                        } else if ((AppPreferences.getInstance().getString("USER_PREFER_LANG", "").equalsIgnoreCase("mm"))) {
                            stateName = n.getStateBurmeseUnicodeName();
                        } else {
                            stateName = n.getStateName();
                        }
                        break;
                    }
                }
            }
            if (!profiles.get(0).getTownship().equals("")) {
                ArrayList<TownShipModel> townships = LocationRepository.getInstance().getTownShipsByDivision(profiles.get(0).getState());
                String lang = AppPreferences.getInstance().getString("USER_PREFER_LANG", "");
                for (TownShipModel townShipModel : townships) {
                    // A township matches on either its town id or its city code.
                    if (townShipModel.getTownId().equalsIgnoreCase(profiles.get(0).getTownship()) || townShipModel.getCitycode().equalsIgnoreCase(profiles.get(0).getTownship())) {
                        // Without a group name, only the city and the profile's village are set
                        // and hasGroup is false. With a group, the town name is set too, and the
                        // default-city name is used when IsDefaultCity is "1". In the plain-name
                        // case the localized township word is appended to the town name.
                        if (townShipModel.getGroupName().equals("")) {
                            hasGroup = false;
                            if (lang.equalsIgnoreCase("my")) {
                                cityName = townShipModel.getBCityBName();
                            } else if (lang.equalsIgnoreCase("mm")) {
                                cityName = townShipModel.getUCityBUName();
                            } else {
                                cityName = townShipModel.getBCityName();
                            }
                            villageName = profiles.get(0).getVillageName();
                        } else {
                            hasGroup = true;
                            if (lang.equalsIgnoreCase("my")) {
                                townName = townShipModel.getCityBName();
                                if (townShipModel.getIsDefaultCity().equalsIgnoreCase("1")) {
                                    cityName = townShipModel.getDefaultCityBName();
                                } else {
                                    cityName = townShipModel.getBCityBName();
                                }

                            } else if (lang.equalsIgnoreCase("mm")) {
                                townName = townShipModel.getCityBUName();
                                if (townShipModel.getIsDefaultCity().equalsIgnoreCase("1")) {
                                    cityName = townShipModel.getDefaultCityBUName();
                                } else {
                                    cityName = townShipModel.getUCityBUName();
                                }
                            } else {
                                townName = townShipModel.getToenName();
                                if (townShipModel.getIsDefaultCity().equalsIgnoreCase("1")) {
                                    cityName = townShipModel.getDefaultCityName();
                                } else {
                                    cityName = townShipModel.getBCityName();
                                }
                                townName = townName + " " + getLocalizedResources().getString(R.string.txt_township);
                            }

                            // In grouped townships only ycdc and mcdc groups take the profile's
                            // village name; in other groups villageName keeps its earlier value,
                            // which starts empty.
                            if (townShipModel.getGroupName().toLowerCase().contains("ycdc") || townShipModel.getGroupName().toLowerCase().contains("mcdc")) {
                                villageName = "";
                                if (townShipModel.getToenName().equalsIgnoreCase("Amarapura") || townShipModel.getToenName().equalsIgnoreCase("Patheingyi") || townShipModel.getToenName().equalsIgnoreCase("PatheinGyi")) {
                                    villageName = profiles.get(0).getVillageName();
                                } else {
                                    villageName = profiles.get(0).getVillageName();
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Each spinner lists its resource labels followed by a localized hint title. The hint index
     * equals the label count, and that hint position is ignored by onItemSelected.
     */
    private void setupFilterSpinners() {
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item_topup);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        adapter.addAll(filterLabels);
        adapter.add(getString(R.string.Filter));
        filter.setAdapter(adapter);
        filter.setSelection(adapter.getCount());
        ArrayAdapter adapter1 = new ArrayAdapter(this, R.layout.spinner_item_topup);
        adapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
        adapter1.addAll(amountLabels);
        adapter1.add(getString(R.string.amount));
        amount_filter.setAdapter(adapter1);
        amount_filter.setSelection(adapter1.getCount());
        ArrayAdapter adapter2 = new ArrayAdapter(this, R.layout.spinner_item_topup);
        adapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);
        adapter2.addAll(periodLabels);
        adapter2.add(getString(R.string.period));
        period_filter.setAdapter(adapter2);
        period_filter.setSelection(adapter2.getCount());
    }

    /**
     * One neutral drawable instance, with fixed 17 by 25 pixel bounds, is shared by every header
     * cell, including user_rc, which has no sort handler.
     */
    public void resetSortIcons() {
        Drawable img_sub = getResources().getDrawable(R.drawable.da);
        img_sub.setBounds(0, 0, 17, 25);
        user_rc.setCompoundDrawables(null, null, img_sub, null);
        transaction_id.setCompoundDrawables(null, null, img_sub, null);
        mobi_rc.setCompoundDrawables(null, null, img_sub, null);
        amount.setCompoundDrawables(null, null, img_sub, null);
        acc_type_rc.setCompoundDrawables(null, null, img_sub, null);
        balance.setCompoundDrawables(null, null, img_sub, null);
        date.setCompoundDrawables(null, null, img_sub, null);
    }

    /**
     * Code 100052 supplies the merchant list used by the extra ADVMERCHANT column in the CSV;
     * other codes are ignored.
     */
    @Override
    public <T> void response(int code, T data) {
        switch (code) {
            case 100052:
                merchants = ((MerchantListModel) data).getMerchantListarryModel();
                break;


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 999 asks for the next page, starting at the number of rows currently held
        // in filteredReceived.
        if (requestCode == 999) {
            fetchTransactions(filteredReceived.size(), pageSize);
        }
    }

    @Override
    public void onBackPressed() {
        if (lin_search_view.getVisibility() == View.VISIBLE) {
            search_edit.setText("");
            lin_search_view.setVisibility(View.GONE);
            applyFilters(filter.getSelectedItemPosition(), amount_filter.getSelectedItemPosition(), String.valueOf(fromMillis), String.valueOf(toMillis), monthValue, yearValue);
        } else {
            finish();
        }

    }

    /**
     * Builds a separate Resources object so the township suffix can follow the user's preferred
     * language. With a profile the "USER_PREFER_LANG" value is used; without one, the "lang"
     * preference is used, defaulting to "my".
     */
    private Resources getLocalizedResources() {
        String lang = AppPreferences.getInstance().getString("USER_PREFER_LANG", "");
        Configuration conf = getResources().getConfiguration();
        if (profiles != null && profiles.size() > 0) {
            conf.locale = new Locale(lang);
        } else {
            lang = AppPreferences.getInstance().getString("lang", "my");
            conf.locale = new Locale(lang);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        AssetManager assetManager = getAssets();
        return new Resources(assetManager, dm, conf);
    }

    /**
     * Lets the presenter and shared helpers obtain this activity as their Context.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
