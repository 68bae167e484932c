/*
 * Carries one cash-back request entry inside the list that JsonParse.makeMultiCashBackRequestData
 * serialises with a default Gson instance. Because that Gson has no naming policy, each field name
 * here, such as "Agentcode" or "Securetoken", becomes the JSON key as written. Renaming a field
 * therefore changes the request format. All values are plain strings with no parsing or
 * validation.
 */
package com.melvivia.digitalkyats.TopupMultiple.Model;

import java.io.Serializable;

public class MultipleCashBack_For_RechargeListModel implements Serializable {
    /**
     * The fields are package-private and unannotated; Gson reads them by reflection, so this
     * capitalisation is part of the wire format.
     */
    String Agentcode;
    String Amount;
    String Clientip;
    String Clientos;
    String Clienttype;
    String Destination;
    /**
     * Kept in memory as plain text until it is serialised into the request.
     */
    String Pin;
    String Requesttype;
    String Securetoken;
    String Transtype;
    String Vendorcode;

    public String getRequesttype() {
        return this.Requesttype;
    }

    public void setRequesttype(String Requesttype) {
        this.Requesttype = Requesttype;
    }

    public String getAgentcode() {
        return this.Agentcode;
    }

    public void setAgentcode(String Agentcode) {
        this.Agentcode = Agentcode;
    }

    public String getDestination() {
        return this.Destination;
    }

    public void setDestination(String Destination) {
        this.Destination = Destination;
    }

    public String getAmount() {
        return this.Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getPin() {
        return this.Pin;
    }

    public void setPin(String Pin) {
        this.Pin = Pin;
    }

    public String getVendorcode() {
        return this.Vendorcode;
    }

    public void setVendorcode(String Vendorcode) {
        this.Vendorcode = Vendorcode;
    }

    public String getClientip() {
        return this.Clientip;
    }

    public void setClientip(String Clientip) {
        this.Clientip = Clientip;
    }

    public String getClientos() {
        return this.Clientos;
    }

    public void setClientos(String Clientos) {
        this.Clientos = Clientos;
    }

    public String getTranstype() {
        return this.Transtype;
    }

    public void setTranstype(String Transtype) {
        this.Transtype = Transtype;
    }

    public String getClienttype() {
        return this.Clienttype;
    }

    public void setClienttype(String Clienttype) {
        this.Clienttype = Clienttype;
    }

    public String getSecuretoken() {
        return this.Securetoken;
    }

    public void setSecuretoken(String Securetoken) {
        this.Securetoken = Securetoken;
    }
}
