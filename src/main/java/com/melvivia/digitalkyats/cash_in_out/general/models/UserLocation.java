package com.melvivia.digitalkyats.cash_in_out.general.models;

import com.google.gson.annotations.SerializedName;

public class UserLocation {

    @SerializedName("LocationInfo")
    private Location locationInfo;
    @SerializedName("UserType")
    private int userType;
    @SerializedName("UserId")
    private String userId;

    public void setLocationInfo(Location locationInfo) {
        this.locationInfo = locationInfo;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
