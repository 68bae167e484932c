/*
 * Groups mobile-network and Wi-Fi readings, with codes such as mcc and lac kept as nullable
 * strings defaulting to null.
 */
package com.melvivia.digitalkyats.model.registration

data class TransCellTower(
    val connectedwifiName: String?=null,
    val mnc: String?=null,
    val networkType: String?=null,
    val ssid: String?=null,
    val mcc: String?=null,
    val networkSpeed: String?=null,
    val mac: String?=null,
    val signalStrength: String?=null,
    val lac: String?=null
)
