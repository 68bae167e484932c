/*
 * Holds the filtering rules for transaction lists and reports each outcome through a FilterView.
 * The amount filter fills an output list with the transactions whose total amount falls in the
 * band chosen by an index. The type filter keeps transactions of cash type 0, type 1 or both.
 * Callers pass in the source list, an output list and a selection list; these are cleared and
 * refilled in place, so anyone holding the same lists sees the change. The public index fields are
 * not read by the methods here.
 */
package garteto;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FilterLogic {

    public int amountRangeIndex = 0;
    public int cashInFilterIndex = 0;
    public int cashOutFilterIndex = 0;
    public int statusFilterIndex = 0;
    public int sortOrder = 0;

    public int selectedIndex = 0;

    /**
     * selectedIndex indexes filterOptions and must lie within it. If filtered is null, a local
     * list replaces it; the caller never sees that list, but the view still receives it through
     * showItems.
     */
    public void applyAmountFilter(FilterView view, ArrayList<TransactionResponse.Transaction> filtered,
                                  ArrayList<TransactionResponse.Transaction> selected, ArrayList<TransactionResponse.Transaction> transactions,
                                  int selectedIndex, String[] filterOptions, Activity activity) {

        view.setProgressVisible(false);
        view.setPrimaryLabel("Amount");

        if (filtered == null) {
            filtered = new ArrayList<TransactionResponse.Transaction>();
        }

        filtered.clear();
        view.setSubtitle(filterOptions[selectedIndex]);
        // Index 0 means no band: every transaction is copied into filtered and selected is
        // emptied. The switch below has no case 0, so nothing is added twice. For any other index,
        // selected must not be null, because only this branch replaces a null list.
        if (selectedIndex == 0) {
            if (selected == null) {
                selected = new ArrayList<TransactionResponse.Transaction>();
            }
            if (filtered == null) {
                filtered = new ArrayList<>();
            }
            filtered.clear();
            selected.clear();
            for (int i = 0; transactions.size() > i; i++) {
                filtered.add(transactions.get(i));
            }
            view.setTitle(filterOptions[selectedIndex]);
        } else {
            selected.clear();
        }


        // Each index above 0 selects one band of total amounts
        Iterator iterator = transactions.iterator();
        while (iterator.hasNext()) {
            TransactionResponse.Transaction next = (TransactionResponse.Transaction) iterator.next();

            switch (selectedIndex) {
                case 1:
                    // The bands are: 1 is above 0 up to 1000, 2 is 1001 to 10000, 3 is 10001 to
                    // 50000, 4 is 50001 to 100000, 5 is 100001 to 200000, 6 is 200001 to 500000,
                    // and 7 is 500001 and up. Because the bounds are whole numbers, a total of
                    // 1000.5 fits no band, and an index above 7 adds nothing. A null total becomes
                    // the text "null", which parseDouble rejects with NumberFormatException,
                    // uncaught here.
                    if (Double.parseDouble(String.valueOf(next.getTotalAmount())) > 0 && Double.parseDouble(String.valueOf(next.getTotalAmount())) <= 1000) {
                        filtered.add(next);
                    }
                    break;
                case 2:
                    if (Double.parseDouble(String.valueOf(next.getTotalAmount())) >= 1001 && Double.parseDouble(String.valueOf(next.getTotalAmount())) <= 10000) {
                        filtered.add(next);
                    }
                    break;
                case 3:
                    if (Double.parseDouble(String.valueOf(next.getTotalAmount())) >= 10001 && Double.parseDouble(String.valueOf(next.getTotalAmount())) <= 50000) {
                        filtered.add(next);
                    }
                    break;
                case 4:
                    if (Double.parseDouble(String.valueOf(next.getTotalAmount())) >= 50001 && Double.parseDouble(String.valueOf(next.getTotalAmount())) <= 100000) {
                        filtered.add(next);
                    }
                    break;
                case 5:
                    if (Double.parseDouble(String.valueOf(next.getTotalAmount())) >= 100001 && Double.parseDouble(String.valueOf(next.getTotalAmount())) <= 200000) {
                        filtered.add(next);
                    }
                    break;
                case 6:
                    if (Double.parseDouble(String.valueOf(next.getTotalAmount())) >= 200001 && Double.parseDouble(String.valueOf(next.getTotalAmount())) <= 500000) {
                        filtered.add(next);
                    }
                    break;
                case 7:
                    if (Double.parseDouble(String.valueOf(next.getTotalAmount())) >= 500001) {
                        filtered.add(next);
                    }
                    break;
            }
        }
        // setTitle runs after showItems as well, so for index 0 the title is set twice.
        view.showItems(filtered);
        view.setTitle(filterOptions[selectedIndex]);
    }

    public void resetAmountFilter(FilterView view, ArrayList<TransactionResponse.Transaction> filtered,
                                  ArrayList<TransactionResponse.Transaction> selected, ArrayList<TransactionResponse.Transaction> transactions,
                                  int selectedIndex, String[] filterOptions, Activity activity) {

    }

    public void refreshAmountFilter(FilterView view, ArrayList<TransactionResponse.Transaction> filtered,
                                    ArrayList<TransactionResponse.Transaction> selected, ArrayList<TransactionResponse.Transaction> transactions,
                                    int selectedIndex, String[] filterOptions, Activity activity) {

    }


    public void applyTypeFilter(FilterView view,
                                List<String> filterTypes, ArrayList<TransactionResponse.Transaction> transactions,
                                ArrayList<TransactionResponse.Transaction> selected, ArrayList<TransactionResponse.Transaction> filtered, int position) {
        view.setSectionLabel("Filter");

        // Position 0 keeps cash types 0 and 1, position 1 keeps type 0, and position 2 keeps type
        // 1. Any other position changes nothing except the section label. Only the cash type
        // decides whether a transaction is kept.
        switch (position) {
            case 0:
                view.setFilterEnabled(false);
                selected.clear();
                filtered.clear();
                for (Iterator iterator = transactions.iterator(); iterator.hasNext(); ) {
                    TransactionResponse.Transaction next = (TransactionResponse.Transaction) iterator.next();
                    // getCashType returns an Integer that is unboxed for the comparison, so a null
                    // cash type throws NullPointerException.
                    if (next.getCashType() == 0 || next.getCashType() == 1) {
                        if (!"Cash In".equals("")) {
                            filtered.add(next);
                        }
                    }
                }

                // The view is told to reset its list before it receives the new results, titled by
                // filterTypes.get(position), which must exist for that position.
                view.resetList();

                view.showFilterResults(position, filterTypes.get(position), filtered);
                break;

            case 1:
                view.setFilterEnabled(false);
                selected.clear();
                filtered.clear();
                for (Iterator iterator = transactions.iterator(); iterator.hasNext(); ) {
                    TransactionResponse.Transaction next = (TransactionResponse.Transaction) iterator.next();

                    if (next.getCashType() == 0) {
                        if (!"Cash In".equals("")) {
                            filtered.add(next);
                        }
                    }
                }

                view.resetList();

                view.showFilterResults(position, filterTypes.get(position), filtered);
                break;

            case 2:
                view.setFilterEnabled(false);
                selected.clear();
                filtered.clear();
                for (Iterator iterator = transactions.iterator(); iterator.hasNext(); ) {
                    TransactionResponse.Transaction next = (TransactionResponse.Transaction) iterator.next();
                    if (next.getCashType() == 1) {
                        if (!"Cash Out".equals("")) {
                            filtered.add(next);
                        }
                    }
                }
                view.resetList();

                view.showFilterResults(position, filterTypes.get(position), filtered);
                break;

        }
    }

    public void resetTypeFilter(FilterView view,
                                List<String> filterTypes, ArrayList<TransactionResponse.Transaction> transactions,
                                ArrayList<TransactionResponse.Transaction> selected, ArrayList<TransactionResponse.Transaction> filtered, int position) {

    }


}
