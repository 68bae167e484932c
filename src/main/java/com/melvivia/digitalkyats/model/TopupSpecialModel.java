/*
 * Parses a JSON array of special top-up offers into TopupSpecialModel entries that hold an amount,
 * a promotion message and an active flag. The caller uses an instance as the parser. The entries
 * it returns are built with the no-argument constructor, so their Context is null.
 */
package com.melvivia.digitalkyats.model;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class TopupSpecialModel {

    Integer SpecialOfferAmount;
    String spl_promsg;
    String spl_status;

    Context mContext;

    public TopupSpecialModel(Context context) {
        mContext = context;
    }

    public TopupSpecialModel() {

    }

    public ArrayList<TopupSpecialModel> getTopupOffer(String responceResult, String status)
    {
        ArrayList<TopupSpecialModel> dataArr = new ArrayList<TopupSpecialModel>();

        try {
            // A status other than "200" returns an empty list, and a JSONException partway through
            // returns the entries already added.
            if (status.equalsIgnoreCase("200")) {
                JSONArray ja_mList = new JSONArray(responceResult);

                int len = ja_mList.length();

                for (int i = 0; i < len; i++) {

                    String mActive = ja_mList.getJSONObject(i).getString("IsActive");

                    if (mActive.equals("true")) {
                        TopupSpecialModel topupModel = new TopupSpecialModel();

                        // getInt coerces numeric strings, so "500" and 500 both give 500; a
                        // non-numeric Amount throws JSONException and ends parsing.
                        topupModel.setSpecialOfferAmount(ja_mList.getJSONObject(i).getInt("Amount"));
                        topupModel.setSpl_promsg(ja_mList.getJSONObject(i).getString("PromotionMessage"));
                        // Only items whose IsActive is "true" reach this line, so every returned
                        // entry's status is "true".
                        topupModel.setSpl_status(ja_mList.getJSONObject(i).getString("IsActive"));

                        dataArr.add(topupModel);
                    }
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return dataArr;
    }



    public Integer getSpecialOfferAmount() {
        return SpecialOfferAmount;
    }

    public void setSpecialOfferAmount(Integer specialOfferAmount) {
        SpecialOfferAmount = specialOfferAmount;
    }

    public String getSpl_promsg() {
        return spl_promsg;
    }

    public void setSpl_promsg(String spl_promsg) {
        this.spl_promsg = spl_promsg;
    }

    public String getSpl_status() {
        return spl_status;
    }

    public void setSpl_status(String spl_status) {
        this.spl_status = spl_status;
    }




}
