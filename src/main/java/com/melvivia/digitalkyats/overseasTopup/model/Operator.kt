/*
 * Models an operator lookup response, in which Gson fills the message, status, status code and a
 * list of Result entries from capitalized JSON keys.
 */
package com.melvivia.digitalkyats.overseasTopup.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class Operator(
    @SerializedName("Message") val message : String,
    @SerializedName("Result") val result : ArrayList<Result>,
    @SerializedName("Status") val status : Boolean,
    @SerializedName("StatusCode") val statusCode : Int
)
