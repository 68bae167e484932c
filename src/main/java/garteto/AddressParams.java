/*
 * Optional address filters sent with a nearby search as SearchRequest's searchAdditionalParams. It
 * has the same keys as AddressInfo plus line2 and landmark. Only setters exist. Any field never
 * set stays null, and Gson's default settings leave null fields out of the JSON, so a caller can
 * send just the filters it needs.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class AddressParams {

    @SerializedName("townShipName")
    private String townShipName;
    @SerializedName("country")
    private String country;
    @SerializedName("cityName")
    private String cityName;
    @SerializedName("businessName")
    private String businessName;
    @SerializedName("divisionName")
    private String divisionName;
    @SerializedName("line1")
    private String line1;
    @SerializedName("line2")
    private String line2;
    @SerializedName("landmark")
    private String landmark;

    public void setTownShipName(String townShipName) {
        this.townShipName = townShipName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }
}
