/*
 * Runs the cash-out home screen. It checks runtime permissions and then hosts
 * CashOutOptionFragment in R.id.container, and sends each option tap, keyed by the tapped option's
 * drawable resource, to another screen. Subscriber accounts first pass a KYC-level check. The
 * send-to-bank path chains several steps: an optional existing-bank-profile request, a
 * bank-accounts post, a routing-data check or fetch, and finally the SendMoneyToBank launch.
 * Network results come back through requestSuccess, keyed by request code. Shared state links the
 * callbacks: apiResponse is stored by onSecondClickListener and read on a 10003 activity result,
 * and returnToHome is set by onItemRemoved2 and used by onBackPressed. The static AppUtils2.isBusy
 * flag decides whether the permission dialog may reappear.
 */
package com.melvivia.digitalkyats.cashInOutModule;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.activity.SearchActivity;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.model.BankDetailsModel;
import com.melvivia.digitalkyats.model.BankModel;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.model.ExistingbankdetailsModel;
import com.melvivia.digitalkyats.nearbyagent.NearByServices;
import com.melvivia.digitalkyats.uab.activities.UABActivity;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.AgentCashInOutActivity;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaymentTabs;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.BalanceDto;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import com.melvivia.digitalkyats.ui.Sendmoneytobank.activities.SendMoneyToBank;
import com.melvivia.digitalkyats.ui.add_money.AddMoneyQRCodeView;
import com.melvivia.digitalkyats.ui.add_money.AddMoneyWebView;
import com.melvivia.digitalkyats.ui.add_money.bankcounterservice.BankCounterServiceActivity;
import com.melvivia.digitalkyats.ui.bill_payment_and_promotions.BusRoutes;
import com.melvivia.digitalkyats.ui.bill_payment_and_promotions.GoAutoTicketFragment;
import com.melvivia.digitalkyats.ui.contacts.NewContactPicker;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;
import com.melvivia.digitalkyats.utils.AppLocation;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import garteto.DialogRequest;
import garteto.AppConstants;
import garteto.AppConstants2;
import androidx.appcompat.app.AlertDialog;
import garteto.AppPreferences;
import garteto.AnalyticsLogger;
import garteto.ApiJsonHelper;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.CommonUtils;
import garteto.DataCallback;
import garteto.DbHelper;
import io.reactivex.observers.DisposableObserver;
import garteto.DualClickListener;
import garteto.EditTextUtils;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import garteto.NetworkRequestSender;
import garteto.ApiService;
import garteto.OnContactActionListener;
import garteto.PaymentOption;
import garteto.PermissionCallback;
import garteto.PermissionHelper;
import garteto.PermissionManager;
import garteto.PhoneNumberHelper;
import garteto.ProfileLoadTask;
import garteto.ProfileStore;
import garteto.RequestCallback;
import garteto.RetrofitClients;
import garteto.ScreenHelper;
import garteto.ServiceLocator;
import garteto.CicoPreferences;
import garteto.ContactListener;
import garteto.ItemEventListener2;

import retrofit2.Response;

/**
 * Implements many callback interfaces so that helpers, dialogs and hosted fragments can report
 * back to this activity. Many of these methods have empty bodies here, so those events are simply
 * ignored.
 */
