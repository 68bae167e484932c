/*
 * Contract for the top-up screen: the presenter reads the request fields from it and reports
 * progress, result or error to it.
 */
package garteto;

public interface TopUpView {
    void showProgress();
    void hideProgress();
    void showResult(OkMoneyBalance result);
    void showError(String message);
    String getAccountNumber();
    String getAmount();
    String getDestination();
    String getLocation();
    String getBonusPoint();
    String getSubscriberId();
    String getMobileNumber();
}
