/*
 * Screen-side counterpart of ListCallback with an added hideProgress, which TransactionListRelay
 * calls before forwarding loaded, sorted and error results.
 */
package garteto;

import java.util.ArrayList;

public interface TransactionListView {
    void hideProgress();

    void onListLoaded(int payType, ArrayList<TransactionDetails2> transactionDetails);

    void onListSorted(int payType, ArrayList<TransactionDetails2> transactionDetails);

    void onError(int requestCode);

    void onNetworkError(int requestCode);

    void onListRefreshed(boolean showSearch, int payType, ArrayList<TransactionDetails2> transactionDetails);

    void onPageLoaded(int pageCount, int payType, ArrayList<TransactionDetails2> transactionDetails);

}
