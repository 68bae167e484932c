/*
 * Holds the customer record nested inside a bill response. Gson maps the capitalized JSON keys
 * onto private fields, and the class is Serializable so it can be serialized along with its
 * enclosing response.
 */
package com.melvivia.digitalkyats.electricity.model.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * With no explicit constructor, every field starts as null until Gson or a setter fills it.
 */
public class Customer implements Serializable {
    @SerializedName("CustomerId")
    @Expose
    private String customerId;
    @SerializedName("CustomerName")
    @Expose
    private String customerName;
    @SerializedName("OkAccountNumber")
    @Expose
    private String okAccountNumber;
    /**
     * The date is kept as raw text; nothing here parses it or checks its format.
     */
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getOkAccountNumber() {
        return okAccountNumber;
    }

    public void setOkAccountNumber(String okAccountNumber) {
        this.okAccountNumber = okAccountNumber;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

}
