/*
 * Describes one talk-time product: an integer price in MMK, plus the product name, wholesale and
 * retail prices and the applied USD exchange rate, all kept as strings from JSON through Gson. It
 * is Parcelable so that ResultTalk can write and read a list of products inline.
 */
package com.melvivia.digitalkyats.overseasTopup.model

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class TalkTimeProduct(

    @SerializedName("PriceInMMK") val priceInMMK: Int,
    @SerializedName("Product") val product: String,
    @SerializedName("Wholesale_price") val wholesale_price: String,
    @SerializedName("Retail_price") val retail_price: String,
    @SerializedName("AppliedExchangeRateUSD") val appliedExchangeRateUSD: String

):Parcelable {
    /**
     * Reads the int first and then the four strings, in the order they were written. A null string
     * at any position throws NullPointerException through !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!

    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(priceInMMK)
        parcel.writeString(product)
        parcel.writeString(wholesale_price)
        parcel.writeString(retail_price)
        parcel.writeString(appliedExchangeRateUSD)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * ResultTalk calls this CREATOR once for each counted product.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<TalkTimeProduct> {
            override fun createFromParcel(parcel: Parcel): TalkTimeProduct {
                return TalkTimeProduct(parcel)
            }

            override fun newArray(size: Int): Array<TalkTimeProduct?> {
                return arrayOfNulls(size)
            }
        }
    }

}
