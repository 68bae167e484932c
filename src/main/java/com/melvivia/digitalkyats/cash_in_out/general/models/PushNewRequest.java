package com.melvivia.digitalkyats.cash_in_out.general.models;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of the new-request push message.
 */
public class PushNewRequest {

    @SerializedName("RequestId")
    private String requestId;
    @SerializedName("CloseTimeInSeconds")
    private long closeTimeInSeconds;

    public String getRequestId() {
        return requestId;
    }

    public long getCloseTimeInSeconds() {
        return closeTimeInSeconds;
    }

}
