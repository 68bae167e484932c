/*
 * Wraps an incoming request as Gson maps it from JSON, holding a CashTransferRequest, a
 * UserProfile and an expiration time, each read and replaced through its own getter and setter.
 */
package com.melvivia.digitalkyats.cash_in_out.general.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Model class for Wrapper Incoming Request
 */
public class WrapperIncomingRequest {

    /**
     * Bound to the JSON key "TripRequest", which does not match the field name.
     */
    @Expose
    @SerializedName("TripRequest")
    private CashTransferRequest cashTransferRequest;
    @Expose
    @SerializedName("UserInfo")
    private UserProfile userInfo;
    /**
     * Being a primitive long, this reads 0 rather than null when the key is absent.
     */
    @Expose
    @SerializedName("ExpirationTime")
    private long expirationTime;

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public CashTransferRequest getCashTransferRequest() {
        return cashTransferRequest;
    }

    public void setCashTransferRequest(CashTransferRequest cashTransferRequest) {
        this.cashTransferRequest = cashTransferRequest;
    }

    public UserProfile getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserProfile userInfo) {
        this.userInfo = userInfo;
    }
}
