/*
 * Holds one record from a save-deposit or withdraw response. Gson fills it from the JSON keys in
 * the @SerializedName annotations, and it moves between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order. Each of
 * the three Integer fields is written with a presence byte in front of it, so a null value
 * survives the round trip. Only four fields have getters here; the rest are carried through
 * parcels but not read in this code.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.model.savewithdraw.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data implements Parcelable {

    @SerializedName("Id")
    @Expose
    private String Id;
    @SerializedName("UserId")
    @Expose
    private String UserId;
    /**
     * This is a boxed Integer, so it stays null when the key is missing from the JSON. The parcel
     * code keeps that null by writing a flag byte.
     */
    @SerializedName("TransType")
    @Expose
    private Integer TransType;
    @SerializedName("EstelSourceNo")
    @Expose
    private String EstelSourceNo;
    @SerializedName("EstelDestination")
    @Expose
    private String EstelDestination;
    @SerializedName("EstelOkTransid")
    @Expose
    private String EstelOkTransid;
    @SerializedName("EstelResultcode")
    @Expose
    private Integer EstelResultcode;
    @SerializedName("EstelResCode")
    @Expose
    private Integer EstelResCode;
    @SerializedName("EstelResMessage")
    @Expose
    private String EstelResMessage;
    @SerializedName("EstelAmount")
    @Expose
    private String EstelAmount;
    @SerializedName("EstelKickwallet")
    @Expose
    private String EstelKickwallet;
    @SerializedName("EstelLoyaltypoints")
    @Expose
    private String EstelLoyaltypoints;
    @SerializedName("EstelPreWallet")
    @Expose
    private String EstelPreWallet;
    @SerializedName("EstelPostWallet")
    @Expose
    private String EstelPostWallet;
    @SerializedName("EstelRequestCts")
    @Expose
    private String EstelRequestCts;
    @SerializedName("EstelResponseCts")
    @Expose
    private String EstelResponseCts;

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; one mismatch shifts every
     * later read. For example, if TransType was null, byte 0 is read with no int after it, so the
     * next readString correctly gets EstelSourceNo.
     */
    protected Data(Parcel in) {
        Id = in.readString();
        UserId = in.readString();
        // A flag byte of 0 means null. Any other value means an int follows.
        if (in.readByte() == 0) {
            TransType = null;
        } else {
            TransType = in.readInt();
        }
        EstelSourceNo = in.readString();
        EstelDestination = in.readString();
        EstelOkTransid = in.readString();
        if (in.readByte() == 0) {
            EstelResultcode = null;
        } else {
            EstelResultcode = in.readInt();
        }
        if (in.readByte() == 0) {
            EstelResCode = null;
        } else {
            EstelResCode = in.readInt();
        }
        EstelResMessage = in.readString();
        EstelAmount = in.readString();
        EstelKickwallet = in.readString();
        EstelLoyaltypoints = in.readString();
        EstelPreWallet = in.readString();
        EstelPostWallet = in.readString();
        EstelRequestCts = in.readString();
        EstelResponseCts = in.readString();
    }



    /**
     * Parcelable requires this CREATOR; readParcelable uses it, for example when
     * SaveDepositResponseModel restores its nested Data. newArray returns an array of the given
     * size with every slot null.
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

    public String getEstelOkTransid() {
        return EstelOkTransid;
    }

    public String getEstelAmount() {
        return EstelAmount;
    }

    public String getEstelPostWallet() {
        return EstelPostWallet;
    }

    public String getEstelResponseCts() {
        return EstelResponseCts;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must mirror the read order in the constructor above.
        dest.writeString(Id);
        dest.writeString(UserId);
        // Writes byte 0 for null, or byte 1 followed by the int, matching the check in the
        // constructor.
        if (TransType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(TransType);
        }
        dest.writeString(EstelSourceNo);
        dest.writeString(EstelDestination);
        dest.writeString(EstelOkTransid);
        if (EstelResultcode == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(EstelResultcode);
        }
        if (EstelResCode == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(EstelResCode);
        }
        dest.writeString(EstelResMessage);
        dest.writeString(EstelAmount);
        dest.writeString(EstelKickwallet);
        dest.writeString(EstelLoyaltypoints);
        dest.writeString(EstelPreWallet);
        dest.writeString(EstelPostWallet);
        dest.writeString(EstelRequestCts);
        dest.writeString(EstelResponseCts);
    }
}
