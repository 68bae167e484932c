/*
 * Describes one purchasable data pack as mapped by Gson from JSON, and lets it travel between
 * Android components by implementing Parcelable. writeToParcel flattens the nineteen fields in a
 * fixed order, and the parcel constructor, reached through CREATOR, rebuilds the object by reading
 * them back in that same order.
 */
package com.melvivia.digitalkyats.overseasTopup.model

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

/**
 * All prices, fees, values and the exchange rate are kept as strings exactly as received, so any
 * arithmetic must parse them first.
 */
data class DataPackModel(
    @SerializedName("ProductId") val productId: Int,
    @SerializedName("ProductName") val productName: String,
    @SerializedName("ProductShortDesc") val productShortDesc: String,
    @SerializedName("OperatorId") val operatorId: Int,
    @SerializedName("Operator") val operator: String,
    @SerializedName("CountryId") val countryId: Int,
    @SerializedName("Country") val country: String,
    @SerializedName("ServiceId") val serviceId: Int,
    @SerializedName("Service") val service: String,
    @SerializedName("AccountCurrency") val accountCurrency: String,
    @SerializedName("WholesalePrice") val wholesalePrice: String,
    @SerializedName("RetailPrice") val retailPrice: String,
    @SerializedName("Fee") val fee: String,
    @SerializedName("ProductCurrency") val productCurrency: String,
    @SerializedName("ProductValue") val productValue: String,
    @SerializedName("LocalCurrency") val localCurrency: String,
    @SerializedName("LocalValue") val localValue: String,
    @SerializedName("PriceInMMK") val priceInMMK: String,
    @SerializedName("AppliedExchangeRateUSD") val appliedExchangeRateUSD: String
) :Parcelable{
    /**
     * Reads four ints and fifteen strings in exactly the order writeToParcel writes them. The !!
     * on each readString means a null string in the parcel throws NullPointerException here.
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
     * The write order must match the parcel constructor; reordering or adding a field on one side
     * only shifts values into the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(productId)
        parcel.writeString(productName)
        parcel.writeString(productShortDesc)
        parcel.writeInt(operatorId)
        parcel.writeString(operator)
        parcel.writeInt(countryId)
        parcel.writeString(country)
        parcel.writeInt(serviceId)
        parcel.writeString(service)
        parcel.writeString(accountCurrency)
        parcel.writeString(wholesalePrice)
        parcel.writeString(retailPrice)
        parcel.writeString(fee)
        parcel.writeString(productCurrency)
        parcel.writeString(productValue)
        parcel.writeString(localCurrency)
        parcel.writeString(localValue)
        parcel.writeString(priceInMMK)
        parcel.writeString(appliedExchangeRateUSD)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to unparcel this type, so the companion
     * object's name matters.
     */
    companion object CREATOR : Parcelable.Creator<DataPackModel> {
        override fun createFromParcel(parcel: Parcel): DataPackModel {
            return DataPackModel(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, for the framework to fill.
         */
        override fun newArray(size: Int): Array<DataPackModel?> {
            return arrayOfNulls(size)
        }
    }
}
