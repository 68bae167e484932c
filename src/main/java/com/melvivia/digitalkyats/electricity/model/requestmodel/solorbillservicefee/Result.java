/*
 * Decodes only the ServiceCharges value from a JSON reply. As a boxed Double it reads null when
 * the key is missing or null.
 */
package com.melvivia.digitalkyats.electricity.model.requestmodel.solorbillservicefee;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {
    @SerializedName("ServiceCharges")
    @Expose
    private Double serviceCharges;

    public Double getServiceCharges() {
        return serviceCharges;
    }

    public void setServiceCharges(Double serviceCharges) {
        this.serviceCharges = serviceCharges;
    }

}
