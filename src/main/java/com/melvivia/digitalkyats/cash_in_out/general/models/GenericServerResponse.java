package com.melvivia.digitalkyats.cash_in_out.general.models;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every cash-in/out server reply.
 */
public class GenericServerResponse<T> {

    @SerializedName("Status")
    private int status;
    @SerializedName("StatusCode")
    private int statuscode;
    @SerializedName("Content")
    private T content;
    @SerializedName("Comment")
    private String comment;

    public int getStatus() {
        return status;
    }

    public int getStatuscode() {
        return statuscode;
    }

    public T getContent() {
        return content;
    }

    public String getComment() {
        return comment;
    }

}
