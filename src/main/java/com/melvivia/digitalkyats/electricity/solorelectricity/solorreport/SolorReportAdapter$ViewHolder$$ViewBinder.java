/*
 * Binds and releases the eight row views of SolorReportAdapter.ViewHolder for ButterKnife. The
 * ViewHolder constructor calls ButterKnife.bind with the inflated row, which reaches bind here.
 * bind finds each view by id inside the row and stores it in the holder field of the same name,
 * and unbind sets the same eight fields back to null.
 */
package com.melvivia.digitalkyats.electricity.solorelectricity.solorreport;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class SolorReportAdapter$ViewHolder$$ViewBinder<T extends SolorReportAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required, so a row layout lacking any of these ids fails here with the
        // quoted field name. As a result, the holder never keeps a null view after a successful
        // bind.
        target.txtCusName = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_cus_name, "field 'txtCusName'"), R.id.txt_cus_name, "field 'txtCusName'");
        target.txtTransId = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_trans_id, "field 'txtTransId'"), R.id.txt_trans_id, "field 'txtTransId'");
        target.txtAmount = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_amount, "field 'txtAmount'"), R.id.txt_amount, "field 'txtAmount'");
        target.txtAccountNu = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_account_nu, "field 'txtAccountNu'"), R.id.txt_account_nu, "field 'txtAccountNu'");
        target.txtStatus = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_status, "field 'txtStatus'"), R.id.txt_status, "field 'txtStatus'");
        target.txtDate = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'"), R.id.txt_date, "field 'txtDate'");
        target.txtServiceFee = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_service_fee, "field 'txtServiceFee'"), R.id.txt_service_fee, "field 'txtServiceFee'");
        target.linFilter = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_filter, "field 'linFilter'"), R.id.lin_filter, "field 'linFilter'");
    }

    /**
     * Clears every field set in bind, so a holder left after unbinding no longer references its
     * row views.
     */
    @Override
    public void unbind(T target) {
        target.txtCusName = null;
        target.txtTransId = null;
        target.txtAmount = null;
        target.txtAccountNu = null;
        target.txtStatus = null;
        target.txtDate = null;
        target.txtServiceFee = null;
        target.linFilter = null;
    }
}
