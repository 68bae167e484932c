/*
 * Holds four text values of a customer record, CreatedDate, CustomerId, CustomerName and
 * OkAccountNumber, which Gson reads from and writes to JSON under those exact key names. Both the
 * solor and the solorreport Result types hold an instance of it as their Customer field.
 */
package com.melvivia.digitalkyats.electricity.model.requestmodel.solor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Must stay Serializable because solor.Result, which is Serializable, holds a Customer field, and
 * Java serialization of a Result with a non-null customer writes this object too.
 */
public class Customer implements Serializable {

    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;

    @SerializedName("CustomerId")
    @Expose
    private String customerId;

    @SerializedName("CustomerName")
    @Expose
    private String customerName;

    @SerializedName("OkAccountNumber")
    @Expose
    private String okAccountNumber;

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
