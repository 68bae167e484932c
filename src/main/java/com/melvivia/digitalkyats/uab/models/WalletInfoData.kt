/*
 * Holds wallet and bank account details, including limits; every field is a non-null String except
 * UserType, which is an Int.
 */
package com.melvivia.digitalkyats.uab.models

import java.io.Serializable

data class WalletInfoData(
    var Name:String,
    var OKNumber:String,
    var BankAccountNumber:String,
    var NRCPassport:String,
    var Limit:String,
    var MinLimit:String,
    var BankUserType:String,
    var UserType:Int

) : Serializable
