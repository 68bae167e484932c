/*
 * One service entry with a code and a ComingSoon flag. isComingSoon returns the boxed Boolean,
 * which is null when the key is missing.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class ServiceItem {
    @SerializedName("ComingSoon")
    private Boolean comingSoon;

    @SerializedName("ServiceCode")
    private String serviceCode;

    public Boolean isComingSoon() {
        return comingSoon;
    }

    public String getServiceCode() {
        return serviceCode;
    }
}
