/*
 * Binds the fragment's view fields to views in its inflated layout by id, and wires listeners that
 * forward events to the fragment. bind looks up each id with findRequiredView, casts the view to
 * the field's declared type with castView and stores it on the target. For some ids it also
 * attaches a TextWatcher or a debouncing click listener that calls target.listener or
 * target.onClickDemo. unbind later clears the same fields, so bind must run after the layout
 * exists; the target fields must be non-private for these direct assignments to compile.
 */
package com.melvivia.digitalkyats.signup.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets one binder serve SignUpBusinessDetails or any subclass, since every
 * access goes through fields and methods declared on SignUpBusinessDetails.
 */
public class SignUpBusinessDetails$$ViewBinder<T extends SignUpBusinessDetails> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup: each block assigns it, casts it into a field and,
        // where needed, attaches a listener before the next lookup overwrites it.
        View view;
        view = (View) finder.findRequiredView(source, R.id.business_name, "field 'business_name' and method 'listener'");
        target.business_name = (EditText) finder.castView(view, R.id.business_name, "field 'business_name'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.listener(s);
            }

            // Only onTextChanged forwards anything; the before and after callbacks are empty.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        view = (View) finder.findRequiredView(source, R.id.business_clear, "field 'business_clear' and method 'onClickDemo'");
        target.business_clear = (CustomTextView) finder.castView(view, R.id.business_clear, "field 'business_clear'");
        // ButterKnife's debouncing listener filters rapid repeat clicks before doClick runs, and
        // onClickDemo applies its own 500 ms check after that, so a tap must pass both.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDemo(v);
            }
        });
        // The category rows, the four image slots and the demo button all share onClickDemo, which
        // tells them apart by view id.
        view = (View) finder.findRequiredView(source, R.id.ll_bussiness_main_category, "field 'll_bussiness_main_category' and method 'onClickDemo'");
        target.ll_bussiness_main_category = (RelativeLayout) finder.castView(view, R.id.ll_bussiness_main_category, "field 'll_bussiness_main_category'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDemo(v);
            }
        });
        // Ids bound only to a field, like this image, get no listener from the binder.
        view = (View) finder.findRequiredView(source, R.id.busi_main_cat_image, "field 'busi_main_cat_image'");
        target.busi_main_cat_image = (AppCompatImageView) finder.castView(view, R.id.busi_main_cat_image, "field 'busi_main_cat_image'");
        view = (View) finder.findRequiredView(source, R.id.business_main_name, "field 'business_main_name'");
        target.business_main_name = (TextView) finder.castView(view, R.id.business_main_name, "field 'business_main_name'");
        view = (View) finder.findRequiredView(source, R.id.sub_cat, "field 'sub_cat'");
        target.sub_cat = (TextView) finder.castView(view, R.id.sub_cat, "field 'sub_cat'");
        view = (View) finder.findRequiredView(source, R.id.ll_bussiness_sub_category, "field 'll_bussiness_sub_category' and method 'onClickDemo'");
        target.ll_bussiness_sub_category = (RelativeLayout) finder.castView(view, R.id.ll_bussiness_sub_category, "field 'll_bussiness_sub_category'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDemo(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.busi_sub_cat_image, "field 'busi_sub_cat_image'");
        target.busi_sub_cat_image = (AppCompatImageView) finder.castView(view, R.id.busi_sub_cat_image, "field 'busi_sub_cat_image'");
        view = (View) finder.findRequiredView(source, R.id.business_sub_name, "field 'business_sub_name'");
        target.business_sub_name = (TextView) finder.castView(view, R.id.business_sub_name, "field 'business_sub_name'");
        view = (View) finder.findRequiredView(source, R.id.image1, "field 'image1'");
        target.image1 = (AppCompatImageView) finder.castView(view, R.id.image1, "field 'image1'");
        view = (View) finder.findRequiredView(source, R.id.image2, "field 'image2'");
        target.image2 = (AppCompatImageView) finder.castView(view, R.id.image2, "field 'image2'");
        view = (View) finder.findRequiredView(source, R.id.txtPageFirst, "field 'txtPageFirst'");
        target.txtPageFirst = (CustomTextView) finder.castView(view, R.id.txtPageFirst, "field 'txtPageFirst'");
        view = (View) finder.findRequiredView(source, R.id.txtPageSecond, "field 'txtPageSecond'");
        target.txtPageSecond = (CustomTextView) finder.castView(view, R.id.txtPageSecond, "field 'txtPageSecond'");
        view = (View) finder.findRequiredView(source, R.id.ll_firstImage, "field 'll_firstImage' and method 'onClickDemo'");
        target.ll_firstImage = (LinearLayout) finder.castView(view, R.id.ll_firstImage, "field 'll_firstImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDemo(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_secondImage, "field 'll_secondImage' and method 'onClickDemo'");
        target.ll_secondImage = (LinearLayout) finder.castView(view, R.id.ll_secondImage, "field 'll_secondImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDemo(v);
            }
        });
        // The two attachment cards are only bound here; the fragment switches their visibility as
        // the form progresses.
        view = (View) finder.findRequiredView(source, R.id.cv_attach_registration_license, "field 'cv_attach_registration_license'");
        target.cv_attach_registration_license = (CardView) finder.castView(view, R.id.cv_attach_registration_license, "field 'cv_attach_registration_license'");
        view = (View) finder.findRequiredView(source, R.id.image3, "field 'image3'");
        target.image3 = (AppCompatImageView) finder.castView(view, R.id.image3, "field 'image3'");
        view = (View) finder.findRequiredView(source, R.id.image4, "field 'image4'");
        target.image4 = (AppCompatImageView) finder.castView(view, R.id.image4, "field 'image4'");
        view = (View) finder.findRequiredView(source, R.id.txtPageThird, "field 'txtPageThird'");
        target.txtPageThird = (CustomTextView) finder.castView(view, R.id.txtPageThird, "field 'txtPageThird'");
        view = (View) finder.findRequiredView(source, R.id.txtPageFourth, "field 'txtPageFourth'");
        target.txtPageFourth = (CustomTextView) finder.castView(view, R.id.txtPageFourth, "field 'txtPageFourth'");
        view = (View) finder.findRequiredView(source, R.id.ll_thirdImage, "field 'll_thirdImage' and method 'onClickDemo'");
        target.ll_thirdImage = (LinearLayout) finder.castView(view, R.id.ll_thirdImage, "field 'll_thirdImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDemo(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_fourthImage, "field 'll_fourthImage' and method 'onClickDemo'");
        target.ll_fourthImage = (LinearLayout) finder.castView(view, R.id.ll_fourthImage, "field 'll_fourthImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDemo(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cv_attach_registration_license_second, "field 'cv_attach_registration_license_second'");
        target.cv_attach_registration_license_second = (CardView) finder.castView(view, R.id.cv_attach_registration_license_second, "field 'cv_attach_registration_license_second'");
        view = (View) finder.findRequiredView(source, R.id.ll_agent_main, "field 'll_agent_main'");
        target.ll_agent_main = (LinearLayout) finder.castView(view, R.id.ll_agent_main, "field 'll_agent_main'");
        view = (View) finder.findRequiredView(source, R.id.ll_business_main, "field 'll_business_main'");
        target.ll_business_main = (LinearLayout) finder.castView(view, R.id.ll_business_main, "field 'll_business_main'");
        // These two rows get no listener from this binder; the fragment sets itself as their click
        // listener in initViews and removes it once both images of that row are attached.
        view = (View) finder.findRequiredView(source, R.id.business_registration_lis, "field 'business_registration_lis'");
        target.business_registration_lis = (RelativeLayout) finder.castView(view, R.id.business_registration_lis, "field 'business_registration_lis'");
        view = (View) finder.findRequiredView(source, R.id.rl_agent_lis, "field 'rl_agent_lis'");
        target.rl_agent_lis = (RelativeLayout) finder.castView(view, R.id.rl_agent_lis, "field 'rl_agent_lis'");
        // business_demo is looked up only for its click handler, so it has no field and nothing to
        // clear in unbind.
        view = (View) finder.findRequiredView(source, R.id.business_demo, "method 'onClickDemo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDemo(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.business_name = null;
        target.business_clear = null;
        target.ll_bussiness_main_category = null;
        target.busi_main_cat_image = null;
        target.business_main_name = null;
        target.sub_cat = null;
        target.ll_bussiness_sub_category = null;
        target.busi_sub_cat_image = null;
        target.business_sub_name = null;
        target.image1 = null;
        target.image2 = null;
        target.txtPageFirst = null;
        target.txtPageSecond = null;
        target.ll_firstImage = null;
        target.ll_secondImage = null;
        target.cv_attach_registration_license = null;
        target.image3 = null;
        target.image4 = null;
        target.txtPageThird = null;
        target.txtPageFourth = null;
        target.ll_thirdImage = null;
        target.ll_fourthImage = null;
        target.cv_attach_registration_license_second = null;
        target.ll_agent_main = null;
        target.ll_business_main = null;
        target.business_registration_lis = null;
        target.rl_agent_lis = null;
    }
}
