package com.melvivia.digitalkyats.overseasTopup.model

import android.os.Parcel
import android.os.Parcelable

data class TalkTimeProduct(

    val PriceInMMK: Int,
    val Product: String,
    val Wholesale_price: String,
    val Retail_price: String,
    val AppliedExchangeRateUSD: String

):Parcelable {
    /**
     * The int comes first, then four strings, mirroring writeToParcel. ResultTalk reads products
     * inline, so reordering these fields also breaks ResultTalk parcels.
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
        parcel.writeInt(PriceInMMK)
        parcel.writeString(Product)
        parcel.writeString(Wholesale_price)
        parcel.writeString(Retail_price)
        parcel.writeString(AppliedExchangeRateUSD)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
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
