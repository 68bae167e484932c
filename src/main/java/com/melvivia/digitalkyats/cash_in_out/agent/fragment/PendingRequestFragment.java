/*
 * Shows the signed-in user's accepted cash transfers that still await that user's rating, and
 * opens the screen that fits a transfer's state when it is tapped. onResume shows the progress bar
 * and asks the request service for accepted requests. The answer comes back as an
 * ACTION_GET_ACCEPTED_REQUESTS broadcast, which resultReceiver parses from JSON, filters, reverses
 * and wraps in a new PendingRequestsAdapter. The click listener set in bindViews reads the tapped
 * item back from the list and branches on the user's role in the transfer, on stationary versus
 * mobile handling, on status and on transaction type. userSession, created in onCreateView, is
 * shared by the receiver and the click listener for the user id, the profile and the pending
 * count.
 */
package com.melvivia.digitalkyats.cash_in_out.agent.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.activity.ConfirmPaymentActivity;
import com.melvivia.digitalkyats.cash_in_out.general.activity.OnAcceptedActivity;
import com.melvivia.digitalkyats.cash_in_out.general.activity.OnTripActivity;
import com.melvivia.digitalkyats.cash_in_out.general.activity.ProcessTransactionActivity;
import com.melvivia.digitalkyats.cash_in_out.general.activity.ReceiptActivity;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashTransferMaster;
import com.melvivia.digitalkyats.cash_in_out.general.models.ItemPendingRequests;
import com.melvivia.digitalkyats.cash_in_out.general.models.UserProfile;
import com.melvivia.digitalkyats.cash_in_out.general.utils.CICOBaseFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import garteto.AppConstants;
import garteto.AppLogger;
import garteto.DialogUtils;
import garteto.PendingRequestsAdapter;
import garteto.RequestBroadcaster;
import garteto.RequestServiceHolder;
import garteto.CicoPreferences;

public class PendingRequestFragment extends CICOBaseFragment {
    ListView listPendingRequests;
    PendingRequestsAdapter adapter;
    /**
     * Reassigned twice per successful response: first to the raw Gson parse, then to the filtered,
     * reversed copy that the adapter wraps.
     */
    ArrayList<ItemPendingRequests> pendingRequests;
    CicoPreferences userSession;
    ProgressBar progressBar;
    /**
     * Re-parsed from the stored profile JSON on every item click, so it reflects the preferences
     * at tap time rather than at load time.
     */
    UserProfile userProfile;

