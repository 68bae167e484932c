/*
 * Holds one city's name and code taken from a JSON object, together with a code value supplied by
 * the caller.
 */
package com.melvivia.digitalkyats.model;

import java.io.Serializable;

import org.json.JSONObject;

public class DialingModel implements Serializable {
    String mCityName = "";
    String mCityCode = "";
    String mMccCode = "";

    /**
     * City and Code are copied only when their keys exist and stay "" otherwise. The code argument
     * is stored unconditionally, so passing null sets mMccCode to null.
     */
    public DialingModel(JSONObject jsonObject, String code) throws Exception {
        if (jsonObject.has("City")) {
            setmCityName(jsonObject.getString("City"));
        }
        if (jsonObject.has("Code")) {
            setmCityCode(jsonObject.getString("Code"));
        }
        setmMccCode(code);
    }

    public DialingModel() {
    }

    public String getmCityName() {
        return mCityName;
    }

    public void setmCityName(String mCityName) {
        this.mCityName = mCityName;
    }

    public String getmCityCode() {
        return mCityCode;
    }

    public void setmCityCode(String mCityCode) {
        this.mCityCode = mCityCode;
    }

    public String getmMccCode() {
        return mMccCode;
    }

    public void setmMccCode(String mMccCode) {
        this.mMccCode = mMccCode;
    }
}
