/*
 * Gson model for one geofence location: a title, used as the geofence id, plus latitude and
 * longitude.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GeofencePoint implements Serializable {
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;
    @SerializedName("title")
    public String title;
}
