/*
 * Wires the activity's annotated view fields to the views in its inflated layout, then clears them
 * again. bind looks up each required view by resource id in the source, casts it to the field's
 * declared type and stores it on the target. unbind nulls the same fourteen fields. bind must run
 * after the layout exists, because every lookup is against views already present in the source.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;
import com.github.clans.fab.FloatingActionMenu;

/**
 * The type parameter lets one binder fill the activity or any subclass of it, since it only
 * touches fields declared on OfferDetailsByIdActivity.
 */
public class OfferDetailsByIdActivity$$ViewBinder<T extends OfferDetailsByIdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView before castView, so an id missing from the
   * layout is reported during binding rather than as a null field later; the quoted name only
   * labels the field in that report.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb_toolbar, "field 'tbOffer'");
    target.tbOffer = finder.castView(view, R.id.tb_toolbar, "field 'tbOffer'");
    view = finder.findRequiredView(source, R.id.vp_offerPager, "field 'vpOfferPager'");
    target.vpOfferPager = finder.castView(view, R.id.vp_offerPager, "field 'vpOfferPager'");
    view = finder.findRequiredView(source, R.id.ll_mainContainer, "field 'llMainContainer'");
    target.llMainContainer = finder.castView(view, R.id.ll_mainContainer, "field 'llMainContainer'");
    view = finder.findRequiredView(source, R.id.fab_multiMenus, "field 'fabMultiMenus'");
    target.fabMultiMenus = finder.castView(view, R.id.fab_multiMenus, "field 'fabMultiMenus'");
    view = finder.findRequiredView(source, R.id.ll_totalLayout, "field 'llTotalLayout'");
    target.llTotalLayout = finder.castView(view, R.id.ll_totalLayout, "field 'llTotalLayout'");
    view = finder.findRequiredView(source, R.id.tv_totAmount, "field 'tvTotAmount'");
    target.tvTotAmount = finder.castView(view, R.id.tv_totAmount, "field 'tvTotAmount'");
    view = finder.findRequiredView(source, R.id.tv_totDiscountAmt, "field 'tvTotDiscountAmt'");
    target.tvTotDiscountAmt = finder.castView(view, R.id.tv_totDiscountAmt, "field 'tvTotDiscountAmt'");
    view = finder.findRequiredView(source, R.id.tv_sale_quantity, "field 'tv_sale_quantity'");
    target.tv_sale_quantity = finder.castView(view, R.id.tv_sale_quantity, "field 'tv_sale_quantity'");
    view = finder.findRequiredView(source, R.id.tv_free_quantity, "field 'tv_free_quantity'");
    target.tv_free_quantity = finder.castView(view, R.id.tv_free_quantity, "field 'tv_free_quantity'");
    view = finder.findRequiredView(source, R.id.tb_material_search, "field 'tbMaterialSearch'");
    target.tbMaterialSearch = finder.castView(view, R.id.tb_material_search, "field 'tbMaterialSearch'");
    view = finder.findRequiredView(source, R.id.srl_offerids, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.srl_offerids, "field 'swipeRefreshLayout'");
    // date_layout binds R.id.dateLayout while cv_dateLayout binds R.id.cv_dateLayout, so these are
    // two distinct views despite their similar names.
    view = finder.findRequiredView(source, R.id.dateLayout, "field 'date_layout'");
    target.date_layout = finder.castView(view, R.id.dateLayout, "field 'date_layout'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.cv_dateLayout, "field 'cv_dateLayout'");
    target.cv_dateLayout = finder.castView(view, R.id.cv_dateLayout, "field 'cv_dateLayout'");
  }

  /**
   * Must clear exactly the fields bind assigns; a binding added above without a matching null here
   * would keep that view referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.tbOffer = null;
    target.vpOfferPager = null;
    target.llMainContainer = null;
    target.fabMultiMenus = null;
    target.llTotalLayout = null;
    target.tvTotAmount = null;
    target.tvTotDiscountAmt = null;
    target.tv_sale_quantity = null;
    target.tv_free_quantity = null;
    target.tbMaterialSearch = null;
    target.swipeRefreshLayout = null;
    target.date_layout = null;
    target.tv_date = null;
    target.cv_dateLayout = null;
  }
}
