/*
 * Wires the receipt screen's layout into TollReceiptFragment. bind looks up each view by resource
 * id in the source, casts it to the field's declared type and stores it on the fragment; unbind
 * clears the same fields again. The three bottom-bar layouts also get click listeners that forward
 * to the fragment's single OnClick method, which tells them apart by the clicked view's id. bind
 * must run before the fragment touches any of these fields, and unbind undoes only the field
 * assignments.
 */
package com.melvivia.digitalkyats.ui.NewGui.toll;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets one binder serve TollReceiptFragment and its subclasses; the binder sits
 * in the same package, so it can assign the fragment's package-visible fields directly.
 */
public class TollReceiptFragment$$ViewBinder<T extends TollReceiptFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object views are searched in through finder. A findRequiredView call fails when
   * the id is absent, and its message includes the quoted field description. castView fails when
   * the found view is not of the field's type. So a layout change that drops or retypes any of
   * these ids breaks binding as soon as the screen is bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds each clickable view so that the same instance gets both its field assignment and its
    // listener.
    View view;
    target.imageFavorite = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageView_favorite, "field 'imageFavorite'"), R.id.imageView_favorite, "field 'imageFavorite'");
    target.tollInfoContinue = (CustomButton) finder.castView((View) finder.findRequiredView(source, R.id.toll_confirmation_continue, "field 'tollInfoContinue'"), R.id.toll_confirmation_continue, "field 'tollInfoContinue'");
    target.mainConatiner = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.main_container, "field 'mainConatiner'"), R.id.main_container, "field 'mainConatiner'");
    target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress, "field 'progressBar'"), R.id.progress, "field 'progressBar'");
    target.itemHeaderPaymentLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_header_payment_layout, "field 'itemHeaderPaymentLayout'"), R.id.item_header_payment_layout, "field 'itemHeaderPaymentLayout'");
    target.tollStartPoint = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.toll_start_point, "field 'tollStartPoint'"), R.id.toll_start_point, "field 'tollStartPoint'");
    target.tollStartDetails = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.toll_start_details, "field 'tollStartDetails'"), R.id.toll_start_details, "field 'tollStartDetails'");
    target.tollEndPoint = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.toll_end_point, "field 'tollEndPoint'"), R.id.toll_end_point, "field 'tollEndPoint'");
    target.tollEndDetails = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.toll_end_details, "field 'tollEndDetails'"), R.id.toll_end_details, "field 'tollEndDetails'");
    target.vehicleImage = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.vehicle_image, "field 'vehicleImage'"), R.id.vehicle_image, "field 'vehicleImage'");
    target.totalAmountValue = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.total_amount_value, "field 'totalAmountValue'"), R.id.total_amount_value, "field 'totalAmountValue'");
    target.routeTitle = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.route_title, "field 'routeTitle'"), R.id.route_title, "field 'routeTitle'");
    target.routeVehicleDetails = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.route_vehicle_details, "field 'routeVehicleDetails'"), R.id.route_vehicle_details, "field 'routeVehicleDetails'");
    target.transactionNumber = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.transaction_number, "field 'transactionNumber'"), R.id.transaction_number, "field 'transactionNumber'");
    target.tollQrImage = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.toll_qr, "field 'tollQrImage'"), R.id.toll_qr, "field 'tollQrImage'");
    target.paidTollGate = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.item_paid_tollgate, "field 'paidTollGate'"), R.id.item_paid_tollgate, "field 'paidTollGate'");
    target.itemTollExpireTime = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.item_toll_expire_time, "field 'itemTollExpireTime'"), R.id.item_toll_expire_time, "field 'itemTollExpireTime'");
    target.itemExpireDate = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.item_expire_date, "field 'itemExpireDate'"), R.id.item_expire_date, "field 'itemExpireDate'");
    target.estimatedDistance = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.item_estimated_distance, "field 'estimatedDistance'"), R.id.item_estimated_distance, "field 'estimatedDistance'");
    target.itemEstimatedTravelTime = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.item_estimated_travel_time, "field 'itemEstimatedTravelTime'"), R.id.item_estimated_travel_time, "field 'itemEstimatedTravelTime'");
    // The description names both the field and the method, so a missing id reports both places
    // that depend on it.
    view = (View) finder.findRequiredView(source, R.id.toll_bottom_home, "field 'tollBottomHome' and method 'OnClick'");
    target.tollBottomHome = (LinearLayout) finder.castView(view, R.id.toll_bottom_home, "field 'tollBottomHome'");
    // DebouncingOnClickListener drops taps that arrive in quick succession. doClick passes the
    // tapped view to target.OnClick, where getId() picks the branch to run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The favorite button is bound the same way; its OnClick branch opens the add/remove favorite
    // dialog.
    view = (View) finder.findRequiredView(source, R.id.toll_bottom_favorite, "field 'tollBottomFavorite' and method 'OnClick'");
    target.tollBottomFavorite = (LinearLayout) finder.castView(view, R.id.toll_bottom_favorite, "field 'tollBottomFavorite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The rate button gets the same forwarding listener as the other two bottom-bar items.
    view = (View) finder.findRequiredView(source, R.id.toll_bottom_rate, "field 'tollBottomRate' and method 'OnClick'");
    target.tollBottomRate = (LinearLayout) finder.castView(view, R.id.toll_bottom_rate, "field 'tollBottomRate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Clears every bound field so the fragment keeps no references to a torn-down view hierarchy.
   * The listeners set in bind are not removed here. Any use of these fields after this and before
   * the next bind throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.imageFavorite = null;
    target.tollInfoContinue = null;
    target.mainConatiner = null;
    target.progressBar = null;
    target.itemHeaderPaymentLayout = null;
    target.tollStartPoint = null;
    target.tollStartDetails = null;
    target.tollEndPoint = null;
    target.tollEndDetails = null;
    target.vehicleImage = null;
    target.totalAmountValue = null;
    target.routeTitle = null;
    target.routeVehicleDetails = null;
    target.transactionNumber = null;
    target.tollQrImage = null;
    target.paidTollGate = null;
    target.itemTollExpireTime = null;
    target.itemExpireDate = null;
    target.estimatedDistance = null;
    target.itemEstimatedTravelTime = null;
    target.tollBottomHome = null;
    target.tollBottomFavorite = null;
    target.tollBottomRate = null;
  }
}
