/*
 * Runs the launch screen: it checks runtime and overlay permissions, applies the SIM-derived
 * country and a display language, resets launch preferences, checks the SIMs, and then routes to
 * the next screen after a one-second delay. Without the permissions it hands off to
 * PermissionActivity and finishes. Control flows from onCreate through initIfPermitted and
 * initAppState to checkSimAndProceed, which queues proceedTask. The task then calls
 * resolveNextActivity and startTargetActivity, which share the nextActivity field. proceedPending
 * lets onStart queue the task again after onStop has removed it.
 */
package com.melvivia.digitalkyats.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melvivia.digitalkyats.PermissionActivity;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopupMultiple.MutlipleTopupOtherNumber;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.model.NetworkOperatorModel;
import com.melvivia.digitalkyats.services.ContactsService;
import com.melvivia.digitalkyats.services.GetSmsNumberFromServer;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.ui.verifyUser.PreRegistrationActivity;
import com.melvivia.digitalkyats.ui.verifyUser.VerifyAccountActivity;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import garteto.AppPreferences;
import garteto.ApiJsonHelper;
import garteto.ApiUrls;
import androidx.appcompat.app.AlertDialog;
import garteto.AppUtils2;
import androidx.core.content.ContextCompat;
import garteto.DateFormatter;
import garteto.DbHelper;
import androidx.core.os.LocaleListCompat;
import androidx.core.os.ConfigurationCompat;
import garteto.PermissionCallback;
import garteto.PermissionHelper;
import garteto.PermissionManager;
import garteto.PhoneNumberFormatter;
import garteto.SimAppKeys;
import garteto.SimInfo;
import garteto.SimInfoUtils;

public class SplashActivity extends BaseActivity implements PermissionCallback {
    /**
     * The same Runnable instance is used for every post and removal, so handler.removeCallbacks
     * can cancel exactly this pending navigation.
     */
    Runnable proceedTask = this::proceedToNext;
    /**
     * A null value selects launchHomeOrTopup in startTargetActivity, while a class value starts
     * that activity directly.
     */
    private Class nextActivity = null;
    /**
     * Created in the constructor with the no-argument Handler, which binds to the looper of the
     * thread that builds the activity.
     */
    private Handler handler;
    /**
     * True from scheduleProceed until proceedTask runs, so a pending navigation that onStop
     * removed can be queued again in onStart.
     */
    private boolean proceedPending;

    private PermissionHelper permissionHelper;

    /**
     * The flag is cleared first so that an onStart arriving after navigation has begun does not
     * post the task a second time.
     */
    private void proceedToNext() {
        proceedPending = false;
        resolveNextActivity();
        startTargetActivity(nextActivity);
    }

    public SplashActivity() {
        handler = new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Country and language are applied here, before initIfPermitted sets the splash layout.
        initLocale();

        // Must exist before initIfPermitted, onStart and onResume run, because each of them calls
        // hasOverlayPermission on it.
        permissionHelper = PermissionHelper.create(this);
        AppUtils2.isBusy = true;
        AppUtils2.isLoading = false;

        initIfPermitted();
    }


    /**
     * Called from onCreate and again from onPermissionGranted, so the whole setup can run more
     * than once in one activity instance.
     */
    private void initIfPermitted() {
        //if there is permission
        boolean awanPermission = PermissionManager.getInstance().isGranted(requiredPermissions, this);
        // Short-circuits, so the overlay check only runs when the runtime permissions are already
        // granted.
        boolean onTopPermission = awanPermission && permissionHelper.hasOverlayPermission();

        if (awanPermission && onTopPermission) {       // already has On top Permission
            setContentView(R.layout.splash);

            Window w = this.getWindow();

            // Full-screen is requested only on Lollipop or later and only when a window exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && w != null) {
                w.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            loadSims();
            initAppState();
        } else {    //should enable permissions
            // The activity finishes after handing off, so going back from the permission screen
            // does not return to a half-initialised splash.
            startActivity(new Intent(SplashActivity.this, PermissionActivity.class));
            finish();
        }
    }

    private void loadSims() {
        List<SimInfo> simInfos = SimInfoUtils.getSimInfos(getApplicationContext());

        for (SimInfo simInfo : SimInfoUtils.getSimInfos(getApplicationContext())) {
        }
    }

