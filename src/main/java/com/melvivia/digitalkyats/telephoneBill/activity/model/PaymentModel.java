/*
 * Holds the result of a payment request: a status code and message, plus the payment record's
 * fields, either nested in Data or copied flat onto this object.
 * TelephoneConfirmation.requestSuccess fills StatusCode, Message and eight flat fields from the
 * response's Data object. It leaves Data, IsRefund, RefundDate, IsPaymentForView and ViewPaymentId
 * unset, so readers of such a model should use the flat getters.
 */
package com.melvivia.digitalkyats.telephoneBill.activity.model;

import java.io.Serializable;

/**
 * Serializable, so the list sent through PaymentCallback can be put into an Intent or Bundle.
 */
public class PaymentModel implements Serializable {

    /**
     * Status code and message come from the top level of the response, not from its Data object.
     */
    public String StatusCode;
    public String Message;
    /**
     * Stays null when the model is built by TelephoneConfirmation, because that code copies Data's
     * values into the flat fields below instead.
     */
    public PaymentDataModel  Data;
    public String PaymentId;
    public String CustomerId;
    public String BillDetailId;
    public String PaymentDate;
    public String Amount;
    public String PaymentStatus;
    public String OkTransactionId;
    /**
     * Not set by TelephoneConfirmation, so it stays null there, like RefundDate, IsPaymentForView
     * and ViewPaymentId.
     */
    public String IsRefund;
    public String RefundOkTransactionId;
    public String RefundDate;
    public String IsPaymentForView;
    public String ViewPaymentId;

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String StatusCode) {
        this.StatusCode = StatusCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Returns null for models built by TelephoneConfirmation; read the matching flat getter
     * instead.
     */
    public PaymentDataModel getData() {
        return Data;
    }

    public void setData(PaymentDataModel  Data) {
        this.Data = Data;
    }

    public String getPaymentId() {
        return PaymentId;
    }

    public void setPaymentId(String PaymentId) {
        this.PaymentId = PaymentId;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String CustomerId) {
        this.CustomerId = CustomerId;
    }

    public String getBillDetailId() {
        return BillDetailId;
    }

    public void setBillDetailId(String BillDetailId) {
        this.BillDetailId = BillDetailId;
    }

    public String getPaymentDate() {
        return PaymentDate;
    }

    public void setPaymentDate(String PaymentDate) {
        this.PaymentDate = PaymentDate;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getPaymentStatus() {
        return PaymentStatus;
    }

    public void setPaymentStatus(String PaymentStatus) {
        this.PaymentStatus = PaymentStatus;
    }

    public String getOkTransactionId() {
        return OkTransactionId;
    }

    public void setOkTransactionId(String OkTransactionId) {
        this.OkTransactionId = OkTransactionId;
    }

    public String getIsRefund() {
        return IsRefund;
    }

    public void setIsRefund(String IsRefund) {
        this.IsRefund = IsRefund;
    }

    public String getRefundOkTransactionId() {
        return RefundOkTransactionId;
    }

    public void setRefundOkTransactionId(String RefundOkTransactionId) {
        this.RefundOkTransactionId = RefundOkTransactionId;
    }

    public String getRefundDate() {
        return RefundDate;
    }

    public void setRefundDate(String RefundDate) {
        this.RefundDate = RefundDate;
    }

    public String getIsPaymentForView() {
        return IsPaymentForView;
    }

    public void setIsPaymentForView(String IsPaymentForView) {
        this.IsPaymentForView = IsPaymentForView;
    }

    public String getViewPaymentId() {
        return ViewPaymentId;
    }

    public void setViewPaymentId(String ViewPaymentId) {
        this.ViewPaymentId = ViewPaymentId;
    }
}
