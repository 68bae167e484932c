/*
 * Copies the add_view LinearLayout from the inflated layout into the fragment's mAppBarLayout
 * field, and clears that field again on unbind.
 */
package com.melvivia.digitalkyats.ui.viewwalletsize;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class ViewWalletSize$$ViewBinder<T extends ViewWalletSize> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the field description when add_view is missing, instead of
        // leaving the field null.
        target.mAppBarLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.add_view, "field 'mAppBarLayout'"),
                R.id.add_view, "field 'mAppBarLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mAppBarLayout = null;
    }
}
