/*
 * Collects one postal address in steps: address type, then division, township, city, village,
 * street and house details, each row revealed once the one before has a value. Tapping the
 * division or township row asks the attached ValueWriter for a list, and picks come back through
 * onDivisionSelected and onTownshipSelected. These store divisionId and townshipId, clear the
 * fields below and reveal the next rows. A township pick also loads its villages from the backend
 * and points street autocomplete at the Places SDK. updateFromAddress and a confirmation dialog
 * can prefill the form from a geocoded Address, and collectAddress reads the values into a
 * FormData.
 */
package com.melvivia.digitalkyats.updateProfile.personalui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import java.util.Iterator;
import java.util.List;

import garteto.ApiService;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CommonUtils;
import garteto.FormData;
import com.google.android.gms.common.api.GoogleApiClient;
import garteto.LocationRepository;
import garteto.PlaceAutocompleteAdapter;
import garteto.Refreshable;
import garteto.RetrofitClients;
import garteto.StateLocation;
import garteto.StateLocationRepository;
import garteto.FontConverter;
import garteto.TownshipData;
import garteto.ValueWriter;
import garteto.Village;
import garteto.VillageSuggestionAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Of the three interfaces, connection failures are only logged, village suggestion taps arrive in
 * onDropDownClick, and refresh does nothing.
 */
