/*
 * Abstract base for the home screen that turns menu taps and child-activity results into screen
 * launches, login flows and partner-app launches. A tapped PaymentItem enters through the
 * four-argument handleActivityResult and passes a SIM check. It then reaches routeService, which
 * stores it as pending, reads the wallet balance and logs a search hit in the background.
 * routeService may stop there for an optional app-update dialog or a KYC prompt; otherwise it
 * switches on the item's drawable-id code to pick the destination. Results of started activities
 * return through the three-argument handleActivityResult, which maps result codes to the next
 * screen. The retryPending and kycCompleted flags, with pendingService and pendingRootType, let
 * those dialogs re-enter routeService once without asking again, and subclasses supply onPreLaunch
 * and refreshHomeState.
 */
package com.melvivia.digitalkyats.ui.home;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.AirTimeNew.Airtime_Taber;
import com.melvivia.digitalkyats.Cashinoutwithfee.CashInCashOutCategory;
import com.melvivia.digitalkyats.DialogHelper.CommonDialogs;
import com.melvivia.digitalkyats.OverSeasRecharge.Activity.OverseasRecharge_TopUp;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.SecureMeter.ui.activity.ElectricBoardActivity;
import com.melvivia.digitalkyats.TopUp.AutoRechargeActivity;
import com.melvivia.digitalkyats.TopUp.Topup_Plan_Activity;
import com.melvivia.digitalkyats.TopupMultiple.MutlipleTopupOtherNumber;
import com.melvivia.digitalkyats.agentdepositandwithdraw.common.DepositWithDrawMainActivity;
import com.melvivia.digitalkyats.audioqr.InstaPaymentActivity;
import com.melvivia.digitalkyats.bill_payment_history.BillPaymentHistory;
import com.melvivia.digitalkyats.bonuspoints.view.BonusPointsActivity;
import com.melvivia.digitalkyats.bonuspoints.view.NewBonusPointActivity;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.cashInOutModule.CashOutHomeActivity;
import com.melvivia.digitalkyats.cash_in_out.general.activity.SearchActivity;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.electricity.activities.ElectricityBillActivity;
import com.melvivia.digitalkyats.electricity.solorelectricity.solorbill.SolorElectricityActivity;
import com.melvivia.digitalkyats.luckydraw.LuckyDrawAndCoupon;
import com.melvivia.digitalkyats.merchatQR.MerchantAgrementActivity;
import com.melvivia.digitalkyats.merchatQR.MerchantQRActivity;
import com.melvivia.digitalkyats.mobilePostpaid.MobilePostpaidActivity;
import com.melvivia.digitalkyats.model.APKmodel;
import com.melvivia.digitalkyats.model.DownloadResponseModel;
import com.melvivia.digitalkyats.model.KycShowHideModel;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.nearbyagent.NearByServices;
import com.melvivia.digitalkyats.overseasTopup.activity.OverseasTopupActivity;
import com.melvivia.digitalkyats.qrcodereaderview.ScanQRCodeTransferFullScreen;
import com.melvivia.digitalkyats.reedampoint.BonusPointPurchaseMainActivity;
import com.melvivia.digitalkyats.splitbill.SplitBillActivity;
import com.melvivia.digitalkyats.taxPayment.TaxPaymentActivity;
import com.melvivia.digitalkyats.telephoneBill.activity.TelephoneBillActivity;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.CommonActivity;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.AddVehicle.NewAddCarActivity;
import com.melvivia.digitalkyats.ui.NewGui.FavListOptions;
import com.melvivia.digitalkyats.ui.NewGui.MerchantSettingActivity;
import com.melvivia.digitalkyats.ui.NewGui.NewReportGui;
import com.melvivia.digitalkyats.ui.NewGui.Offers.listing.OffersUserListingActivity;
import com.melvivia.digitalkyats.ui.NewGui.OneStopRedeem.BonusOneStopRedeem;
import com.melvivia.digitalkyats.ui.NewGui.RecentActivty;
import com.melvivia.digitalkyats.ui.NewGui.bonus_discount.BonusDiscountTab;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaymentTabs;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.TicketAndTollTab;
import com.melvivia.digitalkyats.ui.NewGui.toll.TollTicketActivity;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import com.melvivia.digitalkyats.ui.NewReceivedMoney;
import com.melvivia.digitalkyats.ui.NewTransationDitails;
import com.melvivia.digitalkyats.ui.Sendmoneytobank.activities.SendMoneyToBank;
import com.melvivia.digitalkyats.ui.Successfull_Transaction;
import com.melvivia.digitalkyats.ui.add_money.bankcounterservice.BankCounterServiceActivity;
import com.melvivia.digitalkyats.ui.inbox.InboxActivity;
import com.melvivia.digitalkyats.ui.request_money.ScanQRCodeRequestMoneyFullScreen;
import com.melvivia.digitalkyats.updateProfile.fragments.UpdateUserKyc;
import com.melvivia.digitalkyats.voting.view.VotingBaseActivity;

import java.io.File;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import garteto.AesGcmCipher;
import garteto.AnalyticsLogger;
import garteto.ApiJsonHelper;
import garteto.ApiUrls;
import garteto.ApkUpdateManager;
import garteto.AppConstants;
import garteto.AppConstants2;
import androidx.appcompat.app.AlertDialog;
import garteto.AppDownloadDialog;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DbHelper;
import garteto.DialogRequest;
import io.reactivex.observers.DisposableObserver;
import garteto.DownloadNotifier;
import garteto.DownloadPrefs;
import garteto.DownloadStatus;
import garteto.DualClickListener;
import garteto.EditTextUtils;
import garteto.FileUtils;
import androidx.fragment.app.FragmentTransaction;
import io.reactivex.schedulers.Schedulers;
import garteto.LocationHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import garteto.MessageProgressDialog;
import garteto.NetworkRequestSender;
import garteto.ApiService;
import garteto.OtherAppDownloader;
import garteto.OtherAppInfo;
import garteto.PaymentItem;
import garteto.PermissionCallback;
import garteto.PermissionManager;
import garteto.PermissionHelper;
import garteto.PhoneNumberFormatter;
import garteto.PhoneNumberHelper;
import garteto.ProfileLoadTask;
import garteto.ProfileStore;
import garteto.RequestCallback;
import garteto.ResponseCallback;
import garteto.RetrofitClients;
import garteto.ScreenHelper;
import garteto.ServiceLocator;
import garteto.CicoPreferences;
import garteto.SimAppKeys;
import garteto.SimInfoUtils;
import garteto.TransactionApiClient;
import garteto.TransactionDetails2;
import garteto.ValueCallback;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the permission, request and response callback interfaces so that helpers such as
 * NetworkRequestSender, TransactionApiClient and PermissionHelper can report back to this
 * activity. Subclasses must provide onPreLaunch and refreshHomeState, which are called before bill
 * requests and after returning from child screens.
 */
