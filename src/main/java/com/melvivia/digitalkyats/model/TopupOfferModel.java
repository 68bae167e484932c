/*
 * Parses a JSON array of top-up offers into a list of TopupOfferModel entries. An instance created
 * with a Context acts as the parser and passes that Context to each entry. Items are kept only
 * when the status is "200" and their IsActive value reads as "true".
 */
package com.melvivia.digitalkyats.model;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class TopupOfferModel {

    Context mContext;

    public TopupOfferModel(Context context) {
        mContext = context;
    }

    private String topupamt;
    private String promotionText;
    private Integer amount;
    private String topupCustomJsonData;

    public ArrayList<TopupOfferModel> getTopupOffer(String responceResult, String status)
    {
        ArrayList<TopupOfferModel> dataArr = new ArrayList<TopupOfferModel>();

        try {
            if (status.equalsIgnoreCase("200")) {
                JSONArray ja_mList = new JSONArray(responceResult);

                int len = ja_mList.length();

                for (int i = 0; i < len; i++) {

                    String mActive = ja_mList.getJSONObject(i).getString("IsActive");

                    if (mActive.equals("true")) {
                        TopupOfferModel topupModel = new TopupOfferModel(mContext);

                        // The amount is stored twice, as the raw text and as an Integer. "1000"
                        // gives 1000, but a value such as "1000.5" throws NumberFormatException,
                        // which escapes the JSONException handler.
                        topupModel.setTopupamt(ja_mList.getJSONObject(i).getString("Amount"));
                        topupModel.setAmount(Integer.parseInt(ja_mList.getJSONObject(i).getString("Amount")));
                        topupModel.setPromotionText(ja_mList.getJSONObject(i).getString("PromotionMessage"));

                        // When CustomJsonData is absent the field stays null. A JSON null is
                        // stored as the text "null", because getString returns that.
                        if (ja_mList.getJSONObject(i).has("CustomJsonData") && ja_mList.getJSONObject(i).getString("CustomJsonData") != null){
                            topupModel.setTopupCustomJsonData(ja_mList.getJSONObject(i).getString("CustomJsonData"));
                        }

                        dataArr.add(topupModel);
                    }
                }
            }
        }
        catch (JSONException e)
        {
            // A JSONException ends parsing early, and the entries built so far are returned.
            e.printStackTrace();
        }

        return dataArr;
    }

    public String getTopupamt() {
        return topupamt;
    }

    public void setTopupamt(String topupamt) {
        this.topupamt = topupamt;
    }

    public String getPromotionText() {
        return promotionText;
    }

    public void setPromotionText(String promotionText) {
        this.promotionText = promotionText;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getTopupCustomJsonData() {
        return topupCustomJsonData;
    }

    public void setTopupCustomJsonData(String topupCustomJsonData) {
        this.topupCustomJsonData = topupCustomJsonData;
    }
}
