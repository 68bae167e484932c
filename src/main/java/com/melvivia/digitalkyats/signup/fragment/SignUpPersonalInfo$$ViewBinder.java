/*
 * Connects the sign-up personal-info fragment to its inflated layout. bind looks up each required
 * view by resource id, casts it to the field's declared type and stores it on the fragment. It
 * also attaches the listeners that route clicks, radio taps and name-field edits back into
 * fragment methods. Those are onClickDemo for most clickable rows and images, onRadioButtonClicked
 * for the three account-type buttons, and listener for both name inputs. unbind later clears every
 * stored view reference so the fragment does not hold views after they are gone.
 */
package com.melvivia.digitalkyats.signup.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded by the fragment class, so bind and unbind can write its package-private view fields
 * directly. That only works because both classes share this package.
 */
public class SignUpPersonalInfo$$ViewBinder<T extends com.melvivia.digitalkyats.signup.fragment.SignUpPersonalInfo> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string only feeds ButterKnife's error message, naming the field that
        // could not be found for this id.
        view = (View) finder.findRequiredView(source, R.id.fl_profile_pic_layout, "field 'fl_profile_pic_layout'");
        // castView turns a type mismatch between the layout and the field into a descriptive error
        // instead of a bare ClassCastException.
        target.fl_profile_pic_layout = (android.widget.FrameLayout) finder.castView(view, R.id.fl_profile_pic_layout, "field 'fl_profile_pic_layout'");
        view = (View) finder.findRequiredView(source, R.id.fl_profile_pic_inner_layout, "field 'fl_profile_pic_inner_layout'");
        target.fl_profile_pic_inner_layout = (android.widget.FrameLayout) finder.castView(view, R.id.fl_profile_pic_inner_layout, "field 'fl_profile_pic_inner_layout'");
        // The description names both the field and the click method, because this view is stored
        // and also wired to onClickDemo.
        view = (View) finder.findRequiredView(source, R.id.iv_profile_image, "field 'iv_profile_image' and method 'onClickDemo'");
        target.iv_profile_image = (de.hdodenhof.circleimageview.CircleImageView) finder.castView(view, R.id.iv_profile_image, "field 'iv_profile_image'");
        // DebouncingOnClickListener collapses rapid repeated taps and calls doClick only for the
        // accepted one. The fragment adds its own 1-second guard for the photo views on top of
        // this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                // Passes the clicked view itself, since onClickDemo picks its action by switching
                // on view.getId().
                target.onClickDemo(p0);
            }
        });
        // The camera icon shares onClickDemo with the profile image, and both land in the same
        // face-detection launch branch.
        view = (View) finder.findRequiredView(source, R.id.iv_camera, "field 'iv_camera' and method 'onClickDemo'");
        target.iv_camera = (android.widget.ImageView) finder.castView(view, R.id.iv_camera, "field 'iv_camera'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClickDemo(p0);
            }
        });
        // The demo-image row also routes to onClickDemo, where it opens the full registration demo
        // dialog.
        view = (View) finder.findRequiredView(source, R.id.ll_demo_img, "field 'll_demo_img' and method 'onClickDemo'");
        target.ll_demo_img = (android.widget.LinearLayout) finder.castView(view, R.id.ll_demo_img, "field 'll_demo_img'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClickDemo(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_info, "field 'img_info'");
        target.img_info = (android.widget.ImageView) finder.castView(view, R.id.img_info, "field 'img_info'");
        view = (View) finder.findRequiredView(source, R.id.img_tv_country_code, "field 'img_tv_country_code'");
        target.img_tv_country_code = (android.widget.ImageView) finder.castView(view, R.id.img_tv_country_code, "field 'img_tv_country_code'");
        view = (View) finder.findRequiredView(source, R.id.tv_country_code, "field 'tv_country_code'");
        target.tv_country_code = (android.widget.TextView) finder.castView(view, R.id.tv_country_code, "field 'tv_country_code'");
        view = (View) finder.findRequiredView(source, R.id.registration_page_edittext_mobileNo, "field 'registration_page_edittext_mobileNo'");
        target.registration_page_edittext_mobileNo = (android.widget.EditText) finder.castView(view, R.id.registration_page_edittext_mobileNo, "field 'registration_page_edittext_mobileNo'");
        view = (View) finder.findRequiredView(source, R.id.registration_page_textview_telco, "field 'registration_page_textview_telco'");
        target.registration_page_textview_telco = (android.widget.TextView) finder.castView(view, R.id.registration_page_textview_telco, "field 'registration_page_textview_telco'");
        // The group is stored but gets no listener. The fragment reads getCheckedRadioButtonId()
        // from it when validating and building the registration data.
        view = (View) finder.findRequiredView(source, R.id.account_type, "field 'account_type'");
        target.account_type = (android.widget.RadioGroup) finder.castView(view, R.id.account_type, "field 'account_type'");
        view = (View) finder.findRequiredView(source, R.id.business_account, "field 'business_account' and method 'onRadioButtonClicked'");
        target.business_account = (android.widget.RadioButton) finder.castView(view, R.id.business_account, "field 'business_account'");
        // Each account-type radio button gets a click listener rather than a checked-change
        // listener. A programmatic setChecked in the fragment therefore does not reach
        // onRadioButtonClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                // castParam casts the clicked view to RadioButton for onRadioButtonClicked's
                // parameter. Its extra arguments name the listener method, the target method and
                // the parameter positions, for the error raised if the cast fails.
                target.onRadioButtonClicked((android.widget.RadioButton) finder.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0));
            }
        });
        // Same wiring as the business button, so all three buttons converge on one handler that
        // branches on the id.
        view = (View) finder.findRequiredView(source, R.id.personal_account, "field 'personal_account' and method 'onRadioButtonClicked'");
        target.personal_account = (android.widget.RadioButton) finder.castView(view, R.id.personal_account, "field 'personal_account'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onRadioButtonClicked((android.widget.RadioButton) finder.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0));
            }
        });
        view = (View) finder.findRequiredView(source, R.id.agent_account, "field 'agent_account' and method 'onRadioButtonClicked'");
        target.agent_account = (android.widget.RadioButton) finder.castView(view, R.id.agent_account, "field 'agent_account'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onRadioButtonClicked((android.widget.RadioButton) finder.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0));
            }
        });
        // The field is spelled main_personal_infor_lay while the id is main_personal_info_lay.
        // Lookup goes by id, so only the id has to match the layout.
        view = (View) finder.findRequiredView(source, R.id.main_personal_info_lay, "field 'main_personal_infor_lay'");
        target.main_personal_infor_lay = (android.widget.LinearLayout) finder.castView(view, R.id.main_personal_info_lay, "field 'main_personal_infor_lay'");
        // The personal demo icon opens a demo dialog through onClickDemo, choosing its image from
        // the checked account type.
        view = (View) finder.findRequiredView(source, R.id.registration_demo_personal, "field 'registration_demo_personal' and method 'onClickDemo'");
        target.registration_demo_personal = (android.widget.ImageView) finder.castView(view, R.id.registration_demo_personal, "field 'registration_demo_personal'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClickDemo(p0);
            }
        });
        // The male and female text views start hidden in the fragment and become visible when the
        // name row is tapped. Their clicks then build the matching prefix list.
        view = (View) finder.findRequiredView(source, R.id.registration_page_textview_text_gender_male, "field 'registration_page_textview_text_gender_male' and method 'onClickDemo'");
        target.registration_page_textview_text_gender_male = (com.melvivia.digitalkyats.customView.CustomTextView) finder.castView(view, R.id.registration_page_textview_text_gender_male, "field 'registration_page_textview_text_gender_male'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClickDemo(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.registration_page_textview_text_gender_female, "field 'registration_page_textview_text_gender_female' and method 'onClickDemo'");
        target.registration_page_textview_text_gender_female = (com.melvivia.digitalkyats.customView.CustomTextView) finder.castView(view, R.id.registration_page_textview_text_gender_female, "field 'registration_page_textview_text_gender_female'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClickDemo(p0);
            }
        });
        // The name prefix container is filled at runtime with an icon and one text view per
        // prefix, so the layout only supplies the empty holder.
        view = (View) finder.findRequiredView(source, R.id.registration_page_linear_layout_add_name_prefix, "field 'registration_page_linear_layout_add_name_prefix'");
        target.registration_page_linear_layout_add_name_prefix = (android.widget.LinearLayout) finder.castView(view, R.id.registration_page_linear_layout_add_name_prefix, "field 'registration_page_linear_layout_add_name_prefix'");
        view = (View) finder.findRequiredView(source, R.id.name_main_layout, "field 'name_main_layout'");
        target.name_main_layout = (android.widget.LinearLayout) finder.castView(view, R.id.name_main_layout, "field 'name_main_layout'");
        view = (View) finder.findRequiredView(source, R.id.registration_page_textview_text_gender_prefix_gender, "field 'registration_page_textview_text_gender_prefix_gender'");
        target.registration_page_textview_text_gender_prefix_gender = (android.widget.ImageView) finder.castView(view, R.id.registration_page_textview_text_gender_prefix_gender, "field 'registration_page_textview_text_gender_prefix_gender'");
        view = (View) finder.findRequiredView(source, R.id.registration_page_textview_text_gender_prefix_name, "field 'registration_page_textview_text_gender_prefix_name'");
        target.registration_page_textview_text_gender_prefix_name = (com.melvivia.digitalkyats.customView.CustomTextView) finder.castView(view, R.id.registration_page_textview_text_gender_prefix_name, "field 'registration_page_textview_text_gender_prefix_name'");
        // The main name input is both stored and observed, and every text change is forwarded to
        // listener.
        view = (View) finder.findRequiredView(source, R.id.registration_page_textview_text_userName_input, "field 'registration_page_textview_text_userName_input' and method 'listener'");
        target.registration_page_textview_text_userName_input = (android.widget.EditText) finder.castView(view, R.id.registration_page_textview_text_userName_input, "field 'registration_page_textview_text_userName_input'");
        ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void onTextChanged(java.lang.CharSequence p0, int p1, int p2, int p3) {
                target.listener(p0);
            }

            @Override
            public void beforeTextChanged(java.lang.CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(android.text.Editable p0) {
            }
        });
        // This clear control resets the whole name section through onClickDemo, not just the text.
        view = (View) finder.findRequiredView(source, R.id.registration_name_clear, "field 'registration_name_clear' and method 'onClickDemo'");
        target.registration_name_clear = (com.melvivia.digitalkyats.customView.CustomTextView) finder.castView(view, R.id.registration_name_clear, "field 'registration_name_clear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClickDemo(p0);
            }
        });
        // The name row swaps itself out for the male and female choices when tapped.
        view = (View) finder.findRequiredView(source, R.id.name, "field 'name' and method 'onClickDemo'");
        target.name = (android.widget.LinearLayout) finder.castView(view, R.id.name, "field 'name'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClickDemo(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.registration_page_linear_layout_add_name__femail, "field 'registration_page_linear_layout_add_name__femail'");
        target.registration_page_linear_layout_add_name__femail = (android.widget.LinearLayout) finder.castView(view, R.id.registration_page_linear_layout_add_name__femail, "field 'registration_page_linear_layout_add_name__femail'");
        view = (View) finder.findRequiredView(source, R.id.registration_page_linear_username, "field 'registration_page_linear_username'");
        target.registration_page_linear_username = (android.widget.LinearLayout) finder.castView(view, R.id.registration_page_linear_username, "field 'registration_page_linear_username'");
        // Tapping the date row opens the date picker dialog in the fragment.
        view = (View) finder.findRequiredView(source, R.id.ll_registration_date, "field 'll_registration_date' and method 'onClickDemo'");
        target.ll_registration_date = (android.widget.LinearLayout) finder.castView(view, R.id.ll_registration_date, "field 'll_registration_date'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClickDemo(p0);
            }
        });
        // The take-your-picture row shares the face-detection branch with the profile image and
        // camera icon.
        view = (View) finder.findRequiredView(source, R.id.take_your_pic, "field 'take_your_pic' and method 'onClickDemo'");
        target.take_your_pic = (android.widget.LinearLayout) finder.castView(view, R.id.take_your_pic, "field 'take_your_pic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClickDemo(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.registration_date, "field 'registration_date'");
        target.registration_date = (com.melvivia.digitalkyats.customView.CustomTextView) finder.castView(view, R.id.registration_date, "field 'registration_date'");
        // The father-name row, once visible, opens the father prefix list when tapped.
        view = (View) finder.findRequiredView(source, R.id.ll_father_name, "field 'll_father_name' and method 'onClickDemo'");
        target.ll_father_name = (android.widget.LinearLayout) finder.castView(view, R.id.ll_father_name, "field 'll_father_name'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClickDemo(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.registration_page_linear_layout_add_father_name_prefix, "field 'registration_page_linear_layout_add_father_name_prefix'");
        target.registration_page_linear_layout_add_father_name_prefix = (android.widget.LinearLayout) finder.castView(view, R.id.registration_page_linear_layout_add_father_name_prefix, "field 'registration_page_linear_layout_add_father_name_prefix'");
        view = (View) finder.findRequiredView(source, R.id.registration_page_father_linear_username, "field 'registration_page_father_linear_username'");
        target.registration_page_father_linear_username = (android.widget.LinearLayout) finder.castView(view, R.id.registration_page_father_linear_username, "field 'registration_page_father_linear_username'");
        view = (View) finder.findRequiredView(source, R.id.registration_page_textview_text_father_gender_prefix_name, "field 'registration_page_textview_text_father_gender_prefix_name'");
        target.registration_page_textview_text_father_gender_prefix_name = (com.melvivia.digitalkyats.customView.CustomTextView) finder.castView(view, R.id.registration_page_textview_text_father_gender_prefix_name, "field 'registration_page_textview_text_father_gender_prefix_name'");
        // The father input gets its own watcher but calls the same listener method as the main
        // name input. The fragment therefore has to work out which field changed from the text it
        // receives.
        view = (View) finder.findRequiredView(source, R.id.registration_page_textview_text_father_userName_input, "field 'registration_page_textview_text_father_userName_input' and method 'listener'");
        target.registration_page_textview_text_father_userName_input = (android.widget.EditText) finder.castView(view, R.id.registration_page_textview_text_father_userName_input, "field 'registration_page_textview_text_father_userName_input'");
        ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void onTextChanged(java.lang.CharSequence p0, int p1, int p2, int p3) {
                target.listener(p0);
            }

            @Override
            public void beforeTextChanged(java.lang.CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(android.text.Editable p0) {
            }
        });
        // Clearing the father name resets that section and shows the father row again only if a
        // profile image has been set.
        view = (View) finder.findRequiredView(source, R.id.iv_father_clear, "field 'iv_father_clear' and method 'onClickDemo'");
        target.iv_father_clear = (com.melvivia.digitalkyats.customView.CustomTextView) finder.castView(view, R.id.iv_father_clear, "field 'iv_father_clear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClickDemo(p0);
            }
        });
        // The language rows are only stored here. The fragment sets or removes their click
        // listeners itself, depending on the saved language.
        view = (View) finder.findRequiredView(source, R.id.englishLang, "field 'englishLang'");
        target.englishLang = (android.widget.LinearLayout) finder.castView(view, R.id.englishLang, "field 'englishLang'");
        view = (View) finder.findRequiredView(source, R.id.myanmarLang, "field 'myanmarLang'");
        target.myanmarLang = (android.widget.LinearLayout) finder.castView(view, R.id.myanmarLang, "field 'myanmarLang'");
        view = (View) finder.findRequiredView(source, R.id.english, "field 'english'");
        target.english = (com.melvivia.digitalkyats.customView.CustomTextView) finder.castView(view, R.id.english, "field 'english'");
        view = (View) finder.findRequiredView(source, R.id.myanmar, "field 'myanmar'");
        target.myanmar = (com.melvivia.digitalkyats.customView.CustomTextView) finder.castView(view, R.id.myanmar, "field 'myanmar'");
        view = (View) finder.findRequiredView(source, R.id.myanmer_unicode, "field 'myanmer_unicode'");
        target.myanmer_unicode = (android.widget.LinearLayout) finder.castView(view, R.id.myanmer_unicode, "field 'myanmer_unicode'");
        view = (View) finder.findRequiredView(source, R.id.txt_uni_code, "field 'txt_uni_code'");
        target.txt_uni_code = (android.widget.TextView) finder.castView(view, R.id.txt_uni_code, "field 'txt_uni_code'");
        // The form-clear control has no field at all, only a click listener. onClickDemo maps it
        // to resetForm(false, false).
        view = (View) finder.findRequiredView(source, R.id.registration_page_clear, "method 'onClickDemo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClickDemo(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.fl_profile_pic_layout = null;
        target.fl_profile_pic_inner_layout = null;
        target.iv_profile_image = null;
        target.iv_camera = null;
        target.ll_demo_img = null;
        target.img_info = null;
        target.img_tv_country_code = null;
        target.tv_country_code = null;
        target.registration_page_edittext_mobileNo = null;
        target.registration_page_textview_telco = null;
        target.account_type = null;
        target.business_account = null;
        target.personal_account = null;
        target.agent_account = null;
        target.main_personal_infor_lay = null;
        target.registration_demo_personal = null;
        target.registration_page_textview_text_gender_male = null;
        target.registration_page_textview_text_gender_female = null;
        target.registration_page_linear_layout_add_name_prefix = null;
        target.name_main_layout = null;
        target.registration_page_textview_text_gender_prefix_gender = null;
        target.registration_page_textview_text_gender_prefix_name = null;
        target.registration_page_textview_text_userName_input = null;
        target.registration_name_clear = null;
        target.name = null;
        target.registration_page_linear_layout_add_name__femail = null;
        target.registration_page_linear_username = null;
        target.ll_registration_date = null;
        target.take_your_pic = null;
        target.registration_date = null;
        target.ll_father_name = null;
        target.registration_page_linear_layout_add_father_name_prefix = null;
        target.registration_page_father_linear_username = null;
        target.registration_page_textview_text_father_gender_prefix_name = null;
        target.registration_page_textview_text_father_userName_input = null;
        target.iv_father_clear = null;
        target.englishLang = null;
        target.myanmarLang = null;
        target.english = null;
        target.myanmar = null;
        target.myanmer_unicode = null;
        target.txt_uni_code = null;
    }
}
