/*
 * Connects the lucky-number detail screen's views to the fragment's fields and routes their click
 * and text-change events to its handler methods. bind looks up each required view by id through
 * the Finder, casts it to the field's type and stores it on the target. It also attaches debounced
 * click listeners to the clear icon, the get-lucky button and the number field, and a text watcher
 * to the number field. unbind nulls the same ten fields, so bind must have run before any handler
 * reads them.
 */
package com.melvivia.digitalkyats.promotion.view.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

public class LuckyWithoutBarcodeDetailFragment$$ViewBinder<T extends LuckyWithoutBarcodeDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView reports a missing id using this description, which names both the field
        // and the click method bound to the view.
        view = (View) finder.findRequiredView(source, R.id.per_amount_clear, "field 'perAmountClear' and method 'perAmountClear'");
        target.perAmountClear = (AppCompatImageView) finder.castView(view, R.id.per_amount_clear, "field 'perAmountClear'");
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a fast double tap on the clear icon calls perAmountClear once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.perAmountClear();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.product_image_package, "field 'productPackagetImage'");
        target.productPackagetImage = (ImageView) finder.castView(view, R.id.product_image_package, "field 'productPackagetImage'");
        view = (View) finder.findRequiredView(source, R.id.parent_scroll, "field 'parentScroll'");
        target.parentScroll = (ScrollView) finder.castView(view, R.id.parent_scroll, "field 'parentScroll'");
        view = (View) finder.findRequiredView(source, R.id.product_image, "field 'productImage'");
        target.productImage = (ImageView) finder.castView(view, R.id.product_image, "field 'productImage'");
        view = (View) finder.findRequiredView(source, R.id.company_txt, "field 'companyName'");
        target.companyName = (CustomTextView) finder.castView(view, R.id.company_txt, "field 'companyName'");
        view = (View) finder.findRequiredView(source, R.id.product_name, "field 'productName'");
        target.productName = (CustomTextView) finder.castView(view, R.id.product_name, "field 'productName'");
        view = (View) finder.findRequiredView(source, R.id.get_lucky_btn, "field 'getLuckyButton' and method 'onGetLucky'");
        target.getLuckyButton = (CustomButton) finder.castView(view, R.id.get_lucky_btn, "field 'getLuckyButton'");
        // The same debouncing keeps a double tap on the button from starting two lucky draw
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGetLucky();
            }
        });
        // This one view gets both a click listener and a text watcher, hence the three names in
        // the description.
        view = (View) finder.findRequiredView(source, R.id.lucky_number_editText, "field 'luckyNumber', method 'luckyOnClick', and method 'luckyNumberChanged'");
        target.luckyNumber = (CustomEdittext) finder.castView(view, R.id.lucky_number_editText, "field 'luckyNumber'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.luckyOnClick();
            }
        });
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable p0) { }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) { }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) { target.luckyNumberChanged(); }
        });
        view = (View) finder.findRequiredView(source, R.id.lucky_number_layout, "field 'luckyNumberLayout'");
        target.luckyNumberLayout = (LinearLayout) finder.castView(view, R.id.lucky_number_layout, "field 'luckyNumberLayout'");
        view = (View) finder.findRequiredView(source, R.id.main_range_input_layout_name, "field 'luckyTextInputNumberLayout'");
        target.luckyTextInputNumberLayout = (TextInputLayout) finder.castView(view, R.id.main_range_input_layout_name, "field 'luckyTextInputNumberLayout'");
    }

    @Override
    public void unbind(T target) {
        // Every field assigned in bind is cleared here, in the same order, so the fragment holds
        // no view references after unbinding.
        target.perAmountClear = null;
        target.productPackagetImage = null;
        target.parentScroll = null;
        target.productImage = null;
        target.companyName = null;
        target.productName = null;
        target.getLuckyButton = null;
        target.luckyNumber = null;
        target.luckyNumberLayout = null;
        target.luckyTextInputNumberLayout = null;
    }
}
