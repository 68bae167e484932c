package com.melvivia.digitalkyats.overseasTopup.model

import android.os.Parcel
import android.os.Parcelable

data class DataPlanTopupResult(
    val TopupNumber : String?,
    val AmountInMMK : Double?,
    val AmountInMmk : Double?,
    val Amount : Double?,
    val Cashback : String?,
    val ContactName : String?,
    val CountryName : String?,
    val CreatedDate : String?,
    val LoyaltyPoints : String?,
    val MobileNumber : String?,
    val OKTransactionId : String?,
    val OKTransactionStatus : String?,
    val OperatorName : String?,
    val ProductCurrency : String?,
    val ProductName : String?,
    val ProductValue : Double?,
    val Remark : String?,
    val Status : String?,
    val TopupStatus : String?,
    val OKBalance : String?,
    val TotalAmount : Int?
): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on only one side shifts every later read.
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
     * Amount = 5.0 writes 1 then 5.0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(TopupNumber)
        AmountInMMK?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        AmountInMmk?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        Amount?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(Cashback)
        parcel.writeString(ContactName)
        parcel.writeString(CountryName)
        parcel.writeString(CreatedDate)
        parcel.writeString(LoyaltyPoints)
        parcel.writeString(MobileNumber)
        parcel.writeString(OKTransactionId)
        parcel.writeString(OKTransactionStatus)
        parcel.writeString(OperatorName)
        parcel.writeString(ProductCurrency)
        parcel.writeString(ProductName)
        ProductValue?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(Remark)
        parcel.writeString(Status)
        parcel.writeString(TopupStatus)
        parcel.writeString(OKBalance)
        // TotalAmount is an Int, so both its value and its read use the int calls, not the double
        // ones.
        TotalAmount?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the platform finds it as the Parcelable creator.
     */
    companion object CREATOR : Parcelable.Creator<DataPlanTopupResult> {
        override fun createFromParcel(parcel: Parcel): DataPlanTopupResult {
            return DataPlanTopupResult(parcel)
        }

        override fun newArray(size: Int): Array<DataPlanTopupResult?> {
            return arrayOfNulls(size)
        }
    }
}
