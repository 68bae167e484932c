/*
 * Carries a three-part Code, Data and Msg reply mapped by Gson through capitalized keys. Every
 * field starts as an empty string, and Gson builds the object through the implicit no-argument
 * constructor, so absent keys read back as "" rather than null.
 */
package com.melvivia.digitalkyats.ui.NewGui.xmlparcer;

import com.google.gson.annotations.SerializedName;

public class CommomResponse {
    @SerializedName("Code")
    String Code="";
    @SerializedName("Data")
    String Data="";
    @SerializedName("Msg")
    String Msg="";

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    @Override
    public String toString() {
        // Joins the three fields into one labelled line. For example, Code "0", Data "" and Msg
        // "ok" yield Code='0', Data='', Msg='ok.
        return "Code='" + Code + '\'' +
                ", Data='" + Data + '\'' +
                ", Msg='" + Msg ;
    }
}
