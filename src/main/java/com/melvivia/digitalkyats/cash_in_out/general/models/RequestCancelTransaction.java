package com.melvivia.digitalkyats.cash_in_out.general.models;

import com.google.gson.annotations.SerializedName;

public class RequestCancelTransaction {

    @SerializedName("RequestId")
    private String requestId;
    @SerializedName("CancelledReason")
    private String cancelledReason;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setCancelledReason(String cancelledReason) {
        this.cancelledReason = cancelledReason;
    }

}
