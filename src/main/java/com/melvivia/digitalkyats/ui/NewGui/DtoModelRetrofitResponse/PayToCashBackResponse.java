/*
 * Holds a pay-to-cashback reply as nineteen nullable strings, covering result details, an amount,
 * identifiers and the pairs prewalletbalance/walletbalance and preoprwallet/oprwallet. The fields
 * are package-private, so code outside this package reaches them only through the getter and
 * setter pairs, each of which stores or returns the value unchanged. Gson annotations key every
 * field by its own name, and no Simple XML annotations appear here.
 */
package com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofitResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayToCashBackResponse {

    @Expose(deserialize = false, serialize = false)
    @SerializedName("prewalletbalance")
    String prewalletbalance;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("walletbalance")
    String walletbalance;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("securetoken")
    String securetoken;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("vendorcode")
    String vendorcode;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("resultcode")
    String resultcode;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("resultdescription")
    String resultdescription;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("agentname")
    String agentname;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("source")
    String source;

    /**
     * This is text, not a number: parse it after a null check, since Double.parseDouble throws
     * NullPointerException on null and NumberFormatException on an empty or malformed string such
     * as "1,000".
     */
    @Expose(deserialize = false, serialize = false)
    @SerializedName("amount")
    String amount;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("transid")
    String transid;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("responsects")
    String responsects;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("clienttype")
    String clienttype;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("responsevalue")
    String responsevalue;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("comments")
    String comments;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("destination")
    String destination;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("requestcts")
    String requestcts;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("agentcode")
    String agentcode;

    /**
     * This follows the same pattern as the wallet balance pair: both values are kept as received,
     * with no relation enforced between them.
     */
    @Expose(deserialize = false, serialize = false)
    @SerializedName("oprwallet")
    String oprwallet;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("preoprwallet")
    String preoprwallet;

    /**
     * Each accessor is a direct pass-through with no copying or validation; storing null is
     * allowed, and null is what Gson leaves in a field whose key is absent.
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

    /**
     * Returns the raw code text or null; compare with equals against a constant placed first, so a
     * missing code yields false instead of an exception.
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

    /**
     * Returns the text as received; for example, "1500.00" stays that string and needs
     * Double.parseDouble to become 1500.0 for arithmetic.
     */
    public String getWalletbalance() {
        return walletbalance;
    }

    public void setWalletbalance(String walletbalance) {
        this.walletbalance = walletbalance;
    }
}
