/*
 * Gson payload for completing a payment: transaction ids plus bonus points, cashback, commission,
 * cash without commission and recharge amount. The boxed Double fields stay null when unset, and
 * Gson with default settings leaves null fields out of the JSON. The primitive double fields
 * default to 0.0, so they are always written.
 */
package com.melvivia.digitalkyats.cash_in_out.general.models.payment;

import com.google.gson.annotations.SerializedName;

public class RequestCompletePayment {
    @SerializedName("TransactionId")
    private String transactionId;
    /**
     * BonusPoints, CashBack and Commission are boxed, so a caller can leave them null and have
     * them omitted from the JSON instead of sent as 0.0.
     */
    @SerializedName("BonusPoints")
    private Double bonusPoints;

    @SerializedName("CashBack")
    private Double cashBack;

    @SerializedName("Commission")
    private Double commission;

    /**
     * Primitive double, so an unset value still goes out as 0.0 under this key, the same as
     * RechargeAmount below.
     */
    @SerializedName("CashWithOutCommission")
    private double cashWithOutCommission;
    /**
     * Holds the master id of the cash transfer, kept apart from TransactionId and
     * OkDollarTransactionId, which are separate string keys in the same payload.
     */
    @SerializedName("CashTransferMasterId")
    private String cashTransferMasterId;

    @SerializedName("RechargeAmount")
    private double rechargeAmount;

    @SerializedName("OkDollarTransactionId")
    private String okDollarTransactionId;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public Double getBonusPoints() {
        return bonusPoints;
    }

    public void setBonusPoints(Double bonusPoints) {
        this.bonusPoints = bonusPoints;
    }

    public Double getCashBack() {
        return cashBack;
    }

    public void setCashBack(Double cashBack) {
        this.cashBack = cashBack;
    }

    public Double getCommission() {
        return commission;
    }

    public void setCommission(Double commission) {
        this.commission = commission;
    }

    public double getCashWithOutCommission() {
        return cashWithOutCommission;
    }

    public void setCashWithOutCommission(double cashWithOutCommission) {
        this.cashWithOutCommission = cashWithOutCommission;
    }

    public String getCashTransferMasterId() {
        return cashTransferMasterId;
    }

    public void setCashTransferMasterId(String cashTransferMasterId) {
        this.cashTransferMasterId = cashTransferMasterId;
    }

    public double getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(double rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public String getOkDollarTransactionId() {
        return okDollarTransactionId;
    }

    public void setOkDollarTransactionId(String okDollarTransactionId) {
        this.okDollarTransactionId = okDollarTransactionId;
    }

    /**
     * Prints only cashTransferMasterId, rechargeAmount and okDollarTransactionId, so log lines
     * built from it do not show the transaction id, bonus points, cashback or commission values.
     */
    @Override
    public String toString() {
        return "RequestCompletePayment{" +
                "cashTransferMasterId = '" + cashTransferMasterId + '\'' +
                ",rechargeAmount = '" + rechargeAmount + '\'' +
                ",okDollarTransactionId = '" + okDollarTransactionId + '\'' +
                "}";
    }
}
