/*
 * Connects callers to FilterLogic and relays FilterLogic's view calls to a FilterScreen. Each
 * filter method passes the presenter itself as the FilterView, along with the stored activity.
 * Every FilterView method forwards its arguments unchanged to the screen given at construction.
 * Each presenter creates its own FilterLogic, so that object's index fields live as long as the
 * presenter does.
 */
package garteto;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class FilterPresenter implements FilterView {

    private FilterLogic logic = new FilterLogic();

    private Activity activity;
    private FilterScreen listener;

    /**
     * The screen must not be null, since every forwarded view call dereferences it.
     */
    public FilterPresenter(FilterScreen listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * FilterLogic changes the caller's lists in place. If filtered is null, the screen still
     * receives the results through showItems.
     */
    public void applyAmountFilter(ArrayList<TransactionResponse.Transaction> filtered,
                                  ArrayList<TransactionResponse.Transaction> selected, ArrayList<TransactionResponse.Transaction> transactions,
                                  int selectedIndex, String[] filterOptions) {

        logic.applyAmountFilter(this, filtered, selected, transactions, selectedIndex, filterOptions, activity);
    }

    public void resetAmountFilter(ArrayList<TransactionResponse.Transaction> filtered,
                                  ArrayList<TransactionResponse.Transaction> selected, ArrayList<TransactionResponse.Transaction> transactions,
                                  int selectedIndex, String[] filterOptions) {

        logic.resetAmountFilter(this, filtered, selected, transactions, selectedIndex, filterOptions, activity);

    }

    public void refreshAmountFilter(ArrayList<TransactionResponse.Transaction> filtered,
                                    ArrayList<TransactionResponse.Transaction> selected, ArrayList<TransactionResponse.Transaction> transactions,
                                    int selectedIndex, String[] filterOptions) {

        logic.refreshAmountFilter(this, filtered, selected, transactions, selectedIndex, filterOptions, activity);

    }


    /**
     * Called back by FilterLogic; each value goes straight to the screen, on whichever thread
     * FilterLogic was called from.
     */
    @Override
    public void showItems(ArrayList<TransactionResponse.Transaction> filtered) {
        listener.showItems(filtered);
    }

    @Override
    public void setTitle(String text) {
        listener.setTitle(text);
    }

    @Override
    public void setSubtitle(String text) {
        listener.setSubtitle(text);
    }

    @Override
    public void setPrimaryLabel(String text) {
        listener.setPrimaryLabel(text);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        listener.setProgressVisible(visible);
    }

    @Override
    public void setSectionLabel(String amount) {
        listener.setSectionLabel(amount);
    }

    @Override
    public void setFilterEnabled(boolean b) {
        listener.setFilterEnabled(b);
    }

    @Override
    public void resetList() {
        listener.resetList();
    }

    @Override
    public void showFilterResults(int i, String title, ArrayList<TransactionResponse.Transaction> filtered) {
        listener.showFilterResults(i, title, filtered);
    }


    /**
     * FilterLogic's type filter reports back through this presenter, which passes each call on to
     * the screen.
     */
    public void applyTypeFilter(
            List<String> filterTypes, ArrayList<TransactionResponse.Transaction> transactions,
            ArrayList<TransactionResponse.Transaction> selected, ArrayList<TransactionResponse.Transaction> filtered, String[] selectedMinMax, int position) {

        logic.applyTypeFilter(this, filterTypes, transactions, selected, filtered, position);

    }

    public void resetTypeFilter(
            List<String> filterTypes, ArrayList<TransactionResponse.Transaction> transactions,
            ArrayList<TransactionResponse.Transaction> selected, ArrayList<TransactionResponse.Transaction> filtered, String[] selectedMinMax, int position) {
        logic.resetTypeFilter(this, filterTypes, transactions, selected, filtered, position);

    }
}
