/*
 * A fragment that shows a paged list of received money requests for one status tab, chosen from
 * its fragment arguments. The user can narrow the list by status from the options menu, by date
 * range, sort, filter and reset from a floating action menu, and by typing in a search view. Each
 * action first updates the shared filter state (statusFilter, pageType, fromDate, toDate,
 * sortType, searchQuery) and then asks the TransactionListRelay presenter for data. The presenter
 * answers through the TransactionListView callbacks, which refill the one requests list in place
 * and show or hide the FAB menu, the date row and the search menu item. Row actions from the
 * adapter are passed to the host activity through PaymentScreenListener. The presenter is created
 * in onAttach, and the first load starts from bindViews during onViewCreated, which also creates
 * the list and the adapter that the callbacks fill.
 */
package com.melvivia.digitalkyats.ui.request_money.ReceiverRequest;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvivia.digitalkyats.DialogHelper.CommonDialogs;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.request_money.Utils.CustomTypefaceSpan;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.leavjenn.smoothdaterangepicker.date.SmoothDateRangePickerFragment;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.DialogRequest;
import garteto.PagedScrollListener;
import garteto.ProfileLoadTask;
import garteto.RequestMoneyAdapter;
import garteto.PaymentScreenListener;
import garteto.RequestMoneyListener;
import garteto.TransactionListView;
import garteto.TransactionDetails2;
import garteto.TransactionListRelay;

/**
 * The fragment takes four roles: click listener for the FAB buttons and header areas, query
 * listener for the search view, view for the presenter's list callbacks, and action listener for
 * the adapter's rows.
 */
public class RequestMoneyReceiverView extends Fragment implements View.OnClickListener, MaterialSearchView.QueryTextListener, TransactionListView, RequestMoneyAdapter.RequestActionListener {
    /**
     * Created in onAttach with this fragment as its view, so every load result comes back through
     * the TransactionListView methods below.
     */
    private TransactionListRelay presenter;
    private boolean hasFilter = false;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RequestMoneyAdapter adapter;
    /**
     * The rows the adapter draws. loadRequests creates a new list together with each new adapter,
     * and the callbacks then clear and refill this same object rather than assigning a new one.
     */
    private ArrayList<TransactionDetails2> requests;
    private boolean isFirstLoad = true;
    private ProgressBar progressBar;
    SwipeRefreshLayout swipeRefresh;
    private ImageView filterImage, sortImage, dateImage;
    /**
     * Set by applySearch from its filter flag and cleared by each status switch, date range and
     * retry. It shows filterImage and keeps the controls visible when a result has only one row.
     */
    private boolean filterApplied = false;
    /**
     * Query handed in by applySearch. While it is non-empty, onLoadMore asks for no more pages.
     */
    private String searchQuery = "";
    /**
     * Zero means unsorted. setSortMode shows sortImage for any other value, and any nonzero value
     * stops paging in onLoadMore.
     */
    private int sortType = 0;
    /**
     * yyyy-MM-dd strings from the date picker. When both are empty there is no date range, and
     * each load picks loadList instead of loadFilteredList.
     */
    private String fromDate = "", toDate = "";
    /**
     * True only while applyDateRange has a non-empty range loaded. It keeps the controls visible
     * for a one-row or empty result.
     */
    private boolean dateRangeActive = false;
    /**
     * Set by onRetryClick and cleared by onListLoaded, onListSorted, onError and onNetworkError,
     * so repeated retry taps before a result start only one load.
     */
    private boolean isLoading = false;
    /**
     * Check marks of the four status menu items. setStatusFilters writes them, and
     * onCreateOptionsMenu reads them.
     */
    private boolean showPending = true, showApproved = true, showCancelled = true, showAll = true;
    private FloatingActionMenu fabMenu;
    /**
     * The first two arguments of every presenter load. statusFilter holds a RequestStatus ordinal,
     * and pageType holds the "position" argument, or the PAYMENT_REQUEST_MONEY ordinal for the
     * block list.
     */
    private int statusFilter, pageType;
    /**
     * Created in onCreate and used only to post refreshRunnable after a load.
     */
    private Handler handler;
    private View rootView;
    /**
     * Both fields point to the host activity, cast in onAttach. callback receives row actions and
     * screen requests, and host is told to validateSearch before most actions.
     */
    private PaymentScreenListener callback;
    private RequestMoneyListener host;
    /**
     * Kept so that setupPagination can remove the previous listener before adding a new one.
     */
    private PagedScrollListener endlessScrollListener;

    /**
     * Posting to the RecyclerView delays notifyDataSetChanged until the queued message runs, so it
     * does not fire in the middle of a layout or scroll pass that is already running.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            recyclerView.post(() -> adapter.notifyDataSetChanged());
        }
    };

    /**
     * Set by onQueryTextChange and by any date-range load, and cleared by status switches and
     * applyDateRange. It keeps the controls visible for a one-row or empty result.
     */
    private boolean isSearching = false;
    /**
     * Latest text typed in searchView. While it is non-empty, onLoadMore asks for no more pages.
     */
    private String queryText = "";
    /**
     * Controls whether onCreateOptionsMenu shows the search4321 item. It changes only through
     * enableSearchMenu and disableSearchMenu, which also rebuild the menu.
     */
    private boolean searchEnabled = false;
    /**
     * True from a click until its delayed action has run, so clicks during the 500 ms delay are
     * ignored.
     */
    private boolean clickBlocked = false;
    /**
     * Records that the keyboard listener itself hid the FAB menu, so that closing the keyboard
     * restores only a menu that listener hid.
     */
    private boolean keyboardOpen = false;
    private MaterialSearchView searchView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement both RequestMoneyListener and PaymentScreenListener;
        // otherwise these casts throw ClassCastException on attach.
        host = (RequestMoneyListener) context;
        callback = (PaymentScreenListener) context;

