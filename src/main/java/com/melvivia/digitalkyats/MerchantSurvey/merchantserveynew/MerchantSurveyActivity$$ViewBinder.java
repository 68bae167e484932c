/*
 * Binds the four view fields of MerchantSurveyActivity and later clears them. bind looks up each
 * id with findRequiredView, which fails if the id is absent from the layout, and then casts the
 * view to the field's type. The quoted field name is only used in the failure message.
 * ButterKnife.bind(this) in the activity's onCreate triggers bind after setContentView. unbind
 * sets the same four fields back to null.
 */
package com.melvivia.digitalkyats.MerchantSurvey.merchantserveynew;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class MerchantSurveyActivity$$ViewBinder<T extends MerchantSurveyActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_feed_back, "field 'rvFeedBack'");
        target.rvFeedBack = finder.castView(view, R.id.rv_feed_back, "field 'rvFeedBack'");
        view = finder.findRequiredView(source, R.id.txt_no_records, "field 'txtNoRecords'");
        target.txtNoRecords = finder.castView(view, R.id.txt_no_records, "field 'txtNoRecords'");
        view = finder.findRequiredView(source, R.id.prg_loader, "field 'prg'");
        target.prg = finder.castView(view, R.id.prg_loader, "field 'prg'");
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipe_refresh_merchant_survey'");
        target.swipe_refresh_merchant_survey = finder.castView(view, R.id.swipe_refresh, "field 'swipe_refresh_merchant_survey'");
    }

    /**
     * Clears exactly the fields that bind sets, so the activity holds no view references
     * afterwards.
     */
    @Override public void unbind(T target) {
        target.rvFeedBack = null;
        target.txtNoRecords = null;
        target.prg = null;
        target.swipe_refresh_merchant_survey = null;
    }
}
