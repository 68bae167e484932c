/*
 * Holds one country as Gson reads it (ids, names, two codes and a nested CurrencyRate), plus a
 * UI-side selectedIndex; parseCountries turns a JSON array into a list of these.
 */
package garteto;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CountryInfo implements Serializable {

    @Expose
    @SerializedName("CountryId")
    private String countryId;

    @Expose
    @SerializedName("CountryName")
    private String countryName;

    @Expose
    @SerializedName("CountryCode")
    private String countryCode;

    @Expose
    @SerializedName("CountryCode2")
    private String countryCode2;

    @Expose
    @SerializedName("CurrencyDetail")
    private CurrencyRate currencyDetail;

    private int selectedIndex = -1;

    public static final List<CountryInfo> parseCountries(String response) {
        try {
            // The anonymous TypeToken subclass keeps ArrayList<CountryInfo> past erasure, so Gson
            // builds CountryInfo elements rather than generic maps.
            Type type = new TypeToken<ArrayList<CountryInfo>>() {
            }.getType();
            return new Gson().fromJson(response, type);
        } catch (Exception ex) {
            return new ArrayList<>();
        }
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryCode2() {
        return countryCode2;
    }

    public void setCountryCode2(String countryCode2) {
        this.countryCode2 = countryCode2;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public CurrencyRate getCurrencyDetail() {
        return currencyDetail;
    }
}
