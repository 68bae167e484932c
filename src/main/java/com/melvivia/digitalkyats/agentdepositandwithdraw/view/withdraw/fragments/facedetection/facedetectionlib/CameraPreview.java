package com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.fragments.facedetection.facedetectionlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

import garteto.AppUtils2;

/**
 * Front-camera preview for the face check. The camera (a vision CameraSource) feeds its frames to
 * onFrame, which hands each one to the callback as NV21 bytes plus a bitmap; a frame can also be
 * handed to onFrame directly (e.g. a frame built from an image file where no camera runs).
 * takePicture saves a JPEG and reports it through onPictureTaken.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public interface Callback {
        void onPreviewFrame(byte[] bytes, Bitmap bitmap, int orientation);

        void onCameraEvent(int event);

        void onPictureTaken(File file, Bitmap bitmap);
    }

    /** Camera event: the camera could not be started. */
    public static final int EVENT_CAMERA_ERROR = 1;

    public final CameraSource cameraSource;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Callback callback;
    private boolean surfaceReady;
    private boolean previewRequested;
    private boolean running;
    private boolean pictureTaking;
    private Bitmap lastBitmap;

    public CameraPreview(Context context) {
        super(context);
        cameraSource = new CameraSource.Builder(context, new Detector<Object>() {
            @Override
            public SparseArray<Object> detect(Frame frame) {
                onFrame(frame);
                return new SparseArray<>();
            }
        }).setFacing(CameraSource.CAMERA_FACING_FRONT)
                .setRequestedPreviewSize(640, 480)
                .setRequestedFps(15f)
                .build();
        getHolder().addCallback(this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void startPreview() {
        previewRequested = true;
        if (surfaceReady && !running) {
            try {
                cameraSource.start(getHolder());
                running = true;
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) callback.onCameraEvent(EVENT_CAMERA_ERROR);
            }
        }
    }

    public void stopPreview() {
        previewRequested = false;
        // A picture still being taken stops the camera once it has arrived.
        if (running && !pictureTaking) {
            cameraSource.stop();
            running = false;
        }
    }

    public void takePicture(final Context context) {
        if (running) {
            pictureTaking = true;
            cameraSource.takePicture(null, new CameraSource.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] jpeg) {
                    pictureTaking = false;
                    savePicture(context, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
                    if (!previewRequested) stopPreview();
                }
            });
        } else if (lastBitmap != null) {
            // No camera running: the last handed-in frame is the picture.
            savePicture(context, lastBitmap);
        }
    }

    /** One preview frame, from the camera or handed in. */
    public void onFrame(Frame frame) {
        final Bitmap bitmap;
        final byte[] nv21;
        final int rotation = frame.getMetadata().getRotation();
        if (frame.getBitmap() != null) {
            bitmap = frame.getBitmap();
            nv21 = toNv21(bitmap);
        } else {
            ByteBuffer buffer = frame.getGrayscaleImageData();
            nv21 = new byte[buffer.remaining()];
            buffer.get(nv21);
            int width = frame.getMetadata().getWidth();
            int height = frame.getMetadata().getHeight();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            new YuvImage(nv21, ImageFormat.NV21, width, height, null)
                    .compressToJpeg(new Rect(0, 0, width, height), 90, out);
            byte[] jpeg = out.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        }
        lastBitmap = bitmap;
        // Camera frames arrive on the camera thread; the callback touches views.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onPreviewFrame(nv21, bitmap, rotation);
            }
        });
    }

    private void savePicture(Context context, final Bitmap bitmap) {
        final File file = new File(AppUtils2.getAppFolderPath(), "face_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onPictureTaken(file, bitmap);
            }
        });
    }

    private static byte[] toNv21(Bitmap bitmap) {
        int width = bitmap.getWidth() & ~1;
        int height = bitmap.getHeight() & ~1;
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] nv21 = new byte[width * height * 3 / 2];
        int uv = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int c = argb[j * width + i];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                nv21[j * width + i] = (byte) Math.max(0, Math.min(255, ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16));
                if (j % 2 == 0 && i % 2 == 0) {
                    nv21[uv++] = (byte) Math.max(0, Math.min(255, ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128));
                    nv21[uv++] = (byte) Math.max(0, Math.min(255, ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128));
                }
            }
        }
        return nv21;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (previewRequested) startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (running) {
            cameraSource.stop();
            running = false;
        }
    }
}
