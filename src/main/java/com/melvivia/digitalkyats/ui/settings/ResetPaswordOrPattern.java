/*
 * Lets the user replace the current PIN with a new typed password or drawn pattern, in a fragment
 * whose layout is chosen from its arguments. Submitting checks the input on the device, then sends
 * a change-pin request through NetworkRequestSender. Its result arrives in requestSuccess. On a
 * "0" result the new secret is saved and submitChangeRequest posts a verify-user request over
 * Retrofit with device, location and key data. handleChangeResponse reads that reply and shows a
 * success dialog that returns to the home screen. The newPin and securityType fields carry state
 * from the submit click through both requests, and the progress indicator stays up across them.
 */
package com.melvivia.digitalkyats.ui.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eftimoff.patternview.PatternView;
import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.NewVerifyuserModel;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.ChangePinDto;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.LogoutDto;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.ui.introduction.GPSTracker;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import garteto.SimAppKeys;
import garteto.DbHelper;
import garteto.RequestCallback;
import garteto.RetrofitClients;
import garteto.ApiService;
import garteto.AppConstants;
import garteto.CommonUtils;
import garteto.NetworkRequestSender;
import garteto.InputCallback;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.DeviceInfoCollector;
import garteto.AppUtils2;
import androidx.core.content.ContextCompat;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own listener for clicks, touches, pattern cells and pattern-field text changes, and
 * as the RequestCallback that NetworkRequestSender reports to. onClick has no separate state
 * variable: it branches on which container is visible and on the current texts of the submit and
 * toggle views.
 */
public class ResetPaswordOrPattern extends Fragment implements TextWatcher, View.OnClickListener, View.OnTouchListener, PatternView.OnPatternCellAddedListener, RequestCallback {

    private static int              retryLimit = 3;
    /**
     * Static, so the value read in submitChangeRequest is shared by every instance; it stays at
     * its previous value, initially 0, when the package lookup fails.
     */
    private static int              appVersionCode;
    private        LinearLayout     patternLayout;      // This Object for Pattern
    /**
     * Current PIN read from the ARG_PIN argument; it is sent as the old pin and compared against
     * the new entry so that the two cannot be the same.
     */
    private        String           savedPin;           // This Object for Saved Pin
    private        CustomEdittext   newPasswordInput;   // For New Password
    private        CustomEdittext   confirmPasswordInput;// For Confirm Password
    private        CustomTextView   submitButton;  // For Submit Button
    /**
     * Holds the first drawn pattern between the two pattern submits, or the trimmed new password;
     * onPinChangedSuccess saves it and submitChangeRequest sends it as the password.
     */
    private        String           newPin;     // New Entered Pin
    private        View             rootView;   //RootView For All View
    private        PatternView      patternView;    // Object For PatternView
    private        CustomTextView   toggleButton;  // Object for Toggle Button
    private        CustomEdittext   patternPasswordInput;   // Object for Pattern EditText
    private        CustomTextView   drawHintView;  // Object for Drawing Hint
    /**
     * Compared with the number of characters inserted by each change, not with the field's full
     * length.
     */
    private        int              lastTextLength;     // This Field is for Maintaining Pattern Length for clear Password.
    private        CheckBox         showPasswordCheckBox; // Object For Show Password CheckBox
    private        LinearLayout     passwordLayout;     // Object For LL Password
    private        NewVerifyuserModel verifyUserModel;    // Object for NewVerifiyUserModel
    private        String           appKey;
    /**
     * Set in onAttach only when the host is an Activity, which must implement InputCallback or the
     * cast throws; used to hide the keyboard and to hand 2 to onItemRemoved.
     */
    InputCallback callback;

    int sdkVersion;
    String lat = "", lng = "", simID = "", versionName = "", loginType = "", password = "";
    String msid = "", imei = "", deviceId = "";
    boolean isProcessing = false;
    SimAppKeys keyManager;
    JSONObject responseJson;
    /**
     * Folder for the key file; submitChangeRequest creates it when absent and places Keys.txt
     * inside.
     */
    File keysFolder = ApiUrls.KEYS_FOLDER;
    File keysFile;
    /**
     * True selects the password checks in onClick and false selects the two-step pattern flow;
     * case 0 of the security type argument sets it true, case 1 sets it false, and the toggle
     * switch flips it.
     */
    private boolean isPatternMode = false;
    /**
     * 0 for password and 1 for pattern; set on each submit, stored as SECURITY_TYPE after success,
     * and read by the password watcher, which filters repeated digits only while it is 0,
     * including before the first submit.
     */
    private int securityType = 0;
    /**
     * Decides the login identity type sent to the server: 10 or more characters give "1", anything
     * shorter gives "2".
     */
    private String myAppKey = "";

