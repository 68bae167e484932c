package garteto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Outgoing update of the agent's service statuses (RequestBuilder.createAgentRequest).
 */
public class AgentRequest {

    @SerializedName("AgentId")
    private String agentId;

    @SerializedName("Services")
    private List<AgentServiceStatus> services;

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setServices(List<AgentServiceStatus> services) {
        this.services = services;
    }
}
