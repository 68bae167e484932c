package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.view;

import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersModel;

import java.util.List;

/**
 * The offer list. showMoreData gets the whole list with the first and last index of the update.
 */
public interface OffersView extends BaseView {

    public void showData(List<OffersModel> data);

    public void showMoreData(List<OffersModel> data, int positionStart, int itemCount);

    public void noData();
}
