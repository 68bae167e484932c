package com.melvivia.digitalkyats.luckydraw;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.zxing.Result;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.barcoder_reader.view.ViewfinderView;

import java.util.List;

import garteto.AppConstants2;
import garteto.BarcodeScanHandler;
import garteto.CameraUtils;
import garteto.ProximitySensorHelper;
import garteto.RequestMoneyListener;
import garteto.ScanCallback;

/**
 * Camera bar code / QR scanner (the lucky draw scan page, CommonActivity position 10009). The back
 * camera previews into a SurfaceView; BarcodeScanHandler asks for one frame at a time and
 * DecodeThread decodes it with ZXing. The first code read goes to the host activity's
 * RequestMoneyListener with the Position argument. In the dark the torch is switched on.
 */
public class BarCodeAndQrCodeScanner extends Fragment implements ScanCallback, SurfaceHolder.Callback {

    private ViewfinderView viewfinderView;
    private SurfaceView surfaceView;
    private BarcodeScanHandler handler;
    private ProximitySensorHelper lightSensor;
    private Camera camera;
    private boolean previewing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bar_code_and_qr_code_scanner, container, false);
        viewfinderView = view.findViewById(R.id.viewfinder_view);
        surfaceView = view.findViewById(R.id.preview_view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        lightSensor = new ProximitySensorHelper(getActivity());
        lightSensor.startListening(this);
        surfaceView.getHolder().addCallback(this);
        if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
            openCamera(surfaceView.getHolder());
        }
    }

    @Override
    public void onPause() {
        if (handler != null) {
            handler.quit();
            handler = null;
        }
        lightSensor.stopListening();
        closeCamera();
        surfaceView.getHolder().removeCallback(this);
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setDisplayOrientation(CameraUtils.getCameraDisplayOrientation(CameraUtils.getDisplayRotation(getActivity()), 0));
            camera.setPreviewDisplay(holder);
            handler = new BarcodeScanHandler(this, this);
        } catch (Exception e) {
            // no camera, or no permission to use it: nothing is scanned
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /** A code was read: the host gets it; no further frame is requested. */
    public void handleDecodeResult(Result result) {
        if (getActivity() instanceof RequestMoneyListener) {
            int position = getArguments() != null ? getArguments().getInt(AppConstants2.Position) : 0;
            ((RequestMoneyListener) getActivity()).requestMoneyScanOwnQRCode(position, result);
        }
    }

    public void onPreviewRestarted() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    @Override
    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame goes to the decoder as (what, width, height, bytes). */
    @Override
    public void requestPreviewFrame(Handler decodeHandler, int what) {
        if (camera != null && previewing && decodeHandler != null) {
            camera.setOneShotPreviewCallback((data, cam) -> {
                Camera.Size size = cam.getParameters().getPreviewSize();
                decodeHandler.obtainMessage(what, size.width, size.height, data).sendToTarget();
            });
        }
    }

    @Override
    public void onDarknessChanged(boolean dark) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = dark ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
