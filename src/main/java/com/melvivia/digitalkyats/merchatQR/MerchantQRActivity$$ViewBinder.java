/*
 * Connects the activity's annotated view fields to its layout: bind finds each view by resource id
 * in source through the Finder, casts it to the field's declared type and assigns it on the
 * target, and unbind sets the same fields back to null. ButterKnife.bind in the activity's
 * onCreate drives this, so those fields can be used only after that call.
 */
package com.melvivia.digitalkyats.merchatQR;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class MerchantQRActivity$$ViewBinder<T extends MerchantQRActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes the resource id and a description that names the target field, which
   * ButterKnife uses in the error it raises when the id is absent from source. All nine views must
   * therefore exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.demo_iv, "field 'demoIV'"), R.id.demo_iv, "field 'demoIV'");
    target.demoIV = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.llFlagLanguage, "field 'llFlagLanguage'"), R.id.llFlagLanguage, "field 'llFlagLanguage'");
    target.llFlagLanguage = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.imageview_change_language, "field 'imageViewChangeLanguage'"), R.id.imageview_change_language, "field 'imageViewChangeLanguage'");
    target.imageViewChangeLanguage = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'"), R.id.tabs, "field 'tabLayout'");
    target.tabLayout = (TabLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title_text, "field 'titleText'"), R.id.toolbar_title_text, "field 'titleText'");
    target.titleText = (CustomTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.lin_toolbar, "field 'linToolbar'"), R.id.lin_toolbar, "field 'linToolbar'");
    target.linToolbar = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.toolbar1, "field 'mToolbar'"), R.id.toolbar1, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.img_toolbar, "field 'imgToolbar'"), R.id.img_toolbar, "field 'imgToolbar'");
    target.imgToolbar = (ImageView) view;
  }

  /**
   * Clears exactly the nine fields that bind set, so the activity drops its references to the
   * views, and they read null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.demoIV = null;
    target.llFlagLanguage = null;
    target.imageViewChangeLanguage = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.titleText = null;
    target.linToolbar = null;
    target.mToolbar = null;
    target.imgToolbar = null;
  }
}
