/*
 * Connects the fourteen view fields of a TollInfoHolder to the child views of one inflated toll
 * row, and clears them again. bind looks up each view under source by its resource id, casts it to
 * the field's declared type and stores it on the target. unbind sets the same fields back to null.
 * ButterKnife.bind in the holder constructor finds this class by its name, so every field is set
 * before the adapter's onBindViewHolder reads it. Any field added to the holder must be added to
 * both methods here.
 */
package com.melvivia.digitalkyats.ui.NewGui.toll;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

/**
 * T is bounded by TollInfoHolder so the package-private fields of the holder can be assigned
 * directly from this class in the same package.
 */
public class TollInformationAdapter$TollInfoHolder$$ViewBinder<T extends TollInformationAdapter.TollInfoHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error if the id is not under source, and the quoted field
        // description is what appears in that error. castView likewise reports which field had a
        // view of the wrong type, so a layout change shows up as a named failure rather than a
        // null field.
        target.itemLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'"), R.id.item_layout, "field 'itemLayout'");
        target.itemTollPoint = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.item_toll_point, "field 'itemTollPoint'"), R.id.item_toll_point, "field 'itemTollPoint'");
        target.itemTollOrder = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.item_toll_order, "field 'itemTollOrder'"), R.id.item_toll_order, "field 'itemTollOrder'");
        target.itemTollDetails = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.item_toll_details, "field 'itemTollDetails'"), R.id.item_toll_details, "field 'itemTollDetails'");
        target.itemTollDistance = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.item_toll_distance, "field 'itemTollDistance'"), R.id.item_toll_distance, "field 'itemTollDistance'");
        target.itemTollCheckBox = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.item_toll_checkbox, "field 'itemTollCheckBox'"), R.id.item_toll_checkbox, "field 'itemTollCheckBox'");
        // The field name keeps its spelling, itemTollRecylerView, and the description string must
        // match it for the error text to name the right field.
        target.itemTollRecylerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.item_toll_recyclerView, "field 'itemTollRecylerView'"), R.id.item_toll_recyclerView, "field 'itemTollRecylerView'");
        target.tollItemDetailsLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.toll_item_details_layout, "field 'tollItemDetailsLayout'"), R.id.toll_item_details_layout, "field 'tollItemDetailsLayout'");
        target.itemAddressValue = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.item_address_value, "field 'itemAddressValue'"), R.id.item_address_value, "field 'itemAddressValue'");
        target.itemContactNumber1 = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.item_contact_value1, "field 'itemContactNumber1'"), R.id.item_contact_value1, "field 'itemContactNumber1'");
        target.itemContactNumber2 = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.item_contact_value2, "field 'itemContactNumber2'"), R.id.item_contact_value2, "field 'itemContactNumber2'");
        target.itemTollPicture = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_toll_picture, "field 'itemTollPicture'"), R.id.item_toll_picture, "field 'itemTollPicture'");
        target.itemLocation = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_location, "field 'itemLocation'"), R.id.item_location, "field 'itemLocation'");
        target.itemTotalDistance = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.item_toll_total_distance, "field 'itemTotalDistance'"), R.id.item_toll_total_distance, "field 'itemTotalDistance'");
    }

    @Override
    public void unbind(T target) {
        target.itemLayout = null;
        target.itemTollPoint = null;
        target.itemTollOrder = null;
        target.itemTollDetails = null;
        target.itemTollDistance = null;
        target.itemTollCheckBox = null;
        target.itemTollRecylerView = null;
        target.tollItemDetailsLayout = null;
        target.itemAddressValue = null;
        target.itemContactNumber1 = null;
        target.itemContactNumber2 = null;
        target.itemTollPicture = null;
        target.itemLocation = null;
        target.itemTotalDistance = null;
    }
}
