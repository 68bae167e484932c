/*
 * Process-wide singleton that starts reverse or name geocoding on a ReverseGeocodeTask and routes
 * the result to a LocalizedAddressListener. Callers must call withContext before findNear or
 * search, because startTask reads the context for the default label. Each new request detaches and
 * cancels the previous task, so only the latest request reaches its callback. Once enableProgress
 * turns progress display on, it stays on for later requests.
 */
package garteto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.melvivia.digitalkyats.R;

public class LocationFinder {

    @SuppressLint("StaticFieldLeak")
    private static LocationFinder instance = null;

    private Context context;
    private ReverseGeocodeTask task;
    private String locale = "";
    private boolean showProgress = false;
    private LocalizedAddressListener callback;

    public static LocationFinder getInstance(){
        if(instance ==null){
            instance = new LocationFinder();
        }
        return instance;
    }

    public LocationFinder withContext(Context context){
        this.context = context;
        // Returns the shared instance, which is this same object when reached through getInstance.
        return instance;
    }

    public void findNear(double lat, double lng, LocalizedAddressListener callback) {
        // The language preference is lower-cased and trimmed here; search passes it on as stored.
        locale = AppPreferences.getInstance().getValue("lang", "my").toLowerCase().trim();
        this.callback = callback;
        startTask(lat, lng, "");
    }

    public void search(String place, LocalizedAddressListener callback){
        locale = AppPreferences.getInstance().getValue("lang", "my");
        this.callback = callback;
        // When place is non-empty the task does a name lookup, so these zero coordinates are not
        // used.
        startTask(0.0, 0.0, place);
    }

    private void startTask(double lat, double lng, String place) {
        // The old task's callback is cleared before cancelling, so a result it is about to
        // dispatch cannot reach the listener.
        if(task != null){
            task.setCallback(null);
            task.cancel(true);
        }

        Intent intent = new Intent();
        intent.putExtra("lat", lat);
        // The key lan is the one doInBackground reads the longitude from.
        intent.putExtra("lan", lng);
        intent.putExtra("search", place);
        intent.putExtra("activeLocale", locale);
        // This label becomes the address name when the device is offline or geocoding finds
        // nothing.
        intent.putExtra("default", context.getString(R.string.loc_current_location));

        task = new ReverseGeocodeTask(context);
        task.setCallback(callback);
        task.setShowProgress(showProgress);
        task.setIntent(intent);
        task.execute();
    }

    public LocationFinder enableProgress() {
        showProgress = true;
        return this;
    }


}
