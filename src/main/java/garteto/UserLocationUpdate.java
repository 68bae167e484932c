/*
 * Fetches one device location through the fused location provider after checking the runtime
 * permission and the location settings. requestLocation needs fine-location permission, a listener
 * and both clients, then asks the settings client to verify a high-accuracy request. On success it
 * shows an optional "fetching" dialog with animated dots and starts updates with a 15-second
 * timeout. The first location result stops the dots, cancels the timeout, hands the location to
 * the listener and removes the updates, while settings failures start the system resolution flow,
 * rebuild the clients or report failure.
 */
package garteto;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import androidx.core.app.ActivityCompat;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnSuccessListener;

@SuppressLint("Registered")
public class UserLocationUpdate {

    // The dialog displayed.
    private Dialog dialog;
    private Activity activity;
    private UserLocationListener listener;
    private FusedLocationProviderClient fusedLocationClient;
    private SettingsClient settingsClient;
    private LocationRequest locationRequest;
    private Boolean locationSettingsOk;
    private LocationSettingsRequest locationSettingsRequest;
    private LocationCallback locationCallback;
    private boolean shouldRetry = false;
    private boolean showDialog = true; // For Showing dialog (by default True)
    private int delayMillis = 0;  //delaying time to dismiss the dialog
    /**
     * Counts settings failures with status 10 over the object's life; the third one reports
     * failure instead of rebuilding the clients.
     */
    private int retryCount = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * the timeout and the dot ticks run there.
     */
    private Handler timeoutHandler = new Handler();
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onTimeout();
        }
    };
    /**
     * Cycles 1, 2, 3 and back to 1, and selects how many dots the next tick shows.
     */
    private int dotState;
    private Handler dotsHandler = new Handler();
    private Runnable dotsRunnable;


    /**
     * The clients and the request are built here, but nothing is requested until requestLocation.
     */
    public UserLocationUpdate(Activity activity) {
        this.activity = activity;
        setupLocationClient();
    }

    /**
     * Must be called before requestLocation; without a listener isReady is false and the request
     * does nothing.
     */
    public UserLocationUpdate setListener(UserLocationListener listener) {
        this.listener = listener;
        return this;
    }

    public void requestLocationWithRetry(boolean shouldRetry) {
        this.shouldRetry = shouldRetry;
        requestLocation();
    }

    public void requestLocation() {
        // Without fine-location permission the method only logs, and the listener receives no
        // callback.
        if (!hasLocationPermission()) {
            Log.e("UserLocationUpdate", "Permission not granted");
            return;
        }

        // When it is not ready, no settings check is made and no callback fires.
        if (isReady()) {
            settingsClient.checkLocationSettings(locationSettingsRequest)
                    .addOnSuccessListener(activity, new OnSuccessListener() {
                        @Override
                        @SuppressLint("MissingPermission")
                        public void onSuccess(Object o) {
                            handleSettingsSuccess((LocationSettingsResponse) o);
                        }

                        @SuppressLint("MissingPermission")
                        public void handleSettingsSuccess(LocationSettingsResponse response) {
                            // The dialog is shown before updates start, so the dots animate while
                            // the first fix is awaited.
                            showDialogIfNeeded();
                            startLocationUpdates();
                        }
                    })
                    .addOnFailureListener(activity, this::handleResolutionError);
        }
    }

    /**
     * Codes other than 6, 10 and 8502 are ignored, and no callback fires for them.
     */
    private void handleResolutionError(Exception e) {

        int statusCode = ((ApiException) e).getStatusCode();
        switch (statusCode) {
            case 6: // resolution required
                try {
                    ResolvableApiException rae = (ResolvableApiException) e;
                    // The user's choice reaches the activity's onActivityResult under request code
                    // 420.
                    rae.startResolutionForResult(activity, 420);
                } catch (IntentSender.SendIntentException sie) {
                    notifyFailure();
                }
                break;
            case 10: // developer error: rebuild the clients, give up after 3 attempts
                retryCount++;
                // The first and second failures rebuild the clients; the third reports failure.
                if (retryCount == 3) {
                    notifyFailure();
                } else {
                    setupLocationClient();
                }
                break;
            case 8502: // settings change unavailable
                notifyFailure();
                break;
        }
    }

    /**
     * 15000 ms, so the listener hears of a failure 15 seconds after updates start if no location
     * has arrived.
     */
    static final long LOCATION_REQUEST_TIMEOUT = 15000;

    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        // Any pending timeout is removed before posting, so a repeated call restarts the 15-second
        // window instead of adding a second timer.
        timeoutHandler.removeCallbacks(timeoutRunnable);
        timeoutHandler.postDelayed(timeoutRunnable, LOCATION_REQUEST_TIMEOUT);
        // Looper.myLooper() delivers results on the calling thread's looper, here the one running
        // the settings success listener.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    /**
     * Removing the updates also stops the dots and schedules the dialog's dismissal before the
     * failure is reported.
     */
    private void onTimeout() {
        removeLocationUpdates();
        notifyFailure();
    }

    private void notifyFailure() {
        // Listener calls are skipped once the activity is finishing.
        if (!activity.isFinishing()) {
            listener.onLocationFailed();
        }
    }

    private boolean isReady() {
        return listener != null && fusedLocationClient != null && settingsClient != null;
    }

    /**
     * Rebuilds both clients, the callback and the request; it is called from the constructor and
     * after a status 10 settings failure.
     */
    private void setupLocationClient() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
        settingsClient = LocationServices.getSettingsClient(activity);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // The dots and the timeout are stopped before the listener is told, so a timeout
                // cannot also report failure for this request.
                super.onLocationResult(locationResult);
                stopDotAnimation();
                timeoutHandler.removeCallbacks(timeoutRunnable);
                // getLastLocation gives the most recent location in the result batch.
                notifyLocation(locationResult.getLastLocation());
                removeLocationUpdates();
            }
        };

        locationSettingsOk = false;
        // Interval 10 s, fastest 5 s, high accuracy; the settings request is built from this same
        // request, so the check matches what is requested.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        locationSettingsRequest = builder.build();
    }

    private void notifyLocation(Location location) {
        if (!activity.isFinishing()) {
            listener.onLocationReceived(location);
        }
    }

    /**
     * Public so the owner can stop updates itself; it also stops the dots and schedules the
     * dialog's dismissal.
     */
    public void removeLocationUpdates() {
        stopDotAnimation();
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    private void showDialogIfNeeded() {
        if (activity.isFinishing()) {
            return;
        }
        if (showDialog) {
            showLocationDialog();
        }
    }


    public void showLocationDialog() {

        try {

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // Each call builds a new dialog with the WideDialogLocation style.
            dialog = new Dialog(this.activity, R.style.WideDialogLocation);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dailog_new);

            CustomTextView msg = (CustomTextView) dialog.findViewById(R.id.txt_view);
            msg.setText(this.activity.getString(R.string.we_are_fetching_your_location_please_wait));

            CustomTextView txt_dot = (CustomTextView) dialog.findViewById(R.id.txt_view_dot);
            // Starting at 1 makes the first tick show one dot.
            dotState = 1;
            startDotAnimation(txt_dot);

            if (!activity.isFinishing()) {
                dialog.show();
            }

        } catch (Exception e) {
            // Errors while building the dialog are printed and swallowed; location updates still
            // start and no failure is reported.
            e.printStackTrace();
        }

    }

    @SuppressLint("SetTextI18n")
    private void startDotAnimation(CustomTextView txt_dot) {
        // The previous runnable is removed before it is replaced, so only one chain of ticks runs.
        dotsHandler.removeCallbacks(dotsRunnable);
        dotsRunnable = () -> animateDots(txt_dot);
        dotsHandler.postDelayed(dotsRunnable, 1000);
    }


    /**
     * Each second the text goes ".", "..", "..." and repeats, and the runnable reposts itself
     * until stopDotAnimation removes it.
     */
    private void animateDots(CustomTextView txt_dot) {
        if (dotState <= 1) {
            dotState = 2;
            txt_dot.setText(".");
            dotsHandler.postDelayed(dotsRunnable, 1000);
        } else if (dotState <= 2) {
            dotState = 3;
            txt_dot.setText("..");
            dotsHandler.postDelayed(dotsRunnable, 1000);
        } else if (dotState <= 3) {
            dotState = 1;
            txt_dot.setText("...");
            dotsHandler.postDelayed(dotsRunnable, 1000);
        }
    }


    private boolean hasLocationPermission() {
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops the ticking and, when dialogs are enabled and one is showing, dismisses it after
     * delayMillis.
     */
    private void stopDotAnimation() {
        try {
            if (dotsHandler != null && dotsRunnable != null) {
                dotsHandler.removeCallbacks(dotsRunnable);
            }
            if (showDialog) {
                if (dialog != null && dialog.isShowing()) {
                    // The new Handler runs on the current thread's looper, so a delay of 0 still
                    // dismisses on the next pass of that looper.
                    new Handler().postDelayed(() -> dismissDialog(), delayMillis);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissDialog() {
        // Dismissal is skipped once the activity is finishing.
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
    }

    /**
     * The function for the option dialog
     * @param showDialog should the Dialog be shown or not
     * @param delayMillis delay of dialog dismiss in milliSeconds by default it was 0
     */
    public void setDialogOptions(boolean showDialog, int delayMillis) {
        // Set this before requestLocation: the same flag decides whether stopDotAnimation
        // dismisses the dialog.
        this.showDialog = showDialog;
        this.delayMillis = delayMillis;
    }
}
