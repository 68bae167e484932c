/*
 * Shows a single cash transfer trip on a map and drives its state changes from the buttons.
 * onCreate asks for the transfer and both profiles by master id. The reply and every later server
 * result or location fix arrive as broadcasts in tripReceiver. That receiver stores
 * transferMaster, selfProfile and counterpartProfile and calls onClose, which redraws the buttons,
 * texts and markers from them. Location fixes go through updateLocation, which redraws or
 * re-requests the route, updates the bike marker and reports the position to the server. The map
 * fields stay unused until onMapReady delivers googleMap, so every drawing step checks for null
 * first.
 */
package com.melvivia.digitalkyats.cash_in_out.general.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.agent.activity.AgentHomeActivity;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashMasterWithProfiles;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashTransferMaster;
import com.melvivia.digitalkyats.cash_in_out.general.models.RequestCancelTransaction;
import com.melvivia.digitalkyats.cash_in_out.general.models.RequestUpdateLocationOnTrip;
import com.melvivia.digitalkyats.cash_in_out.general.models.UserLocation;
import com.melvivia.digitalkyats.cash_in_out.general.models.UserProfile;
import com.melvivia.digitalkyats.cash_in_out.general.models.transaction.RequestEndTrip;
import com.melvivia.digitalkyats.cash_in_out.general.models.transaction.RequestStartTrip;
import com.melvivia.digitalkyats.cash_in_out.general.services.LocationService;
import com.melvivia.digitalkyats.cash_in_out.general.utils.Button;
import com.melvivia.digitalkyats.cash_in_out.general.utils.CICOBaseActivity;
import com.melvivia.digitalkyats.cash_in_out.general.utils.TextViewPlus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import garteto.AppConstants;
import garteto.AppLogger;
import garteto.AppUtils2;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import garteto.CashTransactionManager;
import garteto.CrashReporter;
import garteto.DialogUtils;
import garteto.DirectionsFetcher;
import com.google.maps.android.SphericalUtil;
import com.google.android.gms.maps.GoogleMap;
import garteto.MapAnimator;
import com.google.android.gms.maps.model.Marker;
import garteto.NumberFormatUtil;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.maps.android.PolyUtil;
import com.google.android.gms.maps.model.Polyline;
import garteto.ServiceLocator;
import garteto.CicoPreferences;

