/*
 * Filters, sorts and republishes fetched pages, sending every list through the PlanListCallback
 * passed to each method. Each tab has two lists: a source list collecting every page received
 * since the last page-0 load, and a temp list that first holds the newest page and is then
 * refilled in place by sorting and searching as the visible list. A tab must be loaded before
 * sortItems runs for it, because its temp list stays null until then; searchItems and
 * searchAndSort skip a null temp list, and publishList and publishAll always send the source list.
 */
package garteto;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Loads paged transaction lists for four tabs, ordinals 0 to 3, and keeps them in memory so that
 * sorting and searching work on data already received. Each request gets its own callback, which
 * restores the fields of the load that sent it before the reply is handled here.
 */
public class RequestListLoader implements RequestCallback {
    /**
     * Overwritten by every load and loadWithDates call and set back to that call's values when its
     * reply arrives, so each reply goes to its own tab's lists and listener.
     */
    private PlanListCallback listener;
    /**
     * Replaced on every load call; the old sender is not kept here, so its reply reaches this
     * object only through the callback it was built with.
     */
    private NetworkRequestSender fetcher;
    /**
     * Chooses how a successful reply is published: onListLoaded when true, onSectionSelected when
     * false.
     */
    private boolean isLocal;
    /**
     * Picks which of the four list pairs a reply fills; a value outside 0 to 3 matches no case, so
     * a successful reply for it is dropped.
     */
    private int tabType;

    /**
     * Null until the first load for tab 0; each load then replaces it with a new empty list that
     * the reply fills with that page only. Sort and search refill it in place and pass it to the
     * listener as the visible list.
     */
    private ArrayList<TransactionDetails2> listTempSource1 = null;
    /**
     * Every page received for tab 0 since the last load with pageIndex 0, in arrival order; sort
     * and search read it but never change it.
     */
    private ArrayList<TransactionDetails2> listSource1 = new ArrayList<TransactionDetails2>();
    /**
     * Same roles as the tab-0 pair, for tabs 1, 2 and 3 in order.
     */
    private ArrayList<TransactionDetails2> listTempSource2 = null;
    private ArrayList<TransactionDetails2> listSource2 = new ArrayList<TransactionDetails2>();
    private ArrayList<TransactionDetails2> listTempSource3 = null;
    private ArrayList<TransactionDetails2> listSource3 = new ArrayList<TransactionDetails2>();
    private ArrayList<TransactionDetails2> listTempSource4 = null;
    private ArrayList<TransactionDetails2> listSource4 = new ArrayList<TransactionDetails2>();

    /**
     * Records this call's tab, listener and isLocal, builds a fresh sender and posts one page
     * request whose status pair depends on the ordinal: 0 Requested with Normal, 1 Accepted with
     * AllFilter, 2 Rejected with AllFilter, 3 Requested with Scheduled. requestType, pageIndex and
     * filterType are passed through unchanged. An ordinal outside 0 to 3 still overwrites the
     * fields and the sender but posts nothing.
     */
    public void load(PlanListCallback listener, Context context, int ordinal, int requestType, int pageIndex, int filterType, boolean isLocal) {
        this.tabType = ordinal;
        this.isLocal = isLocal;
        this.listener = listener;

        // A fresh sender is made on each call, with a callback that restores this call's fields,
        // so every reply returns here.
        this.fetcher = new NetworkRequestSender(context, callbackFor(ordinal, listener, isLocal));

        switch (ordinal) {
            case 0:
                // A new list rather than clear(), so a list already handed to the listener by an
                // earlier sort or search is left as it was; the reply will append only this page
                // here.
                listTempSource1 = new ArrayList<TransactionDetails2>();
                // reset the source list only for the first requestList
                if (pageIndex == 0) {
                    // With pageIndex above 0 the new page is appended after those already held, so
                    // page 0 has to be loaded first to start a clean list.
                    listSource1.clear();
                }
                // The reply is acted on by requestSuccess only when its queue id is 6; a success
                // under any other id is ignored.
                fetcher.postSubscriberRequest(AppConstants2.Requested, AppConstants2.Normal, requestType, pageIndex, filterType);
                break;
            case 1:
                listTempSource2 = new ArrayList<TransactionDetails2>();
                // reset the source list only for the first requestList
                if (pageIndex == 0) {
                    listSource2.clear();
                }
                fetcher.postSubscriberRequest(AppConstants2.Accepted, AppConstants2.AllFilter, requestType, pageIndex, filterType);
                break;
            case 2:
                listTempSource3 = new ArrayList<TransactionDetails2>();
                // reset the source list only for the first requestList
                if (pageIndex == 0) {
                    listSource3.clear();
                }
                fetcher.postSubscriberRequest(AppConstants2.Rejected, AppConstants2.AllFilter, requestType, pageIndex, filterType);
                break;
            case 3:
                listTempSource4 = new ArrayList<TransactionDetails2>();
                // reset the source list only for the first requestList
                if (pageIndex == 0) {
                    listSource4.clear();
                }
                // Tab 3 shares Requested with tab 0 and differs only in sending Scheduled instead
                // of Normal.
                fetcher.postSubscriberRequest(AppConstants2.Requested, AppConstants2.Scheduled, requestType, pageIndex, filterType);
                break;
        }
    }

