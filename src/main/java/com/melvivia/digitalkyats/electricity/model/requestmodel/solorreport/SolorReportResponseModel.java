package com.melvivia.digitalkyats.electricity.model.requestmodel.solorreport;

import com.google.gson.annotations.SerializedName;

/**
 * The solar bill report reply (error form).
 */
public class SolorReportResponseModel {

    @SerializedName("StatusCode")
    private int statusCode;
    @SerializedName("Message")
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

}
