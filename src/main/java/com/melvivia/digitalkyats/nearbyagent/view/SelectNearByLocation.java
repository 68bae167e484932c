/*
 * Shows a full-screen dialog where the user picks the location that the host screen searches
 * around: the current location passed in, the device's own location, a division chosen on another
 * screen, a recent search, or an address found by typing. Each choice is handed to the host
 * activity, which must be a NearByServices, through its clearSelection and show methods, and then
 * the dialog dismisses itself. Typing more than two non-blank characters sends the text, converted
 * between Myanmar font encodings, to the Places autocomplete API on a background task. The search
 * is biased toward a state's coordinates when the text names a state. The results fill the
 * location list unless the view has gone or the text was shortened in the meantime.
 */
package com.melvivia.digitalkyats.nearbyagent.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import com.melvivia.digitalkyats.nearbyagent.NearByServices;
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

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.FontConverter;
import com.google.android.gms.common.api.GoogleApiClient;
import garteto.LocationRepository;
import garteto.NrcState;
import com.google.android.gms.tasks.Task;
import garteto.RecentSearchModel;
import garteto.StateLocation;
import garteto.StateLocationRepository;
import garteto.StringUtils;
import com.google.android.gms.tasks.Tasks;

/**
 * The adapter listener interfaces let list rows report the chosen entry back to this fragment, and
 * OnClickListener is used only for the close icon wired in onViewCreated.
 */
