/*
 * Builds the JSON request body for a multi-recharge cash-back call.
 */
package com.melvivia.digitalkyats.TopupMultiple.Model;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import garteto.AppConstants;
import garteto.AppUtils2;
import com.melvivia.digitalkyats.ui.CrashActivity;
import garteto.AppPreferences;

public class JsonParse {
    public static JsonObject makeMultiCashBackRequestData(ArrayList<MultipleCashBack_For_RechargeListModel> arrayList) {
        // Gson's default settings name each element's keys after the model's field names and omit
        // null fields.
        JsonArray asJsonArray = new GsonBuilder().create().toJsonTree(arrayList).getAsJsonArray();
        JsonObject jsonObject = new JsonObject();
        jsonObject.add(AppConstants.RECHARGE_LIST, asJsonArray);
        JsonObject jsonObject2 = new JsonObject();
        // The login block is read fresh from AppPreferences and the device on each call, with the
        // login type fixed at 0.
        jsonObject2.addProperty(AppConstants.MOBILE_NUMBER, AppPreferences.getInstance().getValue("MOBILENO", ""));
        jsonObject2.addProperty(AppConstants.SIM_ID, AppPreferences.getInstance().getValue("SIMID", ""));
        jsonObject2.addProperty(AppConstants.DEVICE_ID, AppUtils2.getDeviceId(CrashActivity.getAppContext()));
        jsonObject2.addProperty(AppConstants.LOGIN_TYPE, (Number) 0);
        jsonObject2.addProperty(AppConstants.OTP, AppPreferences.getInstance().getValue("OTP", ""));
        jsonObject.add(AppConstants.LOGIN_INFO, jsonObject2);
        return jsonObject;
    }
}
