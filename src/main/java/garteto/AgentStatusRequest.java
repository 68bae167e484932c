/*
 * Request body that is only written: setters fill the agent status, login info and attached form
 * image URL, and Gson sends them as AgentStatus, LoginInfo and AttachedAgentAppFormImgUrl.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class AgentStatusRequest {

    @SerializedName("AgentStatus")
    private Integer agentStatus;

    @SerializedName("LoginInfo")
    private LoginInfo loginInfo;

    @SerializedName("AttachedAgentAppFormImgUrl")
    private String attachedAgentFormImgUrl;

    public void setAgentStatus(Integer agentStatus) {
        this.agentStatus = agentStatus;
    }

    public void setAttachedAgentFormImgUrl(String attachedAgentFormImgUrl) {
        this.attachedAgentFormImgUrl = attachedAgentFormImgUrl;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }
}
