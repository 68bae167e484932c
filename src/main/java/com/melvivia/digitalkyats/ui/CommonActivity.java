/*
 * Hosts one of many screens in its container view, chosen by the integer Position extra of the
 * launching intent, and colours and titles the toolbar to match. onCreate calls setupToolbar
 * first, then calls openFragmentFromIntent either at once or, if a required permission is missing,
 * later from onPermissionGranted through the permission helper callbacks. After that the activity
 * acts as the listener for its fragments: it sends back presses, search text, drawer filter and
 * sort choices, scan results, contact picks and dialog confirmations to whatever fragment is
 * currently in the container, looked up with findFragmentById. Scan and payment values are kept in
 * fields between successValidation and returnPaymentResult, which passes them back to the caller
 * through setResult and finishes. Dialog actions that need a login save their payload in
 * requestData or dialogData, start the login screen, and are carried out in onActivityResult when
 * it returns result code 10003.
 */
package com.melvivia.digitalkyats.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.DialogHelper.CommonDialogs;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.model.BankDetailsModel;
import com.melvivia.digitalkyats.model.BankModel;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.ui.NewGui.AddVehicle.NewAddVehicleFragement;
import com.melvivia.digitalkyats.ui.NewGui.AddVehicle.SelectSubCatgType;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.OfferModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.fragment.OfferCompanyListing;
import com.melvivia.digitalkyats.ui.add_money.AddMoneyQRCodeView;
import com.melvivia.digitalkyats.ui.add_money.AddMoneyWebView;
import com.melvivia.digitalkyats.ui.bill_payment_and_promotions.BillPayments_LuckyDrawView;
import com.melvivia.digitalkyats.ui.bill_payment_and_promotions.BusRoutes;
import com.melvivia.digitalkyats.ui.bill_payment_and_promotions.GenerateAgentCode;
import com.melvivia.digitalkyats.ui.bill_payment_and_promotions.GetOtp;
import com.melvivia.digitalkyats.ui.bill_payment_and_promotions.GoAutoTicketFragment;
import com.melvivia.digitalkyats.ui.contacts.ContactsHomeView;
import com.melvivia.digitalkyats.ui.contacts.EditContactsView;
import com.melvivia.digitalkyats.ui.home.CommonActivityForWebView;
import com.melvivia.digitalkyats.ui.home.HomeFoodWalletCategories;
import com.melvivia.digitalkyats.ui.request_money.MyQRCode.RequestMoneyMyQRCodeView;
import com.melvivia.digitalkyats.ui.request_money.ReceiverRequest.RequestMoneyReceiverView;
import com.melvivia.digitalkyats.ui.request_money.Request.TimePickerFragment;
import com.melvivia.digitalkyats.ui.request_money.RequestMoneyHome;
import com.melvivia.digitalkyats.ui.request_money.ScanQRCode.RequestMoneyScanQRCode;
import com.melvivia.digitalkyats.ui.request_money.ScanQRCodeFromGallery.SelectQRCode;
import com.melvivia.digitalkyats.ui.request_money.StatusRequest.AttachmentPreview;
import com.melvivia.digitalkyats.ui.request_money.StatusRequest.RequestMoneyDrawerFilter;
import com.melvivia.digitalkyats.ui.request_money.StatusRequest.RequestMoneyDrawerSort;
import com.melvivia.digitalkyats.ui.request_money.StatusRequest.RequestMoneyStatus;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;
import com.melvivia.digitalkyats.ui.settings.ResetPaswordOrPattern;
import com.melvivia.digitalkyats.ui.settings.SecurityLockTypeOptions;
import com.melvivia.digitalkyats.ui.settings.VerifyPasswordOrPattern;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.google.zxing.Result;
import garteto.ProgressDialogs;
import garteto.DualClickListener;
import garteto.DialogRequest;
import garteto.ValueHolder;
import garteto.ContactsRepository;
import garteto.PermissionHelper;
import garteto.PermissionCallback;
import garteto.PermissionManager;
import garteto.PromotionScanResult;
import garteto.PromotionCallbackRouter;
import garteto.PromotionScanCallback;
import garteto.RequestCallback;
import garteto.PhoneNumberHelper;
import garteto.DataCallback;
import garteto.RangeCallback;
import garteto.PaymentOption;
import garteto.OnContactActionListener;
import garteto.ItemEventListener2;
import garteto.AppConstants2;
import garteto.ScreenHelper;
import garteto.MenuCategory;
import garteto.PaymentScreenListener;
import garteto.RequestMoneyListener;
import garteto.QrPaymentValidator;
import garteto.CommonUtils;
import garteto.ApiJsonHelper;
import garteto.NetworkRequestSender;
import garteto.TransactionDetails2;
import garteto.InputCallback;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;

/**
 * This class is used to load fragments used in request money.
 */

