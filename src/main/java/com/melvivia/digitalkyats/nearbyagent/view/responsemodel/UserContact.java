package com.melvivia.digitalkyats.nearbyagent.view.responsemodel;

import com.google.gson.annotations.SerializedName;

/**
 * The user (agent/merchant) of a nearby search result.
 */
public class UserContact {

    @SerializedName("Id")
    private String id;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("BusinessName")
    private String businessName;
    @SerializedName("PhoneNumber")
    private String phoneNumber;
    @SerializedName("Type")
    private Integer type;
    @SerializedName("OkDollarBalance")
    private Double okDollarBalance;
    @SerializedName("CashInLimit")
    private Double cashInLimit;
    @SerializedName("CashOutLimit")
    private Double cashOutLimit;
    @SerializedName("OfficeHourFrom")
    private String officeHourFrom;
    @SerializedName("OfficeHourTo")
    private String officeHourTo;
    @SerializedName("Township")
    private String township;
    @SerializedName("Address")
    private String address;
    @SerializedName("Line1")
    private String line1;
    @SerializedName("Line2")
    private String line2;
    @SerializedName("Location")
    private Location location;
    @SerializedName("CreatedDate")
    private String createdDate;
    @SerializedName("ModifiedDate")
    private String modifiedDate;
    @SerializedName("CreatedBy")
    private String createdBy;
    @SerializedName("TransactionId")
    private String transactionId;

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Integer getType() {
        return type;
    }

    public Double getOkDollarBalance() {
        return okDollarBalance;
    }

    public Double getCashInLimit() {
        return cashInLimit;
    }

    public Double getCashOutLimit() {
        return cashOutLimit;
    }

    public String getOfficeHourFrom() {
        return officeHourFrom;
    }

    public String getOfficeHourTo() {
        return officeHourTo;
    }

    public String getTownship() {
        return township;
    }

    public String getAddress() {
        return address;
    }

    public String getLine1() {
        return line1;
    }

    public String getLine2() {
        return line2;
    }

    public Location getLocation() {
        return location;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getTransactionId() {
        return transactionId;
    }

}
