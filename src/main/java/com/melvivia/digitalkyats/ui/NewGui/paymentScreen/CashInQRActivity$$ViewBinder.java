/*
 * Wires the 14 views of the cash-in QR screen into CashInQRActivity's fields and clears them
 * again. bind finds each view by id under source, casts it to the field's type and assigns it, and
 * unbind nulls the same fields. CashInQRActivity calls ButterKnife.bind(this) in onCreate before
 * touching any of these fields.
 */
package com.melvivia.digitalkyats.ui.NewGui.paymentScreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class CashInQRActivity$$ViewBinder<T extends CashInQRActivity> implements ButterKnife.ViewBinder<T> {
    @Override // butterknife.ButterKnife.ViewBinder
    public void bind(ButterKnife.Finder finder, T activity, Object source) {
        activity.paymentLayout = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.payment_info, "field 'paymentLayout'"), R.id.payment_info, "field 'paymentLayout'");
        activity.tvAccountName = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.acc_name, "field 'tvAccountName'"), R.id.acc_name, "field 'tvAccountName'");
        activity.tvAccountNumber = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txtVw_branchOutlet, "field 'tvAccountNumber'"), R.id.txtVw_branchOutlet, "field 'tvAccountNumber'");
        activity.profileImage = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.user_icon, "field 'profileImage'"), R.id.user_icon, "field 'profileImage'");
        activity.qrImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.qrCodeImage, "field 'qrImage'"), R.id.qrCodeImage, "field 'qrImage'");
        activity.rightArrow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageView2, "field 'rightArrow'"), R.id.imageView2, "field 'rightArrow'");
        activity.remarkLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.remark_layout, "field 'remarkLayout'"), R.id.remark_layout, "field 'remarkLayout'");
        activity.timerView = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.timerView, "field 'timerView'"), R.id.timerView, "field 'timerView'");
        activity.amountView = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.amountView, "field 'amountView'"), R.id.amountView, "field 'amountView'");
        activity.tvcommission = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.commission, "field 'tvcommission'"), R.id.commission, "field 'tvcommission'");
        activity.remarksView = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.remarksView, "field 'remarksView'"), R.id.remarksView, "field 'remarksView'");
        activity.amount_label = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.amount_label, "field 'amount_label'"), R.id.amount_label, "field 'amount_label'");
        activity.senderNo = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.senderNo, "field 'senderNo'"), R.id.senderNo, "field 'senderNo'");
        activity.net_receive_amt = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.net_receive_amt, "field 'net_receive_amt'"), R.id.net_receive_amt, "field 'net_receive_amt'");
    }

    /**
     * Nulls each of the 14 fields that bind assigned, so the activity stops holding its views; any
     * code still running after this, such as a posted runnable that writes to timerView, would see
     * null.
     */
    @Override
    public void unbind(T activity) {
        activity.paymentLayout = null;
        activity.tvAccountName = null;
        activity.tvAccountNumber = null;
        activity.profileImage = null;
        activity.qrImage = null;
        activity.rightArrow = null;
        activity.remarkLayout = null;
        activity.timerView = null;
        activity.amountView = null;
        activity.tvcommission = null;
        activity.remarksView = null;
        activity.amount_label = null;
        activity.senderNo = null;
        activity.net_receive_amt = null;
    }
}
