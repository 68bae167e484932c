/*
 * Pairs a user's Location with the id of a cash master record, read from JSON keys "UserLocation"
 * and "CashMasterId". Its fields carry @SerializedName but no @Expose.
 */
package com.melvivia.digitalkyats.cash_in_out.general.models;

import com.google.gson.annotations.SerializedName;

public class PushIncomingLocation {

    @SerializedName("UserLocation")
    private Location userLocation;
    @SerializedName("CashMasterId")
    private String cashMasterId;

    public Location getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(Location userLocation) {
        this.userLocation = userLocation;
    }

    public String getCashMasterId() {
        return cashMasterId;
    }

    public void setCashMasterId(String cashMasterId) {
        this.cashMasterId = cashMasterId;
    }

    /**
     * Prints the location through its own toString, wrapped in quotes, and prints null when it is
     * unset.
     */
    @Override
    public String toString() {
        return
                "PushIncomingLocation{" +
                        "userLocation = '" + userLocation + '\'' +
                        ",cashMasterId = '" + cashMasterId + '\'' +
                        "}";
    }
}
