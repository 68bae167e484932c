/*
 * Shows the agents stored in preferences, sorted by distance and narrowed by a type filter and a
 * text search, lets the user tick agents and sends them one cash-transfer request. Searches and
 * bookings are started through ServiceLocator managers, and their results come back as broadcasts
 * to statusReceiver. That receiver reloads the list after a search, opens the waiting dialog after
 * a booking, and leaves for the transactions or agent home screen once polling succeeds. The
 * filter panel is a NavigationDrawerFragment placed on the back stack in fragmentContainer.
 * Selection state lives on each UserProfile's pre-selected flag, which the adapter callbacks, the
 * select-all box and the send button all read.
 */
package com.melvivia.digitalkyats.cash_in_out.general.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.agent.activity.AgentHomeActivity;
import com.melvivia.digitalkyats.cash_in_out.general.fragment.CashRequestingDialog;
import com.melvivia.digitalkyats.cash_in_out.general.fragment.NavigationDrawerFragment;
import com.melvivia.digitalkyats.cash_in_out.general.models.AgentRequestsItem;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashTransferRequest;
import com.melvivia.digitalkyats.cash_in_out.general.models.Filter;
import com.melvivia.digitalkyats.cash_in_out.general.models.RequestAgentSearch;
import com.melvivia.digitalkyats.cash_in_out.general.models.ResponsePolling;
import com.melvivia.digitalkyats.cash_in_out.general.models.UserProfile;
import com.melvivia.digitalkyats.cash_in_out.general.services.CashRequestingService;
import com.melvivia.digitalkyats.cash_in_out.general.utils.CICOBaseActivity;
import com.melvivia.digitalkyats.cash_in_out.general.utils.TextViewPlus;
import com.melvivia.digitalkyats.cash_in_out.user.activity.UserTransactionsActivity;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.Utils.CustomTypefaceSpan;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import garteto.AgentActionListener;
import garteto.AgentAdapter;
import garteto.AppConstants;
import garteto.AppLogger;
import garteto.AppUtils2;
import garteto.CicoPreferences;
import garteto.CashInOutRepository;
import garteto.CashTransactionManager;
import garteto.CrashReporter;
import garteto.DialogUtils;
import garteto.PagedScrollListener;
import garteto.SearchCallback;
import garteto.ServiceLocator;

/**
 * Activity that lists the nearby agents, lets the user filter and search them
 * and send a cash request to the selected ones.
 */
public class DisplayAgentListActivity_new extends CICOBaseActivity implements NavigationDrawerFragment.FilterCallback, AgentAdapter.AgentClickListener, AgentActionListener, SearchCallback {
    private CicoPreferences preferences;
    private RecyclerView recyclerView;
    /**
     * Rebuilt on every loadAgentList call; searchProfiles swaps its profile list in place instead
     * of replacing it.
     */
    AgentAdapter adapter;
    /**
     * A fresh instance is created each time the filter panel opens, so it carries no state between
     * openings.
     */
    NavigationDrawerFragment filterFragment;
    private FrameLayout fragmentContainer;
    private CheckBox selectAllCheckBox;
    private CustomButton sendRequestButton;
    private TextViewPlus emptyText;
    private ImageView filterImage;
    /**
     * Size of the filtered list from the last loadAgentList; searchProfiles leaves it unchanged.
     * Comparing the selection size with it tells "everything ticked" apart from a partial
     * selection.
     */
    int totalCount = 0;
    /**
     * Static, so it outlives a single activity instance; onCreate resets it to false and
     * onItemChecked sets it on a partial selection.
     */
    private static boolean partialSelection;
    /**
     * Shared by the polling-failure and rejected-request branches. When it is false a snackbar is
     * shown and it becomes true; when it is true it is only reset, so back-to-back failure
     * broadcasts show a message every other time.
     */
    boolean errorShown = false;
    private UserProfile userProfile;
    LinearLayout filterLayout;
    /**
     * Set in onCreate and never left null afterwards; it is reread from preferences after each
     * successful search and supplies the fields for sendCashRequest.
     */
    RequestAgentSearch searchRequest;
    MaterialSearchView searchView;
    Animation inAnimation;
    Animation outAnimation;

