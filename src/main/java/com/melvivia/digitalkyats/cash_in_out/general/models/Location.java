package com.melvivia.digitalkyats.cash_in_out.general.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A point of the cash-in/out server (GeoJSON style: coordinates are longitude, latitude).
 */
public class Location {

    @SerializedName("Latitude")
    private double latitude;
    @SerializedName("Longitude")
    private double longitude;
    @SerializedName("Source")
    private String source;
    @SerializedName("Coordinates")
    private List<Double> coordinates;
    @SerializedName("Type")
    private String type;
    @SerializedName("Angle")
    private double angle;
    @SerializedName("Name")
    private String name;
    @SerializedName("Accuracy")
    private int accuracy;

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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<Double> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<Double> coordinates) {
        this.coordinates = coordinates;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

}
