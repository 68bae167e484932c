/*
 * Pairs a numeric code and message with WalletInfoData, which may be null.
 */
package com.melvivia.digitalkyats.uab.models

import java.io.Serializable

data class WalletInfoResponse(
    var code: Int,
    var message: String,
    var data: WalletInfoData?,

    ) : Serializable
