/*
 * Connects the toll information fragment to its layout: bind finds each required view by resource
 * id, casts it to the type of the matching field and stores it on the fragment. The submit button,
 * select-all checkbox and view/edit fees text also get a click listener that forwards every click
 * to the fragment's single OnClick method, which then tells the three apart by view id. unbind
 * clears the same fields so the fragment no longer holds the views.
 */
package com.melvivia.digitalkyats.ui.NewGui.toll;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Typed on T so that any subclass of TollInformationFragment can reuse the same field assignments
 * and click forwarding.
 */
public class TollInformationFragment$$ViewBinder<T extends TollInformationFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * The finder abstracts where views are looked up, and source is the root passed to it; every
     * lookup here is required, so a layout lacking any one of these ids stops binding with an
     * error instead of leaving a null field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup, because each value is consumed by castView or
        // setOnClickListener before the next findRequiredView overwrites it.
        View view;
        // The quoted description is used only in the error message if the id is missing or the
        // view has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = (RelativeLayout) finder.castView(view, R.id.container, "field 'container'");
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        // The id and the field name differ here; the layout's llinear_contact_item_row view is
        // what the fragment treats as its empty-state container.
        view = (View) finder.findRequiredView(source, R.id.llinear_contact_item_row, "field 'emptyContainer'");
        target.emptyContainer = (RelativeLayout) finder.castView(view, R.id.llinear_contact_item_row, "field 'emptyContainer'");
        view = (View) finder.findRequiredView(source, R.id.image, "field 'emptyImage'");
        target.emptyImage = (ImageView) finder.castView(view, R.id.image, "field 'emptyImage'");
        view = (View) finder.findRequiredView(source, R.id.text, "field 'emptyText'");
        target.emptyText = (CustomTextView) finder.castView(view, R.id.text, "field 'emptyText'");
        view = (View) finder.findRequiredView(source, R.id.toll_start_point, "field 'tollStartPoint'");
        target.tollStartPoint = (CustomTextView) finder.castView(view, R.id.toll_start_point, "field 'tollStartPoint'");
        view = (View) finder.findRequiredView(source, R.id.toll_start_details, "field 'tollStartDetails'");
        target.tollStartDetails = (CustomTextView) finder.castView(view, R.id.toll_start_details, "field 'tollStartDetails'");
        view = (View) finder.findRequiredView(source, R.id.toll_end_point, "field 'tollEndPoint'");
        target.tollEndPoint = (CustomTextView) finder.castView(view, R.id.toll_end_point, "field 'tollEndPoint'");
        view = (View) finder.findRequiredView(source, R.id.toll_end_details, "field 'tollEndDetails'");
        target.tollEndDetails = (CustomTextView) finder.castView(view, R.id.toll_end_details, "field 'tollEndDetails'");
        view = (View) finder.findRequiredView(source, R.id.vehicle_image, "field 'vehicleImage'");
        target.vehicleImage = (AppCompatImageView) finder.castView(view, R.id.vehicle_image, "field 'vehicleImage'");
        view = (View) finder.findRequiredView(source, R.id.total_amount_value, "field 'totalAmountValue'");
        target.totalAmountValue = (CustomTextView) finder.castView(view, R.id.total_amount_value, "field 'totalAmountValue'");
        view = (View) finder.findRequiredView(source, R.id.route_title, "field 'routeTitle'");
        target.routeTitle = (CustomTextView) finder.castView(view, R.id.route_title, "field 'routeTitle'");
        view = (View) finder.findRequiredView(source, R.id.route_vehicle_details, "field 'routeVehicleDetails'");
        target.routeVehicleDetails = (CustomTextView) finder.castView(view, R.id.route_vehicle_details, "field 'routeVehicleDetails'");
        // The description names both the field and the OnClick method, because this view feeds a
        // field and a click handler, so a missing view breaks both.
        view = (View) finder.findRequiredView(source, R.id.toll_info_submit, "field 'tollInfoSubmit' and method 'OnClick'");
        target.tollInfoSubmit = (CustomButton) finder.castView(view, R.id.toll_info_submit, "field 'tollInfoSubmit'");
        // The listener is set on the raw view after the cast; DebouncingOnClickListener drops
        // clicks that arrive too close together and passes the rest to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All three listeners call the same target.OnClick, so the fragment must branch on
                // view.getId() to know which control was pressed.
                target.OnClick(view);
            }
        });
        // The select-all checkbox is wired the same way, so its clicks also reach OnClick in
        // addition to any checked-change listener the fragment sets.
        view = (View) finder.findRequiredView(source, R.id.toll_checkbox_all, "field 'tollCheckBoxAll' and method 'OnClick'");
        target.tollCheckBoxAll = (CheckBox) finder.castView(view, R.id.toll_checkbox_all, "field 'tollCheckBoxAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        // Third and last clickable view; it toggles the fee list in the fragment.
        view = (View) finder.findRequiredView(source, R.id.toll_view_edit_fees, "field 'tollViewEditFees' and method 'OnClick'");
        target.tollViewEditFees = (CustomTextView) finder.castView(view, R.id.toll_view_edit_fees, "field 'tollViewEditFees'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
    }

    /**
     * Nulls all sixteen bound fields so the fragment drops its view references; the click
     * listeners stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.container = null;
        target.recyclerView = null;
        target.emptyContainer = null;
        target.emptyImage = null;
        target.emptyText = null;
        target.tollStartPoint = null;
        target.tollStartDetails = null;
        target.tollEndPoint = null;
        target.tollEndDetails = null;
        target.vehicleImage = null;
        target.totalAmountValue = null;
        target.routeTitle = null;
        target.routeVehicleDetails = null;
        target.tollInfoSubmit = null;
        target.tollCheckBoxAll = null;
        target.tollViewEditFees = null;
    }
}
