/*
 * Serializable pair of a location's name and its Coordinates, which Gson parses from
 * "LocationName" and a nested "Location" object; Coordinates is also Serializable.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationInfo implements Serializable {

    @SerializedName("LocationName")
    private String locationName;

    @SerializedName("Location")
    private Coordinates location;

    public Coordinates getLocation() {
        return location;
    }

    public String getLocationName() {
        return locationName;
    }
}
