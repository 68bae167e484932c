/*
 * Maps a block of login fields to Gson JSON keys named by @SerializedName. The Java names can
 * change freely, but the wire keys such as "MobileNumber" and "Ostype" must not. It fills the
 * Login slot of TaxPaymentModel. The fields have only accessors and no defaults.
 */
package com.melvivia.digitalkyats.ui.oktax.pojo.paymentmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Login {

    /**
     * Typed as Object, so Gson writes whatever runtime value is set: a String as a JSON string, an
     * Integer as a number. When read back into Object, a JSON number becomes a Double, so 5 comes
     * back as 5.0.
     */
    @SerializedName("MobileNumber")
    @Expose
    private Object mobileNumber;
    @SerializedName("Simid")
    @Expose
    private Object simid;
    @SerializedName("Msid")
    @Expose
    private Object msid;
    /**
     * Integer rather than int, so an unset value stays null. By default Gson leaves null fields
     * out of its JSON instead of sending 0.
     */
    @SerializedName("Ostype")
    @Expose
    private Integer ostype;
    @SerializedName("Otp")
    @Expose
    private Object otp;
    @SerializedName("AppId")
    @Expose
    private Object appId;
    @SerializedName("Limit")
    @Expose
    private Integer limit;
    @SerializedName("Offset")
    @Expose
    private Integer offset;

    public Object getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(Object mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public Object getSimid() {
        return simid;
    }

    public void setSimid(Object simid) {
        this.simid = simid;
    }

    public Object getMsid() {
        return msid;
    }

    public void setMsid(Object msid) {
        this.msid = msid;
    }

    public Integer getOstype() {
        return ostype;
    }

    public void setOstype(Integer ostype) {
        this.ostype = ostype;
    }

    public Object getOtp() {
        return otp;
    }

    public void setOtp(Object otp) {
        this.otp = otp;
    }

    public Object getAppId() {
        return appId;
    }

    public void setAppId(Object appId) {
        this.appId = appId;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

}
