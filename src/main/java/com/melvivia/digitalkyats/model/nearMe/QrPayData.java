package com.melvivia.digitalkyats.model.nearMe;

import com.google.gson.annotations.SerializedName;

public class QrPayData {

    @SerializedName("OkAccNumber")
    private String okAccNumber;
    @SerializedName("Password")
    private String password;

    public void setOkAccNumber(String okAccNumber) {
        this.okAccNumber = okAccNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
