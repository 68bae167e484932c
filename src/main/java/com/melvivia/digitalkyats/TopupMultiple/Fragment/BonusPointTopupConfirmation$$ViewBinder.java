/*
 * Binds the confirmation screen's five text views, confirm button and advertisement image to the
 * fields of BonusPointTopupConfirmation, and routes button clicks to onConfirm. Each lookup goes
 * through findRequiredView, so a layout missing any of these ids fails as soon as bind runs.
 * unbind nulls the seven fields.
 */
package com.melvivia.digitalkyats.TopupMultiple.Fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

public class BonusPointTopupConfirmation$$ViewBinder<T extends BonusPointTopupConfirmation> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.new_topup_your_name, "field 'topupUsername'"), R.id.new_topup_your_name, "field 'topupUsername'");
        target.topupUsername = (CustomTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.new_topup_number, "field 'topupNumber'"), R.id.new_topup_number, "field 'topupNumber'");
        target.topupNumber = (CustomTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.topup_plan, "field 'topupPlanName'"), R.id.topup_plan, "field 'topupPlanName'");
        target.topupPlanName = (CustomTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.redeem_points, "field 'redeemPoints'"), R.id.redeem_points, "field 'redeemPoints'");
        target.redeemPoints = (CustomTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.topup_amount, "field 'topupAmount'"), R.id.topup_amount, "field 'topupAmount'");
        target.topupAmount = (CustomTextView) view;
        // The description mentions both the field and onConfirm because this single lookup serves
        // the field assignment and the click binding.
        view = finder.castView((View) finder.findRequiredView(source, R.id.topupconfirm_btn, "field 'confirmButton' and method 'onConfirm'"), R.id.topupconfirm_btn, "field 'confirmButton'");
        target.confirmButton = (CustomButton) view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before it re-enables
        // itself on the next main-thread post, so a fast double tap calls onConfirm only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirm();
            }
        });
        view = finder.castView((View) finder.findRequiredView(source, R.id.adverImage, "field 'adImage'"), R.id.adverImage, "field 'adImage'");
        target.adImage = (ImageView) view;
    }

    @Override
    public void unbind(T target) {
        target.topupUsername = null;
        target.topupNumber = null;
        target.topupPlanName = null;
        target.redeemPoints = null;
        target.topupAmount = null;
        // Only the field is cleared here; the click listener set in bind stays attached to the
        // button view itself.
        target.confirmButton = null;
        target.adImage = null;
    }
}
