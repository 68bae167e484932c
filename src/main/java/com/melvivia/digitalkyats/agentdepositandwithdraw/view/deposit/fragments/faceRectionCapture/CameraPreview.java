package com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.faceRectionCapture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import java.io.File;

/**
 * The face capture card's camera preview: the face check's front-camera preview, reporting its
 * frames, saved photo and camera errors to a PreviewListener, and cut to the card's circle.
 */
public class CameraPreview extends com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.fragments.facedetection.facedetectionlib.CameraPreview {

    public interface PreviewListener {
        void onFrame(byte[] nv21, Bitmap bitmap, int angle);

        void onPhotoSaved(File file, Bitmap bitmap);

        void onCaptureError(int errorCode);
    }

    public CameraPreview(Context context) {
        super(context);
    }

    public void setPreviewListener(final PreviewListener listener) {
        setCallback(new Callback() {
            @Override
            public void onPreviewFrame(byte[] bytes, Bitmap bitmap, int orientation) {
                listener.onFrame(bytes, bitmap, orientation);
            }

            @Override
            public void onCameraEvent(int event) {
                listener.onCaptureError(event);
            }

            @Override
            public void onPictureTaken(File file, Bitmap bitmap) {
                listener.onPhotoSaved(file, bitmap);
            }
        });
    }

    public void takePicture() {
        takePicture(getContext());
    }

    /**
     * Shows the preview only inside the circle of this radius around the point centerY pixels
     * down and centerX pixels across.
     */
    public void setCenterPoint(final int centerY, final int centerX, final int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            }
        });
        setClipToOutline(true);
    }
}
