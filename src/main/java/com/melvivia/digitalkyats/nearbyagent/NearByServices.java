package com.melvivia.digitalkyats.nearbyagent;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.nearbyagent.view.FilterNearBy;
import com.melvivia.digitalkyats.nearbyagent.view.SelectNearByLocation;
import com.melvivia.digitalkyats.utils.AppLocation;

import java.util.ArrayList;

import garteto.AppUtils2;
import garteto.ListingListener;
import garteto.PlaceRecord;

/**
 * Nearby agents, offices and merchants. Tabs 0-3 search categories 0 (all), 11 (agents), 7 (offices)
 * and 2 (merchants); each tab shows a NearByServicesViewPager (list page, map page) in R.id.container.
 * The pages keep each tab's results in the tab lists here. Extras: "whichView" (1 agents, 7 offices,
 * 2 merchants, 4 all; 9 and 10 are single-category screens, 10 grouped by bank), "type" (request
 * type), "FROM_CICO".
 */
public class NearByServices extends AppLocation implements ListingListener, TabLayout.OnTabSelectedListener {

    private static final int[] TAB_CATEGORIES = {0, 11, 7, 2};

    public ArrayList<PlaceRecord> firstTabAgents = new ArrayList<>();
    public ArrayList<PlaceRecord> secondTabAgents = new ArrayList<>();
    public ArrayList<PlaceRecord> thirdTabAgents = new ArrayList<>();
    public ArrayList<PlaceRecord> fourthTabAgents = new ArrayList<>();

    public int selectedTab = 0;
    /** The tab the location picker works for. */
    public int currentPosition = 0;
    public int listMode;
    public int requestType;
    public boolean fromCico;
    public boolean cicoMode;
    public boolean showAllCategories;
    /** Set when the location changes; the next result clears the filters. */
    public boolean resetPending;
    public boolean isDivisionSearch;
    public boolean useSelectedLocation;
    public LatLng selectedLocation;

    private int sortPosition = 0;
    private int categoryPosition = -1;
    private int filterPosition = 0;
    private String selectedCategory = "";
    private String searchText = "";
    private String filterType = "";
    private String distanceFilter = "";
    private boolean loaded;
    private boolean emptyState;
    private boolean showMap;
    private boolean mapShown;
    private int whichView;

    private Location location;
    private String locationText = "";
    private NearByServicesViewPager page;