        // Creating the presenter here means it exists before onViewCreated, where bindViews and
        // loadRequests make the first request.
        presenter = new TransactionListRelay(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container.
        return layoutInflater.inflate(com.melvivia.digitalkyats.R.layout.request_money_status_layout, viewGroup, false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A Handler built without a Looper binds to the current thread's looper. onCreate runs on
        // the main thread, so posted work runs there.
        handler = new Handler();

        // The options menu is turned on only for the payment-request module when the Agent
        // argument is not 3. Other module types keep the fragment default, which is no menu, until
        // setOptionsMenuVisible is called.
        if (getArguments() != null && getActivity() != null) {
            if (getArguments().getInt(AppConstants2.RequestModuleType) == TransactionDetails2.FeatureType.PAYMENT_REQUEST_MONEY.ordinal()) {
                if (getArguments().getInt(AppConstants2.Agent, 0) == 3) {
                    setHasOptionsMenu(false);
                } else {
                    setHasOptionsMenu(true);
                }
            }
        }
    }

    /**
     * Lets the host switch the menu on or off. The Agent 3 payment-request case stays without a
     * menu whatever is asked. invalidateOptionsMenu then makes the activity call
     * onCreateOptionsMenu again. Nothing happens while the fragment is detached or has no
     * arguments.
     */
    public void setOptionsMenuVisible(boolean visible) {
        if (getArguments() != null && getActivity() != null) {
            if (getArguments().getInt(AppConstants2.RequestModuleType) == TransactionDetails2.FeatureType.PAYMENT_REQUEST_MONEY.ordinal()) {
                if (getArguments().getInt(AppConstants2.Agent, 0) == 3) {
                    setHasOptionsMenu(false);
                } else {
                    setHasOptionsMenu(visible);
                }
            } else {
                setHasOptionsMenu(visible);
            }

            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(com.melvivia.digitalkyats.R.menu.request_money_receiver_menu, menu);

        // The scan item is hidden and disabled for Agent 1. Without arguments it keeps the
        // visibility given in the menu resource.
        MenuItem item = menu.findItem(com.melvivia.digitalkyats.R.id.scan4321);

        if (getArguments() != null) {
            if (getArguments().getInt(AppConstants2.Agent, 0) == 1) {
                item.setVisible(false);
                item.setEnabled(false);
            } else {
                item.setVisible(true);
                item.setEnabled(true);
            }
        }

        item = menu.findItem(com.melvivia.digitalkyats.R.id.pending);
        // Each status title is wrapped in a SpannableString whose CustomTypefaceSpan covers the
        // whole text, from 0 to its length, so the item draws in the app typeface. The same three
        // steps repeat for the approved, cancelled and all items.
        SpannableString mNewTitle = new SpannableString(item.getTitle());
        Typeface mFontFace = AppUtils2.getAppTypeface(getActivity());
        mNewTitle.setSpan(new com.melvivia.digitalkyats.ui.request_money.Utils.CustomTypefaceSpan("", mFontFace), 0, mNewTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(mNewTitle);
        // The check mark follows the flag stored by setStatusFilters, so after
        // invalidateOptionsMenu only the last chosen status appears checked.
        item.setChecked(showPending);

        item = menu.findItem(com.melvivia.digitalkyats.R.id.approved);
        mNewTitle = new SpannableString(item.getTitle());
        mFontFace = AppUtils2.getAppTypeface(getActivity());
        mNewTitle.setSpan(new com.melvivia.digitalkyats.ui.request_money.Utils.CustomTypefaceSpan("", mFontFace), 0, mNewTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(mNewTitle);
        item.setChecked(showApproved);

        item = menu.findItem(com.melvivia.digitalkyats.R.id.cancelled);
        mNewTitle = new SpannableString(item.getTitle());
        mFontFace = AppUtils2.getAppTypeface(getActivity());
        mNewTitle.setSpan(new com.melvivia.digitalkyats.ui.request_money.Utils.CustomTypefaceSpan("", mFontFace), 0, mNewTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(mNewTitle);
        item.setChecked(showCancelled);

        item = menu.findItem(com.melvivia.digitalkyats.R.id.all);
        mNewTitle = new SpannableString(item.getTitle());
        mFontFace = AppUtils2.getAppTypeface(getActivity());
        mNewTitle.setSpan(new com.melvivia.digitalkyats.ui.request_money.Utils.CustomTypefaceSpan("", mFontFace), 0, mNewTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(mNewTitle);
        item.setChecked(showAll);

        // Search stays hidden and disabled until a load result calls enableSearchMenu.
        item = menu.findItem(com.melvivia.digitalkyats.R.id.search4321);
        item.setEnabled(searchEnabled);
        item.setVisible(searchEnabled);

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * Stores the four check flags and rebuilds the menu. When the fragment is detached nothing is
     * stored, so the flags keep their old values.
     */
    private void setStatusFilters(boolean showPending, boolean showApproved, boolean showCancelled, boolean showAll) {
        if (getActivity() != null) {
            this.showPending = showPending;
            this.showApproved = showApproved;
            this.showCancelled = showCancelled;
            this.showAll = showAll;

            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // pageType is read again from the "position" argument, defaulting to 0, on every menu
        // selection.
        if (getArguments() != null)
            pageType = getArguments().getInt("position", 0);

        // The four status cases do the same reset: they clear sort, filter, search and date range,
        // hide the three indicator icons, request page 0 with five rows for the new status, and
        // update the check marks. For example, choosing Approved sets statusFilter to the APPROVED
        // ordinal, calls loadList(statusFilter, pageType, 5, 0, module, false), and then calls
        // setStatusFilters(false, true, false, false).
        switch (item.getItemId()) {
            case com.melvivia.digitalkyats.R.id.all: {
                showLoader();
                host.validateSearch();

                sortType = 0;

                filterApplied = false;
                filterImage.setVisibility(View.GONE);
                sortImage.setVisibility(View.GONE);

                searchQuery = "";
                statusFilter = TransactionDetails2.RequestStatus.ALL.ordinal();

                dateImage.setVisibility(View.GONE);
                dateRangeActive = false;
                fromDate = ""; toDate = "";
                isSearching = false;

                recyclerView.scrollBy(0, 0);

                // fromDate and toDate were emptied just above, so this case takes the loadList
                // branch.
                if (fromDate.equalsIgnoreCase("") && toDate.equalsIgnoreCase("")) {
                    presenter.loadList(statusFilter, pageType, 5, 0, getArguments().getInt(AppConstants2.RequestModuleType), false);
                } else {
                    isSearching = true;
                    presenter.loadFilteredList(statusFilter, pageType,
                            5, 0, getArguments().getInt(AppConstants2.RequestModuleType), fromDate, toDate, false);
                }

                setStatusFilters(true, true, true, true);
                return true;
            }
            case com.melvivia.digitalkyats.R.id.approved: {
                showLoader();
                host.validateSearch();

                sortType = 0;

                filterApplied = false;
                filterImage.setVisibility(View.GONE);
                sortImage.setVisibility(View.GONE);

                searchQuery = "";
                statusFilter = TransactionDetails2.RequestStatus.APPROVED.ordinal();

                dateImage.setVisibility(View.GONE);
                dateRangeActive = false;
                fromDate = ""; toDate = "";
                isSearching = false;

                recyclerView.scrollBy(0, 0);

                if (fromDate.equalsIgnoreCase("") && toDate.equalsIgnoreCase("")) {
                    presenter.loadList(statusFilter, pageType, 5, 0, getArguments().getInt(AppConstants2.RequestModuleType), false);
                } else {
                    isSearching = true;
                    presenter.loadFilteredList(statusFilter, pageType,
                            5, 0, getArguments().getInt(AppConstants2.RequestModuleType), fromDate, toDate, false);
                }

                setStatusFilters(false, true, false, false);
                return true;
            }
            case com.melvivia.digitalkyats.R.id.cancelled: {
                showLoader();
                host.validateSearch();

                sortType = 0;

                filterApplied = false;
                filterImage.setVisibility(View.GONE);
                sortImage.setVisibility(View.GONE);

                searchQuery = "";
                statusFilter = TransactionDetails2.RequestStatus.CANCELLED.ordinal();

                dateImage.setVisibility(View.GONE);
                dateRangeActive = false;
                fromDate = ""; toDate = "";
                isSearching = false;

                recyclerView.scrollBy(0, 0);

                if (fromDate.equalsIgnoreCase("") && toDate.equalsIgnoreCase("")) {
                    presenter.loadList(statusFilter, pageType, 5, 0, getArguments().getInt(AppConstants2.RequestModuleType), false);
                } else {
                    isSearching = true;
                    presenter.loadFilteredList(statusFilter, pageType,
                            5, 0, getArguments().getInt(AppConstants2.RequestModuleType), fromDate, toDate, false);
                }
                setStatusFilters(false, false, true, false);
                // This case leaves the switch with break, so the method returns the result of
                // super.onOptionsItemSelected instead of true.
                break;
            }
            case com.melvivia.digitalkyats.R.id.pending: {
                showLoader();
                host.validateSearch();

                sortType = 0;

                filterApplied = false;
                filterImage.setVisibility(View.GONE);
                sortImage.setVisibility(View.GONE);

                searchQuery = "";
                statusFilter = TransactionDetails2.RequestStatus.PENDING.ordinal();

                dateImage.setVisibility(View.GONE);
                dateRangeActive = false;
                fromDate = ""; toDate = "";
                isSearching = false;

                recyclerView.scrollBy(0, 0);

                if (fromDate.equalsIgnoreCase("") && toDate.equalsIgnoreCase("")) {
                    presenter.loadList(statusFilter, pageType, 5, 0, getArguments().getInt(AppConstants2.RequestModuleType), false);
                } else {
                    isSearching = true;
                    presenter.loadFilteredList(statusFilter, pageType,
                            5, 0, getArguments().getInt(AppConstants2.RequestModuleType), fromDate, toDate, false);
                }

                setStatusFilters(true, false, false, false);
                return true;
            }
            case com.melvivia.digitalkyats.R.id.search4321: {
                // The host opens its search screen and is given the current status so the search
                // matches the visible tab.
                callback.openSearchView(statusFilter);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The flag changes and the menu is rebuilt only while attached, because invalidateOptionsMenu
     * needs the activity.
     */
    private void enableSearchMenu() {
        if (getActivity() != null) {
            searchEnabled = true;
            getActivity().invalidateOptionsMenu();
        }
    }

    private void disableSearchMenu() {
        if (getActivity() != null) {
            searchEnabled = false;
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        rootView = view;

        if (getArguments() != null && getActivity() != null) {
            // For a position argument of 7312, the FAB menu and the search item are hidden before
            // any view is bound.
            if (getArguments().getInt("position") == 7312) {
                view.findViewById(R.id.fab_multiMenus).setVisibility(View.GONE);
                disableSearchMenu();
            }
        }

        // bindViews must come first because it assigns the views and starts the first load.
        // setupFloatingMenu then assigns fabMenu, which the keyboard listener reads.
        bindViews(view);
        setupFloatingMenu(view);

        watchKeyboardVisibility();
    }

    /**
     * The listener sits on the activity's decor view, which outlives this fragment's view, so both
     * references are kept for removal in onDestroyView.
     */
    private View keyboardDecorView;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this removal the decor view would keep calling a listener that still refers to
        // the destroyed fabMenu.
        if (keyboardDecorView != null && keyboardLayoutListener != null) {
            keyboardDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
        keyboardDecorView = null;
        keyboardLayoutListener = null;
    }

    /**
     * On each global layout this compares the visible window height with the previous height. A
     * drop of more than 150 px hides a visible FAB menu, and a rise of more than 150 px shows it
     * again only if this listener hid it. For example, a change from 1800 to 1000 hides the menu
     * because 1800 > 1150, and a change from 1000 back to 1800 shows it because 1150 < 1800.
     * Nothing is added when there is no activity, the app is not running or the window is null.
     */
    private void watchKeyboardVisibility() {
        if (getActivity() != null && AppUtils2.isAppRunning(getActivity())) {
            if (getActivity().getWindow() != null) {
                final View decorView = getActivity().getWindow().getDecorView();

                keyboardDecorView = decorView;
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                    // Starts at 0, so the first layout pass only records a starting height.
                    private int previousHeight;
                    // One Rect is reused for every layout pass instead of allocating a new one
                    // each time.
                    private final Rect visibleFrame = new Rect();

                    @Override
                    public void onGlobalLayout() {
                        decorView.getWindowVisibleDisplayFrame(visibleFrame);
                        int height = visibleFrame.height();

                        // A visible height change of more than 150px is taken as the soft keyboard opening or closing
                        if (previousHeight != 0) {
                            if (previousHeight > (height + 150)) {
                                // keyboardOpen becomes true only when this call actually hides a
                                // visible menu. A menu that was already hidden, for example by an
                                // empty result, is not shown when the keyboard closes.
                                keyboardOpen = false;
                                if (fabMenu.getVisibility() == View.VISIBLE) {
                                    fabMenu.setVisibility(View.GONE);
                                    keyboardOpen = true;
                                }
                            } else if (previousHeight + 150 < height) {
                                if (keyboardOpen) {
                                    if (fabMenu.getVisibility() == View.GONE) {
                                        fabMenu.setVisibility(View.VISIBLE);
                                        keyboardOpen = false;
                                    }
                                }
                            }
                        }

                        // The height is stored on every pass, so each comparison is made against
                        // the latest layout.
                        previousHeight = height;
                    }

                });
            }
        }
    }

    /**
     * Builds the four FAB buttons with ids 100 to 103, which runFabAction switches on: date range,
     * sort, filter and reset. removeAllMenuButtons runs first so a repeated call does not add the
     * buttons twice. The ContextThemeWrapper gives each new button MenuButtonsStyle.
     */
    void setupFloatingMenu(View view) {
        fabMenu = (FloatingActionMenu) view.findViewById(R.id.fab_multiMenus);
        fabMenu.setClosedOnTouchOutside(true);

        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.MenuButtonsStyle);
        fabMenu.removeAllMenuButtons();

        int[] ids = new int[]{100, 101, 102, 103};
        String[] texts = new String[]{getString(R.string.offer_date), getString(R.string.sort_offer), getString(R.string.filter), getString(R.string.label_reset)};
        int[] resIds = new int[]{R.drawable.ic_fab_date_white, R.drawable.ic_fab_sort_white, R.drawable.ic_filter_white, R.drawable.ic_reset_white};

        // The three arrays are read by the same index i, so the id, label and icon of each button
        // must stay in the same position in every array.
        for (int i = 0; i < ids.length; i++) {
            FloatingActionButton fabItem = new FloatingActionButton(contextThemeWrapper);
            fabItem.setLabelText(texts[i]);
            fabItem.setImageResource(resIds[i]);
            fabItem.setId(ids[i]);
            fabItem.setTag(ids[i]);
            fabItem.setOnClickListener(this);
            fabMenu.addMenuButton(fabItem);
        }

        // The menu's own button also goes to onClick, which toggles the menu and schedules an
        // action for its id. Only the ids 100 to 103 match a case in runFabAction.
        fabMenu.setOnMenuButtonClickListener(this);
    }

    /**
     * Finds and wires the views, hides the three indicator icons and shows the progress bar. It
     * ends with loadRequests, which needs recyclerView, progressBar and the icons already
     * assigned, so that call must stay last.
     */
    private void bindViews(View view) {
        filterImage = view.findViewById(R.id.filter_image);
        filterImage.setVisibility(View.GONE);

        sortImage = view.findViewById(R.id.sort_image);
        sortImage.setVisibility(View.GONE);

        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        // A swipe-down gesture runs reloadList.
        swipeRefresh.setOnRefreshListener(this::reloadList);

        dateImage = view.findViewById(R.id.date_image);
        dateImage.setVisibility(View.GONE);

        progressBar = view.findViewById(R.id.progress);
        // MULTIPLY blends the spinner drawable with the header color to tint it.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.header_bg_color), PorterDuff.Mode.MULTIPLY);
        if (progressBar.getVisibility() != View.VISIBLE)
            progressBar.setVisibility(View.VISIBLE);

        // The four header areas all go through onClick, so they share its click blocking and 500
        // ms delay.
        view.findViewById(com.melvivia.digitalkyats.R.id.filter_layout).setOnClickListener(RequestMoneyReceiverView.this);
        view.findViewById(com.melvivia.digitalkyats.R.id.search).setOnClickListener(RequestMoneyReceiverView.this);
        view.findViewById(com.melvivia.digitalkyats.R.id.sort_layout).setOnClickListener(RequestMoneyReceiverView.this);
        view.findViewById(com.melvivia.digitalkyats.R.id.date_layout).setOnClickListener(RequestMoneyReceiverView.this);

        recyclerView = view.findViewById(com.melvivia.digitalkyats.R.id.my_recycler_view);

        searchView = view.findViewById(com.melvivia.digitalkyats.R.id.search_view);
        // Voice search is turned off, and each text change goes to onQueryTextChange.
        searchView.setVoiceSearch(false);
        searchView.setOnQueryTextListener(RequestMoneyReceiverView.this);

        fromDate = ""; toDate = "";
        loadRequests();
    }

    /**
     * Clears search and sort on the presenter side, resets the sort icon and asks for page 0 of
     * the current status. setSortMode(0) also calls presenter.sortList(0, ""), so the presenter
     * receives three calls in a row.
     */
    private void reloadList() {
        presenter.searchAndSortList("", 0);

        searchQuery = "";
        setSortMode(0);

        // The swipe spinner is stopped at once because the progress dialog from showLoader covers
        // the reload.
        swipeRefresh.setRefreshing(false);

        showLoader();
        presenter.loadList(statusFilter, pageType, 5, 0, getArguments().getInt(AppConstants2.RequestModuleType), false);
    }

    /**
     * Called only from onListSorted. It makes sure the list is visible, replaces the scroll
     * listener and attaches the adapter again.
     */
    private void setupPagination() {
        if (recyclerView.getVisibility() != View.VISIBLE)
            recyclerView.setVisibility(View.VISIBLE);

        // The listener of an earlier load is dropped, so one scroll asks for each page once.
        if (endlessScrollListener != null) {
            recyclerView.removeOnScrollListener(endlessScrollListener);
        }
        endlessScrollListener = new PagedScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Further pages load only when there is no searchQuery, no sort and no typed
                // query. The offset is currentPage * 5 with a limit of 5, so page 2 asks for rows
                // 10 to 14. Each first-page load passes false as the last argument, and these page
                // loads pass true.
                if (getActivity() != null && getArguments() != null && searchQuery.equalsIgnoreCase("") && sortType == 0 && queryText.equalsIgnoreCase("")) {
                    if (fromDate.equalsIgnoreCase("") && toDate.equalsIgnoreCase("")) {
                        presenter.loadList(statusFilter, pageType, 5, currentPage * 5,
                                getArguments().getInt(AppConstants2.RequestModuleType), true);
                    } else {
                        isSearching = true;
                        presenter.loadFilteredList(statusFilter, pageType,
                                5, currentPage * 5, getArguments().getInt(AppConstants2.RequestModuleType), fromDate, toDate, true);
                    }
                }
            }
        };

        recyclerView.addOnScrollListener(endlessScrollListener);
        recyclerView.setAdapter(adapter);

        // With no rows, the adapter's loading flag is cleared and the adapter is redrawn.
        if (requests.isEmpty()) {
            adapter.setLoading(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets all filter state, installs a new LinearLayoutManager, chooses the status from the
     * module type and position argument, creates a new rows list and adapter, and asks for the
     * first five rows. The FAB menu and search item stay hidden until a result turns them on in
     * onListLoaded.
     */
    public void loadRequests() {
        if (getActivity() != null && getArguments() != null) {
            rootView.findViewById(R.id.fab_multiMenus).setVisibility(View.GONE);
            disableSearchMenu();

            if (recyclerView.getVisibility() != View.VISIBLE)
                recyclerView.setVisibility(View.VISIBLE);

            if (progressBar.getVisibility() != View.VISIBLE)
                progressBar.setVisibility(View.VISIBLE);

            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);

            sortType = 0;

            filterApplied = false;
            filterImage.setVisibility(View.GONE);
            sortImage.setVisibility(View.GONE);

            searchQuery = "";

            dateImage.setVisibility(View.GONE);
            dateRangeActive = false;
            fromDate = ""; toDate = "";

            // The block list uses the fixed BLOCKED_UNBLOCKED status with the
            // PAYMENT_REQUEST_MONEY page type, whatever the position argument is. Here the load is
            // requested before the list and adapter are created.
            if (getArguments().getInt(AppConstants2.RequestModuleType) == TransactionDetails2.FeatureType.BLOCK_LIST.ordinal()) {
                statusFilter = TransactionDetails2.RequestStatus.BLOCKED_UNBLOCKED.ordinal();
                pageType = TransactionDetails2.FeatureType.PAYMENT_REQUEST_MONEY.ordinal();

                presenter.loadList(statusFilter, pageType, 5, 0, getArguments().getInt(AppConstants2.RequestModuleType), false);
                requests = new ArrayList<>();

                adapter = new RequestMoneyAdapter(getActivity(), requests, getArguments().getInt(AppConstants2.RequestModuleType), this);
                recyclerView.setAdapter(adapter);
            } else {
                // Other modules map the position argument, a StatusFilter ordinal, to a
                // RequestStatus: PENDING to PENDING, SUCCESS to APPROVED, CANCELLED to CANCELLED
                // and ALL to ALL. A position that matches none of these creates no adapter and
                // starts no load.
                if (getArguments() != null)
                    pageType = getArguments().getInt("position", 0);

                if (getArguments().getInt("position") == TransactionDetails2.StatusFilter.PENDING.ordinal()) {
                    statusFilter = TransactionDetails2.RequestStatus.PENDING.ordinal();

                    if (getArguments().getInt(AppConstants2.Agent) == 3) {
                        requests = new ArrayList<>();
                        adapter = new RequestMoneyAdapter(getActivity(), requests, getArguments().getInt(AppConstants2.RequestModuleType), this);
                        // The adapter starts offline. onListLoaded and onListSorted set it online,
                        // and onError and onNetworkError set it offline again.
                        adapter.setOnline(false);
                        recyclerView.setAdapter(adapter);
                    } else {
                        requests = new ArrayList<>();
                        adapter = new RequestMoneyAdapter(getActivity(), requests, getArguments().getInt(AppConstants2.RequestModuleType), this);
                        adapter.setOnline(false);
                        recyclerView.setAdapter(adapter);
                    }

                    // The dates were cleared above, so this first load takes the loadList branch.
                    if (fromDate.equalsIgnoreCase("") && toDate.equalsIgnoreCase("")) {
                        presenter.loadList(statusFilter, pageType, 5, 0, getArguments().getInt(AppConstants2.RequestModuleType), false);
                    } else {
                        isSearching = true;
                        presenter.loadFilteredList(statusFilter, pageType,
                                5, 0, getArguments().getInt(AppConstants2.RequestModuleType), fromDate, toDate, false);
                    }
                } else if (getArguments().getInt("position") == TransactionDetails2.StatusFilter.SUCCESS.ordinal()) {
                    statusFilter = TransactionDetails2.RequestStatus.APPROVED.ordinal();

                    requests = new ArrayList<>();
                    adapter = new RequestMoneyAdapter(getActivity(), requests, getArguments().getInt(AppConstants2.RequestModuleType), this);
                    adapter.setOnline(false);
                    recyclerView.setAdapter(adapter);

                    if (fromDate.equalsIgnoreCase("") && toDate.equalsIgnoreCase("")) {
                        presenter.loadList(statusFilter, pageType, 5, 0, getArguments().getInt(AppConstants2.RequestModuleType), false);
                    } else {
                        isSearching = true;
                        presenter.loadFilteredList(statusFilter, pageType,
                                5, 0, getArguments().getInt(AppConstants2.RequestModuleType), fromDate, toDate, false);
                    }
                } else if (getArguments().getInt("position") == TransactionDetails2.StatusFilter.CANCELLED.ordinal()) {
                    statusFilter = TransactionDetails2.RequestStatus.CANCELLED.ordinal();

                    requests = new ArrayList<>();
                    adapter = new RequestMoneyAdapter(getActivity(), requests, getArguments().getInt(AppConstants2.RequestModuleType), this);
                    adapter.setOnline(false);
                    recyclerView.setAdapter(adapter);

                    if (fromDate.equalsIgnoreCase("") && toDate.equalsIgnoreCase("")) {
                        presenter.loadList(statusFilter, pageType, 5, 0, getArguments().getInt(AppConstants2.RequestModuleType), false);
                    } else {
                        isSearching = true;
                        presenter.loadFilteredList(statusFilter, pageType,
                                5, 0, getArguments().getInt(AppConstants2.RequestModuleType), fromDate, toDate, false);
                    }
                } else if (getArguments().getInt("position") == TransactionDetails2.StatusFilter.ALL.ordinal()) {
                    statusFilter = TransactionDetails2.RequestStatus.ALL.ordinal();

                    requests = new ArrayList<>();
                    adapter = new RequestMoneyAdapter(getActivity(), requests, getArguments().getInt(AppConstants2.RequestModuleType), this);
                    adapter.setOnline(false);
                    recyclerView.setAdapter(adapter);

                    if (fromDate.equalsIgnoreCase("") && toDate.equalsIgnoreCase("")) {
                        presenter.loadList(statusFilter, pageType, 5, 0, getArguments().getInt(AppConstants2.RequestModuleType), false);
                    } else {
                        isSearching = true;
                        presenter.loadFilteredList(statusFilter, pageType,
                                5, 0, getArguments().getInt(AppConstants2.RequestModuleType), fromDate, toDate, false);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped until the previous delayed action has run.
        if (clickBlocked)
            return;

        // The menu toggles with animation at once, and the chosen action runs 500 ms later.
        fabMenu.toggle(true);
        scheduleFabAction(view.getId());
    }

    /**
     * Sets the block and posts the action to a new Handler on the calling thread. The block is
     * released only inside runFabAction.
     */
    void scheduleFabAction(final int fabId) {
        clickBlocked = true;

        Handler handler = new Handler();
        handler.postDelayed(() -> runFabAction(fabId), 500);
    }

    /**
     * Runs the action for a FAB id. Nothing runs when the activity is finishing. Ids other than
     * 100 to 103 match no case and just release the click block.
     */
    private void runFabAction(int fabId) {
        try {
            if (getActivity() != null && getActivity().isFinishing()) {
                return;
            }

            switch (fabId) {
                // Date range: when a range is set, the picker is pre-filled with it; otherwise it
                // opens with -1 values.
                case 100: {
                    if (getArguments() == null || getActivity() == null) {
                        break;
                    }

                    host.validateSearch();

                    // -1 stays in any field that is not set or that fails to parse, and is passed
                    // to the picker as it is.
                    int startYearInt = -1;

                    int endDayInt = -1, startDayInt = -1, startMonthInt = -1;
                    int endYearInt = -1, endMonthInt = -1;

                    if (!fromDate.equals("")) {
                        try {
                            // The stored date is given a zero time, formatted as dd-MMM-yyyy and
                            // split on "-" into day, month abbreviation and year. The abbreviation
                            // is parsed with the English "MMM" pattern to a Calendar month, which
                            // is zero-based.
                            String dateRangeText = DateFormatter
                                    .getInstance()
                                    .format(fromDate + " 00:00:00.0",
                                            DateFormatter.DateFormatType.LOCALE,
                                            DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
                            String[] dateArray = dateRangeText.split("-");

                            startDayInt = Integer.parseInt(dateArray[0]);
                            startYearInt = Integer.parseInt(dateArray[2]);

                            String name = dateArray[1];
                            Date date = new SimpleDateFormat("MMM", Locale.ENGLISH).parse(name);
                            Calendar cal = Calendar.getInstance(Locale.ENGLISH);
                            cal.setTime(date);
                            startMonthInt = cal.get(Calendar.MONTH); //Gives month in int

                            cal = Calendar.getInstance(Locale.ENGLISH);

                            // The end date is parsed only inside the start date's try block, so it
                            // is read only when fromDate is set and its parsing got this far. An
                            // end-date error is logged and leaves the end fields at -1 while the
                            // start fields are kept.
                            if (!toDate.equals("")) {
                                try {
                                    dateRangeText = DateFormatter
                                            .getInstance()
                                            .format(toDate + " 00:00:00.0",
                                                    DateFormatter.DateFormatType.LOCALE,
                                                    DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
                                    dateArray = dateRangeText.split("-");

                                    endDayInt = Integer.parseInt(dateArray[0]);
                                    endYearInt = Integer.parseInt(dateArray[2]);

                                    name = dateArray[1];
                                    date = new SimpleDateFormat("MMM", Locale.ENGLISH).parse(name);
                                    cal = Calendar.getInstance(Locale.ENGLISH);
                                    cal.setTime(date);
                                    endMonthInt = cal.get(Calendar.MONTH); //Gives month in int
                                } catch (Exception ex) {
                                    Log.i("Exception", "" + ex);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // When the user confirms, the picker's zero-based months are shifted by one,
                    // the values are zero-padded into yyyy-MM-dd strings and passed to
                    // applyDateRange. The parameter names shadow the local pre-fill variables.
                    SmoothDateRangePickerFragment.OnDateRangeSetListener dateRangePicker = new SmoothDateRangePickerFragment.OnDateRangeSetListener() {
                        @Override
                        public void onDateRangeSet(SmoothDateRangePickerFragment view, int startYearInt, int startMonthInt, int startDayInt, int endYearInt, int endMonthInt, int endDayInt, int d) {
                            startMonthInt = startMonthInt + 1; // January starts with 0
                            endMonthInt = endMonthInt + 1;

                            String startDayString = startDayInt + "";
                            String endDayString = endDayInt + "";
                            String startMonthString = startMonthInt + "";
                            String endMonthString = endMonthInt + "";

                            // Values below 10 get a leading zero so each part is two digits wide.
                            // For example, day 7 becomes "07" and picker month 2 becomes month 3,
                            // written "03".
                            if (startDayInt < 10) {
                                startDayString = "0" + startDayInt;
                            }
                            if (endDayInt < 10) {
                                endDayString = "0" + endDayInt;
                            }
                            if (startMonthInt < 10) {
                                startMonthString = "0" + startMonthInt;
                            }
                            if (endMonthInt < 10) {
                                endMonthString = "0" + endMonthInt;
                            }


                            String startDateString = startYearInt + "-" + startMonthString + "-" + startDayString;
                            String endDateString = endYearInt + "-" + endMonthString + "-" + endDayString;

                            // The picker is dismissed before applyDateRange shows its loader.
                            view.dismiss();
                            applyDateRange(startDateString, endDateString);
                        }

                        @Override
                        public void onDateRangeCancel() {
                            // Cancel clears the range only when both bounds are set, and then
                            // reloads the list without a date range.
                            if ((!fromDate.equalsIgnoreCase("") && !toDate.equalsIgnoreCase(""))) {
                                applyDateRange("", "");
                            }
                        }
                    };

                    // The picker also receives the "lang" preference, with "my" as its default.
                    SmoothDateRangePickerFragment smoothDateRangePickerFragment = SmoothDateRangePickerFragment.newInstance(dateRangePicker,
                            startYearInt,
                            startMonthInt,
                            startDayInt,
                            endYearInt,
                            endMonthInt,
                            endDayInt,
                            AppPreferences.getInstance().getString("lang", "my"));

                    Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
                    // The current moment is set as the picker's maximum date.
                    smoothDateRangePickerFragment.setMaxDate(calendar);

                    // The picker is shown through the platform fragment manager, while the
                    // no-balance dialog uses the support fragment manager.
                    smoothDateRangePickerFragment.show(getActivity().getFragmentManager(), "smoothDateRangePicker");

                    break;
                }
                case 101: {
                    host.validateSearch();
                    // Sort: the current sort mode is handed to the presenter.
                    presenter.filterByType(sortType);
                    break;
                }
                case 102: {
                    host.validateSearch();
                    // Filter: the presenter is told whether a filter is already applied.
                    presenter.publishList(filterApplied);
                    break;
                }
                // Reset: shows the loaders and requests page 0 of the current status again. Sort,
                // search and date fields are not cleared here.
                case 103: {
                    showLoader();
                    progressBar.setVisibility(View.VISIBLE);
                    AppUtils2.showProgressDialog(getActivity(), "");

                    presenter.loadList(statusFilter, pageType,
                            5, 0, getArguments().getInt(AppConstants2.RequestModuleType), false);
                    break;
                }
            }
            // The click block is released after every id, including ids that match no case.
            clickBlocked = false;
        } catch (Exception ex) {
            // An exception, such as one thrown by a missing argument, still releases the click
            // block, so the FAB menu keeps working.
            clickBlocked = false;
            Log.e("RequestMoneyReceiverView", "Menu action failed", ex);
        }
    }

    @Override
    public void onPayClick(TransactionDetails2 requestDetails) {
        host.validateSearch();

        // The stored balance and the request amount from getFooter are both parsed as BigDecimal,
        // so compareTo ignores scale. For example, "100.00" against "100" gives 0 and the payment
        // goes ahead. A string that is not a number throws NumberFormatException.
        BigDecimal balanceBD = new BigDecimal(AppPreferences.getInstance().getBalance(getActivity()));
        BigDecimal requestBD = new BigDecimal(requestDetails.getFooter());

        // BigDecimal.compareTo returns only -1, 0 or 1, so the check is true when the balance is
        // greater than or equal to the amount.
        if (balanceBD.compareTo(requestBD) == 1 || balanceBD.compareTo(requestBD) == 0) {
            // List Approve Process
            if (requestDetails.getSender().equals(AppConstants2.RechargeType)) {
                callback.clickRecharge(AppConstants2.Source, requestDetails, TransactionDetails2.RequestStatus.RECHARGE.ordinal(), TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
            } else {
                callback.clickCalled(AppConstants2.Source, requestDetails, TransactionDetails2.RequestStatus.APPROVED.ordinal(), TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
            }
        } else {
            showNoBalanceDialog();
        }
    }

    /**
     * Shows a cancelable CommonDialogs tagged "ContinueDialog", with add-money and OK labels,
     * whenever the balance is below the requested amount.
     */
    private void showNoBalanceDialog() {
        DialogFragment processTypeDialog;
        DialogRequest dialogParams;
        String message = getActivity().getResources().getString(R.string.no_balance_msg);
        String title = getActivity().getResources().getString(R.string.no_balance);
        String done = getActivity().getResources().getString(R.string.add_money);
        String cancel = getActivity().getResources().getString(R.string.oks_agent);

        processTypeDialog = new CommonDialogs();
        // The dialog is set up from positional DialogRequest arguments: the message, the title, the add-money
        // icon, the add-money and OK button labels, and flags.
        dialogParams = new DialogRequest(message, title, true, R.drawable.flat_icon_add_money, true, true, true, true, false, done, cancel);

        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants2.Position, 12);
        // The dialog reads its setup from the Position and Requested argument keys.
        bundle.putSerializable(AppConstants2.Requested, dialogParams);
        processTypeDialog.setArguments(bundle);
        processTypeDialog.setCancelable(true);

        processTypeDialog.show(getActivity().getSupportFragmentManager(), "ContinueDialog");
    }

    @Override
    public void onCancelClick(TransactionDetails2 requestDetails) {
        host.validateSearch();
        // Reject Payment Request Money
        callback.clickCalled(AppConstants2.Destination, requestDetails, TransactionDetails2.RequestStatus.REJECTED.ordinal(), TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
    }

    @Override
    public void onUndoClick(TransactionDetails2 requestDetails) {
        host.validateSearch();
        // Undo Payment Request Money Request
        callback.clickCalled(AppConstants2.Destination, requestDetails, TransactionDetails2.RequestStatus.UNDO_PAYMENT_REQUEST.ordinal(), TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
    }

    @Override
    public void onItemClick(TransactionDetails2 requestDetails, int screenTarget) {
        host.validateSearch();
        requestDetails.setEnabled(true);
        callback.clickCalled(AppConstants2.AttachedImages, requestDetails, TransactionDetails2.RequestStatus.CANCELLED.ordinal(), TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
    }

    @Override
    public void onBlockAction(TransactionDetails2 requestDetails, int action, boolean isTypeRequestMoney) {
        host.validateSearch();
        // The adapter's action value is passed on unchanged as the status code for the host.
        callback.clickCalled(AppConstants2.Destination, requestDetails, action, TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
    }

    /**
     * Reloads page 0 after a failure. isLoading lets only one retry run until a load callback
     * clears the flag. The block list repeats its fixed query. Other modules clear sort, filter
     * and search but keep the date range, so a date-filtered query is repeated with the same
     * dates.
     */
    @Override
    public void onRetryClick(int screenTarget) {
        host.validateSearch();

        if (getActivity() != null) {
            hideProgress();
            if (!isLoading) {
                isLoading = true;

                if (getArguments().getInt(AppConstants2.RequestModuleType) == TransactionDetails2.FeatureType.BLOCK_LIST.ordinal()) {
                    statusFilter = TransactionDetails2.RequestStatus.BLOCKED_UNBLOCKED.ordinal();
                    pageType = TransactionDetails2.FeatureType.PAYMENT_REQUEST_MONEY.ordinal();

                    presenter.loadList(statusFilter, pageType, 5, 0, getArguments().getInt(AppConstants2.RequestModuleType), false);
                } else {
                    sortType = 0;

                    filterApplied = false;
                    filterImage.setVisibility(View.GONE);
                    sortImage.setVisibility(View.GONE);

                    searchQuery = "";

                    if (fromDate.equalsIgnoreCase("") && toDate.equalsIgnoreCase("")) {
                        presenter.loadList(statusFilter, pageType, 5, 0, getArguments().getInt(AppConstants2.RequestModuleType), false);
                    } else {
                        isSearching = true;
                        presenter.loadFilteredList(statusFilter, pageType,
                                5, 0, getArguments().getInt(AppConstants2.RequestModuleType), fromDate, toDate, false);
                    }
                }
            }
        }
    }

    /**
     * Shows the shared progress dialog, called with the extra true argument. Nothing happens while
     * detached.
     */
    public void showLoader() {
        if (getActivity() != null) {
            AppUtils2.showProgressDialog(getActivity(), "", true);
        }
    }

    /**
     * Closes the progress dialog and hides the inline progress bar. Each list callback calls this
     * first.
     */
    @Override
    public void hideProgress() {
        if (getActivity() != null) {
            AppUtils2.dismissProgressDialog();
            if (progressBar.getVisibility() != View.GONE)
                progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the date picker with two yyyy-MM-dd strings, or with two empty strings to clear
     * the range. It resets sort, filter and search and stores the dates. An empty pair loads page
     * 0 without a date range and leaves both date flags false. Otherwise it shows dateImage, sets
     * isSearching and dateRangeActive, and requests filtered page 0.
     */
    public void applyDateRange(String startDate, String endDate) {
        if (getActivity() != null && getArguments() != null) {
            showLoader();

            sortType = 0;

            filterApplied = false;
            filterImage.setVisibility(View.GONE);
            sortImage.setVisibility(View.GONE);

            dateImage.setVisibility(View.GONE);
            searchQuery = "";
            isSearching = false;

            this.fromDate = startDate;
            this.toDate = endDate;
            dateRangeActive = false;

            if (startDate.equalsIgnoreCase("") && endDate.equalsIgnoreCase("")) {
                presenter.loadList(statusFilter, pageType, 5, 0, getArguments().getInt(AppConstants2.RequestModuleType), false);
            } else {
                dateImage.setVisibility(View.VISIBLE);
                isSearching = true;
                dateRangeActive = true;
                presenter.loadFilteredList(statusFilter, pageType,
                        5, 0, getArguments().getInt(AppConstants2.RequestModuleType), startDate, endDate, false);
            }
        }
    }

    /**
     * The presenter may call this off the main thread, so the view work is sent through
     * runOnUiThread. isLoading is cleared before that, even when the fragment is detached.
     */
    @Override
    public void onListLoaded(int currentPage, ArrayList<TransactionDetails2> transactions) {
        isLoading = false;

        if (getActivity() != null && getArguments() != null) {
            getActivity().runOnUiThread(() -> {
                hideProgress();

                // Clearing and refilling in place keeps the adapter on the same list object.
                requests.clear();
                requests.addAll(transactions);

                // Visibility rules outside the block list: Agent 3 always hides the controls. More
                // than one row shows them. Exactly one row shows them only when a search, filter
                // or date range is active. For example, a single row with nothing active hides the
                // FAB menu, date row and search item.
                if (requests.size() > 0) {
                    adapter.setEmptyItemVisible(false);

                    if (getArguments().getInt(AppConstants2.RequestModuleType) != TransactionDetails2.FeatureType.BLOCK_LIST.ordinal()) {
                        if (getArguments().getInt(AppConstants2.Agent, 0) == 3) {
                            rootView.findViewById(R.id.fab_multiMenus).setVisibility(View.GONE);
                            disableSearchMenu();
                            rootView.findViewById(R.id.date_layout).setVisibility(View.GONE);
                            rootView.findViewById(R.id.viewDate).setVisibility(View.GONE);
                        } else {
                            if (requests.size() > 1) {
                                rootView.findViewById(R.id.fab_multiMenus).setVisibility(View.VISIBLE);
                                enableSearchMenu();
                                rootView.findViewById(R.id.date_layout).setVisibility(View.VISIBLE);
                                rootView.findViewById(R.id.viewDate).setVisibility(View.VISIBLE);
                            } else {
                                if (isSearching || filterApplied || hasFilter || dateRangeActive) {
                                    rootView.findViewById(R.id.fab_multiMenus).setVisibility(View.VISIBLE);
                                    enableSearchMenu();
                                    rootView.findViewById(R.id.date_layout).setVisibility(View.VISIBLE);
                                    rootView.findViewById(R.id.viewDate).setVisibility(View.VISIBLE);
                                } else {
                                    rootView.findViewById(R.id.fab_multiMenus).setVisibility(View.GONE);
                                    disableSearchMenu();
                                    rootView.findViewById(R.id.date_layout).setVisibility(View.GONE);
                                    rootView.findViewById(R.id.viewDate).setVisibility(View.GONE);
                                }
                            }
                        }
                        adapter.setEmptyImageResource(R.drawable.request_money_old_icon);
                    }
                } else {
                    // With no rows, the controls are hidden unless a search, filter or date range
                    // is active, so the user can still change or clear it. Agent 3 hides them in
                    // every case.
                    if (getArguments().getInt(AppConstants2.RequestModuleType) != TransactionDetails2.FeatureType.BLOCK_LIST.ordinal()) {
                        if (isSearching || filterApplied || hasFilter || dateRangeActive) {
                            // Do Nothing
                        } else {
                            rootView.findViewById(R.id.fab_multiMenus).setVisibility(View.GONE);
                            disableSearchMenu();
                            rootView.findViewById(R.id.date_layout).setVisibility(View.GONE);
                            rootView.findViewById(R.id.viewDate).setVisibility(View.GONE);
                        }

                        if (getArguments().getInt(AppConstants2.Agent, 0) == 3) {
                            rootView.findViewById(R.id.fab_multiMenus).setVisibility(View.GONE);
                            disableSearchMenu();
                            rootView.findViewById(R.id.date_layout).setVisibility(View.GONE);
                            rootView.findViewById(R.id.viewDate).setVisibility(View.GONE);
                        }

                        adapter.setEmptyImageResource(R.drawable.request_money_old_icon);
                    }

                    // Turns on the adapter's empty-item row for a result with no rows.
                    adapter.setEmptyItemVisible(true);
                }
                // The adapter goes online after every successful load, replacing the offline state
                // set at creation or by an error.
                adapter.setOnline(true);

                // Going through handler and then refreshRunnable delays the redraw by two queued
                // messages after the rows change.
                handler.post(refreshRunnable);
            });
        }
    }

    /**
     * Uses the same row and visibility rules as onListLoaded. It differs in that it does not check
     * getArguments for null first, and it ends with setupPagination, which attaches the adapter
     * and the paging listener again. This is the only place paging gets wired.
     */
    @Override
    public void onListSorted(int currentPage, ArrayList<TransactionDetails2> transactions) {
        isLoading = false;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgress();

                    requests.clear();
                    requests.addAll(transactions);

                    if (requests.size() > 0) {
                        adapter.setEmptyItemVisible(false);
                        if (getArguments().getInt(AppConstants2.RequestModuleType) != TransactionDetails2.FeatureType.BLOCK_LIST.ordinal()) {
                            if (getArguments().getInt(AppConstants2.Agent, 0) == 3) {
                                rootView.findViewById(R.id.fab_multiMenus).setVisibility(View.GONE);
                                disableSearchMenu();
                                rootView.findViewById(R.id.date_layout).setVisibility(View.GONE);
                                rootView.findViewById(R.id.viewDate).setVisibility(View.GONE);
                            } else {
                                if (requests.size() > 1) {
                                    rootView.findViewById(R.id.fab_multiMenus).setVisibility(View.VISIBLE);
                                    enableSearchMenu();
                                    rootView.findViewById(R.id.date_layout).setVisibility(View.VISIBLE);
                                    rootView.findViewById(R.id.viewDate).setVisibility(View.VISIBLE);
                                } else {
                                    if (isSearching || filterApplied || hasFilter || dateRangeActive) {
                                        rootView.findViewById(R.id.fab_multiMenus).setVisibility(View.VISIBLE);
                                        enableSearchMenu();
                                        rootView.findViewById(R.id.date_layout).setVisibility(View.VISIBLE);
                                        rootView.findViewById(R.id.viewDate).setVisibility(View.VISIBLE);
                                    } else {
                                        rootView.findViewById(R.id.fab_multiMenus).setVisibility(View.GONE);
                                        disableSearchMenu();
                                        rootView.findViewById(R.id.date_layout).setVisibility(View.GONE);
                                        rootView.findViewById(R.id.viewDate).setVisibility(View.GONE);
                                    }
                                }
                            }

                            adapter.setEmptyImageResource(R.drawable.request_money_old_icon);
                        }
                    } else {
                        if (getArguments().getInt(AppConstants2.RequestModuleType) != TransactionDetails2.FeatureType.BLOCK_LIST.ordinal()) {
                            if (isSearching || filterApplied || hasFilter || dateRangeActive) {
                                // Do Nothing
                            } else {
                                rootView.findViewById(R.id.fab_multiMenus).setVisibility(View.GONE);
                                disableSearchMenu();
                                rootView.findViewById(R.id.date_layout).setVisibility(View.GONE);
                                rootView.findViewById(R.id.viewDate).setVisibility(View.GONE);
                            }
                            if (getArguments().getInt(AppConstants2.Agent, 0) == 3) {
                                rootView.findViewById(R.id.fab_multiMenus).setVisibility(View.GONE);
                                disableSearchMenu();
                                rootView.findViewById(R.id.date_layout).setVisibility(View.GONE);
                                rootView.findViewById(R.id.viewDate).setVisibility(View.GONE);
                            }

                            adapter.setEmptyImageResource(R.drawable.request_money_old_icon);
                        }
                        adapter.setEmptyItemVisible(true);
                    }

                    adapter.setOnline(true);
                    setupPagination();
                }
            });
        }
    }

    /**
     * Touches views directly without runOnUiThread, so it must be called on the main thread. It
     * hides all controls and replaces the rows with a single TransactionDetails2 built with 1,
     * drawn by an offline adapter.
     */
    @Override
    public void onError(int category) {
        if (getActivity() != null) {
            hideProgress();

            isLoading = false;
            rootView.findViewById(R.id.fab_multiMenus).setVisibility(View.GONE);
            disableSearchMenu();
            rootView.findViewById(R.id.date_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.viewDate).setVisibility(View.GONE);

            requests.clear();
            requests.add(new TransactionDetails2(1));

            adapter.setOnline(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handled the same way as onError: controls hidden and one TransactionDetails2(1) row shown
     * offline, also on the main thread.
     */
    @Override
    public void onNetworkError(int category) {
        if (getActivity() != null) {
            hideProgress();

            isLoading = false;
            rootView.findViewById(R.id.fab_multiMenus).setVisibility(View.GONE);
            disableSearchMenu();
            rootView.findViewById(R.id.date_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.viewDate).setVisibility(View.GONE);

            requests.clear();
            requests.add(new TransactionDetails2(1));

            adapter.setOnline(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * When the presenter returns rows, the host opens its filter screen with the rows, the current
     * filter flag and searchQuery. No rows shows a toast instead.
     */
    @Override
    public void onListRefreshed(boolean status, int currentPage, ArrayList<TransactionDetails2> transactions) {
        if (getActivity() != null) {
            if (transactions.size() > 0) {
                callback.openFilterView(transactions, filterApplied, 0, searchQuery, TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal(), TransactionDetails2.HistoryType.RECEIVED_ALL.ordinal());
            } else {
                Toast.makeText(getActivity(), getString(R.string.no_records_found), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * When rows come back, the host opens its sort screen with the given page. No rows shows a
     * toast instead.
     */
    @Override
    public void onPageLoaded(int currentPage, int totalPages, ArrayList<TransactionDetails2> transactions) {
        if (getActivity() != null) {
            if (transactions.size() > 0) {
                callback.openSortView(currentPage, TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
            } else {
                Toast.makeText(getActivity(), getString(R.string.no_records_found), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onSearchViewBackPressedListener() {
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing more here, because filtering already runs on each text change.
        return false;
    }

    /**
     * Every change sends the whole current text to the presenter. isSearching stays true even
     * after the text is cleared, and a non-empty queryText stops paging.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        queryText = newText;
        isSearching = true;
        presenter.searchList(newText);

        return true;
    }

    /**
     * Public so the host can close an open menu with animation. fabMenu is assigned in
     * onViewCreated, so this must not be called before then.
     */
    public void closeFabMenu() {
        if (fabMenu.isOpened()) {
            fabMenu.close(true);
        }
    }

    /**
     * Stores the host's query and filter flag, updates filterImage, shows the loaders, and 500 ms
     * later asks the presenter to search and sort with the current sortType.
     */
    public void applySearch(final String query, int index, boolean filter) {
        this.searchQuery = query;
        if (filter) {
            if (filterImage.getVisibility() != View.VISIBLE)
                filterImage.setVisibility(View.VISIBLE);
        } else {
            if (filterImage.getVisibility() != View.GONE)
                filterImage.setVisibility(View.GONE);
        }
        this.filterApplied = filter;

        showLoader();
        AppUtils2.showProgressDialog(getActivity(), "");
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.searchAndSortList(query, sortType);
            }
        }, 500);
    }

    /**
     * Stores the sort mode, shows sortImage for any nonzero mode, and asks the presenter to sort
     * with the current searchQuery. reloadList calls this with 0 to clear sorting.
     */
    public void setSortMode(int sortType) {
        this.sortType = sortType;

        if (sortType != 0) {
            if (sortImage.getVisibility() != View.VISIBLE)
                sortImage.setVisibility(View.VISIBLE);
        } else {
            if (sortImage.getVisibility() != View.GONE)
                sortImage.setVisibility(View.GONE);
        }

        presenter.sortList(sortType, searchQuery);
    }

    /**
     * Redraws the current rows without a new load. The adapter is created in loadRequests, so this
     * must not be called before then.
     */
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    public void runDownloadTask() {
        // A new ProfileLoadTask is built from the current activity on every call.
        ProfileLoadTask mBulkTask = new ProfileLoadTask(getActivity());
        mBulkTask.execute();
    }
}
