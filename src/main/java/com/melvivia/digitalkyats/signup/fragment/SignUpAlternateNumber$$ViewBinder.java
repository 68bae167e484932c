/*
 * Wires the alternate-number fragment's layout to its fields. bind looks up each of sixteen view
 * ids in the source, casts each view to its field's type and stores it on the target. It also
 * attaches four click listeners that forward to the target's onClickDemo and one touch listener
 * that forwards to its onTouch. unbind clears the same sixteen fields, so it pairs with an earlier
 * bind on the same target, and those fields read null until bind runs again.
 */
package com.melvivia.digitalkyats.signup.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The fields it writes have no access modifier on the fragment, which is why this binder must sit
 * in the same package; the type parameter lets any subclass of SignUpAlternateNumber reuse it.
 */
public class SignUpAlternateNumber$$ViewBinder<T extends SignUpAlternateNumber> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each block reassigns it before casting, so
        // each listener below attaches to the view found just above it.
        View view;
        // findRequiredView fails with this description when the id is not in the source, so every
        // view listed here must exist in the inflated layout; the text also names the handler
        // bound to it.
        view = (View) finder.findRequiredView(source, R.id.registration_page_alternate_clear, "field 'registration_page_alternate_clear' and method 'onClickDemo'");
        target.registration_page_alternate_clear = (CustomTextView) finder.castView(view, R.id.registration_page_alternate_clear, "field 'registration_page_alternate_clear'");
        // The debouncing listener drops further clicks on any debounced view until the main thread
        // has handled the first, so a double tap on the clear, country, cross or contact view
        // reaches onClickDemo once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDemo(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_alternate_number, "field 'll_alternate_number'");
        target.ll_alternate_number = (LinearLayout) finder.castView(view, R.id.ll_alternate_number, "field 'll_alternate_number'");
        view = (View) finder.findRequiredView(source, R.id.alternate_number_layout, "field 'alternate_number_layout'");
        target.alternate_number_layout = (LinearLayout) finder.castView(view, R.id.alternate_number_layout, "field 'alternate_number_layout'");
        view = (View) finder.findRequiredView(source, R.id.alternate_number_country_image, "field 'alternate_number_country_image' and method 'onClickDemo'");
        target.alternate_number_country_image = (ImageView) finder.castView(view, R.id.alternate_number_country_image, "field 'alternate_number_country_image'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDemo(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.alternate_number_country_text, "field 'alternate_number_country_text'");
        target.alternate_number_country_text = (TextView) finder.castView(view, R.id.alternate_number_country_text, "field 'alternate_number_country_text'");
        // The edit text gets a touch listener rather than a click listener, so the prefix refill
        // in onTouch runs on the touch itself.
        view = (View) finder.findRequiredView(source, R.id.alternate_number_edittext, "field 'alternate_number_edittext' and method 'onTouch'");
        target.alternate_number_edittext = (CustomAutoCompleteTextView) finder.castView(view, R.id.alternate_number_edittext, "field 'alternate_number_edittext'");
        // The fragment's boolean is passed back unchanged; onTouch there returns false, so the
        // edit text still handles the touch itself.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.alternate_number_cross, "field 'alternate_number_cross' and method 'onClickDemo'");
        target.alternate_number_cross = (TextView) finder.castView(view, R.id.alternate_number_cross, "field 'alternate_number_cross'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDemo(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.alternate_number_contact, "field 'alternate_number_contact' and method 'onClickDemo'");
        target.alternate_number_contact = (TextView) finder.castView(view, R.id.alternate_number_contact, "field 'alternate_number_contact'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDemo(v);
            }
        });
        // From here on, the confirmation row and name row are bound as fields only; none of them
        // gets a listener, so taps on the confirmation cross or contact view do nothing through
        // this binder.
        view = (View) finder.findRequiredView(source, R.id.confirm_alternate_number_layout, "field 'confirm_alternate_number_layout'");
        target.confirm_alternate_number_layout = (LinearLayout) finder.castView(view, R.id.confirm_alternate_number_layout, "field 'confirm_alternate_number_layout'");
        view = (View) finder.findRequiredView(source, R.id.confirm_alternate_number_country_image, "field 'confirm_alternate_number_country_image'");
        target.confirm_alternate_number_country_image = (ImageView) finder.castView(view, R.id.confirm_alternate_number_country_image, "field 'confirm_alternate_number_country_image'");
        view = (View) finder.findRequiredView(source, R.id.confirm_alternate_number_country_text, "field 'confirm_alternate_number_country_text'");
        target.confirm_alternate_number_country_text = (TextView) finder.castView(view, R.id.confirm_alternate_number_country_text, "field 'confirm_alternate_number_country_text'");
        view = (View) finder.findRequiredView(source, R.id.confirm_alternate_number_edittext, "field 'confirm_alternate_number_edittext'");
        target.confirm_alternate_number_edittext = (EditText) finder.castView(view, R.id.confirm_alternate_number_edittext, "field 'confirm_alternate_number_edittext'");
        view = (View) finder.findRequiredView(source, R.id.confirm_alternate_number_cross, "field 'confirm_alternate_number_cross'");
        target.confirm_alternate_number_cross = (TextView) finder.castView(view, R.id.confirm_alternate_number_cross, "field 'confirm_alternate_number_cross'");
        view = (View) finder.findRequiredView(source, R.id.confirm_alternate_number_contact, "field 'confirm_alternate_number_contact'");
        target.confirm_alternate_number_contact = (TextView) finder.castView(view, R.id.confirm_alternate_number_contact, "field 'confirm_alternate_number_contact'");
        view = (View) finder.findRequiredView(source, R.id.alternate_number_name_layout, "field 'alternate_number_name_layout'");
        target.alternate_number_name_layout = (LinearLayout) finder.castView(view, R.id.alternate_number_name_layout, "field 'alternate_number_name_layout'");
        view = (View) finder.findRequiredView(source, R.id.alternate_name, "field 'alternate_name'");
        target.alternate_name = (TextView) finder.castView(view, R.id.alternate_name, "field 'alternate_name'");
    }

    @Override
    public void unbind(T target) {
        // Only field references are cleared; the listeners set in bind stay attached to the views
        // themselves.
        target.registration_page_alternate_clear = null;
        target.ll_alternate_number = null;
        target.alternate_number_layout = null;
        target.alternate_number_country_image = null;
        target.alternate_number_country_text = null;
        target.alternate_number_edittext = null;
        target.alternate_number_cross = null;
        target.alternate_number_contact = null;
        target.confirm_alternate_number_layout = null;
        target.confirm_alternate_number_country_image = null;
        target.confirm_alternate_number_country_text = null;
        target.confirm_alternate_number_edittext = null;
        target.confirm_alternate_number_cross = null;
        target.confirm_alternate_number_contact = null;
        target.alternate_number_name_layout = null;
        target.alternate_name = null;
    }
}
