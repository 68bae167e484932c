// Stand-in for com.google.android.gms.location.places.AutocompletePredictionBuffer (play-services-places,
// the legacy Places API), which no Maven registry serves: the predictions a query found, with its status.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public class AutocompletePredictionBuffer implements Result {
    private final Status status;
    private List<AutocompletePrediction> predictions;

    AutocompletePredictionBuffer(Status status, List<AutocompletePrediction> predictions) {
        this.status = status;
        this.predictions = new ArrayList<>(predictions);
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public int getCount() {
        return predictions.size();
    }

    public AutocompletePrediction get(int position) {
        return position < predictions.size() ? predictions.get(position) : null;
    }

    public void release() {
        predictions = new ArrayList<>();
    }
}
