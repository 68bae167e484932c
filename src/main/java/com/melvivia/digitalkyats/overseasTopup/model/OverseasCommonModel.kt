/*
 * Holds the status code, success flag and message common to responses, and is open so other models
 * can extend it. Keys missing from the JSON keep these defaults.
 */
package com.melvivia.digitalkyats.overseasTopup.model

import com.google.gson.annotations.SerializedName

open class OverseasCommonModel{
    @SerializedName("StatusCode") var statusCode : Int =0
    @SerializedName("Status") var status : Boolean = false
    @SerializedName("Message") var message : String =""
}
