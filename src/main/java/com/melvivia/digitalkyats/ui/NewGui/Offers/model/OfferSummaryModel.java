/*
 * Holds summary totals for offers as Gson-filled strings: merchant count, bill, discount and net
 * amounts, discount percentage, free and sold quantities, and transaction count. Gson maps each
 * annotated JSON key to an m-prefixed private field, and each getter and setter reads or writes
 * that field unchanged. No field has an initial value, so a key missing from the JSON leaves its
 * field null, and every number arrives as text that readers must parse.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.model;

import com.google.gson.annotations.SerializedName;

/**
 * The m prefix exists only in the Java names; the annotation strings set the JSON keys, so the
 * prefix never appears in the data.
 */
public class OfferSummaryModel {
    @SerializedName("advanceMerchantCount")
    private String mAdvanceMerchantCount;
    @SerializedName("totalBillAmount")
    private String mTotalBillAmount;
    @SerializedName("totalDiscountAmount")
    private String mTotalDiscountAmount;
    @SerializedName("totalDiscountPercentage")
    private String mTotalDiscountPercentage;
    @SerializedName("totalFreeQty")
    private String mTotalFreeQty;
    @SerializedName("totalNetAmount")
    private String mTotalNetAmount;
    @SerializedName("totalSaleQty")
    private String mTotalSaleQty;
    @SerializedName("totalTransactionCount")
    private String mTotalTransactionCount;

    /**
     * Returns null if the advanceMerchantCount key was not parsed, unlike OfferModel, whose fields
     * all start non-null.
     */
    public String getAdvanceMerchantCount() {
        return mAdvanceMerchantCount;
    }

    public void setAdvanceMerchantCount(String advanceMerchantCount) {
        mAdvanceMerchantCount = advanceMerchantCount;
    }

    public String getTotalBillAmount() {
        return mTotalBillAmount;
    }

    public void setTotalBillAmount(String totalBillAmount) {
        mTotalBillAmount = totalBillAmount;
    }

    public String getTotalDiscountAmount() {
        return mTotalDiscountAmount;
    }

    public void setTotalDiscountAmount(String totalDiscountAmount) {
        mTotalDiscountAmount = totalDiscountAmount;
    }

    public String getTotalDiscountPercentage() {
        return mTotalDiscountPercentage;
    }

    public void setTotalDiscountPercentage(String totalDiscountPercentage) {
        mTotalDiscountPercentage = totalDiscountPercentage;
    }

    public String getTotalFreeQty() {
        return mTotalFreeQty;
    }

    public void setTotalFreeQty(String totalFreeQty) {
        mTotalFreeQty = totalFreeQty;
    }

    public String getTotalNetAmount() {
        return mTotalNetAmount;
    }

    public void setTotalNetAmount(String totalNetAmount) {
        mTotalNetAmount = totalNetAmount;
    }

    public String getTotalSaleQty() {
        return mTotalSaleQty;
    }

    public void setTotalSaleQty(String totalSaleQty) {
        mTotalSaleQty = totalSaleQty;
    }

    public String getTotalTransactionCount() {
        return mTotalTransactionCount;
    }

    public void setTotalTransactionCount(String totalTransactionCount) {
        mTotalTransactionCount = totalTransactionCount;
    }
}
