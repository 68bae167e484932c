/*
 * Carries the values sent for a solar bill payment: the account numbers, name, password, amount
 * and hash value. Gson writes each field under its capitalized key. The caller fills the fields
 * through setters before sending, because nothing here computes or validates them.
 */
package com.melvivia.digitalkyats.electricity.model.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unlike the response model, this class is neither Serializable nor Parcelable, so it is meant to
 * go straight to JSON rather than between components.
 */
public class SolorBillRequestModel {
    @SerializedName("OkAccountNumber")
    @Expose
    private String okAccountNumber;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Password")
    @Expose
    private String password;
    /**
     * The boxed Double stays null unless set. In that case Gson leaves out the Amount key by
     * default instead of sending zero.
     */
    @SerializedName("Amount")
    @Expose
    private Double amount;
    @SerializedName("SolarHomeAccountNumber")
    @Expose
    private String solarHomeAccountNumber;


    /**
     * The hash value is stored exactly as given. The caller must compute it from the other fields
     * and set it before sending, because this class never derives it.
     */
    @SerializedName("HashValue")
    @Expose
    private String hashValue;


    public String getOkAccountNumber() {
        return okAccountNumber;
    }

    public void setOkAccountNumber(String okAccountNumber) {
        this.okAccountNumber = okAccountNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getSolarHomeAccountNumber() {
        return solarHomeAccountNumber;
    }

    public void setSolarHomeAccountNumber(String solarHomeAccountNumber) {
        this.solarHomeAccountNumber = solarHomeAccountNumber;
    }

    public String getHashValue() {
        return hashValue;
    }

    public void setHashValue(String hashValue) {
        this.hashValue = hashValue;
    }
}
