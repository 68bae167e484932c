/*
 * Holds cellular and Wi-Fi radio details as Gson-mapped strings in a Serializable bean. Mcc and
 * Mnc start as "00" and every other field as an empty string, so an object that is never filled
 * still serializes each key with a non-null value. Each setter stores what it is given, null
 * included, with no parsing or format check.
 */
package com.melvivia.digitalkyats.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TransactionsCellTower implements Serializable {


    /**
     * Mcc and Mnc default to the text "00" rather than empty; as strings, they keep any leading
     * zeros.
     */
    @SerializedName("Mcc")
    @Expose
    private String Mcc = "00";

    @SerializedName("Mnc")
    @Expose
    private String Mnc = "00";

    @SerializedName("Lac")
    @Expose
    private String Lac = "";

    /**
     * SignalStrength stays text, so whatever unit or sign the caller supplies passes through
     * unchanged.
     */
    @SerializedName("SignalStrength")
    @Expose
    private String SignalStrength = "";

    @SerializedName("Ssid")
    @Expose
    private String Ssid = "";

    @SerializedName("Mac")
    @Expose
    private String Mac = "";

    /**
     * The JSON key keeps this exact casing, ConnectedwifiName, so anything reading the JSON must
     * use it as written.
     */
    @SerializedName("ConnectedwifiName")
    @Expose
    private String ConnectedwifiName = "";

    @SerializedName("NetworkType")
    @Expose
    private String NetworkType = "";

    @SerializedName("NetworkSpeed")
    @Expose
    private String NetworkSpeed = "";

    public String getNetworkSpeed() {
        return NetworkSpeed;
    }

    public void setNetworkSpeed(String networkSpeed) {
        NetworkSpeed = networkSpeed;
    }

    public String getConnectedwifiName() {
        return ConnectedwifiName;
    }

    public void setConnectedwifiName(String connectedwifiName) {
        ConnectedwifiName = connectedwifiName;
    }

    public String getNetworkType() {
        return NetworkType;
    }

    public void setNetworkType(String networkType) {
        NetworkType = networkType;
    }


    public String getSignalStrength() {
        return SignalStrength;
    }

    public void setSignalStrength(String signalStrength) {
        SignalStrength = signalStrength;
    }

    public String getLac() {
        return Lac;
    }

    public void setLac(String lac) {
        Lac = lac;
    }

    public String getMac() {
        return Mac;
    }

    public void setMac(String mac) {
        Mac = mac;
    }


    public String getMcc() {
        return Mcc;
    }

    public void setMcc(String mcc) {
        Mcc = mcc;
    }

    public String getMnc() {
        return Mnc;
    }

    public void setMnc(String mnc) {
        Mnc = mnc;
    }


    public String getSsid() {
        return Ssid;
    }

    public void setSsid(String ssid) {
        Ssid = ssid;
    }


}