    /**
     * Formats the current time as an abbreviated weekday, a comma, day-month-year with an
     * abbreviated month, and 24-hour time; Locale.ENGLISH keeps the names in English whatever the
     * device language. Used as the first part of the app key built below API 22.
     */
    public static String getCurrentDateString() {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE,dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Views are bound here because the inflated view is handed in only after onCreateView;
     * rootView is kept for the container visibility checks made later in the request callbacks.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        bindViews(rootView);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            callback = (InputCallback) context;
        }
    }

    /**
     * Wires listeners, hides the pattern text field so text reaches it only through
     * onPatternCellAdded, caps both password fields and picks the password or pattern container
     * from ARG_SECURITY_TYPE. getArguments() is dereferenced directly, so the fragment must be
     * created with arguments.
     */
    private void bindViews(View rootView) {
        newPasswordInput = (CustomEdittext) rootView.findViewById(R.id.change_password_edittext_newPassword);
        confirmPasswordInput = (CustomEdittext) rootView.findViewById(R.id.change_password_edittext_confirmPasword);
        submitButton = (CustomTextView) rootView.findViewById(R.id.btn_submit);
        showPasswordCheckBox = (CheckBox) rootView.findViewById(R.id.chane_password_radio_button_);
        passwordLayout = (LinearLayout) rootView.findViewById(R.id.ll_password);
        patternLayout = (LinearLayout) rootView.findViewById(R.id.ll_pattern);
        toggleButton = rootView.findViewById(R.id.btn_show_password);
        patternPasswordInput = rootView.findViewById(R.id.et_pattern_password);
        patternView = rootView.findViewById(R.id.patternView);
        drawHintView = rootView.findViewById(R.id.tv_draw);


        patternView.setOnPatternCellAddedListener(this);

        submitButton.setOnClickListener(this);
        showPasswordCheckBox.setOnClickListener(this);
        toggleButton.setOnClickListener(this);
        showPasswordCheckBox.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        patternPasswordInput.addTextChangedListener(this);
        patternPasswordInput.setOnTouchListener(this);

        // Masks the encoded pattern text; onTouch switches between this and no transformation.
        patternPasswordInput.setTransformationMethod(new PasswordTransformationMethod());

        savedPin = getArguments().getString(AppConstants.ARG_PIN);

        // Not focusable and TYPE_NULL, so no keyboard can type into the field and only drawn cells
        // change its text.
        patternPasswordInput.setFocusable(false);
        patternPasswordInput.setInputType(InputType.TYPE_NULL);
        patternPasswordInput.setVisibility(View.GONE);


       // Registers the repeated-digit filter on the new password field.
       addPasswordWatcher();

        // Done on the confirm field runs the same submit path as tapping the button; returning
        // false still lets the default IME handling run.
        confirmPasswordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitButton.performClick();
                }
                return false;
            }
        });

        // Caps both entries at 30 characters; the minimum of 6 is checked only on submit.
        CommonUtils.setMaxLength(newPasswordInput, 30);
        CommonUtils.setMaxLength(confirmPasswordInput, 30);

        // Any other value matches no case, so both containers stay as inflated and isPatternMode
        // stays false.
        switch (getArguments().getInt(AppConstants.ARG_SECURITY_TYPE)) {
            case 0:
                //Init & setting the Passsword Layout.
                rootView.findViewById(R.id.ll_pattern).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_password).setVisibility(View.VISIBLE);
                toggleButton.setText(R.string.pattern_text);
                // Unless switching is allowed, the clear label replaces the first, so the toggle
                // starts with the clear label.
                if (getArguments().getInt(AppConstants.ARG_OPEN_FROM) != 2) {
                    toggleButton.setText(getString(R.string.clear));
                }
                // True here means password mode, because onClick runs the password checks when
                // this is true.
                isPatternMode = true;
                break;
            case 1:
                //Init & setting the Pattern Layout
                rootView.findViewById(R.id.ll_password).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_pattern).setVisibility(View.VISIBLE);
                toggleButton.setText(R.string.password_text);
                if (getArguments().getInt(AppConstants.ARG_OPEN_FROM) != 2) {
                    toggleButton.setText(getString(R.string.clear));
                }
                // False routes every submit through the two-step pattern flow.
                isPatternMode = false;
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.change_password, container, false);
    }

    /*This OnClick Method helps to Perform All Buttons Click Action
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_submit:
                callback.hideKeyboard();
                // Pattern flow: a submit while the button reads continue captures the first
                // drawing, and a submit while it reads Submit compares newPin with the redraw.
                if (!isPatternMode) {
                    // Set before validation, so even a rejected pattern submit turns off the
                    // password watcher's digit filtering.
                    securityType = 1;
                    //When Click the Submit Button
                    if (submitButton.getText().toString().equals(getString(R.string.continue_))) {
                        newPin = patternPasswordInput.getText().toString();
                        // The encoded pattern text must be at least 12 characters; shorter
                        // drawings are rejected before the comparison with the saved PIN.
                        if (newPin.length() < 12) {
                            new CommonUtils(getActivity(), getActivity()).showAlert(getString(R.string.draw_validation), R.drawable.flat_icon_change_pattern);
                        } else if (newPin.equals(savedPin)) {
                            new CommonUtils(getActivity(), getActivity()).showAlert(getString(R.string.password_new_password), R.drawable.lock);
                        } else {

                            // Resets the view for the second drawing. The toggle becomes cancel,
                            // so pressing it now leaves through onItemRemoved(2).
                            drawHintView.setText(R.string.draw_text_again);
                            patternView.clearPattern();
                            submitButton.setText(getString(R.string.Submit));
                            patternPasswordInput.setText(null);
                            patternPasswordInput.setFocusable(false);
                            patternPasswordInput.setInputType(InputType.TYPE_NULL);
                            patternPasswordInput.setHint(R.string.enter_pass_again);
                            toggleButton.setText(R.string.cancel);
                        }
                    } else if (!newPin.equals(patternPasswordInput.getText().toString())) {
                        //Failure Case(Two Patterns are Not Equal)
                        new CommonUtils(getActivity(), getActivity()).showAlert(getString(R.string.pattern_not_Matched), R.drawable.flat_icon_change_pattern);
                    } else if (AppUtils2.isNetworkConnected(getActivity())) {
                        // Both patterns match, send the change pin request
                        sendRequest(CommonUtils.buildRequestUrl(ApiUrls.CHANGE_PIN_URL + ";requesttype=CHANGEPIN", buildPinBundle(savedPin.trim(), newPin.trim())));
                    } else {
                        // Offline after both drawings match: nothing is sent, and the second
                        // drawing stays in the field for another try.
                        showMessageDialog(getResources().getString(R.string.async_task_no_internet));
                    }
                } else {
                    // Set before validation, so the watcher filters repeated digits again after
                    // any password submit.
                    securityType = 0;

                    //When Entered Password Theen this Conditon called
                    if (savedPin.length() < 6) {
                        // The saved PIN must also be at least 6 characters. Lengths count
                        // untrimmed text while the comparisons below trim, so "ab12  " passes this
                        // check as 6 characters.
                        new CommonUtils(getActivity(), getActivity()).showAlert(getString(R.string.password_length_check), R.drawable.lock, false);
                    } else if (newPasswordInput.length() < 6) {
                        new CommonUtils(getActivity(), getActivity()).showAlert(getString(R.string.password_length_check), R.drawable.lock, false);
                    } else if (confirmPasswordInput.length() < 6) {
                        new CommonUtils(getActivity(), getActivity()).showAlert(getString(R.string.password_length_check), R.drawable.lock, false);
                    } else if (savedPin.trim().equals(newPasswordInput.getText().toString().trim())) {
                        // Reached when the trimmed new password equals the trimmed saved PIN, so
                        // spaces around the old password do not make it count as new.
                        new CommonUtils(getActivity(), getActivity()).showAlert(getString(R.string.password_new_password), R.drawable.lock, false);
                    } else if (!confirmPasswordInput.getText().toString().trim().equals(newPasswordInput.getText().toString().trim())) {
                        new CommonUtils(getActivity(), getActivity()).showAlert(getString(R.string.password_not_Matched), R.drawable.lock, false);
                    } else {
                        if (AppUtils2.isNetworkConnected(getActivity())) {
                            // Stored before sending so that onPinChangedSuccess saves the same
                            // trimmed value the request carries.
                            newPin = newPasswordInput.getText().toString().trim();
                            sendRequest(CommonUtils.buildRequestUrl(ApiUrls.CHANGE_PIN_URL + ";requesttype=CHANGEPIN", buildPinBundle(savedPin.trim(), newPasswordInput.getText().toString().trim())));
                        } else {
                            showMessageDialog(getResources().getString(R.string.async_task_no_internet));
                        }
                    }
                }
                break;
            case R.id.chane_password_radio_button_:
                //This Case Helps For Show and Hide Password.
                if (showPasswordCheckBox.isChecked()) {
                    // SingleLineTransformationMethod shows plain text while keeping the fields on
                    // one line.
                    confirmPasswordInput.setTransformationMethod(SingleLineTransformationMethod.getInstance());
                    newPasswordInput.setTransformationMethod(SingleLineTransformationMethod.getInstance());
                } else {
                    confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            // Branch order matters: "clear" together with a Submit label is tested first, then
            // cancel, then "clear" alone. Only a toggle showing the pattern or password label
            // reaches the mode switch, and only when opened from 2.
            case R.id.btn_show_password:
                //This Will Clear Pattern Once again Draw Pattern
                if (toggleButton.getText().toString().equals(getString(R.string.clear)) && submitButton.getText().toString().equals(getString(R.string.Submit))) {
                    // Clear while submit reads Submit wipes only the drawing and its encoded text;
                    // the password fields keep their content.
                    patternView.clearPattern();
                    toggleButton.setText(R.string.clear);
                    patternPasswordInput.setText(null);
                } else if (toggleButton.getText().toString().equals(getString(R.string.cancel))) {
                    // Cancel is shown only during the second drawing, and onPatternCellAdded turns
                    // it back into clear, so it works only before the first cell of the redraw.
                    callback.onItemRemoved(2);
                } else if (toggleButton.getText().toString().equals(getString(R.string.clear))) {
                    // Clear while submit shows another label, such as continue during the first
                    // drawing, wipes both the pattern and the password fields and masks them
                    // again.
                    patternView.clearPattern();
                    patternPasswordInput.setText(null);

                    confirmPasswordInput.setText("");
                    newPasswordInput.setText("");

                    // setChecked does not fire the click listener, so the masks are reapplied
                    // directly below.
                    showPasswordCheckBox.setChecked(false);
                    confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPasswordInput.requestFocus();


                } else if (getArguments().getInt(AppConstants.ARG_OPEN_FROM) == 2) {
                    //This Will Switch Between Pattern and Password
                    if (isPatternMode) {

                        // Leaving password mode shows the pattern container and starts the first
                        // drawing with the continue label.
                        passwordLayout.setVisibility(View.GONE);
                        patternLayout.setVisibility(View.VISIBLE);
                        toggleButton.setText(R.string.password_text);
                        isPatternMode = false;
                        submitButton.setText(getString(R.string.continue_));

                    } else {
                        // Back to password mode; the submit label returns to Submit so the
                        // password checks run.
                        passwordLayout.setVisibility(View.VISIBLE);
                        patternLayout.setVisibility(View.GONE);
                        toggleButton.setText(R.string.pattern_text);
                        isPatternMode = true;
                        submitButton.setText(getString(R.string.Submit));
                    }
                }
                break;
        }
    }

    /**
     * Runs after the change-pin request reports "0"; SECURITY_TYPE and the password are saved
     * before the verify-user request, so they stay saved even if that request fails.
     */
    private void onPinChangedSuccess() {
        //Save the Entered Pin in Preference
        AppPreferences.getInstance().put("SECURITY_TYPE", securityType);
        AppPreferences.getInstance().savePassword(getActivity(), newPin);

        confirmPasswordInput.setText("");
        newPasswordInput.setText("");

        submitChangeRequest();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /*
      Clears the Pattern View when the pattern text gets shorter
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters inserted by this change; setText replaces the whole
        // text, so here it equals the new length. Example: after a 16-character encoded pattern,
        // setText(null) gives count 0, 16 > 0 holds, and the drawing is cleared.
        if (lastTextLength > count) {
            patternView.clearPattern();
        }
        lastTextLength = count;
    }

    /*
    Encodes the drawn pattern with the mobile number and puts it in the pattern field
     */
    @Override
    public void onPatternCellAdded() {
        // Called once per added cell, so the field always holds the encoding of the whole pattern
        // drawn so far.
        String pattern = patternView.getPatternString();
        // The stored MOBILENO, or an empty string when none is stored, is passed to the encoder
        // with the pattern string.
        String pass = AppUtils2.encodePattern(pattern, AppPreferences.getInstance().getString("MOBILENO", ""));

        patternPasswordInput.setText(pass);
        patternPasswordInput.setSelection(patternPasswordInput.length()); // Aftre Draw Cursor or Pointer may be End.
        // Sets the toggle to clear on every cell, which also replaces cancel during the second
        // drawing.
        toggleButton.setText(getString(R.string.clear));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //Check AND Do When EditText Pattern Password and Touch the Drawable(Mainly Drawable Right)
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // An ACTION_UP at or to the right of the right-hand drawable's left edge switches
            // masking; index 2 of getCompoundDrawables is the right drawable.
            if (event.getRawX() >= (patternPasswordInput.getRight() - patternPasswordInput.getCompoundDrawables()[2].getBounds().width())) {
                if (patternPasswordInput.getTransformationMethod() != null) {
                    patternPasswordInput.setTransformationMethod(null);
                } else {
                    patternPasswordInput.setTransformationMethod(new PasswordTransformationMethod());
                }
                // Consumes the touch so the field does not handle it any further.
                return true;
            }
        }
        return false;
    }

    /**
     * Shows msg in a cancelable dialog with the title hidden; OK only dismisses it. getActivity()
     * must be non-null when this is called.
     */
    public void showMessageDialog(String msg)

    {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        // The no-title feature is requested before setContentView, which Android requires for
        // window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_change_pwd);
        CustomTextView Mytimer = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomButton ok_button = (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomTextView title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);
        Mytimer.setText(msg);
        Mytimer.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        dialog.setCancelable(true);

        ok_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();

            }
        });
        dialog.show();


    }

    /**
     * Non-cancelable success dialog, so the done button is the only way out. Progress is hidden
     * first because the handleChangeResponse path arrives here with the indicator still up.
     */
    public void showSuccessDialog(String msg) {

        hideProgress();

        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_change_pwd);
        CustomTextView Mytimer = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        CustomButton ok_button = (CustomButton) dialog.findViewById(R.id.tv_ok);
        ImageView alert = (ImageView) dialog.findViewById(R.id.alert);

        ok_button.setText(getResources().getString(R.string.label_done));
        Mytimer.setText(msg);
        title.setVisibility(View.GONE);
        alert.setImageDrawable(getResources().getDrawable(R.drawable.success));
        Mytimer.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        dialog.setCancelable(false);

        ok_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();

                // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing home screen
                // instance, and finish() then closes the current host.
                Intent loginAct1 = new Intent(getActivity(), NewHomeScreen.class);
                loginAct1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(loginAct1);
                getActivity().finish();

            }
        });
        dialog.show();


    }


    /**
     * Returns "lat,lng" as text, or "0.0,0.0" when no location is found. With GPS enabled only the
     * tracker is asked: a latitude or longitude of 0.0 goes straight to the default without trying
     * the network provider. Otherwise the last known network location is used, and only when both
     * location permissions are granted.
     */
    public String getLocationString() {
        GPSTracker tracker = new GPSTracker(getActivity());

        if (tracker.isGpsEnabled()) {
            String lati = String.valueOf(tracker.getLatitude());
            String longi = String.valueOf(tracker.getLongitude());
            if (!lati.equals("0.0") && !longi.equals("0.0")) {
                return lati + "," + longi;
            }
        } else {

            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            boolean isNetworkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (isNetworkEnabled) {
                // check location permissions
                if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {

                    // The last known location can be null when the provider has none yet, which
                    // leads to the default.
                    Location loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (loc != null) {
                        return loc.getLatitude() + "," + loc.getLongitude();
                    }
                }
            }
        }
        return "0.0,0.0";
    }

    /**
     * Writes into verifyUserModel, so it may only run after submitChangeRequest has built the
     * model.
     */
    private void updateDeviceInfo() {
        DeviceInfoCollector dic = new DeviceInfoCollector();
        verifyUserModel.setDeviceInformation(dic.collect());
    }

    /**
     * Second step after a successful pin change: gathers location, cell, version and key data, may
     * stop early with a SIM or clear-data dialog, then posts a NewVerifyuserModel carrying newPin.
     * The progress shown by sendRequest stays up until one of these exits hides it.
     */
    public void submitChangeRequest() {
        if (AppUtils2.isNetworkConnected(getActivity())) {
            keyManager = new SimAppKeys();

            if (!keysFolder.exists()) {
                keysFolder.mkdirs();
            }
            // Keys.txt inside the folder is passed to SimAppKeys for building the keys and
            // checking roaming.
            keysFile = new File(keysFolder + "/Keys.txt");
            Log.e("*** File Folder path::", " " + keysFolder.toString() + "" + "\n :filePath::" + keysFile);

            // Defaults kept when the location or version lookups below throw, because the catch
            // leaves them unchanged.
            String latitude = "0.0";
            String longitude = "0.0";
            String androidVersion = "0";
            int cellId = 0;
            try {
                String latlng = getLocationString();
                // Splits at the first comma. Example: "16.8,96.1" gives "16.8" and "96.1", and the
                // default "0.0,0.0" gives "0.0" twice.
                latitude = latlng.substring(0, latlng.indexOf(","));
                longitude = latlng.substring(latlng.indexOf(",") + 1, latlng.length());
                cellId = AppUtils2.getCellId(getActivity());
                androidVersion = AppUtils2.getAndroidVersion();

                // An empty part becomes "0", as with a location string that starts or ends with
                // the comma.
                if (latitude.length() == 0) {
                    latitude = "0";
                }
                if (longitude.length() == 0) {
                    longitude = "0";
                }
                if (androidVersion.length() == 0) {
                    androidVersion = "0";
                }
            } catch (Exception e) {
            }
            sdkVersion = android.os.Build.VERSION.SDK_INT;
            try {
                // versionCode is read here; when the lookup throws, the earlier static value is
                // sent instead.
                appVersionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }
            String appInstalledDateTime = "";
            String language = AppPreferences.getInstance().getString("USER_PREFER_LANG", "en");
            // LOLLIPOP_MR1 is API 22. From that level SimAppKeys builds the keys; below it the key
            // string is built here from device and preference values.
            if (sdkVersion >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                HashMap<String, String> details = keyManager.buildAppKeys(keysFile, AppPreferences.getInstance().getString("MOBILENO", ""), getActivity(), keysFolder, language);

                // A MYAPPKEY of 15 or more characters leads to the roaming and SIM check; a
                // shorter one only requires SIM details that count as available.
                myAppKey = details.get("MYAPPKEY");
                appKey = details.get("APPKEY");
                if (myAppKey.length() >= 15) {
                    HashMap<String, String> detailsKey1 = keyManager.checkRoaming(keysFile, "", getActivity(), keysFolder);

                    String simavailable = detailsKey1.get("SIMAVAILABLE");
                    //*** roaming 1
                    String hashRoaming1 = detailsKey1.get("ROAMING1");
                    String hashRoamingCountry1 = detailsKey1.get("OTHERCOUNTRYROAMING1");

                    //*** roaming 2
                    String hashRoaming2 = detailsKey1.get("ROAMING2");
                    String hashRoamingCountry2 = detailsKey1.get("OTHERCOUNTRYROAMING2");

                    // Any flag equal to "true" lets the request continue; when all are false the
                    // user sees a dialog and nothing is sent.
                    if (simavailable.equals("true") || hashRoaming1.equals("true") || hashRoamingCountry1.equals("true") || hashRoaming2.equals("true") || hashRoamingCountry2.equals("true")) {

                    } else {

                        String[] mobileImeiSIM23 = new String[0];
                        // The enclosing branch already requires API 22, so this always fills the
                        // array.
                        if (Build.VERSION.SDK_INT >= 22) {
                            mobileImeiSIM23 = AppUtils2.getSimDetails(getActivity());
                        }

                        // The first two SIM detail values are compared with fixed markers: a match
                        // asks the user to insert a SIM, and anything else offers to clear cached
                        // data. Both hide progress and stop before any request.
                        if (mobileImeiSIM23[0].equals("7777") && mobileImeiSIM23[1].equals("66666")) {
                            hideProgress();
                            keyManager.showSimDialog(getResources().getString(R.string.inset_one_sim), getActivity());
                            return;
                        } else {

                            hideProgress();
                            keyManager.showClearCacheDialog(getResources().getString(R.string.sim_available_clear_data), getActivity(), keysFolder);
                            return;
                        }


                    }
                } else {
                    String[] details1 = new String[0];
                    if (Build.VERSION.SDK_INT >= 22) {
                        details1 = AppUtils2.getSimDetails(getActivity());
                    }
                    // Any result other than the text "true" blocks the request with the clear-data
                    // dialog.
                    String isSimAvailabe = AppUtils2.isSimAvailable(details1);
                    if (!isSimAvailabe.equals("true")) {
                        hideProgress();
                        keyManager.showClearCacheDialog(getResources().getString(R.string.sim_available_clear_data), getActivity(), keysFolder);
                        return;
                    }
                }
            }
            else {
                try {
                    // The first install time is formatted with the US locale; if this throws, the
                    // install date stays empty in the key.
                    PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", java.util.Locale.US);
                    String dateString = formatter.format(new Date(packageInfo.firstInstallTime));
                    appInstalledDateTime = dateString;
                } catch (Exception e) {
                    Log.e("TAG", "***appInstalledDateTime::Exception");
                }

                String currentDate = getCurrentDateString();
                String mobileNumber = AppPreferences.getInstance().getString("MOBILENO", "");
                String countryCode = AppPreferences.getInstance().getString("MOBILENO_CC", "");

                // Joins the date, mobile number, country code, device, SIM, cell, version,
                // customer id and language into one key string; the stored country code appears in
                // it twice.
                appKey = currentDate + "-mno-" + mobileNumber + "-mno-no-" + countryCode + "-no-flag-" + AppPreferences.getInstance().getString("MOBILENO_CC", "") + "-flag-imei-" + AppUtils2.getDeviceId(getActivity()) + "-" + DbHelper.getInstance().getSimId() + AppUtils2.getCellId(getActivity()) + "-" + appVersionCode + "-" + AppUtils2.getVersionName(getActivity()) + "-" + AppUtils2.getDeviceModel(getActivity()) + "-" + AppUtils2.getDeviceManufacturer() + DbHelper.getInstance().getSimId() + "simid-" + DbHelper.getInstance().getSimId() + "msid-" + DbHelper.getInstance().getCustomerId() + "-lang-" + language + "-OKDOLLAR-" + appInstalledDateTime;
                myAppKey = AppPreferences.getInstance().getString("APPKEY", "");
                // A stored APPKEY of at least 5 characters replaces the built key. myAppKey takes
                // the stored value as well, so it is empty when nothing is stored, which gives
                // identity type "2".
                if (AppPreferences.getInstance().getString("APPKEY", "").length() >= 5) {
                    appKey = AppPreferences.getInstance().getString("APPKEY", "");
                }
            }
            verifyUserModel = new NewVerifyuserModel();

            verifyUserModel.setMobileNumber(AppPreferences.getInstance().getString("MOBILENO", ""));
            verifyUserModel.setPassword(newPin);
            verifyUserModel.setSimId(DbHelper.getInstance().getSimId());
            verifyUserModel.setMsid(DbHelper.getInstance().getCustomerId());
            verifyUserModel.setOsType(0);
            verifyUserModel.setCellId(cellId);
            verifyUserModel.setLatitude(latitude);
            verifyUserModel.setLongitude(longitude);
            verifyUserModel.setAndroidVersion(androidVersion);
            verifyUserModel.setLoginAppKey(appKey);
            verifyUserModel.setAppType("0");

            // Example: a 16-character MYAPPKEY gives "1", and an empty stored APPKEY below API 22
            // gives "2".
            if (myAppKey.length() >= 10) {
                verifyUserModel.setLoginIdentityType("1");
            } else {
                verifyUserModel.setLoginIdentityType("2");
            }

            AppPreferences.getInstance().getString("Password", "");
            // The visible container, not securityType, decides both the password type sent and the
            // stored Password value.
            if (rootView.findViewById(R.id.ll_password).getVisibility() == View.VISIBLE) {
                AppPreferences.getInstance().put("Password", "Password");
                verifyUserModel.setPasswordType(0);
            } else if (rootView.findViewById(R.id.ll_pattern).getVisibility() == View.VISIBLE) {
                AppPreferences.getInstance().put("Password", "Pattern");
                verifyUserModel.setPasswordType(1);
            }
            // AppId joins the version code, version name, model, manufacturer, brand, Android
            // version, device id, cell id and SIM id with commas.
            verifyUserModel.setAppId(appVersionCode + "," + AppUtils2.getVersionName(getActivity()) + "," + AppUtils2.getDeviceModel(getActivity()) + "," + AppUtils2.getDeviceManufacturer() + "," + AppUtils2.getDeviceBrand() + "," + AppUtils2.getAndroidVersion() + "," + AppUtils2.getDeviceId(getActivity()) + "," + AppUtils2.getCellId(getActivity()) + "," + DbHelper.getInstance().getSimId());
            // Called after the model exists, since it writes the collected device data into it.
            updateDeviceInfo();
            Gson gson = new Gson();
            String json = gson.toJson(verifyUserModel);

            retrofit2.Call<ResponseBody> callResult = RetrofitClients.getClient(ApiUrls.VERIFY_USER_BASE_URL).create(ApiService.class).postUrlNewVerifyUser(6000210,
                    ApiUrls.VERIFY_USER_ENDPOINT, verifyUserModel);
            // Asynchronous: the method returns at once, and the reply arrives in these callbacks,
            // which Retrofit runs on the main thread on Android.
            callResult.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Only an HTTP 200 body is read and parsed. Other codes hide the progress and
                    // show the server alert.
                    if (response.code() == 200) {
                        try {
                            // bytes() reads the whole body into memory; it is decoded with the
                            // platform default charset, which is UTF-8 on Android.
                            String responses = new String(response.body().bytes());
                            handleChangeResponse(responses);
                        } catch (IOException e) {
                            e.printStackTrace();
                            hideProgress();
                        }
                    } else {
                        hideProgress();
                        new CommonUtils(getActivity(), getActivity()).showAlert(getString(R.string.server_down), R.drawable.lock);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure only hides progress; no message is shown.
                    hideProgress();
                }
            });

        } else {
            // When offline, the generic no-internet message is shown instead of the alert dialog.
            hideProgress();
            AppUtils2.showMessage(getActivity(), R.string.no_internet, false);
        }
    }

    /**
     * A JSON "Code" of 200 resets the token to "XX" and shows the success dialog. Other codes show
     * the returned message, and parse errors show the server alert.
     */
    private void handleChangeResponse(String response1) {
        try {
            responseJson = new JSONObject(response1);
            // getInt and getString throw when Code or Msg is missing, which lands in the catch and
            // shows the server alert.
            Integer resultCode = responseJson.getInt("Code");
            String resultMsg = responseJson.getString("Msg");

            if (resultCode == 200) {
                // Makes the same preference updates as a type-22 result of "0" before the success
                // dialog.
                AppPreferences.getInstance().put("token", "XX");
                AppPreferences.getInstance().put("newcontact", "");
                AppPreferences.getInstance().put("activity", true);
                showSuccessMessage();
            } else {
                hideProgress();
                showMessageDialog(resultMsg);
            }

        } catch (Exception e) {
            hideProgress();
            new CommonUtils(getActivity(), getActivity()).showAlert(getString(R.string.server_down), R.drawable.lock);
        }
    }

    /**
     * Packs the old and new secrets and the stored token for CommonUtils.buildRequestUrl. The
     * stored mobile number fills both agentcode and source, and missing preferences become empty
     * strings.
     */
    public Bundle buildPinBundle(String oldpin, String newpin) {
        Bundle bundle = new Bundle();
        bundle.putString("pin", oldpin);
        bundle.putString("newpin", newpin);
        bundle.putString("securetoken", AppPreferences.getInstance().getString("token", ""));
        bundle.putString("agentcode", AppPreferences.getInstance().getString("MOBILENO", ""));
        bundle.putString("source", AppPreferences.getInstance().getString("MOBILENO", ""));
        return bundle;
    }

    /**
     * Shows progress before sending; the outcome returns through this fragment's RequestCallback
     * methods, and every path hides it except a "0" change-pin result, which goes on to the
     * verify-user request.
     */
    private void sendRequest(String requestXML) {
        showProgress();
        NetworkRequestSender requestSender = new NetworkRequestSender(getActivity(), this);
        requestSender.send(requestXML);
    }

    /**
     * Shared by the verify-user success path and a type-22 result of "0".
     */
    private void showSuccessMessage(){showSuccessDialog(getResources().getString(R.string.password_success));}

    /**
     * Skips dismissal once the fragment has no activity, as after it is detached while a request
     * is pending.
     */
    private void hideProgress() {
        if (getActivity() != null) {
            AppUtils2.dismissProgress();
        }
    }

    private void showProgress() {
        if (getActivity() != null) {
            AppUtils2.showProgress(getActivity(), "", true);
        }
    }

    /**
     * Type 23 carries a ChangePinDto and type 22 a LogoutDto; the casts depend on the sender
     * passing the matching type.
     */
    @Override
    public <T> void requestSuccess(int requestType, T response) {

        switch (requestType) {
            case 23:
                ChangePinDto data = (ChangePinDto) response;
                // Result codes are compared as strings: "0" means success, "60" a wrong current
                // PIN, "929" a token error, and any other code is shown as a mismatch.
                String resultCode = data.response.getResultcode();

                if (resultCode.equals("0")) {

                    // Records which form was used before going on; submitChangeRequest writes the
                    // same value again from the same visibility test.
                    if (rootView.findViewById(R.id.ll_password).getVisibility() == View.VISIBLE) {
                        AppPreferences.getInstance().put("Password", "Password");
                    } else if (rootView.findViewById(R.id.ll_pattern).getVisibility() == View.VISIBLE) {
                        AppPreferences.getInstance().put("Password", "Pattern");
                    }
                    // Progress stays up here because the verify-user request follows.
                    onPinChangedSuccess();
                } else if (resultCode.equalsIgnoreCase("60")) {

                    // Invalid Pin
                    hideProgress();
                    new CommonUtils(getActivity(), getActivity()).showAlert(getString(R.string.incorrect_pass_text), R.drawable.lock);
                    return;
                } else if (resultCode.equals("929")) {
                    // Invalid Token
                    hideProgress();
                    new CommonUtils(getActivity(), getActivity()).showAlert(getString(R.string.secureTockenEx), R.drawable.lock);
                } else {
                    // invalid Password!!
                    hideProgress();
                    new CommonUtils(getActivity(), getActivity()).showAlert(getString(R.string.pattern_not_Matched), R.drawable.lock);
                    break;

                }
                break;


            case 22:
                // Progress is hidden first, so only a "0" result leads to a dialog and any other
                // code ends with nothing shown.
                hideProgress();
                LogoutDto logoutData = (LogoutDto)response;
                String resultCode1 = logoutData.response.getResultcode();
                String result1Desc = logoutData.response.getResultdescription();

                if (resultCode1.equals("0")) {
                    AppPreferences.getInstance().put("token", "XX");
                    AppPreferences.getInstance().put("newcontact", "");
                    AppPreferences.getInstance().put("activity", true);
                    showSuccessMessage();
                }
                break;

        }
    }

    @Override
    public <T> void requestFailure(int requestType, T response) {
        // Calls AppUtils2.dismissProgress directly, without the activity check that hideProgress
        // makes.
        AppUtils2.dismissProgress();
        new CommonUtils(getActivity(), getActivity()).showAlert(getString(R.string.server_down), R.drawable.lock);
    }

    @Override
    public void requestInternetIssue(int requestType) {
        AppUtils2.dismissProgress();
        new CommonUtils(getActivity(), getActivity()).showAlert(getString(R.string.opps_msg), R.drawable.lock);

    }

    /**
     * Sends each change of the new password field through checkSequentialDigits, passing the
     * securityType value at that moment and the inserted character count.
     */
    private void addPasswordWatcher(){
        newPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String data = s.toString();
                int securityMode = securityType;
                int maxLength = count;
                checkSequentialDigits(data, securityMode, maxLength);
            }
        });
    }


    /**
     * Collapses each run of the same digit into one in a single pass; other characters are copied
     * even when repeated. Example: "1122aa3" becomes "12aa3". Comparing with the last appended
     * character rather than the previous input character turns "111" into "1".
     */
    private static String removeRepeatedDigits(String data) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < data.length(); i++) {
            char c = data.charAt(i);
            int last = result.length() - 1;
            if (c >= '0' && c <= '9' && last >= 0 && result.charAt(last) == c) {
                continue;
            }
            result.append(c);
        }
        return result.toString();
    }

    /**
     * Acts only while the passed type is 0 and the text holds two equal adjacent digits. When
     * maxLength, the inserted count, is above 0, the text is rewritten and a dialog is shown; a
     * pure deletion, count 0, leaves the text as it is.
     */
    private void checkSequentialDigits(String data, int securityType, int maxLength) {
        if (securityType == 0) {

            if (data.contains("00") || data.contains("11") || data.contains("22") ||
                    data.contains("33") || data.contains("44") || data.contains("55") ||
                    data.contains("66") || data.contains("77") || data.contains("88") ||
                    data.contains("99")) {
                if (maxLength > 0) {
                    // Every repeated digit is dropped in one pass, so the re-entered watcher finds
                    // no pair. "1223" becomes "123", and the dialog is shown once.
                    newPasswordInput.setText(removeRepeatedDigits(data));
                    // setText leaves the cursor at the start, so it is moved back to the end of
                    // the rewritten text.
                    newPasswordInput.setSelection(newPasswordInput.getText().toString().length());
                    showMessageDialog(getString(R.string.enter_valid_pass));
                    return;
                } else {
                    return;
                }
            }
        }

    }
}
