/*
 * Finds the three views of a redeem-offer row inside the given source, casts them into the
 * holder's txtBuyPrice, relPoint and imgShopIcon fields, and sends clicks on relPoint to the
 * holder's onViewClicked. unbind clears the same three fields. If a view id is absent from the
 * row, findRequiredView fails with an error that quotes the description string.
 */
package com.melvivia.digitalkyats.reedampoint.fragments.reedampoint;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import butterknife.internal.DebouncingOnClickListener;

public class RedeemPointAdapter$ViewHolder$$ViewBinder<T extends RedeemPointAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_buy_price, "field 'txtBuyPrice'");
    target.txtBuyPrice = finder.castView(view, R.id.txt_buy_price, "field 'txtBuyPrice'");
    view = finder.findRequiredView(source, R.id.rel_point, "field 'relPoint' and method 'onViewClicked'");
    target.relPoint = finder.castView(view, R.id.rel_point, "field 'relPoint'");
    // DebouncingOnClickListener drops repeat taps that arrive before the first one has finished
    // dispatching, so one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_shop_icon, "field 'imgShopIcon'");
    target.imgShopIcon = finder.castView(view, R.id.img_shop_icon, "field 'imgShopIcon'");
  }

  @Override public void unbind(T target) {
    target.txtBuyPrice = null;
    target.relPoint = null;
    target.imgShopIcon = null;
  }
}