    /**
     * Same as load except that it calls postSubscriberRequestExtended and adds fromDate and
     * toDate, passed through as given; tab 2 also rewrites the page number before sending.
     */
    public void loadWithDates(PlanListCallback listener, Context context, int ordinal, int requestType, int pageIndex, int filterType,  String fromDate,  String toDate, boolean isLocal) {
        this.tabType = ordinal;
        this.isLocal = isLocal;
        this.listener = listener;

        // Built per call for the same reason as in load: the reply must restore this call's tab,
        // listener and isLocal.
        this.fetcher = new NetworkRequestSender(context, callbackFor(ordinal, listener, isLocal));

        // Each case clears and posts as in load, with the same status pair per tab.
        switch (ordinal) {
            case 0:
                listTempSource1 = new ArrayList<TransactionDetails2>();
                // reset the source list only for the first requestList
                if (pageIndex == 0) {
                    listSource1.clear();
                }
                fetcher.postSubscriberRequestExtended(AppConstants2.Requested, AppConstants2.Normal, requestType, pageIndex, filterType, fromDate, toDate);
                break;
            case 1:
                listTempSource2 = new ArrayList<TransactionDetails2>();
                // reset the source list only for the first requestList
                if (pageIndex == 0) {
                    listSource2.clear();
                }
                fetcher.postSubscriberRequestExtended(AppConstants2.Accepted, AppConstants2.AllFilter, requestType, pageIndex, filterType, fromDate, toDate);
                break;
            case 2:
                listTempSource3 = new ArrayList<TransactionDetails2>();
                // reset the source list only for the first requestList
                if (pageIndex == 0) {
                    listSource3.clear();
                }
                // Tab 2 alone sends an adjusted page: pageIndex 0 becomes 5 and any other value
                // has 5 taken off, so 7 sends 2. The source list is still cleared by pageIndex,
                // not by the value sent.
                int pageNumber = pageIndex == 0 ? 5 : pageIndex-5;
                fetcher.postSubscriberRequestExtended(AppConstants2.Rejected, AppConstants2.AllFilter, requestType, pageNumber, filterType, fromDate, toDate);
                break;
            case 3:
                listTempSource4 = new ArrayList<TransactionDetails2>();
                // reset the source list only for the first requestList
                if (pageIndex == 0) {
                    listSource4.clear();
                }
                fetcher.postSubscriberRequestExtended(AppConstants2.Requested, AppConstants2.Scheduled, requestType, pageIndex, filterType, fromDate, toDate);
                break;
        }
    }

