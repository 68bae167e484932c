/*
 * A Butter Knife binder that finds the required view account_title_rv in the source, casts it and
 * assigns it to accountTitleRv. unbind clears that field so the fragment no longer holds the view.
 */
package com.melvivia.digitalkyats.taxPayment.fragments.commercialTax;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class AccountTitleFragment$$ViewBinder<T extends AccountTitleFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.account_title_rv, "field 'accountTitleRv'");
        target.accountTitleRv = finder.castView(view, R.id.account_title_rv, "field 'accountTitleRv'");
    }

    @Override
    public void unbind(T target) {
        target.accountTitleRv = null;
    }
}
