/*
 * Holds a bonus-point distribution response as twenty-seven package-private String fields with
 * plain getters and setters. No field carries a Gson annotation, so Gson would match JSON keys to
 * the field names exactly, in lower case, such as resultcode. Most fields match
 * BonusPointTransResponse. This class adds refid, msisdnnotify and pointexpiry, lacks shopname,
 * points, merchant, udv3 and the two earned-points fields, and does not implement Serializable.
 */
package com.melvivia.digitalkyats.bonuspoints.model.pojo;

import org.simpleframework.xml.Element;

@Element(name = "response")
public class BonusPointsDistributionResponse {

    /**
     * The fields are package-private, so classes in this package can read and write them without
     * the accessors; Gson reaches them by reflection either way.
     */
    String clientip;
    String operator;
    String agentcode;
    String comments;
    /**
     * amount and the balance fields are text, so a caller doing arithmetic must parse them and
     * handle null when a key was absent.
     */
    String amount;
    String transid;
    String requestcts;
    String responsects;
    String responsevalue;
    String destination;
    String vendorcode;
    String walletbalance;
    String prewalletbalance;
    String clienttype;
    /**
     * refid exists only in this response type, not in BonusPointTransResponse.
     */
    String refid;
    String agentname;
    String notify;
    String preoprwallet;
    String oprwallet;
    String securetoken;
    String destnotify;
    String clientos;
    String source;
    /**
     * resultdescription and resultcode are stored unchecked, and deciding whether a code means
     * success is left to callers.
     */
    String resultdescription;
    String resultcode;
    /**
     * msisdnnotify and pointexpiry are also unique to this type, and pointexpiry stays a raw
     * string with no date parsing.
     */
    String msisdnnotify;
    String pointexpiry;

    /**
     * The accessors copy and validate nothing, so setting null clears a field and each getter
     * returns exactly what was stored.
     */
    public String getClientip() {
        return clientip;
    }

    public void setClientip(String clientip) {
        this.clientip = clientip;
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

    public String getRefid() {
        return refid;
    }

    public void setRefid(String refid) {
        this.refid = refid;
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

    public String getSecuretoken() {
        return securetoken;
    }

    public void setSecuretoken(String securetoken) {
        this.securetoken = securetoken;
    }

    public String getMsisdnnotify() {
        return msisdnnotify;
    }

    public void setMsisdnnotify(String msisdnnotify) {
        this.msisdnnotify = msisdnnotify;
    }

    public String getClientos() {
        return clientos;
    }

    public void setClientos(String clientos) {
        this.clientos = clientos;
    }

    /**
     * Returns null until a value is set or decoded.
     */
    public String getPointexpiry() {
        return pointexpiry;
    }

    public void setPointexpiry(String pointexpiry) {
        this.pointexpiry = pointexpiry;
    }
}
