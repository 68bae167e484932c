/*
 * Holds a snapshot of device, SIM, cellular, Wi-Fi and Bluetooth details as one immutable value,
 * with every field optional so callers fill in only what they could read.
 */
package com.melvivia.digitalkyats.model.registration

/**
 * All 27 fields are nullable strings defaulting to null, including flags and numbers such as
 * isNetworkRoaming and linkSpeed; equality and copy cover every field.
 */
data class DeviceInfo(
    val bluetoothAddress: String? = null,
    val simid1: String? = null,
    val msid1: String? = null,
    val msid2: String? = null,
    val sIMOperator: String? = null,
    val cellid: String? = null,
    val networkOperatorName: String? = null,
    val networkID: String? = null,
    val isNetworkRoaming: String? = null,
    val networkType: String? = null,
    val networkSignal: String? = null,
    val networkOperator: String? = null,
    val sSID: String? = null,
    val voiceMailNo: String? = null,
    val deviceSoftwareVersion: String? = null,
    val hiddenSSID: String? = null,
    val mACAddress: String? = null,
    val bSSID: String? = null,
    val phoneType: String? = null,
    val bluetoothName: String? = null,
    val linkSpeed: String? = null,
    val networkCountryIso: String? = null,
    val iPAddress: String? = null,
    val connectedNetworkType: String? = null,
    val simid2: String? = null,
    val sIMOperatorName: String? = null,
    val sIMCountryIso: String? = null
)
