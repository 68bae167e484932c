/*
 * Binds the working-time screen's two buttons, time picker and label to the four fields of a
 * BusinessOpenClosePicker target, and fails if any of those ids is missing from the layout. unbind
 * sets the same four fields back to null.
 */
package com.melvivia.digitalkyats.updateProfile.fragments;

import android.view.View;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class BusinessOpenClosePicker$$ViewBinder<T extends BusinessOpenClosePicker> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same button ids as the logo screen, found here in the working-time layout.
        view = finder.findRequiredView(source, R.id.cancel_logo, "field 'cancel_logo'");
        target.cancel_logo = finder.<CustomButton>castView(view, R.id.cancel_logo, "field 'cancel_logo'");
        view = finder.findRequiredView(source, R.id.submit_logo, "field 'submit_logo'");
        target.submit_logo = finder.<CustomButton>castView(view, R.id.submit_logo, "field 'submit_logo'");
        view = finder.findRequiredView(source, R.id.tp_working, "field 'tp_working'");
        target.tp_working = finder.<TimePicker>castView(view, R.id.tp_working, "field 'tp_working'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.<CustomTextView>castView(view, R.id.tv_time, "field 'tv_time'");
    }

    @Override
    public void unbind(T target) {
        // After this the fragment's view fields are null, so they must not be used once unbind has
        // run.
        target.cancel_logo = null;
        target.submit_logo = null;
        target.tp_working = null;
        target.tv_time = null;

    }
}
