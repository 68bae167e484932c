/*
 * Holds two lists of Wi-Fi and Bluetooth user strings, one device string for each, and a
 * SelectionMode flag, as a Gson-mapped, Serializable bean. Both lists start empty. Their setters
 * keep the list passed in rather than a copy, so a caller that later edits that list also changes
 * this object.
 */
package com.melvivia.digitalkyats.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Trans_Proximity implements Serializable
{

    @SerializedName("WifiUsers")
    @Expose
    private List<String> WifiUsers = new ArrayList<String>();


    @SerializedName("BlueToothUsers")
    @Expose
    private List<String> BlueToothUsers = new ArrayList<String>();


    /**
     * Starts as null, unlike the other fields; with default settings, Gson leaves null fields out
     * when writing JSON.
     */
    @SerializedName("mWifiDevice")
    @Expose
    private String mWifiDevice;

    @SerializedName("mBltDevice")
    @Expose
    private String mBltDevice;

    /**
     * Boxed, so a setter call may store null even though the field starts as false.
     */
    @SerializedName("SelectionMode")
    @Expose
    private Boolean SelectionMode = false;


    public List<String> getWifiUsers() {
        return WifiUsers;
    }

    public void setWifiUsers(List<String> WifiUsers) {
        this.WifiUsers = WifiUsers;
    }

    public List<String> getBlueToothUsers() {
        return BlueToothUsers;
    }

    public void setBlueToothUsers(List<String> BlueToothUsers) {
        this.BlueToothUsers = BlueToothUsers;
    }

    public Boolean getSelectionMode() {
        return SelectionMode;
    }

    public void setSelectionMode(Boolean SelectionMode) {
        this.SelectionMode = SelectionMode;
    }

    public String getmWifiDevice() {
        return mWifiDevice;
    }

    public void setmWifiDevice(String mWifiDevice) {
        this.mWifiDevice = mWifiDevice;
    }

    public String getmBltDevice() {
        return mBltDevice;
    }

    public void setmBltDevice(String mBltDevice) {
        this.mBltDevice = mBltDevice;
    }

}
