/*
 * Hosts a three-page payment screen whose title is chosen from the launch position. Page 0 takes a
 * number and an amount, page 1 scans a QR code, and page 2 shows a map of nearby merchants. Scan
 * results, picked contacts and results from other screens are sent back to page 0 after the pager
 * switches to it. A payment runs as a chain: secure login, an agent-info request, a fee-limit
 * request, and finally FeeCalculation_Activity, with the static feeIntent carrying the page's data
 * through every step. Page changes and onResume drive the camera and location permission checks
 * and pause or resume the scanner.
 */
package com.melvivia.digitalkyats.ui.NewGui.paymentScreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.Feecalculation.FeeCalculation_Activity;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.Utils.CustomTypefaceSpan;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.ui.CommonActivity;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.promotions.LocationSelectActivity;
import com.melvivia.digitalkyats.ui.NewGui.promotions.NearByMerchantPromotionFragment;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.AgentInfoDto;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.FeeLimitKickbackDto;
import com.melvivia.digitalkyats.ui.request_money.ScanQRCode.RequestMoneyScanQRCode;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;
import com.melvivia.digitalkyats.utils.AppLocation;

import garteto.AppConstants2;
import androidx.appcompat.app.AlertDialog;
import garteto.ApiUrls;
import garteto.AppPreferences;
import garteto.AppUtils2;
import com.google.zxing.Result;
import garteto.BluetoothHelper;
import androidx.core.content.ContextCompat;
import garteto.CommonUtils;
import garteto.ContactSelectListener;
import garteto.DataSender;
import garteto.FeeActionListener;
import garteto.LocationActions;
import garteto.LocationUpdateListener;
import garteto.NetworkRequestSender;
import garteto.PaymentScreenListener;
import garteto.PermissionCallback;
import garteto.PermissionHelper;
import garteto.PermissionManager;
import garteto.PhoneNumberHelper;
import garteto.QrPaymentValidator;
import garteto.RequestCallback;
import garteto.RequestMoneyListener;
import garteto.ScreenHelper;
import garteto.TabsPagerAdapter2;
import garteto.TransactionDetails;
import garteto.TransactionDetails2;

/**
 * Implements many listener interfaces so that the pages, the search view, the permission helper,
 * the network sender and the QR validator can all call back into this activity. Many of the
 * callbacks further down are left empty.
 */
