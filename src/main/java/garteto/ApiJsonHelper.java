package garteto;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the server's JSON replies and builds request bodies. A reply of the main server is an
 * object {"Code": 200, "Msg": "...", "Data": "..."} where Code 200 means success and Data holds
 * the payload, itself JSON text. Also known to callers as JsonFieldParser, JsonHelper and Parse.
 */
public class ApiJsonHelper {

    private static final String CODE = "Code";
    private static final String MESSAGE = "Msg";
    private static final String DATA = "Data";

    private static JSONObject object(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }

    /** The top-level value under key as text, or "" when the reply lacks it. */
    public static String getStringOrEmpty(String json, String key) {
        JSONObject object = object(json);
        return object.isNull(key) ? "" : object.optString(key, "");
    }

    public static String getJsonValue(String json, String key) {
        return getStringOrEmpty(json, key);
    }

    public static String getJsonField(String json, String key) {
        return getStringOrEmpty(json, key);
    }

    public static String getValue(String json, String key) {
        return getStringOrEmpty(json, key);
    }

    public static String getStringValue(String json, String key) {
        return getStringOrEmpty(json, key);
    }

    public static String getStringIfPresent(String json, String key) {
        return getStringOrEmpty(json, key);
    }

    public static boolean getBooleanIfPresent(String json, String key) {
        return object(json).optBoolean(key, false);
    }

    public static boolean hasJsonKey(String json, String key) {
        return object(json).has(key);
    }

    /** True when the reply's Code is 200. */
    public static boolean isSuccessResponse(String json) {
        return object(json).optInt(CODE, -1) == 200;
    }

    public static boolean isSuccess(String json) {
        return isSuccessResponse(json);
    }

    public static boolean isStatusOk(String json) {
        return isSuccessResponse(json);
    }

    public static boolean isValidResponse(String json) {
        return isSuccessResponse(json);
    }

    public static String getResponseMessage(String json) {
        return getStringOrEmpty(json, MESSAGE);
    }

    public static String getMessage(String json) {
        return getResponseMessage(json);
    }

    /** The Data payload as text. */
    public static String getResponseData(String json) {
        return getStringOrEmpty(json, DATA);
    }

    public static String getDataString(String json) {
        return getResponseData(json);
    }

    public static String extractData(String json) {
        return getResponseData(json);
    }

    /** A value inside the Data payload; Data may be an object or an array holding one object. */
    public static String getNestedJsonValue(String json, String key) {
        String data = getResponseData(json);
        JSONArray array = getDataArray(json);
        if (array != null) {
            data = array.optJSONObject(0) == null ? "" : array.optJSONObject(0).toString();
        }
        return getStringOrEmpty(data, key);
    }

    /** The Data payload as an array, or null when it is not one. */
    public static JSONArray getDataArray(String json) {
        try {
            return new JSONArray(getResponseData(json));
        } catch (JSONException e) {
            return null;
        }
    }

    /** The strings of the Data array. */
    public static ArrayList<String> parseStringArray(String json) {
        ArrayList<String> list = new ArrayList<>();
        JSONArray array = getDataArray(json);
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public static ArrayList<String> parseStringList(String json) {
        return parseStringArray(json);
    }

    /** The map's entries as a JSON body with the signature of the entries under "HashValue". */
    public static JsonObject mapToJsonWithKey(Map<String, String> map, String hashValue) {
        JsonObject object = buildJsonFromMap(map);
        object.addProperty(AppConstants2.HashValue, hashValue);
        return object;
    }

    /** The parameters as JSON text with the security stamp under "HashValue". */
    public static String mapToJson(Map<String, String> params, String securityStamp) {
        return mapToJsonWithKey(params, securityStamp).toString();
    }

    public static JsonObject buildJsonFromMap(Map<String, String> map) {
        JsonObject object = new JsonObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            object.addProperty(entry.getKey(), entry.getValue());
        }
        return object;
    }

    public static JsonObject buildTransactionJson(TransactionDetails2 details) {
        return new Gson().toJsonTree(details).getAsJsonObject();
    }

    /** The ";requesttype=XXX" address with the bundle's values appended and signed. */
    public static String buildUrlWithBundle(String url, Bundle bundle) {
        return AppUtils2.buildSignedParams(url, bundle);
    }

    public static String buildRequest(String url, Bundle bundle) {
        return buildUrlWithBundle(url, bundle);
    }

    /** The subscriber fields every request of the main server carries. */
    public static Map<String, String> buildPhoneSimParams() {
        Map<String, String> params = new HashMap<>();
        params.put("MobileNumber", AppPreferences.getInstance().getString("MOBILENO", ""));
        params.put("Simid", AppPreferences.getInstance().getString("SIMID", ""));
        params.put("MSID", DbHelper.getInstance().getCustomerId());
        params.put("OSType", "0");
        params.put("OTP", AppPreferences.getInstance().getString("OTP", ""));
        return params;
    }

    public static Map<String, String> buildSimIdParams() {
        return buildPhoneSimParams();
    }

    public static Map<String, String> buildAdminParams() {
        return buildPhoneSimParams();
    }

    public static Map<String, String> buildDefaultParams() {
        return buildPhoneSimParams();
    }

    public static Map<String, String> buildOtpRequestBody() {
        return buildPhoneSimParams();
    }

    public static Map<String, String> buildParamsFor(String value) {
        Map<String, String> params = buildPhoneSimParams();
        params.put("Value", value);
        return params;
    }

    /** An amount with thousands separators, e.g. "12500" becomes "12,500". */
    public static String formatAmount(String amount) {
        try {
            return new DecimalFormat("#,###.##").format(Double.parseDouble(amount.replace(",", "")));
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /** The cell and wifi the device is on, under the field names of TransactionsCellTower. */
    public static JsonObject buildCellTowerJson(Context context) {
        JsonObject tower = new JsonObject();
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? "" : telephony.getNetworkOperator();
        tower.addProperty("Mcc", operator != null && operator.length() >= 3 ? operator.substring(0, 3) : "");
        tower.addProperty("Mnc", operator != null && operator.length() > 3 ? operator.substring(3) : "");
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        tower.addProperty("Ssid", info == null ? "" : info.getSSID());
        tower.addProperty("Mac", info == null ? "" : info.getBSSID());
        tower.addProperty("SignalStrength", info == null ? "" : String.valueOf(info.getRssi()));
        return tower;
    }
}
