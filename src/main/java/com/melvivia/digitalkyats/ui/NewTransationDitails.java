/*
 * Lists the user's wallet transactions from the local DbHelper store, refreshes them from a paged
 * server request whose rows are saved into that store, and lets the user search, sort, filter and
 * export them as a PDF statement or a CSV sheet. transactions holds the full local list. Six side
 * lists (amountFilterResults, ageFiltered, ageList, amountTransactions, genderFiltered,
 * backupList) each start as a full copy that one control narrows, and filterTransactions keeps
 * only rows whose transaction id is in all six before handing the result to showTransactions.
 * Column headers cycle through three sort states kept in int counters, and updateArrowIcons resets
 * every arrow before one header sets its own. onCreate must bind views before initViews, which
 * builds the action bar before the listeners and the list that use its icons. Both exports read
 * adapter.items, so they cover exactly the rows the adapter holds, and the server answer for
 * request 1032 reloads every list from DbHelper.
 */
package com.melvivia.digitalkyats.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import com.melvivia.digitalkyats.CashIn_CashOut_Report.Dialog.WrapContentLinearLayoutManager;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.KickBackModel;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.model.TownShipModel;
import com.melvivia.digitalkyats.model.TransationModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import garteto.ReportIconAdapter;
import garteto.TransactionAdapter;
import garteto.ReportCallback;
import garteto.ProfileStore;
import garteto.NrcState;
import garteto.LocationRepository;
import garteto.AppPreferences;
import garteto.AppUtils2;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.melvivia.digitalkyats.R;
import java.util.Comparator;
import garteto.DbHelper;
import garteto.AppUtils2;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.model.MerchantListModel;
import com.melvivia.digitalkyats.model.TransationInfoModel;
import java.lang.reflect.Field;
import garteto.ContactsRepository;
import garteto.RetrofitClients;
import garteto.ApiService;
import garteto.AppConstants2;
import garteto.ApiJsonHelper;
import garteto.ShareUtils;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.text.TextUtils;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.OfferModel;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import garteto.DateFormatter;
import garteto.PhoneNumberFormatter;
import java.util.Date;
import garteto.PdfDocument2;
import garteto.PdfLayoutBuilder;
import android.annotation.SuppressLint;
import android.os.SystemClock;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import com.google.gson.Gson;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OfferDetailsNewModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.component.OfferUtils;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import garteto.NetworkRequestSender;
import garteto.RequestCallback;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.KeyEvent;
import java.io.FileInputStream;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import garteto.CommonUtils;
import garteto.AppUtils2;
import garteto.TransactionView;

/**
 * Transaction list screen with a text search, sortable column headers that cycle through three
 * states, filter menus, pull to refresh and paging on scroll.
 *
 * Transaction history screen. It also writes the CSV statement export.
 */
