/*
 * Holds the result of a solar bill payment as parsed from JSON: the nested customer, amounts,
 * several transaction IDs and status texts. Gson fills the private fields by their capitalized
 * keys and leaves any missing key's field null. Getters expose the values to callers. The class is
 * Serializable, and because its customer field is also Serializable, the whole object can be
 * serialized together.
 */
package com.melvivia.digitalkyats.electricity.model.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializing an instance also serializes its nested Customer. Any new field type must be
 * Serializable too, or serialization fails at runtime when that field is non-null.
 */
public class SolorBillResponseModel implements Serializable {
    /**
     * The nested Customer and the top-level customerId are parsed from separate keys. Nothing here
     * ensures they refer to the same customer.
     */
    @SerializedName("Customer")
    @Expose
    private Customer customer;
    @SerializedName("CustomerId")
    @Expose
    private String customerId;
    /**
     * Amount and ServiceCharges are boxed Doubles, so either can be null when the key is missing.
     * Callers that add or display them must check for null before unboxing.
     */
    @SerializedName("Amount")
    @Expose
    private Double amount;
    /**
     * There are three transaction IDs: OkTransactionId, CustomerOkTransactionId and
     * RefundOkTransactionId. Each comes from its own key, and none is derived from another.
     */
    @SerializedName("OkTransactionId")
    @Expose
    private String okTransactionId;
    @SerializedName("OkDestinationNumber")
    @Expose
    private String okDestinationNumber;
    @SerializedName("CustomerOkTransactionId")
    @Expose
    private String customerOkTransactionId;
    /**
     * Status values are kept as raw strings. Interpreting them, such as deciding success or
     * failure, is left to the caller.
     */
    @SerializedName("CustomerOkPaymentStatus")
    @Expose
    private String customerOkPaymentStatus;
    @SerializedName("OkPaymentStatus")
    @Expose
    private String okPaymentStatus;


    /**
     * The top-up status is a plain string alongside the payment statuses, with no link between
     * them enforced here.
     */
    @SerializedName("TopupStatus")
    @Expose
    private String topupStatus;

    /**
     * Stays null when the JSON has no RefundOkTransactionId.
     */
    @SerializedName("RefundOkTransactionId")
    @Expose
    private String refundOkTransactionId;

    @SerializedName("SolarHomeAccountNumber")
    @Expose
    private String solarHomeAccountNumber;
    /**
     * The solar home status and message are stored as received and are not checked against each
     * other.
     */
    @SerializedName("SolarHomeStatus")
    @Expose
    private String solarHomeStatus;
    @SerializedName("SolarHomeMessage")
    @Expose
    private String solarHomeMessage;
    @SerializedName("SolarHomeDestinationNumber")
    @Expose
    private String solarHomeDestinationNumber;
    /**
     * The creation date is text, so ordering or formatting it requires the caller to parse it.
     */
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    @SerializedName("ServiceCharges")
    @Expose
    private Double serviceCharges;

    /**
     * TopupId is declared last but its accessors come first. Declaration order has no effect on
     * how Gson maps the fields.
     */
    @SerializedName("TopupId")
    @Expose
    private String topupId;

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

    public String getOkDestinationNumber() {
        return okDestinationNumber;
    }

    public void setOkDestinationNumber(String okDestinationNumber) {
        this.okDestinationNumber = okDestinationNumber;
    }

    public String getCustomerOkTransactionId() {
        return customerOkTransactionId;
    }

    public void setCustomerOkTransactionId(String customerOkTransactionId) {
        this.customerOkTransactionId = customerOkTransactionId;
    }

    public String getCustomerOkPaymentStatus() {
        return customerOkPaymentStatus;
    }

    public void setCustomerOkPaymentStatus(String customerOkPaymentStatus) {
        this.customerOkPaymentStatus = customerOkPaymentStatus;
    }

    public String getOkTransactionId() {
        return okTransactionId;
    }

    public void setOkTransactionId(String okTransactionId) {
        this.okTransactionId = okTransactionId;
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

    public String getSolarHomeDestinationNumber() {
        return solarHomeDestinationNumber;
    }

    public void setSolarHomeDestinationNumber(String solarHomeDestinationNumber) {
        this.solarHomeDestinationNumber = solarHomeDestinationNumber;
    }

    public Double getServiceCharges() {
        return serviceCharges;
    }

    public void setServiceCharges(Double serviceCharges) {
        this.serviceCharges = serviceCharges;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

}
