/*
 * Carries one payment record as strings in public fields, each with a matching getter and setter.
 * It has the same twelve fields as PaymentDataModel but is a separate type, so neither can be
 * passed where the other is expected.
 */
package com.melvivia.digitalkyats.telephoneBill.activity.model;

import java.io.Serializable;

/**
 * Serializable, so a record can be put into an Intent or Bundle through Java serialization.
 */
public class PayWithOkDollar implements Serializable {

    public String PaymentId;
    public String CustomerId;
    public String BillDetailId;
    public String PaymentDate;
    /**
     * Amount is text, so numeric parsing and formatting happen wherever it is used.
     */
    public String Amount;
    public String PaymentStatus;
    public String OkTransactionId;
    /**
     * IsRefund and IsPaymentForView are strings, so checks on them compare text, not booleans.
     */
    public String IsRefund;
    public String RefundOkTransactionId;
    public String RefundDate;
    public String IsPaymentForView;
    public String ViewPaymentId;

    public String getPaymentId() {
        return PaymentId;
    }

    /**
     * Setters store the value as given, with no validation, and accept null.
     */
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
