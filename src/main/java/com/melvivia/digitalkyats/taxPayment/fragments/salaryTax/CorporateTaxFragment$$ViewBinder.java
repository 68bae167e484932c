/*
 * Binds the corporate tax screen's views to the fragment's fields and sends their clicks to the
 * fragment's single click handler. bind looks up each required view by resource id in source and
 * casts it to the field's type. For the upload, download, pay and tax-history views it also
 * installs a debouncing listener that calls target.OnClick, so that handler receives the tapped
 * view and switches on its id. unbind clears the field references that bind set. bind must run
 * before the fragment reads any of these fields, and after unbind they are null again.
 */
package com.melvivia.digitalkyats.taxPayment.fragments.salaryTax;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.nrclayout.NrcFieldLayout;
import com.melvivia.digitalkyats.username.UserNameFiled;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The type bound lets the generated code assign the fragment's package-visible fields directly and
 * call its OnClick method.
 */
public class CorporateTaxFragment$$ViewBinder<T extends com.melvivia.digitalkyats.taxPayment.fragments.salaryTax.CorporateTaxFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each view that needs both a field and a click listener, so the same looked-up
        // instance gets both.
        View view;
        target.mAfterUploadLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.after_upload_layout, "field 'mAfterUploadLayout'"), R.id.after_upload_layout, "field 'mAfterUploadLayout'");
        // The description names both the field and the method, so a missing view reports every
        // binding that depends on it.
        view = (View) finder.findRequiredView(source, R.id.upload_file_ctv, "field 'mUploadFile' and method 'OnClick'");
        target.mUploadFile = (CustomTextView) finder.castView(view, R.id.upload_file_ctv, "field 'mUploadFile'");
        // ButterKnife's debouncing listener drops repeat taps that arrive before the previous
        // click has been dispatched, so OnClick is not run twice for one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.download_file_ctv, "field 'mDownloadFile' and method 'OnClick'");
        target.mDownloadFile = (CustomTextView) finder.castView(view, R.id.download_file_ctv, "field 'mDownloadFile'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // Display-only summary views; they get fields but no listeners.
        target.mEmployeeTotal = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.employee_total_ctv, "field 'mEmployeeTotal'"), R.id.employee_total_ctv, "field 'mEmployeeTotal'");
        target.mAmountTotal = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.total_amount_ctv, "field 'mAmountTotal'"), R.id.total_amount_ctv, "field 'mAmountTotal'");
        target.ncrLayout = (NrcFieldLayout) finder.castView((View) finder.findRequiredView(source, R.id.ncrLayout, "field 'ncrLayout'"), R.id.ncrLayout, "field 'ncrLayout'");
        target.userNameField = (UserNameFiled) finder.castView((View) finder.findRequiredView(source, R.id.userNameField, "field 'userNameField'"), R.id.userNameField, "field 'userNameField'");
        target.edt_text_email = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.edt_text_email, "field 'edt_text_email'"), R.id.edt_text_email, "field 'edt_text_email'");
        view = (View) finder.findRequiredView(source, R.id.pay_btn, "field 'mPayBtn' and method 'OnClick'");
        target.mPayBtn = (CustomButton) finder.castView(view, R.id.pay_btn, "field 'mPayBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.edt_email = (BankCustomEditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_email, "field 'edt_email'"), R.id.edt_email, "field 'edt_email'");
        // The field takes its view from the id img_closes, even though the field name differs.
        target.img_close = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_closes, "field 'img_close'"), R.id.img_closes, "field 'img_close'");
        // This view only gets a listener and is stored in no field, so unbind has nothing to clear
        // for it.
        view = (View) finder.findRequiredView(source, R.id.tax_history_btn, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners stay attached to the views.
        target.mAfterUploadLayout = null;
        target.mUploadFile = null;
        target.mDownloadFile = null;
        target.mEmployeeTotal = null;
        target.mAmountTotal = null;
        target.ncrLayout = null;
        target.userNameField = null;
        target.edt_text_email = null;
        target.mPayBtn = null;
        target.edt_email = null;
        target.img_close = null;
    }
}
