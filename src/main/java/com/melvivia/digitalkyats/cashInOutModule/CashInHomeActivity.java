/*
 * Runs the cash-in screen. onCreate sets up the toolbar and, once the required permissions pass,
 * adds a CashInOptionFragment to the container. Later screens such as AddMoneyWebView and
 * AddMoneyQRCodeView are added on top of it with a back-stack entry. Option taps arrive through
 * onItemSelectedAt, which maps the tapped icon resource to an activity launch, a nearby-services
 * view type or an audio prompt. Results come back through onActivityResult and the RequestCallback
 * methods, which share requestSender, pendingResponse, returnToHome and lastClickTime and reach
 * the option fragment by looking it up in the container. A second-click dialog stores its
 * DialogRequest in pendingResponse before a secure login starts, so the 10003 result branch can
 * read it afterward.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.activity.SearchActivity;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.model.BankDetailsModel;
import com.melvivia.digitalkyats.model.BankModel;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.model.ExistingbankdetailsModel;
import com.melvivia.digitalkyats.nearbyagent.NearByServices;
import com.melvivia.digitalkyats.qrcodereaderview.ScanQRCodeTransferFullScreen;
import com.melvivia.digitalkyats.ui.CommonActivity;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.AgentCashInOutActivity;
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

import garteto.AppConstants;
import garteto.AppConstants2;
import androidx.appcompat.app.AlertDialog;
import garteto.AppPreferences;
import garteto.AnalyticsLogger;
import garteto.ApiJsonHelper;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.CommonUtils;
import garteto.DbHelper;
import garteto.DualClickListener;
import garteto.ItemEventListener2;
import garteto.NetworkRequestSender;
import garteto.DialogRequest;
import garteto.PermissionCallback;
import garteto.PermissionHelper;
import garteto.PermissionManager;
import garteto.RequestCallback;
import garteto.PhoneNumberHelper;
import garteto.DataCallback;
import garteto.PaymentOption;
import garteto.OnContactActionListener;
import garteto.ContactListener;
import garteto.EditTextUtils;
import garteto.ScreenHelper;
import garteto.ProfileStore;
import garteto.CicoPreferences;
import garteto.ServiceLocator;

/**
 * Shell activity for Cash In / Cash Out flow.
 * Hosts the CashInOptionFragment inside a fragment container.
 */
