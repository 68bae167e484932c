/*
 * Shows a list of agent profiles read from stored preferences, lets the user pick some, and sends
 * one cash transfer request naming every picked agent. A single broadcast receiver drives the
 * screen. An agent search result reloads the list and reapplies the stored filter to the drawer. A
 * booking result opens the requesting dialog or shows an error. A polling result closes that
 * dialog and opens a transactions screen chosen by the stored user profile. The search request
 * loaded in onCreate is the shared state: a drawer filter choice changes it and sends a new
 * search, and the send button copies its cash type, amount, location and commission into the
 * transfer request.
 */
package com.melvivia.digitalkyats.cash_in_out.general.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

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
import com.melvivia.digitalkyats.cash_in_out.user.activity.UserTransactionsActivity;
import com.melvivia.digitalkyats.customView.CustomButton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import garteto.AgentActionListener;
import garteto.AppConstants;
import garteto.AppLogger;
import garteto.CicoPreferences;
import garteto.CashInOutRepository;
import garteto.CashTransactionManager;
import garteto.CrashReporter;
import garteto.DialogUtils;
import garteto.AgentAdapter;
import garteto.ServiceLocator;

/**
 * Acts as the drawer's filter callback and as the agent adapter's click and action listener, so
 * the adapter is handed this activity in both roles.
 */
public class DisplayAgentListActivity extends CICOBaseActivity implements NavigationDrawerFragment.FilterCallback, AgentAdapter.AgentClickListener, AgentActionListener {


    private RecyclerView recyclerView;
    private CheckBox selectAllCheckBox;
    private CustomButton sendButton;
    public static String SELECT_ALL_ACTION = "ACTION_SELECT_ALL";
    AgentAdapter profileAdapter;
    /**
     * Raw JSON text of the last chosen filter; it stays "ALL" until onFilterChosen runs, and is
     * parsed there into a Filter object.
     */
    private String selectedFilter = "ALL";
    CicoPreferences prefs;
    /**
     * Never null once onCreate has run, because every load path falls back to a new
     * RequestAgentSearch; it is replaced after each successful search broadcast.
     */
    RequestAgentSearch searchRequest;
    NavigationDrawerFragment drawerFragment;

