package garteto;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.model.PromotionModel;
import com.melvivia.digitalkyats.model.VerifyUserRequest;
import com.melvivia.digitalkyats.model.failurerequest.ApiFailureModel;
import com.melvivia.digitalkyats.nearbyagent.view.responsemodel.Content;
import com.melvivia.digitalkyats.nearbyagent.view.responsemodel.UserContact;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.GetAllPromotionByMerchantRequestModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.RequestNonOfferListingModel;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.AuthDto;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.AuthResponse;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommonHeader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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

    /**
     * The payment request(s) of a pushed request: one request object or an array of them, in the
     * form buildTransactionJson writes; a main-server reply is read from its Data. Empty list
     * when the text holds none.
     */
    public static ArrayList<TransactionDetails2> parseSingleRequest(String json) {
        ArrayList<TransactionDetails2> requests = new ArrayList<>();
        String text = json == null ? "" : json.trim();
        if (text.startsWith("{") && object(text).has(DATA)) {
            text = getResponseData(text).trim();
        }
        try {
            JSONArray array = text.startsWith("[") ? new JSONArray(text) : new JSONArray().put(new JSONObject(text));
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                requests.add(gson.fromJson(array.getJSONObject(i).toString(), TransactionDetails2.class));
            }
        } catch (JSONException | com.google.gson.JsonSyntaxException e) {
            e.printStackTrace();
        }
        return requests;
    }

    /** The payment requests in a reply's Data array; empty list when Data is no array. */
    public static ArrayList<TransactionDetails2> parseTransactionList(String json) {
        ArrayList<TransactionDetails2> requests = new ArrayList<>();
        JSONArray array = getDataArray(json);
        Gson gson = new Gson();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                requests.add(gson.fromJson(item.toString(), TransactionDetails2.class));
            }
        }
        return requests;
    }

    /** The home menu categories in a reply's Data array; empty list when Data is no array. */
    public static ArrayList<MenuCategory> parseDataItems(String json) {
        ArrayList<MenuCategory> items = new ArrayList<>();
        JSONArray array = getDataArray(json);
        Gson gson = new Gson();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                items.add(gson.fromJson(item.toString(), MenuCategory.class));
            }
        }
        return items;
    }

    /**
     * The items of a reply: a JSON array, or the Data payload of a main-server reply (an array or
     * one object). Empty when the text holds none.
     */
    private static JSONArray itemArray(String json) {
        String text = json == null ? "" : json.trim();
        if (text.startsWith("{") && (object(text).has(DATA) || object(text).has(CODE))) {
            text = getResponseData(text).trim();
        }
        try {
            return text.startsWith("[") ? new JSONArray(text) : new JSONArray().put(new JSONObject(text));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private static <T> ArrayList<T> parseItems(String json, Class<T> type) {
        ArrayList<T> items = new ArrayList<>();
        JSONArray array = itemArray(json);
        Gson gson = new Gson();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                items.add(gson.fromJson(item.toString(), type));
            }
        }
        return items;
    }

    /** The add-money charges (Name, Fee, IsActive and the service configuration) of a reply. */
    public static ArrayList<DetailItem> parseAddMoneyCharges(String json) {
        return parseItems(json, DetailItem.class);
    }

    /** The bank-counter banks of a reply, or of the cached reply. */
    public static ArrayList<PaymentOption> parseElementList(String json) {
        return parseItems(json, PaymentOption.class);
    }

    /** The deposit(s) of a generate-code reply, read from its Data. */
    public static ArrayList<PaymentOption> parseNestedElementList(String json) {
        return parseItems(json, PaymentOption.class);
    }

    /** The bank-counter deposits of a JSON array (as the reply and as stored by DbHelper). */
    public static ArrayList<PaymentOption> parsePaymentOptions(String json) {
        return parseItems(json, PaymentOption.class);
    }

    /** The stored bank-counter deposits of a tab: 0 the unused (not selected) ones, 1 the used ones. */
    public static ArrayList<PaymentOption> getElementsByFilter(int position) {
        ArrayList<PaymentOption> items = new ArrayList<>();
        for (PaymentOption item : parsePaymentOptions(DbHelper.getInstance().getBankDepositData())) {
            if (item.isSelected() == (position == 1)) {
                items.add(item);
            }
        }
        return items;
    }

    /** The QR content of a bank-counter deposit: its depositor code (the code shown in the code boxes). */
    public static String buildQrString(Context context, PaymentOption deposit) {
        return deposit.getRegion();
    }

    /**
     * The body of a nearby agent search around (latitude, longitude): the distance filter (metres,
     * 0 when none is set) as the distance limit, limit/offset paging, the category as the one agent
     * type (all agent types when 0), in cash-in/out mode the request type as the cash type, and the
     * search text as the business name. The sort option is applied to the reply by the screens.
     */
    public static SearchRequest buildSearchRequest(double latitude, double longitude, String distance, int limit, int offset,
                                                   int category, boolean cicoMode, String text, int sortOption, int requestType) {
        SearchRequest request = new SearchRequest();
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        request.setDistanceLimit(distance == null || distance.trim().isEmpty() ? 0 : (int) Double.parseDouble(distance.trim()));
        request.setPhoneNumber(AppPreferences.getInstance().get("MOBILENO", ""));
        request.setCashType(cicoMode ? requestType : 0);
        PaginationParams paging = new PaginationParams();
        paging.setOffset(offset);
        paging.setLimit(limit);
        request.setPaginationParams(paging);
        List<Integer> types = new ArrayList<>();
        if (category > 0) {
            types.add(category);
        } else {
            Collections.addAll(types, 7, 8, 9, 10, 11, 2);
        }
        request.setTypes(types);
        AddressParams address = new AddressParams();
        address.setBusinessName(text == null ? "" : text);
        request.setSearchAdditionalParams(address);
        return request;
    }

    /**
     * The search reply's contents as places (as NearByMap.toClusterItems builds them, plus the
     * balance the list sorts by); contents without a user contact are dropped.
     */
    public static List<PlaceRecord> convertContents(List<Content> contents) {
        List<PlaceRecord> places = new ArrayList<>();
        for (Content content : contents) {
            UserContact contact = content.getUserContact();
            if (contact == null) {
                continue;
            }
            PlaceRecord place = new PlaceRecord();
            place.setDistanceInKm(content.getDistanceInKm().doubleValue());
            place.setDistanceInMiles(content.getDistanceInMiles().doubleValue());
            place.setFirstName(contact.getFirstName());
            place.setBusinessName(contact.getBusinessName());
            place.setCashInLimit(contact.getCashInLimit().intValue());
            place.setCashOutLimit(contact.getCashOutLimit().intValue());
            place.setOfficeHourFrom(contact.getOfficeHourFrom());
            place.setOfficeHourTo(contact.getOfficeHourTo());
            place.setPhoneNumber(contact.getPhoneNumber());
            place.setTownship(contact.getTownship());
            place.setTownShipName(contact.getTownship());
            place.setAddress(contact.getAddress());
            place.setType(contact.getType());
            place.setOkDollarBalance(contact.getOkDollarBalance() == null ? 0D : contact.getOkDollarBalance());
            GeoLocation2 geoLocation = new GeoLocation2();
            if (contact.getLocation() != null) {
                // Coordinates longitude first, then latitude (GeoJSON order, as getPosition reads them).
                List<Double> coordinates = new ArrayList<>();
                coordinates.add(contact.getLocation().getLongitude());
                coordinates.add(contact.getLocation().getLatitude());
                geoLocation.setType(contact.getLocation().getType());
                geoLocation.setCoordinates(coordinates);
                geoLocation.setTime(contact.getLocation().getTime());
                geoLocation.setLatitude(contact.getLocation().getLatitude());
                geoLocation.setLongitude(contact.getLocation().getLongitude());
                geoLocation.setCreatedTime(contact.getLocation().getCreatedTime());
            }
            place.setCurrentLocation(geoLocation);
            place.setCreatedDate(contact.getCreatedDate());
            place.setModifiedDate(contact.getModifiedDate());
            place.setCreatedBy(contact.getCreatedBy());
            place.setId(contact.getId());
            place.setTransactionId(contact.getTransactionId());
            places.add(place);
        }
        return places;
    }

    /** The places with both coordinates strictly positive (as NearByMap.filterValidLocations). */
    public static List<PlaceRecord> filterValidLocations(List<PlaceRecord> places) {
        List<PlaceRecord> valid = new ArrayList<>();
        for (PlaceRecord place : places) {
            if (place.getCurrentLocation() != null && place.getCurrentLocation().getLatitude() > 0
                    && place.getCurrentLocation().getLongitude() > 0) {
                valid.add(place);
            }
        }
        return valid;
    }

    /** The ";requesttype=XXX" address with the bundle's values appended and signed. */
    public static String buildUrlWithBundle(String url, Bundle bundle) {
        return AppUtils2.buildSignedParams(url, bundle);
    }

    public static String buildRequest(String url, Bundle bundle) {
        return buildUrlWithBundle(url, bundle);
    }

    /**
     * The form of a token service request: grant_type "password" and, as the password, the
     * hmacSha1Hex of the client data keyed with the client key.
     */
    public static Map<String, String> buildKeyValueMap(String data, String key) {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
        params.put(AppConstants2.PasswordKey, AppUtils2.hmacSha1Hex(data, key));
        return params;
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

    /**
     * AddProfileSetting parameters turning the e-mail notification on or off, under the name the
     * app keeps the setting by ("EmailNotification").
     */
    public static Map<String, String> buildEmailNotificationBody(boolean enabled) {
        Map<String, String> params = buildPhoneSimParams();
        params.put("EmailNotification", String.valueOf(enabled));
        return params;
    }

    /** The same for the SMS notification ("SMSNotification"). */
    public static Map<String, String> buildSmsNotificationBody(boolean enabled) {
        Map<String, String> params = buildPhoneSimParams();
        params.put("SMSNotification", String.valueOf(enabled));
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

    /** Query of a reverse-geocode request for a "lat,lng" text, e.g. latlng=16.8,96.15. */
    public static Map<String, String> buildLatLngParams(String latLng) {
        Map<String, String> params = new HashMap<>();
        params.put("latlng", latLng);
        return params;
    }

    /** Prefixes of the numbers that have exactly 9 characters ("09" included), e.g. 092xxxxxx. */
    private static final String[] NINE_DIGIT_PREFIXES = {"0920", "0921", "0922", "0923", "0924", "095", "0964"};
    /** Prefixes of the numbers that have exactly 10 characters, e.g. 0941xxxxxx. */
    private static final String[] TEN_DIGIT_PREFIXES = {"0941", "0943", "0947", "0949", "0973", "0991"};

    private static boolean startsWithAny(String number, String[] prefixes) {
        String value = number == null ? "" : number.trim();
        for (String prefix : prefixes) {
            if (value.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** A local number whose length is exactly 9 characters. */
    public static boolean isSpecialPrefixA(String number) {
        return startsWithAny(number, NINE_DIGIT_PREFIXES);
    }

    /** A local number whose length is exactly 10 characters. */
    public static boolean isSpecialPrefixB(String number) {
        return startsWithAny(number, TEN_DIGIT_PREFIXES);
    }

    public static boolean hasNineDigitPrefix(String number) {
        return isSpecialPrefixA(number);
    }

    public static boolean hasVariableLengthPrefix(String number) {
        return isSpecialPrefixB(number);
    }

    /**
     * The operator of a number, by the rules of PayToAdapter.getOperatorName, which reads the
     * "+95" form: a local "09..." or "0095..." number is put in that form first.
     */
    public static String getOperatorName(String number) {
        String value = number == null ? "" : number.trim();
        if (value.startsWith("0095")) {
            value = "+95" + value.substring(4);
        } else if (value.startsWith("0")) {
            value = "+95" + value.substring(1);
        }
        return PayToAdapter.getOperatorName(value);
    }

    /**
     * The start-up gate: true only when the SIM the account was verified with (DbHelper's SIM id)
     * is one of the SIMs now in the phone.
     */
    public static boolean isSimRegistered(Context context) {
        String registered = DbHelper.getInstance().getSimId();
        if (registered == null || registered.isEmpty()) {
            return false;
        }
        for (SimInfo sim : SimInfoUtils.getSimInfos(context)) {
            if (registered.equals(sim.getSerialNumber()) || registered.equals(sim.getUniqueId())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAvailable(Context context) {
        return isSimRegistered(context);
    }

    /** True when one of this app's accessibility services is switched on in the settings. */
    public static boolean isAccessibilityEnabled(Context context) {
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return services != null && services.contains(context.getPackageName() + "/");
    }

    public static boolean isAccessibilityServiceEnabled(Context context) {
        return isAccessibilityEnabled(context);
    }

    /** The first Google account's name (its e-mail address), or "". */
    public static String getEmail(Context context) {
        for (Account account : AccountManager.get(context).getAccounts()) {
            if ("com.google".equals(account.type) && account.name.length() > 0) {
                return account.name;
            }
        }
        return "";
    }

    /** Code 200 or 300: both replies carry data the caller reads. */
    public static boolean isCodeOkOr300(String json) {
        int code = object(json).optInt(CODE, -1);
        return code == 200 || code == 300;
    }

    /** The Data payload of a stored reply as an array; an empty array when it is not one. */
    public static JSONArray getArrayDataResponse(String json) {
        JSONArray array = getDataArray(json);
        return array == null ? new JSONArray() : array;
    }

    /** The security questions of the array. */
    public static ArrayList<Question> parseJSONSecurity(JSONArray array) {
        ArrayList<Question> questions = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            try {
                questions.add(new Question(array.getJSONObject(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return questions;
    }

    /** The security questions of the array, ordered by their question code. */
    public static ArrayList<Question> parseSortedItems(JSONArray array) {
        ArrayList<Question> questions = parseJSONSecurity(array);
        Collections.sort(questions, new Comparator<Question>() {
            @Override
            public int compare(Question first, Question second) {
                return String.valueOf(first.getCode()).compareTo(String.valueOf(second.getCode()));
            }
        });
        return questions;
    }

    /**
     * Reports a failed request to the server's log (OkdollarLog): what was sent, what came back,
     * a note and the module it happened in. The reply is not read.
     */
    public static void sendErrorReport(String request, String response, String message, String module) {
        JsonObject report = new JsonObject();
        report.addProperty("MobileNumber", AppPreferences.getInstance().getString("MOBILENO", ""));
        report.addProperty("Request", request);
        report.addProperty("Response", response);
        report.addProperty("Message", message);
        report.addProperty("Module", module);
        report.addProperty("OsType", "0");
        RetrofitClients.createBfRetrofit().create(ApiService.class)
                .logApiFailure(new Gson().fromJson(report, ApiFailureModel.class))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> reply) {
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    /** Reports a failed payment to LogTransactionFailures; the reply is not read. */
    public static void logTransactionFailure(String request, String response, String message, String transactionType) {
        Map<String, String> params = buildPhoneSimParams();
        params.put("Request", request);
        params.put("Response", response);
        params.put("Message", message);
        params.put("TransactionType", transactionType);
        RetrofitClients.createBfRetrofit().create(ApiService.class)
                .logTransactionFailures(41, params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> reply) {
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }
    /** The body of the safety cashier / promotion reports for a period. */
    public static RequestNonOfferListingModel buildNonOfferRequest(String toDate, String fromDate, String mobileNumber) {
        RequestNonOfferListingModel request = new RequestNonOfferListingModel();
        request.setToDate(toDate);
        request.setFromDate(fromDate);
        request.setMobileNumber(mobileNumber);
        return request;
    }

    /** The report body narrowed to a township and to an advance and a dummy merchant. */
    public static RequestNonOfferListingModel buildAdvancedNonOfferRequest(String toDate, String fromDate, String mobileNumber,
                                                                           String townshipId, String advanceMerchant, String dummyMerchant) {
        RequestNonOfferListingModel request = buildNonOfferRequest(toDate, fromDate, mobileNumber);
        request.setTownShipId(townshipId);
        request.setAdvanceMerchantNumber(advanceMerchant);
        request.setDummyMerchantMobileNumber(dummyMerchant);
        return request;
    }

    /** The logged-in subscriber as the LoginInfo body. */
    public static LoginInfo2 getRoutingParams() {
        LoginInfo2 login = new LoginInfo2();
        login.setMobileNumber(AppPreferences.getInstance().getString("MOBILENO", ""));
        login.setSimId(DbHelper.getInstance().getSimId());
        login.setMsid(DbHelper.getInstance().getCustomerId());
        login.setOsType(0);
        login.setOtp(AppPreferences.getInstance().getString("OTP", ""));
        login.setAppId(AppPreferences.getInstance().getString("token", ""));
        return login;
    }

    public static LoginInfo2 buildDeviceInfo() {
        return getRoutingParams();
    }

    /**
     * The security question and answer set at sign-up, with the person's details and this
     * subscriber's number, customer id and SIM id.
     */
    public static SimRegistrationForm buildPaymentRequest(String name, String fatherName, String dob, String nrc,
                                                          String questionCode, String answer) {
        SimRegistrationForm form = new SimRegistrationForm();
        form.setName(name);
        form.setFatherName(fatherName);
        form.setDob(dob);
        form.setNrc(nrc);
        form.setQuestionCode(questionCode);
        form.setAnswer(answer);
        form.setMobileNumber(AppPreferences.getInstance().getString("MOBILENO", ""));
        form.setMsid(DbHelper.getInstance().getCustomerId());
        form.setSimId(AppPreferences.getInstance().getString("SIMID", ""));
        return form;
    }

    /**
     * The safety cashier e-mail update: the rows of SafetyCashierDetails.getSubmitEmails (each
     * already carries its account's number, taken from the profiles) and the login block.
     */
    public static EmailUpdateRequest buildTransferRequest(ArrayList<EmailChangeRequest> emails, ArrayList<SafetyCashierProfile> profiles) {
        EmailUpdateRequest request = new EmailUpdateRequest();
        request.setLogin(getRoutingParams());
        request.setEmailIdList(emails);
        return request;
    }

    public static Map<String, String> buildSimParams() {
        return buildPhoneSimParams();
    }

    public static Map<String, String> buildMobileNumberParams() {
        return buildPhoneSimParams();
    }

    public static Map<String, String> buildBaseParams() {
        return buildPhoneSimParams();
    }

    /** The subscriber fields and the dummy merchant (safety cashier) the request is about. */
    public static Map<String, String> buildMerchantParams(String contactNo) {
        Map<String, String> params = buildPhoneSimParams();
        params.put("DummyMerchantMobileNumber", contactNo);
        return params;
    }

    public static Map<String, String> buildDummyMerchantParams(String contactNo) {
        return buildMerchantParams(contactNo);
    }

    /** The subscriber fields as a JSON body map. */
    public static Map<String, Object> buildSessionParams(Context context) {
        return new HashMap<String, Object>(buildPhoneSimParams());
    }

    /** The subscriber fields as a JSON body. */
    public static JsonObject buildVersionJson() {
        return buildJsonFromMap(buildPhoneSimParams());
    }

    public static JsonObject buildAppInfoJson() {
        return buildVersionJson();
    }

    /** The subscriber fields with where the phone is: Latitude, Longitude and the serving cell (CellId). */
    public static JsonObject buildLocationJson(Context context, String latitude, String longitude) {
        JsonObject body = buildVersionJson();
        body.addProperty("Latitude", latitude);
        body.addProperty("Longitude", longitude);
        body.addProperty("CellId", String.valueOf(AppUtils2.getCellId(context)));
        return body;
    }

    public static JsonObject buildBankAccountsJson() {
        return buildVersionJson();
    }

    /**
     * Body of AdService.svc/GetMultiImageUrlByBase64String: the user's number and the images as
     * Base64 texts (the keys of ImageUrlConvertModel). The reply lists one URL per image, in order.
     */
    public static JsonObject buildMobileNumbersJson(Context context, ArrayList<String> base64Images) {
        JsonObject body = new JsonObject();
        body.addProperty("MobileNumber", AppPreferences.getInstance().getString("MOBILENO", ""));
        JsonArray images = new JsonArray();
        for (String image : base64Images) {
            images.add(image);
        }
        body.add(AppConstants2.Base64String, images);
        return body;
    }

    /**
     * Body of the contact check (AdService.svc/MultiUpdateContacts): the subscriber fields and the
     * contacts under the keys ConstactModel reads a contact by. The reply lists the numbers that
     * have a wallet.
     */
    public static JsonObject buildContactsListJson(ArrayList<ConstactModel> contacts) {
        JsonObject body = buildJsonFromMap(buildPhoneSimParams());
        JsonArray list = new JsonArray();
        for (ConstactModel contact : contacts) {
            JsonObject item = new JsonObject();
            item.addProperty("Name", contact.getName());
            item.addProperty("PhoneNumber", contact.getMobileNo());
            item.addProperty("EmailID", contact.getEmail());
            list.add(item);
        }
        body.add("Contacts", list);
        return body;
    }

    /**
     * The offers of one merchant for this user: the merchant's number, the user's number and wallet
     * balance. Limit and OffSet stay unset (left out).
     */
    public static GetAllPromotionByMerchantRequestModel buildPromotionRequest(Context context, String merchantNumber) {
        GetAllPromotionByMerchantRequestModel request = new GetAllPromotionByMerchantRequestModel();
        request.setMerchantMobileNumber(merchantNumber);
        request.setCustomerMobileNumber(AppPreferences.getInstance().getString("MOBILENO", ""));
        request.setBalanceAmount(AppPreferences.getInstance().getWalletBalance(context));
        return request;
    }

    /** The parameters with their signature under "HashValue", as JSON text. */
    public static String buildSignedRequest(Map<String, Object> params, String hashValue) {
        JsonObject object = new Gson().toJsonTree(params).getAsJsonObject();
        object.addProperty(AppConstants2.HashValue, hashValue);
        return object.toString();
    }

    public static JsonObject buildSignedBody(Map<String, String> params, String hashValue) {
        return mapToJsonWithKey(params, hashValue);
    }

    /** The shop promotion as AddPromotions parameters. */
    public static Map<String, String> addPromotionJson(PromotionModel promotion) {
        Map<String, String> params = buildPhoneSimParams();
        params.put("Title", promotion.getTitle());
        params.put("Description", promotion.getDescripton());
        params.put("PromotionMobileNumber", promotion.getMobileNo());
        params.put("Website", promotion.getWebsite());
        params.put("Facebook", promotion.getFacebook());
        params.put("Email", promotion.getEmail());
        return params;
    }

    /** The DeletePromotion parameters: the subscriber's own promotion. */
    public static Map<String, String> deletePromotionJson() {
        return buildPhoneSimParams();
    }

    public static Map<String, String> buildGeocodeParams(Context context, String location) {
        return buildLatLngParams(location);
    }

    /** The AddShops query: the subscriber, the shop name, its "lat,lng" and the geocoded city, state and township. */
    public static Map<String, String> buildShopLocationParams(Context context, String shopName,
                                                              com.melvivia.digitalkyats.model.GeoCodeModel geoCode, String location) {
        Map<String, String> params = buildLatLngParams(location);
        params.put("MobileNumber", AppPreferences.getInstance().getString("MOBILENO", ""));
        params.put("ShopName", shopName);
        params.put("City", geoCode.getCity());
        params.put("State", geoCode.getStates());
        params.put("Township", geoCode.getTownship());
        return params;
    }

    /**
     * The VerifyUser number check: the number under Login.MobileNumber and the phone's SIMs
     * (no Password, which would make it a login). The attempt count is not part of the body.
     */
    public static VerifyUserRequest buildVerifyUserRequest(Context context, String mobileNumber, int attemptCount) {
        JsonObject login = new JsonObject();
        login.addProperty("MobileNumber", mobileNumber);
        login.addProperty("Simid", SimInfoUtils.getSimSerialNumber(context));
        login.addProperty("Msid", SimInfoUtils.getSubscriberId(context));
        login.addProperty("Ostype", 0);
        com.google.gson.JsonArray sims = new com.google.gson.JsonArray();
        for (SimInfo sim : SimInfoUtils.getSimInfos(context)) {
            JsonObject card = new JsonObject();
            card.addProperty("SimId", sim.getUniqueId());
            card.addProperty("SerialNumber", sim.getSerialNumber());
            sims.add(card);
        }
        JsonObject request = new JsonObject();
        request.add("Login", login);
        request.add("SimCardInfoList", sims);
        request.addProperty("AppPackageName", context.getPackageName());
        request.addProperty("OsVersion", android.os.Build.VERSION.SDK_INT);
        request.addProperty("Bulidnumber", AppUtils2.getVersionCode(context));
        return new Gson().fromJson(request, VerifyUserRequest.class);
    }

    /**
     * The auth reply inside VerifyUser's Data (lower-case keys, the AuthResponse names) with the
     * header's responsetype. The flag tells whether the server asked for SIM confirmation (Code
     * 300); the reply is read the same way.
     */
    public static AuthDto parseAuthResponse(String data, boolean simConfirmation) {
        AuthDto dto = new AuthDto();
        dto.response = new Gson().fromJson(data, AuthResponse.class);
        dto.header = new CommonHeader();
        dto.header.setResponsetype(getStringOrEmpty(data, "responsetype"));
        return dto;
    }

    /**
     * The USSD string that sells airtime from this SIM, built as AirtimeMy dials it: the server's start code
     * (STARTCODE, saved from the service list) then, for Mpt and Ooredoo, amount "*" number "#"; Mytel and Telenor
     * dial the start code alone. Any other operator gives "".
     */
    public static String buildUssdCode(String operator, String amount, String number) {
        String start = AppPreferences.getInstance().get("STARTCODE", "");
        if ("Mpt".equalsIgnoreCase(operator) || "Ooredoo".equalsIgnoreCase(operator)) {
            return start + amount + "*" + number + "#";
        }
        if ("Mytel".equalsIgnoreCase(operator) || "Telenor".equalsIgnoreCase(operator)) {
            return start;
        }
        return "";
    }
}
