/*
 * Wires the six view fields of an offer-details row holder to the views in its layout, and clears
 * them again. bind looks up each view by resource ID in the given source, casts it to the field's
 * declared type and assigns it. unbind nulls the same fields so the holder keeps no view
 * references. The holder's fields are package-private, so this class must stay in the adapter's
 * package.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class OffersDetailsAdapter$OfferDetailsHolder$$ViewBinder<T extends OffersDetailsAdapter.OfferDetailsHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView and castView both take the field description, so a missing view or a
        // wrong view type is reported by field name.
        target.tvAccountNumber = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_accountNumber, "field 'tvAccountNumber'"), R.id.tv_accountNumber, "field 'tvAccountNumber'");
        target.tvTotamt = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_totamt, "field 'tvTotamt'"), R.id.tv_totamt, "field 'tvTotamt'");
        target.tv_selling_quantity = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_selling_quantity, "field 'tv_selling_quantity'"), R.id.tv_selling_quantity, "field 'tv_selling_quantity'");
        target.tv_free_quantity = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_free_quantity, "field 'tv_free_quantity'"), R.id.tv_free_quantity, "field 'tv_free_quantity'");
        target.free_quantity_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.free_quantity_layout, "field 'free_quantity_layout'"), R.id.free_quantity_layout, "field 'free_quantity_layout'");
        target.sale_quantity_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.sale_quantity_layout, "field 'sale_quantity_layout'"), R.id.sale_quantity_layout, "field 'sale_quantity_layout'");
    }

    /**
     * Expects a target that was earlier passed to bind.
     */
    @Override
    public void unbind(T target) {
        target.tvAccountNumber = null;
        target.tvTotamt = null;
        target.tv_selling_quantity = null;
        target.tv_free_quantity = null;
        target.free_quantity_layout = null;
        target.sale_quantity_layout = null;
    }
}
