/*
 * Models one live bonus point offer for buying: identifiers for the point lot, customer, merchant
 * and product, prices and margin, dates, a deleted flag and a status, with each field bound to a
 * capitalised JSON key. parseJson converts a JSON array response into a list of these, and the
 * rest is plain field access. Amounts are split between Float and Double fields, so precision
 * differs by field.
 */
package com.melvivia.digitalkyats.bonuspoints.model.pojo;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Live Buy bonus pojo class
 */
public class BuyBonusLivePojo implements Serializable {

    @SerializedName("BonusPointId")
    private String mBonusPointId;

    /**
     * Float keeps about seven significant digits: 1234567.89 stored here becomes 1234567.875,
     * while the Double price fields hold it far more closely.
     */
    @SerializedName("BuyingMarginPercentage")
    private Float mBuyingMarginPercentage;

    @SerializedName("BuyingPrice")
    private Double mBuyingPrice;

    /**
     * Dates stay as raw strings; no format is parsed or checked here.
     */
    @SerializedName("CreatedDate")
    private String mCreatedDate;

    @SerializedName("CustomerId")
    private String mCustomerId;

    @SerializedName("ExpiryDate")
    private String mExpiryDate;

    /**
     * Boxed Boolean that is null when the key is absent, so a check like if (getIsDeleted())
     * throws NullPointerException in that case.
     */
    @SerializedName("IsDeleted")
    private Boolean mIsDeleted;

    @SerializedName("Merchant")
    private Merchant mMerchant;

    /**
     * Sits beside the nested Merchant object. The two are filled independently from their own
     * keys, and nothing here checks that they match.
     */
    @SerializedName("MerchantId")
    private String mMerchantId;

    @SerializedName("OriginalPrice")
    private Float mOriginalPrice;

    @SerializedName("ProductId")
    private String mProductId;

    @SerializedName("SellingPrice")
    private Double mSellingPrice;

    @SerializedName("Status")
    private String mStatus;

    /**
     * Json parse
     *
     */
    public static final List<BuyBonusLivePojo> parseJson(final String response) {
        // Follows the same pattern as the resale parseJson. The TypeToken keeps
        // ArrayList<BuyBonusLivePojo> visible to Gson, and any parse exception is printed and
        // replaced by an empty list. A null or empty string yields null from Gson.
        try {
            final Type listType = new TypeToken<ArrayList<BuyBonusLivePojo>>() {

            }.getType();
            return new Gson().fromJson(response, listType);
        } catch (Exception e) {
            e.printStackTrace();

        }

        return new ArrayList<BuyBonusLivePojo>();
    }

    public String getBonusPointId() {
        return mBonusPointId;
    }

    public void setBonusPointId(String mBonusPointId) {
        this.mBonusPointId = mBonusPointId;
    }

    public Float getBuyingMarginPercentage() {
        return mBuyingMarginPercentage;
    }

    public void setBuyingMarginPercentage(Float mBuyingMarginPercentage) {
        this.mBuyingMarginPercentage = mBuyingMarginPercentage;
    }

    public Double getBuyingPrice() {
        return mBuyingPrice;
    }

    public void setBuyingPrice(Double mBuyingPrice) {
        this.mBuyingPrice = mBuyingPrice;
    }

    public String getCreatedDate() {
        return mCreatedDate;
    }

    public void setCreatedDate(String mCreatedDate) {
        this.mCreatedDate = mCreatedDate;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public void setCustomerId(String mCustomerId) {
        this.mCustomerId = mCustomerId;
    }

    public String getExpiryDate() {
        return mExpiryDate;
    }

    public void setExpiryDate(String mExpiryDate) {
        this.mExpiryDate = mExpiryDate;
    }

    public Boolean getIsDeleted() {
        return mIsDeleted;
    }

    public void setIsDeleted(Boolean mIsDeleted) {
        this.mIsDeleted = mIsDeleted;
    }

    public Merchant getMerchant() {
        return mMerchant;
    }

    public void setMerchant(Merchant mMerchant) {
        this.mMerchant = mMerchant;
    }

    public String getMerchantId() {
        return mMerchantId;
    }

    public void setMerchantId(String mMerchantId) {
        this.mMerchantId = mMerchantId;
    }

    public Float getOriginalPrice() {
        return mOriginalPrice;
    }

    public void setOriginalPrice(Float mOriginalPrice) {
        this.mOriginalPrice = mOriginalPrice;
    }

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(String mProductId) {
        this.mProductId = mProductId;
    }

    public Double getSellingPrice() {
        return mSellingPrice;
    }

    public void setSellingPrice(Double mSellingPrice) {
        this.mSellingPrice = mSellingPrice;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

}
