package com.melvivia.digitalkyats.overseasTopup.model

import java.util.ArrayList

/**
 * Result carries the packs as a list, which may hold none.
 */
data class DataPackResponse(
    val StatusCode: Int,
    val Status: Boolean,
    val Message: String,
    val Result: ArrayList<DataPackModel>,
)
