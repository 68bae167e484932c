package com.melvivia.digitalkyats.model.toll;

import com.google.gson.annotations.SerializedName;

public class TollFeesMain {

    @SerializedName("StatusCode")
    private int statusCode;
    @SerializedName("Message")
    private String message;
    @SerializedName("Data")
    private String data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

}