    /**
     * Registered in onCreate for the search, polling-status and booking actions; every branch
     * reads its outcome from the "KEY_STATUS" int extra.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            if (intent.getAction().equals(CashInOutRepository.ACTION_AGENT_SEARCH)) {

                // The default here is SUCCESS, so a search broadcast with no status extra is
                // handled as a success; the other two branches default to FAILURE.
                int statusCode = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.SUCCESS.ordinal());
                hideProgress();
                if (statusCode == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    List<UserProfile> profiles = null;
                    try {
                        Type typfe = new TypeToken<List<UserProfile>>() {
                        }.getType();
                        // The agent list is read from preferences rather than from the intent, so
                        // the list shown is whatever is stored when the broadcast arrives.
                        profiles = new Gson().fromJson(prefs.getAgentList(), typfe);
                        loadProfiles(profiles);
                    } catch (JsonParseException jpe) {
                        jpe.printStackTrace();
                    }

                    try {
                        // The stored request is reloaded so the drawer shows the filter that was
                        // actually searched; an absent value giving null falls back to an empty
                        // request.
                        searchRequest = new Gson().fromJson(prefs.getLastSearchRequest(), RequestAgentSearch.class);
                        if (searchRequest == null) {
                            searchRequest = new RequestAgentSearch();
                        }
                    } catch (JsonParseException e) {
                        AppLogger.logException(e);
                        searchRequest = new RequestAgentSearch();
                    }

                    if (drawerFragment != null) {
                        drawerFragment.applyFilter(searchRequest.getFilter());
                    }

                } else {

                    DialogUtils.showSnackbar(DisplayAgentListActivity.this, "Search failure");
                }
            } else if (intent.getAction().equals(CashTransactionManager.ACTION_CAB_REQUEST_POLLING_STATUS)) {

                // A polling broadcast with no status extra counts as a failure.
                int statusCode = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());

                // The requesting dialog is dismissed for both outcomes, before the status is
                // checked.
                CashRequestingDialog.getInstance(DisplayAgentListActivity.this).dismissInstance();

                if (statusCode == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    String result = intent.getStringExtra("KEY_DATA");
                    // Any exception in the block below, such as a missing transfer master in the
                    // parsed response, is caught, and the screen then finishes.
                    ResponsePolling responsePolling = new Gson().fromJson(result, ResponsePolling.class);

                    try {
                        UserProfile profile = new Gson().fromJson(prefs.getUserProfile(), UserProfile.class);
                        if (profile != null) {
                            // Every type other than AGENT goes to the user transactions screen,
                            // and agents go to their home screen; both receive the transaction
                            // type from the polling response.
                            if (profile.getType() != AppConstants.UserType.AGENT.ordinal()) {
                                startActivity(new Intent(DisplayAgentListActivity.this, UserTransactionsActivity.class).putExtra("TRANSACTION_TYPE", responsePolling.getCashTransferMaster().getTransactionType()));
                            } else {
                                startActivity(new Intent(DisplayAgentListActivity.this, AgentHomeActivity.class).putExtra("TRANSACTION_TYPE", responsePolling.getCashTransferMaster().getTransactionType()));
                            }
                            // Returning here skips finish(), so this screen stays under the new
                            // one; finish() runs only when no stored profile parses or an
                            // exception occurs.
                            return;
                        }
                    } catch (Exception ce) {
                        ce.printStackTrace();
                    }

                    finish();


                } else {
                    String errorMessage = intent.getStringExtra("KEY_DATA");
                    DialogUtils.showSnackbar(DisplayAgentListActivity.this, errorMessage);
                    // Re-enables sending, which onCreate disables when the screen opens with the
                    // dialog extra.
                    sendButton.setEnabled(true);
                }
            } else if (intent.getAction().equals(CashTransactionManager.ACTION_BOOK_REQUEST)) {
                int statusCode = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                hideProgress();
                if (statusCode == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    // The booking was accepted; the dialog stays open until a polling-status
                    // broadcast dismisses it.
                    CashRequestingDialog dialog = CashRequestingDialog.getInstance(DisplayAgentListActivity.this);
                    dialog.showDialog(true);
                } else {
                    String errorMessage = intent.getStringExtra("KEY_DATA");
                    if (errorMessage != null) {
                        // The error data is compared as text: "409" shows the pending-transaction
                        // message and stops, while any other or null message gets the generic
                        // snackbar.
                        if (errorMessage.equals(String.valueOf(409))) {
                            DialogUtils.showSnackbar(DisplayAgentListActivity.this, "You have a transaction in processing state, please complete the transaction and try again...");
                            return;
                        }
                    }

                    DialogUtils.showSnackbar(DisplayAgentListActivity.this, "Error happens while requesting...");
                }
            }


        }
    };

    /**
     * Builds a fresh adapter for the new list, so any selection held by the old adapter is
     * dropped; the select-all checkbox is not touched.
     */
    private void loadProfiles(List<UserProfile> profiles) {
        profileAdapter = new AgentAdapter(profiles, getApplicationContext(), this);
        profileAdapter.setListener(this);
        recyclerView.setAdapter(profileAdapter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_activity_display_agent_list);

        // Installs the crash reporter as the process-wide handler each time this screen is
        // created.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(getApplicationContext(), false));

        IntentFilter filter = new IntentFilter();
        filter.addAction(CashInOutRepository.ACTION_AGENT_SEARCH);
        filter.addAction(CashTransactionManager.ACTION_CAB_REQUEST_POLLING_STATUS);
        filter.addAction(CashTransactionManager.ACTION_BOOK_REQUEST);
        this.setExternalReceiver(receiver, filter);

        prefs = new CicoPreferences(this);

        setupToolbar();
        onDataLoaded();


        try {
            // Must run before setupViews, which reads the filter from searchRequest and wires the
            // send button that reads its fields.
            searchRequest = new Gson().fromJson(prefs.getLastSearchRequest(), RequestAgentSearch.class);
            if (searchRequest == null) {
                searchRequest = new RequestAgentSearch();
            }
        } catch (JsonParseException e) {
            AppLogger.logException(e);
            searchRequest = new RequestAgentSearch();
        }



        try {
            // Errors here, such as a missing toolbar, are logged and ignored so the screen still
            // sets up its views.
            getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        setupViews();


        // With the dialog extra, the screen starts polling, shows the waiting dialog, reruns the
        // stored search, and locks sending until a polling failure unlocks it.
        if (getIntent().getBooleanExtra("INTENT_EXTRA_SHOW_DIALOG", false)) {
            CashRequestingService.startPolling(getApplicationContext());
            CashRequestingDialog.getInstance(this).showDialog(true);

            ServiceLocator.getInstance().getTransferManager(this).searchAgents(searchRequest);
            sendButton.setEnabled(false);
        }


    }

    public void setupViews() {

        ImageView menuRight = getMenuRightIcon();
        if (menuRight != null) {
            menuRight.setVisibility(View.VISIBLE);
        }


        selectAllCheckBox = (CheckBox) findViewById(R.id.check_select_all);
        // This is set before the listener below is attached, so it does not trigger the select-all
        // code; the adapter keeps its own initial selection.
        selectAllCheckBox.setChecked(true);
        recyclerView = (RecyclerView) findViewById(R.id.my_listview);
        sendButton = (CustomButton) findViewById(R.id.button_send_request);
        sendButton.setEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // Same parse as the search broadcast; if it fails, profileAdapter stays null, and the send
        // and select-all handlers check or catch that.
        try {
            Type typfe = new TypeToken<List<UserProfile>>() {
            }.getType();
            List<UserProfile> profiles = new Gson().fromJson(prefs.getAgentList(), typfe);
            profileAdapter = new AgentAdapter(profiles, getApplicationContext(), this);
            profileAdapter.setListener(this);
            recyclerView.setAdapter(profileAdapter);
        } catch (JsonParseException jpe) {
            jpe.printStackTrace();
        }

        if (drawerFragment != null) {
            drawerFragment.applyFilter(searchRequest.getFilter());
        }


        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only USER, AGENT and Subscriber user types may book; any other stored type stops
                // here with a snackbar.
                if (prefs.getUserType() != AppConstants.UserType.USER.ordinal() && prefs.getUserType() != AppConstants.UserType.AGENT.ordinal() && prefs.getUserType() != AppConstants.UserType.Subscriber.ordinal()) {
                    DialogUtils.showSnackbar(DisplayAgentListActivity.this, "To book request, you should be either merchant/agent/subscriber...");
                    return;
                }
                if (profileAdapter != null) {
                    List<UserProfile> selectedProfiles = profileAdapter.getSelectedProfiles();
                    if (selectedProfiles == null || selectedProfiles.isEmpty()) {
                        DialogUtils.showSnackbar(DisplayAgentListActivity.this, "Please select atleast one profile...");
                        return;
                    }

                    AppLogger.logErrorMessage("SELECTED COUNT=" + selectedProfiles.size());

                    CashTransferRequest cashTransferRequest = new CashTransferRequest();
                    // Every transfer field except the agent list comes from the current search
                    // request, so a filter change followed by send uses the new search's values.
                    cashTransferRequest.setCashType(searchRequest.getCashType());
                    cashTransferRequest.setRechargeAmount(searchRequest.getAmount());
                    cashTransferRequest.setRechargeDestination(searchRequest.getLocation());
                    cashTransferRequest.setCommisionPercent((double) searchRequest.getCommission());

                    List<AgentRequestsItem> agentRequestsItemList = new ArrayList<>();
                    // One item per selected profile, carrying only its id; for example, three
                    // selected agents give a request with three agent items.
                    for (UserProfile profile : selectedProfiles) {
                        AgentRequestsItem agentRequestsItem = new AgentRequestsItem();
                        agentRequestsItem.setAgentId(profile.getId());
                        agentRequestsItemList.add(agentRequestsItem);
                    }
                    cashTransferRequest.setAgentRequests(agentRequestsItemList);

                    // The progress indicator is hidden by the booking broadcast branch, whatever
                    // the outcome.
                    showProgress(getString(R.string.progress_processing));
                    ServiceLocator.getInstance().getNotificationManager(DisplayAgentListActivity.this).requestCashTransfer(cashTransferRequest);
                }

            }
        });


        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean newState) {

                // Selection ids are adapter positions: with 4 rows the set is {0,1,2,3}, and
                // unchecking passes an empty set. A null adapter throws inside the try and is only
                // logged.
                if (newState) {
                    try {
                        Set<Integer> ids = new HashSet<>();
                        for (int index = 0; index < profileAdapter.getItemCount(); index++) {
                            ids.add(index);
                        }
                        profileAdapter.setSelectedIds(ids);
                        profileAdapter.notifyDataSetChanged();
                    } catch (Exception ce) {
                        AppLogger.logException(ce);
                    }
                } else {
                    try {
                        Set<Integer> ids = new HashSet<>();
                        ids.clear();
                        profileAdapter.setSelectedIds(ids);
                        profileAdapter.notifyDataSetChanged();
                    } catch (Exception ce) {
                        AppLogger.logException(ce);
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // onBackPressed is overridden below to do nothing, so this branch and the toolbar
        // navigation click have no effect of their own.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClose() {


    }

    /**
     * The filter arrives as JSON text and is parsed into a Filter. The search is rerun with the
     * updated request, and the search broadcast branch hides the progress indicator.
     */
    @Override
    public void onFilterChosen(String filter) {

        selectedFilter = filter;
        Filter jsonFilter = new Gson().fromJson(selectedFilter, Filter.class);
        searchRequest.setFilter(jsonFilter);
        showProgress(getString(R.string.progress_processing));
        ServiceLocator.getInstance().getTransferManager(this).searchAgents(searchRequest);
    }

    @Override
    public void onAgentSelected(UserProfile profile) {

    }

    public void onItemClicked(View v) {

        // Maps the clicked row view to its adapter position, which picks the profile to route to.
        int adapterPos = recyclerView.getChildAdapterPosition(v);

        UserProfile profile = profileAdapter.getProfile(adapterPos);
        Intent routeIntent = new Intent(this, DisplayRouteAgentActivity.class);
        // With no profile the route screen opens without the extra, so it has no destination to
        // draw.
        if (profile != null) {
            routeIntent.putExtra(DisplayRouteAgentActivity.PROFILE_EXTRA, new Gson().toJson(profile));
        }
        startActivity(routeIntent);
    }

    public void onItemChecked(View v) {


    }

    /**
     * Empty override, so the system back button does not close this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
