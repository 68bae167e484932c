/*
 * Runs the address step of sign-up as a form that opens section by section: choosing an address
 * type shows the division row, a division picked from the host's list shows the township row, a
 * township shows city, village and street, street text shows the house-number row, and house,
 * floor or room text shows house_ind_layout. The host activity, held as a ValueWriter from
 * onAttach, opens the division and township lists and calls back onCitySelected and
 * onTownshipSelected. After a township is chosen, villages are fetched from the server into the
 * village dropdown, and street suggestions come from a Places client given bounds built from the
 * division's stored location. applyAddress can fill the same fields from a geocoded Address
 * through a confirmation dialog. validationErrors, isAddressValid and buildAddressModel read the
 * result and rely on selectedDivisionId and selectedTownshipId staying empty until a choice is
 * made.
 */
package com.melvivia.digitalkyats.signup.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;
import com.melvivia.digitalkyats.model.CityListModel;
import com.melvivia.digitalkyats.model.StreetAndVillage;
import com.melvivia.digitalkyats.model.TownShipModel;
import com.melvivia.digitalkyats.signup.BaseFragment;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.android.gms.common.api.GoogleApiClient;
import garteto.PlaceAutocompleteAdapter;
import garteto.VillageSuggestionAdapter;
import garteto.ValueWriter;
import garteto.Refreshable;
import garteto.FormData;
import garteto.Village;
import garteto.TownshipData;
import garteto.StateLocation;
import garteto.StateLocationRepository;
import garteto.LocationRepository;
import garteto.RetrofitClients;
import garteto.ApiService;
import garteto.CommonUtils;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.FontConverter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the drop-down listener so the village adapter can report a tapped suggestion through
 * onDropDownClick, and the connection-failure listener, which only logs.
 */
