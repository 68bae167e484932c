/*
 * Listens on the local broadcast bus while resumed and reacts to four kinds of message:
 * data-availability errors, pay prompts, unauthorized-session notices and trip-processing results.
 * It answers them with snackbars, dialogs or navigation to ConfirmPaymentActivity. onResume
 * registers the receivers and marks the session active. If location is off it runs a settings
 * check (onClose); otherwise it requests location and storage permissions, and granting them
 * starts LocationService. onPause undoes this and stops the service, and the settings prompt
 * reports back through onActivityResult with request code 8890. Subclasses also share a toolbar
 * setup, one progress dialog in the app typeface and a toast helper.
 */
package com.melvivia.digitalkyats.cash_in_out.general.utils;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.CICOApplication;
import com.melvivia.digitalkyats.cash_in_out.general.activity.ConfirmPaymentActivity;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashMasterWithProfiles;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashTransferMaster;
import com.melvivia.digitalkyats.cash_in_out.general.models.Location;
import com.melvivia.digitalkyats.cash_in_out.general.models.UserProfile;
import com.melvivia.digitalkyats.cash_in_out.general.models.transaction.RequestEndTrip;
import com.melvivia.digitalkyats.cash_in_out.general.services.LocationService;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.Utils.CustomTypefaceSpan;
import com.melvivia.digitalkyats.ui.SplashActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import garteto.AppConstants;
import garteto.AppLogger;
import garteto.AppUtils2;
import garteto.CashTransactionManager;
import androidx.core.content.ContextCompat;
import garteto.DialogUtils;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationServices;
import garteto.LoginManager;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import garteto.PermissionManager;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.common.GoogleApiAvailability;
import garteto.ServiceLocator;
import garteto.CicoPreferences;

