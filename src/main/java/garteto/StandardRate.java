/*
 * Standard commission rates, following the same key pattern as DiscountRate: RateEn, RateMy and
 * RateMyUnicode, three URLs and a status flag. Its lists are declared as ArrayList, not List, and
 * every field is read-only after decoding.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StandardRate
{

    @SerializedName("RateMyUnicode")
    private ArrayList<BurmeseRate> rateMyUnicode;

    @SerializedName("StandardRateUrlMyUnicode")
    private String standardRateUrlMyUnicode;

    @SerializedName("RateEn")
    private ArrayList<EnglishRate> rateEn;

    @SerializedName("RateMy")
    private ArrayList<BurmeseRate> rateMy;

    @SerializedName("StandardRateUrlEn")
    private String standardRateUrlEn;

    @SerializedName("StandardRateUrlMy")
    private String standardRateUrlMy;

    /**
     * Boxed Boolean that is null when StandardStatus is absent, so unboxing it straight into a
     * boolean throws NullPointerException.
     */
    @SerializedName("StandardStatus")
    private Boolean standardStatus;

    public String getStandardRateUrlMyUnicode() {
        return standardRateUrlMyUnicode;
    }

    public ArrayList<BurmeseRate> getRateMyUnicode() {
        return rateMyUnicode;
    }

    public ArrayList<EnglishRate> getRateEn() {
        return rateEn;
    }

    public ArrayList<BurmeseRate> getRateMy() {
        return rateMy;
    }

    public String getStandardRateUrlEn() {
        return standardRateUrlEn;
    }

    public String getStandardRateUrlMy() {
        return standardRateUrlMy;
    }

    public Boolean getStandardStatus() {
        return standardStatus;
    }

}
