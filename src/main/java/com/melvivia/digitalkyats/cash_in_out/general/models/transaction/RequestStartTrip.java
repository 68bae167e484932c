/*
 * Gson payload that starts a trip, carrying the start location as a nested JSON object and the
 * cash transfer master id that the trip belongs to.
 */
package com.melvivia.digitalkyats.cash_in_out.general.models.transaction;

import com.google.gson.annotations.SerializedName;
import com.melvivia.digitalkyats.cash_in_out.general.models.Location;

public class RequestStartTrip {
    @SerializedName("StartLocation")
    private Location startLocation;

    /**
     * Serialized as CashTransferMasterId, the same key that RequestCompletePayment uses, so the
     * same id value can be passed through the start and the completion of a transfer.
     */
    @SerializedName("CashTransferMasterId")
    private String cashTransferMasterId;

    public Location getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(Location startLocation) {
        this.startLocation = startLocation;
    }

    public String getCashTransferMasterId() {
        return cashTransferMasterId;
    }

    public void setCashTransferMasterId(String cashTransferMasterId) {
        this.cashTransferMasterId = cashTransferMasterId;
    }

    @Override
    public String toString() {
        return "RequestStartTrip{" +
                "startLocation = '" + startLocation + '\'' +
                ",cashTransferMasterId = '" + cashTransferMasterId + '\'' +
                "}";
    }
}
