/*
 * Holds an agent-application record decoded by Gson, where each @SerializedName gives the exact
 * JSON key for its field. Terms and form URLs each come in three text variants (En, My,
 * MyUnicode), stored as separate fields with separate getters. Only agentStatus and
 * attachedAgentFormImgUrl have setters, so they are the only values that can change after
 * decoding. AgentStatusRequest sends those same two JSON keys.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class AgentApplication
{
    @SerializedName("AgentSince")
    private String agentSince;

    @SerializedName("AgentStatus")
    private Integer agentStatus;

    @SerializedName("AgentTermsAndConditionEn")
    private String agentTermsEn;

    @SerializedName("AgentTermsAndConditionMy")
    private String agentTermsMy;

    @SerializedName("AgentTermsAndConditionMyUnicode")
    private String agentTermsMyUnicode;

    @SerializedName("ApplicationFormUrlEn")
    private String applicationFormUrlEn;

    @SerializedName("ApplicationFormUrlMy")
    private String applicationFormUrlMy;

    @SerializedName("ApplicationFormUrlMyUnicode")
    private String applicationFormUrlMyUnicode;

    @SerializedName("BranchOrOutletName")
    private String branchOrOutletName;

    @SerializedName("BusinessName")
    private String businessName;

    @SerializedName("UserMembership")
    private String userMembership;

    /**
     * The JSON key contains App but the Java name drops it, so search by the key, not the field
     * name, when matching this to AgentStatusRequest.
     */
    @SerializedName("AttachedAgentAppFormImgUrl")
    private String attachedAgentFormImgUrl;

    public String getAgentTermsMyUnicode() {
        return agentTermsMyUnicode;
    }

    public String getApplicationFormUrlMyUnicode() {
        return applicationFormUrlMyUnicode;
    }

    public String getAgentSince() {
        return agentSince;
    }

    public Integer getAgentStatus() {
        return agentStatus;
    }

    public void setAgentStatus(Integer agentStatus) {
        this.agentStatus = agentStatus;
    }

    public String getAgentTermsEn() {
        return agentTermsEn;
    }

    public String getAgentTermsMy() {
        return agentTermsMy;
    }

    public String getApplicationFormUrlEn() {
        return applicationFormUrlEn;
    }

    public String getApplicationFormUrlMy() {
        return applicationFormUrlMy;
    }

    public String getBranchOrOutletName() {
        return branchOrOutletName;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getUserMembership() {
        return userMembership;
    }

    public String getAttachedAgentFormImgUrl() {
        return attachedAgentFormImgUrl;
    }

    public void setAttachedAgentFormImgUrl(String attachedAgentFormImgUrl) {
        this.attachedAgentFormImgUrl = attachedAgentFormImgUrl;
    }
}
