/*
 * Binds the views of MyProfileOtherServicesActivity's layout to the activity's fields and releases
 * them again. bind looks up each view by resource id in source through the ButterKnife Finder,
 * casts it to the field's declared type and stores it on the target. unbind sets the same fields
 * back to null. bind has to run after the activity's layout is inflated, because every lookup here
 * is a required one and an absent id makes the whole bind fail.
 */
package com.melvivia.digitalkyats.updateProfile.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * T is bounded by the activity, so a subclass of it can also be bound. The fields written here are
 * package-private members of the activity, which is why this binder lives in the same package.
 */
public class MyProfileOtherServicesActivity$$ViewBinder<T extends MyProfileOtherServicesActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each statement follows one pattern. findRequiredView resolves the id inside source, castView
     * checks the view against the field's type, and the quoted text names the field in the error
     * raised when the id is missing or the view has another type. For example, if R.id.progress
     * were inflated as a TextView, the cast for field 'progress' would fail and report that field
     * rather than store a wrongly typed reference.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Field names are those declared in the activity and need not match the id names, as with
        // toolbarHeader bound to R.id.toolbar1 and view_line bound to R.id.v_line.
        target.toolbarHeader = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar1, "field 'toolbarHeader'"), R.id.toolbar1, "field 'toolbarHeader'");
        target.mToolbarTile = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title_text, "field 'mToolbarTile'"), R.id.toolbar_title_text, "field 'mToolbarTile'");
        target.mDefaultLanguage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageview_change_language, "field 'mDefaultLanguage'"), R.id.imageview_change_language, "field 'mDefaultLanguage'");
        target.mImageToolBar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_toolbar, "field 'mImageToolBar'"), R.id.img_toolbar, "field 'mImageToolBar'");
        target.llFlagLanguage = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llFlagLanguage, "field 'llFlagLanguage'"), R.id.llFlagLanguage, "field 'llFlagLanguage'");
        target.cardViewLanguageFlag = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.cardview_language_flag, "field 'cardViewLanguageFlag'"), R.id.cardview_language_flag, "field 'cardViewLanguageFlag'");
        target.searchView = (MaterialSearchView) finder.castView((View) finder.findRequiredView(source, R.id.search_view, "field 'searchView'"), R.id.search_view, "field 'searchView'");
        target.englishLang = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.englishLang, "field 'englishLang'"), R.id.englishLang, "field 'englishLang'");
        target.myanmarLang = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.myanmarLang, "field 'myanmarLang'"), R.id.myanmarLang, "field 'myanmarLang'");
        target.languageMainLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.languageMainLayout, "field 'languageMainLayout'"), R.id.languageMainLayout, "field 'languageMainLayout'");
        target.english = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.english, "field 'english'"), R.id.english, "field 'english'");
        target.myanmar = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.myanmar, "field 'myanmar'"), R.id.myanmar, "field 'myanmar'");
        target.tv_note_header = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_note_header, "field 'tv_note_header'"), R.id.tv_note_header, "field 'tv_note_header'");
        target.tv_note_header1 = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_note_header1, "field 'tv_note_header1'"), R.id.tv_note_header1, "field 'tv_note_header1'");
        target.menu_layout = (NestedScrollView) finder.castView((View) finder.findRequiredView(source, R.id.menu_layout, "field 'menu_layout'"), R.id.menu_layout, "field 'menu_layout'");
        target.progress = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'");
        target.internet_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.internet_layout, "field 'internet_layout'"), R.id.internet_layout, "field 'internet_layout'");
        target.ll_notes = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_notes, "field 'll_notes'"), R.id.ll_notes, "field 'll_notes'");
        // The six fee layouts bound from here on are all hidden by the activity before every
        // service-list request, together with the scroll container and the submit button.
        target.cashback_mobile_topup_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.cashback_mobile_topup_layout, "field 'cashback_mobile_topup_layout'"), R.id.cashback_mobile_topup_layout, "field 'cashback_mobile_topup_layout'");
        target.fee_mobile_topup_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fee_mobile_topup_layout, "field 'fee_mobile_topup_layout'"), R.id.fee_mobile_topup_layout, "field 'fee_mobile_topup_layout'");
        target.fee_gift_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fee_gift_layout, "field 'fee_gift_layout'"), R.id.fee_gift_layout, "field 'fee_gift_layout'");
        target.fee_bus_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fee_bus_layout, "field 'fee_bus_layout'"), R.id.fee_bus_layout, "field 'fee_bus_layout'");
        target.fee_dth_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fee_dth_layout, "field 'fee_dth_layout'"), R.id.fee_dth_layout, "field 'fee_dth_layout'");
        target.fee_electricity_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fee_electricity_layout, "field 'fee_electricity_layout'"), R.id.fee_electricity_layout, "field 'fee_electricity_layout'");
        target.fee_postpaid_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fee_postpaid_layout, "field 'fee_postpaid_layout'"), R.id.fee_postpaid_layout, "field 'fee_postpaid_layout'");
        target.submit = (CustomButton) finder.castView((View) finder.findRequiredView(source, R.id.submit, "field 'submit'"), R.id.submit, "field 'submit'");
        target.retry = (CustomButton) finder.castView((View) finder.findRequiredView(source, R.id.retry, "field 'retry'"), R.id.retry, "field 'retry'");
        // No castView is needed here because the field is declared as a plain View, the type
        // findRequiredView already returns.
        target.view_line = (View) finder.findRequiredView(source, R.id.v_line, "field 'view_line'");
        // These switches are bound with no checked-change listener from the activity. The activity
        // attaches one to each switch only after a successful service-list response.
        target.switch_mobtopup = (SwitchButton) finder.castView((View) finder.findRequiredView(source, R.id.switch_mobtopup, "field 'switch_mobtopup'"), R.id.switch_mobtopup, "field 'switch_mobtopup'");
        target.switch_giftcard = (SwitchButton) finder.castView((View) finder.findRequiredView(source, R.id.switch_giftcard, "field 'switch_giftcard'"), R.id.switch_giftcard, "field 'switch_giftcard'");
        target.switch_bus = (SwitchButton) finder.castView((View) finder.findRequiredView(source, R.id.switch_bus, "field 'switch_bus'"), R.id.switch_bus, "field 'switch_bus'");
        target.switch_dth = (SwitchButton) finder.castView((View) finder.findRequiredView(source, R.id.switch_dth, "field 'switch_dth'"), R.id.switch_dth, "field 'switch_dth'");
        target.switch_electric = (SwitchButton) finder.castView((View) finder.findRequiredView(source, R.id.switch_electric, "field 'switch_electric'"), R.id.switch_electric, "field 'switch_electric'");
        target.switch_postpaid = (SwitchButton) finder.castView((View) finder.findRequiredView(source, R.id.switch_postpaid, "field 'switch_postpaid'"), R.id.switch_postpaid, "field 'switch_postpaid'");
    }

    /**
     * Clears every field that bind assigned, in the same order, so the activity keeps no
     * references to the views of its inflated layout after unbinding. Only the fields are nulled;
     * the views themselves and any listeners set on them are left as they are.
     */
    @Override
    public void unbind(T target) {
        // Once this runs, any activity code that reads these fields gets null, so unbind has to
        // come after the last use of the views.
        target.toolbarHeader = null;
        target.mToolbarTile = null;
        target.mDefaultLanguage = null;
        target.mImageToolBar = null;
        target.llFlagLanguage = null;
        target.cardViewLanguageFlag = null;
        target.searchView = null;
        target.englishLang = null;
        target.myanmarLang = null;
        target.languageMainLayout = null;
        target.english = null;
        target.myanmar = null;
        target.tv_note_header = null;
        target.tv_note_header1 = null;
        target.menu_layout = null;
        target.progress = null;
        target.internet_layout = null;
        target.ll_notes = null;
        target.cashback_mobile_topup_layout = null;
        target.fee_mobile_topup_layout = null;
        target.fee_gift_layout = null;
        target.fee_bus_layout = null;
        target.fee_dth_layout = null;
        target.fee_electricity_layout = null;
        target.fee_postpaid_layout = null;
        target.submit = null;
        target.retry = null;
        target.view_line = null;
        target.switch_mobtopup = null;
        target.switch_giftcard = null;
        target.switch_bus = null;
        target.switch_dth = null;
        target.switch_electric = null;
        target.switch_postpaid = null;
    }
}
