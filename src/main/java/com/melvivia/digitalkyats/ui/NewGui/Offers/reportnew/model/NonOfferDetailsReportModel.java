/*
 * Maps one transaction row of the non-offer report JSON onto typed fields, numbers as boxed Double
 * and the rest as String. It only carries data: the getters and setters read and write the fields
 * unchanged, with no checks or defaults. It does not implement Serializable, unlike the filter
 * models.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model;

import com.google.gson.annotations.SerializedName;

public class NonOfferDetailsReportModel {
    @SerializedName("accountTransactionType")
    private String mAccountTransactionType;

    @SerializedName("advanceMerchantNumber")
    private String mAdvanceMerchantNumber;

    /**
     * Boxed so that a missing JSON key leaves null instead of 0.0; unboxing such a value into a
     * double throws NullPointerException.
     */
    @SerializedName("amount")
    private Double mAmount;

    /**
     * Read as a boxed Double, so it is null when the response lacks the key.
     */
    @SerializedName("balance")
    private Double mBalance;

    @SerializedName("comments")
    private String mComments;

    @SerializedName("destination")
    private String mDestination;

    /**
     * Null when the response lacks this key, as with the other Double fields.
     */
    @SerializedName("destinationNumberWalletBalance")
    private Double mDestinationNumberWalletBalance;

    /**
     * The JSON key is spelled dummyMerchentNumber, and the field and accessors keep that spelling
     * to match.
     */
    @SerializedName("dummyMerchentNumber")
    private String mDummyMerchentNumber;

    /**
     * Null when the response lacks the key, as with the other Double fields.
     */
    @SerializedName("kickBack")
    private Double mKickBack;

    /**
     * Kept as a String, so comparing it with a number needs an explicit parse.
     */
    @SerializedName("resultCode")
    private String mResultCode;

    @SerializedName("resultDescription")
    private String mResultDescription;

    @SerializedName("source")
    private String mSource;

    @SerializedName("townShipName")
    private String mTownShipName;

    @SerializedName("transactionId")
    private String mTransactionId;

    /**
     * Stored as the raw string from the response; nothing here parses or checks its format.
     */
    @SerializedName("transactionTime")
    private String mTransactionTime;

    @SerializedName("transactionTypeName")
    private String mTransactionTypeName;

    public String getAccountTransactionType() {
        return mAccountTransactionType;
    }

    public void setAccountTransactionType(String accountTransactionType) {
        mAccountTransactionType = accountTransactionType;
    }

    public String getAdvanceMerchantNumber() {
        return mAdvanceMerchantNumber;
    }

    public void setAdvanceMerchantNumber(String advanceMerchantNumber) {
        mAdvanceMerchantNumber = advanceMerchantNumber;
    }

    /**
     * Returns the boxed value as stored; callers that need a primitive must handle null
     * themselves.
     */
    public Double getAmount() {
        return mAmount;
    }

    public void setAmount(Double amount) {
        mAmount = amount;
    }

    public Double getBalance() {
        return mBalance;
    }

    public void setBalance(Double balance) {
        mBalance = balance;
    }

    public String getComments() {
        return mComments;
    }

    public void setComments(String comments) {
        mComments = comments;
    }

    public String getDestination() {
        return mDestination;
    }

    public void setDestination(String destination) {
        mDestination = destination;
    }

    /**
     * May return null, like every Double getter in this class.
     */
    public Double getDestinationNumberWalletBalance() {
        return mDestinationNumberWalletBalance;
    }

    public void setDestinationNumberWalletBalance(Double destinationNumberWalletBalance) {
        mDestinationNumberWalletBalance = destinationNumberWalletBalance;
    }

    public String getDummyMerchentNumber() {
        return mDummyMerchentNumber;
    }

    public void setDummyMerchentNumber(String dummyMerchentNumber) {
        mDummyMerchentNumber = dummyMerchentNumber;
    }

    /**
     * May return null when the response had no kickBack entry.
     */
    public Double getKickBack() {
        return mKickBack;
    }

    public void setKickBack(Double kickBack) {
        mKickBack = kickBack;
    }

    public String getResultCode() {
        return mResultCode;
    }

    public void setResultCode(String resultCode) {
        mResultCode = resultCode;
    }

    public String getResultDescription() {
        return mResultDescription;
    }

    public void setResultDescription(String resultDescription) {
        mResultDescription = resultDescription;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public String getTownShipName() {
        return mTownShipName;
    }

    public void setTownShipName(String townShipName) {
        mTownShipName = townShipName;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    public void setTransactionId(String transactionId) {
        mTransactionId = transactionId;
    }

    public String getTransactionTime() {
        return mTransactionTime;
    }

    public void setTransactionTime(String transactionTime) {
        mTransactionTime = transactionTime;
    }

    public String getTransactionTypeName() {
        return mTransactionTypeName;
    }

    public void setTransactionTypeName(String transactionTypeName) {
        mTransactionTypeName = transactionTypeName;
    }
}
