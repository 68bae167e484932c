package garteto;

import android.os.Handler;

/**
 * The camera side of a bar code scan: starts and stops the preview, hands the next preview frame
 * to a handler (as message {@code what}, the frame bytes in obj, width in arg1 and height in arg2),
 * and hears from the light sensor when it turns dark or light.
 */
public interface ScanCallback {
    void startPreview();

    void stopPreview();

    void requestPreviewFrame(Handler handler, int what);

    void onDarknessChanged(boolean dark);
}
