/*
 * Screen callbacks for loading offer categories: progress, the raw response, and showing or hiding
 * views by id.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.presenter;

public interface OfferCategoryInteractor {
    void showProgress();
    void hideProgress();
    void reponseFromService(Object response);
    void showView(int viewId);
    void hideView(int viewId);
}
