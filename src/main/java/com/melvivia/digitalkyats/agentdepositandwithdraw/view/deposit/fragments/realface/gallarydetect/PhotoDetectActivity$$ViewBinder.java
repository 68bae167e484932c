/*
 * Binds each view field of the photo screen to its view in the inflated layout, then drops those
 * references again. bind looks up every id through the ButterKnife finder and casts it to the
 * field's declared type, and unbind sets the same thirteen fields back to null. Any field added to
 * the activity needs a matching line in both methods.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.realface.gallarydetect;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Generic over the activity type so that a subclass of PhotoDetectActivity can use the same
 * binder; ButterKnife finds this class by the $$ViewBinder suffix on the target's class name.
 */
public class PhotoDetectActivity$$ViewBinder<T extends PhotoDetectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error that names the quoted field if the id is absent
        // from source, so a layout without any of these ids stops binding at that line; castView
        // then converts the view to the field's type, here a CustomTextView.
        target.txtDetect = finder.castView((View) finder.findRequiredView(source, R.id.txt_detect, "field 'txtDetect'"), R.id.txt_detect, "field 'txtDetect'");
        target.imagePreview = finder.castView((View) finder.findRequiredView(source, R.id.image_preview, "field 'imagePreview'"), R.id.image_preview, "field 'imagePreview'");
        target.relGif = finder.castView((View) finder.findRequiredView(source, R.id.rel_gif, "field 'relGif'"), R.id.rel_gif, "field 'relGif'");
        target.imgToolbar = finder.castView((View) finder.findRequiredView(source, R.id.img_toolbar, "field 'imgToolbar'"), R.id.img_toolbar, "field 'imgToolbar'");
        target.toolbarTitleText = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'"), R.id.toolbar_title_text, "field 'toolbarTitleText'");
        target.customTextviewTimer = finder.castView((View) finder.findRequiredView(source, R.id.custom_textview_timer, "field 'customTextviewTimer'"), R.id.custom_textview_timer, "field 'customTextviewTimer'");
        target.imageviewChangeLanguage = finder.castView((View) finder.findRequiredView(source, R.id.imageview_change_language, "field 'imageviewChangeLanguage'"), R.id.imageview_change_language, "field 'imageviewChangeLanguage'");
        target.llFlagLanguage = finder.castView((View) finder.findRequiredView(source, R.id.llFlagLanguage, "field 'llFlagLanguage'"), R.id.llFlagLanguage, "field 'llFlagLanguage'");
        target.cardviewLanguageFlag = finder.castView((View) finder.findRequiredView(source, R.id.cardview_language_flag, "field 'cardviewLanguageFlag'"), R.id.cardview_language_flag, "field 'cardviewLanguageFlag'");
        target.toolbar1 = finder.castView((View) finder.findRequiredView(source, R.id.toolbar1, "field 'toolbar1'"), R.id.toolbar1, "field 'toolbar1'");
        target.searchView = finder.castView((View) finder.findRequiredView(source, R.id.search_view, "field 'searchView'"), R.id.search_view, "field 'searchView'");
        // gifImageView must hold a GifDrawable later on, because the activity casts its drawable
        // to that type when a picked image is shown.
        target.gifImageView = finder.castView((View) finder.findRequiredView(source, R.id.gif_img, "field 'gifImageView'"), R.id.gif_img, "field 'gifImageView'");
        target.progress = finder.castView((View) finder.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field lets the views be collected after the activity is gone; any use of
        // these fields after unbind reads null.
        target.txtDetect = null;
        target.imagePreview = null;
        target.relGif = null;
        target.imgToolbar = null;
        target.toolbarTitleText = null;
        target.customTextviewTimer = null;
        target.imageviewChangeLanguage = null;
        target.llFlagLanguage = null;
        target.cardviewLanguageFlag = null;
        target.toolbar1 = null;
        target.searchView = null;
        target.gifImageView = null;
        target.progress = null;
    }
}
