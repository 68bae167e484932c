/*
 * Connects the view fields of a SelectNRCDivisionFragmentBankWithDraw to the widgets of its
 * inflated layout, and releases them again. ButterKnife calls bind once the fragment's view
 * exists, passing the finder and source that look up each widget by id. It calls unbind when that
 * view is torn down. Both methods touch the same twelve fields, so a field added to one must also
 * be added to the other.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.common.selectnrc;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

/**
 * Writes straight to the fragment's package-private fields, which is why it has to live in the
 * fragment's package; the type bound lets fragment subclasses reuse it.
 */
public class SelectNRCDivisionFragmentBankWithDraw$$ViewBinder<T extends SelectNRCDivisionFragmentBankWithDraw>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Scratch reference reused for each lookup before it is cast to the field's own type.
        View view;
        // findRequiredView throws with a message naming the field when the layout lacks this id,
        // so every widget listed here must exist in the inflated layout. castView reports the same
        // description if the widget has the wrong class.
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
        view = (View) finder.findRequiredView(source, R.id.toolbar_container, "field 'toolbarContainer'");
        target.toolbarContainer = (FrameLayout) finder.castView(view, R.id.toolbar_container, "field 'toolbarContainer'");
        view = (View) finder.findRequiredView(source, R.id.my_recycler_view, "field 'myRecyclerView'");
        target.myRecyclerView = (RecyclerView) finder.castView(view, R.id.my_recycler_view, "field 'myRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progress = (ProgressBar) finder.castView(view, R.id.progress, "field 'progress'");
        // Bound even though initViews hides this button straight away.
        view = (View) finder.findRequiredView(source, R.id.next, "field 'next'");
        target.next = (CustomButton) finder.castView(view, R.id.next, "field 'next'");
    }

    @Override
    public void unbind(T target) {
        // Clears every bound field so the fragment keeps no widget references after its view is
        // destroyed; any later callback that touches these fields will see null.
        target.imgToolbar = null;
        target.toolbarTitleText = null;
        target.customTextviewTimer = null;
        target.imageviewChangeLanguage = null;
        target.llFlagLanguage = null;
        target.cardviewLanguageFlag = null;
        target.toolbar1 = null;
        target.searchView = null;
        target.toolbarContainer = null;
        target.myRecyclerView = null;
        target.progress = null;
        target.next = null;
    }
}
