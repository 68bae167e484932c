/*
 * Runs a login dialog that authenticates with a fingerprint or falls back to a password, tracked
 * by a Stage value. The helper built in onCreateView listens for fingerprints and calls back
 * onSuccess or onRetry. onResume starts listening and onPause cancels it, so each time the dialog
 * returns to the foreground it starts listening again. The stage decides which container is
 * visible and what the second button does, and updateStageViews redraws the views after each stage
 * change. The host must be an OKLoginActivity, because onAttach casts to it and the back key and
 * system services go through it.
 */
package com.melvivia.digitalkyats.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.FingerprintAuthHandler;

/**
 * A dialog which uses fingerprint APIs to authenticate the user.
 */
public class FingerprintAuthenticationDialogFragment extends DialogFragment
        implements TextView.OnEditorActionListener, FingerprintAuthHandler.FingerprintResultListener {

    private Button cancelButton,secondDialogButton;
    private View fingerprintContainer,backupContainer;
    private EditText passwordInput;
    private CustomTextView newFingerprintEnrolledDescription;
    private CustomTextView passwordDescription;
    private CheckBox useFingerprintInFutureCheck;

    /**
     * The stage defaults to FINGERPRINT; setStage may change it before the views are built, and
     * updateStageViews reads it.
     */
    private Stage stage = Stage.FINGERPRINT;

    /**
     * Passed to the helper's authenticate on every onResume while in the fingerprint stage, so
     * setCryptoObject must be called before the dialog resumes.
     */
    private FingerprintManager.CryptoObject cryptoObject;
    private FingerprintAuthHandler fingerprintUiHelper;
    private OKLoginActivity activity;

    public FingerprintAuthenticationDialogFragment() {
        // Empty constructor required for dialog fragment.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeping the instance across configuration changes preserves the stage and crypto object
        // instead of resetting them to defaults.
        setRetainInstance(true);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }
    @SuppressLint({"InlinedApi","NewApi"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancel and outside-touch disabled, the dialog closes only through its buttons, a
        // successful scan or a submitted password; the back key goes to handleBackKey.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(this::handleBackKey);
        View v = inflater.inflate(R.layout.fingerprint_dialog_container, container, false);
        cancelButton = (Button) v.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this::onCancelClicked);

        secondDialogButton = (Button) v.findViewById(R.id.second_dialog_button);
        secondDialogButton.setOnClickListener(this::onSecondButtonClicked);

        fingerprintContainer = v.findViewById(R.id.fingerprint_container);
        backupContainer = v.findViewById(R.id.backup_container);
        passwordInput = (EditText) v.findViewById(R.id.desc);
        passwordInput.setOnEditorActionListener(this);
        passwordDescription = (CustomTextView) v.findViewById(R.id.password_description);
        useFingerprintInFutureCheck = (CheckBox) v.findViewById(R.id.use_fingerprint_in_future_check);
        newFingerprintEnrolledDescription =
                (CustomTextView) v.findViewById(R.id.new_fingerprint_enrolled_description);

        // The fingerprint helper is only created on API 23 and later, where FingerprintManager
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The helper drives the fingerprint icon and status text and reports back to this dialog.
            fingerprintUiHelper = new FingerprintAuthHandler(
                    activity.getSystemService(FingerprintManager.class),
                    (ImageView) v.findViewById(R.id.fingerprint_icon),
                    (TextView) v.findViewById(R.id.fingerprint_status),this);
        }

        // This must come after every view lookup above, because updateStageViews writes to the
        // buttons and containers.
        updateStageViews();

        // When the helper reports no usable fingerprint hardware, the dialog opens directly on the
        // password stage.
        if(!fingerprintUiHelper.isAvailable()) {
            showPasswordStage();
        }
        return v;
    }

    /**
     * It returns true for every key, so the dialog never handles back itself; back instead
     * finishes the host login activity, if it is still running, with a fade.
     */
    private boolean handleBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(AppUtils2.isAppRunning(activity)){
                activity.finish();
                activity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        }
        return true;
    }

    private void onCancelClicked(View event) {
      dismissAllowingStateLoss();
    }

    /**
     * In the fingerprint stage this button reads "use password", so it switches stages and stops
     * the scanner; in other stages it reads OK and submits the password.
     */
    private void onSecondButtonClicked(View v) {
        if (stage == Stage.FINGERPRINT) {
            showPasswordStage();
            fingerprintUiHelper.cancel();
        } else {
            onPasswordSubmitted();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (stage == Stage.FINGERPRINT) {
            fingerprintUiHelper.authenticate(cryptoObject);
        }
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }

    @Override
    public void onPause() {
        super.onPause();
        fingerprintUiHelper.cancel();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not an OKLoginActivity throws ClassCastException here.
        activity= (OKLoginActivity) context;
    }

    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
    }

    /**
     * Switches to the fingerprint stage, refreshes the views and focuses the password input.
     */
    private void showFingerprintStage() {
        stage = Stage.FINGERPRINT;
        updateStageViews();
        passwordInput.requestFocus();
    }

    /**
     * Switches to the password stage, refreshes the views and focuses the password input.
     */
    private void showPasswordStage() {
        stage = Stage.PASSWORD;
        updateStageViews();
        passwordInput.requestFocus();
    }

    /**
     * Dismisses the dialog once a non-empty password has been entered.
     */
    private void onPasswordSubmitted() {

        // An empty password is ignored and leaves the dialog open; any non-empty text is accepted
        // without further checks.
        String password = passwordInput.getText().toString();
        if (!isInputValid(password)) {
            return;
        }

        // The "use fingerprint in future" preference is saved only from the newly-enrolled stage,
        // where that checkbox is shown.
        if (stage == Stage.NEW_FINGERPRINT_ENROLLED) {
            // Set the boolean flag that user wants to use the fingerprint authentication.
            AppPreferences.getInstance().save("FingerPrintEnable", Boolean.valueOf(useFingerprintInFutureCheck.isChecked()));
            if (useFingerprintInFutureCheck.isChecked()) {
                int currentapiVersion = Build.VERSION.SDK_INT;
                stage = Stage.FINGERPRINT;
            }
        }
        // The field is cleared before dismissing so that a retained instance does not keep the
        // typed password.
        passwordInput.setText("");
        int currentapiVersion = Build.VERSION.SDK_INT;
        dismissAllowingStateLoss();
    }
    private boolean isInputValid(String password) {
       return password.length() > 0;
    }

    private void updateStageViews() {
        switch (stage) {
            case FINGERPRINT:
                cancelButton.setText(R.string.cancel);
                secondDialogButton.setText(R.string.use_password);
                fingerprintContainer.setVisibility(View.VISIBLE);
                backupContainer.setVisibility(View.GONE);
                break;
            // In the password stage, the description and checkbox keep whatever visibility the
            // layout gives them; only the newly-enrolled stage sets them explicitly.
            case NEW_FINGERPRINT_ENROLLED:
                // Intentional fall through
            case PASSWORD:
                cancelButton.setText(R.string.cancel);
                secondDialogButton.setText(R.string.ok);
                fingerprintContainer.setVisibility(View.GONE);
                backupContainer.setVisibility(View.VISIBLE);

                if (stage == Stage.NEW_FINGERPRINT_ENROLLED) {
                    passwordDescription.setVisibility(View.GONE);
                    newFingerprintEnrolledDescription.setVisibility(View.VISIBLE);
                    useFingerprintInFutureCheck.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's GO action submits; other actions return false so the system handles
        // them as usual.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            onPasswordSubmitted();
            return true;
        }
        return false;
    }

    @Override
    public void onSuccess() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        // The dialog is dismissed only while attached to an activity, because a success callback
        // can arrive after the fragment has detached.
        if(getActivity() != null)
            dismissAllowingStateLoss();
    }

    @Override
    public void onRetry() {
        // A retry from the helper returns the dialog to the fingerprint views.
        showFingerprintStage();
    }

    /**
     * Enumeration to indicate which authentication method the user is trying to authenticate with.
     */
    public enum Stage {
        FINGERPRINT,
        /**
         * This stage uses the password layout but also shows the newly-enrolled description and
         * the future-use checkbox.
         */
        NEW_FINGERPRINT_ENROLLED,
        PASSWORD
    }
}
