/*
 * Pairs one cash transfer record with a single profile under JSON key "Customer". Unlike
 * CashMasterWithProfiles, it carries no agent profile.
 */
package com.melvivia.digitalkyats.cash_in_out.general.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CashTransferMasterWithUser {
    @Expose
    @SerializedName("Customer")
    private UserProfile userProfile ;

    @Expose
    @SerializedName("CashTransferMaster")
    private CashTransferMaster cashTransferMaster;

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
