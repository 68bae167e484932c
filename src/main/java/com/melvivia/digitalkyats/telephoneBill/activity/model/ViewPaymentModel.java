/*
 * Records one payment as twelve text fields covering ids, customer, date, amount, status, the
 * transaction id, refund data and a view-payment link. Every getter returns its field and every
 * setter overwrites it, with no parsing. Dates, amounts and flags therefore stay in whatever
 * textual form they were set with. The class is Serializable so it can travel inside
 * UserDetailsModel.
 */
package com.melvivia.digitalkyats.telephoneBill.activity.model;

import java.io.Serializable;

public class ViewPaymentModel implements Serializable {
    public String PaymentId;
    public String CustomerId;
    public String BillDetailId;
    /**
     * The date is plain text and no format is enforced, so any comparison or display formatting is
     * up to the caller.
     */
    public String PaymentDate;
    public String Amount;
    public String PaymentStatus;
    public String OkTransactionId;
    /**
     * IsRefund and IsPaymentForView are flags held as strings, not booleans, so a null value is
     * possible and is distinct from any false text.
     */
    public String IsRefund;
    public String RefundOkTransactionId;
    public String RefundDate;
    public String IsPaymentForView;
    public String ViewPaymentId;

    public String getPaymentId() {
        return PaymentId;
    }

    public void setPaymentId(String paymentId) {
        PaymentId = paymentId;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getBillDetailId() {
        return BillDetailId;
    }

    public void setBillDetailId(String billDetailId) {
        BillDetailId = billDetailId;
    }

    public String getPaymentDate() {
        return PaymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        PaymentDate = paymentDate;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getPaymentStatus() {
        return PaymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        PaymentStatus = paymentStatus;
    }

    public String getOkTransactionId() {
        return OkTransactionId;
    }

    public void setOkTransactionId(String okTransactionId) {
        OkTransactionId = okTransactionId;
    }

    public String getIsRefund() {
        return IsRefund;
    }

    public void setIsRefund(String isRefund) {
        IsRefund = isRefund;
    }

    public String getRefundOkTransactionId() {
        return RefundOkTransactionId;
    }

    public void setRefundOkTransactionId(String refundOkTransactionId) {
        RefundOkTransactionId = refundOkTransactionId;
    }

    public String getRefundDate() {
        return RefundDate;
    }

    public void setRefundDate(String refundDate) {
        RefundDate = refundDate;
    }

    public String getIsPaymentForView() {
        return IsPaymentForView;
    }

    public void setIsPaymentForView(String isPaymentForView) {
        IsPaymentForView = isPaymentForView;
    }

    public String getViewPaymentId() {
        return ViewPaymentId;
    }

    public void setViewPaymentId(String viewPaymentId) {
        ViewPaymentId = viewPaymentId;
    }
}
