/*
 * Holds the fields of a wallet info request, three of which may be null.
 */
package com.melvivia.digitalkyats.uab.models

data class WalletInfoRequest(
    var BankAccountNumber: String?,
    var OKNumber: String,
    var UserType: String,
    var OSType: Int,
    var Channel: Int,
    var ProjectId: String?,
    var _v: String?
)
