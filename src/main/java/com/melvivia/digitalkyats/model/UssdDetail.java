/*
 * Gson mapping for a named entry with a dialing code and a list of UssdStep objects; the JSON keys
 * UssdDialingCode, UssdName and UssdSteps fill the three fields, and @Expose keeps each one when
 * Gson skips unexposed fields.
 */
package com.melvivia.digitalkyats.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UssdDetail {

    @SerializedName("UssdDialingCode")
    @Expose
    private String ussdDialingCode;
    @SerializedName("UssdName")
    @Expose
    private String ussdName;
    @SerializedName("UssdSteps")
    @Expose
    private List<UssdStep> ussdSteps = null;

    public String getUssdDialingCode() {
        return ussdDialingCode;
    }

    public void setUssdDialingCode(String ussdDialingCode) {
        this.ussdDialingCode = ussdDialingCode;
    }

    public String getUssdName() {
        return ussdName;
    }

    public void setUssdName(String ussdName) {
        this.ussdName = ussdName;
    }

    public List<UssdStep> getUssdSteps() {
        return ussdSteps;
    }

    public void setUssdSteps(List<UssdStep> ussdSteps) {
        this.ussdSteps = ussdSteps;
    }

}
