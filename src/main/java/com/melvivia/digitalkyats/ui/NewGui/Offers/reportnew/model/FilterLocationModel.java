/*
 * Maps one JSON object with promotionLocationId and promotionLocationName onto this type and
 * parses whole JSON arrays of them. Getters route both fields through OfferUtils.validateNull
 * before returning them.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.component.OfferUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FilterLocationModel implements Serializable {
    @SerializedName("promotionLocationId")
    private String mPromotionLocationId;

    @SerializedName("promotionLocationName")
    private String mPromotionLocationName;

    /**
     * Parses the text with JSONArray first, so anything that is not a JSON array throws and yields
     * an empty list; an input of "[]" also gives an empty list.
     */
    public static final List<FilterLocationModel> parseJson(String response) {
        List<FilterLocationModel> results = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(response);
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // FilterLocationModel items rather than plain maps.
            Type listType = new TypeToken<ArrayList<FilterLocationModel>>() {
            }.getType();
            results = new Gson().fromJson(arr.toString(), listType);
            return results;
        } catch (Exception e) {
            // Every exception, including malformed JSON or a null response, ends here, so callers
            // get an empty list and no error signal.
            return new ArrayList<>();
        }
    }

    public String getPromotionLocationId() {
        return OfferUtils.validateNull(mPromotionLocationId);
    }

    public void setPromotionLocationId(String promotionLocationId) {
        mPromotionLocationId = promotionLocationId;
    }

    public String getName() {
        return OfferUtils.validateNull(mPromotionLocationName);
    }

    public void setPromotionLocationName(String promotionLocationName) {
        mPromotionLocationName = promotionLocationName;
    }
}