public class OnTripActivity extends CICOBaseActivity implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Log tag used by every AppLogger call in this class.
     */
    private static final String TAG3 = OnTripActivity.class.getName();

    TextViewPlus addressLine1Text, addressLine2Text, amountText;
    Button callButton, startStopButton, cancelButton;

    /**
     * Id read from the launching intent's "extra_master_id" extra; it is only used for the initial
     * fetch of the transfer.
     */
    String tripMasterId;
    GoogleMap googleMap;

    /**
     * Latest transfer state, replaced whenever a fetch, start, end or payment broadcast succeeds;
     * onClose and the button handlers branch on its status.
     */
    CashTransferMaster transferMaster;
    CashMasterWithProfiles masterWithProfiles;
    /**
     * Which of the two fetched profiles is self and which is counterpart is decided in
     * tripReceiver by comparing ids with the stored user id.
     */
    UserProfile counterpartProfile , selfProfile;

    /**
     * Markers are kept so each redraw can remove or reuse the old one instead of stacking
     * duplicates on the map.
     */
    private Marker destinationMarker;
    private Marker bikeMarker;

    /**
     * previousLocation holds the last fix sent to the server and is used to derive a bearing when
     * a fix has none.
     */
    Location previousLocation, currentLocation;

    /**
     * Currently drawn route; when it is missing or empty, updateLocation requests a fresh route
     * instead of checking the fix against it.
     */
    Polyline routePolyline;

    @Override
    public Context getActivityContext() {
        return this;
    }

    /**
     * Preferences wrapper; only getUserId is read, to pick the self profile and to tag location
     * updates.
     */
    CicoPreferences sessionManager4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.c_activity_agent_on_trip);


        // Replaces the process-wide default uncaught-exception handler each time this activity is
        // created, so it affects every thread, not just this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(getApplicationContext(), false));
        setupToolbar();
        onDataLoaded();

        setTitle(getString(R.string.toolbar_on_trip));
        sessionManager4 = new CicoPreferences(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CashTransactionManager.ACTION_GET_CASHMASTER_WITH_PROFILE);
        intentFilter.addAction("BROADCAST_LOCATION_UPDATES");
        intentFilter.addAction(CashTransactionManager.ACTION_TRANSACTION_CANCEL);
        intentFilter.addAction(CashTransactionManager.ACTION_START_TRIP);
        intentFilter.addAction(CashTransactionManager.ACTION_END_TRIP);
        intentFilter.addAction("FCM Service.BROADCAST_PAYMENT_COLLECTED");
        // Covers the six actions this screen reacts to; tripReceiver tells them apart by comparing
        // intent.getAction() strings.
        setExternalReceiver(tripReceiver, intentFilter);
        tripMasterId = getIntent().getStringExtra("extra_master_id");

        // Views must be bound before the fetch below, because its reply runs onClose, which writes
        // to these views and buttons.
        onPressed();
        showProgress(getString(R.string.progress_getting_trip_details));
        // The reply comes back as an ACTION_GET_CASHMASTER_WITH_PROFILE broadcast; its success
        // branch hides this progress.
        ServiceLocator.getInstance().getNotificationManager(this).getCashMasterWithProfile(tripMasterId);


    }

    /**
     * Starts the asynchronous map load, then binds the text views and buttons and routes all three
     * button clicks to onClick.
     */
    private void onPressed() {
        // getMapAsync returns at once; onMapReady fills googleMap later, possibly after the trip
        // data has already been rendered.
        try {

            ((SupportMapFragment)
                    getSupportFragmentManager().findFragmentById(R.id.map))
                    .getMapAsync(this);


        } catch (Exception e) {
            // A missing or differently typed map fragment only prints the trace, so the screen
            // still opens without a map.
            e.printStackTrace();
        }

        addressLine1Text = (TextViewPlus) findViewById(R.id.text_address_line1);
        addressLine2Text = (TextViewPlus) findViewById(R.id.text_address_line2);
        amountText = (TextViewPlus) findViewById(R.id.text_amount);
        callButton = (Button) findViewById(R.id.button_call);
        cancelButton = (Button) findViewById(R.id.button_cancel);
        startStopButton = (Button) findViewById(R.id.button_start_stop);

        //set text

        cancelButton.setText(getResources().getString(R.string.btn_trip_cancel));

        // The same app typeface is applied to all three buttons; onClose sets it again on
        // startStopButton in the Ended case.
        callButton.setTypeface(AppUtils2.getAppTypeface(this));
        cancelButton.setTypeface(AppUtils2.getAppTypeface(this));
        startStopButton.setTypeface(AppUtils2.getAppTypeface(this));
        callButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        startStopButton.setOnClickListener(this);
    }


    /**
     * Renders transferMaster onto the screen; it is called after each successful fetch, start, end
     * or payment update. setMyLocationEnabled needs a location permission, which is why the lint
     * check is suppressed.
     */
    @SuppressLint("MissingPermission")
    private void onClose() {
        // With no transfer loaded, only the map part at the bottom runs.
        if (transferMaster != null) {
            //if status is cancelled show message and redirect
            if (transferMaster.getStatus() != null && transferMaster.getStatus().intValue() == CashTransferMaster.CashTransferStatus.Cancelled.ordinal()) {
                // A cancelled transfer stops all further rendering; pressing OK opens
                // AgentHomeActivity and closes this screen.
                DialogUtils.showGenericDialog(this, -1, getString(R.string.dialog_title_transaction_cancelled), getString(R.string.dialog_message_cancelled), getString(R.string.btn_ok), null, new DialogUtils.DialogCallback() {
                    @Override
                    public void onResult(DialogUtils.DialogAction action, String data) {
                        if (action == DialogUtils.DialogAction.ACTION_POSITIVE) {
                            startActivity(new Intent(OnTripActivity.this, AgentHomeActivity.class));
                            finish();
                        }
                    }
                });


                return;
            }

            // Status ordinals map to button states: Accepted shows Cancel and Start, Running hides
            // Cancel and shows Stop, Ended hides Cancel and shows the wait-for-payment text.
            if (transferMaster.getStatus() == null) {
                // no status: the buttons stay as they were
            } else if (transferMaster.getStatus().intValue() == CashTransferMaster.CashTransferStatus.Accepted.ordinal()) {
                cancelButton.setVisibility(View.VISIBLE);
                startStopButton.setVisibility(View.VISIBLE);
                startStopButton.setText(getString(R.string.btn_start));
            } else if (transferMaster.getStatus().intValue() == CashTransferMaster.CashTransferStatus.Running.ordinal()) {
                cancelButton.setVisibility(View.GONE);
                startStopButton.setVisibility(View.VISIBLE);
                startStopButton.setText(getString(R.string.btn_stop_proceed));
            } else if(transferMaster.getStatus().intValue() == CashTransferMaster.CashTransferStatus.Ended.ordinal()) {
                cancelButton.setVisibility(View.GONE);
                startStopButton.setVisibility(View.VISIBLE);
                startStopButton.setTypeface(AppUtils2.getAppTypeface(this));
                startStopButton.setText(getString(R.string.btn_wait_for_user_pay));
            }

            // The recharge destination supplies both address lines and the violet destination
            // marker, which is drawn only if the map has already loaded.
            if (transferMaster.getRechargeDestination() != null) {
                addressLine1Text.setText(transferMaster.getRechargeDestination().getName());
                addressLine2Text.setText(transferMaster.getRechargeDestination().getSource());

                LatLng origin = new LatLng(transferMaster.getRechargeDestination().getLatitude(), transferMaster.getRechargeDestination().getLongitude());

                MarkerOptions destinationOptions = new MarkerOptions();
                destinationOptions.position(origin);


                // The old marker is removed first so repeated onClose calls leave one destination
                // marker on the map.
                if (destinationMarker != null) {
                    destinationMarker.remove();
                }
                if (googleMap != null) {
                    destinationMarker = googleMap.addMarker(destinationOptions);
                    destinationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_violet));
                }
            }

            if (counterpartProfile != null && counterpartProfile.getFirstName() != null)
                setTitle(counterpartProfile.getFirstName());

            // The call button's tag holds the number that onClick dials; the country code must be
            // present but is not added to the number.
            if(counterpartProfile != null && counterpartProfile.getCountryCode() != null && counterpartProfile.getPhoneNumber() != null) {
                String number = counterpartProfile.getPhoneNumber();
                callButton.setTag(number + "");
            }


            if (transferMaster.getAmount() != null) {
                // The amount is rounded to a whole number before formatting; for example 1500.6
                // becomes 1501, which NumberFormatUtil then formats and the currency string wraps.
                amountText.setText(String.format(Locale.ENGLISH, getString(R.string.currency), String.valueOf(NumberFormatUtil.formatNumber(Math.round(transferMaster.getAmount())))));
            }
        }

       // Without a last fix or a loaded map, the bike marker, the camera move and the route
       // request are all skipped. They are drawn later when a location update arrives.
       if(LocationService.lastLocation == null || googleMap == null) return;
        // The bike marker starts at the last fix from LocationService, and the camera animates
        // there at zoom 16.
        LatLng origin = new LatLng(LocationService.lastLocation.getLatitude(), LocationService.lastLocation.getLongitude());

        CameraUpdate cameraUpdate =
                CameraUpdateFactory.newLatLngZoom(origin, 16);
        MarkerOptions destinationOptions = new MarkerOptions();
        destinationOptions.position(origin);


        if (bikeMarker != null) {
            bikeMarker.remove();
        }
        bikeMarker = googleMap.addMarker(destinationOptions);
        bikeMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_bike));
        googleMap.animateCamera(cameraUpdate);
        googleMap.setMyLocationEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);
        // Requests a route from the last fix to getDestination; requestRoute ignores a null
        // destination.
        requestRoute(getDestination());
    }

    /**
     * Handles the three buttons; what startStopButton does depends on the current transfer status.
     */
    @Override
    public void onClick(View view) {
        if (view == callButton) {
            // No tag means no phone number was loaded, so tapping does nothing.
            if (callButton.getTag() != null) {
                String phone = (String) callButton.getTag();

                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        } else if (view == cancelButton) {
            // The dialog's returned text becomes the cancel reason; the server reply arrives as
            // ACTION_TRANSACTION_CANCEL.
            DialogUtils.showGenericDialogCancellable(this, -1, getString(R.string.dialog_title_cancel), null, getString(R.string.btn_yes), getString(R.string.btn_no), new DialogUtils.DialogCallback() {
                @Override
                public void onResult(DialogUtils.DialogAction action, String data) {
                    if (action == DialogUtils.DialogAction.ACTION_POSITIVE) {
                        RequestCancelTransaction requestCancelTransaction = new RequestCancelTransaction();
                        requestCancelTransaction.setCancelledReason(data);
                        requestCancelTransaction.setRequestId(transferMaster.getRequestId());
                        OnTripActivity.this.showProgress(OnTripActivity.this.getString(R.string.progress_processing));
                        ServiceLocator.getInstance().getNotificationManager(OnTripActivity.this).cancelTransaction(requestCancelTransaction);

                    }
                }
            }, true);
        } else if (view == startStopButton) {
            // call start stop service.

            if (transferMaster != null && transferMaster.getStatus() != null) {

                // Running means the trip is under way, so this tap ends it at the last known fix;
                // with no fix the tap does nothing.
                if (transferMaster.getStatus() == CashTransferMaster.CashTransferStatus.Running.ordinal()) {
                    if (LocationService.lastLocation == null) return;
                    RequestEndTrip request = new RequestEndTrip();
                    request.setCashMasterId(transferMaster.getId());
                    com.melvivia.digitalkyats.cash_in_out.general.models.Location endLocation = new com.melvivia.digitalkyats.cash_in_out.general.models.Location();
                    endLocation.setSource("TVC");
                    // Angle is the fix's bearing in degrees, or -1 when the fix has none.
                    endLocation.setAngle( LocationService.lastLocation.hasBearing() ?  Double.valueOf(LocationService.lastLocation.getBearing()) : -1 );
                    endLocation.setLatitude(LocationService.lastLocation.getLatitude());
                    endLocation.setLongitude(LocationService.lastLocation.getLongitude());

                    List<Double> coordinates = new ArrayList<>();
                    // Coordinates go longitude first, then latitude, while the separate latitude
                    // and longitude fields carry the same values.
                    coordinates.add(LocationService.lastLocation.getLongitude());
                    coordinates.add(LocationService.lastLocation.getLatitude());

                    endLocation.setCoordinates(coordinates);
                    endLocation.setName("");
                    endLocation.setType("POINT");
                    request.setEndLocation(endLocation);
                    showProgress(getString(R.string.progress_processing));
                    // The result comes back as ACTION_END_TRIP and is handled in tripReceiver.
                    ServiceLocator.getInstance().getNotificationManager(this).endTrip(request);

                } else if (transferMaster.getStatus().intValue() == CashTransferMaster.CashTransferStatus.Accepted.ordinal()) {
                    if (LocationService.lastLocation == null) return;
                    RequestStartTrip request = new RequestStartTrip();
                    com.melvivia.digitalkyats.cash_in_out.general.models.Location startLocation = new com.melvivia.digitalkyats.cash_in_out.general.models.Location();
                    startLocation.setSource("TVC");
                    startLocation.setAngle( LocationService.lastLocation.hasBearing() ?  Double.valueOf(LocationService.lastLocation.getBearing()) : -1 );
                    startLocation.setLatitude(LocationService.lastLocation.getLatitude());
                    startLocation.setLongitude(LocationService.lastLocation.getLongitude());

                    List<Double> coordinates = new ArrayList<>();
                    coordinates.add(LocationService.lastLocation.getLongitude());
                    coordinates.add(LocationService.lastLocation.getLatitude());

                    startLocation.setCoordinates(coordinates);
                    startLocation.setName("");
                    startLocation.setType("POINT");
                    request.setCashTransferMasterId(transferMaster.getId());
                    request.setStartLocation(startLocation);
                    showProgress(getString(R.string.progress_processing));
                    ServiceLocator.getInstance().getNotificationManager(this).startTrip(request);
                } else if (transferMaster.getStatus().intValue() == CashTransferMaster.CashTransferStatus.Ended.ordinal()) {
                    if( transferMaster.getTransactionType().intValue() == AppConstants.ServiceType.CASH_OUT.ordinal()) {
                        DialogUtils.showSnackbar(OnTripActivity.this, getString(R.string.error_other_user_need_to_initiate));


                    }
                }

            }
        }
    }



    /**
     * Picks the route target in order: the counterpart's current location, their home location,
     * then the transfer's recharge destination. A latitude or longitude of exactly 0 counts as
     * unset, so a profile location of (0, 96.1) is skipped. Returns null when none is available.
     */
    private LatLng getDestination() {
        if (counterpartProfile != null) {

            if (counterpartProfile.getCurrentLocation() != null && counterpartProfile.getCurrentLocation().getLatitude() != 0 && counterpartProfile.getCurrentLocation().getLongitude() != 0)
                return new LatLng(counterpartProfile.getCurrentLocation().getLatitude(), counterpartProfile.getCurrentLocation().getLongitude());
            if (counterpartProfile.getHomeLocation() != null && counterpartProfile.getHomeLocation().getLatitude() != 0 && counterpartProfile.getHomeLocation().getLongitude() != 0)
                return new LatLng(counterpartProfile.getHomeLocation().getLatitude(), counterpartProfile.getHomeLocation().getLongitude());
        }

        if (transferMaster != null && transferMaster.getRechargeDestination() != null)
            return new LatLng(transferMaster.getRechargeDestination().getLatitude(), transferMaster.getRechargeDestination().getLongitude());

        return null;
    }


    /**
     * Receives every server result and location broadcast for this screen and updates the shared
     * fields before re-rendering through onClose.
     */
    BroadcastReceiver tripReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(CashTransactionManager.ACTION_GET_CASHMASTER_WITH_PROFILE)) {
                // A missing KEY_STATUS defaults to FAILURE, so only an explicit SUCCESS is
                // processed.
                if (intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal()) == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    hideProgress();
                    String data = intent.getStringExtra("KEY_DATA");
                    // KEY_DATA holds the JSON of the transfer with both profiles.
                    masterWithProfiles = new Gson().fromJson(data, CashMasterWithProfiles.class);
                    transferMaster = masterWithProfiles.getCashTransferMaster();

                    selfProfile = masterWithProfiles.getUserProfile();
                    counterpartProfile = masterWithProfiles.getAgentInfo();

                    // The user profile is self only when its id matches the stored user id;
                    // otherwise the agent info is self and the user profile becomes the
                    // counterpart.
                    if(selfProfile.getId().equals(sessionManager4.getUserId()) ) {
                        selfProfile = masterWithProfiles.getUserProfile();
                        counterpartProfile = masterWithProfiles.getAgentInfo();
                    } else {
                        selfProfile = masterWithProfiles.getAgentInfo();
                        counterpartProfile = masterWithProfiles.getUserProfile();
                    }
                    onClose();

                } else {

                    DialogUtils.showSnackbar(OnTripActivity.this, getString(R.string.error_fetching_master_data));
                }

            } else if (intent.getAction().equals("BROADCAST_LOCATION_UPDATES")) {

                // This action carries its status under "BROADCAST_KEY_STATUS", not "KEY_STATUS";
                // the fix itself is read from LocationService.lastLocation rather than from the
                // intent.
                int value = intent.getIntExtra("BROADCAST_KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());

                if (value == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    currentLocation = LocationService.lastLocation;
                    updateLocation(currentLocation);
                }


            } else if (intent.getAction().equals(CashTransactionManager.ACTION_TRANSACTION_CANCEL)) {
                hideProgress();
                if (intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal()) == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    // show result and close activity.
                    String masterId = intent.getStringExtra("KEY_DATA");
                    // KEY_DATA is compared with the loaded request id. A match shows the
                    // dialog_message_transaction_cancelled_other text. Any other value, including
                    // null or empty, shows the plain cancel-success text. Both dialogs close the
                    // screen on OK.
                    if( masterId != null && !masterId.isEmpty() && transferMaster != null && transferMaster.getRequestId().equals(masterId) ) {

                        DialogUtils.showGenericDialog(OnTripActivity.this, -1, getString(R.string.dialog_title_transaction_cancelled), getString(R.string.dialog_message_transaction_cancelled_other), getString(R.string.btn_ok), null, new DialogUtils.DialogCallback() {
                            @Override
                            public void onResult(DialogUtils.DialogAction action, String data) {
                                if (action == DialogUtils.DialogAction.ACTION_POSITIVE) {
                                    finish();
                                }
                            }
                        });

                    } else {

                        DialogUtils.showGenericDialog(OnTripActivity.this, -1, null, getString(R.string.dialog_message_transaction_cancel_success), getString(R.string.btn_ok), null, new DialogUtils.DialogCallback() {
                            @Override
                            public void onResult(DialogUtils.DialogAction action, String data) {
                                if (action == DialogUtils.DialogAction.ACTION_POSITIVE) {
                                    finish();
                                }
                            }
                        });

                    }

                } else {
                    DialogUtils.showSnackbar(OnTripActivity.this, getString(R.string.error_generic));
                }


            } else if (intent.getAction().equals(CashTransactionManager.ACTION_START_TRIP)) {
                hideProgress();
                if (intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal()) == AppConstants.ApiResult.SUCCESS.ordinal()) {

                    String data = intent.getStringExtra("KEY_DATA");
                    // On success KEY_DATA is the updated transfer, which is likely now Running, so
                    // onClose switches the button to Stop.
                    transferMaster = new Gson().fromJson(data, CashTransferMaster.class);

                    onClose();
                } else {
                    String data = intent.getStringExtra("KEY_DATA");

                    if (data != null && !data.isEmpty()) {
                        // On failure KEY_DATA may carry an HTTP-style status code as text; "409"
                        // shows the already-have-transaction message, and anything else shows the
                        // generic error.
                        if(data.equals(String.valueOf(409))) {
                            DialogUtils.showSnackbar(OnTripActivity.this, getString(R.string.error_already_have_transaction));
                        } else {
                            DialogUtils.showSnackbar(OnTripActivity.this, getString(R.string.error_generic));
                        }

                    } else {
                        DialogUtils.showSnackbar(OnTripActivity.this, getString(R.string.error_generic));
                    }
                }

            } else if (intent.getAction().equals(CashTransactionManager.ACTION_END_TRIP)) {
                hideProgress();
                if (intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal()) == AppConstants.ApiResult.SUCCESS.ordinal()) {

                    String data = intent.getStringExtra("KEY_DATA");
                    transferMaster = new Gson().fromJson(data, CashTransferMaster.class);
                    // After a CASH_IN trip ends, this screen hands off to ConfirmPaymentActivity
                    // with the transfer id and closes. Other types stay here and re-render, which
                    // shows the wait-for-payment text.
                    if(transferMaster.getTransactionType().intValue() == AppConstants.ServiceType.CASH_IN.ordinal()) {
                        //go to wait for confirmation screen.
                        Intent intent1 = new Intent(OnTripActivity.this, ConfirmPaymentActivity.class);
                        intent1.putExtra(ConfirmPaymentActivity.EXTRA_MASTER_ID, transferMaster.getId());
                        startActivity(intent1);
                        finish();
                    } else {
                        onClose();
                    }
                } else {
                    String data = intent.getStringExtra("KEY_DATA");
                    if (data != null && !data.isEmpty()) {


                        try {

                            // Only the numeric code 409 shows a message; other numbers show
                            // nothing, and non-numeric text only prints the parse error.
                            int st = Integer.parseInt(data);

                            if(st == 409) {
                                DialogUtils.showSnackbar(OnTripActivity.this, getString(R.string.error_unauthorised_to_perform_action));
                            }
                        } catch ( NumberFormatException ex ) {
                            ex.printStackTrace();
                        }
                    } else {
                        DialogUtils.showSnackbar(OnTripActivity.this, getString(R.string.error_generic));
                    }


                }
            } else if(intent.getAction().equals("FCM Service.BROADCAST_PAYMENT_COLLECTED")) {
                hideProgress();
                if (intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal()) == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    String data = intent.getStringExtra("KEY_DATA");

                    CashTransferMaster updatedMaster = new Gson().fromJson(data, CashTransferMaster.class);
                    // Updates for other transfers are ignored; the loaded transfer is replaced
                    // only when the ids match.
                    if(transferMaster != null && transferMaster.getId().equals(updatedMaster.getId()) ) {

                        transferMaster = updatedMaster;
                        // A CASH_OUT update is stored without re-rendering the screen.
                        if(transferMaster.getTransactionType().intValue() != AppConstants.ServiceType.CASH_OUT.ordinal())
                            onClose();
                    }
                } else {
                    DialogUtils.showSnackbar(OnTripActivity.this, getString(R.string.error_generic));
                }

            }

        }
    };

    /**
     * Processes one location fix. A fix accurate to 25 m or better refreshes the route and
     * distance and is sent to the server. Any non-null fix moves the camera. A null argument falls
     * back to LocationService.lastLocation.
     */
    private void updateLocation(Location location) {



        if (location != null) {
            currentLocation = location;
            AppLogger.logError(TAG3, "google map location not null");
        } else {
            currentLocation = LocationService.lastLocation;
            AppLogger.logError(TAG3, "google map location  null");
        }

        // Logging a null location throws inside this try, so the null case is only logged before
        // the return below.
        try {
            AppLogger.logError(TAG3, "New Location:" + currentLocation.toString());
        } catch (Exception e) {
            AppLogger.logException(e);
        }

        if (currentLocation == null) return;

        // Accuracy is the radius in metres; a fix reporting 30 m skips rerouting and the server
        // update but still moves the camera below.
        if (currentLocation.getAccuracy() <= 25) {

            // With no drawn route there is nothing to test the fix against, so a new route is
            // requested.
            if (routePolyline == null || routePolyline.getPoints() == null || routePolyline.getPoints().size() == 0) {
                requestRoute(getDestination());
            } else {
                final LatLng newLocation = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());

                if (getDestination() != null) {
                    Location loc1 = new Location("emptyString");
                    loc1.setLatitude(getDestination().latitude);
                    loc1.setLongitude(getDestination().longitude);

                    // Straight-line distance from the destination; it is used only if the
                    // spherical computation below throws.
                    float distanceInMeters = loc1.distanceTo(currentLocation);


                    String distance;
                    try {

                        LatLng driverLocation = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());

                        // Spherical distance between destination and current position, formatted
                        // for the destination marker's snippet.
                        double distance2 = SphericalUtil.computeDistanceBetween(getDestination(), driverLocation);
                        distance = DialogUtils.formatDistance((float) distance2);
                    } catch ( Exception ex ) {
                        distance = DialogUtils.formatDistance(distanceInMeters);
                    }


                    if (destinationMarker != null) {
                        destinationMarker.setSnippet(distance);

                        // Hiding and re-showing an open info window makes it redraw with the new
                        // snippet text.
                        if (!destinationMarker.isInfoWindowShown()) { // if the info window is not visible
                            destinationMarker.showInfoWindow(); // show info window
                        } else {
                            destinationMarker.hideInfoWindow();
                            destinationMarker.showInfoWindow(); // re-show so the updated snippet text is displayed
                        }
                    }

                }

                // Tests whether the fix lies within 50 m of the drawn route, measured along
                // geodesic segments; a fix 60 m off every segment triggers a new route.
                if (!PolyUtil.isLocationOnPath(newLocation, routePolyline.getPoints(), true, 50)) {


                    //request new route
                    AppLogger.logError(TAG3, "new location not on path, requesting new route");

                    // Index of the route's final point, used as the target when getDestination
                    // returns null.
                    int ind = routePolyline.getPoints().size() - 1;

                    final LatLng destination = getDestination() == null ? routePolyline.getPoints().get(ind) : getDestination();
                    requestRoute(destination);

                } else {
                    AppLogger.logError(TAG3, "new location on path");

                    final LatLng newLocation2 = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());

                    // The route and current position go to MapAnimator.subListFromNearest, and the
                    // list it returns replaces the drawn polyline.
                    final List<LatLng> points = MapAnimator.subListFromNearest(routePolyline.getPoints(), newLocation2);


                    // The polyline swap is posted to the UI thread because map objects must be
                    // changed there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PolylineOptions polylineOptions = buildPolylineOptions(points);

                            if (googleMap != null) {

                                if (polylineOptions != null) {
                                    if (routePolyline != null) {
                                        routePolyline.remove();
                                    }

                                    routePolyline = googleMap.addPolyline(polylineOptions);

                                }

                                getDestination();


                            }
                        }
                    });



                }


            }



            // Only fixes that passed the 25 m accuracy check reach the server and move the bike
            // marker.
            sendLocationToServer(currentLocation);
        }


        // The camera follows every non-null fix and never zooms out below 16: a user at zoom 18
        // stays at 18, while one at 14 is brought to 16.
        if (googleMap != null) {
            LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            float zoom = 16;
            if(googleMap.getCameraPosition().zoom > 16)
                zoom = googleMap.getCameraPosition().zoom;
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        }

    }



    /**
     * Builds the location payload for the server and moves the bike marker. The bearing comes from
     * the fix itself, or else from previousLocation to this fix. With neither, the angle field is
     * left unset and the marker gets 0.
     */
    private void sendLocationToServer(Location location) {
        try {
            AppLogger.logError(TAG3, "LOCATION TO SERVER:" + location.toString());
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        com.melvivia.digitalkyats.cash_in_out.general.models.Location locationData = new com.melvivia.digitalkyats.cash_in_out.general.models.Location();
        // Accuracy is always reported as 0 regardless of the fix's real accuracy.
        locationData.setAccuracy(0);
        locationData.setSource("TVC");
        ArrayList<Double> coordinates = new ArrayList<>();
        coordinates.add(location.getLongitude());
        coordinates.add(location.getLatitude());
        locationData.setCoordinates(coordinates);
        locationData.setLatitude(location.getLatitude());
        locationData.setLongitude(location.getLongitude());
        double bearing = 0;
        if (location.hasBearing()) {
            bearing = location.getBearing();
            locationData.setAngle(bearing);
        } else {
            if (previousLocation != null) {
                // bearingTo gives degrees east of true north, between -180 and 180, from the
                // previous sent fix to this one.
                bearing = previousLocation.bearingTo(location);
                locationData.setAngle(bearing);
            }
        }

         // The marker moves before previousLocation is overwritten; the derived bearing above
         // needed the old value.
         updateBikeMarker(location.getLatitude(), location.getLongitude(), bearing);


        // Kept so the next fix without a bearing can derive one from this point.
        previousLocation = location;


        locationData.setType("point");
        // If transferMaster, counterpartProfile or selfProfile is still null, the
        // NullPointerException is caught here and this update is not sent.
        try {
            RequestUpdateLocationOnTrip requestUpdateLocationOnTrip = new RequestUpdateLocationOnTrip();
            requestUpdateLocationOnTrip.setCashTransferMasterId(transferMaster.getId());
            requestUpdateLocationOnTrip.setCustomerId(counterpartProfile.getId());
            UserLocation userLocation = new UserLocation();
            userLocation.setUserId(sessionManager4.getUserId());
            userLocation.setLocationInfo(locationData);
            userLocation.setUserType(selfProfile.getType());

            requestUpdateLocationOnTrip.setUserLocation(userLocation);
            ServiceLocator.getInstance().getTransferManager(this).updateLocationOnTrip(requestUpdateLocationOnTrip);

        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

        AppLogger.logError(TAG3, "LOCATION ONCHANGED from onway activity:::" + location.getLatitude() + " -- " + location.getLongitude());
    }

    /**
     * Asks DirectionsFetcher for a route from the last fix to destination; the result arrives in
     * routeCallback. It returns early when there is no destination, no fix, or when both points
     * are identical.
     */
    private void requestRoute(LatLng destination) {
        if (destination == null) return;
        Location myLocation = LocationService.lastLocation;

        if (myLocation == null) return;

        LatLng src = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());

        if (src.equals(destination)) {
            return;
        }



        new DirectionsFetcher(
                this,
                src,
                destination,
                null,
                routeCallback).fetch();


    }


    /**
     * Draws each returned route and writes its distance into the destination marker's snippet;
     * errors show their message in a snackbar.
     */
    DirectionsFetcher.DirectionsCallback routeCallback = new DirectionsFetcher.DirectionsCallback() {
        @Override
        public void onRouteReady(final DirectionsFetcher.Route2 route2) {
            if (route2 == null) return;
            // The route is drawn even when there is no destination marker; only the snippet update
            // needs the marker.
            drawEncodedRoute(route2.getEncodedPolyline());

            if(route2 == null || destinationMarker == null) return;
            String distance = DialogUtils.formatDistance( (float) route2.getDistance() );
            if (destinationMarker != null ) {
                destinationMarker.setSnippet(distance);
                if (!destinationMarker.isInfoWindowShown()) { // if the info window is not visible
                    destinationMarker.showInfoWindow(); // show info window
                } else {
                    destinationMarker.hideInfoWindow();
                    destinationMarker.showInfoWindow(); // re-show so the updated snippet text is displayed
                }
            }
        }

        @Override
        public void onError(Throwable ex) {
            DialogUtils.showSnackbar(OnTripActivity.this, ex.getMessage());
        }
    };

    /**
     * Route style shared by both drawing paths: width 10, geodesic segments and the polyline_color
     * resource.
     */
    private PolylineOptions buildPolylineOptions(List<LatLng> latLngs) {
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.addAll(latLngs);
        polylineOptions.width(10.0F);
        polylineOptions.geodesic(true);

        polylineOptions.color(getResources().getColor(R.color.polyline_color));
        return polylineOptions;
    }

    /**
     * Decodes an encoded polyline string into points and replaces the drawn route with it on the
     * UI thread.
     */
    private void drawEncodedRoute(String polyline) {

        final List<LatLng> points = PolyUtil.decode(polyline);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PolylineOptions polylineOptions = buildPolylineOptions(points);

                if (googleMap != null && polylineOptions != null) {

                    // The previous route is removed first so only one route polyline is shown at a
                    // time.
                    if (routePolyline != null) {
                        routePolyline.remove();
                    }

                    routePolyline = googleMap.addPolyline(polylineOptions);

                }
            }
        });
    }



    /**
     * Moves the camera to the new point, creating the bike marker if needed, then rotates it to
     * bearing and moves it along to the point through MapAnimator. The animators return the marker
     * to keep using.
     */
    private void updateBikeMarker(final double latitude, final double longitude, final double bearing) {
        if (googleMap == null) return;

        // The camera keeps the user's zoom if it is above 16, and otherwise jumps to 16.
        float zoom = 16;
        if(googleMap.getCameraPosition().zoom > 16)
            zoom = googleMap.getCameraPosition().zoom;

        LatLng latLng = new LatLng(latitude, longitude);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));

        try {

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            // Centre anchor and flat placement let the bike icon rotate around its middle and lie
            // on the map surface.
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.draggable(false);
            markerOptions.flat(true);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_bike ));

            // An existing marker is reused so it can be animated from its old position rather than
            // redrawn.
            if (bikeMarker == null) {
                bikeMarker = googleMap.addMarker(markerOptions);
            }

            bikeMarker = MapAnimator.animateBearing(bikeMarker, bearing);
            bikeMarker = (MapAnimator.animateMarkerAlongRoute(bikeMarker, latLng, false, googleMap));

            // A second, animated camera move: at zoom 16 or less it zooms in to 17, and above 16
            // it keeps the current zoom.
            if(googleMap.getCameraPosition().zoom > 16)
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, googleMap.getCameraPosition().zoom));
            else
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17 ));

        } catch (Exception ex) {
            AppLogger.logException(ex);
        }




    }

    @Override
    public void onResume() {
        // Static flag shared with LocationService; it is set before super.onResume and stays true
        // until onDestroy, as pausing does not clear it.
        LocationService.onTripActive = true;
        super.onResume();
    }


    @Override
    public void onDestroy() {
        LocationService.onTripActive = false;
        super.onDestroy();
    }





    /**
     * Stores the map for every drawing step, turns the compass off, and installs a snippet-only
     * info window. It also makes any map or marker tap show the destination marker's window.
     */
    @Override
    public void onMapReady(GoogleMap googleMap1) {
        this.googleMap = googleMap1;
        googleMap.getUiSettings().setCompassEnabled(false);




        // getInfoWindow always returns a view, so the map never calls getInfoContents for these
        // markers.
        googleMap1.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {

                View view = LayoutInflater.from(OnTripActivity.this).inflate(R.layout.c_layout_marker_snippet, null);
                com.melvivia.digitalkyats.cash_in_out.general.utils.TextViewPlus snippet = (com.melvivia.digitalkyats.cash_in_out.general.utils.TextViewPlus) view.findViewById(R.id.text_snippet);
                // An empty or missing snippet leaves the layout's own text in place.
                if (marker != null && marker.getSnippet() != null && !marker.getSnippet().isEmpty()) {
                    snippet.setText(marker.getSnippet());
                }

                return view;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });


        // Tapping anywhere on the map re-shows the destination distance window.
        googleMap1.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (destinationMarker != null) {
                    destinationMarker.showInfoWindow(); // show info window
                }
            }
        });


        googleMap1.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (destinationMarker != null) {
                    destinationMarker.showInfoWindow(); // show info window
                }
                // Returning true consumes the marker tap, so the map's default centring and
                // default info window do not occur.
                return true;
            }
        });
    }
}
