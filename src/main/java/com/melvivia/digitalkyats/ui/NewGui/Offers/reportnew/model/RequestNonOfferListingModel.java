/*
 * Carries the filter values for a non-offer listing request, to be written by Gson under
 * capitalized keys such as "FromDate". Every field starts null and none is checked, so whatever
 * the caller leaves unset is left out of the JSON, since a default Gson skips null fields when
 * writing.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model;

import com.google.gson.annotations.SerializedName;

public class RequestNonOfferListingModel {

    /**
     * These keys are capitalized, unlike the lower-camel keys of the response models, and the
     * annotation alone decides the key that is written.
     */
    @SerializedName("FromDate")
    private String mFromDate;

    @SerializedName("MobileNumber")
    private String mMobileNumber;

    @SerializedName("ToDate")
    private String mToDate;

    /**
     * Kept as a String, with no set of allowed values checked here.
     */
    @SerializedName("TransactionRequestedType")
    private String mTransactionRequestedType;

    @SerializedName("TownShipId")
    private String mTownShipId;

    @SerializedName("AdvanceMerchantNumber")
    private String mAdvanceMerchantNumber;

    @SerializedName("DummyMerchantMobileNumber")
    private String mDummyMerchantMobileNumber;

    public String getFromDate() {
        return mFromDate;
    }

    public void setFromDate(String mFromDate) {
        this.mFromDate = mFromDate;
    }

    public String getMobileNumber() {
        return mMobileNumber;
    }

    public void setMobileNumber(String mMobileNumber) {
        this.mMobileNumber = mMobileNumber;
    }

    public String getToDate() {
        return mToDate;
    }

    public void setToDate(String mToDate) {
        this.mToDate = mToDate;
    }

    public String getTransactionRequestedType() {
        return mTransactionRequestedType;
    }

    public void setTransactionRequestedType(String mTransactionRequestedType) {
        this.mTransactionRequestedType = mTransactionRequestedType;
    }

    public String getTownShipId() {
        return mTownShipId;
    }

    public void setTownShipId(String mTownShipId) {
        this.mTownShipId = mTownShipId;
    }

    public String getAdvanceMerchantNumber() {
        return mAdvanceMerchantNumber;
    }

    public void setAdvanceMerchantNumber(String mAdvanceMerchantNumber) {
        this.mAdvanceMerchantNumber = mAdvanceMerchantNumber;
    }

    public String getDummyMerchantMobileNumber() {
        return mDummyMerchantMobileNumber;
    }

    public void setDummyMerchantMobileNumber(String mDummyMerchantMobileNumber) {
        this.mDummyMerchantMobileNumber = mDummyMerchantMobileNumber;
    }
}
