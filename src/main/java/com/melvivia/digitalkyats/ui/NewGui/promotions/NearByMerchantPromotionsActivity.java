package com.melvivia.digitalkyats.ui.NewGui.promotions;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaymentTabs;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;
import com.melvivia.digitalkyats.utils.AppLocation;

import garteto.AppPreferences;
import garteto.DataSender;
import garteto.LocationActions;
import garteto.SortViewListener;

/**
 * The nearby merchant map on its own (e.g. OK$ agents nearby from the no-balance dialog). The
 * launch extras CAT_CODE, BUSINESS_CODE, AGENT_CODE, Value and maptag become the arguments of
 * NearByMerchantPromotionFragment (Type, BUSINESS_CODE, AGENT_CODE, Value, map_from) in its
 * promotional mode. A merchant picked on the map is paid through PaymentTabs.
 */
public class NearByMerchantPromotionsActivity extends AppLocation implements LocationActions, DataSender, SortViewListener,
        NearByMerchantPromotionFragment.MerchantPromotionListener {

    /** The page index the fragment takes for "the map is showing" (the map page of PaymentTabs). */
    private static final int MAP_PAGE = 2;
    private static final int LOCATION_SELECT_REQUEST = 32;

    private NearByMerchantPromotionFragment nearByFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_by_merchant_promotions);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.near_by));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            Bundle arguments = new Bundle();
            arguments.putString("map_type", "promotional_near");
            arguments.putString("map_from", intent.getStringExtra("maptag"));
            arguments.putString("Type", intent.getStringExtra("CAT_CODE"));
            arguments.putString("BUSINESS_CODE", intent.getStringExtra("BUSINESS_CODE"));
            arguments.putBoolean("AGENT_CODE", intent.getBooleanExtra("AGENT_CODE", false));
            arguments.putString("Value", intent.getStringExtra("Value"));
            nearByFragment = new NearByMerchantPromotionFragment();
            nearByFragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.nearby_promotions_container, nearByFragment).commit();
        } else {
            nearByFragment = (NearByMerchantPromotionFragment) getSupportFragmentManager().findFragmentById(R.id.nearby_promotions_container);
        }
        // The map is the whole screen (PaymentTabs asks when its map page is selected): the device's fix is asked for now.
        locationManagement.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // As TicketAndTollTab takes the picker's answer: a choice of mode, or a picked place (stored by the picker).
        if (requestCode == LOCATION_SELECT_REQUEST && resultCode == Activity.RESULT_OK && data != null && nearByFragment != null && nearByFragment.isAdded()) {
            String action = data.getStringExtra("loc_promo_click");
            if ("promotion".equals(action)) {
                nearByFragment.applyPromotionFilter();
            } else if ("nearbyMe".equals(action)) {
                nearByFragment.showNearbyMe();
            } else if ("allMerchants".equals(action)) {
                nearByFragment.showAllMerchants();
            } else {
                String label = sharedPreferenceApp.getValue("lang", "my").equalsIgnoreCase("my")
                        ? sharedPreferenceApp.getLocationMy() : sharedPreferenceApp.getLocationEn();
                nearByFragment.showDetails(sharedPreferenceApp.getLatitude(), sharedPreferenceApp.getLongitude(), label,
                        data.getStringExtra("divId"), data.getStringExtra("townShipId"), sharedPreferenceApp.getLocationType());
            }
        }
    }

    @Override
    public int getPagerPositon() {
        return MAP_PAGE;
    }

    @Override
    public void onLocationChangeClick() {
        Intent locationSelection = new Intent(this, LocationSelectActivity.class);
        locationSelection.putExtra("ClassName", NearByMerchantPromotionsActivity.class.getSimpleName());
        locationSelection.putExtra("map_from", getIntent().getStringExtra("maptag"));
        startActivityForResult(locationSelection, LOCATION_SELECT_REQUEST);
    }

    /** The map alone: leaving it (no map, info dialog OK) closes the screen. */
    @Override
    public void restoreSelectedPage() {
        finish();
    }

    @Override
    public void returnToSelectedPage() {
        finish();
    }

    @Override
    public MaterialSearchView getSearchView() {
        return findViewById(R.id.search_view);
    }

    /** The location line under the title. */
    @Override
    public void setToolbarTitle(String title) {
        ((Toolbar) findViewById(R.id.toolbar)).setSubtitle(title);
    }

    @Override
    public void setTitleAndOverride(String title, String division) {
        ((Toolbar) findViewById(R.id.toolbar)).setTitle(title);
        setToolbarTitle(division);
    }

    @Override
    public void onMapLocationClick() {
        if (locationManagement != null) {
            locationManagement.start();
        }
        AppPreferences.getInstance().setLocationType("current_location");
    }

    @Override
    public void currentLocation(Location location) {
        if (location != null && nearByFragment != null && nearByFragment.isAdded()) {
            nearByFragment.onLocationReceived(location);
            nearByFragment.loadMerchants(false);
        }
    }

    @Override
    public void currentUpdateLocation(Location location) {
    }

    /** A merchant picked on the map becomes the receiver of a payment. */
    @Override
    public void sendData(String name, String number) {
        startActivity(new Intent(this, PaymentTabs.class).putExtra("merchantName", name).putExtra("merchantMobile", number));
    }

    /** The filter dialog's OK: the near-by type and sort chosen there apply to a new search. */
    @Override
    public void onFilterApplied() {
        nearByFragment.applySortAndFilter();
    }

    /** The filter dialog's current location: the device's own fix again. */
    @Override
    public void onCurrentLocationSelected() {
        nearByFragment.showNearbyMe();
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    /** The fragment opens its own sort and filter views; the host has nothing to add. */
    @Override
    public void openSortView(int sortPosition, int target) {
    }
}
