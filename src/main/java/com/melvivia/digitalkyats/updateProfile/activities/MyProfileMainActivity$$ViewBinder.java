/*
 * Copies the views of a MyProfileMainActivity layout into the activity's fields and later clears
 * them. bind looks up each id in source through the Finder and casts the view to the declared type
 * of the matching field. unbind sets every one of those same fields to null, so the activity stops
 * holding references to the views. Both methods walk the same fields in the same order, so a field
 * added to or removed from one must be changed in the other as well.
 */
package com.melvivia.digitalkyats.updateProfile.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

/**
 * The type bound lets this binder serve the activity or any subclass of it. Fields are assigned
 * directly, so each bound field in the target must stay accessible from this package and must not
 * be private.
 */
public class MyProfileMainActivity$$ViewBinder<T extends com.melvivia.digitalkyats.updateProfile.activities.MyProfileMainActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of lines reuses the local view: findRequiredView fails when the id is absent, and
     * castView fails when the view is not of the field's type. Both errors name the quoted
     * description, such as "field 'toolbarHeader'", which points to the field to check. A failure
     * stops binding at that point, so the fields bound after it remain null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The id and the field name differ here (toolbar1 goes to toolbarHeader), so a layout
        // rename must change the id on this line, not the field name.
        view = finder.findRequiredView(source, R.id.toolbar1, "field 'toolbarHeader'");
        target.toolbarHeader = finder.castView(view, R.id.toolbar1, "field 'toolbarHeader'");
        view = finder.findRequiredView(source, R.id.toolbar_title_text, "field 'mToolbarTile'");
        target.mToolbarTile = finder.castView(view, R.id.toolbar_title_text, "field 'mToolbarTile'");
        // The flag image that opens the language popup is bound under the name mDefaultLanguage,
        // which differs from its id imageview_change_language.
        view = finder.findRequiredView(source, R.id.imageview_change_language, "field 'mDefaultLanguage'");
        target.mDefaultLanguage = finder.castView(view, R.id.imageview_change_language, "field 'mDefaultLanguage'");
        view = finder.findRequiredView(source, R.id.img_toolbar, "field 'mImageToolBar'");
        target.mImageToolBar = finder.castView(view, R.id.img_toolbar, "field 'mImageToolBar'");
        view = finder.findRequiredView(source, R.id.llFlagLanguage, "field 'llFlagLanguage'");
        target.llFlagLanguage = finder.castView(view, R.id.llFlagLanguage, "field 'llFlagLanguage'");
        view = finder.findRequiredView(source, R.id.cardview_language_flag, "field 'cardViewLanguageFlag'");
        target.cardViewLanguageFlag = finder.castView(view, R.id.cardview_language_flag, "field 'cardViewLanguageFlag'");
        // searchView is the activity's MaterialSearchView, so the view behind search_view in the
        // layout must be of that class or the cast fails.
        view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
        target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
        view = finder.findRequiredView(source, R.id.englishLang, "field 'englishLang'");
        target.englishLang = finder.castView(view, R.id.englishLang, "field 'englishLang'");
        view = finder.findRequiredView(source, R.id.myanmarLang, "field 'myanmarLang'");
        target.myanmarLang = finder.castView(view, R.id.myanmarLang, "field 'myanmarLang'");
        view = finder.findRequiredView(source, R.id.languageMainLayout, "field 'languageMainLayout'");
        target.languageMainLayout = finder.castView(view, R.id.languageMainLayout, "field 'languageMainLayout'");
        view = finder.findRequiredView(source, R.id.english, "field 'english'");
        target.english = finder.castView(view, R.id.english, "field 'english'");
        view = finder.findRequiredView(source, R.id.myanmar, "field 'myanmar'");
        target.myanmar = finder.castView(view, R.id.myanmar, "field 'myanmar'");
        view = finder.findRequiredView(source, R.id.ll_personal_layout, "field 'll_personal_layout'");
        target.ll_personal_layout = finder.castView(view, R.id.ll_personal_layout, "field 'll_personal_layout'");
        view = finder.findRequiredView(source, R.id.ll_business_layout, "field 'll_business_layout'");
        target.ll_business_layout = finder.castView(view, R.id.ll_business_layout, "field 'll_business_layout'");
        view = finder.findRequiredView(source, R.id.ll_cash_in_layout, "field 'll_cash_in_layout'");
        target.ll_cash_in_layout = finder.castView(view, R.id.ll_cash_in_layout, "field 'll_cash_in_layout'");
        view = finder.findRequiredView(source, R.id.ll_cash_out_layout, "field 'll_cash_out_layout'");
        target.ll_cash_out_layout = finder.castView(view, R.id.ll_cash_out_layout, "field 'll_cash_out_layout'");
        view = finder.findRequiredView(source, R.id.ll_other_layout, "field 'll_other_layout'");
        target.ll_other_layout = finder.castView(view, R.id.ll_other_layout, "field 'll_other_layout'");
        view = finder.findRequiredView(source, R.id.ll_agent_layout, "field 'll_agent_layout'");
        target.ll_agent_layout = finder.castView(view, R.id.ll_agent_layout, "field 'll_agent_layout'");
        // ll_notes and ll_more_layout are declared as RelativeLayout in the activity despite their
        // prefix, and the cast follows the declared field type, not the name.
        view = finder.findRequiredView(source, R.id.ll_notes, "field 'll_notes'");
        target.ll_notes = finder.castView(view, R.id.ll_notes, "field 'll_notes'");
        view = finder.findRequiredView(source, R.id.ll_more_layout, "field 'll_more_layout'");
        target.ll_more_layout = finder.castView(view, R.id.ll_more_layout, "field 'll_more_layout'");
        view = finder.findRequiredView(source, R.id.more_layout, "field 'more_layout'");
        target.more_layout = finder.castView(view, R.id.more_layout, "field 'more_layout'");
        view = finder.findRequiredView(source, R.id.additional_setting_cv, "field 'additional_setting_cv'");
        target.additional_setting_cv = finder.castView(view, R.id.additional_setting_cv, "field 'additional_setting_cv'");
        view = finder.findRequiredView(source, R.id.tv_business_temp_close, "field 'tv_business_temp_close'");
        target.tv_business_temp_close = finder.castView(view, R.id.tv_business_temp_close, "field 'tv_business_temp_close'");
        view = finder.findRequiredView(source, R.id.textview_temp, "field 'textview_temp'");
        target.textview_temp = finder.castView(view, R.id.textview_temp, "field 'textview_temp'");
        view = finder.findRequiredView(source, R.id.textview_business_open, "field 'textview_business_open'");
        target.textview_business_open = finder.castView(view, R.id.textview_business_open, "field 'textview_business_open'");
        view = finder.findRequiredView(source, R.id.imageview_businessclose_reason, "field 'imageview_businessclose_reason'");
        target.imageview_businessclose_reason = finder.castView(view, R.id.imageview_businessclose_reason, "field 'imageview_businessclose_reason'");
        // switch_businessclosed is a SwitchButton, so the view with this id must be that widget
        // for the cast to succeed.
        view = finder.findRequiredView(source, R.id.switch_businessclosed, "field 'switch_businessclosed'");
        target.switch_businessclosed = finder.castView(view, R.id.switch_businessclosed, "field 'switch_businessclosed'");
        view = finder.findRequiredView(source, R.id.tv_owner_profile_status, "field 'tv_owner_profile_status'");
        target.tv_owner_profile_status = finder.castView(view, R.id.tv_owner_profile_status, "field 'tv_owner_profile_status'");
        view = finder.findRequiredView(source, R.id.tv_personal_progress, "field 'tv_personal_progress'");
        target.tv_personal_progress = finder.castView(view, R.id.tv_personal_progress, "field 'tv_personal_progress'");
        view = finder.findRequiredView(source, R.id.ll_spin_win_go_layout, "field 'll_spin_win_go_layout'");
        target.ll_spin_win_go_layout = finder.castView(view, R.id.ll_spin_win_go_layout, "field 'll_spin_win_go_layout'");
        view = finder.findRequiredView(source, R.id.tv_note_header, "field 'tv_note_header'");
        target.tv_note_header = finder.castView(view, R.id.tv_note_header, "field 'tv_note_header'");
        view = finder.findRequiredView(source, R.id.tv_note_header1, "field 'tv_note_header1'");
        target.tv_note_header1 = finder.castView(view, R.id.tv_note_header1, "field 'tv_note_header1'");
        view = finder.findRequiredView(source, R.id.menu_layout, "field 'menu_layout'");
        target.menu_layout = finder.castView(view, R.id.menu_layout, "field 'menu_layout'");
        // Two progress bars are bound: progress is the loading spinner, and progress_menu_status
        // (below) shows profile completion.
        view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progress = finder.castView(view, R.id.progress, "field 'progress'");
        view = finder.findRequiredView(source, R.id.internet_layout, "field 'internet_layout'");
        target.internet_layout = finder.castView(view, R.id.internet_layout, "field 'internet_layout'");
        view = finder.findRequiredView(source, R.id.retry, "field 'retry'");
        target.retry = finder.castView(view, R.id.retry, "field 'retry'");
        // view_line is declared as a plain View, so the looked-up view is stored as-is without a
        // castView step.
        view = finder.findRequiredView(source, R.id.v_line, "field 'view_line'");
        target.view_line = view;
        view = finder.findRequiredView(source, R.id.progress_menu_status, "field 'progress_menu_status'");
        target.progress_menu_status = finder.castView(view, R.id.progress_menu_status, "field 'progress_menu_status'");
        view = finder.findRequiredView(source, R.id.current_percentage_tv, "field 'current_percentage_tv'");
        target.current_percentage_tv = finder.castView(view, R.id.current_percentage_tv, "field 'current_percentage_tv'");
        view = finder.findRequiredView(source, R.id.tv_personalstatus, "field 'tv_personalstatus'");
        target.tv_personalstatus = finder.castView(view, R.id.tv_personalstatus, "field 'tv_personalstatus'");
        view = finder.findRequiredView(source, R.id.tv_businessstatus, "field 'tv_businessstatus'");
        target.tv_businessstatus = finder.castView(view, R.id.tv_businessstatus, "field 'tv_businessstatus'");
        view = finder.findRequiredView(source, R.id.tv_moneyinstatus, "field 'tv_moneyinstatus'");
        target.tv_moneyinstatus = finder.castView(view, R.id.tv_moneyinstatus, "field 'tv_moneyinstatus'");
        view = finder.findRequiredView(source, R.id.tv_moneyoutstatus, "field 'tv_moneyoutstatus'");
        target.tv_moneyoutstatus = finder.castView(view, R.id.tv_moneyoutstatus, "field 'tv_moneyoutstatus'");
        view = finder.findRequiredView(source, R.id.tv_otherstatus, "field 'tv_otherstatus'");
        target.tv_otherstatus = finder.castView(view, R.id.tv_otherstatus, "field 'tv_otherstatus'");
        view = finder.findRequiredView(source, R.id.tv_agent_status, "field 'tv_agent_status'");
        target.tv_agent_status = finder.castView(view, R.id.tv_agent_status, "field 'tv_agent_status'");
        view = finder.findRequiredView(source, R.id.tv_agentdetails, "field 'tv_agentdetails'");
        target.tv_agentdetails = finder.castView(view, R.id.tv_agentdetails, "field 'tv_agentdetails'");
        // text_progress_status_from_100 receives the "filled / total ( p % )" progress label that
        // the activity writes.
        view = finder.findRequiredView(source, R.id.text_progress_status_from_100, "field 'text_progress_status_from_100'");
        target.text_progress_status_from_100 = finder.castView(view, R.id.text_progress_status_from_100, "field 'text_progress_status_from_100'");
        view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
        target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    }

    /**
     * Clears every field that bind filled, in the same order, so the target holds no views after
     * unbind. The fields are not checked first, so an unbind after a bind that stopped part way
     * still just writes nulls.
     */
    @Override public void unbind(T target) {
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
        target.ll_personal_layout = null;
        target.ll_business_layout = null;
        target.ll_cash_in_layout = null;
        target.ll_cash_out_layout = null;
        target.ll_other_layout = null;
        target.ll_agent_layout = null;
        target.ll_notes = null;
        target.ll_more_layout = null;
        target.more_layout = null;
        target.additional_setting_cv = null;
        target.tv_business_temp_close = null;
        target.textview_temp = null;
        target.textview_business_open = null;
        target.imageview_businessclose_reason = null;
        target.switch_businessclosed = null;
        target.tv_owner_profile_status = null;
        target.tv_personal_progress = null;
        target.ll_spin_win_go_layout = null;
        target.tv_note_header = null;
        target.tv_note_header1 = null;
        target.menu_layout = null;
        target.progress = null;
        target.internet_layout = null;
        target.retry = null;
        target.view_line = null;
        target.progress_menu_status = null;
        target.current_percentage_tv = null;
        target.tv_personalstatus = null;
        target.tv_businessstatus = null;
        target.tv_moneyinstatus = null;
        target.tv_moneyoutstatus = null;
        target.tv_otherstatus = null;
        target.tv_agent_status = null;
        target.tv_agentdetails = null;
        target.text_progress_status_from_100 = null;
        target.submit = null;
    }
}
