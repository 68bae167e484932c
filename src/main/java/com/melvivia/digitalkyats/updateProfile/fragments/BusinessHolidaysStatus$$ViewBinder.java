/*
 * Copies the cancel and submit CustomButtons from the inflated layout into the fragment's fields
 * by id, and nulls both on unbind. A missing or wrongly typed view fails at bind time, and the
 * field name appears in the error.
 */
package com.melvivia.digitalkyats.updateProfile.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;

public class BusinessHolidaysStatus$$ViewBinder<T extends BusinessHolidaysStatus> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.cancel_logo = (CustomButton) finder.castView((View) finder.findRequiredView(source, R.id.cancel_logo, "field 'cancel_logo'"),
                R.id.cancel_logo, "field 'cancel_logo'");
        target.submit_logo = (CustomButton) finder.castView((View) finder.findRequiredView(source, R.id.submit_logo, "field 'submit_logo'"),
                R.id.submit_logo, "field 'submit_logo'");
    }

    @Override
    public void unbind(T target) {
        target.cancel_logo = null;
        target.submit_logo = null;
    }
}
