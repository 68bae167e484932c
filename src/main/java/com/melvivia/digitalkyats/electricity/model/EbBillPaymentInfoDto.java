/*
 * Gathers the details of one bill payment into a serializable object that C_EbBillRequestModel
 * carries as EbBillPayInfo. Those details are location ids and names, customer and meter
 * references, amounts, fees and payer account fields. Every field is public and mirrored by a
 * getter and setter that only store or return the value.
 */
package com.melvivia.digitalkyats.electricity.model;

import java.io.Serializable;

public class EbBillPaymentInfoDto implements Serializable {
    public String DivisionId;
    /**
     * Independent of C_EbBillRequestModel.TownshipId and of the Township field below; setting one
     * never updates the others, so callers must keep them consistent themselves.
     */
    public String TownshipId;
    public String CustRefNum;
    /**
     * A primitive boolean: it defaults to false when never set, so "not set" and "false" cannot be
     * told apart. Its getter follows the isX form (isMeterType) rather than getX.
     */
    public boolean MeterType;
    public String PayFor;
    public String ContactMobileNum;
    /**
     * ServiceFee, CashBack, MeterBillAmount and the other money-like values are kept as strings.
     * No parsing, rounding or currency handling happens here, so any format rule belongs to the
     * code that fills or reads them.
     */
    public String ServiceFee;
    public String CashBack;


    public String BillerName;
    public String AccNumber;
    public String AdjustPaidAmoun;
    public String DivisionOrStateName;
    public String InvoiceNumber;
    public String LocalTransType;
    /**
     * The amount is stored as whatever text the caller supplies; an empty string or null is
     * accepted and passed on unchanged.
     */
    public String MeterBillAmount;
    public String MeterNumber;
    public String MeterReadDate;
    public String OkdollarAccNumber;
    public String OkdollarAccPwd;
    public String Remarks;
    public String Tariff;
    public String Township;

    public String getDivisionId() {
        return DivisionId;
    }

    public void setDivisionId(String divisionId) {
        DivisionId = divisionId;
    }

    public String getTownshipId() {
        return TownshipId;
    }

    public void setTownshipId(String townshipId) {
        TownshipId = townshipId;
    }

    public String getCustRefNum() {
        return CustRefNum;
    }

    public void setCustRefNum(String custRefNum) {
        CustRefNum = custRefNum;
    }

    /**
     * Returns the primitive directly, so callers never receive null here, unlike the boxed Boolean
     * meterType in GetBillHistoryModel.
     */
    public boolean isMeterType() {
        return MeterType;
    }

    public void setMeterType(boolean meterType) {
        MeterType = meterType;
    }

    public String getPayFor() {
        return PayFor;
    }

    public void setPayFor(String payFor) {
        PayFor = payFor;
    }

    public String getContactMobileNum() {
        return ContactMobileNum;
    }

    public void setContactMobileNum(String contactMobileNum) {
        ContactMobileNum = contactMobileNum;
    }

    public String getServiceFee() {
        return ServiceFee;
    }

    public void setServiceFee(String serviceFee) {
        ServiceFee = serviceFee;
    }

    public String getCashBack() {
        return CashBack;
    }

    public void setCashBack(String cashBack) {
        CashBack = cashBack;
    }
    public String getBillerName() {
        return BillerName;
    }

    public void setBillerName(String billerName) {
        BillerName = billerName;
    }

    public String getAccNumber() {
        return AccNumber;
    }

    public void setAccNumber(String accNumber) {
        AccNumber = accNumber;
    }

    public String getAdjustPaidAmoun() {
        return AdjustPaidAmoun;
    }

    public void setAdjustPaidAmoun(String adjustPaidAmoun) {
        AdjustPaidAmoun = adjustPaidAmoun;
    }

    public String getDivisionOrStateName() {
        return DivisionOrStateName;
    }

    public void setDivisionOrStateName(String divisionOrStateName) {
        DivisionOrStateName = divisionOrStateName;
    }

    public String getInvoiceNumber() {
        return InvoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        InvoiceNumber = invoiceNumber;
    }

    public String getLocalTransType() {
        return LocalTransType;
    }

    public void setLocalTransType(String localTransType) {
        LocalTransType = localTransType;
    }

    public String getMeterBillAmount() {
        return MeterBillAmount;
    }

    public void setMeterBillAmount(String meterBillAmount) {
        MeterBillAmount = meterBillAmount;
    }

    public String getMeterNumber() {
        return MeterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        MeterNumber = meterNumber;
    }

    public String getMeterReadDate() {
        return MeterReadDate;
    }

    public void setMeterReadDate(String meterReadDate) {
        MeterReadDate = meterReadDate;
    }

    public String getOkdollarAccNumber() {
        return OkdollarAccNumber;
    }

    public void setOkdollarAccNumber(String okdollarAccNumber) {
        OkdollarAccNumber = okdollarAccNumber;
    }

    public String getOkdollarAccPwd() {
        return OkdollarAccPwd;
    }

    public void setOkdollarAccPwd(String okdollarAccPwd) {
        OkdollarAccPwd = okdollarAccPwd;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getTariff() {
        return Tariff;
    }

    public void setTariff(String tariff) {
        Tariff = tariff;
    }

    public String getTownship() {
        return Township;
    }

    /**
     * Like every setter in this class, it stores the reference as given and accepts null or empty
     * strings without complaint.
     */
    public void setTownship(String township) {
        Township = township;
    }
}
