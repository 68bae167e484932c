/*
 * Finds merchants and cash-in/cash-out points around a location and shows them both as a list and
 * as clustered markers on a Google map, with a seek bar that sets the search radius. showNoData
 * does the one-time setup of views, map fragment, adapter and seek bar. showDetails and
 * loadPromotionModel turn a location and category into a ViewPromotionModel, and loadMerchants
 * clears the current results before fetchNearbyMerchants posts a SearchRequest built from the
 * shared filter fields. Returned entries become NearByMerchant objects, which bindMerchantResults
 * sorts, hands to the adapter and places on the map, up to 50 markers. The public filter and
 * search entry points reset those shared fields and queue a delayed reload that runs only once
 * viewReady is set, and a request is made only after onLocationReceived has stored lastLocation;
 * Bluetooth device discovery and calls to a listed merchant hang off the same screen.
 */
package com.melvivia.digitalkyats.ui.NewGui.promotions;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.common.BaseFragment;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.customView.RadarView;
import com.melvivia.digitalkyats.model.ViewPromotionModel;
import com.melvivia.digitalkyats.model.cashInCashOut.CashInCashOut;
import com.melvivia.digitalkyats.model.nearbymerchant.NearByMerchant;
import com.melvivia.digitalkyats.nearbyagent.view.responsemodel.Content;
import com.melvivia.digitalkyats.nearbyagent.view.responsemodel.NearByResponseModel;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaymentTabs;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import garteto.AddressParams;
import garteto.AppConstants;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.BaseCrashHandler;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import garteto.BluetoothHelper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import garteto.CashItemListener;
import garteto.CashView;
import garteto.CategoryLoader;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import garteto.DataSender;
import garteto.DateFormatter;
import garteto.DbHelper;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import garteto.DeviceListAdapter;
import io.reactivex.observers.DisposableObserver;
import androidx.fragment.app.FragmentManager;
import garteto.GeoUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.ui.IconGenerator;
import io.reactivex.schedulers.Schedulers;
import garteto.LocalizedAddressListener;
import garteto.LocationActions;
import garteto.LocationFinder;
import garteto.LocationHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.google.maps.android.clustering.ClusterItem;
import com.google.android.gms.maps.model.Marker;
import garteto.ApiService;
import garteto.NearbyPresenter;
import com.google.android.gms.maps.OnMapReadyCallback;
import garteto.PaginationParams;
import garteto.PermissionManager;
import garteto.PhoneNumberFormatter;
import garteto.PositionCallback;
import garteto.RecentSearchModel;
import garteto.RetrofitClients;
import garteto.SearchRequest;
import garteto.SortViewListener;
import garteto.FontConverter;
import garteto.TextValidator;
import garteto.TransactionDetails2;
import garteto.WifiBluetoothScanner;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Response;

/**
 * The fragment registers itself for map clicks and readiness, the merchant cluster manager's
 * cluster and item events, presenter callbacks through PositionCallback and CashView, adapter item
 * callbacks through CashItemListener, and scanner results through
 * WifiBluetoothScanner.DeviceListener, so most behaviour enters through these overridden methods.
 */
public class NearByMerchantPromotionFragment extends BaseFragment implements GoogleMap.OnMapClickListener, OnMapReadyCallback, ClusterManager.OnClusterClickListener<NearByMerchant>, ClusterManager.OnClusterInfoWindowClickListener<NearByMerchant>, ClusterManager.OnClusterItemClickListener, ClusterManager.OnClusterItemInfoWindowClickListener, PositionCallback, CashItemListener, CashView, WifiBluetoothScanner.DeviceListener {

    /**
     * Time of the last accepted tap, from SystemClock.elapsedRealtime; onItemClick3 and the
     * preview popup share it, so a second tap within 1000 ms of an accepted one on either is
     * ignored.
     */
    private long lastClickTime = 0L;

