/*
 * Connects the sign-up additional-info fragment to the views of its inflated layout. bind looks up
 * each required view by resource id, casts it to the type of the matching field and stores it on
 * the target. It also attaches click and checked-change listeners that forward to the target's
 * onClickDemo and onCheckedSelected. unbind sets every field assigned in bind back to null. bind
 * has to run before the target reads any of these fields. The description strings passed to the
 * finder name the field and method, and the finder uses them in its error messages when a view is
 * missing or has the wrong type.
 */
package com.melvivia.digitalkyats.signup.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets any subclass of the fragment be bound by this same code. The fields are
 * assigned directly from this class, so they cannot be private in the fragment.
 */
public class SignUpAdditionalInfo$$ViewBinder<T extends SignUpAdditionalInfo> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when the id is not in the layout, so binding stops at the first
     * missing view instead of leaving a null field. castView then checks the found view against
     * the field's declared type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.ll_referral_number_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_referral_number_layout, "field 'll_referral_number_layout'"), R.id.ll_referral_number_layout, "field 'll_referral_number_layout'");
        // When a view needs both a field and a listener, this local holds it for both steps. The
        // same local is reused for each later view that has a handler.
        View findRequiredView = finder.findRequiredView(source, R.id.referral_number_layout, "field 'referral_number_layout' and method 'onClickDemo'");
        target.referral_number_layout = (LinearLayout) finder.castView(findRequiredView, R.id.referral_number_layout, "field 'referral_number_layout'");
        // DebouncingOnClickListener ignores further clicks from any debounced view until it
        // re-enables itself on the main thread. A quick double tap therefore reaches onClickDemo
        // once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickDemo(p0);
            }
        });
        findRequiredView = finder.findRequiredView(source, R.id.referral_number_country_image, "field 'referral_number_country_image' and method 'onClickDemo'");
        target.referral_number_country_image = (ImageView) finder.castView(findRequiredView, R.id.referral_number_country_image, "field 'referral_number_country_image'");
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickDemo(p0);
            }
        });
        // Views that have no handler are read into this second local, which is only passed to
        // castView.
        View view = (View) finder.findRequiredView(source, R.id.referral_number_country_text, "field 'referral_number_country_text'");
        target.referral_number_country_text = (TextView) finder.castView(view, R.id.referral_number_country_text, "field 'referral_number_country_text'");
        // The referral number field is bound both as a text field and as a click target. The
        // fragment's onClickDemo uses that click to prefill the number when the field is tapped.
        findRequiredView = finder.findRequiredView(source, R.id.referral_number_edittext, "field 'referral_number_edittext' and method 'onClickDemo'");
        target.referral_number_edittext = (CustomAutoCompleteTextView) finder.castView(findRequiredView, R.id.referral_number_edittext, "field 'referral_number_edittext'");
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickDemo(p0);
            }
        });
        findRequiredView = finder.findRequiredView(source, R.id.referral_number_cross, "field 'referral_number_cross' and method 'onClickDemo'");
        target.referral_number_cross = (TextView) finder.castView(findRequiredView, R.id.referral_number_cross, "field 'referral_number_cross'");
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickDemo(p0);
            }
        });
        findRequiredView = finder.findRequiredView(source, R.id.referral_number_contact, "field 'referral_number_contact' and method 'onClickDemo'");
        target.referral_number_contact = (TextView) finder.castView(findRequiredView, R.id.referral_number_contact, "field 'referral_number_contact'");
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickDemo(p0);
            }
        });
        // The confirmation row, the name row and the contact-info views get no listeners. The
        // fragment drives them from its text watcher and its dialogs.
        view = (View) finder.findRequiredView(source, R.id.confirm_referral_number_layout, "field 'confirm_referral_number_layout'");
        target.confirm_referral_number_layout = (LinearLayout) finder.castView(view, R.id.confirm_referral_number_layout, "field 'confirm_referral_number_layout'");
        view = (View) finder.findRequiredView(source, R.id.confirm_referral_number_country_image, "field 'confirm_referral_number_country_image'");
        target.confirm_referral_number_country_image = (ImageView) finder.castView(view, R.id.confirm_referral_number_country_image, "field 'confirm_referral_number_country_image'");
        view = (View) finder.findRequiredView(source, R.id.confirm_referral_number_country_text, "field 'confirm_referral_number_country_text'");
        target.confirm_referral_number_country_text = (TextView) finder.castView(view, R.id.confirm_referral_number_country_text, "field 'confirm_referral_number_country_text'");
        view = (View) finder.findRequiredView(source, R.id.confirm_referral_number_edittext, "field 'confirm_referral_number_edittext'");
        target.confirm_referral_number_edittext = (EditText) finder.castView(view, R.id.confirm_referral_number_edittext, "field 'confirm_referral_number_edittext'");
        view = (View) finder.findRequiredView(source, R.id.confirm_referral_number_cross, "field 'confirm_referral_number_cross'");
        target.confirm_referral_number_cross = (TextView) finder.castView(view, R.id.confirm_referral_number_cross, "field 'confirm_referral_number_cross'");
        view = (View) finder.findRequiredView(source, R.id.confirm_referral_number_contact, "field 'confirm_referral_number_contact'");
        target.confirm_referral_number_contact = (TextView) finder.castView(view, R.id.confirm_referral_number_contact, "field 'confirm_referral_number_contact'");
        view = (View) finder.findRequiredView(source, R.id.referral_number_name_layout, "field 'referral_number_name_layout'");
        target.referral_number_name_layout = (LinearLayout) finder.castView(view, R.id.referral_number_name_layout, "field 'referral_number_name_layout'");
        view = (View) finder.findRequiredView(source, R.id.referral_name, "field 'referral_name'");
        target.referral_name = (TextView) finder.castView(view, R.id.referral_name, "field 'referral_name'");
        // Both check boxes report to the same onCheckedSelected method, which tells them apart by
        // view id.
        findRequiredView = finder.findRequiredView(source, R.id.cb_agent_code, "field 'cb_agent_code' and method 'onCheckedSelected'");
        target.cb_agent_code = (CheckBox) finder.castView(findRequiredView, R.id.cb_agent_code, "field 'cb_agent_code'");
        ((CompoundButton) findRequiredView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The button and its new checked state are passed to the target unchanged.
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedSelected(p0, p1);
            }
        });
        findRequiredView = finder.findRequiredView(source, R.id.cb_non_mandatory, "field 'cb_non_mandatory' and method 'onCheckedSelected'");
        target.cb_non_mandatory = (CheckBox) finder.castView(findRequiredView, R.id.cb_non_mandatory, "field 'cb_non_mandatory'");
        ((CompoundButton) findRequiredView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedSelected(p0, p1);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.additional_contact_info, "field 'additional_contact_info'");
        target.additional_contact_info = (RelativeLayout) finder.castView(view, R.id.additional_contact_info, "field 'additional_contact_info'");
        view = (View) finder.findRequiredView(source, R.id.email_layout, "field 'email_layout'");
        target.email_layout = (LinearLayout) finder.castView(view, R.id.email_layout, "field 'email_layout'");
        view = (View) finder.findRequiredView(source, R.id.email_edittext, "field 'email_edittext'");
        target.email_edittext = (EditText) finder.castView(view, R.id.email_edittext, "field 'email_edittext'");
        view = (View) finder.findRequiredView(source, R.id.fb_layout, "field 'fb_layout'");
        target.fb_layout = (LinearLayout) finder.castView(view, R.id.fb_layout, "field 'fb_layout'");
        view = (View) finder.findRequiredView(source, R.id.fb_edittext, "field 'fb_edittext'");
        target.fb_edittext = (EditText) finder.castView(view, R.id.fb_edittext, "field 'fb_edittext'");
        // The clear button shares onClickDemo with the referral views. For this id the fragment
        // resets the whole referral section.
        findRequiredView = finder.findRequiredView(source, R.id.registration_page_referral_clear, "field 'registration_page_referral_clear' and method 'onClickDemo'");
        target.registration_page_referral_clear = (CustomTextView) finder.castView(findRequiredView, R.id.registration_page_referral_clear, "field 'registration_page_referral_clear'");
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickDemo(p0);
            }
        });
    }

    /**
     * Nulls exactly the fields that bind assigned, in the same order, so the target no longer
     * holds on to the layout's views. Any use of these fields after unbind and before the next
     * bind finds null.
     */
    @Override
    public void unbind(T target) {
        target.ll_referral_number_layout = null;
        target.referral_number_layout = null;
        target.referral_number_country_image = null;
        target.referral_number_country_text = null;
        target.referral_number_edittext = null;
        target.referral_number_cross = null;
        target.referral_number_contact = null;
        target.confirm_referral_number_layout = null;
        target.confirm_referral_number_country_image = null;
        target.confirm_referral_number_country_text = null;
        target.confirm_referral_number_edittext = null;
        target.confirm_referral_number_cross = null;
        target.confirm_referral_number_contact = null;
        target.referral_number_name_layout = null;
        target.referral_name = null;
        target.cb_agent_code = null;
        target.cb_non_mandatory = null;
        target.additional_contact_info = null;
        target.email_layout = null;
        target.email_edittext = null;
        target.fb_layout = null;
        target.fb_edittext = null;
        target.registration_page_referral_clear = null;
    }
}