    /**
     * The sentinel "ALL" makes filterProfiles skip type filtering; any other value must be Filter
     * JSON, as set by onFilterChosen.
     */
    private String filterJson = "ALL"; // Default value for filter

    /**
     * Broadcast receiver instance to handle Status identifier broadcasts,
     * So that the Activity can perform the corresponding action.
     */
    BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Agent search result; a missing KEY_STATUS counts as success here, while the other
            // branches default to failure.
            if (intent.getAction().equals(CashInOutRepository.ACTION_AGENT_SEARCH)) {
                int status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.SUCCESS.ordinal());
                hideProgress();
                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    // The list is rebuilt from preferences, then the stored search request is
                    // reread, falling back to an empty request when it is missing or malformed.
                    loadAgentList();
                    try {
                        searchRequest = new Gson().fromJson(preferences.getLastSearchRequest(), RequestAgentSearch.class);
                        if (searchRequest == null)
                            searchRequest = new RequestAgentSearch();
                    } catch (JsonParseException err) {
                        AppLogger.logException(err);
                        searchRequest = new RequestAgentSearch();
                    }
                } else {
                    DialogUtils.showSnackbar(DisplayAgentListActivity_new.this, getString(R.string.error_generic));
                }
            } else if (intent.getAction().equals(CashTransactionManager.ACTION_CAB_REQUEST_POLLING_STATUS)) {
                int status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                // The waiting dialog closes whatever the polling status is.
                CashRequestingDialog.getInstance(DisplayAgentListActivity_new.this).dismissInstance();
                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    String data = intent.getStringExtra("KEY_DATA");
                    // The transaction type from the cash-transfer master is forwarded as
                    // TRANSACTION_TYPE to whichever screen is opened next.
                    ResponsePolling responsePolling = new Gson().fromJson(data, ResponsePolling.class);
                    try {
                        UserProfile userProfile = new Gson().fromJson(preferences.getUserProfile(), UserProfile.class);
                        // Non-agent users go to UserTransactionsActivity and agents to
                        // AgentHomeActivity; with no stored profile no screen starts, but the
                        // activity still finishes.
                        if (userProfile != null && userProfile.getType() != AppConstants.UserType.AGENT.ordinal()) {
                            startActivity(new Intent(DisplayAgentListActivity_new.this, UserTransactionsActivity.class)
                                    .putExtra("TRANSACTION_TYPE", responsePolling.getCashTransferMaster().getTransactionType()));
                        } else if (userProfile != null) {
                            startActivity(new Intent(DisplayAgentListActivity_new.this, AgentHomeActivity.class)
                                    .putExtra("TRANSACTION_TYPE", responsePolling.getCashTransferMaster().getTransactionType()));
                        }
                        finish();
                    } catch (Exception err) {
                        err.printStackTrace();
                        finish();
                    }
                } else {
                    String message = intent.getStringExtra("KEY_DATA");
                    if (errorShown) {
                        errorShown = false;
                    } else {
                        // A server message containing "Agents found" is swapped for the localized
                        // no-agent text; any other text is shown as received.
                        if (message.contains("Agents found")) {
                            DialogUtils.showSnackbar(DisplayAgentListActivity_new.this, getString(R.string.no_agent_found));
                        } else {
                            DialogUtils.showSnackbar(DisplayAgentListActivity_new.this, message);
                        }
                        errorShown = true;
                    }
                }
            } else if (intent.getAction().equals(CashTransactionManager.ACTION_BOOK_REQUEST)) {
                int status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                hideProgress();
                // A successful booking shows the waiting dialog, which stays up until the polling
                // branch or onResume dismisses it.
                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    CashRequestingDialog.getInstance(DisplayAgentListActivity_new.this).showDialog(true);
                } else {
                    String data = intent.getStringExtra("KEY_DATA");
                    int statusCode = intent.getIntExtra("STATUS_CODE", 0);
                    // With non-empty data: the text "409" gives a snackbar, STATUS_CODE 406 shows
                    // the server text in a dialog, and any other code shows the
                    // existing-transaction text in a dialog. Null or empty data falls back to the
                    // generic snackbar.
                    if (null != data && !data.isEmpty()) {
                        if (data.equals(String.valueOf(409))) {
                            DialogUtils.showSnackbar(DisplayAgentListActivity_new.this, getResources().getString(R.string.error_already_have_transaction));
                        } else {
                            if (statusCode == 406) {
                                showStatusDialog(data, statusCode);
                            } else
                                showStatusDialog(getResources().getString(R.string.error_already_have_transaction), statusCode);
                        }
                    } else {
                        DialogUtils.showSnackbar(DisplayAgentListActivity_new.this, getString(R.string.error_generic));
                    }
                }
            } else if (intent.getAction().equals("FCM Service.BROADCAST_REJECTED_REQUEST")) {
                int status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    if (errorShown) {
                        errorShown = false;
                    } else {
                        errorShown = true;
                        DialogUtils.showSnackbar(DisplayAgentListActivity_new.this, getString(R.string.error_receiver_rejected));
                    }
                }
            }
        }
    };
    private CoordinatorLayout mainLayout;
    private RelativeLayout selectLayout;
    /**
     * Recomputed in onRefresh. The select-all listener clears ticks on uncheck only while this is
     * true, so when onRefresh unchecks the box after one agent is deselected, the other ticks
     * survive.
     */
    private boolean allSelected = true;

    /**
     * One-button alert showing the given text. With a stored profile, OK finishes the activity:
     * code 406 only closes the dialog first, and other codes open the user or agent home screen.
     * Without a profile, OK only closes the dialog.
     */
    private void showStatusDialog(String data, int statusCode) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        // requestWindowFeature has to come before setContentView, or Android throws when the
        // content view is already set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        CustomTextView customTextView = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView tv_title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        dialog.findViewById(R.id.alert).setVisibility(View.VISIBLE);
        ImageView alert = (ImageView) dialog.findViewById(R.id.alert);
        alert.setImageDrawable(getResources().getDrawable(R.drawable.cashin_out));
        alert.setVisibility(View.VISIBLE);
        CustomButton okButton = (CustomButton) dialog.findViewById(R.id.tv_ok);
        okButton.setTextColor(getResources().getColor(R.color.white));
        CustomButton cancelButton = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        cancelButton.setVisibility(View.GONE);
        customTextView.setTypeface(AppUtils2.getAppTypeface(this), Typeface.NORMAL);
        customTextView.setText(data);
        // A tap outside closes the dialog without running the OK handler, so the activity stays
        // open.
        dialog.setCanceledOnTouchOutside(true);
        okButton.setBackgroundColor(getResources().getColor(R.color.header_bg_color));
        cancelButton.setBackgroundColor(getResources().getColor(R.color.header_bg_color));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userProfile != null) {
                    if (statusCode == 406) {
                        dialog.dismiss();
                    } else if (userProfile.getType() != AppConstants.UserType.AGENT.ordinal()) {
                        startActivity(new Intent(DisplayAgentListActivity_new.this, UserTransactionsActivity.class));
                    } else {
                        startActivity(new Intent(DisplayAgentListActivity_new.this, AgentHomeActivity.class));
                    }
                    finish();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.c_activity_display_agent_list);
        // Reset on each creation, because the static field keeps the value from any earlier
        // instance.
        partialSelection = false;
        // Installs a process-wide handler for uncaught exceptions, replacing whatever default
        // handler was set before.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(getApplicationContext(), false));
        filterLayout = (LinearLayout) findViewById(R.id.filter_layout);
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        setupSearchView();
        inAnimation = AnimationUtils.makeInAnimation(this, false);
        outAnimation = AnimationUtils.makeOutAnimation(this, true);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CashInOutRepository.ACTION_AGENT_SEARCH);
        intentFilter.addAction(CashTransactionManager.ACTION_CAB_REQUEST_POLLING_STATUS);
        intentFilter.addAction(CashTransactionManager.ACTION_BOOK_REQUEST);
        intentFilter.addAction("FCM Service.BROADCAST_REJECTED_REQUEST");
        setExternalReceiver(statusReceiver, intentFilter);

        preferences = new CicoPreferences(this);
        // Null when no profile is stored; the status dialog's OK handler checks for that.
        userProfile = new Gson().fromJson(preferences.getUserProfile(), UserProfile.class);
        setupToolbar();
        onDataLoaded();
        try {
            // Gson returns null for a null string, and that case and malformed JSON both fall back
            // to an empty request, so searchRequest is never null afterwards.
            searchRequest = new Gson().fromJson(preferences.getLastSearchRequest(), RequestAgentSearch.class);
            if (searchRequest == null)
                searchRequest = new RequestAgentSearch();
        } catch (JsonParseException err) {
            AppLogger.logException(err);
            searchRequest = new RequestAgentSearch();
        }
        // A failure while wiring the toolbar back arrow is printed and does not stop the rest of
        // setup.
        try {
            getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        setupViews();
        // When launched to resume a pending request, polling starts and the waiting dialog is
        // shown, and the stored search reruns. The send button stays disabled until loadAgentList
        // enables it again.
        if (getIntent().getBooleanExtra("INTENT_EXTRA_SHOW_DIALOG", false)) {
            CashRequestingService.startPolling(getApplicationContext());
            CashRequestingDialog.getInstance(DisplayAgentListActivity_new.this).showDialog(true);
            ServiceLocator.getInstance().getTransferManager(this).searchAgents(searchRequest);
            sendRequestButton.setEnabled(false);
        }
        // Opens the filter panel and passes it the current filter as JSON under
        // BUNDLE_EXTRA_FILTERS. It is added to the back stack so onBackPressed and onClose can pop
        // it, and commitAllowingStateLoss lets the commit go through even after state is saved.
        // The in-animation dims the list when it ends.
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterFragment = new NavigationDrawerFragment();
                try {
                    Bundle b = new Bundle();
                    b.putString("BUNDLE_EXTRA_FILTERS", new Gson().toJson(searchRequest.getFilter()));
                    filterFragment.setArguments(b);
                } catch (Exception err) {
                    err.printStackTrace();
                }
                getSupportFragmentManager().beginTransaction().addToBackStack(DialogUtils.getFragmentName(filterFragment))
                        .replace(R.id.fragmentContainer, filterFragment, DialogUtils.getFragmentName(filterFragment))
                        .commitAllowingStateLoss();

                fragmentContainer.startAnimation(inAnimation);
            }
        });
    }

    /**
     * Both submit and every keystroke run searchProfiles, so the list narrows as the user types;
     * leaving the search by back shows the filter bar again.
     */
    private void setupSearchView() {
        searchView.setVoiceSearch(false);
        searchView.showVoice(false);
        searchView.setEditTextHind(getString(R.string.search));
        searchView.setEditTextHintColor(getResources().getColor(R.color.gray));
        searchView.setOnQueryTextListener(new MaterialSearchView.QueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchProfiles(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                searchProfiles(query);
                return false;
            }

            @Override
            public void onSearchViewBackPressedListener() {
                filterLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Setup all view widgets and perform any view setup operations here.
     * Interact with any views only after their invocation in setContentView is complete.
     */
    public void setupViews() {
        setTitle(getString(R.string.toolbar_agent_list));
        fragmentContainer = (FrameLayout) findViewById(R.id.fragmentContainer);
        fragmentContainer.setVisibility(View.VISIBLE);
        // Shared by both container animations: when inAnimation ends the main layout is dimmed to
        // half opacity, and when the other one (outAnimation) ends it returns to full opacity.
        Animation.AnimationListener containerAnimationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animation.equals(inAnimation)) {
                    mainLayout.setAlpha((float) 0.5);
                } else {
                    mainLayout.setAlpha((float) 1.0);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        inAnimation.setAnimationListener(containerAnimationListener);
        outAnimation.setAnimationListener(containerAnimationListener);

        mainLayout = (CoordinatorLayout) findViewById(R.id.layoutMain);
        selectLayout = (RelativeLayout) findViewById(R.id.rel_select);
        emptyText = (TextViewPlus) findViewById(R.id.textEmpty);
        // May be null; when present it is hidden here and in both branches of loadAgentList, so
        // filterLayout is the visible way into the filter panel.
        filterImage = getMenuRightIcon();
        if (filterImage != null) {
            filterImage.setVisibility(View.GONE);
            filterImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    filterFragment = new NavigationDrawerFragment();
                    try {
                        Bundle b = new Bundle();
                        b.putString("BUNDLE_EXTRA_FILTERS", new Gson().toJson(searchRequest.getFilter()));
                        filterFragment.setArguments(b);
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                    getSupportFragmentManager().beginTransaction().addToBackStack(DialogUtils.getFragmentName(filterFragment))
                            .replace(R.id.fragmentContainer, filterFragment, DialogUtils.getFragmentName(filterFragment))
                            .commitAllowingStateLoss();

                    fragmentContainer.startAnimation(inAnimation);
                }
            });
        }

        selectAllCheckBox = (CheckBox) findViewById(R.id.check_select_all);
        // Applies the app typeface over the whole label text of the select-all box through a span.
        SpannableString newText = new SpannableString(selectAllCheckBox.getText());
        newText.setSpan(new CustomTypefaceSpan("", AppUtils2.getAppTypeface(getApplicationContext())), 0, newText.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        selectAllCheckBox.setText(newText);
        recyclerView = (RecyclerView) findViewById(R.id.my_listview);
        sendRequestButton = (CustomButton) findViewById(R.id.button_send_request);
        // Kept disabled until loadAgentList finishes without a parse error and enables it.
        sendRequestButton.setEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        loadAgentList();
        // onLoadMore does nothing: no further pages are fetched, since the full list comes from
        // preferences.
        PagedScrollListener scrollListener = new PagedScrollListener(
                new LinearLayoutManager(this)) {
            @Override
            public void onLoadMore(int index) {

            }
        };

        recyclerView.addOnScrollListener(scrollListener);
        sendRequestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only USER, AGENT and Subscriber types may send; every other type gets a snackbar
                // and nothing is sent.
                if (preferences.getUserType() != AppConstants.UserType.USER.ordinal()
                        && preferences.getUserType() != AppConstants.UserType.AGENT.ordinal()
                        && preferences.getUserType() != AppConstants.UserType.Subscriber.ordinal()) {
                    DialogUtils.showSnackbar(DisplayAgentListActivity_new.this, getString(R.string.error_book_only_agent_merchant));
                } else {
                    if (adapter != null) {
                        // Collects the ticked profiles in adapter order. None ticked gives an
                        // error; a count equal to totalCount asks for confirmation first; anything
                        // else sends at once. For example, with 5 listed, 5 ticked opens the
                        // dialog and 3 ticked sends directly.
                        List<UserProfile> selectedProfiles = new ArrayList<>(0);
                        for (UserProfile profile : adapter.profiles) {
                            if (profile.isUserPreSelected()) {
                                selectedProfiles.add(profile);
                            }
                        }
                        if (selectedProfiles.isEmpty()) {
                            DialogUtils.showSnackbar(DisplayAgentListActivity_new.this, getResources().getString(R.string.error_select_atleast_one_profile));
                        } else {
                            if (selectedProfiles.size() == totalCount) {
                                showRequestForAllDialog(selectedProfiles);
                            } else {
                                sendCashRequest(selectedProfiles);
                            }
                        }
                    }
                }
            }

        });

        // Checking the box ticks every profile. Unchecking clears them only while allSelected is
        // true. The adapter refresh is posted rather than run inline, so it happens after the
        // current check-change event has finished.
        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    for (UserProfile profile : adapter.profiles) {
                        profile.setUserPreSelected(true);
                    }
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                } else if (allSelected) {
                    for (UserProfile profile : adapter.profiles) {
                        profile.setUserPreSelected(false);
                    }
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * Method to populate the list view using adapter
     */
    private void loadAgentList() {
        try {
            Type type = new TypeToken<List<UserProfile>>() {
            }.getType();
            // filterProfiles turns a null parse result into an empty list, so size() and isEmpty()
            // below are always safe.
            List<UserProfile> profiles = filterProfiles((List<UserProfile>) new Gson().fromJson(preferences.getAgentList(), type));
            totalCount = profiles.size();
            HashSet<Integer> selectedIds = new HashSet<>();
            if (profiles.isEmpty()) {
                emptyText.setVisibility(View.VISIBLE);
                recyclerView.setBackgroundColor(Color.WHITE);
                selectAllCheckBox.setVisibility(View.GONE);
                if (filterImage != null)
                    filterImage.setVisibility(View.GONE);
                sendRequestButton.setVisibility(View.GONE);
            } else {
                emptyText.setVisibility(View.GONE);
                recyclerView.setBackgroundColor(Color.parseColor("#e7e7e7"));
                selectAllCheckBox.setVisibility(View.VISIBLE);
                selectAllCheckBox.setChecked(false);
                if (filterImage != null)
                    filterImage.setVisibility(View.GONE);
                sendRequestButton.setVisibility(View.VISIBLE);
            }
            adapter = new AgentAdapter(profiles,
                    getApplicationContext(), this);
            adapter.setSelectedIds(selectedIds);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
            sendRequestButton.setEnabled(true);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts the list in place by distance first, so the "ALL" case and the filtered case are both
     * nearest-first. Only types 1, 2, 8 and 9 can pass a filter; any other type is dropped unless
     * all four flags are off.
     */
    private List<UserProfile> filterProfiles(List<UserProfile> profiles) {
        if (profiles == null)
            return new ArrayList<>();
        profiles = sortByDistance(profiles);
        if (filterJson.equals("ALL"))
            return profiles;
        List<UserProfile> filteredProfiles = new ArrayList<>(0);
        // Example: with agent=true and bank=false, a type 1 profile is kept and a type 9 profile
        // is dropped, and the result keeps the distance order.
        Filter filter = new Gson().fromJson(filterJson, Filter.class);
        for (UserProfile userProfile : profiles) {
            switch (userProfile.getType()) {
                case 1: {
                    // Agent
                    if (filter.getAgent())
                        filteredProfiles.add(userProfile);
                }
                break;

                case 2: {
                    // Branch Off
                    if (filter.getBranchOff())
                        filteredProfiles.add(userProfile);
                }
                break;

                case 8: {
                    // One stop mart
                    if (filter.getOneStopMart())
                        filteredProfiles.add(userProfile);
                }
                break;

                case 9: {
                    // Bank
                    if (filter.getBank())
                        filteredProfiles.add(userProfile);
                }
                break;
            }
        }
        // When all four flags are off, the loop above added nothing, so the whole sorted list is
        // returned; an empty filter therefore means no filtering.
        if (filter.getAgent() || filter.getBranchOff() || filter.getOneStopMart() || filter.getBank()) {

        } else {
            filteredProfiles.addAll(profiles);
        }
        return filteredProfiles;
    }

    /**
     * Sorts the caller's list in place, ascending by distance in km via Double.compare, and
     * returns that same list. Collections.sort is stable, so agents at equal distance keep their
     * stored order.
     */
    private List<UserProfile> sortByDistance(List<UserProfile> profiles) {
        Collections.sort(profiles, new Comparator<UserProfile>() {
            @Override
            public int compare(UserProfile userProfile, UserProfile userProfile2) {
                return Double.compare(userProfile.getDistanceInKm(), userProfile2.getDistanceInKm());
            }
        });
        return profiles;
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            fragmentContainer.startAnimation(outAnimation);
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Called when the user chooses a filter
     *
     * @param filterJson filter json
     */
    @Override
    public void onFilterChosen(String filterJson) {
        fragmentContainer.startAnimation(outAnimation);
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        this.filterJson = filterJson;
        Filter filter = new Gson().fromJson(this.filterJson, Filter.class);
        searchRequest.setFilter(filter);
        emptyText.setVisibility(View.GONE);
        showProgress(getString(R.string.progress_processing));
        ServiceLocator.getInstance().getTransferManager(this).searchAgents(searchRequest);
    }

    /**
     * Called when user wants to close filter view
     */
    @Override
    public void onClose() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            fragmentContainer.startAnimation(outAnimation);
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Maps the clicked row view to an adapter position and opens the route screen; if the adapter
     * yields no profile, the screen opens without the profile extra.
     */
    public void onItemClicked(View v) {
        int position = recyclerView.getChildAdapterPosition(v);
        UserProfile userProfile = adapter.getProfile(position);
        Intent i = new Intent(DisplayAgentListActivity_new.this,
                DisplayRouteAgentActivity.class);
        if (userProfile != null)
            i.putExtra(DisplayRouteAgentActivity.PROFILE_EXTRA, new Gson().toJson(userProfile));
        startActivity(i);
    }

    /**
     * Keeps the select-all box and send button in line with the ticks. Example with totalCount 4:
     * 4 ticked checks the box, 2 ticked marks a partial selection and unchecks it, and 0 ticked
     * disables the button and unchecks it.
     */
    public void onItemChecked(View v) {
        if (adapter != null) {
            List<UserProfile> selectedProfiles = adapter.getSelectedProfiles();
            if (selectedProfiles != null && !selectedProfiles.isEmpty()) {
                if (selectedProfiles != null && selectedProfiles.size() == totalCount) {
                    selectAllCheckBox.setChecked(true);
                    sendRequestButton.setEnabled(true);
                } else if (selectedProfiles != null && selectedProfiles.size() > 0) {
                    sendRequestButton.setEnabled(true);
                    partialSelection = true;
                    selectAllCheckBox.setChecked(false);
                } else {
                    sendRequestButton.setEnabled(true);
                }
            } else {
                sendRequestButton.setEnabled(false);
                selectAllCheckBox.setChecked(false);
            }
        }
    }

    @Override
    public void onResume() {
        try {
            if (!CashRequestingService.isRunning) {
                CashRequestingDialog.getInstance(DisplayAgentListActivity_new.this).dismissInstance();
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Asks for confirmation before sending to every listed agent; only the confirm button sends,
     * and back or cancel just closes the dialog.
     */
    private void showRequestForAllDialog(final List<UserProfile> selectedProfiles) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_for_kick);
        ImageView alerticon = (ImageView) dialog.findViewById(R.id.alerticon);
        CustomTextView alert = (CustomTextView) dialog.findViewById(R.id.alert);
        alerticon.setImageResource(R.drawable.cashin_out);
        alert.setText(getResources().getString(R.string.request_for_all_users));
        CustomButton dialogButton = (CustomButton) dialog.findViewById(R.id.btn_settings);
        CustomButton dialogCancelButton = (CustomButton) dialog.findViewById(R.id.btn_cancel);
        dialog.setCancelable(true);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                sendCashRequest(selectedProfiles);
            }
        });
        dialogCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the request from searchRequest (cash type, amount, destination, commission) plus one
     * item per selected agent id. It then shows progress, which statusReceiver hides when a search
     * or booking broadcast arrives.
     */
    private void sendCashRequest(List<UserProfile> selectedProfiles) {
        AppLogger.logErrorMessage("SELECTED COUNT=" + selectedProfiles.size());
        CashTransferRequest transferRequest = new CashTransferRequest();
        transferRequest.setCashType(searchRequest.getCashType());
        transferRequest.setRechargeAmount(searchRequest.getAmount());
        transferRequest.setRechargeDestination(searchRequest.getLocation());
        // The commission is widened to double for the request field.
        transferRequest.setCommisionPercent((double) searchRequest.getCommission());
        List<AgentRequestsItem> agentRequests = new ArrayList<>();
        for (UserProfile userProfile : selectedProfiles) {
            AgentRequestsItem item = new AgentRequestsItem();
            item.setAgentId(userProfile.getId());
            agentRequests.add(item);
        }
        transferRequest.setAgentRequests(agentRequests);
        showProgress(getString(R.string.progress_processing));
        ServiceLocator.getInstance().getNotificationManager(DisplayAgentListActivity_new.this).requestCashTransfer(transferRequest);
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void onSearchViewClosed() {
        if (!searchView.isSearchOpen())
            filterLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSearchViewOpened() {
        filterLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        boolean anySelected = false;
        for (UserProfile profile : adapter.profiles) {
            if (profile.isUserPreSelected()) {
                anySelected = true;
                break;
            }
        }
        if (anySelected) {
            selectLayout.setVisibility(View.VISIBLE);
        } else
            selectLayout.setVisibility(View.GONE);
        allSelected = true;
        for (UserProfile profile : adapter.profiles) {
            if (!profile.isUserPreSelected()) {
                allSelected = false;
                break;
            }
        }
        if (allSelected) {
            selectAllCheckBox.setChecked(true);
        } else {
            selectAllCheckBox.setChecked(false);
        }
    }

    @Override
    public void onAgentSelected(UserProfile profile) {
        Intent i = new Intent(DisplayAgentListActivity_new.this,
                DisplayRouteAgentActivity.class);
        if (profile != null)
            i.putExtra(DisplayRouteAgentActivity.PROFILE_EXTRA, new Gson().toJson(profile));
        startActivity(i);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_view_menu_item, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.search11) {
            if (!searchView.isSearchOpen()) {
                filterLayout.setVisibility(View.GONE);
                searchView.showSearch();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call rereads and refilters the full stored list, then keeps profiles where any of seven
     * fields contains the query, ignoring case. An empty query matches every profile, because
     * every string contains "". Only the adapter's list changes, not totalCount. Any exception is
     * printed, and the list stays as it was.
     */
    private void searchProfiles(String query) {
        List<UserProfile> newProfiles = new ArrayList<>(0);
        try {
            Type type = new TypeToken<List<UserProfile>>() {
            }.getType();
            List<UserProfile> profiles = filterProfiles((List<UserProfile>) new Gson().fromJson(preferences.getAgentList(), type));
            for (UserProfile profile : profiles) {
                // For example, the query "Ab" matches a business name "Cab Shop" once both are
                // lower-cased; a null or "null" field becomes "" and so matches only an empty
                // query.
                if (toSafeString(profile.getUserName()).toLowerCase().contains(toSafeString(query.toLowerCase()))
                        || toSafeString(profile.getBusinessName()).toLowerCase().contains(toSafeString(query.toLowerCase()))
                        || toSafeString(profile.getTownshipName()).toLowerCase().contains(toSafeString(query.toLowerCase()))
                        || toSafeString(profile.getFirstName()).toLowerCase().contains(toSafeString(query.toLowerCase()))
                        || toSafeString(profile.getLastName()).toLowerCase().contains(toSafeString(query.toLowerCase()))
                        || toSafeString(profile.getPhoneNumber()).toLowerCase().contains(toSafeString(query.toLowerCase()))
                        || toSafeString(profile.getCityName()).toLowerCase().contains(toSafeString(query.toLowerCase()))) {
                    newProfiles.add(profile);
                }
            }
            if (newProfiles.size() == 0)
                emptyText.setVisibility(View.VISIBLE);
            else
                emptyText.setVisibility(View.GONE);
            adapter.setProfiles(newProfiles);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Maps null, a blank string and the text "null" (trimmed, any case) to "", and returns
     * anything else as its untrimmed toString. Example: "  NULL " gives "" and " abc " gives " abc
     * ".
     */
    public String toSafeString(Object element) {
        if (element != null) {
            if (element.toString().trim().equalsIgnoreCase(""))
                return "";
            if (element.toString().trim().equalsIgnoreCase("null"))
                return "";
            return element.toString();
        }
        return "";
    }

    @Override
    public void onSearchShown() {

    }

    @Override
    public void onSearchHidden() {

    }

}
