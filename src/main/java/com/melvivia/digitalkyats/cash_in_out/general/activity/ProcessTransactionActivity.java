/*
 * Shows a cash transfer trip in progress on a map. It loads the transfer and both profiles for an
 * id, marks the pickup destination and the other party, and keeps a route line from the device's
 * last known location to that party. Server replies and push events arrive as broadcasts in
 * statusReceiver, which updates the shared fields cashTransferMaster, userProfile and agentProfile
 * and then calls refreshDetails. The map can become ready before or after the data, so onMapReady
 * and refreshDetails each check the other's state, and markers appear in either order. The three
 * buttons dial the other party, cancel with a reason, or end the trip at the current location;
 * their outcomes also come back as broadcasts that may open ConfirmPaymentActivity or finish the
 * screen.
 */
package com.melvivia.digitalkyats.cash_in_out.general.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashMasterWithProfiles;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashTransferMaster;
import com.melvivia.digitalkyats.cash_in_out.general.models.PushIncomingLocation;
import com.melvivia.digitalkyats.cash_in_out.general.models.RequestCancelTransaction;
import com.melvivia.digitalkyats.cash_in_out.general.models.UserProfile;
import com.melvivia.digitalkyats.cash_in_out.general.models.transaction.RequestEndTrip;
import com.melvivia.digitalkyats.cash_in_out.general.services.LocationService;
import com.melvivia.digitalkyats.cash_in_out.general.utils.Button;
import com.melvivia.digitalkyats.cash_in_out.general.utils.CICOBaseActivity;
import com.melvivia.digitalkyats.cash_in_out.general.utils.TextViewPlus;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import garteto.AppConstants;
import garteto.AppLogger;
import garteto.CashTransactionManager;
import garteto.CrashReporter;
import garteto.DialogUtils;
import garteto.DirectionsFetcher;
import com.google.maps.android.SphericalUtil;
import garteto.MapAnimator;
import garteto.NumberFormatUtil;
import com.google.maps.android.PolyUtil;
import garteto.ServiceLocator;
import garteto.CicoPreferences;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import androidx.core.app.ActivityCompat;

public class ProcessTransactionActivity extends CICOBaseActivity implements View.OnClickListener, OnMapReadyCallback {
    private static final String TAG = "com.melvivia.digitalkyats.cash_in_out.general.activity.ProcessTransactionActivity";

    TextViewPlus textAddressLine1;
    TextViewPlus textAddressLine2;
    TextViewPlus textAmount;
    Button callButton;
    Button processButton;
    Button cancelButton;


    // Google Map
    GoogleMap googleMap;
    /**
     * Read from the "extra_master_id" intent extra in onCreate and used once, to request the
     * transfer and its profiles.
     */
    String masterId;
    /**
     * Set only from the cash-master broadcast; cashTransferMaster is later replaced by the
     * end-trip, agent-ended and payment-collected payloads.
     */
    CashMasterWithProfiles cashMasterWithProfiles;
    CashTransferMaster cashTransferMaster;
    /**
     * After the id check in the receiver, agentProfile holds whichever profile did not match the
     * session's user id; its current or home location is the route destination.
     */
    UserProfile agentProfile;
    UserProfile userProfile;
    /**
     * The route on screen. Each redraw removes the old line before adding a new one, and its
     * points are used by the on-route checks in updateRouteProgress.
     */
    Polyline routePolyline;

    CicoPreferences session;

    /**
     * Marker at the recharge destination; its snippet holds the formatted distance shown by the
     * custom info window set up in onMapReady.
     */
    private Marker destinationMarker;
    /**
     * Marker at the other party's position, rebuilt on each refreshDetails.
     */
    private Marker currentMarker;


