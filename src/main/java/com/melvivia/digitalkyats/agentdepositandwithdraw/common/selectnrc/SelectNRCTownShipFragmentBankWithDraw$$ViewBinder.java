/*
 * Binds the township-picker fragment's layout views to its fields and clears them again. bind
 * looks up each view by resource id in the given source, casts it to the field's declared type and
 * stores it on the target. unbind sets the same twelve fields back to null, so the fragment keeps
 * no views between its view being torn down and the next bind. The text passed with each lookup
 * names the field, so a missing or mismatched view is reported against that field.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.common.selectnrc;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

public class SelectNRCTownShipFragmentBankWithDraw$$ViewBinder<T extends com.melvivia.digitalkyats.agentdepositandwithdraw.common.selectnrc.SelectNRCTownShipFragmentBankWithDraw> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each view goes through findRequiredView and
    // then castView before it is assigned with the concrete type the fragment declares.
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.img_toolbar, "field 'imgToolbar'"), R.id.img_toolbar, "field 'imgToolbar'");
      target.imgToolbar = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'"), R.id.toolbar_title_text, "field 'toolbarTitleText'");
      target.toolbarTitleText = (CustomTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.custom_textview_timer, "field 'customTextviewTimer'"), R.id.custom_textview_timer, "field 'customTextviewTimer'");
      target.customTextviewTimer = (CustomTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.imageview_change_language, "field 'imageviewChangeLanguage'"), R.id.imageview_change_language, "field 'imageviewChangeLanguage'");
      target.imageviewChangeLanguage = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.llFlagLanguage, "field 'llFlagLanguage'"), R.id.llFlagLanguage, "field 'llFlagLanguage'");
      target.llFlagLanguage = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.cardview_language_flag, "field 'cardviewLanguageFlag'"), R.id.cardview_language_flag, "field 'cardviewLanguageFlag'");
      target.cardviewLanguageFlag = (FrameLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.toolbar1, "field 'toolbar1'"), R.id.toolbar1, "field 'toolbar1'");
      target.toolbar1 = (Toolbar) view;
    // The search view, toolbar and title text bound here are used straight away by the fragment's
    // setupSearchView and setupToolbar. This bind therefore has to run before the fragment's
    // onViewCreated.
    view = finder.castView((View) finder.findRequiredView(source, R.id.search_view, "field 'searchView'"), R.id.search_view, "field 'searchView'");
      target.searchView = (MaterialSearchView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_container, "field 'toolbarContainer'"), R.id.toolbar_container, "field 'toolbarContainer'");
      target.toolbarContainer = (FrameLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.my_recycler_view, "field 'myRecyclerView'"), R.id.my_recycler_view, "field 'myRecyclerView'");
      target.myRecyclerView = (RecyclerView) view;
    // The fragment later reassigns progress through findViewById with the same id, so both paths
    // lead to the same widget.
    view = finder.castView((View) finder.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'");
      target.progress = (ProgressBar) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.next, "field 'next'"), R.id.next, "field 'next'");
      target.next = (CustomButton) view;
  }

   @Override
  public void unbind(T target) {
    target.imgToolbar = null;
    target.toolbarTitleText = null;
    target.customTextviewTimer = null;
    target.imageviewChangeLanguage = null;
    target.llFlagLanguage = null;
    target.cardviewLanguageFlag = null;
    target.toolbar1 = null;
    target.searchView = null;
    target.toolbarContainer = null;
    target.myRecyclerView = null;
    target.progress = null;
    target.next = null;
  }
}
