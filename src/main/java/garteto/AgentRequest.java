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
    private List<ServiceItem2> services;

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setServices(List<ServiceItem2> services) {
        this.services = services;
    }
}
