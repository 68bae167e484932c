/*
 * Binds the fragment's one view, the corporate tax text, and routes its clicks through a
 * debouncing listener to onViewClicked; unbind clears that field again.
 */
package com.melvivia.digitalkyats.taxPayment.fragments.salaryTax;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

public class TaxInfoFragment$$ViewBinder<T extends TaxInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.corporate_tax_ctv, "field 'corporateTaxCtv' and method 'onViewClicked'");
    target.corporateTaxCtv = finder.<CustomTextView>castView(view, R.id.corporate_tax_ctv, "field 'corporateTaxCtv'");
    // Clicks that come too quickly after another are dropped, so a fast double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.corporateTaxCtv = null;
  }
}
