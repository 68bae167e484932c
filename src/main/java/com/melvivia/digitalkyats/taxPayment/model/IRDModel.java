/*
 * Holds one payment entry as strings under Gson-mapped keys: names, amount and employee count,
 * office, division and township, account numbers, and month and year. Every field starts as an
 * empty string. An instance built with the no-arg constructor, or parsed by Gson from JSON that
 * lacks a key, therefore yields "" rather than null for that field.
 */
package com.melvivia.digitalkyats.taxPayment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Fields are package-private, so classes in the same package can read and write them without going
 * through the accessors.
 */
public class IRDModel implements Serializable {
    @SerializedName("empName")
    @Expose
    String empName = "";

    @SerializedName("nrcNo")
    @Expose
    String nrcNo = "";

    /**
     * amount and empCount are kept as text with no numeric check, so values such as "1,500" or ""
     * pass through unchanged; any conversion to a number must happen outside this class.
     */
    @SerializedName("amount")
    @Expose
    String amount = "";

    @SerializedName("empCount")
    @Expose
    String empCount = "";

    @SerializedName("filePath")
    @Expose
    String filePath = "";

    @SerializedName("irdOfficeId")
    @Expose
    String irdOfficeId = "";

    @SerializedName("irdOfficeName")
    @Expose
    String irdOfficeName = "";

    @SerializedName("destinationOkNo")
    @Expose
    String destinationOkNo = "";

    @SerializedName("bankAccountNo")
    @Expose
    String bankAccountNo = "";

    @SerializedName("paymentDurations")
    @Expose
    String paymentDurations = "";


    @SerializedName("irdDivision")
    @Expose
    String irdDivision = "";

    @SerializedName("irdTownship")
    @Expose
    String irdTownship = "";

    /**
     * Unlike the lower camel-case keys above, these four keys begin with a capital letter, and the
     * 12-argument constructor does not set them; they stay "" unless their setters are called.
     */
    @SerializedName("Email")
    @Expose
    String email = "";

    @SerializedName("Month")
    @Expose
    String month = "";

    @SerializedName("Year")
    @Expose
    String year = "";

    @SerializedName("CreatedDate")
    @Expose
    String createdDate = "";


    /**
     * Leaves every field at "", which is also the state Gson starts from when it builds an
     * instance through this constructor.
     */
    public IRDModel() {
    }

    /**
     * Sets the first 12 fields from its arguments; a null argument replaces the "" default with
     * null, and Gson's default settings then omit that key when serializing.
     */
    public IRDModel(String empName, String nrcNo, String amount, String empCount, String filePath,
                    String irdOfficeId, String irdOfficeName, String destinationOkNo, String bankAccountNo,
                    String paymentDurations, String irdDivision, String irdTownship) {
        this.empName = empName;
        this.nrcNo = nrcNo;
        this.amount = amount;
        this.empCount = empCount;
        this.filePath = filePath;
        this.irdOfficeId = irdOfficeId;
        this.irdOfficeName = irdOfficeName;
        this.destinationOkNo = destinationOkNo;
        this.bankAccountNo = bankAccountNo;
        this.paymentDurations = paymentDurations;
        this.irdDivision = irdDivision;
        this.irdTownship = irdTownship;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getIrdDivision() {
        return irdDivision;
    }

    public void setIrdDivision(String irdDivision) {
        this.irdDivision = irdDivision;
    }

    public String getIrdTownship() {
        return irdTownship;
    }

    public void setIrdTownship(String irdTownship) {
        this.irdTownship = irdTownship;
    }

    public String getPaymentDurations() {
        return paymentDurations;
    }

    public void setPaymentDurations(String paymentDurations) {
        this.paymentDurations = paymentDurations;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getIrdOfficeName() {
        return irdOfficeName;
    }

    public void setIrdOfficeName(String irdOfficeName) {
        this.irdOfficeName = irdOfficeName;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getNrcNo() {
        return nrcNo;
    }

    public void setNrcNo(String nrcNo) {
        this.nrcNo = nrcNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getEmpCount() {
        return empCount;
    }

    public void setEmpCount(String empCount) {
        this.empCount = empCount;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getIrdOfficeId() {
        return irdOfficeId;
    }

    public void setIrdOfficeId(String irdOfficeId) {
        this.irdOfficeId = irdOfficeId;
    }

    public String getDestinationOkNo() {
        return destinationOkNo;
    }

    public void setDestinationOkNo(String destinationOkNo) {
        this.destinationOkNo = destinationOkNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
