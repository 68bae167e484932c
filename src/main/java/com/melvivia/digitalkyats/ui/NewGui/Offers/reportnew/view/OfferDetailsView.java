package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.view;

import android.view.MenuItem;

import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OfferDetailsNewModel;

import java.util.List;

/**
 * The offer summary screens: the rows as list or map, the totals as text, and the summary
 * result.
 */
public interface OfferDetailsView extends BaseView {

    public void showListData(List<OfferDetailsNewModel> data);

    public void showMapData(List<OfferDetailsNewModel> data);

    public void showTotalAmt(String amount);

    public void showDiscountAmt(String amount);

    public void showSellingQuantity(String quantity);

    public void showFreeQuantity(String quantity);

    public <T> void sendSummaryData(T data);

    public void loadView(boolean mapIcon, MenuItem item);
}
