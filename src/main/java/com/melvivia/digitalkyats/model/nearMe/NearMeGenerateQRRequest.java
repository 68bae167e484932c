package com.melvivia.digitalkyats.model.nearMe;

import com.google.gson.annotations.SerializedName;

public class NearMeGenerateQRRequest {

    @SerializedName("Login")
    private Login login;
    @SerializedName("QrPayData")
    private QrPayData qrPayData;

    public void setLogin(Login login) {
        this.login = login;
    }

    public void setQrPayData(QrPayData qrPayData) {
        this.qrPayData = qrPayData;
    }

}
