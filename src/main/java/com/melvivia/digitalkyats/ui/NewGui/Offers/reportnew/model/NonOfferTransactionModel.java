/*
 * Maps one transaction-type entry: a type value plus its name in English, Chinese, Myanmar and
 * Thai. Gson fills the fields through the SerializedName keys; the getters and setters move values
 * unchanged. It implements Serializable, so instances can travel through Java serialization, for
 * example as a Serializable extra in a Bundle.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NonOfferTransactionModel implements Serializable {
    /**
     * Every field may be null when the JSON omits its key, because nothing here sets a default.
     */
    @SerializedName("transactionRequestedTypeName")
    private String mTransactionRequestedTypeName;

    @SerializedName("transactionRequestedTypeNameChinese")
    private String mTransactionRequestedTypeNameChinese;

    @SerializedName("transactionRequestedTypeNameMyanmar")
    private String mTransactionRequestedTypeNameMyanmar;

    @SerializedName("transactionRequestedTypeNameThai")
    private String mTransactionRequestedTypeNameThai;

    /**
     * The type value is a String, not a number, so comparisons against it must use string
     * equality.
     */
    @SerializedName("transactionRequestedTypeValue")
    private String mTransactionRequestedTypeValue;

    /**
     * Returns the English name as stored; choosing the name for the current language is the
     * caller's job, since the class holds all four side by side.
     */
    public String getTransactionRequestedTypeName() {
        return mTransactionRequestedTypeName;
    }

    public void setTransactionRequestedTypeName(String transactionRequestedTypeName) {
        mTransactionRequestedTypeName = transactionRequestedTypeName;
    }

    public String getTransactionRequestedTypeNameChinese() {
        return mTransactionRequestedTypeNameChinese;
    }

    public void setTransactionRequestedTypeNameChinese(String transactionRequestedTypeNameChinese) {
        mTransactionRequestedTypeNameChinese = transactionRequestedTypeNameChinese;
    }

    /**
     * Returns the Myanmar name unchanged, null if the response lacked it.
     */
    public String getTransactionRequestedTypeNameMyanmar() {
        return mTransactionRequestedTypeNameMyanmar;
    }

    public void setTransactionRequestedTypeNameMyanmar(String transactionRequestedTypeNameMyanmar) {
        mTransactionRequestedTypeNameMyanmar = transactionRequestedTypeNameMyanmar;
    }

    public String getTransactionRequestedTypeNameThai() {
        return mTransactionRequestedTypeNameThai;
    }

    public void setTransactionRequestedTypeNameThai(String transactionRequestedTypeNameThai) {
        mTransactionRequestedTypeNameThai = transactionRequestedTypeNameThai;
    }

    /**
     * Returns the value as stored, with no trimming or parsing.
     */
    public String getTransactionRequestedTypeValue() {
        return mTransactionRequestedTypeValue;
    }

    public void setTransactionRequestedTypeValue(String transactionRequestedTypeValue) {
        mTransactionRequestedTypeValue = transactionRequestedTypeValue;
    }
}
