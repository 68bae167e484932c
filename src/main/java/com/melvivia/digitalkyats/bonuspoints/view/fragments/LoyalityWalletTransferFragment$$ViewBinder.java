/*
 * Binds the views of the shared pull-out layout to a LoyalityWalletTransferFragment and connects
 * its events. Text changes in the points field call buttonVisibility, and a click on the merchant
 * row calls merchantSelection. bind looks up each required view by id under the source, casts it
 * to the field's type and assigns it. unbind sets all six fields back to null, so the fragment
 * can't use stale views after its layout is torn down.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import butterknife.internal.DebouncingOnClickListener;

public class LoyalityWalletTransferFragment$$ViewBinder<T extends LoyalityWalletTransferFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The string argument names the field in ButterKnife's error when the id is absent or the cast
    // fails.
    target.merchantListItem = finder.castView((View) finder.findRequiredView(source, R.id.configuration_txt, "field 'merchantListItem'"), R.id.configuration_txt, "field 'merchantListItem'");
    target.pointLayoutView = finder.castView((View) finder.findRequiredView(source, R.id.points_cardView, "field 'pointLayoutView'"), R.id.points_cardView, "field 'pointLayoutView'");
    target.transferBtn = finder.castView((View) finder.findRequiredView(source, R.id.point_trans_btn, "field 'transferBtn'"), R.id.point_trans_btn, "field 'transferBtn'");
    // The points field is found once and serves as both the bound field and the text-event source.
    View view = (View) finder.findRequiredView(source, R.id.points_editText, "field 'pointsEdit' and method 'buttonVisibility'");
    target.pointsEdit = finder.castView(view, R.id.points_editText, "field 'pointsEdit'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Runs after every edit, including deletions, so the button follows whether the field is
        // empty.
        target.buttonVisibility();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.loading_spinner, "field 'progressBar'"), R.id.loading_spinner, "field 'progressBar'");
    // The merchant row is likewise both a bound field and a click source, so the same variable is
    // reused.
    view = (View) finder.findRequiredView(source, R.id.merchant_selection, "field 'merchantSelection' and method 'merchantSelection'");
    target.merchantSelection = finder.castView(view, R.id.merchant_selection, "field 'merchantSelection'");
    // Debouncing drops quick repeat taps, so the merchant screen is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.merchantSelection();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the text watcher and click listener stay on the
    // views.
    target.merchantListItem = null;
    target.pointLayoutView = null;
    target.transferBtn = null;
    target.pointsEdit = null;
    target.progressBar = null;
    target.merchantSelection = null;
  }
}
