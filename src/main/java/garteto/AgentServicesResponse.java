/*
 * Holds a JSON response that Gson fills by the capitalized keys in the annotations: agent records
 * plus three service lists for cash-in commissions, cash-out commissions and other services. The
 * getters return each list as Gson filled it, so a key missing from the JSON leaves its list null.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AgentServicesResponse {
    @SerializedName(value = "Agent")
    private List<AgentInfo> agents;

    @SerializedName(value = "CashInServices")
    private List<CashInCommissionItem> cashInServices;

    @SerializedName(value = "CashOutServices")
    private List<CashOutCommissionItem> cashOutServices;

    @SerializedName(value = "OtherServices")
    private List<OtherService> otherServices;

    public List<AgentInfo> getAgents() {
        return agents;
    }

    public List<CashInCommissionItem> getCashInServices() {
        return cashInServices;
    }

    public List<CashOutCommissionItem> getCashOutServices() {
        return cashOutServices;
    }

    public List<OtherService> getOtherServices() {
        return otherServices;
    }
}
