/*
 * Binds and releases the four views of SolorBillPaySuccessActivity for ButterKnife. bind looks up
 * each view by id in the given source and stores it in the matching package-private field of the
 * target. unbind clears those same fields.
 */
package com.melvivia.digitalkyats.electricity.solorelectricity.solorbillreceipt;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class SolorBillPaySuccessActivity$$ViewBinder<T extends SolorBillPaySuccessActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description if the id is absent, so the
        // activity's layout must contain all four ids.
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar1, "field 'toolbar'"), R.id.toolbar1, "field 'toolbar'");
        target.frameSolorBill = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.frame_solor_bill, "field 'frameSolorBill'"), R.id.frame_solor_bill, "field 'frameSolorBill'");
        target.txtTitle = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title_text, "field 'txtTitle'"), R.id.toolbar_title_text, "field 'txtTitle'");
        target.appSolorBill = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.app_solor_bill, "field 'appSolorBill'"), R.id.app_solor_bill, "field 'appSolorBill'");
    }

    @Override
    public void unbind(T target) {
        // Setting the fields to null drops the activity's references to the views.
        target.toolbar = null;
        target.frameSolorBill = null;
        target.txtTitle = null;
        target.appSolorBill = null;
    }
}
