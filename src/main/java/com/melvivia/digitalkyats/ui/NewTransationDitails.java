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
import garteto.UiUtils;

public class NewTransationDitails extends BaseActivity implements TransactionAdapter.Listener, ReportCallback {
    // Search field used by the filter: 1 = destination, 2 = date, 3 = amount
    public static int dateFilterMode = 3;
    TransactionAdapter adapter;
    SpannableString kyatsLabel;
    CustomTextView amountText;
    CustomTextView dateText;
    CustomTextView amountTextView;
    CustomTextView sourceText;
    CustomTextView balanceText;
    CustomTextView feeText;
    CustomTextView ageTextView;
    CustomTextView periodTextView;
    CustomTextView detailsTextView;
    int currentYear;
    int currentMonth;
    int currentDay;
    PopupWindow filterPopup;
    Filter searchFilter;
    String[] filterOptions;
    List<String> filterOptionList;
    WrapContentLinearLayoutManager layoutManager;
    private String selectedState;
    private String endIndex;
    private int currentPage;
    private int pageIndex;
    private SwipeRefreshLayout refreshLayout;
    List<ArrayList<String>> filterOptionGroups;
    String[] amountOptions;
    String[] genderOptions;
    String[] ageOptions;
    String[] periodOptions;
    ImageView shareIcon;
    ImageView filterIcon;
    ImageView clearIcon;
    File exportFile;
    File pdfFile;
    File csvFile;
    ArrayList<KickBackModel> kickBackList;
    PopupWindow popupWindow;
    public ArrayList<TransationModel> transactions;
    public ImageView backIcon;
    public ImageView searchClearIcon;
    private CustomTextView phoneText;
    private File cacheFile;
    private ArrayList<Profile> profiles;
    private Calendar fromDate;
    private Calendar endDate;
    private DatePicker fromPicker;
    private DatePicker endPicker;
    private ArrayList<TransationModel> backupTransactions;
    public CustomEdittext primaryInput;
    public CustomEdittext endDateInput;
    public ImageView clearButton;
    public CustomTextView titleLabel;
    public RelativeLayout actionBarLayout;
    public CustomTextView filterLabelView;
    public CustomTextView amountLabelView;
    public CustomTextView genderLabelView;
    @Bind
    RecyclerView mTramsationDetails;
    public CustomTextView ageLabelView;
    public CustomTextView periodLabelView;
    public LinearLayout filterLayout;
    public LinearLayout backLayout;
    public ImageView emptyIcon;
    public LinearLayout container;
    @Bind
    HorizontalScrollView scrollView;
    public ArrayList<TransationModel> allTransactions = new ArrayList<>();
    public int amountMinIndex = 0;
    public int amountMaxIndex = 0;
    public int periodIndex = 0;
    public int ageIndex = 0;
    public int genderIndex = 0;
    public int stateIndex = 0;
    public int filterMode = 0;
    public int villageIndex = 0;
    public int sortIndex = 0;
    public int viewMode = 0;
    public int scrollPosition = 0;
    ArrayList<TransationModel> displayedTransactions = new ArrayList<>();
    String amountQuery = "";
    String dateQuery = "";
    String destinationQuery = "";
    float itemWidth = 40.0F;
    float itemHeight = 40.0F;
    float marginStart = 0.0F;
    float marginEnd = 0.0F;
    ArrayList<TransationModel> amountFilterResults = new ArrayList<>();
    ArrayList<TransationModel> genderFiltered = new ArrayList<>();
    ArrayList<TransationModel> ageList = new ArrayList<>();
    ArrayList<TransationModel> ageFiltered = new ArrayList<>();
    ArrayList<TransationModel> amountTransactions = new ArrayList<>();
    ArrayList<TransationModel> backupList = new ArrayList<>();
    int exportMode = 0;
    String billName = "xxxxxxxx";
    String billAddress = "xxxxxxxx";
    String dueDate = "xxxxxxxx";
    String billMonth = "xxxxxxx";
    String maskedId = "xxxxxxxx";
    String billSuffix = "xxxxxxxx";
    String countryName = "";
    String stateName = "";
    String cityName = "";
    String fromDateFilter = "";
    String periodEndDate = "";
    String areaName = "";
    int minCount = 0;
    int maxCount = 0;
    ReportIconAdapter emptyAdapter = new ReportIconAdapter(1);
    private boolean isFirstLoad = true;
    private String filterLabel = "Filter";
    private String amountLabel = "Amount";
    private String periodLabel = "Period";
    private String ageLabel = "Age";
    private String genderLabel = "Gender";
    private String amountValue = "All";
    private String amountChoice = "All";
    private String defaultPeriod = "All";
    private String ageValue = "All";
    private String ageChoice = "All";
    private int filterSelection = 0;
    private int amountSelection = 0;
    private int citySelection = 0;
    private int ageSelection = 0;
    private int periodSelection = 0;
    private boolean hasStateName = false;
    private String township = "";
    private Handler delayHandler = new Handler();
    private Runnable noDataRunnable = new Runnable() {
        @Override
        public void run() {
            NewTransationDitails ditails = NewTransationDitails.this;
            UiUtils.showCenterToast((Context) ditails, ditails.getResources().getString(com.melvivia.digitalkyats.R.string.nodatapresent));
        }
    };
    private boolean isRefreshing = false;
    private long lastClickTime = 0L;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.melvivia.digitalkyats.R.layout.alltrxn_activity);
        // Flag 128 is FLAG_KEEP_SCREEN_ON, so the screen stays awake while this activity is in the
        // foreground.
        getWindow().addFlags(128);
        // Binding must come before initViews(), because the setup steps there may touch the @Bind
        // views.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * The string arrays are loaded before the action bar, list and listeners are set up, so those
     * steps can read the filter labels.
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
     * Fills countryName, stateName, cityName and township from the first stored profile. The names
     * come in the language given by USER_PREFER_LANG. When there are no profiles, every name keeps
     * its empty default.
     */
    private void loadTownshipNames() {
        this.profiles = ProfileStore.getInstance(this).getProfiles();
        ArrayList<Profile> profiles = this.profiles;
        if (profiles != null) {
            // Leaving this labelled block early leaves countryName unchanged. That happens when
            // the profile state is blank or no city entry has a matching state code.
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
                    // "my" selects the Burmese name and "mm" the Burmese Unicode name. Any other
                    // value, including the empty default, falls back to the English name.
                    if (((String) prefs.get("USER_PREFER_LANG", "")).equalsIgnoreCase("my")) {
                        countryName = state.getStateBurmeseName();
                    } else {
                        AppPreferences prefs2 = AppPreferences.getInstance();
                        if (((String) prefs2.get("USER_PREFER_LANG", "")).equalsIgnoreCase("mm")) {
                            countryName = state.getStateBurmeseUnicodeName();
                        } else {
                            countryName = state.getStateName();
                        }
                    }
                }
            }
            if (!this.profiles.get(0).getTownship().equals("")) {
                ArrayList<TownShipModel> list = LocationRepository.getInstance().getTownShipsByDivision(this.profiles.get(0).getState());
                AppPreferences prefs = AppPreferences.getInstance();
                String language = prefs.get("USER_PREFER_LANG", "");
                // A town matches when either its town id or its city code equals the profile's
                // township, ignoring case. Every path after a match ends in break, so only the
                // first match is used.
                for (TownShipModel model : list) {
                    if (!model.getTownId().equalsIgnoreCase(this.profiles.get(0).getTownship())
                            && !model.getCitycode().equalsIgnoreCase(this.profiles.get(0).getTownship())) {
                        continue;
                    }
                    // An empty group name means the town has no state-level name. In that case
                    // only cityName and the village-based township are set, and hasStateName stays
                    // false.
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
                    hasStateName = true;
                    if (language.equalsIgnoreCase("my")) {
                        stateName = model.getCityBName();
                        // When the town is flagged as default city ("1"), the default-city name is
                        // shown instead of the plain city name.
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
                            cityName = model.getBCityBName();
                        }
                    } else {
                        stateName = model.getToenName();
                        if (model.getIsDefaultCity().equalsIgnoreCase("1")) {
                            cityName = model.getDefaultCityName();
                        } else {
                            cityName = model.getBCityName();
                        }
                        // Only the English branch gets the localized township suffix. The Burmese
                        // names are used as they are.
                        stateName = stateName + " " + getLocalizedResources().getString(com.melvivia.digitalkyats.R.string.txt_township);
                    }
                    // The township is set to the village name only for towns whose group name
                    // contains ycdc or mcdc. For other grouped towns it keeps its previous value,
                    // which is empty on first load.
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
        // The locale is applied after all names have been chosen.
        UiUtils.applyLocale(this);
    }

    /**
     * Builds a Resources object for one language. When profiles exist, the language comes from
     * USER_PREFER_LANG; otherwise it comes from the "lang" preference, defaulting to "my". The
     * window's display metrics are used so dimensions resolve as they do for the activity.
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

    private void setupClickListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visibility 0 is VISIBLE and 8 is GONE. While the end-date field is showing, Back
                // hides that field instead of closing the screen.
                if (NewTransationDitails.this.endDateInput.getVisibility() == 0) {
                    NewTransationDitails.this.endDateInput.setVisibility(8);
                    // The list is re-filtered only if the field held text. Before that, backupList
                    // is reset to a shallow copy of the full transaction list.
                    if (NewTransationDitails.this.endDateInput.getText().toString().length() > 0) {
                        NewTransationDitails.this.endDateInput.setText("");
                        NewTransationDitails ditails = NewTransationDitails.this;
                        ditails.backupList = (ArrayList) ditails.transactions.clone();
                        NewTransationDitails.this.filterTransactions(false);
                        NewTransationDitails.this.searchClearIcon.setVisibility(8);
                    }
                } else {
                    NewTransationDitails.this.finish();
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Action 0 is ACTION_DOWN, so this runs once per touch gesture rather than on every move.
        if (event.getAction() == 0) {
            View currentFocus = getCurrentFocus();
            if (currentFocus instanceof EditText) {
                Rect rect = new Rect();
                currentFocus.getGlobalVisibleRect(rect);
                // The check uses raw screen coordinates because getGlobalVisibleRect returns
                // screen-relative bounds. A tap outside the focused field clears focus and hides
                // the keyboard.
                if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    Log.d("focus", "touchevent");
                    currentFocus.clearFocus();
                    ((InputMethodManager) getSystemService("input_method"))
                            .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            } else {
                // When no text field has focus, any touch-down closes the filter popup. The
                // reference is then dropped, so a later touch does not act on a stale window.
                PopupWindow window = filterPopup;
                if (window != null) {
                    if (window.isShowing()) {
                        filterPopup.dismiss();
                    }
                    filterPopup = null;
                }
            }
        }
        // The event is always passed on, so the touched view still receives it after focus or the
        // popup is handled.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Filters transactions into allTransactions, using the field chosen by the static
     * dateFilterMode.
     */
    public void createSearchFilter() {
        searchFilter = new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence sequence) {
                if (sequence != null) {
                    if (NewTransationDitails.this.transactions == null) {
                        return null;
                    }
                    if (NewTransationDitails.this.transactions.size() == 0) {
                        return null;
                    }
                    // allTransactions is cleared on every pass, so results never accumulate across
                    // queries.
                    NewTransationDitails.this.allTransactions.clear();
                    // An empty query copies every transaction into allTransactions.
                    if (sequence.equals("")) {
                        for (TransationModel model : NewTransationDitails.this.transactions) {
                            NewTransationDitails.this.allTransactions.add(model);
                        }
                    }
                    if (!sequence.equals("")) {
                        for (TransationModel model : NewTransationDitails.this.transactions) {
                            // Destination matching is a case-sensitive substring check.
                            if (NewTransationDitails.dateFilterMode == 1 && model.getDestination().contains(sequence.toString())) {
                                NewTransationDitails.this.allTransactions.add(model);
                            }
                            // Amount matching compares the formatted amount with the query after
                            // trimming both. A partial amount therefore matches nothing.
                            if (NewTransationDitails.dateFilterMode == 3 && UiUtils.formatAmountSmallDecimal(model.getAmount(), NewTransationDitails.this)
                                    .toString().trim().equals(sequence.toString().trim())) {
                                NewTransationDitails.this.allTransactions.add(model);
                            }
                            // Date matching is a case-insensitive substring check. For example, a
                            // query of "jan" matches a date containing "Jan".
                            if (NewTransationDitails.dateFilterMode == 2
                                    && model.getDate().toLowerCase().contains(sequence.toString().toLowerCase())) {
                                NewTransationDitails.this.allTransactions.add(model);
                            }
                        }
                    }
                    // Sorting happens only when at least one transaction matched, and it applies
                    // to the source list transactions.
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
        // The ButterKnife bindings are released after the base class has finished its own
        // teardown.
        ButterKnife.unbind(this);
        delayHandler = null;
    }
}
