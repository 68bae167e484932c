/*
 * Wraps one top-up API reply: a message, a status flag and code, a list of strings and one nested
 * ResultTalk. Gson maps it from the annotated JSON keys, and it is Parcelable. When it is
 * parcelled, the ResultTalk fields are written directly through that class's own writer and read
 * back through its CREATOR.
 */
package com.melvivia.digitalkyats.overseasTopup.model

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class Talk(
    @SerializedName("Message") val message: String,
    @SerializedName("Result") val result: ResultTalk,
    @SerializedName("Results") val results: List<String?>,
    @SerializedName("Status") val status: Boolean,
    @SerializedName("StatusCode") val statusCode: Int

):Parcelable {
    /**
     * The order message, result, results, status, statusCode must mirror writeToParcel. result is
     * read inline, with no class name in the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        ResultTalk.CREATOR.createFromParcel(parcel),
        parcel.createStringArrayList()!!,
        parcel.readInt() != 0,
        parcel.readInt())


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        // The nested writer appends ResultTalk's seven strings and its products here, before the
        // results list.
        result.writeToParcel(parcel,0)
        parcel.writeStringList(results)
        // The boolean is written as an int, and the reader counts any nonzero value as true, so
        // true becomes 1 and reads back as true.
        parcel.writeInt(if (status) 1 else 0)
        parcel.writeInt(statusCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Talk> {
            override fun createFromParcel(parcel: Parcel): Talk {
                return Talk(parcel)
            }

            override fun newArray(size: Int): Array<Talk?> {
                return arrayOfNulls(size)
            }
        }
    }
}
