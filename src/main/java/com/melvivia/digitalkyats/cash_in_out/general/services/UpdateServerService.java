/*
 * Completes a payment on the server from a background worker and reports the outcome as a local
 * broadcast. startUpdate packs a JSON request into an intent. onHandleIntent parses it into a
 * RequestCompletePayment and makes a blocking completePayment call with the stored auth token. It
 * then broadcasts CashTransactionManager.ACTION_COMPLETE_PAYMENT with SUCCESS and the returned
 * content as JSON, or with FAILURE and an empty payload.
 */
package com.melvivia.digitalkyats.cash_in_out.general.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashTransferMaster;
import com.melvivia.digitalkyats.cash_in_out.general.models.GenericServerResponse;
import com.melvivia.digitalkyats.cash_in_out.general.models.payment.RequestCompletePayment;

import garteto.AppConstants;
import garteto.AppLogger;
import garteto.CashTransactionManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import garteto.ServiceLocator;
import garteto.CicoPreferences;

import retrofit2.Response;

public class UpdateServerService extends IntentService {

    CicoPreferences sessionManager;


    public final static String actionMakePayment = UpdateServerService.class.getName() + ".INTENT_ACTION_MAKE_PAYMENT";


    public UpdateServerService() {
        // IntentService handles queued intents one at a time on its own worker thread, so the
        // blocking network call below is allowed.
        super("UpdateServerService");

        // If the process dies before onHandleIntent returns, the system redelivers the intent and
        // the payment call runs again.
        setIntentRedelivery(true);
    }


    /**
     * content must be the JSON form of a RequestCompletePayment for the make-payment action.
     */
    public static void startUpdate(Context context, String action, String content, String backup) {

        Intent intent = new Intent(context, UpdateServerService.class);
        intent.setAction(action);
        intent.putExtra("com.gocgm.passenger.extra.EXTRA_PARAM_CONTENT", content);
        intent.putExtra("com.gocgm.passenger.extra.EXTRA_PARAM_BACKUP", backup);
        context.startService(intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {

        sessionManager = new CicoPreferences(this);

        // Only the make-payment action is handled; any other action ends without a broadcast.
        if (intent != null && intent.getAction().equals(actionMakePayment)) {


            String param = intent.getStringExtra("com.gocgm.passenger.extra.EXTRA_PARAM_CONTENT");

            RequestCompletePayment requestCompletePayment1 = new Gson().fromJson(param, RequestCompletePayment.class);


            try {

                // execute() runs the call synchronously on this worker thread and returns the full
                // HTTP response.
                Response<GenericServerResponse<CashTransferMaster>> serverResponse = ServiceLocator.getInstance().getApiClient(this).getService()
                        .completePayment(sessionManager.getAuthToken(), requestCompletePayment1).execute();

                if (serverResponse != null) {

                    if (serverResponse.isSuccessful()) {

                        GenericServerResponse<CashTransferMaster> apiResponse = serverResponse.body();


                        // Success needs an HTTP 2xx response with a body whose status is 0 and
                        // whose content is present; anything else is reported as FAILURE.
                        if (apiResponse != null && apiResponse.getStatus() == 0 && apiResponse.getContent() != null) {

                            String payload = new Gson().toJson(apiResponse.getContent());
                            broadcastStatus(CashTransactionManager.ACTION_COMPLETE_PAYMENT, AppConstants.ApiResult.SUCCESS, payload);
                        } else {

                            broadcastStatus(CashTransactionManager.ACTION_COMPLETE_PAYMENT, AppConstants.ApiResult.FAILURE, "");
                        }

                    } else {

                        broadcastStatus(CashTransactionManager.ACTION_COMPLETE_PAYMENT, AppConstants.ApiResult.FAILURE, "");
                    }
                } else {

                    broadcastStatus(CashTransactionManager.ACTION_COMPLETE_PAYMENT, AppConstants.ApiResult.FAILURE, "");
                }


            } catch (Exception e) {

                AppLogger.logException(e);
                broadcastStatus(CashTransactionManager.ACTION_COMPLETE_PAYMENT, AppConstants.ApiResult.FAILURE, "");
            }
        }
    }



    private void broadcastStatus(String action, AppConstants.ApiResult resultCode, String payload) {

        Intent intent = new Intent(action);
        // The status travels as the ApiResult ordinal, so receivers must compare ordinals, not
        // enum names.
        intent.putExtra("KEY_STATUS", resultCode.ordinal());
        intent.putExtra("KEY_DATA", payload);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
