/*
 * Holds a request-details response that Gson fills from JSON, pairing a CashTransferRequest with a
 * UserProfile. The profile arrives under the JSON key "Customer" and is kept as userProfile, and
 * both fields stay null if their keys are missing.
 */
package com.melvivia.digitalkyats.cash_in_out.general.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Model for Response Request Details
 */
public class ResponseRequestDetails {

    @Expose
    @SerializedName("CashTransferRequest")
    private CashTransferRequest cashTransferRequest;
    @Expose
    @SerializedName("Customer")
    private UserProfile userProfile;

    public CashTransferRequest getCashTransferRequest() {
        return cashTransferRequest;
    }

    public void setCashTransferRequest(CashTransferRequest cashTransferRequest) {
        this.cashTransferRequest = cashTransferRequest;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }
}