    /**
     * Acts only on ACTION_GET_ACCEPTED_REQUESTS, so any other action that reaches this receiver is
     * ignored.
     */
    BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RequestBroadcaster.ACTION_GET_ACCEPTED_REQUESTS)) {
                // The status extra defaults to the FAILURE ordinal, so a broadcast without
                // KEY_STATUS takes the error branch and shows the generic snackbar.
                int status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                String data = intent.getStringExtra("KEY_DATA");

                // Runs before the success check, so the spinner started in onResume goes away on
                // both success and failure.
                hideProgress();
                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    // The anonymous TypeToken subclass captures the generic
                    // List<ItemPendingRequests> type, so Gson builds items of that class rather
                    // than plain maps.
                    Type type = new TypeToken<List<ItemPendingRequests>>() {
                    }.getType();
                    pendingRequests = new Gson().fromJson(data, type);

                    // Sets the stored count to 1 whenever the server returned anything, and counts
                    // entries before the rating filter, so the stored value acts as a flag rather
                    // than a size. An empty list leaves the stored value unchanged.
                    if (pendingRequests.size() > 0) {
                        userSession.setPendingRequestCount(1);
                    }

                    List<ItemPendingRequests> itemList = new ArrayList<>();

                    // Keep only requests the current user has not rated yet
                    for (ItemPendingRequests requests : pendingRequests) {
                        String currentUserId = userSession.getUserId();
                        // The user's role in each transfer decides which flag counts. If the
                        // user's id equals the requester id, the requester's rating flag is
                        // checked; otherwise the receiver's is. For example, user 7 on a transfer
                        // with requesterId 7 and ratingCompletedByRequester true is dropped, while
                        // the same transfer stays in the receiver's list until the receiver has
                        // rated.
                        if (requests.getCashTransferMaster().getRequesterId().equals(currentUserId)) {
                            if (!requests.getCashTransferMaster().getRatingCompletedByRequester()) {
                                itemList.add(requests);
                            }
                        } else {
                            if (!requests.getCashTransferMaster().getRatingCompletedByReceiver()) {
                                itemList.add(requests);
                            }
                        }
                    }

                    // Copies the kept items and reverses them, so the list shows the parsed order
                    // backwards: a server order of A, B, C is displayed as C, B, A.
                    pendingRequests = new ArrayList<>(itemList);
                    Collections.reverse(pendingRequests);

                    // A fresh adapter is built for every response instead of updating the old one,
                    // so each resume fully replaces the displayed rows.
                    adapter = new PendingRequestsAdapter(pendingRequests, getActivity());
                    listPendingRequests.setAdapter(adapter);
                } else {
                    DialogUtils.showSnackbar(getActivity(), getString(R.string.error_generic));
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.c_fragment_pending_requests, container, false);
        // Created here so the receiver and the click listener can read it. onResume recreates it
        // if it is still null.
        userSession = new CicoPreferences(getActivity());

        IntentFilter filter = new IntentFilter();
        filter.addAction(RequestBroadcaster.ACTION_GET_ACCEPTED_REQUESTS);
        // Passes the receiver to CICOBaseFragment.setReceiver with a filter limited to the
        // accepted-requests action, which matches the action check in onReceive.
        setReceiver(resultReceiver, filter);

        bindViews(rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        // The spinner is shown before the fetch and hidden only by resultReceiver, so it stays up
        // until a result broadcast arrives.
        showProgress();
        // The result is delivered to resultReceiver
        RequestServiceHolder.getInstance().getRequestService(getActivity()).fetchAcceptedRequests();

        // Fallback for a missing session object. It runs after the fetch call, which does not read
        // it.
        if (userSession == null) {
            userSession = new CicoPreferences(getActivity());
        }

        super.onResume();
    }

    /**
     * Looks up the list and progress bar and attaches the tap routing. These views must be bound
     * before a result arrives, because resultReceiver sets the adapter on listPendingRequests
     * without a null check.
     */
    public void bindViews(View view) {
        listPendingRequests = (ListView) view.findViewById(R.id.list_agent_cash_in_pending);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        listPendingRequests.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The item comes from the adapter bound in resultReceiver, so taps only route
                    // after a successful load.
                    ItemPendingRequests requests = (ItemPendingRequests) parent.getItemAtPosition(position);
                    CashTransferMaster cashTransferMaster = requests.getCashTransferMaster();

                    String userProfileString = userSession.getUserProfile();
                    // The profile is needed only by the stationary checks below, which test
                    // whether the current user is a stationary agent.
                    userProfile = new Gson().fromJson(userProfileString, UserProfile.class);

                    // A row whose transfer has no master record is ignored without feedback.
                    if (cashTransferMaster != null) {

                        String currentUserId = userSession.getUserId();
                        // Requester branch. Every user whose id does not match the requester id,
                        // including a null id, takes the receiver branch at the else.
                        if (cashTransferMaster.getRequesterId().equals(currentUserId)) {

                            // A transfer the requester has already rated only shows a toast, and
                            // no screen opens.
                            if (cashTransferMaster.getRatingCompletedByRequester()) {
                                Toast.makeText(getActivity(), getString(R.string.error_rating_success), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Stationary handling applies when the transfer itself is stationary,
                            // or when the current user is an agent whose own agent type is
                            // stationary. For example, a mobile transfer tapped by a stationary
                            // agent still takes this branch.
                            if (cashTransferMaster.getAgentType() == AppConstants.LocationType.STATIONARY.ordinal() || (userProfile.getType() == AppConstants.UserType.AGENT.ordinal() && userProfile.getAgentType() == AppConstants.LocationType.STATIONARY.ordinal())) {

                                // For the requester, an Ended cash-out goes to payment
                                // confirmation, and an Ended transfer of any other type goes to
                                // transaction processing.
                                if (cashTransferMaster.getStatus() == CashTransferMaster.CashTransferStatus.Ended.ordinal()) {
                                    if (cashTransferMaster.getTransactionType() == AppConstants.ServiceType.CASH_OUT.ordinal()) {
                                        Intent confirmAmountIntent = new Intent(getActivity(), ConfirmPaymentActivity.class);
                                        confirmAmountIntent.putExtra(ConfirmPaymentActivity.EXTRA_MASTER_ID, requests.getCashTransferMaster().getId());
                                        startActivity(confirmAmountIntent);

                                    } else {
                                        Intent processIntent = new Intent(getActivity(), ProcessTransactionActivity.class);
                                        processIntent.putExtra("extra_master_id", requests.getCashTransferMaster().getId());
                                        startActivity(processIntent);
                                    }
                                } else if (cashTransferMaster.getStatus() == CashTransferMaster.CashTransferStatus.Cancelled.ordinal()) {
                                    DialogUtils.showSnackbar(getActivity(), getString(R.string.error_selected_trip_cancelled));

                                } else if (cashTransferMaster.getStatus() == CashTransferMaster.CashTransferStatus.Closed.ordinal()) {
                                    // A Closed transfer opens the receipt for every type except
                                    // cash-in; tapping a closed cash-in does nothing.
                                    if (cashTransferMaster.getTransactionType() != AppConstants.ServiceType.CASH_IN.ordinal()) {
                                        Intent intent = new Intent(getActivity(), ReceiptActivity.class);
                                        intent.putExtra(ReceiptActivity.EXTRA_MASTER_ID, requests.getCashTransferMaster().getId());
                                        startActivity(intent);
                                    }

                                } else {
                                    // Any status not matched above, such as Accepted or Running,
                                    // opens transaction processing in the stationary flow.
                                    Intent processIntent = new Intent(getActivity(), ProcessTransactionActivity.class);
                                    processIntent.putExtra("extra_master_id", requests.getCashTransferMaster().getId());
                                    startActivity(processIntent);
                                }
                            } else {
                                // In the mobile flow the requester gets separate screens: Accepted
                                // opens the accepted screen and Running opens the trip screen. A
                                // status that matches none of the checks in this chain does
                                // nothing.
                                if (cashTransferMaster.getStatus() == CashTransferMaster.CashTransferStatus.Accepted.ordinal()) {
                                    Intent onAcceptedIntent = new Intent(getActivity(), OnAcceptedActivity.class);
                                    onAcceptedIntent.putExtra("extra_master_id", requests.getCashTransferMaster().getId());
                                    startActivity(onAcceptedIntent);

                                } else if (cashTransferMaster.getStatus() == CashTransferMaster.CashTransferStatus.Running.ordinal()) {
                                    Intent onStartedIntent = new Intent(getActivity(), OnTripActivity.class);
                                    onStartedIntent.putExtra("extra_master_id", requests.getCashTransferMaster().getId());
                                    startActivity(onStartedIntent);

                                } else if (cashTransferMaster.getStatus() == CashTransferMaster.CashTransferStatus.Ended.ordinal()) {
                                    // An Ended transfer that is not a cash-out returns to the trip
                                    // screen rather than to transaction processing.
                                    if (cashTransferMaster.getTransactionType() == AppConstants.ServiceType.CASH_OUT.ordinal()) {
                                        Intent confirmAmountIntent = new Intent(getActivity(), ConfirmPaymentActivity.class);
                                        confirmAmountIntent.putExtra(ConfirmPaymentActivity.EXTRA_MASTER_ID, requests.getCashTransferMaster().getId());
                                        startActivity(confirmAmountIntent);
                                    } else {
                                        Intent onTripIntent = new Intent(getActivity(), OnTripActivity.class);
                                        onTripIntent.putExtra("extra_master_id", requests.getCashTransferMaster().getId());
                                        startActivity(onTripIntent);
                                    }
                                } else if (cashTransferMaster.getStatus() == CashTransferMaster.CashTransferStatus.Cancelled.ordinal()) {
                                    DialogUtils.showSnackbar(getActivity(), getString(R.string.error_selected_trip_cancelled));

                                } else if (cashTransferMaster.getStatus() == CashTransferMaster.CashTransferStatus.Closed.ordinal()) {
                                    if (cashTransferMaster.getTransactionType() != AppConstants.ServiceType.CASH_IN.ordinal()) {
                                        Intent intent = new Intent(getActivity(), ReceiptActivity.class);
                                        intent.putExtra(ReceiptActivity.EXTRA_MASTER_ID, requests.getCashTransferMaster().getId());
                                        startActivity(intent);
                                    }
                                }
                            }
                        } else {

                            // The receiver branch mirrors the requester branch but uses the
                            // receiver's rating flag.
                            if (cashTransferMaster.getRatingCompletedByReceiver()) {
                                Toast.makeText(getActivity(), getString(R.string.error_rating_success), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (cashTransferMaster.getAgentType() == AppConstants.LocationType.STATIONARY.ordinal() || (userProfile.getType() == AppConstants.UserType.AGENT.ordinal() && userProfile.getAgentType() == AppConstants.LocationType.STATIONARY.ordinal())) {
                                if (cashTransferMaster.getStatus() == CashTransferMaster.CashTransferStatus.Ended.ordinal()) {
                                    // On the receiver side the types are swapped: an Ended
                                    // cash-in, not a cash-out, goes to payment confirmation.
                                    if (cashTransferMaster.getTransactionType() == AppConstants.ServiceType.CASH_IN.ordinal()) {
                                        Intent confirmAmountIntent = new Intent(getActivity(), ConfirmPaymentActivity.class);
                                        confirmAmountIntent.putExtra(ConfirmPaymentActivity.EXTRA_MASTER_ID, requests.getCashTransferMaster().getId());
                                        startActivity(confirmAmountIntent);

                                    } else {
                                        Intent processIntent = new Intent(getActivity(), ProcessTransactionActivity.class);
                                        processIntent.putExtra("extra_master_id", requests.getCashTransferMaster().getId());
                                        startActivity(processIntent);
                                    }
                                } else if (cashTransferMaster.getStatus() == CashTransferMaster.CashTransferStatus.Cancelled.ordinal()) {
                                    DialogUtils.showSnackbar(getActivity(), getString(R.string.error_selected_trip_cancelled));

                                } else if (cashTransferMaster.getStatus() == CashTransferMaster.CashTransferStatus.Closed.ordinal()) {
                                    // Here the receipt opens for every type except cash-out, the
                                    // opposite exclusion from the requester side.
                                    if (cashTransferMaster.getTransactionType() != AppConstants.ServiceType.CASH_OUT.ordinal()) {
                                        Intent intent = new Intent(getActivity(), ReceiptActivity.class);
                                        intent.putExtra(ReceiptActivity.EXTRA_MASTER_ID, requests.getCashTransferMaster().getId());
                                        startActivity(intent);
                                    }
                                } else {
                                    Intent processIntent = new Intent(getActivity(), ProcessTransactionActivity.class);
                                    processIntent.putExtra("extra_master_id", requests.getCashTransferMaster().getId());
                                    startActivity(processIntent);
                                }
                            } else {
                                // In the mobile flow the receiver has no separate accepted screen,
                                // so both Accepted and Running open the trip screen.
                                if (cashTransferMaster.getStatus() == CashTransferMaster.CashTransferStatus.Accepted.ordinal() || cashTransferMaster.getStatus() == CashTransferMaster.CashTransferStatus.Running.ordinal()) {
                                    Intent onTripIntent = new Intent(getActivity(), OnTripActivity.class);
                                    onTripIntent.putExtra("extra_master_id", requests.getCashTransferMaster().getId());
                                    startActivity(onTripIntent);
                                } else if (cashTransferMaster.getStatus() == CashTransferMaster.CashTransferStatus.Ended.ordinal()) {
                                    if (cashTransferMaster.getTransactionType() == AppConstants.ServiceType.CASH_IN.ordinal()) {
                                        Intent confirmAmountIntent = new Intent(getActivity(), ConfirmPaymentActivity.class);
                                        confirmAmountIntent.putExtra(ConfirmPaymentActivity.EXTRA_MASTER_ID, requests.getCashTransferMaster().getId());
                                        startActivity(confirmAmountIntent);
                                    } else {
                                        Intent onTripIntent = new Intent(getActivity(), OnTripActivity.class);
                                        onTripIntent.putExtra("extra_master_id", requests.getCashTransferMaster().getId());
                                        startActivity(onTripIntent);
                                    }
                                } else if (cashTransferMaster.getStatus() == CashTransferMaster.CashTransferStatus.Cancelled.ordinal()) {
                                    DialogUtils.showSnackbar(getActivity(), getString(R.string.error_selected_trip_cancelled));


                                } else if (cashTransferMaster.getStatus() == CashTransferMaster.CashTransferStatus.Closed.ordinal()) {
                                    // Only a Closed cash-in opens the receipt here; other closed
                                    // types do nothing.
                                    if (cashTransferMaster.getTransactionType() == AppConstants.ServiceType.CASH_IN.ordinal()) {
                                        Intent intent = new Intent(getActivity(), ReceiptActivity.class);
                                        intent.putExtra(ReceiptActivity.EXTRA_MASTER_ID, requests.getCashTransferMaster().getId());
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception thrown while parsing the profile or routing is logged, and the
                    // tap ends without any message to the user.
                    AppLogger.logException(e);

                }


            }
        });
    }

    /**
     * isShown is true only when the bar and all its ancestors are visible, so the call is skipped
     * if the bar is already on screen. The null check covers a view that has not been bound.
     */
    private void showProgress() {
        if (progressBar != null) {
            if (!progressBar.isShown()) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The counterpart of showProgress, called from resultReceiver. It sets GONE only when the bar
     * is currently shown on screen.
     */
    private void hideProgress() {
        if (progressBar != null) {
            if (progressBar.isShown()) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