public class SignUpAddressDetailsNew
  extends BaseFragment
  implements GoogleApiClient.OnConnectionFailedListener, VillageSuggestionAdapter.DropDownListener, Refreshable
{
  @Bind(R.id.address_city_layout)
  RelativeLayout address_city_layout;
  @Bind(R.id.address_div_layout)
  RelativeLayout address_div_layout;
  @Bind(R.id.address_township_layout)
  RelativeLayout address_township_layout;
  @Bind(R.id.address_type)
  RadioGroup address_type;
  /**
   * adminArea and subLocality are written only by updateFromAddress and feed its division and
   * township code lookups; they keep their values between calls.
   */
  private String adminArea;
  private LatLngBounds bounds;
  CityListModel citylist;
  @Bind(R.id.et_other)
  EditText et_other;
  @Bind(R.id.et_other_layout)
  LinearLayout et_other_layout;
  @Bind(R.id.home)
  RadioButton home;
  @Bind(R.id.house)
  EditText house;
  @Bind(R.id.house_ind_layout)
  LinearLayout house_ind_layout;
  @Bind(R.id.house_no_layout)
  LinearLayout house_no_layout;
  /**
   * isState picks the State or Division label in the confirmation dialog; updateFromAddress sets
   * it from the latest admin area.
   */
  private boolean isState;
  @Bind(R.id.linRoot)
  LinearLayout linRoot;
  /**
   * The attached Context cast in onAttach; a host that is not a ValueWriter fails there with a
   * ClassCastException.
   */
  private ValueWriter listener;
  /**
   * Set in setupViews by casting getContext(), so the host must also be a
   * MyProfilePersonalActivityNewUi.
   */
  private MyProfilePersonalActivityNewUi mActivity;
  // Set once the house details are being filled; stops further scrolling requests to the host.
  private boolean mFinalValue;
  private PlacesClient mPlacesClient;
  /**
   * Progress dialog for the village request; loadVillages shows it and both network callbacks
   * dismiss it if it is still showing.
   */
  private ProgressDialog pd;
  @Bind(R.id.office)
  RadioButton office;
  @Bind(R.id.other)
  RadioButton other;
  @Bind(R.id.registration_demo_address)
  ImageView registration_demo_address;
  @Bind(R.id.registration_page__address_clear)
  TextView registration_page__address_clear;
  @Bind(R.id.registration_page_floor_no)
  EditText registration_page_floor_no;
  @Bind(R.id.registration_page_house_no)
  EditText registration_page_house_no;
  @Bind(R.id.registration_page_room_no)
  EditText registration_page_room_no;
  @Bind(R.id.rl_addresslayout_header)
  RelativeLayout rl_addresslayout_header;
  @Bind(R.id.select_city)
  TextView select_city;
  @Bind(R.id.select_div)
  TextView select_div;
  @Bind(R.id.select_township)
  TextView select_township;
  @Bind(R.id.street)
  CustomAutoCompleteTextView street;
  @Bind(R.id.street_layout)
  RelativeLayout street_layout;
  private String subLocality;
  View v;
  @Bind(R.id.village)
  CustomAutoCompleteTextView village;
  @Bind(R.id.village_layout)
  RelativeLayout village_layout;

  /**
   * The five name and id fields below hold what updateFromAddress detected. The dialog shows the
   * names, and its OK button copies the detected ids into divisionId and townshipId.
   */
  private String townshipName;

  private String divisionName;

  private String cityName;

  private String streetName;

  private String detectedDivisionId;

  private String detectedTownshipId;

  private PlaceAutocompleteAdapter predictionAdapter;

  /**
   * An empty string means no division has been chosen; the township row refuses to open while
   * divisionId is empty.
   */
  private String divisionId = "";

  private String townshipId = "";

  /**
   * Resolves the tapped street prediction to its place id and fetches that place with the ID,
   * NAME, ADDRESS and LAT_LNG fields. A null prediction builds no request and nothing is fetched.
   * Fetch failures, and any exception thrown while building the request, are only printed.
   */
  private AdapterView.OnItemClickListener mAutocompleteClickListener = new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
          AutocompletePrediction prediction = predictionAdapter.getPrediction(position);
          FetchPlaceRequest request = null;
          String placeId;
          if (prediction != null) {
            placeId = prediction.getPlaceId();
          } else {
            placeId = null;
          }
          List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
          if (placeId != null) {
            request = FetchPlaceRequest.builder(placeId, placeFields).build();
          }
          if (request != null) {
            mPlacesClient.fetchPlace(request).addOnSuccessListener(response -> onPlaceFetched(response))
                .addOnFailureListener(Throwable::printStackTrace);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    };

  // The fetched place details are not used.
  private static void onPlaceFetched(FetchPlaceResponse response) {}

  /**
   * The accountType stored here is read again when floor or room numbers are typed. collectAddress
   * returns an empty form when the fragment has no arguments, so the fragment should be created
   * through this factory.
   */
  public static SignUpAddressDetailsNew newInstance(int accountType) {
    Bundle localBundle = new Bundle();
    localBundle.putInt("accountType", accountType);
    SignUpAddressDetailsNew f = new SignUpAddressDetailsNew();
    f.setArguments(localBundle);
    return f;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    listener = ((ValueWriter)context);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View localView = inflater.inflate(R.layout.signup_address_details_new, container, false);
    // Binding through SignUpAddressDetailsNew$$ViewBinder fills every @Bind field. Nothing that
    // touches those fields may run before this call.
    ButterKnife.bind(this, localView);
    return localView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupViews(view);
  }

  /**
   * Puts the form in its starting state: the header and radio group show, every other row is
   * hidden, and both ids are cleared. It then applies the input filters through
   * setRestrictedFiltersWithHyphen, with 20 for the other-type text, 30 for village and street, 6
   * for the house, floor and room numbers and 20 for the house name.
   */
  private void setupViews(View v) {
    mActivity = (MyProfilePersonalActivityNewUi)getContext();
    this.v = v;
    rl_addresslayout_header.setVisibility(View.VISIBLE);
    address_type.setVisibility(View.VISIBLE);
    et_other_layout.setVisibility(View.GONE);
    address_div_layout.setVisibility(View.GONE);
    address_township_layout.setVisibility(View.GONE);
    address_city_layout.setVisibility(View.GONE);
    village_layout.setVisibility(View.GONE);
    street_layout.setVisibility(View.GONE);
    house_no_layout.setVisibility(View.GONE);
    house_ind_layout.setVisibility(View.GONE);
    townshipId = "";
    divisionId = "";
    village.setTypeface(AppUtils2.getAppTypeface(getActivity()));
    street.setTypeface(AppUtils2.getAppTypeface(getActivity()));
    CommonUtils.setRestrictedFiltersWithHyphen(et_other, 20);
    CommonUtils.setRestrictedFiltersWithHyphen(village, 30);
    // Disable copy/paste menus on the village field
    village.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
          return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
          return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {}

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
          return false;
        }
      });
    // Together with the action-mode callback, whose onCreateActionMode returns false so no
    // selection mode can start, this leaves no way to open a copy or paste menu on the village
    // field.
    village.setLongClickable(false);
    village.setTextIsSelectable(false);
    CommonUtils.setRestrictedFiltersWithHyphen(street, 30);
    // Disable copy/paste menus on the street field
    street.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
          return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
          return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {}

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
          return false;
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
    try {
      // The language preference is stored under "lang" with "my" as its default; only "mm" swaps
      // the clear button's background. Any exception from reading the preference is ignored.
      boolean bool = AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("mm");
      if (bool) {
        registration_page__address_clear.setBackgroundResource(R.drawable.reset_blue_uni);
      }
    } catch (Exception ignored) {}
  }

  @OnClick({R.id.home, R.id.office, R.id.other})
  public void onRadioButtonClicked(RadioButton rb) {
    switch (rb.getId()) {
      case R.id.home: {
          listener.onAddressTypeSelected(true);
          resetFields(false, true, true);
          et_other_layout.setVisibility(View.GONE);
          address_div_layout.setVisibility(View.VISIBLE);
        }
        break;
      case R.id.other: {
          listener.onAddressTypeSelected(true);
          resetFields(false, true, true);
          et_other_layout.setVisibility(View.VISIBLE);
          address_div_layout.setVisibility(View.VISIBLE);
          address_type.check(R.id.other);
          et_other.requestFocus();
        }
        break;
      case R.id.office:
        listener.onAddressTypeSelected(true);
        resetFields(false, true, true);
        et_other_layout.setVisibility(View.GONE);
        address_div_layout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Clears the form in three tiers. resetTownship clears the other-type text, the division text
   * and divisionId, and with resetAddressType also unchecks the radio group (check(-1)). resetCity
   * clears the township text and townshipId. City, village, street and house fields are cleared on
   * every call, and the village is re-enabled without an adapter. For example, resetFields(false,
   * false, true) keeps the division but drops the township and below. Each setText("") fires
   * listener with empty text, which stops at its isEmpty guards.
   */
  private void resetFields(boolean resetAddressType, boolean resetTownship, boolean resetCity) {
    et_other.clearFocus();
    if (resetTownship) {
      et_other_layout.setVisibility(View.GONE);
      et_other.setText("");
      select_div.setText("");
      divisionId = "";
      if (resetAddressType) {
        address_type.check(-1);
      }
    }
    if (resetCity) {
      select_township.setText("");
      townshipId = "";
    }
    select_city.setText("");
    village.setText("");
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

  @OnClick({R.id.registration_demo_address, R.id.registration_page__address_clear, R.id.address_div_layout, R.id.address_township_layout})
  void onClickDemo(View v) {
    switch (v.getId()) {
      case R.id.registration_page__address_clear:
        resetFields(true, true, true);
        break;
      case R.id.registration_demo_address:
        // The "my" language gets one demo image address and every other language the other one;
        // both use the same dialog title.
        boolean b = AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("my");
        if (b) {
          showPreRegistrationDialog(getResources().getString(R.string.demo_address), "addressDemo", "https://files.example/demo/address_demo_1.jpg");
        } else {
          showPreRegistrationDialog(getResources().getString(R.string.demo_address), "addressDemo", "https://files.example/demo/address_demo_2.jpg");
        }
        break;
      case R.id.address_div_layout:
        listener.showDivisionList();
        break;
      case R.id.address_township_layout:
        // Township codes are scoped to a division, so the list is requested only once divisionId
        // is set; otherwise a toast asks the user to pick a division first.
        if (divisionId.isEmpty())
          showToast(getActivity(), getString(R.string.select_div_state));
        else
          listener.showTownshipList(divisionId);
        break;
    }
  }

  /**
   * Casts the pick to CityListModel; the other two parameters are not read. The label follows the
   * language preference: "my" uses getBName, "mm" uses getBUName and anything else uses getName.
   * With no stored language, the first check's default "my" matches. The township row is revealed
   * before resetFields(false, false, true) clears the old township and the fields below. The host
   * is asked to scroll unless house details are already being filled.
   */
  public <T> void onDivisionSelected(T selected, int pos, int accountType) {
    CityListModel city = (CityListModel)selected;
    citylist = city;
    divisionId = city.getId();
    if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("my")) {
      select_div.setText(citylist.getBName());
    } else if (AppPreferences.getInstance().get("lang", "mm").equalsIgnoreCase("mm")) {
      select_div.setText(citylist.getBUName());
    } else {
      select_div.setText(citylist.getName());
    }
    address_township_layout.setVisibility(View.VISIBLE);
    if (!mFinalValue) {
      listener.scrollTo(0, 0, address_township_layout);
    }
    resetFields(false, false, true);
    if (!mFinalValue) {
      listener.scrollTo(0, 0, address_div_layout);
    }
  }

  public <T> void onTownshipSelected(T selected, int pos, int accountType) {
    // Clears city and everything below while keeping the division and township ids. It then
    // rebuilds street autocomplete, reveals the city, village and street rows and makes the host's
    // address section visible.
    resetFields(false, false, false);
    refreshLocationData();
    address_township_layout.setVisibility(View.VISIBLE);
    address_city_layout.setVisibility(View.VISIBLE);
    village_layout.setVisibility(View.VISIBLE);
    street_layout.setVisibility(View.VISIBLE);
    if (!mActivity.isAddressVisible())
      mActivity.setAddressVisible(true, -1);
    TownShipModel township = (TownShipModel)selected;
    // The city shown is the township's default city when getIsDefaultCity is "1" and its own city
    // name otherwise. Each language branch reads the matching name pair.
    if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("my")) {
      select_township.setText(township.getCityBName());
      if (township.getIsDefaultCity().equalsIgnoreCase("1"))
        select_city.setText(township.getDefaultCityBName());
      else
        select_city.setText(township.getBCityBName());
    } else if (AppPreferences.getInstance().get("lang", "mm").equalsIgnoreCase("mm")) {
      select_township.setText(township.getCityBUName());
      if (township.getIsDefaultCity().equalsIgnoreCase("1"))
        select_city.setText(township.getDefaultCityBUName());
      else
        select_city.setText(township.getUCityBUName());
    } else {
      select_township.setText(township.getToenName());
      if (township.getIsDefaultCity().equalsIgnoreCase("1"))
        select_city.setText(township.getDefaultCityName());
      else
        select_city.setText(township.getBCityName());
    }
    // townshipId is set before loadVillages so a later collectAddress sees it, even if the village
    // request fails.
    townshipId = township.getTownId();
    loadVillages(townshipId);
  }

  // Biases the street suggestions to the selected division, falling back to a fixed default point.
  private void updateBounds() {
    // Takes the first StateLocation whose name matches the chosen division's name, ignoring case.
    // Both corners of the bounds are the same point, so the bias is a single location. With no
    // division picked (citylist null) or no match, the fixed default point is used.
    double lat = 0.0D;
    double lon = 0.0D;
    boolean found = false;
    ArrayList<StateLocation> locations = StateLocationRepository.getInstance().getStates();
    if (citylist != null) {
      Iterator<StateLocation> iterator = locations.iterator();
      StateLocation loc;
      while (iterator.hasNext()) {
        loc = iterator.next();
        if (loc.getStateName().equalsIgnoreCase(citylist.getName())) {
          lat = loc.getLatitude();
          lon = loc.getLongitude();
          found = true;
          break;
        }
      }
    }
    if (found) {
      bounds = new LatLngBounds(new LatLng(lat, lon), new LatLng(lat, lon));
    } else {
      bounds = new LatLngBounds(new LatLng(21.9162D, 95.956D), new LatLng(21.9162D, 95.956D));
    }
  }

  // Shared text watcher; the edited field is found by comparing the hash of its text.
  @OnTextChanged({R.id.et_other, R.id.village, R.id.street, R.id.registration_page_house_no, R.id.registration_page_floor_no, R.id.registration_page_room_no, R.id.house})
  public void listener(CharSequence s) {
    // The seven blocks below share one pattern. Text starting with a space is trimmed, two spaces
    // in a row become one, and the cursor moves to the end. The return ends
    // handling of this change; setText fires this method again with the new text. Because fields
    // are told apart by text hash, two fields with equal text both match.
    if (s.hashCode() == et_other.getText().hashCode()) {
      // Worked case for the other-type field: typing " ab" trims to "ab" and returns. The nested
      // call then sees "ab", which passes both guards, and at 3 or more characters the division
      // row is made visible.
      String mystring = et_other.getText().toString();
      if (!mystring.isEmpty()) {
        if (s.toString().startsWith(" ")) {
          et_other.setText(mystring.trim());
          et_other.setSelection(et_other.getText().length());
          return;
        }
        if (s.toString().contains("  ")) {
          et_other.setText(mystring.replace("  ", " "));
          et_other.setSelection(et_other.getText().length());
          return;
        }
        if (s.length() >= 3) {
          address_div_layout.setVisibility(View.VISIBLE);
        }
      }
    }
    // Any edit in the house number field calls adjustSoftInput, including one that leaves the
    // field empty.
    if (s.hashCode() == registration_page_house_no.getText().hashCode()) {
      String mystring = registration_page_house_no.getText().toString();
      adjustSoftInput();
      if (!mystring.isEmpty()) {
        if (s.toString().startsWith(" ")) {
          registration_page_house_no.setText(mystring.trim());
          registration_page_house_no.setSelection(registration_page_house_no.getText().length());
          return;
        }
        if (s.toString().contains("  ")) {
          registration_page_house_no.setText(mystring.replace("  ", " "));
          registration_page_house_no.setSelection(registration_page_house_no.getText().length());
          return;
        }
        // A house number of one character or more reveals the house name row and notifies the
        // host. mFinalValue then stops later division, township and village picks from asking the
        // host to scroll.
        if (s.length() >= 1) {
          house_ind_layout.setVisibility(View.VISIBLE);
          adjustSoftInput();
          mActivity.onHouseNoEntered();
          mFinalValue = true;
        }
      }
    }
    if (s.hashCode() == registration_page_floor_no.getText().hashCode()) {
      String mystring = registration_page_floor_no.getText().toString();
      adjustSoftInput();
      if (!mystring.isEmpty()) {
        if (s.toString().startsWith(" ")) {
          registration_page_floor_no.setText(mystring.trim());
          registration_page_floor_no.setSelection(registration_page_floor_no.getText().length());
          return;
        }
        if (s.toString().contains("  ")) {
          registration_page_floor_no.setText(mystring.replace("  ", " "));
          registration_page_floor_no.setSelection(registration_page_floor_no.getText().length());
          return;
        }
        // Floor and room numbers report onAddressDetailsEntered with the accountType from the
        // fragment arguments; without arguments getArguments() would be null here.
        if (s.length() >= 1) {
          house_ind_layout.setVisibility(View.VISIBLE);
          listener.onAddressDetailsEntered(getArguments().getInt("accountType"));
          adjustSoftInput();
          mFinalValue = true;
        }
      }
    }
    if (s.hashCode() == house.getText().hashCode()) {
      String mystring = house.getText().toString();
      adjustSoftInput();
      if (!mystring.isEmpty()) {
        if (s.toString().startsWith(" ")) {
          house.setText(mystring.trim());
          house.setSelection(house.getText().length());
          return;
        }
        if (s.toString().contains("  ")) {
          house.setText(mystring.replace("  ", " "));
          house.setSelection(house.getText().length());
          return;
        }
        // The house name only notifies the host with onHouseNameEntered. It does not set
        // mFinalValue, so it does not stop the scroll requests.
        if (s.length() >= 1) {
          mActivity.onHouseNameEntered();
        }
      }
    }
    // The room block calls adjustSoftInput once, before its guards; the floor block calls it again
    // after reporting.
    if (s.hashCode() == registration_page_room_no.getText().hashCode()) {
      adjustSoftInput();
      String mystring = registration_page_room_no.getText().toString();
      if (!mystring.isEmpty()) {
        if (s.toString().startsWith(" ")) {
          registration_page_room_no.setText(mystring.trim());
          registration_page_room_no.setSelection(registration_page_room_no.getText().length());
          return;
        }
        if (s.toString().contains("  ")) {
          registration_page_room_no.setText(mystring.replace("  ", " "));
          registration_page_room_no.setSelection(registration_page_room_no.getText().length());
          return;
        }
        if (s.length() >= 1) {
          house_ind_layout.setVisibility(View.VISIBLE);
          listener.onAddressDetailsEntered(getArguments().getInt("accountType"));
          mFinalValue = true;
        }
      }
    }
    if (s.hashCode() == village.getText().hashCode()) {
      String mystring = village.getText().toString();
      if (!mystring.isEmpty()) {
        if (s.toString().startsWith(" ")) {
          village.setText(mystring.trim());
          village.setSelection(village.getText().length());
          return;
        }
        if (s.toString().contains("  ")) {
          village.setText(mystring.replace("  ", " "));
          village.setSelection(village.getText().length());
          return;
        }
        s.toString().length();
        // Any non-empty village edit clears the street, so a street typed before the village is
        // lost. The nested call made by this setText finds the street empty and stops at the
        // guards.
        street.setText("");
      }
    }
    if (s.hashCode() == street.getText().hashCode()) {
      String mystring = street.getText().toString();
      if (!mystring.isEmpty()) {
        if (s.toString().startsWith(" ")) {
          street.setText(mystring.trim());
          street.setSelection(street.getText().length());
          return;
        }
        if (s.toString().contains("  ")) {
          street.setText(mystring.replace("  ", " "));
          street.setSelection(street.getText().length());
          return;
        }
        // One street character reveals both the house number and house name rows. The host's
        // onStreetEntered is called only while the host reports its address section hidden.
        if (s.length() >= 1) {
          house_no_layout.setVisibility(View.VISIBLE);
          house_ind_layout.setVisibility(View.VISIBLE);
          if (!mActivity.isAddressVisible())
            mActivity.onStreetEntered();
        }
      }
    }
  }

  /**
   * Sets the host window's soft input mode to the combined flags 16 | 4. It runs on every house,
   * floor and room number change and every house name change, and needs the fragment to be
   * attached to an activity.
   */
  private void adjustSoftInput() {
    getActivity().getWindow().setSoftInputMode(16 | 4);
  }

  /**
   * Decides whether the township has a village list, then fetches villages and streets for it. The
   * townships not found in LocationRepository keep the village row. In the "Yangon YCDC" and
   * "Mandalay MCDC" groups the row is hidden, unless a later check matches the listed town names.
   * Those checks run after the group checks so they override them: a "Mandalay MCDC" township
   * whose getBCityName is "Amarapura" still shows villages.
   */
  private void loadVillages(final String townShipCode) {
    boolean viewVillage = true;
    final TownShipModel township = LocationRepository.getInstance().findTownShipByCode(townShipCode);
    if (township != null) {
      // City development areas have no village list, except the towns below
      if (!TextUtils.isEmpty(township.getGroupName()) && township.getGroupName().equalsIgnoreCase("Yangon YCDC"))
        viewVillage = false;
      if (!TextUtils.isEmpty(township.getGroupName()) && township.getGroupName().equalsIgnoreCase("Mandalay MCDC"))
        viewVillage = false;
      if (!TextUtils.isEmpty(township.getGroupName()) && township.getBCityName().equalsIgnoreCase("Amarapura"))
        viewVillage = true;
      if (!TextUtils.isEmpty(township.getGroupName()) && township.getBCityName().equalsIgnoreCase("PatheinGyi"))
        viewVillage = true;
      if (!TextUtils.isEmpty(township.getGroupName()) && township.getToenName().equalsIgnoreCase("PatheinGyi"))
        viewVillage = true;
    }
    if (viewVillage) {
      village_layout.setVisibility(View.VISIBLE);
      // The dialog is indeterminate and cancelable, so the user can dismiss it while the request
      // continues.
      pd = ProgressDialog.show(getActivity(), "Fetching Data", "Please wait...", true, true);
      RetrofitClients.createBfRetrofit().create(ApiService.class).getVillageStreetsByTownshipCode(townShipCode).enqueue(new Callback<CommomResponse>() {
          @Override
          public void onFailure(Call<CommomResponse> call, Throwable t) {
            if (pd != null) {
              if (pd.isShowing()) {
                pd.dismiss();
              }
            }
          }

          @Override
          public void onResponse(Call<CommomResponse> call, Response<CommomResponse> response) {
            // Both the HTTP status and the body's own code must be "200". Otherwise the callback
            // only dismisses the dialog and leaves the village field as resetFields left it.
            if ((response.code() == 200) && (null != response.body()) && response.body().getCode().equalsIgnoreCase("200")) {
              String jsonData = response.body().getData();
              if (!jsonData.isEmpty()) {
                TownshipData townshipData = new GsonBuilder().setPrettyPrinting().create().fromJson(jsonData, TownshipData.class);
                if (townshipData.getVillages() != null && townshipData.getVillages().size() > 0) {
                  village.setEnabled(true);
                  ArrayList<StreetAndVillage> villageArrayList = new ArrayList<>();
                  ArrayList<String> villageList = new ArrayList<>();
                  for (Village item : townshipData.getVillages()) {
                    // The short forms drop "/", "(" and ")": "North (East)" becomes "North East".
                    String nameShort = item.getName().replace("/", "").replace("(", "").replace(")", "");
                    nameShort.replace("\\s", "");
                    String burmeseShort = item.getBurmeseName().replace("/", "").replace("/", "").replace("(", "").replace(")", "");
                    burmeseShort.replace("\\s", "");
                    String unicodeShort = item.getUnicodeName().replace("/", "").replace("/", "").replace("(", "").replace(")", "");
                    unicodeShort.replace("\\s", "");
                    // A village is kept only when all three full names and all three short forms
                    // are non-empty; a name made only of brackets such as "()" is skipped.
                    if (!TextUtils.isEmpty(item.getName()) && !TextUtils.isEmpty(item.getBurmeseName()) && !TextUtils.isEmpty(item.getUnicodeName()) && !TextUtils.isEmpty(nameShort) && !TextUtils.isEmpty(burmeseShort) && !TextUtils.isEmpty(unicodeShort)) {
                      StreetAndVillage newItem = new StreetAndVillage(item.getName(), item.getBurmeseName(), item.getUnicodeName(), nameShort, burmeseShort, unicodeShort);
                      villageArrayList.add(newItem);
                      if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("my")) {
                        villageList.add(burmeseShort);
                        continue;
                      }
                      if (AppPreferences.getInstance().get("lang", "mm").equalsIgnoreCase("mm")) {
                        villageList.add(unicodeShort);
                        continue;
                      }
                      villageList.add(nameShort);
                    }
                  }
                  VillageSuggestionAdapter adapter = new VillageSuggestionAdapter(SignUpAddressDetailsNew.this.getActivity(), villageArrayList, SignUpAddressDetailsNew.this);
                  // With a threshold of 1 the suggestion list opens after the first typed
                  // character.
                  village.setThreshold(1);
                  village.setAdapter(adapter);
                  // Focusing the village and showing the keyboard are posted 100 ms later on a
                  // Handler of the current thread rather than run inline.
                  new Handler().postDelayed(new Runnable() {
                      @Override
                      public void run() {
                        village.requestFocus();
                        toggleSoftKeyboard(village);
                        if (!mActivity.isAddressVisible())
                          mActivity.setAddressVisible(true, -1);
                      }
                    }, 100L);
                } else {
                  // With no villages returned, the field is disabled so nothing can be typed. The
                  // next resetFields enables it again.
                  village.setEnabled(false);
                  village.setAdapter(null);
                }
                if (townshipData.getStreets() != null) {
                  townshipData.getStreets().size();
                }
              }
            }
            if (pd != null) {
              if (pd.isShowing())
                pd.dismiss();
            }
          }
        });
    } else {
      village_layout.setVisibility(View.GONE);
    }
    // This runs right after the request is enqueued, before any reply, so the host's address
    // section is shown whether or not villages load.
    if (!mActivity.isAddressVisible())
      mActivity.setAddressVisible(true, -1);
  }

  /**
   * The bounds must be computed before initPlaces because setupStreetAutocomplete passes them to
   * the adapter. Any exception from either step is printed and swallowed, leaving street
   * autocomplete as it was.
   */
  private void refreshLocationData() {
    try {
      updateBounds();
      initPlaces();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The Places SDK is initialized once per process with the key from resources. A new client is
   * created on each call, and the street adapter is rebuilt around it.
   */
  private void initPlaces() {
    String mAPIKey = getString(R.string.google_map_api_key);
    if (!Places.isInitialized())
      Places.initialize(getActivity(), mAPIKey);
    mPlacesClient = Places.createClient(getActivity());
    setupStreetAutocomplete();
  }

  private void setupStreetAutocomplete() {
    // The item click listener fetches details for the chosen prediction; the street text itself is
    // filled in by the auto-complete view.
    street.setThreshold(1);
    street.setOnItemClickListener(mAutocompleteClickListener);
    predictionAdapter = new PlaceAutocompleteAdapter(getActivity(), mPlacesClient, bounds);
    street.setAdapter(predictionAdapter);
  }

  @Override
  public void onConnectionFailed(ConnectionResult result) {
    Log.e(getClass().getName(), "onConnectionFailed: ConnectionResult.getErrorCode() = " + result.getErrorCode());
  }

  /**
   * Fills the detected division, township, city and street from a geocoded address. adminArea and
   * subLocality are only refreshed when isStateOrDivision is true; otherwise earlier values are
   * reused. Township prefers the sub-admin area, except for "mm", which prefers the sub-locality.
   * "my" names pass through FontConverter.convertToZawgyi.
   */
  public void updateFromAddress(Address address, String language, boolean isStateOrDivision, boolean showDialog) {
    // Nothing after the name fields runs while adminArea is null, so detection and the dialog need
    // at least one earlier or current call with isStateOrDivision true.
    if (isStateOrDivision) {
      if (address.getAdminArea() != null) {
        adminArea = address.getAdminArea();
      } else {
        adminArea = "";
      }
      if (address.getSubLocality() != null) {
        subLocality = address.getSubLocality();
      } else if (address.getSubAdminArea() != null) {
        subLocality = address.getSubAdminArea();
      } else {
        subLocality = "";
      }
    }
    if (address.getAdminArea() != null) {
      divisionName = address.getAdminArea();
    } else {
      divisionName = "";
    }
    if (address.getSubAdminArea() != null) {
      townshipName = address.getSubAdminArea();
    } else if (address.getSubLocality() != null) {
      townshipName = address.getSubLocality();
    } else {
      townshipName = "";
    }
    if (address.getLocality() != null) {
      cityName = address.getLocality();
    } else {
      cityName = "";
    }
    if (address.getFeatureName() != null) {
      streetName = address.getFeatureName();
    } else {
      streetName = "";
    }
    // For "my" the four names are rebuilt through FontConverter.convertToZawgyi from the same
    // address parts, replacing the plain values set just above.
    if (language.equalsIgnoreCase("my")) {
      divisionName = FontConverter.convertToZawgyi(address.getAdminArea() != null ? address.getAdminArea() : "");
      townshipName = FontConverter.convertToZawgyi(address.getSubAdminArea() != null ? address.getSubAdminArea()
          : address.getSubLocality() != null ? address.getSubLocality() : "");
      cityName = FontConverter.convertToZawgyi(address.getLocality() != null ? address.getLocality() : "");
      streetName = FontConverter.convertToZawgyi(address.getFeatureName() != null ? address.getFeatureName() : "");
    } else if (language.equalsIgnoreCase("mm")) {
      if (address.getAdminArea() != null) {
        divisionName = address.getAdminArea();
      } else {
        divisionName = "";
      }
      if (address.getSubLocality() != null) {
        townshipName = address.getSubLocality();
      } else if (address.getSubAdminArea() != null) {
        townshipName = address.getSubAdminArea();
      } else {
        townshipName = "";
      }
      if (address.getLocality() != null) {
        cityName = address.getLocality();
      } else {
        cityName = "";
      }
      if (address.getFeatureName() != null) {
        streetName = address.getFeatureName();
      } else {
        streetName = "";
      }
    }
    // The division, region and "myanmar" words come from string resources. Region in a name is
    // swapped for division: with region word R and division word D, "Sagaing R" becomes "Sagaing
    // D".
    String division = getResources().getString(R.string.txt_json_div);
    String region = getResources().getString(R.string.txt_json_region);
    String myanmar = getResources().getString(R.string.txt_json_myanmar);
    if (adminArea != null) {
      // Later matches overwrite earlier ones, so adminArea ends up taken from the last of
      // subLocality, cityName or adminArea itself that contains the region word.
      if (adminArea.contains(myanmar) && subLocality.contains(region)) {
        adminArea = subLocality.replace(region, division);
      }
      if (subLocality != null) {
        if (subLocality.contains(region)) {
          adminArea = subLocality.replace(region, division);
        }
        // The " Township" suffix is cut so the code lookup gets the bare name: "Foo Township"
        // becomes "Foo".
        if (subLocality.contains(" Township")) {
          subLocality = subLocality.replace(" Township", "");
        }
      } else {
        subLocality = "";
      }
      // A city name carrying the region word also defines adminArea, and the region word is
      // removed from the city name shown.
      if (cityName.contains(region)) {
        adminArea = cityName.replace(region, division);
        cityName = cityName.replace(region, "");
      }
      if (adminArea.contains(region)) {
        adminArea = adminArea.replace(region, division);
      }
      // isState follows whether the latest admin area names a state.
      isState = adminArea.contains("State");
      detectedDivisionId = LocationRepository.getInstance().lookupCityCode(adminArea, false);
      // This first lookup only decides whether the address URL should replace subLocality as the
      // township key; detectedTownshipId comes from the second lookup.
      String detectedTownship = LocationRepository.getInstance().lookupTownShipCode(subLocality, false);
      // When the sub-locality gives no township code and the address has a URL, the URL is tried
      // as the township key.
      if (detectedTownship.isEmpty() && address.getUrl() != null) {
        subLocality = address.getUrl().trim();
      }
      detectedTownshipId = LocationRepository.getInstance().lookupTownShipCode(subLocality, false);
      // The display names are recomputed from the repository for the stored language and replace
      // the geocoder names set above. The language parameter and the stored preference can differ.
      if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("my")) {
        divisionName = LocationRepository.getInstance().findCityNameByCode(adminArea);
        townshipName = LocationRepository.getInstance().findTownShipKeyInDivision(subLocality, detectedDivisionId);
      } else if (AppPreferences.getInstance().get("lang", "mm").equalsIgnoreCase("mm")) {
        divisionName = LocationRepository.getInstance().findCityTypeByCode(adminArea);
        townshipName = LocationRepository.getInstance().findTownShipLabelInDivision(subLocality, detectedDivisionId);
      } else {
        divisionName = LocationRepository.getInstance().findCityIdByCode(adminArea);
        townshipName = LocationRepository.getInstance().findTownShipParentCode(subLocality, detectedDivisionId);
      }
      // The dialog needs both detected ids and all four names non-empty; if any is missing and a
      // dialog was requested, an error toast is shown instead. For "my" and "mm" it also needs
      // isStateOrDivision false, while other languages show it either way.
      if (showDialog) {
        if (!detectedDivisionId.isEmpty() && !detectedTownshipId.isEmpty() && !cityName.isEmpty() && !divisionName.isEmpty() && !townshipName.isEmpty() && !streetName.isEmpty()) {
          if (language.equalsIgnoreCase("my") && !isStateOrDivision) {
            showCurrentAddressDialog();
          } else if (language.equalsIgnoreCase("mm") && !isStateOrDivision) {
            showCurrentAddressDialog();
          } else if (!language.equalsIgnoreCase("my") && !language.equalsIgnoreCase("mm")) {
            showCurrentAddressDialog();
          }
        } else {
          showToast(getActivity(), getString(R.string.error_current_location));
        }
      }
    }
  }

  /**
   * Shows the detected division, township, city and street for the user to confirm. Cancel clears
   * both ids, so a division or township chosen earlier is dropped too while its text stays. OK
   * copies the detected values into the form.
   */
  public void showCurrentAddressDialog() {
    final Dialog mOTPDialog = new Dialog(getActivity());
    mOTPDialog.requestWindowFeature(1);
    mOTPDialog.setContentView(R.layout.dialog_show_currentaddress);
    final TextView AddressTitle = mOTPDialog.findViewById(R.id.tv_addresstitle);
    AddressTitle.setTypeface(AddressTitle.getTypeface(), 1);
    TextView division = mOTPDialog.findViewById(R.id.tv_pop_division);
    TextView type = mOTPDialog.findViewById(R.id.divstate_title);
    TextView township = mOTPDialog.findViewById(R.id.tv_pop_town);
    TextView city = mOTPDialog.findViewById(R.id.tv_pop_city);
    TextView streetText = mOTPDialog.findViewById(R.id.tv_pop_street);
    TextView okay = mOTPDialog.findViewById(R.id.img_accept);
    TextView cancel = mOTPDialog.findViewById(R.id.img_cancel);
    String division1 = getResources().getString(R.string.txt_division);
    String state = getResources().getString(R.string.state);
    getResources().getString(R.string.txt_json_region);
    String myanmar = getResources().getString(R.string.txt_json_myanmar);
    try {
      // For "my" and "mm" the type label comes from isState; other languages derive it from the
      // division name below.
      if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("my")) {
        if (isState)
          type.setText(state);
        else
          type.setText(division1);
        division.setText(divisionName);
        township.setText(townshipName);
        city.setText(cityName);
        streetText.setText(streetName);
      } else if (AppPreferences.getInstance().get("lang", "mm").equalsIgnoreCase("mm")) {
        if (isState)
          type.setText(state);
        else
          type.setText(division1);
        division.setText(divisionName);
        township.setText(townshipName);
        city.setText(cityName);
        streetText.setText(streetName);
      } else {
        String region = getResources().getString(R.string.txt_json_region);
        // The region word is replaced in divisionName itself, and OK later writes that field into
        // select_div. A name with neither word nor "State" leaves the type label and division text
        // as the layout has them. The State check runs second, so its label wins when both words
        // appear.
        if (divisionName.contains(division1) || divisionName.contains(region)) {
          divisionName = divisionName.replace(region, division1);
          type.setText(division1);
          division.setText(divisionName);
        }
        if (divisionName.contains(state)) {
          type.setText(state);
          division.setText(divisionName);
        }
        if (townshipName != null) {
          if (townshipName.contains(divisionName) || divisionName.contains(townshipName))
            township.setText(townshipName);
          else
            township.setText(townshipName);
        } else {
          township.setText("");
        }
        if (cityName.contains(myanmar))
          city.setText(cityName);
        else
          city.setText(cityName);
        streetText.setText(streetName);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    mOTPDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          divisionId = "";
          townshipId = "";
          mOTPDialog.dismiss();
        }
      });
    okay.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // resetFields(false, false, true) clears the township and everything below; the division
          // text set first survives it. Clearing the village and removing its adapter before
          // loadVillages means it stays disabled unless the request returns villages. Setting the
          // street text fires listener, which reveals the house rows. refreshLocationData runs
          // last; its bounds use citylist, which only onDivisionSelected sets, so they follow the
          // last picked division or the default point.
          mOTPDialog.dismiss();
          address_township_layout.setVisibility(View.VISIBLE);
          select_div.setText(divisionName);
          resetFields(false, false, true);
          resetFields(false, false, false);
          address_city_layout.setVisibility(View.VISIBLE);
          village_layout.setVisibility(View.VISIBLE);
          street_layout.setVisibility(View.VISIBLE);
          village.setEnabled(false);
          village.setAdapter(null);
          select_township.setText(townshipName);
          select_city.setText(cityName);
          street.setText(streetName);
          divisionId = detectedDivisionId;
          townshipId = detectedTownshipId;
          loadVillages(townshipId);
          if (!mFinalValue)
            listener.scrollTo(0, 0, address_div_layout);
          new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                registration_page_house_no.requestFocus();
                toggleSoftKeyboard(registration_page_house_no);
              }
            }, 100L);
          refreshLocationData();
        }
      });
    mOTPDialog.show();
  }

  public FormData collectAddress() {
    // Every field of the form stays at its FormData default when the fragment has no arguments.
    FormData form = new FormData();
    String addressType = "";
    Bundle city = getArguments();
    if (city != null) {
      // The address type is the localized word for Home or Office in the stored language. For
      // Other it is the typed text, or the localized word for Other when the text is empty. With
      // no button checked it stays "".
      if (address_type.getCheckedRadioButtonId() == R.id.home) {
        addressType = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.home_newtext, AppPreferences.getInstance().get("lang", "my").toLowerCase());
      }
      if (address_type.getCheckedRadioButtonId() == R.id.office) {
        addressType = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.business_newtext, AppPreferences.getInstance().get("lang", "my").toLowerCase());
      }
      if (address_type.getCheckedRadioButtonId() == R.id.other) {
        if (et_other.getText().toString().isEmpty()) {
          addressType = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.other_newtext, AppPreferences.getInstance().get("lang", "my").toLowerCase());
        } else {
          addressType = et_other.getText().toString();
        }
      }
      form.setCity(select_city.getText().toString());
      form.setStreet(street.getText().toString());
      form.setFloorNo(registration_page_floor_no.getText().toString());
      form.setRoomNo(registration_page_room_no.getText().toString());
      form.setHouseNo(registration_page_house_no.getText().toString());
      form.setAddressType(addressType);
      form.setHouseName(house.getText().toString());
      form.setVillage(village.getText().toString());
      // The ids are the values last stored by a list pick or the dialog's OK, not re-derived from
      // the displayed text.
      form.setTownshipId(townshipId);
      form.setDivisionId(divisionId);
    }
    return form;
  }

  @Override
  public void onDropDownClick(View target) {
    // The tapped row's tag must hold the StreetAndVillage it shows. The full name is written in
    // the stored language, which runs listener and clears the street. Focus then moves to the
    // street field, and the host is asked to scroll unless house details are already being filled.
    StreetAndVillage item = (StreetAndVillage)target.getTag();
    boolean b = AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("my");
    if (b) {
      village.setText(item.getFullBurmeseName());
    } else if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("mm")) {
      village.setText(item.getUniCodeName());
    } else {
      village.setText(item.getFullName());
    }
    village.dismissDropDown();
    village.clearFocus();
    street.requestFocus();
    if (!mFinalValue) {
      listener.scrollTo(0, 0, address_township_layout);
    }
  }

  @Override
  public void refresh() {}

}
