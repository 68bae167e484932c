/*
 * Shows an accepted cash-in/cash-out trip on a map, with markers, a route with its ETA, and the
 * other party's details, and keeps them current from broadcasts. onCreate registers
 * statusReceiver, binds the views, asks for the map and then requests the trip with both profiles.
 * The fetch result arrives through statusReceiver, which stores transferMaster and the two
 * profiles and calls updateUi. The map arrives separately through onMapReady, and steps that draw
 * on it are skipped while map is null. Later broadcasts handle a cancel result, an agent location
 * update (which moves the bike marker and trims or re-requests the route) and an agent-started
 * event (which hands over to OnTripActivity).
 */
package com.melvivia.digitalkyats.cash_in_out.general.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashMasterWithProfiles;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashTransferMaster;
import com.melvivia.digitalkyats.cash_in_out.general.models.Location;
import com.melvivia.digitalkyats.cash_in_out.general.models.PushIncomingLocation;
import com.melvivia.digitalkyats.cash_in_out.general.models.RequestCancelTransaction;
import com.melvivia.digitalkyats.cash_in_out.general.models.UserProfile;
import com.melvivia.digitalkyats.cash_in_out.general.services.LocationService;
import com.melvivia.digitalkyats.cash_in_out.general.utils.CICOBaseActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.melvivia.digitalkyats.cash_in_out.general.utils.TextViewPlus;

import java.util.List;

import garteto.AppConstants;
import garteto.AppLogger;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.CameraUpdateFactory;
import garteto.CashTransactionManager;
import garteto.CrashReporter;
import garteto.DecimalFormatter;
import garteto.DialogUtils;
import garteto.DirectionsFetcher;
import com.google.android.gms.maps.GoogleMap;
import garteto.MapAnimator;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.maps.android.PolyUtil;
import androidx.core.app.ActivityCompat;
import com.google.android.gms.maps.model.Polyline;
import garteto.ServiceLocator;
import garteto.CicoPreferences;

public class OnAcceptedActivity extends CICOBaseActivity implements OnMapReadyCallback {
    private static final String TAG = OnAcceptedActivity.class.getCanonicalName();
    /**
     * Id read from the launching intent's "extra_master_id" extra; it is used for the initial
     * fetch.
     */
    String masterId;

