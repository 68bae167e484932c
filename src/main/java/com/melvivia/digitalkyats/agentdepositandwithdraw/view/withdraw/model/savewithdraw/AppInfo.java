/*
 * Carries app and device metadata for a withdraw save request. Gson maps each exposed field to the
 * JSON key in its @SerializedName, or to the field name where none is given, and Android Parcel
 * support lets the object move between components. Callers fill it only through setters, since
 * there are no getters. writeToParcel and the Parcel constructor must walk the fields in the same
 * order, and each nullable Integer is stored as a presence byte followed by the int only when it
 * is present.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.savewithdraw;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class AppInfo implements Parcelable {

    @Expose
    private Integer flag;
    @Expose
    @SerializedName("Lang")
    private String lang;
    @Expose
    @SerializedName("Lat")
    private String lat;
    @SerializedName("merchant_type")
    @Expose
    private String merchantType;
    @Expose
    @SerializedName("MobileNo")
    private String mobileNo;
    @Expose
    @SerializedName("MsId")
    private String msId;
    @Expose
    @SerializedName("ProfileImg")
    private String profileImg;
    @Expose
    @SerializedName("SimId")
    private String simId;
    @Expose
    @SerializedName("TransType")
    private Integer transType;
    @SerializedName("TransactionType")
    @Expose
    private String transactionType;
    @SerializedName("SecureToken")
    @Expose
    private String secureToken;

    /**
     * Needed because the only other constructor takes a Parcel; request code builds the object
     * empty and fills it through the setters.
     */
    public AppInfo() {
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setMsId(String msId) {
        this.msId = msId;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public void setSimId(String simId) {
        this.simId = simId;
    }

    public void setTransType(Integer transType) {
        this.transType = transType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setSecureToken(String secureToken) {
        this.secureToken = secureToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null Integer cannot go through writeInt, so a 0 byte marks absence and a 1 byte comes
        // before the value: flag = 3 writes 1 then 3, while flag = null writes only 0.
        if (this.flag == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.flag);
        }
        dest.writeString(this.lang);
        dest.writeString(this.lat);
        dest.writeString(this.merchantType);
        dest.writeString(this.mobileNo);
        dest.writeString(this.msId);
        dest.writeString(this.profileImg);
        dest.writeString(this.simId);
        // Same presence-byte scheme as flag, placed after simId, which is where the constructor
        // reads it back.
        if (this.transType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.transType);
        }
        dest.writeString(this.transactionType);
        dest.writeString(this.secureToken);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; inserting or reordering a field
     * on one side only would shift every later read onto the wrong bytes.
     */
    protected AppInfo(Parcel in) {
        if (in.readByte() == 0) {
            this.flag = null;
        } else {
            this.flag = in.readInt();
        }
        this.lang = in.readString();
        this.lat = in.readString();
        this.merchantType = in.readString();
        this.mobileNo = in.readString();
        this.msId = in.readString();
        this.profileImg = in.readString();
        this.simId = in.readString();
        if (in.readByte() == 0) {
            this.transType = null;
        } else {
            this.transType = in.readInt();
        }
        this.transactionType = in.readString();
        this.secureToken = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild AppInfo objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<AppInfo> CREATOR = new Parcelable.Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel source) {
            return new AppInfo(source);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
}