public class CashInHomeActivity extends AppLocation implements View.OnClickListener,
        DrawerLayout.DrawerListener, MaterialSearchView.QueryTextListener, DualClickListener,
        PermissionCallback, RequestCallback,
        PhoneNumberHelper.PhoneNumberCallback, DataCallback,
        OnContactActionListener, ItemEventListener2, ContactListener {

    // ── Constants ──
    private static final String TAG = "CashInHomeActivity";

    // ── UI ──
    private Toolbar toolbar;
    /**
     * Reset to the cash-in title whenever a stacked screen is popped back to the option fragment.
     */
    private CustomTextView toolbarTitle;
    /**
     * Found in initToolbar and given its click listener in bindListeners, so initToolbar has to
     * run first or this is still null.
     */
    private AppCompatImageView moreOptionImage;

    // ── State ──
    private PermissionHelper permissionManager;
    /**
     * Created lazily on first use and then reused by loadExistingBankAccounts and by the 10003
     * result branch.
     */
    private NetworkRequestSender requestSender;
    /**
     * Supplies the login status that requestAccountAction compares against LOGGED_IN before
     * starting a login.
     */
    private CicoPreferences sessionManager;

    /**
     * Replaced by a new window on each showVoicePopup call; touches on the main container and any
     * voice toggle dismiss it.
     */
    private PopupWindow voicePopup;

    /**
     * Set only by onItemRemoved2 with code 1100. onBackPressed reads and clears it while a web or
     * QR screen is on top, and restoreToolbar clears it too.
     */
    private boolean returnToHome;
    /**
     * Elapsed-realtime stamp of the last accepted send-to-bank result; the initial 0 only blocks a
     * result arriving within 5 seconds of boot.
     */
    private long lastClickTime = 0L;

    /**
     * Set in onSecondClickListener. The 10003 branch of onActivityResult reads it for every
     * request code except 124, so it has to be set before such a login result returns.
     */
    private DialogRequest pendingResponse;
    /**
     * Kept so showPermissionDialog can tell that a dialog is already on screen and not open a
     * second one.
     */
    private AlertDialog permissionDialog;

    // ──────────────────────────────────────────────
    //  LIFECYCLE
    // ──────────────────────────────────────────────

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_in_out_layout);

        // The helper must exist before any permission dialog is built, because
        // showPermissionDialog and onRequestPermissionsResult both hand it on.
        permissionManager = PermissionHelper.create(this);
        sessionManager = new CicoPreferences(this);

        // Order matters: bindListeners attaches a listener to moreOptionImage, which initToolbar
        // looks up.
        initToolbar();
        bindListeners();

        // isBusy true lets the permission dialog show here and in onResume.
        // onPermissionReallyDeclined sets it false, which stops the dialog from coming back on
        // every resume.
        AppUtils2.isBusy = true;
        AppUtils2.isLoading = false;

        // With permissions missing, no fragment is added now; onPermissionGranted adds it later.
        // The tag lookup stops a second copy being added when the activity is recreated with its
        // fragments restored.
        if (!PermissionManager.getInstance().checkPermissions(requiredPermissions, this)) {
            if (AppUtils2.isBusy) showPermissionDialog();
        } else if (getSupportFragmentManager().findFragmentByTag(CashInOptionFragment.class.getName()) == null) {
            showCashInOptionFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-attaching and re-checking on each resume brings the explanation dialog back if
        // permissions were revoked while the screen was away, unless isBusy was cleared.
        PermissionManager.getInstance().attach(this);
        if (!PermissionManager.getInstance().checkPermissions(requiredPermissions, this)) {
            if (AppUtils2.isBusy) showPermissionDialog();
        }
    }

    // ──────────────────────────────────────────────
    //  SETUP
    // ──────────────────────────────────────────────

    private void bindListeners() {
        moreOptionImage.setOnClickListener(this::onMoreOptionClicked);
    }

    private void onMoreOptionClicked(View v) {
        showVoicePopup();
    }

    private void showPermissionDialog() {
        // Returns early while the previous dialog is still visible, so repeated resumes or
        // explanation callbacks never stack dialogs.
        if (permissionDialog != null && permissionDialog.isShowing()) return;
        // Only the permissions that filterAvailable returns are listed, one per line; two entries
        // give two lines, each ending in a newline.
        String[] toRequest = PermissionHelper.filterAvailable(this, requiredPermissions);
        StringBuilder permList = new StringBuilder(toRequest.length);

        if (toRequest.length > 0) {
            for (String perm : toRequest) {
                permList.append(perm).append("\n");
            }
        }

        AlertDialog dialog = PermissionManager.getInstance()
                .createExplanationDialog(toRequest, permList.toString(), this, permissionManager);
        // Stored before show so the guard at the top of this method sees it on the next call.
        permissionDialog = dialog;
        // Touching outside does not close it, so the user has to answer the dialog.
        dialog.setCanceledOnTouchOutside(false);

        if (!dialog.isShowing()) dialog.show();
    }

    private void showCashInOptionFragment() {
        // Tagged with its class name so the lookup in onCreate finds it. Not added to the back
        // stack, so back from it is handled by the option-fragment branch of onBackPressed.
        CashInOptionFragment fragment = new CashInOptionFragment();
        fragment.setArguments(new Bundle());
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .add(R.id.container, fragment, CashInOptionFragment.class.getName())
                .commit();
    }

    private void initToolbar() {
        // The status-bar colour call exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.navigationBarHome));
        }

        toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);

        toolbarTitle = findViewById(R.id.toolbar_title_text);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(getString(R.string.home_payto_cash_in));

        moreOptionImage = findViewById(R.id.iv_more_option);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);

        DrawerLayout drawer = findViewById(R.id.my_drawer_layout);
        RelativeLayout mainContainer = findViewById(R.id.main_container);
        // Locked closed and disabled, so the drawer never opens here and the DrawerListener
        // methods below stay empty.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer.setEnabled(false);

        // Any touch on the main container dismisses an open voice popup. Returning false leaves
        // the event unconsumed, so normal touch handling still runs.
        mainContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (voicePopup != null && voicePopup.isShowing()) voicePopup.dismiss();
                return false;
            }
        });
    }

    /**
     * The toolbar arrow goes through onBackPressed so it follows the same fragment-aware back
     * logic as the hardware key.
     */
    private void onNavigationClicked(View v) {
        onBackPressed();
    }

    // ──────────────────────────────────────────────
    //  PROGRESS / KEYBOARD
    // ──────────────────────────────────────────────

    public void showProgress() {
        if (getApplicationContext() != null) {
            // The empty message and the false flag are passed to the shared progress dialog
            // helper; hideProgress dismisses that same dialog.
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
        // Only the focused view's window token can close the soft keyboard; with nothing focused
        // there is no keyboard to hide.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ──────────────────────────────────────────────
    //  NEARBY SERVICES
    // ──────────────────────────────────────────────

    private void openNearByServices(int viewType) {
        // Offline taps show an alert and never launch the screen. Online ones pass this activity's
        // TAG as whereFrom and the caller's view type, for example 10 for the bank icon.
        if (AppUtils2.isNetworkConnected(this)) {
            Bundle bundle = new Bundle();
            bundle.putString("whereFrom", TAG);
            bundle.putInt("type", 0);
            bundle.putInt("whichView", viewType);
            bundle.putBoolean("FROM_CICO", false);
            startNextActivity(NearByServices.class, bundle, null, false);
        } else {
            showAlert(getResources().getString(R.string.no_internet));
        }
    }

    // ──────────────────────────────────────────────
    //  ITEM EVENTS
    // ──────────────────────────────────────────────

    @Override
    public <T> void onItemSelected(View view, T item) {
        // Resets the title and pops any stacked screen straight away, then delivers the item 500
        // ms later, once the option fragment should be on top of the container.
        toolbarTitle.setText(getString(R.string.home_payto_cash_in));
        getSupportFragmentManager().popBackStackImmediate();
        new Handler().postDelayed(() -> notifyOptionSelected(item), 500);
    }

    private void notifyOptionSelected(Object item) {
        // If something other than CashInOptionFragment is in the container when the delay ends,
        // the selection is dropped.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof CashInOptionFragment) {
            ((CashInOptionFragment) fragment).onPaymentOptionSelected(item);
        }
    }

    @Override
    public <T> void onItemSelectedAt(View view, T item, int iconRes) {
        // The item has to be a PaymentOption; any other type makes this cast throw.
        PaymentOption selectedOption = (PaymentOption) item;

        // A preselected option only shows a coming-soon dialog and launches nothing.
        if (selectedOption.isPreselected()) {
            new CommonUtils(this, this).showDialog(getString(R.string.coming_soon_alert), R.drawable.flat_icon_add_money);
            return;
        }

        // Used as the request code for the bank counter and nearby agent launches below.
        int requestCode = ScreenHelper.REQUEST_CODE_DEFAULT;

        // The branch is chosen by the icon resource id of the tapped option. An icon that matches
        // no case does nothing.
        switch (iconRes) {
            case R.drawable.cash_in:
                openCashInWithAgentCode();
                break;
            case R.drawable.cashin_with_fee:
                // Both cash-in agent options open AgentCashInOutActivity with position 44,
                // "CASHIN" and "9955"; only the cashin_okdollar option also logs an analytics
                // event and sets fromwhere to "commission".
                playAudio(R.raw.cash_in_with_commission);
                openANBActivity(44, "CASHIN", "9955", null);
                break;
            case R.drawable.cashin_okdollar:
                playAudio(R.raw.cashin_wout_com_okcounter);
                // The event carries the saved name and mobile number from preferences, and an
                // empty string when either is missing.
                AnalyticsLogger.logEvent(AppConstants.PayToClick, AppPreferences.getInstance().get("names", ""), AppPreferences.getInstance().get("MOBILENO", ""));
                openANBActivity(44, "CASHIN", "9955", "commission");
                break;
            case R.drawable.payto_transfer_to:
                AnalyticsLogger.logEvent(AppConstants.TransferToClick, AppPreferences.getInstance().get("names", ""), AppPreferences.getInstance().get("MOBILENO", ""));
                openTransferToMerchant(false);
                break;
            case R.drawable.bank_icon:
                // Each of these cases differs only in the whichView value sent to NearByServices:
                // 10, 1, 2, 4, 7 or 9.
                openNearByServices(10);
                break;
            case R.drawable.add_money_ok_agent:
                openNearByServices(1);
                break;
            case R.drawable.professional_services_new_ok:
                openNearByServices(2);
                break;
            case R.drawable.one_two_paymet:
                openOneTwoPayment();
                break;
            case R.drawable.all_categories_new_ok:
                openNearByServices(4);
                break;
            case R.drawable.flat_new_bank_counter_new_ok:
                openBankCounterService(requestCode);
                break;
            case R.drawable.ic_hotels_new_ok:
                openNearByServices(7);
                break;
            case R.drawable.ic_myanmar_post_new_ok:
                openNearByServices(9);
                break;
            case R.drawable.ok_agent_nearby:
                openNearbyAgent(requestCode);
                break;
            default:
                break;
        }
    }

    private void openCashInWithAgentCode() {
        // Below API 21 this shows an unsupported alert. Offline shows a no-internet toast; neither
        // case launches anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (AppUtils2.isNetworkConnected(this)) {
                // A background login may start before SearchActivity opens. Both are launched
                // together, without waiting for the login.
                requestAccountAction(AppPreferences.getInstance().get("MOBILENO", ""));
                Intent i = new Intent(this, SearchActivity.class);
                // SearchActivity gets the CASH_IN ordinal and request code 43, the same code the
                // agent cash-in screen uses.
                i.putExtra("TRANSACTION_TYPE",
                        AppConstants.ServiceType.CASH_IN.ordinal());
                startActivityForResult(i, 43);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else {
                showToast(R.string.no_internet);
            }
        } else {
            showAlert(getResources().getString(R.string.topup_airtime_support));
        }
    }

    /**
     * The extras "TYPE" and "Type" differ only in case and are stored as separate keys. The
     * fromwhere extra is added only when the caller passes a non-null value.
     */
    private void openANBActivity(int type, String CASHIN, String number, String fromWhere) {
        Intent intent = new Intent(this, AgentCashInOutActivity.class);
        intent.putExtra("position", type);
        intent.putExtra("TYPE", CASHIN);
        intent.putExtra("Type", number);
        if (fromWhere != null) {
            intent.putExtra("fromwhere", fromWhere);
        }
        startActivityForResult(intent, 43);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void openTransferToMerchant(boolean isTrue) {
        Intent actualIntent = new Intent(this, ScanQRCodeTransferFullScreen.class);
        // Callers in this class pass false, so the scanner always opens outside the CICO mode
        // here.
        actualIntent.putExtra("FROM_CICO", isTrue);
        startActivityForResult(actualIntent, ScreenHelper.REQUEST_CODE_DEFAULT);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void openOneTwoPayment() {
        // A logged-in user goes straight to CommonActivity at position 1231. Otherwise login
        // starts with 1231 as its follow-up code, and onActivityResult opens the same screen once
        // the user is logged in.
        if (AppUtils2.isLoggedIn()) {
            startActivity(new Intent(getApplicationContext(), CommonActivity.class)
                    .putExtra(AppConstants.Position, 1231));
        } else {
            new ScreenHelper(this, this).startLoginActivity(ScreenHelper.REQUEST_CODE_LOGIN_SCREEN, 1231);
        }
    }

    private void requestAccountAction(String actionType) {
        try {
            // A login starts only when a registration id is stored and the saved status is not
            // LOGGED_IN. Any exception is printed and swallowed, so the caller goes on either way.
            if (!AppPreferences.getInstance().get("reg_id", "").equalsIgnoreCase("")
                    && sessionManager.getLoginStatus() != AppConstants.LoginStatus.LOGGED_IN.ordinal()) {
                showLoader(getResources().getString(R.string.wait));
                ServiceLocator.getInstance().getLoginManager(this).login(actionType, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openSendMoneyToBank() {
        try {
            // Stops with a toast when the user type equals PROFILE_CHECK_TYPE and the first
            // profile picture is empty or the NA value. If the lookup throws, for example on an
            // empty profile list, the check is skipped and the flow carries on.
            if (EditTextUtils.getUserType().equals(AppConstants.PROFILE_CHECK_TYPE)
                    && (ProfileStore.getInstance(this).getProfiles().get(0).getProfilePic().equals("")
                    || ProfileStore.getInstance(this).getProfiles().get(0).getProfilePic().equals(EditTextUtils.NA_VALUE))) {
                AppUtils2.showCenterToast(this, getString(R.string.please_update_profile));
                return;
            }
        } catch (Exception e) {
            // profile not available; continue without the check
        }
        // Order of gates: network first, then login, then the same profile check again, and only
        // then the send-to-bank screen.
        if (AppUtils2.isNetworkConnected(this)) {
            if (AppUtils2.isLoggedIn()) {
                try {
                    // Repeats the profile check so a user who was not logged in earlier is also
                    // checked before the screen opens.
                    if (EditTextUtils.getUserType().equals(AppConstants.PROFILE_CHECK_TYPE)
                            && (ProfileStore.getInstance(this).getProfiles().get(0).getProfilePic().equals("")
                            || ProfileStore.getInstance(this).getProfiles().get(0).getProfilePic().equals(EditTextUtils.NA_VALUE))) {
                        AppUtils2.showCenterToast(this, getString(R.string.please_update_profile));
                        return;
                    }
                } catch (Exception e) {
                    // profile not available; continue without the check
                }
                Intent intent = new Intent(this, SendMoneyToBank.class);
                intent.putExtra(AppConstants.DATA, 0);
                intent.putExtra(AppConstants.SHOW_DIALOG, true);
                // Launched with REQUEST_CODE_SEND_TO_BANK as its request code, so its own result
                // comes back under that code.
                startActivityForResult(intent, ScreenHelper.REQUEST_CODE_SEND_TO_BANK);
            } else {
                new ScreenHelper(this, this).startLoginActivity(ScreenHelper.REQUEST_CODE_LOGIN_SCREEN, ScreenHelper.REQUEST_CODE_DEFAULT);
            }
        } else {
            AppUtils2.showCenterToast(this, getString(R.string.no_internet));
        }
    }

    private void loadExistingBankAccounts() {
        // Reuses the sender created earlier, if any, so one instance serves every request from
        // this screen.
        if (requestSender == null) {
            requestSender = new NetworkRequestSender(getApplicationContext(), this);
        }
        // Posted under code 10. requestSuccess handles code 10 by clearing the Existbank_Profile
        // table and opening send money to bank.
        requestSender.postJsonByCode(10, ApiJsonHelper.buildBankAccountsJson());
    }

    private void refreshBalanceInFragment() {
        // Only the option fragment can show the main balance; any other fragment on top is left
        // alone.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof CashInOptionFragment) {
            ((CashInOptionFragment) fragment).showMainBalance();
        }
    }

    // ──────────────────────────────────────────────
    //  ACTIVITY RESULT
    // ──────────────────────────────────────────────

    private void refreshOptionFragment() {
        // Same container lookup as above, but this returns the option fragment to its option list.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof CashInOptionFragment) {
            ((CashInOptionFragment) fragment).resetToPaymentOptions();
        }
    }

    private void showLoginBalance() {
        Bundle bundle = new Bundle();
        // Builds the balance request from the stored PIN, mobile number (used as both agent code
        // and destination) and token. It is then signed against BALANCE_URL with
        // ";requesttype=BALANCE" appended.
        bundle.putString("pin", AppPreferences.getInstance().getPin(this));
        bundle.putString("agentcode", AppPreferences.getInstance().get("MOBILENO", ""));
        bundle.putString("destination", AppPreferences.getInstance().get("MOBILENO", ""));
        bundle.putString("securetoken", AppPreferences.getInstance().get("token", ""));
        String signedParams = AppUtils2.buildSignedParams(ApiUrls.BALANCE_URL + ";requesttype=" + "BALANCE", bundle);
        new NetworkRequestSender(getApplicationContext(), this).fetchBalanceRequest(signedParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Progress is hidden on every result, including a contact-picker result, because
        // onPositionClicked shows progress before opening the picker.
        hideProgress();

        // Result 10003 is a login result and is handled further down; every other result code can
        // reach the request-code-1 checks.
        if (resultCode != 10003) {
            // For request code 1, the result code chooses what happens: the send-to-bank code
            // opens that screen, and 10011 shows progress and refreshes the balance.
            if (requestCode == 1) {
                if (resultCode == ScreenHelper.REQUEST_CODE_SEND_TO_BANK) {
                    // ignore repeated results within 5 seconds
                    if (SystemClock.elapsedRealtime() - lastClickTime < 5000) return;
                    // The stamp moves only when a result is accepted. With a stamp of 100000 ms, a
                    // result at 103000 ms (3000 < 5000) is ignored, and one at 106000 ms is
                    // accepted. The early return also skips every later check in this method.
                    lastClickTime = SystemClock.elapsedRealtime();
                    openSendMoneyToBank();
                }

                if (resultCode == 10011) {
                    AppUtils2.showProgressDialog(this, "");
                    showLoginBalance();
                }
            }
        }

        // The contact picker opened by onPositionClicked returns here. Spaces and parentheses are
        // stripped, so "(09) 123 456" becomes "09123456".
        if (requestCode == 10002 && data != null) {
            String name = data.getStringExtra("name");
            String number = data.getStringExtra("no").replace(" ", "");

            if (number.contains(")") || number.contains("(") || number.contains(" ")) {
                number = number.replace(")", "").replace("(", "").replace(" ", "");
            }

            // Numbers starting with "+951" get an alert. Any other number goes to
            // PhoneNumberHelper with this activity as its callback.
            if (!number.startsWith("+951")) {
                new PhoneNumberHelper(name, number, getApplicationContext(), this).dispatchNumber();
            } else {
                showAlert(getResources().getString(R.string.error_enter_mobileno));
            }
        }

        // After a login result, progress shows and the sender is made sure to exist before the
        // request code picks the next step.
        if (resultCode == 10003) {
            showProgress();
            if (requestSender == null) {
                requestSender = new NetworkRequestSender(getApplicationContext(), this);
            }

            // For code 124 the option fragment requests an OTP. Progress is hidden only when that
            // fragment is in the container.
            if (requestCode == 124) {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment instanceof CashInOptionFragment) {
                    ((CashInOptionFragment) fragment).requestOtp();
                    hideProgress();
                }
            } else if (requestCode == 104) {
                // Code 104 opens the QR screen with the value held by pendingResponse, so
                // onSecondClickListener must have set it first.
                showAddMoneyQRCode(pendingResponse.getValueHolder().getValue().toString());
                hideProgress();
            } else {
                // Every other code goes through onResponse2, which turns the code into a URL; for
                // example, 126 opens the add-money web URL.
                onResponse2(new PaymentOption(), requestCode,
                        pendingResponse.getValueHolder().getValue().toString());
                hideProgress();
            }
        }

        // Finishes the one-two payment path that openOneTwoPayment started through login, and only
        // when the login actually succeeded.
        if (requestCode == 1231) {
            if (AppUtils2.isLoggedIn()) {
                startActivity(new Intent(getApplicationContext(), CommonActivity.class)
                        .putExtra(AppConstants.Position, 1231));
            }
        }
    }

    /**
     * Counts as foreground when this app's process has foreground importance.
     */
    public boolean isAppInForeground(Context context) {
        // getMyMemoryState fills in this process's state. Only IMPORTANCE_FOREGROUND counts; a
        // visible but lower importance returns false.
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        return processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    // ──────────────────────────────────────────────
    //  RequestCallback
    // ──────────────────────────────────────────────

    @Override
    public <T> void requestSuccess(int requestCode, T result) {
        // Every request callback returns early unless this app is in the foreground. In that case
        // the result, and any progress cleanup, is skipped.
        if (!isAppInForeground(getApplicationContext())) return;

        // Code 10 is the bank-accounts request: the merchant flag is cleared, the cached bank
        // table is emptied and the send-to-bank flow starts.
        if (requestCode == 10) {
            hideProgress();
            AppPreferences.getInstance().put("SEND_MONEY_TO_BANK_MERCHANT_TO_ADVANCE_MERCHANT_BANK", false);
            DbHelper.getInstance().clearTable("Existbank_Profile");
            openSendMoneyToBank();

        } else if (requestCode == 1041910) {
            AppUtils2.dismissProgressDialog();
            BalanceDto response = (BalanceDto) result;

            // A result code of "0" means success. The wallet balance is saved, and udv1 is split
            // after "|" is turned into "@". For "a|b" the second field, "b", is saved, so udv1
            // needs at least one separator.
            if (response.response.getResultcode().equals("0")) {
                AppPreferences.getInstance().put("walletbalance", response.response.getAmount());
                String fullGstData = response.response.getUdv1();
                if (fullGstData != null && !fullGstData.isEmpty()) {
                    String[] fullGsttValues = fullGstData.replace("|", "@").split("@");
                    String GstCharge = fullGsttValues[1];
                    AppPreferences.getInstance().put("cashbackbaclance", GstCharge);
                }
            }

            // The fragment balance refreshes 500 ms later whatever the result code was.
            new Handler().postDelayed(this::refreshBalanceInFragment, 500);

        } else if (requestCode == 5555555) {
            // Code 5555555: on "200" the message is stored as bank profiles and the stored
            // accounts are checked one second later. Any other code skips straight to send money
            // to bank with the merchant flag off.
            CommomResponse commomResponse = (CommomResponse) result;
            if (commomResponse.getCode().equalsIgnoreCase("200")) {
                new ExistingbankdetailsModel(getApplicationContext()).getExistbankProfile(commomResponse.getMsg());
                new Handler().postDelayed(this::checkExistingBankAccounts, 1000);
            } else {
                hideProgress();
                AppPreferences.getInstance().put("SEND_MONEY_TO_BANK_MERCHANT_TO_ADVANCE_MERCHANT_BANK", false);
                openSendMoneyToBank();
            }
        }
    }

    private void checkExistingBankAccounts() {
        if (getApplicationContext() != null) {
            // The two account lists are merged into the list returned for the first call, and the
            // combined size decides the next step.
            ArrayList<ExistingbankdetailsModel> myList = DbHelper.getInstance().getMyAccounts();
            myList.addAll(DbHelper.getInstance().getOtherAccounts());

            // With any stored account, request code 10 is posted and its success opens the screen;
            // with none, the table is cleared and the screen opens at once.
            if (myList.size() > 0) {
                loadExistingBankAccounts();
            } else {
                hideProgress();
                DbHelper.getInstance().clearTable("Existbank_Profile");
                AppPreferences.getInstance().put("SEND_MONEY_TO_BANK_MERCHANT_TO_ADVANCE_MERCHANT_BANK", false);
                openSendMoneyToBank();
            }
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, T result) {
        // Failures in the foreground hide progress and show one generic toast, whatever the
        // request code.
        if (!isAppInForeground(getApplicationContext())) return;
        hideProgress();
        AppUtils2.showCenterToast(CashInHomeActivity.this, getString(R.string.somthing_worng_msg));
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        if (!isAppInForeground(getApplicationContext())) return;
        hideProgress();
        AppUtils2.showCenterToast(CashInHomeActivity.this, getString(R.string.opps_msg));
    }

    // ──────────────────────────────────────────────
    //  PhoneNumberCallback
    // ──────────────────────────────────────────────

    @Override
    public void onPositionClicked(final int foreignLevel) {
        // Progress stays up until onActivityResult hides it when the contact picker returns under
        // 10002.
        showProgress();
        startActivityForResult(new Intent(getApplicationContext(), NewContactPicker.class), 10002);
    }

    // ──────────────────────────────────────────────
    //  SEARCH VIEW
    // ──────────────────────────────────────────────

    @Override
    public void onSearchViewBackPressedListener() {

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the search view keep its default handling for both submit and text
        // changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public void onConfirm() {
        // Each stacked screen gets its own back or confirm handling; with none of these on top, it
        // falls back to onBackPressed.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        if (current instanceof AddMoneyWebView) {
            ((AddMoneyWebView) current).notifyResult();
        } else if (current instanceof BusRoutes) {
            ((BusRoutes) current).handleBack();
        } else if (current instanceof GoAutoTicketFragment) {
            ((GoAutoTicketFragment) current).navigateBack();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onItemRemoved2(int selectRequestCode) {
        // Code 1100 only sets returnToHome, so the next back press from a web or QR screen goes
        // home. Every other code goes back at once.
        if (selectRequestCode == 1100) {
            returnToHome = true;
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onCancel2() {
        if (AppUtils2.isNetworkConnected(this)) {
            // Online, this starts a login with the default follow-up code; offline it only shows a
            // toast.
            new ScreenHelper(getApplicationContext(), this).startLoginActivity(ScreenHelper.REQUEST_CODE_LOGIN, ScreenHelper.REQUEST_CODE_DEFAULT);
        } else {
            showToast(R.string.no_internet);
        }
    }

    // ──────────────────────────────────────────────
    //  RESPONSES
    // ──────────────────────────────────────────────

    @Override
    public <T> void response(int requestCode, T result) {
    }

    @Override
    public <T> void onResponse2(T result, int requestCode, String data) {
        String request;

        // Codes 128 and 122 share the QR URL. Any code not listed, including those passed on by
        // the 10003 branch, gets an empty URL.
        if (requestCode == 119) {
            request = ApiUrls.ADD_MONEY_BANK_URL;
        } else if (requestCode == 126) {
            request = ApiUrls.ADD_MONEY_WEB_URL;
        } else if (requestCode == 128) {
            request = ApiUrls.ADD_MONEY_QR_URL;
        } else if (requestCode == 122) {
            request = ApiUrls.ADD_MONEY_QR_URL;
        } else if (requestCode == 123) {
            request = ApiUrls.ADD_MONEY_OTHER_URL;
        } else {
            request = "";
        }

        // The toolbar stays hidden while the web screen shows; restoreToolbar makes it visible
        // again.
        if (toolbar.getVisibility() != View.GONE) {
            toolbar.setVisibility(View.GONE);
        }

        Fragment fragment = new AddMoneyWebView();
        Bundle args = new Bundle();
        args.putInt(AppConstants.PAYMENT_TYPE, requestCode);
        args.putString(AppConstants.ARG_URL, request);
        args.putString(AppConstants.ARG_DATA, data);
        fragment.setArguments(args);

        // Added over the option fragment, not replacing it, with a back-stack entry.
        // popBackStackImmediate therefore removes only this screen and shows the option fragment
        // again.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, fragment, AddMoneyWebView.class.getName())
                .addToBackStack(CashInOptionFragment.class.getName())
                .commit();
    }

    // ──────────────────────────────────────────────
    //  BACK / NAV
    // ──────────────────────────────────────────────

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);

        // The keyboard is hidden before any back handling so it does not stay over the next
        // screen.
        hideKeyboard();

        // From a web or QR screen, a set returnToHome clears the task to the home screen and
        // finishes this activity. Otherwise the toolbar is restored and the screen is popped.
        if (currentFragment instanceof AddMoneyWebView ||
                currentFragment instanceof AddMoneyQRCodeView) {
            if (returnToHome) {
                returnToHome = false;
                Intent homeIntent = new Intent(getApplicationContext(), NewHomeScreen.class);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(homeIntent);
                finish();
            } else {
                runOnUiThread(this::restoreToolbar);
            }
        } else if (currentFragment instanceof CashInOptionFragment) {
            CashInOptionFragment optionFragment = (CashInOptionFragment) currentFragment;
            // When the payment section is visible, back leaves the activity. Otherwise it first
            // returns the fragment to its option list.
            if (optionFragment.isPaymentSectionVisible()) {
                super.onBackPressed();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else {
                optionFragment.resetToPaymentOptions();
            }
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    private void restoreToolbar() {
        if (toolbar.getVisibility() != View.VISIBLE) {
            toolbar.setVisibility(View.VISIBLE);
        }
        toolbarTitle.setText(getString(R.string.home_payto_cash_in));
        returnToHome = false;
        // Popped after the toolbar and title are restored, so the option fragment comes back with
        // its normal header.
        getSupportFragmentManager().popBackStackImmediate();
    }

    // ──────────────────────────────────────────────
    //  CLICK HANDLERS
    // ──────────────────────────────────────────────

    @Override
    public void onClick(View v) {
        // Only the timer view reacts. It resets the title, pops the stacked screen and resets the
        // option fragment 500 ms later, once it is back on top.
        if (v.getId() == R.id.custom_textview_timer) {
            toolbarTitle.setText(getString(R.string.home_payto_cash_in));
            getSupportFragmentManager().popBackStackImmediate();
            new Handler().postDelayed(this::refreshOptionFragment, 500);
        }

    }

    // ──────────────────────────────────────────────
    //  NUMBER SELECTION
    // ──────────────────────────────────────────────

    @Override
    public void onDomesticTransfer(String Domestic, String mobileCode, int image, String mobileNumber, String name) {
        // Domestic numbers skip the choice dialog and go straight to the option fragment.
        selectMobileNumber(mobileCode, mobileNumber);
    }

    @Override
    public void onForeignTransfer(String mobileCode, String mobile, int image, String mobileNumber, String name) {
        showSelectNumberDialog(mobileCode, image, mobileNumber);

    }

    @SuppressLint("InflateParams")
    private void showSelectNumberDialog(String mobileCode, int image, String mobileNumber) {
        LayoutInflater inflater = LayoutInflater.from(CashInHomeActivity.this);
        View content = inflater.inflate(R.layout.select_number, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(CashInHomeActivity.this);
        mBuilder.setView(content);

        ImageView flagMyanmar = content.findViewById(R.id.select_contact_defaultCountr_);
        ImageView flagManual = content.findViewById(R.id.select_contact_changecountry);
        TextView defaultCountryNumber = content.findViewById(R.id.select_number_default_country);
        TextView manuallyAddedNumber = content.findViewById(R.id.select_number_manual_country);

        flagMyanmar.setBackgroundResource(AppPreferences.getInstance().get("FLAG_ID", -1));
        // -1 means no flag image was given, so the manual row keeps its default background.
        if (image != -1) {
            flagManual.setBackgroundResource(image);
        }
        final AlertDialog selectNumDailog = mBuilder.create();

        String manualNumber = mobileNumber;
        // +95 numbers are shown as "(+95)" followed by getNumberWithGreyZero's result. Other codes
        // lose one leading zero, so "0812345" with "+66" shows "(+66)812345".
        if (mobileCode.equalsIgnoreCase("+95")) {
            manualNumber = "(" + mobileCode + ")" + getNumberWithGreyZero(mobileNumber, true);
            manuallyAddedNumber.setText(manualNumber);
        } else {
            formatNumberText(manuallyAddedNumber, mobileNumber, mobileCode);
        }

        if (AppPreferences.getInstance().getCountryCode(getApplicationContext()).equalsIgnoreCase("+95")) {
            // mobileNumber is reassigned here, so the default row's formatted text is also the
            // value sent when that row is tapped.
            mobileNumber = "(" + AppPreferences.getInstance().getCountryCode(getApplicationContext()) + ")" +
                    getNumberWithGreyZero(mobileNumber, true);
            defaultCountryNumber.setText(mobileNumber);
        } else {
            formatNumberText(defaultCountryNumber, mobileNumber, AppPreferences.getInstance().getCountryCode(getApplicationContext()));
        }

        // Each click handler receives the number prepared above for its own row.
        final String selectedNumber = mobileNumber;
        final String selectedManualNumber = manualNumber;
        defaultCountryNumber.setOnClickListener(v -> onDefaultNumberSelected(selectedNumber, selectNumDailog, v));
        manuallyAddedNumber.setOnClickListener(v -> onManualNumberSelected(mobileCode, selectedManualNumber, selectNumDailog, v));

        selectNumDailog.show();
    }

    private void onDefaultNumberSelected(String mobileNumber, AlertDialog dialog, View v) {
        // The default row always pairs its number with the saved country code, not the code passed
        // into the dialog.
        selectMobileNumber(AppPreferences.getInstance().getCountryCode(getApplicationContext()), mobileNumber);
        dialog.dismiss();
    }

    private void onManualNumberSelected(String mobileCode, String mobileNumber, AlertDialog dialog, View v) {
        selectMobileNumber(mobileCode, mobileNumber);
        dialog.dismiss();
    }

    private void selectMobileNumber(String mobileCode, String mobileNumber) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof CashInOptionFragment) {
            // Only a +95 code passes the number on as given; for any other code the fragment
            // receives the string "09".
            if (!mobileCode.equals("+95")) {
                mobileNumber = "09";
            }
            ((CashInOptionFragment) fragment).setMobileNumber(mobileNumber);
        }
    }

    private void formatNumberText(TextView textView, String mobileNumber, String countryCode) {
        // Only one leading zero is removed before the code is put in parentheses in front.
        if (mobileNumber.startsWith("0")) {
            mobileNumber = mobileNumber.substring(1);
        }
        mobileNumber = "(" + countryCode + ")" + mobileNumber;
        textView.setText(mobileNumber);
    }

    @Override
    public void onAmountError(int index) {
    }

    @Override
    public void onAmountChecked(int mobileCode) {
    }

    @Override
    public void onItemAction(View view, int position, int remoteColor) {
    }

    @Override
    public void onContactItemClicked(View view, int position, String ID, ConstactModel model) {

    }

    @Override
    public void onDateSelected(DatePicker datepicker, int dayOfMonth, int monthOfYear, int year, String from) {
    }

    @Override
    public void onTimeSelected(TimePicker timePicker, int hourOfDay, int minute) {
    }

    @Override
    public void onContactSelected(ConstactModel constactModel) {
    }

    @Override
    public <T> void onToggled(T row1, int position, boolean isCheck) {
    }

    @Override
    public <T> void onBankSelected(T type, BankDetailsModel row1, String bankName, String storeID) {
    }

    @Override
    public <T> void onBankChosen(T type, BankModel row1, int position) {
    }

    @Override
    public <T> void onSubmitted(T type, String typeText, String branchPoint, String fname, String lname, String email,
                                Long phno, String dtNow, String item, String duration, String location) {
    }

    @Override
    public void currentLocation(Location currentLocation) {

    }

    @Override
    public void currentUpdateLocation(Location currentLocation) {

    }

    @SuppressLint("InflateParams")
    private void showVoicePopup() {

        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);

        View inflatedView = inflater.inflate(R.layout.multiple_payment_voice_onoff, null, false);
        // Sized to its content; a new window replaces voicePopup on each call.
        voicePopup = new PopupWindow(inflatedView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        CustomTextView VoiceStatus = inflatedView.findViewById(R.id.multiplepayment_voice_enable_text);
        ImageView VoiceImage = inflatedView.findViewById(R.id.multiplepayment_voice_enable_image);
        SwitchButton VoiceSwitch = inflatedView.findViewById(R.id.multiplepayment_voice_enable_switch);

        // Voice is off unless the preference has been set; the switch, label and icon start from
        // that state.
        Boolean VoiceStatus_ = AppPreferences.getInstance().get("voice", false);

        if (VoiceStatus_) {
            VoiceStatus.setText(getResources().getString(R.string.multiplepayment_mic_on));
            VoiceImage.setBackgroundResource(R.drawable.ic_mic_icon);
            VoiceSwitch.setChecked(true);
        } else {
            VoiceStatus.setText(getResources().getString(R.string.multiplepayment_mic_off));
            VoiceImage.setBackgroundResource(R.drawable.ic_mic_desable);
            VoiceSwitch.setChecked(false);
        }

        VoiceSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onVoiceToggled(VoiceImage, VoiceStatus, compoundButton, isChecked));

        // Outside touches close the popup, in addition to the main-container touch listener.
        voicePopup.setOutsideTouchable(true);

        DisplayMetrics met = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(met);

        // Anchored to the toolbar's window at the top end, 50 pixels down.
        voicePopup.showAtLocation(toolbar, Gravity.TOP | Gravity.END, 0, 50);
    }

    private void onVoiceToggled(ImageView voiceImage, CustomTextView voiceStatus,
                                CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            voiceImage.setBackgroundResource(R.drawable.ic_mic_icon);
            voiceStatus.setText(getResources().getString(R.string.multiplepayment_mic_on));
            AppPreferences.getInstance().put("voice", true);
        } else {
            voiceImage.setBackgroundResource(R.drawable.ic_mic_desable);
            voiceStatus.setText(getResources().getString(R.string.multiplepayment_mic_off));
            AppPreferences.getInstance().put("voice", false);
        }
        // The popup closes after every toggle, whichever way the switch went.
        voicePopup.dismiss();
    }

    private void playAudio(int audio) {
        try {
            // The audio service starts only when voice is on; any exception is printed and the
            // caller carries on.
            Boolean audio_status = AppPreferences.getInstance().get("voice", false);
            if (audio_status) {
                Intent audio_ = new Intent(this, PlayAudioService.class);
                audio_.putExtra("audio", audio);
                startService(audio_);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTextEntered(String amount) {
    }

    @Override
    public void onImageSelected(int type, Uri uri) {
    }

    @Override
    public void onToggleChanged(boolean value, int type) {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onPermissionGranted(String[] permissions) {
        // Adds the option fragment once permissions are granted; unlike onCreate, this path does
        // not check for an existing tag.
        showCashInOptionFragment();
    }

    @Override
    public void onPermissionNeedExplanation(String[] permissions) {
        // isBusy is set again so this and later resume checks may show the explanation dialog.
        AppUtils2.isBusy = true;
        showPermissionDialog();
    }

    @Override
    public void onPermissionReallyDeclined(String permission) {
        // After a final decline a plain dialog is shown, and isBusy false stops onResume from
        // reopening the explanation dialog.
        PermissionManager.getInstance().createDialog("Should given all Permission", this, permissionManager).show();
        AppUtils2.isBusy = false;
    }

    @Override
    public void onPermissionDeclined(String[] permissions) {

    }

    @Override
    public void onPermissionPreGranted(String permissionsName) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // isBusy is reset before the result goes to the helper made in onCreate, so a follow-up
        // dialog is allowed again.
        AppUtils2.isBusy = true;
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onContactRemoved(ConstactModel model) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public <T> void onFirstClickListener( T Object, int requestCode) {
    }

    @Override
    public <T> void onSecondClickListener(T Object, int requestCode) {
        // The argument must be a DialogRequest. It is kept for the 10003 branch of
        // onActivityResult, which reads it after the login returns.
        pendingResponse = (DialogRequest) Object;
        if (requestCode == 104) {
            // Code 104 opens the QR screen at once, with no login step.
            showAddMoneyQRCode(pendingResponse.getValueHolder().getValue().toString());
        } else {
            Intent mIntent = new Intent(this, OKLoginActivity.class);
            mIntent.putExtra("mobileNo", AppPreferences.getInstance().get("MOBILENO_CC", ""));
            mIntent.putExtra("Code", AppPreferences.getInstance().getCountryCode(getApplicationContext()));
            mIntent.putExtra("SECURELOGIN", 2);
            // The secure login is started with the caller's request code, so its 10003 result
            // lands in the matching branch of onActivityResult.
            startActivityForResult(mIntent, requestCode);
        }
    }

    public void showAddMoneyQRCode(String qr) {
        Fragment fragment = new AddMoneyQRCodeView();
        Bundle args = new Bundle();
        args.putString(AppConstants.ARG_DATA, qr);
        fragment.setArguments(args);
        // Stacked with the same back-stack entry as the web screen, so onBackPressed treats both
        // alike.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, fragment, AddMoneyQRCodeView.class.getName())
                .addToBackStack(CashInOptionFragment.class.getName())
                .commit();
    }

    private void openBankCounterService(int requestCode) {
        Intent myIntent = new Intent(this, BankCounterServiceActivity.class);
        // Started with the request code from onItemSelectedAt, which is always the default code.
        startActivityForResult(myIntent, requestCode);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void openNearbyAgent(int requestCode) {
        // Plays the nearby-agent prompt if voice is on, then opens NearByServices with view type 4
        // and an empty whereFrom, passed as extras rather than a bundle.
        playAudio(R.raw.near_by_agent_for_cash_in);
        Intent actualIntent = new Intent(this, com.melvivia.digitalkyats.nearbyagent.NearByServices.class);
        actualIntent.putExtra("FROM_CICO", false);
        actualIntent.putExtra("type", 0);
        actualIntent.putExtra("whereFrom", "");
        actualIntent.putExtra("whichView", 4);
        startActivityForResult(actualIntent, requestCode);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
