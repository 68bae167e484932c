/*
 * Carries three strings under JSON keys "AgentId", "TripRequestId" and "PushNotificationKey". All
 * three are annotated with @Expose, and each stays null until it is set or read.
 */
package com.melvivia.digitalkyats.cash_in_out.general.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushReceivedArgs {

    @Expose
    @SerializedName("AgentId")
    private String agentId;
    @Expose
    @SerializedName("TripRequestId")
    private String tripRequestId;

    /**
     * Kept as an opaque string; nothing in this class checks or parses it.
     */
    @Expose
    @SerializedName("PushNotificationKey")
    private String pushNotificationKey;


    public String getPushNotificationKey() {
        return pushNotificationKey;
    }

    public void setPushNotificationKey(String pushNotificationKey) {
        this.pushNotificationKey = pushNotificationKey;
    }

    public String getTripRequestId() {
        return tripRequestId;
    }

    public void setTripRequestId(String tripRequestId) {
        this.tripRequestId = tripRequestId;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }
}
