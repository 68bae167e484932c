/*
 * Shows nearby merchants with their promotions, or cash-in and cash-out points, in one
 * RecyclerView; the "map_type" argument picks the mode. showNoData sets the screen up: it reads
 * the arguments, builds both adapters, attaches the one for the mode and starts fetchLocation,
 * which hands coordinates to the presenter's resolveLocation. showDetails receives a place and its
 * coordinates, fills promotionModel and calls loadNearby half a second later. loadNearby turns the
 * model into category codes and a title and calls fetchPage, which sends either a request Bundle
 * or a cash-in/out URL to the presenter. Results come back through showResult and the show*
 * callbacks, which fill the shared lists and call refreshAdapter. Header taps go to onClick, which
 * opens the category, sort and filter choices.
 */
package com.melvivia.digitalkyats.ui.NewGui.promotions;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.common.BaseFragment;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.ViewPromotionModel;
import com.melvivia.digitalkyats.model.cashInCashOut.CashInCashOut;
import com.melvivia.digitalkyats.model.nearbymerchant.NearByMerchant;
import com.melvivia.digitalkyats.model.nearbymerchant.Promotion;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import garteto.DeviceListAdapter;
import garteto.EndlessScrollListener;
import garteto.BaseCrashHandler;
import garteto.DbHelper;
import garteto.PermissionManager;
import garteto.NearbyPresenter;
import garteto.CategoryFilterDialog;
import garteto.PositionCallback;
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
import garteto.LocationHelper;
import garteto.WifiBluetoothScanner;
import garteto.BluetoothHelper;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Callbacks such as showResult and showCashIn check isAdded and isVisible before touching views. A
 * reply that arrives after the fragment has left the screen is dropped there.
 */
