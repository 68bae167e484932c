/*
 * Receives barcode detections from a child BarcodeReader fragment and forwards the first scanned
 * value to the host activity through RequestMoneyListener. onCreateView registers this fragment as
 * the reader's listener. onScanned pauses the reader and moves to the UI thread, where
 * sendScanResult uses the scanSent flag to drop any later scans on the same instance.
 * Multiple-barcode detections are only logged, and a denied camera permission shows a toast.
 */
package com.melvivia.digitalkyats.ui.request_money.ScanQRCode;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.barcode_reader.BarcodeReader;
import com.google.android.gms.vision.barcode.Barcode;
import com.melvivia.digitalkyats.R;

import java.util.List;

import com.google.zxing.Result;
import garteto.RequestMoneyListener;

public class InnerBarCode extends Fragment implements BarcodeReader.BarcodeReaderListener {
    private static final String logTag = InnerBarCode.class.getSimpleName();
    private BarcodeReader barcodeReader;
    /**
     * Set on the first forwarded scan and never reset, so each instance reports at most one
     * result.
     */
    private boolean scanSent;
    private RequestMoneyListener callbacks;

    public InnerBarCode() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement RequestMoneyListener; any other activity makes this
        // cast throw ClassCastException.
        callbacks = (RequestMoneyListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_barcode, container, false);

        // The inflated layout must hold the BarcodeReader fragment under barcode_fragment, and the
        // listener is set here before any detection can arrive.
        barcodeReader = (BarcodeReader) getChildFragmentManager().findFragmentById(R.id.barcode_fragment);
        barcodeReader.setListener(this);
        return rootView;
    }

    @Override
    public void onScanned(final Barcode barcode) {
        Log.e(logTag, "onScanned: " + barcode.displayValue);
        // Pausing stops further detections while the result is delivered; if the fragment has
        // already detached, the scan is dropped and the reader stays paused.
        barcodeReader.pauseScanning();

        FragmentActivity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            this.sendScanResult(barcode);
        });
    }

    private void sendScanResult(Barcode barcode) {
        if (!scanSent) {
            scanSent = true;
            // Only the decoded text is carried, with raw bytes, points and format left null, and
            // the position passed is always 1.
            Result re = new Result(barcode.displayValue, null, null, null);
            callbacks.requestMoneyScanOwnQRCode(1, re);
        }
    }

    @Override
    public void onScannedMultiple(final List<Barcode> list) {
        Log.e(logTag, "onScannedMultiple: " + list.size());
        StringBuilder codes = new StringBuilder();
        // Joins the values as "a, b, ", keeping a trailing separator.
        for (Barcode barcode : list) codes.append(barcode.displayValue).append(", ");
        final String s = codes.toString();
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(() -> logScanError(s));
    }

    private static void logScanError(String error) {
        Log.e(logTag, "onScanError: " + error);
    }

    @Override
    public void onCameraPermissionDenied() {
        Toast.makeText(getActivity(), "Camera permission denied!", Toast.LENGTH_LONG).show();
    }
}
