package com.melvivia.digitalkyats.nearbyagent.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.nearbyagent.adapter.SliderMenuNearByAgentAdapter;
import com.melvivia.digitalkyats.nearbyagent.adapter.SliderMenuNearByAgentFilterAdapter;
import com.melvivia.digitalkyats.nearbyagent.ui.fragment.NearByAgentFragment;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.NewGui.promotions.LocationSelectActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import garteto.AppPreferences;
import garteto.PlaceRecord;

/**
 * The nearby list screen whose tabs are NearByAgentFragments: it keeps each tab's records, the
 * current location's name and whether the screen was opened from cash in / cash out ("FROM_CICO"),
 * offers the sort and the business-name filter choices in a bottom sheet and applies the one picked
 * to the tab on screen, and picks another location for its tabs.
 */
public class NearByAgentActivity extends BaseActivity implements SliderMenuNearByAgentAdapter.OnAgentSelectListener,
        SliderMenuNearByAgentFilterAdapter.OnFilterSelectListener {

    private static final int REQUEST_LOCATION = 32;

    public final List<PlaceRecord> firstTabRecords = new ArrayList<>();
    public final List<PlaceRecord> secondTabRecords = new ArrayList<>();
    public final List<PlaceRecord> thirdTabRecords = new ArrayList<>();
    public String currentLocationName = "";
    public boolean fromCico;
    public SliderMenuNearByAgentAdapter sortAdapter;
    public SliderMenuNearByAgentFilterAdapter filterAdapter;
    /** Whether the tab on screen holds two or more records. */
    private boolean hasMultipleRecords;
    private BottomSheetDialog sortFilterSheet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromCico = getIntent().getBooleanExtra("FROM_CICO", false);
        sortAdapter = new SliderMenuNearByAgentAdapter(this);
        filterAdapter = new SliderMenuNearByAgentFilterAdapter(this);
    }

    public void setHasMultipleRecords(boolean hasMultipleRecords) {
        this.hasMultipleRecords = hasMultipleRecords;
    }

    public void showMessage(String message) {
        showToast(message);
    }

    /** "sort" offers the four sort orders, anything else the business names of the tab on screen. */
    public void openSortFilter(String name) {
        NearByAgentFragment tab = visibleTab();
        if (tab == null) {
            return;
        }
        RecyclerView choices = new RecyclerView(this);
        choices.setLayoutManager(new LinearLayoutManager(this));
        if (name.equalsIgnoreCase("sort")) {
            sortAdapter.setItems(new ArrayList<>(Arrays.asList(getString(R.string.amount_h_l), getString(R.string.amount_l_h),
                    getString(R.string.name_a_z), getString(R.string.name_z_a))), sortAdapter.selectedPosition);
            choices.setAdapter(sortAdapter);
        } else {
            LinkedHashSet<String> names = new LinkedHashSet<>();
            for (PlaceRecord record : tab.displayedMerchants) {
                names.add(cutNull(record.getBusinessName()));
            }
            filterAdapter.setItems(new ArrayList<>(names), filterAdapter.selectedPosition);
            choices.setAdapter(filterAdapter);
        }
        sortFilterSheet = new BottomSheetDialog(this);
        sortFilterSheet.setContentView(choices);
        sortFilterSheet.show();
    }

    @Override
    public void onItemSelected(String name, int position) {
        NearByAgentFragment tab = visibleTab();
        if (tab != null) {
            tab.sortMerchants("", name, tab.merchantList);
            tab.setSortImageVisible(false);
        }
        sortFilterSheet.dismiss();
    }

    @Override
    public void onFilterSelected(String name, int position) {
        NearByAgentFragment tab = visibleTab();
        if (tab != null) {
            tab.filterByCategory("", name, tab.displayedMerchants);
            tab.setFilterImageVisible(false);
        }
        sortFilterSheet.dismiss();
    }

    public void openCurrentLocation() {
        Intent intent = new Intent(this, LocationSelectActivity.class);
        intent.putExtra("ClassName", NearByAgentActivity.class.getSimpleName());
        startActivityForResult(intent, REQUEST_LOCATION);
    }

    /** The picked location's name, Burmese or English as the app's language, goes to every tab. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOCATION && resultCode == RESULT_OK) {
            AppPreferences preferences = AppPreferences.getInstance();
            currentLocationName = preferences.getValue("lang", "my").equalsIgnoreCase("my")
                    ? preferences.getLocationMy() : preferences.getLocationEn();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof NearByAgentFragment && fragment.getView() != null) {
                    ((NearByAgentFragment) fragment).setCurrentLocationText(currentLocationName);
                }
            }
        }
    }

    private NearByAgentFragment visibleTab() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NearByAgentFragment && fragment.isVisible()) {
                return (NearByAgentFragment) fragment;
            }
        }
        return null;
    }
}
