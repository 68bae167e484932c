/*
 * Describes one offer listing entry and parses a JSON array of them with the same
 * JSONArray-then-Gson steps as OffersDetailsModel.parseJson. Unlike that class, the String fields
 * have no initializers, so keys missing from the response leave them null, and only
 * OfferUtils.validateNull in each getter stands between that null and the caller. amountType is
 * the only primitive field and reads 0 when absent.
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

public class OffersModel implements Serializable {

    /**
     * Package-private and returned without validateNull; Gson still fills it from the "amountType"
     * key.
     */
    @SerializedName("amountType")
    int amountType = 0;

    public int getAmountType() {
        return amountType;
    }

    public void setAmountType(int amountType) {
        this.amountType = amountType;
    }

    /**
     * Returns an empty ArrayList whenever parsing throws, including for text that is not a JSON
     * array or for an element field of the wrong type; the exception is dropped.
     */
    public static final List<OffersModel> parseJson(String data) {
        try {

            // org.json checks here that the top level is an array before Gson sees the data.
            JSONArray result =  new JSONArray(data);
            // The TypeToken subclass carries ArrayList<OffersModel> into Gson at runtime, so the
            // elements become OffersModel objects.
            Type listType = new TypeToken<ArrayList<OffersModel>>() {
            }.getType();

            return new Gson().fromJson(result.toString(), listType);
        } catch (Exception ex) {
        }

        return new ArrayList<>();
    }

    /**
     * The Java field name differs from the JSON key, so the SerializedName annotation is what
     * binds "fixedAmountValue" for the plain Gson in parseJson; without it this field would stay
     * null.
     */
    @SerializedName("fixedAmountValue")
    private String FixedAmountValue;

    public String getFixedAmountValue() {
        // Reads the possibly-null field through OfferUtils.validateNull, as every String getter in
        // this class does.
        return OfferUtils.validateNull(FixedAmountValue);
    }

    public void setFixedAmountValue(String FixedAmountValue) {
        this.FixedAmountValue = FixedAmountValue;
    }

    @SerializedName("isLimit")
    private String IsLimit;

    public String getIsLimit() {
        return OfferUtils.validateNull(IsLimit);
    }

    public void setIsLimit(String IsLimit) {
        this.IsLimit = IsLimit;
    }

    @SerializedName("paymentType")
    private String PaymentType;

    public String getPaymentType() {
        return OfferUtils.validateNull(PaymentType);
    }

    public void setPaymentType(String PaymentType) {
        this.PaymentType = PaymentType;
    }

    @SerializedName("percentageValue")
    private String PercentageValue;

    public String getPercentageValue() {
        return OfferUtils.validateNull(PercentageValue);
    }

    public void setPercentageValue(String PercentageValue) {
        this.PercentageValue = PercentageValue;
    }

    @SerializedName("promotionCode")
    private String PromotionCode;

    public String getPromotionCode() {
        return OfferUtils.validateNull(PromotionCode);
    }

    public void setPromotionCode(String PromotionCode) {
        this.PromotionCode = PromotionCode;
    }

    /**
     * Dates stay as raw strings; no parsing or format check happens in this class.
     */
    @SerializedName("promotionEndDate")
    private String PromotionEndDate;

    public String getPromotionEndDate() {
        return OfferUtils.validateNull(PromotionEndDate);
    }

    public void setPromotionEndDate(String PromotionEndDate) {
        this.PromotionEndDate = PromotionEndDate;
    }

    @SerializedName("promotionId")
    private String PromotionId;

    public String getPromotionId() {
        return OfferUtils.validateNull(PromotionId);
    }

    public void setPromotionId(String PromotionId) {
        this.PromotionId = PromotionId;
    }

    @SerializedName("promotionImage")
    private String PromotionImage;

    public String getPromotionImage() {
        return OfferUtils.validateNull(PromotionImage);
    }

    public void setPromotionImage(String PromotionImage) {
        this.PromotionImage = PromotionImage;
    }

    @SerializedName("promotionName")
    private String PromotionName;

    public String getPromotionName() {
        return OfferUtils.validateNull(PromotionName);
    }

    public void setPromotionName(String PromotionName) {
        this.PromotionName = PromotionName;
    }

    @SerializedName("promotionProceesType")
    private String PromotionProceesType;

    public String getPromotionProceesType() {
        return OfferUtils.validateNull(PromotionProceesType);
    }

    public void setPromotionProceesType(String PromotionProceesType) {
        this.PromotionProceesType = PromotionProceesType;
    }

    @SerializedName("promotionStartDate")
    private String PromotionStartDate;

    public String getPromotionStartDate() {
        return OfferUtils.validateNull(PromotionStartDate);
    }

    public void setPromotionStartDate(String PromotionStartDate) {
        this.PromotionStartDate = PromotionStartDate;
    }

    @SerializedName("promotionType")
    private String PromotionType;

    public String getPromotionType() {
        return OfferUtils.validateNull(PromotionType);
    }

    public void setPromotionType(String PromotionType) {
        this.PromotionType = PromotionType;
    }

}
