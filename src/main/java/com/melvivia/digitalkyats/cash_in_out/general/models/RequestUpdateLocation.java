package com.melvivia.digitalkyats.cash_in_out.general.models;

import com.google.gson.annotations.SerializedName;

public class RequestUpdateLocation {

    @SerializedName("LocationInfo")
    private Location locationInfo;

    public void setLocationInfo(Location locationInfo) {
        this.locationInfo = locationInfo;
    }

}