    /**
     * Receives results of the DirectionsFetcher started in requestRoute: draws the decoded route
     * and puts the route distance into the destination marker's snippet.
     */
    DirectionsFetcher.DirectionsCallback routeCallback = new DirectionsFetcher.DirectionsCallback() {
        @Override
        public void onRouteReady(DirectionsFetcher.Route2 route) {
            drawRoute(route.getEncodedPolyline());
            if (route != null && destinationMarker != null) {
                String formatedDistance = DialogUtils.formatDistance((float) route.getDistance());
                if (destinationMarker != null) {
                    destinationMarker.setSnippet(formatedDistance);
                    // An info window already open is hidden and reopened so the map redraws it
                    // with the new snippet; otherwise it is simply opened.
                    if(!destinationMarker.isInfoWindowShown()){
                        destinationMarker.showInfoWindow();
                    }else {
                        destinationMarker.hideInfoWindow();
                        destinationMarker.showInfoWindow();
                    }
                }
            }

        }

        @Override
        public void onError(Throwable e) {
            // Any routing failure is shown only as the throwable's message in a snackbar; the old
            // route, if any, stays on screen.
            DialogUtils.showSnackbar(ProcessTransactionActivity.this, e.getMessage());
        }
    };

    /**
     * Dispatches every action registered in onCreate. Branches that answer a request made from
     * this screen hide the progress dialog first. A missing status extra defaults to FAILURE, so
     * it takes the error path.
     */
    BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("BROADCAST_LOCATION_UPDATES")) {
                hideProgress();
                int status = intent.getIntExtra("BROADCAST_KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    // LocationService.lastLocation is a static field read at this moment rather
                    // than a value carried in the intent.
                    updateRouteProgress(LocationService.lastLocation);
                }
            } else if (intent.getAction().equals(CashTransactionManager.ACTION_GET_CASHMASTER_WITH_PROFILE)) {
                hideProgress();
                int status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    String extra = intent.getStringExtra("KEY_DATA");
                    // The JSON in KEY_DATA is parsed into the full master with both profiles
                    // before the fields are split out.
                    cashMasterWithProfiles = new Gson().fromJson(extra, CashMasterWithProfiles.class);
                    cashTransferMaster = cashMasterWithProfiles.getCashTransferMaster();
                    userProfile = cashMasterWithProfiles.getUserProfile();
                    agentProfile = cashMasterWithProfiles.getAgentInfo();


                    // Puts the session's own profile in userProfile and the counterpart in
                    // agentProfile. For example, if the user profile's id differs from the session
                    // id, the two are swapped, so the agent info becomes userProfile and the user
                    // profile becomes the tracked agentProfile.
                    if (userProfile.getId().equals(session.getUserId())) {
                        userProfile = cashMasterWithProfiles.getUserProfile();
                        agentProfile = cashMasterWithProfiles.getAgentInfo();
                    } else {
                        userProfile = cashMasterWithProfiles.getAgentInfo();
                        agentProfile = cashMasterWithProfiles.getUserProfile();
                    }

                    refreshDetails();
                } else {
                    DialogUtils.showSnackbar(ProcessTransactionActivity.this, getString(R.string.error_fetching_master_data));
                }
            } else if (intent.getAction().equals(CashTransactionManager.ACTION_TRANSACTION_CANCEL)) {
                hideProgress();
                int status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    // On success, KEY_DATA may carry a request id. When it equals this transfer's
                    // request id, the dialog with the transaction-cancelled title and the
                    // "cancelled other" message is shown instead of the plain cancel-success
                    // dialog.
                    String errorString = intent.getStringExtra("KEY_DATA");
                    if(errorString != null && !errorString.isEmpty()) {
                        if(cashTransferMaster != null && cashTransferMaster.getRequestId().equals(errorString)) {
                            DialogUtils.showGenericDialog(ProcessTransactionActivity.this, -1, getString(R.string.dialog_title_transaction_cancelled), getString(R.string.dialog_message_transaction_cancelled_other), getString(R.string.btn_ok), null, new DialogUtils.DialogCallback() {
                                @Override
                                public void onResult(DialogUtils.DialogAction action, String text) {
                                    if (action == DialogUtils.DialogAction.ACTION_POSITIVE) {
                                        finish();
                                    }
                                }
                            });
                            // Returning here stops the cancel-success dialog below from also
                            // appearing.
                            return;
                        }
                    }
                    // Both cancel dialogs close the screen only on the positive button; any other
                    // action leaves it open.
                    DialogUtils.showGenericDialog(ProcessTransactionActivity.this,
                            -1, null,
                            getString(R.string.dialog_message_transaction_cancel_success), getString(R.string.btn_ok), null, new DialogUtils.DialogCallback() {
                                @Override
                                public void onResult(DialogUtils.DialogAction action, String text) {
                                    if (action == DialogUtils.DialogAction.ACTION_POSITIVE) {
                                        finish();
                                    }
                                }
                            });
                } else {
                    DialogUtils.showSnackbar(ProcessTransactionActivity.this, getString(R.string.error_generic));
                }
            } else if (intent.getAction().equals(CashTransactionManager.ACTION_END_TRIP)) {
                // The cancel button is hidden on any end-trip reply, success or failure.
                cancelButton.setVisibility(View.GONE);
                hideProgress();
                int status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    String extra = intent.getStringExtra("KEY_DATA");
                    cashTransferMaster = new Gson().fromJson(extra, CashTransferMaster.class);

                    // A cash-out trip moves straight to ConfirmPaymentActivity with the master id.
                    // Any other type stays here, tells the user to wait for the other side to
                    // enter the amount, and redraws with the new master.
                    if (cashTransferMaster.getTransactionType() == AppConstants.ServiceType.CASH_OUT.ordinal()) {
                        Intent infoActivity = new Intent(ProcessTransactionActivity.this, ConfirmPaymentActivity.class);
                        infoActivity.putExtra(ConfirmPaymentActivity.EXTRA_MASTER_ID, cashTransferMaster.getId());
                        startActivity(infoActivity);
                        finish();
                    } else {
                        DialogUtils.showSnackbar(ProcessTransactionActivity.this, getString(R.string.wait_for_other_user_to_fill_amount));
                        refreshDetails();
                    }

                } else {

                    // On failure, KEY_DATA holds a numeric error code. 400 and 409 map to specific
                    // messages; any other number shows nothing, and text that is not a number is
                    // only printed.
                    String errorCodeStr = intent.getStringExtra("KEY_DATA");
                    if (errorCodeStr != null && !errorCodeStr.isEmpty()) {
                        try {
                            int errorCode = Integer.parseInt(errorCodeStr);
                            switch (errorCode) {
                                case 400:
                                    DialogUtils.showSnackbar(ProcessTransactionActivity.this, getString(R.string.error_transaction_already_ended_or_not_started));
                                    break;
                                case 409:
                                    DialogUtils.showSnackbar(ProcessTransactionActivity.this, getString(R.string.error_unauthorised_to_perform_action));
                                    break;
                            }
                        } catch (NumberFormatException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        cancelButton.setVisibility(View.GONE);
                        DialogUtils.showSnackbar(ProcessTransactionActivity.this, getString(R.string.error_generic));
                    }
                }
            } else if (intent.getAction().equals("FCM Service.BROADCAST_AGENT_LOCATION")) {
                int status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    String extra = intent.getStringExtra("KEY_DATA");
                    if(extra != null && !extra.isEmpty()) {
                        Gson gson = new Gson();
                        PushIncomingLocation pushIncomingLocation = gson.fromJson(extra, PushIncomingLocation.class);
                        if (pushIncomingLocation != null && pushIncomingLocation.getUserLocation() != null && agentProfile != null) {
                            agentProfile.setCurrentLocation(pushIncomingLocation.getUserLocation());
                            updateRouteProgress(LocationService.lastLocation);
                        }
                    }
                }
            } else if (intent.getAction().equals("FCM Service.BROADCAST_AGENT_ENDED")) {
                int status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    cancelButton.setVisibility(View.GONE);
                    String extra = intent.getStringExtra("KEY_DATA");
                    try {
                        Gson gson = new Gson();
                        // The session's stored profile JSON is parsed here only to compare its id
                        // with the requester id.
                        UserProfile currentProfile = gson.fromJson(session.getUserProfile(), UserProfile.class);

                        cashTransferMaster = gson.fromJson(extra, CashTransferMaster.class);
                        if (cashTransferMaster.getRequesterId().equals(currentProfile.getId())) {
                            if (cashTransferMaster.getTransactionType() == AppConstants.ServiceType.CASH_IN.ordinal()) {
                                DialogUtils.showSnackbar(ProcessTransactionActivity.this, getString(R.string.agent_arrived_please_wait));
                                refreshDetails();
                                cancelButton.setVisibility(View.GONE);
                            } else {
                                Intent infoActivity = new Intent(ProcessTransactionActivity.this, ConfirmPaymentActivity.class);
                                infoActivity.putExtra(ConfirmPaymentActivity.EXTRA_MASTER_ID, cashTransferMaster.getId());
                                startActivity(infoActivity);
                                finish();
                            }

                        } else {
                            if (cashTransferMaster.getTransactionType() == AppConstants.ServiceType.CASH_IN.ordinal()) {
                                Intent infoActivity = new Intent(ProcessTransactionActivity.this, ConfirmPaymentActivity.class);
                                infoActivity.putExtra(ConfirmPaymentActivity.EXTRA_MASTER_ID, cashTransferMaster.getId());
                                startActivity(infoActivity);
                                finish();
                            } else {
                                DialogUtils.showSnackbar(ProcessTransactionActivity.this, getString(R.string.agent_arrived_please_wait));
                                refreshDetails();
                                cancelButton.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception ex){
                        ex.printStackTrace();
                        DialogUtils.showSnackbar(ProcessTransactionActivity.this, getString(R.string.agent_arrived));
                    }
                } else {
                    DialogUtils.showSnackbar(ProcessTransactionActivity.this, getString(R.string.error_generic));
                }
            } else if (intent.getAction().equals("FCM Service.BROADCAST_AGENT_STARTED")) {
                Log.e(getTag(), "********************************************BROADCAST_AGENT_STARTED******************************************************");
                // Once the other party has started, cancelling is no longer offered.
                cancelButton.setVisibility(View.GONE);
            } else if (intent.getAction().equals("FCM Service.BROADCAST_PAYMENT_COLLECTED")) {
                hideProgress();
                int status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    String extra = intent.getStringExtra("KEY_DATA");
                    Gson gson = new Gson();
                    // The payload is parsed into cashTransferMaster just before the screen
                    // finishes.
                    cashTransferMaster = gson.fromJson(extra, CashTransferMaster.class);
                    finish();
                } else {
                    DialogUtils.showSnackbar(ProcessTransactionActivity.this, getString(R.string.error_generic));

                }
            }
        }
    };

    static String getTag() {
        return TAG;
    }

    /**
     * Keeps the route current for a new device location. With no route drawn it asks for one to
     * the other party. Otherwise it decides whether to trim the existing line or fetch a new one,
     * and refreshes the distance snippet. When a route exists it expects a non-null location,
     * because the coordinates are read directly.
     */
    private void updateRouteProgress(Location location) {
        if (routePolyline == null || routePolyline.getPoints() == null || routePolyline.getPoints().size() <= 0) {
            requestRoute(getAgentLatLng());
            return;
        }
        LatLng newLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Geodesic test with a 50 metre tolerance: the device counts as on the route if it lies
        // within 50 m of any segment.
        boolean isOnTheRoute = PolyUtil.isLocationOnPath(newLatLng, routePolyline.getPoints(), true, 50.0);
        boolean isOnTheRouteDest = true;
        if (getAgentLatLng() != null) {
            // The destination must also lie within 50 m of the path. If the other party has moved
            // off the drawn line, the route is stale even when the device is still on it. With no
            // destination known, only the device test counts.
            isOnTheRouteDest = PolyUtil.isLocationOnPath(getAgentLatLng(), routePolyline.getPoints(), true, 50.0);
        }
        if (!(isOnTheRouteDest && isOnTheRoute)) {
            isOnTheRoute = false; // force request new Route when Destination is not on Path
        }
        String distance = "";
        if (getAgentLatLng() != null) {
            Location locationDest = new Location("emptyString");
            locationDest.setLatitude(getAgentLatLng().latitude);
            locationDest.setLongitude(getAgentLatLng().longitude);
            // Computed first so it can serve as a fallback distance if the spherical computation
            // throws.
            float distanceMeters = locationDest.distanceTo(location);
            try {
                // The snippet shows the straight-line distance between the device and the other
                // party. It overwrites the along-route distance that routeCallback set after the
                // last fetch.
                distance = DialogUtils.formatDistance((float) SphericalUtil.computeDistanceBetween(getAgentLatLng(), newLatLng));
            } catch (Exception ex) {
                // fall back to the Android location distance
                distance = DialogUtils.formatDistance(distanceMeters);
            }
            // The same hide-and-reshow step as in routeCallback forces an open info window to
            // redraw with the new distance.
            if (destinationMarker != null) {
                destinationMarker.setSnippet(distance);
                if (!destinationMarker.isInfoWindowShown()) {
                    destinationMarker.showInfoWindow();
                } else {
                    destinationMarker.hideInfoWindow();
                    destinationMarker.showInfoWindow();
                }
            }
        }

        if (!isOnTheRoute) {
            // Index of the last route point; it serves as the destination when no profile location
            // is known, so a new route still leads to the old endpoint.
            int last = routePolyline.getPoints().size() - 1;
            AppLogger.logError(TAG, "new location not on path, requesting new route");
            LatLng agentLatLng = getAgentLatLng();
            if (agentLatLng == null) {
                agentLatLng = routePolyline.getPoints().get(last);
            }
            requestRoute(agentLatLng); // request new Route if outside route.
        } else {
            AppLogger.logError(TAG, "new location on path");
            final LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            // On the route, the line is cut so it starts at the point nearest the device, and the
            // part already travelled disappears without a new directions request.
            final List<LatLng> points = MapAnimator.subListFromNearest(routePolyline.getPoints(), currentLatLng);
            // Map objects are changed on the UI thread because this method can run from broadcast
            // and routing callbacks.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PolylineOptions polylineOptions = buildPolylineOptions(points);
                    if (googleMap != null && polylineOptions != null) {
                        if (routePolyline != null) {
                            routePolyline.remove();
                        }
                        // refresh ui polyline
                        routePolyline = googleMap.addPolyline(polylineOptions);
                    }
                }
            });
        }
    }

    /**
     * Setup order matters. The layout comes before initViews; session and the views exist before
     * the receiver can use them; and the receiver is registered before the cash-master request, so
     * its reply is caught. The progress dialog shown here is hidden by that reply's branch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_activity_process_transaction);
        // Replaces the process-wide default handler, so uncaught exceptions on any thread without
        // its own handler go to CrashReporter.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(getApplicationContext(), false));
        setupToolbar();
        onDataLoaded();
        setTitle(getString(R.string.toolbar_on_trip));
        session = new CicoPreferences(this);
        // The filter lists every action statusReceiver handles; an action missing here would never
        // reach it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(CashTransactionManager.ACTION_GET_CASHMASTER_WITH_PROFILE);
        filter.addAction("BROADCAST_LOCATION_UPDATES");
        filter.addAction(CashTransactionManager.ACTION_TRANSACTION_CANCEL);
        filter.addAction(CashTransactionManager.ACTION_END_TRIP);
        filter.addAction("FCM Service.BROADCAST_AGENT_LOCATION");
        filter.addAction("FCM Service.BROADCAST_PAYMENT_COLLECTED");
        filter.addAction("FCM Service.BROADCAST_AGENT_ENDED");
        filter.addAction("FCM Service.BROADCAST_AGENT_STARTED");
        setExternalReceiver(statusReceiver, filter);

        masterId = getIntent().getStringExtra("extra_master_id");
        initViews();
        showProgress(getString(R.string.progress_getting_trip_details));
        ServiceLocator.getInstance().getNotificationManager(this).getCashMasterWithProfile(masterId);
    }

    private void initViews() {
        try {
            // Requests the map asynchronously; onMapReady fills googleMap later. If the fragment
            // is missing or of another type, the exception is printed and googleMap stays null, so
            // the map steps guarded by null checks are skipped.
            SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            fragment.getMapAsync(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        textAddressLine1 = (TextViewPlus) findViewById(R.id.text_address_line1);
        textAddressLine2 = (TextViewPlus) findViewById(R.id.text_address_line2);
        textAmount = (TextViewPlus) findViewById(R.id.text_amount);

        callButton = (Button) findViewById(R.id.button_call);
        processButton = (Button) findViewById(R.id.button_process);
        cancelButton = (Button) findViewById(R.id.button_cancel);

        // One listener, this activity, serves all three buttons; onClick tells them apart by
        // identity.
        callButton.setOnClickListener(this);
        processButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Applies the current master and profiles to the screen, then centres the camera on the device
     * and requests a route. It is called from the receiver and from onMapReady, so each map step
     * checks googleMap.
     */
    private void refreshDetails() {
        if (cashTransferMaster != null) {
            // A cancelled transfer shows a dialog that opens the home screen on the positive
            // button. Nothing else is drawn.
            if ((cashTransferMaster.getStatus() != null && cashTransferMaster.getStatus() == CashTransferMaster.CashTransferStatus.Cancelled.ordinal())) {
                DialogUtils.showGenericDialog(this, -1, getString(R.string.dialog_title_transaction_cancelled), getString(R.string.dialog_message_cancelled), getString(R.string.btn_ok), null, new DialogUtils.DialogCallback() {
                    @Override
                    public void onResult(DialogUtils.DialogAction action, String entryText) {
                        if (action == DialogUtils.DialogAction.ACTION_POSITIVE) {
                            Intent cicoHomeScreen = new Intent(ProcessTransactionActivity.this, NewHomeScreen.class);
                            startActivity(cicoHomeScreen);
                            finish();
                        }
                    }
                });
                return;
            }
            // An ended or running trip can no longer be cancelled, so the button is hidden.
            if (cashTransferMaster.getStatus() != null && (cashTransferMaster.getStatus() == CashTransferMaster.CashTransferStatus.Ended.ordinal()
                    || cashTransferMaster.getStatus() == CashTransferMaster.CashTransferStatus.Running.ordinal())) {
                cancelButton.setVisibility(View.GONE);
            }
            if (cashTransferMaster.getRechargeDestination() != null) {
                textAddressLine1.setMyanmarText(cashTransferMaster.getRechargeDestination().getName());
                textAddressLine2.setMyanmarText(cashTransferMaster.getRechargeDestination().getSource());
                LatLng pickupLatLng = new LatLng(cashTransferMaster.getRechargeDestination().getLatitude(),
                        cashTransferMaster.getRechargeDestination().getLongitude());
                MarkerOptions destOptions = new MarkerOptions();
                destOptions.position(pickupLatLng);
                // The old destination marker is removed before a new one is added, so repeated
                // refreshes do not stack markers.
                if (destinationMarker != null) {
                    destinationMarker.remove();
                }
                if (googleMap != null) {
                    destinationMarker = googleMap.addMarker(destOptions);
                    destinationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_violet));
                }
            }
            LatLng agentLatLng = getAgentLatLng();
            if (agentLatLng != null && googleMap != null) {
                MarkerOptions agentOptions = new MarkerOptions();
                agentOptions.position(agentLatLng);
                if (currentMarker != null) {
                    currentMarker.remove();
                }
                currentMarker = googleMap.addMarker(agentOptions);
                currentMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_black));
            }
            if (agentProfile != null && agentProfile.getFirstName() != null) {
                setTitle(agentProfile.getFirstName());
            }
            // The tag stores only the phone number; a country code must be present, but it is not
            // added to the number.
            if (agentProfile != null && agentProfile.getCountryCode() != null && agentProfile.getPhoneNumber() != null) {
                String phoneNumber = agentProfile.getPhoneNumber();
                callButton.setTag("" + phoneNumber);
            }
            if (cashTransferMaster.getAmount() != null) {
                // The amount is rounded to a whole number before formatting; for example, 1500.6
                // becomes 1501 and is then put into the currency string with the English locale.
                textAmount.setText(String.format(Locale.ENGLISH, getString(R.string.currency), String.valueOf(NumberFormatUtil.formatNumber(Math.round(cashTransferMaster.getAmount().doubleValue())))));
            }
        }

        // Without a device location there is nothing to centre on or route from, so refresh stops
        // after the text and markers.
        if (LocationService.lastLocation == null) {
            return;
        }
        if (googleMap != null) {
            // Zoom level 16 centres on the device's last known position, not on either marker.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(LocationService.lastLocation.getLatitude(), LocationService.lastLocation.getLongitude()), 16f);
            googleMap.animateCamera(cameraUpdate);
        }

        requestRoute(getAgentLatLng());

    }

    @Override
    public void onClick(View view) {
        if (view == callButton) {
            // The tag is set in refreshDetails only when the other party's number is known; until
            // then a tap does nothing.
            if (callButton.getTag() != null) {
                String phoneNumber = (String) callButton.getTag();
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
            }

        } else if (view == cancelButton) {
            // The text typed into the dialog becomes the cancellation reason. The request is sent
            // only on "yes" and once a master has loaded, and the reply arrives as
            // ACTION_TRANSACTION_CANCEL.
            DialogUtils.showEditTextDialog(this, -1, getString(R.string.dialog_title_cancel), null, getString(R.string.btn_yes), getString(R.string.btn_no), new DialogUtils.DialogCallback() {
                @Override
                public void onResult(DialogUtils.DialogAction action, String entryText) {
                    if (action == DialogUtils.DialogAction.ACTION_POSITIVE && cashTransferMaster != null) {
                        RequestCancelTransaction request = new RequestCancelTransaction();
                        request.setCancelledReason(entryText);
                        request.setRequestId(cashTransferMaster.getRequestId());
                        showProgress(getString(R.string.progress_processing));
                        ServiceLocator.getInstance().getNotificationManager(ProcessTransactionActivity.this).cancelTransaction(request);
                    }
                }
            }, true);
        } else if (view == processButton) {
            // Ending the trip needs both the loaded master and a device location; otherwise the
            // tap is ignored.
            if (cashTransferMaster == null || LocationService.lastLocation == null) {
                return;
            }
            RequestEndTrip requestEndTrip = new RequestEndTrip();
            requestEndTrip.setCashMasterId(cashTransferMaster.getId());

            com.melvivia.digitalkyats.cash_in_out.general.models.Location endLocation = new com.melvivia.digitalkyats.cash_in_out.general.models.Location();
            endLocation.setSource("TVC");
            // A bearing of -1 is sent when the device location has no bearing.
            endLocation.setAngle(LocationService.lastLocation.hasBearing() ? LocationService.lastLocation.getBearing() : -1);
            endLocation.setLatitude(LocationService.lastLocation.getLatitude());
            endLocation.setLongitude(LocationService.lastLocation.getLongitude());
            // The coordinates list holds longitude before latitude, the GeoJSON point order, which
            // matches the "POINT" type set below.
            List<Double> coordinates = new ArrayList<>();
            coordinates.add(LocationService.lastLocation.getLongitude());
            coordinates.add(LocationService.lastLocation.getLatitude());
            endLocation.setCoordinates(coordinates);
            endLocation.setName("");
            endLocation.setType("POINT");

            requestEndTrip.setEndLocation(endLocation);
            showProgress(getString(R.string.progress_processing));
            // The result arrives as an ACTION_END_TRIP broadcast, which hides the progress dialog
            // shown just above.
            ServiceLocator.getInstance().getNotificationManager(this).endTrip(requestEndTrip);
        }
    }

    /**
     * Prefers the other party's live location, falls back to the home location, and returns null
     * when the profile or both locations are missing.
     */
    private LatLng getAgentLatLng() {
        if (agentProfile != null) {
            if (agentProfile.getCurrentLocation() != null) {
                return new LatLng(agentProfile.getCurrentLocation().getLatitude(), agentProfile.getCurrentLocation().getLongitude());
            } else if (agentProfile.getHomeLocation() != null) {
                return new LatLng(agentProfile.getHomeLocation().getLatitude(), agentProfile.getHomeLocation().getLongitude());
            }
        }
        return null;
    }

    private void requestRoute(LatLng destinationLatLng) {
        // A null destination, or one with a latitude or longitude of exactly 0.0, is treated as
        // unknown and not routed; for example, (0.0, 96.1) is skipped.
        if (destinationLatLng == null || destinationLatLng.latitude == 0.0 || destinationLatLng.longitude == 0.0) {
            return;
        }
        Location location = LocationService.lastLocation;
        if (location == null) {
            return;
        }

        LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // No request is made when the device stands exactly on the destination. The result arrives
        // through routeCallback.
        if (!currentLatLng.equals(destinationLatLng)) {
            new DirectionsFetcher(this, currentLatLng, destinationLatLng, null, routeCallback).fetch();
        }
    }

    /**
     * Builds the shared line style for both fresh and trimmed routes: 10 px wide, geodesic, in the
     * app's polyline colour. It never returns null.
     */
    private PolylineOptions buildPolylineOptions(List<LatLng> points) {
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.addAll(points);
        polylineOptions.width(10.0F);
        polylineOptions.geodesic(true);
        polylineOptions.color(getResources().getColor(R.color.polyline_color));
        return polylineOptions;
    }

    private void drawRoute(String pointStr) {
        // Decodes a route in the encoded polyline format into points before switching to the UI
        // thread to replace the drawn line.
        final List<LatLng> points = PolyUtil.decode(pointStr);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PolylineOptions polylineOptions = buildPolylineOptions(points);
                if (googleMap != null && polylineOptions != null) {
                    if (routePolyline != null) {
                        routePolyline.remove();
                    }
                    routePolyline = googleMap.addPolyline(polylineOptions);
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Set before the base resume runs. It stays true from the first resume until onDestroy
        // clears it, including while the screen is paused.
        LocationService.skipLocationUpload = true;

        super.onResume();
    }

    @Override
    public void onDestroy() {
        LocationService.skipLocationUpload = false;
        super.onDestroy();

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        this.googleMap.getUiSettings().setCompassEnabled(true);
        // The my-location layer is turned on only if either location permission is granted, since
        // enabling it without one throws a SecurityException.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.googleMap.setMyLocationEnabled(true);
        }
        // A custom window shows only the marker's snippet, which is the distance. A marker with no
        // snippet gets a hidden view, so no window appears.
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                View infoWindow = LayoutInflater.from(ProcessTransactionActivity.this).inflate(R.layout.c_layout_marker_snippet, null);
                TextViewPlus textSnippet = (TextViewPlus) infoWindow.findViewById(R.id.text_snippet);
                if (marker != null && marker.getSnippet() != null && !marker.getSnippet().isEmpty()) {
                    textSnippet.setText(marker.getSnippet());
                } else {
                    infoWindow.setVisibility(View.GONE);
                }
                return infoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // Never reached for content, because getInfoWindow always returns a view.
                return null;
            }
        });
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (destinationMarker != null) {
                    destinationMarker.showInfoWindow();
                }
                return true;
            }
        });

        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A map tap reopens the destination's window, so the distance stays in view.
                if (destinationMarker != null) {
                    if (destinationMarker.isInfoWindowShown()) {
                        destinationMarker.hideInfoWindow();
                        destinationMarker.showInfoWindow();
                    } else {
                        destinationMarker.showInfoWindow();
                    }
                }
            }
        });
        // If the data arrived before the map was ready, the markers and route skipped then are
        // drawn now.
        if (cashTransferMaster != null) {
            refreshDetails();
        }
    }

    @Override
    public Context getActivityContext() {
        return this;
    }
}
