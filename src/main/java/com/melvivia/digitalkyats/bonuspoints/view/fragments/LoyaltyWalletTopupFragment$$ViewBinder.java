/*
 * Connects the top-up layout to a LoyaltyWalletTopupFragment. bind finds four views by id under
 * the source and assigns them to fields, wiring three of them: a click on the transfer button
 * calls callLoyaltyTopupApi, a click on the clear icon calls perAmoutnClear, and each text change
 * in the points field calls pointValidation. unbind nulls the four fields. Only the fields are
 * dropped; the listeners set in bind remain on the views.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import butterknife.internal.DebouncingOnClickListener;

public class LoyaltyWalletTopupFragment$$ViewBinder<T extends LoyaltyWalletTopupFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The label in the third argument appears in ButterKnife's error if the id is missing or the
    // cast fails.
    View view = (View) finder.findRequiredView(source, R.id.point_trans_btn, "field 'transferBtn' and method 'callLoyaltyTopupApi'");
    target.transferBtn = finder.castView(view, R.id.point_trans_btn, "field 'transferBtn'");
    // Debouncing drops quick repeat taps, so one tap sends one top-up request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callLoyaltyTopupApi();
      }
    });
    // The variable view is reused for each view that is both a field and an event source.
    view = (View) finder.findRequiredView(source, R.id.per_amount_clear, "field 'perAmountClear' and method 'perAmoutnClear'");
    target.perAmountClear = finder.castView(view, R.id.per_amount_clear, "field 'perAmountClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.perAmoutnClear();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.points_editText, "field 'pointEdit' and method 'pointValidation'");
    target.pointEdit = finder.castView(view, R.id.points_editText, "field 'pointEdit'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Runs for each edit, including the clearing done inside pointValidation, so that method
        // re-enters itself when it empties the field.
        target.pointValidation();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    // The spinner has no listener; it is only bound as a field and handed to the presenter.
    target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.loading_spinner, "field 'progressBar'"), R.id.loading_spinner, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    target.transferBtn = null;
    target.perAmountClear = null;
    target.pointEdit = null;
    target.progressBar = null;
  }
}
