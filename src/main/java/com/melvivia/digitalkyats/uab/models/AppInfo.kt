/*
 * Groups app, device, location and session fields as nullable strings.
 */
package com.melvivia.digitalkyats.uab.models

/**
 * Every property defaults to null, so a caller may set any subset by name.
 */
data class AppInfo(
    val OSType: String? = null,
    val AppVersion: String? = null,
    val CellId: String? = null,
    val Latitude: String? = null,
    val Longitude: String? = null,
    val MobileNumber: String? = null,
    val MsId: String? = null,
    val ProfileImg: String? = null,
    val SecureToken: String? = null,
    val SimId: String? = null
)
