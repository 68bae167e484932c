package com.melvivia.digitalkyats.overseasTopup.model

import android.os.Parcel
import android.os.Parcelable

data class DataPackModel(
    val ProductId: Int,
    val ProductName: String,
    val ProductShortDesc: String,
    val OperatorId: Int,
    val Operator: String,
    val CountryId: Int,
    val Country: String,
    val ServiceId: Int,
    val Service: String,
    val AccountCurrency: String,
    val WholesalePrice: String,
    val RetailPrice: String,
    val Fee: String,
    val ProductCurrency: String,
    val ProductValue: String,
    val LocalCurrency: String,
    val LocalValue: String,
    val PriceInMMK: String,
    val AppliedExchangeRateUSD: String
) :Parcelable{
    /**
     * Reads fields in exactly the order and types writeToParcel writes them; reordering either
     * side shifts every later value. Each !! throws if a null string is read, which writeToParcel
     * never writes since all properties are non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * Prices, fees and rates stay strings here, so their text round-trips unchanged with no number
     * parsing.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ProductId)
        parcel.writeString(ProductName)
        parcel.writeString(ProductShortDesc)
        parcel.writeInt(OperatorId)
        parcel.writeString(Operator)
        parcel.writeInt(CountryId)
        parcel.writeString(Country)
        parcel.writeInt(ServiceId)
        parcel.writeString(Service)
        parcel.writeString(AccountCurrency)
        parcel.writeString(WholesalePrice)
        parcel.writeString(RetailPrice)
        parcel.writeString(Fee)
        parcel.writeString(ProductCurrency)
        parcel.writeString(ProductValue)
        parcel.writeString(LocalCurrency)
        parcel.writeString(LocalValue)
        parcel.writeString(PriceInMMK)
        parcel.writeString(AppliedExchangeRateUSD)
    }

    /**
     * Zero because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR so Android can find it when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<DataPackModel> {
        override fun createFromParcel(parcel: Parcel): DataPackModel {
            return DataPackModel(parcel)
        }

        override fun newArray(size: Int): Array<DataPackModel?> {
            return arrayOfNulls(size)
        }
    }
}
