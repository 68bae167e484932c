/*
 * Connects the account lookup layout to SelectedElectricBoardActivity. bind resolves sixteen views
 * by resource id from the source, casts each one to its field type and stores it on the target. It
 * wires both the info image and the pay button to the single onInfoBtnClick handler, which tells
 * them apart by view id. unbind nulls the same sixteen fields. Because assignment is direct, the
 * activity's bound fields must remain non-private and in this package.
 */
package com.melvivia.digitalkyats.SecureMeter.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

public class SelectedElectricBoardActivity$$ViewBinder<T extends SelectedElectricBoardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description when an id is missing from the
        // layout, and castView fails when the view is not of the field's type. Either failure
        // stops bind, and so the activity's onCreate, before anything is shown.
        View view;
        view = (View) finder.findRequiredView(source, R.id.imgCompanyLogo, "field 'imgCompanyLogo'");
        target.imgCompanyLogo = (ImageView) finder.castView(view, R.id.imgCompanyLogo, "field 'imgCompanyLogo'");
        view = (View) finder.findRequiredView(source, R.id.tvCompanyName, "field 'tvCompanyName'");
        target.tvCompanyName = (CustomTextView) finder.castView(view, R.id.tvCompanyName, "field 'tvCompanyName'");
        // The description covers both the field and the click method, because imgInfo is used as
        // both.
        view = (View) finder.findRequiredView(source, R.id.imgInfo, "field 'imgInfo' and method 'onInfoBtnClick'");
        target.imgInfo = (ImageView) finder.castView(view, R.id.imgInfo, "field 'imgInfo'");
        // The debouncing listener ignores taps that arrive before it re-enables itself, so rapid
        // repeat taps on the info image are collapsed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInfoBtnClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.etAccountId, "field 'etAccountId'");
        target.etAccountId = (CustomEdittext) finder.castView(view, R.id.etAccountId, "field 'etAccountId'");
        view = (View) finder.findRequiredView(source, R.id.toolbar1, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar1, "field 'mToolbar'");
        view = (View) finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'");
        target.toolbarTitleText = (CustomTextView) finder.castView(view, R.id.toolbar_title_text, "field 'toolbarTitleText'");
        view = (View) finder.findRequiredView(source, R.id.custom_textview_timer, "field 'toolbarTimerText'");
        target.toolbarTimerText = (CustomTextView) finder.castView(view, R.id.custom_textview_timer, "field 'toolbarTimerText'");
        view = (View) finder.findRequiredView(source, R.id.tvCustomerName, "field 'tvCustomerName'");
        target.tvCustomerName = (CustomTextView) finder.castView(view, R.id.tvCustomerName, "field 'tvCustomerName'");
        view = (View) finder.findRequiredView(source, R.id.tvConnectionNumber, "field 'tvConnectionNumber'");
        target.tvConnectionNumber = (CustomTextView) finder.castView(view, R.id.tvConnectionNumber, "field 'tvConnectionNumber'");
        view = (View) finder.findRequiredView(source, R.id.tvMeterNumber, "field 'tvMeterNumber'");
        target.tvMeterNumber = (CustomTextView) finder.castView(view, R.id.tvMeterNumber, "field 'tvMeterNumber'");
        view = (View) finder.findRequiredView(source, R.id.tvPostCode, "field 'tvPostCode'");
        target.tvPostCode = (CustomTextView) finder.castView(view, R.id.tvPostCode, "field 'tvPostCode'");
        view = (View) finder.findRequiredView(source, R.id.ll_about_user, "field 'll_about_user'");
        target.ll_about_user = (LinearLayout) finder.castView(view, R.id.ll_about_user, "field 'll_about_user'");
        view = (View) finder.findRequiredView(source, R.id.tvMobileNumber, "field 'tvMobileNumber'");
        target.tvMobileNumber = (CustomTextView) finder.castView(view, R.id.tvMobileNumber, "field 'tvMobileNumber'");
        view = (View) finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
        target.tvAddress = (CustomTextView) finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
        // btnPay shares onInfoBtnClick with imgInfo; the handler checks the view id to choose
        // between account lookup and payment.
        view = (View) finder.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onInfoBtnClick'");
        target.btnPay = (Button) finder.castView(view, R.id.btnPay, "field 'btnPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInfoBtnClick(v);
            }
        });
        // etAmount has no listener here; its text is read only by validateAmount when btnPay is
        // pressed.
        view = (View) finder.findRequiredView(source, R.id.etAmount, "field 'etAmount'");
        target.etAmount = (CustomEdittext) finder.castView(view, R.id.etAmount, "field 'etAmount'");
    }

    @Override
    public void unbind(T target) {
        target.imgCompanyLogo = null;
        target.tvCompanyName = null;
        target.imgInfo = null;
        target.etAccountId = null;
        target.mToolbar = null;
        target.toolbarTitleText = null;
        target.toolbarTimerText = null;
        target.tvCustomerName = null;
        target.tvConnectionNumber = null;
        target.tvMeterNumber = null;
        target.tvPostCode = null;
        target.ll_about_user = null;
        target.tvMobileNumber = null;
        target.tvAddress = null;
        target.btnPay = null;
        target.etAmount = null;
    }
}
