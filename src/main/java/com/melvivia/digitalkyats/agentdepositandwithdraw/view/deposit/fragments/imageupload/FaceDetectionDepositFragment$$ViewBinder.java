/*
 * Connects FaceDetectionDepositFragment's package-private view fields to its inflated layout for
 * ButterKnife. bind looks up each of the ten ids in the source, casts the view to the field's type
 * and assigns it. findRequiredView fails when an id is missing from the layout, so every one of
 * these views must exist in the layout. unbind sets the same ten fields back to null, so the
 * fragment keeps no view references after its view is torn down.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.imageupload;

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

public class FaceDetectionDepositFragment$$ViewBinder<T extends FaceDetectionDepositFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The description string names the field in any error message, so it must match the field
        // name if the field is renamed.
        target.imgToolbar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_toolbar, "field 'imgToolbar'"), R.id.img_toolbar, "field 'imgToolbar'");
        target.toolbarTitleText = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'"), R.id.toolbar_title_text, "field 'toolbarTitleText'");
        target.customTextviewTimer = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.custom_textview_timer, "field 'customTextviewTimer'"), R.id.custom_textview_timer, "field 'customTextviewTimer'");
        target.imageviewChangeLanguage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageview_change_language, "field 'imageviewChangeLanguage'"), R.id.imageview_change_language, "field 'imageviewChangeLanguage'");
        target.llFlagLanguage = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llFlagLanguage, "field 'llFlagLanguage'"), R.id.llFlagLanguage, "field 'llFlagLanguage'");
        target.cardviewLanguageFlag = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.cardview_language_flag, "field 'cardviewLanguageFlag'"), R.id.cardview_language_flag, "field 'cardviewLanguageFlag'");
        target.toolbar1 = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar1, "field 'toolbar1'"), R.id.toolbar1, "field 'toolbar1'");
        target.searchView = (MaterialSearchView) finder.castView((View) finder.findRequiredView(source, R.id.search_view, "field 'searchView'"), R.id.search_view, "field 'searchView'");
        target.imgCapture = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_capture, "field 'imgCapture'"), R.id.img_capture, "field 'imgCapture'");
        target.relRoot = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rel_root, "field 'relRoot'"), R.id.rel_root, "field 'relRoot'");
    }

    
    /**
     * Must clear every field assigned in bind. Any field added to bind needs a matching null here.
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
