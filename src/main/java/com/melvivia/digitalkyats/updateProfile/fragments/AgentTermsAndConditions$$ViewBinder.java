/*
 * Looks up the cancel and submit buttons and the terms WebView in the inflated layout, casts each
 * to its field type and stores it in the fragment. unbind nulls all three, so once onDestroyView
 * calls ButterKnife.unbind the fragment holds no view references.
 */
package com.melvivia.digitalkyats.updateProfile.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;

public class AgentTermsAndConditions$$ViewBinder<T extends AgentTermsAndConditions> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.cancel_logo = (CustomButton) finder.castView((View) finder.findRequiredView(source, R.id.cancel_logo, "field 'cancel_logo'"),
                R.id.cancel_logo, "field 'cancel_logo'");
        target.submit_logo = (CustomButton) finder.castView((View) finder.findRequiredView(source, R.id.submit_logo, "field 'submit_logo'"),
                R.id.submit_logo, "field 'submit_logo'");
        // castView checks the found view against WebView and reports the field name in its error
        // if the type differs.
        target.wv_terms_conditions = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.wv_terms_conditions,
                "field 'wv_terms_conditions'"), R.id.wv_terms_conditions, "field 'wv_terms_conditions'");
    }

    @Override
    public void unbind(T target) {
        target.cancel_logo = null;
        target.submit_logo = null;
        target.wv_terms_conditions = null;
    }
}
