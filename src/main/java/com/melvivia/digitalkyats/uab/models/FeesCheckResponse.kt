/*
 * Wraps a status code and message with fee details that may be null.
 */
package com.melvivia.digitalkyats.uab.models

import java.io.Serializable

data class FeesCheckResponse(
    var code:Int,
    var message:String,
    var data: FeesCheckData?

) : Serializable
