/*
 * Connects the views of an inflated business-profile layout to fields of a
 * MyProfileBusinessActivity instance or a subclass of it. bind goes through a fixed list of
 * resource IDs in order. For each ID it asks the ButterKnife Finder to locate the view in the
 * given source, casts the view to the target field's type and assigns the field. unbind later sets
 * that same list of fields back to null, so the target no longer holds the views. bind needs the
 * layout holding these IDs to be present in the source, and the two methods must keep the same
 * field list whenever either one changes.
 */
package com.melvivia.digitalkyats.updateProfile.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

/**
 * The type parameter lets one binder serve MyProfileBusinessActivity and any subclass of it,
 * because every assignment only touches fields declared on or inherited from that class. The
 * fields are written directly rather than through setters, so none of them can be private to the
 * activity.
 */
public class MyProfileBusinessActivity$$ViewBinder<T extends MyProfileBusinessActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Binds every field in a single pass with no early return. Each lookup is required, so a missing
   * ID or a view of the wrong class stops the method with an exception at that line. Fields
   * assigned before the failing line keep their views, and all later ones are left as they were.
   * For example, if R.id.retry were absent from the source, profileImage1 and everything above it
   * would be set, but view_line through fabEditBtn would not.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. It only carries the found view from
    // findRequiredView to the cast on the following line, so each pair of lines must stay together
    // and in this order.
    View view;
    // The third argument is only a description, used in the exception message when the view is
    // missing, and it names the field the ID was meant for. Keep it in step with the field name on
    // the next line so that errors point at the right member.
    view = finder.findRequiredView(source, R.id.toolbar1, "field 'toolbarHeader'");
    // castView returns the view typed as the field's declared class through generic inference. It
    // fails with the same description if the view's runtime class does not match, so a layout
    // change that swaps a widget type shows up here.
    target.toolbarHeader = finder.castView(view, R.id.toolbar1, "field 'toolbarHeader'");
    view = finder.findRequiredView(source, R.id.toolbar_title_text, "field 'mToolbarTile'");
    target.mToolbarTile = finder.castView(view, R.id.toolbar_title_text, "field 'mToolbarTile'");
    view = finder.findRequiredView(source, R.id.toolbar_container, "field 'toolbar_container'");
    target.toolbar_container = finder.castView(view, R.id.toolbar_container, "field 'toolbar_container'");
    // The language-related views (the flag, its card, the English and Myanmar controls and their
    // container) are all required. The layout used with this activity must contain each of these
    // IDs, and a layout that leaves any out fails at bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.imageview_change_language, "field 'mDefaultLanguage'");
    target.mDefaultLanguage = finder.castView(view, R.id.imageview_change_language, "field 'mDefaultLanguage'");
    view = finder.findRequiredView(source, R.id.img_toolbar, "field 'mImageToolBar'");
    target.mImageToolBar = finder.castView(view, R.id.img_toolbar, "field 'mImageToolBar'");
    view = finder.findRequiredView(source, R.id.llFlagLanguage, "field 'llFlagLanguage'");
    target.llFlagLanguage = finder.castView(view, R.id.llFlagLanguage, "field 'llFlagLanguage'");
    view = finder.findRequiredView(source, R.id.cardview_language_flag, "field 'cardViewLanguageFlag'");
    target.cardViewLanguageFlag = finder.castView(view, R.id.cardview_language_flag, "field 'cardViewLanguageFlag'");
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
    view = finder.findRequiredView(source, R.id.tv_note_header, "field 'tv_note_header'");
    target.tv_note_header = finder.castView(view, R.id.tv_note_header, "field 'tv_note_header'");
    view = finder.findRequiredView(source, R.id.tv_note_header1, "field 'tv_note_header1'");
    target.tv_note_header1 = finder.castView(view, R.id.tv_note_header1, "field 'tv_note_header1'");
    view = finder.findRequiredView(source, R.id.menu_layout, "field 'menu_layout'");
    target.menu_layout = finder.castView(view, R.id.menu_layout, "field 'menu_layout'");
    // Each of these IDs is resolved once, at bind time. After that the activity works through the
    // stored field references, so a view re-created later under the same ID would not be picked up
    // without another bind.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.internet_layout, "field 'internet_layout'");
    target.internet_layout = finder.castView(view, R.id.internet_layout, "field 'internet_layout'");
    view = finder.findRequiredView(source, R.id.ll_notes, "field 'll_notes'");
    target.ll_notes = finder.castView(view, R.id.ll_notes, "field 'll_notes'");
    view = finder.findRequiredView(source, R.id.profileImage1, "field 'profileImage1'");
    target.profileImage1 = finder.castView(view, R.id.profileImage1, "field 'profileImage1'");
    view = finder.findRequiredView(source, R.id.retry, "field 'retry'");
    target.retry = finder.castView(view, R.id.retry, "field 'retry'");
    // view_line is stored as the found View itself with no castView call, so its field's declared
    // type must accept a plain View. If that field were changed to a narrower widget type, this
    // line would need a castView call or the assignment would not compile.
    view = finder.findRequiredView(source, R.id.v_line, "field 'view_line'");
    target.view_line = view;
    view = finder.findRequiredView(source, R.id.iv_logo_business_image, "field 'iv_logo_business_image'");
    target.iv_logo_business_image = finder.castView(view, R.id.iv_logo_business_image, "field 'iv_logo_business_image'");
    view = finder.findRequiredView(source, R.id.img_merchant_type, "field 'img_merchant_type'");
    target.img_merchant_type = finder.castView(view, R.id.img_merchant_type, "field 'img_merchant_type'");
    // The merchant header values (logo, merchant type, name, outlet, membership and merchant-since
    // date) are bound next. Like every lookup here they are required, and their position only
    // decides how far binding gets before a failure.
    view = finder.findRequiredView(source, R.id.tv_business_name, "field 'tv_business_name'");
    target.tv_business_name = finder.castView(view, R.id.tv_business_name, "field 'tv_business_name'");
    view = finder.findRequiredView(source, R.id.tv_business_outlet, "field 'tv_business_outlet'");
    target.tv_business_outlet = finder.castView(view, R.id.tv_business_outlet, "field 'tv_business_outlet'");
    view = finder.findRequiredView(source, R.id.tv_membership, "field 'tv_membership'");
    target.tv_membership = finder.castView(view, R.id.tv_membership, "field 'tv_membership'");
    view = finder.findRequiredView(source, R.id.tv_merchant_since_date, "field 'tv_merchant_since_date'");
    target.tv_merchant_since_date = finder.castView(view, R.id.tv_merchant_since_date, "field 'tv_merchant_since_date'");
    // The business name, ownership type, category, subcategory and branch outlet entries below are
    // bound as groups of ll_, iv_, til_ and edt_ fields, not every group having all four. Each
    // member is required, so removing one from the layout breaks binding for it and every field
    // after it.
    view = finder.findRequiredView(source, R.id.cv_business_name, "field 'cv_business_name'");
    target.cv_business_name = finder.castView(view, R.id.cv_business_name, "field 'cv_business_name'");
    view = finder.findRequiredView(source, R.id.til_business_name, "field 'til_business_name'");
    target.til_business_name = finder.castView(view, R.id.til_business_name, "field 'til_business_name'");
    view = finder.findRequiredView(source, R.id.edt_business_name, "field 'edt_business_name'");
    target.edt_business_name = finder.castView(view, R.id.edt_business_name, "field 'edt_business_name'");
    view = finder.findRequiredView(source, R.id.bus_title_status, "field 'bus_title_status'");
    target.bus_title_status = finder.castView(view, R.id.bus_title_status, "field 'bus_title_status'");
    view = finder.findRequiredView(source, R.id.ll_owner_spinner, "field 'll_owner_spinner'");
    target.ll_owner_spinner = finder.castView(view, R.id.ll_owner_spinner, "field 'll_owner_spinner'");
    view = finder.findRequiredView(source, R.id.edt_ownership_type_til, "field 'edt_ownership_type_til'");
    target.edt_ownership_type_til = finder.castView(view, R.id.edt_ownership_type_til, "field 'edt_ownership_type_til'");
    view = finder.findRequiredView(source, R.id.edt_ownership_type, "field 'edt_ownership_type'");
    target.edt_ownership_type = finder.castView(view, R.id.edt_ownership_type, "field 'edt_ownership_type'");
    view = finder.findRequiredView(source, R.id.ll_business_category, "field 'll_business_category'");
    target.ll_business_category = finder.castView(view, R.id.ll_business_category, "field 'll_business_category'");
    view = finder.findRequiredView(source, R.id.iv_business_category, "field 'iv_business_category'");
    target.iv_business_category = finder.castView(view, R.id.iv_business_category, "field 'iv_business_category'");
    view = finder.findRequiredView(source, R.id.til_business_category, "field 'til_business_category'");
    target.til_business_category = finder.castView(view, R.id.til_business_category, "field 'til_business_category'");
    view = finder.findRequiredView(source, R.id.edt_business_category, "field 'edt_business_category'");
    target.edt_business_category = finder.castView(view, R.id.edt_business_category, "field 'edt_business_category'");
    view = finder.findRequiredView(source, R.id.ll_business_subcategory, "field 'll_business_subcategory'");
    target.ll_business_subcategory = finder.castView(view, R.id.ll_business_subcategory, "field 'll_business_subcategory'");
    view = finder.findRequiredView(source, R.id.iv_business_subcategory, "field 'iv_business_subcategory'");
    target.iv_business_subcategory = finder.castView(view, R.id.iv_business_subcategory, "field 'iv_business_subcategory'");
    view = finder.findRequiredView(source, R.id.tv_business_subcategory_image, "field 'tv_business_subcategory_image'");
    target.tv_business_subcategory_image = finder.castView(view, R.id.tv_business_subcategory_image, "field 'tv_business_subcategory_image'");
    view = finder.findRequiredView(source, R.id.til_business_subcategory, "field 'til_business_subcategory'");
    target.til_business_subcategory = finder.castView(view, R.id.til_business_subcategory, "field 'til_business_subcategory'");
    view = finder.findRequiredView(source, R.id.edt_business_subcategory, "field 'edt_business_subcategory'");
    target.edt_business_subcategory = finder.castView(view, R.id.edt_business_subcategory, "field 'edt_business_subcategory'");
    view = finder.findRequiredView(source, R.id.ll_branch_outlet, "field 'll_branch_outlet'");
    target.ll_branch_outlet = finder.castView(view, R.id.ll_branch_outlet, "field 'll_branch_outlet'");
    view = finder.findRequiredView(source, R.id.iv_branch_outlet, "field 'iv_branch_outlet'");
    target.iv_branch_outlet = finder.castView(view, R.id.iv_branch_outlet, "field 'iv_branch_outlet'");
    view = finder.findRequiredView(source, R.id.til_branch_outlet, "field 'til_branch_outlet'");
    target.til_branch_outlet = finder.castView(view, R.id.til_branch_outlet, "field 'til_branch_outlet'");
    view = finder.findRequiredView(source, R.id.edt_branch_outlet, "field 'edt_branch_outlet'");
    target.edt_branch_outlet = finder.castView(view, R.id.edt_branch_outlet, "field 'edt_branch_outlet'");
    view = finder.findRequiredView(source, R.id.iv_business_registration, "field 'iv_business_registration'");
    target.iv_business_registration = finder.castView(view, R.id.iv_business_registration, "field 'iv_business_registration'");
    view = finder.findRequiredView(source, R.id.iv_business_days_time, "field 'iv_business_days_time'");
    target.iv_business_days_time = finder.castView(view, R.id.iv_business_days_time, "field 'iv_business_days_time'");
    view = finder.findRequiredView(source, R.id.iv_public_holidays, "field 'iv_public_holidays'");
    target.iv_public_holidays = finder.castView(view, R.id.iv_public_holidays, "field 'iv_public_holidays'");
    // Two image slots are bound as matching first and second sets of image, page text and layout
    // fields. Any field added to one set here must also be added to unbind, or it keeps its view
    // after unbinding.
    view = finder.findRequiredView(source, R.id.image1, "field 'image1'");
    target.image1 = finder.castView(view, R.id.image1, "field 'image1'");
    view = finder.findRequiredView(source, R.id.image2, "field 'image2'");
    target.image2 = finder.castView(view, R.id.image2, "field 'image2'");
    view = finder.findRequiredView(source, R.id.txtPageFirst, "field 'txtPageFirst'");
    target.txtPageFirst = finder.castView(view, R.id.txtPageFirst, "field 'txtPageFirst'");
    view = finder.findRequiredView(source, R.id.txtPageSecond, "field 'txtPageSecond'");
    target.txtPageSecond = finder.castView(view, R.id.txtPageSecond, "field 'txtPageSecond'");
    view = finder.findRequiredView(source, R.id.ll_firstImage, "field 'll_firstImage'");
    target.ll_firstImage = finder.castView(view, R.id.ll_firstImage, "field 'll_firstImage'");
    view = finder.findRequiredView(source, R.id.ll_secondImage, "field 'll_secondImage'");
    target.ll_secondImage = finder.castView(view, R.id.ll_secondImage, "field 'll_secondImage'");
    // Each address part (state division, township, city, village, street) is bound as an
    // edt_text_* field, an edt_* field and an ll_* field, in that order, with cv_village bound
    // just before the village triple. House, floor and room numbers instead come as edt_* and
    // edt_addr_* pairs with no layout field, and housing has only its two text fields.
    view = finder.findRequiredView(source, R.id.addressType, "field 'addressType'");
    target.addressType = finder.castView(view, R.id.addressType, "field 'addressType'");
    view = finder.findRequiredView(source, R.id.edt_text_address_type, "field 'edt_text_address_type'");
    target.edt_text_address_type = finder.castView(view, R.id.edt_text_address_type, "field 'edt_text_address_type'");
    view = finder.findRequiredView(source, R.id.edt_address_type, "field 'edt_address_type'");
    target.edt_address_type = finder.castView(view, R.id.edt_address_type, "field 'edt_address_type'");
    view = finder.findRequiredView(source, R.id.ll_select_address, "field 'll_select_address'");
    target.ll_select_address = finder.castView(view, R.id.ll_select_address, "field 'll_select_address'");
    view = finder.findRequiredView(source, R.id.edt_text_state_division, "field 'edt_text_state_division'");
    target.edt_text_state_division = finder.castView(view, R.id.edt_text_state_division, "field 'edt_text_state_division'");
    view = finder.findRequiredView(source, R.id.edt_state_division, "field 'edt_state_division'");
    target.edt_state_division = finder.castView(view, R.id.edt_state_division, "field 'edt_state_division'");
    view = finder.findRequiredView(source, R.id.ll_state_division, "field 'll_state_division'");
    target.ll_state_division = finder.castView(view, R.id.ll_state_division, "field 'll_state_division'");
    view = finder.findRequiredView(source, R.id.edt_text_township, "field 'edt_text_township'");
    target.edt_text_township = finder.castView(view, R.id.edt_text_township, "field 'edt_text_township'");
    view = finder.findRequiredView(source, R.id.edt_township, "field 'edt_township'");
    target.edt_township = finder.castView(view, R.id.edt_township, "field 'edt_township'");
    view = finder.findRequiredView(source, R.id.ll_township, "field 'll_township'");
    target.ll_township = finder.castView(view, R.id.ll_township, "field 'll_township'");
    view = finder.findRequiredView(source, R.id.edt_text_city, "field 'edt_text_city'");
    target.edt_text_city = finder.castView(view, R.id.edt_text_city, "field 'edt_text_city'");
    view = finder.findRequiredView(source, R.id.edt_city, "field 'edt_city'");
    target.edt_city = finder.castView(view, R.id.edt_city, "field 'edt_city'");
    view = finder.findRequiredView(source, R.id.ll_city, "field 'll_city'");
    target.ll_city = finder.castView(view, R.id.ll_city, "field 'll_city'");
    view = finder.findRequiredView(source, R.id.cv_village, "field 'cv_village'");
    target.cv_village = finder.castView(view, R.id.cv_village, "field 'cv_village'");
    view = finder.findRequiredView(source, R.id.edt_text_village, "field 'edt_text_village'");
    target.edt_text_village = finder.castView(view, R.id.edt_text_village, "field 'edt_text_village'");
    view = finder.findRequiredView(source, R.id.edt_village, "field 'edt_village'");
    target.edt_village = finder.castView(view, R.id.edt_village, "field 'edt_village'");
    view = finder.findRequiredView(source, R.id.ll_village, "field 'll_village'");
    target.ll_village = finder.castView(view, R.id.ll_village, "field 'll_village'");
    view = finder.findRequiredView(source, R.id.edt_text_street, "field 'edt_text_street'");
    target.edt_text_street = finder.castView(view, R.id.edt_text_street, "field 'edt_text_street'");
    view = finder.findRequiredView(source, R.id.edt_street, "field 'edt_street'");
    target.edt_street = finder.castView(view, R.id.edt_street, "field 'edt_street'");
    view = finder.findRequiredView(source, R.id.ll_street, "field 'll_street'");
    target.ll_street = finder.castView(view, R.id.ll_street, "field 'll_street'");
    view = finder.findRequiredView(source, R.id.edt_house_number, "field 'edt_house_number'");
    target.edt_house_number = finder.castView(view, R.id.edt_house_number, "field 'edt_house_number'");
    view = finder.findRequiredView(source, R.id.edt_addr_house_number, "field 'edt_addr_house_number'");
    target.edt_addr_house_number = finder.castView(view, R.id.edt_addr_house_number, "field 'edt_addr_house_number'");
    view = finder.findRequiredView(source, R.id.edt_floor_number, "field 'edt_floor_number'");
    target.edt_floor_number = finder.castView(view, R.id.edt_floor_number, "field 'edt_floor_number'");
    view = finder.findRequiredView(source, R.id.edt_addr_floor_number, "field 'edt_addr_floor_number'");
    target.edt_addr_floor_number = finder.castView(view, R.id.edt_addr_floor_number, "field 'edt_addr_floor_number'");
    view = finder.findRequiredView(source, R.id.edt_room_number, "field 'edt_room_number'");
    target.edt_room_number = finder.castView(view, R.id.edt_room_number, "field 'edt_room_number'");
    view = finder.findRequiredView(source, R.id.edt_addr_room_number, "field 'edt_addr_room_number'");
    target.edt_addr_room_number = finder.castView(view, R.id.edt_addr_room_number, "field 'edt_addr_room_number'");
    view = finder.findRequiredView(source, R.id.edt_text_housing, "field 'edt_text_housing'");
    target.edt_text_housing = finder.castView(view, R.id.edt_text_housing, "field 'edt_text_housing'");
    view = finder.findRequiredView(source, R.id.edt_housing, "field 'edt_housing'");
    target.edt_housing = finder.castView(view, R.id.edt_housing, "field 'edt_housing'");
    // The working-days and holiday groups each bind a container plus a layout or parent field, and
    // tv_not_set is bound alongside them. All are looked up in the same source as the rest, so
    // they must sit in the same inflated view tree.
    view = finder.findRequiredView(source, R.id.ll_business_working_days, "field 'll_business_working_days'");
    target.ll_business_working_days = finder.castView(view, R.id.ll_business_working_days, "field 'll_business_working_days'");
    view = finder.findRequiredView(source, R.id.ll_business_days_layout, "field 'll_business_days_layout'");
    target.ll_business_days_layout = finder.castView(view, R.id.ll_business_days_layout, "field 'll_business_days_layout'");
    view = finder.findRequiredView(source, R.id.ll_business_holiday, "field 'll_business_holiday'");
    target.ll_business_holiday = finder.castView(view, R.id.ll_business_holiday, "field 'll_business_holiday'");
    view = finder.findRequiredView(source, R.id.ll_business_holiday_parent, "field 'll_business_holiday_parent'");
    target.ll_business_holiday_parent = finder.castView(view, R.id.ll_business_holiday_parent, "field 'll_business_holiday_parent'");
    view = finder.findRequiredView(source, R.id.tv_not_set, "field 'tv_not_set'");
    target.tv_not_set = finder.castView(view, R.id.tv_not_set, "field 'tv_not_set'");
    view = finder.findRequiredView(source, R.id.ll_contact_details, "field 'll_contact_details'");
    target.ll_contact_details = finder.castView(view, R.id.ll_contact_details, "field 'll_contact_details'");
    view = finder.findRequiredView(source, R.id.ll_logo_images, "field 'll_logo_images'");
    target.ll_logo_images = finder.castView(view, R.id.ll_logo_images, "field 'll_logo_images'");
    // The progress fields (text_progress_status_from_100, current_percentage_tv,
    // progress_menu_status and tv_personal_progress) are bound as separate views. The binder only
    // stores references and sets no values, so any text or progress shown in them comes from the
    // activity after bind.
    view = finder.findRequiredView(source, R.id.text_progress_status_from_100, "field 'text_progress_status_from_100'");
    target.text_progress_status_from_100 = finder.castView(view, R.id.text_progress_status_from_100, "field 'text_progress_status_from_100'");
    view = finder.findRequiredView(source, R.id.current_percentage_tv, "field 'current_percentage_tv'");
    target.current_percentage_tv = finder.castView(view, R.id.current_percentage_tv, "field 'current_percentage_tv'");
    view = finder.findRequiredView(source, R.id.progress_menu_status, "field 'progress_menu_status'");
    target.progress_menu_status = finder.castView(view, R.id.progress_menu_status, "field 'progress_menu_status'");
    view = finder.findRequiredView(source, R.id.tv_personal_progress, "field 'tv_personal_progress'");
    target.tv_personal_progress = finder.castView(view, R.id.tv_personal_progress, "field 'tv_personal_progress'");
    // fabEditBtn is the last binding. Reaching the end of this method means all the IDs listed
    // above were found and cast, so every bound field is non-null until unbind runs.
    view = finder.findRequiredView(source, R.id.fab_editprofile_btn, "field 'fabEditBtn'");
    target.fabEditBtn = finder.castView(view, R.id.fab_editprofile_btn, "field 'fabEditBtn'");
  }

  /**
   * Clears each field that bind assigned, in the same order, so the target stops referencing the
   * views; the views themselves are not touched. Reading one of these fields after this call
   * yields null until bind runs again, so code that uses them must not run in that gap.
   */
  @Override public void unbind(T target) {
    // The list here mirrors bind one-for-one. A field bound in bind but left out here would keep
    // its view reference after unbind, and a field nulled here but never bound would simply be set
    // to null.
    target.toolbarHeader = null;
    target.mToolbarTile = null;
    target.toolbar_container = null;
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
    target.submit = null;
    target.progress = null;
    target.internet_layout = null;
    target.ll_notes = null;
    target.profileImage1 = null;
    target.retry = null;
    // view_line is nulled like the others even though it was bound without a cast, because
    // clearing a field does not depend on how it was assigned.
    target.view_line = null;
    target.iv_logo_business_image = null;
    target.img_merchant_type = null;
    target.tv_business_name = null;
    target.tv_business_outlet = null;
    target.tv_membership = null;
    target.tv_merchant_since_date = null;
    target.cv_business_name = null;
    target.til_business_name = null;
    target.edt_business_name = null;
    target.bus_title_status = null;
    target.ll_owner_spinner = null;
    target.edt_ownership_type_til = null;
    target.edt_ownership_type = null;
    target.ll_business_category = null;
    target.iv_business_category = null;
    target.til_business_category = null;
    target.edt_business_category = null;
    target.ll_business_subcategory = null;
    target.iv_business_subcategory = null;
    target.tv_business_subcategory_image = null;
    target.til_business_subcategory = null;
    target.edt_business_subcategory = null;
    target.ll_branch_outlet = null;
    target.iv_branch_outlet = null;
    target.til_branch_outlet = null;
    target.edt_branch_outlet = null;
    target.iv_business_registration = null;
    target.iv_business_days_time = null;
    target.iv_public_holidays = null;
    target.image1 = null;
    target.image2 = null;
    target.txtPageFirst = null;
    target.txtPageSecond = null;
    target.ll_firstImage = null;
    target.ll_secondImage = null;
    target.addressType = null;
    target.edt_text_address_type = null;
    target.edt_address_type = null;
    target.ll_select_address = null;
    target.edt_text_state_division = null;
    target.edt_state_division = null;
    target.ll_state_division = null;
    target.edt_text_township = null;
    target.edt_township = null;
    target.ll_township = null;
    target.edt_text_city = null;
    target.edt_city = null;
    target.ll_city = null;
    target.cv_village = null;
    target.edt_text_village = null;
    target.edt_village = null;
    target.ll_village = null;
    target.edt_text_street = null;
    target.edt_street = null;
    target.ll_street = null;
    target.edt_house_number = null;
    target.edt_addr_house_number = null;
    target.edt_floor_number = null;
    target.edt_addr_floor_number = null;
    target.edt_room_number = null;
    target.edt_addr_room_number = null;
    target.edt_text_housing = null;
    target.edt_housing = null;
    target.ll_business_working_days = null;
    target.ll_business_days_layout = null;
    target.ll_business_holiday = null;
    target.ll_business_holiday_parent = null;
    target.tv_not_set = null;
    target.ll_contact_details = null;
    target.ll_logo_images = null;
    target.text_progress_status_from_100 = null;
    target.current_percentage_tv = null;
    target.progress_menu_status = null;
    target.tv_personal_progress = null;
    // Last entry, matching the last binding in bind. When a new binding is added there, add its
    // null assignment here as well so both lists stay aligned.
    target.fabEditBtn = null;
  }
}
