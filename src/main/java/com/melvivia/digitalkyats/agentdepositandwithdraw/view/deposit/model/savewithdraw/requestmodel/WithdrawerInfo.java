/*
 * Carries the withdrawer side of a request: state, mobile number, name, identity document, proof
 * and profile images, two address strings and three option flags. Gson maps withdrawerAddress and
 * address to separate keys, each with its own accessors. In the parcel, the myself byte follows
 * the mobile number, the remaining strings come next, and the three option flags come last; the
 * constructor mirrors this order. Every Boolean here is boxed, so each uses the three-valued byte
 * that preserves null.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.model.savewithdraw.requestmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Withdrawer details nested in SaveDepositRequestModel. Its parcel layout holds four tri-state
 * Boolean fields.
 */
public class WithdrawerInfo
        implements Parcelable {
    /**
     * readParcelable in SaveDepositRequestModel finds this CREATOR by reflection and calls
     * createFromParcel, which passes the parcel to the protected constructor.
     */
    public static final Creator<WithdrawerInfo> CREATOR = new Creator<WithdrawerInfo>() {
        public WithdrawerInfo createFromParcel(Parcel source) {
            return new WithdrawerInfo(source);
        }

        public WithdrawerInfo[] newArray(int size) {
            return new WithdrawerInfo[size];
        }
    };
    @SerializedName("State")
    @Expose
    private String state;
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("Myself")
    @Expose
    private Boolean myself;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("NrcPassport")
    @Expose
    private String nrcPassport;
    @SerializedName("ProfileImg")
    @Expose
    private String profileImage;
    @SerializedName("ProofBack")
    @Expose
    private String proofBack;
    @SerializedName("ProofFront")
    @Expose
    private String proofFront;
    /**
     * The key is spelled withDrawerAddress with this exact casing, and Gson matches keys
     * case-sensitively, so incoming JSON must use that spelling to fill the field.
     */
    @SerializedName("withDrawerAddress")
    @Expose
    private String withdrawerAddress;
    @SerializedName("Address")
    @Expose
    private String address;
    /**
     * Boxed Booleans start as null, which Gson leaves out by default, so a flag that is never set
     * is absent from the JSON rather than false.
     */
    @Expose
    @SerializedName("FacePay")
    private Boolean facePay;
    @SerializedName("OkAccount")
    @Expose
    private Boolean okAccount;
    @SerializedName("WithPhoto")
    @Expose
    private Boolean withPhoto;

    public void setOkAccount(Boolean okAccount) {
        this.okAccount = okAccount;
    }

    public void setWithPhoto(Boolean withPhoto) {
        this.withPhoto = withPhoto;
    }

    public void setFacePay(Boolean facePay) {
        this.facePay = facePay;
    }

    public String getWithdrawerAddress() {
        return withdrawerAddress;
    }

    public void setWithdrawerAddress(String withdrawerAddress) {
        this.withdrawerAddress = withdrawerAddress;
    }

    /**
     * No args constructor for use in serialization
     */
    public WithdrawerInfo() {
    }

    /**
     * Must read in the same sequence writeToParcel writes; any mismatch shifts every later value.
     */
    protected WithdrawerInfo(Parcel in) {
        state = in.readString();
        mobileNo = in.readString();
        // A 0 byte decodes to null, a 1 to true and any other byte to false, mirroring the 0/1/2
        // written for myself.
        byte tmpMyself = in.readByte();
        myself = tmpMyself == 0 ? null : tmpMyself == 1;
        name = in.readString();
        nrcPassport = in.readString();
        profileImage = in.readString();
        proofBack = in.readString();
        proofFront = in.readString();
        withdrawerAddress = in.readString();
        address = in.readString();
        // Same tri-state decoding as myself. These bytes are the last items in the parcel.
        byte tmpFacePay = in.readByte();
        facePay = tmpFacePay == 0 ? null : tmpFacePay == 1;
        byte tmpOkAccount = in.readByte();
        okAccount = tmpOkAccount == 0 ? null : tmpOkAccount == 1;
        byte tmpWithPhoto = in.readByte();
        withPhoto = tmpWithPhoto == 0 ? null : tmpWithPhoto == 1;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setMyself(Boolean myself) {
        this.myself = myself;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNrcPassport() {
        return nrcPassport;
    }

    public void setNrcPassport(String nrcPassport) {
        this.nrcPassport = nrcPassport;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setAddress(String address) {
        this.address = address;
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
        dest.writeString(state);
        dest.writeString(mobileNo);
        // null becomes 0, true becomes 1 and false becomes 2; for example myself == false writes
        // 2, which the constructor reads back as false.
        dest.writeByte((byte) (myself == null ? 0 : myself ? 1 : 2));
        dest.writeString(name);
        dest.writeString(nrcPassport);
        dest.writeString(profileImage);
        dest.writeString(proofBack);
        dest.writeString(proofFront);
        dest.writeString(withdrawerAddress);
        dest.writeString(address);
        // written last to match the read order in the Parcel constructor
        dest.writeByte((byte) (facePay == null ? 0 : facePay ? 1 : 2));
        dest.writeByte((byte) (okAccount == null ? 0 : okAccount ? 1 : 2));
        dest.writeByte((byte) (withPhoto == null ? 0 : withPhoto ? 1 : 2));
    }
}
