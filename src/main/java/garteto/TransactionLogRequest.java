/*
 * Sends one payment transaction log call and updates local records from the reply. Callers chain
 * the with setters, then call send. send parses requestJson and posts it asynchronously through
 * Retrofit. On an HTTP 200 reply with a body, handleResponse marks the row found by logKey as sent
 * or not and updates the offline preferences. If unsent successful transactions remain, it
 * broadcasts the first one with the UPDATE_LOGS action.
 */
package garteto;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvivia.digitalkyats.model.Trans_SuccessTransaction;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionLogRequest {

    private String requestJson = "";
    private String transactionId;
    private String logKey;
    /**
     * Starts empty, so the equals check in handleResponse is false rather than throwing when no
     * type is set.
     */
    private String requestType = "";
    private Context context;

    public TransactionLogRequest withContext(Context context) {
        this.context = context;
        return this;
    }

    public TransactionLogRequest withRequestJson(String requestJson) {
        this.requestJson = requestJson;
        return this;
    }

    public TransactionLogRequest withTransactionId(String transactionId) {
        this.transactionId = transactionId;
        return this;
    }

    public TransactionLogRequest withLogKey(String logKey) {
        this.logKey = logKey;
        return this;
    }

    public TransactionLogRequest withRequestType(String requestType) {
        this.requestType = requestType;
        return this;
    }

    public void send() {
        // A new client is built on every send.
        ApiService client = RetrofitClients.createBfRetrofit().create(ApiService.class);

        // requestJson must hold a JSON object. Any other text makes getAsJsonObject throw here,
        // before a call is made.
        JsonObject body = new JsonParser().parse(requestJson).getAsJsonObject();
        client.logPaymentTransactions(40,body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Replies that arrive after the app stops running are dropped, with no database,
                // preference or broadcast change. context must be set with withContext first,
                // because this check and the broadcast both use it.
                if (!AppUtils2.isAppRunning(context)){
                    return;
                }
                // Non-200 codes and empty bodies leave the log status untouched, as do network
                // failures, which only print the stack trace.
                if (response.code() == 200){
                    if (response.body() != null){
                        // The body object is turned back into JSON text and checked as a whole.
                        String res = response.body().toString();
                        handleResponse(res);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
            }
        });

    }
    private void handleResponse(String res) {
        try {
            // Success means the reply text contains 200 anywhere. For example, a reply of
            // {"Code":200} passes, and a reply without those digits takes the failure branch.
            if (res.contains("200")) {
                DbHelper.getInstance().updateSuccessStatus("true", logKey);
                // Only NEW_Records requests record the transaction id and clear LAST_FAILED; any
                // failure sets it.
                if (requestType.equals("NEW_Records")){


                    AppPreferences.getInstance().put(AppPreferences.getInstance().FOR_OFFLINE_LAST_TRANSACTION, (Object) transactionId);
                    AppPreferences.getInstance().put(AppPreferences.getInstance().LAST_FAILED, false);


                }
                // Only the first unsent successful transaction is broadcast per reply. The count
                // check skips the lookup when none remain.
                if (DbHelper.getInstance().countUnsentSuccessTransactions()>0){
                    Trans_SuccessTransaction successTransaction = DbHelper.getInstance().getFirstUnsentSuccessTransaction();
                    if (successTransaction != null){
                        String transaction = new Gson().toJson(successTransaction);
                        Intent intent = new Intent();
                        intent.putExtra("TAG", "UPDATE_LOG");
                        intent.putExtra("successTransaction", transaction);
                        // lTransactions must be non-null here. An exception skips the broadcast
                        // and is caught below.
                        intent.putExtra("lDestination", successTransaction.lTransactions.getDestination());
                        intent.putExtra("lTransactionID", successTransaction.lTransactions.getTransactionID());
                        intent.setAction("com.melvivia.digitalkyats.UPDATE_LOGS");
                        context.sendBroadcast(intent);
                    }
                }
            }
            else {
                AppPreferences.getInstance().put(AppPreferences.getInstance().LAST_FAILED, true);
                DbHelper.getInstance().updateSuccessStatus("false", logKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
