/*
 * Carries four text values that Gson reads from JSON, each field bound to its key through
 * @SerializedName and reachable through a plain getter and setter.
 */
package com.melvivia.digitalkyats.model;

import com.google.gson.annotations.SerializedName;

public class CustomQrResponseModel {

    /**
     * The JSON key keeps its own spelling, so renaming the field leaves the mapping unchanged as
     * long as the annotation stays.
     */
    @SerializedName("ShowExpirtytime")
    private String showExpirtytime;

    @SerializedName("ShowAlertCustomMsgEng")
    private String ShowAlertCustomMsgEng;

    public String getShowExpirtytime() {
        return showExpirtytime;
    }

    public void setShowExpirtytime(String showExpirtytime) {
        this.showExpirtytime = showExpirtytime;
    }

    public String getShowAlertCustomMsgEng() {
        return ShowAlertCustomMsgEng;
    }

    public void setShowAlertCustomMsgEng(String showAlertCustomMsgEng) {
        ShowAlertCustomMsgEng = showAlertCustomMsgEng;
    }

    public String getShowAlertCustomMsgMyUni() {
        return showAlertCustomMsgMyUni;
    }

    public void setShowAlertCustomMsgMyUni(String showAlertCustomMsgMyUni) {
        this.showAlertCustomMsgMyUni = showAlertCustomMsgMyUni;
    }

    public String getShowAlertCustomMsgMyZaw() {
        return showAlertCustomMsgMyZaw;
    }

    public void setShowAlertCustomMsgMyZaw(String showAlertCustomMsgMyZaw) {
        this.showAlertCustomMsgMyZaw = showAlertCustomMsgMyZaw;
    }

    /**
     * Declared below the accessors but mapped like the others, since Gson goes by the annotation
     * and not by field order; the field stays null when its key is absent from the JSON.
     */
    @SerializedName("ShowAlertCustomMsgMyUni")
    private String showAlertCustomMsgMyUni;

    @SerializedName("ShowAlertCustomMsgMyZaw")
    private String showAlertCustomMsgMyZaw;

}
