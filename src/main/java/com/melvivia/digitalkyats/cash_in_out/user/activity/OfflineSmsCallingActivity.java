/*
 * Shows an incoming cash-in or cash-out request passed in as an SMSContent extra. A NumberSpeaker
 * repeats its type, its amount and a fixed phrase, and the user accepts or rejects it with a swipe
 * control within a 20-second countdown. Each tick checks the stored request status and closes the
 * screen once it is no longer "REQUEST". If time runs out without a choice, the request is marked
 * "NOT_RESPOND". A choice stops the incoming service, updates the message database, sends a
 * comma-separated status text as a multipart SMS with an "SMS_SENT" result broadcast, and returns
 * to the requests list.
 */
package com.melvivia.digitalkyats.cash_in_out.user.activity;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.activity.OfflineRequestsActivity;
import com.melvivia.digitalkyats.cash_in_out.general.models.SMSContent;
import com.melvivia.digitalkyats.cash_in_out.general.services.IncomingTransactionService;
import com.melvivia.digitalkyats.cash_in_out.general.services.LocationService;
import com.melvivia.digitalkyats.cash_in_out.general.utils.CICOBaseActivity;
import com.melvivia.digitalkyats.cash_in_out.general.utils.SwipeButtonView;
import com.melvivia.digitalkyats.cash_in_out.general.utils.TextViewPlus;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;
import java.util.Locale;

import garteto.AppLogger;
import garteto.MessageDatabase;
import garteto.MessageDbHelper;
import garteto.NumberSpeaker;
import garteto.CicoPreferences;

public class OfflineSmsCallingActivity extends CICOBaseActivity implements SwipeButtonView.SwipeButtonListener, NumberSpeaker.TextSink, NumberSpeaker.PlaybackCallback {

    private static final String logTag = OfflineSmsCallingActivity.class.getSimpleName();

    @Bind(R.id.textName)
    TextViewPlus textName;
    @Bind(R.id.textTransType)
    TextViewPlus textTransType;
    @Bind(R.id.textLocation)
    TextViewPlus textLocation;

    @Bind(R.id.textCancel)
    TextView textClose;

    @Bind(R.id.textTimerTick)
    TextView timerTick;

    /**
     * Transaction type value counted as cash-in; populateDetails compares the request's type
     * against it.
     */
    int cashInType = 0;
    /**
     * Both coordinates default to 0.0, which buildCicoMessage treats as unknown, so without a last
     * known location no LAT or LON field is sent.
     */
    double latitude = 0.0, longitude = 0.0;

    @Bind(R.id.swipeView)
    SwipeButtonView swipeButtonView;

    CicoPreferences transactionHelper;
    MessageDatabase requestDataSource;
    SMSContent smsContent;

    /**
     * Created and started in onCreate; cancelled in onTick when the status changes and again in
     * onDestroy.
     */
    CountDownTimer timer = null;
    /**
     * Amount as text, shown on screen and spoken between the type label and the fixed phrase.
     */
    String amountText = "";
    TextView amountMmkText;

    String transTypeLabel = "";
    /**
     * Starts true, so ticks do not repeat the speech until onCompleted stores false here.
     */
    private boolean busy = true;
    private String message = "";

    private Toolbar toolbar2;
    private CustomTextView titleText;
    private NumberSpeaker smsSender;
    /**
     * Static, so it is shared by every instance. onCreate resets it so each new screen starts
     * unanswered, and onClose or onConfirmed set it so onFinish skips the NOT_RESPOND update.
     */
    private static boolean actionTaken = false;

    /**
     * Views are bound before setupViews reads them, and the timer starts before the speaker
     * exists. sendSmsRequest checks for a null speaker, so a call made before the speaker is
     * created does nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.c_activity_offline_sms_incomingcall);
        requestDataSource = new MessageDatabase(this);
        transactionHelper = new CicoPreferences(this);

        amountMmkText = findViewById(R.id.tv_amount_mmk);
        actionTaken = false;
        ButterKnife.bind(this);
        setupViews();
        startTimer();
        smsSender = new NumberSpeaker(this, "", this);

        sendSmsRequest();
    }

    /**
     * Speaks the type label, the amount and a fixed phrase; the label and amount stay empty when
     * no request extra was supplied.
     */
    private void sendSmsRequest() {
        if (smsSender != null) {
            message = "\u1021\u1004\u1039\u1010\u102c\u1014\u1000\u1039\u1001\u103a\u102d\u1010\u1039\u1006\u1000\u1039\u1015\u102b\u104b";

            smsSender.speakWithAffixes(transTypeLabel, amountText, message);
        }
    }

