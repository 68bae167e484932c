/*
 * Bundles one cash transfer record with the profiles of both sides, read from the JSON keys
 * "Customer", "Agent" and "CashTransferMaster". Every field is annotated with @Expose, so each one
 * is still mapped when Gson is set to exclude fields without that annotation.
 */
package com.melvivia.digitalkyats.cash_in_out.general.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CashMasterWithProfiles {
    @Expose
    @SerializedName("Customer")
    private UserProfile userProfile ;

    /**
     * Holds the agent side under JSON key "Agent"; the customer side is kept in userProfile.
     */
    @Expose
    @SerializedName("Agent")
    private UserProfile agentInfo ;

    @Expose
    @SerializedName("CashTransferMaster")
    private CashTransferMaster cashTransferMaster;


    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public CashTransferMaster getCashTransferMaster() {
        return cashTransferMaster;
    }

    public void setCashTransferMaster(CashTransferMaster cashTransferMaster) {
        this.cashTransferMaster = cashTransferMaster;
    }

    public UserProfile getAgentInfo() {
        return agentInfo;
    }

    public void setAgentInfo(UserProfile agentInfo) {
        this.agentInfo = agentInfo;
    }
}
