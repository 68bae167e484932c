/*
 * Carries receipt details and can be passed between Android components as a Parcelable. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them: eight strings, one
 * int, then four booleans as bytes. extras is not written, so a copy rebuilt through CREATOR has
 * null extras.
 */
package com.melvivia.digitalkyats.merchatQR.fragments;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.HashMap;

public class ReceiptCommonModel implements Parcelable {
    /**
     * Most strings default to empty, but receiptNo starts as null, so callers of getReceiptNo must
     * allow null.
     */
    private String transactionId = "";
    private String receiptNo;

    private String payerName = "";
    private String payeeName = "";
    private String remarks = "";
    private String status = "";
    private String amount = "";
    private String currency = "";
    private boolean success;
    private boolean shared;
    /**
     * There is no setter, so count is 0 unless the object came from a parcel.
     */
    private int count;
    private boolean printed;
    private boolean refund;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getCount() {
        return count;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public boolean isPrinted() {
        return printed;
    }

    public void setPrinted(boolean printed) {
        this.printed = printed;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public boolean isRefund() {
        return refund;
    }

    public void setRefund(boolean refund) {
        this.refund = refund;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    /**
     * Not parcelled, so it is lost whenever the model crosses a Parcel.
     */
    private HashMap<String, Object> extras;

    public HashMap<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(HashMap<String, Object> extras) {
        this.extras = extras;
    }

    public ReceiptCommonModel() {
        // Required empty public constructor
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Any change to this order must be mirrored in writeToParcel; swapping two reads, such as
     * refund and success, would silently give each flag the other's value.
     */
    protected ReceiptCommonModel(Parcel in) {
        transactionId = in.readString();
        receiptNo = in.readString();
        payerName = in.readString();
        payeeName = in.readString();
        remarks = in.readString();
        status = in.readString();
        amount = in.readString();
        currency = in.readString();
        count = in.readInt();
        // A byte of 1 becomes true and 0 becomes false; any nonzero byte counts as true.
        refund = in.readByte() != 0;
        success = in.readByte() != 0;
        shared = in.readByte() != 0;
        printed = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled data carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(transactionId);
        dest.writeString(receiptNo);
        dest.writeString(payerName);
        dest.writeString(payeeName);
        dest.writeString(remarks);
        dest.writeString(status);
        dest.writeString(amount);
        dest.writeString(currency);
        dest.writeInt(count);
        dest.writeByte((byte) (refund ? 1 : 0));
        dest.writeByte((byte) (success ? 1 : 0));
        // isShared and isPrinted return the plain fields, so these two writes match the direct
        // field writes above them.
        dest.writeByte((byte) (isShared() ? 1 : 0));
        dest.writeByte((byte) (isPrinted() ? 1 : 0));
    }

    /**
     * Parcelable classes need this static CREATOR field; unmarshalling calls createFromParcel,
     * which goes through the Parcel constructor.
     */
    public static final Creator<ReceiptCommonModel> CREATOR = new Creator<ReceiptCommonModel>() {
        @Override
        public ReceiptCommonModel createFromParcel(Parcel parcel) {
            return createModel(parcel);
        }

        @Override
        public ReceiptCommonModel[] newArray(int i) {
            return createModelArray(i);
        }

        public ReceiptCommonModel createModel(Parcel parcel) {
            return new ReceiptCommonModel(parcel);
        }

        public ReceiptCommonModel[] createModelArray(int size) {
            // Returns an array of null entries of the requested size.
            return new ReceiptCommonModel[size];
        }
    };
}
