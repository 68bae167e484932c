/*
 * Wraps each cash-transfer server call in an asynchronous Retrofit request and reports the outcome
 * as a local broadcast instead of returning a value. Every request method reads the stored auth
 * token from CicoPreferences and enqueues one call. Its callback then turns the server envelope
 * into a broadcast: the action names the operation, KEY_STATUS holds an ApiResult ordinal and,
 * where present, KEY_DATA holds the content as Gson JSON or a message. requestCashTransfer,
 * pollRequestStatus and cancelTransaction also share state through the stored request and master
 * ids, and they start or stop CashRequestingService polling. A server status of 0 with non-null
 * content is the usual success test.
 */
package garteto;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashMasterWithProfiles;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashTransferMaster;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashTransferMasterWithUser;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashTransferRequest;
import com.melvivia.digitalkyats.cash_in_out.general.models.GenericServerResponse;
import com.melvivia.digitalkyats.cash_in_out.general.models.PushReceivedArgs;
import com.melvivia.digitalkyats.cash_in_out.general.models.RejectCashTransfer;
import com.melvivia.digitalkyats.cash_in_out.general.models.RequestCancelTransaction;
import com.melvivia.digitalkyats.cash_in_out.general.models.RequestRating;
import com.melvivia.digitalkyats.cash_in_out.general.models.ResponseCancelTransaction;
import com.melvivia.digitalkyats.cash_in_out.general.models.ResponsePolling;
import com.melvivia.digitalkyats.cash_in_out.general.models.ResponseRating;
import com.melvivia.digitalkyats.cash_in_out.general.models.payment.RequestCompletePayment;
import com.melvivia.digitalkyats.cash_in_out.general.models.transaction.AcceptRequest;
import com.melvivia.digitalkyats.cash_in_out.general.models.transaction.RequestEndTrip;
import com.melvivia.digitalkyats.cash_in_out.general.models.transaction.RequestStartTrip;
import com.melvivia.digitalkyats.cash_in_out.general.services.CashRequestingService;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class CashTransactionManager {

    /**
     * Shared prefix for every action string below; receivers must filter on these exact constants,
     * so changing it renames all actions at once.
     */
    private static final String PREFIX = "dpg";

    /**
     * Each action names the operation a broadcast reports on, one per method, except that endTrip
     * and processTrip call the same endpoint and differ only in the action they broadcast.
     */
    public static final String ACTION_ACCEPT_REQUEST = PREFIX + ".BROADCAST_ACCEPT_REQUEST";
    public static final String ACTION_REJECT_REQUEST = PREFIX + ".BROADCAST_REJECT_REQUEST";
    public static final String ACTION_GET_CASHMASTER_WITH_PROFILE = PREFIX + ".BROADCAST_GET_CASHMASTER_WITH_PROFILE";
    public static final String ACTION_START_TRIP = PREFIX + ".BROADCAST_START_TRIP";
    public static final String ACTION_END_TRIP = PREFIX + ".BROADCAST_END_TRIP";
    public static final String ACTION_PROCESS_TRIP = PREFIX + ".BROADCAST_PROCESS_TRIP";
    public static final String ACTION_COMPLETE_PAYMENT = PREFIX + ".BROADCAST_COMPLETE_PAYMENT";
    public static final String ACTION_RATE_USER_OR_AGENT = PREFIX + ".BROADCAST_RATE_USER_OR_AGENT";

    public static final String ACTION_BOOK_REQUEST = PREFIX +".BROADCAST_BOOK_REQUEST";
    public static final String ACTION_TRANSACTION_CANCEL = PREFIX +".BROADCAST_TRANSACTION_CANCEL";
    /**
     * Action for the result of each pollRequestStatus call that reaches a handled outcome.
     */
    public static final String ACTION_CAB_REQUEST_POLLING_STATUS = PREFIX +".BROADCAST_CAB_REQUEST_POLLING_STATUS";
    public static final String ACTION_ACK_PUSH_RECEIVED = PREFIX +".BROADCAST_ACK_PUSH_RECEIVED";

    /**
     * Holds the application context rather than the caller's, so a callback that outlives an
     * Activity does not keep it alive; used for client lookup, string resources and
     * LocalBroadcastManager.
     */
    private Context appContext;
    /**
     * Source of the auth token and store for the transaction request and master ids that link
     * booking, polling and cancelling.
     */
    CicoPreferences prefs;


    /**
     * prefs is built from the given context, while appContext keeps only its application context;
     * updateContext later replaces appContext but not prefs.
     */
    public CashTransactionManager(Context context) {
        appContext = context.getApplicationContext();
        prefs = new CicoPreferences(context);
    }

    /**
     * A null context is ignored and the previous application context stays in use.
     */
    public void updateContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }


    /**
     * Posts a rating and broadcasts SUCCESS with the ResponseRating as JSON when status is 0 and
     * content is present, otherwise FAILURE. On an HTTP error it also passes the raw error body
     * text to DialogUtils. A transport failure only shows the throwable's message and sends no
     * broadcast, so listeners for ACTION_RATE_USER_OR_AGENT hear nothing in that case.
     */
    public void rateUserOrAgent(RequestRating reqRating) {
        ServiceLocator.getInstance().getApiClient(appContext).getService().rateUserOrAgent(prefs.getAuthToken(), reqRating).enqueue(new Callback<GenericServerResponse<ResponseRating>>() {
            @Override
            public void onResponse(Call<GenericServerResponse<ResponseRating>> call, Response<GenericServerResponse<ResponseRating>> response) {
                if (response.isSuccessful()) {
                    GenericServerResponse<ResponseRating> data = response.body();
                    if (data.getStatus() == 0 && data.getContent() != null) {
                        // The content is serialized back to JSON so it can travel as a String
                        // extra in the intent.
                        String jsonData = new Gson().toJson(data.getContent());
                        broadcastStatusWithData(ACTION_RATE_USER_OR_AGENT, AppConstants.ApiResult.SUCCESS, jsonData);
                    } else {
                        broadcastStatus(ACTION_RATE_USER_OR_AGENT, AppConstants.ApiResult.FAILURE);
                    }
                }else {
                    broadcastStatus(ACTION_RATE_USER_OR_AGENT, AppConstants.ApiResult.FAILURE);
                    try {
                        // errorBody().string() consumes the one-shot body; an IOException while
                        // reading it is only printed, after the FAILURE broadcast has already gone
                        // out.
                        DialogUtils.sendDataAvailability(appContext, response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<GenericServerResponse<ResponseRating>> call, Throwable t) {
                DialogUtils.sendDataAvailability(appContext, t.getMessage());
            }
        });

    }

    /**
     * Accepts a request and broadcasts the CashTransferMasterWithUser as JSON on success. Unlike
     * most methods here, a transport failure both shows the accept-error string and broadcasts
     * FAILURE, so a listener is told the outcome on every path.
     */
    public void acceptRequest(AcceptRequest args) {
        // This method and reject, startTrip, endTrip and processTrip get their client from
        // RequestServiceHolder; the others use ServiceLocator. Both are asked for a client bound
        // to appContext on each call.
        RequestServiceHolder.getInstance().getApiClient(appContext).getService().acceptRequest(prefs.getAuthToken(), args).enqueue(new Callback<GenericServerResponse<CashTransferMasterWithUser>>() {
            @Override
            public void onResponse(Call<GenericServerResponse<CashTransferMasterWithUser>> call, Response<GenericServerResponse<CashTransferMasterWithUser>> response) {
                if (response.isSuccessful()) {
                    GenericServerResponse<CashTransferMasterWithUser> data = response.body();
                    // A null body, such as Retrofit returns for an empty 204 reply, falls into the
                    // FAILURE branch along with a non-zero status or missing content.
                    if (data != null && data.getStatus() == 0 && data.getContent() != null) {
                        String jsonData = new Gson().toJson(data.getContent());
                        broadcastStatusWithData(ACTION_ACCEPT_REQUEST, AppConstants.ApiResult.SUCCESS, jsonData);
                    } else {
                        broadcastStatus(ACTION_ACCEPT_REQUEST, AppConstants.ApiResult.FAILURE);
                    }
                }else {
                    broadcastStatus(ACTION_ACCEPT_REQUEST, AppConstants.ApiResult.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<GenericServerResponse<CashTransferMasterWithUser>> call, Throwable t) {
                DialogUtils.sendDataAvailability(appContext, appContext.getString(R.string.error_call_accept));
                broadcastStatus(ACTION_ACCEPT_REQUEST, AppConstants.ApiResult.FAILURE);
            }
        });
    }

    /**
     * Rejects a transfer. The content here is a plain String, and Gson writes it as a JSON string
     * literal, so content ok arrives in KEY_DATA as "ok" with the quotes. A transport failure only
     * shows a dialog message and sends no broadcast.
     */
    public void rejectCashTransfer(RejectCashTransfer cashTransfer) {
        RequestServiceHolder.getInstance().getApiClient(appContext).getService().rejectCashTransfer(prefs.getAuthToken(), cashTransfer).enqueue(new Callback<GenericServerResponse<String>>() {
            @Override
            public void onResponse(Call<GenericServerResponse<String>> call, Response<GenericServerResponse<String>> response) {
                if (response.isSuccessful()) {
                    GenericServerResponse<String> data = response.body();
                    if (data != null && data.getStatus() == 0 && data.getContent() != null) {
                        String jsonData = new Gson().toJson(data.getContent());
                        broadcastStatusWithData(ACTION_REJECT_REQUEST, AppConstants.ApiResult.SUCCESS, jsonData);
                    } else {
                        broadcastStatus(ACTION_REJECT_REQUEST, AppConstants.ApiResult.FAILURE);
                    }

                } else {
                    broadcastStatus(ACTION_REJECT_REQUEST, AppConstants.ApiResult.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<GenericServerResponse<String>> call, Throwable t) {
                DialogUtils.sendDataAvailability(appContext, t.getMessage());
            }
        });

    }

    /**
     * Fetches the cash master with profiles for id. Success carries the JSON content; a server or
     * HTTP failure sends a bare FAILURE; a transport failure only shows a dialog message.
     */
    public void getCashMasterWithProfile(String id) {
        ServiceLocator.getInstance().getApiClient(appContext).getService().getCashMasterWithProfile(prefs.getAuthToken(), id).enqueue(new Callback<GenericServerResponse<CashMasterWithProfiles>>() {
            @Override
            public void onResponse(Call<GenericServerResponse<CashMasterWithProfiles>> call, Response<GenericServerResponse<CashMasterWithProfiles>> response) {
                if (response.isSuccessful()) {
                    GenericServerResponse<CashMasterWithProfiles> data = response.body();
                    if (data != null && data.getStatus() == 0 && data.getContent() != null) {
                        String jsonData = new Gson().toJson(data.getContent());
                        broadcastStatusWithData(ACTION_GET_CASHMASTER_WITH_PROFILE, AppConstants.ApiResult.SUCCESS, jsonData);
                    } else {
                        broadcastStatus(ACTION_GET_CASHMASTER_WITH_PROFILE, AppConstants.ApiResult.FAILURE);
                    }
                }else {
                    broadcastStatus(ACTION_GET_CASHMASTER_WITH_PROFILE, AppConstants.ApiResult.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<GenericServerResponse<CashMasterWithProfiles>> call, Throwable t) {
                DialogUtils.sendDataAvailability(appContext, t.getMessage());
            }
        });

    }

    /**
     * Starts a trip. When the body has a non-zero status or no content, the FAILURE broadcast
     * carries the server statuscode as text in KEY_DATA, so statuscode 409 arrives as "409" and
     * receivers can tell the reasons apart; a null body gives an empty string. An HTTP error sends
     * FAILURE with no KEY_DATA at all.
     */
    public void startTrip(RequestStartTrip request) {
        RequestServiceHolder.getInstance().getApiClient(appContext).getService().startTrip(prefs.getAuthToken(), request).enqueue(new Callback<GenericServerResponse<CashTransferMaster>>() {
            @Override
            public void onResponse(Call<GenericServerResponse<CashTransferMaster>> call, Response<GenericServerResponse<CashTransferMaster>> response) {
                if (response.isSuccessful()) {
                    GenericServerResponse<CashTransferMaster> data = response.body();
                    if (data != null && data.getStatus() == 0 && data.getContent() != null) {
                        String jsonData = new Gson().toJson(data.getContent());
                        broadcastStatusWithData(ACTION_START_TRIP, AppConstants.ApiResult.SUCCESS, jsonData);
                    } else {
                        broadcastStatusWithData(ACTION_START_TRIP, AppConstants.ApiResult.FAILURE, data != null ? String.valueOf(data.getStatuscode()) : "");
                    }
                }else {
                    broadcastStatus(ACTION_START_TRIP, AppConstants.ApiResult.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<GenericServerResponse<CashTransferMaster>> call, Throwable t) {
                DialogUtils.sendDataAvailability(appContext, t.getMessage());
            }
        });

    }

    /**
     * Handles results like startTrip, except that an HTTP error sends FAILURE with an empty
     * KEY_DATA instead of none, so a null body and an HTTP error read the same to a receiver.
     */
    public void endTrip(RequestEndTrip requestEndTrip) {
        RequestServiceHolder.getInstance().getApiClient(appContext).getService().endTrip(prefs.getAuthToken(), requestEndTrip).enqueue(new Callback<GenericServerResponse<CashTransferMaster>>() {
            @Override
            public void onResponse(Call<GenericServerResponse<CashTransferMaster>> call, Response<GenericServerResponse<CashTransferMaster>> response) {
                if (response.isSuccessful()) {
                    GenericServerResponse<CashTransferMaster> data = response.body();
                    if (data != null && data.getStatus() == 0 && data.getContent() != null) {
                        String jsonData = new Gson().toJson(data.getContent());
                        broadcastStatusWithData(ACTION_END_TRIP, AppConstants.ApiResult.SUCCESS, jsonData);
                    } else {
                        broadcastStatusWithData(ACTION_END_TRIP, AppConstants.ApiResult.FAILURE, data != null ? String.valueOf(data.getStatuscode()) : "");
                    }
                } else {
                    broadcastStatusWithData(ACTION_END_TRIP, AppConstants.ApiResult.FAILURE, "");
                }
            }

            @Override
            public void onFailure(Call<GenericServerResponse<CashTransferMaster>> call, Throwable t) {
                DialogUtils.sendDataAvailability(appContext, t.getMessage());
            }
        });

    }

    /**
     * Makes the same endTrip service call as endTrip and handles the result the same way; only the
     * broadcast action, ACTION_PROCESS_TRIP, differs, which lets a separate receiver react to this
     * use of the call.
     */
    public void processTrip(RequestEndTrip requestEndTrip) {
        RequestServiceHolder.getInstance().getApiClient(appContext).getService().endTrip(prefs.getAuthToken(), requestEndTrip).enqueue(new Callback<GenericServerResponse<CashTransferMaster>>() {
            @Override
            public void onResponse(Call<GenericServerResponse<CashTransferMaster>> call, Response<GenericServerResponse<CashTransferMaster>> response) {
                if (response.isSuccessful()) {
                    GenericServerResponse<CashTransferMaster> data = response.body();
                    if (data != null && data.getStatus() == 0 && data.getContent() != null) {
                        String jsonData = new Gson().toJson(data.getContent());
                        broadcastStatusWithData(ACTION_PROCESS_TRIP, AppConstants.ApiResult.SUCCESS, jsonData);
                    } else {
                        broadcastStatusWithData(ACTION_PROCESS_TRIP, AppConstants.ApiResult.FAILURE, data != null ? String.valueOf(data.getStatuscode()) : "");
                    }
                } else {
                    broadcastStatusWithData(ACTION_PROCESS_TRIP, AppConstants.ApiResult.FAILURE, "");
                }
            }

            @Override
            public void onFailure(Call<GenericServerResponse<CashTransferMaster>> call, Throwable t) {
                DialogUtils.sendDataAvailability(appContext, t.getMessage());
            }
        });

    }

    /**
     * Completes a payment and broadcasts the updated CashTransferMaster as JSON on success, or a
     * bare FAILURE for any server or HTTP failure.
     */
    public void completePayment(RequestCompletePayment request) {
        ServiceLocator.getInstance().getApiClient(appContext).getService().completePayment(prefs.getAuthToken(), request).enqueue(new Callback<GenericServerResponse<CashTransferMaster>>() {
            @Override
            public void onResponse(Call<GenericServerResponse<CashTransferMaster>> call, Response<GenericServerResponse<CashTransferMaster>> response) {
                if (response.isSuccessful()) {
                    GenericServerResponse<CashTransferMaster> data = response.body();
                    if (data != null && data.getStatus() == 0 && data.getContent() != null) {
                        String jsonData = new Gson().toJson(data.getContent());
                        broadcastStatusWithData(ACTION_COMPLETE_PAYMENT, AppConstants.ApiResult.SUCCESS, jsonData);
                    } else {
                        broadcastStatus(ACTION_COMPLETE_PAYMENT, AppConstants.ApiResult.FAILURE);
                    }
                }else {
                    broadcastStatus(ACTION_COMPLETE_PAYMENT, AppConstants.ApiResult.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<GenericServerResponse<CashTransferMaster>> call, Throwable t) {
                DialogUtils.sendDataAvailability(appContext, t.getMessage());
            }
        });

    }


    /**
     * Books a new cash transfer request. On success the returned request's id is stored as the
     * transaction request id, polling is started, and SUCCESS is broadcast with the request as
     * JSON.
     */
    public void requestCashTransfer(CashTransferRequest cashTransferRequest){
        ServiceLocator.getInstance().getApiClient(appContext).getService().requestCashTransfer(prefs.getAuthToken(),cashTransferRequest).enqueue(new Callback<GenericServerResponse<CashTransferRequest>>() {
            @Override
            public void onResponse(Call<GenericServerResponse<CashTransferRequest>> call, Response<GenericServerResponse<CashTransferRequest>> response) {

                if (response.isSuccessful()) {
                    GenericServerResponse<CashTransferRequest> data = response.body();
                    if (data.getStatus() == 0 && data.getContent() != null) {
                        String jsonData = new Gson().toJson(data.getContent());
                        prefs.setTransactionRequestId(data.getContent().getId());
                        // Polling starts only after the id has been committed, so the id is
                        // already in prefs when polling begins.
                        CashRequestingService.startPolling(appContext);
                        broadcastStatusWithData(ACTION_BOOK_REQUEST, AppConstants.ApiResult.SUCCESS, jsonData);
                    } else {
                        // Failure goes through broadcastStatusWithCode, so STATUS_CODE carries the
                        // raw server code next to the message. Code 406 uses the server comment,
                        // and 409 and 403 share the already-have-transaction string; any other
                        // code leaves the message empty, so statuscode 500 broadcasts KEY_DATA ""
                        // with STATUS_CODE 500.
                        String message="";
                        int statuscode= data.getStatuscode();

                        switch (data.getStatuscode()){
                            case 406:
                                message= data.getComment();
                                break;
                            case 409:
                                message= appContext.getResources().getString(R.string.error_already_have_transaction);
                                break;
                            case 403:
                                message= appContext.getResources().getString(R.string.error_already_have_transaction);
                                break;
                        }
                        broadcastStatusWithCode(ACTION_BOOK_REQUEST, AppConstants.ApiResult.FAILURE,message,statuscode);
                    }
                }else {
                    // An HTTP error uses broadcastStatusWithData, so STATUS_CODE is absent and
                    // receivers must read it with a default.
                    broadcastStatusWithData(ACTION_BOOK_REQUEST, AppConstants.ApiResult.FAILURE, "");
                }
            }

            @Override
            public void onFailure(Call<GenericServerResponse<CashTransferRequest>> call, Throwable t) {
                DialogUtils.sendDataAvailability(appContext, t.getMessage());
            }
        });

    }

    /**
     * Checks one booked request by id. Null content stops polling and reports FAILURE with
     * "Content null". Status 0 stores the CashTransferMaster id as the transaction master id,
     * broadcasts the content and stops polling. Status 1 clears both stored ids and reports a
     * mapped message. Any other status with content sends nothing and does not stop polling.
     */
    public void pollRequestStatus(String id) {
        ServiceLocator.getInstance().getApiClient(appContext).getService().pollRequestStatus(prefs.getAuthToken(),id).enqueue(new Callback<GenericServerResponse<ResponsePolling>>() {
            @Override
            public void onResponse(Call<GenericServerResponse<ResponsePolling>> call, Response<GenericServerResponse<ResponsePolling>> response) {

                // Default text for an HTTP error and for any status-1 code the switch below does
                // not list.
                String message="Server data failure";
                if (response.isSuccessful()) {
                    GenericServerResponse<ResponsePolling> data = response.body();
                    // Checked before the status so that a status-0 reply without content never
                    // reaches getCashTransferMaster().
                    if(data.getContent() == null){
                        CashRequestingService.stopPolling(appContext.getApplicationContext());
                        broadcastStatusWithData(ACTION_CAB_REQUEST_POLLING_STATUS, AppConstants.ApiResult.FAILURE,"Content null");
                        return;
                    }
                    if (data.getStatus() == 0) {
                        String jsonData = new Gson().toJson(data.getContent());
                        // commit in CicoPreferences is synchronous, so the master id is already
                        // stored when receivers of the broadcast below run.
                        prefs.setTransactionMasterId(data.getContent().getCashTransferMaster().getId());
                        broadcastStatusWithData(ACTION_CAB_REQUEST_POLLING_STATUS, AppConstants.ApiResult.SUCCESS, jsonData);
                        CashRequestingService.stopPolling(appContext.getApplicationContext());
                    }
                    else if(data.getStatus()==1){
                        prefs.setTransactionMasterId("");
                        prefs.setTransactionRequestId("");

                        switch (data.getStatuscode()){
                            case 400:
                                message="RequestId is not valid";
                                break;
                            case 405:
                                message="The Request is cancelled";
                                break;
                            case 409:
                                message=appContext.getResources().getString(R.string.no_agent_found);
                                break;
                            case 417:
                                message="Your request is in queue";
                                break;
                        }
                        broadcastStatusWithData(ACTION_CAB_REQUEST_POLLING_STATUS, AppConstants.ApiResult.FAILURE,message);
                    }
                }else{
                    // An HTTP error clears only the request id; the master id stays and polling is
                    // not stopped here.
                    prefs.setTransactionRequestId("");
                    broadcastStatusWithData(ACTION_CAB_REQUEST_POLLING_STATUS, AppConstants.ApiResult.FAILURE,message);
                }
            }

            @Override
            public void onFailure(Call<GenericServerResponse<ResponsePolling>> call, Throwable t) {
                DialogUtils.sendDataAvailability(appContext, t.getMessage());
            }
        });

    }


    /**
     * Cancels the current transaction. On success it clears both stored ids, broadcasts SUCCESS
     * with no data and stops polling; on any failure the ids and polling are left as they were.
     */
    public void cancelTransaction(RequestCancelTransaction requestCancelTransaction) {
        ServiceLocator.getInstance().getApiClient(appContext).getService().cancelTransaction(prefs.getAuthToken(),requestCancelTransaction).enqueue(new Callback<GenericServerResponse<ResponseCancelTransaction>>() {
            @Override
            public void onResponse(Call<GenericServerResponse<ResponseCancelTransaction>> call, Response<GenericServerResponse<ResponseCancelTransaction>> response) {

                if (response.isSuccessful()) {
                    GenericServerResponse<ResponseCancelTransaction> data = response.body();
                    if (data != null && data.getStatus() == 0 && data.getContent() != null) {
                        prefs.setTransactionMasterId("");
                        prefs.setTransactionRequestId("");
                        broadcastStatus(ACTION_TRANSACTION_CANCEL, AppConstants.ApiResult.SUCCESS);
                        CashRequestingService.stopPolling(appContext.getApplicationContext());
                    } else {
                        broadcastStatus(ACTION_TRANSACTION_CANCEL, AppConstants.ApiResult.FAILURE);
                    }
                }else {
                    broadcastStatus(ACTION_TRANSACTION_CANCEL, AppConstants.ApiResult.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<GenericServerResponse<ResponseCancelTransaction>> call, Throwable t) {
                DialogUtils.sendDataAvailability(appContext, t.getMessage());
            }
        });
    }

    /**
     * Acknowledges a received push; success needs only status 0, because the content is not used,
     * and neither outcome carries data.
     */
    public void acknowledgePushReceived(PushReceivedArgs args) {
        ServiceLocator.getInstance().getApiClient(appContext).getService().acknowledgePushReceived(prefs.getAuthToken(), args).enqueue(new Callback<GenericServerResponse<String>>() {
            @Override
            public void onResponse(Call<GenericServerResponse<String>> call, Response<GenericServerResponse<String>> response) {
                if (response.isSuccessful()) {
                    GenericServerResponse<String> data = response.body();
                    if (data !=null && data.getStatus() == 0) {
                        broadcastStatus(ACTION_ACK_PUSH_RECEIVED,  AppConstants.ApiResult.SUCCESS);
                    } else {
                        broadcastStatus(ACTION_ACK_PUSH_RECEIVED, AppConstants.ApiResult.FAILURE);
                    }
                } else {
                    broadcastStatus(ACTION_ACK_PUSH_RECEIVED, AppConstants.ApiResult.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<GenericServerResponse<String>> call, Throwable t) {
                DialogUtils.sendDataAvailability(appContext, t.getMessage());
            }
        });
    }


    /**
     * KEY_STATUS is the ApiResult ordinal, not its name, so reordering ApiResult's constants
     * changes what receivers decode. LocalBroadcastManager delivers only to receivers in this app
     * process.
     */
    private void broadcastStatus(String action, AppConstants.ApiResult status) {
        Intent intent = new Intent(action);
        intent.putExtra("KEY_STATUS", status.ordinal());
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    /**
     * Adds KEY_DATA, which holds JSON on success and, depending on the caller, a message, a status
     * code as text or an empty string on failure.
     */
    private void broadcastStatusWithData(String action, AppConstants.ApiResult status, String data) {
        Intent intent = new Intent(action);
        intent.putExtra("KEY_STATUS", status.ordinal());
        intent.putExtra("KEY_DATA", data);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    /**
     * Adds STATUS_CODE as an int extra; only requestCashTransfer's server-failure path uses it.
     */
    private void broadcastStatusWithCode(String action, AppConstants.ApiResult status,String data,int statusCode) {
        Intent intent = new Intent(action);
        intent.putExtra("KEY_STATUS", status.ordinal());
        intent.putExtra("KEY_DATA", data);
        intent.putExtra("STATUS_CODE", statusCode);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }
}
