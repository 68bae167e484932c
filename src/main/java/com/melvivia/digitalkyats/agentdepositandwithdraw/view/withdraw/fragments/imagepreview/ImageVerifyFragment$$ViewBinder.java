/*
 * Binds the views of the image-verify fragment. bind looks up each required view in the inflated
 * layout by resource ID, casts it to the field's declared type, and stores it in the matching
 * field of the target fragment. unbind sets those same eleven fields back to null. ButterKnife
 * calls these two methods from the fragment's bind and unbind calls, so the fields are usable only
 * between those two calls.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.fragments.imagepreview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.Utils.ZoomImageView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

/**
 * The type parameter lets the same binder fill any ImageVerifyFragment subclass, since only the
 * package-visible fields declared there are touched.
 */
public class ImageVerifyFragment$$ViewBinder<T extends ImageVerifyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView and castView pair fails at bind time if an ID is missing from the layout
   * or has a different view type. The string passed in names the field so that the failure message
   * points at it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The order of lookups here has no effect on the result, because each view is looked up
    // independently by its own ID.
    view = finder.findRequiredView(source, R.id.img_toolbar, "field 'imgToolbar'");
    target.imgToolbar = (ImageView) finder.castView(view, R.id.img_toolbar, "field 'imgToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'");
    target.toolbarTitleText = (CustomTextView) finder.castView(view, R.id.toolbar_title_text, "field 'toolbarTitleText'");
    view = finder.findRequiredView(source, R.id.imageview_change_language, "field 'imageviewChangeLanguage'");
    target.imageviewChangeLanguage = (ImageView) finder.castView(view, R.id.imageview_change_language, "field 'imageviewChangeLanguage'");
    view = finder.findRequiredView(source, R.id.llFlagLanguage, "field 'llFlagLanguage'");
    target.llFlagLanguage = (LinearLayout) finder.castView(view, R.id.llFlagLanguage, "field 'llFlagLanguage'");
    view = finder.findRequiredView(source, R.id.cardview_language_flag, "field 'cardviewLanguageFlag'");
    target.cardviewLanguageFlag = (FrameLayout) finder.castView(view, R.id.cardview_language_flag, "field 'cardviewLanguageFlag'");
    view = finder.findRequiredView(source, R.id.toolbar1, "field 'toolbar1'");
    target.toolbar1 = (Toolbar) finder.castView(view, R.id.toolbar1, "field 'toolbar1'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = (MaterialSearchView) finder.castView(view, R.id.search_view, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.toolbar_container, "field 'toolbarContainer'");
    target.toolbarContainer = (FrameLayout) finder.castView(view, R.id.toolbar_container, "field 'toolbarContainer'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (ZoomImageView) finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.text_attachment, "field 'textAttachment'");
    target.textAttachment = (CustomTextView) finder.castView(view, R.id.text_attachment, "field 'textAttachment'");
    view = finder.findRequiredView(source, R.id.take_pic_layout, "field 'takePicLayout'");
    target.takePicLayout = (LinearLayout) finder.castView(view, R.id.take_pic_layout, "field 'takePicLayout'");
  }

  /**
   * Clears every field that bind set, so the fragment holds no views after its view is destroyed;
   * any use of these fields after this point sees null.
   */
  @Override public void unbind(T target) {
    target.imgToolbar = null;
    target.toolbarTitleText = null;
    target.imageviewChangeLanguage = null;
    target.llFlagLanguage = null;
    target.cardviewLanguageFlag = null;
    target.toolbar1 = null;
    target.searchView = null;
    target.toolbarContainer = null;
    target.image = null;
    target.textAttachment = null;
    target.takePicLayout = null;
  }
}
