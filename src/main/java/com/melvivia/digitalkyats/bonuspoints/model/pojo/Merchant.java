/*
 * Carries one merchant's account number, id and shop name for Gson, which matches the JSON keys
 * named in each SerializedName to the m-prefixed fields and can also write them back.
 */
package com.melvivia.digitalkyats.bonuspoints.model.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Merchant implements Serializable {

    /**
     * Gson uses these annotation values, not the field names, as JSON keys, and it leaves a field
     * null when its key is absent.
     */
    @SerializedName("MerchantAccountNo")
    private String mMerchantAccountNo;
    @SerializedName("MerchantId")
    private String mMerchantId;
    @SerializedName("ShopName")
    private String mShopName;

    public String getMerchantAccountNo() {
        return mMerchantAccountNo;
    }

    public void setMerchantAccountNo(String mMerchantAccountNo) {
        this.mMerchantAccountNo = mMerchantAccountNo;
    }

    public String getMerchantId() {
        return mMerchantId;
    }

    public void setMerchantId(String mMerchantId) {
        this.mMerchantId = mMerchantId;
    }

    public String getShopName() {
        return mShopName;
    }

    public void setShopName(String mShopName) {
        this.mShopName = mShopName;
    }

}
