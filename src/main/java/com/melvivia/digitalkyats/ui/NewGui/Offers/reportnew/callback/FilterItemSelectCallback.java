/*
 * Delivers a filter selection to its implementer in one call: the offer, the location, a single
 * advance merchant and a list of dummy merchants.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.callback;

import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.FilterLocationModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.FilterMerchantModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersModel;

import java.util.List;

public interface FilterItemSelectCallback {
    public void onSelected(OffersModel offers, FilterLocationModel locationModel, FilterMerchantModel advanceMerchant, List<FilterMerchantModel> dummyMerchant);
}
