/*
 * Connects each view field of an OfflineSMSAdapter row holder to its widget in the inflated row
 * layout, and releases them again. bind looks up each of the twelve ids through ButterKnife's
 * Finder, casts the view to the field's declared type and stores it on the target. unbind sets the
 * same twelve fields back to null so the holder no longer references the row's views.
 */
package com.melvivia.digitalkyats.cash_in_out.general.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.utils.Button;
import com.melvivia.digitalkyats.cash_in_out.general.utils.TextViewPlus;

/**
 * The type parameter lets one binder fill MyViewHolder or any subclass; fields are assigned
 * directly, so they must stay visible to this package.
 */
public class OfflineSMSAdapter$MyViewHolder$$ViewBinder<T extends OfflineSMSAdapter.MyViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ll_btn, "field 'll_btn'");
        target.ll_btn = (LinearLayout) finder.castView(view, R.id.ll_btn, "field 'll_btn'");
        view = (View) finder.findRequiredView(source, R.id.ll_row, "field 'll_row'");
        target.ll_row = (LinearLayout) finder.castView(view, R.id.ll_row, "field 'll_row'");
        view = (View) finder.findRequiredView(source, R.id.textName, "field 'textName'");
        target.textName = (TextViewPlus) finder.castView(view, R.id.textName, "field 'textName'");
        view = (View) finder.findRequiredView(source, R.id.textAmount, "field 'textAmount'");
        target.textAmount = (TextViewPlus) finder.castView(view, R.id.textAmount, "field 'textAmount'");
        view = (View) finder.findRequiredView(source, R.id.textLocation, "field 'textLocation'");
        target.textLocation = (TextViewPlus) finder.castView(view, R.id.textLocation, "field 'textLocation'");
        // The field is named textType but is filled from the textTransType id; the description
        // string names the field, not the id.
        view = (View) finder.findRequiredView(source, R.id.textTransType, "field 'textType'");
        target.textType = (TextViewPlus) finder.castView(view, R.id.textTransType, "field 'textType'");
        view = (View) finder.findRequiredView(source, R.id.textDateTime, "field 'textDateTime'");
        target.textDateTime = (TextViewPlus) finder.castView(view, R.id.textDateTime, "field 'textDateTime'");
        view = (View) finder.findRequiredView(source, R.id.txtStatus, "field 'txtStatus'");
        target.txtStatus = (TextViewPlus) finder.castView(view, R.id.txtStatus, "field 'txtStatus'");
        view = (View) finder.findRequiredView(source, R.id.buttonAccept, "field 'buttonAccept'");
        target.buttonAccept = (Button) finder.castView(view, R.id.buttonAccept, "field 'buttonAccept'");
        view = (View) finder.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel'");
        target.buttonCancel = (Button) finder.castView(view, R.id.buttonCancel, "field 'buttonCancel'");
        view = (View) finder.findRequiredView(source, R.id.buttonGoOnline, "field 'buttonGoOnline'");
        target.buttonGoOnline = (Button) finder.castView(view, R.id.buttonGoOnline, "field 'buttonGoOnline'");
        // The field newArrivalsImg is filled from the new_arrivals_img id.
        view = (View) finder.findRequiredView(source, R.id.new_arrivals_img, "field 'newArrivalsImg'");
        target.newArrivalsImg = (ImageView) finder.castView(view, R.id.new_arrivals_img, "field 'newArrivalsImg'");
    }

    @Override
    public void unbind(T target) {
        target.ll_btn = null;
        target.ll_row = null;
        target.textName = null;
        target.textAmount = null;
        target.textLocation = null;
        target.textType = null;
        target.textDateTime = null;
        target.txtStatus = null;
        target.buttonAccept = null;
        target.buttonCancel = null;
        target.buttonGoOnline = null;
        target.newArrivalsImg = null;
    }
}
