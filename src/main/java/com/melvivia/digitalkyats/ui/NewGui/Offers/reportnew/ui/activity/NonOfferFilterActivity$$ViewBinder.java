/*
 * Binds the filter screen's views to the activity's fields and sends their taps to one handler.
 * bind finds each id in the source, casts it to the field's type and stores it on the target. Six
 * of the views also get a listener that forwards to target.onViewClicked: the transaction type,
 * location, advance merchant and dummy merchant rows, plus the reset and show-result texts. The
 * handler then tells these apart by view id. unbind nulls every field that bind set, so the
 * activity keeps no view references after it is unbound.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The type bound lets one binder serve NonOfferFilterActivity or any subclass, because it only
 * touches fields and the click method declared on that class.
 */
public class NonOfferFilterActivity$$ViewBinder<T extends NonOfferFilterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_date_time, "field 'tv_date_time'");
        target.tv_date_time = finder.castView(view, R.id.tv_date_time, "field 'tv_date_time'");

        // The date row gets a field but no click listener here; only the label inside it is ever
        // updated.
        view = finder.findRequiredView(source, R.id.rl_date_time, "field 'rl_date_time'");
        target.rl_date_time = finder.castView(view, R.id.rl_date_time, "field 'rl_date_time'");

        view = finder.findRequiredView(source, R.id.tv_transaction_type, "field 'tv_transaction_type'");
        target.tv_transaction_type = finder.castView(view, R.id.tv_transaction_type, "field 'tv_transaction_type'");

        view = finder.findRequiredView(source, R.id.rl_transaction_type, "field 'rl_transaction_type' and method 'onViewClicked'");
        target.rl_transaction_type = finder.castView(view, R.id.rl_transaction_type, "field 'rl_transaction_type'");
        // DebouncingOnClickListener drops repeat taps that arrive before it re-enables itself on
        // the next main-thread post, so a quick double tap starts the next screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'");
        target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");

        view = finder.findRequiredView(source, R.id.rl_location, "field 'rl_location' and method 'onViewClicked'");
        target.rl_location = finder.castView(view, R.id.rl_location, "field 'rl_location'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_advMerchant, "field 'tv_advMerchant'");
        target.tv_advMerchant = finder.castView(view, R.id.tv_advMerchant, "field 'tv_advMerchant'");

        view = finder.findRequiredView(source, R.id.rl_advMerchant, "field 'rl_advMerchant' and method 'onViewClicked'");
        target.rl_advMerchant = finder.castView(view, R.id.rl_advMerchant, "field 'rl_advMerchant'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_dummyMerchant, "field 'tv_dummyMerchant'");
        target.tv_dummyMerchant = finder.castView(view, R.id.tv_dummyMerchant, "field 'tv_dummyMerchant'");

        view = finder.findRequiredView(source, R.id.rl_dummyMerchant, "field 'rl_dummyMerchant' and method 'onViewClicked'");
        target.rl_dummyMerchant = finder.castView(view, R.id.rl_dummyMerchant, "field 'rl_dummyMerchant'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The reset and show-result views are texts rather than rows, yet they share the same
        // handler; the switch on the view id in onViewClicked decides what each tap does.
        view = finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
        target.tvReset = finder.castView(view, R.id.tv_reset, "field 'tvReset'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_showResult, "field 'tvShowResult' and method 'onViewClicked'");
        target.tvShowResult = finder.castView(view, R.id.tv_showResult, "field 'tvShowResult'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // llResultReset is bound without a listener; the activity only changes its visibility.
        view = finder.findRequiredView(source, R.id.ll_resultReset, "field 'llResultReset'");
        target.llResultReset = finder.castView(view, R.id.ll_resultReset, "field 'llResultReset'");

        view = finder.findRequiredView(source, R.id.tb_toolbar, "field 'tbToolbar'");
        target.tbToolbar = finder.castView(view, R.id.tb_toolbar, "field 'tbToolbar'");
    }

    @Override
    public void unbind(T target) {
        target.tv_date_time = null;
        target.rl_date_time = null;
        target.tv_transaction_type = null;
        target.rl_transaction_type = null;
        target.tv_location = null;
        target.rl_location = null;
        target.tv_advMerchant = null;
        target.rl_advMerchant = null;
        target.tv_dummyMerchant = null;
        target.rl_dummyMerchant = null;
        target.tvReset = null;
        target.tvShowResult = null;
        target.llResultReset = null;
        target.tbToolbar = null;
    }
}
