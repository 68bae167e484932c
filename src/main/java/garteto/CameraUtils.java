/*
 * Static helpers for the legacy android.hardware.Camera API: they turn the window rotation into
 * degrees, combine it with a camera's mounted orientation to get the preview rotation, and pick a
 * preview size. getDisplayRotation's result is meant as the displayRotation input of
 * getCameraDisplayOrientation, while getOptimalPreviewSize reads the display size on its own.
 */
package garteto;

import android.app.Activity;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.Surface;

import java.util.List;

public class CameraUtils {

    // Gets the window rotation in degrees.
    public static int getDisplayRotation(Activity activity) {
        // Gets the window rotation.
        int displayRotation;
        // Maps the Surface rotation constants to degrees; any other value falls back to 0.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                displayRotation = 0;
                break;
            case Surface.ROTATION_90:
                displayRotation = 90;
                break;
            case Surface.ROTATION_180:
                displayRotation = 180;
                break;
            case Surface.ROTATION_270:
                displayRotation = 270;
                break;
            default:
                displayRotation = 0;
        }
        return displayRotation;
    }

    // Gets camera display rotation.
    public static int getCameraDisplayOrientation(int displayRotation, int cameraId) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        boolean isFrontFacing = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        int degrees;
        if (isFrontFacing) {
            // Front cameras are mirrored, so the sum is taken and then negated mod 360. Example:
            // display 90 and sensor 270 give (90+270)%360 = 0, then (360-0)%360 = 0.
            degrees = (displayRotation + cameraInfo.orientation) % 360;
            return (360 - degrees) % 360;
        } else {
            // Adding 360 keeps the value non-negative before the modulo. Example: sensor 90 and
            // display 270 give (90-270+360)%360 = 180.
            return (cameraInfo.orientation - displayRotation + 360) % 360;
        }
    }

    public static Camera.Size getOptimalPreviewSize(
            Activity activity, List<Camera.Size> sizes, double targetRatio) {
        // Very small tolerance for the aspect ratio match.
        final double aspectTolerance = 0.001;
        // A null list returns null; an empty list also ends in null because neither loop assigns a
        // size.
        if (sizes == null) {
            return null;
        }

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        Point point = getDisplaySize(activity, new Point());
        // The shorter display side is the target, so portrait and landscape give the same target
        // height.
        int targetHeight = Math.min(point.x, point.y);

        // Try to find an size match aspect ratio and size.
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / (double) size.height;
            // The 0.001 tolerance is tight: 1280x720 (ratio 1.7778) matches a 16/9 target, but
            // 854x480 (1.7792) is off by about 0.0014 and is skipped.
            if (Math.abs(ratio - targetRatio) > aspectTolerance) {
                continue;
            }
            // Strict less-than keeps the first of several sizes at the same height distance.
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // No size matches the aspect ratio; ignore the requirement.
        if (optimalSize == null) {
            Log.w("Util", "No preview size match the aspect ratio");
            // Second pass drops the ratio check and keeps the size whose height is closest to the
            // target.
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }

    private static Point getDisplaySize(Activity activity, Point point) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Display.getSize exists from API 13 on; older releases fall back to the width and height
        // getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(point);
        } else {
            point.set(display.getWidth(), display.getHeight());
        }
        return point;
    }

}
