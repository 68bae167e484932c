package com.melvivia.digitalkyats.model;

import com.google.gson.annotations.SerializedName;

public class LoyaltyAppServer {

    @SerializedName("CellTowerId")
    private String cellTowerId;
    @SerializedName("CustomerNumber")
    private String customerNumber;
    @SerializedName("Latitude")
    private String latitude;
    @SerializedName("Longitude")
    private String longitude;
    @SerializedName("CustomerPassword")
    private String customerPassword;
    @SerializedName("Points")
    private int points;
    @SerializedName("Securetoken")
    private String securetoken;
    @SerializedName("MerchantNumber")
    private String merchantNumber;

    public void setCellTowerId(String cellTowerId) {
        this.cellTowerId = cellTowerId;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setCustomerPassword(String customerPassword) {
        this.customerPassword = customerPassword;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setSecuretoken(String securetoken) {
        this.securetoken = securetoken;
    }

    public void setMerchantNumber(String merchantNumber) {
        this.merchantNumber = merchantNumber;
    }

}
