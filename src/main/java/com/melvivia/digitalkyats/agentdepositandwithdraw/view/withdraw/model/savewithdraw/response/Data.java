/*
 * Holds the data section of a withdraw save response, filled by Gson from the JSON keys in each
 * @SerializedName and readable only through getters. It also round-trips through an Android
 * Parcel, where the write and read order differs from the declaration order: first the string
 * fields up to depositorMobileNo, then transType as a presence byte plus an optional int, then
 * depositorId and referenceNo.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.savewithdraw.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data implements Parcelable {

    @Expose
    @SerializedName("MobileNo")
    private String mobileNo;
    @Expose
    @SerializedName("WithdrawalId")
    private String withdrawalId;
    @Expose
    @SerializedName("UserId")
    private String userId;
    @Expose
    @SerializedName("TransType")
    private Integer transType;
    @Expose
    @SerializedName("WithdrawerName")
    private String withdrawerName;
    @Expose
    @SerializedName("WithdrawerMobileNo")
    private String withdrawerMobileNo;
    @Expose
    @SerializedName("DepositorName")
    private String depositorName;
    @Expose
    @SerializedName("DepositorMobileNo")
    private String depositorMobileNo;
    @Expose
    @SerializedName("ReferanceNo")
    private String referenceNo;
    @Expose
    @SerializedName("DepositorId")
    private String depositorId;

    /**
     * Returns the same field as getWithdrawalId, so either name gives the withdrawal id.
     */
    public String getWithdrawId() {
        return withdrawalId;
    }

    public String getDepositorId() {
        return depositorId;
    }

    public String getWithdrawerName() {
        return withdrawerName;
    }

    public String getWithdrawerMobileNo() {
        return withdrawerMobileNo;
    }

    public String getDepositorName() {
        return depositorName;
    }

    public String getDepositorMobileNo() {
        return depositorMobileNo;
    }


    /**
     * Must mirror writeToParcel step for step; a new field needs its read inserted at the same
     * position where it is written.
     */
    protected Data(Parcel in) {
        mobileNo = in.readString();
        withdrawalId = in.readString();
        userId = in.readString();
        withdrawerName = in.readString();
        withdrawerMobileNo = in.readString();
        depositorName = in.readString();
        depositorMobileNo = in.readString();
        // A 0 byte means transType was null when written; only a 1 byte is followed by an int to
        // read.
        if (in.readByte() == 0) {
            transType = null;
        } else {
            transType = in.readInt();
        }
        depositorId = in.readString();
        referenceNo = in.readString();

    }

    /**
     * Used by the Android framework, and by SaveResponseModel's readParcelable, to rebuild Data
     * from a Parcel.
     */
    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    public String getWithdrawalId() {
        return withdrawalId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mobileNo);
        dest.writeString(withdrawalId);
        dest.writeString(userId);
        dest.writeString(withdrawerName);
        dest.writeString(withdrawerMobileNo);
        dest.writeString(depositorName);
        dest.writeString(depositorMobileNo);
        // Writes only the marker byte for null, since writeInt cannot take a null Integer.
        if (transType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(transType);
        }
        dest.writeString(depositorId);
        dest.writeString(referenceNo);

    }
}
