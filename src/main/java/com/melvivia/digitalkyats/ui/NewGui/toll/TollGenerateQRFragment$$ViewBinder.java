/*
 * Binds the views of the toll fee fragment to its fields and routes its clicks. bind looks up each
 * required view by id in the given source, casts it to the field's type and stores it on the
 * target. Five of those views also get a debouncing click listener, and each of them forwards to
 * the single target.OnClick method, which tells the views apart by id. unbind sets every field
 * back to null so the fragment stops holding its views. bind must run before any code reads these
 * fields, and unbind should run only after the fragment is done with them.
 */
package com.melvivia.digitalkyats.ui.NewGui.toll;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic over the fragment type, so a subclass of TollGenerateQRFragment can be bound too; every
 * field it writes must stay reachable from this package.
 */
public class TollGenerateQRFragment$$ViewBinder<T extends TollGenerateQRFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an exception naming the quoted field when the id is absent
        // from the layout, and castView does the same when the view has a different type, so a
        // layout edit breaks at bind time rather than later.
        target.container = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
        target.emptyContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.llinear_contact_item_row, "field 'emptyContainer'"), R.id.llinear_contact_item_row, "field 'emptyContainer'");
        target.emptyImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image, "field 'emptyImage'"), R.id.image, "field 'emptyImage'");
        target.emptyText = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.text, "field 'emptyText'"), R.id.text, "field 'emptyText'");
        target.vehicleIcon = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon1, "field 'vehicleIcon'"), R.id.icon1, "field 'vehicleIcon'");
        target.routeIcon = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon2, "field 'routeIcon'"), R.id.icon2, "field 'routeIcon'");
        target.sourceIcon = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon3, "field 'sourceIcon'"), R.id.icon3, "field 'sourceIcon'");
        target.destinationIcon = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon4, "field 'destinationIcon'"), R.id.icon4, "field 'destinationIcon'");
        target.addVehicleText = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.toll_add_vehicle_text, "field 'addVehicleText'"), R.id.toll_add_vehicle_text, "field 'addVehicleText'");
        target.wrapRoute = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.wrap_route, "field 'wrapRoute'"), R.id.wrap_route, "field 'wrapRoute'");
        // The description names both the field and the handler, so a lookup failure here reports
        // both; the same local view is reused for every view that needs a listener.
        View view = (View) finder.findRequiredView(source, R.id.toll_route, "field 'routeEditText' and method 'OnClick'");
        target.routeEditText = (CustomEdittext) finder.castView(view, R.id.toll_route, "field 'routeEditText'");
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // been handled, so a double tap cannot open two pickers or send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All clickable views share this one handler, so adding a clickable view means
                // adding a case in OnClick as well as a listener here.
                target.OnClick(p0);
            }
        });
        target.wrapSource = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.wrap_source, "field 'wrapSource'"), R.id.wrap_source, "field 'wrapSource'");
        // The source field opens the gate picker in source mode on click.
        view = (View) finder.findRequiredView(source, R.id.toll_source, "field 'sourceEditText' and method 'OnClick'");
        target.sourceEditText = (CustomEdittext) finder.castView(view, R.id.toll_source, "field 'sourceEditText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.wrapDestination = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.wrap_destination, "field 'wrapDestination'"), R.id.wrap_destination, "field 'wrapDestination'");
        // The destination field opens the gate picker in destination mode on click.
        view = (View) finder.findRequiredView(source, R.id.toll_destination, "field 'destinationEditText' and method 'OnClick'");
        target.destinationEditText = (CustomEdittext) finder.castView(view, R.id.toll_destination, "field 'destinationEditText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The vehicle row's click clears the route, source and destination steps before it leads
        // to adding a vehicle.
        view = (View) finder.findRequiredView(source, R.id.toll_add_vehicle, "field 'tollAddVehicleLayout' and method 'OnClick'");
        target.tollAddVehicleLayout = (RelativeLayout) finder.castView(view, R.id.toll_add_vehicle, "field 'tollAddVehicleLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The route, source and destination rows get no listener of their own; only the edit texts
        // inside them react to clicks.
        target.tollAddRouteLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.toll_add_route, "field 'tollAddRouteLayout'"), R.id.toll_add_route, "field 'tollAddRouteLayout'");
        target.tollAddSourceLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.toll_add_source, "field 'tollAddSourceLayout'"), R.id.toll_add_source, "field 'tollAddSourceLayout'");
        target.tollAddDestinationLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.toll_add_destination, "field 'tollAddDestinationLayout'"), R.id.toll_add_destination, "field 'tollAddDestinationLayout'");
        target.recylcerViewContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.recyclerViewContainer, "field 'recylcerViewContainer'"), R.id.recyclerViewContainer, "field 'recylcerViewContainer'");
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        // The submit button is the last view wired, and its click starts the fee request.
        view = (View) finder.findRequiredView(source, R.id.toll_button_submit, "field 'tollSubmitButton' and method 'OnClick'");
        target.tollSubmitButton = (CustomButton) finder.castView(view, R.id.toll_button_submit, "field 'tollSubmitButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Called when the fragment's views go away, after which any use of these fields throws a null
     * pointer exception.
     */
    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay on the views, which
        // are dropped along with them.
        target.container = null;
        target.emptyContainer = null;
        target.emptyImage = null;
        target.emptyText = null;
        target.vehicleIcon = null;
        target.routeIcon = null;
        target.sourceIcon = null;
        target.destinationIcon = null;
        target.addVehicleText = null;
        target.wrapRoute = null;
        target.routeEditText = null;
        target.wrapSource = null;
        target.sourceEditText = null;
        target.wrapDestination = null;
        target.destinationEditText = null;
        target.tollAddVehicleLayout = null;
        target.tollAddRouteLayout = null;
        target.tollAddSourceLayout = null;
        target.tollAddDestinationLayout = null;
        target.recylcerViewContainer = null;
        target.recyclerView = null;
        target.tollSubmitButton = null;
    }
}