    /**
     * Rebuilds and sorts the visible list of one tab, using pageIndex as the sort mode. With an
     * empty keySearch the temp list is first reset to the tab's full source list; with any other
     * keySearch the current temp list, for example a search result, is sorted as it is. The tab's
     * temp list must already exist, so a load for that section has to have run first, and
     * keySearch must not be null.
     */
    public void sortItems(PlanListCallback listener, Context context, int pageIndex, int section, String keySearch) {
                            switch (section) {
                                case 0:
                                    // update source list only when user didn't enter text
                                    if (keySearch.isEmpty()) {
                                        // Refilling from the source on an empty key drops any
                                        // earlier filter, so clearing the search text and sorting
                                        // shows every row again.
                                        listTempSource1.clear();
                                        listTempSource1.addAll(listSource1);
                                    }
                                    // Modes: 1 amount descending, 2 amount ascending, 3 name
                                    // ascending, 4 name descending; 0 and any other value keep the
                                    // current order. Collections.sort is stable, so equal keys
                                    // keep their previous relative order.
                                    if (pageIndex != 0) {
                                        if (pageIndex == 1) {
                                            // Amount modes parse every footer with
                                            // Double.parseDouble, so one non-numeric footer makes
                                            // the sort throw NumberFormatException.
                                            Collections.sort(listTempSource1, new AmountDescComparator2());
                                        } else if (pageIndex == 2) {
                                            Collections.sort(listTempSource1, new AmountAscComparator2());
                                        } else if (pageIndex == 3) {
                                            Collections.sort(listTempSource1, new NameAscComparator());
                                        } else if (pageIndex == 4) {
                                            Collections.sort(listTempSource1, new NameDescComparator());
                                        }
                                    }
                                    // The same temp list object is passed every time, so a
                                    // listener that keeps it sees later sorts and searches change
                                    // it in place.
                                    listener.onSectionSelected(section, listTempSource1);
                                    break;
                                // Tabs 1 to 3 repeat the tab-0 steps on their own list pair.
                                case 1:
                                    // update source list only when user didn't enter text
                                    if (keySearch.isEmpty()) {
                                        listTempSource2.clear();
                                        listTempSource2.addAll(listSource2);
                                    }
                                    if (pageIndex != 0) {
                                        if (pageIndex == 1) {
                                            Collections.sort(listTempSource2, new AmountDescComparator2());
                                        } else if (pageIndex == 2) {
                                            Collections.sort(listTempSource2, new AmountAscComparator2());
                                        } else if (pageIndex == 3) {
                                            Collections.sort(listTempSource2, new NameAscComparator());
                                        } else if (pageIndex == 4) {
                                            Collections.sort(listTempSource2, new NameDescComparator());
                                        }
                                    }
                                    listener.onSectionSelected(section, listTempSource2);
                                    break;

                                case 2:
                                    // update source list only when user didn't enter text
                                    if (keySearch.isEmpty()) {
                                        listTempSource3.clear();
                                        listTempSource3.addAll(listSource3);
                                    }
                                    if (pageIndex != 0) {
                                        if (pageIndex == 1) {
                                            Collections.sort(listTempSource3, new AmountDescComparator2());
                                        } else if (pageIndex == 2) {
                                            Collections.sort(listTempSource3, new AmountAscComparator2());
                                        } else if (pageIndex == 3) {
                                            Collections.sort(listTempSource3, new NameAscComparator());
                                        } else if (pageIndex == 4) {
                                            Collections.sort(listTempSource3, new NameDescComparator());
                                        }
                                    }
                                    listener.onSectionSelected(section, listTempSource3);
                                    break;
                                case 3:
                                    // update source list only when user didn't enter text
                                    if (keySearch.isEmpty()) {
                                        listTempSource4.clear();
                                        listTempSource4.addAll(listSource4);
                                    }
                                    if (pageIndex != 0) {
                                        if (pageIndex == 1) {
                                            Collections.sort(listTempSource4, new AmountDescComparator2());
                                        } else if (pageIndex == 2) {
                                            Collections.sort(listTempSource4, new AmountAscComparator2());
                                        } else if (pageIndex == 3) {
                                            Collections.sort(listTempSource4, new NameAscComparator());
                                        } else if (pageIndex == 4) {
                                            Collections.sort(listTempSource4, new NameDescComparator());
                                        }
                                    }
                                    listener.onSectionSelected(section, listTempSource4);
                                    break;
                            }
    }

