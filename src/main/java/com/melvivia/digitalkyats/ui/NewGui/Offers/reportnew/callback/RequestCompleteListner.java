/*
 * Reports request outcomes keyed by an int request code; only the internet-failure case carries no
 * response.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.callback;

public interface RequestCompleteListner<T> {
    public void onSuccess(int reqCode, T response);

    public void onMoreSuccess(int reqCode, T response);

    public void onFailure(int reqCode, T response);

    public void onInternetFailure(int reqCode);
}
