package com.melvivia.digitalkyats.bonuspoints.model.pojo;

import org.simpleframework.xml.Element;

/**
 * Response element of a wallet configuration reply. Fields carry no access modifier, so classes in
 * this package can read and write them without the accessors.
 */
@Element(name = "response")
public class DummyWalletConfigResponse {
    /**
     * Result code and description are plain text; nothing here maps codes to outcomes.
     */
    String resultcode;
    String resultdescription;
    String source;
    //Inserted by source
    //application in request and received in response.
    String transid;
    //Inserted by source
    //application in request and received in response.
    String responsects;
    //Response time stamp,
    //recorded by gateway.
    String destination;
    //Destination application
    //identification code.
    //This same code received on request message
    String vendorcode;
    //Destination vendor code for authentication
    String clienttype;
    //Client type like Web(WE), Android(AN),
    //Symbian(S6), Windows(WP), HTML5(HT)
    String agentcode;
    String comments;
    String clientip;
    String clientos;
    /**
     * Held as text, not Boolean, so checking for self means comparing against the string "true"
     * and treating null as not self.
     */
    String selfwallet;
    //Possible values true/null.
    //For self, give this field as true.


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

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getVendorcode() {
        return vendorcode;
    }

    public void setVendorcode(String vendorcode) {
        this.vendorcode = vendorcode;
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

    public String getSelfwallet() {
        return selfwallet;
    }

    public void setSelfwallet(String selfwallet) {
        this.selfwallet = selfwallet;
    }

    public String getAgentcode() {
        return agentcode;
    }

    public void setAgentcode(String agentcode) {
        this.agentcode = agentcode;
    }

    /**
     * Declared after the accessors that use it; where a field sits in the class makes no
     * difference to Java.
     */
    String requestcts;

}
