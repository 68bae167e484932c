/*
 * Binds a BonusPointTransferFragment's view fields and handlers to its layout. bind looks up each
 * view by id through the given Finder, with obj as the source to search, casts it to the field's
 * type and stores it on the target. It then attaches click and text listeners that call back into
 * the same target. unbind sets the same ten fields back to null and leaves the listeners attached
 * to the views.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;

import butterknife.internal.DebouncingOnClickListener;

public class BonusPointTransferFragment$$ViewBinder<T extends BonusPointTransferFragment>
    implements butterknife.ButterKnife.ViewBinder<T>
{

    public BonusPointTransferFragment$$ViewBinder()
    {
    }

    @Override
    public void bind(butterknife.ButterKnife.Finder finder, final T target, Object obj)
    {
        // findRequiredView throws when the id is not found, and the quoted text names the field in
        // that error. castView then checks that the view really is a NumberValidationLayout.
        target.nvlValidation = (NumberValidationLayout)finder.castView((View)finder.findRequiredView(obj, R.id.nvlValidation, "field 'nvlValidation'"), R.id.nvlValidation, "field 'nvlValidation'");
        target.pointViewLayout = (CardView)finder.castView((View)finder.findRequiredView(obj, R.id.points_cardView, "field 'pointViewLayout'"), R.id.points_cardView, "field 'pointViewLayout'");
        target.merchantListLayout = (CardView)finder.castView((View)finder.findRequiredView(obj, R.id.merchant_list_cardView, "field 'merchantListLayout'"), R.id.merchant_list_cardView, "field 'merchantListLayout'");
        target.merchantListItem = (CustomTextView)finder.castView((View)finder.findRequiredView(obj, R.id.configuration_txt, "field 'merchantListItem'"), R.id.configuration_txt, "field 'merchantListItem'");
        target.transferBtn = (CustomButton)finder.castView((View)finder.findRequiredView(obj, R.id.point_trans_btn, "field 'transferBtn'"), R.id.point_trans_btn, "field 'transferBtn'");
        // One lookup serves the field and two handlers, so the points EditText gets both a click
        // listener and a text watcher.
        View view = (View)finder.findRequiredView(obj, R.id.points_editText, "field 'pointEdit', method 'pointClick', and method 'buttonVisibility'");
        target.pointEdit = (EditText)finder.castView(view, R.id.points_editText, "field 'pointEdit'");
        // DebouncingOnClickListener filters out near-simultaneous repeat clicks before calling
        // doClick, so a rapid double tap runs pointClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.pointClick();
            }

        });
        ((TextView)view).addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
            {
            }

            // Only onTextChanged does work. Every edit calls buttonVisibility, and that includes
            // setText calls made from code.
            @Override
            public void onTextChanged(CharSequence charsequence, int i, int j, int k)
            {
                target.buttonVisibility();
            }

        });
        target.progressBar = (ProgressBar)finder.castView((View)finder.findRequiredView(obj, R.id.loading_spinner, "field 'progressBar'"), R.id.loading_spinner, "field 'progressBar'");
        target.scrollView = (ScrollView)finder.castView((View)finder.findRequiredView(obj, R.id.frame_container_bonus_point, "field 'scrollView'"), R.id.frame_container_bonus_point, "field 'scrollView'");
        // The local view variable is reused for each view that also gets a handler.
        view = (View)finder.findRequiredView(obj, R.id.merchant_selection, "field 'merchantSelection' and method 'merchantSelection'");
        target.merchantSelection = (LinearLayout)finder.castView(view, R.id.merchant_selection, "field 'merchantSelection'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view1)
            {
                target.merchantSelection();
            }

        });
        // Clicks on the clear icon call perAmoutnClear on the target, using its name as spelled.
        view = (View)finder.findRequiredView(obj, R.id.per_amount_clear, "field 'perAmountClear' and method 'perAmoutnClear'");
        target.perAmountClear = (AppCompatImageView)finder.castView(view, R.id.per_amount_clear, "field 'perAmountClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view1)
            {
                target.perAmoutnClear();
            }

        });
    }

    /**
     * Only the fields are cleared, so the fragment stops referencing the views. The listeners set
     * in bind stay on the views.
     */
    @Override
    public void unbind(T t)
    {
        t.nvlValidation = null;
        t.pointViewLayout = null;
        t.merchantListLayout = null;
        t.merchantListItem = null;
        t.transferBtn = null;
        t.pointEdit = null;
        t.progressBar = null;
        t.scrollView = null;
        t.merchantSelection = null;
        t.perAmountClear = null;
    }

}
