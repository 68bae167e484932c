/*
 * Registers circular geofences around a list of titled points with Google Play services and
 * reports the outcome. init resets the shared state and asks the client to drop the geofences tied
 * to the broadcast PendingIntent. It then turns the points into Geofence objects and, about 1.1
 * seconds later, adds them if location is enabled. The remove and add tasks both report to
 * onComplete, which records in default shared preferences whether geofences are added and shows a
 * toast. The context, PendingIntent and instance are static, so every caller works on the same
 * state.
 */
package garteto;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.maps.model.LatLng;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.geofence.geoconfig.GeofenceBroadcastReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import androidx.core.app.ActivityCompat;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GeofenceManager implements OnCompleteListener<Void>{
    enum PendingAction {ADD, REMOVE, NONE}
    HashMap<String, LatLng> locations = new HashMap<>();

    public ArrayList<Geofence> geofences;
    ArrayList<GeofencePoint> geoPoints;
    public static Context appContext;
    private String logTag = GeofenceManager.class.getSimpleName();
    private GeofencingClient geofencingClient;
    private PendingAction pendingAction = PendingAction.NONE;
    private Task<Void> removeTask;
    public static PendingIntent geofencePendingIntent;
    public static GeofenceManager instance;

    /**
     * Creates the shared manager on the first call and returns the same object after that. init
     * must run before the other methods, because they read appContext and the client.
     */
    public static GeofenceManager getInstance(){
        if(instance == null)
            instance = new GeofenceManager();
        return instance;
    }

    public void init(Context context, ArrayList<GeofencePoint> points) {
        appContext = context;
        this.geoPoints = points;
        // Clearing the cached PendingIntent makes getGeofencePendingIntent build a new one from
        // the context just given.
        geofencePendingIntent = null;
        // A fresh list keeps geofences from an earlier init out of the new request, since
        // buildGeofences only appends.
        geofences = new ArrayList<>();
        geofencingClient = LocationServices.getGeofencingClient(appContext);
        removeGeofences();
        loadLocations(geoPoints);
        buildGeofences();
        // Handler() with no arguments posts to the calling thread's Looper, so init has to run on
        // a thread that has one, such as the main thread. The delayed add runs after removal was
        // requested, and exceptions from enabling are printed, not rethrown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppUtils2.isLocationEnabled(appContext)) {
                    try {
                        enableGeofencing();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }, 1100L);
    }

    private void loadLocations(ArrayList<GeofencePoint> points) {
        locations.clear();
        for(GeofencePoint item : points){
            // The title is both the map key and the geofence request id. A later point with a
            // duplicate title replaces the earlier one, and entries from earlier init calls are
            // cleared first.
            locations.put(item.title, new LatLng(item.latitude, item.longitude));
        }
        Log.i("Check Size", locations.size()+"");
    }

    public void enableGeofencing() {
        // Without fine location permission nothing is requested; pendingAction only records that
        // an add was wanted.
        if (!hasLocationPermission()) {
            pendingAction = PendingAction.ADD;
            return;
        }
        addGeofences();
    }

    private void buildGeofences() {
        // 100 m radius, expires after 12 hours, enter and exit transitions
        for (Map.Entry<String, LatLng> entry : locations.entrySet()) {
            geofences.add(new Geofence.Builder()
                    .setRequestId(entry.getKey())
                    .setCircularRegion(entry.getValue().latitude, entry.getValue().longitude, 100.0F)
                    .setExpirationDuration(43200000L)
                    .setTransitionTypes(3)
                    .build());
        }
    }

    private void addGeofences() {
        if (!hasLocationPermission()) {
            Toast.makeText(appContext, R.string.insufficient_permissions, Toast.LENGTH_LONG).show();
            return;
        }
        // Registering this object as the listener routes the add result to onComplete, which tells
        // it apart from the remove because it is a different task object than removeTask.
        geofencingClient.addGeofences(buildGeofencingRequest(), getGeofencePendingIntent())
                .addOnCompleteListener(this);
    }

    private void removeGeofences() {
        if (!hasLocationPermission()) {
            Toast.makeText(appContext, R.string.insufficient_permissions, Toast.LENGTH_LONG).show();
            return;
        }
        // Removal is keyed by the PendingIntent, so it drops every geofence registered through
        // that intent, not only those from the current point list.
        removeTask = geofencingClient.removeGeofences(getGeofencePendingIntent());
        removeTask.addOnCompleteListener(this);
    }

    private GeofencingRequest buildGeofencingRequest() {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // trigger on enter
        builder.setInitialTrigger(1);
        builder.addGeofences(geofences);
        return builder.build();
    }

    private PendingIntent getGeofencePendingIntent() {
        // Reuse the PendingIntent if we already have it.
        if (geofencePendingIntent != null) {
            return geofencePendingIntent;
        }
        Intent intent = new Intent(appContext, GeofenceBroadcastReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT means repeated builds target the same broadcast
        // to GeofenceBroadcastReceiver, updating it rather than creating a second one.
        geofencePendingIntent = PendingIntent.getBroadcast(appContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return geofencePendingIntent;
    }

    private boolean hasLocationPermission() {
        return ActivityCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // Add and remove share this listener. A successful remove clears the stored flag and a
        // successful add sets it, and the toast reports the stored value.
        pendingAction = PendingAction.NONE;
        if (task.isSuccessful()) {
            setGeofencesAdded(task != removeTask);
            int messageId = areGeofencesAdded() ? R.string.geofences_added : R.string.geofences_removed;
            Toast.makeText(appContext, appContext.getString(messageId), Toast.LENGTH_SHORT).show();
        } else {
            // Failures only log the text built by GeofenceErrors and leave the stored flag as it
            // was.
            String errorMessage = GeofenceErrors.getErrorString(appContext, task.getException());
            Log.w(logTag, errorMessage);
        }
    }

    private void setGeofencesAdded(boolean added) {
        // The flag is kept in the app's default shared preferences under a fixed key, so it
        // outlives this object; apply writes it asynchronously.
        PreferenceManager.getDefaultSharedPreferences(appContext).edit().putBoolean(
                "com.google.android.gms.location.Geofence.GEOFENCES_ADDED_KEY", added).apply();
    }

    private boolean areGeofencesAdded() {
        // Returns false when the key has never been written, for example before the first
        // successful add.
        return PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean(
                "com.google.android.gms.location.Geofence.GEOFENCES_ADDED_KEY", false);
    }

}
