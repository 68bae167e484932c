package com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit;

import com.google.gson.annotations.SerializedName;

/**
 * The main server's JSON reply: Code (200 = success), a message and the result data as JSON text.
 */
public class CommonJsonDto {

    @SerializedName("Code")
    private int code;
    @SerializedName(value = "Msg", alternate = {"Message"})
    private String message;
    @SerializedName(value = "Data", alternate = {"Results"})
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