public class TicketAndTollTab extends AppLocation implements DrawerLayout.DrawerListener, MaterialSearchView.QueryTextListener, FeeActionListener, PermissionCallback,
        RequestCallback, ContactSelectListener, DataSender, LocationActions, PaymentScreenListener,
        RequestMoneyListener, QrPaymentValidator.ValidationListener, LocationUpdateListener {

    /**
     * Holds the pages in tab order: 0 is the ticket and number page, 1 the QR scanner, and 2 the
     * nearby map. getItem is called with these indices throughout to reach a page.
     */
    TabsPagerAdapter2 pagerAdapter;
    /**
     * Tag handed to the first page under the key tagTitle. setTitleForType sets it before
     * setupViewPager reads it. Positions that setTitleForType does not list leave it empty.
     */
    String tagTitle = "";


    String type;
    Window window;
    /**
     * Launch position read from the position extra. It selects the toolbar title and the tag, not
     * the page shown first.
     */
    int tabPosition;
    private Fragment ticketFragment;
    /**
     * Extras bundle built by readIntentExtras. The same instance goes to the first page and to the
     * map page, so keys added for the map after the first page's setArguments also end up in that
     * instance.
     */
    private Bundle arguments;
    @Bind(R.id.toolbar_title_text)
    public CustomTextView mToolbarTile;
    @Bind(R.id.toolbar1)
    Toolbar toolbar;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.my_drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.search_view)
    MaterialSearchView searchView;

    /**
     * Intent the screen was last configured from; onNewIntent replaces it.
     */
    Intent launchIntent;

    // For Merchant Promotion
    NearByMerchantPromotionFragment nearByFragment;
    /**
     * Controls whether the search item is visible in onCreateOptionsMenu. checkLocation sets it
     * once location permissions are held, and the invalidateOptionsMenu call on each page change
     * applies it.
     */
    boolean searchVisible;
    private String[] explainedPermissions;

    boolean locationPending = false;

    /**
     * Validation types passed to QrPaymentValidator and compared in errorInValidation. Type 1
     * produces a QR error toast; type 2 re-checks camera permission.
     */
    private int qrCodeRequestCode = 1;
    private int payToRequestCode = 2;

    PaytoContactMenu contactMenu ;

    /**
     * Static, so it is shared across instances and outlives this one. It holds the last intent
     * passed to validateFeeCalculationData, and the agent-info, fee-limit and fee-calculation
     * steps all read from it.
     */
    static Intent feeIntent;
    /**
     * Created on the first request and then reused for both the agent-info call and the fee-limit
     * call.
     */
    NetworkRequestSender paymentRequest;
    FeeLimitKickbackDto feeLimitKickback;

    /**
     * Set from the location picker's result and forwarded with the chosen location to the map
     * page.
     */
    String townshipId, divId;
    private PermissionHelper permissionHandler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.fragment_pay_money);
        // Fills the @Bind fields. It must come after setContentView, because the views are looked
        // up in the inflated layout.
        ButterKnife.bind(this);
        AppPreferences.getInstance().putValue("voice", true);
        permissionHandler = PermissionHelper.create(this);
        // Turns off Bluetooth use through the shared helper. checkLocation repeats this once
        // location permissions are held.
        BluetoothHelper.getInstance().setBluetoothEnabled(false, this);

        // The contact picker reports the user's choice back through contact(type).
        contactMenu = new PaytoContactMenu();
        contactMenu.setListener(this);

        initialize();
    }

    /**
     * Call order matters beyond the first step. setTitleForType fills tagTitle before
     * setupViewPager copies it into the bundle. setupTabs needs the adapter that setupViewPager
     * installs. currentLocation calls this method again to rebuild the pager when the map page is
     * not attached.
     */
    private void initialize() {
        readIntentExtras(getIntent()); // Must run first: it creates the arguments bundle
        setStatusBarColor();
        setupToolbar();
        setupSearchView();
        setTitleForType(tabPosition);
        setupViewPager();
        setupTabs(tabLayout);
        setupPageListener();
    }

    public void setupTabs(TabLayout tabLayout) {
        // Fixed mode spreads the three tabs evenly. setupWithViewPager creates one tab per adapter
        // page with its title, so the typeface pass below has to run after it.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.requestFocus();
        applyTabTypeface();
    }

    /**
     * Treats the TabLayout's first child as a group holding one ViewGroup per tab, and sets the
     * app typeface on every TextView inside each tab. Any child that is not a ViewGroup would fail
     * the cast.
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
                    ((TextView) tabViewChild).setTypeface(AppUtils2.getAppTypeface(getApplicationContext()));
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // For every item, including the two handled here, the method returns the superclass
        // result.
        switch (item.getItemId()) {

            case R.id.add_money2:
                // Opens the add-money screen for a result, passing the FROM_ADD_WITHDRAW ordinal
                // as the position extra.
                startActivityForResult(new Intent(getApplicationContext(), CashInHomeActivity.class).putExtra(AppConstants2.Position, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal()), ScreenHelper.addMoneyRequestCode);
                break;
            case R.id.search112:
                // Clears toolbar focus before the search overlay opens over it.
                toolbar.clearFocus();
                searchView.showSearch();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {

        setSupportActionBar(toolbar);
        setTitle("");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow simply closes this screen.
                finish();
            }
        });

        // The drawer is locked closed and disabled, so its listener callbacks further down have
        // nothing to react to.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(this);
        drawerLayout.setEnabled(false);
    }

    private void setupSearchView() {
        searchView.setEditTextHind(getString(R.string.search));
        searchView.setOnQueryTextListener(this);
        searchView.setVoiceSearch(true);
        searchView.showVoice(true);
        searchView.setEditTextHintColor(ContextCompat.getColor(this, R.color.secondary_text_color));
    }

    private void readIntentExtras(Intent intent) {

        this.launchIntent = intent;

        if (launchIntent != null) {
            arguments = new Bundle();
            // A missing position extra counts as 0, which gives the plain pay-to title.
            tabPosition = launchIntent.getIntExtra("position", 0);
            type = launchIntent.getStringExtra("Type");
            // The Type and position values are copied into the bundle so the pages receive them
            // too.
            arguments.putString("Type", launchIntent.getStringExtra("Type"));
            arguments.putInt("position", launchIntent.getIntExtra("position", 0));
            // Promotion
            if (launchIntent.hasExtra("merchantName")) {
                // Merchant-promotion launch: the merchant name and mobile are copied to the
                // bundle.
                arguments.putString("merchantName", launchIntent.getStringExtra("merchantName"));
                arguments.putString("merchantMobile", launchIntent.getStringExtra("merchantMobile"));
                // A position of -1 is turned into 0 so that a title is still chosen.
                if (tabPosition == -1) {
                    tabPosition = 0;
                }
                // Promotion ids are copied only when a merchant name is also present.
                if (launchIntent.hasExtra("PromotionId")) {
                    Log.e("Promotion", "promotion ID is " + launchIntent.getStringExtra("PromotionId"));
                    arguments.putString("PromotionId", launchIntent.getStringExtra("PromotionId"));
                    arguments.putString("PromotionCODEID", launchIntent.getStringExtra("PromotionCODEID"));
                }
            }
        }
    }


    /**
     * Maps the launch position to a toolbar title and a tag. Positions 0 and 1 both tag PAYTO but
     * get different titles, 2 and 22 both give BUS, and 6 and 77 both give TOLL. For example,
     * position 3 yields the tag TRAIN and the train-ticket title, while position 8 reaches default
     * and changes neither the tag nor the title.
     */
    private void setTitleForType(int pos) {
        switch (pos) {
            case 0:
                tagTitle = "PAYTO";
                mToolbarTile.setText(getResources().getString(R.string.payto));
                break;
            case 1:
                tagTitle = "PAYTO";
                mToolbarTile.setText(getResources().getString(R.string.hideyournumber));
                break;
            case 2:
                tagTitle = "BUS";
                mToolbarTile.setText(getResources().getString(R.string.bus_ticket));
                break;
            case 3:
                tagTitle = "TRAIN";
                mToolbarTile.setText(getResources().getString(R.string.Train_ticket));
                break;
            case 4:
                tagTitle = "FERRY";
                mToolbarTile.setText(getResources().getString(R.string.Ferry_ticket));
                break;
            // Position 5 sets only the title, so tagTitle keeps whatever value it held before.
            case 5:
                mToolbarTile.setText(getResources().getString(R.string.parking_ticket));
                break;
            case 6:
            case 77:
                tagTitle = "TOLL";
                mToolbarTile.setText(getResources().getString(R.string.toll_ticket));
                break;
            case 7:
                tagTitle = "ENTRANCES";
                mToolbarTile.setText(getResources().getString(R.string.entrance_ticket));
                break;
            case 9:
                tagTitle = "Discount Points";
                mToolbarTile.setText(getResources().getString(R.string.discountpoints));
                break;
            case 16:
                tagTitle = "RESTAURANT";
                mToolbarTile.setText(getResources().getString(R.string.restaurant));
                break;
            case 17:
                tagTitle = "HOTEL";
                mToolbarTile.setText(getResources().getString(R.string.hotel));
                break;
            case 19:
                tagTitle = "SHOP";
                mToolbarTile.setText(getResources().getString(R.string.shop));
                break;
            case 20:
                tagTitle = "SUPREMARKET";
                mToolbarTile.setText(getResources().getString(R.string.supermarket));
                break;
            case 21:
                tagTitle = "FEUL";
                mToolbarTile.setText(getResources().getString(R.string.fuel));
                break;
            case 22:
                tagTitle = "BUS";
                mToolbarTile.setText(getResources().getString(R.string.bus_ticket));
                break;
            default:
                break;
        }
    }



    /**
     * The status bar colour is set only on API 21 and above; on older devices this step is
     * skipped.
     */
    private void setStatusBarColor() {
        window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.navigationBarHome));
        }

    }

    /**
     * Builds the pages in tab order. The two empty promotion strings and tagTitle go into the
     * shared bundle before the first page receives it. The map keys and payment type 0400 are
     * added afterwards, to that same instance, for the map page.
     */
    private void setupViewPager() {
        ticketFragment = new NewTicketTollFragment();
        arguments.putString("after_promotion","");
        arguments.putString("before_promotion","");
        arguments.putString("tagTitle", tagTitle);
        ticketFragment.setArguments(arguments);

        pagerAdapter = new TabsPagerAdapter2(getApplicationContext(), getSupportFragmentManager(), 1);

        pagerAdapter.addFragmentWithId(ticketFragment, getString(R.string.phn_no), R.drawable.flat_icon_tabpay);

        Bundle scanQrBundle = new Bundle();
        // The scanner page gets its own separate bundle carrying position 2.
        scanQrBundle.putInt(AppConstants2.Position, 2);

        Fragment scanFragment = new RequestMoneyScanQRCode();
        scanFragment.setArguments(scanQrBundle);

        pagerAdapter.addFragmentWithId(scanFragment, getString(R.string.scan_qr_code_pay), R.drawable.flat_icon_new_scan);

        arguments.putString("map_type", "promotional_near");
        arguments.putString("map_from", "payment_tabs");
        arguments.putString("payment_type", "0400");
        nearByFragment = new NearByMerchantPromotionFragment();
        nearByFragment.setArguments(arguments);
        pagerAdapter.addFragmentWithId(nearByFragment, getString(R.string.map), R.drawable.flat_icon_mapview);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void openGalleyScanQR() {
        // Stops the live scanner before handing off to CommonActivity, which is started for a
        // result with request code 10.
        pauseScanQr();
        startActivityForResult(new Intent(getApplicationContext(), CommonActivity.class)
                .putExtra(AppConstants2.Position, 10004).putExtra(AppConstants2.ScanCode, 72), 10);
    }

    /**
     * Each block below tests its own condition, so a single result can trigger more than one of
     * them. The 10004/10003 and 10005 checks look only at resultCode, whichever screen returned.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the location-settings prompt go to the location helper first.
        if (locationManagement != null) {
            locationManagement.onSettingsResult(requestCode, resultCode, data);
        }

        // Result from the location picker opened by onLocationChangeClick.
        if (requestCode == 32) {
            if (resultCode == Activity.RESULT_OK) {
                // A loc_promo_click extra selects a filter on the map page. Each action is applied
                // only while the map page is visible; otherwise it is dropped.
                String action = data != null ? data.getStringExtra("loc_promo_click") : null;
                if (action != null) {
                    switch (action) {
                        case "promotion":
                            if (nearByFragment != null && nearByFragment.isVisible()) {
                                nearByFragment.applyPromotionFilter();
                            }
                            break;
                        case "nearbyMe":
                            if (nearByFragment != null && nearByFragment.isVisible()) {
                                nearByFragment.showNearbyMe();
                            }
                            break;
                        case "allMerchants":
                            if (nearByFragment != null && nearByFragment.isVisible()) {
                                nearByFragment.showAllMerchants();
                            }
                            break;
                    }

                } else if (data != null) {
                    // Without that extra, the picker returned a place, and its division and
                    // township ids are kept for saveLocationAndRefresh.
                    divId = data.getStringExtra("divId");
                    townshipId = data.getStringExtra("townShipId");

                    // The language preference defaults to my. In that case only the Myanmar label
                    // is passed; otherwise only the English label is passed, along with the stored
                    // coordinates.
                    if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my")) {
                        saveLocationAndRefresh(null, sharedPreferenceApp.getLocationMy(), sharedPreferenceApp.getLatitude(), sharedPreferenceApp.getLongitude());
                    } else {
                        saveLocationAndRefresh(sharedPreferenceApp.getLocationEn(), null, sharedPreferenceApp.getLatitude(), sharedPreferenceApp.getLongitude());
                    }
                }
            }
        }

        // Request code 1 combined with result 10008 chains into CommonActivity at position 10003,
        // which is started for a result under code 43.
        if (requestCode == 1) {
            if (resultCode == 10008) {
                startActivityForResult(new Intent(getApplicationContext(),
                        CommonActivity.class).putExtra(AppConstants2.Position, 10003), 43);
            }
        }

        // OKLoginActivity is started with request code 10003. A result code of 10004 or 10003
        // starts the agent-info request for destination_old from the saved fee intent, which is
        // the first network step of the fee chain.
        if (resultCode == 10004 || resultCode == 10003) {
            requestAgentInfo(AppUtils2.buildUrl(ApiUrls.baseUrl + ";requesttype=AGENTINFO", buildAgentBundle(feeIntent.getStringExtra("destination_old"))));
        }

        // Payment details returned by another screen. If there is no data, nothing happens.
        // Otherwise page 0 is selected, and 300 ms later it is filled from the name, number,
        // promotion, comment and amount extras.
        if (resultCode == 10005) {
            if (null == data) {
                return;
            }
            viewPager.setCurrentItem(0);
            // A Handler created with no arguments binds to the looper of the current thread, so
            // the fill runs on that thread after the page switch has been requested.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    final Fragment fragment = pagerAdapter.getItem(0);
                    if (fragment != null && fragment instanceof NewTicketTollFragment) {
                        ((NewTicketTollFragment) fragment).setPaymentDetails(data.getStringExtra("name")
                                , data.getStringExtra("number"), data.getStringExtra("After_payment_promotion")
                                ,data.getStringExtra("Before_payment_promotion"),data.getStringExtra("Comment")
                                , data.getStringExtra("amount"));
                    }
                }
            }, 300L);
        }

    }

    /**
     * Called by QrPaymentValidator when a scan fails validation. The resultDescription argument is
     * not used.
     */
    @Override
    public void errorInValidation(int resultType, int resultDescription) {
        if (resultType == qrCodeRequestCode) {
            AppUtils2.showToast(
                    getApplicationContext(),
                    R.string.qrcode_error, false);
        } else if (resultType == payToRequestCode) {
            requestCameraPermission();
        }
    }

    /**
     * Called when a scanned code validates. It stores an empty SCAN_PAY_DETAILS value and then
     * fills page 0 with the scanned details.
     */
    @Override
    public void successValidation(int scanType, final String name, final String amount, final String number, final String afterPromotion,
                                  final String beforePromotion,
                                  final String comment, Boolean isValid) {
        // Scan Other QR code for SendMoney and Request Money
        AppPreferences.getInstance().putValue("SCAN_PAY_DETAILS", (Object) "");
        // The page is switched first and filled later; the runnable looks up page 0 in the adapter
        // only when it runs.
        viewPager.setCurrentItem(0);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                String tempAmount;
                // Normalises the amount. An empty value or 0 becomes 0; any other value has its
                // commas removed, so 1,500 becomes 1500.
                if ((amount.equals("")) || (amount.equals("0"))) {
                    tempAmount = "0";
                } else {
                    tempAmount = amount.replaceAll(",", "");
                }
                final Fragment fragment = pagerAdapter.getItem(0);
                if (fragment != null && fragment instanceof NewTicketTollFragment) {
                    ((NewTicketTollFragment) fragment).setPaymentDetails(name, number, afterPromotion,beforePromotion,comment, tempAmount);
                }
            }
        }, 300L);
    }

    /**
     * Only result type 1429 shows a QR error dialog with the toll icon; every other type is
     * ignored.
     */
    @Override
    public void successValidation(int j, Result barcodeResult) {
        if (j == 1429) {
            AppUtils2.showIconDialog(this, getString(R.string.qrcode_error), R.drawable.flat_icon_toll);
        }
    }

    /**
     * First network link of the fee chain after login. It shows the progress dialog, which the
     * success or failure callbacks hide, and sends the agent-info request whose reply
     * requestSuccess handles under code 21.
     */
    private void requestAgentInfo(String param) {
        showProgress8();
        if (paymentRequest == null) {
            paymentRequest = new NetworkRequestSender(getApplicationContext(), this);
        }
        paymentRequest.requestCode21(param);
    }

    /**
     * Saves the chosen place and, if the map page is visible, redraws the map. The label shown
     * prefers the Myanmar text, then the English text, then an empty string. For example, with
     * location_my null and location_en set, the English label is shown; with both null, the label
     * is empty.
     */
    public void saveLocationAndRefresh(String location_en, String location_my, String lat, String lng) {
        String selectedValue = location_my != null ? location_my : (location_en != null ? location_en : "");
        // Concatenating lat with an empty string turns a null coordinate into the text null rather
        // than throwing.
        sharedPreferenceApp.saveLocation(location_en, location_my, lat + "", lng + "");
        // The stored location type is read back after saving and handed to the map as its label.
        String localeLabel = sharedPreferenceApp.getLocationType();

        if (nearByFragment != null && nearByFragment.isVisible()) {
            nearByFragment.showDetails(lat, lng, selectedValue, divId, townshipId, localeLabel);
        }
    }


    /**
     * Network replies for the fee chain: code 21 is the agent-info answer and code 24 is the
     * fee-limit answer. Any other code is ignored.
     */
    @Override
    public <T> void requestSuccess(int requestCode, T response) {
        switch (requestCode) {
            case 24:
                hideProgress();
                feeLimitKickback = new FeeLimitKickbackDto();
                feeLimitKickback = (FeeLimitKickbackDto) response;
                // A result code other than 0 shows the server's description in an alert.
                if (feeLimitKickback.response.getResultcode().equals("0")) {
                    // The limit type is compared without regard to case. Any value containing "no
                    // limit" passes, which already covers "no limit set" and "no limit reached",
                    // and opens the fee calculation.
                    if (feeLimitKickback.response.getLimittype().equalsIgnoreCase("No Limit Reached")
                            || feeLimitKickback.response.getLimittype().toLowerCase().contains("no limit set")
                            || feeLimitKickback.response.getLimittype().toLowerCase().contains("no limit")) {
                        openFeeCalculation();
                    } else if (feeLimitKickback.response.resultdescription.equalsIgnoreCase("You exceed daily transaction limit to personal account.")) {
                        // Two known server descriptions are replaced by localized warnings. The
                        // first must match exactly, ignoring case; the second only needs to
                        // contain its phrase. Any other description is shown as it is.
                        new CommonUtils(this,
                                this).showDismissableDialog(getResources().getString(R.string.warning_limit_reached_perday), R.drawable.flat_icon_pay, false);
                    } else if (feeLimitKickback.response.resultdescription.contains("You allow to pay personal account maximum only")) {
                        new CommonUtils(this, this).showDismissableDialog(getResources().getString(R.string.warning_limit_reached_to_personal), R.drawable.flat_icon_pay, false);
                    } else {
                        showAlert(feeLimitKickback.response.resultdescription);
                    }

                } else {
                    hideProgress();
                    showAlert(feeLimitKickback.response.getResultdescription());
                }

                break;

            case 21:
                hideProgress();
                AgentInfoDto agentInfoDto = (AgentInfoDto) response;
                // When the agent is found, step two requests the fee limit for the same
                // destination and the saved amount, using request code 1 unless buildFeeBundle
                // lowers it. Otherwise the result code is turned into an error message.
                if (agentInfoDto.response.getResultcode().equals("0")) {
                    requestFeeLimit(AppUtils2.buildUrl(ApiUrls.baseUrl + ";requesttype=FEELIMITKICKBACKINFO", buildFeeBundle(feeIntent.getStringExtra("destination_old"), feeIntent.getStringExtra("amount"), 1)));
                } else {
                    hideProgress();
                    showAlert(AppUtils2.getErrorMessage(agentInfoDto.response.getResultcode(), this));
                }
                break;

        }
    }

    @Override
    public <T> void requestFailure(int requestCode, T response) {
        // Failure and connectivity callbacks hide the progress shown by showProgress8 and say why
        // the payment went no further. No retry is attempted.
        hideProgress();
        showAlert(getString(R.string.please_try_again_later));
    }

    @Override
    public void requestInternetIssue(int reqCode) {
        hideProgress();
        showAlert(getString(R.string.async_task_no_internet));
    }

    /**
     * The agent lookup needs only the destination, sent as agentcode, and the stored session
     * token, which is empty when none is stored.
     */
    private Bundle buildAgentBundle(String destination) {
        Bundle bundle = new Bundle();
        bundle.putString("agentcode", destination);
        bundle.putString("securetoken", AppPreferences.getInstance().getValue("token", ""));
        return bundle;
    }

    /**
     * Saves the page's intent for the whole fee chain and opens secure login. User types 0 and 1
     * take the same path. Any other type stores the intent but starts nothing.
     */
    @Override
    public void validateFeeCalculationData(int userType, Intent intent) {
        feeIntent = intent;
        switch (userType) {

            case 0:
                AppPreferences.getInstance().
                        getValue("false", "");
                Intent intent1 = new Intent(this, OKLoginActivity.class);
                intent1.putExtra("mobileNo",
                        AppPreferences.getInstance().getValue("MOBILENO_CC", ""));
                intent1.putExtra("Code", AppPreferences.getInstance().getCode(getApplicationContext()));
                // Started under request code 10003. onActivityResult reacts to the result code
                // that comes back, not to this request code.
                intent1.putExtra("SECURELOGIN", 2);
                startActivityForResult(intent1, 10003);
                break;
            case 1:
                AppPreferences.getInstance().
                        getValue("false", "");
                Intent intent2 = new Intent(this, OKLoginActivity.class);
                intent2.putExtra("mobileNo",
                        AppPreferences.getInstance().getValue("MOBILENO_CC", ""));
                intent2.putExtra("Code", AppPreferences.getInstance().getCode(getApplicationContext()));
                intent2.putExtra("SECURELOGIN", 2);
                startActivityForResult(intent2, 10003);
                break;


        }
    }

    /**
     * The type argument is ignored: the picker always opens with the same tag and answers through
     * contact(type).
     */
    @Override
    public void contactButtonClick(int type) {
        contactMenu.show(getSupportFragmentManager(),"Select Contact");
    }

    /**
     * Chooses the code that PhoneNumberHelper turns into a transaction type. Callers pass 1, which
     * is lowered to 0 only for transtype 16 with an isRestaurantHideNumber extra set to false. For
     * example, transtype 16 with that extra false gives 0, while transtype 16 without the extra,
     * or any other transtype, keeps 1.
     */
    private Bundle buildFeeBundle(String destination, String amount, int requestCode) {
        if (feeIntent.getIntExtra("transtype", -1) == 16 && feeIntent.hasExtra("isRestaurantHideNumber")) {
            if (!feeIntent.getBooleanExtra("isRestaurantHideNumber", false)) {
                requestCode = 0;
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("amount", amount);
        // The stored PIN and session token travel with the request. agentcode is the user's own
        // number and destination is the payee.
        bundle.putString("pin", AppPreferences.getInstance().getPin(getApplicationContext()));
        bundle.putString("securetoken", AppPreferences.getInstance().getValue("token", ""));
        bundle.putString("transtype", new PhoneNumberHelper(this).getTransactionType(requestCode));
        bundle.putString("destination", destination);
        bundle.putString("agentcode", AppPreferences.getInstance().getValue("MOBILENO", ""));
        return bundle;
    }

    /**
     * Second network step of the fee chain. It reuses the sender created for the agent-info call
     * and expects its reply under code 24.
     */
    private void requestFeeLimit(String param) {
        showProgress8();
        if (paymentRequest == null) {
            paymentRequest = new NetworkRequestSender(getApplicationContext(), this);
        }

        paymentRequest.requestCode24(param);
    }

    /**
     * Final step of the chain: passes the fee-limit reply and the saved fee intent to
     * FeeCalculation_Activity. Each extra goes into a fixed TransactionDetails setter, for example
     * position into setStatus and transtype into setSequence, so the receiving screen has to read
     * each value back from the matching getter.
     */
    private void openFeeCalculation() {
        Intent intent2 = new Intent(getApplicationContext(), FeeCalculation_Activity.class);
        intent2.putExtra("sclass", feeLimitKickback);

        TransactionDetails cartList = new TransactionDetails();
        // Missing int extras become -1, except Usertype, which defaults to 0.
        cartList.setStatus(feeIntent.getIntExtra("position", -1));
        cartList.setSequence(feeIntent.getIntExtra("transtype", -1));
        cartList.setCode(feeIntent.getStringExtra("destination"));
        cartList.setDescription(feeIntent.getStringExtra("comments"));
        cartList.setQuantity(feeIntent.getIntExtra("bPosition", -1));
        cartList.setProvider(feeIntent.getStringExtra("Name"));
        cartList.setReference(feeIntent.getStringExtra("number"));
        cartList.setLabel(feeIntent.getStringExtra("country_code"));
        cartList.setOfferId(feeIntent.getIntExtra("flag", -1));
        // The message slot always holds the fixed text 12.
        cartList.setMessage("12");
        cartList.setVendor(feeIntent.getStringExtra("after_promotion"));
        cartList.setNetwork(feeIntent.getStringExtra("before_promotion"));
        cartList.setSelected(false);

        cartList.setPhone(feeIntent.getStringExtra("RequestId"));
        cartList.setActive(feeIntent.getBooleanExtra("IsPaymentRequest", false));
        cartList.setRemarks(feeIntent.getStringExtra("mPromotionCode"));
        cartList.setFooter(feeIntent.getStringExtra("PromotionCODEID"));

        //Merchant Promotional Screen
        cartList.setNote(feeIntent.getStringExtra("merchantName"));
        cartList.setHeader(feeIntent.getStringExtra("businessName"));
        cartList.setSubtitle(feeIntent.getStringExtra("merchantCat"));
        cartList.setAddress(feeIntent.getStringExtra("accountType"));
        cartList.setPage(feeIntent.getIntExtra("Usertype", 0));
        // The car number is copied only when present; otherwise the token slot stays unset.
        if (feeIntent.hasExtra("carnumber")) {
            cartList.setToken(feeIntent.getStringExtra("carnumber"));

        }

        // CommonUtils prepares the intent before the FEECAL extra is added to it.
        CommonUtils.prepareIntent(intent2);
        intent2.putExtra("FEECAL", cartList);
        startActivity(intent2);
    }

    /**
     * Applies the app typeface to three item titles and hides the add-on items. The search item
     * follows searchVisible, so it only appears once that flag is set and the menu has been
     * rebuilt by invalidateOptionsMenu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.request_money_menu, menu);

        MenuItem addMoneyItem = menu.findItem(R.id.add_money2);
        SpannableString addMoneyString = new SpannableString(addMoneyItem.getTitle());
        // The span runs over the whole title with SPAN_INCLUSIVE_INCLUSIVE, so the typeface covers
        // every character.
        addMoneyString.setSpan(new CustomTypefaceSpan("", AppUtils2.getAppTypeface(getApplicationContext())), 0, addMoneyString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        addMoneyItem.setTitle(addMoneyString);

        MenuItem scanQrItem = menu.findItem(R.id.scanqr2);
        SpannableString scanQrString = new SpannableString(scanQrItem.getTitle());
        scanQrString.setSpan(new CustomTypefaceSpan("", AppUtils2.getAppTypeface(getApplicationContext())), 0, scanQrString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        scanQrItem.setTitle(scanQrString);
        scanQrItem.setVisible(false);

        MenuItem viewAllItem = menu.findItem(R.id.view_all_request2);
        SpannableString viewAllString = new SpannableString(viewAllItem.getTitle());
        viewAllString.setSpan(new CustomTypefaceSpan("", AppUtils2.getAppTypeface(getApplicationContext())), 0, viewAllString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        viewAllItem.setTitle(viewAllString);
        viewAllItem.setVisible(false);

        MenuItem editMenu = menu.findItem(R.id.edit2);
        editMenu.setVisible(false);
        MenuItem shareItem = menu.findItem(R.id.share2);
        shareItem.setVisible(false);
        MenuItem scan = menu.findItem(R.id.scan2);
        MenuItem searchItem = menu.findItem(R.id.search112);
        searchItem.setVisible(searchVisible);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * cc becomes the destination and input becomes the phone number on page 0, applied 300 ms
     * after switching to that page.
     */
    @Override
    public void sendData(String cc, String input) {
        viewPager.setCurrentItem(0);
        Handler handler = new Handler();
        final String destination = cc;
        final String phoneNo = input;
        handler.postDelayed(new Runnable() {
            public void run() {
                final Fragment fragment = pagerAdapter.getItem(0);
                if (fragment != null && fragment instanceof NewTicketTollFragment) {
                    ((NewTicketTollFragment) fragment).setDestination(destination, phoneNo);
                }
            }
        }, 300L);
    }

    /**
     * The request-money callbacks from here on are left empty, so this screen takes no action for
     * them.
     */
    @Override
    public void requestMoneyMyQRCode(boolean isVisible) {

    }

    @Override
    public void requestMoneyMyQRCodeEditVisible() {

    }

    @Override
    public void requestMoneyMyQRCodeDisableVisible() {

    }

    @Override
    public void requestMoneyScanQRCode() {
    }

    @Override
    public void requestMoneyScanNumberCode(String data) {

    }

    @Override
    public void requestMoneyScanOwnQRCode(int code, String message) {

    }

    /**
     * A scanned code is validated as type 2, payToRequestCode. The validator answers through
     * successValidation or errorInValidation, and a new validator is created for each scan.
     */
    @Override
    public void requestMoneyScanOwnQRCode(int code, Result scanResult) {
        // Scan Other QR code for SendMoney and Request Money
        final QrPaymentValidator mValidator = new QrPaymentValidator(this, this);
        mValidator.processScanResult(payToRequestCode, scanResult);
    }

    @Override
    public <T> void response(int resultType, T object) {
    }

    /**
     * Shows the shared progress dialog with an empty message; hideProgress dismisses it again.
     */
    public void showProgress8() {
        AppUtils2.showProgress(this, "");
    }

    @Override
    public void hideProgress() {
        AppUtils2.dismissProgress();
    }

    /**
     * Builds a one-button dialog from custom_dailog with the title and cancel button hidden.
     * Messages that contain the personal-account text get no OK button, white text and the
     * registration background. Because the dialog stays cancelable, such a message can still be
     * closed with the back key.
     */
    @Override
    public void showAlert(String message) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        CustomTextView dialog_message = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView tv_title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        CustomButton okButton = (CustomButton) dialog.findViewById(R.id.tv_ok);

        CustomButton cancelButton = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        cancelButton.setVisibility(View.GONE);

        LinearLayout main_Layout = (LinearLayout) dialog.findViewById(R.id.mainLayout);

        dialog_message.setText(message);
        dialog_message.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        dialog.setCancelable(true);

        if(message.contains(getString(R.string.personal_account_text)))
            {
                okButton.setVisibility(View.GONE);
                dialog_message.setTextColor(getResources().getColor(R.color.white));
                main_Layout.setBackgroundResource(R.drawable.custom_layout_reg);

            }

        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    @Override
    public void requestMoneyNavigateToAllBlockedNumber(int type) {

    }

    @Override
    public void requestMoneyNavigatetoAllRequestSent(int type) {

    }

    @Override
    public void requestMoneyNavigatetoAllRequestReceive(int type) {

    }

    @Override
    public void validateRequest(TransactionDetails2 transactionDetails2, int userType) {

    }


    private void setupPageListener() {
        // Keeps the three pages in step on every page switch.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Every change of scroll state hides the soft keyboard.
                final InputMethodManager inputMethodManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(viewPager.getWindowToken(), state);
            }

            @Override
            public void onPageSelected(int position) {
                // Leaving page 0 resets its selection. The isAdded check skips a page that is not
                // attached yet.
                if (position != 0) {
                    NewTicketTollFragment ticketTollFragment = (NewTicketTollFragment) pagerAdapter.getItem(0);
                    if (ticketTollFragment != null && ticketTollFragment.isAdded()) {
                        ticketTollFragment.resetSelection(true);
                    }
                }

                if (position == 1) {
                    requestCameraPermission();

                }

                if (position == 2) {
                    checkLocation();
                }

                // Every page except the scanner pauses the scanner.
                if (position != 1) {
                    pauseScanQr();
                }

                // Returning to page 0 clears its amount field.
                if (position == 0) {
                    final Fragment fragment = pagerAdapter.getItem(0);
                    if (fragment != null && fragment instanceof NewTicketTollFragment && fragment.isAdded()) {
                        ((NewTicketTollFragment) fragment).clearAmountInput();
                    }
                }
                // Rebuilds the menu so that the search item reflects the current searchVisible
                // value.
                invalidateOptionsMenu();

            }
        });
    }

    /**
     * Passing true calls pauseScanQr; passing false calls scheduleResume on page 1 when that page
     * is a RequestMoneyScanQRCode.
     */
    private void setScanQrActive(boolean active) {
        if (active) {
            pauseScanQr();
        } else {
            Fragment fragment = pagerAdapter.getItem(1);
            if (fragment != null && fragment instanceof RequestMoneyScanQRCode) {
                RequestMoneyScanQRCode scanQRCode = (RequestMoneyScanQRCode) fragment;
                scanQRCode.scheduleResume();
            }
        }
    }

    /**
     * Calls schedulePause on page 1, and does nothing if that page is not a
     * RequestMoneyScanQRCode.
     */
    private void pauseScanQr() {
        Fragment fragment = pagerAdapter.getItem(1);
        if (fragment != null && fragment instanceof RequestMoneyScanQRCode) {
            RequestMoneyScanQRCode scanQRCode = (RequestMoneyScanQRCode) fragment;
            scanQRCode.schedulePause();
        }
    }

    /**
     * Starts location tracking when the helper exists, records current_location as the location
     * type, and sets locationPending.
     */
    @Override
    public void onMapLocationClick() {
        if (locationManagement != null) {
            locationManagement.start();
        }
        sharedPreferenceApp.setLocationType("current_location");
        locationPending = true;
    }

    /**
     * Opens the location picker under request code 32, naming this screen and the payment_tabs
     * source. Its result is handled by the requestCode 32 block in onActivityResult.
     */
    @Override
    public void onLocationChangeClick() {
        Intent locationSelection = new Intent(this, LocationSelectActivity.class);
        locationSelection.putExtra("ClassName", TicketAndTollTab.class.getSimpleName());
        locationSelection.putExtra("map_from", "payment_tabs");
        startActivityForResult(locationSelection, 32);
    }

    @Override
    public void onDrawerSlide(View view, float v) {

    }


    @Override
    public void onDrawerOpened(View drawerView) {


    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int status) {

    }

    /**
     * A null location is ignored. If the map is visible, it is refreshed. If the map page is not
     * attached, initialize rebuilds the whole pager and page 2 is selected. If the map is attached
     * but hidden, only the location type is set.
     */
    @Override
    public void currentLocation(Location location) {
        if (location != null) {
            if (nearByFragment != null && nearByFragment.isVisible()) {
                nearByFragment.refreshLocation();
            } else {
                if (nearByFragment != null && !nearByFragment.isAdded()) {
                    initialize();
                    viewPager.setCurrentItem(2);
                }
            }
            sharedPreferenceApp.setLocationType("current_location");
        }
    }

    @Override
    public void currentUpdateLocation(Location location) {

    }

    /**
     * Reports the index of the current page, from 0 to 2.
     */
    @Override
    public int getPagerPositon() {
        return viewPager.getCurrentItem();
    }

    /** The map asks to leave it (no map, info dialog OK): back to the first page. */
    @Override
    public void restoreSelectedPage() {
        viewPager.setCurrentItem(0);
    }

    /**
     * Has the same effect as restoreSelectedPage: it always selects page 0.
     */
    @Override
    public void returnToSelectedPage() {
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

    /**
     * The division argument is ignored; only the title is shown.
     */
    @Override
    public void setTitleAndOverride(String title, String division) {
        mToolbarTile.setText(title);
    }

    /**
     * Submitted text reaches the map page only while that page is visible, and the search overlay
     * then closes.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        toolbar.clearFocus();
        if (nearByFragment != null && nearByFragment.isVisible()) {
            nearByFragment.onSearchQueryChanged(query);
        }
        searchView.closeSearch();
        return false;
    }

    /**
     * Live typing is not forwarded; only submitted queries reach the map.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    /**
     * Leaving search clears the map's filter by sending an empty query.
     */
    @Override
    public void onSearchViewBackPressedListener() {
        toolbar.clearFocus();
        if (nearByFragment != null && nearByFragment.isVisible()) {
            nearByFragment.onSearchQueryChanged("");
        }
    }


    /**
     * Closes the contact picker and hands the chosen type to page 0.
     */
    @Override
    public void contact(int type) {
        contactMenu.dismiss();
        Fragment fragment = pagerAdapter.getItem(0);
        if (fragment != null && fragment instanceof NewTicketTollFragment) {
            ((NewTicketTollFragment)fragment).handleMenuAction( type );
        }
    }


    /**
     * Any grant re-runs the check for the current page, so the scanner or location tracking can
     * start without another page change.
     */
    @Override
    public void onPermissionGranted(String[] permissionName) {
        resumeTabPermissions();
    }

    @Override
    public void onPermissionPreGranted(String permissionsName) {

    }

    /**
     * Sets the shared busy flag before the explanation dialog is shown.
     */
    @Override
    public void onPermissionNeedExplanation(String[] mPermissionName) {
        AppUtils2.isBusy = true;
        showPermissionRationale(mPermissionName);
    }

    /**
     * A permanent refusal clears the busy flag and shows a permission dialog built by
     * PermissionManager.
     */
    @Override
    public void onPermissionReallyDeclined(String permissionName) {
        AppUtils2.isBusy = false;
        showPermissionDialog("Should give all Permission");

    }

    @Override
    public void onPermissionDeclined(String[] permissionName) {

    }

    private void showPermissionDialog(String message) {
        // The dialog is always created but is shown only if the activity is not finishing.
        AlertDialog dialog = PermissionManager.getInstance().createDialog(message,this,permissionHandler);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Results go to the location helper first and then to the permission helper, which may call
     * back into the onPermission methods above.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (locationManagement != null) {
            locationManagement.onPermissionResult(requestCode, permissions, grantResults);
        }
        AppUtils2.isBusy = true;
        permissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Keeps only the permissions returned by PermissionHelper.filterAvailable, lists them one per
     * line, and shows the explanation dialog unless it is already showing or the activity is
     * finishing. If no permissions are left, the text is empty but the dialog is still built.
     */
    private void showPermissionRationale(String[] rationaleMsg) {
        explainedPermissions = PermissionHelper.filterAvailable(this, rationaleMsg);
        StringBuilder sb = new StringBuilder(explainedPermissions.length);
        if (explainedPermissions.length > 0) {
            for (String perm : explainedPermissions) {
                sb.append(perm);
                sb.append("\n");
            }
        }
        AlertDialog appDialog = PermissionManager.getInstance().createExplanationDialog(explainedPermissions, sb.toString(), this, permissionHandler);

        if (!appDialog.isShowing() && !isFinishing()) {
            appDialog.show();
        }
    }

    /**
     * Re-checks permissions for the current page each time the screen comes back to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumeTabPermissions();
    }

    /**
     * Starts location tracking in three cases: the permission is held and location is on; the
     * permission is missing but has not been denied; or location is off but the settings prompt
     * was not cancelled. For example, if the permission is held but location is off and the user
     * already cancelled settings, nothing starts.
     */
    private void checkLocation() {
        if (locationManagement != null) {
            if (locationManagement.hasLocationPermission(this) && locationManagement.isLocationEnabled(this)) {
                locationManagement.start();
            } else if (!locationManagement.hasLocationPermission(this)) {
                if (!locationManagement.permissionDenied) {
                    locationManagement.start();
                }
            } else if (!locationManagement.isLocationEnabled(this) && !locationManagement.settingsCancelled) {
                locationManagement.start();
            }
        }
        // Search is only offered once location permissions are granted
        if (PermissionManager.getInstance().checkPermissions(PaymentTabs.locationPermissions, this)) {
            BluetoothHelper.getInstance().setBluetoothEnabled(false, this);
            searchVisible = true;
            locationPending = true;
        }
    }

    /**
     * Acts only when CrashActivity reports this screen as the current activity and the pager is
     * bound. Page 1 checks the camera. Page 2 checks location unless the user both denied the
     * permission and cancelled settings. Page 0 needs no check.
     */
    private void resumeTabPermissions() {
        final Activity activity = CrashActivity.getInstance().getCurrentActivity();
        if (activity instanceof TicketAndTollTab) {
            if (viewPager == null) {
                return;
            }

            if (viewPager.getCurrentItem() == 1) {
                requestCameraPermission();
            } else if (viewPager.getCurrentItem() == 2) {
                if (!(locationManagement.permissionDenied && locationManagement.settingsCancelled)) {
                    checkLocation();
                }
            }
        }
    }

    /**
     * Without camera permission, the scanner is paused and the rationale is shown; with it, the
     * scanner is resumed.
     */
    private void requestCameraPermission() {
        if ( !(PermissionManager.getInstance().checkPermissions(PaymentTabs.cameraPermissions, this)) ) {
            setScanQrActive(true);
            showPermissionRationale(PaymentTabs.cameraPermissions);
        } else {
            setScanQrActive(false);
        }
    }

    /**
     * Stops location updates while the screen is paused. On return, onResume re-checks page 2,
     * which can start tracking again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (locationManagement != null) {
            locationManagement.stopLocationUpdates();
        }
    }

    /**
     * A new launch intent reconfigures the existing screen. The extras, toolbar, search and title
     * are redone, page 0 is selected, and the first page receives the rebuilt bundle. The pager
     * itself is not rebuilt, and the new bundle holds only the extras that readIntentExtras
     * copies.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            readIntentExtras(intent);
            setStatusBarColor();
            setupToolbar();
            setupSearchView();
            setTitleForType(tabPosition);
            viewPager.setCurrentItem(0);
            if (ticketFragment instanceof SendMoneyActivity) {
                ((SendMoneyActivity) ticketFragment).updateArguments(arguments);
            } else {
                ((NewTicketTollFragment) ticketFragment).updateArguments(arguments);
            }
        }
    }



    /**
     * The callbacks from here to the end are left empty, so this screen takes no action for these
     * list, filter, sort and search events.
     */
    @Override
    public <T> void clickCalled(String displayName, T data, int s, int key) {

    }

    @Override
    public <T> void clickRecharge(String number, T data, int a, int r) {

    }

    @Override
    public void closeSearchView(int check) {

    }

    @Override
    public <T> void onItemClick(T data0, int count) {

    }

    @Override
    public void applyFilter(final String filterkeyword, final boolean isBetweenDate, final int mstatus,
                            final int mtype) {

    }

    @Override
    public void openSortView(int requestCode, int sortType) {

    }

    @Override
    public void applySortData(int sortupDate, int sortType) {

    }

    @Override
    public void checkOkAccount(String secondLimit, int number) {

    }

    @Override
    public <T> void openPrintQR(T resultapi) {

    }


    @Override
    public <T> void openFilterView(T filteritem, boolean dataAddedMapList, int listData, String accountType, int requestCode, int fromTimeZone) {

    }

    @Override
    public void plusButtonClick(int type) {

    }

    @Override
    public void callContacts() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void openSearchView(int filter) {

    }

    @Override
    public void validateSearch() {

    }

}
