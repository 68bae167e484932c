/*
 * Binds the views of the face-capture withdraw screen into its target's fields by resource id, and
 * clears those fields again. bind resolves each of thirteen ids through the finder as a required
 * view, then casts it to the field's declared type and assigns it. unbind sets the same thirteen
 * fields back to null, so the target stops holding references to the views.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.fragments.imagefacedetection;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

/**
 * T may be the activity or any subclass of it. The target's fields are package-visible, which lets
 * this class, in the same package, assign them directly.
 */
public class FaceDetectWithDrawActivity$$ViewBinder<T extends FaceDetectWithDrawActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. In each pair the quoted string names
        // the field, so any error the finder reports for a missing id or a wrong type points to
        // that field.
        View view;
        view = (View) finder.findRequiredView(source, R.id.img_toolbar, "field 'imgToolbar'");
        target.imgToolbar = (ImageView) finder.castView(view, R.id.img_toolbar, "field 'imgToolbar'");
        view = (View) finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'");
        target.toolbarTitleText = (CustomTextView) finder.castView(view, R.id.toolbar_title_text, "field 'toolbarTitleText'");
        view = (View) finder.findRequiredView(source, R.id.custom_textview_timer, "field 'customTextviewTimer'");
        target.customTextviewTimer = (CustomTextView) finder.castView(view, R.id.custom_textview_timer, "field 'customTextviewTimer'");
        view = (View) finder.findRequiredView(source, R.id.imageview_change_language, "field 'imageviewChangeLanguage'");
        target.imageviewChangeLanguage = (ImageView) finder.castView(view, R.id.imageview_change_language, "field 'imageviewChangeLanguage'");
        view = (View) finder.findRequiredView(source, R.id.llFlagLanguage, "field 'llFlagLanguage'");
        target.llFlagLanguage = (LinearLayout) finder.castView(view, R.id.llFlagLanguage, "field 'llFlagLanguage'");
        view = (View) finder.findRequiredView(source, R.id.cardview_language_flag, "field 'cardviewLanguageFlag'");
        target.cardviewLanguageFlag = (FrameLayout) finder.castView(view, R.id.cardview_language_flag, "field 'cardviewLanguageFlag'");
        view = (View) finder.findRequiredView(source, R.id.toolbar1, "field 'toolbar1'");
        target.toolbar1 = (Toolbar) finder.castView(view, R.id.toolbar1, "field 'toolbar1'");
        view = (View) finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
        target.searchView = (MaterialSearchView) finder.castView(view, R.id.search_view, "field 'searchView'");
        // This SurfaceView is the camera preview surface; the activity also looks it up again by
        // id for its own cameraSurface reference.
        view = (View) finder.findRequiredView(source, R.id.surfaceview, "field 'surfaceview'");
        target.surfaceview = (SurfaceView) finder.castView(view, R.id.surfaceview, "field 'surfaceview'");
        view = (View) finder.findRequiredView(source, R.id.topLayout, "field 'topLayout'");
        target.topLayout = (RelativeLayout) finder.castView(view, R.id.topLayout, "field 'topLayout'");
        // A text view that acts as the shutter button; its click listener is attached in onCreate,
        // after binding has run.
        view = (View) finder.findRequiredView(source, R.id.capture, "field 'capture'");
        target.capture = (CustomTextView) finder.castView(view, R.id.capture, "field 'capture'");
        view = (View) finder.findRequiredView(source, R.id.img_preview, "field 'imgPreview'");
        target.imgPreview = (ImageView) finder.castView(view, R.id.img_preview, "field 'imgPreview'");
        view = (View) finder.findRequiredView(source, R.id.rel_btn, "field 'relBtn'");
        target.relBtn = (RelativeLayout) finder.castView(view, R.id.rel_btn, "field 'relBtn'");
    }

    @Override
    public void unbind(T target) {
        // Clears the fields in the same order bind filled them. After this the target must not
        // touch these fields until it is bound again.
        target.imgToolbar = null;
        target.toolbarTitleText = null;
        target.customTextviewTimer = null;
        target.imageviewChangeLanguage = null;
        target.llFlagLanguage = null;
        target.cardviewLanguageFlag = null;
        target.toolbar1 = null;
        target.searchView = null;
        target.surfaceview = null;
        target.topLayout = null;
        target.capture = null;
        target.imgPreview = null;
        target.relBtn = null;
    }
}
