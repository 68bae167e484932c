/*
 * Fills and clears the @Bind fields of OffersAdapter.OfferReportHolder for ButterKnife.bind and
 * ButterKnife.unbind.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class OffersAdapter$OfferReportHolder$$ViewBinder<T extends OffersAdapter.OfferReportHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.offer_report_row_imageview, "field 'mOfferImage'");
        target.mOfferImage = finder.castView(view, R.id.offer_report_row_imageview, "field 'mOfferImage'");
        view = finder.findRequiredView(source, R.id.offer_report_row_offer_Name, "field 'mOfferName'");
        target.mOfferName = finder.castView(view, R.id.offer_report_row_offer_Name, "field 'mOfferName'");
        view = finder.findRequiredView(source, R.id.promotion_code_textcode_inpyt, "field 'mOfferCode'");
        target.mOfferCode = finder.castView(view, R.id.promotion_code_textcode_inpyt, "field 'mOfferCode'");
        view = finder.findRequiredView(source, R.id.offer_days, "field 'offer_days'");
        target.offer_days = finder.castView(view, R.id.offer_days, "field 'offer_days'");
        view = finder.findRequiredView(source, R.id.expiry_in, "field 'expiry_in'");
        target.expiry_in = finder.castView(view, R.id.expiry_in, "field 'expiry_in'");
        view = finder.findRequiredView(source, R.id.offer_list_maincard, "field 'mMainView'");
        target.mMainView = finder.castView(view, R.id.offer_list_maincard, "field 'mMainView'");
    }

    @Override
    public void unbind(T target) {
        target.mOfferImage = null;
        target.mOfferName = null;
        target.mOfferCode = null;
        target.offer_days = null;
        target.expiry_in = null;
        target.mMainView = null;
    }
}
