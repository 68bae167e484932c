/*
 * Holds the result of a data-plan top-up decoded by Gson from JSON keys, and lets Android pass it
 * between components as a Parcelable. writeToParcel and the Parcel constructor are a pair: the
 * constructor must read fields in exactly the order and format the writer emits. CREATOR calls
 * that constructor when the system rebuilds the object. Adding, removing or reordering a field
 * means changing both in step.
 */
package com.melvivia.digitalkyats.overseasTopup.model

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

/**
 * Every field is nullable, so a JSON key that is absent leaves its field null. AmountInMMK and
 * AmountInMmk are separate keys that differ only in case. The three fields with no SerializedName
 * take their JSON key from the Kotlin name as written, such as OKBalance.
 */
data class DataPlanTopupResult(
    @SerializedName("TopupNumber") val topupNumber : String?,
    @SerializedName("AmountInMMK") val amountInMMK : Double?,
    @SerializedName("AmountInMmk") val amountInMmk : Double?,
    @SerializedName("Amount") val amount : Double?,
    @SerializedName("Cashback") val cashback : String?,
    @SerializedName("ContactName") val contactName : String?,
    @SerializedName("CountryName") val countryName : String?,
    @SerializedName("CreatedDate") val createdDate : String?,
    @SerializedName("LoyaltyPoints") val loyaltyPoints : String?,
    @SerializedName("MobileNumber") val mobileNumber : String?,
    val OKTransactionId : String?,
    val OKTransactionStatus : String?,
    @SerializedName("OperatorName") val operatorName : String?,
    @SerializedName("ProductCurrency") val productCurrency : String?,
    @SerializedName("ProductName") val productName : String?,
    @SerializedName("ProductValue") val productValue : Double?,
    @SerializedName("Remark") val remark : String?,
    @SerializedName("Status") val status : String?,
    @SerializedName("TopupStatus") val topupStatus : String?,
    val OKBalance : String?,
    @SerializedName("TotalAmount") val totalAmount : Int?
): Parcelable {
    /**
     * Each nullable number is preceded by an int flag, and a 0 flag yields null without reading a
     * value. Reading any field out of order shifts every field after it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
    )

    /**
     * Nullable numbers are written as flag 1 plus the value, or a lone 0 for null. For example,
     * amount = 5.0 writes 1 then 5.0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null and readString returns it as null, so the string fields need no
        // flag, unlike the numbers.
        parcel.writeString(topupNumber)
        amountInMMK?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        amountInMmk?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        amount?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(cashback)
        parcel.writeString(contactName)
        parcel.writeString(countryName)
        parcel.writeString(createdDate)
        parcel.writeString(loyaltyPoints)
        parcel.writeString(mobileNumber)
        parcel.writeString(OKTransactionId)
        parcel.writeString(OKTransactionStatus)
        parcel.writeString(operatorName)
        parcel.writeString(productCurrency)
        parcel.writeString(productName)
        // productValue is a Double, so it uses the same flag-then-double scheme as the three
        // amounts.
        productValue?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(remark)
        parcel.writeString(status)
        parcel.writeString(topupStatus)
        parcel.writeString(OKBalance)
        // totalAmount is an Int, so both its value and its read use the int calls, not the double
        // ones.
        totalAmount?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable requires a static CREATOR field, and naming the companion object CREATOR gives
     * the class that field for Android to look up.
     */
    companion object CREATOR : Parcelable.Creator<DataPlanTopupResult> {
        override fun createFromParcel(parcel: Parcel): DataPlanTopupResult {
            return DataPlanTopupResult(parcel)
        }

        /**
         * The new array starts filled with null, which is why its element type is nullable.
         */
        override fun newArray(size: Int): Array<DataPlanTopupResult?> {
            return arrayOfNulls(size)
        }
    }
}
