package com.melvivia.digitalkyats.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;

/**
 * Network facts sent with a transaction (cell tower block): connection type, Wi-Fi name and speed.
 * Screens also register an instance for signal-strength changes.
 */
public class Connectivity extends PhoneStateListener {

    public Connectivity(Context context) {
        super();
    }

    private static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private static WifiInfo getWifiInfo(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    public static boolean isConnectedWifi(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The connection type: the mobile network's subtype (e.g. LTE, HSPA) or the type name (WIFI). */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        if (info == null) {
            return "";
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? info.getSubtypeName() : info.getTypeName();
    }

    /** The speed of the connection: the Wi-Fi link speed, else the mobile network type. */
    public static String rangeOfConnection(Context context) {
        if (isConnectedWifi(context)) {
            WifiInfo wifiInfo = getWifiInfo(context);
            if (wifiInfo != null) {
                return wifiInfo.getLinkSpeed() + " " + WifiInfo.LINK_SPEED_UNITS;
            }
        }
        return getNetworkType(context);
    }

    /** The SSID of the connected Wi-Fi network, without its quotes. */
    public static String getWifiName(Context context) {
        WifiInfo wifiInfo = getWifiInfo(context);
        if (wifiInfo == null || wifiInfo.getSSID() == null) {
            return "";
        }
        return wifiInfo.getSSID().replace("\"", "");
    }
}
