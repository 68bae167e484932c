package com.melvivia.digitalkyats.overseasTopup.model

open class OverseasCountryList :OverseasCommonModel() {
    /**
     * Starts empty rather than null, so callers can iterate without a null check.
     */
    var Result: ArrayList<OverseasCountry> = ArrayList<OverseasCountry>()
}