public class SignUpAddressDetails extends BaseFragment implements


        GoogleApiClient.OnConnectionFailedListener, VillageSuggestionAdapter.DropDownListener, Refreshable {
    @Bind(R.id.rl_addresslayout_header)
    RelativeLayout rl_addresslayout_header;
    @Bind(R.id.address_type)
    RadioGroup address_type;
    @Bind(R.id.home)
    RadioButton home;
    @Bind(R.id.office)
    RadioButton office;
    @Bind(R.id.other)
    RadioButton other;
    @Bind(R.id.et_other_layout)
    LinearLayout et_other_layout;
    @Bind(R.id.et_other)
    EditText et_other;
    @Bind(R.id.select_div)
    TextView select_div;
    @Bind(R.id.address_div_layout)
    RelativeLayout address_div_layout;
    @Bind(R.id.address_township_layout)
    RelativeLayout address_township_layout;
    @Bind(R.id.select_township)
    TextView select_township;
    @Bind(R.id.address_city_layout)
    RelativeLayout address_city_layout;
    @Bind(R.id.select_city)
    TextView select_city;
    @Bind(R.id.village_layout)
    RelativeLayout village_layout;
    @Bind(R.id.village)
    CustomAutoCompleteTextView village;
    @Bind(R.id.street_layout)
    RelativeLayout street_layout;
    @Bind(R.id.street)
    CustomAutoCompleteTextView street;

    @Bind(R.id.house_no_layout)
    LinearLayout house_no_layout;
    @Bind(R.id.registration_page_house_no)
    EditText registration_page_house_no;
    @Bind(R.id.registration_page_floor_no)
    EditText registration_page_floor_no;
    @Bind(R.id.registration_page_room_no)
    EditText registration_page_room_no;
    @Bind(R.id.house_ind_layout)
    LinearLayout house_ind_layout;
    @Bind(R.id.house)
    EditText house;
    @Bind(R.id.registration_demo_address)
    ImageView registration_demo_address;
    @Bind(R.id.registration_page__address_clear)
    TextView registration_page__address_clear;
    /**
     * The host activity cast in onAttach; it shows the division and township lists, scrolls the
     * form and receives the address-type and address-entered events.
     */
    ValueWriter callback;
    View rootView;
    /**
     * The last division picked from the list; only onCitySelected sets it, and computeBounds reads
     * its name, so a division taken over from applyAddress leaves it unchanged.
     */
    CityListModel selectedCity;
    private PlaceAutocompleteAdapter placesAdapter;
    private PlacesClient placesClient;
    private LatLngBounds bounds;
    /**
     * An empty string means nothing chosen; validationErrors and isAddressValid test isEmpty on
     * these, so they must never be set to null.
     */
    private String selectedDivisionId = "", selectedTownshipId = "";
    /**
     * Set from the Address only when applyAddress gets reverted true; until then they stay null
     * and applyAddress skips its whole lookup block.
     */
    private String state, subLocality;
    /**
     * Display names and codes filled in by applyAddress, then read when the current-address dialog
     * is shown and when it is accepted.
     */
    private String townshipName;
    private String divisionName;
    private String cityName;
    private String streetName;
    private String divisionCode;
    private String townshipCode;
    /**
     * Shared by fetchVillages and hideProgress; it holds only the latest dialog, so a second fetch
     * replaces the reference to the first.
     */
    private ProgressDialog progressDialog;
    /**
     * Set once a house, floor or room number gets non-blank text. Nothing in this class sets it
     * back to false, so for the rest of the fragment's life the scrollTo calls stay off.
     */
    private boolean houseNumberEntered;
    private boolean isStateRegion;
    /**
     * Street suggestion click handler: it looks up the tapped prediction and fetches that place's
     * id, name, address and coordinates.
     */
    private AdapterView.OnItemClickListener streetClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                AutocompletePrediction item = placesAdapter.getPrediction(position);
                // A null prediction or place id leaves request null, so nothing is fetched; any
                // exception while building the request is printed and ignored.
                String placeId = null;
                if (item != null) {
                    placeId = item.getPlaceId();
                }
                List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
                FetchPlaceRequest request = null;
                if (placeId != null) {
                    request = FetchPlaceRequest.builder(placeId, placeFields)
                            .build();
                }

                if (request != null) {
                    // The fetch runs asynchronously: success passes the response to
                    // onPlaceFetched, and failure only prints the stack trace.
                    placesClient.fetchPlace(request).addOnSuccessListener((response) -> {
                        onPlaceFetched(response);
                    }).addOnFailureListener((exception) -> {
                        exception.printStackTrace();
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void onPlaceFetched(FetchPlaceResponse response) {
        }
    };

    /**
     * The account type is kept in the arguments and read back in listener when a house, floor or
     * room number gets text; buildAddressModel returns an empty FormData if the arguments are
     * missing.
     */
    public static SignUpAddressDetails newInstance(int accountType) {

        Bundle args = new Bundle();
        args.putInt("accountType", accountType);
        SignUpAddressDetails fragment = new SignUpAddressDetails();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ValueWriter, or this cast throws ClassCastException while the
        // fragment attaches.
        callback = (ValueWriter) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signup_address_details, container, false);
        // Binding here fills every @Bind field before onViewCreated runs initViews, which uses
        // them at once.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * init all views and values
     **/
    private void initViews(View rootView) {
        this.rootView = rootView;

        rl_addresslayout_header.setVisibility(View.VISIBLE);

        // Only the header and type group start visible; every lower section is hidden and revealed
        // by the handlers, so the ids are reset to empty to match the blank form.
        address_type.setVisibility(View.VISIBLE);
        et_other_layout.setVisibility(View.GONE);
        address_div_layout.setVisibility(View.GONE);
        address_township_layout.setVisibility(View.GONE);
        address_city_layout.setVisibility(View.GONE);
        village_layout.setVisibility(View.GONE);
        street_layout.setVisibility(View.GONE);
        house_no_layout.setVisibility(View.GONE);
        house_ind_layout.setVisibility(View.GONE);
        selectedTownshipId = "";
        selectedDivisionId = "";

        village.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        street.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        // CommonUtils' filter helper gets limits of 20 for the other name, 30 for village and
        // street, 6 for house, floor and room numbers, and 20 for the house field.
        CommonUtils.setRestrictedFiltersWithHyphen(et_other, 20);
        CommonUtils.setRestrictedFiltersWithHyphen(village, 30);
        // Returning false from onCreateActionMode stops the text-selection action mode from
        // starting, so no copy or paste menu appears; with long click and selection also off, text
        // reaches the field only by typing or from code.
        village.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        village.setLongClickable(false);
        village.setTextIsSelectable(false);
        CommonUtils.setRestrictedFiltersWithHyphen(street, 30);
        // The street field gets the same blocked selection menu and the same long-click and
        // selection settings as the village field.
        street.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        street.setLongClickable(false);
        street.setTextIsSelectable(false);
        CommonUtils.setRestrictedFiltersWithHyphen(registration_page_house_no, 6);
        CommonUtils.setRestrictedFiltersWithHyphen(registration_page_floor_no, 6);
        CommonUtils.setRestrictedFiltersWithHyphen(registration_page_room_no, 6);
        CommonUtils.setRestrictedFiltersWithHyphen(house, 20);
        home.setTypeface(AppUtils2.getAppTypeface(getContext()));
        office.setTypeface(AppUtils2.getAppTypeface(getContext()));
        other.setTypeface(AppUtils2.getAppTypeface(getContext()));
        // The clear button gets a different background when the stored language is "mm"; any
        // failure while reading the preference is swallowed so the view setup still finishes.
        try {
            if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("mm")) {

                registration_page__address_clear.setBackgroundResource(R.drawable.reset_blue_uni);
            }
        } catch (Exception exception) {

        }


    }

    /**
     * handle radio button click
     **/
    @OnClick({R.id.home, R.id.office, R.id.other})
    public void onRadioButtonClicked(RadioButton view) {
        // Every address type first clears division, township and all fields below, so switching
        // type restarts the address. Home and office act the same, and other also shows its name
        // row.
        switch (view.getId()) {
            case R.id.home:
                callback.onAddressTypeSelected(true);
                resetFields(false, true, true);
                et_other_layout.setVisibility(View.GONE);
                address_div_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.office:
                callback.onAddressTypeSelected(true);
                resetFields(false, true, true);
                et_other_layout.setVisibility(View.GONE);
                address_div_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.other:
                callback.onAddressTypeSelected(true);
                resetFields(false, true, true);
                // resetFields with divisionFlag true hides the other-name row, so making it
                // visible has to come after that call.
                et_other_layout.setVisibility(View.VISIBLE);
                address_div_layout.setVisibility(View.VISIBLE);
                // The group is checked here by code as well as by the click, and then focus moves
                // to the name field.
                address_type.check(R.id.other);
                et_other.requestFocus();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the form from a chosen level downward. divisionFlag clears the other name and the
     * division, addressFlag (only with divisionFlag) also unchecks the type, and townShipFlag
     * clears the township; city, village, street and the numbers are cleared on every call.
     * Section visibility stays as it is, apart from the other-name row. For example
     * resetFields(false, false, true) keeps the division id but empties selectedTownshipId.
     */
    private void resetFields(boolean addressFlag, boolean divisionFlag, boolean townShipFlag) {
        et_other.clearFocus();

        if (divisionFlag) {
            et_other_layout.setVisibility(View.GONE);
            // Each setText here runs listener through the text watchers; with empty text every
            // block there does nothing.
            et_other.setText("");
            select_div.setText("");
            selectedDivisionId = "";
            if (addressFlag) {
                // check(-1) clears the radio group, which validationErrors then reports as a
                // missing address type.
                address_type.check(-1);
            }
        }
        if (townShipFlag) {
            select_township.setText("");
            selectedTownshipId = "";
        }
        select_city.setText("");
        village.setText("");
        // The village field is enabled again and its adapter dropped, because an earlier township
        // may have disabled it or left its suggestions behind.
        village.setEnabled(true);
        village.setAdapter(null);
        village.clearFocus();
        street.setText("");
        registration_page_house_no.setText("");
        registration_page_floor_no.setText("");
        registration_page_room_no.setText("");
        house.setText("");
        hideKeyboard();
    }


    /**
     * handle demo image, clear, division and township clicks
     **/
    @OnClick({R.id.registration_demo_address, R.id.registration_page__address_clear,
            R.id.address_township_layout, R.id.address_div_layout})
    void onClickDemo(View view) {
        // The township list needs a division first; while selectedDivisionId is empty a toast is
        // shown instead of the list.
        switch (view.getId()) {
            case R.id.address_div_layout:
                callback.showDivisionList();
                break;
            case R.id.address_township_layout:
                if (!selectedDivisionId.isEmpty()) {
                    callback.showTownshipList(selectedDivisionId);
                } else {
                    showToast(getActivity(), getString(R.string.select_div_state));
                }
                break;
            case R.id.registration_demo_address:
                // The demo dialog gets a different image address for the "my" language than for
                // all the others.
                if (AppPreferences.getInstance().getValue("lang", "my")
                        .equalsIgnoreCase("my")) {
                    showPreRegistrationDialog(getResources().getString(R.string.demo_address),
                            "addressDemo", "https://files.example/documents/address-demo-my.jpg");
                } else {
                    showPreRegistrationDialog(getResources().getString(R.string.demo_address)
                            , "addressDemo","https://files.example/documents/address-demo-en.jpg");
                }
                break;

            case R.id.registration_page__address_clear:
                // Clear resets every level, including the type selection, but leaves every section
                // visible except the other-name row.
                resetFields(true, true, true);
                break;
            default:
        }
    }

    /**
     * Stores the division and shows its name in the current language. The township and all lower
     * fields are cleared, so a new division always needs a new township. The scrollTo calls
     * stop once a house, floor or room number has been typed.
     */
    public <T> void onCitySelected(T item, int caller, int selectedIndex) {
        // The item must be a CityListModel; any other type throws ClassCastException here.
        selectedCity = (CityListModel) item;
        selectedDivisionId = selectedCity.getId();
        // With no stored language the default "my" picks the first branch, so the "mm" check is
        // reached only when some other value is stored.
        if (AppPreferences.getInstance().getValue("lang", "my")
                .equalsIgnoreCase("my")) {
            select_div.setText(selectedCity.getBName());
        } else {
            if (AppPreferences.getInstance().getValue("lang", "mm")
                    .equalsIgnoreCase("mm")) {
                select_div.setText(selectedCity.getBUName());
            } else {
                select_div.setText(selectedCity.getName());
            }
        }
        address_township_layout.setVisibility(View.VISIBLE);

        if (!houseNumberEntered) {
            callback.scrollTo(0, 0, address_township_layout);
        }

        // Only the township and lower fields are cleared; the division id just stored and the
        // other-name text stay, because divisionFlag is false.
        resetFields(false, false, true);
        if (!houseNumberEntered) {
            callback.scrollTo(0, 0, address_div_layout);
        }
    }

    public <T> void onTownshipSelected(T item, int caller, int selectedIndex) {
        // Lower fields are cleared first, then street search is rebuilt for the current division
        // before the township's names are shown.
        resetFields(false, false, false);
        refreshPlaces();

        address_township_layout.setVisibility(View.VISIBLE);
        address_city_layout.setVisibility(View.VISIBLE);
        village_layout.setVisibility(View.VISIBLE);
        street_layout.setVisibility(View.VISIBLE);
        TownShipModel townshipModel = (TownShipModel) item;

        if (AppPreferences.getInstance().getValue("lang", "my")
                .equalsIgnoreCase("my")) {
            select_township.setText(((TownShipModel) item).getCityBName());
            // An isDefaultCity value of "1" shows the township's default city name and any other
            // value shows the alternative city name, in each of the three language branches.
            if (((TownShipModel) item).getIsDefaultCity().equalsIgnoreCase("1")) {
                select_city.setText(((TownShipModel) item).getDefaultCityBName());
            } else {
                select_city.setText(((TownShipModel) item).getBCityBName());
            }
        } else if (AppPreferences.getInstance().getValue("lang", "mm")
                .equalsIgnoreCase("mm")) {
            select_township.setText(((TownShipModel) item).getCityBUName());
            if (((TownShipModel) item).getIsDefaultCity().equalsIgnoreCase("1")) {
                select_city.setText(townshipModel.getDefaultCityBUName());

            } else {
                select_city.setText(townshipModel.getUCityBUName());
            }
        } else {
            select_township.setText(((TownShipModel) item).getToenName());
            if (((TownShipModel) item).getIsDefaultCity().equalsIgnoreCase("1")) {
                select_city.setText(townshipModel.getDefaultCityName());
            } else {
                select_city.setText(townshipModel.getBCityName());
            }

        }


        // The township id feeds both validation and the village request that follows.
        selectedTownshipId = townshipModel.getTownId();
        fetchVillages(selectedTownshipId);
        if (!houseNumberEntered) {
            callback.scrollTo(0, 0, address_div_layout);
        }
    }

    /**
     * compute bounds from the selected division's location if found in the state location list
     **/
    private void computeBounds() {
        // Looks for the stored state whose name equals the selected division's name, ignoring
        // case, and takes the first match.
        ArrayList<StateLocation> stateLocations = StateLocationRepository.getInstance().getStates();
        double latitude = 0;
        double longitude = 0;
        boolean latLngFound = false;
        if (selectedCity != null) {
            for (StateLocation stateLocation : stateLocations) {
                if (stateLocation.getStateName().equalsIgnoreCase(selectedCity.getName())) {
                    latitude = stateLocation.getLatitude();
                    longitude = stateLocation.getLongitude();
                    latLngFound = true;
                    break;
                }
            }
        }
        if (latLngFound) {
            // Both corners are the same point, so the bounds hold a single location, not an area.
            bounds = new LatLngBounds(new LatLng(latitude, longitude), new LatLng(latitude, longitude));
        } else {
            // With no division chosen or no matching state, a fixed point is used.
            bounds = new LatLngBounds(new LatLng(21.9162, 95.9560), new LatLng(21.9162, 95.9560));
        }
    }

    @OnTextChanged({R.id.et_other, R.id.village, R.id.street, R.id.registration_page_house_no,
            R.id.registration_page_floor_no, R.id.registration_page_room_no, R.id.house})
    public void listener(CharSequence text) {
        // Seven watched fields share this method. Each block compares the hash code of the
        // incoming text with that field's current text and runs when they match; the blocks are
        // not exclusive, so later ones also run unless an earlier one returns.
        String string;
        if (text.hashCode() == et_other.getText().hashCode()) {
            string = et_other.getText().toString();
            if (!string.isEmpty()) {
                // A leading space is trimmed and the cursor moved to the end. setText runs the
                // watcher again with the new text, so this call returns instead of going on with
                // the old text; " ab" becomes "ab", and the second call then passes the checks.
                if (text.toString().startsWith(" ")) {
                    et_other.setText(string.trim());
                    et_other.setSelection(et_other.getText().length());
                    return;
                } else if (text.toString().contains("  ")) {
                    et_other.setText(string.replace("  ", " "));
                    et_other.setSelection(et_other.getText().length());
                    return;
                } else if (text.length() >= 3) {
                    address_div_layout.setVisibility(View.VISIBLE);
                }
            }
        }
        if (text.hashCode() == registration_page_house_no.getText().hashCode()) {
            string = registration_page_house_no.getText().toString();
            adjustSoftInput();
            if (!string.isEmpty()) {
                if (text.toString().startsWith(" ")) {
                    registration_page_house_no.setText(string.trim());
                    registration_page_house_no.setSelection(registration_page_house_no.getText().length());
                    return;
                } else if (text.toString().contains("  ")) {
                    registration_page_house_no.setText(string.replace("  ", " "));
                    registration_page_house_no.setSelection(registration_page_house_no.getText().length());
                    return;
                } else if (text.length() >= 1) {
                    // The first real text in the house number shows house_ind_layout, tells the
                    // host the details are entered with the stored account type, and sets
                    // houseNumberEntered, which stops the later scrolling.
                    house_ind_layout.setVisibility(View.VISIBLE);
                    callback.onAddressDetailsEntered(getArguments().getInt("accountType"));
                    adjustSoftInput();
                    houseNumberEntered = true;
                }
            }
        }
        // Floor and room numbers follow the same rules as the house number, so any one of the
        // three can open the house section.
        if (text.hashCode() == registration_page_floor_no.getText().hashCode()) {
            string = registration_page_floor_no.getText().toString();
            adjustSoftInput();
            if (!string.isEmpty()) {
                if (text.toString().startsWith(" ")) {
                    registration_page_floor_no.setText(string.trim());
                    registration_page_floor_no.setSelection(registration_page_floor_no.getText().length());
                    return;
                } else if (text.toString().contains("  ")) {
                    registration_page_floor_no.setText(string.replace("  ", " "));
                    registration_page_floor_no.setSelection(registration_page_floor_no.getText().length());
                    return;
                } else if (text.length() >= 1) {
                    house_ind_layout.setVisibility(View.VISIBLE);
                    callback.onAddressDetailsEntered(getArguments().getInt("accountType"));
                    adjustSoftInput();
                    houseNumberEntered = true;
                }


            }
        }
        // The house field only gets the space cleanup; text in it reveals nothing.
        if (text.hashCode() == house.getText().hashCode()) {

            string = house.getText().toString();
            adjustSoftInput();
            if (!string.isEmpty()) {
                if (text.toString().startsWith(" ")) {
                    house.setText(string.trim());
                    house.setSelection(house.getText().length());
                    return;
                } else if (text.toString().contains("  ")) {
                    house.setText(string.replace("  ", " "));
                    house.setSelection(house.getText().length());
                    return;
                } else if (text.length() >= 1) {
                }
            }
        }
        if (text.hashCode() == registration_page_room_no.getText().hashCode()) {
            adjustSoftInput();
            string = registration_page_room_no.getText().toString();
            if (!string.isEmpty()) {
                if (text.toString().startsWith(" ")) {
                    registration_page_room_no.setText(string.trim());
                    registration_page_room_no.setSelection(registration_page_room_no.getText().length());
                    return;
                } else if (text.toString().contains("  ")) {
                    registration_page_room_no.setText(string.replace("  ", " "));
                    registration_page_room_no.setSelection(registration_page_room_no.getText().length());
                    return;
                } else if (text.length() >= 1) {
                    house_ind_layout.setVisibility(View.VISIBLE);
                    callback.onAddressDetailsEntered(getArguments().getInt("accountType"));
                    houseNumberEntered = true;
                }
            }
        }
        // Any non-blank village text empties the street, so a new village, picked or typed, always
        // needs the street entered again.
        if (text.hashCode() == village.getText().hashCode()) {
            string = village.getText().toString();
            if (!string.isEmpty()) {
                if (text.toString().startsWith(" ")) {
                    village.setText(string.trim());
                    village.setSelection(village.getText().length());
                    return;
                } else if (text.toString().contains("  ")) {
                    village.setText(string.replace("  ", " "));
                    village.setSelection(village.getText().length());
                    return;
                } else {
                    street.setText("");
                }
            }
        }
        // Street text shows the house-number row, which stays visible even if the street is
        // emptied later.
        if (text.hashCode() == street.getText().hashCode()) {
            string = street.getText().toString();
            if (!string.isEmpty()) {
                if (text.toString().startsWith(" ")) {
                    street.setText(string.trim());
                    street.setSelection(street.getText().length());
                    return;
                } else if (text.toString().contains("  ")) {
                    street.setText(string.replace("  ", " "));
                    street.setSelection(street.getText().length());
                    return;
                } else if (text.length() >= 1) {
                    house_no_layout.setVisibility(View.VISIBLE);
                }
            }
        }


    }

    /**
     * Sets the host window to resize for the keyboard and to show it; the change applies to the
     * whole activity window, not just this fragment.
     */
    private void adjustSoftInput() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Decides from the stored township record whether its villages should be loaded, then requests
     * them and fills the village dropdown.
     */
    private void fetchVillages(String townshipId) {

        // Villages load by default, including when the township code is not found in the
        // repository.
        boolean isVillageFetchNeeded = true;
        TownShipModel townShipModel = null;
        townShipModel = LocationRepository.getInstance().findTownShipByCode(townshipId);
        if (townShipModel != null) {
            // Townships in either of the two excluded groups skip the village request. The checks
            // after that set the flag back to true for particular city or town names, and since
            // they run later they win; a township in an excluded group whose BCityName matches the
            // first listed name is still fetched.
            if (!TextUtils.isEmpty(townShipModel.getGroupName()) &&
                    townShipModel.getGroupName().equalsIgnoreCase("Yangon YCDC")) {
                isVillageFetchNeeded = false;
            }

            if (!TextUtils.isEmpty(townShipModel.getGroupName()) &&
                    townShipModel.getGroupName().equalsIgnoreCase("Mandalay MCDC")) {
                isVillageFetchNeeded = false;
            }

            if (!TextUtils.isEmpty(townShipModel.getGroupName()) &&
                    townShipModel.getBCityName().equalsIgnoreCase("Amarapura")) {
                isVillageFetchNeeded = true;
            }

            if (!TextUtils.isEmpty(townShipModel.getGroupName()) &&
                    townShipModel.getBCityName().equalsIgnoreCase("PatheinGyi")) {
                isVillageFetchNeeded = true;
            }

            if (!TextUtils.isEmpty(townShipModel.getGroupName()) &&
                    townShipModel.getToenName().equalsIgnoreCase("PatheinGyi")) {
                isVillageFetchNeeded = true;
            }
        }

        if (isVillageFetchNeeded) {
            village_layout.setVisibility(View.VISIBLE);

            // The progress dialog is indeterminate and can be cancelled; both the failure path and
            // the response path dismiss it.
            progressDialog = ProgressDialog.show(getActivity(), "Fetching Data", "Please wait...", true, true);
            ApiService addressApi = RetrofitClients.createBfRetrofit().create(ApiService.class);
            Call<CommomResponse> call = addressApi.getVillageStreetsByTownshipCode(townshipId);
            call.enqueue(new Callback<CommomResponse>() {
                @Override
                public void onFailure(Call<CommomResponse> call, Throwable t) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onResponse(Call<CommomResponse> call, Response<CommomResponse> response) {
                    // Villages are used only when the HTTP status is 200 and the body's own code
                    // is the string "200"; the data field is a JSON string that Gson parses into
                    // TownshipData.
                    if (response.code() == 200 && response.body() != null) {
                        if (response.body().getCode().equalsIgnoreCase("200")) {
                            String jsonData = response.body().getData();
                            if (!jsonData.isEmpty()) {
                                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                                TownshipData townshipData = gson.fromJson(jsonData, TownshipData.class);
                                if (townshipData.getVillages() != null && townshipData.getVillages().size() > 0) {
                                    village.setEnabled(true);
                                    ArrayList<StreetAndVillage> villageStrings = new ArrayList<>();
                                    ArrayList<String> addressStrings = new ArrayList<>();
                                    // For each village, slashes and parentheses are stripped from
                                    // the three names. A village is kept only when every original
                                    // and stripped name is non-empty, so a name made only of "()"
                                    // is dropped, while "Ward (3)" becomes "Ward 3".
                                    for (Village street : townshipData.getVillages()) {
                                        String replacedBurmeseName = street.getBurmeseName().replace("/", "")
                                                .replace("(", "").replace(")", "");

                                        replacedBurmeseName.replace("\\s", "");
                                        String replacedEngName = street.getEnglishName().replace("/", "")
                                                .replace("/", "")
                                                .replace("(", "")
                                                .replace(")", "");
                                        replacedEngName.replace("\\s", "");
                                        String replacedBurmeseUni = street.getBurmeseUnicodeName().replace("/", "")
                                                .replace("/", "")
                                                .replace("(", "")
                                                .replace(")", "");
                                        replacedBurmeseUni.replace("\\s", "");
                                        if (!TextUtils.isEmpty(street.getBurmeseName())
                                                && !TextUtils.isEmpty(street.getEnglishName())
                                                && !TextUtils.isEmpty(street.getBurmeseUnicodeName())
                                                && !TextUtils.isEmpty(replacedBurmeseName)
                                                && !TextUtils.isEmpty(replacedEngName) && !TextUtils.isEmpty(replacedBurmeseUni)
                                        ) {

                                            StreetAndVillage streetAndVillage = new StreetAndVillage(street.getBurmeseName(), street.getEnglishName(), street.getBurmeseUnicodeName(), replacedBurmeseName, replacedEngName,
                                                    replacedBurmeseUni);
                                            villageStrings.add(streetAndVillage);
                                            if (AppPreferences.getInstance().getValue("lang", "my")
                                                    .equalsIgnoreCase("my")) {
                                                addressStrings.add(replacedEngName);
                                            } else {
                                                if (AppPreferences.getInstance().getValue("lang", "mm")
                                                        .equalsIgnoreCase("mm")) {
                                                    addressStrings.add(replacedBurmeseUni);
                                                } else {
                                                    addressStrings.add(replacedBurmeseName);
                                                }
                                            }


                                        }
                                    }
                                    // The adapter gets the filtered StreetAndVillage list and this
                                    // fragment as its drop-down listener; a threshold of 1 shows
                                    // suggestions after one typed character.
                                    VillageSuggestionAdapter villageSuggestionAdapter = new VillageSuggestionAdapter(getActivity(),
                                            villageStrings, SignUpAddressDetails.this);
                                    village.setThreshold(1);
                                    village.setAdapter(villageSuggestionAdapter);
                                    // Focus and the keyboard move to the village field 100 ms
                                    // later, posted on a Handler for the current thread's looper.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            village.requestFocus();
                                            toggleSoftKeyboard(village);
                                        }
                                    }, 100);
                                } else {
                                    // A missing or empty village list disables the field, so no
                                    // village can be typed for that township.
                                    village.setEnabled(false);
                                    village.setAdapter(null);
                                }

                                if (townshipData.getStreets() != null) {
                                    int size = townshipData.getStreets().size();
                                }
                            }
                        }
                    }

                    // The dialog is dismissed whether or not the response carried villages.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } else {
            // For a skipped township the village row is hidden, and the village field stays empty
            // from the earlier reset.
            village_layout.setVisibility(View.GONE);
        }
    }


    /**
     * Bounds must be computed before the client and adapter are built, since setupStreetSearch
     * passes the current bounds to the adapter; any failure is printed and street search is left
     * as it was.
     */
    private void refreshPlaces() {

        try {
            computeBounds();
            initPlaces();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initPlaces() {
        String googleMapKey = getString(R.string.google_map_api_key);

        // Places is initialized once per process with the key from resources, while a new client
        // is created on every call.
        if (!Places.isInitialized()) {
            Places.initialize(getActivity(), googleMapKey);
        }
        placesClient = Places.createClient(getActivity());

        setupStreetSearch();
    }

    private void setupStreetSearch() {

        // The street adapter is replaced on each refresh, so suggestions use the latest client and
        // bounds.
        street.setThreshold(1);
        street.setOnItemClickListener(streetClickListener);
        placesAdapter = new PlaceAutocompleteAdapter(getActivity(), placesClient, bounds);
        street.setAdapter(placesAdapter);
    }


    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // A failed connection is only logged with its error code; the form carries on without it.
        Log.e(getClass().getName(), "onConnectionFailed: ConnectionResult.getErrorCode() = " + result.getErrorCode());
    }

    @Override
    public void refresh() {

    }

    /**
     * Lets the host close the village progress dialog; it does nothing when no dialog is showing.
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Turns a geocoded Address into division and township codes and display names, then may ask
     * the user to accept them. With reverted false, the state and sub-locality from the last
     * reverted call are reused.
     */
    public void applyAddress(Address address, String currentLanguage, boolean reverted, boolean showPrompt) {
        if (reverted) {
            state = address.getAdminArea() != null ? address.getAdminArea() : "";
            // Each falls back to empty, and subLocality takes the sub-locality before the
            // sub-admin area.
            subLocality = address.getSubLocality() != null ? address.getSubLocality() : address.getSubAdminArea() != null ? address.getSubAdminArea() : "";
        }
        // Default names: division from the admin area, township from the sub-admin area then the
        // sub-locality, city from the locality, street from the feature name, each empty when
        // missing.
        divisionName = address.getAdminArea() != null ? address.getAdminArea() : "";
        townshipName = address.getSubAdminArea() != null ? address.getSubAdminArea() : address.getSubLocality() != null ? address.getSubLocality() : "";
        cityName = address.getLocality() != null ? address.getLocality() : "";
        streetName = address.getFeatureName() != null ? address.getFeatureName() : "";
        // The default branch has already filled the names. "my" passes them through FontConverter.convertToZawgyi.
        // "mm" prefers subLocality over subAdminArea for the township, the reverse of the default
        // order.
        if (currentLanguage.equalsIgnoreCase("my")) {
            divisionName = FontConverter.convertToZawgyi(address.getAdminArea() != null ? address.getAdminArea() : "");
            townshipName = FontConverter.convertToZawgyi(address.getSubAdminArea() != null ? address.getSubAdminArea() :
                    address.getSubLocality() != null ? address.getSubLocality() : "");
            cityName = FontConverter.convertToZawgyi(address.getLocality() != null ? address.getLocality() : "");
            streetName = FontConverter.convertToZawgyi(address.getFeatureName() != null ? address.getFeatureName() : "");
        } else if (currentLanguage.equalsIgnoreCase("mm")) {
            divisionName = address.getAdminArea() != null ? address.getAdminArea() : "";
            townshipName = address.getSubLocality() != null ? address.getSubLocality() : address.getSubAdminArea() != null ? address.getSubAdminArea() : "";
            cityName = address.getLocality() != null ? address.getLocality() : "";
            streetName = address.getFeatureName() != null ? address.getFeatureName() : "";
        }
        String txt_json_div = getResources().getString(R.string.txt_json_div);
        String txt_json_region = getResources().getString(R.string.txt_json_region);
        String txt_json_myanmar = getResources().getString(R.string.txt_json_myanmar);
        //Setting Values if gps addres is working
        if (state != null) {
            // Several checks below can each overwrite state, and the last match wins: a region
            // word in the city name replaces whatever the sub-locality gave, and then any region
            // word still in state becomes the division word.
            if (state.contains(txt_json_myanmar) && subLocality.contains(txt_json_region)) {
                state = subLocality.replace(txt_json_region, txt_json_div);
            }
            if (subLocality != null) {
                if (subLocality.contains(txt_json_region)) {
                    state = subLocality.replace(txt_json_region, txt_json_div);
                }
                // A trailing " Township" is removed, so "Sample Township" becomes "Sample".
                if (subLocality.contains(" Township")) {
                    subLocality = subLocality.replace(" Township", "");
                }
            } else {
                subLocality = "";
            }

            if (cityName.contains(txt_json_region)) {
                state = cityName.replace(txt_json_region, txt_json_div);
                // The region word is also cut out of the city name.
                cityName = cityName.replace(txt_json_region, "");
            }
            if (state.contains(txt_json_region)) {
                state = state.replace(txt_json_region, txt_json_div);
            }
            // isStateRegion follows whether the latest state names a state. It chooses the State
            // title in the dialog.
            isStateRegion = state.contains("State");

            // The state text, not a code, is the lookup key here and in the name lookups below.
            divisionCode = LocationRepository.getInstance().lookupCityCode(state, false);

            // If the sub-locality gives no township code and the Address URL field is set, the
            // trimmed URL field is used as the township name instead.
            if (LocationRepository.getInstance().lookupTownShipCode(subLocality, false).isEmpty()
                    && address.getUrl() != null) {
                subLocality = address.getUrl().trim();
            }
            townshipCode = LocationRepository.getInstance().lookupTownShipCode(subLocality, false);


            // The shown division and township names are replaced by repository lookups for the
            // stored language, keyed by state, sub-locality and the division code.
            if (AppPreferences.getInstance().getValue("lang", "my")
                    .equalsIgnoreCase("my")) {
                divisionName = LocationRepository.getInstance().findCityNameByCode(state);
                townshipName = LocationRepository.getInstance().findTownShipKeyInDivision(subLocality, divisionCode);
            } else {
                if (AppPreferences.getInstance().getValue("lang", "mm")
                        .equalsIgnoreCase("mm")) {
                    divisionName = LocationRepository.getInstance().findCityTypeByCode(state);
                    townshipName = LocationRepository.getInstance().findTownShipLabelInDivision(subLocality, divisionCode);
                } else {
                    divisionName = LocationRepository.getInstance().findCityIdByCode(state);
                    townshipName = LocationRepository.getInstance().findTownShipParentCode(subLocality, divisionCode);
                }
            }
            if (showPrompt) {
                // The prompt needs all six values non-empty; otherwise the current-location error
                // toast is shown.
                if (!divisionCode.isEmpty() && !townshipCode.isEmpty() && !cityName.isEmpty()
                        && !divisionName.isEmpty() && !townshipName.isEmpty() && !streetName.isEmpty()) {
                    // For "my" and "mm" the dialog appears only when reverted is false; for any
                    // other language it appears either way.
                    if (currentLanguage.equalsIgnoreCase("my") && !reverted) {
                        showCurrentAddressDialog();
                    } else if (currentLanguage.equalsIgnoreCase("mm") && !reverted) {
                        showCurrentAddressDialog();
                    } else if (currentLanguage.equalsIgnoreCase("my") || currentLanguage.equalsIgnoreCase("mm")) {
                    } else {
                        showCurrentAddressDialog();
                    }
                } else {
                    showToast(getActivity(), getString(R.string.error_current_location));
                }
            }


        }
    }

    /* this method is used to show the pop up for current address */
    public void showCurrentAddressDialog() {
        // custom dialog
        final Dialog dialog = new Dialog(getActivity());
        // Builds a dialog listing the detected division, township, city and street; accepting
        // copies them into the form and loads villages, while cancelling clears the chosen ids.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_show_currentaddress);
        TextView tv_addresstitle = (TextView) dialog.findViewById(R.id.tv_addresstitle);

        tv_addresstitle.setTypeface(tv_addresstitle.getTypeface(), Typeface.BOLD);
        final TextView tv_division = dialog.findViewById(R.id.tv_pop_division);
        TextView divstate_title = dialog.findViewById(R.id.divstate_title);
        final TextView tv_town = dialog.findViewById(R.id.tv_pop_town);
        final TextView tv_city = dialog.findViewById(R.id.tv_pop_city);
        final TextView tv_street = dialog.findViewById(R.id.tv_pop_street);
        TextView button_accept = dialog.findViewById(R.id.img_accept);
        TextView button_cancel = dialog.findViewById(R.id.img_cancel);

        final String txt_division = getResources().getString(R.string.txt_division);
        final String txt_state = getResources().getString(R.string.state);
        String txt_json_region = getResources().getString(R.string.txt_json_region);
        String txt_json_myanmar = getResources().getString(R.string.txt_json_myanmar);
        try {
            if (AppPreferences.getInstance().getValue("lang", "my")
                    .equalsIgnoreCase("my")) {

                // The heading reads State or Division according to isStateRegion, which
                // applyAddress set.
                if (isStateRegion) {
                    //Checking State
                    divstate_title.setText(txt_state);

                } else {
                    //Checking For Region And Division
                    divstate_title.setText(txt_division);

                }
                tv_division.setText(divisionName);
                tv_town.setText(townshipName);
                tv_city.setText(cityName);
                tv_street.setText(streetName);
            } else {

                if (AppPreferences.getInstance().getValue("lang", "mm")
                        .equalsIgnoreCase("mm")) {
                    if (isStateRegion) {
                        //Checking State
                        divstate_title.setText(txt_state);

                    } else {

                        divstate_title.setText(txt_division);

                    }

                    tv_division.setText(divisionName);
                    tv_town.setText(townshipName);
                    tv_city.setText(cityName);
                    tv_street.setText(streetName);

                } else {
                    // In other languages the heading comes from the division text itself: a region
                    // word is swapped for the division word, and text containing the state word
                    // sets the State heading, which wins if both match. If neither matches, the
                    // heading and division text are left unset.
                    String txt_json_Div = getResources().getString(R.string.txt_json_region);

                    if (divisionName.contains(txt_division) || divisionName.contains(txt_json_Div)) {
                        divisionName = divisionName.replace(txt_json_Div, txt_division);
                        divstate_title.setText(txt_division);
                        tv_division.setText(divisionName);
                    }
                    if (divisionName.contains(txt_state)) {
                        divstate_title.setText(txt_state);
                        tv_division.setText(divisionName);
                    }
                    // A null township name shows as empty text.
                    if (townshipName != null) {
                        if (townshipName.contains(divisionName) || divisionName.contains(townshipName)) {
                            tv_town.setText(townshipName);
                        } else {
                            tv_town.setText(townshipName);
                        }
                    } else {
                        tv_town.setText("");
                    }
                    if (cityName.contains(txt_json_myanmar)) {
                        tv_city.setText(cityName);
                    } else {
                        tv_city.setText(cityName);
                    }

                    tv_street.setText(streetName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The transparent background lets the custom layout define the dialog's visible shape.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        button_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancelling clears the ids even when they came from an earlier list choice, so
                // division and township must be picked again before validation passes; the texts
                // on screen stay as they were.
                selectedDivisionId = "";
                selectedTownshipId = "";
                dialog.dismiss();
            }
        });

        button_accept.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                address_township_layout.setVisibility(View.VISIBLE);

                // The division text is set before the resets because resetFields leaves select_div
                // alone when divisionFlag is false; township and city are set after, since the
                // resets empty them.
                select_div.setText(divisionName);
                resetFields(false, false, true);
                resetFields(false, false, false);
                address_city_layout.setVisibility(View.VISIBLE);
                village_layout.setVisibility(View.VISIBLE);
                street_layout.setVisibility(View.VISIBLE);
                // The village starts disabled, and fetchVillages enables it again only if the
                // server returns villages.
                village.setEnabled(false);
                village.setAdapter(null);
                select_township.setText(townshipName);
                select_city.setText(cityName);
                // Setting the street text runs listener, which shows the house-number row.
                street.setText(streetName);
                selectedDivisionId = divisionCode;
                selectedTownshipId = townshipCode;
                // The ids come from the lookups in applyAddress, and fetchVillages is keyed by the
                // township code.
                fetchVillages(selectedTownshipId);

                if (!houseNumberEntered) {
                    callback.scrollTo(0, 0, address_div_layout);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        registration_page_house_no.requestFocus();
                        toggleSoftKeyboard(registration_page_house_no);
                    }
                }, 100);
                // Street search is rebuilt last; computeBounds still uses selectedCity from the
                // last list choice, or the fixed point if none was made.
                refreshPlaces();
            }
        });
        dialog.show();
    }


    /**
     * to get feedError messages
     **/
    public String validationErrors() {
        // Each missing item adds its message followed by a newline, so with nothing chosen all
        // four messages come back. Village and house details are never required, and these checks
        // must stay in step with isAddressValid.
        String feedError = "";
        if (address_type.getCheckedRadioButtonId() == -1) {
            feedError = feedError + getResources().getString(R.string.error_address_type) + "\n";
        }

        if (selectedDivisionId.isEmpty()) {
            feedError = feedError + getResources().getString(R.string.select_veh_reg__type) + "\n";
        }
        if (selectedTownshipId.isEmpty()) {
            feedError = feedError + getResources().getString(R.string.select_township) + "\n";
        }
        if (street.getText().toString().isEmpty()) {
            feedError = feedError + getResources().getString(R.string.error_street_name) + "\n";
        }
        return feedError;
    }


    /**
     * to check all mandatory fields are filled or not
     **/
    public boolean isAddressValid() {
        // Runs the same four checks in the same order as validationErrors and stops at the first
        // failure.
        if (address_type.getCheckedRadioButtonId() == -1) {
            return false;
        }

        if (selectedDivisionId.isEmpty()) {
            return false;
        }
        if (selectedTownshipId.isEmpty()) {
            return false;
        }
        if (street.getText().toString().isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * build the address data from the form fields
     **/
    public FormData buildAddressModel() {
        String addressName = "";
        FormData savedData = new FormData();
        if (getArguments() != null) {

            // The address type becomes a localized label for the stored language code in lower
            // case; for other, the typed name is used, and an empty name falls back to the other
            // label.
            if (address_type.getCheckedRadioButtonId() == R.id.home) {
                addressName = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.home_newtext,
                        AppPreferences.getInstance().getValue("lang", "my").toLowerCase());
            }
            if (address_type.getCheckedRadioButtonId() == R.id.office) {
                addressName = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.business_newtext,
                        AppPreferences.getInstance().getValue("lang", "my").toLowerCase());
            }
            if (address_type.getCheckedRadioButtonId() == R.id.other) {
                if (et_other.getText().toString().isEmpty()) {
                    addressName = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.other_newtext,
                            AppPreferences.getInstance().getValue("lang", "my").toLowerCase());
                } else {
                    addressName = et_other.getText().toString();
                }
            }

            // City, street, numbers, house and village are saved as shown on screen, while
            // township and division are saved only as their ids.
            savedData.setCity(select_city.getText().toString());
            savedData.setStreet(street.getText().toString());
            savedData.setFloorNo(registration_page_floor_no.getText().toString());
            savedData.setRoomNo(registration_page_room_no.getText().toString());
            savedData.setHouseNo(registration_page_house_no.getText().toString());
            savedData.setAddressType(addressName);
            savedData.setHousingName(house.getText().toString());
            savedData.setVillage(village.getText().toString());
            savedData.setTownshipId(selectedTownshipId);
            savedData.setDivisionId(selectedDivisionId);
        }

        return savedData;
    }

    @Override
    public void onDropDownClick(View view) {

        // The tapped row's tag must hold a StreetAndVillage. Its name for the stored language is
        // written into the village field, which through listener also empties the street.
        StreetAndVillage streetAndVillage = (StreetAndVillage) view.getTag();
        if (AppPreferences.getInstance().getValue("lang", "my")
                .equalsIgnoreCase("my")) {
            village.setText(streetAndVillage.getFullBurmeseName());
        } else {
            if (AppPreferences.getInstance().getValue("lang", "my")
                    .equalsIgnoreCase("mm")) {
                village.setText(streetAndVillage.getUniCodeName());
            } else {
                village.setText(streetAndVillage.getFullName());
            }
        }
        // The dropdown closes and focus moves to the street, the next field to fill.
        village.dismissDropDown();
        village.clearFocus();
        street.requestFocus();
        if (!houseNumberEntered) {
            callback.scrollTo(0, 0, address_township_layout);
        }
    }
}
