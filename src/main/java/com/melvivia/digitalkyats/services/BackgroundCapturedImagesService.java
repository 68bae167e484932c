package com.melvivia.digitalkyats.services;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.IBinder;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes one picture with the front camera, without a preview on screen, while a payment is being
 * confirmed. Started by the pay-to confirmation screens with the extra "type" ("payto"); the JPEG
 * is kept under files/captured/ as type_time.jpg. Without the camera permission or a camera it
 * only stops itself.
 */
public class BackgroundCapturedImagesService extends Service {

    private static final String TAG = "BackgroundCapturedImg";
    private Camera camera;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String type = intent != null && intent.getStringExtra("type") != null ? intent.getStringExtra("type") : "payto";
        if (camera != null || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (camera == null) stopSelf();
            return START_NOT_STICKY;
        }
        try {
            camera = Camera.open(frontCameraId());
            if (camera == null) {
                stopSelf();
                return START_NOT_STICKY;
            }
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            camera.takePicture(null, null, (data, cam) -> {
                save(type, data);
                release();
                stopSelf();
            });
        } catch (Exception e) {
            Log.e(TAG, "capture failed", e);
            release();
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    private int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) return i;
        }
        return 0;
    }

    private void save(String type, byte[] data) {
        if (data == null) return;
        File dir = new File(getFilesDir(), "captured");
        if (!dir.exists() && !dir.mkdirs()) return;
        File file = new File(dir, type + "_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            Log.e(TAG, "could not save " + file, e);
        }
    }

    private void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
