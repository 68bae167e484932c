/*
 * Plain Serializable holder for a top-up SIM response, with mobile number, operator and two rate
 * values, Flat and Percentage, kept as unparsed strings. No serialVersionUID is declared, so
 * changing the fields changes the serialised form.
 */
package com.melvivia.digitalkyats.TopupMultiple.Model;

import java.io.Serializable;

public class Response_RetrieveTopUpSim implements Serializable {
    String Flat;
    String MobileNumber;
    String Operator;
    String Percentage;

    public String getOperator() {
        return this.Operator;
    }

    public void setOperator(String Operator) {
        this.Operator = Operator;
    }

    public String getMobileNumber() {
        return this.MobileNumber;
    }

    public void setMobileNumber(String MobileNumber) {
        this.MobileNumber = MobileNumber;
    }

    public String getPercentage() {
        return this.Percentage;
    }

    public void setPercentage(String Percentage) {
        this.Percentage = Percentage;
    }

    public String getFlat() {
        return this.Flat;
    }

    public void setFlat(String Flat) {
        this.Flat = Flat;
    }
}
