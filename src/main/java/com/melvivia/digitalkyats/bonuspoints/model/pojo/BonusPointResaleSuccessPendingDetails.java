/*
 * Holds one bonus-point resale record read from JSON, each field bound by @SerializedName to a
 * PascalCase key such as BonusPointId or SellingPrice. Numbers and flags use boxed Float and
 * Boolean, so a key missing from the JSON leaves null rather than 0 or false. parseJson turns a
 * JSON array string into a list of these records.
 */
package com.melvivia.digitalkyats.bonuspoints.model.pojo;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BonusPointResaleSuccessPendingDetails implements Serializable {

    @SerializedName("BonusPointId")
    private String mBonusPointId;
    @SerializedName("BuyingMarginPercentage")
    private Float mBuyingMarginPercentage;
    @SerializedName("BuyingPrice")
    private Float mBuyingPrice;
    /**
     * Dates stay as the raw JSON strings, with no parsing or format check here.
     */
    @SerializedName("CreatedDate")
    private String mCreatedDate;
    @SerializedName("CustomerId")
    private String mCustomerId;
    @SerializedName("ExpiryDate")
    private String mExpiryDate;
    @SerializedName("IsDeleted")
    private Boolean mIsDeleted;
    /**
     * Gson decodes this nested object into a Merchant next to the plain MerchantId string, and
     * nothing here keeps the two in step.
     */
    @SerializedName("Merchant")
    private Merchant mMerchant;
    @SerializedName("MerchantId")
    private String mMerchantId;
    @SerializedName("OriginalPrice")
    private Float mOriginalPrice;
    @SerializedName("ProductId")
    private String mProductId;
    @SerializedName("SellingPrice")
    private Float mSellingPrice;
    @SerializedName("Status")
    private String mStatus;

    public String getBonusPointId() {
        return mBonusPointId;
    }

    public void setBonusPointId(String bonusPointId) {
        mBonusPointId = bonusPointId;
    }

    public Float getBuyingMarginPercentage() {
        return mBuyingMarginPercentage;
    }

    public void setBuyingMarginPercentage(Float buyingMarginPercentage) {
        mBuyingMarginPercentage = buyingMarginPercentage;
    }

    public Float getBuyingPrice() {
        return mBuyingPrice;
    }

    public void setBuyingPrice(Float buyingPrice) {
        mBuyingPrice = buyingPrice;
    }

    public String getCreatedDate() {
        return mCreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        mCreatedDate = createdDate;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public void setCustomerId(String customerId) {
        mCustomerId = customerId;
    }

    public String getExpiryDate() {
        return mExpiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        mExpiryDate = expiryDate;
    }

    public Boolean getIsDeleted() {
        return mIsDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        mIsDeleted = isDeleted;
    }

    public Merchant getMerchant() {
        return mMerchant;
    }

    public void setMerchant(Merchant merchant) {
        mMerchant = merchant;
    }

    public String getMerchantId() {
        return mMerchantId;
    }

    public void setMerchantId(String merchantId) {
        mMerchantId = merchantId;
    }

    public Float getOriginalPrice() {
        return mOriginalPrice;
    }

    public void setOriginalPrice(Float originalPrice) {
        mOriginalPrice = originalPrice;
    }

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public Float getSellingPrice() {
        return mSellingPrice;
    }

    public void setSellingPrice(Float sellingPrice) {
        mSellingPrice = sellingPrice;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    /**
     * Parses a JSON array: for example [{"BonusPointId":"7","SellingPrice":1.5}] gives one record
     * with id "7" and price 1.5f. Malformed text makes Gson throw, the exception is caught and
     * printed, and an empty list comes back.
     */
    public static final List<BonusPointResaleSuccessPendingDetails> parseJson(String listString) {
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic ArrayList element type that
            // erasure would drop, so Gson builds these records instead of maps.
            Type listType = new TypeToken<ArrayList<BonusPointResaleSuccessPendingDetails>>() {
            }.getType();
            // Gson returns null rather than an empty list for null or empty input, so callers can
            // still get null from this method.
            return gson.fromJson(listString, listType);
        }catch(Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
