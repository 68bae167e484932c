/*
 * Connects the bill fragment's view fields to views in its inflated layout, adds its click
 * handlers, and later clears the fields. bind looks up each view by id through the Finder and
 * casts it before storing it. For five of the views it also attaches a DebouncingOnClickListener
 * that forwards the tap to the fragment's matching method. unbind sets back to null the same
 * thirty fields that bind assigned. Fragment code that reads a view field therefore sees null
 * before bind and after unbind.
 */
package com.melvivia.digitalkyats.telephoneBill.activity.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets the same binder fill the fields of any subclass of the fragment, because
 * each assignment goes through T.
 */
public class TelephoneyBillFragment$$ViewBinder<T extends TelephoneyBillFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * source is the root the Finder searches. The third argument of each lookup is the text
     * ButterKnife uses in its error when the id is not found or the view has another type. A
     * required view that is missing stops binding at that point, so later fields stay unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T fragment, Object source) {
        // Each plain field takes one step: find the view, cast it, and store it. The ids and field
        // names in the strings must match the layout and the fragment's fields.
        View view = finder.castView((View) finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'"), R.id.scroll_view, "field 'scrollView'");
        fragment.scrollView = (ScrollView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.relative_transparent, "field 'relativeTransparent'"), R.id.relative_transparent, "field 'relativeTransparent'");
        fragment.relativeTransparent = (RelativeLayout) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'"), R.id.main_layout, "field 'mainLayout'");
        fragment.mainLayout = (RelativeLayout) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view_list, "field 'recyclerView'"), R.id.recycler_view_list, "field 'recyclerView'");
        fragment.recyclerView = (RecyclerView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.drop_down, "field 'arrowImg'"), R.id.drop_down, "field 'arrowImg'");
        fragment.arrowImg = (ImageView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.ll_telephone_no, "field 'llTelephoneNo'"), R.id.ll_telephone_no, "field 'llTelephoneNo'");
        fragment.llTelephoneNo = (CardView) view;
        // For views that also get a click handler, the uncast view is kept in view so the listener
        // goes on the view itself, and the cast is done only for the field assignment.
        view = (View) finder.findRequiredView(source, R.id.divison_linear, "field 'divisionLinear' and method 'onDivisionClick2'");
        fragment.divisionLinear = (LinearLayout) finder.castView(view, R.id.divison_linear, "field 'divisionLinear'");
        // DebouncingOnClickListener ignores taps that follow the first one until the main thread
        // has run again. A quick double tap on the division row then calls onDivisionClick2 once,
        // not twice, so the list is not opened and closed again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                fragment.onDivisionClick2();
            }
        });
        view = finder.castView((View) finder.findRequiredView(source, R.id.ll_select_bill_month, "field 'llSelectBillMonth'"), R.id.ll_select_bill_month, "field 'llSelectBillMonth'");
        fragment.llSelectBillMonth = (CardView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.ll_amount, "field 'llAmount'"), R.id.ll_amount, "field 'llAmount'");
        fragment.llAmount = (CardView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.submit_layout, "field 'rlSubmitLaout'"), R.id.submit_layout, "field 'rlSubmitLaout'");
        fragment.rlSubmitLaout = (RelativeLayout) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.ll_status, "field 'llBillStatus'"), R.id.ll_status, "field 'llBillStatus'");
        fragment.llBillStatus = (CardView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.ll_contact_name, "field 'llContactName'"), R.id.ll_contact_name, "field 'llContactName'");
        fragment.llContactName = (CardView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.contact_name, "field 'contactName'"), R.id.contact_name, "field 'contactName'");
        fragment.contactName = (CustomTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.edt_number, "field 'edtNumber'"), R.id.edt_number, "field 'edtNumber'");
        fragment.edtNumber = (CustomEdittext) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.ll_due_date, "field 'llDueDate'"), R.id.ll_due_date, "field 'llDueDate'");
        fragment.llDueDate = (LinearLayout) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.ll_servic, "field 'cardService'"), R.id.ll_servic, "field 'cardService'");
        fragment.cardService = (CardView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.txt_service, "field 'txtService'"), R.id.txt_service, "field 'txtService'");
        fragment.txtService = (CustomTextView) view;
        // The submit button gets its field and its click handler from a single lookup. The
        // description text covers both, so a missing view is reported for the field and the method
        // together.
        view = (View) finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmitClick'");
        fragment.submit = (CustomTextView) finder.castView(view, R.id.submit, "field 'submit'");
        // Debouncing matters here because onSubmitClick may start a bill request or pass the bill
        // to the host, and one tap should do this only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                fragment.onSubmitClick();
            }
        });
        // The division label and the division row both lead to onDivisionClick2, the label through
        // onTxtDivisionClick, so tapping either one toggles the same list.
        View ktView = (View) finder.findRequiredView(source, R.id.division_edittext, "field 'divisionText' and method 'onTxtDivisionClick'");
        fragment.divisionText = (CustomTextView) finder.castView(ktView, R.id.division_edittext, "field 'divisionText'");
        ktView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                fragment.onTxtDivisionClick();
            }
        });
        view = finder.castView((View) finder.findRequiredView(source, R.id.text_division, "field 'txtDivision'"), R.id.text_division, "field 'txtDivision'");
        fragment.txtDivision = (CustomTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.txt_select_billmon, "field 'txtBillMonth'"), R.id.txt_select_billmon, "field 'txtBillMonth'");
        fragment.txtBillMonth = (CustomTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.edt_amount, "field 'txtAmount'"), R.id.edt_amount, "field 'txtAmount'");
        fragment.txtAmount = (CustomTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.success_payment, "field 'paymentSucces'"), R.id.success_payment, "field 'paymentSucces'");
        fragment.paymentSucces = (CustomTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.txt_bill_stat, "field 'txtBillStatus'"), R.id.txt_bill_stat, "field 'txtBillStatus'");
        fragment.txtBillStatus = (CustomTextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.text_input_layout, "field 'teleTExt'"), R.id.text_input_layout, "field 'teleTExt'");
        fragment.teleTExt = (TextInputLayout) view;
        // A separate local holds the two image views with handlers. Which local is used has no
        // effect on the result.
        View pmObj = (View) finder.findRequiredView(source, R.id.cross_one, "field 'imgCross' and method 'onCrossClick'");
        fragment.imgCross = (ImageView) finder.castView(pmObj, R.id.cross_one, "field 'imgCross'");
        // The clear icon resets the number field through onCrossClick.
        pmObj.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                fragment.onCrossClick();
            }
        });
        pmObj = (View) finder.findRequiredView(source, R.id.contact_pc, "field 'imgContact' and method 'onContactPickClick'");
        fragment.imgContact = (ImageView) finder.castView(pmObj, R.id.contact_pc, "field 'imgContact'");
        // The contact icon opens the contact picker through onContactPickClick.
        pmObj.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                fragment.onContactPickClick();
            }
        });
        // pmObj is reused here for a plain lookup with no handler. Only the cast to CustomTextView
        // matters for the field.
        pmObj = finder.castView((View) finder.findRequiredView(source, R.id.txt_due_date, "field 'txtDueDate'"), R.id.txt_due_date, "field 'txtDueDate'");
        fragment.txtDueDate = (CustomTextView) pmObj;
        view = finder.castView((View) finder.findRequiredView(source, R.id.relative_advertisement, "field 'advertisementLayout'"), R.id.relative_advertisement, "field 'advertisementLayout'");
        fragment.advertisementLayout = (RelativeLayout) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.img_ad_gif, "field 'imageAdvertisement'"), R.id.img_ad_gif, "field 'imageAdvertisement'");
        fragment.imageAdvertisement = (ImageView) view;
    }

    /**
     * unbind only clears the fields. Listeners set by bind stay on the views, and they hold the
     * fragment until those views are gone.
     */
    @Override
    public void unbind(T fragment) {
        fragment.scrollView = null;
        fragment.relativeTransparent = null;
        fragment.mainLayout = null;
        fragment.recyclerView = null;
        fragment.arrowImg = null;
        fragment.llTelephoneNo = null;
        fragment.divisionLinear = null;
        fragment.llSelectBillMonth = null;
        fragment.llAmount = null;
        fragment.rlSubmitLaout = null;
        fragment.llBillStatus = null;
        fragment.llContactName = null;
        fragment.contactName = null;
        fragment.edtNumber = null;
        fragment.llDueDate = null;
        fragment.cardService = null;
        fragment.txtService = null;
        fragment.submit = null;
        fragment.divisionText = null;
        fragment.txtDivision = null;
        fragment.txtBillMonth = null;
        fragment.txtAmount = null;
        fragment.paymentSucces = null;
        fragment.txtBillStatus = null;
        fragment.teleTExt = null;
        fragment.imgCross = null;
        fragment.imgContact = null;
        fragment.txtDueDate = null;
        fragment.advertisementLayout = null;
        fragment.imageAdvertisement = null;
    }
}
