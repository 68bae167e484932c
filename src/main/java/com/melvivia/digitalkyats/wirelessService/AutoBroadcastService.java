/*
 * Runs as a background service that decides whether the device is at a known shop and, if so,
 * turns on Bluetooth broadcasting and reports the device's position. Each attempt goes through
 * startAutoBroadcast, which tries the stored auto-payment shop first, then the trimmed cell id,
 * and then falls back to scanForShop, which matches Wi-Fi BSSIDs against the database. Attempts
 * start on a start command, on screen-on, on Wi-Fi scan results, on Bluetooth name changes, on
 * boot, and on the refresh and dismiss callbacks from VoteDialogCallbacks. The shopFound and
 * notInArea fields carry state between these triggers. The shared alarmIntent links
 * scheduleRepeatingAlarm to cancelAlarm.
 */
package com.melvivia.digitalkyats.wirelessService;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import com.melvivia.digitalkyats.ui.BaseActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import garteto.DbHelper;
import garteto.AppPreferences;
import garteto.LocationHelper;
import androidx.core.app.ActivityCompat;
import garteto.VoteDialogCallbacks;
import garteto.DeviceLocationReporter;
import garteto.BluetoothHelper;

public class AutoBroadcastService extends Service implements VoteDialogCallbacks.DismissListener, VoteDialogCallbacks.RefreshListener {
    /**
     * Set to the service itself in onStartCommand and handed to the Bluetooth and location
     * helpers, so it stays null until the first start command.
     */
    private Context context;
    /**
     * Refreshed from the last known location before each attempt and in onDestroy, then passed to
     * every DeviceLocationReporter.
     */
    Double latitude;
    Double longitude;
    /**
     * Set once a shop is matched; while it is true, Wi-Fi scan results no longer start a new
     * attempt. onRefresh and onDismiss clear it.
     */
    private Boolean shopFound;
    /**
     * Set only by onDismiss, so the next failed Wi-Fi match reports "Not in area" once and then
     * clears it.
     */
    private Boolean notInArea;
    /**
     * Trimmed cell id captured on the start command and used by the reports from scanForShop and
     * onDestroy; startAutoBroadcast reads a fresh local copy instead.
     */
    private String cellId;
    private TelephonyManager telephonyManager;
    /**
     * Built by startAutoBroadcast with request code 0 and FLAG_UPDATE_CURRENT, so every rebuild
     * keeps the same alarm identity and cancelAlarm can cancel what scheduleRepeatingAlarm set. It
     * stays null until startAutoBroadcast runs with READ_PHONE_STATE granted.
     */
    private PendingIntent alarmIntent;
    private LocationHelper locationHelper;
    private WifiManager wifiManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can be started but not bound.
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.i("[BroadcastReceiver]", "Service killed");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.i("[BroadcastReceiver]", "Service started");

        // The context must be set before startAutoBroadcast reads the last known location through
        // locationHelper, and telephonyManager must be set before getCellId reads it.
        context = this;
        locationHelper = new LocationHelper();

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        cellId = getCellId();

        startAutoBroadcast();

        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The results arrive later through SCAN_RESULTS_AVAILABLE_ACTION, registered in onCreate,
        // which can start another attempt.
        wifiManager.startScan();


