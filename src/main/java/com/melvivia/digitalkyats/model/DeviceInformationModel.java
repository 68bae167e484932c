/*
 * Gathers device, telephony, Wi-Fi and Bluetooth facts into one flat object. Gson can write it as
 * JSON under the key names given in each @SerializedName, and it can also pass through Java
 * serialization. Every field carries @Expose, so a Gson instance set to skip unexposed fields
 * still writes all of them. Nothing here reads the device: callers fill the object through the
 * setters, then read it back or serialize it.
 */
package com.melvivia.digitalkyats.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceInformationModel implements Serializable {

    /**
     * String fields start as "", so a freshly made object serializes them as empty strings; Gson
     * drops such a field only if a setter later stores null.
     */
    @SerializedName("DeviceSoftwareVersion")
    @Expose
    private String DeviceSoftwareVersion = "";

    @SerializedName("NetworkCountryIso")
    @Expose
    private String NetworkCountryIso = "";

    @SerializedName("NetworkOperator")
    @Expose
    private String NetworkOperator = "";
    @SerializedName("NetworkOperatorName")
    @Expose
    private String NetworkOperatorName = "";

    @SerializedName("NetworkType")
    @Expose
    private String NetworkType = "";

    @SerializedName("PhoneType")
    @Expose
    private String PhoneType = "";

    @SerializedName("SIMCountryIso")
    @Expose
    private String SIMCountryIso = "";

    @SerializedName("SIMOperator")
    @Expose
    private String SIMOperator = "";

    @SerializedName("SIMOperatorName")
    @Expose
    private String SIMOperatorName = "";

    /**
     * The blank line below does not detach the annotations; they still apply to VoiceMailNo.
     */
    @SerializedName("VoiceMailNo")
    @Expose

    private String VoiceMailNo = "";

    /**
     * Boolean fields start false and int fields start 0, so an unset value cannot be told apart
     * from a real false or zero.
     */
    @SerializedName("isNetworkRoaming")
    @Expose
    private boolean isNetworkRoaming;

    /**
     * The Wi-Fi group mixes string, boolean and int fields, and only the strings default to "", so
     * SSID starts empty while NetworkID starts at 0.
     */
    @SerializedName("BSSID")
    @Expose
    private String BSSID = "";

    @SerializedName("MACAddress")
    @Expose
    private String MACAddress = "";

    @SerializedName("HiddenSSID")
    @Expose
    private boolean HiddenSSID;

    @SerializedName("IPAddress")
    @Expose
    private String IPAddress = "";

    /**
     * Stored as a plain int; no unit or range is checked here.
     */
    @SerializedName("LinkSpeed")
    @Expose
    private int LinkSpeed;

    @SerializedName("NetworkID")
    @Expose
    private int NetworkID;

    @SerializedName("SSID")
    @Expose
    private String SSID = "";

    @SerializedName("NetworkSignal")
    @Expose
    private int NetworkSignal;


    /**
     * The Bluetooth fields are plain strings set by callers and are not tied to the Wi-Fi fields
     * above.
     */
    @SerializedName("BluetoothAddress")
    @Expose
    private String BluetoothAddress = "";

    @SerializedName("BluetoothName")
    @Expose
    private String BluetoothName = "";

    @SerializedName("ConnectedNetworkType")
    @Expose
    private String ConnectedNetworkType = "";


    /**
     * JSON keys are case-sensitive, so the exact spelling in each annotation, such as "Cellid" or
     * "Msid1", is what appears in the output.
     */
    @SerializedName("Cellid")
    @Expose
    private String Cellid = "";

    /**
     * Simid1 and Msid1 sit beside Simid2 and Msid2 below, but each of the four is an independent
     * string, and nothing checks that both members of a pair are set.
     */
    @SerializedName("Simid1")
    @Expose
    private String Simid1 = "";

    @SerializedName("Msid1")
    @Expose
    private String Msid1 = "";

    @SerializedName("Simid2")
    @Expose
    private String Simid2 = "";

    @SerializedName("Msid2")
    @Expose
    private String Msid2 = "";

    public String getMsid2() {
        return Msid2;
    }

    public void setMsid2(String Msid2) {
        this.Msid2 = Msid2;
    }


    public String getCellid() {
        return Cellid;
    }

    public void setCellid(String Cellid) {
        this.Cellid = Cellid;
    }

    public String getSimid1() {
        return Simid1;
    }

    public void setSimid1(String Simid1) {
        this.Simid1 = Simid1;
    }

    public String getMsid1() {
        return Msid1;
    }

    public void setMsid1(String Msid1) {
        this.Msid1 = Msid1;
    }

    public String getSimid2() {
        return Simid2;
    }

    public void setSimid2(String Simid2) {
        this.Simid2 = Simid2;
    }


    public String getDeviceSoftwareVersion() {
        return DeviceSoftwareVersion;
    }

    public void setDeviceSoftwareVersion(String DeviceSoftwareVersion) {
        this.DeviceSoftwareVersion = DeviceSoftwareVersion;
    }


    public String getNetworkCountryIso() {
        return NetworkCountryIso;
    }

    public void setNetworkCountryIso(String NetworkCountryIso) {
        this.NetworkCountryIso = NetworkCountryIso;
    }


    public String getNetworkOperator() {
        return NetworkOperator;
    }

    public void setNetworkOperator(String NetworkOperator) {
        this.NetworkOperator = NetworkOperator;
    }


    public String getNetworkOperatorName() {
        return NetworkOperatorName;
    }

    public void setNetworkOperatorName(String NetworkOperatorName) {
        this.NetworkOperatorName = NetworkOperatorName;
    }


    public String getNetworkType() {
        return NetworkType;
    }

    public void setNetworkType(String NetworkType) {
        this.NetworkType = NetworkType;
    }


    public String getPhoneType() {
        return PhoneType;
    }

    public void setPhoneType(String PhoneType) {
        this.PhoneType = PhoneType;
    }


    public String getSIMCountryIso() {
        return SIMCountryIso;
    }

    public void setSIMCountryIso(String SIMCountryIso) {
        this.SIMCountryIso = SIMCountryIso;
    }


    public String getSIMOperator() {
        return SIMOperator;
    }

    public void setSIMOperator(String SIMOperator) {
        this.SIMOperator = SIMOperator;
    }


    public String getSIMOperatorName() {
        return SIMOperatorName;
    }

    public void setSIMOperatorName(String SIMOperatorName) {
        this.SIMOperatorName = SIMOperatorName;
    }


    public String getVoiceMailNo() {
        return VoiceMailNo;
    }

    public void setVoiceMailNo(String VoiceMailNo) {
        this.VoiceMailNo = VoiceMailNo;
    }


    /**
     * Gson reads and writes the field directly, so renaming this getter or the setters below does
     * not change the "isNetworkRoaming" key.
     */
    public boolean isNetworkRoaming() {
        return isNetworkRoaming;
    }

    /**
     * This setter and setIsNetworkRoaming write the same field with the same effect, so either may
     * be called.
     */
    public void setNetworkRoaming(boolean networkRoaming) {
        isNetworkRoaming = networkRoaming;
    }

    public void setIsNetworkRoaming(boolean isNetworkRoaming) {
        this.isNetworkRoaming = isNetworkRoaming;
    }


    public String getBSSID() {
        return BSSID;
    }

    public void setBSSID(String BSSID) {
        this.BSSID = BSSID;
    }


    public String getMACAddress() {
        return MACAddress;
    }

    public void setMACAddress(String MACAddress) {
        this.MACAddress = MACAddress;
    }


    /**
     * Gson uses the field, not this accessor, so the key stays "HiddenSSID".
     */
    public boolean isHiddenSSID() {
        return HiddenSSID;
    }

    public void setHiddenSSID(boolean HiddenSSID) {
        this.HiddenSSID = HiddenSSID;
    }


    public String getIPAddress() {
        return IPAddress;
    }

    public void setIPAddress(String IPAddress) {
        this.IPAddress = IPAddress;
    }


    public int getLinkSpeed() {
        return LinkSpeed;
    }

    public void setLinkSpeed(int LinkSpeed) {
        this.LinkSpeed = LinkSpeed;
    }


    public int getNetworkID() {
        return NetworkID;
    }

    public void setNetworkID(int NetworkID) {
        this.NetworkID = NetworkID;
    }


    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }


    public int getNetworkSignal() {
        return NetworkSignal;
    }

    public void setNetworkSignal(int NetworkSignal) {
        this.NetworkSignal = NetworkSignal;
    }


    public String getBluetoothAddress() {
        return BluetoothAddress;
    }

    public void setBluetoothAddress(String BluetoothAddress) {
        this.BluetoothAddress = BluetoothAddress;
    }


    public String getBluetoothName() {
        return BluetoothName;
    }

    public void setBluetoothName(String BluetoothName) {
        this.BluetoothName = BluetoothName;
    }


    public String getConnectedNetworkType() {
        return ConnectedNetworkType;
    }

    /**
     * Stored as free text; nothing here limits it to particular values.
     */
    public void setConnectedNetworkType(String ConnectedNetworkType) {
        this.ConnectedNetworkType = ConnectedNetworkType;
    }


}
