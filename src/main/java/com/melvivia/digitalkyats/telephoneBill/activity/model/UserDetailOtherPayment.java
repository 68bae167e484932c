/*
 * Describes one bill for a number: billing month and year, due date, status, source, and separate
 * collection details for an MMK total and a USD total. Every value is a string in a public field
 * with a getter and setter, so callers parse amounts, dates and flags themselves.
 */
package com.melvivia.digitalkyats.telephoneBill.activity.model;

import java.io.Serializable;

/**
 * Serializable, so an instance can go through Java serialization, for example inside an Intent or
 * Bundle.
 */
public class UserDetailOtherPayment implements Serializable {

    /**
     * Keeps the spelling BilDetailId, and its getter and setter use the same spelling.
     */
    public String BilDetailId;
    public String Number;
    /**
     * Month and year are separate strings, so combining them into a date is left to the caller.
     */
    public String BillingMonth;
    public String BillingYear;
    /**
     * This field and the four after it form the MMK group: a total, two flag strings, a bank and a
     * date. The five Usd fields below mirror them for the USD total.
     */
    public String TotalAmountMmk;
    public String MmkIsAlreadyCollect;
    public String MmkIsPaid;
    public String MmkCollectBank;
    public String MmkCollectDate;
    /**
     * The USD group is independent of the MMK group, so a bill can carry values in either currency
     * or both.
     */
    public String TotalAmountUsd;
    public String UsdIsAlreadyCollect;
    public String UsdIsPaid;
    public String UsdCollectBank;
    public String UsdCollectDate;
    /**
     * DueDate is text, so comparing it with another date needs parsing first.
     */
    public String DueDate;
    /**
     * IsAdvance and IsSubmited are flag values held as text, so tests on them compare strings.
     */
    public String IsAdvance;
    public String Source;
    public String SourceDescription;
    /**
     * The status code and its description are stored separately; nothing here keeps them
     * consistent.
     */
    public String BillStatusCode;
    public String BillStatusDescription;
    public String CreatedDate;
    public String IsSubmited;

    /**
     * The fields are public, so this getter and direct access to BilDetailId return the same
     * value.
     */
    public String getBilDetailId() {
        return BilDetailId;
    }

    public void setBilDetailId(String BilDetailId) {
        this.BilDetailId = BilDetailId;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String Number) {
        this.Number = Number;
    }

    public String getBillingMonth() {
        return BillingMonth;
    }

    public void setBillingMonth(String BillingMonth) {
        this.BillingMonth = BillingMonth;
    }

    public String getBillingYear() {
        return BillingYear;
    }

    public void setBillingYear(String BillingYear) {
        this.BillingYear = BillingYear;
    }

    public String getTotalAmountMmk() {
        return TotalAmountMmk;
    }

    /**
     * Stores the amount text unchanged; a value such as "12,000" is not parsed or checked here.
     */
    public void setTotalAmountMmk(String TotalAmountMmk) {
        this.TotalAmountMmk = TotalAmountMmk;
    }

    public String getMmkIsAlreadyCollect() {
        return MmkIsAlreadyCollect;
    }

    public void setMmkIsAlreadyCollect(String MmkIsAlreadyCollect) {
        this.MmkIsAlreadyCollect = MmkIsAlreadyCollect;
    }

    public String getMmkIsPaid() {
        return MmkIsPaid;
    }

    public void setMmkIsPaid(String MmkIsPaid) {
        this.MmkIsPaid = MmkIsPaid;
    }

    public String getMmkCollectBank() {
        return MmkCollectBank;
    }

    public void setMmkCollectBank(String MmkCollectBank) {
        this.MmkCollectBank = MmkCollectBank;
    }

    public String getMmkCollectDate() {
        return MmkCollectDate;
    }

    public void setMmkCollectDate(String MmkCollectDate) {
        this.MmkCollectDate = MmkCollectDate;
    }

    public String getTotalAmountUsd() {
        return TotalAmountUsd;
    }

    public void setTotalAmountUsd(String TotalAmountUsd) {
        this.TotalAmountUsd = TotalAmountUsd;
    }

    public String getUsdIsAlreadyCollect() {
        return UsdIsAlreadyCollect;
    }

    public void setUsdIsAlreadyCollect(String UsdIsAlreadyCollect) {
        this.UsdIsAlreadyCollect = UsdIsAlreadyCollect;
    }

    public String getUsdIsPaid() {
        return UsdIsPaid;
    }

    public void setUsdIsPaid(String UsdIsPaid) {
        this.UsdIsPaid = UsdIsPaid;
    }

    public String getUsdCollectBank() {
        return UsdCollectBank;
    }

    public void setUsdCollectBank(String UsdCollectBank) {
        this.UsdCollectBank = UsdCollectBank;
    }

    public String getUsdCollectDate() {
        return UsdCollectDate;
    }

    public void setUsdCollectDate(String UsdCollectDate) {
        this.UsdCollectDate = UsdCollectDate;
    }

    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String DueDate) {
        this.DueDate = DueDate;
    }

    public String getIsAdvance() {
        return IsAdvance;
    }

    public void setIsAdvance(String IsAdvance) {
        this.IsAdvance = IsAdvance;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public String getSourceDescription() {
        return SourceDescription;
    }

    public void setSourceDescription(String SourceDescription) {
        this.SourceDescription = SourceDescription;
    }

    public String getBillStatusCode() {
        return BillStatusCode;
    }

    public void setBillStatusCode(String BillStatusCode) {
        this.BillStatusCode = BillStatusCode;
    }

    public String getBillStatusDescription() {
        return BillStatusDescription;
    }

    public void setBillStatusDescription(String BillStatusDescription) {
        this.BillStatusDescription = BillStatusDescription;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public String getIsSubmited() {
        return IsSubmited;
    }

    /**
     * Like every setter here, stores the given reference with no validation and accepts null.
     */
    public void setIsSubmited(String IsSubmited) {
        this.IsSubmited = IsSubmited;
    }

}
