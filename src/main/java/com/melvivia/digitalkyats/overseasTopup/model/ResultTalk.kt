/*
 * Carries one talk-time lookup result: country, operator and currency identifiers, an error code
 * and text, and a list of TalkTimeProduct entries. Gson fills it from JSON by the annotated key
 * names, and it is Parcelable so it can pass between Android components. Its parcel form is seven
 * strings followed by the counted product list.
 */
package com.melvivia.digitalkyats.overseasTopup.model

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class ResultTalk(
    @SerializedName("Country") val country: String,
    @SerializedName("CountryId") val countryId: String,
    @SerializedName("DestinationCurrency") val destinationCurrency: String,
    @SerializedName("ErrorCode") val errorCode: String,
    @SerializedName("ErrorTxt") val errorTxt: String,
    @SerializedName("Operator") val operator: String,
    @SerializedName("OperatorId") val operatorId: String,
    @SerializedName("ProductList") val productList: ArrayList<TalkTimeProduct>

):Parcelable {
    /**
     * Each readString()!! expects a non-null string at that position, and a null there throws
     * NullPointerException. Reads must follow the write order in writeToParcel.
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
                // With a count of 0 the loop never runs and the list is empty.
                repeat(size) {
                    // Each product reads exactly the fields TalkTimeProduct.writeToParcel wrote,
                    // which leaves the parcel positioned at the next product.
                    add(TalkTimeProduct.CREATOR.createFromParcel(parcel))
                }
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(country)
        parcel.writeString(countryId)
        parcel.writeString(destinationCurrency)
        parcel.writeString(errorCode)
        parcel.writeString(errorTxt)
        parcel.writeString(operator)
        parcel.writeString(operatorId)
       // With two products this writes 2, then each product's int and four strings in turn, which
       // matches the counted read in the constructor.
       parcel.writeInt(productList.size)
        productList.forEach {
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
