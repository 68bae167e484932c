/*
 * Holds the response section that ShopNameRootPojo exposes, one String per value, with fields and
 * their accessors interleaved rather than grouped. No field has an annotation, default or
 * conversion, so each stays null until set. The accessors only copy references in and out, so
 * there is no order of calls and no rule tying fields together.
 */
package com.melvivia.digitalkyats.bonuspoints.model.pojo;

import org.simpleframework.xml.Element;

/**
 * The class-level element name is response, matching the field name that ShopNameRootPojo uses for
 * this type.
 */
@Element(name = "response")
public class ShopNameCrateResponse {

    /**
     * Package access lets other classes in this package read or write these fields directly,
     * bypassing the accessors.
     */
    String resultcode;

    String resultdescription;

    String source;


    String agentcode;

    String transid;

    String requestcts;

    String responsects;

    String clienttype;

    String comments;


    String responsevalue;

    public String getResponsevalue() {
        return responsevalue;
    }

    public void setResponsevalue(String responsevalue) {
        this.responsevalue = responsevalue;
    }

    public String getAgentname() {
        return agentname;
    }

    public void setAgentname(String agentname) {
        this.agentname = agentname;
    }

    /**
     * Declared after its accessors; Java allows a field to be used above its declaration, so this
     * order has no effect.
     */
    String agentname;

    public String getSecuretoken() {
        return securetoken;
    }

    public void setSecuretoken(String securetoken) {
        this.securetoken = securetoken;
    }

    String securetoken;

    /**
     * mode, vendorcode and shopname are free text. Nothing here restricts mode to particular
     * values or checks that shopname is non-empty.
     */
    String mode;


    String vendorcode;

    String shopname;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getVendorcode() {
        return vendorcode;
    }

    public void setVendorcode(String vendorcode) {
        this.vendorcode = vendorcode;
    }

    public String getClientos() {
        return clientos;
    }

    public void setClientos(String clientos) {
        this.clientos = clientos;
    }

    public String getClientip() {
        return clientip;
    }

    public void setClientip(String clientip) {
        this.clientip = clientip;
    }

    String clientos;

    String clientip;

    /**
     * Getters return the stored value or null; setters overwrite it, null included, without
     * checks.
     */
    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getResultdescription() {
        return resultdescription;
    }

    public void setResultdescription(String resultdescription) {
        this.resultdescription = resultdescription;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAgentcode() {
        return agentcode;
    }

    public void setAgentcode(String agentcode) {
        this.agentcode = agentcode;
    }

    public String getTransid() {
        return transid;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    public String getRequestcts() {
        return requestcts;
    }

    public void setRequestcts(String requestcts) {
        this.requestcts = requestcts;
    }

    public String getResponsects() {
        return responsects;
    }

    public void setResponsects(String responsects) {
        this.responsects = responsects;
    }

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
