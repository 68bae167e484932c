/*
 * Models one offer's category and promotion fields, and parseJson turns a JSON array string into a
 * list of them; fields start as empty strings so keys absent from the JSON read as "" rather than
 * null.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class OfferListModel implements Serializable {

    /**
     * Gson builds instances through the implicit no-argument constructor, so these initializers
     * run; an explicit JSON null still sets the field to null.
     */
    @SerializedName("categoryId")
    private String mCategoryId = "";
    @SerializedName("categoryName")
    private String mCategoryName = "";
    @SerializedName("promotionCode")
    private String mPromotionCode = "";
    @SerializedName("promotionId")
    private String mPromotionId = "";
    @SerializedName("promotionImg")
    private String mPromotionImg = "";
    @SerializedName("promotionName")
    private String mPromotionName = "";

    public String getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(String categoryId) {
        mCategoryId = categoryId;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setCategoryName(String categoryName) {
        mCategoryName = categoryName;
    }

    public String getPromotionCode() {
        return mPromotionCode;
    }

    public void setPromotionCode(String promotionCode) {
        mPromotionCode = promotionCode;
    }

    public String getPromotionId() {
        return mPromotionId;
    }

    public void setPromotionId(String promotionId) {
        mPromotionId = promotionId;
    }

    public String getPromotionImg() {
        return mPromotionImg;
    }

    public void setPromotionImg(String promotionImg) {
        mPromotionImg = promotionImg;
    }

    public String getPromotionName() {
        return mPromotionName;
    }

    public void setPromotionName(String promotionName) {
        mPromotionName = promotionName;
    }


    /**
     * Parses with org.json first so only a JSON array gets through, then lets Gson bind the
     * re-serialized text; any exception yields an empty list, so a failure and [] look alike. For
     * example [{"promotionId":"5"}] gives one model with promotionId "5" and every other field "".
     */
    public static final List<OfferListModel> parseJson(String jsonString) {
        try {
            JSONArray array = new JSONArray(jsonString);
            // The anonymous subclass keeps the generic type ArrayList<OfferListModel>, which
            // erasure would drop from a plain class literal.
            Type listType = new TypeToken<ArrayList<OfferListModel>>() {
            }.getType();
            return new Gson().fromJson(array.toString(), listType);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
