package com.melvivia.digitalkyats.overseasTopup.model

import java.util.ArrayList

/**
 * Carries the same status fields as OverseasCommonModel without extending it.
 */
data class Operator(
    val Message : String,
    val Result : ArrayList<Result>,
    val Status : Boolean,
    val StatusCode : Int
)
