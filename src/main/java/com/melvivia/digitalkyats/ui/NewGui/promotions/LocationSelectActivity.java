package com.melvivia.digitalkyats.ui.NewGui.promotions;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.nearbyagent.adapter.LocationListAdapter;
import com.melvivia.digitalkyats.nearbyagent.adapter.RecentSearchListAdapter;
import com.melvivia.digitalkyats.nrclayout.NrcActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import garteto.AppPreferences;
import garteto.RecentSearchModel;
import garteto.StateLocation;
import garteto.StateLocationRepository;

/**
 * Location picker started for a result (request 32) by the map screens. Extras: "ClassName" (the
 * caller's simple name) and "map_from" ("payment_tabs" shows the promotion / all merchants /
 * nearby choices). Same views and searches as SelectNearByLocationPayto, but the choice goes back
 * as a result: "loc_promo_click" ("promotion", "allMerchants", "nearbyMe") for those choices,
 * otherwise "divId"/"townShipId" with the picked place stored in AppPreferences (name under
 * LOCATION_EN / LOCATION_MY, coordinates through saveLocation, township under "township").
 */
public class LocationSelectActivity extends AppCompatActivity implements View.OnClickListener,
        LocationListAdapter.OnLocationSelectedListener, RecentSearchListAdapter.OnSearchSelectedListener {

    public static final String LOCATION_EN = "location_en";
    public static final String LOCATION_MY = "location_my";
    private static final int DIVISION_REQUEST = 1001;

    private AutoCompleteTextView edtSearch;
    private CustomTextView edtSearchClear;
    private CustomTextView noRecord;
    private View linTotal;
    private View linRecent;
    private ProgressBar proLoading;
    private RecyclerView recyclerView;
    private LocationListAdapter locationAdapter;
    private PlacesClient placesClient;
    private LatLngBounds searchBounds;
    private String mapFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_near_by_location_layout_payto);
        mapFrom = getIntent().getStringExtra("map_from");
        edtSearch = findViewById(R.id.edt_search);
        edtSearchClear = findViewById(R.id.edt_search_clear);
        noRecord = findViewById(R.id.no_record);
        linTotal = findViewById(R.id.lin_total);
        linRecent = findViewById(R.id.lin_recent);
        proLoading = findViewById(R.id.pro_loading);
        recyclerView = findViewById(R.id.recyclerView);
        int[] clickIds = {R.id.close, R.id.ll_myCurent, R.id.ll_division, R.id.relative_Promotion,
                R.id.relative_allmerchants, R.id.relative_Nearby, R.id.currentLoction, R.id.edt_search_clear};
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
        // The promotion / all merchants / nearby choices belong to the payment tabs map only.
        int promoVisibility = "payment_tabs".equals(mapFrom) ? View.VISIBLE : View.GONE;
        findViewById(R.id.relative_Promotion).setVisibility(promoVisibility);
        findViewById(R.id.relative_allmerchants).setVisibility(promoVisibility);
        findViewById(R.id.relative_Nearby).setVisibility(promoVisibility);

        String lang = AppPreferences.getInstance().getValue("lang", "my");
        ((CustomTextView) findViewById(R.id.txt_current_location)).setText(AppPreferences.getInstance()
                .getValue(lang.equalsIgnoreCase("my") ? LOCATION_MY : LOCATION_EN, ""));

        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), getString(R.string.google_map_api_key));
        }
        placesClient = Places.createClient(this);
        edtSearchClear.setVisibility(View.GONE);
        loadRecentSearches();
        setupSearchWatcher();
        locationAdapter = new LocationListAdapter(this);
        ((RecyclerView) findViewById(R.id.rv_current_location)).setAdapter(locationAdapter);
    }

    private void loadRecentSearches() {
        String searches = AppPreferences.getInstance().getString(AppPreferences.getInstance().recentSearchKey, "");
        if (searches != null && !searches.trim().isEmpty() && !searches.trim().equalsIgnoreCase("null")) {
            linRecent.setVisibility(View.VISIBLE);
            ArrayList<RecentSearchModel> recentSearches = new Gson().fromJson(searches,
                    new TypeToken<ArrayList<RecentSearchModel>>() {
                    }.getType());
            // Stored oldest first; the latest ten are shown, newest first.
            Collections.reverse(recentSearches);
            if (recentSearches.size() > 9) {
                recentSearches = new ArrayList<>(recentSearches.subList(0, 10));
            }
            recyclerView.setAdapter(new RecentSearchListAdapter(this, recentSearches));
        } else {
            linRecent.setVisibility(View.GONE);
        }
    }

    private void setupSearchWatcher() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 2) {
                    edtSearchClear.setVisibility(View.VISIBLE);
                    linTotal.setVisibility(View.GONE);
                    proLoading.setVisibility(View.VISIBLE);
                    fetchPredictions(s.toString());
                } else {
                    noRecord.setVisibility(View.GONE);
                    edtSearchClear.setVisibility(View.GONE);
                    proLoading.setVisibility(View.GONE);
                    linTotal.setVisibility(View.VISIBLE);
                    locationAdapter.setPredictions(null);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.close) {
            finish();
        } else if (id == R.id.relative_Promotion) {
            finishWithAction("promotion");
        } else if (id == R.id.relative_allmerchants) {
            finishWithAction("allMerchants");
        } else if (id == R.id.relative_Nearby) {
            finishWithAction("nearbyMe");
        } else if (id == R.id.ll_myCurent || id == R.id.currentLoction) {
            // The device's own fix: the host's location updates take over again.
            AppPreferences.getInstance().setLocationType("current_location");
            finishWithAction("nearbyMe");
        } else if (id == R.id.ll_division) {
            Intent intent = new Intent(this, NrcActivity.class);
            intent.putExtra("map_from", "SelectNearByLocation");
            startActivityForResult(intent, DIVISION_REQUEST);
        } else if (id == R.id.edt_search_clear) {
            edtSearchClear.setVisibility(View.GONE);
            linTotal.setVisibility(View.VISIBLE);
            edtSearch.setText("");
        }
    }

    private void finishWithAction(String action) {
        setResult(RESULT_OK, new Intent().putExtra("loc_promo_click", action));
        finish();
    }

    /**
     * The division picker answers with divId, townShipId, division_name and township_name (as it
     * does for SearchActivity); the map centres on the division's coordinates.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DIVISION_REQUEST && data != null && data.hasExtra("divId")) {
            String divisionName = data.getStringExtra("division_name");
            String townshipName = data.getStringExtra("township_name");
            LatLng point = findStatePoint(divisionName);
            storePlace(townshipName + "," + divisionName, townshipName, point);
            setResult(RESULT_OK, new Intent().putExtra("divId", data.getStringExtra("divId"))
                    .putExtra("townShipId", data.getStringExtra("townShipId")));
            finish();
        }
    }

    /** A search result "title@subtitle" (or a recent search): its coordinates come from the geocoder. */
    @Override
    public void onItemSelected(String address) {
        final String[] parts = address.split("@");
        final String name = parts.length > 1 ? parts[0] + ", " + parts[1] : parts[0];
        proLoading.setVisibility(View.VISIBLE);
        new GeocodeTask(name, parts[0]).execute();
    }

    @SuppressLint("StaticFieldLeak")
    private class GeocodeTask extends AsyncTask<Void, Void, LatLng> {
        private final String name;
        private final String township;

        GeocodeTask(String name, String township) {
            this.name = name;
            this.township = township;
        }

        @Override
        protected LatLng doInBackground(Void... params) {
            try {
                List<Address> found = new Geocoder(LocationSelectActivity.this).getFromLocationName(name, 1);
                if (found != null && !found.isEmpty()) {
                    return new LatLng(found.get(0).getLatitude(), found.get(0).getLongitude());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(LatLng point) {
            proLoading.setVisibility(View.GONE);
            if (point == null) {
                noRecord.setVisibility(View.VISIBLE);
                return;
            }
            storePlace(name, township, point);
            setResult(RESULT_OK, new Intent().putExtra("divId", "").putExtra("townShipId", ""));
            finish();
        }
    }

    private void storePlace(String name, String township, LatLng point) {
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.put(LOCATION_EN, name);
        prefs.put(LOCATION_MY, name);
        prefs.put("township", township);
        if (point != null) {
            prefs.saveLocation(String.valueOf(point.latitude), String.valueOf(point.longitude));
        }
        prefs.setLocationType("selected_location");
    }

    /** Exact, case-insensitive state name match; null when none. */
    private LatLng findStatePoint(String stateName) {
        for (StateLocation state : StateLocationRepository.getInstance().getStates()) {
            if (!TextUtils.isEmpty(stateName) && state.getStateName().equalsIgnoreCase(stateName)) {
                return new LatLng(state.getLatitude(), state.getLongitude());
            }
        }
        return null;
    }

    /** Bias to the matching state, else the same default point SelectNearByLocationPayto uses. */
    private void resolveSearchBounds(String lookupString) {
        LatLng point = findStatePoint(lookupString);
        if (point == null) {
            point = new LatLng(21.9162, 95.9560);
        }
        searchBounds = new LatLngBounds(point, point);
    }

    @SuppressLint("StaticFieldLeak")
    private void fetchPredictions(final String text) {
        resolveSearchBounds(text);
        new AsyncTask<Void, Void, List<AutocompletePrediction>>() {
            @Override
            protected List<AutocompletePrediction> doInBackground(Void... params) {
                FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                        .setQuery(text)
                        .setCountry("MM")
                        .setLocationBias(RectangularBounds.newInstance(searchBounds))
                        .setSessionToken(AutocompleteSessionToken.newInstance())
                        .setTypeFilter(TypeFilter.ADDRESS)
                        .build();
                Task<FindAutocompletePredictionsResponse> task = placesClient.findAutocompletePredictions(request);
                try {
                    Tasks.await(task, 60, TimeUnit.SECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return task.isSuccessful() && task.getResult() != null ? task.getResult().getAutocompletePredictions() : null;
            }

            @Override
            protected void onPostExecute(List<AutocompletePrediction> result) {
                if (isFinishing()) {
                    return;
                }
                proLoading.setVisibility(View.GONE);
                noRecord.setVisibility(result == null || result.isEmpty() ? View.VISIBLE : View.GONE);
                if (edtSearch.getText().toString().length() > 2) {
                    locationAdapter.setPredictions(result == null ? null : new ArrayList<>(result));
                }
            }
        }.execute();
    }
}
