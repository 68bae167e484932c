/*
 * Holds the totals of a non-offer summary response, each one a String that defaults to empty text.
 * No getter parses, rounds or null-checks, so callers get the response text as is, or "" when a
 * key is absent.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model;

import com.google.gson.annotations.SerializedName;

public class ResponseModelNonOfferSummary {

    /**
     * Amounts and quantities alike are text here, unlike the double amounts of OfferSummaryModel,
     * so arithmetic needs a parse first, and Double.parseDouble throws on the "" default.
     */
    @SerializedName("totalAvailableAmount")
    private String mTotalAvailableAmount = "";

    @SerializedName("totalBuyingQty")
    private String mTotalBuyingQty = "";

    @SerializedName("totalDiscountAmount")
    private String mTotalDiscountAmount = "";

    @SerializedName("totalFreeQty")
    private String mTotalFreeQty = "";

    @SerializedName("totalReceivedAmount")
    private String mTotalReceivedAmount = "";

    public String getTotalAvailableAmount() {
        return mTotalAvailableAmount;
    }

    public void setTotalAvailableAmount(String mTotalAvailableAmount) {
        this.mTotalAvailableAmount = mTotalAvailableAmount;
    }

    public String getTotalBuyingQty() {
        return mTotalBuyingQty;
    }

    public void setTotalBuyingQty(String mTotalBuyingQty) {
        this.mTotalBuyingQty = mTotalBuyingQty;
    }

    public String getTotalDiscountAmount() {
        return mTotalDiscountAmount;
    }

    public void setTotalDiscountAmount(String mTotalDiscountAmount) {
        this.mTotalDiscountAmount = mTotalDiscountAmount;
    }

    public String getTotalFreeQty() {
        return mTotalFreeQty;
    }

    public void setTotalFreeQty(String mTotalFreeQty) {
        this.mTotalFreeQty = mTotalFreeQty;
    }

    public String getTotalReceivedAmount() {
        return mTotalReceivedAmount;
    }

    public void setTotalReceivedAmount(String mTotalReceivedAmount) {
        this.mTotalReceivedAmount = mTotalReceivedAmount;
    }
}
