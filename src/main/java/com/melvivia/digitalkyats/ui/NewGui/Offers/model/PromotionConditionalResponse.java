/*
 * Holds one promotion-condition record as returned by a server, with agent, division, township,
 * promotion and value fields. Gson fills the m-prefixed fields from the JSON keys given in each
 * @SerializedName, so the Java names can be renamed freely but the annotation strings must match
 * the payload keys exactly. The getters and setters only read and write those fields, with no
 * checks or conversion. Because the class implements Serializable, it can be put into an Intent
 * extra or a Bundle as a whole.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PromotionConditionalResponse implements Serializable {

    /**
     * Gson matches these keys case-sensitively, so a key in the payload that differs in case, such
     * as "promotionCode" against "promotioncode" below, leaves the field null.
     */
    @SerializedName("agentMobileNumber")
    private String mAgentMobileNumber;
    @SerializedName("agentName")
    private String mAgentName;
    @SerializedName("dcAgentMappingId")
    private String mDcAgentMappingId;
    @SerializedName("division")
    private String mDivision;
    @SerializedName("divisionId")
    private String mDivisionId;
    @SerializedName("id")
    private String mId;
    /**
     * This is a boxed Boolean, so it stays null when the key is absent, and unboxing getIsActive()
     * into a plain boolean would then throw a NullPointerException.
     */
    @SerializedName("isActive")
    private Boolean mIsActive;
    @SerializedName("promotionId")
    private String mPromotionId;
    @SerializedName("promotioncode")
    private String mPromotioncode;
    @SerializedName("townShip")
    private String mTownShip;
    @SerializedName("townShipId")
    private String mTownShipId;
    /**
     * The value arrives and is kept as a String, so any numeric use needs parsing, which fails on
     * null or on non-numeric text.
     */
    @SerializedName("value")
    private String mValue;

    public String getAgentMobileNumber() {
        return mAgentMobileNumber;
    }

    public void setAgentMobileNumber(String agentMobileNumber) {
        mAgentMobileNumber = agentMobileNumber;
    }

    public String getAgentName() {
        return mAgentName;
    }

    public void setAgentName(String agentName) {
        mAgentName = agentName;
    }

    public String getDcAgentMappingId() {
        return mDcAgentMappingId;
    }

    public void setDcAgentMappingId(String dcAgentMappingId) {
        mDcAgentMappingId = dcAgentMappingId;
    }

    public String getDivision() {
        return mDivision;
    }

    public void setDivision(String division) {
        mDivision = division;
    }

    public String getDivisionId() {
        return mDivisionId;
    }

    public void setDivisionId(String divisionId) {
        mDivisionId = divisionId;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public Boolean getIsActive() {
        return mIsActive;
    }

    public void setIsActive(Boolean isActive) {
        mIsActive = isActive;
    }

    public String getPromotionId() {
        return mPromotionId;
    }

    public void setPromotionId(String promotionId) {
        mPromotionId = promotionId;
    }

    public String getPromotioncode() {
        return mPromotioncode;
    }

    public void setPromotioncode(String promotioncode) {
        mPromotioncode = promotioncode;
    }

    public String getTownShip() {
        return mTownShip;
    }

    public void setTownShip(String townShip) {
        mTownShip = townShip;
    }

    public String getTownShipId() {
        return mTownShipId;
    }

    public void setTownShipId(String townShipId) {
        mTownShipId = townShipId;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

}
