package com.melvivia.digitalkyats.utils.expandableRecylerview.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the expandable list (garteto.ExpandableRecyclerViewAdapter): a title and its child
 * items. Subclasses that carry more write it after this state in writeToParcel.
 */
public class ExpandableGroup<T extends Parcelable> implements Parcelable {
    private String title;
    private List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    @SuppressWarnings("unchecked")
    protected ExpandableGroup(Parcel in) {
        title = in.readString();
        byte hasItems = in.readByte();
        if (hasItems == 0x01) {
            int size = in.readInt();
            items = new ArrayList<T>(size);
            Class<?> type = (Class<?>) in.readSerializable();
            in.readList(items, type == null ? null : type.getClassLoader());
        } else {
            items = null;
        }
    }

    public String getTitle() {
        return title;
    }

    /**
     * A plain group has no code; groups that have one (Division) override this.
     */
    public String getCode() {
        return null;
    }

    public List<T> getItems() {
        return items;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        if (items == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(items.size());
            Class<?> type = items.isEmpty() ? null : items.get(0).getClass();
            dest.writeSerializable(type);
            dest.writeList(items);
        }
    }
}
