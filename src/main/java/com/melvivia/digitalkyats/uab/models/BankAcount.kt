/*
 * Bundles bank transfer details, fees and transaction references into one record.
 */
package com.melvivia.digitalkyats.uab.models

/**
 * Every field but _v is nullable and defaults to null, so a no-argument call is valid; amounts are
 * strings and only Channel is an Int, while _v is a mutable non-null string starting as "V2".
 */
data class BankAcount(
    val Amount: String? = null,
    val BankAccountNumber: String? = null,
    val BankMobileNumber: String? = null,
    val Comments: String? = null,
    val Name: String? = null,
    val Nrc: String? = null,
    val OkAccountNumber: String? = null,
    val Password: String? = null,
    val AccountType: String? = null,
    val UserType: String? = null,
    val TotalAmount: String? = null,
    val FeeAmount: String? = null,
    val FeeTransactionRefference: String? = null,
    val TransactionId: String? = null,
    val Channel: Int? = null,
    val ProjectId: String? = null,
    val BankUserType: String? = null,
    var _v: String = "V2"
)
