/*
 * Looks up the four toolbar and search views of SafetyCashier by id in source, casts each to its
 * field type and writes it straight into the target's package-private fields. unbind clears those
 * fields again.
 */
package com.melvivia.digitalkyats.safetyCashierModule;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

public class SafetyCashier$$ViewBinder<T extends SafetyCashier> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing, so bind must run only after a layout
        // holding all four ids is set. The quoted text names the field in that error.
        view = (View) finder.findRequiredView(source, R.id.toolbar1, "field 'toolbarHeader'");
        target.toolbarHeader = (Toolbar) finder.castView(view, R.id.toolbar1, "field 'toolbarHeader'");
        view = (View) finder.findRequiredView(source, R.id.toolbar_title_text, "field 'mToolbarTile'");
        target.mToolbarTile = (TextView) finder.castView(view, R.id.toolbar_title_text, "field 'mToolbarTile'");
        view = (View) finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
        target.searchView = (MaterialSearchView) finder.castView(view, R.id.search_view, "field 'searchView'");
        view = (View) finder.findRequiredView(source, R.id.cardview_language_flag, "field 'cardViewLanguageFlag'");
        target.cardViewLanguageFlag = (FrameLayout) finder.castView(view, R.id.cardview_language_flag, "field 'cardViewLanguageFlag'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the target holds no views, so its code must not touch these fields until
        // the next bind.
        target.toolbarHeader = null;
        target.mToolbarTile = null;
        target.searchView = null;
        target.cardViewLanguageFlag = null;
    }
}
