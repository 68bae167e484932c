package com.melvivia.digitalkyats.ui.NewGui.xmlparcer;

/**
 * The response element of the agent info reply.
 */
public class AgentResponse {

    private String resultcode;
    private String agentname;

    public String getResultcode() {
        return resultcode;
    }

    public String getAgentname() {
        return agentname;
    }

}
