package com.melvivia.digitalkyats.model;

/**
 * A cash/bank-out number of the profile (CashBankOutNumber table).
 */
public class CashBankOutNoModel {

    private String msisidn;
    private String countrycode;

    public String getMsisidn() {
        return msisidn;
    }

    public void setMsisidn(String msisidn) {
        this.msisidn = msisidn;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

}
