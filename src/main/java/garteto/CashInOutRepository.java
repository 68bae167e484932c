package garteto;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashTransferRequest;
import com.melvivia.digitalkyats.cash_in_out.general.models.GenericServerResponse;
import com.melvivia.digitalkyats.cash_in_out.general.models.ItemSuccessRequests;
import com.melvivia.digitalkyats.cash_in_out.general.models.RequestAgentSearch;
import com.melvivia.digitalkyats.cash_in_out.general.models.RequestUpdateLocation;
import com.melvivia.digitalkyats.cash_in_out.general.models.RequestUpdateLocationOnTrip;
import com.melvivia.digitalkyats.cash_in_out.general.models.UserProfile;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Sends the cash in / cash out search, list and location calls (CashTransferApiClient) and reports the lists
 * as local broadcasts: "KEY_STATUS" carries the ApiResult ordinal, "KEY_DATA" the content as JSON
 * on success. An agent search also stores the request and the agents found in CicoPreferences
 * (getLastSearchRequest / getAgentList), where the agent list screens read them.
 */
public class CashInOutRepository {

    private static final String TAG = "CashInOutRepository";

    public static final String ACTION_AGENT_SEARCH = TAG + ".BROADCAST_AGENT_SEARCH";
    public static final String ACTION_GET_SUCCESS_REQUESTS = TAG + ".BROADCAST_GET_SUCCESS_REQUESTS";
    public static final String ACTION_GET_MY_REQUESTS = TAG + ".BROADCAST_GET_MY_REQUESTS";

    private Context appContext;
    CicoPreferences prefs;

    public CashInOutRepository(Context context) {
        appContext = context.getApplicationContext();
        prefs = new CicoPreferences(context);
    }

    public void setContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    private CashTransferApiClient.ApiService service() {
        return ServiceLocator.getInstance().getApiClient(appContext).getService();
    }

    public void searchAgents(RequestAgentSearch request) {
        prefs.setLastSearchRequest(new Gson().toJson(request));
        service().searchAgents(prefs.getAuthToken(), request).enqueue(new Callback<GenericServerResponse<List<UserProfile>>>() {
            @Override
            public void onResponse(Call<GenericServerResponse<List<UserProfile>>> call, Response<GenericServerResponse<List<UserProfile>>> response) {
                GenericServerResponse<List<UserProfile>> body = response.body();
                if (response.isSuccessful() && body != null && body.getStatus() == 0 && body.getContent() != null) {
                    String data = new Gson().toJson(body.getContent());
                    prefs.setAgentList(data);
                    broadcastData(ACTION_AGENT_SEARCH, AppConstants.ApiResult.SUCCESS, data);
                } else {
                    broadcastStatus(ACTION_AGENT_SEARCH, AppConstants.ApiResult.FAILURE);
                    reportErrorBody(response);
                }
            }

            @Override
            public void onFailure(Call<GenericServerResponse<List<UserProfile>>> call, Throwable t) {
                broadcastStatus(ACTION_AGENT_SEARCH, AppConstants.ApiResult.NETWORK_ERROR);
                DialogUtils.sendDataAvailability(appContext, t.getMessage());
            }
        });
    }

    /** Completed transfers, under ACTION_GET_SUCCESS_REQUESTS. */
    public void fetchSuccessRequests() {
        service().listSuccessTransfers(prefs.getAuthToken(), null).enqueue(new ListCallback<ItemSuccessRequests>(ACTION_GET_SUCCESS_REQUESTS));
    }

    /** The user's own pending transfer requests, under ACTION_GET_MY_REQUESTS. */
    public void fetchMyRequests() {
        service().listPendingTransfers(prefs.getAuthToken(), null).enqueue(new ListCallback<CashTransferRequest>(ACTION_GET_MY_REQUESTS));
    }

    public void updateLocation(RequestUpdateLocation request) {
        service().updateUserLocation(prefs.getAuthToken(), request).enqueue(new LocationCallback());
    }

    public void updateLocationOnTrip(RequestUpdateLocationOnTrip request) {
        service().updateLocationWhileTravel(prefs.getAuthToken(), request).enqueue(new LocationCallback());
    }

    /** Broadcasts a list result under its action. */
    private class ListCallback<T> implements Callback<GenericServerResponse<List<T>>> {
        private final String action;

        ListCallback(String action) {
            this.action = action;
        }

        @Override
        public void onResponse(Call<GenericServerResponse<List<T>>> call, Response<GenericServerResponse<List<T>>> response) {
            GenericServerResponse<List<T>> body = response.body();
            if (response.isSuccessful() && body != null && body.getStatus() == 0 && body.getContent() != null) {
                broadcastData(action, AppConstants.ApiResult.SUCCESS, new Gson().toJson(body.getContent()));
            } else {
                broadcastStatus(action, AppConstants.ApiResult.FAILURE);
                reportErrorBody(response);
            }
        }

        @Override
        public void onFailure(Call<GenericServerResponse<List<T>>> call, Throwable t) {
            broadcastStatus(action, AppConstants.ApiResult.NETWORK_ERROR);
            DialogUtils.sendDataAvailability(appContext, t.getMessage());
        }
    }

    /** Location updates report nothing back to the screens; only an HTTP error text is passed on. */
    private class LocationCallback implements Callback<GenericServerResponse<JsonObject>> {
        @Override
        public void onResponse(Call<GenericServerResponse<JsonObject>> call, Response<GenericServerResponse<JsonObject>> response) {
            reportErrorBody(response);
        }

        @Override
        public void onFailure(Call<GenericServerResponse<JsonObject>> call, Throwable t) {
        }
    }

    private void reportErrorBody(Response<?> response) {
        if (!response.isSuccessful() && response.errorBody() != null) {
            try {
                DialogUtils.sendDataAvailability(appContext, response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void broadcastStatus(String action, AppConstants.ApiResult status) {
        Intent intent = new Intent(action);
        intent.putExtra("KEY_STATUS", status.ordinal());
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    private void broadcastData(String action, AppConstants.ApiResult status, String data) {
        Intent intent = new Intent(action);
        intent.putExtra("KEY_STATUS", status.ordinal());
        intent.putExtra("KEY_DATA", data);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }
}
