/*
 * Connects the six views of MultipaymentViewPager's layout to its fields. bind looks up each
 * required view by resource id in source and casts it to the field's type. unbind sets the same
 * six fields back to null so the activity no longer holds them.
 */
package com.melvivia.digitalkyats.ui.NewGui.multiPayment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;

public class MultipaymentViewPager$$ViewBinder<T extends MultipaymentViewPager> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup passes the id twice, once to find the view and once to cast it, with the field
    // name that the finder puts in any error message.
    target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mMultiAddPayment = (FloatingActionButton) finder.castView((View) finder.findRequiredView(source, R.id.floating_multipayment_button, "field 'mMultiAddPayment'"), R.id.floating_multipayment_button, "field 'mMultiAddPayment'");
    target.mScrollview = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.multipayment_scrollview, "field 'mScrollview'"), R.id.multipayment_scrollview, "field 'mScrollview'");
    target.mMainLayout = (CoordinatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.maulti, "field 'mMainLayout'"), R.id.maulti, "field 'mMainLayout'");
    target.mSubmitButton = (CustomButton) finder.castView((View) finder.findRequiredView(source, R.id.multi_payment_submit, "field 'mSubmitButton'"), R.id.multi_payment_submit, "field 'mSubmitButton'");
    target.mMainLinear = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.mainview, "field 'mMainLinear'"), R.id.mainview, "field 'mMainLinear'");
  }

  @Override
  public void unbind(T target) {
    // Cleared in the same order they were bound; the fields are package-visible on the target so
    // the binder can write them directly.
    target.mToolbar = null;
    target.mMultiAddPayment = null;
    target.mScrollview = null;
    target.mMainLayout = null;
    target.mSubmitButton = null;
    target.mMainLinear = null;
  }
}
