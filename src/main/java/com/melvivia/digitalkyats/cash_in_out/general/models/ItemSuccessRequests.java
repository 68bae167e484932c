/*
 * Holds a cash transfer record and its customer profile from JSON keys "CashTransferMaster" and
 * "Customer", with both fields annotated with @Expose. It has no toString override, so printing it
 * shows Object's default class name and hash.
 */
package com.melvivia.digitalkyats.cash_in_out.general.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemSuccessRequests {

    @Expose
    @SerializedName("CashTransferMaster")
    private CashTransferMaster cashTransferMaster;

    @Expose
    @SerializedName("Customer")
    private UserProfile userProfile ;

    public CashTransferMaster getCashTransferMaster() {
        return cashTransferMaster;
    }

    public void setCashTransferMaster(CashTransferMaster cashTransferMaster) {
        this.cashTransferMaster = cashTransferMaster;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }
}
