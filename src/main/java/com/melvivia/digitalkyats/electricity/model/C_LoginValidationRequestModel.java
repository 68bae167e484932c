/*
 * Holds the login and device values that C_EbBillRequestModel nests as LoginDeviceInfo, as public
 * fields with pass-through getters and setters.
 */
package com.melvivia.digitalkyats.electricity.model;

import java.io.Serializable;

public class C_LoginValidationRequestModel implements Serializable {
    public String AppId;
    public String MobileNumber;
    public String Simid;
    public String Msid;
    /**
     * A primitive int, so an unset value reads as 0 rather than null, and the setter cannot clear
     * it.
     */
    public int Ostype;
    public String Otp;


    /**
     * Like every accessor here, it returns the stored reference unchanged, including null.
     */
    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public String getSimid() {
        return Simid;
    }

    public void setSimid(String simid) {
        Simid = simid;
    }

    public String getMsid() {
        return Msid;
    }

    public void setMsid(String msid) {
        Msid = msid;
    }

    public int getOstype() {
        return Ostype;
    }

    public void setOstype(int ostype) {
        Ostype = ostype;
    }

    public String getOtp() {
        return Otp;
    }

    public void setOtp(String otp) {
        Otp = otp;
    }
}
