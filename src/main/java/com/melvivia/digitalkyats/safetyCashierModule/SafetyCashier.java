/*
 * Hosts the safety cashier list and details fragments in R.id.container and carries out the
 * actions those lists raise through onItemClick. Each accepted click is stored in selectedItem and
 * selectedType, then sent by its EmailAction ordinal to a network request. Approve, save email and
 * send OTP use Rx observers on the io scheduler, and merchant status uses a Retrofit Call.
 * Successful replies show a dialog and call refreshFragments, which pops any details screen and
 * reloads the list. Approving chains straight into the approved-save request with the same
 * EmailUpdateRequest. onActivityResult with request code 1 can refresh, replay the stored click or
 * stop the list's loading state.
 */
package com.melvivia.digitalkyats.safetyCashierModule;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.PermissionActivity;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.qrcodereaderview.ScanQRCodeFullScreen;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaymentTabs;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;
import com.melvivia.digitalkyats.utils.AppLocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import garteto.AppConstants2;
import androidx.appcompat.app.AlertDialog;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ApiJsonHelper;
import garteto.ApiUrls;
import garteto.ApiService;
import garteto.CommonUtils;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.CompositeDisposable;
import garteto.EmailAction;
import garteto.EmailUpdateRequest;
import garteto.ItemBinder;
import garteto.ItemEventListener;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import garteto.PermissionCallback;
import garteto.PermissionHelper;
import garteto.PermissionManager;
import okhttp3.ResponseBody;
import garteto.RetrofitClients;
import garteto.ScreenHelper;
import garteto.SafetyCashierProfile;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Cashier screen for listing profiles, approving them, saving their email, sending OTPs and
 * switching merchant status. It shows its layout only once every entry in requiredPermissions is
 * granted and permissionHelper.hasOverlayPermission() passes. Otherwise it opens PermissionActivity
 * and finishes.
 */
