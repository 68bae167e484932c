/*
 * Connects AppUpdateFragment's layout to its fields and its click handler. bind looks up each view
 * by id in the source, casts it into the matching fragment field and wires both buttons to one
 * handler. unbind later clears those same five fields, so it pairs with an earlier bind.
 */
package com.melvivia.digitalkyats.ui.inbox;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

public class AppUpdateFragment$$ViewBinder<T extends AppUpdateFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T t, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent, so every field
        // is non-null once bind returns; the quoted string only labels the error.
        view = (View) finder.findRequiredView(source, R.id.update_version, "field 'updateVersion'");
        t.updateVersion = (CustomTextView) finder.castView(view, R.id.update_version, "field 'updateVersion'");
        view = (View) finder.findRequiredView(source, R.id.update_version_new, "field 'updateVersionNew'");
        t.updateVersionNew = (CustomTextView) finder.castView(view, R.id.update_version_new, "field 'updateVersionNew'");
        view = (View) finder.findRequiredView(source, R.id.update_what_new, "field 'updateWhatsNew'");
        t.updateWhatsNew = (CustomTextView) finder.castView(view, R.id.update_what_new, "field 'updateWhatsNew'");
        view = (View) finder.findRequiredView(source, R.id.update_info, "field 'appInfo' and method 'OnClick'");
        t.appInfo = (CustomButton) finder.castView(view, R.id.update_info, "field 'appInfo'");
        // Both buttons send their clicks to the same OnClick, which tells them apart by view id;
        // the debouncing listener suppresses rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                t.OnClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.update_button, "field 'updateButton' and method 'OnClick'");
        t.updateButton = (CustomButton) finder.castView(view, R.id.update_button, "field 'updateButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                t.OnClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T t) {
        // Dropping these references lets the views be released once the fragment's view is gone.
        t.updateVersion = null;
        t.updateVersionNew = null;
        t.updateWhatsNew = null;
        t.appInfo = null;
        t.updateButton = null;
    }
}
