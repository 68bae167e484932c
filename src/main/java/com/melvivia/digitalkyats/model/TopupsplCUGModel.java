/*
 * Turns a JSON response into a list of special top-up offers, each holding an amount, a promotion
 * message and an active flag as strings. getTopupOffer is an instance method but builds each
 * result with the no-argument constructor, so mContext is set only on the object doing the
 * parsing. A non-"200" Code gives an empty list, and a parse failure gives the list built so far,
 * instead of an exception reaching the caller.
 */
package com.melvivia.digitalkyats.model;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopupsplCUGModel {

    String spl_amt;
    String spl_promsg;
    String spl_status;
    Context mContext;

    public TopupsplCUGModel(Context context) {
        this.mContext = context;
    }

    public TopupsplCUGModel() {

    }

    /**
     * Expects string keys Code and Msg, plus Data holding an array of objects with Amount,
     * PromotionMessage and IsActive. For example, Code "200" with a two-element Data array returns
     * two models. If any element lacks a key, the JSONException ends the loop, and the models
     * added before it are still returned.
     */
    public ArrayList<TopupsplCUGModel> getTopupOffer(String response) {
        ArrayList<TopupsplCUGModel> models = new ArrayList<TopupsplCUGModel>();
        try {
            JSONObject jObj = new JSONObject(response);
            String Code = jObj.getString("Code");
            String Msg = jObj.getString("Msg");

            if (Code.equals("200")) {
                Log.e("Status", "Code 200");
                String data = jObj.getString("Data");

                // Data is read as a string and parsed again. This accepts both an inline JSON
                // array and an array sent as encoded text.
                JSONArray array = new JSONArray(data);
                for (int i = 0; i < array.length(); i++) {
                    TopupsplCUGModel model = new TopupsplCUGModel();
                    model.setSpl_amt(array.getJSONObject(i).getString("Amount"));
                    model.setSpl_promsg(array.getJSONObject(i).getString("PromotionMessage"));
                    model.setSpl_status(array.getJSONObject(i).getString("IsActive"));
                    models.add(model);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return models;

    }

    public String getSpl_amt() {
        return spl_amt;
    }

    public void setSpl_amt(String spl_amt) {
        this.spl_amt = spl_amt;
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
