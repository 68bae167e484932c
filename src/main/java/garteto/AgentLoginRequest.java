package garteto;

import com.google.gson.annotations.SerializedName;

/**
 * Outgoing profile status request of an agent (RequestBuilder.createAgentLoginRequest).
 */
public class AgentLoginRequest {

    @SerializedName("AgentId")
    private String agentId;

    @SerializedName("LoginInfo")
    private LoginInfo loginInfo;

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }
}