    /**
     * Called from onPause and after each swipe decision; it passes empty text to the speaker.
     */
    private void stopSmsSending() {
        if (smsSender != null) {
            smsSender.prepareSpeech("");
        }
    }


    /**
     * Without an "smsData" extra, the detail fields and the label stay empty, but the swipe
     * listener is still set.
     */
    private void setupViews() {
        toolbar2 = findViewById(R.id.app_bar);
        if (toolbar2 != null) {
            titleText = toolbar2.findViewById(R.id.textTitle);
            titleText.setText(getString(R.string.toolbar_offline_requests));
        }
        Intent intent = getIntent();
        smsContent = (SMSContent) intent.getSerializableExtra("smsData");


        if (smsContent != null) {
            // Type 0 picks the first label and any other value picks the second, matching the
            // cash-in test in populateDetails.
            transTypeLabel = smsContent.getTransactionType() == 0 ? " \u1031\u1004\u103c\u101e\u103c\u1004\u1039\u1038 " : " \u1031\u1004\u103c\u1011\u102f\u1010\u1039 ";
            populateDetails();

        }
        swipeButtonView.setSwipeButtonListener(this);

    }

    private void populateDetails() {
        amountText = String.valueOf(smsContent.getAmount());
        // A failure while setting the amount view is caught and printed, so name, location and
        // type are still filled.
        try {
            amountMmkText.setText(amountText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        textName.setText(smsContent.getName());
        textLocation.setText(smsContent.getLocation());

        if (cashInType == smsContent.getTransactionType()) {
            textTransType.setText(getString(R.string.cash_in));
        } else {
            textTransType.setText(getString(R.string.cash_out));
        }
    }

    private void startTimer() {
        // Runs for 20 seconds, calling onTick about once per second.
        timer = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For 15000 ms left, seconds is 15 and minutes is 0, shown as "00:15"; the English
                // locale keeps ASCII digits.
                int seconds = (int) millisUntilFinished / 1000;
                int minutes = seconds % 3600 / 60;
                seconds = seconds % 60;

                String textTIme = String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
                timerTick.setText(textTIme);
                // A status other than "REQUEST" means the request was settled elsewhere, so the
                // timer stops and the screen closes. With no request data the countdown keeps
                // running.
                if (smsContent == null || requestDataSource.getRequestStatus(smsContent.getRequestId()).equalsIgnoreCase("REQUEST")) {
                    // Repeats the speech only once the speaker has reported false through
                    // onCompleted.
                    if (smsSender != null && !busy) {
                        sendSmsRequest();
                    }
                } else {
                    if (timer != null)
                        timer.cancel();
                    finish();
                }
            }

            @Override
            public void onFinish() {
                // Reaching the end without a swipe choice marks the request "NOT_RESPOND" and
                // returns to the requests list, clearing activities above it.
                if (!actionTaken) {
                    if (smsContent != null)
                        requestDataSource.updateRequestStatus(smsContent.getRequestId(), "NOT_RESPOND");
                    startActivity(new Intent(OfflineSmsCallingActivity.this, OfflineRequestsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                } else {
                    Log.e(logTag, ":onFinish: counter timer :: " + actionTaken);
                }
            }
        };
        timer.start();
    }


    @SuppressLint("ResourceType")
    @Override
    public void onResume()
    {
        super.onResume();
        // Starts the speech again on return to the foreground, paired with stopSmsSending in
        // onPause.
        sendSmsRequest();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        stopSmsSending();
    }

    @Override
    public void onDestroy()
    {
        // Cancelling here stops further ticks and onFinish after the screen is destroyed.
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }

    @Override
    public Context getActivityContext()
    {
        // Returns the application context rather than this activity.
        return getApplicationContext();
    }


    @Override
    public void onPressed() {
        Log.e(logTag, ":onClickStart -----------:");
    }

    @Override
    public void onClose() {
        // Reads the last known location first so the message built below carries it.
        if (LocationService.lastLocation != null) {
            latitude = LocationService.lastLocation.getLatitude();
            longitude = LocationService.lastLocation.getLongitude();
        }
        IncomingTransactionService.stop(this);
        // Marks the request answered so onFinish leaves its status alone.
        actionTaken = true;
        if (smsContent != null)
            requestDataSource.updateRequestStatus(smsContent.getRequestId(), "CANCEL");
        stopSmsSending();
        startActivity(new Intent(this, OfflineRequestsActivity.class));

        // A message is sent only when request data exists. The request's JSON goes into the sent
        // broadcast, and the text uses the auth token as SEID with no terminal id.
        if (smsContent != null)
            sendSmsMessage("REJECT", 0, new Gson().toJson(smsContent), buildCicoMessage("REJECT", smsContent.getRequestId(), transactionHelper.getAuthToken(), "", latitude, longitude));

        finish();
    }


    /**
     * Follows the same sequence as onClose, but records "ACCEPT" and sends an "ACCEPT" message.
     */
    @Override
    public void onConfirmed() {
        if (LocationService.lastLocation != null) {
            latitude = LocationService.lastLocation.getLatitude();
            longitude = LocationService.lastLocation.getLongitude();
        }
        IncomingTransactionService.stop(this);
        actionTaken = true;
        if (smsContent != null)
            requestDataSource.updateRequestStatus(smsContent.getRequestId(), "ACCEPT");
        stopSmsSending();
        startActivity(new Intent(this, OfflineRequestsActivity.class));

        if (smsContent != null)
            sendSmsMessage("ACCEPT", 0, new Gson().toJson(smsContent), buildCicoMessage("ACCEPT", smsContent.getRequestId(), transactionHelper.getAuthToken(), "", latitude, longitude));
        finish();
    }

    /**
     * Builds "CICO-TYPE:status,RQID:id,SEID:seId" and appends TID, LAT and LON only when present.
     * For "ACCEPT", id "R1", seId "T", an empty terminal id, latitude 16.8 and longitude 0.0, the
     * result is "CICO-TYPE:ACCEPT,RQID:R1,SEID:T,LAT:16.8".
     */
    private String buildCicoMessage(String status, String requestId, String seId, String terminalId, double latitude, double longitude) {
        StringBuilder builder = new StringBuilder();
        builder.append("CICO-TYPE:");
        builder.append(status);
        builder.append(",");
        builder.append("RQID:");
        builder.append(requestId);
        builder.append(",");
        builder.append("SEID:");
        builder.append(seId);
        if (terminalId != null && !terminalId.isEmpty()) {
            builder.append(",TID:");
            builder.append(terminalId);
        }
        // A coordinate of exactly 0.0 is treated as unknown and left out, with each axis checked
        // on its own.
        if (latitude != 0.0) {
            builder.append(",LAT:");
            builder.append(latitude);
        }
        if (longitude != 0.0) {
            builder.append(",LON:");
            builder.append(longitude);
        }
        return builder.toString();
    }

    /**
     * Sends nothing when the JSON data or the message text is null or empty.
     */
    private void sendSmsMessage(String state, int adapterPosition, String data, String smsMessage) {
        if (data == null || data.isEmpty() || smsMessage == null || smsMessage.isEmpty())
            return;
        Log.e(logTag, ":smsText :  " + smsMessage);
        // The sent-result broadcast carries the request JSON, the given position and the ordinal
        // of the status to apply.
        Intent sentLaunchIntent = new Intent("SMS_SENT");
        sentLaunchIntent.putExtra("SMS_CONTENT", data);
        sentLaunchIntent.putExtra("SMS_POSITION", adapterPosition);
        // Any state other than "ACCEPT", compared case-insensitively, maps to REJECTED.
        MessageDbHelper.ResponseStatus smsStatusToChange = state.equalsIgnoreCase("ACCEPT") ? MessageDbHelper.ResponseStatus.ACCEPTED : MessageDbHelper.ResponseStatus.REJECTED;
        sentLaunchIntent.putExtra("SMS_STATUS_TO_CHANGE", smsStatusToChange.ordinal());

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
        // extras, so the broadcast holds the data from the latest send.
        PendingIntent piSent = PendingIntent.getBroadcast(getApplicationContext(), 0, sentLaunchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        ArrayList<PendingIntent> sentPIs = new ArrayList<>();
        sentPIs.add(piSent);

        SmsManager smsMgr = SmsManager.getDefault();
        ArrayList<String> parts = smsMgr.divideMessage(smsMessage);

        // A thrown send error is printed, and the caller still finishes normally.
        try {
            String destinationNumber = "+95900000000".replaceAll("\\s", "");
            smsMgr.sendMultipartTextMessage(destinationNumber.trim(), null, parts, sentPIs, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void englishToBurmeseString(String text) {
    }


    @Override
    public void onReleased(long secondsHeld) {
        Log.e(logTag, ":onEnd ---------:");
    }

    /**
     * Back is consumed without calling super, so the screen is left only by a swipe choice, a
     * status change or the timer running out.
     */
    @Override
    public void onBackPressed() {
        AppLogger.logErrorMessage("Not possible");

    }

    @Override
    public void onCompleted(boolean i) {
        // Stores the speaker's reported flag; onTick repeats the speech only while it is false.
        busy = i;
    }
}
