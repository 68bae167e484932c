/*
 * Keeps a list of received-money transactions in step with the local DbHelper store. Server pages
 * are requested with Retrofit, each row is saved to DbHelper, and response() then rebuilds the
 * in-memory lists from the store rather than from the network model. allTransactions holds the
 * stored rows; displayedTransactions is what the header sorts, the search box, the month filter
 * and the CSV export act on; and three shallow snapshot lists let mergeTransactions intersect a
 * month selection by transaction ID. The spinners and the date-range dialog instead query DbHelper
 * by spinner positions and a millisecond range, and show the results through showTransactions, the
 * method that passes row lists to the adapter and switches the empty-state view. The PDF report is
 * built from the adapter's current rows and the CSV from displayedTransactions on an AsyncTask,
 * and both exports end by handing the file to a share chooser.
 */
package com.melvivia.digitalkyats.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.bill_payment_history.ExcelActivity;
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
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.OfferModel;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import garteto.DbHelper;
import garteto.DateFormatter;
import garteto.EndlessScrollListener;
import android.widget.ArrayAdapter;
import garteto.ApiJsonHelper;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.NrcState;
import garteto.LocationRepository;
import garteto.RetrofitClients;
import garteto.ApiService;
import garteto.ProfileStore;
import garteto.ReceivedMoneyAdapter;
import garteto.PhoneNumberFormatter;
import garteto.ShareUtils;
import garteto.PdfLayoutBuilder;
import garteto.PdfDocument2;
import garteto.PdfDocument2.PdfInfoRow;
import garteto.PdfDocument2.PdfReportCell;
import garteto.PdfDocument2.ReportField;
import garteto.PdfLayoutBuilder.PdfCallback;
import okhttp3.ResponseBody;
import garteto.ReportCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen listing received-money transactions from the local DbHelper store, with free-text search,
 * tap-to-sort column headers, spinner and date filters, and PDF and CSV exports. It implements
 * ReportCallback, so network results come back through response() and paging is re-enabled through
 * setFirstLoad().
 */
public class NewReceivedMoney extends BaseActivity implements AdapterView.OnItemSelectedListener, ReportCallback {
    ImageView shareIcon, reportIcon, searchIcon;
    public ImageView insideBackButton;
    ImageView cancelSearchButton;
    PopupWindow popupWindow;
    /**
     * Merchant list delivered to response() with request code 100052. writeCsv reads it for
     * advanced-merchant accounts, comparing each row's destination with these entries from the
     * seventh character on to fill the extra number column.
     */
    ArrayList<KickBackModel> kickBackList;
    LinearLayout noRecordLayout;
    /**
     * Option arrays loaded from resources in onCreate. applyFilter receives the matching array,
     * and its filter case turns the selected position into the label kept for the report
     * parameters.
     */
    String[] amountOptions;
    String[] filterOptions;
    String[] periodOptions;
    private LinearLayoutManager layoutManager;
    public ImageView insideMoreButton;
    public CustomTextView insideTitleText;

    public RelativeLayout insideActionBarLayout;
    public LinearLayout insideBackLayout;
    public LinearLayout insidePayLayout;

    private CustomEdittextDrawableCancel searchEdit;

    SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    public Filter filter;
    public ReceivedMoneyAdapter transactionAdapter;
    public Spinner filterSpinner;
    public Spinner amountSpinner;
    public CustomTextView transSortLabel, amountSortLabel, dateSortLabel, balanceSortLabel;
    private CustomTextView mobileSortLabel;

    public int pendingSortState = 0;
    /**
     * Each header keeps its own state in this group: 0 stands for the model's natural order, 1 and
     * 2 for the two custom directions. A tap runs the sort for the current state and then advances
     * it from 0 to 1 to 2 and back to 0, so three taps on one column return it to natural order.
     */
    public int transSortState = 0;
    public int amountSortState = 0;
    public int spareSortStateR = 0;
    public int spareSortStateS = 0;
    public int spareSortStateT = 0;
    public int dateSortState = 0;
    public int balanceSortState = 0;
    public int mobileSortState = 0;
    /**
     * Chooses the export that response() starts when the merchant list arrives: 0 runs exportPdf,
     * and any other value runs the CSV task.
     */
    int exportType = 0;
    /**
     * List the adapter is constructed with, and the one that header sorts, the search watcher, the
     * month filter and the CSV export read and write. Several paths replace this reference with a
     * new list, and showTransactions hands whichever list it is given to the adapter through
     * setData each time.
     */
    ArrayList<TransationModel> displayedTransactions = new ArrayList<>();
    /**
     * Source rows for text search, the month scan and the Filter objects, read from
     * DbHelper.getReceivedMoney(). Some load paths pass them through dedupeTransactions first and
     * others take the stored list as it is.
     */
    ArrayList<TransationModel> allTransactions = new ArrayList<>();
    float headerHeight = 40;
    float rowHeight = 40;
    float offsetValue = 0;
    float maxHeightValue = 50;

    /**
     * Picks the field the Filter objects test. Mode 1 keeps destinations containing the text, 2
     * keeps rows whose date text contains it ignoring case, and 3 requires the formatted amount to
     * equal the trimmed text. It starts at 3, and confirming the date-range dialog sets it to 2.
     */
    int filterMode = 3;
    String dateFilter = "", keywordFilter = "", extraFilter = "";
    /**
     * Gates paging for the scroll listener. The search watcher and the month filter clear it, so
     * scrolling through their results fetches nothing. reloadTransactions, response() for request
     * 1034 and setFirstLoad turn it back on.
     */
    boolean canLoadMore = true;
    /**
     * Shallow copies of allTransactions taken at load and on swipe refresh. mergeTransactions
     * intersects originalTransactions, monthTransactions and backupTransactions by transaction ID,
     * so the month picker narrows the result by refilling monthTransactions while the other two
     * stay as the reference set.
     */
    ArrayList<TransationModel> originalTransactions = new ArrayList<>();
    ArrayList<TransationModel> monthTransactions = new ArrayList<>();
    ArrayList<TransationModel> backupTransactions = new ArrayList<>();
    /**
     * Rows returned by DbHelper for the spinner and date-range queries. applyFilter shows them
     * without copying them into displayedTransactions, while the date-range dialog copies them in
     * through setTransactions.
     */
    ArrayList<TransationModel> queryResults = new ArrayList<>();
    /**
     * Month and year of the last month-picker choice. The month is 1-based (picker month plus
     * one). buildPdfReport joins them into the period row when the period spinner sits at position
     * 2.
     */
    String selectedMonth = "", selectedYear = "";
    private int loadOffset = 0;
    /**
     * Name and value pairs written into the PDF report parameters. applyFilter replaces
     * filterSelection with the label of the chosen filter option.
     */
    private String filterTitle = "Filter", amountTitle = "Amount", periodTitle = "Period";
    private String amountSelection = "All", filterSelection = "All", periodSelection = "All";
    /**
     * Localized state, township and city names worked out by loadAddressFromProfile. They stay
     * empty when there is no profile or no matching location entry, and buildPdfReport splices
     * them into the address row.
     */
    String stateName = "", townshipName = "", cityName = "";

    private NDSpinner periodSpinner;

