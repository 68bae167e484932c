// Stand-in for com.google.android.gms.location.places.GeoDataApi (play-services-places, the legacy Places
// API), which no Maven registry serves. Only what the app uses: autocomplete predictions for a query in an
// area, and places by id (ids of earlier predictions). See Places for where the answers come from.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.maps.model.LatLngBounds;

public interface GeoDataApi {
    PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
                                                                         LatLngBounds bounds, AutocompleteFilter filter);

    PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds);
}
