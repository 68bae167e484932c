/*
 * Represents the logout reply body as nullable strings. They can be filled either by Simple XML,
 * through per-field @Element annotations, or by Gson, through @SerializedName keys; both mappings
 * use the field's own name. Each field is public and also wrapped by a getter and setter that pass
 * the value through unchanged, so both access paths share the same storage. No value is parsed or
 * checked here.
 */
package com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofitResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;

@Element(name = "response")
public class LogoutResponse {

    @Expose(deserialize = false, serialize = false)
    @SerializedName("agentname")
    @Element(name = "agentname", required = false)
    public String agentname;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("agentcode")
    @Element(name = "agentcode", required = false)
    public String agentcode;

    /**
     * Kept as the raw element text, with no mapping to an enum or flag, so callers compare the
     * string themselves.
     */
    @Expose(deserialize = false, serialize = false)
    @SerializedName("status")
    @Element(name = "status", required = false)
    public String status;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("transid")
    @Element(name = "transid", required = false)
    public String transid;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("vendorcode")
    @Element(name = "vendorcode", required = false)
    public String vendorcode;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("requestcts")
    @Element(name = "requestcts", required = false)
    public String requestcts;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("clienttype")
    @Element(name = "clienttype", required = false)
    public String clienttype;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("resultcode")
    @Element(name = "resultcode", required = false)
    public String resultcode;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("resultdescription")
    @Element(name = "resultdescription", required = false)
    public String resultdescription;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("responsects")
    @Element(name = "responsects", required = false)
    public String responsects;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("responsevalue")
    @Element(name = "responsevalue", required = false)
    public String responsevalue;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("comments")
    @Element(name = "comments", required = false)
    public String comments;

    /**
     * Raw text from the reply, stored without normalizing case or format.
     */
    @Expose(deserialize = false, serialize = false)
    @SerializedName("language")
    @Element(name = "language", required = false)
    public String language;

    /**
     * Stays a string; turning it into a date is up to the caller, who must know the reply's format
     * and handle null.
     */
    @Expose(deserialize = false, serialize = false)
    @SerializedName("lastlogin")
    @Element(name = "lastlogin", required = false)
    public String lastlogin;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("source")
    @Element(name = "source", required = false)
    public String source;

    /**
     * Held as received for as long as this object lives; nothing here clears it.
     */
    @Expose(deserialize = false, serialize = false)
    @SerializedName("securetoken")
    @Element(name = "securetoken", required = false)
    public String securetoken;

    /**
     * Accessors return and assign the public fields directly, so code may use either route; a
     * setter given null simply stores null.
     */
    public String getAgentname() {
        return agentname;
    }

    public void setAgentname(String agentname) {
        this.agentname = agentname;
    }

    public String getAgentcode() {
        return agentcode;
    }

    public void setAgentcode(String agentcode) {
        this.agentcode = agentcode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTransid() {
        return transid;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    public String getVendorcode() {
        return vendorcode;
    }

    public void setVendorcode(String vendorcode) {
        this.vendorcode = vendorcode;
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

    /**
     * Returns null when the reply lacked resultcode; compare with a constant first, as in
     * CODE.equals(getResultcode()), to get false rather than a NullPointerException.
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

    public String getResponsects() {
        return responsects;
    }

    public void setResponsects(String responsects) {
        this.responsects = responsects;
    }

    public String getResponsevalue() {
        return responsevalue;
    }

    public void setResponsevalue(String responsevalue) {
        this.responsevalue = responsevalue;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Returns the lastlogin element text as stored by the parser or a setter, or null when the
     * element was absent.
     */
    public String getLastlogin() {
        return lastlogin;
    }

    public void setLastlogin(String lastlogin) {
        this.lastlogin = lastlogin;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSecuretoken() {
        return securetoken;
    }

    public void setSecuretoken(String securetoken) {
        this.securetoken = securetoken;
    }
}
