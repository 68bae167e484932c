// Stand-in for com.google.android.gms.location.places.Places (play-services-places, the legacy Places API),
// which no Maven registry serves. Only what the app uses: Places.API, to add to a GoogleApiClient (its client
// connects at once, it needs no Play services), and Places.GeoDataApi, which answers from the platform
// Geocoder on a background thread and hands results to the callback on the main thread.
package com.google.android.gms.location.places;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class Places {
    private static final Api.ClientKey<GeoDataClient> CLIENT_KEY = new Api.ClientKey<>();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Map<String, Place> FOUND = new ConcurrentHashMap<>();
    private static volatile Context appContext;

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("Places.GEO_DATA_API",
            new Api.AbstractClientBuilder<GeoDataClient, Api.ApiOptions.NoOptions>() {
                @Override
                public GeoDataClient buildClient(Context context, Looper looper, ClientSettings settings,
                                                 Api.ApiOptions.NoOptions options,
                                                 GoogleApiClient.ConnectionCallbacks callbacks,
                                                 GoogleApiClient.OnConnectionFailedListener listener) {
                    appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                    return new GeoDataClient();
                }
            }, CLIENT_KEY);

    public static final GeoDataApi GeoDataApi = new GeoDataApi() {
        @Override
        public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, final String query,
                                                                                    final LatLngBounds bounds, final AutocompleteFilter filter) {
            final Context context = contextOf(client);
            return new BackgroundResult<>(new Callable<AutocompletePredictionBuffer>() {
                @Override
                public AutocompletePredictionBuffer call() {
                    try {
                        List<AutocompletePrediction> predictions = new ArrayList<>();
                        for (Address address : search(context, query, bounds)) {
                            String country = filter == null ? null : filter.getCountry();
                            if (country != null && !country.isEmpty() && address.getCountryCode() != null
                                    && !country.equalsIgnoreCase(address.getCountryCode())) {
                                continue;
                            }
                            Place place = placeOf(address);
                            FOUND.put(place.getId(), place);
                            predictions.add(predictionOf(place, address));
                        }
                        return new AutocompletePredictionBuffer(new Status(CommonStatusCodes.SUCCESS), predictions);
                    } catch (Exception e) {
                        return new AutocompletePredictionBuffer(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage()), new ArrayList<AutocompletePrediction>());
                    }
                }
            });
        }

        @Override
        public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, final String... placeIds) {
            return new BackgroundResult<>(new Callable<PlaceBuffer>() {
                @Override
                public PlaceBuffer call() {
                    List<Place> places = new ArrayList<>();
                    for (String id : placeIds) {
                        Place place = FOUND.get(id);
                        if (place != null) places.add(place);
                    }
                    return new PlaceBuffer(new Status(places.isEmpty() ? CommonStatusCodes.ERROR : CommonStatusCodes.SUCCESS), places);
                }
            });
        }
    };

    private Places() {
    }

    private static Context contextOf(GoogleApiClient client) {
        Context context = client != null ? client.getContext() : null;
        return context != null ? context : appContext;
    }

    private static List<Address> search(Context context, String query, LatLngBounds bounds) throws java.io.IOException {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        if (query == null || query.trim().isEmpty()) return new ArrayList<>();
        if (bounds != null) {
            List<Address> inside = geocoder.getFromLocationName(query, 5, bounds.southwest.latitude, bounds.southwest.longitude,
                    bounds.northeast.latitude, bounds.northeast.longitude);
            if (inside != null && !inside.isEmpty()) return inside;
        }
        List<Address> any = geocoder.getFromLocationName(query, 5);
        return any == null ? new ArrayList<Address>() : any;
    }

    private static String addressLine(Address address) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (text.length() > 0) text.append(", ");
            text.append(address.getAddressLine(i));
        }
        return text.toString();
    }

    private static Place placeOf(final Address address) {
        final String id = String.format(Locale.US, "%.6f,%.6f", address.getLatitude(), address.getLongitude());
        final String name = address.getFeatureName() != null ? address.getFeatureName() : addressLine(address);
        final String line = addressLine(address);
        final LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
        return new Place() {
            public String getId() { return id; }
            public CharSequence getName() { return name; }
            public CharSequence getAddress() { return line; }
            public LatLng getLatLng() { return latLng; }
        };
    }

    private static CharSequence styled(String text, CharacterStyle style) {
        SpannableString spannable = new SpannableString(text);
        if (style != null && !text.isEmpty()) {
            spannable.setSpan(CharacterStyle.wrap(style), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    private static AutocompletePrediction predictionOf(final Place place, final Address address) {
        return new AutocompletePrediction() {
            public String getPlaceId() { return place.getId(); }
            public CharSequence getPrimaryText(CharacterStyle style) { return styled(place.getName().toString(), style); }
            public CharSequence getSecondaryText(CharacterStyle style) { return styled(addressLine(address), style); }
            public CharSequence getFullText(CharacterStyle style) { return styled(place.getName() + ", " + addressLine(address), style); }
            public AutocompletePrediction freeze() { return this; }
        };
    }

    /** A result computed on a background thread; callbacks run on the main thread. */
    private static final class BackgroundResult<R extends Result> extends PendingResult<R> {
        private final CountDownLatch done = new CountDownLatch(1);
        private volatile R result;
        private volatile boolean canceled;
        private ResultCallback<? super R> callback;

        BackgroundResult(final Callable<R> work) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        result = work.call();
                    } catch (Exception ignored) {
                        // work reports its own failures in its result
                    }
                    done.countDown();
                    deliver();
                }
            });
        }

        private synchronized void deliver() {
            final ResultCallback<? super R> target = callback;
            if (target != null && done.getCount() == 0 && !canceled) {
                callback = null;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        target.onResult(result);
                    }
                });
            }
        }

        @Override
        public R await() {
            try {
                done.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return result;
        }

        @Override
        public R await(long time, TimeUnit unit) {
            try {
                done.await(time, unit);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return result;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public synchronized void setResultCallback(ResultCallback<? super R> callback) {
            this.callback = callback;
            deliver();
        }

        @Override
        public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit unit) {
            setResultCallback(callback);
        }
    }

    /** The client Places.API adds to a GoogleApiClient: local, so it is connected as soon as asked. */
    static final class GeoDataClient implements Api.Client {
        private boolean connected;

        public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            connected = true;
            // The client reports on its handler thread (the main looper), as Play services' clients do.
            new Handler(Looper.getMainLooper()).post(() -> callbacks.onReportServiceBinding(new ConnectionResult(ConnectionResult.SUCCESS)));
        }

        public void disconnect() { connected = false; }
        public boolean isConnected() { return connected; }
        public boolean isConnecting() { return false; }
        public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) { }
        public boolean requiresSignIn() { return false; }
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { callbacks.onSignOutComplete(); }
        public boolean requiresAccount() { return false; }
        public boolean requiresGooglePlayServices() { return false; }
        public boolean providesSignIn() { return false; }
        public Intent getSignInIntent() { return null; }
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
        public IBinder getServiceBrokerBinder() { return null; }
        public Feature[] getRequiredFeatures() { return new Feature[0]; }
        public String getEndpointPackageName() { return "local"; }
        public int getMinApkVersion() { return 0; }
        public Feature[] getAvailableFeatures() { return new Feature[0]; }
    }
}
