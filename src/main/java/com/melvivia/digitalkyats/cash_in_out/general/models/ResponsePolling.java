/*
 * Holds a polling result that Gson fills from JSON, pairing a CashTransferMaster with a
 * UserProfile. The JSON key "Agent" lands in agentInfo, and either field stays null when its key
 * is absent.
 */
package com.melvivia.digitalkyats.cash_in_out.general.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Model class for Response Polling
 */
public class ResponsePolling {

    @Expose
    @SerializedName("CashTransferMaster")
    private CashTransferMaster cashTransferMaster;
    @Expose
    @SerializedName("Agent")
    private UserProfile agentInfo;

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
