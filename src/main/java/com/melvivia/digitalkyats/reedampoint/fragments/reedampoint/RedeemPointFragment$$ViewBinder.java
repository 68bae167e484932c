/*
 * Looks up the seven views of the redeem screen in the given source and casts each one into the
 * matching field of the fragment. unbind sets all seven back to null. Only the top-up button gets
 * a click listener, and it calls the fragment's onViewClicked without passing the view. If an id
 * is missing, findRequiredView fails with the description string naming the field.
 */
package com.melvivia.digitalkyats.reedampoint.fragments.reedampoint;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import butterknife.internal.DebouncingOnClickListener;

public class RedeemPointFragment$$ViewBinder<T extends RedeemPointFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_reedam_list, "field 'rvReedamList'");
    target.rvReedamList = finder.castView(view, R.id.rv_reedam_list, "field 'rvReedamList'");
    view = finder.findRequiredView(source, R.id.topup_amt_fieldId, "field 'topupAmtFieldId'");
    target.topupAmtFieldId = finder.castView(view, R.id.topup_amt_fieldId, "field 'topupAmtFieldId'");
    view = finder.findRequiredView(source, R.id.topup_amt_btnId, "field 'topupAmtBtnId' and method 'onViewClicked'");
    target.topupAmtBtnId = finder.castView(view, R.id.topup_amt_btnId, "field 'topupAmtBtnId'");
    // The listener is debounced, so a rapid second tap on the button is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_linear_amt_layout, "field 'bottomLinearAmtLayout'");
    target.bottomLinearAmtLayout = finder.castView(view, R.id.bottom_linear_amt_layout, "field 'bottomLinearAmtLayout'");
    view = finder.findRequiredView(source, R.id.lin_hint, "field 'linHint'");
    target.linHint = finder.castView(view, R.id.lin_hint, "field 'linHint'");
    view = finder.findRequiredView(source, R.id.lin_no_record, "field 'linNoRecord'");
    target.linNoRecord = finder.castView(view, R.id.lin_no_record, "field 'linNoRecord'");
    view = finder.findRequiredView(source, R.id.image, "field 'noImage'");
    target.noImage = finder.castView(view, R.id.image, "field 'noImage'");
  }

  /**
   * After this the fragment's view fields are null, so any later call that touches them throws
   * NullPointerException unless it catches it.
   */
  @Override public void unbind(T target) {
    target.rvReedamList = null;
    target.topupAmtFieldId = null;
    target.topupAmtBtnId = null;
    target.bottomLinearAmtLayout = null;
    target.linHint = null;
    target.linNoRecord = null;
    target.noImage = null;
  }
}
