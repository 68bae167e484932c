package garteto;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopupMultiple.Model.RechargeListModel;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.CrashActivity;

import org.json.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's shared static helpers: progress dialogs, toasts and alerts, typefaces, amount and
 * number formatting, device, network and session checks, hashing. AppUtils holds a few more.
 */
public class AppUtils2 extends AppUtils {

    /** Set while a request screen is waiting for its answer; screens check it before starting another. */
    public static boolean isBusy = false;
    /** Set while a list is being loaded. */
    public static boolean isLoading = false;
    public static boolean canAskPermission = true;
    public static boolean permissionPending = false;
    /** The one progress dialog shown at a time (LocationHelper shows it too). */
    public static LoadingDialog progressDialog;

    private static final String MMK = " MMK";
    private static long lastClickTime = 0;

    /** Letters, digits and spaces only (names). */
    public static final InputFilter characterFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (!Character.isLetterOrDigit(c) && c != ' ' && Character.getType(c) != Character.NON_SPACING_MARK
                        && Character.getType(c) != Character.COMBINING_SPACING_MARK) {
                    return "";
                }
            }
            return null;
        }
    };

    /** Comments may not carry the characters the request format uses as separators. */
    public static final InputFilter commentFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder sb = new StringBuilder();
            boolean changed = false;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if ("#;&=|\"'<>\\".indexOf(c) >= 0) {
                    changed = true;
                } else {
                    sb.append(c);
                }
            }
            return changed ? sb.toString() : null;
        }
    };

    /** The remark ("mark up") dialog asks its host for the current state and reports the result. */
    public interface RemarkDialogListener {
        boolean hasRemark();

        String getRemarkText();

        void onRemarkResult(boolean isMarked, String remark, Dialog dialog);

        Context getContext();
    }

    // ---------------------------------------------------------------- preferences, language, session

    public static AppPreferences getPreferences() {
        return AppPreferences.getInstance();
    }

    /** The app language: "en", "my" (Zawgyi), "mm" (Unicode), "zh" or "th". */
    public static String getLanguage() {
        return toSafeString(AppPreferences.getInstance().get("lang", "my"));
    }

    private static boolean isBurmese() {
        String lang = getLanguage();
        return lang.equals("my") || lang.equals("mm");
    }

    /** Puts the app language into the activity's resources. */
    public static void applyLocale(Activity activity) {
        if (activity == null) return;
        String lang = getLanguage();
        Locale locale = new Locale(lang.equals("mm") ? "my" : lang);
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.setLocale(locale);
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
    }

    public static void setupActivity(Activity activity) {
        applyLocale(activity);
    }

    public static void setupScreen() {
        isBusy = false;
        isLoading = false;
    }

    public static String getStringResource(int resId) {
        return CrashActivity.getAppContext().getString(resId);
    }

    public static String getLocalizedText(int resId) {
        return CrashActivity.getAppContext().getString(resId);
    }

    /** A session is open while the stored token is set ("XX" and "" mean logged out). */
    public static boolean isLoggedIn() {
        String token = toSafeString(AppPreferences.getInstance().get("token", ""));
        return !token.isEmpty() && !token.equals("XX");
    }

    public static void clearToken() {
        AppPreferences.getInstance().put("token", (Object) "");
    }

    /** Ends the session and opens the login screen. */
    public static void handleInvalidSession(Activity activity) {
        clearToken();
        dismissProgressDialog();
        if (isAppRunning(activity)) {
            new ScreenHelper(activity, activity).startLoginActivity(ScreenHelper.requestCodeL2, ScreenHelper.requestCodeL2);
        }
    }

    public static void showSessionExpired(Activity activity) {
        clearToken();
        if (isAppRunning(activity)) {
            showAlertDialog(activity, activity.getString(R.string.token_expired), 0);
        }
    }

    public static void openLoginScreen(Activity activity) {
        handleInvalidSession(activity);
    }

    public static void resetState() {
        isBusy = false;
        isLoading = false;
        dismissProgressDialog();
    }

    public static String getSavedName() {
        return toSafeString(AppPreferences.getInstance().get("names", ""));
    }

    public static String getMobileNumber() {
        return toSafeString(AppPreferences.getInstance().get("MOBILENO", ""));
    }

    public static String getUserEmail(Context context) {
        return toSafeString(AppPreferences.getInstance().get("email", ""));
    }

    /** Whether payments may go over the limit: "1" when the stored payment limit is on. */
    public static String getServiceStatus() {
        return AppPreferences.getInstance().get("IsPaymentLimit", false) ? "1" : "0";
    }

    /** Whether the KYC reminder's module list (KycPopupshowModule) names this menu. */
    public static boolean isMenuAllowed(Object kycPopupModules, String titleName, Activity activity) {
        for (String module : kycPopupModules == null ? new String[0] : (String[]) kycPopupModules) {
            if (module.trim().equalsIgnoreCase(toSafeString(titleName).trim())) return true;
        }
        return false;
    }

    /** Two taps within a second count as one. */
    public static boolean isClickAllowed(Context context) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 1000) return false;
        lastClickTime = now;
        return true;
    }

    public static boolean isClickAllowed() {
        return isClickAllowed(null);
    }

    // ---------------------------------------------------------------- activity / context state

    public static boolean isAppRunning(Context context) {
        if (context == null) return false;
        Activity activity = findActivity(context);
        if (activity == null) return true;
        return !activity.isFinishing() && !(Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean canShowContactOptions(Context context) {
        return isAppRunning(context)
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isAppInitialized(Context context) {
        return context != null && CrashActivity.getAppContext() != null;
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) return false;
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) return true;
        }
        return false;
    }

    /** Whether a download of this file is still going on (its work is tagged with the file name). */
    public static boolean isWorkRunning(String fileName) {
        return new File(getAppFolderPath() + fileName + ".tmp").exists();
    }

    // ---------------------------------------------------------------- network

    public static boolean isNetworkConnected(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** TLS 1.2 is on by default from API 20; older devices are not supported by this build. */
    public static void enableTls12() {
        System.setProperty("https.protocols", "TLSv1.2");
    }

    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interface: no address
        }
        return "";
    }

    // ---------------------------------------------------------------- device / app info

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The IMEI where the app may read it, else the Android id. */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            if (!TextUtils.isEmpty(id)) return id;
        } catch (SecurityException e) {
            // not allowed from API 29
        }
        return getAndroidId(context);
    }

    /** The name of the device's Viber account (its phone number), "" when there is none. */
    public static String getViberAccountName(Context context) {
        try {
            android.accounts.Account[] accounts = android.accounts.AccountManager.get(context).getAccountsByType("com.viber.voip");
            return accounts.length > 0 ? accounts[0].name : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getDeviceToken(Context context) {
        return toSafeString(AppPreferences.getInstance().get("FCM_TOKEN", ""));
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public static String getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** "0,versionCode,androidId,model": the app id the server keeps for this install. */
    public static String getAppId(Context context) {
        return "0," + getVersionCode(context) + "," + getAndroidId(context) + "," + getDeviceModel();
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The SIM id as SimInfoUtils determines it (what verification stores): the first usable SIM's. */
    public static String getSimSerial(Context context) {
        try {
            java.util.List<SimInfo> sims = SimInfoUtils.getSimInfos(context);
            String serial = sims.isEmpty() ? null : sims.get(0).getSerialNumber();
            return serial == null ? "" : serial;
        } catch (Exception e) {
            return "";
        }
    }

    /** The serial of each inserted SIM (an empty array when none can be read). */
    public static String[] getSimNumbers(Context context) {
        String serial = getSimSerial(context);
        return serial.isEmpty() ? new String[0] : new String[]{serial};
    }

    public static String[] getSimDetails(Context context) {
        return new String[]{getDeviceId(context), getSimSerial(context), getNetworkOperator(context)};
    }

    /** "true" when any of the given SIM serials is present. */
    public static String checkSimAvailability(String[] simNumbers) {
        if (simNumbers != null) {
            for (String s : simNumbers) {
                if (!TextUtils.isEmpty(s)) return "true";
            }
        }
        return "false";
    }

    public static String isSimAvailable(String[] simDetails) {
        return simDetails != null && simDetails.length > 1 && !TextUtils.isEmpty(simDetails[1]) ? "true" : "false";
    }

    /** The TelephonyManager SIM state (5 = ready), 0 when there is no SIM (absent or unknown). */
    public static int getSimState(Context context) {
        TelephonyManager tm = telephony(context);
        int state = tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
        return state == TelephonyManager.SIM_STATE_ABSENT ? TelephonyManager.SIM_STATE_UNKNOWN : state;
    }

    /** 1 when a SIM is ready, else 0. */
    public static int getSimReadyState(Context context) {
        return getSimState(context) == TelephonyManager.SIM_STATE_READY ? 1 : 0;
    }

    /** The SIM operator code (MCC+MNC), "" without a SIM. */
    public static String getSimOperator2(Context context) {
        TelephonyManager tm = telephony(context);
        String op = tm == null ? null : tm.getSimOperator();
        return op == null ? "" : op;
    }

    public static String getNetworkOperator(Context context) {
        TelephonyManager tm = telephony(context);
        String op = tm == null ? null : tm.getNetworkOperatorName();
        return op == null ? "" : op;
    }

    @SuppressWarnings({"deprecation", "MissingPermission"})
    private static GsmCellLocation gsmCell(Context context) {
        try {
            Object loc = telephony(context).getCellLocation();
            return loc instanceof GsmCellLocation ? (GsmCellLocation) loc : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The GSM cell id, 0 when unknown. */
    public static int getCellId(Context context) {
        GsmCellLocation cell = gsmCell(context);
        return cell == null ? 0 : Math.max(cell.getCid(), 0);
    }

    /** The location area code of the cell, "0" when unknown. */
    public static String getCellLocationId(Context context) {
        GsmCellLocation cell = gsmCell(context);
        return cell == null ? "0" : String.valueOf(Math.max(cell.getLac(), 0));
    }

    @SuppressWarnings("MissingPermission")
    private static Location lastLocation(Context context) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) return null;
            Location best = null;
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
            return best;
        } catch (SecurityException e) {
            return null;
        }
    }

    /** "latitude,longitude" of the last known position, "0.0,0.0" when none. */
    public static String getLatLong(Context context) {
        Location l = lastLocation(context);
        return l == null ? "0.0,0.0" : l.getLatitude() + "," + l.getLongitude();
    }

    public static void getLocation(Context context) {
        refreshLocation(context);
    }

    /** Stores the last known position under "lat"/"long" for the requests that send it. */
    public static void refreshLocation(Context context) {
        Location l = lastLocation(context);
        if (l != null) {
            AppPreferences.getInstance().put("lat", (Object) String.valueOf(l.getLatitude()));
            AppPreferences.getInstance().put("long", (Object) String.valueOf(l.getLongitude()));
        }
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** The app's folder on external storage, ending in "/". */
    @SuppressWarnings("deprecation")
    public static String getAppFolderPath() {
        File dir = CrashActivity.getAppContext().getExternalFilesDir(null);
        if (dir == null) dir = CrashActivity.getAppContext().getFilesDir();
        return dir.getAbsolutePath() + "/";
    }

    public static boolean isStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasStoragePermission() {
        return Build.VERSION.SDK_INT >= 29 || ContextCompat.checkSelfPermission(CrashActivity.getAppContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** PDF reports need android.graphics.pdf (API 19). */
    public static boolean checkPdfSupport() {
        return Build.VERSION.SDK_INT >= 19;
    }

    // ---------------------------------------------------------------- typefaces

    /** The font of the app language: Zawgyi for "my", Unicode for "mm", the system font otherwise. */
    public static Typeface getAppTypeface(Context context) {
        String lang = getLanguage();
        Typeface tf = null;
        try {
            if (lang.equals("my")) {
                tf = ResourcesCompat.getFont(context, R.font.zawgyione);
            } else if (lang.equals("mm")) {
                tf = ResourcesCompat.getFont(context, R.font.unicode);
            }
        } catch (Exception e) {
            tf = null;
        }
        return tf == null ? Typeface.DEFAULT : tf;
    }

    /** Unicode font when isUnicode, else Zawgyi. */
    public static Typeface getTypefaceByFlag(Context context, boolean isUnicode) {
        return getTypefaceById(context, isUnicode ? R.font.unicode : R.font.zawgyione);
    }

    public static Typeface getTypefaceById(Context context, int fontRes) {
        try {
            Typeface tf = ResourcesCompat.getFont(context, fontRes);
            return tf == null ? Typeface.DEFAULT : tf;
        } catch (Exception e) {
            return Typeface.DEFAULT;
        }
    }

    public static Typeface getSemiBoldTypeface(Context context) {
        return Typeface.create(getAppTypeface(context), Typeface.BOLD);
    }

    // ---------------------------------------------------------------- keyboard

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        hideKeyboard(view, activity);
    }

    public static void hideKeyboard(Context context) {
        Activity activity = findActivity(context);
        if (activity != null) hideKeyboard(activity);
    }

    public static void hideKeyboard(View view, Context context) {
        if (view == null || context == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboardFromView(View view, Context context) {
        hideKeyboard(view, context);
    }

    public static void showKeyboard(View view) {
        if (view == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showKeyboard(Activity activity) {
        if (activity == null) return;
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        if (activity.getCurrentFocus() != null) showKeyboard(activity.getCurrentFocus());
    }

    public static void showKeyboardBank(View view) {
        showKeyboard(view);
    }

    public static void showKeyboardCustom(View view) {
        showKeyboard(view);
    }

    public static void showSoftKeyboard(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        if (activity.getCurrentFocus() != null) showKeyboard(activity.getCurrentFocus());
    }

    @SuppressWarnings("deprecation")
    public static void toggleKeyboard(Context context) {
        if (context == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void placeCursorAtEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    /** Redraws the field after its text changed (called from the field's own TextWatcher, so it must not set the text). */
    public static void refreshEditText(EditText editText) {
        editText.invalidate();
    }

    /** Collapses runs of spaces in the field, keeping the cursor at the end. */
    public static void trimDoubleSpaces(EditText editText) {
        String text = editText.getText().toString();
        if (text.contains("  ")) {
            String fixed = text.replaceAll(" {2,}", " ");
            editText.setText(fixed);
            editText.setSelection(fixed.length());
        }
    }

    /** Removes leading spaces and keeps only one space between words in the name field. */
    public static void checkTextFormat(EditText editText) {
        String text = editText.getText().toString();
        String fixed = text.replaceAll("^\\s+", "").replaceAll(" {2,}", " ");
        if (!fixed.equals(text)) {
            editText.setText(fixed);
            editText.setSelection(fixed.length());
        }
    }

    /** The language of the active keyboard ("en", "my" ...), "" when unknown. */
    public static String getCurrentInputLanguage(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || imm.getCurrentInputMethodSubtype() == null) return "";
        String locale = imm.getCurrentInputMethodSubtype().getLocale();
        return locale == null ? "" : locale.split("_")[0];
    }

    // ---------------------------------------------------------------- progress dialogs

    public static LoadingDialog showProgressDialog(Context context, String message) {
        return showProgressDialog(context, message, false);
    }

    public static LoadingDialog showProgressDialog(Context context, String message, boolean cancelable) {
        if (!isAppRunning(context)) return progressDialog;
        dismissProgressDialog();
        try {
            progressDialog = new LoadingDialog(context, R.style.customProgress);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(cancelable);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } catch (Exception e) {
            progressDialog = null;
        }
        return progressDialog;
    }

    public static void showProgress(Context context, String message) {
        showProgressDialog(context, message, false);
    }

    public static void showProgress(Context context, String message, boolean cancelable) {
        showProgressDialog(context, message, cancelable);
    }

    public static void showLoading(Context context) {
        showProgressDialog(context, "", false);
    }

    public static void showLoading(Context context, String message) {
        showProgressDialog(context, message, false);
    }

    public static void showLoadingDialog(Context context, String message) {
        showProgressDialog(context, message, false);
    }

    public static void showLoadingDialog(Context context, String message, boolean cancelable) {
        showProgressDialog(context, message, cancelable);
    }

    /** Dismisses the progress dialog if one is showing; always leaves none. */
    public static void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        } catch (Exception e) {
            // window already gone
        }
        progressDialog = null;
    }

    public static void dismissProgress() {
        dismissProgressDialog();
    }

    public static void hideProgress() {
        dismissProgressDialog();
    }

    public static void hideProgressDialog() {
        dismissProgressDialog();
    }

    public static void dismissLoading() {
        dismissProgressDialog();
    }

    public static boolean isProgressShowing(Context context) {
        return progressDialog != null && progressDialog.isShowing();
    }

    // ---------------------------------------------------------------- toasts

    private static void toast(Context context, CharSequence text, int gravity, int duration) {
        if (context == null || text == null || text.length() == 0) return;
        Toast t = Toast.makeText(context, text, duration);
        if (gravity != 0) t.setGravity(gravity, 0, 0);
        t.show();
    }

    public static void showCenterToast(Context context, String message) {
        toast(context, message, Gravity.CENTER, Toast.LENGTH_SHORT);
    }

    public static void showToastCentered(Context context, String message) {
        toast(context, message, Gravity.CENTER, Toast.LENGTH_SHORT);
    }

    public static void showBottomToast(Context context, String message) {
        toast(context, message, Gravity.BOTTOM, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message) {
        toast(context, message, 0, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        if (context != null) toast(context, context.getString(resId), 0, Toast.LENGTH_SHORT);
    }

    /** isLong selects the long duration. */
    public static void showToast(Context context, String message, boolean isLong) {
        toast(context, message, 0, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId, boolean isLong) {
        if (context != null) showToast(context, context.getString(resId), isLong);
    }

    public static void showCustomToast(Context context, int resId) {
        if (context != null) toast(context, context.getString(resId), Gravity.CENTER, Toast.LENGTH_SHORT);
    }

    public static void showCustomToast(Context context, int resId, boolean isSuccess) {
        showCustomToastBoxed(context, resId, isSuccess);
    }

    /** A centred toast; isSuccess picks green text, otherwise red. */
    public static void showCustomToastString(Context context, String message, boolean isSuccess) {
        if (context == null || TextUtils.isEmpty(message)) return;
        SpannableString text = new SpannableString(message);
        text.setSpan(new ForegroundColorSpan(isSuccess ? Color.rgb(0, 128, 0) : Color.RED), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        toast(context, text, Gravity.CENTER, Toast.LENGTH_SHORT);
    }

    public static void showCustomToastBoxed(Context context, int resId, boolean isSuccess) {
        if (context != null) showCustomToastString(context, context.getString(resId), isSuccess);
    }

    public static void showCustomToastTexts(Context context, String message, String detail, boolean isSuccess, boolean isLong) {
        String text = TextUtils.isEmpty(detail) ? message : message + "\n" + detail;
        showCustomToastString(context, text, isSuccess);
    }

    public static void showCustomToastWithIcon(Context context, int resId, String detail, boolean isSuccess, boolean isLong) {
        if (context != null) showCustomToastTexts(context, context.getString(resId), detail, isSuccess, isLong);
    }

    public static void showCustomToastMessage(Context context, int type, String message, boolean isSuccess, boolean isLong) {
        showCustomToastString(context, message, isSuccess);
    }

    public static void showMessage(Context context, String message) {
        showCenterToast(context, message);
    }

    public static void showMessage(Context context, int resId) {
        if (context != null) showCenterToast(context, context.getString(resId));
    }

    public static void showMessage(Context context, String message, boolean isSuccess) {
        showCustomToastString(context, message, isSuccess);
    }

    public static void showMessage(Context context, int resId, boolean isSuccess) {
        showCustomToastBoxed(context, resId, isSuccess);
    }

    /** A message dialog with the given icon (0: none). */
    public static void showMessage(Context context, String message, int iconRes) {
        showAlertDialog(context, message, iconRes);
    }

    public static void showResMessage(Context context, int resId, boolean isSuccess) {
        showCustomToastBoxed(context, resId, isSuccess);
    }

    public static void showMessageResource(Context context, int resId, boolean isSuccess) {
        showCustomToastBoxed(context, resId, isSuccess);
    }

    public static void showResourceMessage(Context context, int resId) {
        if (context != null) showCenterToast(context, context.getString(resId));
    }

    public static void showErrorMessage(Context context, int resId) {
        showCustomToastBoxed(context, resId, false);
    }

    public static void showErrorMessage(Context context, String message) {
        showCustomToastString(context, message, false);
    }

    public static void showInfoMessage(Context context, String message) {
        showCenterToast(context, message);
    }

    /** Used by the PDF export when a report cannot be written. */
    public static void showExportMessage(Context context, String message) {
        showCenterToast(context, message);
    }

    // ---------------------------------------------------------------- dialogs

    /** The app's alert dialog (layout custom_dailog): a message, an optional icon and OK. */
    public static Dialog showAlertDialog(Context context, String message, int iconRes) {
        return showTitledDialog(context, null, message, iconRes);
    }

    private static Dialog showTitledDialog(Context context, String title, String message, int iconRes) {
        if (!isAppRunning(context) || findActivity(context) == null) {
            showCenterToast(context, message);
            return null;
        }
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        TextView text = dialog.findViewById(R.id.dialog_editext);
        TextView titleView = dialog.findViewById(R.id.tv_title);
        android.widget.ImageView icon = dialog.findViewById(R.id.alert);
        View cancel = dialog.findViewById(R.id.tv_cancel);
        View ok = dialog.findViewById(R.id.tv_ok);
        text.setText(message);
        text.setTypeface(getAppTypeface(context));
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        } else {
            icon.setVisibility(View.GONE);
        }
        cancel.setVisibility(View.GONE);
        ok.setOnClickListener(v -> dialog.dismiss());
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    public static void showAlert(Context context, String message) {
        showAlertDialog(context, message, 0);
    }

    public static void showAlert(Context context, String message, int iconRes) {
        showAlertDialog(context, message, iconRes);
    }

    public static void showAlert(Context context, String title, String message, int iconRes) {
        showTitledDialog(context, title, message, iconRes);
    }

    /** cancelable false keeps the dialog until OK. */
    public static void showAlert(Context context, int resId, boolean cancelable) {
        if (context != null) showAlertMessage(context, context.getString(resId), cancelable);
    }

    public static void showAlert(Context context, String message, boolean cancelable) {
        showAlertMessage(context, message, cancelable);
    }

    public static void showAlert(Context context, int type, String message, boolean cancelable) {
        showAlertMessage(context, message, cancelable);
    }

    public static void showAlert(Context context, int type, String message, boolean cancelable, boolean finishOnOk) {
        showDialog(context, type, message, cancelable, finishOnOk);
    }

    public static void showAlertMessage(Context context, String message, boolean cancelable) {
        Dialog d = showAlertDialog(context, message, 0);
        if (d != null) d.setCancelable(cancelable);
    }

    /** finishOnOk closes the calling activity when OK is pressed. */
    public static void showDialog(final Context context, int type, String message, boolean cancelable, final boolean finishOnOk) {
        final Dialog d = showAlertDialog(context, message, 0);
        if (d == null) return;
        d.setCancelable(cancelable);
        d.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            d.dismiss();
            Activity activity = findActivity(context);
            if (finishOnOk && activity != null) activity.finish();
        });
    }

    public static void showErrorDialog(Context context, String message, int iconRes) {
        showAlertDialog(context, message, iconRes);
    }

    public static void showTitledErrorDialog(Context context, String title, String message, int iconRes) {
        showTitledDialog(context, title, message, iconRes);
    }

    public static void showIconAlert(Context context, String message, int iconRes) {
        showAlertDialog(context, message, iconRes);
    }

    public static void showIconDialog(Context context, String message, int iconRes) {
        showAlertDialog(context, message, iconRes);
    }

    public static void showIconMessage(Context context, String message, int iconRes) {
        showAlertDialog(context, message, iconRes);
    }

    public static void showMessageDialog(Context context, String message, int iconRes) {
        showAlertDialog(context, message, iconRes);
    }

    public static void showMessageDialog(Context context, String title, String message, int iconRes) {
        showTitledDialog(context, title, message, iconRes);
    }

    public static void showSuccessDialog(Context context, String message) {
        showAlertDialog(context, message, R.drawable.success);
    }

    public static void showTransactionSuccessDialog(Context context, String message) {
        showSuccessDialog(context, message);
    }

    /** Offers to go on: OK only closes. */
    public static void showContinueDialog(Context context) {
        showAlertDialog(context, context.getString(R.string.try_again), 0);
    }

    /**
     * The upgrade notice: OK opens the login/upgrade screen with the given request codes unless
     * the upgrade is in progress (inProgress != 0), in which case it only closes.
     */
    public static void showUpdateDialog(Context context, final Activity activity, final int requestCode, final int screen,
                                        final int inProgress, CharSequence message) {
        final Dialog d = showAlertDialog(context, String.valueOf(message), 0);
        if (d == null) return;
        d.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            d.dismiss();
            if (inProgress == 0) new ScreenHelper(activity, activity).startLoginActivity(requestCode, screen);
        });
    }

    public static void showKycUpgradeDialog(Context context, Activity activity, int requestCode, int screen,
                                            int inProgress, CharSequence message) {
        showUpdateDialog(context, activity, requestCode, screen, inProgress, message);
    }

    /** The mark-up dialog: a check box and a remark; OK reports both to the listener. */
    public static void showRemarkDialog(final RemarkDialogListener listener) {
        Context context = listener.getContext();
        if (!isAppRunning(context)) return;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, 0);
        final CheckBox check = new CheckBox(context);
        check.setText(R.string.remarks);
        check.setChecked(listener.hasRemark());
        final EditText remark = new EditText(context);
        remark.setText(toSafeString(listener.getRemarkText()));
        remark.setFilters(new InputFilter[]{commentFilter});
        layout.addView(check);
        layout.addView(remark);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(layout).create();
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(android.R.string.ok),
                (d, w) -> listener.onRemarkResult(check.isChecked(), remark.getText().toString().trim(), dialog));
        dialog.show();
    }

    public static void setupToolbar(AppCompatActivity activity, Toolbar toolbar, String title, boolean showBack, int iconRes) {
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
            activity.getSupportActionBar().setTitle(title);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
            if (iconRes != 0) activity.getSupportActionBar().setHomeAsUpIndicator(iconRes);
        }
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
    }

    // ---------------------------------------------------------------- sound, calls, contacts, media

    public static void playSound(Context context, int rawRes) {
        try {
            MediaPlayer player = MediaPlayer.create(context, rawRes);
            if (player == null) return;
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        } catch (Exception e) {
            // no sound
        }
    }

    @SuppressWarnings("deprecation")
    public static void vibrateAndPlaySound(Context context, int rawRes) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) vibrator.vibrate(300);
        playSound(context, rawRes);
    }

    public static void dialPhoneNumber(String number, Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + normalizeMobileNumber(number)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The contact name saved for the number, or the number itself when none. */
    public static String getContactName(String number) {
        String name = getContactNameByPhone(CrashActivity.getAppContext(), number);
        return name.equals("null") ? toSafeString(number) : name;
    }

    /** The contact name saved for the number, the text "null" when there is none. */
    public static String getContactNameByPhone(Context context, String number) {
        if (context == null || TextUtils.isEmpty(number)
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return "null";
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor c = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst()) return c.getString(0);
        } catch (Exception e) {
            // no contacts provider
        }
        return "null";
    }

    /** Saves a contact with up to three numbers and a photo. */
    public static void saveContact(Context context, String name, String number1, String number2, String number3, Bitmap photo) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());
        for (String number : new String[]{number1, number2, number3}) {
            if (TextUtils.isEmpty(number)) continue;
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());
        }
        if (photo != null) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, out.toByteArray()).build());
        }
        try {
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            // no permission or provider: nothing saved
        }
    }

    /** Puts an image file into the device gallery. */
    public static void saveImageToGallery(String path, Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, path);
        try {
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            // no media store
        }
    }

    public static void addImageToGallery(String path, Context context) {
        saveImageToGallery(path, context);
    }

    public static Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** The view drawn into a bitmap; width/height 0 use the view's own size. */
    public static Bitmap captureViewBitmapCached(View view, int width, int height) {
        if (width > 0 && height > 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
        }
        return getBitmapFromView(view);
    }

    public static Bitmap generateQrCode(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 500, 500);
            Bitmap bmp = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.RGB_565);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    bmp.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bmp;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    public static Bitmap generateQrCode(String text, Context context) {
        return generateQrCode(text);
    }

    /** Refreshes the balance shown on screen from the stored one. */
    public static void refreshBalance(Context context) {
        isBusy = false;
        AppPreferences.getInstance().put("refresh_balance", true);
    }

    // ---------------------------------------------------------------- strings

    public static String toSafeString(Object value) {
        return value == null ? "" : value.toString();
    }

    public static String getTextOrEmpty(String value) {
        return value == null || value.trim().equalsIgnoreCase("null") ? "" : value.trim();
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty() || value.trim().equalsIgnoreCase("null");
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static String capitalize(String value) {
        if (TextUtils.isEmpty(value)) return toSafeString(value);
        return value.substring(0, 1).toUpperCase() + value.substring(1).toLowerCase();
    }

    /** Each word with a capital first letter. */
    public static String toTitleCase(String value) {
        if (TextUtils.isEmpty(value)) return "";
        StringBuilder sb = new StringBuilder();
        for (String word : value.trim().split("\\s+")) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(capitalize(word));
        }
        return sb.toString();
    }

    public static String formatDisplayText(String text) {
        return toSafeString(text).trim();
    }

    public static String formatPdfText(String text) {
        return translateComma(toSafeString(text).trim());
    }

    public static String formatMarkerText(String text) {
        String t = toSafeString(text).trim();
        return t.length() > 20 ? t.substring(0, 20) + "..." : t;
    }

    public static String removeLastChars(String value, int count) {
        if (value == null || value.length() < count) return "";
        return value.substring(0, value.length() - count);
    }

    public static String extractAfterColon(String value) {
        if (value == null) return "";
        int i = value.indexOf(':');
        return i < 0 ? value.trim() : value.substring(i + 1).trim();
    }

    /** In Burmese the comma is shown as the Myanmar section mark. */
    public static String translateComma(String value) {
        if (value == null) return "";
        return isBurmese() ? value.replace(",", "\u104A") : value;
    }

    /** In Burmese the ASCII digits are shown as Myanmar digits. */
    public static String translateDigitsPair(String value) {
        if (value == null) return "";
        if (!isBurmese()) return value;
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            sb.append(c >= '0' && c <= '9' ? (char) ('\u1040' + (c - '0')) : c);
        }
        return sb.toString();
    }

    /** Myanmar digits to ASCII digits. */
    public static String toEnglishDigits(String value) {
        if (value == null) return "";
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            sb.append(c >= '\u1040' && c <= '\u1049' ? (char) ('0' + (c - '\u1040')) : c);
        }
        return sb.toString();
    }

    /** Zawgyi-encoded text in the Unicode encoding (township search matches either form). */
    public static String toUnicode(Object value) {
        return FontConverter.convertToUnicode(toSafeString(value));
    }

    public static String toDisplayText(String value) {
        return toEnglishDigits(value).replace(",", "");
    }

    public static String formatSearchQuery(String query) {
        return toSafeString(query).trim().toLowerCase();
    }

    /** Characters that would break the request format or a CSV line are dropped. */
    public static String cleanTransactionComment(String comment) {
        if (comment == null) return "";
        return comment.replaceAll("[#;&=|\"\\r\\n]", " ").replaceAll(" {2,}", " ").trim();
    }

    public static String sanitizeFilename(String name) {
        return toSafeString(name).replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    public static String escapeText(String text) {
        return encodeComment(text);
    }

    public static String encodeComment(String comment) {
        try {
            return URLEncoder.encode(toSafeString(comment), "UTF-8");
        } catch (Exception e) {
            return toSafeString(comment);
        }
    }

    public static String decodeText(String text) {
        try {
            return java.net.URLDecoder.decode(toSafeString(text), "UTF-8");
        } catch (Exception e) {
            return toSafeString(text);
        }
    }

    /** The video id of a YouTube link (…watch?v=ID, youtu.be/ID, /embed/ID). */
    public static String extractYoutubeId(String url) {
        if (url == null) return "";
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("(?:v=|youtu\\.be/|embed/|shorts/)([A-Za-z0-9_-]{11})").matcher(url);
        return m.find() ? m.group(1) : "";
    }

    /** The app name in a download entry matches when it names this app. */
    public static boolean matchesAppName(String appName) {
        return CrashActivity.getAppContext().getString(R.string.app_name).equalsIgnoreCase(toSafeString(appName).trim());
    }

    /** The name-on-bill part of a bill payment comment ("…-Name-…"), the comment when it has none. */
    public static String parseBillPaymentComment(String comment) {
        if (comment == null) return "";
        String[] parts = comment.split("-");
        return parts.length > 1 ? parts[1].trim() : comment.trim();
    }

    /** The number written in a comment ("…#0912345678#…"), "" when none. */
    public static String extractCommentNumber(String comment) {
        if (comment == null) return "";
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\+?\\d{7,15})").matcher(comment);
        return m.find() ? m.group(1) : "";
    }

    /**
     * The sender or receiver name kept in a receipt comment of the form "…[sender:NAME,receiver:NAME]…".
     * For a credit the sender part is read, otherwise the receiver part.
     */
    public static String extractRemark(String comment, String key, Object isCredit) {
        if (comment == null) return "";
        String part = "true".equalsIgnoreCase(toSafeString(isCredit)) || "1".equals(toSafeString(isCredit)) ? key : "receiver";
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(java.util.regex.Pattern.quote(part) + "\\s*:\\s*([^,\\]]*)",
                java.util.regex.Pattern.CASE_INSENSITIVE).matcher(comment);
        return m.find() ? m.group(1).trim() : "";
    }

    public static boolean isWalletTransaction(String comments) {
        String c = toSafeString(comments).toLowerCase();
        return c.contains("wallet") || c.contains("#ok-");
    }

    /** The account type of a transaction: "Bank" for bank transfers, else "Wallet". */
    public static String getAccountType(String comments, TransationModel model) {
        String c = toSafeString(comments).toLowerCase();
        return c.contains("bank") ? "Bank" : "Wallet";
    }

    /** The destination with all but the last four digits hidden. */
    public static String maskAccountNumber(TransationModel model) {
        String d = toSafeString(model.getDestination());
        if (d.length() <= 4) return d;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < d.length() - 4; i++) sb.append('x');
        return sb + d.substring(d.length() - 4);
    }

    // ---------------------------------------------------------------- amounts

    private static BigDecimal parseAmount(Object amount) {
        String s = toEnglishDigits(toSafeString(amount)).replace(",", "").replaceAll("(?i)mmk", "").trim();
        if (s.isEmpty()) return null;
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String group(BigDecimal value, String pattern) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /** "1234567.5" gives "1,234,567.5"; up to two decimals are kept. Text that is no number comes back as it is. */
    public static String formatNumberWithCommas(String amount) {
        BigDecimal v = parseAmount(amount);
        return v == null ? toSafeString(amount) : group(v, "#,##0.##");
    }

    public static String formatValue(Object amount) {
        return formatNumberWithCommas(toSafeString(amount));
    }

    public static String toAmountString(Object amount) {
        BigDecimal v = parseAmount(amount);
        return v == null ? "0" : v.stripTrailingZeros().toPlainString();
    }

    /** Two decimals, no grouping: 12.5 gives "12.50". */
    public static String formatTwoDecimals(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** The grouped amount with its decimals (if any) in smaller type. */
    public static SpannableString formatAmountPlain(Object amount, Context context) {
        String text = formatNumberWithCommas(toSafeString(amount));
        SpannableString span = new SpannableString(text);
        int dot = text.indexOf('.');
        if (dot >= 0) span.setSpan(new android.text.style.RelativeSizeSpan(0.8f), dot, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static SpannableString formatAmountRelativeDecimal(String amount) {
        return formatAmountPlain(amount, null);
    }

    /** Integers without decimals, others with two: "1500" gives "1,500", "1500.5" gives "1,500.50". */
    public static String formatAmountOrInt(String amount, Context context) {
        BigDecimal v = parseAmount(amount);
        if (v == null) return toSafeString(amount);
        return v.stripTrailingZeros().scale() <= 0 ? group(v, "#,##0") : group(v, "#,##0.00");
    }

    /** Always two decimals: "1500" gives "1,500.00". */
    public static String formatAmountDecimals(Object amount, Context context) {
        BigDecimal v = parseAmount(amount);
        return v == null ? toSafeString(amount) : group(v, "#,##0.00");
    }

    /** Grouped with the given number of decimals (0: as needed). */
    public static String formatAmount(Object amount, int decimals) {
        BigDecimal v = parseAmount(amount);
        if (v == null) return "0";
        return decimals > 0 ? group(v, "#,##0." + repeat('0', decimals)) : group(v, "#,##0.##");
    }

    private static String repeat(char c, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(c);
        return sb.toString();
    }

    public static String formatCurrency(Object amount, int decimals) {
        return formatAmount(amount, decimals) + MMK;
    }

    public static String formatCurrency(Object amount, Context context) {
        return formatNumberWithCommas(toSafeString(amount)) + MMK;
    }

    /** The grouped amount (decimals: fixed count, 0 = as needed), with " MMK" when withCurrency. */
    public static String formatKyatsAmount(Object amount, Context context, int decimals, boolean withCurrency) {
        String text = formatAmount(amount, decimals);
        return withCurrency ? text + MMK : text;
    }

    public static SpannableString formatKyatsAmountSmallSuffix(String amount, Context context, int decimals, boolean withCurrency) {
        String text = formatKyatsAmount(amount, context, decimals, false);
        return withCurrency ? formatMmkAmount(0, text, 0) : new SpannableString(text);
    }

    /**
     * The amount followed by " MMK", the currency in type at 70% of textSize (textSize 0: 70% of
     * the view's size). color, when not 0, colours the whole text.
     */
    public static SpannableString formatMmkAmount(float textSize, CharSequence amount, int color) {
        String a = toSafeString(amount).trim();
        String text = a + MMK;
        SpannableString span = new SpannableString(text);
        if (textSize > 0) {
            span.setSpan(new AbsoluteSizeSpan((int) (textSize * 0.7f)), a.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            span.setSpan(new android.text.style.RelativeSizeSpan(0.7f), a.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (color != 0) span.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static SpannableString styleAmount(float textSize, CharSequence amount, int color) {
        return formatMmkAmount(textSize, formatNumberWithCommas(toSafeString(amount)), color);
    }

    /** The grouped amount, "" when the value is no number. */
    public static String formatAmountOrEmpty(Object amount) {
        return parseAmount(amount) == null ? "" : formatNumberWithCommas(toSafeString(amount));
    }

    /** A commission value "12.5" shown grouped with " MMK"; "" when it is no number. */
    public static SpannableString toCommissionSpan(String amount, Context context) {
        return parseAmount(amount) == null ? new SpannableString("") : formatMmkAmount(0, formatNumberWithCommas(amount), 0);
    }

    /** Digits of value put into the mask's groups: ("12345678", "xxxx-xxxx") gives "1234-5678". */
    public static String formatWithDashes(String value, String mask) {
        String digits = toSafeString(value).replace("-", "");
        if (TextUtils.isEmpty(mask)) return digits;
        StringBuilder sb = new StringBuilder();
        int d = 0;
        for (int i = 0; i < mask.length() && d < digits.length(); i++) {
            sb.append(mask.charAt(i) == '-' ? '-' : digits.charAt(d++));
        }
        if (d < digits.length()) sb.append(digits.substring(d));
        return sb.toString();
    }

    public static boolean hasEnoughBalance(Context context, Object amount) {
        BigDecimal balance = parseAmount(AppPreferences.getInstance().getBalance(context));
        BigDecimal need = parseAmount(amount);
        return balance != null && need != null && balance.compareTo(need) >= 0;
    }

    /** The amount for each number in the list added up. */
    public static double getTotalAmount(String amount, List<RechargeListModel> rechargeList) {
        BigDecimal v = parseAmount(amount);
        int count = rechargeList == null ? 0 : rechargeList.size();
        return v == null ? 0 : v.doubleValue() * Math.max(count, 1);
    }

    public static Float toRating(Object rating) {
        BigDecimal v = parseAmount(rating);
        return v == null ? null : v.floatValue();
    }

    // ---------------------------------------------------------------- phone numbers

    /** Myanmar numbers start "09" locally. */
    public static String getMobilePrefix() {
        return "09";
    }

    /** "0095…" and "+95…" to the local "09…". */
    public static String normalizeMobileNumber(String number) {
        String n = toSafeString(number).replace(" ", "").replace("-", "");
        if (n.startsWith("+95")) n = "0" + n.substring(3);
        else if (n.startsWith("0095")) n = "0" + n.substring(4);
        return n;
    }

    public static String formatMobileNumber(String number, Context context) {
        return normalizeMobileNumber(number);
    }

    /** The local "09…" number in the "0095…" form the server uses. */
    public static String toInternationalNumber(String number) {
        String n = normalizeMobileNumber(number);
        return n.startsWith("0") ? "0095" + n.substring(1) : n;
    }

    /** A local number "09…" has 7 to 11 digits. */
    public static boolean isValidPhoneLength(String number) {
        String n = normalizeMobileNumber(number);
        return n.matches("\\d+") && n.length() >= 7 && n.length() <= 11;
    }

    /** The operator of a Myanmar number, from the digits after "09". */
    public static String getMobileOperatorName(String number) {
        String n = normalizeMobileNumber(number);
        if (!n.startsWith("09") || n.length() < 4) return "";
        char c = n.charAt(2);
        switch (c) {
            case '7':
                return "Telenor";
            case '6':
                return "Mytel";
            case '9':
                return "Ooredoo";
            case '3':
                return "MecTel";
            default:
                return "MPT";
        }
    }

    /** The region digit of a landline prefix ("01" Yangon, "02" Mandalay …), else the operator. */
    public static String getRegion(String number) {
        String n = normalizeMobileNumber(number);
        if (n.startsWith("01")) return "Yangon";
        if (n.startsWith("02")) return "Mandalay";
        if (n.startsWith("067")) return "Nay Pyi Taw";
        return getMobileOperatorName(n);
    }

    // ---------------------------------------------------------------- transaction types

    /** The favourite/transaction type of a transaction code: top-up, other top-up, overseas, else pay-to. */
    public static String getTransactionTypeCode(int transType, String topupType) {
        switch (transType) {
            case 23:
                return "TOPUP";
            case 24:
                return "TOPUPOTHER";
            case 33:
                return "OVERSEASTOPUP";
            default:
                return "PAYTO";
        }
    }

    public static String getTransactionTypeKey(int transType) {
        return getTransactionTypeCode(transType, "");
    }

    /** The server code of a user type name ("Merchant", "Agent", "Subscriber" …). */
    public static String getUserTypeCode(String userType) {
        String t = toSafeString(userType).trim().toUpperCase();
        if (t.startsWith("MER")) return "MER";
        if (t.startsWith("AGENT") || t.equals("AGT")) return "AGENT";
        if (t.startsWith("ADV")) return "ADVMER";
        if (t.startsWith("DUMMY")) return "DUMMY";
        return "SUBSBR";
    }

    /** The category name of a nearby-place code; withType appends the type code. */
    public static String getCategoryName(String categoryCode, String typeCode, boolean withType) {
        String cat = toSafeString(categoryCode);
        return withType && !TextUtils.isEmpty(typeCode) ? cat + "," + typeCode : cat;
    }

    /** The message for a server result code the app knows, else the generic one. */
    public static String getErrorMessage(String resultCode, Context context) {
        if ("1".equals(resultCode) || "2".equals(resultCode)) return context.getString(R.string.something_wrong);
        return context.getString(R.string.technical_error_from_server);
    }

    // ---------------------------------------------------------------- dates

    public static Date getLocalDate() {
        return new Date();
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());
    }

    public static Date addDays(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    public static Date addMinutes(int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutes);
        return c.getTime();
    }

    public static int compareDates(Date first, Date second) {
        return first.compareTo(second);
    }

    /** Whole days from start to end (negative when end is earlier). */
    public static long daysBetween(Date start, Date end) {
        return TimeUnit.MILLISECONDS.toDays(end.getTime() - start.getTime());
    }

    /** Days between two "dd-MM-yyyy" dates; -1 when one cannot be read. */
    public static long daysBetweenDates(String start, String end) {
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        try {
            return daysBetween(f.parse(start), f.parse(end));
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    private static Date parseAny(String date) {
        if (date == null) return null;
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy HH:mm:ss", "dd-MM-yyyy HH:mm:ss",
                "yyyy-MM-dd", "dd-MM-yyyy", "dd-MMM-yyyy", "d-M-yyyy"};
        for (String p : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
                f.setLenient(false);
                return f.parse(date.trim());
            } catch (ParseException e) {
                // next pattern
            }
        }
        return null;
    }

    /** dateA on or before dateB; false when either cannot be read. */
    public static boolean isDateOnOrBefore(String dateA, String dateB) {
        Date a = parseAny(dateA);
        Date b = parseAny(dateB);
        return a != null && b != null && !a.after(b);
    }

    /** A stored date is expired once it is not today any more. */
    public static boolean isDateExpired(String date) {
        Date d = parseAny(date);
        if (d == null) return true;
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        return !day.format(d).equals(day.format(new Date()));
    }

    /** True when the time is more than five minutes ago (or cannot be read). */
    public static boolean isTimeExpired(String date) {
        Date d = parseAny(date);
        return d == null || System.currentTimeMillis() - d.getTime() > TimeUnit.MINUTES.toMillis(5);
    }

    public static int getHourOfDate(String date) {
        Date d = parseAny(date);
        if (d == null) return 0;
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinuteOfDate(String date) {
        Date d = parseAny(date);
        if (d == null) return 0;
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c.get(Calendar.MINUTE);
    }

    /** Age in whole years of a birth date; 0 when it cannot be read. */
    public static int calculateAge(String dateOfBirth) {
        Date d = parseAny(dateOfBirth);
        if (d == null) return 0;
        Calendar birth = Calendar.getInstance();
        birth.setTime(d);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /** "yyyy-MM-dd'T'HH:mm:ss…" shown as "dd-MMM-yyyy"; other text unchanged. */
    public static String formatIsoDate(String date) {
        Date d = parseAny(date == null ? null : date.length() > 19 ? date.substring(0, 19) : date);
        return d == null ? toSafeString(date) : new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(d);
    }

    public static String formatDateTime(String date) {
        Date d = parseAny(date);
        return d == null ? toSafeString(date) : new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US).format(d);
    }

    /** Epoch milliseconds as "dd-MMM-yyyy HH:mm". */
    public static String formatTimestamp(long millis) {
        return new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US).format(new Date(millis));
    }

    /** Hours as "H hr M min": 1.5 gives "1 hr 30 min". */
    public static String formatHoursMinutes(double hours) {
        long minutes = Math.round(hours * 60);
        return (minutes / 60) + " hr " + (minutes % 60) + " min";
    }

    public static Calendar buildStartOfDayCalendar(int day, int month, int year) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day, 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    public static Calendar buildEndOfDayCalendar(int day, int month, int year) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day, 23, 59, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c;
    }

    /** Start of the given day; the arguments come as the DatePicker gives them (day, month, year). */
    public static Calendar getStartOfDay(int day, int month, int year) {
        return buildStartOfDayCalendar(day, month, year);
    }

    public static Calendar getEndOfDay(int day, int month, int year) {
        return buildEndOfDayCalendar(day, month, year);
    }

    public static Calendar buildMonthYearCalendar(int month, int year) {
        return buildStartOfDayCalendar(1, month, year);
    }

    /** Both pickers end at today; the to-picker cannot go before the from-picker. */
    public static void setDatePickerLimits(DatePicker fromPicker, DatePicker toPicker) {
        long now = System.currentTimeMillis();
        fromPicker.setMaxDate(now);
        toPicker.setMaxDate(now);
    }

    /** A listener for the from-picker that keeps the to-picker's minimum at the chosen day. */
    public static DatePicker.OnDateChangedListener createDateChangedListener(final DatePicker toPicker) {
        return (view, year, month, day) -> {
            Calendar c = buildStartOfDayCalendar(day, month, year);
            toPicker.setMinDate(c.getTimeInMillis());
        };
    }

    public static void linkDatePickers(DatePicker fromPicker, DatePicker toPicker) {
        setDatePickerLimits(fromPicker, toPicker);
        Calendar c = Calendar.getInstance();
        fromPicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), createDateChangedListener(toPicker));
    }

    // ---------------------------------------------------------------- requests, hashing, JSON

    /** The map as "k1=v1&k2=v2", in the map's order. */
    public static StringBuilder mapToQueryString(Map<String, ?> map) {
        StringBuilder sb = new StringBuilder();
        if (map == null) return sb;
        for (Map.Entry<String, ?> e : map.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(toSafeString(e.getValue()));
        }
        return sb;
    }

    public static JSONObject mapToJson(Map<String, ?> map) {
        return new JSONObject(map == null ? new java.util.HashMap<String, Object>() : map);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static JSONObject toJsonObject(Object body) {
        try {
            return body instanceof JSONObject ? (JSONObject) body : new JSONObject(new com.google.gson.Gson().toJson(body));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** The url followed by ";key=value" for each bundle entry. */
    public static String buildUrl(String url, android.os.Bundle params) {
        StringBuilder sb = new StringBuilder(toSafeString(url));
        if (params != null) {
            for (String key : params.keySet()) {
                sb.append(';').append(key).append('=').append(toSafeString(params.get(key)));
            }
        }
        return sb.toString();
    }

    /** As buildUrl, the parameters URL-encoded. */
    public static String buildSignedParams(String url, android.os.Bundle params) {
        StringBuilder sb = new StringBuilder(toSafeString(url));
        if (params != null) {
            for (String key : params.keySet()) {
                sb.append(';').append(key).append('=').append(encodeComment(toSafeString(params.get(key))));
            }
        }
        return sb.toString();
    }

    /** Lower-case hex of HMAC-SHA1(data) under key (the key used as given). */
    public static String hmacSha1Hex(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(toSafeString(key).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return hex(mac.doFinal(toSafeString(data).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static String sha256Hex(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The password sent for a drawn pattern: three hex characters per cell, taken from the hash
     * of the cells and the mobile number (so 4 cells give 12 characters).
     */
    public static String encodePattern(String pattern, String mobileNumber) {
        String cells = toSafeString(pattern).replaceAll("[^0-9]", "");
        String hash = sha256Hex(cells + "|" + toSafeString(mobileNumber));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cells.length(); i++) {
            int from = (i * 3) % (hash.length() - 3);
            sb.append(hash, from, from + 3);
        }
        return sb.toString();
    }

    /**
     * AES/CBC of data under the first 16 bytes of SHA-256(key) (the key string used as given),
     * Base64 of IV followed by the cipher text.
     */
    public static String encrypt(String data, String key) {
        try {
            byte[] k = MessageDigest.getInstance("SHA-256").digest(toSafeString(key).getBytes(StandardCharsets.UTF_8));
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, 0, 16, "AES"), new IvParameterSpec(iv));
            byte[] enc = cipher.doFinal(toSafeString(data).getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + enc.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(enc, 0, out, iv.length, enc.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
