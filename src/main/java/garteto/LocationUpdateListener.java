/*
 * Receives the fixes LocationHelper delivers, from lookups and from continuous provider updates.
 */
package garteto;

import android.location.Location;

public interface LocationUpdateListener {

    void myCurrentLocation(Location location);

    void newLocation(Location location);

}
