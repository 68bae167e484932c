/*
 * Connects the inflated bill layout to the fragment's view fields and routes six of its views'
 * clicks to fragment methods. bind looks up each id in the source view, casts the result to the
 * field's declared type and stores it on the target. For ids that also carry a handler, it
 * attaches a debouncing listener that calls the target method. unbind clears the same fields
 * afterwards. bind needs an already inflated layout, so the fragment calls it from onCreateView
 * right after inflating and before touching any field.
 */
package com.melvivia.digitalkyats.mobilePostpaid.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic over the fragment type so subclasses of MobileBillFragment can be bound with the same
 * lookups; every field it writes is package-private on the fragment, which is why this class lives
 * in the same package.
 */
public class MobileBillFragment$$ViewBinder<T extends MobileBillFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each value is used only until the matching
        // castView and optional listener are set.
        View view;
        // findRequiredView fails with a message built from the quoted description when the id is
        // absent from the layout, so removing a view from frag_mobile_bill without removing its
        // field makes binding fail at startup.
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'");
        // castView checks the found view against the field's type (ScrollView here) and reports a
        // mismatch using the same description string.
        target.scroll_view = finder.castView(view, R.id.scroll_view, "field 'scroll_view'");
        view = finder.findRequiredView(source, R.id.recycler_view_list, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view_list, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.drop_down, "field 'arrowImg'");
        target.arrowImg = finder.castView(view, R.id.drop_down, "field 'arrowImg'");
        view = finder.findRequiredView(source, R.id.ll_telephone_no, "field 'llTelephoneNo'");
        target.llTelephoneNo = finder.castView(view, R.id.ll_telephone_no, "field 'llTelephoneNo'");
        // The description names both the field and the handler because this one view feeds both;
        // its listener is attached to the same view object that was just cast.
        view = finder.findRequiredView(source, R.id.divison_linear, "field 'divisionLinear' and method 'onDivisionClick'");
        target.divisionLinear = finder.castView(view, R.id.divison_linear, "field 'divisionLinear'");
        // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a double
        // tap on the division row toggles the list once instead of twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDivisionClick();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_select_bill_month, "field 'llSelectBillMonth'");
        target.llSelectBillMonth = finder.castView(view, R.id.ll_select_bill_month, "field 'llSelectBillMonth'");
        view = finder.findRequiredView(source, R.id.ll_amount, "field 'llAmount'");
        target.llAmount = finder.castView(view, R.id.ll_amount, "field 'llAmount'");
        view = finder.findRequiredView(source, R.id.submit_layout, "field 'rlSubmitLaout'");
        target.rlSubmitLaout = finder.castView(view, R.id.submit_layout, "field 'rlSubmitLaout'");
        view = finder.findRequiredView(source, R.id.ll_status, "field 'llBillStatus'");
        target.llBillStatus = finder.castView(view, R.id.ll_status, "field 'llBillStatus'");
        view = finder.findRequiredView(source, R.id.ll_telephone_norr, "field 'reConfirmLayout'");
        target.reConfirmLayout = finder.castView(view, R.id.ll_telephone_norr, "field 'reConfirmLayout'");
        // The two cross icons clear the number and the reconfirmation input; each gets its own
        // handler on the fragment.
        view = finder.findRequiredView(source, R.id.cross_one, "field 'crossOne' and method 'onCrossOneClick'");
        target.crossOne = finder.castView(view, R.id.cross_one, "field 'crossOne'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCrossOneClick();
            }
        });
        view = finder.findRequiredView(source, R.id.cross_two, "field 'corssTwo' and method 'onCrossTwoClick'");
        target.corssTwo = finder.castView(view, R.id.cross_two, "field 'corssTwo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCrossTwoClick();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_contact_name, "field 'llContactName'");
        target.llContactName = finder.castView(view, R.id.ll_contact_name, "field 'llContactName'");
        view = finder.findRequiredView(source, R.id.ll_due_date, "field 'llDueDate'");
        target.llDueDate = finder.castView(view, R.id.ll_due_date, "field 'llDueDate'");
        view = finder.findRequiredView(source, R.id.ll_servic, "field 'cardService'");
        target.cardService = finder.castView(view, R.id.ll_servic, "field 'cardService'");
        view = finder.findRequiredView(source, R.id.contact_name, "field 'contactName'");
        target.contactName = finder.castView(view, R.id.contact_name, "field 'contactName'");
        view = finder.findRequiredView(source, R.id.edt_number, "field 'edtNumber'");
        target.edtNumber = finder.castView(view, R.id.edt_number, "field 'edtNumber'");
        view = finder.findRequiredView(source, R.id.edt_numberrr, "field 'etReconfirm'");
        target.etReconfirm = finder.castView(view, R.id.edt_numberrr, "field 'etReconfirm'");
        view = finder.findRequiredView(source, R.id.txt_service, "field 'txtService'");
        target.txtService = finder.castView(view, R.id.txt_service, "field 'txtService'");
        // Clicks on submit go to onSubmitClick, whose action depends on the button's current
        // label, so debouncing here also keeps one tap from running two steps of that flow.
        view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmitClick'");
        target.submit = finder.castView(view, R.id.submit, "field 'submit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmitClick();
            }
        });
        // The division text and the division row both lead to onDivisionClick, the text through
        // onTxtDivisionClick, so both toggle the same list.
        view = finder.findRequiredView(source, R.id.division_edittext, "field 'divisionText' and method 'onTxtDivisionClick'");
        target.divisionText = finder.castView(view, R.id.division_edittext, "field 'divisionText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTxtDivisionClick();
            }
        });
        view = finder.findRequiredView(source, R.id.text_division, "field 'txtDivision'");
        target.txtDivision = finder.castView(view, R.id.text_division, "field 'txtDivision'");
        view = finder.findRequiredView(source, R.id.txt_select_billmon, "field 'txtBillMonth'");
        target.txtBillMonth = finder.castView(view, R.id.txt_select_billmon, "field 'txtBillMonth'");
        view = finder.findRequiredView(source, R.id.edt_amount, "field 'txtAmount'");
        target.txtAmount = finder.castView(view, R.id.edt_amount, "field 'txtAmount'");
        view = finder.findRequiredView(source, R.id.txt_code, "field 'txtCode'");
        target.txtCode = finder.castView(view, R.id.txt_code, "field 'txtCode'");
        view = finder.findRequiredView(source, R.id.success_payment, "field 'paymentSucces'");
        target.paymentSucces = finder.castView(view, R.id.success_payment, "field 'paymentSucces'");
        view = finder.findRequiredView(source, R.id.txt_bill_stat, "field 'txtBillStatus'");
        target.txtBillStatus = finder.castView(view, R.id.txt_bill_stat, "field 'txtBillStatus'");
        view = finder.findRequiredView(source, R.id.txt_default, "field 'txtDefault'");
        target.txtDefault = finder.castView(view, R.id.txt_default, "field 'txtDefault'");
        // The contact picker icon opens the bottom sheet via onContactPicClick.
        view = finder.findRequiredView(source, R.id.contact_pc, "field 'pickContacts' and method 'onContactPicClick'");
        target.pickContacts = finder.castView(view, R.id.contact_pc, "field 'pickContacts'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContactPicClick();
            }
        });
        view = finder.findRequiredView(source, R.id.txt_due_date, "field 'txtDueDate'");
        target.txtDueDate = finder.castView(view, R.id.txt_due_date, "field 'txtDueDate'");
        view = finder.findRequiredView(source, R.id.relative_advertisement, "field 'advertisementLayout'");
        target.advertisementLayout = finder.castView(view, R.id.relative_advertisement, "field 'advertisementLayout'");
        view = finder.findRequiredView(source, R.id.img_ad_gif, "field 'imageAdvertisement'");
        target.imageAdvertisement = finder.castView(view, R.id.img_ad_gif, "field 'imageAdvertisement'");
    }

    /**
     * Sets every bound field back to null so the fragment keeps no references to views of a
     * destroyed layout; the click listeners stay on the views themselves and go away with them.
     */
    @Override
    public void unbind(T target) {
        target.scroll_view = null;
        target.recyclerView = null;
        target.arrowImg = null;
        target.llTelephoneNo = null;
        target.divisionLinear = null;
        target.llSelectBillMonth = null;
        target.llAmount = null;
        target.rlSubmitLaout = null;
        target.llBillStatus = null;
        target.reConfirmLayout = null;
        target.crossOne = null;
        target.corssTwo = null;
        target.llContactName = null;
        target.llDueDate = null;
        target.cardService = null;
        target.contactName = null;
        target.edtNumber = null;
        target.etReconfirm = null;
        target.txtService = null;
        target.submit = null;
        target.divisionText = null;
        target.txtDivision = null;
        target.txtBillMonth = null;
        target.txtAmount = null;
        target.txtCode = null;
        target.paymentSucces = null;
        target.txtBillStatus = null;
        target.txtDefault = null;
        target.pickContacts = null;
        target.txtDueDate = null;
        target.advertisementLayout = null;
        target.imageAdvertisement = null;
    }
}