    /**
     * Filters one tab's source list into its temp list by substring. An empty keySearch copies the
     * whole source list; otherwise the key is lowercased and a transaction is kept when its
     * lowercased reference contains the key, or when its headline starts with "0095" and the
     * number formatted by ScreenHelper contains the key. References and headlines must be non-null
     * for the loop to run.
     */
    public void searchItems(PlanListCallback listener, Context context, String keySearch, int section) {
                            switch (section) {
                                case 0:
                                    // Guards the time before the tab's first load, when no temp
                                    // list exists yet; the call then sends nothing to the
                                    // listener.
                                    if (listTempSource1 != null) {
                                        listTempSource1.clear();
                                        String headline1 = "";

                                        if (keySearch.isEmpty()) {
                                            listTempSource1.addAll(listSource1);
                                        } else {
                                            // Lowercased once for the whole loop; the reference is
                                            // lowercased too, but the formatted headline is
                                            // compared as ScreenHelper returns it.
                                            keySearch = keySearch.toLowerCase();
                                            for (TransactionDetails2 transaction : listSource1) {

                                                // A headline that is empty or lacks that prefix
                                                // becomes the empty string, and since keySearch is
                                                // non-empty in this branch an empty headline never
                                                // matches, leaving the reference as the only test.
                                                if (!transaction.getHeadline().equals("")) {
                                                    if (transaction.getHeadline().startsWith("0095")) {
                                                        // A new ScreenHelper is built for each headline with
                                                        // the prefix; its formatMobileNumber result is what
                                                        // the key is searched in.
                                                        headline1 = new ScreenHelper(context).formatMobileNumber(transaction.getHeadline());
                                                        headline1 = headline1.substring(0, 2) + headline1.substring(2, headline1.length());
                                                    } else {
                                                        headline1 = "";
                                                    }
                                                } else {
                                                    headline1 = "";
                                                }

                                                // Example: key "ab" keeps a transaction with
                                                // reference "12,ABC" because the reference is
                                                // lowercased before contains.
                                                if (transaction.getReference().toLowerCase().contains(keySearch) || headline1.contains(keySearch)) {
                                                    listTempSource1.add(transaction);
                                                }
                                            }
                                        }

                                        // Called for both the empty and the filtered case, even
                                        // when no transaction matched, so the listener can receive
                                        // an empty list.
                                        listener.onSectionSelected(section, listTempSource1);
                                    }
                                    break;
                                // Tabs 1 to 3 run the same filter over their own lists.
                                case 1:
                                    if (listTempSource2 != null) {
                                        listTempSource2.clear();
                                        String headline2 = "";
                                        if (keySearch.isEmpty()) {
                                            listTempSource2.addAll(listSource2);
                                        } else {
                                            keySearch = keySearch.toLowerCase();
                                            for (TransactionDetails2 transaction : listSource2) {
                                                if (!transaction.getHeadline().equals("")) {
                                                    if (transaction.getHeadline().startsWith("0095")) {
                                                        headline2 = new ScreenHelper(context).formatMobileNumber(transaction.getHeadline());
                                                        headline2 = headline2.substring(0, 2) + headline2.substring(2, headline2.length());
                                                    } else {
                                                        headline2 = "";
                                                    }
                                                } else {
                                                    headline2 = "";
                                                }

                                                if (transaction.getReference().toLowerCase().contains(keySearch) || headline2.contains(keySearch)) {
                                                    listTempSource2.add(transaction);
                                                }
                                            }
                                        }

                                        listener.onSectionSelected(section, listTempSource2);
                                    }
                                    break;
                                case 2:
                                    if (listTempSource3 != null) {
                                        listTempSource3.clear();
                                        String headline3 = "";
                                        if (keySearch.isEmpty()) {
                                            listTempSource3.addAll(listSource3);
                                        } else {
                                            keySearch = keySearch.toLowerCase();
                                            for (TransactionDetails2 transaction : listSource3) {
                                                if (!transaction.getHeadline().equals("")) {
                                                    if (transaction.getHeadline().startsWith("0095")) {
                                                        headline3 = new ScreenHelper(context).formatMobileNumber(transaction.getHeadline());
                                                        headline3 = headline3.substring(0, 2) + headline3.substring(2, headline3.length());
                                                    } else {
                                                        headline3 = "";
                                                    }
                                                } else {
                                                    headline3 = "";
                                                }

                                                if (transaction.getReference().toLowerCase().contains(keySearch) || headline3.contains(keySearch)) {
                                                    listTempSource3.add(transaction);
                                                }
                                            }
                                        }

                                        listener.onSectionSelected(section, listTempSource3);
                                    }
                                    break;
                                case 3:
                                    if (listTempSource4 != null) {
                                        listTempSource4.clear();
                                        String headline4 = "";
                                        if (keySearch.isEmpty()) {
                                            listTempSource4.addAll(listSource4);
                                        } else {
                                            keySearch = keySearch.toLowerCase();
                                            for (TransactionDetails2 transaction : listSource4) {
                                                if (!transaction.getHeadline().equals("")) {
                                                    if (transaction.getHeadline().startsWith("0095")) {
                                                        headline4 = new ScreenHelper(context).formatMobileNumber(transaction.getHeadline());
                                                        headline4 = headline4.substring(0, 2) + headline4.substring(2, headline4.length());
                                                    } else {
                                                        headline4 = "";
                                                    }
                                                } else {
                                                    headline4 = "";
                                                }
                                                if (transaction.getReference().toLowerCase().contains(keySearch) || headline4.contains(keySearch)) {
                                                    listTempSource4.add(transaction);
                                                }
                                            }
                                        }

                                        listener.onSectionSelected(section, listTempSource4);
                                    }
                                    break;
                            }
    }

