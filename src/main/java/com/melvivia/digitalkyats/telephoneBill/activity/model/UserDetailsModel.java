/*
 * Holds the combined data of one bill record: a bill detail, a view-payment record, a payment
 * record, a bill-checking result, status and amount text, and two extra city and number strings.
 * Each accessor reads or writes one public field directly, with no validation or conversion, so
 * null and unparsed text pass through unchanged. Because it is Serializable, it can be stored
 * whole in a Bundle or Intent extra.
 */
package com.melvivia.digitalkyats.telephoneBill.activity.model;

import java.io.Serializable;

public class UserDetailsModel implements Serializable {
    /**
     * Serializing this object also serializes these nested objects, so it fails with
     * NotSerializableException if a non-null one is of a type that isn't Serializable.
     */
    public UserDetailOtherPayment BillDetail;
    public ViewPaymentModel ViewPayment;
    public PayWithOkDollar BillPayment;
    public String BillPaymentStatus;
    /**
     * Amounts and the fee are kept as text, so any arithmetic needs the caller to parse them
     * first.
     */
    public String ViewOnlyAmount;
    public String TotalBillAmount;
    public String ServiceFee;
    public ViewBillModel BillCheckingResult;
    public String cityNew;
    public String numberNew;

    public String getCityNew() {
        return cityNew;
    }

    public void setCityNew(String cityNew) {
        this.cityNew = cityNew;
    }

    public String getNumberNew() {
        return numberNew;
    }

    public void setNumberNew(String numberNew) {
        this.numberNew = numberNew;
    }

    public UserDetailOtherPayment getBillDetail() {
        return BillDetail;
    }

    public void setBillDetail(UserDetailOtherPayment billDetail) {
        BillDetail = billDetail;
    }

    public ViewPaymentModel getViewPayment() {
        return ViewPayment;
    }

    public void setViewPayment(ViewPaymentModel viewPayment) {
        ViewPayment = viewPayment;
    }

    public PayWithOkDollar getBillPayment() {
        return BillPayment;
    }

    public void setBillPayment(PayWithOkDollar billPayment) {
        BillPayment = billPayment;
    }

    public String getBillPaymentStatus() {
        return BillPaymentStatus;
    }

    public void setBillPaymentStatus(String billPaymentStatus) {
        BillPaymentStatus = billPaymentStatus;
    }

    public String getViewOnlyAmount() {
        return ViewOnlyAmount;
    }

    public void setViewOnlyAmount(String viewOnlyAmount) {
        ViewOnlyAmount = viewOnlyAmount;
    }

    public String getTotalBillAmount() {
        return TotalBillAmount;
    }

    public void setTotalBillAmount(String totalBillAmount) {
        TotalBillAmount = totalBillAmount;
    }

    public ViewBillModel getBillCheckingResult() {
        return BillCheckingResult;
    }

    public void setBillCheckingResult(ViewBillModel billCheckingResult) {
        BillCheckingResult = billCheckingResult;
    }

    public String getServiceFee() {
        return ServiceFee;
    }

    public void setServiceFee(String serviceFee) {
        ServiceFee = serviceFee;
    }
}
