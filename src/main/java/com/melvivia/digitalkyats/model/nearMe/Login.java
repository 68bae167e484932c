package com.melvivia.digitalkyats.model.nearMe;

import com.google.gson.annotations.SerializedName;

public class Login {

    @SerializedName("AppId")
    private String appId;
    @SerializedName("Limit")
    private String limit;
    @SerializedName("MobileNumber")
    private String mobileNumber;
    @SerializedName("Offset")
    private String offset;
    @SerializedName("Ostype")
    private String ostype;
    @SerializedName("Otp")
    private String otp;
    @SerializedName("Simid")
    private String simid;
    @SerializedName("Msid")
    private String msid;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setOstype(String ostype) {
        this.ostype = ostype;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setSimid(String simid) {
        this.simid = simid;
    }

    public void setMsid(String msid) {
        this.msid = msid;
    }

}
