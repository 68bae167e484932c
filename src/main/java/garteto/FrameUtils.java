package garteto;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.android.gms.vision.CameraSource;

/**
 * Bitmap helpers for camera frames.
 */
public class FrameUtils {

    /**
     * Returns the frame scaled to the given height (keeping its aspect ratio), mirrored when it
     * comes from the front camera so it looks as the user saw the preview.
     */
    public static Bitmap processBitmap(Bitmap bitmap, int cameraFacing, int height) {
        float scale = (float) height / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(cameraFacing == CameraSource.CAMERA_FACING_FRONT ? -scale : scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
