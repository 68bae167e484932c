/*
 * Listens for a broadcast that carries a command in the "TAG" extra. On "UPDATE_LOG", it reads the
 * transaction JSON, destination and log key extras and resends them through a
 * TransactionLogRequest marked as "OLD_Records".
 */
package com.melvivia.digitalkyats.httpConnection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import garteto.TransactionLogRequest;

public class TransactionLogFailureReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        String command = intent.getStringExtra("TAG");

        // Only the "UPDATE_LOG" command does anything; any other value falls out of the switch.
        switch (command) {
            case "UPDATE_LOG":
                String json = intent.getStringExtra("successTransaction");
                String destination = intent.getStringExtra("lDestination");
                String logKey = intent.getStringExtra("lTransactionID");

                new TransactionLogRequest()
                        .withContext(context)
                        .withRequestJson(json)
                        .withTransactionId(destination)
                        .withLogKey(logKey)
                        .withRequestType("OLD_Records")
                        .send();
                break;
        }

    }
}
