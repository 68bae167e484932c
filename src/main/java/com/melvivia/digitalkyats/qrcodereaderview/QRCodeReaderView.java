package com.melvivia.digitalkyats.qrcodereaderview;

import android.content.Context;
import android.graphics.PointF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import garteto.CameraUtils;

/**
 * Camera preview that decodes QR codes: every preview frame is read with zxing's QRCodeReader while
 * decoding is enabled, and each hit goes to the listener with the code's points in view
 * coordinates (for PointsOverlayView). initCamera opens the chosen camera, startPreview shows it on
 * this surface once it exists, startCamera does both, stopCamera stops and releases the camera.
 */
public class QRCodeReaderView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "QRCodeReaderView";

    public interface OnQRCodeReadListener {
        void onQRCodeRead(Result result, PointF[] points);
    }

    private final QRCodeReader qrCodeReader = new QRCodeReader();
    private OnQRCodeReadListener listener;
    private boolean decodingEnabled = true;
    private long autofocusInterval;
    private int cameraId = -1;
    private Camera camera;
    private int displayOrientation;
    private boolean surfaceReady;
    private boolean previewing;

    private final Runnable autoFocusTask = new Runnable() {
        @Override
        public void run() {
            if (camera == null || !previewing) {
                return;
            }
            try {
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera focused) {
                        if (autofocusInterval > 0) {
                            postDelayed(autoFocusTask, autofocusInterval);
                        }
                    }
                });
            } catch (RuntimeException e) {
                Log.w(TAG, "autofocus failed", e);
            }
        }
    };

    public QRCodeReaderView(Context context) {
        this(context, null);
    }

    public QRCodeReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setOnQRCodeReadListener(OnQRCodeReadListener listener) {
        this.listener = listener;
    }

    public void setQRDecodingEnabled(boolean enabled) {
        this.decodingEnabled = enabled;
    }

    /** Milliseconds between autofocus runs while the preview is shown. */
    public void setAutofocusInterval(long interval) {
        this.autofocusInterval = interval;
    }

    public void setBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                return;
            }
        }
    }

    /** Opens the camera (the back one unless set otherwise); does nothing when it is open or cannot be opened. */
    public void initCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = cameraId >= 0 ? Camera.open(cameraId) : Camera.open();
        } catch (RuntimeException e) {
            Log.w(TAG, "camera not available", e);
            camera = null;
            return;
        }
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            camera.setParameters(parameters);
        }
    }

    public void startCamera() {
        initCamera();
        startPreview();
    }

    /** Shows the preview on this view and starts decoding frames; waits for the surface if it does not exist yet. */
    public void startPreview() {
        if (camera == null || !surfaceReady || previewing) {
            return;
        }
        try {
            Display display = getDisplay();
            displayOrientation = CameraUtils.getCameraDisplayOrientation(
                    display == null ? 0 : display.getRotation() * 90, cameraId >= 0 ? cameraId : 0);
            camera.setDisplayOrientation(displayOrientation);
            camera.setPreviewDisplay(getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
            previewing = true;
            if (autofocusInterval > 0) {
                post(autoFocusTask);
            }
        } catch (Exception e) {
            Log.w(TAG, "preview failed", e);
        }
    }

    public void stopCamera() {
        removeCallbacks(autoFocusTask);
        if (camera == null) {
            return;
        }
        camera.setPreviewCallback(null);
        if (previewing) {
            camera.stopPreview();
            previewing = false;
        }
        camera.release();
        camera = null;
    }

    /** Switches the torch; only while the camera is open and has one. */
    public void setTorchEnabled(boolean enabled) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        String mode = enabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        stopCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        Camera source = frameCamera != null ? frameCamera : camera;
        if (!decodingEnabled || listener == null || data == null || source == null) {
            return;
        }
        Camera.Size size = source.getParameters().getPreviewSize();
        try {
            PlanarYUVLuminanceSource luminance = new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false);
            Result result = qrCodeReader.decode(new BinaryBitmap(new HybridBinarizer(luminance)));
            listener.onQRCodeRead(result, toViewPoints(result.getResultPoints(), size.width, size.height));
        } catch (ReaderException e) {
            // No QR code in this frame.
        } finally {
            qrCodeReader.reset();
        }
    }

    /** Maps frame coordinates to this view, turned by the preview's display orientation. */
    private PointF[] toViewPoints(ResultPoint[] resultPoints, int frameWidth, int frameHeight) {
        if (resultPoints == null) {
            return new PointF[0];
        }
        boolean turned = displayOrientation == 90 || displayOrientation == 270;
        float scaleX = (float) getWidth() / (turned ? frameHeight : frameWidth);
        float scaleY = (float) getHeight() / (turned ? frameWidth : frameHeight);
        PointF[] points = new PointF[resultPoints.length];
        for (int i = 0; i < resultPoints.length; i++) {
            float x = resultPoints[i].getX();
            float y = resultPoints[i].getY();
            switch (displayOrientation) {
                case 90:
                    points[i] = new PointF((frameHeight - y) * scaleX, x * scaleY);
                    break;
                case 180:
                    points[i] = new PointF((frameWidth - x) * scaleX, (frameHeight - y) * scaleY);
                    break;
                case 270:
                    points[i] = new PointF(y * scaleX, (frameWidth - x) * scaleY);
                    break;
                default:
                    points[i] = new PointF(x * scaleX, y * scaleY);
            }
        }
        return points;
    }
}
