/*
 * Binds NrcActivity's ten annotated view fields to views in the inflated layout, and clears them
 * again. bind looks each id up in the source through the ButterKnife Finder, which fails with the
 * quoted field description if the view is missing, then casts the view to the field's type. unbind
 * sets every field back to null. It writes the fields directly, so they must stay non-private in
 * the activity, and bind must run after setContentView.
 */
package com.melvivia.digitalkyats.nrclayout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

public class NrcActivity$$ViewBinder<T extends NrcActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The field description passed with each id is the text that appears in the error when a
     * required view is absent or has the wrong type.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.imgToolbar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_toolbar, "field 'imgToolbar'"), R.id.img_toolbar, "field 'imgToolbar'");
        target.toolbarTitleText = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'"), R.id.toolbar_title_text, "field 'toolbarTitleText'");
        target.customTextviewTimer = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.custom_textview_timer, "field 'customTextviewTimer'"), R.id.custom_textview_timer, "field 'customTextviewTimer'");
        target.imageviewChangeLanguage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageview_change_language, "field 'imageviewChangeLanguage'"), R.id.imageview_change_language, "field 'imageviewChangeLanguage'");
        target.llFlagLanguage = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llFlagLanguage, "field 'llFlagLanguage'"), R.id.llFlagLanguage, "field 'llFlagLanguage'");
        target.cardviewLanguageFlag = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.cardview_language_flag, "field 'cardviewLanguageFlag'"), R.id.cardview_language_flag, "field 'cardviewLanguageFlag'");
        target.toolbar1 = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar1, "field 'toolbar1'"), R.id.toolbar1, "field 'toolbar1'");
        // NrcActivity.setupSearchView also fetches this view by R.id.search_view, so both lookups
        // return the same view.
        target.searchView = (MaterialSearchView) finder.castView((View) finder.findRequiredView(source, R.id.search_view, "field 'searchView'"), R.id.search_view, "field 'searchView'");
        target.toolbarContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_container, "field 'toolbarContainer'"), R.id.toolbar_container, "field 'toolbarContainer'");
        target.framNrc = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fram_nrc, "field 'framNrc'"), R.id.fram_nrc, "field 'framNrc'");
    }

    /**
     * After unbind the activity's view fields are null, so nothing may touch them until bind runs
     * again.
     */
    @Override public void unbind(T target) {
        target.imgToolbar = null;
        target.toolbarTitleText = null;
        target.customTextviewTimer = null;
        target.imageviewChangeLanguage = null;
        target.llFlagLanguage = null;
        target.cardviewLanguageFlag = null;
        target.toolbar1 = null;
        target.searchView = null;
        target.toolbarContainer = null;
        target.framNrc = null;
    }
}
