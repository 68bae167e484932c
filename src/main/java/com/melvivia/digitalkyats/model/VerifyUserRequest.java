/*
 * Request body for a user verification call, mapped by Gson. Each field maps to the JSON key in
 * its @SerializedName, so renaming a Java field leaves the JSON unchanged, while editing an
 * annotation string changes the key. It groups build numbers, app and OS details, an OTP request,
 * login data and a list of SIM card entries. Every field is an object type with no default, so
 * anything not set stays null, and Gson's default configuration leaves null fields out of the
 * output.
 */
package com.melvivia.digitalkyats.model;

import com.google.gson.annotations.SerializedName;

import garteto.LoginInfo2;

import java.util.List;

public class VerifyUserRequest {


    /**
     * Keys are matched character for character, so "Bulidnumber" and "CheckRegBulidnumber" must
     * stay spelled as written.
     */
    @SerializedName("Bulidnumber")
    private String bulidnumber;
    @SerializedName("CheckRegBulidnumber")
    private String checkRegBulidnumber;


    @SerializedName("AgentOtpRequest")
    private AgentOtpRequest mAgentOtpRequest;
    @SerializedName("AppId")
    private Integer mAppId;
    @SerializedName("AppPackageName")
    private String mAppPackageName;
    @SerializedName("GoogleTokenFor")
    private String mGoogleTokenFor;
    /**
     * Boxed Boolean and Integer fields can be null, so these getters may return null, and unboxing
     * that result into a primitive throws NullPointerException.
     */
    @SerializedName("IsSendOtp")
    private Boolean mIsSendOtp;
    @SerializedName("Login")
    private LoginInfo2 mLogin;
    @SerializedName("OsVersion")
    private Integer mOsVersion;
    @SerializedName("SimCardInfoList")
    private List<SimCardInfoList> mSimCardInfoList;


    public String getCheckRegBulidnumber() {
        return checkRegBulidnumber;
    }


    public void setCheckRegBulidnumber(String checkRegBulidnumber) {
        this.checkRegBulidnumber = checkRegBulidnumber;
    }

    public String getBulidnumber() {
        return bulidnumber;
    }


    public void setBulidnumber(String bulidnumber) {
        this.bulidnumber = bulidnumber;
    }

    public String getAppPackageName() {
        return mAppPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.mAppPackageName = appPackageName;
    }

    public AgentOtpRequest getAgentOtpRequest() {
        return mAgentOtpRequest;
    }

    public void setAgentOtpRequest(AgentOtpRequest agentOtpRequest) {
        this.mAgentOtpRequest = agentOtpRequest;
    }

    public Integer getAppId() {
        return mAppId;
    }

    public void setAppId(Integer appId) {
        this.mAppId = appId;
    }

    public String getGoogleTokenFor() {
        return mGoogleTokenFor;
    }

    public void setGoogleTokenFor(String googleTokenFor) {
        this.mGoogleTokenFor = googleTokenFor;
    }

    public Boolean getIsSendOtp() {
        return mIsSendOtp;
    }

    public void setIsSendOtp(Boolean isSendOtp) {
        this.mIsSendOtp = isSendOtp;
    }

    public LoginInfo2 getLogin() {
        return mLogin;
    }

    public void setLogin(LoginInfo2 login) {
        this.mLogin = login;
    }

    public Integer getOsVersion() {
        return mOsVersion;
    }

    public void setOsVersion(Integer osVersion) {
        this.mOsVersion = osVersion;
    }

    public List<SimCardInfoList> getSimCardInfoList() {
        return mSimCardInfoList;
    }

    /**
     * The fully qualified parameter type is the same SimCardInfoList from this package that the
     * field uses.
     */
    public void setSimCardInfoList(List<com.melvivia.digitalkyats.model.SimCardInfoList> simCardInfoList) {
        this.mSimCardInfoList = simCardInfoList;
    }
}
