/*
 * Holds one telecom operator's settings as read from JSON by Gson, with no checks or derived
 * values. Each field is bound to a capitalized JSON key through @SerializedName and exposed
 * through a plain getter and setter. The numeric fields are boxed, so any key missing from the
 * JSON leaves its field null rather than zero, and callers must check before unboxing.
 */
package com.melvivia.digitalkyats.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TelcoModel {

    @SerializedName("TelcoId")
    @Expose
    private String telcoId;
    @SerializedName("TelcoName")
    @Expose
    private String telcoName;
    /**
     * Min and max are separate JSON values, and nothing here checks that the minimum is not above
     * the maximum.
     */
    @SerializedName("MinTransactionAmount")
    @Expose
    private Double minTransactionAmount;
    @SerializedName("MaxTransactionAmount")
    @Expose
    private Double maxTransactionAmount;
    @SerializedName("TotalAmountPerDay")
    @Expose
    private Double totalAmountPerDay;
    @SerializedName("TotalTransactionsPerDay")
    @Expose
    private Integer totalTransactionsPerDay;
    /**
     * The flat fee and the fee rate are stored side by side; how they combine is left to the
     * caller.
     */
    @SerializedName("TransferFeeFlat")
    @Expose
    private Double transferFeeFlat;
    @SerializedName("TransferFeeRate")
    @Expose
    private Double transferFeeRate;
    @SerializedName("Discount")
    @Expose
    private Double discount;
    @SerializedName("Margin")
    @Expose
    private Double margin;
    /**
     * Starts null and stays null when the JSON has no UssdDetails key, so getUssdDetails may
     * return null instead of an empty list.
     */
    @SerializedName("UssdDetails")
    @Expose
    private List<UssdDetail> ussdDetails = null;

    public String getTelcoId() {
        return telcoId;
    }

    public void setTelcoId(String telcoId) {
        this.telcoId = telcoId;
    }

    public String getTelcoName() {
        return telcoName;
    }

    public void setTelcoName(String telcoName) {
        this.telcoName = telcoName;
    }

    public Double getMinTransactionAmount() {
        return minTransactionAmount;
    }

    public void setMinTransactionAmount(Double minTransactionAmount) {
        this.minTransactionAmount = minTransactionAmount;
    }

    public Double getMaxTransactionAmount() {
        return maxTransactionAmount;
    }

    public void setMaxTransactionAmount(Double maxTransactionAmount) {
        this.maxTransactionAmount = maxTransactionAmount;
    }

    public Double getTotalAmountPerDay() {
        return totalAmountPerDay;
    }

    public void setTotalAmountPerDay(Double totalAmountPerDay) {
        this.totalAmountPerDay = totalAmountPerDay;
    }

    public Integer getTotalTransactionsPerDay() {
        return totalTransactionsPerDay;
    }

    public void setTotalTransactionsPerDay(Integer totalTransactionsPerDay) {
        this.totalTransactionsPerDay = totalTransactionsPerDay;
    }

    public Double getTransferFeeFlat() {
        return transferFeeFlat;
    }

    public void setTransferFeeFlat(Double transferFeeFlat) {
        this.transferFeeFlat = transferFeeFlat;
    }

    public Double getTransferFeeRate() {
        return transferFeeRate;
    }

    public void setTransferFeeRate(Double transferFeeRate) {
        this.transferFeeRate = transferFeeRate;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Double getMargin() {
        return margin;
    }

    public void setMargin(Double margin) {
        this.margin = margin;
    }

    public List<UssdDetail> getUssdDetails() {
        return ussdDetails;
    }

    public void setUssdDetails(List<UssdDetail> ussdDetails) {
        this.ussdDetails = ussdDetails;
    }
}
