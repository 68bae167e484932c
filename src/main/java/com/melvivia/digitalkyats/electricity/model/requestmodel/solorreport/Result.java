/*
 * Holds one solar-home report record decoded by Gson, with the same plain accessor behaviour as
 * solor.Result, and gives lists of these records a natural order by their CreatedDate text. Each
 * compareTo call converts both date strings through DateFormatter from its LOCALE_T type to its
 * OUTPUT_YYYY_MM_DD_hhMMSS type, then parses the outcome with a yyyy-MM-dd HH:mm:ss
 * SimpleDateFormat. It then compares the two Date values in reverse. Nothing is cached between
 * calls, so sorting repeats this conversion twice for every pairwise comparison.
 */
package com.melvivia.digitalkyats.electricity.model.requestmodel.solorreport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.melvivia.digitalkyats.electricity.model.requestmodel.solor.Customer;

import garteto.DateFormatter;

/**
 * It has the same Gson fields as solor.Result but can be sorted. Unlike solor.Result, it is not
 * Serializable.
 */
public class Result implements Comparable<Result> {
    /**
     * Not read by compareTo, since only createdDate affects ordering. Two records with different
     * amounts but the same time therefore compare as equal.
     */
    @SerializedName("Amount")
    @Expose
    private Double amount;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    /**
     * Uses the Customer type from the solor package, which is Serializable, even though this class
     * is not.
     */
    @SerializedName("Customer")
    @Expose
    private Customer customer;
    @SerializedName("CustomerId")
    @Expose
    private String customerId;
    @SerializedName("CustomerOkPaymentId")
    @Expose
    private String customerOkPaymentId;
    @SerializedName("CustomerOkPaymentStatus")
    @Expose
    private String customerOkPaymentStatus;
    @SerializedName("DestinationNumber")
    @Expose
    private String destinationNumber;
    @SerializedName("OkPaymentId")
    @Expose
    private String okPaymentId;
    @SerializedName("OkPaymentStatus")
    @Expose
    private String okPaymentStatus;
    @SerializedName("RefundOkTransactionId")
    @Expose
    private String refundOkTransactionId;
    @SerializedName("SolarHomeAccountNumber")
    @Expose
    private String solarHomeAccountNumber;
    @SerializedName("SolarHomeMessage")
    @Expose
    private String solarHomeMessage;
    @SerializedName("SolarHomeStatus")
    @Expose
    private String solarHomeStatus;
    @SerializedName("TopupId")
    @Expose
    private String topupId;
    @SerializedName("TopupStatus")
    @Expose
    private String topupStatus;

    @SerializedName("ServiceCharges")
    @Expose
    private Double serviceCharges;

    public String getTopupId() {
        return topupId;
    }

    public void setTopupId(String topupId) {
        this.topupId = topupId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getDestinationNumber() {
        return destinationNumber;
    }

    public void setDestinationNumber(String destinationNumber) {
        this.destinationNumber = destinationNumber;
    }

    public String getCustomerOkPaymentId() {
        return customerOkPaymentId;
    }

    public void setCustomerOkPaymentId(String customerOkPaymentId) {
        this.customerOkPaymentId = customerOkPaymentId;
    }

    public String getCustomerOkPaymentStatus() {
        return customerOkPaymentStatus;
    }

    public void setCustomerOkPaymentStatus(String customerOkPaymentStatus) {
        this.customerOkPaymentStatus = customerOkPaymentStatus;
    }

    public String getOkPaymentId() {
        return okPaymentId;
    }

    public void setOkPaymentId(String okPaymentId) {
        this.okPaymentId = okPaymentId;
    }

    public String getOkPaymentStatus() {
        return okPaymentStatus;
    }

    public void setOkPaymentStatus(String okPaymentStatus) {
        this.okPaymentStatus = okPaymentStatus;
    }


    public String getTopupStatus() {
        return topupStatus;
    }

    public void setTopupStatus(String topupStatus) {
        this.topupStatus = topupStatus;
    }

    public String getRefundOkTransactionId() {
        return refundOkTransactionId;
    }

    public void setRefundOkTransactionId(String refundOkTransactionId) {
        this.refundOkTransactionId = refundOkTransactionId;
    }


    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getSolarHomeAccountNumber() {
        return solarHomeAccountNumber;
    }

    public void setSolarHomeAccountNumber(String solarHomeAccountNumber) {
        this.solarHomeAccountNumber = solarHomeAccountNumber;
    }

    public String getSolarHomeStatus() {
        return solarHomeStatus;
    }

    public void setSolarHomeStatus(String solarHomeStatus) {
        this.solarHomeStatus = solarHomeStatus;
    }

    public String getSolarHomeMessage() {
        return solarHomeMessage;
    }

    public void setSolarHomeMessage(String solarHomeMessage) {
        this.solarHomeMessage = solarHomeMessage;
    }

    public Double getServiceCharges() {
        return serviceCharges;
    }

    public void setServiceCharges(Double serviceCharges) {
        this.serviceCharges = serviceCharges;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    // Orders results by creation date, newest first
    @Override
    public int compareTo(Result another) {
        // Built on every call, so no SimpleDateFormat instance is shared between calls or threads.
        // Locale.US keeps parsing of this numeric pattern independent of the device locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Start as null because each may stay unassigned when its try block skips or fails, and
        // both are read after the two blocks.
        Date date1 = null, date2 = null;
        String date12;
        try {
            // A null or empty date leaves that item's date null. Each date is parsed on its own so
            // one bad date does not affect the other.
            if (getCreatedDate() != null && !getCreatedDate().equals("")) {
                // The converted text must begin with text matching the formatter's pattern.
                // Otherwise parse throws ParseException, and the catch below leaves date1 null.
                date12 = DateFormatter.getInstance().format(getCreatedDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_hhMMSS);
                date1 = formatter.parse(date12);
            }
        } catch (Exception e) {
            // Any exception is only printed. The date it failed to produce stays null.
            e.printStackTrace();
        }
        try {
            // If another is null, the NullPointerException raised here is caught by the handler
            // below, so date2 stays null and the call still returns a value.
            if (another.getCreatedDate() != null && !another.getCreatedDate().equals("")) {
                String date22 = DateFormatter.getInstance().format(another.getCreatedDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_hhMMSS);
                date2 = formatter.parse(date22);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Equal timestamps return 0, so a stable sort such as Collections.sort keeps such records
        // in their input order.
        if (date1 != null && date2 != null) {
            // Reversing the comparison puts newer dates first. If this record is one hour older
            // than another, date2 is later, the result is positive, and this record sorts after
            // it.
            return date2.compareTo(date1);
        } else {
            // Items whose date cannot be parsed sort after dated items and equal to each other.
            if (date1 == null && date2 == null) return 0;
            // Example: this record has no parsable date and another does, so date1 is null and 1
            // is returned, placing this record later. The reverse case returns -1.
            return date1 == null ? 1 : -1;

        }
    }
}