    /**
     * Runs on every launch that gets past the permission gate, so these keys are overwritten each
     * time, including the promo-code keys and the token.
     */
    private void setDefaultPreferences() {
        AppPreferences.getInstance().put("IS_FIRST", true);
        AppPreferences.getInstance().put("permission_change", true);
        AppPreferences.getInstance().put("download_staus", false);
        AppPreferences.getInstance().put("AIRTIMEACCESSABILITY", "OFF");
        AppPreferences.getInstance().put("promoCode", "");
        AppPreferences.getInstance().put("promoCodeID", "");
        AppPreferences.getInstance().put("pCODETYPE", "");
        AppPreferences.getInstance().put("TOPUP_PROMOCODE", "");
        AppPreferences.getInstance().put("activity", true);
        AppPreferences.getInstance().put("token", "XX");
        AppPreferences.getInstance().put("isBLTConnected", false);
        AppPreferences.getInstance().put("ACCESSABILITY_STATUS", "OFF");
        AppPreferences.getInstance().put("voice", false);
        AppPreferences.getInstance().put("Dates", DateFormatter.getInstance().format("", DateFormatter.DateFormatType.LOCALE_CURRENT, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD));
        AppPreferences.getInstance().put("Dates", DateFormatter.getInstance().format("", DateFormatter.DateFormatType.LOCALE_CURRENT, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD));
        // Records how many pending entries DbHelper reports at launch.
        AppPreferences.getInstance().put("received_transcation",DbHelper.getInstance().getPendingCount());
        // Only the first launch that finds short_cut unset stores the timestamp under date. Later
        // launches keep that first value.
        if (!AppPreferences.getInstance().get("short_cut", false)) {
            AppPreferences.getInstance().put("short_cut", true);
            AppPreferences.getInstance().put("date", AppUtils2.getCurrentTimestamp());
        }
    }

    /**
     * Order matters: the keys file can set USER_PREFER_LANG and a session before the defaults are
     * written and the SIM check starts navigation.
     */
    private void initAppState(){
        loadAppKeysFile();
        setDefaultPreferences();
        checkSimAndProceed();
    }
    private void loadAppKeysFile() {
        // Reading the keys file is limited to API level 22 and above, and it only happens while no
        // MOBILENO is stored.
        if (Build.VERSION.SDK_INT >= 22) {
            //for keys and Lang
            if( !ApiUrls.keysDirectory.exists() )
                ApiUrls.keysDirectory.mkdirs();
            if (AppPreferences.getInstance().get("MOBILENO", "").equals("")) {
                SimAppKeys simAppKeys = new SimAppKeys();
                String fileName = "Keys.txt";
                File keysFile = new File(ApiUrls.keysDirectory + "/" + fileName);
                String keysFilePath = "";

                // An empty map leaves USER_PREFER_LANG untouched, and so does a map without an
                // APPKEYS entry.
                HashMap<String, String> appKeyData = simAppKeys.readAppKeys(keysFile, keysFilePath, this, ApiUrls.keysDirectory);
                if (appKeyData.size() > 0) {
                    String appKeys = appKeyData.get("APPKEYS");
                    if (appKeys != null) {
                        // Example: an APPKEYS value containing "-lang-en" stores "en", while any
                        // other non-null value, including "-lang-En", stores "my".
                        if (appKeys.contains("-lang-en") || appKeys.contains("-lang-EN")) {
                            AppPreferences.getInstance().put("USER_PREFER_LANG", "en");
                        } else {
                            AppPreferences.getInstance().put("USER_PREFER_LANG", "my");
                        }
                    }
                }
                // The session is loaded whether or not any app keys were found.
                simAppKeys.loadSessionFromFile(keysFile, keysFilePath, this, ApiUrls.keysDirectory);
            }
        }
    }

