/*
 * Contract for a transaction-history screen: it supplies filter, date range and search inputs and
 * shows offers.
 */
package garteto;

import java.util.List;

public interface TransactionHistoryView {
    void showLoading();
    void hideLoading();
    void showTransactions(List<RedeemOffer> transactions);
    void showError(String message);
    String getFilterType();
    String getFromDate();
    String getToDate();
    String getSearchText();
    String getMobileNumber();
}
