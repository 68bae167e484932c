package com.melvivia.digitalkyats.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the VerifyUser login request (ResetPaswordOrPattern, ForgetPasswordChangePinActivity), sent as JSON.
 */
public class NewVerifyuserModel {

    @SerializedName("MobileNumber")
    private String mobileNumber;
    @SerializedName("Password")
    private String password;
    @SerializedName("SimId")
    private String simId;
    @SerializedName("Msid")
    private String msid;
    @SerializedName("OsType")
    private int osType;
    @SerializedName("CellId")
    private int cellId;
    @SerializedName("Latitude")
    private String latitude;
    @SerializedName("Longitude")
    private String longitude;
    @SerializedName("AndroidVersion")
    private String androidVersion;
    @SerializedName("LoginAppKey")
    private String loginAppKey;
    @SerializedName("AppType")
    private String appType;
    @SerializedName("LoginIdentityType")
    private String loginIdentityType;
    @SerializedName("PasswordType")
    private int passwordType;
    @SerializedName("AppVersion")
    private String appVersion;
    @SerializedName("DeviceId")
    private String deviceId;
    @SerializedName("Imei")
    private String imei;
    @SerializedName("PhoneModel")
    private String phoneModel;
    @SerializedName("PhoneOsversion")
    private String phoneOsversion;
    @SerializedName("PhoneBrand")
    private String phoneBrand;
    @SerializedName("AppId")
    private String appId;
    @SerializedName("DeviceInformation")
    private DeviceInformationModel deviceInformation;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSimId(String simId) {
        this.simId = simId;
    }

    public void setMsid(String msid) {
        this.msid = msid;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public void setCellId(int cellId) {
        this.cellId = cellId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setLoginAppKey(String loginAppKey) {
        this.loginAppKey = loginAppKey;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setLoginIdentityType(String loginIdentityType) {
        this.loginIdentityType = loginIdentityType;
    }

    public void setPasswordType(int passwordType) {
        this.passwordType = passwordType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setPhoneOsversion(String phoneOsversion) {
        this.phoneOsversion = phoneOsversion;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceInformation(DeviceInformationModel deviceInformation) {
        this.deviceInformation = deviceInformation;
    }

}