public class CommonActivity extends BaseActivity
        implements DrawerLayout.DrawerListener, MaterialSearchView.QueryTextListener, DualClickListener, PermissionCallback, PromotionScanCallback, RequestCallback, PhoneNumberHelper.PhoneNumberCallback, DataCallback, RangeCallback, OnContactActionListener, ItemEventListener2, PaymentScreenListener, RequestMoneyListener, QrPaymentValidator.ValidationListener, InputCallback {
    /**
     * The toolbar back arrow goes through onConfirm rather than straight to onBackPressed, so
     * screens with their own back handling (web view, bus routes, ticket screen) get to act first.
     */
    private final View.OnClickListener onNavigationClickListener = view -> onConfirm();
    /**
     * Guard for openGalleyScanQR. It is cleared when a gallery open starts and set again inside
     * the delayed runnable after the transaction is committed, so repeated taps within the 500 ms
     * delay add only one SelectQRCode screen.
     */
    boolean galleryOpenAllowed = true;
    /**
     * Set by openFilterView and openSortView just before the drawer opens. onDrawerOpened clears
     * it and keeps the drawer open only while RequestMoneyStatus is showing; any other drawer
     * opening is closed again.
     */
    boolean filterPending = false;
    /**
     * Written by onItemSelected: 2 for the forget flow, otherwise the lock type. onBackPressed
     * reads it to choose the toolbar title after leaving ResetPaswordOrPattern.
     */
    int resetType = 0;
    /**
     * Created in onCreate and used to delay showContactsTask; removeCallbacks before each post
     * keeps at most one run of that task pending.
     */
    Handler handler;
    private String[] permissions;
    /**
     * Filled by onDateSelected in the "EEE, dd-MMM-yyyy" form and joined with the time in
     * onTimeSelected, so the date must be picked before the time.
     */
    String selectedDate;
    /**
     * 0, 1 or 2, derived in onItemAction from the saved "Password" preference; onBackPressed
     * compares it with the lock type ordinals to restore the title.
     */
    int passwordType;
    /**
     * Created lazily in onSecondClickListener and onActivityResult with this activity as listener,
     * so its replies come back to requestSuccess, requestFailure or requestInternetIssue.
     */
    NetworkRequestSender requestService;
    MenuItem dotMenuItem;
    /**
     * Confirmation payload kept from onSecondClickListener until onActivityResult, where its value
     * string is used once the login screen returns.
     */
    DialogRequest dialogData;
    /**
     * At most one dialog is tracked here; showProgress5 dismisses the previous one before
     * replacing it.
     */
    private ProgressDialog progressDialog;
    /**
     * Only one of filterDialog and sortDialog is non-null at a time, because opening one clears
     * the other; closeSearchView(2) dismisses whichever is set.
     */
    DialogFragment filterDialog;
    DialogFragment sortDialog;
    /**
     * Last result delivered to onScanResult.
     */
    PromotionScanResult responseData;
    /**
     * The transaction a REMIND, CANCELLED or 17 confirmation acted on, saved so it can be replayed
     * after login in onActivityResult.
     */
    private TransactionDetails2 requestData;
    /**
     * Assigned only in onCreateOptionsMenu, so handleScannedCode passes null as the callback if
     * the options menu has not been built yet.
     */
    private PromotionScanCallback callback;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private CustomTextView toolbarTitle;
    private MaterialSearchView searchView;
    private View containerView;
    /**
     * Phone number helper for the current payee or contact; it is built with this activity as its
     * callback. Request 17 creates one only if none exists yet.
     */
    private PhoneNumberHelper paymentTask;
    /**
     * Request code for QR scans from an image; errorInValidation compares incoming codes against
     * it.
     */
    private int qrRequestCode = 1;
    /**
     * Read by onCreateOptionsMenu to show and enable the search item; every change is followed by
     * invalidateOptionsMenu so the menu is rebuilt with the new value.
     */
    private boolean searchEnabled = false;
    /**
     * The payment fields start as empty strings, so returnPaymentResult puts "" rather than null
     * in the result if successValidation has not stored values yet.
     */
    private String payeeName = "";
    private String amount = "";
    private String mobileNumber = "";
    private String afterPaymentPromotion = "";
    private String beforePaymentPromotion = "";
    private String paymentComment = "";
    /**
     * Created first in onCreate; showPermissionDialog, onPermissionReallyDeclined and
     * onRequestPermissionsResult all use it.
     */
    private PermissionHelper helper;

    /**
     * Order matters: the helper exists before any permission dialog, the layout is inflated before
     * views are looked up, and the toolbar, search view and drawer are set up before any fragment
     * is added.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = PermissionHelper.create(this);
        setContentView(R.layout.request_money_layout);
        containerView = findViewById(R.id.container);
        handler = new Handler();
        // Resets the "WEBVIEW_BACKPRESSD" preference to an empty string each time this activity is
        // created.
        AppPreferences.getInstance().putValue("WEBVIEW_BACKPRESSD", (Object) "");
        // Must run before fragments load, because later callbacks use toolbar, toolbarTitle,
        // searchView and drawerLayout without null checks.
        setupToolbar();

        // isBusy is a shared static flag; setting it true here lets the check below show the
        // dialog. onPermissionReallyDeclined sets it false so onResume stops asking again.
        AppUtils2.isBusy = true;
        AppUtils2.isLoading = false;
        // When any required permission is missing, loading the screen waits for
        // onPermissionGranted; otherwise the fragment for the intent is added now.
        if (!PermissionManager.getInstance().checkPermissions(requiredPermissions, this)) {
            if (AppUtils2.isBusy) {
                showPermissionDialog();
            }
        } else {
            openFragmentFromIntent();
        }
    }

    /**
     * Builds a newline-separated list of the permission names still to be granted and shows the
     * explanation dialog for them.
     */
    private void showPermissionDialog() {

        // Narrows the required list with PermissionHelper.filterAvailable; the loop and the dialog
        // then work on that narrowed array.
        permissions = PermissionHelper.filterAvailable(this, requiredPermissions);
        // The capacity argument is only a size hint (the number of permissions), not a character
        // count; the builder grows as names are appended.
        StringBuilder permissionBuilder = new StringBuilder(permissions.length);
        if (permissions.length > 0) {
            for (String permission : permissions) {
                permissionBuilder.append(permission).append("\n");
            }
        }
        // Passing helper lets the dialog's buttons start the permission request; the outcome
        // returns through onRequestPermissionsResult and the PermissionCallback methods below.
        androidx.appcompat.app.AlertDialog dialog = PermissionManager.getInstance().createExplanationDialog(permissions, permissionBuilder.toString(), this, helper);
        // Touching outside does not dismiss it, so the user has to answer through the dialog's own
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Voice search is enabled; case 9999 of onActivityResult writes the first speech result back
     * into this view. Query changes arrive at onQueryTextSubmit and onQueryTextChange.
     */
    private void setupSearchView() {
        searchView = findViewById(R.id.search_view);
        searchView.setVoiceSearch(true);
        searchView.setEditTextHind(getString(R.string.SearchContact));
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the search bar when the search item is tapped; any other item falls through to the
        // default handling.
        if (item.getItemId() == R.id.search11) {
            searchView.showSearch(false);
            searchView.showSearch();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs again after each invalidateOptionsMenu, so the search item follows the current
     * searchEnabled value and the vertical dot item is hidden every time.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_view_menu_item, menu);
        MenuItem item = menu.findItem(R.id.search11);
        dotMenuItem = menu.findItem(R.id.action_vertical_dot);
        dotMenuItem.setVisible(false);
        callback = this;
        item.setEnabled(searchEnabled);
        item.setVisible(searchEnabled);
        return super.onCreateOptionsMenu(menu);

    }

    /**
     * Adds exactly one root fragment, chosen by the Position extra, with add and no back stack
     * entry. Backing out of it therefore leaves or finishes the activity. Any value not matched,
     * including 0 when the extra is absent, goes to AttachmentPreview. For example, Position 10011
     * adds BillPayments_LuckyDrawView with Url set to ApiUrls.dthUrl, and 10022 adds nothing.
     */
    private void openFragmentFromIntent() {
        // GoAutoTicketFragment receives the Position value itself (10002, 10008 or 10013), which
        // is all that differs between these three branches.
        if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10002) {
            Fragment fragment = new GoAutoTicketFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(AppConstants2.Position, getIntent().getIntExtra(AppConstants2.Position, 0));
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    "GoAutoTicketFragment").commit();

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10004) {//to do this QR fragment display .
            Fragment fragment = new SelectQRCode();
            Bundle bundle = new Bundle();
            // A ScanCode of 71 is passed on as the fragment's Position; any other ScanCode gives
            // Position 1. For example, ScanCode 71 gives 71, and a missing ScanCode (0) gives 1.
            if (getIntent().getIntExtra(AppConstants2.ScanCode, 0) == 71) {
                bundle.putInt(AppConstants2.Position, getIntent().getIntExtra(AppConstants2.ScanCode, 0));
            } else {
                bundle.putInt(AppConstants2.Position, 1);
            }
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    "SelectQRCode").commit();

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10005) {//to do Vehicle fragment
            Fragment fragment = new NewAddVehicleFragement();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    "NewAddVehicleFragement").commit();

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10006) {//to do Bus Route fragment
            Fragment fragment = new BusRoutes();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    "BusRoute").commit();

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10007) {//to do split bill fragment
            Fragment fragment = new RequestMoneyStatus();
            Bundle bundle = new Bundle();
            // RequestMoneyStatus starts with Position 0 and RequestModuleType 1.
            bundle.putInt(AppConstants2.Position, 0);
            bundle.putInt(AppConstants2.RequestModuleType, 1);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    "RequestMoneyStatus").commit();

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10008) {//to do go auto ticket fragment
            Fragment fragment = new GoAutoTicketFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(AppConstants2.Position, getIntent().getIntExtra(AppConstants2.Position, 0));
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    "GoAutoTicketFragment").commit();

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10009) {//to do luckyDraw fragment
            Fragment fragment = new RequestMoneyHome();
            Bundle bundle = new Bundle();
            // RequestMoneyHome is opened with Position 3.
            bundle.putInt(AppConstants2.Position, 3);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    "RequestMoneyHome").commit();

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10010) {//based on position  webview load
            Fragment fragment = new BillPayments_LuckyDrawView();
            Bundle bundle = new Bundle();
            // The web payment branches differ only in the Url argument, stored as Serializable;
            // some pass an ApiUrls address and others an AppConstants2 value such as Agent,
            // CashoutType or AddMoney.
            bundle.putSerializable(AppConstants2.Url, ApiUrls.giftCardsUrl);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    "BillPayments_LuckyDrawView").commit();

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10011) {
            Fragment fragment = new BillPayments_LuckyDrawView();
            Bundle bundle = new Bundle();
            bundle.putSerializable(AppConstants2.Url, ApiUrls.dthUrl);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    "BillPayments_LuckyDrawView").commit();

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10012) {
            Fragment fragment = new BillPayments_LuckyDrawView();
            Bundle bundle = new Bundle();
            bundle.putSerializable(AppConstants2.Url, ApiUrls.bankVerificationUrl);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    "BillPayments_LuckyDrawView").commit();

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10013) {//to do go auto ticket fragment
            Fragment fragment = new GoAutoTicketFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(AppConstants2.Position, getIntent().getIntExtra(AppConstants2.Position, 0));
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    "GoAutoTicketFragment").commit();

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10014) {
            Fragment fragment = new BillPayments_LuckyDrawView();
            Bundle bundle = new Bundle();
            bundle.putSerializable(AppConstants2.Url, AppConstants2.Agent);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    "BillPayments_LuckyDrawView").commit();

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10015) {
            Fragment fragment = new BillPayments_LuckyDrawView();
            Bundle bundle = new Bundle();
            bundle.putSerializable(AppConstants2.Url, AppConstants2.CashoutType);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    "BillPayments_LuckyDrawView").commit();

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10016) {
            Fragment fragment = new BillPayments_LuckyDrawView();
            Bundle bundle = new Bundle();
            bundle.putSerializable(AppConstants2.Url, AppConstants2.AddMoney);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    "BillPayments_LuckyDrawView").commit();

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10017) {//to do ElectricityPayment fragment
            Fragment fragment = new BillPayments_LuckyDrawView();
            Bundle bundle = new Bundle();
            bundle.putSerializable(AppConstants2.Url, ApiUrls.electricityBillUrl);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    "BillPayments_LuckyDrawView").commit();

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10018) {//to do MerchantPayment fragment
            Fragment fragment = new BillPayments_LuckyDrawView();
            Bundle bundle = new Bundle();
            bundle.putSerializable(AppConstants2.Url, ApiUrls.merchantPaymentUrl);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    "BillPayments_LuckyDrawView").commit();

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 1231) {
            Fragment fragment = new BillPayments_LuckyDrawView();
            Bundle bundle = new Bundle();
            bundle.putSerializable(AppConstants2.Url, ApiUrls.fullScreenPaymentUrl);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    "BillPayments_LuckyDrawView").commit();

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 20012) {
            Fragment fragment = new BillPayments_LuckyDrawView();
            Bundle bundle = new Bundle();
            bundle.putSerializable(AppConstants2.Url, ApiUrls.fullScreenBillUrl);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    "BillPayments_LuckyDrawView").commit();

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10019) {//to do scan Qr fragment
            Fragment fragment = new RequestMoneyScanQRCode();
            Bundle bundle = new Bundle();
            bundle.putInt(AppConstants2.Position, 4);
            // The PayToKey marker is passed on only when the launching intent carries an Activity
            // extra equal to PayToKey; openGalleyScanQR and onImageSelected check the same marker.
            if (getIntent().hasExtra(AppConstants2.Activity) && getIntent().getStringExtra(AppConstants2.Activity).equals(AppConstants2.PayToKey)) {
                bundle.putString(AppConstants2.Activity, AppConstants2.PayToKey);
            }
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    "RequestMoneyScanQRCode").commit();

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10020) {//to do agent code fragment
            Fragment fragment = new GenerateAgentCode();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    "GenerateAgentCode").commit();

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10021) {//to do get otp fragment
            Fragment fragment = new GetOtp();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    "GetOtp").commit();

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10022) {
            // no fragment is opened for this position

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10023) {//to do add scurity settings fragment
            Fragment fragment = new SecurityLockTypeOptions();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    "SecurityLockTypeOptions").commit();

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10024) {//to do Food wallet fragment
            Fragment fragment = new HomeFoodWalletCategories();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    "HomeFoodWalletCategories").commit();

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10030) {//to do Shopping Payment fragment
            Fragment fragment = new BillPayments_LuckyDrawView();
            Bundle bundle = new Bundle();
            bundle.putSerializable(AppConstants2.Url, ApiUrls.shoppingUrl);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    "BillPayments_LuckyDrawView").commit();

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10031) {//to do Donation Payment fragment
            Fragment fragment = new BillPayments_LuckyDrawView();
            Bundle bundle = new Bundle();
            bundle.putSerializable(AppConstants2.Url, ApiUrls.donationUrl);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    "BillPayments_LuckyDrawView").commit();

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10032) {
            Fragment fragment = new BillPayments_LuckyDrawView();
            Bundle bundle = new Bundle();
            bundle.putSerializable(AppConstants2.Url, ApiUrls.solarPaymentUrl);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    "BillPayments_LuckyDrawView").commit();

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10033) {//to do Insurance Payment fragment
            Fragment fragment = new BillPayments_LuckyDrawView();
            Bundle bundle = new Bundle();
            bundle.putSerializable(AppConstants2.Url, ApiUrls.homeInsuranceUrl);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    "BillPayments_LuckyDrawView").commit();

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10034) {//to do company listing fragment
            Fragment fragment = new OfferCompanyListing();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            // Unlike the other branches, this tag is the fragment's class name rather than a short
            // string.
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    OfferCompanyListing.class.getName()).commit();

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10035) {
            Fragment fragment = new BillPayments_LuckyDrawView();
            Bundle bundle = new Bundle();
            bundle.putSerializable(AppConstants2.Url, ApiUrls.homeServiceUrl);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    "BillPayments_LuckyDrawView").commit();

        } else {
            // Default branch: the position chosen in clickCalled and the serialized request come
            // back here when clickCalled starts this activity again for attached images.
            Fragment fragment = new AttachmentPreview();
            Bundle bundle = new Bundle();
            bundle.putInt(AppConstants2.Position, getIntent().getIntExtra(AppConstants2.Position, 0));
            bundle.putSerializable(AppConstants2.Requested, getIntent().getSerializableExtra(AppConstants2.Requested));//redirection request money details
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment,
                    "AttachmentPreview").commit();
        }
    }

    /**
     * Sets the status bar colour, title and colours for the Position extra, mostly in step with
     * openFragmentFromIntent. It then installs the toolbar with a back arrow and locks the drawer
     * shut.
     */
    private void setupToolbar() {
        // Window.setStatusBarColor exists only from API 21 (Lollipop), so every colour change of
        // this kind is guarded by a version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.navigationBarHome));
        }
        toolbar = findViewById(R.id.toolbar1);
        toolbarTitle = findViewById(R.id.toolbar_title_text);
        // The search view is set up here, before any branch, because resetToolbar, called by the
        // 10003 branch, closes it.
        setupSearchView();
        if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10002) {
            // go auto ticket
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.interbus));
            }
            toolbar.setBackgroundColor(getResources().getColor(R.color.interbus));
            toolbarTitle.setText(getString(R.string.intercity_bus_title));

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10003) {
            // resetToolbar runs through runOnUiThread; since this is already the UI thread, the
            // runnable runs at once.
            resetToolbar();

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10005) {
            //Add Vehicle
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            toolbarTitle.setText(getString(R.string.label_add_vehicle));

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10004) {
            //Add qr from barcode
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            if (getIntent().getIntExtra(AppConstants2.ScanCode, 0) == 71) {
                toolbarTitle.setText(getString(R.string.select_bar));
            } else {
                toolbarTitle.setText(getString(R.string.select_qr));
            }
        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10007) {
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            toolbarTitle.setText(getString(R.string.split_bill));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.splitbillcolour));
            }
            toolbar.setBackgroundColor(getResources().getColor(R.color.splitbillcolour));
        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10006) {//Go auto route
            // hideToolbar hides the whole toolbar container, so the title set after it is only
            // seen if the container is shown again, for example by resetToolbar.
            hideToolbar();
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            toolbarTitle.setText(getString(R.string.bus_route));

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10008) {//Go auto ticket
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.interflight));
            }
            toolbar.setBackgroundColor(getResources().getColor(R.color.interflight));
            toolbarTitle.setText(getString(R.string.intercity_flight_title));

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10009) {
            //Lucky Draw Visibile
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            toolbarTitle.setText(getString(R.string.luckydraw));

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10010) {//based on position webview toolbar visible
            hideToolbar();
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            toolbarTitle.setText(getString(R.string.gift_cards));
        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10011) {
            hideToolbar();
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            toolbarTitle.setText(getString(R.string.dth));
        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10012) {
            hideToolbar();
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            toolbarTitle.setText(getString(R.string.bank_verification_new));
        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10013) {//Go auto ticket
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.interHotel));
            }
            toolbar.setBackgroundColor(getResources().getColor(R.color.interHotel));
            toolbarTitle.setText(getString(R.string.intercity_hotel_title));

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10014) {
            hideToolbar();
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            toolbarTitle.setText(getString(R.string.label_okdollar_Agent));

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10015) {
            hideToolbar();
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            toolbarTitle.setText(getString(R.string.cashOut));

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10016) {
            hideToolbar();
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            toolbarTitle.setText(getString(R.string.add_money_wallet));
        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10033) {
            hideToolbar();
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            toolbarTitle.setText(getString(R.string.home_insurance));
        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10017) {
            hideToolbar();
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            toolbarTitle.setText(getString(R.string.electricity_bill));

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10018) {
            hideToolbar();
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            toolbarTitle.setText(getString(R.string.merchant_payment));

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10031) {
            hideToolbar();
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            toolbarTitle.setText(getString(R.string.donation));

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10030) {
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            toolbarTitle.setText(getString(R.string.ok_Shopping));

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10032) {
            hideToolbar();
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            toolbarTitle.setText(getString(R.string.sun_king_payment));

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10035) {
            hideToolbar();
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            toolbarTitle.setText(getString(R.string.home_ananda_title));

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10019) {

            toolbarTitle.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            toolbarTitle.setText(getString(R.string.scan_qr_code));

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10020) {

            toolbarTitle.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            toolbarTitle.setText(getString(R.string.agent_code));

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10021) {
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            toolbarTitle.setText(getString(R.string.home_menu_get_otp));
        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10022) {

            toolbarTitle.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            toolbarTitle.setText(getString(R.string.update_cashout_title));

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10023) {
            //security lock type
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            toolbarTitle.setText(getString(R.string.select_lock_type));

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10024) {
            //food wallet
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            toolbarTitle.setText(getString(R.string.home_foodwallet));

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10034) {
            //business Hub companys
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            toolbarTitle.setText(getString(R.string.select_company));

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 1231) {
            // Positions 1231 and 20012 hide the toolbar and set no title text, leaving the whole
            // screen to the web content.
            hideToolbar();
            toolbar.setTitle("");

        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 20012) {
            hideToolbar();
            toolbar.setTitle("");

        } else {
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            // A Redirect extra selects the primary colours; without it the split bill colour is
            // used. Both cases use the attached_file title.
            if (getIntent().hasExtra(AppConstants2.Redirect)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
                }
                toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.splitbillcolour));
                }
                toolbar.setBackgroundColor(getResources().getColor(R.color.splitbillcolour));
            }
            toolbarTitle.setText(getString(R.string.attached_file));
        }
        // Installs the configured toolbar as the action bar, then sets the back arrow icon and its
        // click handler on it.
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(onNavigationClickListener);

        drawerLayout = findViewById(R.id.my_drawer_layout);
        // The drawer starts locked closed and cannot be swiped open; openFilterView and
        // openSortView open it from code, and onDrawerOpened unlocks it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(this);
        drawerLayout.setEnabled(false);
    }

    @Override
    public void validateSearch() {
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        }
    }

    /**
     * Checks in order: hide the keyboard, close an open drawer, close an open search bar, and only
     * then act on the fragment in the container. Each fragment type restores the toolbar title of
     * the screen underneath, pops the back stack or finishes. Gravity.END and Gravity.RIGHT name
     * the same edge in left-to-right layouts.
     */
    @Override
    public void onBackPressed() {
        hideKeyboard();
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof ContactsHomeView) {
                // Leaving the contact list restores the toolbar and search state with resetToolbar
                // before popping.
                resetToolbar();
                getSupportFragmentManager().popBackStack();
            } else if (fragment instanceof EditContactsView) {
                toolbarTitle.setText(getString(R.string.select_contact));
                getSupportFragmentManager().popBackStack();
                // popBackStack is asynchronous, so the refresh of the contact list that comes back
                // into view waits 500 ms for the pop to finish.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                        if (fragment instanceof ContactsHomeView) {
                            ((ContactsHomeView) fragment).invalidateMenuDelayed();
                            ((ContactsHomeView) fragment).hideKeyboard();
                        }
                    }
                }, 500L);

            } else if (fragment instanceof RequestMoneyMyQRCodeView) {
                getSupportFragmentManager().popBackStack();
            } else if (fragment instanceof AddMoneyQRCodeView) {
                resetToolbar();
                getSupportFragmentManager().popBackStackImmediate();
            } else if (fragment instanceof AttachmentPreview) {
                // With an empty back stack AttachmentPreview is the root screen, so the progress
                // dialog is dismissed and the activity closes. Otherwise it sits over the split
                // bill screen, which is refreshed 500 ms after the immediate pop.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    this.hideProgress();
                    super.onBackPressed();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    toolbarTitle.setVisibility(View.VISIBLE);
                    toolbar.setTitle("");
                    toolbarTitle.setText(getString(R.string.split_bill));
                    getSupportFragmentManager().popBackStackImmediate();

                    new Handler().postDelayed(() -> refreshRequestStatus(), 500L);
                }
            } else if (fragment instanceof BillPayments_LuckyDrawView) {
                // For these positions the web screen is the root added by openFragmentFromIntent,
                // so back finishes the activity. For any other position the screen is popped and
                // the title is set for the screen now showing.
                if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10010 || getIntent().getIntExtra(AppConstants2.Position, 0) == 10011 || getIntent().getIntExtra(AppConstants2.Position, 0) == 10012 || getIntent().getIntExtra(AppConstants2.Position, 0) == 10014 || getIntent().getIntExtra(AppConstants2.Position, 0) == 10015 || getIntent().getIntExtra(AppConstants2.Position, 0) == 10016 || getIntent().getIntExtra(AppConstants2.Position, 0) == 10017 || getIntent().getIntExtra(AppConstants2.Position, 0) == 10018 || getIntent().getIntExtra(AppConstants2.Position, 0) == 10031 || getIntent().getIntExtra(AppConstants2.Position, 0) == 10030 || getIntent().getIntExtra(AppConstants2.Position, 0) == 10032 || getIntent().getIntExtra(AppConstants2.Position, 0) == 10035 || getIntent().getIntExtra(AppConstants2.Position, 0) == 1231 || getIntent().getIntExtra(AppConstants2.Position, 0) == 20012 || getIntent().getIntExtra(AppConstants2.Position, 0) == 10033) {
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    getSupportFragmentManager().popBackStackImmediate();
                    if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof SelectQRCode) {
                        toolbarTitle.setText(getString(R.string.select_bar));
                    } else {
                        toolbarTitle.setText(getString(R.string.luckydraw));
                        resetRequestMoneyView();
                    }
                }
            } else if (fragment instanceof SelectQRCode) {
                // At 10004 SelectQRCode is the root, so back finishes. At 10019 openGalleyScanQR
                // pushed it over the scanner, so the pop returns to scanning and
                // resetRequestMoneyView restarts the camera screen.
                if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10004) {

                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10019) {
                    getSupportFragmentManager().popBackStackImmediate();
                    toolbarTitle.setText(getString(R.string.scan_qr_code));
                    resetRequestMoneyView();
                } else {
                    getSupportFragmentManager().popBackStackImmediate();
                    toolbarTitle.setText(getString(R.string.luckydraw));
                    resetRequestMoneyView();
                }
            } else if (fragment instanceof AddMoneyWebView) {
                resetToolbar();
                // Pops through runOnUiThread after resetToolbar has shown the toolbar that
                // onResponse2 hid.
                this.runOnUiThread(this::popBackStack);
            } else if (fragment instanceof SelectSubCatgType) {
                toolbarTitle.setText(getString(R.string.label_add_vehicle));
                getSupportFragmentManager().popBackStackImmediate();
            } else if (fragment instanceof VerifyPasswordOrPattern) {
                getSupportFragmentManager().popBackStackImmediate();
                toolbarTitle.setText(getString(R.string.select_lock_type));
            } else if (fragment instanceof ResetPaswordOrPattern) {
                getSupportFragmentManager().popBackStackImmediate();
                // The forget flow (resetType 2) takes priority for the title; otherwise the title
                // follows passwordType, the value onItemAction set before the verify screen.
                if (resetType == 2) {
                    toolbarTitle.setText(getString(R.string.paterrn_pass));
                } else if (passwordType == PaymentOption.SecurityLockType.PASSWORD.ordinal()) {
                    toolbarTitle.setText(getString(R.string.password_text));
                } else if (passwordType == PaymentOption.SecurityLockType.PATTERN.ordinal()) {
                    toolbarTitle.setText(getString(R.string.pattern_text));
                } else {
                    toolbarTitle.setText(getString(R.string.paterrn_pass));
                }
            } else if (fragment instanceof BillPayments_LuckyDrawView) {
                getSupportFragmentManager().popBackStackImmediate();
                toolbarTitle.setText(getString(R.string.select_lock_type));
            } else {
                // Fallback: onStatusCode(0) notifies the scanner screens, then the default back
                // handling runs with a fade transition.
                this.onStatusCode(0);
                super.onBackPressed();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
    }

    /**
     * resume process of request money screen . Resume code line run below.
     * RequestMoneyStatus --> refreshStatus()
     */
    private void refreshRequestStatus() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof RequestMoneyStatus) {
            ((RequestMoneyStatus) fragment).refreshStatus();
        }
    }

    private void popBackStack() {
        getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * Hides the toolbar container and the toolbar together, only if the container is not already
     * gone.
     */
    private void hideToolbar() {
        if (findViewById(R.id.toolbar_container).getVisibility() !=View.GONE) {
            findViewById(R.id.toolbar_container).setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Closes search, hides the search item, shows the toolbar again if it was hidden, and sets the
     * add money wallet title. onBackPressed and returnPaymentResult call it when leaving contact,
     * add money and web screens.
     */
    private void resetToolbar() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                searchView.closeSearch();
                searchEnabled = false;
                invalidateOptionsMenu();
                if (findViewById(R.id.toolbar_container).getVisibility() != View.VISIBLE) {
                    findViewById(R.id.toolbar_container).setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.VISIBLE);
                }
                toolbarTitle.setVisibility(View.VISIBLE);
                toolbar.setTitle("");
                toolbarTitle.setText(getString(R.string.add_money_wallet));
            }
        });
    }

    @Override
    public void requestMoneyScanQRCode() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof RequestMoneyHome) {
            ((RequestMoneyHome) fragment).resumeScanners();
        }
    }

    @Override
    public void requestMoneyMyQRCode(boolean request) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof RequestMoneyHome) {
            ((RequestMoneyHome) fragment).pauseScanners();
        }
    }

    @Override
    public void requestMoneyScanOwnQRCode(int qrType, Result qrCode) {
        successValidation(qrType, qrCode);
    }

    @Override
    public void requestMoneyScanNumberCode(String number) {
    }

    /**
     * Looks up the scanned code through the promotion router; results come back to this activity's
     * onScanResult or onError through the callback field.
     */
    private void handleScannedCode(String barcode) {
        PromotionCallbackRouter promotionRouter = new PromotionCallbackRouter();
        promotionRouter.scanProduct(this, barcode, callback);
    }

    @Override
    public <T> void response(int requestCode, T response) {

    }

    @Override
    public <T> void clickRecharge(String message, T getShopDetailsData, int position, int code) {

    }

    @Override
    public void callContacts() {
        showProgress5();
        handler.removeCallbacks(showContactsTask);
        handler.postDelayed(showContactsTask, 500L);

    }

    @Override
    public void onStatusCode(int code) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof RequestMoneyHome) {
            ((RequestMoneyHome) fragment).restartScanners();
        }
        if (fragment instanceof RequestMoneyScanQRCode) {
            ((RequestMoneyScanQRCode) fragment).schedulePause();
        }
    }

    /**
     * Called after a pop that brings a scanner screen back: RequestMoneyHome starts its scanners
     * and RequestMoneyScanQRCode schedules a resume.
     */
    private void resetRequestMoneyView() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof RequestMoneyHome) {
            ((RequestMoneyHome) fragment).startScanners();
        }
        if (fragment instanceof RequestMoneyScanQRCode) {
            ((RequestMoneyScanQRCode) fragment).scheduleResume();
        }
    }

    @Override
    public void openGalleyScanQR() {
        if (galleryOpenAllowed) {
            galleryOpenAllowed = false;
            if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10019) {
                onStatusCode(0);
                toolbarTitle.setText(getString(R.string.select_qr));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Fragment fragment = new SelectQRCode();
                        Bundle bundle = new Bundle();
                        if (getIntent().hasExtra(AppConstants2.Activity) && getIntent().getStringExtra(AppConstants2.Activity) != null && getIntent().getStringExtra(AppConstants2.Activity).equals(AppConstants2.PayToKey)) {
                            bundle.putInt(AppConstants2.Position, 10019);
                        } else {
                            bundle.putInt(AppConstants2.Position, 74);
                        }
                        fragment.setArguments(bundle);
                        // addToBackStack lets back return to the scanner; onBackPressed's
                        // SelectQRCode branch then sets the scan title and resumes scanning.
                        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                                .add(R.id.container, fragment, "SelectQRCode").addToBackStack("RequestMoneyScanQRCode").commit();
                        // Re-enabled only after the commit, so a tap during the delay is ignored
                        // instead of stacking a second screen.
                        galleryOpenAllowed = true;
                    }
                }, 500L);
            } else {
                onStatusCode(0);
                toolbarTitle.setText(getString(R.string.select_bar));
                showProgress5();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Fragment fragment = new SelectQRCode();
                        Bundle bundle = new Bundle();
                        bundle.putInt(AppConstants2.Position, 71);
                        fragment.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                                .add(R.id.container, fragment, "SelectQRCode").addToBackStack("RequestMoneyHome").commit();
                        hideProgress();
                        galleryOpenAllowed = true;
                    }
                }, 500L);
            }
        }
    }

    @Override
    public <T> void openPrintQR(T data) {
        Intent intent = new Intent(getApplicationContext(), CommonActivityForWebView.class);
        MenuCategory parentCat = (MenuCategory) data;
        intent.putExtra("url", parentCat.getRedirectUrl());
        intent.putExtra("title", parentCat.getName().getText());
        startActivityForResult(intent, 43);
    }

    /**
     * Adds the contact list for the pay action with back stack name "AddMoney", hides the progress
     * shown by callContacts or onPositionClicked, and sets the select contact title.
     */
    private Runnable showContactsTask = new Runnable() {
        @Override
        public void run() {
            Fragment fragment = new ContactsHomeView();
            Bundle bundle = new Bundle();
            bundle.putString("contact_fragment", "true");
            bundle.putInt(AppConstants2.TypeKey, TransactionDetails2.ActionType.PAY.ordinal());
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "ContactsHomeView")
                    .addToBackStack("AddMoney").commit();
            hideProgress();
            toolbar.setTitle("");
            toolbar.setSubtitle("");
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarTitle.setText(getString(R.string.select_contact));
        }
    };

    /**
     * Dismisses any dialog still tracked, then creates and shows a new one, so two progress
     * dialogs never stay open from this field.
     */
    public void showProgress5() {
        if (progressDialog != null) {
            ProgressDialogs.dismissProgress(progressDialog);
        }
        this.progressDialog = new ProgressDialog(this, R.style.MyTheme);
        ProgressDialogs.showProgress(progressDialog);
    }

    @Override
    public void hideProgress() {
        ProgressDialogs.dismissProgress(progressDialog);
    }

    @Override
    public void onPositionClicked(int position) {
        showProgress5();
        handler.removeCallbacks(showContactsTask);
        handler.postDelayed(showContactsTask, 500L);
    }

    @Override
    public void onContactItemClicked(View view, int type, String category, ConstactModel contact) {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof ContactsHomeView) {
            ((ContactsHomeView) fragment).resetMenuState();
            ((ContactsHomeView) fragment).hideKeyboard();
        }
        fragment = new EditContactsView();
        Bundle bundle = new Bundle();
        bundle.putString("contact_fragment", "true");
        bundle.putSerializable("Items", contact);

        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, fragment, "EditContactsView").addToBackStack("ContactsHomeView").commit();


    }

    @Override
    public void onDismiss() {
        searchView.showSearch();
    }

    @Override
    public void onContactSelected(ConstactModel constactModel) {

        String name = constactModel.getName();
        String number = constactModel.getMobileNo().replace(" ", "");
        if (number.contains(")") || number.contains("(") || number.contains(" ")) {
            number = number.replace(")", "").replace("(", "").replace(" ", "");
        }
        if (!number.startsWith("+951")) {
            paymentTask = new PhoneNumberHelper(name, number, this.getApplicationContext(), this);
            paymentTask.dispatchNumber();
        } else {
            this.showAlert(getResources().getString(R.string.error_enter_mobileno));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onContactRemoved(ConstactModel constactModel) {
        ContactsRepository contactsRepository = ContactsRepository.getInstance(getApplicationContext());
        contactsRepository.updateContact(constactModel);
        int[] mainIndex = {0};
        getSupportFragmentManager().popBackStack();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment instanceof ContactsHomeView) {
                    ((ContactsHomeView) fragment).invalidateMenuDelayed();
                    ((ContactsHomeView) fragment).hideKeyboard();
                    ((ContactsHomeView) fragment).notifyContactsTab(1);
                    refreshContacts();

                }
            }
        }, 1000L);
    }

    private void refreshContacts() {
    }

    @Override
    public void onDateSelected(DatePicker view, int year, int monthOfYear, int dayOfMonth, String from) {
        try {
            String inputFormat = "MM dd, yyyy";
            String dateInString = (monthOfYear + 1) + " " + dayOfMonth + ", " + year;
            SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
            Date date = sdf.parse(dateInString);

            SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy");
            selectedDate = sdf1.format(date);
            selectedDate = new SimpleDateFormat("EEE, dd-MMM-yyyy").format(date);
            DialogFragment dialogFragment = new TimePickerFragment();
            dialogFragment.show(getSupportFragmentManager(), "timepicker");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTimeSelected(TimePicker view, int hourOfDay, int minute) {
        try {
            String pattern = "hh:mm";
            String time = hourOfDay + ":" + minute;
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            Date date = sdf.parse(time);
            SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a");
            String tempTime = sdf2.format(date);
            final String requestedDate = selectedDate + " " + tempTime;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImageSelected(int requestCode, Uri result) {
        if (requestCode == 71 || requestCode == 74) { // Barcode handler
            new QrPaymentValidator(this, this).scanFromUri(requestCode, result);
        } else if (getIntent().hasExtra(AppConstants2.Activity) && getIntent().getStringExtra(AppConstants2.Activity) != null && getIntent().getStringExtra(AppConstants2.Activity).equals(AppConstants2.PayToKey)) {
            QrPaymentValidator Scanner = new QrPaymentValidator(this, this);
            if (getIntent().hasExtra(AppConstants2.MultiPayment) && getIntent().getBooleanExtra(AppConstants2.MultiPayment, false)) {
                Scanner.scanFromUriScaled(6569, result);
            } else {
                Scanner.scanFromUriScaled(qrRequestCode, result);
            }
        } else { // QRCode handler
            new QrPaymentValidator(this, this).scanFromUri(qrRequestCode, result);
        }
    }

    @Override
    public void onToggleChanged(boolean isSearch, int rId) {
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        }
        if (isSearch) {
            searchEnabled = true;
            invalidateOptionsMenu();
        } else {
            searchEnabled = false;
            invalidateOptionsMenu();
        }
    }

    @Override
    public void openSearchView(int position) {
        //Search for Request Money home tabs
        searchView.setEditTextHind(getString(R.string.search));
        searchView.showSearch();
    }

    @Override
    public void closeSearchView(int position) {
        if (position == 1) {
            if (searchView.isSearchOpen()) {
                searchView.closeSearch();
            }
        } else if (position == 2) {
            if (sortDialog != null) {
                sortDialog.dismiss();
                sortDialog = null;
                onBackPressed();
            }
            if (filterDialog != null) {
                filterDialog.dismiss();
                filterDialog = null;
                onBackPressed();
            }
        }
    }

    @Override
    public void errorInValidation(int requestCodee, int errorCodee) {

        // Picks a toast from the request code; errorCodee is not read. For example, code 1 shows
        // the QR error once (the third check excludes 1), 71 shows the barcode error, and 74 or
        // 6569 show the QR error through the third check.
        if (requestCodee == qrRequestCode) {
            AppUtils2.showCustomToastBoxed(this, R.string.qrcode_error, false);
        }
        if (requestCodee == 71) {
            AppUtils2.showCustomToastBoxed(this, R.string.barcode_error, false);
        }
        if (requestCodee != 1 && requestCodee != 71) {
            AppUtils2.showCustomToastBoxed(this, R.string.qrcode_error, false);
        }
    }

    @Override
    public void successValidation(int requestCode, String payeeName, String amount, String mobileNumber, String afterPaymentPromotion, String beforePaymentPromotion, String paymentComment, Boolean payment) {
        AppPreferences.getInstance().putValue("SCAN_PAY_DETAILS", (Object) "");
        this.amount = amount;
        this.payeeName = payeeName;
        this.mobileNumber = mobileNumber;
        this.afterPaymentPromotion = afterPaymentPromotion;
        this.beforePaymentPromotion = beforePaymentPromotion;
        this.paymentComment = paymentComment;
        paymentTask = new PhoneNumberHelper(payeeName, mobileNumber, this.getApplicationContext(), this);
        paymentTask.dispatchNumber();
    }

    @Override
    public void successValidation(int requestCode, Result barcode) {
        // At Position 10019 the raw barcode text is returned to the caller with result code 111
        // and the activity finishes. Elsewhere the lucky draw title is set and the text is looked
        // up as a promotion; a result with null text shows the barcode error toast.
        if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10019) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra(AppConstants2.ScanCode, barcode.getText());
            setResult(111, returnIntent);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            toolbarTitle.setText(getString(R.string.luckydraw));
            if (barcode != null) {
                String barcodeValue = barcode.getText();
                if (barcodeValue != null) {
                    handleScannedCode(barcodeValue);
                } else {
                    AppUtils2.showCustomToastBoxed(getApplicationContext(), R.string.barcode_error, false);
                }
            }
        }
    }

    @Override
    public void onAmountChecked(int type) { }

    @Override
    public void onAmountError(int type) { }

    @Override
    public void onDomesticTransfer(String countryCode, String countryName, int flagId, String number, String name) {
        returnPaymentResult(name, countryCode, flagId, number, countryName);
    }

    @Override
    public void onForeignTransfer(String countryCode, String countryName, int flagId, String number, String name) {
        showCountryCodeDialog(countryCode, countryName, flagId, number, name);

    }

    /**
     * Builds a two-row dialog. One row uses the detected country code and flag, the other the
     * saved country code and FLAG_ID preference. Tapping a row returns the payment result with
     * that row's values and dismisses the dialog. Numbers with +95 are shown through
     * getNumberWithGreyZero, and other codes through formatPhoneText.
     */
    private void showCountryCodeDialog(String countryCode, String countryName, int flagId, String number, String name) {

        final View dialogView = LayoutInflater.from(CommonActivity.this).inflate(R.layout.select_number, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(CommonActivity.this);
        builder.setView(dialogView);
        ImageView ivDefaultFlag = dialogView.findViewById(R.id.select_contact_defaultCountr_);
        ImageView ivCountryFlag = dialogView.findViewById(R.id.select_contact_changecountry);
        TextView defaultCountry = dialogView.findViewById(R.id.select_number_default_country);
        TextView manualCountry = dialogView.findViewById(R.id.select_number_manual_country);
        ivDefaultFlag.setBackgroundResource(AppPreferences.getInstance().getValue("FLAG_ID", -1));
        // A flagId of -1 means no flag, so the detected-country image keeps its layout background.
        if (flagId != -1)
            ivCountryFlag.setBackgroundResource(flagId);
        // The dialog is created before the listeners are attached so that both click handlers can
        // dismiss it.
        final AlertDialog dialog = builder.create();
        if (countryCode.equalsIgnoreCase("+95")) {
            manualCountry.setText("(" + countryCode + ")" + getNumberWithGreyZero(number, true));
        } else {
            formatPhoneText(manualCountry, number, countryCode);
        }

        if (AppPreferences.getInstance().getCountryCode(getApplicationContext()).equalsIgnoreCase("+95")) {
            defaultCountry.setText("(" + AppPreferences.getInstance().getCountryCode(getApplicationContext()) + ")" + getNumberWithGreyZero(number, true));
        } else {
            formatPhoneText(defaultCountry, number, AppPreferences.getInstance().getCountryCode(getApplicationContext()));
        }

        defaultCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                returnPaymentResult(name, AppPreferences.getInstance().getCountryCode(getApplicationContext()), AppPreferences.getInstance().getValue("FLAG_ID", -1), number, AppPreferences.getInstance().getCountryName());
                dialog.dismiss();
            }
        });
        manualCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                returnPaymentResult(name, countryCode, flagId, number, countryName);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void returnPaymentResult(String name, String countryCode, int flagId, String number, String countryName) {
        // At Position 10003 it pops the contact list if it is on top and restores the toolbar. At
        // 10004 or 10019 it returns the values with result code 10005 and finishes. Any other
        // Position does nothing. Name and number come from the payeeName and mobileNumber fields
        // stored by successValidation; country code, flag and country name come from the
        // arguments.
        if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10003) {
            if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof ContactsHomeView) {
                getSupportFragmentManager().popBackStackImmediate();
            }
            resetToolbar();
        } else if (getIntent().getIntExtra(AppConstants2.Position, 0) == 10004 || getIntent().getIntExtra(AppConstants2.Position, 0) == 10019) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("name", payeeName);
            returnIntent.putExtra("countryCode", countryCode);
            returnIntent.putExtra("number", mobileNumber);
            returnIntent.putExtra("flag", flagId);
            returnIntent.putExtra("countryname", countryName);
            returnIntent.putExtra("amount", amount);
            returnIntent.putExtra("After_payment_promotion", afterPaymentPromotion);
            returnIntent.putExtra("Before_payment_promotion", beforePaymentPromotion);
            returnIntent.putExtra("Comment", paymentComment);
            setResult(10005, returnIntent);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    private void formatPhoneText(TextView textView, String number, String countryCode) {
        // Removes one leading zero only, then adds the country code in parentheses; for example
        // "07700" with "+44" gives "(+44)7700".
        String phoneCode = number;
        if (number.startsWith("0")) {
            phoneCode = number.substring(1);
        }
        textView.setText("(" + countryCode + ")" + phoneCode);
    }

    @Override
    public void hideKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        // Hides the soft keyboard only when some view has focus, because its window token is
        // needed for the call.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Pushes the add money QR screen with the response string as Data; back returns through the
     * AddMoneyQRCodeView branch, which restores the toolbar.
     */
    public void showAddMoneyQRCode(String response) {
        Fragment fragment = new AddMoneyQRCodeView();
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants2.Data, response);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "AddMoneyQRCodeView").addToBackStack("AddMoney").commit();
    }

    /**
     * Opens the add money web page for the given payment request.
     */
    @Override
    public <T> void onResponse2(T outputResponse, int request, String paymentType) {
        String url = "";
        // Maps the request to an address: 119 gives addMoneyWalletUrl, 122, 126 and 128 give
        // addMoneyUrl, and 123 gives addMoneyAltUrl. Any other request keeps an empty url. The
        // toolbar is hidden because the web view fills the screen; resetToolbar shows it again on
        // back.
        switch (request) {
            case 119:
                url = ApiUrls.addMoneyWalletUrl;
                break;
            case 122:
                url = ApiUrls.addMoneyUrl;
                break;
            case 123:
                url = ApiUrls.addMoneyAltUrl;
                break;
            case 126:
                url = ApiUrls.addMoneyUrl;
                break;
            case 128:
                url = ApiUrls.addMoneyUrl;
                break;
        }
        if (findViewById(R.id.toolbar_container).getVisibility() !=View.GONE) {
            findViewById(R.id.toolbar_container).setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
        }
        Fragment fragment = new AddMoneyWebView();
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants2.PaymentType, request);
        bundle.putString(AppConstants2.Url, url);
        bundle.putString(AppConstants2.Data, paymentType);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "AddMoneyWebView").addToBackStack("AddMoney").commit();
    }

    @Override
    public void onConfirm() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof AddMoneyWebView) {
            ((AddMoneyWebView) fragment).notifyResult();
        } else if (fragment instanceof BusRoutes) {
            ((BusRoutes) fragment).handleBack();
        } else if (fragment instanceof GoAutoTicketFragment) {
            ((GoAutoTicketFragment) fragment).navigateBack();
        } else if (fragment instanceof BillPayments_LuckyDrawView && getIntent().getIntExtra(AppConstants2.Position, 0) == 10009) {
            onBackPressed();
        } else if (fragment instanceof RequestMoneyHome && getIntent().getIntExtra(AppConstants2.Position, 0) == 10009) {
            ((RequestMoneyHome) fragment).handleBack();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onItemRemoved2(int position) {
        onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                    if (fragment instanceof AddMoneyWebView) {
                        ((AddMoneyWebView) fragment).notifyResult();
                    } else if (fragment instanceof BusRoutes) {
                        ((BusRoutes) fragment).handleBack();
                    } else if (fragment instanceof GoAutoTicketFragment) {
                        ((GoAutoTicketFragment) fragment).navigateBack();
                    } else if (fragment instanceof BillPayments_LuckyDrawView && getIntent().getIntExtra(AppConstants2.Position, 0) == 10009) {
                        onBackPressed();
                    } else if (fragment instanceof RequestMoneyHome && getIntent().getIntExtra(AppConstants2.Position, 0) == 10009) {
                        ((RequestMoneyHome) fragment).handleBack();
                    } else {
                        onBackPressed();
                    }
                    return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the confirm button of a dialog. A logged out user is sent to the login
     * screen first and the action is finished in onActivityResult.
     */
    @Override
    public <T> void onSecondClickListener(T response, int request) {
        // The logged-out branch keeps the payload in requestData or dialogData and starts the
        // login screen with the request value as request code. onActivityResult then repeats the
        // same action when the result code is 10003.
        if(AppUtils2.isLoggedIn()) {
            // The request service is created once and reused.
            if (requestService == null) {
            requestService = new NetworkRequestSender(getApplicationContext(), this);
        }
        if (request == TransactionDetails2.RequestStatus.REMIND.ordinal()) {
            showProgress5();
            // For REMIND, CANCELLED and 17 the response must be a DialogRequest whose ValueHolder
            // holds a TransactionDetails2, as clickCalled builds it; other types would fail the
            // casts.
            ValueHolder valueHolder = ((DialogRequest) response).getValueHolder();
            TransactionDetails2 requestItems = (TransactionDetails2) valueHolder.getValue();
            requestData = requestItems;
            requestService.postTransactionSubscriber((TransactionDetails2) valueHolder.getValue());

        } else if (request == TransactionDetails2.RequestStatus.CANCELLED.ordinal()) {
            showProgress5();
            ValueHolder valueHolder = ((DialogRequest) response).getValueHolder();
            TransactionDetails2 requestItems = (TransactionDetails2) valueHolder.getValue();
            requestData = requestItems;
            // The cancel call is sent with 3, the code whose reply requestSuccess handles with the
            // cancellation messages; progress stays up until one of the network callbacks hides
            // it.
            requestService.postSubscriberPair(3, ((TransactionDetails2) valueHolder.getValue()).getTitle(), AppConstants2.Cancelled);//value cancel

        } else if (request == 17) {
            showProgress5();
            ValueHolder valueHolder = ((DialogRequest) response).getValueHolder();
            TransactionDetails2 requestItems = (TransactionDetails2) valueHolder.getValue();
            requestData = requestItems;
            // Request 17 only stores the transaction and makes sure a PhoneNumberHelper exists; no
            // network call is made, so progress is hidden straight away.
            if (paymentTask == null) {
                paymentTask = new PhoneNumberHelper(getApplicationContext(), this);
            }
            hideProgress();
        } else if (request == 104) {
            //ok $ to ok $
            dialogData = ((DialogRequest) response);
            showAddMoneyQRCode(dialogData.getValueHolder().getValue().toString());
        } else if (request != 124) {
            dialogData = ((DialogRequest) response);
            onResponse2(new PaymentOption(), request, dialogData.getValueHolder().getValue().toString());
        }
       }else{
            if (request == TransactionDetails2.RequestStatus.REMIND.ordinal() || request == TransactionDetails2.RequestStatus.CANCELLED.ordinal() || request == 17) {
            requestData = ((TransactionDetails2) ((DialogRequest) response).getValueHolder().getValue());
            } else if (request != 124) {
            dialogData = ((DialogRequest) response);
            }
            AppPreferences.getInstance().getValue("false", "");
            Intent intent = new Intent(this, OKLoginActivity.class);
            intent.putExtra("mobileNo", AppPreferences.getInstance().getValue("MOBILENO_CC", ""));
                        intent.putExtra("Code", AppPreferences.getInstance().getCountryCode(getApplicationContext()));
            intent.putExtra("SECURELOGIN", 2);
            // Using the request value as request code tells onActivityResult which saved action to
            // repeat after login.
            startActivityForResult(intent, request);
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == ScreenHelper.reloadResultCode) {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag("BillPayments_LuckyDrawView");
                    if (fragment instanceof BillPayments_LuckyDrawView) {
                        ((BillPayments_LuckyDrawView) fragment).loadUrlFromResponse();
                    }
                }
                break;
            case 9999:
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String speechValue = result.get(0);
                    searchView.setText(speechValue);
                }
                break;
        }
        switch (resultCode) {
            case 10003:
                // Progress is hidden here in the 124, 104, 17 and default branches. REMIND and
                // CANCELLED wait for the network callbacks to hide it.
                showProgress5();
                if (requestService == null) {
                    requestService = new NetworkRequestSender(getApplicationContext(), this);
                }
                if (requestCode == 124) {
                    // nothing to finish for this request
                    hideProgress();
                } else if (requestCode == 104) {
                    // dialogData is set by the logged-out branch of onSecondClickListener before
                    // the login screen starts, so this reads that saved payload.
                    showAddMoneyQRCode(dialogData.getValueHolder().getValue().toString());
                    hideProgress();
                } else if (requestCode == TransactionDetails2.RequestStatus.REMIND.ordinal()) {
                    requestService.postTransactionSubscriber(requestData);
                } else if (requestCode == TransactionDetails2.RequestStatus.CANCELLED.ordinal()) {
                    requestService.postSubscriberPair(3, requestData.getTitle(), AppConstants2.Cancelled);//value cancel
                } else if (requestCode == 17) {
                    if (paymentTask == null) {
                        paymentTask = new PhoneNumberHelper(getApplicationContext(), this);
                    }
                    hideProgress();
                } else {
                    onResponse2(new PaymentOption(), requestCode, dialogData.getValueHolder().getValue().toString());
                    hideProgress();
                }
                break;
        }
        hideKeyboard();
    }
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof RequestMoneyStatus && filterPending) {
            filterPending = false;
        } else {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
        }
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.drawer_layout_container);
        if (fragment != null) {
            if (fragment instanceof RequestMoneyDrawerFilter) {
                getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.drawer_layout_container)).commit();
            }
            if (fragment instanceof RequestMoneyDrawerSort) {
                getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.drawer_layout_container)).commit();
            }
        }
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void applyFilter(String filterString, boolean isSplit, int requestType, int filterType) {
        if (filterType == TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal()) {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof RequestMoneyStatus) {
                ((RequestMoneyStatus) fragment).applySearch(filterString, requestType, isSplit);
            }
            if (fragment instanceof RequestMoneyReceiverView) {
                ((RequestMoneyReceiverView) fragment).applySearch(filterString, requestType, isSplit);
            }
        }
    }

    @Override
    public <T> void openFilterView(T model, boolean isFilter, int selectedId, String selectedIndex, int filterType, int requestModuleType) {
        if (filterType == TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal()) {
            final ArrayList model2 = (ArrayList) model;
            filterPending = true;
            sortDialog = null;
            filterDialog = RequestMoneyDrawerFilter.newInstance(model2, isFilter, selectedId, selectedIndex, requestModuleType);
            filterDialog.setCancelable(false);
            filterDialog.show(getSupportFragmentManager(), RequestMoneyDrawerSort.class.getName());
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            if (!drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        }
    }

    @Override
    public void openSortView(int selectedId, int filterType) {
        if (filterType == TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal()) {
            filterPending = true;
            filterDialog = null;
            sortDialog = RequestMoneyDrawerSort.newInstance(selectedId);
            sortDialog.setCancelable(true);
            sortDialog.show(getSupportFragmentManager(), RequestMoneyDrawerSort.class.getName());
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            if (!drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        }
    }

    @Override
    public void applySortData(int index, int filterType) {
        if (filterType == TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal()) {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof RequestMoneyStatus) {
                ((RequestMoneyStatus) fragment).applyFilter(index);
            }
            if (fragment instanceof RequestMoneyReceiverView) {
                ((RequestMoneyReceiverView) fragment).setSortMode(index);
            }
        }
    }

    @Override
    public <T> void clickCalled(String from, T model, int position, int type) {
        if (type == TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal()) {
            TransactionDetails2 request = (TransactionDetails2) model;
            boolean isValid = false;
            try {
                // A ParseException leaves isValid false, so a REMIND on such a request gets the
                // wait dialog instead of a confirmation.
                isValid = CommonUtils.isRecentTimestamp(request.getOwner());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (from.equals(AppConstants2.AttachedImages)) {
                startActivity(new Intent(getApplicationContext(), CommonActivity.class).putExtra(AppConstants2.Position, position).putExtra(AppConstants2.Requested, request));//redirection request money details
            } else if (request.getAmount() == 3 && position == TransactionDetails2.RequestStatus.REMIND.ordinal()) {
                new CommonUtils(CommonActivity.this, this).showDialog(getString(R.string.request_money_reminder_three), R.drawable.flat_icon_bill_spliter);
            } else if (!isValid && position == TransactionDetails2.RequestStatus.REMIND.ordinal()) {
                new CommonUtils(CommonActivity.this, this).showDialog(getString(R.string.request_money_reminder_wait), R.drawable.flat_icon_bill_spliter);
            } else {
                // Only REMIND, CANCELLED and 17 get a message; any other position shows the
                // confirmation with an empty message.
                String message = "";
                if (position == TransactionDetails2.RequestStatus.REMIND.ordinal()) {
                    message = getString(R.string.bill_splitter_reminder_send);
                }
                if (position == TransactionDetails2.RequestStatus.CANCELLED.ordinal()) {
                    message = getString(R.string.cancel_bill_splitter_request);
                }
                if (position == 17) {
                    message = getString(R.string.are_you_sure_request);
                }
                DialogFragment dialog = new CommonDialogs();

                // The request rides in the ValueHolder, which onSecondClickListener reads back
                // through getValueHolder().getValue().
                DialogRequest dialogData = new DialogRequest(new ValueHolder(request), getString(R.string.seesionalert), message, true, R.drawable.flat_icon_bill_spliter, false, true, true, true, true, getString(R.string.cancel), getString(R.string.ok));
                Bundle bundle = new Bundle();
                // The position is also placed in the dialog's arguments under Position, next to
                // the serialized DialogRequest.
                bundle.putInt(AppConstants2.Position, position);
                bundle.putSerializable(AppConstants2.Requested, dialogData);
                dialog.setArguments(bundle);
                dialog.setCancelable(true);
                dialog.show(getSupportFragmentManager(), "ContinueDialog");
            }
        }
    }

    @Override
    public void requestMoneyNavigatetoAllRequestReceive(int position) {

    }

    @Override
    public void requestMoneyNavigatetoAllRequestSent(int position) {

    }

    @Override
    public void requestMoneyNavigateToAllBlockedNumber(int position) {

    }

    @Override
    public void requestMoneyMyQRCodeEditVisible() {
    }

    @Override
    public void requestMoneyMyQRCodeDisableVisible() {
    }

    @Override
    public void requestMoneyScanOwnQRCode(int qrType, String qrCode) {
    }

    @Override
    public <T> void requestSuccess(int requestCode, T response) {
        hideProgress();
        switch (requestCode) {
            case 2:
                if (ApiJsonHelper.isSuccessResponse(response.toString())) {
                    new CommonUtils(CommonActivity.this, this).showDialog(getString(R.string.bill_splitter_reminder), R.drawable.success);
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                    if (fragment instanceof RequestMoneyStatus) {
                        ((RequestMoneyStatus) fragment).setupAdapter();
                    }
                } else {
                    String msg = getString(R.string.request_money_reminder_wait);
                    // On failure the local wait text is shown when the server message starts with
                    // "We are not allowing"; any other server message, for example a limit error,
                    // is shown as it is.
                    if (!ApiJsonHelper.getResponseMessage(response.toString()).startsWith("We are not allowing")) {
                        msg = ApiJsonHelper.getResponseMessage(response.toString());
                    }
                    new CommonUtils(CommonActivity.this, this).showDialog(msg,R.drawable.flat_icon_bill_spliter);
                }
                break;
            case 3:
                if (ApiJsonHelper.isSuccessResponse(response.toString())) {
                    new CommonUtils(CommonActivity.this, this).showDialog(getString(R.string.bill_splitter_request_cancelled),R.drawable.success);
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                    if (fragment instanceof RequestMoneyStatus) {
                        ((RequestMoneyStatus) fragment).setupAdapter();
                    }
                } else {
                    new CommonUtils(CommonActivity.this, this).showDialog(ApiJsonHelper.getResponseMessage(response.toString()),R.drawable.flat_icon_bill_spliter);
                }
                break;
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, T response) {
        // Any failed request shows the same generic toast; the code and response are not read.
        hideProgress();
        AppUtils2.showCustomToastString(getApplicationContext(), getString(R.string.somthing_worng_msg), false);
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        // Connection problems show the oops toast after the progress dialog is hidden.
        hideProgress();
        AppUtils2.showCustomToastString(this, getString(R.string.opps_msg), false);

    }

    /**
     * Passes the search query to the visible fragment.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // Sends the query to whichever of the contact list, the request status list or
        // RequestMoneyHome is visible; the second lookup returns the same fragment as the first.
        if (fragment instanceof ContactsHomeView) {
            ((ContactsHomeView) fragment).filterContacts(query);
        }
        if (fragment instanceof RequestMoneyStatus) {
            ((RequestMoneyStatus) fragment).filterByQuery(query);
        }
        if (fragment instanceof RequestMoneyHome) {
            ((RequestMoneyHome) fragment).setQuery(query);
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Same routing as onQueryTextSubmit, run on every text change so the visible list filters
        // as the user types.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof ContactsHomeView) {
            ((ContactsHomeView) fragment).filterContacts(newText);
        }
        if (fragment instanceof RequestMoneyStatus) {
            ((RequestMoneyStatus) fragment).filterByQuery(newText);
        }
        if (fragment instanceof RequestMoneyHome) {
            ((RequestMoneyHome) fragment).setQuery(newText);
        }
        return false;
    }

    /**
     * Shows the stored password, or opens the verify screen for the saved lock type.
     *
     * @param view   view item linear layout
     * @param type   selected security option
     * @param isLock
     */
    @Override
    public void onItemAction(View view, int type, int isLock) {
        hideKeyboard();
        // VIEW_PASSWORD_PATTERN shows the stored password in a dialog. Any other type maps the
        // saved "Password" preference, ignoring case, to 0 for "Password", 1 for "Pattern" and 2
        // otherwise. It then pushes the verify screen over the lock options and sets the title by
        // comparing that number with the lock type ordinals.
        if (type == PaymentOption.SecurityLockType.VIEW_PASSWORD_PATTERN.ordinal()) {
            new CommonUtils(CommonActivity.this, this).showDismissableDialog(getResources().getString(R.string.your_pwd_is) + " " + AppPreferences.getInstance().getPassword(this), R.drawable.icon_password,false);
        } else {
            if (AppPreferences.getInstance().getValue("Password", "").equalsIgnoreCase("Password")) {
                passwordType = 0;
            } else if (AppPreferences.getInstance().getValue("Password", "").equalsIgnoreCase("Pattern")) {
                passwordType = 1;
            } else {
                passwordType = 2;
            }
            Fragment fragment = new VerifyPasswordOrPattern();
            Bundle bundle = new Bundle();
            bundle.putInt(AppConstants2.Position, passwordType);
            bundle.putInt(AppConstants2.TypeKey, type);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "VerifyPasswordOrPattern").addToBackStack("SecurityLockTypeOptions").commit();
            hideProgress();
            if (passwordType == PaymentOption.SecurityLockType.PASSWORD.ordinal()) {
                toolbarTitle.setText(getString(R.string.password_text));
            } else if (passwordType == PaymentOption.SecurityLockType.PATTERN.ordinal()) {
                toolbarTitle.setText(getString(R.string.pattern_text));
            } else {
                toolbarTitle.setText(getString(R.string.paterrn_pass));
            }
        }
    }

    /**
     * Opens the reset screen for the password or pattern.
     *
     * @param requestCode    forget type value 2
     * @param type           existing password or patteren type value  PaymentOption.SecurityLockType.PASSWORD.ordinal()
     * @param passwordOrPin  user given pin value
     */
    @Override
    public void onItemSelected(int requestCode, int type, String passwordOrPin) {
        hideKeyboard();
        Fragment fragment = new ResetPaswordOrPattern();
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants2.Position, requestCode);
        bundle.putInt(AppConstants2.TypeKey, type);
        bundle.putString(AppConstants2.Data, passwordOrPin);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "ResetPaswordOrPattern").addToBackStack("VerifyPasswordOrPattern").commit();
        hideProgress();
        // requestCode 2 is the forget flow: resetType becomes 2 with the combined title. Otherwise
        // resetType takes the lock type, and the title changes only for PASSWORD or PATTERN,
        // keeping the current title for any other type.
        if (requestCode == 2) {
            resetType = 2;
            toolbarTitle.setText(getString(R.string.paterrn_pass));
        } else {
            resetType = type;
            if (type == PaymentOption.SecurityLockType.PASSWORD.ordinal()) {
                toolbarTitle.setText(getString(R.string.password_text));
            } else if (type == PaymentOption.SecurityLockType.PATTERN.ordinal()) {
                toolbarTitle.setText(getString(R.string.pattern_text));
            }
        }
    }

    @Override
    public void checkOkAccount(String paymentOption, int type) {

    }

    @Override
    public void onItemRemoved(int index) {
        onBackPressed();
    }

    @Override
    public void onPermissionGranted(String[] permissionNames) {
        openFragmentFromIntent();
    }

    @Override
    public void onPermissionPreGranted(String permissionsName) {

    }

    @Override
    public void onPermissionNeedExplanation(String[] permissionNames) {
        Log.i("NeedExplanation", "Permission( " + permissionNames + " ) needs Explanation");
        AppUtils2.isBusy = true;
        showPermissionDialog();

    }

    @Override
    public void onPermissionReallyDeclined(String permissionName) {
        androidx.appcompat.app.AlertDialog appd = PermissionManager.getInstance().createDialog("Should given all Permission", this, helper);
        appd.show();
        AppUtils2.isBusy = false;
    }

    @Override
    public void onPermissionDeclined(String[] permissionNames) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AppUtils2.isBusy = true;
        helper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        PermissionManager.getInstance().attach(this);
        if (!PermissionManager.getInstance().checkPermissions(requiredPermissions, this)) {
            if (AppUtils2.isBusy) {
                showPermissionDialog();
            }
        }
    }

    @Override
    public void onSearchViewBackPressedListener() {

    }

    @Override
    public void onScanResult(PromotionScanResult responsed) {
        onStatusCode(0);
        responseData = responsed;
        searchEnabled = false;
        invalidateOptionsMenu();
        Bundle bundle = new Bundle();
        bundle.putString("data", new Gson().toJson(responseData));

    }

    @Override
    public void onError(int requestCode) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (requestCode == 0) {
            if (fragment instanceof RequestMoneyHome) {
                ((RequestMoneyHome) fragment).releaseScanner();
            }
        } else {
            if (fragment instanceof RequestMoneyHome) {
                ((RequestMoneyHome) fragment).resumeScanners();
            }
        }
    }


    /**
     * hide keyboard call
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus is read before and after dispatch, because handling the touch can move focus. The
        // keyboard is hidden only when an EditText had focus and the finger lifts outside the
        // currently focused view. Example: a view with left 20 drawn at screen x 100, touched at
        // raw x 90, gives x = 90 + 20 − 100 = 10, which is left of 20, so the keyboard hides.
        View v = getCurrentFocus();
        // The touch is dispatched first so child views handle it normally; the return value of
        // that dispatch is passed on unchanged.
        boolean ret = super.dispatchTouchEvent(ev);
        if (v instanceof EditText) {
            View w = getCurrentFocus();
            if (w != null) {
                int scrcoords[] = new int[2];
                w.getLocationOnScreen(scrcoords);
                float x = ev.getRawX() + w.getLeft() - scrcoords[0];
                float y = ev.getRawY() + w.getTop() - scrcoords[1];
                if (ev.getAction() == MotionEvent.ACTION_UP
                        && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
                    hideKeyboard();
                }
            }
        }
        return ret;
    }

    @Override
    public <T> void onRangeSelected(T offerModel2, int min, int max, int current) {
       OfferModel model = (OfferModel) offerModel2;
        Intent returnIntent = new Intent();
        returnIntent.putExtra(AppConstants2.Data, model);
        if(model.getCategoryId()!=null){
            returnIntent.putExtra(AppConstants2.IdKey, model.getCategoryId());
        }
        setResult(1000, returnIntent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * The remaining callbacks have empty bodies; the interfaces this activity implements require
     * them.
     */
    @Override
    public <T> void onItemSelected(View view, T item) {
    }

    @Override
    public <T> void onItemSelectedAt(View view, T item, int position) {
    }

    @Override
    public <T> void onToggled(T item, int position, boolean checked) {
    }

    @Override
    public <T> void onBankSelected(T item, BankDetailsModel bankDetails, String value, String extra) {
    }

    @Override
    public <T> void onBankChosen(T item, BankModel bank, int position) {
    }

    @Override
    public <T> void onSubmitted(T item, String first, String second, String third, String fourth, String fifth, Long timestamp, String sixth, String seventh,
            String eighth, String ninth) {
    }

    public void onTabSelected(int position) {
    }

    @Override
    public void onCancel2() {
    }

    @Override
    public void onTextEntered(String text) {
    }

    public void onTabReselected(int position) {
    }

    @Override
    public <T> void onFirstClickListener(T response, int request) {
    }

    @Override
    public void validateRequest(TransactionDetails2 request, int position) {
    }
}
