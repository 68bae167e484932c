package com.melvivia.digitalkyats.model;

import com.google.gson.annotations.SerializedName;

public class ManualOTPVerify {

    @SerializedName("AppVersionCode")
    private int appVersionCode;
    @SerializedName("AppVersion")
    private String appVersion;
    @SerializedName("RequestMobileNumber")
    private String requestMobileNumber;
    @SerializedName("AppName")
    private String appName;
    @SerializedName("DeviceToken")
    private String deviceToken;
    @SerializedName("SmsRequestKey")
    private String smsRequestKey;

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setRequestMobileNumber(String requestMobileNumber) {
        this.requestMobileNumber = requestMobileNumber;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setSmsRequestKey(String smsRequestKey) {
        this.smsRequestKey = smsRequestKey;
    }

}
