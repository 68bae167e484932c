/*
 * Carries a mobile number, a Base64-encoded file body and a file extension under Gson keys, each
 * starting as an empty string. None of the fields has @Expose, so a Gson instance that only
 * includes @Expose fields writes none of them.
 */
package com.melvivia.digitalkyats.taxPayment.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageUrlConvertModel implements Serializable
{
    @SerializedName("MobileNumber")
    String MobileNumber = "";

    @SerializedName("Base64String")
    String Base64String = "";

    @SerializedName("FileExtFormat")
    String FileExtFormat = "";

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public String getBase64String() {
        return Base64String;
    }

    public void setBase64String(String base64String) {
        Base64String = base64String;
    }

    public String getFileExtFormat() {
        return FileExtFormat;
    }

    public void setFileExtFormat(String fileExtFormat) {
        FileExtFormat = fileExtFormat;
    }
}
