/*
 * Carries the response to a bonus-point transaction as thirty String fields, each with a getter
 * and a setter. Every field has a Gson @SerializedName key equal to its own name, plus an @Expose
 * that turns it off for both writing and reading. Nothing here computes, parses or cross-checks
 * any value; each field just holds the text it was given. The class is Serializable, so a whole
 * instance can be passed on as one object, together with the serializable root that wraps it.
 */
package com.melvivia.digitalkyats.bonuspoints.model.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.simpleframework.xml.Element;

@Element(name = "response")
public class BonusPointTransResponse implements Serializable {

    @SerializedName("clientip")
    @Expose(serialize = false, deserialize = false)
    String clientip;
    @SerializedName("operator")
    @Expose(serialize = false, deserialize = false)
    String operator;
    @SerializedName("agentcode")
    @Expose(serialize = false, deserialize = false)
    String agentcode;
    @SerializedName("comments")
    @Expose(serialize = false, deserialize = false)
    String comments;
    /**
     * amount and points are kept as text, so a value like 10.50 is stored unchanged. Any sum or
     * comparison must parse it first and must handle null when the value was absent.
     */
    @SerializedName("amount")
    @Expose(serialize = false, deserialize = false)
    String amount;
    @SerializedName("transid")
    @Expose(serialize = false, deserialize = false)
    String transid;
    /**
     * requestcts and responsects are separate strings; no format is enforced and neither is
     * derived from the other.
     */
    @SerializedName("requestcts")
    @Expose(serialize = false, deserialize = false)
    String requestcts;
    @SerializedName("responsects")
    @Expose(serialize = false, deserialize = false)
    String responsects;
    @SerializedName("responsevalue")
    @Expose(serialize = false, deserialize = false)
    String responsevalue;
    /**
     * destination and shopname hold text only, with no format or length checked on either.
     */
    @SerializedName("destination")
    @Expose(serialize = false, deserialize = false)
    String destination;
    @SerializedName("shopname")
    @Expose(serialize = false, deserialize = false)
    String shopname;
    @SerializedName("points")
    @Expose(serialize = false, deserialize = false)
    String points;
    @SerializedName("vendorcode")
    @Expose(serialize = false, deserialize = false)
    String vendorcode;
    /**
     * walletbalance and prewalletbalance sit side by side, but nothing in this class derives one
     * from the other or from amount; each holds whatever text was set.
     */
    @SerializedName("walletbalance")
    @Expose(serialize = false, deserialize = false)
    String walletbalance;
    @SerializedName("prewalletbalance")
    @Expose(serialize = false, deserialize = false)
    String prewalletbalance;
    @SerializedName("clienttype")
    @Expose(serialize = false, deserialize = false)
    String clienttype;
    @SerializedName("udv3")
    @Expose(serialize = false, deserialize = false)
    String udv3;
    @SerializedName("agentname")
    @Expose(serialize = false, deserialize = false)
    String agentname;
    @SerializedName("notify")
    @Expose(serialize = false, deserialize = false)
    String notify;
    /**
     * preoprwallet and oprwallet follow the same pattern: two independent strings, neither
     * computed here.
     */
    @SerializedName("preoprwallet")
    @Expose(serialize = false, deserialize = false)
    String preoprwallet;
    @SerializedName("oprwallet")
    @Expose(serialize = false, deserialize = false)
    String oprwallet;
    @SerializedName("securetoken")
    @Expose(serialize = false, deserialize = false)
    String securetoken;
    /**
     * merchant is a plain String here, unlike the Merchant object in
     * BonusPointResaleSuccessPendingDetails, so no nested fields are decoded into it.
     */
    @SerializedName("merchant")
    @Expose(serialize = false, deserialize = false)
    String merchant;
    @SerializedName("destnotify")
    @Expose(serialize = false, deserialize = false)
    String destnotify;
    @SerializedName("clientos")
    @Expose(serialize = false, deserialize = false)
    String clientos;
    /**
     * source shares its name with the column that LoyaltyDatabase_Impl adds to LoyaltyModel, but
     * nothing in this class copies one into the other.
     */
    @SerializedName("source")
    @Expose(serialize = false, deserialize = false)
    String source;
    /**
     * resultdescription and resultcode are stored as given. This class never tests the code for
     * success, so callers decide what each value means.
     */
    @SerializedName("resultdescription")
    @Expose(serialize = false, deserialize = false)
    String resultdescription;
    @SerializedName("resultcode")
    @Expose(serialize = false, deserialize = false)
    String resultcode;
    /**
     * merearnedpoints and merpreearnedpoints are text like the rest, and nothing here compares
     * them with points or with each other.
     */
    @SerializedName("merearnedpoints")
    @Expose(serialize = false, deserialize = false)
    String merearnedpoints;
    @SerializedName("merpreearnedpoints")
    @Expose(serialize = false, deserialize = false)
    String merpreearnedpoints;

    /**
     * The accessors follow no fixed field order and do no checks or copying: a setter accepts null
     * or any text, and a getter returns the stored reference.
     */
    public String getMerpreearnedpoints() {
        return merpreearnedpoints;
    }

    public void setMerpreearnedpoints(String merpreearnedpoints) {
        this.merpreearnedpoints = merpreearnedpoints;
    }

    public String getMerearnedpoints() {
        return merearnedpoints;
    }

    public void setMerearnedpoints(String merearnedpoints) {
        this.merearnedpoints = merearnedpoints;
    }

    public String getDestnotify() {
        return destnotify;
    }

    public void setDestnotify(String destnotify) {
        this.destnotify = destnotify;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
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

    public String getUdv3() {
        return udv3;
    }

    public void setUdv3(String udv3) {
        this.udv3 = udv3;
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

    public String getSecuretoken() {
        return securetoken;
    }

    public void setSecuretoken(String securetoken) {
        this.securetoken = securetoken;
    }

    public String getMerchant() {
        return merchant;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
