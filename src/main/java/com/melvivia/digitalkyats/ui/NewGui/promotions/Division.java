/*
 * A parcelable expandable-list group that holds township entries under a title, a subtitle and a
 * code. writeToParcel writes the parent's data first, then title, subtitle, code and townships.
 * The Parcel constructor reads them back in the same order after super(in), so the two lists must
 * change together. CREATOR rebuilds instances through that constructor.
 */
package com.melvivia.digitalkyats.ui.NewGui.promotions;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvivia.digitalkyats.model.TownShipModel;
import com.melvivia.digitalkyats.utils.expandableRecylerview.models.ExpandableGroup;

import java.util.ArrayList;

public class Division extends ExpandableGroup<TownShipModel> {

    private String code;
    private String subtitle;
    private String title;
    /**
     * The constructor replaces this empty list with the list read from the parcel.
     */
    private ArrayList<TownShipModel> townShips = new ArrayList<>();

    public static final Parcelable.Creator<Division> CREATOR = new Parcelable.Creator<Division>() {
        @Override
        public Division createFromParcel(Parcel source) {
            return new Division(source);
        }

        @Override
        public Division[] newArray(int size) {
            return new Division[size];
        }
    };


    @Override
    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public int describeContents() {
        // A return of 0 means the parcel content needs no special handling, such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.code);
        // This write pairs with createTypedArrayList(TownShipModel.CREATOR) in the constructor, so
        // both sides must use the same element type.
        dest.writeTypedList(this.townShips);
    }

    protected Division(Parcel in) {
        super(in);
        this.title = in.readString();
        this.subtitle = in.readString();
        this.code = in.readString();
        this.townShips = in.createTypedArrayList(TownShipModel.CREATOR);
    }
}
