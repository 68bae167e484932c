/*
 * Puts the summary screen's layout views into the activity's fields and sends clicks on five row
 * containers to one handler, then clears those fields on unbind. bind looks up each id through the
 * finder and casts it to the field's declared type; the quoted description names the field, and
 * the method where one exists, for the error raised when an id is missing or has the wrong type.
 * unbind nulls the same twenty-five fields that bind assigns. bind has to finish before the
 * activity reads any field, because onCreate writes tv_date right after binding.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;
import com.github.clans.fab.FloatingActionMenu;

import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded by the summary activity so the binder can write its package-private fields
 * directly, since both share a package.
 */
public class NonOfferSummaryActivity$$ViewBinder<T extends com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.activity.NonOfferSummaryActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; the click listeners below capture target rather
        // than view, so reusing it does not change which handler runs.
        View view;
        // findRequiredView does not return null for an absent id, so every field assigned here is
        // non-null after bind completes.
        view = (View) finder.findRequiredView(source, R.id.tb_toolbar, "field 'tbOffer'");
        target.tbOffer = (Toolbar) finder.castView(view, R.id.tb_toolbar, "field 'tbOffer'");
        view = (View) finder.findRequiredView(source, R.id.fab_multiMenus, "field 'fabMultiMenus'");
        target.fabMultiMenus = (FloatingActionMenu) finder.castView(view, R.id.fab_multiMenus, "field 'fabMultiMenus'");
        view = (View) finder.findRequiredView(source, R.id.tb_material_search, "field 'tbMaterialSearch'");
        target.tbMaterialSearch = (MaterialSearchView) finder.castView(view, R.id.tb_material_search, "field 'tbMaterialSearch'");
        view = (View) finder.findRequiredView(source, R.id.srl_offerids, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.srl_offerids, "field 'swipeRefreshLayout'");
        // The description names the field and onButterKnifeClick, so a missing row view is
        // reported against both bindings.
        view = (View) finder.findRequiredView(source, R.id.ll_dateLayout, "field 'll_dateLayout' and method 'onButterKnifeClick'");
        target.ll_dateLayout = (LinearLayout) finder.castView(view, R.id.ll_dateLayout, "field 'll_dateLayout'");
        // DebouncingOnClickListener drops a click that arrives before its pending re-enable has
        // run, so a fast double tap on a row starts one listing screen rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five clickable rows go to the same method, which branches on v.getId(); a
                // row with no matching case there does nothing when tapped.
                target.onButterKnifeClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
        target.tv_date = (CustomTextView) finder.castView(view, R.id.tv_date, "field 'tv_date'");
        view = (View) finder.findRequiredView(source, R.id.cv_dateLayout, "field 'cv_dateLayout'");
        target.cv_dateLayout = (CardView) finder.castView(view, R.id.cv_dateLayout, "field 'cv_dateLayout'");
        view = (View) finder.findRequiredView(source, R.id.tv_transaction_type, "field 'tv_transaction_type'");
        target.tv_transaction_type = (CustomTextView) finder.castView(view, R.id.tv_transaction_type, "field 'tv_transaction_type'");
        view = (View) finder.findRequiredView(source, R.id.cv_transaction_type, "field 'cv_transaction_type'");
        target.cv_transaction_type = (CardView) finder.castView(view, R.id.cv_transaction_type, "field 'cv_transaction_type'");
        // The transaction-type row gets the same debounced listener as the amount rows.
        view = (View) finder.findRequiredView(source, R.id.ll_transaction_type, "field 'll_transaction_type' and method 'onButterKnifeClick'");
        target.ll_transaction_type = (LinearLayout) finder.castView(view, R.id.ll_transaction_type, "field 'll_transaction_type'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButterKnifeClick(v);
            }
        });
        // The received, available and discount amount rows are clickable, and tapping one opens a
        // listing for that total.
        view = (View) finder.findRequiredView(source, R.id.ll_received_amount, "field 'll_received_amount' and method 'onButterKnifeClick'");
        target.ll_received_amount = (LinearLayout) finder.castView(view, R.id.ll_received_amount, "field 'll_received_amount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButterKnifeClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_received_amount, "field 'tv_received_amount'");
        target.tv_received_amount = (CustomTextView) finder.castView(view, R.id.tv_received_amount, "field 'tv_received_amount'");
        view = (View) finder.findRequiredView(source, R.id.cv_received_amount, "field 'cv_received_amount'");
        target.cv_received_amount = (CardView) finder.castView(view, R.id.cv_received_amount, "field 'cv_received_amount'");
        view = (View) finder.findRequiredView(source, R.id.ll_available_amount, "field 'll_available_amount' and method 'onButterKnifeClick'");
        target.ll_available_amount = (LinearLayout) finder.castView(view, R.id.ll_available_amount, "field 'll_available_amount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButterKnifeClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_available_amount, "field 'tv_available_amount'");
        target.tv_available_amount = (CustomTextView) finder.castView(view, R.id.tv_available_amount, "field 'tv_available_amount'");
        view = (View) finder.findRequiredView(source, R.id.cv_available_amount, "field 'cv_available_amount'");
        target.cv_available_amount = (CardView) finder.castView(view, R.id.cv_available_amount, "field 'cv_available_amount'");
        // The discount row is the last of the five rows that forward clicks to onButterKnifeClick.
        view = (View) finder.findRequiredView(source, R.id.ll_discount_amount, "field 'll_discount_amount' and method 'onButterKnifeClick'");
        target.ll_discount_amount = (LinearLayout) finder.castView(view, R.id.ll_discount_amount, "field 'll_discount_amount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButterKnifeClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_discount_amount, "field 'tv_discount_amount'");
        target.tv_discount_amount = (CustomTextView) finder.castView(view, R.id.tv_discount_amount, "field 'tv_discount_amount'");
        view = (View) finder.findRequiredView(source, R.id.cv_discount_amount, "field 'cv_discount_amount'");
        target.cv_discount_amount = (CardView) finder.castView(view, R.id.cv_discount_amount, "field 'cv_discount_amount'");
        // The sale and free quantity rows get no listener, so they only display values and a tap
        // on them is ignored.
        view = (View) finder.findRequiredView(source, R.id.ll_total_sale_quantity, "field 'll_total_sale_quantity'");
        target.ll_total_sale_quantity = (LinearLayout) finder.castView(view, R.id.ll_total_sale_quantity, "field 'll_total_sale_quantity'");
        view = (View) finder.findRequiredView(source, R.id.tv_total_sale_quantity, "field 'tv_total_sale_quantity'");
        target.tv_total_sale_quantity = (CustomTextView) finder.castView(view, R.id.tv_total_sale_quantity, "field 'tv_total_sale_quantity'");
        view = (View) finder.findRequiredView(source, R.id.cv_total_sale_quantity, "field 'cv_total_sale_quantity'");
        target.cv_total_sale_quantity = (CardView) finder.castView(view, R.id.cv_total_sale_quantity, "field 'cv_total_sale_quantity'");

        // The free-quantity group is bound the same way as the sale-quantity group: row, text and
        // card, with no click handling.
        view = (View) finder.findRequiredView(source, R.id.ll_total_free_quantity, "field 'll_total_free_quantity'");
        target.ll_total_free_quantity = (LinearLayout) finder.castView(view, R.id.ll_total_free_quantity, "field 'll_total_free_quantity'");
        view = (View) finder.findRequiredView(source, R.id.tv_total_free_quantity, "field 'tv_total_free_quantity'");
        target.tv_total_free_quantity = (CustomTextView) finder.castView(view, R.id.tv_total_free_quantity, "field 'tv_total_free_quantity'");
        view = (View) finder.findRequiredView(source, R.id.cv_total_free_quantity, "field 'cv_total_free_quantity'");
        target.cv_total_free_quantity = (CardView) finder.castView(view, R.id.cv_total_free_quantity, "field 'cv_total_free_quantity'");
    }

    /**
     * Clears the view references so a target that outlives its layout no longer holds the view
     * tree; the listeners set in bind stay attached to their views.
     */
    @Override
    public void unbind(T target) {
        target.tbOffer = null;
        target.fabMultiMenus = null;
        target.tbMaterialSearch = null;
        target.swipeRefreshLayout = null;
        target.ll_dateLayout = null;
        target.tv_date = null;
        target.cv_dateLayout = null;
        target.tv_transaction_type = null;
        target.cv_transaction_type = null;
        target.ll_transaction_type = null;
        target.ll_received_amount = null;
        target.tv_received_amount = null;
        target.cv_received_amount = null;
        target.ll_available_amount = null;
        target.tv_available_amount = null;
        target.cv_available_amount = null;
        target.ll_discount_amount = null;
        target.tv_discount_amount = null;
        target.cv_discount_amount = null;
        target.ll_total_sale_quantity = null;
        target.tv_total_sale_quantity = null;
        target.cv_total_sale_quantity = null;
        target.ll_total_free_quantity = null;
        target.tv_total_free_quantity = null;
        target.cv_total_free_quantity = null;
    }
}
