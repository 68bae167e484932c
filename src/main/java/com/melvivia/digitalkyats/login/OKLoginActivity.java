package com.melvivia.digitalkyats.login;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eftimoff.patternview.PatternView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.CashBankOutNoModel;
import com.melvivia.digitalkyats.model.NewVerifyuserModel;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.AdvertisementModel;
import com.melvivia.digitalkyats.ui.NewGui.service.SessionTimerService;
import com.melvivia.digitalkyats.ui.NewReceivedMoney;
import com.melvivia.digitalkyats.ui.forgotpassword.CustomerSupportNumbers;
import com.melvivia.digitalkyats.ui.forgotpassword.ForgetPasswordChangePinActivity;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.ui.inbox.InboxActivity;
import com.melvivia.digitalkyats.ui.verifyUser.VerifyAccountActivity;

import java.io.File;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import garteto.AesGcmCipher;
import garteto.ApiJsonHelper;
import garteto.ApiService;
import garteto.ApiUrls;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DbHelper;
import garteto.ProfileStore;
import garteto.ProviderContract;
import garteto.ResponseCallback;
import garteto.RetrofitClients;
import garteto.ScreenHelper;
import garteto.SimAppKeys;
import garteto.TransactionApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login screen: the stored number with its password or pattern, checked by the server's VerifyUser
 * request (request code 6000210, as in the forgot-password screen). Opened from the splash and
 * verification screens, from notifications (SECURELOGIN 4321 opens the inbox after login), and for a
 * result before sensitive features: then a right password finishes with the result code the caller
 * checks (resultCodeFor).
 */
