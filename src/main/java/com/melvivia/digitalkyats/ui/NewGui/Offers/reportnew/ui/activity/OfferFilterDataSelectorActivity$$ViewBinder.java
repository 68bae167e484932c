/*
 * Binds the five view fields of OfferFilterDataSelectorActivity to their layout views through
 * ButterKnife's Finder, and releases them again. bind looks up each id as a required view and
 * casts it to the field's declared type. The field name goes in as the description for the failure
 * message. unbind nulls the same five fields, so the activity stops holding its views after
 * teardown.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class OfferFilterDataSelectorActivity$$ViewBinder<T extends OfferFilterDataSelectorActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tbMaterialSearch = finder.castView((View) finder.findRequiredView(source, R.id.tb_material_search, "field 'tbMaterialSearch'"), R.id.tb_material_search, "field 'tbMaterialSearch'");
        target.tbToolbar = finder.castView((View) finder.findRequiredView(source, R.id.tb_toolbar, "field 'tbToolbar'"), R.id.tb_toolbar, "field 'tbToolbar'");
        target.vpOfferData = finder.castView((View) finder.findRequiredView(source, R.id.vp_offerData, "field 'vpOfferData'"), R.id.vp_offerData, "field 'vpOfferData'");
        target.tvTbTitle = finder.castView((View) finder.findRequiredView(source,R.id.tv_tbTitle,"field 'tvTbTitle'"),R.id.tv_tbTitle,"field 'tvTbTitle'");
        target.tbTextSwitcher = finder.castView((View)finder.findRequiredView(source, R.id.tb_text_switcher, "field 'tbTextSwitcher'"), R.id.tb_text_switcher, "field 'tbTextSwitcher'");

    }

    @Override
    public void unbind(T target) {
        target.tbMaterialSearch = null;
        target.tbToolbar = null;
        target.vpOfferData = null;
        target.tvTbTitle = null;
        target.tbTextSwitcher = null;
    }
}
