/*
 * Runs a full-screen location picker dialog over the PaymentTabs activity, and reports each choice
 * to that activity before the dialog closes. When the view is created it shows saved recent
 * searches and the current location, then watches the search box. Once the trimmed text is longer
 * than two characters, it builds location bounds, asks the Places API for address predictions in a
 * background task, and gives them to the list adapter. ButterKnife binds the fields in
 * onCreateView and clears them in onDestroyView, so the background result checks that the fragment
 * is still added and visible before it touches any view.
 */
package com.melvivia.digitalkyats.ui.NewGui.promotions;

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
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaymentTabs;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.FontConverter;
import com.google.android.gms.common.api.GoogleApiClient;
import garteto.LocationRepository;
import garteto.NrcState;
import garteto.RecentSearchModel;
import garteto.StateLocation;
import garteto.StateLocationRepository;
import garteto.StringUtils;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SelectNearByLocationPayto extends DialogFragment implements View.OnClickListener, LocationListAdapter.OnLocationSelectedListener, RecentSearchListAdapter.OnSearchSelectedListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Every newInstance call overwrites this, so it points to the most recently created dialog.
     */
    public static SelectNearByLocationPayto currentInstance;
    @Bind(R.id.edt_search)
    AutoCompleteTextView edtSearch;
    @Bind(R.id.edt_search_clear)
    CustomTextView edtSearchClear;
    @Bind(R.id.no_record)
    CustomTextView noRecord;
    @Bind(R.id.lin_total)
    LinearLayout linTotal;
    @Bind(R.id.lin_current_location)
    LinearLayout linCurrentLocation;
    @Bind(R.id.rv_current_location)
    RecyclerView rvCurrentLocation;
    private LocationListAdapter locationAdapter;
    @Bind(R.id.ll_myCurent)
    LinearLayout llMyCurent;
    @Bind(R.id.ll_division)
    LinearLayout llDivision;
    @Bind(R.id.close)
    AppCompatImageView close;
    ArrayList<CityListModel> cityList;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.lin_recent)
    LinearLayout linRecent;
    @Bind(R.id.pro_loading)
    ProgressBar proLoading;
    @Bind(R.id.txt_current_location)
    CustomTextView txtCurrentLocation;
    @Bind(R.id.currentLoction)
    LinearLayout currentLoction;
    private String currentLocation = "";
    private PaymentTabs paymentTabs;
    private PlacesClient placesClient;
    /**
     * resolveSearchBounds rebuilds this before every prediction request, and the request uses it
     * as its location bias.
     */
    private LatLngBounds searchBounds;

    /**
     * The location is stored in the arguments bundle, so it is restored if the fragment is
     * recreated; initialize reads it from there.
     */
    public static SelectNearByLocationPayto newInstance(String location) {
        Bundle args = new Bundle();
        args.putString("currentLocation", location);
        currentInstance = new SelectNearByLocationPayto();
        currentInstance.setArguments(args);
        return currentInstance;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.select_near_by_location_layout_payto, container, false);
        // Binding must happen here, before onViewCreated runs initialize, because initialize uses
        // the bound fields at once.
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    /**
     * Returning false leaves the back key unconsumed, so the dialog's own back handling still runs
     * after dismiss has been called.
     */
    private void setBackKeyListener() {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return false;
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Keeps the soft keyboard hidden on both the dialog window and the host activity window.
        // The transparent background lets the layout draw its own.
        if (dialog.getWindow() != null && getActivity() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // close is not in the @OnClick list, so its taps go through onClick, not onViewClicked.
        view.findViewById(R.id.close).setOnClickListener(this);

        initialize();
    }

    /**
     * Places is initialised only if it is not already, and that must happen before createClient.
     * The cast to PaymentTabs throws ClassCastException if the host is any other activity.
     */
    private void initialize() {
        loadRecentSearches();
        setBackKeyListener();
        String googleApiKey = getString(R.string.google_map_api_key);
        if (!Places.isInitialized()) {
            Places.initialize(getContext(), googleApiKey);
        }
        edtSearch.setTypeface(AppUtils2.getAppTypeface(getContext()));
        placesClient = Places.createClient(getContext());
        paymentTabs = (PaymentTabs) getActivity();
        edtSearchClear.setVisibility(View.GONE);
        if (getArguments() != null) {
            currentLocation = getArguments().getString("currentLocation");
        }
        txtCurrentLocation.setText(currentLocation);
        setupSearchWatcher();
        setupCurrentLocationList();
        buildCityList();
    }

    private void loadRecentSearches() {
        String searches = AppPreferences.getInstance().getString(AppPreferences.getInstance().recentSearchKey, "");
        // nullSafeString also treats the literal text "null" as empty, so Gson is never asked to
        // parse a value that would return a null list.
        if (!nullSafeString(searches).isEmpty()) {
            linRecent.setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<RecentSearchModel>>() {
            }.getType();
            ArrayList<RecentSearchModel> recentSearches = gson.fromJson(searches, type);
            Collections.reverse(recentSearches);

            // Newest first; keep only the latest ten entries.
            if (recentSearches.size() > 9) {
                // Example: with 15 stored entries, reversing and then subList(0, 10) keeps the
                // last ten entries in stored order, newest first. Copying into a new ArrayList
                // separates the result from the longer list behind the sublist. With exactly 10
                // entries the copy changes nothing.
                recentSearches = new ArrayList<>(recentSearches.subList(0, 10));
            }
            RecentSearchListAdapter recentSearchListAdapter = new RecentSearchListAdapter(SelectNearByLocationPayto.this, recentSearches);
            recyclerView.setAdapter(recentSearchListAdapter);
        } else {
            linRecent.setVisibility(View.GONE);
        }
    }

    /**
     * filterCities(true) returns entries whose isState is "0", and filterCities(false) returns
     * those with "1". The "1" group is added first, so cityList ends up as the sorted "1" group
     * followed by the sorted "0" group.
     */
    private void buildCityList() {
        cityList = new ArrayList<>(0);
        ArrayList<CityListModel> stateList = filterCities(true);
        Collections.sort(stateList, new CityNameComparator());

        ArrayList<CityListModel> cityList1 = filterCities(false);
        Collections.sort(cityList1, new CityNameComparator());
        cityList.addAll(cityList1);
        cityList.addAll(stateList);
    }

    private void setupCurrentLocationList() {
        locationAdapter = new LocationListAdapter(this);
        rvCurrentLocation.setAdapter(locationAdapter);
    }

    private void setupSearchWatcher() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // trimSearchSpaces may call setText inside this callback, which re-enters the
                // watcher with the corrected text. The inner pass finds nothing left to change, so
                // the recursion stops there.
                trimSearchSpaces(edtSearch);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: "ab " trims to two characters, so the panel resets and predictions are
                // cleared. "abc" starts a search, passing the untrimmed text. Every keystroke past
                // the threshold starts its own request.
                if (s.toString().trim().length() > 2) {
                    startSearch(s.toString());
                    linTotal.setVisibility(View.GONE);
                    proLoading.setVisibility(View.VISIBLE);
                } else {
                    noRecord.setVisibility(View.GONE);
                    edtSearchClear.setVisibility(View.GONE);
                    proLoading.setVisibility(View.GONE);
                    linTotal.setVisibility(View.VISIBLE);
                    // The spinner and clear button are hidden too, since an earlier search may
                    // have left them showing; a short query always returns the panel to its
                    // starting state.
                    locationAdapter.setPredictions(null);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.close) {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Every branch except edt_search_clear reports currentLocation to PaymentTabs, each through a
     * different method. Every branch except ll_division and edt_search_clear then dismisses the
     * dialog.
     */
    @OnClick({R.id.ll_myCurent, R.id.ll_division, R.id.relative_Promotion, R.id.relative_allmerchants, R.id.relative_Nearby, R.id.currentLoction, R.id.edt_search_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_myCurent:
                selectMyLocation();
                break;
            case R.id.ll_division:
                openDivisionPicker();
                break;
            case R.id.relative_Promotion:
                paymentTabs.showPromotionTitle(currentLocation);
                dismiss();
                break;
            case R.id.relative_allmerchants:
                paymentTabs.showAllMerchantsTitle(currentLocation);
                dismiss();
                break;
            case R.id.relative_Nearby:
                paymentTabs.showNearbyTitle(currentLocation);
                dismiss();
                break;
            case R.id.currentLoction:
                selectCurrentLocation();
                break;
            case R.id.edt_search_clear:
                edtSearchClear.setVisibility(View.GONE);
                linTotal.setVisibility(View.VISIBLE);
                // Clearing the text fires afterTextChanged with an empty string. That hides the
                // spinner and the no-record text and clears the predictions as well.
                edtSearch.setText("");
                break;

        }
    }

    private void selectMyLocation() {
        paymentTabs.setNearbyTitle(currentLocation);
        dismiss();
    }

    private void selectCurrentLocation() {
        paymentTabs.resetTitle(currentLocation);
        dismiss();
    }

    /**
     * The activity starts NrcActivity, so the result for request code 1001 goes to the host
     * activity, not to this fragment. The dialog stays open in the meantime.
     */
    private void openDivisionPicker() {
        paymentTabs.setTitleOverrideOnly2(currentLocation);
        Intent intent = new Intent(getActivity(), NrcActivity.class);
        intent.putExtra("map_from", "SelectNearByLocation");
        getActivity().startActivityForResult(intent, 1001);
    }

    /**
     * Examples: " ab" becomes empty because it starts with a space. "a   b" becomes "a b", because
     * replace removes the first pair of spaces and leaves the third. "ab  c" becomes "abc". The
     * cursor is moved to the end only in the double-space case.
     */
    private void trimSearchSpaces(EditText editText) {
        String input = editText.getText().toString();
        if (input.length() > 0) {
            if (input.startsWith(" ")) {
                editText.setText("");
            } else if (input.contains("  ")) {
                input = input.replace("  ", "");
                editText.setText(input);
                editText.setSelection(editText.getText().toString().length());
            }
        }
    }

    private void startSearch(String query) {
        edtSearchClear.setVisibility(View.VISIBLE);
        runAutocomplete(query);
    }

    /**
     * Any exception while building the bounds or starting the request is printed and swallowed, so
     * no search runs for that text and typing goes on.
     */
    private void runAutocomplete(String lookupString) {
        try {
            resolveSearchBounds(lookupString);
            AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
                    .setTypeFilter(2)
                    .setCountry("MM")
                    .build();
            fetchPredictions(lookupString, typeFilter, searchBounds);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * A match needs the whole query to equal a state name, ignoring case. Partial text such as the
     * first few letters falls back to the default point. Both corners of the bounds are the same
     * point, so the bias is a single location, not an area.
     */
    private void resolveSearchBounds(String lookupString) {
        Boolean matchFound = false;
        Double latitude = 0.0, longitude = 0.0;
        List<StateLocation> stateLocations = StateLocationRepository.getInstance().getStates();
        for (StateLocation stateLoc : stateLocations) {
            if (!TextUtils.isEmpty(lookupString) && stateLoc.getStateName().equalsIgnoreCase(lookupString)) {
                matchFound = true;
                latitude = stateLoc.getLatitude();
                longitude = stateLoc.getLongitude();
                break;
            }
        }

        if (matchFound) {
            searchBounds = new LatLngBounds(new LatLng(latitude, longitude),
                    new LatLng(latitude, longitude));
        } else {
            // No matching state: bias the search to a fixed default point.
            latitude = 21.9162;
            longitude = 95.9560;
            searchBounds = new LatLngBounds(new LatLng(latitude, longitude),
                    new LatLng(latitude, longitude));
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void fetchPredictions(final String text, AutocompleteFilter typeFilter, final LatLngBounds bounds) {
        if (StringUtils.isUnicode(text)) {
            FontConverter.convertToZawgyi(text);
        } else {
            FontConverter.convertToZawgyi(FontConverter.convertToUnicode(text));
        }
        // The lookup runs off the main thread because Tasks.await blocks, and Tasks.await must not
        // be called on the main thread.
        AsyncTask<Void, Void, ArrayList<AutocompletePrediction>> asyncTask = new AsyncTask<Void, Void, ArrayList<AutocompletePrediction>>() {
            @Override
            protected ArrayList<AutocompletePrediction> doInBackground(Void... params) {
                String searchText;

                // The query always goes through FontConverter.convertToZawgyi. When
                // StringUtils.isUnicode returns false, it first goes through convertToUnicode.
                if (StringUtils.isUnicode(text.toString())) {
                    searchText = FontConverter.convertToZawgyi(text.toString());
                } else {
                    searchText = FontConverter.convertToZawgyi(FontConverter.convertToUnicode(text.toString()));
                }

                RectangularBounds rectBounds = RectangularBounds.newInstance(bounds);

                // A new session token is created for each request, so consecutive keystrokes are
                // not grouped into one Places session.
                FindAutocompletePredictionsRequest.Builder builder = FindAutocompletePredictionsRequest.builder()
                        .setQuery(searchText)
                        .setCountry("MM")
                        .setLocationBias(rectBounds)
                        .setSessionToken(AutocompleteSessionToken.newInstance())
                        .setTypeFilter(TypeFilter.ADDRESS);
                FindAutocompletePredictionsRequest request = builder.build();
                Task<FindAutocompletePredictionsResponse> task = placesClient.findAutocompletePredictions(request);
                try {
                    // Waits up to 60 seconds. On timeout, interruption or failure the exception is
                    // only printed, and task.isSuccessful then decides the outcome; a task that
                    // did not complete successfully yields null.
                    Tasks.await(task, 60, TimeUnit.SECONDS);
                } catch (ExecutionException | InterruptedException | TimeoutException e) {
                    e.printStackTrace();
                }

                if (task.isSuccessful()) {
                    if (task.getResult() != null) {
                        return new ArrayList<>(task.getResult().getAutocompletePredictions());
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ArrayList<AutocompletePrediction> result) {
                super.onPostExecute(result);

                // noRecord is null once onDestroyView has unbound the view, so this guard stops a
                // late result from touching cleared views. A null result makes result.size()
                // throw, and the catch then shows the no-record text.
                if (isAdded() && isVisible() && noRecord != null) {
                    try {
                        proLoading.setVisibility(View.GONE);
                        if (result.size() == 0) {
                            noRecord.setVisibility(View.VISIBLE);
                        } else {
                            noRecord.setVisibility(View.GONE);
                        }
                        // The user may have shortened the text below three characters while the
                        // request ran. Skipping setPredictions in that case keeps stale results
                        // off the reset panel.
                        if (edtSearch.getText().toString().length() > 2) {
                            locationAdapter.setPredictions(result);
                        }
                    } catch (Exception e) {
                        noRecord.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                    }
                }
            }

        };
        asyncTask.execute();
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * address is split on "@", so "road@town" gives ["road", "town"]. Without an "@", temp[1]
     * throws ArrayIndexOutOfBoundsException. The whole array, its first part made null-safe, and
     * currentLocation are passed to PaymentTabs.
     */
    @Override
    public void onItemSelected(String address) {
        String temp[] = address.split("@");
        String fullAddress = nullSafeString(temp[0]) + nullSafeString(temp[1]);
        paymentTabs.applyNearbySearch(temp, nullSafeString(temp[0]), currentLocation);
        dismiss();
    }

    @Override
    public int getTheme() {
        return R.style.FullScreenDialog;
    }

    /**
     * Examples: null, "   " and " Null " all give "". " abc " is returned untrimmed as " abc ".
     */
    public String nullSafeString(Object str) {
        if (str == null || str.toString().trim().equalsIgnoreCase("")) {
            return "";
        } else if (str.toString().trim().equalsIgnoreCase("null")) {
            return "";
        } else {
            return str.toString();
        }
    }

    /**
     * isState true keeps entries whose getIsState is "0", and false keeps those with "1". Any
     * other value is dropped either way, and a null value throws NullPointerException.
     */
    private ArrayList<CityListModel> filterCities(boolean isState) {
        List<NrcState> nrcStateList = LocationRepository.getInstance().getCities();
        ArrayList<CityListModel> filteredCityList = new ArrayList<>(nrcStateList.size());
        if (nrcStateList.size() > 0) {
            for (Iterator<NrcState> iterator = nrcStateList.iterator(); iterator.hasNext(); ) {
                NrcState nrcState = iterator.next();
                if (isState) {
                    if (nrcState.getIsState().equalsIgnoreCase("0")) {
                        filteredCityList.add(new CityListModel(nrcState));
                    }
                } else {
                    if (nrcState.getIsState().equalsIgnoreCase("1")) {
                        filteredCityList.add(new CityListModel(nrcState));
                    }
                }

            }
        }
        return filteredCityList;
    }

    /**
     * This is a raw Comparator, so an element that is not a CityListModel throws
     * ClassCastException. String.compareTo is case-sensitive, so every upper-case initial sorts
     * before every lower-case one, e.g. "Zeta" before "alpha". A null name throws.
     */
    class CityNameComparator implements Comparator {
        private CityNameComparator() {

        }

        public int compare(Object param1, Object param2) {
            return compareNames((CityListModel) param1, (CityListModel) param2);
        }

        public int compareNames(CityListModel cityListModel1, CityListModel cityListModel2) {
            return cityListModel1.getName().compareTo(cityListModel2.getName());
        }
    }
}
