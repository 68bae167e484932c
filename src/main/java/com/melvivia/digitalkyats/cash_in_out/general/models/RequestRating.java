package com.melvivia.digitalkyats.cash_in_out.general.models;

import com.google.gson.annotations.SerializedName;

public class RequestRating {

    @SerializedName("RatedValue")
    private int ratedValue;
    @SerializedName("CashTransferMasterId")
    private String cashTransferMasterId;
    @SerializedName("RatedTo")
    private String ratedTo;
    @SerializedName("RatingTypeBy")
    private int ratingTypeBy;
    @SerializedName("RatedBy")
    private String ratedBy;

    public void setRatedValue(int ratedValue) {
        this.ratedValue = ratedValue;
    }

    public void setCashTransferMasterId(String cashTransferMasterId) {
        this.cashTransferMasterId = cashTransferMasterId;
    }

    public void setRatedTo(String ratedTo) {
        this.ratedTo = ratedTo;
    }

    public void setRatingTypeBy(int ratingTypeBy) {
        this.ratingTypeBy = ratingTypeBy;
    }

    public void setRatedBy(String ratedBy) {
        this.ratedBy = ratedBy;
    }

}
