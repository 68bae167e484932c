package com.melvivia.digitalkyats.overseasTopup.model

import android.os.Parcel
import android.os.Parcelable

data class Talk(
    val Message: String,
    val Result: ResultTalk,
    val Results: List<String?>,
    val Status: Boolean,
    val StatusCode: Int

):Parcelable {
    /**
     * The order Message, Result, Results, Status, StatusCode must mirror writeToParcel. Result is
     * read inline, with no class name in the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        ResultTalk.CREATOR.createFromParcel(parcel),
        parcel.createStringArrayList()!!,
        parcel.readInt() != 0,
        parcel.readInt())


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Message)
        Result.writeToParcel(parcel,0)
        parcel.writeStringList(Results)
        // Stored as 1 or 0; on read, any nonzero value becomes true.
        parcel.writeInt(if (Status) 1 else 0)
        parcel.writeInt(StatusCode)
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
