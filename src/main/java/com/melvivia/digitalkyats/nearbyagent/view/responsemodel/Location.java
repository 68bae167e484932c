package com.melvivia.digitalkyats.nearbyagent.view.responsemodel;

import com.google.gson.annotations.SerializedName;

/**
 * The location of a nearby user contact.
 */
public class Location {

    @SerializedName("Latitude")
    private double latitude;
    @SerializedName("Longitude")
    private double longitude;
    @SerializedName("Type")
    private String type;
    @SerializedName("Time")
    private String time;
    @SerializedName("CreatedTime")
    private String createdTime;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getCreatedTime() {
        return createdTime;
    }

}
