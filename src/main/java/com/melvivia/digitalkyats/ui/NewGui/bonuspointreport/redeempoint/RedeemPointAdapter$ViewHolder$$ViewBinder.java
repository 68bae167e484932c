/*
 * Connects the views of one redeem report row to a RedeemPointAdapter.ViewHolder and releases them
 * again. bind finds each of the eight required views by resource id, including shopName, casts it
 * to the matching field's type and assigns it. unbind nulls those fields. Every id listed must be
 * present in the inflated row layout.
 */
package com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.redeempoint;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class RedeemPointAdapter$ViewHolder$$ViewBinder<T extends RedeemPointAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // Each line follows one pattern. A missing id, or a view of the wrong type, stops binding
        // with an error that quotes the field description string, so the first field that fails is
        // named.
        target.transId = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_trans_id, "field 'transId'"), R.id.txt_trans_id, "field 'transId'");
        target.buyerNumber = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_buyer_number, "field 'buyerNumber'"), R.id.txt_buyer_number, "field 'buyerNumber'");
        target.shopName = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_shop_name, "field 'shopName'"), R.id.txt_shop_name, "field 'shopName'");
        target.transferPoints = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_transfer_point, "field 'transferPoints'"), R.id.txt_transfer_point, "field 'transferPoints'");
        target.txtBalance = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_balance, "field 'txtBalance'"), R.id.txt_balance, "field 'txtBalance'");
        target.txtDateTime = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_date_time, "field 'txtDateTime'"), R.id.txt_date_time, "field 'txtDateTime'");
        target.crDrIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.cr_dr_iv, "field 'crDrIv'"), R.id.cr_dr_iv, "field 'crDrIv'");
        target.linFilter = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_filter, "field 'linFilter'"), R.id.lin_filter, "field 'linFilter'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same set of fields that bind fills. After this the holder has no views until
        // it is bound again.
        target.transId = null;
        target.buyerNumber = null;
        target.shopName = null;
        target.transferPoints = null;
        target.txtBalance = null;
        target.txtDateTime = null;
        target.crDrIv = null;
        target.linFilter = null;
    }
}
