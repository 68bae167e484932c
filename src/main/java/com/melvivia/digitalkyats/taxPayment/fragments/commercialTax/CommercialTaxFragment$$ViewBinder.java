/*
 * Connects the views of a CommercialTaxFragment layout to that fragment's fields and sends their
 * clicks to it. bind finds each view by id through the Finder and casts it to the field's type
 * before assigning it. Five of the views also get a DebouncingOnClickListener that forwards to
 * target.OnClick. unbind sets all seven fields back to null. bind must run before the fragment
 * touches these fields, and unbind must run before they are used again.
 */
package com.melvivia.digitalkyats.taxPayment.fragments.commercialTax;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.nrclayout.NrcFieldLayout;
import com.melvivia.digitalkyats.username.UserNameFiled;

import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded by CommercialTaxFragment, so the binder can write the fragment's package-visible
 * fields directly.
 */
public class CommercialTaxFragment$$ViewBinder<T extends CommercialTaxFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, because each view is only needed until its field
    // and listener are set.
    View view;
    // findRequiredView fails if the id is absent from the layout, and the quoted text names the
    // field and method in that error; castView does the same for a wrong view type.
    view = (View) finder.findRequiredView(source, R.id.pay_btn, "field 'mPayBtn' and method 'OnClick'");
    target.mPayBtn = (CustomButton) finder.castView(view, R.id.pay_btn, "field 'mPayBtn'");
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so one press yields one OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // The clear icon, arrow, account title and amount field are bound the same way, and all of
    // them share the fragment's single OnClick switch.
    view = (View) finder.findRequiredView(source, R.id.amount_clear, "field 'clearAmount' and method 'OnClick'");
    target.clearAmount = (ImageView) finder.castView(view, R.id.amount_clear, "field 'clearAmount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.imgArrow, "field 'selectionArrow' and method 'OnClick'");
    target.selectionArrow = (ImageView) finder.castView(view, R.id.imgArrow, "field 'selectionArrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.account_title_ctv, "field 'accountTitleCTV' and method 'OnClick'");
    target.accountTitleCTV = (CustomTextView) finder.castView(view, R.id.account_title_ctv, "field 'accountTitleCTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.amount, "field 'amountCET' and method 'OnClick'");
    target.amountCET = (CustomEdittext) finder.castView(view, R.id.amount, "field 'amountCET'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // The NRC and name layouts get no click listener here; the fragment attaches its own change
    // listeners to them in setupViews.
    view = (View) finder.findRequiredView(source, R.id.ncrLayout, "field 'ncrLayout'");
    target.ncrLayout = (NrcFieldLayout) finder.castView(view, R.id.ncrLayout, "field 'ncrLayout'");
    view = (View) finder.findRequiredView(source, R.id.userNameLayout, "field 'userNameLayout'");
    target.userNameLayout = (UserNameFiled) finder.castView(view, R.id.userNameLayout, "field 'userNameLayout'");
  }

  @Override
  public void unbind(T target) {
    // All fields are nulled so the fragment keeps no references to a destroyed view hierarchy.
    target.mPayBtn = null;
    target.clearAmount = null;
    target.selectionArrow = null;
    target.accountTitleCTV = null;
    target.amountCET = null;
    target.ncrLayout = null;
    target.userNameLayout = null;
  }
}
