/*
 * Assigns and clears the eight view fields of a PointDistributionAdapter.ViewHolder. bind looks up
 * each view by resource id in source, casts it to the field's declared type and stores it in
 * target, and unbind sets the same fields back to null. Every id listed must exist in the row
 * layout the adapter inflates, or binding fails as soon as a holder is created.
 */
package com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.pointdistribution;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class PointDistributionAdapter$ViewHolder$$ViewBinder<T extends PointDistributionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is absent from source, and castView fails when the
        // view found is not of the field's type. In either case the "field '...'" string names the
        // field in the error message.
        target.transId = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_trans_id, "field 'transId'"), R.id.txt_trans_id, "field 'transId'");
        target.buyerNumber = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_buyer_number, "field 'buyerNumber'"), R.id.txt_buyer_number, "field 'buyerNumber'");
        target.transferPoints = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_transfer_point, "field 'transferPoints'"), R.id.txt_transfer_point, "field 'transferPoints'");
        target.validTill = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_valid_till, "field 'validTill'"), R.id.txt_valid_till, "field 'validTill'");
        target.txtBalance = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_balance, "field 'txtBalance'"), R.id.txt_balance, "field 'txtBalance'");
        target.txtDateTime = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_date_time, "field 'txtDateTime'"), R.id.txt_date_time, "field 'txtDateTime'");
        target.crDrIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.cr_dr_iv, "field 'crDrIv'"), R.id.cr_dr_iv, "field 'crDrIv'");
        target.linFilter = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_filter, "field 'linFilter'"), R.id.lin_filter, "field 'linFilter'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every reference that bind took, so the holder no longer keeps the row's views, and
        // reading them gives null until bind runs again.
        target.transId = null;
        target.buyerNumber = null;
        target.transferPoints = null;
        target.validTill = null;
        target.txtBalance = null;
        target.txtDateTime = null;
        target.crDrIv = null;
        target.linFilter = null;
    }
}