        // These resets run after the first attempt, so a shop matched there still leaves shopFound
        // false, and the next scan result starts another attempt.
        shopFound = false;
        notInArea = false;
        return super.onStartCommand(intent, flags, startId);
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate() {

        // Registers this service for refresh and dismiss callbacks on the shared singleton;
        // onDestroy clears both.
        VoteDialogCallbacks.getInstance().setRefreshListener(this);
        VoteDialogCallbacks.getInstance().setDismissListener(this);
        shopFound = false;
        notInArea = false;
        // The same receiver is registered once per action, and the single unregisterReceiver call
        // in onDestroy removes all of these registrations.
        registerReceiver(eventReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
        registerReceiver(eventReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        registerReceiver(eventReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        registerReceiver(eventReceiver, new IntentFilter(Intent.ACTION_BATTERY_LOW));
        registerReceiver(eventReceiver, new IntentFilter(BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED));
        registerReceiver(eventReceiver, new IntentFilter(Intent.ACTION_BOOT_COMPLETED));
        Log.i("[BroadcastReceiver]", "Service Created");
        super.onCreate();
    }

    // Cell id without its last two digits, or "" when unavailable
    private String getCellId() {
        String cellIdData;
        cellIdData = "";
        // Both location permissions are required; if either is missing, the result stays empty.
        int gotAccessFine = ActivityCompat.checkSelfPermission(AutoBroadcastService.this, ACCESS_FINE_LOCATION);
        int gotAccessCoarse = ActivityCompat.checkSelfPermission(AutoBroadcastService.this, ACCESS_COARSE_LOCATION);
        if (gotAccessFine == PackageManager.PERMISSION_GRANTED && gotAccessCoarse == PackageManager.PERMISSION_GRANTED) {
            // GSM uses the cell id and CDMA uses the base station id; any other phone type leaves
            // the result empty.
            if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) //gsm
            {
                GsmCellLocation location = (GsmCellLocation) telephonyManager.getCellLocation();
                if (location != null) {
                    String cid = String.valueOf(location.getCid());

                    // Only ids longer than three digits are kept, minus their last two: cid 123456
                    // gives "1234", while 987 gives "".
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

    private final BroadcastReceiver eventReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            Log.i("[BroadcastReceiver]", "MyReceiver");
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_ON:
                    Log.i("[BroadcastReceiver]", "Screen ON");
                    startAutoBroadcast();
                    break;
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                    Log.i("[BroadcastReceiver]", "SCAN_RESULTS_AVAILABLE_ACTION");
                    if (wifiManager != null) {
                        List<ScanResult> scanResults = wifiManager.getScanResults();
                        // Publishes the latest results through a static field of BaseActivity, so
                        // they are visible outside the service.
                        BaseActivity.mWifiResult = scanResults;
                    }
                    // Scan results start a new attempt only while no shop is matched.
                    if (!shopFound) {
                        startAutoBroadcast();
                    }
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    Log.i("[BroadcastReceiver]", "BLT Action Changed");
                    // Only STATE_OFF is acted on, recording Bluetooth as off both in preferences
                    // and in the helper; all other states are ignored.
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            Log.i("[BroadcastReceiver]", "Action State OFF");
                            AppPreferences.getInstance().putBoolean("BltStatus", false);
                            BluetoothHelper.getInstance().setBluetoothEnabled(false, AutoBroadcastService.this.context);
                            break;
                    }
                    break;
                // This case is only logged and changes no state.
                case Intent.ACTION_BATTERY_LOW:
                    Log.i("[BroadcastReceiver]", "ACTION_BATTERY_LOW");
                    break;
                case BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED:
                    Log.i("[BroadcastReceiver]", "BLT NAME Changed");
                    startAutoBroadcast();
                    break;
                case Intent.ACTION_BOOT_COMPLETED:
                    startAutoBroadcast();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        VoteDialogCallbacks.getInstance().setRefreshListener(null);
        VoteDialogCallbacks.getInstance().setDismissListener(null);
        unregisterReceiver(eventReceiver);
        // Cancelling also stops the five-minute reports scheduled by the auto-payment path.
        cancelAlarm();


        Location location = locationHelper.findLastKnownLocation(context);
        latitude = location.getLatitude();
        longitude = location.getLongitude();

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Bluetooth is disabled only when Wi-Fi is off, mirroring scanForShop, which enables it
        // only in that case.
        if (!wifiManager.isWifiEnabled())
            BluetoothHelper.getInstance().disable(context);
        Log.d("TestBLT", "in Service when Distroy");
        BluetoothHelper.getInstance().setBroadcasting(false, context);

        BluetoothHelper.getInstance().setBluetoothEnabled(false, context);
        // The final report uses status 0 and the stored CurrentShopID, which falls back to
        // "XXXXXX" when none is stored.
        if (ActivityCompat.checkSelfPermission(AutoBroadcastService.this, READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            DeviceLocationReporter requestBroadcastLocation = new DeviceLocationReporter(getApplicationContext(), AppPreferences.getInstance().getString("MOBILENO", ""), DbHelper.getInstance().getCustomerId(), cellId, latitude, longitude, 0, AppPreferences.getInstance().getString("CurrentShopID", "XXXXXX"));
            requestBroadcastLocation.report(context);
        }
    }

    /**
     * Called by startAutoBroadcast only when neither the auto-payment shop nor the cell id
     * matched. It cancels any repeating alarm first, so reports from an earlier auto-payment match
     * stop.
     */
    private void scanForShop() {

        cancelAlarm();
        Location location = locationHelper.findLastKnownLocation(context);
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        boolean deviceFound = false;

        List<ScanResult> mWifiList = wifiManager.getScanResults();
        if (mWifiList != null) {
            // Walks from the last result to the first and stops at the first BSSID that maps to a
            // shop, so with several matches the one latest in the list wins.
            for (int i = mWifiList.size() - 1; i >= 0; i--) {
                String macAddress = mWifiList.get(i).BSSID;

                if (DbHelper.getInstance().hasShopByCellOrWifi(macAddress)) {

                    // Records the Bluetooth state before the service changes it.
                    saveBluetoothStatus();
                    // Bluetooth is switched on only when Wi-Fi is off.
                    if (!wifiManager.isWifiEnabled()) {
                        BluetoothHelper.getInstance().enable(context);
                    }

                    Log.d("TestBLT", "in Service when WifiMAC found");
                    String CurrentMerchatId = DbHelper.getInstance().getShopId(macAddress);
                    BluetoothHelper.getInstance().setBroadcasting(true, context);

                    BluetoothHelper.getInstance().setBluetoothEnabled(true, context);
                    VoteDialogCallbacks.getInstance().notifyItemAdded(DbHelper.getInstance().getShopName(CurrentMerchatId));

                    if (ActivityCompat.checkSelfPermission(AutoBroadcastService.this, READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        // Reports status 1 with the matched shop id, but only when
                        // READ_PHONE_STATE is granted.
                        DeviceLocationReporter requestBroadcastLocation = new DeviceLocationReporter(getApplicationContext(), AppPreferences.getInstance().getString("MOBILENO", ""), DbHelper.getInstance().getCustomerId(), cellId, latitude, longitude, 1, CurrentMerchatId);
                        requestBroadcastLocation.report(context);
                    }

                    deviceFound = true;
                    shopFound = true;
                    break;
                }
            }
        }
        if (!deviceFound) {

            latitude = location.getLatitude();
            longitude = location.getLongitude();

            // BLTbyMerchant is true only after saveBluetoothStatus ran for an earlier match, so
            // this branch undoes broadcasting once and clears the flag. Without a prior match,
            // nothing is switched off or reported.
            if (AppPreferences.getInstance().getBoolean("BLTbyMerchant", false)) {
                if (!wifiManager.isWifiEnabled())
                    BluetoothHelper.getInstance().disable(context);
                Log.d("TestBLT", "in Service Broadcast when cell ID not found");
                BluetoothHelper.getInstance().setBroadcasting(false, context);

                BluetoothHelper.getInstance().setBluetoothEnabled(false, context);
                AppPreferences.getInstance().putBoolean("BLTbyMerchant", false);
                VoteDialogCallbacks.getInstance().notifyItemAdded("Not Found");
                DeviceLocationReporter requestBroadcastLocation = new DeviceLocationReporter(getApplicationContext(), AppPreferences.getInstance().getString("MOBILENO", ""), DbHelper.getInstance().getCustomerId(), cellId, latitude, longitude, 0, AppPreferences.getInstance().getString("CurrentShopID", "XXXXXX"));
                requestBroadcastLocation.report(context);
            }
            // Because onDismiss is the only setter, "Not in area" is shown once per dismiss that
            // ends without a Wi-Fi match.
            if (notInArea) {
                VoteDialogCallbacks.getInstance().notifyItemAdded("Not in area");
                notInArea = false;
            }
        }
    }

    private void startAutoBroadcast() {
        // Everything after the location read needs READ_PHONE_STATE; without it, nothing is
        // scheduled, broadcast or reported.
        Location location = locationHelper.findLastKnownLocation(context);
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        if (ActivityCompat.checkSelfPermission(AutoBroadcastService.this, READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            Intent alarmIntent_ = new Intent(AutoBroadcastService.this, AutoPaymentReceiver.class);
            alarmIntent_.putExtra("Code", "AUTO_BROADCAST_SHOP");
            alarmIntent = PendingIntent.getBroadcast(this, 0, alarmIntent_, PendingIntent.FLAG_UPDATE_CURRENT);
            // Requires the MerchantStatus preference and at least one stored merchant shop;
            // otherwise only "Not Found" is sent to the dialog callbacks.
            if (AppPreferences.getInstance().getBoolean("MerchantStatus", false) && DbHelper.getInstance().countMerchantShops() > 0) {
                boolean cellFound = false;
                // This local shadows the cellId field, so the fresh value is used here while the
                // field keeps the value from the start command.
                String cellId = getCellId();
                // First priority: when AutoPayment is on and the stored current shop is on,
                // broadcasting starts regardless of location.
                if (AppPreferences.getInstance().getBoolean("AutoPayment", false) && DbHelper.getInstance().isShopOnById(AppPreferences.getInstance().getString("CurrentShopID", "XXXXXX"))) {
                    cellFound = true;
                    saveBluetoothStatus();

                    Log.d("TestBLT", "in Service Start when AutoPayment for all location");
                    BluetoothHelper.getInstance().setBroadcasting(true, context);

                    BluetoothHelper.getInstance().setBluetoothEnabled(true, context);

                    String CurrentMerchatId = AppPreferences.getInstance().getString("CurrentShopID", "XXXXXX");
                    VoteDialogCallbacks.getInstance().notifyItemAdded(DbHelper.getInstance().getShopName(CurrentMerchatId));
                    // The alarm repeats every 1000*60*5 = 300000 ms, five minutes, each time
                    // firing AutoPaymentReceiver with AUTO_BROADCAST_SHOP, which reports status 2
                    // again.
                    scheduleRepeatingAlarm();
                    shopFound = true;
                    if (ActivityCompat.checkSelfPermission(AutoBroadcastService.this, READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        DeviceLocationReporter requestBroadcastLocation = new DeviceLocationReporter(getApplicationContext(), AppPreferences.getInstance().getString("MOBILENO", ""), DbHelper.getInstance().getCustomerId(), cellId, latitude, longitude, 2, CurrentMerchatId);
                        requestBroadcastLocation.report(context);
                    }
                } else if (!cellId.isEmpty() && cellId.length() > 3) {
                    if (DbHelper.getInstance().hasShopByCellOrWifi(cellId)) {
                        // A cell match cancels any repeating alarm left from an earlier
                        // auto-payment match.
                        cancelAlarm();
                        cellFound = true;
                        saveBluetoothStatus();
                        Log.d("TestBLT", "in Service Start when cell id found");
                        shopFound = true;

                        String mac = DbHelper.getInstance().getShopId(cellId);
                        BluetoothHelper.getInstance().setBroadcasting(true, context);

                        BluetoothHelper.getInstance().setBluetoothEnabled(true, context);
                        VoteDialogCallbacks.getInstance().notifyItemAdded(DbHelper.getInstance().getShopName(cellId));
                        if (ActivityCompat.checkSelfPermission(this, READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                            DeviceLocationReporter requestBroadcastLocation = new DeviceLocationReporter(getApplicationContext(), AppPreferences.getInstance().getString("MOBILENO", ""), DbHelper.getInstance().getCustomerId(), cellId, latitude, longitude, 1, mac);
                            requestBroadcastLocation.report(context);
                        }
                        Log.i("[BroadcastReceiver]", "OLD Cell ID: " + cellId);
                    }
                }
                // Last resort: match Wi-Fi BSSIDs in scanForShop.
                if (!cellFound) {
                    scanForShop();
                }
            } else {
                VoteDialogCallbacks.getInstance().notifyItemAdded("Not Found");
            }
        }
    }

    private void saveBluetoothStatus() {
        // The adapter state is stored only while the flag is clear, so repeated matches do not
        // overwrite the original state with the one the service set. scanForShop clears the flag
        // when it turns broadcasting off.
        if (!AppPreferences.getInstance().getBoolean("BLTbyMerchant", false)) {
            final boolean bltStatus = BluetoothAdapter.getDefaultAdapter().isEnabled();
            Log.d("BLT", "BLT NEW Status:" + bltStatus);
            AppPreferences.getInstance().putBoolean("BltStatus", bltStatus);
            AppPreferences.getInstance().putBoolean("BLTbyMerchant", true);
        }
    }

    @Override
    public void onRefresh() {
        // Starts a fresh Wi-Fi scan and clears both flags, so both the immediate attempt and the
        // next scan result can match again.
        wifiManager.startScan();
        shopFound = false;
        notInArea = false;
        startAutoBroadcast();
    }

    private void scheduleRepeatingAlarm() {

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // The start time resolves to the current time, so the first alarm is due at once.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());

        Date dt = new Date();
        c.setTime(dt);

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(),
                1000 * 60 * 5, alarmIntent);
    }

    private void cancelAlarm() {
        AlarmManager alarmManager1 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Does nothing until startAutoBroadcast has built alarmIntent.
        if (alarmIntent != null) alarmManager1.cancel(alarmIntent);
    }

    @Override
    public void onDismiss() {
        // Works like onRefresh except that notInArea is set, so a failed Wi-Fi match reports "Not
        // in area".
        wifiManager.startScan();
        shopFound = false;
        notInArea = true;
        startAutoBroadcast();
    }
}
