/*
 * Gson target for one device entry, read from the "Device" and "Model" JSON keys and exposed
 * through getters only.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    @SerializedName("Device")
    private String device;
    @SerializedName("Model")
    private String model;

    public String getDevice() {
        return device;
    }

    public String getModel() {
        return model;
    }
}
