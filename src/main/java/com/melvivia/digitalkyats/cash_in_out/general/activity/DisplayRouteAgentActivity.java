/*
 * Shows a map route from the device's last known location to one agent profile that arrives as
 * JSON in the launching intent. Drawing starts when the map is ready and a location permission is
 * granted. A DirectionsFetcher returns an encoded polyline, which is decoded and drawn.
 * Location-update broadcasts then do one of three things: request a route when none is drawn,
 * request a new one when the device is more than 50 metres off the line, or redraw the line from a
 * sub-list of its points near the new position. routePolyline is the shared state that every one
 * of these paths replaces.
 */
package com.melvivia.digitalkyats.cash_in_out.general.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.models.UserProfile;
import com.melvivia.digitalkyats.cash_in_out.general.services.LocationService;
import com.melvivia.digitalkyats.cash_in_out.general.utils.CICOBaseActivity;
import com.melvivia.digitalkyats.cash_in_out.general.utils.TextViewPlus;

import java.util.List;

import garteto.AppConstants;
import garteto.AppLogger;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.CameraUpdateFactory;
import garteto.DirectionsFetcher;
import com.google.android.gms.maps.GoogleMap;
import garteto.MapAnimator;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.OnMapReadyCallback;
import androidx.core.app.ActivityCompat;
import com.google.android.gms.maps.model.Polyline;
import com.google.maps.android.PolyUtil;

public class DisplayRouteAgentActivity extends CICOBaseActivity implements OnMapReadyCallback {

    private TextViewPlus currentLocationHeader;
    private TextViewPlus currentLocationText;
    GoogleMap googleMap;

    Marker currentMarker;


    private Polyline routePolyline;
    private UserProfile profile;
    RelativeLayout layoutSelectLocation;
    String profileJson;
    public static final String CLASS_NAME = DisplayRouteAgentActivity.class.getName();
    /**
     * Intent key under which the caller passes the profile serialized as JSON.
     */
    public static final String PROFILE_EXTRA = CLASS_NAME + ".PROFILE";

    /**
     * onError is empty, so a failed fetch leaves any existing line on the map unchanged.
     */
    DirectionsFetcher.DirectionsCallback directionsCallback = new DirectionsFetcher.DirectionsCallback() {
        @Override
        public void onRouteReady(DirectionsFetcher.Route2 route) {
            drawDecodedRoute(route.getEncodedPolyline());
        }

        @Override
        public void onError(Throwable t) {
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_activity_diplay_route_agent);


        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_LOCATION_UPDATES");
        this.setExternalReceiver(locationReceiver, filter);

        profileJson = getIntent().getStringExtra(PROFILE_EXTRA);

        // A missing or malformed extra leaves profile null; showRoute and getProfileLatLng then
        // draw nothing and return null.
        try {
            profile = new Gson().fromJson(profileJson, UserProfile.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        try {

            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(DisplayRouteAgentActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }


        setupViews();
    }

    private void setupViews() {

        setupToolbar();
        onDataLoaded();

        if (profile != null) {
            setTitle(profile.getFirstName());
        }
        layoutSelectLocation = (RelativeLayout) findViewById(R.id.layout_select_location);
        currentLocationHeader = (TextViewPlus) findViewById(R.id.text_current_location_header);
        currentLocationText = (TextViewPlus) findViewById(R.id.text_current_location);

        // The location-picker panel in this layout is hidden on this screen.
        layoutSelectLocation.setVisibility(View.GONE);

    }

    private void showRoute() {
        if (profile != null) {
            // Needs both a profile and a last known location; without a location, drawing waits
            // for a location broadcast.
            if (LocationService.lastLocation != null) {
                drawRoute(new LatLng(LocationService.lastLocation.getLatitude(), LocationService.lastLocation.getLongitude()), getProfileLatLng());
                showMarker(getProfileLatLng());
            }
        }
    }


    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.getUiSettings().setCompassEnabled(true);

        // A result of 0 is PackageManager.PERMISSION_GRANTED; either fine or coarse permission is
        // enough. Without either, no route is drawn when the map becomes ready.
        if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0 || ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            googleMap.setMyLocationEnabled(true);

            showRoute();
        }
    }

    private void showMarker(LatLng latLng) {
        if (latLng == null) {
            return;
        }

        if (currentMarker != null) {
            currentMarker.remove();
        }

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_black));

