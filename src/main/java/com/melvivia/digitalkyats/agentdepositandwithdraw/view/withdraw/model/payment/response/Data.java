/*
 * Carries the data block of a withdraw payment response. Gson fills the fields from the JSON keys
 * named in @SerializedName, and only the amount, local transaction id, post-transaction wallet and
 * response timestamp have getters. The Parcel constructor and writeToParcel walk every field in
 * one shared order, which differs from declaration order: withdrawLocalTransId comes before
 * estelOkTransid. Each of the three Integer fields is written after a presence byte, so that null
 * survives the round trip.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.payment.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data implements Parcelable {
    @SerializedName("Id")
    @Expose
    private String recordId;
    @SerializedName("UserId")
    @Expose
    private String userId;
    /**
     * Boxed, so a missing JSON key leaves it null rather than 0. The parcel code keeps that null
     * through its presence byte.
     */
    @SerializedName("TransType")
    @Expose
    private Integer transType;
    @SerializedName("EstelSourceNo")
    @Expose
    private String estelSourceNo;
    @SerializedName("EstelDestination")
    @Expose
    private String estelDestination;
    @SerializedName("EstelOkTransid")
    @Expose
    private String estelOkTransid;
    public String getAmount() {
        return amount;
    }

    public String getWithdrawLocalTransId() {
        return withdrawLocalTransId;
    }

    @SerializedName("EstelResultcode")
    @Expose
    private Integer estelResultcode;
    @SerializedName("WithdrawLocalTransId")
    @Expose
    private String withdrawLocalTransId;
    @SerializedName("EstelResCode")
    @Expose
    private Integer estelResCode;
    @SerializedName("EstelResMessage")
    @Expose
    private String estelResMessage;
    @SerializedName("EstelAmount")
    @Expose
    private String estelAmount;
    @SerializedName("EstelKickwallet")
    @Expose
    private String estelKickwallet;
    @SerializedName("EstelLoyaltypoints")
    @Expose
    private String estelLoyaltypoints;
    @SerializedName("EstelPreWallet")
    @Expose
    private String estelPreWallet;
    @SerializedName("EstelPostWallet")
    @Expose
    private String estelPostWallet;
    @SerializedName("EstelRequestCts")
    @Expose
    private String estelRequestCts;
    @SerializedName("EstelResponseCts")
    @Expose
    private String estelResponseCts;

    /**
     * Kept as a string exactly as sent under "Amount". No numeric parsing happens here.
     */
    @SerializedName("Amount")
    @Expose
    private String amount;

    /**
     * Mirrors writeToParcel step by step. Any added field must be written and read at the same
     * position, or every later field is misread.
     */
    protected Data(Parcel in) {
        recordId = in.readString();
        userId = in.readString();
        // The presence byte decides what follows. 0 means writeToParcel saw null and wrote no int,
        // so nothing more is read for this field. Any other value means an int follows. For
        // example, transType 2 is stored as byte 1 then int 2 and read back as 2.
        if (in.readByte() == 0) {
            transType = null;
        } else {
            transType = in.readInt();
        }
        estelSourceNo = in.readString();
        estelDestination = in.readString();
        // Read here, ahead of estelOkTransid, because writeToParcel writes it in this slot, not in
        // declaration order.
        withdrawLocalTransId = in.readString();
        estelOkTransid = in.readString();
        if (in.readByte() == 0) {
            estelResultcode = null;
        } else {
            estelResultcode = in.readInt();
        }
        if (in.readByte() == 0) {
            estelResCode = null;
        } else {
            estelResCode = in.readInt();
        }
        estelResMessage = in.readString();
        estelAmount = in.readString();
        estelKickwallet = in.readString();
        estelLoyaltypoints = in.readString();
        estelPreWallet = in.readString();
        estelPostWallet = in.readString();
        estelRequestCts = in.readString();
        estelResponseCts = in.readString();
        amount = in.readString();
    }

    /**
     * Android calls CREATOR to rebuild single instances and typed arrays from a parcel, for
     * example when this object is nested inside a parent's parcel.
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

    public String getEstelPostWallet() {
        return estelPostWallet;
    }

    public String getEstelResponseCts() {
        return estelResponseCts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recordId);
        dest.writeString(userId);
        // writeInt takes a primitive, so unboxing a null Integer would throw a
        // NullPointerException. The flag byte avoids that and tells the reader whether an int
        // follows.
        if (transType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(transType);
        }
        dest.writeString(estelSourceNo);
        dest.writeString(estelDestination);
        dest.writeString(withdrawLocalTransId);
        dest.writeString(estelOkTransid);
        if (estelResultcode == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(estelResultcode);
        }
        if (estelResCode == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(estelResCode);
        }
        dest.writeString(estelResMessage);
        dest.writeString(estelAmount);
        dest.writeString(estelKickwallet);
        dest.writeString(estelLoyaltypoints);
        dest.writeString(estelPreWallet);
        dest.writeString(estelPostWallet);
        dest.writeString(estelRequestCts);
        dest.writeString(estelResponseCts);
        dest.writeString(amount);
    }
}
