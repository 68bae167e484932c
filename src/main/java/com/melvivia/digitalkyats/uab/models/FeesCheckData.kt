/*
 * Holds a fee breakdown with its transaction and reference identifiers, all as non-null strings,
 * and is Serializable.
 */
package com.melvivia.digitalkyats.uab.models

import java.io.Serializable

data class FeesCheckData(
    var FeeAmount:String,
    var OKFeeAmount:String,
    var AgentFees:String,
    var FeeTransactionId:String,
    var FeeRefferenceId:String,
    var TotalAmount:String

) : Serializable
