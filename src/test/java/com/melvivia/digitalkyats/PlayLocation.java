package com.melvivia.digitalkyats;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Google Play services' location under Robolectric, as a phone with Play services gives it (Robolectric has no Play
 * services: GoogleApiAvailability answers 9 and GoogleApiClient never connects). Availability is SUCCESS; a
 * GoogleApiClient connects (its callbacks' onConnected, on the main looper CONNECT_MILLIS after connect(), as the real
 * client answers after binding to Play services: let the clock run, e.g. PlayLocation.connected()); the fused
 * provider (LocationServices.FusedLocationApi and FusedLocationProviderClient) answers with the device's position,
 * which lives in one place: Robolectric's ShadowLocationManager. Its last location is the last known fix; location
 * updates start with that fix and then follow every fix the test simulates; the settings check succeeds while a
 * location provider is enabled (else it fails with SETTINGS_CHANGE_UNAVAILABLE).
 * <pre>
 * &#64;Config(shadows = {PlayLocation.Availability.class, PlayLocation.ClientBuilder.class, PlayLocation.FusedApi.class,
 *         PlayLocation.FusedClient.class, PlayLocation.Settings.class})
 * ...
 * PlayLocation.at(16.8409, 96.1735);   // the device is here (GPS on; later calls move it and reach the listeners)
 * ...                                   // the app builds its client and calls connect()
 * PlayLocation.connected();             // onConnected has run (and the fix it asked for is delivered)
 * </pre>
 * Services the app starts (e.g. a location service) are started by the test as the system would:
 * Robolectric.buildService(X.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).
 */
public final class PlayLocation {

    /** How long the client takes to connect (the bind to Play services): onConnected comes this much later. */
    public static final long CONNECT_MILLIS = 100;

    /** How long the fused provider takes to answer a request for updates: after the asking screen's first frame. */
    public static final long FIX_MILLIS = 20;

    /** The fused listeners and callbacks the app registered, each with its LocationManager listener. */
    private static final Map<Object, android.location.LocationListener> listeners = new HashMap<>();

    private PlayLocation() {
    }

    /** Puts the device at this position: the GPS provider enabled and this fix simulated on it. */
    public static void at(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(manager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager()).simulateLocation(fix);
    }

