/*
 * Finds the device location for one activity through Play services, falling back to the platform
 * LocationManager. attach stores the activity and builds the API client, settings request and
 * fused client. start then connects, and onConnected runs the settings check, which leads either
 * to a permission prompt or to a location request. The host activity must forward its permission
 * and activity results to onPermissionResult and onSettingsResult so the flow can resume. Every
 * fix, whether from the fused callback or a one-shot LocationManager listener, passes through
 * updateLocation, which caches it and reports it as myCurrentLocation. The settingsCancelled and
 * permissionDenied flags stop repeated prompts until resetPermissionFlags clears them.
 */
package garteto;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import androidx.core.app.ActivityCompat;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;

public class LocationHelper extends LocationCallback
        implements LocationConnectionCallbacks {

    /**
     * Request code passed to startResolutionForResult; onSettingsResult ignores results carrying
     * any other code.
     */
    private final int requestSettingsCode = 104;
    /**
     * Request code for the runtime permission prompt, matched in onPermissionResult.
     */
    private final int requestPermissionCode = 105;
    /**
     * Set when the user cancels the settings resolution; while true, checkPermissionsAndLocate
     * does not reconnect the client. It is cleared by an OK settings result or by
     * resetPermissionFlags.
     */
    public boolean settingsCancelled = false;
    /**
     * Set when the permission prompt is denied; while true, checkPermissionsAndLocate does not
     * prompt again. It is cleared by a later single-result grant or by resetPermissionFlags.
     */
    public boolean permissionDenied = false;
    private FusedLocationProviderClient fusedLocationClient;
    private SettingsClient settingsClient;
    private LocationSettingsRequest.Builder settingsBuilder;
    private LocationUpdateListener locationUpdateListener;

    private GoogleApiClient apiClient;

    /**
     * Gate for startLocationUpdates: the continuous LocationManager listener is registered only
     * while this is true.
     */
    private boolean updatesRequested = false;

    private LocationRequest locationRequest;

    private LocationSettingsRequest settingsRequest;
    private Activity activity;
    private LocationManager locationManager;
    private boolean pendingRequest = false;

    /**
     * Keeps the Play services update dialog from being shown more than once for this helper.
     */
    private boolean errorDialogShown = false;
    /**
     * Most recent fix, written by updateLocation and findLastKnownLocation and returned first by
     * getLastLocation.
     */
    private Location lastLocation;
    /**
     * When true, fused and single-update requests show the shared progress dialog until a result
     * or provider event hides it.
     */
    private boolean showProgress = false;
    private Dialog dialog;
    /**
     * Continuous LocationManager listener; it is created on first use, reused afterwards and
     * removed in stopLocationUpdates.
     */
    private ForwardingLocationListener locationListener;
    /**
     * One-shot listener for the LocationManager fallback; each fallback request replaces it with a
     * new instance.
     */
    private LocationListener singleUpdateListener;
    /**
     * Interval and distance handed to LocationManager.requestLocationUpdates in
     * startLocationUpdates.
     */
    private long minTime;
    private long minDistance;
    private LocationCallback fusedCallback;

    /**
     * Shows the app-wide progress dialog held in AppUtils2 and creates it on first use. If it is
     * already showing, its message is left unchanged. A finishing activity gets no dialog, and
     * window and other errors are only printed.
     */
    public static void showProgressDialog(Activity context, String Message) {

        if (context != null)
            try {
                if (AppUtils2.progressDialog == null) {
                    AppUtils2.progressDialog = new LoadingDialog(context, R.style.customProgress);
                }
                if (!AppUtils2.progressDialog.isShowing()) {
                    AppUtils2.progressDialog.setMessage(Message);
                    AppUtils2.progressDialog.setCanceledOnTouchOutside(true);
                    AppUtils2.progressDialog.setCancelable(true);

                    if (!context.isFinishing()) {
                        AppUtils2.progressDialog.show();
                    }
                }

            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
    }

    /**
     * Dismisses the shared dialog and always clears the static reference, so the next
     * showProgressDialog builds a new dialog bound to whatever activity it is given.
     */
    public static void hideProgressDialog() {
        if (AppUtils2.progressDialog != null && AppUtils2.progressDialog.isShowing())
            try {

                AppUtils2.progressDialog.dismiss();
                AppUtils2.progressDialog = null;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                AppUtils2.progressDialog = null;
            }
        else
            AppUtils2.progressDialog = null;
    }

    /**
     * Must run before start, because initClients needs the activity. Without it, connectClient has
     * no client to connect.
     */
    public void attach(Activity activity) {
        this.activity = activity;
        initClients();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Once the client is connected, the settings check leads on to the permission and location
        // requests.
        checkLocationSettings();

    }

    @Override
    public void onConnectionSuspended(int cause) {


        // Reconnects only if the client reports itself disconnected; any failure is printed and
        // dropped.
        try {
            if (!apiClient.isConnected())
                apiClient.connect();


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {


        try {
            // Only the update-required error is handled. The resolution dialog is shown once, and
            // the lookup then goes through requestFusedUpdates, where the unconnected client sends
            // it down the one-shot LocationManager path. All other error codes are ignored.
            if (connectionResult.getErrorCode() == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                if (!errorDialogShown) {
                    errorDialogShown = true;
                    GoogleApiAvailability.getInstance().getErrorDialog(activity, connectionResult.getErrorCode(), 9000).show();
                }
                requestFusedUpdates(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * When the device location mode is on, this goes straight to permission and location.
     * Otherwise the SettingsClient checks whether the fused request can be met. A usable result
     * continues the same way, and a resolvable failure launches the system dialog, whose answer
     * comes back through onSettingsResult. Any other status code ends the flow without notice.
     */
    @SuppressLint("MissingPermission")
    private void checkLocationSettings() {
        if (isLocationEnabled(activity)) {
            checkPermissionsAndLocate();
            startLocationUpdates();

        } else
            settingsClient.checkLocationSettings(settingsRequest).addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
                @Override
                public void onComplete(Task<LocationSettingsResponse> task) {
                    try {
                        LocationSettingsResponse response = task.getResult(ApiException.class);
                        if (response.getLocationSettingsStates().isLocationUsable()) {
                            checkPermissionsAndLocate();
                            startLocationUpdates();
                        }
                    } catch (ApiException ex) {
                        switch (ex.getStatusCode()) {
                            // resolution required
                            case 6:
                                try {
                                    // If the exception is not resolvable or the intent cannot be
                                    // sent, the flow stops here and is not retried.
                                    ResolvableApiException resolvable = (ResolvableApiException) ex;
                                    resolvable.startResolutionForResult(activity, requestSettingsCode);
                                } catch (IntentSender.SendIntentException | ClassCastException e) {

                                }

                                break;
                        }
                    }
                }
            });

    }

    /**
     * The API client is built only once, but the request, settings request, settings and fused
     * clients and fused callback are rebuilt on every call. With a null activity nothing is built.
     */
    @SuppressLint("MissingPermission")
    public void initClients() {

        if (activity != null) {

            if (apiClient == null) {
                apiClient = new GoogleApiClient.Builder(activity)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                        .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                        .build();
            }

            locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

            locationRequest = createLocationRequest();

            settingsBuilder = new LocationSettingsRequest.Builder();
            settingsBuilder.addLocationRequest(locationRequest);
            settingsRequest = settingsBuilder.build();
            settingsClient = LocationServices.getSettingsClient(activity);

            fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
            createFusedCallback();

        }
    }

    /**
     * Uses low-power priority and a 20 m minimum displacement, so after its first fix the fused
     * provider reports only once the device has moved at least 20 metres.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest request = LocationRequest.create();
        request.setSmallestDisplacement((float) 20);
        request.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        return request;
    }

    /**
     * True when either fine or coarse location is granted; coarse alone lets every path here
     * proceed.
     */
    public boolean hasLocationPermission(Context context) {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Connecting the client leads to onConnected; if it is already connected, connectClient runs
     * the settings check at once.
     */
    public void start() {


        connectClient();
    }

    /**
     * Without permission, this prompts for both fine and coarse unless an earlier denial was
     * recorded. With permission, it requests a fix if location is on, or reconnects the client if
     * the user has not cancelled the settings dialog.
     */
    private void checkPermissionsAndLocate() {
        if (!hasLocationPermission(activity)) {
            if (!permissionDenied) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        requestPermissionCode);
            }
        } else {
            if (isLocationEnabled(activity)) {
                requestLastLocation();
            } else if (!settingsCancelled) {

                connectClient();

            }
        }
    }

    /**
     * Play services must be available as well as the client connected; otherwise
     * requestFusedUpdates takes the LocationManager path.
     */
    private boolean isClientConnected() {
        return isPlayServicesAvailable(activity) && apiClient != null && apiClient.isConnected();
    }


    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApi =
                GoogleApiAvailability.getInstance();
        int result =
                googleApi.isGooglePlayServicesAvailable(context);
        return (result == ConnectionResult.SUCCESS);

    }

    /**
     * Starts the fused request rather than reading a cached fix. It does nothing without
     * permission or when the activity is missing or finishing.
     */
    @SuppressLint("MissingPermission")
    private void requestLastLocation() {

        if (!hasLocationPermission(activity)) return;

        if (activity != null && !activity.isFinishing())
            requestFusedUpdates(activity);

    }

    /**
     * Caches the fix and reports it as myCurrentLocation. The location must be non-null, because
     * its coordinates are read for the log before anything else.
     */
    private void updateLocation(Location location) {

        lastLocation = location;
        Log.e("currlocation",String.valueOf(lastLocation.getLongitude()+" , "+lastLocation.getLatitude()));
        if (locationUpdateListener != null)
            locationUpdateListener.myCurrentLocation(location);
    }

    /**
     * Must be called from the host activity's permission callback. Example: results {GRANTED,
     * DENIED} for fine and coarse take the first branch and rerun the settings check, while an
     * empty array from a cancelled prompt reaches the last branch and sets permissionDenied.
     */
    public void onPermissionResult(int requestCode,
                                   String[] permissions, int[] grantResults) {
        if (requestCode == requestPermissionCode) {
            if (grantResults.length > 1 && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                if (hasLocationPermission(activity)) {
                    checkLocationSettings();
                }
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (hasLocationPermission(activity)) {
                    permissionDenied = false;
                    checkLocationSettings();
                    startLocationUpdates();
                }
            } else {
                // Recording the denial makes checkPermissionsAndLocate stop prompting.
                permissionDenied = true;
            }

            // When ey.a is false for the second permission after a denial, further prompts are
            // suppressed and the dialog pointing to the app's settings page opens.
            if (permissionDenied && permissions.length > 1 && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[1])) {
                showLocationDialog();
            }
        }


    }

    /**
     * Registers the forwarding listener on the best enabled low-power provider and reuses one
     * listener instance across calls. It requires permission and the updatesRequested flag.
     */
    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        if (!hasLocationPermission(activity)) return;
        if (updatesRequested) {
            if (locationListener == null) {
                locationListener = new ForwardingLocationListener();
            }
            locationManager.requestLocationUpdates(getBestProvider(locationManager), minTime,
                    minDistance, locationListener);
        }
		
    }

    /**
     * Must be forwarded from the host's activity-result callback. OK clears the cancel flag and
     * retries the lookup. Cancel sets the flag so later permission checks do not reconnect. Other
     * result codes change nothing.
     */
    public void onSettingsResult(int requestCode, int resultCode, Intent data) {


        if (requestCode == requestSettingsCode) {
            switch (resultCode) {

                case Activity.RESULT_OK:
                    settingsCancelled = false;
                    checkPermissionsAndLocate();
                    break;
                case Activity.RESULT_CANCELED:
                    settingsCancelled = true;
                    break;
                default:
                    break;
            }
        }


    }

    /**
     * The listener may be null; fixes are then still cached in lastLocation but not reported.
     */
    public void setLocationListener(LocationUpdateListener locationUpdateListener) {
        this.locationUpdateListener = locationUpdateListener;
    }

    /**
     * Connecting leads to onConnected and the settings check, and an already connected client runs
     * the check directly. Exceptions, such as those from calling this before attach has built the
     * client, are only printed.
     */
    private void connectClient() {

        try {
            if (!isClientConnected()) {
                apiClient.connect();
            } else {
                checkLocationSettings();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Returns the cached fix when there is one; otherwise findLastKnownLocation builds one and
     * caches it.
     */
    public Location getLastLocation(Context context) {
        if (lastLocation != null) {
            return lastLocation;
        } else {
            return findLastKnownLocation(context);
        }
    }

    /**
     * The criteria ask for low power and low accuracy, speed reporting, no altitude or bearing and
     * no cost. Only enabled providers are considered.
     */
    private String getBestProvider(LocationManager locationManager) {
        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setAccuracy(Criteria.ACCURACY_LOW);
        criteria.setSpeedRequired(true);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(false);
        return locationManager.getBestProvider(criteria, true);
    }

    public void enableProgress() {
        showProgress = true;
    }

    public void disableProgress() {
        showProgress = false;
    }

    /**
     * Stops the fused updates and the LocationManager listeners this helper registered.
     */
    public void stopLocationUpdates() {
        // Each removal is skipped when its client or listener was never created.
        if (fusedLocationClient != null && fusedCallback != null)
            fusedLocationClient.removeLocationUpdates(fusedCallback);
        if (locationManager != null && locationListener != null)
            locationManager.removeUpdates(locationListener);
        if (locationManager != null && singleUpdateListener != null)
            locationManager.removeUpdates(singleUpdateListener);
    }

    /**
     * From KitKat on, this reads the location mode setting and treats a missing setting as off.
     * Before that, any non-empty allowed-providers list counts as enabled.
     */
    public boolean isLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;

            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            return !TextUtils.isEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED));
        }
    }

    /**
     * Proceeds when either fine or coarse is granted. Without a connected client it falls
     * back to a one-shot LocationManager request.
     */
    private void requestFusedUpdates(Context context) {

        // Clears any earlier fused request before a new one is made, so the callback is not
        // registered twice.
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(fusedCallback);
        }
        // Refreshes the manager from the given context, which the fallback path below uses.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (hasLocationPermission(context))

        {
            if (isClientConnected()) {
                if (showProgress)
                    showProgressDialog(activity, "");
                fusedLocationClient.getLastLocation();
                // Results arrive through fusedCallback. The null looper makes callbacks come on
                // the calling thread.
                fusedLocationClient.requestLocationUpdates(locationRequest, fusedCallback, null);


            } else {
                // A null location selects the one-shot LocationManager path in onLocationReceived.
                onLocationReceived((Location) null);
            }
        }

    }

    @SuppressLint("MissingPermission")
    private void onLocationReceived(Location location) {
        if (fusedLocationClient != null)
            fusedLocationClient.removeLocationUpdates(fusedCallback);
        if (location == null) {
            if (showProgress)
                showProgressDialog(activity, "");
            // Every callback of this listener hides the progress dialog, so a provider change ends
            // the spinner even when no fix arrives.
            singleUpdateListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    hideProgressDialog();
                    updateLocation(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    AppUtils2.dismissProgressDialog();
                }

                @Override
                public void onProviderEnabled(String provider) {
                    hideProgressDialog();
                }

                @Override
                public void onProviderDisabled(String provider) {
                    hideProgressDialog();
                }
            };
            // Uses the same best-provider criteria as the continuous path; the null looper
            // delivers the update on the calling thread.
            locationManager.requestSingleUpdate(getBestProvider(locationManager), singleUpdateListener, null);
        } else {
            if (location != null)
                lastLocation = location;
            if (lastLocation == null)
                lastLocation = new Location(getBestProvider(locationManager));

            updateLocation(lastLocation);
        }


    }


    /**
     * Shown after a lasting denial. It replaces any open dialog and offers to open the app's
     * details page in system settings, where the permission can be granted by hand. Back and
     * outside touches do not close it; the other button only dismisses it.
     */
    private void showLocationDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        if (activity == null || activity.isFinishing()) return;

        dialog = new Dialog(activity);

        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        ImageView Logo = dialog.findViewById(R.id.alert);


        Logo.setImageResource(R.drawable.flat_icon_mapview);


        CustomTextView message = dialog.findViewById(R.id.dialog_editext);
        CustomTextView title = dialog.findViewById(R.id.tv_title);

        title.setVisibility(View.GONE);
        dialog.findViewById(R.id.alert).setVisibility(View.VISIBLE);
        title.setText(activity.getString(R.string.location_service));
        CustomButton cancel = dialog.findViewById(R.id.tv_ok);
        cancel.setText(activity.getString(R.string.cancel));
        CustomButton ok = dialog.findViewById(R.id.tv_cancel);

        ok.setText(activity.getString(R.string.ok));
        message.setText(activity.getString(R.string.no_gps_message));
        message.setTypeface(AppUtils2.getAppTypeface(activity), Typeface.NORMAL);
        dialog.setCancelable(false);

        ok.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {


                dialog.dismiss();


            }
        });


        dialog.show();


    }

    /**
     * Resets the settings-cancelled and permission-denied flags.
     */
    public void resetPermissionFlags() {
        settingsCancelled = false;
        permissionDenied = false;
    }

    /**
     * Builds a best-effort fix: the provider's last known location when location is on and
     * permitted, else the cached fix, else an empty Location. A fix with longitude exactly 0.0
     * counts as missing. Example: without permission, the empty Location has longitude 0.0, so it
     * is replaced by lastLocation, or by a new empty Location if nothing is cached. The result is
     * stored as lastLocation.
     */
    @SuppressLint("MissingPermission")
    public Location findLastKnownLocation(Context context) {
        Location location = null;
        final LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);


        if (!hasLocationPermission(context)) {
            location = new Location(getBestProvider(locationManager));
        }
        if (isLocationEnabled(context) && hasLocationPermission(context)) {

            location = locationManager.getLastKnownLocation(getBestProvider(locationManager));

        }

        // Falls back to the cache when the provider has no last known fix.
        if (location == null)
            location = lastLocation;
        else
            try {
                if (location.getLongitude() == 0.0) {

                    location = lastLocation;

                }

            } catch (Exception e) {

            }

        if (location == null) {

            location = new Location(getBestProvider(locationManager));

        }
        lastLocation = location;

        return location;
    }

    @SuppressLint("MissingPermission")
    private void createFusedCallback() {
        fusedCallback = new LocationCallback() {


            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
                hideProgressDialog();
            }

            @Override
            @SuppressLint("MissingPermission")
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                hideProgressDialog();
                // A result without a last location passes null, which starts the LocationManager
                // one-shot fallback.
                onLocationReceived(locationResult.getLastLocation());


                if (locationResult.getLastLocation() != null)
                    Log.e("location", locationResult.getLastLocation().getLatitude() + " " +
                            locationResult.getLastLocation().getLongitude());

            }
        };
    }

    /**
     * Forwards continuous provider fixes as newLocation, skipping null fixes or a missing
     * listener. Provider state events are ignored.
     */
    class ForwardingLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            if (location != null && locationUpdateListener != null) {
                locationUpdateListener.newLocation(location);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

}
