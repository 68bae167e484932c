package com.melvivia.digitalkyats.overseasTopup.model

/**
 * Unlike DataPackResponse, Result here is a single object, not a list.
 */
data class DataPlanTopupResponse(
    val Message: String,
    val Result: DataPlanTopupResult,
    val Status: Boolean,
    val StatusCode: Int
)
