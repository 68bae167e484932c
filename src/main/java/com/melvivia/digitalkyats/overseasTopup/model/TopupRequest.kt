package com.melvivia.digitalkyats.overseasTopup.model

import android.os.Parcel
import android.os.Parcelable

/**
 * HashValue is the only var, so it can be set after construction.
 */
data class TopupRequest(
    val AmountInMMK: String?, val AppliedExchangeRateUSD: String?,
    val ClientId: String?, val ContactName: String?,
    val CountryId: Int?, val CountryName: String?,
    var HashValue: String?,
    val MobileNumber: String?,
    val OkAccountNumber: String?, val OperatorId: Int?,
    val OperatorName: String?, val Password: String?,
    val ProductCurrency: String?, val ProductId: Int?, val ProductName: String?,
    val ProductValue: String?, val Remark: String?, val OKComment: String?,
    val RetailPriceUSD: String?, val TransactionsCellTower: String?,
    val WholeSalePrice: String?, val lGeoLocation: String?
) : Parcelable {
    // Nullable ints are stored as a presence flag followed by the value.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Fields are written in exactly the order the Parcel constructor reads them. Reordering,
     * adding or removing a write here without the same change there shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(AmountInMMK)
        parcel.writeString(AppliedExchangeRateUSD)
        parcel.writeString(ClientId)
        parcel.writeString(ContactName)
        // A 1 flag comes before the value and a lone 0 marks null, matching the constructor's
        // check. A CountryId of 7 writes 1 then 7.
        if (CountryId != null) {
            parcel.writeInt(1)
            parcel.writeInt(CountryId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(CountryName)
        parcel.writeString(HashValue)
        parcel.writeString(MobileNumber)
        parcel.writeString(OkAccountNumber)
        if (OperatorId != null) {
            parcel.writeInt(1)
            parcel.writeInt(OperatorId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(OperatorName)
        parcel.writeString(Password)
        parcel.writeString(ProductCurrency)
        if (ProductId != null) {
            parcel.writeInt(1)
            parcel.writeInt(ProductId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(ProductName)
        parcel.writeString(ProductValue)
        parcel.writeString(Remark)
        parcel.writeString(OKComment)
        parcel.writeString(RetailPriceUSD)
        parcel.writeString(TransactionsCellTower)
        parcel.writeString(WholeSalePrice)
        parcel.writeString(lGeoLocation)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Android finds the creator through a static field named CREATOR, which this companion's name
     * supplies, so renaming it breaks unparceling.
     */
    companion object CREATOR : Parcelable.Creator<TopupRequest> {
        override fun createFromParcel(parcel: Parcel): TopupRequest = TopupRequest(parcel)

        override fun newArray(size: Int): Array<TopupRequest?> = arrayOfNulls(size)
    }
}
