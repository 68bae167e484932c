package garteto;

import com.google.gson.annotations.SerializedName;

/**
 * The login block of JSON requests (RequestBuilder.createLoginInfo).
 */
public class LoginInfo {

    @SerializedName("Simid")
    private String simId;
    @SerializedName("DeviceInfo")
    private String deviceInfo;
    @SerializedName("Otp")
    private String otp;
    @SerializedName("AppType")
    private int appType;
    @SerializedName("CustomerId")
    private String customerId;
    @SerializedName("LoginType")
    private Integer loginType;
    @SerializedName("TransactionType")
    private Integer transactionType;
    @SerializedName("MobileNumber")
    private String mobileNumber;

    public void setSimId(String simId) {
        this.simId = simId;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }

    public void setTransactionType(Integer transactionType) {
        this.transactionType = transactionType;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

}
