/*
 * Holds one phone number's last-bill summary as plain strings, with a getter and setter for each
 * public field.
 */
package com.melvivia.digitalkyats.telephoneBill.activity.model;

import java.io.Serializable;

/**
 * Serializable, so instances can go through Java serialization, for example inside an Intent or a
 * Bundle.
 */
public class PaidNumbers implements   Serializable {
    public String CustomerId;

    public String PhoneNumber;

    /**
     * Amount, month and year are kept as text. Any arithmetic or formatting is left to the caller.
     */
    public String LastBillAmount;

    public String LastBillingMonth;

    public String LastBillingYear;

    public String LastPaymentDate;

    public String SourceDescription;

    /**
     * The fields are public, so these accessors and direct field access read and write the same
     * state.
     */
    public String getCustomerId() {
        return this.CustomerId;
    }

    public void setCustomerId(String CustomerId) {
        this.CustomerId = CustomerId;
    }

    public String getPhoneNumber() {
        return this.PhoneNumber;
    }

    /**
     * Stores the value as given, null included, with no format check.
     */
    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public String getLastBillAmount() {
        return this.LastBillAmount;
    }

    public void setLastBillAmount(String LastBillAmount) {
        this.LastBillAmount = LastBillAmount;
    }

    public String getLastBillingMonth() {
        return this.LastBillingMonth;
    }

    public void setLastBillingMonth(String LastBillingMonth) {
        this.LastBillingMonth = LastBillingMonth;
    }

    public String getLastBillingYear() {
        return this.LastBillingYear;
    }

    public void setLastBillingYear(String LastBillingYear) {
        this.LastBillingYear = LastBillingYear;
    }

    public String getLastPaymentDate() {
        return this.LastPaymentDate;
    }

    public void setLastPaymentDate(String LastPaymentDate) {
        this.LastPaymentDate = LastPaymentDate;
    }

    public String getSourceDescription() {
        return this.SourceDescription;
    }

    public void setSourceDescription(String SourceDescription) {
        this.SourceDescription = SourceDescription;
    }
}
