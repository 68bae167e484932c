package garteto;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Tells whether a service may be shown, by its name, in the country of the last known location:
 * inside Myanmar the level map decides, elsewhere the second level map, as on the home grid.
 */
public class CountryDetector {

    private final Activity activity;

    private CountryDetector(Activity activity) {
        this.activity = activity;
    }

    public static CountryDetector withActivity(Activity activity) {
        return new CountryDetector(activity);
    }

    public boolean isAllowed(String screenName) {
        return isFeatureEnabled(screenName);
    }

    // A stored value of exactly 1 enables the service; an absent key counts as 1.
    public boolean isFeatureEnabled(String screenName) {
        String key = isLocalCountry() ? AppPreferences.getInstance().levelMapKey : AppPreferences.getInstance().secondLevelMapKey;
        HashMap<String, String> map = new Gson().fromJson(AppPreferences.getInstance().get(key, ""), new TypeToken<HashMap<String, String>>() {
        }.getType());
        return (map != null && map.get(screenName) != null ? Integer.parseInt(map.get(screenName)) : 1) == 1;
    }

    // No activity, no fix or no geocoder result keeps the default, Myanmar.
    private boolean isLocalCountry() {
        boolean myanmar = true;
        try {
            if (activity != null) {
                Location location = (CrashActivity.getInstance().sessionState != null ? CrashActivity.getInstance().sessionState : new LocationHelper()).findLastKnownLocation(activity);
                if (location != null && location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
                    List<Address> listAddresses = new Geocoder(activity, Locale.US).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (listAddresses != null && listAddresses.size() > 0) {
                        String countryCode = listAddresses.get(0).getCountryCode();
                        myanmar = countryCode.toLowerCase().contains("mm");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myanmar;
    }
}
