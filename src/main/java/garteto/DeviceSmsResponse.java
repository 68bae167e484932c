/*
 * Gson target for a response carrying a list of device entries and a list of SMS entries. A getter
 * returns null when its key is absent.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceSmsResponse {
    @SerializedName("DeviceInfoList")
    private List<DeviceInfo> deviceInfoList;
    @SerializedName("SmsInfo")
    private List<SmsInfo> smsInfo;

    public List<DeviceInfo> getDeviceInfoList() {
        return deviceInfoList;
    }

    public List<SmsInfo> getSmsInfo() {
        return smsInfo;
    }
}
