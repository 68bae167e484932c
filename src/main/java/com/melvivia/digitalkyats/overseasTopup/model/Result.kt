/*
 * Holds one operator record tied to a country, filled by Gson from the annotated keys and carried
 * between components as a Parcelable. The fields are written to the parcel in a fixed order that
 * createFromParcel must read back in the same order.
 */
package com.melvivia.digitalkyats.overseasTopup.model

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class Result(
    @SerializedName("CountryId") val countryId: String,
    @SerializedName("CreatedDate") val createdDate: String,
    @SerializedName("DataPlanCountryId") val dataPlanCountryId: Int,
    @SerializedName("IsActive") val isActive: Boolean,
    @SerializedName("OperatorCode") val operatorCode: String,
    @SerializedName("OperatorId") val operatorId: String,
    @SerializedName("OperatorLogo") val operatorLogo: String,
    @SerializedName("OperatorName") val operatorName: String,
    @SerializedName("TalkTimeCountryId") val talkTimeCountryId: Int
):Parcelable {

    /**
     * Strings and ints are interleaved here, so the read side must take them in the same order.
     * For example, dataPlanCountryId is the third value and is read with readInt.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countryId)
        parcel.writeString(createdDate)
        parcel.writeInt(dataPlanCountryId)
        // The boolean goes out as 1 or 0, and the read side turns any non-zero value back into
        // true.
        parcel.writeInt(if (isActive) 1 else 0)
        parcel.writeString(operatorCode)
        parcel.writeString(operatorId)
        parcel.writeString(operatorLogo)
        parcel.writeString(operatorName)
        parcel.writeInt(talkTimeCountryId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android finds it as the static creator field.
     */
    companion object CREATOR : Parcelable.Creator<Result> {
        /**
         * Mirrors writeToParcel step by step. Each !! throws if a null string is read.
         */
        override fun createFromParcel(parcel: Parcel): Result {
            return Result(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        /**
         * Returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<Result?> {
            return arrayOfNulls(size)
        }
    }
}
