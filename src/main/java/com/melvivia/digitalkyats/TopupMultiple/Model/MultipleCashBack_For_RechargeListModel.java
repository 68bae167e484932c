package com.melvivia.digitalkyats.TopupMultiple.Model;

import java.io.Serializable;

/**
 * Serialized by Gson in JsonParse using these exact field names as JSON keys, so renaming or
 * re-casing a field changes the request. By default Gson drops null fields from the output.
 */
public class MultipleCashBack_For_RechargeListModel implements Serializable {
    String Agentcode;
    String Amount;
    String Clientip;
    String Clientos;
    String Clienttype;
    String Destination;
    String Pin;
    String Requesttype;
    String Securetoken;
    String Transtype;
    String Vendorcode;

    public String getRequesttype() {
        return this.Requesttype;
    }

    public void setRequesttype(String str) {
        this.Requesttype = str;
    }

    public String getAgentcode() {
        return this.Agentcode;
    }

    public void setAgentcode(String str) {
        this.Agentcode = str;
    }

    public String getDestination() {
        return this.Destination;
    }

    public void setDestination(String str) {
        this.Destination = str;
    }

    public String getAmount() {
        return this.Amount;
    }

    public void setAmount(String str) {
        this.Amount = str;
    }

    public String getPin() {
        return this.Pin;
    }

    public void setPin(String str) {
        this.Pin = str;
    }

    public String getVendorcode() {
        return this.Vendorcode;
    }

    public void setVendorcode(String str) {
        this.Vendorcode = str;
    }

    public String getClientip() {
        return this.Clientip;
    }

    public void setClientip(String str) {
        this.Clientip = str;
    }

    public String getClientos() {
        return this.Clientos;
    }

    public void setClientos(String str) {
        this.Clientos = str;
    }

    public String getTranstype() {
        return this.Transtype;
    }

    public void setTranstype(String str) {
        this.Transtype = str;
    }

    public String getClienttype() {
        return this.Clienttype;
    }

    public void setClienttype(String str) {
        this.Clienttype = str;
    }

    public String getSecuretoken() {
        return this.Securetoken;
    }

    public void setSecuretoken(String str) {
        this.Securetoken = str;
    }
}
