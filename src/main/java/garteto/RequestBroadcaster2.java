/*
 * Fetches the accepted-transfer and all-transfer lists from the cash in/out service asynchronously
 * and reports each outcome as a local broadcast. Each fetch gets the shared TransferListApiClient
 * from ServiceHolder, builds a fresh service, and sends the stored auth token. On success, the
 * response content is serialised back to JSON with Gson and sent with the result. Every broadcast
 * carries KEY_STATUS as the int ordinal of an AppConstants.ApiResult value.
 */
package garteto;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.cash_in_out.general.models.GenericServerResponse;
import com.melvivia.digitalkyats.cash_in_out.general.models.ItemAllRequests;
import com.melvivia.digitalkyats.cash_in_out.general.models.ItemPendingRequests;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class RequestBroadcaster2 {

    private static final String TAG = "dqe";

    /**
     * Each action is the TAG value plus a suffix; receivers must register for these exact strings.
     */
    public static final String ACTION_PENDING_REQUESTS = TAG + ".BROADCAST_GET_PENDING_REQUESTS";
    public static final String ACTION_ALL_REQUESTS = TAG + ".BROADCAST_GET_ALL_REQUESTS";
    public static final String ACTION_ACCEPTED_REQUESTS = TAG + ".BROADCAST_GET_ACCEPTED_REQUESTS";
    /**
     * Holds the application context rather than the one passed in, so this object can outlive the
     * component that created it.
     */
    private Context appContext;
    CicoPreferences sessionStore;

    public RequestBroadcaster2(Context context) {
        appContext = context.getApplicationContext();
        sessionStore = new CicoPreferences(context);
    }

    /**
     * Null is ignored and the previous context is kept. ServiceHolder calls this each time it
     * hands out the existing instance.
     */
    public void setContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * Although the broadcast action says pending, this calls the accepted-transfer endpoint, with
     * an empty string for the dummy parameter. enqueue returns at once, and Retrofit runs the
     * callback later, on the Android main thread by default.
     */
    public void fetchPendingRequests() {

        TransferListApiClient apiClient = ServiceHolder.getInstance().getApiClient(appContext);
        TransferListApiClient.CashInOutApi requestService = apiClient.createService();
        requestService.listAcceptedTransfers(sessionStore.getAuthToken(),"").enqueue(new Callback<GenericServerResponse<List<ItemPendingRequests>>>() {
            @Override
            public void onResponse(Call<GenericServerResponse<List<ItemPendingRequests>>> call, Response<GenericServerResponse<List<ItemPendingRequests>>> response) {
                if (response.isSuccessful()) {
                    GenericServerResponse<List<ItemPendingRequests>> body = response.body();
                    // Only status 0 with non-null content counts as success. A nonzero status or
                    // null content broadcasts FAILURE with no data extra.
                    if (body.getStatus() == 0 && body.getContent() != null) {
                        String data = new Gson().toJson(body.getContent());
                        broadcastData(ACTION_PENDING_REQUESTS, AppConstants.ApiResult.SUCCESS, data);
                    } else {
                        broadcastStatus(ACTION_PENDING_REQUESTS, AppConstants.ApiResult.FAILURE);
                    }
                } else {
                    // For an HTTP error status, FAILURE is broadcast first, then the raw error
                    // body text goes to DialogUtils.sendDataAvailability. Reading that body can
                    // throw IOException, which is only printed.
                    broadcastStatus(ACTION_PENDING_REQUESTS, AppConstants.ApiResult.FAILURE);
                    try {
                        DialogUtils.sendDataAvailability(appContext, response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<GenericServerResponse<List<ItemPendingRequests>>> call, Throwable t) {
                // On a transport failure FAILURE is broadcast, then the message is passed on.
                broadcastStatus(ACTION_PENDING_REQUESTS, AppConstants.ApiResult.FAILURE);
                DialogUtils.sendDataAvailability(appContext, t.getMessage());
            }
        });
    }

    /**
     * Same flow as fetchPendingRequests, but against the all-transfers endpoint and under
     * ACTION_ALL_REQUESTS.
     */
    public void fetchAllRequests() {

        TransferListApiClient apiClient = ServiceHolder.getInstance().getApiClient(appContext);
        TransferListApiClient.CashInOutApi requestService = apiClient.createService();
        requestService.listAllTransfers(sessionStore.getAuthToken(), "").enqueue(new Callback<GenericServerResponse<List<ItemAllRequests>>>() {
            @Override
            public void onResponse(Call<GenericServerResponse<List<ItemAllRequests>>> call, Response<GenericServerResponse<List<ItemAllRequests>>> response) {
                if (response.isSuccessful()) {
                    GenericServerResponse<List<ItemAllRequests>> body = response.body();
                    if (body.getStatus() == 0 && body.getContent() != null) {
                        String data = new Gson().toJson(body.getContent());
                        broadcastData(ACTION_ALL_REQUESTS, AppConstants.ApiResult.SUCCESS, data);
                    } else {
                        broadcastStatus(ACTION_ALL_REQUESTS, AppConstants.ApiResult.FAILURE);
                    }
                } else {
                    broadcastStatus(ACTION_ALL_REQUESTS, AppConstants.ApiResult.FAILURE);
                    try {
                        DialogUtils.sendDataAvailability(appContext, response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<GenericServerResponse<List<ItemAllRequests>>> call, Throwable t) {
                // On a transport failure this one broadcasts FAILURE and logs the error, with no
                // message.
                Log.e(TAG, "::getAllRequests Response::   " + t.toString());
                broadcastStatus(ACTION_ALL_REQUESTS, AppConstants.ApiResult.FAILURE);
            }
        });
    }

    /**
     * Status-only broadcast, so a receiver of FAILURE finds no KEY_DATA extra.
     */
    private void broadcastStatus(String action, AppConstants.ApiResult status) {
        Intent i = new Intent(action);
        i.putExtra("KEY_STATUS", status.ordinal());
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(i);
    }

    /**
     * Success path: the JSON array text goes under KEY_DATA, next to the same KEY_STATUS extra.
     */
    private void broadcastData(String action, AppConstants.ApiResult status, String data) {
        Intent i = new Intent(action);
        i.putExtra("KEY_STATUS", status.ordinal());
        i.putExtra("KEY_DATA", data);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(i);
    }
}
