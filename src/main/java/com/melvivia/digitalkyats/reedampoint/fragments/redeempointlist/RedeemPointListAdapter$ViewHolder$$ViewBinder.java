/*
 * Connects one redeem-offer row's views to the fields of RedeemPointListAdapter.ViewHolder and
 * releases them again. bind looks up each view by its resource id inside source, casts it to the
 * field's type and stores it on target. The three clickable areas also get a debouncing click
 * listener that passes the clicked view to target.onViewClicked. unbind only nulls the nine
 * fields, so it belongs after bind and leaves the click listeners on the views.
 */
package com.melvivia.digitalkyats.reedampoint.fragments.redeempointlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

public class RedeemPointListAdapter$ViewHolder$$ViewBinder<T extends RedeemPointListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for an id missing from the row layout, and the quoted text names the
    // field in that failure message; castView uses the same text if the view does not match the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.redeem_points_ctv, "field 'redeemPointCTV'");
    target.redeemPointCTV = finder.castView(view, R.id.redeem_points_ctv, "field 'redeemPointCTV'");
    view = finder.findRequiredView(source, R.id.buyer_amount_ctv, "field 'buyingAmountCTV'");
    target.buyingAmountCTV = finder.castView(view, R.id.buyer_amount_ctv, "field 'buyingAmountCTV'");
    view = finder.findRequiredView(source, R.id.desc_ctv, "field 'txtDes'");
    target.txtDes = finder.castView(view, R.id.desc_ctv, "field 'txtDes'");
    view = finder.findRequiredView(source, R.id.ok_dollar_ctv, "field 'okDollarCTV'");
    target.okDollarCTV = finder.castView(view, R.id.ok_dollar_ctv, "field 'okDollarCTV'");
    view = finder.findRequiredView(source, R.id.desc_burmese_ctv, "field 'txtBurmeseDes'");
    target.txtBurmeseDes = finder.castView(view, R.id.desc_burmese_ctv, "field 'txtBurmeseDes'");
    view = finder.findRequiredView(source, R.id.mmk_ctv, "field 'mmkCTV'");
    target.mmkCTV = finder.castView(view, R.id.mmk_ctv, "field 'mmkCTV'");
    view = finder.findRequiredView(source, R.id.lin_bonus_point_data, "field 'linBonusPointData' and method 'onViewClicked'");
    target.linBonusPointData = finder.castView(view, R.id.lin_bonus_point_data, "field 'linBonusPointData'");
    // DebouncingOnClickListener filters rapid repeat taps before it calls doClick, so all three
    // areas share the same tap filtering.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.complete_details_rl, "field 'completeDetailsLL' and method 'onViewClicked'");
    target.completeDetailsLL = finder.castView(view, R.id.complete_details_rl, "field 'completeDetailsLL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.item_rl, "field 'itemRL' and method 'onViewClicked'");
    target.itemRL = finder.castView(view, R.id.item_rl, "field 'itemRL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row views, while the views
    // themselves keep the listeners set in bind.
    target.redeemPointCTV = null;
    target.buyingAmountCTV = null;
    target.txtDes = null;
    target.okDollarCTV = null;
    target.txtBurmeseDes = null;
    target.mmkCTV = null;
    target.linBonusPointData = null;
    target.completeDetailsLL = null;
    target.itemRL = null;
  }
}
