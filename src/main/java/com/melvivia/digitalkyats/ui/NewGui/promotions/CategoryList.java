package com.melvivia.digitalkyats.ui.NewGui.promotions;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvivia.digitalkyats.model.Sublistconstructor;
import com.melvivia.digitalkyats.utils.expandableRecylerview.models.ExpandableGroup;

import java.util.ArrayList;

/**
 * A business category group of the category filter: the title is the two-digit category code,
 * the items its sub categories.
 */
public class CategoryList extends ExpandableGroup<Sublistconstructor> {

    private String categoryName;
    private String iconName;

    public static final Parcelable.Creator<CategoryList> CREATOR = new Parcelable.Creator<CategoryList>() {
        @Override
        public CategoryList createFromParcel(Parcel source) {
            return new CategoryList(source);
        }

        @Override
        public CategoryList[] newArray(int size) {
            return new CategoryList[size];
        }
    };

    public CategoryList(String code, String categoryName, String iconName, ArrayList<Sublistconstructor> items) {
        super(code, items);
        this.categoryName = categoryName;
        this.iconName = iconName;
    }

    protected CategoryList(Parcel in) {
        super(in);
        this.categoryName = in.readString();
        this.iconName = in.readString();
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getIconName() {
        return iconName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.categoryName);
        dest.writeString(this.iconName);
    }
}
