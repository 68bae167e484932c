/*
 * Keeps one optional local-broadcast receiver registered only while the fragment is resumed, using
 * the LocalBroadcastManager of the application context. Nothing is registered unless setReceiver
 * has supplied both a receiver and a filter and the fragment is attached to an activity.
 */
package com.melvivia.digitalkyats.cash_in_out.general.utils;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import androidx.fragment.app.Fragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class CICOBaseFragment extends Fragment {
    private BroadcastReceiver receiver = null;
    private IntentFilter filter = null;

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver();
    }

    @Override
    public void onPause() {
        unregisterReceiver();
        super.onPause();
    }

    public void registerReceiver() {
        if(receiver != null && filter != null && getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(receiver,
                    filter);
        }
    }

    public void unregisterReceiver() {
        if(receiver != null && filter != null && getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(receiver);
        }
    }

    /**
     * Call before onResume. Registration and removal each use whatever receiver and filter are
     * held at the moment they run.
     */
    public void setReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        this.receiver = receiver;
        this.filter = filter;
    }
}
