/*
 * Wraps a save-deposit response as a numeric code, a message and a nested Data record, mapped by
 * Gson from "code", "message" and "data". It is passed between components as a Parcelable. The
 * parcel layout is a presence byte plus an int for the code, then the message string, then the
 * nested Data written through Data's own parcel methods.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.model.savewithdraw.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaveDepositResponseModel implements Parcelable {

    @SerializedName("code")
    @Expose
    private Integer responseCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data responseData;

    protected SaveDepositResponseModel(Parcel in) {
        if (in.readByte() == 0) {
            responseCode = null;
        } else {
            responseCode = in.readInt();
        }
        message = in.readString();
        // Uses Data's class loader so the nested object can be rebuilt through Data.CREATOR. If
        // writeParcelable was given a null responseData, this returns null.
        responseData = in.readParcelable(Data.class.getClassLoader());
    }

    public static final Creator<SaveDepositResponseModel> CREATOR = new Creator<SaveDepositResponseModel>() {
        @Override
        public SaveDepositResponseModel createFromParcel(Parcel in) {
            return new SaveDepositResponseModel(in);
        }

        @Override
        public SaveDepositResponseModel[] newArray(int size) {
            return new SaveDepositResponseModel[size];
        }
    };

    public Integer getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    public Data getResponseData() {
        return responseData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null is encoded as byte 0; otherwise byte 1 is written and the int follows, mirroring
        // the constructor.
        if (responseCode == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(responseCode);
        }
        dest.writeString(message);
        dest.writeParcelable(responseData, flags);
    }
}
