/*
 * Carries four String values under the Gson keys Source, SecureToken, Password and TaxAmount, and
 * forms the PaymentInfo half of TaxPayInfo. TaxAmount is text, so a value like "1500" is sent as a
 * JSON string, not a number.
 */
package com.melvivia.digitalkyats.ui.oktax.pojo.paymentmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentInfo {

    @SerializedName("Source")
    @Expose
    private String source;
    @SerializedName("SecureToken")
    @Expose
    private String secureToken;
    @SerializedName("Password")
    @Expose
    private String password;
    @SerializedName("TaxAmount")
    @Expose
    private String taxAmount;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSecureToken() {
        return secureToken;
    }

    public void setSecureToken(String secureToken) {
        this.secureToken = secureToken;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

}
