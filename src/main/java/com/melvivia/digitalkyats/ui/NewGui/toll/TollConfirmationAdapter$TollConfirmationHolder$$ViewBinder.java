/*
 * Binds the five views of one confirmation item row into a TollConfirmationHolder: four
 * CustomTextViews for order, details, distance and fees, plus the LinearLayout whose background
 * marks selection. Each id is found with findRequiredView and type-checked with castView, and both
 * fail with the quoted field name in their message. unbind clears the five fields.
 */
package com.melvivia.digitalkyats.ui.NewGui.toll;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class TollConfirmationAdapter$TollConfirmationHolder$$ViewBinder<T extends TollConfirmationAdapter.TollConfirmationHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.item_toll_order, "field 'itemTollOrder'"), R.id.item_toll_order, "field 'itemTollOrder'");
        target.itemTollOrder = (CustomTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.item_toll_details, "field 'itemTollDetails'"), R.id.item_toll_details, "field 'itemTollDetails'");
        target.itemTollDetails = (CustomTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.item_toll_distance, "field 'itemTollDistance'"), R.id.item_toll_distance, "field 'itemTollDistance'");
        target.itemTollDistance = (CustomTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.item_toll_fees, "field 'itemTollFees'"), R.id.item_toll_fees, "field 'itemTollFees'");
        target.itemTollFees = (CustomTextView) view;
        // itemLayout must be bound before the holder constructor continues, because that
        // constructor reads its background right after ButterKnife.bind and keeps it as the
        // selected-state default.
        view = finder.castView((View) finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'"), R.id.item_layout, "field 'itemLayout'");
        target.itemLayout = (LinearLayout) view;
    }

    @Override public void unbind(T target) {
        target.itemTollOrder = null;
        target.itemTollDetails = null;
        target.itemTollDistance = null;
        target.itemTollFees = null;
        target.itemLayout = null;
    }
}
