/*
 * Gson model for one city or township record, with names and codes in several forms plus
 * telephone, NRC, state and group data. Every value, including the default-city flag, is a string.
 * It is Serializable, so whole records can be stored or passed between components. Most getters
 * return the raw field, which is null when the key was absent from the JSON.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CityInfo implements Serializable {
    @Expose
    @SerializedName("CityBUName")
    private String cityBurmeseUnicodeName;

    @Expose
    @SerializedName("TownshipBUName")
    private String townshipBurmeseUnicodeName;

    @Expose
    @SerializedName("CityTelephoneBUCode")
    private String cityTelephoneBurmeseUnicodeCode;

    @Expose
    @SerializedName("DefaultCityBUName")
    private String defaultCityBurmeseUnicodeName;

    @Expose
    @SerializedName("GroupBUName")
    private String groupBurmeseUnicodeName;

    @Expose
    @SerializedName("NrcBUCode")
    private String nrcBurmeseUnicodeCode;

    @Expose
    @SerializedName("CityBName")
    private String cityBurmeseName;

    @Expose
    @SerializedName("CityCode")
    private String cityCode;

    @Expose
    @SerializedName("CityName")
    private String cityName;

    @Expose
    @SerializedName("CityTelephoneBCode")
    private String cityTelephoneBurmeseCode;

    @Expose
    @SerializedName("CityTelephoneCode")
    private String cityTelephoneCode;

    @Expose
    @SerializedName("DefaultCityBName")
    private String defaultCityBurmeseName;

    @Expose
    @SerializedName("DefaultCityName")
    private String defaultCityName;

    @Expose
    @SerializedName("GroupBName")
    private String groupBurmeseName;

    @Expose
    @SerializedName("GroupName")
    private String groupName;

    /**
     * Held as text rather than boolean, so callers compare strings; its getter turns a missing
     * value into "".
     */
    @Expose
    @SerializedName("isDefaultCity")
    private String isDefaultCity;

    @Expose
    @SerializedName("NrcBCode")
    private String nrcBurmeseCode;

    @Expose
    @SerializedName("NrcCode")
    private String nrcCode;

    @Expose
    @SerializedName("StateCode")
    private String stateCode;

    @Expose
    @SerializedName("StateName")
    private String stateName;

    @Expose
    @SerializedName("TownshipBName")
    private String townshipBurmeseName;

    @Expose
    @SerializedName("TownshipCode")
    private String townshipCode;

    @Expose
    @SerializedName("TownshipName")
    private String townshipName;

    public String getCityBurmeseUnicodeName() {
        return cityBurmeseUnicodeName;
    }

    public String getTownshipBurmeseUnicodeName() {
        return townshipBurmeseUnicodeName;
    }

    public String getCityTelephoneBurmeseUnicodeCode() {
        return cityTelephoneBurmeseUnicodeCode;
    }

    public String getDefaultCityBurmeseUnicodeName() {
        return defaultCityBurmeseUnicodeName;
    }

    public String getGroupBurmeseUnicodeName() {
        return groupBurmeseUnicodeName;
    }

    public String getNrcBurmeseUnicodeCode() {
        return nrcBurmeseUnicodeCode;
    }

    public String getCityBurmeseName() {
        return cityBurmeseName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityTelephoneBurmeseCode() {
        return cityTelephoneBurmeseCode;
    }

    public String getCityTelephoneCode() {
        return cityTelephoneCode;
    }

    /**
     * This getter and the next four turn null into "", so callers can use string methods on the
     * result without a null check.
     */
    public String getDefaultCityBurmeseName() {
        return defaultCityBurmeseName == null ? "" : defaultCityBurmeseName;
    }

    public String getDefaultCityName() {
        return defaultCityName == null ? "" : defaultCityName;
    }

    public String getGroupBurmeseName() {
        return groupBurmeseName == null ? "" : groupBurmeseName;
    }

    public String getGroupName() {
        return groupName == null ? "" : groupName;
    }

    public String getIsDefaultCity() {
        return isDefaultCity == null ? "" : isDefaultCity;
    }

    /**
     * Like the getters before getDefaultCityBurmeseName, this one and the remaining getters return
     * null when the key was missing.
     */
    public String getNrcBurmeseCode() {
        return nrcBurmeseCode;
    }

    public String getNrcCode() {
        return nrcCode;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getStateName() {
        return stateName;
    }

    public String getTownshipBurmeseName() {
        return townshipBurmeseName;
    }

    public String getTownshipCode() {
        return townshipCode;
    }

    public String getTownshipName() {
        return townshipName;
    }
}
