/*
 * Turns a JSON array from a data-pack response into a list of display entries, and is also the
 * type of those entries. A caller builds one instance with a Context, calls getDataPlanOffer with
 * the response body and status code, and gets back new instances that each carry the same Context.
 * Only active items whose promotion message contains a dash are kept, and each message is split
 * into a name and an offer.
 */
package com.melvivia.digitalkyats.model;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class TopupDatapackModel {

    /**
     * Passed unchanged to every instance the parser creates; nothing in this class reads it.
     */
    Context mContext;

    public TopupDatapackModel(Context context) {
        mContext = context;
    }

    public ArrayList<TopupDatapackModel> getDataPlanOffer(String responceResult, String status)
    {
        ArrayList<TopupDatapackModel> dataArr = new ArrayList<TopupDatapackModel>();

        try {
            // Any status other than "200" (case-insensitive) yields an empty list. A null status
            // throws NullPointerException, which the JSONException handler does not catch.
            if (status.equalsIgnoreCase("200")) {

                Log.e("Status", "" + status);

                JSONArray ja_mList = new JSONArray(responceResult);

                int len = ja_mList.length();

                for (int i = 0; i < len; i++) {

                    String mActive = ja_mList.getJSONObject(i).getString("IsActive");

                    // getString turns a JSON boolean true into "true", so the item passes whether
                    // the flag is a boolean or the string "true"; any other value, including
                    // "True", skips the item.
                    if (mActive.equals("true")) {
                        TopupDatapackModel topupModel = new TopupDatapackModel(mContext);

                        String dataplan = ja_mList.getJSONObject(i).getString("PromotionMessage");
                        String ussd = ja_mList.getJSONObject(i).getString("UssdDialling");

                        // A JSON null comes back from getString as the text "null", so that case
                        // and an empty value are both normalized to "".
                        if (ussd == null || ussd.equals("null") || ussd.equals("") || ussd.length() == 0) {
                            ussd = "";
                        }

                        // Messages without a dash are dropped. For example, "1GB-1000-30 days"
                        // gives the name "1GB @1000" and the offer "30 days", while "1GB-1000"
                        // gives "1GB @1000" and an empty offer. Any parts after the third are
                        // ignored.
                        if (dataplan.contains("-")) {
                            String[] mDataplan = dataplan.split("-");

                            String mName = "";
                            String mOffer = "";

                            if (mDataplan.length > 0) {
                                mName = mDataplan[0];
                            }
                            if (mDataplan.length > 1) {
                                mName = mDataplan[0] + " @" + mDataplan[1];
                            }

                            if (mDataplan.length > 2) {
                                mOffer = mDataplan[2];
                            }

                            topupModel.setDataplan_ussdDial(ussd);
                            topupModel.setDataplan_name(mName);
                            topupModel.setDataplan_offer(mOffer);
                            topupModel.setDataplanAmount(ja_mList.getJSONObject(i).getInt("Amount"));

                            dataArr.add(topupModel);

                        }
                    }
                }
            }
        }
        catch (JSONException e)
        {
            // A malformed array or a missing key stops the loop, but the items already added are
            // still returned.
            e.printStackTrace();
        }

        return dataArr;
    }

    String dataplan_ussdDial;
    String dataplan_name;
    String dataplan_offer;
    Integer dataplanAmount;
    String dataplan_MBsize;


    public String getDataplan_ussdDial() {
        return dataplan_ussdDial;
    }

    public void setDataplan_ussdDial(String dataplan_ussdDial) {
        this.dataplan_ussdDial = dataplan_ussdDial;
    }

    public String getDataplan_name() {
        return dataplan_name;
    }

    public void setDataplan_name(String dataplan_name) {
        this.dataplan_name = dataplan_name;
    }

    public String getDataplan_offer() {
        return dataplan_offer;
    }

    public void setDataplan_offer(String dataplan_offer) {
        this.dataplan_offer = dataplan_offer;
    }

    public Integer getDataplanAmount() {
        return dataplanAmount;
    }

    public void setDataplanAmount(Integer dataplanAmount) {
        this.dataplanAmount = dataplanAmount;
    }



}
