package garteto;

import com.google.gson.annotations.SerializedName;

/**
 * Service request carrying the merchant login info.
 */
public class ServiceRequest {

    @SerializedName("MerLoginInfo")
    private LoginInfo merLoginInfo;

    /**
     * A primitive int, so it defaults to 0 and is always written out, even when never set.
     */
    @SerializedName("ServiceType")
    private int serviceType;

    public void setMerLoginInfo(LoginInfo merLoginInfo) {
        this.merLoginInfo = merLoginInfo;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }
}
