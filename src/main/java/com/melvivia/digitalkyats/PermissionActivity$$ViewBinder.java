package com.melvivia.digitalkyats;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

import pl.droidsonroids.gif.GifImageView;

public class PermissionActivity$$ViewBinder<T extends PermissionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the view is missing from the layout. The description names the
    // field and method for that error.
    view = finder.findRequiredView(source, R.id.next_splash, "field 'checkPermission' and method 'onButtonClick'");
    target.checkPermission = (CustomTextView) finder.castView(view, R.id.next_splash, "field 'checkPermission'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.permission_text, "field 'llPermissionTextLayout'");
    target.llPermissionTextLayout = (LinearLayout) finder.castView(view, R.id.permission_text, "field 'llPermissionTextLayout'");
    view = finder.findRequiredView(source, R.id.started_layout, "field 'llGetStartedLayout'");
    target.llGetStartedLayout = (LinearLayout) finder.castView(view, R.id.started_layout, "field 'llGetStartedLayout'");
    view = finder.findRequiredView(source, R.id.allow_gif, "field 'allowGif'");
    target.allowGif = (GifImageView) finder.castView(view, R.id.allow_gif, "field 'allowGif'");
  }

  /**
   * Clears the field references so the views can be released. The click listener set in bind stays
   * on the view.
   */
  @Override
  public void unbind(T target) {
    target.checkPermission = null;
    target.llPermissionTextLayout = null;
    target.llGetStartedLayout = null;
    target.allowGif = null;
  }
}
