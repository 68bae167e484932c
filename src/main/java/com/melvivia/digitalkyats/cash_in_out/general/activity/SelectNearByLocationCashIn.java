/*
 * Shows a full-screen dialog where the user picks a location: from fixed choices (nearby, current
 * address, a division list opened as an activity), from saved recent searches, or from Places
 * autocomplete predictions for typed text. setUp, run from onViewCreated, wires back-key handling,
 * recent searches, the Places client, the host SearchActivity, the text watcher, the prediction
 * adapter and the city list. Typed text goes from the watcher to resolveSearchBounds, which picks
 * a bias rectangle, then to fetchPredictions, which queries Places off the main thread and fills
 * the adapter. Each choice is handed to the host SearchActivity before the dialog dismisses.
 */
package com.melvivia.digitalkyats.cash_in_out.general.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.places.AutocompleteFilter;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.CityListModel;
import com.melvivia.digitalkyats.nrclayout.NrcActivity;
import com.melvivia.digitalkyats.nearbyagent.adapter.LocationListAdapter;
import com.melvivia.digitalkyats.nearbyagent.adapter.RecentSearchListAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import garteto.StringUtils;
import garteto.RecentSearchModel;
import garteto.NrcState;
import garteto.StateLocation;
import garteto.StateLocationRepository;
import garteto.LocationRepository;
import garteto.AppPreferences;
import garteto.FontConverter;
import garteto.AppUtils2;

/**
 * Listens for its own close button, for picks from the prediction and recent-search adapters, and
 * for Places client connection failures; the last handler is empty.
 */
