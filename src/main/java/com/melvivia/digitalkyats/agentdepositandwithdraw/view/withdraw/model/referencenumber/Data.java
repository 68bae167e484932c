/*
 * Describes one record returned when a reference number is verified: identity and contact fields,
 * proof and profile image strings, amount, limit, SMS number and a face-pay flag, all mapped from
 * JSON by Gson. Getters expose most of these, while the id and the two proof fields are only
 * carried through the parcel. The Parcel constructor and writeToParcel share a fixed order:
 * fourteen strings, then one byte for facePay.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.referencenumber;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data implements Parcelable {
    @SerializedName("_id")
    @Expose
    private String referenceId;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("State")
    @Expose
    private String state;
    @SerializedName("NrcPassport")
    @Expose
    private String nrcPassport;
    @SerializedName("ProofFront")
    @Expose
    private String proofFront;
    @SerializedName("ProofBack")
    @Expose
    private String proofBack;
    @SerializedName("ProfileImg")
    @Expose
    private String profileImg;
    @SerializedName("ReferanceNo")
    @Expose
    private String referenceNo;
    @SerializedName("Address")
    @Expose
    private String address;

    /**
     * The limit is returned as the raw string from "AmountLimit". Any numeric comparison is left
     * to the caller.
     */
    public String getAmountLimit() {
        return amountLimit;
    }

    public String getSmsNumber() {
        return smsNumber;
    }

    @SerializedName("Amount")
    @Expose
    private String amount;

    @SerializedName("SMSNumber")
    @Expose
    private String smsNumber;

    public boolean getFacePay() {
        return facePay;
    }


    @SerializedName("AmountLimit")
    @Expose
    private String amountLimit;

    /**
     * A primitive boolean, so a response without "FacePay" leaves it false instead of null.
     */
    @SerializedName("FacePay")
    @Expose
    private boolean facePay;


    /**
     * Reads in the exact order of writeToParcel. Because all but the last field are strings,
     * swapping two reads would not fail and would silently put values in the wrong fields.
     */
    protected Data(Parcel in) {
        referenceId = in.readString();
        name = in.readString();
        mobileNo = in.readString();
        userId = in.readString();
        state = in.readString();
        nrcPassport = in.readString();
        proofFront = in.readString();
        proofBack = in.readString();
        profileImg = in.readString();
        referenceNo = in.readString();
        address = in.readString();
        amount = in.readString();
        smsNumber = in.readString();
        amountLimit = in.readString();
        // The flag travels as a byte: writeToParcel stores 1 for true and 0 for false, and only 1
        // reads back as true.
        byte tmpFacePay = in.readByte();
        facePay = tmpFacePay == 1;
    }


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

    public String getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getUserId() {
        return userId;
    }

    public String getState() {
        return state;
    }

    public String getNrcPassport() {
        return nrcPassport;
    }


    public String getProfileImg() {
        return profileImg;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public String getAddress() {
        return address;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(referenceId);
        dest.writeString(name);
        dest.writeString(mobileNo);
        dest.writeString(userId);
        dest.writeString(state);
        dest.writeString(nrcPassport);
        dest.writeString(proofFront);
        dest.writeString(proofBack);
        dest.writeString(profileImg);
        dest.writeString(referenceNo);
        dest.writeString(address);
        dest.writeString(amount);
        dest.writeString(smsNumber);
        dest.writeString(amountLimit);
        dest.writeByte((byte) (facePay ? 1 : 0));
    }
}
