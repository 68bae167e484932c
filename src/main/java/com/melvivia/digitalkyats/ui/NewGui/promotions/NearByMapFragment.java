/*
 * Shows nearby merchants or cash-in/cash-out points as clustered markers on a Google Map. Setup in
 * showNoData finds or creates the child SupportMapFragment, reads the arguments into map type,
 * category codes and a ViewPromotionModel, then starts location resolution through
 * NearbyPresenter. showDetails stores the chosen coordinates and, after a delay, either opens a
 * choice dialog or calls loadPromotions. loadPromotions sets the zoom and message title, and
 * requestMerchants then asks the presenter for cash points or merchants. Results arrive in
 * showResult or the showCash callbacks, which rebuild a ClusterManager and renderer on the shared
 * map; marker taps open a bottom popup leading to MerchantDetails.
 */
package com.melvivia.digitalkyats.ui.NewGui.promotions;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.common.BaseFragment;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.ViewPromotionModel;
import com.melvivia.digitalkyats.model.cashInCashOut.CashInCashOut;
import com.melvivia.digitalkyats.model.nearbymerchant.NearByMerchant;
import com.melvivia.digitalkyats.model.nearbymerchant.Promotion;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import garteto.DeviceListAdapter;
import garteto.BaseCrashHandler;
import garteto.DbHelper;
import garteto.PermissionManager;
import garteto.NearbyPresenter;
import garteto.CategoryFilterDialog;
import garteto.DataSender;
import garteto.CategoryLoader;
import garteto.CashItemListener;
import garteto.CashView;
import garteto.LocationActions;
import garteto.CategoryFilterListener;
import garteto.PaymentScreenListener;
import garteto.TransactionDetails2;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.TextValidator;
import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.PhoneNumberFormatter;
import garteto.LocationHelper;
import androidx.core.app.ActivityCompat;
import garteto.WifiBluetoothScanner;
import garteto.BluetoothHelper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import org.json.JSONArray;
import org.json.JSONException;

public class NearByMapFragment extends BaseFragment implements GoogleMap.OnMapClickListener, OnMapReadyCallback, ClusterManager.OnClusterClickListener<NearByMerchant>, ClusterManager.OnClusterInfoWindowClickListener<NearByMerchant>, ClusterManager.OnClusterItemClickListener, ClusterManager.OnClusterItemInfoWindowClickListener, CashItemListener, CashView, WifiBluetoothScanner.DeviceListener {

    /**
     * These are filled by NearByMapFragment$$ViewBinder.bind and nulled by its unbind, so they may
     * only be touched between those calls. Methods such as requestMerchants and refreshLocation
     * use them without null checks.
     */
    @Bind(R.id.myLocationPin)
    FloatingActionButton myLocationPin;
    @Bind(R.id.mapSortFilterLayout)
    LinearLayout mapSortFilterLayout;
    @Bind(R.id.filter_image)
    ImageView filterImage;
    @Bind(R.id.sort_image)
    ImageView sortImage;
    @Bind(R.id.category_image)
    ImageView categoryImage;
    @Bind(R.id.filter_layout)
    LinearLayout filterLayout;
    @Bind(R.id.sort_layout)
    LinearLayout sortLayout;
    @Bind(R.id.category_layout)
    LinearLayout categoryLayout;
    @Bind(R.id.category_view)
    View categoryView;
    @Bind(R.id.relativeLayoutLocation)
    RelativeLayout relativeLayoutLocation;
    @Bind(R.id.location_main_name)
    CustomTextView locationTitle;
    @Bind(R.id.location_sub_name)
    CustomTextView locationSubtitle;
    @Bind(R.id.image_back)
    AppCompatImageView imageBack;
    @Bind(R.id.action_bar_title)
    CustomTextView actionBarTitle;
    @Bind(R.id.sort_view)
    View sortView;

    /**
     * There are two managers over one map. Each showMerchantsOnMap or refreshCashInOutMarkers call
     * creates a new one, and the map's camera, marker and info-window events go to whichever
     * manager had its listeners bound last.
     */
    private ClusterManager<NearByMerchant> merchantClusterManager;
    private ClusterManager<CashInCashOut> cashInClusterManager;
    private WifiBluetoothScanner bluetoothScanner;
    /**
     * This final list is what the device dialog's adapter reads. onDevicesFound clears and refills
     * it in place instead of replacing it.
     */
    private final ArrayList<HashMap<String, String>> bluetoothDevices = new ArrayList<>();
    private DateFormatter dateFormatter;
    /**
     * locationProvider and locationHelper both take CrashActivity's sessionState; refreshLocation
     * sets the first and showNoData the second.
     */
    private LocationHelper locationProvider;
    SupportMapFragment mapFragment;
    NearbyPresenter presenter;
    /**
     * Camera target. It is set from the last known location, from showDetails or from
     * loadPromotions, and moveCameraToLocation reads it.
     */
    LatLng currentLatLng;
    private LocationHelper locationHelper;
    /**
     * Drawable shown in no-result alerts. showNoData sets R.drawable.alert, and readArguments then
     * replaces it according to map_type.
     */
    int placeholderIcon;
    /**
     * The host activity seen as LocationActions, set in onAttach. The location buttons and the
     * dialog's pager-position check go through it.
     */
    LocationActions mapCallback;
    ArrayList<CategoryList> categories;
    private ViewPromotionModel promotionModel;
    private GoogleMap googleMap;
    Bundle arguments;
    /**
     * cashInOutList and merchantList hold what is on the map, while the Copy lists keep the last
     * full result for the filter screen and for applyFilter.
     */
    ArrayList<CashInCashOut> cashInOutList;
    ArrayList<CashInCashOut> cashInOutCopy;
    ArrayList<NearByMerchant> merchantList;
    ArrayList<NearByMerchant> merchantCopy;
    Activity activity;
    Dialog infoDialog;
    DataSender dataSender;
    private PaymentScreenListener filterOpener;

    /**
     * Holds the raw "Type" argument. It is also passed to Bluetooth scans and, for map_from
     * payment_tabs, into the model's category code.
     */
    public String categoryCode = "";
    public int position = -1;
    /**
     * Set in showNoData. When false, no map fragment is created, googleMap stays null and markers
     * are never clustered.
     */
    boolean playServicesAvailable = false;
    /**
     * Evaluated once when the fragment object is built, through CrashActivity's instance, and sent
     * as CellID with every merchant request.
     */
    String cellId = AppUtils2.getCellLocationId(CrashActivity.getInstance());
    int retryCount = 0;
    boolean isAgent = false;
    boolean nearbyMerchantMode = false;
    boolean filterEnabled = false;
    boolean lookupPending = false;
    boolean hasValueArg = false;
    boolean busy = false;

    String locationSource = "";
    /**
     * Search radius in feet. loadPromotions replaces it with the model's value, and
     * requestMerchants sends it as "distance".
     */
    private Double distanceInFeet = 3280.84;
    /**
     * Camera zoom. It starts at 16 and is recomputed from the radius in readArguments and
     * loadPromotions.
     */
    private float zoomLevel = 16;
    /**
     * Set to 1 when a category is applied from the filter dialog, and back to 0 on reset or on a
     * new location in showDetails. A value of 1 makes no-result messages name categoryTitle.
     */
    private int categorySelected = 0;
    /**
     * latitude and longitude are kept as strings, with "0.0" meaning no position yet.
     * refreshLocation and onMapClick test for that string, while loadPromotions checks the model's
     * numbers for zero.
     */
    private String mapType = "", mapFrom = "", categoryType = "", mainCategory = "", subCategory = "",
            cityName = "", division = "", township = "", categoryTitle = "",
            latitude = "0.0", longitude = "0.0", subCategoryName = "",
            businessCode = "", filterQuery = "", triggerEvent = "", requestUrl = "";

    /**
     * This and onClusterItemClick are registered only on merchantClusterManager, whose items are
     * NearByMerchant. The cash manager gets its own anonymous listeners, so the cast holds.
     */
    @Override
    public void onClusterItemInfoWindowClick(ClusterItem mapClusterItem) {
        NearByMerchant merchant = (NearByMerchant) mapClusterItem;
        onMerchantInfoClick(merchant);
    }

    /**
     * Returns onMerchantMarkerClick's false, so the event is not consumed and the map's default
     * marker handling still runs after the popup opens.
     */
    @Override
    public boolean onClusterItemClick(ClusterItem mapClusterItem) {
        NearByMerchant merchant = (NearByMerchant) mapClusterItem;
        return onMerchantMarkerClick(merchant);
    }

