/*
 * Wraps a bank list with a status code and message.
 */
package com.melvivia.digitalkyats.uab.models

/**
 * A null data differs from an empty list.
 */
data class BankDetailsResponse(
    var code: Int,
    var message: String,
    var data: List<BankListData>?
)
