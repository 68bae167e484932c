/*
 * Address block that TransferPresenter fills from the form and attaches to a ProfileModel before
 * posting the profile. Gson writes each field under its camelCase key. Only setters exist, so the
 * object is write-only from Java and serves as a request payload.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class AddressInfo {

    /**
     * This is the one public field; the other five are private and reachable only through their
     * setters.
     */
    @SerializedName("townShipName")
    public String townShipName;
    @SerializedName("cityName")
    private String cityName;
    @SerializedName("businessName")
    private String businessName;
    @SerializedName("country")
    private String country;
    @SerializedName("divisionName")
    private String divisionName;
    @SerializedName("line1")
    private String line1;

    public void setTownShipName(String townShipName) {
        this.townShipName = townShipName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

}
