/*
 * Request body that sets one service's status: login info plus int ServiceType and Status. Both
 * ints are sent as 0 when their setters are not called.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class ServiceStatusRequest {

    @SerializedName("LoginRequestInfo")
    private LoginInfo loginRequestInfo;

    @SerializedName("ServiceType")
    private int serviceType;

    @SerializedName("Status")
    private int status;

    public void setLoginRequestInfo(LoginInfo loginRequestInfo) {
        this.loginRequestInfo = loginRequestInfo;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
