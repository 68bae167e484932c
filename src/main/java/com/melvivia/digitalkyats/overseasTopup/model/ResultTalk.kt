package com.melvivia.digitalkyats.overseasTopup.model

import android.os.Parcel
import android.os.Parcelable

data class ResultTalk(
    val Country: String,
    val CountryId: String,
    val DestinationCurrency: String,
    val ErrorCode: String,
    val ErrorTxt: String,
    val Operator: String,
    val OperatorId: String,
    val ProductList: ArrayList<TalkTimeProduct>

):Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. A null string throws here,
     * because readString()!! rejects null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,

        // products are written as a count followed by each product's fields
        parcel.readInt().let { size ->
            ArrayList<TalkTimeProduct>(size).apply {
                repeat(size) {
                    add(TalkTimeProduct.CREATOR.createFromParcel(parcel))
                }
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Country)
        parcel.writeString(CountryId)
        parcel.writeString(DestinationCurrency)
        parcel.writeString(ErrorCode)
        parcel.writeString(ErrorTxt)
        parcel.writeString(Operator)
        parcel.writeString(OperatorId)
       // The count goes before the products so the reader knows how many to read back. A count of
       // zero gives an empty list.
       parcel.writeInt(ProductList.size)
        ProductList.forEach {
            // Products are written inline with no class name, so TalkTimeProduct's field order
            // must match its own reader.
            it.writeToParcel(parcel,0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResultTalk> {
            override fun createFromParcel(parcel: Parcel): ResultTalk {
                return ResultTalk(parcel)
            }

            override fun newArray(size: Int): Array<ResultTalk?> {
                return arrayOfNulls(size)
            }
        }
    }
}
