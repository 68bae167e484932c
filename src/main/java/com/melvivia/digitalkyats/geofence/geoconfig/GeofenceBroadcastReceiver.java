package com.melvivia.digitalkyats.geofence.geoconfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

/**
 * Receives the geofence transitions GeofenceManager registers (enter and exit of each point) and
 * logs which points were crossed.
 */
public class GeofenceBroadcastReceiver extends BroadcastReceiver {
    private static final String logTag = GeofenceBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        if (event == null || event.hasError() || event.getTriggeringGeofences() == null) {
            return;
        }
        String transition = event.getGeofenceTransition() == Geofence.GEOFENCE_TRANSITION_ENTER ? "entered" : "left";
        for (Geofence geofence : event.getTriggeringGeofences()) {
            Log.i(logTag, transition + " " + geofence.getRequestId());
        }
    }
}
