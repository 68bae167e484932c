/*
 * Holds a latitude, longitude and cell ID as strings under the Gson JSON keys Latitude, Longitude
 * and CellID. Each field starts as an empty string, so an unset value serializes as "" rather than
 * being left out.
 */
package com.melvivia.digitalkyats.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Trans_GeoLocations implements Serializable {

    @SerializedName("Latitude")
    @Expose
    private String Latitude = "";

    @SerializedName("Longitude")
    @Expose
    private String Longitude = "";

    @SerializedName("CellID")
    @Expose
    private String CellID = "";

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public String getCellID() {
        return CellID;
    }

    public void setCellID(String CellID) {
        this.CellID = CellID;
    }
}
