package com.melvivia.digitalkyats.cash_in_out.general.models;

import com.google.gson.annotations.SerializedName;

public class RequestUpdateLocationOnTrip {

    @SerializedName("CashTransferMasterId")
    private String cashTransferMasterId;
    @SerializedName("UserLocation")
    private UserLocation userLocation;
    @SerializedName("CustomerId")
    private String customerId;

    public void setCashTransferMasterId(String cashTransferMasterId) {
        this.cashTransferMasterId = cashTransferMasterId;
    }

    public void setUserLocation(UserLocation userLocation) {
        this.userLocation = userLocation;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

}