public class CashOutHomeActivity extends AppLocation implements View.OnClickListener, DrawerLayout.DrawerListener,
        MaterialSearchView.QueryTextListener, DualClickListener, PermissionCallback, RequestCallback, PhoneNumberHelper.PhoneNumberCallback, DataCallback, OnContactActionListener, ItemEventListener2, ContactListener {

    /**
     * Besides naming the class, this value is sent as the "whereFrom" extra when
     * startNearByServices opens NearByServices.
     */
    private static final String TAG = "CashOutHomeActivity";
    private CustomTextView titleText;
    /**
     * Created lazily by loadExistingBanks or by the 10003 result branch and then reused. It is
     * bound to the application context, with this activity as the callback.
     */
    private NetworkRequestSender requestHelper;
    private PermissionHelper permissionHelper;
    /**
     * Set only by onItemRemoved2(1100). onBackPressed reads it while a web or QR add-money view is
     * showing and clears it, so it affects one back press at most.
     */
    private boolean returnToHome;
    private PopupWindow voicePopup;
    private AppCompatImageView moreOptionButton;
    private Toolbar toolbar;
    /**
     * Holds a SystemClock.elapsedRealtime() value, not a wall-clock time. onActivityResult
     * compares against it to drop a second send-to-bank result that arrives within five seconds.
     */
    private long lastClickTime = 0;
    private CicoPreferences loginHelper;
    /**
     * Holds the DialogRequest from the last onSecondClickListener call. The 10003 branch of
     * onActivityResult reads its value holder as the paysys id after the login screen returns.
     */
    private DialogRequest apiResponse;
    /**
     * Kept so that onDestroy can dispose the routing-data request if it is still running.
     */
    private DisposableObserver<Response<JsonObject>> routingSubscription;
    /**
     * Kept so that showPermissionDialog can return early instead of stacking a second explanation
     * dialog.
     */
    private AlertDialog permissionDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_in_out_layout);
        permissionHelper = PermissionHelper.create(this);
        loginHelper = new CicoPreferences(this);
        // setupToolbar must run before setupMoreButton, because moreOptionButton is only looked up
        // inside setupToolbar. Swapping the two calls would call setOnClickListener on a null
        // field.
        setupToolbar();
        setupMoreButton();
        // isBusy is forced to true so that the permission check just below may show the
        // explanation dialog. Only onPermissionReallyDeclined sets it false, which stops later
        // checks from reshowing the dialog.
        AppUtils2.isBusy = true;
        AppUtils2.isLoading = false;
        // If permissions are missing, the dialog is shown and the fragment is left out;
        // onPermissionGranted adds it later. If permissions are granted, the tag lookup prevents
        // adding a second CashOutOptionFragment when the fragment manager has already restored one
        // after recreation.
        if (!PermissionManager.getInstance().checkPermissions(requiredPermissions, this)) {
            if (AppUtils2.isBusy) {
                showPermissionDialog();
            }
        } else if (getSupportFragmentManager().findFragmentByTag(CashOutOptionFragment.class.getName()) == null) {
            showOptionFragment();
        }
    }

    /**
     * Method-reference target for the toolbar's more-options icon. It opens the voice on/off
     * popup.
     */
    private void onMoreOptionClick(View view){
        showVoiceToggle();
    }

    private void setupMoreButton() {
        moreOptionButton.setOnClickListener(this::onMoreOptionClick);
    }

    private void showPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        // Only the permissions returned by filterAvailable go into the dialog. The message lists
        // one per line; for example, two names A and B give "A\nB\n". An empty array gives an
        // empty message.
        String[] allowed = PermissionHelper.filterAvailable(this, requiredPermissions);
        StringBuilder message = new StringBuilder(allowed.length);
        if (allowed.length > 0) {
            for (String item : allowed) {
                message.append(item).append("\n");
            }
        }
        // PermissionManager builds the dialog and receives permissionHelper, which carries out the
        // actual request. The dialog is stored in the field before it is shown, so a repeat call
        // during display hits the early return.
        AlertDialog dialog = PermissionManager.getInstance().createExplanationDialog(allowed, message.toString(), this, permissionHelper);
        permissionDialog = dialog;
        dialog.setCanceledOnTouchOutside(false);
        // A new dialog is built only when none is already showing. The cancel-on-outside setting
        // stops a stray tap from dismissing it.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * The fragment is added with no back-stack entry, so it is the base layer of the container. It
     * is tagged with its class name, which is the tag onCreate looks up. Later overlays go onto
     * the back stack under that same class name.
     */
    private void showOptionFragment() {
        Fragment optionFragment = new CashOutOptionFragment();
        Bundle args = new Bundle();
        optionFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .add(R.id.container, optionFragment,
                CashOutOptionFragment.class.getName()).commit();
    }

    private void setupToolbar() {
        // setStatusBarColor only exists from API 21, so older devices keep their default status
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.navigationBarHome));
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        titleText = (CustomTextView) findViewById(R.id.toolbar_title_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(getString(R.string.home_cash_out_title));
        moreOptionButton = (AppCompatImageView) findViewById(R.id.iv_more_option);
        // The navigation icon is a back arrow that goes through onBackPressed, so a toolbar tap
        // follows the same fragment-aware back logic as the hardware back key.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(this::onToolbarNavigationClick);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.my_drawer_layout);
        // The drawer is locked closed and disabled, so it cannot be swiped open on this screen.
        // That is why the DrawerListener methods at the end do nothing.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer.setEnabled(false);
    }

    private void onToolbarNavigationClick(View view) {
        onBackPressed();
    }

    public void showProgressDialog() {
        // AppUtils2 holds the dialog globally. Show and dismiss are expected to be paired through
        // hideProgress or AppUtils2.dismissProgressDialog.
        if (getApplicationContext() != null) {
            AppUtils2.showProgressDialog(this, "", false);
        }
    }

    @Override
    public void hideProgress() {
        if (getApplicationContext() != null) {
            AppUtils2.dismissProgressDialog();
        }
    }

    @Override
    public void hideKeyboard() {
        // Uses the focused view's window token to close the soft keyboard. When nothing has focus
        // there is no token, so nothing happens.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows progress, then posts the stored MOBILENO with the subscriber-code prefix to the
     * existing-bank-profile endpoint. The answer arrives through this activity's RequestCallback
     * methods, which hide the progress on failure or internet issues.
     */
    private void requestBankDetails() {
        showProgressDialog();
        NetworkRequestSender helper = new NetworkRequestSender(this, this);
        helper.postSubscriberCodeWithPrefix(ApiUrls.existingBankProfileUrl, AppPreferences.getInstance().get("MOBILENO", ""));
    }

    /**
     * Opens NearByServices only when online, with type 1, FROM_CICO false and the given code as
     * "whichView". Offline, it shows an alert and opens nothing. The nearby-agent option builds
     * its own intent with FROM_CICO true and an empty "whereFrom".
     */
    private void startNearByServices(int code) {
        if (AppUtils2.isNetworkConnected(this)) {
            Bundle extras = new Bundle();
            extras.putString("whereFrom", TAG);
            extras.putInt("type", 1);
            extras.putInt("whichView", code);
            extras.putBoolean("FROM_CICO", false);
            startNextActivity(NearByServices.class, extras, null, false);
        } else {
            showAlert(getResources().getString(R.string.no_internet));
        }
    }

    @Override
    public <T> void onItemSelected(View view, T item) {
        // The title is reset and the top back-stack entry popped. Half a second later the item
        // goes to whatever fragment is then in the container. If that is not
        // CashOutOptionFragment, the item is dropped.
        titleText.setText(getString(R.string.cashin_heading));
        getSupportFragmentManager().popBackStackImmediate();
        new Handler().postDelayed(() -> sendDataToFragment(item), 500);
    }

    private void sendDataToFragment(Object data) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (currentFragment instanceof CashOutOptionFragment) {
            ((CashOutOptionFragment) currentFragment).onPaymentOptionSelected(data);
        }
    }

    @Override
    public <T> void onItemSelectedAt(View view, T item, int imageResource) {
        // The item must be a PaymentOption, or this cast throws. A preselected option only shows
        // the coming-soon dialog and never reaches the switch below.
        boolean preSelected = ((PaymentOption) item).isPreselected();
        if (preSelected) {
            CommonUtils commonUtils = new CommonUtils(this, this);
            commonUtils.showDialog(getString(R.string.coming_soon_alert), R.drawable.flat_icon_add_money);
        } else {
            // Request code used for the bank-counter and nearby-agent launches. onActivityResult
            // checks this same code to handle the requestCodeN and 10011 results.
            int code = ScreenHelper.requestCodeSmallA;
            Intent intent;
            // The switch is keyed on the option's icon resource. Every case ends in return, and a
            // resource with no matching case does nothing.
            switch (imageResource) {

                case R.drawable.flat_new_bank_counter_new_ok:
                    intent = new Intent(this, BankCounterServiceActivity.class);
                    startActivityForResult(intent, code);
                    overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                    return;

                case R.drawable.wallet_new_ok:
                    // KYC gate, repeated in every cash-out and bank case: only subscriber-type
                    // users are checked. Levels -1, 0 and 2, or no stored level (default -2), are
                    // blocked with the KYC dialog. For example, level 1 or 3 passes, and level 0
                    // shows the in-progress message.
                    if (EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode)) {
                        int kycLevel = AppUtils2.getPreferences().get(AppUtils2.getPreferences().kycLevelKey, -2);
                        if (kycLevel == -1 || kycLevel == 0 || kycLevel == 2 || kycLevel == -2) {
                            String message = getString(R.string.error_mistach_nrc);
                            showKycMessage(message);
                            return;
                        }
                    }
                    // UABActivity needs API 16 or higher; older devices only get an alert.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        startActivity(new Intent(this, UABActivity.class));
                    } else
                        showAlert(getResources().getString(R.string.version_not_supported));
                    return;


                case R.drawable.ic_hotels_new_ok:

                    // Each of these cases differs only in the "whichView" code given to
                    // startNearByServices. The code is passed through unchanged.
                    startNearByServices(7);
                    return;



                case R.drawable.ic_myanmar_post_new_ok:

                    startNearByServices(9);
                    return;

                case R.drawable.professional_services_new_ok:

                    startNearByServices(2);
                    return;

                case R.drawable.bank_icon:

                    startNearByServices(10);
                    return;

                case R.drawable.add_money_ok_agent:

                    startNearByServices(1);
                    return;

                case R.drawable.all_categories_new_ok:

                    startNearByServices(4);
                    return;



                // After the KYC gate and a network check, the stored merchant-bank flag picks the
                // route. If it is true, existing bank profiles are requested first. Otherwise the
                // flow goes straight to the routing check, which ends in SendMoneyToBank.
                case R.drawable.add_money_bank_counter_new_ok:
                    if (EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode)) {
                        int levele = AppUtils2.getPreferences().get(AppUtils2.getPreferences().kycLevelKey, -2);
                        if (levele == -1 || levele == 0 || levele == 2 || levele == -2) {
                            String message = getString(R.string.error_mistach_nrc);
                            showKycMessage(message);
                            return;
                        }
                    }
                    if (AppUtils2.isNetworkConnected(this)) {
                        if (AppPreferences.getInstance().get("SEND_MONEY_TO_BANK_MERCHANT_TO_ADVANCE_MERCHANT_BANK", false)) {
                            requestBankDetails();
                        } else {
                            checkSmtbRouting();
                        }

                    } else {
                        showToast(R.string.no_internet);
                    }

                    return;

                case R.drawable.ok_agent_nearby:
                    // The voice prompt plays only when the "voice" preference is on. The intent
                    // itself is always started, with FROM_CICO true and "whichView" 4.
                    playAudio(R.raw.near_by_agent_for_cash_out);
                    Intent intent2 = new Intent(this, NearByServices.class);
                    intent2.putExtra("FROM_CICO", true);
                    intent2.putExtra("whereFrom", "");
                    intent2.putExtra("type", 1);
                    intent2.putExtra("whichView", 4);
                    startActivityForResult(intent2,code);
                    overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                    return;



                // This cash-in option has no KYC gate. It opens AgentCashInOutActivity with
                // request code 43, like the other cash-in and cash-out options below.
                case R.drawable.cashin_with_fee:
                        playAudio(R.raw.cash_in_with_commission);
                        intent = new Intent(this, AgentCashInOutActivity.class);
                        intent.putExtra("position",44);
                        intent.putExtra("TYPE","CASHIN");
                        intent.putExtra("Type","9955");
                        startActivityForResult(intent,43);
                        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                    return;

                case R.drawable.cashout_with_fee:
                        // Show kyc messange
                        if (EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode)) {
                            int levele = AppUtils2.getPreferences().get(AppUtils2.getPreferences().kycLevelKey, -2);
                            if (levele == -1 || levele == 0 || levele == 2 || levele == -2) {
                                String message1 = getString(R.string.error_mistach_nrc);
                                showKycMessage(message1);
                                return;
                            }
                        }
                        playAudio(R.raw.cash_out_with_commission);
                        intent = new Intent(this, AgentCashInOutActivity.class);
                        intent.putExtra("position",46);
                        intent.putExtra("TYPE","CASHOUT");
                        intent.putExtra("Type","9955");
                        startActivityForResult(intent,43);
                        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                    return;

                case R.drawable.cash_in:
                    // Cash-in needs API 21 or higher and a connection. sendRequestWithLoader may
                    // start a background login, while SearchActivity opens right away with the
                    // CASH_IN ordinal as TRANSACTION_TYPE.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (AppUtils2.isNetworkConnected(this)){
                            sendRequestWithLoader(AppPreferences.getInstance().get("MOBILENO",""));
                            Intent searchIntent = new Intent(this, SearchActivity.class);
                            searchIntent.putExtra("TRANSACTION_TYPE", AppConstants.ServiceType.CASH_IN.ordinal());
                            startActivityForResult(searchIntent,43);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }else {
                            showToast(R.string.no_internet);
                        }

                    } else {
                        showAlert(getResources().getString(R.string.topup_airtime_support));
                    }
                    return;

                case R.drawable.cash_out:

                    if (EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode)) {
                        int levele = AppUtils2.getPreferences().get(AppUtils2.getPreferences().kycLevelKey, -2);
                        if (levele == -1|| levele == 0 || levele == 2 || levele == -2){

                            String message = getString(R.string.error_mistach_nrc);
                            showKycMessage(message);
                            return;
                        }
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (AppUtils2.isNetworkConnected(this)){
                            // Same as the cash-in case but with the CASH_OUT ordinal. It runs only
                            // after the KYC gate above lets the user through.
                            sendRequestWithLoader(AppPreferences.getInstance().get("MOBILENO",""));
                            Intent searchIntent = new Intent(this, SearchActivity.class);
                            searchIntent.putExtra("TRANSACTION_TYPE", AppConstants.ServiceType.CASH_OUT.ordinal());
                            startActivityForResult(searchIntent,43);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }else {
                            showToast(R.string.no_internet);
                        }

                    } else {
                        showAlert(getResources().getString(R.string.topup_airtime_support));
                    }
                    return;


                case R.drawable.cashin_okdollar:
                        playAudio(R.raw.cashin_wout_com_okcounter);
                        // Logs a PayToClick event with the stored name and mobile number, then
                        // opens PaymentTabs on tab position 0 with request code 43.
                        AnalyticsLogger.logEvent(AppConstants2.PayToClick,
                                AppPreferences.getInstance().get("names",""),
                                AppPreferences.getInstance().get("MOBILENO",""));
                        Intent intent1 = new Intent(this, PaymentTabs.class);
                        intent1.putExtra("position", 0);
                        intent1.putExtra("Type", "9955");
                        startActivityForResult(intent1,43);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    return;


                case R.drawable.cashout_okdollar:
                    if (EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode)) {
                        int levele = AppUtils2.getPreferences().get(AppUtils2.getPreferences().kycLevelKey, -2);
                        if (levele == -1 || levele == 0 || levele == 2 || levele == -2) {
                            String message3 = getString(R.string.error_mistach_nrc);
                            showKycMessage(message3);
                            return;
                        }
                    }
                    playAudio(R.raw.cashout_wout_comm_okcounter);
                    AnalyticsLogger.logEvent(AppConstants2.PayToClick,
                            AppPreferences.getInstance().get("names", ""),
                            AppPreferences.getInstance().get("MOBILENO", ""));
                    // Same target and extras as the cash-out-with-fee option, plus "fromwhere" set
                    // to "commission".
                    Intent intent3 = new Intent(this, AgentCashInOutActivity.class);
                    intent3.putExtra("position", 46);
                    intent3.putExtra("TYPE", "CASHOUT");
                    intent3.putExtra("Type", "9955");
                    intent3.putExtra("fromwhere","commission");
                    startActivityForResult(intent3, 43);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);


                    return;



            }
        }
    }

    /**
     * A login is started only when a non-empty "reg_id" is stored and the login status is not
     * LOGGED_IN. The shop code is passed as the login id. Any exception is printed and swallowed,
     * so the caller goes on to open SearchActivity regardless.
     */
    private void sendRequestWithLoader(String shopCode) {
        try {
            if (!AppPreferences.getInstance().get("reg_id", "").equalsIgnoreCase("")) {
                if (loginHelper.getLoginStatus() != AppConstants.LoginStatus.LOGGED_IN.ordinal()) {
                    showLoader(getResources().getString(R.string.wait));
                    ServiceLocator.getInstance().getLoginManager(this).login(shopCode, null);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void startSendMoneyToBank() {
        // Three guards run in order: offline shows a toast; logged out opens the login screen with
        // requestCodeO and requestCodeSmallA; a subscriber with an empty or NA_VALUE profile
        // picture is asked to update the profile.
        if (AppUtils2.isNetworkConnected(this)) {
            if (AppUtils2.isLoggedIn()) {
                try {
                    if (EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode)) {
                        // If reading the first profile throws, for example because the profile
                        // list is empty, the catch below swallows it and SendMoneyToBank still
                        // opens.
                        if (ProfileStore.getInstance(this).getProfiles().get(0).getProfilePic().equals("") || ProfileStore.getInstance(this).getProfiles().get(0).getProfilePic().equals(EditTextUtils.NA_VALUE)) {
                            AppUtils2.showCenterToast(this, getString(R.string.please_update_profile));
                            return;
                        }
                    }
                } catch (Exception ex) {

                }
                Intent intent = new Intent(this, SendMoneyToBank.class);
                intent.putExtra(AppConstants2.Data, 0);
                intent.putExtra(AppConstants2.ShowDialog, true);
                // Started with requestCodeN. The retry path in onActivityResult starts the same
                // screen with requestCodeO instead.
                startActivityForResult(intent, ScreenHelper.requestCodeN);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            } else {
                ScreenHelper screenHelper = new ScreenHelper(this, this);
                screenHelper.startLoginActivity(ScreenHelper.requestCodeO, ScreenHelper.requestCodeSmallA);
            }
        } else {
            AppUtils2.showCenterToast(this, getString(R.string.no_internet));
        }
    }

    private void loadExistingBanks() {
        // Reuses the shared helper, creating it on first use. The post uses request code 10, so
        // its success lands in requestSuccess case 10.
        if (requestHelper == null) {
            requestHelper = new NetworkRequestSender(getApplicationContext(), this);
        }
        requestHelper.postJsonByCode(10, ApiJsonHelper.buildBankAccountsJson());
    }

    @Override
    public <T> void requestSuccess(int i, T data) {
        // Results are dropped entirely while the process is not foreground, including their
        // progress dismissal.
        if (isAppRunningForeground(getApplicationContext())) {
            switch (i) {
                case 1041910:
                    AppUtils2.dismissProgressDialog();
                    // This code carries a BalanceDto. Only result code "0" updates the stored
                    // wallet balance and the cash-back value.
                    BalanceDto balanceDto = (BalanceDto) data;
                    if (balanceDto.response.getResultcode().equals(("0"))) {
                        AppPreferences.getInstance().put("walletbalance", balanceDto.response.getAmount());
                        String udv1 = balanceDto.response.getUdv1();
                        if (udv1 != null && !udv1.isEmpty()) {
                            // Both "|" and "@" act as separators, and the second field is stored.
                            // For example, udv1 "12|34" becomes "12@34", splits into ["12","34"],
                            // and stores "34". udv1 must contain at least one separator, or get(1)
                            // throws.
                            String cashbackbalStr = udv1.replace("|", "@");
                            List<String> parts = Arrays.asList(cashbackbalStr.split("@"));
                            AppPreferences.getInstance().put("cashbackbaclance", parts.get(1));
                        }
                    }
                    // The option fragment re-reads the balance half a second later, whatever the
                    // result code was.
                    new Handler().postDelayed(this::refreshOptionFragment, 500);
                    break;
                case 10:
                    // The bank-accounts post from loadExistingBanks succeeded. The flag is cleared
                    // and the cached profile table emptied, so the next bank tap goes straight to
                    // the routing check, which continues the flow.
                    hideProgress();
                    AppPreferences.getInstance().put("SEND_MONEY_TO_BANK_MERCHANT_TO_ADVANCE_MERCHANT_BANK", false);
                    DbHelper.getInstance().clearTable("Existbank_Profile");
                    checkSmtbRouting();
                    break;
                case 5555555:

                    CommomResponse response = (CommomResponse) data;
                    // Only a "200" code (case-insensitive) continues. Any other code hides the
                    // progress, clears the flag and checks routing.
                    if (response.getCode().equalsIgnoreCase("200")) {
                        // Parses the response message into the existing-bank tables through the
                        // model's DB helper. The one-second delay gives that time before
                        // checkBankListAndProceed reads the tables back.
                        ExistingbankdetailsModel dbanks = new ExistingbankdetailsModel(getApplicationContext());
                        dbanks.getExistbankProfile(response.getMsg());

                        new Handler().postDelayed(this::checkBankListAndProceed, 1000);
                    } else {
                        hideProgress();
                        AppPreferences.getInstance().put("SEND_MONEY_TO_BANK_MERCHANT_TO_ADVANCE_MERCHANT_BANK", false);
                        checkSmtbRouting();
                    }
                    break;
            }
        }
    }

    /**
     * Merges own accounts and other accounts into one list. Either branch ends in checkSmtbRouting
     * with the merchant-bank flag false. A non-empty list first posts the accounts (code 10),
     * whose success handler clears the flag and continues the flow.
     */
    private void checkBankListAndProceed() {
        if (getApplicationContext() != null) {
            final ArrayList<ExistingbankdetailsModel> accountDetails = DbHelper.getInstance().getMyAccounts();
            final ArrayList<ExistingbankdetailsModel> otherAccountDetails = DbHelper.getInstance().getOtherAccounts();
            // addAll changes the list returned by getMyAccounts; only its size is used afterwards.
            accountDetails.addAll(otherAccountDetails);
            if (accountDetails.size() > 0) {
                loadExistingBanks();
            } else {
                hideProgress();
                DbHelper.getInstance().clearTable("Existbank_Profile");
                AppPreferences.getInstance().put("SEND_MONEY_TO_BANK_MERCHANT_TO_ADVANCE_MERCHANT_BANK", false);
                checkSmtbRouting();

            }
        }
    }

    private void refreshOptionFragment() {
        // The lookup is by container id, so the refresh reaches the fragment only while
        // CashOutOptionFragment is on top.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof CashOutOptionFragment) {
            ((CashOutOptionFragment) fragment).refreshBalanceDisplay();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning screen hides any progress dialog and refreshes the balance shown on the
        // option fragment before any code-specific handling.
        hideProgress();

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof CashOutOptionFragment) {
            ((CashOutOptionFragment) fragment).refreshBalanceDisplay();
        }
        // A 10003 result skips this block and is handled by the dedicated branch further down.
        if (resultCode != 10003) {
            if (requestCode == ScreenHelper.requestCodeSmallA) {
                if (resultCode == ScreenHelper.requestCodeN) {
                    // Ignore a repeated result within five seconds
                    if (SystemClock.elapsedRealtime() - lastClickTime < 5000) {
                        return;
                    }
                    // The first accepted result stores its time, and a second within 5000 ms
                    // returns early. For example, results at 10.0 s and 13.0 s: 3000 < 5000, so
                    // the second is dropped.
                    lastClickTime = SystemClock.elapsedRealtime();
                    try {
                        // Repeats startSendMoneyToBank's profile-picture guard, but launches with
                        // requestCodeO. A failure to read the profile is swallowed here too.
                        if (EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode)) {
                            if (ProfileStore.getInstance(this).getProfiles().get(0).getProfilePic().equals("") || ProfileStore.getInstance(this).getProfiles().get(0).getProfilePic().equals(EditTextUtils.NA_VALUE)) {
                                AppUtils2.showCenterToast(this, getString(R.string.please_update_profile));
                                return;
                            }
                        }
                    } catch (Exception ex) {

                    }
                    Intent intent = new Intent(this, SendMoneyToBank.class);
                    intent.putExtra(AppConstants2.Data, 0);
                    intent.putExtra(AppConstants2.ShowDialog, true);
                    startActivityForResult(intent, ScreenHelper.requestCodeO);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                // A 10011 result shows a progress dialog and requests a fresh balance; the
                // response later dismisses it and refreshes the fragment.
                if (resultCode == 10011) {
                    AppUtils2.showProgressDialog(this, "");
                    fetchBalance();
                }
            }
        }

        // requestCodeAC2 is the code showKycMessage passes to the update dialog. On return, the
        // profile is reloaded only when the user is logged in and online.
        if (requestCode == ScreenHelper.requestCodeAC2) {
            if (AppUtils2.isLoggedIn()) {
                if (AppUtils2.isNetworkConnected(this)) {
                    new ProfileLoadTask(this).execute();
                }
            }
        }

        // 10002 is the request code onPositionClicked uses for the contact picker. The "no" extra
        // must be present, or the replace call throws.
        if (requestCode == 10002 && data != null) {
            String name = data.getStringExtra("name");
            String no = data.getStringExtra("no").replace(" ", "");

            // Removes brackets left after the space strip above. For example, "(09) 123" becomes
            // "(09)123" and then "09123".
            if (no.contains(")") || no.contains("(") || no.contains(" ")) {
                no = no.replace(")", "").replace("(", "").replace(" ", "");
            }
            // A number starting "+951" is rejected with an alert. Any other number goes to
            // PhoneNumberHelper, which reports back through this activity's phone-number
            // callbacks.
            if (!no.startsWith("+951")) {
                final PhoneNumberHelper numberHelper = new PhoneNumberHelper(name, no, getApplicationContext(), this);
                numberHelper.dispatchNumber();
            } else {
                showAlert(getResources().getString(R.string.error_enter_mobileno));
            }
        }

        // 10003 is the result expected from the OKLoginActivity launched in onSecondClickListener.
        // That method stored apiResponse, which supplies the paysys id for codes 104 and the
        // web-view default.
        if (resultCode == 10003) {
            showProgressDialog();
            if (requestHelper == null) {
                requestHelper = new NetworkRequestSender(getApplicationContext(), this);
            }
            // Code 124 asks the option fragment for a transfer preview instead of opening a web or
            // QR view.
            if (requestCode == 124) {
                Fragment fragment1 = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment1 instanceof CashOutOptionFragment) {
                    ((CashOutOptionFragment) fragment1).requestTransferPreview();
                    hideProgress();
                }
            } else if (requestCode == 104) {
                showAddMoneyQrCode(apiResponse.getValueHolder().getValue().toString());
                hideProgress();
            } else {
                // Any other request code becomes the payment type of the add-money web view;
                // onResponse2 maps it to a URL.
                onResponse2(new PaymentOption(), requestCode, apiResponse.getValueHolder().getValue().toString());
                hideProgress();
            }

        }
    }

    /**
     * Counts as foreground when this app's process has foreground importance.
     */
    public boolean isAppRunningForeground(Context context) {
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills the passed object with the state of the calling process, so only
        // this process's importance is compared.
        ActivityManager.getMyMemoryState(processInfo);
        return processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    @Override
    public <T> void requestFailure(int i, T data) {
        // Failures are shown only in the foreground; in the background even the progress dialog
        // stays up.
        if (isAppRunningForeground(getApplicationContext())) {
            hideProgress();
            AppUtils2.showCenterToast(this, getString(R.string.somthing_worng_msg));
        }
    }

    @Override
    public void requestInternetIssue(int i) {
        if (isAppRunningForeground(getApplicationContext())) {
            hideProgress();
            AppUtils2.showCenterToast(this, getString(R.string.opps_msg));
        }
    }

    @Override
    public void onPositionClicked(int sourcePosition) {
        showProgressDialog();
        Intent contactIntent = new Intent(getApplicationContext(), NewContactPicker.class);
        startActivityForResult(contactIntent, 10002);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onConfirm() {
        // A confirm is forwarded to the fragment on top if it is one of the three types with its
        // own back handling. Otherwise it acts as a normal back press.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (currentFragment instanceof AddMoneyWebView) {
            ((AddMoneyWebView) currentFragment).notifyResult();
        } else if (currentFragment instanceof BusRoutes) {
            ((BusRoutes) currentFragment).handleBack();
        } else if (currentFragment instanceof GoAutoTicketFragment) {
            ((GoAutoTicketFragment) currentFragment).navigateBack();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onItemRemoved2(int i) {
        // 1100 only sets the flag, so the next back from a web or QR view goes home. Any other
        // value triggers a back press at once.
        if (i == 1100) {
            returnToHome = true;
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onCancel2() {
        // Offline shows a toast instead of the login screen. Online, the login screen starts with
        // requestCodeR and requestCodeSmallA.
        if (AppUtils2.isNetworkConnected(this)) {
            new ScreenHelper(getApplicationContext(), this).startLoginActivity(ScreenHelper.requestCodeR, ScreenHelper.requestCodeSmallA);
        } else {
            showToast(R.string.no_internet);
        }
    }

    /**
     * Agent code and destination are both the stored mobile number. Together with PIN and token,
     * they are signed into the balance URL after the ";requesttype=BALANCE" suffix.
     */
    private void fetchBalance() {
        Bundle parameters = new Bundle();
        parameters.putString("pin", AppPreferences.getInstance().getPin(this));
        parameters.putString("agentcode", AppPreferences.getInstance().get("MOBILENO", ""));
        parameters.putString("destination", AppPreferences.getInstance().get("MOBILENO", ""));
        parameters.putString("securetoken", AppPreferences.getInstance().get("token", ""));

        String paramsAppended = ApiUrls.balanceUrl + ";requesttype=BALANCE";
        String url = AppUtils2.buildSignedParams(paramsAppended, parameters);
        new NetworkRequestSender(getApplicationContext(), this).fetchBalanceRequest(url);
    }

    /**
     * Added over the option fragment with a back-stack entry named after CashOutOptionFragment, so
     * a back press or restoreToolbarTitle pops back to the options.
     */
    public void showAddMoneyQrCode(String paysysId) {
        Fragment qrCodeFragment = new AddMoneyQRCodeView();
        Bundle args = new Bundle();
        args.putString(AppConstants2.Data, paysysId);
        qrCodeFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.container, qrCodeFragment,
                AddMoneyQRCodeView.class.getName()).addToBackStack(
                CashOutOptionFragment.class.getName()).commit();

    }

    @Override
    public <T> void onResponse2(T item, int requestCode, String paysysId) {
        String url = "";
        // Codes 119, 126, 123 and 122/128 each choose a deposit URL; 128 shares the counter URL
        // with 122. Any other code leaves the URL as the empty string set above.
        switch (requestCode) {
            case 119:
                url = ApiUrls.depositUrl;
                break;

            case 126:
                url = ApiUrls.agentDepositUrl;
                break;

            case 123:
                url = ApiUrls.okDepositUrl;
                break;

            case 122:
            case 128:
                url = ApiUrls.counterDepositUrl;
                break;
        }
        // The toolbar and its container are hidden so the web view fills the screen.
        // restoreToolbarTitle shows them again when the view is popped.
        if (findViewById(R.id.toolbar_container).getVisibility() != View.GONE) {
            findViewById(R.id.toolbar_container).setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
        }
        Fragment addMoneyWebViewFragment = new AddMoneyWebView();
        Bundle args = new Bundle();
        args.putInt(AppConstants2.PaymentType, requestCode);
        args.putString(AppConstants2.Url, url);
        args.putString(AppConstants2.Data, paysysId);
        addMoneyWebViewFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.container, addMoneyWebViewFragment,
                AddMoneyWebView.class.getName()).addToBackStack(
                CashOutOptionFragment.class.getName()).commit();

    }

    @Override
    public void onBackPressed() {
        // Back handling depends on which fragment is on top, and the keyboard is closed first in
        // every case.
        Fragment addMoneyFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        hideKeyboard();
        if (addMoneyFragment instanceof AddMoneyWebView || addMoneyFragment instanceof AddMoneyQRCodeView) {
            if (returnToHome) {
                returnToHome = false;
                // With returnToHome set, back from a web or QR view opens the home screen in a new
                // task, clears the activities above it, keeps it out of history, and finishes this
                // screen. The flag is cleared first.
                Intent navigationIntent = new Intent(getApplicationContext(), NewHomeScreen.class);
                navigationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                navigationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                navigationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                navigationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(navigationIntent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            } else {
                // Without the flag, the toolbar is restored and the overlay popped instead of
                // leaving the activity.
                runOnUiThread(this::restoreToolbarTitle);
            }

        } else if (addMoneyFragment instanceof CashOutOptionFragment) {
            // On the option fragment, back leaves the activity only when isPaymentPanelShown
            // reports true. Otherwise the fragment is asked to show its payment options.
            if (((CashOutOptionFragment) addMoneyFragment).isPaymentPanelShown()) {
                super.onBackPressed();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else {
                ((CashOutOptionFragment) addMoneyFragment).showPaymentOptions();
            }
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    private void restoreToolbarTitle() {
        // Undoes the hiding done in onResponse2, resets the title and the home flag, then pops the
        // web or QR overlay added by onResponse2 or showAddMoneyQrCode.
        if (findViewById(R.id.toolbar_container).getVisibility() != View.VISIBLE) {
            findViewById(R.id.toolbar_container).setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
        }
        titleText.setText(getString(R.string.cashin_heading));
        returnToHome = false;
        getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void onClick(View view) {
        // Only the timer view is handled. Its click pops the overlay and, half a second later,
        // brings the payment options back on the option fragment.
        if (view.getId() == R.id.custom_textview_timer) {
            titleText.setText(getString(R.string.cashin_heading));
            getSupportFragmentManager().popBackStackImmediate();
            new Handler().postDelayed(this::onTimerFinished, 500);
        }
    }

    private void onTimerFinished() {
        Fragment optionFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (optionFragment instanceof CashOutOptionFragment) {
            ((CashOutOptionFragment) optionFragment).showPaymentOptions();
        }
    }

    /**
     * Both amount callbacks are accepted and ignored.
     */
    @Override
    public void onAmountError(int amount) { }

    @Override
    public void onAmountChecked(int amount) { }

    @Override
    public void onDomesticTransfer(String name, String countryCode, int type, String number, String operator) {
        // A domestic number is passed to the option fragment without showing the selection dialog.
        sendNumberToFragment(countryCode, number);
    }

    @Override
    public void onForeignTransfer(String countryCode, String selectedName, int type, String number, String operator) {
        showNumberSelectDialog(countryCode, type, number);
    }

    @SuppressLint("InflateParams")
    private void showNumberSelectDialog(String countryCode, int flag, String number) {
        View dialogContent = LayoutInflater.from(this).inflate(R.layout.select_number, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogContent);

        ImageView defaultFlagIcon = (ImageView) dialogContent.findViewById(R.id.select_contact_defaultCountr_);
        ImageView destinationFlagIcon = (ImageView) dialogContent.findViewById(R.id.select_contact_changecountry);
        TextView defaultNumberLabel = (TextView) dialogContent.findViewById(R.id.select_number_default_country);
        TextView destinationNumberLabel = (TextView) dialogContent.findViewById(R.id.select_number_manual_country);
        defaultFlagIcon.setBackgroundResource(AppPreferences.getInstance().get("FLAG_ID", -1));
        if (flag != -1) {
            destinationFlagIcon.setBackgroundResource(flag);
        }
        AlertDialog dialog = builder.create();
        // For "+95" the number is wrapped as "(+95)" plus the getNumberWithGreyZero text. Other
        // codes use setFormattedNumber, which drops one leading zero.
        if (countryCode.equalsIgnoreCase("+95")) {
            number = "(" + countryCode + ")" + getNumberWithGreyZero(number, true);
            destinationNumberLabel.setText(number);
        } else {
            setFormattedNumber(destinationNumberLabel, number, countryCode);
        }

        if (AppPreferences.getInstance().getCountryCode(getApplicationContext()).equalsIgnoreCase("+95")) {
            number = "(" + AppPreferences.getInstance().getCountryCode(getApplicationContext()) + ")" + getNumberWithGreyZero(number, true);
            defaultNumberLabel.setText(number);
        } else {
            setFormattedNumber(defaultNumberLabel, number, AppPreferences.getInstance().getCountryCode(getApplicationContext()));
        }

        // The lambdas need an effectively final copy, because number is reassigned above.
        final String number2 = number;

        // Each row hands its country code and number2 to the option fragment and then closes the
        // dialog.
        defaultNumberLabel.setOnClickListener((view) -> selectDefaultNumber(number2, dialog, view));
        destinationNumberLabel.setOnClickListener((view) -> selectManualNumber(countryCode, number2, dialog, view));
        dialog.show();
    }

    private void selectDefaultNumber(String number2, AlertDialog dialog, View view) {
        sendNumberToFragment(AppPreferences.getInstance().getCountryCode(getApplicationContext()), number2);
        dialog.dismiss();
    }

    private void selectManualNumber(String countryCode, String number2, AlertDialog dialog, View view) {
        sendNumberToFragment(countryCode, number2);

        dialog.dismiss();
    }

    private void sendNumberToFragment(String countryCode, String number2) {
        Fragment optionFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // Only reaches CashOutOptionFragment. For any code other than "+95" the fragment receives
        // "09" instead of the given number; for example, "+66" with "0812" sends "09".
        if (optionFragment instanceof CashOutOptionFragment) {
            if (!countryCode.equals("+95")) {
                number2 = "09";
            }
            ((CashOutOptionFragment) optionFragment).setRecipientNumber(number2);
        }
    }

    private void setFormattedNumber(TextView destinationNumberLabel, String number2,
                                    String countryCode) {
        // Removes one leading "0" after the bracketed code. For example, "+66" and "0812345" give
        // "(+66)812345", and "812345" stays as it is.
        String destNumber = "(" + countryCode + ")" + ((number2.startsWith("0")) ? number2.substring(1) : number2);
        destinationNumberLabel.setText(destNumber);
    }

    @Override
    public <T> void onSecondClickListener(T item, int requestCode) {
        // item must be a DialogRequest. It is kept for the 10003 result branch in
        // onActivityResult.
        apiResponse = (DialogRequest) item;

        // Code 104 shows the QR view at once. Every other code first opens OKLoginActivity with
        // SECURELOGIN 2 under the same request code, and onActivityResult continues on result
        // 10003.
        if (requestCode == 104) {
            showAddMoneyQrCode(apiResponse.getValueHolder().getValue().toString());

        } else {
            Intent oneClickIntent = new Intent(this, OKLoginActivity.class);
            oneClickIntent.putExtra("mobileNo", AppPreferences.getInstance().get("MOBILENO_CC", ""));
            oneClickIntent.putExtra("Code", AppPreferences.getInstance().getCountryCode(getApplicationContext()));
            oneClickIntent.putExtra("SECURELOGIN", 2);
            startActivityForResult(oneClickIntent, requestCode);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Generic response callback; ignored here.
     */
    @Override
    public <T> void response(int requestCode, T item) {
    }

    /**
     * Both query methods return false, so search input is left unhandled here.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }

    /**
     * Search back presses are ignored, so onBackPressed handles them.
     */
    @Override
    public void onSearchViewBackPressedListener() {

    }

    @Override
    public void onPermissionGranted(String[] permissions) {
        // Adds the option fragment once permissions are granted. This is the path used when
        // onCreate found permissions missing.
        showOptionFragment();
    }

    @Override
    public void onPermissionDeclined(String[] permissions) {

    }

    @Override
    public void onPermissionPreGranted(String persmissionName) {

    }

    @Override
    public void onPermissionNeedExplanation(String[] permissions) {
        // isBusy is set true again so the explanation dialog is allowed to show.
        AppUtils2.isBusy = true;
        showPermissionDialog();
    }

    @Override
    public void onPermissionReallyDeclined(String permissionName) {
        PermissionManager manager = PermissionManager.getInstance();
        // A generic permission dialog is shown, and isBusy is cleared so that onResume stops
        // reopening the explanation dialog.
        AlertDialog dialog = manager.createDialog("Should given all Permission", this, permissionHelper);
        dialog.show();
        AppUtils2.isBusy = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        AppUtils2.isBusy = true;
        // isBusy is set before forwarding, so explanation callbacks from the helper may show the
        // dialog again. The helper turns the results into the PermissionCallback methods above.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers with PermissionManager on every resume and re-checks permissions, so
        // returning from settings either shows the dialog again or leaves things as they are.
        PermissionManager.getInstance().attach(this);
        if (!PermissionManager.getInstance().checkPermissions(requiredPermissions, this)) {
            if (AppUtils2.isBusy) {
                showPermissionDialog();
            }
        }
    }

    @SuppressLint("InflateParams")
    private void showVoiceToggle() {
        // Each call inflates a new popup and replaces the voicePopup field. The switch, text and
        // icon start from the stored "voice" preference.
        LayoutInflater inflater = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popup = inflater.inflate(R.layout.multiple_payment_voice_onoff, null);
        voicePopup = new PopupWindow(popup, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        CustomTextView headerText = (CustomTextView) popup.findViewById(R.id.multiplepayment_voice_enable_text);
        ImageView headerIcon = (ImageView) popup.findViewById(R.id.multiplepayment_voice_enable_image);
        SwitchButton micSwitch = (SwitchButton) popup.findViewById(R.id.multiplepayment_voice_enable_switch);
        boolean enabled = AppPreferences.getInstance().get("voice", false);
        if (enabled) {
            headerText.setText(getResources().getString(R.string.multiplepayment_mic_on));
            headerIcon.setBackgroundResource(R.drawable.ic_mic_icon);
            micSwitch.setChecked(true);
        } else {
            headerText.setText(getResources().getString(R.string.multiplepayment_mic_off));
            headerIcon.setBackgroundResource(R.drawable.ic_mic_desable);
            micSwitch.setChecked(false);
        }
        // Toggling the switch saves the new state, updates the label and icon, then closes the
        // popup.
        micSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onVoiceToggled(headerIcon, headerText, buttonView, isChecked));
        voicePopup.setOutsideTouchable(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Anchored to the toolbar's window at the top-end, 50 pixels down. Outside touches are
        // enabled above so a tap elsewhere can dismiss the popup.
        voicePopup.showAtLocation(toolbar, Gravity.TOP | Gravity.END, 0, 50);
    }

    private void onVoiceToggled(ImageView headerIcon, CustomTextView headerText, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            headerIcon.setBackgroundResource(R.drawable.ic_mic_icon);
            headerText.setText(getResources().getString(R.string.multiplepayment_mic_on));
            AppPreferences.getInstance().put("voice", true);
        } else {
            headerIcon.setBackgroundResource(R.drawable.ic_mic_desable);
            headerText.setText(getResources().getString(R.string.multiplepayment_mic_off));
            AppPreferences.getInstance().put("voice", false);
        }
        // Any change, on or off, closes the popup, so each toggle needs a new tap on the
        // more-options icon.
        voicePopup.dismiss();
    }

    /**
     * Starts PlayAudioService with the given raw resource id as "audio", only while the "voice"
     * preference is true. Errors such as a refused service start are printed and ignored.
     */
    private void playAudio(int addressesListeningFlag) {
        try {
            boolean enabled = AppPreferences.getInstance().get("voice", false);
            if (enabled) {
                Intent talkIntent = new Intent(this, PlayAudioService.class);
                talkIntent.putExtra("audio", addressesListeningFlag);
                startService(talkIntent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void checkSmtbRouting() {
        // The routing step applies only when "OkToBankType" is "0"; the default is "1". Otherwise
        // any cached routing data is cleared and SendMoneyToBank opens directly.
        if (AppPreferences.getInstance().get("OkToBankType", "1").equalsIgnoreCase("0")) {
            if (!AppPreferences.getInstance().get("SMTBRoutingDataHave", false)) {
                fetchRoutingData();
            } else {
                String viewLocal =
                        AppPreferences.getInstance().get("SMTBRoutingDataLocalVersion", "");
                String viewServer =
                        AppPreferences.getInstance().get("SMTBRoutingDataServerVersion", "");
                // Cached data counts as current only when the local and server version strings
                // match, ignoring case. For example, local "3" and server "4" mark the cache
                // missing and refetch, while "3" and "3" go straight on.
                if (!viewLocal.equalsIgnoreCase(viewServer)) {
                    AppPreferences.getInstance().put("SMTBRoutingDataHave", false);
                    fetchRoutingData();
                } else {
                    startSendMoneyToBank();
                }
            }
        } else {
            AppPreferences.getInstance().put("SMTBRoutingData", "");
            AppPreferences.getInstance().put("SMTBRoutingDataHave", false);
            startSendMoneyToBank();
        }
    }

    private void fetchRoutingData() {
        // Skipped when the app is not running; then no request is made and the bank flow stops
        // here.
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            AppUtils2.showProgressDialog(getApplicationContext(), "", false);
            // The request runs on an IO thread and reports on the main thread. The returned
            // observer is kept so that onDestroy can dispose it.
            routingSubscription = RetrofitClients.createRxRetrofit(ApiUrls.baseUrl).create(ApiService.class)
                    .getBankPaymentRoutingInfo(143354678, ApiJsonHelper.buildDeviceInfo())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableObserver<Response<JsonObject>>() {
                        @Override
                        public void onNext(Response<JsonObject> response) {
                            saveRoutingData(response);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // Errors only close the progress dialog while in the foreground. No
                            // message is shown and SendMoneyToBank does not open.
                            if (isAppRunningForeground(getApplicationContext())) {
                                AppUtils2.dismissProgressDialog();
                            }

                        }

                        @Override
                        public void onComplete() {
                            if (isAppRunningForeground(getApplicationContext())) {
                                AppUtils2.dismissProgressDialog();
                            }
                        }
                    });
        }
    }

    private void saveRoutingData(Response<JsonObject> response) {
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            // Only an HTTP 200 with a body that ApiJsonHelper judges successful is stored. Any
            // other reply ends the flow with nothing opened.
            if (response.code() == 200) {
                if (response.body() != null) {
                    if (ApiJsonHelper.isSuccessResponse(response.body().toString())) {
                        AppPreferences.getInstance().put("SMTBRoutingData", ApiJsonHelper.getResponseData(response.body().toString()));
                        AppPreferences.getInstance().put("SMTBRoutingDataHave", true);
                        // The server version is copied into the local version so that the next
                        // checkSmtbRouting sees matching versions and skips the fetch.
                        AppPreferences.getInstance().put("SMTBRoutingDataLocalVersion", AppPreferences.getInstance().get("SMTBRoutingDataServerVersion", ""));
                        startSendMoneyToBank();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops routing callbacks from running against a destroyed activity.
        if (routingSubscription != null && !routingSubscription.isDisposed()) {
            routingSubscription.dispose();
        }
    }

    private void showKycMessage(String kycstringmessage) {
        if (EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode)) {
            String message;
            // Level 0 shows the in-progress message with flag 1. Every other level, including the
            // default -2, shows the upgrade message with flag 0. The dialog reports back under
            // requestCodeAC2, which onActivityResult uses to reload the profile.
            int level = AppUtils2.getPreferences().get(AppUtils2.getPreferences().kycLevelKey, -2);
            int inProgress;
            if (level == 0) {
                inProgress = 1;
                message = getString(R.string.kyc_is_inprogress);

            } else {
                inProgress = 0;
                message = getString(R.string.upgrade_level_two);
            }

            AppUtils2.showUpdateDialog(this, this, ScreenHelper.requestCodeAC2,
                    ScreenHelper.requestCodeAC2, inProgress,
                    message);

        }
    }

    /**
     * From here down, the callbacks from the implemented interfaces have empty bodies, so image,
     * contact, date, time, bank, toggle and text events are ignored on this screen.
     */
    @Override
    public void onImageSelected(int requestCode, Uri uri) {
    }

    @Override
    public void onItemAction(View view, int position, int type) {
    }

    @Override
    public void onContactItemClicked(View view, int position, String number, ConstactModel contact) {
    }

    @Override
    public void onDateSelected(DatePicker picker, int year, int month, int day, String tag) {
    }

    @Override
    public void onTimeSelected(TimePicker picker, int hour, int minute) {
    }

    @Override
    public void onContactSelected(ConstactModel contact) {
    }

    @Override
    public <T> void onToggled(T item, int position, boolean checked) {
    }

    @Override
    public <T> void onBankSelected(T item, BankDetailsModel details, String accountNumber, String accountName) {
    }

    @Override
    public <T> void onBankChosen(T item, BankModel bank, int position) {
    }

    @Override
    public <T> void onSubmitted(T item, String id, String name, String number, String type, String date,
            Long amount, String status, String description, String reference, String extra) {
    }

    @Override
    public void onToggleChanged(boolean enabled, int position) {
    }

    public void onItemAdded(int position) {
    }

    @Override
    public void onContactRemoved(ConstactModel contact) {
    }

    @Override
    public void onTextEntered(String text) {
    }

    public void onItemUpdated(int position) {
    }

    /**
     * Location updates from AppLocation are not used by this screen.
     */
    @Override
    public void currentLocation(Location location) {
    }

    @Override
    public void currentUpdateLocation(Location location) {
    }

    @Override
    public void onDismiss() {
    }

    /**
     * The drawer listener methods stay empty because setupToolbar locks the drawer closed.
     */
    @Override
    public void onDrawerClosed(View view) {
    }

    @Override
    public void onDrawerOpened(View view) {
    }

    @Override
    public void onDrawerSlide(View view, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    /**
     * Only the second-click callback is used; first clicks are ignored.
     */
    @Override
    public <T> void onFirstClickListener(T item, int requestCode) {
    }
}
