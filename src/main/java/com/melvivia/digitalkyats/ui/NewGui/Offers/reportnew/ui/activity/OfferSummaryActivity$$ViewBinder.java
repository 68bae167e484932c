/*
 * Connects the views of OfferSummaryActivity to its fields and wires its one click handler. bind
 * looks up each view by resource id in source through the Finder, casts it to the field's declared
 * type and stores it on target. The btn_details view also gets a DebouncingOnClickListener. unbind
 * nulls the same fields so the activity no longer holds the views. bind must run after the layout
 * is set, and every field reads as null before bind or after unbind.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;
import com.github.clans.fab.FloatingActionMenu;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The bound T extends OfferSummaryActivity so the binder can assign its package-private fields
 * directly; those fields must stay non-private for this class to compile.
 */
public class OfferSummaryActivity$$ViewBinder<T extends OfferSummaryActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is found in source by id and then cast, one pair of calls per field, in the same
     * order as the fields are declared in the activity.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // inflated layout, and castView checks the view against the field type, so an error names
        // the field that could not be bound.
        view = (View) finder.findRequiredView(source, R.id.tb_toolbar, "field \'tbOffer\'");
        target.tbOffer = (Toolbar) finder.castView(view, R.id.tb_toolbar, "field \'tbOffer\'");
        view = (View) finder.findRequiredView(source, R.id.fab_multiMenus, "field \'fabMultiMenus\'");
        target.fabMultiMenus = (FloatingActionMenu) finder.castView(view, R.id.fab_multiMenus, "field \'fabMultiMenus\'");
        view = (View) finder.findRequiredView(source, R.id.ll_totalLayout, "field \'llTotalLayout\'");
        target.llTotalLayout = (LinearLayout) finder.castView(view, R.id.ll_totalLayout, "field \'llTotalLayout\'");
        view = (View) finder.findRequiredView(source, R.id.tv_totAmount, "field \'tvTotAmount\'");
        target.tvTotAmount = (TextView) finder.castView(view, R.id.tv_totAmount, "field \'tvTotAmount\'");
        view = (View) finder.findRequiredView(source, R.id.tv_totDiscountAmt, "field \'tvTotDiscountAmt\'");
        target.tvTotDiscountAmt = (CustomTextView) finder.castView(view, R.id.tv_totDiscountAmt, "field \'tvTotDiscountAmt\'");
        view = (View) finder.findRequiredView(source, R.id.tv_sale_quantity, "field \'tv_sale_quantity\'");
        target.tv_sale_quantity = (CustomTextView) finder.castView(view, R.id.tv_sale_quantity, "field \'tv_sale_quantity\'");
        view = (View) finder.findRequiredView(source, R.id.tv_free_quantity, "field \'tv_free_quantity\'");
        target.tv_free_quantity = (CustomTextView) finder.castView(view, R.id.tv_free_quantity, "field \'tv_free_quantity\'");
        view = (View) finder.findRequiredView(source, R.id.tb_material_search, "field \'tbMaterialSearch\'");
        target.tbMaterialSearch = (MaterialSearchView) finder.castView(view, R.id.tb_material_search, "field \'tbMaterialSearch\'");
        view = (View) finder.findRequiredView(source, R.id.srl_offerids, "field \'swipeRefreshLayout\'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.srl_offerids, "field \'swipeRefreshLayout\'");
        view = (View) finder.findRequiredView(source, R.id.dateLayout, "field \'date_layout\'");
        target.date_layout = (LinearLayout) finder.castView(view, R.id.dateLayout, "field \'date_layout\'");
        view = (View) finder.findRequiredView(source, R.id.tv_date, "field \'tv_date\'");
        target.tv_date = (CustomTextView) finder.castView(view, R.id.tv_date, "field \'tv_date\'");
        view = (View) finder.findRequiredView(source, R.id.tv_offer_code, "field \'tv_offer_code\'");
        target.tv_offer_code = (CustomTextView) finder.castView(view, R.id.tv_offer_code, "field \'tv_offer_code\'");
        view = (View) finder.findRequiredView(source, R.id.tv_transaction_count, "field \'tv_transaction_count\'");
        target.tv_transaction_count = (CustomTextView) finder.castView(view, R.id.tv_transaction_count, "field \'tv_transaction_count\'");
        view = (View) finder.findRequiredView(source, R.id.tv_totDiscountPercentage, "field \'tv_totDiscountPercentage\'");
        target.tv_totDiscountPercentage = (CustomTextView) finder.castView(view, R.id.tv_totDiscountPercentage, "field \'tv_totDiscountPercentage\'");
        view = (View) finder.findRequiredView(source, R.id.tv_total_promo_redeem_count, "field \'tv_total_promo_redeem_count\'");
        target.tv_total_promo_redeem_count = (CustomTextView) finder.castView(view, R.id.tv_total_promo_redeem_count, "field \'tv_total_promo_redeem_count\'");
        view = (View) finder.findRequiredView(source, R.id.cv_dateLayout, "field \'cv_dateLayout\'");
        target.cv_dateLayout = (CardView) finder.castView(view, R.id.cv_dateLayout, "field \'cv_dateLayout\'");
        // The description names both the field and onButterKnifeClick because this one view serves
        // the field binding and the click binding, so a failure here affects both.
        view = (View) finder.findRequiredView(source, R.id.btn_details, "field \'btn_details\' and method \'onButterKnifeClick\'");
        target.btn_details = (CustomButton) finder.castView(view, R.id.btn_details, "field \'btn_details\'");
        // Clicks on btn_details are forwarded to onButterKnifeClick through DebouncingOnClickListener's
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButterKnifeClick(v);
            }
        });
    }

    /**
     * unbind must clear every field that bind sets; a field added to bind without a matching null
     * here keeps its view referenced after unbind.
     */
    @Override
    public void unbind(T target) {
        target.tbOffer = null;
        target.fabMultiMenus = null;
        target.llTotalLayout = null;
        target.tvTotAmount = null;
        target.tvTotDiscountAmt = null;
        target.tv_sale_quantity = null;
        target.tv_free_quantity = null;
        target.tbMaterialSearch = null;
        target.swipeRefreshLayout = null;
        target.date_layout = null;
        target.tv_date = null;
        target.tv_offer_code = null;
        target.tv_transaction_count = null;
        target.tv_totDiscountPercentage = null;
        target.tv_total_promo_redeem_count = null;
        target.cv_dateLayout = null;
        target.btn_details = null;
    }
}
