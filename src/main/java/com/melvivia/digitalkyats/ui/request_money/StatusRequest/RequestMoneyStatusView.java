/*
 * Shows one status tab of money requests as a list loaded five at a time, with floating-menu
 * actions for date range, sort, filter and reset, and an options menu that switches the status
 * shown. Each load goes through a RequestListPresenter built with this fragment as its callback;
 * the callback methods copy the returned rows into the one items list the adapter displays and
 * decide whether the floating menu, search item and date bar are visible. Filter state lives in
 * fields (statusFilter, fromDate/toDate, sortOrder, searchKeyword, queryText and several flags)
 * that every reload path reads. The host must implement both listener interfaces; onAttach creates
 * the presenter before onViewCreated runs the first load through initViews and setupList, then
 * builds the floating menu and the keyboard watcher.
 */
package com.melvivia.digitalkyats.ui.request_money.StatusRequest;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.request_money.Utils.CustomTypefaceSpan;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.leavjenn.smoothdaterangepicker.date.SmoothDateRangePickerFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import garteto.AppConstants2;
import garteto.PaymentScreenListener;
import garteto.RequestMoneyListener;
import garteto.PlanListCallbackWithRefresh;
import garteto.RequestListPresenter;
import garteto.MoneyRequestAdapter;
import garteto.PagedScrollListener;
import garteto.TransactionDetails2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DateFormatter;

/**
 * Serves as its own click listener, search-text listener, presenter callback and adapter action
 * listener, so every UI event and every load result comes back into the methods below.
 */
