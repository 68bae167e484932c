/*
 * Write-only login block that Gson serializes as the LoginInfo object inside RedeemPointsRequest
 * and TransactionRequest; there are only setters, so the values set here are read back only
 * through serialization.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class LoginInfo2 {
    @SerializedName("Simid")
    private String simId;
    /**
     * Otp and AppId are typed Object, so Gson writes whatever value was set in that value's own
     * JSON form; RedeemOfferPresenter puts view strings into both.
     */
    @SerializedName("Otp")
    private Object otp;
    /**
     * Limit, OsType and Offset are primitives, so they serialize as 0 when their setters are never
     * called.
     */
    @SerializedName("Limit")
    private int limit;
    @SerializedName("MobileNumber")
    private String mobileNumber;
    @SerializedName("Ostype")
    private int osType;
    @SerializedName("AppId")
    private Object appId;
    @SerializedName("Msid")
    private String msid;
    @SerializedName("Offset")
    private int offset;

    public void setSimId(String simId) {
        this.simId = simId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setAppId(Object appId) {
        this.appId = appId;
    }

    public void setMsid(String msid) {
        this.msid = msid;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public void setOtp(Object otp) {
        this.otp = otp;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