public class SafetyCashier extends AppLocation
        implements
        View.OnClickListener,
        MaterialSearchView.QueryTextListener,
        PermissionCallback,
        ItemBinder,
        ItemEventListener {


    /**
     * Created in onCreate for this activity and used by every permission check, dialog and result
     * callback below. It must exist before checkPermissionsAndSetup calls hasOverlayPermission on
     * it.
     */
    private PermissionHelper permissionHelper;
    /**
     * Profile of the last click accepted by onItemClick; retryLastClick replays it together with
     * selectedType.
     */
    private SafetyCashierProfile selectedItem;
    /**
     * Ordinal of the last accepted click type. retryLastClick treats 0 as nothing to replay, so a
     * click type whose ordinal is 0 is never replayed.
     */
    private int selectedType = 0;
    /**
     * SystemClock.elapsedRealtime of the last accepted click. Starting at 0 lets the first click
     * through once the device has been up for more than a second.
     */
    private long mLastClickTime = 0L;
    /**
     * Holds the most recent Rx request. Each new request moves the previous one into
     * compositeDisposable first, and onDestroy disposes both.
     */
    private DisposableObserver<Response<JsonObject>> disposable;
    /**
     * Earlier Rx requests collect here and are released only when onDestroy disposes the whole
     * container.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Holds only the latest status call; starting another one replaces the reference without
     * cancelling the earlier call.
     */
    private Call<ResponseBody> statusCall;

    /**
     * These four fields are filled by ButterKnife.bind in checkPermissionsAndSetup and stay null
     * before it. They are package-private because the view binder assigns them directly.
     */
    @Bind(R.id.toolbar1)
    Toolbar toolbarHeader;

    @Bind(R.id.toolbar_title_text)
    TextView mToolbarTile;

    @Bind(R.id.search_view)
    MaterialSearchView searchView;

    @Bind(R.id.cardview_language_flag)
    FrameLayout cardViewLanguageFlag;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = PermissionHelper.create(this);
        // isBusy is set and isLoading cleared before the permission check, which may finish this
        // activity at once.
        AppUtils2.isBusy = true;
        AppUtils2.isLoading = false;
        checkPermissionsAndSetup();
    }

    /**
     * check permission are enable of not.
     * if all permission are enable then open main screen
     * if not then open permission activity
     */
    private void checkPermissionsAndSetup() {
        // Both the runtime permissions in requiredPermissions and the overlay permission must
        // pass. If either fails, no layout is set and the bound fields stay null.
        if (PermissionManager.getInstance().checkPermissions(requiredPermissions, this) && permissionHelper.hasOverlayPermission()) {
            // If has permission then show the cashier screen
            setContentView(R.layout.activity_safety_cashier_layout);
            // Binding must follow setContentView, because the views exist only after the layout is
            // inflated. It must also come before showCashierFragment, which uses the toolbar and
            // search view.
            ButterKnife.bind(this);
            showCashierFragment();
        } else {
            // else open the permission screen
            startActivity(new Intent(this, PermissionActivity.class));
            // Finishing means this activity does not stay behind PermissionActivity without a
            // layout.
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = PermissionManager.getInstance().createDialog("Open permission and give required permission", this, permissionHelper);
        dialog.setCanceledOnTouchOutside(false);
        //If permission is enable then dismiss
        if (PermissionManager.getInstance().checkPermissions(requiredPermissions, this)
                && permissionHelper.hasOverlayPermission() && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        AlertDialog dialog = PermissionManager.getInstance().createDialog("Open permission and give required permission", this, permissionHelper);
        dialog.setCanceledOnTouchOutside(false);
        //If permission is enable then dismiss
        if (PermissionManager.getInstance().checkPermissions(requiredPermissions, this)
                && permissionHelper.hasOverlayPermission()) {
            // isLoading is cleared only when every permission passes.
            AppUtils2.isLoading = false;
            dialog.dismiss();
        }
        super.onResume();
    }

    @Override
    public void onPermissionGranted(String[] permissions) {
        // Rerunning the check sets the layout, binds the views and replaces the list fragment
        // again once everything is granted.
        checkPermissionsAndSetup();
    }

    @Override
    public void onPermissionPreGranted(String permissionsName) {

    }


    @Override
    public void onPermissionDeclined(String[] permissions) {
        // Any decline opens the system overlay-permission settings screen, whichever permissions
        // were in the array.
        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
    }

    @Override
    public void onPermissionNeedExplanation(String[] permissions) {
        AppUtils2.isBusy = true;
        showPermissionExplanation();
    }

    private void showPermissionExplanation() {
        // filterAvailable narrows requiredPermissions for this context, and each remaining name
        // goes on its own line; two names A and B give "A\nB\n". The StringBuilder argument is
        // only its starting capacity. With no names left, the message is empty and the dialog is
        // still shown.
        String[] permissions = PermissionHelper.filterAvailable(SafetyCashier.this, requiredPermissions);
        StringBuilder message = new StringBuilder(permissions.length);
        if (permissions.length > 0)
            for (String permission : permissions) {
                message.append(permission);
                message.append("\n");
            }

        AlertDialog dialog = PermissionManager.getInstance().createExplanationDialog(permissions, message.toString(), SafetyCashier.this, permissionHelper);
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onPermissionReallyDeclined(String permission) {
        // A new dialog is built and shown on each call, and isBusy is cleared afterwards.
        PermissionManager.getInstance().createDialog("Should given all Permission", this, permissionHelper).show();
        AppUtils2.isBusy = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        AppUtils2.isBusy = true;
        // Results go to permissionHelper, which was created for this activity in onCreate.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void onBackPressed() {
        // With the details screen on top, back pops it to reveal the list. Otherwise back leaves
        // the activity with a fade.
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof SafetyCashierDetails) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Runs only after ButterKnife.bind, since both setup steps use bound views.
     */
    private void showCashierFragment() {
        setupToolbar();
        setupSearchView();
        // The list replaces whatever the container holds and is not put on the back stack, so back
        // from the list falls through to super.onBackPressed.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, SafetyCashierFragment.newInstance(), SafetyCashierFragment.class.getName())
                .commit();
    }

    private void setupToolbar() {
        mToolbarTile.setText(getString(R.string.safety_cashier));
        // The language flag in the toolbar layout is hidden on this screen.
        cardViewLanguageFlag.setVisibility(View.GONE);
        // change status bar color
        setSupportActionBar(toolbarHeader);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.navigationBarHome));
        }
        if (getSupportActionBar() != null) {
            // The title is shown through mToolbarTile, so the action bar's own title is turned
            // off.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbarHeader.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));

        // Setup the click listener for the navigation icon
        toolbarHeader.setNavigationOnClickListener(this::onToolbarNavigationClick);
    }

    /**
     * call when toolbar navigation button clicked
     * @param view which view was clicked
     */
    private void onToolbarNavigationClick(View view) {
        onBackPressed();
    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Both query callbacks return false and act on nothing, so search text has no effect in
        // this activity.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public void onSearchViewBackPressedListener() {

    }

    /**
     * setup search view ui
     */
    private void setupSearchView() {
        searchView.setVoiceSearch(false);
        searchView.showVoice(false);
        searchView.setEditTextHind(getString(R.string.search));
        searchView.setOnQueryTextListener(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All results are ignored while AppUtils2.isAppRunning is false. The three checks are
        // separate, but each needs request code 1 and a different result code, so at most one
        // runs: 10085 refreshes, 10084 replays the last click, and 0 stops loading on the list.
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (requestCode == 1 && resultCode == 10085) {
                refreshFragments();
            }
            if (requestCode == 1 && resultCode == 10084) {
                retryLastClick();
            }
            // Result 0 reaches the list only when it is the fragment on top of the container; with
            // details on top nothing happens.
            if (requestCode == 1 && resultCode == 0 && fragment instanceof SafetyCashierFragment) {
                ((SafetyCashierFragment) fragment).finishLoading(true);
            }
        }

    }

    /**
     * refresh the old fragment
     */
    private void refreshFragments() {
        // With the list on top, it reloads its data. With details on top, the details are popped
        // synchronously and the method calls itself once more, which then finds the list and
        // refreshes it. For a list with one details screen over it, this means one pop, then
        // refreshData.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);

        if (fragment instanceof SafetyCashierFragment)
            ((SafetyCashierFragment) fragment).refreshData();
        if (fragment instanceof SafetyCashierDetails) {
            getSupportFragmentManager().popBackStackImmediate(); // back to previous fragment
            refreshFragments(); // refresh the old fragment
        }
    }

    /**
     * retry the last clicked action
     */
    public void retryLastClick() {
        // The replay goes through onItemClick with a null extraItem, so NOT_APPROVED and save
        // clicks receive a null EmailUpdateRequest. The one-second click gate still applies.
        if (AppUtils2.isAppRunning(getApplicationContext()) && selectedItem != null && selectedType != 0)
            onItemClick(selectedItem, selectedType, null);
    }


    /**
     * open a profile detail screen
     * @param itemModel selected profile
     * @param position where item is located
     * @param <T> Generic type
     */
    @Override
    public <T> void bind(T itemModel, int position) {
        // get profile fragment instance
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // The details screen opens only while the container holds SafetyCashierFragment. itemModel
        // must be a SafetyCashierProfile. It is serialized with Gson and passed together with position and
        // the list's profiles JSON. When called from onItemClick, position receives the clickType
        // value.
        if (fragment instanceof SafetyCashierFragment) {
            // get profiles json
            String profiles = ((SafetyCashierFragment) fragment).getProfilesJson();
            // open profile details screen
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, SafetyCashierDetails.newInstance(new Gson().toJson((SafetyCashierProfile) itemModel), position, profiles), SafetyCashierDetails.class.getName())
                    .addToBackStack(SafetyCashierFragment.class.getName())
                    .commit();
        }
    }

    @Override
    public <T> void onSendClicked(T itemModel, int position, int clickType) {

    }

    @Override
    public <T> void onDeleteClicked(T itemModel, int position, int clickType) {

    }

    /**
     * handle or perform action for item, button, etc clicks
     * @param itemModel UserProfile, actual model
     * @param clickType EmailAction, base on action type
     * @param extraItem Object, optional
     * @param <T> Generic type
     */
    @Override
    public <T> void onItemClick(T itemModel, int clickType, T extraItem) {
        // Clicks that arrive while AppUtils2.isAppRunning is false are dropped without updating
        // the stored selection or the click time.
        if (AppUtils2.isAppRunning(getApplicationContext())) {

            // ignore repeated clicks within a second
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            // The time is recorded before dispatch, so a click whose request later fails still
            // blocks clicks for the next second.
            mLastClickTime = SystemClock.elapsedRealtime();
            // itemModel must be a SafetyCashierProfile for every click type. extraItem must be an
            // EmailUpdateRequest for NOT_APPROVED and both save types. The selection is stored
            // before dispatch so retryLastClick can replay it.
            selectedItem = (SafetyCashierProfile) itemModel;
            selectedType = clickType;
            // Each branch compares with a different EmailAction ordinal, so only one runs per
            // click. HEADER goes to bind to open the details screen.
            if (clickType == EmailAction.HEADER.ordinal()) {
                bind(itemModel, clickType);
            }
            // NOT_APPROVED passes the profile's id, not its phone number, as
            // submitProfileRequest's contactNo.
            if (clickType == EmailAction.NOT_APPROVED.ordinal()) {
                submitProfileRequest(selectedItem.getId(), (EmailUpdateRequest) extraItem);
            }
            if (clickType == EmailAction.ACTIVE.ordinal()) {
                // When logged out, no status change is sent and the login screen opens instead.
                // The stored selection lets retryLastClick send it later, and onActivityResult
                // runs retryLastClick for request code 1 with result 10084.
                if (AppUtils2.isLoggedIn()) {
                    changeMerchantStatus(selectedItem.getPhoneNumber(), "ACTIVE");
                } else {
                    new ScreenHelper(this, this)
                            .startLoginActivity(ScreenHelper.reLoginCode, ScreenHelper.reLoginMode);
                }
            }

            if (clickType == EmailAction.INACTIVE.ordinal()) {
                if (AppUtils2.isLoggedIn()) {
                    changeMerchantStatus(selectedItem.getPhoneNumber(), "INACTIVE");
                } else {
                    new ScreenHelper(this, this)
                            .startLoginActivity(ScreenHelper.reLoginCode, ScreenHelper.reLoginMode);
                }
            }
            // Both save types share one request; clickType is passed on only to pick the success
            // message.
            if (clickType == EmailAction.SAVE_EMAIL_ADDRESS.ordinal() || clickType == EmailAction.SAVE_EMAIL_ADDRESS_WITH_APPROVED.ordinal()) {
                saveEmailAddress(clickType, (EmailUpdateRequest) extraItem);
            }

            if (clickType == EmailAction.SEND_OTP.ordinal()) {
                sendOtpRequest(selectedItem.getPhoneNumber());
            }
        }
    }

    /**
     * call back method for api response
     * @param requestCode not used
     * @param responseModel response model, not used
     * @param <T> Generic type
     */
    @Override
    public <T> void response(int requestCode, T responseModel) {
    }

    @Override
    public void retrieveInternet(int requestCode) {

    }


    /**
     * api call for approving the selected profile
     * @param contactNo id of the selected profile
     * @param request data saved after the approval
     */
    private void submitProfileRequest(String contactNo, EmailUpdateRequest request) {
        // The progress dialog shown here is closed by onError or onComplete, not by onNext.
        AppUtils2.showProgressDialog(this, "", false);
        // The previous request is not disposed here. It moves into compositeDisposable so it can
        // finish, and it is disposed with the rest in onDestroy.
        if (disposable != null) compositeDisposable.add(disposable);
        // The request runs on the io scheduler and its callbacks arrive on the main thread, where
        // the dialogs and fragment calls below must run.
        disposable = RetrofitClients.createRxRetrofit(ApiUrls.RxBaseUrl)
                .create(ApiService.class)
                .approveDummy(143354678, ApiJsonHelper.buildMerchantParams(contactNo))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(@NonNull Response<JsonObject> response) {
                        handleApproveResponse(response);
                    }

                    /**
                     * handle api response
                     * @param response json object
                     */
                    public void handleApproveResponse(Response<JsonObject> response) {
                        // Success needs HTTP 200, a body holding both Code and Msg, Code equal to
                        // 200 and Msg equal to one of the two accepted words, ignoring case.
                        // {"Code":200,"Msg":"SUCCESS"} passes, and {"Code":200,"Msg":"Failed"}
                        // shows "Failed" in a dialog. A body without Msg shows nothing, and
                        // onComplete only closes the progress dialog.
                        if (AppUtils2.isAppRunning(getApplicationContext())) {
                            if (response.code() == 200 && response.body() != null && response.body().has("Code")
                                    && response.body().has("Msg")) {
                                if (response.body().get("Code").getAsInt() == 200 &&
                                        (response.body().get("Msg").getAsString().toLowerCase().equalsIgnoreCase("success") ||
                                                response.body().get("Msg").getAsString().toLowerCase().equalsIgnoreCase("Sucess"))) {
                                    AppPreferences instance = AppPreferences.getInstance();
                                    // A user whose stored USER_TYPE_SENDMONEY equals MerchantCode
                                    // also gets the bank flag set. On every success both user-type
                                    // keys then become AdvertiserMerchantCode.
                                    if (instance.getValue("USER_TYPE_SENDMONEY", "").equalsIgnoreCase(AppConstants2.MerchantCode)) {
                                        AppPreferences instance2 = AppPreferences.getInstance();
                                        instance2.putValue("SEND_MONEY_TO_BANK_MERCHANT_TO_ADVANCE_MERCHANT_BANK", true);
                                    }
                                    AppPreferences instance3 = AppPreferences.getInstance();
                                    instance3.putValue("USER_TYPE_SENDMONEY", AppConstants2.AdvertiserMerchantCode);
                                    AppPreferences instance4 = AppPreferences.getInstance();
                                    instance4.putValue("usertype", AppConstants2.AdvertiserMerchantCode);
                                    // Shortcuts are published only from API 24 and only for an
                                    // advertiser-merchant account type; createDynamicShortcuts
                                    // itself does nothing below API 25.
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                        String accountType = AppPreferences.getInstance().getAccountType(getApplicationContext());
                                        if (accountType.equalsIgnoreCase(AppConstants2.AdvertiserMerchantCode) || accountType.equalsIgnoreCase(AppConstants2.AdvertiserMerchant)) {
                                            createDynamicShortcuts();
                                        }
                                    }
                                    // refreshFragments runs here before the chained save, and the
                                    // save's own success calls it again.
                                    refreshFragments();
                                    // This chains the save with the same request and replaces
                                    // selectedType. It is no click, so it opens the one-second gate
                                    // in onItemClick, which would drop it within 1000 ms of the approving click.
                                    mLastClickTime = SystemClock.elapsedRealtime() - 1000;
                                    // The chained call moves this observer into
                                    // compositeDisposable and becomes the new disposable while
                                    // this onNext is still running.
                                    onItemClick(selectedItem, EmailAction.SAVE_EMAIL_ADDRESS_WITH_APPROVED.ordinal(), request);
                                } else {
                                    // Any other Code or Msg shows the server's Msg text in a
                                    // dismissable dialog.
                                    new CommonUtils(SafetyCashier.this, SafetyCashier.this).showDismissableDialog(response.body().get("Msg").getAsString(), R.drawable.flat_icon_add_money, false);
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors only log and close the progress dialog; no message is shown.
                        e.printStackTrace();
                        if (AppUtils2.isAppRunning(getApplicationContext())) AppUtils2.dismissProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        if (AppUtils2.isAppRunning(getApplicationContext())) AppUtils2.dismissProgressDialog();
                    }
                });


    }


    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    private void createDynamicShortcuts() {
        // This runtime check guards the ShortcutManager calls, which need API 25.
        if (Build.VERSION.SDK_INT >= 25) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            // Clearing first removes every existing dynamic shortcut before the two below are set.
            clearDynamicShortcuts();
            Intent pay = new Intent(this, PaymentTabs.class);
            Intent scan = new Intent(this, ScanQRCodeFullScreen.class);
            pay.setAction(Intent.ACTION_VIEW);
            scan.setAction(Intent.ACTION_VIEW);
            // Both shortcuts open their screens with ACTION_VIEW, and their ids "payto" and
            // "scanqr" identify them to ShortcutManager.
            ShortcutInfo payTo = new ShortcutInfo.Builder(this, "payto")
                    .setShortLabel("Pay/Send")
                    .setLongLabel("Pay/Send")
                    .setIcon(Icon.createWithResource(this, R.drawable.flat_icon_pay_home))
                    .setIntent(pay)
                    .build();
            ShortcutInfo scanQR = new ShortcutInfo.Builder(this, "scanqr")
                    .setShortLabel("Scan QR")
                    .setLongLabel("Scan QR")
                    .setIcon(Icon.createWithResource(this, R.drawable.qr_code_home))
                    .setIntent(scan)
                    .build();
            shortcutManager.setDynamicShortcuts(Arrays.asList(scanQR, payTo));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    private void clearDynamicShortcuts() {
        // Every dynamic shortcut id is collected and removed in one call. Any exception is
        // swallowed, so a failure here never stops createDynamicShortcuts.
        try {
            ShortcutManager shortcutManager = (ShortcutManager) getSystemService(SHORTCUT_SERVICE);
            List<ShortcutInfo> shortcutInfos = shortcutManager.getDynamicShortcuts();
            ArrayList<String> idList = new ArrayList<>();
            for (ShortcutInfo info : shortcutInfos) {
                info.getIntent();
                idList.add(info.getId());
            }
            // Removal is skipped when no dynamic shortcuts are published.
            if (idList.size() > 0)
                shortcutManager.removeDynamicShortcuts(idList);

        } catch (Exception e) {

        }
    }

    /**
     * api call for updating existing profile information
     * @param clickType save then verified or save non-verified
     * @param param updated data
     */
    private void saveEmailAddress(int clickType, EmailUpdateRequest param) {
        // As in submitProfileRequest, this dialog is closed by onError or onComplete.
        AppUtils2.showProgressDialog(this, "", false);

        // Same hand-over as in submitProfileRequest: the earlier request stays alive in
        // compositeDisposable until onDestroy.
        if (disposable != null) compositeDisposable.add(disposable);
        disposable = RetrofitClients.createRxRetrofit(ApiUrls.RxBaseUrl)
                .create(ApiService.class)
                .updateEmailIdByAccountNumber(143354678, param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(@NonNull Response<JsonObject> response) {
                        handleUpdateResponse(response);
                    }

                    public void handleUpdateResponse(Response<JsonObject> response) {
                        if (AppUtils2.isAppRunning(getApplicationContext())) {
                            // Uses the same success test as the approval reply. For
                            // SAVE_EMAIL_ADDRESS_WITH_APPROVED, Code 200 with "success" shows the
                            // approved message. A reply with Code 500 shows the connection
                            // message, not the server's Msg.
                            if (response.code() == 200 && response.body() != null && response.body().has("Code")
                                    && response.body().has("Msg")) {
                                if (response.body().get("Code").getAsInt() == 200 &&
                                        (response.body().get("Msg").getAsString().toLowerCase().equalsIgnoreCase("success") ||
                                                response.body().get("Msg").getAsString().toLowerCase().equalsIgnoreCase("Sucess"))) {

                                    String message = getString(R.string.safety_cashier_profile_update_successfully);
                                    if (clickType == EmailAction.SAVE_EMAIL_ADDRESS_WITH_APPROVED.ordinal())
                                        message = getString(R.string.safety_cashier_approved_successfully);

                                    new CommonUtils(SafetyCashier.this, SafetyCashier.this).showDialog(message, R.drawable.success);

                                    // The refresh after success pops any details screen and
                                    // reloads the list.
                                    refreshFragments();
                                } else {
                                    new CommonUtils(SafetyCashier.this, SafetyCashier.this).showDismissableDialog(getString(R.string.check_internet_connection), R.drawable.flat_icon_add_money, false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors only log and close the progress dialog.
                        e.printStackTrace();
                        if (AppUtils2.isAppRunning(getApplicationContext())) AppUtils2.dismissProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        if (AppUtils2.isAppRunning(getApplicationContext())) AppUtils2.dismissProgressDialog();
                    }
                });


    }

    /**
     * api call for send otp
     * @param contactNo contact no
     */
    private void sendOtpRequest(String contactNo) {
        AppUtils2.showProgressDialog(this, "", false);

        if (disposable != null) compositeDisposable.add(disposable);
        disposable = RetrofitClients.createRxRetrofit(ApiUrls.RxBaseUrl)
                .create(ApiService.class)
                .sendOtp(143354678, ApiJsonHelper.buildDummyMerchantParams(contactNo))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(@NonNull Response<JsonObject> response) {
                        handleOtpResponse(response);
                    }

                    /**
                     * handle otp response
                     * @param response json response
                     */
                    public void handleOtpResponse(Response<JsonObject> response) {
                        if (AppUtils2.isAppRunning(SafetyCashier.this)) {
                            // A non-200 code or an empty body shows nothing; onComplete then
                            // closes the progress dialog.
                            if (response.code() == 200 && response.body() != null) {
                                // A 200 body without Code or Msg shows the connection message.
                                // With both present but not a success, nothing is shown. Success
                                // shows the sent message and refreshes the list.
                                if (response.body().has("Code") && response.body().has("Msg")) {
                                    if (response.body().get("Code").getAsInt() == 200 &&
                                            (response.body().get("Msg").getAsString().toLowerCase().equalsIgnoreCase("success") ||
                                                    response.body().get("Msg").getAsString().toLowerCase().equalsIgnoreCase("Sucess"))) {

                                        String message = getString(R.string.safety_cashier_sent_otp_successfully);

                                        new CommonUtils(SafetyCashier.this, SafetyCashier.this).showDialog(message, R.drawable.success);

                                        refreshFragments();
                                    }
                                } else {
                                    new CommonUtils(SafetyCashier.this, SafetyCashier.this).showDismissableDialog(getString(R.string.check_internet_connection), R.drawable.flat_icon_add_money, false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        if (AppUtils2.isAppRunning(SafetyCashier.this)) {
                            AppUtils2.dismissProgressDialog();
                            // Unlike the approve and save requests, an OTP error also shows the
                            // connection message.
                            new CommonUtils(SafetyCashier.this, SafetyCashier.this).showDismissableDialog(getString(R.string.check_internet_connection), R.drawable.flat_icon_add_money, false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (AppUtils2.isAppRunning(SafetyCashier.this)) AppUtils2.dismissProgressDialog();
                    }
                });


    }

    /**
     * api for send and receive response (active/inactive)
     * @param contactNo contact no
     * @param status status active/inactive
     */
    private void changeMerchantStatus(String contactNo, String status) {
        // The dialog is closed on each onResponse path where AppUtils2.isAppRunning holds and in
        // the catch. onFailure closes it unless the call was cancelled or the app is not running.
        AppUtils2.showProgressDialog(this, "", false);

        // The bundle carries the agent's stored MOBILENO, pin and token from AppPreferences, plus
        // the target number and the status word. It goes to buildUrlWithBundle with serviceUrl
        // plus ";requesttype=MERCHANTSTATUS".
        Bundle bundle = new Bundle();
        bundle.putString("agentcode", AppPreferences.getInstance().getValue("MOBILENO", ""));
        bundle.putString("pin", AppPreferences.getInstance().getPin(this));
        bundle.putString("securetoken", AppPreferences.getInstance().getValue("token", ""));
        bundle.putString("destination", contactNo);
        bundle.putString("status", status);

        // This call is kept in statusCall, so onDestroy cancels it.
        statusCall = RetrofitClients.getClient(ApiUrls.DEFAULT_URL).create(ApiService.class)
                .postUrlOutcome(100053, ApiJsonHelper.buildUrlWithBundle(ApiUrls.serviceUrl + ";requesttype=MERCHANTSTATUS", bundle));
        // enqueue runs the call in the background, and on Android Retrofit delivers these
        // callbacks on the main thread.
        statusCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (AppUtils2.isAppRunning(SafetyCashier.this) && response.code() == 200 && response.body() != null) {
                                // The whole body is read as UTF-8. Reading it can throw, which
                                // lands in the catch below.
                                String data = new String(response.body().bytes(), "UTF-8");
                                // The body is plain text matched by substring.
                                // "<resultcode>0</resultcode>" means success, and text containing
                                // "Secure Token" opens re-login. Any other reply only dismisses
                                // the progress dialog.
                                if (data.contains("<resultcode>0</resultcode>")) {
                                    String message = getString(R.string.safety_cashier_active_successfully);
                                    // Status "INACTIVE" in any letter case picks the inactive
                                    // message; "ACTIVE" keeps the active one.
                                    if (status.equalsIgnoreCase("INACTIVE"))
                                        message = getString(R.string.safety_cashier_inactive_successfully);
                                    AppUtils2.dismissProgressDialog();
                                    new CommonUtils(SafetyCashier.this, SafetyCashier.this).showDialog(message, R.drawable.success);
                                    refreshFragments();
                                } else if (data.contains("Secure Token")) {
                                    AppUtils2.dismissProgressDialog();
                                    new ScreenHelper(SafetyCashier.this, SafetyCashier.this)
                                            .startLoginActivity(ScreenHelper.reLoginCode, ScreenHelper.reLoginMode);
                                } else {
                                    AppUtils2.dismissProgressDialog();
                                }
                            } else if (AppUtils2.isAppRunning(SafetyCashier.this)) {
                                // A non-200 code or empty body only closes the dialog.
                                AppUtils2.dismissProgressDialog();
                            }
                        } catch (Exception e) {
                            // The catch closes the dialog without checking isAppRunning.
                            AppUtils2.dismissProgressDialog();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // onDestroy cancels statusCall, and a cancelled call reports here.
                        // Returning early keeps it from showing a dialog on the destroyed screen.
                        if (call.isCanceled()) return;
                        if (AppUtils2.isAppRunning(SafetyCashier.this)) {
                            AppUtils2.dismissProgressDialog();
                            t.printStackTrace();
                            new CommonUtils(SafetyCashier.this, SafetyCashier.this).showDismissableDialog(getString(R.string.check_internet_connection), R.drawable.flat_icon_add_money, false);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All Rx requests are disposed and the Retrofit status call is cancelled.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        // A disposed CompositeDisposable also disposes anything added to it afterwards, at once.
        compositeDisposable.dispose();
        // Only the latest status call is reachable here; earlier ones replaced in statusCall are
        // not cancelled.
        if (statusCall != null)
            statusCall.cancel();
    }

    /**
     * handle current location
     * @param location longitude and latitude values
     */
    @Override
    public void currentLocation(Location location) {

    }

    /**
     * handle current updated location
     * @param location longitude and latitude values
     */
    @Override
    public void currentUpdateLocation(Location location) {

    }
}
