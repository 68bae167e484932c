/*
 * Binds the eight views of the LuckyPromotionDetailsFragment layout to that fragment's
 * package-visible fields by resource id, and clears them again on unbind. The description strings
 * name the target field for error messages.
 */
package com.melvivia.digitalkyats.promotion.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class LuckyPromotionDetailsFragment$$ViewBinder<T extends LuckyPromotionDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each view is looked up as required, so a layout missing any of these ids makes the bind fail
    // instead of leaving a field null. castView then converts the view to the field's declared
    // type.
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecycler'");
    target.mRecycler = finder.castView(view,R.id.list,"field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.product_image, "field 'productParentImage'");
    target.productParentImage = finder.castView(view,R.id.product_image,"field 'productParentImage'");
    view = finder.findRequiredView(source, R.id.company_name_txt, "field 'companyName'");
    target.companyName = finder.castView(view,R.id.company_name_txt,"field 'companyName'");
    view = finder.findRequiredView(source, R.id.myami_description_txt, "field 'myamiDescription'");
    target.myamiDescription = finder.castView(view,R.id.myami_description_txt,"field 'myamiDescription'");
    view = finder.findRequiredView(source, R.id.no_date_found, "field 'noRecordFound'");
    target.noRecordFound = finder.castView(view,R.id.no_date_found,"field 'noRecordFound'");
    view = finder.findRequiredView(source, R.id.detail_view, "field 'detailView'");
    target.detailView = finder.castView(view,R.id.detail_view,"field 'detailView'");
    view = finder.findRequiredView(source, R.id.end_date_txt, "field 'endDAte'");
    target.endDAte = finder.castView(view,R.id.end_date_txt,"field 'endDAte'");
    view = finder.findRequiredView(source, R.id.number_promotion, "field 'noPromotion'");
    target.noPromotion = finder.castView(view,R.id.number_promotion,"field 'noPromotion'");
  }

  @Override
  public void unbind(T target) {
    target.mRecycler = null;
    target.productParentImage = null;
    target.companyName = null;
    target.myamiDescription = null;
    target.noRecordFound = null;
    target.detailView = null;
    target.endDAte = null;
    target.noPromotion = null;
  }
}
