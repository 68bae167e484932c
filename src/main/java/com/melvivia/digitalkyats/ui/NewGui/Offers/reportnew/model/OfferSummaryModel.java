/*
 * Holds one offer-summary row filled by Gson and turns its raw totals into display values. The
 * three amount fields are stored unrounded. The numeric getters round them to two places through
 * convertToDecimal, and the Txt getters format the same fields through decimalToString before
 * handing them to OfferUtils. The percentage text is built from the rounded getters, so it agrees
 * with the two-place amounts. The quantity text getters drop the fractional part of the Double
 * quantities.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model;

import com.google.gson.annotations.SerializedName;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.component.OfferUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OfferSummaryModel implements Serializable {

    /**
     * Field initializers such as this "NA" stay in place when the key is missing from the JSON,
     * because Gson builds the object through the implicit no-arg constructor before filling the
     * keys it finds.
     */
    @SerializedName("advanceMerchantNumber")
    private String mAdvanceMerchantNumber = "NA";

    @SerializedName("duration")
    private String mDuration = "";

    @SerializedName("numberofAdvanceMerchantCount")
    private int mNumberofAdvanceMerchantCount = 0;

    @SerializedName("numberofDummyMerchantCount")
    private int mNumberofDummyMerchantCount = 0;

    @SerializedName("promotionCode")
    private String mPromotionCode = "NA";

    @SerializedName("promotionDateTime")
    private String mPromotionDateTime = "0000-00-00T00:00:00";

    @SerializedName("promotionId")
    private String mPromotionId = "";

    @SerializedName("promotionName")
    private String mPromotionName = "NA";

    /**
     * Kept unrounded, but every read through getTotalBillAmount or getTotalBillAmountTxt rounds to
     * two places, so setting 10.456 reads back as 10.46.
     */
    @SerializedName("totalBillAmount")
    private double mTotalBillAmount = 0;

    @SerializedName("totalDiscountAmount")
    private double mTotalDiscountAmount = 0;

    @SerializedName("totalNetAmount")
    private double mTotalNetAmount = 0;

    @SerializedName("amountType")
    int amountType = 0;

    public String getAdvanceMerchantNumber() {
        return mAdvanceMerchantNumber;
    }

    public void setAdvanceMerchantNumber(String mAdvanceMerchantNumber) {
        this.mAdvanceMerchantNumber = mAdvanceMerchantNumber;
    }

    public String getDuration() {
        return mDuration;
    }

    public void setDuration(String mDuration) {
        this.mDuration = mDuration;
    }

    public int getNumberofAdvanceMerchantCount() {
        return mNumberofAdvanceMerchantCount;
    }

    public void setNumberofAdvanceMerchantCount(int mNumberofAdvanceMerchantCount) {
        this.mNumberofAdvanceMerchantCount = mNumberofAdvanceMerchantCount;
    }

    public int getNumberofDummyMerchantCount() {
        return mNumberofDummyMerchantCount;
    }

    public void setNumberofDummyMerchantCount(int mNumberofDummyMerchantCount) {
        this.mNumberofDummyMerchantCount = mNumberofDummyMerchantCount;
    }

    public String getPromotionCode() {
        return mPromotionCode;
    }

    public void setPromotionCode(String mPromotionCode) {
        this.mPromotionCode = mPromotionCode;
    }

    public String getPromotionDateTime() {
        return mPromotionDateTime;
    }

    public void setPromotionDateTime(String mPromotionDateTime) {
        this.mPromotionDateTime = mPromotionDateTime;
    }

    public String getPromotionId() {
        return mPromotionId;
    }

    public void setPromotionId(String mPromotionId) {
        this.mPromotionId = mPromotionId;
    }

    public String getPromotionName() {
        return mPromotionName;
    }

    public void setPromotionName(String mPromotionName) {
        this.mPromotionName = mPromotionName;
    }

    public double getTotalBillAmount() {

        return convertToDecimal(mTotalBillAmount);
    }

    public void setTotalBillAmount(double mTotalBillAmount) {
        this.mTotalBillAmount = mTotalBillAmount;
    }

    public double getTotalDiscountAmount() {
        return convertToDecimal(mTotalDiscountAmount);
    }

    public void setTotalDiscountAmount(double mTotalDiscountAmount) {
        this.mTotalDiscountAmount = mTotalDiscountAmount;
    }

    public double getTotalNetAmount() {
        return convertToDecimal(mTotalNetAmount);
    }

    public void setTotalNetAmount(double mTotalNetAmount) {
        this.mTotalNetAmount = mTotalNetAmount;
    }

    /*Lat lan locations*/

    private List<Double[]> latLan = new ArrayList<>();

    /**
     * Returns the stored list itself, so adding to it changes this model.
     */
    public List<Double[]> getLatLan() {
        return latLan;
    }

    public void setLatLan(List<Double[]> latLan) {
        this.latLan = latLan;
    }

    private int mTotalTransaction =0;

    public int getmTotalTransaction() {
        return mTotalTransaction;
    }

    public void setmTotalTransaction(int mTotalTransaction) {
        this.mTotalTransaction = mTotalTransaction;
    }

    /*round to two decimal places*/
    private Double convertToDecimal(double amount) {
        // Locale.US forces a '.' separator; in a locale that writes a decimal comma, "10,46" would
        // make Double.parseDouble throw. The round trip turns 10.456 into 10.46 and 5 into 5.0.
        return Double.parseDouble(String.format(Locale.US, "%.2f", amount));
    }

    private String decimalToString(double amount) {
        // Unlike convertToDecimal, this keeps trailing zeros, so 5 becomes "5.00" before it
        // reaches OfferUtils.
        return String.format(Locale.US, "%.2f", amount);
    }

    public String getTotalBillAmountTxt() {
        // Formats from the raw field, which gives the same two-place figure that
        // getTotalBillAmount returns.
        return OfferUtils.convertNumberStringThousand(decimalToString(mTotalBillAmount));
    }

    public String getTotalDiscountAmountTxt() {
        return OfferUtils.convertNumberStringThousand(decimalToString(mTotalDiscountAmount));
    }

    /**
     * Discount as a percentage of net, from the two-place values, rounded up to one decimal: 1.00
     * on a 3.00 net gives 33.333... and shows "33.4 %". A net of 0 shows "0.0 %".
     */
    public String getTotalPercentageAmountTxt() {
        return OfferUtils.percentOf(getTotalDiscountAmount(), getTotalNetAmount()) + " %";
    }

    public String getTotalNetAmountTxt() {
        return OfferUtils.convertNumberStringThousand(decimalToString(mTotalNetAmount));
    }


    public int getAmountType() {
        return amountType;
    }

    public void setAmountType(int amountType) {
        this.amountType = amountType;
    }

    /*Non offers response fields*/

    @SerializedName("freeQty")
    private Double freeQty = 0.0;

    /**
     * A boxed Double with a 0.0 default, so the quantity getters return 0.0 when the response has
     * no such key.
     */
    @SerializedName("buyingQty")
    private Double buyingQty = 0.0;

    public Double getFreeQty() {
        return freeQty;
    }

    public void setFreeQty(Double freeQty) {
        this.freeQty = freeQty;
    }

    public Double getBuyingQty() {
        return buyingQty;
    }

    public void setBuyingQty(Double buyingQty) {
        this.buyingQty = buyingQty;
    }

    public String getSellingQuantityTxt(){
        // String.valueOf on a Double gives text like "12.0", and splitting on the escaped dot and
        // taking the first piece yields "12". The fraction is cut, not rounded, so 2.75 shows "2".
        String vv[] = String.valueOf(getBuyingQty()).split("\\.");
        return vv[0];
    }

    public String getFreeQuantityTxt(){
        // Same truncation as getSellingQuantityTxt, applied to the free quantity.
        String vv[] = String.valueOf(getFreeQty()).split("\\.");
        return vv[0];
    }
}
