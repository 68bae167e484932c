/*
 * Connects the nine view fields of BonusPointHomeFragmen to views in an inflated layout by
 * resource id, and clears them again. bind looks up each id in the source through the finder,
 * casts the view to the field's type and assigns it. The quoted field name goes to the finder as a
 * description, so a missing or wrongly typed view can be named when binding fails. unbind sets the
 * same nine fields back to null, so the fragment no longer refers to the old views.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class BonusPointHomeFragmen$$ViewBinder<T extends BonusPointHomeFragmen>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is looked up and then cast in two steps. A layout that lacks any of these ids
        // makes bind fail, so the layout and these fields must change together.
        view = finder.findRequiredView(source, R.id.configuration, "field 'configuration'");
        target.configuration = finder.<ImageView>castView(view, R.id.configuration, "field 'configuration'");
        view = finder.findRequiredView(source, R.id.description, "field 'description'");
        target.description = finder.<LinearLayout>castView(view, R.id.description, "field 'description'");
        view = finder.findRequiredView(source, R.id.point_history, "field 'pointHistoryLayout'");
        target.pointHistoryLayout = finder.<LinearLayout>castView(view, R.id.point_history, "field 'pointHistoryLayout'");
        view = finder.findRequiredView(source, R.id.transfer, "field 'transfer'");
        target.transfer = finder.<LinearLayout>castView(view, R.id.transfer, "field 'transfer'");
        view = finder.findRequiredView(source, R.id.bonus_point_resale, "field 'bonus_point_resale'");
        target.bonus_point_resale = finder.<LinearLayout>castView(view, R.id.bonus_point_resale, "field 'bonus_point_resale'");
        view = finder.findRequiredView(source, R.id.bonus_buy, "field 'bonusBuy'");
        target.bonusBuy = finder.<LinearLayout>castView(view, R.id.bonus_buy, "field 'bonusBuy'");
        view = finder.findRequiredView(source, R.id.loyality_discount, "field 'loyaltyDiscount'");
        target.loyaltyDiscount = finder.<LinearLayout>castView(view, R.id.loyality_discount, "field 'loyaltyDiscount'");
        view = finder.findRequiredView(source, R.id.bonus_redeem, "field 'bonusRedeem'");
        target.bonusRedeem = finder.<LinearLayout>castView(view, R.id.bonus_redeem, "field 'bonusRedeem'");
        view = finder.findRequiredView(source, R.id.loading_spinner, "field 'progressBar'");
        target.progressBar = finder.<ProgressBar>castView(view, R.id.loading_spinner, "field 'progressBar'");
    }

    /**
     * Order does not matter here; every field bound above is cleared.
     */
    @Override public void unbind(T target) {
        target.configuration = null;
        target.description = null;
        target.pointHistoryLayout = null;
        target.transfer = null;
        target.bonus_point_resale = null;
        target.bonusBuy = null;
        target.loyaltyDiscount = null;
        target.bonusRedeem = null;
        target.progressBar = null;
    }
}
