/*
 * Replaces the user's PIN, which can be a typed password or a drawn pattern, and then logs in
 * again with the new one. On creation it verifies the old PIN from the PASS extra to get a secure
 * token, and that token goes into the CHANGEPIN request built from two matching entries. A
 * change-PIN reply with result code "0" saves the new secret and security type and verifies the
 * user again with it. On success it stores the agent details, fetches the profile on a first login
 * and ends at the home screen. drawnPattern, appKey, myAppKey, keysFile, verifyModel and
 * responseJson are fields shared along this chain, so these steps must run in this order.
 */
package com.melvivia.digitalkyats.ui.forgotpassword;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eftimoff.patternview.PatternView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.APKmodel;
import com.melvivia.digitalkyats.model.CashBankOutNoModel;
import com.melvivia.digitalkyats.model.NewVerifyuserModel;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.ChangePinDto;
import com.melvivia.digitalkyats.ui.NewReceivedMoney;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.ui.inbox.InboxActivity;
import com.melvivia.digitalkyats.ui.reverifyuser.NewReVerifyUser;
import com.melvivia.digitalkyats.ui.reverifyuser.ReVerifyUser;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import garteto.AesGcmCipher;
import garteto.AnalyticsLogger;
import garteto.ApiJsonHelper;
import garteto.ApiUrls;
import garteto.AppConstants;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CommonUtils;
import garteto.DateFormatter;
import garteto.DbHelper;
import garteto.DeviceInfoCollector;
import garteto.NetworkRequestSender;
import garteto.PhoneNumberFormatter;
import garteto.ProfileStore;
import garteto.ProviderContract;
import okhttp3.ResponseBody;
import garteto.RequestCallback;
import garteto.ResponseCallback;
import garteto.RetrofitClients;
import garteto.SimAppKeys;
import garteto.TransactionApiClient;
import garteto.ApiService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for its own widgets and network calls. One TextWatcher instance serves the
 * new, confirm and pattern fields. The two callback interfaces deliver replies that the overloads
 * below route by code: 23 for the change-PIN request and 6000210 for user verification, while
 * response() handles code 100055.
 */
public class ForgetPasswordChangePinActivity extends BaseActivity implements TextWatcher, View.OnClickListener, View.OnTouchListener, PatternView.OnPatternCellAddedListener, RequestCallback, ResponseCallback {

    private LinearLayout patternLayout;
    private LinearLayout passwordLayout;
    private CustomEdittext newPasswordInput;
    private CustomEdittext confirmPasswordInput;
    private CustomEdittext patternPasswordInput;
    private CustomEdittext passwordInput;
    private CustomEdittext secureTokenInput;
    private CustomTextView submitButton;
    private CustomTextView showPasswordButton;
    private PatternView patternView;
    private CustomTextView drawTextView;
    /**
     * isPasswordMode picks the branch that btn_submit and the mode toggle take: true means the
     * typed-password layout, false the pattern layout. readIntentExtras sets it from TYPE 2 or 3;
     * otherwise it starts false.
     */
    private boolean isPasswordMode = false;
    /**
     * securityType is 1 for a pattern and 0 for a password. btn_submit sets it before the
     * change-PIN request, and onPasswordSaved writes it to SECURITY_TYPE once the server accepts
     * the change.
     */
    private int securityType = 0;
    /**
     * originalPassword is the PASS extra, captured in initViews. New entries must differ from it,
     * and its trimmed value is sent as the old pin in the change-PIN parameters.
     */
    private String originalPassword;
    private CheckBox showPasswordCheckBox;
    /**
     * Holds the count of the last change to the pattern field, so onTextChanged can spot a smaller
     * change and clear the drawn pattern.
     */
    private int lastPatternLength;
    /**
     * drawnPattern carries the new secret through the whole chain: the encoded first pattern draw,
     * or the trimmed new password. onPasswordSaved and saveAgentDetails later save it, and
     * verifyWithServer sends it as the password.
     */
    private String drawnPattern;
    private static int retryLimit = 3;
    /**
     * appKey is the login key sent in verifyModel. submitPasswordVerification or verifyWithServer
     * builds it, and a 200 verify reply persists it, to Keys.txt on API 22 and up or to the APPKEY
     * preference below that.
     */
    private String appKey;
    /**
     * Captured when the activity object is built. verifyWithServer refreshes it, and the reply
     * handlers read it to choose between the key file and the preference.
     */
    private int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * keysFile is Keys.txt inside appFolder; onCreate sets it and verifyWithServer sets it again.
     */
    File keysFile;
    File appFolder = ApiUrls.keysFolder;
    SimAppKeys simAppKeys;
    /**
     * Each verify call creates a fresh model, and attachDeviceInfo or attachDeviceInfoAlt then
     * write into it, so they must run after it is created.
     */
    private NewVerifyuserModel verifyModel;
    private static int appCode;
    /**
     * myAppKey's length decides two things: at 15 or more a SIM and roaming check runs, and at 10
     * or more the login identity type is "1", otherwise "2".
     */
    private String myAppKey = "";
    /**
     * Keeps the parsed verify reply so that saveAgentDetails can read its Data member after
     * handleVerifyResponse hands over to it.
     */
    JSONObject responseJson;

