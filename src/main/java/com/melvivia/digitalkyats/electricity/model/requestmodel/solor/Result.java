/*
 * Carries one solar-home payment record as Gson maps it from JSON: amounts, OK payment and refund
 * identifiers with their statuses, top-up and solar-home account data, and a nested Customer. Each
 * field pairs a @SerializedName key, matched exactly including case, with plain get and set
 * accessors that do no checks or conversion. Implementing Serializable lets a whole record, nested
 * Customer included, be written with Java serialization.
 */
package com.melvivia.digitalkyats.electricity.model.requestmodel.solor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Result implements Serializable {

    /**
     * Boxed Double, so it is null when the JSON omits Amount or sends null, and unboxing it to
     * double in that case throws NullPointerException.
     */
    @SerializedName("Amount")
    @Expose
    private Double amount;
    /**
     * Kept as raw text, and nothing here parses it, so its format is whatever the JSON sends.
     */
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    /**
     * Decoded from the nested Customer JSON object and null when that key is absent. Gson fills it
     * independently of the top-level CustomerId field below, so the two ids are not kept in step.
     */
    @SerializedName("Customer")
    @Expose
    private Customer customer;
    @SerializedName("CustomerId")
    @Expose
    private String customerId;
    @SerializedName("CustomerOkPaymentId")
    @Expose
    private String customerOkPaymentId;
    @SerializedName("CustomerOkPaymentStatus")
    @Expose
    private String customerOkPaymentStatus;
    @SerializedName("DestinationNumber")
    @Expose
    private String destinationNumber;
    @SerializedName("OkPaymentId")
    @Expose
    private String okPaymentId;
    @SerializedName("OkPaymentStatus")
    @Expose
    private String okPaymentStatus;
    @SerializedName("RefundOkTransactionId")
    @Expose
    private String refundOkTransactionId;
    @SerializedName("SolarHomeAccountNumber")
    @Expose
    private String solarHomeAccountNumber;
    @SerializedName("SolarHomeMessage")
    @Expose
    private String solarHomeMessage;
    @SerializedName("SolarHomeStatus")
    @Expose
    private String solarHomeStatus;
    @SerializedName("TopupId")
    @Expose
    private String topupId;
    /**
     * Status values are kept as plain strings, so any comparison against them must match the
     * server's text exactly.
     */
    @SerializedName("TopupStatus")
    @Expose
    private String topupStatus;

    /**
     * The same boxed-Double rule as amount applies. This is the same ServiceCharges key that
     * solorbillservicefee.Result decodes on its own.
     */
    @SerializedName("ServiceCharges")
    @Expose
    private Double serviceCharges;

    public String getTopupId() {
        return topupId;
    }

    public void setTopupId(String topupId) {
        this.topupId = topupId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getDestinationNumber() {
        return destinationNumber;
    }

    public void setDestinationNumber(String destinationNumber) {
        this.destinationNumber = destinationNumber;
    }

    public String getCustomerOkPaymentId() {
        return customerOkPaymentId;
    }

    public void setCustomerOkPaymentId(String customerOkPaymentId) {
        this.customerOkPaymentId = customerOkPaymentId;
    }

    public String getCustomerOkPaymentStatus() {
        return customerOkPaymentStatus;
    }

    public void setCustomerOkPaymentStatus(String customerOkPaymentStatus) {
        this.customerOkPaymentStatus = customerOkPaymentStatus;
    }

    public String getOkPaymentId() {
        return okPaymentId;
    }

    public void setOkPaymentId(String okPaymentId) {
        this.okPaymentId = okPaymentId;
    }

    public String getOkPaymentStatus() {
        return okPaymentStatus;
    }

    public void setOkPaymentStatus(String okPaymentStatus) {
        this.okPaymentStatus = okPaymentStatus;
    }


    public String getTopupStatus() {
        return topupStatus;
    }

    public void setTopupStatus(String topupStatus) {
        this.topupStatus = topupStatus;
    }

    public String getRefundOkTransactionId() {
        return refundOkTransactionId;
    }

    public void setRefundOkTransactionId(String refundOkTransactionId) {
        this.refundOkTransactionId = refundOkTransactionId;
    }


    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getSolarHomeAccountNumber() {
        return solarHomeAccountNumber;
    }

    public void setSolarHomeAccountNumber(String solarHomeAccountNumber) {
        this.solarHomeAccountNumber = solarHomeAccountNumber;
    }

    public String getSolarHomeStatus() {
        return solarHomeStatus;
    }

    public void setSolarHomeStatus(String solarHomeStatus) {
        this.solarHomeStatus = solarHomeStatus;
    }

    public String getSolarHomeMessage() {
        return solarHomeMessage;
    }

    public void setSolarHomeMessage(String solarHomeMessage) {
        this.solarHomeMessage = solarHomeMessage;
    }

    public Double getServiceCharges() {
        return serviceCharges;
    }

    public void setServiceCharges(Double serviceCharges) {
        this.serviceCharges = serviceCharges;
    }

    /**
     * Returns the nested object itself, not a copy, so changes made through it show up in this
     * record.
     */
    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }
}
