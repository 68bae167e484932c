package com.melvivia.digitalkyats.overseasTopup.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * result carries the packs as a list, which may hold none.
 */
data class DataPackResponse(
    @SerializedName("StatusCode") val statusCode: Int,
    @SerializedName("Status") val status: Boolean,
    @SerializedName("Message") val message: String,
    @SerializedName("Result") val result: ArrayList<DataPackModel>,
)
