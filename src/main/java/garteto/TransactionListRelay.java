/*
 * Connects a TransactionListView to a TransactionListPresenter. Each public request method is
 * forwarded with CrashActivity's app context, but only while a view is set. The relay passes
 * itself as the presenter's ListCallback, so every result comes back here and is forwarded to the
 * view. Loaded, sorted and error results hide the progress indicator first.
 */
package garteto;

import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.ArrayList;

public class TransactionListRelay implements ListCallback {

    TransactionListView view;
    TransactionListPresenter presenter;

    public TransactionListRelay(TransactionListView listener) {
        this.view = listener;
        // Building the presenter also creates and initialises its network sender.
        presenter = new TransactionListPresenter(CrashActivity.getAppContext());
    }

    @Override
    public void onListLoaded(int payType, ArrayList<TransactionDetails2> transactionDetails) {
        if (view != null) {
            view.hideProgress();
            view.onListLoaded(payType, transactionDetails);
        }
    }

    @Override
    public void onListSorted(int payType, ArrayList<TransactionDetails2> transactionDetails) {
        if (view != null) {
            view.hideProgress();
            view.onListSorted(payType, transactionDetails);
        }
    }

    @Override
    public void onError(int requestCode) {
        if (view != null) {
            view.hideProgress();
            view.onError(requestCode);
        }
    }

    @Override
    public void onNetworkError(int requestCode) {
        if (view != null) {
            view.hideProgress();
            view.onNetworkError(requestCode);
        }
    }

    @Override
    public void onListRefreshed(boolean showSearch, int payType, ArrayList<TransactionDetails2> transactionDetails) {
        if (view != null) {
            view.onListRefreshed(showSearch, payType, transactionDetails);
        }
    }

    @Override
    public void onPageLoaded(int pageNumber, int payType, ArrayList<TransactionDetails2> transactionDetails) {
        if (view != null) {
            view.onPageLoaded(pageNumber, payType, transactionDetails);
        }
    }

    /**
     * offSet is handed to the presenter as totalCount; pageNo 0 clears the list held so far.
     */
    public void loadList(int type, int amount, int startIndex, int pageNo, int offSet, boolean isForLoadMore) {
        if (view != null) {
            presenter.loadTransactions(this, CrashActivity.getAppContext(), type, amount, startIndex, pageNo, offSet, isForLoadMore);
        }
    }

    public void loadFilteredList(int type, int amount, int startIndex, int pageNo, int offSet, String fromDate, String toDate, boolean isForLoadMore) {
        if (view != null) {
            presenter.loadFilteredTransactions(this, CrashActivity.getAppContext(), type, amount, startIndex, pageNo, offSet, fromDate, toDate, isForLoadMore);
        }
    }

    /**
     * Needs an earlier loadList or loadFilteredList, because the presenter's filtered list is null
     * until then. searchList and searchAndSortList simply do nothing in that case.
     */
    public void sortList(int sortby, String searchQuery) {
        if (view != null) {
            presenter.sortTransactions(this, CrashActivity.getAppContext(), sortby, searchQuery);
        }
    }

    public void searchAndSortList(String searchQuery, int sortby) {
        if (view != null) {
            presenter.searchAndSortTransactions(this, CrashActivity.getAppContext(), searchQuery, sortby);
        }
    }

    public void publishList(boolean showSearch) {
        if (view != null) {
            presenter.publishFlagged(this, CrashActivity.getAppContext(), showSearch);
        }
    }

    /**
     * payType reaches the view's onPageLoaded as the page number, and the presenter's last loaded
     * type is sent as the pay type.
     */
    public void filterByType(int payType) {
        if (view != null) {
            presenter.publishByType(this, CrashActivity.getAppContext(), payType);
        }
    }

    public void searchList(String searchQuery) {
        if (view != null) {
            presenter.searchTransactions(this, CrashActivity.getAppContext(), searchQuery);
        }
    }
}
