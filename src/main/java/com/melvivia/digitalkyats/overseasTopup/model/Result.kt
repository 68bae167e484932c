package com.melvivia.digitalkyats.overseasTopup.model

import android.os.Parcel
import android.os.Parcelable

data class Result(
    val CountryId: String,
    val CreatedDate: String,
    val DataPlanCountryId: Int,
    val IsActive: Boolean,
    val OperatorCode: String,
    val OperatorId: String,
    val OperatorLogo: String,
    val OperatorName: String,
    val TalkTimeCountryId: Int
):Parcelable {

    /**
     * Fields must be written in the order createFromParcel reads them. This order differs from
     * OverseasCountry's, so each class keeps its own matching pair.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(CountryId)
        parcel.writeString(CreatedDate)
        parcel.writeInt(DataPlanCountryId)
        parcel.writeInt(if (IsActive) 1 else 0)
        parcel.writeString(OperatorCode)
        parcel.writeString(OperatorId)
        parcel.writeString(OperatorLogo)
        parcel.writeString(OperatorName)
        parcel.writeInt(TalkTimeCountryId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Result> {
        override fun createFromParcel(parcel: Parcel): Result {
            // Each !! throws NullPointerException if a string slot holds null. writeToParcel never
            // writes one, because every string field is non-null.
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

        override fun newArray(size: Int): Array<Result?> {
            return arrayOfNulls(size)
        }
    }
}