public class OKLoginActivity extends BaseActivity implements View.OnClickListener,
        PatternView.OnPatternCellAddedListener, ResponseCallback {

    @Bind(R.id.patternLayout) RelativeLayout patternLayout;
    @Bind(R.id.passwordLayout) RelativeLayout passwordLayout;
    @Bind(R.id.img_tv_country_code) ImageView img_tv_country_code;
    @Bind(R.id.showEye) ImageView showEye;
    @Bind(R.id.lock) ImageView lock;
    @Bind(R.id.passwordLock) ImageView passwordLock;
    @Bind(R.id.ll_login_block) LinearLayout ll_login_block;
    @Bind(R.id.patternView) PatternView patternView;
    @Bind(R.id.bottom_card_1) LinearLayout bottom_card_1;
    @Bind(R.id.forgetPassword_1) CustomTextView forgetPassword_1;
    @Bind(R.id.forgetPassword_2) CustomTextView forgetPassword_2;
    @Bind(R.id.other_login_issue_1) CustomTextView other_login_issue_1;
    @Bind(R.id.other_login_issue_2) CustomTextView other_login_issue_2;
    @Bind(R.id.change_mobile_number_1) CustomTextView change_mobile_number_1;
    @Bind(R.id.change_mobile_number_2) CustomTextView change_mobile_number_2;
    @Bind(R.id.otp_edittext_user_mobileNo) CustomEdittext otp_edittext_user_mobileNo;
    @Bind(R.id.otp_edit_text_password) CustomEdittext otp_edit_text_password;
    @Bind(R.id.change_to_pattern_2) CustomTextView change_to_pattern_2;
    @Bind(R.id.tv_country_code) CustomTextView tv_country_code;
    @Bind(R.id.passwordTextInputLayout) TextInputLayout passwordTextInputLayout;
    @Bind(R.id.btn_show_password_1) CustomTextView btn_show_password_1;
    @Bind(R.id.advertiseImageView) ImageView advertiseImageView;
    @Bind(R.id.otp_button_otp_1) CustomTextView otp_button_otp_1;
    @Bind(R.id.scroll) NestedScrollView scroll;

    /** SECURELOGIN extra; -1 when the screen is the plain start-up login. */
    private int loginType = -1;
    /** Pref "Password" holds "Password" or "Pattern", written where the secret is set or changed. */
    private boolean isPatternMode;
    private boolean passwordShown;
    /** The drawn pattern, encoded as PatternActivity encodes it. */
    private String pattern = "";
    /** The secret sent with the last request; saved with the session once the server accepts it. */
    private String enteredPassword = "";
    private String appKey = "", myAppKey = "";
    private SimAppKeys simAppKeys;
    private File appFolder = ApiUrls.keysFolder;
    private File keysFile;
    private NewVerifyuserModel verifyModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ok_login);
        ButterKnife.bind(this);
        loginType = getIntent().getIntExtra("SECURELOGIN", -1);
        simAppKeys = new SimAppKeys();
        keysFile = new File(appFolder + "/Keys.txt");

        otp_edittext_user_mobileNo.setText(getIntent().getStringExtra("mobileNo"));
        otp_edittext_user_mobileNo.setEnabled(false);
        tv_country_code.setText(getIntent().getStringExtra("Code"));

        isPatternMode = AppPreferences.getInstance().get("Password", "").equalsIgnoreCase("Pattern");
        patternLayout.setVisibility(isPatternMode ? View.VISIBLE : View.GONE);
        passwordLayout.setVisibility(isPatternMode ? View.GONE : View.VISIBLE);
        patternView.setOnPatternCellAddedListener(this);

        otp_button_otp_1.setOnClickListener(this);
        showEye.setOnClickListener(this);
        btn_show_password_1.setOnClickListener(this);
        change_to_pattern_2.setOnClickListener(this);
        forgetPassword_1.setOnClickListener(this);
        forgetPassword_2.setOnClickListener(this);
        other_login_issue_1.setOnClickListener(this);
        other_login_issue_2.setOnClickListener(this);
        change_mobile_number_1.setOnClickListener(this);
        change_mobile_number_2.setOnClickListener(this);

        loadAdvertisement();
        showFingerprintDialog();
    }

    /**
     * The splash stores fingerprint availability under the key "false"; callers that pass
     * DisableFingerPrint never get the dialog.
     */
    private void showFingerprintDialog() {
        if (Build.VERSION.SDK_INT >= 23
                && AppPreferences.getInstance().get("false", "").equals("true")
                && !getIntent().getBooleanExtra(AppConstants2.DisableFingerPrint, false)) {
            new FingerprintAuthenticationDialogFragment()
                    .show(getSupportFragmentManager(), FingerprintAuthenticationDialogFragment.class.getSimpleName());
        }
    }

    /**
     * The dashboard advertisement at NewHomeScreen.advertisementIndex, wrapped to 0 past the end,
     * as the payment screens show it.
     */
    private void loadAdvertisement() {
        String imagePath = "";
        ArrayList<AdvertisementModel> advertisements = DbHelper.getInstance().getAdvertisementsByPosition("dashboard");
        if (NewHomeScreen.advertisementIndex >= advertisements.size())
            NewHomeScreen.advertisementIndex = 0;
        if (advertisements.size() >= 1) {
            imagePath = advertisements.get(NewHomeScreen.advertisementIndex).getImagePath();
        }
        Glide.with(this)
                .load(imagePath)
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ads_designer_water)
                .error(R.drawable.ads_designer_water)
                .into(advertiseImageView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.otp_button_otp_1:
                submitLogin();
                break;
            case R.id.showEye:
            case R.id.btn_show_password_1:
                passwordShown = !passwordShown;
                otp_edit_text_password.setTransformationMethod(passwordShown
                        ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                otp_edit_text_password.setSelection(otp_edit_text_password.getText().length());
                break;
            case R.id.change_to_pattern_2:
                openChangePin();
                break;
            case R.id.forgetPassword_1:
            case R.id.forgetPassword_2:
                ReregistrationInstruction.newInstance().show(getSupportFragmentManager(), ReregistrationInstruction.class.getSimpleName());
                break;
            case R.id.other_login_issue_1:
            case R.id.other_login_issue_2:
                startActivity(new Intent(this, CustomerSupportNumbers.class));
                break;
            case R.id.change_mobile_number_1:
            case R.id.change_mobile_number_2:
                startActivity(new Intent(this, VerifyAccountActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The change-PIN screen takes the current secret as PASS and verifies it itself; TYPE 2 opens it
     * in password mode, 3 in pattern mode.
     */
    private void openChangePin() {
        String secret = currentSecret();
        if (secret.isEmpty()) {
            AppUtils2.showCustomToastBoxed(this, isPatternMode ? R.string.draw_validation : R.string.invalid_pin, false);
            return;
        }
        Intent intent = new Intent(this, ForgetPasswordChangePinActivity.class);
        intent.putExtra("PASS", secret);
        intent.putExtra("TYPE", isPatternMode ? 3 : 2);
        startActivity(intent);
    }

    private String currentSecret() {
        return isPatternMode ? pattern : otp_edit_text_password.getText().toString();
    }

    @Override
    public void onPatternCellAdded() {
        // As in PatternActivity: the whole drawing is encoded again on each added cell.
        pattern = AppUtils2.encodePattern(patternView.getPatternString(), AppPreferences.getInstance().get("MOBILENO", ""));
    }

    private void submitLogin() {
        String secret = currentSecret();
        // PatternActivity's limit: the encoded pattern must be at least 12 characters.
        if (isPatternMode ? pattern.length() < 12 : secret.isEmpty()) {
            showAlert(getString(isPatternMode ? R.string.draw_validation : R.string.invalid_pin));
            return;
        }
        if (!AppUtils2.isNetworkConnected(this)) {
            AppUtils2.showCustomToastBoxed(this, R.string.no_internet, false);
            return;
        }
        enteredPassword = secret;
        if (!buildVerifyModel(secret)) {
            return;
        }
        if (verifyModel.getMobileNumber().equalsIgnoreCase("")) {
            return;
        }
        AppUtils2.showProgressDialog(this, "", false);
        new TransactionApiClient(getApplicationContext(), this)
                .verifyUser(ApiUrls.VERIFY_USER_BASE_URL, ApiUrls.VERIFY_USER_ENDPOINT, verifyModel);
    }

    /**
     * The VerifyUser packet as ForgetPasswordChangePinActivity builds it, with the app key from the
     * key file. Returns false when no SIM is available (the clear-data dialog is shown).
     */
    private boolean buildVerifyModel(String secret) {
        String latitude = "0.0", longitude = "0.0", androidVersion = "0";
        int cellId = 0;
        try {
            String location = getLocationFromNetwork();
            latitude = location.substring(0, location.indexOf(","));
            longitude = location.substring(location.indexOf(",") + 1);
            cellId = AppUtils2.getCellId(this);
            androidVersion = AppUtils2.getAndroidVersion();
            if (latitude.length() == 0)
                latitude = "0";
            if (longitude.length() == 0)
                longitude = "0";
            if (androidVersion.length() == 0)
                androidVersion = "0";
        } catch (Exception e) {
        }
        if (Build.VERSION.SDK_INT >= 22) {
            if (!appFolder.exists()) {
                appFolder.mkdirs();
            }
            HashMap<String, String> keysMap = simAppKeys.buildAppKeys(keysFile, AppPreferences.getInstance().get("MOBILENO", ""),
                    this, appFolder, AppPreferences.getInstance().get("USER_PREFER_LANG", ""));
            myAppKey = keysMap.get("MYAPPKEY");
            appKey = keysMap.get("APPKEY");
            if (myAppKey.length() >= 15) {
                HashMap<String, String> simMap = simAppKeys.checkRoaming(keysFile, "", this, appFolder);
                if (!"true".equals(simMap.get("SIMAVAILABLE")) && !"true".equals(simMap.get("ROAMING1"))
                        && !"true".equals(simMap.get("OTHERCOUNTRYROAMING1")) && !"true".equals(simMap.get("ROAMING2"))
                        && !"true".equals(simMap.get("OTHERCOUNTRYROAMING2"))) {
                    simAppKeys.showClearCacheDialog(getString(R.string.sim_available_clear_data), this, appFolder);
                    return false;
                }
            }
        } else {
            myAppKey = AppPreferences.getInstance().get("APPKEY", "");
            appKey = myAppKey;
        }
        verifyModel = new NewVerifyuserModel();
        verifyModel.setMobileNumber(AppPreferences.getInstance().get("MOBILENO", ""));
        verifyModel.setPassword(secret);
        verifyModel.setSimId(DbHelper.getInstance().getSimId());
        verifyModel.setMsid(DbHelper.getInstance().getCustomerId());
        verifyModel.setOsType(0);
        verifyModel.setCellId(cellId);
        verifyModel.setLatitude(latitude);
        verifyModel.setLongitude(longitude);
        verifyModel.setAndroidVersion(androidVersion);
        verifyModel.setLoginAppKey(appKey);
        verifyModel.setAppType("0");
        verifyModel.setLoginIdentityType(myAppKey.length() >= 10 ? "1" : "2");
        verifyModel.setPasswordType(isPatternMode ? 1 : 0);
        return true;
    }

    @Override
    public <T> void requestSuccess(int requestCode, int responseCode, String response) {
        if (requestCode == 6000210) {
            AppUtils2.dismissProgressDialog();
            handleVerifyResponse(response);
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, int responseCode, String failure) {
        AppUtils2.dismissProgressDialog();
        if (requestCode == 6000210) {
            showAlert(getString(R.string.something_wrong));
        }
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        AppUtils2.dismissProgressDialog();
        AppUtils2.showCustomToastBoxed(this, R.string.no_internet, false);
    }

    /**
     * The reply as ForgetPasswordChangePinActivity reads it: Code 200 with Msg (release JSON) and
     * Data (AgentDetails); Msg "Invalid PIN" for a wrong secret; 300 device/app key; 306 and others
     * show Msg.
     */
    private void handleVerifyResponse(String json) {
        try {
            JSONObject responseJson = new JSONObject(json);
            int code = responseJson.getInt("Code");
            String msg = responseJson.getString("Msg");
            if (code == 200) {
                if (Build.VERSION.SDK_INT >= 22) {
                    if (!simAppKeys.fileIsReadable(keysFile)) {
                        simAppKeys.writeFile(encryptKey(appKey), keysFile);
                    }
                } else if (AppPreferences.getInstance().get("APPKEY", "").length() <= 5) {
                    AppPreferences.getInstance().put("APPKEY", appKey);
                }
                JSONObject msgJson = new JSONObject(msg);
                if (msgJson.has("KycApprovalStatus")) {
                    AppPreferences.getInstance().put(AppPreferences.getInstance().kycApprovalKey, msgJson.getInt("KycApprovalStatus"));
                }
                if (msgJson.has("KycSignupPriority")) {
                    AppPreferences.getInstance().put(AppPreferences.getInstance().kycSignupPriorityKey, msgJson.getInt("KycSignupPriority"));
                }
                String currentVersionCode = "";
                try {
                    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    currentVersionCode = String.valueOf(pInfo.versionCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String versionNumber = msgJson.getString("VersionNumber");
                // A newer release with UpdateType "3" must be installed first: the session is not saved.
                if (!versionNumber.equals(currentVersionCode)
                        && Integer.parseInt(versionNumber) > Integer.parseInt(currentVersionCode)
                        && msgJson.getString("UpdateType").equals("3")) {
                    showAlert(getString(R.string.update_now));
                    return;
                }
                saveAgentDetails(new JSONObject(responseJson.getString("Data")));
                // As ForgetPasswordChangePinActivity.verifyWithServer: the first login after the number's
                // verification keeps the account's profile, which the screens behind the login read.
                if (AppPreferences.getInstance().get("IS_LOGIN_FIRST", true)) {
                    fetchUserProfile();
                } else {
                    onLoginSuccess();
                }
            } else if (msg.equalsIgnoreCase("Invalid PIN")) {
                // Read before it is incremented: 2 shows the first blocked message, 3 or more the second.
                int attempt = AppPreferences.getInstance().get("LOGIN_ATTEMPT_ONLINE", 0);
                if (attempt == 2) {
                    AppUtils2.vibrateAndPlaySound(this, R.raw.error_tune);
                    showAlert(getString(R.string.account_blocked1));
                } else if (attempt >= 3) {
                    AppUtils2.vibrateAndPlaySound(this, R.raw.error_tune);
                    showAlert(getString(R.string.account_blocked2));
                } else {
                    AppUtils2.showCustomToastBoxed(this, isPatternMode ? R.string.pattern_not_Matched : R.string.invalid_pin, false);
                }
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(500);
                AppPreferences.getInstance().put("LOGIN_ATTEMPT_ONLINE", attempt + 1);
                otp_edit_text_password.setText("");
                patternView.clearPattern();
                pattern = "";
            } else if (code == 300 && msg.contains("App Key not matching")) {
                simAppKeys.showClearCacheDialog(msg, this, appFolder);
            } else if (code == -1) {
                AppUtils2.showCustomToastBoxed(this, R.string.api_error2, false);
            } else {
                showToast(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** RetrieveProfile, as ForgetPasswordChangePinActivity.fetchUserProfile asks it; the login goes on once it is kept. */
    private void fetchUserProfile() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobilenumber", AppPreferences.getInstance().get("MOBILENO", ""));
        params.put("simid", DbHelper.getInstance().getSimId());
        AppUtils2.showProgressDialog(this, "", false);
        Call<JsonObject> call = RetrofitClients.createLongTimeoutRetrofit(ApiUrls.profileServiceUrl).create(ApiService.class).getProfileDetails(10012, params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                AppUtils2.dismissProgressDialog();
                if (response.code() == 200 && ApiJsonHelper.isValidResponse(response.body().toString())) {
                    saveProfileFromResponse(response.body().toString());
                    onLoginSuccess();
                } else {
                    showToast(R.string.server_down);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                AppUtils2.dismissProgressDialog();
                showToast(R.string.server_down);
            }
        });
    }

    /** The profile kept as ForgetPasswordChangePinActivity.saveProfileFromResponse keeps it. */
    private void saveProfileFromResponse(String response) {
        Profile profile = new Profile().getDataIntoModel(response, getApplicationContext());
        ProfileStore.getInstance(getApplicationContext()).clearProfiles();
        DbHelper.getInstance().clearTable("BankDetail");
        ProfileStore.getInstance(this).saveProfile(profile);
        if (profile.getMsisdn() != null && profile.getMsisdn().size() > 0) {
            ArrayList<ContentValues> values = new ArrayList<>();
            for (CashBankOutNoModel number : profile.getMsisdn()) {
                ContentValues value = new ContentValues();
                value.put("Msisidn", number.getMsisidn());
                value.put("Countrycode", number.getCountrycode());
                values.add(value);
            }
            getContentResolver().delete(ProviderContract.CashBankOutNumberColumns.contentUri, null, null);
            getContentResolver().bulkInsert(ProviderContract.CashBankOutNumberColumns.contentUri, values.toArray(new ContentValues[0]));
        }
        DbHelper.getInstance().insertBankDetails(profile.getBankDetails());
        AppPreferences preferences = AppPreferences.getInstance();
        preferences.put("SENDMONEYBANK_USERNAME", profile.getName());
        preferences.put("SENDMONEYBANK_NRC", profile.getNRC());
        preferences.put("PROFILE_PIC", profile.getProfilePic() != null ? profile.getProfilePic() : "");
        preferences.put("PROFILE_PIC_SIGN", profile.getsignature() != null ? profile.getsignature() : "");
        preferences.put("IS_LOGIN_FIRST", false);
        preferences.put("LOGIN_OFFLINE_FIRST", 0);
    }

    /** On GeneralSecurityException the key is written unchanged. */
    private String encryptKey(String key) {
        try {
            key = AesGcmCipher.encrypt("ENCRYPTION_KEY_PLACEHOLDER", key);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return key;
    }

    /** The session values ForgetPasswordChangePinActivity.saveAgentDetails stores, and the KYC level; the last entry wins. */
    private void saveAgentDetails(JSONObject data) throws Exception {
        String secureToken = "", agentName = "", agentType = "", agentLevel = "", authCode = "";
        boolean authCodeStatus = false;
        int kycLevel = -2;
        JSONArray agentDetails = data.getJSONArray("AgentDetails");
        for (int i = 0; i < agentDetails.length(); i++) {
            JSONObject agent = agentDetails.getJSONObject(i);
            secureToken = agent.getString("securetoken");
            agentName = agent.getString("agentname");
            agentType = agent.getString("agenttype");
            agentLevel = agent.getString("agentLevel");
            authCode = agent.getString("AuthCode");
            authCodeStatus = agent.getBoolean("AuthCodeStatus");
            kycLevel = agent.getInt(AppConstants2.KycLevel);
            if (agent.has("KickBack")) {
                AppPreferences.getInstance().put("cashbackbaclance", agent.getString("KickBack"));
            }
            AppPreferences.getInstance().put("walletbalance", agent.getString("WalletBalance"));
            AppPreferences.getInstance().put("lastlogin", agent.getString("LastLogin"));
        }
        AppPreferences preferences = AppPreferences.getInstance();
        preferences.put("userleveltype", agentLevel);
        preferences.put("usertype", agentType);
        // The account's KYC level, read by the home's tiles, the request list and the QR profile (ACCOUNT_LEVEL).
        preferences.put(preferences.kycLevelKey, kycLevel);
        preferences.put("AGENT_AUTH", authCode);
        preferences.put("AGENT_AUTH_STATUS", authCodeStatus);
        preferences.put("number", preferences.get("MOBILENO_CC", ""));
        preferences.put("pg_login", agentName);
        preferences.put("token", secureToken);
        preferences.savePassword(getApplicationContext(), enteredPassword);
        preferences.put("sms", true);
        preferences.put("LOGIN_DATE", Calendar.getInstance().getTimeInMillis());
        preferences.put("LOGIN_ATTEMPT", 0);
        preferences.put("LOGIN_ATTEMPT_ONLINE", 0);
        preferences.put("SIMID", DbHelper.getInstance().getSimId());
        preferences.put("MSID", DbHelper.getInstance().getCustomerId());
        preferences.put("USER_TYPE_SENDMONEY", agentType);
        if (agentLevel.equals("ADVMERCHANT")) {
            preferences.put("USER_TYPE_SENDMONEY", "ADVMER");
            preferences.put("usertype", "ADVMER");
        }
        preferences.put("SECURITY_TYPE", isPatternMode ? 1 : 0);
        // The kind of secret that signed in, as ForgetPasswordChangePinActivity.verifyWithServer keeps it: the
        // security-lock settings open on it.
        preferences.put("Password", isPatternMode ? "Pattern" : "Password");
    }

    /**
     * The result code a caller started with a login type checks, where it is not 10000 + type:
     * the direct callers of types 2, 6, 7, 8, 18, 23, 24 and 954 check these codes.
     */
    private static final int[][] RESULT_CODES = {
            {2, 10003}, {6, 10007}, {7, 10018}, {8, 10009}, {18, 10023}, {22, 10024}, {23, 10032}, {24, 10034}, {954, 955}};

    /**
     * The code a caller checks after a right login: from RESULT_CODES; ScreenHelper's login types
     * (3001 and up) come back as themselves, its result-code constants being the same values;
     * else 10000 + SECURELOGIN.
     */
    private int resultCodeFor(int type) {
        for (int[] pair : RESULT_CODES) {
            if (pair[0] == type) {
                return pair[1];
            }
        }
        if (type >= ScreenHelper.loginTypeRequestAction && type <= ScreenHelper.VERIFY_PIN) {
            return type;
        }
        return 10000 + type;
    }

    /**
     * Started for a result: the code the caller checks (resultCodeFor). Otherwise the home screen,
     * or for a notification (4321) the inbox, as ForgetPasswordChangePinActivity redirects.
     */
    private void onLoginSuccess() {
        // The session's countdown (SessionTimerService: PayTo and Topup logins get their short one, any other ten
        // minutes); at its end the token is gone and the next step behind the PIN asks for it again.
        if (!SessionTimerService.isRunning) {
            startService(new Intent(this, SessionTimerService.class).setAction("OKdollar_Session")
                    .putExtra(AppConstants2.VALUE, AppUtils2.toSafeString(getIntent().getStringExtra(AppConstants2.EmptyText))));
        }
        if (getCallingActivity() != null) {
            setResult(resultCodeFor(loginType));
            finish();
            return;
        }
        Intent intent;
        if (loginType == 4321) {
            intent = new Intent(this, InboxActivity.class);
        } else if (loginType == 4322) {
            intent = new Intent(this, NewReceivedMoney.class).putExtra("fromNotification", true);
        } else {
            intent = new Intent(this, NewHomeScreen.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
