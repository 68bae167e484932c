/*
 * Holds the response section that LoyalityTransferRoot exposes through getResponse, with one
 * String per value. No field has an annotation, default or conversion, so each stays null until
 * its setter runs, and numeric-looking values stay as text that callers must parse. The accessors
 * only read or write their own field and call nothing else, so the object keeps no rule between
 * fields and needs no order of calls.
 */
package com.melvivia.digitalkyats.bonuspoints.model.pojo;

import org.simpleframework.xml.Element;

/**
 * The class-level element name is response, the same name that LoyalityTransferRoot gives the
 * field holding this type.
 */
@Element(name = "response")
public class LoyalityTransferResponse {

    /**
     * Fields have package access, so other classes in this package can read or change them
     * directly without going through the accessors below.
     */
    String resultcode;

    String resultdescription;

    String source;


    String agentcode;

    /**
     * Kept as text because nothing here parses it: a value such as 10.50 comes back as the exact
     * string that was stored, and a malformed one is not rejected.
     */
    String amount;

    String transid;

    String requestcts;

    String responsects;

    String responsevalue;

    String destination;

    String vendorcode;

    /**
     * walletbalance and prewalletbalance are separate strings. The class does not derive one from
     * the other or from amount, so a caller comparing them must parse both first.
     */
    String walletbalance;

    String prewalletbalance;

    String clienttype;

    String comments;

    String agentname;

    String notify;

    String destnotify;

    /**
     * preoprwallet and oprwallet are likewise independent strings, with no link kept between them.
     */
    String preoprwallet;

    String oprwallet;

    String operator;

    /**
     * maxwalletvalue, minwalletvalue and walletalertvalue are stored as given. Nothing here checks
     * that the minimum is below the maximum or that any balance lies between them.
     */
    String maxwalletvalue;

    String minwalletvalue;

    String walletalertvalue;

    /**
     * securetoken is held as an ordinary field, and its getter returns it unchanged, with no
     * masking or clearing.
     */
    String securetoken;

    String clientip;

    String clientos;

    /**
     * Each getter returns the stored reference as is, which is null for any field that was never
     * set.
     */
    public String getResultcode() {
        return resultcode;
    }

    /**
     * Each setter overwrites its field with the argument, null included, without validation or
     * trimming.
     */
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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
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

    public String getResponsevalue() {
        return responsevalue;
    }

    public void setResponsevalue(String responsevalue) {
        this.responsevalue = responsevalue;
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

    public String getWalletbalance() {
        return walletbalance;
    }

    public void setWalletbalance(String walletbalance) {
        this.walletbalance = walletbalance;
    }

    public String getPrewalletbalance() {
        return prewalletbalance;
    }

    public void setPrewalletbalance(String prewalletbalance) {
        this.prewalletbalance = prewalletbalance;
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

    public String getAgentname() {
        return agentname;
    }

    public void setAgentname(String agentname) {
        this.agentname = agentname;
    }

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public String getDestnotify() {
        return destnotify;
    }

    public void setDestnotify(String destnotify) {
        this.destnotify = destnotify;
    }

    public String getPreoprwallet() {
        return preoprwallet;
    }

    public void setPreoprwallet(String preoprwallet) {
        this.preoprwallet = preoprwallet;
    }

    public String getOprwallet() {
        return oprwallet;
    }

    public void setOprwallet(String oprwallet) {
        this.oprwallet = oprwallet;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getMaxwalletvalue() {
        return maxwalletvalue;
    }

    public void setMaxwalletvalue(String maxwalletvalue) {
        this.maxwalletvalue = maxwalletvalue;
    }

    public String getMinwalletvalue() {
        return minwalletvalue;
    }

    public void setMinwalletvalue(String minwalletvalue) {
        this.minwalletvalue = minwalletvalue;
    }

    public String getWalletalertvalue() {
        return walletalertvalue;
    }

    public void setWalletalertvalue(String walletalertvalue) {
        this.walletalertvalue = walletalertvalue;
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
}
