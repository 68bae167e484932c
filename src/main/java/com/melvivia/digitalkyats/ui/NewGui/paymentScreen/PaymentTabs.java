package com.melvivia.digitalkyats.ui.NewGui.paymentScreen;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.Result;
import com.melvivia.digitalkyats.Feecalculation.FeeCalculation_Activity;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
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

import garteto.ApiUrls;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CommonUtils;
import garteto.ContactSelectListener;
import garteto.DataSender;
import garteto.DialogOptionListener;
import garteto.FeeActionListener;
import garteto.LocationActions;
import garteto.NetworkRequestSender;
import garteto.PermissionCallback;
import garteto.PermissionHelper;
import garteto.PermissionManager;
import garteto.PhoneNumberHelper;
import garteto.QrPaymentValidator;
import garteto.RequestCallback;
import garteto.RequestMoneyListener;
import garteto.SortViewListener;
import garteto.TabsPagerAdapter2;
import garteto.TransactionDetails;
import garteto.TransactionDetails2;

/**
 * Pay / transfer to a wallet. Page 0 is the pay form (SendMoneyActivity), page 1 the QR scanner,
 * page 2 the nearby-merchant map. The launch extras ("position", "Type", "merchantMobile",
 * "merchantName", "mPreviousAMount", "comment", "after_promotion", "before_promotion", "PROMO")
 * are handed to the pay form as its arguments. The form reports back through FeeActionListener,
 * and the fee chain AGENTINFO (21), FEELIMITKICKBACKINFO (24), FeeCalculation_Activity runs here.
 */
