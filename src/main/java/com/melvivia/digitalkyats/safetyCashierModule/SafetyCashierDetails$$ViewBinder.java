/*
 * Wires the sixteen view fields of SafetyCashierDetails to the views in an inflated layout, and
 * clears them again. bind looks up each view by its resource id in source, casts it to the field's
 * declared type and assigns it on the target. unbind sets the same fields back to null, so the
 * fragment no longer holds the old view tree. Because every field goes through findRequiredView
 * and then castView, a missing id or a view of the wrong type fails during bind with the quoted
 * field name in the error, not later in fragment code.
 */
package com.melvivia.digitalkyats.safetyCashierModule;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.NewRoundImage;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * T is bounded by SafetyCashierDetails, so the binder also serves subclasses, which inherit these
 * package-visible fields.
 */
public class SafetyCashierDetails$$ViewBinder<T extends SafetyCashierDetails> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each pair of lines first finds the view and then
        // casts it into the target field.
        View view;
        // findRequiredView throws if R.id.iv_userImage is absent from source, so every id listed
        // here must exist in the bound layout.
        view = (View) finder.findRequiredView(source, R.id.iv_userImage, "field 'iv_userImage'");
        target.iv_userImage = (NewRoundImage) finder.castView(view, R.id.iv_userImage, "field 'iv_userImage'");

        view = (View) finder.findRequiredView(source, R.id.edt_name, "field 'edt_name'");
        target.edt_name = (BankCustomEditText) finder.castView(view, R.id.edt_name, "field 'edt_name'");

        view = (View) finder.findRequiredView(source, R.id.edt_proof, "field 'edt_proof'");
        target.edt_proof = (BankCustomEditText) finder.castView(view, R.id.edt_proof, "field 'edt_proof'");


        view = (View) finder.findRequiredView(source, R.id.edt_dob, "field 'edt_dob'");
        target.edt_dob = (BankCustomEditText) finder.castView(view, R.id.edt_dob, "field 'edt_dob'");


        view = (View) finder.findRequiredView(source, R.id.edt_mobile_number, "field 'edt_mobile_number'");
        target.edt_mobile_number = (BankCustomEditText) finder.castView(view, R.id.edt_mobile_number, "field 'edt_mobile_number'");


        view = (View) finder.findRequiredView(source, R.id.edt_state_division, "field 'edt_state_division'");
        target.edt_state_division = (BankCustomEditText) finder.castView(view, R.id.edt_state_division, "field 'edt_state_division'");


        view = (View) finder.findRequiredView(source, R.id.edt_township, "field 'edt_township'");
        target.edt_township = (BankCustomEditText) finder.castView(view, R.id.edt_township, "field 'edt_township'");

        view = (View) finder.findRequiredView(source, R.id.edt_status, "field 'edt_status'");
        target.edt_status = (BankCustomEditText) finder.castView(view, R.id.edt_status, "field 'edt_status'");

        // The layout id and the field name differ here; the string passed is what appears in the
        // error message, so it names the field 'iv_gender'.
        view = (View) finder.findRequiredView(source, R.id.registration_page_textview_text_gender_prefix_gender, "field 'iv_gender'");
        target.iv_gender = (AppCompatImageView) finder.castView(view, R.id.registration_page_textview_text_gender_prefix_gender, "field 'iv_gender'");

        view = (View) finder.findRequiredView(source, R.id.ll_email_parent, "field 'll_email_parent'");
        target.ll_email_parent = (LinearLayout) finder.castView(view, R.id.ll_email_parent, "field 'll_email_parent'");

        view = (View) finder.findRequiredView(source, R.id.edt_city, "field 'edt_city'");
        target.edt_city = (BankCustomEditText) finder.castView(view, R.id.edt_city, "field 'edt_city'");

        view = (View) finder.findRequiredView(source, R.id.edt_village, "field 'edt_village'");
        // Unlike the other edt_ fields, edt_village is a CustomAutoCompleteTextView, so castView
        // fails if the layout declares a plain edit text for this id.
        target.edt_village = (CustomAutoCompleteTextView) finder.castView(view, R.id.edt_village, "field 'edt_village'");

        view = (View) finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
        target.bottom = (LinearLayout) finder.castView(view, R.id.bottom, "field 'bottom'");


        view = (View) finder.findRequiredView(source, R.id.sv_parent, "field 'sv_parent'");
        target.sv_parent = (NestedScrollView) finder.castView(view, R.id.sv_parent, "field 'sv_parent'");

        view = (View) finder.findRequiredView(source, R.id.btn_status, "field 'btn_status'");
        target.btn_status = (CustomButton) finder.castView(view, R.id.btn_status, "field 'btn_status'");

        view = (View) finder.findRequiredView(source, R.id.sb_active, "field 'sb_active'");
        // sb_active is bound even when the fragment later hides it; the view must still exist in
        // the layout.
        target.sb_active = (SwitchButton) finder.castView(view, R.id.sb_active, "field 'sb_active'");

    }

    @Override
    public void unbind(T target) {
        // Every field assigned in bind is nulled here, one for one; a field added to bind needs a
        // matching line in this method.
        target.iv_userImage = null;
        target.edt_name = null;
        target.edt_proof = null;
        target.edt_dob = null;
        target.edt_mobile_number = null;
        target.edt_state_division = null;
        target.edt_township = null;
        target.edt_status = null;
        target.iv_gender = null;
        target.ll_email_parent = null;
        target.edt_city = null;
        target.edt_village = null;
        target.bottom = null;
        target.sv_parent = null;
        target.btn_status = null;
        target.sb_active = null;

    }
}
