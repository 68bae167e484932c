package com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofitResponse;

import java.io.Serializable;

/**
 * A record of the view cashback (kickback rules) reply.
 */
public class ViewCashbackListResponseMultipleRecords implements Serializable {

    private String minrange;
    private String maxrange;
    private String disbtype;
    private String peramt;
    private String amount;
    private String status;

    public String getMinrange() {
        return minrange;
    }

    public String getMaxrange() {
        return maxrange;
    }

    public String getDisbtype() {
        return disbtype;
    }

    public String getPeramt() {
        return peramt;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

}
