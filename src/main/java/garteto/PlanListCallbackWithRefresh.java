/*
 * Declares list callbacks like the other list interface, plus an argument-free onRefresh; its load
 * callbacks take page and size values rather than total record counts.
 */
package garteto;

import java.util.ArrayList;

public interface PlanListCallbackWithRefresh {
    void onRefresh();

    void onItemSelected(int position);

    void onItemRemoved(int adapterPosition);

    void onRangeLoaded(int page, int perPage, ArrayList<TransactionDetails2> transactions);

    void onListRefreshed(boolean isRefresh, int page, ArrayList<TransactionDetails2> transactions);

    void onSectionSelected(int section, ArrayList<TransactionDetails2> arryLst);

    void onListLoaded(int page, ArrayList<TransactionDetails2> transactions);


}
