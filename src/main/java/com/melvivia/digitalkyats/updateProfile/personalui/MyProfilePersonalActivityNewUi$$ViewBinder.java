/*
 * Looks up each view that the activity's layout must contain, casts it to the type of the matching
 * field on the target activity, and stores it in that field; unbind later clears those same
 * fields. ButterKnife calls bind with a Finder that knows how to search the given source, so the
 * layout must already be attached to that source when bind runs, or the first lookup fails. The
 * two methods share nothing except the target's fields: bind fills them top to bottom and unbind
 * nulls each one in the same order. Adding or removing a field therefore means editing both lists
 * together.
 */
package com.melvivia.digitalkyats.updateProfile.personalui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over MyProfilePersonalActivityNewUi, so it accepts that activity or any subclass of it
 * as target; it writes the target's fields directly from the same package, which requires each of
 * those fields to be non-private.
 */
public class MyProfilePersonalActivityNewUi$$ViewBinder<T extends MyProfilePersonalActivityNewUi> implements ButterKnife.ViewBinder<T> {
  /**
   * bind keeps no state of its own and every result ends up in a target field, so calling it again
   * on the same target overwrites each reference with whatever the finder returns for the new
   * source.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // to the castView call after it, and stays typed as plain View until castView converts it.
    View view;
    // Each field takes two calls with the same id. findRequiredView throws an exception naming the
    // quoted field when the source has no view with that id. castView converts the view to the
    // field's declared type, inferred from the assignment, and fails with the same description if
    // the class differs. The id and text passed to castView only feed that message, so changing
    // the id in one call but not the other reports the wrong id.
    view = finder.findRequiredView(source, R.id.rel_profile_shimmer, "field 'rel_profile_shimmer'");
    target.rel_profile_shimmer = finder.castView(view, R.id.rel_profile_shimmer, "field 'rel_profile_shimmer'");
    // profileImage and profileImage1 are separate ids feeding separate fields; if both ids pointed
    // at one view in the layout, both fields would end up holding that same view.
    view = finder.findRequiredView(source, R.id.profileImage, "field 'profileImage'");
    target.profileImage = finder.castView(view, R.id.profileImage, "field 'profileImage'");
    view = finder.findRequiredView(source, R.id.shimmer, "field 'shimmer'");
    target.shimmer = finder.castView(view, R.id.shimmer, "field 'shimmer'");
    // The calls run in order and stop at the first exception, so a missing id leaves earlier
    // fields assigned and later ones unchanged. For example, if the layout lacked R.id.rel_edit,
    // rel_profile_shimmer, profileImage and shimmer would already be set, while imgMerchantType
    // and everything after it would not.
    view = finder.findRequiredView(source, R.id.rel_edit, "field 'rel_edit'");
    target.rel_edit = finder.castView(view, R.id.rel_edit, "field 'rel_edit'");
    // Field names follow the Java names on the activity, not the ids: img_merchant_type is stored
    // in imgMerchantType. The quoted description uses the field name, so a failure message names
    // the field to check.
    view = finder.findRequiredView(source, R.id.img_merchant_type, "field 'imgMerchantType'");
    target.imgMerchantType = finder.castView(view, R.id.img_merchant_type, "field 'imgMerchantType'");
    view = finder.findRequiredView(source, R.id.tv_business_name, "field 'tvBusinessName'");
    target.tvBusinessName = finder.castView(view, R.id.tv_business_name, "field 'tvBusinessName'");
    view = finder.findRequiredView(source, R.id.tv_age_gender, "field 'tvAgeGender'");
    target.tvAgeGender = finder.castView(view, R.id.tv_age_gender, "field 'tvAgeGender'");
    view = finder.findRequiredView(source, R.id.iv_verified, "field 'ivVerified'");
    target.ivVerified = finder.castView(view, R.id.iv_verified, "field 'ivVerified'");
    view = finder.findRequiredView(source, R.id.profileImage1, "field 'profileImage1'");
    target.profileImage1 = finder.castView(view, R.id.profileImage1, "field 'profileImage1'");
    // This method has no optional lookup; every entry goes through findRequiredView. A layout
    // variant that should not show one of these views must still contain it, for instance with
    // gone visibility, rather than leave it out.
    view = finder.findRequiredView(source, R.id.text_title_status, "field 'textTitleStatus'");
    target.textTitleStatus = finder.castView(view, R.id.text_title_status, "field 'textTitleStatus'");
    view = finder.findRequiredView(source, R.id.iv_merchant_info, "field 'ivMerchantInfo'");
    target.ivMerchantInfo = finder.castView(view, R.id.iv_merchant_info, "field 'ivMerchantInfo'");
    view = finder.findRequiredView(source, R.id.header_layout, "field 'headerLayout'");
    target.headerLayout = finder.castView(view, R.id.header_layout, "field 'headerLayout'");
    // addressContainer is bound like any leaf view; the binder only stores the reference, so
    // whatever the activity later adds to or removes from it happens outside this class.
    view = finder.findRequiredView(source, R.id.addressContainer, "field 'addressContainer'");
    target.addressContainer = finder.castView(view, R.id.addressContainer, "field 'addressContainer'");
    // The binder sets no listeners, text or visibility on iv_security_info or on any of the views
    // that follow, so all behaviour attached to them must come from the activity after bind
    // returns.
    view = finder.findRequiredView(source, R.id.iv_security_info, "field 'ivSecurityInfo'");
    target.ivSecurityInfo = finder.castView(view, R.id.iv_security_info, "field 'ivSecurityInfo'");
    view = finder.findRequiredView(source, R.id.linSelect, "field 'linSelect'");
    target.linSelect = finder.castView(view, R.id.linSelect, "field 'linSelect'");
    // edt_security_question and edt_text_security_question differ only by the word text. A slip
    // between them, in the layout or in this call, would bind one field to the other's view, and
    // castView only catches that when the two views are of different classes.
    view = finder.findRequiredView(source, R.id.edt_security_question, "field 'edtSecurityQuestion'");
    target.edtSecurityQuestion = finder.castView(view, R.id.edt_security_question, "field 'edtSecurityQuestion'");
    view = finder.findRequiredView(source, R.id.edtProfile, "field 'edtProfile'");
    target.edtProfile = finder.castView(view, R.id.edtProfile, "field 'edtProfile'");
    view = finder.findRequiredView(source, R.id.edt_text_security_question, "field 'edtTextSecurityQuestion'");
    target.edtTextSecurityQuestion = finder.castView(view, R.id.edt_text_security_question, "field 'edtTextSecurityQuestion'");
    view = finder.findRequiredView(source, R.id.ll_edt_security_question, "field 'llEdtSecurityQuestion'");
    target.llEdtSecurityQuestion = finder.castView(view, R.id.ll_edt_security_question, "field 'llEdtSecurityQuestion'");
    view = finder.findRequiredView(source, R.id.cardSelectSecurity, "field 'cardSelectSecurity'");
    target.cardSelectSecurity = finder.castView(view, R.id.cardSelectSecurity, "field 'cardSelectSecurity'");
    view = finder.findRequiredView(source, R.id.edt_security_answer, "field 'edtSecurityAnswer'");
    target.edtSecurityAnswer = finder.castView(view, R.id.edt_security_answer, "field 'edtSecurityAnswer'");
    view = finder.findRequiredView(source, R.id.edt_text_security_answer, "field 'edtTextSecurityAnswer'");
    target.edtTextSecurityAnswer = finder.castView(view, R.id.edt_text_security_answer, "field 'edtTextSecurityAnswer'");
    view = finder.findRequiredView(source, R.id.ll_edt_security_answer, "field 'llEdtSecurityAnswer'");
    target.llEdtSecurityAnswer = finder.castView(view, R.id.ll_edt_security_answer, "field 'llEdtSecurityAnswer'");
    view = finder.findRequiredView(source, R.id.cardAnswer, "field 'cardAnswer'");
    target.cardAnswer = finder.castView(view, R.id.cardAnswer, "field 'cardAnswer'");
    view = finder.findRequiredView(source, R.id.linSecurityQuestion, "field 'linSecurityQuestion'");
    target.linSecurityQuestion = finder.castView(view, R.id.linSecurityQuestion, "field 'linSecurityQuestion'");
    // The email entries follow the same edt, edt_text and ll pattern used above. The container id
    // is ll_emil and its field llEmil; the lookup matches the id exactly and never the field name,
    // so the id must stay as the layout declares it.
    view = finder.findRequiredView(source, R.id.edt_email, "field 'edtEmail'");
    target.edtEmail = finder.castView(view, R.id.edt_email, "field 'edtEmail'");
    view = finder.findRequiredView(source, R.id.edt_text_email, "field 'edtTextEmail'");
    target.edtTextEmail = finder.castView(view, R.id.edt_text_email, "field 'edtTextEmail'");
    view = finder.findRequiredView(source, R.id.ll_emil, "field 'llEmil'");
    target.llEmil = finder.castView(view, R.id.ll_emil, "field 'llEmil'");
    // edt_facebook, edt_text_facebook and ll_facebook are bound with linProfileTxt between them.
    // Position in this list has no effect on which view a field receives; it only decides which
    // missing id is reported first.
    view = finder.findRequiredView(source, R.id.edt_facebook, "field 'edtFacebook'");
    target.edtFacebook = finder.castView(view, R.id.edt_facebook, "field 'edtFacebook'");
    view = finder.findRequiredView(source, R.id.edt_text_facebook, "field 'edtTextFacebook'");
    target.edtTextFacebook = finder.castView(view, R.id.edt_text_facebook, "field 'edtTextFacebook'");
    view = finder.findRequiredView(source, R.id.linProfileTxt, "field 'linProfileTxt'");
    target.linProfileTxt = finder.castView(view, R.id.linProfileTxt, "field 'linProfileTxt'");
    view = finder.findRequiredView(source, R.id.ll_facebook, "field 'llFacebook'");
    target.llFacebook = finder.castView(view, R.id.ll_facebook, "field 'llFacebook'");
    view = finder.findRequiredView(source, R.id.contactDetails, "field 'contactDetails'");
    target.contactDetails = finder.castView(view, R.id.contactDetails, "field 'contactDetails'");
    view = finder.findRequiredView(source, R.id.spaceAdd, "field 'spaceAdd'");
    target.spaceAdd = finder.castView(view, R.id.spaceAdd, "field 'spaceAdd'");
    view = finder.findRequiredView(source, R.id.menu_layout, "field 'menuLayout'");
    target.menuLayout = finder.castView(view, R.id.menu_layout, "field 'menuLayout'");
    // Ids are resolved through the generated R class. Renaming an id in the layout without
    // updating this line fails to compile here, unless the old id still exists in some other
    // resource, in which case the lookup fails at runtime instead.
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.fab_editprofile_btn, "field 'fabEditprofileBtn'");
    target.fabEditprofileBtn = finder.castView(view, R.id.fab_editprofile_btn, "field 'fabEditprofileBtn'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    // error_image, title_des, title_text, retry and internet_layout are required like everything
    // else. They must be present in the layout even while hidden, because the binder does not
    // check visibility.
    view = finder.findRequiredView(source, R.id.error_image, "field 'errorImage'");
    target.errorImage = finder.castView(view, R.id.error_image, "field 'errorImage'");
    view = finder.findRequiredView(source, R.id.title_des, "field 'titleDes'");
    target.titleDes = finder.castView(view, R.id.title_des, "field 'titleDes'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.retry, "field 'retry'");
    target.retry = finder.castView(view, R.id.retry, "field 'retry'");
    view = finder.findRequiredView(source, R.id.internet_layout, "field 'internetLayout'");
    target.internetLayout = finder.castView(view, R.id.internet_layout, "field 'internetLayout'");
    // rl_main_name_layout keeps its underscore id as the field name, unlike the camelCase fields
    // around it. The quoted text follows the field, so here it reads 'rl_main_name_layout'.
    view = finder.findRequiredView(source, R.id.rl_main_name_layout, "field 'rl_main_name_layout'");
    target.rl_main_name_layout = finder.castView(view, R.id.rl_main_name_layout, "field 'rl_main_name_layout'");
    // From edt_okacc_type to tv_business_subcategry_img, the ids are used exactly as written in
    // both the R constant and the field name. Renaming any of them has to be done in the layout
    // and here together, or the R constant no longer matches.
    view = finder.findRequiredView(source, R.id.edt_okacc_type, "field 'edtOkaccType'");
    target.edtOkaccType = finder.castView(view, R.id.edt_okacc_type, "field 'edtOkaccType'");
    view = finder.findRequiredView(source, R.id.ll_owner_spinner, "field 'llOwnerSpinner'");
    target.llOwnerSpinner = finder.castView(view, R.id.ll_owner_spinner, "field 'llOwnerSpinner'");
    view = finder.findRequiredView(source, R.id.edt_business_name, "field 'edtBusinessName'");
    target.edtBusinessName = finder.castView(view, R.id.edt_business_name, "field 'edtBusinessName'");
    view = finder.findRequiredView(source, R.id.img_county_flag, "field 'imgCountyFlag'");
    target.imgCountyFlag = finder.castView(view, R.id.img_county_flag, "field 'imgCountyFlag'");
    view = finder.findRequiredView(source, R.id.edt_okaccnumber, "field 'edtOkaccnumber'");
    target.edtOkaccnumber = finder.castView(view, R.id.edt_okaccnumber, "field 'edtOkaccnumber'");
    view = finder.findRequiredView(source, R.id.tv_business_subcategry_img, "field 'tvBusinessSubcategryImg'");
    target.tvBusinessSubcategryImg = finder.castView(view, R.id.tv_business_subcategry_img, "field 'tvBusinessSubcategryImg'");
    // edt_okjoin_date and joined_date_year go to edtOkjoinDate and joinedDateYear; no date
    // formatting or parsing happens here, only storage of the view references.
    view = finder.findRequiredView(source, R.id.edt_okjoin_date, "field 'edtOkjoinDate'");
    target.edtOkjoinDate = finder.castView(view, R.id.edt_okjoin_date, "field 'edtOkjoinDate'");
    view = finder.findRequiredView(source, R.id.joined_date_year, "field 'joinedDateYear'");
    target.joinedDateYear = finder.castView(view, R.id.joined_date_year, "field 'joinedDateYear'");
    // ed_dob and edt_dob are distinct ids kept in distinct fields edDob and edtDob. Swapping the
    // ids between the two pairs would still compile, and if both views share a class it would
    // still cast, silently reversing which field refers to which view.
    view = finder.findRequiredView(source, R.id.ed_dob, "field 'edDob'");
    target.edDob = finder.castView(view, R.id.ed_dob, "field 'edDob'");
    view = finder.findRequiredView(source, R.id.edt_dob, "field 'edtDob'");
    target.edtDob = finder.castView(view, R.id.edt_dob, "field 'edtDob'");
    view = finder.findRequiredView(source, R.id.ll_dob, "field 'llDob'");
    target.llDob = finder.castView(view, R.id.ll_dob, "field 'llDob'");
    view = finder.findRequiredView(source, R.id.containerIdProof, "field 'containerIdProof'");
    target.containerIdProof = finder.castView(view, R.id.containerIdProof, "field 'containerIdProof'");
    // The ids from img_toolbar to toolbar1 are resolved from the same source as the body. The
    // finder searches the whole source, so these views may sit in an included layout, as long as
    // they end up in the same view tree.
    view = finder.findRequiredView(source, R.id.img_toolbar, "field 'imgToolbar'");
    target.imgToolbar = finder.castView(view, R.id.img_toolbar, "field 'imgToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'");
    target.toolbarTitleText = finder.castView(view, R.id.toolbar_title_text, "field 'toolbarTitleText'");
    view = finder.findRequiredView(source, R.id.imageview_change_language, "field 'imageviewChangeLanguage'");
    target.imageviewChangeLanguage = finder.castView(view, R.id.imageview_change_language, "field 'imageviewChangeLanguage'");
    view = finder.findRequiredView(source, R.id.llFlagLanguage, "field 'llFlagLanguage'");
    target.llFlagLanguage = finder.castView(view, R.id.llFlagLanguage, "field 'llFlagLanguage'");
    view = finder.findRequiredView(source, R.id.cardview_language_flag, "field 'cardviewLanguageFlag'");
    target.cardviewLanguageFlag = finder.castView(view, R.id.cardview_language_flag, "field 'cardviewLanguageFlag'");
    view = finder.findRequiredView(source, R.id.toolbar1, "field 'toolbar1'");
    target.toolbar1 = finder.castView(view, R.id.toolbar1, "field 'toolbar1'");
    // search_view is cast to the field type declared on the activity. If that field's type is a
    // custom view class, the view in the layout must be that class or a subclass of it, otherwise
    // castView fails on this line.
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.toolbar_container, "field 'toolbarContainer'");
    target.toolbarContainer = finder.castView(view, R.id.toolbar_container, "field 'toolbarContainer'");
    // Here the field name does not follow the id: R.id.main_container is stored in container, and
    // the description names 'container', so a missing main_container is reported as field
    // 'container'.
    view = finder.findRequiredView(source, R.id.main_container, "field 'container'");
    target.container = finder.castView(view, R.id.main_container, "field 'container'");
    // From rl_father_name onward, many ids keep their long registration_page names as field names,
    // and the quoted descriptions repeat them. Renaming one of these fields means editing the
    // assignment, the description and the matching unbind line.
    view = finder.findRequiredView(source, R.id.rl_father_name, "field 'rl_father_name'");
    target.rl_father_name = finder.castView(view, R.id.rl_father_name, "field 'rl_father_name'");
    view = finder.findRequiredView(source, R.id.registration_page_textview_text_gender_prefix_gender, "field 'registration_page_textview_text_gender_prefix_gender'");
    target.registration_page_textview_text_gender_prefix_gender = finder.castView(view, R.id.registration_page_textview_text_gender_prefix_gender, "field 'registration_page_textview_text_gender_prefix_gender'");
    view = finder.findRequiredView(source, R.id.registration_page_textview_text_gender_prefix_name, "field 'registration_page_textview_text_gender_prefix_name'");
    target.registration_page_textview_text_gender_prefix_name = finder.castView(view, R.id.registration_page_textview_text_gender_prefix_name, "field 'registration_page_textview_text_gender_prefix_name'");
    view = finder.findRequiredView(source, R.id.registration_page_textview_text_father_userName_input, "field 'registration_page_textview_text_father_userName_input'");
    target.registration_page_textview_text_father_userName_input = finder.castView(view, R.id.registration_page_textview_text_father_userName_input, "field 'registration_page_textview_text_father_userName_input'");
    view = finder.findRequiredView(source, R.id.registration_page_textview_text_userName_input, "field 'registration_page_textview_text_userName_input'");
    target.registration_page_textview_text_userName_input = finder.castView(view, R.id.registration_page_textview_text_userName_input, "field 'registration_page_textview_text_userName_input'");
    view = finder.findRequiredView(source, R.id.screlIn, "field 'screlIn'");
    target.screlIn = finder.castView(view, R.id.screlIn, "field 'screlIn'");
    view = finder.findRequiredView(source, R.id.linProfile, "field 'linProfile'");
    target.linProfile = finder.castView(view, R.id.linProfile, "field 'linProfile'");
    // rel_profile goes to relProfile, while rel_profile_shimmer, bound first, keeps its underscore
    // name; they are separate ids and separate fields, and editing one does not affect the other.
    view = finder.findRequiredView(source, R.id.rel_profile, "field 'relProfile'");
    target.relProfile = finder.castView(view, R.id.rel_profile, "field 'relProfile'");
    view = finder.findRequiredView(source, R.id.cardProfile, "field 'cardProfile'");
    target.cardProfile = finder.castView(view, R.id.cardProfile, "field 'cardProfile'");
    // ll_father_name, iv_father_clear and registration_page_father_linear_username are bound
    // independently; nothing in this method links them to each other.
    view = finder.findRequiredView(source, R.id.ll_father_name, "field 'll_father_name'");
    target.ll_father_name = finder.castView(view, R.id.ll_father_name, "field 'll_father_name'");
    view = finder.findRequiredView(source, R.id.iv_father_clear, "field 'iv_father_clear'");
    target.iv_father_clear = finder.castView(view, R.id.iv_father_clear, "field 'iv_father_clear'");
    view = finder.findRequiredView(source, R.id.registration_page_father_linear_username, "field 'registration_page_father_linear_username'");
    target.registration_page_father_linear_username = finder.castView(view, R.id.registration_page_father_linear_username, "field 'registration_page_father_linear_username'");
    view = finder.findRequiredView(source, R.id.registration_page_textview_text_gender_male, "field 'registration_page_textview_text_gender_male'");
    target.registration_page_textview_text_gender_male = finder.castView(view, R.id.registration_page_textview_text_gender_male, "field 'registration_page_textview_text_gender_male'");
    view = finder.findRequiredView(source, R.id.registration_page_linear_layout_add_father_name_prefix, "field 'registration_page_linear_layout_add_father_name_prefix'");
    target.registration_page_linear_layout_add_father_name_prefix = finder.castView(view, R.id.registration_page_linear_layout_add_father_name_prefix, "field 'registration_page_linear_layout_add_father_name_prefix'");
    // R.id.name is a short, generic id. The finder returns the first matching view it meets in the
    // source, so another view with id name elsewhere in the same tree could be returned here
    // instead.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.registration_page_textview_text_gender_female, "field 'registration_page_textview_text_gender_female'");
    target.registration_page_textview_text_gender_female = finder.castView(view, R.id.registration_page_textview_text_gender_female, "field 'registration_page_textview_text_gender_female'");
    view = finder.findRequiredView(source, R.id.registration_page_textview_text_father_gender_prefix_name, "field 'registration_page_textview_text_father_gender_prefix_name'");
    target.registration_page_textview_text_father_gender_prefix_name = finder.castView(view, R.id.registration_page_textview_text_father_gender_prefix_name, "field 'registration_page_textview_text_father_gender_prefix_name'");
    view = finder.findRequiredView(source, R.id.name_main_layout, "field 'name_main_layout'");
    target.name_main_layout = finder.castView(view, R.id.name_main_layout, "field 'name_main_layout'");
    view = finder.findRequiredView(source, R.id.registration_page_linear_username, "field 'registration_page_linear_username'");
    target.registration_page_linear_username = finder.castView(view, R.id.registration_page_linear_username, "field 'registration_page_linear_username'");
    // The id registration_page_linear_layout_add_name__femail is used exactly as the layout
    // declares it, double underscore included, and the field carries the same name.
    view = finder.findRequiredView(source, R.id.registration_page_linear_layout_add_name__femail, "field 'registration_page_linear_layout_add_name__femail'");
    target.registration_page_linear_layout_add_name__femail = finder.castView(view, R.id.registration_page_linear_layout_add_name__femail, "field 'registration_page_linear_layout_add_name__femail'");
    view = finder.findRequiredView(source, R.id.registration_page_linear_layout_add_name_prefix, "field 'registration_page_linear_layout_add_name_prefix'");
    target.registration_page_linear_layout_add_name_prefix = finder.castView(view, R.id.registration_page_linear_layout_add_name_prefix, "field 'registration_page_linear_layout_add_name_prefix'");
    // registration_name_clear is the last lookup; once it succeeds, every field this method
    // handles holds a view, and bind returns without further work.
    view = finder.findRequiredView(source, R.id.registration_name_clear, "field 'registration_name_clear'");
    target.registration_name_clear = finder.castView(view, R.id.registration_name_clear, "field 'registration_name_clear'");
  }

  /**
   * unbind undoes bind field by field, setting each reference to null in the same order bind
   * assigned them. It never touches the views or a source, so it can run even after the views have
   * been detached.
   */
  @Override
  public void unbind(T target) {
    // Dropping the references means a target that outlives its views does not keep them, or the
    // context they hold, reachable. After this point, any use of these fields by a late callback
    // on the target throws a NullPointerException unless it checks for null first.
    target.rel_profile_shimmer = null;
    target.profileImage = null;
    target.shimmer = null;
    target.rel_edit = null;
    target.imgMerchantType = null;
    target.tvBusinessName = null;
    target.tvAgeGender = null;
    target.ivVerified = null;
    target.profileImage1 = null;
    target.textTitleStatus = null;
    target.ivMerchantInfo = null;
    target.headerLayout = null;
    target.addressContainer = null;
    target.ivSecurityInfo = null;
    target.linSelect = null;
    target.edtSecurityQuestion = null;
    target.edtProfile = null;
    target.edtTextSecurityQuestion = null;
    target.llEdtSecurityQuestion = null;
    target.cardSelectSecurity = null;
    target.edtSecurityAnswer = null;
    target.edtTextSecurityAnswer = null;
    target.llEdtSecurityAnswer = null;
    target.cardAnswer = null;
    target.linSecurityQuestion = null;
    target.edtEmail = null;
    target.edtTextEmail = null;
    target.llEmil = null;
    target.edtFacebook = null;
    target.edtTextFacebook = null;
    target.linProfileTxt = null;
    target.llFacebook = null;
    target.contactDetails = null;
    target.spaceAdd = null;
    target.menuLayout = null;
    target.progress = null;
    target.fabEditprofileBtn = null;
    target.submit = null;
    target.errorImage = null;
    target.titleDes = null;
    target.titleText = null;
    target.retry = null;
    target.internetLayout = null;
    target.rl_main_name_layout = null;
    target.edtOkaccType = null;
    target.llOwnerSpinner = null;
    target.edtBusinessName = null;
    target.imgCountyFlag = null;
    target.edtOkaccnumber = null;
    target.tvBusinessSubcategryImg = null;
    target.edtOkjoinDate = null;
    target.joinedDateYear = null;
    target.edDob = null;
    target.edtDob = null;
    target.llDob = null;
    target.containerIdProof = null;
    target.imgToolbar = null;
    target.toolbarTitleText = null;
    target.imageviewChangeLanguage = null;
    target.llFlagLanguage = null;
    target.cardviewLanguageFlag = null;
    target.toolbar1 = null;
    target.searchView = null;
    target.toolbarContainer = null;
    // The field is cleared as container, not main_container; unbind works purely on field names
    // and involves no ids.
    target.container = null;
    target.rl_father_name = null;
    target.registration_page_textview_text_gender_prefix_gender = null;
    target.registration_page_textview_text_gender_prefix_name = null;
    target.registration_page_textview_text_father_userName_input = null;
    target.registration_page_textview_text_userName_input = null;
    target.screlIn = null;
    target.linProfile = null;
    target.relProfile = null;
    target.cardProfile = null;
    target.ll_father_name = null;
    target.iv_father_clear = null;
    target.registration_page_father_linear_username = null;
    target.registration_page_textview_text_gender_male = null;
    target.registration_page_linear_layout_add_father_name_prefix = null;
    target.name = null;
    target.registration_page_textview_text_gender_female = null;
    target.registration_page_textview_text_father_gender_prefix_name = null;
    target.name_main_layout = null;
    target.registration_page_linear_username = null;
    target.registration_page_linear_layout_add_name__femail = null;
    target.registration_page_linear_layout_add_name_prefix = null;
    // registration_name_clear is both the last field bound and the last one cleared. A field added
    // to bind without a matching line here stays set after unbind.
    target.registration_name_clear = null;
  }
}
