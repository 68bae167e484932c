/*
 * Plain Serializable holder for a top-up SIM lookup: amount, customer, cell and location,
 * operator, plan type, balance and subscriber name, all kept as strings. No parsing happens here,
 * so numeric values such as Amount, Lat or balance must be converted by callers. No
 * serialVersionUID is declared, so Java computes one from the class shape, and adding or renaming
 * fields breaks reading previously serialised copies.
 */
package com.melvivia.digitalkyats.TopupMultiple.Model;

import java.io.Serializable;

public class MultipleRetrieveTopUpSim_Model implements Serializable {
    String Amount;
    String ByCellID;
    String CellID;
    String Customer;
    /**
     * The coordinates are kept as raw strings and never range-checked.
     */
    String Lat;
    /**
     * A field named Long obscures java.lang.Long in expressions inside this class, so a call like
     * Long.valueOf here would resolve to this String field.
     */
    String Long;
    String MobileNumber;
    String Operator;
    String PlanType;
    String Type;
    /**
     * Unlike the other fields, these two start lowercase, which matters for any reflection-based
     * mapping.
     */
    String balance;
    String subScriberName;

    public String getBalance() {
        return this.balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getSubScriberName() {
        return this.subScriberName;
    }

    public void setSubScriberName(String subScriberName) {
        this.subScriberName = subScriberName;
    }

    public String getAmount() {
        return this.Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getByCellID() {
        return this.ByCellID;
    }

    public void setByCellID(String ByCellID) {
        this.ByCellID = ByCellID;
    }

    public String getCellID() {
        return this.CellID;
    }

    public void setCellID(String CellID) {
        this.CellID = CellID;
    }

    public String getCustomer() {
        return this.Customer;
    }

    public void setCustomer(String Customer) {
        this.Customer = Customer;
    }

    public String getLat() {
        return this.Lat;
    }

    public void setLat(String Lat) {
        this.Lat = Lat;
    }

    public String getLong() {
        return this.Long;
    }

    public void setLong(String Long) {
        this.Long = Long;
    }

    public String getMobileNumber() {
        return this.MobileNumber;
    }

    public void setMobileNumber(String MobileNumber) {
        this.MobileNumber = MobileNumber;
    }

    public String getOperator() {
        return this.Operator;
    }

    public void setOperator(String Operator) {
        this.Operator = Operator;
    }

    public String getType() {
        return this.Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getPlanType() {
        return this.PlanType;
    }

    public void setPlanType(String PlanType) {
        this.PlanType = PlanType;
    }
}