    /**
     * Set in onAttach only when the host is an Activity; it is the Context for dialogs, toasts,
     * adapters, cluster managers and renderers, and the launcher of the details screen.
     */
    Activity activity;
    @Bind(R.id.main_container)
    RelativeLayout mainLayout;
    /**
     * refreshLocation treats a null value here, meaning the views are not bound, as a reason to
     * forget the last stored coordinates.
     */
    @Bind(R.id.location_sub_name)
    public CustomTextView locationSubtitle;
    @Bind(R.id.location_main_name)
    CustomTextView locationTitle;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.myLocationPin)
    ImageView myLocationPin;
    @Bind(R.id.img_drop)
    ImageView img_drop;
    @Bind(R.id.view_line)
    View view_line;
    @Bind(R.id.rl_category)
    RelativeLayout rlCategory;
    @Bind(R.id.relativeLayoutLocation)
    RelativeLayout relativeLayoutLocation;
    @Bind(R.id.list_layout)
    LinearLayout listLayout;
    @Bind(R.id.txt_agent_view)
    CustomTextView txt_agent_view;
    @Bind(R.id.map_layout)
    LinearLayout mapLayout;
    @Bind(R.id.badge_tab1)
    CustomTextView listBadge;
    @Bind(R.id.badge_tab2)
    CustomTextView categoriesBadge;
    @Bind(R.id.tab1)
    CustomTextView listTab;
    @Bind(R.id.tab2)
    CustomTextView categoriesTab;
    @Bind(R.id.tab3)
    CustomTextView satelliteTab;
    @Bind(R.id.appbar)
    LinearLayout sortFilterLayout;
    @Bind(R.id._no_record_list)
    LinearLayout _no_record_list;
    @Bind(R.id.sort_layout)
    LinearLayout sortLayout;
    @Bind(R.id.lin_no_record)
    LinearLayout linNoRecord;
    @Bind(R.id.container)
    RelativeLayout container;
    @Bind(R.id.card_location_sort_layout)
    CardView cardLocationSortLayout;
    @Bind(R.id.lin_bottom)
    LinearLayout linBottom;
    @Bind(R.id.filter_layouts)
    LinearLayout filterLayout;
    @Bind(R.id.filter_layout)
    LinearLayout filter_layout;
    /**
     * Search radius in metres; showNoData sets its maximum to maxDistance and its starting
     * progress from distanceLimit, and its listener mirrors the progress into radiusMeters.
     */
    @Bind(R.id.seekBar)
    AppCompatSeekBar seekBar;

    Dialog bluetoothDialog;
    private String simpleName = NearByMerchantPromotionFragment.class.getSimpleName();
    /**
     * showNoData hands this list to merchantAdapter, and the code afterwards clears and refills it
     * in place before notifying the adapter, so the reference should not be swapped for a new list
     * once the adapter holds it.
     */
    ArrayList<NearByMerchant> merchants = new ArrayList<>();
    /**
     * Cash points currently displayed; showCashIn sorts it by distance, while showCashOut and
     * showPendingCashOut replace it unsorted.
     */
    ArrayList<CashInCashOut> cashInCashOuts;
    /**
     * Unfiltered copy of the last showCashIn result, kept so searchCashInOut has the full set to
     * search; the other two cash callbacks leave it untouched.
     */
    ArrayList<CashInCashOut> cashInCashOutsAll;
    private GoogleMap googleMap;
    NearByCashInCashOutAdapter cashAdapter;
    @Bind(R.id.tv_distance)
    CustomTextView tvDistance;
    Bundle arguments;
    /**
     * Read once when the fragment object is created and sent as "CellID" in the request bundle
     * that loadMerchants assembles.
     */
    String cellId = AppUtils2.getCellLocationId(CrashActivity.getInstance());
    private boolean isMapView;
    private String[] recentSearchValues;
    private ViewPromotionModel viewPromotion;
    private SortViewListener sortListener;
    private String titleText = "";
    private LocationHelper locationHelper;
    /**
     * Upper bound of the seek bar; onProgressChanged recomputes zoom only for progress strictly
     * below this, so dragging to 10000 updates distanceLimit but leaves the zoom and the model
     * distance as they were.
     */
    int maxDistance = 10000;
    int sortPosition = 0;
    /**
     * Both go into the request bundle as "isAgent" and "isVal". validationMode becomes true when
     * the map_from argument is "nearby_merchant" and through handleBluetoothOn, and false through
     * handleBluetoothOff.
     */
    boolean isAgent = false, validationMode = false;
    boolean refreshEnabled = false;
    /**
     * Set by a submitted text search and passed to loadMerchants, which clears it only on a silent
     * load.
     */
    boolean forceRefresh = false;
    boolean hasValue = false;
    boolean initialized = false;
    String locationSource = "";
    DataSender dataSender;
    LinearLayoutManager layoutManager;
    @Bind(R.id.radarViewLayout)
    RelativeLayout radarViewLayout;
    @Bind(R.id.nearByMap)
    RelativeLayout nearByMap;
    @Bind(R.id.bottomText)
    CustomTextView bottomText;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    @Bind(R.id.rel_records)
    RelativeLayout relRecords;
    int screenHeight;

    @Bind(R.id.hiddenArrow)
    AppCompatImageView hiddenArrow;

    @Bind(R.id.progress)
    ProgressBar bar;
    @Bind(R.id.filter_image)
    ImageView filterImage;
    @Bind(R.id.sort_image)
    ImageView sortImage;
    @Bind(R.id.search)
    ImageView search;
    @Bind(R.id.search_view)
    MaterialSearchView searchView;
    @Bind(R.id.radarView)
    RadarView mRadarView;
    LocationActions locationActions;
    @Bind(R.id.filter_main_layout)
    CardView filterMainLayout;
    /**
     * Current radius used for the zoom formula, the model's distance and the bundle's "distance"
     * entry. It starts at 3000.84, the seek bar starts at its integer part 3000,
     * onLocationReceived resets it to 3000.5 and loadPromotionModel takes it from the model; among
     * seek bar values only those above 1640 overwrite it.
     */
    private Double distanceLimit = 3000.84;
    /**
     * Derived from distanceLimit as 16 - log2(distanceLimit / 3.2808 / 500). For 3000, 3000 /
     * 3.2808 is about 914.4, divided by 500 gives 1.829, log2 of that is about 0.871, so the zoom
     * is about 15.13. Larger radii give smaller zoom values, that is, a wider view.
     */
    private float zoomLevel = 16f;
    private DeviceListAdapter deviceListAdapter;
    /**
     * The host activity seen as LocationActions, set in showNoData; closeSearchView, the toolbar
     * title, isFinishing checks and page restores all go through it, so loadMerchants and the
     * request path depend on showNoData having run.
     */
    private LocationActions paymentTabs;
    /**
     * Result of the Play services check in showNoData; it gates creating the map fragment, moving
     * the camera and clustering cash points.
     */
    boolean playServicesAvailable = false;
    private String mapType = "", mapFrom = "", categoryCode = "", mainCode = "", subCode = "", cityName = "", divisionName = "", townshipName = "";
    /**
     * Search centre as text, with "0.0" meaning unknown; showDetails and onMapClick set them and
     * loadMerchants places them in the bundle as "Lat" and "Long", while the HTTP request itself
     * is built from lastLocation.
     */
    private String latitude = "0.0";
    private String longitude = "0.0";
    private String defaultTitle = "";
    private boolean hasRecentSearch;
    private String businessCode = "";
    private String extraA = "";
    private String extraB = "";
    private String extraC = "";
    private boolean pendingSearch = false;
    /**
     * Coordinates of the last device location accepted by refreshLocation, as text; "0.0" in
     * either means none has been accepted yet.
     */
    private String lastLongitude = "0.0";
    private String lastLatitude = "0.0";
    private String pendingCategory = "";
    private String divisionValue = "";
    private String cityValue = "";
    private String townshipValue = "";
    /**
     * Mirrors the seek bar's progress in metres and is the distance limit of the SearchRequest
     * unless useFixedDistance is set, in which case 300 is sent.
     */
    private int radiusMeters = 300;
    /**
     * Final and refilled in place by onDevicesFound, then handed to the Bluetooth device dialog
     * and its adapter.
     */
    private final ArrayList<HashMap<String, String>> bluetoothDevices = new ArrayList<>();
    /**
     * Set from the Burmese callback of fetchAddress; passed to the filter dialog and reused as the
     * toolbar title by applyPromotionFilter.
     */
    private String savedAddress = "";
    private String resolvedAddress = "";
    public String categoryType = "";
    public int position = -1;
    /**
     * Created in onMapReady, so marker display and the no-merchant state need the map to be ready
     * first.
     */
    private ClusterManager<NearByMerchant> merchantClusters;
    /**
     * Rebuilt on every call of updateCashInOutList.
     */
    private ClusterManager<CashInCashOut> cashClusters;
    /**
     * 1 after a submitted text search and 0 after showDetails; it decides the empty-result message
     * and whether loadPromotionModel uses defaultTitle.
     */
    public int searchMode = 0;
    NearByMerchantAdapter merchantAdapter;
    /**
     * Counts seek bar progress changes since the last onLocationReceived, which resets it to 0.
     */
    private int seekChanges = 0;
    private Dialog customDialog;
    /**
     * 0 keeps distance order only, 1 then orders by name A to Z and 2 by name Z to A; read from
     * the stored sort selection.
     */
    private int sortType;
    private String searchQuery = "";
    private int scrollCount = 0;
    /**
     * Output of mapFilterToCode; buildSearchRequest turns it into the list of user types sent.
     */
    private int filterCode;
    private String cityFilter = "";
    private String divisionFilter;
    NearbyPresenter presenter;
    private float density;
    private Location lastLocation;
    private LatLng currentLatLng;
    /**
     * True only after applyCashCategory; then the request asks for 300, the bundle carries 200,
     * and division and township are sent blank.
     */
    private boolean useFixedDistance;
    /**
     * Set at the start of showNoData; every delayed reload checks it so nothing is loaded before
     * views and lists exist.
     */
    private boolean viewReady;
    /**
     * Handle of the running merchant request, kept from fetchNearbyMerchants' subscribeWith.
     */
    private DisposableObserver<Response<NearByResponseModel>> merchantSubscription;
    ArrayList<CategoryList> categories;
    SupportMapFragment mapFragment;
    private Handler handler = new Handler();
    /**
     * Hides the list container and reloads with the current filters, the same pair of steps the
     * seek bar performs on release.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            container.setVisibility(View.GONE);
            animateHide(container);
            loadMerchants(false);
        }
    };

    /**
     * Only merchantClusters routes to this, since the cash cluster manager installs its own
     * anonymous listener, so the cast to NearByMerchant holds for the markers it is wired for.
     */
    @Override
    public void onClusterItemInfoWindowClick(ClusterItem mapClusterItem) {
        onMerchantInfoWindowClick((NearByMerchant) mapClusterItem);
    }

    /**
     * Returning onMerchantMarkerClick's false leaves the marker click unconsumed, so the cluster
     * manager and map carry on with their default handling, such as opening the info window.
     */
    @Override
    public boolean onClusterItemClick(ClusterItem mapClusterItem) {
        return onMerchantMarkerClick((NearByMerchant) mapClusterItem);
    }

    private WifiBluetoothScanner bluetoothScanner;
    private Dialog messageDialog;

    /**
     * Always empty, so loadMerchants puts a blank township into the bundle and passes a blank one
     * to fetchNearbyMerchants; the township sent in the HTTP request comes from townshipValue.
     */
    public String getTownshipValue() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nearby_merchant_promotions;
    }

    @Override
    public BaseCrashHandler getPresenter() {
        // Every call makes a new presenter. refreshLocation calls this so that presenter exists
        // before resolveLocation.
        presenter = new NearbyPresenter(this, CrashActivity.getInstance());
        return presenter;
    }

    /**
     * showLoading runs first so the radar and progress dialog are gone even when the fragment is
     * not visible and the alert is skipped.
     */
    @Override
    public void onError2(String result) {
        showLoading();
        if (isAdded() && isVisible()) {
            AppUtils2.showAlertDialog(activity, result, R.drawable.flat_icon_mapview);
        }
    }

    /**
     * Same order as onError2: stop the radar and progress first, then show the message only when
     * attached and visible.
     */
    @Override
    public void onSuccess(String message) {
        showLoading();
        if (isAdded() && isVisible()) {
            AppUtils2.showCenterToast((Context) activity, message);
        }
    }

    /**
     * For "promotional_near" the text becomes the business filter and title, is saved as a recent
     * search tagged "PRO" when non-empty, and a forced reload is queued for one second later while
     * the radar runs; for "cash_in_out_near" the cached cash points are searched instead. Any
     * other map type does nothing, and false is returned in every case.
     */
    public boolean onSearchTextSubmitted(String text) {
        if (mapType.equals("promotional_near")) {
            businessCode = text;
            if (text.length() > 0) {
                // The stored date is formatted from an empty input using the DateFormatter's
                // current-locale and day-time formats.
                DbHelper.getInstance().saveRecentSearch(text, DateFormatter.getInstance().format("", DateFormatter.DateFormatType.LOCALE_CURRENT, DateFormatter.DateFormatType.OUTPUT_DAY_TIME), "PRO");
            }
            titleText = businessCode;
            searchMode = 1;
            forceRefresh = true;
            new Handler().postDelayed(() -> {
                if (viewReady) {
                    loadMerchants(forceRefresh);
                }
            }, 1000);
            showError();

        } else if (mapType.equals("cash_in_out_near")) {
            searchCashInOut(text);
        }
        return false;
    }

    /**
     * Opens the shared "wait" progress dialog; hideProgress closes it. Both do nothing while the
     * fragment is hidden or detached.
     */
    @Override
    public void showEmpty() {
        if (isVisible() && isAdded()) {
            AppUtils2.showProgressDialog((Context) activity, getString(R.string.wait));
        }
    }

    @Override
    public void hideProgress() {
        if (isVisible() && isAdded()) {
            AppUtils2.dismissProgressDialog();
        }
    }

    @Override
    public void showError() {
        // showError (the radar) also opens the progress dialog, and showLoading closes it.
        if (isVisible() && isAdded()) {
            if (mRadarView != null) {
                showEmpty();
                radarViewLayout.setVisibility(View.VISIBLE);
                mRadarView.startRadar();
            }
        }
    }

    /**
     * Counterpart of showError: closes the progress dialog, stops the radar and hides its layout;
     * skipped when mRadarView is not bound.
     */
    @Override
    public void showLoading() {
        if (isVisible() && isAdded()) {
            if (mRadarView != null) {
                hideProgress();
                mRadarView.stopRadar();
                radarViewLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the list container and both tab badges; called before each load and on cluster or
     * marker taps so the map is uncovered.
     */
    @Override
    public void showRetry() {
        if (isVisible() && isAdded()) {
            container.setVisibility(View.GONE);
            listBadge.setVisibility(View.GONE);
            categoriesBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Showing the bar depends on mapType: the cash view shows it with filter, sort and search
     * hidden, the promotion view keeps it hidden, and nothing changes while the fragment is not
     * visible. Hiding always applies.
     */
    public void setFilterBarVisible(boolean visible) {
        if (visible) {
            if (mapType != null) {
                if (isVisible()) {
                    if (mapType.equals("cash_in_out_near")) {
                        sortFilterLayout.setVisibility(View.VISIBLE);
                        filterImage.setVisibility(View.GONE);
                        sortImage.setVisibility(View.GONE);
                        search.setVisibility(View.INVISIBLE);
                        searchView.setVisibility(View.GONE);
                    } else if (mapType.equals("promotional_near")) {
                        sortFilterLayout.setVisibility(View.GONE);
                    }
                }
            }

        } else {
            sortFilterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles a raw JSON merchant array and its status code; anything but "200", or a hidden
     * fragment, leaves the results untouched apart from the cleared map.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showResult(String result, String result1) {
        try {
            if (googleMap != null) {
                googleMap.clear();
            }

            // result1 is compared as text, so a null status throws NullPointerException, which the
            // JSONException catch below does not handle.
            if (result1.equals("200")) {
                if (isVisible() && isAdded()) {
                    JSONArray jsonArray = new JSONArray(result);
                    merchants.clear();
                    if (jsonArray.length() > 0) {
                        // Labelled so the inner duplicate check can skip straight to the next
                        // array element. For phone numbers 0911, 0922, 0911 in that order, the
                        // third entry is dropped and two merchants are kept, the first occurrence
                        // winning.
                        I:
                        for (int j = 0; j < jsonArray.length(); j++) {
                            NearByMerchant merchant = new Gson().fromJson(jsonArray.get(j).toString(), NearByMerchant.class);
                            String mobileNumber = merchant.getPhoneNumber();
                            for (int i = 0; i < merchants.size(); i++) {
                                if (mobileNumber.equals(merchants.get(i).getPhoneNumber())) {
                                    continue I;
                                }
                            }
                            merchants.add(merchant);
                        }
                        // count is taken after de-duplication, so a payload with repeated numbers
                        // reports fewer merchants than array entries.
                        int count = merchants.size();
                        relRecords.setVisibility(View.VISIBLE);
                        linNoRecord.setVisibility(View.GONE);
                        if (count > 0) {
                            container.setVisibility(View.VISIBLE);
                            mapLayout.setVisibility(View.VISIBLE);
                            view_line.setVisibility(View.VISIBLE);
                            hiddenArrow.setImageResource(R.drawable.arrow_down2);
                            img_drop.setImageResource(R.drawable.ic_down_arrow);
                            listLayout.setVisibility(View.GONE);
                        } else {
                            mapLayout.setVisibility(View.GONE);
                            view_line.setVisibility(View.GONE);
                            relRecords.setVisibility(View.GONE);
                            linNoRecord.setVisibility(View.VISIBLE);
                            filterMainLayout.setVisibility(View.VISIBLE);
                        }
                        if (count > 0) {
                            if (hasRecentSearch) {
                                saveRecentSearch();
                            }
                            filterMainLayout.setVisibility(View.VISIBLE);
                            relRecords.setVisibility(View.VISIBLE);
                            linNoRecord.setVisibility(View.GONE);
                        }

                        bottomText.setVisibility(View.VISIBLE);
                        // Opens the progress dialog that hideProgress closes at the end of this
                        // branch.
                        showEmpty();
                        bottomText.setText(getString(R.string.near_by_str) + " " + AppUtils2.formatAmountPlain(String.valueOf(count), getContext()));
                        txt_agent_view.setText(getString(R.string.near_by_str) + AppUtils2.formatAmountPlain(String.valueOf(count), getContext()));

                        merchantAdapter.notifyDataSetChanged();
                        // visibleMerchants now refers to the same list object as merchants, so
                        // clearing either later empties both.
                        visibleMerchants = merchants;
                        // With results the result frame is shown; with none, both remaining
                        // branches show the same no-record message and differ only in the flag
                        // passed.
                        if (count > 0) {
                            showMerchantSearchResultFrame();
                        } else if (searchMode != 1 && !searchView.isSearchOpen()) {
                            showRegistrationMessage(activity, getString(R.string.no_record), true);
                        } else {
                            showRegistrationMessage(activity, getString(R.string.no_record), false);
                        }
                        hideProgress();

                    } else {
                        // Empty array: the lists, clusters and list container are cleared, and
                        // while a text search is active the message names titleText.
                        mapLayout.setVisibility(View.GONE);
                        view_line.setVisibility(View.GONE);
                        relRecords.setVisibility(View.GONE);
                        linNoRecord.setVisibility(View.VISIBLE);
                        filterMainLayout.setVisibility(View.VISIBLE);
                        merchants.clear();
                        if (visibleMerchants != null) {
                            visibleMerchants.clear();
                        }
                        merchantClusters.clearItems();
                        container.setVisibility(View.GONE);
                        merchants.clear();
                        bottomText.setVisibility(View.GONE);
                        if (searchMode != 1 && !searchView.isSearchOpen()) {
                            showRegistrationMessage(activity, getString(R.string.no_record), true);
                        } else {
                            showRegistrationMessage(activity, String.format(getString(R.string.no_merchants), titleText), false);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON only prints a stack trace, leaving whatever views were already
            // changed.
            e.printStackTrace();
        }
    }

    /**
     * Returns "" for null, a blank string or the text "null" in any case, and otherwise the
     * original string untrimmed: " a " stays " a ", while " NULL " becomes "".
     */
    public String nullToEmpty(Object value) {
        if (value == null || value.toString().trim().equalsIgnoreCase(""))
            return "";
        if (value.toString().trim().equalsIgnoreCase("null"))
            return "";
        else
            return value.toString();
    }

    /**
     * Keeps the recent-search list as JSON under recentSearchKey. recentSearchValues[0] is the
     * title and [1] the subtitle, so a non-empty array needs at least two entries; it is set by
     * applyNearbySearch, which also sets the hasRecentSearch flag the callers check.
     */
    private void saveRecentSearch() {
        String search = AppPreferences.getInstance().getValue(AppPreferences.getInstance().recentSearchKey, "");
        if (nullToEmpty(search).isEmpty()) {
            ArrayList<RecentSearchModel> recentSearchModels = new ArrayList<>();
            if (recentSearchValues.length > 0) {
                RecentSearchModel recentSearchModel = new RecentSearchModel();
                recentSearchModel.setTitle(nullToEmpty(recentSearchValues[0]));
                recentSearchModel.setSubtitle(nullToEmpty(recentSearchValues[1]));
                recentSearchModels.add(recentSearchModel);
                AppPreferences.getInstance().putValue(AppPreferences.getInstance().recentSearchKey, new Gson().toJson(recentSearchModels));
            }
        } else {
            Type type = new TypeToken<ArrayList<RecentSearchModel>>() {
            }.getType();
            // A stored entry whose title matches the new title ignoring case is removed, so
            // searching "Yangon" after "yangon" leaves a single entry, now at the end.
            ArrayList<RecentSearchModel> recentSearchModels = new Gson().fromJson(search, type);
            // Drop an earlier entry for the same search before adding it again
            Iterator<RecentSearchModel> iterator = recentSearchModels.iterator();
            while (iterator.hasNext()) {
                RecentSearchModel model = iterator.next();
                if (recentSearchValues[0] != null && !nullToEmpty(recentSearchValues[0]).isEmpty()
                        && recentSearchValues[0].equalsIgnoreCase(model.getTitle())) {
                    iterator.remove();
                }
            }
            if (recentSearchValues.length > 0) {
                RecentSearchModel recentSearchModel = new RecentSearchModel();
                recentSearchModel.setTitle(nullToEmpty(recentSearchValues[0]));
                recentSearchModel.setSubtitle(nullToEmpty(recentSearchValues[1]));
                recentSearchModels.add(recentSearchModel);
            }
            AppPreferences.getInstance().putValue(AppPreferences.getInstance().recentSearchKey, new Gson().toJson(recentSearchModels));
        }
    }

    /**
     * Keeps both a distance-sorted display copy and an unsorted full copy, then redraws list and
     * clusters and stops the radar.
     */
    @Override
    public void showCashIn(List<CashInCashOut> cashInCashOuts) {
        if (isAdded() && isVisible()) {
            this.cashInCashOuts = new ArrayList<>();
            this.cashInCashOutsAll = new ArrayList<>();
            this.cashInCashOuts.addAll(cashInCashOuts);
            this.cashInCashOutsAll.addAll(cashInCashOuts);
            Collections.sort(this.cashInCashOuts, new CashInCashOutDistanceComparator());
            updateCashInOutList();
            showLoading();
        }
    }

    /**
     * Searching needs the full set from showCashIn; before that arrives only a "wait" toast is
     * shown.
     */
    public void searchCashInOut(String value) {
        if (cashInCashOutsAll != null && cashInCashOutsAll.size() > 0) {
            presenter.searchCashInOut(value, cashInCashOutsAll);
        } else {
            if (isVisible() && isAdded()) {
                AppUtils2.showCenterToast((Context) activity, getString(R.string.wait));
            }
        }
    }

    /**
     * Replaces the display list only, unsorted, and keeps cashInCashOutsAll so later searches
     * still see every cash point.
     */
    @Override
    public void showCashOut(List<CashInCashOut> cashInCashOuts) {
        if (isAdded() && isVisible()) {
            this.cashInCashOuts = new ArrayList<>();
            this.cashInCashOuts.addAll(cashInCashOuts);
            updateCashInOutList();
        }
    }

    @Override
    public void showPendingCashOut(List<CashInCashOut> cashInCashOuts) {
        if (isAdded() && isVisible()) {
            this.cashInCashOuts = new ArrayList<>();
            this.cashInCashOuts.addAll(cashInCashOuts);
            updateCashInOutList();
        }
    }

    /**
     * Rebuilds the cash display from cashInCashOuts: a fresh cluster manager, markers when Play
     * services are available, a new adapter and layout manager for the recycler view, and the
     * result frame. With an empty list it clears and shows a no-record or search-specific toast.
     * The progress dialog is opened at the start and closed at the end in both branches.
     */
    public void updateCashInOutList() {
        showEmpty();
        cashClusters = new ClusterManager<>(activity, googleMap);
        if (cashInCashOuts.size() > 0) {
            setFilterBarVisible(true);
            cashClusters.clearItems();
            // merchants is cleared so merchant entries do not linger under the cash results.
            merchants.clear();
            if (googleMap != null) {
                googleMap.clear();
            }
            for (int j = 0; j < cashInCashOuts.size(); j++) {
                ((ClusterManager) cashClusters).addItem((ClusterItem) cashInCashOuts.get(j));
            }
            // Listeners and the renderer are attached before cluster() so the cash renderer draws
            // the markers.
            if (playServicesAvailable == true) {
                setupCashInClusterListeners();
                cashClusters.cluster();
            }

            cashAdapter = new NearByCashInCashOutAdapter(activity, cashInCashOuts, this);
            layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(cashAdapter);
            cashAdapter.notifyDataSetChanged();
            // A scroll listener is added on each call and only logs the first visible position.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    Log.d("onScrollStateChanged ", "" + layoutManager.findFirstVisibleItemPosition());
                }
            });
            showMerchantSearchResultFrame();

        } else {
            setFilterBarVisible(false);
            cashClusters.clearItems();
            cashInCashOuts.clear();
            merchantAdapter.notifyDataSetChanged();
            showRetry();
            bottomText.setVisibility(View.GONE);
            if (searchMode == 1) {
                if (isVisible() && isAdded()) {
                    AppUtils2.showCenterToast((Context) activity, String.format(getString(R.string.no_merchants), titleText));
                }
            } else {
                if (isVisible() && isAdded()) {
                    AppUtils2.showCenterToast((Context) activity, getString(R.string.no_record));
                }
            }
        }
        hideProgress();
    }

    /**
     * One-time setup of the screen. The order matters: viewPromotion, the lists and the adapter
     * are created before readArguments, which writes into viewPromotion, and the seek bar listener
     * is attached before the final setProgress so that call feeds the initial radius through it.
     */
    @Override
    public void showNoData() {
        viewReady = true;
        // paymentTabs must be set before any path that calls closeSearchView, which includes
        // loadMerchants.
        paymentTabs = ((LocationActions) getActivity());
        linBottom.setVisibility(View.GONE);
        cardLocationSortLayout.setVisibility(View.GONE);
        playServicesAvailable = isPlayServicesAvailable(getActivity());
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        bluetoothScanner = new WifiBluetoothScanner(activity, this);
        // The Bluetooth scanner's receivers registered here are unregistered in onDestroyView and
        // onDetach.
        density = activity.getResources().getDisplayMetrics().density;
        bluetoothScanner.registerReceivers();
        // The indicator is cleared at once rather than when the request finishes; the radar and
        // progress dialog show the load instead.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMerchants(false);
                swipe_refresh.setRefreshing(false);
            }
        });
        // An existing map fragment in the nearByMap container is reused, so recreating the view
        // does not stack a second map; getMapAsync leads to onMapReady, which creates
        // merchantClusters.
        if (playServicesAvailable) {
            FragmentManager fragmentManager = getChildFragmentManager();
            mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.nearByMap);
            if (mapFragment == null) {
                mapFragment = SupportMapFragment.newInstance();
                fragmentManager.beginTransaction().replace(R.id.nearByMap, mapFragment).commit();
            }
            mapFragment.getMapAsync(this);
        }

        setupTabIcons();
        viewPromotion = new ViewPromotionModel();
        seekBar.setMax(maxDistance);
        categories = CategoryLoader.loadCategories();
        merchants = new ArrayList<>();
        cashInCashOuts = new ArrayList<>();
        merchantAdapter = new NearByMerchantAdapter(activity, merchants, this, true);
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The full display height in pixels is stored in screenHeight.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenHeight = size.y;
        readArguments();

        configStore.fetchLocation("current_location");
        bar.setVisibility(View.GONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(merchantAdapter);
        // onScrollStateChanged shows the seek bar on every state change, while onScrolled shows it
        // on the very first scroll event and hides it on each one after, as scrollCount is never
        // reset here.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                seekBar.setVisibility(View.VISIBLE);
                if (container.getVisibility() == View.VISIBLE) {
                    if (layoutManager.findFirstVisibleItemPosition() > 1) {
                        mapLayout.setVisibility(View.VISIBLE);
                        view_line.setVisibility(View.VISIBLE);
                    } else {
                        mapLayout.setVisibility(View.VISIBLE);
                        view_line.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollCount == 0) {
                    scrollCount = 1;
                    seekBar.setVisibility(View.VISIBLE);
                } else {
                    seekBar.setVisibility(View.GONE);
                }
            }
        });
        showMerchantSearchResultFrame();
        // Runs for user drags and for setProgress calls alike, so the initial setProgress at the
        // end of showNoData goes through it too.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                filterMainLayout.setVisibility(View.GONE);
                seekChanges++;
                // Labels below 1000 show metres and the rest kilometres, both with at most one
                // decimal: 750 shows "750" over "m", 2500 shows "2.5" over "Km".
                radiusMeters = progress;
                DecimalFormat df = new DecimalFormat("#.#");
                if (progress < 1000) {
                    double m = progress * 100. / 100.;
                    tvDistance.setText(String.format("%s\n%s", df.format(m), "m"));
                } else {
                    tvDistance.setText(String.format("%s\n%s", df.format(progress / 1000.), "Km"));
                }
                // Values up to 1640 change only the label and radiusMeters; distanceLimit, the
                // zoom and the model distance keep their last values.
                if (progress > 1640) {
                    distanceLimit = Double.parseDouble("" + progress);

                    if (progress < maxDistance) {
                        // Zoom level that fits the selected radius on screen
                        double temp = (distanceLimit / 3.2808 / 500.0);
                        zoomLevel = (float) (16 - Math.log(temp) / Math.log(2.0));
                        if (googleMap != null) {
                            // Zooming 0.3 out from the computed level leaves a margin around the
                            // radius; for 3000 the camera goes to about 14.83.
                            googleMap.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel - 0.3f));
                        }
                        viewPromotion.setDistanceInFeet(distanceLimit);
                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The reload happens only when the finger is lifted, not for each intermediate value,
            // and the adapter is emptied so stale rows do not show while the new request runs.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                container.setVisibility(View.GONE);
                animateHide(container);
                loadMerchants(false);
                if (merchantAdapter != null) {
                    merchantAdapter.updateMerchants(new ArrayList<NearByMerchant>(), lastLocation);
                }
            }
        });
        // Moving from 0 to 3000 fires onProgressChanged: radiusMeters becomes 3000, the label
        // reads "3" over "Km", distanceLimit becomes 3000.0 and the zoom about 15.13; the camera
        // moves only if the map is already ready.
        seekBar.setProgress(distanceLimit.intValue());
    }

    /**
     * Sets terrain mode and clamps zoom between 6 and 20, then creates merchantClusters, which
     * showMerchantMarkers, showNoMerchantsState and filterCashInOutByQuery all use. The map click
     * listener is cleared, so onMapClick is not attached by this setup.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        this.googleMap.setMinZoomPreference(6f);
        this.googleMap.setMaxZoomPreference(20f);
        merchantClusters = new ClusterManager<>(activity, this.googleMap);
        this.googleMap.setOnMapClickListener((GoogleMap.OnMapClickListener) null);
    }

    /**
     * Points the map's camera-idle, marker-click and info-window events at cashClusters, replacing
     * any merchant cluster wiring on the same map; the renderer reads cashClusters in its
     * constructor, so cashClusters must be assigned before this runs.
     */
    private void setupCashInClusterListeners() {
        if (isAdded() && isVisible()) {
            cashClusters.setRenderer(new CashInCashOutRenderer());
            this.googleMap.setOnCameraIdleListener((GoogleMap.OnCameraIdleListener) cashClusters);
            this.googleMap.setOnMarkerClickListener((GoogleMap.OnMarkerClickListener) cashClusters);
            this.googleMap.setOnInfoWindowClickListener((GoogleMap.OnInfoWindowClickListener) cashClusters);
            cashClusters.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<CashInCashOut>() {
                @Override
                public boolean onClusterClick(Cluster<CashInCashOut> cluster) {
                    // A cluster tap fits the camera to the cluster's items with 50 px padding and
                    // then asks for zoom 16 right after; returning true consumes the tap.
                    showRetry();
                    LatLngBounds.Builder builder = LatLngBounds.builder();
                    for (ClusterItem item : cluster.getItems()) {
                        builder.include(item.getPosition());
                    }
                    final LatLngBounds bounds = builder.build();
                    try {
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(16.0F));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });

            cashClusters.setOnClusterInfoWindowClickListener(new ClusterManager.OnClusterInfoWindowClickListener<CashInCashOut>() {
                @Override
                public void onClusterInfoWindowClick(Cluster<CashInCashOut> cluster) {
                }
            });
            cashClusters.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener() {
                @Override
                public boolean onClusterItemClick(ClusterItem mapClusterItem) {
                    return onCashItemClick((CashInCashOut) mapClusterItem);
                }

                // A single cash marker tap uncovers the map, opens the preview popup and returns
                // false so the default marker handling still runs.
                public boolean onCashItemClick(CashInCashOut clusterItem) {
                    showRetry();
                    showMerchantPreview(activity, clusterItem);
                    return false;
                }
            });
            cashClusters.setOnClusterItemInfoWindowClickListener(new ClusterManager.OnClusterItemInfoWindowClickListener<CashInCashOut>() {
                @Override
                public void onClusterItemInfoWindowClick(CashInCashOut clusterItem) {
                }
            });
        }
    }

    @Override
    public void showNearbyMerchants(List<NearByMerchant> nearbyMerchants) {
    }

    @Override
    public void showNearbyList(List<NearByMerchant> merchants) {
    }

    /**
     * Reads the launch arguments. The zoom is first derived from distanceLimit, about 15.13 for
     * 3000.84. For the cash map type the category row is hidden; otherwise the "Type" code is
     * split into a two-character main code and a two-character sub code and copied into
     * viewPromotion.
     */
    private void readArguments() {
        arguments = getArguments();
        if (arguments != null) {
            double temp = (distanceLimit / 3.2808 / 500.0);
            zoomLevel = (float) (16 - Math.log(temp) / Math.log(2.0));
            updateCamera();
            hasValue = arguments.getString("Value") != null ? true : false;
            isAgent = arguments.getBoolean("AGENT_CODE", false);
            businessCode = arguments.getString("BUSINESS_CODE");
            mapType = arguments.getString("map_type");
            mapFrom = arguments.getString("map_from");
            if (mapFrom != null && mapFrom.equals("nearby_merchant"))
                validationMode = true;
            if (mapType != null && mapType.equals("cash_in_out_near")) {
                rlCategory.setVisibility(View.GONE);
            } else {
                position = getArguments().getInt("position", 0);
                categoryType = getArguments().getString("Type");
                categoryCode = categoryType;
                // Examples: "0402" gives main "04" and sub "02"; "9955" gives main "99" and sub
                // "55", both then cleared; "02" gives main "02" and sub "" as it has no more than
                // three characters; "OK$A" clears both.
                if (categoryCode != null) {
                    if (!categoryCode.isEmpty())
                        mainCode = categoryCode.substring(0, 2);
                    if (categoryCode.length() > 3) {
                        subCode = categoryCode.substring(2, 4);
                    } else {
                        subCode = "";
                    }
                    if (mainCode.equals("99"))
                        mainCode = "";
                    if (subCode.equals("55"))
                        subCode = "";
                    if (categoryCode.equals("OK$A")) {
                        subCode = "";
                        mainCode = "";
                    }
                }
                viewPromotion.setAgent_type(isAgent);
                viewPromotion.setBusinessTXT(businessCode);
                viewPromotion.setCatCode(categoryCode);
                viewPromotion.setmCode(mainCode);
                viewPromotion.setsCode(subCode);
                rlCategory.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives a resolved location: it updates the title and subtitle, stores the coordinates,
     * moves the camera and rewrites viewPromotion with the position, clearing category codes, city
     * and agent flag. One second later, if still shown, loadPromotionModel runs with that model.
     */
    @Override
    public void showDetails(String latitude, String longitude, String addressString, String division, String township, String addType) {
        if (addressString.isEmpty()) {
            hideProgress();
        }
        if (addressString != null) {
            if (TextValidator.isValid(addressString)) {
                if (isVisible()) {
                    locationSubtitle.setText(addressString);
                    if (addType.equals("current_location")) {
                        locationTitle.setText(getString(R.string.current_location));
                    } else {
                        locationTitle.setText(getString(R.string.str_other_location));
                    }
                }
            }
        }

        if ((latitude != null) && (longitude != null)) {
            this.latitude = latitude;
            this.longitude = longitude;
            double lat = Double.parseDouble(latitude);
            double lng = Double.parseDouble(longitude);
            currentLatLng = new LatLng(lat, lng);
            locationSource = addType;
            updateCamera();
            if (viewPromotion == null) {
                viewPromotion = new ViewPromotionModel();
            }
            viewPromotion.setLat(lat);
            viewPromotion.setLang(lng);
            // With both codes cleared, loadPromotionModel's combined category is "" and it falls
            // into the default title branch.
            viewPromotion.setmCode("");
            viewPromotion.setsCode("");
            if (division != null) {
                viewPromotion.setmDivision(division);
            }
            if (township != null) {
                viewPromotion.setmTownship(township);
            }
            searchMode = 0;
            viewPromotion.setmCity("");
            viewPromotion.setAgent_type(false);
            viewPromotion.setDistanceInFeet(distanceLimit);
            new Handler().postDelayed(() -> {
                if (isVisible() && isAdded()) {
                    loadPromotionModel(viewPromotion);
                }
            }, 1000);
        }
    }

    /**
     * Moves the camera only when the map exists, Play services are available and a position is
     * known; otherwise it does nothing.
     */
    public void updateCamera() {
        if (googleMap != null && playServicesAvailable) {
            if (currentLatLng != null) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(currentLatLng, zoomLevel);
                googleMap.animateCamera(cameraUpdate);
            }
        }
    }

    /**
     * Clears the place filters, turns Bluetooth off unless the "BLTbyMerchant" preference is set,
     * leaves validation mode and reloads from the current model.
     */
    public void handleBluetoothOff() {
        divisionValue = "";
        cityValue = "";
        useFixedDistance = false;
        townshipValue = "";
        boolean isMerchantBluetooth = AppPreferences.getInstance().getValue("BLTbyMerchant", false);
        if (!isMerchantBluetooth) {
            BluetoothHelper.getInstance().setBluetoothEnabled(false, getActivity());
        }
        validationMode = false;
        loadPromotionModel(viewPromotion);
    }

    /**
     * Turns Bluetooth on, shows a progress dialog and starts the scan one second later;
     * onDevicesFound closes the dialog when results come back.
     */
    public void enableBluetoothAndScan() {
        townshipValue = "";
        divisionValue = "";
        cityValue = "";
        BluetoothHelper.getInstance().setBluetoothEnabled(true, getActivity());
        AppUtils2.showProgressDialog((Context) activity, getString(R.string.bluetooth_status_on));

        new Handler().postDelayed(() -> {
            bluetoothScanner.beginScan(categoryType, true);
        }, 1000);
    }

    /**
     * Same steps as handleBluetoothOff except that validation mode is switched on before the
     * reload.
     */
    public void handleBluetoothOn() {
        divisionValue = "";
        cityValue = "";
        useFixedDistance = false;
        townshipValue = "";
        boolean isMerchantBluetooth = AppPreferences.getInstance().getValue("BLTbyMerchant", false);
        if (!isMerchantBluetooth) {
            BluetoothHelper.getInstance().setBluetoothEnabled(false, getActivity());
        }
        validationMode = true;
        loadPromotionModel(viewPromotion);
    }

    /**
     * The host must implement LocationActions, DataSender and SortViewListener, otherwise the
     * casts throw ClassCastException; a non-Activity context leaves all four fields null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
            locationActions = ((LocationActions) activity);
            dataSender = ((DataSender) activity);
            sortListener = (SortViewListener) activity;
        }
    }

    /**
     * Dispatches on the tapped view's id; ids without a case are ignored.
     */
    @OnClick
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.relativeLayoutLocation:
                locationActions.onLocationChangeClick();
                break;

            case R.id.filter_layouts:
                closeSearchView();
                openFilterDialog();
                break;
            // Toggles the list container: when visible it is hidden, when hidden the result frame
            // is requested.
            case R.id.rl_list: {
                if (container.getVisibility() == View.VISIBLE) {
                    showRetry();
                } else {
                    showMerchantSearchResultFrame();
                }
            }

            break;
            // Re-sorts merchants in place with the current sortType and shows the list. The second
            // pair of setText calls replaces the first, so the count displayed is
            // visibleMerchants.size().
            case R.id.list_layout:
                isMapView = false;
                merchantAdapter.updateMerchants(sortMerchants(merchants), lastLocation);

                bottomText.setText(getString(R.string.near_by_str) + "  " + AppUtils2.formatAmountPlain(String.valueOf(merchants.size()), getContext()));
                txt_agent_view.setText(getString(R.string.near_by_str) + " " + AppUtils2.formatAmountPlain(String.valueOf(merchants.size()), getContext()));
                relRecords.setVisibility(View.VISIBLE);
                linNoRecord.setVisibility(View.GONE);
                bottomText.setText(getString(R.string.near_by_str) + "  " + AppUtils2.formatAmountPlain(String.valueOf(visibleMerchants.size()), getContext()));
                txt_agent_view.setText(getString(R.string.near_by_str) + " " + AppUtils2.formatAmountPlain(String.valueOf(visibleMerchants.size()), getContext()));
                filterMainLayout.setVisibility(View.VISIBLE);
                showMapLayout();
                break;

            // The check uses cashInCashOuts, so the sort view opens only when cash points are
            // loaded.
            case R.id.sort_layout:
                if (cashInCashOuts.size() > 0) {
                    sortListener.openSortView(sortPosition, TransactionDetails2.ScreenTarget.NEARMY_MAP.ordinal());
                } else {
                    Toast.makeText(activity, "No Record Found", Toast.LENGTH_SHORT).show();
                }
                break;

            // Acts only while the list container is visible: it hides the list, flips the arrows
            // and switches to the map view.
            case R.id.ll_viewMore:
                if (container.getVisibility() == View.GONE) {

                } else {
                    isMapView = true;
                    container.setVisibility(View.GONE);
                    animateHide(container);
                    hiddenArrow.setImageResource(R.drawable.arrow_up);
                    img_drop.setImageResource(R.drawable.ic_up_arrow);
                    view_line.setVisibility(View.VISIBLE);
                    mapLayout.setVisibility(View.GONE);
                    listLayout.setVisibility(View.VISIBLE);
                    closeSearchView();
                }
                break;

            // The tab's current text is the state: when it reads the satellite label the map
            // switches to satellite and the text to the map label, and the reverse otherwise.
            case R.id.rl_satellite:
                if (satelliteTab.getText().toString().equals(getString(R.string.satellite_view))) {
                    satelliteTab.setText(getString(R.string.map_view));
                    if (googleMap != null) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    }
                } else {
                    satelliteTab.setText(getString(R.string.satellite_view));
                    if (googleMap != null) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    }
                }
                break;
            case R.id.map_layout:
                isMapView = true;
                closeSearchView();
                showListLayout();
                break;
            case R.id._no_record_list:
                closeSearchView();
                openFilterDialog();
                break;
            case R.id.myLocationPin:
                locationActions.onMapLocationClick();
                break;
            default:
                break;
        }
    }

    /**
     * The filter dialog gets isMapView and savedAddress and cannot be dismissed by cancelling.
     */
    private void openFilterDialog() {
        FilterPayTo instance = FilterPayTo.newInstance(0, isMapView, savedAddress);
        instance.setCancelable(false);
        instance.show(getActivity().getSupportFragmentManager(), FilterPayTo.class.getName());
    }

    /**
     * Hides the list container and map layout and shows the list layout.
     */
    private void showListLayout() {
        mapLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
        container.setVisibility(View.GONE);
        animateHide(container);
        view_line.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the list container and map layout and hides the list layout, with the arrows pointing
     * down.
     */
    private void showMapLayout() {
        container.setVisibility(View.VISIBLE);
        animateShow(container);
        hiddenArrow.setImageResource(R.drawable.arrow_down2);
        img_drop.setImageResource(R.drawable.ic_down_arrow);
        mapLayout.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.GONE);
        view_line.setVisibility(View.VISIBLE);
    }

    private void setupTabIcons() {
        listTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.list_tab_selector, 0, 0);
        categoriesTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.categories_tab_selector, 0, 0);
        satelliteTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.satellite_tab_selector, 0, 0);
        listBadge.setVisibility(View.GONE);
        categoriesBadge.setVisibility(View.GONE);
    }

    /**
     * Applies a model and reloads. Zero or missing coordinates are treated as no position, and
     * then the location helper stored by refreshLocation is started instead, if there is one.
     * Otherwise the camera, distance and zoom follow the model, the codes, flags and place names
     * are copied into fields, the title is chosen from the combined category code, and
     * loadMerchants(false) runs.
     */
    public void loadPromotionModel(ViewPromotionModel promotionModel) {
        if (promotionModel != null) {
            showRetry();
            Double latitudeDouble = promotionModel.getLat();
            Double langtitudeDouble = promotionModel.getLang();
            if (latitudeDouble != null && latitudeDouble != 0.0 && langtitudeDouble != null && langtitudeDouble != 0.0) {
                currentLatLng = new LatLng(latitudeDouble, langtitudeDouble);
                updateCamera();
                if (googleMap != null) {
                    googleMap.clear();
                    if (distanceLimit != null) {
                        distanceLimit = promotionModel.getDistanceInFeet();
                        // The model's feet value is converted to metres, as the seek bar does:
                        // 3000 ft is about 914 m, so zoom is about 15.1.
                        // distanceLimit is replaced only when it is already non-null.
                        zoomLevel = (float) (16 - Math.log(distanceLimit / 3.2808 / 500) / Math.log(2.0));
                    }
                    updateCamera();
                }

                // Clearing merchants also empties visibleMerchants when they refer to the same
                // list.
                if (merchants != null) {
                    merchants.clear();
                }
                if (merchantAdapter != null) {
                    merchantAdapter.notifyDataSetChanged();
                }
                mainCode = promotionModel.getmCode();
                subCode = promotionModel.getsCode();
                // categoryCode is rebuilt from the model's two codes, so main "04" and sub "02"
                // give "0402" and the ferry title below; codes that match no case fall to the
                // default branch.
                categoryCode = mainCode + subCode;
                if (categoryCode.equals("OK$A")) {
                    subCode = "";
                    mainCode = "";
                }
                isAgent = promotionModel.getAgent_type();
                businessCode = promotionModel.getBusinessTXT();
                cityName = promotionModel.getmCity();
                townshipName = promotionModel.getmTownship();
                divisionName = promotionModel.getmDivision();

                switch (categoryCode) {
                    case "9955":
                        titleText = getResources().getString(R.string.merchants);
                        mainCode = "";
                        subCode = "";
                        break;
                    case "0400":
                        titleText = getResources().getString(R.string.bus);
                        break;
                    case "0402":
                        titleText = getResources().getString(R.string.ferry);
                        break;
                    case "1218":
                        titleText = getResources().getString(R.string.parking);
                        break;
                    case "2111":
                        titleText = getResources().getString(R.string.entrace);
                        break;
                    case "1227":
                        titleText = getResources().getString(R.string.toll);
                        break;
                    case "02":
                        titleText = getResources().getString(R.string.restaurant);
                        break;
                    case "2000":
                        titleText = getResources().getString(R.string.hotel);
                        break;
                    case "0401":
                        titleText = getResources().getString(R.string.taxi);
                        break;
                    case "01":
                        titleText = getResources().getString(R.string.shop);
                        break;
                    case "00":
                        titleText = getResources().getString(R.string.supermarket);
                        break;
                    case "1209":
                        titleText = getResources().getString(R.string.fuel);
                        break;
                    case "OK$A":
                        titleText = getResources().getString(R.string.agent);
                        mainCode = "";
                        subCode = "";
                        break;
                    default:
                        // In search mode the title becomes defaultTitle and the categories badge
                        // is shown; otherwise the generic offers title is used.
                        if (searchMode == 1) {
                            titleText = defaultTitle;
                            categoriesBadge.setVisibility(View.VISIBLE);
                        } else {
                            categoriesBadge.setVisibility(View.GONE);
                            titleText = getResources().getString(R.string.offers);
                        }
                        break;

                }
                loadMerchants(false);
            } else {
                if (locationHelper != null) {
                    locationHelper.start();
                }
            }
        }
    }

    /**
     * Common reload path. It requires the fragment to be visible and added, empties both result
     * lists and the map, assembles a request bundle, and requests only when lastLocation is known,
     * using its coordinates rather than the latitude and longitude fields. isSilent only decides
     * whether place names go into the bundle and resets forceRefresh.
     */
    public void loadMerchants(boolean isSilent) {
        // closeSearchView goes through paymentTabs, so calling this before showNoData throws
        // NullPointerException.
        closeSearchView();
        if (isVisible()) {
            if (isAdded()) {
                showRetry();
                // cashInCashOuts and merchants must be non-null here; showNoData creates both.
                // Clearing merchants also empties visibleMerchants when both point to one list.
                cashInCashOuts.clear();
                merchants.clear();
                if (googleMap != null) {
                    googleMap.clear();
                }

                Bundle params = new Bundle();
                params.putString("Lat", latitude);
                params.putString("Long", longitude);
                params.putString("CellID", cellId);
                if (useFixedDistance) {
                    params.putDouble("distance", 200);
                } else {
                    params.putDouble("distance", distanceLimit);
                }
                params.putString("businessTxt", businessCode);
                params.putString("category", mainCode);
                params.putString("subCategory", subCode);
                params.putString("phoneno", "");
                if (isSilent) {
                    forceRefresh = false;
                } else {
                    params.putString("city", cityName);
                    params.putString("township", getTownshipValue());
                    params.putString("division", getDivisionValue());
                }
                params.putBoolean("isAgent", isAgent);
                params.putBoolean("isVal", validationMode);
                filterMainLayout.setVisibility(View.GONE);
                // Until onLocationReceived has stored a location nothing is requested, even though
                // the lists and map were already cleared above.
                if (lastLocation != null) {
                    fetchNearbyMerchants(useFixedDistance, String.valueOf(lastLocation.getLatitude()), String.valueOf(lastLocation.getLongitude()), cityName, getTownshipValue(), getDivisionValue());
                }
            }
        }
    }

    /**
     * Replaces any dialog already showing, hides the title and cancel button, and allows closing
     * only through OK, which also returns the host to its selected page.
     */
    public void showInfoDialog(String message, int dialogType) {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        customDialog = new Dialog(getContext());
        customDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.custom_dailog);
        CustomTextView dialog_editext = (CustomTextView) customDialog.findViewById(R.id.dialog_editext);
        CustomTextView tv_title = (CustomTextView) customDialog.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        CustomButton tv_ok = (CustomButton) customDialog.findViewById(R.id.tv_ok);
        CustomButton tv_cancel = (CustomButton) customDialog.findViewById(R.id.tv_cancel);
        tv_cancel.setVisibility(View.GONE);
        LinearLayout mainLayout = (LinearLayout) customDialog.findViewById(R.id.mainLayout);
        dialog_editext.setText(message);
        dialog_editext.setTypeface(AppUtils2.getAppTypeface(getContext()), Typeface.BOLD);
        ImageView alert = (ImageView) customDialog.findViewById(R.id.alert);
        customDialog.setCancelable(false);
        tv_ok.setOnClickListener(v -> onInfoDialogOk(v));
        customDialog.show();
    }

    private void onInfoDialogOk(View v) {
        customDialog.dismiss();
        paymentTabs.restoreSelectedPage();
    }

    /**
     * Guards, then the HTTP search. It returns early when the host is finishing while the fragment
     * is hidden, shows a no-internet dialog when offline, and skips coordinates where both
     * latitude and longitude read "0" or "0.0". Results are converted and bound on success; an
     * empty or failed response shows the no-merchant state.
     */
    private void fetchNearbyMerchants(boolean isComplex, String latitude, String longitude, String city, String township, String division) {
        if (paymentTabs.isFinishing() && !isVisible()) {
            return;
        }
        if (!AppUtils2.isNetworkConnected(getContext())) {
            showInfoDialog(getString(R.string.no_internet), 1);
            return;
        }
        // Both must be zero to skip: latitude "0.0" with longitude "96.1" still sends a request.
        if (nullToEmpty(latitude).equalsIgnoreCase("0.0") || nullToEmpty(latitude).equalsIgnoreCase("0")) {
            if (nullToEmpty(longitude).equalsIgnoreCase("0.0") || nullToEmpty(longitude).equalsIgnoreCase("0")) {
                return;
            }
        }

        try {
            // The loading flag is cleared in onNext on a non-empty result and in onError; the
            // progress dialog opened here is dismissed on those paths or by showLoading in
            // onComplete.
            setLoadingFlag(true);
            AppUtils2.showProgressDialog(getActivity(), "", false);
            closeSearchView();
            showError();

            // The request runs on an io scheduler thread and its callbacks are delivered on the
            // main thread, so onNext may touch views directly.
            merchantSubscription =
                    RetrofitClients.getClient(AppConstants.BASE_URL).create(ApiService.class)
                            .searchUserContactsForOkDollar(buildSearchRequest(isComplex, latitude, longitude, city, township, division))
                            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                            .subscribeWith(new DisposableObserver<Response<NearByResponseModel>>() {
                                @Override
                                public void onNext(Response<NearByResponseModel> response) {
                                    try {
                                        // Stops only when the host is finishing and the fragment
                                        // is detached; either alone does not stop processing.
                                        if (paymentTabs.isFinishing() && !isAdded()) {
                                            return;
                                        }
                                        if (response.isSuccessful()) {
                                            if (response.body() != null) {
                                                if (response.body().getContent() != null && response.body().getContent().size() > 0) {
                                                    // The list is rebuilt from this response alone;
                                                    // addMerchantFromContent applies any open search
                                                    // filter to each entry.
                                                    merchants.clear();
                                                    for (Content content : response.body().getContent()) {
                                                        addMerchantFromContent(content);
                                                    }
                                                    AppUtils2.dismissProgressDialog();
                                                    showLoading();
                                                    setLoadingFlag(false);
                                                    bindMerchantResults();
                                                } else {
                                                    showNoMerchantsState();
                                                }
                                            } else {
                                                showNoMerchantsState();
                                            }


                                        } else {
                                            showNoMerchantsState();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Clears the loading state first, then reports a generic error
                                    // unless the host is finishing; any exception inside is
                                    // swallowed.
                                    try {
                                        setLoadingFlag(false);
                                        hideProgress();
                                        if (paymentTabs.isFinishing()) {
                                            return;
                                        }
                                        AppUtils2.showCenterToast(getContext(), getString(R.string.something_wrong));
                                        Log.d("Throwable", e.getMessage());
                                    } catch (Exception ignored) {
                                    }
                                }

                                @Override
                                public void onComplete() {
                                    // After the stream ends the radar and progress dialog are
                                    // closed unless the host is finishing.
                                    if (paymentTabs.isFinishing()) {
                                        return;
                                    }
                                    showLoading();
                                }
                            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set while a merchant request is in flight; read through isLoadingFlag.
     */
    boolean loadingFlag = false;

    public void setLoadingFlag(boolean isLoading) {
        loadingFlag = isLoading;
    }

    public boolean isLoadingFlag() {
        return loadingFlag;
    }


    /**
     * Shows merchants after a successful request: layout for empty or non-empty results, the
     * optional recent-search save, the count text, adapter and markers, then the list or map
     * layout depending on isMapView. The progress dialog opened by showEmpty here is closed by
     * hideProgress a few steps later.
     */
    private void bindMerchantResults() {
        int merchantCount = merchants.size();
        relRecords.setVisibility(View.VISIBLE);
        linNoRecord.setVisibility(View.GONE);
        if (merchantCount > 0) {
            container.setVisibility(View.VISIBLE);
            mapLayout.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            hiddenArrow.setImageResource(R.drawable.arrow_down2);
            listLayout.setVisibility(View.GONE);
            filterMainLayout.setVisibility(View.VISIBLE);
        } else {
            mapLayout.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            relRecords.setVisibility(View.GONE);
            linNoRecord.setVisibility(View.VISIBLE);
            filterMainLayout.setVisibility(View.GONE);
        }
        if (merchantCount > 0) {
            if (hasRecentSearch) {
                saveRecentSearch();
            }
            filterMainLayout.setVisibility(View.VISIBLE);
            relRecords.setVisibility(View.VISIBLE);
            linNoRecord.setVisibility(View.GONE);
        }
        bottomText.setVisibility(View.VISIBLE);
        showEmpty();
        bottomText.setText(getString(R.string.near_by_str) + "  " + AppUtils2.formatAmountPlain(String.valueOf(merchantCount), getContext()));
        txt_agent_view.setText(getString(R.string.near_by_str) + " " + AppUtils2.formatAmountPlain(String.valueOf(merchantCount), getContext()));
        // sortMerchants works in place, so merchants itself is reordered before it reaches the
        // adapter and showMerchantMarkers; the 50 markers placed are thus the first 50 in this
        // order.
        merchantAdapter.updateMerchants(sortMerchants(merchants), lastLocation);
        try {
            showMerchantMarkers(merchants);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // From here visibleMerchants and merchants are the same list object.
        visibleMerchants = merchants;
        if (merchantCount > 0) {
            showMerchantSearchResultFrame();
        }

        hideProgress();
        // isMapView true leads to showListLayout, which hides the list container; false leads to
        // showMapLayout, which shows it.
        if (isMapView) {
            showListLayout();
        } else {
            showMapLayout();
        }
    }

    /**
     * Sorts the given list in place and returns that same list. Distance ascending is applied
     * first and a chosen name sort afterwards. Collections.sort is stable, so names equal ignoring
     * case keep their distance order: "b" at 200 m, "A" at 100 m and "a" at 50 m with sortType 1
     * become "a", "A", "b".
     */
    private ArrayList<NearByMerchant> sortMerchants(ArrayList<NearByMerchant> merchants) {
        Collections.sort(merchants, new Comparator<NearByMerchant>() {
            @Override
            public int compare(NearByMerchant s1, NearByMerchant s2) {
                // getShopInMeter holds the value toNearByMerchant copies from getDistanceInKm.
                return Double.compare(s1.getShopInMeter(), s2.getShopInMeter());
            }
        });
        if (sortType == 1) {
            Collections.sort(merchants, new Comparator<NearByMerchant>() {
                @Override
                public int compare(NearByMerchant s1, NearByMerchant s2) {
                    if (s1 != null && s2 != null) {
                        return getMerchantName(s1).compareToIgnoreCase(getMerchantName(s2));
                    }
                    return 0;
                }
            });
        } else if (sortType == 2) {
            Collections.sort(merchants, new Comparator<NearByMerchant>() {
                @Override
                public int compare(NearByMerchant s1, NearByMerchant s2) {
                    if (s1 != null && s2 != null) {
                        return getMerchantName(s2).compareToIgnoreCase(getMerchantName(s1));
                    }
                    return 0;
                }
            });
        }
        return merchants;
    }

    /**
     * Places merchants on the map. Without a map it shows an update message and returns the host
     * to its page. setupMapListeners runs first and installs a plain marker listener;
     * setupMarkerClusterListeners later replaces it with the cluster manager, and that happens
     * only when Play services are available. An empty list still clears and re-clusters so old
     * markers disappear.
     */
    private void showMerchantMarkers(ArrayList<NearByMerchant> merchants) {
        try {
            if (googleMap == null) {
                AppUtils2.showCenterToast((Context) getActivity(), getString(R.string.plase_update_plat));
                paymentTabs.returnToSelectedPage();
                return;
            }

            setupMapListeners();

            if (merchants.size() == 0) {
                merchantClusters.clearItems();
                merchantClusters.cluster();
                if (googleMap == null) {
                    AppUtils2.showCenterToast((Context) getActivity(), getString(R.string.could_not_connect_google_api));
                }
                return;
            }


            merchantClusters.clearItems();

            if (googleMap != null) {
                googleMap.clear();
            }
            // At most 50 markers are placed on the map
            int i = 0;
            for (NearByMerchant merchants1 : merchants) {
                if (i == 50)
                    break;
                merchantClusters.addItem(merchants1);
                i++;
            }

            if (isPlayServicesAvailable(getActivity()) == true) {
                setupMarkerClusterListeners();
                merchantClusters.cluster();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the map's camera-idle, marker-click and info-window events to merchantClusters, which
     * redraws clusters and forwards taps to this fragment's cluster callbacks; this overrides any
     * cash cluster wiring on the same map.
     */
    private void setupMarkerClusterListeners() {
        try {
            merchantClusters.setRenderer(new NearByMerchantRenderer());
            googleMap.setOnCameraIdleListener((GoogleMap.OnCameraIdleListener) merchantClusters);
            googleMap.setOnMarkerClickListener((GoogleMap.OnMarkerClickListener) merchantClusters);
            googleMap.setOnInfoWindowClickListener((GoogleMap.OnInfoWindowClickListener) merchantClusters);

            merchantClusters.setOnClusterClickListener((ClusterManager.OnClusterClickListener) this);
            merchantClusters.setOnClusterInfoWindowClickListener((ClusterManager.OnClusterInfoWindowClickListener) this);
            merchantClusters.setOnClusterItemClickListener((ClusterManager.OnClusterItemClickListener) this);
            merchantClusters.setOnClusterItemInfoWindowClickListener((ClusterManager.OnClusterItemInfoWindowClickListener) this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each stored selection is expected as text, "@", number, such as "_@2", whose part after "@"
     * is parsed. A value without "@" makes index 1 throw ArrayIndexOutOfBoundsException and a
     * non-number throws NumberFormatException; unlike applyPromotionFilter, nothing here catches
     * either before the reload.
     */
    public void applySortAndFilter() {
        cityFilter = "";
        String[] categoryValues = AppPreferences.getInstance().getValue("CATE_SELECTION", "").split("@");
        String[] sortValues = AppPreferences.getInstance().getValue("SORT_SELECTION", "").split("@");
        String[] filterValues = AppPreferences.getInstance().getValue("FILTER_SELECTION", "").split("@");
        Integer.parseInt(categoryValues[1]);
        sortType = Integer.parseInt(sortValues[1]);
        filterCode = mapFilterToCode(Integer.parseInt(filterValues[1]));
        loadMerchants(false);
    }

    /**
     * Falls back from business name to first name to a fixed dash text, so the result is never
     * null or empty.
     */
    private String getMerchantName(NearByMerchant merchant) {
        if (merchant.getBusinessName() != null && !merchant.getBusinessName().isEmpty()) {
            return merchant.getBusinessName();
        }
        if (merchant.getFirstName() != null && !merchant.getFirstName().isEmpty()) {
            return merchant.getFirstName();
        }
        return "-------";
    }

    /**
     * Empties the adapter and list container and clears visibleMerchants; when it refers to
     * merchants the full result list is cleared too.
     */
    public void clearMerchantList() {
        if (recyclerView != null) {
            recyclerView.getRecycledViewPool().clear();
            recyclerView.stopScroll();
            container.setVisibility(View.GONE);
        }
        if (merchantAdapter != null) {
            merchantAdapter.updateMerchants(new ArrayList<NearByMerchant>(), lastLocation);
        }
        filterMainLayout.setVisibility(View.GONE);
        if (visibleMerchants != null) {
            visibleMerchants.clear();
        }
    }

    /**
     * Draws a 300 by 140 marker bitmap with the "ok" image at (20, 0) and the label's baseline at
     * (20, 130), text size 12 scaled by screen density. The label is the business name unless that
     * equals the localised not-available text, in which case the first name is used. Returns null
     * when detached.
     */
    private Bitmap createMerchantMarkerIcon(NearByMerchant merchant) {
        if (getActivity() == null) {
            return null;
        }
        Resources resources = getActivity().getResources();
        String label = AppUtils2.formatMarkerText(!nullToEmpty(merchant.getBusinessName())
                .equalsIgnoreCase(getString(R.string.not_avaliable)) ? merchant.getBusinessName()
                : nullToEmpty(merchant.getFirstName()));
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap bitmap;
        // Above API 16 the bitmap takes the display metrics so it carries the screen density.
        if (Build.VERSION.SDK_INT > 16) {
            bitmap = Bitmap.createBitmap(resources.getDisplayMetrics(), 300, 140, config);
        } else {
            bitmap = Bitmap.createBitmap(300, 140, config);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(BitmapFactory.decodeResource(resources, R.drawable.ok), 20.0F, 0.0F, paint);
        paint.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        paint.setTextSize(resources.getDisplayMetrics().density * 12.0F);
        canvas.drawText(label, 20.0F, 130.0F, paint);
        return bitmap;
    }

    /**
     * Recentres the camera, turns off the map toolbar and compass, sets the minimum zoom to 6 and
     * recentres again on each my-location change. The marker listener set here lets
     * allowMarkerClick consume every tap until setupMarkerClusterListeners replaces it.
     */
    @SuppressLint("MissingPermission")
    private void setupMapListeners() {
        try {
            centerOnCurrentLocation();
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            googleMap.getUiSettings().setCompassEnabled(false);
            googleMap.setMinZoomPreference(6.0F);
            googleMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(Location location) {
                    centerOnCurrentLocation();
                }
            });
            googleMap.setOnMarkerClickListener(marker -> allowMarkerClick(marker));
            googleMap.setOnMapClickListener((GoogleMap.OnMapClickListener) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same camera move as updateCamera but re-checks Play services on each call and swallows any
     * exception.
     */
    private void centerOnCurrentLocation() {
        try {
            if (googleMap != null && isPlayServicesAvailable(getActivity()) && currentLatLng != null) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(currentLatLng, zoomLevel);
                googleMap.animateCamera(cameraUpdate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty-result layout: no list and no map layout, the no-record view and filter shown, and all
     * merchant lists and clusters cleared. merchantClusters must exist, which onMapReady provides.
     */
    private void showNoMerchantsState() {
        mapLayout.setVisibility(View.GONE);
        view_line.setVisibility(View.GONE);
        relRecords.setVisibility(View.GONE);
        linNoRecord.setVisibility(View.VISIBLE);
        filterMainLayout.setVisibility(View.VISIBLE);
        merchants.clear();
        if (visibleMerchants != null) {
            visibleMerchants.clear();
        }
        merchantClusters.clearItems();
        container.setVisibility(View.GONE);
        merchants.clear();
        bottomText.setVisibility(View.GONE);
    }

    /**
     * Converts one response entry and adds it unless an open search has a query it fails. The map
     * is cleared once per entry.
     */
    private void addMerchantFromContent(Content content) {
        try {
            if (googleMap != null) {
                googleMap.clear();
            }
            NearByMerchant merchant = toNearByMerchant(content);
            if (merchant != null) {
                // While the search view is open only matching merchants are kept
                if (paymentTabs.getSearchView().isSearchOpen() && !AppUtils2.toSafeString(searchQuery).isEmpty()) {
                    // The query is lowercased for both checks, and the phone check is a plain
                    // substring test: "0912" matches "09123456", and "Shop" matches "My shop".
                    if (getMerchantName(merchant).toLowerCase().contains(searchQuery.toLowerCase())
                            || nullToEmpty(merchant.getPhoneNumber()).contains(searchQuery.toLowerCase())) {
                        merchants.add(merchant);
                    }
                } else {
                    merchants.add(merchant);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the entry has no user contact or no phone number, which drops it from the
     * results. The phone number is kept only if, once trimmed, it is all digits, and it is stored
     * untrimmed; an empty string also passes. The township is copied as both township and city.
     */
    private NearByMerchant toNearByMerchant(Content content) {
        NearByMerchant merchant = new NearByMerchant();
        if (content.getUserContact() != null) {
            merchant.setOkDollarBalance(content.getUserContact().getOkDollarBalance());
            merchant.setShopInMeter(content.getDistanceInKm());
            merchant.setAgentName(content.getUserContact().getFirstName());
            merchant.setBusinessName(content.getUserContact().getFirstName());
            // intValue truncates fractional limits, so 1500.9 becomes 1500.
            merchant.setCashInLimit(content.getUserContact().getCashInLimit().intValue());
            merchant.setCashOutLimit(content.getUserContact().getCashOutLimit().intValue());
            merchant.setOpeningTime(content.getUserContact().getOfficeHourFrom());
            merchant.setClosingTime(content.getUserContact().getOfficeHourTo());
            if (content.getUserContact().getPhoneNumber() != null) {
                try {
                    if (content.getUserContact().getPhoneNumber().trim().matches("^[0-9]*$")) {
                        merchant.setPhoneNumber(content.getUserContact().getPhoneNumber());
                    }
                } catch (NumberFormatException ignored) {
                }
                merchant.setId(content.getUserContact().getId());
                if (content.getUserContact().getLocation() != null) {
                    merchant.setLatidute(content.getUserContact().getLocation().getLatitude());
                    merchant.setLongitude(content.getUserContact().getLocation().getLongitude());
                }
                merchant.setTownShipName(content.getUserContact().getTownship());
                merchant.setCityName(content.getUserContact().getTownship());
                // Without an address the two lines are joined with a comma: line1 "A" with no
                // line2 gives "A,".
                merchant.setOkDollarAddress(content.getUserContact().getAddress() == null
                        ? nullToEmpty(content.getUserContact().getLine1()) + ","
                        + nullToEmpty(content.getUserContact().getLine2()) : content.getUserContact().getAddress());
                merchant.setType(content.getUserContact().getType());
                return merchant;
            }
        }
        return null;
    }

    /**
     * Builds the HTTP search body. Coordinates are parsed from text, so a non-numeric value throws
     * NumberFormatException, caught by fetchNearbyMerchants. The phone number comes from the
     * "MOBILENO" preference, paging is page 0 with count 0, and the type list and address block
     * follow the filter fields.
     */
    private SearchRequest buildSearchRequest(boolean isComplex, String latitude, String longitude, String city, String township, String division) {
        SearchRequest request = new SearchRequest();
        request.setCashType(0);
        request.setLongitude(Double.parseDouble(longitude));
        request.setLatitude(Double.parseDouble(latitude));
        // A fixed distance sends 300. Otherwise the request sends the seek bar's last progress,
        // which is 3000 once showNoData has set the progress.
        if (useFixedDistance) {
            request.setDistanceLimit(300);
        } else {
            request.setDistanceLimit(radiusMeters);
        }
        request.setPhoneNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
        request.setUserType(0);
        PaginationParams pagination = new PaginationParams();
        if (useFixedDistance) {
            if (seekChanges == 0) {
                pagination.setPage(0);
            } else {
                pagination.setPage(0);
            }
            pagination.setCount(0);
        } else {
            pagination.setPage(0);
            pagination.setCount(0);
        }
        request.setPaginationParams(pagination);
        List<Integer> agentTypes = new ArrayList<>();
        // filterCode 0 sends six types, 7, 8, 9, 10, 11 and 2; 11 sends 8, 9 and 11; any other
        // value is sent alone, so filter index 2, mapped to 7, sends just 7.
        if (filterCode == 0) {
            agentTypes.add(7);
            agentTypes.add(8);
            agentTypes.add(9);
            agentTypes.add(10);
            agentTypes.add(11);
            agentTypes.add(2);
        } else {
            if (filterCode == 11) {
                agentTypes.add(8);
                agentTypes.add(9);
            }
            agentTypes.add(filterCode);
        }
        request.setTypes(agentTypes);
        AddressParams address = new AddressParams();
        address.setCityName(cityFilter);
        address.setLine1("");
        address.setLine2("");
        address.setLandmark("");
        // With a fixed distance division and township are blank; otherwise divisionFilter and
        // townshipValue, as set by applyAddressSearch, are sent, and cityFilter is sent in both
        // cases.
        if (useFixedDistance) {
            address.setDivisionName("");
            address.setTownShipName("");
        } else {
            address.setDivisionName(divisionFilter);
            address.setTownShipName(townshipValue);
        }
        request.setSearchAdditionalParams(address);
        return request;
    }

    /**
     * Merchant cluster tap: uncovers the map, fits the camera to the cluster with 50 px padding,
     * then asks for zoom 16; returning true consumes the tap.
     */
    @Override
    public boolean onClusterClick(Cluster<NearByMerchant> cluster) {
        showRetry();
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (ClusterItem item : cluster.getItems()) {
            builder.include(item.getPosition());
        }
        LatLngBounds bounds = builder.build();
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
     * A marker tap only uncovers the map; the details screen opens from the info window.
     */
    public boolean onMerchantMarkerClick(NearByMerchant merchant) {
        showRetry();
        return false;
    }

    public void onMerchantInfoWindowClick(NearByMerchant merchant) {
        openMerchantDetails(merchant);
    }


    /**
     * Last full result set the text search filters from; set to merchants in showResult and
     * bindMerchantResults, so it normally shares that list.
     */
    private ArrayList<NearByMerchant> visibleMerchants;

    public void animateShow(View view) {
    }

    public void animateHide(View view) {
    }

    public void showMerchantSearchResultFrame() {
    }

    @Override
    public void onClusterInfoWindowClick(Cluster<NearByMerchant> cluster) {
    }

    /**
     * Orders cash points by the distance in their address, nearest first.
     */
    private final class CashInCashOutDistanceComparator implements Comparator<CashInCashOut> {

        @Override
        public int compare(CashInCashOut s1, CashInCashOut s2) {
            return Double.compare(s1.getAddress().getDistanceInKilometer(), s2.getAddress().getDistanceInKilometer());
        }
    }

    /**
     * Renderer for cash points. It is built from activity, googleMap and cashClusters at
     * construction, so it must be created after cashClusters is assigned. Single points use the
     * ok_dollar icon in a square view sized from size_50, and clusters use the multi_profile
     * layout with the count as text.
     */
    class CashInCashOutRenderer extends DefaultClusterRenderer<CashInCashOut> {
        private final IconGenerator iconGenerator = new IconGenerator(activity);
        private final IconGenerator clusterIconGenerator = new IconGenerator(activity);
        private final ImageView clusterImage;
        private final ImageView itemImage;
        private final int iconSize;

        public CashInCashOutRenderer() {
            super(activity, googleMap, cashClusters);
            View multiProfile = activity.getLayoutInflater().inflate(R.layout.multi_profile, null);
            clusterIconGenerator.setContentView(multiProfile);
            clusterImage = (ImageView) multiProfile.findViewById(R.id.image);
            itemImage = new ImageView(activity);
            iconSize = (int) getResources().getDimension(R.dimen.size_50);
            itemImage.setLayoutParams(new ViewGroup.LayoutParams(iconSize, iconSize));
            int padding = (int) getResources().getDimension(R.dimen.padding_2);
            itemImage.setPadding(padding, padding, padding, padding);
            iconGenerator.setContentView(itemImage);
        }

        @Override
        public void onBeforeClusterItemRendered(CashInCashOut person, MarkerOptions markerOptions) {
            renderCashInCashOut(person, markerOptions);
        }

        /**
         * Each rendered item opens and closes the progress dialog around drawing its icon; nothing
         * is drawn while the fragment is hidden.
         */
        protected void renderCashInCashOut(CashInCashOut person, MarkerOptions markerOptions) {
            if (isVisible() && isAdded()) {

                showEmpty();
                itemImage.setImageResource(R.drawable.ok_dollar_icon);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon()));
                hideProgress();
            }
        }

        @Override
        public void onBeforeClusterRendered(Cluster<CashInCashOut> cluster, MarkerOptions markerOptions) {
            if (isVisible() && isAdded()) {

                showEmpty();
                // 15 items use m1, 30 use m2 and 60 use m4.
                if (cluster.getSize() <= 20) {
                    clusterImage.setImageDrawable(getResources().getDrawable(R.drawable.m1));
                } else if (cluster.getSize() > 20 && cluster.getSize() < 50) {
                    clusterImage.setImageDrawable(getResources().getDrawable(R.drawable.m2));
                } else if (cluster.getSize() >= 50) {
                    clusterImage.setImageDrawable(getResources().getDrawable(R.drawable.m4));
                }
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(clusterIconGenerator.makeIcon(String.valueOf(cluster.getSize()))));

            }
            hideProgress();
        }

        @Override
        public boolean shouldRenderAsCluster(Cluster<CashInCashOut> cluster) {
            // Groups of 11 or more are drawn as one cluster marker; up to 10 nearby points stay
            // separate.
            return cluster.getSize() > 10;
        }
    }

    /**
     * Builds and shows a popup card at the bottom, 210 px up, for one cash point. The language
     * preference, "my" by default, picks Burmese or English names. The shown name falls back from
     * business name to contact name to the not-available text, and a tap on the card, debounced by
     * lastClickTime, opens the details screen and closes the popup.
     */
    public void showMerchantPreview(Context context, CashInCashOut cashInCashOut) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = mInflater.inflate(R.layout.merchant_preview, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        LinearLayout agentImage = (LinearLayout) popupView.findViewById(R.id.agentblock);
        RelativeLayout merchantView = (RelativeLayout) popupView.findViewById(R.id.merchantView);
        CustomTextView textViewBname = (CustomTextView) popupView.findViewById(R.id.textViewBname);
        AppCompatImageView imageViewlogo = (AppCompatImageView) popupView.findViewById(R.id.imageViewlogo);
        CustomTextView textViewlogo = (CustomTextView) popupView.findViewById(R.id.textViewlogo);
        CustomTextView textViewBcategory = (CustomTextView) popupView.findViewById(R.id.textViewBcategory);
        CustomTextView textViewOwnerName = (CustomTextView) popupView.findViewById(R.id.textViewOwnerName);
        CustomTextView textViewPhoneNo = (CustomTextView) popupView.findViewById(R.id.textViewPhoneNo);
        CustomTextView textViewDistance = (CustomTextView) popupView.findViewById(R.id.textViewDistance);
        ImageView agentIcon = (ImageView) popupView.findViewById(R.id.agentIcon);

        String bName = "", category = "", ownerName = "";
        if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my")) {
            bName = cashInCashOut.getBusinessNameBurmese();
            category = cashInCashOut.getBusinessCatType();
            ownerName = cashInCashOut.getContactPersonNameBurmese();
        } else {
            bName = cashInCashOut.getBusinessName();
            ownerName = cashInCashOut.getContactPersonName();
            category = cashInCashOut.getBusinessCatType();
        }
        // The distance line formats the kilometre value and adds " Km." after it.
        SpannableString spannableString = AppUtils2.formatAmountPlain("" + cashInCashOut.getAddress().getDistanceInKilometer(), activity);
        textViewDistance.setText(String.format("%s: %s Km.", context.getString(R.string.distance), spannableString));
        textViewlogo.setVisibility(View.GONE);
        agentImage.setVisibility(View.GONE);
        textViewBname.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);
        if (TextValidator.isValid(bName)) {
            textViewBname.setText(bName);
        } else if (TextValidator.isValid(ownerName)) {
            textViewBname.setText(ownerName);
        } else {
            textViewBname.setText(getString(R.string.not_avaliable));
        }
        imageViewlogo.setImageResource(R.drawable.ok_dollar_icon);
        imageViewlogo.setVisibility(View.VISIBLE);
        textViewBcategory.setText(String.format("(%s)", category));
        textViewPhoneNo.setText(PhoneNumberFormatter.getInstance().formatNumber(cashInCashOut.getContactNumber()));
        merchantView.setBackgroundResource(R.drawable.rounded_corner_bg_white);
        popupWindow.setAnimationStyle(R.style.DialogAnimation);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        popupWindow.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(10f);
        }
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 210);
        merchantView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                openCashInOutDetails(cashInCashOut);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * One second after a tap, and only when a search centre is known, a tap more than 1000 m from
     * it moves the centre to the tapped point and reloads; a tap 800 m away does nothing. The
     * request itself still uses lastLocation.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        new Handler().postDelayed(() -> {
            if (!latitude.equals("0.0") && !longitude.equals("0.0")) {
                Location loc1 = new Location("");
                loc1.setLatitude(latLng.latitude);
                loc1.setLongitude(latLng.longitude);

                Location loc2 = new Location("");
                loc2.setLatitude(Double.parseDouble(latitude));
                loc2.setLongitude(Double.parseDouble(longitude));

                float distanceInMeters = loc1.distanceTo(loc2);

                if (distanceInMeters > 1000) {
                    latitude = "" + latLng.latitude;
                    longitude = "" + latLng.longitude;
                    loadMerchants(false);
                }
            }
        }, 1000);
    }

    /**
     * Rows from the cash adapter open details, ignoring a tap within 1000 ms of the last accepted
     * one.
     */
    @Override
    public void onItemClick3(View view, CashInCashOut cashInCashOut) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        openCashInOutDetails(cashInCashOut);
    }

    /**
     * Started from the host activity with request code 1013, so the host activity receives the
     * result.
     */
    public void openCashInOutDetails(CashInCashOut cashInCashOut) {
        if (cashInCashOut != null) {
            Intent intent = new Intent(activity, MerchantDetails.class);
            intent.putExtra("cashInCashOut", cashInCashOut);
            intent.putExtra("map_from", mapFrom);
            activity.startActivityForResult(intent, 1013);
        }
    }

    /**
     * The merchant goes both as a Serializable extra and as Gson JSON text, together with the
     * map_from argument.
     */
    public void openMerchantDetails(NearByMerchant merchant) {
        if (merchant != null) {
            Intent intent = new Intent(activity, MerchantDetails.class);
            intent.putExtra("nearbyMerchant", (Serializable) merchant);
            intent.putExtra("nearByMerchantStr", new Gson().toJson(merchant));
            intent.putExtra("map_from", mapFrom);
            activity.startActivityForResult(intent, 1013);
        }
    }

    /**
     * Asks for CALL_PHONE and, once granted, places a call to the normalised number; a denial
     * shows the rationale text.
     */
    @Override
    public void showMessage(String phoneNumber) {
        PermissionManager.getInstance().requestPermissions(new PermissionManager.PermissionListener() {

            @Override
            public void onResult(PermissionManager.PermissionResult permissionResult) {
                if (permissionResult.isGranted(Manifest.permission.CALL_PHONE)) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + AppUtils2.normalizeMobileNumber(phoneNumber)));
                    startActivity(intent);
                }
            }

            @Override
            public void onDenied(PermissionManager.PermissionDenial denyMode, String... deniedNames) {
                PermissionManager.getInstance().showRationale(getString(R.string.permission_title), getString(R.string.permission_msg_call), null, denyMode);
            }
        }, Manifest.permission.CALL_PHONE);
    }

    /**
     * Copies the scan results into bluetoothDevices and shows them in a dialog. With no devices,
     * Bluetooth is turned off unless the "BLTbyMerchant" preference is set, a status toast is
     * shown, and the current model is reloaded.
     */
    @Override
    public void onDevicesFound(ArrayList<HashMap<String, String>> devices) {
        if (isVisible() && isAdded()) {
            AppUtils2.dismissProgressDialog();
            bluetoothDevices.clear();
            int total_records = devices.size();
            for (int i = 0; i < total_records; i++) {
                bluetoothDevices.add(devices.get(i));
            }
            if (total_records > 0) {
                showBluetoothDeviceDialog(bluetoothDevices);
            } else {
                boolean isMerchantBluetooth = AppPreferences.getInstance().getValue("BLTbyMerchant", false);
                if (!isMerchantBluetooth) {
                    BluetoothHelper.getInstance().setBluetoothEnabled(false, getActivity());
                }
                if (isVisible() && isAdded()) {
                    AppUtils2.showCenterToast((Context) activity, getString(R.string.bluetooth_status));
                }
                loadPromotionModel(viewPromotion);
            }
        }
    }

    /**
     * Replaces any earlier device dialog. The scan button starts another scan; tapping a device
     * sends its name and number to the host through dataSender.
     */
    public void showBluetoothDeviceDialog(ArrayList<HashMap<String, String>> devices) {
        if (bluetoothDialog != null) {
            bluetoothDialog.dismiss();
        }

        bluetoothDialog = new Dialog(activity);
        bluetoothDialog.setContentView(R.layout.custom_bluetooth_alertdialog);
        ListView listView = (ListView) bluetoothDialog.findViewById(R.id.listViewBluetoothMerchant);
        CustomTextView btnDialogue = (CustomTextView) bluetoothDialog.findViewById(R.id.scan_button);
        ImageView imgCnlDialog = (ImageView) bluetoothDialog.findViewById(R.id.img_cancle);
        btnDialogue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bluetoothDialog.dismiss();
                enableBluetoothAndScan();
            }
        });

        imgCnlDialog.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bluetoothDialog.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bluetoothDialog.dismiss();
                // The country code has "+" replaced by "00" before the number is appended: "+95"
                // and "912345" give "0095912345".
                String mobileNum = devices.get(position).get("CCode").replace("+", "00") + devices.get(position).get("Phone");
                // The display name is the text before the first '('. A Name without '(' is kept
                // whole.
                String msisdnName = devices.get(position).get("Name");
                if (msisdnName.contains("("))
                    msisdnName = msisdnName.substring(0, msisdnName.indexOf("("));

                // A result other than the text "null" replaces the device name.
                String contactName = AppUtils2.getContactNameByPhone(activity, mobileNum);
                if (!contactName.equals("null")) {
                    msisdnName = String.format("%s", contactName);
                }
                dataSender.sendData(msisdnName, mobileNum);
            }
        });
        deviceListAdapter = new DeviceListAdapter(activity, devices);
        listView.setAdapter(deviceListAdapter);

        ColorDrawable colorDrawable = new ColorDrawable(0);
        bluetoothDialog.getWindow().setBackgroundDrawable(colorDrawable);
        if (bluetoothDialog.isShowing()) {
            bluetoothDialog.dismiss();
        }
        // The dialog is shown only while the host's pager is at position 2; otherwise it is built
        // but stays hidden.
        if (locationActions != null && locationActions.getPagerPositon() == 2) {
            bluetoothDialog.show();
        }
        bluetoothDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        bluetoothDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Re-reads the device location. A fresh presenter is made, the last known location is compared
     * with the stored coordinates, and when GeoUtils.isBeyondDistance with 500 returns true it
     * becomes the new stored position and is resolved through the presenter. The my-location layer
     * is turned on when location permissions are held, and a reload is queued for one second
     * later.
     */
    @SuppressLint("MissingPermission")
    public void refreshLocation() {
        getPresenter();
        // The helper and its last location come from CrashActivity's sessionState.
        locationHelper = CrashActivity.getInstance().sessionState;
        Location location = locationHelper.getLastLocation(getActivity());
        if (locationSubtitle == null) {
            lastLatitude = "0.0";
            lastLongitude = "0.0";
        }
        boolean fromGps = false;
        // The distance check runs only when there is a fix and it differs from the stored
        // coordinates.
        if (location != null && !(lastLongitude.equalsIgnoreCase(location.getLongitude() + "") && lastLatitude.equalsIgnoreCase(location.getLatitude() + ""))) {
            fromGps = GeoUtils.isBeyondDistance(Double.parseDouble(lastLatitude), Double.parseDouble(lastLongitude), location.getLatitude(), location.getLongitude(), 500);
            if (fromGps) {
                lastLongitude = location.getLongitude() + "";
                lastLatitude = location.getLatitude() + "";
            }
        }

        // With no stored position nothing is resolved; otherwise resolving happens only when this
        // call accepted a new position.
        if (lastLatitude.equals("0.0") || lastLongitude.equals("0.0")) {
            if (isVisible()) if (isAdded()) ;
        } else {
            if (fromGps) {
                showEmpty();
                presenter.resolveLocation(lastLatitude, lastLongitude, activity);
            }
        }
        if (PermissionManager.getInstance().checkPermissions(PaymentTabs.locationPermissions, getActivity())) {
            if (googleMap != null) {
                googleMap.setMyLocationEnabled(true);
                googleMap.getUiSettings().setCompassEnabled(false);
            }
        }
        new Handler().postDelayed(() -> {
            if (viewReady) {
                loadMerchants(false);
            }
        }, 1000);
    }

    /**
     * Scanner receivers are unregistered here and again in onDetach; any exception from
     * unregisterReceivers is printed so the lifecycle call still reaches super.
     */
    @Override
    public void onDestroyView() {
        try {
            if (bluetoothScanner != null)
                bluetoothScanner.unregisterReceivers();

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        try {
            if (bluetoothScanner != null)
                bluetoothScanner.unregisterReceivers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetach();
    }

    /**
     * Shows one message dialog at a time: if one is already showing, the new message is dropped.
     * The dialog closes through back or OK but not by touching outside.
     */
    void showRegistrationMessage(Context context, String message, boolean isRegisteredUser) {
        if (messageDialog != null && messageDialog.isShowing()) {
            return;
        }
        messageDialog = new Dialog(context);
        messageDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.setContentView(R.layout.show_message_registration);
        ImageView alert = (ImageView) messageDialog.findViewById(R.id.alert);
        CustomTextView dialog_editext = (CustomTextView) messageDialog.findViewById(R.id.dialog_editext);
        CustomTextView tv_ok = (CustomTextView) messageDialog.findViewById(R.id.tv_ok);
        dialog_editext.setText(message);
        dialog_editext.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);
        final Dialog dialog1 = messageDialog;
        dialog1.setCancelable(true);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                messageDialog.dismiss();
            }
        });
        messageDialog.show();
    }

    /**
     * Stores the query, which addMerchantFromContent also applies to later responses, then filters
     * either the list or the map. While the list container is visible an empty query restores
     * visibleMerchants; when it is hidden the map markers are filtered instead.
     */
    public void onSearchQueryChanged(String query) {
        searchQuery = query;
        filterMainLayout.setVisibility(View.GONE);
        if (visibleMerchants == null) {
            return;
        }
        if (container.getVisibility() == View.VISIBLE) {
            if (AppUtils2.toSafeString(query).isEmpty()) {
                merchantAdapter.updateMerchants(visibleMerchants, lastLocation);
                relRecords.setVisibility(View.VISIBLE);
                linNoRecord.setVisibility(View.GONE);
                bottomText.setText(getString(R.string.near_by_str) + "  " + AppUtils2.formatAmountPlain(String.valueOf(visibleMerchants.size()), getContext()));
                txt_agent_view.setText(getString(R.string.near_by_str) + " " + AppUtils2.formatAmountPlain(String.valueOf(visibleMerchants.size()), getContext()));
            } else {
                filterMerchantsByQuery(query);
            }
        } else {
            filterCashInOutByQuery(query);
        }
    }

    /**
     * Builds a new filtered list and leaves visibleMerchants untouched, so clearing the query
     * brings every result back.
     */
    private void filterMerchantsByQuery(String query) {
        ArrayList<NearByMerchant> q = new ArrayList<>(0);
        for (NearByMerchant merchant : visibleMerchants) {
            if (getMerchantName(merchant).toLowerCase().contains(query.toLowerCase())
                    || nullToEmpty(merchant.getPhoneNumber()).contains(query.toLowerCase())) {
                q.add(merchant);
            }
        }
        if (q.size() == 0) {
            relRecords.setVisibility(View.GONE);
            linNoRecord.setVisibility(View.VISIBLE);
        } else {
            relRecords.setVisibility(View.VISIBLE);
            linNoRecord.setVisibility(View.GONE);
        }
        bottomText.setText(getString(R.string.near_by_str) + "  " + AppUtils2.formatAmountPlain(String.valueOf(q.size()), getContext()));
        txt_agent_view.setText(getString(R.string.near_by_str) + " " + AppUtils2.formatAmountPlain(String.valueOf(q.size()), getContext()));
        merchantAdapter.updateMerchants(q, lastLocation);

    }

    /**
     * Filters visibleMerchants with the same name and phone test as the list filter, but for the
     * map: markers are cleared and redrawn from the matches, or from every visible merchant for an
     * empty query.
     */
    private void filterCashInOutByQuery(String query) {
        ArrayList<NearByMerchant> q = new ArrayList<>(0);
        merchantClusters.clearItems();
        if (nullToEmpty(query).isEmpty()) {
            q.addAll(visibleMerchants);
            if (q.size() == 0) {
                relRecords.setVisibility(View.GONE);
                linNoRecord.setVisibility(View.VISIBLE);
            } else {
                relRecords.setVisibility(View.VISIBLE);
                linNoRecord.setVisibility(View.GONE);
            }

        } else {
            for (NearByMerchant merchant : visibleMerchants) {
                if (getMerchantName(merchant).toLowerCase().contains(query.toLowerCase())
                        || nullToEmpty(merchant.getPhoneNumber()).contains(query.toLowerCase())) {
                    q.add(merchant);
                }
            }

            if (q.size() == 0) {
                linNoRecord.setVisibility(View.VISIBLE);
            } else {
                linNoRecord.setVisibility(View.GONE);
            }
        }
        showMerchantMarkers(q);

    }

    /**
     * The filter card reappears 1.5 s after the call.
     */
    public void showFilterDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                filterMainLayout.setVisibility(View.VISIBLE);
            }
        }, 1500);
    }

    public void hideFilterLayout() {
        filterMainLayout.setVisibility(View.GONE);
    }

    /**
     * Requires paymentTabs, set in showNoData.
     */
    public void closeSearchView() {
        paymentTabs.getSearchView().closeSearch();
    }

    public String getDivisionValue() {
        return divisionValue;
    }

    /**
     * Takes a new device location as the search centre: the list and visible results are emptied,
     * the radius returns to 3000.5, fixed distance and all place filters are cleared, stored
     * selections are reset, and one second later the address is looked up. Unlocking
     * locationLocked lets that lookup set the toolbar title. No reload happens here.
     */
    public void onLocationReceived(Location location) {
        if (recyclerView != null) {
            recyclerView.getRecycledViewPool().clear();
            recyclerView.stopScroll();
            container.setVisibility(View.GONE);
        }

        locationLocked = false;
        if (merchantAdapter != null) {
            merchantAdapter.updateMerchants(new ArrayList<NearByMerchant>(), lastLocation);
        }
        filterMainLayout.setVisibility(View.GONE);
        if (visibleMerchants != null) {
            visibleMerchants.clear();
        }
        distanceLimit = 3000.5;
        useFixedDistance = false;
        this.lastLocation = location;
        cityName = "";
        divisionValue = "";
        divisionFilter = "";
        townshipValue = "";
        seekChanges = 0;
        resetSelections();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchAddress(location);
            }
        }, 1000);
    }

    private void fetchAddress(Location location) {
        try {
            // Only positive latitude and longitude are looked up, so positions west of Greenwich
            // or south of the equator get no address.
            if (location != null && location.getLongitude() > 0 && location.getLatitude() > 0) {
                LocationFinder.getInstance().withContext(getContext()).findNear(location.getLatitude(), location.getLongitude(), new LocalizedAddressListener() {
                    // Used when the country code is not "my": it builds "street,city, township",
                    // dropping the street part when blank, so street "" with city "Yangon" and
                    // township "Kamayut" gives "Yangon, Kamayut". This callback sets neither
                    // savedAddress nor the title.
                    @Override
                    public void onLocationEnglish(String streetAddress, String township, String city, String state, Address fullAddress, String country) {
                        if (!country.equalsIgnoreCase("my")) {
                            String seperator = nullToEmpty(streetAddress).isEmpty() ? "" : streetAddress + ",";
                            townshipValue = "";
                            resolvedAddress = seperator + city.trim() + ", " + township.trim();
                            // A result made only of separators and the township word is treated as
                            // no address.
                            if (resolvedAddress.equalsIgnoreCase(",  Township, ")) {
                                resolvedAddress = "";
                            }
                        }
                    }

                    // Handles country codes "my" and "mm": the address is built the same way with
                    // hyphens replaced, a result equal to the fixed text in the check becomes "",
                    // and for "my" the text goes through FontConverter.convertToZawgyi. It then
                    // sets the toolbar title unless locationLocked and always stores savedAddress.
                    @Override
                    public void onLocationBurmese(String streetAddress, String township, String city, String state, Address fullAddress, String country) {
                        if (country.equalsIgnoreCase("my") || country.equalsIgnoreCase("mm")) {
                            String seperator = nullToEmpty(streetAddress).isEmpty() ? "" : streetAddress + ",";
                            resolvedAddress = seperator + city.trim() + ", " + township.trim();
                            townshipValue = "";
                            resolvedAddress = resolvedAddress.replace("-", " \u104a ");
                            if (resolvedAddress.equalsIgnoreCase(",  \u107f\u1019\u102d\u1033\u1095\u1014\u101a\u1039, ")) {
                                resolvedAddress = "";
                            }
                        }

                        if (country.equalsIgnoreCase("my")) {
                            resolvedAddress = FontConverter.convertToZawgyi(resolvedAddress.trim());
                        }
                        townshipValue = "";

                        if (!locationLocked)
                            paymentTabs.setToolbarTitle(resolvedAddress);
                        savedAddress = resolvedAddress;
                    }

                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores "_@0" for category, filter and sort, which the parsers read as 0: distance order and
     * the default type set.
     */
    private void resetSelections() {
        AppPreferences.getInstance().putValue("CATE_SELECTION", "_@0");
        AppPreferences.getInstance().putValue("FILTER_SELECTION", "_@0");
        AppPreferences.getInstance().putValue("SORT_SELECTION", "_@0");
    }

    /**
     * Calls the given merchant's phone number after converting it to international form; a missing
     * number shows an error toast.
     */
    @Override
    public <T> void applyValue(T phone1, int a, int b) {
        if (phone1 != null) {
            String phone = ((NearByMerchant) phone1).getPhoneNumber();
            if (phone != null) {
                String phoneNumberInternational = AppUtils2.toInternationalNumber(phone);
                callWithPermission(phoneNumberInternational);
            } else {
                AppUtils2.showCenterToast(getContext(), getString(R.string.something_wrong));
            }
        }
    }

    /**
     * An empty or null number shows an error; otherwise CALL_PHONE is requested and the call is
     * placed only once granted.
     */
    private void callWithPermission(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.equalsIgnoreCase("")) {
            AppUtils2.showCenterToast(getContext(), getString(R.string.something_wrong));
        } else {
            PermissionManager.getInstance().requestPermissions(new PermissionManager.PermissionListener() {

                @Override
                public void onResult(PermissionManager.PermissionResult permissionResult) {
                    if (permissionResult.isGranted(Manifest.permission.CALL_PHONE)) {
                        dialNumber(phoneNumber);
                    }
                }

                @Override
                public void onDenied(PermissionManager.PermissionDenial denyMode, String... deniedNames) {
                    PermissionManager.getInstance().showRationale(getString(R.string.permission_title), getString(R.string.permission_msg_call), null, denyMode);
                }
            }, Manifest.permission.CALL_PHONE);
        }
    }

    private void dialNumber(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + AppUtils2.normalizeMobileNumber(phoneNumber)));
        startActivity(intent);
    }

    /**
     * Opens the merchant's details behind a wait dialog.
     */
    @Override
    public <T> void resetValue(T data1, int a, int b) {
        if (data1 != null) {
            showWaitDialog();
            openMerchantDetails((NearByMerchant) data1);
        }
    }

    private void showWaitDialog() {
        AppUtils2.showProgressDialog(getActivity(), getString(R.string.wait), false);
    }


    /**
     * While true, address lookups in fetchAddress leave the toolbar title alone; set by the filter
     * and search entry points and cleared by onLocationReceived, applyCashCategory and
     * showAllMerchants.
     */
    private boolean locationLocked = false;

    /**
     * Clears place and search filters and resets stored selections, then queues a reload. The
     * selections are read back right after resetSelections, so they parse as sort 0 and filter 0
     * before the reload runs one second later; a parse failure also falls back to 0 and 0.
     */
    public void applyPromotionFilter() {
        locationLocked = true;
        cityFilter = "";
        seekBar.setVisibility(View.VISIBLE);
        resetSelections();
        divisionValue = "";
        cityValue = "";
        townshipValue = "";
        hasRecentSearch = false;
        useFixedDistance = false;
        divisionFilter = "";

        new Handler().postDelayed(() -> {
            if (viewReady) {
                loadMerchants(false);
            }
        }, 1000);

        // savedAddress, from the last Burmese address lookup, becomes the title again.
        paymentTabs.setToolbarTitle(savedAddress);
        try {
            String[] categoryValues = AppPreferences.getInstance().getValue("CATE_SELECTION", "").split("@");
            String[] sortValues = AppPreferences.getInstance().getValue("SORT_SELECTION", "").split("@");
            String[] filterValues = AppPreferences.getInstance().getValue("FILTER_SELECTION", "").split("@");
            Integer.parseInt(categoryValues[1]);
            sortType = Integer.parseInt(sortValues[1]);
            filterCode = mapFilterToCode(Integer.parseInt(filterValues[1]));
        } catch (Exception e) {
            sortType = 0;
            filterCode = 0;
        }
    }

    /**
     * searchValues needs two entries: their concatenation is the title and they are kept for
     * saveRecentSearch. value becomes the city filter, division and township are cleared, and the
     * reload runs after half a second.
     */
    public void applyNearbySearch(String[] searchValues, String value, String division) {
        locationLocked = true;
        recentSearchValues = searchValues;
        hasRecentSearch = true;
        useFixedDistance = false;
        seekBar.setVisibility(View.VISIBLE);

        paymentTabs.setTitleAndOverride(nullToEmpty(searchValues[0] + searchValues[1]), division);
        divisionFilter = "";
        townshipValue = "";
        cityFilter = value;

        new Handler().postDelayed(() -> {
            if (viewReady) {
                loadMerchants(false);
            }
        }, 500);
    }

    /**
     * Sets the division and township sent with the request and clears the city filter, then
     * reloads after half a second.
     */
    public void applyAddressSearch(String division, String township) {
        cityFilter = "";
        seekBar.setVisibility(View.VISIBLE);
        locationLocked = true;
        hasRecentSearch = false;
        divisionFilter = division;
        useFixedDistance = false;
        townshipValue = township;

        new Handler().postDelayed(() -> {
            if (viewReady) {
                loadMerchants(false);
            }
        }, 500);
    }

    /**
     * Switches to the fixed distance with every place filter cleared and the seek bar hidden,
     * keeps the code in pendingCategory and reloads after one second.
     */
    public void applyCashCategory(String code) {
        locationLocked = false;
        seekBar.setVisibility(View.GONE);
        cityFilter = "";
        divisionValue = "";
        cityValue = "";
        townshipValue = "";
        hasRecentSearch = false;
        divisionFilter = "";
        useFixedDistance = true;
        pendingCategory = code;

        new Handler().postDelayed(() -> {
            if (viewReady) {
                loadMerchants(false);
            }
        }, 1000);
    }

    /**
     * The location picker's "nearbyMe": the device's own fix again, with every place and filter
     * cleared by onLocationReceived, then a reload.
     */
    public void showNearbyMe() {
        if (lastLocation != null) {
            onLocationReceived(lastLocation);
        }
        // The reload is queued either way; without lastLocation loadMerchants clears the lists but
        // requests nothing.
        new Handler().postDelayed(() -> {
            if (viewReady) {
                loadMerchants(false);
            }
        }, 1000);
    }

    /**
     * The location picker's "allMerchants": no place, search or stored sort/filter selection, at
     * the current distance around the last location.
     */
    public void showAllMerchants() {
        locationLocked = false;
        seekBar.setVisibility(View.VISIBLE);
        resetSelections();
        cityFilter = "";
        divisionValue = "";
        cityValue = "";
        townshipValue = "";
        divisionFilter = "";
        hasRecentSearch = false;
        useFixedDistance = false;
        sortType = 0;
        filterCode = 0;

        new Handler().postDelayed(() -> {
            if (viewReady) {
                loadMerchants(false);
            }
        }, 1000);
    }

    /**
     * Maps the stored filter index to the type code buildSearchRequest sends; any other index,
     * including 0, gives 0, which requests the six-type default set.
     */
    private int mapFilterToCode(int index) {
        switch (index) {
            case 1:
                return 11;
            case 2:
                return 7;
            case 3:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Returning true consumes the marker tap, so the map neither centres on the marker nor opens
     * its info window while this listener is installed.
     */
    private static boolean allowMarkerClick(Marker m) {
        return true;
    }

    public interface MerchantPromotionListener {
        void show();

        void hide();

        void onCurrentLocationSelected();

        void onFilterApplied();
    }

    /**
     * Renderer for merchants, built from the activity, googleMap and merchantClusters at
     * construction, so merchantClusters must already exist. Single merchants get the bitmap from
     * createMerchantMarkerIcon and their name as title; clusters use multi_profile with the count.
     */
    class NearByMerchantRenderer extends DefaultClusterRenderer<NearByMerchant> {
        private final IconGenerator iconGenerator = new IconGenerator(getActivity());
        private final IconGenerator clusterIconGenerator = new IconGenerator(getActivity());
        private final ImageView clusterImage;
        private final ImageView itemImage;
        private final int iconSize;

        @SuppressLint("InflateParams")
        public NearByMerchantRenderer() {
            super(getActivity(), googleMap, merchantClusters);
            View multiProfile = getLayoutInflater().inflate(R.layout.multi_profile, null);
            clusterIconGenerator.setContentView(multiProfile);
            clusterImage = (ImageView) multiProfile.findViewById(R.id.image);
            itemImage = new ImageView(getActivity());
            iconSize = (int) getResources().getDimension(R.dimen.size_50);
            itemImage.setLayoutParams(new ViewGroup.LayoutParams(iconSize, iconSize));
            int padding = (int) getResources().getDimension(R.dimen.padding_2);
            itemImage.setPadding(padding, padding, padding, padding);
            iconGenerator.setContentView(itemImage);
        }

        @Override
        public void onBeforeClusterItemRendered(NearByMerchant person, MarkerOptions markerOptions) {
            renderMerchant(person, markerOptions);
        }

        protected void renderMerchant(NearByMerchant person, MarkerOptions markerOptions) {
            if (getActivity() == null) {
                return;
            }
            if (person == null) {
                return;
            }
            // When the fragment is detached createMerchantMarkerIcon returns null and the marker
            // keeps its default icon.
            if (createMerchantMarkerIcon(person) != null) {
                itemImage.setImageBitmap(createMerchantMarkerIcon(person));
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(createMerchantMarkerIcon(person)));
            }

            markerOptions.title(getMerchantName(person).isEmpty() ? getResources().getString(R.string.not_avaliable) : getMerchantName(person));
        }

        @Override
        public boolean shouldRenderAsCluster(Cluster<NearByMerchant> cluster) {
            // Groups of four or more merchants become one cluster marker.
            return cluster.getSize() > 3;
        }

        @Override
        public void onBeforeClusterRendered(Cluster<NearByMerchant> cluster, MarkerOptions markerOptions) {
            if (getActivity() != null) {
                // The cluster image is chosen by size: up to 20, 21 to 49, and 50 or more.
                if (cluster.getSize() <= 20) {
                    clusterImage.setImageDrawable(getResources().getDrawable(R.drawable.m1));
                } else if (cluster.getSize() > 20 && cluster.getSize() < 50) {
                    clusterImage.setImageDrawable(getResources().getDrawable(R.drawable.m2));
                } else if (cluster.getSize() >= 50) {
                    clusterImage.setImageDrawable(getResources().getDrawable(R.drawable.m4));
                }

                // The count is drawn as text on the multi_profile view whose image was chosen
                // above.
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(clusterIconGenerator.makeIcon(String.valueOf(cluster.getSize()))));
            }
        }

    }

}
