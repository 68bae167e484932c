/*
 * Read-only Serializable record of a top-up result; every field, Amount and the wallet values
 * included, is a nullable String.
 */
package com.melvivia.digitalkyats.uab.models

import java.io.Serializable

/**
 * Callers must null-check any field before use.
 */
data class WalletTopupResponseData(
    val ProjectId: String?,
    val OkTransactionId: String?,
    val BankAccountNumber: String?,
    val BankTransactionId: String?,
    val Amount: String?,
    val RequestCts: String?,
    val ResponseCts: String?,
    val PreWallet: String?,
    val PostWallet: String?,
    val KickBack: String?,
) : Serializable
