/*
 * Binds and releases the five @Bind view fields of MerchantAgrementActivity. bind looks up each id
 * in the source as a required view, casts it to the field's type and assigns it to the target.
 * unbind sets the same five fields back to null.
 */
package com.melvivia.digitalkyats.merchatQR;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class MerchantAgrementActivity$$ViewBinder<T extends MerchantAgrementActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted field description names the field in ButterKnife's error message when the
        // view is missing or has the wrong type.
        target.termsandconditionlayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.terms_codition_layout, "field 'termsandconditionlayout'"), R.id.terms_codition_layout, "field 'termsandconditionlayout'");
        target.yes_i_agreed = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.yesagreed_layout, "field 'yes_i_agreed'"), R.id.yesagreed_layout, "field 'yes_i_agreed'");
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar1, "field 'mToolbar'"), R.id.toolbar1, "field 'mToolbar'");
        target.titleText = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title_text, "field 'titleText'"), R.id.toolbar_title_text, "field 'titleText'");
        target.linToolbar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_toolbar, "field 'linToolbar'"), R.id.lin_toolbar, "field 'linToolbar'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views once it unbinds.
        target.termsandconditionlayout = null;
        target.yes_i_agreed = null;
        target.mToolbar = null;
        target.titleText = null;
        target.linToolbar = null;
    }
}
