package garteto;

import android.location.Location;

/**
 * The user location listener must be implemented by the class that wants
 * to handle the user location.
*/
public interface UserLocationListener {
    /**
     * onLocationReceived is called when user location has been gotten.
     * @param location Location
     */
    void onLocationReceived(Location location);

    /**
     * This method is called when the User Location Failed to fetch.
     */
    void onLocationFailed();
}
