/*
 * Request body that Gson writes under the capitalised JSON keys in the annotations. Callers fill
 * it through the setters or directly, since the fields are public too.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class DeviceRequest {
    @SerializedName("AppVersion")
    public String appVersion;
    @SerializedName("AppVersionCode")
    public Integer appVersionCode;
    @SerializedName("MobileNumber")
    public String mobileNumber;
    @SerializedName("Msid")
    public String msid;
    @SerializedName("Ostype")
    public String osType;
    @SerializedName("Simid")
    public String simId;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppVersionCode(Integer appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setMsid(String msid) {
        this.msid = msid;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setSimId(String simId) {
        this.simId = simId;
    }
}
