/*
 * Gson model pairing a state name with its latitude and longitude; it is Serializable so it can be
 * passed between components.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StateLocation implements Serializable {
    @Expose
    @SerializedName("StateName")
    private String stateName;
    /**
     * These primitive doubles read 0.0, not null, when the key is absent.
     */
    @Expose
    @SerializedName("Latitude")
    private double latitude;
    @Expose
    @SerializedName("Longitude")
    private double longitude;

    public String getStateName() {
        return stateName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
