/*
 * Holds one country's data as Gson fills it from capitalised JSON keys: code, flag code, name,
 * dialing codes, MCC and networks. It is read-only, with getters and no setters.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Country {

    @SerializedName("CountryCode")
    private String countryCode;
    @SerializedName("CountryFlagCode")
    private String countryFlagCode;
    @SerializedName("CountryName")
    private String countryName;
    @SerializedName("DialingCodes")
    private List<DialingCode> dialingCodes;
    @SerializedName("MCC")
    private String mcc;
    @SerializedName("networks")
    private List<Network> networks;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryFlagCode() {
        return countryFlagCode;
    }

    public String getCountryName() {
        return countryName;
    }

    /**
     * Returns the deserialised list itself, or null when the JSON has no DialingCodes key, since
     * the field has no initial value.
     */
    public List<DialingCode> getDialingCodes() {
        return dialingCodes;
    }

    public String getMcc() {
        return mcc;
    }

    public List<Network> getNetworks() {
        return networks;
    }

}
