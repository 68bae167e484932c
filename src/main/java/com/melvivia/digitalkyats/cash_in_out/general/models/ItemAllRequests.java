/*
 * Pairs a cash transfer record with its customer profile for one entry, read from JSON keys
 * "CashTransferMaster" and "Customer", with both fields annotated with @Expose.
 */
package com.melvivia.digitalkyats.cash_in_out.general.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemAllRequests {

    @Expose
    @SerializedName("CashTransferMaster")
    private CashTransferMaster cashTransferMaster;

    @Expose
    @SerializedName("Customer")
    private UserProfile userProfile;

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

    /**
     * Builds its text from the toString of both held objects. A null field prints as null instead
     * of throwing, because string concatenation accepts null.
     */
    @Override
    public String toString() {
        return "ItemAllRequests{" +
                "cashTransferMaster=" + cashTransferMaster +
                ", userProfile=" + userProfile +
                '}';
    }
}