    private TabLayout tabLayout;
    private CustomTextView toolbarTitle;
    private CustomTextView txtCurrentLocation;
    private ImageView imgMapList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_by_services);
        readExtras(getIntent());
        setupToolbar();
        location = locationManagement.getLastLocation(this);
        tabLayout = findViewById(R.id.tabs);
        if (showAllCategories) {
            // Category 9 or 10 alone: one page whose results fill the first tab list.
            tabLayout.setVisibility(View.GONE);
            showPage();
        } else {
            tabLayout.addTab(tabLayout.newTab().setText(R.string.all_new), false);
            tabLayout.addTab(tabLayout.newTab().setText(R.string.oks_agent_nearby), false);
            tabLayout.addTab(tabLayout.newTab().setText(R.string.ok_office_nearby), false);
            tabLayout.addTab(tabLayout.newTab().setText(R.string.merchant_nearby), false);
            tabLayout.addOnTabSelectedListener(this);
            tabLayout.getTabAt(selectedTab).select();
        }
    }

    private void readExtras(Intent intent) {
        whichView = intent.getIntExtra("whichView", 4);
        requestType = intent.getIntExtra("type", 0);
        fromCico = intent.getBooleanExtra("FROM_CICO", false);
        cicoMode = fromCico;
        listMode = whichView;
        showAllCategories = whichView == 9 || whichView == 10;
        selectedTab = whichView == 1 ? 1 : whichView == 7 ? 2 : whichView == 2 ? 3 : 0;
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_near_by);
        setSupportActionBar(toolbar);
        setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.near_by);
        txtCurrentLocation = findViewById(R.id.txt_current_loc);
        txtCurrentLocation.setOnClickListener(v -> {
            currentPosition = selectedTab;
            SelectNearByLocation.newInstance(locationText, mapShown).show(getSupportFragmentManager(), "SelectNearByLocation");
        });
        findViewById(R.id.img_filter).setOnClickListener(v ->
                FilterNearBy.newInstance(selectedTab, mapShown, locationText).show(getSupportFragmentManager(), "FilterNearBy"));
        imgMapList = findViewById(R.id.img_map_list);
        imgMapList.setOnClickListener(v -> {
            if (page != null && page.isAdded()) {
                page.setListingMode(!mapShown);
            }
        });
    }

    /** The current tab's pages, built for the current location. */
    private void showPage() {
        int category = showAllCategories ? whichView : TAB_CATEGORIES[selectedTab];
        page = NearByServicesViewPager.newInstance(category, location);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, page).commitAllowingStateLoss();
        mapShown = false;
        imgMapList.setImageResource(R.drawable.flat_icon_mapview);
    }

    /** The new pages exist once the replace has run; the map page is chosen then. */
    private void showMapWhenReady() {
        final NearByServicesViewPager target = page;
        findViewById(R.id.container).post(() -> {
            if (target.isAdded() && target.getView() != null) {
                target.setListingMode(true);
            }
        });
    }

    private ArrayList<PlaceRecord> tabList(int tab) {
        return tab == 0 ? firstTabAgents : tab == 1 ? secondTabAgents : tab == 2 ? thirdTabAgents : fourthTabAgents;
    }

    // ---- tabs ----

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        selectedTab = tab.getPosition();
        showPage();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    public void selectTab(int tab) {
        if (!showAllCategories && tabLayout.getTabAt(tab) != null && tab != tabLayout.getSelectedTabPosition()) {
            tabLayout.getTabAt(tab).select();
        }
    }

    /** A reload of the tab starts: its list is emptied until the result comes in. */
    public void loadTab(int tab) {
        tabList(tab).clear();
        loaded = false;
    }

    public void onTabLoaded(int tab) {
        loaded = true;
    }

    public void onAgentsUpdated() {
        if (page != null && page.isAdded() && mapShown) {
            page.setResults(sortLabel(), selectedCategory, tabList(selectedTab));
        }
    }

    public void onLoadFinished() {
        loaded = true;
        hideLoading();
    }

    /** Merchants reloaded: the chosen sort and category apply again when that tab is showing. */
    public void refreshFourthTab() {
        if (selectedTab == 3 && page != null && page.isAdded() && (sortPosition != 0 || !selectedCategory.isEmpty())) {
            page.applySearch(sortLabel(), selectedCategory, false);
        }
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setEmptyState(boolean empty) {
        this.emptyState = empty;
    }

    // ---- list / map ----

    public void switchToMap() {
        mapShown = true;
        imgMapList.setImageResource(R.drawable.ic_action_list);
    }

    public void switchToList() {
        mapShown = false;
        imgMapList.setImageResource(R.drawable.flat_icon_mapview);
    }

    public void setShowMap(boolean showMap) {
        this.showMap = showMap;
    }

    // ---- filters (FilterNearBy) ----

    private String sortLabel() {
        return getString(sortPosition == 1 ? R.string.name_a_z : sortPosition == 2 ? R.string.name_z_a : R.string.default_rm);
    }

    public void applyFilter(String sort, String category, boolean isMap) {
        if (page != null && page.isAdded()) {
            page.applySearch(sort, category, isMap);
        }
    }

    /** The filter dialog's location row: the filter applies, then the location picker opens for that tab. */
    public void applyFilterAtLocation(String sort, String category, boolean isMap, String address, int position) {
        applyFilter(sort, category, isMap);
        currentPosition = position;
        SelectNearByLocation.newInstance(address, isMap).show(getSupportFragmentManager(), "SelectNearByLocation");
    }

    public void clearFilters() {
        categoryPosition = -1;
        selectedCategory = "";
        filterType = "";
        distanceFilter = "";
    }

    public void resetFilters() {
        resetPending = false;
        sortPosition = 0;
        filterPosition = 0;
        clearFilters();
    }

    public int getCategoryPosition() {
        return categoryPosition;
    }

    public void setCategoryPosition(int categoryPosition) {
        this.categoryPosition = categoryPosition;
    }

    public int getSortPosition() {
        return sortPosition;
    }

    public void setSortPosition(int sortPosition) {
        this.sortPosition = sortPosition;
    }

    public String getSelectedCategory() {
        return selectedCategory;
    }

    public void setSelectedCategory(String selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setFilterPosition(int filterPosition) {
        this.filterPosition = filterPosition;
    }

    public String getFilterType() {
        return filterType;
    }

    public String getDistanceFilter() {
        return distanceFilter;
    }

    public int getSortOption() {
        return sortPosition;
    }

    // ---- location (SelectNearByLocation) ----

    public void clearSelection(int position) {
        tabList(position).clear();
        searchText = "";
        resetPending = true;
    }

    /** Back to the device's own fix. */
    private void useDeviceLocation(String text) {
        location = locationManagement.getLastLocation(this);
        selectedLocation = new LatLng(location.getLatitude(), location.getLongitude());
        useSelectedLocation = true;
        setLocationText(text);
    }

    public void showMyLocation(String currentLocation, int position) {
        useDeviceLocation(currentLocation);
        showPage();
    }

    public void showCurrentLocation(int position, String currentLocation, boolean showMap) {
        useDeviceLocation(currentLocation);
        showPage();
        if (showMap) {
            showMapWhenReady();
        }
    }

    public void saveCurrentLocation(String currentLocation, int position) {
        locationText = currentLocation;
        currentPosition = position;
    }

    /** A searched place ("place@area"): the places whose township matches the place name are shown. */
    public void showSearchedLocation(String[] parts, String name, String currentLocation) {
        setLocationText(parts[0] + (parts.length > 1 ? parts[1] : ""));
        searchText = name;
        showPage();
    }

    private void setLocationText(String text) {
        locationText = text;
        txtCurrentLocation.setText(text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // NrcActivity (division picker): the township becomes the search text.
        if (requestCode == 1001 && data != null && data.getStringExtra("township_name") != null) {
            setLocationText(data.getStringExtra("division_name") + "," + data.getStringExtra("township_name"));
            searchText = data.getStringExtra("township_name");
            showPage();
            if (showMap) {
                showMapWhenReady();
            }
        }
    }

    @Override
    public void currentLocation(Location location) {
        if (location != null && !useSelectedLocation) {
            this.location = location;
        }
    }

    @Override
    public void currentUpdateLocation(Location location) {
    }

    // ---- ListingListener (NearByListing) ----

    @Override
    public void showLoading() {
        AppUtils2.showProgress(this, getString(R.string.wait));
    }

    @Override
    public void hideLoading() {
        AppUtils2.dismissProgress();
    }

    @Override
    public void showEmptyState() {
    }

    @Override
    public void showListState() {
    }
}
