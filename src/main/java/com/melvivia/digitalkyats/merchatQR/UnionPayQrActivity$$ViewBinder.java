/*
 * Wires the activity's layout views into its fields through ButterKnife's finder, and clears them
 * again afterwards. bind looks up each of nineteen view ids in the source, casts each view to the
 * field's declared type and assigns it. unbind sets the same nineteen fields back to null. bind
 * has to run before the activity reads any of these fields; UnionPayQrActivity.onCreate does this
 * by calling ButterKnife.bind right after setContentView.
 */
package com.melvivia.digitalkyats.merchatQR;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

/**
 * T is generic so the binder also serves subclasses of UnionPayQrActivity. It assigns the
 * activity's package-private fields directly, which only works from the same package.
 */
public class UnionPayQrActivity$$ViewBinder<T extends UnionPayQrActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws, naming the field, when the id is missing from the inflated
        // layout, and castView throws when the view has a different type. A layout change that
        // drops or retypes one of these ids therefore fails at bind time rather than at a later
        // use.
        target.qrError = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.qrError, "field 'qrError'"), R.id.qrError, "field 'qrError'");
        target.qrView = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.qrView, "field 'qrView'"), R.id.qrView, "field 'qrView'");
        target.imgQRcode = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgQRcode, "field 'imgQRcode'"), R.id.imgQRcode, "field 'imgQRcode'");
        target.imgGlobal = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgGlobal, "field 'imgGlobal'"), R.id.imgGlobal, "field 'imgGlobal'");
        target.imgLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgLogo, "field 'imgLogo'"), R.id.imgLogo, "field 'imgLogo'");
        target.img_toolbar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_toolbar, "field 'img_toolbar'"), R.id.img_toolbar, "field 'img_toolbar'");
        target.tvQrInner = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tvQrInner, "field 'tvQrInner'"), R.id.tvQrInner, "field 'tvQrInner'");
        target.tvTopGlopbal = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTopGlopbal, "field 'tvTopGlopbal'"), R.id.tvTopGlopbal, "field 'tvTopGlopbal'");
        target.tvTimer = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTimer, "field 'tvTimer'"), R.id.tvTimer, "field 'tvTimer'");
        target.tvMin = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tvMin, "field 'tvMin'"), R.id.tvMin, "field 'tvMin'");
        target.toolbar1 = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar1, "field 'toolbar1'"), R.id.toolbar1, "field 'toolbar1'");
        // The id toolbar_title_text differs from the field name; the description string carries
        // the Java field name, so a binding error points at toolbarTitleText.
        target.toolbarTitleText = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'"), R.id.toolbar_title_text, "field 'toolbarTitleText'");
        target.consSwitchBarCode = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.consSwitchBarCode, "field 'consSwitchBarCode'"), R.id.consSwitchBarCode, "field 'consSwitchBarCode'");
        target.btnBack = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'"), R.id.btnBack, "field 'btnBack'");
        target.btnReceipt = (CustomButton) finder.castView((View) finder.findRequiredView(source, R.id.btnReceipt, "field 'btnReceipt'"), R.id.btnReceipt, "field 'btnReceipt'");
        target.imgQrSmall = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgQrSmall, "field 'imgQrSmall'"), R.id.imgQrSmall, "field 'imgQrSmall'");
        target.tvRefresh = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tvRefresh, "field 'tvRefresh'"), R.id.tvRefresh, "field 'tvRefresh'");
        target.customTextViewSecBur = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.customTextViewSecBur, "field 'customTextViewSecBur'"), R.id.customTextViewSecBur, "field 'customTextViewSecBur'");
        target.customTextViewSecBurMin = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.customTextViewSecBurMin, "field 'customTextViewSecBurMin'"), R.id.customTextViewSecBurMin, "field 'customTextViewSecBurMin'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field releases the activity's references to the view tree; any code that
        // reads these fields after unbind gets null.
        target.qrError = null;
        target.qrView = null;
        target.imgQRcode = null;
        target.imgGlobal = null;
        target.imgLogo = null;
        target.img_toolbar = null;
        target.tvQrInner = null;
        target.tvTopGlopbal = null;
        target.tvTimer = null;
        target.tvMin = null;
        target.toolbar1 = null;
        target.toolbarTitleText = null;
        target.consSwitchBarCode = null;
        target.btnBack = null;
        target.btnReceipt = null;
        target.imgQrSmall = null;
        target.tvRefresh = null;
        target.customTextViewSecBur = null;
        target.customTextViewSecBurMin = null;
    }
}
