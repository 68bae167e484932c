/*
 * Keeps the countries from the JSON Result array, which starts empty, so it stays empty when that
 * key is missing.
 */
package com.melvivia.digitalkyats.overseasTopup.model

import com.google.gson.annotations.SerializedName

open class OverseasCountryList :OverseasCommonModel() {
    @SerializedName("Result") var result: ArrayList<OverseasCountry> = ArrayList<OverseasCountry>()
}
