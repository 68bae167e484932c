package com.melvivia.digitalkyats.model;

import android.database.Cursor;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * An airtime sale stored in AirTimeReports.
 */
public class AirTimeReportModel implements Serializable {

    private String productId = "";
    private String phoneNumber = "";
    private String airtimeAmount = "";
    private String destinationNumber = "";
    private String status = "";
    private String createDate = "";
    private String customerId = "";
    private String telcoId = "";
    private String telcoName = "";
    private String sellingAmount = "";
    private String customerPhoneNumber = "";
    private String gcmRegistrationId = "";

    public AirTimeReportModel(Cursor cursor) {
        productId = cursor.getString(cursor.getColumnIndex("ProductId"));
        phoneNumber = cursor.getString(cursor.getColumnIndex("PhoneNumber"));
        airtimeAmount = cursor.getString(cursor.getColumnIndex("AirtimeAmount"));
        destinationNumber = cursor.getString(cursor.getColumnIndex("destination"));
        status = cursor.getString(cursor.getColumnIndex("Status"));
        createDate = cursor.getString(cursor.getColumnIndex("CreateDate"));
        customerId = cursor.getString(cursor.getColumnIndex("CustomerId"));
        telcoId = cursor.getString(cursor.getColumnIndex("TelcoId"));
        telcoName = cursor.getString(cursor.getColumnIndex("TelcoName"));
        sellingAmount = cursor.getString(cursor.getColumnIndex("SellingAmount"));
        customerPhoneNumber = cursor.getString(cursor.getColumnIndex("CustomerPhoneNumber"));
        gcmRegistrationId = cursor.getString(cursor.getColumnIndex("GcmRegistrationId"));
    }

    /** An order the resale server confirmed (an item of its reply's Data), as AirtimeMy keeps it. */
    public AirTimeReportModel(JSONObject order) {
        productId = order.optString("productId");
        phoneNumber = order.optString("phoneNumber");
        airtimeAmount = order.optString("airtimeAmount");
        destinationNumber = order.optString("destinationNumber");
        status = order.optString("status");
        createDate = order.optString("createDate");
        customerId = order.optString("customerId");
        telcoId = order.optString("telcoId");
        telcoName = order.optString("telcoName");
        sellingAmount = order.optString("sellingAmount");
        customerPhoneNumber = order.optString("customerPhoneNumber");
        gcmRegistrationId = order.optString("gcmRegistrationId");
    }

    public String getProductId() {
        return productId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAirtimeAmount() {
        return airtimeAmount;
    }

    public String getDestinationNumber() {
        return destinationNumber;
    }

    public String getStatus() {
        return status;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getTelcoId() {
        return telcoId;
    }

    public String getTelcoName() {
        return telcoName;
    }

    public String getSellingAmount() {
        return sellingAmount;
    }

    public String getCustomerPhoneNumber() {
        return customerPhoneNumber;
    }

    public String getGcmRegistrationId() {
        return gcmRegistrationId;
    }
}
