package com.melvivia.digitalkyats.model;

import com.google.gson.annotations.SerializedName;

/**
 * One SIM card of VerifyUserRequest.SimCardInfoList.
 */
public class SimCardInfoList {

    @SerializedName("SimId")
    private String simId;
    @SerializedName("SerialNumber")
    private String serialNumber;
}
