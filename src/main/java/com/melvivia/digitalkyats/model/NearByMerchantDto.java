package com.melvivia.digitalkyats.model;

import com.google.gson.annotations.SerializedName;

public class NearByMerchantDto {

    @SerializedName("Code")
    private int code;
    @SerializedName("Message")
    private String message;
    @SerializedName("Results")
    private String results;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getResults() {
        return results;
    }

}
