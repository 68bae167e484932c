/*
 * Carries the depositor side of a save-deposit request: amount, mobile number, identity and proof
 * images, commission, balance, account type and flags. Gson uses it for the DepositorInfo JSON
 * object, and it is also Parcelable so it can nest inside SaveDepositRequestModel's parcel. The
 * Parcel constructor and writeToParcel must agree field by field on order and encoding. Strings
 * and primitives are written directly, nullable Integers as a presence byte plus int, and the
 * Boolean myself as a three-valued byte.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.model.savewithdraw.requestmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DepositorInfo
        implements Parcelable
{
    public static final Parcelable.Creator<DepositorInfo> CREATOR = new Creator<DepositorInfo>()
    {
        public DepositorInfo createFromParcel(Parcel source)
        {
            return new DepositorInfo(source);
        }

        public DepositorInfo[] newArray(int size)
        {
            return new DepositorInfo[size];
        }
    };

    @SerializedName("Amt")
    @Expose
    private String amount;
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
    @SerializedName("UserLanguage")
    @Expose
    private String userLanguage;
    @SerializedName("TransType")
    @Expose
    private Integer transType;
    /**
     * Because the field is primitive, an unset commission serializes as 0.0 instead of being left
     * out like a null boxed field; the same holds for balance and for the two boolean flags.
     */
    @SerializedName("CommissionAmt")
    @Expose
    private double commissionAmount;
    @SerializedName("IsDepositor")
    @Expose
    private boolean depositor;
    @SerializedName("AccountType")
    @Expose
    private Integer accountType;

    public void setAccountType(Integer accountType) {
        this.accountType = accountType;
    }
    @SerializedName("Balance")
    @Expose
    private double balance;
    @SerializedName("IsBalanceLowEnabled")
    @Expose
    private boolean balanceLowEnabled;

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setBalanceLowEnabled(boolean balanceLowEnabled) {
        this.balanceLowEnabled = balanceLowEnabled;
    }

    public void setUserLanguage(String userLanguage) {
        this.userLanguage = userLanguage;
    }

    /**
     * Reads in writeToParcel's order, so any change to one sequence needs the same change to the
     * other.
     */
    protected DepositorInfo(Parcel in) {
        amount = in.readString();
        mobileNo = in.readString();
        // myself is decoded from one byte: 0 means null, 1 means true, and any other value means
        // false. For example, false is written as 2, and 2 == 1 gives false.
        byte tmpMyself = in.readByte();
        myself = tmpMyself == 0 ? null : tmpMyself == 1;
        name = in.readString();
        nrcPassport = in.readString();
        profileImage = in.readString();
        proofBack = in.readString();
        proofFront = in.readString();
        userLanguage = in.readString();
        // Same presence-byte scheme as accountType below: a 0 byte means null and no int follows.
        if (in.readByte() == 0) {
            transType = null;
        } else {
            transType = in.readInt();
        }
        commissionAmount = in.readDouble();
        // A primitive boolean has no null state, so one byte is enough; any nonzero byte reads as
        // true.
        depositor = in.readByte() != 0;
        if (in.readByte() == 0) {
            accountType = null;
        } else {
            accountType = in.readInt();
        }
        // balance and balanceLowEnabled are the last items, so new fields must be appended after
        // them on both the read and the write side.
        balance = in.readDouble();
        balanceLowEnabled = in.readByte() != 0;
    }

    public void setDepositor(boolean isdepositor){
        this.depositor = isdepositor;
    }


    public void setCommissionAmount(double commissionAmount) {
        this.commissionAmount = commissionAmount;
    }

    /**
     * No args constructor for use in serialization
     *
     */
    public DepositorInfo() {
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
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


    public void setTransType(Integer transType) {
        this.transType = transType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount);
        dest.writeString(mobileNo);
        // The three-valued encoding lets a null myself survive the round trip: null becomes 0,
        // true becomes 1 and false becomes 2.
        dest.writeByte((byte) (myself == null ? 0 : myself ? 1 : 2));
        dest.writeString(name);
        dest.writeString(nrcPassport);
        dest.writeString(profileImage);
        dest.writeString(proofBack);
        dest.writeString(proofFront);
        dest.writeString(userLanguage);
        if (transType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(transType);
        }
        // Written without a presence byte because the primitive field always has a value.
        dest.writeDouble(commissionAmount);
        dest.writeByte((byte) (depositor ? 1 : 0));
        if (accountType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(accountType);
        }
        dest.writeDouble(balance);
        dest.writeByte((byte) (balanceLowEnabled ? 1 : 0));
    }
}
