package com.melvivia.digitalkyats.overseasTopup.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike DataPackResponse, result here is a single object, not a list.
 */
data class DataPlanTopupResponse(
    @SerializedName("Message") val message: String,
    @SerializedName("Result") val result: DataPlanTopupResult,
    @SerializedName("Status") val status: Boolean,
    @SerializedName("StatusCode") val statusCode: Int
)
