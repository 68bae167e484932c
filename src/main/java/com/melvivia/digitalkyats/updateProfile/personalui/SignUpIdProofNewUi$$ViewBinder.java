/*
 * Connects the ID-proof fragment to its layout. bind looks up each required view by resource id in
 * the source, casts it into the matching field on the target and attaches listeners. Taps are
 * forwarded to the target's onClickDemo, and text changes in the two number fields go to the
 * target's listener. unbind sets the same fields back to null. The target's fields hold nothing
 * until bind has run, and they hold null again after unbind, so the fragment may use them only
 * between those two calls.
 */
package com.melvivia.digitalkyats.updateProfile.personalui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

/**
 * T may be SignUpIdProofNewUi or a subclass of it. The fields are written directly on the target,
 * so every bound field in the fragment must stay non-private for these assignments to compile.
 */
public class SignUpIdProofNewUi$$ViewBinder<T extends SignUpIdProofNewUi> implements ButterKnife.ViewBinder<T> {
    /**
     * Binds in a fixed order, one view at a time. It finds the view, casts it into its field, then
     * adds a listener when the view has a method binding. The source is the root view passed to
     * ButterKnife.bind.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. Each listener must be attached right
        // after its own lookup, before the next findRequiredView overwrites the variable.
        View view;
        // A required view that is absent from the inflated layout makes ButterKnife fail here with
        // an error that quotes the description string. So every id listed in this method must
        // exist in the layout.
        view = (View) finder.findRequiredView(source, R.id.rl_idtype_header, "field 'rl_idtype_header'");
        // castView turns the plain View into the field's declared type and reports the id and
        // description if the view has a different type. Here a RelativeLayout is expected.
        target.rl_idtype_header = (RelativeLayout) finder.castView(view, R.id.rl_idtype_header, "field 'rl_idtype_header'");
        // The description names both the field and the method, because this view is stored in a
        // field and also forwards its clicks.
        view = (View) finder.findRequiredView(source, R.id.registration_page__nrc_clear, "field 'registration_page__nrc_clear' and method 'onClickDemo'");
        target.registration_page__nrc_clear = (CustomTextView) finder.castView(view, R.id.registration_page__nrc_clear, "field 'registration_page__nrc_clear'");
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession before
        // calling doClick. onClickDemo then applies its own 500 ms filter on top.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is passed through unchanged, so onClickDemo can tell the sources
                // apart by v.getId().
                target.onClickDemo(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_idproof_first_field, "field 'll_idproof_first_field'");
        target.ll_idproof_first_field = (LinearLayout) finder.castView(view, R.id.ll_idproof_first_field, "field 'll_idproof_first_field'");
        // The NRC choice row is bound as a RelativeLayout and also sends its taps to onClickDemo,
        // which sets idType to 1 for it.
        view = (View) finder.findRequiredView(source, R.id.registration_page_textview_nrc, "field 'registration_page_textview_nrc' and method 'onClickDemo'");
        target.registration_page_textview_nrc = (RelativeLayout) finder.castView(view, R.id.registration_page_textview_nrc, "field 'registration_page_textview_nrc'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDemo(v);
            }
        });
        // This label has no listener, so it is only looked up and cast.
        view = (View) finder.findRequiredView(source, R.id.text_nrc_or_passport, "field 'text_nrc_or_passport'");
        target.text_nrc_or_passport = (TextView) finder.castView(view, R.id.text_nrc_or_passport, "field 'text_nrc_or_passport'");
        // The passport row follows the same field-plus-click pattern. onClickDemo sets idType to 2
        // for this view.
        view = (View) finder.findRequiredView(source, R.id.registration_page_textview_text_passport, "field 'registration_page_textview_text_passport' and method 'onClickDemo'");
        target.registration_page_textview_text_passport = (RelativeLayout) finder.castView(view, R.id.registration_page_textview_text_passport, "field 'registration_page_textview_text_passport'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDemo(v);
            }
        });
        // The country row is declared as a RelativeLayout here, so its layout element must have
        // that type, or the cast fails.
        view = (View) finder.findRequiredView(source, R.id.registration_page_editext_passport_country_citizen, "field 'registration_page_editext_passport_country_citizen' and method 'onClickDemo'");
        target.registration_page_editext_passport_country_citizen = (RelativeLayout) finder.castView(view, R.id.registration_page_editext_passport_country_citizen, "field 'registration_page_editext_passport_country_citizen'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDemo(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_final_nrc_block, "field 'll_final_nrc_block'");
        target.ll_final_nrc_block = (LinearLayout) finder.castView(view, R.id.ll_final_nrc_block, "field 'll_final_nrc_block'");
        // This view is bound as a TextView yet is still clickable. Tapping it reopens the NRC
        // choice dialog in onClickDemo.
        view = (View) finder.findRequiredView(source, R.id.registration_page_edt_nrcno, "field 'registration_page_edt_nrcno' and method 'onClickDemo'");
        target.registration_page_edt_nrcno = (TextView) finder.castView(view, R.id.registration_page_edt_nrcno, "field 'registration_page_edt_nrcno'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDemo(v);
            }
        });
        // enter_passport_clear, nrc_clear and passport_expiry_clear all forward to onClickDemo,
        // but that method has no case for their ids.
        view = (View) finder.findRequiredView(source, R.id.enter_passport_clear, "field 'enter_passport_clear' and method 'onClickDemo'");
        target.enter_passport_clear = (TextView) finder.castView(view, R.id.enter_passport_clear, "field 'enter_passport_clear'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDemo(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.nrc_clear, "field 'nrc_clear' and method 'onClickDemo'");
        target.nrc_clear = (TextView) finder.castView(view, R.id.nrc_clear, "field 'nrc_clear'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDemo(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.passport_expiry_clear, "field 'passport_expiry_clear' and method 'onClickDemo'");
        target.passport_expiry_clear = (TextView) finder.castView(view, R.id.passport_expiry_clear, "field 'passport_expiry_clear'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDemo(v);
            }
        });
        // This EditText is bound with a TextWatcher rather than a click listener. That is why its
        // description names the method 'listener'.
        view = (View) finder.findRequiredView(source, R.id.edt_nrc_last_no, "field 'edt_nrc_last_no' and method 'listener'");
        target.edt_nrc_last_no = (EditText) finder.castView(view, R.id.edt_nrc_last_no, "field 'edt_nrc_last_no'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            // Only onTextChanged forwards to the target. beforeTextChanged and afterTextChanged
            // are left empty, so listener sees the text after each edit.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same listener method serves both number fields. It receives only the
                // CharSequence and works out which field changed by comparing it with each field's
                // text.
                target.listener(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        view = (View) finder.findRequiredView(source, R.id.registration_page_edittext_passport, "field 'registration_page_edittext_passport'");
        target.registration_page_edittext_passport = (LinearLayout) finder.castView(view, R.id.registration_page_edittext_passport, "field 'registration_page_edittext_passport'");
        // The passport number field gets its own TextWatcher instance, and it also forwards only
        // onTextChanged to target.listener.
        view = (View) finder.findRequiredView(source, R.id.enter_passport_number, "field 'enter_passport_number' and method 'listener'");
        target.enter_passport_number = (EditText) finder.castView(view, R.id.enter_passport_number, "field 'enter_passport_number'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.listener(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // When tapped, the expiry-date row opens the date picker through onClickDemo.
        view = (View) finder.findRequiredView(source, R.id.ll_registration_expiry_date, "field 'll_registration_expiry_date' and method 'onClickDemo'");
        target.ll_registration_expiry_date = (LinearLayout) finder.castView(view, R.id.ll_registration_expiry_date, "field 'll_registration_expiry_date'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDemo(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.registration_expiry_date, "field 'registration_expiry_date'");
        target.registration_expiry_date = (TextView) finder.castView(view, R.id.registration_expiry_date, "field 'registration_expiry_date'");
        // The two image views show the captured first and second page. They are plain fields with
        // no listeners.
        view = (View) finder.findRequiredView(source, R.id.image1, "field 'image1'");
        target.image1 = (AppCompatImageView) finder.castView(view, R.id.image1, "field 'image1'");
        view = (View) finder.findRequiredView(source, R.id.image2, "field 'image2'");
        target.image2 = (AppCompatImageView) finder.castView(view, R.id.image2, "field 'image2'");
        view = (View) finder.findRequiredView(source, R.id.txtPageFirst, "field 'txtPageFirst'");
        target.txtPageFirst = (CustomTextView) finder.castView(view, R.id.txtPageFirst, "field 'txtPageFirst'");
        view = (View) finder.findRequiredView(source, R.id.txtPageSecond, "field 'txtPageSecond'");
        target.txtPageSecond = (CustomTextView) finder.castView(view, R.id.txtPageSecond, "field 'txtPageSecond'");
        // ll_id_proof forwards taps as well, but onClickDemo has no case for it.
        view = (View) finder.findRequiredView(source, R.id.ll_id_proof, "field 'll_id_proof' and method 'onClickDemo'");
        target.ll_id_proof = (LinearLayout) finder.castView(view, R.id.ll_id_proof, "field 'll_id_proof'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDemo(v);
            }
        });
        // The first-image and second-image rows both open the capture screen. They differ only in
        // the document name that onClickDemo passes.
        view = (View) finder.findRequiredView(source, R.id.ll_firstImage, "field 'll_firstImage' and method 'onClickDemo'");
        target.ll_firstImage = (LinearLayout) finder.castView(view, R.id.ll_firstImage, "field 'll_firstImage'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDemo(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_secondImage, "field 'll_secondImage' and method 'onClickDemo'");
        target.ll_secondImage = (LinearLayout) finder.castView(view, R.id.ll_secondImage, "field 'll_secondImage'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDemo(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.business_registration_lis, "field 'business_registration_lis' and method 'onClickDemo'");
        target.business_registration_lis = (LinearLayout) finder.castView(view, R.id.business_registration_lis, "field 'business_registration_lis'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDemo(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_pass_nrc_text, "field 'tv_pass_nrc_text'");
        target.tv_pass_nrc_text = (CustomTextView) finder.castView(view, R.id.tv_pass_nrc_text, "field 'tv_pass_nrc_text'");
        view = (View) finder.findRequiredView(source, R.id.iv_id_image, "field 'iv_id_image'");
        target.iv_id_image = (ImageView) finder.castView(view, R.id.iv_id_image, "field 'iv_id_image'");
        // The card is stored as a CardView. Its taps go to onClickDemo, which has no case for its
        // id.
        view = (View) finder.findRequiredView(source, R.id.cv_id_proof, "field 'cv_id_proof' and method 'onClickDemo'");
        target.cv_id_proof = (CardView) finder.castView(view, R.id.cv_id_proof, "field 'cv_id_proof'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDemo(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.country_image, "field 'country_image'");
        target.country_image = (ImageView) finder.castView(view, R.id.country_image, "field 'country_image'");
        view = (View) finder.findRequiredView(source, R.id.country_name, "field 'country_name'");
        target.country_name = (TextView) finder.castView(view, R.id.country_name, "field 'country_name'");
        // This view is looked up only so a click listener can be attached. The target has no field
        // for it, so unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.registration_demo_idproof, "method 'onClickDemo'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDemo(v);
            }
        });
        // This view is also method-only. onClickDemo handles it together with
        // registration_page_edt_nrcno, reopening the NRC choice dialog.
        view = (View) finder.findRequiredView(source, R.id.registration_page_textview_text_gender_prefix_gender, "method 'onClickDemo'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDemo(v);
            }
        });
    }

    /**
     * Clears all 30 fields that bind assigned, in the same order. The listeners attached in bind
     * are not removed from the views.
     */
    @Override
    public void unbind(T target) {
        // After these assignments, any code that still runs on the target, such as a posted
        // Runnable, sees null in these fields.
        target.rl_idtype_header = null;
        target.registration_page__nrc_clear = null;
        target.ll_idproof_first_field = null;
        target.registration_page_textview_nrc = null;
        target.text_nrc_or_passport = null;
        target.registration_page_textview_text_passport = null;
        target.registration_page_editext_passport_country_citizen = null;
        target.ll_final_nrc_block = null;
        target.registration_page_edt_nrcno = null;
        target.enter_passport_clear = null;
        target.nrc_clear = null;
        target.passport_expiry_clear = null;
        target.edt_nrc_last_no = null;
        target.registration_page_edittext_passport = null;
        target.enter_passport_number = null;
        target.ll_registration_expiry_date = null;
        target.registration_expiry_date = null;
        target.image1 = null;
        target.image2 = null;
        target.txtPageFirst = null;
        target.txtPageSecond = null;
        target.ll_id_proof = null;
        target.ll_firstImage = null;
        target.ll_secondImage = null;
        target.business_registration_lis = null;
        target.tv_pass_nrc_text = null;
        target.iv_id_image = null;
        target.cv_id_proof = null;
        target.country_image = null;
        target.country_name = null;
    }
}