public class RequestMoneyStatusView extends Fragment implements View.OnClickListener, MaterialSearchView.QueryTextListener,
        PlanListCallbackWithRefresh, MoneyRequestAdapter.OnRequestActionListener {

    SwipeRefreshLayout swipeRefreshLayout;
    private FloatingActionMenu fabMenu;
    /**
     * Checked together with the other filter flags in updateItems and onSectionSelected; nothing
     * shown here sets it, so it only matters if set elsewhere.
     */
    private boolean hasActiveFilter = false;
    private boolean isLoadMoreEnabled = true;
    /**
     * Zero means no sort: setSortOrder hides the sort badge for 0, and onLoadMore only fetches
     * further pages while this is 0.
     */
    private int sortOrder = 0;
    private boolean isFilterApplied = false;
    /**
     * Keyword from searchWithKeyword, distinct from queryText typed into the search view; a
     * non-empty value stops paging in onLoadMore.
     */
    private String searchKeyword = "";
    /**
     * Start and end of the date filter as yyyy-MM-dd strings built by the picker listener, or
     * empty for no date filter; a filtered load is chosen when either one is non-empty.
     */
    private String fromDate = "";
    private String toDate = "";
    private boolean isDateFilterActive = false;
    /**
     * Guards onRetryClicked against a second request while one is in flight; cleared when a list
     * arrives or an item is removed or selected.
     */
    private boolean isLoading = false;
    /**
     * Despite the name, it is also set by the search-view listeners; when true, a result of zero
     * or one row still keeps the floating menu visible.
     */
    private boolean hasDateRangeFilter = false;
    private View rootView;
    private PaymentScreenListener activityListener;
    private boolean isRefreshing = false;
    private RequestMoneyListener parentListener;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ProgressBar progressBar;
    /**
     * Created once in setupList and handed to the adapter, then only cleared and refilled, so the
     * adapter and this fragment always see the same list object.
     */
    private ArrayList<TransactionDetails2> items;
    private MoneyRequestAdapter adapter;
    private PagedScrollListener scrollListener;
    private RequestListPresenter presenter;
    /**
     * Holds the status being shown; starts from the Position argument and is later replaced by a
     * TransactionStatus ordinal when a menu status is picked.
     */
    private int statusFilter;
    private ImageView filterImage, sortImage, dateImage;
    private MaterialSearchView searchView;
    MenuItem searchMenuItem;
    private LinearLayout expandLayout;
    /**
     * Text from the search view's listeners; any non-empty value stops onLoadMore from paging.
     */
    private String queryText = "";
    /**
     * Read by onCreateOptionsMenu to show or hide the search item; only updateSearchMenu and
     * disableSearchMenu change it, and both invalidate the menu.
     */
    private boolean isSearchEnabled = false;

    /**
     * Packs the three values into the arguments bundle: Position becomes the initial statusFilter,
     * RequestModuleType is passed to every presenter load and the adapter, and Agent decides
     * whether the scan menu item stays visible.
     */
    public static RequestMoneyStatusView newInstance(int position , int requestView , int Agent) {
        Bundle args = new Bundle();
        args.putInt(AppConstants2.Position, position);
        args.putInt(AppConstants2.RequestModuleType, requestView);
        args.putInt(AppConstants2.Agent, Agent);

        RequestMoneyStatusView fragment = new RequestMoneyStatusView();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement both RequestMoneyListener and PaymentScreenListener, or
        // these casts throw ClassCastException on attach.
        parentListener = (RequestMoneyListener) context;

        // The presenter is built here, before any view exists, because the first load runs in
        // onViewCreated through initViews and setupList.
        presenter = new RequestListPresenter(this);
        activityListener = (PaymentScreenListener) context;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return inflater.inflate(R.layout.request_money_status_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;



        // initViews ends in setupList, which starts the first load, so the floating menu is only
        // wired up after that request has been sent.
        initViews(view);
        setupFab(view);
        // hide the FAB menu while the soft keyboard is shown
        watchKeyboardVisibility();


    }



    /**
     * Set while a delayed floating-menu action is pending; onClick ignores every click until
     * handleMenuAction clears it.
     */
    private boolean isClickBlocked = false;

    // Watch keyboard show/hide for regular keyboard
    private boolean fabHiddenByKeyboard = false;

    /**
     * Kept so onDestroyView can remove the listener from the activity's decor view, which outlives
     * this fragment's view.
     */
    private View keyboardDecorView;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without removing the listener, it would keep firing on every window layout after the
        // fragment's view is gone and still touch fabMenu.
        if (keyboardDecorView != null && keyboardLayoutListener != null) {
            keyboardDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
        keyboardDecorView = null;
        keyboardLayoutListener = null;
    }

    private void watchKeyboardVisibility() {
        // Returns early when the activity exists but AppUtils2 reports the app not running, so no
        // listener is registered and the menu is never hidden for the keyboard.
        if (getActivity() != null && !AppUtils2.isAppRunning(getActivity()))
            return;
        if (getActivity() == null || getActivity().getWindow() == null)
            return;

        final View decorView = getActivity().getWindow().getDecorView();
        keyboardDecorView = decorView;
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    private final Rect rect = new Rect();
                    // Zero marks the first layout pass; that pass only records the baseline height
                    // and never changes the menu.
                    private int lastHeight = 0;

                    @Override
                    public void onGlobalLayout() {
                        decorView.getWindowVisibleDisplayFrame(rect);
                        int currentHeight = rect.height();

                        if (lastHeight != 0) {
                            // The visible height has to drop by more than 150 pixels to count as
                            // the keyboard opening; for example 1800 down to 1000 gives 1800 >
                            // 1150. Smaller changes in either direction are ignored.
                            if (lastHeight > currentHeight + 150) {
                                // Keyboard SHOWN
                                fabHiddenByKeyboard = false;
                                if (fabMenu.getVisibility() == View.VISIBLE) {
                                    fabMenu.setVisibility(View.GONE);
                                    // Remembered so only a menu hidden by this listener is brought
                                    // back when the keyboard closes; a menu that was already gone
                                    // stays gone.
                                    fabHiddenByKeyboard = true;
                                }
                            } else if (lastHeight + 150 < currentHeight) {
                                // Keyboard HIDDEN
                                if (fabHiddenByKeyboard
                                        && fabMenu.getVisibility() == View.GONE) {
                                    fabMenu.setVisibility(View.VISIBLE);
                                    fabHiddenByKeyboard = false;
                                }
                            }
                        }
                        // Updated on every pass, including ignored small changes, so each
                        // comparison is against the previous layout rather than the first.
                        lastHeight = currentHeight;
                    }
                });
    }


    private long lastActionTime = 0;

    /**
     * Rebuilds the floating menu with four labelled buttons whose ids and tags are 100 to 103;
     * these same numbers are the cases in handleMenuAction, so changing one needs the other
     * changed too.
     */
    void setupFab(View view) {
        fabMenu = view.findViewById(R.id.fab_multiMenus);
        fabMenu.setClosedOnTouchOutside(true);
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.MenuButtonsStyle);

        // Clearing first means a second call does not add a second set of buttons.
        fabMenu.removeAllMenuButtons();
        // The id, title and image arrays are read by the same index, so they must stay the same
        // length and in the same order: date, sort, filter, reset.
        int[] items = {100, 101, 102, 103};
        String[] title = {getString(R.string.offer_date), getString(R.string.sort_offer),
                getString(R.string.filter), getString(R.string.label_reset)};
        int[] image = {R.drawable.ic_fab_date_white, R.drawable.ic_fab_sort_white,
                R.drawable.ic_filter_white, R.drawable.ic_reset_white};

        for (int i = 0; i < items.length; i++) {
            FloatingActionButton labelFab = new FloatingActionButton(contextThemeWrapper);
            labelFab.setLabelText(title[i]);
            labelFab.setImageResource(image[i]);
            labelFab.setId(items[i]);
            labelFab.setTag(items[i]);
            labelFab.setOnClickListener(this);
            fabMenu.addMenuButton(labelFab);
        }

        // Menu button clicks also go through onClick
        fabMenu.setOnMenuButtonClickListener(this);
    }

    /**
     * Blocks further clicks, then runs the action 500 ms later on the main thread's Handler;
     * onClick has already started the menu's animated toggle.
     */
    void onFabItemClick(final int id) {
        isClickBlocked = true;

        new Handler().postDelayed(() -> handleMenuAction(id), 500);
    }

    // Separate method to handle the actual action
    private void handleMenuAction(int id) {
        try {
            // Skip if the activity is finishing
            if (getActivity() != null && getActivity().isFinishing())
                return;

            // Only ids 100 to 103 match a case; clicks on the filter, search, sort and date
            // layouts pass their own view ids, fall through every case and only toggle the menu.
            switch (id) {
                case 100: {
                    parentListener.validateSearch();
                    // Pre-fill the date range picker from the current filter

                    int fromDay = -1, fromMonth = -1, fromYear = -1;
                    int toDay = -1, toMonth = -1, toYear = -1;
                    String[] arryDate;

                    // Pre-fill values stay at -1 when no date filter is set or parsing fails, and
                    // the picker receives those -1 values unchanged.
                    if (!fromDate.equals("")) {
                        try {
                            String date = DateFormatter.getInstance().format(fromDate + " 00:00:00.0",
                                    DateFormatter.DateFormatType.LOCALE,
                                    DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
                            // The formatted string is split on hyphens into day, month
                            // abbreviation and year, so index 0 is the day, 1 the month and 2 the
                            // year.
                            arryDate = date.split("-");
                            fromDay = Integer.parseInt(arryDate[0]);
                            fromYear = Integer.parseInt(arryDate[2]);

                            // The abbreviation produced above is English, whatever the default
                            // locale, so it is parsed in English.
                            DateFormat format2 = new SimpleDateFormat("MMM", java.util.Locale.ENGLISH);
                            java.util.Date date1 = format2.parse(arryDate[1]);
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(date1);
                            // Calendar.MONTH is zero-based, which matches the month the picker
                            // hands back before the listener adds one.
                            int exactMonth = cal.get(Calendar.MONTH);
                            fromMonth = exactMonth;

                            Calendar calendar = Calendar.getInstance();
                            // The end date is only parsed inside the start-date branch, so an end
                            // date with no start date is never pre-filled.
                            if (!toDate.equals("")) {
                                try {
                                    String toDateModelStr = DateFormatter.getInstance().format(toDate
                                                    + " 00:00:00.0",
                                            DateFormatter.DateFormatType.LOCALE,
                                            DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
                                    arryDate = toDateModelStr.split("-");
                                    toDay = Integer.parseInt(arryDate[0]);
                                    toYear = Integer.parseInt(arryDate[2]);

                                    DateFormat format = new SimpleDateFormat("MMM", java.util.Locale.ENGLISH);
                                    java.util.Date dateToMonth = format.parse(arryDate[1]);
                                    Calendar cal2 = Calendar.getInstance();
                                    cal2.setTime(dateToMonth);
                                    int exactToMonth = cal2.get(Calendar.MONTH);
                                    toMonth = exactToMonth;
                                } catch (Exception ex) {
                                    Log.i("Exception", ex + "");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Receives the chosen range from the picker, turns it into yyyy-MM-dd strings
                    // and applies it; a cancel clears a filter that is fully set.
                    SmoothDateRangePickerFragment.OnDateRangeSetListener listener = new SmoothDateRangePickerFragment.OnDateRangeSetListener() {
                        @Override
                        public void onDateRangeSet(SmoothDateRangePickerFragment view,
                                                   int yearStart, int monthStart, int dayStart,
                                                   int yearEnd, int monthEnd, int dayEnd, int mode) {
                            // The picker reports months zero-based, so one is added before
                            // formatting; for example a monthStart of 2 becomes 3.
                            monthStart = monthStart + 1;
                            monthEnd = monthEnd + 1;

                            String dayStartStr = dayStart + "";
                            String dayEndStr = dayEnd + "";
                            String monthStartStr = monthStart + "";
                            String monthEndStr = monthEnd + "";

                            // Single-digit days and months get a leading zero so both strings keep
                            // a fixed yyyy-MM-dd width, for example day 7 becomes "07".
                            if (dayStart < 10)
                                dayStartStr = "0" + dayStart;
                            if (dayEnd < 10)
                                dayEndStr = "0" + dayEnd;
                            if (monthStart < 10)
                                monthStartStr = "0" + monthStart;
                            if (monthEnd < 10)
                                monthEndStr = "0" + monthEnd;

                            String strFrom = yearStart + "-" + monthStartStr + "-"
                                    + dayStartStr;
                            String strTo = yearEnd + "-" + monthEndStr + "-" + dayEndStr;

                            // The picker is dismissed before filtering, and filterByDateRange then
                            // shows its own progress dialog for the filtered load.
                            view.dismiss();
                            filterByDateRange(strFrom, strTo);
                        }

                        @Override
                        public void onDateRangeCancel() {
                            // Only clears when both ends are set; cancelling with no filter, or
                            // with only one end set, does nothing.
                            if (!fromDate.equalsIgnoreCase("") && !toDate.equalsIgnoreCase("")) {
                                filterByDateRange("", "");
                            }
                        }
                    };

                    // The range picker is opened with the pre-filled start and end and the saved
                    // "lang" preference, which defaults to "my" when none is stored.
                    SmoothDateRangePickerFragment smoothDateRangePickerFragment =
                            SmoothDateRangePickerFragment.newInstance(listener,
                                    fromYear, fromMonth, fromDay,
                                    toYear, toMonth, toDay,
                                    AppPreferences.getInstance().getString("lang", "my"));

                    // The maximum is the current moment, so no future dates can be chosen.
                    Calendar c2 = Calendar.getInstance();
                    smoothDateRangePickerFragment.setMaxDate(c2);
                    smoothDateRangePickerFragment.show(getActivity().getFragmentManager(),
                            "smoothDateRangePicker");
                    break;
                }

                // Asks the presenter with the current sort order and status; the rows for the sort
                // screen are then handled in onRangeLoaded or onListRefreshed.
                case 101:
                    parentListener.validateSearch();
                    presenter.refreshRequests(sortOrder, statusFilter);
                    break;

                // Asks the presenter with whether a filter is applied and the current status; rows
                // handed to onListRefreshed open the filter view, and an empty result shows a
                // toast.
                case 102:
                    parentListener.validateSearch();
                    presenter.showRequests(isFilterApplied, statusFilter);
                    break;

                case 103:
                    isRefreshing = true;
                    showProgress();
                    progressBar.setVisibility(View.VISIBLE);
                    AppUtils2.showProgressDialog(getActivity(), "");
                    // Reset clears the date range and reloads page 0 with page size 5. It leaves
                    // sortOrder unchanged.
                    fromDate = "";
                    toDate = "";
                    isDateFilterActive = false;
                    hasDateRangeFilter = false;
                    dateImage.setVisibility(View.GONE);
                    // Page size 5 at offset 0 with false as the last argument is the same
                    // first-page request used by refreshList and setupList.
                    presenter.loadRequests(statusFilter, 5, 0,
                            getArguments().getInt(AppConstants2.RequestModuleType), false);
                    break;
            }

            // Unblock after action completes
            isClickBlocked = false;

        } catch (Exception e) {
            isClickBlocked = false;
            Log.e("RequestMoneyStatusView", "Menu action failed", e);
        }
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both branches show the menu
        if (getArguments().getInt(AppConstants2.Agent, 0) == 1) {
            setHasOptionsMenu(true);
        } else {
            setHasOptionsMenu(true);
        }
    }


    /**
     * Sets whether the options menu is shown and refreshes it.
     */
    public void refreshOptionsMenu(boolean showSearch) {
        setHasOptionsMenu(showSearch);
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }


    private void initViews(View view) {
        // The Position argument becomes the starting status filter, before setupList builds the
        // adapter with it.
        statusFilter = getArguments().getInt(AppConstants2.Position);

        filterImage = view.findViewById(R.id.filter_image);
        filterImage.setVisibility(View.GONE);

        sortImage = view.findViewById(R.id.sort_image);
        sortImage.setVisibility(View.GONE);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        // A pull-to-refresh clears the keyword and sort order and reloads the first page through
        // refreshList.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refreshList();
        });
        AppUtils2.showProgressDialog(getActivity(), "", false);

        dateImage = view.findViewById(R.id.date_image);
        dateImage.setVisibility(View.GONE);

        progressBar = view.findViewById(R.id.progress);
        // Tints the loading spinner with the header colour by multiplying it into the drawable.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.header_bg_color), PorterDuff.Mode.MULTIPLY);
        showProgress();

        // These four layouts share onClick with the floating buttons, but their ids match no case
        // in handleMenuAction.
        view.findViewById(R.id.filter_layout).setOnClickListener(this);
        view.findViewById(R.id.search).setOnClickListener(this);
        view.findViewById(R.id.sort_layout).setOnClickListener(this);
        view.findViewById(R.id.date_layout).setOnClickListener(this);

        expandLayout = view.findViewById(R.id.expand);
        recyclerView = view.findViewById(R.id.my_recycler_view);
        searchView = view.findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);
        searchView.setOnQueryTextListener(this);
        // The date filter is cleared before setupList because setupList picks a filtered or
        // unfiltered first load based on these two fields.
        fromDate = "";
        toDate = "";
        isDateFilterActive = false;
        setupList();


    }

    /**
     * Resets search and sort, then requests the first page again; both setSortOrder(0) and the
     * final loadRequests reach the presenter, so two requests are sent.
     */
    private void refreshList() {

        parentListener.validateSearch();
        isRefreshing = true;
        searchKeyword = "";
        setSortOrder(0);
        // The swipe spinner is stopped at once and the progress dialog from showProgress is shown
        // in its place until a result arrives.
        swipeRefreshLayout.setRefreshing(false);
        showProgress();
        presenter.loadRequests(statusFilter, 5, 0, getArguments().getInt(AppConstants2.RequestModuleType), false);


    }

    /**
     * Attaches the adapter and a fresh paging listener; it runs on every onSectionSelected result,
     * so the old listener is removed first to avoid stacked listeners each requesting the same
     * page.
     */
    private void setupRecyclerView() {

        if (recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }

        //create scroll listener
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        // Each further page asks for 5 rows at offset currentPage times 5, so page 2 starts at row
        // 10; the final true argument differs from every first-page call in this class, which
        // passes false.
        scrollListener = new PagedScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {

                adapter.setMode(statusFilter);
                // Paging only happens for the plain list: with a search keyword, typed query text
                // or any sort order, scrolling to the end requests nothing more.
                if (searchKeyword.equalsIgnoreCase("")
                        && sortOrder == 0 && queryText.equalsIgnoreCase("")
                ) {
                    // Uses the filtered call when either end of the date range is set, matching
                    // the rule used for first-page loads.
                    if (!fromDate.equalsIgnoreCase("") || !toDate.equals("")) {
                        hasDateRangeFilter = true;
                        presenter.loadRequestsFiltered(statusFilter, 5, currentPage * 5,
                                getArguments().getInt(AppConstants2.RequestModuleType), fromDate, toDate, true);

                    } else {
                        presenter.loadRequests(statusFilter, 5, currentPage * 5,
                                getArguments().getInt(AppConstants2.RequestModuleType), true);
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        adapter.setMode(statusFilter);
        recyclerView.setAdapter(adapter);
        // setAdapter already binds the list; the extra notify only runs when the list is empty.
        if (items.isEmpty()) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Prepares the list and sends the first request; the floating menu and search stay hidden
     * until a result with rows arrives in updateItems or onSectionSelected.
     */
    public void setupList() {
        View fabMenu = rootView.findViewById(R.id.fab_multiMenus);
        fabMenu.setVisibility(View.GONE);
        disableSearchMenu();
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        items = new ArrayList<>();
        // The adapter keeps a reference to items, which is why every result handler clears and
        // refills that list instead of replacing it.
        adapter = new MoneyRequestAdapter(getActivity(), statusFilter, getArguments().getInt(AppConstants2.RequestModuleType),
                items, this);
        adapter.setMode(statusFilter);


        // Date filter fields are cleared by initViews just before this call, so on first setup
        // this always takes the unfiltered branch.
        if (fromDate.equalsIgnoreCase("") && toDate.equals("")) {
            presenter.loadRequests(statusFilter, 5, 0, getArguments().getInt(AppConstants2.RequestModuleType), false);

        } else {
            hasDateRangeFilter = true;
            presenter.loadRequestsFiltered(statusFilter, 5, 0, getArguments().getInt(AppConstants2.RequestModuleType), fromDate, toDate, false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("MonResume", "onResume: called");
    }

    @Override
    public void onClick(View v) {

        // Drops clicks while an earlier menu action is still waiting on its 500 ms delay.
        if (isClickBlocked) return;

        // The menu is toggled for every click, including the layout clicks that run no action.
        fabMenu.toggle(true);
        onFabItemClick(v.getId());

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The four status titles are given the app typeface through a span covering each whole
        // title.
        inflater.inflate(R.menu.request_money_sent_menu, menu);

        MenuItem pending_normal = menu.findItem(R.id.pending_normal1);
        SpannableString spannableString = new SpannableString(pending_normal.getTitle());
        spannableString.setSpan(new CustomTypefaceSpan("", AppUtils2.getAppTypeface(getActivity())),
                0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        pending_normal.setTitle(spannableString);

        MenuItem succesful = menu.findItem(R.id.succesful1);
        SpannableString spannableString1 = new SpannableString(succesful.getTitle());
        spannableString1.setSpan(new CustomTypefaceSpan("", AppUtils2.getAppTypeface(getActivity())),
                0, spannableString1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        succesful.setTitle(spannableString1);

        MenuItem reject = menu.findItem(R.id.reject1);
        SpannableString spannableString2 = new SpannableString(reject.getTitle());
        spannableString2.setSpan(new CustomTypefaceSpan("", AppUtils2.getAppTypeface(getActivity())),
                0, spannableString2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        reject.setTitle(spannableString2);

        MenuItem pending_scheduled = menu.findItem(R.id.pending_scheduled1);
        SpannableString spannableString3 = new SpannableString(pending_scheduled.getTitle());
        spannableString3.setSpan(new CustomTypefaceSpan("", AppUtils2.getAppTypeface(getActivity())),
                0, spannableString3.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        pending_scheduled.setTitle(spannableString3);

        // Search visibility follows isSearchEnabled, which is why updateSearchMenu and
        // disableSearchMenu invalidate the menu after changing it.
        MenuItem searchItem = menu.findItem(R.id.search1);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchMenuItem = searchItem;
        searchItem.setEnabled(isSearchEnabled);
        searchItem.setVisible(isSearchEnabled);

        MenuItem scanMenuItem = menu.findItem(R.id.scan1);
        // The scan item is hidden when the Agent argument is 0 or missing; any other value leaves
        // it as inflated.
        if (getArguments().getInt(AppConstants2.Agent, 0) == 0) {
            scanMenuItem.setEnabled(false);
            scanMenuItem.setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each status case below resets sort, filter and search, sets statusFilter to that
        // status's ordinal and reloads page 0; the date range is kept, so a set range reloads
        // filtered.
        if (getActivity() != null) {
            switch (item.getItemId()) {
                case R.id.pending_normal1:

                    parentListener.validateSearch();
                    AppUtils2.showProgressDialog(getActivity(), "", true);

                    sortOrder = 0;
                    isFilterApplied = false;
                    filterImage.setVisibility(View.GONE);
                    sortImage.setVisibility(View.GONE);
                    searchKeyword = "";
                    statusFilter = TransactionDetails2.TransactionStatus.PENDING.ordinal();
                    dateImage.setVisibility(View.GONE);
                    isDateFilterActive = false;
                    hasDateRangeFilter = false;
                    recyclerView.scrollBy(0, 0);
                    // Although the date badge and date flags were just cleared, a stored range
                    // still sends a filtered request and sets hasDateRangeFilter again.
                    if (fromDate.equalsIgnoreCase("") && toDate.equalsIgnoreCase("")) {
                        presenter.loadRequests(statusFilter, 5, 0, getArguments().getInt(AppConstants2.RequestModuleType), false);
                    } else {
                        hasDateRangeFilter = true;
                        presenter.loadRequestsFiltered(statusFilter, 5, 0, getArguments().getInt(AppConstants2.RequestModuleType), fromDate, toDate, false);
                    }

                    break;
                case R.id.pending_scheduled1:
                    parentListener.validateSearch();
                    AppUtils2.showProgressDialog(getActivity(), "", true);
                    sortOrder = 0;
                    isFilterApplied = false;
                    filterImage.setVisibility(View.GONE);
                    sortImage.setVisibility(View.GONE);
                    searchKeyword = "";
                    statusFilter = TransactionDetails2.TransactionStatus.SCHEDULED.ordinal();
                    dateImage.setVisibility(View.GONE);
                    isDateFilterActive = false;
                    hasDateRangeFilter = false;
                    recyclerView.scrollBy(0, 0);
                    if (fromDate.equalsIgnoreCase("") && toDate.equalsIgnoreCase("")) {
                        presenter.loadRequests(statusFilter, 5, 0, getArguments().getInt(AppConstants2.RequestModuleType), false);
                    } else {
                        hasDateRangeFilter = true;
                        presenter.loadRequestsFiltered(statusFilter, 5, 0, getArguments().getInt(AppConstants2.RequestModuleType), fromDate, toDate, false);
                    }
                    break;
                case R.id.succesful1:
                    parentListener.validateSearch();

                    AppUtils2.showProgressDialog(getActivity(), "", true);
                    sortOrder = 0;
                    isFilterApplied = false;
                    filterImage.setVisibility(View.GONE);
                    sortImage.setVisibility(View.GONE);
                    searchKeyword = "";

                    statusFilter = TransactionDetails2.TransactionStatus.SUCCESS.ordinal();

                    dateImage.setVisibility(View.GONE);
                    isDateFilterActive = false;
                    hasDateRangeFilter = false;
                    recyclerView.scrollBy(0, 0);
                    if (fromDate.equalsIgnoreCase("") && toDate.equalsIgnoreCase("")) {
                        presenter.loadRequests(statusFilter, 5, 0, getArguments().getInt(AppConstants2.RequestModuleType), false);
                    } else {
                        hasDateRangeFilter = true;
                        presenter.loadRequestsFiltered(statusFilter, 5, 0, getArguments().getInt(AppConstants2.RequestModuleType), fromDate, toDate, false);
                    }
                    break;
                case R.id.reject1:
                    parentListener.validateSearch();
                    AppUtils2.showProgressDialog(getActivity(), "", true);
                    sortOrder = 0;
                    isFilterApplied = false;
                    filterImage.setVisibility(View.GONE);
                    sortImage.setVisibility(View.GONE);
                    searchKeyword = "";
                    statusFilter = TransactionDetails2.TransactionStatus.REJECT.ordinal();
                    dateImage.setVisibility(View.GONE);
                    // isFilterApplied was set to false two lines earlier, so this leaves the flag
                    // false as in the other status cases.
                    isDateFilterActive = isFilterApplied;
                    hasDateRangeFilter = false;
                    recyclerView.scrollBy(0, 0);
                    if (fromDate.equalsIgnoreCase("") && toDate.equalsIgnoreCase("")) {
                        presenter.loadRequests(statusFilter, 5, 0, getArguments().getInt(AppConstants2.RequestModuleType), false);
                    } else {
                        hasDateRangeFilter = true;
                        presenter.loadRequestsFiltered(statusFilter, 5, 0, getArguments().getInt(AppConstants2.RequestModuleType), fromDate, toDate, false);
                    }
                    break;

                // Search is handed to the host activity with the current status; no request is
                // made here.
                case R.id.search1:
                    activityListener.openSearchView(statusFilter);
                    break;
            }
        }

        // Returns true for every item, handled or not.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        queryText = query;
        // Setting this flag on every search keeps the floating menu visible in updateItems even
        // when the search returns one row or none.
        hasDateRangeFilter = true;
        presenter.searchRequestsByType(query, statusFilter);

        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Sends a search for every text change, including an empty string when the field is
        // cleared.
        queryText = newText;
        hasDateRangeFilter = true;
        presenter.searchRequestsByType(newText, statusFilter);
        return true;
    }


    public void showProgress() {
        if (getActivity() != null) {
            AppUtils2.showProgressDialog(getActivity(), "", false);
        }
    }

    @Override
    public void onRefresh() {
        // Hides both the progress dialog and the inline spinner; updateItems calls this after
        // every list it applies.
        if (getActivity() != null) {
            AppUtils2.dismissProgressDialog();
            if (progressBar.getVisibility() != View.GONE)
                progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onListLoaded(int pageNumber, final ArrayList<TransactionDetails2> list) {
        // Clears the retry guard before the UI update, even if the activity is gone and nothing is
        // shown.
        isLoading = false;
        if (getActivity() != null) {
            // The rows are applied on the UI thread, so this callback can be called from any
            // thread.
            getActivity().runOnUiThread(() -> updateItems(list));
        }
    }


    /**
     * Replaces the shown rows and sets the surrounding controls from the row count and the filter
     * flags; it is the shared path for plain loads and ends by dismissing the progress indicators.
     */
    private void updateItems(ArrayList list) {
        items.clear();
        items.addAll(list);
        // With two or more rows the menu and search are shown; with exactly one they are shown
        // only when some filter is active, so a filtered result of one row can still be reset.
        if (items.size() > 0) {
            adapter.setShowFooter(false);
            if (items.size() > 1) {

                updateSearchMenu();
                rootView.findViewById(R.id.fab_multiMenus).
                        setVisibility(View.VISIBLE);

            } else {


                if (!hasDateRangeFilter && !isFilterApplied && !hasActiveFilter && !isDateFilterActive) {
                    rootView.findViewById(R.id.fab_multiMenus).
                            setVisibility(View.GONE);
                    disableSearchMenu();

                } else {
                    rootView.findViewById(R.id.fab_multiMenus).
                            setVisibility(View.VISIBLE);
                    updateSearchMenu();
                }
            }
            // The date bar is shown for a non-empty list only when the RequestModuleType argument
            // is 0; for any other type it keeps its current visibility.
            if (getArguments().get(AppConstants2.RequestModuleType) != null) {
                if (getArguments().getInt(AppConstants2.RequestModuleType, 0) == 0) {
                    rootView.findViewById(R.id.date_layout).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.viewDate).setVisibility(View.VISIBLE);

                }
            }
        } else {
            // With no rows, search is always disabled, but the menu and date bar stay visible when
            // a filter is active so the user can change or clear it.
            if (!hasDateRangeFilter && !isFilterApplied && !hasActiveFilter && !isDateFilterActive) {
                rootView.findViewById(R.id.fab_multiMenus).
                        setVisibility(View.GONE);
                disableSearchMenu();
                rootView.findViewById(R.id.date_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.viewDate).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.fab_multiMenus).setVisibility(View.VISIBLE);
                disableSearchMenu();
                rootView.findViewById(R.id.date_layout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.viewDate).setVisibility(View.VISIBLE);
            }
            // The footer is shown only for an empty list; retry is enabled in every case.
            adapter.setShowFooter(true);
        }
        adapter.setMode(statusFilter);
        adapter.setShowRetry(true);
        adapter.notifyDataSetChanged();
        onRefresh();
    }


    @Override
    public void onSectionSelected(int pageNumber, final ArrayList<TransactionDetails2> list) {
        // Same row-count rules as updateItems, but it rebuilds the adapter binding and scroll
        // listener through setupRecyclerView and does not call onRefresh, so progress indicators
        // are left as they are.
        isLoading = false;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    items.clear();
                    items.addAll(list);

                    if (items.size() > 0) {
                        adapter.setShowFooter(false);
                        if (items.size() > 1) {

                            updateSearchMenu();
                            rootView.findViewById(R.id.fab_multiMenus).
                                    setVisibility(View.VISIBLE);

                        } else {


                            if (!hasDateRangeFilter
                                    && !isFilterApplied && !hasActiveFilter && !isDateFilterActive) {
                                rootView.findViewById(R.id.fab_multiMenus).
                                        setVisibility(View.GONE);
                                disableSearchMenu();

                            } else {
                                rootView.findViewById(R.id.fab_multiMenus).
                                        setVisibility(View.VISIBLE);
                                updateSearchMenu();
                            }
                        }
                        if (getArguments().get(AppConstants2.RequestModuleType) != null) {
                            if (getArguments().getInt(AppConstants2.RequestModuleType, 0) == 0) {
                                rootView.findViewById(R.id.date_layout).setVisibility(View.VISIBLE);
                                rootView.findViewById(R.id.viewDate).setVisibility(View.VISIBLE);
                            }
                        }

                    } else {
                        if (!hasDateRangeFilter && !isFilterApplied && !hasActiveFilter && !isDateFilterActive) {
                            rootView.findViewById(R.id.fab_multiMenus).
                                    setVisibility(View.GONE);
                            disableSearchMenu();

                            rootView.findViewById(R.id.date_layout).setVisibility(View.GONE);
                            rootView.findViewById(R.id.viewDate).setVisibility(View.GONE);
                        } else {
                            rootView.findViewById(R.id.fab_multiMenus).
                                    setVisibility(View.VISIBLE);
                            disableSearchMenu();

                            rootView.findViewById(R.id.date_layout).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.viewDate).setVisibility(View.VISIBLE);
                        }
                        adapter.setShowFooter(true);
                    }
                    adapter.setShowRetry(true);

                    // Attaches the adapter and a new paging listener; setAdapter rebinds the
                    // refilled list.
                    setupRecyclerView();
                }
            });
        }
    }

    /**
     * Search is offered only when more than one row is shown; otherwise it is turned off.
     */
    public void updateSearchMenu() {


        if (getActivity() != null) {
            if (items.size() > 1) {
                isSearchEnabled = true;
                getActivity().invalidateOptionsMenu();
            } else {
                disableSearchMenu();
            }
        }
    }

    /**
     * No-op before attach or after detach, since invalidating needs the activity.
     */
    private void disableSearchMenu() {

        if (getActivity() != null) {
            isSearchEnabled = false;
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onItemRemoved(int position) {
        // Replaces the list with one TransactionDetails2 built with the value 1, hides the menu,
        // search and date bar, and turns retry off.
        if (getActivity() != null) {
            adapter.setMode(statusFilter);

            isLoading = false;
            rootView.findViewById(R.id.fab_multiMenus).
                    setVisibility(View.GONE);
            disableSearchMenu();
            rootView.findViewById(R.id.date_layout).
                    setVisibility(View.GONE);
            rootView.findViewById(R.id.viewDate).
                    setVisibility(View.GONE);
            items.clear();
            items.add(new TransactionDetails2(1));
            adapter.setShowRetry(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handled exactly like onItemRemoved: the list shrinks to the single placeholder row and the
     * controls are hidden.
     */
    @Override
    public void onItemSelected(int position) {
        if (getActivity() != null) {
            adapter.setMode(statusFilter);

            isLoading = false;
            rootView.findViewById(R.id.fab_multiMenus).
                    setVisibility(View.GONE);
            disableSearchMenu();
            rootView.findViewById(R.id.date_layout).
                    setVisibility(View.GONE);
            rootView.findViewById(R.id.viewDate).
                    setVisibility(View.GONE);
            items.clear();
            items.add(new TransactionDetails2(1));
            adapter.setShowRetry(false);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onSearchViewBackPressedListener() {

    }

    @Override
    public void onListRefreshed(boolean isRequestAvailable, int pageNumber, ArrayList<TransactionDetails2> list) {
        // The presenter's rows go to the host's filter screen along with the current filter state;
        // an empty result shows a toast instead.
        if (getActivity() != null) {
            if (list.size() > 0) {
                // show filter options
                activityListener.openFilterView(list, isFilterApplied, statusFilter, searchKeyword,
                        TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal(),
                        TransactionDetails2.HistoryType.SENT_ALL.ordinal());
            } else {
                Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRangeLoaded(int range, int pageNumber, ArrayList<TransactionDetails2> list) {
        // Only the range value and screen target are forwarded to the host's sort screen; the rows
        // themselves are used only to check the result is not empty.
        if (getActivity() != null) {
            if (list.size() > 0) {
                // for sorting
                activityListener.openSortView(range, TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
            } else {
                Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Stores a new date range and reloads page 0, clearing sort, filter and search first; two
     * empty strings remove the date filter and load unfiltered.
     */
    public void filterByDateRange(String dateFrom, String dateTo) {
        if (getActivity() != null) {

            adapter.setMode(statusFilter);
            sortOrder = 0;
            isFilterApplied = false;
            filterImage.setVisibility(View.GONE);
            sortImage.setVisibility(View.GONE);
            dateImage.setVisibility(View.GONE);

            searchKeyword = "";
            // Flags are cleared up front and only set again in the filtered branch, so clearing
            // the range leaves every date flag false.
            hasDateRangeFilter = false;
            fromDate = dateFrom;
            toDate = dateTo;

            isDateFilterActive = false;
            // The filtered branch also shows the date badge and its own progress dialog; the
            // unfiltered branch shows neither.
            if (dateFrom.equalsIgnoreCase("") && dateTo.equals("")) {
                presenter.loadRequests(statusFilter, 5, 0, getArguments().getInt(AppConstants2.RequestModuleType), false);
            } else {
                dateImage.setVisibility(View.VISIBLE);
                hasDateRangeFilter = true;
                isDateFilterActive = true;
                AppUtils2.showProgressDialog(getActivity(), "", false);
                presenter.loadRequestsFiltered(statusFilter, 5, 0, getArguments().getInt(AppConstants2.RequestModuleType), dateFrom, dateTo, false);
            }
        }
    }

    /**
     * Forwards a remind action to the host, tagged with the REMIND status and the request-money
     * screen.
     */
    @Override
    public void onRemindClicked(TransactionDetails2 item, int position) {
        if (getActivity() != null) {
            parentListener.validateSearch();

            activityListener.clickCalled(
                    AppConstants2.Source, item, TransactionDetails2.RequestStatus.REMIND.ordinal(),
                    TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
        }
    }

    /**
     * Forwards a cancel action to the host, tagged with CANCELLED and the request-money screen.
     */
    @Override
    public void onCancelRemindClicked(TransactionDetails2 item, int position) {
        if (getActivity() != null) {
            parentListener.validateSearch();
            activityListener.clickCalled(
                    AppConstants2.Destination, item, TransactionDetails2.RequestStatus.CANCELLED.ordinal(),
                    TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
        }
    }

    /**
     * Turns search off before the host opens the item, and passes the list position in the slot
     * where the other actions pass a status.
     */
    @Override
    public void onItemClicked(TransactionDetails2 item, int position) {
        if (getActivity() != null) {
            disableSearchMenu();
            parentListener.validateSearch();
            activityListener.clickCalled(
                    AppConstants2.AttachedImages, item, position, TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
        }
    }

    /**
     * Reloads the first page with sort, filter and search cleared, keeping any date range; the
     * isLoading check drops retries made while a load is pending.
     */
    @Override
    public void onRetryClicked(final int position) {
        if (getActivity() != null) {
            if (!isLoading) {
                isLoading = true;
                sortOrder = 0;
                isFilterApplied = false;
                filterImage.setVisibility(View.GONE);
                sortImage.setVisibility(View.GONE);

                searchKeyword = "";
                if (fromDate.equalsIgnoreCase("") && toDate.equals("")) {
                    presenter.loadRequests(statusFilter, 5, 0, getArguments().getInt(AppConstants2.RequestModuleType), false);
                } else {
                    hasDateRangeFilter = true;
                    presenter.loadRequestsFiltered(statusFilter, 5, 0, getArguments().getInt(AppConstants2.RequestModuleType), fromDate, toDate, false);

                }
            }
        }
    }

    /**
     * Stores the order, shows the sort badge for any non-zero order and hides it for 0, then asks
     * the presenter to sort with the current status and keyword.
     */
    public void setSortOrder(int order) {
        if (getActivity() != null) {
            sortOrder = order;
            if (order != 0) {
                if (sortImage.getVisibility() != View.VISIBLE)
                    sortImage.setVisibility(View.VISIBLE);
            } else {
                if (sortImage.getVisibility() != View.GONE)
                    sortImage.setVisibility(View.GONE);
            }

            presenter.sortRequests(sortOrder, statusFilter, searchKeyword);

        }
    }

    /**
     * Records the keyword and filter flag, updates the filter badge, then sends the search 150 ms
     * later on the main thread's Handler.
     */
    public void searchWithKeyword(final String keyword, final int sentFlag, boolean filterApplied) {
        if (getActivity() != null) {
            searchKeyword = keyword;
            if (filterApplied) {
                if (filterImage.getVisibility() != View.VISIBLE)
                    filterImage.setVisibility(View.VISIBLE);
            } else {
                if (filterImage.getVisibility() != View.GONE)
                    filterImage.setVisibility(View.GONE);
            }

            isFilterApplied = filterApplied;

            showProgress();
            AppUtils2.showProgressDialog(getActivity(), "");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // sortOrder is read when the delayed task runs, so a sort change during those
                    // 150 ms is included.
                    presenter.searchRequests(keyword, sentFlag, sortOrder);
                }
            }, 150);
        }
    }

    /**
     * Redraws the current rows with the current status mode without loading anything.
     */
    public void refreshAdapter() {
        if (getActivity() != null) {
            adapter.setMode(statusFilter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * fabMenu is only assigned in setupFab, so this must not be called before the view has been
     * created.
     */
    public void closeFabMenu() {
        if (fabMenu.isOpened()) {
            fabMenu.close(true);
        }
    }



}
