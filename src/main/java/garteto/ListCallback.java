/*
 * Callbacks a transaction-list presenter uses to return lists of TransactionDetails2 tagged with a
 * pay type, and to report codes for failed or unreachable requests.
 */
package garteto;

import java.util.ArrayList;

public interface ListCallback {

    void onListLoaded(int payType, ArrayList<TransactionDetails2> transactionDetails);

    void onListSorted(int payType, ArrayList<TransactionDetails2> transactionDetails);

    void onError(int requestCode);

    void onNetworkError(int requestCode);

    void onListRefreshed(boolean showSearch, int payType, ArrayList<TransactionDetails2> transactionDetails);

    void onPageLoaded(int pageCount, int payType, ArrayList<TransactionDetails2> transactionDetails);

}