    /**
     * Null until the fetch result or an agent-started payload sets it; location broadcasts are
     * ignored while it is null, and cancel results are only matched to it when it is set.
     */
    CashTransferMaster transferMaster;
    CashMasterWithProfiles masterWithProfiles;
    /**
     * Assigned by role when the fetch result arrives, so peerProfile is always the other party,
     * whether the signed-in user is the customer or the agent.
     */
    UserProfile ownProfile;
    UserProfile peerProfile;
    /**
     * Null until onMapReady; updateUi and the route redraws check it before adding overlays.
     */
    GoogleMap map;
    /**
     * Each marker is kept so the previous one can be removed before a replacement is added, which
     * leaves at most one of each kind from updateUi; bikeMarker is also reused and animated by
     * location broadcasts.
     */
    Marker stationaryAgentMarker, destinationMarker, bikeMarker;
    /**
     * The route currently drawn; every redraw replaces it whole, and its points decide whether a
     * new agent location is still on the path.
     */
    Polyline routePolyline;
    CicoPreferences session;
    CircleImageView userImage, agentImage;
    TextViewPlus userNameText, agentNameText;
    TextViewPlus ratingText, totalRatingText, serviceText, addressText, cancelText, etaText;
    ImageView agentHeadImage;
    ImageView callButton;
    RatingBar agentRatingBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_activity_on_accepted);
        // Uncaught exceptions on any thread go to the CrashReporter created with this activity.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(getApplicationContext(), false));
        // The base class's onDataLoaded runs before the session preferences are created here;
        // session must exist before the fetch result compares user ids.
        setupToolbar();
        onDataLoaded();
        session = new CicoPreferences(this);

        // Four actions, one per branch of statusReceiver; the two agent actions are matched by
        // literal strings, so the sender must use exactly these strings.
        IntentFilter filter = new IntentFilter();
        filter.addAction(CashTransactionManager.ACTION_TRANSACTION_CANCEL);
        filter.addAction("FCM Service.BROADCAST_AGENT_LOCATION");
        filter.addAction("FCM Service.BROADCAST_AGENT_STARTED");
        filter.addAction(CashTransactionManager.ACTION_GET_CASHMASTER_WITH_PROFILE);
        // Registered before the fetch request below so the result broadcast cannot arrive before
        // anything is listening.
        setExternalReceiver(statusReceiver, filter);

        masterId = getIntent().getStringExtra("extra_master_id");
        // Binds the views and listeners and requests the map; updateUi writes to these views, so
        // this must run before any fetch result is handled.
        onPressed();

        // Hidden again by the ACTION_GET_CASHMASTER_WITH_PROFILE branch of statusReceiver, whether
        // the fetch succeeds or fails.
        showProgress(getString(R.string.progress_getting_trip_details));
        // The reply comes back as a broadcast carrying KEY_STATUS and a JSON KEY_DATA payload, not
        // as a return value.
        ServiceLocator.getInstance().getNotificationManager(this).getCashMasterWithProfile(masterId);

    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    private void onPressed() {
        // The map is delivered later to onMapReady; if the fragment lookup throws, the trace is
        // printed, the views below are still bound and map stays null.
        try {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitle(getString(R.string.toolbar_on_trip));
        agentHeadImage = findViewById(R.id.image_agent_head);
        callButton = findViewById(R.id.image_call_green);
        agentImage = findViewById(R.id.image_agent);
        userImage = findViewById(R.id.image_user);
        userNameText = findViewById(R.id.text_user_name);
        agentNameText = findViewById(R.id.text_agent_name);
        ratingText = findViewById(R.id.text_rating);
        totalRatingText = findViewById(R.id.text_total_rating);
        serviceText = findViewById(R.id.text_service);
        addressText = findViewById(R.id.text_address);
        cancelText = findViewById(R.id.text_cancel);
        etaText = findViewById(R.id.text_eta);
        agentRatingBar = findViewById(R.id.rating_agent);

        // The number comes from the button's tag, which updateUi sets from the peer's phone; until
        // then the tag is null and a tap does nothing. ACTION_DIAL only opens the dialer with the
        // number filled in.
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callButton.getTag() != null) {
                    String number = (String) callButton.getTag();
                    Intent phoneIntent =
                            new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                    startActivity(phoneIntent);
                }
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog takes free text, and that text becomes the cancellation reason sent
                // with the request.
                DialogUtils.showEditTextDialog(OnAcceptedActivity.this,
                        -1, getString(R.string.dialog_title_cancel),
                        null, getString(R.string.btn_yes), getString(R.string.btn_no),
                        new DialogUtils.DialogCallback() {
                            @Override
                            public void onResult(DialogUtils.DialogAction action, String data) {
                                if (action == DialogUtils.DialogAction.ACTION_POSITIVE) {
                                    // The request carries the typed reason and this trip's request
                                    // id; its outcome returns as an ACTION_TRANSACTION_CANCEL
                                    // broadcast, which hides the progress shown here.
                                    RequestCancelTransaction requestCancelTransaction =
                                            new RequestCancelTransaction();
                                    requestCancelTransaction.setCancelledReason(data);
                                    requestCancelTransaction.setRequestId(transferMaster.getRequestId());
                                    showProgress(getString(R.string.progress_processing));
                                    ServiceLocator.getInstance().getNotificationManager(OnAcceptedActivity.this).cancelTransaction(requestCancelTransaction);
                                }
                            }
                        }, true);
            }
        });
    }

    /**
     * Returns the peer's position: the current location when present, else the home location, else
     * null, which includes the case where no peer profile is loaded yet. The result is the agent
     * point in updateUi and a route target in updateRouteForLocation.
     */
    private LatLng onClose() {
        if (peerProfile != null) {
            if (peerProfile.getCurrentLocation() != null) {
                return new LatLng(
                        peerProfile.getCurrentLocation().getLatitude(),
                        peerProfile.getCurrentLocation().getLongitude());
            } else if (peerProfile.getHomeLocation() != null) {
                return new LatLng(
                        peerProfile.getHomeLocation().getLatitude(),
                        peerProfile.getHomeLocation().getLongitude());
            }
        }
        return null;
    }

    /**
     * Draws one of two map layouts by agent type, then fills the service name, own name and
     * picture, and the peer's name, phone tag, address, rating and pictures. A stationary agent
     * gets a black marker and a route from this device to the peer; otherwise a violet destination
     * marker, a bike marker at the peer and a route from the peer to the recharge destination.
     */
    private void updateUi() {
        LatLng adPoint = onClose(), destPoint = null;
        if (transferMaster != null) {
            // The agent type is stored as an int and compared with the ordinal of STATIONARY.
            if (transferMaster.getAgentType() == AppConstants.LocationType.STATIONARY.ordinal()) {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(adPoint);
                if (stationaryAgentMarker != null) {
                    stationaryAgentMarker.remove();
                }
                if (map != null && adPoint != null) {
                    stationaryAgentMarker = map.addMarker(markerOptions);
                    stationaryAgentMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_black));
                }

                // The route starts at the service's last known location; the map's own my-location
                // fix replaces it when one is available, which requires the location layer enabled
                // in onMapReady.
                LatLng source = new LatLng(
                        LocationService.lastLocation.getLatitude(),
                        LocationService.lastLocation.getLongitude());

                if (map != null && map.getMyLocation() != null)
                    source = new LatLng(
                            map.getMyLocation().getLatitude(),
                            map.getMyLocation().getLongitude());

                // drawRoute returns without a request if either end is null, so a peer without any
                // location gives no route.
                drawRoute(source, adPoint);

            } else {
                // Without a recharge destination, destPoint stays null and the drawRoute call
                // below does nothing.
                if (transferMaster.getRechargeDestination() != null) {
                    destPoint = new LatLng(
                            transferMaster.getRechargeDestination().getLatitude(),
                            transferMaster.getRechargeDestination().getLongitude());

                    MarkerOptions markerOptions1 = new MarkerOptions();
                    markerOptions1.position(destPoint);
                    if (destinationMarker != null) {
                        destinationMarker.remove();
                    }
                    if (map != null) {
                        destinationMarker = map.addMarker(markerOptions1);
                        destinationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_violet));
                    }
                }

                if (adPoint != null) {

                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(adPoint);
                    markerOptions.flat(true);
                    markerOptions.anchor(0.5f, 0.5f);

                    if (bikeMarker != null) {
                        bikeMarker.remove();
                    }
                    if (map != null) {
                        bikeMarker = map.addMarker(markerOptions);
                        bikeMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_bike));

                        // The camera centers on the peer and keeps the current zoom only when it
                        // is above 16; at zoom 18 it stays 18, at zoom 12 it moves to 16.
                        if (map.getCameraPosition().zoom > 16)
                            map.animateCamera(CameraUpdateFactory.newLatLngZoom(adPoint, map.getCameraPosition().zoom));
                        else
                            map.animateCamera(CameraUpdateFactory.newLatLngZoom(adPoint, 16));
                    }
                }

                drawRoute(adPoint, destPoint);
            }

            // The transaction type is mapped to a display name through AppConstants.
            String serviceName = AppConstants.getServiceName(this, transferMaster.getTransactionType());
            serviceText.setText(serviceName);

            try {
                // Own name and picture come from the profile JSON stored in the session, not from
                // the fetched profiles; any parse or load exception is logged and the rest of
                // updateUi still runs.
                UserProfile ownProfile = new Gson().fromJson(session.getUserProfile(), UserProfile.class);
                if (ownProfile.getFirstName() != null)
                    userNameText.setText(ownProfile.getFirstName());

                // DiskCacheStrategy.NONE keeps these pictures out of Glide's disk cache; the two
                // drawables cover loading and failure.
                Glide.with(this)
                        .load(ownProfile.getProfilePicUrl())
                        .error(R.drawable.picholder)
                        .placeholder(R.drawable.profileholder)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(userImage);
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }

        if (peerProfile != null) {
            if (peerProfile.getFirstName() != null)
                agentNameText.setText(peerProfile.getFirstName());

            // The tag is set only when both country code and phone number are present, but it
            // holds just the phone number, which the call button dials as is.
            if (peerProfile.getCountryCode() != null && peerProfile.getPhoneNumber() != null)
                callButton.setTag(peerProfile.getPhoneNumber());

            StringBuilder fullAdd = new StringBuilder();

            String noAddress = getString(R.string.label_no_home_loc);

            if (peerProfile.getLine1() != null && !peerProfile.getLine1().isEmpty()) {
                fullAdd.append(peerProfile.getLine1());
                fullAdd.append(",");
            }
            if (peerProfile.getLine2() != null && !peerProfile.getLine2().isEmpty()) {
                fullAdd.append(peerProfile.getLine2());
                fullAdd.append(",");
            }
            if (peerProfile.getCityName() != null
                    && !peerProfile.getCityName().isEmpty()
                    && !peerProfile.getCityName().equalsIgnoreCase("na")) {
                fullAdd.append(peerProfile.getCityName());
                fullAdd.append(",");
            }
            if (peerProfile.getCountry() != null && !peerProfile.getCountry().isEmpty())
                fullAdd.append(peerProfile.getCountry());

            if (fullAdd.toString().length() > 3)
                noAddress = fullAdd.toString();
            addressText.setText(noAddress);

            // The bar takes the rating as a float, while the text shows it rounded to two decimal
            // places by DecimalFormatter.
            if (peerProfile.getRating() != null) {
                float rate = peerProfile.getRating().floatValue();
                Log.e(":rate: ", "--->" + rate);
                agentRatingBar.setRating(rate);
                ratingText.setText(String.valueOf(
                        DecimalFormatter.round(peerProfile.getRating().doubleValue(), 2)));
            }
            if (peerProfile.getRateCount() != null) {
                // The review count is inserted into the localized reviews-count string.
                totalRatingText.setText(String.format(
                        getString(R.string.label_reviews_count), String.valueOf(peerProfile.getRateCount())));
            }

            // The same peer picture is loaded twice: into the round avatar with profile
            // placeholders, and center-cropped into the header image with the background drawable
            // for both loading and failure.
            Glide.with(this)
                    .load(peerProfile.getProfilePicUrl())
                    .error(R.drawable.picholder)
                    .placeholder(R.drawable.profileholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(agentImage);

            Glide.with(this)
                    .load(peerProfile.getProfilePicUrl())
                    .error(R.drawable.background)
                    .placeholder(R.drawable.background)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(agentHeadImage);
        }
    }

    /**
     * Shared by every DirectionsFetcher started in drawRoute: each returned route is drawn from
     * its encoded polyline and its duration is shown as the ETA through
     * DialogUtils.formatDuration. An error is only printed, so the last drawn route and ETA stay
     * on screen.
     */
    DirectionsFetcher.DirectionsCallback routeCallback = new DirectionsFetcher.DirectionsCallback() {
        @Override
        public void onRouteReady(DirectionsFetcher.Route2 route) {
            drawEncodedRoute(route.getEncodedPolyline());

            if (route != null) {
                etaText.setText(
                        DialogUtils.formatDuration(route.getDuration()));
            }
        }

        @Override
        public void onError(Throwable t) {
            t.printStackTrace();
        }
    };


    /**
     * Starts one directions request per call; its result goes to routeCallback instead of being
     * returned.
     */
    private void drawRoute(LatLng source, LatLng dest) {
        if (source == null || dest == null)
            return;
        DirectionsFetcher fetcher = new DirectionsFetcher(this,
                source, dest,
                null,
                routeCallback);
        fetcher.fetch();
    }

    /**
     * Both full routes and trimmed routes are built here, so they share the same 10-pixel width,
     * geodesic segments and resource color.
     */
    private PolylineOptions buildPolylineOptions(List<LatLng> decode) {
        PolylineOptions polyline = new PolylineOptions();
        polyline.addAll(decode);
        polyline.width(10.0f);
        polyline.geodesic(true);
        polyline.color(getResources().getColor(R.color.polyline_color));
        return polyline;
    }

    private void drawEncodedRoute(String encoded) {
        // Decoding runs on the calling thread; only the map change is posted to the UI thread,
        // because the route callback's thread is not shown to be the main thread.
        final List<LatLng> decode = PolyUtil.decode(encoded);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PolylineOptions polyline = buildPolylineOptions(decode);

                if (map != null && polyline != null) {
                    // The old polyline is removed before the new one is added, keeping one route
                    // on the map.
                    if (routePolyline != null) {
                        routePolyline.remove();
                    }
                    routePolyline = map.addPolyline(polyline);
                }
            }
        });
    }

    /**
     * With a route already drawn, a location within 50 meters of it (geodesic test) trims the
     * drawn route without a new request, and a location farther away requests a new route. Without
     * a drawn route, a route is requested from the location to the peer.
     */
    private void updateRouteForLocation(Location location) {
        if (routePolyline != null && routePolyline.getPoints() != null && routePolyline.getPoints().size() > 0) {
            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());

            if (!PolyUtil.isLocationOnPath(point, routePolyline.getPoints(),
                    true, 50)) {
                AppLogger.logError(TAG, "new location not on path, requesting new route");
                // Index of the current route's end point; with 40 points it is 39.
                int last = routePolyline.getPoints().size() - 1;
                // Only a stationary-agent trip re-routes to the peer's position; for the other
                // type destination starts as null.
                LatLng destination = transferMaster.getAgentType() == AppConstants.LocationType.STATIONARY.ordinal()
                        ? onClose() : null;

                // on a moving-agent trip, or without a peer location, route to the end of the
                // current polyline
                if (destination == null)
                    destination = routePolyline.getPoints().get(last);
                drawRoute(point, destination);
            } else {
                AppLogger.logError(TAG, "new location on path");
                final LatLng newLocation = new LatLng(location.getLatitude(), location.getLongitude());
                // The point list returned by MapAnimator.subListFromNearest for the new location
                // becomes the redrawn route, so no directions request is needed while the agent
                // stays on the path.
                final List<LatLng> points = MapAnimator.subListFromNearest(routePolyline.getPoints(), newLocation);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PolylineOptions polyline = buildPolylineOptions(points);

                        if (map != null && polyline != null) {
                            if (routePolyline != null) {
                                routePolyline.remove();
                            }
                            routePolyline = map.addPolyline(polyline);
                        }
                    }
                });
            }
        } else {
            // Reached on the first update or when no route has been drawn yet; drawRoute skips the
            // request if the peer has no position.
            LatLng dest = onClose();
            drawRoute(new LatLng(location.getLatitude(), location.getLongitude()), dest);
        }
    }

    /**
     * Dispatches on the action string for the four actions in onCreate's filter; each branch reads
     * KEY_STATUS, defaulting to the FAILURE ordinal when the extra is missing.
     */
    BroadcastReceiver statusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(CashTransactionManager.ACTION_TRANSACTION_CANCEL)) {
                // Hides the progress shown when the cancel request was sent from the dialog.
                hideProgress();
                int result = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                if (result == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    String data = intent.getStringExtra("KEY_DATA");
                    // A KEY_DATA payload equal to this trip's request id shows the
                    // cancelled-by-other message and returns; any other success shows the
                    // cancel-success message. In both dialogs OK closes the activity.
                    if (data != null && !data.isEmpty()
                            && transferMaster != null
                            && transferMaster.getRequestId().equals(data)) {
                        DialogUtils.showGenericDialog(OnAcceptedActivity.this,
                                -1, getString(R.string.dialog_title_transaction_cancelled),
                                getString(R.string.dialog_message_transaction_cancelled_other),
                                getString(R.string.btn_ok),
                                null,
                                new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onResult(DialogUtils.DialogAction action, String data) {
                                        if (action == DialogUtils.DialogAction.ACTION_POSITIVE) {
                                            finish();
                                        }
                                    }
                                });
                        return;
                    }

                    DialogUtils.showGenericDialog(OnAcceptedActivity.this,
                            -1, null,
                            getString(R.string.dialog_message_transaction_cancel_success),
                            getString(R.string.btn_ok),
                            null,
                            new DialogUtils.DialogCallback() {
                                @Override
                                public void onResult(DialogUtils.DialogAction action, String data) {
                                    if (action == DialogUtils.DialogAction.ACTION_POSITIVE) {
                                        finish();
                                    }
                                }
                            });
                } else {
                    // A failed cancel leaves the trip screen open and only shows a generic error
                    // snackbar.
                    DialogUtils.showSnackbar(OnAcceptedActivity.this,
                            getString(R.string.error_generic));
                }
            } else if (intent.getAction().equals("FCM Service.BROADCAST_AGENT_LOCATION")) {
                int result = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                if (result == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    String data = intent.getStringExtra("KEY_DATA");
                    if (data != null && !data.isEmpty()) {
                        // KEY_DATA is JSON for a PushIncomingLocation carrying the trip id, the
                        // agent position and its angle.
                        PushIncomingLocation incomingLocation = new Gson().fromJson(data, PushIncomingLocation.class);

                        // ignore updates until the trip details are loaded, and those of other trips
                        if (transferMaster == null
                                || !incomingLocation.getCashMasterId().equals(transferMaster.getId())) {
                            return;
                        }

                        if (incomingLocation != null && incomingLocation.getUserLocation() != null) {
                            LatLng newLocation = new LatLng(incomingLocation.getUserLocation().getLatitude(),
                                    incomingLocation.getUserLocation().getLongitude());

                            try {
                                MarkerOptions markerOptions = new MarkerOptions();
                                markerOptions.position(newLocation);
                                markerOptions.anchor(0.5f, 0.5f);
                                markerOptions.draggable(false);
                                markerOptions.flat(true);
                                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_bike));

                                // The bike marker is created here only when none exists yet; it is
                                // then turned to the reported angle and animated to the new point,
                                // keeping the marker that MapAnimator returns each time.
                                if (bikeMarker == null)
                                    bikeMarker = map.addMarker(markerOptions);

                                bikeMarker = MapAnimator.animateBearing(bikeMarker,
                                        incomingLocation.getUserLocation().getAngle());
                                bikeMarker = MapAnimator.animateMarkerAlongRoute(bikeMarker,
                                        newLocation, false, map);

                                // The camera keeps the zoom when it is above 16 and otherwise
                                // zooms to 17; e.g. zoom 14 becomes 17, zoom 18 stays 18.
                                if (map.getCameraPosition().zoom > 16)
                                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(newLocation, map.getCameraPosition().zoom));
                                else
                                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(newLocation, 17));
                            } catch (Exception e) {
                                AppLogger.logException(e);
                            }
                            // Brings the drawn route in line with the new agent position.
                            updateRouteForLocation(incomingLocation.getUserLocation());
                        }
                    }
                }
            } else if (intent.getAction().equals("FCM Service.BROADCAST_AGENT_STARTED")) {
                int result = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                if (result == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    String data = intent.getStringExtra("KEY_DATA");
                    transferMaster = new Gson().fromJson(data, CashTransferMaster.class);

                    Intent onStartedIntent = new Intent(OnAcceptedActivity.this, OnTripActivity.class);
                    onStartedIntent.putExtra("extra_master_id", transferMaster.getId());
                    OnAcceptedActivity.this.startActivity(onStartedIntent);
                    OnAcceptedActivity.this.finish();
                }
            } else if (intent.getAction().equals(CashTransactionManager.ACTION_GET_CASHMASTER_WITH_PROFILE)) {
                int result = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                // Progress is hidden in either case. A failure also shows a snackbar.
                hideProgress();
                if (result == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    String data = intent.getStringExtra("KEY_DATA");
                    // KEY_DATA is JSON holding the transfer master, the user profile and the agent
                    // profile.
                    masterWithProfiles = new Gson().fromJson(data, CashMasterWithProfiles.class);

                    transferMaster = masterWithProfiles.getCashTransferMaster();
                    ownProfile = masterWithProfiles.getUserProfile();
                    peerProfile = masterWithProfiles.getAgentInfo();

                    // the signed-in user may be either the customer or the agent
                    if (ownProfile.getId().equals(session.getUserId())) {
                        ownProfile = masterWithProfiles.getUserProfile();
                        peerProfile = masterWithProfiles.getAgentInfo();
                    } else {
                        ownProfile = masterWithProfiles.getAgentInfo();
                        peerProfile = masterWithProfiles.getUserProfile();
                    }

                    // Runs only after both profiles are assigned, because updateUi reads
                    // peerProfile for markers, route and the details panel.
                    updateUi();
                } else {
                    DialogUtils.showSnackbar(OnAcceptedActivity.this,
                            getString(R.string.error_fetching_master_data));
                }
            }
        }
    };

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setCompassEnabled(true);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        map.setMyLocationEnabled(true);
    }

}
