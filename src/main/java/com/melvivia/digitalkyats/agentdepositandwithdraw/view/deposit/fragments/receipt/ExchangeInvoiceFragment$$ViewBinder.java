package com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.receipt;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the fragment's annotated view fields to views in the inflated layout. T lets the same
 * binder serve subclasses of the fragment.
 */
public class ExchangeInvoiceFragment$$ViewBinder<T extends ExchangeInvoiceFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each field is looked up by the same id as its @Bind annotation. The text arguments name
        // the field, so renaming a field in the fragment means updating this text too.
        target.invoiceLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.invoice_logo, "field 'invoiceLogo'"), R.id.invoice_logo, "field 'invoiceLogo'");
        target.txtReceiptTitle = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_receipt_title, "field 'txtReceiptTitle'"), R.id.txt_receipt_title, "field 'txtReceiptTitle'");
        target.linAddView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_add_view, "field 'linAddView'"), R.id.lin_add_view, "field 'linAddView'");
        target.txtAmountPaid = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_amount_paid, "field 'txtAmountPaid'"), R.id.txt_amount_paid, "field 'txtAmountPaid'");
        // The btn_share view is fetched once and reused for both the field and the click listener,
        // so both always refer to the same view.
        View view = (View) finder.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
        target.btnShare = (CustomButton) finder.castView(view, R.id.btn_share, "field 'btnShare'");
        // Taps are forwarded to onViewClicked, which applies its own click check before sharing.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.imgToolbar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_toolbar, "field 'imgToolbar'"), R.id.img_toolbar, "field 'imgToolbar'");
        target.toolbarTitleText = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'"), R.id.toolbar_title_text, "field 'toolbarTitleText'");
        target.customTextviewTimer = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.custom_textview_timer, "field 'customTextviewTimer'"), R.id.custom_textview_timer, "field 'customTextviewTimer'");
        target.imageviewChangeLanguage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageview_change_language, "field 'imageviewChangeLanguage'"), R.id.imageview_change_language, "field 'imageviewChangeLanguage'");
        target.llFlagLanguage = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llFlagLanguage, "field 'llFlagLanguage'"), R.id.llFlagLanguage, "field 'llFlagLanguage'");
        target.cardviewLanguageFlag = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.cardview_language_flag, "field 'cardviewLanguageFlag'"), R.id.cardview_language_flag, "field 'cardviewLanguageFlag'");
        target.toolbar1 = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar1, "field 'toolbar1'"), R.id.toolbar1, "field 'toolbar1'");
        target.searchView = (MaterialSearchView) finder.castView((View) finder.findRequiredView(source, R.id.search_view, "field 'searchView'"), R.id.search_view, "field 'searchView'");
        target.txt_paid = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_paid, "field 'txt_paid'"), R.id.txt_paid, "field 'txt_paid'");
    }

    @Override
    public void unbind(T target) {
        target.invoiceLogo = null;
        target.txtReceiptTitle = null;
        target.linAddView = null;
        target.txtAmountPaid = null;
        target.btnShare = null;
        target.imgToolbar = null;
        target.toolbarTitleText = null;
        target.customTextviewTimer = null;
        target.imageviewChangeLanguage = null;
        target.llFlagLanguage = null;
        target.cardviewLanguageFlag = null;
        target.toolbar1 = null;
        target.searchView = null;
        target.txt_paid = null;
    }
}
