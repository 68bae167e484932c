/*
 * Binds the eight view fields of FacePayDemoFragment to views looked up by id under a source
 * object, and releases them again. bind runs the same two steps for each field: findRequiredView
 * locates the view by id, and castView converts it to the field's declared type. The quoted field
 * description is passed along so ButterKnife can name the field when a required view is missing.
 * unbind sets the same eight fields back to null, so the fragment keeps no view references once
 * its views are gone.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class FacePayDemoFragment$$ViewBinder<T extends FacePayDemoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up as a required view, so a layout without one of these ids fails here
   * rather than leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.demo_rv, "field 'demoRV'");
    target.demoRV = finder.castView(view, R.id.demo_rv, "field 'demoRV'");
    view = finder.findRequiredView(source, R.id.img_toolbar, "field 'imgToolbar'");
    target.imgToolbar = finder.castView(view, R.id.img_toolbar, "field 'imgToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar1, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar1, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title_text, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.demo_iv, "field 'demoIV'");
    target.demoIV = finder.castView(view, R.id.demo_iv, "field 'demoIV'");
    view = finder.findRequiredView(source, R.id.llFlagLanguage, "field 'llFlagLanguage'");
    target.llFlagLanguage = finder.castView(view, R.id.llFlagLanguage, "field 'llFlagLanguage'");
    view = finder.findRequiredView(source, R.id.imageview_change_language, "field 'imageViewChangeLanguage'");
    target.imageViewChangeLanguage = finder.castView(view, R.id.imageview_change_language, "field 'imageViewChangeLanguage'");
    view = finder.findRequiredView(source, R.id.status_ctv, "field 'statusCTV'");
    target.statusCTV = finder.castView(view, R.id.status_ctv, "field 'statusCTV'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.demoRV = null;
    target.imgToolbar = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.demoIV = null;
    target.llFlagLanguage = null;
    target.imageViewChangeLanguage = null;
    target.statusCTV = null;
  }
}
