/*
 * Fills the four footer text views of a TollConFooter from the inflated footer row. For each id,
 * findRequiredView locates the view in source and castView checks its type; both fail with the
 * quoted field name in their message when the view is missing or of the wrong class, and the
 * result is stored in the matching field. unbind nulls the same four fields, releasing the
 * holder's references to the row's views.
 */
package com.melvivia.digitalkyats.ui.NewGui.toll;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class TollConfirmationAdapter$TollConFooter$$ViewBinder<T extends TollConfirmationAdapter.TollConFooter> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.item_footer_totalGate, "field 'totalGate'"), R.id.item_footer_totalGate, "field 'totalGate'");
        target.totalGate = (CustomTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.item_footer_estimated_distance, "field 'estimatedDistance'"), R.id.item_footer_estimated_distance, "field 'estimatedDistance'");
        target.estimatedDistance = (CustomTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.item_footer_estimated_time, "field 'estimatedTime'"), R.id.item_footer_estimated_time, "field 'estimatedTime'");
        target.estimatedTime = (CustomTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.item_footer_totalSelectedGate, "field 'totalSelectedGate'"), R.id.item_footer_totalSelectedGate, "field 'totalSelectedGate'");
        target.totalSelectedGate = (CustomTextView) view;
    }

    @Override public void unbind(T target) {
        target.totalGate = null;
        target.estimatedDistance = null;
        target.estimatedTime = null;
        target.totalSelectedGate = null;
    }
}