public abstract class HomeRootActivity extends BaseActivity implements DualClickListener,
        PermissionCallback, RequestCallback, ResponseCallback, ValueCallback {
    /**
     * Refreshed from the "walletbalance" preference at the start of every routeService call. The
     * balance gates in the switch compare against it with strict greater-than thresholds such as
     * 0.99, 49.99, 500.00 and 999.99.
     */
    public double walletBalance = 0;
    /**
     * Static, so the count is shared by every instance of any subclass for the life of the
     * process. In this class it is only incremented, by the top-up, postpaid, telephone, overseas
     * and cash-in branches of routeService.
     */
    public static int clickCount;
    /**
     * Static status string compared against "NO_SERVICE" in startAirtimeTopup. This class never
     * assigns it, so it stays at the empty string unless other code sets it.
     */
    public static String networkStatus = "";
    public boolean isReady = false;
    /**
     * Filled by showPermissionDialog with the required permissions that are still missing, and
     * handed to the explanation dialog.
     */
    private String[] deniedPermissions;
    public PhoneNumberHelper activityHelper;
    /**
     * Created in onCreate and passed to the explanation and decline dialogs so they can repeat the
     * permission request.
     */
    private PermissionHelper permissionManager;
    /**
     * Holds only the most recent dialog from showProgress3, because each call builds a new one and
     * overwrites this reference; dismissProgress closes whichever is current.
     */
    public MessageProgressDialog progressDialog;
    private String logTag = HomeRootActivity.class.getSimpleName();
    public Context appContext;
    /**
     * Assigned from rootType in routeService alongside pendingRootType; nothing in this class
     * reads it back.
     */
    private int pendingRequestCode;
    /**
     * Root type of the last routed item, replayed with pendingService when an update dialog is
     * declined or fails to build.
     */
    private int pendingRootType;
    /**
     * Built in onCreate by initLocationFinder. The lucky-draw branch and CheckGpsStatus use it to
     * check location and to start the location request when it is off.
     */
    private LocationHelper locationHelper;
    /**
     * Supplies the login status that registerDeviceToken checks before it starts a login.
     */
    private CicoPreferences sessionManager;
    /**
     * Built once in onCreate; downloadApk rebuilds it if it is null before fetching APK
     * information.
     */
    public ApiService apiClient;
    /**
     * Package looked up and launched by the hotel, intercity-bus and flight tiles; when it is not
     * installed, onPositionChanged offers a download.
     */
    private String appPackageName = "com.goautoticket.app";
    /**
     * Package looked up and launched by the live_taxi tile, which passes the encrypted mobile
     * number and a country code to it.
     */
    private String okTaxiPackageName = "com.gocgm";
    /**
     * Kept so onDestroy can dispose it and stop the routing request from calling back into a
     * finished activity.
     */
    private DisposableObserver<Response<JsonObject>> routingSubscription;
    /**
     * Set true only by the KYC dialog's cancel path, so the replayed routeService skips the KYC
     * check once. routeService clears it again before the switch, so every new tap checks KYC
     * afresh.
     */
    private boolean kycCompleted;
    /**
     * Set true when the optional update dialog is declined or cannot be built, so the replayed
     * routeService skips the update check once. It is cleared before the switch and by the KYC
     * upgrade path.
     */
    private boolean retryPending = false;
    /**
     * Menu item of the last routeService call; the update dialogs use it to resume the interrupted
     * tap.
     */
    private PaymentItem pendingService;
    /**
     * Entry for this app's own package, found by isAppUpdateRequired in the stored APK list. The
     * update dialogs and downloadOrInstall read its URL, size, version and update type. When a
     * later list lacks the package, the earlier entry is kept.
     */
    DownloadResponseModel appUpdateModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before any window or fragment work. appContext is set next
        // because every helper and dialog below and in later calls uses it.
        super.onCreate(savedInstanceState);
        appContext = this;
        apiClient = RetrofitClients.createBfRetrofit().create(ApiService.class);
        // The location helper is created here, so lucky draw and CheckGpsStatus depend on onCreate
        // having run before any menu tap.
        locationHelper = initLocationFinder();
        sessionManager = new CicoPreferences(this);
        permissionManager = PermissionHelper.create(this);
    }

    /**
     * Routes a finished child activity to the next screen. For request code 1 the child's result
     * code chooses the destination. For 10443 and 10444, the codes used when opening accessibility
     * settings, the airtime or auto top-up flow is retried. Any other request code only refreshes
     * the home state and hides the keyboard.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

        // Keeps the soft keyboard from popping up on the home screen when a child screen closes
        // with focus still in a text field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Subclasses refresh their home data before any follow-up screen opens, so each returning
        // result sees current state.
        refreshHomeState();
        // Only request code 1 uses the result-code chain. Example: returning from accessibility
        // settings with request code 10444 skips the chain and re-runs startAutoTopup, which
        // checks again whether the service is now on.
        if (requestCode != 1) {
            switch (requestCode) {
                case 10443:
                    startAirtimeTopup();
                    break;
                case 10444:
                    startAutoTopup();
                    break;
                default:
                    break;
            }
        } else if (resultCode == ScreenHelper.requestCodeAF2) {
            startActivityForResult(new Intent(getApplicationContext(), InboxActivity.class), ScreenHelper.requestCodeAF2);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (resultCode == ScreenHelper.requestCodeX) {
            startActivityForResult(new Intent(appContext, FavListOptions.class), ScreenHelper.requestCodeX);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (resultCode == ScreenHelper.requestCodeAG2) {
            Intent intent = new Intent(appContext, NewAddCarActivity.class);
            intent.putExtra("isFromHome", true);
            startActivityForResult(intent, ScreenHelper.requestCodeAG2);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (resultCode == ScreenHelper.requestCodeAH2) {
            Intent intent = new Intent(appContext, CommonActivity.class);
            intent.putExtra(AppConstants2.Position, ScreenHelper.requestCodeAH2);
            // CommonActivity picks its content from the Position extra; the request code used here
            // is requestCodeSmallA, not the position value.
            startActivityForResult(intent, ScreenHelper.requestCodeSmallA);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (resultCode == ScreenHelper.requestCodeAO2) {
            startActivityForResult(new Intent(appContext, AutoRechargeActivity.class), ScreenHelper.requestCodeAO2);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (resultCode == ScreenHelper.requestCodeAI2) {
            startActivityForResult(new Intent(appContext, RecentActivty.class), ScreenHelper.requestCodeAI2);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (resultCode == ScreenHelper.requestCodeAJ2) {
            startActivityForResult(new Intent(appContext, MerchantSettingActivity.class), ScreenHelper.requestCodeAJ2);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        } else if (resultCode == ScreenHelper.requestCodeProfile) {
            // A child that reports a profile change triggers a reload of the profile through
            // ProfileLoadTask rather than opening a screen.
            new ProfileLoadTask(this).execute();
        } else if (resultCode == 10009) {
            startActivityForResult(new Intent(appContext, InboxActivity.class), ScreenHelper.requestCodeSmallA);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (resultCode == 10010) {
            // nothing to open for this result
        } else if (resultCode == ScreenHelper.requestCodeAL2) {
            startActivityForResult(new Intent(appContext, NewReportGui.class), ScreenHelper.requestCodeAL2);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        } else if (resultCode == ScreenHelper.requestCodeP) {
            // Opens add-money in its add/withdraw mode; the mode is passed as the ordinal of
            // FROM_ADD_WITHDRAW.
            startActivityForResult(new Intent(getApplicationContext(), CashInHomeActivity.class).putExtra(AppConstants2.Position, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal()), ScreenHelper.requestCodeSmallA);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        } else if (resultCode == ScreenHelper.requestCodeS) {
            Intent intent = new Intent(appContext, BonusPointsActivity.class);
            intent.putExtra("position", 8);
            startActivityForResult(intent, ScreenHelper.requestCodeS);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        } else if (resultCode == ScreenHelper.requestCodeT) {
            Intent intent = new Intent(appContext, MerchantQRActivity.class);
            intent.putExtra("position", 8);
            startActivityForResult(intent, ScreenHelper.requestCodeS);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (resultCode == ScreenHelper.requestCodeAM2) {
            startActivityForResult(new Intent(appContext, TollTicketActivity.class), 43);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (resultCode == ScreenHelper.requestCodeT) {
            Intent intent = new Intent(appContext, MerchantQRActivity.class);
            intent.putExtra("position", 8);
            startActivityForResult(intent, ScreenHelper.requestCodeS);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        } else if (resultCode == ScreenHelper.requestCodeN) {
            // A subscriber whose first stored profile has an empty or NA picture is stopped with a
            // toast before send-money opens. Any exception in the check, such as an empty profile
            // list, is swallowed, and the flow then continues to SendMoneyToBank.
            try {
                if (EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode)) {
                    if (ProfileStore.getInstance(HomeRootActivity.this).getProfiles().get(0).getProfilePic().equals("") || ProfileStore.getInstance(HomeRootActivity.this).getProfiles().get(0).getProfilePic().equals(EditTextUtils.NA_VALUE)) {
                        AppUtils2.showCenterToast(HomeRootActivity.this, getString(R.string.please_update_profile));
                        return;
                    }
                }
            } catch (Exception w) {

            }
            Intent intent = new Intent(appContext, SendMoneyToBank.class);
            intent.putExtra(AppConstants2.Data, 0);
            intent.putExtra(AppConstants2.ShowDialog, true);
            // Starts with requestCodeO, while openSendMoneyFlow uses requestCodeN for the same
            // screen, so the two entry points return different request codes.
            startActivityForResult(intent, ScreenHelper.requestCodeO);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (resultCode == 43) {
            hideKeyboard();
        } else if (resultCode == ScreenHelper.requestCodeAN2) {
            // nothing to open for this result
        } else if (resultCode == 10030) {
            startActivityForResult(new Intent(appContext, OffersUserListingActivity.class), ScreenHelper.requestCodeY2);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (resultCode == 10031) {
            // Restarts the electricity bill lookup through startFlowFromHome, the same path the
            // electricity tile uses once the user is logged in.
            startFlowFromHome();
        } else if (resultCode == 10047) {
            // startResultActivity comes from BaseActivity; both extras are passed as null and 43
            // is the request code.
            startResultActivity(SolorElectricityActivity.class, null, null, 43);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (resultCode == 10050) {
            startResultActivity(BonusPointPurchaseMainActivity.class, null, null, 43);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (resultCode == 10041) {
            startActivityForResult(new Intent(appContext, Airtime_Taber.class), 43);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (resultCode == ScreenHelper.requestCodeE2) {
            startActivityForResult(new Intent(getApplicationContext(), CommonActivity.class).putExtra(AppConstants2.Position, 10010), ScreenHelper.requestCodeSmallA);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (resultCode == 10043) {
            startActivityForResult(new Intent(getApplicationContext(), CommonActivity.class).putExtra(AppConstants2.Position, 10012), ScreenHelper.requestCodeSmallA);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        } else if (resultCode == ScreenHelper.requestCodeF2) {
            startActivityForResult(TelephoneBillActivity.newIntent(appContext), 43);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (resultCode == ScreenHelper.requestCodeG2) {
            startActivityForResult(new Intent(getApplicationContext(), CommonActivity.class).putExtra(AppConstants2.Position, 10011), ScreenHelper.requestCodeSmallA);

        } else if (resultCode == ScreenHelper.requestCodeH2) {
            startActivityForResult(MobilePostpaidActivity.newIntent(appContext), 43);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (resultCode == ScreenHelper.requestCodeG) {
            startActivityForResult(new Intent(getApplicationContext(), CommonActivity.class).putExtra(AppConstants2.Position, 10018), ScreenHelper.requestCodeSmallA);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        } else if (resultCode == ScreenHelper.requestCodeM) {
            startActivityForResult(new Intent(getApplicationContext(), CommonActivity.class).putExtra(AppConstants2.Position, 10030), ScreenHelper.requestCodeSmallA);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (resultCode == ScreenHelper.requestCodeAG) {
            startActivityForResult(new Intent(getApplicationContext(), BonusDiscountTab.class).putExtra(AppConstants2.Position, 10030), ScreenHelper.requestCodeSmallA);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        } else if (resultCode == ScreenHelper.requestCodeAH) {
            startActivityForResult(new Intent(getApplicationContext(), BonusOneStopRedeem.class).putExtra(AppConstants2.Position, 10031), ScreenHelper.requestCodeSmallA);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (resultCode == ScreenHelper.requestCodeAI) {
            // BonusPointsActivity receives a Position code and the HomeScreen flag; the four bonus
            // branches differ only in that code, 10079, 10080 or 10082, or use
            // NewBonusPointActivity instead.
            startActivityForResult(new Intent(getApplicationContext(), BonusPointsActivity.class).putExtra(AppConstants2.Position, 10079).putExtra("HomeScreen", true), ScreenHelper.requestCodeSmallA);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        } else if (resultCode == ScreenHelper.requestCodeAJ) {
            startActivityForResult(new Intent(getApplicationContext(), BonusPointsActivity.class).putExtra(AppConstants2.Position, 10080).putExtra("HomeScreen", true), ScreenHelper.requestCodeSmallA);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        } else if (resultCode == ScreenHelper.requestCodeAK) {
            startActivityForResult(new Intent(getApplicationContext(), NewBonusPointActivity.class), ScreenHelper.requestCodeSmallA);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        } else if (resultCode == ScreenHelper.requestCodeAL) {
            startActivityForResult(new Intent(getApplicationContext(), BonusPointsActivity.class).putExtra(AppConstants2.Position, 10082).putExtra("HomeScreen", true), ScreenHelper.requestCodeSmallA);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        } else if (resultCode == ScreenHelper.requestCodeK) {
            startActivityForResult(new Intent(getApplicationContext(), CommonActivity.class).putExtra(AppConstants2.Position, 10031), ScreenHelper.requestCodeSmallA);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        } else if (resultCode == ScreenHelper.requestCodeI) {
            startActivityForResult(new Intent(getApplicationContext(), CommonActivity.class).putExtra(AppConstants2.Position, 10033), ScreenHelper.requestCodeSmallA);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        } else if (resultCode == 10101) {
            startResultActivity(InstaPaymentActivity.class, null, null, 43);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (resultCode == 10048) {
            startActivityForResult(new Intent(getApplicationContext(), CommonActivity.class).putExtra(AppConstants2.Position, 10032), 43);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

        // Runs after every branch, including the empty ones. The keyboard is hidden and the fade
        // transition applied even when a branch already set it.
        hideKeyboard();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }

    /**
     * Lets the subclass prepare, for example by showing progress, and then asks
     * TransactionApiClient for the default bill. The reply arrives through one of the callback
     * methods this activity implements.
     */
    private void startFlowFromHome() {
        onPreLaunch();
        new TransactionApiClient(appContext, HomeRootActivity.this).requestDefaultBill();
    }

    /**
     * Shows the insufficient-balance dialog, used by every balance gate in routeService and when
     * the stored balance cannot be parsed. CommonDialogs reads its mode from Position 12 and its
     * texts, icon and button labels from the serialized DialogRequest.
     */
    private void showNoBalanceDialog() {
        DialogFragment dialog = new CommonDialogs();
        String title = getString(R.string.no_balance);
        String msg = getString(R.string.no_balance_msg);
        // The two trailing strings are the dialog's button labels; the boolean flags configure the
        // dialog as defined by DialogRequest.
        DialogRequest config = new DialogRequest(msg, title, true, R.drawable.insufficient_balance,
                true, true, true, true, false, getString(R.string.add_money), getString(R.string.oks_agent));
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants2.Position, 12);
        bundle.putSerializable(AppConstants2.Requested, config);

        dialog.setArguments(bundle);
        dialog.setCancelable(true);
        dialog.show(getSupportFragmentManager(), "ContinueDialog");
    }

    /**
     * Adds the fragment on top of any fragment already in the container rather than replacing it.
     * The slide animations must be set before add for the transaction to use them. backStackTag
     * names the entry only when addToBackStack is true.
     */
    public void showFragment(int containerId, Fragment fragment, String tag, boolean addToBackStack,
                             boolean applyAnimation, String backStackTag) {
        FragmentTransaction transactionBuilder = getSupportFragmentManager().beginTransaction();
        if (applyAnimation)
            transactionBuilder.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                    R.anim.enter_from_left, R.anim.exit_to_right);
        transactionBuilder.add(containerId, fragment, tag);
        if (addToBackStack)
            transactionBuilder.addToBackStack(backStackTag);
        transactionBuilder.commit();
    }

    /**
     * Removes whatever fragment currently occupies the given container id, in a transaction
     * committed at once.
     */
    public void removeFragmentById(int fragmentId) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(fragmentId);
        getSupportFragmentManager().beginTransaction().remove(fragment).commit();
    }

    /**
     * Starts the auto top-up flow, which depends on the accessibility service. The operator check
     * runs first, then an API level of at least 21, then accessibility. With accessibility off,
     * the prompt's request code 10444 brings the user back into this method through
     * handleActivityResult.
     */
    private void startAutoTopup() {
        // A stored ACCOUNTOPERATOR equal to the single operator string tested here gets a
        // no-service alert naming that operator instead of the flow.
        if (!(AppPreferences.getInstance().getValue("ACCOUNTOPERATOR", "").equals("MecTel"))) {

            if (Build.VERSION.SDK_INT >= 21) {
                boolean accessibilityEnabled = ApiJsonHelper.isAccessibilityEnabled(getApplicationContext());
                Log.d("Value--", String.valueOf(accessibilityEnabled));
                if (!accessibilityEnabled) {
                    final String msg1 = getResources().getString(R.string.topup_auto_settings);
                    showAccessibilityPrompt(msg1, 10444);

                } else {

                    // Records that accessibility was found on, for other code that reads
                    // ACCESSABILITY_STATUS.
                    AppPreferences.getInstance().putValue("ACCESSABILITY_STATUS", "ON");
                    if (AppUtils2.isNetworkConnected(appContext)) {
                        // Tags CrashActivity with the flow name before the network call, so later
                        // reports can tell which flow was running.
                        CrashActivity.getInstance().tag = "autotopup";
                        showProgress3();
                        NetworkRequestSender sender = new NetworkRequestSender(getApplicationContext(), HomeRootActivity.this);
                        Map<String, String> map = new HashMap<>();
                        map.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
                        // Builds a password-grant token request. The password value is computed by
                        // AppUtils2.hmacSha1Hex from two fixed strings, and the request is posted
                        // under request code 1023320.
                        map.put(AppConstants2.PasswordKey, AppUtils2.hmacSha1Hex("ngTriR7SaXNncVHVbSGI8S==",
                                "VZ4Loe1h1EhUf79zUbX4QJoajeY2c2pkNXRLb3BTQzZ1bnNSQVVvMXB0bkRwaXhzRGV4WEFhZHNCd29HN0lDVnc4U1p4c0FtMlZyRFhsbVg2Y2xLZXA1VUs5UE5xaDNnclJSclBZNFVlTGZwc1pWYUtRS2ZnMjFIRDhQeGR3NlVjS1dGVDVIaWlScFRLUWx1b3pEWlhYOXlhS25SSUcwc09LTmlDUEdQSmw3UE1pNndXZUpvc2c3RUtocEpSelpiYTdFQUNEclpzeVF2WnVtMU4xNG83TTlyTUlYZmo3N1RMZnpQZDZ0VHh0NTRRTG9hNXg2YTV2ZU43WHg0cE16dTA3ajQ1V1lRSGwxTlFFYkFkN2p3QmhZYTY2MTc2NDcxLTkwNGItNDU3OS1iYmZhLTUyZGM1YzIwNTFmMA=="));
                        sender.postMapWithPrefix(1023320, map, ApiUrls.accessTokenUrl);
                    } else {
                        showAlert(getString(R.string.no_internet));
                    }
                    // Called after the token request is sent, or after the no-internet alert,
                    // without waiting for the response.
                    refreshHomeState();
                }
            } else {
                final String msg = getResources().getString(R.string.topup_airtime_support);
                showAlert(msg);
            }
        } else {
            String msg = getResources().getString(R.string.sms_no_service) + " MecTel";
            showAlert(msg);
        }
    }

    /**
     * Starts the airtime resale flow. Required permissions are checked first, and a missing one
     * shows the explanation dialog instead. On API 21 and above the accessibility service must be
     * on; otherwise the prompt uses 10443 so returning from settings re-runs this method. When it
     * is on, an access-token request is posted with code 1023320.
     */
    private void startAirtimeTopup() {
        if (PermissionManager.getInstance().isGranted(requiredPermissions, this)) {

            String eventString = AppConstants2.ResaleClick;
            String event_name = AppPreferences.getInstance().getValue("names", "");
            String mobile_number = AppPreferences.getInstance().getValue("MOBILENO", "");
            AnalyticsLogger.logEvent(eventString, event_name, mobile_number);
            if (Build.VERSION.SDK_INT >= 21) {
                // Set before the accessibility check, so the tag is "airtime" even when the user
                // is only sent to settings.
                CrashActivity.getInstance().tag = "airtime";
                boolean accessibilityEnabled = ApiJsonHelper.isAccessibilityEnabled(getApplicationContext());
                Log.d("Value--", String.valueOf(accessibilityEnabled));
                // With accessibility off this branch always wins, so the user is sent to settings
                // before any token request.
                if (!accessibilityEnabled) {
                    final String msg1 = getResources().getString(R.string.topup_airtime_settings);
                    showAccessibilityPrompt(msg1, 10443);

                } else if (!accessibilityEnabled && networkStatus.equals("NO_SERVICE")) {
                    if (AppUtils2.isNetworkConnected(appContext)) {
                        showProgress3();
                        NetworkRequestSender sender = new NetworkRequestSender(appContext, HomeRootActivity.this);
                        Map<String, String> map = new HashMap<>();
                        map.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
                        map.put(AppConstants2.PasswordKey, AppUtils2.hmacSha1Hex("ngTriR7SaXNncVHVbSGI8S==",
                                "VZ4Loe1h1EhUf79zUbX4QJoajeY2c2pkNXRLb3BTQzZ1bnNSQVVvMXB0bkRwaXhzRGV4WEFhZHNCd29HN0lDVnc4U1p4c0FtMlZyRFhsbVg2Y2xLZXA1VUs5UE5xaDNnclJSclBZNFVlTGZwc1pWYUtRS2ZnMjFIRDhQeGR3NlVjS1dGVDVIaWlScFRLUWx1b3pEWlhYOXlhS25SSUcwc09LTmlDUEdQSmw3UE1pNndXZUpvc2c3RUtocEpSelpiYTdFQUNEclpzeVF2WnVtMU4xNG83TTlyTUlYZmo3N1RMZnpQZDZ0VHh0NTRRTG9hNXg2YTV2ZU43WHg0cE16dTA3ajQ1V1lRSGwxTlFFYkFkN2p3QmhZYTY2MTc2NDcxLTkwNGItNDU3OS1iYmZhLTUyZGM1YzIwNTFmMA=="));
                        sender.postMapWithPrefix(1023320, map, ApiUrls.accessTokenUrl);
                    } else {
                        AppUtils2.showCustomToastBoxed(appContext, R.string.no_internet, false);
                    }
                } else {
                    // Reached when accessibility is on: shows progress and posts the same token
                    // request as the auto top-up flow, using the activity context.
                    if (AppUtils2.isNetworkConnected(appContext)) {
                        showProgress3();
                        NetworkRequestSender sender = new NetworkRequestSender(appContext, HomeRootActivity.this);
                        Map<String, String> map = new HashMap<>();
                        map.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
                        map.put(AppConstants2.PasswordKey, AppUtils2.hmacSha1Hex("ngTriR7SaXNncVHVbSGI8S==",
                                "VZ4Loe1h1EhUf79zUbX4QJoajeY2c2pkNXRLb3BTQzZ1bnNSQVVvMXB0bkRwaXhzRGV4WEFhZHNCd29HN0lDVnc4U1p4c0FtMlZyRFhsbVg2Y2xLZXA1VUs5UE5xaDNnclJSclBZNFVlTGZwc1pWYUtRS2ZnMjFIRDhQeGR3NlVjS1dGVDVIaWlScFRLUWx1b3pEWlhYOXlhS25SSUcwc09LTmlDUEdQSmw3UE1pNndXZUpvc2c3RUtocEpSelpiYTdFQUNEclpzeVF2WnVtMU4xNG83TTlyTUlYZmo3N1RMZnpQZDZ0VHh0NTRRTG9hNXg2YTV2ZU43WHg0cE16dTA3ajQ1V1lRSGwxTlFFYkFkN2p3QmhZYTY2MTc2NDcxLTkwNGItNDU3OS1iYmZhLTUyZGM1YzIwNTFmMA=="));
                        sender.postMapWithPrefix(1023320, map, ApiUrls.accessTokenUrl);
                    } else {
                        AppUtils2.showCustomToastBoxed(appContext, R.string.no_internet, false);
                    }
                }
            } else {

                final String msg = getResources().getString(R.string.topup_airtime_support);
                showAlert(msg);

            }
        } else {
            showPermissionDialog();
        }
    }

    /**
     * Explains why accessibility is needed. OK dismisses the dialog and opens the system
     * accessibility settings for a result with requesttcode, so handleActivityResult can retry the
     * feature that asked. The dialog is cancelable, so backing out leaves the feature unstarted.
     */
    public void showAccessibilityPrompt(final String msg, final int requesttcode) {
        final Dialog dialog = new Dialog(appContext);
        // The transparent background is replaced on the next line by the rounded-corner drawable,
        // so that drawable sets the final look.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        // requestWindowFeature must come before setContentView, or the platform rejects the call.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_registration);
        CustomTextView mc = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView tvok = (CustomTextView) dialog.findViewById(R.id.tv_ok);
        ImageView img = (ImageView) dialog.findViewById(R.id.alert);
        img.setImageResource(R.drawable.ele_mobile_number);
        mc.setText(msg);
        mc.setTypeface(AppUtils2.getAppTypeface(appContext), Typeface.BOLD);
        dialog.setCancelable(true);
        tvok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                final Intent settings = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                startActivityForResult(settings, requesttcode);
            }
        });
        dialog.show();
    }

    @Override
    public <T> void requestSuccess(int requestCode, int statusCode, String response) {
        hideProgress();
        if (requestCode == 10033) {
            try {
                // The "Data" field selects the electricity screen: "0" opens
                // ElectricityBillActivity marked as from home, "1" opens CommonActivity at
                // position 10017 in web mode, and any other value opens nothing. Bad JSON is only
                // printed.
                String data = new JSONObject(response).getString("Data");
                if (data.equalsIgnoreCase("0")) {
                    Intent intent = new Intent(appContext, ElectricityBillActivity.class);
                    intent.putExtra("home", "homefragment");
                    startActivityForResult(intent, 43);
                } else if (data.equalsIgnoreCase("1")) {
                    startActivityForResult(new Intent(getApplicationContext(), CommonActivity.class)
                            .putExtra(AppConstants2.Position, 10017).putExtra("WEB", "WEB"), 43);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A token response for the corporate tax service. Its token type and access token become a
        // header such as "Bearer abc", which is sent with the first profile's mobile number to
        // corporateTaxUrl under code 142889.
        if (requestCode == 14128) {
            Toast.makeText(appContext, "CORPORATE_TAX_TOKEN", Toast.LENGTH_SHORT).show();
            try {
                String tokenType = ApiJsonHelper.getJsonValue(response, AppConstants2.TokenType);
                String accessToken = ApiJsonHelper.getJsonValue(response, AppConstants2.AccessToken);
                Log.e("successFromServer", tokenType);
                if (AppUtils2.isNetworkConnected(this)) {
                    // An empty profile list throws at get(0) and is caught below, so no follow-up
                    // request is sent.
                    ArrayList<Profile> profileArrayList = ProfileStore.getInstance(HomeRootActivity.this).getProfiles();
                    String mobileNumber_N = profileArrayList.get(0).getMobileNumber();
                    NetworkRequestSender sender = new NetworkRequestSender(appContext, HomeRootActivity.this);
                    sender.putThreeStringsP(142889, ApiUrls.corporateTaxUrl,
                            tokenType + " " + accessToken, mobileNumber_N);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, T error) {
        dismissProgress();
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        dismissProgress();
    }

    /**
     * The null check covers calls made before showProgress3 has ever run.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds a new dialog on each call with the loading message, so a second call before dismissal
     * leaves the earlier dialog referenced nowhere.
     */
    public void showProgress3() {
        progressDialog = new MessageProgressDialog(appContext, getResources().getString(R.string.loading_msg), 0);
        progressDialog.show();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public <T> void requestSuccess(int requestCode, T response) {
        if (requestCode == 5555555) {
            CommomResponse upiResponse = (CommomResponse) response;
            String upiRespCode = upiResponse.getCode();
            hideProgress();
            // Only code "200" continues. Example: a message containing both "bankId" and "assetId"
            // stores ADDBANKCOUNT=YES, one lacking either stores NO, and both cases then run
            // checkSmtbRouting. Any other code just hides progress.
            if (upiRespCode.equalsIgnoreCase("200")) {
                String retrieveMsg = upiResponse.getMsg();
                if (retrieveMsg.contains("bankId") && retrieveMsg.contains("assetId")) {
                    AppPreferences.getInstance().putValue("ADDBANKCOUNT", "YES");
                } else {
                    AppPreferences.getInstance().putValue("ADDBANKCOUNT", "NO");
                }
                checkSmtbRouting();
            }
        }
    }

    /**
     * Opens send-money-to-bank after three gates: network, login and, for subscribers, a profile
     * picture. Without a login it starts the login screen with requestCodeO and requestCodeSmallA.
     * Without network it shows a toast only.
     */
    private void openSendMoneyFlow() {
        if (AppUtils2.isNetworkConnected(appContext)) {
            if (AppUtils2.isLoggedIn()) {
                try {
                    if (EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode)) {
                        // A subscriber whose first profile picture is empty or the NA marker must
                        // update the profile first; any exception here falls through and opens the
                        // screen.
                        if (ProfileStore.getInstance(HomeRootActivity.this).getProfiles().get(0).getProfilePic().equals("") || ProfileStore.getInstance(HomeRootActivity.this).getProfiles().get(0).getProfilePic().equals(EditTextUtils.NA_VALUE)) {
                            AppUtils2.showCenterToast(HomeRootActivity.this, getString(R.string.please_update_profile));
                            return;
                        }
                    }
                } catch (Exception w) {
                }
                Intent intent = new Intent(appContext, SendMoneyToBank.class);
                intent.putExtra(AppConstants2.Data, 0);
                intent.putExtra(AppConstants2.ShowDialog, true);
                startActivityForResult(intent, ScreenHelper.requestCodeN);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else {
                new ScreenHelper(getApplicationContext(), HomeRootActivity.this).
                        startLoginActivity(ScreenHelper.requestCodeO, ScreenHelper.requestCodeSmallA);
            }
        } else {
            AppUtils2.showCenterToast(getApplicationContext(), getString(R.string.no_internet));
        }
    }

    // Reloads the bank routing data when it is missing or its version differs from the server's
    protected void checkSmtbRouting() {
        // OkToBankType defaults to "1". Only "0" uses cached routing data; any other value clears
        // the cache and its flag and opens send money directly.
        if (AppPreferences.getInstance().getValue("OkToBankType", "1").equalsIgnoreCase("0")) {
            // Without cached data the routing is fetched, and saveRoutingData opens send money
            // once it succeeds.
            if (!AppPreferences.getInstance().getValue("SMTBRoutingDataHave", false)) {
                loadSmtbRoutingData();
            } else {
                String localVersion = AppPreferences.getInstance().getValue("SMTBRoutingDataLocalVersion", "");
                String serverVersion = AppPreferences.getInstance().getValue("SMTBRoutingDataServerVersion", "");
                // Case-insensitive version match. Example: local "3" and server "4" clear the flag
                // and reload, while two empty versions count as equal and open send money with the
                // cached data.
                if (!(localVersion.equalsIgnoreCase(serverVersion))) {
                    AppPreferences.getInstance().putValue("SMTBRoutingDataHave", false);
                    loadSmtbRoutingData();
                } else {
                    openSendMoneyFlow();
                }
            }
        } else {
            AppPreferences.getInstance().putValue("SMTBRoutingData", "");
            AppPreferences.getInstance().putValue("SMTBRoutingDataHave", false);
            openSendMoneyFlow();
        }
    }

    /**
     * Fetches bank routing data, but only while AppUtils2 reports the app running; otherwise
     * nothing happens and send money is not opened. The request runs on the io scheduler and its
     * callbacks on the main thread, and the subscription is stored for disposal.
     */
    private void loadSmtbRoutingData() {
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            AppUtils2.showProgressDialog(getApplicationContext(), "", false);
            routingSubscription =
                    RetrofitClients.createRxRetrofit(baseUrl)
                            .create(ApiService.class)
                            .getBankPaymentRoutingInfo(143354678, ApiJsonHelper.getRoutingParams())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribeWith(new DisposableObserver<Response<JsonObject>>() {
                                @Override
                                public void onNext(Response<JsonObject> response) {
                                    // Each response is handed to saveRoutingData; the progress
                                    // dialog is closed in onError or onComplete, not here.
                                    saveRoutingData(response);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On error the dialog is closed and send money does not open,
                                    // so the user must tap again to retry.
                                    e.printStackTrace();
                                    if (AppUtils2.isAppRunning(getApplicationContext()))
                                        AppUtils2.dismissProgressDialog();
                                }

                                @Override
                                public void onComplete() {
                                    if (AppUtils2.isAppRunning(getApplicationContext()))
                                        AppUtils2.dismissProgressDialog();
                                }
                            });
        }
    }

    /**
     * Accepts only an HTTP 200 response with a body that ApiJsonHelper judges successful. The
     * extracted data is cached, the have-flag set and the server version copied into the local
     * version, so the next checkSmtbRouting finds them equal and skips the reload. Send money then
     * opens; any other response opens nothing.
     */
    private void saveRoutingData(Response<JsonObject> response) {
        if (AppUtils2.isAppRunning(getApplicationContext()) && response.code() == 200
                && response.body() != null) {
            if (ApiJsonHelper.isSuccessResponse(response.body().toString())) {
                AppPreferences.getInstance().putValue("SMTBRoutingData",
                        ApiJsonHelper.extractData(response.body().toString()));
                AppPreferences.getInstance().putValue("SMTBRoutingDataHave", true);
                AppPreferences.getInstance().putValue("SMTBRoutingDataLocalVersion",
                        AppPreferences.getInstance().getValue("SMTBRoutingDataServerVersion", ""));
                openSendMoneyFlow();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing stops a pending routing request from calling saveRoutingData after this
        // activity is gone.
        if (routingSubscription != null && !routingSubscription.isDisposed()) {
            routingSubscription.dispose();
        }
    }

    /**
     * Offers to download one of three partner apps, keyed by the tile drawable. For any other id
     * the title and message stay empty and no image is set. Skip opens a CommonActivity fallback
     * page; Continue fetches the APK information and starts the download.
     */
    private void onPositionChanged(int resId) {
        String title = "";

        int marketImg = 0;

        String message = "";

        if (resId == R.drawable.flat_icon_hotel) {

            title = getResources().getString(R.string.hotel_download);
            message = getString(R.string.hotel_app_downloading);
            marketImg = R.drawable.flat_icon_hotel;
        } else if (resId == R.drawable.flat_icon_bus_icon5) {
            title = getResources().getString(R.string.intercity_download);
            message = getString(R.string.intercity_bus_app_downloading);
            marketImg = R.drawable.bus_icon;
        } else if (resId == R.drawable.flat_icon_flight) {

            title = getResources().getString(R.string.flight_download);
            message = getString(R.string.flight_app_downloading);
            marketImg = R.drawable.flat_icon_flight;
        }

        final AppDownloadDialog dialog = new AppDownloadDialog(appContext, marketImg, title, getString(R.string.skip_new), getString(R.string.continue_new));
        dialog.setCancelable(true);
        // Copied into a final local because the listener needs an effectively final value.
        final String finalMessage = message;
        dialog.setDownloadListener(new AppDownloadDialog.Listener() {

            @Override
            public void onSkip() {
                dialog.dismiss();
                // Skip maps hotel, intercity bus and flight to CommonActivity positions 10013,
                // 10002 and 10008, all with request code 43.
                if (resId == R.drawable.flat_icon_hotel) {
                    startActivityForResult(new Intent(getApplicationContext(), CommonActivity.class).putExtra(AppConstants2.Position, 10013), 43);
                } else if (resId == R.drawable.flat_icon_bus_icon5) {

                    startActivityForResult(new Intent(getApplicationContext(), CommonActivity.class).putExtra(AppConstants2.Position, 10002), 43);
                } else if (resId == R.drawable.flat_icon_flight) {
                    startActivityForResult(new Intent(getApplicationContext(), CommonActivity.class).putExtra(AppConstants2.Position, 10008), 43);
                }
            }

            @Override
            public void onContinue() {
                dialog.dismiss();
                // Continue checks the network before downloadApk and prints any exception it
                // throws instead of failing the dialog.
                if (AppUtils2.isNetworkConnected(appContext)) {
                    try {
                        downloadApk(ApiUrls.apkInfoUrl, finalMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    AppUtils2.showCenterToast(appContext, getString(R.string.no_internet));
                }
            }
        });
        dialog.show();
    }

    /**
     * Asks the server for APK information at downloadUrl, copies the artifact URL and version into
     * an APKmodel, and lets ApkUpdateManager check and install with the given message. A null body
     * throws inside the try and is only printed; a failed call shows the no-internet toast.
     */
    private void downloadApk(String downloadUrl, final String message) {
        if (apiClient == null) {
            apiClient = RetrofitClients.createBfRetrofit().create(ApiService.class);
        }
        apiClient.fetchApkInfo(downloadUrl).enqueue(new Callback<APKmodel>() {
            @Override
            public void onResponse(Call<APKmodel> call, Response<APKmodel> response) {


                try {
                    APKmodel m = new APKmodel();
                    Log.e(logTag, "app downloading- response --> " + response.toString());

                    m.setUrl(response.body().getArtifactUrl());
                    m.setNewVersion(response.body().getVersion());

                    ApkUpdateManager umanager = new ApkUpdateManager(HomeRootActivity.this, m);
                    umanager.checkAndInstall(message);
                } catch (Exception w) {
                    w.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<APKmodel> call, Throwable t) {
                AppUtils2.showCenterToast(appContext, getString(R.string.no_internet));
            }
        });
    }

    /**
     * Entry point for a menu tap. The request and result codes are accepted but not used here. Any
     * exception from the SIM check or routing is printed, so a bad item does not end the activity.
     */
    public void handleActivityResult(int requestCode, int resultCode, PaymentItem menuItem, int rootType) {
        try {
            hideKeyboard();
            checkSimAndProceed(menuItem, rootType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the KYC upgrade dialog, which cannot be dismissed without a choice. Cancel waits 700
     * ms, sets kycCompleted and replays routeService, so the same tap proceeds without the prompt.
     * Upgrade clears both flags and the stored token and starts login with 2012 and
     * requestCodeAC2.
     */
    private void showKycUpdate(PaymentItem menuItem, int rootType) {

        UpdateUserKyc dialog = new UpdateUserKyc(new UpdateUserKyc.UpdateKycListener() {
            @Override
            public void onCancel() {
                new Handler().postDelayed(() -> {
                    kycCompleted = true;
                    routeService(menuItem, rootType);
                }, 700);
            }

            @Override
            public void onUpgrade() {
                retryPending = false;
                kycCompleted = false;
                AppPreferences.getInstance().putValue("token", "");
                new ScreenHelper(HomeRootActivity.this, HomeRootActivity.this)
                        .startLoginActivity(2012, ScreenHelper.requestCodeAC2);
            }
        });

        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), UpdateUserKyc.class.getName());
    }

    /**
     * Routes the item when the SIM ready state is 1 or at least one SIM is counted; with no SIM it
     * shows the no-SIM confirm dialog and the tap goes no further.
     */
    private void checkSimAndProceed(PaymentItem menuItem, int rootType) {
        if (AppUtils2.getSimReadyState(this) == 1)
            routeService(menuItem, rootType);
        else {
            int simCount = SimInfoUtils.getSimCount(this);
            if (simCount > 0) {
                routeService(menuItem, rootType);
            } else {
                new SimAppKeys().showConfirmDialog(getResources().getString(R.string.no_sim), this);
            }
        }
    }

    /**
     * Central menu router. It saves the item for replays, reads the wallet balance, schedules the
     * search-count update, then checks for an optional update and a forced KYC prompt. Finally it
     * switches on the item's code, which is a drawable resource id or 0 for a web link. Codes with
     * no case fall to the default and do nothing.
     */
    private void routeService(PaymentItem m, int rootType) {

        // Both pending fields take rootType; pendingService and pendingRootType are what the
        // update dialogs replay.
        pendingRequestCode = rootType;
        pendingRootType = rootType;
        pendingService = m;

        try {
            // An unparsable stored balance, such as "abc", shows the no-balance dialog and stops
            // the tap. The default "0" parses to 0.0 and proceeds.
            walletBalance = Double.parseDouble(AppPreferences.getInstance().getValue("walletbalance", "0"));
        } catch (Exception e) {
            showNoBalanceDialog();
            return;
        }
        hideKeyboard();
        // Posted 100 ms later and before the dialog checks, so the search count rises even when a
        // dialog stops this call. A replay from a dialog counts the same item again.
        new Handler().postDelayed(() -> startSyncTask(m), 100);
        // An available update interrupts the tap unless this call is itself a replay after the
        // update dialog.
        if (!retryPending && isUpdateAvailable()) {
            showOptionalUpdateDialog();
            return;
        }
        // The KYC prompt interrupts the tap unless this call is the replay after the user
        // cancelled it.
        if (!kycCompleted && isForceUpdateRequired(m, rootType)) {
            showKycUpdate(m, rootType);
            return;
        }
        // Both flags are cleared before dispatch, so the next tap checks updates and KYC again.
        retryPending = false;
        kycCompleted = false;
        switch (m.getCode()) {

            // Code 0 marks a web item: its label is loaded as the URL and its name becomes the
            // page title.
            case 0: {
                Intent intents = new Intent(appContext, CommonActivityForWebView.class);
                intents.putExtra("url", m.getLabel());
                intents.putExtra("title", m.getName());
                startActivityForResult(intents, 43);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            }
            // Every listed DTH operator icon logs the same event and opens the same CommonActivity
            // position 10011.
            case R.drawable.airtel:
            case R.drawable.dish_tv:
            case R.drawable.flat_icon_dish_home:
            case R.drawable.reliance:
            case R.drawable.skynet:
            case R.drawable.sun_direct:
            case R.drawable.tata_sky:
            case R.drawable.videocon: {
                String eventStrings4 = AppConstants2.DthClick;
                String event_names4 = AppPreferences.getInstance().getValue("names", "");
                String mobile_numbers4 = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventStrings4, event_names4, mobile_numbers4);
                startActivityForResult(new Intent(getApplicationContext(), CommonActivity.class).putExtra(AppConstants2.Position, 10011), ScreenHelper.requestCodeSmallA);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            }
            // Several bonus-point and purchase tiles go through ScreenHelper.startLoginActivity
            // with a feature code, such as 80, 82 or 81, and requestCodeSmallA.
            case R.drawable.bonus_point_setup:
                if (AppUtils2.isNetworkConnected(appContext)) {
                    new ScreenHelper(getApplicationContext(), HomeRootActivity.this).startLoginActivity(80, ScreenHelper.requestCodeSmallA);
                } else {
                    AppUtils2.showCustomToastBoxed(appContext, R.string.no_internet, false);
                }
                break;
            case R.drawable.buy_ok_dollar_point:
                if (AppUtils2.isNetworkConnected(appContext)) {
                    // The balance must exceed 500.00: 500.00 exactly shows the no-balance dialog,
                    // while 500.01 proceeds to login.
                    if (walletBalance > 500.00) {
                        new ScreenHelper(getApplicationContext(), HomeRootActivity.this).startLoginActivity(ScreenHelper.requestCodeB, ScreenHelper.requestCodeSmallA);
                    } else {
                        showNoBalanceDialog();
                    }
                } else {
                    AppUtils2.showCustomToastBoxed(appContext, R.string.no_internet, false);
                }
                break;
            case R.drawable.buy_points:
                if (AppUtils2.isNetworkConnected(appContext)) {
                    new ScreenHelper(getApplicationContext(), HomeRootActivity.this).startLoginActivity(82, ScreenHelper.requestCodeSmallA);
                } else {
                    AppUtils2.showCustomToastBoxed(appContext, R.string.no_internet, false);
                }
                break;
            case R.drawable.buy_sale_bonus:
                if (AppUtils2.isNetworkConnected(appContext)) {
                    new ScreenHelper(getApplicationContext(), HomeRootActivity.this).startLoginActivity(81, ScreenHelper.requestCodeSmallA);
                } else {
                    AppUtils2.showCustomToastBoxed(appContext, R.string.no_internet, false);
                }
                break;
            // Cash in and cash out need API 21 or above and a network. They first try to register
            // the device for login, then open SearchActivity with the matching ServiceType
            // ordinal.
            case R.drawable.cash_in:
                if (Build.VERSION.SDK_INT >= 21) {
                    if (AppUtils2.isNetworkConnected(this)) {
                        registerDeviceToken(AppPreferences.getInstance().getValue("MOBILENO", ""));
                        Intent intent = new Intent(this, SearchActivity.class);
                        intent.putExtra("TRANSACTION_TYPE", AppConstants.ServiceType.CASH_IN.ordinal());
                        startActivityForResult(intent, 43);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        AppUtils2.showCustomToastBoxed(appContext, R.string.no_internet, false);
                    }
                } else {
                    showAlert(getResources().getString(R.string.topup_airtime_support));
                }
                break;
            case R.drawable.cash_out:
                if (Build.VERSION.SDK_INT >= 21) {
                    if (AppUtils2.isNetworkConnected(this)) {
                        registerDeviceToken(AppPreferences.getInstance().getValue("MOBILENO", ""));
                        Intent intent = new Intent(this, SearchActivity.class);
                        intent.putExtra("TRANSACTION_TYPE", AppConstants.ServiceType.CASH_OUT.ordinal());
                        startActivityForResult(intent, 43);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        AppUtils2.showCustomToastBoxed(appContext, R.string.no_internet, false);
                    }
                } else {
                    showAlert(getResources().getString(R.string.topup_airtime_support));
                }
                break;
            case R.drawable.chinese_flag:
                // Needs a balance above 999.99: 1000.00 opens the overseas recharge preset to +86,
                // while 999.99 shows the no-balance dialog.
                if (walletBalance > 999.99) {
                    Intent intent = new Intent(HomeRootActivity.this, OverseasRecharge_TopUp.class);
                    AppPreferences.getInstance().putValue("OVERSEAS_TOPUP", 33);
                    intent.putExtra("merchant", "0");
                    intent.putExtra("isfromFav", "No");
                    intent.putExtra("operatorClick", "None");
                    intent.putExtra("CountryCode", "+86");
                    intent.putExtra("CountryFlag", R.drawable.china);
                    startActivityForResult(intent, 43);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    showNoBalanceDialog();
                }
                break;
            case R.drawable.complints:
                // Opened with startActivity, so no result comes back through handleActivityResult
                // for complaints.
                if (AppUtils2.isNetworkConnected(appContext))
                    startActivity(new Intent(getApplicationContext(), CommonActivity.class).putExtra(AppConstants2.Position, 20012));
                else
                    AppUtils2.showCustomToastBoxed(appContext, R.string.no_internet, false);
                break;
            case R.drawable.donation: {

                String eventString = AppConstants2.DonationClick;
                String event_name = AppPreferences.getInstance().getValue("names", "");
                String mobile_number = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventString, event_name, mobile_number);

                if (AppUtils2.isNetworkConnected(appContext)) {
                    new ScreenHelper(getApplicationContext(), HomeRootActivity.this).startLoginActivity(ScreenHelper.requestCodeJ, ScreenHelper.requestCodeSmallA);
                } else {
                    AppUtils2.showCustomToastBoxed(appContext, R.string.no_internet, false);
                }
                break;
            }
            case R.drawable.dth:
            case R.drawable.flat_icon_dth: {
                String eventString9d = AppConstants2.DthClick;
                String event_name9d = AppPreferences.getInstance().getValue("names", "");
                String mobile_number9d = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventString9d, event_name9d, mobile_number9d);
                new ScreenHelper(getApplicationContext(), HomeRootActivity.this).startLoginActivity(ScreenHelper.requestCodeAD, ScreenHelper.requestCodeSmallA);
                break;
            }
            case R.drawable.earn_point:
                if (AppUtils2.isNetworkConnected(appContext)) {
                    new ScreenHelper(getApplicationContext(), HomeRootActivity.this).startLoginActivity(79, ScreenHelper.requestCodeSmallA);
                } else {
                    AppUtils2.showCustomToastBoxed(appContext, R.string.no_internet, false);
                }
                break;
            case R.drawable.flat_ananda: {
                final String eventStrings3 = AppConstants2.Ananda;
                final String event_names3 = AppPreferences.getInstance().getValue("names", "");
                final String mobile_numbers3 = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventStrings3, event_names3, mobile_numbers3);
                if (AppUtils2.isNetworkConnected(appContext)) {
                    startActivityForResult(new Intent(getApplicationContext(), CommonActivity.class).putExtra(AppConstants2.Position, 10035), 43);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    AppUtils2.showCustomToastBoxed(appContext, R.string.no_internet, false);
                }
                break;
            }
            // Subscribers at KYC level -1, 0 or 2, or with no stored level (default -2), get the
            // KYC dialog and nothing else. A level such as 1 passes, and other user types skip the
            // check.
            case R.drawable.flat_face_pay: {
                if (EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode)) {
                    if (AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == -1
                            || AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == 0
                            || AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == 2
                            || AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == -2) {
                        showKycMessage(getString(R.string.error_mistach_nrc));
                        break;
                    }
                }
                final String eventStrings3 = AppConstants2.TransferToClick;
                final String event_names3 = AppPreferences.getInstance().getValue("names", "");
                final String mobile_numbers3 = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventStrings3, event_names3, mobile_numbers3);
                // API 21 itself is rejected as well as older levels, and return leaves
                // routeService entirely.
                if (Build.VERSION.SDK_INT <= 21) {
                    final String msg = getResources().getString(R.string.topup_airtime_support);
                    showAlert(msg);
                    return;
                }
                if (AppUtils2.isNetworkConnected(appContext)) {
                    startActivityForResult(new Intent(getApplicationContext(), DepositWithDrawMainActivity.class).
                            putExtra(AppConstants2.Position, ScreenHelper.requestCodeAS), 43);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    AppUtils2.showCustomToastBoxed(appContext,
                            R.string.no_internet, false);
                }
                break;
            }
            // Add money uses the same KYC gate as the branch above, then logs and opens
            // CashInHomeActivity in add/withdraw mode.
            case R.drawable.flat_icon_add_money: {
                if (EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode)) {
                    if (AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == -1
                            || AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == 0
                            || AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == 2
                            || AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == -2) {
                        showKycMessage(getString(R.string.error_mistach_nrc));
                        break;
                    }
                }
                final String eventStrings12k = AppConstants2.AddMoneyClick;
                final String event_names12k = AppPreferences.getInstance().getValue("names", "");
                final String mobile_numbers12k = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventStrings12k, event_names12k, mobile_numbers12k);

                if (AppUtils2.isNetworkConnected(appContext)) {
                    startActivityForResult(new Intent(getApplicationContext(), CashInHomeActivity.class).
                            putExtra(AppConstants2.Position, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal()), ScreenHelper.requestCodeSmallA);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    AppUtils2.showCustomToastBoxed(appContext,
                            R.string.no_internet, false);
                }
                break;
            }
            // The add/withdraw tile opens the same screen as add money but without the KYC gate.
            case R.drawable.flat_icon_add_withdraw: {
                final String eventStrings12k = AppConstants2.AddMoneyClick;
                final String event_names12k = AppPreferences.getInstance().getValue("names", "");
                final String mobile_numbers12k = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventStrings12k, event_names12k, mobile_numbers12k);

                if (AppUtils2.isNetworkConnected(appContext)) {
                    startActivityForResult(new Intent(getApplicationContext(), CashInHomeActivity.class).
                            putExtra(AppConstants2.Position, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal()), ScreenHelper.requestCodeSmallA);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    AppUtils2.showCustomToastBoxed(appContext,
                            R.string.no_internet, false);
                }
                break;
            }
            // Bank counter deposit opens without a network or balance check.
            case R.drawable.flat_icon_bank_counter_deposit:

                startActivityForResult(new Intent(appContext, BankCounterServiceActivity.class), ScreenHelper.requestCodeSmallA);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.drawable.flat_icon_bank_deposit: {

                String eventString16 = AppConstants2.BankVerificationClick;
                String event_name16 = AppPreferences.getInstance().getValue("names", "");
                String mobile_number16 = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventString16, event_name16, mobile_number16);

                if (AppUtils2.isNetworkConnected(appContext)) {
                    new ScreenHelper(getApplicationContext(), HomeRootActivity.this).startLoginActivity(ScreenHelper.requestCodeE, ScreenHelper.requestCodeSmallA);

                } else {
                    AppUtils2.showCustomToastBoxed(appContext,
                            R.string.no_internet, false);
                }
                break;
            }
            // Bill payment history and the transaction screens below use request code 9 rather
            // than 43.
            case R.drawable.flat_icon_bill_payment:
                startActivityForResult(new Intent(this, BillPaymentHistory.class), 9);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.drawable.flat_icon_bill_spliter: {
                if (EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode)) {
                    if (AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == -1
                            || AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == 0
                            || AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == 2
                            || AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == -2) {
                        showKycMessage(getString(R.string.error_mistach_nrc));
                        break;
                    }
                }
                final String eventStrings3xyz = AppConstants2.BillSpliterClick;
                final String event_names3xyz = AppPreferences.getInstance().getValue("names", "");
                final String mobile_numbers3xyz = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventStrings3xyz, event_names3xyz, mobile_numbers3xyz);

                if (AppUtils2.isNetworkConnected(appContext)) {
                    startActivityForResult(new Intent(appContext, SplitBillActivity.class), 43);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    AppUtils2.showCustomToastBoxed(appContext, R.string.no_internet, false);
                }
                break;
            }
            case R.drawable.flat_icon_bonus_discount: {

                String eventString6 = AppConstants2.BonusPointsClick;
                String event_name6 = AppPreferences.getInstance().getValue("names", "");
                String mobile_number6 = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventString6, event_name6, mobile_number6);
                if (AppUtils2.isNetworkConnected(appContext)) {
                    new ScreenHelper(getApplicationContext(), HomeRootActivity.this).startLoginActivity(ScreenHelper.requestCodeU, ScreenHelper.requestCodeSmallA);
                } else {
                    AppUtils2.showCustomToastBoxed(appContext, R.string.no_internet, false);
                }
                break;
            }
            case R.drawable.flat_icon_bus: {
                String eventStb = AppConstants2.BusClick;
                String event_nameb = AppPreferences.getInstance().getValue("names", "");
                String mobile_numberb = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventStb, event_nameb, mobile_numberb);
                // Bus and ferry need more than 49.99; 50 passes. Both open TicketAndTollTab and
                // differ only in the position and Type extras.
                if (walletBalance > 49.99) {

                    Intent intentb2 = new Intent(appContext, TicketAndTollTab.class);
                    intentb2.putExtra("position", 22);
                    intentb2.putExtra("Type", "0400");
                    startActivityForResult(intentb2, 43);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    showNoBalanceDialog();
                }
                break;
            }
            case R.drawable.flat_icon_bus_icon5: {
                // Needs API 19. With the package in appPackageName installed, its splash activity
                // is launched by component name. Otherwise onPositionChanged offers to download
                // it.
                if (Build.VERSION.SDK_INT >= 19) {

                    String eventString5 = AppConstants2.IntercityBusClick;
                    String event_name5 = AppPreferences.getInstance().getValue("names", "");
                    String mobile_number5 = AppPreferences.getInstance().getValue("MOBILENO", "");
                    AnalyticsLogger.logEvent(eventString5, event_name5, mobile_number5);
                    if (AppUtils2.isNetworkConnected(appContext)) {
                        if (ChkAPPbyPackageName(appPackageName)) {
                            Intent launchIntent = new Intent();
                            launchIntent.setComponent(new ComponentName(appPackageName, "activities.SplashActivity"));
                            startActivityForResult(launchIntent, 43);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        } else {
                            onPositionChanged(R.drawable.flat_icon_bus_icon5);

                        }
                    } else {
                        AppUtils2.showCustomToastBoxed(appContext, R.string.no_internet, false);

                    }
                } else {
                    final String msg = getResources().getString(R.string.version_not_supported);
                    showAlert(msg);
                }
                break;
            }
            case R.drawable.flat_icon_electricity_bill: {

                String eventStringE = AppConstants2.ElectricityClick;
                String event_nameE = AppPreferences.getInstance().getValue("names", "");
                String mobile_numberE = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventStringE, event_nameE, mobile_numberE);

                // When logged in, the bill lookup starts directly; otherwise login starts with
                // requestCodeZ2, and its result can lead back to the lookup.
                if (AppUtils2.isNetworkConnected(appContext))
                    if (AppUtils2.isLoggedIn())
                        startFlowFromHome();
                    else
                        new ScreenHelper(getApplicationContext(), HomeRootActivity.this).
                                startLoginActivity(ScreenHelper.requestCodeZ2, ScreenHelper.requestCodeSmallA);
                else {
                    AppUtils2.showCustomToastBoxed(appContext,
                            R.string.no_internet, false);
                }
                break;
            }
            case R.drawable.flat_icon_ferry: {
                String eventS = AppConstants2.FerryClick;
                String event_nameF = AppPreferences.getInstance().getValue("names", "");
                String mobile_numberF = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventS, event_nameF, mobile_numberF);
                if (walletBalance > 49.99) {
                    Intent intentF = new Intent(appContext, TicketAndTollTab.class);
                    intentF.putExtra("position", 4);
                    intentF.putExtra("Type", "0402");
                    startActivityForResult(intentF, 43);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    showNoBalanceDialog();
                }
                break;
            }
            case R.drawable.flat_icon_gift_cards: {
                String eventString = AppConstants2.GiftCardClick;
                String event_name = AppPreferences.getInstance().getValue("names", "");
                String mobile_number = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventString, event_name, mobile_number);

                if (AppUtils2.isNetworkConnected(appContext)) {
                    new ScreenHelper(getApplicationContext(), HomeRootActivity.this).startLoginActivity(ScreenHelper.requestCodeD, ScreenHelper.requestCodeSmallA);
                } else {
                    AppUtils2.showCustomToastBoxed(appContext, R.string.no_internet, false);
                }
                break;
            }
            case R.drawable.flat_icon_hotel: {

                if (Build.VERSION.SDK_INT >= 19) {
                    String eventString = AppConstants2.HotelClick;
                    String event_name = AppPreferences.getInstance().getValue("names", "");
                    String mobile_number = AppPreferences.getInstance().getValue("MOBILENO", "");
                    AnalyticsLogger.logEvent(eventString, event_name, mobile_number);
                    if (AppUtils2.isNetworkConnected(appContext)) {
                        if (ChkAPPbyPackageName(appPackageName)) {
                            Intent launchIntent = new Intent();
                            launchIntent.setComponent(new ComponentName(appPackageName, "activities.SplashActivity"));
                            startActivityForResult(launchIntent, 43);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        } else {
                            onPositionChanged(R.drawable.flat_icon_hotel);

                        }
                    } else {
                        AppUtils2.showCustomToastBoxed(appContext, R.string.no_internet, false);
                    }
                } else {
                    final String msg = getResources().getString(R.string.version_not_supported);
                    showAlert(msg);
                }
                break;
            }
            case R.drawable.flat_icon_lucky_draw: {
                // With location off or not permitted, the helper is started and the tap ends, so
                // the user must tap again once location is available.
                if (!locationHelper.isLocationEnabled(appContext) || !locationHelper.hasLocationPermission(this)) {
                    locationHelper.start();
                    break;
                }
                String eventStringL = AppConstants2.LuckyDrawClick;
                String event_nameL = AppPreferences.getInstance().getValue("names", "");
                String mobile_numberL = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventStringL, event_nameL, mobile_numberL);
                startActivityForResult(new Intent(getApplicationContext(), LuckyDrawAndCoupon.class), 43);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            }
            case R.drawable.flat_icon_merchant_payment: {

                String eventString = AppConstants2.MerchantPaymentClick;
                String event_name = AppPreferences.getInstance().getValue("names", "");
                String mobile_number = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventString, event_name, mobile_number);
                if (AppUtils2.isNetworkConnected(appContext)) {
                    new ScreenHelper(getApplicationContext(), HomeRootActivity.this).startLoginActivity(ScreenHelper.requestCodeF, ScreenHelper.requestCodeSmallA);
                } else {
                    AppUtils2.showCustomToastBoxed(appContext, R.string.no_internet, false);
                }

                break;
            }
            case R.drawable.flat_icon_mobile_postpaid: {

                String eventStrings4k = AppConstants2.MptPostPaid;
                String event_names4k = AppPreferences.getInstance().getValue("names", "");
                String mobile_numbers4k = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventStrings4k, event_names4k, mobile_numbers4k);
                if (AppUtils2.isNetworkConnected(appContext)) {
                    // Counted only when the network is up, whether the user then goes to the
                    // screen or to login.
                    clickCount = clickCount + 1;
                    if (AppUtils2.isLoggedIn()) {
                        startActivityForResult(MobilePostpaidActivity.newIntent(appContext), 43);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        new ScreenHelper(getApplicationContext(), HomeRootActivity.this).startLoginActivity(ScreenHelper.requestCodeAE, ScreenHelper.requestCodeSmallA);
                    }
                } else {
                    AppUtils2.showCustomToastBoxed(appContext,
                            R.string.no_internet, false);
                }
                break;
            }
            case R.drawable.flat_icon_my_number: {

                // The stored country code, for example "+95", has its plus removed and is parsed.
                // 95 opens the domestic top-up plan screen; anything else, for example 66, opens
                // overseas top-up for the user's own number.
                int listCode = Integer.parseInt(AppPreferences.getInstance().getValue("COUNTRY_CODE", "95").replace("+", ""));

                if (walletBalance > 999.99) {
                    clickCount = clickCount + 1;
                    if (listCode == 95) {
                        String eventStrings2 = AppConstants2.TopUpMyNumberClick;
                        String event_names2 = AppPreferences.getInstance().getValue("names", "");
                        String mobile_numbers2 = AppPreferences.getInstance().getValue("MOBILENO", "");
                        AnalyticsLogger.logEvent(eventStrings2, event_names2, mobile_numbers2);
                        // Promotion state from an earlier top-up is cleared so the plan screen
                        // starts without a promo code.
                        AppPreferences.getInstance().putValue("promoCode", "");
                        AppPreferences.getInstance().putValue("promoCodeID", "");
                        AppPreferences.getInstance().putValue("pCODETYPE", "");
                        AppPreferences.getInstance().putValue("promodestination", "");
                        AppPreferences.getInstance().putValue("TOPUP_PROMOCODE", "");
                        Intent intent = new Intent(appContext, Topup_Plan_Activity.class);
                        intent.putExtra("TopupType", "TopUpMynumber");
                        intent.putExtra("tabposition", "0");
                        intent.putExtra("PromotionId", "None");
                        intent.putExtra("PromotionCODEID", "None");
                        AppPreferences.getInstance().putValue("TOPUP_TYPE", 23);
                        startActivityForResult(intent, 43);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        String eventStrings2v = AppConstants2.TopUpMyNumberOverseasClick;
                        String event_names2v = AppPreferences.getInstance().getValue("names", "");
                        String mobile_numbers2v = AppPreferences.getInstance().getValue("MOBILENO", "");
                        AnalyticsLogger.logEvent(eventStrings2v, event_names2v, mobile_numbers2v);
                        Intent intent = new Intent(HomeRootActivity.this, OverseasTopupActivity.class);
                        AppPreferences.getInstance().putValue("OVERSEAS_TOPUP", 33);
                        intent.putExtra("merchant", AppPreferences.getInstance().getValue("MOBILENO_CC", ""));
                        intent.putExtra("merchantName", AppPreferences.getInstance().getValue("names", ""));
                        intent.putExtra("isfromFav", "overseas_my_number");
                        intent.putExtra("operatorClick", "None");
                        intent.putExtra("CountryCode", AppPreferences.getInstance().getValue("COUNTRY_CODE", "+66"));
                        intent.putExtra("CountryFlag", R.drawable.thailand_flag);
                        // Merges the stored local number and country code into one international
                        // number for the overseas screen.
                        String input = PhoneNumberFormatter.getInstance().
                                buildInternationalNumberWithCode(
                                        AppPreferences.getInstance().getValue("MOBILENO_CC", "").trim(),
                                        AppPreferences.getInstance().getValue("COUNTRY_CODE", "+66").trim());
                        intent.putExtra("mergedNumber", input);
                        startActivityForResult(intent, 43);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else {
                    showNoBalanceDialog();
                }
                break;

            }
            case R.drawable.flat_icon_near_by:
                if (AppUtils2.isNetworkConnected(appContext)) {
                    // Near-by services open only when CheckGpsStatus passes; otherwise it starts
                    // the location request and this tap does nothing more.
                    if (CheckGpsStatus()) {
                        startActivityForResult(new Intent(getApplicationContext(), NearByServices.class), ScreenHelper.requestCodeSmallA);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else {
                    AppUtils2.showCustomToastBoxed(appContext, R.string.no_internet, false);
                }
                break;
            // Other-number top-up clears the same promo keys and sets TOPUP_TYPE 24, without any
            // balance or network check.
            case R.drawable.flat_icon_other_number: {
                final String eventStrings2cc = AppConstants2.TopUpOtherNumberClick;
                final String event_names2cc = AppPreferences.getInstance().getValue("names", "");
                final String mobile_numbers2cc = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventStrings2cc, event_names2cc, mobile_numbers2cc);
                AppPreferences.getInstance().putValue("promoCode", "");
                AppPreferences.getInstance().putValue("promoCodeID", "");
                AppPreferences.getInstance().putValue("pCODETYPE", "");
                AppPreferences.getInstance().putValue("promodestination", "");
                AppPreferences.getInstance().putValue("TOPUP_PROMOCODE", "");
                AppPreferences.getInstance().putValue("TOPUP_TYPE", 24);

                clickCount = clickCount + 1;
                Intent intent = new Intent(appContext, MutlipleTopupOtherNumber.class);

                intent.putExtra("merchant", 0);
                intent.putExtra("isfromFav", "No");
                intent.putExtra("operatorClick", "None");

                startActivityForResult(intent, 43);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            }
            case R.drawable.flat_icon_pay:
                // Pay needs more than 0.99, so a balance of exactly 0.99 shows the no-balance
                // dialog.
                if (walletBalance > 0.99) {

                    final String eventStrings = AppConstants2.PayToClick;
                    final String event_names = AppPreferences.getInstance().getValue("names", "");
                    final String mobile_numbers = AppPreferences.getInstance().getValue("MOBILENO", "");
                    AnalyticsLogger.logEvent(eventStrings, event_names, mobile_numbers);

                    Intent intents2 = new Intent(appContext, PaymentTabs.class);
                    intents2.putExtra("position", 0);
                    intents2.putExtra("Type", "9955");
                    startActivityForResult(intents2, 43);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    showNoBalanceDialog();
                }
                break;
            case R.drawable.flat_icon_request_money: {
                if (EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode)) {
                    if (AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == -1
                            || AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == 0
                            || AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == 2
                            || AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == -2) {
                        // Uses the upgrade text, but showKycMessage picks its own text from the
                        // KYC level.
                        showKycMessage(getString(R.string.upgrade_level_two));
                        break;
                    }
                }
                final String eventStringsRm = AppConstants2.RequestMoneyClick;
                final String event_namesRm = AppPreferences.getInstance().getValue("names", "");
                final String mobile_numbersRm = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventStringsRm, event_namesRm, mobile_numbersRm);

                if (AppUtils2.isNetworkConnected(appContext)) {
                    startActivityForResult(new Intent(appContext, ScanQRCodeRequestMoneyFullScreen.class), ScreenHelper.requestCodeAT);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    // The home state is refreshed right after launching the scan screen, not when
                    // it returns.
                    refreshHomeState();
                } else {
                    AppUtils2.showCustomToastBoxed(appContext,
                            R.string.no_internet, false);
                }
                break;
            }
            // Resale reuses the airtime flow with its permission and accessibility checks.
            case R.drawable.flat_icon_resale:
                startAirtimeTopup();
                break;
            case R.drawable.flat_icon_telephone: {

                String eventStrings3k = AppConstants2.TelephoneBillPayment;
                String event_names3k = AppPreferences.getInstance().getValue("names", "");
                String mobile_numbers3k = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventStrings3k, event_names3k, mobile_numbers3k);
                if (AppUtils2.isNetworkConnected(appContext)) {
                    clickCount = clickCount + 1;
                    if (AppUtils2.isLoggedIn()) {
                        startActivityForResult(TelephoneBillActivity.newIntent(appContext), 43);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        new ScreenHelper(getApplicationContext(), HomeRootActivity.this).startLoginActivity(ScreenHelper.requestCodeAC, ScreenHelper.requestCodeSmallA);
                    }
                } else {
                    AppUtils2.showCustomToastBoxed(appContext,
                            R.string.no_internet, false);
                }
                break;
            }
            case R.drawable.flat_icon_topup:
                startActivityForResult(new Intent(this, Successfull_Transaction.class), 9);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            // Train only logs the click; no screen opens.
            case R.drawable.flat_icon_train: {
                String eventStringTr = AppConstants2.TrainClick;
                String event_nameTr = AppPreferences.getInstance().getValue("names", "");
                String mobile_numberTr = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventStringTr, event_nameTr, mobile_numberTr);
                break;
            }
            case R.drawable.flat_icon_transaction_details:
                startActivityForResult(new Intent(this, NewTransationDitails.class), 9);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.drawable.flat_icon_voting:
                // Voting opens without a request code, so its result does not return to
                // handleActivityResult.
                startActivity(new Intent(this, VotingBaseActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.drawable.flat_insurance: {
                final String eventStrings2 = AppConstants2.InsuranceClick;
                final String event_names2 = AppPreferences.getInstance().getValue("names", "");
                final String mobile_numbers2 = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventStrings2, event_names2, mobile_numbers2);
                if (AppUtils2.isNetworkConnected(appContext)) {
                    new ScreenHelper(getApplicationContext(), HomeRootActivity.this).startLoginActivity(ScreenHelper.requestCodeH, ScreenHelper.requestCodeSmallA);
                } else {
                    AppUtils2.showCustomToastBoxed(appContext,
                            R.string.no_internet, false);
                }
                break;
            }
            // Needs API 21 or above. An installed app is launched with profile extras. A stored
            // status for another package opens the store page. A running download only toasts. A
            // missing file may start a new download, rate limited to once per five minutes. A
            // complete file is installed.
            case R.drawable.flat_one_stop_mart: {

                if (Build.VERSION.SDK_INT < 21) {
                    final String msg = getResources().getString(R.string.topup_airtime_support);
                    showAlert(msg);
                    return;
                }

                // Download progress is held in DownloadPrefs, and the local file path in the
                // other_app_url preference.
                DownloadStatus status = DownloadPrefs.getInstance().loadDownload();
                String hos_path = AppPreferences.getInstance().getValue("other_app_url", "");
                File hos = new File(hos_path);


                if (AppUtils2.isNetworkConnected(HomeRootActivity.this)) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        String eventString9 = AppConstants2.OneStopMartClick;
                        String event_name9 = AppPreferences.getInstance().getValue("names", "");
                        String mobile_number9 = AppPreferences.getInstance().getValue("MOBILENO", "");
                        AnalyticsLogger.logEvent(eventString9, event_name9, mobile_number9);
                        if (ChkAPPbyPackageName(status.getPackageName())) {
                            Intent take_me = new Intent(Intent.ACTION_MAIN);
                            take_me.setComponent(new ComponentName("com.mart.onestopkitchen", "com.mart.onestopkitchen.ui.activity.SplashScreenActivity"));
                            ArrayList<Profile> prof = ProfileStore.getInstance(this).getProfiles();

                            // The extras are only filled when a profile exists; the encrypted
                            // mobile number comes from encrypt.
                            if (prof.size() > 0) {
                                try {
                                    String gender = prof.get(0).getGender() ? "M" : "F";
                                    take_me.putExtra("MOBILE_NUMBER", encrypt());
                                    take_me.putExtra("NAME", prof.get(0).getName());
                                    take_me.putExtra("GENDER", gender);
                                    take_me.putExtra("SIMID", prof.get(0).getSimID());
                                    take_me.putExtra("MSID", prof.get(0).getMSID());
                                    take_me.putExtra("COUNTRY_CODE", prof.get(0).getCountryCode());
                                    take_me.putExtra("DOB", AppUtils2.toSafeString(prof.get(0).getDateOfBirth()));
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                            }
                            take_me.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivityForResult(take_me, 43);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        } else if (status.getPackageName().length() > 0 && !status.getPackageName().equals("com.mart.onestopkitchen")) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.mart.onestopkitchen")));
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.mart.onestopkitchen")));
                            }
                        } else if (AppUtils2.isWorkRunning(status.getFileName())) {
                            String s = String.format(getResources().getString(R.string.app_downloading), getResources().getString(R.string.one_stop_mart_one));
                            Toast.makeText(appContext, s, Toast.LENGTH_SHORT).show();
                        } else if (!AppUtils2.isWorkRunning(status.getFileName()) && !hos.exists()) {
                            Long last_down_time = AppPreferences.getInstance().getLongValue("other_app_last_down_time", 0L);
                            // Example: a last download at 10:00 and a tap at 10:03 is under five
                            // minutes, so no new download starts but the downloading toast still
                            // shows; at 10:06 the downloads start again.
                            if (last_down_time == 0 || System.currentTimeMillis() - last_down_time > TimeUnit.MINUTES.toMillis(5)) {
                                String base_data = AppPreferences.getInstance().getValue("OTHER_APP_APK_LIST", "");
                                Gson gson = new Gson();
                                ArrayList<OtherAppInfo> datalist = gson.fromJson(base_data,
                                        new TypeToken<ArrayList<OtherAppInfo>>() {
                                        }.getType());
                                OtherAppDownloader oappdownlaoder = new OtherAppDownloader(HomeRootActivity.this);
                                oappdownlaoder.setAppList(datalist);
                                oappdownlaoder.downloadOtherApps();
                            }
                            String s = String.format(getResources().getString(R.string.app_downloading), getResources().getString(R.string.one_stop_mart_one));
                            Toast.makeText(appContext, s, Toast.LENGTH_SHORT).show();
                        } else if (hos.exists()) {
                            // The file is installed only once its length reaches the total bytes
                            // recorded for the download; a shorter file means it is still
                            // downloading.
                            if (hos.length() >= status.getTotalBytes()) {
                                installDownloadedApk(hos);
                            } else {
                                String s = String.format(getResources().getString(R.string.app_downloading), getResources().getString(R.string.one_stop_mart_one));
                                Toast.makeText(appContext, s, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        final String msg = getResources().getString(R.string.version_not_supported);
                        showAlert(msg);
                    }
                } else {

                    final String msg = getResources().getString(R.string.no_internet);
                    showAlert(msg);
                }
                break;
            }
            case R.drawable.flat_one_stop_mart_redeem:
                if (AppUtils2.isNetworkConnected(appContext)) {
                    new ScreenHelper(getApplicationContext(), HomeRootActivity.this).startLoginActivity(60, ScreenHelper.requestCodeSmallA);
                } else {
                    AppUtils2.showCustomToastBoxed(appContext, R.string.no_internet, false);
                }
                break;
            case R.drawable.flight: {

                if (Build.VERSION.SDK_INT >= 19) {
                    String eventString7 = AppConstants2.FlightClick;
                    String event_name7 = AppPreferences.getInstance().getValue("names", "");
                    String mobile_number7 = AppPreferences.getInstance().getValue("MOBILENO", "");
                    AnalyticsLogger.logEvent(eventString7, event_name7, mobile_number7);

                    if (AppUtils2.isNetworkConnected(appContext)) {
                        if (ChkAPPbyPackageName(appPackageName)) {
                            Intent launchIntent = new Intent();
                            launchIntent.setComponent(new ComponentName(appPackageName, "activities.SplashActivity"));
                            startActivityForResult(launchIntent, 43);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        } else {
                            onPositionChanged(R.drawable.flat_icon_flight);
                        }
                    } else {
                        AppUtils2.showCustomToastBoxed(appContext, R.string.no_internet, false);
                    }

                } else {

                    final String msg = getResources().getString(R.string.version_not_supported);
                    showAlert(msg);
                }
                break;
            }
            case R.drawable.food_wallet:
                startActivityForResult(new Intent(getApplicationContext(), CommonActivity.class).putExtra(AppConstants2.Position, 10024), ScreenHelper.requestCodeSmallA);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            // Home offers need the network and location, then refresh the home state after
            // launching.
            case R.drawable.home_offers:
                if (AppUtils2.isNetworkConnected(appContext)) {
                    if (CheckGpsStatus()) {
                        startActivityForResult(new Intent(getApplicationContext(), OffersUserListingActivity.class), ScreenHelper.requestCodeSmallA);
                        refreshHomeState();
                    }
                } else {
                    AppUtils2.showCustomToastBoxed(appContext, R.string.no_internet, false);
                }
                break;
            case R.drawable.ic_bonus_resale:
                if (AppUtils2.isNetworkConnected(appContext)) {
                    new ScreenHelper(getApplicationContext(), HomeRootActivity.this).startLoginActivity(81, ScreenHelper.requestCodeSmallA);
                } else {
                    AppUtils2.showCustomToastBoxed(appContext, R.string.no_internet, false);
                }
                break;
            // Union Pay and the mobile bank tile open the same MerchantQRActivity with upi 215 and
            // silently do nothing when offline.
            case R.drawable.ic_union_pay: {
                if (AppUtils2.isNetworkConnected(appContext)) {
                    Intent intent3 = new Intent(appContext, MerchantQRActivity.class);
                    intent3.putExtra("upi", 215);
                    startActivityForResult(intent3, ScreenHelper.requestCodeS);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                break;
            }
            case R.drawable.mobile_upi_bank: {
                if (AppUtils2.isNetworkConnected(appContext)) {
                    Intent intent3 = new Intent(appContext, MerchantQRActivity.class);
                    intent3.putExtra("upi", 215);
                    startActivityForResult(intent3, ScreenHelper.requestCodeS);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                break;
            }
            // Both instant-payment icons share the KYC gate and the API check that rejects level
            // 21 and below, then need location before login with feature code 101.
            case R.drawable.insta_voice:
            case R.drawable.instant_phone: {
                if (EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode)) {
                    if (AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == -1
                            || AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == 0
                            || AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == 2
                            || AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == -2) {
                        showKycMessage(getString(R.string.error_mistach_nrc));
                        break;
                    }
                }
                final String eventStrings2k = AppConstants2.PayToClick;
                final String event_names2k = AppPreferences.getInstance().getValue("names", "");
                final String mobile_numbers2k = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventStrings2k, event_names2k, mobile_numbers2k);

                if (Build.VERSION.SDK_INT <= 21) {
                    final String msg = getResources().getString(R.string.topup_airtime_support);
                    showAlert(msg);
                    return;
                }

                if (AppUtils2.isNetworkConnected(appContext)) {

                    if (CheckGpsStatus()) {
                        new ScreenHelper(getApplicationContext(), HomeRootActivity.this).
                                startLoginActivity(101, ScreenHelper.requestCodeSmallA);
                    }
                } else {
                    AppUtils2.showCustomToastBoxed(appContext,
                            R.string.no_internet, false);
                }

                break;
            }
            case R.drawable.live_taxi: {
                DownloadStatus status9 = DownloadPrefs.getInstance().loadDownload();
                String dir9 = FileUtils.getDownloadDirectory(getApplicationContext());
                String FILE_ok_Taxi = AppPreferences.getInstance().getValue("OK_TAXI_app_name", "OK_TAXI.apk");
                File file = new File(dir9 + "/" + FILE_ok_Taxi);
                if (AppUtils2.isNetworkConnected(HomeRootActivity.this)) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        String eventString10 = AppConstants2.LiveTaxiClick;
                        String event_name10 = AppPreferences.getInstance().getValue("names", "");
                        String mobile_number10 = AppPreferences.getInstance().getValue("MOBILENO", "");
                        AnalyticsLogger.logEvent(eventString10, event_name10, mobile_number10);
                        // The stored country code +95 is sent to the partner app as "0095"; any
                        // other code is passed unchanged.
                        String np = AppPreferences.getInstance().getCountryCode(appContext);
                        if (np.equals("+95")) {
                            np = "0095";
                        }
                        if (ChkAPPbyPackageName(okTaxiPackageName)) {
                            Intent take_me = new Intent(Intent.ACTION_MAIN);
                            take_me.setComponent(new ComponentName(okTaxiPackageName, "com.gocgm.general.activity.IntendActivity"));
                            take_me.putExtra("MobileNumber", encrypt());
                            take_me.putExtra("Lang", "en");
                            take_me.putExtra("CountryCode", np);
                            take_me.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                            startActivityForResult(take_me, 43);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        } else if (file.exists()) {
                            installDownloadedApk(file);

                        } else if (!status9.getPackageName().equals(okTaxiPackageName)) {

                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + okTaxiPackageName)));
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + okTaxiPackageName)));
                            }
                        } else {

                            // With the status naming this package, an ongoing download only
                            // toasts, and with none running and no file a new download starts
                            // through DownloadNotifier.
                            if (DownloadNotifier.isDownloading(getApplicationContext())) {
                                Toast.makeText(appContext, appContext.getResources().getString(R.string.ok_taxi_downloading), Toast.LENGTH_SHORT).show();
                            } else if (!DownloadNotifier.isDownloading(getApplicationContext()) && !file.exists()) {
                                DownloadNotifier.startDownload(getApplicationContext());
                                Toast.makeText(appContext, appContext.getResources().getString(R.string.ok_taxi_downloading), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        final String msg = getResources().getString(R.string.version_not_supported);
                        showAlert(msg);
                    }
                } else {

                    final String msg = getResources().getString(R.string.no_internet);
                    showAlert(msg);
                }
                break;
            }
            case R.drawable.nav_auto_topup:
                startAutoTopup();
                break;
            case R.drawable.nav_received_money:
                startActivityForResult(new Intent(getApplicationContext(), NewReceivedMoney.class), 43);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            // All four near-me icons log the same event and open the merchant agreement screen.
            case R.drawable.near_me:
            case R.drawable.nearme:
            case R.drawable.nearme_home:
            case R.drawable.nearme_mr: {

                String eventString8 = AppConstants2.NearMeClick;
                String event_name8 = AppPreferences.getInstance().getValue("names", "");
                String mobile_number8 = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventString8, event_name8, mobile_number8);

                if (AppUtils2.isNetworkConnected(appContext)) {
                    startActivity(new Intent(appContext, MerchantAgrementActivity.class));
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    AppUtils2.showCustomToastBoxed(appContext,
                            R.string.no_internet, false);
                }
                break;
            }
            case R.drawable.offers:
                if (CheckGpsStatus()) {
                    startActivityForResult(new Intent(getApplicationContext(), OffersUserListingActivity.class), ScreenHelper.requestCodeSmallA);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                break;
            case R.drawable.overseas: {
                // A stored 95 opens overseas top-up with empty merchant and country code; any
                // other code passes the stored country code and the flag image.
                int oList = Integer.parseInt(AppPreferences.getInstance().getValue("COUNTRY_CODE", "95").replace("+", ""));
                String eventStrings32 = AppConstants2.TopUpMyNumberOverseasClickAlt;
                String event_names32 = AppPreferences.getInstance().getValue("names", "");
                String mobile_numbers32 = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventStrings32, event_names32, mobile_numbers32);
                clickCount = clickCount + 1;
                if (oList == 95) {

                    Intent intent = new Intent(HomeRootActivity.this, OverseasTopupActivity.class);
                    AppPreferences.getInstance().putValue("OVERSEAS_TOPUP", 33);
                    intent.putExtra("merchant", "0");
                    intent.putExtra("isfromFav", "No");
                    intent.putExtra("operatorClick", "None");
                    intent.putExtra("CountryCode", "");
                    startActivityForResult(intent, 43);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                } else {
                    Intent intent = new Intent(HomeRootActivity.this, OverseasTopupActivity.class);
                    AppPreferences.getInstance().putValue("OVERSEAS_TOPUP", 33);
                    intent.putExtra("merchant", "");
                    intent.putExtra("isfromFav", "No");
                    intent.putExtra("operatorClick", "None");
                    intent.putExtra("CountryCode", AppPreferences.getInstance().getValue("COUNTRY_CODE", "+66"));
                    intent.putExtra("CountryFlag", R.drawable.thailand_flag);
                    startActivityForResult(intent, 43);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                }
                break;
            }
            // Cash in opens with no balance or network check, unlike cash out below, which needs
            // more than 0.99.
            case R.drawable.payto_cash_in: {
                clickCount = clickCount + 1;
                final String eventStrings3ffg = AppConstants2.CashInClick;
                final String event_names3ffg = AppPreferences.getInstance().getValue("names", "");
                final String mobile_numbers3ffg = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventStrings3ffg, event_names3ffg, mobile_numbers3ffg);
                Intent intent = new Intent(appContext, CashInHomeActivity.class);

                intent.putExtra("position", 42);
                intent.putExtra("Type", "CASHIN");
                startActivityForResult(intent, 43);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            }
            case R.drawable.payto_cash_out: {

                if (walletBalance > 0.99) {
                    String eventStrings3ff = AppConstants2.CashOutClick;
                    String event_names3ff = AppPreferences.getInstance().getValue("names", "");
                    String mobile_numbers3ff = AppPreferences.getInstance().getValue("MOBILENO", "");
                    AnalyticsLogger.logEvent(eventStrings3ff, event_names3ff, mobile_numbers3ff);
                    Intent intentd = new Intent(appContext, CashOutHomeActivity.class);
                    intentd.putExtra("position", 43);
                    intentd.putExtra("Type", "CASHOUT");
                    startActivityForResult(intentd, 43);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);


                } else {
                    showNoBalanceDialog();
                }
                break;
            }
            case R.drawable.payto_transfer_to: {
                if (EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode)) {
                    if (AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == -1
                            || AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == 0
                            || AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == 2
                            || AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == -2) {
                        showKycMessage(getString(R.string.error_mistach_nrc));
                        break;
                    }
                }
                final String eventStrings3ddd = AppConstants2.TransferToClick;
                final String event_names3ddd = AppPreferences.getInstance().getValue("names", "");
                final String mobile_numbers3ddd = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventStrings3ddd, event_names3ddd, mobile_numbers3ddd);
                // Transfer opens the QR scanner with FROM_CICO false, after the same KYC gate as
                // face pay.
                Intent intent3 = new Intent(this, ScanQRCodeTransferFullScreen.class);
                intent3.putExtra("FROM_CICO", false);
                startActivityForResult(intent3, ScreenHelper.requestCodeSmallA);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            }
            case R.drawable.promotions: {
                final String eventStringP = AppConstants2.PromotionClick;
                final String event_nameP = AppPreferences.getInstance().getValue("names", "");
                final String mobile_numberP = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventStringP, event_nameP, mobile_numberP);

                // Promotions open near-by services and need location.
                if (CheckGpsStatus()) {
                    if (CheckGpsStatus()) {
                        startActivityForResult(new Intent(getApplicationContext(), NearByServices.class), ScreenHelper.requestCodeSmallA);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                }
                break;
            }
            case R.drawable.redeem_point:
                if (AppUtils2.isNetworkConnected(appContext)) {
                    new ScreenHelper(getApplicationContext(), HomeRootActivity.this).startLoginActivity(78, ScreenHelper.requestCodeSmallA);
                } else {
                    AppUtils2.showCustomToastBoxed(appContext, R.string.no_internet, false);
                }
                break;
            case R.drawable.requestmoney_billsplitter: {
                if (EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode)) {
                    if (AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == -1
                            || AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == 0
                            || AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == 2
                            || AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == -2) {
                        showKycMessage(getString(R.string.error_mistach_nrc));
                        break;
                    }
                }
                final String eventStrings3er = AppConstants2.RequestMoneyClick;
                final String event_names3er = AppPreferences.getInstance().getValue("names", "");
                final String mobile_numbers3er = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventStrings3er, event_names3er, mobile_numbers3er);

                if (AppUtils2.isNetworkConnected(appContext)) {
                    startActivityForResult(new Intent(appContext, ScanQRCodeRequestMoneyFullScreen.class), ScreenHelper.requestCodeAT);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    AppUtils2.showCustomToastBoxed(appContext,
                            R.string.no_internet, false);
                }
                break;
            }
            case R.drawable.secure_meter: {
                final String eventStringl = AppConstants2.SecureMeter;
                final String event_namel = AppPreferences.getInstance().getValue("names", "");
                final String mobile_numberl = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventStringl, event_namel, mobile_numberl);
                if (AppUtils2.isNetworkConnected(appContext)) {
                    startActivity(new Intent(getApplicationContext(), ElectricBoardActivity.class));
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    AppUtils2.showCustomToastBoxed(appContext, R.string.no_internet, false);
                }
                break;
            }
            // Hands off to checkSmtbRouting, which refreshes routing data when needed before
            // opening send money.
            case R.drawable.smb_home_icon: {
                checkSmtbRouting();
                break;
            }
            case R.drawable.solar:

                if (AppUtils2.isNetworkConnected(appContext)) {
                    if (walletBalance > 500.00) {
                        if (AppUtils2.isLoggedIn()) {
                            startResultActivity(SolorElectricityActivity.class, null, null, 43);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        } else
                            new ScreenHelper(getApplicationContext(), HomeRootActivity.this).
                                    startLoginActivity(ScreenHelper.requestCodeA, ScreenHelper.requestCodeSmallA);
                    } else {
                        showNoBalanceDialog();
                    }
                } else {
                    AppUtils2.showCustomToastBoxed(appContext, R.string.no_internet, false);
                }
                break;
            case R.drawable.sunking: {

                final String eventStringss = AppConstants2.SunKing;
                final String event_namess = AppPreferences.getInstance().getValue("names", "");
                final String mobile_numbers = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventStringss, event_namess, mobile_numbers);

                if (AppUtils2.isNetworkConnected(appContext)) {
                    new ScreenHelper(getApplicationContext(), HomeRootActivity.this).startLoginActivity(48, ScreenHelper.requestCodeSmallA);
                } else {
                    AppUtils2.showCustomToastBoxed(appContext, R.string.no_internet, false);
                }
                break;
            }
            case R.drawable.tax_logo:
                openTaxPayment();
                break;
            case R.drawable.thailand:
                if (walletBalance > 999.99) {
                    Intent intent = new Intent(HomeRootActivity.this, OverseasRecharge_TopUp.class);
                    AppPreferences.getInstance().putValue("OVERSEAS_TOPUP", 33);
                    intent.putExtra("merchant", "0");
                    intent.putExtra("isfromFav", "No");
                    intent.putExtra("operatorClick", "None");
                    intent.putExtra("CountryCode", "+66");
                    intent.putExtra("CountryFlag", R.drawable.thailand_flag);
                    startActivityForResult(intent, 43);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    showNoBalanceDialog();
                }

                break;
            case R.drawable.toll: {

                String eventStringT = AppConstants2.TollClick;
                String event_nameT = AppPreferences.getInstance().getValue("names", "");
                String mobile_numberT = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent(eventStringT, event_nameT, mobile_numberT);

                // Toll needs more than 49.99 and a network; returning when offline ends
                // routeService just as break would.
                if (walletBalance > 49.99) {
                    if (AppUtils2.isNetworkConnected(appContext)) {
                        Intent intent4 = new Intent(appContext, CashInCashOutCategory.class);
                        intent4.putExtra("position", 6);
                        intent4.putExtra("Type", "1227");
                        startActivityForResult(intent4, 43);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        AppUtils2.showCustomToastBoxed(appContext, R.string.no_internet, false);
                        return;
                    }
                } else {
                    showNoBalanceDialog();
                }
                break;
            }
            case R.drawable.zay_ok_new:
                launchZayOkApp();
                break;
            default:
                break;
        }
    }

    /**
     * Runs a SyncTask so the database update for this item happens off the main thread.
     */
    private void startSyncTask(PaymentItem menuItem) {
        HomeRootActivity.SyncTask syncTask = new HomeRootActivity.SyncTask(menuItem);
        syncTask.execute();
    }

    /**
     * Decides whether a subscriber must see the KYC prompt for this item. Other user types, an
     * empty FORCE_UPDATE_POPUP value or any exception give false. The item's title is matched
     * against the modules in the stored JSON, and only KYC levels -1, 2 or the -2 default can
     * trigger the prompt.
     */
    private boolean isForceUpdateRequired(PaymentItem menuItem, int rootType) {
        if (EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode)) {
            String updateKycData = AppPreferences.getInstance().getValue("FORCE_UPDATE_POPUP", "");
            if (AppUtils2.toSafeString(updateKycData).isEmpty()) {
                return false;
            }
            try {
                KycShowHideModel m = new Gson().fromJson(updateKycData, KycShowHideModel.class);
                String titleName;
                // Without a name, the title comes from a field chosen by app language: mm uses
                // footer, my caption, zh badge, th hint, and any other language headline.
                if (AppUtils2.toSafeString(menuItem.getName()).isEmpty()) {
                    if (AppUtils2.getLanguage().equals("mm")) {
                        titleName = menuItem.getFooter();
                    } else if (AppUtils2.getLanguage().equals("my")) {
                        titleName = menuItem.getCaption();
                    } else if (AppUtils2.getLanguage().equals("zh")) {
                        titleName = menuItem.getBadge();
                    } else if (AppUtils2.getLanguage().equals("th")) {
                        titleName = menuItem.getHint();
                    } else {
                        titleName = menuItem.getHeadline();
                    }

                    // Grouped tiles are folded into one module title: solar and sun-king become
                    // home electricity, the four bonus variants become bonus point, and flights,
                    // hotel and intercity bus become the ticket title.
                    if (titleName.equals(getString(R.string.solor)) || titleName.equals(getString(R.string.sun_king_payment))) {
                        titleName = getString(R.string.home_electricity);
                    } else if (titleName.equals(getString(R.string.buy_sale_bonus_points)) || titleName.equals(getString(R.string.merchant_configuration_new))
                            || titleName.equals(getString(R.string.bonus_points_trans_new)) || titleName.equals(getString(R.string.redeem_point_new))) {
                        titleName = getString(R.string.bonus_point);
                    } else if (titleName.equals(getString(R.string.flights)) || titleName.equals(getString(R.string.hotel)) ||
                            titleName.equals(getString(R.string.intercity_bus))) {
                        titleName = getString(R.string.home_goAuto_ticket);
                    }
                } else {
                    if (menuItem.getName().equals(getString(R.string.solor)) || menuItem.getName().equals(getString(R.string.sun_king_payment))) {
                        titleName = getString(R.string.home_electricity);
                    } else if (menuItem.getName().equals(getString(R.string.buy_sale_bonus_points)) || menuItem.getName().equals(getString(R.string.merchant_configuration_new))
                            || menuItem.getName().equals(getString(R.string.bonus_points_trans_new)) || menuItem.getName().equals(getString(R.string.redeem_point_new))) {
                        titleName = getString(R.string.bonus_point);
                    } else if (menuItem.getName().equals(getString(R.string.flights)) || menuItem.getName().equals(getString(R.string.hotel)) ||
                            menuItem.getName().equals(getString(R.string.intercity_bus))) {
                        titleName = getString(R.string.home_goAuto_ticket);
                    } else {
                        titleName = menuItem.getName();
                    }
                }
                if (AppUtils2.isMenuAllowed(m.getKycPopupshowModule(), titleName, this)) {
                    if (AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == -1
                            || AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == 2
                            || AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == -2) {
                        // When the always flag and the active flag are both set, the prompt shows
                        // on every matching tap.
                        if (m.isUpdateLevel2PopupStatusAlltime() && m.isUpdateLevel2PopupStatusActive()) {
                            return true;
                        } else if (m.isUpdateLevel2PopupStatusActive()) {
                            // With only the active flag, a per-day limit of 3 and a stored count
                            // of 1 raise the count to 2 and show the prompt; a count of 3 does
                            // not. This class only increments the counter and never resets it.
                            if (m.getUpdateLevel2PopupStatusPerdayCount() >
                                    AppPreferences.getInstance().getValue("FORCE_UPDATE_COUNT", 0)) {
                                AppPreferences.getInstance().putValue("FORCE_UPDATE_COUNT",
                                        AppPreferences.getInstance().getValue("FORCE_UPDATE_COUNT", 0) + 1);
                                return true;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // A parse or lookup failure clears kycCompleted and falls through to false, so the
                // tap proceeds without the prompt.
                kycCompleted = false;
            }

        }
        return false;
    }


    /**
     * Mandatory-style update dialog. An active download of the app only shows a toast. Update type
     * "2" hides Cancel. Cancel clears the token and starts login. OK downloads or installs. Any
     * exception while building sets retryPending and replays the pending tap.
     */
    public void showUpdateDialog() {
        try {
            String s1 = AppUtils2.toSafeString(appUpdateModel.getAppName());
            if (AppUtils2.isWorkRunning(s1)) {
                AppUtils2.showToastCentered(this, String.format(
                        getString(R.string.ok_dollar_app_download), AppUtils2.toSafeString(appUpdateModel.getAppVersion())));
                return;
            }


            final Dialog dialog = new Dialog(this);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dailog);

            CustomTextView mC = (CustomTextView) dialog.findViewById(R.id.dialog_editext);

            CustomTextView title = (CustomTextView) dialog.findViewById(R.id.tv_title);
            title.setVisibility(View.GONE);

            CustomButton yes = (CustomButton) dialog.findViewById(R.id.tv_ok);
            CustomButton no = (CustomButton) dialog.findViewById(R.id.tv_cancel);
            LinearLayout mainLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);


            String updateType = AppUtils2.toSafeString(appUpdateModel.getUpdateType());
            // Type "2" leaves only the OK button, though the dialog can still be dismissed with
            // back.
            if (updateType.equals("2")) {
                no.setVisibility(View.GONE);
                dialog.setCancelable(true);
            } else {
                no.setVisibility(View.VISIBLE);
                no.setText(getString(R.string.cancel));
                dialog.setCancelable(true);
            }


            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    AppPreferences.getInstance().putValue("token", "");
                    new ScreenHelper(HomeRootActivity.this, HomeRootActivity.this).
                            startLoginActivity(2012, ScreenHelper.requestCodeAC2);
                }
            });
            try {
                // The file name is the third part of the URL path split on "/". Example:
                // "/apk/app.apk" splits into "", "apk" and "app.apk", giving "app.apk"; a shorter
                // path throws, and the outer catch replays the tap.
                URL url = new URL(appUpdateModel.getUrl());
                String path = url.getPath();
                String[] dataa = path.split("/");
                String fileName = dataa[2];
                File file = new File(Environment.getExternalStorageDirectory().toString()
                        + File.separator + "OkDollar/OtherAPks/" + AppUtils2.toSafeString(fileName));

                // The local file size becomes whole megabytes by two truncating divisions, and the
                // server size is parsed and truncated the same way. Example: a 26,214,400-byte
                // file is 25 MB, which meets a size of "25.7"; the dialog then offers install
                // instead of download.
                int fileLength = (int) (file.length() / 1024);
                int fileSizeMb = fileLength / 1024;

                int bytes = (int) Double.parseDouble(appUpdateModel.getFileSize());
                if (file.exists() && bytes <= fileSizeMb) {
                    mC.setText(String.format(getString(R.string.install_new_ok), appUpdateModel.getAppVersion()));
                    yes.setText(getString(R.string.install));
                } else {
                    yes.setText(getString(R.string.download));
                    mC.setText(String.format(getString(R.string.your_using_old_version), appUpdateModel.getAppVersion()));
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
                mC.setText(String.format(getString(R.string.your_using_old_version), appUpdateModel.getAppVersion()));
            }


            mC.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
            ImageView img = (ImageView) dialog.findViewById(R.id.alert);

            yes.setOnClickListener(v -> {
                dialog.dismiss();

                downloadOrInstall(appUpdateModel);
            });

            dialog.show();

        } catch (Exception w) {
            // Building the dialog failed, so the tap resumes without the update check.
            retryPending = true;
            routeService(pendingService, pendingRootType);
        }
    }

    /**
     * Optional update dialog shown by routeService. It matches showUpdateDialog except that Cancel
     * sets retryPending and replays the pending tap, so the user continues to the chosen feature.
     */
    public void showOptionalUpdateDialog() {
        try {
            String s1 = AppUtils2.toSafeString(appUpdateModel.getAppName());
            if (AppUtils2.isWorkRunning(s1)) {
                AppUtils2.showToastCentered(this, String.format(
                        getString(R.string.ok_dollar_app_download), AppUtils2.toSafeString(appUpdateModel.getAppVersion())));
                return;
            }

            final Dialog dialog = new Dialog(this);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dailog);

            CustomTextView mC = (CustomTextView) dialog.findViewById(R.id.dialog_editext);

            CustomTextView title = (CustomTextView) dialog.findViewById(R.id.tv_title);
            title.setVisibility(View.GONE);

            CustomButton yes = (CustomButton) dialog.findViewById(R.id.tv_ok);
            CustomButton no = (CustomButton) dialog.findViewById(R.id.tv_cancel);
            LinearLayout mainLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);


            String updateType = AppUtils2.toSafeString(appUpdateModel.getUpdateType());
            if (updateType.equals("2")) {
                no.setVisibility(View.GONE);
                dialog.setCancelable(true);
            } else {
                no.setVisibility(View.VISIBLE);
                no.setText(getString(R.string.cancel));
                dialog.setCancelable(true);
            }


            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Set before the replay so the next routeService skips the update check it
                    // would otherwise hit again.
                    retryPending = true;
                    routeService(pendingService, pendingRootType);
                }
            });
            try {
                URL url = new URL(appUpdateModel.getUrl());
                String path = url.getPath();
                String[] dataa = path.split("/");
                String fileName = dataa[2];
                File file = new File(Environment.getExternalStorageDirectory().toString()
                        + File.separator + "OkDollar/OtherAPks/" + AppUtils2.toSafeString(fileName));

                int fileLength = (int) (file.length() / 1024);
                int fileSizeMb = fileLength / 1024;

                int bytes = (int) Double.parseDouble(appUpdateModel.getFileSize());
                if (file.exists() && bytes <= fileSizeMb) {
                    mC.setText(String.format(getString(R.string.install_new_ok), appUpdateModel.getAppVersion()));
                    yes.setText(getString(R.string.install));
                } else {
                    yes.setText(getString(R.string.download));
                    mC.setText(String.format(getString(R.string.your_using_old_version), appUpdateModel.getAppVersion()));
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
                mC.setText(String.format(getString(R.string.your_using_old_version), appUpdateModel.getAppVersion()));
            }

            mC.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
            ImageView img = (ImageView) dialog.findViewById(R.id.alert);

            yes.setOnClickListener(v -> {
                dialog.dismiss();

                downloadOrInstall(appUpdateModel);
            });

            dialog.show();

        } catch (Exception w) {
            retryPending = true;
            routeService(pendingService, pendingRootType);
        }

    }

    /**
     * Installs the APK already on external storage when its whole-megabyte size meets the model's
     * size, and otherwise starts a download through OtherAppDownloader. The file name and size
     * rule match the update dialogs; any error shows the not-available alert.
     */
    public void downloadOrInstall(DownloadResponseModel model) {
        try {
            URL url = new URL(model.getUrl());
            String path = url.getPath();
            String[] dataa = path.split("/");
            String fileName = dataa[2];

            File file = new File(Environment.getExternalStorageDirectory().toString()
                    + File.separator + "OkDollar/OtherAPks/" + AppUtils2.toSafeString(fileName));

            int fileLength = (int) (file.length() / 1024);
            int fileSizeMb = fileLength / 1024;

            int bytes = (int) Double.parseDouble(model.getFileSize());
            if (file.exists() && bytes <= fileSizeMb) {
                openApkInstaller(file);
            } else {
                OtherAppDownloader downloader = new OtherAppDownloader(this);
                downloader.downloadFromModel(model);

            }
        } catch (Exception w) {
            w.printStackTrace();
            showAlert(getResources().getString(R.string.currenly_not_availble));
        }
    }

    public boolean isUpdateAvailable() {
        return isAppUpdateRequired();
    }

    /** The user's mobile number, encrypted as ProfileStore stores it, for the partner apps started from home. */
    private String encrypt() {
        // On a GeneralSecurityException the partner app receives an empty string instead of a
        // number.
        try {
            return AesGcmCipher.encrypt("ENCRYPTION_KEY_PLACEHOLDER", AppPreferences.getInstance().getValue("MOBILENO", ""));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Finds this app's own package in the DOWNLOAD_DATA_APK_HOME list and compares versions.
     * Update type "0", canBeDownload "0", or an empty or zero latest version all mean no update.
     * Example: installed version code 120 and latest "125" give true, while latest "120" gives
     * false.
     */
    private boolean isAppUpdateRequired() {

        String appdata = AppPreferences.getInstance().getValue("DOWNLOAD_DATA_APK_HOME", "");
        // An empty list means no update, and the stored model is left as it was.
        if (appdata.isEmpty()) {
            return false;
        }
        if (!AppUtils2.toSafeString(appdata).isEmpty()) {
            Type apkType = new TypeToken<List<DownloadResponseModel>>() {
            }.getType();
            List<DownloadResponseModel> mapData = new Gson().fromJson(appdata, apkType);
            for (DownloadResponseModel model : mapData) {
                if (model.getPackageName().equals("com.melvivia.digitalkyats")) {
                    appUpdateModel = model;
                    break;
                }
            }
        }

        if (appUpdateModel != null) {
            String updateType = appUpdateModel.getUpdateType();
            if (updateType.equals("0")) {
                return false;
            }

            String canDownload = appUpdateModel.getCanBeDownload();
            if (canDownload.equals("0")) {
                return false;
            }
            // The installed version code is parsed as an integer; a non-numeric value throws to
            // the caller.
            int currentVersionCode = Integer.parseInt(AppUtils2.getVersionCode(this));

            if (!AppUtils2.toSafeString(appUpdateModel.getLatestVersion()).isEmpty() && Integer.parseInt(appUpdateModel.getLatestVersion().trim()) != 0) {

            } else {
                return false;
            }
            if (currentVersionCode < Integer.parseInt(appUpdateModel.getLatestVersion().trim())) {
                return true;
            }


        }
        return false;
    }

    /**
     * Launches or fetches the app whose status is stored under ZAY_OK_APP_DOWNLOAD, mirroring the
     * one-stop-mart branch. Below API 21, or when the value is "NA", only an alert is shown. Any
     * parse or launch error shows the not-available alert.
     */
    private void launchZayOkApp() {
        final String appdataZayok = AppPreferences.getInstance().getValue("ZAY_OK_APP_DOWNLOAD", "");
        boolean hidePayPo = (Build.VERSION.SDK_INT < 21);
        if (hidePayPo) {
            final String msg = getResources().getString(R.string.topup_airtime_support);
            showAlert(msg);
            return;
        }


        if (AppUtils2.toSafeString(appdataZayok).equals("NA")) {
            final String msg = getResources().getString(R.string.currenly_not_availble);
            showAlert(msg);
            return;
        }
        try {
            DownloadStatus downloadStatus = new Gson().fromJson(appdataZayok, DownloadStatus.class);

            // Gson yields null for an empty input, so an empty status is used and its package and
            // file checks simply fail.
            if (downloadStatus == null) {
                downloadStatus = new DownloadStatus();
            }
            String image_path = AppUtils2.toSafeString(downloadStatus.getFullPath());
            File downloadFile = new File(image_path);

            if (AppUtils2.isNetworkConnected(HomeRootActivity.this)) {
                String event_name9 = AppPreferences.getInstance().getValue("names", "");
                String mobile_number9 = AppPreferences.getInstance().getValue("MOBILENO", "");
                AnalyticsLogger.logEvent("247 zay Click", event_name9, mobile_number9);

                boolean installed = ChkAPPbyPackageName(downloadStatus.getPackageName());
                String appName = getString(R.string.zay_ok_download);
                if (installed) {

                    Intent take_me = new Intent(Intent.ACTION_MAIN);
                    take_me.setComponent(new ComponentName("com.mart.oskzay", "com.mart.oskzay.ui.activity.SplashScreenActivity"));
                    take_me.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(take_me, 43);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (AppUtils2.isWorkRunning(downloadStatus.getFileName())) {
                    String message = String.format(getResources().getString(R.string.app_downloading), appName + " ");
                    Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                } else if (!AppUtils2.isWorkRunning(downloadStatus.getFileName()) && (!downloadFile.exists() ||
                        (downloadStatus.getTotalBytes() > downloadFile.length()))) {
                    Long last_down_time = AppPreferences.getInstance().getLongValue("other_app_last_down_time", 0L);
                    if (last_down_time == 0 || System.currentTimeMillis() - last_down_time > TimeUnit.MINUTES.toMillis(5)) {
                        String base_data = AppPreferences.getInstance().getValue("OTHER_APP_APK_LIST", "");
                        Gson gson = new Gson();
                        ArrayList<OtherAppInfo> datalist = gson.fromJson(base_data,
                                new TypeToken<ArrayList<OtherAppInfo>>() {
                                }.getType());

                        OtherAppDownloader oappdownlaoder = new OtherAppDownloader(this);
                        oappdownlaoder.setAppList(datalist);
                        oappdownlaoder.downloadForPackage("247OK");
                    }
                    String message = String.format(getResources().getString(R.string.app_downloading), appName + " ");
                    Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                } else if (downloadFile.exists()) {
                    // A complete file is installed, while a partial one with no running job only
                    // toasts.
                    if (downloadFile.length() >= downloadStatus.getTotalBytes()) {
                        installDownloadedApk(downloadFile);
                    } else {
                        String message = String.format(getResources().getString(R.string.app_downloading), appName + " ");
                        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                final String msg = getResources().getString(R.string.no_internet);
                showAlert(msg);
            }
        } catch (Exception w) {
            w.printStackTrace();
            showAlert(getResources().getString(R.string.currenly_not_availble));
        }

    }


    private void openTaxPayment() {
        startActivityForResult(new Intent(appContext, TaxPaymentActivity.class), 43);
    }

    /**
     * The argument is the mobile number passed to the login manager. Login starts only when a push
     * registration id is stored and the session is not already logged in; otherwise only a log
     * line is written. Any exception is printed.
     */
    private void registerDeviceToken(String token) {
        try {
            if (!"".equals(AppPreferences.getInstance().getValue("reg_id", ""))) {
                if (sessionManager.getLoginStatus() != AppConstants.LoginStatus.LOGGED_IN.ordinal()) {
                    showLoader(getResources().getString(R.string.wait));
                    ServiceLocator.getInstance().getLoginManager(this).login(token, null);
                } else {
                    Log.e("HoomeRootActivity  ", " already registeered-------");
                }
            } else {
                Log.e("HoomeRootActivity  ", "  gcm token is empty-------");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A request that needs explaining reuses the same explanation dialog as startAirtimeTopup.
     */
    @Override
    public void onPermissionNeedExplanation(String[] permissions) {
        showPermissionDialog();
    }

    /**
     * After a permanent decline, only the helper's dialog is shown; it is built with the
     * permission helper.
     */
    @Override
    public void onPermissionReallyDeclined(String permission) {
        PermissionManager.getInstance().createDialog(
                getString(R.string.permission_needed), this, permissionManager).show();
    }

    /**
     * Lists each required permission still missing on its own line and shows the explanation
     * dialog. Outside taps cannot close it. The StringBuilder argument only sets its starting
     * capacity.
     */
    private void showPermissionDialog() {
        deniedPermissions = PermissionHelper.filterAvailable(this, requiredPermissions);
        StringBuilder message = new StringBuilder(deniedPermissions.length);

        if (deniedPermissions.length > 0) {
            for (String aPERMISSIONS : deniedPermissions) {
                message.append(aPERMISSIONS);
                message.append("\n");
            }
        }
        AlertDialog dailog = PermissionManager.getInstance().createExplanationDialog(
                deniedPermissions,
                message.toString(),
                this,
                permissionManager);
        dailog.setCanceledOnTouchOutside(false);
        if (!dailog.isShowing()) {
            dailog.show();
        }
    }

    /**
     * From API 24 a content URI from the FileProvider authority is sent with a read grant, since
     * plain file URIs are refused there. Older versions send the file URI with the package-archive
     * type from the application context.
     */
    public void installDownloadedApk(File filepath) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority string must match the FileProvider declared for this app, or
            // getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(this, "com.melvivia.digitalkyats.fileProvider", filepath);

            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(filepath), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
    }

    /**
     * Same split as installDownloadedApk but with ACTION_VIEW, the package-archive type on both
     * paths, and NEW_TASK on both.
     */
    private void openApkInstaller(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent install = new Intent();
            install.setAction(Intent.ACTION_VIEW);
            install.addCategory(Intent.CATEGORY_DEFAULT);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri contentUri = FileProvider.getUriForFile(this, "com.melvivia.digitalkyats.fileProvider", file);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(install);
        } else {
            Intent installi = new Intent();
            installi.setAction(Intent.ACTION_VIEW);
            installi.addCategory(Intent.CATEGORY_DEFAULT);
            installi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installi.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            startActivity(installi);
        }
    }

    /**
     * Shows the KYC upgrade dialog for subscribers only. The message argument is not displayed:
     * level 0 shows the in-progress text with inProgress 1, and every other level shows the
     * upgrade-to-level-two text with 0.
     */
    private void showKycMessage(String message) {
        if (EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode)) {
            String text = getString(R.string.upgrade_level_two);
            int inProgress;
            if (AppUtils2.getPreferences().getValue(AppUtils2.getPreferences().kycLevelKey, -2) == 0) {
                text = getString(R.string.kyc_is_inprogress);
                inProgress = 1;
            } else {
                inProgress = 0;
            }
            AppUtils2.showKycUpgradeDialog(this, this, 2012, ScreenHelper.requestCodeAC2, inProgress, text);
        }
    }

    /**
     * Called by startFlowFromHome just before the bill request, so a subclass can prepare the
     * screen.
     */
    public abstract void onPreLaunch();

    /**
     * Called after returning from child screens and after some launches, so subclasses can reload
     * home data.
     */
    public abstract void refreshHomeState();

    /**
     * True when location is on and permitted; otherwise asks for it through the location helper.
     */
    public boolean CheckGpsStatus() {
        if (locationHelper.isLocationEnabled(appContext) && locationHelper.hasLocationPermission(this)) {
            return true;
        }
        // Starting the helper asks for location and returns false, so callers skip the launch and
        // the user taps again once location is on.
        locationHelper.start();
        return false;
    }

    /**
     * Whether the app with this package name is installed.
     */
    public boolean ChkAPPbyPackageName(String packageName) {
        try {
            // Flag 0 asks only for basic package information, enough to test presence.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onPermissionDeclined(String[] permissions) {

    }

    @Override
    public void onPermissionPreGranted(String permissionsName) {

    }

    @Override
    public <T> void response(int requestCode, T response) {
    }


    /**
     * Updates the global search count of one menu item off the main thread. As a non-static inner
     * class it holds a reference to the activity while it runs.
     */
    @SuppressLint("StaticFieldLeak")
    public class SyncTask extends AsyncTask<Void, Void, Void> {
        PaymentItem menuItem;

        SyncTask(PaymentItem menuItem) {
            this.menuItem = menuItem;
        }

        @Override
        protected Void doInBackground(Void... sParams) {
            // Reads the item's current search record by its index and hands it back to be
            // incremented, both through the DbHelper singleton.
            DbHelper.getInstance().incrementGlobalSearch(DbHelper.getInstance().getGlobalSearch(menuItem.getIndex()));
            return null;
        }

    }
}
