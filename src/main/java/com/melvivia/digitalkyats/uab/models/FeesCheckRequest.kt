/*
 * Bundles the wallet, bank, amount and channel fields of a fee check as nullable strings; only _v
 * has a default, "V2", so callers may omit it.
 */
package com.melvivia.digitalkyats.uab.models

data class FeesCheckRequest(
    val WalletNumber: String?,
    val OKNumber: String?,
    val BankMobileNumber: String?,
    val UserType: String?,
    val OSType:String?,
    val BankUserType:String?,
    val Amount:String?,
    val Channel:String?,
    val ProjectId:String?,
    val MySelf:String?,
    var _v: String = "V2"
)
