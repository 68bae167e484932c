/*
 * Connects the receipt screen's layout to SecureMeterReceiptActivity. bind looks up each of
 * fourteen views by resource id in the given source, casts it to the field's type and stores it on
 * the target. It also hooks the home and share containers to the activity's single takeScreenShot
 * handler, and unbind later nulls the same fourteen fields. Because the fields are written
 * directly from this class, the activity's bound fields must stay non-private and in this package.
 */
package com.melvivia.digitalkyats.SecureMeter.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

public class SecureMeterReceiptActivity$$ViewBinder<T extends SecureMeterReceiptActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for every lookup. In each pair of statements, findRequiredView fails with
        // the quoted field description if the id is absent from the layout, and castView fails if
        // the view is not of the field's type, so dropping or retyping any of these views in the
        // layout breaks bind.
        View view;
        view = (View) finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'");
        target.toolbarTitleText = (CustomTextView) finder.castView(view, R.id.toolbar_title_text, "field 'toolbarTitleText'");
        view = (View) finder.findRequiredView(source, R.id.custom_textview_timer, "field 'toolbarTimerText'");
        target.toolbarTimerText = (CustomTextView) finder.castView(view, R.id.custom_textview_timer, "field 'toolbarTimerText'");
        view = (View) finder.findRequiredView(source, R.id.toolbar1, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar1, "field 'mToolbar'");
        view = (View) finder.findRequiredView(source, R.id.tvCustomerName, "field 'tvCustomerName'");
        target.tvCustomerName = (CustomTextView) finder.castView(view, R.id.tvCustomerName, "field 'tvCustomerName'");
        view = (View) finder.findRequiredView(source, R.id.tvOkTransactionId, "field 'tvOkTransactionId'");
        target.tvOkTransactionId = (CustomTextView) finder.castView(view, R.id.tvOkTransactionId, "field 'tvOkTransactionId'");
        view = (View) finder.findRequiredView(source, R.id.tvPaymentCardID, "field 'tvPaymentCardID'");
        target.tvPaymentCardID = (CustomTextView) finder.castView(view, R.id.tvPaymentCardID, "field 'tvPaymentCardID'");
        view = (View) finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
        target.tvDate = (CustomTextView) finder.castView(view, R.id.tvDate, "field 'tvDate'");
        view = (View) finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
        target.tvTime = (CustomTextView) finder.castView(view, R.id.tvTime, "field 'tvTime'");
        view = (View) finder.findRequiredView(source, R.id.tvTransactionNo, "field 'tvTransactionNo'");
        target.tvTransactionNo = (CustomTextView) finder.castView(view, R.id.tvTransactionNo, "field 'tvTransactionNo'");
        view = (View) finder.findRequiredView(source, R.id.tvMeterCreditAmount, "field 'tvMeterCreditAmount'");
        target.tvMeterCreditAmount = (CustomTextView) finder.castView(view, R.id.tvMeterCreditAmount, "field 'tvMeterCreditAmount'");
        view = (View) finder.findRequiredView(source, R.id.tvCreditAmount, "field 'tvCreditAmount'");
        target.tvCreditAmount = (CustomTextView) finder.castView(view, R.id.tvCreditAmount, "field 'tvCreditAmount'");
        // The description names both the field and the click method, because btnHome is used as a
        // field and as a click source.
        view = (View) finder.findRequiredView(source, R.id.btnHome, "field 'btnHome' and method 'takeScreenShot'");
        target.btnHome = (LinearLayout) finder.castView(view, R.id.btnHome, "field 'btnHome'");
        // ButterKnife's debouncing listener ignores taps that arrive before it re-enables itself,
        // so rapid repeat taps are collapsed rather than each reaching the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on unchanged; takeScreenShot branches on its id to
                // pick the home or share action.
                target.takeScreenShot(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'takeScreenShot'");
        target.btnShare = (LinearLayout) finder.castView(view, R.id.btnShare, "field 'btnShare'");
        // Same handler as the home button; only the id of the view passed in tells the two buttons
        // apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.takeScreenShot(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tvMeterPin, "field 'tvMeterPin'");
        target.tvMeterPin = (CustomTextView) finder.castView(view, R.id.tvMeterPin, "field 'tvMeterPin'");
    }

    @Override
    public void unbind(T target) {
        target.toolbarTitleText = null;
        target.toolbarTimerText = null;
        target.mToolbar = null;
        target.tvCustomerName = null;
        target.tvOkTransactionId = null;
        target.tvPaymentCardID = null;
        target.tvDate = null;
        target.tvTime = null;
        target.tvTransactionNo = null;
        target.tvMeterCreditAmount = null;
        target.tvCreditAmount = null;
        target.btnHome = null;
        target.btnShare = null;
        target.tvMeterPin = null;
    }
}
