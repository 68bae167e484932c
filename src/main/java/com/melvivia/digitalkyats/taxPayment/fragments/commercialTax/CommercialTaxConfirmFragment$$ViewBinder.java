/*
 * Wires the confirmation fragment's views to its fields and its pay button to the fragment's click
 * handler. bind looks up each required view by id in the source, casts it to the field's type and
 * stores it on the target. unbind clears those same fields so the fragment keeps no views after
 * its layout is gone. The fragment calls bind from onCreateView and unbind from onDestroyView, so
 * the fields are only usable between those two calls.
 */
package com.melvivia.digitalkyats.taxPayment.fragments.commercialTax;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

public class CommercialTaxConfirmFragment$$ViewBinder<T extends com.melvivia.digitalkyats.taxPayment.fragments.commercialTax.CommercialTaxConfirmFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.ird_details_rv, "field 'irdDetailsRv'");
		target.irdDetailsRv = (RecyclerView) finder.castView(view, R.id.ird_details_rv, "field 'irdDetailsRv'");
		view = (View) finder.findRequiredView(source, R.id.message_ctv, "field 'messageCtv'");
		target.messageCtv = (CustomTextView) finder.castView(view, R.id.message_ctv, "field 'messageCtv'");
		view = (View) finder.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onViewClicked'");
		target.payBtn = (CustomButton) finder.castView(view, R.id.pay_btn, "field 'payBtn'");
		// Clicks reach onViewClicked through a debouncing listener, so a burst of rapid taps does
		// not start several payments at once.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.onViewClicked();
				}
			});
		view = (View) finder.findRequiredView(source, R.id.payment_details_layout, "field 'paymentDetailsLayout'");
		target.paymentDetailsLayout = (RelativeLayout) finder.castView(view, R.id.payment_details_layout, "field 'paymentDetailsLayout'");
	}

	@Override public void unbind(T target) {
		target.irdDetailsRv = null;
		target.messageCtv = null;
		target.payBtn = null;
		target.paymentDetailsLayout = null;
	}
}
