/*
 * ButterKnife binder for ReceiptDialogFrament: bind copies eight views from the inflated receipt
 * layout into the fragment's fields, and unbind clears those same fields. bind must run after the
 * layout is inflated, because each lookup is made by id in the source view.
 */
package com.melvivia.digitalkyats.merchatQR.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class ReceiptDialogFrament$$ViewBinder<T extends ReceiptDialogFrament> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is found with findRequiredView, which throws if the id is missing, naming the
     * field in the message. castView then casts the view to the field's declared type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.addView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.add_view_receipt, "field 'addView'"), R.id.add_view_receipt, "field 'addView'");
        target.btnDone = (CustomButton) finder.castView((View) finder.findRequiredView(source, R.id.btn_done, "field 'btnDone'"), R.id.btn_done, "field 'btnDone'");
        target.txtDate = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'"), R.id.txt_date, "field 'txtDate'");
        target.txtTime = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'"), R.id.txt_time, "field 'txtTime'");
        target.linTotal = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_total, "field 'linTotal'"), R.id.lin_total, "field 'linTotal'");
        target.tool = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.tool, "field 'tool'"), R.id.tool, "field 'tool'");
        target.toolbar_title_text = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbar_title_text'"), R.id.toolbar_title_text, "field 'toolbar_title_text'");
        target.txt_save = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_save, "field 'txt_save'"), R.id.txt_save, "field 'txt_save'");
    }

    /**
     * Sets every field that bind assigned back to null, so the fragment holds no references to the
     * views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.addView = null;
        target.btnDone = null;
        target.txtDate = null;
        target.txtTime = null;
        target.linTotal = null;
        target.tool = null;
        target.toolbar_title_text = null;
        target.txt_save = null;
    }
}
