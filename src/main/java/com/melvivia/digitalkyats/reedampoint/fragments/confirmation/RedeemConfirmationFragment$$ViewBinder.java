/*
 * Connects the confirmation fragment's three view fields to views in its inflated layout and
 * routes taps on the submit button to onViewClicked. unbind clears the fields when the fragment
 * calls ButterKnife.unbind in onDestroyView.
 */
package com.melvivia.digitalkyats.reedampoint.fragments.confirmation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;

import butterknife.internal.DebouncingOnClickListener;

public class RedeemConfirmationFragment$$ViewBinder<T extends RedeemConfirmationFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.linData = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_data, "field 'linData'"), R.id.lin_data, "field 'linData'");
    // The submit view is looked up once and then used both for the field and for the click
    // listener.
    View view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = (CustomButton) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // processed, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.adverImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.adverImage, "field 'adverImage'"), R.id.adverImage, "field 'adverImage'");
  }

  @Override
  public void unbind(T target) {
    target.linData = null;
    target.btnSubmit = null;
    target.adverImage = null;
  }
}
