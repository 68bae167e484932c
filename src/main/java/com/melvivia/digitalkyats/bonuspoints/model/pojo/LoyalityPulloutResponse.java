package com.melvivia.digitalkyats.bonuspoints.model.pojo;

import org.simpleframework.xml.Element;

/**
 * Response element of a loyalty pullout reply. Every value is text, and fields have no access
 * modifier, so classes in this package can reach them without the accessors.
 */
@Element(name = "response")
public class LoyalityPulloutResponse {
    /**
     * Result code and description are plain text; deciding success is left to callers.
     */
    String resultcode;
    String resultdescription;
    String source;
    //Inserted by source
    //application in request and received in response.
    String agentcode;
    //Inserted by source in request
    //and send to destination. Source agent code to be mapped
    //with particular destination agent code inside destination.
    String amount;
    //Inserted by source in request
    //and send to destination. Amount in 0.00 format
    String transid;
    //Inserted by source
    //application in request and received in response.
    String requestcts;
    //Request time stamp,
    //recorded by gateway.
    String responsects;
    //Response time stamp,
    //recorded by gateway.
    String responsevalue;
    //Reply response value
    String destination;
    //Destination application
    //identification code.
    //This same code received on request message
    String vendorcode;
    //Destination vendor code for authentication
    String walletbalance;
    /**
     * Balances are text, so convert with BigDecimal to keep two-decimal amounts exact. As doubles,
     * 0.10 plus 0.20 gives 0.30000000000000004.
     */
    String prewalletbalance;
    String clienttype;
    //Client type like Web(WE), Android(AN),
    //Symbian(S6), Windows(WP), HTML5(HT)
    String comments;
    String clientip;
    String clientos;
    String agentname;
    //Name for sender of MSISDN.
    //E.g. If E-Wallet Top-up is done then Dealer’s name or
    //Customer Support Executive name/id can be given.
    String notify;
    //This field notifies source if it is true and
    //only possible values are true/null

    String destnotify;
    String preoprwallet;
    //Operator Pre wallet
    //value if wallet is meant of Operator balance.
    String oprwallet;
    String operator;

    /**
     * These limits and the alert value are text; nothing here parses them or checks that
     * minwalletvalue is at most maxwalletvalue.
     */
    String maxwalletvalue;

    String minwalletvalue;
    String  walletalertvalue;
    /**
     * Held as text like notify, so a flag check is a string comparison, not Boolean parsing.
     */
    String msisdnnotify;

    String securetoken;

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

    public String getMsisdnnotify() {
        return msisdnnotify;
    }

    public void setMsisdnnotify(String msisdnnotify) {
        this.msisdnnotify = msisdnnotify;
    }

    public String getSecuretoken() {
        return securetoken;
    }

    public void setSecuretoken(String securetoken) {
        this.securetoken = securetoken;
    }


    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOprwallet() {
        return oprwallet;
    }

    public void setOprwallet(String oprwallet) {
        this.oprwallet = oprwallet;
    }

    public String getPreoprwallet() {
        return preoprwallet;
    }

    public void setPreoprwallet(String preoprwallet) {
        this.preoprwallet = preoprwallet;
    }


    public String getDestnotify() {
        return destnotify;
    }

    public void setDestnotify(String destnotify) {
        this.destnotify = destnotify;
    }

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public String getAgentname() {
        return agentname;
    }

    public void setAgentname(String agentname) {
        this.agentname = agentname;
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

    /**
     * Stores the text as given; the 0.00 amount format is not enforced here.
     */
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
}
