/*
 * Pairs a code and message with WalletTopupResponseData, which may be null; it isn't Serializable.
 */
package com.melvivia.digitalkyats.uab.models

data class WalletTopupResponse(
    var code: Int,
    var message: String,
    var data: WalletTopupResponseData?,
)
