/*
 * Wires the fragment's eleven annotated view fields to views in an inflated layout, and clears
 * them again, in the form ButterKnife expects from its generated binders. ButterKnife.bind in
 * onCreateView passes the root view as source to bind, and ButterKnife.unbind in onDestroyView
 * reaches unbind. The two methods list the same fields, so no field is left pointing at an old
 * view tree.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.fragments.imagefacedetection;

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

public class ImageFaceVerifyFragment$$ViewBinder<T extends ImageFaceVerifyFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is filled in two steps: findRequiredView fails when the id is absent from source,
     * and castView fails when the view is not of the field's type. The quoted field name only
     * feeds the error message. Fields are set one after another, so a failure partway leaves the
     * earlier fields already set.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.imgToolbar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_toolbar, "field 'imgToolbar'"), R.id.img_toolbar, "field 'imgToolbar'");
        target.toolbarTitleText = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'"), R.id.toolbar_title_text, "field 'toolbarTitleText'");
        target.imageviewChangeLanguage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageview_change_language, "field 'imageviewChangeLanguage'"), R.id.imageview_change_language, "field 'imageviewChangeLanguage'");
        target.llFlagLanguage = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llFlagLanguage, "field 'llFlagLanguage'"), R.id.llFlagLanguage, "field 'llFlagLanguage'");
        target.cardviewLanguageFlag = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.cardview_language_flag, "field 'cardviewLanguageFlag'"), R.id.cardview_language_flag, "field 'cardviewLanguageFlag'");
        target.toolbar1 = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar1, "field 'toolbar1'"), R.id.toolbar1, "field 'toolbar1'");
        target.searchView = (MaterialSearchView) finder.castView((View) finder.findRequiredView(source, R.id.search_view, "field 'searchView'"), R.id.search_view, "field 'searchView'");
        target.toolbarContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_container, "field 'toolbarContainer'"), R.id.toolbar_container, "field 'toolbarContainer'");
        target.image = (ZoomImageView) finder.castView((View) finder.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'");
        target.textAttachment = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.text_attachment, "field 'textAttachment'"), R.id.text_attachment, "field 'textAttachment'");
        target.takePicLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.take_pic_layout, "field 'takePicLayout'"), R.id.take_pic_layout, "field 'takePicLayout'");
    }

    /**
     * Nulls every field bound above, because the fragment can outlive its view and must not keep
     * the destroyed views alive. A field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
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
