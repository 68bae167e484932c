/*
 * Holds one transaction-info payload read by Gson: a string number and two lists of strings, each
 * bound to its JSON key by @SerializedName. Both lists start as null, so a response without either
 * key leaves that getter returning null rather than an empty list.
 */
package com.melvivia.digitalkyats.model.unionPay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrxInfo {

    @SerializedName("cpqrcNo")
    @Expose
    private String cpqrcNo;
    @SerializedName("emvCpqrcPayload")
    @Expose
    private List<String> emvCpqrcPayload = null;
    @SerializedName("barcodeCpqrcPayload")
    @Expose
    private List<String> barcodeCpqrcPayload = null;

    public String getCpqrcNo() {
        return cpqrcNo;
    }

    public void setCpqrcNo(String cpqrcNo) {
        this.cpqrcNo = cpqrcNo;
    }

    public List<String> getEmvCpqrcPayload() {
        return emvCpqrcPayload;
    }

    public void setEmvCpqrcPayload(List<String> emvCpqrcPayload) {
        this.emvCpqrcPayload = emvCpqrcPayload;
    }

    public List<String> getBarcodeCpqrcPayload() {
        return barcodeCpqrcPayload;
    }

    public void setBarcodeCpqrcPayload(List<String> barcodeCpqrcPayload) {
        this.barcodeCpqrcPayload = barcodeCpqrcPayload;
    }
}
