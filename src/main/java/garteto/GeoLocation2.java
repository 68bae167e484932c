/*
 * Location object from the search reply, nested in PlaceRecord as currentLocation. It has two
 * independent representations: a type plus a coordinates list, and separate Latitude/Longitude
 * numbers. PlaceRecord.getPosition reads only the list, in longitude-then-latitude order. When a
 * key is missing, the list stays null and the two doubles stay 0.0. It implements Serializable so
 * a PlaceRecord that contains it can be serialized whole.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GeoLocation2 implements Serializable {

    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Order is [longitude, latitude]; any other size or a null entry makes PlaceRecord.getPosition
     * fall back to 0,0.
     */
    @SerializedName("coordinates")
    @Expose
    private List<Double> coordinates = null;
    @SerializedName("Time")
    @Expose
    private String time;
    @SerializedName("CreatedTime")
    @Expose
    private String createdTime;
    /**
     * Primitive doubles, so a missing key reads as 0.0 rather than null; these are not kept in
     * step with coordinates.
     */
    @SerializedName("Latitude")
    @Expose
    private double latitude;
    @SerializedName("Longitude")
    @Expose
    private double longitude;

    public void setType(String type) {
        this.type = type;
    }

    public List<Double> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<Double> coordinates) {
        this.coordinates = coordinates;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

}
