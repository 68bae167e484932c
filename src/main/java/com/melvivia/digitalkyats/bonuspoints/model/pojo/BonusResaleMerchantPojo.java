/*
 * Describes one bonus point lot offered for resale, with its merchant, balance, selling price,
 * expiry and status; each field is bound to a capitalised JSON key such as BonusPointId through
 * @SerializedName. parseJson turns a JSON array of these into a list, and the getters and setters
 * give access afterwards.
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
 * Bonus resale merchant pojo class
 */
public class BonusResaleMerchantPojo implements Serializable {

    @SerializedName("BonusPointId")
    private String mBonusPointId;

    @SerializedName("CustomerId")
    private String mCustomerId;

    @SerializedName("ExpiryDate")
    private String mExpiryDate;

    @SerializedName("Merchant")
    private Merchant mMerchant;

    /**
     * Boxed Float, so a missing key leaves null, and auto-unboxing the getter result then throws
     * NullPointerException.
     */
    @SerializedName("PointBalance")
    private Float mPointBalance;

    @SerializedName("SellingPrice")
    private Float mSellingPrice;

    @SerializedName("Status")
    private String mStatus;


    /**
     * Json parse
     *
     */
    public static final List<BonusResaleMerchantPojo> parseJson(final String response) {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds BonusResaleMerchantPojo objects rather than maps. Malformed JSON throws into the
        // catch, which prints the trace and falls through to an empty list. A null or empty input
        // makes Gson return null without throwing, so callers can still receive null.
        try {
            final Type listType = new TypeToken<ArrayList<BonusResaleMerchantPojo>>() {

            }.getType();
            return new Gson().fromJson(response, listType);
        } catch (Exception e) {
            e.printStackTrace();

        }

        return new ArrayList<BonusResaleMerchantPojo>();
    }

    /**
     * The status accessors keep the m in their names, unlike the other accessors here.
     */
    public String getmStatus() {
        return mStatus;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getBonusPointId() {
        return mBonusPointId;
    }

    public void setBonusPointId(String mBonusPointId) {
        this.mBonusPointId = mBonusPointId;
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

    public Merchant getMerchant() {
        return mMerchant;
    }

    public void setMerchant(Merchant mMerchant) {
        this.mMerchant = mMerchant;
    }

    public Float getPointBalance() {
        return mPointBalance;
    }

    public void setPointBalance(Float mPointBalance) {
        this.mPointBalance = mPointBalance;
    }

    public Float getSellingPrice() {
        return mSellingPrice;
    }

    public void setSellingPrice(Float mSellingPrice) {
        this.mSellingPrice = mSellingPrice;
    }

}