public class SelectNearByLocationCashIn extends DialogFragment implements View.OnClickListener, LocationListAdapter.OnLocationSelectedListener, RecentSearchListAdapter.OnSearchSelectedListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Filled by loadCities and read by onItemSelected to find the city name that matches a chosen
     * address.
     */
    ArrayList<CityListModel> cities;

    @Bind(R.id.txt_current_location)
    CustomTextView txtCurrentLocation;
    @Bind(R.id.currentLoction)
    LinearLayout currentLoction;
    @Bind(R.id.ll_myCurent)
    LinearLayout llMyCurent;
    @Bind(R.id.ll_division)
    LinearLayout llDivision;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.lin_current_location)
    LinearLayout linCurrentLocation;
    @Bind(R.id.edt_search)
    AutoCompleteTextView edtSearch;
    @Bind(R.id.edt_search_clear)
    CustomTextView edtSearchClear;
    @Bind(R.id.rv_current_location)
    RecyclerView rvCurrentLocation;
    @Bind(R.id.no_record)
    CustomTextView noRecord;
    @Bind(R.id.lin_total)
    LinearLayout linTotal;
    @Bind(R.id.lin_recent)
    LinearLayout linRecent;
    @Bind(R.id.pro_loading)
    ProgressBar proLoading;

    /**
     * Host activity, cast in setUp; every choice made in this dialog is handed back through it, so
     * the dialog has to be shown from a SearchActivity.
     */
    private SearchActivity searchActivity;
    /**
     * Location text passed in through the arguments under the key currentLocation. It stays empty
     * when there are no arguments and is forwarded with each choice.
     */
    private String currentLocation = "";

    private LocationListAdapter locationAdapter;
    private PlacesClient placesClient;
    /**
     * Written by resolveSearchBounds just before each search and read right after by searchPlaces
     * to build the request.
     */
    private LatLngBounds searchBounds;
    @Bind(R.id.close)
    AppCompatImageView close;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_near_by_location_layou_cashint, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.onBackPressed();
        // Both the dialog window and the host activity window are told to keep the keyboard
        // hidden, so it does not open by itself when the dialog appears. The colour 0 is fully
        // transparent, leaving the layout to draw its own background.
        if (dialog.getWindow() != null && getActivity() != null) {
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(0));
        }
        return dialog;
    }


    @Override
    public int getTheme() {
        return R.style.FullScreenDialog;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binder stores the close button without a listener, so this fragment registers itself
        // and handles the tap in onClick.
        view.findViewById(R.id.close).setOnClickListener(SelectNearByLocationCashIn.this);
        setUp();
    }

    private void setUp() {

        setDialogKeyListener();

        loadRecentSearches();
        // Any failure while setting up Places is only printed; placesClient then stays null.
        try{
            String dataPackets = getString(R.string.google_map_api_key);
            // Places is initialised only once per process; later dialogs reuse it and only create
            // a new client.
            if (!Places.isInitialized()) {
                Places.initialize(getContext(), dataPackets);
            }
            edtSearch.setTypeface(AppUtils2.getAppTypeface(getContext()));
            placesClient = Places.createClient(getContext());
        }catch (Exception e){
            e.printStackTrace();
        }

        searchActivity = (SearchActivity) getActivity();

        // The clear button starts hidden and appears once a search runs.
        edtSearchClear.setVisibility(View.GONE);
        if (getArguments() != null) {
            currentLocation = getArguments().getString("currentLocation");
        }
        txtCurrentLocation.setText(currentLocation);

        addSearchWatcher();
        setUpLocationList();
        loadCities();
    }

    private void setDialogKeyListener() {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Runs for every back-key event, key down and key up alike. Returning false lets
                // the dialog's own back handling still see the key.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }

                return false;  // Do not consume the event
            }
        });
    }

    private void loadRecentSearches() {
        // Recent searches are stored as one preference string holding a JSON array of
        // RecentSearchModel. nonEmptyText treats a missing, blank or literal null value as no
        // history.
        String recentSearches = AppPreferences.getInstance().getString(AppPreferences.getInstance().recentSearchesKey, "");
        if (!nonEmptyText(recentSearches).isEmpty()) {
            linRecent.setVisibility(View.VISIBLE);
            Type listType = new TypeToken<ArrayList<RecentSearchModel>>() {
            }.getType();
            ArrayList<RecentSearchModel> history = new Gson().fromJson(recentSearches, listType);
            int itemCount = history.size();
            // Keep only the ten most recent entries
            if (itemCount > 9) {
                history = new ArrayList<>(history.subList(itemCount - 10, itemCount));
            }
            // With 15 stored entries, subList keeps indices 5 to 14. Reversing then puts the last
            // stored entry at the top of the list.
            Collections.reverse(history);
            RecentSearchListAdapter recentSearchListAdapter = new RecentSearchListAdapter(this, history);
            recyclerView.setAdapter(recentSearchListAdapter);
        } else {
            linRecent.setVisibility(View.GONE);
        }
    }

    private void loadCities() {
        cities = new ArrayList<>(0);
        ArrayList<CityListModel> statesList = filterCitiesByType(true);
        Collections.sort(statesList, new SelectNearByLocationCashIn.CityNameComparator());
        ArrayList<CityListModel> sortedCityList = filterCitiesByType(false);
        Collections.sort(sortedCityList, new SelectNearByLocationCashIn.CityNameComparator());

        // Entries whose isState is "1" are added first and those with "0" after, each group sorted
        // by name. onItemSelected stops at the first match, so a name in the first group wins over
        // one in the second.
        cities.addAll(sortedCityList);

        cities.addAll(statesList);

    }

    private void setUpLocationList() {
        // The adapter reports a chosen prediction back through onItemSelected.
        locationAdapter = new LocationListAdapter(this);
        rvCurrentLocation.setAdapter(locationAdapter);
    }


    private void addSearchWatcher() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // trimSearchText may call setText, which re-enters this watcher with the new text
                // before the current change has finished.
                trimSearchText(edtSearch);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A search needs at least two non-space characters: "a" clears the results, while
                // "ab" starts a search. Shorter text hides the loading and no-result views, shows
                // linTotal again and passes null to the adapter to clear its predictions.
                if (s.toString().trim().length() > 1) {
                    showSearchResults(s.toString());
                    // linTotal stays hidden while results are pending, and the spinner stays
                    // visible until onPostExecute hides it.
                    linTotal.setVisibility(View.GONE);
                    proLoading.setVisibility(View.VISIBLE);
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

    private void showSearchResults(String query) {

        edtSearchClear.setVisibility(View.VISIBLE);

        searchPlaces(query);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so callbacks that arrive later, such as onPostExecute, have to
        // check them first.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.ll_myCurent, R.id.ll_division, R.id.currentLoction, R.id.edt_search_clear})
    public void onViewClicked(View view) {
        // Each choice sets the host's ready flag before delegating: true only for the division
        // list, false for the two direct choices.
        switch (view.getId()) {
            case R.id.ll_myCurent:
                searchActivity.ready = false;
                selectNearbyLocation();
                break;
            case R.id.ll_division:
                searchActivity.ready = true;
                openDivisionList();
                break;
            case R.id.currentLoction:
                searchActivity.ready = false;
                selectCurrentAddress();
                break;
            case R.id.edt_search_clear:
                edtSearchClear.setVisibility(View.GONE);
                linTotal.setVisibility(View.VISIBLE);
                // Setting empty text fires the watcher, which also clears the prediction list and
                // hides the spinner.
                edtSearch.setText("");
                break;
        }
    }

    private void selectNearbyLocation() {
        searchActivity.showNearBy(currentLocation);
        dismiss();
    }

    private void selectCurrentAddress() {
        searchActivity.showAddress(currentLocation);
        dismiss();
    }

    /**
     * The division list is started with the host activity's startActivityForResult, so its result
     * under request code 1001 goes to the host, not to this dismissed fragment. The map_from extra
     * carries the tag SelectNearByLocation.
     */
    private void openDivisionList() {
        dismiss();
        searchActivity.setSelectedKey(currentLocation);
        Intent intent = new Intent(getActivity(), NrcActivity.class);
        intent.putExtra("map_from", "SelectNearByLocation");
        getActivity().startActivityForResult(intent, 1001);
    }

    // Clears a leading space and removes double spaces from the search text
    private void trimSearchText(EditText editText) {
        String searchText = editText.getText().toString();
        if (searchText.length() > 0) {
            // Text that starts with a space is wiped entirely, so a leading space can never stay
            // in the box. Otherwise each pair of spaces is removed and the cursor moves to the
            // end. For example, "a  b" becomes "ab".
            if (searchText.startsWith(" ")) {
                editText.setText("");

            } else if (searchText.contains("  ")) {
                editText.setText(searchText.replace("  ", ""));
                editText.setSelection(editText.getText().toString().length());
            }
        }
    }

    private void searchPlaces(String query) {
        try {
            // resolveSearchBounds has to run first because it writes searchBounds, which is then
            // passed straight to fetchPredictions. An exception in either step is only printed.
            resolveSearchBounds(query);
            fetchPredictions(query, new AutocompleteFilter.Builder()
                    .setTypeFilter(2)
                    .setCountry("MM")
                    .build(), searchBounds);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        if (isAdded() && isVisible()) {
            Log.d("onPause", "onPause");
        }
    }

    private void resolveSearchBounds(String query) {

        // Only an exact match of the whole query against a state name, ignoring case, counts;
        // partial text falls back to the fixed default point. Both corners are the same point, so
        // the resulting rectangle has zero area at that location.
        Boolean isInfo = false;
        Double lat = 0.0;
        Double lng = 0.0;
        ArrayList<StateLocation> dtos = StateLocationRepository.getInstance().getStates();
        for (StateLocation dto : dtos) {
            if (!TextUtils.isEmpty(query)) {
                if (dto.getStateName().equalsIgnoreCase(query)) {
                    isInfo = true;
                    lat = dto.getLatitude();
                    lng = dto.getLongitude();
                    break;
                }
            }
        }

        if (isInfo) {

            searchBounds = new LatLngBounds(
                    new LatLng(lat, lng),
                    new LatLng(lat, lng));
        } else {
            // Default bounds when no state name matches the query
            searchBounds = new LatLngBounds(
                    new LatLng(21.9162, 95.9560),
                    new LatLng(21.9162, 95.9560));
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void fetchPredictions(final String query, final AutocompleteFilter autocompleteFilter, final LatLngBounds searchBounds) {
        String myanmarText;
        if (StringUtils.isUnicode(query)) {
            myanmarText = FontConverter.convertToZawgyi(query);
        } else {
            myanmarText = FontConverter.convertToUnicode(query);
            myanmarText = FontConverter.convertToZawgyi(myanmarText);
        }

        // The Places task is awaited on a background thread, and results are applied on the main
        // thread in onPostExecute.
        new AsyncTask<Void, Void, ArrayList<AutocompletePrediction>>() {

            @Override
            protected ArrayList<AutocompletePrediction> doInBackground(Void... voids) {
                String myanmarText;
                // Both branches end in convertToZawgyi. Text that StringUtils reports as Unicode
                // is converted once, and any other text is first converted to Unicode and then to
                // Zawgyi, so the query sent to Places is always in the Zawgyi form.
                if (StringUtils.isUnicode(query.toString())) {
                    myanmarText = FontConverter.convertToZawgyi(query.toString());
                } else {
                    myanmarText = FontConverter.convertToUnicode(query.toString());
                    myanmarText = FontConverter.convertToZawgyi(myanmarText);
                }
                // The zero-area bounds become the location bias. The country is fixed to MM, only
                // address-type results are requested, and each request gets a fresh session token.
                RectangularBounds newBounds = RectangularBounds.newInstance(searchBounds);

                FindAutocompletePredictionsRequest.Builder autocompletePredictionsRequest = FindAutocompletePredictionsRequest.builder()
                        .setQuery(myanmarText)
                        .setCountry("MM")
                        .setLocationBias(newBounds)
                        .setSessionToken(AutocompleteSessionToken.newInstance())
                        .setTypeFilter(TypeFilter.ADDRESS);
                FindAutocompletePredictionsRequest request = autocompletePredictionsRequest.build();


                Task<FindAutocompletePredictionsResponse> autocompletePrediction =
                        placesClient.findAutocompletePredictions(request);
                try {
                    // A timeout, interruption or failure is only printed. Code then falls through
                    // to isSuccessful, which is false for an unfinished or failed task, so null is
                    // returned.
                    Tasks.await(autocompletePrediction, 60L, TimeUnit.SECONDS);
                } catch (ExecutionException | InterruptedException | TimeoutException e) {
                    e.printStackTrace();
                }

                if (autocompletePrediction.isSuccessful()) {
                    FindAutocompletePredictionsResponse result = autocompletePrediction.getResult();
                    if (result != null) {
                        return new ArrayList<>(result.getAutocompletePredictions());
                    }
                } else {
                    return null;
                }
                return null;
            }

            @Override
            protected void onPostExecute(ArrayList<AutocompletePrediction> predictions) {
                super.onPostExecute(predictions);
                // The result is dropped once the fragment is no longer added and visible. The
                // noRecord check also covers the case where unbind has already nulled the views.
                if (isAdded() && isVisible()) {

                    if (noRecord != null) {
                        try {

                            proLoading.setVisibility(View.GONE);
                            // A null result from doInBackground fails at size() inside this try,
                            // so the catch shows the no-record label instead.
                            if (predictions.size() == 0) {
                                noRecord.setVisibility(View.VISIBLE);
                            } else {
                                noRecord.setVisibility(View.GONE);
                            }
                            // Predictions are only handed over when the box holds more than two
                            // characters at delivery time, while a search starts at two non-space
                            // characters. A two-character query therefore updates the labels but
                            // leaves the list unchanged.
                            if (edtSearch.getText().toString().length() > 2) {
                                locationAdapter.setPredictions(predictions);
                            }
                        } catch (Exception e) {
                            noRecord.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }
                    }
                }

            }
        }.execute();

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onItemSelected(String dataField) {

        // dataField has to hold at least two parts separated by @. The first two parts are joined,
        // with blank or null parts dropped, to form the text matched against city names.
        String[] dataPackets = dataField.split("@");
        String addressFull = nonEmptyText(dataPackets[0]) + nonEmptyText(dataPackets[1]);
        String areaCode = "";
        // The first word of each city name is tested as a substring of the joined address, in the
        // order loadCities built. The first hit supplies the full name as areaCode, so a city
        // named "Foo East" matches any address containing "Foo". With no hit, areaCode stays
        // empty.
        for (CityListModel model : cities) {
            String name = model.getName().split(" ")[0];
            if (addressFull.contains(name)) {
                areaCode = model.getName();
                break;
            }
        }
        searchActivity.showAddressParts(dataPackets, areaCode, currentLocation);
        dismiss();
    }

    public String nonEmptyText(Object input) {
        // Returns an empty string for null, blank text, or the word null in any case once trimmed;
        // other values come back untrimmed.
        if (input == null || input.toString().trim().equalsIgnoreCase("")) {
            return "";
        } else if (input.toString().trim().equalsIgnoreCase("null")) {
            return "";
        } else {
            return input.toString();
        }
    }

    private ArrayList<CityListModel> filterCitiesByType(boolean desiredType) {

        // An entry is kept only when isState equals the wanted flag, ignoring case: "0" for true
        // and "1" for false. Entries with any other value land in neither list.
        ArrayList<NrcState> states = LocationRepository.getInstance().getCities();
        ArrayList<CityListModel> filteredCities = new ArrayList<>(states.size());


        if (states.size() > 0) {
            for (NrcState city : states) {
                if (desiredType) {
                    String state = "0";
                    if (city.getIsState().equalsIgnoreCase(state)) {
                        filteredCities.add(new CityListModel(city));
                    }
                } else {
                    String state = "1";
                    if (city.getIsState().equalsIgnoreCase(state)) {
                        filteredCities.add(new CityListModel(city));
                    }
                }
            }
        }
        return filteredCities;
    }


    /**
     * A raw Comparator that casts both arguments, so it only works on lists of CityListModel.
     * Ordering uses String.compareTo, which is case-sensitive, so uppercase initials sort before
     * lowercase ones.
     */
    class CityNameComparator implements Comparator {
        private CityNameComparator() {
        }

        @Override
        public int compare(Object first, Object second) {
            return compareByName((CityListModel) first, (CityListModel) second);
        }

        public int compareByName(CityListModel a, CityListModel b) {
            return a.getName().compareTo(b.getName());
        }
    }

}
