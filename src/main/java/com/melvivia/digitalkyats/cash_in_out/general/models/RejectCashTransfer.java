/*
 * Holds a cash transfer request id and a user id under JSON keys "CashTransferRequestId" and
 * "UserId", with plain accessors and a toString that prints both.
 */
package com.melvivia.digitalkyats.cash_in_out.general.models;

import com.google.gson.annotations.SerializedName;

public class RejectCashTransfer {
    /**
     * Starts as an empty string rather than null, while userId starts as null.
     */
    @SerializedName("CashTransferRequestId")
    private String cashTransferRequestId = "";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Declared after its accessors; this placement has no effect on its JSON key.
     */
    @SerializedName("UserId")
    private String userId;
    public String getCashTransferRequestId() {
        return cashTransferRequestId;
    }

    public void setCashTransferRequestId(String cashTransferRequestId) {
        this.cashTransferRequestId = cashTransferRequestId;
    }

    @Override
    public String toString() {
        return
                "RejectCashTransfer{" +
                        "userId = '" + userId + '\'' +
                        ",cashTransferRequestId = '" + cashTransferRequestId + '\'' +
                        "}";
    }
}
