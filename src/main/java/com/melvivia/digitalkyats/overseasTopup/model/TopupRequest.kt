/*
 * Holds the fields of an overseas top-up request, which Gson maps to and from JSON and which
 * Android passes between components as a Parcelable. The primary constructor defines the field
 * order. writeToParcel writes the fields in that order, and the Parcel constructor reads them back
 * in the same order. The CREATOR companion links the two when a parcel is unpacked.
 */
package com.melvivia.digitalkyats.overseasTopup.model

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

/**
 * hashValue is the only var, so it can be set after construction.
 */
data class TopupRequest(
    @SerializedName("AmountInMMK") val amountInMMK: String?, @SerializedName("AppliedExchangeRateUSD") val appliedExchangeRateUSD: String?,
    @SerializedName("ClientId") val clientId: String?, @SerializedName("ContactName") val contactName: String?,
    @SerializedName("CountryId") val countryId: Int?, @SerializedName("CountryName") val countryName: String?,
    @SerializedName("HashValue") var hashValue: String?,
    @SerializedName("MobileNumber") val mobileNumber: String?,
    @SerializedName("OkAccountNumber") val okAccountNumber: String?, @SerializedName("OperatorId") val operatorId: Int?,
    @SerializedName("OperatorName") val operatorName: String?, @SerializedName("Password") val password: String?,
    @SerializedName("ProductCurrency") val productCurrency: String?, @SerializedName("ProductId") val productId: Int?, @SerializedName("ProductName") val productName: String?,
    @SerializedName("ProductValue") val productValue: String?, @SerializedName("Remark") val remark: String?, val OKComment: String?,
    @SerializedName("RetailPriceUSD") val retailPriceUSD: String?, @SerializedName("TransactionsCellTower") val transactionsCellTower: String?,
    @SerializedName("WholeSalePrice") val wholeSalePrice: String?, val lGeoLocation: String?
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
     * A Parcel stores no field names, so each write here must match the constructor's read at the
     * same position. If one field is added, removed or reordered on only one side, every later
     * value lands in the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(amountInMMK)
        parcel.writeString(appliedExchangeRateUSD)
        parcel.writeString(clientId)
        parcel.writeString(contactName)
        // A 1 flag comes before the value and a lone 0 marks null, matching the constructor's
        // check. A countryId of 7 writes 1 then 7.
        if (countryId != null) {
            parcel.writeInt(1)
            parcel.writeInt(countryId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(countryName)
        // This writes whatever hashValue holds at this moment, so a hash assigned after parceling
        // is not carried across.
        parcel.writeString(hashValue)
        parcel.writeString(mobileNumber)
        parcel.writeString(okAccountNumber)
        if (operatorId != null) {
            parcel.writeInt(1)
            parcel.writeInt(operatorId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(operatorName)
        parcel.writeString(password)
        parcel.writeString(productCurrency)
        if (productId != null) {
            parcel.writeInt(1)
            parcel.writeInt(productId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(productName)
        parcel.writeString(productValue)
        parcel.writeString(remark)
        // OKComment and lGeoLocation have no SerializedName, so Gson uses their Kotlin property
        // names as the JSON keys.
        parcel.writeString(OKComment)
        parcel.writeString(retailPriceUSD)
        parcel.writeString(transactionsCellTower)
        parcel.writeString(wholeSalePrice)
        parcel.writeString(lGeoLocation)
    }

    /**
     * Returning 0 says the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Android looks up a static field named CREATOR to rebuild Parcelables. A companion object
     * with this name produces that field on TopupRequest.
     */
    companion object CREATOR : Parcelable.Creator<TopupRequest> {
        /**
         * This delegates to the secondary constructor, which consumes the parcel in the order
         * writeToParcel produced it.
         */
        override fun createFromParcel(parcel: Parcel): TopupRequest = TopupRequest(parcel)

        /**
         * The array has the requested length, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<TopupRequest?> = arrayOfNulls(size)
    }
}
