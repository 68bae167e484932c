/*
 * Runs the merchant QR and UnionPay payment screen: onCreate binds the views and calls initViews,
 * which picks a mode from the launch intent. With "upi", a scan fragment goes into the container
 * and a card enrollment call fetches a token, which is saved to the unionPayToken field, to
 * preferences and to that fragment. With "QRInfo", a confirmation fragment is shown; otherwise a
 * ViewPager with tabs is built. Container fragments all share the tag "merchant_qr", and back
 * presses, gallery scans and toolbar clicks find the current one by that tag, while pager-mode
 * callbacks reach pages through pagerAdapter. Network answers arrive in requestSuccess and are
 * dispatched by request code, and the promotions page drives location fixes, progress dialogs and
 * permission prompts.
 */
package com.melvivia.digitalkyats.merchatQR;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.DialogHelper.CommonDialogsForUpdateUi;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.Utils.CustomTypefaceSpan;
import com.melvivia.digitalkyats.merchatQR.fragments.GenerateQRFragment;
import com.melvivia.digitalkyats.merchatQR.fragments.MerchantDetailFragment;
import com.melvivia.digitalkyats.merchatQR.fragments.MerchatConfirmationFragment;
import com.melvivia.digitalkyats.merchatQR.fragments.MerchatReceiptFragment;
import com.melvivia.digitalkyats.merchatQR.fragments.ScanQRFragment;
import com.melvivia.digitalkyats.merchatQR.fragments.UnionPayHistory;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.model.unionPay.cardEnrollmentResponse;
import com.melvivia.digitalkyats.ui.CommonActivity;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaymentTabs;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaytoContactMenu;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.SendMoneyActivity;
import com.melvivia.digitalkyats.ui.NewGui.promotions.NearByMerchantPromotionFragment;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.AgentInfoDto;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.FeeLimitKickbackDto;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.ui.request_money.ReceiverRequest.RequestMoneyReceiverView;
import com.melvivia.digitalkyats.ui.request_money.ScanQRCode.RequestMoneyScanQRCode;
import com.melvivia.digitalkyats.ui.request_money.ScanQRCodeFromGallery.SelectQRCode;
import com.melvivia.digitalkyats.ui.request_money.StatusRequest.RequestMoneyDrawerFilter;
import com.melvivia.digitalkyats.ui.request_money.StatusRequest.RequestMoneyDrawerSort;
import com.melvivia.digitalkyats.ui.request_money.StatusRequest.RequestMoneyStatusView;
import com.melvivia.digitalkyats.utils.AppLocation;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import garteto.DualClickListener;
import garteto.FeeActionListener;
import garteto.DialogUtils;
import garteto.PermissionHelper;
import garteto.PermissionCallback;
import garteto.PermissionManager;
import garteto.RequestCallback;
import garteto.RetrofitClients;
import garteto.ApiService;
import garteto.PhoneNumberHelper;
import garteto.ContactSelectListener;
import garteto.DialogOptionListener;
import garteto.DataSender;
import garteto.OnContactActionListener;
import garteto.TabsPagerAdapter2;
import garteto.AppConstants2;
import garteto.ScreenHelper;
import garteto.RequestMoneyListener;
import garteto.QrPaymentValidator;
import garteto.CommonUtils;
import garteto.ApiJsonHelper;
import garteto.NetworkRequestSender;
import garteto.TransactionDetails2;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.LocationUpdateListener;
import androidx.core.app.ActivityCompat;
import garteto.BluetoothHelper;
import androidx.appcompat.app.AlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for its fragments, dialogs, network sender, QR validator and location
 * helper, so those objects report back to this single instance.
 */
