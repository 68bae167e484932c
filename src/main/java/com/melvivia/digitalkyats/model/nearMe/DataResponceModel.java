package com.melvivia.digitalkyats.model.nearMe;

import com.google.gson.annotations.SerializedName;

/**
 * The Data of a near-me QR payment status reply.
 */
public class DataResponceModel {

    @SerializedName("TransactionTime")
    private String transactionTime;
    @SerializedName("PaymentTransId")
    private String paymentTransId;
    @SerializedName("MerchantId")
    private String merchantId;
    @SerializedName("MerRefNumber")
    private String merRefNumber;
    @SerializedName("Amount")
    private String amount;
    @SerializedName("PaymentType")
    private String paymentType;

    public String getTransactionTime() {
        return transactionTime;
    }

    public String getPaymentTransId() {
        return paymentTransId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerRefNumber() {
        return merRefNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getPaymentType() {
        return paymentType;
    }

}
