/*
 * Carries the body of a bonus point balance reply: loyalty points, summary and date, merchant name
 * and id, expiry, and result code and description, plus transaction, timestamp, client, vendor and
 * token strings. GetBonusPointRootPojo holds it as the response element. After parsing, callers
 * read it through the getters, and toString renders every field for logging. All values are
 * Strings, points included, so numeric use needs parsing by the caller.
 */
package com.melvivia.digitalkyats.bonuspoints.model.pojo;

import com.google.gson.annotations.Expose;

import org.simpleframework.xml.Element;

@Element(name = "response")
public class GetBonusPointsResponse {
    @Expose(serialize = false, deserialize = false)
    private String loyaltysummary;
    @Expose(serialize = false, deserialize = false)
    private String agentcode;
    /**
     * The merchant name and merchantid are separate strings from separate elements, and nothing
     * ties them together here.
     */
    @Expose(serialize = false, deserialize = false)
    private String merchant;
    @Expose(serialize = false, deserialize = false)
    private String resultcode;
    @Expose(serialize = false, deserialize = false)
    private String expirydate;
    /**
     * Holds the point count as text, for example "150". Integer.parseInt on it throws
     * NumberFormatException if the reply sends a decimal such as "150.5" or leaves the field null.
     */
    @Expose(serialize = false, deserialize = false)
    private String loyaltypoints;
    @Expose(serialize = false, deserialize = false)
    private String merchantid;
    @Expose(serialize = false, deserialize = false)
    private String vendorcode;
    @Expose(serialize = false, deserialize = false)
    private String loyaltydate;
    @Expose(serialize = false, deserialize = false)
    private String clienttype;
    @Expose(serialize = false, deserialize = false)
    private String resultdescription;
    /**
     * The request and response timestamps are kept as received, and no ordering between them is
     * checked.
     */
    @Expose(serialize = false, deserialize = false)
    private String requestcts;
    @Expose(serialize = false, deserialize = false)
    private String responsects;
    @Expose(serialize = false, deserialize = false)
    private String securetoken;
    @Expose(serialize = false, deserialize = false)
    private String transid;
    @Expose(serialize = false, deserialize = false)
    private String comments;

    public String getLoyaltysummary() {
        return loyaltysummary;
    }

    public void setLoyaltysummary(String loyaltysummary) {
        this.loyaltysummary = loyaltysummary;
    }

    public String getAgentcode() {
        return agentcode;
    }

    public void setAgentcode(String agentcode) {
        this.agentcode = agentcode;
    }

    public String getMerchant() {
        return merchant;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getExpirydate() {
        return expirydate;
    }

    public void setExpirydate(String expirydate) {
        this.expirydate = expirydate;
    }

    public String getLoyaltypoints() {
        return loyaltypoints;
    }

    public void setLoyaltypoints(String loyaltypoints) {
        this.loyaltypoints = loyaltypoints;
    }

    public String getMerchantid() {
        return merchantid;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public String getVendorcode() {
        return vendorcode;
    }

    public void setVendorcode(String vendorcode) {
        this.vendorcode = vendorcode;
    }

    public String getLoyaltydate() {
        return loyaltydate;
    }

    public void setLoyaltydate(String loyaltydate) {
        this.loyaltydate = loyaltydate;
    }

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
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

    public String getSecuretoken() {
        return securetoken;
    }

    public void setSecuretoken(String securetoken) {
        this.securetoken = securetoken;
    }

    public String getTransid() {
        return transid;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * Concatenates all sixteen fields in declaration order behind the literal prefix ClassPojo,
     * not the class name. A null field prints as the word null, so a reply with only resultcode
     * "0" yields ClassPojo [loyaltysummary = null, agentcode = null, merchant = null, resultcode =
     * 0, ...].
     */
    @Override
    public String toString() {
        return "ClassPojo [loyaltysummary = " + loyaltysummary + ", agentcode = " + agentcode + ", merchant = " + merchant + ", resultcode = " + resultcode + ", expirydate = " + expirydate + ", loyaltypoints = " + loyaltypoints + ", merchantid = " + merchantid + ", vendorcode = " + vendorcode + ", loyaltydate = " + loyaltydate + ", clienttype = " + clienttype + ", resultdescription = " + resultdescription + ", requestcts = " + requestcts + ", responsects = " + responsects + ", securetoken = " + securetoken + ", transid = " + transid + ", comments = " + comments + "]";
    }
}
