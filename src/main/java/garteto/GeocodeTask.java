package garteto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.melvivia.digitalkyats.cash_in_out.general.models.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Turns a point into a cash-in/out Location named by the Geocoder's first address line. The
 * result goes to the listener with the tag the task was made with.
 */
public class GeocodeTask extends AsyncTask<Void, Void, Location> {

    public interface GeocodeCallback {
        void onGeocodeStarted();

        void onGeocoded(Location location, String callbackTag);
    }

    @SuppressLint("StaticFieldLeak")
    private final Context context;
    private final LatLng point;
    private final String callbackTag;
    private GeocodeCallback listener;

    public GeocodeTask(Context context, LatLng point, String callbackTag) {
        this.context = context;
        this.point = point;
        this.callbackTag = callbackTag;
    }

    public void setListener(GeocodeCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onGeocodeStarted();
        }
    }

    @Override
    protected Location doInBackground(Void... voids) {
        Location location = new Location();
        List<Double> coordinates = new ArrayList<>();
        coordinates.add(point.longitude);
        coordinates.add(point.latitude);
        location.setCoordinates(coordinates);
        location.setType("POINT");
        location.setLatitude(point.latitude);
        location.setLongitude(point.longitude);
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(point.latitude, point.longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                location.setName(addresses.get(0).getAddressLine(0));
            }
        } catch (Exception e) {
            AppLogger.logError("GeocodeTask", String.valueOf(e.getMessage()));
        }
        return location;
    }

    @Override
    protected void onPostExecute(Location location) {
        if (listener != null) {
            listener.onGeocoded(location, callbackTag);
        }
    }
}
