/*
 * Verifies the phone number entered on this screen, then sends the user to login or
 * pre-registration. Submitting posts the number to a user-check service. The JSON reply, with its
 * Code, Data and Msg fields, is kept in responseJson and parsed into authDto. It decides whether
 * the screen waits for an SMS through SmsRetriever, asks the user to confirm the SIM, or checks
 * device and SIM data. Confirming fetches a device and telco list, and an OTP text is then
 * composed either to the user's own number or, with a random key, to a telco number. Fields such
 * as attemptCount, smsPending, popupCount and smsReceived carry state across these asynchronous
 * steps and the activity lifecycle.
 */
package com.melvivia.digitalkyats.ui.verifyUser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.Accessability_Service;
import com.melvivia.digitalkyats.DialogHelper.CommonDialogs;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.model.ManualOTPVerify;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.AuthDto;
import com.melvivia.digitalkyats.ui.SelectCountryCode;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;

import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import garteto.DualClickListener;
import garteto.DialogRequest;
import garteto.ValueHolder;
import garteto.DeviceInformationStore;
import garteto.RetrofitClients;
import garteto.ApiService;
import garteto.AppConstants;
import garteto.RetryOtpDialog;
import garteto.WaitOtpDialog;
import garteto.CommonUtils;
import garteto.ApiJsonHelper;
import garteto.ObjectResultCallback;
import garteto.DeviceRequest;
import garteto.DeviceSmsResponse;
import garteto.AppPreferences;
import garteto.CustomKeyboard;
import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.PhoneNumberFormatter;
import androidx.core.app.ActivityCompat;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import androidx.core.content.ContextCompat;
import io.reactivex.observers.DisposableObserver;
import garteto.PickerClickListener;
import garteto.NumberListener;
import garteto.Operator;
import garteto.SimInfo;
import garteto.SimInfoUtils;

import retrofit2.Response;
import retrofit2.Retrofit;

