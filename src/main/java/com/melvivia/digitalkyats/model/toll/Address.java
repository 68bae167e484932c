package com.melvivia.digitalkyats.model.toll;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The address and contact numbers of a toll gate.
 */
public class Address implements Parcelable {

    @SerializedName("DivisionName")
    private String divisionName;
    @SerializedName("TowshipName")
    private String towshipName;
    @SerializedName("CityName")
    private String cityName;
    @SerializedName("MobileNumber")
    private String mobileNumber;
    @SerializedName("LandLineNumber")
    private String landLineNumber;

    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    protected Address(Parcel in) {
        this.divisionName = in.readString();
        this.towshipName = in.readString();
        this.cityName = in.readString();
        this.mobileNumber = in.readString();
        this.landLineNumber = in.readString();
    }

    public String getDivisionName() {
        return divisionName;
    }

    public String getTowshipName() {
        return towshipName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getLandLineNumber() {
        return landLineNumber;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(divisionName);
        dest.writeString(towshipName);
        dest.writeString(cityName);
        dest.writeString(mobileNumber);
        dest.writeString(landLineNumber);
    }
}
