/*
 * Holds a pairing of an agent mobile number with a promotion id, mapped by Gson to the JSON keys
 * AgentMobileNumber and PromotionId, and marked Serializable so it can go through Java
 * serialization.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AllConditionalMappingByPromotion implements Serializable {

    @SerializedName("AgentMobileNumber")
    private String mAgentMobileNumber;
    @SerializedName("PromotionId")
    private String mPromotionId;

    public String getAgentMobileNumber() {
        return mAgentMobileNumber;
    }

    public void setAgentMobileNumber(String agentMobileNumber) {
        mAgentMobileNumber = agentMobileNumber;
    }

    public String getPromotionId() {
        return mPromotionId;
    }

    public void setPromotionId(String promotionId) {
        mPromotionId = promotionId;
    }

}
