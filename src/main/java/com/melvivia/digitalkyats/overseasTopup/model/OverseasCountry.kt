package com.melvivia.digitalkyats.overseasTopup.model

import android.os.Parcel
import android.os.Parcelable

data class OverseasCountry(
    var CountryId: String,
    var CountryName: String,
    var CountryNameBurmese: String,
    var CountryFlag: String,
    var IsActive: Boolean,
    var CreatedDate: String,
    var CountryCode: String,
    var CountryCode2: String,
    var TalkTimeCountryId: Int,
    var DataPlanCountryId: Int
) : OverseasCountryList(), Parcelable {

    /**
     * The write order must match the read order in createFromParcel, so change both together. Only
     * constructor fields are written, so inherited fields, including Result, come back at their
     * defaults.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(CountryId)
        parcel.writeString(CountryName)
        parcel.writeString(CountryNameBurmese)
        parcel.writeString(CountryFlag)
        // Booleans are stored as an int, 1 for true and 0 for false. The reader treats any
        // non-zero value as true.
        parcel.writeInt(if (IsActive) 1 else 0)
        parcel.writeString(CreatedDate)
        parcel.writeString(CountryCode)
        parcel.writeString(CountryCode2)
        parcel.writeInt(TalkTimeCountryId)
        parcel.writeInt(DataPlanCountryId)
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<OverseasCountry> {

        override fun createFromParcel(parcel: Parcel): OverseasCountry {
            return OverseasCountry(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<OverseasCountry?> {
            return arrayOfNulls(size)
        }
    }
}
