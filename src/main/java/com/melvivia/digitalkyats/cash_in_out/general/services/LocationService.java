/*
 * Streams device location from the Play services fused provider, shares each fix through a static
 * field and a local broadcast, and uploads it to the server. onCreate builds and connects a
 * GoogleApiClient only when Play services and device location are both available; otherwise the
 * service stops itself. Because connecting is asynchronous, onStartCommand stores the requested
 * action in lastAction. onConnected then starts updates if that action asked for them before the
 * connection existed. Each fix flows through broadcastLocation and sendLocationToServer. The
 * "location_service_status" preference records whether updates are believed running.
 */
package com.melvivia.digitalkyats.cash_in_out.general.services;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;
import com.melvivia.digitalkyats.cash_in_out.general.models.RequestUpdateLocation;

import java.util.ArrayList;
import java.util.List;

import garteto.AppConstants;
import garteto.AppLogger;
import garteto.AppPreferences;
import androidx.core.content.ContextCompat;
import garteto.DialogUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import androidx.core.app.ActivityCompat;
import com.google.android.gms.common.GoogleApiAvailability;
import garteto.ServiceLocator;
import garteto.CicoPreferences;

public class LocationService extends Service
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public static final String TAG = LocationService.class.getSimpleName() + " : ";

    /**
     * Most recent fix, shared statically with other code. sendLocationToServer reads the bearing
     * from this field, so it is always assigned before an upload.
     */
    public static Location lastLocation = null;
    /** True while OnTripActivity is open (set in its onResume, cleared in onDestroy). */
    public static boolean onTripActive = false;

    /**
     * Last action received by onStartCommand. onConnected reads it to decide whether to start
     * updates after a late connection.
     */
    public static String lastAction = null;

    /**
     * When set, fixes are still stored and broadcast but not uploaded.
     */
    public static boolean skipLocationUpload = false;

    private Context context;
    private CicoPreferences sessionManager;

    GoogleApiClient googleApiClient;
    LocationRequest locationRequest;


    public void createLocationRequest() {

        // Requests a fix every 5 s, accepts them as often as every 3 s, and reports moves as small
        // as 0.5 m. Priority 100 is the fused provider's high-accuracy mode.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(5000L);
        locationRequest.setFastestInterval(3000L);
        locationRequest.setSmallestDisplacement(0.5F);
        locationRequest.setPriority(100);
    }


    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

            if(location == null) {

                return;
            }

            lastLocation = location;
            broadcastLocation("BROADCAST_LOCATION_UPDATES", AppConstants.ApiResult.SUCCESS.ordinal(), lastLocation);

            // A fix with a zero latitude or a zero longitude is still broadcast, but it is not
            // logged or uploaded.
            if (lastLocation.getLatitude() != 0 && lastLocation.getLongitude() != 0) {

                AppLogger.logError(TAG, "....LOCATION ONLOCATIONCHANGED:::" + lastLocation.getLatitude() + " -- " + lastLocation.getLongitude());
                sendLocationToServer(lastLocation.getLatitude(), lastLocation.getLongitude());
            }
        }
    };


    private void sendLocationToServer(double latitude, double longitude) {

        if (skipLocationUpload) {

            return;
        }


        RequestUpdateLocation locationUpdate = new RequestUpdateLocation();

        com.melvivia.digitalkyats.cash_in_out.general.models.Location currentLocation = new com.melvivia.digitalkyats.cash_in_out.general.models.Location();
        // Coordinates go in longitude-then-latitude order; latitude and longitude are also set
        // separately below.
        List<Double> coordinates = new ArrayList<>();
        coordinates.add(longitude);
        coordinates.add(latitude);
        currentLocation.setCoordinates(coordinates);
        currentLocation.setSource("TVC");
        currentLocation.setType("POINT");
        currentLocation.setLatitude(latitude);
        currentLocation.setLongitude(longitude);

        // Uses -1 as the angle when the fix carries no bearing.
        currentLocation.setAngle(lastLocation.hasBearing() ? (double) lastLocation.getBearing() : -1);
        locationUpdate.setLocationInfo(currentLocation);

        locationUpdate.setUserType(sessionManager.getUserType());
        locationUpdate.setUserId(sessionManager.getUserId());

        // The upload goes through the transfer manager; this method gets no result back from it.
        ServiceLocator.getInstance().getTransferManager(this).updateLocation(locationUpdate);
    }




    public LocationService() {

    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }


    @Override
    public void onCreate() {

        context = this;
        sessionManager = new CicoPreferences(this);

        // Both checks must pass; otherwise the service stops itself before any client exists and
        // does no location work.
        if (isPlayServicesAvailable() && DialogUtils.isLocationEnabled(this)) {

            if(googleApiClient == null || !googleApiClient.isConnected()) {

                createLocationRequest();
                googleApiClient = new GoogleApiClient.Builder(this)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                        .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                        .build();
                googleApiClient.connect();
            } else {

                AppLogger.logError(TAG, "..........Stopping service by self destruct");
                stopSelf();
            }
        } else {

            AppLogger.logError(TAG, "..........Stopping service by self destruct");
            stopSelf();
        }
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A restart can deliver a null intent, and some intents carry no action. Either case has
        // no instruction to act on, so the service stops.
        if (intent == null || intent.getAction() == null) {

            stopSelf();
            return START_REDELIVER_INTENT;
        }

        if (intent.getAction().equals("ACTION_START_LOCATION_UPDATES")) {

            lastAction = intent.getAction();

            // If the client is still connecting, the start is deferred. onConnected sees
            // lastAction and starts updates then.
            if(googleApiClient != null && googleApiClient.isConnected()) {

                AppLogger.logError(TAG," start loc update");
                startLocationUpdates();
            } else {

                AppLogger.logError(TAG," no loc update");
            }

        } else if (intent.getAction().equals("ACTION_STOP_LOCATION")) {

            lastAction = intent.getAction();
            stopLocationUpdates();
        } else if (intent.getAction().equals("ACTION_STOP_LOCATION_UPDATES")) {

            // Only records the action, so a later onConnected will not start updates.
            lastAction = intent.getAction();
        }


        // START_REDELIVER_INTENT makes a restart bring back the last intent, so the requested
        // action is replayed.
        return START_REDELIVER_INTENT; // you can also use START_STICKY
    }

    @Override
    public void onDestroy() {

        if(googleApiClient != null) {

            googleApiClient.disconnect();
            stopLocationUpdates();
        }

        AppLogger.logError(TAG,"LOCATION SERVICE DESTROY");
        // Clears the status flag on every destroy, whichever path ran above.
        AppPreferences.getInstance().save("location_service_status", false);
        super.onDestroy();
    }

    private boolean isPlayServicesAvailable() {

        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);

        // 0 is ConnectionResult.SUCCESS, meaning Play services are present and usable.
        return resultCode == 0;
    }

    /**
     * Starting the location updates
     * */
    protected void startLocationUpdates() {

        // Either fine or coarse permission is enough to request updates.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, locationListener);
        }

        Log.e(TAG, " ............... Location update started ..............: ");

        AppPreferences.getInstance().save("location_service_status", true);


    }

    /**
     * Stop location updates
     * */
    public void stopLocationUpdates() {

        if(googleApiClient != null && googleApiClient.isConnected()) {

            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationListener);
            AppPreferences.getInstance().save("location_service_status", false);
            Log.e(TAG, "........... Location update stopped .......................");

        }

    }


    @Override
    public void onConnected(Bundle bundle) {

        // Without either location permission, nothing is read, broadcast or uploaded on connect.
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }

        // May be null if the provider has no cached fix yet; that case is handled below.
        Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

        if(googleApiClient != null && googleApiClient.isConnected()) {

            AppLogger.logError(TAG," start loc update");

            // Starts updates only if the last command asked for them, which covers a start that
            // arrived before the connection.
            if (lastAction.equals("ACTION_START_LOCATION_UPDATES")) {

                startLocationUpdates();
            }
        } else {
            AppLogger.logError(TAG," no loc update");
        }

        if (location != null) {
            
            AppLogger.logError(TAG," LOCATION ONCONNECTED:::" + location.getLatitude() + " -- " + location.getLongitude());


            lastLocation = location;
            broadcastLocation("BROADCAST_LOCATION_UPDATES", AppConstants.ApiResult.SUCCESS.ordinal(), location);

            if (location.getLatitude() != 0 && location.getLongitude() != 0) {

                sendLocationToServer(location.getLatitude(), location.getLongitude());
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        AppLogger.logError(TAG," Connection failed" + connectionResult.getErrorMessage());
    }


    /**
     * Receivers get the status as an ApiResult ordinal under "BROADCAST_KEY_STATUS" and the
     * Location under "BROADCAST_KEY_DATA".
     */
    public void broadcastLocation(String action, int status, Location location) {

        Intent intent = new Intent(action);
        intent.putExtra("BROADCAST_KEY_STATUS", status);
        intent.putExtra("BROADCAST_KEY_DATA", location);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

}
