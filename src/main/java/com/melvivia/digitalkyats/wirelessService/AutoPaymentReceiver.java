/*
 * Handles alarm broadcasts that carry a "Code" extra, computing the trimmed cell id and the last
 * known location on every call. AUTO_BROADCAST_SHOP, which the repeating alarm from
 * AutoBroadcastService sends, reports the location with status 2 and the stored current shop id.
 * AUTO_REFRESH_MAP sends a nearby-shop request, and any other code is ignored.
 */
package com.melvivia.digitalkyats.wirelessService;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import garteto.DbHelper;
import garteto.AppPreferences;
import garteto.LocationHelper;
import androidx.core.app.ActivityCompat;
import garteto.NearbyShopRequest;
import garteto.DeviceLocationReporter;

public class AutoPaymentReceiver extends BroadcastReceiver {

    /**
     * Set at the start of each onReceive; getCellId reads it, so it must be assigned before that
     * call.
     */
    Context context;
    private LocationHelper locationHelper;
    private TelephonyManager telephonyManager;

    @Override
    public void onReceive(final Context context, Intent intent) {

        this.context = context;
        // Must be assigned before getCellId, which reads it.
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String cellId = getCellId();
        String mCode = intent.getStringExtra("Code");

        locationHelper = new LocationHelper();
        Location location = locationHelper.findLastKnownLocation(AutoPaymentReceiver.this.context);
        // The coordinates are kept as strings for NearbyShopRequest and parsed back to double for
        // the location report.
        String latitude = String.valueOf(location.getLatitude());
        String longitude = String.valueOf(location.getLongitude());
        // Fixed distance passed to the nearby-shop request.
        String distance = "3000";

        DeviceLocationReporter requestBroadcastLocation;

        // Every intent must carry a Code extra, because a switch on a null String throws
        // NullPointerException.
        switch (mCode) {
            case "AUTO_REFRESH_MAP":
                // Refresh
                Log.d("AutoUpdateMap", "Working");
                // The mCode and sCode extras are passed through to the request alongside the
                // device's own coordinates.
                String lat_ = intent.getStringExtra("mCode");
                String lang_ = intent.getStringExtra("sCode");
                Log.d("AutoUpdateMap LatLang", latitude + " " + longitude);

                new NearbyShopRequest(context, latitude, longitude, cellId, distance, lat_, lang_).request();

                break;
            case "AUTO_BROADCAST_SHOP":
                // Auto Payment
                Log.d("AutoBoradcast", "Working");
                Log.d("AutoBoradcast LatLang", latitude + " " + longitude);
                String CurrentMerchatId = AppPreferences.getInstance().getString("CurrentShopID", "XXXXXX");
                // Reports only when READ_PHONE_STATE is granted; the shop id falls back to
                // "XXXXXX" when none is stored.
                if (ActivityCompat.checkSelfPermission(this.context, READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    requestBroadcastLocation = new DeviceLocationReporter(context, AppPreferences.getInstance().getString("MOBILENO", ""), DbHelper.getInstance().getCustomerId(), cellId, Double.parseDouble(latitude), Double.parseDouble(longitude), 2, CurrentMerchatId);
                    requestBroadcastLocation.report(this.context);
                }
                break;
            default:
                break;
        }
    }

    // Cell id without its last two digits, or "" when unavailable
    private String getCellId() {
        String cellIdData = "";
        int gotAccessFine = ActivityCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION);
        int gotAccessCoarse = ActivityCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION);
        // Both location permissions are required, otherwise the result stays empty. Trimming
        // matches the service: base station id 654321 becomes "6543", and ids of three digits or
        // fewer give "".
        if (gotAccessFine == PackageManager.PERMISSION_GRANTED && gotAccessCoarse == PackageManager.PERMISSION_GRANTED) {
            if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) //gsm
            {
                GsmCellLocation location = (GsmCellLocation) telephonyManager.getCellLocation();
                if (location != null) {
                    String cid = String.valueOf(location.getCid());

                    if (cid.length() > 3) {
                        cellIdData = cid.substring(0, cid.length() - 2);
                    }
                }
            }
            if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) //cdma
            {
                CdmaCellLocation location = (CdmaCellLocation) telephonyManager.getCellLocation();
                if (location != null) {
                    String cid = String.valueOf(location.getBaseStationId());

                    if (cid.length() > 3) {
                        cellIdData = cid.substring(0, cid.length() - 2);
                    }
                }
            }
        }
        return cellIdData;
    }
}
