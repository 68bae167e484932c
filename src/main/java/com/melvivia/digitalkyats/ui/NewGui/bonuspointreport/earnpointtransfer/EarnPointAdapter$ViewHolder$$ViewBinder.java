/*
 * Connects each view of an earn-point report row to its ViewHolder field and later releases them.
 * bind looks every id up in the source with findRequiredView, so a layout missing any of the
 * eleven ids fails at bind time with a message naming the field, then castView converts the view
 * to that field's declared type. unbind nulls the same eleven fields so the holder stops
 * referencing the row's views, which means the two methods must change together whenever a field
 * is added or removed.
 */
package com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.earnpointtransfer;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class EarnPointAdapter$ViewHolder$$ViewBinder<T extends EarnPointAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each find has to come before the cast that assigns
    // it, because castView works on the view just found.
    View view;
    view = finder.findRequiredView(source, R.id.txt_trans_id, "field 'transId'");
    target.transId = finder.castView(view, R.id.txt_trans_id, "field 'transId'");
    view = finder.findRequiredView(source, R.id.txt_buyer_number, "field 'buyerNumber'");
    target.buyerNumber = finder.castView(view, R.id.txt_buyer_number, "field 'buyerNumber'");
    view = finder.findRequiredView(source, R.id.txt_shop_name, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.txt_shop_name, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.txt_transfer_point, "field 'transferPoints'");
    target.transferPoints = finder.castView(view, R.id.txt_transfer_point, "field 'transferPoints'");
    view = finder.findRequiredView(source, R.id.txt_received_point, "field 'txtReceivedPoint'");
    target.txtReceivedPoint = finder.castView(view, R.id.txt_received_point, "field 'txtReceivedPoint'");
    view = finder.findRequiredView(source, R.id.txt_valid_till, "field 'validTill'");
    target.validTill = finder.castView(view, R.id.txt_valid_till, "field 'validTill'");
    view = finder.findRequiredView(source, R.id.txt_balance, "field 'txtBalance'");
    target.txtBalance = finder.castView(view, R.id.txt_balance, "field 'txtBalance'");
    view = finder.findRequiredView(source, R.id.txt_date_time, "field 'txtDateTime'");
    target.txtDateTime = finder.castView(view, R.id.txt_date_time, "field 'txtDateTime'");
    view = finder.findRequiredView(source, R.id.cr_dr_iv, "field 'crDrIv'");
    target.crDrIv = finder.castView(view, R.id.cr_dr_iv, "field 'crDrIv'");
    view = finder.findRequiredView(source, R.id.lin_filter, "field 'linFilter'");
    target.linFilter = finder.castView(view, R.id.lin_filter, "field 'linFilter'");
    view = finder.findRequiredView(source, R.id.received_points_space, "field 'receivedPointsSpace'");
    target.receivedPointsSpace = finder.castView(view, R.id.received_points_space, "field 'receivedPointsSpace'");
  }

  @Override
  public void unbind(T target) {
    // Mirrors bind field for field; leaving one out would keep that view reachable from the holder
    // after unbinding.
    target.transId = null;
    target.buyerNumber = null;
    target.shopName = null;
    target.transferPoints = null;
    target.txtReceivedPoint = null;
    target.validTill = null;
    target.txtBalance = null;
    target.txtDateTime = null;
    target.crDrIv = null;
    target.linFilter = null;
    target.receivedPointsSpace = null;
  }
}
