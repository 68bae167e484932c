// Stand-in for com.google.android.gms.location.places.Place (play-services-places, the legacy Places API),
// which no Maven registry serves: a place's id, name, address and position.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    String getId();

    CharSequence getName();

    CharSequence getAddress();

    LatLng getLatLng();
}
