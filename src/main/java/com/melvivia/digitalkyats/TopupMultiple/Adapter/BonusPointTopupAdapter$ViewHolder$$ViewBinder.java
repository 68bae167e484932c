/*
 * Wires the nine views of one bonus-point list row to the fields of
 * BonusPointTopupAdapter.ViewHolder through ButterKnife, and clears those fields again in unbind.
 * bind looks up each id in the source view with findRequiredView, so a row layout that lacks any
 * of these ids fails at bind time, and the quoted field text names the missing one in the error.
 * The cast after each lookup must match the field type.
 */
package com.melvivia.digitalkyats.TopupMultiple.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class BonusPointTopupAdapter$ViewHolder$$ViewBinder<T extends BonusPointTopupAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.redeem_points_ctv, "field 'redeemPointCTV'"), R.id.redeem_points_ctv, "field 'redeemPointCTV'");
        target.redeemPointCTV = (CustomTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.buyer_amount_ctv, "field 'buyingAmountCTV'"), R.id.buyer_amount_ctv, "field 'buyingAmountCTV'");
        target.buyingAmountCTV = (CustomTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.desc_ctv, "field 'txtDes'"), R.id.desc_ctv, "field 'txtDes'");
        target.txtDes = (CustomTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.desc_burmese_ctv, "field 'txtBurmeseDes'"), R.id.desc_burmese_ctv, "field 'txtBurmeseDes'");
        target.txtBurmeseDes = (CustomTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.ok_dollar_ctv, "field 'okDollarCTV'"), R.id.ok_dollar_ctv, "field 'okDollarCTV'");
        target.okDollarCTV = (CustomTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.mmk_ctv, "field 'mmkCTV'"), R.id.mmk_ctv, "field 'mmkCTV'");
        target.mmkCTV = (CustomTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.lin_bonus_point_data, "field 'linBonusPointData'"), R.id.lin_bonus_point_data, "field 'linBonusPointData'");
        target.linBonusPointData = (LinearLayout) view;
        // The view under complete_details_rl is cast to LinearLayout because the field is declared
        // as LinearLayout, so the row layout must use that class for this id.
        view = finder.castView((View) finder.findRequiredView(source, R.id.complete_details_rl, "field 'completeDetailsLL'"), R.id.complete_details_rl, "field 'completeDetailsLL'");
        target.completeDetailsLL = (LinearLayout) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.item_rl, "field 'itemRL'"), R.id.item_rl, "field 'itemRL'");
        target.itemRL = (RelativeLayout) view;
    }

    /**
     * Nulls each of the nine fields set in bind, so the holder's views must be bound again before
     * any of them are used.
     */
    @Override
    public void unbind(T target) {
        target.redeemPointCTV = null;
        target.buyingAmountCTV = null;
        target.txtDes = null;
        target.txtBurmeseDes = null;
        target.okDollarCTV = null;
        target.mmkCTV = null;
        target.linBonusPointData = null;
        target.completeDetailsLL = null;
        target.itemRL = null;
    }
}
