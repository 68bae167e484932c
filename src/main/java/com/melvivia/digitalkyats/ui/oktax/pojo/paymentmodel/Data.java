/*
 * Holds ten String fields describing a payment result, each with a getter and setter and no
 * checks. Codes, balances and points stay as text until the caller parses them. Unlike the
 * same-named class in the history package, it shares no field names with the tax records there.
 */
package com.melvivia.digitalkyats.ui.oktax.pojo.paymentmodel;

public class Data {

    private String Comments;

    private String ResultDescription;

    private String Loyaltypoints;

    private String Responsects;

    private String Oprwallet;

    private String Kickvalue;

    private String Transid;

    private String Walletbalance;

    private String Merchantnamesms;

    private String ResultCode;

    public String getComments() {
        return Comments;
    }

    /**
     * The parameter is lower-case and the field is capitalized, so the assignment reaches the
     * field without this. If the parameter were renamed to match the field, each setter would
     * become a self-assignment and leave the field null.
     */
    public void setComments(String comments) {
        Comments = comments;
    }

    public String getResultDescription() {
        return ResultDescription;
    }

    public void setResultDescription(String resultDescription) {
        ResultDescription = resultDescription;
    }

    public String getLoyaltypoints() {
        return Loyaltypoints;
    }

    public void setLoyaltypoints(String loyaltypoints) {
        Loyaltypoints = loyaltypoints;
    }

    public String getResponsects() {
        return Responsects;
    }

    public void setResponsects(String responsects) {
        Responsects = responsects;
    }

    public String getOprwallet() {
        return Oprwallet;
    }

    public void setOprwallet(String oprwallet) {
        Oprwallet = oprwallet;
    }

    public String getKickvalue() {
        return Kickvalue;
    }

    public void setKickvalue(String kickvalue) {
        Kickvalue = kickvalue;
    }

    public String getTransid() {
        return Transid;
    }

    public void setTransid(String transid) {
        Transid = transid;
    }

    public String getWalletbalance() {
        return Walletbalance;
    }

    public void setWalletbalance(String walletbalance) {
        Walletbalance = walletbalance;
    }

    public String getMerchantnamesms() {
        return Merchantnamesms;
    }

    public void setMerchantnamesms(String merchantnamesms) {
        Merchantnamesms = merchantnamesms;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }

    @Override
    public String toString() {
        // Concatenation prints any unset field as null. ResultCode and ResultDescription are
        // printed raw, so code that checks an outcome should read getResultCode rather than parse
        // this text.
        return "ClassPojo [Comments = " + Comments + ", ResultDescription = " + ResultDescription + ", Loyaltypoints = " + Loyaltypoints + ", Responsects = " + Responsects + ", Oprwallet = " + Oprwallet + ", Kickvalue = " + Kickvalue + ", Transid = " + Transid + ", Walletbalance = " + Walletbalance + ", Merchantnamesms = " + Merchantnamesms + ", ResultCode = " + ResultCode + "]";
    }
}
