/*
 * Copies the fragment's three views out of the inflated layout into its fields, and nulls those
 * fields again on unbind so the fragment keeps no view references once its view is gone.
 */
package com.melvivia.digitalkyats.safetyCashierModule;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class SafetyCashierFragment$$ViewBinder<T extends com.melvivia.digitalkyats.safetyCashierModule.SafetyCashierFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is first looked up as required, so an id missing from the layout fails here,
        // and is then cast with the field name passed along, so a wrong view type is reported
        // against that field.
        view = (View) finder.findRequiredView(source, R.id.rv_safety_cashier, "field 'rv_safety_cashier'");
        target.rv_safety_cashier = (RecyclerView) finder.castView(view, R.id.rv_safety_cashier, "field 'rv_safety_cashier'");
        view = (View) finder.findRequiredView(source, R.id.sr_safety_cashier, "field 'sr_safety_cashier'");
        target.sr_safety_cashier = (SwipeRefreshLayout) finder.castView(view, R.id.sr_safety_cashier, "field 'sr_safety_cashier'");
        view = (View) finder.findRequiredView(source, R.id.pb_loader, "field 'pb_loader'");
        target.pb_loader = (ProgressBar) finder.castView(view, R.id.pb_loader, "field 'pb_loader'");
    }

    @Override
    public void unbind(T target) {
        target.rv_safety_cashier = null;
        target.sr_safety_cashier = null;
        target.pb_loader = null;
    }
}