    /** Lets the main looper's clock run past a client's connection, so onConnected (and what it asks) has run. */
    public static void connected() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(CONNECT_MILLIS + FIX_MILLIS));
    }

    private static LocationManager manager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last known fix of any provider, or null. */
    static Location lastFix() {
        Location best = null;
        for (String provider : manager().getAllProviders()) {
            Location fix = manager().getLastKnownLocation(provider);
            if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                best = fix;
            }
        }
        return best;
    }

    /** Delivers the current fix (FIX_MILLIS later), then every new GPS fix, to the given receiver. */
    @SuppressWarnings("MissingPermission")
    static void follow(Object key, final android.location.LocationListener receiver, Looper looper) {
        stop(key);
        listeners.put(key, receiver);
        Looper target = looper == null ? Looper.getMainLooper() : looper;
        final Location current = lastFix();
        if (current != null) {
            new Handler(target).postDelayed(() -> {
                if (listeners.get(key) == receiver) {
                    receiver.onLocationChanged(current);
                }
            }, FIX_MILLIS);
        }
        manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, receiver, target);
    }

    static void stop(Object key) {
        android.location.LocationListener old = listeners.remove(key);
        if (old != null) {
            manager().removeUpdates(old);
        }
    }

    /** Play services present and up to date. */
    @Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
    public static class Availability {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }

        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            return ConnectionResult.SUCCESS;
        }
    }

    /** The builder's client connects: onConnected of every callback added, posted to the main looper. */
    @Implements(value = GoogleApiClient.Builder.class, isInAndroidSdk = false)
    public static class ClientBuilder {
        @RealObject
        private GoogleApiClient.Builder builder;
        private final List<GoogleApiClient.ConnectionCallbacks> callbacks = new ArrayList<>();

        @Implementation
        protected GoogleApiClient.Builder addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks listener) {
            callbacks.add(listener);
            return builder;
        }

        @Implementation
        protected GoogleApiClient.Builder addOnConnectionFailedListener(GoogleApiClient.OnConnectionFailedListener listener) {
            return builder;
        }

        @Implementation
        protected GoogleApiClient build() {
            return new Client(callbacks);
        }
    }

    /** A connected GoogleApiClient (connect succeeds, as with Play services present). */
    static final class Client extends GoogleApiClient {
        private final List<ConnectionCallbacks> callbacks;
        private boolean connected;

        Client(List<ConnectionCallbacks> callbacks) {
            this.callbacks = new ArrayList<>(callbacks);
        }

        @Override
        public void connect() {
            if (connected) {
                return;
            }
            connected = true;
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                for (ConnectionCallbacks callback : new ArrayList<>(callbacks)) {
                    if (connected) {
                        callback.onConnected((Bundle) null);
                    }
                }
            }, CONNECT_MILLIS);
        }

        @Override
        public ConnectionResult blockingConnect() {
            connect();
            return new ConnectionResult(ConnectionResult.SUCCESS);
        }

        @Override
        public ConnectionResult blockingConnect(long time, TimeUnit unit) {
            return blockingConnect();
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public void reconnect() {
            disconnect();
            connect();
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            return false;
        }

        @Override
        public boolean hasConnectedApi(Api<?> api) {
            return connected;
        }

        @Override
        public ConnectionResult getConnectionResult(Api<?> api) {
            return new ConnectionResult(ConnectionResult.SUCCESS);
        }

        @Override
        public PendingResult<Status> clearDefaultAccountAndReconnect() {
            reconnect();
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Override
        public void stopAutoManage(FragmentActivity activity) {
        }

        @Override
        public void registerConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
        }

        @Override
        public boolean isConnectionCallbacksRegistered(ConnectionCallbacks listener) {
            return callbacks.contains(listener);
        }

        @Override
        public void unregisterConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.remove(listener);
        }

        @Override
        public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
        }

        @Override
        public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) {
            return false;
        }

        @Override
        public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }
    }

    /** LocationServices.FusedLocationApi (the library's implementation class). */
    @Implements(className = "com.google.android.gms.internal.location.zzq", isInAndroidSdk = false)
    public static class FusedApi {
        @Implementation
        protected Location getLastLocation(GoogleApiClient client) {
            return lastFix();
        }

        @Implementation
        protected PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            return requestLocationUpdates(client, request, listener, null);
        }

        @Implementation
        protected PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener, Looper looper) {
            follow(listener, listener::onLocationChanged, looper);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Implementation
        protected PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationCallback callback, Looper looper) {
            follow(callback, fix -> callback.onLocationResult(LocationResult.create(Collections.singletonList(fix))), looper);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Implementation
        protected PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            stop(listener);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Implementation
        protected PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationCallback callback) {
            stop(callback);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Resetter
        public static void reset() {
            listeners.clear();
        }
    }

    /** LocationServices.getFusedLocationProviderClient(...). */
    @Implements(value = FusedLocationProviderClient.class, isInAndroidSdk = false)
    public static class FusedClient {
        @Implementation
        protected void __constructor__(Context context) {
        }

        @Implementation
        protected void __constructor__(android.app.Activity activity) {
        }

        @Implementation
        protected Task<Location> getLastLocation() {
            return Tasks.forResult(lastFix());
        }

        @Implementation
        protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
            follow(callback, fix -> callback.onLocationResult(LocationResult.create(Collections.singletonList(fix))), looper);
            return Tasks.forResult(null);
        }

        @Implementation
        protected Task<Void> removeLocationUpdates(LocationCallback callback) {
            stop(callback);
            return Tasks.forResult(null);
        }
    }

    /** LocationServices.getSettingsClient(...): the device's location settings as the LocationManager has them. */
    @Implements(value = SettingsClient.class, isInAndroidSdk = false)
    public static class Settings {
        @Implementation
        protected void __constructor__(Context context) {
        }

        @Implementation
        protected void __constructor__(android.app.Activity activity) {
        }

        @Implementation
        protected Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
            boolean gps = manager().isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = manager().isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!gps && !network) {
                return Tasks.forException(new ApiException(new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)));
            }
            LocationSettingsResponse response = new LocationSettingsResponse();
            response.setResult(new LocationSettingsResult(Status.RESULT_SUCCESS,
                    new LocationSettingsStates(gps, network, false, gps, network, false)));
            return Tasks.forResult(response);
        }
    }
}