    /**
     * Setup order matters here. The option arrays must exist before initViews, whose setupSpinners
     * adds them to the spinner adapters. setupActionBar must run before finishActivity, which
     * attaches a listener to a button that setupActionBar inflates. An exception inside the try is
     * printed and the rest of that setup is skipped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        try {
            // The keep-screen-on flag holds for as long as this window is showing, so the display
            // stays awake while the list is open.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setCustomActionBar();
            calendar = Calendar.getInstance();
            layoutManager = new LinearLayoutManager(this);
            setupActionBar();
            // Loaded before initViews because setupSpinners, called from there, appends these
            // arrays to the spinner adapters.
            filterOptions = getResources().getStringArray(R.array.filter_recieved);
            amountOptions = getResources().getStringArray(R.array.amount_t);
            periodOptions = getResources().getStringArray(R.array.period_rece);

            initViews();
            setupFilter();
            // Builds a second Filter with the same matching rules and assigns it to filter, so the
            // instance from setupFilter is replaced and this one is what filter holds after
            // onCreate.
            setupFilterAgain();
            // Replaces the click listener that setupActionBar put on insideBackButton, which
            // called finish(). The new listener hides the keyboard and goes through onBackPressed,
            // so the notification-launch case returns to the home screen.
            finishActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try block, so the profile address names are filled in even when view
        // setup throws.
        loadAddressFromProfile();
    }

    /**
     * Only the first stored profile is used. Its state code is looked up in the repository's city
     * list, and its township ID among the townships of that state. Which set of name getters is
     * used follows the "lang" preference, which defaults to "my". Each loop stops at the first
     * match, and without a match the name fields keep their earlier values.
     */
    private void loadAddressFromProfile() {
        ProfileStore profileStore = ProfileStore.getInstance(this);
        profiles = profileStore.getProfiles();
        if (profiles != null && profiles.size() > 0) {
            if (!profiles.get(0).getState().equals("")) {
                for (NrcState cityModel : LocationRepository.getInstance().getCities()) {
                    if (cityModel.getStateCode().equalsIgnoreCase(profiles.get(0).getState())) {
                        // getStateBurmeseName is taken when the preference equals "my" in any
                        // letter case; any other value gives getStateName.
                        if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my"))
                            stateName = cityModel.getStateBurmeseName();
                        else
                            stateName = cityModel.getStateName();
                        break;
                    }
                }

            }

            if (!profiles.get(0).getTownship().equals("")) {
                for (TownShipModel cityModel : LocationRepository.getInstance().getTownShipsByDivision(profiles.get(0).getState())) {
                    if (cityModel.getTownId().equalsIgnoreCase(profiles.get(0).getTownship())) {
                        if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my")) {
                            townshipName = cityModel.getCityBName();
                            // A township whose isDefaultCity is "1" takes its city name from the
                            // default-city getters; any other value takes the other pair of city
                            // getters.
                            if (cityModel.getIsDefaultCity().equalsIgnoreCase("1"))
                                cityName = cityModel.getDefaultCityBName();
                            else
                                cityName = cityModel.getBCityBName();

                        } else {
                            townshipName = cityModel.getToenName();
                            if (cityModel.getIsDefaultCity().equalsIgnoreCase("1"))
                                cityName = cityModel.getDefaultCityName();
                            else
                                cityName = cityModel.getBCityName();
                        }
                        // The localized township word is appended after a space, so a township
                        // named "Alpha" is stored as "Alpha" followed by a space and that word.
                        townshipName = townshipName + " " + getString(R.string.txt_township);
                        break;
                    }
                }

            }
        }

    }

    public void finishActivity() {
        insideBackButton.setOnClickListener(v -> {
            hideKeyboard();
            onBackPressed();
        });
    }

    /**
     * Turns paging back on and asks the server for rows 0 to 10. The result lands in DbHelper and
     * reaches the list later through response().
     */
    private void reloadTransactions() {
        canLoadMore = true;
        fetchTransactions(0, 10);
    }

    /**
     * Nothing is sent while AppUtils2 reports the app as not running. The request carries the
     * stored mobile number, the PIN, the last sync timestamp as datefrom, and the start and last
     * row indices, and goes out asynchronously. On success the rows are saved to DbHelper and
     * response() rebuilds the list from there, so the screen does not read the parsed network rows
     * directly.
     */
    private void fetchTransactions(int startIndex, int endIndex) {
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            Bundle bundle = new Bundle();
            bundle.putString("agentcode", AppPreferences.getInstance().getValue("MOBILENO", ""));
            bundle.putString("pin", AppPreferences.getInstance().getPin(getApplicationContext()));
            // "date" is rewritten with the current timestamp after each non-empty page, so later
            // requests send a later datefrom once rows have arrived.
            bundle.putString("datefrom", AppPreferences.getInstance().getValue("date", ""));
            bundle.putString("pin", AppPreferences.getInstance().getPin(getApplicationContext()));
            bundle.putString("datefrom", AppPreferences.getInstance().getValue("date", ""));
            bundle.putString("startindex", String.valueOf(startIndex));
            bundle.putString("lastindex", String.valueOf(endIndex));

            bundle.putString("criteria", "y");
            // ApiJsonHelper builds the body from baseUrl with the TRANSINFO request type appended.
            // 1034 is the code passed to postUrlStatus, and the same code is passed to response()
            // on success.
            Call<ResponseBody> call = RetrofitClients.createBfRetrofit().create(ApiService.class).postUrlStatus(1034, ApiJsonHelper.buildRequest(baseUrl + ";requesttype=TRANSINFO", bundle));
            // Retrofit delivers these callbacks on the Android main thread, so response() and the
            // view updates it triggers run on the UI thread.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (AppUtils2.isAppRunning(getApplicationContext())) {
                            // Only an HTTP 200 dismisses the progress dialog in this callback. A
                            // body is then accepted only when it contains a result code element of
                            // 0; any other body is dropped without a message.
                            if (response.code() == 200) {
                                AppUtils2.dismissProgressDialog();
                                // The whole body is read into memory and decoded as UTF-8 before
                                // the result-code check.
                                String res = new String(response.body().bytes(), "UTF-8");
                                if (res.contains("<resultcode>0</resultcode>")) {
                                    TransationInfoModel model = new TransationInfoModel(res);
                                    ArrayList<TransationModel> arrayList = model.getmTransationModel();

                                    // An empty page leaves the "date" preference unchanged; a page
                                    // with rows moves it to the current timestamp.
                                    if (arrayList.size() > 0)
                                        AppPreferences.getInstance().setValue("date", AppUtils2.getCurrentTimestamp());
                                    // Every row goes into the general transaction store, and rows
                                    // marked "Cr" are also written to the received-money store
                                    // that this screen reads.
                                    for (int m = 0; m < arrayList.size(); m++) {
                                        DbHelper.getInstance().saveTransaction(arrayList.get(m));
                                        if (arrayList.get(m).getIsCredit().equals("Cr"))
                                            DbHelper.getInstance().saveReceivedMoney(arrayList.get(m));
                                    }
                                    // Calls this activity's own ReportCallback method, which
                                    // re-enables paging and rebuilds the list from DbHelper rather
                                    // than from model.
                                    response(1034, model);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure only prints the error and dismisses the progress dialog.
                    // canLoadMore keeps whatever value it had, so paging cleared by the scroll
                    // listener stays off until a refresh, a successful response or setFirstLoad.
                    t.printStackTrace();
                    if (AppUtils2.isAppRunning(getApplicationContext())) AppUtils2.dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Requests ten rows from the given offset. With 25 rows on screen it asks for indices 25 to
     * 35.
     */
    private void loadMore(int loadingOffset) {
        Log.e("Loadmore", "Load");
        int startIndex = loadingOffset;
        int endIndex = loadingOffset + 10;
        fetchTransactions(startIndex, endIndex);
    }

    /**
     * Wires the search box, the sort headers, the spinners, swipe refresh and paging, then fills
     * the list from DbHelper. The spinner listener is attached before setupSpinners, so the
     * initial title selections are also reported to onItemSelected.
     */
    public void initViews() {
        try {
            noRecordLayout = (LinearLayout) findViewById(R.id.lin_no_record_found);

            searchLayout = (LinearLayout) findViewById(R.id.search_layout);
            searchEdit = (CustomEdittextDrawableCancel) findViewById(R.id.search_edit);
            cancelSearchButton = (ImageView) findViewById(R.id.cancel_search);

            // The search text is capped at 30 characters.
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(30);

            searchEdit.setFilters(FilterArray);
            recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

            // The adapter starts on displayedTransactions with an empty amount list; later content
            // reaches it through showTransactions.
            transactionAdapter = new ReceivedMoneyAdapter(this, displayedTransactions, new ArrayList<String>());
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(transactionAdapter);

            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    if (s != null && !s.equals("")) {

                        // A lone "0" is wiped at once. Setting the empty text calls this listener
                        // again.
                        if (s.toString().equals("0") && s.length() == 1) {
                            searchEdit.setText("");
                        } else {
                            // Paging is switched off while search results are shown. Matching runs
                            // over allTransactions, so spinner, range or month results on screen
                            // are replaced by matches from the full set.
                            canLoadMore = false;
                            displayedTransactions.clear();
                            for (int m = 0; m < allTransactions.size(); m++) {
                                // Double.parseDouble needs a numeric amount string; an empty or
                                // non-numeric amount throws here.
                                Double amount = Double.parseDouble(allTransactions.get(m).getAmount());
                                // Operator precedence groups this as: (amount, comments, type, ID
                                // or destination contains the text) and the type is not
                                // "PAYWITHOUT ID"; or else the non-empty wallet balance contains
                                // the text. Amounts and balances are formatted to two decimals
                                // first, so an amount of 1500 becomes "1500.00" and matches "500"
                                // or "0.0". Comment and type matches ignore case; ID and
                                // destination matches do not.
                                if ((String.format("%.2f", amount).contains(s.toString()) || allTransactions.get(m).getComments().toLowerCase()
                                        .contains(s.toString().toLowerCase()) || allTransactions.get(m).getTrnastionType().toLowerCase()
                                        .contains(s.toString().toLowerCase()) || allTransactions.get(m).getTransatId().contains(s.toString())
                                        || allTransactions.get(m).getDestination().contains(s.toString())) && !allTransactions.get(m).getTrnastionType().equals("PAYWITHOUT ID") || !allTransactions.get(m).getmWalletbalance().equals("") && (String.format("%.2f", Double.parseDouble(allTransactions.get(m).getmWalletbalance()))).contains(s.toString())) {
                                    displayedTransactions.add(allTransactions.get(m));
                                }
                            }
                            // Matches keep the order they have in allTransactions; no sort is
                            // applied here.
                            ArrayList<String> amountList = new ArrayList<>();
                            showTransactions(displayedTransactions, amountList);
                            recyclerView.setAdapter(transactionAdapter);
                            transactionAdapter.notifyDataSetChanged();
                            // An empty result shows this toast in addition to the empty-state
                            // toast from showTransactions.
                            if (displayedTransactions.size() == 0)
                                AppUtils2.showCustomToast(NewReceivedMoney.this, R.string.no_recents_found);
                            // The clear button is visible only while the field holds text.
                            if (searchEdit.getText().length() > 0)
                                cancelSearchButton.setVisibility(View.VISIBLE);
                            else
                                cancelSearchButton.setVisibility(View.GONE);

                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            cancelSearchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Setting empty text runs the search watcher again, which then handles the
                    // emptied field.
                    if (searchEdit.getText().length() > 0)
                        searchEdit.setText("");
                }
            });

            // Looks up the same RecyclerView again and re-applies fixed size and the layout
            // manager. The adapter set earlier stays attached.
            recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            filterSpinner = (Spinner) findViewById(R.id.filter);
            amountSpinner = (Spinner) findViewById(R.id.amount_filter);
            periodSpinner = (NDSpinner) findViewById(R.id.period_filter);
            // These listeners are attached before setupSpinners moves each spinner to its title
            // entry. onItemSelected ignores positions at or past 4, 8 and 3 respectively.
            filterSpinner.setOnItemSelectedListener(this);
            amountSpinner.setOnItemSelectedListener(this);
            periodSpinner.setOnItemSelectedListener(this);
            setupSpinners();

            mobileSortLabel = (CustomTextView) findViewById(R.id.mobi_rc);
            // All five header handlers follow one pattern. They refuse when allTransactions is
            // null or empty, clear every arrow with resetSortIcons, sort displayedTransactions for
            // the column's current state, update the arrow and redraw. Only the tapped column's
            // state changes, so each column's cycle continues from where it last stopped.
            mobileSortLabel.setOnClickListener(v -> {
                if (allTransactions == null) {
                    Toast.makeText(NewReceivedMoney.this, getResources().getText(R.string.nodatapresent),
                            Toast.LENGTH_LONG).show();
                    return;
                }
                if (allTransactions.size() == 0) {
                    Toast.makeText(NewReceivedMoney.this, getResources().getText(R.string.nodatapresent),
                            Toast.LENGTH_LONG).show();
                    return;
                }
                resetSortIcons();
                // Descending by the destination read as a number. A pair where either side is
                // null, empty or contains X or x (a masked number) compares as equal, so masked
                // rows are not ordered against the others.
                if (mobileSortState == 0) {
                    Collections.sort(displayedTransactions, new Comparator() {
                        public int compare(Object a, Object b) {
                            return compareDestination((TransationModel) a, (TransationModel) b);
                        }

                        public int compareDestination(TransationModel a, TransationModel b) {
                            if (a.getDestination() == null) {
                                return 0;
                            }
                            if (b.getDestination() == null) {
                                return 0;
                            }
                            if (a.getDestination().equals("") || b.getDestination().equals("") || (b.getDestination().contains("X") || a.getDestination().contains("X") || a.getDestination().contains("x") || b.getDestination().contains("x"))) {
                                return 0;
                            }
                            if ((Double.valueOf(a.getDestination()) > Double.valueOf(b.getDestination()))) {
                                return -1;
                            } else if ((Double.valueOf(a.getDestination()) < Double.valueOf(b.getDestination()))) {
                                return 1;
                            }
                            return 0;
                        }
                    });

                    mobileSortState = 1;
                    Drawable img = getResources().getDrawable(R.drawable.red_icon_down);
                    img.setBounds(0, 0, 17, 25);
                    mobileSortLabel.setCompoundDrawables(null, null, img, null);
                } else if (mobileSortState == 1) {
                    Collections.sort(displayedTransactions, new Comparator() {
                        public int compare(Object a, Object b) {
                            return compareDestination((TransationModel) a, (TransationModel) b);
                        }

                        public int compareDestination(TransationModel a, TransationModel b) {
                            if (a.getDestination() == null) {
                                return 0;
                            }
                            if (b.getDestination() == null) {
                                return 0;
                            }
                            if (a.getDestination().equals("") || b.getDestination().equals("") || (b.getDestination().contains("X") || b.getDestination().contains("x") || a.getDestination().contains("X") || a.getDestination().contains("x"))) {
                                return 0;
                            }
                            if ((Double.valueOf(a.getDestination()) < Double.valueOf(b.getDestination()))) {
                                return -1;
                            } else if ((Double.valueOf(a.getDestination()) > Double.valueOf(b.getDestination()))) {
                                return 1;
                            }
                            return 0;
                        }
                    });

                    mobileSortState = 2;
                    Drawable img = getResources().getDrawable(R.drawable.red_icon_up);
                    img.setBounds(0, 0, 17, 25);
                    mobileSortLabel.setCompoundDrawables(null, null, img, null);
                } else {
                    // Third tap goes back to TransationModel's own Comparable order, the same
                    // order the list gets on load, and shows the neutral icon.
                    Collections.sort(displayedTransactions);
                    mobileSortState = 0;
                    Drawable img = getResources().getDrawable(R.drawable.da);
                    img.setBounds(0, 0, 17, 25);
                    mobileSortLabel.setCompoundDrawables(null, null, img, null);
                }
                ArrayList<String> _bdata = new ArrayList<>();
                showTransactions(displayedTransactions, _bdata);
            });
            transSortLabel = (CustomTextView) findViewById(R.id.trans_rc);
            transSortLabel.setOnClickListener(v -> {
                if (allTransactions == null) {
                    Toast.makeText(NewReceivedMoney.this, getResources().getText(R.string.nodatapresent),
                            Toast.LENGTH_LONG).show();
                    return;
                }
                if (allTransactions.size() == 0) {
                    Toast.makeText(NewReceivedMoney.this, getResources().getText(R.string.nodatapresent),
                            Toast.LENGTH_LONG).show();
                    return;
                }

                resetSortIcons();
                // Descending by transaction ID read as a number, so ID 100 comes before 99, where
                // text order would put "99" first. Null or empty IDs compare as equal to
                // everything.
                if (transSortState == 0) {
                    Collections.sort(displayedTransactions, new Comparator() {
                        public int compare(Object a, Object b) {
                            return compareTransactionId((TransationModel) a, (TransationModel) b);
                        }

                        public int compareTransactionId(TransationModel a, TransationModel b) {
                            if (a.getTransatId() == null) {
                                return 0;
                            }
                            if (b.getTransatId() == null) {
                                return 0;
                            }
                            if (a.getTransatId().equals("") || b.getTransatId().equals("")) {
                                return 0;
                            }
                            if ((Double.valueOf(a.getTransatId()) > Double.valueOf(b.getTransatId()))) {
                                return -1;
                            } else if ((Double.valueOf(a.getTransatId()) < Double.valueOf(b.getTransatId()))) {
                                return 1;
                            }
                            return 0;
                        }
                    });

                    transSortState = 1;
                    Drawable img = getResources().getDrawable(R.drawable.red_icon_down);
                    img.setBounds(0, 0, 17, 25);
                    transSortLabel.setCompoundDrawables(null, null, img, null);
                } else if (transSortState == 1) {
                    Collections.sort(displayedTransactions, new Comparator() {
                        public int compare(Object a, Object b) {
                            return compareTransactionId((TransationModel) a, (TransationModel) b);
                        }

                        public int compareTransactionId(TransationModel a, TransationModel b) {
                            if (a.getTransatId() == null) {
                                return 0;
                            }
                            if (b.getTransatId() == null) {
                                return 0;
                            }
                            if (a.getTransatId().equals("") || b.getTransatId().equals("")) {
                                return 0;
                            }
                            if ((Double.valueOf(a.getTransatId()) < Double.valueOf(b.getTransatId()))) {
                                return -1;
                            } else if ((Double.valueOf(a.getTransatId()) > Double.valueOf(b.getTransatId()))) {
                                return 1;
                            }
                            return 0;
                        }
                    });

                    transSortState = 2;
                    Drawable img = getResources().getDrawable(R.drawable.red_icon_up);
                    img.setBounds(0, 0, 17, 25);
                    transSortLabel.setCompoundDrawables(null, null, img, null);
                } else {
                    Collections.sort(displayedTransactions);
                    transSortState = 0;
                    Drawable img = getResources().getDrawable(R.drawable.da);
                    img.setBounds(0, 0, 17, 25);
                    transSortLabel.setCompoundDrawables(null, null, img, null);
                }
                ArrayList<String> _bdata = new ArrayList<>();
                showTransactions(displayedTransactions, _bdata);
            });
            amountSortLabel = (CustomTextView) findViewById(R.id.amount_rc);
            amountSortLabel.setOnClickListener(v -> {
                if (allTransactions == null) {
                    Toast.makeText(NewReceivedMoney.this, getResources().getText(R.string.nodatapresent),
                            Toast.LENGTH_LONG).show();
                    return;
                }
                if (allTransactions.size() == 0) {
                    Toast.makeText(NewReceivedMoney.this, getResources().getText(R.string.nodatapresent),
                            Toast.LENGTH_LONG).show();
                    return;
                }
                resetSortIcons();
                // Descending by amount as a number, e.g. 1500 before 200. The ascending pass on
                // the second tap also treats any amount containing a lowercase x as equal.
                if (amountSortState == 0) {
                    Collections.sort(displayedTransactions, new Comparator() {
                        public int compare(Object a, Object b) {
                            return compareAmount((TransationModel) a, (TransationModel) b);
                        }

                        public int compareAmount(TransationModel a, TransationModel b) {
                            if (a.getAmount() == null) {
                                return 0;
                            }
                            if (b.getAmount() == null) {
                                return 0;
                            }
                            if (a.getAmount().equals("") || b.getAmount().equals("")) {
                                return 0;
                            }
                            if ((Double.valueOf(a.getAmount()) > Double.valueOf(b.getAmount()))) {
                                return -1;
                            } else if ((Double.valueOf(a.getAmount()) < Double.valueOf(b.getAmount()))) {
                                return 1;
                            }
                            return 0;
                        }
                    });
                    amountSortState = 1;
                    Drawable img = getResources().getDrawable(R.drawable.red_icon_down);
                    img.setBounds(0, 0, 17, 25);
                    amountSortLabel.setCompoundDrawables(null, null, img, null);
                } else if (amountSortState == 1) {
                    Collections.sort(displayedTransactions, new Comparator() {
                        public int compare(Object a, Object b) {
                            return compareAmount((TransationModel) a, (TransationModel) b);
                        }

                        public int compareAmount(TransationModel a, TransationModel b) {

                            if (a.getAmount() == null) {
                                return 0;
                            }
                            if (b.getAmount() == null) {
                                return 0;
                            }
                            if (a.getAmount().equals("") || b.getAmount().equals("") || (a.getAmount().contains("x") || b.getAmount().contains("x"))) {
                                return 0;
                            }
                            if ((Double.valueOf(a.getAmount()) < Double.valueOf(b.getAmount()))) {
                                return -1;
                            } else if ((Double.valueOf(a.getAmount()) > Double.valueOf(b.getAmount()))) {
                                return 1;
                            }
                            return 0;
                        }
                    });
                    amountSortState = 2;
                    Drawable img = getResources().getDrawable(R.drawable.red_icon_up);
                    img.setBounds(0, 0, 17, 25);
                    amountSortLabel.setCompoundDrawables(null, null, img, null);
                } else {
                    Collections.sort(displayedTransactions);
                    amountSortState = 0;
                    Drawable img = getResources().getDrawable(R.drawable.da);
                    img.setBounds(0, 0, 17, 25);
                    amountSortLabel.setCompoundDrawables(null, null, img, null);
                }
                ArrayList<String> _bdata = new ArrayList<>();
                showTransactions(displayedTransactions, _bdata);
            });
            dateSortLabel = (CustomTextView) findViewById(R.id.date);
            dateSortLabel.setOnClickListener(v -> {
                if (allTransactions == null) {
                    Toast.makeText(NewReceivedMoney.this, getResources().getText(R.string.nodatapresent),
                            Toast.LENGTH_LONG).show();
                    return;
                }
                if (allTransactions.size() == 0) {
                    Toast.makeText(NewReceivedMoney.this, getResources().getText(R.string.nodatapresent),
                            Toast.LENGTH_LONG).show();
                    return;
                }
                resetSortIcons();
                // Unlike the other columns, the first tap on Date sorts ascending, oldest first,
                // with an up arrow. The second tap sorts newest first with a down arrow.
                if (dateSortState == 0) {
                    Collections.sort(displayedTransactions, new Comparator() {
                        public int compare(Object a, Object b) {
                            return compareDate((TransationModel) a, (TransationModel) b);
                        }

                        public int compareDate(TransationModel a, TransationModel b) {
                            if (a.getmTranscationDate() == null) {
                                return 0;
                            }
                            if (b.getmTranscationDate() == null) {
                                return 0;
                            }
                            if (a.getmTranscationDate().equals("") || b.getmTranscationDate().equals("")) {
                                return 0;
                            }
                            // Date.compareTo returns exactly -1, 0 or 1, so these branches cover
                            // every outcome and pass the result through unchanged.
                            int compareValue = a.getmTranscationDate().compareTo(b.getmTranscationDate());
                            if (compareValue == -1) {
                                return -1;
                            } else if (compareValue == 1) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    dateSortState = 1;
                    Drawable img = getResources().getDrawable(R.drawable.red_icon_up);
                    img.setBounds(0, 0, 17, 25);
                    dateSortLabel.setCompoundDrawables(null, null, img, null);
                } else if (dateSortState == 1) {
                    Collections.sort(displayedTransactions, new Comparator() {
                        public int compare(Object a, Object b) {
                            return compareDate((TransationModel) a, (TransationModel) b);
                        }

                        public int compareDate(TransationModel a, TransationModel b) {
                            if (a.getmTranscationDate() == null) {
                                return 0;
                            }
                            if (b.getmTranscationDate() == null) {
                                return 0;
                            }
                            if (a.getmTranscationDate().equals("") || b.getmTranscationDate().equals("")) {
                                return 0;
                            }
                            // Same comparison with the sign flipped, so newer dates come first.
                            int compareValue = a.getmTranscationDate().compareTo(b.getmTranscationDate());
                            if (compareValue == -1) {
                                return 1;
                            } else if (compareValue == 1) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    dateSortState = 2;
                    Drawable img = getResources().getDrawable(R.drawable.red_icon_down);
                    img.setBounds(0, 0, 17, 25);
                    dateSortLabel.setCompoundDrawables(null, null, img, null);
                } else {
                    Collections.sort(displayedTransactions);
                    dateSortState = 0;
                    Drawable img = getResources().getDrawable(R.drawable.da);
                    img.setBounds(0, 0, 17, 25);
                    dateSortLabel.setCompoundDrawables(null, null, img, null);
                }
                ArrayList<String> _bdata = new ArrayList<>();
                showTransactions(displayedTransactions, _bdata);
            });
            balanceSortLabel = (CustomTextView) findViewById(R.id.balance_rc);
            balanceSortLabel.setOnClickListener(v -> {
                if (allTransactions == null) {
                    Toast.makeText(NewReceivedMoney.this, getResources().getText(R.string.nodatapresent),
                            Toast.LENGTH_LONG).show();
                    return;
                }
                if (allTransactions.size() == 0) {
                    Toast.makeText(NewReceivedMoney.this, getResources().getText(R.string.nodatapresent),
                            Toast.LENGTH_LONG).show();
                    return;
                }

                resetSortIcons();
                // Descending by wallet balance read as a number. Rows with a null or empty balance
                // compare as equal to everything.
                if (balanceSortState == 0) {
                    Collections.sort(displayedTransactions, new Comparator() {
                        public int compare(Object a, Object b) {
                            return compareBalance((TransationModel) a, (TransationModel) b);
                        }

                        public int compareBalance(TransationModel a, TransationModel b) {
                            if (a.getmWalletbalance() == null) {
                                return 0;
                            }
                            if (b.getmWalletbalance() == null) {
                                return 0;
                            }
                            if (a.getmWalletbalance().equals("") || b.getmWalletbalance().equals("")) {
                                return 0;
                            }
                            if ((Double.valueOf(a.getmWalletbalance()) > Double.valueOf(b.getmWalletbalance()))) {
                                return -1;
                            } else if ((Double.valueOf(a.getmWalletbalance()) < Double.valueOf(b.getmWalletbalance()))) {
                                return 1;
                            }
                            return 0;
                        }
                    });

                    balanceSortState = 1;
                    Drawable img = getResources().getDrawable(R.drawable.red_icon_down);
                    img.setBounds(0, 0, 17, 25);
                    balanceSortLabel.setCompoundDrawables(null, null, img, null);
                } else if (balanceSortState == 1) {
                    Collections.sort(displayedTransactions, new Comparator() {
                        public int compare(Object a, Object b) {
                            return compareBalance((TransationModel) a, (TransationModel) b);
                        }

                        public int compareBalance(TransationModel a, TransationModel b) {
                            if (a.getmWalletbalance() == null) {
                                return 0;
                            }
                            if (b.getmWalletbalance() == null) {
                                return 0;
                            }
                            if (a.getmWalletbalance().equals("") || b.getmWalletbalance().equals("")) {
                                return 0;
                            }
                            if ((Double.valueOf(a.getmWalletbalance()) < Double.valueOf(b.getmWalletbalance()))) {
                                return -1;
                            } else if ((Double.valueOf(a.getmWalletbalance()) > Double.valueOf(b.getmWalletbalance()))) {
                                return 1;
                            }
                            return 0;
                        }
                    });

                    balanceSortState = 2;
                    Drawable img = getResources().getDrawable(R.drawable.red_icon_up);
                    img.setBounds(0, 0, 17, 25);
                    balanceSortLabel.setCompoundDrawables(null, null, img, null);
                } else {
                    Collections.sort(displayedTransactions);
                    balanceSortState = 0;
                    Drawable img = getResources().getDrawable(R.drawable.da);
                    img.setBounds(0, 0, 17, 25);
                    dateSortLabel.setCompoundDrawables(null, null, img, null);
                }
                ArrayList<String> _bdata = new ArrayList<>();
                showTransactions(displayedTransactions, _bdata);
            });
            swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                // Pull-to-refresh resets the screen. The search is cleared, the arrows reset, the
                // spinners go back to their titles, the list is rebuilt from whatever DbHelper
                // holds now, and the range and extra filters and the popup are cleared.
                // reloadTransactions runs first, but its page arrives later through response(),
                // which rebuilds the list a second time once the page is stored.
                @Override
                public void onRefresh() {
                    // Only the edit field is hidden, not searchLayout. Emptying the text also runs
                    // the search watcher.
                    searchEdit.setVisibility(View.GONE);
                    searchEdit.setText("");
                    swipeRefresh.setRefreshing(true);

                    resetSortIcons();
                    reloadTransactions();
                    // Rebuilding the spinner adapters puts each spinner back on its trailing title
                    // entry.
                    setupSpinners();
                    displayedTransactions.clear();
                    // Read straight from DbHelper without dedupeTransactions; the three snapshots
                    // below are fresh shallow copies of it.
                    allTransactions = DbHelper.getInstance().getReceivedMoney();
                    displayedTransactions = new ArrayList<>();
                    originalTransactions = (ArrayList<TransationModel>) allTransactions.clone();
                    backupTransactions = (ArrayList<TransationModel>) allTransactions.clone();
                    monthTransactions = (ArrayList<TransationModel>) allTransactions.clone();
                    // With all three snapshots just copied from allTransactions, the intersection
                    // refills displayedTransactions with the stored rows in natural order.
                    mergeTransactions();
                    refreshList();
                    dateFilter = "";
                    keywordFilter = "";
                    extraFilter = "";
                    if (popupWindow != null) {
                        if (popupWindow.isShowing())
                            popupWindow.dismiss();
                        popupWindow = null;
                    }

                    // The refresh indicator is stopped here. response() stops it again if it is
                    // still running when the page arrives.
                    swipeRefresh.setRefreshing(false);

                    ArrayList<String> amountList = new ArrayList<>();
                    showTransactions(displayedTransactions, amountList);
                }

            });
            // onLoadMore only fetches while no date, keyword or extra filter is set. canLoadMore
            // is cleared after each trigger, so at most one page is in flight until response() or
            // setFirstLoad() turns it back on.
            recyclerView.setOnScrollListener(new EndlessScrollListener(layoutManager) {
                @Override
                public void onLoadMore() {

                    if (canLoadMore) {
                        if (dateFilter.equals("") && (keywordFilter.equals("") && extraFilter.equals("")))
                            loadMore(displayedTransactions.size());
                        canLoadMore = false;
                    }
                }
            });
            // When online, a page is requested starting at the count of rows already stored, with
            // last index 10. The list is filled from DbHelper at once without waiting for that
            // page, which shows up later through response().
            if (AppUtils2.isNetworkConnected(this)) {
                fetchTransactions(DbHelper.getInstance().getReceivedMoney().size(), 10);
                // Deduplicated by transaction ID when online; the offline branch below takes the
                // stored list as it is.
                allTransactions = dedupeTransactions(DbHelper.getInstance().getReceivedMoney());
                for (TransationModel transactionItem : allTransactions) {
                    displayedTransactions.add(transactionItem);
                }
            } else {
                if (DbHelper.getInstance().getReceivedMoney().size() >= 0) {
                    allTransactions = DbHelper.getInstance().getReceivedMoney();
                    for (TransationModel transactionItem : allTransactions) {
                        displayedTransactions.add(transactionItem);
                    }
                }
            }
            // The snapshots are shallow clones. Sorting displayedTransactions does not reorder
            // them, but all lists share the same model objects, so changes the exports make to
            // comments, destination or promo details show up in every list.
            originalTransactions = (ArrayList<TransationModel>) allTransactions.clone();
            backupTransactions = (ArrayList<TransationModel>) allTransactions.clone();
            monthTransactions = (ArrayList<TransationModel>) allTransactions.clone();
            // Natural order from TransationModel's Comparable is the default order on screen;
            // refreshList sorts again before display.
            Collections.sort(displayedTransactions);
            refreshList();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Passes a row list to the adapter. Null arguments become empty lists. An empty list hides the
     * RecyclerView and shows the no-record layout and a boxed toast; a non-empty one does the
     * reverse. The list goes to setData as given, so displayedTransactions does not change when
     * some other list, such as queryResults, is shown here.
     */
    private void showTransactions(ArrayList<TransationModel> transactions, List<String> amountList) {
        if (transactions == null)
            transactions = new ArrayList<>();
        if (amountList == null)
            amountList = new ArrayList<>();
        if (transactions.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noRecordLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.VISIBLE);
            AppUtils2.showCustomToastBoxed(this, R.string.no_record, false);
        }
        transactionAdapter.setData(transactions, amountList);
    }

    /**
     * One drawable instance, bounded to 17 by 25 pixels, is shared by all five headers.
     * setCompoundDrawables draws with the bounds already set on the drawable, so setBounds has to
     * come first.
     */
    public void resetSortIcons() {
        Drawable img = getResources().getDrawable(R.drawable.da);
        img.setBounds(0, 0, 17, 25);
        transSortLabel.setCompoundDrawables(null, null, img, null);
        dateSortLabel.setCompoundDrawables(null, null, img, null);
        amountSortLabel.setCompoundDrawables(null, null, img, null);
        balanceSortLabel.setCompoundDrawables(null, null, img, null);
        mobileSortLabel.setCompoundDrawables(null, null, img, null);
    }

    /**
     * Each spinner gets its option array plus a trailing title entry, and is then selected past
     * the title entry (the last one) so it shows as a placeholder. The adapters are rebuilt on every call,
     * which is how a swipe refresh puts all three spinners back to their titles.
     */
    private void setupSpinners() {

        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item_topup);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        adapter.addAll(filterOptions);
        adapter.add(getString(R.string.Filter));
        filterSpinner.setAdapter(adapter);
        // With, say, four filter options the title sits at index 4, which getCount() - 1 selects.
        filterSpinner.setSelection(adapter.getCount() - 1);

        ArrayAdapter adapterAmount = new ArrayAdapter(this, R.layout.spinner_item_topup);
        adapterAmount.setDropDownViewResource(R.layout.spinner_dropdown_item);
        adapterAmount.addAll(amountOptions);
        adapterAmount.add(getString(R.string.amount));
        amountSpinner.setAdapter(adapterAmount);
        amountSpinner.setSelection(adapterAmount.getCount() - 1);

        ArrayAdapter adapterPeriod = new ArrayAdapter(this, R.layout.spinner_item_topup);
        adapterPeriod.setDropDownViewResource(R.layout.spinner_dropdown_item);
        adapterPeriod.addAll(periodOptions);
        adapterPeriod.add(getString(R.string.period));
        periodSpinner.setAdapter(adapterPeriod);
        periodSpinner.setSelection(adapterPeriod.getCount() - 1);

    }

    /**
     * Builds a Filter over allTransactions. The Filter framework runs performFiltering on a worker
     * thread and publishResults on the UI thread, and this one writes into displayedTransactions
     * from the worker side. A non-empty constraint keeps the rows matching filterMode, sorted; an
     * empty one shows every row after deduplication. publishResults ignores the results object and
     * redraws from displayedTransactions.
     */
    public void setupFilter() {
        try {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {

                    FilterResults searchFaq = new FilterResults();
                    // A null constraint returns an empty result and leaves every list untouched.
                    if (constraint != null) {
                        if (!constraint.equals("")) {
                            // With no source rows null is returned. publishResults does not read
                            // the results, so it still redraws the current displayedTransactions.
                            if (allTransactions == null) {
                                return null;
                            }
                            if (allTransactions.size() == 0) {
                                return null;
                            }

                            displayedTransactions.clear();
                            for (TransationModel transactionItem : allTransactions) {

                                // Only one of these three tests can pass for a given filterMode,
                                // so a row is added at most once.
                                if ((filterMode == 1) && transactionItem.getDestination().contains(constraint.toString())) {
                                    displayedTransactions.add(transactionItem);
                                }
                                // Amount matching is exact on the formatted text, not the
                                // substring match the search box uses.
                                if (filterMode == 3 && AppUtils2.formatAmountPlain(transactionItem.getAmount(), NewReceivedMoney.this).toString().trim().equals(constraint.toString().trim())) {
                                    displayedTransactions.add(transactionItem);
                                }
                                if ((filterMode == 2) && transactionItem.getDate().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                    displayedTransactions.add(transactionItem);
                                }
                            }

                            Collections.sort(displayedTransactions);
                            searchFaq.values = displayedTransactions;
                            searchFaq.count = displayedTransactions.size();
                        } else {
                            // The empty-constraint branch replaces displayedTransactions with a
                            // new list and overwrites each row's dbAmount with its formatted form.
                            // The models are shared, so that change persists in every list holding
                            // the row.
                            displayedTransactions = new ArrayList<>();
                            allTransactions = dedupeTransactions(allTransactions);
                            for (TransationModel transactionItem : allTransactions) {
                                transactionItem.setDbAmount(AppUtils2.formatAmountPlain(transactionItem.getDbAmount(), NewReceivedMoney.this).toString());
                                displayedTransactions.add(transactionItem);
                            }
                            Collections.sort(displayedTransactions);
                            searchFaq.values = displayedTransactions;
                            searchFaq.count = displayedTransactions.size();
                        }
                    }
                    return searchFaq;
                }

                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {
                    refreshDisplay(displayedTransactions);
                    try {
                        if (transactionAdapter != null)
                            transactionAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same matching and publishing rules as setupFilter. Because onCreate calls it second, its
     * Filter is the one kept in the filter field, so changes to the matching rules take effect
     * only through this copy.
     */
    public void setupFilterAgain() {
        try {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults searchFaq = new FilterResults();
                    if (constraint != null) {
                        if (!constraint.equals("")) {
                            if (allTransactions == null) {
                                return null;
                            }
                            if (allTransactions.size() == 0) {
                                return null;
                            }

                            displayedTransactions.clear();
                            for (TransationModel transactionItem : allTransactions) {

                                if ((filterMode == 1) && transactionItem.getDestination().contains(constraint.toString())) {
                                    displayedTransactions.add(transactionItem);
                                }
                                if (filterMode == 3 && AppUtils2.formatAmountPlain(transactionItem.getAmount(), NewReceivedMoney.this).toString().trim().equals(constraint.toString().trim())) {
                                    displayedTransactions.add(transactionItem);
                                }
                                if ((filterMode == 2) && transactionItem.getDate().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                    displayedTransactions.add(transactionItem);
                                }
                            }

                            Collections.sort(displayedTransactions);
                            searchFaq.values = displayedTransactions;
                            searchFaq.count = displayedTransactions.size();
                        } else {
                            displayedTransactions = new ArrayList<>();
                            allTransactions = dedupeTransactions(allTransactions);
                            for (TransationModel transactionItem : allTransactions) {
                                transactionItem.setDbAmount(AppUtils2.formatAmountPlain(transactionItem.getDbAmount(), NewReceivedMoney.this).toString());
                                displayedTransactions.add(transactionItem);
                            }
                            Collections.sort(displayedTransactions);
                            searchFaq.values = displayedTransactions;
                            searchFaq.count = displayedTransactions.size();
                        }
                    }
                    return searchFaq;
                }

                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {
                    refreshDisplay(displayedTransactions);
                    try {
                        if (transactionAdapter != null)
                            transactionAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Inflates the custom header, wires its icons, installs it as the action bar's custom view,
     * and colors the toolbar and status bar. The share, report and search icons check
     * allTransactions, not the rows on screen, before acting. Every step runs inside one try, so a
     * failure stops the remaining setup.
     */
    public void setupActionBar() {
        try {
            ActionBar actionBar = getSupportActionBar();

            View v = LayoutInflater.from(this).inflate(R.layout.header_recieved_money, null);
            insideBackLayout = v.findViewById(R.id.custom_action_bar_lay_back);
            insideBackButton = v.findViewById(R.id.custom_actionbar_application_left_image);
            insidePayLayout = v.findViewById(R.id.custom_action_bar_lay_pay);
            insideMoreButton = v.findViewById(R.id.custom_actionbar_application_right_image);
            insideTitleText = v.findViewById(R.id.custom_actionbar_application_textview_title_of_application);
            insideActionBarLayout = v.findViewById(R.id.custom_action_bar_application);

            shareIcon = v.findViewById(R.id.share_icons);
            shareIcon.setVisibility(View.VISIBLE);
            searchIcon = v.findViewById(R.id.search_icons);
            searchIcon.setVisibility(View.VISIBLE);
            reportIcon = v.findViewById(R.id.report_icons);
            reportIcon.setVisibility(View.VISIBLE);

            shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the PDF or CSV chooser. The chooser's buttons then check
                    // displayedTransactions, which can be empty while allTransactions is not.
                    if (allTransactions.size() > 0)
                        showExportDialog(NewReceivedMoney.this);
                    else
                        Toast.makeText(NewReceivedMoney.this, getResources().getText(R.string.nodatapresent), Toast.LENGTH_LONG).show();
                }
            });

            reportIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (allTransactions.size() > 0) {
                        // The chart screen receives only the row count, as a string extra named
                        // "count".
                        Intent i = new Intent(NewReceivedMoney.this, NewReceivedMoney_Chartview.class);
                        i.putExtra("count", String.valueOf(allTransactions.size()));
                        startActivity(i);
                    } else {
                        Toast.makeText(NewReceivedMoney.this, getResources().getText(R.string.nodatapresent), Toast.LENGTH_LONG).show();
                    }
                }
            });

            searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (allTransactions.size() > 0) {
                        // Toggles the search row. Hiding it clears the text, which runs the search
                        // watcher again; showing it focuses the field and opens the keyboard.
                        if (searchLayout.getVisibility() == View.VISIBLE) {
                            searchLayout.setVisibility(View.GONE);
                            searchEdit.setText("");
                            hideKeyboard();
                        } else {
                            searchLayout.setVisibility(View.VISIBLE);
                            searchEdit.requestFocus();
                            showKeyboard4();
                        }
                    } else {
                        Toast.makeText(NewReceivedMoney.this, getResources().getText(R.string.nodatapresent), Toast.LENGTH_LONG).show();
                    }
                }
            });

            if (actionBar != null) {
                actionBar.setDisplayShowHomeEnabled(false);
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setCustomView(v);
            }
            insideTitleText.setText(getResources().getString(R.string.ReceivedMoney));

            // The back layout keeps this finish() listener, which skips onBackPressed and its
            // notification-launch handling; only the back button is later given a different
            // listener.
            insideBackLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            insideBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // getParent() is the Toolbar only once setCustomView has attached the view. Without an
            // action bar it is null, and the call on the next line ends the method through the
            // catch.
            Toolbar parent = (Toolbar) v.getParent();
            // Zero content insets let the custom header span the toolbar's full width.
            parent.setContentInsetsAbsolute(0, 0);
            parent.setBackgroundColor(getResources().getColor(R.color.metro_blue));
            insideMoreButton.setImageDrawable(getResources().getDrawable(R.drawable.more_dot));
            insideActionBarLayout.setBackgroundColor(getResources().getColor(R.color.metro_blue));

            insideMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupMenu();
                }
            });


            //changes status bar color
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // The status bar color only applies with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
                // the translucent-status flag cleared, hence both flag changes before
                // setStatusBarColor.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.navigationBarBillPayment));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Small dialog with PDF and Excel buttons. Each button checks displayedTransactions, starts
     * exportPdf or the CSV AsyncTask, and closes the dialog whether or not anything was exported.
     */
    public void showExportDialog(Context mContext) {
        try {
            final Dialog dialog = new Dialog(mContext);
            // The transparent window background lets the layout's own shape show. The no-title
            // feature has to be requested before setContentView adds content, which is why it
            // comes before it.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.pdf_excel_dialog);
            ImageButton pdf = (ImageButton) dialog.findViewById(R.id.pdf_i);
            ImageButton excel = (ImageButton) dialog.findViewById(R.id.excel_i);
            dialog.setCancelable(true);
            pdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (displayedTransactions.size() > 0) {
                        exportPdf();

                    } else {
                        AppUtils2.showCustomToast(NewReceivedMoney.this, R.string.no_recents_found);
                    }
                    dialog.dismiss();
                }

            });
            excel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (displayedTransactions.size() > 0) {
                        runExportTask();
                    } else {
                        AppUtils2.showCustomToast(NewReceivedMoney.this, R.string.no_recents_found);
                    }
                    dialog.dismiss();

                }
            });

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    File pdfFile, reportDir, tempPdfFile;
    private File tempDir;
    ArrayList<Profile> profiles;

    /**
     * The report path is created as a directory, and the PDF is a file inside it named after it,
     * for example "<root>/Dir" and "<root>/Dir/Dir.pdf". Existing files
     * are deleted and recreated empty before the build.
     */
    public void exportPdf() {


        try {
            // Reports go to a fixed folder at the external storage root, created with any missing
            // parents.
            reportDir = new File(Environment.getExternalStorageDirectory() + "/OK_Dollar Received money reports");
            // A second fixed folder holds a temporary file named the same way; it is deleted again
            // after the build.
            tempDir = new File(Environment.getExternalStorageDirectory() + "/Documents1");
            if (!reportDir.exists()) {
                reportDir.mkdirs();
                Log.i("Log", "Pdf Directory created");
            }
            if (!tempDir.exists()) {
                tempDir.mkdirs();
                Log.i("Log", "Pdf temp Directory created");
            }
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
            // The temporary file is deleted here and also in the generator's success callback, so
            // it is gone whichever of the two happens last.
            if (tempPdfFile.exists()) {
                tempPdfFile.delete();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    // csv file creation
    private void writeCsv(String[] headers, ArrayList<TransationModel> transformedTransactions, File file) {

        // Writes one header line, one line per row of the given list and a totals line, then opens
        // the share chooser. Every cell, including the last header and the last cell of each row,
        // is followed by a comma. The rows are the caller's model objects, and promo rows have
        // their comments, promo details and sometimes destination rewritten here, which persists
        // in every list sharing them.
        try (FileWriter writer = new FileWriter(file)) {
            for (int i = 0; i < headers.length; i++) {
                writer.append(headers[i]);
                writer.append(",");
            }
            writer.append("\n");
            // Running totals for the last line: loyalty points as whole numbers, cashback and
            // received amounts as doubles.
            double totalReceivedKickback = 0;
            double totalAmount = 0;
            long totalLoyalityPoints = 0;
            for (int i = 0; i < transformedTransactions.size(); i++) {

                boolean isOk = false;
                // Promo rows are recognised by the promo-code marker in the comment together with
                // at least one comma. Their comment is split on commas into positional fields:
                // field 1 is the promotion code, and fields 13 and 14 are two mobile numbers.
                if (!(TextUtils.isEmpty(transformedTransactions.get(i).getComments())) && (transformedTransactions.get(i).getComments().contains("#OK-PMC") && transformedTransactions.get(i).getComments().contains(","))) {
                    String adv = "";
                    String[] advMerhchant = transformedTransactions.get(i).getComments().split(",");
                    // Text before the marker in the first field is kept, with the marker itself
                    // replaced by a space.
                    if (!transformedTransactions.get(i).getComments().startsWith("#OK-PMC")) {
                        adv += advMerhchant[0].replaceAll("#OK-PMC", " ");
                    }
                    if (!TextUtils.isEmpty(advMerhchant[0]) && advMerhchant.length > 1) {
                        adv += (" " + getResources().getString(R.string.promocode_new) + " " + advMerhchant[1]);
                    }

                    // Full offer parsing needs field 2 to be something other than "true" or
                    // "false", more than 14 fields, and no decimal point in fields 8 and 12, since
                    // those are parsed as integers.
                    if (!(TextUtils.isEmpty(advMerhchant[0])) && !(TextUtils.isEmpty(advMerhchant[2])) && !advMerhchant[2].equals("true") && !advMerhchant[2].equals("false")) {

                        if (advMerhchant.length > 14 && (!advMerhchant[2].equals("true") && !advMerhchant[2].equals("false"))) {

                            if (!advMerhchant[8].contains(".") && !advMerhchant[12].contains(".")) {


                                OfferModel offerData = new OfferModel();
                                offerData.setPromotionCode(advMerhchant[1]);
                                offerData.setAmountType(Integer.valueOf(advMerhchant[2]));
                                offerData.setPaymentType(advMerhchant[3]);
                                offerData.setValue(advMerhchant[4]);
                                offerData.setMinimumBalnceAmount(advMerhchant[5]);
                                offerData.setPromotionType(advMerhchant[6]);
                                offerData.setBuyingQty(Integer.parseInt(advMerhchant[8]));
                                offerData.setFreeQty(Integer.parseInt(advMerhchant[9]));
                                offerData.setProductValidationRuleValue(Integer.parseInt(advMerhchant[10]));
                                offerData.setCompanyName(advMerhchant[7]);
                                offerData.setProductName(advMerhchant[11]);

                                offerData.setPromotionTransactionCount(Integer.parseInt(advMerhchant[12]));

                                String mobileNumber = "";
                                // Of the two numbers in fields 13 and 14, the one that differs
                                // from the account holder's is used; when both differ, field 14
                                // wins.
                                if (!AppPreferences.getInstance().getValue("MOBILENO", "").equalsIgnoreCase(advMerhchant[13]))
                                    mobileNumber = advMerhchant[13];

                                if (!AppPreferences.getInstance().getValue("MOBILENO", "").equalsIgnoreCase(advMerhchant[14]))
                                    mobileNumber = advMerhchant[14];

                                String[] mobileNumberarray = PhoneNumberFormatter.getInstance().splitPhoneNumber(mobileNumber);
                                // Numbers are printed as "(" + part 0 + ")" + part 3 of
                                // PhoneNumberFormatter's split, the same layout used for the other
                                // numbers in this export.
                                String phone = "(" + mobileNumberarray[0].concat(")").concat(mobileNumberarray[3]);

                                offerData.setAgentMobileNumber(phone);

                                // For a debit with payment type "0", a destination longer than
                                // five characters is masked with X's except its last four, e.g.
                                // "1234567890" becomes "XXXXXX7890". The masked value replaces
                                // both the text built so far and the row's destination.
                                if (transformedTransactions.get(i).getIsCredit().equalsIgnoreCase("Dr") && offerData.getPaymentType().equalsIgnoreCase("0")) {
                                    String dest = (transformedTransactions.get(i).getDestination());
                                    if (dest.length() > 5) {
                                        String firstPart = dest.substring(0, dest.length() - 4);
                                        String secondPart = "";

                                        for (int j = 0; j < firstPart.length(); j++) {
                                            secondPart = secondPart + "X";
                                        }

                                        adv = secondPart + dest.substring(dest.length() - 4);
                                        transformedTransactions.get(i).setDestination(adv);
                                        isOk = true;
                                    }

                                    // With a promotion transaction count of 1, the counterparty
                                    // number is masked the same way before it is appended below.
                                    if (offerData.getPromotionTransactionCount() == 1) {

                                        String receiver = offerData.getAgentMobileNumber();
                                        if (receiver.length() > 5) {
                                            String firstPart = receiver.substring(0, receiver.length() - 4);
                                            String secondPart = "";

                                            for (int j = 0; j < firstPart.length(); j++) {
                                                secondPart = secondPart + "X";
                                            }
                                            secondPart = secondPart + receiver.substring(receiver.length() - 4);
                                            offerData.setAgentMobileNumber(secondPart);
                                        }
                                    }
                                }

                                // A count of 1 appends the counterparty number, with a sender
                                // label on credits and a receiver label on debits.
                                if (offerData.getPromotionTransactionCount() == 1) {
                                    if (transformedTransactions.get(i).getIsCredit().equals("Cr")) {
                                        adv += (" " + getResources().getString(R.string.sender_acc_number) + " " + offerData.getAgentMobileNumber());
                                    } else {
                                        adv += (" " + getResources().getString(R.string.receiver_acc_number) + " " + offerData.getAgentMobileNumber());
                                    }

                                }
                            }
                        }

                    }


                    // The rebuilt text replaces the row's comments and promo details, so later
                    // columns, including remarks, read the rewritten comment.
                    transformedTransactions.get(i).setPromoDetails(adv);
                    transformedTransactions.get(i).setComments(adv);


                }


                // Cells follow this order: transaction ID, holder number, source number, business
                // name, account type, an extra number cell for advanced merchants, opening
                // balance, loyalty, cashback, received amount, closing balance, date and remarks.
                writer.append(transformedTransactions.get(i).getTransatId());
                writer.append(",");
                String[] holderNumber = PhoneNumberFormatter.getInstance().splitPhoneNumber(
                        AppPreferences.getInstance().getValue("MOBILENO", ""));
                writer.append("(" + holderNumber[0] + ")" + holderNumber[3]);

                writer.append(",");

                // On credits the source number is shown only for PAYTO rows without the refund
                // marker. A masked promo destination is written as it is; an empty destination, a
                // refund and every other credit type give ten X's.
                if (transformedTransactions.get(i).getIsCredit().equals("Cr")) {

                    String destination = "XXXXXXXXXX";

                    if (transformedTransactions.get(i).getComments().contains("#Refund-"))
                        destination = "XXXXXXXXXX";

                    else if (!transformedTransactions.get(i).getTrnastionType().equals("PAYTO")) {
                        destination = "XXXXXXXXXX";
                    } else {
                        if (isOk) {
                            destination = transformedTransactions.get(i).getDestination();
                        } else if (transformedTransactions.get(i).getDestination().equals("")) {
                            destination = "XXXXXXXXXX";
                        } else {
                            String[] number = PhoneNumberFormatter.getInstance().splitPhoneNumber(transformedTransactions.get(i).getDestination());

                            destination = "(" + number[0] + ")" + number[3];
                        }
                    }
                    writer.append(destination);
                } else if (!transformedTransactions.get(i).getComments().replace("~comments~", "").contains("#OK") &&
                        !transformedTransactions.get(i).getComments().replace("~comments~", "").contains("#OKBILLPAYMENT")) {
                    // Debits whose comment, with the comments tag removed, contains neither marker
                    // tested above show the holder's own number; the rest get ten X's.
                    String[] number = PhoneNumberFormatter.getInstance().splitPhoneNumber(
                            AppPreferences.getInstance().getValue("MOBILENO", ""));

                    String is = "(" + number[0] + ")" + number[3];

                    writer.append(is);
                } else {
                    writer.append("XXXXXXXXXX");
                }

                writer.append(",");

                try {
                    if (transformedTransactions.get(i).getIsCredit().equals("Cr")) {
                        // Credits print the sender business name unless it contains the
                        // name-placeholder marker, the row is a PAYWITHOUT ID transfer, or the
                        // name is empty; each of those cases prints "-". Debits print their own
                        // business name or "-".
                        if (transformedTransactions.get(i).getSenderBusinessName().contains("OKNAME")) {
                            writer.append("-");
                        } else {
                            if (transformedTransactions.get(i).getTrnastionType().contains("PAYWITHOUT ID")) {
                                writer.append("-");
                            } else {
                                if (!transformedTransactions.get(i).getSenderBusinessName().equals("")) {
                                    writer.append(transformedTransactions.get(i).getSenderBusinessName());
                                } else {
                                    writer.append("-");
                                }
                            }
                        }
                    } else {
                        if (!transformedTransactions.get(i).getmBusinessName().isEmpty()) {
                            if (!transformedTransactions.get(i).getmBusinessName().equals("")) {
                                writer.append(transformedTransactions.get(i).getmBusinessName());
                            } else {
                                writer.append("-");
                            }
                        } else {
                            writer.append("-");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                writer.append(",");

                try {
                    // Account type follows the same business-name fields: any name means Merchant,
                    // and an empty one means Personal.
                    if (transformedTransactions.get(i).getIsCredit().equals("Cr")) {
                        if (!transformedTransactions.get(i).getSenderBusinessName().equals("")) {
                            writer.append("Merchant");
                        } else {
                            writer.append("Personal");
                        }
                    } else {
                        if (!transformedTransactions.get(i).getmBusinessName().isEmpty()) {
                            if (!transformedTransactions.get(i).getmBusinessName().equals("")) {
                                writer.append("Merchant");
                            } else {
                                writer.append("Personal");
                            }
                        } else {
                            writer.append("Personal");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                writer.append(",");
                // Only advanced-merchant accounts get the extra cell. It holds the row's formatted
                // destination when that matches a kickBackList entry from the seventh character
                // on, and "-" otherwise.
                if (AppPreferences.getInstance().getValue("userleveltype", "").equals("ADVMERCHANT")) {
                    boolean sentStatus = false;
                    if (kickBackList != null) {
                        for (int j = 0; kickBackList.size() > j; j++) {
                            if (kickBackList.get(j).get_ML_mobileno().substring(6).equals(transformedTransactions.get(i).getDestination().substring(6))) {
                                sentStatus = true;
                                String[] number = PhoneNumberFormatter.getInstance().splitPhoneNumber(transformedTransactions.get(i).getDestination());

                                String is = "(" + number[0] + ")" + number[3];
                                writer.append(is);
                                break;
                            }

                        }
                        if (!sentStatus)
                            writer.append("-");
                    } else {
                        writer.append("-");
                    }
                    writer.append(",");

                }
                // Opening balance starts from the wallet balance. When that is empty and the row
                // has no destination, the next row's balance is borrowed; on the last row that
                // lookup fails, the exception is caught, and 0 is used.
                BigDecimal openingBal;
                if (!transformedTransactions.get(i).getmWalletbalance().equals("")) {
                    openingBal = new BigDecimal(transformedTransactions.get(i).getmWalletbalance());
                } else {
                    try {
                        if (transformedTransactions.get(i).getDestination().equals("")) {
                            openingBal = new BigDecimal(transformedTransactions.get(i + 1).getmWalletbalance());
                        } else {
                            openingBal = new BigDecimal("0");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        openingBal = new BigDecimal("0");
                    }
                }

                // Credits print that balance unchanged. Debits add the amount back and subtract
                // the cashback, e.g. balance 1000, amount 200 and cashback 5 give 1195.
                if (transformedTransactions.get(i).getIsCredit().equals("Cr")) {
                    writer.append(openingBal.toString());
                } else {
                    BigDecimal closing = openingBal.add(new BigDecimal(transformedTransactions.get(i).getAmount()));
                    Double receivedKickbackValue = 0.0;
                    if (transformedTransactions.get(i).getReceivedKickback() == null) {
                        receivedKickbackValue = 0.0;
                    } else if (transformedTransactions.get(i).getReceivedKickback().equals("")) {
                        receivedKickbackValue = 0.0;
                    } else {
                        receivedKickbackValue = Double.valueOf(transformedTransactions.get(i).getReceivedKickback());
                    }
                    // stripTrailingZeros drops the cashback's extra scale, e.g. 5.0 becomes 5, so
                    // the difference gains no trailing zeros from it.
                    closing = closing.subtract(BigDecimal.valueOf(receivedKickbackValue).stripTrailingZeros());
                    writer.append(closing.toString());
                }
                writer.append(",");
                // Loyalty prints 0 when null or empty; otherwise it is added to the total with
                // Long.parseLong, so it has to be a whole number.
                if (transformedTransactions.get(i).getLoyality() == null) {
                    writer.append("0");
                } else if (transformedTransactions.get(i).getLoyality().equals("")) {
                    writer.append("0");
                } else {
                    writer.append(transformedTransactions.get(i).getLoyality());
                    totalLoyalityPoints = totalLoyalityPoints + Long.parseLong(transformedTransactions.get(i).getLoyality());
                }
                writer.append(",");

                if (transformedTransactions.get(i).getReceivedKickback() == null) {
                    writer.append("0");
                } else if (transformedTransactions.get(i).getReceivedKickback().equals("")) {
                    writer.append("0");
                } else {
                    writer.append(transformedTransactions.get(i).getReceivedKickback());
                }
                // A null cashback makes equals throw here, and the catch skips adding it, which
                // matches the 0 printed above.
                try {
                    if (transformedTransactions.get(i).getReceivedKickback().equals(""))
                        totalReceivedKickback = totalReceivedKickback + 0;
                    else
                        totalReceivedKickback = totalReceivedKickback + Double.parseDouble(transformedTransactions.get(i).getReceivedKickback());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                writer.append(",");


                // The received amount counts as 0 for rows without a destination, and an
                // unparsable amount also leaves 0. The same value feeds the total.
                double rowAmount = 0;
                try {
                    rowAmount = (transformedTransactions.get(i).getDestination().equals("") ? 0 : Double.parseDouble(transformedTransactions.get(i).getAmount()));
                } catch (Exception e) {
                }
                totalAmount = totalAmount + rowAmount;
                writer.append(rowAmount + "");

                writer.append(",");

                // Closing balance: rows without a destination add their amount to the next row's
                // balance, e.g. 50 on top of 950 prints 1000.0. Other rows print their wallet
                // balance, which is also the fallback when the lookup fails.
                try {
                    if (transformedTransactions.get(i).getDestination().equals("")) {
                        double closing = Double.parseDouble(transformedTransactions.get(i).getAmount()) + Double.parseDouble(transformedTransactions.get(i + 1).getmWalletbalance());
                        writer.append(closing + "");
                    } else {
                        writer.append(transformedTransactions.get(i).getmWalletbalance());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    writer.append(transformedTransactions.get(i).getmWalletbalance());
                }


                writer.append(",");

                // Dates use the default locale for day and month names; applyFilter switches that
                // default to English when a period option is picked.
                SimpleDateFormat dateFormat = new SimpleDateFormat("E dd-MMM-yyyy HH:mm:ss");
                writer.append(dateFormat.format(transformedTransactions.get(i).getmTranscationDate()));
                writer.append(",");

                try {
                    // Remarks are the text between the last "~" and the first "[", e.g.
                    // "~comments~Lunch[1]" gives "Lunch". A blank slice prints two spaces.
                    String remark = transformedTransactions.get(i).getComments().substring(transformedTransactions.get(i).getComments().lastIndexOf("~") + 1, transformedTransactions.get(i).getComments().indexOf("["));
                    if (!remark.equalsIgnoreCase(""))
                        writer.append(remark);
                    else
                        writer.append("  ");
                } catch (Exception e) {
                    // Without that shape (no "[", or "[" before the last "~"), the substring
                    // throws and this branch decides. Cash-in, lucky-draw, top-up and airtime
                    // comments print blank. A comment of exactly "bank" prints a fixed wallet
                    // label. Bank-to-wallet texts get their commas replaced by spaces so they stay
                    // in one cell. Anything else prints as it is.
                    if (!(transformedTransactions.get(i).getComments().equalsIgnoreCase(""))) {
                        if (transformedTransactions.get(i).getComments().toLowerCase().contains("cash_in_") ||
                                transformedTransactions.get(i).getComments().toLowerCase().contains("luckydraw winner.") ||
                                transformedTransactions.get(i).getComments().toLowerCase().contains("luckydraw")
                                || transformedTransactions.get(i).getComments().toLowerCase().contains("topup") ||
                                transformedTransactions.get(i).getComments().toLowerCase().contains("airtime")
                                || transformedTransactions.get(i).getComments().toLowerCase().contains("top-up")) {
                            writer.append("  ");
                        } else if (!(transformedTransactions.get(i).getComments().equalsIgnoreCase(""))) {
                            if (transformedTransactions.get(i).getComments().equals("bank"))
                                writer.append("OK Dollar Wallet");
                            else if (transformedTransactions.get(i).getComments().toLowerCase().contains("bank to wallet")
                                    || transformedTransactions.get(i).getComments().contains("OK Dollar Wallet")) {
                                writer.append(transformedTransactions.get(i).getComments().replace(",", " "));

                            } else {
                                writer.append(transformedTransactions.get(i).getComments());
                            }
                        }
                    } else {
                        if (transformedTransactions.size() > 10) {
                            if (transformedTransactions.get(i).getComments().contains("MPU Card")) {
                                writer.append(transformedTransactions.get(i).getComments());
                            } else {
                                writer.append("  ");
                            }
                        } else {
                            writer.append("  ");
                        }

                    }
                }

                writer.append(",");
                writer.append("\n");
            }
            writer.append("\n");
            writer.append("\n");
            // The totals line starts with TOTAL and five empty cells, so the loyalty, cashback and
            // received-amount totals land in the seventh to ninth columns, under BONUS/LOYALTY,
            // CASHBACK and RECEIVED AMOUNT.
            writer.append("TOTAL");
            writer.append(",");
            writer.append("");
            writer.append(",");

            writer.append("");
            writer.append(",");

            writer.append("");
            writer.append(",");
            writer.append("");
            writer.append(",");
            writer.append("");
            writer.append(",");
            writer.append(totalLoyalityPoints + "");
            writer.append(",");

            writer.append(totalReceivedKickback + "");
            writer.append(",");
            writer.append(totalAmount + "");


            writer.flush();
            writer.close();
            // "ex" is not "pdf", so the chooser offers the file under the spreadsheet, CSV and
            // text MIME types.
            openExportedFile(file.getAbsolutePath(), "ex");

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the keyboard and hands the file to ShareUtils. A type equal to "pdf" in any case
     * shares the file as a PDF; any other type offers it under a list of spreadsheet, CSV and text
     * MIME types. The range display dates are then cleared, so a later PDF period row for position
     * 1 shows no dates until a range is picked again.
     */
    private void openExportedFile(String path, String type) {
        hideKeyboard();
        if (type.equalsIgnoreCase("pdf")) {
            ShareUtils.shareFile(this, path, "application/pdf", "Ok Dollar");

        } else
            ShareUtils.shareFiles(this, path, "Ok Dollar", "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/x-excel", "text/csv", "text/plain", "text/comma-separated-values");

        fromDisplayDate = "";
        toDisplayDate = "";
    }

    /**
     * Builds one PdfDocument2 from the account preferences, the first profile, the period spinner
     * and the rows the adapter currently holds, then hands it to PdfLayoutBuilder with a callback
     * that shares the file. Promo rows are rewritten with the same field rules as in writeCsv,
     * again changing the shared models. Any exception reaching the outer catch ends the build
     * without a message.
     */
    public void buildPdfReport() {
        try {
            ArrayList<PdfDocument2> overAllPdfList = new ArrayList<>();

            PdfDocument2 pdfDocument = new PdfDocument2();
            String documentTitle = "Received Money Statement";
            pdfDocument.setTitle(documentTitle);
            String addSpace = "\n\n";
            pdfDocument.setSubtitle(addSpace);
            ArrayList<PdfInfoRow> details = new ArrayList<>();

            ArrayList<PdfInfoRow> summaryList = new ArrayList<>();

            PdfInfoRow nameInfoRow = new PdfInfoRow();
            nameInfoRow.setLabel("Account Name");
            // Names are stored comma-separated; a space is added after each comma before
            // title-casing.
            String names = AppPreferences.getInstance().getValue("names", "").replace(",", ", ");
            String nameFinal = AppUtils2.toTitleCase(names);
            nameInfoRow.setValue(nameFinal);
            details.add(nameInfoRow);

            PdfInfoRow numberInfoRow = new PdfInfoRow();
            numberInfoRow.setLabel("Account Number");
            String[] phoneNumbers = PhoneNumberFormatter.getInstance().splitPhoneNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
            numberInfoRow.setValue("(" + phoneNumbers[0] + ")" + phoneNumbers[3]);

            details.add(numberInfoRow);

            PdfInfoRow emailAddressRow = new PdfInfoRow();
            emailAddressRow.setLabel("E-mail");
            String emailId = "Email Id not available";
            if (profiles != null) {
                if (profiles.size() > 0)
                    emailId = profiles.get(0).getEmailID();
            }
            emailAddressRow.setValue(emailId);
            details.add(emailAddressRow);

            // A business name row is added for every user type except SUBSBR, the code that maps
            // to Personal below.
            if (!AppPreferences.getInstance().getValue("usertype", "").equals("SUBSBR")) {
                PdfInfoRow businessnameInfoRow = new PdfInfoRow();
                businessnameInfoRow.setLabel("Business Name");

                businessnameInfoRow.setValue(AppUtils2.formatPdfText(AppPreferences.getInstance().getValue("BusinessName", "")));

                details.add(businessnameInfoRow);
            }

            PdfInfoRow accountTypeRow = new PdfInfoRow();
            accountTypeRow.setLabel("Account Type");
            String userType = AppPreferences.getInstance().getValue("usertype", "");
            // Known user-type codes map to readable labels; any other code is shown as stored.
            if (userType.equalsIgnoreCase("SUBSBR"))
                userType = "Personal";
            else if (userType.equalsIgnoreCase("MER"))
                userType = "Merchant";
            else if (userType.equalsIgnoreCase("ADVMERCHANT") || userType.equalsIgnoreCase("ADVMER"))
                userType = "Advance Merchant";
            else if (userType.equalsIgnoreCase("BANKAG") || userType.equalsIgnoreCase("AGENT"))
                userType = "Agent";

            accountTypeRow.setValue(userType);
            details.add(accountTypeRow);

            PdfInfoRow addressRow = new PdfInfoRow();
            addressRow.setLabel("Address");

            String address = "Address not available";
            if (profiles != null) {
                if (profiles.size() > 0) {
                    // The address is filled only when both address lines are non-empty. It is
                    // composed from the second line plus the township, city and state names and
                    // the country; the first line itself is not printed.
                    if ((!profiles.get(0).getAddress1().equals("")) && (!profiles.get(0).getAddress2().equals(""))) {
                        address = profiles.get(0).getAddress2() + ", " + townshipName + ", " + cityName + ", " + stateName + ", " + profiles.get(0).getCountry();
                    }
                }
            }
            addressRow.setValue(AppUtils2.formatPdfText(address));
            details.add(addressRow);

            PdfInfoRow periodRow = new PdfInfoRow();
            periodRow.setLabel("Period");
            String date = "";
            try {
                // Period position 0 or 3 prints All, position 1 prints the picked range, and
                // position 2 prints the picked month, reformatted from month and year digits to a
                // short month name. Any other position also prints All.
                if (periodSpinner.getSelectedItemPosition() == 3 || periodSpinner.getSelectedItemPosition() == 0) {

                    date = "All";
                } else if (periodSpinner.getSelectedItemPosition() == 1) {
                    date = fromDisplayDate + " To " + toDisplayDate;
                } else if (periodSpinner.getSelectedItemPosition() == 2) {

                    String month = selectedMonth + " " + selectedYear;
                    month = DateFormatter.getInstance().format(month, DateFormatter.DateFormatType.INPUT_MM_YYYY, DateFormatter.DateFormatType.OUTPUT_MMM_YYYY);

                    date = month;
                } else {
                    date = "All";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            periodRow.setValue(date);
            summaryList.add(periodRow);

            PdfInfoRow cashBackAmountRow = new PdfInfoRow();
            cashBackAmountRow.setLabel("Total Cashback Amount");
            double cashBackAmount = 0d;
            // Cashback total adds each adapter row's received kickback, counting an empty value as
            // 0. A null value throws, and the outer catch then abandons the PDF.
            for (int i = 0; i < transactionAdapter.items.size(); i++) {
                if (!transactionAdapter.items.get(i).getReceivedKickback().equals("")) {
                    double kbAmount = Double.parseDouble(transactionAdapter.items.get(i).getReceivedKickback());
                    cashBackAmount += kbAmount;
                } else {
                    cashBackAmount += 0;
                }

            }

            cashBackAmountRow.setValue(AppUtils2.formatAmountPlain(cashBackAmount + "", this) + " MMK");
            summaryList.add(cashBackAmountRow);

            PdfInfoRow totalReceivedAmountRow = new PdfInfoRow();
            totalReceivedAmountRow.setLabel("Total Received Amount");
            BigDecimal totalReceivedAmount = new BigDecimal("0");
            try {
                // The loop sits inside the try, so a non-numeric amount stops the sum at that row
                // and the partial total is printed.
                for (int i = 0; i < transactionAdapter.items.size(); i++) {
                    if (transactionAdapter.items.get(i).getIsCredit().equals("Cr")) {
                        totalReceivedAmount = totalReceivedAmount.add(new BigDecimal(transactionAdapter.items.get(i).getAmount()));
                    }
                }
            } catch (Exception e2) {
                e2.getStackTrace();
            }
            String avoid = totalReceivedAmount.toString();
            totalReceivedAmountRow.setValue(AppUtils2.formatAmountPlain(avoid, this) + " MMK");
            summaryList.add(totalReceivedAmountRow);

            PdfInfoRow totalTransactionAmountRow = new PdfInfoRow();
            totalTransactionAmountRow.setLabel("Total Transaction Amount");
            BigDecimal totalTransactionAmount = new BigDecimal("0");
            try {
                // Total transaction amount adds every row, credit or not, with the same early stop
                // on a bad amount.
                for (int i = 0; i < transactionAdapter.items.size(); i++) {
                    totalTransactionAmount = totalTransactionAmount.add(new BigDecimal(transactionAdapter.items.get(i).getAmount()));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            totalTransactionAmountRow.setValue(AppUtils2.formatAmountPlain(totalTransactionAmount.toString(), this) + " MMK");
            summaryList.add(totalTransactionAmountRow);

            PdfInfoRow closingBalanceRow = new PdfInfoRow();
            closingBalanceRow.setLabel("Closing Balance");
            // Closing balance is the stored wallet-balance preference, not a value derived from
            // the rows.
            closingBalanceRow.setValue(AppUtils2.formatAmountPlain(AppPreferences.getInstance().getValue("walletbalance", ""), this) + " MMK");
            summaryList.add(closingBalanceRow);

            PdfInfoRow dateRow = new PdfInfoRow();
            dateRow.setLabel("Date & Time");
            dateRow.setValue(new SimpleDateFormat("E, dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH).format(new Date()));
            summaryList.add(dateRow);

            PdfInfoRow totalTransactionsRow = new PdfInfoRow();
            totalTransactionsRow.setLabel("Total Transactions");
            totalTransactionsRow.setValue(transactionAdapter.items.size() + "");
            summaryList.add(totalTransactionsRow);

            pdfDocument.setLeftInfoRows(details);
            pdfDocument.setRightInfoRows(summaryList);

            // These three name and value pairs form the report's parameter block.
            ArrayList<ReportField> reportFields = new ArrayList<>();
            ReportField reportField2 = new ReportField();
            reportField2.setName(filterTitle);
            reportField2.setValue(filterSelection);
            ReportField reportField3 = new ReportField();
            reportField3.setName(amountTitle);
            reportField3.setValue(amountSelection);
            ReportField reportField4 = new ReportField();
            reportField4.setName(periodTitle);
            reportField4.setValue(periodSelection);
            reportFields.add(reportField2);
            reportFields.add(reportField3);
            reportFields.add(reportField4);
            pdfDocument.setParameters(reportFields);

            // Eight headings, each padded with line breaks to three lines of text; the money
            // columns carry the currency on their second line.
            ArrayList<String> headings = new ArrayList<>();
            headings.add("Transaction ID\n\n");
            headings.add("Mobile Number\n\n");
            headings.add("Business Name\n\n");
            headings.add("Cash Back\n" + "(MMK)\n");
            headings.add("Opening Balance\n" + "(MMK)\n");
            headings.add("Credit\n" + "(MMK)\n");
            headings.add("Closing Balance\n" + "(MMK)\n");
            headings.add("Date & Time\n\n");
            pdfDocument.setTableHeaders(headings);

            ArrayList<PdfReportCell> dataRows = new ArrayList<>();
            for (int i = 0; i < transactionAdapter.items.size(); i++) {
                boolean isOK = false;

                // Same promo parsing as in writeCsv, applied to the adapter's rows; here the
                // rewritten comment also feeds the remarks cell.
                if (!(TextUtils.isEmpty(transactionAdapter.items.get(i).getComments())) && (transactionAdapter.items.get(i).getComments().contains("#OK-PMC") && transactionAdapter.items.get(i).getComments().contains(","))) {
                    String adv = "";
                    String[] advMerhchant = transactionAdapter.items.get(i).getComments().split(",");
                    if (!transactionAdapter.items.get(i).getComments().startsWith("#OK-PMC")) {
                        adv += advMerhchant[0].replaceAll("#OK-PMC", " ");
                    }
                    if (!TextUtils.isEmpty(advMerhchant[0]) && advMerhchant.length > 1) {
                        adv += (" " + getResources().getString(R.string.promocode_new) + " " + advMerhchant[1]);
                    }

                    if (!(TextUtils.isEmpty(advMerhchant[0])) && !(TextUtils.isEmpty(advMerhchant[2])) && !advMerhchant[2].equals("true") && !advMerhchant[2].equals("false")) {

                        if (advMerhchant.length > 14 && (!advMerhchant[2].equals("true") && !advMerhchant[2].equals("false"))) {

                            if (!advMerhchant[8].contains(".") && !advMerhchant[12].contains(".")) {


                                OfferModel offerData = new OfferModel();
                                offerData.setPromotionCode(advMerhchant[1]);
                                offerData.setAmountType(Integer.valueOf(advMerhchant[2]));
                                offerData.setPaymentType(advMerhchant[3]);
                                offerData.setValue(advMerhchant[4]);
                                offerData.setMinimumBalnceAmount(advMerhchant[5]);
                                offerData.setPromotionType(advMerhchant[6]);
                                offerData.setBuyingQty(Integer.parseInt(advMerhchant[8]));
                                offerData.setFreeQty(Integer.parseInt(advMerhchant[9]));
                                offerData.setProductValidationRuleValue(Integer.parseInt(advMerhchant[10]));
                                offerData.setCompanyName(advMerhchant[7]);
                                offerData.setProductName(advMerhchant[11]);

                                offerData.setPromotionTransactionCount(Integer.parseInt(advMerhchant[12]));

                                String mobileNumber = "";
                                if (!AppPreferences.getInstance().getValue("MOBILENO", "").equalsIgnoreCase(advMerhchant[13]))
                                    mobileNumber = advMerhchant[13];

                                if (!AppPreferences.getInstance().getValue("MOBILENO", "").equalsIgnoreCase(advMerhchant[14]))
                                    mobileNumber = advMerhchant[14];

                                String[] mobileNumberarray = PhoneNumberFormatter.getInstance().splitPhoneNumber(mobileNumber);
                                String phone = "(" + mobileNumberarray[0].concat(")").concat(mobileNumberarray[3]);

                                offerData.setAgentMobileNumber(phone);

                                if (transactionAdapter.items.get(i).getIsCredit().equalsIgnoreCase("Dr") && offerData.getPaymentType().equalsIgnoreCase("0")) {
                                    String dest = (transactionAdapter.items.get(i).getDestination());
                                    if (dest.length() > 5) {
                                        String firstPart = dest.substring(0, dest.length() - 4);
                                        String secondPart = "";

                                        for (int j = 0; j < firstPart.length(); j++) {
                                            secondPart = secondPart + "X";
                                        }

                                        adv = secondPart + dest.substring(dest.length() - 4);
                                        transactionAdapter.items.get(i).setDestination(adv);
                                        isOK = true;
                                    }

                                    if (offerData.getPromotionTransactionCount() == 1) {

                                        String receiver = offerData.getAgentMobileNumber();
                                        if (receiver.length() > 5) {
                                            String firstPart = receiver.substring(0, receiver.length() - 4);
                                            String secondPart = "";

                                            for (int j = 0; j < firstPart.length(); j++) {
                                                secondPart = secondPart + "X";
                                            }
                                            secondPart = secondPart + receiver.substring(receiver.length() - 4);
                                            offerData.setAgentMobileNumber(secondPart);
                                        }
                                    }
                                }

                                if (offerData.getPromotionTransactionCount() == 1) {
                                    if (transactionAdapter.items.get(i).getIsCredit().equals("Cr")) {
                                        adv += (" " + getResources().getString(R.string.sender_acc_number) + " " + offerData.getAgentMobileNumber());
                                    } else {
                                        adv += (" " + getResources().getString(R.string.receiver_acc_number) + " " + offerData.getAgentMobileNumber());
                                    }

                                }
                            }
                        }

                    }


                    transactionAdapter.items.get(i).setPromoDetails(adv);
                    transactionAdapter.items.get(i).setComments(adv);


                }

                // Mobile number cell. For credits, non-PAYTO rows print ten X's; PAYTO rows print
                // a masked promo destination, else a formatted number when part 3 of the split is
                // non-empty, else eleven X's. Debits carrying either bill marker take a number out
                // of the dash-separated comment, and any other debit keeps the text "null".
                String transID = transactionAdapter.items.get(i).getTransatId();
                String destination = "null";
                if (transactionAdapter.items.get(i).getIsCredit().equals("Cr")) {
                    if (!transactionAdapter.items.get(i).getTrnastionType().equals("PAYTO")) {
                        destination = "XXXXXXXXXX";
                    } else {
                        String[] number = PhoneNumberFormatter.getInstance().splitPhoneNumber(transactionAdapter.items.get(i).getDestination());
                        if (isOK) {
                            destination = transactionAdapter.items.get(i).getDestination();
                        } else if (!number[3].equals("")) {
                            destination = "(" + number[0] + ")" + number[3];
                        } else {
                            destination = "XXXXXXXXXXX";
                        }
                    }
                } else {
                    if (transactionAdapter.items.get(i).getComments().replace("~comments~", "").contains("#OK") &&
                            (!transactionAdapter.items.get(i).getComments().replace("~comments~", "").contains("#OKBILLPAYMENT"))) {
                        String strBillId = "";
                        // With the comments tag removed and double dashes collapsed, the fourth
                        // dash-separated word becomes the number, e.g. words w0, w1, w2, 12345
                        // give "(+95)12345". Fewer than four words give "(+95)" alone.
                        String[] words = transactionAdapter.items.get(i).getComments().replace("~comments~", "").replace("--", "-").split("-");
                        if (words != null) {
                            if (words.length > 3) {
                                strBillId = words[3];
                            }
                        }
                        strBillId = "(+95)" + strBillId;

                        destination = strBillId;
                    } else if (transactionAdapter.items.get(i).getComments().replace("~comments~", "").contains("#OKBILLPAYMENT")) {
                        String strBillId = destination;
                        // For the bill-payment marker the last word is used instead, with
                        // "Destination:" and "#" stripped, e.g. "Destination:12345#" gives
                        // "(+95)12345". With fewer than four words the cell keeps "null".
                        String[] words = transactionAdapter.items.get(i).getComments().replace("~comments~", "").replace("--", "-").split("-");
                        if (words != null) {
                            if (words.length > 3) {
                                String destinationNumber = words[words.length - 1].replace("Destination:", "").replace("#", "").trim();
                                strBillId = "(+95)" + destinationNumber;
                            }
                        } else {
                            String[] number = PhoneNumberFormatter.getInstance().splitPhoneNumber(transactionAdapter.items.get(i).getDestination());
                            String is = "(" + number[0] + ")" + number[3];
                            if (isOK) {
                                is = transactionAdapter.items.get(i).getDestination();
                            }


                            strBillId = is;
                        }

                        destination = strBillId;
                    }
                }
                // Business name uses the sender's name for every row, debit or credit, with "-"
                // when it is empty.
                String businessName = transactionAdapter.items.get(i).getSenderBusinessName().equals("") ? "-" : transactionAdapter.items.get(i).getSenderBusinessName();
                String cashBack = "0";
                // Cashback prints the formatted kickback unless the comment mentions airtime; that
                // case, and a null or empty kickback, print 0.
                if (transactionAdapter.items.get(i).getReceivedKickback() != null) {
                    if (!transactionAdapter.items.get(i).getComments().toLowerCase().contains("airtime")) {
                        if (!transactionAdapter.items.get(i).getReceivedKickback().equals(""))
                            cashBack = "" + AppUtils2.formatAmountPlain(transactionAdapter.items.get(i).getReceivedKickback(), this);
                    } else
                        cashBack = "0";
                } else {
                    cashBack = "0";

                }
                String openingAmount = "0";
                // Opening balance. A credit with non-zero cashback prints its wallet balance. A
                // credit without cashback prints balance minus amount (1200 and 200 give 1000). A
                // debit prints balance plus amount minus cashback. An empty balance gives 0. new
                // BigDecimal(double) keeps the double's exact binary value, unlike the string
                // constructor used for the other figures.
                if (transactionAdapter.items.get(i).getmWalletbalance() != null) {
                    if (!transactionAdapter.items.get(i).getmWalletbalance().equals("")) {
                        BigDecimal openingBal = new BigDecimal(transactionAdapter.items.get(i).getmWalletbalance());

                        if (transactionAdapter.items.get(i).getIsCredit().equals("Cr")) {
                            if (Double.parseDouble(transactionAdapter.items.get(i).getReceivedKickback().equals("") ? "0" : transactionAdapter.items.get(i).getReceivedKickback()) != 0) {
                                BigDecimal closing = new BigDecimal(Double.parseDouble(transactionAdapter.items.get(i).getmWalletbalance()));
                                openingAmount = AppUtils2.formatAmountPlain(closing.toString(), this) + "";

                            } else {
                                BigDecimal closing = openingBal.subtract(new BigDecimal(transactionAdapter.items.get(i).getAmount()));
                                openingAmount = AppUtils2.formatAmountPlain(closing.toString(), this) + "";
                            }
                        } else {
                            BigDecimal closing = openingBal.add(new BigDecimal(transactionAdapter.items.get(i).getAmount()));
                            Double receivedKickbackValue = 0.0;
                            if (transactionAdapter.items.get(i).getReceivedKickback() == null) {
                                receivedKickbackValue = 0.0;
                            } else if (transactionAdapter.items.get(i).getReceivedKickback().equals("")) {
                                receivedKickbackValue = 0.0;
                            } else {
                                receivedKickbackValue = Double.valueOf(transactionAdapter.items.get(i).getReceivedKickback());
                            }
                            closing = closing.subtract(new BigDecimal(receivedKickbackValue));
                            openingAmount = AppUtils2.formatAmountPlain(closing.toString(), this) + "";
                        }

                    } else {
                        if (Double.parseDouble(transactionAdapter.items.get(i).getReceivedKickback().equals("") ? "0" : transactionAdapter.items.get(i).getReceivedKickback()) != 0) {
                            BigDecimal closing = new BigDecimal(Double.parseDouble(transactionAdapter.items.get(i).getmWalletbalance().equals("") ? "0" : transactionAdapter.items.get(i).getmWalletbalance()));

                            openingAmount = AppUtils2.formatAmountPlain(closing.toString(), this) + "";
                        } else {
                            openingAmount = "0";
                        }
                    }
                } else {
                    openingAmount = "0";
                }

                String credit = "-";
                // The credit column is "-" on debits. A credit without a destination but with
                // cashback prints its wallet balance as an unformatted double string; other
                // credits print the formatted amount.
                if (transactionAdapter.items.get(i).getIsCredit().equals("Cr")) {
                    if (transactionAdapter.items.get(i).getDestination().equals("") && Double.parseDouble(transactionAdapter.items.get(i).getReceivedKickback().equals("") ? "0" : transactionAdapter.items.get(i).getReceivedKickback()) != 0) {
                        credit = Double.parseDouble(transactionAdapter.items.get(i).getmWalletbalance().equals("") ? "0" : transactionAdapter.items.get(i).getmWalletbalance()) + "";

                    } else {
                        BigDecimal killer = new BigDecimal(transactionAdapter.items.get(i).getAmount());
                        credit = AppUtils2.formatAmountPlain(killer.toString(), this) + "";
                    }
                }
                BigDecimal closing;
                // Closing balance is the wallet balance, or 0 when it is null or empty.
                if (transactionAdapter.items.get(i).getmWalletbalance() == null) {
                    closing = new BigDecimal("0");
                } else if (!transactionAdapter.items.get(i).getmWalletbalance().equals("")) {
                    closing = new BigDecimal(transactionAdapter.items.get(i).getmWalletbalance());
                } else {
                    try {
                        closing = new BigDecimal("0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        closing = new BigDecimal("0");
                    }
                }
                String closingBalance = AppUtils2.formatAmountPlain(closing.toString(), this) + "";
                // The row date uses an English locale and ends with a trailing space.
                String dateTime = new SimpleDateFormat("E, dd-MMM-yyyy HH:mm:ss ", Locale.ENGLISH).format(transactionAdapter.items.get(i).getmTranscationDate());

                String remarks1 = "";
                String remarks2 = "";
                try {
                    // Remarks use the same "~" to "[" slice as the CSV; a non-empty slice is
                    // prefixed with the localized Remarks label.
                    String remark = transactionAdapter.items.get(i).getComments().substring(transactionAdapter.items.get(i).getComments().lastIndexOf("~") + 1, transactionAdapter.items.get(i).getComments().indexOf("["));
                    if (!remark.equalsIgnoreCase("")) {
                        remarks1 = "" + AppUtils2.getLocalizedText(R.string.remarks) + " : ";
                        remarks2 = "" + remark;
                    } else {
                        remarks1 = "";
                        remarks2 = "";
                    }
                } catch (Exception e) {
                    // Without that shape, cash-in, lucky-draw and top-up comments print nothing
                    // unless they contain the card marker tested below. Other non-empty comments
                    // print with the label, and an empty comment prints only spaces.
                    if (!(transactionAdapter.items.get(i).getComments().equalsIgnoreCase("")) &&
                            (transactionAdapter.items.get(i).getComments().toLowerCase().contains("cash_in_") ||
                            transactionAdapter.items.get(i).getComments().toLowerCase().contains("luckydraw winner.") ||
                            transactionAdapter.items.get(i).getComments().toLowerCase().contains("luckydraw")
                            || transactionAdapter.items.get(i).getComments().toLowerCase().contains("top-up") ||
                            transactionAdapter.items.get(i).getComments().toLowerCase().contains("topup"))) {

                        if (!(transactionAdapter.items.get(i).getComments() == null)) {
                            if (!(transactionAdapter.items.get(i).getComments().equalsIgnoreCase(""))) {
                                if (transactionAdapter.items.get(i).getComments().contains("MPU Card")) {
                                    remarks1 = "" + AppUtils2.getLocalizedText(R.string.remarks) + " : ";
                                    remarks2 = "" + transactionAdapter.items.get(i).getComments();
                                } else {
                                    remarks1 = "";
                                    remarks2 = "";
                                }
                            } else {
                                remarks1 = "";
                                remarks2 = "";
                            }
                        } else {
                            remarks1 = "";
                            remarks2 = "";
                        }

                    } else if (!(transactionAdapter.items.get(i).getComments().equals(""))) {
                        remarks1 = "" + AppUtils2.getLocalizedText(R.string.remarks) + " : ";
                        remarks2 = transactionAdapter.items.get(i).getComments();
                    } else {
                        remarks1 = "    ";
                        remarks2 = "     ";
                        if (transactionAdapter.items.get(i).getComments() != null
                                && !transactionAdapter.items.get(i).getComments().equalsIgnoreCase("")
                                && transactionAdapter.items.get(i).getComments().contains("MPU Card")) {
                            remarks2 = transactionAdapter.items.get(i).getComments();
                        }
                    }
                }

                PdfReportCell transactionIdCell = new PdfReportCell();
                transactionIdCell.setText(transID);

                PdfReportCell mobileNumberCell = new PdfReportCell();
                mobileNumberCell.setText(destination);

                PdfReportCell businessNameCell = new PdfReportCell();
                businessNameCell.setText(businessName);

                PdfReportCell cashBackAmountCell = new PdfReportCell();
                cashBackAmountCell.setText(cashBack);

                PdfReportCell openingAmountCell = new PdfReportCell();
                openingAmountCell.setText(openingAmount);

                PdfReportCell creditCell = new PdfReportCell();
                creditCell.setText(credit);

                PdfReportCell closingBalanceCell = new PdfReportCell();
                closingBalanceCell.setText(closingBalance);

                PdfReportCell dateTimeCell = new PdfReportCell();
                dateTimeCell.setText(dateTime);

                PdfReportCell remarksCell = new PdfReportCell();
                remarksCell.setText(AppUtils2.formatPdfText(remarks1 + remarks2));

                // Cells are added in heading order, with the remarks cell added last as a ninth
                // cell.
                ArrayList<PdfReportCell> tableValueList = new ArrayList<>();
                tableValueList.add(transactionIdCell);
                tableValueList.add(mobileNumberCell);
                tableValueList.add(businessNameCell);
                tableValueList.add(cashBackAmountCell);
                tableValueList.add(openingAmountCell);
                tableValueList.add(creditCell);
                tableValueList.add(closingBalanceCell);
                tableValueList.add(dateTimeCell);
                tableValueList.add(remarksCell);

                PdfReportCell _dataRow = new PdfReportCell();
                _dataRow.setCells(tableValueList);

                dataRows.add(_dataRow);

            }
            pdfDocument.setTableRows(dataRows);
            System.out.println("overAllPdfList:c" + transactionAdapter.items.size() + "::tableValueList::" + dataRows.size());
            overAllPdfList.add(pdfDocument);

            System.out.println("overAllPdfList:" + overAllPdfList.size());
            PdfLayoutBuilder pdfGeneratorObject = new PdfLayoutBuilder(this);
            // On success the temporary file is removed and the saved file is shared as a PDF; on
            // failure only a toast is shown.
            PdfCallback pdfCallback = new PdfCallback() {
                @Override
                public void pdfGenerationSuccess(File savedPDFFile) {
                    Toast.makeText(NewReceivedMoney.this, "PDF Created", Toast.LENGTH_SHORT).show();
                    if (tempPdfFile.exists()) {
                        tempPdfFile.delete();
                    }
                    openExportedFile(savedPDFFile.getAbsolutePath(), "PDF");
                }

                @Override
                public void pdfGenerationFailure(Exception exception) {
                    Toast.makeText(NewReceivedMoney.this, "PDF NOT Created", Toast.LENGTH_SHORT).show();
                }
            };
            // pdfFile has to be set before this runs, as exportPdf and the popup menu's PDF item
            // both do just before calling here.
            pdfGeneratorObject.generatePdf(pdfFile.getPath(), overAllPdfList, this, pdfCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts displayedTransactions into natural order and shows it, replacing any header sort and
     * any other list the adapter held.
     */
    public void refreshList() {
        ArrayList<String> _bdata = new ArrayList<>();
        Collections.sort(displayedTransactions);
        showTransactions(displayedTransactions, _bdata);
    }

    /**
     * Writes the CSV off the UI thread. onPreExecute shows a progress dialog. doInBackground
     * recreates a fixed-name file at the external storage root and calls writeCsv with
     * displayedTransactions. onPostExecute closes the dialog and reports the outcome with a toast.
     */
    @SuppressLint("StaticFieldLeak")
    public class ExportTask extends AsyncTask<String, Void, Boolean> {
        private final ProgressDialog progressDialog = new ProgressDialog(NewReceivedMoney.this);

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                File csvFile = new File(Environment.getExternalStorageDirectory(), "OK_Dollar Received money reports.csv");
                // An existing file is deleted and recreated before writing, so each export starts
                // from an empty file.
                if (csvFile.exists()) {
                    csvFile.delete();
                    csvFile.createNewFile();
                } else {
                    csvFile.createNewFile();
                }
                // writeCsv writes the row cells in the order of these names.
                String[] transactionTableHeaders = {"TRANSACTION ID", "ACCOUNT HOLDER NUMBER", "SOURCE NUMBER",
                        "BUSINESS NAME", "ACCOUNT TYPE",
                        "OPENING BALANCE", "BONUS/LOYALTY", "CASHBACK (MMK)", "RECEIVED AMOUNT (MMK)", "CLOSING BALANCE", "DATE & TIME", "REMARKS"};
                writeCsv(transactionTableHeaders, displayedTransactions, csvFile);
                return true;
            } catch (Exception e) {
                Log.e("MainActivity", e.getMessage(), e);
                return false;
            }
        }

        @Override
        protected void onPreExecute() {
            this.progressDialog.setMessage("Exporting database...");
            this.progressDialog.show();
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            if (success) {
                Toast.makeText(NewReceivedMoney.this, "Export succeed", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(NewReceivedMoney.this, "Export failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Keeps the first row for each transaction ID, compared after trimming, and preserves input
     * order; e.g. IDs "7", " 7 " and "8" give the rows for "7" and "8". A null or empty input
     * yields a new empty list, and the input list is not changed. Each row is checked against
     * every kept row, so the cost grows with the square of the size.
     */
    public ArrayList<TransationModel> dedupeTransactions(ArrayList<TransationModel> list) {

        ArrayList<TransationModel> distinctTransactions = new ArrayList<>();
        if (list == null || list.size() == 0)
            return distinctTransactions;
        for (int i = 0; i < list.size(); i++) {

            if (distinctTransactions.size() == 0) {
                distinctTransactions.add(list.get(i));
            } else {

                boolean duplicate = false;
                for (TransationModel transactionItem : distinctTransactions) {
                    if (list.get(i).getTransatId().trim().equals(transactionItem.getTransatId().trim())) {
                        duplicate = true;
                        break;
                    }
                }
                if (!duplicate)
                    distinctTransactions.add(list.get(i));
            }
        }
        return distinctTransactions;

    }


    /**
     * Each touch dispatched to this activity first closes and discards the popup, then is
     * delivered as usual, so the next press on the more button builds a fresh popup.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (popupWindow != null) {
            if (popupWindow.isShowing())
                popupWindow.dismiss();
            popupWindow = null;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Request 1034 re-enables paging. When the received-money store has rows, it rebuilds
     * allTransactions (deduplicated) and displayedTransactions from it, clears the arrows, stops
     * the refresh indicator and redraws in natural order; an empty store leaves the screen as it
     * is. Request 100052 stores the merchant list and starts the export chosen by exportType.
     */
    @Override
    public <T> void response(int requestResult, T newArrayListTranscation) {
        if (requestResult == 1034) {
            canLoadMore = true;

            if (DbHelper.getInstance().getReceivedMoney().size() > 0) {
                resetSortIcons();
                allTransactions = DbHelper.getInstance().getReceivedMoney();
                displayedTransactions = new ArrayList<>();
                allTransactions = dedupeTransactions(allTransactions);
                for (TransationModel transactionItem : allTransactions) {
                    displayedTransactions.add(transactionItem);
                }
                Collections.sort(displayedTransactions);
                if (swipeRefresh != null && swipeRefresh.isRefreshing())
                    swipeRefresh.setRefreshing(false);
                refreshList();
            }
        }
        if (requestResult == 100052) {
            MerchantListModel model = (MerchantListModel) newArrayListTranscation;
            kickBackList = model.getMerchantListarryModel();
            if (exportType == 0) {
                exportPdf();
            } else {
                runExportTask();
            }
        }
    }

    /**
     * An AsyncTask instance can run only once, so each export builds a new task.
     */
    private void runExportTask() {
        try {
            ExportTask exportTask = new ExportTask();
            exportTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * toggleSoftInput flips the keyboard state, so it opens the keyboard when it is currently
     * hidden.
     */
    private void showKeyboard4() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    }

    /**
     * Opens the popup when none exists and closes it otherwise. The PDF item writes to a path
     * beside the "Documents" directory and shares only through the generator callback, and its
     * errors show "PDF NOT Created". The Excel item passes displayedTransactions as a
     * Serializable extra, so every TransationModel must be serializable.
     */
    public void showPopupMenu() {


        if (popupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.popup_list, null);
            popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            CustomTextView pdf = (CustomTextView) popupView.findViewById(R.id.pdf);
            CustomTextView excel = (CustomTextView) popupView.findViewById(R.id.excel);
            ImageView arrowImage = (ImageView) popupView.findViewById(R.id.image_arrow);

            pdf.setInputType(InputType.TYPE_CLASS_TEXT);
            pdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        reportDir = new File(Environment.getExternalStorageDirectory() + "/Documents");
                        tempDir = new File(Environment.getExternalStorageDirectory() + "/Documents1");
                        if (!tempDir.exists()) {
                            tempDir.mkdirs();
                            Log.i("Log", "Pdf Directory created");
                        }
                        pdfFile = new File(reportDir + ".pdf");
                        tempPdfFile = new File(tempDir, tempDir.getName() + ".pdf");
                        if (pdfFile.exists()) {
                            pdfFile.delete();
                            pdfFile.createNewFile();
                        }
                        if (tempPdfFile.exists()) {
                            tempPdfFile.delete();
                            tempPdfFile.createNewFile();
                        }
                        buildPdfReport();
                        if (tempPdfFile.exists()) {
                            tempPdfFile.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(NewReceivedMoney.this, "PDF NOT Created", Toast.LENGTH_SHORT).show();
                    }
                    popupWindow.dismiss();
                }
            });
            excel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(NewReceivedMoney.this, ExcelActivity.class);
                    intent.putExtra("bill", displayedTransactions);
                    startActivity(intent);
                    popupWindow.dismiss();
                }

            });

            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            Display display = getWindowManager().getDefaultDisplay();
            int[] location = new int[2];
            insideMoreButton.getLocationOnScreen(location);
            LinearLayout.LayoutParams prams = (LinearLayout.LayoutParams) arrowImage.getLayoutParams();
            // The arrow's right margin is the screen width minus the button's x position minus 125
            // pixels, e.g. 1080 - 950 - 125 = 5, so the arrow follows the button's position.
            prams.setMargins(0, 0, display.getWidth() - location[0] - 125, 0);
            arrowImage.setLayoutParams(prams);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // A background drawable is set so that the outside-touch setting can dismiss the popup
            // on platforms that need one.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.update();
            // Shown below the more button, shifted 250 pixels to the left.
            popupWindow.showAsDropDown(insideMoreButton, -250, 0);
        } else {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Only whether filterList is null matters. A non-null list, empty or not, leads to showing
     * displayedTransactions; null replaces displayedTransactions with a new empty list before
     * showing it.
     */
    public void refreshDisplay(ArrayList<TransationModel> filterList) {
        try {
            if (filterList != null) {
                if (filterList.size() > 0) {
                    List<String> amountList = new ArrayList<>();
                    amountList.clear();
                    if (displayedTransactions != null) {
                        int index = displayedTransactions.size();
                        showTransactions(displayedTransactions, amountList);
                    }
                } else {
                    ArrayList<String> amountList = new ArrayList<>();
                    showTransactions(displayedTransactions, amountList);
                }

            } else {
                ArrayList<String> amountList = new ArrayList<>();
                displayedTransactions = new ArrayList<>();
                showTransactions(displayedTransactions, amountList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ReportCallback hook that lets the caller switch paging on or off.
     */
    @Override
    public void setFirstLoad(boolean status) {
        this.canLoadMore = status;
    }

    /**
     * Handles a spinner choice after clearing the arrows and queryResults. Period choices open a
     * dialog. Filter and amount choices query DbHelper with all three spinner positions, including
     * any spinner still on its title entry, and the range in milliseconds, which stays 0 until a
     * range is confirmed.
     */
    public void applyFilter(String title[], String filter, int pos) {
        try {
            resetSortIcons();
            queryResults.clear();
            switch (filter) {
                case "period":
                    // Position 1 opens the two-picker range dialog; the other positions that reach
                    // here open the month picker.
                    if (pos == 1) {
                        // Locale.setDefault changes the default for the whole process, so later
                        // String.format and SimpleDateFormat calls without a locale, including the
                        // search formatting and CSV dates, use English from here on.
                        Locale.setDefault(Locale.ENGLISH);
                        showPeriodRangeDialog();

                    } else {
                        Locale.setDefault(Locale.ENGLISH);
                        showDatePickerDialog();
                    }
                    break;


                case "filter":
                    queryResults = DbHelper.getInstance().getReceivedMoney(filterSpinner.getSelectedItemPosition(), amountSpinner.getSelectedItemPosition(), periodSpinner.getSelectedItemPosition(), String.valueOf(fromMillis), String.valueOf(toMillis));
                    if (queryResults.size() > 0) {
                        // Results are shown directly while displayedTransactions keeps its earlier
                        // rows, so a header tap or the CSV export works on those earlier rows.
                        showTransactions(queryResults, new ArrayList<>());
                    } else {
                        Toast.makeText(NewReceivedMoney.this, getResources().getText(R.string.nodatapresent), Toast.LENGTH_LONG).show();
                    }
                    transactionAdapter.notifyDataSetChanged();
                    filterTitle = "Filter";
                    // The chosen label goes into the PDF parameters; the amount case stores no
                    // label.
                    filterSelection = title[pos];

                    break;

                case "amount":
                    queryResults = DbHelper.getInstance().getReceivedMoney(filterSpinner.getSelectedItemPosition(), amountSpinner.getSelectedItemPosition(), periodSpinner.getSelectedItemPosition(), String.valueOf(fromMillis), String.valueOf(toMillis));
                    if (queryResults.size() > 0) {
                        showTransactions(queryResults, new ArrayList<>());
                    } else {
                        Toast.makeText(NewReceivedMoney.this, getResources().getText(R.string.nodatapresent), Toast.LENGTH_LONG).show();
                    }
                    transactionAdapter.notifyDataSetChanged();

                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Month picker: a dialog holding only the from-picker, with its day column hidden. Confirming
     * stores the month and year, then scans allTransactions on a background thread for rows in
     * that month. Back on the UI thread, it intersects the matches with the snapshots through
     * mergeTransactions and shows them, or shows the empty state.
     */
    public void showDatePickerDialog() {
        if (allTransactions == null) {
            Toast.makeText(NewReceivedMoney.this, getResources().getText(R.string.nodatapresent),
                    Toast.LENGTH_LONG).show();
            return;
        }
        if (allTransactions.size() == 0) {
            Toast.makeText(NewReceivedMoney.this, getResources().getText(R.string.nodatapresent),
                    Toast.LENGTH_LONG).show();
            return;
        }

        final Dialog d = new Dialog(this);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = getLayoutInflater().inflate(R.layout.new_calender_layout, null, false);
        final DatePicker dpFrom = (DatePicker) v.findViewById(R.id.from);
        final DatePicker dpTo = (DatePicker) v.findViewById(R.id.to);
        dpTo.setVisibility(View.GONE);
        CustomTextView dpTextFrom = (CustomTextView) v.findViewById(R.id.from_text);
        CustomTextView dpTextTo = (CustomTextView) v.findViewById(R.id.to_text);
        CustomButton dpClose = (CustomButton) v.findViewById(R.id.done);
        Calendar cal = Calendar.getInstance();
        // The picker starts at today's date.
        pickYear = cal.get(Calendar.YEAR);
        pickMonth = cal.get(Calendar.MONTH);
        pickDay = cal.get(Calendar.DAY_OF_MONTH);
        dpClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A month choice clears the range display dates, so the PDF period row does not
                // carry over an earlier range.
                fromDisplayDate = "";
                toDisplayDate = "";
                // DatePicker months are 0-based, so the third month is stored as "3" here while
                // the comparison below uses the 0-based value.
                selectedMonth = dpFrom.getMonth() + 1 + "";
                selectedYear = dpFrom.getYear() + "";


                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleDateFormat dateFormat;
                        try {
                            if (monthTransactions == null)
                                monthTransactions = new ArrayList<>();
                            // monthTransactions is shared with mergeTransactions and refilled in
                            // place. The background thread writes it, and the UI-thread block
                            // reads it only after the scan has finished.
                            monthTransactions.clear();
                            for (int i = 0; i < allTransactions.size(); i++) {
                                Log.i("month", allTransactions.get(i).getmTranscationDate().getMonth() + "," + dpFrom.getMonth());
                                Log.i("year", Integer.parseInt(((String) DateFormat.format("yyyy", allTransactions.get(i).getmTranscationDate()))) + "," + dpFrom.getYear());
                                // Date.getMonth() is also 0-based, so it matches the picker month
                                // directly; the year comes from formatting the date as "yyyy".
                                if ((allTransactions.get(i).getmTranscationDate().getMonth()) == (dpFrom.getMonth()) &&
                                        (Integer.parseInt(((String) DateFormat.format("yyyy", allTransactions.get(i).getmTranscationDate()))) == (dpFrom.getYear()))) {
                                    monthTransactions.add(allTransactions.get(i));
                                }
                            }

                            dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                try {
                                    displayedTransactions.clear();
                                    if (monthTransactions.size() > 0) {
                                        // Paging is switched off so that scrolling the month view
                                        // fetches nothing.
                                        canLoadMore = false;
                                        mergeTransactions();
                                        ArrayList<String> _bdata = new ArrayList<>();

                                        showTransactions(displayedTransactions, _bdata);
                                    } else {
                                        ArrayList<String> _bdata = new ArrayList<>();
                                        displayedTransactions.clear();
                                        showTransactions(displayedTransactions, _bdata);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                    }
                }).start();
                d.dismiss();
            }
        });

        dpTextFrom.setVisibility(View.GONE);
        dpTextTo.setVisibility(View.GONE);
        dpTo.setVisibility(View.GONE);
        dpFrom.init(pickYear, pickMonth, pickDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // Each date change re-applies the current time as the maximum, so future dates
                // cannot be picked.
                datePicker.setMaxDate(System.currentTimeMillis());
            }
        });

        // hide the day column so only month and year can be picked
        if (Build.VERSION.SDK_INT >= 21) {
            // Looks up the platform's internal picker-column IDs. An ID of 0 or a missing view, as
            // when the picker shows a calendar, leaves that column as it is.
            int dateId = Resources.getSystem().getIdentifier("day", "id", "android");
            if (dateId != 0) {
                View datePicker = dpFrom.findViewById(dateId);
                if (datePicker != null) {
                    datePicker.setVisibility(View.GONE);
                }
            }

            dateId = Resources.getSystem().getIdentifier("month", "id", "android");
            if (dateId != 0) {
                View datePicker = dpFrom.findViewById(dateId);
                if (datePicker != null) {
                    datePicker.setVisibility(View.VISIBLE);
                }
            }

            dateId = Resources.getSystem().getIdentifier("year", "id", "android");
            if (dateId != 0) {
                View datePicker = dpFrom.findViewById(dateId);
                if (datePicker != null) {
                    datePicker.setVisibility(View.VISIBLE);
                }
            }


        } else {
            // Older platforms keep the picker columns in private fields whose names differ between
            // versions, so both known names are tried through reflection.
            Field f[] = dpFrom.getClass().getDeclaredFields();
            for (Field field : f) {
                if (field.getName().equals("mDayPicker") || field.getName().equals("mDaySpinner")) {
                    field.setAccessible(true);
                    Object dayPicker = null;
                    try {
                        dayPicker = field.get(dpFrom);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) dayPicker).setVisibility(View.GONE);
                }

                if (field.getName().equals("mMonthPicker") || field.getName().equals("mMonthSpinner")) {
                    field.setAccessible(true);
                    Object monthPicker = null;
                    try {
                        monthPicker = field.get(dpFrom);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) monthPicker).setVisibility(View.VISIBLE);
                }

                if (field.getName().equals("mYearPicker") || field.getName().equals("mYearSpinner")) {
                    field.setAccessible(true);
                    Object yearPicker = null;
                    try {
                        yearPicker = field.get(dpFrom);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) yearPicker).setVisibility(View.VISIBLE);
                }
            }
        }


        d.setContentView(v);

        d.setCancelable(true);
        d.show();
    }

    /**
     * Keeps the rows whose trimmed transaction ID appears in originalTransactions,
     * monthTransactions and backupTransactions alike. The running set starts from
     * originalTransactions, and each round keeps the rows of the next list whose ID is already in
     * it, so the surviving objects come from backupTransactions; e.g. IDs {1,2,3}, {2,3} and
     * {1,2,3} leave 2 and 3. The HashSet loses order, which the natural sort restores. The nested
     * loops compare every pair, so cost grows with the product of the list sizes.
     */
    public void mergeTransactions() {
        try {
            List<List<TransationModel>> all = new ArrayList<List<TransationModel>>();
            all.add(originalTransactions);
            all.add(monthTransactions);
            all.add(backupTransactions);
            displayedTransactions.clear();
            Set<TransationModel> current = new HashSet<TransationModel>(all.get(0));
            for (List<TransationModel> each : all) {
                Set<TransationModel> common = new HashSet<TransationModel>();
                for (TransationModel transaction : each) {
                    for (TransationModel finalItem : current) {
                        if (finalItem.getTransatId().trim().equals(transaction.getTransatId().trim()))
                            common.add(transaction);
                    }
                }
                current = common;
            }

            Iterator it = current.iterator();
            if (it != null) {
                while (it.hasNext()) {
                    displayedTransactions.add((TransationModel) it.next());
                }
            }
            Collections.sort(displayedTransactions);

            if (displayedTransactions == null) {
                displayedTransactions.clear();
            }
            if (displayedTransactions.size() == 0) {
                displayedTransactions.clear();
            }
            ArrayList<String> _bdata = new ArrayList<>();
            showTransactions(displayedTransactions, _bdata);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With the fromNotification extra set, the home screen is started in a new task without
     * animation before this screen closes, so back leads to the home screen; otherwise back
     * behaves as usual.
     */
    @Override
    public void onBackPressed() {
        if (getIntent() != null) {
            {
                if (getIntent().getBooleanExtra("fromNotification", false)) {
                    Intent intent = new Intent(getApplicationContext(), NewHomeScreen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    this.overridePendingTransition(0, 0);
                    super.onBackPressed();
                } else
                    super.onBackPressed();
            }
        }
    }

    private LinearLayout searchLayout;
    private Calendar calendar;
    int pickYear, pickMonth, pickDay;

    /**
     * Range in day, short-month-name and year form. The range dialog sets it; a month choice or
     * any export clears it. The PDF period row prints it.
     */
    private String fromDisplayDate = "", toDisplayDate = "";
    /**
     * The picked range as unpadded day-month-year digits with 1-based months, the input
     * DateFormatter converts into the display form.
     */
    private String fromRawDate = "", toRawDate = "";
    /**
     * Start of the first and last picked days in milliseconds, parsed from the display dates. They
     * stay 0 until a range is confirmed and are passed to DbHelper as strings.
     */
    private long fromMillis = 0, toMillis = 0;

    /**
     * Routes a spinner selection by view ID. Positions at or past 4, 8 and 3 respectively are
     * ignored, which covers each spinner's trailing title entry when its option array has exactly
     * that many items. Spinner also reports programmatic setSelection changes here, including the
     * ones setupSpinners makes.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        if (adapterView.getId() == R.id.filter) {
            if (pos < 4) {
                applyFilterChoice(pos);
            }

        } else if (adapterView.getId() == R.id.amount_filter) {
            if (pos < 8) {
                applyAmountFilter(pos);
            }

        } else if (adapterView.getId() == R.id.period_filter) {
            if (pos < 3) {
                applyPeriodFilter(pos);
            }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private void applyPeriodFilter(int pos) {

        applyFilter(periodOptions, "period", pos);
    }

    private void applyAmountFilter(int pos) {

        applyFilter(amountOptions, "amount", pos);
    }

    private void applyFilterChoice(int pos) {

        applyFilter(filterOptions, "filter", pos);
    }

    /**
     * Two-picker range dialog. Confirming switches filterMode to date matching, stores the range
     * as raw, display and millisecond values, queries DbHelper with the spinner positions and the
     * range, and shows the result through setTransactions. A failure is logged and the dialog
     * still closes.
     */
    public void showPeriodRangeDialog() {

        try {


            final Dialog d = new Dialog(this);
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View v = getLayoutInflater().inflate(R.layout.new_calender_layout, null, false);
            final DatePicker dpFrom = (DatePicker) v.findViewById(R.id.from);
            final DatePicker dpTo = (DatePicker) v.findViewById(R.id.to);
            CustomButton dpClose = (CustomButton) v.findViewById(R.id.done);
            CustomTextView dpTextFrom = (CustomTextView) v.findViewById(R.id.from_text);
            CustomTextView dpTextTo = (CustomTextView) v.findViewById(R.id.to_text);

            dpTextFrom.setVisibility(View.VISIBLE);
            dpTextTo.setVisibility(View.VISIBLE);

            // Calendar views are hidden so both pickers show spinner columns only.
            dpFrom.setCalendarViewShown(false);
            dpTo.setCalendarViewShown(false);


            Calendar cal = Calendar.getInstance();
            // On Marshmallow and later, AppUtils2 sets the limits and supplies the from-picker's
            // change listener built around dpTo. Earlier platforms get fixed maximums: the current
            // time for the start and one second before it for the end.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AppUtils2.setDatePickerLimits(dpFrom, dpTo);

                dpFrom.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
                        AppUtils2.createDateChangedListener(dpTo));

            } else {

                dpTo.setMaxDate(new Date().getTime() - 1000);
                dpFrom.setMaxDate(System.currentTimeMillis());
            }


            dpClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    filterMode = 2;
                    try {
                        displayedTransactions.clear();
                        new ArrayList<TransationModel>();
                        AppUtils2.buildStartOfDayCalendar(dpFrom.getDayOfMonth(), dpFrom.getMonth(), dpFrom.getYear());
                        AppUtils2.buildEndOfDayCalendar(dpTo.getDayOfMonth(), dpTo.getMonth(), dpTo.getYear());

                        int sDay = dpFrom.getDayOfMonth();
                        int sMonth = dpFrom.getMonth() + 1;
                        int sYear = dpFrom.getYear();
                        int eDay = dpTo.getDayOfMonth();
                        int eMonth = dpTo.getMonth() + 1;
                        int eYear = dpTo.getYear();

                        // E.g. day 5 of month 3 is written "5-3-" followed by the year, with no
                        // zero padding, before DateFormatter rewrites it.
                        fromRawDate = sDay + "-" + sMonth + "-" + sYear;
                        toRawDate = eDay + "-" + eMonth + "-" + eYear;
                        fromDisplayDate = DateFormatter.getInstance().format(fromRawDate,
                                DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY,
                                DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
                        toDisplayDate = DateFormatter.getInstance().format(toRawDate,
                                DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY,
                                DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
                        // Parsing the display form gives midnight at the start of each picked day
                        // in the default time zone. A parse error keeps the previous millisecond
                        // values.
                        SimpleDateFormat f = new SimpleDateFormat("dd-MMM-yyyy");

                        try {
                            Date fromDd = f.parse(fromDisplayDate);
                            fromMillis = fromDd.getTime();
                            System.out.println("Date in milli :: " + fromMillis);
                            Date toDd = f.parse(toDisplayDate);
                            toMillis = toDd.getTime();
                            System.out.println("Date in milli :: " + toMillis);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The query gets the current spinner positions together with the new
                        // range.
                        queryResults = DbHelper.getInstance().getReceivedMoney(filterSpinner.getSelectedItemPosition(), amountSpinner.getSelectedItemPosition(),
                                periodSpinner.getSelectedItemPosition(), String.valueOf(fromMillis), String.valueOf(toMillis));
                        setTransactions(queryResults);

                    } catch (Exception e) {
                        Log.e("NewReceivedMoney", e.getMessage());
                    }
                    d.dismiss();
                }
            });

            d.setContentView(v);
            d.setCancelable(true);
            d.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies a non-empty result into displayedTransactions so sorting and the CSV export use it,
     * then shows the given list. An empty result leaves displayedTransactions as the caller left
     * it and shows the empty state.
     */
    private void setTransactions(ArrayList<TransationModel> transactions) {

        if (transactions.size() > 0) {
            displayedTransactions.clear();
            displayedTransactions.addAll(transactions);
        }

        ArrayList<String> items = new ArrayList<>();
        showTransactions(transactions, items);
    }

}
