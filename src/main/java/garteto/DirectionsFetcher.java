package garteto;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the directions service (under {@link ApiUrls#GEOCODE_URL}, sent to the server setting as
 * RetrofitClients sends every request) for a driving route between two points and hands the first
 * route to the callback on the main thread.
 */
public class DirectionsFetcher {

    public interface DirectionsCallback {
        void onRouteReady(Route2 route);

        void onError(Throwable t);
    }

    /** The first route of a directions answer: its overview polyline, metres and seconds. */
    public static class Route2 {
        private final String encodedPolyline;
        private final long distance;
        private final long duration;

        public Route2(String encodedPolyline, long distance, long duration) {
            this.encodedPolyline = encodedPolyline;
            this.distance = distance;
            this.duration = duration;
        }

        public String getEncodedPolyline() {
            return encodedPolyline;
        }

        public long getDistance() {
            return distance;
        }

        public long getDuration() {
            return duration;
        }
    }

    private final LatLng source;
    private final LatLng destination;
    private final List<LatLng> waypoints;
    private final DirectionsCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DirectionsFetcher(Context context, LatLng source, LatLng destination, List<LatLng> waypoints,
                             DirectionsCallback callback) {
        this.source = source;
        this.destination = destination;
        this.waypoints = waypoints;
        this.callback = callback;
    }

    public void fetch() {
        StringBuilder url = new StringBuilder(ApiUrls.GEOCODE_URL).append("api/directions/json?origin=")
                .append(point(source)).append("&destination=").append(point(destination)).append("&mode=driving");
        if (waypoints != null && !waypoints.isEmpty()) {
            url.append("&waypoints=");
            for (int i = 0; i < waypoints.size(); i++) {
                url.append(i == 0 ? "" : "|").append(point(waypoints.get(i)));
            }
        }
        new OkHttpClient.Builder().addInterceptor(RetrofitClients::toSetting).build().newCall(new Request.Builder().url(url.toString()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject body = new JSONObject(response.body().string());
                    JSONObject route = body.getJSONArray("routes").getJSONObject(0);
                    JSONObject leg = route.getJSONArray("legs").getJSONObject(0);
                    final Route2 result = new Route2(route.getJSONObject("overview_polyline").getString("points"),
                            leg.getJSONObject("distance").getLong("value"),
                            leg.getJSONObject("duration").getLong("value"));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onRouteReady(result);
                        }
                    });
                } catch (Exception e) {
                    deliverError(e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliverError(final Throwable t) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(t);
            }
        });
    }

    private static String point(LatLng latLng) {
        return String.format(Locale.US, "%f,%f", latLng.latitude, latLng.longitude);
    }
}
