/*
 * Looks up the eight views of the confirmation header row, seven CustomTextViews and one
 * AppCompatImageView, and stores them in a TollConHeader. Each lookup goes through
 * findRequiredView, which fails naming the quoted field when the id is absent from source, and
 * castView, which fails the same way if the view is not of the expected class. unbind sets all
 * eight fields back to null.
 */
package com.melvivia.digitalkyats.ui.NewGui.toll;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class TollConfirmationAdapter$TollConHeader$$ViewBinder<T extends TollConfirmationAdapter.TollConHeader> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.toll_start_point, "field 'tollStartPoint'"), R.id.toll_start_point, "field 'tollStartPoint'");
        target.tollStartPoint = (CustomTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.toll_start_details, "field 'tollStartDetails'"), R.id.toll_start_details, "field 'tollStartDetails'");
        target.tollStartDetails = (CustomTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.toll_end_point, "field 'tollEndPoint'"), R.id.toll_end_point, "field 'tollEndPoint'");
        target.tollEndPoint = (CustomTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.toll_end_details, "field 'tollEndDetails'"), R.id.toll_end_details, "field 'tollEndDetails'");
        target.tollEndDetails = (CustomTextView) view;
        // Only this lookup is cast to AppCompatImageView. The header bind code calls
        // setImageResource on it to pick a vehicle picture, so the layout's vehicle_image view
        // must be of a compatible class or binding fails here.
        view = finder.castView((View) finder.findRequiredView(source, R.id.vehicle_image, "field 'vehicleImage'"), R.id.vehicle_image, "field 'vehicleImage'");
        target.vehicleImage = (AppCompatImageView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.total_amount_value, "field 'totalAmountValue'"), R.id.total_amount_value, "field 'totalAmountValue'");
        target.totalAmountValue = (CustomTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.route_title, "field 'routeTitle'"), R.id.route_title, "field 'routeTitle'");
        target.routeTitle = (CustomTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.route_vehicle_details, "field 'routeVehicleDetails'"), R.id.route_vehicle_details, "field 'routeVehicleDetails'");
        target.routeVehicleDetails = (CustomTextView) view;
    }

    /**
     * The fields are cleared in the same order they were set; after this the holder's fields stay
     * null until it is bound again.
     */
    @Override public void unbind(T target) {
        target.tollStartPoint = null;
        target.tollStartDetails = null;
        target.tollEndPoint = null;
        target.tollEndDetails = null;
        target.vehicleImage = null;
        target.totalAmountValue = null;
        target.routeTitle = null;
        target.routeVehicleDetails = null;
    }
}
