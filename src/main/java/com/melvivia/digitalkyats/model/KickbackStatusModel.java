package com.melvivia.digitalkyats.model;

/**
 * A kickback rule (viewkickback table).
 */
public class KickbackStatusModel {

    private String minRange;
    private String maxRange;
    private String disbType;
    private String status;
    private String amount;
    private String perAmt;

    public String getMinRange() {
        return minRange;
    }

    public void setMinRange(String minRange) {
        this.minRange = minRange;
    }

    public String getMaxRange() {
        return maxRange;
    }

    public void setMaxRange(String maxRange) {
        this.maxRange = maxRange;
    }

    public String getDisbType() {
        return disbType;
    }

    public void setDisbType(String disbType) {
        this.disbType = disbType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPerAmt() {
        return perAmt;
    }

    public void setPerAmt(String perAmt) {
        this.perAmt = perAmt;
    }

}
