/*
 * Describes one used-offer transaction record and parses a JSON array of them. parseJson first
 * reads the text as an org.json JSONArray, then hands its string form to Gson with a TypeToken for
 * ArrayList<OffersDetailsModel>, and returns an empty list when any step throws. String getters
 * pass each field through OfferUtils.validateNull before returning it, while the two Long amounts
 * are returned as stored. Fields start with defaults that survive keys absent from the JSON.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.component.OfferUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class OffersDetailsModel implements Serializable {

    @SerializedName("agentMobileNumber")
    private String mAgentMobileNumber = "";

    @SerializedName("categoryName")
    private String mCategoryName = "";

    @SerializedName("customerMobileNumber")
    private String mCustomerMobileNumber = "";

    @SerializedName("customerName")
    private String mCustomerName = "";

    /**
     * A Long, so a JSON value with a fraction such as 12.5 makes Gson throw; inside parseJson that
     * throw discards the whole array and returns an empty list.
     */
    @SerializedName("discountAmount")
    private Long mDiscountAmount = 0L;

    /**
     * Kept as text, defaulting to "0", unlike the Long amount fields.
     */
    @SerializedName("fixedAmountValue")
    private String mFixedAmountValue = "0";

    @SerializedName("isLimit")
    private String mIsLimit = "";

    @SerializedName("parentTransactionId")
    private String mParentTransactionId = "";

    @SerializedName("paymentType")
    private String mPaymentType = "";

    @SerializedName("percentageValue")
    private String mPercentageValue = "";

    @SerializedName("predefinedMobileNumebrFlag")
    private String mPredefinedMobileNumebrFlag = "";

    @SerializedName("promotionCode")
    private String mPromotionCode = "";

    @SerializedName("promotionImg")
    private String mPromotionImg = "";

    @SerializedName("promotionName")
    private String mPromotionName = "";

    @SerializedName("promotionProceesType")
    private String mPromotionProceesType = "";

    @SerializedName("promotionType")
    private String mPromotionType = "";

    @SerializedName("promotionUsedDateTime")
    private String mPromotionUsedDateTime = "";

    @SerializedName("totalAmount")
    private Long mTotalAmount = 0L;

    @SerializedName("transactionId")
    private String mTransactionId = "";

    /**
     * With this no-arg constructor present, Gson creates instances through it, so field
     * initializers run and their defaults hold for keys the response omits.
     */
    public OffersDetailsModel() {

    }

    /**
     * Sets only the image, customer number and total; every other field keeps its initializer
     * default, such as 0L for the discount.
     */
    public OffersDetailsModel(String mPromotionImg, String mCustomerMobileNumber, Long mTotalAmount) {
        this.mPromotionImg = mPromotionImg;
        this.mCustomerMobileNumber = mCustomerMobileNumber;
        this.mTotalAmount = mTotalAmount;
    }

    /**
     * Fills the ten listed fields. The other nine, such as transaction id, payment type and image,
     * keep their defaults.
     */
    public OffersDetailsModel(String mAgentMobileNumber, String mCategoryName, String mCustomerMobileNumber, String mCustomerName, Long mDiscountAmount, String mPercentageValue, String mPromotionCode, String mPromotionName, String mPromotionUsedDateTime, Long mTotalAmount) {
        this.mAgentMobileNumber = mAgentMobileNumber;
        this.mCategoryName = mCategoryName;
        this.mCustomerMobileNumber = mCustomerMobileNumber;
        this.mCustomerName = mCustomerName;
        this.mDiscountAmount = mDiscountAmount;
        this.mPercentageValue = mPercentageValue;
        this.mPromotionCode = mPromotionCode;
        this.mPromotionName = mPromotionName;
        this.mPromotionUsedDateTime = mPromotionUsedDateTime;
        this.mTotalAmount = mTotalAmount;
    }

    public static final List<OffersDetailsModel> parseJson(String data) {
        try {
            // Parsing with JSONArray first means input that is not a JSON array, such as an object
            // or malformed text, throws here and ends in the empty list.
            JSONArray result = new JSONArray(data);
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // OffersDetailsModel objects instead of untyped maps.
            Type listType = new TypeToken<ArrayList<OffersDetailsModel>>() {
            }.getType();

            // Gson re-parses the JSONArray's string form; an input of "[]" gives an empty list.
            return new Gson().fromJson(result.toString(), listType);
        } catch (Exception ex) {
        }

        // Reached only after an exception, which is dropped, so a failed parse and an empty array
        // both come back as an empty list.
        return new ArrayList<>();
    }

    public String getAgentMobileNumber() {
        // Every String getter routes its field through OfferUtils.validateNull; the Long getters
        // for discount and total do not.
        return OfferUtils.validateNull(mAgentMobileNumber);
    }

    public void setAgentMobileNumber(String mAgentMobileNumber) {
        this.mAgentMobileNumber = mAgentMobileNumber;
    }

    public String getCategoryName() {
        return OfferUtils.validateNull(mCategoryName);
    }

    public void setCategoryName(String mCategoryName) {
        this.mCategoryName = mCategoryName;
    }

    public String getCustomerMobileNumber() {
        return OfferUtils.validateNull(mCustomerMobileNumber);
    }

    public void setCustomerMobileNumber(String mCustomerMobileNumber) {
        this.mCustomerMobileNumber = mCustomerMobileNumber;
    }

    public String getCustomerName() {
        return OfferUtils.validateNull(mCustomerName);
    }

    public void setCustomerName(String mCustomerName) {
        this.mCustomerName = mCustomerName;
    }

    /**
     * Returned as stored, so a null set here or by an explicit JSON null reaches the caller
     * unchanged.
     */
    public Long getDiscountAmount() {
        return mDiscountAmount;
    }

    public void setDiscountAmount(Long mDiscountAmount) {
        this.mDiscountAmount = mDiscountAmount;
    }

    public String getFixedAmountValue() {
        return OfferUtils.validateNull(mFixedAmountValue);
    }

    public void setFixedAmountValue(String mFixedAmountValue) {
        this.mFixedAmountValue = mFixedAmountValue;
    }

    public String getIsLimit() {
        return OfferUtils.validateNull(mIsLimit);
    }

    public void setIsLimit(String mIsLimit) {
        this.mIsLimit = mIsLimit;
    }

    public String getParentTransactionId() {
        return OfferUtils.validateNull(mParentTransactionId);
    }

    public void setParentTransactionId(String mParentTransactionId) {
        this.mParentTransactionId = mParentTransactionId;
    }

    public String getPaymentType() {
        return OfferUtils.validateNull(mPaymentType);
    }

    public void setPaymentType(String mPaymentType) {
        this.mPaymentType = mPaymentType;
    }

    public String getPercentageValue() {
        return OfferUtils.validateNull(mPercentageValue);
    }

    public void setPercentageValue(String mPercentageValue) {
        this.mPercentageValue = mPercentageValue;
    }

    public String getPredefinedMobileNumebrFlag() {
        return OfferUtils.validateNull(mPredefinedMobileNumebrFlag);
    }

    public void setPredefinedMobileNumebrFlag(String mPredefinedMobileNumebrFlag) {
        this.mPredefinedMobileNumebrFlag = mPredefinedMobileNumebrFlag;
    }

    public String getPromotionCode() {
        return OfferUtils.validateNull(mPromotionCode);
    }

    public void setPromotionCode(String mPromotionCode) {
        this.mPromotionCode = mPromotionCode;
    }

    public String getPromotionImg() {
        return OfferUtils.validateNull(mPromotionImg);
    }

    public void setPromotionImg(String mPromotionImg) {
        this.mPromotionImg = mPromotionImg;
    }

    public String getPromotionName() {
        return OfferUtils.validateNull(mPromotionName);
    }

    public void setPromotionName(String mPromotionName) {
        this.mPromotionName = mPromotionName;
    }

    public String getPromotionProceesType() {
        return OfferUtils.validateNull(mPromotionProceesType);
    }

    public void setPromotionProceesType(String mPromotionProceesType) {
        this.mPromotionProceesType = mPromotionProceesType;
    }

    public String getPromotionType() {
        return OfferUtils.validateNull(mPromotionType);
    }

    public void setPromotionType(String mPromotionType) {
        this.mPromotionType = mPromotionType;
    }

    public String getPromotionUsedDateTime() {
        return OfferUtils.validateNull(mPromotionUsedDateTime);
    }

    public void setPromotionUsedDateTime(String mPromotionUsedDateTime) {
        this.mPromotionUsedDateTime = mPromotionUsedDateTime;
    }

    /**
     * No rounding or formatting is applied; the value is whatever Long the JSON or the setter
     * supplied.
     */
    public Long getTotalAmount() {
        return mTotalAmount;
    }

    public void setTotalAmount(Long mTotalAmount) {
        this.mTotalAmount = mTotalAmount;
    }

    public String getTransactionId() {
        return OfferUtils.validateNull(mTransactionId);
    }

    public void setTransactionId(String mTransactionId) {
        this.mTransactionId = mTransactionId;
    }
}
