/*
 * A broadcast receiver that, on each broadcast, gathers location, app version, cell and device
 * details along with stored failure notes, and posts them as a failure report. onReceive must set
 * the context, the LocationHelper and the preferences before sendDeviceReport, because
 * sendDeviceReport reads all three. The network layer answers through the RequestCallback methods
 * here, which only log.
 */
package com.melvivia.digitalkyats.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.util.Log;

import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;

import java.util.HashMap;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.LocationHelper;
import garteto.NetworkRequestSender;
import garteto.RequestCallback;

public class AlarmReceiver extends BroadcastReceiver implements RequestCallback {

    private Context context;
    String latitude, longitude;
    private LocationHelper locationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // A new helper is built on each broadcast.
        locationManager = new LocationHelper();
        // Preferences are initialised and bound to this context before sendDeviceReport reads
        // MOBILENO and the failure keys.
        AppPreferences.initialize();
        AppPreferences.with(context);
        sendDeviceReport();
    }


    public void sendDeviceReport() {

        Location location = locationManager.findLastKnownLocation(context);
        // The location is read before the try block below, so a failure here is not caught by it.
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());
        try {
            PackageInfo pInfo = null;
            // Stays "0" when the package lookup fails, so the report is still sent.
            String version = "0";
            try {
                pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            int cellId;
            HashMap<String, String> params = new HashMap<>();
            params.put("AppBuildNumber", version);
            params.put("AppBuildVersion", AppUtils2.getVersionCode(context));
            params.put("AppType", "1");
            try {
                // Any exception from the cell lookup falls back to a CellTowerId of "0".
                cellId = AppUtils2.getCellId(context);
                params.put("CellTowerId", cellId + "");
            } catch (Exception e) {
                params.put("CellTowerId", "0");
            }

            params.put("DeviceInfo", AppUtils2.getDeviceBrand() + "-" + AppUtils2.getDeviceModel());
            params.put("FailureStage", AppPreferences.getInstance().getString("failure_stage", ""));
            // HasSimCard, IsRoaming, AppType and OsType are fixed values, not read from the
            // device.
            params.put("HasSimCard", "true");
            params.put("IsRoaming", "false");
            params.put("Latitude", latitude);
            params.put("Longitude", longitude);
            params.put("MobileNumber", AppPreferences.getInstance().getString("MOBILENO", ""));
            params.put("OsType", "1");
            params.put("Remarks", AppPreferences.getInstance().getString("failure_remarks", ""));
            NetworkRequestSender activation = new NetworkRequestSender(context, this);
            activation.sendFailureReport(params);
        } catch (Exception e) {
            Log.e("AlarmReceiver", "Failure report not sent", e);
        }
    }

    @Override
    public <T> void requestSuccess(int requestCode, T data) {
        // The cast runs before the request-code check, and the message is logged only for request
        // code 4546.
        CommomResponse response = (CommomResponse) data;
        if (requestCode == 4546) {
            Log.i("Success ", "Status : " + response.getMsg());
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, T errorMsg) {
        Log.i("Failure ", " status : " + errorMsg);
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        Log.i("Failure ", " status ");
    }

}
