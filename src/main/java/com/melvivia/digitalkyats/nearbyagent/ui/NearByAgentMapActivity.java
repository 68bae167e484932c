/*
 * Shows nearby places on a Google map with clustered markers, plus a side drawer for sorting and
 * filtering and a dialog for picking a category. onCreate binds the views, and initialize reads
 * the intent extras, asks for the map asynchronously, reads the last known location and calls
 * resetAndReload to start location updates. The first currentLocation callback after a reset asks
 * nearbyPresenter to resolve the position. Results arrive in onSearchResponse, which cleans and
 * tab-filters them into merchants and hands them to showMerchants. googleMap and clusterManager
 * are set together only in onMapReady, and merchants is the shared base list that sorting,
 * filtering and the category dialog all start from.
 */
package com.melvivia.digitalkyats.nearbyagent.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.cashInCashOut.CashInCashOut;
import com.melvivia.digitalkyats.model.nearbymerchant.NearByMerchant;
import com.melvivia.digitalkyats.nearbyagent.adapter.SliderMenuNearByAgentAdapter;
import com.melvivia.digitalkyats.nearbyagent.adapter.SliderMenuNearByAgentFilterAdapter;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.promotions.CategoryList;
import com.melvivia.digitalkyats.ui.NewGui.promotions.LocationSelectActivity;
import com.melvivia.digitalkyats.ui.NewGui.promotions.MerchantDetails;
import com.melvivia.digitalkyats.ui.introduction.GPSTracker;
import com.melvivia.digitalkyats.utils.AppLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import garteto.AppPreferences;
import garteto.AppUtils2;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import garteto.CategoryFilterDialog;
import garteto.CategoryLoader;
import garteto.CashView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import garteto.CategoryFilterListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.ui.IconGenerator;
import garteto.LocationHelper;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import garteto.NearbyPresenter;
import com.google.android.gms.maps.OnMapReadyCallback;
import garteto.PaymentFormModel;
import androidx.core.app.ActivityCompat;
import garteto.PhoneNumberFormatter;
import garteto.PlaceRecord;
import com.google.android.gms.common.GoogleApiAvailability;
import androidx.recyclerview.widget.DividerItemDecoration;
import garteto.SearchResponse;
import garteto.TransferPresenter;
import garteto.WifiBluetoothScanner;

/**
 * Many of the interfaces listed here are answered with empty bodies or fixed values further down.
 * locationManagement and sharedPreferenceApp are not declared in this class; they come from the
 * AppLocation superclass chain.
 */
