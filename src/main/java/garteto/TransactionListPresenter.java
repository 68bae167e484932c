/*
 * Loads pages of transactions through NetworkRequestSender and keeps every page received so far in
 * fullList. Searches and sorts work in place on a second list, filteredList, which is handed back
 * through a ListCallback. A load call stores the listener, pay type and load-more flag, resets
 * filteredList and, on page 0, empties fullList. The response then arrives in requestSuccess,
 * which appends the new page to both lists. Search and sort therefore need a load call first;
 * publishFlagged and publishByType resend fullList unchanged.
 */
package garteto;

import android.content.Context;

import com.melvivia.digitalkyats.R;

import java.util.ArrayList;
import java.util.Collections;

public class TransactionListPresenter implements RequestCallback {

    private NetworkRequestSender fetcher;
    private ListCallback listener;
    /**
     * type is the pay type of the last load. It is sent back with every list and with onError for
     * an unsuccessful response.
     */
    private int type, page, offSet;
    private boolean isForLoadMore;

    /**
     * Null until the first load; each load replaces it with an empty list that receives the next
     * page.
     */
    private ArrayList<TransactionDetails2> filteredList = null;
    /**
     * Holds every page received since the last page-0 load.
     */
    private ArrayList<TransactionDetails2> fullList = new ArrayList<>();

    TransactionListPresenter(Context context) {
        type = 0;
        page = 0;
        offSet = 0;
        isForLoadMore = false;
        // The sender calls this presenter back through RequestCallback. initApiService runs before
        // any request is posted.
        fetcher = new NetworkRequestSender(context, this);
        fetcher.initApiService();
    }

    /**
     * Pay types 0 to 3 post a details request with the matching AppConstants2 filter. Type 6 posts
     * the code-96 request only for pages below 15. Any other type sends nothing, so no callback
     * follows.
     */
    public void loadTransactions(ListCallback listener, Context context, int type, int amount, int startIndex, int pageNo, int totalCount, boolean isForLoadMore) {
        this.listener = listener;
        this.type = type;
        this.isForLoadMore = isForLoadMore;
        page = pageNo;
        offSet = totalCount;
        filteredList = new ArrayList<TransactionDetails2>();
        // Page 0 starts a fresh list; later pages add to what is already held.
        if (pageNo == 0) {
            fullList.clear();
        }

        switch (type) {
            case 0:
                fetcher.postSubscriberDetails(AppConstants2.AllFilter, amount, startIndex, pageNo, totalCount);
                break;
            case 1:
                fetcher.postSubscriberDetails(AppConstants2.Requested, amount, startIndex, pageNo, totalCount);
                break;
            case 2:
                fetcher.postSubscriberDetails(AppConstants2.Accepted, amount, startIndex, pageNo, totalCount);
                break;
            case 3:
                fetcher.postSubscriberDetails(AppConstants2.Rejected, amount, startIndex, pageNo, totalCount);
                break;
            case 6:
                if (pageNo < 15) {
                    fetcher.postSubscriberCode96(startIndex, pageNo, amount);
                }
                break;
        }
    }

    /**
     * Same mapping as loadTransactions with fromDate and toDate added. Type 6 ignores the dates,
     * and offSet is not updated here.
     */
    public void loadFilteredTransactions(ListCallback listener, Context context, int type, int amount, int startIndex, int pageNo, int totalCount, String fromDate, String toDate, boolean isForLoadMore) {
        this.listener = listener;
        this.type = type;
        page = pageNo;
        this.isForLoadMore = isForLoadMore;
        filteredList = new ArrayList<TransactionDetails2>();
        if (pageNo == 0) {
            fullList.clear();
        }

        switch (type) {
            case 0:
                fetcher.postSubscriberDetailsExtended(AppConstants2.AllFilter, amount, startIndex, pageNo, totalCount, fromDate, toDate);
                break;
            case 1:
                fetcher.postSubscriberDetailsExtended(AppConstants2.Requested, amount, startIndex, pageNo, totalCount, fromDate, toDate);
                break;
            case 2:
                fetcher.postSubscriberDetailsExtended(AppConstants2.Accepted, amount, startIndex, pageNo, totalCount, fromDate, toDate);
                break;
            case 3:
                fetcher.postSubscriberDetailsExtended(AppConstants2.Rejected, amount, startIndex, pageNo, totalCount, fromDate, toDate);
                break;
            case 6:
                if (pageNo < 15) {
                    fetcher.postSubscriberCode96(startIndex, pageNo, amount);
                }
                break;
        }
    }

