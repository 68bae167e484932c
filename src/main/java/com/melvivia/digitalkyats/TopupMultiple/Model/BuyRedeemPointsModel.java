/*
 * Holds one redeemable-points offer as read from JSON by Gson, with each field bound to a
 * capitalised key through @SerializedName. @Expose matters only when Gson is built to exclude
 * unannotated fields. The class is Serializable, so it can be passed in Intents or Bundles.
 */
package com.melvivia.digitalkyats.TopupMultiple.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BuyRedeemPointsModel implements Serializable {

    /**
     * Boxed types such as Double, Boolean and Integer stay null when the key is missing, so
     * unboxing without a check can throw.
     */
    @SerializedName("BuyingPrice")
    @Expose
    private Double buyingPrice;
    @SerializedName("Description")
    @Expose
    private String description;
    /**
     * Typed as Object, so Gson stores whatever JSON value arrives here: a String, a Double, a map
     * for an object, or null.
     */
    @SerializedName("ExpiryDate")
    @Expose
    private Object expiryDate;
    /**
     * Also typed as Object, so callers must check the runtime type before treating it as a URL
     * string.
     */
    @SerializedName("ImageUrl")
    @Expose
    private Object imageUrl;
    @SerializedName("IsItPercentage")
    @Expose
    private Boolean isItPercentage;
    @SerializedName("MerchantMobileNumber")
    @Expose
    private String merchantMobileNumber;
    @SerializedName("MerchantName")
    @Expose
    private String merchantName;
    @SerializedName("RedeemPoints")
    @Expose
    private Integer redeemPoints;
    @SerializedName("TelcoName")
    @Expose
    private String telcoName;

    public String getMerchantMobileNumber() {
        return this.merchantMobileNumber;
    }

    public void setMerchantMobileNumber(String merchantMobileNumber) {
        this.merchantMobileNumber = merchantMobileNumber;
    }

    public Double getBuyingPrice()
    {
        return this.buyingPrice;
    }

    public void setBuyingPrice(Double buyingPrice) {
        this.buyingPrice = buyingPrice;
    }

    public Integer getRedeemPoints() {
        return this.redeemPoints;
    }

    public void setRedeemPoints(Integer redeemPoints) {
        this.redeemPoints = redeemPoints;
    }

    public Boolean getIsItPercentage() {
        return this.isItPercentage;
    }

    public void setIsItPercentage(Boolean isItPercentage) {
        this.isItPercentage = isItPercentage;
    }

   public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object getExpiryDate() {
        return this.expiryDate;
    }

    public void setExpiryDate(Object expiryDate) {
        this.expiryDate = expiryDate;
    }

    public Object getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(Object imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTelcoName() {
        return this.telcoName;
    }

    public void setTelcoName(String telcoName) {
        this.telcoName = telcoName;
    }

    public String getMerchantName() {
        return this.merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }
}
