/*
 * Fills each view field of CashInCashOutCommissionRates from an inflated layout and empties those
 * fields again. bind looks up every id with findRequiredView, which throws when the id is absent
 * from the source view. castView then converts the view to the field's declared type and throws if
 * the view is of another class. The quoted field name goes into those error messages. unbind sets
 * the same eleven fields to null, so the fragment holds no views once its view is torn down.
 */
package com.melvivia.digitalkyats.updateProfile.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class CashInCashOutCommissionRates$$ViewBinder<T extends CashInCashOutCommissionRates> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each result must be stored in its target field
    // before the next findRequiredView overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (CustomButton) finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.ll_standard_rates, "field 'll_standard_rates'");
    target.ll_standard_rates = (LinearLayout) finder.castView(view, R.id.ll_standard_rates, "field 'll_standard_rates'");
    view = finder.findRequiredView(source, R.id.iv_standard_rates, "field 'iv_standard_rates'");
    target.iv_standard_rates = (ImageView) finder.castView(view, R.id.iv_standard_rates, "field 'iv_standard_rates'");
    view = finder.findRequiredView(source, R.id.ll_discount_rates, "field 'll_discount_rates'");
    target.ll_discount_rates = (LinearLayout) finder.castView(view, R.id.ll_discount_rates, "field 'll_discount_rates'");
    view = finder.findRequiredView(source, R.id.iv_discount_rates_info, "field 'iv_discount_rates_info'");
    target.iv_discount_rates_info = (ImageView) finder.castView(view, R.id.iv_discount_rates_info, "field 'iv_discount_rates_info'");
    view = finder.findRequiredView(source, R.id.iv_info_standard_rates, "field 'iv_info_standard_rates'");
    target.iv_info_standard_rates = (ImageView) finder.castView(view, R.id.iv_info_standard_rates, "field 'iv_info_standard_rates'");
    view = finder.findRequiredView(source, R.id.iv_discount_rates_selected, "field 'iv_discount_rates_selected'");
    target.iv_discount_rates_selected = (ImageView) finder.castView(view, R.id.iv_discount_rates_selected, "field 'iv_discount_rates_selected'");
    view = finder.findRequiredView(source, R.id.iv_standard_rates_selected, "field 'iv_standard_rates_selected'");
    target.iv_standard_rates_selected = (ImageView) finder.castView(view, R.id.iv_standard_rates_selected, "field 'iv_standard_rates_selected'");
    view = finder.findRequiredView(source, R.id.tv_note_header, "field 'tv_note_header'");
    target.tv_note_header = (CustomTextView) finder.castView(view, R.id.tv_note_header, "field 'tv_note_header'");
    // The id v_line feeds the field view_line, and because that field is a plain View the found
    // view is stored directly, with no castView step.
    view = finder.findRequiredView(source, R.id.v_line, "field 'view_line'");
    target.view_line = view;
    view = finder.findRequiredView(source, R.id.tv_note_header1, "field 'tv_note_header1'");
    target.tv_note_header1 = (CustomTextView) finder.castView(view, R.id.tv_note_header1, "field 'tv_note_header1'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind must be cleared here; a field added to bind without a matching
    // line here would keep its view alive after unbind.
    target.back = null;
    target.ll_standard_rates = null;
    target.iv_standard_rates = null;
    target.ll_discount_rates = null;
    target.iv_discount_rates_info = null;
    target.iv_info_standard_rates = null;
    target.iv_discount_rates_selected = null;
    target.iv_standard_rates_selected = null;
    target.tv_note_header = null;
    target.view_line = null;
    target.tv_note_header1 = null;
  }
}
