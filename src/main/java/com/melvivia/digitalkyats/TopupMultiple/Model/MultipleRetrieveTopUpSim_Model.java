package com.melvivia.digitalkyats.TopupMultiple.Model;

import java.io.Serializable;

/**
 * Every value is kept as a String, including Amount, Lat, Long and balance, so callers parse them
 * before doing arithmetic. balance and subScriberName start lower-case unlike the other fields,
 * which matters wherever field names become keys.
 */
public class MultipleRetrieveTopUpSim_Model implements Serializable {
    String Amount;
    String ByCellID;
    String CellID;
    String Customer;
    String Lat;
    /**
     * Inside this class the name Long refers to this field rather than java.lang.Long, so a call
     * like Long.parseLong here would not compile; use the full java.lang.Long name instead.
     */
    String Long;
    String MobileNumber;
    String Operator;
    String PlanType;
    String Type;
    String balance;
    String subScriberName;

    public String getBalance() {
        return this.balance;
    }

    public void setBalance(String str) {
        this.balance = str;
    }

    public String getSubScriberName() {
        return this.subScriberName;
    }

    public void setSubScriberName(String str) {
        this.subScriberName = str;
    }

    public String getAmount() {
        return this.Amount;
    }

    public void setAmount(String str) {
        this.Amount = str;
    }

    public String getByCellID() {
        return this.ByCellID;
    }

    public void setByCellID(String str) {
        this.ByCellID = str;
    }

    public String getCellID() {
        return this.CellID;
    }

    public void setCellID(String str) {
        this.CellID = str;
    }

    public String getCustomer() {
        return this.Customer;
    }

    public void setCustomer(String str) {
        this.Customer = str;
    }

    public String getLat() {
        return this.Lat;
    }

    public void setLat(String str) {
        this.Lat = str;
    }

    public String getLong() {
        return this.Long;
    }

    public void setLong(String str) {
        this.Long = str;
    }

    public String getMobileNumber() {
        return this.MobileNumber;
    }

    public void setMobileNumber(String str) {
        this.MobileNumber = str;
    }

    public String getOperator() {
        return this.Operator;
    }

    public void setOperator(String str) {
        this.Operator = str;
    }

    public String getType() {
        return this.Type;
    }

    public void setType(String str) {
        this.Type = str;
    }

    public String getPlanType() {
        return this.PlanType;
    }

    public void setPlanType(String str) {
        this.PlanType = str;
    }
}
