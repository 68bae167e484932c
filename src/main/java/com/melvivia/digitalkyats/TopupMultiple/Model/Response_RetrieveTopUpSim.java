package com.melvivia.digitalkyats.TopupMultiple.Model;

import java.io.Serializable;

/**
 * Flat and Percentage are kept as Strings and must be parsed before any cash-back arithmetic.
 */
public class Response_RetrieveTopUpSim implements Serializable {
    String Flat;
    String MobileNumber;
    String Operator;
    String Percentage;

    public String getOperator() {
        return this.Operator;
    }

    public void setOperator(String str) {
        this.Operator = str;
    }

    public String getMobileNumber() {
        return this.MobileNumber;
    }

    public void setMobileNumber(String str) {
        this.MobileNumber = str;
    }

    public String getPercentage() {
        return this.Percentage;
    }

    public void setPercentage(String str) {
        this.Percentage = str;
    }

    public String getFlat() {
        return this.Flat;
    }

    public void setFlat(String str) {
        this.Flat = str;
    }
}
