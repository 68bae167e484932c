/*
 * Sits between a view and a RequestListLoader: request methods hand the loader this presenter as
 * its listener plus the context that CrashActivity.getAppContext returns, and results come back
 * through the PlanListCallback methods, which pass them on to the view. Each request is skipped
 * while view is null, and each result is dropped then. onListLoaded, onSectionSelected,
 * onItemRemoved and onItemSelected call view.onRefresh before forwarding; onListRefreshed and
 * onRangeLoaded forward without it.
 */
package garteto;

import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.ArrayList;

public class RequestListPresenter implements PlanListCallback{
    PlanListCallbackWithRefresh view;
    /**
     * One loader per presenter, so its cached lists for every tab live as long as the presenter.
     */
    RequestListLoader loader;

    public RequestListPresenter(PlanListCallbackWithRefresh view) {
        this.view = view;
        loader = new RequestListLoader();
    }

    @Override
    public void onListLoaded(int section, ArrayList<TransactionDetails2> list) {
        if (view != null) {
            view.onRefresh();
            view.onListLoaded(section, list);
        }
    }

    @Override
    public void onSectionSelected(int section, ArrayList<TransactionDetails2> list) {
        if (view != null) {
            view.onRefresh();
            view.onSectionSelected(section, list);
        }
    }

    @Override
    public void onItemRemoved(int section) {
        if (view != null) {
            view.onRefresh();
            view.onItemRemoved(section);
        }
    }

    @Override
    public void onItemSelected(int section) {
        if (view != null) {
            view.onRefresh();
            view.onItemSelected(section);
        }
    }

    @Override
    public void onListRefreshed(boolean isDateFiltered, int section, ArrayList<TransactionDetails2> list) {
        if(view != null)
            view.onListRefreshed(isDateFiltered, section, list);
    }

    @Override
    public void onRangeLoaded(int filterDate, int section, ArrayList<TransactionDetails2> list) {
        if(view != null)
            view.onRangeLoaded(filterDate, section, list);
    }

    public void loadRequests(int requestType, int filterType, int pageIndex, int section, boolean isLocal) {
        if(view != null) {
            loader.load(this, CrashActivity.getAppContext(), requestType, filterType, pageIndex, section, isLocal);
        }
    }

    public void loadRequestsFiltered(int requestType, int filterType, int pageIndex, int section, String fromMinDate, String toMaxDate, boolean isLocal) {
        if(view != null) {
            loader.loadWithDates(this, CrashActivity.getAppContext(), requestType, filterType, pageIndex, section, fromMinDate, toMaxDate, isLocal);
        }
    }

    public void sortRequests(int pageIndex, int section, String keySearch) {
        if(view != null) {
            loader.sortItems(this, CrashActivity.getAppContext(), pageIndex, section, keySearch);
        }
    }

    /**
     * Runs searchAndSort, so a keyword must equal a note or the word scheduled or normal, ignoring
     * case; substring search is searchRequestsByType.
     */
    public void searchRequests(String keySearch, int section, int sortValue) {
        if(view != null) {
            loader.searchAndSort(this, CrashActivity.getAppContext(), keySearch, section, sortValue);
        }
    }

    /**
     * Publishes the tab's full accumulated list, not the filtered or sorted view.
     */
    public void showRequests(boolean isDateFiltered, int section) {
        if(view != null) {
            loader.publishList(this, CrashActivity.getAppContext(), isDateFiltered, section);
        }
    }

    /**
     * The first argument reaches the view unchanged through onRangeLoaded, except for section 4,
     * which answers with onListLoaded and the tab-0 list.
     */
    public void refreshRequests(int requestMoneyDateFilterTypeFinalValue, int section) {
        if(view != null) {
            loader.publishAll(this, CrashActivity.getAppContext(), requestMoneyDateFilterTypeFinalValue, section);
        }
    }
    public void searchRequestsByType(String keySearch, int position) {
        if(view != null) {
            loader.searchItems(this, CrashActivity.getAppContext(), keySearch, position);
        }
    }
}
