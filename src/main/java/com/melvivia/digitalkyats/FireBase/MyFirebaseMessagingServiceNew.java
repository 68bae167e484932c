package com.melvivia.digitalkyats.FireBase;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.agent.activity.AgentHomeActivity;
import com.melvivia.digitalkyats.cash_in_out.general.CICOApplication;
import com.melvivia.digitalkyats.cash_in_out.general.activity.ConfirmPaymentActivity;
import com.melvivia.digitalkyats.cash_in_out.general.activity.IncomingCallActivity;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashMasterWithProfiles;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashTransferMaster;
import com.melvivia.digitalkyats.cash_in_out.general.models.GenericServerResponse;
import com.melvivia.digitalkyats.cash_in_out.general.models.PushNewRequest;
import com.melvivia.digitalkyats.cash_in_out.general.models.PushReceivedArgs;
import com.melvivia.digitalkyats.cash_in_out.general.models.ResponseRequestDetails;
import com.melvivia.digitalkyats.cash_in_out.general.models.UserProfile;
import com.melvivia.digitalkyats.cash_in_out.general.models.WrapperIncomingRequest;
import com.melvivia.digitalkyats.cash_in_out.general.services.CallingWindow;
import com.melvivia.digitalkyats.cash_in_out.general.services.CashRequestingService;
import com.melvivia.digitalkyats.cash_in_out.general.services.IncomingTransactionService;
import com.melvivia.digitalkyats.cash_in_out.user.activity.UserTransactionsActivity;
import com.melvivia.digitalkyats.gcm.GCMNotificationIntentServiceNew;
import com.melvivia.digitalkyats.helpSupport.activity.HelpSupportActivity;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.model.Notification_Message;
import com.melvivia.digitalkyats.model.nodification.UpiUpdateModel;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.NewGui.custom_notification.NotificationWindowManager;
import com.melvivia.digitalkyats.ui.inbox.InboxActivity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import garteto.AppConstants;
import garteto.AppConstants2;
import garteto.AppLogger;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CashTransactionManager;
import garteto.DbHelper;
import garteto.NotificationHelper2;
import garteto.CicoPreferences;
import garteto.RequestServiceHolder;
import garteto.ScreenHelper;
import garteto.ServiceLocator;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import okhttp3.MediaType;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class MyFirebaseMessagingServiceNew extends FirebaseMessagingService {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Created only inside logMessageDetails, just before processData can run. processData and
     * PushDataTask read it, so both depend on that method having run first for the same push.
     */
    CicoPreferences preferences;
    /**
     * Set in onCreate and used by showNotification to post inbox notifications.
     */
    private NotificationManager notificationManager;
    private int dataCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // On Android O and later a notification must name an existing channel. Every builder in
        // this class uses "OK_DOLLAR", so the channel is registered here before any push arrives.
        // Registering an existing channel id again does not reset the user's settings for it.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("OK_DOLLAR", "OK PAYMENT NOTIFICATION", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    /** The install's FCM token, kept as "reg_id" (the device id of the cash-in/out login and the other requests). */
    @Override
    public void onNewToken(String token) {
        AppPreferences.getInstance().put("reg_id", token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // A data payload whose "key" contains "CloseTicket" and that has a "value" opens the help
        // screen with that value as the ticket id. Processing does not return here, so the same
        // push still goes through the checks below.
        JSONObject json = null;
        try {
            if (remoteMessage.getData() != null) {

                json = new JSONObject(remoteMessage.getData());
                if (json.has("key") && json.getString("key").contains("CloseTicket")) {
                    if (json.has("value")) {

                        Intent intent3 = new Intent(this, HelpSupportActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                        // service context rather than from an activity.
                        intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent3.putExtra("id", json.getString("value"));
                        startActivity(intent3);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }

        // A notification body containing "UPI DATA" only sends a confirm broadcast with empty
        // values and then stops. Because the id is empty, sendUnionPayConfirm adds no "msgId"
        // extra, and receivers see only the empty status fields.
        if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getBody() != null && remoteMessage.getNotification().getBody().contains("UPI DATA")) {
            Log.d("UBIMSG", remoteMessage.getNotification().getBody());
            sendUnionPayConfirm("", "", "");
            return;
        }

        // Every body containing "UPI Payment" ends at the return below, whether or not it was
        // handled.
        if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getBody() != null && remoteMessage.getNotification().getBody().contains("UPI Payment")) {

            Log.d("UBIMSG", remoteMessage.getNotification().getBody());
            // UBI_RECEIVER works as a one-shot flag: it is cleared before the payload is parsed.
            // Only the first "UPI Payment" push after the flag is set gets processed, and later
            // ones return without any action until something sets the flag again.
            if (AppPreferences.getInstance().get("UBI_RECEIVER", false)) {
                AppPreferences.getInstance().put("UBI_RECEIVER", false);
                remoteMessage.getNotification().getBody();
                String status = "Failure";
                String msg = remoteMessage.getNotification().getBody();
                String subStr = null;
                // The JSON payload starts right after the marker text. "UPI Payment Success" and
                // "UPI Payment Failure" are both 19 characters long, so index + 19 skips the whole
                // marker. For example, with the marker at index 5 the JSON is read from index 24.
                // Any body without "Payment Success" is treated as a failure.
                if (remoteMessage.getNotification().getBody().contains("Payment Success")) {
                    int index = msg.indexOf("UPI Payment Success");
                    subStr = msg.substring(index + 19);
                    status = "Success";
                } else {
                    int index = msg.indexOf("UPI Payment Failure");
                    subStr = msg.substring(index + 19);
                }

                try {
                    Type listType = new TypeToken<UpiUpdateModel>() {
                    }.getType();
                    // When subStr is not valid JSON, Gson throws and the catch below drops the
                    // push without saving anything. When it parses to null, the steps below still
                    // save a message that contains only the status.
                    UpiUpdateModel model = new Gson().fromJson(subStr, listType);


                    // The confirm broadcast is sent only when the related transaction message id
                    // is present. The inbox entry below is written either way.
                    if (model != null && model.getRelTrxMsgID() != null)
                        sendUnionPayConfirm(model.getRelTrxMsgID(), status, model.getPaymentStatus());
                    // Each optional field adds its own labelled line only when present. A model
                    // with just a bill amount gives "Union Pay \n Bill Amount <formatted>MMK \n,
                    // Payment Status Success".
                    String name = "";
                    String oktrxid = "";
                    String amount = "";
                    if (model != null && model.getMerchantName() != null)
                        name = "Merchant Name " + model.getMerchantName() + ",\n";

                    if (model != null && model.getOKTransactionID() != null)
                        oktrxid = " OK Transaction ID -" + model.getOKTransactionID() + ",\n";

                    if (model != null && model.getBillAmt() != null)
                        amount = " Bill Amount " + AppUtils2.formatAmountPlain(model.getBillAmt(), this) + "MMK \n";


                    addPromotionMessage("Union Pay \n" + name + amount + oktrxid + ", Payment Status " + status, new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH).format(new Date()));
                } catch (Exception e) {

                }

            }


            return;
        }

        if (remoteMessage != null) {
            // A data entry "message" is handed to GCMNotificationIntentServiceNew as queued work
            // under job id 1000 rather than being handled in this method.
            if (remoteMessage.getData() != null && remoteMessage.getData().containsKey("message")) {

                // The message may carry a reset PIN, so its content is not logged
                Log.e(getClass().getName(), " notify_msg received");
                Intent i = new Intent();
                Log.e("ccccccc", "calll");
                i.putExtra("message", remoteMessage.getData().get("message"));
                GCMNotificationIntentServiceNew.enqueueWork(this, GCMNotificationIntentServiceNew.class, 1000, i);

            }
            if (remoteMessage.getData() != null) {
                // Map.toString text, such as "{key=..., message=...}", so the keyword checks in
                // handleTransactionNotification and saveForgotPin match text in any key or value
                // of the data map.
                String remoteMessage1 = remoteMessage.getData().toString();
                Log.e("FCM Service", "remoteMessage data keys -::  " + remoteMessage.getData().keySet());
                handleTransactionNotification(remoteMessage1, remoteMessage);
                // logMessageDetails is the only path to processData, so cash-in/out keys are acted
                // on only on Lollipop and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    logMessageDetails(remoteMessage);
                saveForgotPin(remoteMessage1, remoteMessage);
            }
        } else {
            Log.e("FCM Service", "remoteMessage-::  " + remoteMessage);
        }
    }

    /**
     * Sends an app-wide broadcast with action "UNIONPAYCONFIRM", limited to this package by
     * setPackage. The "msgId" extra is added only for a non-empty id, while "status" and
     * "serverStatus" are always put, even when empty.
     */
    private void sendUnionPayConfirm(String id, String status, String serverStatus) {
        Intent intent = new Intent();
        if (!AppUtils2.toSafeString(id).isEmpty())
            intent.putExtra("msgId", id);
        intent.putExtra("status", status);
        intent.putExtra("serverStatus", serverStatus);
        intent.setAction("UNIONPAYCONFIRM");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /**
     * Builds a one-line diagnostic of the message metadata and the data "key"/"value" for the
     * error log. It then gates processData on the data map carrying a "userid" that matches the
     * logged-in user.
     */
    private void logMessageDetails(RemoteMessage remoteMessage) {
        dataCount = 0;
        Map params = remoteMessage.getData();

        StringBuilder stringBuilder = new StringBuilder();


        try {
            stringBuilder.append(remoteMessage.getCollapseKey());
            stringBuilder.append(",");
            stringBuilder.append(remoteMessage.getFrom());
            stringBuilder.append(",");
            stringBuilder.append(remoteMessage.getMessageId());
            stringBuilder.append(",");
            stringBuilder.append(remoteMessage.getMessageType());
            stringBuilder.append(",");
            stringBuilder.append(remoteMessage.getSentTime());
            stringBuilder.append(",");
            stringBuilder.append(remoteMessage.getTo());
            stringBuilder.append(",");

            // The data values are cast to String. A failure here is caught on its own so the
            // notification title and body can still be appended.
            try {
                stringBuilder.append(":data:");
                stringBuilder.append("\n");
                stringBuilder.append((String) params.get("key"));
                stringBuilder.append(":");
                stringBuilder.append((String) params.get("value"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (remoteMessage.getNotification() != null) {
                stringBuilder.append(remoteMessage.getNotification().getBody());
                stringBuilder.append(",");
                stringBuilder.append(remoteMessage.getNotification().getTitle());
                stringBuilder.append(",");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        AppLogger.logError("FCM Service", " to string " + stringBuilder.toString());
        // A new CicoPreferences is created for every push that reaches this point. processData and
        // PushDataTask then read this instance.
        preferences = new CicoPreferences(this);


        // An empty data map, or a missing or empty "userid", means the push is not meant for the
        // cash-in/out flow, and nothing further happens.
        if (params == null || params.isEmpty()) {
            return;
        }

        if (params.get("userid") == null ||
                TextUtils.isEmpty((CharSequence) params.get("userid"))) {
            return;
        }

        Log.e("FCM Service", " pref.getUserId(): " + preferences.getUserId() + " : data.get(USER_ID) :  " + params.get("userid") + " \n pref.getLoginStatus(): " + preferences.getLoginStatus() + " : Constants.LoginStatus.LOGGED_IN.ordinal(): " + AppConstants.LoginStatus.LOGGED_IN.ordinal());

        // Both conditions must hold. The stored login status has to equal the LOGGED_IN ordinal,
        // and the stored user id has to equal the pushed "userid". For example, a push for user
        // "A" that arrives while user "B" is signed in is dropped.
        if (preferences.getLoginStatus() == AppConstants.LoginStatus.LOGGED_IN.ordinal()
                && preferences.getUserId().equals(params.get("userid"))) {
            processData(params);
        }
    }

    /**
     * Extracts a reset PIN from a data message whose text contains "reset to" and stores it under
     * "Validate_Forgot_Pin", together with the "Password" marker. Pushes without that phrase leave
     * forgotPin empty and write nothing.
     */
    private void saveForgotPin(String remoteMessage1, RemoteMessage remoteMessage) {


        String forgotPin = "";
        if (remoteMessage1.contains("reset to")) {

            forgotPin = remoteMessage.getData().get("message");
            // This takes two cuts by position. First it drops the last 11 characters, counted on
            // the trimmed length but cut from the start of the untrimmed string. Then it keeps the
            // last 8 characters of the trimmed remainder. For a trimmed message of 40 characters,
            // the first 29 are kept and their final 8 become the PIN. The message must be long
            // enough for both cuts.
            String orgPin = forgotPin.substring(0, forgotPin.trim().length() - 11);
            forgotPin = orgPin.trim()
                    .substring(orgPin.trim().length() - 8);


        }
        if (!TextUtils.isEmpty(forgotPin)) {
            AppPreferences.getInstance().put("Validate_Forgot_Pin", forgotPin);
            AppPreferences.getInstance().put("Password", "Password");


        }

    }

    /**
     * Runs the cash-in/out server lookup for a push key on a background thread, returns the
     * response as JSON text and acts on it in onPostExecute on the main thread. It is an inner
     * class so it can reach the service's preferences and context. The lint suppression covers
     * that reference.
     */
    @SuppressLint("StaticFieldLeak")
    class PushDataTask extends AsyncTask<Void, Void, String> {

        String key;
        String value;
        Map<String, String> data;

        /**
         * The key cannot be null here because processData returns earlier for a null key. The
         * value may still be null.
         */
        PushDataTask(Map<String, String> data) {
            this.data = data;
            this.key = data.get("key");
            this.value = data.get("value");
        }

        @Override
        protected String doInBackground(Void... params) {

            String result = null;

            if (key.equals("NewCashTransferRequest")) {
                // The request id comes from the JSON in "value". The Retrofit call runs
                // synchronously with execute(), which is only allowed because this method runs off
                // the main thread.
                PushNewRequest pushRequest = new Gson().fromJson((value), PushNewRequest.class);

                try {
                    Response<GenericServerResponse<ResponseRequestDetails>> detailsResponse
                            = RequestServiceHolder.getInstance().getApiClient(MyFirebaseMessagingServiceNew.this)
                            .getService().getRequestDetails(preferences.getAuthToken(), pushRequest.getRequestId())
                            .execute();

                    // A failed HTTP response, an empty body or an IOException all leave the result
                    // null, which skips onPostExecute's handling.
                    if (detailsResponse.isSuccessful() && detailsResponse.body() != null) {
                        final Gson gson = new Gson();
                        result = gson.toJson(detailsResponse.body());
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (key.equals("StartTrip")) {

                // StartTrip, EndTrip, CashTransferPaymentCollected and ProcessRequestPending all
                // fetch the same cash-master-with-profiles record, using "value" as its id. They
                // differ only in what onPostExecute does with it.
                try {
                    Response<GenericServerResponse<CashMasterWithProfiles>> masterResponse = ServiceLocator.getInstance()
                            .getApiClient(MyFirebaseMessagingServiceNew.this).getService().getCashMasterWithProfile(preferences.getAuthToken(), value)
                            .execute();

                    if (masterResponse.isSuccessful() && masterResponse.body() != null) {
                        final Gson gson = new Gson();
                        result = gson.toJson(masterResponse.body());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (key.equals("EndTrip")) {
                try {
                    Response<GenericServerResponse<CashMasterWithProfiles>> masterResponse = ServiceLocator.getInstance()
                            .getApiClient(MyFirebaseMessagingServiceNew.this).getService().getCashMasterWithProfile(preferences.getAuthToken(), value)
                            .execute();

                    if (masterResponse.isSuccessful() && masterResponse.body() != null) {
                        final Gson gson = new Gson();
                        result = gson.toJson(masterResponse.body());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (key.equals("CashTransferPaymentCollected")) {
                try {
                    Response<GenericServerResponse<CashMasterWithProfiles>> masterResponse = ServiceLocator.getInstance()
                            .getApiClient(MyFirebaseMessagingServiceNew.this).getService().getCashMasterWithProfile(preferences.getAuthToken(), value)
                            .execute();

                    if (masterResponse.isSuccessful() && masterResponse.body() != null) {
                        final Gson gson = new Gson();
                        result = gson.toJson(masterResponse.body());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (key.equals("ProcessRequestPending")) {
                try {
                    Response<GenericServerResponse<CashMasterWithProfiles>> masterResponse = ServiceLocator.getInstance()
                            .getApiClient(MyFirebaseMessagingServiceNew.this).getService().getCashMasterWithProfile(preferences.getAuthToken(), value)
                            .execute();

                    if (masterResponse.isSuccessful() && masterResponse.body() != null) {
                        final Gson gson = new Gson();
                        result = gson.toJson(masterResponse.body());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            return result;
        }

        @Override
        protected void onPostExecute(String response) {

            if (response != null) {
                if (key.equals("NewCashTransferRequest")) {
                    Type type = new TypeToken<GenericServerResponse<ResponseRequestDetails>>() {
                    }.getType();
                    GenericServerResponse<ResponseRequestDetails> gsr = new Gson().fromJson(response, type);

                    if (gsr.getStatus() == 0 && gsr.getContent() != null) {
                        new Gson().toJson(gsr.getContent());
                        ResponseRequestDetails detailsResponse = gsr.getContent();

                        PushNewRequest pushRequest = new Gson().fromJson((value), PushNewRequest.class);

                        WrapperIncomingRequest wrapperIncomingRequest = new WrapperIncomingRequest();
                        // The close time from the push is given in seconds. A value of 30 gives an
                        // expiry 30,000 ms from now, while a value of 0 falls back to 10,000 ms.
                        long expirationTime = System.currentTimeMillis() + (pushRequest.getCloseTimeInSeconds() * 1000 == 0 ? 10000L : pushRequest.getCloseTimeInSeconds() * 1000);
                        wrapperIncomingRequest.setExpirationTime(expirationTime);
                        wrapperIncomingRequest.setCashTransferRequest(detailsResponse.getCashTransferRequest());
                        wrapperIncomingRequest.setUserInfo(detailsResponse.getUserProfile());


                        // The shared incoming request list is created on first use. Its size
                        // decides whether this request opens the incoming-call screen or joins a
                        // window that is already showing.
                        if (IncomingTransactionService.incomingRequests == null) {
                            IncomingTransactionService.incomingRequests = new CopyOnWriteArrayList<>();
                        }

                        // For the first pending request, the request is added,
                        // IncomingCallActivity opens with the destination coordinates, and
                        // IncomingTransactionService starts. Later requests are only added, and
                        // the open window is told through a local ACTION_NEW_REQUEST broadcast.
                        if (IncomingTransactionService.incomingRequests.size() == 0) {

                            IncomingTransactionService.incomingRequests.add(wrapperIncomingRequest);

                            Intent i = new Intent(MyFirebaseMessagingServiceNew.this, IncomingCallActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                double latitude = detailsResponse.getCashTransferRequest().getRechargeDestination().getLatitude();
                                double longitude = detailsResponse.getCashTransferRequest().getRechargeDestination().getLongitude();
                                i.putExtra("INTENT_EXTRA_LAT", latitude);
                                i.putExtra("INTENT_EXTRA_LNG", longitude);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                            startActivity(i);


                            IncomingTransactionService.start(MyFirebaseMessagingServiceNew.this);
                        } else {
                            IncomingTransactionService.incomingRequests.add(wrapperIncomingRequest);

                            broadcastStatus(CallingWindow.ACTION_NEW_REQUEST, AppConstants.ApiResult.SUCCESS.ordinal());
                        }


                    } else {
                        AppLogger.logErrorMessage("MYFCM ERROR IN NEW REQUEST CALL");
                    }
                } else if (key.equals("StartTrip")) {
                    Type type = new TypeToken<GenericServerResponse<CashMasterWithProfiles>>() {
                    }.getType();
                    GenericServerResponse<CashMasterWithProfiles> gsr = new Gson().fromJson(response, type);

                    // Local broadcasts carry only the cash transfer master, as JSON in KEY_DATA.
                    // Listeners must be registered with LocalBroadcastManager to receive them.
                    if (gsr.getStatus() == 0 && gsr.getContent() != null) {
                        broadcastStatusData("FCM Service.BROADCAST_AGENT_STARTED", AppConstants.ApiResult.SUCCESS.ordinal(), new Gson().toJson(gsr.getContent().getCashTransferMaster()));
                    } else {
                        AppLogger.logErrorMessage("MYFCM ERROR IN GET MASTER CALL");
                    }
                } else if (key.equals("EndTrip")) {
                    Type type = new TypeToken<GenericServerResponse<CashMasterWithProfiles>>() {
                    }.getType();
                    GenericServerResponse<CashMasterWithProfiles> gsr = new Gson().fromJson(response, type);

                    if (gsr.getStatus() == 0 && gsr.getContent() != null) {
                        broadcastStatusData("FCM Service.BROADCAST_AGENT_ENDED", AppConstants.ApiResult.SUCCESS.ordinal(), new Gson().toJson(gsr.getContent().getCashTransferMaster()));
                    } else {
                        AppLogger.logErrorMessage("MYFCM ERROR IN GET MASTER CALL");
                    }
                } else if (key.equals("CashTransferPaymentCollected")) {
                    Type type = new TypeToken<GenericServerResponse<CashMasterWithProfiles>>() {
                    }.getType();
                    GenericServerResponse<CashMasterWithProfiles> gsr = new Gson().fromJson(response, type);

                    if (gsr.getStatus() == 0 && gsr.getContent() != null) {
                        CashTransferMaster master = gsr.getContent().getCashTransferMaster();
                        broadcastStatusData("FCM Service.BROADCAST_PAYMENT_COLLECTED", AppConstants.ApiResult.SUCCESS.ordinal(), new Gson().toJson(master));
                    } else {
                        AppLogger.logErrorMessage("MYFCM ERROR IN GET MASTER CALL");
                    }
                } else if (key.equals("ProcessRequestPending")) {
                    Type type = new TypeToken<GenericServerResponse<CashMasterWithProfiles>>() {
                    }.getType();
                    GenericServerResponse<CashMasterWithProfiles> gsr = new Gson().fromJson(response, type);

                    if (gsr.getStatus() == 0 && gsr.getContent() != null) {

                        // With an active session, the whole record is broadcast so an open screen
                        // can prompt for payment. Otherwise a system notification is built
                        // instead.
                        if (CICOApplication.isSessionActive()) {
                            broadcastStatusData("FCM Service.BROADCAST_PROMPT_TO_PAY", AppConstants.ApiResult.SUCCESS.ordinal(), new Gson().toJson(gsr.getContent()));
                        } else {
                            try {

                                CashMasterWithProfiles master = gsr.getContent();
                                CashTransferMaster cTMaster = gsr.getContent().getCashTransferMaster();
                                UserProfile userProfile = master.getUserProfile();
                                master.getAgentInfo();

                                UserProfile mainUser;
                                // The notification names the other party. When the request's user
                                // profile is the signed-in user, the agent's first name is shown,
                                // and otherwise the user's first name is shown.
                                if (userProfile.getId().equals(preferences.getUserId())) {
                                    mainUser = master.getAgentInfo();
                                } else {
                                    mainUser = master.getUserProfile();
                                }

                                StringBuilder sb = new StringBuilder();
                                NotificationHelper2 notificationHelper2 = new NotificationHelper2(MyFirebaseMessagingServiceNew.this);
                                // A cash-out opens ConfirmPaymentActivity with the master id.
                                // Every other type, on Lollipop and later, opens the transactions
                                // screen for users or the agent home screen for agents. A
                                // non-cash-out on an older version posts nothing.
                                if (cTMaster.getTransactionType() == AppConstants.ServiceType.CASH_OUT.ordinal()) {
                                    sb.append(mainUser.getFirstName());
                                    sb.append(" ");
                                    sb.append("prompting you to pay OK$ money. Click to proceed?");

                                    NotificationCompat.Builder notificationBuilder = notificationHelper2.buildNotification(null, 600,
                                            "Requesting to pay",
                                            sb.toString(),
                                            sb.toString(),
                                            null);

                                    Intent intent = new Intent(MyFirebaseMessagingServiceNew.this, ConfirmPaymentActivity.class);
                                    intent.putExtra(ConfirmPaymentActivity.EXTRA_MASTER_ID, master.getCashTransferMaster().getId());
                                    // Request code 600 with FLAG_UPDATE_CURRENT means a newer
                                    // prompt overwrites the extras of the earlier pending intent.
                                    // Posting with notification id 600 likewise replaces an
                                    // earlier prompt instead of adding a second one.
                                    PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingServiceNew.this, 600, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                    notificationBuilder.addAction(
                                            R.drawable.ic_dialog_tick,
                                            "Proceed",
                                            pendingIntent
                                    );
                                    notificationBuilder.setChannelId("OK_DOLLAR");


                                    notificationHelper2.notify2(notificationBuilder.build(), 600);

                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    sb.append(mainUser.getFirstName());
                                    sb.append(" ");
                                    sb.append("prompting you to end/process transaction.");

                                    NotificationCompat.Builder notificationBuilder = notificationHelper2.buildNotification(null, 600,
                                            "Requesting to process transaction",
                                            sb.toString(),
                                            sb.toString(),
                                            null);

                                    Intent intent;
                                    if (preferences.getUserType() != AppConstants.UserType.AGENT.ordinal())
                                        intent = new Intent(MyFirebaseMessagingServiceNew.this, UserTransactionsActivity.class);
                                    else
                                        intent = new Intent(MyFirebaseMessagingServiceNew.this, AgentHomeActivity.class);

                                    intent.putExtra(ConfirmPaymentActivity.EXTRA_MASTER_ID, master.getCashTransferMaster().getId());
                                    PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingServiceNew.this, 600, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                    notificationBuilder.addAction(
                                            R.drawable.ic_dialog_tick,
                                            "Proceed",
                                            pendingIntent
                                    );


                                    notificationBuilder.setChannelId("OK_DOLLAR");
                                    notificationHelper2.notify2(notificationBuilder.build(), 600);
                                }
                            } catch (Exception e) {

                                e.printStackTrace();
                            }


                        }
                    } else {
                        AppLogger.logErrorMessage("MYFCM ERROR IN GET MASTER CALL prmopt to pay call");
                    }
                }
            }


        }
    }

    /**
     * Turns payment-request pushes into inbox messages and, for incoming request or recharge
     * pushes, into a ringtone and an overlay window. Two message formats are read: one with
     * "Initiator" and one with "InitiaterNumber" and a "Status".
     */
    private void handleTransactionNotification(String remoteMessage1, RemoteMessage remoteMessage) {

        // The checks search the whole data-map text. "Initiat" matches both "Initiator" and
        // "InitiaterNumber", so pushes in either format enter this block.
        if (remoteMessage1.contains("Initiat") && remoteMessage1.contains("Source") && remoteMessage1.contains("Destination") && remoteMessage1.contains("Amount")) {
            if (remoteMessage.getData() != null) {
                Log.e(getClass().getName(), " notify_msg " + remoteMessage.getData().get("message"));
            }
            if (remoteMessage1.contains("Initiat") && remoteMessage1.contains("Source")) {
                if ((remoteMessage1.contains("Destination") && remoteMessage1.contains("Amount"))) {
                    // msg is shared by both formats below. If neither parse sets it, the empty
                    // string is still saved and shown at the end of this block.
                    String msg = "";
                    String datetime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
                    if (remoteMessage1.contains("Initiator") && remoteMessage1.contains("Source") && remoteMessage1.contains("Destination") && remoteMessage1.contains("Amount")) {
                        // From here remoteMessage1 holds only the "message" value. The checks
                        // further down in this method therefore test that JSON text rather than
                        // the whole data map.
                        remoteMessage1 = remoteMessage.getData().get("message");
                        String source = "0";
                        String destination = "0";
                        String amt = "0";
                        String ok1 = "0";
                        String initiator = "";

                        try {
                            JSONObject obj = new JSONObject(remoteMessage1);
                            source = obj.getString("Source");

                            source = obj.getString("Source");
                            initiator = obj.getString("Initiator");
                            amt = obj.getString("Amount");
                            destination = obj.getString("Destination");

                            // Only numbers that start with "0095" are passed through
                            // ScreenHelper.formatMobileNumber. Any other number is used exactly as
                            // received.
                            if (destination.startsWith("0095")) {
                                String replace1 = new ScreenHelper(getApplicationContext()).formatMobileNumber(destination);
                                ok1 = replace1.substring(0, 2) + replace1.substring(2, replace1.length());
                            } else {
                                ok1 = destination;
                            }


                            // From here on, destination holds the formatted source number and ok1 the formatted destination
                            if (source.startsWith("0095")) {
                                String replace1 = new ScreenHelper(getApplicationContext()).formatMobileNumber(source);
                                destination = replace1.substring(0, 2) + replace1.substring(2, replace1.length());
                            } else {
                                destination = source;
                            }


                            // The sender's view applies when the formatted source or the initiator
                            // equals the stored MOBILENO. Otherwise the text is worded for the
                            // receiver.
                            if (destination.equals(AppPreferences.getInstance().get("MOBILENO", "")) ||
                                    initiator.equals(AppPreferences.getInstance().get("MOBILENO", ""))) {
                                // A "RequestId" marks a direct request. Without it,
                                // RequestModuleType 1 means a bill-splitter request, and any other
                                // value, or no value, is treated as a reminder.
                                if (obj.has("RequestId")) {
                                    msg = "You have requested " + AppUtils2.formatAmountPlain(amt, getApplicationContext()) + " MMK to " + ok1 + " successfully.";

                                } else {
                                    if (obj.has("RequestModuleType")) {
                                        if (obj.getInt("RequestModuleType") == 1) {
                                            msg = "Your bill splitter request for " + AppUtils2.formatAmountPlain(amt, getApplicationContext()) + " MMK to " + ok1 + " has been sent successfully.";
                                        } else {
                                            msg = "Your reminder for " + AppUtils2.formatAmountPlain(amt, getApplicationContext()) + " MMK to " + ok1 + " has been sent successfully.";
                                        }
                                    } else {
                                        msg = "Your reminder for " + AppUtils2.formatAmountPlain(amt, getApplicationContext()) + " MMK to " + ok1 + " has been sent successfully.";
                                    }
                                }
                            } else {
                                if (obj.has("RequestId")) {
                                    // This compares the raw "Source", not the formatted one. When
                                    // it equals MOBILENO, the formatted destination (ok1) is
                                    // named, and otherwise the formatted source is named.
                                    if (obj.getString("Source").equals(AppPreferences.getInstance().get("MOBILENO", ""))) {
                                        msg = "You have received payment request for " + AppUtils2.formatAmountPlain(amt, getApplicationContext()) + " MMK from " + ok1 + ".";
                                    } else {
                                        msg = "You have received payment request for " + AppUtils2.formatAmountPlain(amt, getApplicationContext()) + " MMK from " + destination + ".";
                                    }
                                } else {
                                    if (obj.has("RequestModuleType")) {
                                        if (obj.getInt("RequestModuleType") == 1) {
                                            msg = "You have received bill splitter payment request for " + AppUtils2.formatAmountPlain(amt, getApplicationContext()) + " MMK from " + destination + ".";
                                        } else {
                                            msg = "Reminder for payment request has been received from " + destination + " for " + AppUtils2.formatAmountPlain(amt, getApplicationContext()) + " MMK.";
                                        }
                                    } else {
                                        msg = "Reminder for payment request has been received from " + destination + " for " + AppUtils2.formatAmountPlain(amt, getApplicationContext()) + " MMK.";
                                    }
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    // The status-based format applies when the message JSON contains
                    // "InitiaterNumber". Its texts are chosen from the "Status" field below.
                    if (remoteMessage1.contains("InitiaterNumber") && remoteMessage1.contains("Source") && remoteMessage1.contains("Destination") && remoteMessage1.contains("Amount")) {
                        remoteMessage1 = remoteMessage.getData().get("message");
                        String source = "0";
                        String destination = "0";
                        String amt = "0";
                        String ok1 = "0";
                        String initiator = "";

                        try {
                            JSONObject obj = new JSONObject(remoteMessage1);
                            source = obj.getString("Source");
                            initiator = obj.getString("InitiaterNumber");
                            amt = obj.getString("Amount");
                            destination = obj.getString("Destination");
                            // Whole amounts lose their ".00" before formatting, so "5000.00"
                            // becomes "5000".
                            String replace = amt.replace(".00", "");

                            if (destination.startsWith("0095")) {
                                String replace1 = new ScreenHelper(getApplicationContext()).formatMobileNumber(destination);
                                ok1 = replace1.substring(0, 2) + replace1.substring(2, replace1.length());
                            } else {
                                ok1 = destination;
                            }


                            if (source.startsWith("0095")) {
                                String replace1 = new ScreenHelper(getApplicationContext()).formatMobileNumber(source);
                                source = replace1.substring(0, 2) + replace1.substring(2, replace1.length());
                            }
                            // Both numbers are formatted at this point, and destination now holds
                            // the formatted destination.
                            destination = ok1;

                            obj.getString("Status");
                            // Accepted, Cancelled, Rejected and Requested each have one text for
                            // the requester (source or initiator equals MOBILENO) and another for
                            // the counterparty. Any other status leaves msg unchanged.
                            switch (obj.getString("Status")) {

                                case "Accepted":
                                    if (source.equals(AppPreferences.getInstance().get("MOBILENO", "")) ||
                                            initiator.equals(AppPreferences.getInstance().get("MOBILENO", ""))) {
                                        msg = "Your request for " + AppUtils2.formatAmountPlain(replace, getApplicationContext()) + " MMK has been approved from " + destination + ".";
                                    } else {
                                        msg = "You have successfully paid to " + source + " for " + AppUtils2.formatAmountPlain(replace, getApplicationContext()) + " MMK.";
                                    }


                                    break;

                                case "Cancelled":
                                    if (source.equals(AppPreferences.getInstance().get("MOBILENO", "")) ||
                                            initiator.equals(AppPreferences.getInstance().get("MOBILENO", ""))) {
                                        msg = "Your request for " + destination + " is cancelled successfully.";
                                    } else {

                                        if (obj.has("RequestModuleType")) {

                                            if (obj.getInt("RequestModuleType") == 1) {
                                                msg = "Bill splitter payment request from " + source + " has been cancelled.";
                                            } else {
                                                msg = "Payment request from " + source + " has been cancelled.";
                                            }

                                        } else {
                                            msg = "Payment request from " + source + " has been cancelled.";
                                        }

                                    }
                                    break;


                                case "Rejected":
                                    if (source.equals(AppPreferences.getInstance().get("MOBILENO", "")) ||
                                            initiator.equals(AppPreferences.getInstance().get("MOBILENO", ""))) {
                                        msg = "Your requested Mobile " + destination + " has rejected your request";
                                    } else {
                                        msg = "You have successfully rejected request money to " + source + ".";
                                    }

                                    break;
                                case "Requested":
                                    if (source.equals(AppPreferences.getInstance().get("MOBILENO", "")) ||
                                            initiator.equals(AppPreferences.getInstance().get("MOBILENO", ""))) {
                                        msg = "You have requested " + AppUtils2.formatAmountPlain(replace, getApplicationContext()) + " MMK to " + destination + " Successfully.";
                                    } else {
                                        if (obj.has("RequestModuleType")) {
                                            if (obj.getInt("RequestModuleType") == 1) {
                                                msg = "You have received bill splitter request for " + AppUtils2.formatAmountPlain(replace, getApplicationContext()) + " MMK from " + source + ".";
                                            } else {
                                                msg = "You have received payment request for " + AppUtils2.formatAmountPlain(replace, getApplicationContext()) + " MMK from " + source + ".";
                                            }
                                        } else {
                                            msg = "You have received payment request for " + AppUtils2.formatAmountPlain(replace, getApplicationContext()) + " MMK from " + source + ".";
                                        }

                                    }
                                    break;
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    // The message is saved and shown, the badge count goes up, and the full
                    // RemoteMessage, which is Parcelable, is broadcast to request-money listeners.
                    addPromotionMessage(msg, datetime);
                    incrementNotificationCount();
                    sendRequestMoneyBroadcast(remoteMessage);
                }
            }
            // Handles incoming request-money or recharge pushes that carry a TransactionType.
            // Those whose source is the signed-in user's own number are skipped, so only requests
            // from others ring and open the overlay window.
            if (remoteMessage1.contains("Initiator") &&
                    (remoteMessage1.contains("RequestMoney") || remoteMessage1.contains("RECHARGE")) &&
                    remoteMessage1.contains("TransactionType") &&
                    remoteMessage1.contains("Amount")) {

                remoteMessage1 = remoteMessage.getData().get("message");

                try {
                    Log.e("NOTIFICATION", "Doing parsing");
                    JSONObject obj = new JSONObject(remoteMessage1);
                    String source = obj.getString("Source");
                    String destination = obj.getString("Destination");
                    String transType = obj.getString("TransactionType");
                    // Every field read here is required. If any is missing, JSONObject throws, the
                    // catch below logs it, and no ringtone or window follows.
                    String localTransactionType = obj.getString("LocalTransactionType");
                    String amt = obj.getString("Amount");
                    String replace = amt.replace(".00", "");
                    amt = replace;
                    if (!source.equals(AppPreferences.getInstance().get("MOBILENO", ""))) {
                        try {
                            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
                            r.play();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.e("NOTIFICATION", "Parsing done");
                        // Without the overlay permission the request window cannot be shown
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                            return;
                        }
                        // NotificationWindowManager is started as a service with the parsed fields
                        // and the full message JSON under AppConstants2.Data.
                        Intent intent = new Intent(this, NotificationWindowManager.class);
                        intent.putExtra("receivedRequest", true);
                        intent.putExtra("destination", destination);
                        intent.putExtra("source", source);

                        intent.putExtra("local", localTransactionType);
                        intent.putExtra("type", transType);
                        intent.putExtra("amount", amt);
                        intent.putExtra(AppConstants2.Data, remoteMessage1);
                        startService(intent);


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores the text in the local notification table with type "Promotion" and the given
     * timestamp, then posts it as a system notification.
     */
    private void addPromotionMessage(String msg, String datetime) {
        String type = "Promotion";
        Notification_Message notification_message = new Notification_Message(null, msg, datetime, type);
        DbHelper.getInstance().saveNotification(notification_message);
        showNotification(msg);
    }


    /**
     * An app-wide broadcast limited to this package by setPackage, carrying the whole
     * RemoteMessage under AppConstants2.Data.
     */
    private void sendRequestMoneyBroadcast(RemoteMessage remoteMessage) {
        Intent intentMoney = new Intent("com.melvivia.digitalkyats.requestmoney");
        intentMoney.putExtra(AppConstants2.Data, remoteMessage);
        intentMoney.setPackage(getPackageName());
        sendBroadcast(intentMoney);
    }

    private void incrementNotificationCount() {
        // The badge count is a static counter on BaseActivity. The package-limited
        // "com.notificaionFilter" broadcast lets open screens refresh their badge.
        BaseActivity.NOTIFICATION_COUNT = BaseActivity.NOTIFICATION_COUNT + 1;
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.notificaionFilter");
        broadcastIntent.setPackage(getPackageName());
        sendBroadcast(broadcastIntent);
    }

    /**
     * Posts an expandable notification on the "OK_DOLLAR" channel. Tapping it opens the inbox when
     * the user is logged in, and the login screen otherwise.
     */
    private void showNotification(String msg) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "OK_DOLLAR");
        builder.setContentTitle((CharSequence) getResources().getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg));
        builder.setContentText((CharSequence) msg);
        builder.setSmallIcon(R.drawable.ok_new_notification_gradiant);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ok_round_logo));
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setShowWhen(true);
        builder.setAutoCancel(true);
        Bundle args = new Bundle();

        TaskStackBuilder stackBuilder;
        // Each branch builds a back stack from the target activity's declared parent. Going back
        // after opening the notification then lands inside the app rather than leaving it.
        if (AppUtils2.isLoggedIn()) {
            Intent intent = new Intent(this, InboxActivity.class);
            intent.putExtras(args);
            stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(InboxActivity.class);
            stackBuilder.addNextIntent(intent);
        } else {
            AppPreferences.getInstance().get("false", "");
            Intent intent = new Intent(this, OKLoginActivity.class);
            // The login screen receives the stored mobile number with country code, the device id
            // and the SECURELOGIN value through the args bundle.
            args.putString("mobileNo", AppPreferences.getInstance().get("MOBILENO_CC", ""));
            args.putString("Code", AppPreferences.getInstance().getDeviceId(this));
            args.putInt("SECURELOGIN", 4321);
            intent.putExtras(args);
            stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(OKLoginActivity.class);
            stackBuilder.addNextIntent(intent);
        }
        builder.setContentIntent(stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setChannelId("OK_DOLLAR");
        // The id comes from the current time in milliseconds, cast to int, so successive messages
        // normally get distinct ids and stack up rather than replacing one another.
        int notificationId = (int) System.currentTimeMillis();
        notificationManager.notify(notificationId, builder.build());
    }


    /**
     * All three broadcast helpers use LocalBroadcastManager, which delivers only inside this
     * process. Status goes under "KEY_STATUS", and for the data variants the payload goes under
     * "KEY_DATA".
     */
    private void broadcastStatus(String action, int status) {

        Intent intent = new Intent(action);
        intent.putExtra("KEY_STATUS", status);


        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void broadcastStatusData(String action, int status, String data) {

        Intent intent = new Intent(action);
        intent.putExtra("KEY_STATUS", status);
        intent.putExtra("KEY_DATA", data);


        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    /**
     * Carries the same extras as broadcastStatusData and is used here for the transaction-cancel
     * action.
     */
    private void broadcastStatusMessage(String action, int status, String data) {

        Intent intent = new Intent(action);
        intent.putExtra("KEY_STATUS", status);
        intent.putExtra("KEY_DATA", data);


        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Acts on a cash-in/out push key. Keys whose case returns are handled entirely here, while
     * everything else reaches PushDataTask for a server lookup.
     */
    private void processData(Map<String, String> data) {
        AppLogger.logError("FCM Service", "--------MyFirebaseMessagingService: processData-> " + data.toString());

        if (data == null) {
            return;
        }

        String key = data.get("key");
        String value = data.get("value");

        // A new cash transfer request is acknowledged to the server with the request id and this
        // agent's id. Because this match ignores case while PushDataTask matches exactly, only the
        // exact key "NewCashTransferRequest" goes on to fetch details.
        if (key != null && key.equalsIgnoreCase("NewCashTransferRequest")) {
            PushNewRequest pushRequest = new Gson().fromJson((value), PushNewRequest.class);

            PushReceivedArgs args = new PushReceivedArgs();
            args.setPushNotificationKey("NewCashTransferRequest");
            args.setTripRequestId(pushRequest.getRequestId());
            args.setAgentId(preferences.getUserId());


            ServiceLocator.getInstance().getNotificationManager(MyFirebaseMessagingServiceNew.this).acknowledgePushReceived(args);

        }

        // A push without a key stops here, because switching on a null String throws
        // NullPointerException. Cases that return never reach PushDataTask. Cases that break, and
        // keys with no case such as NewCashTransferRequest, go on to it.
        if (key == null) {
            return;
        }
        switch (key) {
            case "CashRequestAccepted":
                broadcastStatusData("FCM Service.BROADCAST_TRANSACTION_ACCEPTED", AppConstants.ApiResult.SUCCESS.ordinal(), value);

                // When the accepted request is this device's own pending request, polling stops
                // and a single status poll runs through the notification manager, and the method
                // returns. For any other request id, it falls through to PushDataTask, which has
                // no branch for this key.
                if (value != null && value.equals(preferences.getTransactionRequestId())) {

                    CashRequestingService.stopPolling(MyFirebaseMessagingServiceNew.this);
                    ServiceLocator.getInstance().getNotificationManager(MyFirebaseMessagingServiceNew.this)
                            .pollRequestStatus(preferences.getTransactionRequestId());
                    return;
                }
                break;
            case "CashRequestAcceptedByOthers":
                // Empty ids mark that no transfer is pending, so later pushes for the old request
                // no longer match the stored request id.
                preferences.setTransactionRequestId("");
                preferences.setTransactionMasterId("");
                CashRequestingService.stopPolling(MyFirebaseMessagingServiceNew.this);
                try {
                    // When the list is the CopyOnWriteArrayList created in onPostExecute,
                    // iteration works on a snapshot, so removing inside the loop does not throw.
                    // The catch also covers a list that has not been created yet.
                    for (WrapperIncomingRequest p : IncomingTransactionService.incomingRequests) {
                        if (p.getCashTransferRequest().getId().equalsIgnoreCase(value)) {
                            IncomingTransactionService.incomingRequests.remove(p);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                broadcastStatusData("FCM Service.BROADCAST_ACCEPTED_BY_OTHERS", AppConstants.ApiResult.SUCCESS.ordinal(), value);

                return;
            case "RejectCashTransfer":
                // A rejection clears the pending ids and stops polling, but does not touch the
                // incoming request list.
                preferences.setTransactionRequestId("");
                preferences.setTransactionMasterId("");
                CashRequestingService.stopPolling(MyFirebaseMessagingServiceNew.this);

                broadcastStatusData("FCM Service.BROADCAST_REJECTED_REQUEST", AppConstants.ApiResult.SUCCESS.ordinal(), value);

                return;


            case "CancelCashTransfer":
                preferences.setTransactionRequestId("");
                preferences.setTransactionMasterId("");
                CashRequestingService.stopPolling(MyFirebaseMessagingServiceNew.this);
                try {
                    for (WrapperIncomingRequest p : IncomingTransactionService.incomingRequests) {
                        if (p.getCashTransferRequest().getId().equalsIgnoreCase(value)) {
                            IncomingTransactionService.incomingRequests.remove(p);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Cancel uses the CashTransactionManager action rather than an "FCM Service."
                // action. Listeners therefore have to register for ACTION_TRANSACTION_CANCEL.
                broadcastStatusMessage(CashTransactionManager.ACTION_TRANSACTION_CANCEL, AppConstants.ApiResult.SUCCESS.ordinal(), value);

                return;

            case "AgentLocationUpdated":
                broadcastStatusData("FCM Service.BROADCAST_AGENT_LOCATION", AppConstants.ApiResult.SUCCESS.ordinal(), value);
                return;
        }

        // AsyncTask.execute runs tasks one at a time on its default serial executor, so lookups
        // from several pushes complete in arrival order.
        new PushDataTask(data).execute();
    }


}
