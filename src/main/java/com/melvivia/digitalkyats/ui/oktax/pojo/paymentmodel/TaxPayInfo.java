/*
 * Groups a TaxPayeeInfo and a PaymentInfo under the JSON keys "TaxPayeeInfo" and "PaymentInfo",
 * forming the TaxPayInfo object inside TaxPaymentModel. If either part is left null, Gson drops it
 * from its output by default.
 */
package com.melvivia.digitalkyats.ui.oktax.pojo.paymentmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaxPayInfo {

    @SerializedName("TaxPayeeInfo")
    @Expose
    private TaxPayeeInfo taxPayeeInfo;
    @SerializedName("PaymentInfo")
    @Expose
    private PaymentInfo paymentInfo;

    public TaxPayeeInfo getTaxPayeeInfo() {
        return taxPayeeInfo;
    }

    public void setTaxPayeeInfo(TaxPayeeInfo taxPayeeInfo) {
        this.taxPayeeInfo = taxPayeeInfo;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

}
