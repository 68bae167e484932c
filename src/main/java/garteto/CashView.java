/*
 * Screen contract that a presenter drives for cash-in and cash-out data. It covers loading,
 * progress, retry, empty and error states; lists of cash-in, cash-out and pending cash-out items;
 * nearby merchant lists; and detail or result text. Message display is inherited from MessageView.
 */
package garteto;

import com.melvivia.digitalkyats.model.cashInCashOut.CashInCashOut;
import com.melvivia.digitalkyats.model.nearbymerchant.NearByMerchant;

import java.util.List;

public interface CashView extends MessageView {
    void hideProgress();

    void showCashIn(List<CashInCashOut> items);

    void showCashOut(List<CashInCashOut> items);

    void showDetails(String first, String second, String third, String fourth, String fifth, String sixth);

    void showEmpty();

    void showError();

    void showLoading();

    void showNearbyList(List<NearByMerchant> merchants);

    void showNearbyMerchants(List<NearByMerchant> merchants);

    void showNoData();

    void showPendingCashOut(List<CashInCashOut> items);

    void showResult(String first, String second);

    void showRetry();
}
