/*
 * Binds SignUpMainView's scrollView and space fields by id from the inflated layout for
 * ButterKnife, and unbind sets both back to null.
 */
package com.melvivia.digitalkyats.signup.fragment;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class SignUpMainView$$ViewBinder<T extends SignUpMainView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails the whole bind when the id is absent, so the layout must contain
        // both views.
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = (NestedScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.space, "field 'space'");
        target.space = view;
    }

    @Override
    public void unbind(T target) {
        target.scrollView = null;
        target.space = null;
    }
}
