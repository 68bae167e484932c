package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.view;

/**
 * What the offer report presenters show on every screen.
 */
public interface BaseView {

    public enum AlertType {
        NETWORK
    }

    public void showLoading();

    public void hideLoading();

    public void showAlert(BaseView.AlertType alertType);

    public void showToast(String msg);

    public void showDate(String date);

    public void showDate(String fromDate, String toDate);

    public void destroy();
}
