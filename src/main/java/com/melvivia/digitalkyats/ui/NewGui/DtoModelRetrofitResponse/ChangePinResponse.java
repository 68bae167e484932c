/*
 * Holds the fields of a PIN-change reply as nullable strings. Each one is reachable through its
 * public field or a matching getter and setter that store and return the value unchanged. Gson
 * annotations tie each field to a JSON key equal to its name, and no field is parsed, validated or
 * derived from another.
 */
package com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofitResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;

@Element(name = "response")
public class ChangePinResponse {

    @Expose(deserialize = false, serialize = false)
    @SerializedName("prewalletbalance")
    public String prewalletbalance;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("securetoken")
    public String securetoken;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("responsevalue")
    public String responsevalue;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("resultcode")
    public String resultcode;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("resultdescription")
    public String resultdescription;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("source")
    public String source;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("agentcode")
    public String agentcode;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("transid")
    public String transid;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("responsects")
    public String responsects;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("clienttype")
    public String clienttype;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("vendorcode")
    public String vendorcode;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("comments")
    public String comments;


    /**
     * Every accessor is a plain pass-through; setting a field to null is allowed, and a later get
     * returns null.
     */
    public String getPrewalletbalance() {
        return prewalletbalance;
    }

    public void setPrewalletbalance(String prewalletbalance) {
        this.prewalletbalance = prewalletbalance;
    }

    public String getSecuretoken() {
        return securetoken;
    }

    public void setSecuretoken(String securetoken) {
        this.securetoken = securetoken;
    }

    public String getResponsevalue() {
        return responsevalue;
    }

    public void setResponsevalue(String responsevalue) {
        this.responsevalue = responsevalue;
    }

    /**
     * resultcode is text, so compare it with equals rather than ==, which tests reference identity
     * and can fail for equal strings read from a reply.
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

    public String getVendorcode() {
        return vendorcode;
    }

    public void setVendorcode(String vendorcode) {
        this.vendorcode = vendorcode;
    }


}
