/*
 * Finds the customer name, meter pin number and date text views in a history row by id, casts each
 * to CustomTextView and stores it on the holder; unbind sets all three back to null.
 */
package com.melvivia.digitalkyats.SecureMeter.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class RecentSecureMeterHistoryAdapter$ViewHolder$$ViewBinder<T extends RecentSecureMeterHistoryAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a layout lacking any of the three ids fails here with that
     * field's name in the message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvCustomerName, "field 'tvCustomerName'");
        target.tvCustomerName = (CustomTextView) finder.castView(view, R.id.tvCustomerName, "field 'tvCustomerName'");
        view = finder.findRequiredView(source, R.id.tvMeterPinNumber, "field 'tvMeterPinNumber'");
        target.tvMeterPinNumber = (CustomTextView) finder.castView(view, R.id.tvMeterPinNumber, "field 'tvMeterPinNumber'");
        view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
        target.tvDate = (CustomTextView) finder.castView(view, R.id.tvDate, "field 'tvDate'");
    }

    @Override
    public void unbind(T target) {
        target.tvCustomerName = null;
        target.tvMeterPinNumber = null;
        target.tvDate = null;
    }
}