    /**
     * Filters one tab by exact match and then sorts. An empty keySearch copies the source list;
     * otherwise a transaction is kept when its note equals keySearch ignoring case, or when
     * keySearch equals "scheduled" for a locked transaction or "normal" for an unlocked one,
     * ignoring case. For example "SCHEDULED" keeps every locked transaction, and "gift" keeps only
     * notes that are exactly gift in any case. sortValue uses the same modes as sortItems. Nothing
     * happens while the temp list is null.
     */
    public void searchAndSort(PlanListCallback listener, Context context, String keySearch, int section, int sortValue) {
        // update source list only when user didn't enter text
                            switch (section) {
                                case 0:
                                    if (listTempSource1 != null) {
                                        // Cleared first so the filter always starts from the full
                                        // source list, never from a previous search result, unlike
                                        // sortItems with a non-empty key.
                                        listTempSource1.clear();
                                        if (keySearch.isEmpty()) {
                                            listTempSource1.addAll(listSource1);
                                        } else {
                                            for (TransactionDetails2 transaction : listSource1) {
                                                String requestType;
                                                // The type word is derived from the lock flag only
                                                // for matching; it is not stored on the transaction.
                                                if (transaction.isLocked())
                                                    requestType = "Scheduled";
                                                else requestType = "Normal";
                                                // Whole-string equality, not contains: "gif" does
                                                // not match a note "gift".
                                                if (transaction.getNote().toLowerCase().equalsIgnoreCase(keySearch.toLowerCase()) || requestType.toLowerCase().equalsIgnoreCase(keySearch.toLowerCase())) {
                                                    listTempSource1.add(transaction);
                                                }
                                            }
                                        }

                                        // Sorting runs after filtering, so only matching rows are
                                        // ordered; 0 or an unknown sortValue keeps source order.
                                        if (sortValue != 0) {
                                            if (sortValue == 1) {
                                                Collections.sort(listTempSource1, new AmountDescComparator2());
                                            } else if (sortValue == 2) {
                                                Collections.sort(listTempSource1, new AmountAscComparator2());
                                            } else if (sortValue == 3) {
                                                Collections.sort(listTempSource1, new NameAscComparator());
                                            } else if (sortValue == 4) {
                                                Collections.sort(listTempSource1, new NameDescComparator());
                                            }
                                        }

                                        // Sent even when the filter left the list empty.
                                        listener.onSectionSelected(section, listTempSource1);
                                    }
                                    break;
                                // Tabs 1 to 3 repeat these steps on their own list pair.
                                case 1:
                                    if (listTempSource2 != null) {
                                        listTempSource2.clear();
                                        if (keySearch.isEmpty()) {
                                            listTempSource2.addAll(listSource2);
                                        } else {
                                            for (TransactionDetails2 transaction : listSource2) {
                                                String requestType;
                                                if (transaction.isLocked())
                                                    requestType = "Scheduled";
                                                else requestType = "Normal";

                                                if (transaction.getNote().toLowerCase().equalsIgnoreCase(keySearch.toLowerCase()) || requestType.toLowerCase().equalsIgnoreCase(keySearch.toLowerCase())) {
                                                    listTempSource2.add(transaction);
                                                }
                                            }
                                        }
                                        if (sortValue != 0) {
                                            if (sortValue == 1) {
                                                Collections.sort(listTempSource2, new AmountDescComparator2());
                                            } else if (sortValue == 2) {
                                                Collections.sort(listTempSource2, new AmountAscComparator2());
                                            } else if (sortValue == 3) {
                                                Collections.sort(listTempSource2, new NameAscComparator());
                                            } else if (sortValue == 4) {
                                                Collections.sort(listTempSource2, new NameDescComparator());
                                            }
                                        }

                                        listener.onSectionSelected(section, listTempSource2);
                                    }
                                    break;
                                case 2:
                                    if (listTempSource3 != null) {
                                        listTempSource3.clear();
                                        if (keySearch.isEmpty()) {
                                            listTempSource3.addAll(listSource3);
                                        } else {
                                            for (TransactionDetails2 transaction : listSource3) {
                                                String requestType;
                                                if (transaction.isLocked())
                                                    requestType = "Scheduled";
                                                else requestType = "Normal";

                                                if (transaction.getNote().toLowerCase().equalsIgnoreCase(keySearch.toLowerCase()) || requestType.toLowerCase().equalsIgnoreCase(keySearch.toLowerCase())) {
                                                    listTempSource3.add(transaction);
                                                }
                                            }
                                        }
                                        if (sortValue != 0) {
                                            if (sortValue == 1) {
                                                Collections.sort(listTempSource3, new AmountDescComparator2());
                                            } else if (sortValue == 2) {
                                                Collections.sort(listTempSource3, new AmountAscComparator2());
                                            } else if (sortValue == 3) {
                                                Collections.sort(listTempSource3, new NameAscComparator());
                                            } else if (sortValue == 4) {
                                                Collections.sort(listTempSource3, new NameDescComparator());
                                            }
                                        }

                                        listener.onSectionSelected(section, listTempSource3);
                                    }
                                    break;
                                case 3:
                                    if (listTempSource4 != null) {
                                        listTempSource4.clear();
                                        if (keySearch.isEmpty()) {
                                            listTempSource4.addAll(listSource4);
                                        } else {
                                            for (TransactionDetails2 transaction : listSource4) {
                                                String requestType;
                                                if (transaction.isLocked())
                                                    requestType = "Scheduled";
                                                else requestType = "Normal";

                                                if (transaction.getNote().toLowerCase().equalsIgnoreCase(keySearch.toLowerCase()) || requestType.toLowerCase().equalsIgnoreCase(keySearch.toLowerCase())) {
                                                    listTempSource4.add(transaction);
                                                }
                                            }
                                        }

                                        if (sortValue != 0) {
                                            if (sortValue == 1) {
                                                Collections.sort(listTempSource4, new AmountDescComparator2());
                                            } else if (sortValue == 2) {
                                                Collections.sort(listTempSource4, new AmountAscComparator2());
                                            } else if (sortValue == 3) {
                                                Collections.sort(listTempSource4, new NameAscComparator());
                                            } else if (sortValue == 4) {
                                                Collections.sort(listTempSource4, new NameDescComparator());
                                            }
                                        }
                                        listener.onSectionSelected(section, listTempSource4);
                                    }
                                    break;
        }
    }

