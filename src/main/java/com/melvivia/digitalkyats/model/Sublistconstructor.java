package com.melvivia.digitalkyats.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sub category row (code, name, emoji icon) of a CategoryList group.
 */
public class Sublistconstructor implements Parcelable {

    private String id;
    private String name;
    private String icon_name;

    public Sublistconstructor(String id, String name, String icon_name) {
        this.id = id;
        this.name = name;
        this.icon_name = icon_name;
    }

    protected Sublistconstructor(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.icon_name = in.readString();
    }

    public static final Parcelable.Creator<Sublistconstructor> CREATOR = new Parcelable.Creator<Sublistconstructor>() {
        @Override
        public Sublistconstructor createFromParcel(Parcel source) {
            return new Sublistconstructor(source);
        }

        @Override
        public Sublistconstructor[] newArray(int size) {
            return new Sublistconstructor[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon_name);
    }


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon_name() {
        return icon_name;
    }

}