public class NearbyListFragment
        extends BaseFragment
        implements PositionCallback, CashItemListener, CashView, WifiBluetoothScanner.DeviceListener {
    @Bind({R.id.filter_layout})
    LinearLayout headerFilterLayout;
    @Bind({R.id.category_layout})
    LinearLayout headerCategoryLayout;
    @Bind({R.id.category_view})
    View categoryView;
    @Bind({R.id.sort_layout})
    LinearLayout headerSortLayout;
    @Bind({R.id.filter_image})
    ImageView filterImage;
    @Bind({R.id.recyclerView})
    RecyclerView recyclerView;
    @Bind({R.id.sort_image})
    ImageView sortImage;
    @Bind({R.id.category_image})
    ImageView categoryImage;
    @Bind({R.id.recyclerViewRelativeLayout})
    RelativeLayout recyclerViewLayout;
    @Bind({R.id.relativeLayoutLocation})
    RelativeLayout relativeLayoutLocation;
    @Bind({R.id.card_location_sort_layout})
    CardView cardLocationSortLayout;
    @Bind({R.id.location_main_name})
    CustomTextView locationTitle;
    @Bind({R.id.location_sub_name})
    CustomTextView locationSubtitle;
    @Bind({R.id.mapSortFilterLayout})
    LinearLayout mapSortFilterLayout;
    @Bind({R.id.llinear_contact_item_row})
    RelativeLayout emptyContainer;
    @Bind({R.id.image})
    ImageView emptyImage;
    @Bind({R.id.text})
    CustomTextView emptyText;
    @Bind({R.id.emptyTextImageLayout})
    LinearLayout emptyTextImageLayout;
    @Bind({R.id.progressBar})
    ProgressBar progressBar;
    @Bind({R.id.item_progress_bar})
    ProgressBar itemProgressBar;
    /**
     * Icon for the alert dialogs in showResult. showNoData sets the generic alert icon, then
     * readArguments picks one per mapType.
     */
    int iconResId;
    /**
     * onDevicesFound clears and refills this list on each scan result, then passes it to
     * showBluetoothDialog.
     */
    private final ArrayList<HashMap<String, String>> searchResults = new ArrayList<>();
    private ViewPromotionModel promotionModel;
    NearbyPresenter presenter;
    /**
     * Raw "Type" argument. It seeds categoryCode in readArguments and is passed to the Bluetooth
     * rescan.
     */
    public String type = "";
    public int position = -1;
    Bundle arguments;
    private DeviceListAdapter bluetoothAdapter;
    private WifiBluetoothScanner bluetoothScanner;
    /**
     * cashInList is what the cash adapter shows and what sorting works on; cashInFilteredList is
     * what search and filter hand to the presenter. showCashIn fills both, while showCashOut and
     * showPendingCashOut replace only cashInList.
     */
    ArrayList<CashInCashOut> cashInList;
    ArrayList<CashInCashOut> cashInFilteredList;
    DataSender dataSender;
    LinearLayoutManager layoutManager;
    ArrayList<CategoryList> categories;
    NearByCashInCashOutAdapter cashInAdapter;
    /**
     * merchants backs the merchant adapter and the paging offset. showResult appends each new
     * merchant to both lists, whereas showNearbyMerchants and showNearbyList replace only
     * merchants. fetchPage with start index 0 recreates both.
     */
    ArrayList<NearByMerchant> merchants;
    ArrayList<NearByMerchant> filteredMerchants;
    boolean isAgent = false;
    boolean isFromNearbyMerchant = false;
    boolean isFilterActive = false;
    /**
     * Set by applyPromotionalFilter for the next fetchPage. That call leaves out the city,
     * township and division keys and clears the flag again.
     */
    boolean needsReload = false;
    boolean hasValueArg = false;
    boolean isPending = false;
    String locationType = "";
    /**
     * Read once, when the fragment object is created, from the CrashActivity instance. It is sent
     * as "CellID" with every merchant request.
     */
    String cellId = AppUtils2.getCellLocationId(CrashActivity.getInstance());
    LocationActions locationChangeListener;
    /**
     * 0 means no sort and hides sortImage. Other values are passed to the presenter unchanged.
     */
    int sortType = 0;
    /**
     * True from fetchPage until showResult or showCashIn resets it. onLoadMore checks it so a
     * scroll does not start another page request.
     */
    boolean isLoading = false;
    /**
     * Offset of the page being requested. 0 marks a fresh load, which clears the lists in
     * fetchPage.
     */
    int startIndex = -1;
    LatLng latLng;
    String phoneToCall = "";
    private String mapType = "";
    private String mapFrom = "";
    private String categoryCode = "";
    private String mainCode = "";
    private String subCode = "";
    private String city = "";
    private String division = "";
    private String township = "";
    private String categoryTitle = "";
    /**
     * Stored as text and sent as text in the request Bundle and URL. "0.0" in both is how
     * fetchLocation recognises that no location is known yet.
     */
    private String latitude = "0.0";
    private String longitude = "0.0";
    private String subCategory = "";
    private String businessCode = "";
    private String searchText = "";
    private String triggerEvent = "";
    private String requestUrl = "";
    /**
     * 1 while a category or promotional search filter is in effect, 0 otherwise. It chooses
     * between the category-specific and the generic no-result messages and, in loadNearby, the
     * title fallback.
     */
    private int categoryFilterState = 0;
    /**
     * Sent as "distance" in every merchant request. showDetails copies it into promotionModel, and
     * loadNearby reads it back from the model.
     */
    private Double distanceInFeet = 3280.84;
    private LocationHelper locationHelper;
    NearByMerchantAdapter merchantAdapter;
    Activity activity;
    PaymentScreenListener sortFilterListener;

    public NearbyListFragment() {
    }

    /**
     * The host activity must implement LocationActions, DataSender and PaymentScreenListener,
     * otherwise the casts throw ClassCastException. A non-Activity context leaves all four fields
     * null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
            Activity activity = this.activity;
            this.locationChangeListener = (LocationActions) activity;
            this.dataSender = (DataSender) activity;
            this.sortFilterListener = (PaymentScreenListener) activity;
        }
    }

    @Override
    public BaseCrashHandler getPresenter() {
        // Creates a new NearbyPresenter on each call and keeps it in presenter, so the field
        // always refers to the most recent one. Code below calls presenter directly and so relies
        // on this having run first.
        presenter = new NearbyPresenter(
                this,
                CrashActivity.getInstance()
        );
        return this.presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nearby_list;
    }

    /**
     * Switches to the loading state: a blocking progress dialog plus the inline progressBar inside
     * emptyContainer, with the list and the empty message hidden. hideProgress removes the dialog
     * and bars, and refreshAdapter then settles which layout stays visible. Does nothing while the
     * fragment is hidden or detached.
     */
    @Override
    public void showEmpty() {
        if (isVisible() && isAdded()) {
            AppUtils2.showProgressDialog(activity, getString(R.string.wait));
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyTextImageLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError() {
    }

    /**
     * Closes both progress bars and the shared progress dialog. refreshAdapter ends with this
     * call, so every list refresh ends the loading state.
     */
    @Override
    public void hideProgress() {
        if (isVisible() && isAdded()) {
            AppUtils2.dismissProgressDialog();
            progressBar.setVisibility(View.GONE);
            itemProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
    }

    /**
     * Shows the sort/filter bar in every mode. Only the category header depends on mapType: it is
     * hidden for cash_in_out_near, shown for promotional_near and left unchanged for other modes
     * such as nearby_merchant. Returns early when the fragment is not visible.
     */
    public void showHeaders(boolean isAvailable) {
        if (mapType == null || !isVisible()) {
            return;
        }
        mapSortFilterLayout.setVisibility(View.VISIBLE);
        if (mapType.equals("cash_in_out_near")) {
            headerCategoryLayout.setVisibility(View.GONE);
        } else if (mapType.equals("promotional_near")) {
            headerCategoryLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles a page of merchants sent as a JSON array. Only err_code "200" on a visible fragment
     * is processed; anything else just clears isLoading. Gson parses each element, which is
     * skipped when its phone number already appears in merchants, so if page two repeats a number
     * from page one, that element is dropped. New merchants go through prepareMerchant into both
     * lists, then the adapter is refreshed once. An empty array shows an alert instead, and a
     * parse error refreshes with whatever was already added.
     */
    @Override
    public void showResult(String response, String err_code) {
        JSONArray raw_response = null;
        try {
            // Cleared first, so paging is enabled again whatever the outcome.
            isLoading = false;
            if (err_code.equals("200")) {
                if (isVisible() && isAdded()) {
                    raw_response = new JSONArray(response);
                    if (raw_response.length() > 0) {
                        for (int i = 0; i < raw_response.length(); i++) {
                            NearByMerchant c = new Gson().fromJson(raw_response.get(i).toString(), NearByMerchant.class);
                            String mobileNo = c.getPhoneNumber();
                            boolean isNumberExist = false;
                            // Linear scan of merchants for each element. It requires merchants to
                            // be non-null, which showNoData ensures, and a non-null phone number
                            // on the parsed element.
                            for (int incr = 0; incr < merchants.size(); incr++) {
                                String mobile = merchants.get(incr).getPhoneNumber();
                                if (mobileNo.equals(mobile)) {
                                    isNumberExist = true;
                                    break;
                                }
                            }
                            if (!isNumberExist) {
                                prepareMerchant(c);
                                merchants.add(c);
                                filteredMerchants.add(c);
                            }
                        }
                        refreshAdapter();
                    } else {
                        // With a category filter, the alert names categoryTitle and the category
                        // icon stays on. Otherwise the generic message is shown and the icon
                        // hidden.
                        if (categoryFilterState == 1) {
                            AppUtils2.showAlertDialog(
                                    activity,
                                    String.format(
                                            getString(R.string.no_merchants),
                                            categoryTitle
                                    ),
                                    iconResId
                            );
                            categoryImage.setVisibility(View.VISIBLE);
                        } else {
                            categoryImage.setVisibility(View.GONE);
                            AppUtils2.showAlertDialog(
                                    activity,
                                    getString(R.string.no_record),
                                    iconResId
                            );
                        }
                        hideProgress();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            refreshAdapter();
        }
    }

    /**
     * Derives display fields on merchant from its server values. It needs a non-null shop name,
     * business category, business type, promotion list and shop distance. As a side effect it also
     * writes the fragment's categoryCode field, not a local.
     */
    public void prepareMerchant(NearByMerchant merchant) {
        String busName = merchant.getShopName();
        // The literal text "null" counts as an empty name, so the agent name is used for it too.
        if (busName.isEmpty() || busName.equals("null")) {
            busName = merchant.getAgentName();
        }
        merchant.setBusinessName(busName);
        // The logo field holds the category logo and the business type logo joined by one space.
        merchant.setBusinessLogo(
                merchant.getBusinessCategory()
                        .getLogo() + " " + merchant.getBusinessCategory()
                        .getBusinessType()
                        .getLogo()
        );
        String catcode = merchant.getBusinessCategory()
                .getCode();
        String typecode = merchant.getBusinessCategory()
                .getBusinessType()
                .getCode();
        // The category code is the two codes concatenated: "04" and "00" give "0400".
        merchant.setCategoryCode(catcode + typecode);
        List<Promotion> promoList = merchant.getPromotion();
        String promoName = "";
        String promoId = "";
        // Each pass overwrites the values, so only the last promotion's header and id are kept. An
        // empty list leaves both as empty strings.
        for (int index = 0; index < promoList.size(); index++) {
            Promotion promotion = promoList.get(index);
            promoName = promotion.getHeader();
            promoId = promotion.getId();
        }
        merchant.setPromotionData(promoName);
        merchant.setPromotionId(promoId);
        // getShopInMeter is divided by 1000 before formatting, so 1500 becomes "1.5" before
        // formatAmountPlain and is stored as text.
        merchant.setDistance(
                "" + AppUtils2.formatAmountPlain(
                        "" + (merchant.getShopInMeter().doubleValue() / 1000.0),
                        activity
                )
        );
        // The last argument of getCategoryName is true only when the category code is "04".
        if (catcode.equals("04")) {
            categoryCode = AppUtils2.getCategoryName(
                    catcode,
                    typecode,
                    true
            );
        } else {
            categoryCode = AppUtils2.getCategoryName(
                    catcode,
                    typecode,
                    false
            );
        }
        merchant.setEmojiIcon(categoryCode);
    }

    /**
     * Replaces both cash lists with copies of list, then sorts only cashInList by ascending
     * distance. The shown list is ordered, while cashInFilteredList keeps the received order.
     */
    @Override
    public void showCashIn(List<CashInCashOut> list) {
        if (isAdded() && isVisible()) {
            isLoading = false;
            cashInList = new ArrayList<>();
            cashInFilteredList = new ArrayList<>();
            cashInList.addAll(list);
            cashInFilteredList.addAll(list);
            Collections.sort(cashInList, new NearbyListFragment.DistanceComparator());
            updateEmptyState();
        }
    }

    /**
     * Replaces only cashInList. cashInFilteredList, used by search and filter, keeps its earlier
     * contents.
     */
    @Override
    public void showCashOut(List<CashInCashOut> list) {
        if (isAdded() && isVisible()) {
            cashInList = new ArrayList<>();
            cashInList.addAll(list);
            updateEmptyState();
        }
    }

    /**
     * Replaces merchants with a copy of list; filteredMerchants is left as it was.
     */
    @Override
    public void showNearbyMerchants(List<NearByMerchant> list) {
        if (isAdded() && isVisible()) {
            merchants = new ArrayList<>();
            merchants.addAll(list);
            refreshAdapter();
        }
    }

    @Override
    public void showPendingCashOut(List<CashInCashOut> list) {
        if (isAdded() && isVisible()) {
            cashInList = new ArrayList<>();
            cashInList.addAll(list);
            updateEmptyState();
        }
    }

    @Override
    public void showNearbyList(List<NearByMerchant> list) {
        if (isAdded() && isVisible()) {
            merchants = new ArrayList<>();
            merchants.addAll(list);
            refreshAdapter();
        }
    }

    /**
     * Sets up the whole screen and starts the first load. The order matters: first the location
     * helper and the last known position, then fresh lists and readArguments, which decides
     * mapType, then the adapters and layout manager for that mode, then the initial refresh, and
     * finally endless scrolling. It touches bound views throughout, so the view must already be
     * bound.
     */
    @Override
    public void showNoData() {
        // Binds PermissionManager to the current activity for later permission requests; onResume
        // does the same.
        PermissionManager.getInstance()
                .attach(getActivity());
        locationHelper = CrashActivity.getInstance().sessionState;
        iconResId = R.drawable.alert;
        emptyImage.setVisibility(View.GONE);
        emptyText.setText(getString(R.string.no_records_found));
        emptyContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        itemProgressBar.setVisibility(View.GONE);
        // Shows the blocking dialog at once. The refreshAdapter call further down closes it again
        // through hideProgress.
        showEmpty();
        // The fields are filled from the device only with permission, location enabled and a known
        // last location. Otherwise they keep their current values, "0.0" on a first run.
        if (locationHelper.hasLocationPermission(getActivity()) && locationHelper.isLocationEnabled(getActivity())) {
            Location mLastLocation = locationHelper.getLastLocation(getActivity());
            if (mLastLocation != null) {
                Log.e(
                        "Location",
                        "" + mLastLocation.getLatitude() + " " + mLastLocation.getLongitude()
                );
                latitude = "" + mLastLocation.getLatitude();
                longitude = "" + mLastLocation.getLongitude();
                latLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
            }
        }
        bluetoothScanner = new WifiBluetoothScanner(activity, this);
        categories = CategoryLoader.loadCategories();
        merchants = new ArrayList<>();
        filteredMerchants = new ArrayList<>();
        cashInList = new ArrayList<>();
        cashInFilteredList = new ArrayList<>();
        filterImage.setVisibility(View.GONE);
        sortImage.setVisibility(View.GONE);
        categoryImage.setVisibility(View.GONE);
        // Must run before the mapType checks below. Without arguments, mapType stays "" and the
        // merchant adapter is used.
        readArguments();
        merchantAdapter = new NearByMerchantAdapter(
                activity,
                merchants,
                this,
                false
        );
        cashInAdapter = new NearByCashInCashOutAdapter(
                activity,
                cashInList,
                this
        );
        // Both modes use a vertical LinearLayoutManager; only the adapter differs.
        if (mapType.equalsIgnoreCase("cash_in_out_near")) {
            layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(cashInAdapter);
        } else {
            layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(merchantAdapter);
        }
        if (merchants != null && merchants.size() > 0) {
            refreshAdapter();
        } else if (cashInList != null && cashInList.size() > 0) {
            refreshAdapter();
        } else {
            // Marks the current location as the one in use and shows the empty layout, then
            // resolves coordinates through fetchLocation.
            configStore.setLocationType("current_location");
            refreshAdapter();
            fetchLocation();
        }
        // Paging applies only to merchant modes. onLoadMore asks for the page after the merchants
        // already held: 20 loaded merchants give startindex 20. It is skipped while a load is
        // running or the list is empty.
        if (!mapType.equals("cash_in_out_near")) {
            recyclerView.setOnScrollListener(new EndlessScrollListener(layoutManager) {
                @Override
                public void onLoadMore() {
                    if (!isLoading && merchants.size() > 0) {
                        fetchPage(
                                needsReload,
                                merchants.size()
                        );
                        isLoading = false;
                    }
                }
            });
        }
    }

    /**
     * Shows the list for the current mode, or the empty layout when that list has no items. It
     * then pushes the list to that mode's adapter and ends the loading state. It requires the
     * lists and adapters created in showNoData, and unlike the callbacks it does not check
     * visibility.
     */
    public void refreshAdapter() {
        recyclerView.removeAllViews();
        if (mapType.equals("cash_in_out_near")) {
            if (cashInList.size() > 0) {
                showHeaders(true);
                emptyContainer.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                showHeaders(false);
                emptyContainer.setVisibility(View.VISIBLE);
                emptyTextImageLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
            cashInAdapter.setItems(cashInList);
        } else {
            if (merchants.size() > 0) {
                showHeaders(true);
                emptyContainer.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                showHeaders(false);
                emptyContainer.setVisibility(View.VISIBLE);
                emptyTextImageLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
            merchantAdapter.replaceMerchants(merchants);
        }
        hideProgress();
    }

    /**
     * Returns the Bundle read by readArguments; null until that has run or when the fragment has
     * no arguments.
     */
    public Bundle getSavedArguments() {
        return arguments;
    }

    /**
     * Reads the screen mode and category from the arguments into fields and a fresh
     * promotionModel. "map_type" picks the icon and whether the category header is shown. In
     * non-cash modes "Type" is split into a two-character main code and a two-character sub code.
     * Traces: "0402" gives main "04" and sub "02"; "01" gives "01" and ""; "9955" ends with both
     * empty, since "99" and "55" are cleared; "OK$A" clears both.
     */
    private void readArguments() {
        promotionModel = new ViewPromotionModel();
        arguments = getArguments();
        if (arguments != null) {
            hasValueArg = arguments.getString("Value") != null;
            isAgent = arguments.getBoolean(
                    "AGENT_CODE",
                    false
            );
            this.businessCode = arguments.getString("BUSINESS_CODE");
            this.mapType = arguments.getString("map_type");
            // Requires "map_type" whenever arguments exist, since it is compared here directly.
            if (mapType.equals("cash_in_out_near")) {
                iconResId = R.drawable.flat_icon_near_by;
            } else if (mapType.equals("promotional_near")) {
                iconResId = R.drawable.promotions;
            } else if (mapType.equals("nearby_merchant")) {
                iconResId = R.drawable.flat_icon_near_by;
            } else {
                iconResId = R.drawable.alert;
            }
            this.mapFrom = arguments.getString("map_from");
            if (mapFrom != null && mapFrom.equals("nearby_merchant")) {
                isFromNearbyMerchant = true;
            }
            if (mapType != null && mapType.equals("cash_in_out_near")) {
                this.headerCategoryLayout.setVisibility(View.GONE);
                this.categoryView.setVisibility(View.GONE);
            } else {
                position = getArguments().getInt(
                        "position",
                        0
                );
                type = getArguments().getString("Type");
                categoryCode = type;
                if (categoryCode != null) {
                    if (!categoryCode.isEmpty()) {
                        // A non-empty Type must have at least two characters, or substring throws.
                        // An empty Type leaves mainCode at its previous value.
                        mainCode = categoryCode.substring(
                                0,
                                2
                        );
                    }
                    // With four or more characters, characters 2 and 3 become the sub code;
                    // anything after them is ignored.
                    if (categoryCode.length() > 3) {
                        subCode = categoryCode.substring(
                                2,
                                4
                        );
                    } else {
                        subCode = "";
                    }
                    if (mainCode.equals("99")) {
                        mainCode = "";
                    }
                    if (subCode.equals("55")) {
                        subCode = "";
                    }
                    if (categoryCode.equals("OK$A")) {
                        subCode = "";
                        mainCode = "";
                    }
                }
                promotionModel.setAgent_type(isAgent);
                promotionModel.setBusinessTXT(businessCode);
                promotionModel.setCatCode(categoryCode);
                promotionModel.setmCode(mainCode);
                promotionModel.setsCode(subCode);
                headerCategoryLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Applies a place: shows its address in the location card, stores the coordinates and the
     * location type, and resets promotionModel to an unfiltered search around them. It then
     * schedules loadNearby. latitude and longitude must parse as doubles, and locationType must be
     * non-null.
     */
    @Override
    public void showDetails(
            String latitude,
            String longitude,
            String address,
            String division,
            String township,
            String locationType
    ) {
        if (address != null && TextValidator.isValid(address) && isVisible()) {
            this.locationSubtitle.setText(address);
            // The title says current location only for locationType "current_location"; every
            // other type is shown as another location.
            if (locationType.equals("current_location")) {
                locationTitle.setText(getString(R.string.current_location));
            } else {
                locationTitle.setText(getString(R.string.str_other_location));
            }
        }
        // Unlike the block above, this runs even while hidden, as long as the bound view still
        // exists.
        if (address != null && !address.trim()
                .isEmpty() && locationSubtitle != null) {
            locationSubtitle.setText(address);
        }
        if (latitude != null && longitude != null) {
            // In cash mode with a non-current location, the fields take the device's last known
            // position instead of the given point; they stay unchanged when that position is null.
            // In all other cases they take the given point. latLng and promotionModel below always
            // use the given point. Needs locationHelper from showNoData.
            if (mapType != null && mapType.equals("cash_in_out_near") && !locationType.equals("current_location")) {
                Location mLastLocation = locationHelper.getLastLocation(getActivity());
                if (mLastLocation != null) {
                    this.latitude = String.valueOf(mLastLocation.getLatitude());
                    this.longitude = String.valueOf(mLastLocation.getLongitude());
                }
            } else {
                this.latitude = latitude;
                this.longitude = longitude;
            }
            double lat = Double.parseDouble(latitude);
            double lang = Double.parseDouble(longitude);
            latLng = new LatLng(
                    lat,
                    lang
            );
            this.locationType = locationType;
            promotionModel.setLat(lat);
            promotionModel.setLang(lang);
            promotionModel.setmCode("");
            promotionModel.setsCode("");
            if (division != null) {
                promotionModel.setmDivision(division);
            }
            if (township != null) {
                promotionModel.setmTownship(township);
            }
            // Clears any category filter, so the next load searches all categories around the new
            // coordinates.
            categoryFilterState = 0;
            promotionModel.setmCity("");
            promotionModel.setAgent_type(false);
            promotionModel.setDistanceInFeet(distanceInFeet);
            // Runs loadNearby 500 ms later on the calling thread's Looper. The visibility and
            // mapFrom checks happen when it runs, so nothing loads if the fragment was left in the
            // meantime, or if "map_from" is absent or "payment_tabs".
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (mapFrom != null && !mapFrom.equals("payment_tabs") && isVisible() && isAdded()) {
                                loadNearby(promotionModel);
                            }
                        }
                    },
                    500L
            );
        }
    }

    @Override
    public void onSuccess(String message) {
        if (isAdded() && isVisible()) {
            AppUtils2.showCenterToast(
                    activity,
                    message
            );
        }
    }

    @Override
    public void onError2(String message) {
        if (isAdded() && isVisible()) {
            AppUtils2.showCenterToast(
                    activity,
                    message
            );
        }
    }

    /**
     * In promotional mode, message becomes the business-name search. A non-empty message is saved
     * to recent searches under "PRO", the filter state is set, and page 0 is fetched with
     * needsReload, so city, township and division are left out of that request. In cash mode it
     * searches the loaded cash points instead; other modes do nothing. Always returns false.
     */
    public boolean applyPromotionalFilter(String message) {
        if (mapType.equals("promotional_near")) {
            businessCode = message;
            if (message.length() > 0) {
                DbHelper.getInstance()
                        .saveRecentSearch(
                                message,
                                DateFormatter.getInstance()
                                        .format(
                                                "",
                                                DateFormatter.DateFormatType.LOCALE_CURRENT,
                                                DateFormatter.DateFormatType.OUTPUT_DAY_TIME
                                        ),
                                "PRO"
                        );
            }
            categoryTitle = businessCode;
            categoryFilterState = 1;
            needsReload = true;
            showEmpty();
            startIndex = 0;
            fetchPage(
                    needsReload,
                    startIndex
            );
            showError();
        } else if (mapType.equals("cash_in_out_near")) {
            searchCashInOut(message);
        }
        return false;
    }

    /**
     * Searches only within cashInFilteredList. When that list is null or empty, the wait message
     * is toasted instead if the fragment is visible.
     */
    public void searchCashInOut(String message) {
        if (cashInFilteredList != null && cashInFilteredList.size() > 0) {
            presenter.searchCashInOut(
                    message,
                    cashInFilteredList
            );
        } else if (isVisible() && isAdded()) {
            AppUtils2.showCenterToast(
                    activity,
                    getString(R.string.wait)
            );
        }
    }

    /**
     * Handles a Bluetooth scan result. If any devices were found, it opens the selection dialog
     * and stops there. With none, Bluetooth is switched off unless the "BLTbyMerchant" preference
     * is true (default false), a status toast is shown, and the nearby list is loaded from
     * promotionModel instead.
     */
    @Override
    public void onDevicesFound(ArrayList<HashMap<String, String>> devices) {
        if (isVisible() && isAdded()) {
            AppUtils2.dismissProgressDialog();
            showLoading();
            searchResults.clear();
            int len = devices.size();
            for (int i = 0; i < len; i++) {
                searchResults.add(devices.get(i));
            }
            if (len > 0) {
                showBluetoothDialog(searchResults);
                return;
            }
            if (!AppPreferences.getInstance()
                    .get(
                            "BLTbyMerchant",
                            Boolean.valueOf(false)
                    )
                    .booleanValue()) {
                BluetoothHelper.getInstance()
                        .setBluetoothEnabled(
                                false,
                                getActivity()
                        );
            }
            if (isVisible() && isAdded()) {
                AppUtils2.showCenterToast(
                        activity,
                        getString(R.string.bluetooth_status)
                );
            }
            loadNearby(promotionModel);
        }
    }

    /**
     * Lists scanned devices in a dialog. Picking one turns its country code and phone into a
     * number, uses the device contact's name over the advertised one when there is one, and sends
     * both to the host through dataSender. The scan button closes the dialog and scans again with
     * type. Each device map needs "CCode", "Phone" and "Name" entries.
     */
    public void showBluetoothDialog(final ArrayList<HashMap<String, String>> devices) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.custom_bluetooth_alertdialog);
        ListView mylistview = (ListView) dialog.findViewById(R.id.listViewBluetoothMerchant);
        CustomTextView tv_scan_button = (CustomTextView) dialog.findViewById(R.id.scan_button);
        ImageView img_cancel = (ImageView) dialog.findViewById(R.id.img_cancle);
        tv_scan_button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        showError();
                        bluetoothScanner.beginScan(
                                type,
                                true
                        );
                    }
                }
        );
        img_cancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );
        mylistview.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            AdapterView<?> parent,
                            View itemView,
                            int position,
                            long id
                    ) {
                        dialog.dismiss();
                        // The country code with "+" replaced by "00", followed by the phone: "+95"
                        // and "9123" give "00959123".
                        String mobileNo = devices.get(position)
                                .get("CCode")
                                .replace(
                                        "+",
                                        "00"
                                ) + devices.get(position)
                                .get("Phone");
                        // Keeps the text before the first "(". A Name without "(" is kept
                        // whole.
                        String rawName = devices.get(position)
                                .get("Name");
                        int parenIndex = rawName.indexOf("(");
                        String name = parenIndex >= 0 ? rawName.substring(
                                0,
                                parenIndex
                        ) : rawName;
                        String displayName = name;
                        String contactName = AppUtils2.getContactNameByPhone(
                                activity,
                                mobileNo
                        );
                        // A contact name other than the text "null" replaces the advertised name.
                        if (!contactName
                                .equals("null")) {
                            displayName = String.format(
                                    "%s",
                                    contactName
                            );
                        }
                        dataSender.sendData(
                                displayName,
                                mobileNo
                        );
                    }
                }
        );
        // Each new dialog replaces the adapter held by this fragment.
        bluetoothAdapter = new DeviceListAdapter(activity, devices);
        mylistview.setAdapter(bluetoothAdapter);
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
        dialog.getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog spans the width and is as tall
        // as its content.
        dialog.getWindow()
                .setLayout(
                        -1,
                        -2
                );
    }

    /**
     * Records the sort choice, shows the sort icon for any non-zero type and asks the presenter to
     * sort the list shown in this mode. In nearby_merchant and other modes, only the icon and
     * sortType change.
     */
    public void setSortType(int type) {
        sortType = type;
        if (type != 0) {
            sortImage.setVisibility(View.VISIBLE);
        } else {
            sortImage.setVisibility(View.GONE);
        }
        if (mapType.equals("cash_in_out_near")) {
            presenter.sortCashInOut(
                    type,
                    cashInList
            );
        } else if (mapType.equals("promotional_near")) {
            presenter.sortNearByMerchants(
                    type,
                    merchants
            );
        }
    }

    /**
     * First resets sorting to 0, which also sends a sort request for the mode. It then stores the
     * search text and the filter flag that are passed back when the filter view reopens, and
     * filters the mode's filtered list through the presenter.
     */
    public void applySearch(
            String searchText,
            boolean isFilterActive
    ) {
        setSortType(0);
        this.searchText = searchText;
        if (isFilterActive) {
            filterImage.setVisibility(View.VISIBLE);
        } else {
            filterImage.setVisibility(View.GONE);
        }
        this.isFilterActive = isFilterActive;
        if (mapType.equals("cash_in_out_near")) {
            presenter.filterCashInOutByCategory(
                    searchText,
                    cashInFilteredList
            );
        } else if (mapType.equals("promotional_near")) {
            presenter.filterNearByByCategory(
                    searchText,
                    filteredMerchants
            );
        }
    }

    /**
     * Resolves coordinates to a place through the presenter, in three cases. Fields already set
     * (neither "0.0") are used directly. Otherwise, if the device has a last known location, the
     * coordinates come from the "latti" and "longi" preferences, and a toast asks to try again
     * when both are "0.0". With neither, only the toast is shown. Needs locationHelper from
     * showNoData.
     */
    public void fetchLocation() {
        LocationHelper locationConfig = locationHelper;
        Location mLastLocation = locationConfig.getLastLocation(getActivity());
        // Both must differ from "0.0": latitude "16.8" with longitude "0.0" goes on to the next
        // branch.
        if (!latitude.equals("0.0") && !longitude.equals("0.0")) {
            showEmpty();
            presenter.resolveLocation(
                    latitude,
                    longitude,
                    activity
            );
        } else if (mLastLocation != null) {
            Log.e(
                    "Location",
                    "" + mLastLocation.getLatitude() + " " + mLastLocation.getLongitude()
            );
            // Falls back to the coordinates stored in preferences
            latitude = "" + AppPreferences.getInstance()
                    .get(
                            "latti",
                            "0.0"
                    );
            longitude = "" + AppPreferences.getInstance()
                    .get(
                            "longi",
                            "0.0"
                    );
            // With both stored values at "0.0", no request is made.
            if (latitude.equals("0.0") && longitude.equals("0.0")) {
                if (isVisible() && isAdded()) {
                    AppUtils2.showCenterToast(
                            getActivity(),
                            getString(R.string.try_again)
                    );
                }
            } else {
                presenter.resolveLocation(
                        latitude,
                        longitude,
                        activity
                );
                showEmpty();
            }
        } else {
            AppUtils2.showCenterToast(
                    getActivity(),
                    getString(R.string.try_again)
            );
        }
    }

    /**
     * Starts a fresh merchant search from a model. A null model does nothing, and a latitude or
     * longitude that is null or exactly 0.0 falls back to fetchLocation. Otherwise the list is
     * emptied, and the model's distance, codes, agent flag, business text and region are copied
     * into fields. A title is then chosen from the combined code, and page 0 is fetched with the
     * city key kept.
     */
    public void loadNearby(ViewPromotionModel mobj) {
        if (mobj == null) {
            return;
        }
        Double la1 = mobj.getLat();
        Double lg1 = mobj.getLang();
        if (la1 != null && la1.doubleValue() != 0.0d && lg1 != null && lg1.doubleValue() != 0.0d) {
            latLng = new LatLng(
                    la1,
                    lg1
            );
            distanceInFeet = mobj.getDistanceInFeet();
            // Emptying merchants before refreshAdapter clears the screen at once, while the new
            // request runs.
            merchants = new ArrayList<>();
            refreshAdapter();
            mainCode = mobj.getmCode();
            subCode = mobj.getsCode();
            // The combined code picks the title: main "04" and sub "00" give "0400", the bus
            // title; main "02" with an empty sub gives "02".
            categoryCode = mainCode + subCode;
            if (categoryCode.equals("OK$A")) {
                subCode = "";
                mainCode = "";
            }
            // isAgent comes from the model, so this replaces the value set in onClick's category
            // handler just before.
            isAgent = mobj.getAgent_type();
            businessCode = mobj.getBusinessTXT();
            city = mobj.getmCity();
            township = mobj.getmTownship();
            division = mobj.getmDivision();
            switch (categoryCode) {
                case "0400":
                    categoryTitle = getResources().getString(R.string.bus);
                    break;
                case "0402":
                    categoryTitle = getResources().getString(R.string.ferry);
                    break;
                case "1218":
                    categoryTitle = getResources().getString(R.string.parking);
                    break;
                case "2111":
                    categoryTitle = getResources().getString(R.string.entrace);
                    break;
                case "1227":
                    categoryTitle = getResources().getString(R.string.toll);
                    break;
                case "02":
                    categoryTitle = getResources().getString(R.string.restaurant);
                    break;
                case "2000":
                    categoryTitle = getResources().getString(R.string.hotel);
                    break;
                case "0401":
                    categoryTitle = getResources().getString(R.string.taxi);
                    break;
                case "01":
                    categoryTitle = getResources().getString(R.string.shop);
                    break;
                case "00":
                    categoryTitle = getResources().getString(R.string.supermarket);
                    break;
                case "1209":
                    categoryTitle = getResources().getString(R.string.fuel);
                    break;
                // For "9955" and "OK$A" the codes are cleared after the title is set, so the
                // request carries no category.
                case "9955":
                    categoryTitle = getResources().getString(R.string.merchants);
                    mainCode = "";
                    subCode = "";
                    break;
                case "OK$A":
                    categoryTitle = getResources().getString(R.string.agent);
                    mainCode = "";
                    subCode = "";
                    break;
                // Any other code uses the filter's sub-category name while a category filter is
                // active, and the offers title otherwise.
                default:
                    if (categoryFilterState == 1) {
                        categoryTitle = subCategory;
                        break;
                    } else {
                        categoryTitle = getResources().getString(R.string.offers);
                        break;
                    }
            }
            showEmpty();
            startIndex = 0;
            fetchPage(
                    false,
                    startIndex
            );
            return;
        }
        fetchLocation();
    }

    /**
     * Marks loading, resets all lists on a fresh load (start index 0) and shows progress before any
     * request. Merchant modes send a
     * Bundle to the presenter. Cash mode builds a URL, which requires arguments to be non-null.
     */
    public void fetchPage(
            boolean needsReload,
            int startIndex
    ) {
        // Set before anything else, so onLoadMore stays quiet until a result arrives.
        isLoading = true;
        filterImage.setVisibility(View.GONE);
        sortImage.setVisibility(View.GONE);
        itemProgressBar.setVisibility(View.GONE);
        showEmpty();
        // Page 0 starts over: merchants, filteredMerchants and cashInList are recreated, while
        // cashInFilteredList is kept.
        if (startIndex == 0) {
            merchants = new ArrayList<>();
            filteredMerchants = new ArrayList<>();
            cashInList = new ArrayList<>();
        }
        // Requests only while visible and added. Otherwise the lists are still cleared, and
        // isLoading stays true until a later result resets it.
        if (isVisible() && isAdded()) {
            // A null mapType takes the merchant path.
            if (mapType == null || !mapType.equals("cash_in_out_near")) {
                Bundle b = new Bundle();
                b.putString(
                        "Lat",
                        latitude
                );
                b.putString(
                        "Long",
                        longitude
                );
                b.putString(
                        "CellID",
                        cellId
                );
                b.putDouble(
                        "distance",
                        distanceInFeet.doubleValue()
                );
                b.putString(
                        "businessTxt",
                        businessCode
                );
                b.putString(
                        "category",
                        mainCode
                );
                b.putString(
                        "subCategory",
                        subCode
                );
                b.putString(
                        "phoneno",
                        ""
                );
                b.putInt(
                        "startindex",
                        startIndex
                );
                // needsReload true leaves out city, township and division and clears the field for
                // the next call. false sends the stored city with an empty township and division.
                if (needsReload) {
                    this.needsReload = false;
                } else {
                    b.putString(
                            "city",
                            city
                    );
                    b.putString(
                            "township",
                            ""
                    );
                    b.putString(
                            "division",
                            ""
                    );
                }
                b.putBoolean(
                        "isAgent",
                        isAgent
                );
                b.putBoolean(
                        "isVal",
                        isFromNearbyMerchant
                );
                presenter.requestNearbyMerchants(
                        activity,
                        b
                );
                return;
            }
            // Cash mode reads "trigger_event" from the arguments on every call, so arguments must
            // be non-null here. The URL is built only when both it and locationType exist.
            triggerEvent = arguments.getString("trigger_event");
            if (locationType != null && triggerEvent != null) {
                requestCashInOutUrl();
            }
        }
    }

    // Builds the cash-in/out endpoint from the trigger event and the chosen location
    private void requestCashInOutUrl() {
        // Publishes the trigger event through the static NearbyPresenter.currentOperation before
        // the request is sent.
        NearbyPresenter.currentOperation = triggerEvent;
        int c = 0;
        String name = null;
        // The location type chooses the path suffix. Current location uses the coordinates and the
        // "MOBILENO" preference and clears division and township; township_location uses the
        // township from configStore. Any other type leaves name null.
        switch (locationType) {
            case "current_location":
                division = null;
                township = null;
                String lattitude = latitude;
                String longitude2 = longitude;
                name = "locations/Latitude/" + lattitude + "/Longitude/" + longitude2 + "//phoneNumber/" + AppPreferences.getInstance().get("MOBILENO", "");
                break;
            case "township_location":
                division = null;
                township = configStore.getTownship();
                name = "townships/" + township + "/phoneNumber/" + AppPreferences.getInstance().get("MOBILENO", "") + "/Latitude/" + latitude + "/Longitude/" + longitude + "/";
                break;
            default:
                break;
        }

        // The trigger event is mapped to a base URL in two steps through an index:
        // "cashOut_ok$_agents" gives 5 and then CASH_OUT_AGENTS_URL. An unknown event gives -1,
        // which leaves requestUrl as it was.
        switch (triggerEvent) {
            case "cashIn_ok$_office":
                c = 0;
                break;
            case "cashOut_ok$_office":
                c = 4;
                break;
            case "cashOut_ok$_agents":
                c = 5;
                break;
            case "cashIn_ok$_agents":
                c = 1;
                break;
            case "cashIn_ok$_bankCounter":
                c = 2;
                break;
            case "cashOut_ok$_bankCounter":
                c = 6;
                break;
            case "cashIn_ok$_all":
                c = 3;
                break;
            case "cashOut_ok$_all":
                c = 7;
                break;
            default:
                c = -1;
                break;
        }
        switch (c) {
            case 0:
                requestUrl = ApiUrls.CASH_IN_OFFICE_URL;
                break;
            case 1:
                requestUrl = ApiUrls.CASH_IN_AGENTS_URL;
                break;
            case 2:
                requestUrl = ApiUrls.CASH_IN_BANK_URL;
                break;
            case 3:
                requestUrl = ApiUrls.CASH_IN_ALL_URL;
                break;
            case 4:
                requestUrl = ApiUrls.CASH_OUT_OFFICE_URL;
                break;
            case 5:
                requestUrl = ApiUrls.CASH_OUT_AGENTS_URL;
                break;
            case 6:
                requestUrl = ApiUrls.CASH_OUT_BANK_URL;
                break;
            case 7:
                requestUrl = ApiUrls.CASH_OUT_ALL_URL;
                break;
            default:
                break;
        }
        // The final request URL is the base URL followed by the location path.
        requestUrl = requestUrl + name;
        presenter.loadCashInOutData(
                activity,
                requestUrl
        );
    }

    @Override
    public void onItemClick3(
            View view,
            CashInCashOut item
    ) {
        openMerchantDetails(item);
    }

    /**
     * Opens MerchantDetails for one cash point, with the origin in "map_from"; a null item is
     * ignored. The screen is started on the host activity, so the result for request code 1013
     * goes to the activity's onActivityResult, not to this fragment.
     */
    public void openMerchantDetails(CashInCashOut cashInCashOut) {
        if (cashInCashOut != null) {
            Intent intent = new Intent(
                    activity,
                    MerchantDetails.class
            );
            intent.putExtra(
                    "cashInCashOut",
                    cashInCashOut
            );
            intent.putExtra(
                    "map_from",
                    mapFrom
            );
            activity.startActivityForResult(
                    intent,
                    1013
            );
        }
    }

    /**
     * Keeps the number, then asks for CALL_PHONE. If granted, the call is placed; if denied, the
     * permission rationale is shown.
     */
    @Override
    public void showMessage(String phone) {
        phoneToCall = phone;
        PermissionManager.getInstance()
                .requestPermissions(
                        new PermissionManager.PermissionListener() {
                            @Override
                            public void onResult(PermissionManager.PermissionResult result) {
                                if (result.isGranted(Manifest.permission.CALL_PHONE)) {
                                    callPhone();
                                }
                            }

                            @Override
                            public void onDenied(
                                    PermissionManager.PermissionDenial denial,
                                    String... permissions
                            ) {
                                PermissionManager.getInstance()
                                        .showRationale(
                                                getString(R.string.permission_title),
                                                getString(R.string.permission_msg_call),
                                                null,
                                                denial
                                        );
                            }
                        },
                        Manifest.permission.CALL_PHONE
                );
    }

    /**
     * ACTION_CALL dials without user confirmation and needs CALL_PHONE, which showMessage requests
     * first. phoneToCall is cleared once the call has started.
     */
    public void callPhone() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + AppUtils2.normalizeMobileNumber(phoneToCall)));
        startActivity(intent);
        phoneToCall = "";
    }

    public void onRefresh() {
    }

    @Override
    public <T> void applyValue(
            T value,
            int index,
            int position
    ) {
    }

    @Override
    public <T> void resetValue(
            T value,
            int index,
            int position
    ) {
    }

    @Override
    public void showRetry() {
    }

    @Override
    public void onResume() {
        // Binds PermissionManager to the activity again on every resume, as showNoData does.
        super.onResume();
        PermissionManager.getInstance()
                .attach(getActivity());
    }

    /**
     * Handles the four header views. The binder routes their taps here, and the view id picks the
     * action.
     */
    @OnClick({R.id.relativeLayoutLocation, R.id.category_layout, R.id.filter_layout, R.id.sort_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the category dialog. A reset clears the filter and the codes and reloads. A
            // choice stores the codes and the sub-category name, which loadNearby uses as the
            // title; it saves the category to recent searches, sets the filter state and reloads.
            // onSelected scrolls the list so the given position sits 20 pixels from the top.
            case R.id.category_layout:
                new CategoryFilterDialog(
                        activity,
                        categories,
                        new CategoryFilterListener() {
                            @Override
                            public void onApply(Bundle data) {
                                // A null result from the dialog changes nothing.
                                if (data != null) {
                                    showRetry();
                                    if (data.getBoolean("isReset")) {
                                        categoryFilterState = 0;
                                        categoryImage.setVisibility(View.GONE);
                                        promotionModel.setmCode("");
                                        promotionModel.setsCode("");
                                        loadNearby(promotionModel);
                                        return;
                                    }
                                    categoryImage.setVisibility(View.VISIBLE);
                                    String mCode = data.getString("mCode");
                                    String sCode = data.getString("sCode");
                                    subCategory = data.getString("sub_category");
                                    String category = data.getString("category");
                                    isAgent = false;
                                    DbHelper.getInstance()
                                            .saveRecentSearch(
                                                    category,
                                                    DateFormatter.getInstance()
                                                            .format(
                                                                    "",
                                                                    DateFormatter.DateFormatType.LOCALE_CURRENT,
                                                                    DateFormatter.DateFormatType.OUTPUT_DAY_TIME
                                                            ),
                                                    "PRO"
                                            );
                                    categoryFilterState = 1;
                                    promotionModel.setmCode(mCode);
                                    promotionModel.setsCode(sCode);
                                    loadNearby(promotionModel);
                                }
                            }

                            @Override
                            public void onSelected(int position) {
                                layoutManager.scrollToPositionWithOffset(
                                        position,
                                        20
                                );
                            }
                        }
                ).show();
                return;
            case R.id.filter_layout:
                // Cash points are offered to the filter whenever cashInFilteredList has items,
                // whatever the mode. Otherwise merchants are offered, and with no merchants a
                // no-records toast is shown.
                if (cashInFilteredList != null && cashInFilteredList.size() > 0) {
                    sortFilterListener.openFilterView(
                            cashInFilteredList,
                            isFilterActive,
                            0,
                            searchText,
                            TransactionDetails2.ScreenTarget.NEARMY_MAP.ordinal(),
                            0
                    );
                    return;
                } else if (filteredMerchants == null || filteredMerchants.size() <= 0) {
                    AppUtils2.showCenterToast(
                            activity,
                            getString(R.string.no_records_found)
                    );
                    return;
                } else {
                    sortFilterListener.openFilterView(
                            filteredMerchants,
                            isFilterActive,
                            0,
                            searchText,
                            TransactionDetails2.ScreenTarget.NEARMY_MAP.ordinal(),
                            0
                    );
                    return;
                }
            case R.id.relativeLayoutLocation:
                // Location changes are handed to the host activity.
                locationChangeListener.onLocationChangeClick();
                return;
            case R.id.sort_layout:
                // The sort view opens only when at least one of the two lists has items.
                if ((cashInList == null || cashInList.size() <= 0) && (merchants == null || merchants.size() <= 0)) {
                    AppUtils2.showCenterToast(
                            activity,
                            getString(R.string.no_records_found)
                    );
                    return;
                } else {
                    sortFilterListener.openSortView(
                            sortType,
                            TransactionDetails2.ScreenTarget.NEARMY_MAP.ordinal()
                    );
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Used by the cash callbacks. It refreshes the list, then shows the headers when cash points
     * exist. When there are none, it toasts either the category-specific message naming
     * categoryTitle or the generic one.
     */
    public void updateEmptyState() {
        refreshAdapter();
        if (cashInList.size() > 0) {
            showHeaders(true);
            return;
        }
        showHeaders(false);
        if (categoryFilterState == 1) {
            if (isVisible() && isAdded()) {
                AppUtils2.showCenterToast(
                        activity,
                        String.format(
                                getString(R.string.no_merchants),
                                categoryTitle
                        )
                );
            }
        } else if (isVisible() && isAdded()) {
            AppUtils2.showCenterToast(
                    activity,
                    getString(R.string.no_record)
            );
        }
    }

    /**
     * Orders cash points by ascending getDistanceInKilometer of their address, so 0.8 comes before
     * 2.5. It is a raw Comparator that casts to CashInCashOut, so it must only sort lists of
     * those, each with a non-null address.
     */
    private class DistanceComparator implements Comparator {
        private DistanceComparator() {
        }

        @Override
        public int compare(
                Object first,
                Object second
        ) {
            return compareByDistance((CashInCashOut) first, (CashInCashOut) second);
        }

        public int compareByDistance(CashInCashOut l, CashInCashOut r) {
            double dist1 = l.getAddress()
                    .getDistanceInKilometer();
            double dist2 = r.getAddress()
                    .getDistanceInKilometer();
            // Double.compare gives a total order: equal distances compare as 0, and NaN sorts
            // last.
            return Double.compare(dist1, dist2);
        }
    }
}
