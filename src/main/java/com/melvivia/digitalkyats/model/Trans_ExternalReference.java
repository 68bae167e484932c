/*
 * Carries a start station, end station, direction flag and vendor ID for Gson. Each field is
 * marked @Expose with an explicit JSON name equal to its field name, so it is included even when
 * Gson is limited to exposed fields. The strings default to "" and Direction to true, so an object
 * built without setters serializes these defaults instead of leaving the keys out. During
 * deserialization the defaults also stay in place for any key the JSON omits.
 */
package com.melvivia.digitalkyats.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Trans_ExternalReference implements Serializable {

    @Expose
    @SerializedName("StartStation")
    private String StartStation="";
    @Expose
    @SerializedName("EndStation")
    private String EndStation="";
    /**
     * Direction is a boxed Boolean, so setDirection(null) is accepted. Gson then leaves the key
     * out unless null serialization is turned on.
     */
    @Expose
    @SerializedName("Direction")
    private Boolean Direction=true;
    @Expose
    @SerializedName("VendorID")
    private String VendorID="";

    public String getStartStation() {
        return StartStation;
    }

    public void setStartStation(String startStation) {
        StartStation = startStation;
    }

    public String getEndStation() {
        return EndStation;
    }

    public void setEndStation(String endStation) {
        EndStation = endStation;
    }

    public Boolean getDirection() {
        return Direction;
    }

    public void setDirection(Boolean direction) {
        Direction = direction;
    }

    public String getVendorID() {
        return VendorID;
    }

    public void setVendorID(String vendorID) {
        VendorID = vendorID;
    }
}
