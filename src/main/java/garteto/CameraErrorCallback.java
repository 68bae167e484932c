package garteto;

import android.hardware.Camera;
import android.util.Log;

/**
 * Logs the errors the camera reports while its preview runs (e.g. the camera server died).
 */
public class CameraErrorCallback implements Camera.ErrorCallback {

    private static final String TAG = "CameraErrorCallback";

    @Override
    public void onError(int error, Camera camera) {
        Log.e(TAG, "Camera error " + error);
    }
}
