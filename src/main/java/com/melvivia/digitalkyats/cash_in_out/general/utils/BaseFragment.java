package com.melvivia.digitalkyats.cash_in_out.general.utils;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import androidx.fragment.app.Fragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Registers its receiver on resume and unregisters it on pause. Nothing is registered unless the
 * subclass has set both receiver and filter and the fragment is attached to an activity.
 */
public abstract class BaseFragment extends Fragment {
    protected BroadcastReceiver receiver = null;
    protected IntentFilter filter = null;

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
            // Uses the application context so that registration and unregistration go to the same
            // broadcaster instance.
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(receiver,
                    filter);
        }
    }

    public void unregisterReceiver() {
        if(receiver != null && filter != null && getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(receiver);
        }
    }
}
