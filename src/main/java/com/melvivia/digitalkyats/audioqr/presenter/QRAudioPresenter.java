/*
 * Checks and requests microphone permission, detects connected headsets, and shows one modal alert
 * at a time. It also builds a '#'-separated payload from the stored mobile number and name, the
 * device id and two toggle choices. The constructor reads the name and mobile number from
 * AppPreferences once, so later preference changes are not seen by this instance. handlePayClick
 * fills picStatus and mobileStatus and then calls send. Closing an alert, by OK or by cancel,
 * reports state 0 to the listener.
 */
package com.melvivia.digitalkyats.audioqr.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.view.Window;
import android.widget.ImageView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import garteto.AppPreferences;
import garteto.AppUtils2;
import androidx.core.content.ContextCompat;
import io.reactivex.disposables.Disposable;
import androidx.core.app.ActivityCompat;

public class QRAudioPresenter {

    private Disposable frameSubscription;
    /**
     * One dialog per presenter, so only one of its alerts shows at a time.
     */
    private Dialog alertDialog;
    private boolean profileEnable, mobileEnable;
    /**
     * Request code passed to requestPermissions; the activity's permission-result callback
     * receives this value, 1, to match the answer.
     */
    private static final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 1;
    /**
     * Both stay empty until handlePayClick sets them to "s" or "n".
     */
    private String picStatus = "";
    private String mobileStatus = "";

    private Activity activity;
    private QRPresenterListener qrPresenterListener;
    private String mobileNo, name;

    public QRAudioPresenter(Activity activity, QRPresenterListener qrPresenterListener) {
        this.activity = activity;
        this.qrPresenterListener = qrPresenterListener;
        name = AppPreferences.getInstance().getString("names", "");
        mobileNo = AppPreferences.getInstance().getString("MOBILENO", "");
    }


    /**
     * Only asks when the permission is missing; the user's answer arrives later through the
     * activity, not through this method.
     */
    public void setupReceiver() {
        if (!hasRecordAudioPersmission()) {
            requestPermission();
        }
    }

    public boolean hasRecordAudioPersmission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        String[] requestPermissions = {Manifest.permission.RECORD_AUDIO};
        ActivityCompat.requestPermissions(
                activity,
                requestPermissions,
                MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
    }

    private void send() {
        String payLoad;

        // Only the last 6 characters of the device id are used
        String deviceId = AppUtils2.getDeviceId(activity).length() > 6 ?
                AppUtils2.getDeviceId(this.activity).substring(AppUtils2.getDeviceId(this.activity).length() - 6) :
                AppUtils2.getDeviceId(this.activity);
        // Example: mobileNo "0912", name "Name", device id "abcdef123456", profile toggle on and
        // mobile toggle off give deviceId "123456" and payLoad "0912#Name#123456#s#n". A device id
        // of 6 characters or fewer is used whole.
        payLoad = mobileNo + "#" + name + "#" + deviceId + "#" + picStatus + "#" + mobileStatus;
    }


    public boolean isHeadsetOn(Context context) {
        AudioManager audioManager = (AudioManager)
                context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        // Before API 23 the AudioManager flags are used. From API 23 the output device list is
        // scanned, and the first wired headphone, wired headset, Bluetooth A2DP or Bluetooth SCO
        // output returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return audioManager.isWiredHeadsetOn()
                    || audioManager.isBluetoothScoOn()
                    || audioManager.isBluetoothA2dpOn();
        } else {
            for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
                if (device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                        || device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                        || device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                        || device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    return true;
                }
            }
            return false;
        }
    }


    /**
     * False when the device has no adapter (null), when Bluetooth is off, or when the headset
     * profile is not in the connected state.
     */
    public static boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()
                && mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_CONNECTED;
    }

    public void alertforRemoveHeadset() {
        showAlert(activity, activity.getResources().getString(R.string.remove_headset), R.drawable.alers_icon);
    }

    public void alertforRemvoeSilentMode() {
        showAlert(activity, activity.getResources().getString(R.string.remove_silet_mode), R.drawable.alers_icon);
    }


    /**
     * An alert already showing is dismissed and replaced by a freshly built Dialog, keeping one
     * visible alert per presenter. An imageId of 0 or less keeps the layout's own image.
     */
    public void showAlert(Context context, String message, int imageId) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = new Dialog(context);
        if (alertDialog.getWindow() != null)
            alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setContentView(R.layout.show_message_registration);
        alertDialog.setCancelable(false);
        if (imageId > 0) {
            ((ImageView) alertDialog.findViewById(R.id.alert)).setImageResource(imageId);
        }
        final CustomTextView dialogTextView = alertDialog
                .findViewById(R.id.dialog_editext);
        final CustomTextView button = alertDialog.findViewById(R.id.tv_ok);
        dialogTextView.setText(message);
        dialogTextView.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);
        // This later call is the one in effect: the back key cancels the dialog and fires the
        // cancel listener, while touching outside still does nothing.
        alertDialog.setCancelable(true);
        // Dismissing through OK does not fire the cancel listener, so state 0 is reported here;
        // each way of closing reports it exactly once.
        button.setOnClickListener(v -> {
            alertDialog.dismiss();
            qrPresenterListener.changeState(0);
        });
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                qrPresenterListener.changeState(0);
            }
        });
        alertDialog.show();
    }

    /**
     * Does nothing when no subscription is held; disposing an RxJava Disposable that is already
     * disposed has no further effect.
     */
    public void disposeSubscription() {
        if (frameSubscription != null) {
            frameSubscription.dispose();
        }
    }


    /**
     * Maps each toggle to "s" when enabled and to "n" otherwise, and only then calls send, which
     * reads both fields.
     */
    public void handlePayClick(boolean isProfileToggleEnabled, boolean isMobileToggleEnabled) {
        if (isProfileToggleEnabled) {
            picStatus = "s";
        } else {
            picStatus = "n";
        }
        if (isMobileToggleEnabled) {
            mobileStatus = "s";
        } else {
            mobileStatus = "n";
        }
        send();
    }


    /**
     * Callback from the presenter to its host; changeState(0) is sent whenever an alert closes.
     */
    public interface QRPresenterListener {
        void qrPresenterListener(String payLoad);

        void changeState(int state);
    }
}
