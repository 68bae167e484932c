package com.melvivia.digitalkyats.model.toll;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of a toll route with its toll gates.
 */
public class City implements Parcelable {

    @SerializedName("TollGateDetails")
    private List<TollGateDetail> tollGateDetails;

    public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        public City[] newArray(int size) {
            return new City[size];
        }
    };

    protected City(Parcel in) {
        this.tollGateDetails = new ArrayList<>();
        in.readList(this.tollGateDetails, TollGateDetail.class.getClassLoader());
    }

    public List<TollGateDetail> getTollGateDetails() {
        return tollGateDetails;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(tollGateDetails);
    }
}
