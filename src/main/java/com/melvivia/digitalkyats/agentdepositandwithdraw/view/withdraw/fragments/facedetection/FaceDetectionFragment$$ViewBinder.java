/*
 * Attaches ten views from the face detection layout to FaceDetectionFragment's package-private
 * fields and sets them back to null on unbind. In bind, each id is looked up in the inflated view
 * and then cast to the field's type. unbind clears exactly the same fields, so the two methods
 * must be edited together when a bound view is added or removed.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.fragments.facedetection;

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
 * The fragment uses this binder through ButterKnife.bind in onCreateView and ButterKnife.unbind in
 * onDestroyView.
 */
public class FaceDetectionFragment$$ViewBinder<T extends FaceDetectionFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Each id is looked up in source with findRequiredView, and castView then checks its class.
     * The quoted field name only labels the error ButterKnife raises when a view is missing or has
     * the wrong class, so removing or retyping one of these ids in the layout fails here rather
     * than at first use.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every lookup, and only the cast result is stored on target.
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

        // searchView is the app's own MaterialSearchView class, so the layout must hold a view of
        // that class under search_view for the cast to succeed.
        view = (View) finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
        target.searchView = (MaterialSearchView) finder.castView(view, R.id.search_view, "field 'searchView'");

        view = (View) finder.findRequiredView(source, R.id.img_capture, "field 'imgCapture'");
        target.imgCapture = (ImageView) finder.castView(view, R.id.img_capture, "field 'imgCapture'");

        view = (View) finder.findRequiredView(source, R.id.rel_root, "field 'relRoot'");
        target.relRoot = (RelativeLayout) finder.castView(view, R.id.rel_root, "field 'relRoot'");
    }

    /**
     * Nulls the same ten fields that bind sets, so the fragment keeps no references to a destroyed
     * view hierarchy. Any fragment code that reads these fields after onDestroyView gets null.
     */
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
        target.imgCapture = null;
        target.relRoot = null;
    }
}