public abstract class CICOBaseActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = CICOBaseActivity.class.getSimpleName();
    /**
     * Static, so it is shared by every instance of this class. onBackPressed only dismisses it
     * instead of navigating, the availability branch of the receiver dismisses it, and onDestroy
     * of any instance dismisses and clears it.
     */
    private static ProgressDialog sharedProgressDialog;

    /**
     * The single progress dialog of this activity: showProgress replaces it and hideProgress
     * clears it, so at most one is on screen at a time.
     */
    protected ProgressDialog progressDialog;

    /**
     * Created in onCreate; the pay-prompt branch reads the user id from it and the session-expired
     * dialog clears it.
     */
    CicoPreferences sessionManager;
    /**
     * Kept so that the unauthorized branch does not open a second session-expired dialog while one
     * is already showing.
     */
    Dialog sessionExpiredDialog;

    /**
     * Set by setupToolbar; these fields, and the getters that return them, stay null until a
     * subclass calls it.
     */
    private Toolbar toolbar;
    private CustomTextView titleView;
    private ImageView menuRightIcon;
    private SwitchCompat availabilitySwitch;

    /**
     * Handles the four actions that registerDataReceivers adds to the filter. It is registered
     * only between onResume and onPause, so broadcasts sent while the activity is paused never
     * reach it.
     */
    BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("BROADCAST_DATA_AVAILABILITY")) {
                boolean isAvailable = intent.getBooleanExtra("KEY_IS_AVAILABLE", false);

                // Only an "unavailable" signal, extra false or absent, does anything. Both
                // progress dialogs are closed, and the KEY_DATA text is shown, or the
                // server-connection message when that text is null or empty.
                if(!isAvailable) {
                    if (sharedProgressDialog != null && sharedProgressDialog.isShowing()) {
                        sharedProgressDialog.dismiss();
                    }

                    hideProgress();

                    String error = intent.getStringExtra("KEY_DATA");

                    if (error != null && !error.isEmpty())
                        DialogUtils.showSnackbar(CICOBaseActivity.this, error);
                    else
                        DialogUtils.showSnackbar(CICOBaseActivity.this, getString(R.string.error_server_connection));
                }
            } else if(intent.getAction().equals("FCM Service.BROADCAST_PROMPT_TO_PAY")) {
                // A missing status defaults to FAILURE here, so a prompt is ignored unless the
                // sender marked it a success.
                int status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());

                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    try {
                        String cashMasterJson = intent.getStringExtra("KEY_DATA");

                        // Gson returns null for a null string, so a missing KEY_DATA leaves
                        // cashMaster null and the next line throws the NullPointerException caught
                        // below.
                        CashMasterWithProfiles cashMaster = new Gson().fromJson(cashMasterJson,
                                CashMasterWithProfiles.class);
                        final CashTransferMaster transferMaster = cashMaster.getCashTransferMaster();
                        final UserProfile userProfile = cashMaster.getUserProfile();
                        final UserProfile agentInfo = cashMaster.getAgentInfo();
                        UserProfile profile;

                        // Show the name of the other party in the transaction
                        if (userProfile.getId().equals(sessionManager.getUserId()))
                            profile = cashMaster.getAgentInfo();
                        else
                            profile = cashMaster.getUserProfile();

                        // Cash-out prompts ask the user to pay and offer proceed and cancel; every
                        // other transaction type only gets an informational OK dialog.
                        if(transferMaster.getTransactionType() == AppConstants.ServiceType.CASH_OUT.ordinal()) {
                            String actualUserName = profile.getFirstName();

                            String alertMessage = actualUserName + " prompting you to pay OK$ money. Do you wish to proceed?";
                            String proceedBtnText = getString(R.string.btn_proceed);
                            String cancelBtnText = getString(R.string.btn_cancel);

                            DialogUtils.showGenericDialogCancellable(CICOBaseActivity.this,
                                    -1, "Request to pay", alertMessage,
                                    proceedBtnText, cancelBtnText,
                                    new DialogUtils.DialogCallback() {
                                        @Override
                                        public void onResult(DialogUtils.DialogAction action, String result) {
                                            // Only the positive button acts. The confirm-payment
                                            // screen opens first, then an end-trip request is sent
                                            // from this activity.
                                            if(action == DialogUtils.DialogAction.ACTION_POSITIVE) {
                                                Intent intent = new Intent(getActivityContext(), ConfirmPaymentActivity.class);
                                                intent.putExtra(ConfirmPaymentActivity.EXTRA_MASTER_ID,
                                                        cashMaster.getCashTransferMaster().getId());
                                                startActivity(intent);

                                                RequestEndTrip endTrip = new RequestEndTrip();
                                                endTrip.setCashMasterId(transferMaster.getId());
                                                Location endLocation = new Location();

                                                endLocation.setSource("TVC");
                                                // LocationService.lastLocation is read when the
                                                // button is pressed, not when the broadcast arrived;
                                                // -1 marks a location that has no bearing.
                                                double angle = LocationService.lastLocation.hasBearing()
                                                        ? LocationService.lastLocation.getBearing() : -1;
                                                endLocation.setAngle(angle);
                                                endLocation.setLatitude(LocationService.lastLocation.getLatitude());
                                                endLocation.setLongitude(LocationService.lastLocation.getLongitude());
                                                // The coordinates list holds longitude first, then
                                                // latitude, the order GeoJSON uses for a point.
                                                List<Double> coordinates = new ArrayList<>();
                                                coordinates.add(LocationService.lastLocation.getLongitude());
                                                coordinates.add(LocationService.lastLocation.getLatitude());
                                                endLocation.setCoordinates(coordinates);
                                                endLocation.setName("");
                                                endLocation.setType("POINT");

                                                endTrip.setEndLocation(endLocation);

                                                // The dialog stays up until hideProgress runs, for
                                                // example when the ACTION_PROCESS_TRIP, unauthorized
                                                // or unavailable broadcast is handled here.
                                                showProgress(getString(R.string.progress_processing));
                                                ServiceLocator.getInstance().getNotificationManager(CICOBaseActivity.this)
                                                        .processTrip(endTrip);
                                            }
                                        }
                                    }, true);
                        } else {
                            String actualUserName = profile.getFirstName();

                            String alertMessage = actualUserName + " prompting you to end/process transaction.";
                            String proceedBtnText = getString(R.string.btn_ok);

                            DialogUtils.showGenericDialogCancellable(CICOBaseActivity.this,
                                    -1, "Request to process transaction", alertMessage,
                                    proceedBtnText, null,
                                    new DialogUtils.DialogCallback() {
                                        @Override
                                        public void onResult(DialogUtils.DialogAction action, String result) {
                                            // Informational only, nothing to do on dismissal
                                        }
                                    }, true);
                        }
                    } catch (NullPointerException ne) {
                        // A malformed payload or a missing master or profile field ends here: the
                        // stack trace is printed and no dialog is shown.
                        ne.printStackTrace();
                    } catch (JsonParseException je) {
                        je.printStackTrace();
                    }
                }
            } else if(intent.getAction().equals(LoginManager.ACTION_UNAUTHORIZED)) {
                hideProgress();
                // Here the status defaults to SUCCESS, so an unauthorized broadcast that carries
                // no status still leads to the session-expired dialog.
                int status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.SUCCESS.ordinal());

                if(status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    if(sessionExpiredDialog == null || !sessionExpiredDialog.isShowing())
                        onPressed();
                }
            } else if(intent.getAction().equals(CashTransactionManager.ACTION_PROCESS_TRIP)) {
                // Closes any progress dialog left by the pay-prompt path before the result is
                // handled.
                hideProgress();
                int status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.SUCCESS.ordinal());

                if(status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    // When KEY_STATUS is absent, the outer check passes on its SUCCESS default
                    // while this read falls back to FAILURE, so such a broadcast takes the error
                    // branch. When a status is present, both reads agree.
                    status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());

                    if(status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                        String billManagerJson = intent.getStringExtra("KEY_DATA");
                        CashTransferMaster transferMaster = new Gson().fromJson(billManagerJson, CashTransferMaster.class);

                        // For cash-out the user goes straight to payment confirmation and this
                        // activity finishes; otherwise a snackbar says the other party still has
                        // to enter the amount.
                        if (transferMaster.getTransactionType() == AppConstants.ServiceType.CASH_OUT.ordinal()) {
                            Intent confirmPayIntent = new Intent(CICOBaseActivity.this, ConfirmPaymentActivity.class);
                            confirmPayIntent.putExtra(ConfirmPaymentActivity.EXTRA_MASTER_ID, transferMaster.getId());
                            startActivity(confirmPayIntent);
                            finish();
                        } else {
                            DialogUtils.showSnackbar(CICOBaseActivity.this,
                                    getString(R.string.wait_for_other_user_to_fill_amount));
                        }
                    } else {
                        String error = intent.getStringExtra("KEY_DATA");

                        if (error != null && !error.isEmpty()) {
                            try {
                                // KEY_DATA carries a numeric error code in this branch. 409 and
                                // 400 map to specific messages, any other number shows nothing,
                                // and non-numeric text is only logged.
                                int errorCode = Integer.parseInt(error);

                                switch (errorCode) {
                                    case 409:
                                        DialogUtils.showSnackbar(CICOBaseActivity.this, getString(R.string.error_unauthorised_to_perform_action));
                                        break;
                                    case 400:
                                        DialogUtils.showSnackbar(CICOBaseActivity.this, getString(R.string.error_transaction_already_ended_or_not_started));
                                        break;
                                }
                            } catch (NumberFormatException exception) {
                                exception.printStackTrace();
                            }
                        } else {
                            DialogUtils.showSnackbar(CICOBaseActivity.this, getString(R.string.error_generic));
                        }
                    }
                }
            }
        }
    };

    /**
     * Always returns two ICC IDs, starting from fixed default strings. A null list, no
     * subscriptions or more than two keep both defaults. One subscription fills slot 0 and keeps
     * the second default, and two fill both slots in list order. The platform requires phone-state
     * permission for this query.
     */
    public static String[] getSimIccIds(Context context) {
        // Default values kept when no active subscription is found
        String[] simIccIds = new String[]{"7777", "66666"};

        List<SubscriptionInfo> subscriptionInfoList = SubscriptionManager.from(context).getActiveSubscriptionInfoList();

        if (subscriptionInfoList != null) {
            if (subscriptionInfoList.size() == 1) {
                simIccIds[0] = subscriptionInfoList.get(0).getIccId();
                simIccIds[1] = "66666";
            }

            if (subscriptionInfoList.size() == 2) {
                SubscriptionInfo subInfo1 = subscriptionInfoList.get(0);
                SubscriptionInfo subInfo2 = subscriptionInfoList.get(1);

                simIccIds[0] = subInfo1.getIccId();
                simIccIds[1] = subInfo2.getIccId();
            }
        }

        return simIccIds;
    }

    /**
     * Shows the session-expired dialog with only an OK button and keeps it in
     * sessionExpiredDialog. OK clears all stored preferences, opens SplashActivity and dismisses
     * the dialog without finishing this activity.
     */
    private void onPressed() {
        sessionExpiredDialog = DialogUtils.showGenericDialog(this, -1,
                getResources().getString(R.string.session_expired_header),
                getResources().getString(R.string.session_expired_msg),
                getString(R.string.btn_ok), null, new DialogUtils.DialogCallback() {
                    @Override
                    public void onResult(DialogUtils.DialogAction action, String result) {
                        if (action == DialogUtils.DialogAction.ACTION_POSITIVE) {
                            sessionManager.clearAll();
                            startActivity(new Intent(CICOBaseActivity.this, SplashActivity.class));
                            sessionExpiredDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before onResume registers the receiver, because the pay-prompt branch reads
        // the user id from it.
        sessionManager = new CicoPreferences(this);
        sessionExpiredDialog = null;

        // Binds the shared permission helper to this activity; onResume binds it again so that the
        // activity in front receives permission results.
        PermissionManager.getInstance().attach(this);
        DialogUtils.hideKeyboard(this);
    }

    private BroadcastReceiver externalReceiver = null;
    private IntentFilter externalFilter = null;
    IntentFilter dataFilter = null;

    /**
     * externalReceiver is registered only when a subclass has supplied both parts through
     * setExternalReceiver. The data filter is built on the first call and reused on later resumes.
     */
    public void registerDataReceivers() {
        if(externalReceiver != null && externalFilter != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(externalReceiver, externalFilter);
        }

        if(dataFilter == null) {
            dataFilter = new IntentFilter();
        }

        dataFilter.addAction("BROADCAST_DATA_AVAILABILITY");
        dataFilter.addAction("FCM Service.BROADCAST_PROMPT_TO_PAY");
        dataFilter.addAction(LoginManager.ACTION_UNAUTHORIZED);
        dataFilter.addAction(CashTransactionManager.ACTION_PROCESS_TRIP);

        if(dataReceiver != null && dataFilter != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(dataReceiver, dataFilter);
        }
    }

    /**
     * Mirrors registerDataReceivers and is called from onPause, so neither receiver stays
     * registered after the activity leaves the resumed state.
     */
    public void unregisterDataReceivers() {
        if(externalReceiver != null && externalFilter != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(externalReceiver);
        }

        if(dataReceiver != null && dataFilter != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(dataReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerDataReceivers();
        CICOApplication.markSessionActive();

        if(CICOApplication.getInstance() != null)
            CICOApplication.getInstance().onAppForeground();

        PermissionManager.getInstance().attach(this);

        // With location services off, onClose asks Play services to check settings and may show
        // the enable-location prompt. With them on, permissions are requested at once, and both
        // paths reach requestLocationPermissions once location is available.
        if(!DialogUtils.isLocationEnabled(getApplicationContext())) {
            onClose();
        } else {
            requestLocationPermissions();
        }
    }

    @Override
    public void onPause() {
        unregisterDataReceivers();

        CICOApplication.markSessionInactive();

        if(CICOApplication.getInstance() != null)
            CICOApplication.getInstance().onAppBackground();

        // The location service runs only while an activity of this type is resumed;
        // requestLocationPermissions starts it again on the next resume.
        stopService(new Intent(getApplicationContext(), LocationService.class));

        super.onPause();
    }

    /**
     * Subclasses return the context used to start ConfirmPaymentActivity from the pay-prompt
     * dialog.
     */
    public abstract Context getActivityContext();

    /**
     * Takes effect at the next registerDataReceivers, that is the next onResume, so set it before
     * resuming for it to apply during that resume.
     */
    public void setExternalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        externalReceiver = receiver;
        externalFilter = filter;
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Runs only if a GoogleApiClient using this activity as its callback connects; at that
        // point permissions are requested again.
        requestLocationPermissions();
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding the result lets PermissionManager call the listener that was passed to
        // requestPermissions.
        PermissionManager.getInstance().onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the location settings resolution started in onClose()
        if (requestCode == 8890) {
            // OK means the user turned location on, so permissions are requested next; cancel
            // closes every activity in this task through finishAffinity.
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("result");
                requestLocationPermissions();
            } else if (resultCode == RESULT_CANCELED) {
                finishAffinity();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Overloads Activity.setTitle(CharSequence) and writes to the custom toolbar title view
     * instead. It does nothing until setupToolbar has run.
     */
    public void setTitle(String title) {
        if (titleView != null)
            titleView.setText(title);
    }


    /**
     * Needs a layout with R.id.app_bar that contains textTitle, imageMenuRight and
     * switchAvailability. The built-in title is hidden twice, by transparent colours and by
     * turning off the title display, so only the custom title view is seen.
     */
    protected void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this,
                R.drawable.chat_ic_more_vert_black_24dp));

        String lang = Locale.getDefault().getLanguage();

        if (toolbar != null) {
            titleView = (CustomTextView) toolbar.findViewById(R.id.textTitle);
            menuRightIcon = (ImageView) toolbar.findViewById(R.id.imageMenuRight);
            availabilitySwitch = (SwitchCompat) toolbar.findViewById(R.id.switchAvailability);
            toolbar.setTitleTextColor(getResources().getColor(android.R.color.transparent));
            toolbar.setSubtitleTextColor(getResources().getColor(android.R.color.transparent));

            toolbar.setNavigationIcon(R.drawable.ic_nav_back);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            // The right-hand icon starts hidden; subclasses can show it through getMenuRightIcon.
            menuRightIcon.setVisibility(View.GONE);

            if (getSupportActionBar().getTitle() != null)
                titleView.setText(getSupportActionBar().getTitle().toString());

            // The text view must be selected for a marquee-ellipsized title to scroll.
            titleView.setSelected(true);
        } else {
            AppLogger.logError(TAG, "Toolbar null");
        }

        // The navigation arrow goes through onBackPressed, so the shared-progress check and the
        // fade transition apply to it too.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public SwitchCompat getAvailabilitySwitch() {
        return availabilitySwitch;
    }

    public ImageView getMenuRightIcon() {
        return menuRightIcon;
    }

    public CustomTextView getTitleView() {
        return titleView;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Dismisses any earlier dialog first so that only one is on screen. The message is spanned
     * with the app typeface, and the dialog is indeterminate and not cancellable, so only
     * hideProgress or onStop removes it.
     */
    public void showProgress(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        SpannableString string = new SpannableString(message);
        string.setSpan(new CustomTypefaceSpan("",
                        AppUtils2.getAppTypeface(getApplicationContext())),
                0, string.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        progressDialog = ProgressDialog.show(this, null, string, true, false);
    }

    public void hideProgress() {
        // The field is cleared only when the dialog was showing; a dialog that exists but is
        // hidden keeps its reference.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing on stop keeps a progress dialog from staying attached once the activity
        // leaves the screen.
        hideProgress();
    }

    /**
     * Requests fine location, coarse location and external storage together, and starts
     * LocationService only when all three are granted. On denial, the denial callback is passed to
     * the rationale dialog.
     */
    public void requestLocationPermissions() {
        PermissionManager.getInstance().requestPermissions(new PermissionManager.PermissionListener() {
            @Override
            public void onResult(PermissionManager.PermissionResult permissions) {
                if(permissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                        && permissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
                        && permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AppLogger.logError(TAG, "Starting passenger location service");
                    startService(new Intent(getApplicationContext(), LocationService.class)
                            .setAction("ACTION_START_LOCATION_UPDATES"));
                }
            }

            @Override
            public void onDenied(PermissionManager.PermissionDenial requestCallback, String... permissions) {
                PermissionManager.getInstance().showRationale("Mandatory Permission",
                        "If you want to enable Location services, this permission need to be enabled...",
                        null, requestCallback);
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
               Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected void onDataLoaded() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                FragmentManager fm = getSupportFragmentManager();

                if (fm != null && fm.getBackStackEntryCount() > 0) {
                    // Flag 1 is POP_BACK_STACK_INCLUSIVE, and with a null name Up pops the entire
                    // fragment back stack in one step; with an empty stack the activity finishes.
                    fm.popBackStack(null, 1);
                } else
                    finish();
            }
            return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // While the shared progress dialog is up, back only closes it; otherwise the activity goes
        // back with a fade transition.
        if (sharedProgressDialog != null && sharedProgressDialog.isShowing()) {
            sharedProgressDialog.dismiss();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void onDestroy() {
        try {
            DialogUtils.hideKeyboard(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Because the field is static, destroying any instance dismisses and clears the dialog for
        // all of them.
        if (sharedProgressDialog != null)
            sharedProgressDialog.dismiss();

        sharedProgressDialog = null;

        super.onDestroy();
    }

    private void onClose() {
        // Asks Play services whether current settings allow a high-accuracy request with updates
        // every 6 s, fastest 3 s and a 0.5 m minimum move. setAlwaysShow(true) keeps the
        // resolution dialog from offering a "never" choice, and success goes straight to the
        // permission request.
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(6000)
                .setFastestInterval(3000)
                .setSmallestDisplacement(0.5f);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(this)
                .checkLocationSettings(builder.build());

        task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                requestLocationPermissions();
            }
        });

        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only RESOLUTION_REQUIRED is handled: the system prompt to enable location starts
                // with request code 8890 and is answered in onActivityResult. Any other status, or
                // a failure to launch the prompt, leaves location off with no message.
                switch (((ApiException) e).getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            ResolvableApiException resolvable = (ResolvableApiException) e;
                            resolvable.startResolutionForResult(CICOBaseActivity.this, 8890);
                        } catch (IntentSender.SendIntentException sendEx) {
                            // Ignore the error.
                        }

                        break;
                }
            }
        });
    }

    public void hideKeyboard() {
        // The window token comes from the focused view, so nothing happens when no view has focus.
        View view = this.getCurrentFocus();

        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showToast(String message) {
        // Uses the same typeface span as showProgress so that toasts match the app font.
        SpannableString string = new SpannableString(message);
        string.setSpan(new CustomTypefaceSpan("",
                        AppUtils2.getAppTypeface(getApplicationContext())),
                0, string.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }

    public void checkPlayServices() {
        GoogleApiAvailability checker = GoogleApiAvailability.getInstance();

        Integer apiAvailability = checker.isGooglePlayServicesAvailable(this);

        // Shows the Play services error dialog with request code 9000 whenever the services are
        // missing or unusable; no reference to the dialog is kept.
        if (apiAvailability != ConnectionResult.SUCCESS) {
            Dialog d = checker.getErrorDialog(this, apiAvailability, 9000);
            d.show();
        }

    }
}
