/*
 * Lists the user's pending cash transfers and, on a tap, opens the screen for that transfer's
 * current stage. Each resume shows the progress bar and asks the request broadcaster to fetch
 * pending requests. receiver4 takes the ACTION_PENDING_REQUESTS broadcast, parses the JSON list,
 * drops transfers the user has already rated, reverses the rest and shows them. Whether the user
 * is the requester or the other party is decided by comparing the transfer's requesterId with the
 * stored user id. The click handler picks an activity from that role, the agent location type, the
 * status and the transaction type, and passes along the master id.
 */
package com.melvivia.digitalkyats.cash_in_out.user.fragment;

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

import garteto.AppConstants.ApiResult;
import garteto.AppConstants.LocationType;
import garteto.AppConstants.ServiceType;
import garteto.AppConstants.UserType;
import garteto.AppLogger;
import garteto.DialogUtils;
import garteto.PendingRequestsAdapter;
import garteto.RequestBroadcaster2;
import garteto.ServiceHolder;
import garteto.CicoPreferences;

public class UserPendingRequestFragment extends CICOBaseFragment {

    public UserPendingRequestFragment() {
        // Required empty public constructor
    }

    ListView listView;

    ProgressBar progressBar;

    /**
     * Supplies the user id and the stored profile JSON. Both the list filter in receiver4 and the
     * click routing read them.
     */
    CicoPreferences session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.c_fragment_pending_requests, container, false);

        // The session is set before receiver4 is registered, because the filtering in receiver4
        // calls session.getUserId().
        session = new CicoPreferences(getActivity());

        IntentFilter filter4 = new IntentFilter();
        filter4.addAction(RequestBroadcaster2.ACTION_PENDING_REQUESTS);
        setReceiver(receiver4, filter4);

        initViews(view);

        return view;
    }

    @Override
    public void onResume() {
        showProgress();
        // The fetch runs on every resume, and the progress bar stays up until receiver4 handles
        // the reply.
        ServiceHolder.getInstance().getRequestBroadcaster(getActivity()).fetchPendingRequests();
        super.onResume();
    }

    /**
     * Created on the first successful response. Afterwards it is cleared and refilled in place, so
     * the same list object is passed to the adapter across refreshes.
     */
    ArrayList<ItemPendingRequests> requests;
    PendingRequestsAdapter adapter;

    public void initViews(View view) {

        listView = view.findViewById(R.id.list_agent_cash_in_pending);

        progressBar = view.findViewById(R.id.progress);

        // Each tap is routed by role first: the requester branch comes first, and every other user
        // is treated as the receiving side.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {

                // Any exception thrown while routing is caught and logged, and the tap then does
                // nothing. This includes a null requesterId or an unparsable profile.
                try {
                    ItemPendingRequests request = (ItemPendingRequests) parent.getItemAtPosition(position);

                    CashTransferMaster master = request.getCashTransferMaster();

                    // A request without a CashTransferMaster is ignored.
                    if (master != null) {
                        if (master.getRequesterId().equals(session.getUserId())) {
                            // A requester who has already rated sees a toast and nothing opens.
                            // This check repeats the list filter for rows that reach the click
                            // handler anyway.
                            if (master.getRatingCompletedByRequester()) {
                                Toast.makeText(getActivity(), getString(R.string.error_rating_success), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // A cancelled transfer only shows a snackbar, for both roles.
                            if (master.getStatus() == CashTransferMaster.CashTransferStatus.Cancelled.ordinal()) {
                                DialogUtils.showSnackbar(getActivity(), getString(R.string.error_selected_trip_cancelled));
                                return;
                            }
                            Gson gson = new Gson();
                            // The profile is parsed from the stored JSON on every tap. Its type
                            // and agent type are used for the next choice.
                            UserProfile profile = gson.fromJson(session.getUserProfile(), UserProfile.class);
                            // The stationary branch is taken when the transfer's agent is
                            // stationary, or when the current user is itself a stationary agent.
                            // Otherwise the mobile-agent branch below runs.
                            if (master.getAgentType() == LocationType.STATIONARY.ordinal() ||
                                    (profile.getType() == UserType.AGENT.ordinal() && profile.getAgentType() == LocationType.STATIONARY.ordinal())) {
                                // In the stationary branch, only an Ended CASH_OUT opens the
                                // payment confirmation. An Ended transfer of any other type falls
                                // through to ProcessTransactionActivity.
                                if (master.getStatus() == CashTransferMaster.CashTransferStatus.Ended.ordinal()) {
                                    if (master.getTransactionType() == ServiceType.CASH_OUT.ordinal()) {
                                        Intent confirmPayment = new Intent(getActivity(), ConfirmPaymentActivity.class);
                                        confirmPayment.putExtra(ConfirmPaymentActivity.EXTRA_MASTER_ID, request.getCashTransferMaster().getId());
                                        startActivity(confirmPayment);
                                        return;
                                    }
                                } else if (master.getStatus() == CashTransferMaster.CashTransferStatus.Closed.ordinal()) {
                                    // A Closed transfer opens a receipt unless it is CASH_IN. In
                                    // either case the method returns, so processing is never
                                    // opened for a Closed transfer.
                                    if (master.getTransactionType() != ServiceType.CASH_IN.ordinal()) {
                                        Intent intent = new Intent(getActivity(), ReceiptActivity.class);
                                        intent.putExtra(ReceiptActivity.EXTRA_MASTER_ID, request.getCashTransferMaster().getId());
                                        startActivity(intent);
                                    }
                                    return;
                                }
                                // Any other status, such as Accepted or Running, opens the
                                // processing screen. It uses the literal key "extra_master_id",
                                // not a constant from the activity.
                                Intent intent = new Intent(getActivity(), ProcessTransactionActivity.class);
                                intent.putExtra("extra_master_id", request.getCashTransferMaster().getId());
                                startActivity(intent);
                            } else {
                                // In the mobile-agent branch for the requester, each handled
                                // status maps to one screen. Accepted opens the accepted screen
                                // and Running opens the trip screen. Ended opens confirmation for
                                // CASH_OUT and the trip screen otherwise. Closed opens a receipt
                                // unless the type is CASH_IN. Any other status opens nothing.
                                if (master.getStatus() == CashTransferMaster.CashTransferStatus.Accepted.ordinal()) {
                                    Intent intent = new Intent(getActivity(), OnAcceptedActivity.class);
                                    intent.putExtra("extra_master_id", request.getCashTransferMaster().getId());
                                    startActivity(intent);
                                } else if (master.getStatus() == CashTransferMaster.CashTransferStatus.Running.ordinal()) {
                                    Intent intent = new Intent(getActivity(), OnTripActivity.class);
                                    intent.putExtra("extra_master_id", request.getCashTransferMaster().getId());
                                    startActivity(intent);
                                } else if (master.getStatus() == CashTransferMaster.CashTransferStatus.Ended.ordinal()) {
                                    if (master.getTransactionType() == ServiceType.CASH_OUT.ordinal()) {
                                        Intent intent = new Intent(getActivity(), ConfirmPaymentActivity.class);
                                        intent.putExtra(ConfirmPaymentActivity.EXTRA_MASTER_ID, request.getCashTransferMaster().getId());
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getActivity(), OnTripActivity.class);
                                        intent.putExtra("extra_master_id", request.getCashTransferMaster().getId());
                                        startActivity(intent);
                                    }
                                } else if (master.getStatus() == CashTransferMaster.CashTransferStatus.Closed.ordinal()) {
                                    if (master.getTransactionType() != ServiceType.CASH_IN.ordinal()) {
                                        Intent intent = new Intent(getActivity(), ReceiptActivity.class);
                                        intent.putExtra(ReceiptActivity.EXTRA_MASTER_ID, request.getCashTransferMaster().getId());
                                        startActivity(intent);
                                    }
                                }
                            }
                        } else {
                            // In the receiver branch, the receiver's own rating flag decides
                            // whether the transfer can still be opened.
                            if (master.getRatingCompletedByReceiver()) {
                                Toast.makeText(getActivity(), getString(R.string.error_rating_success), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (master.getStatus() == CashTransferMaster.CashTransferStatus.Cancelled.ordinal()) {
                                DialogUtils.showSnackbar(getActivity(), getString(R.string.error_selected_trip_cancelled));
                                return;
                            }
                            // For the receiver, Accepted and Running both open the trip screen.
                            if (master.getStatus() == CashTransferMaster.CashTransferStatus.Accepted.ordinal() ||
                                    master.getStatus() == CashTransferMaster.CashTransferStatus.Running.ordinal()) {
                                Intent intent = new Intent(getActivity(), OnTripActivity.class);
                                intent.putExtra("extra_master_id", request.getCashTransferMaster().getId());
                                startActivity(intent);
                            } else if (master.getStatus() == CashTransferMaster.CashTransferStatus.Ended.ordinal()) {
                                // The receiver confirms payment for CASH_IN, while the requester
                                // confirms for CASH_OUT. For example, a receiver tapping an Ended
                                // CASH_IN gets ConfirmPaymentActivity, but a requester of that
                                // transfer in the mobile branch gets OnTripActivity.
                                if (master.getTransactionType() == ServiceType.CASH_IN.ordinal()) {
                                    Intent confirmPayment = new Intent(getActivity(), ConfirmPaymentActivity.class);
                                    confirmPayment.putExtra(ConfirmPaymentActivity.EXTRA_MASTER_ID, request.getCashTransferMaster().getId());
                                    startActivity(confirmPayment);
                                } else {
                                    Intent intent = new Intent(getActivity(), OnTripActivity.class);
                                    intent.putExtra("extra_master_id", request.getCashTransferMaster().getId());
                                    startActivity(intent);
                                }
                            } else if (master.getStatus() == CashTransferMaster.CashTransferStatus.Closed.ordinal()) {
                                // The receiver gets a receipt only for a Closed CASH_IN transfer.
                                // Other Closed types open nothing.
                                if (master.getTransactionType() == ServiceType.CASH_IN.ordinal()) {
                                    Intent intent = new Intent(getActivity(), ReceiptActivity.class);
                                    intent.putExtra(ReceiptActivity.EXTRA_MASTER_ID, request.getCashTransferMaster().getId());
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    AppLogger.logException(e);
                }

            }
        });
    }

    /**
     * The null check covers calls made before initViews has run.
     */
    private void showProgress() {
        if (progressBar != null && !progressBar.isShown()) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        if (progressBar != null && progressBar.isShown()) {
            progressBar.setVisibility(View.GONE);
        }
    }

    BroadcastReceiver receiver4 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RequestBroadcaster2.ACTION_PENDING_REQUESTS)) {
                // If the status extra is missing, it defaults to FAILURE, so the snackbar path
                // runs.
                int status = intent.getIntExtra("KEY_STATUS", ApiResult.FAILURE.ordinal());
                String data = intent.getStringExtra("KEY_DATA");
                hideProgress();
                if (status == ApiResult.SUCCESS.ordinal()) {
                    Type listType = new TypeToken<List<ItemPendingRequests>>() {
                    }.getType();
                    Gson gson = new Gson();

                    // KEY_DATA is parsed as a JSON array into a List through the TypeToken above.
                    List<ItemPendingRequests> fetched = gson.fromJson(data, listType);
                    if (fetched.size() > 0) {
                        // The stored pending count is set to 1 whenever at least one request was
                        // fetched, before the unrated filter runs. When none were fetched, the
                        // stored count is left unchanged.
                        session.setPendingRequestCount(1);
                    }
                    // keep only requests the current user has not rated yet
                    ArrayList<ItemPendingRequests> reqList = new ArrayList<>();
                    // The rating flag that is checked depends on the role. For example, if the
                    // user id equals requesterId and ratingCompletedByRequester is false, the
                    // request is kept. If the user is the other party and
                    // ratingCompletedByReceiver is true, it is dropped.
                    for (ItemPendingRequests request : fetched) {
                        if (request.getCashTransferMaster().getRequesterId().equals(session.getUserId())) {
                            if (!request.getCashTransferMaster().getRatingCompletedByRequester()) {
                                reqList.add(request);
                            }
                        } else {
                            if (!request.getCashTransferMaster().getRatingCompletedByReceiver()) {
                                reqList.add(request);
                            }
                        }
                    }
                    // The list is reused rather than replaced, so the adapter that was given this
                    // object on first build sees the refilled contents.
                    if (requests == null) {
                        requests = new ArrayList<>();
                    } else {
                        requests.clear();
                    }
                    requests.addAll(reqList);
                    // The list is reversed after filtering, so the display order is the reverse of
                    // the order the server sent.
                    Collections.reverse(requests);


                    // The adapter is built on the first successful response and for a new list
                    // view. Later responses reuse it.
                    if (adapter == null || listView.getAdapter() != adapter) {
                        adapter = new PendingRequestsAdapter(requests, getActivity());
                        listView.setAdapter(adapter);
                    } else {
                        // The adapter is still attached to this list view and was built over this
                        // same requests object, so a change notification is enough.
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // On failure the current list is left as it was, and only a generic error is
                    // shown.
                    DialogUtils.showSnackbar(getActivity(), getString(R.string.error_generic));
                }
            }
        }

    };
}
