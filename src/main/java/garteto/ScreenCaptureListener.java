/*
 * Receives the window snapshot, possibly null, taken when the help bubble is tapped.
 */
package garteto;

import android.graphics.Bitmap;

public interface ScreenCaptureListener {
    void onScreenCaptured(Bitmap bitmap);
}
