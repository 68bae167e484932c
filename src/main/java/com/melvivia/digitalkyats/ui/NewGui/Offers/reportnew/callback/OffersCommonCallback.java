/*
 * Sends filter criteria as a Bundle and a sort choice as a SORT value to the implementer.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.callback;

import android.os.Bundle;

public interface OffersCommonCallback {
    public enum SORT {
        DEFAULT,
        HIGH,
        LOW,
        DATE;
    }

    public void onFilter(Bundle bundle);

    public void onSort(OffersCommonCallback.SORT sort);
}
