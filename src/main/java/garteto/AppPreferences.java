package garteto;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.Map;

/**
 * The app's SharedPreferences store. The Application creates it at start
 * (new AppPreferences(context)); everything else reaches it through getInstance(). Values keep
 * the type they were put with; the getters convert where a key is read as another type.
 */
public class AppPreferences {

    public static AppPreferences instance;

    /** The preferences file. */
    private final String storeName = "app_prefs";

    /**
     * A separate file, not the store: ForgetPasswordChangePinActivity clears it on a new login and then reads
     * MOBILENO and MOBILENO_CC from the store.
     */
    public final String prefsName = "login_prefs";

    // Keys. Names that mean the same stored value share its key.
    public final String kycLevelKey = "kycLevelKey";
    public final String LANG = "lang";
    public final String MOBILENO = "MOBILENO";
    public final String LANGUAGE = "lang";
    public final String lang = "lang";
    public final String COUNTRY_CODE = "COUNTRY_CODE";
    public final String languageKey = "lang";
    public final String ADD_MONEY_CHARGES = "ADD_MONEY_CHARGES";
    public final String EmployeeId = "EmployeeId";
    public final String MOBILE_NO = "MOBILENO";
    public final String countryCodeKey = "COUNTRY_CODE";
    public final String KYC_PLAN_DATA = "KYC_PLAN_DATA";
    public final String TaxYear = "TaxYear";
    public final String DestinationNumberAlt = "DestinationNumberAlt";
    public final String FLAG_ID_LOGIN = "FLAG_ID_LOGIN";
    public final String prefMobileNoWithoutCountryCode = "MOBILENO_CC";
    public final String employeeFilePath = "employeeFilePath";
    public final String recentSearchKey = "recentSearchKey";
    public final String levelKey = "levelKey";
    public final String MOBILE_WITHOUT_COUNTRY_CODE = "MOBILENO_CC";
    public final String WITHOUT_COUNTRY_CODE = "MOBILENO_CC";
    public final String accessTokenKey = "accessTokenKey";
    public final String USER_PREFER_LANG = "USER_PREFER_LANG";
    public final String USER_NAME = "names";
    public final String mobileNumberKey = "mobileNumberKey";
    public final String USER_TYPE = "usertype";
    public final String SIM_SERIAL = "SIMID";
    public final String CATE_SELECTION = "CATE_SELECTION";
    public final String SORT_SELECTION = "SORT_SELECTION";
    public final String FILTER_SELECTION = "FILTER_SELECTION";
    public final String update_promt_time_next = "update_promt_time_next";
    public final String PaymentStatus = "PaymentStatus";
    public final String IrdDetailId = "IrdDetailId";
    public final String phoneWithoutCountryCodeKey = "MOBILENO_CC";
    public final String LANG_TYPE = "LANG_TYPE";
    public final String SELECTED_LANG = "SELECTED_LANG";
    public final String LANG_INDEX = "LANG_INDEX";
    public final String USER_LANG = "USER_LANG";
    public final String merchantImageKey = "merchantImageKey";
    public final String secureTokenKey = "token";
    public final String IS_FIRST_ONLINE_PAYMENT = "IS_FIRST_ONLINE_PAYMENT";
    public final String LAST_FAILED = "LAST_FAILED";
    public final String balanceKey = "walletbalance";
    public final String MobileNo = "MOBILENO";
    public final String mainOfferKey = "mainOfferKey";
    public final String yearKey = "yearKey";
    public final String ACCOUNT_LEVEL = kycLevelKey;
    public final String ACCESSABILITY_STATUS = "ACCESSABILITY_STATUS";
    public final String update_promt_time = "update_promt_time";
    public final String PROMOTION = "promotion";
    public final String kycSignupPriorityKey = "KycSignupPriority";
    public final String kycTakingPhotoRightsKey = "KycTakingPhotoRights";
    // The service list (GetServiceList Data) the profile keeps; "Password" holds the lock kind.
    public final String Password = "agentServicesKey";
    public final String TaxMonth = "TaxMonth";
    public final String Durations = "Durations";
    public final String STORED_PASSWORD = "STORED_PASSWORD";
    public final String LOGIN_APP_KEY = "LOGIN_APP_KEY";
    public final String PASSWORD_TYPE = "Password";
    public final String deviceKey = "deviceKey";
    public final String IS_REGISTERED = "userAlive";
    public final String MOBILE_NUMBER = "MOBILE_NUMBER";
    public final String REGISTRATION_STATUS = "REGISTRATION_STATUS";
    public final String LOGIN_TYPE = "LOGIN_TYPE";
    public final String PROFILE_PIC = "PROFILE_PIC";
    public final String prefLanguage = "lang";
    public final String prefPrefix = "prefPrefix";
    public final String PASSWORD_MODE = "Password";
    public final String securityQuestionsKey = "security_question";
    public final String flagIdLoginKey = "FLAG_ID_LOGIN";
    public final String mobileKey = "MOBILENO";
    public final String prefKey = "MOBILENO";
    public final String mobileNoKey = "MOBILENO";
    public final String appAuthTokenKey = "appAuthTokenKey";
    public final String DEVICE_ID = "DEVICE_ID";
    public final String FOR_OFFLINE_LAST_TRANSACTION = "FOR_OFFLINE_LAST_TRANSACTION";
    public final String Names = "names";
    public final String personalDetailsKey = "personalDetailsKey";
    public final String businessDetailsKey = "businessDetailsKey";
    public final String cashInKey = "cashInKey";
    public final String cashOutKey = "cashOutKey";
    public final String otherServicesKey = "otherServicesKey";
    public final String okAgentServicesKey = "okAgentServicesKey";
    public final String businessClosedKey = "businessClosedKey";
    public final String token = "token";
    public final String openPaymentPopup = "openPaymentPopup";
    public final String showForeignPbp = "showForeignPbp";
    public final String showPaymentTypeMyanmar = "showPaymentTypeMyanmar";
    public final String showPaymentTypeOverseas = "showPaymentTypeOverseas";
    public final String NewRegKycStatus = "NewRegKycStatus";
    public final String KycApprovalStatus = "KycApprovalStatus";
    public final String KycSignupPriority = "KycSignupPriority";
    public final String KycBusinessApprovalStatus = "KycBusinessApprovalStatus";
    public final String KycTakingPhotoRights = "KycTakingPhotoRights";
    public final String numberSeriesKey = "numberSeriesKey";
    public final String WALLET_BALANCE = "walletbalance";
    public final String AssociationCount = "AssociationCount";
    public final String DateForRequestCount = "DateForRequestCount";
    public final String ShowMerchantMsg = "ShowMerchantMsg";
    public final String verifiedStatusKey = "verifiedStatusKey";
    public final String USER_TYPE_KEY = "USER_TYPE_KEY";
    /** The home's service levels in Myanmar and abroad and its two region flags: the settings UpdateStater keeps. */
    public final String levelMapKey = showPaymentTypeMyanmar;
    public final String secondLevelMapKey = showPaymentTypeOverseas;
    public final String flagOneKey = showForeignPbp;
    public final String flagTwoKey = openPaymentPopup;
    public final String PG_LOGIN = "pg_login";
    public final String kycApprovalKey = "KycApprovalStatus";
    public final String kycBusinessApprovalKey = "KycBusinessApprovalStatus";
    public final String SMTBRoutingDataServerVersion = "SMTBRoutingDataServerVersion";
    public final String kycApprovalStatusKey = "KycApprovalStatus";
    public final String kycBusinessApprovalStatusKey = "KycBusinessApprovalStatus";
    public final String SMTBServerVersion = "SMTBServerVersion";
    public final String NearByDataServerVersion = "NearByDataServerVersion";
    public final String ISMERCHANTPAYMENT = "isMerchantPayment";
    public final String OKTOBANKTYPE = "OkToBankType";
    public final String oversesTopupKey = "oversesTopupKey";
    public final String myanmarTopupKey = "myanmarTopupKey";
    public final String serviceControlOversesKey = "serviceControlOversesKey";
    public final String serviceControlMyanmarKey = "serviceControlMyanmarKey";
    public final String NAMES = "names";
    public final String USERTYPE = "usertype";
    public final String accountTypeKey = "accountTypeKey";
    public final String agentServicesKey = "agentServicesKey";
    public final String kycAlertKey = "kycAlertKey";
    public final String PHONE_KEY = "MOBILENO";
    public final String REGISTERED_NAME = "REGISTERED_NAME";
    public final String FLAG_ID_REG = "FLAG_ID_REG";
    public final String IS_LOGGED_OUT = "IS_LOGGED_OUT";
    public final String IS_LOGIN = "IS_LOGIN";
    public final String USER_MOBILE = "MOBILENO";
    public final String IS_USER_SAVED = "IS_USER_SAVED";
    public final String IS_PROFILE_UPDATED = "IS_PROFILE_UPDATED";
    public final String IS_FIRST_LOGIN = "IS_FIRST_LOGIN";
    public final String REG_USER_NAME = "REG_USER_NAME";
    public final String FLAG_ID = "FLAG_ID";
    public final String NEEDS_REGISTRATION = "NEEDS_REGISTRATION";
    public final String IS_LOGGED_IN = "IS_LOGGED_IN";
    public final String LOGIN_MOBILE_NUMBER = "LOGIN_MOBILE_NUMBER";
    public final String IS_PROFILE_SAVED = "IS_PROFILE_SAVED";
    public final String IS_ACCOUNT_CREATED = "IS_ACCOUNT_CREATED";
    public final String IS_NEW_REGISTRATION = "IS_NEW_REGISTRATION";
    public final String operatorNameKey = "operatorNameKey";
    public final String amountKey = "amountKey";
    public final String dateKey = "dateKey";
    public final String operatorKey = "operatorKey";
    public final String TOKEN = "token";
    public final String names = "names";
    public final String loginSourceKey = "loginSourceKey";
    public final String pendingScanKey = "pendingScanKey";
    public final String merchantStatusKey = "merchantStatusKey";
    public final String hideNumberKey = "hideNumberKey";
    public final String pg_login = "pg_login";
    public final String defaultCountryKey = "defaultCountryKey";
    public final String transactionTypeKey = "transactionTypeKey";
    public final String subsbrValueKey = "subsbrValueKey";
    public final String requestMoneyKey = "requestMoneyKey";
    public final String otpKey = "OTP";
    public final String apkDownloadTimeKey = "apkDownloadTimeKey";
    public final String recentSearchesKey = "recentSearchesKey";
    public final String duration = "duration";
    public final String topupamt = "topupamt";
    public final String topupnumber = "topupnumber";

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(storeName, Context.MODE_PRIVATE);
        instance = this;
    }

    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            new AppPreferences(CrashActivity.getAppContext());
        }
        return instance;
    }

    public static AppPreferences getInstance(Context context) {
        return with(context);
    }

    public static AppPreferences getDefault() {
        return getInstance();
    }

    public static AppPreferences with(Context context) {
        if (instance == null) {
            new AppPreferences(context);
        }
        return instance;
    }

    public static void initialize() {
        getInstance();
    }

    // ---------------------------------------------------------------- writing

    /** Stores the value under its own type (String, Boolean, Integer, Long, Float); other values as text. */
    public void put(String key, Object value) {
        SharedPreferences.Editor e = preferences.edit();
        if (value == null) {
            e.remove(key);
        } else if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            e.putFloat(key, (Float) value);
        } else {
            e.putString(key, value.toString());
        }
        e.apply();
    }

    /** Kotlin's prefs[key] = value. */
    public void set(String key, Object value) {
        put(key, value);
    }

    public void putValue(String key, Object value) {
        put(key, value);
    }

    public void setValue(String key, Object value) {
        put(key, value);
    }

    public void save(String key, Object value) {
        put(key, value);
    }

    public void saveValue(String key, Object value) {
        put(key, value);
    }

    public void savePreference(String key, Object value) {
        put(key, value);
    }

    public void setPreference(String key, Object value) {
        put(key, value);
    }

    public void setPref(String key, Object value) {
        put(key, value);
    }

    public void putPref(String key, Object value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void savePrefs(Context context, String key, Object value) {
        put(key, value);
    }

    public void saveEncryptedPrefs(Context context, String key, Object value) {
        put(key, value);
    }

    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    // ---------------------------------------------------------------- reading

    private Object raw(String key) {
        Map<String, ?> all = preferences.getAll();
        return all.get(key);
    }

    public String get(String key, String def) {
        Object v = raw(key);
        return v == null ? def : v.toString();
    }

    public Boolean get(String key, boolean def) {
        Object v = raw(key);
        if (v instanceof Boolean) return (Boolean) v;
        return v == null ? def : Boolean.parseBoolean(v.toString());
    }

    public Integer get(String key, int def) {
        Object v = raw(key);
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            return v == null ? def : Integer.parseInt(v.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public Long get(String key, long def) {
        Object v = raw(key);
        if (v instanceof Number) return ((Number) v).longValue();
        try {
            return v == null ? def : Long.parseLong(v.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public Float get(String key, float def) {
        Object v = raw(key);
        if (v instanceof Number) return ((Number) v).floatValue();
        try {
            return v == null ? def : Float.parseFloat(v.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String getString(String key, String def) {
        return get(key, def);
    }

    public String getValue(String key, String def) {
        return get(key, def);
    }

    public Boolean getValue(String key, boolean def) {
        return get(key, def);
    }

    public Integer getValue(String key, int def) {
        return get(key, def);
    }

    public Long getValue(String key, long def) {
        return get(key, def);
    }

    public String getPref(String key, String def) {
        return get(key, def);
    }

    public Boolean getPref(String key, boolean def) {
        return get(key, def);
    }

    public Integer getPref(String key, int def) {
        return get(key, def);
    }

    public String getPreference(String key, String def) {
        return get(key, def);
    }

    public Boolean getPreference(String key, boolean def) {
        return get(key, def);
    }

    public Integer getPreference(String key, int def) {
        return get(key, def);
    }

    public String getPreferenceString(String key, String def) {
        return get(key, def);
    }

    public String getStringPreferences(String key, String def) {
        return get(key, def);
    }

    public String getData(String key, String def) {
        return get(key, def);
    }

    public Boolean getBoolean(String key, boolean def) {
        return get(key, def);
    }

    public Integer getInt(String key, int def) {
        return get(key, def);
    }

    public Integer getInteger(String key, int def) {
        return get(key, def);
    }

    public Long getLongValue(String key, long def) {
        return get(key, def);
    }

    // ---------------------------------------------------------------- the values the app reads by name

    public String getBalance(Context context) {
        return get(WALLET_BALANCE, "0");
    }

    public String getValue(Context context) {
        return getBalance(context);
    }

    public String getWalletBalance(Context context) {
        return getBalance(context);
    }

    public String getMainBalance(Context context) {
        return getBalance(context);
    }

    public String getStoredAmount(Context context) {
        return getBalance(context);
    }

    public String getBalanceTime() {
        return get("balance_time", "");
    }

    public String getCountryCode(Context context) {
        return get(COUNTRY_CODE, "+95");
    }

    public String getCountryPrefix(Context context) {
        return getCountryCode(context);
    }

    public String getCountryCodePrefix(Context context) {
        return getCountryCode(context);
    }

    public String getLoginCountryCode(Context context) {
        return getCountryCode(context);
    }

    public String getRegisteredCountryCode(Context context) {
        return getCountryCode(context);
    }

    public String getCountryName() {
        return get("COUNTRY_CODE_NAME", "Myanmar");
    }

    public String getCountry() {
        return getCountryName();
    }

    public String getLoginCountryName(Context context) {
        return getCountryName();
    }

    public void saveCountry(Context context, String countryName, String countryCode) {
        put("COUNTRY_CODE_NAME", countryName);
        put(COUNTRY_CODE, countryCode);
    }

    public void saveCountryInfo(Context context, String countryName, String countryCode) {
        saveCountry(context, countryName, countryCode);
    }

    /** The local operator part of the number: its first three digits ("09x"). */
    public String getOperatorCode(Context context) {
        String local = get(MOBILE_WITHOUT_COUNTRY_CODE, "");
        return local.length() >= 3 ? local.substring(0, 3) : local;
    }

    public String getMobileNumber() {
        return get(MOBILENO, "");
    }

    public String getPhoneNumber() {
        return getMobileNumber();
    }

    public String getNumber() {
        return getMobileNumber();
    }

    public String getRegisteredMobile(Context context) {
        return getMobileNumber();
    }

    public String getUserPhone(Context context) {
        return getMobileNumber();
    }

    public void saveMobileNumber(Context context, String number, String countryCode) {
        put(MOBILENO, number);
        put(COUNTRY_CODE, countryCode);
    }

    public void saveMobileNumberCopy(Context context, String number, String countryCode) {
        put(MOBILE_WITHOUT_COUNTRY_CODE, number);
        put(COUNTRY_CODE, countryCode);
    }

    public String getUserName(Context context) {
        return get(NAMES, "");
    }

    public String getUserType(Context context) {
        return get(USER_TYPE, "");
    }

    public String getUserType() {
        return get(USER_TYPE, "");
    }

    public String getSubscriberType(Context context) {
        return getUserType(context);
    }

    public String getMerchantType(Context context) {
        return getUserType(context);
    }

    /** The user type the login keeps ("ADVMER" for an advertiser merchant), as SafetyCashier sets and reads it. */
    public String getAccountType(Context context) {
        return get(USER_TYPE, "");
    }

    public String getSimId(Context context) {
        return get(SIM_SERIAL, "");
    }

    public String getDeviceId(Context context) {
        return AppUtils2.getDeviceId(context);
    }

    public String getDeviceUniqueId() {
        return AppUtils2.getAndroidId(CrashActivity.getAppContext());
    }

    // The stored PIN/password (the "Password" key holds only its kind, "Password" or "Pattern").

    public void savePassword(Context context, String password) {
        put(STORED_PASSWORD, password);
    }

    // savePin and saveToken are called only by request money, with its pending-request replies (RequestMoney 222 and
    // 333): they keep them under keys of their own, so the login's password and session token stay.
    public void savePin(Context context, String pin) {
        put("PendingRequestsMyNumber", pin);
    }

    public String getPassword(Context context) {
        return get(STORED_PASSWORD, "");
    }

    public String getPin(Context context) {
        return getPassword(context);
    }

    public String getSavedPassword(Context context) {
        return getPassword(context);
    }

    public void saveToken(Context context, String token) {
        put("PendingRequestsOtherNumber", token);
    }

    public String getToken() {
        return get(TOKEN, "");
    }

    public String getSecureToken(Context context) {
        return getToken();
    }

    // The "Code" extra that login and notification screens pass on.

    public String getCode(Context context) {
        return get("Code", "");
    }

    public String getDeviceCode(Context context) {
        return getCode(context);
    }

    public String getLoginCode(Context context) {
        return getCode(context);
    }

    public String getAppCode(Context context) {
        return getCode(context);
    }

    public String getRegistrationCode(Context context) {
        return getCode(context);
    }

    public String getLanguageCode(Context context) {
        return getCode(context);
    }

    public void setLanguageCode(Context context, String code) {
        put("Code", code);
    }

    public void setLanguage(Context context, String code) {
        setLanguageCode(context, code);
    }

    public String getLanguage(Context context) {
        return get(LANGUAGE, "my");
    }

    public String getAllowModify(Context context) {
        return get("allow_modify", "");
    }

    public String getAllowVerify(Context context) {
        return get("allow_verify", "");
    }

    /** The default car, null when none is chosen. */
    public String getSelectedCar(Context context) {
        String car = get("DefaultCars", "");
        return car.isEmpty() ? null : car;
    }

    public String getPendingRequests(Context context) {
        return get("pending_requests", "");
    }

    public String getPendingRequestJson(Context context) {
        return get("pending_request_json", "");
    }

    public int getPhoneContactCount(Context context) {
        return get("phone_contact_count", 0);
    }

    public void setPhoneContactCount(Context context, int count) {
        put("phone_contact_count", count);
    }

    public void setLocalContactCount(Context context, int count) {
        put("local_contact_count", count);
    }

    public boolean isContactSynced(Context context) {
        return get("contact_synced", false);
    }

    public void setContactSynced(Context context, boolean synced) {
        put("contact_synced", synced);
    }

    public boolean getResetPending() {
        return get("reset_pending", false);
    }

    public boolean isResetPending() {
        return getResetPending();
    }

    public boolean isRegistrationDone() {
        return get(IS_REGISTERED, false);
    }

    // The place the nearby screens search around.

    public void saveLocation(String latitude, String longitude) {
        put("latti", latitude);
        put("longi", longitude);
    }

    /** The picked place's name (English / Myanmar) with its coordinates. */
    public void saveLocation(String nameEn, String nameMy, String latitude, String longitude) {
        put("location_en", nameEn);
        put("location_my", nameMy);
        saveLocation(latitude, longitude);
    }

    /** The picked place's name (English / Myanmar) with its township and location type. */
    public void saveDeviceLocation(String nameEn, String nameMy, String township, String type) {
        put("location_en", nameEn);
        put("location_my", nameMy);
        put("township", township);
        setLocationType(type);
    }

    public String getLocationEn() {
        return get("location_en", "");
    }

    public String getLocationMy() {
        return get("location_my", "");
    }

    public String getLatitude() {
        return get("latti", "");
    }

    public String getLongitude() {
        return get("longi", "");
    }

    public String getBuildingNo() {
        return get("building_no", "");
    }

    public String getTownship() {
        return get("township", "");
    }

    /** Where the location comes from ("current_location" or a chosen place). */
    public void setLocationType(String type) {
        put("location_type", type);
    }

    public String getLocationType() {
        return get("location_type", "");
    }

    public void setSource(String type) {
        setLocationType(type);
    }

    public void fetchLocation(String type) {
        setLocationType(type);
    }

    /** Leaving the app ends the session: the token is cleared. */
    public void clearOnExit() {
        put(TOKEN, "");
    }
}
