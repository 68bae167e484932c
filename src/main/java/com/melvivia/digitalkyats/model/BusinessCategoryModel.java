package com.melvivia.digitalkyats.model;

import android.content.Context;

import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.ArrayList;

import garteto.ApiUrls;
import garteto.AppPreferences;
import garteto.AssetType;
import garteto.KeyValuePair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A business main category with its sub categories, read from the business category assets the
 * same way CategoryLoader reads them. A category's code is its position in the list, a sub
 * category's code its position in the category (two digits when sent).
 */
public class BusinessCategoryModel {

    private String mainCategory;
    private int imageIcons;
    private ArrayList<String> listOfSubCategory = new ArrayList<>();
    private ArrayList<String> listOfSubCategoryEmoji = new ArrayList<>();
    private ArrayList<KeyValuePair> businessSubCategoryModelArrayList = new ArrayList<>();

    /**
     * Categories in file order; sub categories as name -> emoji pairs. A JSONException ends parsing
     * and returns what was built so far.
     */
    public ArrayList<BusinessCategoryModel> getBusinessCategoryModel(Context context) {
        ArrayList<BusinessCategoryModel> categories = new ArrayList<>();
        try {
            String emojiInfo = (String) CrashActivity.getInstance().getCachedObject(AssetType.BUSINESS_EMOJI_ICON_FILE);
            String categoryInfo;
            if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my")) {
                categoryInfo = (String) CrashActivity.getInstance().getCachedObject(AssetType.BUSINESS_CATEGORY_FILE_MY);
            } else {
                categoryInfo = (String) CrashActivity.getInstance().getCachedObject(AssetType.BUSINESS_CATEGORY_FILE_ENG);
            }
            JSONArray json = new JSONObject(categoryInfo).getJSONArray("data");
            JSONArray json2 = new JSONObject(emojiInfo).getJSONArray("data");
            for (int i = 0; i < json.length(); i++) {
                JSONObject category = json.getJSONObject(i);
                JSONObject categoryIcon = json2.getJSONObject(i);
                JSONObject subLangCat = (JSONObject) category.getJSONArray("subcategory").get(0);
                JSONObject subIconCat = (JSONObject) categoryIcon.getJSONArray("subcategory").get(0);
                BusinessCategoryModel model = new BusinessCategoryModel();
                model.mainCategory = category.getString("category_name");
                model.imageIcons = i < ApiUrls.businessCategoryIcons.length ? ApiUrls.businessCategoryIcons[i] : 0;
                for (int j = 0; j < subLangCat.length(); j++) {
                    String name = subLangCat.getString(String.valueOf(j));
                    String emoji = subIconCat.getString(j < 10 ? "0" + j : String.valueOf(j));
                    model.listOfSubCategory.add(name);
                    model.listOfSubCategoryEmoji.add(emoji);
                    model.businessSubCategoryModelArrayList.add(new KeyValuePair(name, emoji));
                }
                categories.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categories;
    }

    /**
     * The category named by a profile's category and type codes: its main category name and, as the
     * only sub category, the named sub category (left out when the code names none).
     */
    public BusinessCategoryModel findBusinessCategoryAndSubCategory(String categoryCode, String typeCode, Context context) {
        BusinessCategoryModel found = new BusinessCategoryModel();
        ArrayList<BusinessCategoryModel> categories = getBusinessCategoryModel(context);
        int category = Integer.parseInt(categoryCode.trim());
        if (category >= 0 && category < categories.size()) {
            BusinessCategoryModel model = categories.get(category);
            found.mainCategory = model.mainCategory;
            found.imageIcons = model.imageIcons;
            int type = Integer.parseInt(typeCode.trim());
            if (type >= 0 && type < model.listOfSubCategory.size()) {
                found.listOfSubCategory.add(model.listOfSubCategory.get(type));
                found.listOfSubCategoryEmoji.add(model.listOfSubCategoryEmoji.get(type));
                found.businessSubCategoryModelArrayList.add(model.businessSubCategoryModelArrayList.get(type));
            }
        }
        return found;
    }

    public String getMainCategory() {
        return mainCategory;
    }

    public int getImageIcons() {
        return imageIcons;
    }

    public ArrayList<String> getListOfSubCategory() {
        return listOfSubCategory;
    }

    public ArrayList<String> getListOfSubCategoryEmoji() {
        return listOfSubCategoryEmoji;
    }

    public ArrayList<KeyValuePair> getBusinessSubCategoryModelArrayList() {
        return businessSubCategoryModelArrayList;
    }
}
