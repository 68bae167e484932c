/*
 * Maps a small top-up response object from JSON through Gson @SerializedName keys, including
 * snake_case ones such as "main_balance" and "eload_msg" and the mixed-case "Offer_Msg". The Java
 * field names differ from the keys, so renaming a field is harmless but changing an annotation
 * changes which JSON key is read.
 */
package com.melvivia.digitalkyats.TopupMultiple.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopupCustomJsonData implements Serializable {

    @SerializedName("eload_msg")
    @Expose
    private String eloadMsg;

    @SerializedName("main_balance")
    @Expose
    private String mainBalanc;
    @SerializedName("Offer_Msg")
    @Expose
    private String Offer_Msg;
    /**
     * These popup flags are boxed Booleans, so a missing key leaves null, and an unchecked if
     * (getPopup()) would throw.
     */
    @SerializedName("other_popup")
    @Expose
    private Boolean other_popup;

    @SerializedName("popup")
    @Expose
    private Boolean popup;

    public Boolean getPopup() {
        return this.popup;
    }

    public void setPopup(Boolean popup) {
        this.popup = popup;
    }

    public String getEloadMsg() {
        return this.eloadMsg;
    }

    public void setEloadMsg(String eloadMsg) {
        this.eloadMsg = eloadMsg;
    }

    public String getMainBalanc() {
        return this.mainBalanc;
    }

    public void setMainBalanc(String mainBalanc) {
        this.mainBalanc = mainBalanc;
    }

    public String getOffer_Msg() {
        return this.Offer_Msg;
    }

    public void setOffer_Msg(String Offer_Msg) {
        this.Offer_Msg = Offer_Msg;
    }

    public Boolean getOther_popup() {
        return this.other_popup;
    }

    public void setOther_popup(Boolean other_popup) {
        this.other_popup = other_popup;
    }
}
