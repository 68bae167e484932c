// Stand-in for com.google.android.gms.location.places.PlaceBuffer (play-services-places, the legacy Places
// API), which no Maven registry serves: the places a lookup found, with its status.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public class PlaceBuffer implements Result {
    private final Status status;
    private List<Place> places;

    PlaceBuffer(Status status, List<Place> places) {
        this.status = status;
        this.places = new ArrayList<>(places);
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public int getCount() {
        return places.size();
    }

    public Place get(int position) {
        return position < places.size() ? places.get(position) : null;
    }

    public void release() {
        places = new ArrayList<>();
    }
}
