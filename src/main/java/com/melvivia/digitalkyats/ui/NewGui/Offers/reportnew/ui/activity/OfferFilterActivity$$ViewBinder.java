/*
 * Connects an OfferFilterActivity's layout views to its fields and sends six of them to one click
 * handler. bind looks up each id through the Finder, casts the view to the field's type and stores
 * it on the target. The four filter rows, plus the reset and show-result text views, also get a
 * listener that calls target.onViewClicked. unbind sets the same twelve fields back to null, so
 * bind has to run before the activity touches any of them.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * T lets the same binder serve OfferFilterActivity or a subclass; it writes the target's fields
 * directly, so those fields cannot be private.
 */
public class OfferFilterActivity$$ViewBinder<T extends OfferFilterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup fails with an error naming the description string when the id is
        // absent from the layout, instead of leaving the field null.
        view = (View) finder.findRequiredView(source, R.id.tv_filterPromo, "field 'tvFilterPromo'");
        target.tvFilterPromo = (CustomTextView) finder.castView(view, R.id.tv_filterPromo, "field 'tvFilterPromo'");
        view = (View) finder.findRequiredView(source, R.id.rl_promo, "field 'rlPromo' and method 'onViewClicked'");
        target.rlPromo = (RelativeLayout) finder.castView(view, R.id.rl_promo, "field 'rlPromo'");
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap does not start the selector screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener here calls the same onViewClicked, which tells the views apart by
                // v.getId().
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_filterLocation, "field 'tvFilterLocation'");
        target.tvFilterLocation = (CustomTextView) finder.castView(view, R.id.tv_filterLocation, "field 'tvFilterLocation'");
        view = (View) finder.findRequiredView(source, R.id.rl_location, "field 'rlLocation' and method 'onViewClicked'");
        target.rlLocation = (RelativeLayout) finder.castView(view, R.id.rl_location, "field 'rlLocation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_filterAdvMerchant, "field 'tvFilterAdvMerchant'");
        target.tvFilterAdvMerchant = (CustomTextView) finder.castView(view, R.id.tv_filterAdvMerchant, "field 'tvFilterAdvMerchant'");
        view = (View) finder.findRequiredView(source, R.id.rl_advMerchant, "field 'rlAdvMerchant' and method 'onViewClicked'");
        target.rlAdvMerchant = (RelativeLayout) finder.castView(view, R.id.rl_advMerchant, "field 'rlAdvMerchant'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_filterDummyMerchant, "field 'tvFilterDummyMerchant'");
        target.tvFilterDummyMerchant = (CustomTextView) finder.castView(view, R.id.tv_filterDummyMerchant, "field 'tvFilterDummyMerchant'");
        view = (View) finder.findRequiredView(source, R.id.rl_dummyMerchant, "field 'rlDummyMerchant' and method 'onViewClicked'");
        target.rlDummyMerchant = (RelativeLayout) finder.castView(view, R.id.rl_dummyMerchant, "field 'rlDummyMerchant'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The reset view is both a stored field and a click target, so the one looked-up view gets
        // both the cast and the listener.
        view = (View) finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
        target.tvReset = (CustomTextView) finder.castView(view, R.id.tv_reset, "field 'tvReset'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_showResult, "field 'tvShowResult' and method 'onViewClicked'");
        target.tvShowResult = (CustomTextView) finder.castView(view, R.id.tv_showResult, "field 'tvShowResult'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The button bar and toolbar are bound without listeners; the activity only changes the
        // bar's visibility and sets up the toolbar.
        view = (View) finder.findRequiredView(source, R.id.ll_resultReset, "field 'llResultReset'");
        target.llResultReset = (LinearLayout) finder.castView(view, R.id.ll_resultReset, "field 'llResultReset'");
        view = (View) finder.findRequiredView(source, R.id.tb_toolbar, "field 'tbToolbar'");
        target.tbToolbar = (Toolbar) finder.castView(view, R.id.tb_toolbar, "field 'tbToolbar'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the views be released with their layout; any use of these
        // fields after unbind finds null.
        target.tvFilterPromo = null;
        target.rlPromo = null;
        target.tvFilterLocation = null;
        target.rlLocation = null;
        target.tvFilterAdvMerchant = null;
        target.rlAdvMerchant = null;
        target.tvFilterDummyMerchant = null;
        target.rlDummyMerchant = null;
        target.tvReset = null;
        target.tvShowResult = null;
        target.llResultReset = null;
        target.tbToolbar = null;
    }
}
