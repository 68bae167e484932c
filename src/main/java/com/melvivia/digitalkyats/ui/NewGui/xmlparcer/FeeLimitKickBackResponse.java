/*
 * Holds a reply body carrying fee, limit and kickback values together with request details, as
 * public string fields. Each field is mapped to a Gson key by @SerializedName and mirrored by a
 * getter and a setter. Nothing is parsed or validated, so fee, amount, limit and kickback remain
 * text. Every field carries @Expose with both flags false, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation leaves them all untouched, while a default Gson maps them
 * by key.
 */
package com.melvivia.digitalkyats.ui.NewGui.xmlparcer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class  FeeLimitKickBackResponse implements Serializable {

    /**
     * The fields are public as well as wrapped by accessors, so callers may write them directly;
     * the setters add no checks either way.
     */
    @SerializedName("agentcode")
    @Expose(serialize = false,deserialize = false)
    public String agentcode;
    @SerializedName("agentname")
    @Expose(serialize = false,deserialize = false)
    public String agentname;
    @SerializedName("amount")
    @Expose(serialize = false,deserialize = false)
    public String amount;
    @SerializedName("clientip")
    @Expose(serialize = false,deserialize = false)
    public String clientip;
    @SerializedName("clientos")
    @Expose(serialize = false,deserialize = false)
    public String clientos;
    @SerializedName("clienttype")
    @Expose(serialize = false,deserialize = false)
    public String clienttype;
    @SerializedName("comments")
    @Expose(serialize = false,deserialize = false)
    public String comments;
    /**
     * destination is plain text with no format enforced.
     */
    @SerializedName("destination")
    @Expose(serialize = false,deserialize = false)
    public String destination;
    /**
     * fee is raw text from the reply; reading a numeric amount from it means parsing it first.
     */
    @SerializedName("fee")
    @Expose(serialize = false,deserialize = false)
    public String fee;
    /**
     * limit and limittype are stored separately, and nothing here checks one against the other.
     */
    @SerializedName("limit")
    @Expose(serialize = false,deserialize = false)
    public String limit;
    @SerializedName("limittype")
    @Expose(serialize = false,deserialize = false)
    public String limittype;
    /**
     * kickback is the only field that starts as an empty string. Gson builds the object through
     * the implicit no-argument constructor, so when the key is absent getKickback returns "" while
     * every other getter returns null.
     */
    @SerializedName("kickback")
    @Expose(serialize = false,deserialize = false)
    public String kickback = "";
    @SerializedName("requestcts")
    @Expose(serialize = false,deserialize = false)
    public String requestcts;
    @SerializedName("resultcode")
    @Expose(serialize = false,deserialize = false)
    public String resultcode;
    @SerializedName("resultdescription")
    @Expose(serialize = false,deserialize = false)
    public String resultdescription;
    @SerializedName("securetoken")
    @Expose(serialize = false,deserialize = false)
    public String securetoken;
    @SerializedName("source")
    @Expose(serialize = false,deserialize = false)
    public String source;
    @SerializedName("transid")
    @Expose(serialize = false,deserialize = false)
    public String transid;
    @SerializedName("transtype")
    @Expose(serialize = false,deserialize = false)
    public String transtype;
    @SerializedName("vendorcode")
    @Expose(serialize = false,deserialize = false)
    public String vendorcode;

    public String getAgentcode() {
        return agentcode;
    }

    public void setAgentcode(String agentcode) {
        this.agentcode = agentcode;
    }

    public String getAgentname() {
        return agentname;
    }

    public void setAgentname(String agentname) {
        this.agentname = agentname;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getVendorcode() {
        return vendorcode;
    }

    public void setVendorcode(String vendorcode) {
        this.vendorcode = vendorcode;
    }


    public String getTranstype() {
        return transtype;
    }

    public void setTranstype(String transtype) {
        this.transtype = transtype;
    }

    /**
     * Returned exactly as received, so a reply holding "1,000" comes back with its comma.
     */
    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Null when the reply omitted the key, because limit has no initializer.
     */
    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getLimittype() {
        return limittype;
    }

    public void setLimittype(String limittype) {
        this.limittype = limittype;
    }

    /**
     * Returns "" for a fresh instance. A setter call with null, or a JSON null for the key, can
     * still make it null.
     */
    public String getKickback() {
        return kickback;
    }

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public void setKickback(String kickback) {
        this.kickback = kickback;
    }

    /**
     * This is text, so callers must match the server's exact string, for example "0" differs from
     * "00".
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

    public String getRequestcts() {
        return requestcts;
    }

    public void setRequestcts(String requestcts) {
        this.requestcts = requestcts;
    }

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getSecuretoken() {
        return securetoken;
    }

    public void setSecuretoken(String securetoken) {
        this.securetoken = securetoken;
    }

    public String getClientip() {
        return clientip;
    }

    public void setClientip(String clientip) {
        this.clientip = clientip;
    }

    public String getClientos() {
        return clientos;
    }

    public void setClientos(String clientos) {
        this.clientos = clientos;
    }

    public String getTransid() {
        return transid;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }
}
