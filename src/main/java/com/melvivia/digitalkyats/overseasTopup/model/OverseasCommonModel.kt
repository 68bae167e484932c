package com.melvivia.digitalkyats.overseasTopup.model

/**
 * Open base with mutable fields. The defaults hold until the fields are assigned.
 */
open class OverseasCommonModel{
    var StatusCode : Int =0
    var Status : Boolean = false
    var Message : String =""
}
