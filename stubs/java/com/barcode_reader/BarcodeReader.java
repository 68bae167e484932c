// Stand-in for com.barcode_reader.BarcodeReader (the barcode-reader fragment module the app was built with,
// after AndroidHive's barcode-reader), which no Maven registry serves. Only what the app calls: a fragment
// that shows the camera preview, reads barcodes from its frames with the Mobile Vision BarcodeDetector and
// reports them to the BarcodeReaderListener (one or several), or that the camera permission is missing;
// setListener() and pauseScanning().
package com.barcode_reader;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class BarcodeReader extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface BarcodeReaderListener {
        void onScanned(Barcode barcode);

        void onScannedMultiple(List<Barcode> barcodes);

        void onCameraPermissionDenied();
    }

    private BarcodeReaderListener listener;
    private BarcodeDetector detector;
    private Camera camera;
    private SurfaceView surfaceView;
    private volatile boolean paused;

    public void setListener(BarcodeReaderListener listener) {
        this.listener = listener;
    }

    public void pauseScanning() {
        paused = true;
    }

    public void resumeScanning() {
        paused = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        surfaceView = new SurfaceView(getContext());
        surfaceView.getHolder().addCallback(this);
        return surfaceView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (listener != null) listener.onCameraPermissionDenied();
            return;
        }
        if (detector == null) {
            detector = new BarcodeDetector.Builder(requireContext()).setBarcodeFormats(Barcode.ALL_FORMATS).build();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (detector != null) {
            detector.release();
            detector = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (detector == null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            stopCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopCamera();
    }

    private void stopCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (paused || detector == null || listener == null || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        Frame frame = new Frame.Builder()
                .setImageData(ByteBuffer.wrap(data), size.width, size.height, ImageFormat.NV21)
                .build();
        SparseArray<Barcode> found = detector.detect(frame);
        if (found == null || found.size() == 0) {
            return;
        }
        if (found.size() == 1) {
            listener.onScanned(found.valueAt(0));
        } else {
            List<Barcode> barcodes = new ArrayList<>();
            for (int i = 0; i < found.size(); i++) {
                barcodes.add(found.valueAt(i));
            }
            listener.onScannedMultiple(barcodes);
        }
    }
}