        if (currentMarker == null) {
            currentMarker = googleMap.addMarker(markerOptions);
        }

        // Centres the camera on the target at zoom level 16, the same zoom the location updates
        // use.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    private void drawRoute(LatLng source, LatLng destination) {
        // A profile without any location gives a null destination, and no request is made.
        if (source == null || destination == null) {
            return;
        }

        // The result arrives in directionsCallback, which hands it to drawDecodedRoute.
        DirectionsFetcher fetcher = new DirectionsFetcher(this, source, destination, null, directionsCallback);
        fetcher.fetch();
    }


    private PolylineOptions buildPolylineOptions(List<LatLng> points) {

        PolylineOptions options = new PolylineOptions();

        options.addAll(points);

        // The line is 10 pixels wide and geodesic, so long segments follow the earth's curvature.
        options.width(10);
        options.geodesic(true);
        options.color(getResources().getColor(R.color.polyline_color));

        return options;
    }


    private void drawDecodedRoute(String encodedPolyline) {

        // Decoding runs on the calling thread; only the map changes are posted to the UI thread.
        final List<LatLng> points = PolyUtil.decode(encodedPolyline);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PolylineOptions options = buildPolylineOptions(points);

                if (googleMap != null && options != null) {

                    // Removing the old line first keeps a single route on the map.
                    if (routePolyline != null) {
                        routePolyline.remove();
                    }

                    routePolyline = googleMap.addPolyline(options);
                }

            }
        });
    }

    BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("BROADCAST_LOCATION_UPDATES")) {

                int status = intent.getIntExtra("BROADCAST_KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {

                    // Reads the shared static last location rather than any data in the intent.
                    onLocationUpdated(LocationService.lastLocation);
                }
            }
        }
    };

    private void onLocationUpdated(Location location) {


        // With no drawn line, or one with no points, a full route from the current position is
        // requested.
        if (routePolyline == null || routePolyline.getPoints() == null || routePolyline.getPoints().size() <= 0) {


            LatLng destination = getProfileLatLng();
            LatLng source = new LatLng(location.getLatitude(), location.getLongitude());
            drawRoute(source, destination);

        } else {

            LatLng newLocation = new LatLng(location.getLatitude(), location.getLongitude());
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(newLocation, 16));


            // The tolerance is 50 metres along geodesic segments: a position 30 m from the line
            // keeps the route, and one 80 m away triggers a new request.
            if (!PolyUtil.isLocationOnPath(newLocation, routePolyline.getPoints(), true, 50.0)) {
                AppLogger.logError(CLASS_NAME, "new location not on path, requesting new route");

                int lastPointIndex = routePolyline.getPoints().size() - 1;
                LatLng profilePoint = getProfileLatLng();
                // If the profile has no location, the end of the current line serves as the
                // destination.
                if (profilePoint == null) {
                    profilePoint = routePolyline.getPoints().get(lastPointIndex);
                }

                drawRoute(newLocation, profilePoint);
            } else {
                AppLogger.logError(CLASS_NAME, "new location on path");

                final LatLng newCurrentLocation = new LatLng(location.getLatitude(), location.getLongitude());

                // The line is replaced with the points MapAnimator returns for the new position,
                // so no new directions request is made while the device stays on the path.
                final List<LatLng> pathPoints = MapAnimator.subListFromNearest(routePolyline.getPoints(), newCurrentLocation);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PolylineOptions options = buildPolylineOptions(pathPoints);

                        if (googleMap != null && options != null) {

                            if (routePolyline != null) {
                                routePolyline.remove();
                            }

                            routePolyline = googleMap.addPolyline(options);
                        }

                    }
                });
            }

        }
    }

    /**
     * Prefers the profile's current location over its home location, and returns null when neither
     * is set or there is no profile.
     */
    private LatLng getProfileLatLng() {

        if (profile == null) {
            return null;
        }

        LatLng destination = null;

        if (profile.getCurrentLocation() != null) {
            destination = new LatLng(profile.getCurrentLocation().getLatitude(), profile.getCurrentLocation().getLongitude());
        } else if (profile.getHomeLocation() != null) {
            destination = new LatLng(profile.getHomeLocation().getLatitude(), profile.getHomeLocation().getLongitude());
        }
        return destination;
    }

    @Override
    public Context getActivityContext() {
        return this;
    }
}