    // check sim card exist or not
    private void checkSimAndProceed() {
        // Both of these run on every pass, before the phone-state permission is checked.
        checkFingerprintAvailability();
        showAppVersionInfo();

        final TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        //permission checking
        if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            @SuppressLint("MissingPermission")
            String simSerial = telMgr.getSubscriberId();

        } else {
            // Navigation is scheduled only when the SIM count is above zero and SimInfoUtils also
            // returns at least one SimInfo. In every other case the no-SIM dialog appears, and its
            // button ends the activity.
            int simState = SimInfoUtils.getSimCount(getApplicationContext());

            if (simState > 0) {
                if (SimInfoUtils.getSimInfos(getApplicationContext()).size() > 0) {
                    // Contacts and the version flag are updated, and the background jobs queued,
                    // before the delayed navigation is scheduled.
                    showCarrierContactDialogs();

                    updateFlagOnVersionChange();
                    startBackgroundServices();
                    scheduleProceed();
                } else {
                    showSimErrorDialog(getResources().getString(R.string.no_sim));
                }
            } else {
                showSimErrorDialog(getResources().getString(R.string.no_sim));
            }
        }
    }

    /**
     * Queues the SMS-number job and the contacts sync, each with an empty Intent.
     */
    private void startBackgroundServices(){
        GetSmsNumberFromServer.enqueueSmsJob(this, new Intent());
        ContactsService.enqueueSync(this, new Intent());
    }

    /**
     * Checking Fingerprint Support Status
     */
    private void checkFingerprintAvailability() {
        // The stored value is reset to "false" first so that a previous "true" does not survive.
        // It becomes "true" only when USE_FINGERPRINT is granted, the manager exists, the hardware
        // is detected and at least one fingerprint is enrolled.
        AppPreferences.getInstance().put("false", "false");

        if (Build.VERSION.SDK_INT >= 23) {
            FingerprintManager finger = (FingerprintManager) getApplicationContext().getSystemService(Context.FINGERPRINT_SERVICE);

            if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED && finger != null) {
                if (!finger.isHardwareDetected()) {
                    AppPreferences.getInstance().put("false", "false");
                } else if (!finger.hasEnrolledFingerprints()) {
                    AppPreferences.getInstance().put("false", "false");
                } else {
                    AppPreferences.getInstance().put("false", "true");
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void showAppVersionInfo() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            CustomTextView appVersionText = findViewById(R.id.appversiontext);
            CustomTextView appVersionDigit = findViewById(R.id.appversion);
            CustomTextView appUpdateDate = findViewById(R.id.app_update_date);
            CustomTextView copyRights = findViewById(R.id.view9);

            // Example: versionCode 57 and versionName "3.1" display as "Build (57)" and "V 3.1".
            appVersionDigit.setText("Build (" + packageInfo.versionCode + ")");
            appVersionText.setText("V " + packageInfo.versionName);

            appUpdateDate.setText(
                    DateFormatter.getInstance().format(
                            new Date(packageInfo.lastUpdateTime), DateFormatter.DateFormatType.OUTPUT_DD_MMMMM_YYYYY
                    )
            );

            String date4Name =
                    DateFormatter.getInstance().format(
                            new Date(), DateFormatter.DateFormatType.OUTPUT_YYYY
                    );
            copyRights.setText(getResources().getString(R.string.copyright_dynamic, date4Name));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * When sim is invalid or empty, Dialog with single action.
     *
     * @param status message
     */
    public void showSimErrorDialog(String status) {
        // Shows a titled-less dialog with the SIM icon and only the OK button visible. Because the
        // dialog is cancelable and has no cancel listener, the back key closes it without
        // finishing the activity.
        final Dialog dialog = new Dialog(SplashActivity.this);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);

        final CustomTextView dialogText = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);

        ImageView alert = (ImageView) dialog.findViewById(R.id.alert);
        alert.setImageResource(R.drawable.sim);

        CustomButton btnOk = (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomButton btnCANCEL = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        btnCANCEL.setVisibility(View.GONE);
        dialogText.setText(status);
        dialogText.setTypeface(AppUtils2.getAppTypeface(SplashActivity.this), Typeface.BOLD);
        dialog.setCancelable(true);


        btnOk.setOnClickListener(v -> {
            onOkClicked(dialog, v);
        });

        btnCANCEL.setOnClickListener(v -> {
            onCancelClicked(dialog, v);
        });

        dialog.show();
    }

    /**
     * The dialog is dismissed before finish so its window is removed while the activity still
     * exists.
     */
    private void onOkClicked(Dialog dialog, View v) {
        dialog.dismiss();
        finish();
    }


    private void onCancelClicked(Dialog dialog, View v) {
        dialog.dismiss();
        finish();
    }

    /**
     * Picks the login screen when a mobile number is stored or userAlive is true. Otherwise it
     * picks PreRegistrationActivity.
     */
    private void chooseNextScreen() {
        if (hasMobileNumber()) {
            setLoginTarget();
        } else if ((AppPreferences.getInstance().get("userAlive", false))) {
            setLoginTarget();
        } else if (!(AppPreferences.getInstance().get("userAlive", false))) {
            nextActivity = PreRegistrationActivity.class;
        } else {
            nextActivity = VerifyAccountActivity.class;
        }
    }

    /**
     * Returns true when the stored value it reads is non-empty. TextUtils.isEmpty treats null and
     * "" the same way.
     */
    private boolean hasMobileNumber() {
        return !TextUtils.isEmpty(AppPreferences.getInstance().get("", ""));
    }

    @Override
    public void onPause() {
        super.onPause();
        // isLoading is reset only while both the runtime and the overlay permissions are granted.
        if (PermissionManager.getInstance().isGranted(requiredPermissions, this) && permissionHelper.hasOverlayPermission()) {
            AppUtils2.isLoading = false;
        }
    }

    private void launchHomeOrTopup() {
        Intent intent;

        // Example: a validate_recharge_count of 7 or more opens the top-up screen directly, while
        // 6 or less opens NewHomeScreen.
        boolean directOpen = AppPreferences.getInstance().get("validate_recharge_count", 0) >= 7;

        if (directOpen) {
            // The promo-related keys are cleared before the direct top-up screen opens, so it
            // starts without a carried-over promo code.
            AppPreferences.getInstance().put("promoCode", "");
            AppPreferences.getInstance().put("promoCodeID", "");
            AppPreferences.getInstance().put("pCODETYPE", "");
            AppPreferences.getInstance().put("promodestination", "");
            AppPreferences.getInstance().put("TOPUP_PROMOCODE", "");
            AppPreferences.getInstance().put("TOPUP_TYPE", 24);

            intent = new Intent(getApplicationContext(), MutlipleTopupOtherNumber.class);
            intent.putExtra("merchant", 0);
            intent.putExtra("isfromFav", "No");
            intent.putExtra("operatorClick", "None");
            intent.putExtra("directOpen", true);

        } else {
            intent = new Intent(getApplicationContext(), NewHomeScreen.class);
        }

        startActivityAndFinish(intent);
    }

    /**
     * The splash finishes right after the start call, so it does not stay on the back stack. The
     * fade transition is applied after finish.
     */
    private void startActivityAndFinish(Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityForResult(intent, 43);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Each contact is saved only when the lookup by its number returns the string "null". Both
     * contacts use the same bitmap decoded from a drawable.
     */
    public void showCarrierContactDialogs(){
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ok_round_logo);

        if (AppUtils2.getContactNameByPhone(getApplicationContext(), "+95900000001").equals("null"))
            AppUtils2.saveContact(this, getResources().getString(R.string.speed_kyat), "+95900000001", "+95900000002", null, icon);
        if (AppUtils2.getContactNameByPhone(getApplicationContext(), "+95900000003").equals("null"))
            AppUtils2.saveContact(this, getResources().getString(R.string.ok_care), "+95900000004", "+95900000003", "+95900000005", icon);
    }

    @Override
    public void onResume() {
        // A dialog is created on every resume but is not shown here. It is only dismissed once all
        // permissions are granted.
        AlertDialog appdialog = PermissionManager.getInstance().createDialog("Open permission and give required permission", this, permissionHelper);
        appdialog.setCanceledOnTouchOutside(false);
       if (PermissionManager.getInstance().isGranted(requiredPermissions, this) && permissionHelper.hasOverlayPermission()){
            AppUtils2.isLoading = false;
            appdialog.dismiss();
        }

        super.onResume();
    }

    /**
     * Looks up the operator model only when a SIM operator string exists. The country is saved
     * only when both its name and its code are non-null. The language is applied in every case.
     */
    public void initLocale() {
        NetworkOperatorModel networkOperatorModel = null;
        if (!TextUtils.isEmpty(AppUtils2.getSimOperator2(this))) {
            networkOperatorModel = NetworkOperatorModel.getInstance().getNetworkOperatorModel(AppUtils2.getSimOperator2(this));
        }

        if(networkOperatorModel != null) {
            final String country = networkOperatorModel.getCountryName();
            final String countryCode = networkOperatorModel.getCountryCode();

            if (country != null && countryCode != null)
                AppPreferences.getInstance().saveCountry(this, country, countryCode);
        }
        applyLanguagePreference();

    }

    /**
     * A stored code of en, my, zh, th or mm is applied again and written back. Any other value,
     * including the empty default, is derived from the system locale.
     */
    private void applyLanguagePreference(){
        switch (AppPreferences.getInstance().get("lang", "")) {
            case "en":
                changeLang("en");
                AppPreferences.getInstance().put("lang", "en");
                break;
            case "my":
                changeLang("my");
                AppPreferences.getInstance().put("lang", "my");
                break;
            case "zh":
                changeLang("zh");
                AppPreferences.getInstance().put("lang", "zh");
                break;
            case "th":
                changeLang("th");
                AppPreferences.getInstance().put("lang", "th");
                break;
            case "mm":
                changeLang("mm");
                AppPreferences.getInstance().put("lang", "mm");
                break;
            default:
                try {
                    LocaleListCompat currentLang = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
                    // Falls back to "my" when the locale list or its tag string is empty, when the
                    // tag string is two characters or shorter, or when the list has no entries.
                    // Example: "en" has length 2 and gives "my".
                    if (AppUtils2.toSafeString(currentLang).isEmpty()
                            || AppUtils2.toSafeString((Object) currentLang.toLanguageTags()).isEmpty()
                            || currentLang.toLanguageTags().length() <= 2
                            || currentLang.size() <= 0) {
                        changeLang("my");
                        AppPreferences.getInstance().put("lang", "my");
                    } else {
                        // Example: "my-MM" lowercases to "my-mm", contains "mm" and stores "mm".
                        // "en-US" contains no "mm" and stores "my". The "zg" branch and the next
                        // branch store the same value.
                        if (currentLang.toLanguageTags().toLowerCase().contains("zg") && currentLang.toLanguageTags().toLowerCase().contains("mm")) {
                            AppPreferences.getInstance().put("lang", "mm");
                        } else if (currentLang.toLanguageTags().toLowerCase().contains("mm")) {
                            AppPreferences.getInstance().put("lang", "mm");
                        } else {
                            AppPreferences.getInstance().put("lang", "my");
                        }
                        // Reads the value just stored, so changeLang always receives the code
                        // chosen above.
                        changeLang(AppPreferences.getInstance().get("lang", "my"));
                    }
                } catch (Exception e) {
                    // Any exception during locale inspection ends in the same "my" fallback.
                    changeLang("my");
                    AppPreferences.getInstance().put("lang", "my");
                }
                break;

        }
    }

    /**
     * Update Login Flag and version if app version change
     */
    private void updateFlagOnVersionChange() {
        // Acts only when the stored VERSION differs from the current versionCode. A stored
        // MOBILENO takes precedence over REG_NO, and each path writes its flag under its own key.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String packageCode = String.valueOf(packageInfo.versionCode);

            if (!AppPreferences.getInstance().get("MOBILENO", "").equals("")
                    && !packageCode.equals(AppPreferences.getInstance().get("VERSION", ""))) {
                String flag = AppPreferences.getInstance().getCountryCode(this);
                int flagInt = R.drawable.myanmar_flag;
                // The country code "+95" keeps the default flag resource. Any other code parses
                // the third element returned by the phone splitter as the flag id.
                if (!flag.equals("+95")) {
                    PhoneNumberFormatter inputData = PhoneNumberFormatter.getInstance();
                    String data[] = inputData.splitPhoneNumberWithCode("", AppPreferences.getInstance().get("MOBILENO", ""), false);
                    flagInt = Integer.parseInt(data[2]);
                }
                AppPreferences.getInstance().put("FLAG_ID", flagInt);
                // VERSION is written last, so a parse failure above skips this write and the
                // update is tried again on the next launch.
                AppPreferences.getInstance().put("VERSION", packageCode);
            } else if (!AppPreferences.getInstance().get("REG_NO", "").equals("")
                    && !packageCode.equals(AppPreferences.getInstance().get("VERSION", ""))) {
                String flag = AppPreferences.getInstance().getRegisteredCountryCode(this);
                int flagInt = R.drawable.myanmar_flag;
                if (!flag.equals("+95")) {
                    PhoneNumberFormatter inputData = PhoneNumberFormatter.getInstance();
                    String data[] = inputData.splitPhoneNumber(AppPreferences.getInstance().get("REG_NO", ""), true);
                    flagInt = Integer.parseInt(data[2]);
                }
                AppPreferences.getInstance().put("FLAG_ID_LOGIN", flagInt);
                AppPreferences.getInstance().put("VERSION", packageCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // The dialog is dismissed only if it is already showing, all permissions are granted and
        // the activity is not finishing.
        AlertDialog appdialog = PermissionManager.getInstance().createDialog("Open permission and give required permission", this, permissionHelper);
        appdialog.setCanceledOnTouchOutside(false);

        if (PermissionManager.getInstance().isGranted(requiredPermissions, this) && permissionHelper.hasOverlayPermission() && appdialog.isShowing() && !isFinishing()) {
            appdialog.dismiss();
        }

        // Removing the callback before posting prevents two queued navigations. Returning to the
        // screen restarts the full one-second wait.
        if (proceedPending) {
            handler.removeCallbacks(proceedTask);
            handler.postDelayed(proceedTask, 1 * 1000);
        }
    }

    @Override
    public void onStop() {
        // Cancels the queued navigation so it cannot start the next screen while the splash is
        // stopped. proceedPending stays true so onStart can queue it again.
        handler.removeCallbacks(proceedTask);
        super.onStop();
    }

    @Override
    public <T> void response(int responseType, T response) {}

    @Override
    public void onPermissionPreGranted(String permissionName) {}

    @Override
    public void onPermissionGranted(String[] permissionName) {
        // Repeats the permission gate, which runs the full setup and scheduling if everything is
        // now granted.
        initIfPermitted();
    }

    @Override
    public void onPermissionNeedExplanation(String[] permissionName) {
        AppUtils2.isBusy = true;
        // isBusy is set before the explanation dialog appears, matching the setting made in
        // onCreate.
        showPermissionExplanation();
    }

    @Override
    public void onPermissionDeclined(String[] permissionName) {
        // A declined request opens the system overlay-permission settings screen.
        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
    }

    @Override
    public void onPermissionReallyDeclined(String permissionName) {
        // Shows a dialog asking for all permissions and clears isBusy.
        AlertDialog appdialog = PermissionManager.getInstance().createDialog("Should given all Permission", this, permissionHelper);
        appdialog.show();
        AppUtils2.isBusy = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AppUtils2.isBusy = true;
        // Results are forwarded to PermissionHelper, which answers through the PermissionCallback
        // methods above.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    private void showPermissionExplanation() {

        // Only the required permissions that filterAvailable keeps are listed. Example: two kept
        // permissions A and B give the text "A\nB\n".
        String [] filteredPermissions = PermissionHelper.filterAvailable(this, requiredPermissions);
        // The StringBuilder capacity is set to the number of permissions, which is only an initial
        // size hint.
        StringBuilder permissionString = new StringBuilder(filteredPermissions.length);

        if (filteredPermissions.length > 0)
            for(String permission : filteredPermissions){
                permissionString.append(permission).append("\n");
            }

        AlertDialog appdialog = PermissionManager.getInstance().createExplanationDialog(filteredPermissions, permissionString.toString(), this, permissionHelper);        //show the denotation if any permission is denied
        appdialog.setCanceledOnTouchOutside(false);
        // The dialog is shown only if it is not already showing.
        if (!appdialog.isShowing())
            appdialog.show();
    }

    /**
     * Public entry that marks a navigation as pending and runs proceedTask after 1000 ms.
     */
    public void scheduleProceed() {
        proceedPending = true;
        handler.postDelayed(proceedTask, 1 * 1000);
    }

    private void resolveNextActivity() {

        // A missing SIM id or customer id sends the user to VerifyAccountActivity before any other
        // rule is checked.
        if (TextUtils.isEmpty( DbHelper.getInstance().getSimId()) || TextUtils.isEmpty(DbHelper.getInstance().getCustomerId())) {
            nextActivity = VerifyAccountActivity.class;
            return;
        }

        // With no stored mobile number, a registered SIM and USERLOGINFIRSTTIME set, nextActivity
        // becomes null, which selects the home-or-top-up path. Every other case goes through
        // chooseNextScreen.
        if (!hasMobileNumber() && ApiJsonHelper.isSimRegistered(getApplicationContext())) {
            if (AppPreferences.getInstance().get("USERLOGINFIRSTTIME", false)) {
                nextActivity = null;
                return;
            }
            chooseNextScreen();
        } else {
            chooseNextScreen();
        }

    }

    void startTargetActivity(Class targetActivity) {
        // Tests the field rather than the parameter. From proceedToNext both hold the same value.
        if (nextActivity == null) {
            launchHomeOrTopup();
        } else {
            Intent intent = new Intent(this, targetActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Only the login screen receives the stored MOBILENO_CC number and the country code as
            // extras. The match is made by simple class name.
            if (targetActivity.getSimpleName().equalsIgnoreCase(OKLoginActivity.class.getSimpleName())) {
                intent.putExtra("mobileNo", AppPreferences.getInstance().get("MOBILENO_CC", ""));
                intent.putExtra("Code", AppPreferences.getInstance().getCountryCode(getBaseContext()));
            }
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Sets OKLoginActivity as the target. It is used by both login branches of chooseNextScreen.
     */
    private void setLoginTarget() {
        nextActivity = OKLoginActivity.class;
    }
}