    /**
     * Sends a tab's full source list, ignoring any search or sort held in its temp list;
     * isDateFiltered is passed through untouched and a section outside 0 to 3 sends nothing.
     */
    public void publishList(PlanListCallback listener, Context context, boolean isDateFiltered, int section) {
                            switch (section) {
                                case 0:
                                    listener.onListRefreshed(isDateFiltered, section, listSource1);
                                    break;
                                case 1:
                                    listener.onListRefreshed(isDateFiltered, section, listSource2);
                                    break;
                                case 2:
                                    listener.onListRefreshed(isDateFiltered, section, listSource3);
                                    break;
                                case 3:
                                    listener.onListRefreshed(isDateFiltered, section, listSource4);
                                    break;
                            }
    }

    /**
     * Like publishList but through onRangeLoaded with filterDate passed through. Section 4 is
     * extra: it answers with onListLoaded, section number 4 and the tab-0 source list, the same
     * method a local successful load uses. Any other section sends nothing.
     */
    public void publishAll(PlanListCallback listener, Context context, int filterDate, int section) {
                            switch (section) {
                                case 0:
                                    listener.onRangeLoaded(filterDate, section, listSource1);
                                    break;
                                case 1:
                                    listener.onRangeLoaded(filterDate, section, listSource2);
                                    break;
                                case 2:
                                    listener.onRangeLoaded(filterDate, section, listSource3);
                                    break;
                                case 3:
                                    listener.onRangeLoaded(filterDate, section, listSource4);
                                    break;
                                case 4:
                                    listener.onListLoaded(section, listSource1);
                                    break;
                            }
    }

