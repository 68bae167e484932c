/*
 * Forms the top of the Gson tree. Serializing it yields
 * {"Login":{...},"TaxPayInfo":{"TaxPayeeInfo":{...},"PaymentInfo":{...}}}, with each inner object
 * built from the Login, TaxPayeeInfo and PaymentInfo classes.
 */
package com.melvivia.digitalkyats.ui.oktax.pojo.paymentmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaxPaymentModel {

    @SerializedName("Login")
    @Expose
    private Login login;
    @SerializedName("TaxPayInfo")
    @Expose
    private TaxPayInfo taxPayInfo;

    public Login getLogin() {
        return login;
    }

    public void setLogin(Login login) {
        this.login = login;
    }

    public TaxPayInfo getTaxPayInfo() {
        return taxPayInfo;
    }

    public void setTaxPayInfo(TaxPayInfo taxPayInfo) {
        this.taxPayInfo = taxPayInfo;
    }

}
