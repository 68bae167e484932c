/*
 * Holds one commission quote for a cash-in or cash-out: a direction flag, the commission, limits
 * for each direction, and totals with and without commission. The fields carry no serialization
 * annotations, so a default Gson instance reads and writes them under their capitalized field
 * names.
 */
package com.melvivia.digitalkyats.cash_in_out.general.models;

public class AgentCommission {

    Boolean CashIn;
    Double Commission;
    /**
     * Both limits start at 0.0 rather than null, so their getters return a number even when
     * nothing has set them. The other four fields stay null until they are set.
     */
    Double CashInLimit =0.0;
    Double CashOutLimit=0.0;
    Double TotalAmount;
    Double TotalAmountWithOutCommission;

    public Double getCashInLimit() {
        return CashInLimit;
    }

    public void setCashInLimit(Double cashInLimit) {
        CashInLimit = cashInLimit;
    }

    public Double getCashOutLimit() {
        return CashOutLimit;
    }

    public void setCashOutLimit(Double cashOutLimit) {
        CashOutLimit = cashOutLimit;
    }

    public Boolean getCashIn() {
        return CashIn;
    }

    public void setCashIn(Boolean cashIn) {
        CashIn = cashIn;
    }

    public Double getCommission() {
        return Commission;
    }

    public void setCommission(Double commission) {
        Commission = commission;
    }

    public Double getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        TotalAmount = totalAmount;
    }

    public Double getTotalAmountWithOutCommission() {
        return TotalAmountWithOutCommission;
    }

    public void setTotalAmountWithOutCommission(Double totalAmountWithOutCommission) {
        TotalAmountWithOutCommission = totalAmountWithOutCommission;
    }

    /**
     * Prints the flag, the commission and both totals, but not the two limits.
     */
    @Override
    public String toString() {
        return
                "AgentCommission{" +
                        "CashIn = '" + CashIn + '\'' +
                        ",Commission = '" + Commission + '\'' +
                        ",TotalAmount = '" + TotalAmount + '\'' +
                        ",TotalAmountWithOutCommission = '" + TotalAmountWithOutCommission + '\'' +
                        "}";
    }
}
