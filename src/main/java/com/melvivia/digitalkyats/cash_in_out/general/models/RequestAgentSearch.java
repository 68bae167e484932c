/*
 * Carries the parameters of an agent search, and Gson converts it to and from JSON with each field
 * bound to the PascalCase key in its @SerializedName. Commission and amount are primitives, so
 * they read as 0 when never set or absent from JSON. The boxed distance limit and cash type stay
 * null in that case, and Gson by default leaves null fields out when it writes JSON.
 */
package com.melvivia.digitalkyats.cash_in_out.general.models;

import com.google.gson.annotations.SerializedName;

/**
 * Model for Request Agent Search
 */
public class RequestAgentSearch {

    @SerializedName("Commission")
    private short commission;
    @SerializedName("Filter")
    private Filter filter;
    @SerializedName("DistanceLimit")
    private Integer distanceLimit;
    @SerializedName("CashType")
    private Integer cashType;
    @SerializedName("Amount")
    private double amount;
    @SerializedName("Location")
    private Location location;

    public short getCommission() {
        return commission;
    }

    public void setCommission(short commission) {
        this.commission = commission;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public Integer getDistanceLimit() {
        return distanceLimit;
    }

    public void setDistanceLimit(Integer distanceLimit) {
        this.distanceLimit = distanceLimit;
    }

    public Integer getCashType() {
        return cashType;
    }

    public void setCashType(Integer cashType) {
        this.cashType = cashType;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Each value is wrapped in single quotes, nested Filter and Location objects print through
     * their own toString, and a null field prints as null; commission is not part of the output.
     */
    @Override
    public String toString() {
        return
                "RequestAgentSearch{" +
                        "filter = '" + filter + '\'' +
                        ",distanceLimit = '" + distanceLimit + '\'' +
                        ",cashType = '" + cashType + '\'' +
                        ",amount = '" + amount + '\'' +
                        ",location = '" + location + '\'' +
                        "}";
    }
}
