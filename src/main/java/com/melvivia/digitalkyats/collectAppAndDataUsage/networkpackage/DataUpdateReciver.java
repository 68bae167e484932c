package com.melvivia.digitalkyats.collectAppAndDataUsage.networkpackage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import garteto.UsageStatsReporter;

public class DataUpdateReciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Registers the device token first, then starts a usage report bound to the activity that
        // CrashActivity currently holds.
        NewHomeScreen.registerDeviceToken("Entry Receiver for Data Updating");
        new UsageStatsReporter(CrashActivity.getInstance().getCurrentActivity()).start("Welcome");
    }
}
