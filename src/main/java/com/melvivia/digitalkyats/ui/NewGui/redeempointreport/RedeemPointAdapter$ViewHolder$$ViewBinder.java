/*
 * Fills the eleven view fields of a redeem-report row holder from the row's view tree, and clears
 * them again on teardown. RedeemPointAdapter.ViewHolder's constructor calls ButterKnife.bind,
 * which finds this class by its name and runs bind; unbind is the matching teardown. Each field is
 * looked up by its layout id with findRequiredView, then cast to the declared field type with
 * castView. The quoted field name appears only in the error raised when an id is missing or its
 * view has another type.
 */
package com.melvivia.digitalkyats.ui.NewGui.redeempointreport;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class RedeemPointAdapter$ViewHolder$$ViewBinder<T extends RedeemPointAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. Each pair of lines finds a view and
        // then assigns it, so a failure on any id stops binding and leaves the later fields unset.
        View view;
        view = (View) finder.findRequiredView(source, R.id.txt_cus_name, "field 'txtCusName'");
        target.txtCusName = (CustomTextView) finder.castView(view, R.id.txt_cus_name, "field 'txtCusName'");
        view = (View) finder.findRequiredView(source, R.id.txt_comment, "field 'txtComment'");
        target.txtComment = (CustomTextView) finder.castView(view, R.id.txt_comment, "field 'txtComment'");
        view = (View) finder.findRequiredView(source, R.id.txt_shop_name, "field 'txtShopName'");
        target.txtShopName = (CustomTextView) finder.castView(view, R.id.txt_shop_name, "field 'txtShopName'");
        view = (View) finder.findRequiredView(source, R.id.txt_merchant_number, "field 'txtMerchantNumber'");
        target.txtMerchantNumber = (CustomTextView) finder.castView(view, R.id.txt_merchant_number,
                "field 'txtMerchantNumber'");
        view = (View) finder.findRequiredView(source, R.id.txt_destination, "field 'txtDestination'");
        target.txtDestination = (CustomTextView) finder.castView(view, R.id.txt_destination,
                "field 'txtDestination'");
        view = (View) finder.findRequiredView(source, R.id.txt_type, "field 'txtType'");
        target.txtType = (CustomTextView) finder.castView(view, R.id.txt_type, "field 'txtType'");
        view = (View) finder.findRequiredView(source, R.id.txt_bonus_point, "field 'txtBonusPoint'");
        target.txtBonusPoint = (CustomTextView) finder.castView(view, R.id.txt_bonus_point, "field 'txtBonusPoint'");
        view = (View) finder.findRequiredView(source, R.id.txt_balance, "field 'txtBalance'");
        target.txtBalance = (CustomTextView) finder.castView(view, R.id.txt_balance, "field 'txtBalance'");
        view = (View) finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
        target.txtDate = (CustomTextView) finder.castView(view, R.id.txt_date, "field 'txtDate'");
        // The two containers are bound the same way but cast to LinearLayout, so the row layout
        // must use that class, or a subclass, for lin_filter and lin_remark.
        view = (View) finder.findRequiredView(source, R.id.lin_filter, "field 'linFilter'");
        target.linFilter = (LinearLayout) finder.castView(view, R.id.lin_filter, "field 'linFilter'");
        view = (View) finder.findRequiredView(source, R.id.lin_remark, "field 'linRemark'");
        target.linRemark = (LinearLayout) finder.castView(view, R.id.lin_remark, "field 'linRemark'");
    }

    /**
     * Drops every reference set in bind, in the same order, so the holder no longer points at the
     * row's views.
     */
    @Override
    public void unbind(T target) {
        target.txtCusName = null;
        target.txtComment = null;
        target.txtShopName = null;
        target.txtMerchantNumber = null;
        target.txtDestination = null;
        target.txtType = null;
        target.txtBonusPoint = null;
        target.txtBalance = null;
        target.txtDate = null;
        target.linFilter = null;
        target.linRemark = null;
    }
}
