/*
 * Connects the views of the activity's layout to the activity's fields by resource id, and routes
 * taps on three layouts to the activity's onClickListener. bind must run after the content view is
 * set, because every lookup goes through finder and source. unbind later clears the view fields so
 * the activity no longer holds them.
 */
package com.melvivia.digitalkyats.ui.verifyUser;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Parameterised on the activity type so one binder serves PreRegistrationActivity and any
 * subclass; every field it writes must be accessible from this package.
 */
public class PreRegistrationActivity$$ViewBinder<T extends PreRegistrationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // When an id is absent from source, findRequiredView throws an exception whose message
    // includes the quoted description. castView converts the view to the field's declared type. A
    // layout that lacks any of these thirteen ids, or holds a view of another type, therefore
    // stops binding at that point.
    view = finder.findRequiredView(source, R.id.toolbar1, "field 'toolbarHeader'");
    target.toolbarHeader = finder.castView(view, R.id.toolbar1, "field 'toolbarHeader'");
    view = finder.findRequiredView(source, R.id.toolbar_title_text, "field 'mToolbarTile'");
    target.mToolbarTile = finder.castView(view, R.id.toolbar_title_text, "field 'mToolbarTile'");
    view = finder.findRequiredView(source, R.id.imageview_change_language, "field 'mDefaultLanguage'");
    target.mDefaultLanguage = finder.castView(view, R.id.imageview_change_language, "field 'mDefaultLanguage'");
    view = finder.findRequiredView(source, R.id.img_toolbar, "field 'mImageToolBar'");
    target.mImageToolBar = finder.castView(view, R.id.img_toolbar, "field 'mImageToolBar'");
    view = finder.findRequiredView(source, R.id.llFlagLanguage, "field 'llFlagLanguage'");
    target.llFlagLanguage = finder.castView(view, R.id.llFlagLanguage, "field 'llFlagLanguage'");
    view = finder.findRequiredView(source, R.id.cardview_language_flag, "field 'cardViewLanguageFlag'");
    target.cardViewLanguageFlag = finder.castView(view, R.id.cardview_language_flag, "field 'cardViewLanguageFlag'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.englishLang, "field 'englishLang'");
    target.englishLang = finder.castView(view, R.id.englishLang, "field 'englishLang'");
    view = finder.findRequiredView(source, R.id.myanmarLang, "field 'myanmarLang'");
    target.myanmarLang = finder.castView(view, R.id.myanmarLang, "field 'myanmarLang'");
    view = finder.findRequiredView(source, R.id.english, "field 'english'");
    target.english = finder.castView(view, R.id.english, "field 'english'");
    view = finder.findRequiredView(source, R.id.myanmar, "field 'myanmar'");
    target.myanmar = finder.castView(view, R.id.myanmar, "field 'myanmar'");
    view = finder.findRequiredView(source, R.id.myanmer_unicode, "field 'myanmer_unicode'");
    target.myanmer_unicode = finder.castView(view, R.id.myanmer_unicode, "field 'myanmer_unicode'");
    view = finder.findRequiredView(source, R.id.txt_uni_code, "field 'txt_uni_code'");
    target.txt_uni_code = finder.castView(view, R.id.txt_uni_code, "field 'txt_uni_code'");
    // The three layouts share one handler, which tells them apart by view id.
    // DebouncingOnClickListener drops a tap that arrives right after another, so a quick double
    // tap is handled once.
    view = finder.findRequiredView(source, R.id.registrationLayout, "method 'onClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickListener(view);
      }
    });
    view = finder.findRequiredView(source, R.id.helpSupportLayout, "method 'onClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickListener(view);
      }
    });
    view = finder.findRequiredView(source, R.id.changeNumberLayout, "method 'onClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickListener(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.toolbarHeader = null;
    target.mToolbarTile = null;
    target.mDefaultLanguage = null;
    target.mImageToolBar = null;
    target.llFlagLanguage = null;
    target.cardViewLanguageFlag = null;
    target.searchView = null;
    target.englishLang = null;
    target.myanmarLang = null;
    target.english = null;
    target.myanmar = null;
    target.myanmer_unicode = null;
    target.txt_uni_code = null;
  }
}
