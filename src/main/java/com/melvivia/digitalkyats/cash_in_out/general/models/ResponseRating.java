/*
 * Holds a rating record that Gson maps to and from JSON: who rated whom, the value, the related
 * CashTransferMaster id, free-text feedback and a rating type. Only ratedValue is a primitive, so
 * it reads 0 when missing, while the strings and ratingType stay null.
 */
package com.melvivia.digitalkyats.cash_in_out.general.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Model class for Response Rating
 */
public class ResponseRating {

    @Expose
    @SerializedName("RatedTo")
    private String ratedTo;
    @Expose
    @SerializedName("RatedValue")
    private double ratedValue;
    @Expose
    @SerializedName("RatedBy")
    private String ratedBy;
    @Expose
    @SerializedName("CashTransferMasterId")
    private String cashTransferMasterId;
    @Expose
    @SerializedName("FeedBacks")
    private String feedBacks;
    @SerializedName("RatingTypeBy")
    private Integer ratingType;

    public Integer getRatingType() {
        return ratingType;
    }

    public void setRatingType(Integer ratingType) {
        this.ratingType = ratingType;
    }

    public double getRatedValue() {
        return ratedValue;
    }

    public void setRatedValue(double ratedValue) {
        this.ratedValue = ratedValue;
    }

    public String getRatedBy() {
        return ratedBy;
    }

    public void setRatedBy(String ratedBy) {
        this.ratedBy = ratedBy;
    }

    public String getRatedTo() {
        return ratedTo;
    }

    public void setRatedTo(String ratedTo) {
        this.ratedTo = ratedTo;
    }

    public String getCashTransferMasterId() {
        return cashTransferMasterId;
    }

    public void setCashTransferMasterId(String cashTransferMasterId) {
        this.cashTransferMasterId = cashTransferMasterId;
    }

    public String getFeedBacks() {
        return feedBacks;
    }

    public void setFeedBacks(String feedBacks) {
        this.feedBacks = feedBacks;
    }
}