    /**
     * Builds the per-request callback. The three captured values are final copies taken when the
     * load ran, so a reply can put them back even after later loads changed the fields.
     */
    private RequestCallback callbackFor(final int replyTab, final PlanListCallback replyListener, final boolean replyLocal) {
        return new RequestCallback() {
            private void restore() {
                // The handlers read tabType, isLocal and listener from the fields, so restoring
                // must come first. Example: load tab 0, then load tab 2 before tab 0 answers; tab
                // 0's reply first resets tabType to 0, so its page lands in listSource1 and not
                // listSource3.
                RequestListLoader.this.tabType = replyTab;
                RequestListLoader.this.isLocal = replyLocal;
                RequestListLoader.this.listener = replyListener;
            }

            @Override
            public <T> void requestSuccess(int queueId, T response) {
                restore();
                // Delegates to the outer object's handler, which now sees the restored fields.
                RequestListLoader.this.requestSuccess(queueId, response);
            }

            @Override
            public <T> void requestFailure(int queueId, T response) {
                restore();
                // Failures and network problems restore the fields too, so onItemRemoved and
                // onItemSelected name the tab of the load that failed.
                RequestListLoader.this.requestFailure(queueId, response);
            }

            @Override
            public void requestInternetIssue(int queueId) {
                restore();
                RequestListLoader.this.requestInternetIssue(queueId);
            }
        };
    }

    /**
     * Acts only on queue id 6. A success body is parsed and appended to the tab's temp list, which
     * load left empty, and that page is then appended to the source list, so the source grows page
     * by page. The full source list is then published: through onListLoaded when isLocal is true,
     * else through onSectionSelected.
     */
    @Override
    public <T> void requestSuccess(int queueId, T response) {
        if (queueId == 6) {
            // A reply whose body is not a success response is reported as onItemRemoved for the
            // reply's tab.
            if (ApiJsonHelper.isSuccessResponse(response.toString())) {
                // tabType here is the value restored for this reply, not necessarily the last tab
                // loaded.
                switch (tabType) {
                    case 0:
                        // Example: listSource1 holds pages 0 and 1 with 10 rows each; the reply
                        // for page 2 with 10 rows leaves 10 in listTempSource1 and 30 in
                        // listSource1.
                        listTempSource1.addAll(ApiJsonHelper.parseTransactionList(response.toString()));

                        listSource1.addAll(listTempSource1);

                        if (isLocal) {
                            // The source list object itself is passed; if the listener keeps that
                            // reference, a later page-0 load's clear() empties it.
                            listener.onListLoaded(tabType, listSource1);
                        } else {
                            listener.onSectionSelected(tabType, listSource1);
                        }
                        break;
                    // Tabs 1 to 3 do the same with their own lists.
                    case 1:
                        listTempSource2.addAll(ApiJsonHelper.parseTransactionList(response.toString()));

                        listSource2.addAll(listTempSource2);

                        if (isLocal) {
                            listener.onListLoaded(tabType, listSource2);
                        } else {
                            listener.onSectionSelected(tabType, listSource2);
                        }
                        break;
                    case 2:
                        listTempSource3.addAll(ApiJsonHelper.parseTransactionList(response.toString()));

                        listSource3.addAll(listTempSource3);

                        if (isLocal) {
                            listener.onListLoaded(tabType, listSource3);
                        } else {
                            listener.onSectionSelected(tabType, listSource3);
                        }
                        break;
                    case 3:
                        listTempSource4.addAll(ApiJsonHelper.parseTransactionList(response.toString()));

                        listSource4.addAll(listTempSource4);

                        if (isLocal) {
                            listener.onListLoaded(tabType, listSource4);
                        } else {
                            listener.onSectionSelected(tabType, listSource4);
                        }
                        break;
                }
            } else {
                // Every tab reports the same way; the switch only limits onItemRemoved to tabs 0
                // to 3.
                switch (tabType) {
                    case 0:
                        listener.onItemRemoved(tabType);
                        break;
                    case 1:
                        listener.onItemRemoved(tabType);
                        break;
                    case 2:
                        listener.onItemRemoved(tabType);
                        break;
                    case 3:
                        listener.onItemRemoved(tabType);
                        break;
                }
            }
        }
    }

    /**
     * The response body is not read, and unlike the unsuccessful-reply branch of requestSuccess
     * there is no check that tabType is 0 to 3.
     */
    @Override
    public <T> void requestFailure(int queueId, T response) {
        // Called for any queue id. It reports onItemRemoved for the tab of the load whose request failed.
        listener.onItemRemoved(tabType);
    }

    /**
     * A network problem is reported as onItemSelected for the tab of the load that sent the
     * request, for any queue id; it does not touch the lists, so data already held stays available
     * to sort and search.
     */
    @Override
    public void requestInternetIssue(int queueId) {
        listener.onItemSelected(tabType);
    }
}
