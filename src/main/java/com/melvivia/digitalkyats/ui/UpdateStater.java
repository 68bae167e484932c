/*
 * Runs as an IntentService that, for each intent, posts the stored mobile number, SIM and customer
 * ids, installed version code and OS level through a NetworkRequestSender, with itself as the
 * RequestCallback. A reply handled by requestSuccess is used in three ways. A runnable on the main
 * thread rebuilds CrashActivity's configResponse. applyServerConfig copies service-control, KYC,
 * agent-type, UnionPay, popup and promotion settings into AppPreferences. The first
 * MobileAppVersion entry then decides whether old APKs are pruned and an update broadcast goes
 * out. versionCode is written by sendUpdateRequest and read later in requestSuccess. Every
 * broadcast here is an explicit "com.rec.updater" intent to Updater, told apart by a Type or
 * HomeScreen extra.
 */
package com.melvivia.digitalkyats.ui;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.model.AppAddModel;
import com.melvivia.digitalkyats.model.KycShowHideModel;
import com.melvivia.digitalkyats.receiver.Updater;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import garteto.PaymentNotifier;
import garteto.DbHelper;
import garteto.AppConfigResponse;
import garteto.CashBackConfig;
import garteto.RequestCallback;
import garteto.NetworkRequestSender;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.ValidationResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UpdateStater extends IntentService implements RequestCallback {
    /**
     * Static, so it is shared across service instances; its current value goes out as the "size"
     * extra of the update broadcast.
     */
    private static int fileSize;
    /**
     * Installed version code, set in sendUpdateRequest and compared with the server's
     * LatestVersion in requestSuccess.
     */
    public int versionCode;
    /**
     * Compared as a string in deleteStaleApks; a digits-only APK name equal to it is not deleted.
     */
    public String apkVersion;

    /**
     * The name given to IntentService labels its worker thread.
     */
    public UpdateStater() {
        super("UpdateStater");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On O and later the service briefly enters the foreground with the PaymentNotifier
        // notification, then leaves it at once; stopForeground(true) also removes that
        // notification. Calling startForeground is what the platform requires of a service
        // launched with startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = PaymentNotifier.getInstance().buildNotification(this);
            startForeground(100, notification);
            stopForeground(true);
        }
    }

    private void sendUpdateRequest() {
        try {
            // Uses the int versionCode from PackageInfo; if the lookup throws, 1 is used, so any
            // LatestVersion above 1 will count as newer.
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            versionCode = 1;
        }
        int currentAPIVersion = Build.VERSION.SDK_INT;
        NetworkRequestSender sender = new NetworkRequestSender(this, this);
        Map<String, String> map = new HashMap<>();
        // Falls back to an empty string when no number has been saved under MOBILENO.
        map.put("MobileNumber", AppPreferences.getInstance().get("MOBILENO", ""));

        map.put("SimId", DbHelper.getInstance().getSimId());
        map.put("MsId", DbHelper.getInstance().getCustomerId());
        map.put("OsType", "0");
        map.put("Version", "" + versionCode);
        map.put("OsVersion", String.valueOf(currentAPIVersion));
        Log.e("App Update Request :", "" + map);
        // This service was passed to the sender as the RequestCallback, so requestSuccess,
        // requestFailure or requestInternetIssue receive the outcome.
        sender.postHashMapCode5454D(map);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        sendUpdateRequest();
    }

    /**
     * setClass makes the broadcast explicit, so it is delivered to Updater even though the action
     * string is shared by every broadcast in this service.
     */
    private void sendUpdateBroadcast(String url, String type, String latestVersion, String appVersion) {
        Intent intent = new Intent();
        intent.setAction("com.rec.updater");
        intent.putExtra("Url", url);
        intent.putExtra("Type", type);
        intent.putExtra("LatestVersion", latestVersion);
        intent.putExtra("size", fileSize);
        intent.putExtra("AppVersion", appVersion);
        Log.d("Calling ", "sssssss");
        intent.setClass(this, Updater.class);
        sendBroadcast(intent);
    }

    /**
     * Keeps only the APK named exactly "<latestVersion>.apk" in the public Downloads folder and
     * deletes other APKs whose names reduce to digits. With latestVersion 12: "12.apk" is kept;
     * "11 (1).apk" reduces to "111" and is deleted unless apkVersion is "111"; "app.apk" reduces
     * to "app", is not all digits, and is left alone.
     */
    public void deleteStaleApks(int latestVersion) {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (file.isDirectory()) {
            String[] sChildFile = file.list();
            for (int i = 0; i < sChildFile.length; i++) {
                // Case-insensitive exact match on the trimmed name, so "12.APK" is also kept.
                if (sChildFile[i].trim().contains(".apk") && sChildFile[i].trim().equalsIgnoreCase(latestVersion + ".apk")) {
                    //No Delete
                    continue;
                } else if (sChildFile[i].trim().contains(".apk") && sChildFile[i].trim().replace(".apk", "").replace("(", "").replace(")", "").replace(" ", "").replace("_", "").replace(".", "").replace("-", "").matches("^[0-9]+$")) {
                    // The same stripping as the test above is repeated, because the reduced name
                    // is what gets compared with apkVersion.
                    if (!sChildFile[i].trim().replace(".apk", "").replace("(", "").replace(")", "").replace(" ", "").replace("_", "").replace(".", "").replace("-", "").equals(String.valueOf(apkVersion)))
                        new File(file, sChildFile[i]).delete();
                }
            }
        }
    }

    @Override
    public <T> void requestSuccess(int requestCode, T response) {
        // Only request code 81 with response code "300" is acted on; any other code is ignored.
        if (requestCode == 81) {
            CommomResponse commomResponse = (CommomResponse) response;
            Log.e("serviceResponseUpdateS", commomResponse.getCode() + " --data----" + commomResponse.getData());

            if (commomResponse.getCode().equals("300")) {

                try {
                    // applyValidationResponse only posts work to the main thread, so its parsing
                    // may finish after the rest of this method has run on the worker thread.
                    applyValidationResponse(commomResponse);

                    JSONObject rootObject = new JSONObject(new JSONTokener(commomResponse.getData()));
                    // applyServerConfig catches its own exceptions, so a bad config section does
                    // not stop the version check below.
                    applyServerConfig(rootObject);

                    // getJSONArray throws when MobileAppVersion is absent, and getJSONObject(0)
                    // throws when it is empty; the catch below then skips the update. Only the
                    // first entry is read.
                    JSONArray array = rootObject.getJSONArray("MobileAppVersion");
                    JSONObject objVersion = array.getJSONObject(0);
                    String url = objVersion.getString("Url");
                    String type = objVersion.getString("Type");
                    String appVersion = objVersion.getString("AppVersion");
                    // Embedded quotes are stripped before parseInt, so a value of "\"15\"" becomes
                    // "15".
                    String latestVersion = objVersion.getString("LatestVersion").replace("\"", "");

                    if (objVersion.has("BankRoutingapiversion")) {

                        AppPreferences.getInstance().put("SMTBRoutingDataServerVersion", (Object) objVersion.getString("BankRoutingapiversion"));

                    }
                    // An update goes ahead only when the installed code is lower. With versionCode
                    // 14 and LatestVersion "15" it continues; with 15 or more it returns. A
                    // non-numeric LatestVersion throws NumberFormatException, and the outer catch
                    // handles it.
                    if (versionCode < Integer.parseInt(latestVersion)) {
                    } else {
                        Log.e("UpdaterStarter class : ", "abort the version using retrun method");
                        return;
                    }
                    // Old APKs are cleared before Updater is told to fetch the new one.
                    deleteStaleApks(Integer.parseInt(latestVersion));
                    sendUpdateBroadcast(url, type, latestVersion, appVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads two optional arrays from the reply: ServiceControlAppInfo for per-service flags and
     * the first KycAppControlInfo object for KYC, agent, UnionPay, popup and promotion settings. A
     * thrown exception not caught by an inner try ends the method, and later keys in that object
     * are left unwritten.
     */
    private void applyServerConfig(JSONObject rootObject) {
        try {
            if (rootObject.has("ServiceControlAppInfo")) {
                JSONArray array = rootObject.getJSONArray("ServiceControlAppInfo");
                if (array.length() > 0) {

                    // Collects the Myanmar and Overses flag of every other service, keyed by
                    // ServiceName.
                    HashMap<String, String> myanmar = new HashMap<>();
                    HashMap<String, String> overseas = new HashMap<>();

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        if (object.has("ServiceName")) {
                            // For the OversesTopup entry, "Overses" is stored under
                            // openPaymentPopup and "Myanmar" under showForeignPbp instead of going
                            // into the maps.
                            if (object.getString("ServiceName").equalsIgnoreCase("OversesTopup")) {

                                if (object.has("Overses")) {
                                    AppPreferences.getInstance().put(AppPreferences.getInstance().openPaymentPopup, object.getInt("Overses"));
                                }

                                if (object.has("Myanmar")) {
                                    AppPreferences.getInstance().put(AppPreferences.getInstance().showForeignPbp, object.getInt("Myanmar"));
                                }
                            } else {
                                if (object.has("Overses")) {
                                    // Values are stored as strings; if a ServiceName repeats, its
                                    // later entry overwrites the earlier one.
                                    overseas.put(object.getString("ServiceName"), String.valueOf(object.getInt("Overses")));
                                }

                                if (object.has("Myanmar")) {
                                    myanmar.put(object.getString("ServiceName"), String.valueOf(object.getInt("Myanmar")));
                                }
                            }
                        }
                    }
                    // Both maps are saved as JSON object strings such as {"SomeService":"1"}, even
                    // when empty, but only when the array has at least one element.
                    AppPreferences.getInstance().put(AppPreferences.getInstance().showPaymentTypeMyanmar, (Object) mapToJson(myanmar));
                    AppPreferences.getInstance().put(AppPreferences.getInstance().showPaymentTypeOverseas, (Object) mapToJson(overseas));
                }
            }


            if (rootObject.has("KycAppControlInfo")) {
                JSONArray array = rootObject.getJSONArray("KycAppControlInfo");
                if (array.length() > 0) {
                    // Only the first element is used; getInt throws on a non-numeric value, which
                    // skips every key after it.
                    JSONObject object = array.getJSONObject(0);
                    if (object.has("NewRegKycStatus")) {
                        AppPreferences.getInstance().put(AppPreferences.getInstance().NewRegKycStatus, object.getInt("NewRegKycStatus"));
                    }

                    if (object.has("KycApprovalStatus")) {
                        AppPreferences.getInstance().put(AppPreferences.getInstance().KycApprovalStatus, object.getInt("KycApprovalStatus"));
                    }

                    if (object.has("KycSignupPriority")) {
                        AppPreferences.getInstance().put(AppPreferences.getInstance().KycSignupPriority, object.getInt("KycSignupPriority"));
                    }

                    if (object.has("KycBusinessApprovalStatus")) {
                        AppPreferences.getInstance().put(AppPreferences.getInstance().KycBusinessApprovalStatus, object.getInt("KycBusinessApprovalStatus"));
                    }

                    if (object.has("KycTakingPhotoRights")) {
                        AppPreferences.getInstance().put(AppPreferences.getInstance().KycTakingPhotoRights, object.getInt("KycTakingPhotoRights"));
                    }

                    if (object.has("SendmoneyToBankVersion")) {
                        AppPreferences.getInstance().put("SMTBServerVersion", (Object) object.getString("SendmoneyToBankVersion"));
                    }


                    if (object.has("LocationupdateVersion")) {
                        AppPreferences.getInstance().put("NearByDataServerVersion", (Object) object.getString("LocationupdateVersion"));
                    }

                    if (object.has("isMerchantPayment")) {
                        AppPreferences.getInstance().put("isMerchantPayment", (Object) object.getString("isMerchantPayment"));
                    }

                    if (object.has("OkToBankType")) {
                        // A literal "null" string leaves the previously stored OkToBankType
                        // unchanged.
                        if (!object.getString("OkToBankType").equalsIgnoreCase("null")) {
                            AppPreferences.getInstance().put("OkToBankType", (Object) object.getString("OkToBankType"));
                        }
                    }

                    if (object.has("AgentType")) {
                        if (!AppUtils2.toSafeString(object.getString("AgentType")).isEmpty()) {
                            // A refresh is wanted when the server's AgentType differs from either
                            // stored user type.
                            boolean callBottom = false;

                            if (!AppPreferences.getInstance().get("usertype", "").equals(object.getString("AgentType"))) {
                                callBottom = true;
                            }

                            if (!AppPreferences.getInstance().get("USER_TYPE_SENDMONEY", "").equals(object.getString("AgentType"))) {
                                callBottom = true;
                            }

                            // BANKAG is stored as "AGENT", so no refresh is needed when that
                            // mapping is already in place. If usertype is already "AGENT",
                            // callBottom becomes false; if only USER_TYPE_SENDMONEY is "AGENT", it
                            // also becomes false; if neither is, it stays true.
                            if (object.getString("AgentType").equals("BANKAG")) {
                                if (!AppPreferences.getInstance().get("usertype", "").equals("AGENT")) {
                                    if (AppPreferences.getInstance().get("USER_TYPE_SENDMONEY", "").equals("AGENT")) {
                                        callBottom = false;
                                    }
                                } else {
                                    callBottom = false;
                                }
                            }

                            // Both preference keys always get the same value, with BANKAG written
                            // as "AGENT".
                            if (object.getString("AgentType").equals("BANKAG")) {
                                AppPreferences.getInstance().put("usertype", (Object) "AGENT");
                                AppPreferences.getInstance().put("USER_TYPE_SENDMONEY", (Object) "AGENT");
                            } else {
                                AppPreferences.getInstance().put("usertype", (Object) object.getString("AgentType"));
                                AppPreferences.getInstance().put("USER_TYPE_SENDMONEY", (Object) object.getString("AgentType"));
                            }

                            if (callBottom) {
                                sendBottomViewBroadcast();
                            }
                        }
                    }



                    // UnionPayEnable is read as text that lists mobile numbers.
                    try {
                        if (object.has("UnionPayEnable")) {
                            String mobiles = object.getString("UnionPayEnable");
                            String ownMobile = AppPreferences.getInstance().get("MOBILENO", "");
                            // The regex finds the own number only as a whole run of digits. With
                            // "0912345" stored, "0912345,0999" matches but "10912345" does not. An
                            // empty own number always disables the flag.
                            if (!ownMobile.isEmpty() && Pattern.compile("(^|[^0-9])" + Pattern.quote(ownMobile) + "([^0-9]|$)").matcher(mobiles).find()) {
                                AppPreferences.getInstance().put("UBI_ENBALE", true);
                                sendUbiPaymentBroadcast();
                            } else {
                                AppPreferences.getInstance().put("UBI_ENBALE", false);
                                sendUbiPaymentBroadcast();
                            }
                        } else {

                            // When the key is missing, the flag is cleared and the broadcast sent
                            // only if it was previously on, which avoids a redundant broadcast.
                            // Any exception in this block is swallowed.
                            if (AppPreferences.getInstance().get("UBI_ENBALE", false)) {
                                AppPreferences.getInstance().put("UBI_ENBALE", false);
                                sendUbiPaymentBroadcast();
                            }

                        }
                    } catch (Exception e) {

                    }

                    ///UpdateLevel2PopupStatusActive----PopupSetting

                    try {
                        // When the popup is active, its settings are saved as Gson JSON under
                        // FORCE_UPDATE_POPUP; otherwise, or on any error, an empty string is
                        // stored.
                        if (object.has("UpdateLevel2PopupStatusActive") && object.getBoolean("UpdateLevel2PopupStatusActive")) {
                            String currentServerDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
                            // The default for FORCE_UPDATE_DATE is today. A first run therefore
                            // takes the else branch and does not reset the count. Only a stored
                            // date from another day resets FORCE_UPDATE_COUNT to 0.
                            if (!currentServerDate.equals(AppPreferences.getInstance().get("FORCE_UPDATE_DATE", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date())))) {
                                AppPreferences.getInstance().put("FORCE_UPDATE_DATE", (Object) currentServerDate);
                                AppPreferences.getInstance().put("FORCE_UPDATE_COUNT", 0);
                            } else {
                                AppPreferences.getInstance().put("FORCE_UPDATE_DATE", (Object) new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()));
                            }

                            KycShowHideModel kycPopModel = new KycShowHideModel();

                            kycPopModel.setUpdateLevel2PopupStatusActive(object.getBoolean("UpdateLevel2PopupStatusActive"));
                            // These getters throw if a sub-key is missing, so the catch stores an
                            // empty popup setting.
                            kycPopModel.setUpdateLevel2PopupStatusAlltime(object.getBoolean("UpdateLevel2PopupStatusAlltime"));
                            kycPopModel.setUpdateLevel2PopupStatusPerdayCount(object.getInt("UpdateLevel2PopupStatusPerdayCount"));
                            // "[a,b]" becomes {"a","b"}; spaces around items are kept.
                            kycPopModel.setKycPopupshowModule(object.getString("KycPopupshowModule").replace("[", "").replace("]", "").split(","));
                            AppPreferences.getInstance().put("FORCE_UPDATE_POPUP", (Object) new Gson().toJson(kycPopModel));
                        } else {
                            AppPreferences.getInstance().put("FORCE_UPDATE_POPUP", (Object) "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppPreferences.getInstance().put("FORCE_UPDATE_POPUP", (Object) "");
                    }

                    try {
                        // The promotion block runs only while IS_FIRST is true. The flag is
                        // cleared before any parsing, so an exception below does not make the
                        // block run again.
                        if (AppPreferences.getInstance().get("IS_FIRST", true)) {
                            AppPreferences.getInstance().put("IS_FIRST", false);
                            // Visible must be exactly "True", and both other keys must exist;
                            // otherwise the promotion files are deleted.
                            if (object.has("Visible") && AppUtils2.toSafeString(object.getString("Visible")).equals("True")
                                    && object.has("Validitydate") && object.has("Numberoftimes")) {
                                if (isPromotionVisible(AppUtils2.toSafeString(object.getString("Validitydate")), AppUtils2.toSafeString(object.getString("Numberoftimes")))) {
                                    // Gson returns null for an empty stored string, which means no
                                    // promotion has been saved yet.
                                    AppAddModel model = new Gson().fromJson(AppPreferences.getInstance().get(AppPreferences.getInstance().KYC_PLAN_DATA, ""), AppAddModel.class);
                                    if (object.has("Validitydate") && !AppUtils2.toSafeString(object.getString("Validitydate")).isEmpty()) {
                                        // A missing model or stored date, or a date equal to the
                                        // server's, takes this branch. A different date goes to
                                        // savePromotionModel, which resets the view counters.
                                        if (model == null || model.getValidityDate() == null || model.getValidityDate().equals(object.getString("Validitydate"))) {
                                            if (model != null) {
                                                // With false, only checks that the stored validity
                                                // date has not passed.
                                                if (canShowPromotion(false)) {
                                                    if (object.has("Numberoftimes") && !AppUtils2.toSafeString(object.getString("Numberoftimes")).isEmpty()) {
                                                        try {
                                                            int numberoftimes = Integer.parseInt(object.getString("Numberoftimes"));
                                                            // Numberoftimes is saved back only when it differs
                                                            // from the stored value.
                                                            if (numberoftimes != model.getNumberOfTimes()) {
                                                                //UPDATE IN PLAN MODEL
                                                                model.setNumberOfTimes(numberoftimes);
                                                                AppPreferences.getInstance().put(AppPreferences.getInstance().KYC_PLAN_DATA, (Object) new Gson().toJson(model));
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    // If the image file is gone, the folder is cleared
                                                    // and the image downloaded again. If it exists, the
                                                    // popup broadcast is attempted, still subject to the
                                                    // count check in sendAddPopupBroadcast.
                                                    if (!new File(ApiUrls.PROMOTION_IMAGE_PATH).exists()) {
                                                        clearPromotionFiles();
                                                        if (!AppUtils2.toSafeString(model.getImageUrl()).isEmpty()) {
                                                            Log.d("FilOption", "UserDeleteManual");
                                                            downloadPromotionImage(model.getImageUrl(), model);
                                                        }
                                                    } else {
                                                        sendAddPopupBroadcast();
                                                    }
                                                }
                                            } else {
                                                savePromotionModel(object);
                                            }
                                        } else {
                                            savePromotionModel(object);
                                        }
                                    }
                                } else {
                                    clearPromotionFiles();
                                }
                            } else {
                                clearPromotionFiles();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("eeeeeee", String.valueOf(e.getMessage()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Uses a HomeScreen extra instead of Type to mark this as the UnionPay state change.
     */
    private void sendUbiPaymentBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.rec.updater");
        intent.putExtra("HomeScreen", "UbiPayment");
        intent.setClass(this, Updater.class);
        sendBroadcast(intent);
    }

    /**
     * Turns each entry into a JSON string property, e.g. {A=1} becomes {"A":"1"}.
     */
    public String mapToJson(HashMap<String, String> map) {
        JSONObject jsonData = new JSONObject(map);
        return jsonData.toString();
    }

    /**
     * A failed request changes no state and sends no broadcast.
     */
    @Override
    public <T> void requestFailure(int requestCode, T response) {

    }

    /**
     * A connectivity problem is likewise ignored.
     */
    @Override
    public void requestInternetIssue(int requestCode) {

    }


    /**
     * Sent when the stored agent type changed, as worked out in applyServerConfig.
     */
    private void sendBottomViewBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.rec.updater");
        intent.putExtra("Type", "BottomView");
        intent.setClass(this, Updater.class);
        sendBroadcast(intent);
    }


    /**
     * Returns true when the server's validity date has not yet passed and either no promotion is
     * stored or the server's Numberoftimes exceeds the stored visibleTotalCount. For example, "5"
     * against a count of 3 gives true, 5 against 5 gives false, and a non-numeric value gives
     * false.
     */
    private boolean isPromotionVisible(String validityDateTime, String numberoftimes) {
        try {
            if (validityDateTime != null && !AppUtils2.toSafeString(validityDateTime).isEmpty()) {

                Date currentDate = new Date();
                Date validityDate = parseExpiryDate(validityDateTime);
                if (validityDate != null && validityDate.after(currentDate)) {
                    AppAddModel model = new Gson().fromJson(AppPreferences.getInstance().get(AppPreferences.getInstance().KYC_PLAN_DATA, ""), AppAddModel.class);
                    if (model == null) {
                        return true;
                    } else {
                        try {
                            int count = Integer.parseInt(numberoftimes);
                            if (count > model.getVisibleTotalCount()) {
                                return true;
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Parses yyyy-MM-dd in the default locale and time zone, then moves the time to 23:59:59 so
     * the whole validity day counts as valid. Returns null for empty input or a parse failure.
     * Text after the date part is ignored by parse.
     */
    private Date parseExpiryDate(String date) {
        if (AppUtils2.toSafeString(date).isEmpty()) {
            return null;
        }
        Date datetime = null;
        String dateformat = "yyyy-MM-dd";
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateformat);
        try {
            datetime = dateFormat.parse(date);
            datetime.setSeconds(59);
            datetime.setMinutes(59);
            datetime.setHours(23);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datetime;
    }

    /**
     * With the flag true, the check also requires the stored numberOfTimes to exceed
     * visibleTotalCount. With false, only the stored validity date is checked. Any exception
     * yields false.
     */
    private boolean canShowPromotion(boolean ignoreCount) {
        AppAddModel model = new Gson().fromJson(AppPreferences.getInstance().get(AppPreferences.getInstance().KYC_PLAN_DATA, ""), AppAddModel.class);
        try {
            if (model != null && !AppUtils2.toSafeString(model.getValidityDate()).isEmpty()) {
                Date currentDate = new Date();
                Date validityDate = parseExpiryDate(model.getValidityDate());
                if (ignoreCount) {
                    if (validityDate != null && validityDate.after(currentDate) && model.getNumberOfTimes() > model.getVisibleTotalCount()) {
                        return true;
                    }
                } else {
                    if (validityDate != null && validityDate.after(currentDate)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Merges the server's promotion fields into the stored model, or into a new one. Values that
     * are the literal "null" or empty are skipped. A non-numeric count throws
     * NumberFormatException, which is not caught here and reaches the caller's catch.
     */
    private void savePromotionModel(JSONObject object) {
        AppAddModel model = new Gson().fromJson(AppPreferences.getInstance().get(AppPreferences.getInstance().KYC_PLAN_DATA, ""), AppAddModel.class);
        if (model == null) {
            model = new AppAddModel();
        }
        try {
            if (object.has("Imageurl") && !object.getString("Imageurl").equalsIgnoreCase("null")) {
                model.setImageUrl(object.getString("Imageurl"));
            }
            if (object.has("Validitydate") && !object.getString("Validitydate").equalsIgnoreCase("null")) {
                // A new validity date starts a fresh campaign, so the per-day and total view
                // counters and the last-view date are reset.
                model.setVisiblePerdayCount(0);
                model.setVisibleTotalCount(0);
                model.setLastVisibleDate(null);
                model.setValidityDate(object.getString("Validitydate"));
            }
            if (object.has("Numberoftimes") && !AppUtils2.toSafeString(object.getString("Numberoftimes")).isEmpty()) {
                model.setNumberOfTimes(Integer.parseInt(object.getString("Numberoftimes")));
            }
            if (object.has("Visible") && !AppUtils2.toSafeString(object.getString("Visible")).isEmpty()) {
                model.setVisible(object.getString("Visible"));
            }
            if (object.has("PerdayshowCount") && !AppUtils2.toSafeString(object.getString("PerdayshowCount")).isEmpty()) {
                model.setPerdayShowServerCount(Integer.parseInt(object.getString("PerdayshowCount")));
            }

            // The old image is removed from MediaStore and disk before the new download. The model
            // is saved only in the download's onPostExecute, so with an empty image URL these
            // changes are not stored.
            deleteImageFromMediaStore();
            if (!AppUtils2.toSafeString(model.getImageUrl()).isEmpty()) {
                downloadPromotionImage(model.getImageUrl(), model);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendAddPopupBroadcast() {
        // Reaches Updater only when the stored promotion is unexpired and still has views left.
        if (canShowPromotion(true)) {
            Intent intent = new Intent();
            intent.setAction("com.rec.updater");
            intent.putExtra("Type", "AddPopUp");
            intent.setClass(this, Updater.class);
            sendBroadcast(intent);
        }
    }

    /**
     * Deletes the direct children of the .Promotion folder only, not nested folders.
     */
    private void clearPromotionFiles() {
        try {
            File file = new File(AppUtils2.getAppFolderPath() + ".Promotion");
            if (file.isDirectory()) {
                String[] sChildFile = file.list();
                for (int i = 0; i < sChildFile.length; i++)
                    new File(file, sChildFile[i]).delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The anonymous AsyncTask holds a reference to this service and to the model until
     * onPostExecute runs on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private void downloadPromotionImage(String imageurl, AppAddModel model) {
        new AsyncTask<String, Integer, Integer>() {
            @Override
            protected Integer doInBackground(String... sUrl) {
                try {
                    HttpURLConnection connection = null;
                    try {
                        int lenghtOfFile = 0;
                        URL url = new URL(sUrl[0]);
                        connection = (HttpURLConnection) url.openConnection();
                        // getContentLength returns -1 when the server sends no length; that value
                        // becomes the returned size.
                        lenghtOfFile = connection.getContentLength();
                        File mFolder = new File(AppUtils2.getAppFolderPath() + ".Promotion");
                        if (!mFolder.isDirectory()) {
                            mFolder.mkdirs();
                        }
                        try (InputStream input = connection.getInputStream()) {
                            try (OutputStream output = new FileOutputStream(ApiUrls.PROMOTION_IMAGE_PATH)) {
                                byte data[] = new byte[1024];
                                int count;
                                // read returns -1 at end of stream, which ends the copy.
                                while ((count = input.read(data, 0, data.length)) >= 0) {
                                    output.write(data, 0, count);
                                }
                            }
                        } catch (Exception e) {
                            // Any stream or file error reports size 0 but still leads to
                            // onPostExecute.
                            return 0;
                        }
                        // Returns the header length, not the number of bytes actually written.
                        return lenghtOfFile;
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        return 0;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return 0;
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                if (result != null) {
                    // The model's file size becomes 0 on failure or -1 when the length is unknown.
                    model.setFileSize(result);
                }
                // The model is saved whatever the result, then the popup broadcast is attempted.
                AppPreferences.getInstance().put(AppPreferences.getInstance().KYC_PLAN_DATA, (Object) new Gson().toJson(model));
                sendAddPopupBroadcast();
            }
        }.execute(imageurl);
    }

    /**
     * Removes the MediaStore row whose DATA column equals the image path, then the file itself, so
     * the new download starts from nothing.
     */
    private void deleteImageFromMediaStore() {
        try {
            File stalePhoto = new File(ApiUrls.PROMOTION_IMAGE_PATH);
            String selection = MediaStore.Images.Media.DATA + "=?";
            String[] selectionArgs = new String[]{ApiUrls.PROMOTION_IMAGE_PATH};
            ContentResolver contentResolver = getContentResolver();
            contentResolver.delete(MediaStore.Files.getContentUri("external"), selection, selectionArgs);
            if (stalePhoto.exists()) {
                stalePhoto.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void applyValidationResponse(CommomResponse commomResponse) {
        // Everything in the runnable runs later on the main thread, so configResponse is updated
        // asynchronously to the worker thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (commomResponse.getCode().equalsIgnoreCase("300")) {
                            // The whole reply is mapped onto AppConfigResponse first; the lists
                            // below then overwrite parts of it.
                            CrashActivity.getInstance().configResponse = new Gson().fromJson(commomResponse.getData(), AppConfigResponse.class);
                            try {
                                JSONObject object = new JSONObject(new JSONTokener(commomResponse.getData()));
                                // A missing PhonenumberValidationVersion throws JSONException,
                                // which skips everything after this line; configResponse keeps the
                                // plain Gson result.
                                JSONArray appPhoneVersionArray = object.getJSONArray("PhonenumberValidationVersion");
                                if (appPhoneVersionArray.length() > 0) {
                                    JSONObject appPhoneVersionObj = appPhoneVersionArray.getJSONObject(0);
                                    // ValidateJson holds JSON as a string. It is parsed and
                                    // wrapped as a one-element array that replaces the original
                                    // array. An empty array is passed through unchanged.
                                    String validationJson = appPhoneVersionObj.getString("ValidateJson");
                                    JSONArray validationArray = new JSONArray();
                                    validationArray.put(new JSONObject(validationJson));
                                    appPhoneVersionArray = validationArray;
                                }

                                // optJSONArray returns null when the key is absent, so the
                                // subscriptions are left as Gson set them.
                                JSONArray topupSubscribe = object.optJSONArray("TelecoTopupSubscriptionValue");
                                if (topupSubscribe != null && topupSubscribe.length() > 0) {
                                    Type arrayType = TypeToken.getParameterized(ArrayList.class, CashBackConfig.class).getType();
                                    ArrayList<CashBackConfig> cashBackConfigArrayList = new Gson().fromJson(topupSubscribe.toString(), arrayType);
                                    CrashActivity.getInstance().configResponse.setTopupSubscriptions(cashBackConfigArrayList);
                                }

                                Type arrayType = TypeToken.getParameterized(ArrayList.class, ValidationResponse.class).getType();
                                ArrayList<ValidationResponse> vresponse = new Gson().fromJson(appPhoneVersionArray.toString(), arrayType);
                                CrashActivity.getInstance().configResponse.setPhoneValidationVersions(vresponse);
                                // All spaces are removed from the serialized list, including any
                                // spaces inside values.
                                String otherAppList = new Gson().toJson(CrashActivity.getInstance().configResponse.getOtherAppInfos()).replaceAll(" ", "");
                                AppPreferences.getInstance().put("OTHER_APP_APK_LIST", (Object) otherAppList);
                                try {
                                    // A missing OtherAppApkInfo throws; the error is swallowed and
                                    // no version broadcast is sent.
                                    String DownloadDataApkInfo = object.getJSONArray("OtherAppApkInfo").toString();
                                    if (!AppUtils2.toSafeString(DownloadDataApkInfo).isEmpty()) {
                                        AppPreferences.getInstance().put("DOWNLOAD_DATA_APK_HOME", (Object) DownloadDataApkInfo);
                                        sendVersionUpdateBroadcast();
                                    }
                                } catch (Exception e) {
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
    }

    /**
     * Tells Updater that DOWNLOAD_DATA_APK_HOME was just refreshed.
     */
    private void sendVersionUpdateBroadcast() {

        Intent intent = new Intent();
        intent.setAction("com.rec.updater");
        intent.putExtra("Type", "VersionUpdate");
        intent.setClass(this, Updater.class);
        sendBroadcast(intent);
    }

}