    /**
     * Builds a new NearbyPresenter on each call. refreshLocation calls this every time, so
     * presenter refers to the newest instance.
     */
    @Override
    public BaseCrashHandler getPresenter() {
        presenter = new NearbyPresenter(this, CrashActivity.getInstance());
        return presenter;
    }

    public void onMerchantInfoClick(NearByMerchant merchant) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nearby_map;
    }

    /**
     * Dismisses the progress dialog before toasting; the toast is skipped when the fragment is
     * detached or hidden.
     */
    @Override
    public void onSuccess(String message) {
        hideProgress();
        if (isAdded() && isVisible())
            AppUtils2.showCenterToast(activity, message);
    }

    @Override
    public void onError2(String message) {
        if (isAdded() && isVisible()) {
            AppUtils2.showCenterToast(activity, message);
        }
    }

    /**
     * Shows the wait progress dialog while attached and visible. hideProgress dismisses it under
     * the same condition, so the two are called as a pair around marker and list work.
     */
    @Override
    public void showEmpty() {
        if (isVisible() && isAdded()) {
            AppUtils2.showProgressDialog(activity, getString(R.string.wait));
        }
    }

    @Override
    public void showError() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideProgress() {
        if (isVisible() && isAdded()) {
            AppUtils2.dismissProgressDialog();
        }
    }

    /**
     * Shows the sort/filter strip with its sort part hidden. The category button shows only for
     * promotional_near and hides for cash_in_out_near; other map types keep its current state.
     * Nothing changes while the fragment is not visible.
     */
    public void updateSortFilterVisibility(boolean show) {
        if (mapType != null && isVisible()) {
            mapSortFilterLayout.setVisibility(View.VISIBLE);
            sortLayout.setVisibility(View.GONE);
            if (mapType.equals("cash_in_out_near")) {
                categoryLayout.setVisibility(View.GONE);
                categoryView.setVisibility(View.GONE);
            } else if (mapType.equals("promotional_near")) {
                categoryLayout.setVisibility(View.VISIBLE);
                categoryView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showNearbyMerchants(List<NearByMerchant> merchants) {

    }

    /**
     * Rebuilds the merchant list from a JSON array body, but only for tag "200" and while visible.
     * The map is cleared first in every case, so any other tag leaves it empty.
     */
    @Override
    public void showResult(String result, String tag) {
        try {
            if (googleMap != null) {
                googleMap.clear();
            }
            if (tag.equals("200")) {
                if (isVisible() && isAdded()) {
                    // Each element is parsed with Gson. The element count only decides between the
                    // marker path and the no-result alert.
                    JSONArray jsonMerchantList = new JSONArray(result);
                    merchantList = new ArrayList<>();
                    merchantCopy = new ArrayList<>();
                    if (jsonMerchantList.length() > 0) {
                        for (int i = 0; i < jsonMerchantList.length(); i++) {
                            Object object = jsonMerchantList.get(i);
                            Gson gson = new Gson();
                            NearByMerchant merchant = gson.fromJson(object.toString(), NearByMerchant.class);
                            String merchantNumber = merchant.getPhoneNumber();
                            // Skips a merchant whose phone number is already in the list, keeping
                            // the first one, so entries numbered A, B, A give two markers.
                            // decorateMerchant must run before adding, because markers and popups
                            // read the fields it sets.
                            boolean contains = false;
                            for (int j = 0; j < merchantList.size(); j++) {
                                String number = merchantList.get(j).getPhoneNumber();
                                if (merchantNumber.equals(number)) {
                                    contains = true;
                                    break;
                                }
                            }
                            if (!contains) {
                                decorateMerchant(merchant);
                                merchantList.add(merchant);
                                merchantCopy.add(merchant);
                            }
                        }
                        showMerchantsOnMap(merchantList);
                    } else {
                        // An empty array clears the cluster items and shows an alert; after a
                        // category filter, the message names categoryTitle.
                        merchantClusterManager.clearItems();
                        merchantList.clear();
                        if (categorySelected == 1) {
                            AppUtils2.showAlertDialog(activity, String.format(getString(R.string.no_merchants), categoryTitle), placeholderIcon);
                        } else {
                            AppUtils2.showAlertDialog(activity, getString(R.string.no_record), placeholderIcon);
                        }
                        hideProgress();
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed body dismisses the progress dialog and shows a retry toast; the map
            // stays cleared.
            e.printStackTrace();
            hideProgress();
            if (isAdded() && isVisible())
                AppUtils2.showCenterToast(activity, getString(R.string.try_again));
        }
    }

    /**
     * Swaps in a new merchant ClusterManager over the current map and fills it with the given
     * list. Renderer, listeners and clustering are applied only with Play services; otherwise the
     * items are added but nothing is drawn.
     */
    public void showMerchantsOnMap(ArrayList<NearByMerchant> merchantList) {
        showEmpty();
        if (googleMap != null) {
            googleMap.clear();
        }
        this.merchantList = new ArrayList<>();
        // The new manager starts without the previous items or listeners. The map keeps routing
        // events to the old one until bindMerchantClusterListeners runs below.
        merchantClusterManager = new ClusterManager<>(activity, googleMap);
        merchantClusterManager.addItems(merchantList);
        if (playServicesAvailable) {
            bindMerchantClusterListeners();
            merchantClusterManager.cluster();
        }
        updateSortFilterVisibility(true);
        hideProgress();

        if (merchantList != null && merchantList.size() == 0)
            AppUtils2.showAlertDialog(activity, getString(R.string.no_record), 0);
    }

    /**
     * cashInOutList is sorted nearest first with DistanceComparator for the markers, while
     * cashInOutCopy keeps the received order for the filter screen. Only this callback refreshes
     * the copy; showCashOut and showPendingCashOut replace just the displayed list.
     */
    @Override
    public void showCashIn(List<CashInCashOut> cashInOutList) {
        if (isAdded() && isVisible()) {
            this.cashInOutList = new ArrayList<>();
            this.cashInOutCopy = new ArrayList<>();
            this.cashInOutList.addAll(cashInOutList);
            this.cashInOutCopy.addAll(cashInOutList);
            Collections.sort(this.cashInOutList, new DistanceComparator());
            refreshCashInOutMarkers();
            showLoading();
        }
    }

    @Override
    public void showCashOut(List<CashInCashOut> cashInOutList) {
        if (isAdded() && isVisible()) {
            this.cashInOutList = new ArrayList<>();
            this.cashInOutList.addAll(cashInOutList);
            refreshCashInOutMarkers();
        }
    }

    @Override
    public void showPendingCashOut(List<CashInCashOut> cashInOutList) {
        if (isAdded() && isVisible()) {
            this.cashInOutList = new ArrayList<>();
            this.cashInOutList.addAll(cashInOutList);
            refreshCashInOutMarkers();
        }
    }

    /**
     * Copies into an ArrayList because showMerchantsOnMap takes that type; nothing is shown if the
     * fragment is detached or hidden.
     */
    @Override
    public void showNearbyList(List<NearByMerchant> nearbyList) {
        if (isAdded() && isVisible()) {
            ArrayList<NearByMerchant> nearbyMerchants = new ArrayList<>();
            nearbyMerchants.addAll(nearbyList);
            showMerchantsOnMap(nearbyMerchants);
        }
    }

    /**
     * Needs cashInOutList and merchantList to be set, which showNoData does. With items, merchant
     * data and the map are cleared before the cash points go into a new manager, so this path
     * leaves no merchants on screen. With none, the list is cleared and a no-result toast appears,
     * naming the category after a filter.
     */
    public void refreshCashInOutMarkers(){
        showEmpty();
        cashInClusterManager = new ClusterManager<>(activity, googleMap);
        if (cashInOutList.size() > 0) {
            updateSortFilterVisibility(true);
            cashInClusterManager.clearItems();
            merchantList.clear();
            if (googleMap != null) {
                googleMap.clear();
            }
            for (int i = 0; i < cashInOutList.size(); i++) {
                cashInClusterManager.addItem(cashInOutList.get(i));
            }
            if (playServicesAvailable) {
                bindCashInClusterListeners();
                cashInClusterManager.cluster();
            }
        } else {
            updateSortFilterVisibility(false);
            cashInClusterManager.clearItems();
            cashInOutList.clear();
            if (categorySelected == 1) {
                if (isVisible() && isAdded()) {
                    AppUtils2.showCenterToast(activity, String.format(getString(R.string.no_merchants), categoryTitle));
                }
            } else {
                if (isVisible() && isAdded()) {
                    AppUtils2.showCenterToast(activity, getString(R.string.no_record));
                }
            }
        }
        hideProgress();
    }

    /**
     * Fills the display fields that markers and popups read. It also overwrites the shared
     * categoryType field, which loadPromotions and readArguments use for the category code.
     */
    public void decorateMerchant(NearByMerchant merchant){
        String name = merchant.getShopName();
        // Expects a non-null shop name; an empty one or the text "null" falls back to the agent
        // name.
        if (name.isEmpty() || name.equals("null")) {
            name = merchant.getAgentName();
        }
        merchant.setBusinessName(name);
        // Logos are joined with a space and codes without one, so category code "01" with type
        // code "05" gives "0105".
        merchant.setBusinessLogo(merchant.getBusinessCategory().getLogo() + " " + merchant.getBusinessCategory().getBusinessType().getLogo());
        String toptags = merchant.getBusinessCategory().getCode() + merchant.getBusinessCategory().getBusinessType().getCode();
        merchant.setCategoryCode(toptags);
        List<Promotion> promotions = merchant.getPromotion();
        String promotionData = "";
        String promotionId = "";
        // Only the last promotion's header and id survive the loop; with no promotions, both stay
        // empty.
        for (int i = 0; i < promotions.size(); ++i) {
            Promotion promotion = promotions.get(i);
            promotionData = promotion.getHeader();
            promotionId = promotion.getId();
        }
        merchant.setPromotionData(promotionData);
        merchant.setPromotionId(promotionId);
        // shopInMeter is turned into kilometres before formatting, so 2500 becomes 2.5.
        merchant.setDistance("" + AppUtils2.formatAmountPlain((merchant.getShopInMeter() / 1000.0) + "", activity));
        String category = merchant.getBusinessCategory().getCode();
        String subCat = merchant.getBusinessCategory().getBusinessType().getCode();
        // getCategoryName's third argument is true only for category "04"; createMerchantBitmap
        // makes the same choice.
        if (category.equals("04")) {
            categoryType = AppUtils2.getCategoryName(category, subCat, true);
        } else {
            categoryType = AppUtils2.getCategoryName(category, subCat, false);
        }
        merchant.setEmojiIcon(categoryType);
    }

    /**
     * Runs the fragment's setup and needs activity from onAttach plus the bound views.
     * promotionModel and both lists must exist before readArguments or any result callback.
     * refreshLocation comes last because it creates the presenter and needs the coordinates read
     * here.
     */
    @Override
    public void showNoData() {
        placeholderIcon = R.drawable.alert;
        playServicesAvailable = isPlayServicesAvailable(getActivity());
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        bluetoothScanner = new WifiBluetoothScanner(activity, this);
        if (playServicesAvailable) {
            FragmentManager fragmentManager = getChildFragmentManager();
            // Reuses a map fragment the child manager already holds, so a second one is not added.
            // getMapAsync calls onMapReady later, so googleMap can still be null for the rest of
            // setup.
            mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.nearByMap);
            if (mapFragment == null) {
                mapFragment = SupportMapFragment.newInstance();
                fragmentManager.beginTransaction().replace(R.id.nearByMap, mapFragment).commit();
            }
            mapFragment.getMapAsync(this);
        }

        promotionModel = new ViewPromotionModel();
        categories = CategoryLoader.loadCategories();
        merchantList = new ArrayList<>();
        cashInOutList = new ArrayList<>();

        locationHelper = CrashActivity.getInstance().sessionState;
        // Coordinates are copied only when permission is granted, location is enabled and a last
        // known location exists.
        if (locationHelper.hasLocationPermission(getActivity()) && locationHelper.isLocationEnabled(getActivity())) {
            Location location = locationHelper.getLastLocation(activity);
            if (location != null) {
                Log.e("Location", location.getLatitude() + " " + location.getLongitude());
                latitude = location.getLatitude() + "";
                longitude = location.getLongitude() + "";
                currentLatLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            }
        }
        // The sort controls and all three badges start hidden.
        sortLayout.setVisibility(View.GONE);
        sortView.setVisibility(View.GONE);
        filterImage.setVisibility(View.GONE);
        sortImage.setVisibility(View.GONE);
        categoryImage.setVisibility(View.GONE);

        readArguments();
        configStore.setSource("current_location");
        refreshLocation();
    }

    /**
     * googleMap is stored before the permission check, so other methods can use it even after an
     * early return. In that case my-location, the zoom limits, the marker handler and the initial
     * merchant manager are all skipped.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.setMapType(3);
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        this.googleMap.setMyLocationEnabled(true);
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        this.googleMap.getUiSettings().setCompassEnabled(false);
        this.googleMap.setMinZoomPreference(6f);
        this.googleMap.setMaxZoomPreference(20f);
        // Returning true consumes every tap until a cluster manager takes over marker clicks, so
        // the map neither centres nor opens an info window.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }
        });

        // Gives merchantClusterManager a value before any result arrives, because showResult's
        // empty branch calls clearItems on it directly.
        merchantClusterManager = new ClusterManager<>(activity, googleMap);
        this.googleMap.setOnMapClickListener((GoogleMap.OnMapClickListener) null);
    }

    /**
     * Routes the map's camera-idle, marker-click and info-window events into the merchant manager,
     * which re-clusters on idle and calls this fragment's four cluster callbacks. The renderer's
     * constructor reads merchantClusterManager and googleMap, so both must be set first.
     */
    private void bindMerchantClusterListeners() {
        merchantClusterManager.setRenderer(new MerchantClusterRenderer());
        googleMap.setOnCameraIdleListener((GoogleMap.OnCameraIdleListener) merchantClusterManager);
        googleMap.setOnMarkerClickListener((GoogleMap.OnMarkerClickListener) merchantClusterManager);
        googleMap.setOnInfoWindowClickListener((GoogleMap.OnInfoWindowClickListener) merchantClusterManager);
        merchantClusterManager.setOnClusterClickListener((ClusterManager.OnClusterClickListener) this);
        merchantClusterManager.setOnClusterInfoWindowClickListener((ClusterManager.OnClusterInfoWindowClickListener) this);
        merchantClusterManager.setOnClusterItemClickListener((ClusterManager.OnClusterItemClickListener) this);
        merchantClusterManager.setOnClusterItemInfoWindowClickListener((ClusterManager.OnClusterItemInfoWindowClickListener) this);
    }

    /**
     * Same routing for cash points, but skipped while detached or hidden, which leaves the map
     * with its previous listeners. Item taps open the cash popup and return false; info-window
     * clicks do nothing.
     */
    private void bindCashInClusterListeners() {
        if (isAdded() && isVisible()) {
            cashInClusterManager.setRenderer(new CashInClusterRenderer());
            googleMap.setOnCameraIdleListener((GoogleMap.OnCameraIdleListener) cashInClusterManager);
            googleMap.setOnMarkerClickListener((GoogleMap.OnMarkerClickListener) cashInClusterManager);
            googleMap.setOnInfoWindowClickListener((GoogleMap.OnInfoWindowClickListener) cashInClusterManager);
            cashInClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<CashInCashOut>() {
                @Override
                public boolean onClusterClick(Cluster<CashInCashOut> cluster) {
                    showRetry();
                    LatLngBounds.Builder builder = LatLngBounds.builder();
                    for (ClusterItem item : cluster.getItems()) {
                        builder.include(item.getPosition());
                    }
                    final LatLngBounds bounds = builder.build();
                    try {
                        // newLatLngBounds with padding throws if the map has no layout size yet,
                        // and the catch absorbs that. zoomTo(16) is issued right after, before the
                        // bounds animation ends.
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(16.0F));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });
            cashInClusterManager.setOnClusterInfoWindowClickListener(new ClusterManager.OnClusterInfoWindowClickListener<CashInCashOut>() {
                @Override
                public void onClusterInfoWindowClick(Cluster<CashInCashOut> items) {
                }
            });
            cashInClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener() {
                @Override
                public boolean onClusterItemClick(ClusterItem cashInCashOut) {
                    return handleItemClick((CashInCashOut) cashInCashOut);
                }
                public boolean handleItemClick(CashInCashOut item) {
                    showRetry();
                    showCashInOutPopup(activity, item);
                    return false;
                }
            });
            cashInClusterManager.setOnClusterItemInfoWindowClickListener(new ClusterManager.OnClusterItemInfoWindowClickListener<CashInCashOut>() {
                @Override
                public void onClusterItemInfoWindowClick(CashInCashOut cashInCashOut) {
                }
            });
        }
    }

    /**
     * Receives a resolved position and place name. The labels show the name and whether it is the
     * current or another location; then the stored position, camera and model are updated for a
     * general search.
     */
    @Override
    public void showDetails(String latitude, String longitude, String location, String division, String township, String locationType) {
        if (location != null && TextValidator.isValid(location) && isVisible()) {
            locationSubtitle.setText(location);
            if (locationType.equals("current_location")) {
                locationTitle.setText(getString(R.string.current_location));
            } else {
                locationTitle.setText(getString(R.string.str_other_location));
            }
        }
        // With a missing coordinate, only the labels change; no camera move or request follows.
        if (latitude == null || longitude == null) {
            return;
        }
        // For cash_in_out_near with a non-current location, the stored fields take the device's
        // last known location. The latitude and longitude parameters shadow those fields, so lat
        // and lng below, which drive the camera and model, come from the parameters in both
        // branches.
        if (mapType != null && mapType.equals("cash_in_out_near") && !locationType.equals("current_location")) {
            Location location1 = locationHelper.getLastLocation(getActivity());
            if (location1 != null) {
                this.latitude = String.valueOf(location1.getLatitude());
                this.longitude = String.valueOf(location1.getLongitude());
            }
        } else {
            this.latitude = latitude;
            this.longitude = longitude;
        }
        // Non-numeric text throws NumberFormatException here.
        double lat = Double.parseDouble(latitude);
        double lng = Double.parseDouble(longitude);
        currentLatLng = new LatLng(lat, lng);
        this.locationSource = locationType;
        moveCameraToLocation();
        promotionModel.setLat(lat);
        promotionModel.setLang(lng);
        promotionModel.setmCode("");
        promotionModel.setsCode("");
        if (division != null)
            promotionModel.setmDivision(division);
        if (township != null)
            promotionModel.setmTownship(township);
        // A new location clears any category filter: empty codes and city, non-agent, and the
        // current radius.
        categorySelected = 0;
        promotionModel.setmCity("");
        promotionModel.setAgent_type(false);
        promotionModel.setDistanceInFeet(distanceInFeet);
        // After 500 ms, map_from payment_tabs gets the type dialog with the category code put in
        // the model, and any other origin loads at once. Attachment and visibility are checked
        // again when the delay ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mapFrom != null && mapFrom.equals("payment_tabs")) {
                    if (isVisible() && isAdded()) {
                        promotionModel.setCatCode(categoryCode);
                        showMerchantTypeDialog();
                    }
                } else {
                    if (isVisible() && isAdded()) {
                        loadPromotions(promotionModel);
                    }
                }
            }
        }, 500);
    }

    /**
     * Skipped until the map is ready, Play services are present and a target exists. Callers set
     * currentLatLng and zoomLevel first.
     */
    public void moveCameraToLocation() {
        if (googleMap != null && playServicesAvailable) {
            if (currentLatLng != null) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(currentLatLng, zoomLevel);
                googleMap.animateCamera(cameraUpdate);
            }
        }
    }

    /**
     * Expects arguments that include "map_type", whose value picks the placeholder icon and
     * whether the category controls show.
     */
    private void readArguments() {
        arguments = getArguments();
        String title = arguments.getString("title");
        actionBarTitle.setText(title);
        if (arguments != null) {
            // Zoom level derived from the search radius (feet converted to metres)
            zoomLevel = (float) (16 - Math.log(distanceInFeet / 3.2808 / 500) / Math.log(2));
            // Moves only if the map is already ready; loadPromotions moves the camera again later.
            moveCameraToLocation();
            hasValueArg = arguments.getString("Value") != null;
            isAgent = arguments.getBoolean("AGENT_CODE", false);
            businessCode = arguments.getString("BUSINESS_CODE");
            mapType = arguments.getString("map_type");
            mapFrom = arguments.getString("map_from");
            if (mapType.equals("cash_in_out_near"))
                placeholderIcon = R.drawable.flat_icon_near_by;
            else if (mapType.equals("promotional_near"))
                placeholderIcon = R.drawable.promotions;
            else if (mapType.equals("nearby_merchant"))
                placeholderIcon = R.drawable.flat_icon_near_by;
            else
                placeholderIcon = R.drawable.alert;
            // map_from nearby_merchant turns on nearbyMerchantMode, which requests send as
            // "isVal".
            if (mapFrom != null && mapFrom.equals("nearby_merchant"))
                nearbyMerchantMode = true;
            if (mapType != null && mapType.equals("cash_in_out_near")) {
                categoryLayout.setVisibility(View.GONE);
                categoryView.setVisibility(View.GONE);
            } else {
                // The "Type" code is split into two-digit parts: "0401" gives main "04" and sub
                // "01", and a two- or three-character code gives only a main code. A main of "99",
                // a sub of "55" or the whole code "OK$A" clears the matching parts, so "9955"
                // sends neither. A non-empty code needs at least two characters for the substring.
                position = getArguments().getInt("position", 0);
                categoryCode = getArguments().getString("Type");
                categoryType = categoryCode;
                if (categoryType != null) {
                    if (!categoryType.isEmpty()) {
                        mainCategory = categoryType.substring(0, 2);
                    }
                    if (categoryType.length() > 3) {
                        subCategory = categoryType.substring(2, 4);
                    } else {
                        subCategory = "";
                    }
                    if (mainCategory.equals("99")) {
                        mainCategory = "";
                    }
                    if (subCategory.equals("55")) {
                        subCategory = "";
                    }
                    if (categoryType.equals("OK$A")) {
                        mainCategory = "";
                        subCategory = "";
                    }
                }
                // Only this non-cash branch copies the agent flag, business text and codes into
                // the model and shows the category button.
                promotionModel.setAgent_type(isAgent);
                promotionModel.setBusinessTXT(businessCode);
                promotionModel.setCatCode(categoryType);
                promotionModel.setmCode(mainCategory);
                promotionModel.setsCode(subCategory);
                categoryLayout.setVisibility(View.VISIBLE);
                categoryView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens the cash point's details, the same way a popup tap does.
     */
    @Override
    public void onItemClick3(View view, CashInCashOut cashInCashOut) {
        openCashInDetails(cashInCashOut);
    }

    /**
     * The three dialog choices set Bluetooth and nearbyMerchantMode. Promotions and all-merchants
     * both switch Bluetooth off and reload with the current model, differing only in the mode sent
     * as "isVal".
     */
    public void onPromotionsSelected() {
        BluetoothHelper.getInstance().setBluetoothEnabled(false, getActivity());
        nearbyMerchantMode = false;
        loadPromotions(promotionModel);
    }

    /**
     * Switches Bluetooth on and starts a scan with categoryCode after 500 ms. Results arrive in
     * onDevicesFound through the scanner built in showNoData.
     */
    public void onBluetoothSelected() {
        BluetoothHelper.getInstance().setBluetoothEnabled(true, getActivity());
        showError();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bluetoothScanner.beginScan(categoryCode, true);
            }
        }, 500);
    }

    public void onNearbyMerchantSelected() {
        BluetoothHelper.getInstance().setBluetoothEnabled(false, getActivity());
        nearbyMerchantMode = true;
        loadPromotions(promotionModel);
    }

    /**
     * Dismisses an open dialog before building a new one. The dialog is shown only when the host
     * reports pager position 2, so on other pages nothing loads from this path.
     */
    public void showMerchantTypeDialog() {
        showRetry();
        showLoading();
        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.dismiss();
        }
        infoDialog = new Dialog(activity);
        infoDialog.setContentView(R.layout.dialog_nearby_alertdialog);
        RelativeLayout nearbyLayout = (RelativeLayout) infoDialog.findViewById(R.id.relative_Nearby);
        RelativeLayout promotionLayout = (RelativeLayout) infoDialog.findViewById(R.id.relative_Promotion);
        RelativeLayout allMerchantLayout = (RelativeLayout) infoDialog.findViewById(R.id.relative_allmerchants);
        CustomTextView cancelButton = (CustomTextView) infoDialog.findViewById(R.id.dialog_cancel_button);
        CustomTextView headerText = (CustomTextView) infoDialog.findViewById(R.id.dialog_header_text);
        headerText.setVisibility(View.GONE);
        nearbyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infoDialog.dismiss();
                onBluetoothSelected();
            }
        });
        promotionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infoDialog.dismiss();
                onPromotionsSelected();
            }
        });
        allMerchantLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infoDialog.dismiss();
                onNearbyMerchantSelected();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infoDialog.dismiss();
                onDialogCancel();
            }
        });
        infoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (mapCallback != null) {
            if (mapCallback.getPagerPositon() == 2)
                infoDialog.show();
        }
        infoDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        infoDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void onDialogCancel() {
    }

    // Builds the cash in / cash out endpoint for the selected location source and trigger event
    private void buildRequestUrl() {
        // currentOperation is static on NearbyPresenter, so the trigger is visible to every
        // presenter instance.
        NearbyPresenter.currentOperation = triggerEvent;
        String queryParam = null;
        // The location source picks the path. current_location uses the stored coordinates and the
        // saved MOBILENO, so 16.8, 96.1 and 09123 give
        // "locations/Latitude/16.8/Longitude/96.1//phoneNumber/09123". township_location uses
        // configStore's township with the same values.
        switch (locationSource) {
            case "current_location":
                division = null;
                township = null;
                String currentLatitude = latitude;
                String currentLongitude = longitude;
                String mobileNumber = AppPreferences.getInstance().getValue("MOBILENO", "");
                queryParam = "locations/Latitude/" + currentLatitude + "/Longitude/" + currentLongitude + "//phoneNumber/" + mobileNumber;
                break;
            case "township_location":
                division = null;
                township = configStore.getTownship();
                String townshipName = township;
                String mobile = AppPreferences.getInstance().getValue("MOBILENO", "");
                queryParam = "townships/" + townshipName + "/phoneNumber/" + mobile + "/Latitude/" + latitude + "/Longitude/" + longitude + "/";
                break;
            default:
                break;
        }
        // Eight trigger names choose the base URL: cash-in and cash-out, each for all, bank
        // counter, agents and office. The path is then appended directly.
        switch (triggerEvent) {
            case "cashIn_ok$_all":
                requestUrl = ApiUrls.CASH_IN_ALL_URL;
                break;
            case "cashIn_ok$_bankCounter":
                requestUrl = ApiUrls.CASH_IN_BANK_COUNTER_URL;
                break;
            case "cashIn_ok$_agents":
                requestUrl = ApiUrls.CASH_IN_AGENTS_URL;
                break;
            case "cashIn_ok$_office":
                requestUrl = ApiUrls.CASH_IN_OFFICE_URL;
                break;
            case "cashOut_ok$_all":
                requestUrl = ApiUrls.CASH_OUT_ALL_URL;
                break;
            case "cashOut_ok$_bankCounter":
                requestUrl = ApiUrls.CASH_OUT_BANK_COUNTER_URL;
                break;
            case "cashOut_ok$_agents":
                requestUrl = ApiUrls.CASH_OUT_AGENTS_URL;
                break;
            case "cashOut_ok$_office":
                requestUrl = ApiUrls.CASH_OUT_OFFICE_URL;
                break;
            default:
                break;
        }
        requestUrl += queryParam;
        presenter.loadCashInOutData(activity, requestUrl);
    }

    /**
     * The host activity must implement LocationActions, DataSender and PaymentScreenListener; any other
     * Activity makes these casts throw ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // dateFormatter is created here, and again in onResume after onDestroyView clears it.
        dateFormatter = new DateFormatter();
        if (context instanceof Activity) {
            activity = (Activity) context;
            mapCallback = (LocationActions) activity;
            dataSender = (DataSender) activity;
            filterOpener = (PaymentScreenListener) activity;
        }
    }

    /**
     * A single handler for every bound click, switched on view id; ids without a case do nothing.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.category_layout:
                // Reset clears the codes and reloads. A selection saves a recent search tagged
                // "PRO" with a timestamp from dateFormatter, sets categorySelected so empty
                // results name the category, and reloads with the chosen codes.
                CategoryFilterDialog categoryFilterDialog = new CategoryFilterDialog(activity, categories, new CategoryFilterListener() {
                    @Override
                    public void onSelected(int menu_id) {
                    }

                    @Override
                    public void onApply(Bundle bundle) {
                        if (bundle != null) {
                            showRetry();
                            if (bundle.getBoolean("isReset")) {
                                categorySelected = 0;
                                promotionModel.setmCode("");
                                promotionModel.setsCode("");
                                loadPromotions(promotionModel);
                            } else {
                                String mCode = bundle.getString("mCode");
                                String sCode = bundle.getString("sCode");
                                subCategoryName = bundle.getString("sub_category");
                                String category = bundle.getString("category");
                                isAgent = false;
                                DbHelper.getInstance().saveRecentSearch(category, dateFormatter.format("", DateFormatter.DateFormatType.LOCALE_CURRENT, DateFormatter.DateFormatType.OUTPUT_DAY_TIME), "PRO");
                                categorySelected = 1;
                                promotionModel.setmCode(mCode);
                                promotionModel.setsCode(sCode);
                                loadPromotions(promotionModel);
                            }
                        }
                    }
                });
                categoryFilterDialog.show();
                break;
            // The back icon and the list icon both pop the activity's fragment back stack.
            case R.id.image_back:
            case R.id.listIcon:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.myLocationPin:
                mapCallback.onMapLocationClick();
                break;
            case R.id.relativeLayoutLocation:
                mapCallback.onLocationChangeClick();
                break;
            // Cash points take precedence: when the cash copy has items, the merchant copy is not
            // offered. The last query and flag are passed along with the list.
            case R.id.filter_layout:
                if (cashInOutCopy != null && cashInOutCopy.size() > 0) {
                    filterOpener.openFilterView(cashInOutCopy, filterEnabled, 0, filterQuery, TransactionDetails2.ScreenTarget.NEARMY_MAP.ordinal(), 0);
                } else if (merchantCopy != null && merchantCopy.size() > 0) {
                    filterOpener.openFilterView(merchantCopy, filterEnabled, 0, filterQuery, TransactionDetails2.ScreenTarget.NEARMY_MAP.ordinal(), 0);
                } else {
                    AppUtils2.showCenterToast(activity, getString(R.string.no_records_found));
                }
                break;
        }
    }

    /**
     * Takes the filter screen's result. It keeps the query and flag for the next opening, shows
     * the filter badge while active, and has the presenter filter the unfiltered copy, so
     * successive filters do not narrow each other. Map types other than the two named apply
     * nothing.
     */
    public void applyFilter(String query, boolean filterEnabled) {
        if (isVisible() && isAdded()) {
            filterQuery = query;
            if (filterEnabled)
                filterImage.setVisibility(View.VISIBLE);
            else
                filterImage.setVisibility(View.GONE);
            this.filterEnabled = filterEnabled;
            if (mapType.equals("cash_in_out_near")) {
                presenter.filterCashInOutByCategory(query, cashInOutCopy);
            } else if (mapType.equals("promotional_near")) {
                presenter.filterNearByByCategory(query, merchantCopy);
            }
        }
    }

    /**
     * Starts a merchant search from a filled model. With non-zero coordinates it re-centres,
     * re-zooms from the model's radius, copies codes, city, area and agent flags into fields,
     * chooses the no-result title and sends the request. A missing or zero coordinate restarts the
     * location lookup instead.
     */
    public void loadPromotions(ViewPromotionModel promotionModel) {
        if (promotionModel != null) {
            showRetry();
            Double lat = promotionModel.getLat();
            Double lng = promotionModel.getLang();
            if (lat != null && lat != 0.0 && lng != null && lng != 0.0) {
                currentLatLng = new LatLng(lat, lng);
                moveCameraToLocation();
                if (googleMap != null) {
                    googleMap.clear();
                    if (distanceInFeet != null) {
                        distanceInFeet = promotionModel.getDistanceInFeet();
                        // The feet value is converted to metres before dividing by 500. With
                        // 3280.84 ft: 1000 m / 500 = 2, log2(2) = 1, so zoom = 15. The model's
                        // radius replaces the field first, and the camera is moved again
                        // afterwards with the new zoom.
                        zoomLevel = (float) (16 - Math.log(distanceInFeet / 3.2808 / 500) / Math.log(2));
                    }
                    moveCameraToLocation();
                }
                merchantList = new ArrayList<>();
                mainCategory = promotionModel.getmCode();
                subCategory = promotionModel.getsCode();
                // categoryType becomes the main code plus the sub code, so "04" and "01" give
                // "0401", which is the key the switch maps to a title.
                categoryType = mainCategory + subCategory;
                if (categoryType.equals("OK$A")) {
                    mainCategory = "";
                    subCategory = "";
                }
                isAgent = promotionModel.getAgent_type();
                businessCode = promotionModel.getBusinessTXT();
                cityName = promotionModel.getmCity();
                township = promotionModel.getmTownship();
                division = promotionModel.getmDivision();
                // Unmatched codes use the sub-category name after a filter selection, and the
                // offers text otherwise. "OK$A" and "9955" also clear the codes that are sent.
                switch (categoryType) {
                    case "00":
                        categoryTitle = getResources().getString(R.string.supermarket);
                        break;
                    case "02":
                        categoryTitle = getResources().getString(R.string.restaurant);
                        break;
                    case "2000":
                        categoryTitle = getResources().getString(R.string.hotel);
                        break;
                    case "0400":
                        categoryTitle = getResources().getString(R.string.bus);
                        break;
                    case "1209":
                        categoryTitle = getResources().getString(R.string.fuel);
                        break;

                    case "01":
                        categoryTitle = getResources().getString(R.string.shop);

                        break;
                    case "OK$A":
                        categoryTitle = getResources().getString(R.string.agent);
                        mainCategory = "";
                        subCategory = "";
                        break;
                    case "0401":
                        categoryTitle = getResources().getString(R.string.taxi);
                        break;
                    case "1227":
                        categoryTitle = getResources().getString(R.string.toll);
                        break;
                    case "0402":
                        categoryTitle = getResources().getString(R.string.ferry);
                        break;
                    case "2111":
                        categoryTitle = getResources().getString(R.string.entrace);
                        break;
                    case "1218":
                        categoryTitle = getResources().getString(R.string.parking);
                        break;
                    case "9955":
                        categoryTitle = getResources().getString(R.string.merchants);
                        mainCategory = "";
                        subCategory = "";
                        break;
                    default:
                        if (categorySelected == 1) {
                            categoryTitle = subCategoryName;
                        } else {
                            categoryTitle = getResources().getString(R.string.offers);
                        }
                        break;
                }
                showEmpty();
                requestMerchants(false);
            } else {
                refreshLocation();
            }
        }
    }

    /**
     * Hides the filter and sort badges. Then, while attached and visible, it clears both lists and
     * the map and asks for cash points or merchants according to map_type.
     */
    public void requestMerchants(boolean isClean) {
        filterImage.setVisibility(View.GONE);
        sortImage.setVisibility(View.GONE);
        if (isVisible() && isAdded()) {
            showRetry();
            // Both lists must be non-null, which showNoData ensures.
            cashInOutList.clear();
            merchantList.clear();
            if (googleMap != null) {
                googleMap.clear();
            }
            if (mapType != null && mapType.equals("cash_in_out_near")) {
                // The trigger is read from the arguments each time, and the URL is built only when
                // both it and the location source are set.
                triggerEvent = arguments.getString("trigger_event");
                if (locationSource != null && triggerEvent != null) {
                    buildRequestUrl();
                }
            } else {
                // Builds the merchant request bundle from the current fields. isClean leaves out
                // city, township and division; otherwise the city is sent with township and
                // division empty.
                Bundle bundle = new Bundle();
                bundle.putString("Lat", latitude);
                bundle.putString("Long", longitude);
                bundle.putString("CellID", cellId);
                bundle.putDouble("distance", distanceInFeet);
                bundle.putString("businessTxt", businessCode);
                bundle.putString("category", mainCategory);
                bundle.putString("subCategory", subCategory);
                bundle.putString("phoneno", "");
                if (isClean) {
                    lookupPending = false;
                } else {
                    bundle.putString("city", cityName);
                    bundle.putString("township", "");
                    bundle.putString("division", "");
                }
                bundle.putBoolean("isAgent", isAgent);
                bundle.putBoolean("isVal", nearbyMerchantMode);
                presenter.requestNearbyMerchants(activity, bundle);
            }
        }
    }


    @Override
    public void onClusterInfoWindowClick(Cluster<NearByMerchant> cluster) {

    }

    /**
     * Zooms to fit the cluster's items with 50 px padding and then to level 16. Returning true
     * stops the manager's default cluster handling.
     */
    public boolean onClusterClick(Cluster<NearByMerchant> cluster) {
        showRetry();
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (ClusterItem item : cluster.getItems()) {
            builder.include(item.getPosition());
        }
        final LatLngBounds bounds = builder.build();
        try {
            if (googleMap != null) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(16.0F));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Renders cash points with one fixed icon per item and a count badge for clusters. Its icon
     * generators and views are built once and reused, and each makeIcon captures the current
     * image.
     */
    class CashInClusterRenderer extends DefaultClusterRenderer {

        private final IconGenerator itemIconGenerator = new IconGenerator(activity);
        private final IconGenerator clusterIconGenerator = new IconGenerator(activity);
        private final ImageView itemImage;
        private final ImageView clusterImage;
        private final int iconSize;

        /**
         * The superclass gets the current googleMap and cashInClusterManager, so build this only
         * after both are set, as bindCashInClusterListeners does.
         */
        public CashInClusterRenderer() {
            super(activity, googleMap, cashInClusterManager);
            View multiProfile = activity.getLayoutInflater().inflate(R.layout.multi_profile, null);
            clusterIconGenerator.setContentView(multiProfile);
            clusterImage = (ImageView) multiProfile.findViewById(R.id.image);
            itemImage = new ImageView(activity);
            iconSize = (int) getResources().getDimension(R.dimen.size_50);
            itemImage.setLayoutParams(new ViewGroup.LayoutParams(iconSize, iconSize));
            int padding = (int) getResources().getDimension(R.dimen.padding_2);
            itemImage.setPadding(padding, padding, padding, padding);
            itemIconGenerator.setContentView(itemImage);
        }

        @Override
        public void onBeforeClusterItemRendered(ClusterItem item, MarkerOptions markerOptions) {
            CashInCashOut cashInCashOut = (CashInCashOut) item;
            styleCashInMarker(cashInCashOut, markerOptions);
        }

        /**
         * Every cash marker gets the same bitmap, with the progress dialog shown and dismissed
         * around building it.
         */
        protected void styleCashInMarker(CashInCashOut cashInCashOut, MarkerOptions markerOptions) {
            if (isVisible() && isAdded()) {
                showEmpty();
                itemImage.setImageResource(R.drawable.ok_dollar_icon);
                Bitmap icon = itemIconGenerator.makeIcon();
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
                hideProgress();
            }
        }

        /**
         * The badge depends on size: up to 20 uses m1, 21 to 49 uses m2, and 50 or more uses m4,
         * so 35 items get m2. The count is drawn as the icon text.
         */
        @Override
        public void onBeforeClusterRendered(Cluster cluster, MarkerOptions markerOptions) {
            if (isVisible() && isAdded()) {
                showEmpty();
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
            hideProgress();
        }

        /**
         * Groups of four or more are drawn as a cluster; three or fewer show as separate markers.
         */
        @Override
        public boolean shouldRenderAsCluster(Cluster cluster) {
            return cluster.getSize() > 3;
        }
    }

    /**
     * Merchant renderer with the same cluster badges and threshold; item icons come from
     * createMerchantBitmap instead of a fixed image.
     */
    class MerchantClusterRenderer extends DefaultClusterRenderer {

        private final IconGenerator itemIconGenerator = new IconGenerator(activity);
        private final IconGenerator clusterIconGenerator = new IconGenerator(activity);
        private final ImageView itemImage;
        private final ImageView clusterImage;
        private final int iconSize;

        public MerchantClusterRenderer() {
            super(activity, googleMap, merchantClusterManager);
            View multiProfile = activity.getLayoutInflater().inflate(R.layout.multi_profile, null);
            clusterIconGenerator.setContentView(multiProfile);
            clusterImage = (ImageView) multiProfile.findViewById(R.id.image);
            itemImage = new ImageView(activity);
            iconSize = (int) getResources().getDimension(R.dimen.size_50);
            itemImage.setLayoutParams(new ViewGroup.LayoutParams(iconSize, iconSize));
            int padding = (int) getResources().getDimension(R.dimen.padding_2);
            itemImage.setPadding(padding, padding, padding, padding);
            itemIconGenerator.setContentView(itemImage);
        }

        @Override
        public void onBeforeClusterItemRendered(ClusterItem item, MarkerOptions markerOptions) {
            NearByMerchant merchant = (NearByMerchant) item;
            styleMerchantMarker(merchant, markerOptions);
        }
        /**
         * createMerchantBitmap runs twice, once for itemImage and once for the marker, so the
         * marker uses the drawn bitmap directly rather than itemIconGenerator.
         */
        protected void styleMerchantMarker(NearByMerchant merchant, MarkerOptions markerOptions) {
            if (isVisible() && isAdded()) {
                showEmpty();
                itemImage.setImageBitmap(createMerchantBitmap(merchant));
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(createMerchantBitmap(merchant)));
            }
            hideProgress();
        }

        @Override
        public void onBeforeClusterRendered(Cluster cluster, MarkerOptions markerOptions) {
            if (isVisible() && isAdded()) {
                showEmpty();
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
            hideProgress();
        }

        @Override
        public boolean shouldRenderAsCluster(Cluster cluster) {
            return cluster.getSize() > 3;
        }
    }

    /**
     * Opens the popup and returns false, so the map's default marker handling still runs.
     */
    public boolean onMerchantMarkerClick(NearByMerchant merchant) {
        showRetry();
        showMerchantPopup(activity, merchant);
        return false;
    }

    /**
     * Draws a 300 by 140 bitmap: an agent gets the ok drawable at x 20, and others get the
     * category name in app blue at 18 times density at y 80 when it is non-empty. The same Paint
     * then draws the name, after extractAfterColon, at x 20, y 130 and 12 times density. The
     * typeface is set only at that point, so the category text uses the default one.
     */
    public Bitmap createMerchantBitmap(NearByMerchant item) {
        Resources resources = activity.getResources();
        String category = item.getBusinessCategory().getCode();
        String subCat = item.getBusinessCategory().getBusinessType().getCode();
        Bitmap bitmap = null;
        String tag = "";
        if (category.equals("04")) {
            tag = AppUtils2.getCategoryName(category, subCat, true);
        } else {
            tag = AppUtils2.getCategoryName(category, subCat, false);
        }
        String name = item.getShopName();
        if (name.isEmpty() || name.equals("null")) {
            name = item.getAgentName();
        }
        name = AppUtils2.extractAfterColon(name);
        // Above API 16, the display-metrics overload gives the bitmap the screen's density.
        if (android.os.Build.VERSION.SDK_INT > 16) {
            bitmap = Bitmap.createBitmap(resources.getDisplayMetrics(), 300, 140, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(300, 140, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // Expects a non-null agent type; only "AGENT" gets the image.
        if (item.getAgentType().equals("AGENT")) {
            Bitmap agentImage = BitmapFactory.decodeResource(resources,
                    R.drawable.ok);
            canvas.drawBitmap(agentImage, 20, 0, paint);
        } else {
            if (!tag.isEmpty()) {
                paint.setColor(ContextCompat.getColor(activity, R.color.app_blue_color));
                float scale = resources.getDisplayMetrics().density;
                paint.setTextSize(scale * 18);
                canvas.drawText(tag, 0, 80, paint);
            }
        }
        paint.setTypeface(AppUtils2.getAppTypeface(activity));
        float scale = resources.getDisplayMetrics().density;
        paint.setTextSize(scale * 12);
        canvas.drawText(name, 20, 130, paint);
        return bitmap;
    }

    /**
     * Fills a bottom popup from the fields decorateMerchant set: name, emoji icon, category name
     * in brackets, local phone number and distance. Agents get the yellow card and the agent
     * block. Tapping the card opens the details and then closes the popup; a touch outside also
     * closes it.
     */
    public void showMerchantPopup(Context context, NearByMerchant merchant) {
        LayoutInflater layoutInflater
                = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.merchant_preview, null);
        final PopupWindow popup = new PopupWindow(v, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (popup.isShowing()) {
            popup.dismiss();
        }
        LinearLayout agentBlock = (LinearLayout) v.findViewById(R.id.agentblock);
        RelativeLayout viewLayout = (RelativeLayout) v.findViewById(R.id.merchantView);
        CustomTextView bname = (CustomTextView) v.findViewById(R.id.textViewBname);
        CustomTextView blogo = (CustomTextView) v.findViewById(R.id.textViewlogo);
        CustomTextView bcategory = (CustomTextView) v.findViewById(R.id.textViewBcategory);
        CustomTextView ownername = (CustomTextView) v.findViewById(R.id.textViewOwnerName);
        CustomTextView contactNumber = (CustomTextView) v.findViewById(R.id.textViewPhoneNo);
        CustomTextView distance = (CustomTextView) v.findViewById(R.id.textViewDistance);
        ImageView agentIcon = (ImageView) v.findViewById(R.id.agentIcon);
        String shopDistance = merchant.getDistance();
        String meters = context.getString(R.string.distance);
        // The distance is already in kilometres, so only the label and "Km." are added, giving for
        // example "<label>: 2.5 Km.".
        distance.setText(String.format("%s: %s Km.", meters, shopDistance));
        bname.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);
        bname.setText(merchant.getBusinessName());
        blogo.setText(merchant.getEmojiIcon());
        String categoryName = merchant.getBusinessCategory().getName();
        bcategory.setText(String.format("(%s)", categoryName));
        contactNumber.setText(PhoneNumberFormatter.getInstance().toLocalNumber(merchant.getPhoneNumber()));
        if (merchant.getAgentType().equals("AGENT")) {
            viewLayout.setBackgroundResource(R.drawable.rounded_corner_bg_yellow);
            agentBlock.setVisibility(View.VISIBLE);
            agentIcon.setImageResource(R.drawable.ok_header);
        } else {
            agentBlock.setVisibility(View.GONE);
            viewLayout.setBackgroundResource(R.drawable.rounded_corner_bg_white);
        }
        popup.setAnimationStyle(R.style.DialogAnimation);
        popup.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        popup.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT >= 21) {
            popup.setElevation(10.0f);
        }
        // Placed 210 px up from the bottom.
        popup.showAtLocation(v, Gravity.BOTTOM, 0, 210);
        viewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMerchantDetails(merchant);
                popup.dismiss();
            }
        });
    }

    /**
     * The cash point version of the popup. When the saved "lang" preference is "my", which is also
     * the default, the Burmese getters supply the names. The title falls back from business name
     * to contact person to a not-available text. The emoji and agent block are hidden and the
     * fixed logo is shown, offset by the size_200 dimension.
     */
    public void showCashInOutPopup(Context context, CashInCashOut item) {
        LayoutInflater layoutInflater
                = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.merchant_preview, null);
        final PopupWindow popup = new PopupWindow(v, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (popup.isShowing()) {
            popup.dismiss();
        }
        LinearLayout agentBlock = (LinearLayout) v.findViewById(R.id.agentblock);
        RelativeLayout viewLayout = (RelativeLayout) v.findViewById(R.id.merchantView);
        CustomTextView businessName = (CustomTextView) v.findViewById(R.id.textViewBname);
        AppCompatImageView okdollar_logo = (AppCompatImageView) v.findViewById(R.id.imageViewlogo);
        CustomTextView blogo = (CustomTextView) v.findViewById(R.id.textViewlogo);
        CustomTextView bcategory = (CustomTextView) v.findViewById(R.id.textViewBcategory);
        CustomTextView ownername = (CustomTextView) v.findViewById(R.id.textViewOwnerName);
        CustomTextView contactNumber = (CustomTextView) v.findViewById(R.id.textViewPhoneNo);
        CustomTextView distance = (CustomTextView) v.findViewById(R.id.textViewDistance);
        ImageView agentIcon = (ImageView) v.findViewById(R.id.agentIcon);
        String business_name, cat_type, owner_name;
        String language = AppPreferences.getInstance().getValue("lang", "my");
        if (language.equalsIgnoreCase("my")) {
            business_name = item.getBusinessNameBurmese();
            cat_type = item.getBusinessCatType();
            owner_name = item.getContactPersonNameBurmese();
        } else {
            business_name = item.getBusinessName();
            owner_name = item.getContactPersonName();
            cat_type = item.getBusinessCatType();
        }

        // The distance comes from the item's address, in kilometres.
        SpannableString dis = AppUtils2.formatAmountPlain(item.getAddress().getDistanceInKilometer() + "", activity);
        String meters = context.getString(R.string.distance);
        distance.setText(String.format("%s: %s Km.", meters, dis));
        blogo.setVisibility(View.GONE);
        agentBlock.setVisibility(View.GONE);
        businessName.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);
        if (TextValidator.isValid(business_name))
            businessName.setText(business_name);
        else if (TextValidator.isValid(owner_name))
            businessName.setText(owner_name);
        else
            businessName.setText(getString(R.string.not_avaliable));
        okdollar_logo.setImageResource(R.drawable.ok_dollar_icon);
        okdollar_logo.setVisibility(View.VISIBLE);
        bcategory.setText(String.format("(%s)", cat_type));
        contactNumber.setText(PhoneNumberFormatter.getInstance().toLocalNumber(item.getContactNumber()));

        viewLayout.setBackgroundResource(R.drawable.rounded_corner_bg_white);
        popup.setAnimationStyle(R.style.DialogAnimation);
        popup.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        popup.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT >= 21) {
            popup.setElevation(10.0f);
        }
        int pointerY = (int) getResources().getDimension(R.dimen.size_200);
        popup.showAtLocation(v, Gravity.BOTTOM, 0, pointerY);
        viewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCashInDetails(item);
                popup.dismiss();
            }
        });
    }

    /**
     * After 500 ms, and only when a stored position is known, a tap more than 1000 m away becomes
     * the new position and reloads merchants. A tap 1.2 km off reloads; one 800 m off does
     * nothing.
     */
    @Override
    public void onMapClick(final LatLng location) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!latitude.equals("0.0") && !longitude.equals("0.0")) {
                    Location startPoint = new Location("");
                    startPoint.setLatitude(location.latitude);
                    startPoint.setLongitude(location.longitude);
                    Location endLocation = new Location("");
                    endLocation.setLatitude(Double.parseDouble(latitude));
                    endLocation.setLongitude(Double.parseDouble(longitude));
                    float difference_meter = startPoint.distanceTo(endLocation);
                    if (difference_meter > 1000) {
                        latitude = location.latitude + "";
                        longitude = location.longitude + "";
                        requestMerchants(false);
                    }
                }
            }
        }, 500);
    }

    /**
     * A raw Comparator for CashInCashOut only, so other types fail the cast. Double.compare orders
     * by distance in km, nearest first, and puts NaN last.
     */
    public class DistanceComparator implements Comparator {
        @Override
        public int compare(Object first, Object second) {
            return this.compareByDistance((CashInCashOut) first, (CashInCashOut) second);
        }

        public int compareByDistance(CashInCashOut item1, CashInCashOut item2) {
            return Double.compare(item1.getAddress().getDistanceInKilometer(), item2.getAddress().getDistanceInKilometer());
        }
    }

    /**
     * Ignores null. Otherwise it starts MerchantDetails on the host for a result, passing the item
     * and map_from. openMerchantDetails uses the same request code 1013, so the code alone does
     * not tell the two apart.
     */
    public void openCashInDetails(CashInCashOut item) {
        if (item != null) {
            Intent merchantDetailsIntent = new Intent(activity, MerchantDetails.class);
            merchantDetailsIntent.putExtra("cashInCashOut", item);
            merchantDetailsIntent.putExtra("map_from", mapFrom);
            activity.startActivityForResult(merchantDetailsIntent, 1013);
        }
    }

    public void openMerchantDetails(NearByMerchant item) {
        if (item != null) {
            Intent merchantDetailsIntent = new Intent(activity, MerchantDetails.class);
            merchantDetailsIntent.putExtra("nearbyMerchant", (Serializable) item);
            merchantDetailsIntent.putExtra("map_from", mapFrom);
            activity.startActivityForResult(merchantDetailsIntent, 1013);
        }
    }

    /**
     * Treats the argument as a phone number. With CALL_PHONE granted it dials the normalised
     * number directly; on denial the call-permission rationale is shown.
     */
    @Override
    public void showMessage(String sender) {
        PermissionManager.getInstance().requestPermissions(new PermissionManager.PermissionListener() {
            @Override
            public void onResult(PermissionManager.PermissionResult result) {
                if (result.isGranted(Manifest.permission.CALL_PHONE)) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + AppUtils2.normalizeMobileNumber(sender)));
                    startActivity(callIntent);
                }
            }

            @Override
            public void onDenied(PermissionManager.PermissionDenial status, String... permissions) {
                PermissionManager.getInstance().showRationale(getString(R.string.permission_title), getString(R.string.permission_msg_call), null, status);
            }
        }, Manifest.permission.CALL_PHONE);
    }

    @Override
    public void onResume() {
        // On every resume this recreates the formatter if it was cleared and reattaches
        // PermissionManager to the current activity.
        super.onResume();
        if (dateFormatter == null)
            dateFormatter = new DateFormatter();
        PermissionManager.getInstance().attach(getActivity());
    }

    /**
     * Copies the scan result into the shared list. Found devices open the picker; an empty result
     * switches Bluetooth off, toasts the status and falls back to loading with the current model.
     */
    @Override
    public void onDevicesFound(ArrayList<HashMap<String, String>> itemList) {
        if (isVisible() && isAdded()) {
            showLoading();
            bluetoothDevices.clear();
            int size = itemList.size();
            for (int i = 0; i < size; ++i) {
                bluetoothDevices.add(itemList.get(i));
            }
            if (size > 0) {
                showBluetoothDialog(bluetoothDevices);
            } else {
                BluetoothHelper.getInstance().setBluetoothEnabled(false, getActivity());
                if (isVisible() && isAdded()) {
                    AppUtils2.showCenterToast(activity, getString(R.string.bluetooth_status));
                }
                loadPromotions(promotionModel);
            }
        }
    }

    /**
     * Lists the scanned devices. Rescan closes the dialog and scans again, and that result reopens
     * it through onDevicesFound; the close icon only dismisses.
     */
    public void showBluetoothDialog(final ArrayList<HashMap<String, String>> bluetoothDevice) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.custom_bluetooth_alertdialog);
        ListView deviceListView = (ListView) dialog.findViewById(R.id.listViewBluetoothMerchant);
        CustomTextView scanButton = (CustomTextView) dialog.findViewById(R.id.scan_button);
        ImageView closeView = (ImageView) dialog.findViewById(R.id.img_cancle);

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showError();
                bluetoothScanner.beginScan(categoryCode, true);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        DeviceListAdapter adapter = new DeviceListAdapter(activity, bluetoothDevice);
        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // The number is CCode with "+" turned into "00", followed by Phone, so "+1" and
                // "5551234" give "0015551234". Both keys must be present.
                String countryCode = bluetoothDevice.get(position).get("CCode");
                countryCode = countryCode.replace("+", "00");
                String phoneNumber = bluetoothDevice.get(position).get("Phone");
                phoneNumber = countryCode + phoneNumber;
                // The text before the first "(" is used: "Shop A (x)" gives "Shop A ". A Name
                // without "(" is kept whole.
                String name = bluetoothDevice.get(position).get("Name");
                if (name.contains("("))
                    name = name.substring(0, name.indexOf("("));
                String merchantName = "";
                // A saved contact name for that number is used unless the lookup returns the text
                // "null", in which case the device name is used. The name and number go to the
                // host through dataSender.
                String contactName = AppUtils2.getContactNameByPhone(activity, phoneNumber);
                if (!contactName.equals("null"))
                    merchantName = String.format("%s", contactName);
                else
                    merchantName = name;
                dataSender.sendData(merchantName, phoneNumber);
            }
        });
        deviceListView.setAdapter(adapter);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Rebuilds the presenter, then compares the last known location with the stored strings and
     * stores it when it differs. The presenter resolves the place only when the position changed
     * or the location subtitle is blank, and never while either coordinate is "0.0", which shows a
     * toast instead.
     */
    public void refreshLocation() {
        getPresenter();
        locationProvider = CrashActivity.getInstance().sessionState;
        Location providerLocation = locationProvider.getLastLocation(getActivity());
        // The comparison is on string forms, so a location at 16.8 matches a stored "16.8" and
        // triggers nothing unless the subtitle is blank.
        boolean locationChanged = providerLocation != null && !(longitude.equalsIgnoreCase(providerLocation.getLongitude()
                + "") && latitude.equalsIgnoreCase(providerLocation.getLatitude() + ""));
        if (locationChanged) {
            longitude = providerLocation.getLongitude() + "";
            latitude = providerLocation.getLatitude() + "";
        }
        boolean proceed = false;
        proceed = locationChanged;
        if (locationSubtitle.getText().toString().trim().length() == 0)
            proceed = true;

        if (latitude.equals("0.0") || longitude.equals("0.0")) {
            if (isVisible() && isAdded()) {
                AppUtils2.showCenterToast(getActivity(), getString(R.string.try_again));
            }
        } else {
            if (proceed) {
                showEmpty();
                presenter.resolveLocation(latitude, longitude, activity);
            }
        }
    }

    /**
     * Clears the formatter along with the view. onResume makes a new one, and category selections
     * need it for the recent-search timestamp.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dateFormatter = null;
    }
}
