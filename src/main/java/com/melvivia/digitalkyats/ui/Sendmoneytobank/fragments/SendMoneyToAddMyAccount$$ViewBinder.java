/*
 * Fills the target fragment's invalid and valid field drawables with the platform's busy and
 * online presence icons, read through the resources of the source's context; unbinding changes
 * nothing.
 */
package com.melvivia.digitalkyats.ui.Sendmoneytobank.fragments;

import android.content.res.Resources;

import butterknife.ButterKnife;

public class SendMoneyToAddMyAccount$$ViewBinder<T extends SendMoneyToAddMyAccount> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        Resources res = finder.getContext(source).getResources();
        target.mInvalidField = res.getDrawable(android.R.drawable.presence_busy);
        target.mValidField = res.getDrawable(android.R.drawable.presence_online);
    }

    @Override
    public void unbind(T target) {
    }
}