public class SelectNearByLocation extends DialogFragment implements View.OnClickListener,
        LocationListAdapter.OnLocationSelectedListener, RecentSearchListAdapter.OnSearchSelectedListener,
        GoogleApiClient.OnConnectionFailedListener {

    @Bind(R.id.close)
    AppCompatImageView close;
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
     * The host activity, cast in setUp; every selection path reads its currentPosition, writes its
     * isDivisionSearch flag and calls its methods.
     */
    private NearByServices nearByServices;
    /**
     * Shown in txtCurrentLocation and passed to the host along with whichever option is chosen.
     */
    private String currentLocation = "";
    private boolean showMap;

    /**
     * Stays null if Places setup in setUp threw.
     */
    private PlacesClient placesClient;
    /**
     * Rewritten by updateSearchBounds before each search and read by fetchPredictions as the
     * location bias.
     */
    private LatLngBounds searchBounds;
    private LocationListAdapter locationAdapter;
    /**
     * Last prediction list, assigned on the background thread in fetchPredictions.
     */
    private ArrayList<AutocompletePrediction> predictions;
    /**
     * Filled by loadCityList with the "1"-flagged entries first, then the "0"-flagged ones, each
     * group sorted by name.
     */
    ArrayList<CityListModel> cityList;

    /**
     * The arguments go in a Bundle so they survive the fragment being recreated; setUp reads them
     * back under the same two keys.
     */
    public static SelectNearByLocation newInstance(String currentLocation, boolean showMap) {
        Bundle args = new Bundle();
        args.putString("currentLocation", currentLocation);
        args.putBoolean("map", showMap);
        SelectNearByLocation fragment = new SelectNearByLocation();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_near_by_location_layout, container, false);
        // Binds the view fields and onViewClicked through the generated binder; setUp relies on
        // this having run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.onBackPressed();
        // Keeps the soft keyboard hidden for both the dialog and the host window; the transparent
        // background lets the layout draw its own backdrop under the full-screen theme.
        if (dialog.getWindow() != null && getActivity() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    /**
     * This method setUps the data.
     *
     * @param data
     */
    @Override
    public void onViewCreated(View view, Bundle data) {
        super.onViewCreated(view, data);
        // The close icon is also bound by ButterKnife, but its tap is handled through onClick.
        view.findViewById(R.id.close).setOnClickListener(this);
        setUp();
    }

    private void setUp() {
        edtSearch.setTypeface(AppUtils2.getAppTypeface(getContext()));
        setUpKeyListener();
        loadRecentSearches();
        // A failure to initialise Places is printed and swallowed, so the dialog still opens with
        // placesClient left null.
        try {
            String apiKey = getString(R.string.google_map_api_key);
            // Places initialisation is process-wide, so the check skips it when the dialog is
            // opened again.
            if (!Places.isInitialized()) {
                Places.initialize(getContext(), apiKey);
            }
            // Request to actually get a client to use.
            placesClient = Places.createClient(getContext());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Throws ClassCastException if the host activity is not a NearByServices.
        nearByServices = ((NearByServices) getActivity());
        edtSearchClear.setVisibility(View.GONE);

        if (getArguments() != null) {
            currentLocation = getArguments().getString("currentLocation");
            showMap = getArguments().getBoolean("map");
        }

        txtCurrentLocation.setText(currentLocation);
        setUpSearchWatcher();
        setUpLocationAdapter();
        loadCityList();
    }

    private void setUpKeyListener() {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false leaves the key event unconsumed, so the dialog's own back
                // handling still runs after dismiss.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return false;
            }
        });
    }

    private void loadRecentSearches() {
        // Recent searches are stored as one JSON array string; an empty, blank or "null" value
        // hides the section.
        String data = AppPreferences.getInstance().getString(AppPreferences.getInstance().recentSearchKey, "");
        if (!nullToEmpty(data).isEmpty()) {
            linRecent.setVisibility(View.VISIBLE);
            Type listType = new TypeToken<ArrayList<RecentSearchModel>>() {
            }.getType();
            ArrayList<RecentSearchModel> dataList = new Gson().fromJson(data, listType);
            // Keeps only the last ten stored entries: with 15 saved, subList(5, 15) keeps entries
            // 5 to 14, and with exactly 10 the whole list is kept.
            if (dataList.size() > 9) {
                dataList = new ArrayList<>(dataList.subList(dataList.size() - 10, dataList.size()));
            }
            // Reversed so the most recently appended entry is shown first.
            Collections.reverse(dataList);
            RecentSearchListAdapter recentPadapter = new RecentSearchListAdapter(this, dataList);
            recyclerView.setAdapter(recentPadapter);
        } else {
            linRecent.setVisibility(View.GONE);
        }
    }


    private void loadCityList() {
        cityList = new ArrayList<>(0);
        // getCityList(true) keeps entries whose isState flag is "0" and getCityList(false) keeps
        // those flagged "1"; the "1" group is added to cityList first.
        ArrayList<CityListModel> divizions = getCityList(true);
        Collections.sort((divizions), new CityNameComparator());
        ArrayList<CityListModel> townships = getCityList(false);
        Collections.sort((townships), new CityNameComparator());
        cityList.addAll(townships);
        cityList.addAll(divizions);
    }

    private void setUpLocationAdapter() {
        locationAdapter = new LocationListAdapter(this);
        rvCurrentLocation.setAdapter(locationAdapter);
    }

    private void setUpSearchWatcher() {

        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // trimSearchText may call setText, which re-enters this watcher with the corrected
                // text.
                trimSearchText(edtSearch);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // At least three characters after trimming start a search: "ab " trims to two and
                // resets the list, while "abc" searches.
                if (s.toString().trim().length() > 2) {
                    onSearchTextChanged(s.toString());
                    linTotal.setVisibility(View.GONE);
                    proLoading.setVisibility(View.VISIBLE);
                } else {
                    noRecord.setVisibility(View.GONE);
                    edtSearchClear.setVisibility(View.GONE);
                    proLoading.setVisibility(View.GONE);
                    linTotal.setVisibility(View.VISIBLE);
                    // Emptying the predictions clears the list whenever the text drops below the
                    // threshold.
                    locationAdapter.setPredictions(null);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
        });
    }

    private void onSearchTextChanged(String text) {

        edtSearchClear.setVisibility(View.VISIBLE);
        searchPlaces(text);
    }

    @Override
    public void onClick(View view) {
        // Only the close icon is registered with this listener.
        if (view.getId() == R.id.close) {
            dismiss();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the background search checks isAdded, isVisible and
        // noRecord before it touches them.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.currentLoction, R.id.ll_division, R.id.ll_myCurent, R.id.edt_search_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each location choice sets the host's isDivisionSearch flag before acting; only the
            // division option sets it to true.
            case R.id.currentLoction:
                nearByServices.isDivisionSearch = false;
                selectCurrentLocation();
                break;
            case R.id.ll_division:
                nearByServices.isDivisionSearch = true;
                openNrcSelection();
                break;
            case R.id.ll_myCurent:
                nearByServices.isDivisionSearch = false;
                selectMyLocation();
                break;
            // Setting empty text fires the watcher, which hides the results and resets the list.
            case R.id.edt_search_clear:
                edtSearchClear.setVisibility(View.GONE);
                linTotal.setVisibility(View.VISIBLE);
                edtSearch.setText("");
                break;
        }
    }


    /**
     * @Objective: select my current locaiton
     */
    private void selectMyLocation() {
        // Clears the host's selection at currentPosition before showing the device location for
        // that position.
        nearByServices.clearSelection(nearByServices.currentPosition);
        nearByServices.showMyLocation(currentLocation, nearByServices.currentPosition);
        dismiss();
    }

    /**
     * @Objective: select current locaiton
     */
    private void selectCurrentLocation() {
        nearByServices.clearSelection(nearByServices.currentPosition);
        nearByServices.showCurrentLocation(nearByServices.currentPosition, currentLocation, showMap);
        dismiss();
    }

    /**
     * @Objective: open division selection
     */
    private void openNrcSelection() {
        // Dismisses before launching; NrcActivity is started from the host activity with request
        // code 1001, so the result goes to the host's onActivityResult and not to this fragment.
        dismiss();
        // The show-map flag and current location are saved on the host first, so the host still
        // holds them after this dialog is gone.
        nearByServices.setShowMap(showMap);
        nearByServices.saveCurrentLocation(currentLocation, nearByServices.currentPosition);
        Intent intent = new Intent(getActivity(), NrcActivity.class);
        intent.putExtra("map_from", "SelectNearByLocation");
        getActivity().startActivityForResult(intent, 1001);
    }

    private void trimSearchText(EditText edittext) {
        String location = edittext.getText().toString();
        if (location.length() > 0) {
            // A leading space clears the whole field, not only the space, so no query can begin
            // with one.
            if (location.startsWith(" ")) {
                edittext.setText("");
            } else if (location.contains("  ")) {
                location = location.replace("  ", "");
                edittext.setText(location);
                edittext.setSelection(edittext.getText().toString().length());
            }
        }
    }


    private void searchPlaces(String query) {
        try {
            // Has to run first, because fetchPredictions reads the searchBounds that this
            // rewrites.
            updateSearchBounds(query);
            AutocompleteFilter filter = new AutocompleteFilter.Builder()
                    .setTypeFilter(2)
                    .setCountry("MM")
                    .build();
            fetchPredictions(query, filter, searchBounds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Only logs, and only while the dialog is showing; no state is saved here.
        if (this.isAdded() && this.isVisible()) {

            Log.d("onPause", "onPause");
        }
    }


    private void updateSearchBounds(String query) {
        boolean isFound = false;
        Double lat = 0.0;
        Double longti = 0.0;
        for (StateLocation state : StateLocationRepository.getInstance().getStates()) {
            // An empty query never matches, so it falls through to the fixed bounds.
            if (!TextUtils.isEmpty(query)) {
                // The whole state name must match, ignoring case; a prefix does not match, and the
                // first match wins.
                if (state.getStateName().equalsIgnoreCase(query)) {
                    isFound = true;
                    lat = state.getLatitude();
                    longti = state.getLongitude();
                    break;
                }
            }
        }

        if (isFound) {
            // Both corners are the same point, so the bias is a zero-size box at the state's
            // stored coordinates.
            searchBounds = new LatLngBounds(
                    new LatLng(lat, longti),
                    new LatLng(lat, longti));
        } else {
            // With no state match, the bias falls back to one fixed point, again as a zero-size
            // box.
            searchBounds = new LatLngBounds(
                    new LatLng(21.9162, 95.9560), new LatLng(21.9162, 95.9560));
        }

    }


    @SuppressLint("StaticFieldLeak")
    private void fetchPredictions(final String query, final AutocompleteFilter filter,
                                  final LatLngBounds bias) {
        // Runs the Places call off the main thread and blocks that worker thread until it
        // finishes; onPostExecute then updates the views on the main thread.
        new AsyncTask<Void, Void, ArrayList<AutocompletePrediction>>() {
            @Override
            protected ArrayList<AutocompletePrediction> doInBackground(Void... params) {
                // Non-Unicode input is converted to Unicode before conversion to Zawgyi, so both encodings
                // reach the Places request in the same form.
                String newQuery = AppUtils2.formatSearchQuery(StringUtils.isUnicode(query.toString()) ?
                        FontConverter.convertToZawgyi(query.toString()) : FontConverter.convertToZawgyi(FontConverter.convertToUnicode(query.toString())));
                RectangularBounds newBounds = RectangularBounds.newInstance(bias);


                // Each request gets a fresh session token and limits results to addresses in the
                // country code MM.
                final FindAutocompletePredictionsRequest.Builder builder = FindAutocompletePredictionsRequest.builder()
                        .setQuery(newQuery)
                        .setCountry("MM")
                        .setLocationBias(newBounds)
                        .setSessionToken(AutocompleteSessionToken.newInstance())
                        .setTypeFilter(TypeFilter.ADDRESS);

                final Task<FindAutocompletePredictionsResponse> autocompletePredictions =
                        placesClient.findAutocompletePredictions(builder.build());

                try {
                    // Waits at most 60 seconds; a timeout, interruption or failure is printed, and
                    // the isSuccessful check below then turns it into a null result.
                    Tasks.await(autocompletePredictions, 60, TimeUnit.SECONDS);
                } catch (ExecutionException | InterruptedException | TimeoutException e) {
                    e.printStackTrace();

                }

                if (autocompletePredictions.isSuccessful()) {


                    if (autocompletePredictions.getResult() != null) {
                        // Also kept in the predictions field.
                        predictions = new ArrayList<>(autocompletePredictions.getResult().getAutocompletePredictions());
                        return predictions;
                    }
                }


                // Null covers a failed or timed-out task as well as a successful task with no
                // result.
                return null;

            }

            @Override
            protected void onPostExecute(ArrayList<AutocompletePrediction> predictions) {
                showPredictions(predictions);
            }

            protected void showPredictions(ArrayList<AutocompletePrediction> list) {
                super.onPostExecute(list);
                // Stops if the fragment was detached or hidden while the request ran.
                if (!SelectNearByLocation.this.isAdded() || !SelectNearByLocation.this.isVisible()) {
                    return;
                }
                // noRecord is nulled by unbind once the view is destroyed, so null here means
                // there is no view left to update.
                if (noRecord != null) {
                    try {
                        proLoading.setVisibility(View.GONE);
                        // A null list throws here and the catch shows the no-record label, so a
                        // failed lookup looks the same as an empty one.
                        if (list.size() == 0) {
                            noRecord.setVisibility(View.VISIBLE);
                        } else {
                            noRecord.setVisibility(View.GONE);
                        }
                        // Results are applied only if the field still has more than two
                        // characters, so a late response does not refill a list that the watcher
                        // has already cleared.
                        if (edtSearch.getText().toString().length() > 2) {
                            locationAdapter.setPredictions(list);
                        }

                    } catch (Exception ex) {
                        noRecord.setVisibility(View.VISIBLE);
                        ex.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    @Override
    public void onItemSelected(String location) {
        // Rows encode a location as parts joined by '@', and at least two parts are needed or
        // temp[1] throws; for "A@B" the host receives the split array and "A" as the name.
        String temp[] = location.split("@");

        String pickLocation = nullToEmpty(temp[0]) + nullToEmpty(temp[1]);
        nearByServices.clearSelection(nearByServices.currentPosition);
        nearByServices.showSearchedLocation(temp, nullToEmpty(temp[0]), currentLocation);
        dismiss();

    }

    @Override
    public int getTheme() {
        // DialogFragment applies this style when it builds the dialog, which gives the full-screen
        // look.
        return R.style.FullScreenDialog;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Returns "" for null, for blank text, or for "null" in any case; any other value is returned
     * untrimmed, so " x " stays " x ".
     */
    public String nullToEmpty(Object object) {
        return object == null || object.toString().trim().equalsIgnoreCase("") ? "" : object.toString().trim().equalsIgnoreCase("null") ? "" : object.toString();
    }

    private ArrayList<CityListModel> getCityList(boolean isState) {
        ArrayList<NrcState> states = LocationRepository.getInstance().getCities();
        // The capacity is the full repository size, an upper bound on the filtered result.
        ArrayList<CityListModel> cityModelList = new ArrayList(states.size());
        if (states.size() > 0) {

            for (NrcState nrcState : states) {
                // true keeps entries flagged "0" and false keeps entries flagged "1"; an entry
                // with any other flag lands in neither list.
                if (isState) {
                    if (nrcState.getIsState().equalsIgnoreCase("0")) {
                        CityListModel city = new CityListModel(nrcState);
                        cityModelList.add(city);
                    }
                } else {
                    if (nrcState.getIsState().equalsIgnoreCase("1")) {
                        CityListModel city = new CityListModel(nrcState);
                        cityModelList.add(city);
                    }
                }
            }
        }


        return cityModelList;
    }


    /**
     * A raw Comparator, so both arguments are cast to CityListModel; String.compareTo is
     * case-sensitive, so "Zed" sorts before "abc".
     */
    class CityNameComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            CityListModel p1 = (CityListModel) o1;
            CityListModel p2 = (CityListModel) o2;
            return p1.getName().compareTo(p2.getName());
        }
    }


}
