/*
 * Receives one record from Gson with lowerCamelCase keys, unlike the PascalCase keys of the
 * request model, and exposes each field through a plain getter and setter pair.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.model;

import com.google.gson.annotations.SerializedName;

/**
 * Unlike OfferListModel it is not Serializable, so it cannot go through Java serialization as is.
 */
public class NonOfferListModel {

    /**
     * No field has a default value, so any key absent from the JSON leaves its field null and
     * callers must check before use.
     */
    @SerializedName("advanceMerchantMobileNumber")
    private String mAdvanceMerchantMobileNumber;
    @SerializedName("advanceMerchantName")
    private String mAdvanceMerchantName;
    /**
     * All three amounts are kept as the text the server sent; a caller doing arithmetic has to
     * parse them and handle a null or non-numeric value itself.
     */
    @SerializedName("totalAvailableAmount")
    private String mTotalAvailableAmount;
    @SerializedName("totalDiscountAmount")
    private String mTotalDiscountAmount;
    @SerializedName("totalReceivedAmount")
    private String mTotalReceivedAmount;
    @SerializedName("townShipName")
    private String mTownShipName;

    public String getAdvanceMerchantMobileNumber() {
        return mAdvanceMerchantMobileNumber;
    }

    public void setAdvanceMerchantMobileNumber(String advanceMerchantMobileNumber) {
        mAdvanceMerchantMobileNumber = advanceMerchantMobileNumber;
    }

    public String getAdvanceMerchantName() {
        return mAdvanceMerchantName;
    }

    public void setAdvanceMerchantName(String advanceMerchantName) {
        mAdvanceMerchantName = advanceMerchantName;
    }

    public String getTotalReceivedAmount() {
        return mTotalReceivedAmount;
    }

    public void setTotalReceivedAmount(String totalReceivedAmount) {
        mTotalReceivedAmount = totalReceivedAmount;
    }

    public String getTownShipName() {
        return mTownShipName;
    }

    public void setTownShipName(String townShipName) {
        mTownShipName = townShipName;
    }

    public String getTotalAvailableAmount() {
        return mTotalAvailableAmount;
    }

    public void setTotalAvailableAmount(String totalAvailableAmount) {
        mTotalAvailableAmount = totalAvailableAmount;
    }

    public String getTotalDiscountAmount() {
        return mTotalDiscountAmount;
    }

    public void setTotalDiscountAmount(String totalDiscountAmount) {
        mTotalDiscountAmount = totalDiscountAmount;
    }

}
