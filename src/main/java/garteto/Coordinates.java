/*
 * Serializable latitude and longitude pair that Gson fills from "Latitude" and "Longitude"; both
 * are boxed Doubles, so either getter returns null when its key is absent.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Coordinates implements Serializable {

    @SerializedName("Latitude")
    private Double latitude;

    @SerializedName("Longitude")
    private Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
