/*
 * Wires the views of the bonus point distribution screen into a BonusPointdistributionFragment and
 * forwards its taps and text edits to the fragment's methods. bind looks each view up by id in the
 * given root, casts it to the field's declared type and stores it on the target. unbind nulls the
 * same fields again. Binding has to run after the layout is inflated and before the fragment reads
 * any of these fields.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;

import butterknife.internal.DebouncingOnClickListener;

public class BonusPointdistributionFragment$$ViewBinder<T extends BonusPointdistributionFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object view) {
        // Each required lookup carries a description naming the field, and the methods where there
        // are any, so a missing or wrongly typed view is reported against the right member.
        target.receiptImageView = ((CardView) finder.castView((View) finder.findRequiredView(view, R.id.receipt_imageView_layout_card, "field 'receiptImageView'"), R.id.receipt_imageView_layout_card, "field 'receiptImageView'"));
        target.rootView = ((RelativeLayout) finder.castView((View) finder.findRequiredView(view, R.id.root_view, "field 'rootView'"), R.id.root_view, "field 'rootView'"));
        target.expiryDateView = ((CardView) finder.castView((View) finder.findRequiredView(view, R.id.expiry_date_cardView, "field 'expiryDateView'"), R.id.expiry_date_cardView, "field 'expiryDateView'"));
        target.transferBtn = ((CustomButton) finder.castView((View) finder.findRequiredView(view, R.id.point_trans_btn, "field 'transferBtn'"), R.id.point_trans_btn, "field 'transferBtn'"));
        // The expiry field is looked up once and reused for the field itself, a click listener and
        // a text watcher, so all three act on the same view instance.
        View poiA
                = (View) finder.findRequiredView(view, R.id.expiry_date_editText, "field 'pointExpiryDay', method 'expiryDaysClickEvent', and method 'expiryDaysClick'");
        target.pointExpiryDay = ((CustomEdittext) finder.castView(poiA, R.id.expiry_date_editText, "field 'pointExpiryDay'"));
        // The listener is debounced, so taps in quick succession trigger expiryDaysClickEvent only
        // once.
        poiA.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.expiryDaysClickEvent();
            }
        });
        ((TextView) poiA).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires on every change of the text, including the fragment's own setText
                // calls, so expiryDaysClick runs again whenever the fragment clears or resets this
                // field.
                target.expiryDaysClick();
            }
        });
        View poiB = (View) finder.findRequiredView(view, R.id.points_editText, "field 'pointEdit' and method 'pointsClick'");
        target.pointEdit = ((CustomEdittext) finder.castView(poiB, R.id.points_editText, "field 'pointEdit'"));
        ((TextView) poiB).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs pointsClick after every edit. Because pointsClick clears the field on
                // rejected input, that clear re-enters this watcher with empty text.
                target.pointsClick();
            }
        });
        target.receiptImageLayout = ((FrameLayout) finder.castView((View) finder.findRequiredView(view, R.id.receipt_imageView_layout, "field 'receiptImageLayout'"), R.id.receipt_imageView_layout, "field 'receiptImageLayout'"));
        target.receiptImage = ((ImageView) finder.castView((View) finder.findRequiredView(view, R.id.receipt_imageView, "field 'receiptImage'"), R.id.receipt_imageView, "field 'receiptImage'"));
        target.attachmentImage = ((ImageView) finder.castView((View) finder.findRequiredView(view, R.id.attachment1, "field 'attachmentImage'"), R.id.attachment1, "field 'attachmentImage'"));
        target.progressBar = ((ProgressBar) finder.castView((View) finder.findRequiredView(view, R.id.loading_spinner, "field 'progressBar'"), R.id.loading_spinner, "field 'progressBar'"));
        target.pointsTextInpuLayout = ((TextInputLayout) finder.castView((View) finder.findRequiredView(view, R.id.per_amount_input_layout_name, "field 'pointsTextInpuLayout'"), R.id.per_amount_input_layout_name, "field 'pointsTextInpuLayout'"));
        target.pointsExpiryTextInpuLayout = ((TextInputLayout) finder.castView((View) finder.findRequiredView(view, R.id.expiry_date_input_layout_name, "field 'pointsExpiryTextInpuLayout'"), R.id.expiry_date_input_layout_name, "field 'pointsExpiryTextInpuLayout'"));
        target.pointViewLayout = ((CardView) finder.castView((View) finder.findRequiredView(view, R.id.points_cardView, "field 'pointViewLayout'"), R.id.points_cardView, "field 'pointViewLayout'"));
        target.scrollView = ((ScrollView) finder.castView((View) finder.findRequiredView(view, R.id.container_toolbar, "field 'scrollView'"), R.id.container_toolbar, "field 'scrollView'"));
        target.nvlValidation = ((NumberValidationLayout) finder.castView((View) finder.findRequiredView(view, R.id.nvlValidation, "field 'nvlValidation'"), R.id.nvlValidation, "field 'nvlValidation'"));
        ((View) finder.findRequiredView(view, R.id.expiry_date_clear, "method 'expirtyDateClear'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.expirtyDateClear();
            }
        });
        ((View) finder.findRequiredView(view, R.id.per_amount_clear, "method 'perAmoutnClear'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.perAmoutnClear();
            }
        });
    }

    /**
     * Nulls every field that bind set, so the fragment keeps no references to the old view tree.
     * The listeners attached in bind are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.receiptImageView = null;
        target.rootView = null;
        target.expiryDateView = null;
        target.transferBtn = null;
        target.pointExpiryDay = null;
        target.pointEdit = null;
        target.receiptImageLayout = null;
        target.receiptImage = null;
        target.attachmentImage = null;
        target.progressBar = null;
        target.pointsTextInpuLayout = null;
        target.pointsExpiryTextInpuLayout = null;
        target.pointViewLayout = null;
        target.scrollView = null;
        target.nvlValidation = null;
    }
}
