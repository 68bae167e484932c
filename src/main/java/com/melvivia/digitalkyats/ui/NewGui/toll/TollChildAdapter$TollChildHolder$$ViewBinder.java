/*
 * Copies the three text views of a toll child row into a TollChildHolder. bind looks up each id in
 * source with findRequiredView, which fails with the quoted field name in its message if the id is
 * absent, then type-checks it with castView, which fails the same way on a wrong class, and stores
 * it. unbind clears the same three fields so the holder drops its references to the row's views.
 */
package com.melvivia.digitalkyats.ui.NewGui.toll;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class TollChildAdapter$TollChildHolder$$ViewBinder<T extends TollChildAdapter.TollChildHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.item_toll_order, "field 'itemTollOrder'"), R.id.item_toll_order, "field 'itemTollOrder'");
        target.itemTollOrder = (CustomTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.item_toll_details, "field 'itemTollDetails'"), R.id.item_toll_details, "field 'itemTollDetails'");
        target.itemTollDetails = (CustomTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.item_toll_distance, "field 'itemTollDistance'"), R.id.item_toll_distance, "field 'itemTollDistance'");
        target.itemTollDistance = (CustomTextView) view;
    }

    @Override public void unbind(T target) {
        target.itemTollOrder = null;
        target.itemTollDetails = null;
        target.itemTollDistance = null;
    }
}
