/*
 * Hosts a cash-in, cash-out or transfer-to payment screen: a pager whose first page is always an
 * AgentCashInOutPaytoFragment, plus a nearby-agent search page for screen types 44 and 46.
 * onCreate checks permissions and waits for a location fix, which can come from the location
 * helper, a delayed last-known lookup or a network listener. Only once a location exists does
 * loadScreen read the launch extras, build the toolbar, tabs and pager, and fetch nearby agents. A
 * payment handed back by the first page goes through validateFeeCalculationData, a password screen
 * for non-cash-in types, an agent-info request and, for transfers, a fee-limit request, before
 * startConfirmation opens the next screen. The static feeCalcIntent carries the payment details
 * across these steps, and scan results and agent picks are forwarded to the first page after
 * switching to it.
 */
package com.melvivia.digitalkyats.ui.NewGui.paymentScreen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.melvivia.digitalkyats.Feecalculation.AgentCashInOutConformation;
import com.melvivia.digitalkyats.PermissionActivity;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.agent.activity.AgentHomeActivity;
import com.melvivia.digitalkyats.cash_in_out.general.models.UserProfile;
import com.melvivia.digitalkyats.cash_in_out.user.activity.UserTransactionsActivity;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.Utils.CustomTypefaceSpan;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.nearbyagent.view.responsemodel.NearByResponseModel;
import com.melvivia.digitalkyats.ui.CommonActivity;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.cashinnearby.NearByListingBottom;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.cashinnearby.SearchActivityFragment;
import com.melvivia.digitalkyats.ui.NewGui.promotions.LocationSelectActivity;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.AgentInfoDto;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.FeeLimitKickbackDto;
import com.melvivia.digitalkyats.ui.request_money.ScanQRCode.RequestMoneyScanQRCode;
import com.melvivia.digitalkyats.ui.request_money.Utils.NonSwipeableViewPager;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;
import com.melvivia.digitalkyats.utils.AppLocation;

import java.util.List;

import garteto.AppConstants;
import garteto.AppConstants2;
import androidx.appcompat.app.AlertDialog;
import garteto.AppPreferences;
import garteto.ApiJsonHelper;
import garteto.ApiUrls;
import garteto.AppUtils2;
import com.google.zxing.Result;
import garteto.BluetoothHelper;
import garteto.ApiService;
import androidx.core.content.ContextCompat;
import garteto.CommonUtils;
import garteto.PaymentScreenListener;
import garteto.ContactSelectListener;
import garteto.DataSender;
import garteto.DialogUtils;
import io.reactivex.observers.DisposableObserver;
import garteto.FeeActionListener;
import io.reactivex.schedulers.Schedulers;
import garteto.LocationActions;
import garteto.LocationUpdateListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import garteto.NetworkRequestSender;
import garteto.PermissionCallback;
import garteto.PermissionHelper;
import androidx.core.app.ActivityCompat;
import garteto.PermissionManager;
import garteto.PhoneNumberHelper;
import garteto.PlaceRecord;
import garteto.QrPaymentValidator;
import garteto.RequestCallback;
import garteto.RequestMoneyListener;
import garteto.RetrofitClients;
import garteto.ServiceLocator;
import garteto.CicoPreferences;
import garteto.TabsPagerAdapter2;
import garteto.TransactionDetails;
import garteto.TransactionDetails2;

import retrofit2.Response;

