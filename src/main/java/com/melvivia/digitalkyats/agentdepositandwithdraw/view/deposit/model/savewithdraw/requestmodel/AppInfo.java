/*
 * Holds the app and device context sent with a save-deposit or withdraw request: location and
 * language, SIM and device identifiers, merchant and user type, credentials and transaction type.
 * Gson maps each field to the JSON key named in its SerializedName, while the Parcelable side lets
 * the object be passed between Android components. Callers fill it through the setters.
 * writeToParcel and the Parcel constructor must then visit the same fields in the same order,
 * because a parcel carries no field names. Nullable Integer fields travel as a presence byte
 * followed, when present, by the int.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.model.savewithdraw.requestmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppInfo
        implements Parcelable
{
    /**
     * Android looks up this public static CREATOR when rebuilding an AppInfo from a parcel, for
     * example through readParcelable in SaveDepositRequestModel; createFromParcel hands the parcel
     * to the protected constructor.
     */
    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>()
    {
        public AppInfo createFromParcel(Parcel source)
        {
            return new AppInfo(source);
        }

        public AppInfo[] newArray(int size)
        {
            return new AppInfo[size];
        }
    };

    /**
     * Every field carries Expose, so even a Gson built with excludeFieldsWithoutExposeAnnotation
     * serializes all of them; boxed fields left null are left out of the JSON unless Gson is set
     * to serialize nulls.
     */
    @SerializedName("CellId")
    @Expose
    private Integer cellId;
    @SerializedName("Lang")
    @Expose
    private String language;
    @SerializedName("Lat")
    @Expose
    private String latitude;
    @SerializedName("merchant_type")
    @Expose
    private String merchantType;
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("MsId")
    @Expose
    private String msId;
    @SerializedName("ProfileImg")
    @Expose
    private String profileImage;
    @SerializedName("SimId")
    @Expose
    private String simId;
    @SerializedName("TransType")
    @Expose
    private Integer transType;
    @SerializedName("TransactionType")
    @Expose
    private String transactionType;
    @SerializedName("Password")
    @Expose
    private String password;
    @SerializedName("SecureToken")
    @Expose
    private String secureToken;
    @SerializedName("Imei")
    @Expose
    private String imei;
    @SerializedName("OsType")
    @Expose
    private Integer osType;
    @SerializedName("DeviceId")
    @Expose
    private String deviceId;
    @SerializedName("UserType")
    @Expose
    private String userType;
    @SerializedName("AppVersion")
    @Expose
    private Integer appVersion;


    /**
     * No args constructor for use in serialization
     *
     */
    public AppInfo() {
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or moving a
     * field on only one side shifts every later read and corrupts the object.
     */
    protected AppInfo(Parcel in) {
        // A zero presence byte means writeToParcel saw null and wrote no int, so no int is read;
        // for example cellId 42 arrives as byte 1 then int 42, while null arrives as the single
        // byte 0.
        if (in.readByte() == 0) {
            cellId = null;
        } else {
            cellId = in.readInt();
        }
        // Strings need no presence byte, since Parcel.writeString and readString carry null
        // themselves.
        language = in.readString();
        latitude = in.readString();
        merchantType = in.readString();
        mobileNo = in.readString();
        msId = in.readString();
        profileImage = in.readString();
        simId = in.readString();
        if (in.readByte() == 0) {
            transType = null;
        } else {
            transType = in.readInt();
        }
        transactionType = in.readString();
        password = in.readString();
        secureToken = in.readString();
        imei = in.readString();
        if (in.readByte() == 0) {
            osType = null;
        } else {
            osType = in.readInt();
        }
        deviceId = in.readString();
        userType = in.readString();
        if (in.readByte() == 0) {
            appVersion = null;
        } else {
            appVersion = in.readInt();
        }
    }


    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOsType(Integer osType) {
        this.osType = osType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setAppVersion(Integer appVersion) {
        this.appVersion = appVersion;
    }

    public void setCellId(Integer cellId) {
        this.cellId = cellId;
    }

    /**
     * Assigns the language field, which Gson emits under the key Lang; it is the only setter that
     * writes that field.
     */
    public void setLongitude(String language) {
        this.language = language;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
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

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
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


    public void setPassword(String password) {
        this.password = password;
    }

    public void setSecureToken(String secureToken) {
        this.secureToken = secureToken;
    }

    /**
     * mobileNo is the only field with a getter; the rest are read only by Gson and the parcel
     * code.
     */
    public String getMobileNo(){
        return mobileNo;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null Integer becomes a single 0 byte, and a non-null one a 1 byte followed by the
        // value, which is the layout the constructor decodes.
        if (cellId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cellId);
        }
        dest.writeString(language);
        dest.writeString(latitude);
        dest.writeString(merchantType);
        dest.writeString(mobileNo);
        dest.writeString(msId);
        dest.writeString(profileImage);
        dest.writeString(simId);
        if (transType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(transType);
        }
        dest.writeString(transactionType);
        dest.writeString(password);
        dest.writeString(secureToken);
        dest.writeString(imei);
        if (osType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(osType);
        }
        dest.writeString(deviceId);
        dest.writeString(userType);
        // appVersion is the last item written, so a new field appended after it must also be read
        // after appVersion in the constructor.
        if (appVersion == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(appVersion);
        }
    }
}
