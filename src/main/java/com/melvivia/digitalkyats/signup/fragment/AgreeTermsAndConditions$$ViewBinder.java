/*
 * ButterKnife binder for AgreeTermsAndConditions: bind looks up each of the four views by id in
 * the inflated layout, fails if any is missing, casts it and stores it in the matching field.
 * unbind sets those same four fields back to null.
 */
package com.melvivia.digitalkyats.signup.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class AgreeTermsAndConditions$$ViewBinder<T extends AgreeTermsAndConditions> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView rejects a missing id, naming the field in its message, so a layout
        // without one of these views fails at bind time instead of leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.cancel_logo, "field 'cancel_logo'");
        target.cancel_logo = (CustomButton) finder.castView(view, R.id.cancel_logo, "field 'cancel_logo'");
        view = (View) finder.findRequiredView(source, R.id.submit_logo, "field 'submit_logo'");
        target.submit_logo = (CustomButton) finder.castView(view, R.id.submit_logo, "field 'submit_logo'");
        view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
        target.btn_back = (AppCompatImageView) finder.castView(view, R.id.btn_back, "field 'btn_back'");
        view = (View) finder.findRequiredView(source, R.id.tv_terms_conditions, "field 'tv_terms_conditions'");
        target.tv_terms_conditions = (CustomTextView) finder.castView(view, R.id.tv_terms_conditions, "field 'tv_terms_conditions'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the views be released after the fragment's view is
        // destroyed.
        target.cancel_logo = null;
        target.submit_logo = null;
        target.btn_back = null;
        target.tv_terms_conditions = null;
    }
}
