package com.melvivia.digitalkyats.cash_in_out.general.models;

import com.google.gson.annotations.SerializedName;

public class AgentRequestsItem {

    @SerializedName("AgentId")
    private String agentId;

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

}