    /**
     * These agent values are reset to empty at the start of every handleVerifyResponse and filled
     * from AgentDetails in saveAgentDetails, which then writes them to preferences.
     */
    String secureToken="";
    String agentName="";
    String agentType="";
    String agentLevel="";
    String udv1="";
    String authCode="";
    String walletBalance="";
    String pendingStatus="";
    String registrationStatus="";
    boolean authCodeStatus=false;
    /**
     * redirectCode picks where response() goes after a profile is stored: -1 opens the home
     * screen, 4321 the inbox and 4322 the received-money screen. Any other value starts nothing.
     */
    private int redirectCode=-1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomActionBar();
        setContentView(R.layout.forgetpassword_change_password);
        changePasswordHeader();
        // initViews must run before readIntentExtras and submitPasswordVerification, since both
        // use passwordInput and showPasswordButton. readIntentExtras copies the PASS extra into
        // passwordInput, and submitPasswordVerification then sends that text as the password to
        // verify.
        initViews();
        simAppKeys = new SimAppKeys();
        // The key folder is created first because writeFile later stores Keys.txt inside it.
        if(!appFolder.exists()){
            appFolder.mkdirs();
        }
        keysFile = new File(appFolder+"/Keys.txt");
        Log.e("*** File Folder path::"," "+appFolder.toString()+"\n :filePath::"+keysFile);
        readIntentExtras();
        // Verification starts at once, so the secure token for the change-PIN request is normally
        // already in secureTokenInput when the user submits.
        submitPasswordVerification();
        setupBackButton();
        // The confirm area and submit button start hidden. onTextChanged and the confirm field's
        // Done action reveal them once the entries qualify.
        findViewById(R.id.linear).setVisibility(View.GONE);
        findViewById(R.id.btn_submit).setVisibility(View.GONE);
    }

    /**
     * Non-cancelable dialog whose only exit is OK, which also finishes the activity. It is used
     * for failures after which this screen does not go on, such as a failed verify or change-PIN
     * result code 929.
     */
    public void showFinishDialog(String message) {

        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_change_pwd);

        final CustomTextView title = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        final CustomButton ok = (CustomButton) dialog.findViewById(R.id.tv_ok);
        title.setText(message);
        title.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        dialog.setCancelable(false);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();

    }
    /**
     * Sends the old PIN from passwordInput to the verify-user service so its reply can supply the
     * secure token. It gathers location, cell and device data and derives appKey and the login
     * identity type. It stops without a request when the SIM check fails or the stored mobile
     * number is empty.
     */
    private void submitPasswordVerification() {


        // These defaults survive if any step below throws. getLocationFromNetwork is read as
        // "lat,lng": "16.8,96.1" gives latitude "16.8" and longitude "96.1". With no comma,
        // substring(0, -1) throws; cell ID and Android version are read after it, so they also
        // keep 0 and "0".
        String currentLatitude ="0.0";
        String currentLongitude="0.0";
        String androidVersion = "0";
        int currentCellID = 0;

        try {
            String currentLocation = getLocationFromNetwork();
            currentLatitude = currentLocation.substring(0,currentLocation.indexOf(","));
            currentLongitude = currentLocation.substring(currentLocation.indexOf(",")+1,currentLocation.length());
            currentCellID = AppUtils2.getCellId(this);
            androidVersion = AppUtils2.getAndroidVersion();
            // An empty half, as from ",96.1", becomes "0" rather than the "0.0" default.
            if(currentLatitude.length() == 0)
                currentLatitude = "0";
            if(currentLongitude.length() == 0)
                currentLongitude = "0";
            if(androidVersion.length() == 0)
                androidVersion = "0";
        }catch (Exception e){

        }
        String languageKey = AppPreferences.getInstance().get("USER_PREFER_LANG","");
        // On API 22 and up Keys.txt is deleted before buildAppKeys receives its path.
        // verifyWithServer reuses the file instead.
        if(sdkVersion >= 22){
            File file = new File(appFolder+"/Keys.txt");
            boolean removed = file.delete();
            Log.e("TAG","** DAte mismatched ::file deleted::"+removed+"::path::"+file.toString());
            HashMap<String,String> keysMap = simAppKeys.buildAppKeys(file, AppPreferences.getInstance().get("MOBILENO", ""), this,appFolder,languageKey);
            myAppKey = keysMap.get("MYAPPKEY");
            appKey = keysMap.get("APPKEY");
            // Only a key of 15 or more characters triggers the SIM check. When the SIM is neither
            // available nor roaming, a clear-cache dialog is shown and no verify request is sent.
            if(myAppKey.length() >=15){
                HashMap<String,String> simImeiMap = simAppKeys.checkRoaming(keysFile, "", this,appFolder);
                String available = simImeiMap.get("SIMAVAILABLE");
                String roaming = simImeiMap.get("ROAMING1");
                if (!available.equals("true") && !roaming.equals("true")) {
                    simAppKeys.showClearCacheDialog("Sim is not available",this,appFolder);
                    return;
                }
            }
        }else {
            // Below API 22 the key is composed from the date, the stored numbers, the device and
            // SIM identifiers and the install time, with "-0" where verifyWithServer puts appCode.
            // The composed value is used only while the stored APPKEY is shorter than five
            // characters.
            String appInstalledDate = "";
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                appInstalledDate = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US).format(new Date(packageInfo.firstInstallTime));
            } catch (Exception e) {

            }
            String dateTime = DateFormatter.getInstance().format("",DateFormatter.DateFormatType.LOCALE_CURRENT,DateFormatter.DateFormatType.OUTPUT_DAY_TIME);
            appKey = dateTime+"-mno-"+ AppPreferences.getInstance().get("MOBILENO", "")
                    +"-mno-no-"+AppPreferences.getInstance().get("MOBILENO_CC","")
                    +"-no-flag-"+AppPreferences.getInstance().get("MOBILENO_CC","")
                    +"-flag-imei-"+AppUtils2.getDeviceId(this)
                    +"-"+DbHelper.getInstance().getSimId()+ AppUtils2.getCellId(this)
                    +"-0"
                    +"-"+AppUtils2.getVersionCode(this)+"-"+ AppUtils2.getAndroidId(this)
                    +"-"+AppUtils2.getDeviceModel()+DbHelper.getInstance().getSimId()+"simid-"+DbHelper.getInstance().getSimId()
                    +"msid-"+DbHelper.getInstance().getCustomerId()+"-lang-"+languageKey
                    +"-OKDOLLAR-"+appInstalledDate;
            // Here myAppKey is the stored APPKEY. A stored key of 5 to 9 characters is therefore
            // sent as appKey but still gives identity type "2" below.
            myAppKey =  AppPreferences.getInstance().get("APPKEY","");
            if( AppPreferences.getInstance().get("APPKEY","").length() >= 5) {
                appKey =  AppPreferences.getInstance().get("APPKEY","");
            }
        }

        verifyModel = new NewVerifyuserModel();
        verifyModel.setMobileNumber(AppPreferences.getInstance().get("MOBILENO", ""));
        verifyModel.setPassword(passwordInput.getText().toString());
        verifyModel.setAppVersion(""+AppUtils2.getVersionName(this));
        verifyModel.setDeviceId(""+AppUtils2.getAndroidId(this));
        verifyModel.setImei(""+AppUtils2.getDeviceId(this));
        verifyModel.setPhoneModel(""+AppUtils2.getDeviceModel());
        verifyModel.setPhoneOsversion(""+ AppUtils2.getAndroidVersion());
        verifyModel.setPhoneBrand(""+AppUtils2.getDeviceBrand());
        verifyModel.setSimId(DbHelper.getInstance().getSimId());
        verifyModel.setMsid(DbHelper.getInstance().getCustomerId());
        verifyModel.setOsType(0);
        verifyModel.setCellId(currentCellID);
        verifyModel.setLatitude(currentLatitude);
        verifyModel.setLongitude(currentLongitude);
        verifyModel.setAndroidVersion(androidVersion);
        verifyModel.setLoginAppKey(appKey);
        if(myAppKey.length() >= 10) {
            verifyModel.setLoginIdentityType("1");
        }else {
            verifyModel.setLoginIdentityType("2");
        }
        // This local shadows the field and reads the stored "Password" preference. If it is
        // neither "Password" nor "Pattern", no password type is set on the model.
        String securityType = AppPreferences.getInstance().get("Password","");


        if (securityType.equals("Password")) {
            verifyModel.setPasswordType(0);
        } else if (securityType.equals("Pattern")) {
            verifyModel.setPasswordType(1);
        }
        // AppId is a comma-joined list that starts with a fixed 0, followed by version code,
        // Android ID, model, brand, OS version, device ID, cell ID and SIM ID.
        verifyModel.setAppId("0,"+AppUtils2.getVersionCode(this)+","+ AppUtils2.getAndroidId(this)+","+AppUtils2.getDeviceModel()
                +","+AppUtils2.getDeviceBrand()+","+ AppUtils2.getAndroidVersion()+","+AppUtils2.getDeviceId(this)
                +","+ AppUtils2.getCellId(this)+","+DbHelper.getInstance().getSimId()) ;
        attachDeviceInfoAlt();
        Gson gson = new Gson();
        String packet = gson.toJson(verifyModel);
        // With no stored mobile number the method returns before any progress dialog is shown.
        if (verifyModel.getMobileNumber().equalsIgnoreCase("")) {
            AppUtils2.dismissProgressDialog();
            return;
        }
        showCancelableProgress();
        // The handlers in this class that deal with a verify reply check request code 6000210; on
        // success requestSuccess(int, int, String) fills secureTokenInput from it.
        new TransactionApiClient(getApplicationContext(), this).verifyUser(ApiUrls.VERIFY_USER_BASE_URL, ApiUrls.VERIFY_USER_ENDPOINT, verifyModel);

    }

    private void showCancelableProgress() {
        AppUtils2.showProgressDialog(ForgetPasswordChangePinActivity.this, "", false);
    }

    private void dismissProgress() {
        AppUtils2.dismissProgressDialog();
    }


    /**
     * The action bar in the header colour; its title follows the mode set by readIntentExtras.
     */
    private void changePasswordHeader() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.header_bg_color));
    }

    private void setupBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Applies the launch extras: PASS fills the old-password field, TYPE 2 opens the password
     * layout and TYPE 3 the pattern layout. In each case showPasswordButton is labelled with the
     * other mode, so tapping it switches. Without TYPE, or with another value, the layout's own
     * visibility stays.
     */
    private void readIntentExtras() {
        Intent i = getIntent();
        String oldPassword = i.getStringExtra("PASS");
        passwordInput.setText(oldPassword);
        if (i.hasExtra("TYPE")) {
            switch (i.getIntExtra("TYPE", 0)) {
                case 2:
                    mTitleOfHeader.setText(getResources().getString(R.string.password_text));
                    findViewById(R.id.ll_pattern).setVisibility(View.GONE);
                    findViewById(R.id.ll_password).setVisibility(View.VISIBLE);
                    showPasswordButton.setText(R.string.pattern_text);
                    isPasswordMode = true;
                    break;
                case 3:
                    mTitleOfHeader.setText(getResources().getString(R.string.pattern_text));
                    findViewById(R.id.ll_password).setVisibility(View.GONE);
                    findViewById(R.id.ll_pattern).setVisibility(View.VISIBLE);
                    showPasswordButton.setText(R.string.password_text);
                    isPasswordMode = false;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Binds views and listeners. The same TextWatcher is added to the new, confirm and pattern
     * fields, and onTextChanged tells them apart. The pattern field is hidden, unfocusable and has
     * no input type, so only onPatternCellAdded writes to it.
     */
    protected void initViews() {
        newPasswordInput = (CustomEdittext) findViewById(R.id.change_password_edittext_newPassword);
        newPasswordInput.addTextChangedListener(this);
        confirmPasswordInput = (CustomEdittext) findViewById(R.id.change_password_edittext_confirmPasword);
        confirmPasswordInput.addTextChangedListener(this);

        findViewById(R.id.change_password_edittext_newPassword_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPasswordInput.setText("");
                confirmPasswordInput.setText("");
                newPasswordInput.requestFocus();
            }
        });

        findViewById(R.id.change_password_edittext_confirmPasword_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPasswordInput.setText("");
                confirmPasswordInput.requestFocus();
            }
        });

        submitButton = (CustomTextView) findViewById(R.id.btn_submit);

        showPasswordCheckBox = (CheckBox) findViewById(R.id.chane_password_radio_button_);
        passwordLayout = (LinearLayout) findViewById(R.id.ll_password);
        patternLayout = (LinearLayout) findViewById(R.id.ll_pattern);
        showPasswordButton = (CustomTextView) findViewById(R.id.btn_show_password);
        patternPasswordInput = (CustomEdittext) findViewById(R.id.et_pattern_password);
        patternView = (PatternView) findViewById(R.id.patternView);
        drawTextView = (CustomTextView) findViewById(R.id.tv_draw);
        passwordInput = (CustomEdittext) findViewById(R.id.confirmPasword);
        secureTokenInput = (CustomEdittext) findViewById(R.id.sequreToken);
        patternView.setOnPatternCellAddedListener(this);
        submitButton.setOnClickListener(this);
        showPasswordCheckBox.setOnClickListener(this);
        showPasswordButton.setOnClickListener(this);
        patternLayout.setOnClickListener(this);
        showPasswordCheckBox.setTypeface(AppUtils2.getAppTypeface(this));
        patternPasswordInput.addTextChangedListener(this);
        patternPasswordInput.setOnTouchListener(this);
        patternPasswordInput.setTransformationMethod(new PasswordTransformationMethod());
        originalPassword = getIntent().getStringExtra("PASS");
        patternPasswordInput.setFocusable(false);
        patternPasswordInput.setInputType(InputType.TYPE_NULL);
        patternPasswordInput.setVisibility(View.GONE);

        // On the keyboard's Done key the submit button appears when the two entries match ignoring
        // case. btn_submit then compares them case-sensitively after trimming, so entries that
        // differ only in case get as far as submit and are turned back there with
        // password_not_Matched.
        confirmPasswordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String originalPass = confirmPasswordInput.getText().toString();
                    String reenterPass = newPasswordInput.getText().toString();
                    if (originalPass.equalsIgnoreCase(reenterPass)) {
                        findViewById(R.id.btn_submit).setVisibility(View.VISIBLE);

                    }
                }
                // Returning false lets the keyboard's default Done handling run as well.
                return false;
            }
        });
        setMaxLength(newPasswordInput, 30);
        setMaxLength(confirmPasswordInput, 30);
    }

    /**
     * Handles taps on the mode button, the show-password check box and submit. The mode button
     * keeps no separate state: its current label, and in one case the submit label, decides what a
     * tap does.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_show_password:
                // This branch is checked before the plain "clear" case below because both match
                // that label. During the second pattern draw, when submit reads Submit, clear
                // wipes the pattern and relabels the button cancel, keeping the user in the
                // confirm step.
                if (showPasswordButton.getText().toString().equals(getString(R.string.clear)) && submitButton.getText().toString().equals(getString(R.string.Submit))) {
                    patternView.clearPattern();
                    showPasswordButton.setText(R.string.cancel);
                    patternPasswordInput.setText(null);
                } else if (showPasswordButton.getText().toString().equals(getString(R.string.cancel))) {
                    // Cancel in a TYPE 2 launch restarts this activity with the same extras and no
                    // transition, which resets every entry. Otherwise the screen just closes.
                    if (getIntent().getIntExtra("TYPE", 0) == 2) {
                        Intent intent = new Intent(getApplicationContext(), ForgetPasswordChangePinActivity.class);
                        intent.putExtra("TYPE", 2);
                        intent.putExtra("PASS", getIntent().getStringExtra("PASS"));
                        startActivityForResult(intent, 43);
                        finish();
                        overridePendingTransition(0, 0);
                    } else {
                        finish();
                    }
                } else if (showPasswordButton.getText().toString().equals(getString(R.string.clear))) {
                    // A clear during the first draw wipes the pattern and puts the label back to
                    // password_text, so the next tap switches modes again.
                    patternView.clearPattern();
                    showPasswordButton.setText(R.string.password_text);
                    patternPasswordInput.setText(null);
                } else {
                    // Plain mode switch. Going to pattern sets submit to continue_ for the first
                    // draw and shows it. Going to password resets submit to Submit and empties the
                    // new password, which hides the confirm area and submit button through
                    // onTextChanged.
                    if (isPasswordMode) {
                        passwordLayout.setVisibility(View.GONE);
                        patternLayout.setVisibility(View.VISIBLE);
                        showPasswordButton.setText(R.string.password_text);
                        isPasswordMode = false;
                        mTitleOfHeader.setText(getResources().getString(R.string.pattern_text));
                        submitButton.setText(getString(R.string.continue_));
                        findViewById(R.id.btn_submit).setVisibility(View.VISIBLE);
                    } else {
                        passwordLayout.setVisibility(View.VISIBLE);
                        patternLayout.setVisibility(View.GONE);
                        showPasswordButton.setText(R.string.pattern_text);
                        isPasswordMode = true;
                        submitButton.setText(getString(R.string.Submit));
                        newPasswordInput.setText("");
                    }
                    // The header title then follows the new label: pattern_text on the button
                    // means the password layout is showing, and password_text means the pattern
                    // layout, for which the keyboard is also hidden.
                    if (showPasswordButton.getText().toString().equals(getString(R.string.pattern_text))) {
                        mTitleOfHeader.setText(getResources().getString(R.string.password_text));
                    } else if (showPasswordButton.getText().toString().equals(getString(R.string.password_text))) {
                        hideKeyboardFrom(this);
                        mTitleOfHeader.setText(getResources().getString(R.string.pattern_text));
                    }
                }
                break;
            case R.id.chane_password_radio_button_:
                // Showing or masking swaps the transformation method on both fields, keeps their
                // text and moves each cursor to the end.
                if (showPasswordCheckBox.isChecked()) {
                    String cnfPin = confirmPasswordInput.getText().toString();
                    String newPin = newPasswordInput.getText().toString();
                    // The watchers are detached around the restore because setText on the new
                    // password would run onTextChanged. That would blank the confirm field once
                    // the text passes five characters and run the repeated-digit check again.
                    confirmPasswordInput.removeTextChangedListener(this);
                    newPasswordInput.removeTextChangedListener(this);

                    confirmPasswordInput.setTransformationMethod(SingleLineTransformationMethod.getInstance());
                    newPasswordInput.setTransformationMethod(SingleLineTransformationMethod.getInstance());
                    // restore the text, then re-attach the watchers
                    confirmPasswordInput.setText(cnfPin);
                    newPasswordInput.setText(newPin);
                    confirmPasswordInput.setSelection(confirmPasswordInput.length());
                    newPasswordInput.setSelection(newPasswordInput.length());
                    confirmPasswordInput.addTextChangedListener(this);
                    newPasswordInput.addTextChangedListener(this);
                } else {
                    String cnfPin = confirmPasswordInput.getText().toString();
                    String newPin = newPasswordInput.getText().toString();
                    confirmPasswordInput.removeTextChangedListener(this);
                    newPasswordInput.removeTextChangedListener(this);

                    confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // restore the text, then re-attach the watchers
                    confirmPasswordInput.setText(cnfPin);
                    newPasswordInput.setText(newPin);
                    confirmPasswordInput.setSelection(confirmPasswordInput.length());
                    newPasswordInput.setSelection(newPasswordInput.length());
                    confirmPasswordInput.addTextChangedListener(this);
                    newPasswordInput.addTextChangedListener(this);
                }

                break;

            case R.id.btn_submit:
                hideKeyboard();
                // Pattern mode works in two passes keyed by the submit label: continue_ accepts
                // the first draw, and Submit checks the second draw against it.
                if (!isPasswordMode) {
                    securityType = 1;
                    if (submitButton.getText().toString().equals(getString(R.string.continue_))) {
                        drawnPattern = patternPasswordInput.getText().toString();
                        // The encoded first draw must be at least 12 characters and differ from
                        // the old PIN. It then stays in drawnPattern while the field and the
                        // pattern view are cleared for the repeat.
                        if (drawnPattern.length() < 12) {
                            showErrorDialog(getString(R.string.draw_validation));
                            return;
                        }
                        if (drawnPattern.equals(originalPassword)) {
                            showErrorDialog(getResources().getString(R.string.password_new_password));
                            return;
                        }
                        drawTextView.setText(R.string.draw_text_again);
                        patternView.clearPattern();
                        submitButton.setText(getString(R.string.Submit));
                        patternPasswordInput.setText(null);
                        patternPasswordInput.setFocusable(false);
                        patternPasswordInput.setInputType(InputType.TYPE_NULL);
                        patternPasswordInput.setHint(R.string.enter_pass_again);
                        showPasswordButton.setText(R.string.cancel);
                    } else {
                        // The second draw must equal drawnPattern exactly. The change-PIN query
                        // combines the service URL, requesttype=CHANGEPIN and the Bundle from
                        // buildChangePinParams.
                        if (drawnPattern.equals(patternPasswordInput.getText().toString())) {
                            if (AppUtils2.isNetworkConnected(this)) {
                                sendChangePinRequest(CommonUtils.buildQueryString(ApiUrls.serviceUrl+";requesttype=CHANGEPIN" , buildChangePinParams(originalPassword.trim(),drawnPattern.trim())));
                            } else {
                                showErrorDialog(getResources().getString(R.string.async_task_no_internet));
                            }
                        } else {
                            showErrorDialog(getResources().getString(R.string.pattern_not_Matched));
                        }
                    }
                } else {
                    // Password mode checks run in order: both entries at least six characters, the
                    // trimmed new entry unequal to the trimmed old PIN, then the two entries equal
                    // after trimming. The first rule that fails shows its dialog and stops.
                    securityType = 0;
                    if (newPasswordInput.length() < 6) {
                        showErrorDialog(getResources().getString(R.string.password_length_check));
                        return;
                    }
                    if (confirmPasswordInput.length() < 6) {
                        showErrorDialog(getResources().getString(R.string.password_length_check));
                        return;
                    }
                    if (originalPassword.trim().equals(newPasswordInput.getText().toString().trim())) {
                        showErrorDialog(getResources().getString(R.string.password_new_password));
                        return;
                    }
                    if (confirmPasswordInput.getText().toString().trim().equals(newPasswordInput.getText().toString().trim())) {
                        if (AppUtils2.isNetworkConnected(this)) {
                            // drawnPattern holds the password too, because onPasswordSaved,
                            // verifyWithServer and saveAgentDetails all read the new secret from
                            // that field.
                            drawnPattern = newPasswordInput.getText().toString().trim();
                            sendChangePinRequest(CommonUtils.buildQueryString(ApiUrls.serviceUrl+";requesttype=CHANGEPIN" , buildChangePinParams(originalPassword.trim(),drawnPattern)));
                        } else {
                            showErrorDialog(getResources().getString(R.string.async_task_no_internet));
                        }
                    }
                    else{
                        showErrorDialog(getResources().getString(R.string.password_not_Matched));
                    }

                }
                break;
        }
    }

    /**
     * Runs after change-PIN result code "0". The type and secret are saved before
     * verifyWithServer, which sends drawnPattern as the password.
     */
    private void onPasswordSaved() {
        AppPreferences.getInstance().put("SECURITY_TYPE", securityType);
        AppPreferences.getInstance().savePassword(this, drawnPattern);
        verifyWithServer();
    }

    /**
     * Logs in with the new secret. It rebuilds appKey and verifyModel much as
     * submitPasswordVerification does, but keeps Keys.txt, checks more roaming flags, adds appCode
     * and the app type, and takes the password type from the visible layout. A 200 reply body goes
     * to handleVerifyResponse; with no network only a toast is shown.
     */
    public void verifyWithServer() {

        if (AppUtils2.isNetworkConnected(ForgetPasswordChangePinActivity.this)) {
            simAppKeys = new SimAppKeys();
            if(!appFolder.exists()){
                appFolder.mkdirs();
            }
            keysFile = new File(appFolder+"/Keys.txt");
            Log.e("*** File Folder path::"," "+appFolder.toString()+"\n :filePath::"+keysFile);

            String currentLatitude ="0.0";
            String currentLongitude="0.0";
            String androidVersion = "0";
            int currentCellID = 0;

            try {
                String currentLocation = getLocationFromNetwork();
                currentLatitude = currentLocation.substring(0,currentLocation.indexOf(","));
                currentLongitude = currentLocation.substring(currentLocation.indexOf(",")+1,currentLocation.length());
                currentCellID = AppUtils2.getCellId(this);
                androidVersion = AppUtils2.getAndroidVersion();
                if(currentLatitude.length() == 0)
                    currentLatitude = "0";
                if(currentLongitude.length() == 0)
                    currentLongitude = "0";
                if(androidVersion.length() == 0)
                    androidVersion = "0";
            }catch (Exception e){

            }

            // Refreshed here because handleVerifyResponse reads sdkVersion to decide where appKey
            // is saved.
            sdkVersion = Build.VERSION.SDK_INT;
            String appInstalledDate = "";
            String languageKey = AppPreferences.getInstance().get("USER_PREFER_LANG","");
            if(sdkVersion >= 22){

                HashMap<String,String> keysMap = simAppKeys.buildAppKeys(keysFile, AppPreferences.getInstance().get("MOBILENO", ""), this,appFolder,languageKey);
                myAppKey = keysMap.get("MYAPPKEY");
                appKey = keysMap.get("APPKEY");
                // With a long key, all five SIM and roaming flags must be other than "true" to
                // take the stop path. There the SIM number pair, compared with two fixed values,
                // picks the insert-SIM dialog or the clear-cache dialog, and no request is sent.
                if(myAppKey.length() >=15){

                    HashMap<String,String> simImeiAvailableMap = simAppKeys.checkRoaming(keysFile, "", this,appFolder);
                    String available = simImeiAvailableMap.get("SIMAVAILABLE");
                    String roaming1 = simImeiAvailableMap.get("ROAMING1");
                    String countryRoaming1 = simImeiAvailableMap.get("OTHERCOUNTRYROAMING1");
                    String roaming2 = simImeiAvailableMap.get("ROAMING2");
                    String countryRoaming2 = simImeiAvailableMap.get("OTHERCOUNTRYROAMING2");

                    if (!available.equals("true") && !roaming1.equals("true") && !countryRoaming1.equals("true") && !roaming2.equals("true") && !countryRoaming2.equals("true")) {
                        String[] simNumbersArray = new String[]{};
                        if (Build.VERSION.SDK_INT >= 22)
                            simNumbersArray = AppUtils2.getSimNumbers(this);
                        if (simNumbersArray[0].equals("7777") && simNumbersArray[1].equals("66666")) {
                            simAppKeys.showSimDialog(getResources().getString(R.string.inset_one_sim), this);
                        } else {
                            simAppKeys.showClearCacheDialog(getResources().getString(R.string.sim_available_clear_data), this,appFolder);
                        }
                        return;
                    }
                }
                else{
                    // With a shorter key, AppUtils2.checkSimAvailability judges the SIM numbers,
                    // and the method stops with the clear-cache dialog unless it answers "true".
                    String[] simNumbersArray = new String[]{};
                    if(Build.VERSION.SDK_INT >= 22)
                        simNumbersArray = AppUtils2.getSimNumbers(this);
                    String available = AppUtils2.checkSimAvailability(simNumbersArray);
                    if(!available.equals("true")){
                        simAppKeys.showClearCacheDialog(getResources().getString(R.string.sim_available_clear_data),this,appFolder);
                        return;
                    }
                }
            }else {
                // Below API 22 the key is composed as in submitPasswordVerification, except that
                // appCode fills the slot after the cell ID. A stored APPKEY of five or more
                // characters still takes over.
                try {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    appInstalledDate = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US).format(new Date(packageInfo.firstInstallTime));
                }catch (Exception e){
                    Log.e("TAG","***appInstalledDateTime::Exception");
                }
                String dateTime = DateFormatter.getInstance().format("",DateFormatter.DateFormatType.LOCALE_CURRENT,DateFormatter.DateFormatType.OUTPUT_DAY_TIME);
                appKey = dateTime+"-mno-"+ AppPreferences.getInstance().get("MOBILENO", "")
                        +"-mno-no-"+AppPreferences.getInstance().get("MOBILENO_CC","")
                        +"-no-flag-"+AppPreferences.getInstance().get("MOBILENO_CC","")
                        +"-flag-imei-"+AppUtils2.getDeviceId(this)
                        +"-"+DbHelper.getInstance().getSimId()+ AppUtils2.getCellId(this)
                        +"-"+appCode
                        +"-"+AppUtils2.getVersionCode(this)+"-"+ AppUtils2.getAndroidId(this)
                        +"-"+AppUtils2.getDeviceModel()+DbHelper.getInstance().getSimId()+"simid-"+DbHelper.getInstance().getSimId()
                        +"msid-"+DbHelper.getInstance().getCustomerId()+"-lang-"+languageKey
                        +"-OKDOLLAR-"+appInstalledDate;
                myAppKey =  AppPreferences.getInstance().get("APPKEY","");
                if( AppPreferences.getInstance().get("APPKEY","").length() >= 5) {
                    appKey =  AppPreferences.getInstance().get("APPKEY","");
                }
            }

            verifyModel = new NewVerifyuserModel();
            verifyModel.setMobileNumber(AppPreferences.getInstance().get("MOBILENO", ""));
            // drawnPattern, not passwordInput, is sent here, since the server has just accepted it
            // as the new PIN.
            verifyModel.setPassword(drawnPattern);
            verifyModel.setAppVersion(""+AppUtils2.getVersionName(ForgetPasswordChangePinActivity.this));
            verifyModel.setDeviceId(""+AppUtils2.getAndroidId(ForgetPasswordChangePinActivity.this));
            verifyModel.setImei(""+AppUtils2.getDeviceId(ForgetPasswordChangePinActivity.this));
            verifyModel.setPhoneModel(""+AppUtils2.getDeviceModel());
            verifyModel.setPhoneOsversion(""+AppUtils2.getAndroidVersion());
            verifyModel.setPhoneBrand(""+AppUtils2.getDeviceBrand());
            verifyModel.setSimId(DbHelper.getInstance().getSimId());
            verifyModel.setMsid(DbHelper.getInstance().getCustomerId());
            verifyModel.setOsType(0);
            verifyModel.setCellId(currentCellID);
            verifyModel.setLatitude(currentLatitude);
            verifyModel.setLongitude(currentLongitude);
            verifyModel.setAndroidVersion(androidVersion);
            verifyModel.setLoginAppKey(appKey);
            verifyModel.setAppType("0");
            if(myAppKey.length() >= 10) {
                verifyModel.setLoginIdentityType("1");
            }else {
                verifyModel.setLoginIdentityType("2");
            }
            String securityType = AppPreferences.getInstance().get("Password","");
            // The visible layout, not isPasswordMode, sets both the stored "Password" preference
            // and the model's password type: 0 for the password layout, 1 for the pattern layout.
            if (findViewById(R.id.ll_password).getVisibility() == View.VISIBLE) {
                AppPreferences.getInstance().put("Password", "Password");
                verifyModel.setPasswordType(0);
            } else if (findViewById(R.id.ll_pattern).getVisibility() == View.VISIBLE) {
                AppPreferences.getInstance().put("Password", "Pattern");
                verifyModel.setPasswordType(1);
            }
            verifyModel.setAppId(appCode+","+AppUtils2.getVersionCode(ForgetPasswordChangePinActivity.this)+","+AppUtils2.getAndroidId(ForgetPasswordChangePinActivity.this)+","+AppUtils2.getDeviceModel()
                    +","+AppUtils2.getDeviceBrand()+","+AppUtils2.getAndroidVersion()+","+AppUtils2.getDeviceId(ForgetPasswordChangePinActivity.this)
                    +","+AppUtils2.getCellId(ForgetPasswordChangePinActivity.this)+","+DbHelper.getInstance().getSimId()) ;


            // Must follow the model's construction above, since it writes the collected device
            // information into verifyModel.
            attachDeviceInfo();
            Gson gson = new Gson();
            String packet = gson.toJson(verifyModel);
            if (verifyModel.getMobileNumber().equalsIgnoreCase("")) {
                AppUtils2.dismissProgressDialog();
                return;
            }
            // 6000210 is the request code the callbacks in this class use to recognise the verify
            // call. Only an HTTP 200 body is parsed; an IOException while reading it dismisses the
            // progress dialog, and any other status also shows the server-down toast.
            Call<ResponseBody> call = RetrofitClients.createGsonRetrofit(ApiUrls.VERIFY_USER_BASE_URL).create(ApiService.class).postUrlNewVerifyUser(6000210,ApiUrls.VERIFY_USER_ENDPOINT, verifyModel);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        try {
                            String resp = new String(response.body().bytes());
                            handleVerifyResponse(resp);
                        } catch (IOException e) {
                            e.printStackTrace();
                            hideProgress();
                        }
                    } else {
                        hideProgress();
                        showToast(R.string.server_down);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    hideProgress();
                }
            });

        } else {
            hideProgress();
            AppUtils2.showCustomToastBoxed(ForgetPasswordChangePinActivity.this, R.string.no_internet, false);
        }
    }

    /**
     * Encrypts appKey with AesGcmCipher before it is written to Keys.txt. When encryption throws
     * GeneralSecurityException, the string is returned as it was passed in.
     */
    private String encryptKey(String key){
        try {
            key = AesGcmCipher.encrypt("ENCRYPTION_KEY_PLACEHOLDER", key);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * Non-cancelable prompt shown when the server requires an update, labelled with apkVerison1.
     * With a network, OK dismisses it and fills an APKmodel with url and apkVerison; offline it
     * shows a toast and stays open.
     */
    public void showUpdateDialog(Context context, String url, String apkVerison, String apkVerison1) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog_update_app);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        CustomButton ok = (CustomButton) dialog.findViewById(R.id.btn_update);
        CustomTextView version = (CustomTextView) dialog.findViewById(R.id.version);
        version.setText("V : "+apkVerison1);

        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(AppUtils2.isNetworkConnected(context)){
                    dialog.dismiss();
                    APKmodel downloadClass = new APKmodel();
                    downloadClass.setUrl(url);
                    downloadClass.setNewVersion(apkVerison);
                }else
                    AppUtils2.showCustomToastBoxed(context, R.string.no_internet, false);
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Parses the reply to the verify with the new PIN. Code 200 saves appKey, stores KYC flags and
     * usually saves the session. A Msg of "Invalid PIN" counts failed attempts, 300 handles a key
     * mismatch or re-verification, and other codes show a message. Any parse error hides the
     * progress and shows something_wrong.
     */
    private  void handleVerifyResponse(String jsonVerifyResponse){
        // The agent fields are cleared first so that values from an earlier reply cannot be saved
        // when this one lacks them.
        String currentVersionCode="";
        secureToken="";
        agentName="";
        agentType="";
        agentLevel="";
        udv1="";
        authCode="";
        walletBalance="";
        pendingStatus="";
        registrationStatus="";
        authCodeStatus=false;
        try {
            responseJson = new JSONObject(jsonVerifyResponse);
            int mCCode = responseJson.getInt("Code");
            String mCMsg = responseJson.getString("Msg");
            if(mCCode == 200){
                // The key is persisted once: on API 22 and up only when Keys.txt cannot be read,
                // and below that only while the stored APPKEY is five characters or fewer.
                if(sdkVersion >= 22){
                    boolean fileAlreadyAvailable = simAppKeys.fileIsReadable(keysFile);
                    if(!fileAlreadyAvailable){
                        simAppKeys.writeFile(encryptKey(appKey),keysFile);
                    }
                }else {
                    if(AppPreferences.getInstance().get("APPKEY","").length() <= 5) {
                        AppPreferences.getInstance().put("APPKEY", appKey);
                    }
                }
                // On success Msg is itself a JSON object carrying the version and KYC data. The
                // agent details sit in Data, which saveAgentDetails reads through responseJson.
                JSONObject mDataJson = new JSONObject(mCMsg);
                try {
                    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    currentVersionCode = String.valueOf(pInfo.versionCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each KYC value is copied only when present, so a reply without it leaves the
                // stored preference as it was.
                if(mDataJson.has("KycApprovalStatus")){
                    AppPreferences.getInstance().put(AppPreferences.getInstance().kycApprovalKey, mDataJson.getInt("KycApprovalStatus"));
                }
                if(mDataJson.has("KycSignupPriority")){
                    AppPreferences.getInstance().put(AppPreferences.getInstance().kycSignupPriorityKey, mDataJson.getInt("KycSignupPriority"));
                }
                if(mDataJson.has("KycBusinessApprovalStatus")){
                    AppPreferences.getInstance().put(AppPreferences.getInstance().kycBusinessApprovalKey, mDataJson.getInt("KycBusinessApprovalStatus"));
                }
                if(mDataJson.has("KycTakingPhotoRights")){
                    AppPreferences.getInstance().put(AppPreferences.getInstance().kycTakingPhotoRightsKey, mDataJson.getInt("KycTakingPhotoRights"));
                }
                String apkVerison = mDataJson.getString("VersionNumber");
                String apkVerison1 = mDataJson.getString("ApkVersion");
                String url = mDataJson.getString("Url");
                String updateType = mDataJson.getString("UpdateType");
                // A newer server VersionNumber with UpdateType "3" shows only the update dialog,
                // and the session is not saved. Every other case saves. For example, server "45"
                // against local "44" with type "3" shows the dialog; with type "1" it saves. A
                // non-numeric value, or an empty currentVersionCode, makes parseInt throw; the
                // outer catch hides the progress and shows the error toast.
                if (!apkVerison.equals(currentVersionCode)) {
                    if (Integer.parseInt(apkVerison) > Integer.parseInt(currentVersionCode)) {
                        if (updateType.equals("3")) {
                            showUpdateDialog(ForgetPasswordChangePinActivity.this, url, apkVerison, apkVerison1);
                        } else {
                            try {
                                saveAgentDetails();
                            } catch (Exception e) {
                                e.printStackTrace();
                                hideProgress();
                                showToast(R.string.something_wrong);

                            }
                        }
                    }else {
                        try{
                            saveAgentDetails();
                        }catch (Exception e){
                            e.printStackTrace();
                            hideProgress();
                            showToast(R.string.something_wrong);
                        }
                    }
                }else {
                    try{
                        saveAgentDetails();
                    }catch (Exception e){
                        e.printStackTrace();
                        hideProgress();
                        showToast(R.string.something_wrong);
                    }

                }
            }else if(mCMsg.equalsIgnoreCase("Invalid PIN")) {
                // The "Invalid PIN" match is made on the message for any code other than 200.
                hideProgress();
                // Failed attempts are counted in LOGIN_ATTEMPT_ONLINE, read before the message and
                // incremented after it. A stored 0 or 1 gives the invalid toast, 2 gives
                // account_blocked1, and 3 or more gives account_blocked2. For example, a third
                // failure reads 2, warns and saves 3. saveAgentDetails resets the count to 0.
                int loginOnlineAttempt = AppPreferences.getInstance().get("LOGIN_ATTEMPT_ONLINE", 0);
                if (loginOnlineAttempt == 2) {
                    AppUtils2.vibrateAndPlaySound(this, R.raw.error_tune);
                    showAlert(getString(R.string.account_blocked1));
                } else if (loginOnlineAttempt >= 3) {
                    AppUtils2.vibrateAndPlaySound(this, R.raw.error_tune);
                    showAlert(getString(R.string.account_blocked2));
                } else {
                    if(isPasswordMode){
                        AppUtils2.showCustomToastBoxed(ForgetPasswordChangePinActivity.this, R.string.invalid_pin, false);
                    }else {
                        AppUtils2.showCustomToastBoxed(ForgetPasswordChangePinActivity.this, R.string.pattern_not_Matched, false);
                    }
                }
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(500);

                loginOnlineAttempt++;
                AppPreferences.getInstance().put("LOGIN_ATTEMPT_ONLINE", loginOnlineAttempt);
            }else if(mCCode == 300){
                // For code 300, a message naming the key mismatch shows the clear-cache dialog.
                // Otherwise REGISTATION_STATUS picks ReVerifyUser for "-1" or "0" and
                // NewReVerifyUser for "1", each given the numbers, country code and flag under
                // request code 101. The device_changed toast shows for any status, even one that
                // starts no screen.
                hideProgress();
                AppPreferences.getInstance().put("number", AppPreferences.getInstance().get("MOBILENO_CC",""));
                String regStatus = AppPreferences.getInstance().get("REGISTATION_STATUS","");
                if(mCMsg.equalsIgnoreCase("App Key not matching") || mCMsg.contains("App Key not matching")) {
                    simAppKeys.showClearCacheDialog(mCMsg,this,appFolder);
                }else {
                    if (regStatus.equalsIgnoreCase("-1")) {
                        Intent mVerificationIntent = new Intent(ForgetPasswordChangePinActivity.this, ReVerifyUser.class);
                        mVerificationIntent.putExtra("mobile_no", AppPreferences.getInstance().get("MOBILENO_CC", ""));
                        mVerificationIntent.putExtra("mo", AppPreferences.getInstance().get("MOBILENO", ""));
                        mVerificationIntent.putExtra("COUNTRY_CODE", AppPreferences.getInstance().getCountryCode(ForgetPasswordChangePinActivity.this));
                        mVerificationIntent.putExtra("IMAGE_ID", AppPreferences.getInstance().get("FLAG_ID", -1));
                        startActivityForResult(mVerificationIntent, 101);
                    } else if (regStatus.equalsIgnoreCase("0")) {
                        Intent mVerificationIntent = new Intent(ForgetPasswordChangePinActivity.this, ReVerifyUser.class);
                        mVerificationIntent.putExtra("mobile_no", AppPreferences.getInstance().get("MOBILENO_CC", ""));
                        mVerificationIntent.putExtra("mo", AppPreferences.getInstance().get("MOBILENO", ""));
                        mVerificationIntent.putExtra("COUNTRY_CODE", AppPreferences.getInstance().getCountryCode(ForgetPasswordChangePinActivity.this));
                        mVerificationIntent.putExtra("IMAGE_ID", AppPreferences.getInstance().get("FLAG_ID", -1));
                        startActivityForResult(mVerificationIntent, 101);
                    } else if (regStatus.equalsIgnoreCase("1")) {
                        Intent mVerificationIntent = new Intent(ForgetPasswordChangePinActivity.this, NewReVerifyUser.class);
                        mVerificationIntent.putExtra("mobile_no", AppPreferences.getInstance().get("MOBILENO_CC", ""));
                        mVerificationIntent.putExtra("mo", AppPreferences.getInstance().get("MOBILENO", ""));
                        mVerificationIntent.putExtra("COUNTRY_CODE", AppPreferences.getInstance().getCountryCode(ForgetPasswordChangePinActivity.this));
                        mVerificationIntent.putExtra("IMAGE_ID", AppPreferences.getInstance().get("FLAG_ID", -1));
                        startActivityForResult(mVerificationIntent, 101);
                    }
                    AppUtils2.showCustomToastBoxed(ForgetPasswordChangePinActivity.this, R.string.device_changed, false);
                }
            }else if(mCCode == 306){
                // 306 and unknown codes show the server message as it is; -1 shows the fixed
                // api_error2 text instead.
                showToast(mCMsg);
            }else if(mCCode == -1) {
                AppUtils2.showCustomToastBoxed(ForgetPasswordChangePinActivity.this, R.string.api_error2, false);
            }else {
                showToast(mCMsg);
            }

        }catch (Exception e){
            hideProgress();
            showToast(R.string.something_wrong);
        }
    }


    /**
     * Saves the logged-in session from responseJson. JSON errors propagate to the callers in
     * handleVerifyResponse, which hide the progress and show something_wrong.
     */
    private void saveAgentDetails() throws JSONException {
        // The same five-character rule as the reply handlers applies: a stored APPKEY is replaced
        // only when it is five characters or fewer.
        if(AppPreferences.getInstance().get("APPKEY","").length() <= 5) {
            AppPreferences.getInstance().put("APPKEY", appKey);
        }
        // The analytics name and number are read before the preferences file named prefsName is
        // cleared.
        String mEvent = AppConstants.LoginSuccess;
        AppPreferences preferences = AppPreferences.getInstance();
        String mParam1 = preferences.get("names", "");
        AppPreferences preferences2 = AppPreferences.getInstance();
        String mParam2 = preferences2.get("MOBILENO", "");
        AnalyticsLogger.logEvent(mEvent, mParam1, mParam2);
        getSharedPreferences(AppPreferences.getInstance().prefsName, 0).edit().clear().apply();

        String mCDataString = responseJson.getString("Data");
        JSONObject mDataJson = new JSONObject(mCDataString);
        JSONArray mAgentDetail = mDataJson.getJSONArray("AgentDetails");
        // Each AgentDetails entry overwrites the fields, so with several entries the last one
        // wins. With none, the fields keep the empty values set in handleVerifyResponse. KickBack
        // is stored only when present.
        for (int i = 0; i < mAgentDetail.length(); i++) {
            JSONObject dataJsonObj = mAgentDetail.getJSONObject(i);
            secureToken = dataJsonObj.getString("securetoken");
            agentName = dataJsonObj.getString("agentname");
            agentType = dataJsonObj.getString("agenttype");
            agentLevel = dataJsonObj.getString("agentLevel");
            udv1 = dataJsonObj.getString("udv1");
            authCode = dataJsonObj.getString("AuthCode");
            authCodeStatus = dataJsonObj.getBoolean("AuthCodeStatus");
            registrationStatus = dataJsonObj.getString("RegistrationStatus");
            if(dataJsonObj.has("KickBack")){
                AppPreferences.getInstance().put("cashbackbaclance",dataJsonObj.getString("KickBack"));
            }
            walletBalance = dataJsonObj.getString("WalletBalance");
            AppPreferences.getInstance().put("walletbalance", walletBalance);
            AppPreferences.getInstance().put("lastlogin", dataJsonObj.getString("LastLogin"));
            AppPreferences.getInstance().put("walletbalance", dataJsonObj.getString("WalletBalance"));
        }
        // These values come from the fields after the loop. The login date, attempt counters and
        // SIM and customer IDs are reset alongside them, including LOGIN_ATTEMPT_ONLINE back to 0.
        AppPreferences.getInstance().put("userleveltype", agentLevel);
        AppPreferences.getInstance().put("usertype", agentType);
        AppPreferences.getInstance().put("AGENT_AUTH", authCode);
        AppPreferences.getInstance().put("AGENT_AUTH_STATUS", authCodeStatus);
        AppPreferences.getInstance().put("number", AppPreferences.getInstance().get("MOBILENO_CC", ""));
        AppPreferences.getInstance().put("MOBILENO_CC", AppPreferences.getInstance().get("MOBILENO_CC", ""));
        AppPreferences.getInstance().put("pg_login", agentName);
        AppPreferences.getInstance().put("token", secureToken);
        AppPreferences.getInstance().savePassword(getApplicationContext(), drawnPattern);
        Calendar calendar = Calendar.getInstance();
        AppPreferences.getInstance().put("sms", true);
        AppPreferences.getInstance().put("LOGIN_DATE", calendar.getTimeInMillis());
        AppPreferences.getInstance().put("two_date", 0);
        AppPreferences.getInstance().put("LOGIN_ATTEMPT", 0);
        AppPreferences.getInstance().put("SIMID", DbHelper.getInstance().getSimId());
        AppPreferences.getInstance().put("MSID", DbHelper.getInstance().getCustomerId());
        AppPreferences.getInstance().put("LOGIN_ATTEMPT_ONLINE", 0);
        AppPreferences.getInstance().put("USER_TYPE_SENDMONEY", agentType);
        // An ADVMERCHANT level overrides both user-type keys with ADVMER.
        if(agentLevel.equals("ADVMERCHANT")){
            AppPreferences.getInstance().put("USER_TYPE_SENDMONEY", "ADVMER");
            AppPreferences.getInstance().put("usertype", "ADVMER");
        }
        // A first login fetches the profile, which ends in the success dialog; later logins show
        // the dialog at once. SECURITY_TYPE is written after this call, while the profile request
        // may still be running.
        if (AppPreferences.getInstance().get("IS_LOGIN_FIRST", true)) {
            fetchUserProfile(AppPreferences.getInstance().get("MOBILENO", ""), DbHelper.getInstance().getSimId());
        } else {
            showPasswordSuccess();
        }
        if (!isPasswordMode) {
            AppPreferences.getInstance().put("SECURITY_TYPE", 1);
        } else {
            AppPreferences.getInstance().put("SECURITY_TYPE", 0);
        }
    }


    /**
     * Replaces the stored cash bank out numbers: every row is deleted, then the list is bulk
     * inserted as Msisidn and Countrycode pairs. A null or empty list, or a finishing activity,
     * leaves the table untouched.
     */
    private void saveCashBankOutNumbers(List<CashBankOutNoModel> list) {
        if (!isFinishing() && getApplicationContext() != null && list != null && list.size() > 0) {
            List<ContentValues> values = new ArrayList<ContentValues>();
            for (int i = 0; i < list.size(); i++) {
                ContentValues value = new ContentValues();
                value.put("Msisidn", list.get(i).getMsisidn());
                value.put("Countrycode", list.get(i).getCountrycode());
                values.add(value);
            }
            this.getContentResolver().delete(ProviderContract.CashBankOutNumberColumns.contentUri, null, null);
            ContentValues[] cashBankOutValues = values.toArray(new ContentValues[values.size()]);
            this.getContentResolver().bulkInsert(ProviderContract.CashBankOutNumberColumns.contentUri, cashBankOutValues);
        }
    }

    /**
     * Handles the profile reply under code 100055. It replaces the stored profile, bank details
     * and cash-out numbers, copies name, NRC, picture and signature into preferences and marks the
     * first login done. It then leaves for the screen chosen by redirectCode with the task
     * cleared.
     */
    @Override
    public <T> void response(int requestCode, T response) {
        if (requestCode == 100055) {
            dismissProgress();
            final Profile profile = (Profile) response;
            ProfileStore.getInstance(getApplicationContext()).clearProfiles();
            DbHelper.getInstance().clearTable("BankDetail");
            if (profile != null) {
                ProfileStore.getInstance(this).saveProfile(profile);
                saveCashBankOutNumbers(profile.getMsisdn());
                DbHelper.getInstance().insertBankDetails(profile.getBankDetails());
            }
            String userName = profile.getName();
            String nrc = profile.getNRC();
            AppPreferences.getInstance().put("SENDMONEYBANK_USERNAME", userName);
            AppPreferences.getInstance().put("SENDMONEYBANK_NRC", nrc);
            // A missing picture or signature is stored as an empty string, so an earlier value is
            // not kept.
            if (profile.getProfilePic() != null && !profile.getProfilePic().isEmpty())
                AppPreferences.getInstance().put("PROFILE_PIC",profile.getProfilePic());
            else
                AppPreferences.getInstance().put("PROFILE_PIC","");
            if (profile.getsignature() != null && !profile.getsignature().isEmpty())
                AppPreferences.getInstance().put("PROFILE_PIC_SIGN",profile.getsignature());
            else
                AppPreferences.getInstance().put("PROFILE_PIC_SIGN","");

            AppPreferences.getInstance().put("IS_LOGIN_FIRST", false);
            AppPreferences.getInstance().put("LOGIN_OFFLINE_FIRST", 0);

            if (redirectCode == -1) {
                Intent loginIntent = new Intent(ForgetPasswordChangePinActivity.this, NewHomeScreen.class);
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(loginIntent);
                finish();
            } else if(redirectCode == 4321){
                Intent mIntent;
                mIntent = new Intent(getApplicationContext(), InboxActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mIntent);
                finish();
            } else if(redirectCode == 4322){
                Intent mIntent;
                mIntent = new Intent(getApplicationContext(), NewReceivedMoney.class);
                mIntent.putExtra("fromNotification",true);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mIntent);
                finish();
            }
        }
        }

    /**
     * Reuses the message layout of the other dialogs, hiding its title and showing the success
     * icon with a Done button. It cannot be cancelled, so Done, which opens the home screen, is
     * the only exit.
     */
    public void showSuccessDialog(String message) {
        hideProgress();
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_change_pwd);

        CustomTextView title = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView header = (CustomTextView) dialog.findViewById(R.id.tv_title);
        final CustomButton ok = (CustomButton) dialog.findViewById(R.id.tv_ok);
        ImageView alert = (ImageView) dialog.findViewById(R.id.alert);
        ok.setText(getResources().getString(R.string.label_done));
        title.setText(message);
        header.setVisibility(View.GONE);
        alert.setImageDrawable(getResources().getDrawable(R.drawable.success));

        title.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        dialog.setCancelable(false);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
               openHomeScreen();
            }
        });
        dialog.show();
    }

    private void showPasswordSuccess() {
        showSuccessDialog(getResources().getString(R.string.password_success));
    }

    /**
     * Used by verifyWithServer; attachDeviceInfoAlt does the same for submitPasswordVerification.
     */
    private void attachDeviceInfo() {
        verifyModel.setDeviceInformation((new DeviceInfoCollector()).collect());
    }


    /**
     * Starts the home screen in a fresh task, which removes this flow from the back stack, and
     * finishes this activity.
     */
    void openHomeScreen() {
        Intent intent = new Intent(this, NewHomeScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Send Change PIN Request.
     */

    private void sendChangePinRequest(String params) {
        // The progress stays up on success: result code "0" continues into verifyWithServer
        // without dismissing it, and the success dialog or a failure path closes it later.
        showProgress();
        new NetworkRequestSender(getApplicationContext(),this).send(params);


    }

    public void hideProgress() {
        AppUtils2.dismissProgressDialog();
    }

    private void showProgress() {
        AppUtils2.showProgressDialog(this,"false");
    }

    /**
     * Build changePIN params for webservice call.
     */
    public Bundle buildChangePinParams(String localOldPIN,String newPIN) {

        // The secure token is read from secureTokenInput, which the first verify reply fills, so
        // this request depends on that reply having arrived. agentcode and source both carry the
        // formatted MOBILENO_CC.
        String secureToken = secureTokenInput.getText().toString();
        Bundle changePINParams = new Bundle();
        changePINParams.putString("pin", localOldPIN);
        changePINParams.putString("newpin", newPIN);
        changePINParams.putString("securetoken", secureToken);
        changePINParams.putString("agentcode",PhoneNumberFormatter.getInstance().formatNumber(AppPreferences.getInstance().get("MOBILENO_CC","")));
        changePINParams.putString("source",PhoneNumberFormatter.getInstance().formatNumber(AppPreferences.getInstance().get("MOBILENO_CC","")));
        return changePINParams;
    }

    /**
     * Runs for each cell added. The whole pattern so far is encoded again with the mobile number
     * and written into the hidden field, which onClick later reads, and the mode button becomes
     * clear.
     */
    @Override
    public void onPatternCellAdded() {
        String patternString = patternView.getPatternString();
        String encodedPattern = AppUtils2.encodePattern(patternString, AppPreferences.getInstance().get("MOBILENO", ""));
        patternPasswordInput.setText(encodedPattern);
        patternPasswordInput.setSelection(patternPasswordInput.length());
        showPasswordButton.setText(getString(R.string.clear));
    }

    /**
     * Shared by three fields; each block picks its field by comparing the hash code of s with that
     * of the field's text. start and count locate the characters just inserted within s.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // For the pattern field, a change smaller than the last one clears the pattern view. For
        // example, after a 16-character encoding lastPatternLength is 16, and setText(null) then
        // arrives with count 0, which clears the view.
        if (s.toString().hashCode() == patternPasswordInput.getText().toString().hashCode()) {
            if (lastPatternLength > count)
                patternView.clearPattern();
            lastPatternLength = count;
        }

        if (newPasswordInput.getText().hashCode() == s.hashCode()) {
            if (s.toString().length() > 0) {

                // The repeated-digit check runs on every non-empty change. It may rewrite the
                // field, which re-enters this method.
                checkConsecutiveDigits(s.toString(),0,count);

                if (s.length() > 0) {
                    findViewById(R.id.change_password_edittext_newPassword_clear).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.change_password_edittext_newPassword_clear).setVisibility(View.GONE);
                }

                // Past five characters the confirm area appears, and each further change to the
                // new password empties the confirm field. Typing a seventh character, for example,
                // means the confirmation must be typed again.
                if (s.toString().length() > 5) {
                    findViewById(R.id.linear).setVisibility(View.VISIBLE);
                    confirmPasswordInput.setText("");
                } else {
                    findViewById(R.id.linear).setVisibility(View.GONE);
                    findViewById(R.id.btn_submit).setVisibility(View.GONE);
                }

            } else {
                findViewById(R.id.change_password_edittext_newPassword_clear).setVisibility(View.GONE);
                findViewById(R.id.change_password_edittext_confirmPasword_clear).setVisibility(View.GONE);
                findViewById(R.id.linear).setVisibility(View.GONE);
                findViewById(R.id.btn_submit).setVisibility(View.GONE);
            }
        }

        if (confirmPasswordInput.getText().hashCode() == s.hashCode()) {
            if (s.length() > 0) {


                // The confirm entry must remain a prefix of the new password. With a new password
                // "135790", typing "13" passes and shows the clear icon, and submit appears only
                // at the full "135790".
                if (newPasswordInput.getText().toString().startsWith(s.toString())) {

                    if (s.length() > 0) {
                        findViewById(R.id.change_password_edittext_confirmPasword_clear).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.change_password_edittext_confirmPasword_clear).setVisibility(View.GONE);
                    }

                    if (confirmPasswordInput.getText().toString().equals(newPasswordInput.getText().toString())) {
                        findViewById(R.id.btn_submit).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.btn_submit).setVisibility(View.GONE);
                    }
                } else {
                    // drop the typed characters when they no longer match the new password
                    if (count > 0) {
                        // Removes only the inserted characters. This setText fires onTextChanged
                        // again for the shortened text, which then passes the prefix check.
                        confirmPasswordInput.setText(s.toString().substring(0, start) + s.toString().substring(start + count));
                        confirmPasswordInput.setSelection(confirmPasswordInput.getText().toString().length());
                    }
                }
                return;
            } else {
                findViewById(R.id.change_password_edittext_confirmPasword_clear).setVisibility(View.GONE);
                findViewById(R.id.btn_submit).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Cancelable form of the message dialog, used for validation errors. OK only dismisses it, so
     * the user stays on the screen.
     */
    public void showErrorDialog(String message) {

        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_change_pwd);

        final CustomTextView title = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        final CustomButton ok = (CustomButton) dialog.findViewById(R.id.tv_ok);
        title.setText(message);
        title.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        dialog.setCancelable(true);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shown for change-PIN result code 60. It uses the registration layout, cannot be cancelled,
     * and its OK finishes the activity.
     */
    public void showRegistrationDialog(String message) {

        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_registration);

        final CustomTextView title = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        final CustomTextView ok = (CustomTextView) dialog.findViewById(R.id.tv_ok);
        title.setText(message);
        title.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        dialog.setCancelable(false);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Acts only on ACTION_UP over the pattern field. A tap that lands within the width of the
     * right-hand compound drawable from the field's right edge toggles masking and returns true to
     * consume it; every other touch returns false.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (v.getId()) {
                case R.id.et_pattern_password:
                    // toggle visibility when the right-hand drawable is tapped
                    if (event.getRawX() >= (patternPasswordInput.getRight() - patternPasswordInput.getCompoundDrawables()[2].getBounds().width())) {
                        if (patternPasswordInput.getTransformationMethod() != null) {
                            patternPasswordInput.setTransformationMethod(null);
                        } else {
                            patternPasswordInput.setTransformationMethod(new PasswordTransformationMethod());
                        }
                        return true;
                    }

                    break;
            }
        }
        return false;
    }


    /**
     * count is the number of characters just inserted. When it is 0, as when deleting "2" from
     * "1213" leaves "113", the method returns without changing the text or showing a dialog.
     */
    private void checkConsecutiveDigits(String s, int start ,int count) {

       if(start==0 && (s.contains("00")|| s.contains("11")|| s.contains("22")||
               s.contains("33")|| s.contains("44")|| s.contains("55")||
               s.contains("66")|| s.contains("77")|| s.contains("88")||
               s.contains("99"))){
            // Every repeated digit is dropped in one pass, so the setText re-entering
            // onTextChanged finds no pair and the dialog is shown once. "1123" becomes "123".
            if (count > 0) {
                newPasswordInput.setText(s.replaceAll("(\\d)\\1+", "$1"));
                newPasswordInput.setSelection(newPasswordInput.getText().toString().length());
                showErrorDialog(getString(R.string.enter_valid_pass));
            }
            return;
       }
    }

    /**
     * Handles the change-PIN reply under code 23, whose object is a ChangePinDto. Result "0"
     * records Password or Pattern from the visible layout and continues in onPasswordSaved with
     * the progress still shown. "60" and "929" end the screen through their dialogs, and any other
     * code keeps the user here with pattern_not_Matched.
     */
    @Override
    public <T> void requestSuccess(int statusCode, T object) {
        if (statusCode == 23) {
            String responseCode = ((ChangePinDto) object).response.getResultcode();
            if (responseCode.equals("0")) {
                if (findViewById(R.id.ll_password).getVisibility() == View.VISIBLE) {
                    AppPreferences.getInstance().put("Password", "Password");
                } else if (findViewById(R.id.ll_pattern).getVisibility() == View.VISIBLE) {
                    AppPreferences.getInstance().put("Password", "Pattern");
                }
                onPasswordSaved();

            } else if(responseCode.equalsIgnoreCase("60")){
                hideProgress();
                showRegistrationDialog(getString(R.string.incorrect_pass_text));
            }
            else if (responseCode.equals("929")){
                hideProgress();
                showFinishDialog(getString(R.string.something_wrong));
            }
            else {
                hideProgress();
                showErrorDialog(getString(R.string.pattern_not_Matched));
            }
        }

    }

    /**
     * Both known codes end the screen with something_wrong after the progress is dismissed; other
     * codes only dismiss it.
     */
    @Override
    public <T> void requestFailure(int statusCode, T object) {
        AppUtils2.dismissProgressDialog();
        if (statusCode == 23) {
            showFinishDialog(getString(R.string.something_wrong));
        }
        else if (statusCode == 6000210){
            showFinishDialog(getString(R.string.something_wrong));
        }
    }

    /**
     * Handles the first verify reply under code 6000210. On Code 200 the appKey is persisted under
     * the same rules as handleVerifyResponse, and each AgentDetails securetoken is written into
     * secureTokenInput, so the last entry's token is the one used. Any other Code ends the screen,
     * and parse errors are swallowed with the progress already dismissed.
     */
    @Override
    public <T> void requestSuccess(int requestCode, int responseCode, String responseString) {
        if(requestCode == 6000210){
            dismissProgress();
            try {
                JSONObject mCMainJson = new JSONObject(responseString);
                int mCCode = mCMainJson.getInt("Code");
                String mCMsg = mCMainJson.getString("Msg");

                if(mCCode == 200){
                    if(sdkVersion >= 22){
                        boolean fileAlreadyAvailable = simAppKeys.fileIsReadable(keysFile);
                        if(!fileAlreadyAvailable){
                            simAppKeys.writeFile(encryptKey(appKey),keysFile);
                        }
                    }else {
                        if(AppPreferences.getInstance().get("APPKEY","").length() <= 5) {
                            AppPreferences.getInstance().put("APPKEY", appKey);
                        }
                    }
                    String mCDataString = mCMainJson.getString("Data");
                    JSONObject mDataJson = new JSONObject(mCDataString);
                    JSONArray mAgentDetail = mDataJson.getJSONArray("AgentDetails");
                    for (int i = 0; i < mAgentDetail.length(); i++) {
                        JSONObject dataJsonObj = mAgentDetail.getJSONObject(i);
                        String secureToken = dataJsonObj.getString("securetoken");
                        secureTokenInput.setText(secureToken);
                    }
                }else if(mCCode == 300){
                    showFinishDialog(getString(R.string.something_wrong));
                }else if(mCCode == 306){
                    showFinishDialog(getString(R.string.something_wrong));
                }else if(mCCode == -1){
                    showFinishDialog(getString(R.string.something_wrong));
                }else {
                    showFinishDialog(getString(R.string.something_wrong));
                }

            } catch (Exception e) {

            }
        }
    }

    /**
     * A transport failure on change-PIN (23) only shows no_network, so the user can submit again;
     * a failed verify ends the screen.
     */
    @Override
    public <T> void requestFailure(int requestCode, int responseCode, String responseString) {
        AppUtils2.dismissProgressDialog();
        if (requestCode == 23) {
            showToast(R.string.no_network);
        }
        else if (requestCode == 6000210){
            showFinishDialog(getString(R.string.something_wrong));
        }
    }

    /**
     * A connection problem on change-PIN shows opps_msg and keeps the screen; on verify it ends
     * the screen.
     */
    @Override
    public void requestInternetIssue(int requestcCode) {
        AppUtils2.dismissProgressDialog();
        if (requestcCode == 23) {
            showToast(R.string.opps_msg);
        }  else if (requestcCode == 6000210){
            showFinishDialog(getString(R.string.something_wrong));
        }
    }


    /** Attach Device Info to Packet*/
    private void attachDeviceInfoAlt() {
        verifyModel.setDeviceInformation((new DeviceInfoCollector()).collect());
    }


    /**
     * Counts as foreground when this app's process has foreground importance.
     */
    public boolean isAppInForeground(Context context) {
        // getMyMemoryState fills the info for the calling process, so the result reflects this
        // app's own process.
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        return processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
    /**
     * Requests the profile for the mobile number and SIM ID under code 10012 on the long-timeout
     * client. Replies, failures included, that arrive while the app is not in the foreground are
     * dropped, so nothing is saved and no toast appears then.
     */
    private void fetchUserProfile(String mobileNumber,String uniqueId) {
        HashMap<String, String> userProfileFetchParams = new HashMap<>();
        userProfileFetchParams.put("mobilenumber", mobileNumber);
        userProfileFetchParams.put("simid", uniqueId);
        Call<JsonObject> userProfileCall = RetrofitClients.createLongTimeoutRetrofit(ApiUrls.profileServiceUrl).create(ApiService.class).getProfileDetails(10012, userProfileFetchParams);
        userProfileCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(isAppInForeground(ForgetPasswordChangePinActivity.this.getApplicationContext())){
                    if (response.code() == 200) {
                        // A body that fails ApiJsonHelper.isValidResponse is treated like a server
                        // error.
                        if (ApiJsonHelper.isValidResponse(response.body().toString())) {
                            saveProfileFromResponse(response.body().toString());
                        } else {
                            AppUtils2.dismissProgressDialog();
                            showToast(R.string.server_down);
                        }
                    } else {
                        AppUtils2.dismissProgressDialog();
                        showToast(R.string.server_down);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if(isAppInForeground(ForgetPasswordChangePinActivity.this.getApplicationContext())){
                    AppUtils2.dismissProgressDialog();
                    showToast(R.string.server_down);
                }
            }
        });
    }

    /**
     * Parses the profile and replaces the stored copy. The profile store and BankDetail table are
     * cleared before the null check, so a reply that parses to null leaves both empty. In every
     * case the first-login flag is cleared and the success dialog follows.
     */
    private void saveProfileFromResponse(String response) {
        Profile profile= new Profile().getDataIntoModel(response, getApplicationContext());
        ProfileStore.getInstance(getApplicationContext()).clearProfiles();
        DbHelper.getInstance().clearTable("BankDetail");
        if (profile != null) {
            ProfileStore.getInstance(this).saveProfile(profile);
            saveCashBankOutNumbers(profile.getMsisdn());
            DbHelper.getInstance().insertBankDetails(profile.getBankDetails());
        String userName = profile.getName();
        String nrc = profile.getNRC();
        AppPreferences.getInstance().put("SENDMONEYBANK_USERNAME", userName);
        AppPreferences.getInstance().put("SENDMONEYBANK_NRC", nrc);
        if (profile.getProfilePic() != null && !profile.getProfilePic().isEmpty())
            AppPreferences.getInstance().put("PROFILE_PIC",profile.getProfilePic());
        else
            AppPreferences.getInstance().put("PROFILE_PIC","");

        if (profile.getsignature() != null && !profile.getsignature().isEmpty())
            AppPreferences.getInstance().put("PROFILE_PIC_SIGN",profile.getsignature());
        else
            AppPreferences.getInstance().put("PROFILE_PIC_SIGN","");
        }
        AppPreferences.getInstance().put("IS_LOGIN_FIRST", false);
        AppPreferences.getInstance().put("LOGIN_OFFLINE_FIRST", 0);
    showPasswordSuccess();
    }

    /**
     * Hides the soft keyboard with the window token of the activity's root decor view, so the
     * focused field does not need to be known.
     */
    public static void hideKeyboardFrom(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = context.getWindow().getDecorView().getRootView();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


}
