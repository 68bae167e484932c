/*
 * Hosts a scanner as a child fragment and adds or removes it after a 1300 ms delay around resume
 * and pause. showScanner picks BarCodeAndQrCodeScanner for position 3 and ScannerLayout otherwise,
 * and places it in viewGroups under the tag "Scanner_layout". removeScanner finds it by that same
 * tag to take it away. On resume, scanning starts only once scanEnabled is set, either by becoming
 * visible to the user or by position 4.
 */
package com.melvivia.digitalkyats.ui.request_money.ScanQRCode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.luckydraw.BarCodeAndQrCodeScanner;

import garteto.AppConstants2;

public class RequestMoneyScanQRCode extends Fragment {

    /**
     * Created in onAttach; onResume and onPause use them without a null check, so they rely on
     * attach having run first.
     */
    Handler resumeHandler, pauseHandler;
    /**
     * Once true it stays true for the life of the instance, since nothing sets it back to false.
     */
    boolean scanEnabled = false;
    Runnable resumeTask = () -> {
        showScanner();
    };

    Runnable pauseTask = () -> {
        removeScanner();
    };

    private void showScanner() {
        if (getActivity() != null) {
            Bundle b = new Bundle();
            b.putBoolean("NEED_BEEP", true);
            b.putBoolean("NEED_VIBRATION", true);
            b.putBoolean("NEED_EXPOSURE", false);
            // Fixed scanner options used only by the position-3 scanner; ScannerLayout gets this
            // fragment's own arguments instead.
            b.putByte("FLASHLIGHT_MODE", (byte) 0x00);
            b.putByte("ORIENTATION_MODE", (byte) 0x02);
            b.putBoolean("SCAN_AREA_FULL_SCREEN", true);
            b.putBoolean("KEY_NEED_SCAN_HINT_TEXT", true);
            Fragment f;
            // Position 3 uses BarCodeAndQrCodeScanner; every other position, or no arguments at all, uses
            // ScannerLayout.
            if (getArguments() != null && getArguments().getInt(AppConstants2.Position) == 3) {
                f = new BarCodeAndQrCodeScanner();
                f.setArguments(b);
            } else {
                f = new ScannerLayout();
                f.setArguments(getArguments());
            }
            // commitAllowingStateLoss is used because this runs 1300 ms after a lifecycle
            // callback, possibly after the activity has saved its state, where a plain commit
            // would throw. Replacing under the same tag keeps only one scanner child at a time.
            getChildFragmentManager().beginTransaction().replace(R.id.viewGroups, f, "Scanner_layout").commitAllowingStateLoss();
        }
    }


    private void removeScanner() {
        if (getActivity() != null) {
            Fragment scannerLayout = getChildFragmentManager().findFragmentByTag("Scanner_layout");
            if (scannerLayout != null) {
                getChildFragmentManager().beginTransaction().remove(scannerLayout).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !scanEnabled) {
            scanEnabled = true;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        resumeHandler = new Handler();
        pauseHandler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_money_scan_qrcode_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Position 3 hides the progress indicator and text; every other position, and missing
        // arguments, show them.
        if (getArguments() != null && getArguments().getInt(AppConstants2.Position) == 3) {
            view.findViewById(R.id.progress).setVisibility(View.GONE);
            view.findViewById(R.id.text).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.progress).setVisibility(View.VISIBLE);
            view.findViewById(R.id.text).setVisibility(View.VISIBLE);
        }
        if (getArguments() != null && getArguments().getInt(AppConstants2.Position) == 4) {
            scanEnabled = true;
        }
    }

    public void onScanReady() {

    }

    /**
     * Public hooks that post the same tasks as onResume and onPause; they do nothing before
     * onAttach.
     */
    public void scheduleResume() {
        if (resumeHandler != null) {
            resumeHandler.postDelayed(resumeTask, 1300);
        }
    }

    public void schedulePause() {
        if (pauseHandler != null) {
            pauseHandler.postDelayed(pauseTask, 1300);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both handlers post to the same looper with equal delays, so the tasks run in posting
        // order: a quick pause then resume removes the scanner and then adds a fresh one.
        if (scanEnabled) {
            resumeHandler.postDelayed(resumeTask, 1300);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Posted on every pause, so the tagged child is removed 1300 ms later even if it was never
        // shown.
        pauseHandler.postDelayed(pauseTask, 1300);
    }
}
