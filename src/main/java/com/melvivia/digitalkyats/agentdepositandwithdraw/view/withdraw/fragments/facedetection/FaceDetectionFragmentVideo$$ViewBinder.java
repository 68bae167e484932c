/*
 * Binds the nine view fields of FaceDetectionFragmentVideo to views in its layout, and clears them
 * again. bind looks up each id through the given Finder, requires the view to exist, and casts it
 * to the field's declared type. unbind sets the same nine fields to null. The ids and types here
 * must match the @Bind annotations on the target, and bind must run before the target reads any of
 * these fields.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.fragments.facedetection;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import pl.droidsonroids.gif.GifImageView;

public class FaceDetectionFragmentVideo$$ViewBinder<T extends com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.fragments.facedetection.FaceDetectionFragmentVideo> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds the view by id and then casts it, so a missing id or a view of the
   * wrong class fails at bind time with a message naming the field. It does not fail later with a
   * null or a cast error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only until it is cast and
    // stored on the target.
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'");
    target.toolbarTitleText = (CustomTextView) finder.castView(view, R.id.toolbar_title_text, "field 'toolbarTitleText'");
    view = (View) finder.findRequiredView(source, R.id.toolbar1, "field 'toolbar1'");
    target.toolbar1 = (Toolbar) finder.castView(view, R.id.toolbar1, "field 'toolbar1'");
    view = (View) finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = (MaterialSearchView) finder.castView(view, R.id.search_view, "field 'searchView'");
    view = (View) finder.findRequiredView(source, R.id.gif_img, "field 'gif_img'");
    target.gif_img = (GifImageView) finder.castView(view, R.id.gif_img, "field 'gif_img'");
    view = (View) finder.findRequiredView(source, R.id.txt_verify, "field 'txtVerify'");
    target.txtVerify = (CustomTextView) finder.castView(view, R.id.txt_verify, "field 'txtVerify'");
    view = (View) finder.findRequiredView(source, R.id.current_percentage_tv, "field 'current_percentage_tv'");
    target.current_percentage_tv = (CustomTextView) finder.castView(view, R.id.current_percentage_tv, "field 'current_percentage_tv'");
    view = (View) finder.findRequiredView(source, R.id.lin_progress, "field 'lin_progress'");
    target.lin_progress = (LinearLayout) finder.castView(view, R.id.lin_progress, "field 'lin_progress'");
    view = (View) finder.findRequiredView(source, R.id.progress_menu_status, "field 'progress_menu_status'");
    target.progress_menu_status = (ProgressBar) finder.castView(view, R.id.progress_menu_status, "field 'progress_menu_status'");
    view = (View) finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (ProgressBar) finder.castView(view, R.id.progress, "field 'progress'");
  }

  /**
   * Drops every view reference bound above, so the target no longer holds views after unbinding.
   * Any later use of these fields before a new bind would hit null.
   */
  @Override
  public void unbind(T target) {
    target.toolbarTitleText = null;
    target.toolbar1 = null;
    target.searchView = null;
    target.gif_img = null;
    target.txtVerify = null;
    target.current_percentage_tv = null;
    target.lin_progress = null;
    target.progress_menu_status = null;
    target.progress = null;
  }
}
