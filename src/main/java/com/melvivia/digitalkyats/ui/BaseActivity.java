package com.melvivia.digitalkyats.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import garteto.ApiUrls;
import garteto.LocationHelper;

/**
 * Base of the app's screens: toasts, alerts, the progress dialog, the soft keyboard, the custom
 * action bar and the locale switch they share, and the transaction state kept across screens.
 * Screens read the server URL constants of ApiUrls by their plain names.
 */
public class BaseActivity extends AppCompatActivity implements ApiUrls {
    /** Wi-Fi SSIDs and Bluetooth devices seen nearby; sent with a transaction's proximity data. */
    public static List<String> lwifi = new ArrayList<String>();
    public static List<String> lBlue = new ArrayList<String>();
    public static List<ScanResult> mWifiResult;
    /** Kind of the transaction in progress (e.g. "PAYTO"), and for top-ups its type and number. */
    public static String TRANSCATON_TYPE = "";
    public static String TRANSCATON_TOPUPTYPE = "";
    public static String TRANSCATON_TOPUPNO = "";
    /** Non-zero while a transaction was started by selecting a nearby device. */
    public static int TransactionType = 0;
    public static int NOTIFICATION_COUNT = 0;

    // Views of the custom action bar, set by setCustomActionBar.
    public LinearLayout custom_action_bar_lay_back;
    public ImageView backButton;
    public LinearLayout custom_action_bar_lay_submit_log;
    public CustomTextView buttonLogout_refresh;
    public CustomTextView buttonLogout;
    public CustomTextView mTitleOfHeader;
    public RelativeLayout mcustomHeaderBg;
    public ImageView mDefaultLang;
    public Toolbar toolbar;
    public Toolbar parent;
    public Window window;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kotlin screens read this field as their window (it hides getWindow()).
        window = getWindow();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int messageId) {
        showToast(getString(messageId));
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showNormalToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the message in a dialog with an OK button; does nothing once the screen is finishing.
     */
    public void showAlert(String message) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void showProgress(Context context, String message) {
        hideProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void showLoader(String message) {
        showProgress(this, message);
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Hides the soft keyboard of the focused view; with no focused view nothing is hidden.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void setMaxLength(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Switches the app's resources to the given language code ("en", "my", "zh", "th", "mm").
     * An empty code changes nothing.
     */
    public void changeLang(String lang) {
        if (lang == null || lang.isEmpty()) {
            return;
        }
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration(getResources().getConfiguration());
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /**
     * Puts the custom_action_bar layout across the action bar: a back area that closes the screen, a
     * title and the right-hand buttons (hidden).
     */
    public void setCustomActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        View v = LayoutInflater.from(this).inflate(R.layout.custom_action_bar, null);
        custom_action_bar_lay_back = (LinearLayout) v.findViewById(R.id.custom_action_bar_lay_back);
        backButton = (ImageView) v.findViewById(R.id.custom_actionbar_application_left_image);
        custom_action_bar_lay_submit_log = (LinearLayout) v.findViewById(R.id.custom_action_bar_lay_pay);
        buttonLogout_refresh = (CustomTextView) v.findViewById(R.id.custom_actionbar_application_right_image_set);
        buttonLogout = (CustomTextView) v.findViewById(R.id.custom_actionbar_application_right_image);
        buttonLogout.setVisibility(View.GONE);
        mTitleOfHeader = (CustomTextView) v.findViewById(R.id.custom_actionbar_application_textview_title_of_application);
        mcustomHeaderBg = (RelativeLayout) v.findViewById(R.id.custom_action_bar_application);
        mDefaultLang = (ImageView) v.findViewById(R.id.img_default_lang);
        toolbar = (Toolbar) v.findViewById(R.id.actionBar);
        actionBar.setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        mTitleOfHeader.setSelected(true);
        custom_action_bar_lay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        parent = (Toolbar) v.getParent();
        if (parent != null) {
            parent.setContentInsetsAbsolute(0, 0);
        }
        window = getWindow();
    }

    public void setToolbarColor(Toolbar toolbar, int colorId) {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, colorId));
    }

    public void startResultActivity(Class<?> target, Bundle extras, Bundle options, int requestCode) {
        Intent intent = new Intent(this, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode, options);
    }

    /**
     * Starts target with the extras and options given (either may be null); finishCurrent also
     * closes this screen.
     */
    public void startNextActivity(Class<?> target, Bundle extras, Bundle options, boolean finishCurrent) {
        Intent intent = new Intent(this, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent, options);
        if (finishCurrent) {
            finish();
        }
    }

    /**
     * Null, blank and the text "null" give ""; anything else its text.
     */
    public String cutNull(Object s) {
        if (s == null || s.toString().trim().isEmpty() || s.toString().trim().equalsIgnoreCase("null")) {
            return "";
        }
        return s.toString();
    }

    /**
     * A day or month as two digits: 5 gives "05", 12 gives "12".
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    /**
     * An amount with thousands separators and at most two decimals for the chart labels; text
     * that is not a number is returned as it is.
     */
    public String formatedAmount_For_chatview(String amount) {
        try {
            return new DecimalFormat("#,##0.##").format(Double.parseDouble(amount.replace(",", "")));
        } catch (NumberFormatException | NullPointerException e) {
            return amount;
        }
    }

    /**
     * A local number as shown after its country code: with the leading 0 when withZero is true,
     * without it otherwise.
     */
    public String getNumberWithGreyZero(String number, boolean withZero) {
        if (number == null) {
            return "";
        }
        String bare = number.startsWith("0") ? number.substring(1) : number;
        return withZero ? "0" + bare : bare;
    }

    /**
     * The last known network (or GPS) position as "latitude,longitude"; "0.0,0.0" when none is
     * known or location access is not granted.
     */
    @SuppressLint("MissingPermission")
    public String getLocationFromNetwork() {
        try {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (location != null) {
                return location.getLatitude() + "," + location.getLongitude();
            }
        } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return "0.0,0.0";
    }

    /**
     * The serving GSM cell as "lac,cid"; "" when there is none or access is not granted.
     */
    @SuppressLint("MissingPermission")
    public String getLACAndCID(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null && manager.getCellLocation() instanceof GsmCellLocation) {
                GsmCellLocation cell = (GsmCellLocation) manager.getCellLocation();
                return cell.getLac() + "," + cell.getCid();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Where a screen hands itself a finished request's result, tagged with its request code;
     * screens that take results override it.
     */
    public <T> void response(int requestCode, T response) {
    }

    /**
     * The app's shared LocationHelper (CrashActivity's), attached to this screen.
     */
    public LocationHelper initLocationFinder() {
        LocationHelper locationHelper = CrashActivity.getInstance().sessionState;
        locationHelper.attach(this);
        return locationHelper;
    }
}
