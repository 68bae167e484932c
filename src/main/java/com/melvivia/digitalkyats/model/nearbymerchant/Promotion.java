package com.melvivia.digitalkyats.model.nearbymerchant;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Promotion implements Serializable {

    @SerializedName("Id")
    private String id;
    @SerializedName("Header")
    private String header;

    public String getId() {
        return id;
    }

    public String getHeader() {
        return header;
    }

}
