/*
 * Connects each widget of the help query form to the matching field of a QueryForm target. bind
 * looks up every view by resource id in the source, casts it to the field's type and stores it.
 * The submit button and the issue-selector row also get click listeners that call onSucces and
 * onSelectIssue on the target. unbind sets the same eleven fields back to null, so the target must
 * not touch them between unbind and the next bind.
 */
package com.melvivia.digitalkyats.helpSupport.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

public class QueryForm$$ViewBinder<T extends QueryForm> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception naming the quoted field when the id is absent
        // from the layout, so a renamed or removed view shows up at bind time, not later as a null
        // field.
        view = (View) finder.findRequiredView(source, R.id.edt_cmtbox, "field 'edtComment'");
        target.edtComment = (EditText) finder.castView(view, R.id.edt_cmtbox, "field 'edtComment'");
        // The description names both the field and the click method because this one view feeds
        // both.
        view = (View) finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSucces'");
        target.submit = (CustomTextView) finder.castView(view, R.id.submit, "field 'submit'");
        // The debouncing listener drops taps that arrive while an earlier tap is still being
        // dispatched, so a quick double tap on submit triggers only one onSucces.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSucces();
            }
        });
        // The hellp_query view is stored as edtNumber; the form uses it for the transaction id.
        view = (View) finder.findRequiredView(source, R.id.hellp_query, "field 'edtNumber'");
        target.edtNumber = (CustomAutoCompleteTextView) finder.castView(view, R.id.hellp_query, "field 'edtNumber'");
        view = (View) finder.findRequiredView(source, R.id.text_input_layout, "field 'teleTExt'");
        target.teleTExt = (TextInputLayout) finder.castView(view, R.id.text_input_layout, "field 'teleTExt'");
        view = (View) finder.findRequiredView(source, R.id.recycler_view_list, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view_list, "field 'recyclerView'");
        // The listener below goes on this row, not on the selectIssue text inside it, so a tap
        // anywhere on the row opens or closes the list.
        view = (View) finder.findRequiredView(source, R.id.ll_select_issue, "field 'llSelectIssue' and method 'onSelectIssue'");
        target.llSelectIssue = (LinearLayout) finder.castView(view, R.id.ll_select_issue, "field 'llSelectIssue'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectIssue();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.edt_select_issue, "field 'selectIssue'");
        target.selectIssue = (CustomTextView) finder.castView(view, R.id.edt_select_issue, "field 'selectIssue'");
        view = (View) finder.findRequiredView(source, R.id.comment_box, "field 'llCommentBox'");
        target.llCommentBox = (CardView) finder.castView(view, R.id.comment_box, "field 'llCommentBox'");
        view = (View) finder.findRequiredView(source, R.id.select_issue, "field 'selectIssueCard'");
        target.selectIssueCard = (CardView) finder.castView(view, R.id.select_issue, "field 'selectIssueCard'");
        view = (View) finder.findRequiredView(source, R.id.cv_transid, "field 'cvTransId'");
        target.cvTransId = (CardView) finder.castView(view, R.id.cv_transid, "field 'cvTransId'");
        view = (View) finder.findRequiredView(source, R.id.layout, "field 'submitLayout'");
        target.submitLayout = (LinearLayout) finder.castView(view, R.id.layout, "field 'submitLayout'");
    }

    @Override
    public void unbind(T target) {
        // Runs from QueryForm.onDestroyView; the click listeners are not removed here, only the
        // field references.
        target.edtComment = null;
        target.submit = null;
        target.edtNumber = null;
        target.teleTExt = null;
        target.recyclerView = null;
        target.llSelectIssue = null;
        target.selectIssue = null;
        target.llCommentBox = null;
        target.selectIssueCard = null;
        target.cvTransId = null;
        target.submitLayout = null;
    }
}
