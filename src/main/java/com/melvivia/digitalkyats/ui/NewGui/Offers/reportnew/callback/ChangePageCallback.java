/*
 * Declares one callback that receives an arbitrary payload together with the FilterDataView.Page
 * to switch to.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.callback;

import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.view.FilterDataView;

public interface ChangePageCallback {
    public void changePage(Object data, FilterDataView.Page page);
}
