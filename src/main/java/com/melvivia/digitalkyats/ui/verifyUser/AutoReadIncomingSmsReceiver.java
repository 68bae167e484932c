package com.melvivia.digitalkyats.ui.verifyUser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS Retriever broadcast (SMS_RETRIEVED) for the verification SMS
 * ("[#] OK $ OTP - CODE TOKEN") and hands its text to the listener. The retriever's timeout (or any
 * other status) is reported as a failure. Registered at run time by VerifyAccountActivity.
 */
public class AutoReadIncomingSmsReceiver extends BroadcastReceiver {

    private SmsListener listener;

    public void setListener(SmsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        Status status = extras != null ? (Status) extras.get(SmsRetriever.EXTRA_STATUS) : null;
        if (status == null) {
            return;
        }
        if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            listener.onSmsMessage(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE));
        } else if (status.getStatusCode() == CommonStatusCodes.TIMEOUT) {
            listener.onSmsFailure("timeout");
        } else {
            listener.onSmsFailure(status.getStatusMessage());
        }
    }

    public interface SmsListener {
        void onSmsMessage(String message);

        void onSmsFailure(String errorMsg);
    }
}
