/*
 * Bundles an AppInfo and a BankAcount into one request with read-only properties.
 */
package com.melvivia.digitalkyats.uab.models

data class WalletTopupRequest(
    val AppInfo: AppInfo,
    val BankAcount: BankAcount
)