    /**
     * sortby 0 keeps the received order; 1 and 2 sort by footer amount, descending and ascending;
     * 3 and 4 sort by the reference text after the comma. With an empty query the list is first
     * refilled from fullList; otherwise the current search result is sorted. Other values publish
     * the list as it stands.
     */
    public void sortTransactions(ListCallback listener, Context context, int sortby, String searchQuery) {
        if (sortby == 0) {
            if (searchQuery.isEmpty()) {
                filteredList.clear();
                filteredList.addAll(fullList);
            }
        } else if (sortby == 1) {
            if (searchQuery.isEmpty()) {
                filteredList.clear();
                filteredList.addAll(fullList);
            }
            Collections.sort(filteredList, new AmountDescComparator());
        } else if (sortby == 2) {
            if (searchQuery.isEmpty()) {
                filteredList.clear();
                filteredList.addAll(fullList);
            }
            Collections.sort(filteredList, new AmountAscComparator());
        } else if (sortby == 3) {
            if (searchQuery.isEmpty()) {
                filteredList.clear();
                filteredList.addAll(fullList);
            }
            // A reference without a comma makes the comparator throw. The exception is swallowed
            // and the list is still published.
            try {
                Collections.sort(filteredList, new ReferenceAscComparator());
            } catch (Exception e) {

            }
        } else if (sortby == 4) {
            if (searchQuery.isEmpty()) {
                filteredList.clear();
                filteredList.addAll(fullList);
            }
            try {
                Collections.sort(filteredList, new ReferenceDescComparator());
            } catch (Exception e) {
            }
        }
        listener.onListSorted(type, filteredList);
    }


    /**
     * Keeps items whose reference contains the lower-cased query, or whose subtitle starts with
     * 0095 and formats through ScreenHelper to a number that contains it. An empty query restores
     * fullList. Before the first load it does nothing and sends no callback.
     */
    public void searchTransactions(ListCallback listener, Context context, String searchString) {
        if (this.filteredList != null) {
            this.filteredList.clear();
            if (searchString.isEmpty()) {
                filteredList.addAll(fullList);
            } else {
                searchString = searchString.toLowerCase();
                for (TransactionDetails2 transactionDetail : this.fullList) {
                    String number = "";
                    // Subtitles that do not start with 0095 leave number empty, so those items can
                    // match only on reference.
                    if (!transactionDetail.getSubtitle().equals("")) {
                        if (transactionDetail.getSubtitle().startsWith("0095")) {
                            number = new ScreenHelper(context).formatMobileNumber(transactionDetail.getSubtitle());
                            String part1 = number.substring(0, 2);
                            String part2 = number.substring(2, number.length());
                            number = part1 + part2;
                        }
                    }

                    if (transactionDetail.getReference().toLowerCase().contains(searchString)) {
                        this.filteredList.add(transactionDetail);
                    } else if (number.contains(searchString)) {
                        this.filteredList.add(transactionDetail);
                    }
                }
            }
            listener.onListSorted(type, this.filteredList);
        }
    }