public class VerifyAccountActivity extends BaseActivity implements View.OnClickListener, AutoReadIncomingSmsReceiver.SmsListener, DualClickListener,
        RetryOtpDialog.RetryListener,WaitOtpDialog.WaitListener,ObjectResultCallback {

    @Bind(R.id.toolbar1)
    Toolbar toolbarHeader;
    @Bind(R.id.toolbar_title_text)
    TextView mToolbarTile;
    @Bind(R.id.imageview_change_language)    ImageView mDefaultLanguage;
    @Bind(R.id.img_toolbar)    ImageView mImageToolBar;

    @Bind(R.id.llFlagLanguage)
    LinearLayout llFlagLanguage;

    @Bind(R.id.cardview_language_flag)
    FrameLayout cardViewLanguageFlag;
    @Bind(R.id.englishLang)
    LinearLayout englishLang;
    @Bind(R.id.myanmarLang)
    LinearLayout myanmarLang;
    @Bind(R.id.english)
    TextView english;
    @Bind(R.id.myanmar)
    TextView myanmar;
    @Bind(R.id.myanmer_unicode)
    LinearLayout myanmer_unicode;
    @Bind(R.id.txt_uni_code)
    TextView txt_uni_code;
    private PopupWindow languagePopup;
    private CustomTextView appVersionText, buildText, updateDateText, submitButton;
    private CustomKeyboard keyboardView;
    private Dialog alertDialog;
    /**
     * mobileNumber is set by resolveMobileNumber from the parsed reply, not from the input field.
     * operatorName comes from the validator's operatorColor callback. operatorCode is the telco
     * SMS number chosen in requestDeviceInfo, or null when none matched.
     */
    private String mobileNumber,operatorName,operatorCode;
    private NumberValidationLayout numberValidationLayout;
    private boolean resumePending;
    private AuthDto authDto = null;
    private JsonObject responseJson;
    /**
     * Counts user-check replies that carried a Code. It rises in handleUserCheckResponse before
     * processAuthResult compares it. It returns to zero only through resetVerification(true),
     * which onStop and number errors call.
     */
    private int attemptCount = 0;
    private RetryOtpDialog loadingDialog;
    private WaitOtpDialog circularProgress;
    private AutoReadIncomingSmsReceiver smsReceiver;
    /**
     * Set when an OTP text is handed to the SMS app. It is cleared by resetVerification(false), by
     * the multi-SIM branch of checkSimInfo and by a successful server SMS check.
     */
    private boolean smsPending = false;
    private boolean retryPending = false;
    /**
     * Holds whichever network call was started last. All four requests store themselves here, so
     * resetVerification can dispose the one in flight.
     */
    private DisposableObserver<Response<JsonObject>> subscription;
    Activity activity;
    private Boolean deviceMatched=false;
/**
 * popupCount counts SMS-compose launches since the last accepted user-check reply. Together with
 * simSelectionNeeded and smsReceived, it decides whether checkSimInfo or onResume shows the SIM
 * slot dialog.
 */
int popupCount=0;
Boolean simSelectionNeeded=false;
    /**
     * smsServerError postpones the retry dialog to onResume when the server SMS check fails while
     * the app is not in the foreground. smsReceived becomes true once an incoming SMS contains the
     * reply's Msg text.
     */
    Boolean smsServerError=false;
    Boolean smsReceived=false;
    /**
     * destroyed stops registerSmsReceiver from registering after onDestroy and suppresses the wait
     * dialog on a late result. smsReceiverRegistered keeps registration to one at a time, so
     * onDestroy unregisters exactly once.
     */
    private boolean destroyed = false;
    private boolean smsReceiverRegistered = false;

    /**
     * Key of the form OK plus five digits, built by requestOkSmsVerify. It is the whole SMS body
     * sent to the telco number and is posted again in verifySmsRequest.
     */
    String smsRequestKey="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_account);
        // Fills the @Bind fields. Every setup step below reads them, so this call must come first.
        ButterKnife.bind(this);
        smsPending = false;
        // The receiver is created once per instance and is only registered later, by
        // registerSmsReceiver.
        smsReceiver = new AutoReadIncomingSmsReceiver();
        setupValidation();
        initViews();
        setupToolbar();
        // Must run before setupLanguagePopup, which chooses the popup button to show from the
        // image tag set here.
        setupLanguageFlag();
        setupLanguagePopup();
        showSessionAlert();
        showAppVersion();

        // Each time this screen is created, it clears the stored new-user flag and writes a
        // placeholder token before any verification runs.
        AppPreferences.getInstance().put("newuserstartup", false);
        AppPreferences.getInstance().put("token", "XX");
        // Each language label gets the typeface AppUtils2 returns for its flag: true for the
        // Unicode label and false for the other Myanmar label.
        txt_uni_code.setTypeface(AppUtils2.getTypefaceByFlag(this, true));
        myanmar.setTypeface(AppUtils2.getTypefaceByFlag(this, false));

        activity = this;
        CustomTextView mTvCopyRight = findViewById(R.id.view9);
        mTvCopyRight.setText(getResources().getString(R.string.copyright_dynamic, DateFormatter.getInstance().format(new Date(), DateFormatter.DateFormatType.OUTPUT_YYYY)));


    }

    /**
     * RetryListener callback, registered on loadingDialog in showLoading. It closes the wait
     * dialog and clicks submit again, which reruns the SIM checks and a fresh user check. An
     * accepted reply then raises attemptCount once more.
     */
    @Override
    public void onRetry2(int requestCode) {
        if(AppUtils2.isAppRunning(getApplicationContext())) {
           hideLoading();
            submitButton.performClick();
        }
    }

    /**
     * Cancelling clears smsPending and disposes the running call, but keeps attemptCount, so a
     * later submit still counts as a further attempt.
     */
    @Override
    public void onCancel5() {
        resetVerification(false);
    }

    /**
     * One handler serves every view that registers this activity as listener. The popup buttons
     * and the three language rows all end in switchLanguage, which restarts the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_tv_country_code: {
                // The result for request code 100 is handled by numberValidationLayout in
                // onActivityResult.
                startActivityForResult(new Intent(getApplicationContext(), SelectCountryCode.class), 100);
                break;
            }
            case R.id.new_strt_up_imageview_english_button: {
                switchLanguage(false, true,false);
                break;
            }
            case R.id.new_strt_up_imageview_burmese_button: {
                switchLanguage(true, false,false);
                break;
            }
            case R.id.imageview_change_language: {
                // Positions the popup relative to the flag image's own x and y, shifted by two
                // fixed dimension resources.
                languagePopup.showAsDropDown(mDefaultLanguage, (int) mDefaultLanguage.getX() - getResources().getDimensionPixelSize(R.dimen._10sdp), (int) mDefaultLanguage.getY() + getResources().getDimensionPixelSize(R.dimen._9sdp));
                break;
            }
            case R.id.submit:
                // Submitting needs at least one SIM. Below API 22 with more than one SIM, the user
                // confirms first. That dialog uses position 2, whose OK continues to
                // validateAndSubmit.
                if (SimInfoUtils.getSimCount(getApplicationContext())>0 ){
                    if(Build.VERSION.SDK_INT < 22 && SimInfoUtils.getSimCount(getApplicationContext())>1) {
                        showConfirmDialog(getString(R.string.system_detect_dual_sim),2);
                    }
                    else {
                    validateAndSubmit();
                    }
                }
                else{
                    showMessage(getString(R.string.no_sim),R.drawable.sim);
                }

                break;
            case R.id.englishLang:
                switchLanguage(false, true,false);
                break;
            case R.id.myanmarLang:
                switchLanguage(true, false,false);
                break;
            case R.id.myanmer_unicode:
                switchLanguage(true, false,true);
                break;
            default:
                break;
        }
    }
    /**
     * Only a dialog that is showing is dismissed and released. A dialog that exists but is hidden
     * keeps its reference.
     */
    private void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * Each true flag writes its code in turn, so myanmar together with unicodeBur stores my and
     * then mm, and mm is kept. English writes en. The activity then finishes and starts its own
     * intent again, so onCreate rebuilds every view and listener for the new language.
     */
    public void switchLanguage(boolean myanmar, boolean engish, boolean unicodeBur) {
        hideKeyboard2();
        dismissAlertDialog();
        if (languagePopup != null && languagePopup.isShowing()) {
            languagePopup.dismiss();
        }
        if(myanmar){
            AppPreferences.getInstance().put("lang","my");
        }
        if(engish){
            AppPreferences.getInstance().put("lang","en");
        }
        if(unicodeBur){
            AppPreferences.getInstance().put("lang","mm");
        }

        changeLang(AppPreferences.getInstance().get("lang", "my"));
        Intent intent = getIntent();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        startActivity(intent);
    }

    /**
     * Shows the text with the given icon in a dismissable dialog built by CommonUtils from this
     * activity.
     */
    private void showMessage(String message,int drawableId) {
        CommonUtils commonUtils = new CommonUtils(getApplicationContext(), this);
        commonUtils.showDismissableDialog(message, drawableId, false);
    }

    /**
     * Every result is first passed to numberValidationLayout, which the country picker's code 100
     * relies on. Code 101 is the return from the SMS app opened by sendSmsIntent. It shows the
     * wait dialog and restarts SmsRetriever so the incoming text can still be caught. resultCode
     * is not checked, so backing out of the SMS app also starts waiting. Code 102 comes from
     * sendVerificationSms and opens the timed WaitOtpDialog unless the activity is destroyed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("requestCode "+requestCode+" resultCode "+resultCode);
        numberValidationLayout.handleActivityResult(requestCode, resultCode, data);
        if (requestCode == 101){
            showLoading();
            registerSmsReceiver();
            SmsRetriever.getClient(this).startSmsRetriever();
            if (smsPending && retryPending) {
                smsPending = false;
                handleAuthResponse(false);
            }
        }
        else if (requestCode == 102){
            if(!destroyed){
                showCircularProgress(1001);
            }
        }
    }

    /**
     * The first button of the session alert does nothing here beyond logging.
     */
    @Override
    public  <T> void onFirstClickListener(T object, int position) {
        Log.i("check","OK");
    }

    /**
     * Position 97 is the value showSessionAlert gives its dialog. The second button fills the
     * number field through presetNumber with the stored account name.
     */
    @Override
    public  <T> void onSecondClickListener(T object, int position) {
        if (position==97){
            numberValidationLayout.presetNumber("",AppUtils2.getViberAccountName(this));
        }
    }

    @Override
    public  <T> void response(int position, T object) {
    }

    /**
     * Sets the title text and colour, hides the toolbar image and shows the language flag row
     * before installing the toolbar as the action bar.
     */
    private void setupToolbar() {
        mToolbarTile.setText(getString(R.string.verify_no));
        mToolbarTile.setTextColor(ContextCompat.getColor(this,R.color.app_blue_color));
        mImageToolBar.setVisibility(View.GONE);
        setSupportActionBar(toolbarHeader);
        llFlagLanguage.setVisibility(View.VISIBLE);

    }

    /**
     * Marks the current language from the stored lang value: my, mm, or anything else, treated as
     * English. The current row gets the highlighted background and no click listener, the other
     * rows stay clickable, and only the matching label is enabled. The flag image's tag records
     * the drawable shown; mm uses the my_lang drawable as well.
     */
    public void setupLanguageFlag() {

        cardViewLanguageFlag.setVisibility(View.GONE);
        cardViewLanguageFlag.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.grey));
        mDefaultLanguage.setVisibility(View.VISIBLE);
        if (AppPreferences.getInstance().get("lang","my").equalsIgnoreCase("my")) {

            mDefaultLanguage.setImageResource(R.drawable.my_lang);
            mDefaultLanguage.setTag(R.drawable.my_lang);
            myanmarLang.setOnClickListener(null);
            myanmer_unicode.setOnClickListener(this);
            englishLang.setOnClickListener(this);
            myanmarLang.setBackgroundResource(R.drawable.language_switch_back);
            englishLang.setBackgroundResource(R.drawable.language_switch_grey);

            myanmar.setEnabled(true);
            english.setEnabled(false);

            txt_uni_code.setEnabled(false);

        } else {
            if(AppPreferences.getInstance().get("lang","my").equalsIgnoreCase("mm")){
                mDefaultLanguage.setImageResource(R.drawable.my_lang);
                mDefaultLanguage.setTag(R.drawable.my_lang);
                myanmer_unicode.setOnClickListener(null);
                myanmer_unicode.setBackgroundResource(R.drawable.language_switch_back);
                englishLang.setBackgroundResource(R.drawable.language_switch_grey);
                myanmarLang.setBackgroundResource(R.drawable.language_switch_grey);

                myanmarLang.setOnClickListener(this);
                englishLang.setOnClickListener(this);
                myanmar.setEnabled(false);
                english.setEnabled(false);
                txt_uni_code.setEnabled(true);
            }else{
                mDefaultLanguage.setImageResource(R.drawable.uk);
                mDefaultLanguage.setTag(R.drawable.uk);
                myanmarLang.setOnClickListener(this);
                myanmarLang.setBackgroundResource(R.drawable.language_switch_grey);
                myanmer_unicode.setBackgroundResource(R.drawable.language_switch_grey);
                englishLang.setBackgroundResource(R.drawable.language_switch_back);
                englishLang.setOnClickListener(null);
                myanmer_unicode.setOnClickListener(this);
                myanmar.setEnabled(false);
                txt_uni_code.setEnabled(false);
                english.setEnabled(true);
            }

        }
        cardViewLanguageFlag.setOnClickListener(this);

    }

    /**
     * Builds the popup once per screen. Only the button for the other language becomes visible and
     * listens for clicks: the Burmese button when the tag is uk, the English one when it is
     * my_lang. With any other tag, both keep their layout visibility and get no listener.
     */
    @SuppressLint("InflateParams")
    public void setupLanguagePopup() {
        LayoutInflater inflaterPopup = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (inflaterPopup != null) {
            View viewPopUp = inflaterPopup.inflate(R.layout.popup_languge_change, null);
            languagePopup = new PopupWindow(viewPopUp, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            languagePopup.setContentView(viewPopUp);
            languagePopup.setOutsideTouchable(true);
            languagePopup.setFocusable(true);
            ImageView english = viewPopUp.findViewById(R.id.new_strt_up_imageview_english_button);
            ImageView burmese = viewPopUp.findViewById(R.id.new_strt_up_imageview_burmese_button);
            if (mDefaultLanguage.getTag() != null && mDefaultLanguage.getTag().equals(R.drawable.uk)) {
                english.setVisibility(View.GONE);
                burmese.setVisibility(View.VISIBLE);
                burmese.setOnClickListener(this);
            } else if (mDefaultLanguage.getTag() != null && mDefaultLanguage.getTag().equals(R.drawable.my_lang)) {
                english.setVisibility(View.VISIBLE);
                burmese.setVisibility(View.GONE);
                english.setOnClickListener(this);
            }
        }
    }

    /**
     * CustomKeyboard serves the account number field. keyboardView is later checked by
     * hideKeyboard2 and onBackPressed, and submitButton is the view that onRetry2 and the
     * validator click.
     */
    private void initViews() {
        appVersionText = findViewById(R.id.appversiontext);
        buildText = findViewById(R.id.appversion);
        updateDateText = findViewById(R.id.app_update_date);
        submitButton = findViewById(R.id.submit);
        keyboardView = new CustomKeyboard(this, R.id.keyboardview, R.xml.number_keyboard, R.xml.smallkbd);
        keyboardView.bindEditText(R.id.account_number_edittext);
        submitButton.setOnClickListener(this);
    }

    /**
     * Shows versionCode as Build (n) and versionName prefixed with V. For example, code 57 and
     * name 2.0 show Build (57) and V 2.0. It also shows the last update time. Any failure is
     * printed and leaves the texts unchanged.
     */
    private void showAppVersion() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            String build = "Build" + " " + "(" + info.versionCode + ")";
            buildText.setText(build);
            String print = "V" + " " + info.versionName;
            appVersionText.setText(print);
            updateDateText.setText(DateFormatter.getInstance().format(new Date(info.lastUpdateTime), DateFormatter.DateFormatType.OUTPUT_DD_MMMMM_YYYYY));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when a stored account name exists. For my and mm, the name goes before the
     * login_with text; for any other language it goes after. The dialog uses position 97, which
     * onSecondClickListener handles.
     */
    private void showSessionAlert() {

        if (!AppUtils2.getViberAccountName(VerifyAccountActivity.this).isEmpty()){
            String aa="";
            if (AppPreferences.getInstance().get("lang","my").equalsIgnoreCase("my")) {
                aa=AppUtils2.getViberAccountName(VerifyAccountActivity.this)+" "+ getResources().getString(R.string.login_with);
            } else {
                if(AppPreferences.getInstance().get("lang","mm").equalsIgnoreCase("mm")){
                    aa=AppUtils2.getViberAccountName(VerifyAccountActivity.this)+" "+ getResources().getString(R.string.login_with);
                }else {
                    aa=getResources().getString(R.string.login_with)+" "+ AppUtils2.getViberAccountName(VerifyAccountActivity.this);
                }
            }

        showCommonDialog(AppUtils2.getViberAccountName(VerifyAccountActivity.this),aa,
                97, getString(R.string.seesionalert)
                , true, R.drawable.flat_icon_login,false,true,true,true,true,getString(R.string.dailog_no),getString(R.string.dailog_yes));
        }
    }

    /**
     * Wraps the object in a ValueHolder and every display option in a serializable DialogRequest.
     * These are passed with the position through the fragment's arguments, and a non-cancelable
     * CommonDialogs is shown.
     */
    public <T> void showCommonDialog(T object, String msg,int position,String title,boolean titleGone,int messageToImage,boolean forexShow, boolean messageGone, boolean smileyGone, boolean secondSmileyGone, boolean alertGone, String firstButtonText, String secondButtonText) {
        CommonDialogs commonDialogs = new CommonDialogs();
        DialogRequest dialogParams = new DialogRequest(new ValueHolder(object),title,msg,titleGone,messageToImage,forexShow,messageGone,smileyGone,secondSmileyGone,alertGone,firstButtonText,secondButtonText);
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.Position,position);
        bundle.putSerializable(AppConstants.Requested,dialogParams);
        commonDialogs.setArguments(bundle);
        commonDialogs.setCancelable(false);
        commonDialogs.show(getSupportFragmentManager(), CommonDialogs.class.getName());
    }


    /**
     * true clears attemptCount and keeps smsPending; onStop and number errors use it. false clears
     * smsPending and keeps the count; a new submit, a dialog cancel and a request error use it.
     * Both clear retryPending, dispose the running request and make sure the SMS receiver is
     * registered. Exceptions are only printed.
     */
    private void resetVerification(boolean shouldResetCount) {
        try {
            if (shouldResetCount) {
                attemptCount = 0;
            }
            else {
                smsPending = false;
            }
            retryPending = false;
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
            registerSmsReceiver();

        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Connectivity is checked before the field, so an offline tap reports the network even when
     * the number is empty. An empty number shows the proper-number message. Each failure path
     * re-enables submit and dismisses the global progress dialog. Otherwise the previous call is
     * disposed and the user check starts.
     */
    private void validateAndSubmit() {
        hideKeyboard2();
        if(!AppUtils2.isNetworkConnected(this)){
            showMessage(getString(R.string.check_internet_connection),R.drawable.ele_mobile_number);
            AppUtils2.dismissProgressDialog();
            submitButton.setEnabled(true);
            return;
        }
        if (!TextUtils.isEmpty(numberValidationLayout.getMobile().getText().toString())) {
            if (AppUtils2.isNetworkConnected(this)) {
                resetVerification(false);
                requestUserCheck();
            } else {
                submitButton.setEnabled(true);
                showMessage(getString(R.string.check_internet_connection),R.drawable.ele_mobile_number);
                AppUtils2.dismissProgressDialog();
            }

        }else {
            submitButton.setEnabled(true);
            showMessage(getString(R.string.please_select_proper_number),R.drawable.ele_mobile_number);
            AppUtils2.dismissProgressDialog();
        }
    }

    /**
     * Reached only for Code 200. attemptCount has already been raised, so the first reply sees 1.
     * A 0095 number waits for an SMS on attempts 1 and 2 and asks for SIM confirmation directly
     * from attempt 3. Any other number waits only on attempt 1 and confirms directly from attempt
     * 2. Waiting means the RetryOtpDialog plus SmsRetriever, whose matching text arrives in
     * onSmsMessage.
     */
    private void processAuthResult() {
        registerSmsReceiver();
        if (attemptCount > 2) {
            handleAuthResponse(true);
        }
        else {
            resolveMobileNumber();
            if (!(mobileNumber.startsWith("0095")) && attemptCount > 1) {
                handleAuthResponse(true);
                return;
            }
            showLoading();
            SmsRetriever.getClient(this).startSmsRetriever();
        }
    }

    /**
     * The listener is set on every call, even when the receiver is already registered or the
     * activity is destroyed. Registration listens for the SMS_RETRIEVED action on the application
     * context, so it is not tied to the activity and must be undone in onDestroy.
     */
    private void registerSmsReceiver() {
        smsReceiver.setListener(this);
        if (smsReceiverRegistered || destroyed) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        getApplicationContext().registerReceiver(smsReceiver, intentFilter);
        smsReceiverRegistered = true;
    }

    /**
     * Acts only while the app runs and a parsed reply exists. Result code 0 stores userAlive as
     * true and 9 stores it as false. Any other code shows the server's description and hides the
     * wait dialog. When Data has a Token, showPopUp true asks the user to confirm the SIM, with
     * position 1 leading to requestDeviceInfo. false goes straight to checkSimInfo. Without a
     * Token, nothing more happens.
     */
    private void handleAuthResponse(final boolean showPopUp) {
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            registerSmsReceiver();
            if (responseJson != null && authDto != null && authDto.response != null) {
                if (authDto.response.getResultcode().equals("0") || authDto.response.getResultcode().equals("9")) {
                    if (authDto.response.getResultcode().equals("0")) {
                        AppPreferences.getInstance().put("userAlive", true);
                    } else if (authDto.response.getResultcode().equals("9")) {
                        AppPreferences.getInstance().put("userAlive", false);
                    }
                    if (ApiJsonHelper.hasJsonKey(getDataValue(), "Token")) {
                        resolveMobileNumber();
                        if (showPopUp) {
                            showConfirmDialog(getString(R.string.ask_confirmation_sim_card), 1);
                        }
                        else {
                            checkSimInfo();
                        }
                    }
                }
                else {
                    showMessage(authDto.response.getResultdescription(),R.drawable.ele_mobile_number);
                    hideLoading();
                }
            }
        }
    }

    /**
     * Result code 9 or 09 takes the agent code as the number; any other code uses the source
     * field. authDto and its response must be non-null.
     */
    private void resolveMobileNumber() {
        if (!(authDto.response.getResultcode().equalsIgnoreCase("9") || authDto.response.getResultcode().equalsIgnoreCase("09"))) {
            mobileNumber = authDto.response.getSource();
        }
        else {
            mobileNumber = authDto.response.getAgentcode();
        }
    }

    /**
     * Builds the OTP text as [#] OK $ OTP - followed by the reply's Msg, a space and the Token
     * from Data. It is addressed to the user's own number. popupCount rises on every call, even
     * when Msg is empty and nothing is sent. Result code 0 adds FLAG_ACTIVITY_NEW_TASK. smsPending
     * is set and request code 101 is used only when an app can handle the intent.
     */
    private void sendSmsIntent() {
        try {
            popupCount++;
            if (!TextUtils.isEmpty(getMessageText())) {
                String msg = ("[#]" + " " + "OK $" + " " + "OTP" + " " + "-" + " " + getMessageText()
                        + " ");
                String[] numbers_opr = PhoneNumberFormatter.getInstance().splitPhoneNumber(mobileNumber);
                // A 0095 number is addressed by part 3 of splitPhoneNumber. Other numbers have
                // their first 00 replaced by a literal plus, so 0044 at the start becomes +44.
                String number = mobileNumber.startsWith("0095") ? numbers_opr[3] : mobileNumber.replaceFirst("00", "\\+");
                String text = msg + ApiJsonHelper.getStringIfPresent(getDataValue(), "Token");

                Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO);
                smsIntent.setData(Uri.parse("smsto:" + number));
                smsIntent.putExtra("sms_body", text);
                if (authDto != null && authDto.response != null) {
                    if (!TextUtils.isEmpty(authDto.response.getResultcode()) && authDto.response.getResultcode().equals("0")) {
                        smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                }
                if (smsIntent.resolveActivity(getPackageManager()) != null) {
                    smsPending = true;
                    registerSmsReceiver();
                    SmsRetriever.getClient(this).startSmsRetriever();
                    startActivityForResult(smsIntent, 101);

                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a non-cancelable dialog with the SIM icon and only the OK button visible, kept in
     * alertDialog so dismissAlertDialog can close it. Each call replaces the stored dialog. The OK
     * lambda captures position: 1 starts requestDeviceInfo and 2 reruns validateAndSubmit.
     */
    public void showConfirmDialog(String message,int position) {
        alertDialog = new Dialog(this);
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        }
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_dailog);
        CustomTextView subTitle = alertDialog.findViewById(R.id.dialog_editext);
        CustomTextView mTvMobile = alertDialog.findViewById(R.id.tv_title);
        mTvMobile.setVisibility(View.GONE);
        ImageView alert = alertDialog.findViewById(R.id.alert);
        alert.setImageResource(R.drawable.sim);
        CustomButton ok = (CustomButton) alertDialog.findViewById(R.id.tv_ok);
        CustomButton cancel = (CustomButton) alertDialog.findViewById(R.id.tv_cancel);
        cancel.setVisibility(View.GONE);
        subTitle.setText(message);
        subTitle.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        alertDialog.setCancelable(false);
        ok.setOnClickListener(v -> onConfirmClicked(position, v));
        cancel.setOnClickListener(v -> onCancelClicked(v));
        alertDialog.show();
    }

    private void onConfirmClicked(int position,View view) {
        alertDialog.dismiss();
        if (position==1){
            requestDeviceInfo();
        }else if(position==2) {
            validateAndSubmit();
        }
    }

    /**
     * Closes the dialog and finishes the activity.
     */
    private void onCancelClicked(View view) {
        alertDialog.dismiss();
        finish();
    }

    /**
     * Decides from the Data fields whether the SIM data can be saved and the flow can move on to
     * proceedToLogin. MatchSiminfoStatus, SimId and MsId must all be present, otherwise nothing
     * proceeds. A true match status saves the server's SimId and MsId. Below API 22, or with at
     * most one SIM, the device's own SIM data is saved. With several SIMs, the SIMs whose operator
     * matches operatorName decide. Any exception is printed and skips proceedToLogin.
     */
    private void checkSimInfo() {
        boolean showPopUp = false;
        boolean canProceed = true;
        try {
            if (ApiJsonHelper.hasJsonKey(getDataValue(), "MatchSiminfoStatus") && ApiJsonHelper.hasJsonKey(getDataValue(), "SimId") && ApiJsonHelper.hasJsonKey(getDataValue(), "MsId")) {
                if (ApiJsonHelper.getBooleanIfPresent(getDataValue(), "MatchSiminfoStatus")) {
                    sendSimInfo(ApiJsonHelper.getStringIfPresent(getDataValue(), "SimId"), ApiJsonHelper.getStringIfPresent(getDataValue(), "MsId"));
                    showPopUp = true;
                    Log.e("match popupCount-2 s--", String.valueOf(popupCount));
                }
                else {
                    // From API 29, the serial number and unique ID of the last SimInfo listed are
                    // used, or empty strings when the list is empty. Older versions save the
                    // subscriber ID as both values.
                    if(Build.VERSION.SDK_INT < 22 || SimInfoUtils.getSimCount(getApplicationContext())<=1 || SimInfoUtils.getSimInfos(getApplicationContext()).size()<=1){
                        if (Build.VERSION.SDK_INT>=29) {
                            String serialNumber = "";
                            String imei = "";
                            SimInfoUtils.getSimInfos(getApplicationContext());
                            for (SimInfo simInfo : SimInfoUtils.getSimInfos(getApplicationContext())) {
                                serialNumber=simInfo.getSerialNumber();
                                imei=simInfo.getUniqueId();
                            }
                            sendSimInfo( serialNumber, imei);
                        }
                        else {
                            sendSimInfo(SimInfoUtils.getSubscriberId(getApplicationContext()), SimInfoUtils.getSubscriberId(getApplicationContext()));
                        }
                    }else {
                        // Multi-SIM path: the pending SMS state is cleared before the operator
                        // filter chooses a SIM.
                        smsPending = false;
                        retryPending = false;
                        if (SimInfoUtils.filterSimInfos(SimInfoUtils.getSimInfos(getApplicationContext()), operatorName).size()>1) {
                            Log.e("popupCount-2 s--", String.valueOf(popupCount));
                            simSelectionNeeded=true;
                            // The slot dialog opens at once only if no SMS compose was launched
                            // since the last reply. Otherwise popupCount rises, for example from 1
                            // to 2, and onResume shows the dialog once smsReceived is true.
                            if (popupCount == 0) {
                                //for first time
                                showSimSlotDialog();
                            }
                            else {
                                //for second time
                                popupCount++;
                            }
                            canProceed = false;
                        }else if (SimInfoUtils.filterSimInfos(SimInfoUtils.getSimInfos(getApplicationContext()), operatorName).size()>0){
                            sendSimInfo( SimInfoUtils.filterSimInfos(SimInfoUtils.getSimInfos(getApplicationContext()), operatorName).get(0).getUniqueId(), SimInfoUtils.filterSimInfos(SimInfoUtils.getSimInfos(getApplicationContext()), operatorName).get(0).getSerialNumber());
                        }
                        else {
                            // With no operator match, the user must pick a slot, the same as with
                            // several matches.
                            Log.e("popupCount-2 sb--", String.valueOf(popupCount));
                            simSelectionNeeded=true;
                            if (popupCount == 0) {
                                //for first time
                                showSimSlotDialog();
                            }
                            else {
                                //for second time
                                popupCount++;
                            }
                            canProceed = false;
                        }
                    }
                }
            }
            else {
                canProceed = false;
            }
            // canProceed stays true for the match branch, the single-SIM branch and a single
            // operator match.
            showPopUp = canProceed;

        }
        catch (Exception e){
            e.printStackTrace();
        }
        if (showPopUp) {
            proceedToLogin();
        }
    }

    /**
     * Closes the OTP wait dialog first, then opens a non-cancelable SelectSimSlot with the mobile
     * number in its arguments.
     */
    private void showSimSlotDialog() {
        hideLoading();
        SelectSimSlot selectSimSlot = new SelectSimSlot();
        Bundle bundle = new Bundle();
        bundle.putString("mobile_no", mobileNumber);
        selectSimSlot.setArguments(bundle);
        selectSimSlot.setCancelable(false);
        selectSimSlot.show(getSupportFragmentManager(), SelectSimSlot.class.getName());
    }

    /**
     * Stores the device ID, the given SIM values and the current mobileNumber. proceedToLogin then
     * asks ApiJsonHelper whether the SIM counts as registered.
     */
    private void sendSimInfo(String simId,String msId) {
        DeviceInformationStore.getInstance(getApplicationContext()).saveDeviceInformation(AppUtils2.getDeviceId(this), simId,mobileNumber, msId);
    }

    /**
     * Continues only if ApiJsonHelper reports the SIM as registered; otherwise every stored device
     * record is deleted and the screen stays. The parts from splitPhoneNumber are stored as
     * COUNTRY_CODE (0), COUNTRY_CODE_NAME (1), the flag IDs (2, parsed as an int) and MOBILENO_CC
     * (3). A failure there is swallowed and the remaining values are still saved. userAlive, set
     * from result code 0, chooses OKLoginActivity; otherwise PreRegistrationActivity opens. Both
     * clear the task.
     */
    private void proceedToLogin() {
        dismissAlertDialog();
        if (ApiJsonHelper.isSimRegistered(getApplicationContext())) {
            try {
                String[] numbers = PhoneNumberFormatter.getInstance().splitPhoneNumber(mobileNumber);
                AppPreferences.getInstance().put("MOBILENO_CC", numbers[3]);
                AppPreferences.getInstance().put("FLAG_ID", Integer.parseInt(numbers[2]));
                AppPreferences.getInstance().put("FLAG_ID_LOGIN", Integer.parseInt(numbers[2]));
                AppPreferences.getInstance().put("COUNTRY_CODE", numbers[0]);
                AppPreferences.getInstance().put("COUNTRY_CODE_NAME", numbers[1]);
                AppPreferences.getInstance().saveCountryInfo(getApplicationContext(),numbers[1],numbers[0]);

            }
            catch (Exception e) {

            }
            AppPreferences.getInstance().put("OTP","");
            AppPreferences.getInstance().put("NUM_WITH_CODE","");
            AppPreferences.getInstance().put("MOBILENO",mobileNumber);
            AppPreferences.getInstance().put("IS_LOGIN_FIRST",true);
            AppPreferences.getInstance().put("FontType", ApiJsonHelper.getStringIfPresent(getDataValue(), "FontType"));
            AppPreferences.getInstance().put("ACCOUNTOPERATOR", operatorName);
            AppPreferences.getInstance().put("OPERATORVALUE", operatorName);
            hideLoading();
            if(AppPreferences.getInstance().get("userAlive",false)) {
                startActivity(new Intent(this, OKLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("mobileNo", AppPreferences.getInstance().get("MOBILENO_CC", ""))
                        .putExtra("Code", AppPreferences.getInstance().getRegistrationCode(getApplicationContext())));
            } else {
                startActivity(new Intent(this, PreRegistrationActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("mobileNo", ""));
            }
        }
        else {
            DeviceInformationStore.getInstance(getApplicationContext()).deleteAll();
        }
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    /**
     * Creates a new RetryOtpDialog with ID 101 on each call, listening through this activity. It
     * is skipped while the activity is finishing, so no dialog is attached to a closing window.
     */
    public void showLoading() {
        if (AppUtils2.isAppRunning(this) && !isFinishing()) {
            loadingDialog = new RetryOtpDialog(this, 101);
            loadingDialog.setListener(this);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    /**
     * Dismisses only a dialog that is showing. It also cancels RetryOtpDialog's static otpTimer,
     * which belongs to the class rather than to the instance.
     */
    public void hideLoading() {
        if (AppUtils2.isAppRunning(this) && !isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
                RetryOtpDialog.otpTimer.cancel();
            }
        }
    }

    /**
     * Back first closes the custom keyboard if it is visible. Otherwise it finishes this activity
     * and those below it in the task. When the app is not reported as running, back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            if (keyboardView != null) {
                if (keyboardView.isVisible()) {
                    keyboardView.hide();
                } else {
                    ActivityCompat.finishAffinity(this);
                }
            } else {
                ActivityCompat.finishAffinity(this);
            }
        }
    }

    private void hideKeyboard2() {
        if (keyboardView != null && keyboardView.isVisible()) {
            keyboardView.hide();
        }
    }

    /**
     * Leaving the screen, including while the SMS app is open, disposes the pending call and
     * resets attemptCount to zero. smsPending stays set.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            resetVerification(true);
        }
    }

    /**
     * ObjectResultCallback entry. It expects a SimInfo, saves its unique ID and serial number, and
     * goes straight to proceedToLogin.
     */
    @Override
    public void onResult(Object object) {
        SimInfo simInfo=(SimInfo)object;
        sendSimInfo(simInfo.getUniqueId(),simInfo.getSerialNumber());
        proceedToLogin();
    }
    /**
     * Wires the number field. operatorColor records operatorName, which checkSimInfo and onResume
     * later use to filter SIMs.
     */
    private void setupValidation(){
        numberValidationLayout =  findViewById(R.id.nvlValidation);
        numberValidationLayout.setValidatorListener(new NumberListener() {
            @Override
            public void onNumberSuccess(String selectedCountryCode,
                                        String phoneNumber, String countryName,
                                        Operator operator) {
                submitButton.setEnabled(true);
                // For +95 numbers, reaching the operator's maximum length clicks submit
                // automatically. For example, with a 9-digit maximum it fires on the ninth digit.
                if(selectedCountryCode.equalsIgnoreCase("+95"))
                {
                    if(operator.getMaxLength()==phoneNumber.length())
                    {
                        submitButton.performClick();
                    }
                }
            }

            @Override
            public void operatorColor(String operatorName,String selectedCountryCode,
                                      String phoneNumber) {
                VerifyAccountActivity.this.operatorName = operatorName;
                // Without a recognised operator, more than 8 digits still enables submit.
                if (TextUtils.isEmpty(VerifyAccountActivity.this.operatorName) && numberValidationLayout.getMobile().getText().length() > 8) {
                    submitButton.setEnabled(true);
                }
            }

            @Override
            public void onNumberError() {
                submitButton.setEnabled(false);
                // An invalid number disposes the running request and zeroes attemptCount. It then
                // re-enables submit under the same rule of more than 8 digits without an operator.
                resetVerification(true);
                if (TextUtils.isEmpty(VerifyAccountActivity.this.operatorName) && numberValidationLayout.getMobile().getText().length() > 8) {
                    submitButton.setEnabled(true);
                }

            }

            @Override
            public void hideAdd() {

            }

            @Override
            public boolean promoValidation(String doneNumber, String number) {
                return false;
            }
        });
        numberValidationLayout.setViewClickListener(new PickerClickListener() {
            @Override
            public void onCountryClick() {
                Intent intent;
                intent = new Intent(getApplicationContext(),SelectCountryCode.class );
                startActivityForResult(intent,100);
            }

            @Override
            public void onContactClick() {

            }

            @Override
            public void onScanClick() {

            }
        });
    }
    /**
     * Posts the formatted number and attemptCount to the user-check endpoint, with the work on an
     * IO thread and results on the main thread. subscription keeps the call so resetVerification
     * can cancel it. Only HTTP 200 with a body continues, after resetting popupCount,
     * simSelectionNeeded, smsServerError and smsReceived for the new reply. Errors dismiss the
     * progress dialog, reset the pending state and re-enable submit.
     */
    private void requestUserCheck() {
        AppUtils2.showProgressDialog(this, "", false);
        Retrofit retrofit = RetrofitClients.createRxRetrofit(authBaseUrl);
        ApiService okDollarApi = retrofit.create(ApiService.class);
        subscription = okDollarApi.postUrlVerifyUser(143354678,authServiceUrl+verifyUserMethod, ApiJsonHelper.buildVerifyUserRequest(getApplicationContext(), numberValidationLayout.getRequestFormatNumber(), attemptCount)).observeOn(AndroidSchedulers.
                mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new DisposableObserver<Response<JsonObject>>() {
            @Override
            public void onNext(Response<JsonObject> jsonObjectResponse) {
                handleResponse(jsonObjectResponse);
            }

            public void handleResponse(final Response<JsonObject> response) {
                if (AppUtils2.isAppRunning(getApplicationContext())) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            popupCount=0;
                            simSelectionNeeded=false;
                            smsServerError=false;
                            responseJson = response.body();
                            smsReceived=false;
                            handleUserCheckResponse();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (AppUtils2.isAppRunning(getApplicationContext())) {
                    AppUtils2.dismissProgressDialog();
                    hideKeyboard2();
                    resetVerification(false);
                    submitButton.setEnabled(true);
                }
            }

            @Override
            public void onComplete() {
                AppUtils2.dismissProgressDialog();
            }
        });
    }

    /**
     * Needs at least one SIM and a Code in the reply, and every such reply raises attemptCount
     * before branching. Code 200 parses Data as a normal reply and goes to processAuthResult,
     * which may wait for an SMS. Code 300 parses it with the true flag and asks for SIM
     * confirmation straight away. Any other code shows the server-down message. Exceptions, such
     * as one from a missing Data key, are only printed.
     */
    private void handleUserCheckResponse() {
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            try {
                    if (SimInfoUtils.getSimCount(getApplicationContext())>0) {
                        if (responseJson.has("Code")) {
                            boolean globalFlag = false;
                            attemptCount++;
                            int code = getCodeValue();
                            submitButton.setEnabled(true);
                            hideKeyboard2();
                            if (code == 200) {
                                authDto = ApiJsonHelper.parseAuthResponse(getDataValue(), false);
                                globalFlag = true;
                            } else if (code == 300) {
                                authDto = ApiJsonHelper.parseAuthResponse(getDataValue(), true);
                            } else {
                                showMessage(getString(R.string.server_down),R.drawable.ele_mobile_number);
                                return;
                            }
                            if (globalFlag) {
                                processAuthResult();
                            } else {
                                handleAuthResponse(true);
                            }
                        }
                    }
                    else{
                        showMessage(getResources().getString(R.string.no_sim),R.drawable.sim);
                    }
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Data holds a JSON document as a string, and ApiJsonHelper reads keys such as Token from it.
     * A missing Data key gives a NullPointerException.
     */
    private String getDataValue() {
        return responseJson.get("Data").getAsString();
    }

    /**
     * Reads Code as an int; a missing key throws a NullPointerException.
     */
    private int getCodeValue() {
        return responseJson.get("Code").getAsInt();
    }

    /**
     * Returns the reply's Msg, or an empty string before any reply or while the app is not
     * running. An empty value stops both SMS builders and prevents any match in onSmsMessage.
     */
    private String getMessageText() {
        String msg = "";
        if (AppUtils2.isAppRunning(getApplicationContext()) && responseJson!=null) {
           msg= responseJson.get("Msg").getAsString();
        }
        return msg;
    }

    /**
     * An incoming SMS counts only if it contains the reply's Msg text, which sendSmsIntent puts in
     * the OTP body. A match sets smsReceived, closes the wait dialog and continues without the
     * confirmation popup.
     */
    @Override
    public void onSmsMessage(String message) {
        Log.e(VerifyAccountActivity.class.getName(), "SMS message received");
        if(!TextUtils.isEmpty(getMessageText()) && message!=null  &&!TextUtils.isEmpty(message) &&message.contains(getMessageText())){
            smsReceived=true;
            hideLoading();
            handleAuthResponse(false);
        }

    }

    /**
     * registerSmsReceiver skips an existing registration, so this mainly re-attaches the listener.
     */
    @Override
    public void onSmsFailure(String errorMsg) {
        if(AppUtils2.isAppRunning(getApplicationContext())){
            registerSmsReceiver();
        }
    }
    /**
     * Builds the key: okTagInt is 1 or 2, so okTag is 10000 or 20000, and number is 0 to 9999,
     * giving OK10000 to OK29999. For example, okTagInt 2 and number 345 give OK20345. The key,
     * number, app details and stored reg_id are posted. A body code of 200, read from the
     * lowercase code key, sends the key by SMS through sendVerificationSms.
     */
    private void requestOkSmsVerify() {

        SecureRandom random = new SecureRandom();
        int okTagInt = 1 + random.nextInt(2);
        final int okTag = 10000 * okTagInt;
        final int number = random.nextInt(10000);
         smsRequestKey = "OK" + (okTag + number);
        ManualOTPVerify manualOTPVerify = new ManualOTPVerify();
        try {
            manualOTPVerify.setAppVersionCode(getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionCode);
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        manualOTPVerify.setAppVersion("1.26.4");
        manualOTPVerify.setRequestMobileNumber(mobileNumber);
        manualOTPVerify.setAppName("com.melvivia.digitalkyats");

        manualOTPVerify.setDeviceToken(AppPreferences.getInstance().get("reg_id", ""));
        manualOTPVerify.setSmsRequestKey(smsRequestKey);
        AppUtils2.showProgressDialog(this, "", false);
        Retrofit retrofit = RetrofitClients.createRxRetrofit(smsVerifyBaseUrl);
        ApiService okDollarApi = retrofit.create(ApiService.class);
        subscription = okDollarApi.postUrlConditionalMappingDummy(143354678,smsVerifyBaseUrl+ "CreateOkSmsVerifyRequest", manualOTPVerify).observeOn(AndroidSchedulers.
                mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new DisposableObserver<Response<JsonObject>>() {
            @Override
            public void onNext(Response<JsonObject> jsonObjectResponse) {
                handleResponse(jsonObjectResponse);

            }


            public void handleResponse(final Response<JsonObject> response) {
                if (AppUtils2.isAppRunning(getApplicationContext())) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            if (response.body().get("code").getAsInt() == 200) {
                                sendVerificationSms("");
                            }
                        }

                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (AppUtils2.isAppRunning(getApplicationContext())) {
                    AppUtils2.dismissProgressDialog();
                }
            }

            @Override
            public void onComplete() {
                AppUtils2.dismissProgressDialog();
            }
        });
    }

    /**
     * Reached from the SIM confirmation dialog (position 1) or from the retry dialog. It sends the
     * number with the device ID as both Msid and SimId, and OS type 0. Only a body Code of 200
     * continues to the device and telco matching.
     */
    private void requestDeviceInfo() {
        DeviceRequest deviceRequest=new DeviceRequest();
        try {
            deviceRequest.setAppVersionCode(getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionCode);
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        deviceRequest.setMobileNumber(mobileNumber);
        deviceRequest.setAppVersion("1.26.4");
        deviceRequest.setMsid(AppUtils2.getDeviceId(getApplicationContext()));
        deviceRequest.setSimId(AppUtils2.getDeviceId(getApplicationContext()));
        deviceRequest.setOsType("0");
        AppUtils2.showProgressDialog(this, "", false);
        Retrofit retrofit = RetrofitClients.createRxRetrofit(deviceVerifyBaseUrl);
        ApiService okDollarApi = retrofit.create(ApiService.class);
        subscription = okDollarApi.postUrlWithDeviceRequest(143354678,deviceVerifyBaseUrl+ "GetSmsVerDeviceAndTeloNum", deviceRequest).observeOn(AndroidSchedulers.
                mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new DisposableObserver<Response<JsonObject>>() {
            @Override
            public void onNext(Response<JsonObject> jsonObjectResponse) {
                handleResponse(jsonObjectResponse);

            }


            public void handleResponse(final Response<JsonObject> response) {
                if (AppUtils2.isAppRunning(getApplicationContext())) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            if (response.body().get("Code").getAsInt() == 200) {
                                Log.e("Verify",response.body().toString());

                                // toString of a string element returns it quoted, with inner
                                // quotes escaped, such as "{\"K\":1}". Removing the backslashes
                                // gives "{"K":1}", and trimQuotes then leaves {"K":1} for Gson.
                                // Backslashes inside values are removed as well.
                                String deviceData= trimQuotes(response.body().get("Data").toString().replace("\\",""));
                                Type listType = new TypeToken<DeviceSmsResponse>() {}.getType();
                                DeviceSmsResponse infoTest = new Gson().fromJson(deviceData, listType);

                                ArrayList<DeviceSmsResponse> questionsList = new ArrayList<>();
                                List<DeviceSmsResponse> questionsList1 = new ArrayList<DeviceSmsResponse>(
                                        Arrays.asList(infoTest));
                                Log.e("Verify B", AppUtils2.getDeviceBrand());
                                Log.e("Verify M", AppUtils2.getDeviceModel());
                                String[] numbers_opr = PhoneNumberFormatter.getInstance().splitPhoneNumber(mobileNumber);
                                String number = mobileNumber.startsWith("0095") ? numbers_opr[3] : mobileNumber.replaceFirst("00", "\\+");
                                try{
                                // Sets deviceMatched when any listed brand and model equal this
                                // device's, ignoring case. deviceMatched is a field and is not
                                // cleared before this loop, so an earlier true stays true.
                                for(int g=0;g<questionsList1.get(0).getDeviceInfoList().size();g++){
                                    Log.e("Verify Device q", questionsList1.get(0).getDeviceInfoList().get(g).getDevice());
                                    Log.e("Verify Device m", questionsList1.get(0).getDeviceInfoList().get(g).getModel());
                                    if(questionsList1.get(0).getDeviceInfoList().get(g).getDevice().trim().equalsIgnoreCase(AppUtils2.getDeviceBrand().trim())&&
                                            questionsList1.get(0).getDeviceInfoList().get(g).getModel().equalsIgnoreCase(AppUtils2.getDeviceModel().trim())){
                                        Log.e("Verify Device",deviceMatched.toString());
                                        deviceMatched=true;

                                    }
                                }
                                // operatorCode takes the telco number of the last SmsInfo entry
                                // whose name equals the operator derived from the number. It stays
                                // null when none matches.
                                operatorCode=null;
                                for(int g=0;g<questionsList1.get(0).getSmsInfo().size();g++){
                                    Log.e("Verify opr", AppUtils2.getMobileOperatorName(number));
                                    if(questionsList1.get(0).getSmsInfo().get(g).getTelcoName().equalsIgnoreCase(AppUtils2.getMobileOperatorName(number).trim())){
                                        operatorCode=String.valueOf(questionsList1.get(0).getSmsInfo().get(g).getMobileNumber());
                                        Log.e("Verify mno", operatorCode);
                                    }
                                    }

                                } catch (ArrayIndexOutOfBoundsException e) {

                                }
                                // A listed brand and model with a matching telco number use the
                                // server-registered key flow (requestOkSmsVerify, then
                                // sendVerificationSms). Otherwise the self-addressed OTP SMS is used.
                                if(deviceMatched && !TextUtils.isEmpty(operatorCode)){
                                    requestOkSmsVerify();
                                }
                                else{
                                    sendSmsIntent();
                                }
                            }
                        }

                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (AppUtils2.isAppRunning(getApplicationContext())) {
                    AppUtils2.dismissProgressDialog();
                }
            }

            @Override
            public void onComplete() {
                AppUtils2.dismissProgressDialog();
            }
        });
    }
    /**
     * Removes the first and last characters without checking them, so "abc" in quotes becomes abc.
     * Input shorter than two characters throws StringIndexOutOfBoundsException.
     */
    public static String trimQuotes(String s) {
        StringBuilder sb = new StringBuilder(s);
        sb.deleteCharAt(s.length()-1);
        sb.deleteCharAt(0);
        return sb.toString();
    }
    /**
     * Runs from onTimeout after the wait dialog expires. It posts the number and smsRequestKey. A
     * body code of 200 clears smsPending and continues through handleAuthResponse(false). Any
     * other body code or HTTP status closes the wait dialog. The retry dialog then shows at once
     * if the app is in the foreground; otherwise smsServerError is set so that onResume shows it.
     */
    private void verifySmsRequest() {
        smsServerError=false;
        JsonObject paymentJsonRequest = new JsonObject();
        try {
            paymentJsonRequest.addProperty("AppVersionCode",getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionCode);
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        paymentJsonRequest.addProperty("RequestMobileNumber",mobileNumber );
        paymentJsonRequest.addProperty("SmsRequestKey",smsRequestKey );
        paymentJsonRequest.addProperty("AppVersion","1.26.4");
        paymentJsonRequest.addProperty("AppVersion","1.26.4");
        AppUtils2.showProgressDialog(VerifyAccountActivity.this, "", false);

        Retrofit retrofit = RetrofitClients.createRxRetrofit(smsVerifyBaseUrl);
        ApiService okDollarApi = retrofit.create(ApiService.class);
        subscription = okDollarApi.postUrlAsync(143354678,smsVerifyBaseUrl+"VerifyOKSmsRequest", paymentJsonRequest).observeOn(AndroidSchedulers.
                mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new DisposableObserver<Response<JsonObject>>() {
            @Override
            public void onNext(Response<JsonObject> jsonObjectResponse) {
                handleResponse(jsonObjectResponse);
            }

            public void handleResponse(final Response<JsonObject> response) {
                if (AppUtils2.isAppRunning(getApplicationContext())) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            if (response.body().get("code").getAsInt() == 200) {
                                smsPending = false;
                                handleAuthResponse(false);
                            }
                            else {
                                hideCircularProgress();
                                if(isAppForeground(activity)) {
                                    showRetryDialog(getString(R.string.sms_receiver_server),1);
                                }else{
                                    smsServerError=true;
                                }

                            }
                        }

                    }
                    else{
                        AppUtils2.dismissProgressDialog();
                        hideCircularProgress();
                        if(isAppForeground(activity)) {
                            showRetryDialog(getString(R.string.sms_receiver_server),1);
                        }else{
                            smsServerError=true;
                        }

                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                hideCircularProgress();
                if (AppUtils2.isAppRunning(getApplicationContext())) {
                    AppUtils2.dismissProgressDialog();
                }
            }

            @Override
            public void onComplete() {
                hideCircularProgress();
                AppUtils2.dismissProgressDialog();
            }
        });
    }
    /**
     * Sends smsRequestKey as the whole body to operatorCode rather than to the user's number. A
     * non-empty Msg is still required, and popupCount rises only after that check. Request code
     * 102 makes onActivityResult open the timed WaitOtpDialog.
     */
    private void sendVerificationSms(final String number) {
        try {
            if (!TextUtils.isEmpty(getMessageText())) {
                popupCount++;
                String msg = ("[#]" + " " + "OK $" + " " + "OTP" + " " + "-" + " " + getMessageText()
                        + " ");
                String[] numbers_opr = PhoneNumberFormatter.getInstance().splitPhoneNumber(mobileNumber);
                String number1 = mobileNumber.startsWith("0095") ? numbers_opr[3] : mobileNumber.replaceFirst("00", "\\+");

                Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO);
                smsIntent.setData(Uri.parse("smsto:" + operatorCode));
                smsIntent.putExtra("sms_body", smsRequestKey);
                if (authDto != null && authDto.response != null) {
                    if (!TextUtils.isEmpty(authDto.response.getResultcode()) && authDto.response.getResultcode().equals("0")) {
                        smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                }
                if (smsIntent.resolveActivity(getPackageManager()) != null) {
                    smsPending = true;
                    registerSmsReceiver();
                    SmsRetriever.getClient(this).startSmsRetriever();
                    startActivityForResult(smsIntent, 102);

                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Uses the same layout as showConfirmDialog, but with cancel visible. Clearing smsServerError
     * first keeps onResume from showing the dialog again. OK repeats the device lookup through
     * requestDeviceInfo, and cancel only closes the dialog.
     */
    public void showRetryDialog(String message,int position) {
        smsServerError = false;
        alertDialog = new Dialog(this);
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
            }
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(R.layout.custom_dailog);
            CustomTextView subTitle = alertDialog.findViewById(R.id.dialog_editext);
            CustomTextView mTvMobile = alertDialog.findViewById(R.id.tv_title);
            mTvMobile.setVisibility(View.GONE);
            ImageView alert = alertDialog.findViewById(R.id.alert);
            alert.setImageResource(R.drawable.sim);
            CustomButton ok = alertDialog.findViewById(R.id.tv_ok);
            CustomButton cancel = alertDialog.findViewById(R.id.tv_cancel);
            cancel.setVisibility(View.VISIBLE);
            subTitle.setText(message);
            subTitle.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
            alertDialog.setCancelable(false);
            ok.setOnClickListener(v -> onRetryClicked(v));
            cancel.setOnClickListener(v -> onRetryCancelled(v));
            alertDialog.show();
        }

    private void onRetryClicked(View view) {
        alertDialog.dismiss();
        requestDeviceInfo();
    }

    private void onRetryCancelled(View view) {
        alertDialog.dismiss();
    }

    @Override
    public void onRetry(int position) {

    }

    /**
     * WaitListener callback. It closes the wait dialog and asks the server whether the key SMS was
     * received.
     */
    @Override
    public void onTimeout() {
        if(AppUtils2.isAppRunning(getApplicationContext())) {
            hideCircularProgress();
            verifySmsRequest();
        }
    }

    @Override
    public void onCancel4() {

    }

    /**
     * WaitOtpDialog with this activity as listener. Its timeout reaches onTimeout. It is skipped
     * while the activity is finishing.
     */
    public void showCircularProgress(int position) {
        Log.e("--showCircularProgrs1-", "test");
        if (AppUtils2.isAppRunning(this) && !isFinishing()) {
            circularProgress = new WaitOtpDialog(this, position);
            circularProgress.setListener(this);
            circularProgress.setCancelable(false);
            circularProgress.show();
        }
    }

    /**
     * Dismisses only a dialog that is showing, and also cancels WaitOtpDialog's static otpTimer
     * together with it.
     */
    public void hideCircularProgress() {
        Log.e("--moveCircularPros1-", "test");

        if (AppUtils2.isAppRunning(this) && !isFinishing()) {
            if (circularProgress != null && circularProgress.isShowing()) {
                circularProgress.dismiss();
                circularProgress = null;
                WaitOtpDialog.otpTimer.cancel();
            }
        }
    }
    /**
     * Shows a SIM slot dialog that checkSimInfo postponed, but only after the OTP SMS has arrived.
     * That is either popupCount 2 with simSelectionNeeded set, or popupCount 1 with several SIMs
     * of operatorName. A server-check failure seen in the background is shown here as the retry
     * dialog.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (resumePending) {
            resumePending = false;

        }
        Log.e("smsStatus---", String.valueOf(smsReceived));
        Log.e("popupCount onResume---", String.valueOf(popupCount));
        if (popupCount==2 && simSelectionNeeded&&smsReceived) {
            showSimSlotDialog();
        }
        else if (popupCount==1 && SimInfoUtils.filterSimInfos(SimInfoUtils.getSimInfos(getApplicationContext()), operatorName).size()>1 && smsReceived) {
            showSimSlotDialog();
        }

        if(smsServerError){
            showRetryDialog(getString(R.string.sms_receiver_server),1);
        }

    }
    /**
     * Unregisters the receiver from the application context where it was registered. destroyed
     * also blocks re-registration by late callbacks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed=true;
        if (smsReceiverRegistered) {
            getApplicationContext().unregisterReceiver(smsReceiver);
            smsReceiverRegistered = false;
        }
    }
    /**
     * True only when this app's process is listed with foreground importance and that importance
     * is not caused by a component whose class name contains Accessability_Service's simple name,
     * compared in lower case. With several matching entries the last one decides. A null service
     * or process list gives false.
     */
    public boolean isAppForeground(Activity context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean foreground = false;
        if (activityManager == null)
            return false;
        // the following is a list of running apps on phone
        if (activityManager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(context.getPackageName())) {

                    foreground = (appProcess.importanceReasonComponent == null || !appProcess.importanceReasonComponent.
                            getClassName().toLowerCase().contains(Accessability_Service.class.getSimpleName().toLowerCase()));
                }
            }
        }
        return foreground;
    }

}
