/*
 * Gson payload for an agent accepting a cash transfer request: agent type and id, the agent's
 * location, the request id and the full nested request object. Gson writes the nested
 * CashTransferRequest and Location as JSON objects through their own annotations, and omits them
 * when null under default settings.
 */
package com.melvivia.digitalkyats.cash_in_out.general.models.transaction;

import com.google.gson.annotations.SerializedName;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashTransferRequest;
import com.melvivia.digitalkyats.cash_in_out.general.models.Location;

public class AcceptRequest {
    /**
     * Primitive int, so an unset agent type is sent as 0 rather than omitted.
     */
    @SerializedName("AgentType")
    private int agentType;

    @SerializedName("CashTransferRequestId")
    private String cashTransferRequestId;
    /**
     * The request travels both as its id and as the whole object, and the two are set
     * independently, so callers must keep them consistent.
     */
    @SerializedName("CashTransferRequest")
    private CashTransferRequest cashTransferRequest;

    @SerializedName("AgentLocation")
    private Location agentLocation;

    @SerializedName("AgentId")
    private String agentId;

    public int getAgentType() {
        return agentType;
    }

    public void setAgentType(int agentType) {
        this.agentType = agentType;
    }

    public String getCashTransferRequestId() {
        return cashTransferRequestId;
    }

    public void setCashTransferRequestId(String cashTransferRequestId) {
        this.cashTransferRequestId = cashTransferRequestId;
    }

    public CashTransferRequest getCashTransferRequest() {
        return cashTransferRequest;
    }

    public void setCashTransferRequest(CashTransferRequest cashTransferRequest) {
        this.cashTransferRequest = cashTransferRequest;
    }

    public Location getAgentLocation() {
        return agentLocation;
    }

    public void setAgentLocation(Location agentLocation) {
        this.agentLocation = agentLocation;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    /**
     * Nested objects appear through their own toString inside the quotes, so the output depends on
     * how CashTransferRequest and Location format themselves.
     */
    @Override
    public String toString() {
        return "AcceptRequest{" +
                "agentType = '" + agentType + '\'' +
                ",cashTransferRequestId = '" + cashTransferRequestId + '\'' +
                ",cashTransferRequest = '" + cashTransferRequest + '\'' +
                ",agentLocation = '" + agentLocation + '\'' +
                ",agentId = '" + agentId + '\'' +
                "}";
    }
}
