/*
 * Gson target for one SMS entry, read from the "MobileNumber" and "TelcoName" keys and exposed
 * through getters.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class SmsInfo {
    @SerializedName("MobileNumber")
    private String mobileNumber;
    @SerializedName("TelcoName")
    private String telcoName;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getTelcoName() {
        return telcoName;
    }
}
