/*
 * Carries request fields that Gson writes as JSON under the PascalCase keys in the annotations: a
 * balance amount and two mobile numbers as text, plus Limit and OffSet as numbers.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.model;

import com.google.gson.annotations.SerializedName;

public class GetAllPromotionByMerchantRequestModel {

    @SerializedName("BalanceAmount")
    private String mBalanceAmount;
    @SerializedName("CustomerMobileNumber")
    private String mCustomerMobileNumber;
    /**
     * Limit and OffSet are boxed Long so either can stay null; with a default Gson instance, null
     * fields are left out of the JSON rather than sent as 0.
     */
    @SerializedName("Limit")
    private Long mLimit;
    @SerializedName("MerchantMobileNumber")
    private String mMerchantMobileNumber;
    @SerializedName("OffSet")
    private Long mOffSet;

    public String getBalanceAmount() {
        return mBalanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        mBalanceAmount = balanceAmount;
    }

    public String getCustomerMobileNumber() {
        return mCustomerMobileNumber;
    }

    public void setCustomerMobileNumber(String customerMobileNumber) {
        mCustomerMobileNumber = customerMobileNumber;
    }

    public Long getLimit() {
        return mLimit;
    }

    public void setLimit(Long limit) {
        mLimit = limit;
    }

    public String getMerchantMobileNumber() {
        return mMerchantMobileNumber;
    }

    public void setMerchantMobileNumber(String merchantMobileNumber) {
        mMerchantMobileNumber = merchantMobileNumber;
    }

    public Long getOffSet() {
        return mOffSet;
    }

    public void setOffSet(Long offSet) {
        mOffSet = offSet;
    }

}
