/*
 * Holds one country record that Gson fills from the JSON keys in the annotations, and lets it be
 * passed between Android components as a Parcelable. writeToParcel and createFromParcel must list
 * the fields in the same order. The class extends OverseasCountryList, but its inherited result
 * list is never written to the parcel, so after unparcelling that list is the empty default.
 */
package com.melvivia.digitalkyats.overseasTopup.model

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class OverseasCountry(
    @SerializedName("CountryId") var countryId: String,
    @SerializedName("CountryName") var countryName: String,
    @SerializedName("CountryNameBurmese") var countryNameBurmese: String,
    @SerializedName("CountryFlag") var countryFlag: String,
    @SerializedName("IsActive") var isActive: Boolean,
    @SerializedName("CreatedDate") var createdDate: String,
    @SerializedName("CountryCode") var countryCode: String,
    @SerializedName("CountryCode2") var countryCode2: String,
    @SerializedName("TalkTimeCountryId") var talkTimeCountryId: Int,
    @SerializedName("DataPlanCountryId") var dataPlanCountryId: Int
) : OverseasCountryList(), Parcelable {

    /**
     * Writes the fields in constructor order, eight strings and two ints, with isActive sent as 1
     * or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countryId)
        parcel.writeString(countryName)
        parcel.writeString(countryNameBurmese)
        parcel.writeString(countryFlag)
        parcel.writeInt(if (isActive) 1 else 0)
        parcel.writeString(createdDate)
        parcel.writeString(countryCode)
        parcel.writeString(countryCode2)
        parcel.writeInt(talkTimeCountryId)
        parcel.writeInt(dataPlanCountryId)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }


    /**
     * The companion is named CREATOR because Android looks up a static field of that name to
     * rebuild the object.
     */
    companion object CREATOR : Parcelable.Creator<OverseasCountry> {

        /**
         * Reads values in exactly the order writeToParcel wrote them, so a mismatch shifts every
         * later field. Each !! throws if a string comes back null.
         */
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

        /**
         * Returns an array of nulls that Android fills later.
         */
        override fun newArray(size: Int): Array<OverseasCountry?> {
            return arrayOfNulls(size)
        }
    }
}
