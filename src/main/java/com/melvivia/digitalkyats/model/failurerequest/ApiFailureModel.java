package com.melvivia.digitalkyats.model.failurerequest;

import com.google.gson.annotations.SerializedName;

/**
 * A failed request reported to the server log (ApiJsonHelper.sendErrorReport).
 */
public class ApiFailureModel {

    @SerializedName("MobileNumber")
    private String mobileNumber;
    @SerializedName("Request")
    private String request;
    @SerializedName("Response")
    private String response;
    @SerializedName("Message")
    private String message;
    @SerializedName("Module")
    private String module;
    @SerializedName("OsType")
    private String osType;
}