public class AgentCashInOutActivity extends AppLocation implements ViewTreeObserver.OnGlobalLayoutListener,
        DrawerLayout.DrawerListener, MaterialSearchView.QueryTextListener, FeeActionListener, PermissionCallback,
        RequestCallback, ContactSelectListener, DataSender, LocationActions, PaymentScreenListener, RequestMoneyListener,
        QrPaymentValidator.ValidationListener, LocationUpdateListener {
    /**
     * Set by validateFeeCalculationData and read by onActivityResult, requestSuccess,
     * buildFeeCalcBundle and startConfirmation. Because it is static it outlives this instance.
     * The result codes 10003 and 10004 read it without a null check, so it must be set before
     * those results arrive.
     */
    static Intent feeCalcIntent;
    private static final String NEAR_BY_TAG = NearByListingBottom.class.getName();
    boolean locationChanged = false;
    @Bind(R.id.my_drawer_layout)
    DrawerLayout drawerLayout;
    /**
     * Request codes handed to QrPaymentValidator and compared in errorInValidation: a result for
     * code 1 shows a QR error toast, and a result for code 2 re-runs the camera permission check
     * for the QR tab.
     */
    private int scanErrorCode = 1;
    private int scanValidationCode = 2;
    /**
     * Set to "PAYTO" by every case of setTitleForType and passed to the pay page as "tagTitle". It
     * stays empty when the screen type matches none of those cases.
     */
    private String payType = "";
    /**
     * Both are copied from the launch extras "mPreviousAMount" and "comment" into the pay page's
     * arguments. They keep their empty defaults when the extras are absent.
     */
    private String previousAmount = "";
    private String commentText = "";
    private boolean initialFlag = true;
    /**
     * Filled from the "fromwhere" extra. The value "commission" makes setTitleForType show the
     * office titles for types 44 and 46.
     */
    public String fromWhere="";
    private Handler handler = new Handler();
    /**
     * Returned by onCreateOptionsMenu, so it decides whether the overflow menu is shown at all.
     * onPageSelected sets it false on pages 0 and 2 and true on every other page.
     */
    private boolean optionsMenuVisible = false;
    /**
     * Filled from the result of the location-select screen (request 32).
     */
    String divisionId;
    String townshipId;
    /**
     * Order matters. The input mode and language are applied before setContentView so the layout
     * inflates with the chosen locale. ButterKnife.bind and permissionHelper must both exist
     * before setupLocation, which uses drawerLayout and hasOverlayPermission.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        applyLanguage();
        setContentView(R.layout.fragment_pay_money_cash_cash_out);
        ButterKnife.bind(this);
        // The title starts empty. setTitleForType fills it only once loadScreen runs, which waits
        // for a location fix.
        mToolbarTile.setText("");
        // Permission Helper
        permissionHelper = PermissionHelper.create(this);
        BluetoothHelper.getInstance().setBluetoothEnabled(false, this);
        // The menu reports picks back through contact(position), which forwards them to the first
        // pager page.
        contactMenu = new PaytoContactMenu();
        contactMenu.setListener(this);
        // Nothing below the toolbar is built here: setupLocation either loads the screen at once
        // or defers it until a fix arrives.
        setupLocation();
    }

    private void applyLanguage() {
        // Uses the stored "lang" preference, defaulting to "my" when none is saved.
        changeLang(AppPreferences.getInstance().get("lang", "my"));
    }

    private PermissionHelper permissionHelper;
    private Window window;
    private int scrollOffset = 0;
    private boolean permissionHandled;
    private PaytoContactMenu contactMenu;
    private int limitValue = 100;
    /**
     * Page index sent with the nearby-agent search. It is never changed here, so the first page of
     * results is always requested.
     */
    private int pageNumber = 0;

    /**
     * Registers the global-layout listener that tracks the keyboard, then requires both the listed
     * permissions and overlay permission. When either is missing it opens PermissionActivity and
     * finishes this screen. This method runs again from onActivityResult (request 233) and from
     * currentLocation().
     */
    private void setupLocation() {
        profileHelper = new CicoPreferences(this);
        layoutObserver = drawerLayout.getViewTreeObserver();
        layoutObserver.addOnGlobalLayoutListener(this);
        if (PermissionManager.getInstance().checkPermissions(requiredPermissions, this)&& permissionHelper.hasOverlayPermission()) {
            locationManagement.initClients();
            // On the first call from onCreate the field is still null, so this branch is taken
            // only on later calls.
            if (currentLocation != null) {
                loadScreen();
            } else {
                if (DialogUtils.isLocationEnabled(this)) {
                    // The fallback fires 10 seconds later and is only scheduled when location
                    // services are on. If the helper has not delivered a fix by then,
                    // requestCurrentLocation tries the last known location or a network listener.
                    new Handler().postDelayed(() -> retryLocation(), 10000);
                }
                locationManagement.start();
            }
        } else {
            startActivity(new Intent(this, PermissionActivity.class));
            finish();
        }
    }

    private void retryLocation() {
        // The delayed task can fire after the app has left the foreground, so it does nothing in
        // that case.
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            requestCurrentLocation();
        }
    }

    /**
     * The order is required. readIntentExtras sets screenType, positionExtra, fromWhere and
     * argsBundle, which setTitleForType and setupPagerAdapter read. setupTabLayout reads the pager
     * adapter's page count. fetchNearbyAgents comes last because its response reads
     * pagerAdapter.getItem(0).
     */
    private void loadScreen() {
        readIntentExtras(getIntent());
        setupStatusBar();
        setupToolbar();
        setupSearchView();
        setTitleForType(screenType);
        setupPagerAdapter();
        setupTabLayout(tabLayout);
        setupPageListener();

        // The user profile is loaded from the stored "MOBILENO" number, defaulting to an empty
        // string.
        loadUserProfile(AppPreferences.getInstance().get("MOBILENO", ""));
        fetchNearbyAgents();
    }

    /**
     * Requires currentLocation to be non-null; every caller of loadScreen sets it first. The
     * request runs on the IO scheduler and is delivered on the main thread. The screen type goes as
     * the request type, which the search ignores outside cash-in/out mode.
     */
    private void fetchNearbyAgents() {
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            nearByDisposable = RetrofitClients.createRxRetrofit(AppConstants.BASE_URL)
                    .create(ApiService.class)
                    .searchUserContactsForOkDollar(
                            ApiJsonHelper.buildSearchRequest(currentLocation.getLatitude(),
                                    currentLocation.getLongitude(),
                                    "", 1, pageNumber, 0, false,
                                    "", 0, screenType)).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribeWith(new DisposableObserver<Response<NearByResponseModel>>() {
                                                                    @Override
                                                                    public void onNext(Response<NearByResponseModel> response) {
                                                                        handleResponse(response);
                                                                    }

                                                                    public void handleResponse(Response<NearByResponseModel> nearByResponseModelResponse) {
                                                                        if (getApplicationContext() != null && AppUtils2.isAppRunning(getApplicationContext())) {
                                                                            // Only an HTTP 200 with a non-empty content list is
                                                                            // used. Any other response, including an empty list,
                                                                            // leaves the screen unchanged without a message.
                                                                            if (nearByResponseModelResponse.code() == 200
                                                                                    && nearByResponseModelResponse.body() != null
                                                                                    && nearByResponseModelResponse.body().getContent().size() > 0) {
                                                                                List<PlaceRecord> recordList = ApiJsonHelper.convertContents(nearByResponseModelResponse.body().getContent());
                                                                                if (!recordList.isEmpty()) {
                                                                                    // The converted list is replaced in place by its
                                                                                    // filtered locations.
                                                                                    List<PlaceRecord> responseModel = ApiJsonHelper.filterValidLocations(recordList);
                                                                                    recordList.clear();
                                                                                    recordList.addAll(responseModel);
                                                                                    // The first record is stored as JSON under
                                                                                    // "nearByData", and the pay page is then told to
                                                                                    // re-read it through populateAgentDetails.
                                                                                    AppPreferences.getInstance().put("nearByData", (Object) new Gson().toJson(recordList.get(0)));
                                                                                    // Index 0 is always the payFragment, because
                                                                                    // setupPagerAdapter adds it first.
                                                                                    Fragment fragment = pagerAdapter.getItem(0);
                                                                                    if (fragment instanceof AgentCashInOutPaytoFragment) {
                                                                                        ((AgentCashInOutPaytoFragment) fragment).populateAgentDetails();
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onError(Throwable e) {
                                                                        // Errors are only logged. The screen stays usable
                                                                        // without nearby data.
                                                                        if (getApplicationContext() != null && AppUtils2.isAppRunning(getApplicationContext())) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onComplete() {
                                                                    }
                                                                }
                    );
        }
    }

    /**
     * Runs only while no location is held. A last-known fix is accepted only with a positive
     * latitude. Otherwise a network-provider listener is registered with 0 ms and 0 m thresholds,
     * so it takes the first update it receives. Without fine or coarse location permission the
     * method returns without doing anything.
     */
    private void requestCurrentLocation() {
        if (AppUtils2.isAppRunning(this) && currentLocation == null) {
            Location currentLocation = locationManagement.findLastKnownLocation(this);
            if (currentLocation != null && currentLocation.getLatitude() > 0.0 && currentLocation.getLatitude() > 0.0) {
                this.currentLocation = currentLocation;
                loadScreen();
            } else {
                if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                networkLocationListener = new NetworkLocationListener();
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkLocationListener);
            }

        }
    }

    /**
     * These are kept as fields so that onDestroy can unregister the listener if no fix ever
     * arrived.
     */
    private LocationManager locationManager;
    private NetworkLocationListener networkLocationListener;


    /**
     * Null until a fix is accepted. It is passed to the nearby search, the pay page's arguments
     * and the search page.
     */
    private Location currentLocation;
    private CicoPreferences profileHelper;
    /**
     * Created on first use and shared by the agent-info request (status 21) and the fee-limit
     * request (status 24). Both report back to this activity through requestSuccess,
     * requestFailure or requestInternetIssue.
     */
    NetworkRequestSender networkTask;
    /**
     * Set only by a status 24 response. startConfirmation sends it as "sclass", so it is null on
     * paths that skip the fee-limit request.
     */
    FeeLimitKickbackDto feeLimitInfo;
    private DisposableObserver<Response<NearByResponseModel>> nearByDisposable;
    private ViewTreeObserver layoutObserver;


    /**
     * Updated on every layout pass by onGlobalLayout and read by onPageSelected to hide the
     * keyboard when the page changes.
     */
    private boolean keyboardVisible;

    @Override
    public void onGlobalLayout() {

        try {
            Rect r = new Rect();
            drawerLayout.getWindowVisibleDisplayFrame(r);
            // The keyboard counts as shown when the hidden part of the root view is more than 15%
            // of its height. For example, with a root height of 2000 px and a visible-frame bottom
            // of 1400, the difference is 600, which is above the threshold of 300, so the keyboard
            // is shown. A 100 px navigation bar stays below the threshold.
            int heightDiff = drawerLayout.getRootView().getHeight() - r.bottom;
            double shownKeyboardThreshold = drawerLayout.getRootView().getHeight() * 0.15;
            keyboardVisible = heightDiff > shownKeyboardThreshold; // keypad is shown if height difference is greater than threshold
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T> void openFilterView(T data, boolean isReceive, int selCount, String filterString, int currentPosition, int tag) {

    }

    @Override
    public void applyFilter(String filterString, boolean isReceive, int tag, int currentPosition) {

    }

    @Override
    public void plusButtonClick(int position) {

    }

    private Runnable hideKeyboardTask = new Runnable() {
        @Override
        public void run() {
            hideKeyboard();
        }
    };

    @Override
    public void openSearchView(int position) {

    }

    @Override
    public void closeSearchView(int position) {

    }

    @Override
    public <T> void clickCalled(String type, T data, int selCount, int tag) {

    }

    @Override
    public <T> void clickRecharge(String promotionAirTime, T data, int selCount, int tag) {

    }

    @Override
    public void callContacts() {

    }

    @Override
    public int getPagerPositon() {
        // Lets the pages ask which tab is currently shown.
        return viewPager.getCurrentItem();
    }

    /** The map asks to leave it (no map, info dialog OK): back to the first page. */
    @Override
    public void restoreSelectedPage() {
        viewPager.setCurrentItem(0);
    }

    @Override
    public void returnToSelectedPage() {
        // Does the same as restoreSelectedPage and always returns to the first page.
        viewPager.setCurrentItem(0);
    }

    @Override
    public MaterialSearchView getSearchView() {
        return searchView;
    }

    @Override
    public void setToolbarTitle(String title) {
        mToolbarTile.setText(title);
    }

    @Override
    public void setTitleAndOverride(String title, String division) {
        // Only the title is applied; the division argument is ignored.
        mToolbarTile.setText(title);
    }

    @Override
    public void checkOkAccount(String mobileNumber, int callValue) {

    }

    @Override
    public void openGalleyScanQR() {
        // CommonActivity is opened at position 10004 with scan code 72 under request 10. Its
        // result is handled in onActivityResult by result code, not by request code.
        stopQrScanner();
        Intent intent = new Intent(getApplicationContext(), CommonActivity.class);
        intent.putExtra(AppConstants2.Position, 10004);
        intent.putExtra(AppConstants2.ScanCode, 72);
        startActivityForResult(intent, 10);
    }

    @Override
    public void requestMoneyNavigateToAllBlockedNumber(int tag) {

    }

    @Override
    public void requestMoneyNavigatetoAllRequestSent(int tag) {

    }

    @Override
    public void requestMoneyNavigatetoAllRequestReceive(int tag) {

    }

    @Override
    public void requestMoneyScanOwnQRCode(int tag, String msg) {

    }

    @Override
    public void requestMoneyScanQRCode() {

    }

    @Override
    public void requestMoneyScanOwnQRCode(int tag, Result result) {
        // A new validator checks the raw scan under scanValidationCode and reports back through
        // successValidation or errorInValidation on this activity.
        new QrPaymentValidator(this, this).processScanResult(scanValidationCode, result);
    }

    @Override
    public void requestMoneyScanNumberCode(String msg) {

    }

    @Override
    public void requestMoneyMyQRCode(boolean isShowing) {

    }

    @Override
    public <T> void openPrintQR(T data) {

    }

    @Override
    public void requestMoneyMyQRCodeEditVisible() {

    }

    @Override
    public void requestMoneyMyQRCodeDisableVisible() {

    }

    /**
     * Must run after setupPagerAdapter, because it reads the adapter's page count and links the
     * tabs to the pager. The widths are adjusted only when there are exactly four pages.
     */
    public void setupTabLayout(TabLayout tabLayout) {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        if (pagerAdapter.getCount() == 4) {
            adjustTabWidths();
        }
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.requestFocus();
        applyTabTypeface();
    }

    /**
     * With a screen 1080 px wide, the usable width is 950 px and each tab gets 316 px. The first
     * tab gets 341 px and no padding. The work is posted 200 ms later because setupTabLayout calls
     * this before setupWithViewPager, so the tab views do not exist yet when it is called.
     */
    private void adjustTabWidths() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        int width = (int) (displayMetrics.widthPixels * 0.88f);
        int tabWidth = width / 3;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                LinearLayout tabContainer = (LinearLayout) mTabStrip.getChildAt(0);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabContainer.getLayoutParams();
                params.width = tabWidth + 25;
                tabContainer.setPadding(0, 0, 0, 0);
                tabContainer.setLayoutParams(params);

                LinearLayout tabContainer1 = (LinearLayout) mTabStrip.getChildAt(1);
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) tabContainer1.getLayoutParams();
                params1.width = tabWidth;
                tabContainer1.setLayoutParams(params1);

                LinearLayout tabContainer2 = (LinearLayout) mTabStrip.getChildAt(2);
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) tabContainer2.getLayoutParams();
                params2.width = tabWidth;
                tabContainer2.setLayoutParams(params2);


                LinearLayout tabContainer3 = (LinearLayout) mTabStrip.getChildAt(3);
                LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) tabContainer3.getLayoutParams();
                params3.width = tabWidth;
                tabContainer3.setLayoutParams(params3);

                tabLayout.invalidate();
            }
        }, 200);

    }

    /**
     * Walks the tab strip (child 0 of the TabLayout) and each tab's children, giving every
     * TextView the app typeface. It must run after setupWithViewPager has created the tab views.
     */
    private void applyTabTypeface() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {

                    ((TextView) tabViewChild)
                            .setTypeface(AppUtils2.getAppTypeface(getApplicationContext()));
                }
            }
        }
    }

    @Override
    public void sendData(String phoneNumber, String type) {
        // The first page is selected before the number is passed on. The 300 ms delay gives the
        // page change time to finish before setNumber runs.
        viewPager.setCurrentItem(0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Fragment monyttofragmment = pagerAdapter.getItem(0);
                if (monyttofragmment != null) {
                    if (monyttofragmment instanceof AgentCashInOutPaytoFragment) {
                        ((AgentCashInOutPaytoFragment) monyttofragmment).setNumber(phoneNumber, type);
                    }
                }
            }
        }, 300);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    private void setupToolbar() {
        // The drawer is locked closed and disabled, so the DrawerListener callbacks below are
        // registered but do nothing. The back arrow hides the keyboard before going back.
        setSupportActionBar(toolbar);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.chat_ic_more_vert_black_24dp));
        setTitle("");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils2.hideKeyboard(AgentCashInOutActivity.this);
                onBackPressed();
            }
        });
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(this);
        drawerLayout.setEnabled(false);
    }

    @Override
    public void openSortView(int currentPosition, int tag) {

    }

    @Override
    public void applySortData(int id, int position) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_user_search, menu);
        MenuItem searchItem = menu.findItem(R.id.item_transactions);
        SpannableString s = new SpannableString(searchItem.getTitle());
        // The transactions item title is re-spanned so it uses the app typeface. The menu is shown
        // only when optionsMenuVisible is true.
        s.setSpan(new CustomTypefaceSpan("", AppUtils2.getAppTypeface(getApplicationContext())), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        searchItem.setTitle(s);
        searchItem.setVisible(true);
        return optionsMenuVisible;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submitting clears toolbar focus and closes the search. Returning false leaves the query
        // to the view's own handling.
        toolbar.clearFocus();
        searchView.closeSearch();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }

    @Override
    public void onSearchViewBackPressedListener() {
        toolbar.clearFocus();
    }

    private void setupSearchView() {

        // Voice search is turned on, and the hint text and its colour come from resources.
        searchView.setEditTextHind(getString(R.string.search));
        searchView.setOnQueryTextListener(this);
        searchView.setVoiceSearch(true);
        searchView.showVoice(true);
        searchView.setEditTextHintColor(ContextCompat.getColor(this, R.color.secondary_text_color));
    }

    private Intent launchIntent;
    /**
     * Rebuilt by each readIntentExtras call and then completed by setupPagerAdapter. onNewIntent
     * also passes it to the existing pay page.
     */
    private Bundle argsBundle;
    /**
     * Taken from the "position" extra. setupPagerAdapter maps 44 to "CASHIN", 46 to "CASHOUT" and
     * 41 to "TRANSFERTO". Types 45, 47 and 0 only change the title.
     */
    private int screenType;
    @Bind(R.id.toolbar1)
    Toolbar toolbar;
    @Bind(R.id.search_view)
    MaterialSearchView searchView;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    NonSwipeableViewPager viewPager;
    TabsPagerAdapter2 pagerAdapter;
    @Bind(R.id.lin_address_tool)
    RelativeLayout lin_address_tool;
    @Bind(R.id.toolbar_title_text)
    public CustomTextView mToolbarTile;
    @Bind(R.id.textTitle)
    CustomTextView textTitle;
    private Fragment payFragment;
    private String requestSource;
    private String positionExtra;

    /**
     * Starts a fresh argsBundle on every call, so keys from an earlier intent do not carry over.
     * The "TYPE" extra is copied as "Type", but setupPagerAdapter overwrites it for types 44, 46
     * and 41.
     */
    private void readIntentExtras(Intent intent) {
        launchIntent = intent;
        if (launchIntent != null) {
            argsBundle = new Bundle();
            screenType = launchIntent.getIntExtra("position", 0);
            requestSource = launchIntent.getStringExtra("Type");
            positionExtra = launchIntent.getStringExtra("Position");
            if(launchIntent.hasExtra("fromwhere")){
                fromWhere = launchIntent.getStringExtra("fromwhere");
            }
            requestSource = launchIntent.getStringExtra("fromwhere");
            argsBundle.putString("Type", launchIntent.getStringExtra("TYPE"));
            argsBundle.putInt("position", launchIntent.getIntExtra("position", 0));
            if (launchIntent.hasExtra("merchantName")) {
                argsBundle.putString("merchantName", launchIntent.getStringExtra("merchantName"));
                argsBundle.putString("merchantMobile", launchIntent.getStringExtra("merchantMobile"));
                // When merchant extras are present, a type of -1 falls back to 0, the generic
                // cash-in title.
                if (screenType == -1)
                    screenType = 0;
                if (launchIntent.hasExtra("PromotionId")) {
                    Log.e("Promotion", "promotion ID is " + launchIntent.getStringExtra("PromotionId"));
                    argsBundle.putString("PromotionId", launchIntent.getStringExtra("PromotionId"));
                    argsBundle.putString("PromotionCODEID", launchIntent.getStringExtra("PromotionCODEID"));
                }
            }
            if (screenType == 41){
                // Transfer-to uses only the pay page, so the tabs are hidden and swiping is turned
                // off.
                tabLayout.setVisibility(View.GONE);
                viewPager.disableSwipe();
            }

            if (launchIntent.hasExtra("mPreviousAMount"))
                previousAmount = launchIntent.getStringExtra("mPreviousAMount");
            if (launchIntent.hasExtra("comment"))
                commentText = launchIntent.getStringExtra("comment");
        }
    }

    /**
     * The title chosen here also decides "typeAgent" in startConfirmation, which compares the
     * title text. For example, type 46 with a Position extra of " 45 " trims to "45" and gets
     * cashout_okoffice, which becomes "free". Without a Position extra, "commission" gives the
     * same title. A type matching no case keeps the empty title set in onCreate.
     */
    private void setTitleForType(int type) {
        switch (type) {
            case 47:
                payType = "PAYTO";
                mToolbarTile.setText(getResources().getString(R.string.cashout_okoffice));
                break;
            case 46:
                payType = "PAYTO";
                mToolbarTile.setText(getResources().getString(R.string.cashout_withfee));
                if(positionExtra!=null) {

                    if (positionExtra.trim().equals("45")) {
                        mToolbarTile.setText(getResources().getString(R.string.cashout_okoffice));
                    }
                }
                else{
                  if(cutNull(fromWhere).equals("commission")){
                      mToolbarTile.setText(getResources().getString(R.string.cashout_okoffice));
                  }
                }
                break;
            case 45:
                payType = "PAYTO";
                mToolbarTile.setText(getResources().getString(R.string.cashin_okoffice));
                break;
            case 44:
                payType = "PAYTO";
                mToolbarTile.setText(getResources().getString(R.string.cashin_withfee));
                if(cutNull(fromWhere).equals("commission")){
                    mToolbarTile.setText(getResources().getString(R.string.cashin_okoffice));
                }
                break;
            case 41:
                payType = "PAYTO";
                mToolbarTile.setText(getResources().getString(R.string.home_transfer_to));
                break;
            case 0:
                payType = "PAYTO";
                mToolbarTile.setText(getResources().getString(R.string.cashin_fee_header));
                break;
        }
    }


    private void setupStatusBar() {
        window = getWindow();
        // Colouring the status bar needs Lollipop or later; older devices keep the default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            window.setStatusBarColor(getResources().getColor(R.color.navigationBarHome));
        }
    }


    /**
     * Fills in the remaining pay-page arguments, including the location as a parcelable. The pay
     * page is always page 0. For type 44 a search page in mode 0 is added with the cash-in title,
     * and for type 46 a search page in mode 1 with the cash-out title. Other types, including 41,
     * get only the pay page.
     */
    private void setupPagerAdapter() {
        payFragment = new AgentCashInOutPaytoFragment();

        if (getIntent().hasExtra("after_promotion")) {
            argsBundle.putString("after_promotion", getIntent().getStringExtra("after_promotion"));
        }
        if (getIntent().hasExtra("before_promotion")) {
            argsBundle.putString("before_promotion", getIntent().getStringExtra("before_promotion"));
        }
        argsBundle.putString("tagTitle", payType);
        argsBundle.putString("mPreviousAMount", previousAmount);
        argsBundle.putString("comment", commentText);
       if(screenType == 44){

           argsBundle.putString("Type", "CASHIN");


        }
        else if(screenType==46){
            argsBundle.putString("Type", "CASHOUT");
        }
        else if(screenType==41){
            argsBundle.putString("Type", "TRANSFERTO");
        }
        argsBundle.putParcelable(AppConstants2.Data, currentLocation);
        payFragment.setArguments(argsBundle);


        pagerAdapter = new TabsPagerAdapter2(getApplicationContext(), getSupportFragmentManager(), 1);
        pagerAdapter.addFragmentWithId(payFragment, getString(R.string.phn_no), R.drawable.flat_icon_tabpay);
        if (screenType != 41) {
            Fragment requestMoneyScanQr = new RequestMoneyScanQRCode();
            Bundle bundle = new Bundle();
            bundle.putInt(AppConstants2.Position, 2);
            requestMoneyScanQr.setArguments(bundle);
            if (screenType == 44) {
                pagerAdapter.addFragmentWithId(SearchActivityFragment.newInstance(0, currentLocation), getString(R.string.request_cash_in), R.drawable.flat_icon_new_scan);
            }
            if (screenType == 46) {
                pagerAdapter.addFragmentWithId(SearchActivityFragment.newInstance(1, currentLocation), getString(R.string.request_cash_out), R.drawable.flat_icon_new_scan);

            }
        }
        viewPager.setAdapter(pagerAdapter);
    }

    private void setupPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(viewPager.getWindowToken(), state);
            }

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public void onPageSelected(int position) {
                // keyboardVisible comes from onGlobalLayout, so the keyboard is only hidden when
                // it is measured as shown.
                if (keyboardVisible) {
                    hideKeyboard();
                }
                if (position != 2) {
                    stopQrScanner();
                }
                if (position == 2) {
                    showQrTab();
                }
                // invalidateOptionsMenu runs before the flag changes in both branches. The final
                // call at the end of this method rebuilds the menu with the new value.
                if (position != 0 && position != 2) {
                    invalidateOptionsMenu();
                    optionsMenuVisible = true;
                } else {
                    invalidateOptionsMenu();
                    optionsMenuVisible = false;
                }
                // Page 1 swaps the title for the address bar and asks for location. Every other
                // page restores the title.
                if (position == 1) {
                    requestLocationIfNeeded();
                    showAddressBar(position);
                } else {
                    mToolbarTile.setVisibility(View.VISIBLE);
                    lin_address_tool.setVisibility(View.GONE);
                }
                if (position == 0) {
                    Fragment payToFragment = pagerAdapter.getItem(0);
                    // The amount is cleared only when the pay page is attached, so that a page
                    // that is not yet added is left alone.
                    if (payToFragment != null && payToFragment instanceof AgentCashInOutPaytoFragment && payToFragment.isAdded()) {
                        ((AgentCashInOutPaytoFragment) payToFragment).clearAmount();
                    }
                }
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    private void showAddressBar(int position) {
        lin_address_tool.setVisibility(View.VISIBLE);
        mToolbarTile.setVisibility(View.GONE);
    }

    /**
     * Starts the location helper when location is ready, when permission is missing (so the helper
     * can ask), or when location is off and the user has not cancelled the settings prompt. The
     * only case skipped is permission held, location off and settings cancelled.
     */
    private void requestLocationIfNeeded() {
        if (locationManagement == null) {
            return;
        }
        if (locationManagement.hasLocationPermission(this) && locationManagement.isLocationEnabled(this)) {
            locationManagement.start();
        } else if (!locationManagement.hasLocationPermission(this)) {
            locationManagement.start();
        } else if (!locationManagement.isLocationEnabled(this) && !locationManagement.settingsCancelled) {
            locationManagement.start();
        }
    }

    /**
     * The checks below are independent, so one result can match more than one of them. The
     * location helper sees every result first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (locationManagement != null) {
            locationManagement.onSettingsResult(requestCode, resultCode, data);
        }
        // Request 32 comes from onLocationChangeClick. The three promotion choices do nothing.
        // Otherwise the selected division and township are stored, and the location name is saved
        // into the Myanmar or English slot depending on the "lang" preference.
        if (requestCode == 32 && resultCode == RESULT_OK) {
            String promoClick = data != null ? data.getStringExtra("loc_promo_click") : null;
            if (promoClick != null) {
                switch (promoClick) {
                    case "nearbyMe":

                        break;
                    case "promotion":

                        break;
                    case "allMerchants":

                        break;
                }
            }
            else if (data != null) {
                divisionId = data.getStringExtra("divId");
                townshipId = data.getStringExtra("townShipId");
                if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("my")) {
                    saveSharedPrefs(null, sharedPreferenceApp.getLocationMy(), sharedPreferenceApp.getTownship(), sharedPreferenceApp.getLocationType());
                }
                else{
                    saveSharedPrefs(sharedPreferenceApp.getLocationEn(), null, sharedPreferenceApp.getTownship(), sharedPreferenceApp.getLocationType());
                }

            }
        }

        if(requestCode == 1){
            // Result 10008 for request 1 opens CommonActivity at position 10003 under request 43.
            if (resultCode == 10008) {
                Intent intent = new Intent(getApplicationContext(), CommonActivity.class);
                intent.putExtra(AppConstants2.Position, 10003);
                startActivityForResult(intent, 43);
            }


        }

        // These result codes start the agent check for the destination saved by
        // validateFeeCalculationData, whichever request they answer. The reply arrives in
        // requestSuccess as status 21.
        if(resultCode==10004 || resultCode==10003){
            Bundle agentInfoBundle = buildAgentInfoBundle(feeCalcIntent.getStringExtra("destination_old"));
            String incomingAgentParams = AppUtils2.buildSignedParams(ApiUrls.SERVICE_URL+";requesttype=AGENTINFO", agentInfoBundle);
            requestAgentInfo(incomingAgentParams);
        }

        if (resultCode == 10005) {
            if (data != null) {
                viewPager.setCurrentItem(0);
                // The data is forwarded 300 ms after switching to page 0, as in sendData.
                new Handler().postDelayed(() -> forwardPaymentData(data), 300);
            }
        }
        if (requestCode == 233) {
            // Request 233 re-runs the permission and location start-up.
            setupLocation();
        } else if (requestCode == 104) {
            // Request 104 may close the screen two seconds later.
            finishAfterDelay();
        }
    }

    private void forwardPaymentData(Intent data) {
        // The delayed call can land after the app has left the foreground, so it is skipped in
        // that case.
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            Fragment payToFragment = pagerAdapter.getItem(0);
            if (payToFragment instanceof AgentCashInOutPaytoFragment) {
                ((AgentCashInOutPaytoFragment) payToFragment).applyScannedData(data.getStringExtra("name"), data.getStringExtra("number"), data.getStringExtra("After_payment_promotion"), data.getStringExtra("Before_payment_promotion"), data.getStringExtra("Comment"), data.getStringExtra("amount"));
            }
        }
    }

    /**
     * Finishes only if, after two seconds, the user has cancelled the location settings prompt and
     * the app is still running.
     */
    private void finishAfterDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppUtils2.isAppRunning(getApplicationContext())) {
                    if (locationManagement.settingsCancelled) {
                        finish();
                    }
                }
            }
        }, 2000);
    }

    @Override
    public void errorInValidation(int requestCode, int stringId) {
        if (requestCode == scanErrorCode) {

            AppUtils2.showCustomToastBoxed(getApplicationContext(), R.string.qrcode_error, false);
        } else if (requestCode == scanValidationCode) {
            showQrTab();
        }
    }

    @Override
    public void successValidation(int requestCode, String msg, String amount, String after_payment, String before_payment, String walletBalance, String number, Boolean isQr) {
        viewPager.setCurrentItem(0);
        // The stored scan details are cleared before the data is applied to the pay page.
        AppPreferences.getInstance().put("SCAN_PAY_DETAILS", (Object) "");
        new Handler().postDelayed(() -> fillPayFragment(msg, amount, after_payment, before_payment, walletBalance, number), 300);
    }

    private void fillPayFragment(String msg, String amount, String after_payment, String before_payment, String walletBalance, String number) {
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            // The amount is normalised. An empty string or "0" becomes "0", and commas are
            // stripped, so "1,500" becomes "1500".
            if (amount.equals("") || amount.equals("0")) {
                amount = "0";
            } else {
                String amountString = amount.replaceAll(",", "");
                amount = amountString;
            }
            Fragment payToFragment = pagerAdapter.getItem(0);
            if (payToFragment instanceof AgentCashInOutPaytoFragment) {
                ((AgentCashInOutPaytoFragment) payToFragment).applyScannedData(msg, after_payment, before_payment, walletBalance, number, amount);
            }
        }
    }

    @Override
    public void successValidation(int requestCode, Result result) {
        // Only request code 1429 shows the QR error alert; any other code is ignored.
        if (requestCode == 1429) {
            AppUtils2.showAlertDialog(this, getString(R.string.qrcode_error), R.drawable.flat_icon_pay);
        }
    }


    private void requestAgentInfo(String params) {
        // The loader shown here is hidden by requestSuccess, requestFailure or
        // requestInternetIssue.
        showLoader2();
        if (networkTask == null) {
            networkTask = new NetworkRequestSender(getApplicationContext(), this);
        }
        networkTask.requestCode21(params);
    }

    /**
     * Status 21 is the agent-info reply and status 24 is the fee-limit reply. Together they decide
     * whether the payment reaches startConfirmation.
     */
    @Override
    public <T> void requestSuccess(int status, T result) {

        switch (status) {
            case 24:
                hideProgress();
                feeLimitInfo = new FeeLimitKickbackDto();
                feeLimitInfo = (FeeLimitKickbackDto) result;
                // Only result code "0" is checked further. Any limit type that says no limit was
                // reached or set goes straight to confirmation. Two known descriptions map to
                // localized limit warnings, and any other description is shown as it is.
                if (feeLimitInfo.response.getResultcode().equals("0") ) {
                    if (feeLimitInfo.response.getLimittype().equalsIgnoreCase("No Limit Reached") ||
                            feeLimitInfo.response.getLimittype().toLowerCase().contains("no limit set") ||
                            feeLimitInfo.response.getLimittype().toLowerCase().contains("no limit")) {
                        startConfirmation();
                    } else if (feeLimitInfo.response.resultdescription.equalsIgnoreCase("You exceed daily transaction limit to personal account.")) {
                        CommonUtils commonUtils = new CommonUtils(this, this);
                        commonUtils.showDismissableDialog(getResources().getString(R.string.warning_limit_reached_perday), R.drawable.flat_icon_pay,false);
                    } else if (feeLimitInfo.response.resultdescription.contains("You allow to pay personal account maximum only")) {
                        CommonUtils commonUtils = new CommonUtils(this, this);
                        commonUtils.showDismissableDialog(getResources().getString(R.string.warning_limit_reached_to_personal), R.drawable.flat_icon_pay,false);
                    } else {
                        showAlert(feeLimitInfo.response.resultdescription);
                    }
                } else {
                    hideProgress();
                    showAlert(feeLimitInfo.response.getResultdescription());
                }
                break;

            case 21:
                hideProgress();
                AgentInfoDto dto=(AgentInfoDto)result;
                // Result codes "0" and "9" both count as a valid agent. Any other code is turned
                // into a localized message.
                if ( dto.response.getResultcode().equals("0") || dto.response.getResultcode().equals("9")) {
                    // A number typed or an agent picked nearby comes without a name (the pay page shows "Unknown"): the agent check's is handed on.
                    if (AppUtils2.isBlank(feeCalcIntent.getStringExtra("Name")) || "Unknown".equals(feeCalcIntent.getStringExtra("Name"))) {
                        feeCalcIntent.putExtra("Name", dto.response.getAgentname());
                    }

                    // The fee-limit parameters are built for the destination and amount, but they
                    // are sent only for TRANSFERTO. Cash-in and cash-out go straight to
                    // confirmation.
                    Bundle feeCalcBundle = buildFeeCalcBundle(feeCalcIntent.getStringExtra("destination_old"), feeCalcIntent.getStringExtra("amount"), 1);
                    String feeCalcParams = AppUtils2.buildSignedParams(ApiUrls.SERVICE_URL+";requesttype=FEELIMITKICKBACKINFO", feeCalcBundle);
                    if (feeCalcIntent.getStringExtra("TYPE").equals("TRANSFERTO")) {
                        requestFeeLimit(feeCalcParams);
                    } else {
                        startConfirmation();
                    }

                }
                else {
                    hideProgress();
                    showAlert(AppUtils2.getErrorMessage(dto.response.getResultcode(), this));
                }

                break;
        }
    }

    public void saveSharedPrefs(String mLanguage, String cityName, String townshipId, String addressType) {
        // The township and address type are joined with "", so a null value is stored as the text
        // "null". The commit writes the change synchronously.
        sharedPreferenceApp.saveDeviceLocation(mLanguage, cityName,"" + townshipId, "" + addressType);
        sharedPreferenceApp.edit().commit();
    }

    /**
     * Failures hide the loader and say why the payment went no further.
     */
    @Override
    public <T> void requestFailure(int status, T result) {
        hideProgress();
        showAlert(getString(R.string.please_try_again_later));
    }

    @Override
    public void requestInternetIssue(int status) {
        // Without a connection, the loader is hidden and a no-internet message is shown instead.
        hideProgress();
        showAlert(getString(R.string.async_task_no_internet));
    }

    /**
     * The agent code sent is the payment's destination number, together with the stored session
     * token.
     */
    private Bundle buildAgentInfoBundle(String agentNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("agentcode", agentNumber);
        bundle.putString("securetoken", AppPreferences.getInstance().get("token", ""));
        return bundle;
    }

    @Override
    public void validateFeeCalculationData(int positionToCall, Intent feeCalData) {
        // The intent is stored before branching, because every later step reads it from the static
        // field. Cases 0 and 1 behave the same. Any type other than CASHIN (compared without case)
        // first asks for the password through OKLoginActivity under request 10003, while CASHIN
        // skips the agent check and goes straight to confirmation. Any other position only stores
        // the intent.
        feeCalcIntent = feeCalData;
        switch (positionToCall) {
            case 0:
                if (!feeCalData.getStringExtra("TYPE").equalsIgnoreCase("CASHIN")) {

                    AppPreferences.getInstance().get("false", "");
                    Intent passwordIntent = new Intent(getApplicationContext(), OKLoginActivity.class);
                    passwordIntent.putExtra("mobileNo", AppPreferences.getInstance().get("MOBILENO_CC", ""));
                    passwordIntent.putExtra("Code", AppPreferences.getInstance().getCountryCode(getApplicationContext()));
                    passwordIntent.putExtra("SECURELOGIN", 2);
                    startActivityForResult(passwordIntent, 10003);
                } else {
                    startConfirmation();
                }
                break;
            case 1:
                if (!feeCalData.getStringExtra("TYPE").equalsIgnoreCase("CASHIN")) {

                    AppPreferences.getInstance().get("false", "");
                    Intent passwordIntent = new Intent(getApplicationContext(), OKLoginActivity.class);
                    passwordIntent.putExtra("mobileNo", AppPreferences.getInstance().get("MOBILENO_CC", ""));
                    passwordIntent.putExtra("Code", AppPreferences.getInstance().getCountryCode(getApplicationContext()));
                    passwordIntent.putExtra("SECURELOGIN", 2);
                    startActivityForResult(passwordIntent, 10003);
                } else {
                    startConfirmation();
                }
                break;
        }

    }

    @Override
    public void contactButtonClick(int id) {
        // The id is ignored. The same contact menu opens for every button.
        contactMenu.show(getSupportFragmentManager(), "Select Contact");
    }

    @Override
    public <T> void onItemClick(T item, int position) {
        hideKeyboard();
        // Position 1 opens the nearby-agent sheet, which needs a location and re-applies the saved
        // language first. Position 2 expects a PlaceRecord and fills it into the pay page.
        if (position == 1) {
            if (currentLocation != null) {
                setLanguage(AppPreferences.getInstance().get("lang", "my"));
                DialogFragment nearByDialog= NearByListingBottom.newInstance(screenType, currentLocation);
                nearByDialog.setCancelable(true);
                nearByDialog.show(getSupportFragmentManager(), BottomSheetDialogFragment.class.getName());
            } else {

                AppUtils2.showCenterToast(getApplicationContext(), getString(R.string.unable_to_detect_location));
            }
        }
        if (position == 2) {
            selectAgent((PlaceRecord) item);
        }
    }

    private Bundle buildFeeCalcBundle(String agentNumber, String amt, int from) {
        // The source flag passed in is 1 and changes to 0 only for transtype 16 carrying an
        // isRestaurantHideNumber extra that is false. For example, transtype 16 with the extra set
        // to false gives getTransactionType(0), while the same transtype without the extra keeps
        // 1.
        int tempFrom = from;
        int trans = feeCalcIntent.getIntExtra("transtype", -1);
        if (trans == 16) {
            if (feeCalcIntent.hasExtra("isRestaurantHideNumber")) {
                if (!feeCalcIntent.getBooleanExtra("isRestaurantHideNumber", false)) {
                    tempFrom = 0;
                }
            }
        }
        from = tempFrom;
        Bundle bundle = new Bundle();
        bundle.putString("amount", amt);
        bundle.putString("pin", AppPreferences.getInstance().getPin(getApplicationContext()));
        bundle.putString("securetoken", AppPreferences.getInstance().get("token", ""));
        bundle.putString("transtype", new PhoneNumberHelper(AgentCashInOutActivity.this).getTransactionType(from));
        bundle.putString("destination", agentNumber);
        // The sender's own stored mobile number goes as "agentcode", and the agent number as
        // "destination".
        bundle.putString("agentcode", AppPreferences.getInstance().get("MOBILENO", ""));
        return bundle;
    }

    private void requestFeeLimit(String params) {
        showLoader2();
        if (networkTask == null) {
            networkTask = new NetworkRequestSender(getApplicationContext(), this);
        }
        // The reply arrives in requestSuccess as status 24.
        networkTask.requestCode24(params);
    }

    private void startConfirmation() {
        Intent confirmationIntent = null;
        // Cash-in opens CashInQRActivity. Every other type opens AgentCashInOutConformation.
        if (feeCalcIntent.getStringExtra("TYPE").equals("CASHIN")) {
            confirmationIntent = new Intent(getApplicationContext(), CashInQRActivity.class);
        } else {
            confirmationIntent = new Intent(getApplicationContext(),AgentCashInOutConformation.class);
        }
        confirmationIntent.putExtra("sclass", feeLimitInfo);
        confirmationIntent.putExtra("registered_user", feeCalcIntent.getBooleanExtra("registered_user", true));
        // Each extra lands in a fixed setter, for example position goes to setStatus and transtype
        // to setSequence, so keep these pairs together when adding fields. The message is always
        // "12", and the car number is copied only when present.
        TransactionDetails feeCalcModel = new TransactionDetails();
        feeCalcModel.setStatus(feeCalcIntent.getIntExtra("position", -1));
        feeCalcModel.setSequence(feeCalcIntent.getIntExtra("transtype", -1));
        feeCalcModel.setCode(feeCalcIntent.getStringExtra("destination_old"));
        feeCalcModel.setDescription(feeCalcIntent.getStringExtra("comments"));
        feeCalcModel.setQuantity(feeCalcIntent.getIntExtra("bPosition", -1));
        feeCalcModel.setProvider(feeCalcIntent.getStringExtra("Name"));
        feeCalcModel.setReference(feeCalcIntent.getStringExtra("number"));
        feeCalcModel.setLabel(feeCalcIntent.getStringExtra("country_code"));
        feeCalcModel.setOfferId(feeCalcIntent.getIntExtra("flag", -1));
        feeCalcModel.setMessage("12");
        feeCalcModel.setVendor(feeCalcIntent.getStringExtra("after_promotion"));
        feeCalcModel.setNetwork(feeCalcIntent.getStringExtra("before_promotion"));
        feeCalcModel.setSelected(feeCalcIntent.getBooleanExtra("HideNumberVal", false));
        feeCalcModel.setPhone(feeCalcIntent.getStringExtra("RequestId"));
        feeCalcModel.setActive(feeCalcIntent.getBooleanExtra("IsPaymentRequest", false));
        feeCalcModel.setRemarks(feeCalcIntent.getStringExtra("mPromotionCode"));
        feeCalcModel.setFooter(feeCalcIntent.getStringExtra("PromotionCODEID"));
        feeCalcModel.setNote(feeCalcIntent.getStringExtra("businessName"));
        feeCalcModel.setHeader(feeCalcIntent.getStringExtra("merchantName"));
        feeCalcModel.setSubtitle(feeCalcIntent.getStringExtra("merchantCat"));
        feeCalcModel.setAddress(feeCalcIntent.getStringExtra("accountType"));
        feeCalcModel.setPage(feeCalcIntent.getIntExtra("Usertype", 0));
        if (feeCalcIntent.hasExtra("carnumber"))
            feeCalcModel.setToken(feeCalcIntent.getStringExtra("carnumber"));
        feeCalcModel.setStartDate(feeCalcIntent.getStringExtra("agentFee"));
        feeCalcModel.setTitle(feeCalcIntent.getStringExtra("cicoAmount"));
        feeCalcModel.setEndDate(feeCalcIntent.getStringExtra("agentTotalAmount"));
        feeCalcModel.setUrl(feeCalcIntent.getStringExtra("TYPE"));
        // The extras are logged before FEECAL, type and title are added.
        CommonUtils.logIntentExtras(confirmationIntent);
        confirmationIntent.putExtra("FEECAL", feeCalcModel);
        confirmationIntent.putExtra("type", screenType);
        confirmationIntent.putExtra("title", mToolbarTile.getText().toString());
        // The title set by setTitleForType decides the agent kind: cashout_okoffice gives "free",
        // cashout_withfee gives "paid", and any other title gives an empty string.
        if(mToolbarTile.getText().toString().equals(getResources().getString(R.string.cashout_okoffice))){
            confirmationIntent.putExtra("typeAgent","free");
        }
        else if(mToolbarTile.getText().toString().equals(getResources().getString(R.string.cashout_withfee))){
            confirmationIntent.putExtra("typeAgent","paid");
        }
        else{
            confirmationIntent.putExtra("typeAgent","");
        }
        Log.e("BOTTOM", String.valueOf(screenType));



        confirmationIntent.putExtra("amountxt", feeCalcIntent.getStringExtra("amountxt"));
        confirmationIntent.putExtra("payablereceive", feeCalcIntent.getStringExtra("payablereceive"));
        startActivity(confirmationIntent);
    }

    public void showLoader2() {
        AppUtils2.showProgress((Context) this, "");
    }

    @Override
    public void hideProgress() {
        AppUtils2.hideProgress();
    }

    @Override
    public void showAlert(String message) {
        // A single-button message dialog. It is cancelable, so the variant without an OK button
        // can still be dismissed with back or a tap outside.
        Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        CustomTextView messageView = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        ((CustomTextView) dialog.findViewById(R.id.tv_title)).setVisibility(View.GONE);
        CustomButton okButton = (CustomButton) dialog.findViewById(R.id.tv_ok);
        ((CustomButton) dialog.findViewById(R.id.tv_cancel)).setVisibility(View.GONE);
        LinearLayout mainLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);
        messageView.setText(message);
        messageView.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        dialog.setCancelable(true);
        // personal account messages get a highlighted layout without the ok button
        if (message.contains(getString(R.string.personal_account_text))) {
            okButton.setVisibility(View.GONE);
            messageView.setTextColor(getResources().getColor(R.color.white));
            mainLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void contact(int position) {

        // The menu is dismissed before the chosen action is forwarded to the pay page.
        contactMenu.dismiss();
        Fragment monyttofragmment = pagerAdapter.getItem(0);
        if (monyttofragmment != null) {
            if (monyttofragmment instanceof AgentCashInOutPaytoFragment) {
                ((AgentCashInOutPaytoFragment) monyttofragmment).onMenuAction(position);
            }
        }

    }

    @Override
    public void onMapLocationClick() {
        if (locationManagement != null) {
            locationManagement.start();
        }
        // The location type switches to the device's current position, and the helper restarts to
        // fetch it.
        sharedPreferenceApp.setLocationType("current_location");
        locationChanged = true;

    }

    @Override
    public void onLocationChangeClick() {
        Intent editLocationIntent = new Intent(this, LocationSelectActivity.class);
        editLocationIntent.putExtra("ClassName", AgentCashInOutActivity.class.getSimpleName());
        editLocationIntent.putExtra("map_from", "payment_tabs");
        // The result returns to onActivityResult under request 32.
        startActivityForResult(editLocationIntent, 32);

    }

    public void setLanguage(String language) {
        changeLang(language);
    }

    @Override
    public void onPermissionPreGranted(String permissionName) {

    }

    @Override
    public void onPermissionGranted(String[] permissionName) {
        // A granted permission re-runs the same checks as onResume.
        handleResume();
    }

    @Override
    public void onPermissionNeedExplanation(String[] permissionName) {
        AppUtils2.isBusy = true;
        showPermissionRationale(permissionName);
    }

    @Override
    public void onPermissionReallyDeclined(String permissionName) {
        AppUtils2.isBusy = false;
        // Shows a dialog built from the permission helper.
        showPermissionDialog("Should give all Permission");
    }

    private void showPermissionDialog(String text) {

        AlertDialog appDialog = PermissionManager.getInstance().createDialog(text, this, permissionHelper);
        // The dialog is skipped while the activity is finishing, which avoids showing it on a
        // closing window.
        if (!isFinishing()) {
            appDialog.show();
        }
    }

    @Override
    public void onPermissionDeclined(String[] permissionName) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The location helper sees the result before the permission helper, which then calls back
        // onPermissionGranted, onPermissionNeedExplanation or onPermissionReallyDeclined.
        if (locationManagement != null) {
            locationManagement.onPermissionResult(requestCode, permissions, grantResults);
        }
        AppUtils2.isBusy = true;
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Location and camera checks are re-run on every return to the screen.
        handleResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Works like requestLocationIfNeeded, but a missing permission restarts the helper only if it
     * was not denied before. After that, missing location permissions bring up the explanation
     * dialog, and granted ones mark the permission step as handled.
     */
    private void checkLocationOnResume() {
        if (locationManagement != null) {
            if (locationManagement.hasLocationPermission(this) && locationManagement.isLocationEnabled(this)) {
                locationManagement.start();
            } else if (!locationManagement.hasLocationPermission(this)) {
                if (!locationManagement.permissionDenied)
                    locationManagement.start();
            } else if (!locationManagement.isLocationEnabled(this)) {
                if (!locationManagement.settingsCancelled) {
                    locationManagement.start();
                }
            }
        }
        if (!PermissionManager.getInstance().checkPermissions(PaymentTabs.LOCATION_PERMISSIONS, this)) {
            showPermissionRationale(PaymentTabs.LOCATION_PERMISSIONS);
        } else {
            BluetoothHelper.getInstance().setBluetoothEnabled(false, this);
            permissionHandled = true;
            locationChanged = true;
        }
    }

    public void setTitleText(String type) {
        textTitle.setSelected(true);
        textTitle.setText(type);
    }

    private String[] deniedPermissions;

    private void showPermissionRationale(String[] permissionName) {
        // Only the permissions returned by filterAvailable are listed, one per line, in the
        // explanation dialog.
        deniedPermissions = PermissionHelper.filterAvailable(this, permissionName);
        StringBuilder displayText = new StringBuilder(deniedPermissions.length);
        if (deniedPermissions.length > 0) {
            for (String permission :
                    deniedPermissions) {

                displayText.append(permission).append("\n");
            }
        }
        AlertDialog appDialog = PermissionManager.getInstance().createExplanationDialog(deniedPermissions, displayText.toString(), this, permissionHelper);
        if (!appDialog.isShowing()) {
            if (!isFinishing()) {
                appDialog.show();
            }
        }
    }

    private void handleResume() {
        // Runs only while the tracked current activity is this one. Page 3 re-checks the camera,
        // and pages 1 and 2 re-check location unless the user has both denied permission and
        // cancelled the settings prompt.
        if (CrashActivity.getInstance().getCurrentActivity() instanceof AgentCashInOutActivity) {

            if (viewPager == null)
                return;
            if (viewPager.getCurrentItem() == 3) {
                showQrTab();
            } else if (viewPager.getCurrentItem() == 2 || viewPager.getCurrentItem() == 1) {
                if (!(locationManagement.permissionDenied && locationManagement.settingsCancelled)) {
                    checkLocationOnResume();
                }
            }
        }
    }

    private void showQrTab() {
        // Without camera permission the scanner is stopped and the reason is shown. With it,
        // nothing else happens here.
        if (!PermissionManager.getInstance().checkPermissions(PaymentTabs.CAMERA_PERMISSIONS, this)) {
            toggleQrScanner(true);
            showPermissionRationale(PaymentTabs.CAMERA_PERMISSIONS);
        } else {
            toggleQrScanner(false);
        }
    }

    private void toggleQrScanner(boolean isStop) {
        if (isStop) {
            stopQrScanner();
        }
    }

    private void stopQrScanner() {
    }

    /**
     * A latitude of exactly 0.0 is treated as no fix. The screen is built only while the pager
     * adapter does not yet exist.
     */
    @Override
    public void currentLocation(Location currentLocation) {
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            // A new fix replaces the held one even when it is then rejected, so a later
            // zero-latitude fix clears an earlier good location.
            this.currentLocation = currentLocation;
            if (this.currentLocation != null) {
                if (this.currentLocation.getLatitude() == 0.0 || this.currentLocation.getLatitude() == 0.0) {
                    this.currentLocation = null;
                }
            }
            if (this.currentLocation != null) {
                if (pagerAdapter == null) {
                    // setupLocation, not loadScreen, is called, so the permission checks run again
                    // before the screen is built.
                    setupLocation();
                }
            }
        }
    }
    @Override
    public void currentUpdateLocation(Location currentLocation) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (locationManagement != null) {
            // Location updates stop while the screen is paused. handleResume restarts them only on
            // pages 1 and 2.
            locationManagement.stopLocationUpdates();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Re-reads the extras and refreshes the title and toolbar, but keeps the existing pages.
        // The new bundle reaches the pay page without the keys setupPagerAdapter adds, such as the
        // tag title, the location and the type mapping.
        super.onNewIntent(intent);
        if (intent != null) {
            readIntentExtras(intent);
            setupStatusBar();
            setupToolbar();
            setupSearchView();
            setTitleForType(screenType);

            viewPager.setCurrentItem(0);
            if (payFragment instanceof AgentCashInOutPaytoFragment) {
                ((AgentCashInOutPaytoFragment) payFragment).updateArguments(argsBundle);
            }
        }
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void selectAgent(PlaceRecord mAgentData) {
        viewPager.setCurrentItem(0);
        // After switching, the current page is 0, so the cast targets the pay page.
        int pos = viewPager.getCurrentItem();
        ((AgentCashInOutPaytoFragment) pagerAdapter.getItem(pos)).setAgentNumber(mAgentData);
    }

    @Override
    public void validateRequest(TransactionDetails2 feeModel, int requestCode) {

    }

    @Override
    public void validateSearch() {

    }

    @Override
    public <T> void response(int requestCode, T response) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The nearby request is disposed only while the app is still running. The network listener
        // is removed whenever both it and the manager exist.
        if (getApplicationContext() != null && AppUtils2.isAppRunning(getApplicationContext())) {
            if (nearByDisposable != null && !nearByDisposable.isDisposed())
                nearByDisposable.dispose();
        }
        if (locationManager != null && networkLocationListener != null) {
            locationManager.removeUpdates(networkLocationListener);
        }
    }

    private void loadUserProfile(String mobileNumber) {
        try {
            // With a stored registration id and no logged-in status, a login starts and shows a
            // loader. Otherwise the stored profile JSON is parsed. A parse failure is only logged,
            // leaving userProfile null, and the transactions menu then does nothing.
            if (!AppPreferences.getInstance().get("reg_id", "").equalsIgnoreCase("")) {
                if (profileHelper.getLoginStatus() != AppConstants.LoginStatus.LOGGED_IN.ordinal()) {
                    showLoader(getResources().getString(R.string.wait));
                    ServiceLocator.getInstance().getLoginManager(this).login(mobileNumber, null);
                } else {
                    userProfile = new Gson().fromJson(profileHelper.getUserProfile(), com.melvivia.digitalkyats.cash_in_out.general.models.UserProfile.class);
                }
            } else {
                userProfile = new Gson().fromJson(profileHelper.getUserProfile(), com.melvivia.digitalkyats.cash_in_out.general.models.UserProfile.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private UserProfile userProfile;

    class NetworkLocationListener implements LocationListener {
        /**
         * Takes the first non-null fix, unregisters itself, and builds the screen unless the
         * activity is finishing.
         */
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                currentLocation = location;
                if (locationManager != null) {
                    locationManager.removeUpdates(this);
                    if (!isFinishing()) {
                        loadScreen();
                    }
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Non-agents open their transaction list, and agents open the agent home screen. The
        // method returns true for every item, handled or not.
        if (item.getItemId() == R.id.item_transactions) {
            if (userProfile != null) {
                if (userProfile.getType() != AppConstants.UserType.AGENT.ordinal()) {
                    startActivity(new Intent(AgentCashInOutActivity.this, UserTransactionsActivity.class));
                } else {
                    startActivity(new Intent(AgentCashInOutActivity.this, AgentHomeActivity.class));
                }
            }
        }
        return true;
    }
}
