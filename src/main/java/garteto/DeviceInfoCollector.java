package garteto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.melvivia.digitalkyats.model.DeviceInformationModel;
import com.melvivia.digitalkyats.ui.CrashActivity;

/**
 * Collects the phone, SIM and Wi-Fi details that requests carry as "DeviceInformation".
 * A reading the device refuses (no permission, no service) keeps the model's default.
 */
public class DeviceInfoCollector {

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public DeviceInformationModel collect() {
        Context context = CrashActivity.getAppContext();
        DeviceInformationModel info = new DeviceInformationModel();
        info.setSimid1(DbHelper.getInstance().getSimId());
        info.setMsid1(DbHelper.getInstance().getCustomerId());
        info.setCellid(String.valueOf(AppUtils2.getCellId(context)));
        info.setIPAddress(AppUtils2.getLocalIpAddress());
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            info.setNetworkCountryIso(tm.getNetworkCountryIso());
            info.setNetworkOperator(tm.getNetworkOperator());
            info.setNetworkOperatorName(tm.getNetworkOperatorName());
            info.setPhoneType(String.valueOf(tm.getPhoneType()));
            info.setSIMCountryIso(tm.getSimCountryIso());
            info.setSIMOperator(tm.getSimOperator());
            info.setSIMOperatorName(tm.getSimOperatorName());
            info.setIsNetworkRoaming(tm.isNetworkRoaming());
            try {
                info.setNetworkType(String.valueOf(tm.getDataNetworkType()));
                info.setDeviceSoftwareVersion(tm.getDeviceSoftwareVersion());
                info.setVoiceMailNo(tm.getVoiceMailNumber());
            } catch (SecurityException e) {
                // READ_PHONE_STATE not granted
            }
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifi = wm == null ? null : wm.getConnectionInfo();
        if (wifi != null) {
            info.setSSID(wifi.getSSID());
            info.setBSSID(wifi.getBSSID());
            info.setMACAddress(wifi.getMacAddress());
            info.setHiddenSSID(wifi.getHiddenSSID());
            info.setLinkSpeed(wifi.getLinkSpeed());
            info.setNetworkID(wifi.getNetworkId());
            info.setNetworkSignal(wifi.getRssi());
        }
        return info;
    }

    /**
     * The device's IP address, which payment references send as "IpAddress".
     */
    public String collect(Context context) {
        return AppUtils2.getLocalIpAddress();
    }
}