public class PaymentTabs extends AppLocation implements DrawerLayout.DrawerListener, MaterialSearchView.QueryTextListener,
        FeeActionListener, PermissionCallback, RequestCallback, ContactSelectListener, DialogOptionListener, DataSender,
        LocationActions, SortViewListener, RequestMoneyListener, QrPaymentValidator.ValidationListener {

    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] locationPermissions = LOCATION_PERMISSIONS;
    public static final String[] cameraPermissions = CAMERA_PERMISSIONS;

    ViewPager viewPager;
    TabLayout tabLayout;
    DrawerLayout drawerLayout;
    CustomTextView toolbarTimerText;
    LinearLayout linToolbar;
    RelativeLayout linCurrentLo;
    CustomTextView toolbarTitleText;
    CustomTextView toolbar_title_texts;
    Toolbar mToolbar;
    FloatingActionMenu mFabMultiple;
    MaterialSearchView searchViews;

    private TabsPagerAdapter2 pagerAdapter;
    private Fragment payFragment;
    private NearByMerchantPromotionFragment nearByFragment;
    private Bundle arguments;
    private int tabPosition;
    /** The page a map failure or an info dialog sends the user back to. */
    private int selectedPage;
    private String screenTitle = "";

    PaytoContactMenu contactMenu;
    private PermissionHelper permissionHandler;
    private String[] explainedPermissions;

    private final int qrCodeRequestCode = 1;
    private final int payToRequestCode = 2;

    /** The intent from validateFeeCalculationData; the fee chain reads its extras after login. */
    static Intent feeIntent;
    NetworkRequestSender paymentRequest;
    FeeLimitKickbackDto feeLimitKickback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_payment_tabs);
        ButterKnife.bind(this);
        permissionHandler = PermissionHelper.create(this);
        contactMenu = new PaytoContactMenu();
        contactMenu.setListener(this);
        readIntentExtras(getIntent());
        setupToolbar();
        setupSearchView();
        setupViewPager();
        tabLayout.setupWithViewPager(viewPager);
        applyTabTypeface();
        setupPageListener();
        addPaytoMenu();
    }

    private void readIntentExtras(Intent intent) {
        arguments = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        tabPosition = intent.getIntExtra("position", 0);
        if (!arguments.containsKey("after_promotion")) {
            arguments.putString("after_promotion", "");
        }
        if (!arguments.containsKey("before_promotion")) {
            arguments.putString("before_promotion", "");
        }
    }

    private void setupToolbar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.navigationBarHome));
        }
        setSupportActionBar(mToolbar);
        setTitle("");
        // Position 1 pays with the own number hidden, every other position is a plain pay-to.
        screenTitle = getString(tabPosition == 1 ? R.string.hideyournumber : R.string.payto);
        toolbarTitleText.setText(screenTitle);
        toolbar_title_texts.setVisibility(View.GONE);
        toolbarTimerText.setVisibility(View.GONE);
        linCurrentLo.setVisibility(View.GONE);
        mFabMultiple.setVisibility(View.GONE);
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The drawer is only registered for its callbacks; it stays locked closed.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(this);
    }

    private void setupSearchView() {
        searchViews.setEditTextHind(getString(R.string.search));
        searchViews.setOnQueryTextListener(this);
        searchViews.setEditTextHintColor(ContextCompat.getColor(this, R.color.secondary_text_color));
    }

    /**
     * Page order is fixed: 0 pay form, 1 QR scanner, 2 merchant map.
     */
    private void setupViewPager() {
        payFragment = new SendMoneyActivity();
        payFragment.setArguments(arguments);

        pagerAdapter = new TabsPagerAdapter2(getApplicationContext(), getSupportFragmentManager(), 1);
        pagerAdapter.addFragmentWithId(payFragment, getString(R.string.phn_no), R.drawable.flat_icon_tabpay);

        Bundle scanQrBundle = new Bundle();
        scanQrBundle.putInt(AppConstants2.Position, 2);
        Fragment scanFragment = new RequestMoneyScanQRCode();
        scanFragment.setArguments(scanQrBundle);
        pagerAdapter.addFragmentWithId(scanFragment, getString(R.string.scan_qr_code_pay), R.drawable.flat_icon_new_scan);

        Bundle mapBundle = new Bundle();
        mapBundle.putString("map_type", "promotional_near");
        mapBundle.putString("map_from", "payment_tabs");
        mapBundle.putString("payment_type", "0400");
        nearByFragment = new NearByMerchantPromotionFragment();
        nearByFragment.setArguments(mapBundle);
        pagerAdapter.addFragmentWithId(nearByFragment, getString(R.string.map), R.drawable.flat_icon_mapview);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(2);
    }

    /** The pay-to floating menu sits over the pages; it calls back through DialogOptionListener. */
    private void addPaytoMenu() {
        getSupportFragmentManager().beginTransaction().replace(R.id.payto_menu_container, new PaytoMenu(), "menu").commit();
    }

    private void applyTabTypeface() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        for (int j = 0; j < vg.getChildCount(); j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            for (int i = 0; i < vgTab.getChildCount(); i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(AppUtils2.getAppTypeface(getApplicationContext()));
                }
            }
        }
    }

    private void setupPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position != 2) {
                    selectedPage = position;
                    linCurrentLo.setVisibility(View.GONE);
                    toolbarTitleText.setText(screenTitle);
                    toolbar_title_texts.setVisibility(View.GONE);
                }
                if (position == 0 && payFragment.isAdded()) {
                    ((SendMoneyActivity) payFragment).clearAmountAndNumber();
                }
                if (position == 1) {
                    requestCameraPermission();
                } else {
                    pauseScanQr();
                }
                if (position == 2) {
                    linCurrentLo.setVisibility(View.VISIBLE);
                    checkLocation();
                }
                findViewById(R.id.payto_menu_container).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(viewPager.getWindowToken(), 0);
            }
        });
    }

    // ---- members the map fragment and the location picker call ----

    public MaterialSearchView getSearchView() {
        return searchViews;
    }

    /** Back to the page that was showing before the map. */
    public void restoreSelectedPage() {
        viewPager.setCurrentItem(selectedPage);
    }

    public void returnToSelectedPage() {
        viewPager.setCurrentItem(selectedPage);
    }

    public void setToolbarTitle(String title) {
        toolbar_title_texts.setVisibility(View.VISIBLE);
        toolbar_title_texts.setText(title);
    }

    public void setTitleAndOverride(String title, String division) {
        toolbarTitleText.setText(title);
        setToolbarTitle(division);
    }

    /** The picker's promotion / all-merchants / nearby choices: the location line follows the picker. */
    public void showPromotionTitle(String location) {
        setToolbarTitle(location);
    }

    public void showAllMerchantsTitle(String location) {
        setToolbarTitle(location);
    }

    public void showNearbyTitle(String location) {
        setToolbarTitle(location);
    }

    /** "My location" chosen in the picker: the map reloads around the device's fix. */
    public void setNearbyTitle(String location) {
        setToolbarTitle(location);
        onMapLocationClick();
    }

    /** "Current location" chosen in the picker. */
    public void resetTitle(String location) {
        toolbarTitleText.setText(screenTitle);
        setToolbarTitle(location);
        onMapLocationClick();
    }

    /** The division picker opens next; only the location line changes here. */
    public void setTitleOverrideOnly2(String location) {
        setToolbarTitle(location);
    }

    public void applyNearbySearch(String[] searchValues, String value, String location) {
        if (nearByFragment != null && nearByFragment.isAdded()) {
            nearByFragment.applyNearbySearch(searchValues, value, location);
        }
    }

    // ---- pay form callbacks (FeeActionListener) ----

    @Override
    public void validateFeeCalculationData(int userType, Intent intent) {
        // Every later step of the fee chain reads its extras from this stored intent. The login
        // screen confirms the PIN and returns 10003.
        feeIntent = intent;
        if (userType == 0 || userType == 1) {
            Intent login = new Intent(this, OKLoginActivity.class);
            login.putExtra("mobileNo", AppPreferences.getInstance().getValue("MOBILENO_CC", ""));
            login.putExtra("Code", AppPreferences.getInstance().getCode(getApplicationContext()));
            login.putExtra("SECURELOGIN", 2);
            startActivityForResult(login, 10003);
        }
    }

    @Override
    public <T> void onItemClick(T value, int position) {
    }

    @Override
    public void plusButtonClick(int position) {
    }

    @Override
    public void contactButtonClick(int position) {
        contactMenu.show(getSupportFragmentManager(), "Select Contact");
    }

    /** PaytoMenu / FragmentPaytoOption: every option goes to the pay form on page 0. */
    @Override
    public void dialogOtopnClick(int which) {
        viewPager.setCurrentItem(0);
        if (payFragment.isAdded()) {
            ((SendMoneyActivity) payFragment).onMenuAction(which);
        }
    }

    /** PaytoContactMenu: 5 add from contact, 6 add favourite. */
    @Override
    public void contact(int type) {
        contactMenu.dismiss();
        if (payFragment.isAdded()) {
            ((SendMoneyActivity) payFragment).onMenuAction(type);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 32 && resultCode == Activity.RESULT_OK) {
            if (nearByFragment != null && nearByFragment.isAdded()) {
                nearByFragment.loadMerchants(false);
            }
        }
        if (requestCode == 10003 && (resultCode == 10004 || resultCode == 10003) && feeIntent != null) {
            requestAgentInfo(AppUtils2.buildUrl(ApiUrls.baseUrl + ";requesttype=AGENTINFO",
                    buildAgentBundle(feeIntent.getStringExtra("destination_old"))));
        }
        // A scanned image from the gallery picker (request 10) comes back like a camera scan.
        if (requestCode == 10 && resultCode == 10005 && data != null) {
            successValidation(payToRequestCode, data.getStringExtra("name"), data.getStringExtra("amount"),
                    data.getStringExtra("number"), data.getStringExtra("After_payment_promotion"),
                    data.getStringExtra("Before_payment_promotion"), data.getStringExtra("Comment"), true);
        }
    }

    private Bundle buildAgentBundle(String destination) {
        Bundle bundle = new Bundle();
        bundle.putString("agentcode", destination);
        bundle.putString("securetoken", AppPreferences.getInstance().getValue("token", ""));
        return bundle;
    }

    private Bundle buildFeeBundle(String destination, String amount, int requestCode) {
        // A restaurant payment (transtype 16) that shows the number is priced as account type 0.
        if (feeIntent.getIntExtra("transtype", -1) == 16 && feeIntent.hasExtra("isRestaurantHideNumber")
                && !feeIntent.getBooleanExtra("isRestaurantHideNumber", false)) {
            requestCode = 0;
        }
        Bundle bundle = new Bundle();
        bundle.putString("amount", amount);
        bundle.putString("pin", AppPreferences.getInstance().getPin(getApplicationContext()));
        bundle.putString("securetoken", AppPreferences.getInstance().getValue("token", ""));
        bundle.putString("transtype", new PhoneNumberHelper(this).getTransactionType(requestCode));
        bundle.putString("destination", destination);
        bundle.putString("agentcode", AppPreferences.getInstance().getValue("MOBILENO", ""));
        return bundle;
    }

    private void requestAgentInfo(String param) {
        AppUtils2.showProgress(this, "");
        if (paymentRequest == null) {
            paymentRequest = new NetworkRequestSender(getApplicationContext(), this);
        }
        paymentRequest.requestCode21(param);
    }

    private void requestFeeLimit(String param) {
        AppUtils2.showProgress(this, "");
        if (paymentRequest == null) {
            paymentRequest = new NetworkRequestSender(getApplicationContext(), this);
        }
        paymentRequest.requestCode24(param);
    }

    @Override
    public <T> void requestSuccess(int requestCode, T response) {
        hideProgress();
        switch (requestCode) {
            case 21:
                AgentInfoDto agentInfoDto = (AgentInfoDto) response;
                // An unknown receiver stops here with the server's message.
                if (agentInfoDto.response.getResultcode().equals("0")) {
                    requestFeeLimit(AppUtils2.buildUrl(ApiUrls.baseUrl + ";requesttype=FEELIMITKICKBACKINFO",
                            buildFeeBundle(feeIntent.getStringExtra("destination_old"), feeIntent.getStringExtra("amount"), 1)));
                } else {
                    showAlert(AppUtils2.getErrorMessage(agentInfoDto.response.getResultcode(), this));
                }
                break;
            case 24:
                feeLimitKickback = (FeeLimitKickbackDto) response;
                if (feeLimitKickback.response.getResultcode().equals("0")) {
                    String limitType = feeLimitKickback.response.getLimittype();
                    if (limitType.equalsIgnoreCase("No Limit Reached") || limitType.toLowerCase().contains("no limit")) {
                        openFeeCalculation();
                    } else if (feeLimitKickback.response.resultdescription.equalsIgnoreCase("You exceed daily transaction limit to personal account.")) {
                        new CommonUtils(this, this).showDismissableDialog(getString(R.string.warning_limit_reached_perday), R.drawable.flat_icon_pay, false);
                    } else if (feeLimitKickback.response.resultdescription.contains("You allow to pay personal account maximum only")) {
                        new CommonUtils(this, this).showDismissableDialog(getString(R.string.warning_limit_reached_to_personal), R.drawable.flat_icon_pay, false);
                    } else {
                        showAlert(feeLimitKickback.response.resultdescription);
                    }
                } else {
                    showAlert(feeLimitKickback.response.getResultdescription());
                }
                break;
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, T response) {
        hideProgress();
        showAlert(getString(R.string.please_try_again_later));
    }

    @Override
    public void requestInternetIssue(int reqCode) {
        hideProgress();
        showAlert(getString(R.string.async_task_no_internet));
    }

    /** Copies the pay form's extras into the TransactionDetails the fee screen reads. */
    private void openFeeCalculation() {
        Intent intent2 = new Intent(getApplicationContext(), FeeCalculation_Activity.class);
        intent2.putExtra("sclass", feeLimitKickback);
        TransactionDetails cartList = new TransactionDetails();
        cartList.setStatus(feeIntent.getIntExtra("position", -1));
        cartList.setSequence(feeIntent.getIntExtra("transtype", -1));
        cartList.setCode(feeIntent.getStringExtra("destination"));
        cartList.setDescription(feeIntent.getStringExtra("comments"));
        cartList.setQuantity(feeIntent.getIntExtra("bPosition", -1));
        cartList.setProvider(feeIntent.getStringExtra("Name"));
        cartList.setReference(feeIntent.getStringExtra("number"));
        cartList.setLabel(feeIntent.getStringExtra("country_code"));
        cartList.setOfferId(feeIntent.getIntExtra("flag", -1));
        cartList.setMessage("12");
        cartList.setVendor(feeIntent.getStringExtra("after_promotion"));
        cartList.setNetwork(feeIntent.getStringExtra("before_promotion"));
        cartList.setSelected(false);
        cartList.setPhone(feeIntent.getStringExtra("RequestId"));
        cartList.setActive(feeIntent.getBooleanExtra("IsPaymentRequest", false));
        cartList.setRemarks(feeIntent.getStringExtra("mPromotionCode"));
        cartList.setFooter(feeIntent.getStringExtra("PromotionCODEID"));
        cartList.setNote(feeIntent.getStringExtra("merchantName"));
        cartList.setHeader(feeIntent.getStringExtra("businessName"));
        cartList.setSubtitle(feeIntent.getStringExtra("merchantCat"));
        cartList.setAddress(feeIntent.getStringExtra("accountType"));
        cartList.setPage(feeIntent.getIntExtra("Usertype", 0));
        CommonUtils.prepareIntent(intent2);
        intent2.putExtra("FEECAL", cartList);
        startActivity(intent2);
    }

    public void hideProgress() {
        AppUtils2.dismissProgress();
    }

    public void showAlert(String message) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        CustomTextView dialogMessage = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
        dialog.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        CustomButton okButton = (CustomButton) dialog.findViewById(R.id.tv_ok);
        dialogMessage.setText(message);
        dialogMessage.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        dialog.setCancelable(true);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // ---- QR scanner page ----

    @Override
    public void requestMoneyScanOwnQRCode(int code, Result scanResult) {
        new QrPaymentValidator(this, this).processScanResult(payToRequestCode, scanResult);
    }

    /** A valid pay QR fills the pay form the way a scan launch's extras do. */
    @Override
    public void successValidation(int requestCode, final String name, final String amount, final String number,
                                  final String afterPromotion, final String beforePromotion, final String comment, Boolean paymentFlag) {
        AppPreferences.getInstance().putValue("SCAN_PAY_DETAILS", (Object) "");
        viewPager.setCurrentItem(0);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Bundle scanned = new Bundle();
                scanned.putString("merchantName", name);
                scanned.putString("merchantMobile", number);
                scanned.putString("mPreviousAMount", (amount == null || amount.equals("") || amount.equals("0")) ? "0" : amount.replaceAll(",", ""));
                scanned.putString("comment", comment);
                scanned.putString("after_promotion", afterPromotion);
                scanned.putString("before_promotion", beforePromotion);
                if (payFragment.isAdded()) {
                    ((SendMoneyActivity) payFragment).updateArguments(scanned);
                }
            }
        }, 300L);
    }

    @Override
    public void errorInValidation(int requestCode, int type) {
        if (requestCode == qrCodeRequestCode) {
            AppUtils2.showToast(getApplicationContext(), R.string.qrcode_error, false);
        } else if (requestCode == payToRequestCode) {
            AppUtils2.showToast(getApplicationContext(), R.string.qrcode_error, false);
            requestCameraPermission();
        }
    }

    @Override
    public void successValidation(int requestCode, Result result) {
        if (requestCode == 1429) {
            AppUtils2.showIconDialog(this, getString(R.string.qrcode_error), R.drawable.flat_icon_pay);
        }
    }

    @Override
    public void openGalleyScanQR() {
        pauseScanQr();
        startActivityForResult(new Intent(getApplicationContext(), CommonActivity.class)
                .putExtra(AppConstants2.Position, 10004).putExtra(AppConstants2.ScanCode, 72), 10);
    }

    private void pauseScanQr() {
        Fragment fragment = pagerAdapter.getItem(1);
        if (fragment instanceof RequestMoneyScanQRCode) {
            ((RequestMoneyScanQRCode) fragment).schedulePause();
        }
    }

    private void requestCameraPermission() {
        if (!PermissionManager.getInstance().isGranted(CAMERA_PERMISSIONS, this)) {
            pauseScanQr();
            showPermissionRationale(CAMERA_PERMISSIONS);
        } else {
            Fragment fragment = pagerAdapter.getItem(1);
            if (fragment instanceof RequestMoneyScanQRCode) {
                ((RequestMoneyScanQRCode) fragment).scheduleResume();
            }
        }
    }

    // ---- map page ----

    private void checkLocation() {
        if (locationManagement != null && PermissionManager.getInstance().isGranted(LOCATION_PERMISSIONS, this)) {
            locationManagement.start();
        } else if (locationManagement != null && !locationManagement.permissionDenied) {
            locationManagement.start();
        }
    }

    @Override
    public void onMapLocationClick() {
        if (locationManagement != null) {
            locationManagement.start();
        }
        sharedPreferenceApp.setLocationType("current_location");
    }

    @Override
    public void onLocationChangeClick() {
        Intent locationSelection = new Intent(this, LocationSelectActivity.class);
        locationSelection.putExtra("ClassName", PaymentTabs.class.getSimpleName());
        locationSelection.putExtra("map_from", "payment_tabs");
        startActivityForResult(locationSelection, 32);
    }

    @Override
    public void currentLocation(Location location) {
        if (location != null && nearByFragment != null && nearByFragment.isAdded()) {
            nearByFragment.loadMerchants(false);
        }
    }

    @Override
    public void currentUpdateLocation(Location location) {
    }

    /** A merchant picked on the map becomes the receiver on the pay form. */
    @Override
    public void sendData(String name, String number) {
        viewPager.setCurrentItem(0);
        Bundle picked = new Bundle();
        picked.putString("merchantName", name);
        picked.putString("merchantMobile", number);
        if (payFragment.isAdded()) {
            ((SendMoneyActivity) payFragment).updateArguments(picked);
        }
    }

    @Override
    public int getPagerPositon() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void openSortView(int requestCode, int sortType) {
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        mToolbar.clearFocus();
        if (nearByFragment != null && nearByFragment.isAdded()) {
            nearByFragment.loadMerchants(false);
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public void onSearchViewBackPressedListener() {
        mToolbar.clearFocus();
    }

    // ---- permissions ----

    @Override
    public void onPermissionGranted(String[] permissionName) {
        Activity current = CrashActivity.getInstance().getCurrentActivity();
        if (current instanceof PaymentTabs && viewPager != null && viewPager.getCurrentItem() == 1) {
            requestCameraPermission();
        }
    }

    @Override
    public void onPermissionPreGranted(String permissionsName) {
    }

    @Override
    public void onPermissionNeedExplanation(String[] mPermissionName) {
        AppUtils2.isBusy = true;
        showPermissionRationale(mPermissionName);
    }

    @Override
    public void onPermissionReallyDeclined(String permissionName) {
        AppUtils2.isBusy = false;
        AlertDialog dialog = PermissionManager.getInstance().createDialog("Should give all Permission", this, permissionHandler);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onPermissionDeclined(String[] permissionName) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void showPermissionRationale(String[] permissions) {
        explainedPermissions = PermissionHelper.filterAvailable(this, permissions);
        StringBuilder sb = new StringBuilder();
        for (String perm : explainedPermissions) {
            sb.append(perm).append("\n");
        }
        AlertDialog appDialog = PermissionManager.getInstance().createExplanationDialog(explainedPermissions, sb.toString(), this, permissionHandler);
        if (!appDialog.isShowing() && !isFinishing()) {
            appDialog.show();
        }
    }

    /** A relaunch (CLEAR_TOP from the receipt or a scan) refills the pay form. */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readIntentExtras(intent);
        viewPager.setCurrentItem(0);
        if (payFragment.isAdded()) {
            ((SendMoneyActivity) payFragment).updateArguments(arguments);
        }
    }

    // ---- unused callbacks of the implemented interfaces ----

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

    @Override
    public void checkOkAccount(String number, int actionToPerform) {
    }

    @Override
    public void requestMoneyNavigateToAllBlockedNumber(int mOption) {
    }

    @Override
    public void requestMoneyNavigatetoAllRequestSent(int mAction) {
    }

    @Override
    public void requestMoneyNavigatetoAllRequestReceive(int mAction) {
    }

    @Override
    public void requestMoneyScanOwnQRCode(int mAction, String appActPrime) {
    }

    @Override
    public void validateSearch() {
    }

    @Override
    public void validateRequest(TransactionDetails2 transactionDetails2, int action) {
    }

    @Override
    public void requestMoneyScanNumberCode(String from) {
    }

    @Override
    public void requestMoneyScanQRCode() {
    }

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
    public <T> void openPrintQR(T imageview) {
    }

    @Override
    public void callContacts() {
    }
}
