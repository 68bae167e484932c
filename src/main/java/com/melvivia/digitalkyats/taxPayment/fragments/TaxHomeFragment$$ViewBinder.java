/*
 * Binds the views of a TaxHomeFragment by id onto its package-visible fields and later detaches
 * them. bind looks up each required view and casts it to the field's type. For the two tax option
 * texts it also attaches a click listener that forwards to the fragment's OnClick. unbind sets the
 * same five fields to null, so the fragment keeps no references to the old view hierarchy. A
 * missing id makes findRequiredView fail, with the quoted field description in its message.
 */
package com.melvivia.digitalkyats.taxPayment.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

public class TaxHomeFragment$$ViewBinder<T extends TaxHomeFragment> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.tax_info_ctv, "field 'taxInfoCTV' and method 'OnClick'");
		target.taxInfoCTV = (CustomTextView) finder.castView(view, R.id.tax_info_ctv, "field 'taxInfoCTV'");
		// DebouncingOnClickListener drops further clicks until the first one has been handled, so
		// a double tap opens the division screen only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View clickedView) {
				target.OnClick(clickedView);
			}
		});
		target.no_record = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.no_record, "field 'no_record'"), R.id.no_record, "field 'no_record'");
		target.ctv_header = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.ctv_header, "field 'ctv_header'"), R.id.ctv_header, "field 'ctv_header'");
		view = (View) finder.findRequiredView(source, R.id.commercial_tax_ctv, "field 'commercialTaxCtv' and method 'OnClick'");
		target.commercialTaxCtv = (CustomTextView) finder.castView(view, R.id.commercial_tax_ctv, "field 'commercialTaxCtv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View clickedView) {
				target.OnClick(clickedView);
			}
		});
		target.taxTypeRV = (ShimmerRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_tax_type, "field 'taxTypeRV'"), R.id.rv_tax_type, "field 'taxTypeRV'");
	}

	@Override
	public void unbind(T target) {
		target.taxInfoCTV = null;
		target.no_record = null;
		target.ctv_header = null;
		target.commercialTaxCtv = null;
		target.taxTypeRV = null;
	}
}
