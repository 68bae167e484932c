package com.melvivia.digitalkyats.model.toll;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A vehicle classification of a TollRoute.
 */
public class Classification implements Parcelable {


    public static final Parcelable.Creator<Classification> CREATOR = new Parcelable.Creator<Classification>() {
        public Classification createFromParcel(Parcel in) {
            return new Classification();
        }

        public Classification[] newArray(int size) {
            return new Classification[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
    }
}
