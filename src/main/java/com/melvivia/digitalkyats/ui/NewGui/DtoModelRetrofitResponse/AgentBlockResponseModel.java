/*
 * Carries the fields of an agent-block reply as nullable strings. Each one is exposed both as a
 * public field and through a getter and setter pair that read and write that same field with no
 * conversion or checks. Every field carries Gson annotations that name its JSON key after the
 * field itself. The class holds no logic, so values are stored exactly as the parser or caller
 * supplies them.
 */
package com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofitResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;

@Element(name = "response")
public class AgentBlockResponseModel {

    @Expose(deserialize = false, serialize = false)
    @SerializedName("resultcode")
    public String resultcode;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("resultdescription")
    public String resultdescription;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("idprooftype")
    public String idprooftype;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("agentcode")
    public String agentcode;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("altnumber")
    public String altnumber;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("vendorcode")
    public String vendorcode;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("clienttype")
    public String clienttype;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("responsevalue")
    public String responsevalue;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("source")
    public String source;

    /**
     * responsects and requestcts are separate raw strings; nothing here relates or orders them.
     */
    @Expose(deserialize = false, serialize = false)
    @SerializedName("responsects")
    public String responsects;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("activationcode")
    public String activationcode;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("responsetype")
    public String responsetype;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("transid")
    public String transid;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("requestcts")
    public String requestcts;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("comments")
    public String comments;


    /**
     * Since the fields are public, a value set through a setter is visible at once through direct
     * field access and the reverse; both routes use the same storage.
     */
    public String getIdprooftype() {
        return idprooftype;
    }

    public void setIdprooftype(String idprooftype) {
        this.idprooftype = idprooftype;
    }

    public String getAltnumber() {
        return altnumber;
    }

    public void setAltnumber(String altnumber) {
        this.altnumber = altnumber;
    }

    public String getActivationcode() {
        return activationcode;
    }

    public void setActivationcode(String activationcode) {
        this.activationcode = activationcode;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getResponsetype() {
        return responsetype;
    }

    public void setResponsetype(String responsetype) {
        this.responsetype = responsetype;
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

    public String getResultdescription() {
        return resultdescription;
    }

    public void setResultdescription(String resultdescription) {
        this.resultdescription = resultdescription;
    }

    /**
     * Returns null when the reply carried no resultcode, so callers should put the constant first,
     * as in CODE.equals(getResultcode()), which yields false instead of throwing.
     */
    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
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

    public String getResponsevalue() {
        return responsevalue;
    }

    public void setResponsevalue(String responsevalue) {
        this.responsevalue = responsevalue;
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
}
