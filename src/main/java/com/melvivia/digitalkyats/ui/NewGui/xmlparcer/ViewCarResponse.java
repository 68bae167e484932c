/*
 * Maps the response element of the reply that ViewCarDto wraps through Simple XML, with one string
 * child per field and getters and setters over the same public fields. Every element is marked
 * required=false, so a reply missing any child still parses and leaves that field null instead of
 * throwing. Values are kept as text with no conversion.
 */
package com.melvivia.digitalkyats.ui.NewGui.xmlparcer;

import org.simpleframework.xml.Element;

@Element(name = "response")
public class ViewCarResponse {

    /**
     * Optional: an absent agentcode element leaves this field null.
     */
    @Element(name = "agentcode",required = false)
    public String agentcode;
    /**
     * anumber and atype are separate optional texts, and neither is checked against the other.
     */
    @Element(name = "anumber",required = false)
    public String anumber;
    @Element(name = "atype",required = false)
    public String atype;
    @Element(name = "clienttype",required = false)
    public String clienttype;
    @Element(name = "comments",required = false)
    public String comments;
    /**
     * requestcts and responsects are kept exactly as sent, and either may be null when its element
     * is missing.
     */
    @Element(name = "requestcts",required = false)
    public String requestcts;
    @Element(name = "responsects",required = false)
    public String responsects;
    /**
     * This is null when the element is absent, so "0".equals(getResultcode()) returns false, while
     * getResultcode().equals("0") would throw.
     */
    @Element(name = "resultcode" ,required = false)
    public String resultcode;
    @Element(name = "resultdescription",required = false)
    public String resultdescription;
    @Element(name = "securetoken",required = false)
    public String securetoken;
    @Element(name = "source",required = false)
    public String source;
    @Element(name = "transid",required = false)
    public String transid;
    @Element(name = "vendorcode",required = false)
    public String vendorcode;

    /**
     * Each getter returns the field as parsed, and null means the element was missing from the
     * reply.
     */
    public String getAgentcode() {
        return agentcode;
    }

    /**
     * Each setter overwrites the field without checks and accepts null.
     */
    public void setAgentcode(String agentcode) {
        this.agentcode = agentcode;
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

    public String getTransid() {
        return transid;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    public String getAtype() {
        return atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public String getAnumber() {
        return anumber;
    }

    public void setAnumber(String anumber) {
        this.anumber = anumber;
    }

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

    public String getResponsects() {
        return responsects;
    }

    public void setResponsects(String responsects) {
        this.responsects = responsects;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public String getSecuretoken() {
        return securetoken;
    }

    public void setSecuretoken(String securetoken) {
        this.securetoken = securetoken;
    }
}
