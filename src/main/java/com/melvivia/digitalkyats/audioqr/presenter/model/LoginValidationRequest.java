/*
 * Login validation request that Gson writes with the capitalised keys given in each
 * SerializedName. Simid, MobileNumber, Msid and Otp are typed Object, so each is written in the
 * JSON form of whatever value was set. Fields left null are omitted unless the Gson instance is
 * built with serializeNulls.
 */
package com.melvivia.digitalkyats.audioqr.presenter.model;

import com.google.gson.annotations.SerializedName;

public class LoginValidationRequest{

    /**
     * Typed Object, so the runtime type decides the JSON: a String becomes a JSON string and an
     * Integer becomes a number.
     */
    @SerializedName("Simid")
    private Object simid;

    @SerializedName("MobileNumber")
    private Object mobileNumber;

    @SerializedName("AppId")
    private String appId;

    @SerializedName("Msid")
    private Object msid;

    /**
     * Ostype, Limit and Offset are primitives, so they are always written, as 0 when never set.
     */
    @SerializedName("Ostype")
    private int ostype;

    @SerializedName("Otp")
    private Object otp;

    @SerializedName("Limit")
    private int limit;

    @SerializedName("Offset")
    private int offset;

    public void setSimid(Object simid){
        this.simid = simid;
    }

    public Object getSimid(){
        return simid;
    }

    public void setMobileNumber(Object mobileNumber){
        this.mobileNumber = mobileNumber;
    }

    public Object getMobileNumber(){
        return mobileNumber;
    }

    public void setAppId(String appId){
        this.appId = appId;
    }

    public String getAppId(){
        return appId;
    }

    public void setMsid(Object msid){
        this.msid = msid;
    }

    public Object getMsid(){
        return msid;
    }

    public void setOstype(int ostype){
        this.ostype = ostype;
    }

    public int getOstype(){
        return ostype;
    }

    public void setOtp(Object otp){
        this.otp = otp;
    }

    public Object getOtp(){
        return otp;
    }

    public void setLimit(int limit){
        this.limit = limit;
    }

    public int getLimit(){
        return limit;
    }

    public void setOffset(int offset){
        this.offset = offset;
    }

    public int getOffset(){
        return offset;
    }
}
