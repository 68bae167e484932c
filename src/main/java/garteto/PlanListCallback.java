/*
 * Declares the callbacks a transaction list screen receives: item selection and removal, section
 * selection, and page, refresh or full-list loads, each with TransactionDetails2 records and a
 * count.
 */
package garteto;

import java.util.ArrayList;

public interface PlanListCallback {
    void onItemSelected(int position);

    void onItemRemoved(int adapterPosition);

    void onRangeLoaded(int page, int totalRecords, ArrayList<TransactionDetails2> transactions);

    void onSectionSelected(int adapterPosition, ArrayList<TransactionDetails2> data);

    void onListRefreshed(boolean isAction, int totalRecords, ArrayList<TransactionDetails2> transactions);

    void onListLoaded(int totalRecord, ArrayList<TransactionDetails2> transactions);
}
