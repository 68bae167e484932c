/*
 * Holds one reply body as plain string fields, each mapped to a Gson key by @SerializedName and
 * read or written through simple getters and setters. Nothing is parsed, trimmed or checked here,
 * so amounts, ranges, codes and timestamps stay text and callers must convert them. Every field
 * carries @Expose with both flags false. A Gson built with excludeFieldsWithoutExposeAnnotation
 * therefore skips them in both directions, while a default Gson ignores @Expose and maps them by
 * key.
 */
package com.melvivia.digitalkyats.ui.NewGui.xmlparcer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;

import java.io.Serializable;

@Element(name = "response")
public class AuthResponse implements Serializable {

    /**
     * The fields are package-private, so any class in this package can read or write them without
     * the accessors.
     */
    @SerializedName("action")
    @Expose(serialize = false,deserialize = false)
    String action;
    @SerializedName("agentcode")
    @Expose(serialize = false,deserialize = false)
    String agentcode;
    @SerializedName("amount")
    @Expose(serialize = false,deserialize = false)
    String amount;
    /**
     * Unlike the other fields, clientip and clientos have no getter or setter, so code outside
     * this package reaches them only through reflection, as Gson does.
     */
    @SerializedName("clientip")
    @Expose(serialize = false,deserialize = false)
    String clientip;
    @SerializedName("clientos")
    @Expose(serialize = false,deserialize = false)
    String clientos;
    @SerializedName("clienttype")
    @Expose(serialize = false,deserialize = false)
    String clienttype;
    @SerializedName("comments")
    @Expose(serialize = false,deserialize = false)
    String comments;
    @SerializedName("disbtype")
    @Expose(serialize = false,deserialize = false)
    String disbtype;
    /**
     * minrange and maxrange are kept as text, and string order is not numeric order: "9" sorts
     * after "10". Compare them only after parsing.
     */
    @SerializedName("maxrange")
    @Expose(serialize = false,deserialize = false)
    String maxrange;
    @SerializedName("minrange")
    @Expose(serialize = false,deserialize = false)
    String minrange;
    @SerializedName("otp")
    @Expose(serialize = false,deserialize = false)
    String otp;
    @SerializedName("peramt")
    @Expose(serialize = false,deserialize = false)
    String peramt;
    /**
     * requestcts and responsects are stored exactly as received, and no time format is imposed or
     * checked.
     */
    @SerializedName("requestcts")
    @Expose(serialize = false,deserialize = false)
    String requestcts;
    @SerializedName("responsects")
    @Expose(serialize = false,deserialize = false)
    String responsects;
    @SerializedName("responsetype")
    @Expose(serialize = false,deserialize = false)
    String responsetype;
    @SerializedName("responsevalue")
    @Expose(serialize = false,deserialize = false)
    String responsevalue;
    @SerializedName("resultcode")
    @Expose(serialize = false,deserialize = false)
    String resultcode;
    @SerializedName("resultdescription")
    @Expose(serialize = false,deserialize = false)
    String resultdescription;
    @SerializedName("securetoken")
    @Expose(serialize = false,deserialize = false)
    String securetoken;
    @SerializedName("source")
    @Expose(serialize = false,deserialize = false)
    String source;
    @SerializedName("transid")
    @Expose(serialize = false,deserialize = false)
    String transid;
    @SerializedName("udv1")
    @Expose(serialize = false,deserialize = false)
    String udv1;
    @SerializedName("vendorcode")
    @Expose(serialize = false,deserialize = false)
    String vendorcode;
    /**
     * status is independent of resultcode, and nothing here derives one from the other.
     */
    @SerializedName("status")
    @Expose(serialize = false,deserialize = false)
    String status;


    /*auth response */
    public String getPeramt() {
        return peramt;
    }

    /**
     * Each setter stores the reference as given and accepts null or empty input unchecked; the
     * matching getter then returns it unchanged.
     */
    public void setPeramt(String peramt) {
        this.peramt = peramt;
    }

    /**
     * No field has an initializer, so any getter returns null for a key the reply did not set.
     */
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

    public String getVendorcode() {
        return vendorcode;
    }

    public void setVendorcode(String vendorcode) {
        this.vendorcode = vendorcode;
    }


    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getResponsetype() {
        return responsetype;
    }

    public void setResponsetype(String responsetype) {
        this.responsetype = responsetype;
    }

    /**
     * This is compared as text, so a caller must match the exact string the server sends: "0" and
     * "00" are different values.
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

    public String getUdv1() {
        return udv1;
    }

    public void setUdv1(String udv1) {
        this.udv1 = udv1;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getResponsevalue() {
        return responsevalue;
    }

    public void setResponsevalue(String responsevalue) {
        this.responsevalue = responsevalue;
    }

    public String getDisbtype() {
        return disbtype;
    }

    public void setDisbtype(String disbtype) {
        this.disbtype = disbtype;
    }

    /**
     * Returned as received with no decoding, and null when absent from the reply.
     */
    public String getSecuretoken() {
        return securetoken;
    }

    public void setSecuretoken(String securetoken) {
        this.securetoken = securetoken;
    }

    public String getMinrange() {
        return minrange;
    }

    public void setMinrange(String minrange) {
        this.minrange = minrange;
    }

    public String getMaxrange() {
        return maxrange;
    }

    public void setMaxrange(String maxrange) {
        this.maxrange = maxrange;
    }

    /**
     * This is the raw text, so "100.50" comes back with no rounding or currency formatting
     * applied.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