public class NearByAgentMapActivity extends AppLocation implements SliderMenuNearByAgentAdapter.OnAgentSelectListener,
        SliderMenuNearByAgentFilterAdapter.OnFilterSelectListener,
        OnMapReadyCallback, ClusterManager.OnClusterClickListener<PlaceRecord>,
        ClusterManager.OnClusterItemClickListener<PlaceRecord>,
        ClusterManager.OnClusterItemInfoWindowClickListener<PlaceRecord>,
        ClusterManager.OnClusterInfoWindowClickListener<PlaceRecord>,
        PaymentFormModel, CashView, WifiBluetoothScanner.DeviceListener {
    @Bind(R.id.tool_near_map)
    Toolbar toolNearMap;
    @Bind(R.id.ab_near_by_map)
    AppBarLayout abNearByMap;
    @Bind(R.id.txt_current_loc)
    CustomTextView txtCurrentLoc;
    @Bind(R.id.arrow)
    AppCompatImageView arrow;
    @Bind(R.id.rel_loc_top)
    RelativeLayout relLocTop;
    @Bind(R.id.txt_current_address)
    CustomTextView txtCurrentAddress;
    @Bind(R.id.category)
    AppCompatImageView category;
    @Bind(R.id.category_image)
    AppCompatImageView categoryImage;
    @Bind(R.id.sort)
    AppCompatImageView sort;
    @Bind(R.id.sort_image)
    AppCompatImageView sortImage;
    @Bind(R.id.filter)
    AppCompatImageView filter;
    @Bind(R.id.filter_image)
    AppCompatImageView filterImage;
    @Bind(R.id.to_text)
    CustomTextView toText;
    @Bind(R.id.mapSortFilterLayout)
    LinearLayout mapSortFilterLayout;
    @Bind(R.id.fab_zoom_view)
    FloatingActionButton fabZoomView;
    @Bind(R.id.category_layout)
    LinearLayout categoryLayout;
    @Bind(R.id.sort_layout)
    LinearLayout sortLayout;
    @Bind(R.id.filter_layout)
    LinearLayout filterLayout;
    @Bind(R.id.lin_no_record_found)
    LinearLayout linNoRecord;
    @Bind(R.id.category_view)
    View viewCategory;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.image)
    AppCompatImageView image;
    @Bind(R.id.text)
    CustomTextView text;
    @Bind(R.id.emptyTextImageLayout)
    LinearLayout emptyTextImageLayout;
    @Bind(R.id.llinear_contact_item_row)
    RelativeLayout llinearContactItemRow;
    @Bind(R.id.txt_title_sort)
    CustomTextView txtTitleSort;
    @Bind(R.id.img_user_select)
    ImageView imgUserSelect;
    @Bind(R.id.txt_agent_sort)
    CustomTextView txtAgentSort;
    @Bind(R.id.rel_user_select)
    RelativeLayout relUserSelect;
    @Bind(R.id.txt_category)
    CustomTextView txtCategory;
    @Bind(R.id.rv_near_by_drawer_sort)
    RecyclerView rvNearByDrawerSort;
    @Bind(R.id.lin_slider_menu)
    LinearLayout linSliderMenu;
    @Bind(R.id.dwl_nearby_agent)
    DrawerLayout dwlNearbyAgent;
    @Bind(R.id.img_opt_reload)
    ImageView imgOptReload;
    @Bind(R.id.lin_map_frag)
    LinearLayout linMapFrag;
    @Bind(R.id.rel_current_location)
    RelativeLayout relCurrentLocation;
    @Bind(R.id.pro_loading_map)
    ProgressBar proLoadingMap;
    @Bind(R.id.sort_view)
    View viewd;

    // =========================
    // MAP CLUSTERING MEMBERS
    // =========================
    private GoogleMap googleMap;
    /**
     * Created in onMapReady at the same moment googleMap is set, so wherever googleMap is non-null
     * this is non-null too. showMerchants relies on that.
     */
    private ClusterManager<PlaceRecord> clusterManager;
    // =========================
    // DATA MEMBERS
    // =========================
    private List<PlaceRecord> nearbyList;
    /**
     * Holds the output of prepareAndFilter. merchants is made to point at this same list, so
     * sorting one also reorders the other.
     */
    private List<PlaceRecord> filteredMerchants;
    /**
     * Loaded once in setupToolbar and handed to CategoryFilterDialog on every opening.
     */
    private ArrayList<CategoryList> categoryList;

    // =========================
    // STATE MEMBERS (FLAGS)
    // =========================
    private boolean selectionReset;
    private boolean sortCleared;
    private boolean filterCleared;
    private boolean singleTab;
    private boolean usingCustomLocation = false;

    // =========================
    // DIALOGS, PRESENTERS, HELPERS
    // =========================
    private LocationHelper locationService;
    private TransferPresenter progressHelper;
    private LocationHelper locationHelper;
    private NearbyPresenter nearbyPresenter;
    private Dialog messageDialog;

    // =========================
    // IDs & INDEXES
    // =========================
    private int tabPosition;
    /**
     * The only record type kept when singleTab is true; prepareAndFilter then ignores tabPosition.
     */
    private int whichView;
    /**
     * Remembers the last sort label that was applied, so picking the same row again does nothing.
     * clearSortOrFilter sets it to "default", a value no real label matches, so the next pick
     * always applies.
     */
    private String lastSortKey = "";
    /**
     * Same guard as lastSortKey, but for the filter drawer.
     */
    private String lastFilterKey = "";
    private String selectedFilter = "";
    private String selectedSort = "";
    /**
     * Index of the highlighted row passed to the adapter's setItems; -1 means no row is
     * highlighted.
     */
    private int sortIndex = -1;
    private int filterIndex = -1;

    // =========================
    // STRINGS / COORDINATES
    // =========================
    private String currentLatitude = "0.0";
    /**
     * "0.0" in both coordinates is the not-yet-known state. updateCurrentLocation skips the lookup
     * only while both strings still equal "0.0".
     */
    private String currentLongitude = "0.0";
    private String latitudeText;
    private String longitudeText;
    /**
     * Set by applyCustomLocation. If parsing failed the value stays null, and unboxing it in
     * getCurrentCoordinate throws; that is caught there and turned into 0.0.
     */
    private Double customLatitude;
    private Double customLongitude;
    private String divisionId;
    private String townshipId;
    /**
     * Either "sort" or "filter", set by showSortOrFilterPanel. clearSortOrFilter calls a method on
     * it, so a panel must have been opened before that runs.
     */
    private String openedPanel;

    // =========================
    // SORT / FILTER OPTIONS
    // =========================
    private String amountHighToLow;
    private String amountLowToHigh;
    private String nameAToZ;
    private String nameZToA;

    // =========================
    // COUNTERS
    // =========================
    int locationUpdateCount = 0;
    /**
     * On the first opening of the sort panel the adapter highlight is cleared. Opening the filter
     * panel resets this to 0, so the next sort opening clears the highlight again.
     */
    int sortOpenCount = 0;
    int sortToggleCount = 0;

    /**
     * Zoom used when centring on the user's position in zoomToCurrentLocation.
     */
    private float zoomLevel = 16.0f;
    /**
     * Starts empty, so the size checks in onViewClicked refuse category, sort and filter until a
     * response has arrived.
     */
    private List<PlaceRecord> merchants = new ArrayList<>();
    private int merchantOffset = 0;
    private SliderMenuNearByAgentFilterAdapter filterAdapter;
    private SliderMenuNearByAgentAdapter sortAdapter;

    /**
     * setContentView must come before ButterKnife.bind so the ids resolve, and bind must come
     * before initialize, which touches the bound views straight away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_by_agent_map);
        ButterKnife.bind(this);
        initialize();
    }

    /**
     * Order matters: setupToolbar builds the drawer adapters, which resetAndReload then resets.
     * Any exception in this chain, including missing intent extras (a null bundle), closes the
     * screen through onBackPressed, because the drawer is not open at that point.
     */
    private void initialize() {
        try {
            progressHelper = new TransferPresenter(this);
            nearbyPresenter = new NearbyPresenter(this, CrashActivity.getInstance());
            setupToolbar();

            Bundle bundle = getIntent().getExtras();
            // Expected extras are "tabPos", "singleTab" and "whichView"; together they decide
            // which record types prepareAndFilter keeps.
            tabPosition = bundle.getInt("tabPos");
            singleTab = bundle.getBoolean("singleTab");
            whichView = bundle.getInt("whichView");

            initMapFragment();
            loadLastLocation();
            resetAndReload();

        } catch (Exception ex) {
            onBackPressed();
        }
    }

    /**
     * Fills currentLatLng, the only source zoomToCurrentLocation uses. If permission or location
     * services are missing, or there is no last fix, currentLatLng stays null and zooming does
     * nothing. Errors are only printed.
     */
    private void loadLastLocation() {
        try {
            locationHelper = CrashActivity.getInstance().sessionState;
            if (locationHelper.hasLocationPermission(this) && locationHelper.isLocationEnabled(this)) {
                Location loc = locationHelper.getLastLocation(this);
                if (loc != null) {
                    Log.e("Location", loc.getLatitude() + " " + loc.getLongitude());
                    latitudeText = loc.getLatitude() + "";
                    longitudeText = loc.getLongitude() + "";
                    // The coordinates go through strings and back to doubles, so latitudeText and
                    // longitudeText keep the same values as currentLatLng.
                    currentLatLng = new LatLng(Double.parseDouble(latitudeText), Double.parseDouble(longitudeText));

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * setupSortRecycler runs first because the drawer adapters must exist before resetAndReload
     * touches their selectedPosition.
     */
    private void setupToolbar() {
        setupSortRecycler();
        toolNearMap.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolNearMap.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // LOCK_MODE_LOCKED_CLOSED stops the user from swiping the drawer open; it still opens from
        // code through openDrawer in showSortOrFilterPanel.
        dwlNearbyAgent.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        amountHighToLow = getString(R.string.amount_h_l);
        amountLowToHigh = getString(R.string.amount_l_h);
        nameAToZ = getString(R.string.name_a_z);
        nameZToA = getString(R.string.name_z_a);
        // All three active-choice badges start hidden and only appear once a sort, filter or
        // category has been applied.
        filterImage.setVisibility(View.GONE);
        sortImage.setVisibility(View.GONE);
        categoryImage.setVisibility(View.GONE);
        categoryList = CategoryLoader.loadCategories();
    }

    /**
     * Both adapters are created here so they can be swapped later. The second setAdapter call
     * leaves the filter adapter attached until showSortOrFilterPanel installs whichever one it
     * needs.
     */
    private void setupSortRecycler() {
        sortAdapter = new SliderMenuNearByAgentAdapter(this);
        filterAdapter = new SliderMenuNearByAgentFilterAdapter(this);
        rvNearByDrawerSort.setLayoutManager(new LinearLayoutManager(this));
        rvNearByDrawerSort.setItemAnimator(new DefaultItemAnimator());
        rvNearByDrawerSort.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        rvNearByDrawerSort.setAdapter(sortAdapter);
        rvNearByDrawerSort.setAdapter(filterAdapter);
    }

    /**
     * getMapAsync is requested on every resume as well as in initialize, so onMapReady runs again
     * each time and replaces clusterManager with a new, empty instance.
     */
    @Override
    public void onResume() {
        super.onResume();
        initMapFragment();
    }

    /**
     * Location callback from the superclass machinery. The counter check makes only the first fix
     * after a reset start a place lookup.
     */
    @Override
    public void currentLocation(Location location) {
        if (locationUpdateCount == 0)
            updateCurrentLocation();
        locationUpdateCount++;
    }

    /**
     * Reads the last location from the shared session state rather than from the location
     * argument. It updates the stored strings only when either coordinate changed. The lookup runs
     * if either coordinate differs from "0.0"; for example, "16.8" with "0.0" still triggers it.
     */
    private void updateCurrentLocation() {
        locationService = CrashActivity.getInstance().sessionState;
        Location location = locationService.getLastLocation(this);
        if (!currentLongitude.equalsIgnoreCase(location.getLongitude() + "") ||
                !currentLatitude.equalsIgnoreCase(location.getLatitude() + "")) {
            currentLongitude = location.getLongitude() + "";
            currentLatitude = location.getLatitude() + "";
        }
        if (!currentLatitude.equals("0.0") || !currentLongitude.equals("0.0")) {
            showLoading();
            nearbyPresenter.resolveLocation(currentLatitude, currentLongitude, this);
        }
    }

    /**
     * The layout must contain a SupportMapFragment with id frag_map; onMapReady is the callback.
     */
    private void initMapFragment() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.frag_map);
        mapFragment.getMapAsync(this);
    }

    /**
     * All seven ids here are also wired by the generated binder, which calls this method for each
     * of them.
     */
    @OnClick({
            R.id.fab_zoom_view,
            R.id.category_layout,
            R.id.sort_layout,
            R.id.filter_layout,
            R.id.img_opt_reload,
            R.id.rel_user_select,
            R.id.rel_current_location
    })
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.fab_zoom_view:
                zoomToCurrentLocation();
                break;

            case R.id.category_layout:
                // The category dialog and the sort and filter panels all need at least one loaded
                // record, because they work over merchants.
                if (merchants.size() > 0) showCategoryDialog();
                else showToast2(getString(R.string.no_record));
                break;

            case R.id.sort_layout:
                if (merchants.size() > 0)
                    showSortOrFilterPanel("sort");
                else
                    Toast.makeText(this, getString(R.string.no_record), Toast.LENGTH_LONG).show();
                break;

            case R.id.filter_layout:
                if (merchants.size() > 0)
                    showSortOrFilterPanel("filter");
                else
                    Toast.makeText(this, getString(R.string.no_record), Toast.LENGTH_LONG).show();
                break;


            // The clear row inside the drawer; it undoes whichever panel is currently open.
            case R.id.rel_user_select:

                clearSortOrFilter();
                break;

            case R.id.img_opt_reload:
                resetAndReload();
                break;

            case R.id.rel_current_location:
                openLocationSelect();
                break;
        }
    }

    /**
     * Request code 32 is the one onActivityResult matches to apply the chosen place.
     */
    private void openLocationSelect() {
        Intent locIntent = new Intent(this, LocationSelectActivity.class);
        locIntent.putExtra("ClassName", NearByAgentMapActivity.class.getSimpleName());
        startActivityForResult(locIntent, 32);
    }


    /**
     * Puts the screen back into its loading state: badges hidden, spinner shown, map and empty
     * panel hidden, drawer highlights cleared. Zeroing locationUpdateCount makes the next
     * currentLocation fix start a new lookup.
     */
    private void resetAndReload() {
        filterImage.setVisibility(View.GONE);
        sortImage.setVisibility(View.GONE);
        proLoadingMap.setVisibility(View.VISIBLE);
        linNoRecord.setVisibility(View.GONE);
        linMapFrag.setVisibility(View.GONE);

        sortAdapter.selectedPosition = -1;
        sortAdapter.notifyDataSetChanged();
        filterAdapter.selectedPosition = -1;
        filterAdapter.notifyDataSetChanged();

        locationUpdateCount = 0;
        requestLocationUpdates();
    }

    /**
     * Does nothing until the superclass has set locationManagement. It starts updates when
     * location is both enabled and permitted. When location is off, it starts only if the user has
     * not cancelled the settings prompt. When permission is missing, it starts only if permission
     * was not denied. If both are missing, only the settings branch is reached.
     */
    private void requestLocationUpdates() {
        if (locationManagement == null)
            return;

        if (locationManagement.isLocationEnabled(this) &&
                locationManagement.hasLocationPermission(this)) {
            locationManagement.start();
        } else if (!locationManagement.isLocationEnabled(this)) {
            if (!locationManagement.settingsCancelled) {
                locationManagement.start();
            }
        } else if (!locationManagement.hasLocationPermission(this) &&
                !locationManagement.permissionDenied) {
            locationManagement.start();
        }
    }

    /**
     * Fills the shared drawer list with sort labels or category names, then opens it from the
     * right.
     */
    public void showSortOrFilterPanel(String type) {
        openedPanel = type;

        if (type.equalsIgnoreCase("sort")) {
            // The sort panel tracks its openings in sortOpenCount; sortToggleCount is just zeroed
            // here.
            sortToggleCount = 0;
            if (sortOpenCount == 0) {
                sortAdapter.selectedPosition = -1;
                sortAdapter.notifyDataSetChanged();
            }
            sortOpenCount++;
            rvNearByDrawerSort.setAdapter(sortAdapter);
            txtTitleSort.setText(getString(R.string.label_sortby));

            // Passing sortIndex keeps the previously chosen row highlighted when the panel is
            // reopened.
            sortAdapter.setItems(getSortOptions(), sortIndex);
            txtCategory.setVisibility(View.GONE);

        } else {
            // Opening the filter panel clears lastSortKey, so choosing the same sort option
            // afterwards is applied again instead of being ignored.
            sortOpenCount = 0;
            lastSortKey = "";
            rvNearByDrawerSort.setAdapter(filterAdapter);
            txtTitleSort.setText(getString(R.string.label_filterby));

            txtCategory.setVisibility(View.VISIBLE);

            filterAdapter.setItems(getUniqueCategoryNames(), filterIndex);
        }
        dwlNearbyAgent.openDrawer(Gravity.RIGHT);
    }

    /**
     * Collects business names, not categories, in first-seen order with duplicates removed. For
     * example, A, B, A gives A, B. filterMerchantList matches on the same field.
     */
    private List<String> getUniqueCategoryNames() {
        Set<String> categorySet = new LinkedHashSet<>();
        for (PlaceRecord record : merchants) {
            categorySet.add(record.getBusinessName());
        }
        return new ArrayList<>(categorySet);
    }

    /**
     * The dialog reports through onApply. With isReset false it filters by the chosen
     * sub-category; with isReset true it restores the full list and clears both drawer highlights.
     */
    private void showCategoryDialog() {
        CategoryFilterDialog filterSheet = new CategoryFilterDialog(
                this,
                categoryList,
                new CategoryFilterListener() {

                    @Override
                    public void onSelected(int position) {
                    }

                    @Override
                    public void onApply(Bundle bundle) {
                        // A null bundle is ignored, which leaves the map as it is.
                        if (bundle != null) {
                            boolean isReset = bundle.getBoolean("isReset");
                            if (!isReset) {
                                categoryImage.setVisibility(View.VISIBLE);
                                String mCode = bundle.getString("mCode");
                                String sCode = bundle.getString("sCode");
                                String subCategory = bundle.getString("sub_category");
                                String category = bundle.getString("category");
                                // Only the sub-category value is used for filtering. cutNull turns
                                // a missing value into "", and filterByCategory returns early on
                                // "".
                                filterByCategory(cutNull(subCategory));
                            } else {
                                // Reset path: shows the full list again and hides the category
                                // badge.
                                showMerchants(merchants);
                                categoryImage.setVisibility(View.GONE);
                                setFilterIconVisible(true);
                                setSortIconVisible(true);

                                sortAdapter.selectedPosition = -1;
                                sortAdapter.notifyDataSetChanged();

                                filterAdapter.selectedPosition = -1;
                                filterAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
        filterSheet.show();
    }

    /**
     * Matches records whose category contains the given text, ignoring case. For example, "food"
     * matches "Fast Food". An empty argument returns without changing anything. With no matches it
     * shows a message, hides the sort and filter controls, and then showMerchants renders the
     * empty list as the no-record panel.
     */
    private void filterByCategory(String cate) {
        if (cate.equalsIgnoreCase(""))
            return;
        List<PlaceRecord> tempList = new ArrayList<>();

        for (PlaceRecord record : merchants) {
            String cat = cutNull(record.getCategory()).toLowerCase();
            if (cat.contains(cate.toLowerCase())) {
                tempList.add(record);
            }
        }

        if (tempList.size() == 0) {
            showMessageDialog(this, String.format(getString(R.string.no_merchants), cutNull(cate)));
            sortLayout.setVisibility(View.GONE);
            filterLayout.setVisibility(View.GONE);
            viewCategory.setVisibility(View.GONE);
            viewd.setVisibility(View.GONE);
        } else {
            sortLayout.setVisibility(View.VISIBLE);
            filterLayout.setVisibility(View.VISIBLE);
            viewCategory.setVisibility(View.VISIBLE);
            viewd.setVisibility(View.VISIBLE);
        }

        showMerchants(tempList);
    }

    /**
     * A back press first closes an open drawer. Only when no drawer is open does it finish the
     * screen. initialize and showMerchants reach this same path.
     */
    @Override
    public void onBackPressed() {
        if (dwlNearbyAgent.isDrawerOpen(Gravity.RIGHT)) {
            dwlNearbyAgent.closeDrawers();
        } else {
            finish();
        }
    }

    @Override
    public void dismissProgress() {
        AppUtils2.dismissProgressDialog();
    }


    /**
     * An empty or null response goes to onFailure. Otherwise the records are cleaned, cut down to
     * the current tab, and become the new merchants list.
     */
    @Override
    public void onSearchResponse(SearchResponse response) {
        nearbyList = new ArrayList<>();
        if (response != null && response.getContent() != null && response.getContent().size() > 0) {
            linNoRecord.setVisibility(View.GONE);
            proLoadingMap.setVisibility(View.GONE);
            linMapFrag.setVisibility(View.VISIBLE);
            // Empties the previous list. This is done before merchants is replaced by the newly
            // filtered list.
            merchants.clear();
            List<PlaceRecord> rawList = response.getContent();
            List<PlaceRecord> prepared = prepareMerchants(rawList);
            filteredMerchants = prepareAndFilter(prepared);
            // From here merchants and filteredMerchants are the same list object.
            merchants = filteredMerchants;
            showMerchants(merchants);

        } else {
            onFailure(getResources().getString(R.string.unable_to_process));
        }
    }

    /**
     * Edits the records in place and returns the same list. The display name falls back from
     * business name to first name to the not_available string; for example, an empty business name
     * with first name "Aye" gives "Aye". A balance that prints as empty or "null", or that throws
     * on reading, is stored as 0.0.
     */
    private List<PlaceRecord> prepareMerchants(List<PlaceRecord> raw) {
        for (PlaceRecord record : raw) {
            String cat = cutNull(record.getBusinessName()).equalsIgnoreCase("") ? "" : record.getBusinessName();
            cat = cat.equalsIgnoreCase("") ? (cutNull(record.getFirstName()).equalsIgnoreCase("") ? "" : record.getFirstName()) : cat;
            cat = cat.equalsIgnoreCase("") ? getString(R.string.not_avaliable) : cat;
            record.setBusinessName(cat);

            try {
                double dist = !cutNull(String.valueOf(record.getOkDollarBalance())).equalsIgnoreCase("") ? record.getOkDollarBalance() : 0.0;
                record.setOkDollarBalance(dist);
            } catch (Exception ex) {
                record.setOkDollarBalance(0.0);
            }
        }
        return raw;
    }

    // Keeps the records whose type fits the selected tab, or the single requested view
    private List<PlaceRecord> prepareAndFilter(List<PlaceRecord> raw) {
        // Worked example: with singleTab false and record types 1, 7 and 25, tab 0 keeps 1 and 7
        // (its range is 0 to 20 inclusive), tab 1 keeps 1, and any other tab keeps 7. With
        // singleTab true only whichView counts.
        List<PlaceRecord> filtered = new ArrayList<>();

        for (PlaceRecord record : raw) {
            if (!singleTab) {
                if (tabPosition == 0) {
                    if (record.getType() >= 0 && record.getType() <= 20) filtered.add(record);
                } else if (tabPosition == 1) {
                    if (record.getType() == 1) filtered.add(record);
                } else {
                    if (record.getType() == 7) filtered.add(record);
                }

            } else {
                if (record.getType() == whichView) {
                    filtered.add(record);
                }
            }
        }

        return filtered;
    }

    /**
     * The order here sets the row positions stored in sortIndex, and the labels must equal those
     * captured in setupToolbar for sortMerchantList to match them.
     */
    private List<String> getSortOptions() {
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.amount_h_l));
        list.add(getString(R.string.amount_l_h));
        list.add(getString(R.string.name_a_z));
        list.add(getString(R.string.name_z_a));
        return list;
    }

    /**
     * Without a map it shows a message and leaves the screen. configureMap runs on every call and
     * installs its own listeners, which addMapListeners then overrides. An empty list shows the
     * no-record panel and clears the clusters. Otherwise the items are replaced and re-clustered,
     * but only when Play services are available.
     */
    private void showMerchants(List<PlaceRecord> merchants) {
        if (googleMap == null) {
            showNormalToast(getString(R.string.plase_update_plat));
            onBackPressed();
            return;
        }
        configureMap();
        if (merchants.size() == 0 || googleMap == null) {
            linNoRecord.setVisibility(View.VISIBLE);
            proLoadingMap.setVisibility(View.GONE);
            linMapFrag.setVisibility(View.GONE);
            clusterManager.clearItems();
            clusterManager.cluster();
            if (googleMap == null)
                showNormalToast(getString(R.string.could_not_connect_google_api));
            return;
        }
        linNoRecord.setVisibility(View.GONE);
        proLoadingMap.setVisibility(View.GONE);
        linMapFrag.setVisibility(View.VISIBLE);
        // Removes leftover markers drawn on the map before the cluster items are replaced.
        if (googleMap != null) googleMap.clear();
        clusterManager.clearItems();
        clusterManager.addItems(merchants);
        if (isGooglePlayAvailable()) {
            addMapListeners();
            clusterManager.cluster();
        }
    }

    /**
     * Builds a new renderer on each call. The map forwards camera-idle, marker and info-window
     * events to clusterManager, which reclusters and calls the listeners registered here. Because
     * this runs after configureMap, it restores the item click listener that configureMap cleared.
     */
    private void addMapListeners() {
        clusterManager.setRenderer(
                new com.melvivia.digitalkyats.nearbyagent.ui.NearByAgentMapActivity.MerchantClusterRenderer()
        );
        googleMap.setOnCameraIdleListener(clusterManager);
        googleMap.setOnMarkerClickListener(clusterManager);
        googleMap.setOnInfoWindowClickListener(clusterManager);
        clusterManager.setOnClusterClickListener(this);
        clusterManager.setOnClusterItemClickListener(this);
        clusterManager.setOnClusterItemInfoWindowClickListener(this);
        clusterManager.setOnClusterInfoWindowClickListener(this);
    }

    /**
     * Does nothing unless the map is ready, Play services are available and loadLastLocation found
     * a position.
     */
    private void zoomToCurrentLocation() {
        if (googleMap != null && isGooglePlayAvailable()) {
            if (currentLatLng != null) {
                CameraUpdate update = CameraUpdateFactory.newLatLngZoom(currentLatLng, zoomLevel);
                googleMap.animateCamera(update);
            }
        }
    }

    /**
     * Swaps the spinner for the no-record panel and shows the message, if one is given.
     */
    @Override
    public void onFailure(String message) {
        proLoadingMap.setVisibility(View.GONE);
        linNoRecord.setVisibility(View.VISIBLE);
        linMapFrag.setVisibility(View.GONE);
        showToast2(message);
    }

    /**
     * Both coordinate getters go through getCurrentCoordinate, so a custom location picked by the
     * user overrides the device fix, and every failure yields 0.0.
     */
    public double getCurrentLongitude() {
        return getCurrentCoordinate(false);
    }

    public double getCurrentLatitude() {
        return getCurrentCoordinate(true);
    }

    /**
     * Splits the stored "MOBILENO" preference; the first part is returned only when the split
     * gives more than one part, otherwise "".
     */
    public String getMobilePrefix() {
        PhoneNumberFormatter formatter = PhoneNumberFormatter.getInstance();
        String[] parts = formatter.splitNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
        return parts.length > 1 ? cutNull(parts[0]) : "";
    }

    public String getMobileNumber() {
        return cutNull(AppPreferences.getInstance().getValue("MOBILENO", ""));
    }

    /**
     * Runs after getMapAsync, from initialize and from every onResume. Each run replaces
     * clusterManager with one bound to the new map.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.setMapType(3);
        clusterManager = new ClusterManager<>(this, googleMap);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without fine or coarse location permission nothing more is set up here.
            return;
        }
    }

    /**
     * Centres on the user and turns on the my-location layer only if fine or coarse location is
     * granted. It limits zoom to between 6 and 20. The marker listener set here consumes every
     * click, and the item click listener is cleared; both stay that way unless addMapListeners
     * runs afterwards.
     */
    @SuppressLint("MissingPermission")
    private void configureMap() {
        zoomToCurrentLocation();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            googleMap.setMyLocationEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.setMinZoomPreference(6.0f);
        googleMap.setMaxZoomPreference(20.0f);
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }
        });
        clusterManager.setOnClusterItemClickListener(null);
    }

    /**
     * Fits the camera to every item in the cluster with 50 px padding, then zooms to 16 once that
     * animation finishes. Returning true stops the default marker handling.
     */
    @Override
    public boolean onClusterClick(Cluster<PlaceRecord> cluster) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (ClusterItem item : cluster.getItems()) {
            builder.include(item.getPosition());
        }
        LatLngBounds bounds = builder.build();
        try {
            if (googleMap != null) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50), new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(16.0f));
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    /**
     * Shows the popup card. Returning false lets the default marker behaviour run as well.
     */
    @Override
    public boolean onClusterItemClick(PlaceRecord record) {
        showMerchantPopup(this, record);
        return false;
    }

    /**
     * Builds a fresh popup for each tapped record. Type 1 records get the yellow card with the
     * agent block, and all other types get the white card. It is shown at the bottom of the
     * screen, 210 px above the edge, and a tap outside closes it because a background drawable is
     * set.
     */
    @SuppressLint("SetTextI18n")
    private void showMerchantPopup(Context context, final PlaceRecord record) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.merchant_preview, null);
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (popup.isShowing()) {
            popup.dismiss();
        }
        LinearLayout agentBlock = (LinearLayout) view.findViewById(R.id.agentblock);
        RelativeLayout merchantView = (RelativeLayout) view.findViewById(R.id.merchantView);
        CustomTextView nameText = (CustomTextView) view.findViewById(R.id.textViewBname);
        ((CustomTextView) view.findViewById(R.id.textViewOwnerName))
                .setText(context.getResources().getString(R.string.contact_) + " : ");
        CustomTextView categoryText = (CustomTextView) view.findViewById(R.id.textViewBcategory);
        ((RelativeLayout) view.findViewById(R.id.logo)).setVisibility(View.GONE);
        CustomTextView phoneText = (CustomTextView) view.findViewById(R.id.textViewPhoneNo);
        CustomTextView distanceText = (CustomTextView) view.findViewById(R.id.textViewDistance);
        ImageView agentIcon = (ImageView) view.findViewById(R.id.agentIcon);
        distanceText.setText(cutNull(record.getDistanceInKm()));
        nameText.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);
        nameText.setText(record.getBusinessName());
        categoryText.setText(cutNull(record.getCategory()));
        phoneText.setText(PhoneNumberFormatter.getInstance().formatNumber(cutNull(record.getPhoneNumber())));
        if (record.getType() == 1) {
            merchantView.setBackgroundResource(R.drawable.rounded_corner_bg_yellow);
            agentBlock.setVisibility(View.VISIBLE);
            agentIcon.setImageResource(R.drawable.ok_header);
        } else {
            agentBlock.setVisibility(View.GONE);
            merchantView.setBackgroundResource(R.drawable.rounded_corner_bg_white);
        }
        popup.setAnimationStyle(R.style.DialogAnimation);
        popup.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        popup.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popup.setElevation(10.0f);
        }
        popup.showAtLocation(view, Gravity.BOTTOM, 0, 210);
        // Tapping the card sends the record, serialized under "nearbyAgent", to MerchantDetails
        // and closes the popup.
        merchantView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("nearbyAgent", record);
                Intent intent = new Intent(NearByAgentMapActivity.this, MerchantDetails.class);
                intent.putExtras(bundle);
                startActivity(intent);
                popup.dismiss();
            }
        });
    }

    /**
     * 0 is ConnectionResult.SUCCESS.
     */
    public boolean isGooglePlayAvailable() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == 0;
    }

    /**
     * Keeps records whose business name equals the chosen name, ignoring case. It always starts
     * from the list passed in, which is the full merchants list, so a new filter replaces the
     * previous one instead of narrowing it.
     */
    private void filterMerchantList(String sortKey, String filterKey, List<PlaceRecord> list) {
        List<PlaceRecord> tempList = new ArrayList<>();
        for (PlaceRecord record : list) {
            if (record.getBusinessName().equalsIgnoreCase(filterKey)) {
                tempList.add(record);
            }
        }
        showMerchants(tempList);
    }

    /**
     * Choosing the same filter as last time does nothing and leaves the drawer open. Otherwise it
     * closes the drawer, filters, and shows the filter badge.
     */
    @Override
    public void onFilterSelected(String filter, int position) {
        filterIndex = position;
        selectedFilter = filter;
        selectionReset = false;
        if (!lastFilterKey.equalsIgnoreCase(filter)) {
            dwlNearbyAgent.closeDrawers();
            lastFilterKey = filter;
            imgUserSelect.setVisibility(View.GONE);
            filterMerchantList(selectedSort, filter, merchants);
            filterImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sorting reorders merchants in place, so later filters, clears and category resets show
     * records in the sorted order.
     */
    @Override
    public void onItemSelected(String sort, int position) {
        sortIndex = position;
        selectedSort = sort;
        selectionReset = false;
        if (!lastSortKey.equalsIgnoreCase(sort)) {
            lastSortKey = sort;
            imgUserSelect.setVisibility(View.GONE);
            dwlNearbyAgent.closeDrawers();
            sortMerchantList(selectedFilter, sort, merchants);
            sortImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears only the panel that is currently open; the other choice's state is kept. "default"
     * ensures the next real pick differs from the last key and gets applied. The map then shows
     * the full merchants list in its current order.
     */
    private void clearSortOrFilter() {
        if (openedPanel.equalsIgnoreCase("sort")) {
            sortCleared = true;
            sortIndex = -1;
            sortAdapter.selectedPosition = -1;
            sortAdapter.notifyDataSetChanged();
            lastSortKey = "default";
            setSortIconVisible(true);
        } else if (openedPanel.equalsIgnoreCase("filter")) {
            filterCleared = true;
            filterIndex = -1;
            filterAdapter.selectedPosition = -1;
            filterAdapter.notifyDataSetChanged();
            lastFilterKey = "default";
            setFilterIconVisible(true);
        }
        setCategoryIconVisible(true);
        dwlNearbyAgent.closeDrawers();
        showMerchants(merchants);
    }

    /**
     * Picks a comparator by matching the label against the four stored options; an unknown label
     * leaves the order unchanged. Collections.sort is stable, so equal balances keep their
     * relative order. For example, balances 5, 20 and 10 sorted high to low give 20, 10, 5.
     */
    private void sortMerchantList(String filterKey, String sort, List<PlaceRecord> list) {
        if (sort.equalsIgnoreCase(amountHighToLow)) {
            Collections.sort(list, new Comparator<PlaceRecord>() {
                @Override
                public int compare(PlaceRecord record1, PlaceRecord record2) {
                    return Double.compare(record2.getOkDollarBalance(), record1.getOkDollarBalance());
                }
            });
        } else if (sort.equalsIgnoreCase(amountLowToHigh)) {
            Collections.sort(list, new Comparator<PlaceRecord>() {
                @Override
                public int compare(PlaceRecord record1, PlaceRecord record2) {
                    return Double.compare(record1.getOkDollarBalance(), record2.getOkDollarBalance());
                }
            });
        } else if (sort.equalsIgnoreCase(nameAToZ)) {
            Collections.sort(list, new Comparator<PlaceRecord>() {
                @Override
                public int compare(PlaceRecord lhs, PlaceRecord rhs) {
                    return lhs.getBusinessName().compareToIgnoreCase(rhs.getBusinessName());
                }
            });
        } else if (sort.equalsIgnoreCase(nameZToA)) {
            Collections.sort(list, new Comparator<PlaceRecord>() {
                @Override
                public int compare(PlaceRecord lhs, PlaceRecord rhs) {
                    return rhs.getBusinessName().compareToIgnoreCase(lhs.getBusinessName());
                }
            });
        }
        showMerchants(list);
    }

    @Override
    public void onSuccess(String message) {
        showToast2(message);
    }


    @Override
    public void onError2(String message) {
        showToast2(message);
    }

    /**
     * Address callback: only the address name is shown, and progressHelper gets action 1.
     */
    @Override
    public void showDetails(String currentAddrs, String cityAbb, String addressName, String mCode, String sCode, String township) {
        progressHelper.performAction(1);
        txtCurrentAddress.setText(cutNull(addressName));
    }

    /**
     * Draws a 300 by 140 px marker with the display name and, for type 1 records, an OK badge at
     * the top left. Above Jelly Bean the bitmap carries the display density. Text is sized at 12
     * times the density, for example 24 px at density 2, and anything past the bitmap edge is cut
     * off.
     */
    private Bitmap createMarkerBitmap(PlaceRecord record) {

        Resources r = getResources();
        // Records whose name was set to not_available in prepareMerchants fall back to the first
        // name here.
        String name = cutNull(record.getBusinessName()).equalsIgnoreCase(getString(R.string.not_avaliable)) ? cutNull(record.getFirstName()) : record.getBusinessName();
        name = AppUtils2.extractAfterColon(name);

        Bitmap bitmap;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
            bitmap = Bitmap.createBitmap(r.getDisplayMetrics(), 300, 140, Bitmap.Config.ARGB_8888);
        else
            bitmap = Bitmap.createBitmap(300, 140, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        Paint textPaint = new Paint();

        // OK badge for type 1 records
        if (record.getType() == 1) {
            Bitmap smallImg = BitmapFactory.decodeResource(r, R.drawable.ok);
            canvas.drawBitmap(smallImg, 20f, 0f, textPaint);
        }

        // Draw merchant name
        textPaint.setTypeface(AppUtils2.getAppTypeface(this));
        float scale = r.getDisplayMetrics().density;
        textPaint.setTextSize(12 * scale);
        canvas.drawText(name, 20f, 130f, textPaint);


        return bitmap;
    }

    /**
     * Returns "" for null, for blank text, or for "null" in any case after trimming. Any other
     * value comes back untrimmed, so " abc " stays " abc ".
     */
    @Override
    public String cutNull(Object s) {
        if (s == null)
            return "";
        else if (s.toString().trim().equalsIgnoreCase(""))
            return "";
        else if (s.toString().trim().equalsIgnoreCase("null"))
            return "";
        else
            return s.toString();
    }

    /**
     * Creates a new GPSTracker on each call. The custom location is returned only while a device
     * fix also exists. Every failure, including a null custom coordinate, returns 0.0.
     */
    public double getCurrentCoordinate(boolean forLatitude) {
        try {
            if (AppUtils2.isAppRunning(getApplicationContext())) {

                GPSTracker gpsTracker = new GPSTracker(getApplicationContext());
                Location location = gpsTracker.getLocation();

                if (location != null) {
                    if (usingCustomLocation) {
                        return forLatitude ? customLatitude : customLongitude;
                    }
                    return forLatitude ? location.getLatitude() : location.getLongitude();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0.0;
    }

    /**
     * Request 104 schedules a check that may close the screen. Request 32 applies the place chosen
     * in LocationSelectActivity; when the "lang" preference is "my" (its default) the
     * getLocationMy name is passed, otherwise getLocationEn.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 104) {
            scheduleLocationCheck();
        } else if (requestCode == 32) {
            if (resultCode == RESULT_OK && data != null) {
                divisionId = data.getStringExtra("divId");
                townshipId = data.getStringExtra("townShipId");
                String audoCompleteResult = AppPreferences.getInstance().getValue("lang", "my");
                if (audoCompleteResult.equalsIgnoreCase("my")) {
                    applyCustomLocation(null, sharedPreferenceApp.getLocationMy(),
                            sharedPreferenceApp.getLatitude(), sharedPreferenceApp.getLongitude());
                } else {
                    applyCustomLocation(sharedPreferenceApp.getLocationEn(), null,
                            sharedPreferenceApp.getLatitude(), sharedPreferenceApp.getLongitude());
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The parameters shadow the latitudeText and longitudeText fields. It resets the same UI state
     * as resetAndReload and zeroes locationUpdateCount so the next currentLocation fix runs a
     * lookup. The address line prefers namePlace, then townShipPlace, then "".
     */
    private void applyCustomLocation(String namePlace, String townShipPlace, String latitudeText, String longitudeText) {
        progressHelper.performAction(1);
        usingCustomLocation = true;
        try {
            customLatitude = Double.valueOf(latitudeText);
            customLongitude = Double.valueOf(longitudeText);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        filterImage.setVisibility(View.GONE);
        sortImage.setVisibility(View.GONE);
        proLoadingMap.setVisibility(View.VISIBLE);
        linNoRecord.setVisibility(View.GONE);
        linMapFrag.setVisibility(View.GONE);

        sortAdapter.selectedPosition = -1;
        sortAdapter.notifyDataSetChanged();
        filterAdapter.selectedPosition = -1;
        filterAdapter.notifyDataSetChanged();

        locationUpdateCount = 0;
        txtCurrentAddress.setText(cutNull(namePlace != null ? namePlace : townShipPlace != null ? townShipPlace : ""));
    }

    /**
     * After 2 seconds, if the app is running and the user cancelled the location settings prompt,
     * the screen closes.
     */
    private void scheduleLocationCheck() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppUtils2.isAppRunning(getApplicationContext())) {
                    if (locationManagement.settingsCancelled)
                        finish();
                }


            }
        }, 2000L);
    }

    /**
     * A null message shows nothing.
     */
    private void showToast2(String message) {
        if (message != null)
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void setSortIconVisible(boolean visible) {
        if (visible)
            sortImage.setVisibility(View.GONE);
        else
            sortImage.setVisibility(View.VISIBLE);
    }

    public void setFilterIconVisible(boolean visible) {
        if (visible)
            filterImage.setVisibility(View.GONE);
        else
            filterImage.setVisibility(View.VISIBLE);
    }

    public void setCategoryIconVisible(boolean visible) {
        if (visible)
            categoryImage.setVisibility(View.GONE);
        else
            categoryImage.setVisibility(View.VISIBLE);
    }

    /**
     * While a dialog is already showing, further calls are ignored. Back closes the dialog because
     * it is cancelable, but taps outside do not.
     */
    void showMessageDialog(Context context, String title) {
        if (messageDialog != null && messageDialog.isShowing())
            return;
        messageDialog = new Dialog(context);
        messageDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.setContentView(R.layout.show_message_registration);
        ImageView iconImage = (ImageView) messageDialog.findViewById(R.id.alert);
        CustomTextView dialogMsg = (CustomTextView) messageDialog.findViewById(R.id.dialog_editext);
        CustomTextView ok = (CustomTextView) messageDialog.findViewById(R.id.tv_ok);
        dialogMsg.setText(title);
        dialogMsg.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);
        messageDialog.setCancelable(true);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
            }
        });

        messageDialog.show();
    }

    public void onLocationSelected(LatLng location) {

    }

    @Override
    public void showResult(String status, String message) {

    }

    @Override
    public void onDevicesFound(ArrayList<HashMap<String, String>> contacts) {

    }

    @Override
    public void showCashIn(List<CashInCashOut> cashInCashOutList) {

    }

    @Override
    public void onClusterInfoWindowClick(Cluster<PlaceRecord> cluster) {
    }

    @Override
    public void showCashOut(List<CashInCashOut> cashOutList) {

    }

    @Override
    public void onClusterItemInfoWindowClick(PlaceRecord record) {
    }

    @Override
    public void showNearbyList(List<NearByMerchant> nearbyList) {

    }

    @Override
    public void currentUpdateLocation(Location location) {

    }

    @Override
    public void showPendingCashOut(List<CashInCashOut> cashOutPendingList) {

    }

    @Override
    public void showNearbyMerchants(List<NearByMerchant> merchantList) {

    }

    /**
     * These query values are fixed constants; none of them depend on the screen's state.
     */
    public int getPageOffset() {
        return 0;
    }

    public int getPageLimit() {
        return 0;
    }

    public String getSearchKey() {
        return null;
    }

    public int getSortType() {
        return 0;
    }

    public String getCategoryCode() {
        return "";
    }

    public String getSubCategoryCode() {
        return "";
    }

    public String getFilterText() {
        return "";
    }

    @Override
    public String getFirstName() {
        return "";
    }

    @Override
    public String getLastName() {
        return "";
    }

    @Override
    public String getMiddleName() {
        return "";
    }

    /**
     * The only personal field with a value: the stored mobile number, passed through cutNull.
     */
    @Override
    public String getPhoneNumber() {
        return getMobileNumber();
    }

    @Override
    public String getEmail() {
        return "";
    }

    @Override
    public String getBirthDate() {
        return "";
    }

    @Override
    public String getGender() {
        return "";
    }

    @Override
    public String getNationality() {
        return "";
    }

    /**
     * Returns the township and division ids from the last location picked (request 32), or ""
     * before any pick.
     */
    @Override
    public String getTownShipName() {
        return cutNull(townshipId);
    }

    @Override
    public String getCityName() {
        return "";
    }

    @Override
    public String getDivisionName() {
        return cutNull(divisionId);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNoData() {

    }

    @Override
    public void showRetry() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showError() {

    }

    @Override
    public <T> void response(int eventId, T data) {

    }

    /**
     * Set only by loadLastLocation; while it is null, zoomToCurrentLocation does nothing.
     */
    private LatLng currentLatLng;

    /**
     * Draws single markers as name bitmaps and groups as an image tier with a count label.
     */
    class MerchantClusterRenderer extends DefaultClusterRenderer<PlaceRecord> {
        private final IconGenerator singleIconGenerator = new IconGenerator(NearByAgentMapActivity.this);
        private final IconGenerator clusterIconGenerator = new IconGenerator(NearByAgentMapActivity.this);
        private final ImageView clusterImage;
        private final ImageView singleMarkerImage;

        private final int iconSize;

        /**
         * The superclass constructor reads googleMap and clusterManager, so both must already be
         * set. addMapListeners builds this only after showMerchants has checked the map.
         */
        public MerchantClusterRenderer() {
            super(
                    NearByAgentMapActivity.this,
                    googleMap,
                    clusterManager
            );
            View v = getLayoutInflater().inflate(R.layout.multi_profile, null);
            clusterIconGenerator.setContentView(v);
            clusterImage = (ImageView) v.findViewById(R.id.image);
            singleMarkerImage = new ImageView(NearByAgentMapActivity.this);
            iconSize = (int) getResources().getDimension(R.dimen.size_50);
            singleMarkerImage.setLayoutParams(new ViewGroup.LayoutParams(iconSize, iconSize));
            int padding = (int) getResources().getDimension(R.dimen.padding_2);
            singleMarkerImage.setPadding(padding, padding, padding, padding);
            singleIconGenerator.setContentView(singleMarkerImage);

        }

        /**
         * Builds the name bitmap twice: one copy goes into the single-marker image view, the other
         * becomes the marker icon. The title uses the same first-name fallback as
         * createMarkerBitmap.
         */
        @Override
        protected void onBeforeClusterItemRendered(PlaceRecord offer, MarkerOptions markerOptions) {

            singleMarkerImage.setImageBitmap(createMarkerBitmap(offer));
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(offer)));
            markerOptions.title(offer.getBusinessName().equalsIgnoreCase(getResources().getString(R.string.not_avaliable)) ? cutNull(offer.getFirstName()) : offer.getBusinessName());
        }

        /**
         * Groups of four or more items are drawn as a cluster; three or fewer appear as individual
         * markers.
         */
        @Override
        public boolean shouldRenderAsCluster(Cluster cluster) {
            return cluster.getSize() > 3;
        }

        /**
         * Image tiers: up to 20 items use m1, 21 to 49 use m2, and 50 or more use m4. The count is
         * written by makeIcon; for example, 35 items give m2 labelled "35".
         */
        @Override
        public void onBeforeClusterRendered(Cluster cluster, MarkerOptions markerOptions) {

            if (cluster.getSize() <= 20) {
                clusterImage.setImageDrawable(getResources().getDrawable(R.drawable.m1));
            } else if (cluster.getSize() > 20 && cluster.getSize() < 50) {
                clusterImage.setImageDrawable(getResources().getDrawable(R.drawable.m2));
            } else if (cluster.getSize() >= 50) {
                clusterImage.setImageDrawable(getResources().getDrawable(R.drawable.m4));
            }
            Bitmap icon = clusterIconGenerator.makeIcon(String.valueOf(cluster.getSize()));
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));

        }
    }
}
