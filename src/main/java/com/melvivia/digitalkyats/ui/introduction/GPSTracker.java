package com.melvivia.digitalkyats.ui.introduction;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import androidx.core.content.ContextCompat;

public class GPSTracker extends Service implements LocationListener {

    private final Context context;

    // flag for GPS status
    boolean gpsEnabled = false;

    // flag for network status
    boolean isNetworkEnabled = false;

    // flag for whether a location can be obtained
    boolean canGetLocation = false;

    Location location;
    public double latitude;
    public double longitude;

    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters

    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1; // 1 minute

    // Declaring a Location Manager
    protected LocationManager locationManager;

    public GPSTracker(Context context) {
        this.context = context;
    }

    /**
     * Any exception here, including a null Wi-Fi NetworkInfo on devices without Wi-Fi, is
     * logged and the last stored location is returned, which may be null.
     */
    public Location getLocation() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = cm.getNetworkInfo(
                    ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State mobileNetwork = mobileInfo != null
                    ? mobileInfo.getState() : NetworkInfo.State.UNKNOWN;
            NetworkInfo.State wifi = cm
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

            locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);

            // getting GPS status
            gpsEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            // Mobile data is checked before Wi-Fi; with neither connected, isNetworkEnabled keeps
            // its previous value.
            if (mobileNetwork == NetworkInfo.State.CONNECTED
                    || mobileNetwork == NetworkInfo.State.CONNECTING) {
                // network provider for the mobile connected case
                isNetworkEnabled = locationManager
                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } else if (wifi == NetworkInfo.State.CONNECTED
                    || wifi == NetworkInfo.State.CONNECTING) {
                // network provider for the Wifi connected case
                isNetworkEnabled = locationManager
                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            }


            if (!gpsEnabled) {
                this.canGetLocation = false;

            }

            // The network provider is tried first when enabled; GPS is tried when the network is
            // not enabled or has no last-known fix.
            if (gpsEnabled || isNetworkEnabled) {
                this.canGetLocation = true;

                // First get location from Network Provider
                if (gpsEnabled || isNetworkEnabled) {
                    // Both coarse and fine permissions must be granted, otherwise nothing is
                    // requested and location stays as it was.
                    if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {

                        if (isNetworkEnabled) {
                            // Registers this object for updates every minute or 10 meters, but
                            // onLocationChanged is empty, so only getLastKnownLocation results reach
                            // the fields; the updates are removed again once those are read.
                            locationManager.requestLocationUpdates(
                                    LocationManager.NETWORK_PROVIDER,
                                    MIN_TIME_BW_UPDATES,
                                    MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                            if (locationManager != null) {
                                location = locationManager
                                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                                updateCoordinates();
                            }

                            Log.d("Network", "Network");
                        }

                        // if GPS Enabled get lat/long using GPS Services
                        if (gpsEnabled) {
                            if (!isNetworkEnabled || location == null) {
                                locationManager.requestLocationUpdates(
                                        LocationManager.GPS_PROVIDER,
                                        MIN_TIME_BW_UPDATES,
                                        MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                                Log.d("GPS Enabled", "GPS Enabled");
                                if (locationManager != null) {
                                    location = locationManager
                                            .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                    updateCoordinates();
                                }
                            }
                        }
                        locationManager.removeUpdates(this);
                    }
                }

            }

        } catch (Exception ex) {
            Log.e("Error : Location",
                    "Impossible to connect to LocationManager", ex);
        }

        return location;
    }

    /**
     * Leaves latitude and longitude unchanged when no fix is available.
     */
    public void updateCoordinates() {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    /**
     * Function to get latitude
     */
    public double getLatitude() {
        if (location != null) {
            latitude = location.getLatitude();
        }

        return latitude;
    }

    /**
     * Function to get longitude
     */
    public double getLongitude() {
        if (location != null) {
            longitude = location.getLongitude();
        }

        return longitude;
    }


    /**
     * Function to show settings alert dialog On pressing Settings button will
     * launch the location settings
     */
    public void showSettingsAlert(final Context context, final boolean forceSettings) {

        final Dialog dialog = new Dialog(context);
        // requestWindowFeature must run before setContentView, or the platform throws.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gps_alert_dialog);
        CustomTextView heading = (CustomTextView) dialog.findViewById(R.id.title);
        CustomTextView message = (CustomTextView) dialog.findViewById(R.id.alert);

        heading.setText(R.string.location_not_found);
        message.setText(R.string.no_gps_message);
        CustomButton settings = (CustomButton) dialog.findViewById(R.id.btn_settings);
        CustomButton cancel = (CustomButton) dialog.findViewById(R.id.btn_cancel);

        // A forced dialog cannot be dismissed by back or outside taps and hides Cancel, so
        // Settings is the only way out.
        if (forceSettings) {
            dialog.setCancelable(false);
            cancel.setVisibility(View.GONE);
        } else {
            dialog.setCancelable(true);
            cancel.setVisibility(View.VISIBLE);
        }

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public boolean isGpsEnabled() {
        boolean gps_enabled = false;
        gps_enabled = Settings.Secure.isLocationProviderEnabled(context.getContentResolver(), LocationManager.GPS_PROVIDER);
        return gps_enabled;
    }

    @Override
    public void onLocationChanged(Location location) {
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

    /**
     * Binding is not offered; this object is constructed directly with a context.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

}
