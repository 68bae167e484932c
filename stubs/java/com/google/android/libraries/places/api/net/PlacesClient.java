// Stand-in for com.google.android.libraries.places.api.net.PlacesClient (Places SDK for Android), see
// Places. Only what the app calls: find autocomplete predictions for a query (biased to a rectangle, limited
// to a country) and fetch a place by the id of one of those predictions. Both run on a background thread and
// answer from the platform Geocoder.
package com.google.android.libraries.places.api.net;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public interface PlacesClient {

    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);

    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);

    final class GeocoderPlacesClient implements PlacesClient {
        private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
        private static final Map<String, Address> FOUND = new ConcurrentHashMap<>();
        private final Geocoder geocoder;

        public GeocoderPlacesClient(Context context) {
            geocoder = new Geocoder(context, Locale.getDefault());
        }

        private static String idOf(Address address) {
            return String.format(Locale.US, "%.6f,%.6f", address.getLatitude(), address.getLongitude());
        }

        private static String line(Address address, int from) {
            StringBuilder text = new StringBuilder();
            for (int i = from; i <= address.getMaxAddressLineIndex(); i++) {
                if (text.length() > 0) text.append(", ");
                text.append(address.getAddressLine(i));
            }
            return text.toString();
        }

        @Override
        public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(final FindAutocompletePredictionsRequest request) {
            return Tasks.call(EXECUTOR, () -> {
                List<Address> addresses = search(request);
                List<AutocompletePrediction> predictions = new ArrayList<>();
                for (Address address : addresses) {
                    String country = request.getCountries().isEmpty() ? null : request.getCountries().get(0);
                    if (country != null && !country.isEmpty() && address.getCountryCode() != null
                            && !country.equalsIgnoreCase(address.getCountryCode())) {
                        continue;
                    }
                    String id = idOf(address);
                    FOUND.put(id, address);
                    String primary = address.getFeatureName() != null ? address.getFeatureName() : line(address, 0);
                    predictions.add(new AutocompletePrediction(id, primary, line(address, 0)));
                }
                return new FindAutocompletePredictionsResponse(predictions);
            });
        }

        private List<Address> search(FindAutocompletePredictionsRequest request) throws IOException {
            String query = request.getQuery() == null ? "" : request.getQuery().trim();
            if (query.isEmpty()) {
                return new ArrayList<>();
            }
            if (request.getLocationBias() instanceof RectangularBounds) {
                RectangularBounds bounds = (RectangularBounds) request.getLocationBias();
                LatLng sw = bounds.getSouthwest();
                LatLng ne = bounds.getNortheast();
                List<Address> inside = geocoder.getFromLocationName(query, 5, sw.latitude, sw.longitude, ne.latitude, ne.longitude);
                if (inside != null && !inside.isEmpty()) {
                    return inside;
                }
            }
            List<Address> any = geocoder.getFromLocationName(query, 5);
            return any == null ? new ArrayList<>() : any;
        }

        @Override
        public Task<FetchPlaceResponse> fetchPlace(final FetchPlaceRequest request) {
            return Tasks.call(EXECUTOR, () -> {
                Address address = FOUND.get(request.getPlaceId());
                if (address == null) {
                    throw new IOException("Unknown place id " + request.getPlaceId());
                }
                String name = address.getFeatureName() != null ? address.getFeatureName() : line(address, 0);
                return new FetchPlaceResponse(new Place(request.getPlaceId(), name, line(address, 0),
                        new LatLng(address.getLatitude(), address.getLongitude())));
            });
        }
    }
}