public class NewTransationDitails extends BaseActivity implements TransactionAdapter.Listener, ReportCallback {
    // Search field used by the filter: 1 = destination, 2 = date, 3 = amount
    /**
     * Static, so the value outlives this activity instance and is shared by all of them.
     *
     * This is static, so the value is shared by every instance of this activity in the process.
     *
     * Static, so this value is shared by every instance of the activity.
     *
     * This field is static, so every instance shares it. The done button sets it to 2.
     */
    public static int dateFilterMode = 3;
    /**
     * The one TransactionAdapter for the list. showTransactions pushes a new row list into it with
     * setItems, and both exports and two of the header sorts read its items field, so whatever it
     * holds at that moment is what gets exported or re-sorted. While there are no rows the
     * RecyclerView shows emptyAdapter instead, and the share and chart icons check which adapter
     * is attached rather than this field.
     */
    TransactionAdapter adapter;
    SpannableString kyatsLabel;
    /**
     * Header bound to R.id.transaction_id; its click sorts allTransactions by transaction id
     * parsed as a number. It advances the same amountMaxIndex counter as phoneText, so the two
     * headers share one three-state cycle.
     */
    CustomTextView amountText;
    /**
     * Header bound to R.id.amount_acd; its click sorts by amount parsed as a number and cycles
     * periodIndex.
     */
    CustomTextView dateText;
    /**
     * Header bound to R.id.account_type; its click sorts by account type, keeping masked entries
     * together, and cycles genderIndex.
     */
    CustomTextView amountTextView;
    /**
     * Header bound to R.id.business_name; its click sorts by parsed business name, ignoring case,
     * and cycles scrollPosition.
     */
    CustomTextView sourceText;
    /**
     * Header bound to R.id.payment_type; its click sorts by the payment type read from the comment
     * and cycles stateIndex.
     */
    CustomTextView balanceText;
    /**
     * Header bound to R.id.bonus_acd; its click sorts by loyalty points and cycles filterMode.
     */
    CustomTextView feeText;
    /**
     * Header bound to R.id.cashback_amount; its click sorts by received kickback and cycles
     * villageIndex.
     */
    CustomTextView ageTextView;
    /**
     * Header bound to R.id.date; its click sorts by transaction date and cycles sortIndex.
     */
    CustomTextView periodTextView;
    /**
     * Header bound to R.id.balance_acd; its click sorts by wallet balance and cycles viewMode.
     */
    CustomTextView detailsTextView;
    /**
     * Today's year, month and day. They are refreshed each time showMonthPicker opens and used to
     * start its picker on the current date.
     */
    int currentYear;
    int currentMonth;
    int currentDay;
    /**
     * Dismissed and set to null both by a touch in dispatchTouchEvent while no EditText has focus
     * and by reloadTransactions. The popups that showFilterPopup opens are held in locals and are
     * not stored here.
     */
    PopupWindow filterPopup;
    /**
     * Created at the end of setupRecyclerView by createSearchFilter. It rebuilds allTransactions
     * from transactions, using the field that dateFilterMode selects.
     */
    Filter searchFilter;
    /**
     * Group titles for the filter popup, from R.array.filter. The group at index i here pairs with
     * the child list at index i of filterOptions2 in PopupExpandableAdapter and in applyFilter.
     */
    String[] filterOptions;
    List<String> filterOptionList;
    /**
     * Read by the scroll listener to tell when the last loaded row is on screen and the next page
     * should be requested.
     */
    WrapContentLinearLayoutManager layoutManager;
    /**
     * selectedState and endIndex keep the start and last index of the latest loadTransactions
     * call, so onActivityResult can send the same page request again after a login.
     */
    private String selectedState;
    private String endIndex;
    private int currentPage;
    private int pageIndex;
    private SwipeRefreshLayout refreshLayout;
    List<ArrayList<String>> filterOptionGroups;
    /**
     * Option lists for the amount, gender, age and period dropdowns, loaded in initViews from
     * string arrays; showFilterPopup shows each one as a plain list.
     */
    String[] amountOptions;
    String[] genderOptions;
    String[] ageOptions;
    String[] periodOptions;
    /**
     * Action bar icons, whatever their names say: shareIcon opens the PDF or spreadsheet choice,
     * filterIcon opens the chart screen, and clearIcon shows or hides the search field.
     */
    ImageView shareIcon;
    ImageView filterIcon;
    ImageView clearIcon;
    /**
     * exportPdf points pdfFile at the report path without an extension and exportFile at the same
     * path with .pdf, which generatePdfStatement writes. csvFile is a second .pdf inside the
     * Documents1 folder and is deleted once the PDF has been made.
     */
    File exportFile;
    File pdfFile;
    File csvFile;
    /**
     * Set from a MerchantListModel answer for request code 100052, just before that answer starts
     * the export chosen by exportMode.
     */
    ArrayList<KickBackModel> kickBackList;
    PopupWindow popupWindow;
    /**
     * Full local list from DbHelper, reloaded on start, in reloadTransactions and in response.
     * Searches, filters and the month and date range pickers all start from it, and the filter
     * lists are restored from clones of it.
     */
    public ArrayList<TransationModel> transactions;
    public ImageView backIcon;
    public ImageView searchClearIcon;
    private CustomTextView phoneText;
    private File cacheFile;
    /**
     * Profiles from ProfileStore. Only the first one is read, for the township lookup and for the
     * e-mail, business name and address rows of the PDF.
     */
    private ArrayList<Profile> profiles;
    /**
     * The last date range picked in showDateRangeDialog, stored together with its two pickers.
     */
    private Calendar fromDate;
    private Calendar endDate;
    private DatePicker fromPicker;
    private DatePicker endPicker;
    /**
     * Set by writeCsvFile to the list it is writing, which ExportTask passes as adapter.items.
     */
    private ArrayList<TransationModel> backupTransactions;
    /**
     * Search box in the custom action bar. It is kept invisible with an amount hint; the search
     * field the user sees is endDateInput.
     */
    public CustomEdittext primaryInput;
    /**
     * Despite its name, this is the transaction search box (R.id.search_edit), capped at 40
     * characters. It starts hidden and clearIcon shows it. While it is visible, back, the back
     * layout and backIcon hide it instead of closing the screen.
     */
    public CustomEdittext endDateInput;
    /**
     * Right-side action bar image, given the more_dot drawable and kept invisible.
     */
    public ImageView clearButton;
    public CustomTextView titleLabel;
    public RelativeLayout actionBarLayout;
    public CustomTextView filterLabelView;
    public CustomTextView amountLabelView;
    public CustomTextView genderLabelView;
    /**
     * ButterKnife fills this in onCreate, so it is null until bind runs, and setupRecyclerView
     * must come after that call.
     */
    @Bind(R.id.transaction_details)
    RecyclerView mTramsationDetails;
    public CustomTextView ageLabelView;
    public CustomTextView periodLabelView;
    public LinearLayout filterLayout;
    public LinearLayout backLayout;
    public ImageView emptyIcon;
    public LinearLayout container;
    HorizontalScrollView scrollView;
    /**
     * allTransactions holds the rows being displayed and sorted. transactions holds the full list
     * from DbHelper, and searches start from it.
     *
     * Holds rows in database order. The CSV export reads the exported list itself instead.
     *
     * The PDF export reads adapter.items instead.
     */
    public ArrayList<TransationModel> allTransactions = new ArrayList<>();
    public int amountMinIndex = 0;
    /**
     * Holds the 0, 1, 2 sort state for both the transaction id header and the phone header. Each
     * tap on either moves it on, so tapping the id header once (state becomes 1) and then the
     * phone header sorts phone numbers in descending order and leaves state 2.
     */
    public int amountMaxIndex = 0;
    /**
     * Sort state of the amount header (dateText): at 0 the next tap sorts ascending, at 1
     * descending, and at 2 it returns to natural order. Like the other counters here,
     * updateArrowIcons does not clear it, so a header resumes from its saved state after another
     * header's tap has reset its arrow.
     */
    public int periodIndex = 0;
    public int ageIndex = 0;
    /**
     * Sort state for the account type header, cycling 0, 1, 2 like the others.
     */
    public int genderIndex = 0;
    /**
     * Sort state for the payment type header; its third tap sorts by date, newest first, instead
     * of restoring the natural order.
     */
    public int stateIndex = 0;
    /**
     * Sort state for the loyalty points header.
     */
    public int filterMode = 0;
    /**
     * Sort state for the cashback header.
     */
    public int villageIndex = 0;
    /**
     * Sort state for the date header.
     */
    public int sortIndex = 0;
    /**
     * Sort state for the wallet balance header.
     */
    public int viewMode = 0;
    /**
     * Sort state for the business name header, not a scroll offset.
     */
    public int scrollPosition = 0;
    /**
     * Cleared only when the month picker finds no rows; nothing in this class adds rows to it.
     */
    ArrayList<TransationModel> displayedTransactions = new ArrayList<>();
    /**
     * amountQuery, dateQuery and destinationQuery are only ever set to empty text, in
     * reloadTransactions. The scroll listener requests another page only while all three are
     * empty.
     */
    String amountQuery = "";
    String dateQuery = "";
    String destinationQuery = "";
    float itemWidth = 40.0F;
    float itemHeight = 40.0F;
    float marginStart = 0.0F;
    float marginEnd = 0.0F;
    /**
     * The six lists that filterTransactions intersects, each starting as a clone of the loaded
     * rows. applyFilter narrows amountFilterResults, and the first group of the filter popup
     * restores it. The period choices set ageList, the search text sets backupList, and
     * amountTransactions is what filterByDate reads once an amount option is picked. ageFiltered
     * and genderFiltered are only cloned again.
     */
    ArrayList<TransationModel> amountFilterResults = new ArrayList<>();
    ArrayList<TransationModel> genderFiltered = new ArrayList<>();
    ArrayList<TransationModel> ageList = new ArrayList<>();
    ArrayList<TransationModel> ageFiltered = new ArrayList<>();
    ArrayList<TransationModel> amountTransactions = new ArrayList<>();
    ArrayList<TransationModel> backupList = new ArrayList<>();
    /**
     * 0 for PDF, 1 for spreadsheet. The export dialog sets it, and the answer to request 100052
     * reads it.
     */
    int exportMode = 0;
    /**
     * Bill fields filled by parseBillDetails and read by buildBillDescription. They keep their
     * starting text until a bill comment splits into 11 or 12 parts, and later rows reuse the last
     * values set.
     */
    String billName = "xxxxxxxx";
    String billAddress = "xxxxxxxx";
    String dueDate = "xxxxxxxx";
    String billMonth = "xxxxxxx";
    String maskedId = "xxxxxxxx";
    String billSuffix = "xxxxxxxx";
    /**
     * Localized state, township and city names found by loadTownshipNames for the first profile,
     * used in the PDF address row.
     */
    String countryName = "";
    String stateName = "";
    String cityName = "";
    /**
     * Period text for the PDF: fromDateFilter and periodEndDate come from the date range dialog,
     * and areaName comes from the month picker. shareReport and resetFilters empty all three.
     */
    String fromDateFilter = "";
    String periodEndDate = "";
    String areaName = "";
    int minCount = 0;
    int maxCount = 0;
    /**
     * Attached in place of adapter whenever there are no rows. Every header click returns at once
     * while it is attached.
     */
    ReportIconAdapter emptyAdapter = new ReportIconAdapter(1);
    /**
     * Gate for scroll paging. The scroll listener requests one more page only while this is true
     * and then sets it false. response for request 1032 sets it true again, and search, a month
     * pick and filter choices set it false.
     */
    private boolean isFirstLoad = true;
    /**
     * Parameter names written into the PDF; applyFilter sets filterLabel back to "Filter" each
     * time it runs.
     */
    private String filterLabel = "Filter";
    private String amountLabel = "Amount";
    private String periodLabel = "Period";
    private String ageLabel = "Age";
    private String genderLabel = "Gender";
    /**
     * Values paired with the names above in the PDF parameters. The amount, age and period
     * dropdowns set amountValue, ageValue and defaultPeriod, applyFilter sets amountChoice to the
     * picked child, and resetFilters returns them all to "All".
     */
    private String amountValue = "All";
    private String amountChoice = "All";
    private String defaultPeriod = "All";
    private String ageValue = "All";
    private String ageChoice = "All";
    /**
     * Index picked in each dropdown; the scroll listener pages only while all five are zero.
     * citySelection is the period mode (0 for all, 1 for a date range, 2 for a month), and the PDF
     * Period row reads it.
     */
    private int filterSelection = 0;
    private int amountSelection = 0;
    private int citySelection = 0;
    private int ageSelection = 0;
    private int periodSelection = 0;
    /**
     * True when the profile township matched a model that has a group name; only then does the PDF
     * address include stateName.
     */
    private boolean hasStateName = false;
    /**
     * Village name from the first profile when the matching township model allows it; the PDF
     * address leaves it out when it is empty.
     */
    private String township = "";
    /**
     * Posts the delayed no-data toast. onDestroy sets it to null, and both places that use it
     * check for null first.
     */
    private Handler delayHandler = new Handler();
    /**
     * Shows the no-data toast. showNoDataDelayed posts it one second late, so typing does not
     * raise one toast per key.
     */
    private Runnable noDataRunnable = new Runnable() {
        @Override
        public void run() {
            NewTransationDitails ditails = NewTransationDitails.this;
            AppUtils2.showCenterToast((Context) ditails, ditails.getResources().getString(com.melvivia.digitalkyats.R.string.nodatapresent));
        }
    };
    /**
     * Set by reloadTransactions so that response dismisses the progress dialog the reload opened;
     * response clears it again.
     */
    private boolean isRefreshing = false;
    /**
     * Time of the last accepted chart icon click, on the SystemClock.elapsedRealtime clock.
     */
    private long lastClickTime = 0L;
    public CustomTextView filterLabel2, amountLabel2, genderLabel2, ageLabel2, periodLabel2;
    public ImageView filterIcon2;
    public ImageView clearIcon2;
    public ImageView optionIcon;
    /**
     * Child lists for the filter popup groups, built in setupRecyclerView in the same order as
     * filterOptions.
     */
    List<ArrayList<String>> filterOptions2;
    int selectedRow;
    int selectedPosition;
    public LinearLayout primaryInputContainer;
    ArrayList<TransationModel> transactionList = new ArrayList<>();
    public CustomTextView subtitleLabel;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.melvivia.digitalkyats.R.layout.alltrxn_activity);
        getWindow().addFlags(128);
        // Must come before initViews, because setupRecyclerView sets the layout manager and
        // adapter on mTramsationDetails, which this bind fills.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * The order of calls matters. setupActionBar creates backIcon and the other action bar views
     * that setupClickListeners and later handlers use, and the option arrays are loaded first so
     * any dropdown can open once the labels are wired.
     */
    private void initViews() {
        filterOptions = getResources().getStringArray(com.melvivia.digitalkyats.R.array.filter);
        amountOptions = getResources().getStringArray(com.melvivia.digitalkyats.R.array.amount_t);
        genderOptions = getResources().getStringArray(com.melvivia.digitalkyats.R.array.gender_transaction);
        ageOptions = getResources().getStringArray(com.melvivia.digitalkyats.R.array.age_t);
        periodOptions = getResources().getStringArray(com.melvivia.digitalkyats.R.array.period_rece);
        phoneText = (CustomTextView) findViewById(com.melvivia.digitalkyats.R.id.phone_acd);
        filterOptionList = Arrays.asList(filterOptions);
        kyatsLabel = new SpannableString(getResources().getString(com.melvivia.digitalkyats.R.string.kyats));
        setupActionBar();
        setupRecyclerView();
        setupClickListeners();
        loadTownshipNames();
    }

    /**
     * Finds localized names for the first profile's state and township. The state code picks an
     * NrcState whose name becomes countryName, and the township id or city code picks a
     * TownShipModel that sets stateName, cityName, township and hasStateName. USER_PREFER_LANG
     * chooses the name variant: "my" one field, "mm" another, and any other value the English
     * name. Nothing is set when there is no profile.
     */
    private void loadTownshipNames() {
        this.profiles = ProfileStore.getInstance(this).getProfiles();
        ArrayList<Profile> profiles = this.profiles;
        if (profiles != null && profiles.size() > 0) {
            // The labeled block lets the search leave without a match, and countryName then keeps
            // its empty start value. The do-while reads the next state before testing it, so the
            // first state is compared too.
            stateLookup: {
                if (!profiles.get(0).getState().equals("")) {
                    Iterator<NrcState> iterator = LocationRepository.getInstance().getCities().iterator();
                    NrcState state;
                    do {
                        if (!iterator.hasNext()) {
                            break stateLookup;
                        }
                        state = iterator.next();
                    } while (!state.getStateCode().equalsIgnoreCase(this.profiles.get(0).getState()));
                    AppPreferences prefs = AppPreferences.getInstance();
                    if (prefs.get("USER_PREFER_LANG", "").equalsIgnoreCase("my")) {
                        countryName = state.getStateBurmeseName();
                    } else {
                        AppPreferences prefs2 = AppPreferences.getInstance();
                        if (prefs2.get("USER_PREFER_LANG", "").equalsIgnoreCase("mm")) {
                            countryName = state.getStateBurmeseUnicodeName();
                        } else {
                            countryName = state.getStateName();
                        }
                    }
                }
            }
            // Scans the townships of the profile's state and stops at the first whose town id or
            // city code equals the profile township, ignoring case; models that match neither are
            // skipped.
            if (!this.profiles.get(0).getTownship().equals("")) {
                ArrayList<TownShipModel> list = LocationRepository.getInstance().getTownShipsByDivision(this.profiles.get(0).getState());
                AppPreferences prefs = AppPreferences.getInstance();
                String language = prefs.get("USER_PREFER_LANG", "");
                for (TownShipModel model : list) {
                    if (!model.getTownId().equalsIgnoreCase(this.profiles.get(0).getTownship())
                            && !model.getCitycode().equalsIgnoreCase(this.profiles.get(0).getTownship())) {
                        continue;
                    }
                    // A model with no group name gives only a city name and the village as
                    // township, with hasStateName false.
                    if (model.getGroupName().equals("")) {
                        hasStateName = false;
                        if (language.equalsIgnoreCase("my")) {
                            cityName = model.getBCityBName();
                        } else if (language.equalsIgnoreCase("mm")) {
                            cityName = model.getUCityBUName();
                        } else {
                            cityName = model.getBCityName();
                        }
                        township = this.profiles.get(0).getVillageName();
                        break;
                    }
                    // With a group name, the model's own name becomes stateName. The city comes
                    // from its default-city field when isDefaultCity is "1", or from its city
                    // field otherwise.
                    hasStateName = true;
                    if (language.equalsIgnoreCase("my")) {
                        stateName = model.getCityBName();
                        if (model.getIsDefaultCity().equalsIgnoreCase("1")) {
                            cityName = model.getDefaultCityBName();
                        } else {
                            cityName = model.getBCityBName();
                        }
                    } else if (language.equalsIgnoreCase("mm")) {
                        stateName = model.getCityBUName();
                        if (model.getIsDefaultCity().equalsIgnoreCase("1")) {
                            cityName = model.getDefaultCityBUName();
                        } else {
                            cityName = model.getUCityBUName();
                        }
                    } else {
                        stateName = model.getToenName();
                        if (model.getIsDefaultCity().equalsIgnoreCase("1")) {
                            cityName = model.getDefaultCityName();
                        } else {
                            cityName = model.getBCityName();
                        }
                        // Only the English branch appends the localized township word. It is read
                        // through getLocalizedResources, so it follows the saved language rather
                        // than the device locale.
                        stateName = stateName + " " + getLocalizedResources().getString(com.melvivia.digitalkyats.R.string.txt_township);
                    }
                    // For group names without ycdc or mcdc, the loop ends here and township keeps
                    // whatever it held before, empty on first use. Groups with either name end the
                    // loop with the village as township in both branches below.
                    if (!model.getGroupName().toLowerCase().contains("ycdc")
                            && !model.getGroupName().toLowerCase().contains("mcdc")) {
                        break;
                    }
                    township = "";
                    if (!model.getToenName().equalsIgnoreCase("Amarapura")
                            && !model.getToenName().equalsIgnoreCase("Patheingyi")
                            && !model.getToenName().equalsIgnoreCase("PatheinGyi")) {
                        township = this.profiles.get(0).getVillageName();
                        break;
                    }
                    township = this.profiles.get(0).getVillageName();
                    break;
                }
            }
        }
        // Applies the app locale again after the lookups.
        AppUtils2.applyLocale(this);
    }

    /**
     * Builds a Resources object for one lookup. The locale is USER_PREFER_LANG when profiles were
     * loaded, or otherwise the "lang" preference with "my" as default, combined with the current
     * display metrics and the app's assets.
     */
    private Resources getLocalizedResources() {
        AppPreferences prefs = AppPreferences.getInstance();
        String language = prefs.get("USER_PREFER_LANG", "");
        Configuration configuration = getResources().getConfiguration();
        ArrayList<Profile> profiles = this.profiles;
        if (profiles != null && profiles.size() > 0) {
            configuration.locale = new Locale(language);
        } else {
            AppPreferences prefs2 = AppPreferences.getInstance();
            String fallbackLang = prefs2.get("lang", "my");
            configuration.locale = new Locale(fallbackLang);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        AssetManager assets = getAssets();
        return new Resources(assets, metrics, configuration);
    }

    /**
     * Only the back icon is wired here; the other action bar views get their listeners in
     * setupActionBar.
     */
    private void setupClickListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the search field is showing, back only hides it. If the field held text,
                // the search list is reset to a full clone of transactions and the filters are
                // applied again, because the watcher ignores text set while the field lacks focus,
                // and the tap on this icon has already cleared that focus in dispatchTouchEvent.
                if (NewTransationDitails.this.endDateInput.getVisibility() == 0) {
                    NewTransationDitails.this.endDateInput.setVisibility(8);
                    if (NewTransationDitails.this.endDateInput.getText().toString().length() > 0) {
                        NewTransationDitails.this.endDateInput.setText("");
                        NewTransationDitails ditails = NewTransationDitails.this;
                        ditails.backupList = (ArrayList) ditails.transactions.clone();
                        NewTransationDitails.this.filterTransactions(false);
                        NewTransationDitails.this.clearIcon2.setVisibility(8);
                    }
                } else {
                    NewTransationDitails.this.finish();
                }
            }
        });
    }

    /**
     * For an event with action 0, a touch outside the focused EditText's on-screen rectangle
     * clears its focus and hides the keyboard. When the focus is anywhere else, any stored
     * filterPopup is closed and dropped. The event always continues to super, so the tapped view
     * still receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == 0) {
            View currentFocus = getCurrentFocus();
            if (currentFocus instanceof EditText) {
                Rect rect = new Rect();
                currentFocus.getGlobalVisibleRect(rect);
                if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    Log.d("focus", "touchevent");
                    currentFocus.clearFocus();
                    ((InputMethodManager) getSystemService("input_method"))
                            .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            } else {
                PopupWindow window = filterPopup;
                if (window != null) {
                    if (window.isShowing()) {
                        filterPopup.dismiss();
                    }
                    filterPopup = null;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Builds a Filter over transactions; Android runs performFiltering off the UI thread and
     * publishResults on it. In destination mode a row matches when its destination contains the
     * query. In date mode its date text must contain the query ignoring case, and in amount mode
     * its formatted amount must equal the trimmed query. An empty query copies every row.
     */
    public void createSearchFilter() {
        searchFilter = new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence sequence) {
                // A null query returns empty results, while a null or empty transactions list
                // returns null, which publishResults handles the same way as a zero count.
                if (sequence != null) {
                    if (NewTransationDitails.this.transactions == null) {
                        return null;
                    }
                    if (NewTransationDitails.this.transactions.size() == 0) {
                        return null;
                    }
                    NewTransationDitails.this.allTransactions.clear();
                    if (sequence.equals("")) {
                        for (TransationModel model : NewTransationDitails.this.transactions) {
                            NewTransationDitails.this.allTransactions.add(model);
                        }
                    }
                    if (!sequence.equals("")) {
                        for (TransationModel model : NewTransationDitails.this.transactions) {
                            if (NewTransationDitails.dateFilterMode == 1 && model.getDestination().contains(sequence.toString())) {
                                NewTransationDitails.this.allTransactions.add(model);
                            }
                            // The amount must equal the query exactly after formatting, so typing
                            // part of an amount matches nothing in this mode.
                            if (NewTransationDitails.dateFilterMode == 3 && AppUtils2.formatAmountPlain(model.getAmount(), NewTransationDitails.this)
                                    .toString().trim().equals(sequence.toString().trim())) {
                                NewTransationDitails.this.allTransactions.add(model);
                            }
                            if (NewTransationDitails.dateFilterMode == 2
                                    && model.getDate().toLowerCase().contains(sequence.toString().toLowerCase())) {
                                NewTransationDitails.this.allTransactions.add(model);
                            }
                        }
                    }
                    // When anything matched, the full transactions list is sorted into natural
                    // order; allTransactions stays in the order its rows were found.
                    if (NewTransationDitails.this.allTransactions != null && NewTransationDitails.this.allTransactions.size() > 0) {
                        Collections.sort(NewTransationDitails.this.transactions);
                    }
                    Filter.FilterResults results = new Filter.FilterResults();
                    results.values = NewTransationDitails.this.allTransactions;
                    results.count = NewTransationDitails.this.allTransactions.size();
                    return results;
                }
                return new Filter.FilterResults();
            }

            @Override
            protected void publishResults(CharSequence sequence, Filter.FilterResults results) {
                try {
                    // Both branches only notify the adapter; allTransactions was already rebuilt
                    // in performFiltering.
                    if (results != null && results.count > 0) {
                        NewTransationDitails.this.adapter.notifyDataSetChanged();
                    } else {
                        NewTransationDitails.this.adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Dropping the handler makes showNoDataDelayed and the search watcher skip their posts
        // once the screen is gone.
        delayHandler = null;
    }

    /**
     * Wires the list, the search box, every sortable header, the dropdown labels, pull to refresh,
     * the first load and scroll paging. The first load happens here, so the list shows cached rows
     * before the server answers.
     */
    private void setupRecyclerView() {
        // The adapter starts on allTransactions, which is still empty at this point;
        // showTransactions supplies the rows later.
        adapter = new TransactionAdapter(allTransactions, this,this);
        layoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mTramsationDetails.setLayoutManager(layoutManager);
        mTramsationDetails.setAdapter(adapter);
        endDateInput = (CustomEdittext) findViewById(R.id.search_edit);
        clearIcon2 = (ImageView) findViewById(R.id.cancel_search);
        endDateInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        endDateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The watcher acts only while the field has focus. When an icon handler sets the
                // text, the tap on the icon has already let dispatchTouchEvent clear focus, so
                // those handlers reset backupList and apply the filters themselves.
                if (endDateInput.hasFocus()) {
                    String textOne = s.toString();
                    if (s != null && !s.toString().equals("")) {

                        // A leading space or a double space makes the watcher set the trimmed text
                        // back and stop. That setText fires the watcher again with the new text,
                        // which then runs the search.
                        if (endDateInput.getText().toString().startsWith(" ")) {
                            endDateInput.setText(endDateInput.getText().toString().trim());

                        } else if (endDateInput.getText().toString().contains("  ")) {

                            endDateInput.setText(endDateInput.getText().toString().trim());
                        } else if (!s.equals("")) {
                            // Local numbers are also matched in their 0095-prefixed form
                            if (s.toString().startsWith("09")) {
                                // For example, typing 0912 also searches for 0095912, because the
                                // leading 0 is dropped before the prefix is added.
                                textOne = "0095" + s.toString().substring(1);
                            }
                            // Searching stops scroll paging until a server answer sets isFirstLoad
                            // back to true.
                            isFirstLoad = false;
                            allTransactions.clear();
                            backupList.clear();
                            // A row matches when its amount, transaction id, destination or mobile
                            // number contains either the typed text or its prefixed form. The
                            // query is lowercased, but the fields are compared as stored.
                            for (int i = 0; i < transactions.size(); i++) {
                                if (transactions.get(i).getAmount().contains(textOne.toLowerCase()) || transactions.get(i).getAmount().contains(s.toString().toLowerCase())
                                        || transactions.get(i).getTransatId().contains(textOne.toLowerCase()) || transactions.get(i).getTransatId().contains(s.toString().toLowerCase())
                                        || transactions.get(i).getDestination().contains(textOne.toLowerCase())
                                        || transactions.get(i).getDestination().contains(s.toString().toLowerCase())
                                        || transactions.get(i).getMobileNumber().contains(textOne.toLowerCase())
                                        || transactions.get(i).getMobileNumber().contains(s.toString().toLowerCase())
                                        ) {
                                    backupList.add(transactions.get(i));
                                }
                            }
                            // Passing true means an empty result shows its toast only after a
                            // one-second pause instead of at once.
                            filterTransactions(true);
                            if (endDateInput.getText().toString().length() > 0) {
                                clearIcon2.setVisibility(View.VISIBLE);
                            } else {
                                clearIcon2.setVisibility(View.GONE);
                            }
                        }


                    } else {
                        // Empty text cancels any pending no-data toast and lets every row pass the
                        // search list again.
                        if (delayHandler != null) {
                            delayHandler.removeCallbacks(noDataRunnable);
                        }

                        backupList = (ArrayList<TransationModel>) transactions.clone();
                        filterTransactions(true);
                        clearIcon2.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs after every change, including the ones the focus check ignored. It puts
                // allTransactions in natural order and resets all header arrows.
                Collections.sort(allTransactions);
                updateArrowIcons();
            }
        });
        endDateInput.setVisibility(View.GONE);
        // Clears the search and restores the full search list, but leaves the field on screen.
        clearIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (endDateInput.getText().length() > 0) {
                    endDateInput.setText("");
                    backupList = (ArrayList<TransationModel>) transactions.clone();
                    filterTransactions(false);
                    clearIcon2.setVisibility(View.GONE);
                }
            }
        });

        // Groups 0 to 2 have no children, so taps on them are handled by the group listener in
        // showFilterPopup. Groups 3 to 7 hold the refund, transfer, request money, offer and
        // account type choices that applyFilter tests by group and child index.
        filterOptions2 = new ArrayList<>();

        ArrayList<String> filterItems = new ArrayList<>();

        filterOptions2.add(filterItems);

        ArrayList<String> amountItems = new ArrayList<>();

        filterOptions2.add(amountItems);

        ArrayList<String> genderItems = new ArrayList<>();

        filterOptions2.add(genderItems);

        // Group 3: applyFilter treats children 0, 1 and 2 as data plan, top-up and offer refunds.
        ArrayList<String> ageItems = new ArrayList<>();
        ageItems.add(getString(R.string.data_plan));
        ageItems.add(getResources().getString(R.string.topup_plan));
        ageItems.add(getString(R.string.topup_spl_offer_text));

        filterOptions2.add(ageItems);

        // Group 4: applyFilter treats children 0 to 3 as received PAYTO, sent PAYTO, and sent and
        // received pay-to-id or pay-without-id transfers.
        ArrayList<String> periodItems = new ArrayList<>();
        periodItems.add(getString(R.string.all_rec_py));
        periodItems.add(getResources().getString(R.string.payto));
        periodItems.add(getString(R.string.hidden_n));
        periodItems.add(getString(R.string.hidden_m));

        filterOptions2.add(periodItems);


        // Group 5: child 0 keeps credit rows and child 1 debit rows whose comment mentions Request
        // Money.
        ArrayList<String> periodItems2 = new ArrayList<>();
        periodItems2.add(getString(R.string.filter_sent_requestmoney));
        periodItems2.add(getString(R.string.filter_received_requestmoney));

        filterOptions2.add(periodItems2);


        // Group 6: child 0 keeps rows with promo data, and children 1 and 2 keep those whose
        // fourth comma field is "0" or "1".
        ArrayList<String> offerItems = new ArrayList<>();
        offerItems.add(getString(R.string.all_offers));
        offerItems.add(getString(R.string.direct_offers));
        offerItems.add(getString(R.string.indirect_offers));

        filterOptions2.add(offerItems);

        // Group 7: child 1 keeps rows with no business names, child 2 rows with a business name,
        // and every other child all rows whose business name is not null.
        ArrayList<String> typeItems = new ArrayList<>();
        typeItems.add(getString(R.string.all));
        typeItems.add(getString(R.string.personal));
        typeItems.add(getString(R.string.merchant));
        typeItems.add(getString(R.string.advance_merchant));
        typeItems.add(getString(R.string.dummy_merchant));

        filterOptions2.add(typeItems);

        // Taps cycle through three states: ascending with the down icon, descending with the up
        // icon, then natural order with the neutral icon. The guards make a click do nothing while
        // the empty list is attached or there are no rows.
        amountText = (CustomTextView) findViewById(R.id.transaction_id);
        amountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTramsationDetails.getAdapter() instanceof ReportIconAdapter) {
                    return;
                }
                if (transactions == null) {
                    return;
                }
                if (transactions.size() == 0) {
                    return;
                }
                // Resets all ten arrows first, so after the tap only this header shows a
                // direction.
                updateArrowIcons();
                if (amountMaxIndex == 0) {
                    Collections.sort(allTransactions, new Comparator<TransationModel>() {
                        @Override
                        public int compare(TransationModel o1, TransationModel o2) {
                            // Ids are compared as numbers, so "999" sorts before "1000", where
                            // text order would put "1000" first. A null or empty id compares equal
                            // to any other.
                            if (o1.getTransatId() != null && o2.getTransatId() != null) {
                                if (!o1.getTransatId().equals("") && !o2.getTransatId().equals(""))
                                    if (Double.parseDouble(o1.getTransatId()) < Double.parseDouble(o2.getTransatId())) {
                                        return -1;
                                    } else if (Double.parseDouble(o1.getTransatId()) > Double.parseDouble(o2.getTransatId())) {
                                        return 1;
                                    } else {
                                        return 0;
                                    }
                                else return 0;
                            } else return 0;
                        }
                    });
                    amountMaxIndex = 1;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_down);
                    drawable.setBounds(0, 0, 17, 25);
                    amountText.setCompoundDrawables(null, null, drawable, null);
                } else if (amountMaxIndex == 1) {
                    Collections.sort(allTransactions, new Comparator<TransationModel>() {
                        @Override
                        public int compare(TransationModel o1, TransationModel o2) {
                            if (o1.getTransatId() != null && o2.getTransatId() != null) {
                                if (!o1.getTransatId().equals("") && !o2.getTransatId().equals(""))
                                    if (Double.parseDouble(o1.getTransatId()) > Double.parseDouble(o2.getTransatId())) {
                                        return -1;
                                    } else if (Double.parseDouble(o1.getTransatId()) < Double.parseDouble(o2.getTransatId())) {
                                        return 1;
                                    } else {
                                        return 0;
                                    }
                                else return 0;
                            } else return 0;


                        }
                    });
                    amountMaxIndex = 2;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_up);
                    drawable.setBounds(0, 0, 17, 25);
                    amountText.setCompoundDrawables(null, null, drawable, null);
                } else {
                    // The third state restores TransationModel's own ordering.
                    Collections.sort(allTransactions);
                    amountMaxIndex = 0;
                    Drawable drawable = getResources().getDrawable(R.drawable.da);
                    drawable.setBounds(0, 0, 17, 25);
                    amountText.setCompoundDrawables(null, null, drawable, null);
                }
                // Shows the sorted rows, or the empty list when there are none.
                showTransactions(allTransactions);
            }
        });
        sourceText = (CustomTextView) findViewById(R.id.business_name);
        sourceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTramsationDetails.getAdapter() instanceof ReportIconAdapter) {
                    return;
                }
                if (transactions == null) {
                    return;
                }
                if (transactions.size() == 0) {
                    return;
                }
                updateArrowIcons();
                // Names are lowercased before comparing, so "apple" and "Apple" tie and keep their
                // relative order, because Collections.sort is stable.
                if (scrollPosition == 0) {
                    Collections.sort(allTransactions, new Comparator<TransationModel>() {
                        @Override
                        public int compare(TransationModel o1, TransationModel o2) {
                            return o1.getParsedBusinessName().toLowerCase().compareTo(o2.getParsedBusinessName().toLowerCase());
                        }
                    });
                    scrollPosition = 1;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_down);
                    drawable.setBounds(0, 0, 17, 25);
                    sourceText.setCompoundDrawables(null, null, drawable, null);
                } else if (scrollPosition == 1) {
                    Collections.sort(allTransactions, new Comparator<TransationModel>() {
                        @Override
                        public int compare(TransationModel o1, TransationModel o2) {
                            return o2.getParsedBusinessName().toLowerCase().compareTo(o1.getParsedBusinessName().toLowerCase());
                        }
                    });
                    scrollPosition = 2;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_up);
                    drawable.setBounds(0, 0, 17, 25);
                    sourceText.setCompoundDrawables(null, null, drawable, null);

                } else {
                    Collections.sort(allTransactions);
                    scrollPosition = 0;
                    Drawable drawable = getResources().getDrawable(R.drawable.da);
                    drawable.setBounds(0, 0, 17, 25);
                    sourceText.setCompoundDrawables(null, null, drawable, null);
                }
                showTransactions(allTransactions);
            }
        });
        amountTextView = (CustomTextView) findViewById(R.id.account_type);
        amountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTramsationDetails.getAdapter() instanceof ReportIconAdapter) {
                    return;
                }
                if (transactions == null) {
                    return;
                }
                if (transactions.size() == 0) {
                    return;
                }
                updateArrowIcons();
                if (genderIndex == 0) {
                    // Masked entries are kept apart and only the others get sorted
                    ArrayList<TransationModel> transactionAmount = new ArrayList<>();
                    ArrayList<TransationModel> transactionDate = new ArrayList<>();
                    // Rows are taken from adapter.items and split by whether the account type,
                    // lowercased, contains seven x's; only the other group is sorted.
                    for (int i = 0; i < adapter.items.size(); i++) {
                        if (!adapter.items.get(i).getAccountType().toLowerCase().contains("xxxxxxx")) {
                            transactionDate.add(adapter.items.get(i));
                        } else {
                            transactionAmount.add(adapter.items.get(i));
                        }
                    }
                    Collections.sort(transactionDate, (s1, s2) -> {
                        return compareAscending(s1, s2);
                    });
                    // Ascending puts the masked group first and the sorted rest after it. For
                    // Merchant, xxxxxxx and Personal the result is xxxxxxx, Merchant, Personal;
                    // the descending branch gives Personal, Merchant, xxxxxxx.
                    ArrayList<TransationModel> listt = new ArrayList<>();
                    listt.addAll(transactionAmount);
                    listt.addAll(transactionAmount.size(), transactionDate);

                    // adapter.items was already copied into the two buckets, so clearing
                    // allTransactions before pointing it at the new list loses no rows, even when
                    // both names refer to the same list.
                    allTransactions.clear();
                    allTransactions = listt;
                    genderIndex = 1;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_down);
                    drawable.setBounds(0, 0, 17, 25);
                    amountTextView.setCompoundDrawables(null, null, drawable, null);
                } else if (genderIndex == 1) {

                    ArrayList<TransationModel> transactionAmount = new ArrayList<>();
                    ArrayList<TransationModel> transactionDate = new ArrayList<>();
                    for (int i = 0; i < adapter.items.size(); i++) {
                        if (!adapter.items.get(i).getAccountType().toLowerCase().contains("xxxxxxx")) {
                            transactionDate.add(adapter.items.get(i));
                        } else {
                            transactionAmount.add(adapter.items.get(i));
                        }
                    }
                    Collections.sort(transactionDate, (s1, s2) -> {
                        return compareDescending(s1, s2);
                    });
                    ArrayList<TransationModel> listt = new ArrayList<>();
                    listt.addAll(transactionDate);
                    listt.addAll(transactionDate.size(), transactionAmount);

                    allTransactions.clear();
                    allTransactions = listt;
                    genderIndex = 2;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_up);
                    drawable.setBounds(0, 0, 17, 25);
                    amountTextView.setCompoundDrawables(null, null, drawable, null);

                } else {
                    // The third tap restores natural order on allTransactions, which after the
                    // first two taps is the list built in those branches.
                    Collections.sort(allTransactions);
                    genderIndex = 0;
                    Drawable drawable = getResources().getDrawable(R.drawable.da);
                    drawable.setBounds(0, 0, 17, 25);
                    amountTextView.setCompoundDrawables(null, null, drawable, null);
                }
                showTransactions(allTransactions);
            }

            private int compareAscending(TransationModel s1, TransationModel s2) {
                return s1.getAccountType().compareTo(s2.getAccountType());
            }

            private int compareDescending(TransationModel s1, TransationModel s2) {
                return s2.getAccountType().compareTo(s1.getAccountType());
            }
        });
        balanceText = (CustomTextView) findViewById(R.id.payment_type);
        balanceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTramsationDetails.getAdapter() instanceof ReportIconAdapter) {
                    return;
                }
                if (transactions == null) {
                    return;
                }
                if (transactions.size() == 0) {
                    return;
                }
                updateArrowIcons();
                if (stateIndex == 0) {
                    ArrayList<TransationModel> transactionAmount = new ArrayList<>();
                    ArrayList<TransationModel> transactionDate = new ArrayList<>();
                    for (int i = 0; i < adapter.items.size(); i++) {
                        // Payment types come from getPaymentTypeFromCmnt and are split by the same
                        // seven-x test as the account type header.
                        if (!adapter.items.get(i).getPaymentTypeFromCmnt().toLowerCase().contains("xxxxxxx")) {
                            transactionDate.add(adapter.items.get(i));
                        } else {
                            transactionAmount.add(adapter.items.get(i));
                        }
                    }
                    Collections.sort(transactionDate, (s1, s2) -> {
                        return compareAscending(s1, s2);
                    });
                    ArrayList<TransationModel> listt = new ArrayList<>();
                    listt.addAll(transactionAmount);
                    listt.addAll(transactionAmount.size(), transactionDate);

                    allTransactions.clear();
                    allTransactions = listt;
                    stateIndex = 1;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_down);
                    drawable.setBounds(0, 0, 17, 25);
                    balanceText.setCompoundDrawables(null, null, drawable, null);
                } else if (stateIndex == 1) {

                    ArrayList<TransationModel> transactionAmount = new ArrayList<>();
                    ArrayList<TransationModel> transactionDate = new ArrayList<>();
                    for (int i = 0; i < adapter.items.size(); i++) {
                        if (!adapter.items.get(i).getPaymentTypeFromCmnt().toLowerCase().contains("xxxxxxx")) {
                            transactionDate.add(adapter.items.get(i));
                        } else {
                            transactionAmount.add(adapter.items.get(i));
                        }
                    }
                    Collections.sort(transactionDate, (s1, s2) -> {
                        return compareDescending(s1, s2);
                    });
                    ArrayList<TransationModel> listt = new ArrayList<>();
                    listt.addAll(transactionDate);
                    listt.addAll(transactionDate.size(), transactionAmount);

                    allTransactions.clear();
                    allTransactions = listt;
                    stateIndex = 2;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_up);
                    drawable.setBounds(0, 0, 17, 25);
                    balanceText.setCompoundDrawables(null, null, drawable, null);

                } else {
                    // Unlike the other headers, the third state sorts by date, newest first,
                    // instead of restoring the natural order.
                    Collections.sort(allTransactions, new Comparator<TransationModel>() {
                        @Override
                        public int compare(TransationModel o1, TransationModel o2) {
                            // Date.compareTo returns only -1, 0 or 1, so testing for -1 and 1
                            // covers every case; null dates count as equal.
                            if (o1.getmTranscationDate() != null && o2.getmTranscationDate() != null) {
                                if (!o1.getmTranscationDate().equals("") && !o2.getmTranscationDate().equals(""))
                                    if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == -1) {
                                        return 1;
                                    } else if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == 1) {
                                        return -1;
                                    } else {
                                        return 0;
                                    }
                                else return 0;
                            } else return 0;


                        }
                    });
                    stateIndex = 0;
                    Drawable drawable = getResources().getDrawable(R.drawable.da);
                    drawable.setBounds(0, 0, 17, 25);
                    balanceText.setCompoundDrawables(null, null, drawable, null);
                }
                showTransactions(allTransactions);
            }

            private int compareAscending(TransationModel s1, TransationModel s2) {
                return s1.getPaymentTypeFromCmnt().compareTo(s2.getPaymentTypeFromCmnt());
            }

            private int compareDescending(TransationModel s1, TransationModel s2) {
                return s2.getPaymentTypeFromCmnt().compareTo(s1.getPaymentTypeFromCmnt());
            }

        });
        dateText = (CustomTextView) findViewById(R.id.amount_acd);
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTramsationDetails.getAdapter() instanceof ReportIconAdapter) {
                    return;
                }
                if (transactions == null) {
                    return;
                }
                if (transactions.size() == 0) {
                    return;
                }
                updateArrowIcons();
                // Amounts are parsed as doubles, so "50" comes before "1200" in the first state,
                // although "1200" comes first as text.
                if (periodIndex == 0) {
                    Collections.sort(allTransactions, new Comparator<TransationModel>() {
                        @Override
                        public int compare(TransationModel o1, TransationModel o2) {
                            if (o1.getAmount() != null && o2.getAmount() != null) {
                                if (!o1.getAmount().equals("") && !o2.getAmount().equals(""))
                                    if (Double.parseDouble(o1.getAmount()) < Double.parseDouble(o2.getAmount())) {
                                        return -1;
                                    } else if (Double.parseDouble(o1.getAmount()) > Double.parseDouble(o2.getAmount())) {
                                        return 1;
                                    } else {
                                        return 0;
                                    }
                                else return 0;
                            } else return 0;


                        }
                    });
                    periodIndex = 1;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_down);
                    drawable.setBounds(0, 0, 17, 25);
                    dateText.setCompoundDrawables(null, null, drawable, null);
                } else if (periodIndex == 1) {
                    Collections.sort(allTransactions, new Comparator<TransationModel>() {
                        @Override
                        public int compare(TransationModel o1, TransationModel o2) {


                            if (o1.getAmount() != null && o2.getAmount() != null) {
                                if (!o1.getAmount().equals("") && !o2.getAmount().equals(""))
                                    if (Double.parseDouble(o1.getAmount()) > Double.parseDouble(o2.getAmount())) {
                                        return -1;
                                    } else if (Double.parseDouble(o1.getAmount()) < Double.parseDouble(o2.getAmount())) {
                                        return 1;
                                    } else {
                                        return 0;
                                    }
                                else return 0;
                            } else return 0;

                        }
                    });
                    periodIndex = 2;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_up);
                    drawable.setBounds(0, 0, 17, 25);
                    dateText.setCompoundDrawables(null, null, drawable, null);
                } else {
                    Collections.sort(allTransactions);
                    periodIndex = 0;
                    Drawable drawable = getResources().getDrawable(R.drawable.da);
                    drawable.setBounds(0, 0, 17, 25);
                    dateText.setCompoundDrawables(null, null, drawable, null);
                }
                showTransactions(allTransactions);
            }
        });

        phoneText = (CustomTextView) findViewById(R.id.phone_acd);
        phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTramsationDetails.getAdapter() instanceof ReportIconAdapter) {
                    return;
                }
                if (transactions == null) {
                    return;
                }
                if (transactions.size() == 0) {
                    return;
                }
                updateArrowIcons();
                if (amountMaxIndex == 0) {
                    // Long.parseLong throws NumberFormatException, a kind of
                    // IllegalArgumentException, on text with spaces or other non-digits, and
                    // Collections.sort can throw IllegalArgumentException for a comparator that
                    // does not order consistently. Either one ends the sort early and is caught
                    // below.
                    try {
                        Collections.sort(allTransactions, new Comparator<TransationModel>() {
                            @Override
                            public int compare(TransationModel o1, TransationModel o2) {
                                // Masked numbers are not parsed and count as equal
                                if (o1 != null && o2 != null) {
                                    if (o1.getDestination() != null && o2.getDestination() != null) {
                                        if (!o1.getDestination().equals("") && !o2.getDestination().equals(""))
                                            if (!o2.getDestination().contains("X") && !o2.getDestination().contains("x"))
                                                if (!o1.getDestination().contains("X") && !o1.getDestination().contains("x"))
                                                    if (Long.parseLong(o1.getDestination()) < Long.parseLong(o2.getDestination())) {
                                                        return -1;
                                                    } else if (Long.parseLong(o1.getDestination()) > Long.parseLong(o2.getDestination())) {
                                                        return 1;
                                                    } else {
                                                        return 0;
                                                    }
                                                else return 0;
                                            else return 0;
                                        else return 0;
                                    } else return 0;
                                } else return 0;


                            }
                        });
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    // The counter and icon move on even when the sort stopped early.
                    amountMaxIndex = 1;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_down);
                    drawable.setBounds(0, 0, 17, 25);
                    phoneText.setCompoundDrawables(null, null, drawable, null);
                } else if (amountMaxIndex == 1) {
                    try {
                        Collections.sort(allTransactions, new Comparator<TransationModel>() {
                            @Override
                            public int compare(TransationModel o1, TransationModel o2) {
                                if (o1 != null && o2 != null) {
                                    if (o1.getDestination() != null && o2.getDestination() != null) {
                                        if (!o1.getDestination().equals("") && !o2.getDestination().equals(""))
                                            if (!o2.getDestination().contains("X") && !o2.getDestination().contains("x"))
                                                if (!o1.getDestination().contains("X") && !o1.getDestination().contains("x"))
                                                    if (Long.parseLong(o1.getDestination()) > Long.parseLong(o2.getDestination())) {
                                                        return -1;
                                                    } else if (Long.parseLong(o1.getDestination()) < Long.parseLong(o2.getDestination())) {
                                                        return 1;
                                                    } else {
                                                        return 0;
                                                    }
                                                else return 0;
                                            else return 0;
                                        else return 0;
                                    } else return 0;
                                } else return 0;
                            }
                        });
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    amountMaxIndex = 2;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_up);
                    drawable.setBounds(0, 0, 17, 25);
                    phoneText.setCompoundDrawables(null, null, drawable, null);
                } else {
                    Collections.sort(allTransactions);
                    amountMaxIndex = 0;
                    Drawable drawable = getResources().getDrawable(R.drawable.da);
                    drawable.setBounds(0, 0, 17, 25);
                    phoneText.setCompoundDrawables(null, null, drawable, null);
                }
                showTransactions(allTransactions);
            }
        });

        feeText = (CustomTextView) findViewById(R.id.bonus_acd);
        feeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTramsationDetails.getAdapter() instanceof ReportIconAdapter) {
                    return;
                }
                feeText.requestFocus();
                feeText.setFocusableInTouchMode(true);
                if (transactions == null) {
                    return;
                }
                if (transactions.size() == 0) {
                    return;
                }
                updateArrowIcons();
                if (filterMode == 0) {
                    Collections.sort(allTransactions, new Comparator<TransationModel>() {
                        @Override
                        public int compare(TransationModel o1, TransationModel o2) {
                            Double loyalty_v2;
                            Double loyalty_v1;
                            // Empty points count as 0, so "5", "" and "2" sort to 5, 2 and then
                            // the empty one on the first tap.
                            if (o1.getLoyalty_ponits().equals("") || o1.getLoyalty_ponits() == null) {
                                loyalty_v2 = 0.0;
                            } else {
                                loyalty_v2 = Double.valueOf(o1.getLoyalty_ponits());
                            }
                            if (o2.getLoyalty_ponits().equals("") || o2.getLoyalty_ponits() == null) {
                                loyalty_v1 = 0.0;
                            } else {
                                loyalty_v1 = Double.valueOf(o2.getLoyalty_ponits());
                            }
                            if (loyalty_v2 > loyalty_v1) {
                                return -1;
                            } else if (loyalty_v2 < loyalty_v1) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    filterMode = 1;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_down);
                    drawable.setBounds(0, 0, 17, 25);
                    feeText.setCompoundDrawables(null, null, drawable, null);
                } else if (filterMode == 1) {
                    // This state reverses the first tap's comparison, smaller points first, and
                    // then moves filterMode to 2.
                    Collections.sort(allTransactions, new Comparator<TransationModel>() {
                        @Override
                        public int compare(TransationModel o1, TransationModel o2) {
                            Double loyalty_v2;
                            Double loyalty_v1;
                            if (o1.getLoyalty_ponits().equals("") || o1.getLoyalty_ponits() == null) {
                                loyalty_v2 = Double.valueOf(0);
                            } else {
                                loyalty_v2 = Double.valueOf(o1.getLoyalty_ponits());
                            }
                            if (o2.getLoyalty_ponits().equals("") || o2.getLoyalty_ponits() == null) {
                                loyalty_v1 = Double.valueOf(0);
                            } else {
                                loyalty_v1 = Double.valueOf(o2.getLoyalty_ponits());
                            }
                            if (loyalty_v2 < loyalty_v1) {
                                return -1;
                            } else if (loyalty_v2 > loyalty_v1) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    filterMode = 2;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_up);
                    drawable.setBounds(0, 0, 17, 25);
                    feeText.setCompoundDrawables(null, null, drawable, null);
                } else {
                    Collections.sort(allTransactions);
                    filterMode = 0;
                    Drawable drawable = getResources().getDrawable(R.drawable.da);
                    drawable.setBounds(0, 0, 17, 25);
                    feeText.setCompoundDrawables(null, null, drawable, null);
                }
                showTransactions(allTransactions);
            }
        });

        ageTextView = (CustomTextView) findViewById(R.id.cashback_amount);
        ageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTramsationDetails.getAdapter() instanceof ReportIconAdapter) {
                    return;
                }
                ageTextView.requestFocus();
                ageTextView.setFocusableInTouchMode(true);
                if (transactions == null) {
                    return;
                }
                if (transactions.size() == 0) {
                    return;
                }
                updateArrowIcons();
                if (villageIndex == 0) {
                    Collections.sort(allTransactions, new Comparator<TransationModel>() {
                        @Override
                        public int compare(TransationModel o1, TransationModel o2) {
                            Double loyalty_v2;
                            Double loyalty_v1;
                            // Empty cashback counts as 0; the first tap sorts ascending, so "",
                            // "30" and "10" become the empty one, 10, 30.
                            if (o1.getReceivedKickback().equals("") || o1.getReceivedKickback() == null) {
                                loyalty_v2 = 0.0;
                            } else {
                                loyalty_v2 = Double.valueOf(o1.getReceivedKickback());
                            }
                            if (o2.getReceivedKickback().equals("") || o2.getReceivedKickback() == null) {
                                loyalty_v1 = 0.0;
                            } else {
                                loyalty_v1 = Double.valueOf(o2.getReceivedKickback());
                            }
                            if (loyalty_v2 < loyalty_v1) {
                                return -1;
                            } else if (loyalty_v2 > loyalty_v1) {
                                return 1;
                            } else {
                                return 0;
                            }

                        }
                    });
                    villageIndex = 1;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_down);
                    drawable.setBounds(0, 0, 17, 25);
                    ageTextView.setCompoundDrawables(null, null, drawable, null);
                } else if (villageIndex == 1) {
                    Collections.sort(allTransactions, new Comparator<TransationModel>() {
                        @Override
                        public int compare(TransationModel o1, TransationModel o2) {
                            Double loyalty_v2;
                            Double loyalty_v1;
                            if (o1.getReceivedKickback().equals("") || o1.getReceivedKickback() == null) {
                                loyalty_v2 = 0.0;
                            } else {
                                loyalty_v2 = Double.valueOf(o1.getReceivedKickback());
                            }
                            if (o2.getReceivedKickback().equals("") || o2.getReceivedKickback() == null) {
                                loyalty_v1 = 0.0;
                            } else {
                                loyalty_v1 = Double.valueOf(o2.getReceivedKickback());
                            }
                            if (loyalty_v2 > loyalty_v1) {
                                return -1;
                            } else if (loyalty_v2 < loyalty_v1) {
                                return 1;
                            } else {
                                return 0;
                            }

                        }
                    });
                    villageIndex = 2;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_up);
                    drawable.setBounds(0, 0, 17, 25);
                    ageTextView.setCompoundDrawables(null, null, drawable, null);
                } else {
                    Collections.sort(allTransactions);
                    villageIndex = 0;
                    Drawable drawable = getResources().getDrawable(R.drawable.da);
                    drawable.setBounds(0, 0, 17, 25);
                    ageTextView.setCompoundDrawables(null, null, drawable, null);
                }
                showTransactions(allTransactions);
            }
        });
        periodTextView = (CustomTextView) findViewById(R.id.date);
        periodTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTramsationDetails.getAdapter() instanceof ReportIconAdapter) {
                    return;
                }
                periodTextView.requestFocus();
                periodTextView.setFocusableInTouchMode(true);
                if (transactions == null) {
                    return;
                }
                if (transactions.size() == 0) {
                    return;
                }
                updateArrowIcons();
                // The first tap puts the oldest date first and the second tap the newest; null
                // dates count as equal.
                if (sortIndex == 0) {
                    Collections.sort(allTransactions, new Comparator<TransationModel>() {
                        @Override
                        public int compare(TransationModel o1, TransationModel o2) {
                            if (o1.getmTranscationDate() != null && o2.getmTranscationDate() != null) {
                                if (!o1.getmTranscationDate().equals("") && !o2.getmTranscationDate().equals(""))
                                    if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == -1) {
                                        return -1;
                                    } else if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == 1) {
                                        return 1;
                                    } else {
                                        return 0;
                                    }
                                else return 0;
                            } else return 0;

                        }
                    });
                    sortIndex = 1;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_down);
                    drawable.setBounds(0, 0, 17, 25);
                    periodTextView.setCompoundDrawables(null, null, drawable, null);
                } else if (sortIndex == 1) {
                    Collections.sort(allTransactions, new Comparator<TransationModel>() {
                        @Override
                        public int compare(TransationModel o1, TransationModel o2) {


                            if (o1.getmTranscationDate() != null && o2.getmTranscationDate() != null) {
                                if (!o1.getmTranscationDate().equals("") && !o2.getmTranscationDate().equals(""))
                                    if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == -1) {
                                        return 1;
                                    } else if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == 1) {
                                        return -1;
                                    } else {
                                        return 0;
                                    }
                                else return 0;
                            } else return 0;

                        }
                    });
                    sortIndex = 2;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_up);
                    drawable.setBounds(0, 0, 17, 25);
                    periodTextView.setCompoundDrawables(null, null, drawable, null);
                } else {
                    Collections.sort(allTransactions);
                    sortIndex = 0;
                    Drawable drawable = getResources().getDrawable(R.drawable.da);
                    drawable.setBounds(0, 0, 17, 25);
                    periodTextView.setCompoundDrawables(null, null, drawable, null);
                }
                showTransactions(allTransactions);
            }
        });
        detailsTextView = (CustomTextView) findViewById(R.id.balance_acd);
        detailsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTramsationDetails.getAdapter() instanceof ReportIconAdapter) {
                    return;
                }
                if (transactions == null) {
                    return;
                }
                if (transactions.size() == 0) {
                    return;
                }
                updateArrowIcons();
                // The cycle sits in a try, so a balance that fails to parse leaves viewMode
                // unchanged, while the arrows have already been reset to neutral.
                try {
                    if (viewMode == 0) {
                        Collections.sort(allTransactions, new Comparator<TransationModel>() {
                            @Override
                            public int compare(TransationModel o1, TransationModel o2) {
                                Double balance_v2;
                                Double balance_v1;
                                // A null row, or a null or empty balance, counts as 0.
                                if (o1 == null || o1.getmWalletbalance() == null || o1.getmWalletbalance().equals("")) {
                                    balance_v2 = (double) 0;
                                } else {
                                    balance_v2 = Double.valueOf(o1.getmWalletbalance());
                                }
                                if (o2 == null || o2.getmWalletbalance() == null || o2.getmWalletbalance().equals("")) {
                                    balance_v1 = (double) 0;
                                } else {
                                    balance_v1 = Double.valueOf(o2.getmWalletbalance());
                                }


                                if (balance_v2 < balance_v1) {
                                    return -1;
                                } else if (balance_v2 > balance_v1) {
                                    return 1;
                                } else {
                                    return 0;
                                }

                            }
                        });
                        viewMode = 1;
                        Drawable drawable = getResources().getDrawable(R.drawable.red_icon_down);
                        drawable.setBounds(0, 0, 17, 25);
                        detailsTextView.setCompoundDrawables(null, null, drawable, null);
                    } else if (viewMode == 1) {
                        Collections.sort(allTransactions, new Comparator<TransationModel>() {
                            @Override
                            public int compare(TransationModel o1, TransationModel o2) {
                                Double balance_v2;
                                Double balance_v1;
                                if (o1 == null || o1.getmWalletbalance() == null || o1.getmWalletbalance().equals("")) {
                                    balance_v2 = (double) 0;
                                } else {
                                    balance_v2 = Double.valueOf(o1.getmWalletbalance());
                                }
                                if (o2 == null || o2.getmWalletbalance() == null || o2.getmWalletbalance().equals("")) {
                                    balance_v1 = (double) 0;
                                } else {
                                    balance_v1 = Double.valueOf(o2.getmWalletbalance());
                                }


                                if (balance_v2 > balance_v1) {
                                    return -1;
                                } else if (balance_v2 < balance_v1) {
                                    return 1;
                                } else {
                                    return 0;
                                }

                            }
                        });
                        viewMode = 2;
                        Drawable drawable = getResources().getDrawable(R.drawable.red_icon_up);
                        drawable.setBounds(0, 0, 17, 25);
                        detailsTextView.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        Collections.sort(allTransactions);
                        viewMode = 0;
                        Drawable drawable = getResources().getDrawable(R.drawable.da);
                        drawable.setBounds(0, 0, 17, 25);
                        detailsTextView.setCompoundDrawables(null, null, drawable, null);
                    }
                    showTransactions(allTransactions);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        filterLabel2 = (CustomTextView) findViewById(R.id.filter);


        amountLabel2 = (CustomTextView) findViewById(R.id.amount_filter);

        genderLabel2 = (CustomTextView) findViewById(R.id.gender_filter);

        ageLabel2 = (CustomTextView) findViewById(R.id.age_filter);

        periodLabel2 = (CustomTextView) findViewById(R.id.period_filter);

        // Each dropdown label opens showFilterPopup with its own option array and key.
        filterLabel2.setOnClickListener(view -> showFilterOptions(view));
        amountLabel2.setOnClickListener(this::showAmountOptions);
        genderLabel2.setOnClickListener(this::showGenderOptions);
        ageLabel2.setOnClickListener(this::showAgeOptions);
        periodLabel2.setOnClickListener(this::showPeriodOptions);


        refreshLayout = findViewById(R.id.swipe_refresh);
        // A pull runs resetFilters, which drops search, filters and period and then reloads the
        // first page.
        refreshLayout.setOnRefreshListener(() -> resetFilters());
        // When online, a progress dialog is shown and the server is asked for rows from index 0 up
        // to 50 (allTransactions is still empty, so its size is 0). The cached rows are shown at
        // once, and the answer later reloads the list in response.
        if (AppUtils2.isNetworkConnected(NewTransationDitails.this)) {
            AppUtils2.showProgressDialog(NewTransationDitails.this, "", false);
            loadTransactions(String.valueOf(allTransactions.size()), String.valueOf(50));
            allTransactions.clear();
            transactions = DbHelper.getInstance().getTransactions();
            if (transactions != null) {
                for (TransationModel transationModel : transactions) {
                    allTransactions.add(transationModel);
                }
            }
            // transactions is sorted before display, but allTransactions was filled from it
            // beforehand, so the filter lists cloned below keep DbHelper's order.
            if (transactions != null && transactions.size() > 0) {
                Collections.sort(transactions);
                showTransactions(transactions);
            }


            // Every filter list starts as a full copy, so the first intersection keeps all rows.
            amountFilterResults = (ArrayList<TransationModel>) allTransactions.clone();
            ageFiltered = (ArrayList<TransationModel>) allTransactions.clone();
            genderFiltered = (ArrayList<TransationModel>) allTransactions.clone();
            ageList = (ArrayList<TransationModel>) allTransactions.clone();
            amountTransactions = (ArrayList<TransationModel>) allTransactions.clone();
            backupList = (ArrayList<TransationModel>) allTransactions.clone();
        } else {

            // Offline, only the cached rows are shown and no request is made.
            allTransactions.clear();
            transactions = DbHelper.getInstance().getTransactions();
            if (transactions != null) {
                for (TransationModel transationModel : transactions) {
                    allTransactions.add(transationModel);
                }
            }
            if (transactions != null && transactions.size() > 0) {
                Collections.sort(transactions);
                showTransactions(transactions);
            }

            amountFilterResults = (ArrayList<TransationModel>) allTransactions.clone();
            ageFiltered = (ArrayList<TransationModel>) allTransactions.clone();
            genderFiltered = (ArrayList<TransationModel>) allTransactions.clone();
            ageList = (ArrayList<TransationModel>) allTransactions.clone();
            amountTransactions = (ArrayList<TransationModel>) allTransactions.clone();
            backupList = (ArrayList<TransationModel>) allTransactions.clone();
        }

        // Loads the next page once the end of the unfiltered list is reached
        mTramsationDetails.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging runs only while all five selection indexes are zero and the search box is
                // empty, so filtered views never start a load.
                if (filterSelection == 0 && amountSelection == 0 && ageSelection == 0 && periodSelection == 0 && citySelection == 0) {
                    if (endDateInput.getText().toString().isEmpty()) {
                        if (layoutManager.getItemCount() > 0) {
                            int visibleItemCount = layoutManager.getChildCount();
                            int totalItemCount = layoutManager.getItemCount();
                            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                            // The last row is on screen when the visible count plus the first
                            // visible position reaches the total. With 10 rows visible from
                            // position 40 of 50 that sum is 50, so a load starts at
                            // allTransactions.size() with 50 as the last index.
                            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                                if (isFirstLoad) {
                                    if (amountQuery.equals("") && dateQuery.equals("") && destinationQuery.equals("")) {
                                        AppUtils2.showProgressDialog(NewTransationDitails.this, "", false);
                                        loadTransactions(String.valueOf(allTransactions.size()), String.valueOf(50));
                                    }
                                    // Set false after the first attempt so one scroll does not
                                    // send a request per event; the server answer sets it back.
                                    isFirstLoad = false;
                                }
                            }
                        }
                    }
                }
            }
        });

        createSearchFilter();
    }

    /**
     * These wrappers fix the popup width at 800 pixels and pass the key that decides what a pick
     * does.
     */
    private void showFilterOptions(View anchor) {
        showFilterPopup(anchor, filterOptions, 800, "filter");
    }

    private void showAmountOptions(View anchor) {
        showFilterPopup(anchor, amountOptions, 800, "amount");
    }

    private void showGenderOptions(View anchor) {
        showFilterPopup(anchor, genderOptions, 800, "gender");
    }

    private void showAgeOptions(View anchor) {
        showFilterPopup(anchor, ageOptions, 800, "age");
    }

    private void showPeriodOptions(View anchor) {
        showFilterPopup(anchor, periodOptions, 800, "period");
    }

    /**
     * Drop-down under view, as in BillPaymentHistory. "filter" shows filterOptions with the
     * filterOptions2 children; a child pick runs applyFilter. "period" opens the existing date
     * range or month picker. The other keys only record the pick in the labels.
     */
    public void showFilterPopup(View view, final String[] spinnerItems, int width, final String key) {
        final PopupWindow popupWindow = new PopupWindow(this);
        if (key.equals("filter")) {
            android.widget.ExpandableListView expListView = new android.widget.ExpandableListView(this);
            expListView.setGroupIndicator(null);
            expListView.setDivider(null);
            expListView.setDividerHeight(0);
            expListView.setVerticalScrollBarEnabled(false);
            expListView.setAdapter(new garteto.PopupExpandableAdapter(this, Arrays.asList(spinnerItems), filterOptions2));
            // A child tap applies that refund, transfer, request money, offer or account filter;
            // applyFilter also closes the popup.
            expListView.setOnChildClickListener((parent, v, group, child, id) -> applyFilter(popupWindow, group, child));
            // Group 0 has no children, so tapping it restores the filter-popup list to every row,
            // applies the filters and closes the popup. Returning false lets the list expand and
            // collapse groups as usual.
            expListView.setOnGroupClickListener((parent, v, group, id) -> {
                if (group == 0 && transactions != null) {
                    amountFilterResults = (ArrayList<TransationModel>) transactions.clone();
                    filterLabel2.setText(spinnerItems[group]);
                    filterTransactions(false);
                    popupWindow.dismiss();
                }
                return false;
            });
            popupWindow.setContentView(expListView);
        } else {
            android.widget.ListView listView = new android.widget.ListView(this);
            listView.setVerticalScrollBarEnabled(false);
            android.widget.ArrayAdapter<String> adapter = new android.widget.ArrayAdapter<>(this, R.layout.spinner_item_trans, R.id.items, spinnerItems);
            adapter.setDropDownViewResource(R.layout.spinner_item_trans);
            listView.setDividerHeight(0);
            listView.setBackgroundResource(R.drawable.drop_down_pop);
            listView.setDivider(null);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener((parent, v, position, id) -> {
                updateArrowIcons();
                // Each key records its own pick. The amount and age picks only store the index,
                // value and label and do not run filterTransactions again.
                switch (key) {
                    case "amount":
                        amountSelection = position;
                        amountValue = spinnerItems[position];
                        amountLabel2.setText(spinnerItems[position]);
                        break;
                    case "gender":
                        genderLabel2.setText(spinnerItems[position]);
                        break;
                    case "age":
                        ageSelection = position;
                        ageValue = spinnerItems[position];
                        ageLabel2.setText(spinnerItems[position]);
                        break;
                    case "period":
                        periodSelection = position;
                        defaultPeriod = spinnerItems[position];
                        periodLabel2.setText(spinnerItems[position]);
                        // Position 1 opens the date range dialog and position 2 the month picker;
                        // those dialogs set citySelection only when confirmed. periodSelection is
                        // already nonzero at this point, which stops scroll paging.
                        if (position == 1) {
                            showDateRangeDialog();
                        } else if (position == 2) {
                            showMonthPicker();
                        } else if (transactions != null) {
                            citySelection = 0;
                            ageList = (ArrayList<TransationModel>) transactions.clone();
                            filterTransactions(false);
                        }
                        break;
                }
                popupWindow.dismiss();
            });
            popupWindow.setContentView(listView);
        }
        popupWindow.setFocusable(true);
        popupWindow.setWidth(width);
        popupWindow.setHeight(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.update();
        popupWindow.showAsDropDown(view);
    }

    /**
     * Reset for pull to refresh: it empties and hides search, restores the five dropdown labels
     * and their values, zeroes every selection and clears the period text, then reloads. The
     * header sort counters are kept.
     */
    private void resetFilters() {
        endDateInput.setText("");
        endDateInput.setVisibility(View.GONE);
        clearIcon2.setVisibility(View.GONE);
        refreshLayout.setRefreshing(true);
        refreshLayout.setProgressViewOffset(false, 0, 100);
        filterLabel2.setText(getResources().getString(R.string.filter));
        amountLabel2.setText(getResources().getString(R.string.amount));
        periodLabel2.setText(getResources().getString(R.string.period));
        ageLabel2.setText(getResources().getString(R.string.age));
        genderLabel2.setText(getResources().getString(R.string.gender));
        amountChoice = "All";
        amountValue = "All";
        defaultPeriod = "All";
        ageChoice = "All";
        ageValue = "All";
        filterSelection = 0;
        amountSelection = 0;
        citySelection = 0;
        ageSelection = 0;
        periodSelection = 0;
        fromDateFilter = "";
        periodEndDate = "";
        areaName = "";
        updateArrowIcons();
        // reloadTransactions returns before the server answers, so the spinner stops right after;
        // the progress dialog the reload opened stays until response.
        reloadTransactions();
        refreshLayout.setRefreshing(false);
    }

    /**
     * Each call cancels any pending toast and schedules a new one a second later. Typing three
     * letters that each give no rows therefore shows one toast, a second after the last key.
     */
    private void showNoDataDelayed() {
        if (delayHandler != null) {
            delayHandler.removeCallbacks(noDataRunnable);
            delayHandler.postDelayed(noDataRunnable, 1000);
        }
    }

    /**
     * Requests one page of rows under request code 1032. The server rows are saved to DbHelper and
     * response reloads the list from there, so the screen shows the local store, not the raw
     * answer.
     */
    private void loadTransactions(String startIndex, final String lastIndex) {
        selectedState = startIndex;
        endIndex = lastIndex;
        // Offline: shows a toast, closes the progress dialog the caller opened, and stops.
        if (!AppUtils2.isNetworkConnected(this)) {
            showToast(R.string.no_internet);
            AppUtils2.dismissProgress();
            return;
        }

        if (!AppUtils2.isLoggedIn()) {
            redirectToLogin();
            return;
        }

        // The agent number, token and PIN from preferences go with the page bounds into the
        // request that ApiJsonHelper builds.
        int requestCode = 1032;
        String countryCode = AppPreferences.getInstance().getPin(this);
        Bundle params = new Bundle();
        params.putString("agentcode", AppPreferences.getInstance().getString("MOBILENO", ""));
        params.putString("securetoken", AppPreferences.getInstance().getString("token", ""));
        params.putString("pin", countryCode);
        params.putString("startindex", startIndex);
        params.putString("lastindex", lastIndex);
        String url = serviceUrl + ";requesttype=TRANSINFO";

        String xmlRequest = ApiJsonHelper.buildRequest(url, params);
        ApiService apiInterface = RetrofitClients.createBfRetrofit().create(ApiService.class);
        apiInterface.postUrlStatus(requestCode, xmlRequest).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Only an HTTP 200 answer received while the app is running is read; any other
                    // answer leaves the list as it is.
                    if (AppUtils2.isAppRunning(getApplicationContext()) && response.code() == 200) {
                        String raw = new String(response.body().bytes(), "UTF-8");
                        // The result code is found by a text search of the raw XML body.
                        if (raw.contains("<resultcode>0</resultcode>")) {
                            TransationInfoModel transationInfo = new TransationInfoModel(raw);
                            ArrayList<TransationModel> transList = transationInfo.getmTransationModel();
                            for (int j = 0; j < transList.size(); j++) {
                                TransationModel model = transList.get(j);
                                ConstactModel contactModel = null;
                                try {
                                    // The first character of the destination is dropped before the
                                    // contact lookup, so "0912345" is looked up as "912345". A
                                    // failed lookup is logged, and the row is still saved without
                                    // a contact name.
                                    String mobile = model.getDestination();
                                    mobile = mobile.substring(1);
                                    contactModel = ContactsRepository.getInstance(getApplicationContext()).getContactByNumber(mobile);
                                } catch (Exception e) {
                                    Log.d("dddd", e.getMessage());
                                }
                                // A contact with a non-empty name supplies the display name and
                                // photo.
                                if (contactModel != null && !contactModel.getName().equals("")) {
                                    model.setDestinationPersonName(contactModel.getName());
                                    model.setPhotoUrl(contactModel.getPhotoUrl());
                                }
                                DbHelper.getInstance().saveTransaction(model);
                                // Credit rows are also stored as received money.
                                if (model.getIsCredit().equals("Cr")) {
                                    DbHelper.getInstance().saveReceivedMoney(transList.get(j));
                                }
                            }

                            // Calling response with 1032 reloads all lists from DbHelper, which
                            // now holds the new rows.
                            response(requestCode, transationInfo);
                            AppUtils2.dismissProgress();
                        } else if (raw.contains("<resultcode>930</resultcode>")) {
                            AppUtils2.dismissProgress();
                            redirectToLogin();
                        } else if (raw.contains("<resultcode>929</resultcode>")) {
                            AppUtils2.dismissProgress();
                            redirectToLogin();
                        } else {
                            // Handle other result codes
                            if (adapter != null) {
                                // Any other result keeps the current rows on screen, or shows the
                                // empty list when there are none.
                                if (adapter.items != null && adapter.items.size() > 0) {
                                    if (mTramsationDetails.getAdapter() instanceof TransactionAdapter) {
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        mTramsationDetails.setAdapter(adapter);
                                    }
                                } else {
                                    mTramsationDetails.setAdapter(emptyAdapter);
                                }
                            } else {
                                mTramsationDetails.setAdapter(emptyAdapter);
                            }
                            AppUtils2.dismissProgress();
                        }
                    }
                } catch (Exception ex) {
                    // An error while reading the body or saving rows closes the progress dialog
                    // and leaves the list unchanged.
                    AppUtils2.dismissProgress();
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure closes the progress dialog and leaves the list unchanged.
                AppUtils2.dismissProgress();
                t.printStackTrace();
            }
        });
    }

    /**
     * Shows the expiry toast and opens login for a result under request code 10075;
     * onActivityResult then repeats the last page request if the user is logged in again.
     */
    void redirectToLogin() {
        Toast toast = Toast.makeText(this, this.getString(R.string.token_expired), Toast.LENGTH_LONG);
        int intExtra = 75;
        toast.show();
        Intent intent = new Intent(this, OKLoginActivity.class);
        intent.putExtra(AppConstants2.EXTRA_LOGIN_FLAG, false);
        intent.putExtra("mobileNo", AppPreferences.getInstance().getString("MOBILENO_CC", ""));
        intent.putExtra("Code", AppPreferences.getInstance().getLoginCode(this));
        intent.putExtra("SECURELOGIN", intExtra);
        startActivityForResult(intent, 10075);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The stored page request is sent again only after a login that succeeded.
        if (requestCode == 10075 && AppUtils2.isLoggedIn()) {
            AppUtils2.showProgress(this, "", false);
            loadTransactions(selectedState, endIndex);
        }
    }

    /**
     * Sets the neutral icon on all ten headers. One drawable instance is shared by all of them,
     * and its bounds must be set because setCompoundDrawables uses the drawable's bounds as they
     * are.
     */
    public void updateArrowIcons() {
        Drawable arrowIcon = getResources().getDrawable(R.drawable.da);
        arrowIcon.setBounds(0, 0, 17, 25);
        amountText.setCompoundDrawables(null, null, arrowIcon, null);
        dateText.setCompoundDrawables(null, null, arrowIcon, null);
        sourceText.setCompoundDrawables(null, null, arrowIcon, null);
        balanceText.setCompoundDrawables(null, null, arrowIcon, null);
        amountTextView.setCompoundDrawables(null, null, arrowIcon, null);
        periodTextView.setCompoundDrawables(null, null, arrowIcon, null);
        detailsTextView.setCompoundDrawables(null, null, arrowIcon, null);
        phoneText.setCompoundDrawables(null, null, arrowIcon, null);
        feeText.setCompoundDrawables(null, null, arrowIcon, null);
        ageTextView.setCompoundDrawables(null, null, arrowIcon, null);
    }

    /**
     * Handles finished requests. Request 1032 rebuilds every list from DbHelper. Request 100052
     * stores the merchant list and starts the export chosen by exportMode.
     */
    @Override
    public <T> void response(int requestCode, T response) {
        if (isRefreshing) {
            AppUtils2.dismissProgress();
            isRefreshing = false;
        }
        if (requestCode == 1032) {
            // Opens the paging gate again now that a page has arrived.
            this.isFirstLoad = true;
            currentPage = pageIndex;
            // allTransactions is filled in DbHelper's order and only transactions is sorted, so
            // the filter lists cloned below follow DbHelper's order too.
            this.allTransactions.clear();
            this.transactions.clear();
            this.transactions = DbHelper.getInstance().getTransactions();
            if (this.transactions != null) {
                for (TransationModel transation : this.transactions) {
                    this.allTransactions.add(transation);
                }
                Collections.sort(this.transactions);
            }

            // An empty store gets a message, and showTransactions then attaches the empty list.
            if (this.transactions.size() == 0) {
                AppUtils2.showMessage(this, getResources().getString(R.string.nodatapresent));
            }
            showTransactions(this.transactions);

            // Every filter list is reset to the full set, so a filter or search that was active
            // before the answer no longer narrows the list; its labels and selection indexes stay
            // as they were.
            this.amountFilterResults = (ArrayList<TransationModel>) this.allTransactions.clone();
            this.ageFiltered = (ArrayList<TransationModel>) this.allTransactions.clone();
            this.genderFiltered = (ArrayList<TransationModel>) this.allTransactions.clone();
            this.ageList = (ArrayList<TransationModel>) this.allTransactions.clone();
            this.amountTransactions = (ArrayList<TransationModel>) this.allTransactions.clone();
            this.backupList = (ArrayList<TransationModel>) this.allTransactions.clone();
        }
        if (requestCode == 100052) {
            kickBackList = ((MerchantListModel) response).getMerchantListarryModel();
            if (exportMode == 0) {
                exportPdf();
            } else {
                exportExcel();
            }
        }
    }

    /**
     * Dialog with a PDF and a spreadsheet button; each records exportMode and starts its export
     * directly.
     */
    public void showExportDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pdf_excel_dialog);
        ImageButton pdf_i = dialog.findViewById(R.id.pdf_i);
        ImageButton excel_i = dialog.findViewById(R.id.excel_i);
        dialog.setCancelable(true);

        pdf_i.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportMode = 0;
                dialog.dismiss();
                exportPdf();
            }
        });
        excel_i.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportMode = 1;
                dialog.dismiss();
                exportExcel();
            }
        });
        dialog.show();
    }

    /**
     * Prepares the output files and calls generatePdfStatement; any exception is only printed.
     */
    private void exportPdf() {
        try {
            pdfFile = new File(Environment.getExternalStorageDirectory() + "/Wallet_App Transaction Reports");
            cacheFile = new File(Environment.getExternalStorageDirectory() + "/Documents1");
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
                Log.i("Log", "Pdf Directory created");
            }
            // The names become "<external storage>/Wallet_App Transaction Reports.pdf" and
            // "<external storage>/Documents1/Documents1.pdf", inside the directory made above.
            exportFile = new File(pdfFile + ".pdf");
            csvFile = new File(cacheFile, cacheFile.getName() + ".pdf");
            // Deleting and then creating leaves an empty file at each path before the PDF is
            // written.
            if (exportFile.exists()) {
                exportFile.delete();
                exportFile.createNewFile();
            }
            if (csvFile.exists()) {
                csvFile.delete();
                csvFile.createNewFile();
            }
            generatePdfStatement();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the database and writes the CSV on an AsyncTask, so the file work runs off the UI
     * thread.
     */
    private void exportExcel() {
        new ExportTask().execute();
    }

    /**
     * "PDF" shares the file with the PDF type; any other type offers several spreadsheet and text
     * types. Clearing the period text afterwards means the next PDF shows "All" as its period
     * unless a new range or month is chosen.
     */
    private void shareReport(String fileName, String type) {
        if (type.equalsIgnoreCase("PDF")) {
            ShareUtils.shareFile(this, fileName, "application/pdf", "Wallet App");
        } else {
            ShareUtils.shareFiles(this, fileName, "Wallet App", "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/x-excel", "text/csv", "text/plain", "text/comma-separated-values");
        }
        fromDateFilter = "";
        periodEndDate = "";
        areaName = "";
    }

    /**
     * Month filter. With no rows it only shows a message. The dialog shows one picker capped at
     * today, and Done keeps the rows whose month and year equal the picked ones.
     */
    public void showMonthPicker() {
        if (this.transactions == null) {
            AppUtils2.showMessage(this, this.getResources().getString(R.string.nodatapresent));
            return;
        }
        if (this.transactions.size() == 0) {
            AppUtils2.showMessage(this, this.getResources().getString(R.string.nodatapresent));
            return;
        }
        Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.new_calender_layout, null, false);
        final DatePicker fromPicker = dialogLayout.findViewById(R.id.from);
        final DatePicker toPicker = dialogLayout.findViewById(R.id.to);
        toPicker.setVisibility(View.GONE);
        CustomTextView fromText = dialogLayout.findViewById(R.id.from_text);
        CustomTextView toText = dialogLayout.findViewById(R.id.to_text);
        CustomButton done = dialogLayout.findViewById(R.id.done);
        // Months after the current one cannot be picked.
        fromPicker.setMaxDate(System.currentTimeMillis());
        Calendar cld = Calendar.getInstance();
        currentYear = cld.get(Calendar.YEAR);
        currentMonth = cld.get(Calendar.MONTH);
        currentDay = cld.get(Calendar.DAY_OF_MONTH);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The month match runs on the UI thread, next to the lists the adapter shows.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 2 marks a month period for the PDF Period row.
                        citySelection = 2;
                        try {
                            allTransactions.clear();
                            if (ageList == null)
                                ageList = new ArrayList<>();
                            // The label gets the picker month plus one, so a January pick (picker
                            // month 0) passes 1 to getMonthAbbreviation.
                            areaName = NewTransactionDitails_Chartview.getMonthAbbreviation(fromPicker.getMonth() + 1) + " " + fromPicker.getYear();
                            ageList.clear();
                            // Date.getMonth is zero-based like DatePicker.getMonth, so the two
                            // compare directly: picking March gives 2, and a row dated in March
                            // also gives 2. The year is formatted as text and parsed back.
                            for (int i = 0; i < transactions.size(); i++) {
                                Log.i("month", transactions.get(i).getmTranscationDate().getMonth() + "," + fromPicker.getMonth());
                                Log.i("year", Integer.parseInt((String) DateFormat.format("yyyy", transactions.get(i).getmTranscationDate())) + "," + fromPicker.getYear());
                                if (transactions.get(i).getmTranscationDate().getMonth() == fromPicker.getMonth() && Integer.parseInt((String) DateFormat.format("yyyy", transactions.get(i).getmTranscationDate())) == fromPicker.getYear()) {
                                    ageList.add(transactions.get(i));
                                }
                            }
                        } catch (Exception e) {
                            // Any failure empties ageList, which leads to the no-data branch
                            // below.
                            e.printStackTrace();
                            ageList.clear();
                        }
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // With matches the intersection runs and paging stops; without
                                // them, the display lists are emptied and a no-data message is
                                // shown.
                                if (ageList.size() > 0) {
                                    isFirstLoad = false;
                                    filterTransactions(false);
                                } else {
                                    displayedTransactions.clear();
                                    allTransactions.clear();
                                    filterTransactions(false);
                                    adapter.clearItems();
                                    AppUtils2.showMessage(NewTransationDitails.this, getResources().getString(R.string.nodatapresent));
                                }
                            }
                        });
                    }
                });
                // Dismisses right after posting the work, so the dialog closes before the list
                // updates.
                dialog.dismiss();
            }
        });
        fromText.setVisibility(View.GONE);
        toText.setVisibility(View.GONE);
        toPicker.setVisibility(View.GONE);
        // Starts on the current date; the listener does nothing, and the pick is read when Done is
        // tapped.
        fromPicker.init(currentYear, currentMonth, currentDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            }
        });
        // Hide the day column so only month and year can be chosen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // getIdentifier returns 0 when no such internal id exists, and findViewById may find
            // no view; each step checks before hiding or showing.
            int day_id = Resources.getSystem().getIdentifier("day", "id", "android");
            if (day_id != 0) {
                View dayPicker = fromPicker.findViewById(day_id);
                if (dayPicker != null) {
                    dayPicker.setVisibility(View.GONE);
                }
            }
            int month_id = Resources.getSystem().getIdentifier("month", "id", "android");
            if (month_id != 0) {
                View monthPicker = fromPicker.findViewById(month_id);
                if (monthPicker != null) {
                    monthPicker.setVisibility(View.VISIBLE);
                }
            }
            int year_id = Resources.getSystem().getIdentifier("year", "id", "android");
            if (year_id != 0) {
                View yearPicker = fromPicker.findViewById(year_id);
                if (yearPicker != null) {
                    yearPicker.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // On older platforms the picker's private fields are found by name and made
            // accessible; two names are tried for each column.
            Field f[] = fromPicker.getClass().getDeclaredFields();
            for (Field field : f) {
                if (field.getName().equals("mDayPicker") || field.getName().equals("mDaySpinner")) {
                    field.setAccessible(true);
                    Object dayPicker = null;
                    try {
                        dayPicker = field.get(fromPicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) dayPicker).setVisibility(View.GONE);
                }
                if (field.getName().equals("mMonthPicker") || field.getName().equals("mMonthSpinner")) {
                    field.setAccessible(true);
                    Object monthPicker = null;
                    try {
                        monthPicker = field.get(fromPicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) monthPicker).setVisibility(View.VISIBLE);
                }
                if (field.getName().equals("mYearPicker") || field.getName().equals("mYearSpinner")) {
                    field.setAccessible(true);
                    Object yearPicker = null;
                    try {
                        yearPicker = field.get(fromPicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) yearPicker).setVisibility(View.VISIBLE);
                }
            }
        }
        dialog.setContentView(dialogLayout);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Writes the CSV: a header row, one row per transaction with fields in column order, two blank
     * lines and a TOTAL row, and then offers the file for sharing. ExportTask calls it from
     * doInBackground with adapter.items. Rows with offer data are rewritten in place, so the
     * adapter's rows keep the changed text afterwards.
     */
    private void writeCsvFile(String[] columnNames, ArrayList<TransationModel> activityList, File reportFile) {
        OutputStream outputStream = null;
        try {
            OutputStreamWriter streamWriter;
            PrintWriter csvWriter;
            backupTransactions = activityList;
            double totalAmount = 0, discountTotal = 0, totalDr = 0, totalCr = 0;
            outputStream = new FileOutputStream(reportFile);
            outputStream.write(0xEF);
            outputStream.write(0xBB);
            outputStream.write(0xBF);
            streamWriter = new OutputStreamWriter(outputStream, "UTF-8");
            csvWriter = new PrintWriter(streamWriter);
            // Every header and row field is followed by a comma, so each line ends with an empty
            // trailing field.
            for (int i = 0; i < columnNames.length; i++) {
                csvWriter.append(columnNames[i]);
                csvWriter.append(",");
            }
            csvWriter.append("\n");

            for (int i = 0; i < activityList.size(); i++) {
                boolean isOverseas = false;

                // Offer rows are those whose promo details contain #OK-PMC and a comma; their
                // promo details and comments are replaced by the readable text built below.
                if (!TextUtils.isEmpty(activityList.get(i).getPromoDetails())
                        && activityList.get(i).getPromoDetails().contains("#OK-PMC")) {
                    if (activityList.get(i).getPromoDetails().contains(",")) {
                        String[] promoDetailsArray = activityList.get(i).getPromoDetails().split(",");
                        String promoMsg = "";
                        // When the details do not start with the tag, the text before the first
                        // comma is kept, with the tag turned into a space.
                        if (!activityList.get(i).getPromoDetails().startsWith("#OK-PMC")) {
                            promoMsg = promoMsg + promoDetailsArray[0].replaceAll("#OK-PMC", " ");
                        }
                        // Field 1 is added as the promo code.
                        if (!TextUtils.isEmpty(promoDetailsArray[0]) && promoDetailsArray.length > 1) {
                            promoMsg = promoMsg + " " + getResources().getString(R.string.promocode_new) + " " + promoDetailsArray[1];
                        }
                        if (!TextUtils.isEmpty(promoDetailsArray[0])) {
                            if (!TextUtils.isEmpty(promoDetailsArray[2])) {
                                if (!promoDetailsArray[2].equals("true") && !promoDetailsArray[2].equals("false")) {

                                    // The empty branch skips rows with 14 or fewer fields, a field
                                    // 2 of "true" or "false", or a dot in field 8 or 12. Other
                                    // rows are parsed with Integer.parseInt, so a non-integer
                                    // there ends the export in ExportTask's catch.
                                    if (promoDetailsArray.length <= 14 || promoDetailsArray[2].equals("true")
                                            || promoDetailsArray[2].equals("false")
                                            || promoDetailsArray[8].contains(".")
                                            || promoDetailsArray[12].contains(".")) { } else {
                                        OfferModel offerModel = new OfferModel();

                                        offerModel.setPromotionCode(promoDetailsArray[1]);
                                        offerModel.setAmountType(Integer.valueOf(promoDetailsArray[2]));
                                        offerModel.setPaymentType(promoDetailsArray[3]);
                                        offerModel.setValue(promoDetailsArray[4]);
                                        offerModel.setMinimumBalnceAmount(promoDetailsArray[5]);
                                        offerModel.setPromotionType(promoDetailsArray[6]);
                                        offerModel.setBuyingQty(Integer.parseInt(promoDetailsArray[8]));
                                        offerModel.setFreeQty(Integer.parseInt(promoDetailsArray[9]));
                                        offerModel.setProductValidationRuleValue(Integer.parseInt(promoDetailsArray[10]));
                                        offerModel.setCompanyName(promoDetailsArray[7]);
                                        offerModel.setProductName(promoDetailsArray[11]);
                                        offerModel.setPromotionTransactionCount(Integer.parseInt(promoDetailsArray[12]));
                                        // Of fields 13 and 14, whichever differs from the user's
                                        // MOBILENO becomes the other party; when both differ,
                                        // field 14 is used.
                                        String toAgentNumber = "";
                                        if (!AppPreferences.getInstance().getValue("MOBILENO", "").equalsIgnoreCase(promoDetailsArray[13])) {
                                            toAgentNumber = promoDetailsArray[13];
                                        }
                                        if (!AppPreferences.getInstance().getValue("MOBILENO", "").equalsIgnoreCase(promoDetailsArray[14])) {
                                            toAgentNumber = promoDetailsArray[14];
                                        }
                                        String[] agentMobilArray = PhoneNumberFormatter.getInstance()
                                                .splitPhoneNumber(toAgentNumber);
                                        // Numbers are shown as "(" + part 0 + ")" + part 3 of
                                        // splitPhoneNumber, the same shape used by every number
                                        // column here.
                                        String combineMobile = "(" + agentMobilArray[0].concat(")").concat(agentMobilArray[3]);
                                        offerModel.setAgentMobileNumber(combineMobile);

                                        // For debits of payment type "0", a destination longer
                                        // than five characters keeps only its last four, so
                                        // "0912345678" becomes "XXXXXX5678". isOverseas then marks
                                        // the row so the number columns print this masked value.
                                        if (activityList.get(i).getIsCredit().equalsIgnoreCase("Dr")) {
                                            //set destination
                                            if (offerModel.getPaymentType().equalsIgnoreCase("0")) {
                                                String destination = activityList.get(i).getDestination();
                                                if (destination.length() > 5) {
                                                    isOverseas = true;
                                                    String hiddenPart = destination.substring(0, destination.length() - 4);
                                                    String hashedChars = "";
                                                    for (int t = 0; t < hiddenPart.length(); t++) {
                                                        hashedChars = hashedChars + "X";
                                                    }
                                                    promoMsg = hashedChars + destination
                                                            .substring(destination.length() - 4, destination.length());
                                                    activityList.get(i).setDestination(promoMsg);
                                                }

                                                // When the promotion count is 1, the other party's
                                                // number is masked the same way.
                                                if (offerModel.getPromotionTransactionCount() == 1) {
                                                    String destination1 = offerModel.getAgentMobileNumber();
                                                    if (destination1.length() > 5) {
                                                        String hiddenPart1 = destination1.substring(0, destination1.length() - 4);
                                                        StringBuilder hashedChars1 = new StringBuilder();
                                                        for (int t = 0; t < hiddenPart1.length(); t++) {
                                                            hashedChars1.append("X");
                                                        }
                                                        offerModel.setAgentMobileNumber(hashedChars1 + destination1
                                                                .substring(destination1.length() - 4, destination1.length()));
                                                    }
                                                }
                                            }
                                        }

                                        // The sender or receiver label depends on whether the row
                                        // is a credit.
                                        if (offerModel.getPromotionTransactionCount() == 1) {
                                            if (activityList.get(i).getIsCredit().equals("Cr")) {
                                                promoMsg = promoMsg + " " + getResources().getString(R.string.sender_acc_number)
                                                        + " " + offerModel.getAgentMobileNumber();
                                            } else {
                                                promoMsg = promoMsg + " " + getResources().getString(R.string.receiver_acc_number)
                                                        + " " + offerModel.getAgentMobileNumber();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        activityList.get(i).setPromoDetails(promoMsg);
                        activityList.get(i).setComments(promoMsg);
                    }
                }
                // Column 1 is the id and column 2 the amount, written through new
                // BigDecimal(double): "1500" prints 1500 and "12.5" prints 12.5, while an amount
                // with no exact binary form prints its full binary expansion.
                csvWriter.append(activityList.get(i).getTransatId());
                csvWriter.append(",");
                if (activityList.get(i).getAmount().isEmpty()) {
                    csvWriter.append(activityList.get(i).getAmount());
                } else {
                    csvWriter.append(String.valueOf(new BigDecimal(Double.parseDouble(activityList.get(i).getAmount()))));
                }

                // An amount that will not parse is left out of the total.
                try {
                    totalAmount += Double.parseDouble(activityList.get(i).getAmount());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                csvWriter.append(",");
                // Column 3 is the user's own number on every row.
                String[] remarkssenderNo = PhoneNumberFormatter.getInstance().splitPhoneNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
                csvWriter.append("(" + remarkssenderNo[0] + ")" + remarkssenderNo[3]);

                csvWriter.append(",");
                // Column 4 for credits: refunds and non-PAYTO credits are masked unless the
                // comment is a tax payment, which shows the destination. PAYTO credits show the
                // destination, or the operator when the destination is empty.
                if (activityList.get(i).getIsCredit().equals("Cr")) {
                    if (activityList.get(i).getComments().contains("#Refund-")) {
                        csvWriter.append("XXXXXXXXXX");
                    } else if (!activityList.get(i).getTrnastionType().equals("PAYTO")) {
                        // The tax checks read the exported row itself.
                        if (activityList.get(i).getComments().toLowerCase().contains("tax code")
                                || activityList.get(i).getComments().toLowerCase().contains("corporate-tax")
                                || activityList.get(i).getComments().toLowerCase().contains("commercial-tax")) {
                            String[] displayDestination = PhoneNumberFormatter.getInstance().splitPhoneNumber(activityList.get(i).getDestination());
                            csvWriter.append("(" + displayDestination[0] + ")" + displayDestination[3]);
                        } else {
                            csvWriter.append("XXXXXXXXXX");
                        }
                    } else {
                        if (isOverseas) {
                            csvWriter.append(activityList.get(i).getDestination());
                        } else {
                            if (activityList.get(i).getDestination().isEmpty()
                                    && activityList.get(i).getOperator() != null && !activityList.get(i).getOperator().isEmpty()) {
                                String[] remarksOperator = PhoneNumberFormatter.getInstance().splitPhoneNumber(activityList.get(i).getOperator());
                                csvWriter.append("(" + remarksOperator[0] + ")" + remarksOperator[3]);
                            } else {
                                String[] remarksDestination = PhoneNumberFormatter.getInstance().splitPhoneNumber(activityList.get(i).getDestination());
                                csvWriter.append("(" + remarksDestination[0] + ")" + remarksDestination[3]);
                            }
                        }
                    }
                } else {
                    // Column 4 for debits: bill payments and top-up plans show the user's own
                    // number, other #OK debits are masked, the wallet-transfer comment and the
                    // general case show the own number, and bank-to-wallet rows show a fixed
                    // lowercase x text.
                    if (!activityList
                            .get(i).getComments().replace("~comments~", "")
                            .contains("#OK-PMC")
                            && (activityList
                            .get(i).getComments().replace("~comments~", "")
                            .contains("#OK") || activityList.get(i).getComments().replace("~comments~", "").contains("#OKBILLPAYMENT"))) {
                        if (activityList.get(i).getComments().replace("~comments~", "").contains("#OKBILLPAYMENT") || activityList.get(i).getComments().replace("~comments~", "").contains("TopUpPlan")) {
                            String[] remarksDestination = PhoneNumberFormatter.getInstance().splitPhoneNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
                            csvWriter.append("(" + remarksDestination[0] + ")" + remarksDestination[3]);
                        } else {
                            csvWriter.append("XXXXXXXXXX");
                        }

                    } else if (activityList.get(i).getComments().contains("OK Dollar Wallet")) {
                        String[] remarksDestination = PhoneNumberFormatter.getInstance().splitPhoneNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
                        csvWriter.append("(" + remarksDestination[0] + ")" + remarksDestination[3]);
                    } else if (activityList.get(i).getComments().contains("Bank To Wallet")) {
                        csvWriter.append("xxxxxxx");
                    } else {
                        String[] remarksDestination = PhoneNumberFormatter.getInstance().splitPhoneNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
                        csvWriter.append("(" + remarksDestination[0] + ")" + remarksDestination[3]);
                    }
                }

                csvWriter.append(",");
                // Column 5 is built in remarks and may still be masked at the end.
                String remarks;
                // Credits: tax payments are masked, and every other credit shows the user's own
                // number.
                if (activityList.get(i).getIsCredit().equals("Cr")) {

                    if (activityList.get(i).getComments().toLowerCase().contains("tax code")
                            || activityList.get(i).getComments().toLowerCase().contains("corporate-tax")
                            || activityList.get(i).getComments().toLowerCase().contains("commercial-tax")) {
                        remarks = "XXXXXXXXXX";
                    } else {
                        String[] mobileRemarks = PhoneNumberFormatter.getInstance().splitPhoneNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
                        remarks = "(" + mobileRemarks[0] + ")" + mobileRemarks[3];
                    }
                } else {
                    // Debits with #OK but not #OK-PMC or #OKBILLPAYMENT are top-ups. The comment
                    // is split on "-" after double dashes are joined, and part 3 gets a "(+95)"
                    // prefix, so a part 3 of "912345" gives "(+95)912345". Overseas top-up plans
                    // use part 7 as the code instead, and parse errors leave remarks empty.
                    if (!activityList.get(i).getComments().replace("~comments~", "").contains("#OK-PMC")
                            && activityList.get(i).getComments().replace("~comments~", "").contains("#OK")
                            && !activityList.get(i).getComments().replace("~comments~", "").contains("#OKBILLPAYMENT")) {
                        if (activityList.get(i).getComments().replace("~comments~", "").contains("#OKBILLPAYMENT")) {
                            remarks = "XXXXXXXXXX";
                        } else {
                            remarks = "";
                            String[] mobileRemarks = activityList.get(i).getComments().replace("~comments~", "").replace("--", "-").split("-");
                            try {
                                if (activityList.get(i).getComments().contains("TopUpPlan") && activityList.get(i).getComments().contains("Overseas")) {
                                    String mobileNo = "(+" + mobileRemarks[7].replace(" ", "") + ")" + mobileRemarks[3];
                                    remarks = mobileNo;
                                } else {
                                    if (mobileRemarks != null && mobileRemarks.length > 3) {
                                        remarks = mobileRemarks[3];
                                        String mobileprefix = "(+95" + ")";
                                        remarks = mobileprefix + remarks;
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (activityList
                            .get(i).getComments().replace("~comments~", "")
                            .contains("#OKBILLPAYMENT")) {
                        PhoneNumberFormatter.getInstance().splitPhoneNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
                        remarks = "XXXXXXXXXX";
                    } else {
                        // Other debits use the operator, or the destination when the operator is
                        // empty. Masked destinations pass through unchanged, and tax and
                        // wallet-transfer comments are masked.
                        String operator = activityList.get(i).getOperator().equalsIgnoreCase("")
                                ? activityList.get(i).getDestination() : activityList.get(i).getOperator();
                        String[] remarksOperator = PhoneNumberFormatter.getInstance().splitPhoneNumber(operator);

                        if (isOverseas) {
                            remarks = activityList.get(i).getDestination();
                        } else {
                            if (activityList.get(i).getComments().toLowerCase().contains("tax code")
                                    || activityList.get(i).getComments().toLowerCase().contains("corporate-tax")
                                    || activityList.get(i).getComments().toLowerCase().contains("commercial-tax")) {
                                remarks = "XXXXXXXXXX";

                            } else {
                                if (activityList.get(i).getComments().contains("OK Dollar Wallet")) {
                                    remarks = "XXXXXXXXXX";
                                } else {
                                    remarks = "(" + remarksOperator[0] + ")" + remarksOperator[3];
                                }
                            }
                        }
                    }
                }

                // Comments that isWalletTransaction accepts are masked, whatever the branches
                // above chose.
                if (AppUtils2.isWalletTransaction(activityList.get(i).getComments())) {
                    remarks = "XXXXXXXXXX";
                }
                csvWriter.append(remarks);
                csvWriter.append(",");
                // Column 6 is the status.
                csvWriter.append(activityList.get(i).getIsCredit().equals("Cr") ? "Credit" : "Debit");
                csvWriter.append(",");

                // Column 7: a credit shows the sender business name in quotes unless it holds
                // OKNAME or is a pay-without-id transfer. A debit shows its business name in
                // quotes with commas removed, and an empty name prints "-".
                try {
                    if (activityList.get(i).getIsCredit().equals("Cr")) {
                        if (activityList.get(i).getSenderBusinessName().contains("OKNAME")) {
                            csvWriter.append("-");
                        } else if (activityList.get(i).getTrnastionType().contains("PAYWITHOUT ID")) {
                            csvWriter.append("-");
                        } else if (!activityList.get(i).getSenderBusinessName().equals("")) {
                            csvWriter.append("\"" + activityList.get(i).getSenderBusinessName() + "\"");
                        } else {
                            csvWriter.append("-");
                        }
                    } else {
                        if (!activityList.get(i).getmBusinessName().isEmpty()) {
                            if (!activityList.get(i).getmBusinessName().equals("")) {
                                csvWriter.append("\"" + activityList.get(i).getmBusinessName().replace(",", "") + "\"");
                            } else {
                                csvWriter.append("-");
                            }
                        } else {
                            csvWriter.append("-");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                csvWriter.append(",");
                try {
                    // Column 8 is the account type; if reading it throws, a fixed x text is
                    // written instead.
                    csvWriter.append(activityList.get(i).getAccountType());
                } catch (Exception e) {
                    e.printStackTrace();
                    csvWriter.append("xxxxxxxx");
                }
                csvWriter.append(",");

                // Display statement for refund transaction.
                if (activityList.get(i).getComments().contains("#Refund-")) {

                    // Column 9 is the payment type, and the first matching test wins. Refund
                    // comments are split on "-": "#Refund-12-DataPlan" gives "REFUND-DataPlan",
                    // and fewer than three parts give "REFUND".
                    String[] refundRemarks = activityList.get(i).getComments().split("-");
                    if (refundRemarks != null) {
                        if (refundRemarks.length > 2) {
                            csvWriter.append("REFUND-" + refundRemarks[2]);
                        } else {
                            csvWriter.append("REFUND");
                        }
                    } else {
                        csvWriter.append("REFUND");
                    }
                } else if (activityList.get(i).getComments().contains("AirTime")) {
                    csvWriter.append("AIRTIME-TOPUP");
                } else if (activityList.get(i).getComments().contains("MPU")) {
                    csvWriter.append("MPU");
                } else if (activityList.get(i).getComments().contains("Visa")) {
                    csvWriter.append("Visa");
                } else if (activityList.get(i).getComments().contains("Master Card")) {
                    csvWriter.append("Master Card");
                } else if (activityList.get(i).getComments().contains("TopUpPlan") || activityList.get(i).getComments().contains("topup")) {
                    csvWriter.append("Top-Up");
                } else if (activityList.get(i).getComments().contains("DataPlan")) {
                    csvWriter.append("Data Plan");
                } else {
                    if (!activityList.get(i).getComments().contains("#OK-PMC") && activityList
                            .get(i).getComments().contains("#OK") && !activityList.get(i).getComments().contains("#OKBILLPAYMENT")) {
                        csvWriter.append("TOPUP");
                    } else if (activityList.get(i).getComments().contains("#OKBILLPAYMENT")) {
                        // Bill payments print the text after "PAYMENTTYPE:" in the first part that
                        // has it, or a fixed text when no part does.
                        String[] billtypepay = activityList.get(i).getComments().replace("~comments~", "").replace("--", "-").split("-");
                        if (billtypepay != null) {
                            String result = "xxxxxx";
                            for (String res : billtypepay) {
                                if (res.contains("PAYMENTTYPE")) {
                                    result = res.replace("PAYMENTTYPE:", "").trim();
                                    break;
                                }
                            }
                            csvWriter.append(result);
                        } else {
                            csvWriter.append("BILL PAYMENT");
                        }


                    } else if (activityList.get(i).getComments().contains("cashout")) {
                        csvWriter.append("Cash Out");
                    } else if (activityList.get(i).getComments().contains("cashin")) {
                        csvWriter.append("Cash In");
                    } else if (activityList.get(i).getComments().contains("Landline")) {
                        // Landline comments use the same payment type that the header sort reads.
                        String finalCmnt = activityList.get(i).getPaymentTypeFromCmnt();
                        csvWriter.append(finalCmnt);
                    } else if (activityList.get(i).getComments1().contains("cashout")) {
                        csvWriter.append("Cash Out");
                    } else if (activityList.get(i).getComments().toLowerCase().contains("tax code")
                            || activityList.get(i).getComments().toLowerCase().contains("corporate-tax")
                            || activityList.get(i).getComments().toLowerCase().contains("commercial-tax")) {
                        csvWriter.append("TAX PAYMENT");
                    } else if (activityList.get(i).getComments1().contains("cashin")) {
                        csvWriter.append("Cash In");
                    } else if (activityList.get(i).getTrnastionType().toLowerCase().contains("paytoid")
                            || activityList.get(i).getTrnastionType().toLowerCase().contains("paywithout id")) {
                        if (activityList.get(i).getComments().toLowerCase().contains("tax code")
                                || activityList.get(i).getComments().toLowerCase().contains("corporate-tax")
                                || activityList.get(i).getComments().toLowerCase().contains("commercial-tax")) {
                            csvWriter.append("TAX PAYMENT");
                        } else {
                            csvWriter.append("HIDE MY NUMBER PAY TO");
                        }
                    } else
                        csvWriter.append(activityList.get(i).getTrnastionType());
                }
                csvWriter.append(",");

                // Column 10, the opening balance, is derived from the row's closing wallet
                // balance, with an empty balance read as 0.
                BigDecimal decimal;
                if (!activityList.get(i).getmWalletbalance().equals("")) {
                    decimal = new BigDecimal(activityList.get(i).getmWalletbalance());
                } else {
                    decimal = new BigDecimal("0");
                }

                // Credits read adapter.items at the same index, which is this list when ExportTask
                // calls. With no cashback the opening balance is balance minus amount, so a
                // balance of 5000 after a 1500 credit gives 3500. With cashback the balance is
                // used as it is, or the cashback when the balance is empty.
                if (activityList.get(i).getIsCredit().equals("Cr")) {
                    double before_balance = 0;

                    double refundbalance = Double
                            .parseDouble(adapter.items.get(i).getReceivedKickback().equals("") ? "0" : adapter.items.get(i).getReceivedKickback());
                    if (refundbalance != 0) {
                        Double.parseDouble(adapter.items.get(i).getAmount());
                        if (adapter.items.get(i) != null && adapter.items.get(i).getmWalletbalance() != null
                                && !adapter.items.get(i).getmWalletbalance().equals("")) {
                            before_balance = Double.parseDouble(adapter.items.get(i).getmWalletbalance());
                        } else if (adapter.items.get(i) != null && adapter.items.get(i).getmWalletbalance() != null
                                && adapter.items.get(i).getmWalletbalance().equals("")) {
                            before_balance = Double.parseDouble(adapter.items.get(i).getmWalletbalance().equals("") ?
                                    "0" : adapter.items.get(i).getmWalletbalance())
                                    + Double.parseDouble(adapter.items.get(i).getReceivedKickback());
                        } else {
                            before_balance = Double.parseDouble(adapter.items.get(i).getmWalletbalance().equals("") ?
                                    "0" : adapter.items.get(i).getmWalletbalance())
                                    + Double.parseDouble(adapter.items.get(i).getReceivedKickback());
                        }
                    } else {
                        before_balance = Double.parseDouble(String.valueOf(decimal.subtract(new BigDecimal(adapter.items.get(i).getAmount()))));
                    }
                    csvWriter.append(String.valueOf(new BigDecimal(before_balance)));
                } else {
                    // Debits use balance plus amount minus cashback: a balance of 3500, a debit of
                    // 1000 and cashback of 50 give 4450.
                    BigDecimal decimal1 = decimal.add(new BigDecimal(activityList.get(i).getAmount()));
                    Double norDisValue = 0.0;

                    if (activityList.get(i).getReceivedKickback() == null) {
                        norDisValue = 0.0;
                    } else if (activityList.get(i).getReceivedKickback().equals("")) {
                        norDisValue = 0.0;
                    } else {
                        norDisValue = Double.valueOf(activityList.get(i).getReceivedKickback());
                    }
                    String value = decimal1.subtract(BigDecimal.valueOf(norDisValue).stripTrailingZeros()).toString();
                    csvWriter.append(value);
                }

                csvWriter.append(",");

                // Column 11 is the cashback, with 0 for null or empty.
                if (activityList.get(i).getReceivedKickback() == null) {
                    csvWriter.append("0");
                } else if (activityList.get(i).getReceivedKickback().equals("")) {
                    csvWriter.append("0");
                } else {
                    csvWriter.append(activityList.get(i).getReceivedKickback());
                }
                csvWriter.append(",");

                // Cashback that will not parse is left out of its total.
                try {
                    if (activityList.get(i).getReceivedKickback().equals("")) {
                        discountTotal += 0;
                    } else {
                        discountTotal += Double.parseDouble(activityList.get(i).getReceivedKickback());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Columns 12 and 13 hold the amount in the credit or the debit column and 0 in the
                // other, and the amount is added to totalCr or totalDr.
                if (activityList.get(i).getIsCredit().equals("Cr")) {
                    if (activityList.get(i).getAmount().isEmpty()) {
                        csvWriter.append(activityList.get(i).getAmount());
                    } else {
                        csvWriter.append(String.valueOf(new BigDecimal(Double.parseDouble(activityList.get(i).getAmount()))));
                    }
                    csvWriter.append(",");
                    csvWriter.append("0");
                    totalCr += Double.parseDouble(activityList.get(i).getAmount());
                } else {
                    csvWriter.append("0");
                    csvWriter.append(",");
                    if (activityList.get(i).getAmount().isEmpty()) {
                        csvWriter.append(activityList.get(i).getAmount());
                    } else {
                        csvWriter.append(String.valueOf(new BigDecimal(Double.parseDouble(activityList.get(i).getAmount()))));
                    }
                    totalDr += Double.parseDouble(activityList.get(i).getAmount());
                }
                //Wallet Balance
                csvWriter.append(",");

                // Column 14, the closing balance, is the stored wallet balance. Without one it is
                // 0, unless the cashback text equals the amount as a double string: an amount of
                // "100" needs cashback "100.0", and then the next row's balance plus 100 is used
                // when that row has one.
                if (!activityList.get(i).getmWalletbalance().equals("")) {
                    csvWriter.append(activityList.get(i).getmWalletbalance());
                } else {
                    double bf = Double.parseDouble(activityList.get(i).getAmount());
                    double walletAft = 0.0;
                    if (activityList.get(i).getReceivedKickback().equals(String.valueOf(bf))) {
                        if (activityList.size() > i + 1 && activityList.get(i + 1) != null
                                && activityList.get(i + 1).getmWalletbalance() != null
                                && !activityList.get(i + 1).getmWalletbalance().equals("")) {
                            walletAft = bf +
                                    Double.parseDouble(activityList.get(i + 1).getmWalletbalance());
                        } else if (activityList.size() > i + 1 && activityList.get(i + 1) != null
                                && activityList.get(i + 1).getmWalletbalance() != null
                                && activityList.get(i + 1).getmWalletbalance().equals("")) {
                            double refund = Double.parseDouble(activityList.get(i + 1).getmWalletbalance().equals("") ?
                                    "0" : activityList.get(i + 1).getmWalletbalance());
                            walletAft = refund + Double.parseDouble(activityList.get(i + 1).getReceivedKickback());
                        } else {
                            double refund = Double.parseDouble(activityList.get(i).getmWalletbalance().equals("") ?
                                    "0" : activityList.get(i).getmWalletbalance());
                            walletAft = refund + Double.parseDouble(activityList.get(i).getReceivedKickback());
                        }
                    }
                    csvWriter.append(String.valueOf(walletAft));
                }

                csvWriter.append(",");
                // Column 15 is the date, read from adapter.items at the same index and written
                // with English day and month names.
                SimpleDateFormat formatter = new SimpleDateFormat("E dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
                String formattedDate = formatter.format(adapter.items.get(i).getmTranscationDate());

                SimpleDateFormat reqFormat = new SimpleDateFormat("E dd-MMM-yyyy HH:mm:ss");

                csvWriter.append(formattedDate);
                csvWriter.append(",");

                // Column 16 holds the remarks. For top-ups it is part 4 of the dash-split comment,
                // quoted, with commas turned into spaces. Overseas top-ups with more than nine
                // parts get a localized label with the formatted amount from part 5 and part 8,
                // plus the plan name from part 9 for data plans with more than ten parts.
                if (!activityList
                        .get(i).getComments().replace("~comments~", "")
                        .contains("#OK-PMC")
                        && activityList
                        .get(i).getComments().replace("~comments~", "")
                        .contains("#OK") && !activityList.get(i).getComments().replace("~comments~", "").contains("#OKBILLPAYMENT")) {
                    String[] overseasRemarks = activityList.get(i).getComments().replace("~comments~", "").replace("--", "-").split("-");

                    if (overseasRemarks != null) {
                        if (overseasRemarks.length > 4) {
                            if (overseasRemarks[4] != null) {
                                String remarkText = overseasRemarks[4].replace(",", " ");
                                if (overseasRemarks.length > 9 && activityList.get(i).getComments().toLowerCase().contains("overseas")) {
                                    if (overseasRemarks[5] != null) {
                                        String amount = "";
                                        if (!overseasRemarks[5].isEmpty()) {
                                            amount = AppUtils2.formatAmountPlain(overseasRemarks[5], this).toString();
                                        }

                                        String planName = "";
                                        if (overseasRemarks[4].equalsIgnoreCase("DataPlan")) {
                                            if (overseasRemarks.length > 10) {
                                                planName = overseasRemarks[9] + " - ";
                                            }
                                            remarkText = getResources().getString(R.string.overseas_dataplan) + " - " + planName + amount + " " + overseasRemarks[8];
                                        } else {
                                            remarkText = getResources().getString(R.string.overseas_talktime) + " - " + amount + " " + overseasRemarks[8];
                                        }

                                    }
                                }

                                csvWriter.append("\"" + remarkText + "\"");
                            }
                        } else {
                            csvWriter.append(activityList.get(i).getComments().replace(",", " "));
                        }
                    } else {
                        csvWriter.append(activityList.get(i).getComments().replace(",", " "));
                    }
                } else {
                    // Bill payments write parseBillPaymentComment's text. buildBillDescription
                    // runs for its updates to the bill fields; its returned text is not written.
                    if (activityList.get(i).getComments().replace("~comments~", "").contains("#OKBILLPAYMENT")) {
                        String billstement = AppUtils2.parseBillPaymentComment(activityList.get(i).getComments());
                        buildBillDescription(activityList.get(i).getComments().replace("~comments~", "").trim()).replace(",", " ");
                        csvWriter.append(billstement.replace(",", " "));
                    } else if (activityList.get(i).getComments().contains("AirTime Offer")) {
                        // AirTime Offer comments get a localized Remarks label, with # and -na
                        // removed.
                        csvWriter.append(getResources().getString(R.string.remarks) + " : " + activityList.get(i).getComments().replace("#", "").replace("-na", ""));
                    } else {
                        csvWriter.append(AppUtils2.cleanTransactionComment(activityList.get(i).getComments().replace(",", " ")));
                    }
                }
                csvWriter.append(",");
                csvWriter.append("\n");
            }
            // The TOTAL row puts the amount total in column 2, the cashback total in column 11 and
            // the credit and debit totals in columns 12 and 13, with eight empty fields between.
            csvWriter.append("\n");
            csvWriter.append("\n");
            csvWriter.append("TOTAL");
            csvWriter.append(",");
            csvWriter.append("" + totalAmount);
            csvWriter.append(",");
            csvWriter.append("");
            csvWriter.append(",");
            csvWriter.append("");
            csvWriter.append(",");
            csvWriter.append("");
            csvWriter.append(",");
            csvWriter.append("");
            csvWriter.append(",");
            csvWriter.append("");
            csvWriter.append(",");
            csvWriter.append("");
            csvWriter.append(",");
            csvWriter.append("");
            csvWriter.append(",");
            csvWriter.append("");
            csvWriter.append(",");
            csvWriter.append("" + discountTotal);
            csvWriter.append(",");
            csvWriter.append("" + totalCr);
            csvWriter.append(",");
            csvWriter.append("" + totalDr);
            // Closing the PrintWriter also closes the stream beneath it; the finally block closes
            // the stream again, which covers an IOException thrown before this point.
            csvWriter.flush();
            csvWriter.close();
            // "EX" makes shareReport offer the spreadsheet and text types.
            shareReport(reportFile.getAbsolutePath(), "EX");

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Builds a one-line bill text from a colon-split comment. dth comments return part 4 without
     * #, the other named keyword joins parts 1 and 2, and all other comments make the "EB bill"
     * line from meter number, name and the bill fields that parseBillDetails sets.
     */
    private String buildBillDescription(String remarks) {
        String[] splitList = remarks.split(":");
        String display = "";

        if (remarks.toLowerCase().contains("dth")) {
            return splitList[4].replace("#", "").trim();
        } else if (remarks.toLowerCase().contains("viber")) {
            String viber = splitList[1].replace("Name", "").trim();
            String viberdes = splitList[2].replace("- 1-REF", "").trim();
            return viber + viberdes;
        } else {
            // The meter number is part 2 without "-Destination" and the name is part 6 without
            // "Due Date"; each stays blank when the comment has too few parts.
            String electricNo = "";
            if (splitList.length > 2) {
                electricNo = splitList[2].replace("-Destination", "").trim();
            }
            String name = "";

            if (splitList.length > 6) {
                name = splitList[6];
            }

            name = name.replace("Due Date", "");
            Log.e("name", name);

            // The URL-decoded comment goes to parseBillDetails, while the dash split is made from
            // the raw text.
            String billDetailsText = decodeValue(remarks);
            String[] billDetailsSplitList = remarks.replace("~comments~", "").replace("--", "-").split("-");
            parseBillDetails(billDetailsText, billDetailsSplitList);

            DateFormatter dateRDateFormatter = DateFormatter.getInstance();
            // The dueDate set by parseBillDetails is converted from one DateFormatter layout to
            // another before it is used.
            dueDate = dateRDateFormatter.format(dueDate, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY, DateFormatter.DateFormatType.OUTPUT_DAY_DATE);

            display = "EB bill" + " : " +
                    "Meter No:" + " " +
                    electricNo + ", " +
                    name + ", " +
                    billAddress + ", " +
                    "Bill Month: " + billMonth + ", " +
                    "Due Date: " + dueDate + " " + billSuffix;
        }
        return display;
    }



    /**
     * Reload used by pull to refresh. It requests the first page, from index 0 for 50 rows, and
     * then shows the cached rows at once. isRefreshing makes response close the progress dialog,
     * and the filter lists are cloned again only when that answer arrives.
     */
    public void reloadTransactions() {
        isRefreshing = true;
        AppUtils2.showProgressDialog(this, "", false);

        endDateInput.setText("");
        endDateInput.setVisibility(View.GONE);
        // The request is only queued here; its answer arrives after this method has returned.
        loadTransactions("0", String.valueOf(50));
        dateQuery = "";
        amountQuery = "";
        destinationQuery = "";
        allTransactions.clear();
        transactions.clear();
        transactions = DbHelper.getInstance().getTransactions();
        if (transactions != null) {
            for (TransationModel transationModel : transactions) {
                allTransactions.add(transationModel);
            }
            if (transactions.size() > 0) {
                Collections.sort(transactions);
            }
        }

        showTransactions(transactions);

        // Closes filterPopup if one is stored.
        if (filterPopup != null) {
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
            filterPopup = null;
        }
    }

    /**
     * Builds a one-document PDF statement from adapter.items, the rows currently in the adapter,
     * and writes it to exportFile. Any exception, including a malformed amount or comment, is
     * caught at the bottom and ends the export with a stack trace and a failure toast.
     */
    public void generatePdfStatement() {
        try {
            ArrayList<PdfDocument2> overAllPdfList = new ArrayList<>();
            PdfDocument2 pdfDocument1 = new PdfDocument2();
            pdfDocument1.setTitle("Transaction Detail Statement");
            pdfDocument1.setSubtitle("All - Transaction Detail");
            ////// File Properties
            ArrayList<PdfDocument2.PdfInfoRow> tableKeyValueList1 = new ArrayList<>();

            ArrayList<PdfDocument2.PdfInfoRow> tableKeyValueList2 = new ArrayList<>();

            // The left-hand rows are name, number, e-mail, business name for non-personal users,
            // account type and address.
            PdfDocument2.PdfInfoRow map1 = new PdfDocument2.PdfInfoRow();
            map1.setLabel("Account Name");
            map1.setValue(AppUtils2.translateDigitsPair(AppUtils2.getSavedName()));
            tableKeyValueList1.add(map1);

            PdfDocument2.PdfInfoRow map2 = new PdfDocument2.PdfInfoRow();
            map2.setLabel("Account Number");
            PhoneNumberFormatter phoneNumberFormatter = PhoneNumberFormatter.getInstance();
            String[] phoneNo = phoneNumberFormatter.splitPhoneNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
            String number = phoneNo[0];
            String mobile = phoneNo[3];
            String nu = "(" + number + ")" + mobile;
            map2.setValue(nu);
            tableKeyValueList1.add(map2);

            PdfDocument2.PdfInfoRow map3 = new PdfDocument2.PdfInfoRow();
            map3.setLabel("E-mail");
            // Without a loaded profile, the e-mail row says it is not available.
            if(profiles != null){
                if(profiles.size() > 0){
                    map3.setValue( profiles.get(0).getEmailID());
                }else
                {
                    map3.setValue("Email Id not available");
                }
            }
            else
            {
                map3.setValue("Email Id not available");
            }

            tableKeyValueList1.add(map3);


            // The business name row is added for every user type except SUBSBR and is read from
            // the first profile.
            if (!AppPreferences.getInstance().getValue("usertype", "").equals("SUBSBR")) {
                PdfDocument2.PdfInfoRow map4 = new PdfDocument2.PdfInfoRow();
                map4.setLabel("Business Name");
                map4.setValue(AppUtils2.translateComma(profiles.get(0).getBusinessName()));
                tableKeyValueList1.add(map4);

            }
            PdfDocument2.PdfInfoRow map5 = new PdfDocument2.PdfInfoRow();
            map5.setLabel("Account Type");
            String data_display = "";
            String usertype = "";
            usertype = AppPreferences.getInstance().getValue("usertype", "");
            // Known user type codes map to names; any other code prints as it is.
            if (usertype.equalsIgnoreCase("SUBSBR")) {
                data_display = "Personal";
            } else if (usertype.equalsIgnoreCase("MER")) {
                data_display = "Merchant";
            } else if (usertype.equalsIgnoreCase("ADVMERCHANT") || usertype.equalsIgnoreCase("ADVMER")) {
                data_display = "Advance Merchant";
            } else if (usertype.equalsIgnoreCase("BANKAG") || usertype.equalsIgnoreCase("AGENT")) {
                data_display = "Agent";
            } else {
                data_display = usertype;
            }
            map5.setValue(data_display);
            tableKeyValueList1.add(map5);

            PdfDocument2.PdfInfoRow map6 = new PdfDocument2.PdfInfoRow();
            map6.setLabel("Address");


            if(profiles != null){
                if(profiles.size() > 0)
                {
                    // The address needs both address lines, but only address2 is printed, followed
                    // by the township when set, stateName when hasStateName is true, then city and
                    // country: at most "addr2, village, state, city, country".
                    if(!profiles.get(0).getAddress1().equals("") && !profiles.get(0).getAddress2().equals(""))
                    {
                        if(hasStateName){
                            if(!township.equals("")){
                                map6.setValue(AppUtils2.translateComma(profiles.get(0).getAddress2()+", "+ township +", "+stateName + ", " + cityName + ", " + countryName));
                            }else{
                                map6.setValue(AppUtils2.translateComma(profiles.get(0).getAddress2()+", "+stateName + ", " + cityName + ", " + countryName));
                            }

                        }else{
                            if(!township.equals("")){
                                map6.setValue(AppUtils2.translateComma(profiles.get(0).getAddress2()+", "+ township +", "+cityName + ", " + countryName));
                            }else{
                                map6.setValue(AppUtils2.translateComma(profiles.get(0).getAddress2()+", "+cityName + ", " + countryName));
                            }

                        }
                    }
                    else
                    {
                        map6.setValue(AppUtils2.translateComma("Address not available"));
                    }

                }else
                {
                    map6.setValue(AppUtils2.translateComma("Address not available"));

                }
            }
            else
            {
                map6.setValue(AppUtils2.translateComma("Address not available"));
            }


            tableKeyValueList1.add(map6);

            PdfDocument2.PdfInfoRow map7 = new PdfDocument2.PdfInfoRow();
            map7.setLabel("Period");
            // The Period row shows "from To end" for a date range, the month label for a month,
            // and "All" otherwise or when the text was cleared after a share.
            if(citySelection == 1) {
                if(fromDateFilter.equals("") && periodEndDate.equals("")){
                    map7.setValue("All");
                }else {
                    map7.setValue(fromDateFilter + " To " + periodEndDate);
                }
            }else if(citySelection == 2) {
                if(areaName.equals("")){
                    map7.setValue("All");
                }else {
                    map7.setValue(areaName);
                }
            }else{
                map7.setValue("All");
            }
            tableKeyValueList2.add(map7);

            PdfDocument2.PdfInfoRow map8 = new PdfDocument2.PdfInfoRow();
            map8.setLabel("Total Cashback Amount");
            double cashbackAmt = 0;
            // The totals cover adapter.items. Cashback skips empty values, and BigDecimal keeps
            // the credit, debit and overall sums exact.
            for (int i = 0; adapter.items.size() > i; i++) {
                if(adapter.items.get(i).getReceivedKickback() != null && !adapter.items.get(i).getReceivedKickback().equals("")){
                    cashbackAmt = cashbackAmt + Double.parseDouble(adapter.items.get(i).getReceivedKickback());
                }

            }

            map8.setValue(AppUtils2.formatAmountPlain(cashbackAmt + "", this) + " MMK");
            tableKeyValueList2.add(map8);

            PdfDocument2.PdfInfoRow map9 = new PdfDocument2.PdfInfoRow();
            map9.setLabel("Total Credit Amount");
            BigDecimal totalCashin = new BigDecimal("0");
            for (int i = 0; adapter.items.size() > i; i++) {
                if (adapter.items.get(i).getIsCredit().equals("Cr")) {
                    totalCashin = totalCashin.add(new BigDecimal(adapter.items.get(i).getAmount()));
                }
            }
            map9.setValue(AppUtils2.formatAmountPlain(totalCashin.toString(), this) + " MMK");
            tableKeyValueList2.add(map9);

            PdfDocument2.PdfInfoRow map10 = new PdfDocument2.PdfInfoRow();
            map10.setLabel("Total Debit Amount");
            BigDecimal totalCashout = new BigDecimal("0");
            for (int i = 0; adapter.items.size() > i; i++) {
                if (adapter.items.get(i).getIsCredit().equals("Dr")) {
                    totalCashout =totalCashout.add(new BigDecimal(adapter.items.get(i).getAmount()));
                }
            }
            map10.setValue(AppUtils2.formatAmountPlain(totalCashout.toString(), this) + " MMK");
            tableKeyValueList2.add(map10);

            PdfDocument2.PdfInfoRow map11 = new PdfDocument2.PdfInfoRow();
            map11.setLabel("Total Transaction Amount");
            BigDecimal totalAmt = new BigDecimal("0");
            for (int i = 0; adapter.items.size() > i; i++) {
                totalAmt = totalAmt.add(new BigDecimal(adapter.items.get(i).getAmount()));
            }
            map11.setValue(AppUtils2.formatAmountPlain(totalAmt.toString(), this) + " MMK");
            tableKeyValueList2.add(map11);

            PdfDocument2.PdfInfoRow map12 = new PdfDocument2.PdfInfoRow();
            map12.setLabel("Closing Balance");
            // The closing balance is the stored balance preference, not a value taken from the
            // rows.
            map12.setValue(AppUtils2.formatAmountPlain(AppPreferences.getInstance().getBalance(this), this) + " MMK");
            tableKeyValueList2.add(map12);

            PdfDocument2.PdfInfoRow map13 = new PdfDocument2.PdfInfoRow();
            map13.setLabel("Date & Time");
            // Date & Time is the moment the statement is built.
            SimpleDateFormat format = new SimpleDateFormat("E, dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
            String formattedDateTime = format.format(new Date());
            map13.setValue(formattedDateTime);
            tableKeyValueList2.add(map13);

            PdfDocument2.PdfInfoRow map14 = new PdfDocument2.PdfInfoRow();
            map14.setLabel("Total Transactions");
            // The count is the number of rows in the adapter.
            map14.setValue(adapter.items.size()+"");
            tableKeyValueList2.add(map14);

            pdfDocument1.setLeftInfoRows(tableKeyValueList1);
            pdfDocument1.setRightInfoRows(tableKeyValueList2);

            ////     Filter Properties
            ArrayList<PdfDocument2.ReportField> filterList = new ArrayList<>();
            // Filter parameter pairs take their names from the label fields and their values from
            // the dropdown and filter picks; the gender name is paired with ageChoice and the age
            // name with ageValue.
            PdfDocument2.ReportField filterMap1 = new PdfDocument2.ReportField();
            filterMap1.setName(filterLabel);
            filterMap1.setValue(amountChoice);

            PdfDocument2.ReportField filterMap2 = new PdfDocument2.ReportField();
            filterMap2.setName(amountLabel);
            filterMap2.setValue(amountValue);

            PdfDocument2.ReportField filterMap3 = new PdfDocument2.ReportField();
            filterMap3.setName(genderLabel);
            filterMap3.setValue(ageChoice);

            PdfDocument2.ReportField filterMap4 = new PdfDocument2.ReportField();
            filterMap4.setName(ageLabel);
            filterMap4.setValue(ageValue);

            PdfDocument2.ReportField filterMap5 = new PdfDocument2.ReportField();
            filterMap5.setName(periodLabel);
            filterMap5.setValue(defaultPeriod);

            filterList.add(filterMap1);
            filterList.add(filterMap2);
            filterList.add(filterMap3);
            filterList.add(filterMap4);
            filterList.add(filterMap5);

            pdfDocument1.setParameters(filterList);

            // Table Header
            ArrayList<String> tableHeaderList = new ArrayList<>();
            // Eight header cells; each row below also adds a ninth cell with the remarks.
            tableHeaderList.add("Transaction ID" + "\n\n");
            tableHeaderList.add("Mobile Number" + "\n\n");
            tableHeaderList.add("Cash Back" + "\n(MMK)" + "\n");
            tableHeaderList.add("Opening Balance" + "\n(MMK)" + "\n");
            tableHeaderList.add("Credit" + "\n(MMK)" + "\n");
            tableHeaderList.add("Debit" + "\n(MMK)" + "\n");
            tableHeaderList.add("Closing Balance" + "\n(MMK)" + "\n");
            tableHeaderList.add("Date & Time" + "\n\n");


            pdfDocument1.setTableHeaders(tableHeaderList);

            //table Values

            ArrayList<PdfDocument2.PdfReportCell> tableValueList1 = new ArrayList<>();

            // Each adapter row becomes one table row of nine cells. Offer rows are rewritten
            // first, and the row's comments, promo details and, for masked payments, destination
            // are changed on the adapter item itself, so the adapter keeps the changed values
            // afterwards.
            for (int y = 0; y < adapter.items.size(); y++) {

                // Set when the destination number of an offer payment has been masked
                boolean isOfferTransaction =false;
                // Promo details are comma-separated offer fields; indexes 13 and 14 hold the sender and receiver numbers

                if (!TextUtils.isEmpty(adapter.items.get(y).getPromoDetails()) && adapter.items.get(y).getPromoDetails().contains("#OK-PMC") && adapter.items.get(y).getPromoDetails().contains(",")) {
                    String[] commentsplit = adapter.items.get(y).getPromoDetails().split(",");
                    String comment = "";
                    if(!adapter.items.get(y).getPromoDetails().startsWith("#OK-PMC")){
                        comment = commentsplit[0].replaceAll("#OK-PMC", " ");
                    }
                    if (!TextUtils.isEmpty(commentsplit[0]) && commentsplit.length > 1) {
                        comment = comment + " " + getResources().getString(R.string.promocode_new) + " " + commentsplit[1];
                    }
                    // Offer fields are parsed only when there are more than 14, field 2 is not
                    // "true" or "false", and fields 8 and 12 contain no dot.
                    if (!TextUtils.isEmpty(commentsplit[0]) && commentsplit.length>14 && !TextUtils.isEmpty(commentsplit[2]) && !commentsplit[2].equals("true") && !commentsplit[2].equals("false") && !commentsplit[2].equals("true") && !commentsplit[2].equals("false") && !commentsplit[8].contains(".") && !commentsplit[12].contains(".")) {
                        OfferModel offers = new OfferModel();
                        offers.setPromotionCode(commentsplit[1]);
                        offers.setAmountType(Integer.valueOf(commentsplit[2]));
                        offers.setPaymentType(commentsplit[3]);
                        offers.setValue(commentsplit[4]);
                        offers.setMinimumBalnceAmount(commentsplit[5]);
                        offers.setPromotionType(commentsplit[6]);
                        offers.setBuyingQty(Integer.parseInt(commentsplit[8]));
                        offers.setFreeQty(Integer.parseInt(commentsplit[9]));
                        offers.setProductValidationRuleValue(Integer.parseInt(commentsplit[10]));
                        offers.setCompanyName(commentsplit[7]);
                        offers.setProductName(commentsplit[11]);
                        offers.setPromotionTransactionCount(Integer.parseInt(commentsplit[12]));
                        String sender = "";
                        if(!AppPreferences.getInstance().getValue("MOBILENO", "").equalsIgnoreCase(commentsplit[13])){
                            sender = commentsplit[13];
                        }
                        if (!AppPreferences.getInstance().getValue("MOBILENO", "").equalsIgnoreCase(commentsplit[14])) {
                            sender = commentsplit[14];
                        }
                        PhoneNumberFormatter phoneNumberFormatter1 = PhoneNumberFormatter.getInstance();
                        String[] phoneNo1 = phoneNumberFormatter1.splitPhoneNumber(sender);
                        String number1 = phoneNo1[0];
                        String mobile1 = phoneNo1[3];
                        String nu1 = "(" + number1 + ")" + mobile1;
                        offers.setAgentMobileNumber(nu1);
                        // Same masking as the CSV: "0912345678" becomes "XXXXXX5678" and is
                        // written into the row's destination.
                        if (adapter.items.get(y).getIsCredit().equalsIgnoreCase("Dr") && offers.getPaymentType().equalsIgnoreCase("0")  ) {
                            String beforNumber = adapter.items.get(y).getDestination();
                            if (beforNumber.length() > 5) {
                                // Mask all but the last four digits
                                String maskedPart = beforNumber.substring(0,beforNumber.length()-4);
                                StringBuilder builder = new StringBuilder();
                                for (int j = 0; j < maskedPart.length(); j++) {
                                    builder.append ("X");
                                }
                                String appendZeros = builder.toString();
                                String lastFourChars = beforNumber.substring(beforNumber.length() - 4);
                                String formattedNumber = appendZeros + lastFourChars;
                                comment = formattedNumber;
                                adapter.items.get(y).setDestination(comment);
                                isOfferTransaction=true;
                            }
                            if(offers.getPromotionTransactionCount()==1) {
                                String benificiaryRecycleNumber = offers.getAgentMobileNumber();
                                if (benificiaryRecycleNumber.length() > 5) {
                                    String maskedPart = benificiaryRecycleNumber.substring(0,benificiaryRecycleNumber.length()-4);
                                    StringBuilder builder = new StringBuilder();
                                    for (int j = 0; j < maskedPart.length(); j++) {
                                        builder.append ("X");
                                    }
                                    String appendZeros = builder.toString();
                                    String lastFourChars = benificiaryRecycleNumber.substring(benificiaryRecycleNumber.length() - 4);
                                    String formattedNumber = appendZeros + lastFourChars;
                                    offers.setAgentMobileNumber(formattedNumber);
                                }

                            }
                        }

                        if (offers.getPromotionTransactionCount() == 1) {
                            if(adapter.items.get(y).getIsCredit().equals("Cr")) {
                                comment = comment + " " + getResources().getString(R.string.sender_acc_number) + " " + offers.getAgentMobileNumber();
                            }else{
                                comment = comment + " " + getResources().getString(R.string.receiver_acc_number) + " " + offers.getAgentMobileNumber();
                            }
                        }
                    }
                    adapter.items.get(y).setPromoDetails(comment);
                    adapter.items.get(y).setComments(comment);
                }
                // number becomes the Mobile Number cell; it reuses the variable from the info rows
                // above.
                String transid = adapter.items.get(y).getTransatId();
                number = "";
                String businessName = "";
                if (adapter.items.get(y).getIsCredit().equals("Cr")) {
                    if (adapter.items.get(y).getSenderBusinessName() != null && !adapter.items.get(y).getSenderBusinessName().equals("")) {
                        businessName = adapter.items.get(y).getSenderBusinessName();
                    }
                } else {
                    if (adapter.items.get(y).getmBusinessName() != null && !adapter.items.get(y).getmBusinessName().equals("")) {
                        businessName = adapter.items.get(y).getmBusinessName();
                    }
                }
                // For credits, PAYTO rows show the masked destination for offers, the formatted
                // operator or destination when splitPhoneNumber yields a part 3, and masked text
                // otherwise; other credits are masked.
                if (adapter.items.get(y).getIsCredit().equals("Cr")) {

                    if (adapter.items.get(y).getTrnastionType().equals("PAYTO")) {
                        String operator= adapter.items.get(y).getOperator();
                        if(operator.equalsIgnoreCase("")) {
                            operator= adapter.items.get(y).getDestination();
                        }
                        PhoneNumberFormatter phoneNumberFormatter1 = PhoneNumberFormatter.getInstance();
                        String[] phoneNo1 = phoneNumberFormatter1.splitPhoneNumber(operator);

                        if(isOfferTransaction){
                            number = adapter.items.get(y).getDestination();
                        }else if(!phoneNo1[3].equals("")){
                            String number1 = phoneNo1[0];
                            mobile = phoneNo1[3];
                             number = "(" + number1 + ")" + mobile;
                        }else{
                            number = "XXXXXXXXXX";
                        }
                    } else {
                        number = "XXXXXXXXXX";
                    }
                } else {
                    // Top-up debits take part 3 of the dash-split comment and format it; overseas
                    // top-up plans use part 7 as the code.
                    if (adapter.items.get(y).getComments()
                            .replace("~comments~", "").contains("#OK") && !adapter.items.get(y).getComments()
                            .replace("~comments~", "").contains("#OK-PMC") && !adapter.items.get(y).getComments().replace("~comments~", "").contains("#OKBILLPAYMENT")) {
                        String topup = adapter.items.get(y).getComments()
                                .replace("~comments~", "");
                        number = "";
                        topup = topup.replace("--", "-");
                        String[] msg = topup.split("-");

                        try {
                            if (adapter.items.get(y).getComments().contains("TopUpPlan") && adapter.items.get(y).getComments().contains("Overseas")) {
                                String converter = "(+" + msg[7].replace(" ", "") + ")" + msg[3];
                                number = converter;
                            } else if (msg != null) {
                                if (msg.length > 3) {
                                    number = msg[3];
                                    PhoneNumberFormatter phoneNumberFormatter1 = PhoneNumberFormatter.getInstance();
                                    String[] phoneNo1 = phoneNumberFormatter1.splitPhoneNumber(number);
                                    mobile = phoneNo1[3];
                                    number = "(" + phoneNo1[0] + ")" + mobile;
                                }
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (adapter.items.get(y).getComments()
                            .replace("~comments~", "").contains("#OKBILLPAYMENT")) {
                        String billComments = adapter.items.get(y).getComments()
                                .replace("~comments~", "");
                        billComments = billComments.replace("--", "-");
                        String[] msg = billComments.split("-");

                        String number1 = "";
                        if (msg != null && msg.length > 3) {
                            // Bill comments containing PayFor show masked text; others use the
                            // last part without its Destination or Beneficiary label, formatted as
                            // a number.
                            if(adapter.items.get(y).getComments().contains("PayFor")){
                                number1 = msg[msg.length-4].replace("Destination:","").replace("#","").trim();
                                System.out.println("number : if EB but metertype means and payfor have : " + number1);
                                number = "XXXXXXXXXX";
                            }else{
                                number = msg[msg.length-1].replace("Destination:","").replace("Beneficiary:","").replace("#","").trim();

                            }
                            if(!number.equals("XXXXXXXXXX")){
                                PhoneNumberFormatter phoneNumberFormatter1 = PhoneNumberFormatter.getInstance();
                                String[] phoneNo1 = phoneNumberFormatter1.splitPhoneNumber(number);
                                mobile = phoneNo1[3];
                                number = "(" + phoneNo1[0] + ")" + mobile;
                            }

                        }
                    } else {
                        // This branch reads the adapter row at index y.
                        String operator= adapter.items.get(y).getOperator();
                        if(operator.equalsIgnoreCase("")) {
                            operator= adapter.items.get(y).getDestination();
                        }
                        PhoneNumberFormatter phoneNumberFormatter1 = PhoneNumberFormatter.getInstance();
                        String[] phoneNo1 = phoneNumberFormatter1.splitPhoneNumber(operator);
                        String number1 = phoneNo1[0];
                        mobile = phoneNo1[3];
                        number = "(" + number1 + ")" + mobile;
                        if(isOfferTransaction){
                            number = adapter.items.get(y).getDestination();
                        }
                        else if (adapter.items.get(y).getComments().toLowerCase().contains("tax code")||
                                adapter.items.get(y).getComments().toLowerCase().contains("corporate-tax")||
                                adapter.items.get(y).getComments().toLowerCase().contains("commercial-tax")) {
                            number = "XXXXXXXXXX";
                        }else if(adapter.items.get(y).getComments().contains("OK Dollar Wallet"))
                        {
                            // For the wallet-transfer comment, the ProjectId tail is removed, the
                            // span from the wallet number label to the last account or wallet
                            // number label is cut out, and the text after the first colon is the
                            // number. A leading 0 is dropped and 0095 added, so "09123" becomes
                            // "00959123"; a failure leaves the fixed x text, which also gets the
                            // prefix.
                            String cut = "";
                            String phno = "xxxxxxx";
                            try {
                                String cut1 = adapter.items.get(y).getComments().substring(adapter.items.get(y).getComments().lastIndexOf("ProjectId"));
                                String comments = adapter.items.get(y).getComments().replaceAll(cut1, "");

                                int fromindx = comments.indexOf("OK Dollar Wallet Number");

                                if(comments.toLowerCase().contains("mab")) {
                                    int toindx = comments.lastIndexOf("Account Number");
                                    cut = comments.substring(fromindx, toindx);
                                    cut1 = comments.replace(cut, "");
                                    phno = cut1.split(":")[1];
                                }else {
                                    int toindx = comments.lastIndexOf("Wallet Number");
                                    cut = comments.substring(fromindx, toindx);
                                    cut1 = comments.replace(cut, "");
                                    phno = cut1.split(":")[1];
                                }

                            }catch(Exception e){
                                e.printStackTrace();
                            }
                            if (phno.startsWith("0")) {
                                phno = phno.substring(1);
                            }
                            phno = "0095" + phno;

                            PhoneNumberFormatter phoneNumberFormatter2 = PhoneNumberFormatter.getInstance();
                            String[] phoneNo2 = phoneNumberFormatter2.splitPhoneNumber(phno);
                            String mobilenumber1 = "(" + phoneNo2[0] + ")" + phoneNo2[3];
                            number = mobilenumber1;
                        }
                    }
                }
                // This runs after every branch above and overrides the number for deposit, bank
                // and withdrawal comments. The broader "deposit" and "withdraw" terms already
                // match the commission and amount variants. The text comes from adapter.items.
                if (adapter.items.get(y).getComments().toLowerCase().contains("deposit".toLowerCase())||
                        adapter.items.get(y).getComments().toLowerCase().contains("withdrawal commission")||
                        adapter.items.get(y).getComments().toLowerCase().contains("deposit commission")||
                        adapter.items.get(y).getComments().toLowerCase().contains("#bank transfer from")||
                        adapter.items.get(y).getComments().toLowerCase().contains("Landline Bill payment".toLowerCase())||
                        adapter.items.get(y).getComments().toLowerCase().contains("Bank To Wallet".toLowerCase())||
                        adapter.items.get(y).getComments().toLowerCase().contains("Payment for SolarHome".toLowerCase())||
                        adapter.items.get(y).getComments().toLowerCase().contains("send money to bank".toLowerCase())||
                        adapter.items.get(y).getComments().toLowerCase().contains("deposit amount".toLowerCase())||
                        adapter.items.get(y).getComments().toLowerCase().contains("upi".toLowerCase())||
                        adapter.items.get(y).getComments().toLowerCase().contains("bank to wallet".toLowerCase())||
                        adapter.items.get(y).getComments().toLowerCase().contains("withdraw".toLowerCase())) {
                    number = "XXXXXXXXXXX";
                }


                // The cashback cell, formatted, or 0.
                String Cashback_amount = "";
                if (adapter.items.get(y).getReceivedKickback() != null
                        && !adapter.items.get(y).getReceivedKickback()
                        .equals("")) {
                    Cashback_amount = "" + AppUtils2.formatAmountPlain(adapter.items.get(y).getReceivedKickback(), this);
                } else {
                    Cashback_amount = "0";
                }


                String walletBalance = "" + AppUtils2.formatAmountPlain(adapter.items.get(y).getmWalletbalance().trim(), this);
                format = new SimpleDateFormat("E, dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
                formattedDateTime = format.format(adapter.items.get(y).getmTranscationDate());


                // The opening balance follows the CSV rules: with no cashback, a credit gives
                // balance minus amount, and a debit gives balance plus amount minus cashback, such
                // as 3500 + 1000 - 50 = 4450.
                BigDecimal wallet= new BigDecimal("0");
                if (!adapter.items.get(y).getmWalletbalance().equals("")) {
                    wallet = new BigDecimal(adapter.items.get(y).getmWalletbalance());
                }
                 String openingBalance = "";
                if (adapter.items.get(y).getIsCredit().equals("Cr")) {
                    Double ofersamt = Double.parseDouble((adapter.items.get(y).getReceivedKickback().equals("")) ? "0" :adapter.items.get(y).getReceivedKickback());
                    if (ofersamt != 0) {
                        Double openingBal = Double.parseDouble(adapter.items.get(y).getAmount());
                        double opbal;
                        if (adapter.items.get(y) != null && adapter.items.get(y).getmWalletbalance() != null && !adapter.items.get(y).getmWalletbalance().equals("")) {
                            opbal = Double.parseDouble(adapter.items.get(y).getmWalletbalance());
                        } else if (adapter.items.get(y) != null && adapter.items.get(y).getmWalletbalance() != null && adapter.items.get(y).getmWalletbalance().equals("")) {
                            opbal = Double.parseDouble((adapter.items.get(y).getmWalletbalance().equals("")) ? "0" :adapter.items.get(y).getmWalletbalance());
                            opbal = opbal + Double.parseDouble(adapter.items.get(y).getReceivedKickback());
                        } else {
                            opbal = Double.parseDouble((adapter.items.get(y).getmWalletbalance().equals("")) ? "0" :adapter.items.get(y).getmWalletbalance());
                            opbal = opbal + Double.parseDouble(adapter.items.get(y).getReceivedKickback());
                        }
                        openingBalance = "" + AppUtils2.formatAmountPlain(String.valueOf(opbal), this);
                    }
                    else {
                        BigDecimal bplus = wallet;
                        BigDecimal openingBal =new BigDecimal(adapter.items.get(y).getAmount()) ;
                        BigDecimal opbal = bplus.subtract(openingBal);
                        openingBalance = "" + AppUtils2.formatAmountPlain(opbal.toString(), this) ;

                    }

                }

                else {
                    BigDecimal bplus = wallet;
                    BigDecimal openingBal = new BigDecimal(adapter.items.get(y).getAmount());
                    BigDecimal opbal = bplus.add(openingBal);
                    Double oferAmt = 0.0;
                    if (adapter.items.get(y).getReceivedKickback() == null) {
                        oferAmt = 0.0;
                    } else {
                        if (adapter.items.get(y).getReceivedKickback().equals("")) {
                            oferAmt = 0.0;
                        } else {
                            oferAmt = Double.valueOf(adapter.items.get(y).getReceivedKickback());
                        }
                    }
                    opbal = opbal.subtract(new BigDecimal (oferAmt ));
                    openingBalance = "" + AppUtils2.formatAmountPlain(opbal.toString(), this);
                }
                // The closing balance follows the CSV rule: the stored balance, or else 0 unless
                // the cashback text equals the amount as a double string, in which case the next
                // row's balance plus the amount is used.
                double closingBalance = 0;
                if (!adapter.items.get(y).getmWalletbalance().equals("")) {
                     closingBalance = Double.parseDouble(adapter.items.get(y).getmWalletbalance());
                } else {
                    Double did = Double.parseDouble(adapter.items.get(y).getAmount());
                    int nextIndex = y + 1;
                    if (adapter.items.get(y).getReceivedKickback().equals(String.valueOf(did))) {
                        if (adapter.items.size() > nextIndex && adapter.items.get(nextIndex) != null && adapter.items.get(nextIndex).getmWalletbalance() != null && !adapter.items.get(nextIndex).getmWalletbalance().equals("")) {
                            closingBalance =  did + Double.parseDouble(adapter.items.get(nextIndex).getmWalletbalance());
                        } else if (adapter.items.size() > nextIndex && adapter.items.get(nextIndex) != null && adapter.items.get(nextIndex).getmWalletbalance() != null && adapter.items.get(nextIndex).getmWalletbalance().equals("")) {
                            closingBalance = Double.parseDouble((adapter.items.get(nextIndex).getmWalletbalance().equals("")) ? "0" : adapter.items.get(nextIndex).getmWalletbalance());
                            closingBalance = closingBalance + Double.parseDouble(adapter.items.get(nextIndex).getReceivedKickback());
                        } else {
                            closingBalance = Double.parseDouble((adapter.items.get(y).getmWalletbalance().equals("")) ? "0" : adapter.items.get(y).getmWalletbalance());
                            closingBalance = closingBalance + Double.parseDouble(adapter.items.get(y).getReceivedKickback());
                        }

                    }
                }
                String closingBalnce = "" + AppUtils2.formatAmountPlain(String.valueOf(closingBalance), this);
                // The credit cell shows the amount, or 0 when the destination is empty; debits
                // keep "0".
                String credit = "0";
                if (adapter.items.get(y).getIsCredit().equals("Cr")) {
                    if(adapter.items.get(y).getDestination().equals(""))
                    {
                        credit="0";
                    }
                    else {
                        BigDecimal cr = new BigDecimal(adapter.items.get(y).getAmount());
                         credit = "" + AppUtils2.formatAmountPlain(String.valueOf(cr), this);
                    }

                }
                // The debit cell is "-" for credits.
                String debit = "-";
                if (adapter.items.get(y).getIsCredit().equals("Dr")) {
                    BigDecimal dbit=new BigDecimal(adapter.items.get(y).getAmount());
                    debit = "" + AppUtils2.formatAmountPlain(dbit.toString(), this);
                }



                // The Remarks label uses getLocalizedText, so it follows the "lang" preference.
                String remarksLabel = getLocalizedText(R.string.remarks) + ": ";
                String remarks;
                // Bill payments use parseBillPaymentComment's text. Meter-type comments also run
                // parseBillDetails and reformat dueDate, which changes the bill fields but not
                // this remark.
                if (adapter.items.get(y).getComments()
                        .replace("~comments~", "").contains("#OKBILLPAYMENT")) {
                    String comments = adapter.items.get(y).getComments()
                            .replace("~comments~", "");
                    comments = comments.replace("--", "-");
                    String[] msg = comments.split("-");
                    String billComments = AppUtils2.parseBillPaymentComment(adapter.items.get(y).getComments());

                    remarks = billComments;

                    if (adapter.items.get(y).getComments().toLowerCase().contains("metertype"))
                    {
                        String[] setreplace = adapter.items.get(y).getComments().split(":");
                        String setreplace1 = setreplace[2].replace("-Destination", "").trim();
                        String setreplace2 = setreplace[6].replace("- Due Date", "");

                        String data = adapter.items.get(y).getComments();

                        data = decodeValue(data).trim();

                        parseBillDetails(data,msg);
                        String date = DateFormatter.getInstance().format(dueDate,DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY,DateFormatter.DateFormatType.OUTPUT_DAY_DATE);


                        dueDate = date;

                    }else{

                        comments = adapter.items.get(y).getComments()
                                .replace("~comments~", "");
                        comments = comments.replace("--", "-");
                        msg = comments.split("-");
                        String billIdAndName = msg[1]+"  "+ msg[2];
                    }



                } else if (adapter.items.get(y).getComments().replace("~comments~", "").contains("#OK") && !adapter.items.get(y).getComments().replace("~comments~", "").contains("#OKBILLPAYMENT")) {
                    // Top-ups with more than four parts show only part 4 when part 3 starts with
                    // 0, and otherwise part 4, part 3, part 2 and part 1. When the comment says
                    // overseas and has more than nine parts, a localized overseas label replaces
                    // that text. Shorter comments show the redeem-points text or the raw comment.
                    String topup = adapter.items.get(y).getComments()
                            .replace("~comments~", "");
                    topup = topup.replace("--", "-");
                    String[] msg = topup.split("-");
                    if (msg != null) {
                        if (msg.length > 4) {
                            Log.e("topup", msg[4] + "-" + msg[3] + " " + msg[2] + " " + msg[1]);
                            if (msg[3].startsWith("0")) {

                                remarks = msg[4];
                            } else {

                                remarks = msg[4] + "-" + msg[3] + " " + msg[2] + " " + msg[1];

                                if (msg.length > 9 && adapter.items.get(y).getComments().toLowerCase().contains("overseas")) {
                                    if (msg[5] != null) {

                                        SpannableString content = SpannableString.valueOf("");
                                        if (!msg[5].isEmpty()) {
                                            content = AppUtils2.formatAmountPlain(msg[5], this);
                                        }
                                        if(msg[4].equalsIgnoreCase("DataPlan")){
                                            String date = "";
                                            if(msg.length>10){
                                                date = msg[9]+" - ";
                                            }
                                            remarks = getResources().getString(R.string.overseas_dataplan) + " - " + date + content + " " + msg[8];
                                        }else {
                                            remarks = getResources().getString(R.string.overseas_talktime) + " - " + content + " " + msg[8];
                                        }

                                    }
                                }
                            }
                        } else {
                            if (adapter.items.get(y).getComments().contains("redeempoint")) {
                                remarks = getLocalizedText(R.string.redeem_points);
                            } else {
                                remarks = adapter.items.get(y).getComments()
                                        .replace("~comments~", "");
                            }


                        }
                    } else {
                        remarks = adapter.items.get(y).getComments()
                                .replace("~comments~", "");
                    }

                } else if (adapter.items.get(y).getComments().contains("AirTime Offer")) {
                    remarks = adapter.items.get(y).getComments().replace("-na", "");
                    remarks = remarks.replace("#", "");
                } else {
                    // Send-money-to-bank comments keep only the text from that marker on.
                    if (adapter.items.get(y).getComments().replace("~comments~", "").contains("SEND MONEY TO BANK")) {
                        String ds =  adapter.items.get(y).getComments().replace("~comments~", "").replace("--", "-");
                        String[] strMsg = ds.split("SEND MONEY TO BANK");
                        remarks = "SEND MONEY TO BANK" + strMsg[1];
                        remarks=AppUtils2.cleanTransactionComment(remarks);
                    } else {
                        remarks = AppUtils2.cleanTransactionComment(adapter.items.get(y).getComments()
                                .replace("~comments~", ""));
                    }
                    // A comment that cleans to nothing gets a blank label, so the cell does not
                    // show a bare Remarks heading.
                    if (AppUtils2.cleanTransactionComment(adapter.items.get(y).getComments()
                            .replace("~comments~", "")).equals("")) {
                        remarksLabel = "            ";
                    }
                }
                // These masks apply after every earlier choice of number.
                if (adapter.items.get(y).getComments().toLowerCase().contains("solarhome"))
                    number = "XXXXXXXXXXX";
                if (adapter.items.get(y).getComments().toLowerCase().contains("landline"))
                    number = "XXXXXXXXXXX";
                if (adapter.items.get(y).getComments().toLowerCase().contains("post-paid") || adapter.items.get(y).getComments().toLowerCase().contains("post paid"))
                    number = "XXXXXXXXXXX";
                if (adapter.items.get(y).getComments().toLowerCase().contains("airtime"))
                    number = "XXXXXXXXXXX";

                // Cells in header order: id, number, cashback, opening, credit, debit, closing and
                // date, then remarks.
                ArrayList<PdfDocument2.PdfReportCell> rowCells = new ArrayList<>();

                PdfDocument2.PdfReportCell map_transid = new PdfDocument2.PdfReportCell();
                map_transid.setText(transid);
                rowCells.add(map_transid);

                PdfDocument2.PdfReportCell map_mobnumber = new PdfDocument2.PdfReportCell();
                map_mobnumber.setText(number);
                rowCells.add(map_mobnumber);

                PdfDocument2.PdfReportCell map_totalCashback = new PdfDocument2.PdfReportCell();
                map_totalCashback.setText(Cashback_amount);
                rowCells.add(map_totalCashback);

                PdfDocument2.PdfReportCell map_openingbal = new PdfDocument2.PdfReportCell();
                map_openingbal.setText(openingBalance);
                rowCells.add(map_openingbal);

                PdfDocument2.PdfReportCell map_credit = new PdfDocument2.PdfReportCell();
                map_credit.setText(credit);
                rowCells.add(map_credit);

                PdfDocument2.PdfReportCell map_debit = new PdfDocument2.PdfReportCell();
                map_debit.setText(debit);
                rowCells.add(map_debit);

                PdfDocument2.PdfReportCell map_closingbal = new PdfDocument2.PdfReportCell();
                map_closingbal.setText(closingBalnce);
                rowCells.add(map_closingbal);

                PdfDocument2.PdfReportCell map_datetime = new PdfDocument2.PdfReportCell();
                map_datetime.setText(formattedDateTime);
                rowCells.add(map_datetime);

                PdfDocument2.PdfReportCell map_remarks = new PdfDocument2.PdfReportCell();
                // translateComma is applied to the label and remarks together.
                map_remarks.setText(AppUtils2.translateComma(remarksLabel + remarks));
                rowCells.add(map_remarks);

                PdfDocument2.PdfReportCell tableRow = new PdfDocument2.PdfReportCell();
                tableRow.setCells(rowCells);
                tableValueList1.add(tableRow);

            }


            pdfDocument1.setTableRows(tableValueList1);

            System.out.println("overAllPdfList:c" + adapter.items.size() + "::tableValueList::" + tableValueList1.size());
            overAllPdfList.add(pdfDocument1);
            System.out.println("overAllPdfList:" + overAllPdfList.size());

            // On success it shows a toast, deletes the extra csvFile and shares the PDF; on
            // failure it only shows a toast.
            PdfLayoutBuilder pdfLayoutBuilder = new PdfLayoutBuilder(this);
            pdfLayoutBuilder.generatePdf(exportFile.getPath(), overAllPdfList, this, new PdfLayoutBuilder.PdfCallback() {
                @Override
                public void pdfGenerationSuccess(File file) {
                    Toast.makeText(NewTransationDitails.this, "PDF Created", Toast.LENGTH_SHORT).show();
                    if (csvFile.exists()) {
                        csvFile.delete();
                    }
                    shareReport(file.getAbsolutePath(), "PDF");
                }

                @Override
                public void pdfGenerationFailure(Exception e) {
                    Toast.makeText(NewTransationDitails.this, "PDF NOT Created", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            System.out.println("alltrand:pdf:" + e.getStackTrace());
            e.printStackTrace();
            Toast.makeText(this, "PDF NOT Created", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Fills billName, billAddress, dueDate, maskedId and billSuffix from a dash-split bill comment
     * by fixed index: with 11 parts the fields start at index 5, and with 12 parts each sits one
     * place later. Other lengths keep the earlier values. Address words are capitalized one by
     * one, and the bill month is the month before the due date.
     */
    public void parseBillDetails(String param, String[] comments){
        System.out.println("Comments Split Len : " + comments.length);
        if(comments.length == 11){
            billName = comments[9].replace("Name :", "");
            // Township text containing x's is joined to the division without the word Township.
            if(comments[8].replace("Township :", "").contains("xxxxxxxx")){
                billAddress = comments[8].replace("Township :", "") + " , " + comments[7].replace("Division :", "");
            }else{
                billAddress = comments[8].replace("Township :", "") + " Township, " + comments[7].replace("Division :", "");
            }
            dueDate = comments[10].replace("Due Dates :", "");
            maskedId = comments[5];
            billSuffix = comments[6].replace("PayFor:","");

        }else if(comments.length == 12){
            billName = comments[10].replace("Name :", "");
            if(comments[9].replace("Township :", "").contains("xxxxxxxx")) {
                billAddress = comments[9].replace("Township :", "") + ", " + comments[8].replace("Division :", "");
            }else{
                billAddress = comments[9].replace("Township :", "") + " Township, " + comments[8].replace("Division :", "");
            }
            dueDate = comments[11].replace("Due Dates :", "");
            maskedId = comments[6];
            billSuffix = comments[7].replace("PayFor:","");

        }

        // Removes "Township " wherever that word is followed by a space.
        billAddress = billAddress.replace("Township ", "");

        dueDate = dueDate.replace("#","");

        // Each non-empty word is capitalized and joined with single spaces; if that gives nothing,
        // the address is used as it was.
        String[] aBills = billAddress.split(" ");
        String tempBill = "";
        for(String bill:aBills){
            if(!bill.isEmpty()){
                tempBill += AppUtils2.capitalize(bill) + " ";
            }
        }
        if(AppUtils2.toSafeString(tempBill).isEmpty()){
            tempBill = billAddress;
        }

        billName = AppUtils2.capitalize(billName);
        billAddress = AppUtils2.capitalize(tempBill);
        billSuffix = AppUtils2.capitalize(billSuffix);

        try{
            // The due date comes as MM/DD/YYYY; the bill month is the month before it
            String[] dueDes = dueDate.split(":");
            // The due date text after the first colon is cut at the first space, slashes become
            // dashes, and the month-day-year parts are reordered for parsing. A due month of
            // January gives a bill month of December, because Calendar rolls the year back.
            dueDate = dueDes[1];
            dueDate = dueDate.split(" ")[0];
            dueDate = dueDate.replaceAll("/","-");

            String[] sDueDate = dueDate.split("-");
            String fDate = sDueDate[2]+"-"+sDueDate[0]+"-"+sDueDate[1];
            Date billDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(fDate);

            Calendar cal = Calendar.getInstance();
            cal.setTime(billDate);
            cal.add(Calendar.MONTH, -1);

            billMonth = new SimpleDateFormat("MMMM", Locale.ENGLISH).format(cal.getTime());

            dueDate = DateFormatter.getInstance().format(dueDate, DateFormatter.DateFormatType.OUTPUT_SLASH_MM_DD_YYYY, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);

        }catch (Exception e){
            // A due date that cannot be parsed leaves both dueDate and billMonth empty.
            dueDate = "";
            billMonth = "";
        }



        System.out.println("NameOfTheBill : " + billName);
        System.out.println("MeterBillAddress : " + billAddress);
        System.out.println("DueDate : " + dueDate );
        System.out.println("MeterType : " + maskedId);
        System.out.println("PayFor : " + billSuffix);

    }

    /**
     * URL-decodes as UTF-8, so "%20" and "+" both become spaces; on a decoding error the input is
     * returned unchanged.
     */
    public String decodeValue(String value){
        String getEncoded = value;
        try{
            getEncoded = URLDecoder.decode(value, "UTF-8");
        }catch (Exception e){
            e.printStackTrace();
        }
        System.out.println("getEncoded : " + getEncoded);
        return getEncoded;
    }



    /**
     * Rebuilds allTransactions from the rows present in all six filter lists, sorts them into
     * natural order and shows them. isAmountFilter chooses a delayed toast for an empty result,
     * used while typing, over an immediate message.
     */
    public void filterTransactions(boolean isAmountFilter) {
        updateArrowIcons();
        List<ArrayList<TransationModel>> data = new ArrayList<>();
        data.add(amountFilterResults);
        data.add(ageFiltered);
        data.add(ageList);
        data.add(amountTransactions);
        data.add(genderFiltered);
        data.add(backupList);
        allTransactions.clear();
        // Starting from amountFilterResults, each pass keeps the items of the next list whose
        // trimmed id equals that of a survivor, and the kept objects come from the list being
        // scanned. With ids {1, 2, 3}, {2, 3} and {3} in three lists and the others complete, only
        // 3 is left.
        Set<TransationModel> result = new HashSet<>(data.get(0));

        // Keep only the transactions whose id is present in every filter list
        for (List<TransationModel> filterList : data) {
            Set<TransationModel> currentFilterResult = new HashSet<>();
            for (TransationModel item : filterList) {
                for (TransationModel resultItem : result) {
                    // Every item is compared with every survivor by id, so the cost grows with the
                    // product of the list sizes.
                    if (resultItem.getTransatId().trim().equals(item.getTransatId().trim())) {
                        currentFilterResult.add(item);
                    }
                }
            }
            result = currentFilterResult;
        }
        Iterator iterator = result != null ? result.iterator() : null;
        if (iterator != null) {
            while (iterator.hasNext()) {
                allTransactions.add((TransationModel) iterator.next());
            }
        }
        Collections.sort(allTransactions);
        if (allTransactions == null) {
            if (isAmountFilter) {
                showNoDataDelayed();
            } else {
                AppUtils2.showMessage(this, getResources().getString(R.string.nodatapresent));
            }
            return;
        } else if (allTransactions.size() == 0) {
            if (isAmountFilter) {
                showNoDataDelayed();
            } else {
                AppUtils2.showMessage(this, getResources().getString(R.string.nodatapresent));
            }
        }
        showTransactions(allTransactions);
    }

    /**
     * Builds the custom action bar and its listeners. The share and chart icons act only while the
     * TransactionAdapter is attached and has rows, clearIcon shows or hides the search field, and
     * the back layout hides search before it closes the screen.
     */
    @SuppressLint("InflateParams")
    private void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        View customActionBarView = LayoutInflater.from(this).inflate(R.layout.header_recieved_money, null);

        backLayout = (LinearLayout) customActionBarView.findViewById(R.id.custom_action_bar_lay_back);
        container = (LinearLayout) customActionBarView.findViewById(R.id.refresh_layout);

        shareIcon = (ImageView) customActionBarView.findViewById(R.id.share_icons);
        shareIcon.setVisibility(View.VISIBLE);

        clearIcon = (ImageView) customActionBarView.findViewById(R.id.search_icons);
        clearIcon.setVisibility(View.VISIBLE);

        filterIcon = (ImageView) customActionBarView.findViewById(R.id.report_icons);
        filterIcon.setVisibility(View.VISIBLE);

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTramsationDetails.getAdapter() instanceof TransactionAdapter) {
                    if (adapter != null && adapter.items != null && adapter.items.size() > 0) {
                        showExportDialog(NewTransationDitails.this);
                    } else {
                        AppUtils2.showResourceMessage(NewTransationDitails.this, R.string.no_record_found);
                    }
                } else {
                    AppUtils2.showResourceMessage(NewTransationDitails.this, R.string.no_record_found);
                }
            }
        });

        filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore clicks that come within a second of the previous one
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                if (mTramsationDetails.getAdapter() instanceof TransactionAdapter) {
                    if (adapter != null && adapter.items != null && adapter.items.size() > 0) {
                        // The report icon opens the chart view. It does so only when the list
                        // shows a TransactionAdapter that has items.
                        Intent intent = new Intent(NewTransationDitails.this, NewTransactionDitails_Chartview.class);
                        startActivity(intent);
                    } else {
                        AppUtils2.showResourceMessage(NewTransationDitails.this, R.string.no_record_found);
                    }
                } else {
                    AppUtils2.showResourceMessage(NewTransationDitails.this, R.string.no_record_found);
                }

            }
        });


        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the search field also clears its text and lets every row pass the search
                // list again; showing it requires rows.
                if (transactions != null && transactions.size() > 0) {
                    if (endDateInput.getVisibility() == View.VISIBLE) {
                        endDateInput.setText("");
                        endDateInput.setVisibility(View.GONE);
                        clearIcon2.setVisibility(View.GONE);
                        backupList = (ArrayList<TransationModel>) transactions.clone();
                        filterTransactions(false);

                    } else {
                        endDateInput.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Without rows, the field is hidden if it was shown and a no-record message
                    // appears.
                    if (endDateInput.getVisibility() == View.VISIBLE) {
                        endDateInput.setText("");
                        endDateInput.setVisibility(View.GONE);
                        clearIcon2.setVisibility(View.GONE);
                    }
                    AppUtils2.showResourceMessage(NewTransationDitails.this, R.string.no_record_found);
                }
            }
        });

        emptyIcon = (ImageView) customActionBarView.findViewById(R.id.refresh);
        emptyIcon.setVisibility(View.GONE);


        backIcon = (ImageView) customActionBarView.findViewById(R.id.custom_actionbar_application_left_image);
        filterLayout = (LinearLayout) customActionBarView.findViewById(R.id.custom_action_bar_lay_pay);
        clearButton = (ImageView) customActionBarView.findViewById(R.id.custom_actionbar_application_right_image);
        titleLabel = (CustomTextView) customActionBarView.findViewById(R.id.custom_actionbar_application_textview_title_of_application);
        actionBarLayout = (RelativeLayout) customActionBarView.findViewById(R.id.custom_action_bar_application);

        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(customActionBarView);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        titleLabel.setText(getResources().getString(R.string.transaction_detail));

        primaryInput = (CustomEdittext) customActionBarView.findViewById(R.id.search_transaction_1);
        primaryInput.setVisibility(View.INVISIBLE);
        primaryInput.setHint(getResources().getString(R.string.search_byamount));

        clearButton.setVisibility(View.INVISIBLE);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (endDateInput.getVisibility() == View.VISIBLE) {
                    endDateInput.setVisibility(View.GONE);
                    clearIcon2.setVisibility(View.GONE);
                    if (endDateInput.getText().toString().length() > 0) {
                        endDateInput.setText("");
                    }
                    // Same as back: hiding search resets the search list even when no text was
                    // typed.
                    backupList = (ArrayList<TransationModel>) transactions.clone();
                    filterTransactions(false);
                } else {
                    finish();
                }
            }
        });

        // After setCustomView the custom view sits inside the action bar's Toolbar; zero insets
        // let it fill the full width.
        Toolbar parent = (Toolbar) customActionBarView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
        parent.setBackgroundColor(getResources().getColor(R.color.headerblu));
        clearButton.setImageDrawable(getResources().getDrawable(R.drawable.more_dot));
        actionBarLayout.setBackgroundColor(getResources().getColor(R.color.headerblu));
        window = getWindow();
        // setStatusBarColor exists from API 21 on.
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(getResources().getColor(R.color.topblu));
        }
    }

    /**
     * Lets the adapter set the paging gate directly.
     */
    @Override
    public void setFirstLoad(boolean b) {
        isFirstLoad = b;
    }

    /**
     * Asks the server for the offer details of one transaction and shows them. AppId, mobile
     * number, SIM id, OTP and customer id are read in one try, so a failure leaves that value and
     * every value after it at its empty default.
     */
    @Override
    public void showOfferDetails(TransationModel transationModel) {
        showProgress(this, "Please wait...");
        Object appid="";
        Object mobileno="";
        Object simid="";
        Object otp="";
        String msisdn="";
        try {
            appid = CrashActivity.getAppContext().getPackageManager().getPackageInfo(CrashActivity.getAppContext().getPackageName(), 0).versionCode;
            mobileno = AppPreferences.getInstance().getString("MOBILENO", "");
            simid = AppPreferences.getInstance().getString("SIMID", "");
            otp = AppPreferences.getInstance().getString("OTP", "");
            msisdn = DbHelper.getInstance().getCustomerId();
        }catch (Exception ignore){

        }
        HashMap<String, Object> hm = new HashMap<>();
        HashMap<String, Object> loginInfo = new HashMap<String, Object>();
        loginInfo.put("AppId", appid );
        loginInfo.put("Limit", 0);
        loginInfo.put("MobileNumber", mobileno);
        loginInfo.put("Msid", msisdn);
        loginInfo.put("Offset", 0);
        loginInfo.put("Ostype",0);
        loginInfo.put("Otp",otp);
        loginInfo.put("Simid",simid);
        // FilterValue is the transaction id, and the paging fields are zero.
        hm.put("FilterValue", transationModel.getTransatId());
        hm.put("LoginInfo", loginInfo);
        NetworkRequestSender sender = new NetworkRequestSender(CrashActivity.getAppContext(), new RequestCallback() {
            @Override
            public <T> void requestSuccess(int requestCode, T data) {
                hideProgress();
                // The body's data field holds JSON, which is parsed into OfferDetailsNewModel; a
                // null data field shows nothing.
                CommomResponse commonRes = (CommomResponse) data;
                if(commonRes.getData() != null) {
                    Gson gson = new Gson();
                    String responseRF2 = commonRes.getData();
                    OfferDetailsNewModel model = gson.fromJson(responseRF2, OfferDetailsNewModel.class);
                    OfferUtils.showDetails(NewTransationDitails.this, model, null);
                }
            }

            @Override
            public <T> void requestFailure(int requestCode, T data) {
                // A failed request only hides the progress dialog.
                hideProgress();
                Response<CommomResponse> commonResponseResponse = (Response<CommomResponse>) data;
            }

            @Override
            public void requestInternetIssue(int requestCode) {
                hideProgress();
                AppUtils2.showMessage(NewTransationDitails.this, getString(R.string.opps_msg));
            }
        });


        sender.postHashMapCode4545(hm);
    }

    /**
     * Date range filter. Done sets dateFilterMode to 2 and citySelection to 1, keeps in ageList
     * the rows strictly between the start of the from day and the end of the to day, applies the
     * filters again and stores both days as text for the PDF.
     */
    public void showDateRangeDialog() {
        if (transactions == null) {
            AppUtils2.showMessage(NewTransationDitails.this, getResources().getString(R.string.nodatapresent));
            return;
        }

        if (transactions.size() == 0) {
            AppUtils2.showMessage(NewTransationDitails.this, getResources().getString(R.string.nodatapresent));
            return;
        }

        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.new_calender_layout, null, false);

        final DatePicker fromDatePicker = (DatePicker) view.findViewById(R.id.from);
        final DatePicker toDatePicker = (DatePicker) view.findViewById(R.id.to);

        CustomButton done = (CustomButton) view.findViewById(R.id.done);
        CustomTextView fromLabel = (CustomTextView) view.findViewById(R.id.from_text);
        CustomTextView toLabel = (CustomTextView) view.findViewById(R.id.to_text);
        fromLabel.setVisibility(View.VISIBLE);
        toLabel.setVisibility(View.VISIBLE);
        fromDatePicker.setCalendarViewShown(false);
        toDatePicker.setCalendarViewShown(false);

        final Calendar c = Calendar.getInstance();
        int cur_year = c.get(Calendar.YEAR);
        int cur_month = c.get(Calendar.MONTH);
        int cur_day = c.get(Calendar.DAY_OF_MONTH);

        // From API 23 on, AppUtils2 links the two pickers and gives the from picker a change
        // listener tied to the to picker; older versions only cap both pickers at the current
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppUtils2.linkDatePickers(fromDatePicker, toDatePicker);
            fromDatePicker.init(cur_year, cur_month, cur_day, AppUtils2.createDateChangedListener(toDatePicker));
        } else {
            toDatePicker.setMaxDate(new Date().getTime() - 1000);
            fromDatePicker.setMaxDate(System.currentTimeMillis());
        }

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                dateFilterMode = 2;
                citySelection = 1;

                try {
                    Calendar smallCal = AppUtils2.getStartOfDay(fromDatePicker.getDayOfMonth(), fromDatePicker.getMonth(), fromDatePicker.getYear());
                    Calendar largeCal = AppUtils2.getEndOfDay(toDatePicker.getDayOfMonth(), toDatePicker.getMonth(), toDatePicker.getYear());
                    fromDate = smallCal;
                    endDate = largeCal;
                    fromPicker = fromDatePicker;
                    endPicker = toDatePicker;

                    // ageList is emptied and refilled in place rather than replaced.
                    ageList.clear();  //  for Date clear

                    ArrayList<TransationModel> tmp = filterByDate(smallCal, largeCal, fromDatePicker, toDatePicker);
                    ageList.addAll(tmp);  //  for Date
                    filterTransactions(false);

                } catch (Exception exception) {
                    Log.e("NewTransationDitails", exception.getMessage());
                }
                // Pickers give zero-based months, so one is added: day 5 of picker month 0 becomes
                // "5-1-" followed by the year.
                int day = fromDatePicker.getDayOfMonth();
                int month = fromDatePicker.getMonth() + 1;
                int year = fromDatePicker.getYear();

                int toDateDay = toDatePicker.getDayOfMonth();
                int toDateMonth = toDatePicker.getMonth() + 1;
                int toDateYear = toDatePicker.getYear();
                String startDate = day + "-" + month + "-" + year;
                String endTimeDate = toDateDay + "-" + toDateMonth + "-" + toDateYear;

                // The text dates are converted with DateFormatter for the PDF Period row.
                fromDateFilter = DateFormatter.getInstance().format(startDate, DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
                periodEndDate = DateFormatter.getInstance().format(endTimeDate, DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Returns the rows strictly after the from calendar and before the to calendar. With an amount
     * option picked it searches amountTransactions, otherwise transactions. Each date is formatted
     * and parsed back at whole seconds, so milliseconds are dropped, and a row that lands exactly
     * on a bound after that is left out.
     */
    private ArrayList<TransationModel> filterByDate(Calendar fromCalendar, Calendar toCalendar, DatePicker from, DatePicker to) {
        ArrayList<TransationModel> n = new ArrayList<>();
        n.clear();
        if (amountSelection > 0) {
            try {
                for (int i = 0; i < amountTransactions.size(); i++) {
                    // Both SimpleDateFormat objects use the default time zone, so the round trip
                    // changes only the sub-second part.
                    String outputDateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(amountTransactions.get(i).getmTranscationDate());
                    Date convertedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(outputDateStr);
                    if (fromCalendar.getTime().before(convertedDate) && toCalendar.getTime().after(convertedDate)) {
                        n.add(amountTransactions.get(i));
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            try {
                for (int i = 0; i < transactions.size(); i++) {
                    String outputDateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(transactions.get(i).getmTranscationDate());
                    Date convertedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(outputDateStr);
                    if (fromCalendar.getTime().before(convertedDate) && toCalendar.getTime().after(convertedDate)) {
                        n.add(transactions.get(i));

                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return n;
    }

    /**
     * Reads "lang" with "my" as default and uses English when the value is "zh".
     */
    private String getLocalizedText( int id) {
        Context context = CrashActivity.getAppContext();
        String languageCode = AppPreferences.getInstance().get("lang", "my").toLowerCase();
        if (languageCode.equalsIgnoreCase("zh"))languageCode="en";
        return CommonUtils.getLocalizedString(context, id, languageCode);
    }

    /**
     * Back hides a visible search field, clears any text and lets every row pass the search list
     * again; otherwise the screen closes.
     */
    @Override
    public void onBackPressed() {
        if (endDateInput.getVisibility() == View.VISIBLE) {
            endDateInput.setVisibility(View.GONE);
            clearIcon2.setVisibility(View.GONE);
            if (endDateInput.getText().toString().length() > 0) {
                endDateInput.setText("");
            }
            backupList = (ArrayList<TransationModel>) transactions.clone();
            filterTransactions(false);
        } else {
            finish();
        }
    }

    /**
     * Consumes the back key here with the same steps as onBackPressed and returns true, so super
     * never receives it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (endDateInput.getVisibility() == View.VISIBLE) {
                endDateInput.setVisibility(View.GONE);
                clearIcon2.setVisibility(View.GONE);
                if (endDateInput.getText().toString().length() > 0) {
                    endDateInput.setText("");
                }
                backupList = (ArrayList<TransationModel>) transactions.clone();
                filterTransactions(false);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Applies one child pick from the filter popup. Groups 3 to 7 rebuild amountFilterResults from
     * transactions, the popup label shows the child, filterTransactions intersects it with the
     * other lists, and the popup closes. amountChoice takes the child label for the PDF.
     */
    private boolean applyFilter(final PopupWindow dropdown, int group, int child, Calendar... beforeCal) {

        if (transactions == null) {
            AppUtils2.showMessage((Context) this, getResources().getString(R.string.nodatapresent));
            return false;
        }
        if (transactions.size() == 0) {
            AppUtils2.showMessage((Context) this, getResources().getString(R.string.nodatapresent));
            return false;
        }
        updateArrowIcons();
        filterLabel = "Filter";

        amountChoice = filterOptions2.get(group).get(child);
        // Refund group: only comments starting with #Refund are tested. Child 0 needs DataPlan, or
        // Data together with refund. Child 1 needs TopUpPlan, Top-Up, or topup together with
        // refund, and child 2 needs Offer together with refund.
        if (group == 3) { // refunds
            isFirstLoad = false;
            allTransactions.clear();
            amountFilterResults.clear();
            for (TransationModel taskDetails : transactions) {
                if (taskDetails.getComments().startsWith("#Refund")) {
                    switch (child) {
                        case 0:
                            if (taskDetails.getComments().contains("DataPlan") || (taskDetails.getComments().contains("Data")
                                    && taskDetails.getComments().toLowerCase().contains("refund"))) {
                                amountFilterResults.add(taskDetails);
                            }
                            break;
                        case 1:
                            if (taskDetails.getComments().contains("TopUpPlan") || (taskDetails.getComments().contains("Top-Up"))
                                    || (taskDetails.getComments().toLowerCase().contains("topup")
                                    && taskDetails.getComments().toLowerCase().contains("refund"))) {
                                amountFilterResults.add(taskDetails);
                            }
                            break;
                        case 2:
                            if (taskDetails.getComments().contains("Offer")) {
                                if (taskDetails.getComments().toLowerCase().contains("refund")) {
                                    amountFilterResults.add(taskDetails);
                                }
                            }
                            break;
                        case 3:
                            if (taskDetails.equals("Dr") && (taskDetails.getTrnastionType().toLowerCase().contains("paytoid") || taskDetails.getTrnastionType().toLowerCase().contains("paywithout id"))) {
                                amountFilterResults.add(taskDetails);
                            }
                            break;
                        case 4:
                            if (taskDetails.equals("Cr") && (taskDetails.getTrnastionType().toLowerCase().contains("paytoid") || taskDetails.getTrnastionType().toLowerCase().contains("paywithout id"))) {
                                amountFilterResults.add(taskDetails);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            filterLabel2.setText(filterOptions2.get(group).get(child));
        } else if (group == 4 && citySelection == 1) { // transfer
            // Both transfer branches run the same loop; citySelection only decides which branch
            // runs. Child 0 keeps received PAYTO rows, child 1 sent PAYTO rows, child 2 sent
            // pay-to-id or pay-without-id rows, and child 3 the received ones.
            isFirstLoad = false;
            allTransactions.clear();
            amountFilterResults.clear();
            for (TransationModel taskDetails : transactions) {
                switch (child) {
                    case 0:
                        if (taskDetails.getTrnastionType().equals("PAYTO") && taskDetails.getIsCredit().equals("Cr")) {
                            amountFilterResults.add(taskDetails);
                        }
                        break;
                    case 1:
                        if (taskDetails.getTrnastionType().equals("PAYTO") && taskDetails.getIsCredit().equals("Dr")) {
                            amountFilterResults.add(taskDetails);
                        }
                        break;
                    case 2:
                        if ((taskDetails.getTrnastionType().toLowerCase().contains("paytoid") || taskDetails.getTrnastionType().toLowerCase().contains("paywithout id"))
                                && taskDetails.getIsCredit().equals("Dr")) {
                            amountFilterResults.add(taskDetails);
                        }
                        break;
                    case 3:
                        if ((taskDetails.getTrnastionType().toLowerCase().contains("paytoid") || taskDetails.getTrnastionType().toLowerCase().contains("paywithout id"))
                                && taskDetails.getIsCredit().equals("Cr")) {
                            amountFilterResults.add(taskDetails);
                        }
                        break;
                    default:
                        break;
                }
                // The label is set once per row, with the same text each time.
                filterLabel2.setText(filterOptions2.get(group).get(child));
            }
        } else if (group == 4) { // transfer
            isFirstLoad = false;
            allTransactions.clear();
            amountFilterResults.clear();
            for (TransationModel taskDetails : transactions) {
                switch (child) {
                    case 0:
                        if (taskDetails.getTrnastionType().equals("PAYTO") && taskDetails.getIsCredit().equals("Cr")) {
                            amountFilterResults.add(taskDetails);
                        }
                        break;
                    case 1:
                        if (taskDetails.getTrnastionType().equals("PAYTO") && taskDetails.getIsCredit().equals("Dr")) {
                            amountFilterResults.add(taskDetails);
                        }
                        break;
                    case 2:
                        if ((taskDetails.getTrnastionType().toLowerCase().contains("paytoid") || taskDetails.getTrnastionType().toLowerCase().contains("paywithout id"))
                                && taskDetails.getIsCredit().equals("Dr")) {
                            amountFilterResults.add(taskDetails);
                        }
                        break;
                    case 3:
                        if ((taskDetails.getTrnastionType().toLowerCase().contains("paytoid") || taskDetails.getTrnastionType().toLowerCase().contains("paywithout id"))
                                && taskDetails.getIsCredit().equals("Cr")) {
                            amountFilterResults.add(taskDetails);
                        }
                        break;
                    default:
                        break;
                }
                filterLabel2.setText(filterOptions2.get(group).get(child));
            }
        } else if (group == 5) {//request money
            // Child 0 keeps credits and child 1 debits whose comment contains Request Money; the
            // credit flag is compared ignoring case.
            isFirstLoad = false;
            allTransactions.clear();
            amountFilterResults.clear();
            for (TransationModel taskDetails : transactions) {
                if (child <= 1) {
                    if (child == 0) {
                        if (taskDetails.getComments().contains("Request Money")) {
                            if (taskDetails.getIsCredit().equalsIgnoreCase("cr"))
                                amountFilterResults.add(taskDetails);
                        }
                    } else if (child == 1) {
                        if (taskDetails.getComments().contains("Request Money")) {
                            if (taskDetails.getIsCredit().equalsIgnoreCase("dr"))
                                amountFilterResults.add(taskDetails);
                        }
                    }
                }
                filterLabel2.setText(filterOptions2.get(group).get(child));
            }
        } else if (group == 6) {
            // Offers: child 0 keeps rows with #OK-PMC or promocode in the comment, or with any
            // promo details. Children 1 and 2 also need a fourth comma field of "0" or "1" in the
            // comment.
            isFirstLoad = false;
            allTransactions.clear();
            amountFilterResults.clear();
            for (TransationModel taskDetails : transactions) {
                if (taskDetails.getComments() != null) {
                    switch (child) {
                        case 0:
                            if (taskDetails.getComments().contains("#OK-PMC") || taskDetails.getComments().contains("promocode")) {
                                amountFilterResults.add(taskDetails);
                            } else {
                                if (!taskDetails.getPromoDetails().isEmpty()) {
                                    amountFilterResults.add(taskDetails);
                                }
                            }
                            break;
                        case 1:
                            if (!taskDetails.getComments().equals("")) {
                                if (taskDetails.getComments().contains("#OK-PMC") || taskDetails.getComments().contains("promocode")) {
                                    if (taskDetails.getComments().split(",").length > 3 && taskDetails.getComments().split(",")[3].equals("0")) {
                                        amountFilterResults.add(taskDetails);
                                    }
                                } else {
                                    if (!taskDetails.getPromoDetails().isEmpty() && taskDetails.getComments().split(",").length > 3 &&
                                            taskDetails.getComments().split(",")[3].equals("0")) {
                                        amountFilterResults.add(taskDetails);
                                    }
                                }
                            }
                            break;
                        case 2:
                            if (!taskDetails.getComments().equals("")) {
                                if (taskDetails.getComments().contains("#OK-PMC") || taskDetails.getComments().contains("promocode")) {
                                    if (taskDetails.getComments().split(",").length > 3 && taskDetails.getComments().split(",")[3].equals("1")) {
                                        amountFilterResults.add(taskDetails);
                                    }
                                } else {
                                    if (!taskDetails.getPromoDetails().isEmpty() && taskDetails.getComments().split(",").length > 3 &&
                                            taskDetails.getComments().split(",")[3].equals("1")) {
                                        amountFilterResults.add(taskDetails);
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
                filterLabel2.setText(filterOptions2.get(group).get(child));
            }
        } else if (group == 7) { // business name
            // Account type: child 1 keeps rows with both business names empty, child 2 rows with a
            // business name, and the other children every row whose business name is not null.
            isFirstLoad = false;
            allTransactions.clear();
            amountFilterResults.clear();
            for (TransationModel taskDetails : transactions) {
                if (taskDetails.getmBusinessName() != null) {
                    switch (child) {
                        case 1:
                            if (taskDetails.getmBusinessName().equals("") && taskDetails.getSenderBusinessName().equals("")) {
                                amountFilterResults.add(taskDetails);
                            }
                            break;
                        case 2:
                            if (!taskDetails.getmBusinessName().equals("")) {
                                amountFilterResults.add(taskDetails);
                            }
                            break;
                        default:
                            amountFilterResults.add(taskDetails);
                            break;
                    }
                }
            }
            filterLabel2.setText(filterOptions2.get(group).get(child));
        }
        // The intersection replaces allTransactions, and the sort and notify that follow leave the
        // rows in natural order.
        filterTransactions(false);
        Collections.sort(allTransactions);
        adapter.notifyDataSetChanged();
        dropdown.dismiss();
        // Returning false leaves the click to ExpandableListView's default handling.
        return false;
    }

    /**
     * Hands the activity to the ReportCallback.
     */
    @Override
    public NewTransationDitails getOwner() {
        return this;
    }

    /**
     * Copies the app database into the files folder and writes the CSV report. The file work runs
     * on a background thread, with a progress dialog before it and a result message after it.
     */
    public class ExportTask extends AsyncTask<String, Void, Boolean> {
        private final ProgressDialog progressDialog = new ProgressDialog(NewTransationDitails.this);

        // can use UI thread here
        @Override
        protected void onPreExecute() {
            this.progressDialog.setMessage("Exporting database...");
            this.progressDialog.show();
        }

        // automatically done on worker thread (separate from UI thread)
        @Override
        protected Boolean doInBackground(final String... args) {

            try {
                File dbFile = null;

                File exportDir = new File(getFilesDir(), "Mydb");

                File data = Environment.getDataDirectory();
                String currentDBPath = "/data/com.melvivia.digitalkyats/databases/com.melvivia.money";
                // Only the last segment of the path is used; getDatabasePath resolves it under the
                // app's database folder.
                dbFile = getDatabasePath(new File(currentDBPath).getName());

                if (!exportDir.exists()) {
                    exportDir.mkdirs();
                }
                // The copy goes to transaction.db under files/Mydb and replaces any earlier copy.
                File file = new File(exportDir.getAbsolutePath(), "/transaction.db");

                if (file.exists()) {
                    file.delete();
                }

                // transferFrom copies the whole file in one call, and both channels are closed in
                // finally.
                FileChannel src = new FileInputStream(dbFile).getChannel();
                FileChannel dst = null;
                try {
                    dst = new FileOutputStream(file).getChannel();
                    dst.transferFrom(src, 0, src.size());
                } finally {
                    src.close();
                    if (dst != null) {
                        dst.close();
                    }
                }

                // The CSV sits at the external storage root under a fixed name; an existing file
                // is replaced by an empty one.
                File csvFile = new File(Environment.getExternalStorageDirectory(), "OK_Dollar Transaction Reports.csv");
                if (csvFile.exists()) {
                    csvFile.delete();
                    csvFile.createNewFile();
                } else {
                    csvFile.createNewFile();
                }

                // ADVMERCHANT users get a header with a dummy merchant number column in the fifth
                // place and no account holder column; rows are written the same way for both
                // headers.
                String userLeveltype = AppPreferences.getInstance().get("userleveltype", "");
                String columns[] = userLeveltype.equals("ADVMERCHANT") ? new String[]{"TRANSACTION ID", "TRANSACTION AMOUNT (MMK)", "SOURCE NUMBER", "DESTINATION NUMBER", "DUMMY MERCHANT NUMBER", "STATUS",
                        "BUSINESS NAME", "ACCOUNT TYPE", "PAYMENT TYPE", "OPENING BALANCE (MMK)", "CASHBACK (MMK)", "CREDIT (MMK)", "DEBIT (MMK)", "CLOSING BALANCE (MMK)", "DATE & TIME", "REMARKS"} :
                        new String[]{"TRANSACTION ID", "TRANSACTION AMOUNT (MMK)", "ACCOUNT HOLDER NUMBER", "SOURCE NUMBER", "DESTINATION NUMBER", "STATUS",
                                "BUSINESS NAME", "ACCOUNT TYPE", "PAYMENT TYPE", "OPENING BALANCE (MMK)", "CASHBACK (MMK)", "CREDIT (MMK)",
                                "DEBIT (MMK)", "CLOSING BALANCE (MMK)", "DATE & TIME", "REMARKS"};
                // writeCsvFile writes adapter.items, the rows the adapter holds at this moment.
                writeCsvFile(columns, adapter.items, csvFile);
                return true;
            } catch (Exception e) {
                Log.e("MainActivity", e.getMessage(), e);
                return false;
            }
        }

        // can use UI thread here
        @Override
        protected void onPostExecute(final Boolean success) {
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // success comes from doInBackground and is false only when an exception reached its
            // catch.
            if (success) {
                AppUtils2.showMessage((Context) NewTransationDitails.this, "Export succeed");
            } else {
                AppUtils2.showMessage((Context) NewTransationDitails.this, "Export failed");
            }
        }
    }

    /**
     * A non-empty list goes into adapter, which is attached first if the empty list was showing. A
     * null or empty list attaches emptyAdapter and leaves adapter's items as they were; the share
     * and chart icons check which adapter is attached, so they refuse to act while emptyAdapter is
     * showing.
     */
    private void showTransactions(ArrayList<TransationModel> details) {
        if (details != null && details.size() > 0) {
            if (mTramsationDetails.getAdapter() instanceof TransactionAdapter) {
                adapter.setItems(details);
            } else {
                mTramsationDetails.setAdapter(adapter);
                adapter.setItems(details);
            }
        } else {
            mTramsationDetails.setAdapter(emptyAdapter);
        }
    }
}
