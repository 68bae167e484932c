package com.melvivia.digitalkyats.utils.circularCamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import de.hdodenhof.circleimageview.CircleImageView;
import garteto.BitmapSaveCallback;

/**
 * A round picture that can become a selfie camera: startCamera opens the front camera and shows
 * its preview in the circle, setStartPreview takes a photo three seconds later. The callbacks get
 * each preview frame (save with bytes), the start of a capture (onDone) and the photo, saved as a
 * JPEG in the cache folder (save with a file; null if it could not be written). Until startCamera
 * it is a plain round picture.
 */
public class CircularCameraLayout extends CircleImageView implements Camera.PreviewCallback, Camera.PictureCallback {

    private static final String TAG = "CircularCameraLayout";
    private static final long CAPTURE_DELAY_MS = 3000;

    private final Handler handler = new Handler();
    private final Runnable capture = new Runnable() {
        @Override
        public void run() {
            if (camera != null) {
                camera.takePicture(null, null, CircularCameraLayout.this);
            }
        }
    };
    private BitmapSaveCallback callbacks;
    private Camera camera;
    private boolean frontFacing;

    public CircularCameraLayout(Context context) {
        super(context);
    }

    public CircularCameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularCameraLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCircularCameraCallBacks(BitmapSaveCallback callbacks) {
        this.callbacks = callbacks;
    }

    /** Opens the front camera (else the first one) and starts its preview; a running one stays. */
    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int id = 0;
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    id = i;
                    break;
                }
            }
            Camera.getCameraInfo(id, info);
            frontFacing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            camera = Camera.open(id);
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "The camera could not be opened", e);
            stopCamera();
        }
    }

    /** Takes the photo CAPTURE_DELAY_MS from now, once; the screen is told a capture began. */
    public void setStartPreview() {
        handler.removeCallbacks(capture);
        handler.postDelayed(capture, CAPTURE_DELAY_MS);
        if (callbacks != null) {
            callbacks.onDone();
        }
    }

    public void stopCamera() {
        handler.removeCallbacks(capture);
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Back to the empty circle, with the camera closed. */
    public void resetImage() {
        stopCamera();
        setImageDrawable(null);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        new YuvImage(data, ImageFormat.NV21, size.width, size.height, null)
                .compressToJpeg(new Rect(0, 0, size.width, size.height), 80, jpeg);
        Bitmap frame = upright(BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size()));
        if (frame == null) {
            return;
        }
        setImageBitmap(frame);
        if (callbacks != null) {
            callbacks.save(data, frame);
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Bitmap photo = data == null ? null : upright(BitmapFactory.decodeByteArray(data, 0, data.length));
        if (photo == null) {
            return;
        }
        File file = new File(getContext().getCacheDir(), "selfie_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!photo.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("The photo could not be written");
            }
        } catch (Exception e) {
            Log.e(TAG, "The photo could not be saved", e);
            file.delete();
            file = null;
        }
        setImageBitmap(photo);
        if (callbacks != null) {
            callbacks.save(file, photo);
        }
    }

    /** The camera's landscape image turned to portrait, mirrored for the front camera. */
    private Bitmap upright(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        if (frontFacing) {
            matrix.preScale(-1f, 1f);
        }
        matrix.postRotate(90);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
