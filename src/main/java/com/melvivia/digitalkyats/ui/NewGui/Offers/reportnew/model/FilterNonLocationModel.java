/*
 * Maps location JSON (id, name and Myanmar name) onto this type and parses arrays of it. Unlike
 * the other filter models, the getters return the raw fields, so any key absent from the JSON
 * reads back as null.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FilterNonLocationModel implements Serializable {
    /**
     * The getters return this value unchanged, so it is null whenever the JSON omits the key.
     */
    @SerializedName("locationId")
    private String mLocationId;

    @SerializedName("locationName")
    private String mLocationName;

    @SerializedName("locationNameMyanmar")
    private String mLocationNameMyanmar;

    public String getLocationId() {
        return mLocationId;
    }

    public void setLocationId(String locationId) {
        mLocationId = locationId;
    }

    public String getLocationName() {
        return mLocationName;
    }

    public void setLocationName(String locationName) {
        mLocationName = locationName;
    }

    public String getLocationNameMyanmar() {
        return mLocationNameMyanmar;
    }

    public void setLocationNameMyanmar(String locationNameMyanmar) {
        mLocationNameMyanmar = locationNameMyanmar;
    }

    /**
     * Non-array or malformed input, and any parsing exception, give an empty list instead of an
     * error.
     */
    public static final List<FilterNonLocationModel> parseJson(String response) {
        List<FilterNonLocationModel> results = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(response);
            Type listType = new TypeToken<ArrayList<FilterNonLocationModel>>() {
            }.getType();
            results = new Gson().fromJson(arr.toString(), listType);
            return results;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