public class MerchantQRActivity extends AppLocation implements View.OnClickListener,
        DrawerLayout.DrawerListener,
        CommonDialogsForUpdateUi.ResultCallback,
        MerchantDetailFragment.MerchantDetailListener,
        DualClickListener,
        FeeActionListener,
        PermissionCallback,
        RequestCallback,
        ContactSelectListener,
        DialogOptionListener,
        DataSender,
        OnContactActionListener,
        RequestMoneyListener,
        QrPaymentValidator.ValidationListener,
        LocationUpdateListener {
    /**
     * Taken once when the activity is constructed. getDefaultAdapter returns null on devices
     * without Bluetooth, which is why onStop checks it before use.
     */
    private BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();

    /**
     * These fields are filled by ButterKnife.bind in onCreate through the ViewBinder and are null
     * before that call, so any code touching them must run after binding.
     */
    @Bind(R.id.demo_iv)
    ImageView demoIV;
    @Bind(R.id.llFlagLanguage)
    LinearLayout llFlagLanguage;
    @Bind(R.id.imageview_change_language)
    ImageView imageViewChangeLanguage;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    public ViewPager viewPager;
    @Bind(R.id.toolbar_title_text)
    public CustomTextView titleText;
    @Bind(R.id.lin_toolbar)
    LinearLayout linToolbar;
    @Bind(R.id.toolbar1)
    Toolbar mToolbar;
    @Bind(R.id.img_toolbar)
    ImageView imgToolbar;
    /**
     * Static, so it is shared by every instance of this activity. Case 21 of requestSuccess and
     * buildTransferBundle read its extras, so it must hold an intent before either runs.
     */
    static Intent paymentIntent;
    /**
     * Created lazily by showProgressAndFetch on first use and reused for later fee and limit
     * requests.
     */
    NetworkRequestSender requestSender;
    /**
     * True only while pager position 2 is selected; onResume reads it to decide whether to restart
     * location updates.
     */
    boolean isPromotionPage;
    private TabsPagerAdapter2 pagerAdapter;
    /**
     * Null until enrollUnionPayCard gets a token back. When fragments are rebuilt it is passed as
     * "Token" or "unionPayCardToken" if set, and the bundle is left empty otherwise.
     */
    public String unionPayToken;
    private PermissionHelper permissionHelper;
    /**
     * Holds the permissions that PermissionHelper.filterAvailable kept on the last
     * requestPermissions call.
     */
    private String[] pendingPermissions;
    /**
     * currentLocation and handleLocation forward fixes to it only when it is non-null, and they
     * rebuild the views when it exists but is not added.
     */
    NearByMerchantPromotionFragment promotionFragment;
    /**
     * Assigned only in showScanQRFragment, so the enrollment response can push its token here only
     * in "upi" mode.
     */
    ScanQRFragment scanQRFragment;
    /**
     * Set to this activity in onCreate; requestSuccess checks it for isFinishing before touching
     * the UI.
     */
    Activity hostActivity;
    PaytoContactMenu contactMenu;
    public String screenTitle = "";
    FeeLimitKickbackDto feeLimitKickbackDto;
    MerchantDetailFragment.MerchantDetailListener merchantDetailListener;
    private Bundle promotionBundle = new Bundle();
    /**
     * Updated by onPageSelected for pages 0, 1, 3 and 4. Selecting page 2 leaves it at the
     * previous value.
     */
    public int currentPosition;
    /**
     * Cached location fix. fetchCurrentLocation reuses it instead of asking again, and onResume
     * restarts updates only while it is null.
     */
    private Location lastLocation;
    private LocationManager locationManager;
    private MerchantQRActivity merchantActivity;
    boolean isDrawerHighlighted = false;
    /**
     * Set true on pages 0 and 1 by onPageSelected, and changed by toggleScanner and
     * showPermissionDialog.
     */
    boolean isScannerEnabled = true;
    private boolean isPlusClickBlocked = false;
    /**
     * When true, currentLocation still caches the fix and closes the progress dialog, but stops
     * before handing the fix on.
     */
    private boolean isLocationIgnored = false;
    private ProgressDialog locationProgressDialog;
    /**
     * Set true in both the "upi" and "QRInfo" branches of initViews, where the screen opens
     * straight on a container fragment instead of the tabs.
     */
    private boolean isDirectEntry = false;

    /**
     * Order matters here: setContentView must come before bind, and bind must come before
     * setupToolbar and initViews, which use bound views. merchantActivity must be assigned before
     * initViews, whose "QRInfo" branch passes it to the network check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen first appears.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_merchat_q_r);
        ButterKnife.bind(this);
        merchantActivity = this;
        // One helper for the activity's lifetime; it is shared by requestPermissions,
        // showPermissionDeniedDialog and onRequestPermissionsResult.
        permissionHelper = PermissionHelper.create(this);
        // Turns Bluetooth off through the helper as soon as the screen is created.
        BluetoothHelper.getInstance().setBluetoothEnabled(false, this);
        contactMenu = new PaytoContactMenu();
        contactMenu.setListener(this);
        // Sets the shared busy flag and clears the loading flag. The permission callbacks further
        // down set isBusy again.
        AppUtils2.isBusy = true;
        AppUtils2.isLoading = false;
        setupToolbar();
        hostActivity = this;
        initViews();
        setToolbarVisible(true);
    }

    /**
     * Picks one of three modes from the intent extras. Only the last branch builds pagerAdapter,
     * so in "upi" and "QRInfo" modes it stays null and content is shown in the container instead.
     * initViews is also called again from currentLocation and handleLocation.
     */
    private void initViews() {
        merchantDetailListener = this;
        if (getIntent().hasExtra("upi")) {
            titleText.setText(R.string.upi_payment);
            tabLayout.setVisibility(View.GONE);
            showScanQRFragment();
            // Called after showScanQRFragment has assigned scanQRFragment, so the asynchronous
            // response always has a fragment to pass the token to.
            enrollUnionPayCard();
            imgToolbar.setVisibility(View.VISIBLE);
            imgToolbar.setImageResource(R.drawable.unipayqr);
            // Padding values are in pixels, not dp, so the visible inset varies with screen
            // density.
            imgToolbar.setPadding(15, 15, 15, 15);
            demoIV.setImageResource(R.drawable.more_uni_pay);
            imageViewChangeLanguage.setVisibility(View.GONE);
            demoIV.setVisibility(View.VISIBLE);
            demoIV.setPadding(15, 15, 15, 15);
            setFlagLanguageVisible(true);
            isDirectEntry = true;
        } else if (getIntent().hasExtra("QRInfo")) {
            // When offline this branch shows nothing new: the title set by setupToolbar stays and
            // no fragment is placed.
            if (AppUtils2.isNetworkConnected(merchantActivity)) {
                titleText.setText(R.string.check_details);
                isDirectEntry = true;
                tabLayout.setVisibility(View.GONE);
                Fragment merchantQR = null;
                Bundle b = new Bundle();
                if (getIntent().hasExtra("QRInfo")) {
                    b.putSerializable("QRInfo", getIntent().getSerializableExtra("QRInfo"));
                }
                // The fragment gets this activity as its listener, so its callbacks come back to
                // the handlers below.
                merchantQR = new MerchatConfirmationFragment(merchantDetailListener);
                merchantQR.setArguments(b);
                showFragment(merchantQR);
            }
        } else {
            setupViewPager();
        }
        // Runs in every mode, including the two that leave the pager without an adapter, so the
        // tabs always reflect whatever the pager holds.
        attachTabsToPager(tabLayout, 0);
        setupPageChangeListener();
    }

    /**
     * Passing true restores the UnionPay title and icon exactly as the "upi" branch of initViews
     * sets them. Passing false only hides the icon and leaves the title unchanged.
     */
    public void setUnionPayToolbar(boolean value) {
        if (value) {
            imgToolbar.setVisibility(View.VISIBLE);
            titleText.setText(R.string.upi_payment);
            imgToolbar.setPadding(15, 15, 15, 15);
            imgToolbar.setImageResource(R.drawable.unipayqr);
        } else {
            imgToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * setupWithViewPager creates one tab per pager page with the page titles, so the typeface can
     * only be applied after it has run.
     */
    public void attachTabsToPager(TabLayout tabs, int selectedImageId) {
        tabs.setupWithViewPager(viewPager);
        applyTabTypeface();
    }

    /**
     * Relies on TabLayout's view tree: child 0 is the strip holding one ViewGroup per tab, and any
     * TextView inside a tab gets the app typeface. Only tabs that exist at call time are styled.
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

    /**
     * Also called from onNewIntent, which resets the title and back arrow when the activity is
     * reused.
     */
    private void setupToolbar() {
        screenTitle = getString(R.string.near_me_pay);
        // setStatusBarColor exists only from API 21 (Lollipop), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.navigationBarHome));
        }
        titleText.setText(R.string.near_me_pay);
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        // Routes the toolbar arrow through onBackPressed, so the arrow and the system back key
        // follow the same fragment-based rules.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    /**
     * Decides what back does based on the fragment tagged "merchant_qr" in the container. For
     * example, detail and history pages restart the screen, the QR display swaps back to the
     * scanner, and the receipt goes home. When the pager mode has no tagged fragment, the default
     * back handling runs.
     */
    @Override
    public void onBackPressed() {
        Fragment f = getSupportFragmentManager().findFragmentByTag("merchant_qr");
        if (f instanceof MerchantDetailFragment) {
            restartScreen();
        } else if (f instanceof MerchatConfirmationFragment) {
            MerchatConfirmationFragment fragment = (MerchatConfirmationFragment) f;
            // Compares the localized button label with R.string.next. When it matches, the form is
            // still at its first step and the screen restarts; any other label means resetToInput
            // returns the user to the input state.
            if (fragment.getButtonText().equals(getString(R.string.next))) {
                restartScreen();
            } else {
                fragment.resetToInput();
            }
        } else if (f instanceof SelectQRCode) {
            setFlagLanguageVisible(true);
            super.onBackPressed();
        } else if (f instanceof ScanQRFragment) {
            setFlagLanguageVisible(true);
            super.onBackPressed();
        } else if (f instanceof UnionPayHistory) {
            restartScreen();
        } else if (f instanceof GenerateQRFragment) {
            // Builds a fresh scan fragment each time, with the token added only when enrollment
            // has succeeded; otherwise the bundle is empty.
            Fragment upiCardEnroll = new ScanQRFragment(merchantDetailListener);
            Bundle b = new Bundle();
            if (unionPayToken != null) {
                b.putString("Token", unionPayToken);
            }

            setFlagLanguageVisible(true);
            upiCardEnroll.setArguments(b);
            showFragment(upiCardEnroll);
        } else if (f instanceof MerchatReceiptFragment) {
            // With FLAG_ACTIVITY_CLEAR_TOP, an existing home screen in the task is brought forward
            // and the activities above it, this one included, are finished.
            Intent intent = new Intent(this, NewHomeScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Finishes this instance and starts a new one carrying "upi", so after a restart the screen is
     * always in UnionPay mode and enrolls the card again. Only the presence of the extra matters,
     * because initViews checks it with hasExtra.
     */
    void restartScreen() {
        finish();
        final Intent intent = new Intent(this, MerchantQRActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("upi", 215);
        startActivityForResult(intent, ScreenHelper.REQUEST_CODE_UNION_PAY);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    /**
     * Fills the pager from the intent. With "scanQR" it builds a single scan page titled UPI that
     * receives the intent's "Token". Without it, it builds a single show-QR page that receives
     * "unionPayCardToken" when present. The "upi" branch adds both pages using the unionPayToken
     * field.
     */
    private void setupViewPager() {
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants2.Position, 2);
        ScanQRFragment requestMoneyReceiverView = new ScanQRFragment(merchantDetailListener);
        pagerAdapter = new TabsPagerAdapter2(getApplicationContext(), getSupportFragmentManager(), 1);
        Fragment showQR = new GenerateQRFragment();
        if (getIntent().hasExtra("upi")) {
            Bundle b = new Bundle();
            Bundle bGenerateQR = new Bundle();
            if (unionPayToken != null) {
                b.putString("Token", unionPayToken);
                bGenerateQR.putString("unionPayCardToken", unionPayToken);
            }
            requestMoneyReceiverView.setArguments(b);
            pagerAdapter.addFragment(requestMoneyReceiverView, getString(R.string.scan_qr));

            showQR.setArguments(bGenerateQR);
            pagerAdapter.addFragment(showQR, getString(R.string.show_qr_mr));
        } else if (getIntent().hasExtra("scanQR")) {
            titleText.setText(R.string.upi);
            tabLayout.setVisibility(View.GONE);
            Bundle b = new Bundle();

            if (getIntent().hasExtra("Token")) {
                b.putString("Token", getIntent().getStringExtra("Token"));
            }
            requestMoneyReceiverView.setArguments(b);
            pagerAdapter.addFragment(requestMoneyReceiverView, getString(R.string.upi));
        } else {
            if (getIntent().hasExtra("unionPayCardToken")) {
                titleText.setText(R.string.upi);
                Bundle bGenerateQR = new Bundle();
                bGenerateQR.putString("unionPayCardToken", getIntent().getStringExtra("unionPayCardToken"));
                showQR.setArguments(bGenerateQR);
            }
            pagerAdapter.addFragment(showQR, getString(R.string.show_qr_mr));
        }
        viewPager.setAdapter(pagerAdapter);
        // scrollX modulo the width gives the offset inside the current page. For example, with
        // width 1080 and scrollX 1500 the offset is 420, which is between 100 and 980, so the
        // parent is told not to intercept and the swipe stays with the pager. Returning false
        // still lets the pager process the event.
        viewPager.setOnTouchListener((v, event) -> {
            int swipeScrollPosition = viewPager.getScrollX() % viewPager.getWidth();
            if (swipeScrollPosition > 100 && swipeScrollPosition < viewPager.getWidth() - 100) {
                viewPager.getParent().requestDisallowInterceptTouchEvent(true);
            }
            // allow touch to propagate
            return false;
        });
    }

    /**
     * The saved "names" preference is split on commas, with the first part taken as last name and
     * the second as first name. For example, "Smith,John" gives LastName Smith and FirstName John;
     * a value with no comma leaves both empty, and parts after the second are ignored.
     */
    private void enrollUnionPayCard() {
        // Enrolls the UnionPay card and stores the returned token
        AppUtils2.showProgressDialog(this, "Please Wait!", true);
        String lastName = "";
        String[] names;
        String firstName = "";
        String fullName = AppPreferences.getInstance().getString("names", "");
        if (!fullName.isEmpty()) {
            names = fullName.split(",");
            if (names != null && names.length > 1) {
                lastName = names[0];
                firstName = names[1];
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("MobileNo", AppPreferences.getInstance().getString("MOBILENO", ""));

        map.put("DeviceId", AppUtils2.getAndroidId(this));
        map.put("Amount", "0");
        map.put("FirstName", firstName == null ? "" : firstName);
        map.put("LastName", lastName == null ? "" : lastName);
        map.put("FCM", AppPreferences.getInstance().getString("reg_id", ""));
        // On a successful body carrying a token, the token goes to the field, the "UPI_TOKEN"
        // preference and scanQRFragment, and the PAN is stored only alongside a token. A failed
        // call or an empty body only closes the dialog and leaves unionPayToken as it was.
        RetrofitClients.createGsonRetrofit(ApiUrls.UNION_PAY_URL)
                .create(ApiService.class)
                .enrollCard(map)
                .enqueue(new Callback<cardEnrollmentResponse>() {
                    @Override
                    public void onResponse(Call<cardEnrollmentResponse> call, Response<cardEnrollmentResponse> response) {
                        // Closes the progress dialog first so it goes away whatever the outcome.
                        AppUtils2.dismissProgressDialog();
                        if (response.isSuccessful()) {
                            if (response.body() != null && response.body().getData() != null) {
                                if (response.body().getData().getToken() != null) {
                                    unionPayToken = response.body().getData().getToken();
                                    AppPreferences.getInstance().putValue("UPI_TOKEN", (Object) unionPayToken);
                                    if (scanQRFragment != null && unionPayToken != null) {
                                        scanQRFragment.setToken(unionPayToken);
                                    }
                                    if (response.body().getData().getPan() != null) {
                                        AppPreferences.getInstance().putValue("UPI_PAN_NUMBER", (Object) response.body().getData().getPan());
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<cardEnrollmentResponse> call, Throwable t) {
                        AppUtils2.dismissProgressDialog();
                    }
                });
    }

    /**
     * Starts the scanner with an empty token. The real token is delivered later through setToken
     * once enrollment answers.
     */
    private void showScanQRFragment() {
        scanQRFragment = new ScanQRFragment(merchantDetailListener);
        Bundle b = new Bundle();
        b.putString("Token", "");
        scanQRFragment.setArguments(b);
        showFragment(scanQRFragment);
    }


    /**
     * Request code 1 shows the QR error toast and code 2 runs the camera permission flow; any
     * other code is ignored.
     */
    @Override
    public void errorInValidation(int requestCode, int errorCode) {
        if (requestCode == 1) {
            AppUtils2.showCustomToastBoxed(this, R.string.qrcode_error, false);
        } else if (requestCode == 2) {
            showPermissionDialog();
        }
    }

    /**
     * If any camera or storage permission is missing, the scanner is paused and an explanation
     * dialog asks for them. Otherwise the scanner is marked enabled and resumed.
     */
    private void showPermissionDialog() {
        final PermissionManager mgr = PermissionManager.getInstance();
        if (!mgr.checkPermissions(CAMERA_PERMISSIONS, this)) {
            toggleScanner(true);
            requestPermissions(CAMERA_PERMISSIONS);
        } else {
            isScannerEnabled = true;
            toggleScanner(false);
        }
    }

    /**
     * Clears the saved scan details, jumps to page 0, and after 300 ms hands the merchant data to
     * that page if it is a SendMoneyActivity. The delay lets the page switch happen first. The
     * bonus point value is normalized: "" or "0" becomes "0", and otherwise commas are stripped,
     * so "1,250" becomes "1250".
     */
    @Override
    public void successValidation(int handlerCode, String mobile, String bonusPoint, final String description, String merchantid, String bluetooth, String username, Boolean bluetoothScan) {
        AppPreferences.getInstance().putValue("SCAN_PAY_DETAILS", (Object) "");
        viewPager.setCurrentItem(0);
        final String finalBonusPoint = bonusPoint;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String bonusPointValue;
                if (!finalBonusPoint.equals("") && !finalBonusPoint.equals("0")) {
                    bonusPointValue = finalBonusPoint.replaceAll(",", "");
                } else {
                    bonusPointValue = "0";
                }

                Fragment fragment = pagerAdapter.getItem(0);
                if (fragment != null && fragment instanceof SendMoneyActivity) {
                    ((SendMoneyActivity) fragment).setPromotionData(mobile, description, merchantid, bluetooth, username, bonusPointValue);
                }
            }
        }, 300);

    }

    /**
     * Only handler code 1429 shows an alert here; every other code is ignored.
     */
    @Override
    public void successValidation(int handlerCode, Result result) {
        switch (handlerCode) {
            case 1429:
                AppUtils2.showAlertDialog(this, getString(R.string.qrcode_error), R.drawable.flat_icon_request_money);
                break;
        }
    }


    /**
     * The highlight flag is cleared only when the current page is a request-money receiver or
     * status view.
     */
    @Override
    public void onDrawerOpened(View view) {
        Fragment f = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (f instanceof RequestMoneyReceiverView || f instanceof RequestMoneyStatusView) {
            if (isDrawerHighlighted) {
                isDrawerHighlighted = false;
            }
        }

    }

    /**
     * Removes a filter or sort fragment from the drawer container when the drawer closes, so it
     * does not stay attached.
     */
    @Override
    public void onDrawerClosed(View view) {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.drawer_layout_container);
        if (f != null) {
            if (f instanceof RequestMoneyDrawerFilter) {
                getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.drawer_layout_container)).commit();
            }
            if (f instanceof RequestMoneyDrawerSort) {
                getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.drawer_layout_container)).commit();
            }
        }
    }

    /**
     * Result code 10101 from any request shows a fresh confirmation fragment without arguments,
     * but only when a network connection is available.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (resultCode == 10101) {
            if (AppUtils2.isNetworkConnected(merchantActivity)) {
                Fragment fr = new MerchatConfirmationFragment(merchantDetailListener);
                showFragment(fr);
            }
        }
    }


    /**
     * Counts as foreground when this app's process has foreground importance.
     */
    public boolean isAppInForeground(Context context) {
        // getMyMemoryState fills the supplied info with the state of the calling process. A
        // process that is visible but not foreground returns false.
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        return processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * Responses are dropped when the activity is finishing or the app is not in the foreground, so
     * no dialog opens over a closed or hidden window. Cases 2 and 3 refresh a status list, while
     * 4, 5, 8 and 98 reload a receiver list, and each only acts when the current page has that
     * type.
     */
    @Override
    public <T> void requestSuccess(int requestCode, T response) {
        if (hostActivity.isFinishing() || !isAppInForeground(getApplicationContext()))
            return;
        hideProgress();
        switch (requestCode) {
            case 21:
                AgentInfoDto infoDto = (AgentInfoDto) response;
                // Result codes "0" and "9" continue to the fee and limit lookup. Any other code is
                // mapped to a localized message and shown.
                if (infoDto.response.getResultcode().equals("0") || infoDto.response.getResultcode().equals("9")) {
                    String requestType = ";requesttype=FEELIMITKICKBACKINFO";
                    String url = ApiUrls.TRANSACTION_URL + requestType;
                    // The request type is appended to the transaction URL, then signed with the
                    // destination and amount from paymentIntent using account type 1, which
                    // buildTransferBundle may still override.
                    url = AppUtils2.buildSignedParams(url, buildTransferBundle(paymentIntent.getStringExtra("destination_old"), paymentIntent.getStringExtra("amount"), 1));
                    showProgressAndFetch(url);
                } else {
                    hideProgress();
                    String desc = AppUtils2.getErrorMessage(infoDto.response.getResultcode(), MerchantQRActivity.this);
                    showAlert(desc);
                }
                break;
            case 24:
                hideProgress();
                // A non-"0" result shows the server description. With "0", a limit type containing
                // "no limit" in any letter case ends silently. Other limit types map the two known
                // descriptions to localized warnings and show any other description as is. For
                // example, a description of "You exceed daily transaction limit to personal
                // account." shows warning_limit_reached_perday.
                feeLimitKickbackDto = new FeeLimitKickbackDto();
                feeLimitKickbackDto = (FeeLimitKickbackDto) response;
                if (!feeLimitKickbackDto.response.getResultcode().equals("0")) {
                    hideProgress();
                    showAlert(feeLimitKickbackDto.response.getResultdescription());
                } else {
                    if (!feeLimitKickbackDto.response.getLimittype().contains("No Limit Reached")
                            && !feeLimitKickbackDto.response.getLimittype().toLowerCase().contains("no limit set")
                            && !feeLimitKickbackDto.response.getLimittype().toLowerCase().contains("no limit")) {
                        if (feeLimitKickbackDto.response.getResultdescription().equalsIgnoreCase("You exceed daily transaction limit to personal account.")) {
                            CommonUtils utils = new CommonUtils(MerchantQRActivity.this, MerchantQRActivity.this);
                            utils.showDismissableDialog(getResources()
                                    .getString(R.string.warning_limit_reached_perday), R.drawable.flat_icon_pay, false);

                        } else if (feeLimitKickbackDto.response.getResultdescription().contains("You allow to pay personal account maximum only")) {
                            CommonUtils utils = new CommonUtils(MerchantQRActivity.this, MerchantQRActivity.this);
                            utils.showDismissableDialog(getResources()
                                    .getString(R.string.warning_limit_reached_to_personal), R.drawable.flat_icon_pay, false);
                        } else {
                            showAlert(feeLimitKickbackDto.response.getResultdescription());
                        }
                    }
                }
                break;
            case 98: {
                // On success the current receiver list reloads. On failure the server message is
                // shown and the list adapter is refreshed instead.
                if (ApiJsonHelper.isSuccess(response.toString())) {
                    Fragment f = pagerAdapter.getItem(viewPager.getCurrentItem());
                    if (f instanceof RequestMoneyReceiverView) {
                        ((RequestMoneyReceiverView) f).loadRequests();
                    }
                } else {
                    showAlert(ApiJsonHelper.getMessage(response.toString()));
                    Fragment f = pagerAdapter.getItem(viewPager.getCurrentItem());
                    if (f instanceof RequestMoneyReceiverView) {
                        ((RequestMoneyReceiverView) f).refreshAdapter();
                    }
                }
            }
            break;
            case 2: {
                if (ApiJsonHelper.isSuccess(response.toString())) {
                    String message = getString(R.string.request_reminder);
                    CommonUtils utils = new CommonUtils(getApplicationContext(), this);
                    utils.showDialog(message, R.drawable.success);
                    Fragment f = pagerAdapter.getItem(viewPager.getCurrentItem());
                    if (f instanceof RequestMoneyStatusView) {
                        ((RequestMoneyStatusView) f).setupList();
                    }
                } else {
                    String message = ApiJsonHelper.getMessage(response.toString());
                    // A server message starting with "We are not allowing" is replaced by the
                    // localized we_not_allowing text; cases 3, 5 and 8 below do the same.
                    if (ApiJsonHelper.getMessage(response.toString()).startsWith("We are not allowing"))
                        message = getString(R.string.we_not_allowing);
                    CommonUtils utils = new CommonUtils(getApplicationContext(), this);
                    utils.showDialog(message, R.drawable.flat_icon_request_money);
                }
            }
            break;
            case 3: {
                if (ApiJsonHelper.isSuccess(response.toString())) {
                    String message = getString(R.string.request_cancelled);
                    CommonUtils utils = new CommonUtils(getApplicationContext(), this);
                    utils.showDialog(message, R.drawable.success);
                    Fragment f = pagerAdapter.getItem(viewPager.getCurrentItem());
                    if (f instanceof RequestMoneyStatusView) {
                        ((RequestMoneyStatusView) f).setupList();
                    }
                } else {
                    String message = ApiJsonHelper.getMessage(response.toString());
                    if (ApiJsonHelper.getMessage(response.toString()).startsWith("We are not allowing"))
                        message = getString(R.string.we_not_allowing);
                    CommonUtils utils = new CommonUtils(getApplicationContext(), this);
                    utils.showDialog(message, R.drawable.flat_icon_request_money);
                }
            }
            break;
            case 5: {
                if (ApiJsonHelper.isSuccess(response.toString())) {
                    String message = getString(R.string.request_cancelled);
                    CommonUtils utils = new CommonUtils(getApplicationContext(), this);
                    utils.showDialog(message, R.drawable.success);
                    Fragment f = pagerAdapter.getItem(viewPager.getCurrentItem());
                    if (f instanceof RequestMoneyReceiverView) {
                        ((RequestMoneyReceiverView) f).loadRequests();
                    }
                } else {
                    String message = ApiJsonHelper.getMessage(response.toString());
                    if (ApiJsonHelper.getMessage(response.toString()).startsWith("We are not allowing"))
                        message = getString(R.string.we_not_allowing);
                    CommonUtils utils = new CommonUtils(getApplicationContext(), this);
                    utils.showDialog(message, R.drawable.flat_icon_request_money);
                }
            }
            break;
            case 4: {
                if (ApiJsonHelper.isSuccess(response.toString())) {
                    AppUtils2.showCustomToastString(getApplicationContext(), ApiJsonHelper.getMessage(response.toString()), false);
                    Fragment f = pagerAdapter.getItem(viewPager.getCurrentItem());
                    if (f instanceof RequestMoneyReceiverView) {
                        ((RequestMoneyReceiverView) f).loadRequests();
                    }
                } else {
                    AppUtils2.showCustomToastString(getApplicationContext(), ApiJsonHelper.getMessage(response.toString()), false);
                }
            }
            break;
            case 8: {
                if (ApiJsonHelper.isSuccess(response.toString())) {
                    String message = getString(R.string.request_payment_request_undo);
                    CommonUtils utils = new CommonUtils(getApplicationContext(), this);
                    utils.showDialog(message, R.drawable.success);
                    Fragment f = pagerAdapter.getItem(viewPager.getCurrentItem());
                    if (f instanceof RequestMoneyReceiverView) {
                        ((RequestMoneyReceiverView) f).loadRequests();
                    }
                } else {
                    String message = ApiJsonHelper.getMessage(response.toString());
                    if (ApiJsonHelper.getMessage(response.toString()).startsWith("We are not allowing"))
                        message = getString(R.string.we_not_allowing);
                    CommonUtils utils = new CommonUtils(getApplicationContext(), this);
                    utils.showDialog(message, R.drawable.flat_icon_request_money);
                }
            }
        }

    }

    /**
     * Only the foreground check applies here, not isFinishing. Every failure shows the same
     * internet-connection dialog, whatever errorMessage holds.
     */
    @Override
    public <T> void requestFailure(int requestCode, T errorMessage) {
        if (!isAppInForeground(getApplicationContext()))
            return;
        hideProgress();
        CommonUtils utils = new CommonUtils(this, this);
        utils.showDismissableDialog(getString(R.string.check_internet_connection), R.drawable.flat_icon_add_money, false);
    }

    /**
     * Shows the generic error dialog whenever the app is in the foreground.
     */
    @Override
    public void requestInternetIssue(int messageCode) {
        if (!isAppInForeground(getApplicationContext()))
            return;
        hideProgress();
        CommonUtils utils = new CommonUtils(this, this);
        utils.showDismissableDialog(getString(R.string.opps_msg), R.drawable.flat_icon_add_money, false);
    }


    /**
     * Normally uses the account type passed in, but transtype 16 together with an
     * "isRestaurantHideNumber" extra that is false switches it to 0. For example, transtype 16
     * with the flag false gives 0, while transtype 16 with the extra missing keeps the value
     * passed, which is 1 from case 21. PIN and secure token come from preferences.
     */
    private Bundle buildTransferBundle(String destination_old, String number_old, int _accountType) {
        int localAccountType = _accountType;
        int restaurantId = paymentIntent.getIntExtra("transtype", -1);
        if (restaurantId == 16 && paymentIntent.hasExtra("isRestaurantHideNumber") && !paymentIntent.getBooleanExtra("isRestaurantHideNumber", false)) {
            localAccountType = 0;
        }
        Bundle request = new Bundle();
        request.putString("amount", number_old);
        request.putString("pin", AppPreferences.getInstance().getPin(getApplicationContext()));
        request.putString("securetoken", AppPreferences.getInstance().getString("token", ""));
        request.putString("transtype", new PhoneNumberHelper(this).getTransactionType(localAccountType));
        request.putString("destination", destination_old);
        request.putString("agentcode", AppPreferences.getInstance().getString("MOBILENO", ""));
        return request;
    }

    /**
     * Shows the wait dialog before sending, and sends the follow-up request through requestCode24
     * on the lazily created sender.
     */
    private void showProgressAndFetch(String url) {
        showProgress(this, getString(R.string.wait));
        if (requestSender == null) {
            requestSender = new NetworkRequestSender(getApplicationContext(), this);
        }
        requestSender.requestCode24(url);
    }

    /**
     * Only moves the pager back to page 0.
     */
    @Override
    public void sendData(String touser, String toNumber) {
        viewPager.setCurrentItem(0);
    }


    @Override
    public void requestMoneyScanQRCode() {
    }

    @Override
    public void requestMoneyMyQRCodeDisableVisible() {

    }

    @Override
    public void requestMoneyMyQRCodeEditVisible() {

    }

    @Override
    public void requestMoneyMyQRCode(boolean visible) {

    }

    /**
     * Builds a new validator per scan with this activity for both arguments and processes the
     * result under code 2.
     */
    @Override
    public void requestMoneyScanOwnQRCode(int qrCode, Result result) {
        new QrPaymentValidator(this, this)
                .processScanResult(2, result);
    }

    @Override
    public void requestMoneyScanNumberCode(String cnt) {

    }

    /**
     * Pauses the pager's scanner before leaving, then opens CommonActivity with Position 10004 and
     * ScanCode 72 under request code 10.
     */
    @Override
    public void openGalleyScanQR() {
        schedulePauseScanner();
        startActivityForResult(
                new Intent(getApplicationContext(), CommonActivity.class)
                        .putExtra(AppConstants2.Position, 10004)
                        .putExtra(AppConstants2.ScanCode, 72), 10);
    }

    private void setupPageChangeListener() {
        // Any scrolling hides the keyboard.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                hideKeyboard();
            }

            @Override
            public void onPageSelected(int position) {
                // In UnionPay mode the QR is regenerated every time its page becomes visible, but
                // only when the fragment is added and already has unionPayData.
                if (getIntent().hasExtra("upi")) {
                    Fragment fragment = pagerAdapter.getItem(position);
                    if (fragment != null && fragment instanceof GenerateQRFragment) {
                        if (fragment.isAdded()) {
                            GenerateQRFragment requestMoneyMyQRCode = (GenerateQRFragment) fragment;
                            if (requestMoneyMyQRCode.unionPayData != null) {
                                requestMoneyMyQRCode.generateUnionPayQr();
                            }
                        }
                    }
                }
                Fragment f = getSupportFragmentManager().findFragmentByTag("menu");
                if (f != null) {
                    getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
                }
                // Page 0 clears the SendMoneyActivity form, page 1 rechecks camera permission, and
                // page 4 turns Bluetooth off. Page 2 hides the toolbar, starts location updates
                // and, if location is on, loads nearby merchants after a 10-second wait.
                switch (position) {
                    case 0: {
                        currentPosition = position;
                        setToolbarVisible(true);
                        isPromotionPage = false;
                        Fragment fragment = pagerAdapter.getItem(0);
                        if (fragment != null && fragment instanceof SendMoneyActivity && fragment.isAdded()) {
                            ((SendMoneyActivity) fragment).clearAmountAndNumber();
                        }
                    }
                    break;
                    case 1: {
                        currentPosition = position;
                        setToolbarVisible(true);
                        isPromotionPage = false;
                        showPermissionDialog();
                    }
                    break;
                    case 2: {
                        setToolbarVisible(false);
                        isPromotionPage = true;
                        manageLocationUpdates();
                        if (DialogUtils.isLocationEnabled(MerchantQRActivity.this)) {
                            new Handler().postDelayed(() -> {
                                loadNearbyLocation();
                            }, 10 * 1000);
                        }
                    }
                    break;
                    case 3: {
                        currentPosition = position;
                        setToolbarVisible(true);
                        isPromotionPage = false;
                    }
                    break;
                    case 4: {
                        currentPosition = position;
                        setToolbarVisible(true);
                        isPromotionPage = false;
                        BluetoothHelper.getInstance().setBluetoothEnabled(false, MerchantQRActivity.this);
                    }
                    break;
                    default: {
                    }
                }
                // Every page except 1 pauses the scanner, yet the flag reads true for both 0 and
                // 1, so on page 0 the scanner is paused while isScannerEnabled stays true.
                if (position != 1) {
                    schedulePauseScanner();
                }
                isScannerEnabled = position == 1 || position == 0;
                clearPendingState();
                invalidateOptionsMenu();
            }

            // Does nothing unless the app is running. Otherwise it shows the location dialog and
            // then starts the fetch.
            private void loadNearbyLocation() {
                if (AppUtils2.isAppRunning(getApplicationContext())) {
                    showLocationProgress();
                    fetchCurrentLocation();
                }
            }

            // Hides the keyboard on every scroll state change, including idle.
            @Override
            public void onPageScrollStateChanged(int state) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null)
                    inputManager.hideSoftInputFromWindow(viewPager.getWindowToken(), state);
            }
        });
    }


    /**
     * Starts updates in every case but one: location enabled, permission missing and
     * permissionDenied already set. For example, with location off it always starts, whatever the
     * permission state.
     */
    private void manageLocationUpdates() {
        if (locationManagement == null) return;
        if (locationManagement.isLocationEnabled(this) && locationManagement.hasLocationPermission((Context) this)) {
            locationManagement.start();
        } else if (!locationManagement.isLocationEnabled(this)) {
            locationManagement.start();
        } else if (!locationManagement.hasLocationPermission((Context) this)) {
            if (locationManagement.permissionDenied) return;
            locationManagement.start();
        }
    }

    private void clearPendingState() {
    }

    /**
     * GONE removes the toolbar from layout entirely, so the content below moves up rather than
     * leaving a blank space.
     */
    private void setToolbarVisible(boolean visible) {
        if (visible) {
            linToolbar.setVisibility(View.VISIBLE);
        } else {
            linToolbar.setVisibility(View.GONE);
        }
    }

    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Camera plus storage read and write are checked as one set, so missing any one of them
     * triggers the prompt.
     */
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The filtered permission names are joined one per line into the dialog message. The dialog is
     * shown only when it is not already showing and the activity is not finishing. An empty
     * filtered list still creates the dialog, just with an empty message.
     */
    private void requestPermissions(String[] permissions) {
        pendingPermissions = PermissionHelper.filterAvailable(this, permissions);
        final StringBuilder b = new StringBuilder(pendingPermissions.length);
        if (pendingPermissions.length > 0) {
            for (String p : pendingPermissions) {
                b.append(p).append("\n");
            }
        }
        AlertDialog d = PermissionManager.getInstance().createExplanationDialog(pendingPermissions, b.toString(), this, permissionHelper);
        if (!d.isShowing() && !isFinishing()) {
            d.show();
        }
    }

    /**
     * Passing true pauses the scanner and clears the flag. Passing false resumes page 1 if it is a
     * RequestMoneyScanQRCode and sets the flag.
     */
    private void toggleScanner(boolean pause) {
        if (pause) {
            schedulePauseScanner();
            isScannerEnabled = false;
        } else {
            Fragment f = pagerAdapter.getItem(1);
            if (f != null && f instanceof RequestMoneyScanQRCode) {
                ((RequestMoneyScanQRCode) f).scheduleResume();
            }
            isScannerEnabled = true;
        }
    }

    /**
     * pagerAdapter is null in "upi" and "QRInfo" modes, so the guard turns this into a no-op
     * there. Only page 1 of type RequestMoneyScanQRCode is paused.
     */
    private void schedulePauseScanner() {
        if (pagerAdapter == null) {
            return;
        }
        Fragment f = pagerAdapter.getItem(1);
        if (f != null && f instanceof RequestMoneyScanQRCode) {
            ((RequestMoneyScanQRCode) f).schedulePause();
        }
    }

    /**
     * Bluetooth is switched off on stop unless the merchant flow set "BLTbyMerchant". The adapter
     * below is turned off under the same condition.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!AppPreferences.getInstance().getBoolean("BLTbyMerchant", false))
            BluetoothHelper.getInstance().setBluetoothEnabled(false, this);
        // disable() switches off the device's Bluetooth radio, not just this screen's use of it.
        // The null check covers devices without Bluetooth.
        if (bluetooth != null && !AppPreferences.getInstance().getBoolean("BLTbyMerchant", false)) {
            if (bluetooth.isEnabled()) {
                bluetooth.disable();
            }
        }
    }

    @Override
    public void onPermissionGranted(String[] grantedPermissions) {
        resumeScannerIfVisible();
    }

    /**
     * Acts only when the tracked current activity is a PaymentTabs and page 1 is showing. It then
     * reruns the permission check, which resumes the scanner when everything is granted.
     */
    private void resumeScannerIfVisible() {
        Activity currentActivity = CrashActivity.getInstance().getCurrentActivity();
        if (currentActivity instanceof PaymentTabs) {
            if (viewPager == null) {
                return;
            }

            if (viewPager.getCurrentItem() == 1) {
                showPermissionDialog();
            }
        }
    }

    /**
     * Switches to page 0 before forwarding the option id, so the SendMoneyActivity that handles it
     * is the visible page.
     */
    @Override
    public void dialogOtopnClick(int id) {
        viewPager.setCurrentItem(0);
        Fragment fragment = pagerAdapter.getItem(0);
        if (fragment != null && fragment instanceof SendMoneyActivity) {
            ((SendMoneyActivity) fragment).onMenuAction(id);
        }
    }

    /**
     * Dismisses the contact menu before forwarding the picked id to page 0.
     */
    @Override
    public void contact(int id) {
        contactMenu.dismiss();
        Fragment fragment = pagerAdapter.getItem(0);
        if (fragment != null && fragment instanceof SendMoneyActivity) {
            ((SendMoneyActivity) fragment).onMenuAction(id);
        }
    }

    /**
     * Marks the app busy and shows the explanation dialog again for the named permissions.
     */
    @Override
    public void onPermissionNeedExplanation(String[] permissionName) {
        AppUtils2.isBusy = true;
        requestPermissions(permissionName);
    }

    /**
     * Clears the busy flag and shows the denied dialog with a fixed English message.
     */
    @Override
    public void onPermissionReallyDeclined(String permissionName) {
        AppUtils2.isBusy = false;
        showPermissionDeniedDialog("Should give all Permission");
    }

    @Override
    public void onPermissionDeclined(String[] permissionName) {
    }

    @Override
    public void onPermissionPreGranted(String permissionName) {
    }

    private void showPermissionDeniedDialog(String permission) {
        final PermissionManager mgr = PermissionManager.getInstance();
        AlertDialog dialog = mgr.createDialog(permission, this, permissionHelper);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Marks the app busy and hands the results to permissionHelper, which was created in onCreate
     * for this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppUtils2.isBusy = true;
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back while page 1 is showing rechecks permission, which resumes the scanner.
        resumeScannerIfVisible();
        // The promotions page asks again for the fix that onPause stopped, where no prompt is needed.
        if (isPromotionPage && lastLocation == null && locationManagement != null
                && locationManagement.hasLocationPermission((Context) this) && locationManagement.isLocationEnabled(this))
            locationManagement.start();
    }

    @Override
    public <T> void openPrintQR(T printQR) {

    }

    @Override
    public void plusButtonClick(int id) {
        if (isPlusClickBlocked) {
            return;
        }
    }

    /**
     * Shows the contact menu under the tag "Select Contact"; contact(id) dismisses it once a
     * choice comes back.
     */
    @Override
    public void contactButtonClick(int id) {
        contactMenu.show(getSupportFragmentManager(), "Select Contact");
    }

    @Override
    public void callContacts() {
    }

    @Override
    public void checkOkAccount(String contacts, int flag) {
    }

    @Override
    public void currentUpdateLocation(Location location) {
    }

    /**
     * The fix is cached and the dialog closed before the isLocationIgnored check, so even ignored
     * fixes are kept. If the promotions fragment is added, it gets the fix and reloads merchants;
     * if it exists but is not added, the views are rebuilt with initViews.
     */
    @Override
    public void currentLocation(Location location) {
        lastLocation = location;
        dismissLocationProgress();
        if (isLocationIgnored)
            return;
        if (location != null) {
            dismissLocationProgress();
            if (promotionFragment != null && promotionFragment.isAdded()) {
                promotionFragment.onLocationReceived(location);
                promotionFragment.loadMerchants(false);
            } else if (promotionFragment != null) {
                initViews();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1000);
            }
            // Clears the "current_location" entry after a non-null fix has been handled.
            sharedPreferenceApp.put("current_location", null);
        }
    }

    /**
     * Stops location updates while paused; onResume starts them again on the promotions page if no
     * fix is cached.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (locationManagement != null) {
            locationManagement.stopLocationUpdates();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reached when an existing instance is reused for a new launch. It resets the toolbar, returns
     * to page 0 and resets both promotion keys to "" before copying any extras. For example, an
     * intent with only "after_promotion" set to X leaves after_promotion as X and before_promotion
     * as "".
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            setupToolbar();
            viewPager.setCurrentItem(0);
            promotionBundle.putString("after_promotion", "");
            promotionBundle.putString("before_promotion", "");
            if (intent.hasExtra("after_promotion")) {
                promotionBundle.putString("after_promotion", intent.getStringExtra("after_promotion"));
            }
            if (intent.hasExtra("before_promotion")) {
                promotionBundle.putString("before_promotion", intent.getStringExtra("before_promotion"));
            }
        }
    }


    /**
     * Returns without doing anything in the background. A cached fix is replayed through
     * currentLocation. Otherwise the last known fix is used only when its latitude is above 0.0,
     * so 16.8 is accepted while 0.0 or a negative value falls through. The fallback returns when
     * neither location permission is granted; when one is, it asks the network provider for
     * updates every 60 s or 10 m.
     */
    private void fetchCurrentLocation() {
        if (!isAppInForeground(this)) return;
        if (lastLocation == null) {
            final Location location = locationManagement.getLastLocation(this);
            if (location != null && location.getLatitude() > 0.0 && location.getLatitude() > 0.0) {
                lastLocation = location;
                hideProgress();
                if (!isFinishing()) {
                    handleLocation(lastLocation);
                }
            } else if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                return;
            } else {
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 10, locationListener);
            }
        } else {
            currentLocation(lastLocation);
        }
    }

    /**
     * One-shot listener: the first non-null fix is cached and the listener unregisters itself
     * before the fix is handled, so later updates do not arrive.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                lastLocation = location;
                locationManager.removeUpdates(locationListener);
                hideProgress();
                handleLocation(lastLocation);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Shows the dialog only while the promotions fragment is attached, and closes any earlier one
     * first so that at most one exists. The app typeface is spanned over the whole message. The
     * dialog is indeterminate and cancelable, and any exception is swallowed.
     */
    private void showLocationProgress() {
        try {
            if (isFinishing()) {

                return;
            }
            if (promotionFragment != null && promotionFragment.isAdded()) {
                if (locationProgressDialog != null) {
                    locationProgressDialog.dismiss();
                }
                SpannableString content = new SpannableString(getString(R.string.process_getting_location_));
                String family = "";
                Typeface derStrassNormal = AppUtils2.getAppTypeface(getApplicationContext());
                content.setSpan(new CustomTypefaceSpan(family, derStrassNormal), 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                locationProgressDialog = ProgressDialog.show(this, null, content, true, true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Drops the reference only when the dialog was actually showing; the reference is otherwise
     * kept as it is.
     */
    private void dismissLocationProgress() {
        try {
            if (!isFinishing() && locationProgressDialog != null && locationProgressDialog.isShowing()) {
                locationProgressDialog.dismiss();
                locationProgressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNavigate(String to) {
        // Starts the login screen through ScreenHelper with code 101 and the navigation request
        // code.
        new ScreenHelper(getApplicationContext(), this).startLoginActivity(101, ScreenHelper.REQUEST_CODE_NAVIGATION);
    }

    @Override
    public void onResult(String result) {
        // Switches the title to receipt and removes the back arrow. The toolbar's click listener
        // stays, but there is no icon left to tap.
        titleText.setText(R.string.receipt);
        mToolbar.setNavigationIcon(null);
    }

    @Override
    public void onDismiss2() {
        // Replaces the container with the QR display, passing the token when one is known. A back
        // press from there returns to the scanner.
        Fragment uploadQR = new GenerateQRFragment();
        Bundle b = new Bundle();
        if (unionPayToken != null) {
            b.putString("unionPayCardToken", unionPayToken);
        }
        uploadQR.setArguments(b);
        showFragment(uploadQR);
    }

    /**
     * Uses replace, so the container holds one fragment under "merchant_qr" at a time. commit runs
     * asynchronously, so the tag lookup finds the new fragment only after the transaction has
     * executed.
     */
    protected void showFragment(Fragment fr) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fr, "merchant_qr").commit();
    }

    /**
     * Works like currentLocation but without the isLocationIgnored check. When the promotions
     * fragment exists but is not added, it rebuilds the views and moves to page 2.
     */
    private void handleLocation(Location location) {
        dismissLocationProgress();
        if (location != null) {
            if (promotionFragment != null && promotionFragment.isAdded()) {
                promotionFragment.onLocationReceived(location);
                promotionFragment.loadMerchants(false);
            } else if (promotionFragment != null) {
                initViews();
                viewPager.setCurrentItem(2);
            }
        }
    }

    @Override
    public <T> void onItemClick(T item, int flag) {
    }

    @Override
    public <T> void onFirstClickListener(T t, int transType) {
        // Only transType 12 does anything: with a network connection it opens cash-in for add or
        // withdraw, and without one it shows a toast.
        if (transType == 12) {
            if (AppUtils2.isNetworkConnected(MerchantQRActivity.this)) {
                Intent intent = new Intent(getApplicationContext(), CashInHomeActivity.class);
                intent.putExtra(AppConstants2.Position, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal());
                startActivityForResult(intent, ScreenHelper.REQUEST_CODE_NAVIGATION);
            } else {
                showToast(R.string.no_internet);
            }
        }
    }

    @Override
    public <T> void onSecondClickListener(T t, int transType) {
        // The second action behaves exactly like a back press.
        onBackPressed();
    }

    /**
     * Decodes the chosen image and scales it to 768 wide by 540 high, which does not keep the
     * aspect ratio; a 3000x4000 photo also ends up 768x540. It then copies the ARGB pixels and
     * recycles the bitmap, because the luminance source only needs the array, and runs ZXing's
     * QRCodeReader on the binarized image. Any failure, including no QR found, leaves result null,
     * and that null is still passed to the scan fragment.
     */
    @Override
    public void onImageSelected(int combineMode, Uri uri) {
        Result result = null;
        try {
            Bitmap thumbnail;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                thumbnail = BitmapFactory.decodeStream(in);
            }
            thumbnail = scaleBitmap(thumbnail, 540, 768);
            int width = thumbnail.getWidth(), height = thumbnail.getHeight();
            int[] pixels = new int[width * height];
            thumbnail.getPixels(pixels, 0, width, 0, 0, width, height);
            thumbnail.recycle();
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            BinaryBitmap bBitmap = new BinaryBitmap(new HybridBinarizer(source));
            QRCodeReader reader = new QRCodeReader();
            result = reader.decode(bBitmap);
        } catch (Exception e) {
        }

        Fragment f = getSupportFragmentManager().findFragmentByTag("merchant_qr");
        if (f instanceof ScanQRFragment) {
            ((ScanQRFragment) f).handleScanResult(result);
        }
    }

    /**
     * The argument order is height before width. Scale factors are target over source per axis:
     * for example, 1080x1920 scaled to width 768 and height 540 gives x 0.711 and y 0.28125.
     * Filtering is off, so the result uses nearest-neighbour sampling.
     */
    public Bitmap scaleBitmap(Bitmap bitmapToScale, int newHeight, int newWidth) {
        int oldWidth = bitmapToScale.getWidth(),
                oldHeight = bitmapToScale.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / oldWidth, (float) newHeight / oldHeight);
        return Bitmap.createBitmap(bitmapToScale, 0, 0, oldWidth, oldHeight, matrix, false);
    }

    @Override
    public void onResult(boolean restart) {
        // Tells the scan fragment in the container, if it is one, to resume scanning.
        Fragment f = getSupportFragmentManager().findFragmentByTag("merchant_qr");
        if (f instanceof ScanQRFragment) {
            ((ScanQRFragment) f).resumeScanning();
        }
    }

    @Override
    public void onPositionClicked(int position) {

    }

    @Override
    public void onToggleChanged(boolean visible, int type) {

    }

    @Override
    public void onContactItemClicked(View view, int position, String item, ConstactModel model) {
    }

    @Override
    public void onItemRemoved2(int constactId) {
    }

    @Override
    public void onContactSelected(ConstactModel model) {
    }

    @Override
    public void onContactRemoved(ConstactModel model) {

    }

    @Override
    public void onDateSelected(DatePicker view, int year, int monthOfYear, int dayOfMonth, String tag) {

    }

    @Override
    public void onTimeSelected(TimePicker timePicker, int hrs, int minutes) {

    }

    @Override
    public void onTextEntered(String query) {

    }

    @Override
    public void requestMoneyNavigatetoAllRequestSent(int onClickShowQRCode) {

    }

    @Override
    public void requestMoneyNavigatetoAllRequestReceive(int onClickShowQRCode) {

    }

    @Override
    public void requestMoneyNavigateToAllBlockedNumber(int onClickShowQRCode) {

    }

    @Override
    public void requestMoneyScanOwnQRCode(int onClickShowQRCode, String cnt) {

    }

    @Override
    public <T> void response(int requestcode, T response) {

    }

    @Override
    public void validateFeeCalculationData(int requestcode, Intent data) {

    }

    @Override
    public void validateRequest(TransactionDetails2 transactionDetails, int requestCode) {

    }

    @Override
    public void validateSearch() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * Making Flag and Language visible in Scan QR Screen
     */
    public void setFlagLanguageVisible(boolean value) {
        if (value) {
            llFlagLanguage.setVisibility(View.VISIBLE);
        } else {
            llFlagLanguage.setVisibility(View.GONE);
        }

        // Runs on every call whatever the value, replacing any earlier listener. Tapping the image
        // toggles the toolbar of the scan fragment in the container and does nothing for other
        // fragments.
        demoIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("merchant_qr");
                if (fragment instanceof ScanQRFragment) {
                    ((ScanQRFragment) fragment).toggleToolbar();
                }
            }
        });
    }

    /**
     * Customising Toolbar Title
     */
    public void setToolbarTitle(String name) {
        titleText.setText(name);
    }
}
