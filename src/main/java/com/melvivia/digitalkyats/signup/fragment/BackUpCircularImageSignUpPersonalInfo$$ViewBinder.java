/*
 * Binds the fragment's fields to views in its inflated layout and wires view events to its handler
 * methods, in the form of a ButterKnife view binder. bind looks up each id with
 * finder.findRequiredView, casts the view with finder.castView to the field's type and stores it
 * on target. Views that also have a handler get a debouncing click listener or a TextWatcher that
 * calls back into target. The description strings passed with each id name the field and method
 * and are used only in the finder's error messages. unbind sets each stored field back to null.
 */
package com.melvivia.digitalkyats.signup.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.utils.circularCamera.CircularCameraLayout;

import butterknife.internal.DebouncingOnClickListener;

public class BackUpCircularImageSignUpPersonalInfo$$ViewBinder<T extends BackUpCircularImageSignUpPersonalInfo> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root view that the fragment passes to ButterKnife.bind(this, view); every id
     * looked up here must exist in it, because findRequiredView throws when a view is not found.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Field-only bindings do the lookup and the cast in one expression; the id is passed again
        // so castView can report which id had the wrong type.
        target.fl_profile_pic_layout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_profile_pic_layout, "field 'fl_profile_pic_layout'"), R.id.fl_profile_pic_layout, "field 'fl_profile_pic_layout'");
        target.fl_profile_pic_inner_layout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_profile_pic_inner_layout, "field 'fl_profile_pic_inner_layout'"), R.id.fl_profile_pic_inner_layout, "field 'fl_profile_pic_inner_layout'");
        // When a view has both a field and a handler, the looked-up View is kept in the shared
        // local variable view. The same instance is cast into the field and then given the
        // listener, and view is reused for each such pair below.
        View view = (View) finder.findRequiredView(source, R.id.iv_profile_image, "field 'iv_profile_image' and method 'onClickDemo'");
        target.iv_profile_image = (CircularCameraLayout) finder.castView(view, R.id.iv_profile_image, "field 'iv_profile_image'");
        // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks before it calls
        // doClick with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every view wired to onClickDemo shares this one handler, which tells them apart
                // by the id of the view passed here.
                target.onClickDemo(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_camera, "field 'iv_camera' and method 'onClickDemo'");
        target.iv_camera = (ImageView) finder.castView(view, R.id.iv_camera, "field 'iv_camera'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickDemo(clicked);
            }
        });
        // ll_demo_img is both a field and a click target handled by onClickDemo, like the camera
        // views above.
        view = (View) finder.findRequiredView(source, R.id.ll_demo_img, "field 'll_demo_img' and method 'onClickDemo'");
        target.ll_demo_img = (LinearLayout) finder.castView(view, R.id.ll_demo_img, "field 'll_demo_img'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickDemo(clicked);
            }
        });
        // The views bound here are only stored for the fragment to show, hide or fill; none of
        // them gets a listener.
        target.img_info = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_info, "field 'img_info'"), R.id.img_info, "field 'img_info'");
        target.img_tv_country_code = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_tv_country_code, "field 'img_tv_country_code'"), R.id.img_tv_country_code, "field 'img_tv_country_code'");
        target.tv_country_code = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_country_code, "field 'tv_country_code'"), R.id.tv_country_code, "field 'tv_country_code'");
        // The mobile number input gets only a field; the fragment disables it and fills it from
        // stored preferences.
        target.registration_page_edittext_mobileNo = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.registration_page_edittext_mobileNo, "field 'registration_page_edittext_mobileNo'"), R.id.registration_page_edittext_mobileNo, "field 'registration_page_edittext_mobileNo'");
        target.registration_page_textview_telco = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.registration_page_textview_telco, "field 'registration_page_textview_telco'"), R.id.registration_page_textview_telco, "field 'registration_page_textview_telco'");
        // The RadioGroup is bound as a field only, and the fragment reads getCheckedRadioButtonId
        // from it. Clicks on its two buttons are wired one button at a time below.
        target.account_type = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.account_type, "field 'account_type'"), R.id.account_type, "field 'account_type'");
        view = (View) finder.findRequiredView(source, R.id.business_account, "field 'business_account' and method 'onRadioButtonClicked'");
        target.business_account = (AppCompatRadioButton) finder.castView(view, R.id.business_account, "field 'business_account'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // castParam casts the clicked View to RadioButton, the parameter type of
                // onRadioButtonClicked. The other arguments name the listener method, the target
                // method and the parameter positions for its error message.
                target.onRadioButtonClicked((RadioButton) finder.castParam(clicked, "doClick", 0, "onRadioButtonClicked", 0));
            }
        });
        view = (View) finder.findRequiredView(source, R.id.personal_account, "field 'personal_account' and method 'onRadioButtonClicked'");
        target.personal_account = (AppCompatRadioButton) finder.castView(view, R.id.personal_account, "field 'personal_account'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onRadioButtonClicked((RadioButton) finder.castParam(clicked, "doClick", 0, "onRadioButtonClicked", 0));
            }
        });
        // The field is named main_personal_infor_lay while its id is main_personal_info_lay; the
        // lookup uses the id and the description carries the field name.
        target.main_personal_infor_lay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.main_personal_info_lay, "field 'main_personal_infor_lay'"), R.id.main_personal_info_lay, "field 'main_personal_infor_lay'");
        view = (View) finder.findRequiredView(source, R.id.registration_demo_personal, "field 'registration_demo_personal' and method 'onClickDemo'");
        target.registration_demo_personal = (ImageView) finder.castView(view, R.id.registration_demo_personal, "field 'registration_demo_personal'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickDemo(clicked);
            }
        });
        // Both gender labels route to onClickDemo, which opens the matching prefix row.
        view = (View) finder.findRequiredView(source, R.id.registration_page_textview_text_gender_male, "field 'registration_page_textview_text_gender_male' and method 'onClickDemo'");
        target.registration_page_textview_text_gender_male = (TextView) finder.castView(view, R.id.registration_page_textview_text_gender_male, "field 'registration_page_textview_text_gender_male'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickDemo(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.registration_page_textview_text_gender_female, "field 'registration_page_textview_text_gender_female' and method 'onClickDemo'");
        target.registration_page_textview_text_gender_female = (TextView) finder.castView(view, R.id.registration_page_textview_text_gender_female, "field 'registration_page_textview_text_gender_female'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickDemo(clicked);
            }
        });
        // The prefix rows bound here are filled with views at run time by the fragment, which
        // empties each row with removeAllViews before filling it.
        target.registration_page_linear_layout_add_name_prefix = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.registration_page_linear_layout_add_name_prefix, "field 'registration_page_linear_layout_add_name_prefix'"), R.id.registration_page_linear_layout_add_name_prefix, "field 'registration_page_linear_layout_add_name_prefix'");
        target.name_main_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.name_main_layout, "field 'name_main_layout'"), R.id.name_main_layout, "field 'name_main_layout'");
        target.registration_page_textview_text_gender_prefix_gender = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.registration_page_textview_text_gender_prefix_gender, "field 'registration_page_textview_text_gender_prefix_gender'"), R.id.registration_page_textview_text_gender_prefix_gender, "field 'registration_page_textview_text_gender_prefix_gender'");
        target.registration_page_textview_text_gender_prefix_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.registration_page_textview_text_gender_prefix_name, "field 'registration_page_textview_text_gender_prefix_name'"), R.id.registration_page_textview_text_gender_prefix_name, "field 'registration_page_textview_text_gender_prefix_name'");
        // This input's description names the method 'listener' instead of a click handler, so it
        // gets a TextWatcher instead of a click listener.
        view = (View) finder.findRequiredView(source, R.id.registration_page_textview_text_userName_input, "field 'registration_page_textview_text_userName_input' and method 'listener'");
        target.registration_page_textview_text_userName_input = (EditText) finder.castView(view, R.id.registration_page_textview_text_userName_input, "field 'registration_page_textview_text_userName_input'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            // afterTextChanged and beforeTextChanged are left empty; only onTextChanged forwards
            // anything.
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // s is the input's new text. listener is given no other hint about which input
            // changed, so it has to work that out from s itself.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.listener(s);
            }
        });
        // registration_name_clear resets the name section through onClickDemo.
        view = (View) finder.findRequiredView(source, R.id.registration_name_clear, "field 'registration_name_clear' and method 'onClickDemo'");
        target.registration_name_clear = (TextView) finder.castView(view, R.id.registration_name_clear, "field 'registration_name_clear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickDemo(clicked);
            }
        });
        // The view with id name is both a LinearLayout field and a click target; clicking it
        // reveals the two gender labels.
        view = (View) finder.findRequiredView(source, R.id.name, "field 'name' and method 'onClickDemo'");
        target.name = (LinearLayout) finder.castView(view, R.id.name, "field 'name'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickDemo(clicked);
            }
        });
        target.registration_page_linear_layout_add_name__femail = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.registration_page_linear_layout_add_name__femail, "field 'registration_page_linear_layout_add_name__femail'"), R.id.registration_page_linear_layout_add_name__femail, "field 'registration_page_linear_layout_add_name__femail'");
        target.registration_page_linear_username = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.registration_page_linear_username, "field 'registration_page_linear_username'"), R.id.registration_page_linear_username, "field 'registration_page_linear_username'");
        // ll_registration_date opens the date picker through onClickDemo, and take_your_pic below
        // starts the camera.
        view = (View) finder.findRequiredView(source, R.id.ll_registration_date, "field 'll_registration_date' and method 'onClickDemo'");
        target.ll_registration_date = (LinearLayout) finder.castView(view, R.id.ll_registration_date, "field 'll_registration_date'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickDemo(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.take_your_pic, "field 'take_your_pic' and method 'onClickDemo'");
        target.take_your_pic = (LinearLayout) finder.castView(view, R.id.take_your_pic, "field 'take_your_pic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickDemo(clicked);
            }
        });
        target.registration_date = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.registration_date, "field 'registration_date'"), R.id.registration_date, "field 'registration_date'");
        // ll_father_name opens the father-name prefix row through onClickDemo.
        view = (View) finder.findRequiredView(source, R.id.ll_father_name, "field 'll_father_name' and method 'onClickDemo'");
        target.ll_father_name = (LinearLayout) finder.castView(view, R.id.ll_father_name, "field 'll_father_name'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickDemo(clicked);
            }
        });
        target.registration_page_linear_layout_add_father_name_prefix = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.registration_page_linear_layout_add_father_name_prefix, "field 'registration_page_linear_layout_add_father_name_prefix'"), R.id.registration_page_linear_layout_add_father_name_prefix, "field 'registration_page_linear_layout_add_father_name_prefix'");
        target.registration_page_father_linear_username = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.registration_page_father_linear_username, "field 'registration_page_father_linear_username'"), R.id.registration_page_father_linear_username, "field 'registration_page_father_linear_username'");
        target.registration_page_textview_text_father_gender_prefix_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.registration_page_textview_text_father_gender_prefix_name, "field 'registration_page_textview_text_father_gender_prefix_name'"), R.id.registration_page_textview_text_father_gender_prefix_name, "field 'registration_page_textview_text_father_gender_prefix_name'");
        // The father-name input gets its own TextWatcher but forwards to the same listener method
        // as the name input above.
        view = (View) finder.findRequiredView(source, R.id.registration_page_textview_text_father_userName_input, "field 'registration_page_textview_text_father_userName_input' and method 'listener'");
        target.registration_page_textview_text_father_userName_input = (EditText) finder.castView(view, R.id.registration_page_textview_text_father_userName_input, "field 'registration_page_textview_text_father_userName_input'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Same forwarding as the name input; listener decides which input changed.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.listener(s);
            }
        });
        // iv_father_clear clears the father-name section through onClickDemo.
        view = (View) finder.findRequiredView(source, R.id.iv_father_clear, "field 'iv_father_clear' and method 'onClickDemo'");
        target.iv_father_clear = (TextView) finder.castView(view, R.id.iv_father_clear, "field 'iv_father_clear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickDemo(clicked);
            }
        });
        // registration_page_clear has a handler but no field, so its description names only the
        // method and unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.registration_page_clear, "method 'onClickDemo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickDemo(clicked);
            }
        });
    }

    /**
     * Sets each field stored by bind back to null. It does not remove the click listeners or
     * TextWatchers that bind attached, so those stay on the views and still reference target.
     */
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
    }
}