    /**
     * Unlike searchTransactions, matching is on whole values, ignoring case: either the note
     * equals the query, or the sender's label does. RechargeType maps to the recharge_rm text and
     * PayToKey to ok_money, so a query equal to the recharge_rm text keeps every RechargeType
     * item.
     */
    public void searchAndSortTransactions(ListCallback listener, Context context, String searchString, int sortby) {
        if (this.filteredList != null) {
            this.filteredList.clear();
            if (searchString.isEmpty()) {
                filteredList.addAll(fullList);
            } else {
                searchString = searchString.toLowerCase();
                for (TransactionDetails2 transactionDetail : this.fullList) {
                    // This local type hides the field only inside the loop; onListSorted below
                    // still sends the field.
                    String type = "";
                    if (transactionDetail.getSender().equals(AppConstants2.RechargeType)) {
                        type = context.getString(R.string.recharge_rm);
                    }
                    if (transactionDetail.getSender().equalsIgnoreCase(AppConstants2.PayToKey)) {
                        type = context.getString(R.string.ok_money);
                    }
                    if (transactionDetail.getNote().toLowerCase().equalsIgnoreCase(searchString) || type.toLowerCase().equalsIgnoreCase(searchString)) {
                        this.filteredList.add(transactionDetail);
                    }
                }
            }

            // sortby 0 or any other value leaves the matches in fullList order.
            if (sortby == 1) {
                Collections.sort(filteredList, new AmountDescComparator());
            } else if (sortby == 2) {
                Collections.sort(filteredList, new AmountAscComparator());
            } else if (sortby == 3) {
                try {
                    Collections.sort(filteredList, new ReferenceAscComparator());
                } catch (Exception e) {
                }
            } else if (sortby == 4) {
                try {
                    Collections.sort(filteredList, new ReferenceDescComparator());
                } catch (Exception e) {
                }
            }
            listener.onListSorted(type, this.filteredList);
        }
    }


    /**
     * Resends the whole accumulated list with the caller's flag, without a request.
     */
    public void publishFlagged(ListCallback listener, Context context, boolean showSearch) {
        listener.onListRefreshed(showSearch, type, fullList);
    }

    /**
     * page is passed through as the first argument of onPageLoaded, and fullList is sent
     * unfiltered.
     */
    public void publishByType(ListCallback listener, Context context, int page) {
        listener.onPageLoaded(page, type, fullList);
    }

    @Override
    public <T> void requestSuccess(int requestType, T result) {

        // Request type 7 answers both details requests and 96 answers the code-96 request. Both
        // parse the response text into TransactionDetails2 items.
        switch (requestType) {
            case 7: {
                if (ApiJsonHelper.isSuccessResponse(result.toString())) {
                    if (page == 0) {
                        int off = offSet;
                    }
                    ArrayList<TransactionDetails2> remainingList = ApiJsonHelper.parseTransactionList(result.toString());
                    // filteredList was emptied by the load call, so adding it to fullList appends
                    // only the new page.
                    filteredList.addAll(remainingList);
                    fullList.addAll(filteredList);
                    // Both branches send the whole fullList: onListLoaded when loading more,
                    // onListSorted otherwise.
                    if (isForLoadMore) {
                        listener.onListLoaded(type, fullList);
                    } else {
                        listener.onListSorted(type, fullList);
                    }
                } else {
                    // Here onError gets the pay type, whereas requestFailure passes the request
                    // type it was given.
                    listener.onError(type);
                }
            }
            break;

            case 96: {
                if (ApiJsonHelper.isSuccessResponse(result.toString())) {
                    ArrayList<TransactionDetails2> merchantList = ApiJsonHelper.parseTransactionList(result.toString());
                    filteredList.addAll(merchantList);
                    fullList.addAll(filteredList);

                    if (isForLoadMore) {
                        listener.onListLoaded(type, fullList);
                    } else {
                        listener.onListSorted(type, fullList);
                    }
                } else {
                    listener.onError(type);
                }
            }

            break;
        }
    }


    @Override
    public <T> void requestFailure(int requestType, T result) {
        // Relies on the listener set by an earlier load call.
        listener.onError(requestType);
    }

    @Override
    public void requestInternetIssue(int requestType) {
        // Connection problems reach the same listener through onNetworkError, again with the
        // request type.
        listener.onNetworkError(requestType);
    }


}
