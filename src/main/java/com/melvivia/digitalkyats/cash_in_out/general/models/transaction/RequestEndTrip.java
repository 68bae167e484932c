/*
 * Gson payload that ends a trip, pairing the cash master id with the location where the trip
 * ended, which Gson writes as a nested JSON object.
 */
package com.melvivia.digitalkyats.cash_in_out.general.models.transaction;

import com.google.gson.annotations.SerializedName;
import com.melvivia.digitalkyats.cash_in_out.general.models.Location;

public class RequestEndTrip {

    /**
     * Sent under the key CashMasterId, which differs from the CashTransferMasterId key that
     * RequestStartTrip uses, so both requests must be given their matching key.
     */
    @SerializedName("CashMasterId")
    private String cashMasterId;

    @SerializedName("EndLocation")
    private Location endLocation;

    public String getCashMasterId() {
        return cashMasterId;
    }

    public void setCashMasterId(String cashMasterId) {
        this.cashMasterId = cashMasterId;
    }

    public Location getEndLocation() {
        return endLocation;
    }

    public void setEndLocation(Location endLocation) {
        this.endLocation = endLocation;
    }

    @Override
    public String toString() {
        return "RequestEndTrip{" +
                "cashMasterId = '" + cashMasterId + '\'' +
                ",endLocation = '" + endLocation + '\'' +
                "}";
    }
}
