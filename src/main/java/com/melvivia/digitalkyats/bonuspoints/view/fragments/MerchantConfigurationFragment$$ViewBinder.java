/*
 * Wires the eight clickable rows of MerchantConfigurationFragment's layout into its fields and
 * click handlers, and clears those fields again. For each row, bind looks up the view by id in
 * source and casts it into the matching field. It then attaches a DebouncingOnClickListener that
 * forwards the click to a handler method on the target. unbind sets the same eight fields to null.
 * ButterKnife.bind(this, view) in the fragment's onCreateView triggers bind, so every handler
 * becomes reachable only after the layout has been inflated.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import butterknife.internal.DebouncingOnClickListener;

public class MerchantConfigurationFragment$$ViewBinder<T extends MerchantConfigurationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener attaches to the view found just
    // before it.
    View view;
    // findRequiredView fails with this description in its message if the id is absent. A layout
    // missing any of these rows therefore fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.point_configuration, "field 'pointConfiguration' and method 'configuration'");
    target.pointConfiguration = finder.castView(view, R.id.point_configuration, "field 'pointConfiguration'");
    // The debouncing listener ignores clicks that follow too closely on one already being handled,
    // so a quick double tap does not open the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.configuration();
      }
    });
    view = finder.findRequiredView(source, R.id.point_distribution, "field 'pointDistribution' and method 'pointDistribution'");
    target.pointDistribution = finder.castView(view, R.id.point_distribution, "field 'pointDistribution'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pointDistribution();
      }
    });
    view = finder.findRequiredView(source, R.id.dummy_wallet_configuration, "field 'dummyWalletConfig' and method 'dummyWalletConfig'");
    target.dummyWalletConfig = finder.castView(view, R.id.dummy_wallet_configuration, "field 'dummyWalletConfig'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dummyWalletConfig();
      }
    });
    // The field is shopHome but the click goes to shopName(); the pairing is set here, not by
    // matching names.
    view = finder.findRequiredView(source, R.id.shop_home, "field 'shopHome' and method 'shopName'");
    target.shopHome = finder.castView(view, R.id.shop_home, "field 'shopHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shopName();
      }
    });
    view = finder.findRequiredView(source, R.id.shop_create, "field 'createShopName' and method 'shopNameCreate'");
    target.createShopName = finder.castView(view, R.id.shop_create, "field 'createShopName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shopNameCreate();
      }
    });
    view = finder.findRequiredView(source, R.id.loyality_top_up, "field 'loyalityTopUp' and method 'loyalityTopup'");
    target.loyalityTopUp = finder.castView(view, R.id.loyality_top_up, "field 'loyalityTopUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loyalityTopup();
      }
    });
    view = finder.findRequiredView(source, R.id.loyality_transfer, "field 'loyalityTransfer' and method 'loyalityTransfer'");
    target.loyalityTransfer = finder.castView(view, R.id.loyality_transfer, "field 'loyalityTransfer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loyalityTransfer();
      }
    });
    view = finder.findRequiredView(source, R.id.loyality_pull_out, "field 'loyalityPullOut' and method 'loyalityPullOut'");
    target.loyalityPullOut = finder.castView(view, R.id.loyality_pull_out, "field 'loyalityPullOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loyalityPullOut();
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay on the views. After this call, code in the
   * fragment that touches these fields would see null.
   */
  @Override
  public void unbind(T target) {
    target.pointConfiguration = null;
    target.pointDistribution = null;
    target.dummyWalletConfig = null;
    target.shopHome = null;
    target.createShopName = null;
    target.loyalityTopUp = null;
    target.loyalityTransfer = null;
    target.loyalityPullOut = null;
  }
}
