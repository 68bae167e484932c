/*
 * Fetches the accepted cash-transfer requests and reports the outcome inside the app through local
 * broadcasts. fetchAcceptedRequests gets the API from RequestServiceHolder and sends the stored
 * auth token. When the asynchronous reply arrives, it sends an ACTION_GET_ACCEPTED_REQUESTS intent
 * that carries a status ordinal and, on success, the list as JSON.
 */
package garteto;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.cash_in_out.general.models.GenericServerResponse;
import com.melvivia.digitalkyats.cash_in_out.general.models.ItemPendingRequests;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class RequestBroadcaster {

    private static final String TAG_PREFIX = "doi";

    public static final String ACTION_UPDATE_ONLINE_STATUS = TAG_PREFIX + ".BROADCAST_UPDATE_ONLINE_STATUS";
    public static final String ACTION_GET_PENDING_REQUESTS = TAG_PREFIX + ".BROADCAST_GET_PENDING_REQUESTS";
    public static final String ACTION_GET_ACCEPTED_REQUESTS = TAG_PREFIX + ".BROADCAST_GET_ACCEPTED_REQUESTS";

    private Context appContext;
    CicoPreferences store;

    public RequestBroadcaster(Context context) {
        appContext = context.getApplicationContext();
        store = new CicoPreferences(context);
    }

    /**
     * A null context keeps the previous one.
     */
    public void setContext(Context context) {
        if (context != null) {
            this.appContext = context.getApplicationContext();
        }
    }


    /**
     * enqueue runs the request off the calling thread and delivers the callbacks later, so this
     * method returns before any broadcast is sent.
     */
    public void fetchAcceptedRequests() {
        CashInOutApiClient.CashInOutApi cashApi = RequestServiceHolder.getInstance().getApiClient(appContext).getService();
        Call<GenericServerResponse<List<ItemPendingRequests>>> call = cashApi.listAcceptedRequests(store.getAuthToken(),"");
        call.enqueue(new Callback<GenericServerResponse<List<ItemPendingRequests>>>() {
            @Override
            public void onResponse(Call<GenericServerResponse<List<ItemPendingRequests>>> call, Response<GenericServerResponse<List<ItemPendingRequests>>> response) {
                if (response.isSuccessful()) {
                    GenericServerResponse<List<ItemPendingRequests>> body = response.body();
                    // Success needs both a status of 0 in the body and non-null content; anything
                    // else is broadcast as FAILURE with no data.
                    if (body.getStatus() == 0 && body.getContent() != null) {
                        // The list travels as a JSON string in the intent extra, so receivers must
                        // deserialize it themselves.
                        String json = new Gson().toJson(body.getContent());
                        broadcastStatusWithData(ACTION_GET_ACCEPTED_REQUESTS, AppConstants.ApiResult.SUCCESS, json);
                    } else {
                        broadcastStatus(ACTION_GET_ACCEPTED_REQUESTS, AppConstants.ApiResult.FAILURE);
                    }
                } else {
                    // An HTTP error broadcasts FAILURE and also passes the error body text to
                    // sendDataAvailability.
                    broadcastStatus(ACTION_GET_ACCEPTED_REQUESTS, AppConstants.ApiResult.FAILURE);
                    try {
                        DialogUtils.sendDataAvailability(appContext,response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<GenericServerResponse<List<ItemPendingRequests>>> call, Throwable t) {
                // A network failure only passes the message to sendDataAvailability; no status
                // broadcast is sent.
                DialogUtils.sendDataAvailability(appContext,t.getMessage());
            }
        });
    }

    /**
     * The status goes under KEY_STATUS as the ApiResult ordinal, so receivers compare ordinals,
     * not names. LocalBroadcastManager keeps the intent inside this app's process.
     */
    private void broadcastStatus(String action, AppConstants.ApiResult result) {
        Intent broadcastIntent = new Intent(action);
        broadcastIntent.putExtra("KEY_STATUS", result.ordinal());
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(broadcastIntent);
    }

    private void broadcastStatusWithData(String action, AppConstants.ApiResult result, String data) {
        Intent broadcastIntent = new Intent(action);
        broadcastIntent.putExtra("KEY_STATUS", result.ordinal());
        broadcastIntent.putExtra("KEY_DATA", data);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(broadcastIntent);
    }
}
